/*
 * Both public checks read the active network from ConnectivityManager and require it to be
 * connected; the fast check then classifies its type and, for mobile, its subtype.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Static checks of the device's current network: whether one is connected at all, and whether it
 * is fast enough for server calls (Wi-Fi, or mobile 3G and better).
 */
public class NetworkConnectivity {

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no active network; both callers treat that as not connected.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * False when not connected, so it can also stand alone as a connection check.
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype());
    }

    /**
     * 2G mobile types (1xRTT, CDMA, EDGE, GPRS, iDEN) count as slow; every other mobile type and
     * every non-mobile type counts as fast.
     */
    private static boolean isConnectionFast(int type, int subType) {
        // Wi-Fi and every other non-mobile type pass without the subtype being looked at.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            // Covers 3G, LTE and any subtype not in the list above, for example a newer radio
            // type.
            default:
                return true;
        }
    }
}
