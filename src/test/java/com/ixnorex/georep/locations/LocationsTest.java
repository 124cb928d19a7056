/*
 * Drives the app's location screens end to end under Robolectric against a shared stub server,
 * with a fixed GPS fix beside one seeded location. Each test logs in, reaches a screen through the
 * dashboard menu or the location screen's buttons, acts on views and dialogs, then checks both the
 * UI and the server's tables such as checkins and locations. The helpers chain: dashboard logs in,
 * locationsScreen opens the list from the menu, checkedIn checks in at the nearest row, and from
 * taps a button on the location's screen. The setup closes visits left open so that no check-in is
 * refused because of another test.
 */
package com.ixnorex.georep.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ixnorex.georep.Screens.open;
import static com.ixnorex.georep.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnorex.georep.DataObject.dashboard.Hi5Dao;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.Screens;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationInformationActivity;
import com.ixnorex.georep.activity.LocationHi5Activity;
import com.ixnorex.georep.activity.LocationHisteryActivity;
import com.ixnorex.georep.activity.LocationHistoryWithTabs;
import com.ixnorex.georep.activity.LocationInformationViewActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.activity.MilestoneAddLocation;
import com.ixnorex.georep.activity.UpdateGeoLocation;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.stub.Backend;
import com.ixnorex.georep.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Locations: the locations screen, check-in and check-out, a location's details, position and history. */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    /** Beside "Corner Cafe Braamfontein" (seed location 201). */
    static final double LAT = -26.1930, LNG = 28.0306;

    /**
     * Shared stub backend; its tables are read directly to check what the app sent, and edited to
     * reset state between tests.
     */
    StubServer server;

    /**
     * Runs before each test. It grants both location permissions, enables the GPS provider and
     * installs the fix at LAT, LNG, so distances and the ring-fence check are computed from that
     * point. The closing loop ends only because each row it marks closed no longer matches
     * openVisit.
     */
    @Before
    public void start() throws Exception {
        server = Backend.get();
        LoginTest.wifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        // The fix is stamped with the current time rather than left at zero.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // One stub server serves all tests: a visit an earlier test left open is closed.
        JsonObject open;
        while ((open = openVisit()) != null) open.addProperty("check_out_time", "2024-05-02 10:00:00");
    }

    /**
     * All waits in this class go through here, so they share the limit of 15000 passed to
     * Screens.await.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        Screens.await(15000, done);
    }

    /**
     * Uses the same limit while waiting for the next activity the given one starts; the returned
     * Intent is then brought up with Screens.open.
     */
    static Intent awaitNext(Activity activity) throws InterruptedException {
        return Screens.awaitNext(15000, activity, true);
    }

    /** The next alert (not a progress dialog) other than before. */
    static AlertDialog awaitAlert(AlertDialog before) throws InterruptedException {
        // A one-element array lets the lambda hand back its result, since a captured local must be
        // effectively final.
        AlertDialog[] found = new AlertDialog[1];
        await(() -> {
            AlertDialog now = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog is itself an AlertDialog, so it is excluded explicitly. Passing null
            // as before accepts any showing alert; passing the previous alert skips it even while
            // it is still the latest.
            if (now != null && now != before && now.isShowing() && !(now instanceof ProgressDialog)) found[0] = now;
            return found[0] != null;
        });
        // await stops on the first poll that sets found[0], so that alert is the one returned.
        return found[0];
    }

    /** Logs in as Rita and opens the dashboard she lands on. */
    static DashBoardWithTabsActivity dashboard() throws Exception {
        // setup() takes MainActivity through create, start and resume before the login runs on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open(LoginTest.login(main, "rita@demo.example", "secret1"));
    }

    /** Dashboard menu, second item (locations): the locations screen with its list loaded. */
    static LocationsMapView locationsScreen() throws Exception {
        DashBoardWithTabsActivity dash = dashboard();
        tap(dash.findViewById(R.id.menuRight));
        GridView grid = dash.findViewById(R.id.gridview);
        // Position 1 is the grid's second item.
        grid.performItemClick(null, 1, 1);
        Intent next = awaitNext(dash);
        assertEquals(LocationsMapView.class.getName(), next.getComponent().getClassName());
        LocationsMapView screen = open(next);
        ListView list = screen.findViewById(R.id.lv_locations_distance);
        // The list fills asynchronously, so waiting for a non-empty adapter lets every caller
        // start from a loaded list.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return screen;
    }

    static String rowName(ListAdapter adapter, int i) {
        // Each row is assumed to be a MapDataObject; any other item type fails with
        // ClassCastException.
        return ((MapDataObject) adapter.getItem(i)).getLocation_name();
    }

    /**
     * Returns the first checkins row for user_id 101 whose check_out_time still holds the all-zero
     * timestamp, or null when none is open. A row missing either field throws NullPointerException
     * from get(...).getAsString().
     */
    JsonObject openVisit() {
        for (JsonElement e : server.table("checkins")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("user_id").getAsString().equals("101") && v.get("check_out_time").getAsString().equals("0000-00-00 00:00:00")) return v;
        }
        return null;
    }

    @Test
    public void locationsMenuListsTheUsersLocationsNearestFirstAndSearches() throws Exception {
        LocationsMapView screen = locationsScreen();
        ListView list = screen.findViewById(R.id.lv_locations_distance);
        // The list must have at least four rows, sorted by distance from the fix, so the location
        // beside it comes first.
        assertTrue(list.getAdapter().getCount() >= 4);
        assertEquals("Corner Cafe Braamfontein", rowName(list.getAdapter(), 0));
        // Both indexes start at -1, so a name that never appears fails the ordering check below.
        int rosebank = -1, berea = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowName(list.getAdapter(), i).equals("Rosebank Superette")) rosebank = i;
            if (rowName(list.getAdapter(), i).equals("Berea Road Grocer")) berea = i;
        }
        assertTrue(rosebank > 0 && berea > rosebank); // Rosebank is 5 km away, Durban 500 km
        View first = list.getAdapter().getView(0, null, list);
        // The first row's distance is compared as rendered text, so this also pins the two-decimal
        // format and the km unit.
        assertEquals("0.01 km", ((TextView) first.findViewById(R.id.tv_id_distance)).getText().toString());

        AutoCompleteTextView search = screen.findViewById(R.id.actv_locations_search);
        search.setText("rosebank");
        // Idling the main looper runs the work posted by the autocomplete filter, so the filtered
        // adapter is up to date before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("Rosebank Superette", ((MapDataObject) search.getAdapter().getItem(0)).getLocation_name());
    }

    @Test
    public void checkInOpensTheLocationAndCheckOutClosesTheVisit() throws Exception {
        LocationsMapView screen = locationsScreen();
        ListView list = screen.findViewById(R.id.lv_locations_distance);
        // Selecting a row fills the selected-location panel synchronously, and the next assertion
        // reads it without waiting.
        list.performItemClick(null, 0, 0);
        assertEquals("Corner Cafe Braamfontein", ((TextView) screen.findViewById(R.id.tv_selected_location_name)).getText().toString());
        tap(screen.findViewById(R.id.btn_location_check_in));
        Intent next = awaitNext(screen);
        assertEquals(LocationInformationActivity.class.getName(), next.getComponent().getClassName());
        // The check-in is verified on the server: there must be one open visit, for location 201,
        // marked YES in the ring-fence field.
        JsonObject visit = openVisit();
        assertNotNull(visit);
        assertEquals("201", visit.get("location_id").getAsString());
        assertEquals("YES", visit.get("ringfrence").getAsString());

        LocationInformationActivity info = open(next);
        assertEquals("Corner Cafe Braamfontein", ((TextView) info.findViewById(R.id.tv_loc_info_name)).getText().toString());
        tap(info.findViewById(R.id.btn_loc_info_check_out));
        // The confirmation is read right after the tap, so it must be shown synchronously. The
        // success alert that follows is awaited with awaitAlert, which skips the confirmation.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog done = awaitAlert(confirm);
        assertEquals("Location Checkout Successfully Completed.", shadowOf(done).getMessage().toString());
        // After checkout no open visit remains on the server, and the stored check-in time is
        // cleared to an empty string.
        assertEquals(null, openVisit());
        assertEquals("", info.getSharedPreferences("check_out", 0).getString("check_in_time", ""));
    }

    /** Locations screen, first row (Corner Cafe, beside the fix), Check In: the location's screen. */
    LocationInformationActivity checkedIn() throws Exception {
        LocationsMapView screen = locationsScreen();
        ((ListView) screen.findViewById(R.id.lv_locations_distance)).performItemClick(null, 0, 0);
        tap(screen.findViewById(R.id.btn_location_check_in));
        // The nearest row is the location beside the fix, so the returned screen belongs to
        // location 201.
        return open(awaitNext(screen));
    }

    /** A button of the location's screen: the screen it opens. */
    static <T extends Activity> T from(LocationInformationActivity info, int button) throws Exception {
        // Unlike awaitNext, this reads the next started activity at once, so the button must start
        // it synchronously. T is inferred from the caller, and an activity of another type fails
        // with ClassCastException at the assignment.
        tap(info.findViewById(button));
        return open(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void detailsShowTheLocationsCrmRecordFromTheServer() throws Exception {
        LocationInformationViewActivity details = from(checkedIn(), R.id.btn_loc_info_details);
        TextView name = details.findViewById(R.id.location_name1);
        // The name arrives from the server after the screen opens, so the test polls for it
        // instead of reading it once.
        await(() -> name.getText().toString().equals("Corner Cafe Braamfontein"));
    }

    @Test
    public void updatePositionSendsTheGpsFixForTheLocation() throws Exception {
        LocationInformationActivity info = checkedIn();
        // The geocoder found no address for the fix: Save says so and sends nothing.
        UpdateGeoLocation update = from(info, R.id.btn_loc_info_update_position);
        // Counts the add_calender_geoinfo requests before Save, defaulting to an empty list, so
        // the later check can show that Save sent none.
        int sent = server.received.getOrDefault("Mobile_app_controller/add_calender_geoinfo", List.of()).size();
        tap(update.findViewById(R.id.save));
        // null accepts the first showing alert, which is the no-address message.
        AlertDialog noAddress = awaitAlert(null);
        assertTrue(shadowOf(noAddress).getMessage().toString().startsWith("Not getting  Current Location Address"));
        assertEquals(sent, server.received.getOrDefault("Mobile_app_controller/add_calender_geoinfo", List.of()).size());
        // The update screen is opened a second time for the corrected attempt.
        update = from(info, R.id.btn_loc_info_update_position);
        // The user corrects the address line by hand.
        ((EditText) update.findViewById(R.id.location_name_update)).setText("12 Jorissen Street, Braamfontein");
        tap(update.findViewById(R.id.save));
        // Passing the earlier alert makes the wait skip it and return the success message.
        assertEquals("Geo Location Updated Successfully!", shadowOf(awaitAlert(noAddress)).getMessage().toString());
        // The saved position must equal the fix to within 1e-6 degrees.
        JsonObject loc = server.find("locations", "location_id", "201");
        assertEquals(LAT, loc.get("latitude").getAsDouble(), 1e-6);
        assertEquals(LNG, loc.get("longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void saveCanBeTappedAgainAfterTheNoAddressMessageAndARefusal() throws Exception {
        LocationInformationActivity info = checkedIn();
        // The GPS has no fix yet when the screen opens.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A null last-known location means the update screen opens without a fix.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        UpdateGeoLocation update = from(info, R.id.btn_loc_info_update_position);
        View save = update.findViewById(R.id.save);
        tap(save);
        AlertDialog noAddress = awaitAlert(null);
        // After the alert is dismissed, Save must still be enabled, so a second tap can reach the
        // server.
        tap(noAddress.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(save.isEnabled());
        // Without a position the server refuses the save.
        ((EditText) update.findViewById(R.id.location_name_update)).setText("12 Jorissen Street, Braamfontein");
        tap(save);
        // With a typed address but no position the save ends in this failure alert, and Save is
        // enabled again afterwards.
        assertEquals("Fail to Update!", shadowOf(awaitAlert(noAddress)).getMessage().toString());
        assertTrue(save.isEnabled());
    }

    @Test
    public void addLocationValidatesThenSubmitsAndTheLocationIsListedAndCounted() throws Exception {
        // Position 2, the grid's third item, opens the add-location form.
        DashBoardWithTabsActivity dash = dashboard();
        tap(dash.findViewById(R.id.menuRight));
        ((GridView) dash.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        MilestoneAddLocation add = open(awaitNext(dash));
        tap(add.findViewById(R.id.milestone_add_location_btn_submit));
        // Submitting the empty form stops at the store-name check.
        assertEquals("Store Name Required", shadowOf(awaitAlert(null)).getMessage().toString());

        int[] fields = {R.id.milestone_add_location_store_edittext, R.id.milestone_add_location_street_address_edittext,
                R.id.milestone_add_location_city_edittext, R.id.milestone_add_location_province_edittext,
                R.id.milestone_add_location_country_edittext, R.id.milestone_add_location_postal_code_edittext,
                R.id.milestone_add_location_group_edittext};
        String[] values = {"Melville Deli", "7 Seventh Street", "Johannesburg", "Gauteng", "South Africa", "2092", "Independent"};
        // fields and values are parallel arrays: values[i] is typed into the view fields[i].
        for (int i = 0; i < fields.length; i++) ((TextView) add.findViewById(fields[i])).setText(values[i]);
        ((Spinner) add.findViewById(R.id.milestone_add_location_spinner)).setSelection(2);
        // The validation alert is kept so that awaitAlert skips it even while it is still the
        // latest alert.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(add.findViewById(R.id.milestone_add_location_btn_submit));
        AlertDialog done = awaitAlert(before);
        assertEquals("Location Update Submitted", shadowOf(done).getMessage().toString());
        assertNotNull(server.find("locations", "location_name", "Melville Deli"));
        // OK opens the dashboard, whose "Locations added over last seven days" counts it (the seed's locations are older).
        tap(done.getButton(DialogInterface.BUTTON_POSITIVE));
        // OK on the success alert starts the dashboard activity, which is opened to read its
        // counters.
        DashBoardActivity counts = open(awaitNext(add));
        TextView added = counts.findViewById(R.id.add_locations_visited_over_last_seven_days_count);
        // The counter loads asynchronously and must reach 1, counting the new location alone.
        await(() -> added.getText().toString().equals("1"));

        // A fresh login and locations screen show that the new location is listed. It is searched
        // for by name because its position in the distance order is not asserted.
        ListView list = locationsScreen().findViewById(R.id.lv_locations_distance);
        boolean listed = false;
        // The |= keeps listed true once any row matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) listed |= rowName(list.getAdapter(), i).equals("Melville Deli");
        assertTrue(listed);
    }

    @Test
    public void historyListsVisitsAndAComment() throws Exception {
        LocationHisteryActivity history = from(checkedIn(), R.id.btn_loc_info_history);
        ListView list = history.findViewById(R.id.history_list_view);
        // At least three rows must load before the count is taken as the baseline for the added
        // comment.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        int before = list.getAdapter().getCount();
        // A visit's row has no due date, and shows none of its own.
        assertEquals("", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.date_location_history_row)).getText().toString());
        tap(history.findViewById(R.id.save_history));
        // The comment popup is read right after the tap, so it must be shown synchronously.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) popup.findViewById(R.id.comment_in_history)).setText("Ordered more crisps");
        // In this popup the go_to_camera button submits the comment, and the list then reloads
        // with one more row.
        tap(popup.findViewById(R.id.go_to_camera));
        await(() -> list.getAdapter().getCount() == before + 1);
        assertNotNull(server.find("location_comments", "comment", "Ordered more crisps"));
        // dated when the server received it
        String time = null;
        // Every row is scanned because the comment's position in the reloaded list is not fixed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list); // the last is the list's footer
            // Rows without this view give null and are skipped.
            TextView details = row.findViewById(R.id.information_details);
            if (details != null && details.getText().toString().equals("Ordered more crisps")) {
                time = ((TextView) row.findViewById(R.id.time_location_history_row)).getText().toString();
            }
        }
        // The row's time is relative, so a comment saved moments before reads as zero minutes.
        assertEquals("0 min ago", time);
    }

    @Test
    public void historyKeepsDrawingWhileItReloadsAfterAComment() throws Exception {
        LocationHisteryActivity history = from(checkedIn(), R.id.btn_loc_info_history);
        ListView list = history.findViewById(R.id.history_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        int before = list.getAdapter().getCount();
        tap(history.findViewById(R.id.save_history));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) popup.findViewById(R.id.comment_in_history)).setText("Fridge moved");
        tap(popup.findViewById(R.id.go_to_camera));
        // Each wait draws a frame of the list, as the screen does while the reload is under way.
        Canvas frame = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        // The bitmap takes the list's current width and height. Each poll draws the list onto it,
        // so the test fails if drawing throws while the adapter is being refilled.
        await(() -> {
            list.draw(frame);
            return list.getAdapter().getCount() == before + 1;
        });
    }

    @Test
    public void submittedTasksFormsAndHi5OfTheLocation() throws Exception {
        LocationHistoryWithTabs tabs = from(checkedIn(), R.id.btn_loc_info_submissions);
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // Page 1 holds the tasks list. It is looked up inside the wait because the view may not
        // exist yet when the page is selected.
        pager.setCurrentItem(1);
        await(() -> {
            ListView l = tabs.findViewById(R.id.lv_id_history_tasks);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 1;
        });
        ListView tasks = tabs.findViewById(R.id.lv_id_history_tasks);
        assertEquals("Store audit", ((TextView) tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.tv_history_submission_name)).getText().toString());
        // Page 2 holds the forms list, awaited the same way until it has exactly one row.
        pager.setCurrentItem(2);
        await(() -> {
            ListView l = tabs.findViewById(R.id.lv_id_history_forms);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 1;
        });

        // The Hi5 screen is started directly from the tabs screen, not through a button.
        LocationHi5Activity hi5 = open(new Intent(tabs, LocationHi5Activity.class));
        ListView rows = hi5.findViewById(R.id.lv_id_hi5_data);
        // Exactly seven rows must load; the row at index 5 is read for its current-month and
        // previous-month percentages.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 7);
        Hi5Dao overall = (Hi5Dao) rows.getAdapter().getItem(5);
        assertEquals("71.5", overall.getCurrentMonthPercentage()); // 80x.40 + 70x.25 + 60x.20 + 50x.10 + 100x.05
        assertEquals("60.0", overall.getPrevMonthPercentage());
    }

    @Test
    public void checkInWhileAVisitIsOpenIsRefused() throws Exception {
        // This leaves a visit open at the nearest location, and a second login then opens the list
        // again.
        checkedIn();
        LocationsMapView screen = locationsScreen();
        ((ListView) screen.findViewById(R.id.lv_locations_distance)).performItemClick(null, 1, 1);
        // Check-in at the second row is refused at once: the alert is read without waiting.
        tap(screen.findViewById(R.id.btn_location_check_in));
        assertEquals("Please Checkout Existing Location Before Checkin Into Another Location",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void checkInOutsideTheRingFenceAsksFirstAndIsRecordedAsOutside() throws Exception {
        LocationsMapView screen = locationsScreen();
        ListView list = screen.findViewById(R.id.lv_locations_distance);
        // Scans forward to the row named Berea Road Grocer; the loop assumes that row exists.
        int berea = 0;
        while (!rowName(list.getAdapter(), berea).equals("Berea Road Grocer")) berea++;
        list.performItemClick(null, berea, berea);
        tap(screen.findViewById(R.id.btn_location_check_in));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are not in the Ring Fence. Do you want to continue?", shadowOf(ask).getMessage().toString());
        // Confirming continues the check-in anyway, and awaitNext waits for the screen it starts.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        awaitNext(screen);
        // The visit is recorded for location 204, with the ring-fence field set to NO.
        assertEquals("204", openVisit().get("location_id").getAsString());
        assertEquals("NO", openVisit().get("ringfrence").getAsString());
    }
}
