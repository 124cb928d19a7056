/*
 * Starts the app the way a launcher does, under Robolectric, with the stub server running and the app pointed at
 * it and the manifest's Application (AppController, not the tests' TestApp); writes a picture of the screen to
 * target/screen.png and prints the screen's texts.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dgeorep.user=EMAIL -Dgeorep.password=PASSWORD also logs in and shows the next screen.)
 */
package com.ixnorex.georep.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", application = com.ixnorex.georep.geo_rep_applevel.AppController.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.get();
        // The device's part: the user allowed the permissions the app asks for, and the phone is on Wi-Fi.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Grants these permissions outright, where a device running Android 6.0 or later asks the
        // user at run time, so no permission dialog ever shows.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network whatever the host's real network is.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        String user = System.getProperty("georep.user");
        if (user != null) {
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            java.util.List<EditText> fields = new java.util.ArrayList<>();
            collect(root, EditText.class, fields);
            fields.get(0).setText(user);
            fields.get(1).setText(System.getProperty("georep.password", ""));
            activity.findViewById(activity.getResources().getIdentifier("btn_login", "id", activity.getPackageName())).performClick();
            Intent next = null;
            for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() == null) next = null;
            }
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
            }
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("application: " + app.getClass().getName());
        System.out.println("screen: " + activity.getClass().getName() + ", picture: " + png.getAbsolutePath());
        java.util.List<TextView> texts = new java.util.ArrayList<>();
        collect((ViewGroup) root, TextView.class, texts);
        for (TextView t : texts) {
            if (t.isShown() && (t.getText().length() > 0 || t.getHint() != null)) {
                System.out.println("  " + t.getClass().getSimpleName() + ": " + (t.getText().length() > 0 ? t.getText() : "(hint) " + t.getHint()));
            }
        }
    }

    private static <T extends View> void collect(ViewGroup group, Class<T> type, java.util.List<T> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) out.add(type.cast(child));
            if (child instanceof ViewGroup) collect((ViewGroup) child, type, out);
        }
    }
}
