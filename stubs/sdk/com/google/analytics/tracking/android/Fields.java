// Stand-in for the Google Analytics v3 SDK's Fields, written for this project; it does no
// network work.
package com.google.analytics.tracking.android;

public class Fields {

    public static final String SCREEN_NAME = "&cd";

    private Fields() {
    }
}
