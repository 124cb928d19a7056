/*
 * Sets up the calendar activity. onCreate reads the stored client and position, registers for
 * connectivity changes, builds the right-hand drawer grid and the bottom bar, and fills a two-page
 * pager whose tabs and pages follow each other. Editing goes through a static dialog that posts
 * Update or Delete with Volley and runs a callback only when the server reports success. Here that
 * callback resets the stored schedule sync stamps and starts both downloads through Singleton, and
 * updatingCalendar swaps in a fresh pager adapter. The static position fields and
 * Singleton.mcontext are shared with other classes, and onDestroy releases the receiver, the GPS
 * updates and that Singleton reference.
 */
package com.ixnorex.georep.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.fragments.WeekFragment;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calendar screen: today's schedule (TodayFragment, with start/end my day) and the coming days
 * (WeekFragment) in two tabs, with the right-hand menu, the bottom bar and the network toggle. The
 * list adapters check in and out against callatitude/callongitude, the position read here when the
 * screen opens. Where the client allows calendar editing, a tapped entry can be changed or deleted
 * on the server (updateDialogInEdit) and new entries added through AddScheduleActivity.
 */
public class Calender extends AppCompatActivity implements View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * The user's position as last read by this screen; never null, 0.0 until a position is known.
     */
    public static Double callatitude = 0.0, callongitude = 0.0;
    /**
     * Intent extra: true when the schedule changed on the server and the lists must be downloaded.
     */
    public static final String SCHEDULE_CHANGED = "schedule_changed";

    private DrawerLayout drawer;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Exactly one of the two toggle images is visible at a time; the network callbacks swap them.
     */
    private ImageView toggleOffline, toggleOnline;
    private NetworkStateReceiver networkStateReceiver;
    private MenuClickOperation menuClickOperation;
    /**
     * Kept so onDestroy can pause its updates. It stays null when location permission was not
     * granted.
     */
    private GPSTracker gps;
    /**
     * Read once in onCreate; it decides which drawer grid and which menu handler are used.
     */
    private int client_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        AppController.getInstance().setApplicationActivity(this);
        SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Defaults to 0 when no client has been stored.
        client_id = prefs.getInt("client_id", 0);
        menuClickOperation = new MenuClickOperation(this);
        // Runs before the pager is set up, so callatitude/callongitude already hold this screen's
        // position when the list fragments are created.
        readPosition();

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The receiver is unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        drawer = findViewById(R.id.drawer_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.menuRight).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        ((TextView) findViewById(R.id.black_actionbar_textview)).setText("Calendar");
        NetworkHandler.setToggleStateByNetwork(this);
        toggleOffline = findViewById(R.id.toggleButton_offline);
        toggleOnline = findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, this);
        // The badge is only ever shown here, never hidden again by this screen.
        if (CommonFunctions.isOfflineDataExist(this)) {
            findViewById(R.id.menu_notification_count).setVisibility(View.VISIBLE);
        }
        setDrawerGrid();
        setBottomNavigation();

        // New entries may only be added where the client allows editing the calendar on the device.
        View addSchedule = findViewById(R.id.add_schedule);
        // A status of 0 hides the button with GONE, so it takes no space. Any other value, such as
        // 1, shows it.
        addSchedule.setVisibility(CommonFunctions.getCalendarEditStatus(this) == 0 ? View.GONE : View.VISIBLE);
        addSchedule.setOnClickListener(this);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // Tab indices 0 and 1 match the pager positions of TodayWeekPagerAdapter. The page
        // listener and the tab listener keep tab and page in step in both directions.
        tabLayout.addTab(tabLayout.newTab().setText("TODAY"), 0);
        tabLayout.addTab(tabLayout.newTab().setText("WEEK"), 1);
        viewPager.setAdapter(new TodayWeekPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // AddScheduleActivity opens this screen with SCHEDULE_CHANGED after the server took new or
        // changed entries, so the lists are downloaded again.
        if (getIntent().getBooleanExtra(SCHEDULE_CHANGED, false)) {
            // Runs only after the pager has its adapter, because updatingCalendar reads and
            // replaces viewPager's adapter.
            refreshSchedules();
        }
    }

    /**
     * Takes the last position stored in "PREFS_NAME" (lat/longi), replaced by a live fix when
     * location permission is granted and a provider is on.
     */
    private void readPosition() {
        // "PREFS_NAME" is a different preference file from Constants.appName, which onCreate uses
        // for the client.
        SharedPreferences settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        try {
            // Missing keys fall back to "0.0". If either stored text is not a number, both
            // coordinates are reset together, so a pair with only the latitude parsed never
            // remains.
            callatitude = Double.parseDouble(settings.getString("lat", "0.0"));
            callongitude = Double.parseDouble(settings.getString("longi", "0.0"));
        } catch (NumberFormatException e) {
            callatitude = 0.0;
            callongitude = 0.0;
        }
        // Only the fine location permission is checked. Without it, gps stays null and the stored
        // position is used.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            gps = new GPSTracker(this, this);
            // A fix of exactly (0, 0) counts as no fix. For example, a tracker reporting lat 0 and
            // long 0 leaves the stored values in place.
            if (gps.canGetLocation() && (gps.getLatitude() != 0 || gps.getLongitude() != 0)) {
                callatitude = gps.getLatitude();
                callongitude = gps.getLongitude();
            }
        }
    }

    private void setDrawerGrid() {
        GridView grid = findViewById(R.id.gridview);
        final boolean recordSaleClient = CommonFunctions.isSelectedClientForRecordSale(client_id);
        // Record-sale clients get one extra icon, record_transpo_sale, after product, so every
        // position from 8 on differs by one between the arrays. Position 8 is record sale in the
        // 14-icon grid but notifications in the 13-icon grid, which is why each case calls a
        // different menu method.
        Integer[] gridArray = recordSaleClient
                ? new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout}
                : new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
        grid.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // recordSaleClient is captured once, so the grid and its click mapping always
                // agree for this screen's lifetime.
                if (recordSaleClient) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                } else {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            }
        });
    }

    private void setBottomNavigation() {
        LinearLayout calendarItem = findViewById(R.id.linear2);
        // linear2 is the calendar item. It is highlighted and, unlike the others, gets no click
        // listener, so tapping it on this screen does nothing.
        calendarItem.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_CALENDAR", "");
        for (int id : new int[]{R.id.linear1, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6, R.id.bottom_form_layout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menuRight) {
            if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                drawer.closeDrawer(Gravity.RIGHT);
            } else {
                drawer.openDrawer(Gravity.RIGHT);
            }
        } else if (id == R.id.close) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else if (id == R.id.add_schedule) {
            // Adding an entry needs the network toggle on; in offline mode only a message is
            // shown.
            if (NetworkHandler.isNetworkToggleOn(this)) {
                startActivity(new Intent(this, AddScheduleActivity.class));
            } else {
                showMessage(this, "You are in offline mode.");
            }
        } else if (id == R.id.linear1) {
            menuClickOperation.bottomLocationNavigation();
        } else if (id == R.id.linear3) {
            menuClickOperation.tasksButton();
        } else if (id == R.id.linear4) {
            menuClickOperation.contentLibraryButton();
        } else if (id == R.id.linear5) {
            menuClickOperation.productButton();
        } else if (id == R.id.linear6) {
            menuClickOperation.notificationsButton();
        } else if (id == R.id.bottom_form_layout) {
            menuClickOperation.formsButton();
        }
    }

    /**
     * Opens the edit dialog for an entry of the "Today" or "Week" list; a change or delete sent to
     * the server downloads the schedule again and rebuilds the lists.
     */
    public void updateDialogInEdit(Today_Week_DataObject entry, int position, String from) {
        // position and from are only logged; the dialog acts on entry alone.
        Log.d("Calender", "updateDialogInEdit: " + from + " row " + position);
        editScheduleDialog(this, entry, new Runnable() {
            @Override
            public void run() {
                refreshSchedules();
            }
        });
    }

    /**
     * Shows the schedule entry's date (yyyy-MM-dd), start and end time (HH:mm) and frequency for
     * change, and sends Update or Delete to the server; onChanged runs after the server accepted
     * either. Shared with the EDIT tab of AddScheduleActivity.
     */
    public static void editScheduleDialog(final Activity host, final Today_Week_DataObject entry, final Runnable onChanged) {
        SharedPreferences prefs = host.getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Both ids default to 0 when absent. They are read once when the dialog opens and reused
        // by update and delete.
        final int userId = prefs.getInt("id", 0);
        final int clientId = prefs.getInt("client_id", 0);
        final Dialog dialog = new Dialog(host);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog; the close, update and delete buttons dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_update_schedule_dialog);
        final TextView dateView = dialog.findViewById(R.id.tv_id_schedule_date);
        final TextView startView = dialog.findViewById(R.id.tv_id_start_time);
        final TextView endView = dialog.findViewById(R.id.tv_id_end_time);
        final Spinner spinner = dialog.findViewById(R.id.sp_frequency);
        // The fields start with the entry's values. Those are what Update sends unless a picker
        // replaces them.
        dateView.setText(entry.getSchedule_date());
        startView.setText(entry.getSchedule_time());
        endView.setText(entry.getEnd_time());
        spinner.setAdapter(new ArrayAdapter<>(host, R.layout.frequency_type_spinner_item, Constants.FREQUENCY_VALUE));
        // indexOf returns -1 for a frequency not in FREQUENCY_VALUE, and Math.max turns that into
        // the first item. An unknown or null frequency therefore shows position 0.
        spinner.setSelection(Math.max(0, Arrays.asList(Constants.FREQUENCY_VALUE).indexOf(entry.getFrequencyType())));

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date, not on the date already in the field.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(host, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker picker, int year, int month, int day) {
                        // DatePicker months are 0-based, hence month + 1. For example, month 0
                        // with day 7 is written as "-01-07" after the four-digit year.
                        dateView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // One listener serves both fields. timeView is captured per loop pass, so each picker
        // writes back only to the field that was tapped.
        for (final TextView timeView : new TextView[]{startView, endView}) {
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new TimePickerDialog(host, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(android.widget.TimePicker picker, int hour, int minute) {
                            timeView.setText(String.format("%02d:%02d", hour, minute));
                        }
                    }, 9, 0, true).show();
                }
            });
        }
        dialog.findViewById(R.id.tv_id_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_id_update_schedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only blank fields block the send; the texts are not checked for format or for
                // the end being after the start.
                if (dateView.getText().toString().isEmpty() || startView.getText().toString().isEmpty() || endView.getText().toString().isEmpty()) {
                    showMessage(host, "Please select the date, start time and end time.");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(userId));
                params.put("client_id", String.valueOf(clientId));
                params.put("schedule_id", String.valueOf(entry.getSchedule_id()));
                params.put("location_id", String.valueOf(entry.getLocation_id()));
                params.put("schedule_date", dateView.getText().toString());
                params.put("schedule_time", startView.getText().toString());
                params.put("end_time", endView.getText().toString());
                // The spinner's adapter is built from the same FREQUENCY_VALUE array, so the
                // selected position always indexes it in range.
                params.put("frequency", Constants.FREQUENCY_VALUE[spinner.getSelectedItemPosition()]);
                // The edit dialog closes before the request is sent; postScheduleChange shows its
                // own progress dialog in its place.
                dialog.dismiss();
                postScheduleChange(host, Constants.Kpost_update_schedule, params, "Schedule updated successfully.", onChanged);
            }
        });
        dialog.findViewById(R.id.btn_id_delete_schedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete posts only the user, client and schedule ids; date, times and frequency
                // are not sent.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(userId));
                params.put("client_id", String.valueOf(clientId));
                params.put("schedule_id", String.valueOf(entry.getSchedule_id()));
                dialog.dismiss();
                postScheduleChange(host, Constants.Kpost_delete_schedule, params, "Schedule deleted successfully.", onChanged);
            }
        });
        dialog.show();
    }

    /**
     * Posts params as form fields behind a progress dialog that cannot be cancelled. Success means
     * the RESPONSE_STATUS field equals "success" in any case, so "SUCCESS" also counts. Any other
     * status shows the server's "message" field, or the default text when that field is absent. A
     * body that is not JSON, or has no status field, throws JSONException and shows the default
     * text. A network error shows the connection message.
     */
    private static void postScheduleChange(final Activity host, String url, final Map<String, String> params,
                                           final String doneMessage, final Runnable onChanged) {
        final ProgressDialog progressDialog = new ProgressDialog(host);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            progressDialog.dismiss();
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("success")) {
                    showMessage(host, doneMessage);
                    // onChanged runs only on success, right after the message is shown. The
                    // message dialog does not block, so the refresh starts at once.
                    onChanged.run();
                } else {
                    showMessage(host, json.optString("message", "Failed to update the schedule. Please try again."));
                }
            } catch (JSONException e) {
                showMessage(host, "Failed to update the schedule. Please try again.");
            }
        }, error -> {
            progressDialog.dismiss();
            showMessage(host, "Could not connect to server. This is likely due to weak internet connection");
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the map captured when the request was built; Volley reads it when the
                // request is sent.
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Downloads today's and the week's schedule again in full (the stored sync time stamps are
     * reset), so entries changed on this device are replaced; when both lists are in, Singleton
     * calls updatingCalendar on this screen.
     */
    public void refreshSchedules() {
        Singleton.getLastSyncDbModel().updateScheduleCalender("0000-00-00 00:00:00", "0000-00-00 00:00:00");
        // requestBy and mcontext are static fields on Singleton set before the downloads start.
        // onDestroy clears mcontext only if it still points at this screen.
        Singleton.requestBy = Constants.REQUEST_TYPE_SCHEDULE;
        Singleton.mcontext = this;
        Singleton.todayList();
        Singleton.getWeekData();
    }

    /**
     * Rebuilds both tabs from the local schedule tables, keeping the tab shown. May be called from
     * a background thread.
     */
    public void updatingCalendar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting a new adapter starts the pager at page 0, so the page shown before is
                // restored right afterwards. This keeps WEEK open when it was selected.
                int current = viewPager.getCurrentItem();
                viewPager.setAdapter(new TodayWeekPagerAdapter(getSupportFragmentManager()));
                viewPager.setCurrentItem(current);
            }
        });
    }

    /**
     * A plain message with OK, in the app's dialog button colour.
     */
    public static void showMessage(Activity host, String message) {
        AlertDialog alert = new AlertDialog.Builder(host).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", (DialogInterface.OnClickListener) null).create();
        alert.show();
        // getButton returns a button only once the dialog has been shown, so the colour is set
        // after show().
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(host.getResources().getColor(R.color.dialog_button_color));
    }

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // The toggle images change only when the toggle follows the network. A toggle set by the
        // user keeps its state when connectivity changes.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // Singleton.firstConnect is shared with other screens. An "available" alert is shown
            // only when the flag is false, and an "unavailable" alert only when it is true, so
            // repeated broadcasts of the same state raise one alert.
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When "sale" is not stored, the literal string "null" is passed on.
        MenuClickOperation.navigateToDashBoard(getSharedPreferences("PREFS_NAME", MODE_PRIVATE).getString("sale", "null"), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        unregisterReceiver(networkStateReceiver);
        if (gps != null) {
            gps.pauseLocationUpdates();
        }
        // Cleared only when still this screen, so a screen that has since taken over
        // Singleton.mcontext keeps it.
        if (Singleton.mcontext == this) {
            Singleton.mcontext = null;
        }
    }

    /**
     * Tab 0 is today's list, tab 1 the week's; fragments are made anew when the adapter is
     * replaced, so they read the schedule tables again.
     */
    private static class TodayWeekPagerAdapter extends FragmentStatePagerAdapter {
        TodayWeekPagerAdapter(FragmentManager fm) {
            // Only the visible page is resumed; the other page stays started but not resumed.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new TodayFragment() : new WeekFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged would also
            // drop and recreate both fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
