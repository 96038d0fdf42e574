// Stand-in for the Google Mobile Ads SDK's PublisherAdView, written for this project; it does no
// network work and shows nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PublisherAdView extends FrameLayout {

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The blank ad always "loads"; with no listener to tell, there is nothing else to do. */
    public void loadAd(PublisherAdRequest request) {
    }
}
