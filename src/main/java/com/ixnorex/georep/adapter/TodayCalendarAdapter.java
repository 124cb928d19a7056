/*
 * Drives the calendar's list of today's scheduled visits, each row with a button that checks in or
 * out. Button labels come from server activities and local sync rows read in the constructor; the
 * current check-in, re-read from the check_out preferences on every row bind, decides what a tap
 * does. A check-in may pass a type dialog, then posts to the server after a ring-fence test, or is
 * stored locally when offline or on a network error. A check-out stops on outstanding compulsory
 * tasks, writes the local row and, when online, confirms through UpdateStatus. The context must be
 * the Calender activity.
 */
package com.ixnorex.georep.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.CheckInTypeModel;
import com.ixnorex.georep.DataObject.CheckInTypeReason;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.PreviousComment;
import com.ixnorex.georep.DataObject.calendar.UserActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.Calender;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.activity.LocationInformationActivity;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.activity.TaskListActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.dbhelper.CheckInTypeReasonsDb;
import com.ixnorex.georep.dbhelper.CheckInTypesDb;
import com.ixnorex.georep.dbhelper.calendar.UserActivitiesDb;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CheckOutSetting;
import com.ixnorex.georep.model.CheckOutSettingModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.LocationVisited;
import com.ixnorex.georep.model.LocationVisitedModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.new_notification_package.NotificationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayCalendarAdapter extends BaseAdapter {
    /**
     * The constructor casts this to Calender, and other flows cast it to Activity to start screens
     * and finish. Only the Calender activity can host this adapter.
     */
    Context context;
    /**
     * Rows to show. A row's position indexes both this list and locationIds.
     */
    ArrayList<Today_Week_DataObject> todayArray;
    LayoutInflater layoutInflater;
    SharedPreferences sharedprefs;
    /**
     * Read from the app preferences key "id" with a default of 0, and placed in request URL paths
     * and parameters.
     */
    int user_id;
    private final String userType;
    /**
     * Shared by check-out and every network response. Each handler dismisses it and sets it back
     * to null, and the creators build a new one only while it is null, so at most one is held at a
     * time.
     */
    ProgressDialog progressDialog;
    /**
     * Ring-fence radius in metres, compared with Location.distanceTo during an online check-in.
     * With the default of 0, any non-zero distance counts as outside the fence.
     */
    int ring_reference_distance;
    /**
     * Local table of check-in and check-out rows, each with a sync flag of "YES" or "NO".
     */
    CalanderSyncModel todaySyncModel;
    LocationVisitedModel locationVisitedModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CheckOutSettingModel check_out_setting_model;
    CompulsoryTaskModel compulsoryTaskModel;
    TaskModel taskModel;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Calender calenderActivity;
    DashBoardActivity dashBoardActivity;
    /**
     * The check-in button tapped most recently. It is disabled on tap, and
     * enableClickedCheckinButton turns it back on after a cancelled dialog or a failed check-in or
     * check-out.
     */
    Button clickedCheckinButton;
    /**
     * Location id of the check-in stored in the check_out preferences, or 0 when none is stored.
     * It is compared with locationIds to tell whether a tap is on the checked-in row.
     */
    int location_id_sharedprefernce;
    /**
     * Copies of the check_out preference values, refreshed on every getView. An empty
     * check_in_time means no check-in is in progress. type holds "online" or "offline", depending
     * on how the check-in was made.
     */
    String check_in_time, check_out_time, custom_feild, location_name, ringfence, type;
    String street_address, city, locType;
    String pincode, state, country, val;
    UserActivitiesDb mUserActivitiesDb;
    double latitude, longitude;
    int activity_id;
    String condition;
    /**
     * "YES" or "NO" from the online ring-fence test, sent as a path segment of the check-in URL.
     */
    String ringfrence = "";
    ArrayList<String> locArray = new ArrayList<>();
    ArrayList<LocationVisited> LocationVisitedArray = new ArrayList<>();
    ArrayList<String> offlineLocArray = new ArrayList<>();
    HashMap<String, String> latlonarray;
    ArrayList<PreviousComment> prevoius_array = new ArrayList<>();
    GPSTracker gps;
    Double currentlat, currentlangitude;
    int location_id;
    /**
     * Built once in the constructor from todayArray, so it mirrors that list as it was passed in.
     */
    ArrayList<Integer> locationIds = new ArrayList<>();
    int schedule_id = 0;
    int offline_schedule_id = 0;
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    /**
     * Read from the TOTAL_LOCATIONS_COUNT preferences. A value of 1 shows the previous comments
     * dialog after an online check-in when the reply carries comments.
     */
    int checkin_comment_status = 0;
    ArrayList<CheckOutSetting> checkOutSettingArrayList = new ArrayList<>();
    /**
     * Taken from the first check-out setting row in checkOut. Both keep 0 while that table is
     * empty.
     */
    int enable_location = 0;
    int enable_comment = 0;
    /**
     * "0000-00-00 00:00:00" serves throughout as the not-set time. A row whose check-out time
     * equals it is treated as still checked in.
     */
    String check_out_time_offline = "0000-00-00 00:00:00";
    String pause_time = "0000-00-00 00:00:00";
    String pause_time1 = "0000-00-00 00:00:00";
    String resume_time = "0000-00-00 00:00:00";
    String resume_time1 = "0000-00-00 00:00:00";
    /**
     * Set to "NO" on every check-out path here before the row is stored.
     */
    String rfCheckOut = "";
    /**
     * Same value as Context.MODE_PRIVATE. It is also passed as the default of several getInt
     * calls, so those defaults are 0.
     */
    public static final int MODE_PRIVATE = 0;
    String group = "";
    String group_split = "";
    /**
     * These hold the literal text "null" until set elsewhere. They go into the check-out row and
     * the request unchanged, and after a confirmed check-out or a failed-network check-out they
     * are set back to "null".
     */
    String comments_check_out_setting = "null";
    String custom_feild_spinner_string_check_out_setting = "null";
    String input_feild_check_out_setting = "null";
    String spinner_text = "null";
    String enable_comment_string = "null";
    /**
     * Server-side user activities, loaded in the constructor. The list stays empty if that read
     * throws.
     */
    ArrayList<UserActivity> userActivityArrayList = new ArrayList<>();
    /**
     * Local sync rows, loaded in the constructor and used here only to pick button labels.
     */
    ArrayList<Today_Week_DataObject> today_week_dataObjects = new ArrayList<>();

    /**
     * Check-in type choice made in showCheckInTypeDialog and read by checkInApiCall and
     * storeCheckInOffline. -1 and "At Location" stand for no choice. The reason id is a position
     * in the dialog's reason list, not a database id.
     */
    int selectedCheckInTypeId = -1;
    int selectedCheckInTypeReasonId = -1;
    String selectedCheckInType = "At Location";
    String selectedCheckInTypeReason = "";
    /**
     * Starts from the stored setting and is replaced by the chosen type's value.
     * getLocationSpecificTaskStatus compares it with "0", and a check-in stores it back.
     */
    String removeCompulsorySetting = "";


    /**
     * Loads everything the rows need once: the location ids, user values from preferences, the
     * model helpers, and the server and local activity lists that decide button labels.
     */
    public TodayCalendarAdapter(Context context, ArrayList<Today_Week_DataObject> todayArray) {

        this.context = context;
        this.todayArray = todayArray;

        // One id per row, in row order, so locationIds.get(position) gives the location of the
        // tapped row.
        for (int i = 0; i < todayArray.size(); i++) {
            locationIds.add(todayArray.get(i).getLocation_id());
        }

        sharedprefs = this.context.getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = sharedprefs.getInt("id", MODE_PRIVATE);
        userType = sharedprefs.getString("usertype", "");
        ring_reference_distance = sharedprefs.getInt("ring_reference_distance", MODE_PRIVATE);


        todaySyncModel = new CalanderSyncModel(context);
        locationVisitedModel = new LocationVisitedModel(context);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(context);
        check_out_setting_model = new CheckOutSettingModel(context);
        compulsoryTaskModel = new CompulsoryTaskModel(context);
        taskModel = new TaskModel(context);

        // A separate preferences file from the app one. Only its checkin_comment_status value is
        // used here.
        SharedPreferences section = this.context.getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, 0);
        checkin_comment_status = section.getInt("checkin_comment_status", 0);

        // Holds "lat", "longi" and "location_type", which are read later, and the "checkout" flag
        // that checkOutSubmit writes.
        settings = this.context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        editor = settings.edit();
        // Throws ClassCastException when the adapter is created from any other context.
        this.calenderActivity = (Calender) context;

        mUserActivitiesDb = new UserActivitiesDb(context);
        // A failing read is only logged. userActivityArrayList then stays empty, so labels depend
        // on local rows alone.
        try {
            userActivityArrayList = mUserActivitiesDb.getAllUserActivity();
        } catch (Exception e) {
            Log.d("Calendar", "TodayCalendarAdapter: " + e.toString());
        }
        today_week_dataObjects = todaySyncModel.getSyncData();

        removeCompulsorySetting = CommonFunctions.getRemoveCompulsorySetting(context);
    }


    @Override
    public int getCount() {
        // One row per scheduled visit. An empty list gives 0 rows.
        return todayArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row object. Row data is read from todayArray
        // by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the list only hands back a recycled view that was
        // built for the same position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The list requires at least one view type, so an empty list still reports 1. Example: 3
        // rows give 3 types, and 0 rows give 1.
        int result = getCount();
        if (result < 1) {
            result = 1;
        }
        return result;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final Today_Week_DataObject Object = todayArray.get(position);
        final ListRowHolder rowHolder;

        int todayCalendarCount;
        // The holder caches the row's views. Fonts are applied only when the row is first
        // inflated.
        if (convertView == null) {
            layoutInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.today_week_row_layout, null);

            rowHolder = new ListRowHolder();

            rowHolder.locationNameTextView = convertView.findViewById(R.id.location_name);
            rowHolder.addressTextView = convertView.findViewById(R.id.address);
            rowHolder.startTimeTextView = convertView.findViewById(R.id.start_time);
            rowHolder.endTimeTextView = convertView.findViewById(R.id.end_time);
            rowHolder.checkin = convertView.findViewById(R.id.check_in);

            Typeface customFontLocation = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
            rowHolder.locationNameTextView.setTypeface(customFontLocation);
            rowHolder.checkin.setTypeface(customFontLocation);

            Typeface customFontAddress = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
            rowHolder.addressTextView.setTypeface(customFontAddress);

            convertView.setTag(rowHolder);
        } else {
            rowHolder = (ListRowHolder) convertView.getTag();
        }

        // This local settings hides the field of the same name. Here it is the check_out file that
        // holds the current check-in, not PREFS_NAME. Because it is read on every bind, a check-in
        // made after the adapter was built is seen by the next tap.
        SharedPreferences settings = context.getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = settings.getString("check_out_time", "");
        location_id_sharedprefernce = settings.getInt("location_id", MODE_PRIVATE);
        check_in_time = settings.getString("check_in_time", "");
        ringfence = settings.getString("rigfence", "");
        type = settings.getString("type", "");
        custom_feild = settings.getString("custom_feild", "");
        activity_id = settings.getInt("activity_id", MODE_PRIVATE);
        location_name = settings.getString("location_name", "");
        street_address = settings.getString("adddress", "");
        pincode = settings.getString("pincode", "");
        city = settings.getString("city", "");
        state = settings.getString("state", "");
        country = settings.getString("country", "");
        group = settings.getString("group", "");
        group_split = settings.getString("group_split", "");

        todaySyncModel.getSyncData();
        // Count of local visit rows. When it is above 0, an online tap is stopped by
        // isOfflineCheckInExist until those rows are synced.
        todayCalendarCount = todaySyncModel.getRowCountInLocationVisit();


        // Server activities are checked first and local rows second, so a local match sets the
        // label when both match. Neither method resets the button when nothing matches.
        checkScheduleExist(Object, rowHolder.checkin);
        checkScheduleExistInLocalDb(Object, rowHolder.checkin);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A status of 0 turns row taps into no-ops.
                int calendarEditStatus = CommonFunctions.getCalendarEditStatus(context);
                if (calendarEditStatus == 0) {
                    return;
                }

                // Editing needs the network toggle on. Offline, only a notice is shown.
                if (NetworkHandler.isNetworkToggleOn(context)) {
                    calenderActivity.updateDialogInEdit(Object, position, "Today");
                } else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setMessage("You are in offline mode.").
                            setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    final AlertDialog alert11 = builder1.create();
                    alert11.show();
                    (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

        // Times are shown as their first five characters, e.g. "09:30:00" becomes "09:30". A value
        // shorter than five characters throws StringIndexOutOfBoundsException.
        String start_time = Object.getSchedule_time();
        String end_time = Object.getEnd_time();

        rowHolder.startTimeTextView.setTextColor(context.getResources().getColor(R.color.text_color_like_auto_search_complete));
        rowHolder.endTimeTextView.setTextColor(context.getResources().getColor(R.color.text_color_like_auto_search_complete));

        rowHolder.startTimeTextView.setText(String.valueOf(start_time.substring(0, 5)));
        rowHolder.endTimeTextView.setText(String.valueOf(end_time.substring(0, 5)));

        rowHolder.locationNameTextView.setText(Object.getLocation_name());
        // Shown as "street, city".
        rowHolder.addressTextView.setText(Object.getStreet_address() + ", " + Object.getCity());

        // Copy of the count taken at bind time. The click listener uses this count, not a later
        // one.
        final int finalTodayCalendarCount = todayCalendarCount;

        rowHolder.checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start another request. It comes back on
                // only through paths that call enableClickedCheckinButton.
                rowHolder.checkin.setEnabled(false);
                clickedCheckinButton = rowHolder.checkin;

                // While a check-in is in progress, the type dialog is skipped, since the tap can
                // only lead to check-out or the other-location alert. Otherwise the check-in type
                // step runs first.
                if (!check_in_time.equals("")) {
                    checkInOutButtonClick(position, Object, finalTodayCalendarCount);
                } else {
                    checkInTypeLogic(position, Object, finalTodayCalendarCount);
                }

            }
        });

        return convertView;
    }

    /**
     * Posts the user id and the coordinates saved in PREFS_NAME to KStart_my_day. It creates no
     * progress dialog but dismisses one if present. It shows an alert when the status is "fail" or
     * the request fails.
     */
    public void startMyDay() {

        // Floats saved under "lat" and "longi", defaulting to 0 and widened to double. They also
        // overwrite the fields that later requests send.
        latitude = settings.getFloat("lat", 0);
        longitude = settings.getFloat("longi", 0);


        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.KStart_my_day, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // response
                System.out.println(response);
                Log.e("Start........hjjjjjjjj:", response);
                try {

                    // Each getString throws JSONException on a missing key. A reply without "type"
                    // therefore goes to the catch block, which only dismisses the dialog and shows
                    // no alert.
                    JSONObject jsonObj = new JSONObject(response);
                    String result = jsonObj.getString(Constants.RESPONSE_STATUS);
                    String lat = jsonObj.getString(Constants.CHECKIN_LAT);
                    lat = jsonObj.getString(Constants.CHECKIN_LAT);

                    String day_type = jsonObj.getString("type");


                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    // Only the status "fail", in any letter case, shows the alert. Any other
                    // status passes silently.
                    if (result.equalsIgnoreCase("fail")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Failed to get current location Please try again later!").
                                setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        builder.create().show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Could Not Connected to Server").
                                setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        builder.create().show();


                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {

                // Longitude is sent under the key "lan".
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                params.put("lat", String.valueOf(latitude));
                params.put("lan", String.valueOf(longitude));

                return params;
            }
        };
        // Adding request to request queue
        ApplicationController.getInstance().

                addToRequestQueue(strReq);
    }

    /**
     * Prepares a check-out. It resets task start times, raises the "checkout" flag, refreshes
     * coordinates when location permission is held, shows a progress dialog when online, then
     * hands off to checkOut.
     */
    private void checkOutSubmit() {

        TaskModel taskModel = new TaskModel(context);
        taskModel.updateStartTimeOfAllRecords();


        // commit writes synchronously, so the flag is on disk before the check-out goes on.
        editor.putString("checkout", "checkout");
        editor.commit();

        // Without permission, the request is only raised and the method carries on. latitude and
        // longitude then keep whatever values they already held.
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            gps = new GPSTracker(context, (Activity) context);
            // When no location can be read, the settings alert is shown and the previous
            // coordinates are used.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                Log.e("latLong in LocInfo: ", "" + latitude + longitude);
            } else {
                gps.showSettingsAlert();
            }
        }


        if (NetworkHandler.isNetworkToggleOn(context)) {

            // Built only when none exists. UpdateStatus later finds it non-null and reuses it, so
            // its message stays "Loading Current Location".
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Loading Current Location");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                progressDialog.show();
                Button button = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                button.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                // The Cancel handler replaces the button's default click, so it dismisses and
                // nulls the dialog itself. The check-out already under way carries on.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                });

            }
        }

        // Runs whether or not a fresh location was obtained.
        checkOut();
    }


    // Returns 1 if any compulsory task applies to the checked-in location, 0 otherwise
    private int getLocationSpecificTaskStatus() {
        // Stays 0 unless some task passes all three tests below. Once set to 1, it is never reset,
        // and the loop does not stop early.
        int status = 0;
        boolean locationMathes, checkedInTypeMatches, addforcheckTypeMatches;
        ArrayList<Task> taskArrayList = taskModel.getAllCompulsoryTasks();

        // The location's type comes from the map data for the stored location id. It stays empty
        // when that location is unknown or has no type.
        MapAndCartLocationsModel mapAndCartLocationsModel =
                new MapAndCartLocationsModel(context);
        MapDataObject mapDataObject = mapAndCartLocationsModel.
                getLocationByLocationId(location_id_sharedprefernce);

        String location_type = "";
        if (mapDataObject != null && mapDataObject.getLocation_type() != null) {
            location_type = mapDataObject.getLocation_type();
        }

        // The check-in type saved at check-in by storeLocationCheckInType, or empty if none was
        // saved.
        String checkedInType = sharedprefs.getString("SP_LOCATION_CHECKIN_TYPE", "");

        for (int i = 0; i < taskArrayList.size(); i++) {
            // Only tasks with addLocationTask 0 are considered. Other tasks never set the status.
            if (taskArrayList.get(i).getAddLocationTask() == 0) {
                locationMathes = false;
                checkedInTypeMatches = false;
                addforcheckTypeMatches = false;

                // Each target list is comma-separated. An empty string splits to one empty
                // element, which the catch-all test below relies on. Example: "12,15" gives
                // ["12","15"], and "" gives [""].
                String[] assignmentArray = taskArrayList.get(i).getAssignment().split(",");
                String[] groupArray = taskArrayList.get(i).getGroup().split(",");
                String[] groupSplitArray = taskArrayList.get(i).getGroup_split().split(",");
                String[] locationTypeArray = taskArrayList.get(i).getLocationType().split(",");
                String[] checkInTypeArray = taskArrayList.get(i).getCheckInType().split(",");

                // A task matches the location when any one of id, group, group split or location
                // type is listed and the task's status is 1.
                if (location_id_sharedprefernce != 0 &&
                        Arrays.asList(assignmentArray).contains(String.valueOf(location_id_sharedprefernce)) &&
                        taskArrayList.get(i).getStatus() == 1) {
                    locationMathes = true;
                }

                if (group != null && !group.equals("") &&
                        Arrays.asList(groupArray).contains(String.valueOf(group)) &&
                        taskArrayList.get(i).getStatus() == 1) {
                    locationMathes = true;
                }
                if (group_split != null && !group_split.equals("")
                        && Arrays.asList(groupSplitArray).contains(String.valueOf(group_split)) &&
                        taskArrayList.get(i).getStatus() == 1) {
                    locationMathes = true;
                }
                if (!location_type.isEmpty() &&
                        Arrays.asList(locationTypeArray).contains(String.valueOf(location_type)) &&
                        taskArrayList.get(i).getStatus() == 1) {
                    locationMathes = true;
                }

                // A compulsory, active task with all four lists empty applies to every location.
                if (assignmentArray.length == 1 && groupArray.length == 1 &&
                        groupSplitArray.length == 1 && locationTypeArray.length == 1 &&
                        assignmentArray[0].equals("") &&
                        groupArray[0].equals("") && groupSplitArray[0].equals("") &&
                        locationTypeArray[0].equals("") && taskArrayList.get(i).getCompulsory().equals("1") &&
                        taskArrayList.get(i).getStatus() == 1) {
                    locationMathes = true;
                }

                // The third test is delegated to CommonFunctions.loadTaskList, with the stored
                // location and the user type.
                addforcheckTypeMatches = CommonFunctions.loadTaskList(context, taskArrayList.get(i),
                        location_id_sharedprefernce, userType, true);

                if (!checkedInType.isEmpty() &&
                        Arrays.asList(checkInTypeArray).contains(String.valueOf(checkedInType)) &&
                        taskArrayList.get(i).getStatus() == 1) {
                    checkedInTypeMatches = true;
                }

                // An empty check-in type list counts as a match only while removeCompulsorySetting
                // is "0".
                if (checkInTypeArray.length == 1 && checkInTypeArray[0].equals("")
                        && removeCompulsorySetting.equals("0")) {
                    checkedInTypeMatches = true;
                }

                // Worked case: a task with assignment "12,15", status 1 and an empty check-in type
                // list, stored location 15, setting "0", and loadTaskList true. All three tests
                // pass, so the status becomes 1.
                if (locationMathes == true && addforcheckTypeMatches == true
                        && checkedInTypeMatches == true) {
                    status = 1;
                }

            }


        }
        return status;

    }

    /**
     * Does nothing unless status is 1. Then the alert sends the user to the task list and finishes
     * this screen, leaving the check-out unfinished.
     */
    private void enableLocationMethod(int status) {
        if (status == 1) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage("Please complete all Location Specific Compulsory Tasks marked with a star.").
                    setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Singleton.TaskPage = "TaskPage";
                            Intent intentloc = new Intent(context,
                                    TaskListActivity.class);
                            context.startActivity(intentloc);
                            Activity activity = (Activity) context;
                            activity.finish();

                        }
                    });


            final AlertDialog alert11 = builder1.create();
            alert11.show();
            (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Ends a check-out in one of four ways. It stops on outstanding compulsory tasks, writes
     * locally when the network toggle is off, writes and posts when it is on, and otherwise writes
     * locally as in the off case. Every writing path stamps the current time in the
     * Africa/Johannesburg zone.
     */
    public void checkOut() {

        // Only the first setting row is read. An empty table leaves both flags unchanged.
        checkOutSettingArrayList = check_out_setting_model.getAllCheckOutSettings();

        if (checkOutSettingArrayList.size() > 0) {
            enable_location = checkOutSettingArrayList.get(0).getEnable_location();
            enable_comment = checkOutSettingArrayList.get(0).getEnable_comment_in_checkout();
        }


        // Checked before anything is written. With an outstanding task, no row or preference
        // changes and the check-in stays open.
        int taskStatus = getLocationSpecificTaskStatus();
        if (taskStatus == 1) {
            enableLocationMethod(taskStatus);
        } else if (NetworkHandler.isNetworkToggleOff(context)) {

            // Formatted as "yyyy-MM-dd HH:mm:ss" in that zone, whatever the device's zone. This
            // matches the form of the "0000-00-00 00:00:00" sentinel.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
            check_out_time_offline = dateFormat.format(new Date());
            rfCheckOut = "NO";
            // 0 means no local check-in row exists. A new row is inserted carrying the stored
            // check-in string and the new check-out time. Otherwise the existing row gets the new
            // check-out time.
            int last_inserted_checkin_id = todaySyncModel.getLastInserted_checkin_id();
            if (last_inserted_checkin_id == 0) {
                Today_Week_DataObject weekDataObject = new Today_Week_DataObject();

                // The new row is built from the check_out preference values read in getView.
                weekDataObject.setLocation_id(location_id_sharedprefernce);
                weekDataObject.setActivity_id(activity_id);
                weekDataObject.setLocation_name(location_name);
                weekDataObject.setRfCheckOut(rfCheckOut);
                weekDataObject.setCity(city);
                weekDataObject.setStreet_address(street_address);
                weekDataObject.setState(state);
                weekDataObject.setCheck_in_time(check_in_time);
                weekDataObject.setCheck_out_time(check_out_time_offline);
                weekDataObject.setSync("NO");
                weekDataObject.setComments_check_out_setting(comments_check_out_setting);
                weekDataObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                weekDataObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                weekDataObject.setCheckout_latitude(latitude);
                weekDataObject.setCheckout_longitude(longitude);
                todaySyncModel.insert_today_sync(weekDataObject);
            } else {
                // Updates the existing row with the check-out time, the unset pause and resume
                // times, and sync "NO".
                todaySyncModel.updateCheckOut(last_inserted_checkin_id, CommonFunctions.getTodayWeekObject(check_out_time_offline, pause_time,
                        pause_time1, resume_time, resume_time1, rfCheckOut, "NO",
                        custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting,
                        comments_check_out_setting, latitude, longitude, enable_comment_string));
            }

            // Clearing the check_out preferences ends the check-in locally, because the next bind
            // reads an empty check_in_time.
            SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            // Starts the Calender screen afresh and finishes this one, which rebuilds the adapter
            // from the new state.
            Intent intent = new Intent(context.getApplicationContext(), Calender.class);
            context.startActivity(intent);

            Activity calendaractivity = (Activity) context;
            calendaractivity.finish();

            // Runs after finish(), which does not stop this method, so the compulsory task list is
            // still cleared and task status reset.
            compulsoryTaskModel.clearTable();
            taskModel.updateStatusOfAllRecords();
        } else if (NetworkHandler.isNetworkToggleOn(context)) {

            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
            check_out_time_offline = dateFormat.format(new Date());
            rfCheckOut = "NO";
            int last_inserted_checkin_id = todaySyncModel.getLastInserted_checkin_id();
            if (last_inserted_checkin_id == 0) {
                Today_Week_DataObject weekDataObject = new Today_Week_DataObject();

                weekDataObject.setLocation_id(location_id_sharedprefernce);
                weekDataObject.setActivity_id(activity_id);
                weekDataObject.setLocation_name(location_name);
                weekDataObject.setRfCheckOut(rfCheckOut);
                weekDataObject.setCity(city);
                weekDataObject.setStreet_address(street_address);
                weekDataObject.setState(state);
                weekDataObject.setCheck_in_time(check_in_time);
                weekDataObject.setCheck_out_time(check_out_time_offline);
                // Marked "YES" before the server has confirmed. The server call follows in
                // UpdateStatus. A refusal or an unreadable reply sets it back to "NO", and its
                // error dialog rewrites the same row with "NO".
                weekDataObject.setSync("YES");
                weekDataObject.setComments_check_out_setting(comments_check_out_setting);
                weekDataObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                weekDataObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                weekDataObject.setCheckout_latitude(latitude);
                weekDataObject.setCheckout_longitude(longitude);
                todaySyncModel.insert_today_sync(weekDataObject);
            } else {
                todaySyncModel.updateCheckOut(last_inserted_checkin_id, CommonFunctions.getTodayWeekObject(check_out_time_offline, pause_time, pause_time1, resume_time,
                        resume_time1, rfCheckOut, "YES", custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting,
                        comments_check_out_setting, latitude, longitude, enable_comment_string));
            }

            // The condition becomes a path segment of the check-out URL. The preferences are not
            // cleared here; that happens only once the server answers "Check_Out".
            condition = "Check_Out";
            UpdateStatus();

        } else {
            // Reached when the toggle reports neither on nor off. It is handled the same way as
            // the off branch.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
            check_out_time_offline = dateFormat.format(new Date());
            rfCheckOut = "NO";

            int last_inserted_checkin_id = todaySyncModel.getLastInserted_checkin_id();
            if (last_inserted_checkin_id == 0) {
                Today_Week_DataObject weekDataObject = new Today_Week_DataObject();
                weekDataObject.setLocation_id(location_id_sharedprefernce);
                weekDataObject.setActivity_id(activity_id);
                weekDataObject.setLocation_name(location_name);
                weekDataObject.setRfCheckOut(rfCheckOut);
                weekDataObject.setCity(city);
                weekDataObject.setStreet_address(street_address);
                weekDataObject.setState(state);
                weekDataObject.setCheck_in_time(check_in_time);
                weekDataObject.setCheck_out_time(check_out_time_offline);
                weekDataObject.setSync("NO");
                weekDataObject.setComments_check_out_setting(comments_check_out_setting);
                weekDataObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                weekDataObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                weekDataObject.setCheckout_latitude(latitude);
                weekDataObject.setCheckout_longitude(longitude);
                todaySyncModel.insert_today_sync(weekDataObject);
            } else {
                todaySyncModel.updateCheckOut(last_inserted_checkin_id, CommonFunctions.getTodayWeekObject(check_out_time_offline, pause_time, pause_time1, resume_time,
                        resume_time1, rfCheckOut, "NO", custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting,
                        comments_check_out_setting, latitude, longitude, enable_comment_string));
            }

            SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(context.getApplicationContext(), Calender.class);
            context.startActivity(intent);

            Activity calendaractivity = (Activity) context;
            calendaractivity.finish();

            compulsoryTaskModel.clearTable();
            taskModel.updateStatusOfAllRecords();
        }
    }


    /**
     * Posts the check-out, or another condition, to KCheckout. User, location, ring fence,
     * condition and activity id go in the path, and the check-out form values go as parameters.
     * The reply decides whether the stored check-in is cleared.
     */
    public void UpdateStatus() {


        // Reuses a dialog still held from checkOutSubmit. A new one is created only when none is
        // held.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_states));
        }

        // Example: user 7, location 15, ring fence "NO", condition "Check_Out" and activity 3 give
        // KCheckout + "/7/15/NO/Check_Out/3". ringfence is the value stored as "rigfence" at
        // check-in.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.KCheckout + "/" + String.valueOf(user_id) + "/" +
                        String.valueOf(location_id_sharedprefernce) + "/" + ringfence + "/" + condition
                        + "/" + String.valueOf(activity_id), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("Checkoutlat Response:", response);
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    String result = jsonObj.getString(Constants.RESPONSE_STATUS);
                    // This local condition hides the field. It holds the server's reply and picks
                    // the branch below.
                    String condition = jsonObj.getString(Constants.RESPONSE_CONDITION);
                    String check_in = jsonObj.getString(Constants.CHECKIN_LAT);
                    String checkout_time = jsonObj.getString(Constants.CHECKIN_LAT);
                    String checked_out_lat = jsonObj.getString(Constants.CHECKIN_LAT);
                    String checked_out_long = jsonObj.getString(Constants.CHECKIN_LAT);
                    String total_distance = jsonObj.getString(Constants.CHECKIN_LAT);


                    Log.e("checkinlat:", check_in);
                    Log.e("checkinlong:", checkout_time);
                    Log.e("checkoutlat:", checked_out_lat);
                    Log.e("checkoutlong:", checked_out_long);

                    // Reloads the user activities after any reply that parses.
                    Singleton.getUserActivities();

                    // The dialog is dismissed only while the activity is still running.
                    if (!((Activity) context).isFinishing()) {

                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }

                    // After a refusal, the tapped button is enabled again and the check_out
                    // preferences stay, so the check-in remains open and can be retried.
                    if (result.equalsIgnoreCase("fail")) {
                        todaySyncModel.doInBackgroundResult(todaySyncModel.getLastInserted_checkin_id(), activity_id, "NO");
                        enableClickedCheckinButton();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setMessage("Failed to Checkout Please try again later!").
                                setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert11 = builder1.create();
                        alert11.show();
                        (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(context.getResources().getColor(R.color.dialog_button_color));


                    } else if (condition.equalsIgnoreCase("Check_Out")) {

                        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();

                        compulsoryTaskModel.clearTable();
                        taskModel.updateStatusOfAllRecords();
                        comments_check_out_setting = "null";
                        input_feild_check_out_setting = "null";
                        custom_feild_spinner_string_check_out_setting = "null";

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setMessage("Location Checkout Successfully Completed.").
                                setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // OK drops the shared location object before restarting
                                        // the Calender screen.
                                        AppController.getInstance().setLocationObject(null);
                                        Intent intent;
                                        intent = new Intent(context.getApplicationContext(), Calender.class);
                                        context.startActivity(intent);
                                        Activity calendar = (Activity) context;
                                        calendar.finish();

                                    }
                                });
                        final AlertDialog alert11 = builder1.create();
                        alert11.show();
                        (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                    } else if (condition.equalsIgnoreCase("Pause")) {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setMessage("Pause!").
                                setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert11 = builder1.create();
                        alert11.show();
                        (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                    } else {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setMessage("Resume!").
                                setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert11 = builder1.create();
                        alert11.show();
                        (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable reply includes one missing any key read above. This path shows
                    // nothing, keeps the check-in open and leaves the tapped button disabled.
                    todaySyncModel.doInBackgroundResult(todaySyncModel.getLastInserted_checkin_id(), activity_id, "NO");

                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }


                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error

                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }

                        // Volley's NoConnectionError is a NetworkError, so this first test catches
                        // it. The later NetworkError test only sees other network errors.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(context.getApplicationContext(), "timeout",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(context.getApplicationContext(), "auth fal",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(context.getApplicationContext(), "server",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(context.getApplicationContext(), "network",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(context.getApplicationContext(), "parsser",
                                    Toast.LENGTH_LONG).show();
                        }


                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setMessage("Please Check Internet Connection").
                                setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // The time is taken when OK is pressed, not when the
                                        // request failed, so the stored check-out may be later
                                        // than the attempt.
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                        Date myDate = new Date();
                                        check_out_time_offline = dateFormat.format(myDate);
                                        rfCheckOut = "NO";
                                        int last_inserted_checkin_id = todaySyncModel.getLastInserted_checkin_id();
                                        if (last_inserted_checkin_id == 0) {
                                            Today_Week_DataObject weekDataObject = new Today_Week_DataObject();

                                            weekDataObject.setLocation_id(location_id_sharedprefernce);
                                            weekDataObject.setActivity_id(activity_id);
                                            weekDataObject.setLocation_name(location_name);
                                            weekDataObject.setRfCheckOut(rfCheckOut);
                                            weekDataObject.setCity(city);
                                            weekDataObject.setStreet_address(street_address);
                                            weekDataObject.setState(state);
                                            weekDataObject.setCheck_in_time(check_in_time);
                                            weekDataObject.setCheck_out_time(check_out_time_offline);
                                            weekDataObject.setSync("NO");
                                            weekDataObject.setComments_check_out_setting(comments_check_out_setting);
                                            weekDataObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                                            weekDataObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                                            weekDataObject.setCheckout_latitude(latitude);
                                            weekDataObject.setCheckout_longitude(longitude);
                                            // Unlike the new rows built in checkOut, this one also
                                            // carries the enable_comment value.
                                            weekDataObject.setEnable_comment(enable_comment_string);
                                            todaySyncModel.insert_today_sync(weekDataObject);
                                        } else {
                                            todaySyncModel.updateCheckOut(last_inserted_checkin_id, CommonFunctions.getTodayWeekObject(check_out_time_offline,
                                                    pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "NO",
                                                    custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting,
                                                    comments_check_out_setting, latitude, longitude, enable_comment_string));
                                        }


                                        comments_check_out_setting = "null";
                                        input_feild_check_out_setting = "null";
                                        custom_feild_spinner_string_check_out_setting = "null";


                                        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                                        editor.clear();
                                        editor.commit();

                                        Intent intent = new Intent(context.getApplicationContext(), Calender.class);
                                        ((Activity) context).startActivity(intent);
                                        ((Activity) context).finish();

                                    }
                                });
                        final AlertDialog alert11 = builder1.create();
                        alert11.show();
                        (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                // String.valueOf turns a null into the text "null", so locType is sent as "null"
                // when no check-out path has read it.
                Map<String, String> params = new HashMap<String, String>();
                params.put("inputfield", String.valueOf(input_feild_check_out_setting));
                params.put("dropdownval", String.valueOf(custom_feild_spinner_string_check_out_setting));
                params.put("comments", String.valueOf(comments_check_out_setting));
                params.put("lat", String.valueOf(latitude));
                params.put("lan", String.valueOf(longitude));
                params.put("user_comment", String.valueOf(enable_comment_string));
                params.put("location_type", String.valueOf(locType));
                return params;
            }
        };

        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }

    //geo end My day...
    public void endMyDay() {

        // Posts the user id, the current coordinate fields and the type "End My Day" to
        // KEnd_my_day. The coordinates are the values last stored in the fields, not read afresh.
        // The reply must contain "type" and "total_distance"; a missing key goes to the catch
        // block, which only dismisses the dialog.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.KEnd_my_day, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // response
                System.out.println(response);
                Log.e("EndMyDay.......kjk:", response);
                try {

                    JSONObject jsonObj = new JSONObject(response);
                    String result = jsonObj.getString(Constants.RESPONSE_STATUS);
                    String lat = jsonObj.getString(Constants.CHECKIN_LAT);
                    lat = jsonObj.getString(Constants.CHECKIN_LAT);

                    String day_type = jsonObj.getString("type");
                    String total_distance = jsonObj.getString("total_distance");
                    Log.e("Total Distance: ", "total_distance");


                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    // As in startMyDay, only a "fail" status shows an alert.
                    if (result.equalsIgnoreCase("fail")) {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setMessage("Failed to get current location Please try again later!").
                                setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        builder1.create().show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                        // Every Volley failure shows this same alert.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setMessage("Could Not Connected to Server").
                                setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        builder1.create().show();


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
        // Adding request to request queue
        ApplicationController.getInstance().

                addToRequestQueue(strReq);
    }

    /**
     * Sets the button from server activities. A visit at this location on the schedule date with
     * no check-out shows "Check Out" on the enddaybuttonshape background. One already checked out
     * shows "Check In" on gray_button_background. An open visit wins, because isShowCheckout is
     * never cleared within the loop.
     */
    private void checkScheduleExist(Today_Week_DataObject Object, Button checkinButton) {
        boolean isLocationIdAvailableInCurrentActivity = false;
        boolean isShowCheckout = false;
        for (int i = 0; i < userActivityArrayList.size(); i++) {
            UserActivity activity = userActivityArrayList.get(i);
            // Location ids arrive as strings. A non-numeric id throws NumberFormatException.
            int location_id = Integer.parseInt(activity.getLocation_id());
            String checkin_time = activity.getCheckin_time();
            String checkout_time = activity.getCheckout_time();

            // The check-in timestamp is cut to "yyyy-MM-dd" so it can be compared as text with the
            // schedule date, which must use the same form.
            String checkin_date = TimeManager.getDateWithRequiredFormat(checkin_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

            if (Object.getLocation_id() == location_id && checkin_date.equals(Object.getSchedule_date())) {
                if (checkout_time.equals("0000-00-00 00:00:00")) {
                    isShowCheckout = true;
                    isLocationIdAvailableInCurrentActivity = true;
                } else {
                    isLocationIdAvailableInCurrentActivity = true;
                }
            }
        }

        // With no match, the button is left as it is.
        if (isLocationIdAvailableInCurrentActivity) {
            if (isShowCheckout) {
                checkinButton.setBackgroundResource(R.drawable.enddaybuttonshape);
                checkinButton.setText("Check Out");
            } else {
                checkinButton.setText("Check In");
                checkinButton.setBackgroundResource(R.drawable.gray_button_background);
            }
        }
    }

    /**
     * Runs the same test over local sync rows. It runs after the server test, so a local match
     * sets the final label. Location ids are compared as ints here.
     */
    private void checkScheduleExistInLocalDb(Today_Week_DataObject Object, Button checkinButton) {
        boolean isLocationIdAvailableInCurrentActivity = false;
        boolean isShowCheckout = false;
        for (int i = 0; i < today_week_dataObjects.size(); i++) {
            Today_Week_DataObject dataObject = today_week_dataObjects.get(i);
            String checkin_time = dataObject.getCheck_in_time();
            String checkout_time = dataObject.getCheck_out_time();

            String checkin_date = TimeManager.getDateWithRequiredFormat(checkin_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

            if (Object.getLocation_id() == dataObject.getLocation_id() &&
                    checkin_date.equals(Object.getSchedule_date())) {
                if (checkout_time.equals("0000-00-00 00:00:00")) {
                    isShowCheckout = true;
                    isLocationIdAvailableInCurrentActivity = true;
                } else {
                    isLocationIdAvailableInCurrentActivity = true;
                }
            }
        }

        if (isLocationIdAvailableInCurrentActivity) {
            if (isShowCheckout) {
                checkinButton.setBackgroundResource(R.drawable.enddaybuttonshape);
                checkinButton.setText("Check Out");
            } else {
                checkinButton.setText("Check In");
                checkinButton.setBackgroundResource(R.drawable.gray_button_background);
            }
        }
    }


    /**
     * Accessors for the GPS tracker. checkOutSubmit replaces it with a new tracker whenever
     * location permission is held.
     */
    public void setGps(GPSTracker gps) {
        this.gps = gps;
    }

    public GPSTracker getGps() {
        return gps;
    }

    /**
     * Shows the check-in type dialog only when the client field "enable_checkin_type" is "1" and
     * at least one type has appear_calendar_checkin "1". Otherwise it goes straight to
     * checkInOutButtonClick.
     */
    private void checkInTypeLogic(int position, final Today_Week_DataObject Object, int todayCalendarCount) {
        String enableCheckInType = CommonFunctions.getClientDataFieldValueWithKey
                (context, "enable_checkin_type");
        if (enableCheckInType.equals("1")) {
            CheckInTypesDb checkInTypesDb = new CheckInTypesDb(context);
            ArrayList<CheckInTypeModel> checkInTypeModels = checkInTypesDb.getAllCheckInTypes();
            // Keeps database order, so the dialog lists types in that order.
            ArrayList<CheckInTypeModel> requiredCheckInTypes = new ArrayList<>();
            for (int i = 0; i < checkInTypeModels.size(); i++) {
                if (checkInTypeModels.get(i).getAppear_calendar_checkin().equals("1")) {
                    requiredCheckInTypes.add(checkInTypeModels.get(i));
                }
            }

            // With the feature on but no type marked for the calendar, the dialog is skipped.
            if (requiredCheckInTypes.size() == 0) {
                checkInOutButtonClick(position, Object, todayCalendarCount);
            } else {
                showCheckInTypeDialog(requiredCheckInTypes, position, Object, todayCalendarCount);
            }

        } else {
            checkInOutButtonClick(position, Object, todayCalendarCount);
        }
    }

    /**
     * Lets the user pick a check-in type and, when that type has reasons, a reason. The picks are
     * written into the selected fields as they change. Submit continues to checkInOutButtonClick
     * with the row's position.
     */
    private void showCheckInTypeDialog(ArrayList<CheckInTypeModel> requiredCheckInTypes,
                                       int position, final Today_Week_DataObject Object,
                                       int todayCalendarCount) {
        // Backing list of the reason adapter. It is refilled in place and the adapter is notified,
        // so the spinner shows new reasons without a new adapter.
        ArrayList<CheckInTypeReason> checkInTypeReasons = new ArrayList<>();

        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Closing the dialog by touching outside or the close text enables the row's check-in
        // button again.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                enableClickedCheckinButton();
            }
        });
        mDialog.setContentView(R.layout.checkin_type_dialog);
        LinearLayout ll_id_checkin_reason = mDialog.findViewById(R.id.ll_id_checkin_reason);
        // Hidden until the chosen type has at least one real reason.
        ll_id_checkin_reason.setVisibility(View.GONE);
        Spinner sp_check_in_type = mDialog.findViewById(R.id.sp_check_in_type);
        Spinner sp_check_in_type_reason = mDialog.findViewById(R.id.sp_check_in_type_reason);
        TextView text_close = mDialog.findViewById(R.id.tv_id_close);
        Button buttonSubmit = mDialog.findViewById(R.id.btn_id_submit);

        ArrayList<String> checkInTypes = new ArrayList<>();
        // A placeholder sits at index 0, so spinner position p maps to requiredCheckInTypes index
        // p - 1. Example: position 2 picks the second required type, index 1.
        checkInTypes.add("Select Check In Type");

        for (int i = 0; i < requiredCheckInTypes.size(); i++) {
            checkInTypes.add(requiredCheckInTypes.get(i).getCheckin_type());
        }

        ArrayAdapter<String> checkInTypeAdapter = new ArrayAdapter<>(context,
                R.layout.frequency_type_spinner_item, checkInTypes);
        sp_check_in_type.setAdapter(checkInTypeAdapter);


        final ArrayAdapter<CheckInTypeReason> checkInTypeReasonsAdapter = new ArrayAdapter<>(context,
                R.layout.frequency_type_spinner_item, checkInTypeReasons);
        sp_check_in_type_reason.setAdapter(checkInTypeReasonsAdapter);

        sp_check_in_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // This position is the spinner index. It hides the outer method's row position,
                // which Submit still uses.
                if (position > 0) {
                    selectedCheckInTypeId = position - 1;
                    selectedCheckInType = requiredCheckInTypes.get(selectedCheckInTypeId).getCheckin_type();
                    // The chosen type's setting replaces the stored one and is saved at check-in.
                    removeCompulsorySetting = requiredCheckInTypes.get(selectedCheckInTypeId).getRemove_compulsory_settings();
                    checkInTypeReasons.clear();
                    checkInTypeReasons.addAll(getCheckInReasons(requiredCheckInTypes.get(selectedCheckInTypeId)));
                    checkInTypeReasonsAdapter.notifyDataSetChanged();

                    // The test is for more than one entry because index 0 is the "Select Reason"
                    // placeholder. A type with no reasons keeps the section hidden and needs no
                    // reason.
                    if (checkInTypeReasons.size() > 1) {
                        ll_id_checkin_reason.setVisibility(View.VISIBLE);
                    } else {
                        ll_id_checkin_reason.setVisibility(View.GONE);
                    }
                } else {
                    // Going back to the placeholder restores the defaults used when no type is
                    // chosen.
                    selectedCheckInTypeId = -1;
                    selectedCheckInType = "At Location";
                    removeCompulsorySetting = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_check_in_type_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    // The reason list holds the placeholder at index 0, so the spinner position
                    // indexes it directly. The stored id is that position.
                    selectedCheckInTypeReasonId = position;
                    selectedCheckInTypeReason = checkInTypeReasons.get(selectedCheckInTypeReasonId).getReason();
                } else {
                    selectedCheckInTypeReasonId = -1;
                    selectedCheckInTypeReason = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // dismiss() does not fire the cancel listener, so this handler enables the button itself.
        text_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                enableClickedCheckinButton();
            }
        });
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A reason is required only while the reason section is visible.
                if (ll_id_checkin_reason.getVisibility() == View.VISIBLE) {
                    if (selectedCheckInTypeReasonId == -1) {
                        showAlertDialog("Please select a reason");
                        return;
                    }
                }

                mDialog.dismiss();
                checkInOutButtonClick(position, Object, todayCalendarCount);
            }
        });

        mDialog.show();
        // The width matches the screen and the height wraps the content.
        mDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * No-op until some button has been tapped.
     */
    private void enableClickedCheckinButton() {
        if (clickedCheckinButton != null) {
            clickedCheckinButton.setEnabled(true);
        }
    }

    /**
     * A plain one-button alert with the app's button colour, used here for the missing-reason
     * message.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message).
                setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        final AlertDialog alert11 = builder1.create();
        alert11.show();
        (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Builds the reason list for a type: a "Select Reason" placeholder with id -1, then each
     * reason whose id appears in the type's comma-separated trigger_reasons_ids. Null or "null"
     * gives only the placeholder. Empty items and ids not found are skipped. Example: "3,,7" gives
     * the placeholder, then reasons 3 and 7 if both exist.
     */
    private ArrayList<CheckInTypeReason> getCheckInReasons(CheckInTypeModel checkInTypeModel) {
        ArrayList<CheckInTypeReason> checkInTypeReasons = new ArrayList<>();

        CheckInTypeReason checkInType = new CheckInTypeReason();
        checkInType.setCheckin_type_reasons_id(-1);
        checkInType.setReason("Select Reason");
        checkInTypeReasons.add(checkInType);

        CheckInTypeReasonsDb checkInTypeReasonsDb = new CheckInTypeReasonsDb(context);

        String trigger_reasons_ids = checkInTypeModel.getTrigger_reasons_ids();
        if (trigger_reasons_ids == null || trigger_reasons_ids.equals("null")) {
        } else {
            String[] reasonsArray = trigger_reasons_ids.split(",");
            for (int i = 0; i < reasonsArray.length; i++) {
                if (!reasonsArray[i].isEmpty()) {
                    // A non-numeric id throws NumberFormatException.
                    CheckInTypeReason reason = checkInTypeReasonsDb.getCheckInTypeReasonById(Integer.parseInt(reasonsArray[i]));
                    if (reason != null) {
                        checkInTypeReasons.add(reason);
                    }
                }
            }
        }
        return checkInTypeReasons;
    }

    /**
     * Routes a button tap by the network toggle. Off goes to checkInOutInOffline. On first stops
     * while unsynced local rows exist; then it checks in through the ring-fence test when nothing
     * is checked in, or otherwise goes to check-out or the other-location alert. A toggle that is
     * neither on nor off is routed by the stored check-in.
     */
    private void checkInOutButtonClick(int position, final Today_Week_DataObject Object, int todayCalendarCount) {
        if (NetworkHandler.isNetworkToggleOff(context)) {

            checkInOutInOffline(position, Object);

        } else if (NetworkHandler.isNetworkToggleOn(context)) {
            //check for offline syncing
            boolean isOffline = isOfflineCheckInExist(todayCalendarCount);
            // The alert from isOfflineCheckInExist leads to the sync screen, and the tapped button
            // stays disabled.
            if (isOffline) return;


            // A check-in goes ahead only with no stored check-in time and a stored type other than
            // "offline". Otherwise the tap is compared against the stored location.
            if (check_in_time.equals("") && !type.equals("offline")) {

                if (NetworkHandler.isNetworkToggleOn(context)) {
                    // The current position comes from the Calender screen's static coordinates.
                    currentlat = Calender.callatitude;
                    currentlangitude = Calender.callongitude;
                    Location currentLoc = new Location("");
                    currentLoc.setLatitude(currentlat);
                    currentLoc.setLongitude(currentlangitude);

                    // A location with both coordinates empty cannot be measured, so it is treated
                    // as outside the fence.
                    if (Object.getLatitude().equals("") && Object.getLongitude().equals("")) {
                        ringfrence = "NO";
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("You are not in the Ring Fence. Do you want to continue?");


                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Continuing posts the check-in with ring fence "NO".
                                checkInApiCall(Object);


                            }
                        });


                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Cancel restarts the Calender screen, which rebuilds the rows and
                                // their buttons.
                                Intent intent = new Intent(context, Calender.class);
                                context.startActivity(intent);
                                Activity activity = (Activity) context;
                                activity.finish();
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                        (alert).getButton(DialogInterface.BUTTON_NEGATIVE)
                                .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                        (alert).getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                    } else {
                        // If only one coordinate is empty, parsing it throws
                        // NumberFormatException.
                        Location destinationLocation = new Location("");
                        destinationLocation.setLatitude(Double.
                                parseDouble(Object.getLatitude()));
                        destinationLocation.setLongitude(Double.
                                parseDouble(Object.getLongitude()));

                        // distanceTo gives metres. Example: with a radius of 200, a distance of
                        // 350.5 gives "NO" and the prompt, while 120 gives "YES" and a direct
                        // check-in. Exactly 200 counts as inside.
                        float distanceInMeters = currentLoc.distanceTo(destinationLocation);

                        if (distanceInMeters > ring_reference_distance) {
                            ringfrence = "NO";
                        } else {
                            ringfrence = "YES";
                        }

                        if (distanceInMeters > ring_reference_distance) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("You are not in the Ring Fence. Do you want to continue?");


                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    checkInApiCall(Object);


                                }
                            });


                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(context, Calender.class);
                                    context.startActivity(intent);
                                    Activity activity = (Activity) context;
                                    activity.finish();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            (alert).getButton(DialogInterface.BUTTON_NEGATIVE)
                                    .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                            (alert).getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                        } else {
                            // Inside the fence, the check-in is posted without asking.
                            checkInApiCall(Object);
                        }
                    }
                }
            } else {
                checkCheckedInUsingClickedLocationId(position);
            }
        } else {
            // With the toggle neither on nor off, a stored check-in leads to check-out or the
            // alert.
            if (!check_in_time.equals("")) {
                checkCheckedInUsingClickedLocationId(position);
            } else {
                // With no stored time, a stored type "online" still goes through the location
                // comparison. Any other type stores an offline check-in.
                if (type.equals("online")) {
                    if (location_id_sharedprefernce == locationIds.get(position)) {

                        try {
                            // location_type is read from PREFS_NAME with the default "null" and
                            // sent with the check-out.
                            locType = settings.getString("location_type", "null");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        checkOutSubmit();
                    } else {
                        showAlreadyCheckedInAlert();
                    }
                } else {
                    storeCheckInOffline(Object);
                }
            }
        }
    }

    /**
     * A tap on the checked-in row starts check-out; a tap on any other row shows the
     * other-location alert. The Integer from locationIds is unboxed, so values are compared, not
     * references.
     */
    private void checkCheckedInUsingClickedLocationId(int position) {
        if (location_id_sharedprefernce == locationIds.get(position)) {

            try {
                locType = settings.getString("location_type", "null");

            } catch (Exception e) {
                e.printStackTrace();
            }
            checkOutSubmit();
        } else {
            showAlreadyCheckedInAlert();
        }
    }

    /**
     * Routes a tap while offline. With a stored check-in, the same row checks out and another row
     * shows the alert. With none, type "online" goes through the location comparison and anything
     * else stores an offline check-in.
     */
    private void checkInOutInOffline(int position, Today_Week_DataObject Object) {
           /*******offline***********/
        if (!check_in_time.equals("")) {

            if (location_id_sharedprefernce == locationIds.get(position)) {

                try {
                    locType = settings.getString("location_type", "null");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The caller routes here only when the toggle reads off, so this test passes in
                // that flow.
                if (type.equals("offline") ||
                        NetworkHandler.isNetworkToggleOff(context)) {
                    checkOutSubmit();
                }

            } else {
                showAlreadyCheckedInAlert();
            }
        } else {
            if (type.equals("online")) {
                checkCheckedInUsingClickedLocationId(position);
            } else {
                storeCheckInOffline(Object);
            }
        }
    }

    /**
     * Returns true when any local visit rows are waiting, after showing a non-cancelable alert
     * that leads to the offline check-in screen; the caller then stops. Example: a count of 2
     * blocks the check-in, and a count of 0 lets it through.
     */
    private boolean isOfflineCheckInExist(int todayCalendarCount) {
        if (todayCalendarCount > 0) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage("Please sync location before checkin").
                    setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(context, OfflineCheckInActivity.class);
                            context.startActivity(intent);
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                    });
            final AlertDialog alert11 = builder1.create();
            alert11.show();
            (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
            return true;
        }
        return false;
    }

    /**
     * Sends the user to the location information screen and finishes this one, so the open
     * check-in can be ended there.
     */
    private void showAlreadyCheckedInAlert() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage("You are currently checked into another location, " +
                "please click 'OK' to exit that location").
                setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(context,
                                LocationInformationActivity.class);
                        context.startActivity(intent);
                        Activity activity = (Activity) context;
                        activity.finish();
                    }
                });
        final AlertDialog alert11 = builder1.create();
        alert11.show();
        (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Posts a check-in with user, location, ring fence, schedule and current coordinates in the
     * path, and type, reason and location name as parameters. On success it stores the check-in
     * locally and in the check_out preferences, saves notifications and comments from the reply,
     * then opens the location screen. Any transport error falls back to an offline check-in.
     */
    private void checkInApiCall(final Today_Week_DataObject Object) {
        // Example: user 7, location 15, fence "YES" and schedule 40 give Kcheck_in +
        // "/7/15/YES/40/" followed by the Calender latitude and longitude.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kcheck_in + "/" + String.valueOf(user_id) + "/" +
                        String.valueOf(Object.getLocation_id()) + "/" + ringfrence + "/"
                        + String.valueOf(Object.getSchedule_id()) + "/" + Calender.callatitude
                        + "/" + Calender.callongitude,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // response
                        System.out.println(response);
                        Log.e("Response333:", response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String result = jsonObj.getString(Constants.RESPONSE_STATUS);
                            // "checkin_status" tells whether the server opened a new check-in or
                            // found one already open.
                            String condition = jsonObj.getString("checkin_status");

                            // A refusal only shows a toast and enables the button again. Nothing
                            // is stored.
                            if (result.equalsIgnoreCase("fail")) {

                                Toast.makeText(context, "fail", Toast.LENGTH_LONG).show();
                                enableClickedCheckinButton();


                            } else {

                                TaskModel taskModel = new TaskModel(context);
                                taskModel.updateStartTimeOfAllRecords();

                                String checkInType;
                                // An empty type name is stored as "At Location".
                                if (selectedCheckInType.isEmpty()) {
                                    checkInType = "At Location";
                                } else {
                                    checkInType = selectedCheckInType;
                                }


                                CommonFunctions.storeRemoveCompulsorySetting(context, removeCompulsorySetting);
                                CommonFunctions.storeLocationCheckInType(context, checkInType);

                                // The server already has an open check-in. That check-in, taken
                                // from the reply, is stored locally as synced and in the check_out
                                // preferences, and the alert sends the user to it. Its
                                // custom_feild entry holds the reply's check_out value.
                                if (condition.equals("already_checkin")) {
                                    Today_Week_DataObject myDataObj = new Today_Week_DataObject();
                                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss");
                                    dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                    Date myDate = new Date();
                                    String timeStampStartDate = dateFormat.format(myDate);
                                    myDataObj.setCheck_in_time(jsonObj.getString("check_in"));
                                    myDataObj.setCheck_out_time(jsonObj.getString("check_out"));
                                    myDataObj.setRingfence(jsonObj.getString("Ringfence"));
                                    myDataObj.setPause_time("0000-00-00 00:00:00");
                                    myDataObj.setPause_time1("0000-00-00 00:00:00");
                                    myDataObj.setResume_time("0000-00-00 00:00:00");
                                    myDataObj.setResume_time1("0000-00-00 00:00:00");
                                    myDataObj.setRfCheckOut("");
                                    myDataObj.setSync("YES");
                                    myDataObj.setActivity_id(jsonObj.getInt("activity_id"));
                                    myDataObj.setLocation_id(jsonObj.getInt("location_id"));
                                    myDataObj.setLocation_name(jsonObj.getString("location_name"));
                                    myDataObj.setStreet_address(jsonObj.getString("street_address"));
                                    myDataObj.setCity(jsonObj.getString("city"));
                                    myDataObj.setCurrent_latitude(Calender.callatitude);
                                    myDataObj.setCurrent_longitude(Calender.callongitude);
                                    myDataObj.setPrice_list(jsonObj.getString("price_list"));

                                    todaySyncModel.insert_today_sync(myDataObj);


                                    SharedPreferences Loginpref =
                                            context.getApplicationContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);

                                    SharedPreferences.Editor editor = Loginpref.edit();
                                    editor.putString("check_out_time", jsonObj.getString("check_out"));
                                    editor.putString("check_in_time", jsonObj.getString("check_in"));
                                    // The reply's ids are parsed from strings. A non-numeric value
                                    // throws NumberFormatException, which this catch block does
                                    // not handle.
                                    editor.putInt("location_id", Integer.parseInt(jsonObj.getString("location_id")));
                                    editor.putString("rigfence", jsonObj.getString("Ringfence"));
                                    editor.putString("type", "online");
                                    editor.putInt("activity_id", Integer.parseInt(jsonObj.getString("activity_id")));
                                    editor.putString("location_name", jsonObj.getString("location_name"));
                                    editor.putString("adddress", jsonObj.getString("street_address"));
                                    editor.putString("pincode", jsonObj.getString("pincode"));
                                    editor.putString("city", jsonObj.getString("city"));
                                    editor.putString("state", jsonObj.getString("state"));
                                    editor.putString("country", jsonObj.getString("country"));
                                    editor.putString("location_image", jsonObj.getString("location_image"));
                                    editor.putString("group", jsonObj.getString("group"));
                                    editor.putString("group_split", jsonObj.getString("group_split"));
                                    editor.putString("custom_feild", jsonObj.getString("check_out"));
                                    editor.putString("price_list", jsonObj.getString("price_list"));
                                    editor.commit();
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                    builder1.setMessage("Please Checkout Existing Location Before Checkin Into Another Location").
                                            setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    Intent intent = new Intent(context, LocationInformationActivity.class);
                                                    context.startActivity(intent);
                                                    Activity activity = (Activity) context;
                                                    activity.finish();

                                                }
                                            });
                                    final AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                    (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                                            .setTextColor(context.getResources().getColor(R.color.dialog_button_color));


                                } else if (condition.equals("Just_checkin")) {

                                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss");
                                    dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                    Date myDate = new Date();
                                    String timeStampStartDate = dateFormat.format(myDate);


                                    Object.setCheck_in_time(timeStampStartDate);
                                    Object.setCheck_out_time("0000-00-00 00:00:00");

                                    Object.setRingfence(ringfrence);
                                    Object.setPause_time("0000-00-00 00:00:00");
                                    Object.setPause_time1("0000-00-00 00:00:00");
                                    Object.setResume_time("0000-00-00 00:00:00");
                                    Object.setResume_time1("0000-00-00 00:00:00");
                                    Object.setRfCheckOut("");
                                    Object.setSync("YES");
                                    Object.setActivity_id(jsonObj.getInt("activity_id"));
                                    Object.setCurrent_latitude(Calender.callatitude);
                                    Object.setCurrent_longitude(Calender.callongitude);

                                    todaySyncModel.insert_today_sync(Object);

                                    // Refreshes the shared user activities and visited locations,
                                    // marked as requested by this screen.
                                    Singleton.requestBy = "TODAY_CALENDAR";
                                    Singleton.getUserActivities();
                                    Singleton.getVistedLocations();


                                    SharedPreferences Loginpref =
                                            context.getSharedPreferences(Constants.check_out, MODE_PRIVATE);

                                    SharedPreferences.Editor editor = Loginpref.edit();
                                    editor.putString("check_out_time", jsonObj.getString("check_out"));
                                    editor.putString("check_in_time", jsonObj.getString("check_in"));
                                    editor.putInt("location_id", Integer.parseInt(jsonObj.getString("location_id")));
                                    editor.putString("rigfence", jsonObj.getString("Ringfence"));
                                    editor.putString("type", "online");
                                    editor.putInt("activity_id", Integer.parseInt(jsonObj.getString("activity_id")));
                                    editor.putString("location_name", Object.getLocation_name());
                                    editor.putString("adddress", Object.getStreet_address());
                                    editor.putString("pincode", Object.getPincode());
                                    editor.putString("city", Object.getCity());
                                    editor.putString("state", Object.getState());
                                    editor.putString("country", Object.getCountry());
                                    editor.putString("location_image", Object.getLocation_image());
                                    editor.putString("group", Object.getGroup());
                                    editor.putString("group_split", Object.getGroup_split());
                                    editor.putString("custom_feild", Object.getCustom_field());
                                    editor.putString("price_list", Object.getPrice_list());
                                    editor.commit();

                                }

                                // Reached after either condition and after any other condition
                                // value, including after the already_checkin alert is shown. Each
                                // array key must be present; otherwise JSONException skips the
                                // rest and enables the button again.
                                JSONArray account_overdueArray = jsonObj.getJSONArray("account_overdue");
                                JSONArray promotionsArray = jsonObj.getJSONArray("promotion");
                                JSONObject dataObject;

                                NotificationModel notificationModel = new NotificationModel(context);

                                notificationModel.OpenDataBase();
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd");
                                dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                Date myDate = new Date();
                                String timeStampStartDate = dateFormat.format(myDate);


                                // Each overdue entry is inserted or updated in the notification
                                // table and shown as a notification that opens the location
                                // screen.
                                for (int i = 0; i < account_overdueArray.length(); i++) {

                                    dataObject = account_overdueArray.getJSONObject(i);
                                    NotificationDataObject notificationDataObject = new NotificationDataObject();

                                    notificationDataObject.setNotification_id(Integer.parseInt(dataObject.getString("notification_id")));
                                    notificationDataObject.setNotification_name(dataObject.getString("notification_name"));
                                    notificationDataObject.setNotification_type(dataObject.getString("notification_type"));
                                    notificationDataObject.setComments(dataObject.getString("comments"));
                                    notificationDataObject.setInvoice_number(dataObject.getString("invoice_number"));
                                    notificationDataObject.setLocation_id(Integer.parseInt(dataObject.getString("location_id")));
                                    notificationDataObject.setDelivery_date(dataObject.getString("delivery_date"));
                                    notificationDataObject.setAmount_outstanding(dataObject.getString("amount_outstanding"));
                                    notificationDataObject.setLocation_name(dataObject.getString("location_name"));
                                    notificationDataObject.setAdded_date(dataObject.getString("added_date"));
                                    notificationDataObject.setStatus("1");
                                    notificationModel.insertUpdateNotificationTable(notificationDataObject);

                                    Intent intent = new Intent(context, LocationInformationActivity.class);
                                    NotificationUtils notificationUtils = new NotificationUtils(context);
                                    notificationUtils.showNotificationMessage(dataObject.getString("notification_type"), dataObject.getString("notification_name"), dataObject.getString("added_date"), intent);

                                }


                                JSONObject promotionObject;

                                // Promotions are stored the same way, with the headline as the
                                // notification title.
                                for (int i = 0; i < promotionsArray.length(); i++) {

                                    promotionObject = promotionsArray.getJSONObject(i);
                                    NotificationDataObject dataObject1 = new NotificationDataObject();
                                    dataObject1.setNotification_id(Integer.parseInt(promotionObject.getString("notification_id")));
                                    dataObject1.setNotification_name(promotionObject.getString("notification_name"));
                                    dataObject1.setNotification_type(promotionObject.getString("notification_type"));
                                    dataObject1.setComments(promotionObject.getString("comments"));
                                    dataObject1.setHeadline(promotionObject.getString("headline"));
                                    dataObject1.setStart_date(promotionObject.getString("start_date"));
                                    dataObject1.setEnd_date(promotionObject.getString("end_date"));
                                    dataObject1.setPos_required(promotionObject.getString("pos_required"));
                                    dataObject1.setGroup(promotionObject.getString("group"));
                                    dataObject1.setLocation_id(Integer.parseInt(promotionObject.getString("location_id")));
                                    dataObject1.setDelivery_date(promotionObject.getString("delivery_date"));
                                    dataObject1.setLocation_name(promotionObject.getString("location_name"));
                                    dataObject1.setAdded_date(promotionObject.getString("added_date"));
                                    dataObject1.setStatus("1");

                                    notificationModel.insertUpdateNotificationTable(dataObject1);

                                    Intent intent = new Intent(context, LocationInformationActivity.class);
                                    NotificationUtils notificationUtils = new NotificationUtils(context);
                                    notificationUtils.showNotificationMessage(promotionObject.getString("headline"), promotionObject.getString("notification_name"), promotionObject.getString("added_date"), intent);

                                }

                                notificationModel.CloseDataBase();

                                // Three reply arrays are appended to prevoius_array for the
                                // comments dialog, in this order: user comments, latest history,
                                // general history.
                                JSONArray jsonArrayUserComment = jsonObj.getJSONArray("user_commentdata");

                                JSONObject userCommentObject;
                                for (int i = 0; i < jsonArrayUserComment.length(); i++) {

                                    userCommentObject = jsonArrayUserComment.getJSONObject(i);
                                    PreviousComment dataObject1 = new PreviousComment();
                                    dataObject1.setUser(userCommentObject.getString("user_name"));
                                    dataObject1.setPrevious_comment(userCommentObject.getString("user_comment"));
                                    prevoius_array.add(dataObject1);
                                }


                                JSONArray jsonArrayLatticeHistory = jsonObj.getJSONArray("latest_history");

                                JSONObject jsonObJsonArrayLatesObject;
                                for (int i = 0; i < jsonArrayLatticeHistory.length(); i++) {

                                    jsonObJsonArrayLatesObject = jsonArrayLatticeHistory.getJSONObject(i);
                                    PreviousComment dataObject1 = new PreviousComment();
                                    dataObject1.setUser(jsonObJsonArrayLatesObject.getString("user_name"));
                                    dataObject1.setPrevious_comment(jsonObJsonArrayLatesObject.getString("comment"));
                                    prevoius_array.add(dataObject1);
                                }


                                JSONArray jsonArrayGeneralHistory = jsonObj.getJSONArray("general_history");

                                JSONObject jsonObJsonArrayForGeneral;
                                for (int i = 0; i < jsonArrayGeneralHistory.length(); i++) {

                                    jsonObJsonArrayForGeneral = jsonArrayGeneralHistory.getJSONObject(i);
                                    PreviousComment generalHistory = new PreviousComment();
                                    generalHistory.setUser(jsonObJsonArrayForGeneral.getString("user_name"));
                                    generalHistory.setPrevious_comment(jsonObJsonArrayForGeneral.getString("comment"));
                                    prevoius_array.add(generalHistory);
                                }


                                // With comment status 1 and at least one comment, the dialog is
                                // shown and its OK opens the location screen. Otherwise the
                                // location screen opens at once.
                                if (checkin_comment_status == 1) {
                                    if (prevoius_array.size() > 0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                context, R.style.question_dialog);
                                        LayoutInflater mLayoutInflaterTitle = ((LayoutInflater) context
                                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                                        View myLayoutTitle = mLayoutInflaterTitle.inflate(
                                                R.layout.custom_title, null);
                                        builder.setCustomTitle(myLayoutTitle);

                                        LayoutInflater mLayoutInflater = ((LayoutInflater) context
                                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                                        View myLayoutCountry = mLayoutInflater.inflate(
                                                R.layout.previous_comment_listview, null);

                                        ListView listView = myLayoutCountry.findViewById(R.id.comments_list_view);
                                        CommentAdapter commentAdapter = new CommentAdapter(context, prevoius_array);

                                        listView.setAdapter(commentAdapter);


                                        builder.setView(myLayoutCountry);
                                        builder.setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();

                                                        Intent intent = new Intent(context, LocationInformationActivity.class);
                                                        context.startActivity(intent);
                                                        ((Activity) context).finish();
                                                    }
                                                });

                                        final AlertDialog alert11 = builder.create();
                                        alert11.show();
                                        (alert11).getButton(DialogInterface.BUTTON_POSITIVE)
                                                .setTextColor(context.getResources().getColor(R.color.dialog_button_color));


                                    } else {
                                        Intent intent = new Intent(context, LocationInformationActivity.class);
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                    }
                                } else {
                                    Intent intent = new Intent(context, LocationInformationActivity.class);
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            enableClickedCheckinButton();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        storeCheckInOffline(Object);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                String checkInType;
                if (selectedCheckInType.isEmpty()) {
                    checkInType = "At Location";
                } else {
                    checkInType = selectedCheckInType;
                }

                Map<String, String> params = new HashMap<String, String>();
                // location_type is always sent as "main_location" here, whatever the row's own
                // type.
                params.put("location_type", "main_location");
                params.put("location_name", String.valueOf
                        (String.valueOf(Object.getLocation_name())));
                params.put("checkin_type", checkInType);
                params.put("checkin_reason", selectedCheckInTypeReason);
                return params;
            }
        };

        // Adding request to request queue
        ApplicationController.getInstance().

                addToRequestQueue(strReq);
        // A 20000 ms socket timeout with 0 retries. A single slow attempt goes straight to the
        // error listener and so to the offline check-in.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
    }

    /**
     * Records a check-in without the server: an unsynced local row, an offline visited-location
     * row, the check_out preferences with type "offline" and activity 0, and the chosen check-in
     * type. It then opens the location screen and finishes this one.
     */
    private void storeCheckInOffline(Today_Week_DataObject Object) {
        TaskModel taskModel = new TaskModel(context);
        taskModel.updateStartTimeOfAllRecords();

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date myDate = new Date();
        // One moment is used for both the full timestamp and the date-only value below.
        String timeStamp = dateFormat.format(myDate);

        // Mutates the row object, which is also held in todayArray.
        Object.setCheck_in_time(timeStamp);
        Object.setCheck_out_time("0000-00-00 00:00:00");

        // Offline check-ins are always stored as outside the ring fence.
        Object.setRingfence("NO");
        Object.setPause_time("0000-00-00 00:00:00");
        Object.setPause_time1("0000-00-00 00:00:00");
        Object.setResume_time("0000-00-00 00:00:00");
        Object.setResume_time1("0000-00-00 00:00:00");
        Object.setRfCheckOut("");
        Object.setSync("NO");
        Object.setCurrent_latitude(Calender.callatitude);
        Object.setCurrent_longitude(Calender.callongitude);

        Object.setCheck_in_type(selectedCheckInType);
        Object.setCheck_in_type_reason(selectedCheckInTypeReason);

        todaySyncModel.insert_today_sync(Object);
        SimpleDateFormat offlineDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        offlineDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        String offlinedate = offlineDateFormat.format(myDate);

        LocationVisited locationVisited = new LocationVisited();
        // The visited-location row keeps only the "yyyy-MM-dd" date as its check-in value.
        locationVisited.setCheck_in_time(offlinedate);

        locationVisited.setLocation_id(Object.getLocation_id());
        locationVisited.setUser_id(user_id);
        locationVisited.setCheck_out_time("0000-00-00 00:00:00");
        locationVisited.setSchedule_id(Object.getSchedule_id());

        offlineLocationVisitedModel.insert_offline_location_visited(locationVisited);


        SharedPreferences settings =
                context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("check_out_time", "0000-00-00 00:00:00");
        editor.putString("check_in_time", timeStamp);
        editor.putInt("location_id", Object.getLocation_id());
        editor.putString("rigfence", "NO");
        editor.putString("type", "offline");
        // 0 marks that no server activity exists yet for this check-in.
        editor.putInt("activity_id", 0);
        editor.putString("location_name", Object.getLocation_name());
        editor.putString("adddress", Object.getStreet_address());
        editor.putString("pincode", Object.getPincode());
        editor.putString("city", Object.getCity());
        editor.putString("state", Object.getState());
        editor.putString("country", Object.getCountry());
        editor.putString("location_image", Object.getLocation_image());
        editor.putString("group", Object.getGroup());
        editor.putString("group_split", Object.getGroup_split());
        editor.putString("custom_feild", Object.getCustom_field());
        editor.putString("price_list", Object.getPrice_list());

        editor.commit();

        String checkInType;
        // Same empty-name default as the online path.
        if (selectedCheckInType.isEmpty()) {
            checkInType = "At Location";
        } else {
            checkInType = selectedCheckInType;
        }

        CommonFunctions.storeRemoveCompulsorySetting(context, removeCompulsorySetting);
        CommonFunctions.storeLocationCheckInType(context, checkInType);

        Intent intent = new Intent(context, LocationInformationActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();

    }

    /**
     * Caches one row's views in the row's tag, so a recycled row needs no new lookups.
     */
    public class ListRowHolder {
        TextView locationNameTextView;
        TextView addressTextView;
        TextView startTimeTextView;
        TextView endTimeTextView;
        Button StartMyDay;
        Button checkin;
    }
}
