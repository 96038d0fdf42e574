/*
 * Wraps the private preferences file "Urdu Dictionary". The preferences and editor fields are
 * static, so each new instance rebinds them for every instance, and each setter commits at once.
 */
package com.prinero.android.babynames;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHandler {
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    public final static String NOTI_NUMBER = "noti_number";
    public final static String NOTIFY_NUMBER = "notify_number";
    public final static String SUBSCRIPTION_NAME = "subscribe_name";

    public PreferencesHandler(Context c) {
        pref = c.getSharedPreferences("Urdu Dictionary", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Reads the same NOTI_NUMBER key as getNotiNumber, so the click count and the notification
     * number are one stored value; 1 when unset.
     */
    public int getClickNumber() {
        return pref.getInt(NOTI_NUMBER, 1);
    }

    public void setClickNumber(int value) {
        editor.putInt(NOTI_NUMBER, value);
        // commit writes synchronously, so the new value is on disk before the call returns.
        editor.commit();
    }

    public int getNotiNumber() {
        return pref.getInt(NOTI_NUMBER, 1);
    }

    public void setNotiNumber(int value) {
        editor.putInt(NOTI_NUMBER, value);
        editor.commit();
    }

    public String getSubscription() {
        // Returns "Weekly" when no subscription has been stored.
        return pref.getString(SUBSCRIPTION_NAME, "Weekly");
    }

    public void setSubscription(String value) {
        editor.putString(SUBSCRIPTION_NAME, value);
        editor.commit();
    }
}
