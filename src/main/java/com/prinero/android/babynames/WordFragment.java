/*
 * Inflates a layout with three text views and sets a bundled font on them. Each time the view is
 * created, it checks connectivity with NetworkDetection and reports the result in a short toast
 * and in the debug log.
 */
package com.prinero.android.babynames;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prinero.android.helper.NetworkDetection;

/**
 * Shows three text views and reports whether the internet is connected.
 */


public class WordFragment extends Fragment {




    /**
     * The framework re-creates fragments through a public no-argument constructor, so one is kept
     * even though it does nothing.
     */
    public WordFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        View rootView = inflater.inflate(R.layout.fragment_word, container, false);
        TextView txt =(TextView)rootView.findViewById(R.id.hello);
        TextView txt1 =(TextView)rootView.findViewById(R.id.hello1);
        TextView txt2 =(TextView)rootView.findViewById(R.id.hello2);



        Typeface font = Typeface.createFromAsset( getActivity().getAssets(), "droid_sans.ttf" );

        txt1.setTypeface( font );
        txt2.setTypeface( font );
        txt.setTypeface( font );

        // Runs on each view creation, so returning to this fragment or rotating the screen shows
        // the toast again.
        NetworkDetection nd = new NetworkDetection(getActivity());
        boolean isConnected = nd.isConnectingToInternet();
        if (isConnected)
        {
            Toast.makeText( getActivity(),"Internet Connected", Toast.LENGTH_SHORT ).show();
            Log.d("Connected","Internet Connected");
        }
        else {
            Toast.makeText( getActivity(),"Internet NOT Connected",Toast.LENGTH_SHORT ).show();
            Log.d("Connected","Error Try Again");
        }


        return rootView;

    }



}
