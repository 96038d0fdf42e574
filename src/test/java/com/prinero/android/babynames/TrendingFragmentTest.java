/*
 * Robolectric tests of the popular-names screen against the names server replacement, started once
 * for the class. One test loads the girls' list, retries it and taps a row; the other recreates
 * the activity while the list is loading and expects the boys' list to arrive anyway.
 */
package com.prinero.android.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrendingFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /**
     * Polls until content_frame holds a TrendingFragment whose container has rows. It then reads
     * the container from the activity, so after a retry or a recreation it returns whichever list
     * is current.
     */
    private static LinearLayout loadedList(final MainActivity activity) throws Exception {
        TestSupport.waitFor(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return shown instanceof TrendingFragment && shown.getView() != null
                    && ((LinearLayout) shown.getView().findViewById(R.id.container)).getChildCount() > 0;
        });
        return (LinearLayout) activity.findViewById(R.id.container);
    }

    @Test
    public void popularGirlsListRetryAndTap() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.popGirls).performClick();
        LinearLayout list = loadedList(activity);

        assertEquals("Popular Girl Names",
                ((TextView) activity.findViewById(R.id.trending)).getText().toString());
        assertEquals(6, list.getChildCount());
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.englishName);
        assertEquals("Ayesha", first.getText().toString());
        // The girls' list is expected to draw the English name in pink, rgb(233, 79, 132).
        assertEquals(Color.rgb(233, 79, 132), first.getCurrentTextColor());

        activity.findViewById(R.id.retry).performClick();
        // The retry's work is posted, so the looper runs before the wait for the reloaded list.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout reloaded = loadedList(activity);
        // A different container object shows the retry rebuilt the list view rather than keeping
        // the old rows.
        assertNotSame(list, reloaded);
        assertEquals(6, reloaded.getChildCount());

        reloaded.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefinitionActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("http://app.namefinder.example/namedetail.aspx?id=101",
                details.getStringExtra("link"));
        assertEquals("Ayesha", details.getStringExtra("word"));
        assertEquals(false, details.getBooleanExtra("isBoy", true));
    }

    @Test
    public void turningTheScreenWhileLoadingStillLoadsTheList() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.popBoys).performClick();
        // Running the pending transaction attaches the popular-boys fragment now, so its load is
        // already under way when the activity is recreated.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // The first download's fragment leaves with the old activity before the reply is back.
        screen.recreate();

        // screen.get() now returns the recreated activity, whose own fragment must still show all
        // six boys.
        assertEquals(6, loadedList(screen.get()).getChildCount());
    }
}
