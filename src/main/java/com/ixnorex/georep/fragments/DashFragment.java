/*
 * Drives the dashboard screen: it shows visit, task, order, location and form counters, toggles a
 * Start/End My Day state, and launches content sync, stock control and logout. onCreateView reads
 * the user and client ids from the Constants.appName preferences, restores the day button from the
 * PREFS_NAME file through dayClick, then calls dashboardDetails. When the network toggle is on,
 * dashboardDetails gets the counters from the server through parseData; otherwise
 * showDashBoardData reads cached values from preferences. parseData also reconciles the check-in
 * record kept in the Constants.check_out preferences with the server's record. Start and End My
 * Day post the device location to the server, and starting the day schedules a daily alarm. The
 * progress dialog, its Cancel button and mContext are static so that progressDissmissMethod,
 * hideProgress and hideProgressBar can reach them, and the sync click must set mContext before
 * sync starts.
 */
package com.ixnorex.georep.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.WakeLocker;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.StockControlModuleActivity;
import com.ixnorex.georep.components.AlarmReciever;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LoadAsyncLocalData;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation only turns off the IDE spelling inspection for this class and has no effect at
 * runtime.
 */
@SuppressWarnings("SpellCheckingInspection")
public class DashFragment extends Fragment
{
    /**
     * StartMyDay's visible text doubles as the day state, either "Start My Day" or "End My Day".
     * dayClick restores it from the "key" entry of PREFS_NAME, and every toggle writes it back
     * there. dashboard_sync is looked up later in onCreateView, after dayClick and
     * dashboardDetails have run.
     */
    Button StartMyDay, dashboard_sync;
    /**
     * Number views for the ten counters. parseData fills them from the server reply and
     * showDashBoardData from cached preferences. The forms views change only when the reply
     * carries today_forms or week_forms.
     */
    TextView location_shedule_count, location_visited_count, locations_visited_over_last_seven_days_count, tasks_uploaded_today_count, tasks_uploaded_over_last_seven_days_count, sales_orders_today_count, sales_orders_over_seven_days_count, add_location_over_seven_days_count, forms_uploaded_today_count, forms_uploaded_over_last_seven_days_count;
    /**
     * Caption views beside the counters; this class only applies the semibold face to them and
     * leaves their text as the layout defines it.
     */
    TextView locations_on_schedule_today, locations_visited_today, locations_visited_over_last_seven_days, tasks_uploaded_today, tasks_uploaded_over_last_seven_days, sales_orders_today, sales_orders_over_seven_days, add_location_over_seven_days, forms_uploaded_today, forms_uploaded_over_last_seven_days;
    /**
     * Local table models built in onCreateView; on a successful logout clearTable is called on
     * each of them before the preference files are wiped.
     */
    ProductUpdateTimeModel productupdateModel;
    CartModel cart_model;
    AppCompatButton button;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CompulsoryTaskModel compulsoryTaskModel;
    /**
     * broadVal and getVal hold the "broad" and "key" entries that dayClick reads from PREFS_NAME.
     * The admin fields take module strings from the Constants.appName preferences and default to
     * an empty string.
     */
    String nulValue, dimage, getVal, adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications, broadVal, keyV;
    private Toolbar toolbar;
    /**
     * Keys inside the Constants.TOTAL_LOCATIONS_COUNT preference file; parseData parses the
     * matching reply fields as integers and stores them under these names.
     */
    public static final String CALENDAR_TRIANGULATION = "calendar_triangulation";
    public static final String TOTAL_CLIENT_LOCATIONS = "total_client_locations", CHECKIN_COMMENT_STATUS = "checkin_comment_status";

    /**
     * Has the same value as Context.MODE_PRIVATE, so getSharedPreferences calls that pass it open
     * files private to the app.
     */
    public static final int MODE_PRIVATE = 0;

    ////////////Shared Preference Variables Available at Dash Board////////////////
    public static final String SP_LOCATION_SCHEDULE_COUNT = "location_shedule_count";
    /**
     * These keys, with the one above, each store a counter as a string in the Constants.appName
     * preferences. parseData writes them after an online load and showDashBoardData reads them
     * when offline, so the last server values stay visible without a network.
     */
    public static final String SP_LOCATION_VISITED_COUNT = "location_visited_count";
    public static final String SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT = "locations_visited_over_last_seven_days_count";
    public static final String SP_TASK_UPLOADED_TODAY_COUNT = "tasks_uploaded_today_count";
    public static final String SP_TASK_UPLOADED_SEVENDAYS_COUNT = "tasks_uploaded_over_last_seven_days_count";
    public static final String SP_SALES_ORDERS_TODAY_COUNT = "sales_orders_today_count";
    public static final String SP_SALES_ORDERS_SEVENDAYS_COUNT = "sales_orders_over_seven_days_count";
    public static final String SP_ADD_LOCATION_SEVENDAYS_COUNT = "add_location_over_seven_days_count";
    public static final String SP_FORM_UPLOADED_TODAY_COUNT = "forms_uploaded_today_count";
    public static final String SP_FORM_UPLOADED_SEVENDAYS_COUNT = "forms_uploaded_over_last_seven_days_count";


    /**
     * Current check-in record, copied from the Constants.check_out preferences in onCreateView and
     * again at the end of parseData. The "0000-00-00 00:00:00" initialiser is replaced before
     * parseData compares against it, by the stored value or by an empty string when none is
     * stored.
     */
    String type, check_out_time = "0000-00-00 00:00:00", check_in_time = "", location_name, ringfence = "", street_address, pincode, city, state, country;
    int location_id;
    private int activity_id = 0;
    GPSTracker gps;
    /**
     * Last fix from GPSTracker, 0.0 until startMyDay or endMyDay obtains one; both are sent as the
     * "lat" and "lan" request parameters. A failed fix leaves the previous values in place.
     */
    double latitude, longitude;
    /**
     * Read from the "id" preference with 0 as the default; a missing id is therefore sent to the
     * server as "0".
     */
    int user_id;
    /**
     * Static and read from the "client_id" preference on each onCreateView; salesDash sends it as
     * its "client_id" parameter.
     */
    static int client_id;
    private int progressStatus = 0;
    /**
     * Neutral Cancel button of the sync progress dialog, stored statically so
     * progressDissmissMethod can make it visible when the connection is lost or slow. Only the
     * sync click assigns it.
     */
    static Button dialogButton;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    private GoogleApiClient client;
    /**
     * Holds the most recent count passed to progressDissmissMethod.
     */
    public static int countinallactivit;
    /**
     * Context captured when a sync starts and again in parseData. The static methods below cast it
     * to Activity, so it has to come from a fragment attached to an activity.
     */
    static Context mContext;
    String username = "";
    /**
     * One dialog slot shared by the sync dialog, the logout dialog and the static dismiss helpers.
     * Every dismissal also sets it to null, and logoutFunction creates a new dialog only when the
     * slot is null; if a sync dialog is still showing, logout reuses it.
     */
    static ProgressDialog progressDialog;
    /**
     * Assigned in setAlarm just before cancelAlarm runs there; cancelAlarm removes any alarm that
     * was scheduled with an equal broadcast intent to AlarmReciever.
     */
    private PendingIntent pendingIntent;
    /**
     * Has an empty onReceive. setAlarm registers it for the "INTERNET_LOST" action and onDestroy
     * unregisters it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Setup order matters. The views must be found before dayClick touches StartMyDay, and user_id
     * must be read before dashboardDetails builds its URL and parameters. The check-out
     * preferences are read at the end, which is still before the online reply reaches parseData on
     * the main thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_dash, container, false);
        // These models need a context, so they are built here once the fragment is attached, not
        // as field initialisers.
        compulsoryTaskModel = new CompulsoryTaskModel(getContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(getContext());
        productupdateModel = new ProductUpdateTimeModel(getContext());
        cart_model = new CartModel(getContext());

        // Loaded from the app's assets and applied only to the ten caption views, not to the
        // counters.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Semibold.ttf");

        StartMyDay = (Button) rootView.findViewById(R.id.start_my_day);
        locations_on_schedule_today = (TextView) rootView.findViewById(R.id.locations_on_schedule_today);
        locations_visited_today = (TextView) rootView.findViewById(R.id.locations_visited_today);
        locations_visited_over_last_seven_days = (TextView) rootView.findViewById(R.id.locations_visited_over_last_seven_days);
        tasks_uploaded_today = (TextView) rootView.findViewById(R.id.tasks_uploaded_today);
        tasks_uploaded_over_last_seven_days = (TextView) rootView.findViewById(R.id.tasks_uploaded_over_last_seven_days);
        sales_orders_today = (TextView) rootView.findViewById(R.id.sales_orders_today);
        sales_orders_over_seven_days = (TextView) rootView.findViewById(R.id.sales_orders_last_seven_days_over);
        add_location_over_seven_days = (TextView) rootView.findViewById(R.id.add_locations_visited_over_last_seven_days);
        forms_uploaded_today = (TextView) rootView.findViewById(R.id.forms_uploaded_today);
        forms_uploaded_over_last_seven_days = (TextView) rootView.findViewById(R.id.forms_uploaded_over_last_seven_days);

        locations_on_schedule_today.setTypeface(face);
        locations_visited_today.setTypeface(face);
        locations_visited_over_last_seven_days.setTypeface(face);
        tasks_uploaded_today.setTypeface(face);
        tasks_uploaded_over_last_seven_days.setTypeface(face);
        sales_orders_today.setTypeface(face);
        sales_orders_over_seven_days.setTypeface(face);
        add_location_over_seven_days.setTypeface(face);
        forms_uploaded_today.setTypeface(face);
        forms_uploaded_over_last_seven_days.setTypeface(face);



        // Counter views that receive the server or cached numbers; each id has to exist in the
        // layout, or the setText calls later fail.
        location_shedule_count = (TextView) rootView.findViewById(R.id.location_shedule_count);
        location_visited_count = (TextView) rootView.findViewById(R.id.location_visited_count);
        locations_visited_over_last_seven_days_count = (TextView) rootView.findViewById(R.id.locations_visited_over_last_seven_days_count);
        tasks_uploaded_today_count = (TextView) rootView.findViewById(R.id.tasks_uploaded_today_count);
        tasks_uploaded_over_last_seven_days_count = (TextView) rootView.findViewById(R.id.tasks_uploaded_over_last_seven_days_count);
        sales_orders_today_count = (TextView) rootView.findViewById(R.id.sales_orders_today_count);
        sales_orders_over_seven_days_count = (TextView) rootView.findViewById(R.id.sales_orders_last_seven_days_count);
        add_location_over_seven_days_count = (TextView) rootView.findViewById(R.id.add_locations_visited_over_last_seven_days_count);
        forms_uploaded_today_count = (TextView) rootView.findViewById(R.id.forms_uploaded_today_count);
        forms_uploaded_over_last_seven_days_count = (TextView) rootView.findViewById(R.id.forms_uploaded_over_last_seven_days_count);

        // Main app preferences: the user id, client id, user name and module settings are read
        // from here with empty or zero defaults.
        SharedPreferences sharedpreferences = getContext().
                getSharedPreferences(Constants.appName, MODE_PRIVATE);
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor mSetteeings = mSettings.edit();
        // Concatenating with an empty string gives the double's text, so 0.0 becomes "0.0"; both
        // values are put on the default-preferences editor.
        mSetteeings.putString("latitude", "" + latitude);
        mSetteeings.putString("longitude", "" + longitude);


        user_id = sharedpreferences.getInt("id", 0);
        client_id = sharedpreferences.getInt("client_id", 0);
        dimage = sharedpreferences.getString("default_image", "");
        username = sharedpreferences.getString("name", "");

        adminLocations = sharedpreferences.getString("locations", "");
        adminCalendar = sharedpreferences.getString("calendar", "");
        adminTasks = sharedpreferences.getString("tasks", "");
        adminForms = sharedpreferences.getString("forms", "");
        adminContent_library = sharedpreferences.getString("content_library", "");
        adminWeb_links = sharedpreferences.getString("web_links", "");
        adminSales = sharedpreferences.getString("sales", "");
        adminNotifications = sharedpreferences.getString("notifications", "");


        // Runs before dayClick and depends only on rootView and the preferences passed in.
        setupStockControlModule(rootView, sharedpreferences);


        // Restores the day button and may call endMyDay right away when the "broad" flag reads
        // "End".
        dayClick();

        // Online it queues the counter request; offline it fills the views from cached preferences
        // before onCreateView returns.
        dashboardDetails();


        dashboard_sync = (Button) rootView.findViewById(R.id.dashboard_sync);


        // Sync starts only when the network toggle is on, the last-sync timestamp passes the
        // TimeManager check and no sync is already running. Every other combination ends in an
        // information dialog.
        dashboard_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkHandler.isNetworkToggleOn(getContext())) {
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(getContext());

                    // lastSync falls back to the all-zero timestamp string when the stored value
                    // is null, so TimeManager receives a non-null string.
                    String lastSync = lastSyncDbModel.getLastSync().getLastSyncTimeStamp();

                    if (lastSync == null) {
                        lastSync = "0000-00-00 00:00:00";
                    }
                    Log.d("", "getAllProducts: " + lastSync);
                    // A true result leads to the sync path; false shows the up-to-date dialog.
                    boolean checkSyncTimeStamp = TimeManager.getTimeMoreThanFiveHours(lastSync, TimeManager.getCurrentTimeStamp());
                    Log.d("", "getAllProducts: " + checkSyncTimeStamp);
                    if (checkSyncTimeStamp) {


                        // While CommonFunctions reports a sync in progress, another click only
                        // shows this notice and starts nothing.
                        if(CommonFunctions.isSyncInProgress()){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("Downloading content in Progress..")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }else {
                            // salesDash is queued first, and its reply writes the "sale" value
                            // through the editor field. dayClick has already created that editor
                            // by the time a click can happen.
                            salesDash();
                            progressDialog = new ProgressDialog(getContext());
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage(" Downloading content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            // A null listener still gives a working Cancel button, since
                            // AlertDialog buttons dismiss the dialog by default.
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);

                            progressDialog.show();
                            // getButton returns the button only after show(), so this lookup has
                            // to follow it. The reference is kept statically for
                            // progressDissmissMethod.
                            dialogButton = (Button) progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            try {

                                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressStatus = 0;


                            // The static methods below reach the activity through mContext, so it
                            // is set before syncAll and syncServices start.
                            mContext = getContext();
                            // Starts the offline-items sync for the current activity, then the
                            // sync services.
                            AppController.getInstance().getOfflineItemsSync(getActivity()).syncAll();
                            CommonFunctions.syncServices();
                        }


                    } else {

                        // Reached when the timestamp check is false; no request is sent.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("Content Up-to-date.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                } else {
                    // Network toggle off: nothing is queued and only this notice appears.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("You are in offline mode. Please go to online mode and sync.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            }
        });
        // Restores the stored check-in record. The keys "rigfence" and "adddress" are spelled as
        // parseData writes them, so changing one side alone loses those values. Missing keys give
        // empty strings and 0, and those values make parseData's reconciliation branch run.
        SharedPreferences prefs = getContext().
                getSharedPreferences(Constants.check_out, 0);
        check_out_time = prefs.getString("check_out_time", "");
        location_id = prefs.getInt("location_id", 0);
        check_in_time = prefs.getString("check_in_time", "");
        ringfence = prefs.getString("rigfence", "");
        type = prefs.getString("type", "");
        activity_id = prefs.getInt("activity_id", 0);
        location_name = prefs.getString("location_name", "");
        street_address = prefs.getString("adddress", "");
        pincode = prefs.getString("pincode", "");
        city = prefs.getString("city", "");
        state = prefs.getString("state", "");
        country = prefs.getString("country", "");


        // The view is returned while the dashboard request may still be in flight; parseData fills
        // the counters when the reply arrives.
        return rootView;
    }

    /**
     * Shows the stock control module entry when it is enabled and wires its button.
     ***/

    private void setupStockControlModule(View rootView, SharedPreferences sharedpreferences) {
        // The layout is hidden only when the flag is 0 or absent; any other integer shows it.
        LinearLayout llStockControlModuleLayout = (LinearLayout) rootView.findViewById(R.id.ll_id_stock_control_module);
        int stockControlSP = sharedpreferences.getInt("SP_ENABLE_STOCK_CONTROL_MODULE", 0);

        if (stockControlSP == 0) {
            llStockControlModuleLayout.setVisibility(View.GONE);
        } else {
            llStockControlModuleLayout.setVisibility(View.VISIBLE);
        }

        Button btnStockControlModule = (Button) rootView.findViewById(R.id.btn_id_stock_control_module);
        // The listener is attached even while the layout is hidden. When online it opens
        // StockControlModuleActivity with "sales_dashboard" in FROM_ACTIVITY and finishes the host
        // activity.
        btnStockControlModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHandler.isNetworkToggleOn(getActivity())){
                Intent i = new Intent(getActivity(), StockControlModuleActivity.class);
                i.putExtra("FROM_ACTIVITY", "sales_dashboard");
                startActivity(i);
                getActivity().finish();
            }else {
                    // Offline: nothing is launched and the host activity stays open.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }


            }
        });
    }


    ////////Method to Start My Day

    public void startMyDay() {

        // Without fine-location permission it asks for it with request code 10 and skips the fix.
        // The server request below is still sent with whatever coordinates the fields hold.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            // A new tracker is made on each call and kept in gps, so onResume, onPause and
            // onDestroy act on the latest one.
            gps = new GPSTracker(getContext(), getActivity());

            // Check if GPS enabled
            if (gps.canGetLocation()) {
                // The coordinates change only when canGetLocation is true; otherwise the settings
                // alert is shown and the older values remain.
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();

                Log.e("latLong: ", "" + latitude + longitude);

            } else {
                // Can't get location.
                // GPS or network is not enabled.
                // Ask user to enable GPS/network in settings.
                gps.showSettingsAlert();
            }
        }

        // The network check comes after the location step here, so starting the day while offline
        // still goes through the permission or location step first.
        if (NetworkHandler.isNetworkToggleOn(getContext())) {
            Log.e("latlong dash...", latitude + ".." + longitude);

            // Posts to Constants.KStart_my_day; Volley calls both listeners on the main thread.
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    Constants.KStart_my_day,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            System.out.println(response);
                            Log.e("StartMyDay Response:", response);

                            try {


                                JSONObject jobj = new JSONObject(response);
                                // A reply without the status key throws JSONException, which is
                                // caught and printed, so no dialog appears.
                                String status = jobj.getString(Constants.RESPONSE_STATUS);

                                // Only a status equal to "fail", ignoring case, produces feedback;
                                // any other status is accepted without a message.
                                if (status.equalsIgnoreCase("fail")) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setMessage("Failed to get current location Please try again later!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors are only logged. The click handler switched the caption to
                            // "End My Day" before this request, so it stays switched.
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    // Volley form-encodes these into the POST body; the longitude travels under
                    // the key "lan".
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));

                    return params;
                }
            };


            //Adding request to the queue
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
        } else {

            // Offline: no request is built and the dialog is the only effect.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("You are in offline mode.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    public void endMyDay() {

        // Unlike startMyDay, the network check wraps everything, so offline use skips both the
        // permission request and the GPS step.
        if (NetworkHandler.isNetworkToggleOn(getContext())) {

            // Same permission request as in startMyDay, with request code 10; the post below still
            // goes out with the current field values.
            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10);
            } else {
                gps = new GPSTracker(getContext(), getActivity());

                // Check if GPS enabled
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();

                    Log.e("latLong: ", "" + latitude + longitude);

                } else {
                    // Can't get location.
                    // GPS or network is not enabled.
                    // Ask user to enable GPS/network in settings.
                    gps.showSettingsAlert();
                }
            }

            Log.e("latlong dashend...", latitude + ".." + longitude);
            Log.e("calling alarm:", "kdsjfgkj");

            // Posts to Constants.KEnd_my_day with the same coordinate keys plus "type" set to "End
            // My Day".
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    Constants.KEnd_my_day,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            System.out.println(response);
                            Log.e("EndMyDay Response:", response);
                            try {

                                JSONObject jobj = new JSONObject(response);
                                // Because these keys are read before the status test, a reply that
                                // lacks any of them jumps to the catch block, and even a "fail"
                                // reply then shows no dialog.
                                String status = jobj.getString(Constants.RESPONSE_STATUS);
                                // These fields must be present; the values themselves are not used
                                jobj.getString(Constants.CHECKIN_LAT);
                                jobj.getString(Constants.CHECKIN_LAT);
                                jobj.getString("type");
                                jobj.getString("total_distance");


                                Log.e("Total Distance: ", "total_distance");

                                // Only "fail", ignoring case, shows the location failure dialog.
                                if (status.equalsIgnoreCase("fail")) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setMessage("Failed to get current location Please try again later!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors are only logged; the caption already reads "Start My
                            // Day" by the time this runs.
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));
                    params.put("type", "End My Day");

                    return params;
                }
            };
            //Adding request to the queue
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getContext().getResources().getString(R.string.message_offline_mode))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * PREFS_NAME is a separate preference file from Constants.appName. settings and editor are
     * kept in fields so that the click listener and salesDash reuse the same editor.
     */
    public void dayClick() {

        settings = getActivity().
                getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();

        try {
            // The "broad" entry is used once: whatever it held is replaced with "Start", and only
            // a previous value of "End" triggers endMyDay. Example: with "End" stored, endMyDay
            // runs now and the next dayClick finds "Start" and does nothing.
            if (settings.contains("broad")) {
                broadVal = settings.getString("broad", "nope");
                editor.commit();
                editor.putString("broad", "Start");
                editor.commit();
                if (broadVal != null) {
                    if (broadVal.equals("End")) {
                        endMyDay();
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The "key" entry holds the button caption. "not defined" maps to "Start My Day", and any
        // other stored text is shown as it is and written back unchanged. Without a "key" entry
        // the layout's own caption stays.
        if (settings.contains("key")) {
            getVal = settings.getString("key", "get val");
            editor.commit();
            if (getVal != null) {
                if (getVal.equals("not defined")) {
                    StartMyDay.setText("Start My Day");
                    editor.putString("key", "Start My Day");
                    editor.commit();
                } else {
                    try {
                        StartMyDay.setText(getVal);
                        editor.putString("key", getVal);
                        editor.commit();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                StartMyDay.setText("Start My Day");
                editor.putString("key", "Start My Day");
                editor.commit();
            }

        }
        // The background follows the caption; a caption other than these two exact strings keeps
        // the layout's background.
        if (StartMyDay.getText().toString().equals("End My Day")) {
            StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
        } else if (StartMyDay.getText().toString().equals("Start My Day")) {
            StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
        }


        // When the network toggle is off, a click only shows the offline notice.
        StartMyDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkHandler.isNetworkToggleOn(getContext())) {

                    // This first check only picks the background and, for "Start My Day",
                    // schedules the daily alarm before the state flips below.
                    if (StartMyDay.getText().toString().equals("End My Day")) {
                        StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                    } else if (StartMyDay.getText().toString().equals("Start My Day")) {
                        setAlarm();
                        Log.e("cal in end", "setAlarm in click");
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                    }
                    // The toggle itself. The new caption is committed to "key" before the server
                    // call, so the stored state changes even if the request later fails. Example:
                    // with the caption "Start My Day", setAlarm runs, the caption and the stored
                    // key become "End My Day", and then startMyDay posts the location.
                    if (StartMyDay.getText().toString().equals("End My Day")) {
                        StartMyDay.setText("Start My Day");
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                        editor.putString("key", StartMyDay.getText().toString());
                        editor.commit();
                        endMyDay();


                    } else {

                        StartMyDay.setText("End My Day");
                        StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                        editor.putString("key", StartMyDay.getText().toString());
                        editor.commit();
                        startMyDay();


                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(getContext().getResources().getString(R.string.message_offline_mode))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

    }

    private void setAlarm() {

        // Registers the empty receiver for "INTERNET_LOST"; onDestroy unregisters it.
        getContext().registerReceiver(broadcastReceiver, new IntentFilter("INTERNET_LOST"));

        Intent myIntent = new Intent(getContext(), AlarmReciever.class);
        // Request code 0 with the same AlarmReciever intent yields a PendingIntent equal to any
        // earlier one, which lets cancelAlarm clear a previous schedule.
        pendingIntent = PendingIntent.getBroadcast(getContext(), 0, myIntent, 0);

        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);


        // Removes any existing alarm for this intent before the new one is scheduled.
        cancelAlarm();

        // Set the alarm to go off daily at 23:58
        final Calendar calendar = Calendar.getInstance();
        // calendarNow keeps the current moment, taken before calendar moves to 23:58, so the two
        // can be compared.
        final Calendar calendarNow = (Calendar) calendar.clone();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String currentDateandTime = sdf.format(calendar.getTime());
        // Resets calendar to now, then fixes the hour, minute, second and millisecond to
        // 23:58:00.000 of the same day.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 58);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);


        // Move calendar to the next day if time has passed
        if (calendar.compareTo(calendarNow) <= 0) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }


        Log.e("yes calling", "yfie");


        // RTC_WAKEUP uses wall-clock time and wakes the device, and the alarm repeats every
        // AlarmManager.INTERVAL_DAY after the first trigger. From API 19 on, repeating alarms are
        // inexact, so delivery can shift.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        WakeLocker.release();
    }

    /**
     * Cancels alarms whose PendingIntent equals the one held in pendingIntent, so setAlarm has to
     * have assigned that field first.
     */
    public void cancelAlarm() {
        AlarmManager alarm = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);

    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which is the case when setAlarm never ran. The call is wrapped and any
        // exception is ignored.
        try {
            if (broadcastReceiver != null)
                getContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception exe) {
        }

        // The tracker, if startMyDay or endMyDay created one, is shut down after the fragment's
        // own teardown.
        super.onDestroy();
        if (gps != null) {
            gps.onDestroy();
        }
    }

    /****
     * Logs the user out.
     ****/

    public void logoutFunction() {

        /***
         * Method to check wether connectio is available or net.
         ***/
        if (Singleton.checkConnection(getContext())) {

            /***
             * Method to check wether connection is Fast or not
             ***/

            if (NetworkConnectivity.isConnectedFast(getContext())) {

                /***
                 * Initializing Progess Dialogue
                 *****/
                if (progressDialog == null) {
                    // A dialog is created only when the shared slot is empty. A sync dialog that
                    // is still showing is reused instead, and the reply handlers below dismiss it.
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                }

                /***
                 *  Initialze String Volley To send Data at Server and Get Response .. Using URL Constants.KLogout
                 *  of Method type Post
                 * @param Constants.KLogout  is the API to be hits
                 * @param user_id is the  parameter sent at server side
                 ****/


                StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                        Constants.KLogout,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                System.out.println(response);
                                Log.e("Response:", response);

                                try {


                                    // A reply without the status key throws JSONException; the
                                    // catch block then closes the dialog and nothing else happens.
                                    JSONObject jobj = new JSONObject(response);
                                    String status = jobj.getString(Constants.RESPONSE_STATUS);




                                    // The dialog is closed before the status is checked, so both
                                    // success and failure end with it gone and the slot null.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }


/******
 *  Check for status Response
 *
 * If Status is failed show alert dialogue that logout failed
 * else .
 *
 * Clear the shared  preference and Db. Jump to MainActivity From this activity
 ******/

                                    if (status.equalsIgnoreCase("fail")) {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setMessage("Failed to Logout")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                    } else {

                                        // On success, the local tables and Singleton counters are
                                        // reset, LogoutUtil clears the database, and then the
                                        // Constants.appName and check_out preference files are
                                        // emptied. The PREFS_NAME file that holds the day button
                                        // state is not touched here.
                                        compulsoryTaskModel.clearTable();
                                        offlineLocationVisitedModel.clearTable();
                                        productupdateModel.clearTable();
                                        cart_model.clearTable();
                                        Singleton.count = 0;
                                        Singleton.main_discount_percentage = 0;

                                        LogoutUtil.clearDbWhenLogout(getContext());

                                        SharedPreferences preferences = getContext().
                                                getSharedPreferences(Constants.appName, 0);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.clear();
                                        editor.commit();
                                        SharedPreferences preferen = getContext().
                                                getSharedPreferences(Constants.check_out, 0);
                                        editor = preferen.edit();
                                        editor.clear();
                                        editor.commit();

                                        // MainActivity is started on top of the current one; this
                                        // code does not finish the fragment's activity.
                                        Intent intent = new Intent(getContext(), MainActivity.class);
                                        startActivity(intent);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }
                        },

                        /**
                         *  check error
                         *
                         **/
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // On a network error only the dialog is closed and the error
                                // logged; the local data and preferences stay as they were.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }

                                VolleyLog.e("Error.Response", error.getMessage());
                            }
                        }
                ) {

                       /*
                     *  Parameters
                      */
                    @Override
                    protected Map<String, String> getParams() {
                        // The server receives only user_id for logout.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", String.valueOf(user_id));

                        return params;
                    }
                };

                //Adding request to the queue
                ApplicationController.getInstance().addToRequestQueue(jsonObjReq);



            }
            else {
                // Reached when a connection exists but NetworkConnectivity reports it as slow; no
                // request is sent.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection Slow to Login")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
        else {
            // With no connection at all, only this notice is shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Offline fallback for the counters. Each value defaults to "0" when its key was never
     * written, for example before the first successful online load, so a fresh install shows
     * zeros.
     */
    private void showDashBoardData() {
        ////////////Shared Preference Variable////////////
        SharedPreferences sharedpreferences = getContext().
                getSharedPreferences(Constants.appName, MODE_PRIVATE);

        String SP_LOCATION_SCHEDULE_COUNT_VALUE = sharedpreferences.getString(SP_LOCATION_SCHEDULE_COUNT, "0");
        String SP_LOCATION_VISITED_COUNT_VALUE = sharedpreferences.getString(SP_LOCATION_VISITED_COUNT, "0");
        String SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT_VALUE = sharedpreferences.getString(SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT, "0");
        String SP_TASK_UPLOADED_TODAY_COUNT_VALUE = sharedpreferences.getString(SP_TASK_UPLOADED_TODAY_COUNT, "0");
        String SP_TASK_UPLOADED_SEVENDAYS_COUNT_VALUE = sharedpreferences.getString(SP_TASK_UPLOADED_SEVENDAYS_COUNT, "0");
        String SP_SALES_ORDERS_TODAY_COUNT_VALUE = sharedpreferences.getString(SP_SALES_ORDERS_TODAY_COUNT, "0");
        String SP_SALES_ORDERS_SEVENDAYS_COUNT_VALUE = sharedpreferences.getString(SP_SALES_ORDERS_SEVENDAYS_COUNT, "0");
        String SP_ADD_LOCATION_SEVENDAYS_COUNT_VALUE = sharedpreferences.getString(SP_ADD_LOCATION_SEVENDAYS_COUNT, "0");
        String SP_FORM_UPLOADED_TODAY_COUNT_VALUE = sharedpreferences.getString(SP_FORM_UPLOADED_TODAY_COUNT, "0");
        String SP_FORM_UPLOADED_SEVENDAYS_COUNT_VALUE = sharedpreferences.getString(SP_FORM_UPLOADED_SEVENDAYS_COUNT, "0");

        if (SP_LOCATION_SCHEDULE_COUNT_VALUE != null)
            location_shedule_count.setText(SP_LOCATION_SCHEDULE_COUNT_VALUE);

        if (SP_LOCATION_VISITED_COUNT_VALUE != null)
            location_visited_count.setText(SP_LOCATION_VISITED_COUNT_VALUE);

        if (SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT_VALUE != null)
            locations_visited_over_last_seven_days_count.setText(SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT_VALUE);

        if (SP_TASK_UPLOADED_TODAY_COUNT_VALUE != null)
            tasks_uploaded_today_count.setText(SP_TASK_UPLOADED_TODAY_COUNT_VALUE);

        if (SP_TASK_UPLOADED_SEVENDAYS_COUNT_VALUE != null)
            tasks_uploaded_over_last_seven_days_count.setText(SP_TASK_UPLOADED_SEVENDAYS_COUNT_VALUE);

        if (SP_SALES_ORDERS_TODAY_COUNT_VALUE != null)
            sales_orders_today_count.setText(SP_SALES_ORDERS_TODAY_COUNT_VALUE);

        if (SP_SALES_ORDERS_SEVENDAYS_COUNT_VALUE != null)
            sales_orders_over_seven_days_count.setText(SP_SALES_ORDERS_SEVENDAYS_COUNT_VALUE);

        if (SP_ADD_LOCATION_SEVENDAYS_COUNT_VALUE != null)
            add_location_over_seven_days_count.setText(SP_ADD_LOCATION_SEVENDAYS_COUNT_VALUE);

        if (SP_FORM_UPLOADED_TODAY_COUNT_VALUE != null)
            forms_uploaded_today_count.setText(SP_FORM_UPLOADED_TODAY_COUNT_VALUE);

        if (SP_FORM_UPLOADED_SEVENDAYS_COUNT_VALUE != null)
            forms_uploaded_over_last_seven_days_count.setText(SP_FORM_UPLOADED_SEVENDAYS_COUNT_VALUE);

    }

    /****
     *  Function to Get Dashboard details from Server
     */

    public void dashboardDetails() {
        // The offline path reads cached counters. The online path posts user_id both as a path
        // segment and as a form parameter; for user 42 the URL is Kdashboard + "/42" and the body
        // carries user_id=42.
        if (NetworkHandler.isNetworkToggleOn(getContext())) {

            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    Constants.Kdashboard + "/" + String.valueOf(user_id),
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("dashboard response..  ", response);
                            // The reply goes to parseData on the main thread, where the views can
                            // be updated directly.
                            parseData(response);

                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.e("Error.Response", error.getMessage());
                            // An error also closes any shared progress dialog, including one
                            // opened by sync or logout.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            // getContext is null once the fragment is detached, and the toast is
                            // skipped then.
                            if (getContext() != null)
                                Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            //Adding request to the queue
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            showDashBoardData();
        }
    }

    /**
     * The whole body sits in one try block that catches Exception. A missing key, bad JSON, a
     * non-numeric id or a detached fragment stops processing at that point, and view and
     * preference updates made before it remain. Example: a reply without "location_id" still shows
     * and stores the counters but skips the check-in step.
     */
    protected void parseData(String response) {
        try {
            Log.e("response", response);
            JSONObject json = new JSONObject(response);
            // Only the exact lowercase "success" is handled; any other status leaves the views and
            // preferences untouched.
            if (json.getString(Constants.RESPONSE_STATUS).equals("success")) {
                String today_schedule_count = json.getString("today_schedule_count");
                location_shedule_count.setText(today_schedule_count);

                String locations_today_count = json.getString("locations_today_count");
                location_visited_count.setText(locations_today_count);

                String locations_week_count = json.getString("locations_week_count");
                locations_visited_over_last_seven_days_count.setText(String.valueOf(locations_week_count));

                String today_task_count = json.getString("today_task_count");
                tasks_uploaded_today_count.setText(String.valueOf(today_task_count));

                String week_task_count = json.getString("week_task_count");
                tasks_uploaded_over_last_seven_days_count.setText(String.valueOf(week_task_count));

                String today_orders = json.getString("today_orders");
                sales_orders_today_count.setText(String.valueOf(today_orders));

                String week_orders = json.getString("week_orders");
                sales_orders_over_seven_days_count.setText(String.valueOf(week_orders));


                String week_addlocations = json.getString("week_addlocations");
                add_location_over_seven_days_count.setText(String.valueOf(week_addlocations));

                SharedPreferences preference = getContext().
                        getSharedPreferences(Constants.appName, 0);
                SharedPreferences.Editor editor = preference.edit();
                // The counters are cached as strings so that showDashBoardData can show them
                // offline.
                editor.putString(SP_LOCATION_SCHEDULE_COUNT, today_schedule_count);
                editor.putString(SP_LOCATION_VISITED_COUNT, locations_today_count);
                editor.putString(SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT, locations_week_count);
                editor.putString(SP_TASK_UPLOADED_TODAY_COUNT, today_task_count);
                editor.putString(SP_TASK_UPLOADED_SEVENDAYS_COUNT, week_task_count);
                editor.putString(SP_SALES_ORDERS_TODAY_COUNT, today_orders);
                editor.putString(SP_SALES_ORDERS_SEVENDAYS_COUNT, week_orders);
                editor.putString(SP_ADD_LOCATION_SEVENDAYS_COUNT, week_addlocations);
                // The forms counters are optional; when a key is absent, its view and cached value
                // keep their previous content.
                if (json.has("today_forms")) {
                    String today_forms = json.getString("today_forms");
                    forms_uploaded_today_count.setText(String.valueOf(today_forms));
                    editor.putString(SP_FORM_UPLOADED_TODAY_COUNT, today_forms);

                }
                if (json.has("week_forms")) {
                    String week_forms = json.getString("week_forms");
                    editor.putString(SP_FORM_UPLOADED_SEVENDAYS_COUNT, week_forms);
                    forms_uploaded_over_last_seven_days_count.setText(String.valueOf(week_forms));
                }
                // Committed before the check-in section, so the counters persist even if that
                // section throws.
                editor.commit();


                // The nested "location_id" object carries the server's check-in status and the
                // record fields copied below.
                JSONObject jobj = json.getJSONObject("location_id");


                String status = jobj.getString("checkin_status");



                // Reconciliation runs when the local check-out time differs from the all-zero
                // string and there is no local check-in time, which includes the empty record read
                // from a fresh check_out file. Example: with nothing stored, check_out_time and
                // check_in_time are both "", so this branch runs. A stored record whose check-out
                // is "0000-00-00 00:00:00" takes the else branch, which only sets the type to
                // online.
                if (!(check_out_time.equals("0000-00-00 00:00:00")) && check_in_time.equals("")) {

                    // When the server reports "checkin", the record is copied only if the server's
                    // check_out equals the all-zero string.
                    if (status.equals("checkin")) {

                        String cout = jobj.
                                getString("check_out");
                        Log.e("databasecheckouttime", cout);
                        if (cout.equals("0000-00-00 00:00:00")) {
                            SharedPreferences preferences = getContext().
                                    getSharedPreferences(Constants.check_out, 0);
                            SharedPreferences.Editor editor1 = preferences.edit();
                            editor1.putString("check_out_time", jobj.getString("check_out"));
                            editor1.putString("check_in_time", jobj.getString("check_in"));
                            // location_id and activity_id arrive as strings and are parsed here; a
                            // non-numeric value throws before the commit, so nothing from this
                            // block is saved.
                            editor1.putInt("location_id", Integer.parseInt(jobj.getString("location_id")));
                            editor1.putString("rigfence", jobj.getString("Ringfence"));
                            editor1.putString("type", "online");
                            editor1.putInt("activity_id", Integer.parseInt(jobj.getString("activity_id")));
                            editor1.putString("location_name", jobj.getString("location_name"));
                            editor1.putString("adddress", jobj.getString("street_address"));
                            editor1.putString("pincode", jobj.getString("pincode"));
                            editor1.putString("city", jobj.getString("city"));
                            editor1.putString("state", jobj.getString("state"));
                            editor1.putString("country", jobj.getString("country"));
                            editor1.putString("location_image", jobj.getString("location_image"));
                            editor1.putString("loc_type", jobj.getString("location_type"));
                            // The first commit saves the core record. The group, group split,
                            // custom field and price list entries follow in a second commit, so
                            // the core record is still stored if one of those keys is missing.
                            editor1.commit();

                            editor1.putString("group", jobj.getString("group"));
                            editor1.putString("group_split", jobj.getString("group_split"));
                            editor1.putString("custom_feild", jobj.getString("custom_field"));
                            editor1.putString("price_list", jobj.getString("price_list"));
                            editor1.commit();

                        }
                    } else {
                        // Any status other than "checkin" clears the whole check_out file,
                        // removing any local record.
                        SharedPreferences preferences = getContext().
                                getSharedPreferences(Constants.check_out, 0);
                        SharedPreferences.Editor editor1 = preferences.edit();
                        editor1.clear();
                        editor1.commit();
                    }
                } else {

                    // The local record is kept, and only type is set to "online"; getActivity is
                    // used here instead of getContext.
                    SharedPreferences preferences = getActivity().
                            getSharedPreferences(Constants.check_out, 0);
                    SharedPreferences.Editor editor1 = preferences.edit();
                    editor1.putString("type", "online");
                    editor1.commit();

                }
                // Stores the context for the static helpers and for Singleton.
                mContext = getContext();
                Singleton.context = mContext;
                ///////cechking wether check in status is there or not ///////////

                SharedPreferences prefs = getContext().
                        getSharedPreferences(Constants.check_out, 0);
                // The fields are reloaded so they match what was just written or cleared.
                // activity_id is not read again and keeps its onCreateView value.
                check_out_time = prefs.getString("check_out_time", "");
                location_id = prefs.getInt("location_id", 0);
                check_in_time = prefs.getString("check_in_time", "");
                ringfence = prefs.getString("rigfence", "");
                type = prefs.getString("type", "");
                location_name = prefs.getString("location_name", "");
                street_address = prefs.getString("adddress", "");
                pincode = prefs.getString("pincode", "");
                city = prefs.getString("city", "");
                state = prefs.getString("state", "");
                country = prefs.getString("country", "");


                // Three integer settings go to the Constants.TOTAL_LOCATIONS_COUNT file through
                // the application context. Integer.parseInt runs before the commit, so one missing
                // or non-numeric field leaves all three unwritten.
                SharedPreferences.Editor client_locations_count = getContext().getApplicationContext().getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, MODE_PRIVATE).edit();
                client_locations_count.putInt(TOTAL_CLIENT_LOCATIONS, Integer.parseInt(json.getString("total_client_locations")));
                client_locations_count.putInt(CHECKIN_COMMENT_STATUS, Integer.parseInt(json.getString("checkin_comment_status")));
                client_locations_count.putInt(CALENDAR_TRIANGULATION, Integer.parseInt(json.getString("calendar_triangulation")));
                client_locations_count.commit();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the sales dashboard value for client_id and stores it under "sale" in PREFS_NAME. It
     * writes through the editor field, which exists only after dayClick has run.
     */
    public void salesDash() {

        if (NetworkHandler.isNetworkToggleOn(getContext())) {


            /***
             * This method sents a request to server to get Sales dash board data . to save data in shared preference for
             * * later use.
             *
             * The client id is sent as parameter
             * The parameter will be <Key,Value>
             * Here client_id is the key while value will be the client id
             *****/


            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    Constants.KSales_dashboard,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            System.out.println(response);
                            Log.e("salesdashboard:", response);
                            try {


                                JSONObject jobj = new JSONObject(response);
                                String status = jobj.getString(Constants.RESPONSE_STATUS);
                                // A reply without "salesdashboard" throws before anything is
                                // stored, so the previous "sale" value stays.
                                String salevalue = jobj.getString("salesdashboard");
                                editor.putString("sale", salevalue);
                                editor.commit();

                                Log.e("salevalue ", salevalue);

                                if (status.equalsIgnoreCase("fail")) {

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Errors give only a toast and a log entry, and the sync started
                            // alongside is not stopped.
                            Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The only parameter; user_id is not sent with this request.
                    params.put("client_id", String.valueOf(client_id));

                    return params;
                }
            };


            //Adding request to the queue
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("You are in offline mode.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    /**
     * Static callback that takes a running count and a section label. It acts in three cases: a
     * count of exactly 14, no connection, or a slow connection. In each case it resets
     * Singleton.count, and if the sync dialog is still showing it closes the dialog and restarts
     * DashBoardActivity from mContext. Example: a count of 13 on a fast connection is only logged
     * and stored.
     */
    public static void progressDissmissMethod(int countinallactivity, String section) {


        Log.e("count", countinallactivity + "       " + section);
        // Stored before any branch, so the last value is kept even when nothing else happens.
        countinallactivit = countinallactivity;

        if (countinallactivity == 14) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
                // A new DashBoardActivity is started and the activity behind mContext is finished,
                // so the dashboard is rebuilt from scratch.
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();


            }

            Singleton.count = 0;


        } else if (!Singleton.checkConnection(mContext)) {

            // dialogButton is used without a null check, so this branch expects the sync click to
            // have assigned it already.
            dialogButton.setVisibility(View.VISIBLE);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }

            Singleton.count = 0;


        } else if (!NetworkConnectivity.isConnectedFast(mContext)) {
            // Same handling as the no-connection case, for a connection that NetworkConnectivity
            // reports as slow.
            dialogButton.setVisibility(View.VISIBLE);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }

            Singleton.count = 0;

        }
    }

    ///Function to dismiss the progress at the time of sync if any error occurs//////

    public static void hideProgress() {
        // Closes the shared dialog without restarting anything; a second call finds the slot null
        // and does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /////Method Called from Service to dismiss the progress dialog i.e completion of sync///////


    public static void hideProgressBar(final String msg) {

        // msg must be non-null because equals is called on it; an empty string selects the default
        // completion text.
        String msg1 = ("");

        if (msg.equals("")) {

            msg1 = "Content download completed.";
        } else {
            msg1 = msg;
        }
        // If no sync or parseData call has stored a context yet, nothing happens.
        if (mContext != null) {

            // A final copy is needed because msg1 is reassigned above, and the anonymous Runnable
            // can capture only effectively final locals.
            final String finalmsg1 = msg1;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread of mContext's activity. It closes the dialog, starts
                    // LoadAsyncLocalData, shows a toast with fixed text, and then shows an alert
                    // with the chosen message.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    new LoadAsyncLocalData(mContext).execute();

                    Toast.makeText(mContext,"Content download completed.", Toast.LENGTH_LONG).show();

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(finalmsg1)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Pressing OK resets Singleton.flagCount to 0.
                                    Singleton.flagCount = 0;
                                }
                            });

                    AlertDialog alert = builder.create();
                    // If the activity is finishing, the alert is not shown and the method returns
                    // before getButton, which has no button to return for an unshown dialog.
                    if (!((Activity) mContext).isFinishing()) {
                        alert.show();
                    } else {
                        return;
                    }
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));


                }
            });
        }


    }

    @Override
    public void onResume() {
        super.onResume();


        // gps exists only after startMyDay or endMyDay has created it; its location updates resume
        // together with the fragment.
        if (gps != null) {
            gps.resumeLocationUpdates();
        }

    }

    @Override
    public void onPause() {
        super.onPause();


        // Updates pause whenever the fragment leaves the foreground, matching the resume above.
        if (gps != null) {
            gps.pauseLocationUpdates();
        }
    }
}
