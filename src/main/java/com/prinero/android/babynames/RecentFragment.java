/*
 * Shows the stored recent words in a list and reports a screen view to analytics on each resume.
 * The tracker is fetched in onCreate because onResume, which runs after it, uses it. The list is
 * read from the database once, when the view is built. Tapping a word opens SearchResultActivity
 * with a built link and the word, and the edit button swaps EditRecentFragment into the content
 * frame.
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
import com.prinero.android.babynames.database.Recents;

import java.util.List;

public class RecentFragment extends Fragment {

	DatabaseHandler db;
	RecentAdapter ra;
    private Tracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = EasyTracker.getInstance(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the screen name to the class's simple name, "RecentFragment", then sends an
        // app-view hit under that name.
        tracker.set("&cd", this.getClass().getSimpleName());
        tracker.send(MapBuilder.createAppView().build() );

    }
    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public RecentFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recent, container,
				false);
		final TextView txt = (TextView) rootView.findViewById(R.id.favor);
        final TextView view = (TextView) rootView.findViewById(R.id.word);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"droid_sans.ttf");
		txt.setTypeface(tf);
		db = new DatabaseHandler(rootView.getContext());
		// Loaded once here, so words added later appear only when the view is built again.
		List<Recents> recent = db.GetAllRecents();
		ra = new RecentAdapter(getActivity(), R.layout.favlist, recent, tf);
		ListView lv = (ListView) rootView.findViewById(R.id.recentlist);
		lv.setAdapter(ra);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the word from the tapped row's view, the text RecentAdapter set from
                // getRecent.
                TextView tv = (TextView) view.findViewById(R.id.word);
                String term = tv.getText().toString();

                // For the term "baby boy" the link ends "word=baby&nbsp;boy" once the next line
                // runs.
                String link = "http://dictionary.example/definition.aspx?word=" + term;
                // Spaces in the link are replaced with "&nbsp;", not percent-encoded; the query
                // extra keeps the plain term.
                link = link.replaceAll(" ", "&nbsp;");
                Log.i("Search Link", link);

                Intent intent = new Intent(RecentFragment.this.getActivity(),SearchResultActivity.class);
                intent.putExtra("link", link);
                intent.putExtra("query", term);
                startActivity(intent);
            }
        });

        final Button editbtn = (Button) rootView.findViewById(R.id.editbtn);
		editbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// replace swaps out what sits in content_frame, and with no back-stack entry, Back
				// does not return to this list.
				Fragment fragment = new EditRecentFragment();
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
