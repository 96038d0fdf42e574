// Stand-in for the Google Mobile Ads SDK's PublisherInterstitialAd, written for this project; it
// does no network work and shows nothing. A load always succeeds with a blank ad, reported later
// on the main thread; showing it uses it up and reports it closed at once.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

    private static int shownCount;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String adUnitId;

    private AdListener adListener;

    private boolean loading;

    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(PublisherAdRequest request) {
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shownCount++;
        AdListener listener = adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /** For tests: how many times any interstitial was shown in this process. */
    public static int getShownCount() {
        return shownCount;
    }
}
