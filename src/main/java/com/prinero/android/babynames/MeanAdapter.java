/*
 * Builds one list row per GetMeaning, filling English, romanized and Urdu text views. Fonts for
 * the row are chosen by platform level.
 */
package com.prinero.android.babynames;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinero.android.helper.Farsi;

import java.util.List;

public class MeanAdapter extends ArrayAdapter<GetMeaning> {
    private int resource;
    Typeface tf;
    Context context;

    public MeanAdapter(Context context, int _resource, List<GetMeaning> items,
                       Typeface t) {
        super(context, _resource, items);
        this.tf = t;
        resource = _resource;
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        GetMeaning mn = getItem(position);

        LayoutInflater layoutInf = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, with no parent given.
        rowView = layoutInf.inflate(resource, null);

        TextView eng = (TextView) rowView.findViewById(R.id.english1);
        TextView roman = (TextView) rowView.findViewById(R.id.roman);
        TextView urdu = (TextView) rowView.findViewById(R.id.urdu1);
        // Both typefaces are loaded again for each row; tfr serves the Urdu text on newer
        // platforms.
        Typeface tfr = Typeface.createFromAsset(this.context.getAssets(),
                "droid_sans.ttf");
        Typeface tfu = Farsi.GetFarsiFont(this.context);

        // The English meaning uses the Farsi helper's font, not the typeface passed to the
        // constructor.
        eng.setTypeface(tfu);
        eng.setText(mn.getMeaningName());


        // With no romanized form the roman view keeps whatever text the layout gives it.
        if (mn.getMeanRoman() != null) {
            roman.setText("(" + mn.getMeanRoman() + ")");
        }

        // Below API 14 the Urdu text goes through Farsi.Convert and the Farsi font; from API 14 on
        // it is shown as stored, in droid_sans.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            urdu.setTypeface(tfu);
            urdu.setText(Farsi.Convert(mn.getMeanUrdu()));
        } else {
            urdu.setTypeface(tfr);
            urdu.setText(mn.getMeanUrdu());
        }
        return rowView;
    }
}
