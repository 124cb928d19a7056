/*
 * Robolectric tests that drive MainActivity's login form and forgot-password dialog against the
 * stub backend. They check which screen starts, what session is stored and the alert texts. The
 * static helpers wifi, login and awaitAlert are shared with other test classes. login and
 * awaitAlert poll by idling the main looper every 20 ms for up to 15 s, because the app's requests
 * finish asynchronously. The backend method runs before each test, so every test starts with the
 * stub server, a Wi-Fi connection and the camera, storage and location permissions already
 * granted.
 */
package com.ixnorex.georep;

import static com.ixnorex.georep.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start of the app: the login screen against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void backend() {
        Backend.get();
        wifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The device is on Wi-Fi, which NetworkConnectivity counts as a fast connection. */
    public static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Idles the main looper until an alert other than before (and not a progress dialog) shows; its message. */
    static String awaitAlert(AlertDialog before) throws InterruptedException {
        // The deadline is 15 s from the call, with a 20 ms sleep after each look.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog now = ShadowAlertDialog.getLatestAlertDialog();
            // A dialog counts only if it is new, meaning not the one that was latest when waiting
            // began, and is showing. ProgressDialog is a subclass of AlertDialog, so a request's
            // spinner is passed over explicitly.
            if (now != null && now != before && now.isShowing() && !(now instanceof ProgressDialog)) {
                String message = String.valueOf(shadowOf(now).getMessage());
                // Dismissing it makes a later awaitAlert(null) pass over it, because it is no
                // longer showing.
                now.dismiss();
                return message;
            }
        }
        // Null means no new alert appeared within 15 s.
        return null;
    }

    /** Logs in through the form; the started activity, or null when an alert shows instead. */
    public static Intent login(MainActivity activity, String user, String password) throws InterruptedException {
        // Remembered so that an alert left over from an earlier attempt is not taken as this
        // attempt's result.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) activity.findViewById(R.id.input_emil)).setText(user);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        tap(activity.findViewById(R.id.btn_login));
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component is not one of the app's screens, such as a permission
            // request, so it is pulled and passed over.
            if (next != null && next.getComponent() != null) return next;
            AlertDialog now = ShadowAlertDialog.getLatestAlertDialog();
            // Returns while the alert is still showing and leaves it open. A following
            // awaitAlert(null) then finds it and reads its message.
            if (now != null && now != before && now.isShowing() && !(now instanceof ProgressDialog)) return null;
        }
        return null;
    }

    @Test
    public void rightPasswordStoresSessionAndOpensDashboard() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = login(activity, "rita@demo.example", "secret1");
        assertEquals(DashBoardWithTabsActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0);
        // The defaults are 0 and "", so the asserts fail when the key was never stored.
        assertEquals(101, session.getInt(MainActivity.USER_ID, 0));
        assertEquals(7, session.getInt(MainActivity.CLIENT_ID, 0));
        assertEquals("Rita Rep", session.getString(MainActivity.USER_NAME, ""));

        // A stored session skips the form.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent reopened;
        // Pulls started intents until one names a screen. Without the form being touched, the
        // stored session alone makes the new MainActivity start the dashboard.
        do reopened = shadowOf(again).getNextStartedActivity(); while (reopened.getComponent() == null);
        assertEquals(DashBoardWithTabsActivity.class.getName(), reopened.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowTheAlerts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wrong password makes login return null, because an alert shows instead of a new
        // screen. awaitAlert(null) then reads that alert and dismisses it.
        assertNull(login(activity, "rita@demo.example", "wrong"));
        assertEquals("Username and Password does not match!", awaitAlert(null));
        // A failed login stores no user id, so the preference still reads as its default.
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0).getInt(MainActivity.USER_ID, 0));
        // The empty-field checks show their alerts just as the server's answer does, and each
        // alert is dismissed before the next attempt.
        assertNull(login(activity, "", "secret1"));
        assertEquals("User Name Required!", awaitAlert(null));
        assertNull(login(activity, "rita@demo.example", ""));
        assertEquals("Password Required!", awaitAlert(null));
    }

    @Test
    public void forgotPasswordWithKnownAndUnknownEmail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Your password has been emailed to email address.", forgot(activity, "rita@demo.example"));
        assertEquals("Email address not recognized", forgot(activity, "nobody@demo.example"));
    }

    private static String forgot(MainActivity activity, String email) throws InterruptedException {
        tap(activity.findViewById(R.id.link_signup));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.email_edittext)).setText(email);
        tap(form.findViewById(R.id.submit_forgot_password));
        // The forgot-password form is itself the latest alert until the answer appears, so it is
        // passed as before and skipped.
        return awaitAlert(form);
    }
}
