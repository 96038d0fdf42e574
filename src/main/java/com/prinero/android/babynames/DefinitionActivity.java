/*
 * Shows the full record for one baby name and lets the user jump to related names, search again,
 * toggle a favourite or share. On create, the screen reads the "link", "word" and optional "isBoy"
 * intent extras. The getNameDetail task fetches the JSON record for "link" in the background and
 * inflates a bilingual English and Urdu detail panel coloured by gender. setReferencesControls
 * loads names from the local database that start with the same two letters and shows them in a
 * list. Tapping one of those names, or picking a search suggestion, finishes this screen and
 * starts a new one for the chosen name.
 */
package com.prinero.android.babynames;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.prinero.android.View.SettingsToggle3;
import com.prinero.android.adapters.AllNamesAdapter;
import com.prinero.android.babynames.database.DataBaseHelper;
import com.prinero.android.babynames.database.DatabaseHandler;
import com.prinero.android.babynames.database.Favorite;
import com.prinero.android.helper.NetworkDetection;
import com.prinero.android.interfaces.IItemClickedPosition;
import com.prinero.android.models.GenericName;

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

public class DefinitionActivity extends ActionBarActivity {
	/**
	 * The listeners below read it directly rather than through the view argument.
	 */
	public AutoCompleteTextView wordSearch;
	String s;
	String query;
	String[] each;
	LinearLayout details;
	AsyncTask<Void, Void, String> newSync;
	boolean check = false;
	ActionBar actionBar;
	Typeface font;
	getNameDetail gnd;
	ImageButton fav;
	TextView synonyms;
	AutoSuggestAdapter adapter;
	List<String> stringList;
	SpannableString ss1;

	/**
	 * Stays false until the user taps the search box, so typing only opens the suggestion dropdown
	 * after that first tap.
	 */
	boolean searchTapped = false;
	/**
	 * Filled in setDeclaration; the text watcher uses it for suggestion lookups, and any failure
	 * there is caught by the watcher's try block.
	 */
	DataBaseHelper db;
	Activity activity;

	ImageButton share;
	RecyclerView rvNames;
	boolean isBoy = false;
	List<GenericName> nameList;

	AllNamesAdapter allNamesAdapter;
	NetworkDetection networkDetection;
	ProgressDialog pDialog;

	/**
	 * Runs when a related-name row is tapped. It reopens this same activity for the tapped name,
	 * passing the name as "word", a detail link built from its ID, and "isBoy" taken from its
	 * gender.
	 */
	IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
		@Override
		public void performAction(int position) {
			// Offline taps only show a toast, because the new screen's detail task would fetch
			// nothing.
			if (networkDetection.isConnected()) {
				if (nameList != null && nameList.size() > 0) {
					String english = nameList.get(position).getName();
					// The link is the chosen name's ID appended to a fixed query string; the new
					// screen's getNameDetail task posts to it.
					String link = "http://app.babynames.example/namedetail.aspx?id="
							+ nameList.get(position).getNameID();
					Intent intent = new Intent(DefinitionActivity.this,
							DefinitionActivity.class);
					// Any gender text other than "Boy" (case-insensitive) is sent as a girl name,
					// which picks the pink styling and the girl list in the next screen.
					if (nameList.get(position).getGender()
							.equalsIgnoreCase("Boy")) {
						intent.putExtra("isBoy", true);
					} else {
						intent.putExtra("isBoy", false);
					}
					intent.putExtra("link", link);
					intent.putExtra("word", english);
					// Finishing before starting the new screen keeps related-name hops from
					// stacking one instance on top of another.
					DefinitionActivity.this.finish();
					startActivity(intent);
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"No Internet Connection, Please Try again!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_definition);
		// Not cancelable, so the user cannot dismiss it; getNameDetail shows it in onPreExecute
		// and dismisses it in onPostExecute.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading . . .");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		// Keeps the keyboard hidden on entry even though the search box is prefilled with the
		// current name below.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		networkDetection = new NetworkDetection(getApplicationContext());
		activity = this;

		try {
			// Starts the shared countdown and shows an interstitial only when
			// InterstitialAds.seconds equals 40; any exception from this is swallowed so the ad
			// path cannot stop the screen from opening.
			if (InterstitialAds.seconds == 40) {
				InterstitialAds.countDownTimer.start();

				InterstitialAds.showAds(activity, 1);

			}
		} catch (Exception e) {

		}
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
		details = (LinearLayout) findViewById(R.id.details);
		actionBar = getSupportActionBar();
		View customView = LayoutInflater.from(this).inflate(
				R.layout.my_custom_view, null);

		actionBar.setDisplayShowCustomEnabled(true);

		actionBar.setCustomView(customView);
		// The custom view's parent is only available after setCustomView has attached it; zero
		// insets let it span the whole toolbar width.
		Toolbar parent = (Toolbar) customView.getParent();
		parent.setContentInsetsAbsolute(0, 0);
		ImageButton back = (ImageButton) customView.findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				onBackPressed();
			}
		});
		ImageButton home = (ImageButton) customView.findViewById(R.id.home);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every screen above MainActivity and finishes this one, so Home returns to
				// a single main screen; "flag" is sent as false.
				Intent intent = new Intent(DefinitionActivity.this,
						MainActivity.class);
				intent.putExtra("flag", false);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(intent);
				DefinitionActivity.this.finish();
			}
		});


		wordSearch = (AutoCompleteTextView) findViewById(R.id.wordSearch);
		// Three characters, to match the length check in the text watcher, which only queries the
		// database for more than two characters.
		wordSearch.setThreshold(3);

		tg = (SettingsToggle3) findViewById(R.id.urduONOFF);

		wordSearch.setPadding(15, 0, 15, 0);

		// Rebuilds the suggestion adapter from the local database as the user types. Only letters
		// and spaces count, so any text with digits or symbols is ignored here.
		wordSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Skips updates caused by choosing a dropdown item, since that change replaces the
				// text with the suggestion itself.
				if (!wordSearch.isPerformingCompletion()) {
					if (s.toString().matches("[a-zA-Z ]+")) {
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
								// Spaces are stored as underscores in the lookup, so typing "ali
								// k" queries "ali_k".
								String text = s.toString();

								if (text.contains(" ")) {
									text = text.replace(" ", "_");
								}

								// A fresh list and adapter are built on every qualifying change;
								// the old adapter is simply replaced on the view.
								stringList = new ArrayList<String>();
								stringList.addAll(db.getSuggestionSearch(text));
								adapter = new AutoSuggestAdapter(
										getApplicationContext(),
										android.R.layout.simple_list_item_1,
										stringList);
								wordSearch.setAdapter(adapter);
								// The dropdown is forced open only after a tap on the box; before
								// that, suggestions appear only through normal autocomplete
								// filtering.
								if (searchTapped) {
									try {
										wordSearch.showDropDown();
									} catch (Exception e) {
									}

								}

							} catch (Exception e) {
								e.printStackTrace();

							}

						} else {
							if (s.length() == 0) {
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
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// Posting the showDropDown call defers it until the click has finished being handled, and
		// skipping it while finishing avoids showing a popup on a closing window.
		wordSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchTapped = true;
				try {
					if(!DefinitionActivity.this.isFinishing())
					wordSearch.post(new Runnable() {
						public void run() {
							try {
								wordSearch.showDropDown();
							} catch (Exception e) {

							}

						}
					});
				} catch (Exception e) {
				}
			}
		});
		wordSearch.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A picked suggestion opens the search results screen with that text as "query"
				// and closes this screen.
				final String selection = (String) parent
						.getItemAtPosition(position);

				startActivity(new Intent(DefinitionActivity.this,
						SearchResultActivity.class).putExtra("query", selection));
				DefinitionActivity.this.finish();

			}

		});
		// Prefilling with the current name fires the text watcher above once, and the cursor is
		// placed at the end so typing appends to the name.
		wordSearch.setText(getIntent().getStringExtra("word"));
		wordSearch.setSelection(wordSearch.getText().length());
		wordSearch
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Only the keyboard's search action is handled; an empty box is still
						// reported as handled, so the keyboard does nothing further and no screen
						// starts.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {

							String superQuery = v.getText().toString();
							if (superQuery.length() > 0) {

								startActivity(new Intent(DefinitionActivity.this,
										SearchResultActivity.class).putExtra(
										"query", superQuery));
								DefinitionActivity.this.finish();
							}
							handled = true;
						}
						return handled;
					}
				});

		textstyle();
		share = (ImageButton) findViewById(R.id.share_btn);
		// The link arrives from whoever started this screen, such as a related-name tap; the task
		// posts to it and parses the reply in onPostExecute.
		String Link = getIntent().getStringExtra("link");
		gnd = new getNameDetail(Link);
		gnd.execute();

		// A separate local favourites store, not the db field used for suggestions and related
		// names; the final local lets the click listener below capture it.
		final DatabaseHandler db = new DatabaseHandler(this);
		fav = (ImageButton) findViewById(R.id.fav_btn);

		// The star shows whether the word this screen was opened for is a favourite.
		query = getIntent().getStringExtra("word");
		if (db.check(query)) {
			fav.setBackgroundResource(R.drawable.gold);
		} else
			fav.setBackgroundResource(R.drawable.gray);

		fav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// addFavorite returning true is taken as "newly added", turning the star gold; a
				// false return is treated as already present, so the entry is deleted and the star
				// turns gray.
				if (db.addFavorite(new Favorite(query))) {
					db.addFavorite(new Favorite(query));
					Log.d("DB Add Action", query + " added ");
					fav.setBackgroundResource(R.drawable.gold);
					Toast.makeText(DefinitionActivity.this.getBaseContext(),
							"Added to Favorites", Toast.LENGTH_SHORT).show();
				} else {
					db.DeleteFavorite(new Favorite(query));
					fav.setBackgroundResource(R.drawable.gray);
					Toast.makeText(DefinitionActivity.this.getBaseContext(),
							"Removed From Favorites", Toast.LENGTH_SHORT)
							.show();
					Log.d("Delete Action", query + " deleted");
				}

			}
		});
		// Must run after the search box is found, because it applies the font to wordSearch; it
		// also sets query, isBoy, db and nameList.
		setReferencesControls();

		// Builds a default request with no targeting and loads the banner defined in the layout.
		PublisherAdView mPublisherAdView = (PublisherAdView) findViewById(R.id.publisherAdView);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		mPublisherAdView.loadAd(adRequest);

		// A warning only; the detail task has already been started and simply gets no data when
		// offline.
		if (!networkDetection.isConnected()) {
			Toast.makeText(getApplicationContext(),
					"No Internet Connection, Please Try again!",
					Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Applies the bundled font to the static labels and stores it in the font field, which
	 * onPostExecute later uses for every view in the detail panel.
	 */
	public void textstyle() {
		TextView synonymhead = (TextView) findViewById(R.id.textView1);
		TextView synonyms = (TextView) findViewById(R.id.synonyms);
		TextView defhead = (TextView) findViewById(R.id.textView3);
		TextView definitions = (TextView) findViewById(R.id.definitions);
		TextView definitionheading = (TextView) findViewById(R.id.word);

		font = Typeface.createFromAsset(getAssets(),
				"droid_sans.ttf");
		definitionheading.setTypeface(font);

		synonymhead.setTypeface(font);
		synonyms.setTypeface(font);
		defhead.setTypeface(font);
		definitions.setTypeface(font);

	}

	/**
	 * True for large or xlarge screens, compared after masking out the size bits.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources()
				.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources()
				.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * Returning false means no options menu is shown; navigation uses the custom toolbar buttons
	 * instead.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return false;

	}

	/**
	 * The up arrow maps to back, and the call still falls through to the superclass so its default
	 * handling runs too.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A fetch that onStop cancelled runs again, so the panel loads and the dialog closes.
		if (gnd.isCancelled()) {
			gnd = new getNameDetail(gnd.Link);
			gnd.execute();
		}
		EasyTracker.getInstance(this).activityStart(this);
	}

	/**
	 * Cancelling a running fetch on stop means AsyncTask will not call onPostExecute, so the panel
	 * is not inflated into a screen that is no longer visible; onStart runs it again. Pending and
	 * finished tasks are only logged.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (gnd.getStatus() == AsyncTask.Status.RUNNING) {
			gnd.cancel(true);
			Log.d("getDetail onStop", "async cancelled");
		} else if (gnd.getStatus() == AsyncTask.Status.FINISHED) {
			Log.d("getDetail asynctask", "task finished");
		}
		Log.d("onStop", "true");
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Reads the intent extras and loads related names from the local database; nameList is always
	 * replaced with a new non-null list even when nothing is found.
	 */
	private void setDeclaration() {
		// Without the extra, isBoy keeps its field default of false, which selects girl names and
		// the pink colours.
		if (getIntent().hasExtra("isBoy")) {
			isBoy = getIntent().getBooleanExtra("isBoy", false);
		}
		// The same "word" extra that prefills the search box is the key for favourites and the
		// related-name lookup.
		query = getIntent().getStringExtra("word");
		nameList = new ArrayList<GenericName>();
		// A one-letter query makes substring(0, 2) throw, and the catch leaves nameList empty; for
		// "Ahmed" the prefix used is "Ah".
		if (query != null && !query.isEmpty()) {
			try {
				db = new DataBaseHelper(this);
				// Related names share the first two letters of the query
				if (db.getAllBoyAndGirlRelevantNames(isBoy, query.substring(0, 2)) != null) {
					nameList.addAll(db.getAllBoyAndGirlRelevantNames(isBoy,
							query.substring(0, 2)));
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Finishes the screen setup: fonts for the search box and list headings, gender colours, and
	 * the related-names RecyclerView.
	 */
	private void setReferencesControls() {
		setDeclaration();
		final Typeface font = Typeface.createFromAsset(getAssets(),
				"droid_sans.ttf");
		wordSearch.setTypeface(font);
		TextView tvEnglish = (TextView) findViewById(R.id.tvEnglish);
		tvEnglish.setTypeface(font);
		TextView tvUrdu = (TextView) findViewById(R.id.tvUrdu);
		tvUrdu.setTypeface(font);
		TextView tvSimilar = (TextView) findViewById(R.id.tvSimilar);
		tvSimilar.setTypeface(font);
		TextView tvEng = (TextView) findViewById(R.id.tvEng);
		tvEng.setTypeface(font);
		TextView tvGen = (TextView) findViewById(R.id.tvGen);
		tvGen.setTypeface(font);
		TextView tvUr = (TextView) findViewById(R.id.tvUr);
		tvUr.setTypeface(font);
		LinearLayout headingList = (LinearLayout) findViewById(R.id.headingList);
		// Boy names use teal heading text on a pale blue bar; all others use pink text on a pale
		// pink bar, matching the colours in the detail panel.
		if (isBoy) {
			tvEng.setTextColor(Color.parseColor("#31A5B5"));
			tvGen.setTextColor(Color.parseColor("#31A5B5"));
			tvUr.setTextColor(Color.parseColor("#31A5B5"));
			headingList.setBackgroundColor(Color.rgb(226, 238, 240));
		} else {
			tvEng.setTextColor(Color.parseColor("#E94F84"));
			tvGen.setTextColor(Color.parseColor("#E94F84"));
			tvUr.setTextColor(Color.parseColor("#E94F84"));
			headingList.setBackgroundColor(Color.rgb(252, 237, 244));
		}
		rvNames = (RecyclerView) findViewById(R.id.rvNames);
		// Turning off nested scrolling lets the list scroll together with its enclosing scroll
		// container instead of on its own.
		rvNames.setNestedScrollingEnabled(false);
		LinearLayoutManager linearLayout = new LinearLayoutManager(this);
		linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
		rvNames.setLayoutManager(linearLayout);
		// Fill the related names list after a short delay
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// An empty list leaves the RecyclerView with no adapter, so nothing is
							// drawn; the font captured above is handed to each row.
							if (nameList != null && nameList.size() > 0) {
								allNamesAdapter = new AllNamesAdapter(
										DefinitionActivity.this, nameList,
										iItemClickedPosition, font);
								rvNames.setAdapter(allNamesAdapter);
							}
						} catch (Exception e) {
						}
					}
				});
			}
		}, 2000L);
	}

	/**
	 * Posts to the name's detail link off the main thread, then on the main thread builds the
	 * detail panel from the first object of the returned JSON array and adds it to the details
	 * layout.
	 */
	public class getNameDetail extends AsyncTask<Void, Void, String> {
		/**
		 * Starts as an empty string, so a failed request hands onPostExecute "" rather than null.
		 */
		String result;
		String Link;
		LinearLayout.LayoutParams params;
		TextView engName, engOrigin, engGender, engMeaning, engLucky,
				urduName, urduOrigin, urduGender, urduMeaning, urduLucky,
				engNameHeading, engOriginHeading, engGenderHeading,
				engMeaningHeading, engLuckyHeading, urduNameHeading,
				urduOriginHeading, urduGenderHeading, urduMeaningHeading,
				urduLuckyHeading;
		LinearLayout nameLayout;

		/**
		 * Resolved when the task is constructed, which happens in onCreate on the main thread, and
		 * used later to inflate the panel.
		 */
		LayoutInflater layoutInf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/**
		 * The link can be whatever the "link" extra held; it is stored as given and used only in
		 * doInBackground.
		 */
		getNameDetail(String link) {
			this.result = "";
			this.Link = link;
		}

		/**
		 * Shows the loading dialog only while the screen is alive, since showing a dialog on a
		 * finishing activity is not allowed.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!DefinitionActivity.this.isFinishing() && pDialog != null) {
				pDialog.show();
			}

		}

		/**
		 * Any network or parsing error is logged and leaves result as "", which onPostExecute
		 * treats as "show nothing".
		 */
		@Override
		protected String doInBackground(Void... params) {
			try {

				JSONParser jParser = new JSONParser();
				jParser.getJSONFromUrl(Link);

				// The reply body becomes the task result as text; it is expected to be a JSON
				// array parsed later on the main thread.
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Link);
				HttpResponse response = httpclient.execute(httppost);
				Log.i("LINK", Link);
				result = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				Log.e("T Error", e.toString());
			}
			return result;
		}

		/**
		 * Runs on the main thread. It dismisses the dialog, and unless the reply is empty, fills
		 * the inflated name_detail layout field by field and wires the share button.
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// If the activity is finishing, nothing is touched: neither the dialog nor the panel.
			if (!DefinitionActivity.this.isFinishing() && pDialog != null) {
				pDialog.dismiss();
				// An empty reply leaves the details area blank, and the share button gets no
				// listener.
				if (result.length() == 0) {
					return;
				}

				try {
					// Only the first element of the array is shown; an empty array or a missing
					// key throws JSONException, which is caught below before addView, so no
					// partial panel is attached.
					final JSONArray jsonArray = new JSONArray(result);
					final JSONObject object = jsonArray.getJSONObject(0);
					// Inflated with no parent, so layout parameters from the root are not applied
					// until details.addView attaches it.
					final LinearLayout view = (LinearLayout) layoutInf.inflate(
							R.layout.name_detail, null);
					engNameHeading = (TextView) view
							.findViewById(R.id.engNameHeading);
					engNameHeading.setTypeface(font);
					engOriginHeading = (TextView) view
							.findViewById(R.id.engOriginHeading);
					engOriginHeading.setTypeface(font);
					engGenderHeading = (TextView) view
							.findViewById(R.id.engGenderHeading);
					engGenderHeading.setTypeface(font);
					engMeaningHeading = (TextView) view
							.findViewById(R.id.engMeaningHeading);
					engMeaningHeading.setTypeface(font);
					engLuckyHeading = (TextView) view
							.findViewById(R.id.engLuckyHeading);
					engLuckyHeading.setTypeface(font);
					urduNameHeading = (TextView) view
							.findViewById(R.id.urduNameHeading);
					urduNameHeading.setTypeface(font);
					urduOriginHeading = (TextView) view
							.findViewById(R.id.urduOriginHeading);
					urduOriginHeading.setTypeface(font);
					urduGenderHeading = (TextView) view
							.findViewById(R.id.urduGenderHeading);
					urduGenderHeading.setTypeface(font);
					urduMeaningHeading = (TextView) view
							.findViewById(R.id.urduMeaningHeading);
					urduMeaningHeading.setTypeface(font);
					urduLuckyHeading = (TextView) view
							.findViewById(R.id.urduLuckyHeading);
					urduLuckyHeading.setTypeface(font);
					urduName = (TextView) view.findViewById(R.id.urduName);
					urduName.setTypeface(font);
					urduOrigin = (TextView) view.findViewById(R.id.urduOrigin);
					urduOrigin.setTypeface(font);
					urduGender = (TextView) view.findViewById(R.id.urduGender);
					urduGender.setTypeface(font);
					urduMeaning = (TextView) view
							.findViewById(R.id.urduMeaning);
					urduMeaning.setTypeface(font);
					urduLucky = (TextView) view.findViewById(R.id.urduLucky);
					urduLucky.setTypeface(font);
					engName = (TextView) view.findViewById(R.id.engName);
					engName.setTypeface(font);
					engOrigin = (TextView) view.findViewById(R.id.engOrigin);
					engOrigin.setTypeface(font);
					engGender = (TextView) view.findViewById(R.id.engGender);
					engGender.setTypeface(font);
					engMeaning = (TextView) view.findViewById(R.id.engMeaning);
					engMeaning.setTypeface(font);
					engLucky = (TextView) view.findViewById(R.id.engLucky);
					engLucky.setTypeface(font);
					nameLayout = (LinearLayout) view
							.findViewById(R.id.nameLayout);

					// Each value comes from a fixed JSON key; both lucky-number fields read the
					// same "LuckyNumber" key.
					engName.setText(object.getString("English"));
					engOrigin.setText(object.getString("Origin"));
					engGender.setText(object.getString("Gender"));
					engMeaning.setText(object.getString("Meaning"));
					engLucky.setText(object.getString("LuckyNumber"));
					
					urduName.setText(object.getString("Urdu"));
					urduOrigin.setText(object.getString("OriginUrdu"));
					urduGender.setText(object.getString("GenderUrdu"));
					urduMeaning.setText(object.getString("UrduMeaning"));
					urduLucky.setText(object.getString("LuckyNumber"));
					
					// Pad the headings with line breaks so they match the height of wrapped values
					urduName.post(new Runnable() {
                        public void run() {

                        	Log.e("Alex", "POST OF URDU NAME");
                            // The runnable runs once the view has been laid out, so getLineCount
                            // reflects the real wrapped line count, not the number of newlines in
                            // the data.
                            int   lineCount = urduName.getLineCount();

                            // The headings sit beside the values, so each extra wrapped line adds
                            // one newline to the heading: a value that wraps to 3 lines gives the
                            // heading 2 trailing "\n" and a matching height.
                            if(lineCount>1)
                            {
                            	String text = engNameHeading.getText().toString();
                            	engNameHeading.setText("");
                            	StringBuilder sb = new StringBuilder();
                            	sb.append(text);
                            	for(int i=0;i<lineCount-1;i++)
                            	{
                            		sb.append("\n");
                            	}
                            	engNameHeading.setText(sb.toString());
                            	engNameHeading.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                            	
                            	String text2 = urduNameHeading.getText().toString();
                            	urduNameHeading.setText("");
                            	StringBuilder sb2 = new StringBuilder();
                            	sb2.append(text2);
                            	for(int i=0;i<lineCount-1;i++)
                            	{
                            		sb2.append("\n");
                            	}
                            	urduNameHeading.setText(sb2.toString());
                            	urduNameHeading.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                            	
                            }
                           
                            
                        
                        }
                    });

                   // Repeats the padding for the English name. It takes into account newlines that
                   // the Urdu-name pass may already have added to engNameHeading and
                   // urduNameHeading.
                   engName.post(new Runnable() {
                        public void run() {

                           Log.e("Alex", "POST OF Eng NAME");
                            int   lineCount = engName.getLineCount();
                            
                            // Counts the '\n' characters already in engNameHeading so padding is
                            // redone only when the English name wraps to more lines than that
                            // count.
                            int counter = 0;
                            
                            for(int i=0;i<engNameHeading.getText().toString().length();i++)
                            {
                            	if(engNameHeading.getText().toString().charAt(i)=='\n')
                            	{
                            		counter++;
                            	}
                            	
                            }
                            

                            if(counter<lineCount)
                            {
                            	String text = engNameHeading.getText().toString();
                            	// Drops the counter trailing newlines before re-padding; for
                            	// "Name\n" with engName on 3 lines, counter is 1, so the text
                            	// becomes "Name" and then "Name\n\n".
                            	text = text.substring(0, text.length() - counter);
                            	
                            	Log.d("Alex",text);
                            	engNameHeading.setText("");
                            	StringBuilder sb = new StringBuilder();
                            	sb.append(text);
                            	for(int i=0;i<lineCount-1;i++)
                            	{
                            		sb.append("\n");
                            	}
                            	engNameHeading.setText(sb.toString());
                            	engNameHeading.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                            	
                            	
                            	
                            	String text2 = urduNameHeading.getText().toString();
                           	 	text2 = text2.substring(0, text2.length() - counter);
                            	
                            	Log.i("Alex",text2);
                            	urduNameHeading.setText("");
                            	StringBuilder sb2 = new StringBuilder();
                            	sb2.append(text2);
                            	for(int i=0;i<lineCount-1;i++)
                            	{
                            		sb2.append("\n");
                            	}
                            	urduNameHeading.setText(sb2.toString());
                            	urduNameHeading.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                            	
                            }
                           
                            
                        
                        }
                    });
                    
                    // Same padding for the Urdu meaning, but only its own heading is adjusted,
                    // because the English and Urdu meanings sit in separate rows.
                    urduMeaning.post(new Runnable() {
                        public void run() {

                            int   lineCount = urduMeaning.getLineCount();
                            
                            Log.w("Alex", lineCount+"  line of urdu meaning");
                            if(lineCount>1)
                            {
                            	String text2 = urduMeaningHeading.getText().toString();
                            	urduMeaningHeading.setText("");
                            	StringBuilder sb2 = new StringBuilder();
                            	sb2.append(text2);
                            	for(int i=0;i<lineCount-1;i++)
                            	{
                            		sb2.append("\n");
                            	}
                            	urduMeaningHeading.setText(sb2.toString());
                            	urduMeaningHeading.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                            	
                            }
                           
                            
                        
                        }
                    });
                    
                    // English-meaning counterpart of the runnable above; it pads only
                    // engMeaningHeading.
                    engMeaning.post(new Runnable() {
                        public void run() {

                            int   lineCount = engMeaning.getLineCount();
                            Log.w("Alex", lineCount+"  line of urdu meaning");
                            if(lineCount>1)
                            {
                            	String text2 = engMeaningHeading.getText().toString();
                            	engMeaningHeading.setText("");
                            	StringBuilder sb2 = new StringBuilder();
                            	sb2.append(text2);
                            	for(int i=0;i<lineCount-1;i++)
                            	{
                            		sb2.append("\n");
                            	}
                            	engMeaningHeading.setText(sb2.toString());
                            	engMeaningHeading.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                            	
                            }
                           
                            
                        
                        }
                    });
	
					// Gender is matched case-insensitively on the English field. "boy" gets teal
					// headings and text on pale blue, "girl" gets pink on pale pink, and any other
					// value keeps the layout's own colours.
					if(object.getString("Gender").equalsIgnoreCase("boy"))
					{
						engNameHeading.setBackgroundColor(Color.rgb(84, 149, 160));
						engOriginHeading.setBackgroundColor(Color.rgb(84, 149, 160));
						engGenderHeading.setBackgroundColor(Color.rgb(84, 149, 160));
						engLuckyHeading.setBackgroundColor(Color.rgb(84, 149, 160));
						engMeaningHeading.setBackgroundColor(Color.rgb(84, 149, 160));
						urduOriginHeading.setBackgroundColor(Color.rgb(84, 149, 160));
						urduGenderHeading.setBackgroundColor(Color.rgb(84, 149, 160));	
						urduMeaningHeading.setBackgroundColor(Color.rgb(84, 149, 160));	
						urduLuckyHeading.setBackgroundColor(Color.rgb(84, 149, 160));
						urduNameHeading.setBackgroundColor(Color.rgb(84, 149, 160));
						
						
						
						engName.setTextColor(Color.rgb(84, 149, 160));
						engOrigin.setTextColor(Color.rgb(84, 149, 160));
						engGender.setTextColor(Color.rgb(84, 149, 160));
						engMeaning.setTextColor(Color.rgb(84, 149, 160));
						engLucky.setTextColor(Color.rgb(84, 149, 160));
						urduName.setTextColor(Color.rgb(84, 149, 160));
						urduOrigin.setTextColor(Color.rgb(84, 149, 160));
						urduGender.setTextColor(Color.rgb(84, 149, 160));
						urduMeaning.setTextColor(Color.rgb(84, 149, 160));	
						urduLucky.setTextColor(Color.rgb(84, 149, 160));
						
						engName.setBackgroundColor(Color.rgb(226, 238, 240));
						engOrigin.setBackgroundColor(Color.rgb(226, 238, 240));
						engGender.setBackgroundColor(Color.rgb(226, 238, 240));
						engMeaning.setBackgroundColor(Color.rgb(226, 238, 240));
						engLucky.setBackgroundColor(Color.rgb(226, 238, 240));
						urduName.setBackgroundColor(Color.rgb(226, 238, 240));
						urduOrigin.setBackgroundColor(Color.rgb(226, 238, 240));
						urduGender.setBackgroundColor(Color.rgb(226, 238, 240));
						urduMeaning.setBackgroundColor(Color.rgb(226, 238, 240));	
						urduLucky.setBackgroundColor(Color.rgb(226, 238, 240));
						
						
						// The panel background matches the value cells, so gaps between cells
						// blend in.
						nameLayout.setBackgroundColor(Color.rgb(226, 238, 240));
						
					}
					else if(object.getString("Gender").equalsIgnoreCase("girl"))
					{
						engNameHeading.setBackgroundColor(Color.rgb(228, 84, 133));
						engOriginHeading.setBackgroundColor(Color.rgb(228, 84, 133));
						engGenderHeading.setBackgroundColor(Color.rgb(228, 84, 133));
						engLuckyHeading.setBackgroundColor(Color.rgb(228, 84, 133));
						engMeaningHeading.setBackgroundColor(Color.rgb(228, 84, 133));
						urduOriginHeading.setBackgroundColor(Color.rgb(228, 84, 133));
						urduGenderHeading.setBackgroundColor(Color.rgb(228, 84, 133));
						urduMeaningHeading.setBackgroundColor(Color.rgb(228, 84, 133));
						urduLuckyHeading.setBackgroundColor(Color.rgb(228, 84, 133));
						urduNameHeading.setBackgroundColor(Color.rgb(228, 84, 133));
						
						engName.setTextColor(Color.rgb(228, 84, 133));
						engOrigin.setTextColor(Color.rgb(228, 84, 133));
						engGender.setTextColor(Color.rgb(228, 84, 133));
						engMeaning.setTextColor(Color.rgb(228, 84, 133));
						engLucky.setTextColor(Color.rgb(228, 84, 133));
						urduName.setTextColor(Color.rgb(228, 84, 133));
						urduOrigin.setTextColor(Color.rgb(228, 84, 133));
						urduGender.setTextColor(Color.rgb(228, 84, 133));
						urduMeaning.setTextColor(Color.rgb(228, 84, 133));	
						urduLucky.setTextColor(Color.rgb(228, 84, 133));
						
						engName.setBackgroundColor(Color.rgb(252, 237, 244));
						engOrigin.setBackgroundColor(Color.rgb(252, 237, 244));
						engGender.setBackgroundColor(Color.rgb(252, 237, 244));
						engMeaning.setBackgroundColor(Color.rgb(252, 237, 244));
						engLucky.setBackgroundColor(Color.rgb(252, 237, 244));
						urduName.setBackgroundColor(Color.rgb(252, 237, 244));
						urduOrigin.setBackgroundColor(Color.rgb(252, 237, 244));
						urduGender.setBackgroundColor(Color.rgb(252, 237, 244));
						urduMeaning.setBackgroundColor(Color.rgb(252, 237, 244));	
						urduLucky.setBackgroundColor(Color.rgb(252, 237, 244));
						
						
						nameLayout.setBackgroundColor(Color.rgb(252, 237, 244));
						
					}
					
					// Attaching the panel is what lets the line-count runnables queued above run
					// with real layout results.
					details.addView(view);

					// The listener is set only after a successful parse, because it reads the
					// parsed object captured by the closure.
					share.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							Intent sharingIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");

							try {
								// The subject is the English name and the body is the record's
								// "URL" field; if either key is missing, the error is logged and
								// the chooser still opens with whatever extras were set.
								sharingIntent.putExtra(
										android.content.Intent.EXTRA_SUBJECT,
										object.getString("English"));
								sharingIntent
										.putExtra(
												android.content.Intent.EXTRA_TEXT,
												object.getString("URL"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							startActivity(Intent.createChooser(sharingIntent,
									"Share via"));
						}
					});

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
	}

	SettingsToggle3 tg;

}
