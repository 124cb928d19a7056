/*
 * Holds two private token handlers: one only writes the token to the error log, and the other does
 * nothing.
 */
package com.ixnorex.georep.new_notification_package;

import android.util.Log;

public class MyFirebaseInstanceIDService{

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    private void storeRegIdInPref(String token) {
    }

    private void sendRegistrationToServer(String token) {

        Log.e(TAG, "sendRegistrationToServer: " + token);
    }
}
