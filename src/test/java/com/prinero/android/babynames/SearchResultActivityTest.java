/*
 * Runs SearchResultActivity on a query extra and checks the rows it builds from the local server
 * that TestSupport starts once for the class. search builds and fully starts the activity. error
 * then polls until either the error text or the names list has content, so rows are read only
 * after it returns. The tests cover English, Urdu, two-word and unmatched queries, the recent
 * entry saved for a query, the details intent of a tapped row, a search cancelled by a stop and
 * run again on restart, and the dialog shown with no network.
 */
package com.prinero.android.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.prinero.android.babynames.database.DatabaseHandler;

import java.net.InetAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    private static SearchResultActivity search(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("query", query);
        // setup takes the activity through create, start, resume and visible, so the search has
        // begun when this returns.
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static String error(SearchResultActivity activity) throws Exception {
        final TextView error = (TextView) activity.findViewById(R.id.error);
        // A failed or empty search writes the error text, and a successful one adds rows, so
        // polling for either keeps the wait from hanging; an empty string means success.
        TestSupport.waitFor(() -> error.length() > 0
                || ((LinearLayout) activity.findViewById(R.id.namesList)).getChildCount() > 0);
        return error.getText().toString();
    }

    private static TextView englishName(LinearLayout rows, int i) {
        return (TextView) rows.getChildAt(i).findViewById(R.id.englishName);
    }

    @Test
    public void englishQueryListsNamesAndSavesRecent() throws Exception {
        SearchResultActivity activity = search("ah");
        assertEquals("", error(activity));

        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.namesList);
        assertEquals(3, rows.getChildCount());
        assertEquals("Ahmed", englishName(rows, 0).getText().toString());
        // The first row is a boy's name, as the isBoy extra below confirms, and its English text
        // is rgb(49, 165, 181); the Urdu query's first row later uses rgb(233, 79, 132).
        assertEquals(Color.rgb(49, 165, 181), englishName(rows, 0).getCurrentTextColor());
        assertEquals("احمد",
                ((TextView) rows.getChildAt(0).findViewById(R.id.urduName)).getText().toString());
        // The query "ah" is stored in recents as "Ah", with its first letter upper-cased, and it
        // is the newest entry at index 0.
        assertEquals("Ah", new DatabaseHandler(activity).GetAllRecents().get(0).getRecent());

        rows.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefinitionActivity.class.getName(), details.getComponent().getClassName());
        // The details link ends with the tapped row's id, 1.
        assertEquals("http://app.namesapi.example/namedetail.aspx?id=1", details.getStringExtra("link"));
        assertEquals("Ahmed", details.getStringExtra("word"));
        assertTrue(details.getBooleanExtra("isBoy", false));
    }

    @Test
    public void urduQueryAndTwoWordQueryAndNoMatch() throws Exception {
        SearchResultActivity urdu = search("نور");
        assertEquals("", error(urdu));
        // A query in Urdu script turns the Urdu switch on; the English two-word query below leaves
        // it off.
        assertTrue(((Switch) urdu.findViewById(R.id.urduONOFF)).isChecked());
        LinearLayout rows = (LinearLayout) urdu.findViewById(R.id.namesList);
        assertEquals("Noor Fatima", englishName(rows, 0).getText().toString());
        assertEquals(Color.rgb(233, 79, 132), englishName(rows, 0).getCurrentTextColor());

        SearchResultActivity twoWords = search("muhammad ali");
        assertEquals("", error(twoWords));
        rows = (LinearLayout) twoWords.findViewById(R.id.namesList);
        // The two words match as one whole name, giving a single row.
        assertEquals(1, rows.getChildCount());
        assertFalse(((Switch) twoWords.findViewById(R.id.urduONOFF)).isChecked());

        assertEquals("No Results were Found!", error(search("xyz")));
    }

    @Test
    public void searchCancelledByStopRunsAgainOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("query", "ah");
        // Resolved beforehand, so that the stop interrupts the request and not the JVM's read of
        // the hosts file, whose failure the JVM would remember for the next requests.
        InetAddress.getByName("app.namesapi.example");
        ActivityController<SearchResultActivity> screen =
                Robolectric.buildActivity(SearchResultActivity.class, intent).create().start().resume();
        final SearchResultActivity activity = screen.get();
        // Waits until the task has left PENDING, so that the stop has a started task to cancel.
        TestSupport.waitFor(() -> activity.gl.getStatus() != AsyncTask.Status.PENDING);
        // pause and then stop, in lifecycle order; the stop is expected to cancel the task held in
        // gl.
        screen.pause().stop();
        assertTrue(activity.gl.isCancelled());

        // Restarting should run the search again; error waits for it, and the three rows of the
        // first test are expected.
        screen.restart().resume();
        assertEquals("", error(activity));
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.namesList)).getChildCount());
    }

    @Test
    public void offlineShowsNoConnectionDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; the dialog is read right after setup, so the
        // activity must show it while starting.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        search("ali");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
    }
}
