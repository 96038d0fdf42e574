/*
 * Drives the favourites and recents screens of the main activity through real clicks, and checks
 * both the lists shown and the rows left in the store. Each screen test seeds a DatabaseHandler
 * built on the same activity and opens a screen by clicking its button. It then lays the list out
 * so its rows exist as children, reads the words back, and taps, edits or clears before checking
 * the store again. The last test checks the store alone: a duplicate favourite is refused, and
 * recents keep twenty words, newest first, with a repeated word moved to the top.
 */
package com.prinero.android.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.android.babynames.database.DatabaseHandler;
import com.prinero.android.babynames.database.Favorite;
import com.prinero.android.babynames.database.Recents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesRecentsTest {

    /**
     * Set at the start of each screen test; every helper below reads it, so they work only after
     * it is assigned.
     */
    private MainActivity activity;

    /**
     * Clicks the view, then idles the main looper so the fragment transaction commits; without the
     * idle the content frame would still hold the previous fragment.
     */
    private Fragment open(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private ListView list(int id) {
        ListView lv = (ListView) activity.findViewById(id);
        // A ListView creates child rows only once it is measured and laid out; without this,
        // getChildCount is 0 and shown() returns an empty list. A 1000 by 2000 pixel box leaves
        // room for all three seeded rows.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1000, 2000);
        return lv;
    }

    /**
     * Reads the view with textId from each laid-out row, top to bottom, so it sees only rows that
     * list() has made children.
     */
    private List<String> shown(ListView lv, int textId) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            words.add(((TextView) lv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return words;
    }

    private void assertTapSearches(ListView lv, int row, String word) {
        // The tap should start SearchResultActivity with the row's word as the "query" extra; if
        // nothing was started, getNextStartedActivity gives null and the next line throws.
        lv.performItemClick(lv.getChildAt(row), row, row);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(word, started.getStringExtra("query"));
    }

    @Test
    public void favouritesListTapEditAndDeleteChecked() {
        activity = Robolectric.setupActivity(MainActivity.class);
        DatabaseHandler db = new DatabaseHandler(activity);
        for (String w : new String[]{"Ali", "Sara", "Zain"}) {
            db.addFavorite(new Favorite(w));
        }

        assertTrue(open(R.id.favlayout) instanceof FavoriteFragment);
        ListView lv = list(R.id.favoritelist);
        assertEquals(Arrays.asList("Ali", "Sara", "Zain"), shown(lv, R.id.word));
        assertTapSearches(lv, 1, "Sara");

        assertTrue(open(R.id.editbtn) instanceof EditFavoriteFragment);
        lv = list(R.id.editfavoritelist);
        // Ali is checked through its checkbox and Zain through a row tap, while Sara stays
        // unchecked, so the delete below should leave only Sara.
        lv.getChildAt(0).findViewById(R.id.cb1).performClick();   // the checkbox itself
        lv.performItemClick(lv.getChildAt(2), 2, 2);              // the row
        assertTrue(((CheckBox) lv.getChildAt(2).findViewById(R.id.cb1)).isChecked());

        assertTrue(open(R.id.deletebtn) instanceof EditFavoriteFragment);
        // The edit list reads its words from the checkbox text, and after the delete it must agree
        // with the store.
        assertEquals(Arrays.asList("Sara"), shown(list(R.id.editfavoritelist), R.id.cb1));
        assertFalse(db.check("Ali") || db.check("Zain"));
        assertTrue(db.check("Sara"));
    }

    @Test
    public void recentsNewestFirstTapEditAndClearAll() {
        activity = Robolectric.setupActivity(MainActivity.class);
        DatabaseHandler db = new DatabaseHandler(activity);
        for (String w : new String[]{"Ali", "Sara", "Zain"}) {
            db.addLimitRecent(new Recents(w));
        }

        assertTrue(open(R.id.reclayout) instanceof RecentFragment);
        ListView lv = list(R.id.recentlist);
        // Recents added in the order Ali, Sara, Zain come back reversed, newest first, so row 0 is
        // Zain.
        assertEquals(Arrays.asList("Zain", "Sara", "Ali"), shown(lv, R.id.word));
        assertTapSearches(lv, 0, "Zain");

        assertTrue(open(R.id.editbtn) instanceof EditRecentFragment);
        assertEquals(Arrays.asList("Zain", "Sara", "Ali"), shown(list(R.id.editrecentlist), R.id.cb1));

        // Clear all goes back to the recents screen with an empty adapter and an empty store.
        assertTrue(open(R.id.clearbtn) instanceof RecentFragment);
        assertEquals(0, list(R.id.recentlist).getAdapter().getCount());
        assertTrue(db.GetAllRecents().isEmpty());
    }

    @Test
    public void storeRules() {
        DatabaseHandler db = new DatabaseHandler(Robolectric.setupActivity(MainActivity.class));
        assertTrue(db.addFavorite(new Favorite("Ali")));
        assertFalse(db.addFavorite(new Favorite("Ali")));
        assertEquals(1, db.GetAllFavorites().size());
        assertTrue(db.check("Ali"));
        assertFalse(db.check("Sara"));

        // Adds w0 to w20, which is 21 words and one over the limit of twenty, so the oldest word,
        // w0, should be dropped.
        for (int i = 0; i <= 20; i++) {
            db.addLimitRecent(new Recents("w" + i));
        }
        // Re-adding w5 moves it to the front without a second copy, so the list reads w5, w20, w19
        // and so on, twenty in all; indexOf equal to lastIndexOf proves there is a single copy.
        db.addLimitRecent(new Recents("w5"));
        List<String> words = new ArrayList<>();
        for (Recents r : db.GetAllRecents()) {
            words.add(r.getRecent());
        }
        assertEquals(20, words.size());
        assertEquals("w5", words.get(0));
        assertEquals("w20", words.get(1));
        assertEquals(words.indexOf("w5"), words.lastIndexOf("w5"));
        assertFalse(words.contains("w0"));
    }
}
