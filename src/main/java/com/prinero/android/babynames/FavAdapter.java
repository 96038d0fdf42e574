/*
 * Array adapter that shows each Favorite's text in the word view of the given row layout, in the
 * supplied typeface.
 */
package com.prinero.android.babynames;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinero.android.babynames.database.Favorite;

import java.util.List;

public class FavAdapter extends ArrayAdapter<Favorite> {
	private int resource;
	Typeface tf;


	public FavAdapter(Context context, int resource, List<Favorite> objects, Typeface tf) {
		super(context, resource, objects);
		this.resource=resource;
		this.tf=tf;

	}
   
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not used: each call inflates a fresh row from the layout id kept by the
		// constructor, and getItem reads from the list passed to it.
		LayoutInflater layoutInf = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInf.inflate(resource, null);
		TextView word = (TextView)view.findViewById(R.id.word);
		
		Favorite Fav = getItem(position);
		word.setText(Fav.getFAV());
		word.setTypeface(tf);

	
		return view;
	}
}
