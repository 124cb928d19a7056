/*
 * Drives the content library, web link and support screens under Robolectric, reaching each one
 * through the dashboard's menu grid after a full login and first sync against the in-process
 * Backend. fromMenu logs in, waits for the sync flag to clear, opens the right-hand menu and
 * clicks a grid position. It then polls the dashboard's started intents until one targets the
 * expected class, and starts that screen with Screens.open. Every test relies on start having run
 * first, so the Backend exists, wifi is connected and the permissions are granted before any
 * screen is built.
 */
package com.ixnorex.georep.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixnorex.georep.Screens.open;
import static com.ixnorex.georep.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.Screens;
import com.ixnorex.georep.activity.Category;
import com.ixnorex.georep.activity.ContentLibrary;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.Support;
import com.ixnorex.georep.activity.WebLinkPage;
import com.ixnorex.georep.activity.Webview;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Content library (categories and files), web links and the support screen, reached from the dashboard menu. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Before
    public void start() {
        // Runs before every test. It touches the shared Backend, gives the app a connected wifi
        // network through LoginTest, and grants camera, storage and location permissions at
        // application level.
        Backend.get();
        LoginTest.wifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Every wait in this class uses the same 20 000 ms limit, passed on to Screens.await.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        Screens.await(20000, done);
    }

    /**
     * Returns the next intent that activity starts, waiting up to 20 000 ms through
     * Screens.awaitNext with its third argument false.
     */
    static Intent awaitNext(Activity activity) throws InterruptedException {
        return Screens.awaitNext(20000, activity, false);
    }

    /** Logs in as Rita, waits for the first sync, then taps the dashboard menu item at position (all-users menu). */
    public static <T extends Activity> T fromMenu(int position, Class<T> expected) throws Exception {
        // LoginTest.login takes the set-up login screen and the credentials and returns an intent,
        // which open turns into the dashboard.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DashBoardWithTabsActivity dash = open(LoginTest.login(main, "rita@demo.example", "secret1"));
        // The menu is used only after the first sync has ended, so the screens it leads to show
        // synced data.
        await(() -> !CommonFunctions.isSyncInProgress());
        tap(dash.findViewById(R.id.menuRight));
        ((GridView) dash.findViewById(R.id.gridview)).performItemClick(null, position, position);
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // Each poll pops one started intent, so intents aimed at other classes are consumed and
        // skipped, and an earlier start cannot satisfy the wait.
        await(() -> (next[0] = shadowOf(dash).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(expected.getName()));
        return open(next[0]);
    }

    /**
     * Builds row i afresh through the adapter, with no recycled view, and reads the TextView with
     * the given id, so rows can be checked without layout or scrolling.
     */
    static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void contentMenuListsCategoriesAndOpensAFile() throws Exception {
        Category category = fromMenu(6, Category.class);
        ListView categories = category.findViewById(R.id.cateory_list_view);
        assertEquals(1, categories.getAdapter().getCount());
        assertEquals("Price sheets", row(categories, 0, R.id.category_name));
        // The count column shows the category's single file.
        assertEquals("1", row(categories, 0, R.id.categorycount));

        // The click starts ContentLibrary straight away, so the started intent can be read with no
        // wait.
        categories.performItemClick(null, 0, 0);
        ContentLibrary library = open(shadowOf(category).getNextStartedActivity());
        ListView files = library.findViewById(R.id.content_library_list_view);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("price_sheet_may.pdf", row(files, 0, R.id.category_name));
        assertEquals("20 KB", row(files, 0, R.id.categorycount));

        // Not on the device yet: the file is downloaded into the app's content folder, then opened.
        files.performItemClick(null, 0, 0);
        // The shadow DownloadManager only records enqueued requests and fetches nothing, so the
        // file does not appear until the test writes it.
        DownloadManager dm = (DownloadManager) library.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // Only the tail of the URL is checked, so the server base address can change without
        // breaking the test.
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString().endsWith("/assets/content/price_sheet_may.pdf"));
        // A failed download also ends in the completion broadcast: it is reported, not enqueued again.
        library.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        await(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf(dm).getRequestCount());
        // This is the path the screen looks in: contentlibrary under the app's external downloads
        // folder. An empty file is enough for the second completion broadcast to lead to the view
        // intent.
        File file = new File(library.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "contentlibrary/price_sheet_may.pdf");
        // The parent folders are created first, otherwise FileOutputStream would throw
        // FileNotFoundException.
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        library.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Intent view = awaitNext(library);
        // The file is handed to a viewer app by action and PDF MIME type rather than shown inside
        // the app.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void theContentScreenSyncsOnceADayNotOnEveryResume() throws Exception {
        // Used only to log in and finish the first sync. The Category screen it returns is not
        // used again.
        fromMenu(6, Category.class);
        Context app = RuntimeEnvironment.getApplication();
        // Backdates the stored last update for row 1 and user 101 to an earlier day, so the next
        // Category screen finds a sync due.
        new ProductUpdateTimeModel(app).update_byID(1, "2020-01-01", 101);
        ActivityController<Category> screen = Robolectric.buildActivity(Category.class).setup();
        // The last sync was on an earlier day, so opening the screen syncs and stores today.
        assertTrue(CommonFunctions.isSyncInProgress());
        await(() -> !CommonFunctions.isSyncInProgress());
        // A pause and resume on the same day must not start a second sync, because the first sync
        // stored today as the last sync day.
        screen.pause().resume();
        assertFalse(CommonFunctions.isSyncInProgress());
    }

    @Test
    public void webLinksListTheLinksAndOpenOne() throws Exception {
        WebLinkPage page = fromMenu(9, WebLinkPage.class);
        ListView links = page.findViewById(R.id.weblink_list_view);
        assertEquals(1, links.getAdapter().getCount());
        links.performItemClick(null, 0, 0);
        Intent next = awaitNext(page);
        assertEquals(Webview.class.getName(), next.getComponent().getClassName());
        // The link's address travels in the "file" extra, and Webview loads it into its WebView,
        // which the shadow records as the last loaded URL.
        assertEquals("http://127.0.0.1/", next.getStringExtra("file"));
        Webview web = open(next);
        assertEquals("http://127.0.0.1/", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void supportSendsTheRequestByMailAndNeedsEveryField() throws Exception {
        Support support = fromMenu(10, Support.class);
        EditText name = support.findViewById(R.id.name_in_support), contact = support.findViewById(R.id.contact_in_support),
                request = support.findViewById(R.id.support_request_in_support);
        View send = support.findViewById(R.id.send);
        name.setText("Rita");
        // Only the name is filled in. Validation stops at the contact field with a toast and
        // starts nothing.
        tap(send);
        assertEquals("Contact Required.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(support).getNextStartedActivity());

        contact.setText("rita@demo.example");
        request.setText("The price sheet will not open");
        tap(send);
        // With every field set, the request leaves as an ACTION_SENDTO mail intent to a fixed
        // helpdesk address. Its subject is fixed and its body is built from the fields.
        Intent mail = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());
        assertEquals("Support Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("The price sheet will not open") && body.contains("Name: Rita"));
        // The form is cleared after a send, which is checked here on the name field.
        assertEquals("", name.getText().toString());
    }

    @Test
    public void sendCanBeTappedAgainAfterTheOfflineMessage() throws Exception {
        Support support = fromMenu(10, Support.class);
        tap(support.findViewById(R.id.toggleButton_online)); // the user goes offline
        ((EditText) support.findViewById(R.id.name_in_support)).setText("Rita");
        ((EditText) support.findViewById(R.id.contact_in_support)).setText("rita@demo.example");
        ((EditText) support.findViewById(R.id.support_request_in_support)).setText("The price sheet will not open");
        View send = support.findViewById(R.id.send);
        // In offline mode, send is refused with the offline dialog instead of the mail intent.
        tap(send);
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You are in offline mode. Please go to online mode for this operation.",
                ((TextView) offline.findViewById(android.R.id.message)).getText().toString());
        tap(offline.getButton(DialogInterface.BUTTON_POSITIVE));
        // Dismissing the dialog with its positive button must leave send enabled, so the user can
        // tap it again after going back online.
        assertTrue(send.isEnabled());
    }
}
