/*
 * Binds a list that mixes date-divider values with scheduled location visits and runs the check-in
 * and check-out flow started from each visit's button. getView sets each button's label from
 * synced user activities and from locally stored check-ins. A tap checks out when the check_out
 * preferences already hold a check-in time; otherwise it checks in, first showing a check-in type
 * dialog when that is enabled. Check-in posts to the server with a ring-fence flag, or stores an
 * unsynced local row when offline or when the request fails, and both paths fill the check_out
 * preferences. Check-out is blocked while an applicable compulsory task is open; otherwise it is
 * recorded locally and, when online, posted to the server. Most state is read once in the
 * constructor, so a new adapter is needed to see changes.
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

import java.text.ParseException;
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

public class WeekListAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType. They must stay within 0 to getViewTypeCount()
     * minus 1, because ListView uses them as indexes into its pools of recycled views.
     */
    private static final int TYPE_PERSON = 0;
    private static final int TYPE_DIVIDER = 1;

    /**
     * Rows in display order. Each Today_Week_DataObject is a visit row; anything else is a divider
     * whose toString() must parse as yyyy-MM-dd in getView.
     */
    private ArrayList<Object> personArray;
    private LayoutInflater inflater;
    Context context;
    boolean isWeek;
    /**
     * Ring-fence flag of the check-in that is already open, read from the check_out preferences
     * under "rigfence" and sent as a path segment of the checkout URL. ringfrence below is a
     * separate field, computed for a new check-in.
     */
    String ringfence;
    /**
     * Snapshot of the open check-in. An empty check_in_time means none is open, and the button
     * click uses that to choose between check-out and check-in. These values are read only in the
     * constructor, so later writes to the preferences are not seen here.
     */
    String check_out_time, check_in_time;
    /**
     * Location id of the open check-in, 0 when none is open. The check-out helpers compare it with
     * locationIds to tell whether the tapped row is the location the user is checked into.
     */
    int location_id_sharedprefernce;
    /**
     * Stored "online" or "offline" tag naming the path that created the open check-in. The routing
     * in checkInOutButtonClick and checkInOutInOffline depends on it.
     */
    String type_in_shared;
    /**
     * Checkout coordinates, set only in checkOutSubmit when GPSTracker can read a location.
     * Otherwise they keep their earlier values, 0.0 on a new adapter, and are stored and sent as
     * they are.
     */
    double latitude, longitude;
    /**
     * user_id and the ring-fence radius both come from the appName preferences. The radius is
     * compared with Location.distanceTo, which returns metres, so a stored 0 puts every position
     * farther than zero metres outside the fence.
     */
    int user_id, ring_reference_distance;
    HashMap<String, String> latlonarray;
    int location_id;
    CalanderSyncModel todaySyncModel;
    LocationVisitedModel locationVisitedModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * Ring-fence result for the check-in in progress, "YES" or "NO". checkInOutButtonClick sets it
     * before checkInApiCall puts it in the URL and on the stored row.
     */
    String ringfrence = "";
    ArrayList<String> locArray = new ArrayList<>();
    /**
     * Previous comments gathered from a successful check-in reply for the comment dialog. Entries
     * are appended on each reply and never removed in this class.
     */
    ArrayList<PreviousComment> prevoius_array = new ArrayList<>();
    int schedule_id = 0;
    int offline_schedule_id = 0;
    ArrayList<String> offlineLocArray = new ArrayList<>();
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    /**
     * When 1, a successful online check-in shows the gathered previous comments before opening
     * LocationInformationActivity; any other value skips the dialog.
     */
    int checkin_comment_status = 0;
    /**
     * Parallel to personArray and filled only in the constructor. The position lookups in the
     * check-out helpers rely on personArray keeping its size and order after construction.
     */
    ArrayList<Integer> locationIds = new ArrayList<>();
    int activity_id;
    String location_name;
    String street_address;
    String city;
    /**
     * The constructor's context cast to Calender. Building this adapter from any other kind of
     * context throws ClassCastException.
     */
    Calender calenderActivity;
    /**
     * "PREFS_NAME" preferences: checkOutSubmit writes a checkout marker here, and the check-out
     * helpers read "location_type" from here.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    CompulsoryTaskModel compulsoryTaskModel;
    CheckOutSettingModel checkOutSettingModel;
    ArrayList<CheckOutSetting> checkOutSettingArrayList = new ArrayList<CheckOutSetting>();
    private String userType;
    UserActivitiesDb mUserActivitiesDb;
    TaskModel taskModel;
    /**
     * Taken from the first checkout setting row in checkOut. Both stay 0 when no setting rows
     * exist.
     */
    int enable_location = 0;
    /**
     * Location type sent with the checkout POST. It stays the text "null" until a check-out helper
     * reads it from settings.
     */
    String locType = "null";
    int enable_comment = 0;
    String condition;
    /**
     * Checkout time in yyyy-MM-dd HH:mm:ss. It is formatted afresh on every checkout path,
     * including the network-error path of UpdateStatus.
     */
    String check_out_time_offline = "0000-00-00 00:00:00";
    SharedPreferences sharedprefs;
    /**
     * "0000-00-00 00:00:00" is the empty time used throughout this file. The checkout code passes
     * these four unchanged into getTodayWeekObject, and the button checks compare checkout times
     * against the same text to mean "not yet checked out".
     */
    String pause_time = "0000-00-00 00:00:00";
    String pause_time1 = "0000-00-00 00:00:00";
    String resume_time = "0000-00-00 00:00:00";
    String resume_time1 = "0000-00-00 00:00:00";
    /**
     * Checkout ring-fence flag. Every checkout path in this file sets it to "NO" before storing or
     * sending.
     */
    String rfCheckOut = "";
    /**
     * Group and group split of the open check-in. checkOut matches them against each compulsory
     * task's comma-separated lists.
     */
    String group = "";
    String group_split = "";
    /**
     * One spinner shared by checkOutSubmit and UpdateStatus. Each creates it only while the field
     * is null, and every dismiss path sets the field back to null so the next checkout can show a
     * new one.
     */
    ProgressDialog progressDialog;
    /**
     * Checkout form values, held as the text "null" until set. UpdateStatus sends them as POST
     * params and resets them to "null" after a confirmed checkout or after the network-error
     * fallback.
     */
    String comments_check_out_setting = "null";
    String custom_feild_spinner_string_check_out_setting = "null";
    String input_feild_check_out_setting = "null";
    String pincode;
    String state;
    String country;
    /**
     * Synced user activities, loaded once. checkScheduleExist matches them by location id and
     * check-in date.
     */
    ArrayList<UserActivity> userActivityArrayList = new ArrayList<>();
    /**
     * Check-ins recorded on the device, loaded once from CalanderSyncModel.
     * checkScheduleExistInLocalDb checks them after the synced list.
     */
    ArrayList<Today_Week_DataObject> today_week_dataObjects = new ArrayList<Today_Week_DataObject>();
    String spinner_text = "null";
    /**
     * Sent as "user_comment" with the checkout and stored with it. It stays "null" unless set
     * elsewhere.
     */
    String enable_comment_string = "null";
    GPSTracker gps;
    /**
     * Dialog selections, -1 meaning none. The type id indexes requiredCheckInTypes, which is the
     * spinner position minus the hint row. The reason id indexes the reason list directly, because
     * that list keeps its placeholder at index 0.
     */
    int selectedCheckInTypeId = -1, selectedCheckInTypeReasonId = -1;
    /**
     * Check-in type stored and sent when the dialog is skipped or its hint row is chosen.
     */
    String selectedCheckInType = "At Location";
    /**
     * Reason sent as "checkin_reason" and stored offline; empty until a reason is chosen in the
     * dialog.
     */
    String selectedCheckInTypeReason = "";
    /**
     * Starts as the stored setting, and the dialog replaces it with the chosen type's value. It is
     * stored at check-in, and checkOut uses "0" to decide whether tasks with no check-in type
     * restriction count.
     */
    String removeCompulsorySetting = "";

    /**
     * Reads everything the click handlers need in one pass: location ids per row, the open
     * check-in from the check_out preferences, user settings, the database models and the two
     * check-in lists used for button labels. Nothing here is reloaded later, so newer state shows
     * only in a newly built adapter.
     */
    public WeekListAdapter(Context context, ArrayList<Object> personArray, boolean isWeek) {

        // personArray must be assigned before the loop, because getItemViewType and getItem both
        // read it.
        this.personArray = personArray;
        this.context = context;
        this.calenderActivity = (Calender) context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isWeek = isWeek;

        // One location id per row; divider rows get 0
        for (int i = 0; i < personArray.size(); i++) {

            switch (getItemViewType(i)) {

                case TYPE_PERSON:
                    Today_Week_DataObject person = (Today_Week_DataObject) getItem(i);
                    locationIds.add(person.getLocation_id());
                    break;

                case TYPE_DIVIDER:
                    locationIds.add(0);
                    break;
            }
        }

        // These keys must match the ones written by checkInApiCall and storeCheckInOffline,
        // including "rigfence" and "adddress" exactly as spelled there.
        SharedPreferences sheredpreference = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = sheredpreference.getString("check_out_time", "");
        location_id_sharedprefernce = sheredpreference.getInt("location_id", 0);
        check_in_time = sheredpreference.getString("check_in_time", "");
        ringfence = sheredpreference.getString("rigfence", "");
        type_in_shared = sheredpreference.getString("type", "");
        activity_id = sheredpreference.getInt("activity_id", 0);
        location_name = sheredpreference.getString("location_name", "");
        street_address = sheredpreference.getString("adddress", "");
        pincode = sheredpreference.getString("pincode", "");
        city = sheredpreference.getString("city", "");
        state = sheredpreference.getString("state", "");
        country = sheredpreference.getString("country", "");
        group = sheredpreference.getString("group", "");
        group_split = sheredpreference.getString("group_split", "");

        // Per-user settings: user id for URLs and visited rows, user type for task filtering, and
        // the ring-fence radius.
        sharedprefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedprefs.getInt("id", 0);
        userType = sharedprefs.getString("usertype", "");
        ring_reference_distance = sharedprefs.getInt("ring_reference_distance", 0);
        todaySyncModel = new CalanderSyncModel(context);
        locationVisitedModel = new LocationVisitedModel(context);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(context);
        compulsoryTaskModel = new CompulsoryTaskModel(context);
        checkOutSettingModel = new CheckOutSettingModel(context);
        taskModel = new TaskModel(context);

        // checkin_comment_status lives in a separate preferences file and defaults to 0, so the
        // comment dialog is off unless it is set.
        SharedPreferences TotalLocationPreference = context.getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, Context.MODE_PRIVATE);
        checkin_comment_status = TotalLocationPreference.getInt("checkin_comment_status", 0);
        settings = context.getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        mUserActivitiesDb = new UserActivitiesDb(context);
        // Both check-in lists are read here once. Check-ins made after construction change button
        // labels only in a new adapter.
        userActivityArrayList = mUserActivitiesDb.getAllUserActivity();
        today_week_dataObjects = todaySyncModel.getSyncData();
        // Initial value before any dialog choice. checkOut reads this field when deciding whether
        // untyped compulsory tasks count.
        removeCompulsorySetting = CommonFunctions.getRemoveCompulsorySetting(context);
    }

    @Override
    public int getCount() {
        return personArray.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, matching the two type ids above.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Anything that is not a visit object, such as a date string, is treated as a divider.
        return getItem(position) instanceof Today_Week_DataObject ? TYPE_PERSON : TYPE_DIVIDER;
    }

    @Override
    public boolean isEnabled(int position) {

        // Return true for clickable, false for not
        return getItemViewType(position) != TYPE_DIVIDER;
    }

    @Override
    public Object getItem(int position) {

        return personArray.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id; no stable ids are declared.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // ListView passes back only a recycled view of the same type as rowType, so a non-null
        // convertView already has the right layout and is inflated only when null.
        int rowType = getItemViewType(position);
        if (convertView == null) {

            switch (rowType) {

                case TYPE_PERSON:
                    convertView = inflater.inflate(R.layout.week_row_layout, parent, false);
                    break;

                case TYPE_DIVIDER:
                    convertView = inflater.inflate(R.layout.week_textview_layout, parent, false);
                    break;
            }
        }
        switch (rowType) {

            case TYPE_PERSON:

                final Today_Week_DataObject person = (Today_Week_DataObject) getItem(position);
                TextView tv_location_name = (TextView) convertView.findViewById(R.id.location_name);
                TextView tv_address = (TextView) convertView.findViewById(R.id.address);
                TextView tv_start_time = (TextView) convertView.findViewById(R.id.start_time);
                TextView tv_end_time = (TextView) convertView.findViewById(R.id.end_time);
                final Button checkin = (Button) convertView.findViewById(R.id.check_in);
                // Fonts are created from assets on every bind of a visit row.
                final Typeface font1 = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
                tv_location_name.setTypeface(font1);
                checkin.setTypeface(font1);
                Typeface font2 = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
                tv_address.setTypeface(font2);
                String start_schedule_time = person.getSchedule_time();
                String end_schedule_time = person.getEnd_time();
                tv_start_time.setTextColor(context.getResources().getColor(R.color.text_color_like_auto_search_complete));
                tv_end_time.setTextColor(context.getResources().getColor(R.color.text_color_like_auto_search_complete));
                // substring(0, 5) keeps the HH:mm part of a time such as "09:30:00". A time
                // shorter than five characters throws StringIndexOutOfBoundsException.
                tv_start_time.setText(start_schedule_time.substring(0, 5) + "");
                tv_end_time.setText(end_schedule_time.substring(0, 5) + "");
                tv_location_name.setText(person.getLocation_name());
                tv_address.setText(person.getStreet_address() + ", " + person.getCity());
                // A row tap does something only in week mode and only when the calendar edit
                // status is not 0. Online it opens the Calender edit dialog for this visit;
                // offline it just shows a notice.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isWeek) {
                            if (CommonFunctions.getCalendarEditStatus(context) == 0) {
                                return;
                            }
                            if (NetworkHandler.isNetworkToggleOn(context)) {
                                calenderActivity.updateDialogInEdit(person, position, "Week");
                            } else {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                builder1.setMessage("You are in offline mode.").setCancelable(
                                        false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });


                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                                // The button colour is set after show(), because getButton returns
                                // null until the dialog has been shown.
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                            }


                        }
                    }
                });
                // Counted once per bind and captured by the button listener as offlineCount. A
                // count above zero makes isOfflineCheckInExist block an online check-in.
                int calendarCount = todaySyncModel.getRowCountInLocationVisit();
                // The local check runs second, so when both sources match this location and date,
                // the local row decides the label and background. If neither matches, the button
                // keeps the text and background its layout or a recycled row gave it.
                checkScheduleExist(person, checkin);
                checkScheduleExistInLocalDb(person, checkin);
                // Re-enabled on every bind because a tap disables it. A recycled row would
                // otherwise stay disabled.
                checkin.setEnabled(true);
                checkin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling stops repeat taps while a dialog or request is pending. The
                        // button becomes active again only when getView runs again, for example
                        // after notifyDataSetChanged or when the Calender activity is reopened.
                        checkin.setEnabled(false);
                        // An open check-in goes straight to check-out routing, so the type dialog
                        // never appears while checked in.
                        if (!check_in_time.equals("")) {
                            checkInOutButtonClick(position, person, calendarCount);
                        } else {
                            checkInTypeLogic(position, person, calendarCount);
                        }


                    }

                });
                break;
            case TYPE_DIVIDER:
                TextView tv_date1 = (TextView) convertView.findViewById(R.id.date_time_textview);
                tv_date1.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf"));
                // The divider's toString() is parsed as yyyy-MM-dd and shown as the full weekday,
                // day, month name and year in the device's default locale.
                String schedule_date1 = getItem(position).toString();
                Date appDate = null;
                SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    appDate = df3.parse(schedule_date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String calendar_date_format1 = new SimpleDateFormat("EEEE dd MMMM yyyy").format(appDate);
                tv_date1.setText(calendar_date_format1);
                break;
        }

        return convertView;
    }

    /**
     * Writes a checkout marker, reads the current position, shows a spinner when online, then runs
     * checkOut. Location is read synchronously. If permission is missing it is requested, but
     * checkOut still runs at once with whatever coordinates the fields already hold.
     */
    private void checkOutSubmit() {
        editor.putString("checkout", "checkout");
        // commit() writes synchronously, so the marker is saved before the location and network
        // steps start.
        editor.commit();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // Request code 10. The permission result goes to the activity's
            // onRequestPermissionsResult, not to this adapter.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            gps = new GPSTracker(context, (Activity) context);

            if (gps.canGetLocation()) {

                latitude = gps.getLatitude();
                longitude = gps.getLongitude();

                Log.e("latLong in LocInfo: ", "" + latitude + longitude);
            } else {
                // GPS or network is not enabled; ask the user to enable it in settings.
                gps.showSettingsAlert();
            }
        }

        if (NetworkHandler.isNetworkToggleOn(context)) {
            // A spinner that already exists is reused rather than stacked, and UpdateStatus relies
            // on the same null check.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Loading Current Location");
                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.setCancelable(false);
                progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_states));
                // The neutral button gets a null listener here and is rewired after show(),
                // because getButton returns null before show. The View listener set below replaces
                // the dialog's own button handling, so it dismisses the spinner itself and clears
                // the field.
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);

                progressDialog.show();
                final Button cancel = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                cancel.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });

            }

        }
        // checkOut runs whether or not the spinner was shown and whether or not a location was
        // read.
        checkOut();
    }

    /**
     * Does nothing unless the argument is 1. The non-cancelable prompt sets Singleton.TaskPage,
     * opens TaskListActivity and finishes the current activity, so the checkout is not recorded.
     */
    private void enableLocationMethod(int onBackpressedChecker) {
        if ((onBackpressedChecker) == 1) {
            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(context);
            alertDialogBuilder1.setMessage("Please complete all Location Specific Compulsory Tasks marked with a star.").setCancelable(
                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Singleton.TaskPage = "TaskPage";
                            Intent i = new Intent(context, TaskListActivity.class);
                            context.startActivity(i);
                            ((Activity) context).finish();
                        }
                    });
            android.app.AlertDialog alertDialog = alertDialogBuilder1.create();// show it
            alertDialog.show();
            alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Blocks checkout while any compulsory task applies here, otherwise records it. A task applies
     * when it is not an add-location task, its getStatus() is 1, and CommonFunctions.loadTaskList
     * accepts it. It must also match the location by id, group, group split or location type, or
     * have none of these set and be compulsory "1". Finally it must match the saved check-in type,
     * or list no types while removeCompulsorySetting is "0".
     */
    public void checkOut() {

        TaskModel taskModel = new TaskModel(context);

        // Runs before the task checks, so task start times are updated even when checkout then
        // turns out to be blocked.
        taskModel.updateStartTimeOfAllRecords();

        // Only the first checkout setting row is read. With no rows, enable_location and
        // enable_comment keep their earlier values.
        checkOutSettingArrayList = checkOutSettingModel.getAllCheckOutSettings();
        if (checkOutSettingArrayList.size() > 0) {
            enable_location = checkOutSettingArrayList.get(0).getEnable_location();
            enable_comment = checkOutSettingArrayList.get(0).getEnable_comment_in_checkout();
        }
        ArrayList<Task> tasksArray = taskModel.getAllCompulsoryTasks();

        MapAndCartLocationsModel mapModel = new MapAndCartLocationsModel(context);
        // Location type of the checked-in location. It stays "" when the location is missing from
        // the map table or has no type, and then the type test is skipped.
        MapDataObject mapDataObject1 = mapModel.getLocationByLocationId(location_id_sharedprefernce);
        String locType1 = "";
        if (null != mapDataObject1 && null != mapDataObject1.getLocation_type()) {
            locType1 = mapDataObject1.getLocation_type();
        }
        // Written at check-in by storeLocationCheckInType, for example "At Location". When empty,
        // no task passes the type test unless it lists no types and the setting is "0".
        String savedCheckInType = sharedprefs.getString("SP_LOCATION_CHECKIN_TYPE", "");

        int onBackpressedChecker = 0;
        for (int y = 0; y < tasksArray.size(); y++) {
            // Tasks with add_location_task set are skipped entirely and can never block checkout.
            int add_new_location = 0;
            add_new_location = tasksArray.get(y).getAddLocationTask();
            if (add_new_location == 0) {
                // Each targeting field is a comma-separated list. An empty string splits to a
                // single empty element, so "" gives [""], which the no-targeting test below relies
                // on. "12,15" gives ["12","15"], and location 15 then matches.
                String[] location_Array = tasksArray.get(y).getAssignment().split(",");

                String[] group_array = tasksArray.get(y).getGroup().split(",");

                String[] group_split_Array = tasksArray.get(y).getGroup_split().split(",");

                String[] location_type_Array = tasksArray.get(y).getLocationType().split(",");

                String[] checkInTypesArray = tasksArray.get(y).getCheckInType().split(",");

                int status = 0;

                //check for individual location
                if (location_id_sharedprefernce != 0 && Arrays.asList(location_Array).contains(String.valueOf(location_id_sharedprefernce)) && tasksArray.get(y).getStatus() == 1) {
                    status = 1;
                }

                //check for group
                if (group != "") {
                    if (!group.equals("") && Arrays.asList(group_array).contains(String.valueOf(group)) && tasksArray.get(y).getStatus() == 1)
                        status = 1;
                }
                //check for group split
                if (group_split != "") {
                    if (!group_split.equals("") && Arrays.asList(group_split_Array).contains(String.valueOf(group_split)) && tasksArray.get(y).getStatus() == 1)
                        status = 1;
                }

                //check for location type
                if (!locType1.isEmpty()) {
                    if (Arrays.asList(location_type_Array).contains(String.valueOf(locType1)) && tasksArray.get(y).getStatus() == 1)
                        status = 1;
                }

                //check if all then it must be complete
                if (location_Array.length == 1 && group_array.length == 1 && group_split_Array.length == 1 && location_type_Array.length == 1) {
                    if (location_Array[0].equals("") && group_array[0].equals("") && group_split_Array[0].equals("") && location_type_Array[0].equals("")) {
                        if (tasksArray.get(y).getCompulsory().equals("1") && tasksArray.get(y).getStatus() == 1) {
                            status = 1;
                        }
                    }
                }

                boolean loadTask = false;
                // The final argument is passed as true; loadTaskList's decision is ANDed into the
                // blocking test below.
                loadTask = CommonFunctions.loadTaskList(context, tasksArray.get(y), location_id_sharedprefernce, userType, true);

                // For type of location
                int locCheckInstatus = 0;
                // With saved type "At Location", a task listing "At Location,Remote" matches,
                // while one listing only "Remote" does not.
                if (!savedCheckInType.isEmpty()) {
                    if (Arrays.asList(checkInTypesArray).contains(savedCheckInType) && tasksArray.get(y).getStatus() == 1) {
                        locCheckInstatus = 1;
                    }
                }
                // A task with no check-in types listed matches only when removeCompulsorySetting
                // is "0". With the setting empty or "1", such a task cannot block.
                if (checkInTypesArray.length == 1) {
                    if (checkInTypesArray[0].equals("")) {
                        if (removeCompulsorySetting.equals("0")) {
                            locCheckInstatus = 1;
                        }
                    }
                }


                // One matching task is enough. The loop keeps going, but later tasks cannot clear
                // the flag.
                if (status == 1 && loadTask == true && locCheckInstatus == 1) {
                    onBackpressedChecker = 1;
                }

            }
        }
        // Blocked checkouts stop at the prompt. Nothing is stored or sent, and the check_out
        // preferences still show the location as open.
        if (onBackpressedChecker == 1) {


            enableLocationMethod(onBackpressedChecker);
        } else {

            // Three routes follow. Toggle off stores the checkout with sync "NO" and closes the
            // check-in locally. Toggle on stores it with sync "YES" and posts it. The last branch
            // runs only when neither toggle test is true and behaves like the offline route.
            if (NetworkHandler.isNetworkToggleOff(context)) {

                // Every timestamp in this file is formatted in the Africa/Johannesburg zone,
                // whatever the device's zone is.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                Date date = new Date();
                check_out_time_offline = sdf.format(date);
                rfCheckOut = "NO";
                // A result of 0 makes this branch insert a complete row built from the stored
                // check-in details. Otherwise only the checkout columns of that row are updated.
                int checkin_id = todaySyncModel.getLastInserted_checkin_id();
                if (checkin_id == 0) {
                    Today_Week_DataObject checkOutObject = new Today_Week_DataObject();
                    checkOutObject.setLocation_id(location_id_sharedprefernce);
                    checkOutObject.setActivity_id(activity_id);
                    checkOutObject.setLocation_name(location_name);
                    checkOutObject.setRfCheckOut(rfCheckOut);
                    checkOutObject.setCity(city);
                    checkOutObject.setStreet_address(street_address);
                    checkOutObject.setState(state);
                    checkOutObject.setCheck_in_time(check_in_time);
                    // This stores the checkout time just formatted into check_out_time_offline.
                    checkOutObject.setCheck_out_time(check_out_time_offline);
                    checkOutObject.setSync("NO");
                    checkOutObject.setComments_check_out_setting(comments_check_out_setting);
                    checkOutObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                    checkOutObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                    checkOutObject.setCheckout_latitude(latitude);
                    checkOutObject.setCheckout_longitude(longitude);
                    todaySyncModel.insert_today_sync(checkOutObject);

                } else {
                    todaySyncModel.updateCheckOut(checkin_id, CommonFunctions.getTodayWeekObject(check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "NO", custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string));
                }
                // Clearing the check_out preferences marks that no check-in is open, so the next
                // adapter reads an empty check_in_time and offers check-in again.
                SharedPreferences CheckOut_Status = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit1 = CheckOut_Status.edit();
                edit1.clear();
                edit1.commit();
                // Calender is started fresh and the current activity finished, so the list is
                // rebuilt with the new state.
                Intent intent = new Intent(context.getApplicationContext(), Calender.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                // Compulsory task progress is cleared and task statuses reset only once the
                // checkout is final on the device.
                compulsoryTaskModel.clearTable();
                taskModel.updateStatusOfAllRecords();


            } else {

                // Online route: the check_out preferences are not cleared here. UpdateStatus
                // clears them only when the server confirms Check_Out.
                if (NetworkHandler.isNetworkToggleOn(context)) {


                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                    Date date = new Date();
                    check_out_time_offline = sdf.format(date);
                    rfCheckOut = "NO";
                    int checkin_id = todaySyncModel.getLastInserted_checkin_id();
                    if (checkin_id == 0) {
                        Today_Week_DataObject checkOutObject = new Today_Week_DataObject();
                        checkOutObject.setLocation_id(location_id_sharedprefernce);
                        checkOutObject.setActivity_id(activity_id);
                        checkOutObject.setLocation_name(location_name);
                        checkOutObject.setRfCheckOut(rfCheckOut);
                        checkOutObject.setCity(city);
                        checkOutObject.setStreet_address(street_address);
                        checkOutObject.setState(state);
                        checkOutObject.setCheck_in_time(check_in_time);
                        checkOutObject.setCheck_out_time(check_out_time_offline);
                        // The row is marked synced before the server confirms the checkout. If the
                        // server refuses it, the reply cannot be read or the request fails, it is
                        // set back to sync "NO".
                        checkOutObject.setSync("YES");
                        checkOutObject.setComments_check_out_setting(comments_check_out_setting);
                        checkOutObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                        checkOutObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                        checkOutObject.setCheckout_latitude(latitude);
                        checkOutObject.setCheckout_longitude(longitude);
                        todaySyncModel.insert_today_sync(checkOutObject);

                    } else {
                        todaySyncModel.updateCheckOut(checkin_id, CommonFunctions.getTodayWeekObject(check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "YES", custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string));
                    }
                    // Becomes the condition path segment of the checkout URL and is echoed back in
                    // the reply's condition field.
                    condition = "Check_Out";
                    UpdateStatus();

                } else {

                    // Reached only when neither network toggle test returned true, and handled
                    // like the offline route.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                    Date date = new Date();
                    check_out_time_offline = sdf.format(date);
                    rfCheckOut = "NO";
                    int checkin_id = todaySyncModel.getLastInserted_checkin_id();

                    if (checkin_id == 0) {
                        Today_Week_DataObject checkOutObject = new Today_Week_DataObject();
                        checkOutObject.setLocation_id(location_id_sharedprefernce);
                        checkOutObject.setActivity_id(activity_id);
                        checkOutObject.setLocation_name(location_name);
                        checkOutObject.setRfCheckOut(rfCheckOut);
                        checkOutObject.setCity(city);
                        checkOutObject.setStreet_address(street_address);
                        checkOutObject.setState(state);
                        checkOutObject.setCheck_in_time(check_in_time);
                        checkOutObject.setCheck_out_time(check_out_time_offline);
                        checkOutObject.setSync("NO");
                        checkOutObject.setComments_check_out_setting(comments_check_out_setting);
                        checkOutObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                        checkOutObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                        checkOutObject.setCheckout_latitude(latitude);
                        checkOutObject.setCheckout_longitude(longitude);
                        todaySyncModel.insert_today_sync(checkOutObject);

                    } else {
                        todaySyncModel.updateCheckOut(checkin_id, CommonFunctions.getTodayWeekObject(check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "NO", custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string));
                    }
                    SharedPreferences CheckOut_Status = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit1 = CheckOut_Status.edit();
                    edit1.clear();
                    edit1.commit();
                    Intent intent = new Intent(context.getApplicationContext(), Calender.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    compulsoryTaskModel.clearTable();
                    taskModel.updateStatusOfAllRecords();
                }
            }
        }

    }

    /**
     * Posts the checkout. The path carries user, location, ring fence, condition and activity id;
     * the body carries the form values, coordinates and location type. A confirmed Check_Out
     * clears the open check-in. A "fail" status or unreadable JSON leaves it open. A network
     * error, once the user taps OK, ends in the same local-only checkout as the offline route of
     * checkOut.
     */
    public void UpdateStatus() {
        //Update For Check-out
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_states));
        }

        // For user 7, location 42, ring fence "YES", condition "Check_Out" and activity 3, the
        // path ends in /7/42/YES/Check_Out/3. An empty ring fence leaves an empty segment.
        StringRequest stu = new StringRequest(Request.Method.POST,
                Constants.KCheckout + "/" + String.valueOf(user_id) + "/" + String.valueOf((location_id_sharedprefernce)) + "/" + ringfence + "/" + condition + "/" + String.valueOf(activity_id),

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Checkoutlat Response:", response);

                        try {
                            // Each getString throws JSONException when its key is missing, which
                            // sends control to the catch below.
                            JSONObject jObj = new JSONObject(response);
                            String status = jObj.getString(Constants.RESPONSE_STATUS);
                            String condtions = jObj.getString(Constants.RESPONSE_CONDITION);
                            String checkin_lat = jObj.getString(Constants.CHECKIN_LAT);
                            String checkin_long = jObj.getString(Constants.CHECKIN_LAT);
                            String checkout_lat = jObj.getString(Constants.CHECKIN_LAT);
                            String checkout_long = jObj.getString(Constants.CHECKIN_LAT);
                            String rf_checkout = jObj.getString(Constants.CHECKIN_LAT);

                            Log.e("checkinlat:", checkin_lat);
                            Log.e("checkinlong:", checkin_long);
                            Log.e("checkoutlat:", checkout_lat);
                            Log.e("checkoutlong:", checkout_long);
                            // Called for every parsed reply, including "fail", before the status
                            // is examined.
                            Singleton.getUserActivities();
                            // The spinner is dismissed only while the activity is not finishing.
                            // Otherwise the field keeps pointing at it.
                            if (!((Activity) context).isFinishing()) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }

                            // A "fail" status leaves the stored check-in open, so the user can try
                            // checkout again; the local row goes back to sync "NO" to be uploaded.
                            if (status.equalsIgnoreCase("fail")) {
                                todaySyncModel.doInBackgroundResult(todaySyncModel.getLastInserted_checkin_id(), activity_id, "NO");
                                notifyDataSetChanged();
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                builder1.setMessage("Failed to Checkout Please try again later!").setCancelable(
                                        false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });


                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                            } else {
                                // Only a Check_Out reply clears the open check-in, the compulsory
                                // task table and the form values. Pause and Resume replies only
                                // show a message.
                                if (condtions.equalsIgnoreCase("Check_Out")) {
                                    SharedPreferences CheckOut_Status = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit1 = CheckOut_Status.edit();
                                    edit1.clear();
                                    edit1.commit();
                                    compulsoryTaskModel.clearTable();
                                    taskModel.updateStatusOfAllRecords();
                                    comments_check_out_setting = "null";
                                    input_feild_check_out_setting = "null";
                                    custom_feild_spinner_string_check_out_setting = "null";
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                    // set dialog message
                                    alertDialogBuilder.setMessage("Location Checkout Successfully Completed.").setCancelable(
                                            false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // On OK the app-level location object is cleared
                                            // before Calender is reopened and this activity
                                            // finished.
                                            AppController.getInstance().setLocationObject(null);
                                            Intent intent = new Intent(context.getApplicationContext(), Calender.class);
                                            context.startActivity(intent);
                                            ((Activity) context).finish();

                                        }
                                    });
                                    AlertDialog alertDialog = alertDialogBuilder.create();    // show it
                                    alertDialog.show();
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                }

                                else if (condtions.equalsIgnoreCase("Pause")) {

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                    builder1.setMessage("Pause!").setCancelable(
                                            false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });


                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                } else {
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                    builder1.setMessage("Resume!").setCancelable(
                                            false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });


                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                                }

                            }


                        } catch (JSONException ex) {
                            // A reply that is not valid JSON, or lacks one of the read keys, closes
                            // the spinner and sets the local row back to sync "NO". The stored
                            // check-in stays as it was.
                            ex.printStackTrace();
                            todaySyncModel.doInBackgroundResult(todaySyncModel.getLastInserted_checkin_id(), activity_id, "NO");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // TimeoutError and NoConnectionError are tested before NetworkError, because
                // Volley's NoConnectionError is a subclass of NetworkError. Error types not listed
                // get no toast but still reach the dialog below.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context.getApplicationContext(), "timeout", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context.getApplicationContext(), "auth fal", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context.getApplicationContext(), "server", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context.getApplicationContext(), "network", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context.getApplicationContext(), "parsser", Toast.LENGTH_LONG).show();
                }
                // The dialog cannot be dismissed without OK. OK records the checkout on the device
                // with sync "NO", clears the check_out preferences and reopens Calender.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage("Please Check Internet Connection").setCancelable(
                        false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                        Date date = new Date();
                        check_out_time_offline = sdf.format(date);
                        rfCheckOut = "NO";
                        int checkin_id = todaySyncModel.getLastInserted_checkin_id();
                        if (checkin_id == 0) {
                            Today_Week_DataObject checkOutObject = new Today_Week_DataObject();
                            checkOutObject.setLocation_id(location_id_sharedprefernce);
                            checkOutObject.setActivity_id(activity_id);
                            checkOutObject.setLocation_name(location_name);
                            checkOutObject.setRfCheckOut(rfCheckOut);
                            checkOutObject.setCity(city);
                            checkOutObject.setStreet_address(street_address);
                            checkOutObject.setState(state);
                            checkOutObject.setCheck_in_time(check_in_time);
                            checkOutObject.setCheck_out_time(check_out_time_offline);
                            checkOutObject.setSync("NO");
                            checkOutObject.setComments_check_out_setting(comments_check_out_setting);
                            checkOutObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                            checkOutObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                            checkOutObject.setCheckout_latitude(latitude);
                            checkOutObject.setCheckout_longitude(longitude);
                            // This insert also stores the user comment flag, which the inserts in
                            // checkOut leave unset.
                            checkOutObject.setEnable_comment(enable_comment_string);
                            todaySyncModel.insert_today_sync(checkOutObject);

                        } else {
                            todaySyncModel.updateCheckOut(checkin_id, CommonFunctions.getTodayWeekObject(check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "NO", custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string));
                        }

                        // The form values are reset so that the next checkout starts from "null".
                        comments_check_out_setting = "null";
                        input_feild_check_out_setting = "null";
                        custom_feild_spinner_string_check_out_setting = "null";
                        SharedPreferences CheckOut_Status = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit1 = CheckOut_Status.edit();
                        edit1.clear();
                        edit1.commit();
                        Intent intent = new Intent(context.getApplicationContext(), Calender.class);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).finish();
                    }
                });


                android.app.AlertDialog alert11 = builder1.create();
                alert11.show();
                alert11.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                VolleyLog.e("Error.Response", error.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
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
        ApplicationController.getInstance().addToRequestQueue(stu);

    }


    /**
     * Looks through synced activities for this row's location id where the date part of the
     * check-in time equals the row's schedule date. A match with checkout still "0000-00-00
     * 00:00:00" shows Check Out; matches that all have a checkout show Check In on the gray
     * background. With no match the button is left as it is.
     */
    private void checkScheduleExist(Today_Week_DataObject week_dataObject, Button checkin) {
        boolean isScheduleExistInSyncDb = false;
        boolean isCheckedInWithoutCheckout = false;
        for (int j = 0; j < userActivityArrayList.size(); j++) {
            UserActivity userActivityObj = userActivityArrayList.get(j);
            // The activity's location id is text; a non-numeric value throws NumberFormatException
            // during the bind.
            int locationId = Integer.parseInt(userActivityObj.getLocation_id());
            String checkinTime = userActivityObj.getCheckin_time();
            String checkoutTime = userActivityObj.getCheckout_time();
            // Cuts the check-in time down to its yyyy-MM-dd part so it can be compared with the
            // row's schedule date.
            String checkinDate = TimeManager.getDateWithRequiredFormat(checkinTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            if (week_dataObject.getLocation_id() == locationId && checkinDate.equals(week_dataObject.getSchedule_date())) {
                isScheduleExistInSyncDb = true;
                // Any one open activity for this location and date is enough to show Check Out,
                // even if others on the same date were closed.
                if (checkoutTime.equals("0000-00-00 00:00:00")) {
                    isCheckedInWithoutCheckout = true;
                }

            }
        }
        if (isScheduleExistInSyncDb) {
            if (isCheckedInWithoutCheckout) {
                //at this state it is clear that location have been checkedin but user has not checkout.
                checkin.setBackgroundResource(R.drawable.enddaybuttonshape);
                checkin.setText("Check Out");
            } else {
                checkin.setText("Check In");
                checkin.setBackgroundResource(R.drawable.gray_button_background);
                //at this state it is clear that user have checked in and checkout for that location.
            }
        }

    }

    /**
     * Same test as checkScheduleExist, but over check-ins stored on the device. Because getView
     * calls it second, it overrides the label whenever it finds a match.
     */
    private void checkScheduleExistInLocalDb(Today_Week_DataObject week_dataObject, Button checkin) {
        boolean isCheckinExist = false;
        boolean checkCheckOut = false;
        for (int i = 0; i < today_week_dataObjects.size(); i++) {
            Today_Week_DataObject todayWeekObject = today_week_dataObjects.get(i);
            String checkInDate = todayWeekObject.getCheck_in_time();
            String checkOutDate = todayWeekObject.getCheck_out_time();
            String date = TimeManager.getDateWithRequiredFormat(checkInDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            if (week_dataObject.getLocation_id() == todayWeekObject.getLocation_id() && date.equals(week_dataObject.getSchedule_date())) {
                isCheckinExist = true;
                if (checkOutDate.equals("0000-00-00 00:00:00")) {
                    checkCheckOut = true;
                }
            }
        }
        if (isCheckinExist) {
            if (checkCheckOut) {
                //at this state it is clear that location have been checkedin but user has not checkout.
                checkin.setBackgroundResource(R.drawable.enddaybuttonshape);
                checkin.setText("Check Out");
            } else {
                checkin.setText("Check In");
                checkin.setBackgroundResource(R.drawable.gray_button_background);
                //at this state it is clear that user have checked in and checkout for that location.
            }
        }
    }

    /**
     * Shows the type dialog only when the client setting enable_checkin_type is "1" and at least
     * one type has appear_calendar_checkin "1". Otherwise it goes straight to
     * checkInOutButtonClick, and the selection fields keep whatever values they last had.
     */
    private void checkInTypeLogic(int position, Today_Week_DataObject person, int calendarCount) {
        String enableCheckInType = CommonFunctions.getClientDataFieldValueWithKey(context, "enable_checkin_type");
        if (enableCheckInType.equals("1")) {//1=enabled 0= disabled
            ArrayList<CheckInTypeModel> checkInTypeModelData = new CheckInTypesDb(context).getAllCheckInTypes();
            ArrayList<CheckInTypeModel> requiredTypesArray = new ArrayList<>();
            for (int i = 0; i < checkInTypeModelData.size(); i++) {
                if (checkInTypeModelData.get(i).getAppear_calendar_checkin().equals("1")) {
                    requiredTypesArray.add(checkInTypeModelData.get(i));
                }
            }
            if (requiredTypesArray.size() == 0) {
                checkInOutButtonClick(position, person, calendarCount);
            } else {
                showCheckInTypeDialog(requiredTypesArray, position, person, calendarCount);
            }
        } else {
            checkInOutButtonClick(position, person, calendarCount);
        }
    }


    /**
     * Builds a dialog with a type spinner and a reason spinner. Choosing a type reloads its
     * reasons and shows the reason row only when there is a real reason beyond the placeholder.
     * Submit then demands a reason while that row is visible, and passes control on to
     * checkInOutButtonClick.
     */
    private void showCheckInTypeDialog(ArrayList<CheckInTypeModel> requiredCheckInTypes, int position, Today_Week_DataObject person, int calendarCount) {
        // The reasons adapter wraps this same list, so the clear and addAll in the type listener
        // change what the reason spinner shows once notifyDataSetChanged runs.
        ArrayList<CheckInTypeReason> checkInTypeReasons = new ArrayList<>();
        final Dialog mDialog;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.checkin_type_dialog);

        final LinearLayout ll_id_checkin_reason = (LinearLayout) mDialog.findViewById(R.id.ll_id_checkin_reason);
        ll_id_checkin_reason.setVisibility(View.GONE);
        Spinner checkInTypeSpinner = (Spinner) mDialog.findViewById(R.id.sp_check_in_type);
        Spinner checkInTypeReasonSpinner = (Spinner) mDialog.findViewById(R.id.sp_check_in_type_reason);
        final TextView tv_id_close = (TextView) mDialog.findViewById(R.id.tv_id_close);
        Button btn_id_submit = (Button) mDialog.findViewById(R.id.btn_id_submit);


        // Row 0 is a hint, so spinner position p maps to index p minus 1 in requiredCheckInTypes;
        // position 2 maps to index 1.
        ArrayList<String> checkInTypes = new ArrayList<>();
        checkInTypes.add("Select Check In Type");
        for (int i = 0; i < requiredCheckInTypes.size(); i++) {
            checkInTypes.add(requiredCheckInTypes.get(i).getCheckin_type());
        }
        ArrayAdapter<String> checkInTypeAdapter = new ArrayAdapter<>(context, R.layout.frequency_type_spinner_item, checkInTypes);
        checkInTypeSpinner.setAdapter(checkInTypeAdapter);
        // Reasons are loaded once a check-in type is selected
        final ArrayAdapter<CheckInTypeReason> reasonsAdapter = new ArrayAdapter<>(context, R.layout.frequency_type_spinner_item, checkInTypeReasons);
        checkInTypeReasonSpinner.setAdapter(reasonsAdapter);

        // Spinner fires onItemSelected for position 0 when it is first laid out. That call resets
        // the selection to "At Location" with no remove-compulsory setting.
        checkInTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedPosition, long l) {
                if (selectedPosition > 0) {
                    selectedCheckInTypeId = selectedPosition - 1;
                    selectedCheckInType = requiredCheckInTypes.get(selectedCheckInTypeId).getCheckin_type();

                    // The chosen type's remove-compulsory setting replaces the stored one. It is
                    // saved at check-in and later read by checkOut.
                    removeCompulsorySetting = requiredCheckInTypes.get(selectedCheckInTypeId).getRemove_compulsory_settings();
                    checkInTypeReasons.clear();
                    checkInTypeReasons.addAll(getCheckInReasons(requiredCheckInTypes.get(selectedCheckInTypeId)));
                    reasonsAdapter.notifyDataSetChanged();
                    //check in reason
                    if (checkInTypeReasons.size() > 1) {
                        ll_id_checkin_reason.setVisibility(View.VISIBLE);
                    } else {
                        ll_id_checkin_reason.setVisibility(View.GONE);
                    }
                } else {
                    selectedCheckInTypeId = -1;
                    selectedCheckInType = "At Location";
                    removeCompulsorySetting = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        checkInTypeReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedReasonId, long l) {
                // The reason index is used directly because the placeholder shares the list at
                // index 0. Position 0 clears the reason.
                if (selectedReasonId > 0) {
                    selectedCheckInTypeReasonId = selectedReasonId;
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
        // Closing the dialog with the close label or Back rebinds the list, which re-enables the
        // check-in button disabled on tap.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyDataSetChanged();
            }
        });
        //dialog close button click
        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        btn_id_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden reason row means the chosen type has no reasons, so submit goes on
                // without one.
                if (ll_id_checkin_reason.getVisibility() == View.VISIBLE && selectedCheckInTypeReasonId == -1) {
                    showAlertDialog("Please select a reason");
                } else {
                    mDialog.dismiss();
                    checkInOutButtonClick(position, person, calendarCount);
                }
            }
        });
        mDialog.show();
        //noinspection ConstantConditions
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows a message in a non-cancelable dialog whose OK button only closes it.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message).setCancelable(
                false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });


        android.app.AlertDialog alert11 = builder1.create();
        alert11.show();
        alert11.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Returns a "Select Reason" placeholder with id -1, followed by the reasons for the type's
     * comma-separated trigger ids. For example "4,,9" gives the placeholder, reason 4 and reason
     * 9, skipping the empty entry and any id with no stored reason. A null value or the text
     * "null" gives only the placeholder, and a non-numeric id throws NumberFormatException.
     */
    private ArrayList<CheckInTypeReason> getCheckInReasons(CheckInTypeModel checkInTypeModel) {
        ArrayList<CheckInTypeReason> reasonsArray = new ArrayList<>();
        CheckInTypeReason defaultReason = new CheckInTypeReason();
        defaultReason.setCheckin_type_reasons_id(-1);
        defaultReason.setReason("Select Reason");
        reasonsArray.add(defaultReason);
        CheckInTypeReasonsDb mCheckInTypeReasonsDb = new CheckInTypeReasonsDb(context);
        //get array of reasons of a check in type
        String trigger_reasons_ids_string = checkInTypeModel.getTrigger_reasons_ids();
        if (null != trigger_reasons_ids_string && !trigger_reasons_ids_string.equals("null")) {
            String[] trigger_reasons_ids_array = trigger_reasons_ids_string.split(",");
            for (int i = 0; i < trigger_reasons_ids_array.length; i++) {
                CheckInTypeReason checkInTypeReason;
                if (!trigger_reasons_ids_array[i].isEmpty()) {
                    int checkin_type_reason_int_id = Integer.parseInt(trigger_reasons_ids_array[i]);
                    checkInTypeReason = mCheckInTypeReasonsDb.getCheckInTypeReasonById(checkin_type_reason_int_id);
                    if (null != checkInTypeReason) {
                        reasonsArray.add(checkInTypeReason);
                    }
                }
            }
        }

        return reasonsArray;
    }


    /**
     * Routes a tap by network toggle. Off goes to checkInOutInOffline. On refuses while location
     * visits still await sync, checks out when a check-in is open or was made offline, and
     * otherwise checks the ring fence and posts the check-in. When neither toggle test is true, it
     * checks out if a check-in is open or online, and otherwise stores the check-in offline.
     */
    private void checkInOutButtonClick(int position, Today_Week_DataObject person, int offlineCount) {
        if (NetworkHandler.isNetworkToggleOff(context)) {
            checkInOutInOffline(position, person);

        } else if (NetworkHandler.isNetworkToggleOn(context)) {
            // A positive visit count shows a prompt leading to OfflineCheckInActivity and stops
            // here; the tapped button stays disabled.
            if (isOfflineCheckInExist(offlineCount)) {
                return;
            }
            if (!check_in_time.equals("")) {
                checkCheckedInUsingClickedLocationId(position);
            } else if (type_in_shared.equals("offline")) {
                checkCheckedInUsingClickedLocationId(position);
            } else {
                /*
                 * check for checkin
                 * */

                Double current_lat = Calender.callatitude;
                // The current position is read from static fields on Calender, not from
                // GPSTracker.
                Double current_lon = Calender.callongitude;
                Location locationA = new Location("");
                locationA.setLatitude(current_lat);
                locationA.setLongitude(current_lon);
                // The visit's coordinates arrive as strings. When both are empty the row goes to
                // the out-of-fence prompt below without measuring.
                if (!person.getLatitude().equals("") || !person.getLongitude().equals("")) {
                    Location locationB = new Location("");
                    locationB.setLatitude(Double.parseDouble(person.getLatitude()));
                    locationB.setLongitude(Double.parseDouble(person.getLongitude()));

                    //**calculating distance

                    float distance = locationA.distanceTo(locationB);

                    // With a radius of 100 and a distance of 150.4 the flag is "NO" and the user
                    // is asked first. At 80 it is "YES" and the request is sent without asking.
                    if (distance > ring_reference_distance) {
                        ringfrence = "NO";
                    } else {
                        ringfrence = "YES";
                    }

                    if (distance > ring_reference_distance) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setMessage("You are not in the Ring Fence. Do you want to continue?");
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                checkInApiCall(person);
                            }
                        });
                        // Cancel reopens Calender and finishes this activity, which also rebuilds
                        // the disabled button.
                        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent(context, Calender.class);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });
                        AlertDialog a = alertDialogBuilder.create();
                        a.show();
                        a.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                        a.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                    } else {
                        checkInApiCall(person);
                    }
                } else {
                    ringfrence = "NO";
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage("You are not in the Ring Fence. Do you want to continue?");
                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            checkInApiCall(person);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent intent = new Intent(context, Calender.class);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    });
                    AlertDialog a = alertDialogBuilder.create();
                    a.show();
                    a.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                    a.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                }
            }
        } else {


            // Reached only when neither network toggle test returned true.
            if (!check_in_time.equals("")) {
                checkCheckedInUsingClickedLocationId(position);
            } else if (type_in_shared.equals("online")) {
                checkCheckedInUsingClickedLocationId(position);
            } else {
                storeCheckInOffline(person);
            }

        }
    }

    /**
     * Offline routing. With a check-in open, only the row of the checked-in location goes on to
     * checkout; the type test passes for "offline" or "online", and any other stored type does
     * nothing. With no time but an "online" type the same location test applies; otherwise the
     * check-in is stored on the device.
     */
    private void checkInOutInOffline(int position, Today_Week_DataObject person) {
        if (!check_in_time.equals("")) {
            // The stored id is compared with this row's entry in locationIds. Divider rows hold 0
            // there, but they cannot be clicked.
            if (location_id_sharedprefernce == locationIds.get(position)) {
                try {
                    // getString throws ClassCastException when the key holds a value that is not a
                    // String. The catch keeps locType at its earlier value so checkout still goes
                    // ahead.
                    locType = settings.getString("location_type", "null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (type_in_shared == "offline" || type_in_shared.equals("offline") || type_in_shared.equals("online")) {
                    checkOutSubmit();
                }

            } else {
                showAlreadyCheckedInAlert();
            }


        } else if (type_in_shared.equals("online")) {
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
        } else {
            storeCheckInOffline(person);
        }
    }

    /**
     * Checks out only when the tapped row is the checked-in location; any other row gets the
     * already-checked-in prompt.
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
     * Non-cancelable prompt whose OK opens LocationInformationActivity and finishes the calendar
     * screen.
     */
    private void showAlreadyCheckedInAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("You are currently checked into another location, please click 'OK' to exit that location").setCancelable(
                false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(context, LocationInformationActivity.class);
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();// show it
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Returns true and shows a prompt leading to OfflineCheckInActivity when the count is above
     * zero, and the caller then stops. Zero or a negative count returns false with no UI.
     */
    private boolean isOfflineCheckInExist(int offlineCount) {
        if (offlineCount > 0) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage("Please sync location before checkin").setCancelable(
                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(context, OfflineCheckInActivity.class);
                            context.startActivity(i);
                            ((Activity) context).finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();// show the
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts a check-in. The path carries user, location, ring fence, schedule id and the Calender
     * coordinates; the body carries location name, type and reason. A success reply stores the
     * open check-in locally and in the check_out preferences, records overdue and promotion
     * notifications, gathers previous comments and opens LocationInformationActivity. Any Volley
     * error falls back to storeCheckInOffline.
     */
    private void checkInApiCall(Today_Week_DataObject person) {
        // For user 7, location 42, ring fence "NO", schedule 15 and coordinates 1.5 and 2.5, the
        // path ends in /7/42/NO/15/1.5/2.5.
        StringRequest sm = new StringRequest(Request.Method.POST, Constants.Kcheck_in + "/" + String.valueOf(user_id) + "/" + String.valueOf(person.getLocation_id()) + "/" + ringfrence + "/" + String.valueOf((person.getSchedule_id())) + "/" + Calender.callatitude + "/" + Calender.callongitude,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Response:", response);

                        try {
                            JSONObject jObj = new JSONObject(response);
                            String status = jObj.getString(Constants.RESPONSE_STATUS);
                            String checkin_status = jObj.getString("checkin_status");

                            // A "fail" reply only shows a toast and rebinds the list, which
                            // re-enables the button; nothing is stored.
                            if (status.equalsIgnoreCase("fail")) {
                                Toast.makeText(context, "fail", Toast.LENGTH_LONG).show();
                                notifyDataSetChanged();
                            } else {
                                // Task start times are updated on every successful reply, before
                                // the check-in status is examined.
                                TaskModel taskModel = new TaskModel(context);
                                taskModel.updateStartTimeOfAllRecords();
                                String type = "";
                                if (selectedCheckInType.isEmpty()) {
                                    type = "At Location";
                                } else {
                                    type = selectedCheckInType;
                                }
                                // Both settings are saved before the status branch, so checkOut
                                // reads them later whichever status the server returns.
                                CommonFunctions.storeRemoveCompulsorySetting(context,removeCompulsorySetting);
                                CommonFunctions.storeLocationCheckInType(context, type);

                                // "already_checkin" means the server reports a check-in that is
                                // already open. The reply's location details are stored locally
                                // and in the preferences so the app treats that check-in as the
                                // open one, and the user is sent to it.
                                if (checkin_status.equals("already_checkin")) {

                                    Today_Week_DataObject week_dataObject = new Today_Week_DataObject();
                                    String time = "0000-00-00 00:00:00";
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                    Date date = new Date();
                                    String check_in_time = sdf.format(date);

                                    week_dataObject.setCheck_in_time(jObj.getString("check_in"));
                                    week_dataObject.setCheck_out_time(jObj.getString("check_out"));
                                    week_dataObject.setRingfence(jObj.getString("Ringfence"));
                                    week_dataObject.setPause_time(time);
                                    week_dataObject.setPause_time1(time);
                                    week_dataObject.setResume_time(time);
                                    week_dataObject.setResume_time1(time);
                                    week_dataObject.setRfCheckOut("");
                                    week_dataObject.setSync("YES");
                                    week_dataObject.setActivity_id(jObj.getInt("activity_id"));
                                    week_dataObject.setLocation_id(jObj.getInt("location_id"));
                                    week_dataObject.setLocation_name(jObj.getString("location_name"));
                                    week_dataObject.setStreet_address(jObj.getString("street_address"));
                                    week_dataObject.setCity(jObj.getString("city"));
                                    week_dataObject.setCurrent_latitude(Calender.callatitude);
                                    week_dataObject.setCurrent_longitude(Calender.callongitude);
                                    week_dataObject.setPrice_list(jObj.getString("price_list"));
                                    todaySyncModel.insert_today_sync(week_dataObject);


                                    SharedPreferences CheckOut_Status = context.getApplicationContext().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit1 = CheckOut_Status.edit();
                                    // Ids in the reply are read as text and parsed. A non-numeric
                                    // value throws NumberFormatException.
                                    edit1.putString("check_out_time", jObj.getString("check_out"));
                                    edit1.putString("check_in_time", jObj.getString("check_in"));
                                    edit1.putInt("location_id", Integer.parseInt(jObj.getString("location_id")));
                                    edit1.putString("rigfence", jObj.getString("Ringfence"));
                                    edit1.putString("type", "online");
                                    edit1.putInt("activity_id", Integer.parseInt(jObj.getString("activity_id")));
                                    edit1.putString("location_name", jObj.getString("location_name"));
                                    edit1.putString("adddress", jObj.getString("street_address"));
                                    edit1.putString("pincode", jObj.getString("pincode"));
                                    edit1.putString("city", jObj.getString("city"));
                                    edit1.putString("state", jObj.getString("state"));
                                    edit1.putString("country", jObj.getString("country"));
                                    edit1.putString("location_image", jObj.getString("location_image"));
                                    edit1.putString("group", jObj.getString("group"));
                                    edit1.putString("group_split", jObj.getString("group_split"));
                                    edit1.putString("custom_feild", jObj.getString("check_out"));
                                    edit1.putString("price_list", jObj.getString("price_list"));
                                    edit1.commit();

                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                                    builder2.setMessage("Please Checkout Existing Location Before Checkin Into Another Location").setCancelable(
                                            false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent myIntent = new Intent(context, LocationInformationActivity.class);
                                            context.startActivity(myIntent);
                                            ((Activity) context).finish();
                                        }
                                    });
                                    AlertDialog alert2 = builder2.create();
                                    alert2.show();
                                    alert2.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                } else if (checkin_status.equals("Just_checkin")) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                    Date date = new Date();
                                    String check_in_time = sdf.format(date);
                                    // This row is the same object held in personArray, so the list
                                    // entry also gets these check-in fields.
                                    person.setCheck_in_time(check_in_time);
                                    person.setCheck_out_time("0000-00-00 00:00:00");
                                    person.setRingfence(ringfrence);
                                    person.setPause_time("0000-00-00 00:00:00");
                                    person.setPause_time1("0000-00-00 00:00:00");
                                    person.setResume_time("0000-00-00 00:00:00");
                                    person.setResume_time1("0000-00-00 00:00:00");
                                    person.setRfCheckOut("");
                                    person.setSync("YES");
                                    person.setActivity_id(jObj.getInt("activity_id"));
                                    person.setCurrent_latitude(Calender.callatitude);
                                    person.setCurrent_longitude(Calender.callongitude);
                                    todaySyncModel.insert_today_sync(person);

                                    Singleton.getUserActivities();
                                    Singleton.getVistedLocations();

                                    SharedPreferences CheckOut_Status = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit1 = CheckOut_Status.edit();
                                    edit1.putString("check_out_time", jObj.getString("check_out"));
                                    edit1.putString("check_in_time", jObj.getString("check_in"));
                                    edit1.putInt("location_id", Integer.parseInt(jObj.getString("location_id")));
                                    edit1.putString("rigfence", jObj.getString("Ringfence"));
                                    edit1.putString("type", "online");
                                    edit1.putInt("activity_id", Integer.parseInt(jObj.getString("activity_id")));
                                    edit1.putString("location_name", person.getLocation_name());
                                    edit1.putString("adddress", person.getStreet_address());
                                    edit1.putString("pincode", person.getPincode());
                                    edit1.putString("city", person.getCity());
                                    edit1.putString("state", person.getState());
                                    edit1.putString("country", person.getCountry());
                                    edit1.putString("location_image", person.getLocation_image());
                                    edit1.putString("group", person.getGroup());
                                    edit1.putString("group_split", person.getGroup_split());
                                    edit1.putString("custom_feild", person.getCustom_field());
                                    edit1.putString("price_list", person.getPrice_list());
                                    edit1.commit();
                                }

                                // Read for both statuses after the check-in is already stored. A
                                // missing key ends the handler in the JSONException catch before
                                // any navigation happens.
                                JSONArray notification = jObj.getJSONArray("account_overdue");
                                JSONArray account_to_sync = jObj.getJSONArray("promotion");
                                NotificationModel model = new NotificationModel(context);
                                model.OpenDataBase();


                                SimpleDateFormat df11 = new SimpleDateFormat("yyyy-MM-dd");
                                df11.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                String current_date = df11.format(new Date());
                                // Each overdue-account entry is inserted or updated with status
                                // "1" and posted as a notification titled by its type. Tapping it
                                // opens LocationInformationActivity.
                                for (int i = 0; i < notification.length(); i++) {
                                    JSONObject asset_transaction_Object = notification.getJSONObject(i);
                                    NotificationDataObject accountObject = new NotificationDataObject();
                                    accountObject.setNotification_id(Integer.parseInt(asset_transaction_Object.getString("notification_id")));
                                    accountObject.setNotification_name(asset_transaction_Object.getString("notification_name"));
                                    accountObject.setNotification_type(asset_transaction_Object.getString("notification_type"));
                                    accountObject.setComments(asset_transaction_Object.getString("comments"));
                                    accountObject.setInvoice_number(asset_transaction_Object.getString("invoice_number"));
                                    accountObject.setLocation_id(Integer.parseInt(asset_transaction_Object.getString("location_id")));
                                    accountObject.setDelivery_date(asset_transaction_Object.getString("delivery_date"));
                                    accountObject.setAmount_outstanding(asset_transaction_Object.getString("amount_outstanding"));
                                    accountObject.setLocation_name(asset_transaction_Object.getString("location_name"));
                                    accountObject.setAdded_date(asset_transaction_Object.getString("added_date"));
                                    accountObject.setStatus("1");
                                    model.insertUpdateNotificationTable(accountObject);
                                    Intent myIntent = new Intent(context, LocationInformationActivity.class);
                                    NotificationUtils notificationUtils = new NotificationUtils(context);
                                    notificationUtils.showNotificationMessage(asset_transaction_Object.getString("notification_type"), asset_transaction_Object.getString("notification_name"), asset_transaction_Object.getString("added_date"), myIntent);


                                }

                                // Promotion entries follow the same steps, but the notification is
                                // titled by the headline.
                                for (int i = 0; i < account_to_sync.length(); i++) {
                                    JSONObject asset_transaction_Object = account_to_sync.getJSONObject(i);
                                    NotificationDataObject accountObject = new NotificationDataObject();
                                    accountObject.setNotification_id(Integer.parseInt(asset_transaction_Object.getString("notification_id")));
                                    accountObject.setNotification_name(asset_transaction_Object.getString("notification_name"));
                                    accountObject.setNotification_type(asset_transaction_Object.getString("notification_type"));
                                    accountObject.setComments(asset_transaction_Object.getString("comments"));
                                    accountObject.setHeadline(asset_transaction_Object.getString("headline"));
                                    accountObject.setStart_date(asset_transaction_Object.getString("start_date"));
                                    accountObject.setEnd_date(asset_transaction_Object.getString("end_date"));
                                    accountObject.setPos_required(asset_transaction_Object.getString("pos_required"));
                                    accountObject.setGroup(asset_transaction_Object.getString("group"));
                                    accountObject.setLocation_id(Integer.parseInt(asset_transaction_Object.getString("location_id")));
                                    accountObject.setDelivery_date(asset_transaction_Object.getString("delivery_date"));
                                    accountObject.setLocation_name(asset_transaction_Object.getString("location_name"));
                                    accountObject.setAdded_date(asset_transaction_Object.getString("added_date"));
                                    accountObject.setStatus("1");
                                    model.insertUpdateNotificationTable(accountObject);
                                    Intent myIntent = new Intent(context, LocationInformationActivity.class);

                                    NotificationUtils notificationUtils = new NotificationUtils(context);
                                    notificationUtils.showNotificationMessage(asset_transaction_Object.getString("headline"), asset_transaction_Object.getString("notification_name"), asset_transaction_Object.getString("added_date"), myIntent);


                                }
                                model.CloseDataBase();

                                // Show previous comments
                                JSONArray previous_comment = jObj.getJSONArray("user_commentdata");
                                for (int m = 0; m < previous_comment.length(); m++) {
                                    JSONObject jo = previous_comment.getJSONObject(m);
                                    PreviousComment obj = new PreviousComment();
                                    obj.setUser(jo.getString("user_name"));
                                    obj.setPrevious_comment(jo.getString("user_comment"));
                                    prevoius_array.add(obj);
                                }
                                JSONArray latest_history_comments = jObj.getJSONArray("latest_history");
                                for (int k = 0; k < latest_history_comments.length(); k++) {
                                    JSONObject jo = latest_history_comments.getJSONObject(k);
                                    PreviousComment obj = new PreviousComment();
                                    obj.setUser(jo.getString("user_name"));
                                    obj.setPrevious_comment(jo.getString("comment"));
                                    prevoius_array.add(obj);
                                }

                                JSONArray general_history_comments = jObj.getJSONArray("general_history");
                                for (int l = 0; l < general_history_comments.length(); l++) {
                                    JSONObject jo = general_history_comments.getJSONObject(l);
                                    PreviousComment obj = new PreviousComment();
                                    obj.setUser(jo.getString("user_name"));
                                    obj.setPrevious_comment(jo.getString("comment"));
                                    prevoius_array.add(obj);
                                }
                                // The comment dialog appears only when checkin_comment_status is 1
                                // and at least one comment was gathered; every other case opens
                                // LocationInformationActivity directly.
                                if (checkin_comment_status == 1) {
                                    if (prevoius_array.size() > 0) {
                                        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(context, R.style.question_dialog);
                                        final LayoutInflater inflate2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View titlView = inflate2.inflate(R.layout.custom_title, null);
                                        alertDialogBuilder2.setCustomTitle(titlView);
                                        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View view = inflater.inflate(R.layout.previous_comment_listview, null);
                                        ListView myListview = (ListView) view.findViewById(R.id.comments_list_view);
                                        CommentAdapter list = new CommentAdapter(context, prevoius_array);
                                        myListview.setAdapter(list);
                                        alertDialogBuilder2.setView(view);
                                        alertDialogBuilder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                                Intent i = new Intent(context, LocationInformationActivity.class);
                                                context.startActivity(i);
                                                ((Activity) context).finish();
                                            }
                                        });
                                        AlertDialog alertDialog = alertDialogBuilder2.create();
                                        alertDialog.show();
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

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
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including a timeout, stores the check-in on the device with
                // sync "NO".
                storeCheckInOffline(person);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // An empty type is sent as "At Location"; the location type is always sent as
                // "main_location".
                String type = "";
                if (selectedCheckInType.isEmpty()) {
                    type = "At Location";
                } else {
                    type = selectedCheckInType;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("location_type", "main_location");
                params.put("location_name", String.valueOf(person.getLocation_name()));
                params.put("checkin_type", type);
                params.put("checkin_reason", selectedCheckInTypeReason);
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(sm);
        // A single attempt with a 20000 ms timeout and no retries, because the maximum retry count
        // is 0.
        sm.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Records a check-in on the device only. It stores the visit row with sync "NO", ring fence
     * "NO" and the chosen type and reason, then a location-visited row for today. The check_out
     * preferences get type "offline" and activity id 0, and LocationInformationActivity is opened.
     * The passed row object is changed in place, so the adapter's list entry carries the same
     * fields.
     */
    private void storeCheckInOffline(Today_Week_DataObject week_dataObject) {
        TaskModel taskModel = new TaskModel(context);
        taskModel.updateStartTimeOfAllRecords();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        String check_in_time = sdf.format(date);
        week_dataObject.setCheck_in_time(check_in_time);
        week_dataObject.setCheck_out_time("0000-00-00 00:00:00");
        week_dataObject.setRingfence("NO");
        week_dataObject.setPause_time("0000-00-00 00:00:00");
        week_dataObject.setPause_time1("0000-00-00 00:00:00");
        week_dataObject.setResume_time("0000-00-00 00:00:00");
        week_dataObject.setResume_time1("0000-00-00 00:00:00");
        week_dataObject.setRfCheckOut("");
        week_dataObject.setSync("NO");
        week_dataObject.setCurrent_latitude(Calender.callatitude);
        week_dataObject.setCurrent_longitude(Calender.callongitude);
        week_dataObject.setCheck_in_type(selectedCheckInType);
        week_dataObject.setCheck_in_type_reason(selectedCheckInTypeReason);
        todaySyncModel.insert_today_sync(week_dataObject);

        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        df1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        String selected_date = df1.format(new Date());

        LocationVisited location_visited = new LocationVisited();
        // The visited row's check-in field holds only the yyyy-MM-dd date, not a full time.
        location_visited.setCheck_in_time(selected_date);
        location_visited.setLocation_id(week_dataObject.getLocation_id());
        location_visited.setUser_id(user_id);
        location_visited.setCheck_out_time("0000-00-00 00:00:00");
        location_visited.setSchedule_id(week_dataObject.getSchedule_id());
        offlineLocationVisitedModel.insert_offline_location_visited(location_visited);

        SharedPreferences CheckOut_Status = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = CheckOut_Status.edit();
        edit1.putString("check_out_time", "0000-00-00 00:00:00");
        edit1.putString("check_in_time", check_in_time);
        edit1.putInt("location_id", week_dataObject.getLocation_id());
        edit1.putString("rigfence", "NO");
        edit1.putString("type", "offline");
        // The activity id is 0 because no server reply supplies one; the online paths store the id
        // from the reply.
        edit1.putInt("activity_id", 0);
        edit1.putString("location_name", week_dataObject.getLocation_name());
        edit1.putString("adddress", week_dataObject.getStreet_address());
        edit1.putString("pincode", week_dataObject.getPincode());
        edit1.putString("city", week_dataObject.getCity());
        edit1.putString("state", week_dataObject.getState());
        edit1.putString("country", week_dataObject.getCountry());
        edit1.putString("location_image", week_dataObject.getLocation_image());
        edit1.putString("group", week_dataObject.getGroup());
        edit1.putString("group_split", week_dataObject.getGroup_split());
        edit1.putString("custom_feild", week_dataObject.getCustom_field());
        edit1.putString("price_list", week_dataObject.getPrice_list());
        edit1.commit();
        String type = "";
        if (selectedCheckInType.isEmpty()) {
            type = "At Location";
        } else {
            type = selectedCheckInType;
        }
        // The same two settings the online path saves, so checkOut applies the same compulsory
        // task rules to offline check-ins.
        CommonFunctions.storeRemoveCompulsorySetting(context,removeCompulsorySetting);
        CommonFunctions.storeLocationCheckInType(context, type);

        Intent myIntent = new Intent(context, LocationInformationActivity.class);
        context.startActivity(myIntent);
        ((Activity) context).finish();
    }


}
