/*
 * Classifies the current connection from the active network that the connectivity service reports,
 * then folds that code into a two-value label. Only getConnectivityStatus queries the system, and
 * the three string methods all route through getConnectivityStatusString, so they always agree.
 */
package com.dranevia.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity of the device: 1 on Wi-Fi, 2 on any other connected network, 0 offline. The
 * string forms are the literals "ONLINE" and "OFFLINE".
 */
public class NetworkTypeHelper {

    public static int TYPE_NOT_CONNECTED = 0;
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network and one that exists but is not connected both fall through to
        // TYPE_NOT_CONNECTED.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    public static String getConnectivityStatusString(Context context) {
        if (getConnectivityStatus(context) == TYPE_NOT_CONNECTED)
            return "OFFLINE";
        return "ONLINE";
    }

    public static String getConnectionMode(Context context) {
        return getConnectivityStatusString(context);
    }

    /**
     * An instance method with the same result as getConnectionMode; it reads no instance state.
     */
    public String getNetworkType(Context context) {
        return getConnectivityStatusString(context);
    }
}
