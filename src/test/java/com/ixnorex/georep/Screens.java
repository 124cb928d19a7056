/*
 * Static helpers the Robolectric tests share to wait for asynchronous app work and to move between
 * activities. Waiting is done by polling: idleUntil runs the main looper's due tasks, checks a
 * condition and sleeps 20 ms, and await and awaitNext build on it. open builds the activity an
 * intent names, and tap clicks a view only when a user could.
 */
package com.ixnorex.georep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** How the tests of every part wait on the app and follow it from screen to screen. */
public final class Screens {

    private Screens() {
    }

    /** Idles the main looper every 20 ms until done holds; false when millis pass first. */
    public static boolean idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** As idleUntil, failing the test when millis pass first. */
    public static void await(long millis, BooleanSupplier done) throws InterruptedException {
        if (!idleUntil(millis, done)) throw new AssertionError("timed out");
    }

    /**
     * The next activity the app started, waited for up to millis. With screensOnly, intents without a component (system
     * screens, such as the login screen's permission request) are passed over.
     */
    public static Intent awaitNext(long millis, Activity activity, boolean screensOnly) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array holds the intent, because the lambda cannot assign a local variable.
        // With screensOnly, each intent without a component is pulled here and dropped.
        await(millis, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && (!screensOnly || next[0].getComponent() != null));
        return next[0];
    }

    /** Builds, starts and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // setup takes the activity through create, start, resume and visible with this intent, so
        // the activity sees the intent's extras. The cast trusts the caller's T to match the named
        // class.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Taps the view as a user does: fails when it is not shown on screen or has no size. */
    public static void tap(View view) {
        // Idling first applies pending layout and visibility changes before the checks read them.
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a user can't tap " + view + (view.isShown() ? ": it has no size" : ": it is not shown"));
        }
        view.performClick();
    }
}
