/*
 * Stores two values, the mode and who set it, and drives a pair of icons from them. setToggle
 * always writes both in one commit, so the mode and its owner never change apart. While the owner
 * is the network, setToggleStateByNetwork rewrites the mode from live connectivity. A tap on the
 * online icon makes the user the owner, and only a tap on the offline icon while a network is
 * present hands the mode back. With the mode online and no network, both isNetworkToggleOn and
 * isNetworkToggleOff return false.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Keeps the app's online/offline toggle in the Constants.appName preferences. The mode
 * (Constants.TOGGLE_ONLINE or TOGGLE_OFFLINE) is either set by the network, following
 * connectivity, or set by the user, who can force the app offline by tapping the online icon.
 * Tapping the offline icon while a network is there hands the toggle back to the network.
 */
public class NetworkHandler {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
    }

    /**
     * TOGGLE_ONLINE until something is stored.
     */
    public static String getToggleMode(Context context) {
        return prefs(context).getString(Constants.NETWORK_TOGGLE_MODE, Constants.TOGGLE_ONLINE);
    }

    /**
     * TOGGLE_SET_BY_NETWORK until the user forces offline mode.
     */
    public static String getToggleSettingBy(Context context) {
        return prefs(context).getString(Constants.NETWORK_TOGGLE_ON_BY, Constants.TOGGLE_SET_BY_NETWORK);
    }

    private static void setToggle(Context context, String mode, String setBy) {
        // commit writes both keys before it returns, and its boolean result is ignored.
        prefs(context).edit()
                .putString(Constants.NETWORK_TOGGLE_MODE, mode)
                .putString(Constants.NETWORK_TOGGLE_ON_BY, setBy)
                .commit();
    }

    /**
     * Makes the mode follow connectivity, unless the user has set it.
     */
    public static void setToggleStateByNetwork(Context context) {
        // Example: the owner is the network and there is no connection, so the mode becomes
        // TOGGLE_OFFLINE, and the next call after the connection returns sets TOGGLE_ONLINE. While
        // the owner is TOGGLE_SET_BY_USER, nothing is written whatever the connectivity.
        if (getToggleSettingBy(context).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            setToggle(context, NetworkConnectivity.isConnected(context) ? Constants.TOGGLE_ONLINE : Constants.TOGGLE_OFFLINE,
                    Constants.TOGGLE_SET_BY_NETWORK);
        }
    }

    /**
     * True when the toggle is online and a network is connected right now.
     */
    public static boolean isNetworkToggleOn(Context context) {
        // The mode is tested first, so connectivity is queried only when the stored mode is
        // online.
        return getToggleMode(context).equals(Constants.TOGGLE_ONLINE) && NetworkConnectivity.isConnected(context);
    }

    /**
     * True when the toggle is offline, whether the user or the network set it.
     */
    public static boolean isNetworkToggleOff(Context context) {
        return getToggleMode(context).equals(Constants.TOGGLE_OFFLINE);
    }

    /**
     * Shows the icon for the current mode and lets the user switch: the online icon forces offline
     * mode, the offline icon goes back online (set by network) when a network is connected.
     */
    public void toggleOperation(final ImageView toggleOffline, final ImageView toggleOnline, final Context context) {
        // The icons follow the stored mode and not live connectivity, so the online icon still
        // shows when the mode is online and no network is present.
        showMode(toggleOffline, toggleOnline, getToggleMode(context));

        // setOnClickListener replaces any earlier listener, so calling toggleOperation again on
        // the same views does not stack handlers.
        toggleOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToggle(context, Constants.TOGGLE_OFFLINE, Constants.TOGGLE_SET_BY_USER);
                showMode(toggleOffline, toggleOnline, Constants.TOGGLE_OFFLINE);
            }
        });
        toggleOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the mode and owner stay as they were, and only the toast
                // appears.
                if (NetworkConnectivity.isConnected(context)) {
                    setToggle(context, Constants.TOGGLE_ONLINE, Constants.TOGGLE_SET_BY_NETWORK);
                    showMode(toggleOffline, toggleOnline, Constants.TOGGLE_ONLINE);
                } else {
                    Toast.makeText(context, "No network connection available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void showMode(ImageView toggleOffline, ImageView toggleOnline, String mode) {
        // Any mode other than TOGGLE_ONLINE, an unknown value included, shows the offline icon,
        // and exactly one icon ends up visible.
        boolean online = mode.equals(Constants.TOGGLE_ONLINE);
        toggleOnline.setVisibility(online ? View.VISIBLE : View.GONE);
        toggleOffline.setVisibility(online ? View.GONE : View.VISIBLE);
    }
}
