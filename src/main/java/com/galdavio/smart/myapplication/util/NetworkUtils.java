/*
 * Reports whether the device's active connection is Wi-Fi, using ConnectivityManager's
 * active-network info.
 */
package com.galdavio.smart.myapplication.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which gives false; mobile data or any other
        // type also gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
