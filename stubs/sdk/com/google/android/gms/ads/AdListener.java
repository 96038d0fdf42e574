// Stand-in for the Google Mobile Ads SDK's AdListener, written for this project; it does no
// network work.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
