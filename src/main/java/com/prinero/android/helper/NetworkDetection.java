package com.prinero.android.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device-level connectivity check, read from the active network's state.
 */
public class NetworkDetection {

    private Context context;

    public NetworkDetection(Context context) {
        this.context = context;
    }

    /**
     * True while the active network is connected or about to be.
     */
    public boolean isConnectingToInternet() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * True only when the active network is connected.
     */
    public boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo();
    }
}
