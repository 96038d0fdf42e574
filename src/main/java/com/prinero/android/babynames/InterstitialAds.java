/*
 * Keeps one shared interstitial ad, its request and a preferences handler in static fields, so
 * init must run before any other method touches them. requestNewInterstitial starts a load only
 * when none is loading or loaded, and the listener from addListner reloads after each close and
 * shows only the first ad that loads. displayInterstitial counts calls in preferences and shows
 * the shared ad on the count of 6. showAds and showInterstitialAds work apart from that state,
 * building a one-off ad that shows as soon as it loads.
 */
package com.prinero.android.babynames;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class InterstitialAds {

    public static PublisherInterstitialAd ads;

    public static PublisherAdRequest adRequest;

    /**
     * Cleared by the first onAdLoaded, so the listener shows an ad by itself only once per
     * process.
     */
    public static boolean firstTime = true;

    public static PreferencesHandler ph;

    public static int seconds = 40, timer = 90; // 90 Second For timer

    /**
     * Runs for 90000 ms with a tick each 1000 ms: each tick sets seconds to 1, and finishing sets
     * it back to 40.
     */
    public static CountDownTimer countDownTimer = new CountDownTimer(timer * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            seconds = 1;
        }

        @Override
        public void onFinish() {
            seconds = 40;
        }
    };

    /**
     * Creates the ad, its reusable request and the preferences handler, then starts the first
     * load.
     */
    public static void init(Context c) {
        ads = new PublisherInterstitialAd(c);
        ads.setAdUnitId("YOUR_AD_UNIT_ID");
        adRequest = new PublisherAdRequest.Builder().build();
        ph = new PreferencesHandler(c);
        requestNewInterstitial();
    }

    public static void addListner() {
        ads.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Loads the next ad right after one is closed, so displayInterstitial can find one
                // ready.
                requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!firstTime)
                    return;
                ads.show();
                firstTime = false;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("Tariq", "ADS FAILED  " + i);
            }
        });
    }

    public static void requestNewInterstitial() {

        // Skips the request while one is in flight or an ad is still unshown, so repeated calls
        // start at most one load.
        if (ads.isLoading() || ads.isLoaded())
            return;
        ads.loadAd(adRequest);
    }

    public static void displayInterstitial() {

        // The count starts at 1 when unset: calls at 1 to 5 raise it to 6, and the next call shows
        // the ad and resets it to 1. If no ad is loaded the count stays at 6, so each later call
        // tries again.
        if (ph.getClickNumber() == 6) {
            if (ads.isLoaded()) {
                ads.show();
                ph.setClickNumber(1);
            }
        } else {
            int x = ph.getClickNumber();
            x++;
            ph.setClickNumber(x);
        }

    }

    public static void goingBack() {
        // Drops the listener from addListner only while a load is in progress.
        if (ads.isLoading())
            ads.setAdListener(null);
    }

    public static void showAds(final Activity act, int timeSec) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitialAds(act);
            }
        }, (timeSec * 1000));
    }

    public static void showInterstitialAds(final Activity act) {

        // A new ad object each call, with its own unit id, so it never touches the shared ad or
        // the click count.
        final PublisherInterstitialAd mInterstitialAd = new PublisherInterstitialAd(act);
        mInterstitialAd.setAdUnitId("YOUR_IN_APP_INTERSTITIAL_AD_UNIT_ID");

        PublisherAdRequest adRequestInter = new PublisherAdRequest.Builder().build();

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        mInterstitialAd.loadAd(adRequestInter);

    }
}
