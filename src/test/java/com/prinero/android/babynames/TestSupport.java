package com.prinero.android.babynames;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import namesserver.NamesServer;

/**
 * Shared by the tests: the names server replacement, and a bounded wait for the app's
 * background work (AsyncTask runs on a real thread, its results reach the main looper).
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        NamesServer.start();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
