// Stand-in for the Facebook Android SDK's AppEventsLogger, written for this project; it does no
// network work.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
