/*
 * Lets the user tick stored favorites and then delete the ticked ones, delete them all, or cancel.
 * onCreateView loads every favorite from the database into an EditFavAdapter whose rows are check
 * boxes. Each tick is stored on the Favorite object itself, and the delete button later reads
 * those flags back through the adapter's list. Every action ends by replacing what is in
 * content_frame: delete loads a fresh EditFavoriteFragment so the list is re-read from the
 * database, while cancel and clear-all return to FavoriteFragment.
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
import com.prinero.android.babynames.database.Favorite;

import java.util.ArrayList;
import java.util.List;

public class EditFavoriteFragment extends Fragment {
	DatabaseHandler db;
	Typeface font;
	/**
	 * Root view kept so that checkButtonClick and ClearAll, called after it is inflated, can look
	 * up their buttons.
	 */
	View view;
	/**
	 * Set in onCreateView; the delete handler reads its FavList to find the ticked items.
	 */
	EditFavAdapter fa = null;
	List<Favorite> Favlists;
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
        view = inflater.inflate(R.layout.activity_edit_favorite_fragment, container, false);
       
        TextView txt1=(TextView) view.findViewById(R.id.favor);
        font  = Typeface.createFromAsset(getActivity().getAssets(), "droid_sans.ttf");
       
        txt1.setTypeface(font);
	    db = new DatabaseHandler(view.getContext());
	    List<Favorite> favorites = db.GetAllFavorites();
	    fa = new EditFavAdapter(getActivity(), R.layout.editfavlist, favorites,font);
	    ListView lv = (ListView)  view.findViewById(R.id.editfavoritelist); 
	    lv.setAdapter(fa);
	    // A tap anywhere on a row is forwarded to that row's check box; performClick toggles it
	    // and fires the box's own listener, so the Favorite's selected flag changes just as if the
	    // box itself were tapped.
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				 CheckBox chkbox = (CheckBox) arg1.findViewById(R.id.cb1);
				 chkbox.performClick();
			}
		});
	    
	    
	    cancel = (Button) view.findViewById(R.id.cancelbtn);
		cancel.setTypeface(font);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
		        Fragment fragment = new FavoriteFragment();
		         

		        if (fragment != null) {
		            FragmentManager fragmentManager = getFragmentManager();
		            fragmentManager.beginTransaction()
		                    .replace(R.id.content_frame, fragment).commit();
		        }
				   
			}
		});
	    
	
	    
	    // Both helpers look up buttons in view, so they must run after it is inflated above.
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
				
				// Collects the names of every ticked favorite; for example, with favorites a, b
				// and c where a and c are ticked, al becomes [a, c] and a two-element array goes
				// to DeleteMultiFavorite. With nothing ticked, the array passed is empty.
				ArrayList<String> al = new ArrayList<String>();
				StringBuffer responseText = new StringBuffer();	                			
				List<Favorite> FavList = fa.FavList;
				
				for(int i=0;i<FavList.size();i++){
				    Favorite favorite = FavList.get(i);
				   
				    if(favorite.isSelected()){	                        
				     al.add(favorite.getFAV());
				    	responseText.append(favorite.getFAV());
				    }}
				Log.d("delete arraylist", al.toString());
				String[] n = al.toArray(new String[al.size()]);
				db.DeleteMultiFavorite(n);
				
		        // Swapping in a new instance makes onCreateView run again, so the list is rebuilt
		        // from the database without the deleted rows.
		        Fragment fragment = new EditFavoriteFragment();
		         

		        if (fragment != null) {
		            FragmentManager fragmentManager = getFragmentManager();
		            fragmentManager.beginTransaction()
		                    .replace(R.id.content_frame, fragment).commit();
		        }
				
				
			}});}
    public void ClearAll(){
    	Button clearall = (Button) view.findViewById(R.id.clearbtn);
    	clearall.setTypeface(font);
    	clearall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Deletes by table name, then goes back to the read-only favorites list.
				db.DeleteAll("favorites");
		        
		        Fragment fragment = new FavoriteFragment();
		         

		        if (fragment != null) {
		            FragmentManager fragmentManager = getFragmentManager();
		            fragmentManager.beginTransaction()
		                    .replace(R.id.content_frame, fragment).commit();
		        }
				
			}
		});
    }
    /**
     * Keeps its own list holding the same Favorite objects as the base adapter, so selection flags
     * set while binding rows are seen by the delete handler through FavList.
     */
    private class EditFavAdapter extends ArrayAdapter<Favorite>{
    	private List<Favorite> FavList = new ArrayList<Favorite>();
    	private Typeface tf;
    	public EditFavAdapter(Context context, int resource, List<Favorite> objects, Typeface tf ) {
    			super(context, resource, objects);
    			FavList.addAll(objects); 
    			this.tf=tf;
    			
    		}

    		 @Override
    		public View getView(int position, View convertView, ViewGroup parent) {
    			
    			ViewHolder holder = null; 
    			Favorite favorite = null;
    			if (convertView == null) { 
    				LayoutInflater vi = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    		
    				convertView = vi.inflate(R.layout.editfavlist, null);	
    				holder = new ViewHolder();
    				holder.chkbox = (CheckBox) convertView.findViewById(R.id.cb1);

    				convertView.setTag(holder); 

    				// Attached only once, when a row view is first created; because it reads the
    				// Favorite from the box's tag, which is reset on every bind below, a recycled
    				// box always updates the item it currently shows.
    				holder.chkbox.setOnClickListener(new View.OnClickListener() {
    					

    					@Override
    					public void onClick(View v) {
    						CheckBox cb = (CheckBox) v;
    						Favorite favorite = (Favorite) cb.getTag();
    						
    						favorite.setSelected(cb.isChecked());
    						
    					}
    				});
    			} 
    			else { 

    				holder = (ViewHolder) convertView.getTag(); 
    			
    			}  
    			favorite = FavList.get(position);
    			holder.chkbox.setText(favorite.getFAV());	
    			// The check state is restored from the model because a recycled box still carries
    			// the state of the item it showed before.
    			holder.chkbox.setChecked(favorite.isSelected()); 
    			holder.chkbox.setTag(favorite); 
    		
    			holder.chkbox.setTypeface(tf);
   
    			return convertView; 

    		}

    		class ViewHolder {
    			CheckBox chkbox;
    		}

    }
}
