/*
 * Sets a fixed Facebook application id, then initialises the Facebook SDK so it picks up that id,
 * and turns on app-event logging when the process starts.
 */
package com.prinero.android.babynames;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }
}
