/*
 * Turns the alarm broadcast into stored state only: it starts no screen and makes no network call,
 * so the actual ending happens in whichever screen next reads these preferences.
 */
package com.ixnorex.georep.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Receives the daily 23:58 alarm that starting the day schedules. If the day is still open it is
 * marked to be ended: the next dashboard that opens reads "broad" = "End" and sends End My Day,
 * and the day button shows "Start My Day" again.
 */
public class AlarmReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences settings = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        // Only an open day, whose button label is stored as "End My Day", is changed. commit
        // writes to disk before onReceive returns.
        if ("End My Day".equals(settings.getString("key", ""))) {
            settings.edit()
                    .putString("broad", "End")
                    .putString("key", "Start My Day")
                    .putString("time", "yes")
                    .commit();
        }
    }
}
