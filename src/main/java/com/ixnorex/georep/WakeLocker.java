/*
 * Keeps at most one static wake lock shared by every caller; acquire replaces any lock already
 * held, and release drops it.
 */
package com.ixnorex.georep;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
	public static void acquire(Context context) {
        // Releasing first means a second acquire does not leave the earlier lock held.
        if (wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // These flags turn the screen on when the lock is acquired and keep it on briefly after
        // release.
        wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE), "appops");
        wakeLock.acquire();
        
        Log.e("wakelocker22222222","working");
    }

    public static void release() {
        // The null assignment runs every time, so a second call finds null and does nothing.
        if (wakeLock != null) wakeLock.release(); wakeLock = null;
    }
}
