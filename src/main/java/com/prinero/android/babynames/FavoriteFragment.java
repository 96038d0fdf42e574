/*
 * Lists all stored favorites and opens a search result screen when one is tapped, with an edit
 * button that swaps in EditFavoriteFragment. On each resume it sends an analytics app view named
 * after its class. The list is read from the database once per onCreateView, so coming back from
 * the editor, which creates a new instance, shows the updated favorites.
 */
package com.prinero.android.babynames;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.prinero.android.babynames.database.DatabaseHandler;
import com.prinero.android.babynames.database.Favorite;

import java.util.List;

public class FavoriteFragment extends Fragment {
	DatabaseHandler db;
	FavAdapter fa;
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
   @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
      
		TextView txt=(TextView) rootView.findViewById(R.id.favor);
		Typeface font  = Typeface.createFromAsset(getActivity().getAssets(), "droid_sans.ttf");
		txt.setTypeface(font);
	    db = new DatabaseHandler(rootView.getContext());
	    List<Favorite> favorites = db.GetAllFavorites();
	   
	    fa = new FavAdapter(getActivity(), R.layout.favlist, favorites,font);
	    ListView lv = (ListView)  rootView.findViewById(R.id.favoritelist); 
	    lv.setAdapter(fa);
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
		        // The word is read back from the tapped row's text view, which holds the text
		        // FavAdapter set from the Favorite, and is appended unencoded to the definition
		        // address.
		        TextView tv = (TextView) arg1.findViewById(R.id.word);
		        String english=tv.getText().toString();
				String link = "http://app.acme.example/definition.aspx?word="+english;
				// Spaces in the word are replaced with the literal "&nbsp;", so "ice cream"
				// becomes "ice&nbsp;cream"; other characters are passed through without URL
				// encoding.
				String replaced = link.replaceAll(" ", "&nbsp;");
				Log.i("Search Link", replaced);
				// SearchResultActivity receives both the prepared address under "link" and the
				// plain word under "query".
				Intent intent = new Intent(getActivity(), SearchResultActivity.class);
				intent.putExtra("link", replaced);
				intent.putExtra("query", english);
				startActivity(intent);
			}
		});

Button editbtn = (Button) rootView.findViewById(R.id.editbtn);
editbtn.setTypeface(font);
editbtn.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
        
        // Replacing content_frame rather than adding to it discards this list; returning from the
        // editor builds it anew.
        Fragment fragment = new EditFavoriteFragment();
         

        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment).commit();
        }
		   
	}
});
       
       return rootView;
   }
}
