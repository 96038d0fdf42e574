/*
 * Shows GetTrending items as list rows. Each row inflates the layout given to the constructor and
 * writes the item's getString() text into its trending_row view, using the supplied typeface.
 */
package com.prinero.android.babynames;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TrendAdapter extends ArrayAdapter<GetTrending> {
    /**
     * Layout id from the constructor, inflated for each row in getView.
     */
    private int resource;
    private Typeface tf;

    public TrendAdapter(Context ctx, int resourceID, List<GetTrending> objects, Typeface tf) {
        super(ctx, resourceID, objects);
        this.tf = tf;
        this.resource = resourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInf = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInf.inflate(resource, null);
        TextView english = (TextView) view.findViewById(R.id.trending_row);
        GetTrending gt = getItem(position);
        english.setTypeface(tf);
        english.setText(gt.getString());
        return view;
    }
}
