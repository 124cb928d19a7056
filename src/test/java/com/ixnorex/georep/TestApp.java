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
}
