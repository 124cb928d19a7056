/*
 * Exercises the app's background parts under Robolectric against the in-process Backend. These are
 * the broadcast that starts the notification service, the daily alarm set by Start My Day, the GPS
 * tracker service, the orders database upgrade, the TimeManager date rules and the network toggle.
 * start prepares the backend through LoginTest.backend and keeps the application context in app,
 * which each test uses for preferences, system services and databases. fix places a GPS fix before
 * login so that screens reading location find one. openDay reads the backend's days table under
 * its lock to find an unended day for user 101.
 */
package com.ixnorex.georep.core;

import static com.ixnorex.georep.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.Screens;
import com.ixnorex.georep.activity.Calender;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.NotificationTabActivity;
import com.ixnorex.georep.activity.Support;
import com.ixnorex.georep.activity.TodayFragment;
import com.ixnorex.georep.components.AlarmReciever;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.BroadcastManager;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NotificationServices;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.YearMonth;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Core: the notification fetch, the 23:58 day alarm, the GPS tracker service, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Application context set by start. It is shared by the helpers and the tests of one run.
     */
    Context app;

    @Before
    public void start() {
        new LoginTest().backend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Every wait in this class uses a 15 000 ms limit.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        Screens.await(15000, done);
    }

    /**
     * Only checks that login yields a next-screen intent. The intent is never opened, so each test
     * builds the screens it needs itself.
     */
    static void login() throws InterruptedException {
        assertNotNull(LoginTest.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "rita@demo.example", "secret1"));
    }

    /**
     * Enables the GPS provider and sets its last known location, stamped with the current time.
     */
    LocationManager fix(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The manager is returned so that a test can simulate later moves on the same provider.
        return lm;
    }

    /** Rita's working day on the server that is started and not ended, or null. */
    static JsonObject openDay() {
        // Holds the Backend's monitor while iterating, so the loop does not interleave with other
        // code that synchronizes on the same object.
        synchronized (Backend.get()) {
            for (JsonElement e : Backend.get().table("days")) {
                JsonObject day = e.getAsJsonObject();
                // A day row with no end key counts as open. The first such row for user 101 is
                // returned.
                if (day.get("user_id").getAsString().equals("101") && !day.has("end")) return day;
            }
            return null;
        }
    }

    @Test
    public void broadcastFetchesStoresAndShowsTheUsersNotifications() throws Exception {
        // Rita's session as MainActivity stores it; the broadcast wakes the receiver, which starts the service.
        app.getSharedPreferences(Constants.appName, 0).edit().putInt(MainActivity.USER_ID, 101).commit();
        // An explicit intent aimed at the BroadcastManager receiver, sent after the user id is
        // stored in the session preferences.
        app.sendBroadcast(new Intent(app, BroadcastManager.class));
        // Idling the main looper delivers the broadcast. Its receiver then starts the service and
        // takes a wake lock.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationServices.class.getName(), started.getComponent().getClassName());
        // getServiceInfo throws NameNotFoundException for a component the manifest does not
        // declare, so this also checks the declaration, not just the start.
        assertNotNull(app.getPackageManager().getServiceInfo(started.getComponent(), 0));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // handleIntent runs the intent service's work on this thread. The wake lock taken by the
        // receiver is released by the time it returns.
        Robolectric.buildIntentService(NotificationServices.class, started).handleIntent();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted after handleIntent returns, so the count is polled.
        await(() -> shadowOf(nm).size() == 1);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        // The channel named by the posted notification must exist, because notifications posted to
        // a channel that does not exist are not shown.
        assertNotNull(nm.getNotificationChannel(shown.getChannelId()));
        assertEquals("New trading hours", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Opening hours", shown.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens NotificationTabActivity.
        assertEquals(NotificationTabActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationModel stored = new NotificationModel(app);
        // The fetched notification is also written to the local NotificationModel store, with its
        // comments kept.
        assertEquals(1, stored.getNotificationBasedOnStatus().size());
        assertEquals("Open 08:00 to 18:00 from Monday", stored.getAllNotifications().get(0).getComments());
    }

    @Test
    public void startingTheDaySchedulesThe2358AlarmWhichEndsTheDayOnTheNextDashboard() throws Exception {
        // The fix is placed before login so it is already there when starting the day reads
        // location.
        fix(-26.1930, 28.0306);
        login();
        Calender calendar = Robolectric.buildActivity(Calender.class).setup().get();
        TodayFragment today = null;
        // Finds the TodayFragment hosted by the calendar. If none is hosted, today stays null and
        // the tap below throws.
        for (Fragment f : calendar.getSupportFragmentManager().getFragments()) if (f instanceof TodayFragment) today = (TodayFragment) f;
        tap(today.getView().findViewById(R.id.start_my_day));
        // Waits until the server holds an unended day for user 101.
        await(() -> openDay() != null);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        // The alarm's PendingIntent targets AlarmReciever, and getReceiverInfo throws if that
        // receiver is not declared.
        ComponentName receiver = shadowOf(alarm.operation).getSavedIntent().getComponent();
        assertEquals(AlarmReciever.class.getName(), receiver.getClassName());
        assertNotNull(app.getPackageManager().getReceiverInfo(receiver, 0));
        // The alarm repeats every INTERVAL_DAY, wakes the device and uses wall-clock time.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(58, at.get(Calendar.MINUTE));
        // The first trigger must be the next 23:58, between now and one day ahead. For example,
        // when the day is started at 23:59, it fires the next day, 23 hours 59 minutes later.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);

        // At 23:58 the open day is marked to end; the next dashboard sends End My Day.
        shadowOf(am).fireAlarm(alarm);
        // Idling delivers the alarm's broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences day = app.getSharedPreferences("PREFS_NAME", 0);
        assertEquals("Start My Day", day.getString("key", ""));
        assertEquals("End", day.getString("broad", ""));
        // A fresh dashboard reads broad as End, sends End My Day to the server, and then sets
        // broad back to Start.
        Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup();
        await(() -> openDay() == null);
        assertEquals("Start", day.getString("broad", ""));
    }

    @Test
    public void dashboardStartsTheGpsTrackerServiceWhichFollowsTheFix() throws Exception {
        LocationManager lm = fix(-26.1930, 28.0306);
        login();
        Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup();
        Intent started;
        // Drains started services until GPSTracker turns up, skipping the others the dashboard
        // started. A null here means it was never started, and the next assert fails.
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(GPSTracker.class.getName()));
        assertNotNull(started);
        assertNotNull(app.getPackageManager().getServiceInfo(started.getComponent(), 0));

        // Creates the service and delivers one start command with flags 0 and start id 1.
        ServiceController<GPSTracker> service = Robolectric.buildService(GPSTracker.class, started).create().startCommand(0, 1);
        GPSTracker tracker = service.get();
        // Right after starting, the tracker reports the fix set by fix.
        assertTrue(tracker.canGetLocation());
        assertEquals(-26.1930, tracker.getLatitude(), 1e-9);
        assertEquals(28.0306, tracker.getLongitude(), 1e-9);
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(-26.1460);
        moved.setLongitude(28.0410);
        // simulateLocation delivers the new fix to the listeners registered on the GPS provider.
        // Idling then lets the tracker handle it on the main looper.
        shadowOf(lm).simulateLocation(moved);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-26.1460, tracker.getLatitude(), 1e-9);
        // Destroying the service must unregister the tracker from the location manager.
        service.destroy();
        assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(tracker));
    }

    @Test
    public void ordersQueuedBeforeTheSchemaUpgradeSurviveItAndCountAsOfflineData() {
        // An orders database as version 1 wrote it, before delivery period, currency, grand total and tax percentage.
        app.getDatabasePath(OrdersModel.ORDERMODEL).getParentFile().mkdirs();
        // The database is opened at the path OrdersModel uses, so the model later opens this same
        // file.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(OrdersModel.ORDERMODEL), null);
        v1.execSQL("create table OrdersModel(order_id integer primary key autoincrement, user_id integer, product_id integer,"
                + " total_amount Text, date_and_time DATETIME DEFAULT CURRENT_TIMESTAMP, location_name Text, comment Text,"
                + " loc_type text, discount integer, payment_terms_order text, price_list_order text, discount_amount integer,"
                + " tax_amount integer, delivery_instructions text)");
        // One queued order, with only the columns that version 1 has.
        v1.execSQL("insert into OrdersModel(user_id, product_id, total_amount, location_name, comment, loc_type, discount,"
                + " payment_terms_order, price_list_order, discount_amount, tax_amount, delivery_instructions)"
                + " values (201, 0, '150.0', 'Corner Cafe Braamfontein', '', 'Trader', 0, 'COD', 'Retail', 0, 21, 'Back door')");
        // Stamps the file as version 1, so the model's open finds an older schema and must upgrade
        // it in place rather than start empty.
        v1.setVersion(1);
        v1.close();

        OrdersModel orders = new OrdersModel(app);
        List<Order> kept = orders.getAllOrders();
        // The order survives the upgrade, and the columns added later read back as empty strings.
        assertEquals(1, kept.size());
        assertEquals("Back door", kept.get(0).getDelivery_instructions());
        assertEquals("", kept.get(0).getDelivery_period());
        assertEquals("", kept.get(0).getCurrency_symbol());
        // A queued order counts as offline data. Cancelling the only one leaves none.
        assertTrue(CommonFunctions.isOfflineDataExist(app));
        orders.cancelOrders(kept.get(0).getOrder_id());
        assertFalse(CommonFunctions.isOfflineDataExist(app));
    }

    @Test
    public void timeManagerDayAndFiveHourRules() {
        // The five-hour rule includes its boundary: 08:00:00 to 13:00:00 is true, and a span one
        // second shorter is false.
        assertTrue(TimeManager.getTimeMoreThanFiveHours("2024-05-01 08:00:00", "2024-05-01 13:00:00"));
        assertFalse(TimeManager.getTimeMoreThanFiveHours("2024-05-01 08:00:01", "2024-05-01 13:00:00"));
        // Never synced: the all-zero stamp the dashboard passes, or nothing stored at all.
        assertTrue(TimeManager.getTimeMoreThanFiveHours("0000-00-00 00:00:00", TimeManager.getCurrentTimeStamp()));
        assertTrue(TimeManager.getTimeMoreThanFiveHours(null, TimeManager.getCurrentTimeStamp()));
        // Only the day counts, whether or not the schedule date carries a time.
        assertTrue(TimeManager.isDayOver("2024-05-01", "2024-04-30 23:59:59"));
        assertFalse(TimeManager.isDayOver("2024-05-01", "2024-05-01 00:00:00"));
        assertFalse(TimeManager.isDayOver("2024-05-01", "2024-05-02"));
        assertTrue(TimeManager.isSameDay("2024-05-01", "2024-05-01 18:30:00"));
        assertFalse(TimeManager.isSameDay("2024-05-01", "2024-05-02"));
        // Months back across the year boundary.
        YearMonth back = YearMonth.now().minusMonths(13);
        assertEquals(back + "-01", TimeManager.getPreviousMonths(13));
        assertEquals(back.getMonthValue() - 1, TimeManager.getMonth(13));
    }

    @Test
    public void networkToggleFollowsTheNetworkUntilTheUserForcesOffline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Support screen = Robolectric.buildActivity(Support.class).setup().get();
        ImageView offline = screen.findViewById(R.id.toggleButton_offline), online = screen.findViewById(R.id.toggleButton_online);
        // The initial state with a network: the toggle is on and the online icon shows.
        assertTrue(NetworkHandler.isNetworkToggleOn(app));
        assertEquals(View.VISIBLE, online.getVisibility());

        // The user forces offline; the network does not turn it back on.
        tap(online);
        assertTrue(NetworkHandler.isNetworkToggleOff(app));
        assertEquals(View.VISIBLE, offline.getVisibility());
        NetworkHandler.setToggleStateByNetwork(app);
        assertFalse(NetworkHandler.isNetworkToggleOn(app));

        // Without a network the offline icon cannot switch back.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(offline);
        assertTrue(NetworkHandler.isNetworkToggleOff(app));

        // With one it hands the toggle back to the network, which then follows connectivity.
        LoginTest.wifi();
        tap(offline);
        assertTrue(NetworkHandler.isNetworkToggleOn(app));
        // Once the toggle is handed back, isNetworkToggleOn follows connectivity directly: it
        // turns false as soon as the network is gone. setToggleStateByNetwork then stores the off
        // state.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkHandler.isNetworkToggleOn(app));
        NetworkHandler.setToggleStateByNetwork(app);
        assertTrue(NetworkHandler.isNetworkToggleOff(app));

        // A 2G connection is connected but too slow for server calls.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        // isConnected accepts any connected network, while isConnectedFast rejects EDGE.
        assertTrue(NetworkConnectivity.isConnected(app));
        assertFalse(NetworkConnectivity.isConnectedFast(app));
    }
}
