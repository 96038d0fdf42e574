/*
 * Robolectric tests of the all-names screen: one drives it from the home screen through paging,
 * the letter bar and a tap that opens the detail screen, and the other binds rows of the two
 * name-list adapters by hand to check their background striping. The main looper is idled after
 * each action so that posted work and layout finish before the views are read.
 */
package com.prinero.android.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prinero.android.adapters.AllNamesAdapter;
import com.prinero.android.adapters.AllNamesReadMoreAdapter;
import com.prinero.android.models.GenericName;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrendingForAllFragmentTest {

    /**
     * Reads the English name of the i-th laid-out child, so i counts rows on screen, not adapter
     * positions.
     */
    private static String name(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.englishName)).getText().toString();
    }

    @Test
    public void allGirlsPagesLettersAndTap() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btnAllGirls).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All Girl Names",
                ((TextView) activity.findViewById(R.id.trending)).getText().toString());
        RecyclerView names = (RecyclerView) activity.findViewById(R.id.rvNames);
        // The fragment is looked up by the tag the click should add it under, and its nameList is
        // read below to check each loaded name's gender.
        TrendingForAllFragment fragment = (TrendingForAllFragment)
                activity.getSupportFragmentManager().findFragmentByTag("all_girl");

        // Fewer than 24 rows means only a first page was loaded, which leaves the scrolling below
        // something to fetch.
        assertTrue(names.getAdapter().getItemCount() < 24);
        // Scrolling to the end loads the next pages until all 24 girls are listed.
        for (int i = 0; i < 5; i++) {
            // Each pass scrolls to the current last row and then idles; five passes are only a
            // bound, and the assertion after the loop expects 24 rows by then.
            names.scrollToPosition(names.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(24, names.getAdapter().getItemCount());
        for (int i = 0; i < fragment.nameList.size(); i++) {
            assertEquals("Girl", fragment.nameList.get(i).getGender());
        }

        RecyclerView letters = (RecyclerView) activity.findViewById(R.id.rvAlphabet);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // letter at position 25 is scrolled into view and laid out before it is tapped.
        letters.scrollToPosition(25);
        shadowOf(Looper.getMainLooper()).idle();
        letters.findViewHolderForAdapterPosition(25).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, names.getAdapter().getItemCount());
        assertTrue(name(names, 0).startsWith("Z"));

        // The tap should start DefinitionActivity with the shown name, the detail link carrying
        // that name's id, and isBoy false for a girl.
        names.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefinitionActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(name(names, 0), details.getStringExtra("word"));
        assertEquals("http://app.namefinder.example/namedetail.aspx?id=110",
                details.getStringExtra("link"));
        assertEquals(false, details.getBooleanExtra("isBoy", true));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void rowsStripeByPositionWhateverTheBindOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        GenericName name = new GenericName();
        name.setName("Ayla");
        name.setGender("Girl");
        // The same name twice gives two rows that differ only by position, so any change in colour
        // must come from the position.
        List<GenericName> names = Arrays.asList(name, name);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Related names (AllNamesAdapter) and all names (AllNamesReadMoreAdapter).
        for (RecyclerView.Adapter adapter : Arrays.<RecyclerView.Adapter>asList(
                new AllNamesAdapter(activity, names, null, null),
                new AllNamesReadMoreAdapter(list, names, activity, null, null))) {
            // A single holder is bound to position 1 and then to position 0, so a background left
            // over from the first bind would fail the second check.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, 1);
            assertEquals(Color.WHITE, ((ColorDrawable) row.itemView.getBackground()).getColor());
            adapter.bindViewHolder(row, 0);
            assertEquals(Color.rgb(240, 240, 255),
                    ((ColorDrawable) row.itemView.getBackground()).getColor());
        }
    }
}
