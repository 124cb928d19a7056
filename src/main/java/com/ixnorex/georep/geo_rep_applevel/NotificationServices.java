/*
 * Runs on the IntentService worker thread. It reads the stored user id, checks the toggle, gives a
 * new BroadcastManager a fresh NotificationModel and starts the notification request.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.IntentService;
import android.content.Intent;

import com.ixnorex.georep.model.NotificationModel;

/**
 * Service that BroadcastManager starts with a wake lock held. It asks the server for the logged-in
 * user's notifications through BroadcastManager.Notification, then releases the wake lock.
 */
public class NotificationServices extends IntentService {

    public NotificationServices() {
        super("NotificationServices");
    }

    /**
     * Nothing is fetched when no user is logged in (no "id" stored) or the toggle is offline. The
     * wake lock is released once the request is queued; the reply is handled by Volley later.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            int user_id = getSharedPreferences(Constants.appName, MODE_PRIVATE).getInt("id", 0);
            // isNetworkToggleOn requires both an online mode and a live network.
            if (user_id != 0 && NetworkHandler.isNetworkToggleOn(this)) {
                BroadcastManager broadcastManager = new BroadcastManager();
                broadcastManager.notificationModel = new NotificationModel(getApplicationContext());
                broadcastManager.Notification(getApplicationContext(), user_id);
            }
        } finally {
            // Sits in finally, so the wake lock is released even when no user is stored, the
            // toggle is off or the setup throws.
            BroadcastManager.completeWakefulIntent(intent);
        }
    }
}
