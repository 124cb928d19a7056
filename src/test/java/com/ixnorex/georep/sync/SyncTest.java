package com.ixnorex.georep.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ixnorex.georep.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.lindt_assort.AssortFacingsOfflineSync;
import com.ixnorex.georep.DataObject.locationhistory.AddCommentSubmissionOffline;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.Screens;
import com.ixnorex.georep.activity.LocationInformationActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.MilestoneAddLocation;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.dbhelper.location_history.AddCommentToLocationForOfflineSync;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AssortmentFacingsOfflineSyncDb;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.stub.Backend;
import com.ixnorex.georep.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Offline work and sync: the sync screen, the dashboard's automatic sync and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    StubServer server;
    Context app;

    @Before
    public void backend() {
        server = Backend.get();
        app = RuntimeEnvironment.getApplication();
        LoginTest.wifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The tests of this class share one JVM: a download or upload still running when a test ends would finish in the
     * next test, against its screens and through the models' static database handles. Each test waits for its work.
     */
    @After
    public void nothingLeftRunning() throws Exception {
        awaitQuiet();
    }

    /** True when no AsyncTask runs, no Volley request is pending and nothing is due on the main looper. */
    static boolean quiet() {
        try {
            java.lang.reflect.Field f = ApplicationController.class.getDeclaredField("mRequestQueue");
            f.setAccessible(true);
            RequestQueue queue = (RequestQueue) f.get(ApplicationController.getInstance());
            int[] pending = {0};
            if (queue != null) queue.cancelAll(request -> pending[0]++ < 0);
            // Serial tasks (LoadAsyncLocalData, the downloads) are pending from queueing to the last one's end; the pool counts
            // a task only once its thread has started, so between two of them it would look quiet.
            return pool().getActiveCount() == 0 && pending[0] == 0
                    && shadowOf(Looper.getMainLooper()).isIdle() && !serialRunning();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static boolean serialRunning() {
        try {
            java.lang.reflect.Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
            active.setAccessible(true);
            return active.get(AsyncTask.SERIAL_EXECUTOR) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the work the app started (sync passes, content downloads, local loads) has all ended. */
    static void awaitQuiet() throws InterruptedException {
        int[] calm = {0};
        assertTrue("background work still running", await(() -> (quiet() ? ++calm[0] : (calm[0] = 0)) >= 3));
    }

    /**
     * Taps Sync on the sync screen. The round must start (its progress dialog shows; a pass still running would make
     * syncAll do nothing) and ends when the dialog closes after the content download; the test then waits for the
     * rest. The queues are read only after that: the models share static database handles with the upload threads.
     */
    static String syncAndWait(Activity screen) throws InterruptedException {
        tap(screen.findViewById(R.id.sync_offline_button));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue("the sync did not start", progress instanceof ProgressDialog && progress.isShowing());
        assertTrue(await(() -> !progress.isShowing()));
        awaitQuiet();
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static boolean await(BooleanSupplier done) throws InterruptedException {
        return Screens.idleUntil(20000, done);
    }

    /** Logs in on the login screen and opens the screen it starts (the dashboard). */
    static Activity loginAndOpenDashboard() throws InterruptedException {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = LoginTest.login(login, "rita@demo.example", "secret1");
        assertNotNull(next);
        return open(next);
    }

    /** The next screen the activity started; permission requests (no class) are skipped. */
    static Intent nextScreen(Activity from) throws InterruptedException {
        return Screens.awaitNext(20000, from, true);
    }

    static Activity open(Intent intent) throws InterruptedException {
        try {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The session MainActivity stores after logging in Rita. */
    void session() {
        app.getSharedPreferences(com.ixnorex.georep.geo_rep_applevel.Constants.appName, 0).edit()
                .putInt(MainActivity.USER_ID, 101).putInt(MainActivity.CLIENT_ID, 7).commit();
    }

    /** Work saved on the device while offline, through the app's own queues. */
    void queueOfflineWork(String place) throws InterruptedException {
        queueOfflineWork(place, 101);
    }

    static int day = 10;
    String checkInTime;

    void queueOfflineWork(String place, int addedBy) throws InterruptedException {
        // Every call queues a visit on a day of its own, so the server's rows tell the tests apart.
        checkInTime = "2026-11-" + (day++) + " 09:00:00";
        Today_Week_DataObject visit = new Today_Week_DataObject();
        visit.setLocation_id(201);
        visit.setLocation_name("Corner Cafe");
        visit.setCheck_in_time(checkInTime);
        visit.setCheck_out_time(checkInTime.replace("09:00", "09:30"));
        visit.setSync("NO");
        visit.setActivity_id(0);
        visit.setSchedule_id(0);
        visit.setCurrent_latitude(-26.1);
        visit.setCurrent_longitude(28.0);
        visit.setCheckout_latitude(-26.1);
        visit.setCheckout_longitude(28.0);
        new CalanderSyncModel(app).insert_today_sync(visit);

        addLocationOffline(place, addedBy, false);

        FormSubmission form = new FormSubmission();
        form.setForm_id(3);
        form.setLocation_id(201);
        form.setForm_submission_date_and_time("2026-12-10 09:10:00");
        form.setLocation_type("main_location");
        new FormSyncSubmissionTable(app).insert_form_submission(form);
        int submissionId = new FormSyncSubmissionTable(app).getAllFormQSubmissionSyncTable().get(0).getForm_submission_id();
        FormQuestionsSync answer = new FormQuestionsSync();
        answer.setForm_submission_id(submissionId);
        answer.setForm_id(3);
        answer.setForm_detailed_id(31);
        answer.setLocation_id(201);
        answer.setAnswer("Shelf is full");
        new FormQuestionsSyncTable(app).insert_form_sync_question(answer);

        AddCommentSubmissionOffline comment = new AddCommentSubmissionOffline();
        comment.setUser_id("101");
        comment.setClient_id("7");
        comment.setLocation_id("201");
        comment.setComment("Owner asked for a call back");
        comment.setHistory_date("2026-12-10");
        new AddCommentToLocationForOfflineSync(app).insert_addcomment_offline_submission(comment);

        AssortFacingsOfflineSync facings = new AssortFacingsOfflineSync();
        facings.setFacingDetails("5,1," + place + ",4");
        facings.setLocation_id("201");
        facings.setClient_id("7");
        facings.setUser_id("101");
        new AssortmentFacingsOfflineSyncDb(app).insert_assortment_facings_offline_sync(facings);
    }

    /**
     * The user (addedBy) adds the location on the add-location screen with the app set offline; the screen queues it.
     * With geo, the user first taps "use current geo location" while online and cancels the wait for its address.
     */
    void addLocationOffline(String place, int addedBy, boolean geo) throws InterruptedException {
        app.getSharedPreferences(com.ixnorex.georep.geo_rep_applevel.Constants.appName, 0).edit()
                .putInt(MainActivity.USER_ID, addedBy).putInt(MainActivity.CLIENT_ID, 7).commit();
        MilestoneAddLocation add = Robolectric.buildActivity(MilestoneAddLocation.class).setup().get();
        if (geo) {
            tap(add.findViewById(R.id.use_current_geo_location));
            tap(((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL));
        }
        tap(add.findViewById(R.id.toggleButton_online));
        int[] fields = {R.id.milestone_add_location_store_edittext, R.id.milestone_add_location_street_address_edittext,
                R.id.milestone_add_location_city_edittext, R.id.milestone_add_location_province_edittext,
                R.id.milestone_add_location_country_edittext, R.id.milestone_add_location_postal_code_edittext,
                R.id.milestone_add_location_group_edittext};
        String[] values = {place, "3 Main Road", "Johannesburg", "Gauteng", "South Africa", "0181", "Independent"};
        for (int i = 0; i < fields.length; i++) ((TextView) add.findViewById(fields[i])).setText(values[i]);
        ((Spinner) add.findViewById(R.id.milestone_add_location_spinner)).setSelection(2);
        tap(add.findViewById(R.id.milestone_add_location_btn_submit));
        // Queued offline, the app opens the sync screen; the user goes back online.
        assertEquals(OfflineCheckInActivity.class.getName(), nextScreen(add).getComponent().getClassName());
        tap(add.findViewById(R.id.toggleButton_offline));
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    JsonObject stored(String table, String field, String value) {
        synchronized (server) {
            return server.find(table, field, value);
        }
    }

    @Test
    public void syncMenuItemListsQueuedWorkAndSendsIt() throws Exception {
        Activity dashboard = loginAndOpenDashboard();
        // The dashboard's own sync round (started as it opened) ends first; until then the screen's Sync does nothing.
        awaitQuiet();
        // First a location added with the geo button where the device stands, then one without it.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-26.1427);
        here.setLongitude(28.018);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        addLocationOffline("Parkhurst Corner Deli", 101, true);
        queueOfflineWork("Spaza Shop North");

        // The drawer's menu grid: Sync is the item before Logout.
        tap(dashboard.findViewById(R.id.menuRight));
        GridView menu = dashboard.findViewById(R.id.gridview);
        int sync = menu.getAdapter().getCount() - 2;
        while (shadowOf(dashboard).getNextStartedActivity() != null) { }
        menu.performItemClick(menu.getAdapter().getView(sync, null, menu), sync, sync);
        Intent next = nextScreen(dashboard);
        assertEquals(OfflineCheckInActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = open(next);

        List<String> listed = texts(screen.findViewById(R.id.offline_items_container));
        assertTrue(listed.toString(), listed.contains("Check-in at Corner Cafe " + checkInTime));
        assertTrue(listed.contains("Spaza Shop North"));
        assertTrue(listed.contains("Comment: Owner asked for a call back"));
        assertTrue(listed.stream().anyMatch(t -> t.startsWith("You did Assort Facing")));
        assertTrue(listed.stream().anyMatch(t -> t.startsWith("Form ")));

        assertEquals("Sync completed.", syncAndWait(screen));
        assertFalse(CommonFunctions.isOfflineDataExist(app));
        assertEquals("-26.1427", stored("locations", "location_name", "Parkhurst Corner Deli").get("latitude").getAsString());
        // The postal code keeps its leading zero in the offline queue.
        assertEquals("0181", stored("locations", "location_name", "Parkhurst Corner Deli").get("pincode").getAsString());
        // Each location is sent with its own fields only: the second has no position of the first's.
        assertFalse(stored("locations", "location_name", "Spaza Shop North").has("latitude"));
        assertNotNull(stored("checkins", "checkin_time", checkInTime));
        assertEquals("Shelf is full", stored("form_submissions", "form_id", "3").getAsJsonObject("answers").get("31").getAsString());
        assertNotNull(stored("location_comments", "comment", "Owner asked for a call back"));
        assertNotNull(stored("assort_facings", "Shelf", "Spaza Shop North"));
        assertNotNull(stored("emails", "formsubmittion_id", stored("form_submissions", "form_id", "3").get("formsubmittion_id").getAsString()));
        // The screen empties once the queues are sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.offline_empty_text).getVisibility());
    }

    @Test
    public void dashboardSendsQueuedWorkWhenItStartsAndLoadsLocalLocations() throws Exception {
        queueOfflineWork("Tuck Shop East");
        loginAndOpenDashboard();
        // The round the dashboard started: the server gets the work, then everything it started ends.
        assertTrue(await(() -> stored("locations", "location_name", "Tuck Shop East") != null));
        awaitQuiet();
        assertTrue(new AddLocationSyncModel(app).getAllLocations().isEmpty());
        assertTrue(new CalanderSyncModel(app).getSyncData().isEmpty());
        assertNotNull(stored("checkins", "checkin_time", checkInTime));
        // The content download then brought the new location down, and LoadAsyncLocalData put the
        // locations kept on the device into AppController, where the maps and searches read them.
        assertTrue(AppController.getInstance().getAllLocationsList().stream().anyMatch(l -> "Tuck Shop East".equals(l.getLocation_name())));
    }

    @Test
    public void offlineModeKeepsTheQueueAndSays() throws Exception {
        queueOfflineWork("Kiosk West");
        app.getSharedPreferences(com.ixnorex.georep.geo_rep_applevel.Constants.appName, 0).edit()
                .putString(com.ixnorex.georep.geo_rep_applevel.Constants.NETWORK_TOGGLE_MODE, com.ixnorex.georep.geo_rep_applevel.Constants.TOGGLE_OFFLINE)
                .putString(com.ixnorex.georep.geo_rep_applevel.Constants.NETWORK_TOGGLE_ON_BY, com.ixnorex.georep.geo_rep_applevel.Constants.TOGGLE_SET_BY_USER).commit();
        OfflineCheckInActivity screen = Robolectric.buildActivity(OfflineCheckInActivity.class).setup().get();
        tap(screen.findViewById(R.id.sync_offline_button));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You are in offline mode. Please go to online mode and sync.",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(1, new AddLocationSyncModel(app).getAllLocations().size());
        assertEquals(null, stored("locations", "location_name", "Kiosk West"));
    }

    @Test
    public void deletingAQueuedItemRemovesItBeforeItIsSent() throws Exception {
        queueOfflineWork("Deli South");
        OfflineCheckInActivity screen = Robolectric.buildActivity(OfflineCheckInActivity.class).setup().get();
        ViewGroup list = screen.findViewById(R.id.offline_items_container);
        View checkInRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Check-in at Corner Cafe " + checkInTime)) checkInRow = list.getChildAt(i);
        }
        tap(checkInRow.findViewById(R.id.cancel_in_row));
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new CalanderSyncModel(app).getSyncData().isEmpty());
        assertFalse(texts(list).contains("Check-in at Corner Cafe " + checkInTime));
        assertTrue(texts(list).contains("Deli South"));
    }

    @Test
    public void aRejectedUploadStaysQueued() throws Exception {
        // The server refuses a location whose user it does not know; the other queues still go.
        queueOfflineWork("Nowhere Stall", 999);
        session();
        OfflineCheckInActivity screen = Robolectric.buildActivity(OfflineCheckInActivity.class).setup().get();
        syncAndWait(screen);
        assertTrue(new CalanderSyncModel(app).getSyncData().isEmpty());
        assertEquals(1, new AddLocationSyncModel(app).getAllLocations().size());
        assertEquals(null, stored("locations", "location_name", "Nowhere Stall"));
        assertTrue(texts(screen.findViewById(R.id.offline_items_container)).contains("Nowhere Stall"));
    }

    /** Stores the visit at Corner Cafe the way LocationsMapView does after a check-in. */
    void checkedInAtCornerCafe() {
        app.getSharedPreferences(com.ixnorex.georep.geo_rep_applevel.Constants.check_out, 0).edit()
                .putInt("location_id", 201).putString("location_name", "Corner Cafe")
                .putString("check_in_time", "2026-12-01 09:00:00").putString("check_out_time", "0000-00-00 00:00:00").commit();
    }

    /** Opens a screen of the checked-in location's screen by its button. */
    static Activity fromLocationScreen(int button) throws InterruptedException {
        Activity location = Robolectric.buildActivity(LocationInformationActivity.class).setup().get();
        tap(location.findViewById(button));
        return open(nextScreen(location));
    }

    /** The message of the latest shown alert (not a progress dialog), confirmed with its positive button. */
    static String confirmAlert() throws InterruptedException {
        AlertDialog[] shown = new AlertDialog[1];
        assertTrue(await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog) && (shown[0] = d) != null;
        }));
        String message = String.valueOf(shadowOf(shown[0]).getMessage());
        tap(shown[0].getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The user goes online again on the screen here and opens the dashboard menu's Sync item. */
    static OfflineCheckInActivity onlineAndSyncScreen(Activity here, Activity dashboard) throws InterruptedException {
        tap(here.findViewById(R.id.toggleButton_offline));
        tap(dashboard.findViewById(R.id.menuRight));
        GridView menu = dashboard.findViewById(R.id.gridview);
        int sync = menu.getAdapter().getCount() - 2;
        while (shadowOf(dashboard).getNextStartedActivity() != null) { }
        menu.performItemClick(menu.getAdapter().getView(sync, null, menu), sync, sync);
        return (OfflineCheckInActivity) open(nextScreen(dashboard));
    }

    @Test
    public void ordersAndSalesMadeOfflineAreListedAndSent() throws Exception {
        Activity dashboard = loginAndOpenDashboard();
        awaitQuiet();
        checkedInAtCornerCafe();
        tap(dashboard.findViewById(R.id.toggleButton_online));

        // Products menu: two of the first product into the cart, and the order placed offline.
        tap(dashboard.findViewById(R.id.menuRight));
        GridView menu = dashboard.findViewById(R.id.gridview);
        while (shadowOf(dashboard).getNextStartedActivity() != null) { }
        menu.performItemClick(null, 7, 7);
        Activity products = open(nextScreen(dashboard));
        ListView productList = products.findViewById(R.id.product_list_view);
        assertTrue(await(() -> productList.getAdapter() != null && productList.getAdapter().getCount() > 0));
        View row = productList.getChildAt(0);
        tap(row.findViewById(R.id.plus_product_list_row));
        tap(row.findViewById(R.id.plus_product_list_row));
        tap(products.findViewById(R.id.items_count_in_product));
        Activity cart = open(nextScreen(products));
        tap(cart.findViewById(R.id.cart_place_order));
        assertTrue(confirmAlert().startsWith("You are offline"));
        assertEquals(0, new CartModel(app).getAllCartItems().size());

        // The location's Record sales: a sale of the first product, queued offline.
        Activity sales = fromLocationScreen(R.id.btn_loc_info_record_sales);
        ((ListView) sales.findViewById(R.id.recordList)).performItemClick(null, 0, 0);
        Activity record = open(nextScreen(sales));
        ((EditText) record.findViewById(R.id.record_alert_qty)).setText("3");
        ((EditText) record.findViewById(R.id.record_alert_unit_value)).setText("12.5");
        tap(record.findViewById(R.id.record_alert_submit));
        assertTrue(confirmAlert().startsWith("You are offline"));

        OfflineCheckInActivity screen = onlineAndSyncScreen(sales, dashboard);
        List<String> listed = texts(screen.findViewById(R.id.offline_items_container));
        assertTrue(listed.toString(), listed.contains("Orders") && listed.stream().anyMatch(t -> t.startsWith("Order for Corner Cafe 36")));
        assertTrue(listed.toString(), listed.stream().anyMatch(t -> t.startsWith("Sale of 3 x ")));

        syncAndWait(screen);
        assertFalse(CommonFunctions.isOfflineDataExist(app));
        JsonObject order = stored("orders", "location_id", "201");
        assertEquals("702,", order.get("product_ids").getAsString());
        assertEquals("18.0,2.0,0.0,", order.get("702").getAsString());
        assertNotNull(stored("emails", "order_id", order.get("order_id").getAsString()));
        JsonObject sale = stored("record_sales", "total_value", "37.50");
        assertEquals("201", sale.get("location_id").getAsString());
        assertEquals("101", sale.get("user_id").getAsString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.offline_empty_text).getVisibility());
    }

    /** An order of one product 702 for location 202 queued offline by the user, as the cart queues it. */
    void queueOrder(int userId) {
        Order order = new Order();
        order.setLocation_id(202);
        order.setTotal_amount(18.0);
        order.setGrandTotal("18.0");
        order.setDiscount(0.0);
        order.setDiscount_amount(0.0);
        order.setTax_amoount(0.0);
        OrdersModel orders = new OrdersModel(app);
        orders.insert_order(order);
        CartItem item = new CartItem();
        item.setProduct_id(702);
        item.setUser_id(userId);
        item.setPrice(18.0);
        item.setQuantity(1);
        new OrderItemsModel(app).insert_order_item(orders.getOrderId(), item);
    }

    @Test
    public void anOrderAcceptedBeforeOrAfterARefusedOneIsSentOnceAndTheRefusedOneStays() throws Exception {
        session();
        queueOrder(101);
        // Queued by a user the server does not know: refused.
        queueOrder(999);
        OfflineCheckInActivity screen = Robolectric.buildActivity(OfflineCheckInActivity.class).setup().get();
        syncAndWait(screen);
        assertEquals(1, new OrdersModel(app).getAllOrders().size());
        // Now the refused order comes first.
        queueOrder(101);
        syncAndWait(Robolectric.buildActivity(OfflineCheckInActivity.class).setup().get());
        assertEquals(1, new OrdersModel(app).getAllOrders().size());
    }

    /** The screen is rotated while the uploads run: the sync goes on, and ends, on the screen that the rotation brings. */
    @Test
    public void aSyncGoesOnOnTheScreenThatARotationBrings() throws Exception {
        session();
        queueOrder(101);
        org.robolectric.android.controller.ActivityController<OfflineCheckInActivity> screen =
                Robolectric.buildActivity(OfflineCheckInActivity.class).setup();
        int before;
        synchronized (server) {
            tap(screen.get().findViewById(R.id.sync_offline_button));
            screen.recreate();
            before = ShadowDialog.getShownDialogs().size();
        }
        assertEquals("Sync completed.", confirmAlert());
        awaitQuiet();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog d : shown.subList(before, shown.size())) {
            Context owner = d.getContext();
            while (!(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            assertFalse("a dialog was shown on the destroyed screen", ((Activity) owner).isDestroyed());
        }
        assertTrue(new OrdersModel(app).getAllOrders().isEmpty());
    }

    @Test
    public void stockSoldToATraderOfflineIsListedAndSent() throws Exception {
        Activity dashboard = loginAndOpenDashboard();
        awaitQuiet();
        checkedInAtCornerCafe();

        // The location's Stock screen loads Rita's stock; offline, the card terminal is sold to the trader.
        Activity stock = fromLocationScreen(R.id.btn_loc_info_stock);
        ListView list = stock.findViewById(R.id.lv_id_stock);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        tap(stock.findViewById(R.id.toggleButton_online));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_id_sellto_trader));
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.et_id_sign_received_by)).setText("Sam Trader");
        tap(sign.findViewById(R.id.btn_id_submit));
        assertEquals("You are in offline mode. Do you want to store in Sync?", confirmAlert());

        // The app opens the sync screen, which lists the sale.
        Intent next = nextScreen(stock);
        assertEquals(OfflineCheckInActivity.class.getName(), next.getComponent().getClassName());
        List<String> listed = texts(open(next).findViewById(R.id.offline_items_container));
        assertTrue(listed.toString(), listed.contains("You did Sell To Trader with Submit ID number 1"));

        OfflineCheckInActivity screen = onlineAndSyncScreen(stock, dashboard);
        syncAndWait(screen);
        assertFalse(CommonFunctions.isOfflineDataExist(app));
        JsonObject sold = stored("stock_items", "stock_control_id", "1");
        assertEquals("1", sold.get("delete_status").getAsString());
        assertEquals("Sam Trader", sold.get("received_by").getAsString());
        assertNotNull(stored("stock_actions", "received", "Sam Trader"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.offline_empty_text).getVisibility());
    }

    static final String STOCK_UPLOAD = "Mobile_app_controller/insert_stock_updates", CART = "Locations/getAllLocationDetails_22072021",
            LINKS = "Mobile_app_controller/weblinks_test";
    /** How often the content's web links had been asked when the stock take's upload, the last upload, was answered. */
    int linksAtLastUpload;

    int asked(String path) {
        synchronized (server) {
            return server.received.getOrDefault(path, new ArrayList<>()).size();
        }
    }

    static ThreadPoolExecutor pool() {
        return (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /** The server answers path only once open is true (asked on its thread); returns the route to put back. */
    StubServer.Route hold(String path, BooleanSupplier open) throws ReflectiveOperationException {
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Route real = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        server.route(path, (form, srv) -> {
            try {
                for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !open.getAsBoolean(); ) srv.wait(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (path.equals(STOCK_UPLOAD)) linksAtLastUpload = asked(LINKS);
            return real.answer(form, srv);
        });
        return real;
    }

    /** Waits while the main looper does not run, so what background threads post to it stays queued in order. */
    static void awaitWithoutLooper(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /**
     * Rita added Stall East and made a stock take at Corner Cafe while offline, and opened the sync screen online: when
     * the location's upload ends it starts the location downloads, and the stock take's upload is held to report last.
     */
    OfflineCheckInActivity stockTakeBesideAddedLocation() throws Exception {
        Activity dashboard = loginAndOpenDashboard();
        awaitQuiet();
        addLocationOffline("Stall East", 101, false);
        checkedInAtCornerCafe();
        tap(dashboard.findViewById(R.id.toggleButton_online));

        Activity take = fromLocationScreen(R.id.btn_loc_info_stock_take);
        ListView list = take.findViewById(R.id.lv_stock_take);
        ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.stock_on_hand_stock_quantity_stock_take_row)).setText("4");
        ((EditText) list.getAdapter().getView(2, null, list).findViewById(R.id.stock_on_hand_stock_quantity_stock_take_row)).setText("9");
        tap(take.findViewById(R.id.btn_stock_take_submit));
        assertEquals("You are in offline mode. Do you want to store in Sync?", confirmAlert());
        Intent next = nextScreen(take);
        assertEquals(OfflineCheckInActivity.class.getName(), next.getComponent().getClassName());
        List<String> listed = texts(open(next).findViewById(R.id.offline_items_container));
        assertTrue(listed.toString(), listed.contains("Stock") && listed.contains("You did Stock Take with Submit ID number 1"));
        return onlineAndSyncScreen(dashboard, dashboard);
    }

    /** Open the held stock take upload and cart locations download; the cart locations asked before Sync now. */
    final java.util.concurrent.atomic.AtomicBoolean stock = new java.util.concurrent.atomic.AtomicBoolean(), cart = new java.util.concurrent.atomic.AtomicBoolean();
    int cartAsked;

    /**
     * Taps Sync now and lets order run while the server holds the stock take's upload until stock is set and the cart
     * locations' download (the last the location's upload starts) until cart is set. The sync must end once, when its
     * progress closes with no download left running, after the content was asked again after the last upload.
     */
    void syncEndsOnceAfterContent(OfflineCheckInActivity screen, org.junit.function.ThrowingRunnable order) throws Throwable {
        int before = ShadowDialog.getShownDialogs().size();
        cartAsked = asked(CART);
        StubServer.Route stockRoute = hold(STOCK_UPLOAD, stock::get), cartRoute = hold(CART, cart::get);
        try {
            tap(screen.findViewById(R.id.sync_offline_button));
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            order.run();
            stock.set(true);
            cart.set(true);
            assertTrue(await(() -> !progress.isShowing()));
            assertFalse("the sync ended while a download ran", CommonFunctions.isSyncInProgress());
            assertTrue("no content was asked after the last upload", asked(LINKS) > linksAtLastUpload);
            awaitQuiet();
        } finally {
            server.route(STOCK_UPLOAD, stockRoute);
            server.route(CART, cartRoute);
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.subList(before, shown.size()).stream().filter(d -> d instanceof AlertDialog
                && "Sync completed.".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count());
    }

    /** A stock take made offline beside a location added offline: listed and sent with its counts. */
    @Test
    public void stockTakeMadeOfflineIsListedAndSent() throws Throwable {
        // The location downloads end, and the screen runs their end, while the stock take's upload is still held.
        syncEndsOnceAfterContent(stockTakeBesideAddedLocation(), () -> {
            assertTrue(await(() -> asked(CART) > cartAsked));
            cart.set(true);
            assertTrue(await(() -> !Singleton.isGetAllCartSearchLocations && !serialRunning()));
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(new StockSubmitOfflineDb(app).getAllStockOffline().isEmpty());
        JsonObject sent = stored("stock_takes", "701", "9.0");
        assertEquals("4.0", sent.get("702").getAsString());
        assertEquals("201", sent.get("location_id").getAsString());
    }

    /** The location downloads still run when the stock take's upload, the last, reports. */
    @Test
    public void syncDownloadsTheContentWhenTheLocationDownloadsOutlastTheUploads() throws Throwable {
        syncEndsOnceAfterContent(stockTakeBesideAddedLocation(), () -> {
            assertTrue(await(() -> asked(CART) > cartAsked));
            stock.set(true);
            assertTrue(await(() -> !AppController.getInstance().isAllOffSaveStockProgress()));
        });
    }

    /**
     * The location downloads end just before the stock take's upload reports: their end reaches the screen after the
     * upload's report, which starts the content download.
     */
    @Test
    public void syncEndsOnceWhenTheLocationDownloadsEndJustBeforeTheLastUpload() throws Throwable {
        syncEndsOnceAfterContent(stockTakeBesideAddedLocation(), () -> {
            // Only the two held tasks run: the stock take's upload and the cart locations' download.
            assertTrue(await(() -> asked(CART) > cartAsked && pool().getActiveCount() == 2));
            stock.set(true);
            awaitWithoutLooper(() -> pool().getActiveCount() == 1);
            cart.set(true);
            awaitWithoutLooper(() -> pool().getActiveCount() == 0 && !serialRunning());
        });
    }
}
