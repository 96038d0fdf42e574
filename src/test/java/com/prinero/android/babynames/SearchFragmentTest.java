/*
 * Checks name search on the home screen and the bundled name database behind it. The typing test
 * sets text in the search box, idles so the filter publishes, reads the suggestions through the
 * adapter, then picks the first to start a search. The switch test checks the hint and horizontal
 * gravity for both switch states. The last two tests call DataBaseHelper directly, the second
 * after a helper whose context lacked the database asset, to show that the next helper on the real
 * context still answers.
 */
package com.prinero.android.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Gravity;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Switch;

import com.prinero.android.babynames.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Copies the adapter's items in position order so they can be compared with a List through
     * equals; an empty adapter gives an empty list.
     */
    private static List<Object> items(ListAdapter adapter) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void typingListsMatchingNamesAndPickingOneSearches() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AutoCompleteTextView box = (AutoCompleteTextView) activity.findViewById(R.id.wordSearch);

        box.setText("muh");
        // AutoCompleteTextView publishes filter results through the main looper, so the adapter
        // stays empty until it idles.
        shadowOf(Looper.getMainLooper()).idle();
        // "Muhammad Ali" is expected before "Muhammad", the order the suggestions come in, not
        // alphabetical order.
        assertEquals(Arrays.<Object>asList("Muhammad Ali", "Muhammad"), items(box.getAdapter()));
        assertTrue(box.isPopupShowing());

        box.setListSelection(0);
        // With selection 0, performCompletion fills the box with the first suggestion and fires
        // the item click, which starts the search for that name.
        box.performCompletion();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Muhammad Ali", search.getStringExtra("query"));
    }

    @Test
    public void urduSwitchTurnsHintAndDirection() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AutoCompleteTextView box = (AutoCompleteTextView) activity.findViewById(R.id.wordSearch);
        Switch urdu = (Switch) activity.findViewById(R.id.urduONOFF);

        urdu.setChecked(true);
        assertEquals("نام تلاش کریں", box.getHint().toString());
        // Masking keeps only the horizontal bits, so vertical gravity set on the box does not
        // affect the comparison.
        assertEquals(Gravity.RIGHT, box.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        urdu.setChecked(false);
        assertEquals("Search Names", box.getHint().toString());
        assertEquals(Gravity.LEFT, box.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void localNamesMatchByPrefixUpToTen() {
        DataBaseHelper db = new DataBaseHelper(Robolectric.setupActivity(MainActivity.class));
        // Suggestions come from every name, ten at the most; '_' stands for the space.
        assertEquals(10, db.getSuggestionSearch("a").size());
        assertEquals(Arrays.asList("Noor Fatima"), db.getSuggestionSearch("noor_"));
        // Related names: the gender's table only, by the first letters.
        assertEquals(3, db.getAllBoyAndGirlRelevantNames(true, "Ah").size());
        assertTrue(db.getAllBoyAndGirlRelevantNames(false, "Ah").isEmpty());
        assertEquals(4, db.getAllBoyAndGirlLikeQuery(false, "Ay").size());
    }

    @Test
    public void failedDatabaseCopyIsMadeAgainByTheNextHelper() {
        Context app = RuntimeEnvironment.getApplication();
        // Assets without the database: the first copy fails.
        new DataBaseHelper(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        // A new helper on the app context copies again and answers as the typing test does, so a
        // failed copy leaves nothing that blocks the next one.
        assertEquals(Arrays.asList("Muhammad Ali", "Muhammad"),
                new DataBaseHelper(app).getSuggestionSearch("muh"));
    }
}
