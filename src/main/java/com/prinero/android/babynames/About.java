/*
 * Shows a fixed descriptive paragraph and a web address in a custom typeface loaded from the app's
 * assets. It also reports a screen view to the analytics tracker each time the fragment resumes.
 * The tracker is fetched in onCreate, which the fragment lifecycle runs before onResume, so it is
 * set by the time the view hit is sent.
 */
package com.prinero.android.babynames;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class About extends Fragment {
	private Tracker tracker;
	
	   @SuppressWarnings("deprecation")
	@Override
	   public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      tracker = EasyTracker.getInstance(getActivity());
	      
	   }
	@Override
	public void onResume() {
		super.onResume();
		
		// Sets the screen-name field to the simple class name, "About", before sending, so the
		// app-view hit that follows is recorded under that name; later hits from this tracker also
		// carry it until another screen sets it.
		tracker.set("&cd", getClass().getSimpleName());
		
		tracker.send(MapBuilder.createAppView().build());
		
	}
   @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View rootView = inflater.inflate(R.layout.activity_about, container, false);
       
    	 
       String text = "Acme English Urdu Dictionary contains the largest data on internet with over 120000 words (and growing everyday). "
       		+ "This app is easy to use on your Android Phone, you have the advantage of dual language translation either from English to Urdu or writing in Urdu "
       		+ "and then find a particular word in English in a very convenient way. You may also use Desktop version as for Urdu translation in seven more languages by visiting at ";
       final String Link = "http://acme.example";
		TextView tv=(TextView) rootView.findViewById(R.id.textView1);
		TextView tv1=(TextView) rootView.findViewById(R.id.link);
		TextView txt1=(TextView) rootView.findViewById(R.id.favor);
		Typeface font  = Typeface.createFromAsset(getActivity().getAssets(), "droid_sans.ttf");
		
		tv.setText(text);
		tv.setTypeface(font);
		tv1.setTypeface(font);
		tv1.setText(Link);
		txt1.setTypeface(font);
		// Linkify runs after setText because it scans the text the view already holds and makes
		// web addresses and similar patterns clickable.
		Linkify.addLinks(tv1, Linkify.ALL);

       return rootView;
   }
}
