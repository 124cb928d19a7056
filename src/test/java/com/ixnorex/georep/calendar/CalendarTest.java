/*
 * Drives the calendar screens in Robolectric against the in-process stub backend that
 * Backend.get() returns, logging in through the real login screen and the dashboard menu. Each
 * test reaches a Calender through calendarFromMenu and acts on its Today and Week fragments, the
 * add/edit screen or the edit dialog. It then checks both the rows on screen and the JSON rows the
 * stub server holds. The helpers poll with await until background syncs and requests settle, find
 * fragments and dialogs in the running activities, and read list rows back as text. start() must
 * run first, because check-in depends on the location permissions and the GPS fix it installs.
 */
package com.ixnorex.georep.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ixnorex.georep.Screens.open;
import static com.ixnorex.georep.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.Screens;
import com.ixnorex.georep.TestApp;
import com.ixnorex.georep.activity.AddScheduleActivity;
import com.ixnorex.georep.activity.Calender;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationInformationActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.TodayFragment;
import com.ixnorex.georep.fragments.AddCalendarFragment;
import com.ixnorex.georep.fragments.EditCalendarFragment;
import com.ixnorex.georep.fragments.WeekFragment;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.TodayModel;
import com.ixnorex.georep.model.WeekModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.stub.Backend;
import com.ixnorex.georep.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Calendar: today's and the week's entries, adding and editing entries, check-in/out and start/end my day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CalendarTest {

    /** Beside "Corner Cafe Braamfontein" (seed location 201, scheduled today as entry 601). */
    static final double LAT = -26.1930, LNG = 28.0306;

    /**
     * The stub backend for the current test. Its tables are read, and sometimes edited in place,
     * to see and change what the app's requests meet.
     */
    StubServer server;

    /**
     * Before each test: fetches the backend, puts the device on wifi through LoginTest and grants
     * fine and coarse location. It then enables the GPS provider and sets its last known fix to
     * LAT/LNG, so a location read during check-in lands beside seed location 201.
     */
    @Before
    public void start() {
        server = Backend.get();
        LoginTest.wifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Polls done through Screens.await with a limit of 20000, the same limit that awaitNext
     * passes.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        Screens.await(20000, done);
    }

    /**
     * Waits, with the same limit, for the next activity started from activity and returns its
     * intent.
     */
    static Intent awaitNext(Activity activity) throws InterruptedException {
        return Screens.awaitNext(20000, activity, true);
    }

    /** The message of the next alert (not a progress dialog) other than before, which is then closed. */
    static String awaitAlert(AlertDialog before) throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final locals and
        // must still hand the dialog out.
        AlertDialog[] found = new AlertDialog[1];
        await(() -> {
            AlertDialog now = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly. A
            // dismissed dialog fails isShowing, so a later call with before set to null does not
            // match it again.
            if (now != null && now != before && now.isShowing() && !(now instanceof ProgressDialog)) found[0] = now;
            return found[0] != null;
        });
        found[0].dismiss();
        return String.valueOf(shadowOf(found[0]).getMessage());
    }

    /**
     * Returns the first attached fragment of the given class, or null when none is attached.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Today moved by offset days, in the default time zone and locale. For example, day(2,
     * "yyyy-MM-dd") is the date two days ahead, in the form the week list uses as its header.
     */
    static String day(int offset, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    /** Logs in as Rita, waits for the first sync, then the dashboard menu's calendar item (position 3). */
    static Calender calendarFromMenu() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logs in as the seed user through the real login flow and opens the dashboard that the
        // login starts.
        DashBoardWithTabsActivity dash = open(LoginTest.login(main, "rita@demo.example", "secret1"));
        // The sync the dashboard starts brings today's and the week's schedule.
        await(() -> new TodayModel(dash).getTodayData().size() > 0 && new WeekModel(dash).getDistinctLocations().size() > 0);
        tap(dash.findViewById(R.id.menuRight));
        ((GridView) dash.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
        Intent next = awaitNext(dash);
        assertEquals(Calender.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /**
     * The Today fragment's adapter, which backs today's rows.
     */
    static ListAdapter todayList(Calender calendar) {
        return fragment(calendar, TodayFragment.class).getListAdapter();
    }

    /** Today's rows as shown: "name HH:mm;" each. */
    static String todayText(Calender calendar) {
        StringBuilder text = new StringBuilder();
        ListAdapter adapter = todayList(calendar);
        ListView list = fragment(calendar, TodayFragment.class).getListView();
        // Each row is asked from the adapter with no recycled view, so every row is built and
        // read, not only those laid out. One entry at 09:00 gives "Corner Cafe Braamfontein
        // 09:00;".
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            text.append(((TextView) row.findViewById(R.id.location_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.start_time)).getText()).append(';');
        }
        return text.toString();
    }

    /** The list's row on screen whose text view nameId shows name, once the list (rebuilt by a refresh) shows it. */
    static View shownRow(Supplier<ListView> list, int nameId, String name) throws InterruptedException {
        // One-element array so the polling lambda can return the row it found.
        View[] row = {null};
        await(() -> {
            // list is re-read on every poll because a refresh may replace the list view. Only
            // laid-out children are scanned, and the last visible match wins.
            for (int i = 0; i < list.get().getChildCount(); i++) {
                View child = list.get().getChildAt(i);
                if (child.isShown() && ((TextView) child.findViewById(nameId)).getText().toString().equals(name)) row[0] = child;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * The server's schedules row whose schedule_id equals id, read live from the stub.
     */
    JsonObject schedule(String id) {
        return server.find("schedules", "schedule_id", id);
    }

    @Test
    public void calendarMenuListsTodaysAndTheWeeksEntries() throws Exception {
        Calender calendar = calendarFromMenu();
        // The seed schedule 601 is today's only entry.
        assertEquals("Corner Cafe Braamfontein 09:00;", todayText(calendar));
        ListAdapter week = fragment(calendar, WeekFragment.class).getListAdapter();
        // The week list puts a date header before its entries: item 0 is the date two days ahead
        // as a plain string, and item 1 is the entry under it.
        assertEquals(2, week.getCount());
        assertEquals(day(2, "yyyy-MM-dd"), week.getItem(0));
        assertEquals("Rosebank Superette", ((Today_Week_DataObject) week.getItem(1)).getLocation_name());
    }

    @Test
    public void addAScheduleEntryThenEditAndDeleteOne() throws Exception {
        Calender first = calendarFromMenu();
        // The client's calendar settings come with the first sync.
        await(() -> CommonFunctions.getCalendarEditStatus(first) == 1);
        // Opened after the status reaches 1, so this screen is built from the stored calendar
        // settings and must show the add button.
        Calender calendar = open(new Intent(first, Calender.class));
        View add = calendar.findViewById(R.id.add_schedule);
        assertEquals(View.VISIBLE, add.getVisibility());
        tap(add);
        // The add button starts AddScheduleActivity, whose intent is taken from the calendar's
        // queue of started activities.
        AddScheduleActivity addScreen = open(shadowOf(calendar).getNextStartedActivity());
        AddCalendarFragment addTab = fragment(addScreen, AddCalendarFragment.class);
        Spinner locations = addScreen.findViewById(R.id.sp_schedule_location);
        // The location spinner fills asynchronously. Waiting for its 5 entries keeps the
        // selections below from landing on an unfilled list.
        await(() -> locations.getCount() == 5);

        // Every field is required, and Submit needs at least one entry.
        tap(addScreen.findViewById(R.id.btn_add_schedule_row));
        assertEquals("Please select the location, date, start time and end time.", awaitAlert(null));
        tap(addScreen.findViewById(R.id.btn_submit_schedules));
        assertEquals("Please add at least one schedule.", awaitAlert(null));

        // Location position 2 ends up stored as location_id 202 (asserted below), and frequency
        // position 1 is what the server later reports as Weekly. The add screen takes its date as
        // dd/MM/yyyy.
        locations.setSelection(2);
        ((Spinner) addScreen.findViewById(R.id.sp_schedule_frequency)).setSelection(1);
        ((TextView) addScreen.findViewById(R.id.tv_schedule_date)).setText(day(0, "dd/MM/yyyy"));
        ((TextView) addScreen.findViewById(R.id.tv_schedule_start_time)).setText("14:00");
        ((TextView) addScreen.findViewById(R.id.tv_schedule_end_time)).setText("15:00");
        tap(addScreen.findViewById(R.id.btn_add_schedule_row));
        // Add row only appends to the fragment's pending list. Nothing is sent until Submit.
        assertEquals(1, addTab.schedulesList.size());
        tap(addScreen.findViewById(R.id.btn_submit_schedules));
        Intent back = awaitNext(addScreen);
        // The add screen returns to the calendar with SCHEDULE_CHANGED set, and the refreshed
        // calendar below reloads from it.
        assertTrue(back.getBooleanExtra(Calender.SCHEDULE_CHANGED, false));
        JsonObject added = null;
        // The server stores yyyy-MM-dd, so the added row is found by today's date in that form.
        // The loop keeps the last match and skips rows without a schedule_date.
        for (JsonElement e : server.table("schedules")) {
            if (e.getAsJsonObject().has("schedule_date") && e.getAsJsonObject().get("schedule_date").getAsString().equals(day(0, "yyyy-MM-dd"))) {
                added = e.getAsJsonObject();
            }
        }
        assertNotNull(added);
        assertEquals("202", added.get("location_id").getAsString());
        String addedId = added.get("schedule_id").getAsString();

        // Back on the calendar today's list shows the new entry, downloaded again from the server.
        Calender refreshed = open(back);
        // The new row appears only after the reopened calendar downloads again, so this polls.
        await(() -> todayText(refreshed).contains("Rosebank Superette 14:00;"));
        assertTrue(todayText(refreshed).contains("Corner Cafe Braamfontein 09:00;"));

        // Tapping the entry opens the edit dialog: a new time is sent and listed; the entry keeps its frequency.
        Supplier<ListView> todayView = () -> fragment(refreshed, TodayFragment.class).getListView();
        tap(shownRow(todayView, R.id.location_name, "Rosebank Superette"));
        // Tapping the row shows the edit dialog, which is then the latest dialog.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.tv_id_start_time)).setText("16:00");
        ((TextView) edit.findViewById(R.id.tv_id_end_time)).setText("17:00");
        tap(edit.findViewById(R.id.btn_id_update_schedule));
        assertEquals("Schedule updated successfully.", awaitAlert(null));
        // The update reaches the stored server row itself, not only the list.
        assertEquals("16:00", schedule(addedId).get("schedule_time").getAsString());
        assertEquals("Weekly", schedule(addedId).get("frequency").getAsString());
        await(() -> todayText(refreshed).contains("Rosebank Superette 16:00;"));

        // The server refuses an end before the start.
        tap(shownRow(todayView, R.id.location_name, "Rosebank Superette"));
        edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.tv_id_end_time)).setText("08:00");
        // The start is still 16:00 from the previous edit, so an end of 08:00 falls before it. The
        // server rejects the update with the message asserted here.
        tap(edit.findViewById(R.id.btn_id_update_schedule));
        assertEquals("The end time must be after the start time.", awaitAlert(null));

        // The EDIT tab of the add screen lists today's entries; the new one is deleted there.
        AddScheduleActivity editScreen = open(new Intent(refreshed, AddScheduleActivity.class));
        EditCalendarFragment editTab = fragment(editScreen, EditCalendarFragment.class);
        ListView editList = editTab.getView().findViewById(R.id.lv_edit_schedules);
        // Tab 1 is the EDIT tab.
        tap(((TabLayout) editScreen.findViewById(R.id.tabs)).getTabAt(1).view);
        // Two entries today: the seed one and the one added above.
        await(() -> editList.getAdapter().getCount() == 2);
        tap(shownRow(() -> editList, R.id.tv_id_location_name, "Rosebank Superette"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_id_delete_schedule));
        assertEquals("Schedule deleted successfully.", awaitAlert(null));
        // Deleting sets delete_status to 1 on the server row instead of removing it, so
        // schedule(addedId) still finds it.
        assertEquals("1", schedule(addedId).get("delete_status").getAsString());
        await(() -> editList.getAdapter().getCount() == 1);

        // An entry moved to tomorrow leaves today's list.
        tap(shownRow(todayView, R.id.location_name, "Corner Cafe Braamfontein"));
        // This dialog takes dates as yyyy-MM-dd, unlike the add screen, so tomorrow is written in
        // that pattern.
        edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.tv_id_schedule_date)).setText(day(1, "yyyy-MM-dd"));
        tap(edit.findViewById(R.id.btn_id_update_schedule));
        assertEquals("Schedule updated successfully.", awaitAlert(null));
        // The added entry is deleted and the seed entry now falls tomorrow, so both the list and
        // the stored today data end up empty.
        await(() -> todayList(refreshed).getCount() == 0);
        assertEquals(0, new TodayModel(refreshed).getTodayData().size());
    }

    @Test
    public void startAndEndMyDayAndCheckInFromToday() throws Exception {
        Calender calendar = calendarFromMenu();
        Button day = fragment(calendar, TodayFragment.class).getView().findViewById(R.id.start_my_day);
        assertEquals("Start My Day", day.getText().toString());
        tap(day);
        // The label flips at once on tap, while the server's day record appears only later, hence
        // the await.
        assertEquals("End My Day", day.getText().toString());
        await(() -> server.find("days", "user_id", "101") != null);
        tap(day);
        assertEquals("Start My Day", day.getText().toString());
        // Ending the day adds an end field to the same day record.
        await(() -> server.find("days", "user_id", "101").has("end"));

        // Check in at today's entry: the visit is opened on the server for that schedule.
        JsonObject visit = checkInAtCornerCafe(calendar);
        // The visit refers to seed schedule 601 and location 201. With the GPS fix from start()
        // beside that location, ringfrence is YES.
        assertEquals("601", visit.get("schedule_id").getAsString());
        assertEquals("201", visit.get("location_id").getAsString());
        assertEquals("YES", visit.get("ringfrence").getAsString());
        // The location's overdue account and promotion are kept as notifications, and its screen opens.
        assertEquals(LocationInformationActivity.class.getName(), awaitNext(calendar).getComponent().getClassName());
        List<String> types = new ArrayList<>();
        for (NotificationDataObject n : new NotificationModel(calendar).getNotificationBasedOnStatus()) types.add(n.getNotification_type());
        assertTrue(types.containsAll(List.of("Account Overdue", "Promotion")));

        tap(checkOutButton(calendar));
        // visit is the server's own JsonObject (Gson returns the stored element), so polling it
        // sees the check-out the app sends.
        await(() -> !visit.get("check_out_time").getAsString().equals("0000-00-00 00:00:00"));
    }

    @Test
    public void aCheckOutTheServerRefusesIsKeptForTheNextSync() throws Exception {
        Calender calendar = calendarFromMenu();
        JsonObject visit = checkInAtCornerCafe(calendar);
        // Consumes the LocationInformationActivity start that follows the check-in.
        awaitNext(calendar);
        Button checkOut = checkOutButton(calendar);
        // Meanwhile the visit was closed on the server, which refuses this check-out.
        visit.addProperty("check_out_time", "2024-05-02 10:00:00");
        tap(checkOut);
        CalanderSyncModel stored = new CalanderSyncModel(calendar);
        // The refused check-out stays in the local sync store as one row, and that row carries the
        // check-out time the app set.
        await(() -> stored.getSyncData().size() == 1);
        assertTrue(!stored.getSyncData().get(0).getCheck_out_time().equals("0000-00-00 00:00:00"));
    }

    /** Checks in at today's Corner Cafe entry: the visit the server opened. */
    JsonObject checkInAtCornerCafe(Calender calendar) throws InterruptedException {
        View row = shownRow(() -> fragment(calendar, TodayFragment.class).getListView(), R.id.location_name, "Corner Cafe Braamfontein");
        Button checkIn = row.findViewById(R.id.check_in);
        assertEquals("Check In", checkIn.getText().toString());
        // The table size before the tap is the index of the first visit added after it, which is
        // the one returned.
        int before = server.table("checkins").size();
        tap(checkIn);
        await(() -> server.table("checkins").size() > before);
        return server.table("checkins").get(before).getAsJsonObject();
    }

    /**
     * Back on the calendar the entry offers check-out. The row's button follows the user's visits, which the check-in
     * queued for download behind the running sync.
     */
    Button checkOutButton(Calender calendar) throws Exception {
        int[] calm = {0};
        // Waits until TestApp.quiet() holds on three polls in a row. Any busy poll resets the
        // count to 0.
        await(() -> (calm[0] = TestApp.quiet() ? calm[0] + 1 : 0) >= 3);
        // A new calendar screen rebuilds today's list from the visits downloaded by then.
        Calender again = open(new Intent(calendar, Calender.class));
        // The same check_in button now acts as the check-out control.
        Button checkOut = shownRow(() -> fragment(again, TodayFragment.class).getListView(), R.id.location_name, "Corner Cafe Braamfontein").findViewById(R.id.check_in);
        assertEquals("Check Out", checkOut.getText().toString());
        return checkOut;
    }
}
