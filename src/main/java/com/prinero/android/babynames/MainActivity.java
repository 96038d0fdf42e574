package com.prinero.android.babynames;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The launcher: the home screen (SearchFragment) in content_frame under the custom action bar.
 * The "flag" extra, set by the trending notification, opens the popular names on top of it. It
 * sets the interstitial ads going and saves today's boy and girl names for the home cards.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Back and home stay hidden here, as the layout has them.
        ActionBar actionBar = getSupportActionBar();
        View customNav = LayoutInflater.from(this).inflate(R.layout.my_custom_view, null);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customNav);
        Toolbar parent = (Toolbar) customNav.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        InterstitialAds.init(this);
        InterstitialAds.addListner();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SearchFragment()).commit();
            if (getIntent().getBooleanExtra("flag", false)) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new TrendingFragment(), "popular_boy")
                        .addToBackStack("Tag").commit();
            }
        }
        new getNameOfTheDay().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.action_about:
                fragment = new About();
                break;
            case R.id.action_word:
                fragment = new WordFragment();
                break;
            default:
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment).addToBackStack("Tag").commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches today's boy and girl names and saves the reply where SearchFragment reads its name
     * cards. A failed fetch keeps what was saved; a new pair rebuilds the home screen if it shows.
     */
    public class getNameOfTheDay extends AsyncTask<Void, Void, String> {
        String link = "http://app.prinero.com/nameoftheday.aspx";
        String result = "";

        @Override
        protected String doInBackground(Void... params) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = httpClient.execute(new HttpPost(link));
                Log.i("LINK", link);
                result = EntityUtils.toString(response.getEntity());
            } catch (Exception e) {
                Log.e("T Error", e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            SharedPreferences prefs = getSharedPreferences("ValuesLayout", Context.MODE_PRIVATE);
            if (result.length() == 0 || result.equals(prefs.getString("data", ""))) {
                return;
            }
            prefs.edit().putString("data", result).commit();
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (current instanceof SearchFragment && !isFinishing()) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new SearchFragment())
                        .commitAllowingStateLoss();
            }
        }
    }
}
