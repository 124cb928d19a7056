/*
 * Lazily creates one process-wide instance that holds the application context, not the caller's,
 * so a passed activity is not retained. Each call to getDeviceToken reads the token again from a
 * private preferences file.
 */
package com.ixnorex.georep.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the push-notification device token kept in its own preferences file.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "FCMSharedPref";
    private static final String TAG_TOKEN = "tagtoken";

    private static SharedPrefManager mInstance;
    private final Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context.getApplicationContext();
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. Later calls ignore their
     * context argument.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    /**
     * Null when no token has been stored.
     */
    public String getDeviceToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_TOKEN, null);
    }
}
