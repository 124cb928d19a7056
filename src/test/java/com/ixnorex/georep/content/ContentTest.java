package com.ixnorex.georep.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.Category;
import com.ixnorex.georep.activity.ContentLibrary;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.Support;
import com.ixnorex.georep.activity.WebLinkPage;
import com.ixnorex.georep.activity.Webview;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Content library (categories and files), web links and the support screen, reached from the dashboard menu. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Before
    public void start() {
        Backend.get();
        LoginTest.wifi();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Logs in as Rita, waits for the first sync, then taps the dashboard menu item at position (all-users menu). */
    public static <T extends Activity> T fromMenu(int position, Class<T> expected) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DashBoardWithTabsActivity dash = open(LoginTest.login(main, "rita@demo.example", "secret1"));
        await(() -> !CommonFunctions.isSyncInProgress());
        ((GridView) dash.findViewById(R.id.gridview)).performItemClick(null, position, position);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(dash).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(expected.getName()));
        return open(next[0]);
    }

    static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void webLinksListTheLinksAndOpenOne() throws Exception {
        WebLinkPage page = fromMenu(9, WebLinkPage.class);
        ListView links = page.findViewById(R.id.weblink_list_view);
        assertEquals(1, links.getAdapter().getCount());
        links.performItemClick(null, 0, 0);
        Intent next = awaitNext(page);
        assertEquals(Webview.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/", next.getStringExtra("file"));
        Webview web = open(next);
        assertEquals("http://127.0.0.1/", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

}
