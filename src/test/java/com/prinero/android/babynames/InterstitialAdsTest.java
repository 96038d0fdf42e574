/*
 * Checks the static interstitial-ad helper against the ads library's test double, counting shows
 * through PublisherInterstitialAd.getShownCount. The helper keeps a click counter in
 * PreferencesHandler: each displayInterstitial call moves it from 1 up to 6. The call made at 6
 * shows a loaded ad and resets the counter to 1, or stays at 6 while no ad is loaded. idle lets a
 * pending load finish, and because firstTime is static, each test sets it and measures shows
 * against the count read at its own start.
 */
package com.prinero.android.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * firstTime is set before init and addListner run, because the listener decides from it
     * whether the first ad that loads shows itself.
     */
    private static void startAds(Context c, boolean firstTime) {
        InterstitialAds.firstTime = firstTime;
        InterstitialAds.init(c);
        InterstitialAds.addListner();
    }

    @Test
    public void everySixthCallShowsLoadedAdElseWaitsAtSix() {
        PreferencesHandler ph = new PreferencesHandler(ctx);
        ph.setClickNumber(1);
        startAds(ctx, false);
        idle();
        int shown = PublisherInterstitialAd.getShownCount();

        // Starting from 1, five calls take the counter through 2 to 6 without showing anything.
        for (int expected = 2; expected <= 6; expected++) {
            InterstitialAds.displayInterstitial();
            assertEquals(expected, ph.getClickNumber());
        }
        assertEquals(shown, PublisherInterstitialAd.getShownCount());
        // This call finds the counter at 6 with an ad loaded, so it shows the ad and resets the
        // counter to 1.
        InterstitialAds.displayInterstitial();
        assertEquals(shown + 1, PublisherInterstitialAd.getShownCount());
        assertEquals(1, ph.getClickNumber());

        // Closing the ad asked for the next one, which has not loaded yet.
        for (int i = 0; i < 6; i++) {
            // Five of these calls reach 6, and the sixth, with nothing loaded, leaves the counter
            // at 6 without a show.
            InterstitialAds.displayInterstitial();
        }
        assertEquals(6, ph.getClickNumber());
        assertEquals(shown + 1, PublisherInterstitialAd.getShownCount());
        // Idling lets the requested ad load, so the next call at 6 shows it and resets the
        // counter.
        idle();
        InterstitialAds.displayInterstitial();
        assertEquals(shown + 2, PublisherInterstitialAd.getShownCount());
        assertEquals(1, ph.getClickNumber());
    }

    @Test
    public void firstLoadShowsItselfUnlessGoingBack() {
        int shown = PublisherInterstitialAd.getShownCount();
        // With firstTime true, the first load shows itself once and clears the flag.
        startAds(ctx, true);
        idle();
        assertEquals(shown + 1, PublisherInterstitialAd.getShownCount());
        assertFalse(InterstitialAds.firstTime);

        startAds(ctx, true);
        // goingBack, called before the load completes, stops that first load from showing; the ad
        // is kept loaded instead.
        InterstitialAds.goingBack();
        idle();
        assertEquals(shown + 1, PublisherInterstitialAd.getShownCount());
        assertTrue(InterstitialAds.ads.isLoaded());
    }

    @Test
    public void showAdsShowsItsOwnAdAfterTheDelay() {
        InterstitialAds.firstTime = false;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        int shown = PublisherInterstitialAd.getShownCount();

        // The show is expected at exactly 1000 ms: at 999 ms nothing has shown, and one more
        // millisecond triggers it.
        InterstitialAds.showAds(activity, 1);
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(shown, PublisherInterstitialAd.getShownCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        // Idling after the timer runs whatever work the delayed task posted, before the show count
        // is read.
        idle();
        assertEquals(shown + 1, PublisherInterstitialAd.getShownCount());
        assertTrue(InterstitialAds.ads.isLoaded());   // the shared ad is left for the counter
    }
}
