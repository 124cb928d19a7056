/*
 * Turns connectivity broadcasts into calls on a set of listeners and keeps the last known state in
 * connected. Each broadcast updates that state and then calls every listener, even when the state
 * did not change. addListener replays the current state to the new listener.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Receiver for ConnectivityManager.CONNECTIVITY_ACTION that tells its listeners when the network
 * comes or goes. Screens register it themselves and add themselves as listener.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * A HashSet, so adding an equal listener twice keeps one entry, and removing an absent
     * listener does nothing.
     */
    private final Set<NetworkStateReceiverListener> listeners = new HashSet<>();
    /**
     * Null until the first broadcast, so the first state is always reported.
     */
    private Boolean connected = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getActiveNetworkInfo();
        // When neither branch applies, connected keeps its earlier value, and notifyStateToAll
        // reports that old value again, or reports nothing while it is still null.
        if (ni != null && ni.isConnected()) {
            connected = true;
        } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
            connected = false;
        }
        notifyStateToAll();
    }

    private void notifyStateToAll() {
        for (NetworkStateReceiverListener listener : listeners) {
            notifyState(listener);
        }
    }

    private void notifyState(NetworkStateReceiverListener listener) {
        // A null listener, which the HashSet accepts, is skipped here.
        if (connected == null || listener == null) {
            return;
        }
        if (connected) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }

    /**
     * A listener added after a broadcast is told the last known state at once.
     */
    public void addListener(NetworkStateReceiverListener l) {
        listeners.add(l);
        notifyState(l);
    }

    public void removeListener(NetworkStateReceiverListener l) {
        listeners.remove(l);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
