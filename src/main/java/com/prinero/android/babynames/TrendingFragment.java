/*
 * Fetches a JSON list of popular boy or girl names from a web service and shows each one as a
 * tappable row; the fragment's tag picks the gender, the heading and the request URL. onCreateView
 * wires up the views and starts the getTrending task. That task's onPostExecute inflates one row
 * per array element into the container, and tapping a row opens DefinitionActivity with a detail
 * link built from the row's id. The retry button swaps in a fresh instance under the same tag,
 * repeating the whole load. Analytics records a screen view on each resume.
 */
package com.prinero.android.babynames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.prinero.android.helper.NetworkDetection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the popular boy or girl names, chosen by the fragment's tag.
 */


public class TrendingFragment extends Fragment {

    private Button retry;
    private ProgressBar pb;

    private TextView error_tv, trending_heading;
    /**
     * Set only in onCreateView from the tag. It stays false if the tag matches neither branch, so
     * the header then uses the girl colours. It is also passed to DefinitionActivity on a row tap.
     */
    boolean isBoy;
    LinearLayout containerList;
    Typeface font1;
    /**
     * Created in setReferenceControls, so it is null until that method runs.
     */
    NetworkDetection networkDetection;
    private Tracker tracker;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.trending_fragment, container, false);
        pb = (ProgressBar) rootView.findViewById(R.id.tprogressbar);
        retry = (Button) rootView.findViewById(R.id.retry);
        error_tv = (TextView) rootView.findViewById(R.id.trending_error);
        trending_heading = (TextView) rootView.findViewById(R.id.trending);
        containerList = (LinearLayout) rootView.findViewById(R.id.container);
        // Loaded on each view creation and reused for the heading, the column headers and the
        // names in every row.
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "droid_sans.ttf");
        trending_heading.setTypeface(font1);
        String tag = getTag();

        Log.e("Trending", tag);

        // Stays empty when the tag is neither known value, and the task is still started with it.
        String Link = "";

        if (tag.equalsIgnoreCase("popular_boy")) {
            trending_heading.setText("Popular Boy Names");
            Link = "http://app.namefinder.example/Pnames.aspx?g=1";
            isBoy=true;

        } else if (tag.equalsIgnoreCase("popular_girl")) {
            Link = "http://app.namefinder.example/Pnames.aspx?g=2";
            trending_heading.setText("Popular Girl Names");
            isBoy=false;

        }



        // The task runs asynchronously, so rows appear after onCreateView returns. Its callbacks
        // use pb, containerList, error_tv and font1, all of which are assigned above.
        new getTrending(Link).execute();
        retrybtn();
        // Must run before the connectivity check below, because it is what creates
        // networkDetection. It also reads isBoy, so it has to come after the tag branch.
        setReferenceControls(rootView);

        // Only warns the user; the request has already been started whatever the result.
        if(!networkDetection.isConnectingToInternet()){
            Toast.makeText(getActivity(),"No Internet Connection, Please Try again!",Toast.LENGTH_SHORT).show();
        }

        return rootView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize a Tracker object
        tracker = EasyTracker.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Use the Google Analytics set(String, String) method
        // to assign a value to the &cd custom parameter:
        tracker.set("&cd", this.getClass().getSimpleName());
        // Sent after the &cd value is set, so the view is recorded under this class's simple name,
        // TrendingFragment.
        tracker.send(MapBuilder.createAppView().build());


    }


    /**
     * Downloads the list off the main thread and then builds the rows on the main thread. Each
     * instance is executed once, with the URL given to its constructor.
     */
    public class getTrending extends AsyncTask<Void, Void, String> {
        String link = "";
        String result = "";
        TrendAdapter ad;
        Boolean check;

        public getTrending(String link) {
            this.link = link;


        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the bar stays visible for the
            // whole request until onPostExecute hides it.
            if (!getActivity().isFinishing()) {

                if (pb != null) {
                    pb.setVisibility(View.VISIBLE);
                }
            }

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {


            try {

                HttpClient httpClient = new DefaultHttpClient();

                // A POST with no body; the gender travels only in the g query value of the URL
                // chosen in onCreateView.
                HttpPost httpPost = new HttpPost(link);

                HttpResponse response = httpClient.execute(httpPost);
                Log.i("Trending", link);
                // If the request fails, result stays "". The JSONArray parse in onPostExecute then
                // throws, the JSONException is caught, and the error text asks for a retry.
                result = EntityUtils.toString(response.getEntity());


            } catch (Exception e) {
                Log.e("T Error", e.toString());
            }

            return result;

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Rows are built only if the fragment still has its activity (a screen turned or closed
            // while loading takes it away), the activity is not finishing and the progress bar
            // exists.
            if (getActivity() != null && !getActivity().isFinishing()) {

                if (pb != null) {
                    try {


                        pb.setVisibility(View.GONE);
                        // Alternates the row background colours
                        boolean flag=true;


                        LayoutInflater layoutInf = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Throws JSONException for an empty or non-array body, which skips every
                        // row and lands in the catch that shows the retry text.
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject object = array.getJSONObject(i);
                            View view = layoutInf.inflate(R.layout.names_item, null);
                            // The row's view id carries the server's NameID, which the click
                            // handler reads back to build the detail URL; for example, NameID "42"
                            // gives namedetail.aspx?id=42.
                            view.setId(Integer.parseInt(object.getString("NameID")));
                                TextView englishName = (TextView) view.findViewById(R.id.englishName);
                                    englishName.setText(object.getString("English"));
                                    englishName.setTypeface(font1);
                                ImageView gender = (ImageView) view.findViewById(R.id.gender);
                                TextView origin = (TextView) view.findViewById(R.id.origin);
                                // Gender is compared without regard to case. A value that is
                                // neither boy nor girl leaves the layout's default icon, origin
                                // background and text colour.
                                if(object.getString("Gender").equalsIgnoreCase("boy"))
                                {
                                    gender.setImageResource(R.drawable.boy);
                                    origin.setBackgroundResource(R.mipmap.icon_boy_2);

                                }
                                else if(object.getString("Gender").equalsIgnoreCase("girl"))
                                {
                                    gender.setImageResource(R.drawable.girl);
                                    origin.setBackgroundResource(R.mipmap.icon_girl_2);

                                }

                                TextView urduName = (TextView) view.findViewById(R.id.urduName);
                                    urduName.setTypeface(font1);
                                urduName.setText(object.getString("Urdu"));

                            if(object.getString("Gender").equalsIgnoreCase("boy"))
                            {
                                englishName.setTextColor(Color.rgb(49,165,181));
                                urduName.setTextColor(Color.rgb(49,165,181));

                            }
                            else if(object.getString("Gender").equalsIgnoreCase("girl"))
                            {
                                englishName.setTextColor(Color.rgb(233,79,132));
                                urduName.setTextColor(Color.rgb(233,79,132));

                            }

                            // flag starts true, so rows 0, 2 and 4 get the tinted background and
                            // rows 1, 3 and 5 get white.
                            if(flag)
                            {
                                view.setBackgroundColor(Color.rgb(240,240,255));
                                flag=false;
                            }
                            else {
                                view.setBackgroundColor(Color.rgb(255,255,255));
                                flag=true;
                            }



                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // v is the tapped row, so this reads that row's own English
                                    // name.
                                    TextView tv = (TextView) v.findViewById(R.id.englishName);
                                    String english = tv.getText().toString();
                                    // Overwrites the task's link field with the detail URL. The
                                    // fetch has already finished by now, so this only matters to
                                    // this tap and later ones.
                                    link = "http://app.namefinder.example/namedetail.aspx?id=" + v.getId();
                                    Log.i("Search Link", link);
                                    Intent intent = new Intent(getActivity(), DefinitionActivity.class);
                                    intent.putExtra("isBoy",isBoy);
                                    intent.putExtra("link", link);
                                    intent.putExtra("word", english);
                                    startActivity(intent);

                                }
                            });


                            // Rows are appended in array order after whatever the container
                            // already holds.
                            containerList.addView(view);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The list stays empty, and the message points the user to the retry
                        // button.
                        error_tv.setText("No Internet Connection, Please Try again!");
                    } catch (NullPointerException e) {
                    }


                }

            }


        }

    }

    /**
     * Called once from onCreateView, right after the task is started.
     */
    public void retrybtn() {
        retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new instance, not this one, so onCreateView runs again with a fresh container
                // and a new task.
                Fragment fragment = new TrendingFragment();

                FragmentManager fm = getFragmentManager();

                // Reuse this fragment's tag so the new one loads the same list
                fm.beginTransaction()
                        .replace(R.id.content_frame, fragment, getTag()).commit();

            }
        });

    }

    /**
     * Besides styling the three column headers, it creates networkDetection, which onCreateView
     * uses right after this call.
     */
    private void setReferenceControls(View view) {

		/* These are the references to the GUI components used*/

        networkDetection = new NetworkDetection(getActivity());
        TextView tvEng = (TextView) view.findViewById(R.id.tvEng);
        tvEng.setTypeface(font1);
        TextView tvGen = (TextView) view.findViewById(R.id.tvGen);
        tvGen.setTypeface(font1);
        TextView tvUr = (TextView) view.findViewById(R.id.tvUr);
        tvUr.setTypeface(font1);

        LinearLayout headingList = (LinearLayout) view.findViewById(R.id.headingList);

        // Boy headers use the same teal as boy rows (#31A5B5 is rgb 49,165,181), and girl headers
        // use the pink of girl rows (#E94F84 is 233,79,132).
        if(isBoy) {
            tvEng.setTextColor(Color.parseColor("#31A5B5"));
            tvGen.setTextColor(Color.parseColor("#31A5B5"));
            tvUr.setTextColor(Color.parseColor("#31A5B5"));
            headingList.setBackgroundColor(Color.rgb(226,238,240));
        }
        else {
            tvEng.setTextColor(Color.parseColor("#E94F84"));
            tvGen.setTextColor(Color.parseColor("#E94F84"));
            tvUr.setTextColor(Color.parseColor("#E94F84"));
            headingList.setBackgroundColor(Color.rgb(252,237,244));
        }
    }
}
