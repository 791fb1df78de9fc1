/*
 * Reports connectivity from ConnectivityManager's active network. A device with no active network
 * gets a null NetworkInfo, and every check treats that as not connected. isNetworkConnected is an
 * alias of isNetworkAvailable. isWifi takes its context from AppRoot.getAppContext() and also
 * requires the active network to be of type Wi-Fi.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

/**
 * Network state over ConnectivityManager.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi() {
        NetworkInfo info = ((ConnectivityManager) AppRoot.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
