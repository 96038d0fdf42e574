/*
 * Starts the main activity under Robolectric and checks its start-up screen, the saved name of the
 * day, the notification entry and the options menu. A local server from TestSupport is started
 * once before any test runs, for the screens that fetch data. The name-of-the-day test waits on
 * background work with TestSupport.waitFor, which polls until both the preferences and the card
 * text are filled. shown idles the main looper so pending fragment transactions commit before the
 * content frame is read.
 */
package com.prinero.android.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void startShowsHomeScreenAndSetsAdsGoing() {
        // The activity's start reads this static flag, so it is set before setup; the assertion
        // below expects start-up to clear it.
        InterstitialAds.firstTime = true;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        View custom = activity.getSupportActionBar().getCustomView();
        // The custom action-bar view must be hosted in a Toolbar, with back and home hidden on the
        // home screen.
        assertTrue(custom.getParent() instanceof Toolbar);
        assertEquals(View.GONE, custom.findViewById(R.id.back).getVisibility());
        assertEquals(View.GONE, custom.findViewById(R.id.home).getVisibility());
        assertTrue(shown(activity) instanceof SearchFragment);
        // The first interstitial that loads is shown by the listener addListner set.
        assertFalse(InterstitialAds.firstTime);
        // Start-up: the manifest's application set Facebook up.
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertTrue(FacebookSdk.isInitialized());
        assertEquals("YOUR_FACEBOOK_APP_ID", FacebookSdk.getApplicationId());
    }

    @Test
    public void nameOfTheDayIsSavedAndFillsTheCards() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final SharedPreferences prefs =
                activity.getSharedPreferences("ValuesLayout", Context.MODE_PRIVATE);
        // Waits for both conditions: the JSON saved under "data" in "ValuesLayout" and the girl
        // card's name. Checking the preferences alone could read the cards before they are filled.
        TestSupport.waitFor(() -> !prefs.getString("data", "").isEmpty()
                && ((TextView) activity.findViewById(R.id.girlEngName)).length() > 0);

        // The saved value is a JSON array of two objects, boy at index 0 and girl at index 1, each
        // with the English, Meaning, Urdu and NameID keys that the cards and the details intent
        // use.
        JSONArray pair = new JSONArray(prefs.getString("data", ""));
        JSONObject boy = pair.getJSONObject(0);
        JSONObject girl = pair.getJSONObject(1);
        TextView boyName = (TextView) activity.findViewById(R.id.boyEngName);
        assertEquals(boy.getString("English"), boyName.getText().toString());
        assertEquals("Meaning : " + girl.getString("Meaning"),
                ((TextView) activity.findViewById(R.id.girlEngMeaning)).getText().toString());
        assertEquals(girl.getString("Urdu"),
                ((TextView) activity.findViewById(R.id.girlUrduName)).getText().toString());

        // Tapping the boy card should open DefinitionActivity with a link ending in the boy's
        // NameID, his English name, and isBoy true; the false default makes a missing extra fail
        // the test.
        boyName.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefinitionActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("http://app.prinero.com/namedetail.aspx?id=" + boy.getString("NameID"),
                details.getStringExtra("link"));
        assertEquals(boy.getString("English"), details.getStringExtra("word"));
        assertTrue(details.getBooleanExtra("isBoy", false));
    }

    @Test
    public void trendingNotificationFlagOpensPopularNames() {
        // A true "flag" extra opens TrendingFragment, tagged "popular_boy", in place of the home
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("flag", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof TrendingFragment);
        assertEquals("popular_boy", fragment.getTag());
    }

    @Test
    public void menuOpensAboutAndWord() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // clickMenuItem calls the options-item handler directly, without opening the menu.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        View about = shown(activity).getView();
        assertTrue(((TextView) about.findViewById(R.id.textView1)).getText().toString()
                .startsWith("Acme English Urdu Dictionary"));
        // getUrls counts URL spans, so the link text must carry exactly one link.
        assertEquals(1, ((TextView) about.findViewById(R.id.link)).getUrls().length);

        shadowOf(activity).clickMenuItem(R.id.action_word);
        assertTrue(shown(activity) instanceof WordFragment);
        // Opening the word screen shows a toast with the connection state; Robolectric's default
        // network reads as connected.
        assertEquals("Internet Connected", ShadowToast.getTextOfLatestToast());
    }
}
