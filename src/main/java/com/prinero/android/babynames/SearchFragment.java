/*
 * Builds the main search screen of the baby-names app. It has an autocomplete box that queries the
 * local name database as the user types, and buttons and tiles that swap popular, all-names,
 * favorite and recent lists into the activity's content frame. It also shows a "name of the day"
 * panel for one boy and one girl, read from a JSON array kept in shared preferences. onCreateView
 * assigns every view field and listener first, then calls onclick and setReferenceControls, which
 * rely on those fields being set. A picked suggestion or a search key press hands the query to
 * SearchResultActivity, and each resume sends a screen-view hit to the analytics tracker.
 */
package com.prinero.android.babynames;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.prinero.android.babynames.database.DataBaseHelper;
import com.prinero.android.helper.NetworkDetection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements View.OnClickListener {

    PreferencesHandler ph;
    NetworkDetection nc;
    Dialog custom;
    RelativeLayout defhead, favlayout, reclayout;
    TextView definitiontv, defheading, favorite, recent, help, boyEngMeaning, boyEngName, boyUrduMeaning, girlUrduMeaning, girlEngMeaning, girlEngName, boyUrduName, girlUrduName;
    Button btnAllBoys, btnAllGirls;
    ProgressBar pb;
    AsyncTask<Void, Void, String> newSync;
    Boolean test;
    DataBaseHelper db;
    AutoCompleteTextView wordSearch;
    /**
     * Replaced by a new adapter on every accepted keystroke; the field keeps the latest one so
     * later text changes can clear its rows.
     */
    AutoSuggestAdapter adapter;
    /**
     * Backing list of the current adapter, rebuilt from the database on each lookup.
     */
    List<String> stringList;
    Button popBoy, popGirl;
    LinearLayout urduLay;
    LayoutInflater inflator;
    Switch tg;
    String definitions;
    /**
     * Set in onCreate, so onResume depends on onCreate having run first on this instance.
     */
    private Tracker tracker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched once per fragment instance and reused each time the screen comes back to the
        // front.
        tracker = EasyTracker.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Setting the screen name before sending makes the app-view hit carry this class's simple
        // name, "SearchFragment".
        tracker.set(Fields.SCREEN_NAME, getClass().getSimpleName());
        tracker.send(MapBuilder.createAppView().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ph = new PreferencesHandler(getContext());


        // Serves the suggestion lookups made in the text watcher below.
        db = new DataBaseHelper(getActivity());
        pb = (ProgressBar) rootView.findViewById(R.id.progressbar);
        definitiontv = (TextView) rootView.findViewById(R.id.definitions);
        defheading = (TextView) rootView.findViewById(R.id.Defheading);
        favorite = (TextView) rootView.findViewById(R.id.favorite);
        recent = (TextView) rootView.findViewById(R.id.recent);
        help = (TextView) rootView.findViewById(R.id.help);
        defhead = (RelativeLayout) rootView.findViewById(R.id.definitionlayout);
        favlayout = (RelativeLayout) rootView.findViewById(R.id.favlayout);
        reclayout = (RelativeLayout) rootView.findViewById(R.id.reclayout);

        wordSearch = (AutoCompleteTextView) rootView.findViewById(R.id.wordSearch);
        // The dropdown appears only from the third character on, which matches the length check in
        // onTextChanged.
        wordSearch.setThreshold(3);


        tg = (Switch) rootView.findViewById(R.id.urduONOFF);

        // Only restyles the box: unchecked gives a left-aligned field with the English hint, and
        // checked gives a right-aligned field with the Urdu hint. Urdu input never starts a
        // lookup, because onTextChanged accepts only Latin letters and spaces.
        tg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (!isChecked) {
                    wordSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    wordSearch.setEllipsize(TextUtils.TruncateAt.START);
                    // Both states use the same 15-pixel side padding, so switching changes only
                    // alignment, ellipsis side and hint.
                    wordSearch.setPadding(15, 0, 15, 0);
                    wordSearch.setHint("Search Names");
                } else {
                    wordSearch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    wordSearch.setEllipsize(TextUtils.TruncateAt.END);
                    wordSearch.setPadding(15, 0, 15, 0);
                    wordSearch.setHint("نام تلاش کریں");
                }
            }
        });


        urduLay = (LinearLayout) rootView.findViewById(R.id.urduLayout);

        inflator = LayoutInflater.from(getActivity());

        popBoy = (Button) rootView.findViewById(R.id.popBoys);
        popGirl = (Button) rootView.findViewById(R.id.popGirls);
        // Both popular buttons open the same TrendingFragment class, and the tag string is the
        // only difference. addToBackStack lets Back return to this screen.
        popBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame,
                                new TrendingFragment(), "popular_boy").addToBackStack("Tag")
                        .commit();
            }
        });
        popGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame,
                                new TrendingFragment(), "popular_girl").addToBackStack("Tag")
                        .commit();
            }
        });

        // The all-names buttons follow the same pattern with TrendingForAllFragment and the tags
        // "all_boy" and "all_girl".
        btnAllBoys = (Button) rootView.findViewById(R.id.btnAllBoys);
        btnAllBoys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame,
                                new TrendingForAllFragment(), "all_boy").addToBackStack("Tag")
                        .commit();
            }
        });

        btnAllGirls = (Button) rootView.findViewById(R.id.btnAllGirls);
        btnAllGirls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame,
                                new TrendingForAllFragment(), "all_girl").addToBackStack("Tag")
                        .commit();
            }
        });
        // This font covers only the two tile labels here; setReferenceControls loads it again for
        // the rest of the views.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "droid_sans.ttf");
        favorite.setTypeface(font);
        recent.setTypeface(font);
        wordSearch.setPadding(15, 0, 15, 0);

        wordSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isPerformingCompletion is true while the box is being filled from a picked
                // suggestion, so that text does not start a new lookup. The pattern rejects
                // digits, punctuation and non-Latin script.
                if (!wordSearch.isPerformingCompletion() && s.toString().matches("[a-zA-Z ]+")) {
                    // Three or more characters, such as "ali", start a database lookup; text that
                    // is shorter but not empty leaves the current suggestions untouched.
                    if (s.length() > 2) {
                        try {
                            if (stringList != null && adapter != null) {
                                if (stringList.size() == 0) {
                                    stringList.clear();
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    adapter.notifyDataSetInvalidated();
                                }
                            }
                            String word = s.toString();
                            // Spaces become underscores for the query, so "abdul rahman" is looked
                            // up as "abdul_rahman".
                            if (word.contains(" ")) {
                                word = word.replace(" ", "_");
                            }


                            // A new list and adapter are built on each lookup rather than
                            // refilling the old one, then set on the box with the dropdown forced
                            // open.
                            stringList = new ArrayList<String>();
                            stringList.addAll(db.getSuggestionSearch(word));

                            adapter = new AutoSuggestAdapter(getActivity(), android.R.layout.simple_list_item_1,
                                    stringList);
                            wordSearch.setAdapter(adapter);
                            wordSearch.showDropDown();

                        } catch (Exception e) {
                            // Any failure in the lookup is printed and swallowed, and the
                            // previously set adapter stays on the box.
                            e.printStackTrace();
                        }
                    } else if (s.length() == 0) {
                        if (stringList != null && adapter != null) {
                            stringList.clear();
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            adapter.notifyDataSetInvalidated();
                            wordSearch.clearListSelection();

                        }
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });


        wordSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestions carry underscores for spaces, and removing them turns "abdul_rahman"
                // into "abdulrahman". That text is sent under the extra key "query".
                String selection = (String) parent.getItemAtPosition(position);
                startActivity(new Intent(getContext(), SearchResultActivity.class).putExtra("query", selection.replace("_", "")));
            }
        });

        wordSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed. An empty box still returns true
                // without opening results, and any other action returns false so the default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = v.getText().toString();
                    if (query.length() > 0) {
                        startActivity(new Intent(getContext(), SearchResultActivity.class).putExtra("query", query.replace("_", "")));
                    }
                    handled = true;
                }
                return handled;
            }
        });


        // Boy and girl names saved in preferences

        girlEngMeaning = (TextView) rootView.findViewById(R.id.girlEngMeaning);
        girlEngName = (TextView) rootView.findViewById(R.id.girlEngName);
        girlUrduMeaning = (TextView) rootView.findViewById(R.id.girlUrduMeaning);
        girlUrduName = (TextView) rootView.findViewById(R.id.girlUrduName);
        boyEngMeaning = (TextView) rootView.findViewById(R.id.boyEngMeaning);
        boyEngName = (TextView) rootView.findViewById(R.id.boyEngName);
        boyUrduMeaning = (TextView) rootView.findViewById(R.id.boyUrduMeaning);
        boyUrduName = (TextView) rootView.findViewById(R.id.boyUrduName);
        // The "ValuesLayout" preferences hold a JSON array of name objects under "data". A missing
        // value defaults to empty text, which does not parse as an array, so the catch below
        // leaves the panel as laid out.
        SharedPreferences prefs = getActivity().getSharedPreferences("ValuesLayout", Context.MODE_PRIVATE);
        String data = prefs.getString("data", "");
        try {
            JSONArray jArray = new JSONArray(data);
            // Each element is routed by its Gender field, ignoring case, and elements of any other
            // gender are skipped. If several share a gender, the last one wins because each
            // overwrites the same views and listener. A missing key throws and ends the whole loop
            // through the catch.
            for (int i = 0; i < jArray.length(); i++) {
                // Final so the click listener can read NameID later, when the name is tapped.
                final JSONObject obj = jArray.getJSONObject(i);

                if (obj.getString("Gender").equalsIgnoreCase("boy")) {

                    String mean = obj.getString("Meaning");
                    // An empty meaning shows as "Meaning : --".
                    mean = mean.equalsIgnoreCase("") ? "--" : mean;
                    boyEngMeaning.setText("Meaning : " + mean);
                    boyEngName.setText(obj.getString("English"));

                    boyUrduMeaning.setText(obj.getString("UrduMeaning"));
                    boyUrduName.setText(obj.getString("Urdu"));

                    // The link is built at tap time from NameID and passed to DefinitionActivity
                    // with isBoy=true and the English name. v is the tapped view itself, so
                    // looking it up by its own id returns it.
                    boyEngName.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            TextView tv = (TextView) v.findViewById(R.id.boyEngName);
                            String english = tv.getText().toString();
                            String link = null;
                            try {
                                link = "http://app.prinero.com/namedetail.aspx?id=" + obj.getString("NameID");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    		Log.i("Search Link",link);
                            Intent intent = new Intent(getActivity(),
                                    DefinitionActivity.class);
                            intent.putExtra("isBoy", true);
                            intent.putExtra("link", link);
                            intent.putExtra("word", english);
                            startActivity(intent);
                        }
                    });
                } else if (obj.getString("Gender").equalsIgnoreCase("girl")) {
                    String mean = obj.getString("Meaning");
                    mean = mean.equalsIgnoreCase("") ? "--" : mean;
                    girlEngMeaning.setText("Meaning : " + mean);
                    girlEngName.setText(obj.getString("English"));

                    girlUrduMeaning.setText(obj.getString("UrduMeaning"));
                    girlUrduName.setText(obj.getString("Urdu"));

                    // Same as the boy listener, except isBoy is false and the text comes from the
                    // girl name view.
                    girlEngName.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            TextView tv = (TextView) v.findViewById(R.id.girlEngName);
                            String english = tv.getText().toString();
                            String link = null;
                            try {
                                link = "http://app.prinero.com/namedetail.aspx?id=" + obj.getString("NameID");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    		Log.i("Search Link",link);
                            Intent intent = new Intent(getActivity(),
                                    DefinitionActivity.class);
                            intent.putExtra("isBoy", false);
                            intent.putExtra("link", link);
                            intent.putExtra("word", english);
                            startActivity(intent);
                        }
                    });

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both calls need the fields assigned above: onclick uses favlayout and reclayout, and
        // setReferenceControls styles the name and button views.
        onclick();
        setReferenceControls(rootView);
        return rootView;
    }

    /**
     * Wires the favorite and recent tiles. Each swaps its fragment into content_frame with its own
     * tag and a back-stack entry, like the list buttons do.
     */
    public void onclick() {
        favlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment fragment = new FavoriteFragment();
                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, fragment, "favorite").addToBackStack("Tag")
                            .commit();
                }
            }
        });

        reclayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment fragment = new RecentFragment();
                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, fragment, "recent").addToBackStack("Tag")
                            .commit();
                }
            }
        });
    }

    /**
     * Builds a dialog with Ok, which only closes it, and Retry, which puts a new home screen in
     * this one's place.
     */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(final Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        LayoutInflater dialogInflater = getActivity().getLayoutInflater();
        dialogInflater.inflate(R.layout.alertdialog, null);
        View alertDialogView = dialogInflater.inflate(R.layout.alertdialog, null);
        alertDialog.setView(alertDialogView);
        alertDialog.setTitle(title);


        alertDialog.setMessage(message);

        // Ok has an empty handler because the dialog dismisses itself after a button press.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The new fragment rebuilds the view and reads the name of the day again.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.content_frame, new SearchFragment()).commit();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only logs the lifecycle step after calling the superclass.
     */
    public void onStop() {
        super.onStop();
        Log.d("onStop", "true");
    }

    public void onPause() {
        super.onPause();
        Log.d("onPause", "true");
    }

    /**
     * Loads the droid_sans asset font again and applies it to the search box, the heading labels,
     * and the name, meaning and list-button views of both genders. The three labels are found here
     * because no field holds them.
     */
    private void setReferenceControls(View rootView) {
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "droid_sans.ttf");
        wordSearch.setTypeface(font);

        TextView tvEng = (TextView) rootView.findViewById(R.id.tvEng);
        tvEng.setTypeface(font);
        TextView tvUr = (TextView) rootView.findViewById(R.id.tvUr);
        tvUr.setTypeface(font);

        TextView tvHeadingNameOfTheDay =
                (TextView) rootView.findViewById(R.id.tvHeadingNameOfTheDay);
        tvHeadingNameOfTheDay.setTypeface(font);

        girlEngName.setTypeface(font);
        girlUrduName.setTypeface(font);
        girlEngMeaning.setTypeface(font);
        girlUrduMeaning.setTypeface(font);
        popGirl.setTypeface(font);
        btnAllGirls.setTypeface(font);

        boyEngName.setTypeface(font);
        boyUrduName.setTypeface(font);
        boyEngMeaning.setTypeface(font);
        boyUrduMeaning.setTypeface(font);
        popBoy.setTypeface(font);
        btnAllBoys.setTypeface(font);
    }
}
