// Stand-in for the Google Mobile Ads SDK's PublisherAdRequest, written for this project; it does
// no network work.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
