/*
 * Builds one list row per GetMeaning2 like MeanAdapter does, and adds speaker buttons that play
 * the English and Urdu pronunciations from URLs. For each URL a MediaPlayer is prepared on its own
 * background thread. The speaker button gets its click listener only once that player reports it
 * is prepared, so a tap before then does nothing. An empty Urdu URL hides the Urdu button and
 * makes no player. releaseWithRow ties each player's life to its row being attached to the window.
 */
package com.prinero.android.babynames;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prinero.android.helper.Farsi;

import java.io.IOException;
import java.util.List;

public class MeanAdapter2 extends ArrayAdapter<GetMeaning2> {
    private int resource;
    Typeface tf;
    Context context;

    public MeanAdapter2(Context context, int _resource, List<GetMeaning2> items,
                        Typeface t) {
        super(context, _resource, items);
        this.tf = t;
        resource = _resource;
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        GetMeaning2 mn = getItem(position);

        LayoutInflater layoutInf = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = layoutInf.inflate(resource, null);

        TextView eng = (TextView) rowView.findViewById(R.id.english1);
        TextView roman = (TextView) rowView.findViewById(R.id.roman);
        TextView urdu = (TextView) rowView.findViewById(R.id.urdu1);

        Typeface tfr = Typeface.createFromAsset(this.context.getAssets(),
                "droid_sans.ttf");
        Typeface tfu = Farsi.GetFarsiFont(this.context);

        // Final so the listeners inside the anonymous classes below can reach these buttons.
        final ImageButton PlayEnglish = (ImageButton) rowView.findViewById(R.id.engSpeaker);
        final ImageButton PlayUrdu = (ImageButton) rowView.findViewById(R.id.urduSpeaker);

        // urduURL must not be null, as the check below calls equalsIgnoreCase on it.
        final String engURL = mn.getVoice();
        final String urduURL = mn.getUrVoice();

        // Each getView call makes new players and threads, so a scrolled row prepares its audio
        // again; the players are released when the row leaves the window.
        final MediaPlayer engPlayer = new MediaPlayer();
        releaseWithRow(rowView, engPlayer);
        // prepare blocks until the stream is ready, so it runs off the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    engPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    engPlayer.setDataSource(engURL);
                    engPlayer.prepare();

                } catch (IOException | IllegalStateException e) {
                    // A failed prepare is only logged, and the English button then never gets a
                    // click listener.
                    e.printStackTrace();
                }
            }
        });

        thread.start();

        // Wiring the click listener here, not at row build time, keeps start from being called on
        // an unprepared player.
        engPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                PlayEnglish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        engPlayer.start();
                    }
                });
            }
        });

        // An empty URL means there is no Urdu recording: the button is removed from layout and no
        // player or thread is made.
        if (urduURL.equalsIgnoreCase("")) {
            PlayUrdu.setVisibility(View.GONE);
        } else {
            final MediaPlayer urduPlayer = new MediaPlayer();
            releaseWithRow(rowView, urduPlayer);
            //Playing Audio of Urdu Word

            Thread thread2 = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        urduPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        urduPlayer.setDataSource(urduURL);
                        urduPlayer.prepare();

                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

            thread2.start();

            urduPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    PlayUrdu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            urduPlayer.start();
                        }
                    });
                }
            });
        }

        // The text views are filled the same way as in MeanAdapter, with the Farsi helper's font
        // for English.
        eng.setTypeface(tfu);
        eng.setText(mn.getMeaningName());


        if (mn.getMeanRoman() != null) {
            roman.setText("(" + mn.getMeanRoman() + ")");
        }

        // Below API 14 the Urdu text is passed through Farsi.Convert and shown in the Farsi font;
        // otherwise it is shown as stored in droid_sans.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            urdu.setTypeface(tfu);
            urdu.setText(Farsi.Convert(mn.getMeanUrdu()));
        } else {
            urdu.setTypeface(tfr);
            urdu.setText(mn.getMeanUrdu());
        }
        return rowView;
    }

    /**
     * Releases the player once its row leaves the window, as when the list drops the row or goes
     * away. A row dropped before its player was prepared ends the preparing thread with an
     * IllegalStateException, which that thread catches.
     */
    private static void releaseWithRow(View row, final MediaPlayer player) {
        // Called once per player, so a row with both recordings carries two listeners, each
        // releasing its own player.
        row.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                player.release();
            }
        });
    }
}
