/*
 * Both public methods read the active network through activeNetwork; isNetWorkAvailable uses the
 * caller's context, getNetworkType the SDK's application.
 */
package com.midatix.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midatix.mobile.base.HySDK;

/**
 * Network state.
 */
public class NetworkUtil {

    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No manager or no active network gives false; unlike getNetworkType, exceptions here
        // reach the caller.
        return info != null && info.isConnected();
    }

    /**
     * The kind of the active network: "WIFI", "MOBILE", "ETHERNET", "BLUETOOTH", "VPN",
     * "OTHER", or "NONE" when there is none or it cannot be read.
     */
    public static String getNetworkType() {
        // Any exception, such as a SecurityException without the network-state permission or a
        // missing application, reads as "NONE".
        try {
            NetworkInfo info = activeNetwork(HySDK.getInstance().getApplication());
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";
                case ConnectivityManager.TYPE_MOBILE:
                    return "MOBILE";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ETHERNET";
                case ConnectivityManager.TYPE_BLUETOOTH:
                    return "BLUETOOTH";
                case ConnectivityManager.TYPE_VPN:
                    return "VPN";
                // Types not listed above, such as TYPE_WIMAX, give "OTHER".
                default:
                    return "OTHER";
            }
        } catch (Exception e) {
            return "NONE";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated like no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
