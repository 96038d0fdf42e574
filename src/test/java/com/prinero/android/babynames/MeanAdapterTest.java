/*
 * Builds rows straight from the two meaning adapters with getView and checks the text and speaker
 * buttons each row shows. MeanAdapter2 rows hold media players for their voice URLs, and
 * ShadowMediaPlayer gets media info from a provider that each test sets. The first test makes that
 * provider wait on a latch until both rows exist, then polls until the speakers have click
 * listeners. The second records every player created and checks that replacing the content view
 * releases them all. The third checks a plain MeanAdapter row.
 */
package com.prinero.android.babynames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MeanAdapterTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void meanAdapter2RowsHideUrduSpeakerWithoutUrduVoice() throws Exception {
        // The players prepare on threads of their own; hold them until getView has set the
        // prepared listeners, then wait for the speakers to be wired.
        CountDownLatch rowsBuilt = new CountDownLatch(1);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                // Each source lookup blocks here until countDown; an interrupt fails the test
                // instead of letting preparation go ahead early.
                rowsBuilt.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo();
        });
        String voice = "http://127.0.0.1/voice.mp3";
        // Row 0 has a roman form and a voice URL only in its fourth argument; row 1 has a null
        // roman form and the URL only in its fifth. The assertions tie an empty fifth argument to
        // a hidden Urdu speaker.
        MeanAdapter2 adapter = new MeanAdapter2(ctx, R.layout.custom, Arrays.asList(
                new GetMeaning2("Ali", "علی", "Aly", voice, ""),
                new GetMeaning2("Sara", "سارہ", null, "", voice)), null);
        ListView parent = new ListView(ctx);

        View row = adapter.getView(0, null, parent);
        View row2 = adapter.getView(1, null, parent);
        // The latch is released only after both getView calls, so both prepared listeners are
        // already in place.
        rowsBuilt.countDown();
        TestSupport.waitFor(() -> row.findViewById(R.id.engSpeaker).hasOnClickListeners()
                && row2.findViewById(R.id.engSpeaker).hasOnClickListeners()
                && row2.findViewById(R.id.urduSpeaker).hasOnClickListeners());

        assertEquals("Ali", text(row, R.id.english1));
        assertEquals("(Aly)", text(row, R.id.roman));
        assertEquals("علی", text(row, R.id.urdu1));
        assertEquals(View.GONE, row.findViewById(R.id.urduSpeaker).getVisibility());
        // A null roman form shows as empty text, while a present one is wrapped in parentheses, as
        // in (Aly).
        assertEquals("", text(row2, R.id.roman));
        assertEquals("سارہ", text(row2, R.id.urdu1));
        assertEquals(View.VISIBLE, row2.findViewById(R.id.urduSpeaker).getVisibility());
    }

    @Test
    public void meanAdapter2RowsReleaseTheirPlayersWhenTheListGoes() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Every player the adapter creates is recorded here; a CopyOnWriteArrayList lets the list
        // be added to and read safely from different threads.
        final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String voice = "http://127.0.0.1/voice.mp3";
        Activity activity = Robolectric.setupActivity(Activity.class);
        final ListView list = new ListView(activity);
        list.setAdapter(new MeanAdapter2(activity, R.layout.custom, Arrays.asList(
                new GetMeaning2("Ali", "علی", "Aly", voice, voice)), null));
        activity.setContentView(list);
        // Waiting for the Urdu speaker's listener means both players of the single row have been
        // set up.
        TestSupport.waitFor(() -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.urduSpeaker).hasOnClickListeners());

        // Replacing the content view detaches the list; after idling, both players, one per voice
        // URL of the one row, must be in END, the state a released player reaches.
        activity.setContentView(new View(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void meanAdapterRowShowsEnglishRomanUrdu() {
        View row = new MeanAdapter(ctx, R.layout.custom,
                Arrays.asList(new GetMeaning("Ali", "علی", "Aly")), null)
                .getView(0, null, new ListView(ctx));
        assertEquals("Ali", text(row, R.id.english1));
        assertEquals("(Aly)", text(row, R.id.roman));
        assertEquals("علی", text(row, R.id.urdu1));
    }
}
