package com.ixnorex.georep;

import android.app.Dialog;
import android.content.Context;

import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.Singleton;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's Application for tests (robolectric.properties). Robolectric keeps the app's classes between tests, so at
 * the end of each test it drops the dashboards' static screen context and dialogs, as the end of a process would: a
 * download that finishes later then posts nothing into the next test, and the next dashboard starts its sync.
 */
public class TestApp extends AppController {
    @Override
    public void onTerminate() {
        // Let the work the test started end (syncs, downloads, local loads), as it would before a process ends.
        int calm = 0;
        // Ends after three quiet looks in a row, or after 20 s. A single quiet look can fall
        // between one task ending and the next being posted: quiet, quiet, busy resets the count
        // to 0.
        for (long end = System.currentTimeMillis() + 20000; calm < 3 && System.currentTimeMillis() < end; ) {
            try {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            } catch (RuntimeException ignored) {
                // what the app runs while its process ends no longer concerns the test
            }
            calm = quiet() ? calm + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the waiting early; the reset below still runs.
                break;
            }
        }
        // Fields are picked by type, not by name: every static, non-final field of type Context,
        // or of Dialog or a subclass, on either dashboard class. Final fields are skipped because
        // Field.set cannot change a static final field.
        for (Class<?> screen : new Class<?>[] {DashBoardWithTabsActivity.class, DashBoardActivity.class}) {
            for (Field f : screen.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (f.getType() == Context.class || Dialog.class.isAssignableFrom(f.getType()))) {
                    try {
                        f.setAccessible(true);
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        // Singleton's busy flags and failed downloads: what one test left must not reach the next test's sync.
        for (Field f : Singleton.class.getDeclaredFields()) {
            int m = f.getModifiers();
            // Only static, non-final boolean fields named with an "is" prefix, or
            // requestInProgress, are set to false. Other fields of Singleton keep their values.
            if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType() == boolean.class
                    && (f.getName().startsWith("is") || f.getName().equals("requestInProgress"))) {
                try {
                    f.setAccessible(true);
                    f.setBoolean(null, false);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        Singleton.failedServices = "";
        super.onTerminate();
    }

    /** True when no AsyncTask runs, no Volley request is pending and nothing is due on the main looper. */
    public static boolean quiet() {
        try {
            // The queue is private, so it is read by reflection. A renamed field ends in
            // NoSuchFieldException and fails the test at the catch below.
            Field f = com.ixnorex.georep.geo_rep_applevel.ApplicationController.class.getDeclaredField("mRequestQueue");
            f.setAccessible(true);
            com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) f.get(
                    com.ixnorex.georep.geo_rep_applevel.ApplicationController.getInstance());
            int[] pending = {0};
            // Uses cancelAll only to count pending requests. The filter increments the counter and
            // compares the old value, which is never negative, with 0, so it always answers false
            // and nothing is cancelled. A null queue means no request has been made.
            if (queue != null) queue.cancelAll(request -> pending[0]++ < 0);
            // The cast gives getActiveCount, the number of AsyncTask pool threads running a task
            // right now.
            return ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
                    && pending[0] == 0 && org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
