// Stand-in for the Facebook Android SDK's FacebookSdk, written for this project; it does no
// network work.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static String applicationId;

    private static boolean initialized;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
