/*
 * Shows search results for a baby name. The query comes from the launching intent, with spaces
 * turned into underscores, and dowork picks an English or Urdu search URL from the query's script.
 * checkconn probes connectivity and shows the shared progress bar, then getList posts to the
 * search URL off the UI thread, inflates one row per returned JSON object into namesList and saves
 * the query as a recent word. The search field offers suggestions from the local database, and
 * tapped suggestions, submitted text and tapped rows each start a new search or a
 * DefinitionActivity. getMeaning builds meaning rows with playable audio from a second JSON feed.
 */
package com.prinero.android.babynames;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prinero.android.babynames.database.DataBaseHelper;
import com.prinero.android.babynames.database.DatabaseHandler;
import com.prinero.android.babynames.database.Recents;
import com.prinero.android.helper.Farsi;
import com.prinero.android.helper.NetworkDetection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends ActionBarActivity {
	/**
	 * Assigned in dowork; onStop and onPause dereference it, so they rely on dowork having run
	 * first.
	 */
	NetworkDetection nc;
	/**
	 * Set by checkconn.onPostExecute from the probe's result.
	 */
	Boolean connected = true;
	LinearLayout namesList;
	ProgressBar pBar;
	AutoCompleteTextView wordSearch;
	/**
	 * The current search task, replaced on every dowork call; onStop cancels it while it is still
	 * running.
	 */
	getList gl;
	getMeaning gm;
	String query;
	ActionBar actionBar;
	DatabaseHandler db;
	DataBaseHelper dbNew;
	ProgressDialog pDialog;
	/**
	 * Rebuilt on every qualifying keystroke together with stringList, so it always wraps the most
	 * recent suggestion list.
	 */
	AutoSuggestAdapter adapter;
	AsyncTask<Void, Void, String> newSync;
	List<String> stringList;
	Bundle b;
	Switch tg;
	boolean flag = false;
	/**
	 * isEnglish is recomputed by dowork from the query's characters. isBoy is set when a result
	 * row is tapped and passed on to DefinitionActivity.
	 */
	boolean isEnglish,isBoy;
	/**
	 * Becomes true only after the user taps the search field, so suggestion lists built from
	 * programmatic text changes do not pop open a drop-down.
	 */
	boolean searchTapped = false;

	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Requested before super.onCreate so the keyboard does not open over the results when the
		// activity appears.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		b = savedInstanceState;
		setContentView(R.layout.search_result_activity);

		db = new DatabaseHandler(this);

		dbNew = new DataBaseHelper(getApplicationContext());
		actionBar = getSupportActionBar();
		wordSearch = (AutoCompleteTextView) findViewById(R.id.wordSearch);
		// Matches the length > 2 test in the text watcher, so the drop-down filter and the
		// database lookup both start at three characters.
		wordSearch.setThreshold(3);
		namesList = (LinearLayout) findViewById(R.id.namesList);

		// The returned query has spaces replaced by underscores. It is used both for the request
		// URL and for the text shown in the search field.
		query = handleIntent(getIntent());

		View customNav = LayoutInflater.from(SearchResultActivity.this)
				.inflate(R.layout.my_custom_view, null);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(customNav);
		ImageButton back = (ImageButton) customNav.findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		// The custom bar view replaces the default action bar content, so back and home navigation
		// are wired here by hand.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ImageButton home = (ImageButton) customNav.findViewById(R.id.home);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchResultActivity.this,
						MainActivity.class);
				intent.putExtra("flag", false);
				// CLEAR_TOP removes any activities above an existing MainActivity, so repeated
				// searches do not pile up behind home. The flag extra tells MainActivity it was
				// opened from here.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		Toolbar parent = (Toolbar) customNav.getParent();
		// Zero insets let the custom view span the full toolbar width instead of leaving the
		// default start margin.
		parent.setContentInsetsAbsolute(0, 0);
		wordSearch.setPadding(15, 0, 15, 0);

		wordSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Skipped while the field is being filled from a chosen suggestion, so picking an
				// item does not trigger another lookup.
				if (!wordSearch.isPerformingCompletion()) {
					// Only letters and spaces trigger a lookup; any other character, such as Urdu
					// script or digits, leaves the current suggestions untouched.
					if (s.toString().matches("[a-zA-Z ]+")) {
						if (s.length() > 2) {
							try {

								if ((stringList != null && adapter != null)
										&& (stringList.size() == 0)) {
									stringList.clear();
									adapter.clear();
									adapter.notifyDataSetChanged();
									adapter.notifyDataSetInvalidated();
								}

								String tmp = String.valueOf(s);
								// Spaces become underscores because the local search stores names
								// in that form. For example, "abdul ra" becomes "abdul_ra" before
								// getSuggestionSearch is called.
								if (tmp.contains(" ")) {
									tmp = tmp.replace(" ", "_");
								}

								// A fresh list and adapter are built each time rather than being
								// updated in place; the old adapter is simply replaced on the
								// field.
								stringList = new ArrayList<String>();
								stringList.addAll(dbNew
										.getSuggestionSearch(tmp));

								adapter = new AutoSuggestAdapter(
										getApplicationContext(),
										android.R.layout.simple_list_item_1,
										stringList);

								wordSearch.setAdapter(adapter);

								if(searchTapped) {
									wordSearch.showDropDown();
								}

							} catch (Exception e) {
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
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		wordSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchTapped = true;
				wordSearch.showDropDown();
			}
		});

		wordSearch.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String selected = (String) parent.getItemAtPosition(position);
				// Old rows are removed before the new search starts, so results from this query do
				// not stay alongside those of the next one.
				namesList.removeAllViews();
				startActivity(new Intent(SearchResultActivity.this,
						SearchResultActivity.class).putExtra("query", selected));
				// Resets the tap flag so the next search does not show its suggestions until the
				// field is tapped again.
				searchTapped = false;
			}
		});

		tg = (Switch) findViewById(R.id.urduONOFF);
		tg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecked means English input, with left-aligned text and the English hint.
				// Checked switches to right alignment with the escaped Unicode hint. dowork also
				// flips this switch to match the query's script.
				if (!isChecked) {
					wordSearch.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					wordSearch.setEllipsize(TextUtils.TruncateAt.START);
					wordSearch.setPadding(15, 0, 15, 0);
					wordSearch.setHint("Search Names");
				} else {
					wordSearch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
					wordSearch.setEllipsize(TextUtils.TruncateAt.END);
					wordSearch.setPadding(15, 0, 15, 0);
					wordSearch.setHint("\u0646\u0627\u0645 \u062a\u0644\u0627\u0634 \u06a9\u0631\u06cc\u06ba");
				}
			}
		});

		// Underscores added by handleIntent are turned back into spaces for display. For example,
		// "Muhammad_Ali" is shown as "Muhammad Ali".
		if (query.contains("_")) {
			wordSearch.setText(query.replace("_", " "));
		} else {
			wordSearch.setText(query);
		}

		// Places the cursor after the prefilled text so typing appends to the current query.
		wordSearch.setSelection(wordSearch.getText().length());

		wordSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Any search action is reported as handled, so the keyboard's default action is
				// consumed even when the text is empty and no new search starts.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String query = v.getText().toString();
					if (query.length() > 0) {
						namesList.removeAllViews();
						wordSearch.dismissDropDown();
						startActivity(new Intent(SearchResultActivity.this,
								SearchResultActivity.class).putExtra("query",
								query));
						InputMethodManager manager = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);

						// getCurrentFocus must be non-null here; the focused search field supplies
						// the window token used to hide the keyboard.
						manager.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					handled = true;
				}
				return handled;
			}
		});

		// Runs before the ad and typeface setup, so the connectivity check and the search request
		// start as early as possible.
		dowork(query);

		TextView meaning = (TextView) findViewById(R.id.meaning);
		// Shows the raw query extra, with spaces rather than underscores. The key "query" is the
		// value of SearchManager.QUERY, which handleIntent reads.
		meaning.setText(getIntent().getStringExtra("query"));
		Typeface font1 = Typeface.createFromAsset(getAssets(),
				"droid_sans.ttf");
		meaning.setTypeface(font1);

		adView = (AdView) this.findViewById(R.id.adView);
		adView.setAdListener(
				new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode){
						super.onAdFailedToLoad(errorCode);
						System.err.println("Ad failed: ");
						adView.setVisibility(View.GONE);
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						adView.setVisibility(View.VISIBLE);
					}
				}
		);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		setReferenceControls();
		wordSearch.dismissDropDown();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Called after super.onDestroy to release the ad view's resources along with the activity.
		adView.destroy();
	}

	/**
	 * Builds the search URL for the underscored query and starts the network work. If the device
	 * reports no connection, it shows a dialog instead.
	 */
	public void dowork(String query){

		String Link = "";

		// English if every character is basic Latin
		for(char ch : query.toCharArray()){
			// Any non-Basic-Latin character ends the scan with isEnglish false. For example, "Ali"
			// stays true and uses f=e, while a query holding one Urdu letter uses f=u. An empty
			// query skips the loop and keeps the previous value.
			if(Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.BASIC_LATIN){
				isEnglish = true;
			}else{
				isEnglish = false;
				break;
			}
		}

		if(isEnglish) {
			tg.setChecked(false);
			Link = "http://app.namesapi.example/namesearch.aspx?f=e&name=" + Uri.encode(query)+ "&v=1";
		} else {
			tg.setChecked(true);
			Link = "http://app.namesapi.example/namesearch.aspx?f=u&name=" + Uri.encode(query)+ "&v=1";
		}
		try {
			gl = new getList(Link);
			nc = new NetworkDetection(SearchResultActivity.this);

			if (nc.isConnectingToInternet()) {
				// AsyncTask.execute runs checkconn's onPreExecute synchronously on this thread,
				// which assigns pBar before getList can reach its onPostExecute. checkconn starts
				// this getList only once its probe has succeeded.
				new checkconn().execute();
			} else {

				showAlertDialog(SearchResultActivity.this,
						"No Internet Connection",
						"Please check you Internet Connection.", false);

			}
		} catch (Exception e) {

		}

	}

	/**
	 * status is accepted but not read. Ok just closes the dialog, while Retry restarts this
	 * activity with the same intent so the search runs again.
	 */
	public void showAlertDialog(Context context, String title, String message,
								Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Retry",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						startActivity(getIntent());
					}
				});
		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * The intent must carry a query extra, because contains is called on it directly. The result
	 * has every space replaced by an underscore and is also stored in the query field.
	 */
	public String handleIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			query = intent.getStringExtra(SearchManager.QUERY);
		} else {
			query = intent.getStringExtra(SearchManager.QUERY);
		}
		if (query.contains(" ")) {
			query = query.replace(" ", "_");
		}

		return query;

	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("newintent", ":)");
		// setIntent must come first, so that both handleIntent and the meaning label read the new
		// intent rather than the one that created the activity.
		setIntent(intent);
		query = handleIntent(getIntent());

		dowork(query);

		TextView meaning = (TextView) findViewById(R.id.meaning);
		meaning.setText(getIntent().getStringExtra(SearchManager.QUERY));
		Typeface font1 = Typeface.createFromAsset(getAssets(),
				"droid_sans.ttf");
		meaning.setTypeface(font1);

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A search that onStop cancelled runs again, so the results still come.
		if (gl.isCancelled())
			dowork(query);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Cancels the search request when the activity leaves the screen. getStatus is only
		// checked while the device still reports a connection.
		if (nc.isConnectingToInternet()) {
			if (gl.getStatus() == Status.RUNNING) {
				gl.cancel(true);
				Log.d("getMeaning onStop", "async cancelled");
			} else if (gl.getStatus() == Status.FINISHED) {
				Log.d("getMeaning asynctask", "task finished");
			}
		}
		Log.d("onStop", "true");
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (nc.isConnectingToInternet()) {
			if (gl.getStatus() == Status.RUNNING) {
				Log.d("getMeaning onPause", "async cancelled");
			} else if (gl.getStatus() == Status.FINISHED) {
				Log.d("getMeaning asynctask", "task finished");
			}
		}
		Log.d("onStop", "true");

	}

	/**
	 * Posts to the search URL and turns the JSON array reply into name rows. Each element must
	 * have NameID as an integer string, plus English, Urdu and Gender.
	 */
	public class getList extends AsyncTask<Void, Void, String> {
		String link;
		String result = "";
		/**
		 * Loaded when the task is constructed, on the UI thread inside dowork, and shared by every
		 * row this task inflates.
		 */
		Typeface font = Typeface.createFromAsset(getAssets(),
				"droid_sans.ttf");

		getList(String Link) {
			link = Link;
		}

		@Override
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		protected String doInBackground(Void... urls) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(link);

				// Any failure gives null, which onPostExecute reports as a failed request, not as
				// no results.
				HttpResponse httpResponse = httpClient.execute(httpPost);
				Log.i("LINK", link);
				result = EntityUtils.toString(httpResponse.getEntity());

			} catch (Exception e) {
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			boolean isOdd = true;
			LayoutInflater layoutInf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			pBar.setVisibility(View.GONE);

			// An empty body is treated as "not found"; a malformed body instead fails inside the
			// JSON parsing and only logs the exception.
			if (response == null) {
				TextView error = (TextView) findViewById(R.id.error);
				error.setText("No Internet Connection, Please Try again!");
			} else if (response.length() == 0) {
				TextView error = (TextView) findViewById(R.id.error);
				error.setText("No Results were Found!");
			} else {
				TextView error = (TextView) findViewById(R.id.error);
				error.setText("");
				try {
					JSONArray jArr = new JSONArray(response);

					for (int i = 0; i < jArr.length(); i++) {

						View view = layoutInf.inflate(R.layout.names_item,
								null);
						JSONObject jObj = jArr.getJSONObject(i);

						// The row's view id carries NameID, so the click handler can rebuild the
						// detail link from v.getId() without keeping the JSON object.
						view.setId(Integer.parseInt(jObj.getString("NameID")));

						TextView englishName = (TextView) view.findViewById(R.id.englishName);
						englishName.setText(jObj.getString("English"));
						englishName.setTypeface(font);

						ImageView gender_image = (ImageView) view.findViewById(R.id.gender);
						TextView gender = (TextView) view.findViewById(R.id.origin);

						// Gender drives both the icons and, below, the text colours. Values other
						// than boy or girl keep the layout's defaults.
						if (jObj.getString("Gender").equalsIgnoreCase("boy")) {
							gender_image.setImageResource(R.drawable.boy);
							gender.setBackgroundResource(R.mipmap.icon_boy_2);
						} else if (jObj.getString("Gender").equalsIgnoreCase(
								"girl")) {
							gender_image.setImageResource(R.drawable.girl);
							gender.setBackgroundResource(R.mipmap.icon_girl_2);

						}
						// The gender string is kept as the name view's tag, so a click can decide
						// isBoy without another lookup.
						englishName.setTag(jObj.getString("Gender"));

						TextView urduNames = (TextView) view.findViewById(R.id.urduName);
						urduNames.setTypeface(font);
						urduNames.setText(jObj.getString("Urdu"));

						if (jObj.getString("Gender").equalsIgnoreCase("boy")) {
							englishName
									.setTextColor(Color.rgb(49, 165, 181));
							urduNames.setTextColor(Color.rgb(49, 165, 181));
						} else if (jObj.getString("Gender").equalsIgnoreCase(
								"girl")) {
							englishName.setTextColor(Color.rgb(233, 79, 132));
							urduNames.setTextColor(Color.rgb(233, 79, 132));
						}


						// Rows alternate starting with the light tint: rows 0, 2, 4 get
						// rgb(240,240,255) and rows 1, 3 get white.
						if (isOdd) {
							view.setBackgroundColor(Color.rgb(240, 240, 255));
							isOdd = false;
						} else {
							view.setBackgroundColor(Color.rgb(255, 255, 255));
							isOdd = true;
						}

						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TextView tv = (TextView) v.findViewById(R.id.englishName);
								String engname = tv.getText().toString();
								if (tv.getTag().toString().equalsIgnoreCase("boy"))
									isBoy = true;
								else
									isBoy = false;

								// Builds the detail URL from the row id, for example
								// namedetail.aspx?id=42. It overwrites the task's link field,
								// which is no longer needed once the search has finished.
								link = "http://app.namesapi.example/namedetail.aspx?id=" + v.getId();

								Log.i("Search Link", link);

								Intent i = new Intent(SearchResultActivity.this,
										DefinitionActivity.class);
								i.putExtra("isBoy", isBoy);
								i.putExtra("link", link);
								i.putExtra("word", engname);
								startActivity(i);
							}
						});

						namesList.addView(view);

					}

				} catch (IndexOutOfBoundsException E) {
					E.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Stores the query in recents with only its first letter capitalised. For example,
				// "muhammad_ALI" becomes "Muhammad_ali"; the underscore is kept.
				query = query.toLowerCase();
				query = query.substring(0, 1).toUpperCase() + query.substring(1).toLowerCase();
				db.addLimitRecent(new Recents(query));
				Log.d("Recent word", query);
			}

		}


	}

	/**
	 * Fetches meanings as a JSON array of English, Urdu, Voice, UrduVoice and Roman fields into
	 * GetMeaning2 items in the background, then inflates a row for each item on the UI thread.
	 */
	public class getMeaning extends AsyncTask<Void, Void, Void> {

		String link;
		String result = "";
		String roman;
		ArrayList<GetMeaning2> al = new ArrayList<GetMeaning2>();
		MeanAdapter2 ad;
		ListView lv;

		getMeaning(String Link) {
			link = Link;
		}

		@Override
		protected void onPreExecute() {
			lv = (ListView) findViewById(R.id.listview1);
			lv.setAdapter(null);
			super.onPreExecute();
		}

		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		protected Void doInBackground(Void... params) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(link);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				Log.i("LINK", link);
				result = EntityUtils.toString(httpResponse.getEntity());
				Log.d("before lenght", "Array Lenght");
				JSONArray j = new JSONArray(result);

				for (int i = 0; i < j.length(); i++) {
					JSONObject o = j.getJSONObject(i);

					String eng = o.getString("English");
					String ur = o.getString("Urdu");
					String voice = o.getString("Voice");
					String urVoice = o.getString("UrduVoice");

					// An empty Roman field is stored as null, so the row later leaves out the
					// bracketed romanisation.
					if (!o.getString("Roman").isEmpty()) {
						roman = o.getString("Roman");
					} else {
						roman = null;
					}

					al.add(new GetMeaning2(eng, ur, roman, voice, urVoice));
				}

				Log.i("adapter", "beforeMAdapter");
				if (al.isEmpty()) {
					Log.d("arraylist", "empty");
				}
				Typeface font = Typeface.createFromAsset(getAssets(),
						"droid_sans.ttf");

				ad = new MeanAdapter2(SearchResultActivity.this,
						R.layout.custom, al, font);

				Log.i("adapter", "afterMAdapter");

			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			LayoutInflater layoutInf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			lv = (ListView) findViewById(R.id.listview1);

			lv.setAdapter(null);
			pBar.setVisibility(View.GONE);

			// An empty reply, including one caused by any exception in doInBackground, is reported
			// as no results.
			if (this.result.length() == 0) {
				TextView error = (TextView) findViewById(R.id.error);
				error.setText("No Results were Found!");
			} else {
				TextView error = (TextView) findViewById(R.id.error);
				error.setText("");
				try {

					for (int i = 0; i < al.size(); i++) {

						View view = layoutInf.inflate(R.layout.custom, null);

						TextView eng = (TextView) view.findViewById(R.id.english1);
						TextView urdu = (TextView) view.findViewById(R.id.urdu1);
						TextView roman = (TextView) view.findViewById(R.id.roman);

						Typeface font = Typeface.createFromAsset(getAssets(),
								"droid_sans.ttf");

						final ImageButton engSpeaker = (ImageButton) view
								.findViewById(R.id.engSpeaker);
						final ImageButton urduSpeaker = (ImageButton) view
								.findViewById(R.id.urduSpeaker);

						GetMeaning2 mean = al.get(i);

						final String engURL = mean.getVoice();
						final String urduURL = mean.getUrVoice();

						// Each row gets its own player, prepared on a separate thread so the
						// network audio fetch does not block the UI.
						final MediaPlayer engPlayer = new MediaPlayer();

						Thread engThread = new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									engPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
									engPlayer.setDataSource(engURL);
									engPlayer.prepare();

								} catch (IOException e) {
									e.printStackTrace();

								}
							}
						});
						engThread.start();
						// The speaker button gets its click handler only once the player reports
						// it is prepared, so taps before then do nothing.
						engPlayer.setOnPreparedListener(new OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {

								engSpeaker
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												engPlayer.start();
											}
										});
							}
						});

						// An empty Urdu audio URL hides the Urdu speaker, and no player is created
						// for it.
						if (urduURL.equalsIgnoreCase("")) {
							urduSpeaker.setVisibility(View.GONE);
						} else {
							final MediaPlayer urduPlayer = new MediaPlayer();
							Thread urduThread = new Thread(new Runnable() {

								@Override
								public void run() {
									try {
										urduPlayer
												.setAudioStreamType(AudioManager.STREAM_MUSIC);
										urduPlayer.setDataSource(urduURL);
										urduPlayer.prepare();

									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							});
							urduThread.start();

							urduPlayer
									.setOnPreparedListener(new OnPreparedListener() {

										@Override
										public void onPrepared(MediaPlayer mp) {

											urduSpeaker
													.setOnClickListener(new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															urduPlayer.start();
														}
													});
										}
									});
						}

						eng.setTypeface(font);
						eng.setTextColor(Color.BLUE);
						eng.setText(mean.getMeaningName());

						if (mean.getMeanRoman() != null) {
							roman.setText("(" + mean.getMeanRoman() + ")");
						}

						int currentapiVersion = android.os.Build.VERSION.SDK_INT;
						// Below API 14 the Urdu text is run through Farsi.Convert before display;
						// newer versions show the stored text directly.
						if (currentapiVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							urdu.setTypeface(font);
							urdu.setText(Farsi.Convert(mean.getMeanUrdu()));
						} else {
							urdu.setTypeface(font);
							urdu.setText(mean.getMeanUrdu());
						}

						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TextView tv = (TextView) v.findViewById(R.id.english1);
								String meaningWord = tv.getText().toString();

								link = "http://app.namesapi.example/definition.aspx?word="
										+ meaningWord;
								// Spaces in the meaning word are replaced with &nbsp; in the link
								// passed to DefinitionActivity. For example, "Light of God"
								// becomes "Light&nbsp;of&nbsp;God".
								String link1 = link.replaceAll(" ", "&nbsp;");

								Log.i("Search Link", link1);

								Intent i = new Intent(SearchResultActivity.this,
										DefinitionActivity.class);
								// Passes whatever isBoy was last set to by a tap on a name row;
								// false if no row has been tapped.
								i.putExtra("isBoy", isBoy);
								i.putExtra("link", link1);
								i.putExtra("word", meaningWord);
								startActivity(i);
							}
						});

					}

				} catch (IndexOutOfBoundsException E) {
					E.printStackTrace();
				}

				query = query.toLowerCase();
				query = query.substring(0, 1).toUpperCase() + query.substring(1).toLowerCase();
				db.addLimitRecent(new Recents(query));
				Log.d("Recent word", query);
			}
		}
	}

	/**
	 * Confirms real internet access by requesting a known page, beyond the device-level check that
	 * NetworkDetection makes.
	 */
	public class checkconn extends AsyncTask<Void, Void, Boolean> {
		/** The search of the dowork call that started this probe. */
		getList search = gl;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pBar = (ProgressBar) findViewById(R.id.progressBar1);
			pBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				URL url = new URL("http://www.google.com");
				HttpURLConnection urlc = (HttpURLConnection) url
						.openConnection();
				// The 2000 ms connect timeout caps how long the probe waits to connect. Only an
				// HTTP 200 reply counts as connected, and any other code or an IOException gives
				// false.
				urlc.setConnectTimeout(2000);
				urlc.connect();
				int responseCode = urlc.getResponseCode();
				urlc.disconnect();
				if (responseCode == 200) {
					Log.d("isConnected", "Good to go");
					return true;
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.d("isConnected", "Not Connected");
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result == true) {
				connected = true;
				search.execute();
				Log.d("INTERNET ACCESS CHECK", "MAST " + connected.toString());
			} else {
				// On failure it hides the spinner that onPreExecute showed and replaces the error
				// text. No search runs.
				connected = false;
				pBar.setVisibility(View.GONE);
				TextView error = (TextView) findViewById(R.id.error);
				error.setText("No Internet Connection, Please Try again!");
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown for this activity.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's home item returns to MainActivity, with CLEAR_TOP removing activities
			// stacked above it.
			case android.R.id.home:
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;

			default:
				break;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Applies the bundled font to the search field and the fixed labels. It runs once at the end
	 * of onCreate.
	 */
	private void setReferenceControls() {

		Typeface font = Typeface.createFromAsset(getAssets(),"droid_sans.ttf");

		wordSearch.setTypeface(font);
		TextView tv1 = (TextView) findViewById(R.id.tvEng);
		tv1.setTypeface(font);
		TextView tv2 = (TextView) findViewById(R.id.tvUr);
		tv2.setTypeface(font);
		TextView tvEnglish = (TextView) findViewById(R.id.tvEnglish);
		tvEnglish.setTypeface(font);
		TextView tvGender = (TextView) findViewById(R.id.tvGender);
		tvGender.setTypeface(font);
		TextView tvUrdu = (TextView) findViewById(R.id.tvUrdu);
		tvUrdu.setTypeface(font);
	}

	/**
	 * A clickable text span that opens a new search for its stored string.
	 */
	class MyClickableSpan extends ClickableSpan {
		String astring;

		public MyClickableSpan(String string) {
			this.astring = string;
		}

		@Override
		public void onClick(View textView) {
			Intent i = new Intent(SearchResultActivity.this,
					SearchResultActivity.class);
			// The current activity is finished before the new search starts, so each span tap
			// replaces this screen rather than stacking another one on it.
			SearchResultActivity.this.finish();
			i.putExtra("query", astring);
			startActivity(i);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws the span as blue underlined text on a white background, whatever the
			// surrounding text style.
			ds.setColor(Color.BLUE);
			ds.bgColor = Color.WHITE;
			ds.setUnderlineText(true);
		}

	}
}
