/*
 * Builds one list row per Recents entry, putting its getRecent text into the row's word view in
 * the typeface given at construction.
 */
package com.prinero.android.babynames;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinero.android.babynames.database.Recents;

import java.util.List;

public class RecentAdapter extends ArrayAdapter<Recents> {

	private int resource;
	Typeface tf;

	public RecentAdapter(Context context, int _resource,
			List<Recents> items, Typeface t) {
		super(context, _resource, items);
		resource = _resource;
		this.tf = t;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View favview;

		Recents rec = getItem(position);

		LayoutInflater layoutInf = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a new row on each call with no parent, so the row layout supplies its own
		// sizes.
		favview = layoutInf.inflate(resource, null);

		TextView word = (TextView) favview.findViewById(R.id.word);
		word.setText(rec.getRecent());

		// RecentFragment passes droid_sans here, so recent words match its header font.
		word.setTypeface(tf);

		return favview;

	}
}
