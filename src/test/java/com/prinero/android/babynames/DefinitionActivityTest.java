/*
 * Robolectric tests of DefinitionActivity against the test server that TestSupport starts once for
 * the class. Each screen is opened with the same three extras the name lists send (word, isBoy and
 * a detail link). Each test then waits until the details layout has children, which means the
 * fetched record is on screen. The tests cover the shown record and its related names, a fetch cut
 * off by a stop, the favourite star kept in DatabaseHandler, and sharing.
 */
package com.prinero.android.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.android.babynames.database.DatabaseHandler;

import java.net.InetAddress;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DefinitionActivityTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /**
     * Builds and resumes the screen, then polls until the details layout is filled, so callers can
     * read the views at once.
     */
    private static DefinitionActivity details(String word, int id, boolean isBoy) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefinitionActivity.class)
                .putExtra("word", word).putExtra("isBoy", isBoy)
                .putExtra("link", "http://app.namefinder.example/namedetail.aspx?id=" + id);
        final DefinitionActivity activity =
                Robolectric.buildActivity(DefinitionActivity.class, intent).setup().get();
        TestSupport.waitFor(() ->
                ((LinearLayout) activity.findViewById(R.id.details)).getChildCount() > 0);
        return activity;
    }

    private static String text(DefinitionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The drawable resource the background was created from, compared below with R.drawable.gray
     * or R.drawable.gold.
     */
    private static int background(ImageButton button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsRecordInGenderColoursAndRelatedNames() throws Exception {
        DefinitionActivity activity = details("Ahsan", 2, true);
        assertEquals("Ahsan", text(activity, R.id.engName));
        assertEquals("احسن", text(activity, R.id.urduName));
        assertEquals("Arabic", text(activity, R.id.engOrigin));
        assertEquals("لڑکا", text(activity, R.id.urduGender));
        assertEquals("Best, most beautiful", text(activity, R.id.engMeaning));
        assertEquals("7", text(activity, R.id.engLucky));
        // A boy's record shows its meaning in this colour.
        assertEquals(Color.rgb(84, 149, 160),
                ((TextView) activity.findViewById(R.id.engMeaning)).getCurrentTextColor());
        // The headings keep their whole label when the name fits on one line.
        assertEquals("Name", text(activity, R.id.engNameHeading).trim());
        assertEquals("نام", text(activity, R.id.urduNameHeading).trim());

        // Moves the main looper clock on two seconds so that delayed main-thread work has run
        // before the related list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView related = (RecyclerView) activity.findViewById(R.id.rvNames);
        // Measure and layout make the RecyclerView create its rows; before that, getChildAt would
        // return null.
        related.measure(0, 0);
        related.layout(0, 0, 480, 800);
        assertEquals(3, related.getAdapter().getItemCount());
        // Tapping the third related row is expected to open that name's detail screen as a boy's
        // name and to finish this one.
        related.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("Ahad", next.getStringExtra("word"));
        assertEquals("http://app.babynames.example/namedetail.aspx?id=3", next.getStringExtra("link"));
        assertTrue(next.getBooleanExtra("isBoy", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fetchCancelledByStopRunsAgainOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefinitionActivity.class)
                .putExtra("word", "Ahsan").putExtra("isBoy", true)
                .putExtra("link", "http://app.namefinder.example/namedetail.aspx?id=2");
        // Resolved beforehand, so that the stop interrupts the request and not the JVM's read of
        // the hosts file, whose failure the JVM would remember for the next requests.
        InetAddress.getByName("app.namefinder.example");
        // The screen is stopped before the fetch can finish, so the test sees the task cancelled.
        ActivityController<DefinitionActivity> screen =
                Robolectric.buildActivity(DefinitionActivity.class, intent).create().start().resume();
        final DefinitionActivity activity = screen.pause().stop().get();
        // gnd is the detail fetch, and the stop is expected to cancel it.
        assertTrue(activity.gnd.isCancelled());

        // Coming back must start the fetch again, fill the details and leave the progress dialog
        // closed.
        screen.restart().resume().visible();
        TestSupport.waitFor(() ->
                ((LinearLayout) activity.findViewById(R.id.details)).getChildCount() > 0);
        assertEquals("Ahsan", text(activity, R.id.engName));
        assertFalse(activity.pDialog.isShowing());
    }

    @Test
    public void starAddsAndRemovesFavourite() throws Exception {
        DefinitionActivity activity = details("Zara", 111, false);
        ImageButton star = (ImageButton) activity.findViewById(R.id.fav_btn);
        // The star is gray while the word is not a favourite; Robolectric gives each test a new
        // database, so Zara starts unfavoured.
        assertEquals(R.drawable.gray, background(star));

        star.performClick();
        assertEquals(R.drawable.gold, background(star));
        assertTrue(new DatabaseHandler(activity).check("Zara"));
        // A second screen for the same word starts gold, so the star reads its state from the
        // database rather than from the first screen.
        assertEquals(R.drawable.gold, background(
                (ImageButton) details("Zara", 111, false).findViewById(R.id.fav_btn)));

        // A second tap removes the word from the favourites again.
        star.performClick();
        assertEquals(R.drawable.gray, background(star));
        assertFalse(new DatabaseHandler(activity).check("Zara"));
    }

    @Test
    public void shareSendsNameAndRecordUrl() throws Exception {
        DefinitionActivity activity = details("Hira", 113, false);
        activity.findViewById(R.id.share_btn).performClick();

        // Sharing goes through a chooser that wraps the send intent in EXTRA_INTENT; the subject
        // is the name and the text is a record URL built from the id.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hira", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://app.namefinder.example/name/113", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
