/*
 * Lets the user tick stored recent entries and then delete the ticked ones, clear the whole
 * recents table, or cancel. onCreateView reads all recents from the database into an
 * EditRecentAdapter of check-box rows. Each tick is kept as a selected flag on the Recents object,
 * and the delete handler gathers those flags back from the adapter's own list. Deleting reloads a
 * new EditRecentFragment so the rows are re-read, while cancel and clear-all swap RecentFragment
 * into content_frame.
 */
package com.prinero.android.babynames;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.prinero.android.babynames.database.DatabaseHandler;
import com.prinero.android.babynames.database.Recents;

import java.util.ArrayList;
import java.util.List;

public class EditRecentFragment extends Fragment {
	DatabaseHandler db;
	Typeface font;
	View view;
	EditRecentAdapter ra = null;
	List<Recents> Recentlist;
	private Button cancel;
	private Tracker tracker;
	
	   @Override
	   public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      tracker = EasyTracker.getInstance(getActivity());
	   }
	   @Override
		public void onResume() {
			super.onResume();
			
			tracker.set("&cd", getClass().getSimpleName());
			
			tracker.send(MapBuilder.createAppView().build());
			
	   	}
    @SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_recent, container, false);
 TextView txt1=(TextView) view.findViewById(R.id.favor);
        font  = Typeface.createFromAsset(getActivity().getAssets(), "droid_sans.ttf");
        
        txt1.setTypeface(font);
	    db = new DatabaseHandler(view.getContext());
	    List<Recents> recents = db.GetAllRecents();
	    // The row layout is shared with the favorites editor; its check box id cb1 is what both
	    // the row-click listener and getView look up.
	    ra = new EditRecentAdapter(getActivity(), R.layout.editfavlist, recents,font);
	    ListView lv = (ListView)  view.findViewById(R.id.editrecentlist); 
	    lv.setAdapter(ra);
	    // A tap on the row body is passed to the row's check box with performClick, which toggles
	    // it and runs its listener, so the Recents flag is updated the same way as a direct tap on
	    // the box.
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				 CheckBox chkbox = (CheckBox) arg1.findViewById(R.id.cb1);
				 chkbox.performClick();
			}
		});
	    cancel = (Button) view.findViewById(R.id.cancelbtn);
		cancel.setTypeface(font);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		        
		        Fragment fragment = new RecentFragment();
		         

		        if (fragment != null) {
		            FragmentManager fragmentManager = getFragmentManager();
		            fragmentManager.beginTransaction()
		                    .replace(R.id.content_frame, fragment).commit();
		        }
				   
			}
		});

	    // Both helpers find their buttons inside view, so they depend on the inflate at the top of
	    // this method having run.
	    checkButtonClick();
	    ClearAll();

	    return view;
    }

     
    private void checkButtonClick() {
		      
    	Button myButton = (Button) view.findViewById(R.id.deletebtn);
    	myButton.setTypeface(font);
		myButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Gathers the text of each ticked entry in list order; for example, with entries
				// x, y and z where only y is ticked, DeleteMultiRecent receives a one-element
				// array holding y. With no ticks, an empty array is passed.
				ArrayList<String> al = new ArrayList<String>();
				StringBuffer responseText = new StringBuffer();	                			
				List<Recents> RecentList = ra.RecentList;
				
				for(int i=0;i<RecentList.size();i++){
				    Recents recent = RecentList.get(i);
				   
				    if(recent.isSelected()){	                        
				    	al.add(recent.getRecent());
				    	responseText.append(recent.getRecent());
				    }
				}
				
				String[] r = al.toArray(new String[al.size()]);
				db.DeleteMultiRecent(r);
		        
		        // A new instance re-runs onCreateView, which queries the database again and so
		        // drops the deleted entries from the list.
		        Fragment fragment = new EditRecentFragment();
		         

		        if (fragment != null) {
		            FragmentManager fragmentManager = getFragmentManager();
		            fragmentManager.beginTransaction()
		                    .replace(R.id.content_frame, fragment).commit();
		        }
				
				
			}
				
			});
			}

    public void ClearAll(){
    	Button clearall = (Button) view.findViewById(R.id.clearbtn);
    	clearall.setTypeface(font);
    	clearall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Removes every row of the table named here, then shows the plain recents list.
				db.DeleteAll("recents");
		        
		        Fragment fragment = new RecentFragment();
		         
		        if (fragment != null) {
		            FragmentManager fragmentManager = getFragmentManager();
		            fragmentManager.beginTransaction()
		                    .replace(R.id.content_frame, fragment).commit();
		        }
				
			}
		});
    }
    /**
     * Copies the given list's Recents references into RecentList, so the selected flags toggled by
     * the check boxes are the same objects the delete handler scans. Row views are reused through
     * the ViewHolder kept in each view's tag.
     */
    private class EditRecentAdapter extends ArrayAdapter<Recents> { 
    	    	 
    	    	    private List<Recents> RecentList = new ArrayList<Recents>(); 
    	    	    Typeface tf; 
    	    	    public EditRecentAdapter(Context context, int resource, List<Recents> objects, Typeface tf) {

    	    				super(context, resource, objects);
    	    				RecentList.addAll(objects);
    	    				this.tf=tf;
    	    			}
    	    	    @Override
    	    	    public View getView(int position, View convertView, ViewGroup parent) {

    	    		Log.d("ConvertView", String.valueOf(position));
    	    		ViewHolder holder = null; 
    	    		Recents recent = null; 
    	    		if (convertView == null) { 

    	    		LayoutInflater vi = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

    	    		convertView = vi.inflate(R.layout.editfavlist, null);

    	    		holder = new ViewHolder(); 

    	    		holder.chkbox = (CheckBox) convertView.findViewById(R.id.cb1); 
    	    		
    	    		convertView.setTag(holder);
    	    		
    	    		// Registered only when a row view is inflated; it reads the Recents from the
    	    		// box's tag, which getView resets on every bind, so a reused box changes the
    	    		// entry it is currently showing.
    	    		holder.chkbox.setOnClickListener(new View.OnClickListener() {
    	    			@Override
    	    			public void onClick(View v) { 

    	    			CheckBox cb = (CheckBox) v;

    	    			Recents recent = (Recents) cb.getTag(); 

    	    			recent.setSelected(cb.isChecked()); 

    	    			}

    	    		});
    	    		} 
    	    		else { 

    	    		holder = (ViewHolder) convertView.getTag(); 

    	    		} 

    	    		recent = RecentList.get(position); 

    	    		holder.chkbox.setText(recent.getRecent()); 
    	    		
    	    		// Set from the model each time because a reused box would otherwise keep the
    	    		// tick of its previous entry.
    	    		holder.chkbox.setChecked(recent.isSelected()); 

    	    		holder.chkbox.setTag(recent); 
    	    		
    	    		holder.chkbox.setTypeface(tf);

    	    		return convertView; 

    	    	}

    	    	private class ViewHolder { 
    	    		CheckBox chkbox; 
    	    		} 

    	    	}
}
