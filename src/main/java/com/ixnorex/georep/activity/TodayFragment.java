/*
 * Shows today's scheduled entries as a list and drives a two-state Start My Day / End My Day
 * button that reports the user's position to the server. The button's label is both the visible
 * state and the persisted state: it is saved under "key" in the "PREFS_NAME" preferences and
 * restored in onCreateView, and each tap while the network toggle is on flips it before calling
 * startMyDay or endMyDay. Both request methods read a fallback position from preferences, try to
 * replace it with a GPSTracker fix, then POST the user id and coordinates through the shared
 * Volley queue, closing a shared progress dialog in every response path. Starting the day also
 * schedules a daily repeating alarm to AlarmReciever shortly before midnight.
 */
package com.ixnorex.georep.activity;

import android.Manifest;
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
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.ListFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.WakeLocker;
import com.ixnorex.georep.adapter.TodayCalendarAdapter;
import com.ixnorex.georep.components.AlarmReciever;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.TodayModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.model.WeekModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ListFragment, so fragment_today must contain the list view that getListView and
 * setListAdapter use in onActivityCreated.
 */
public class TodayFragment extends ListFragment {
    /**
     * Its text is the state: "Start My Day" means no day is open and "End My Day" means one is;
     * the click handler compares these exact strings, so changing the labels changes behaviour.
     */
    Button StartMyDay;
    Today_Week_DataObject dataObject;
    ArrayList<Today_Week_DataObject> todayWeekDataObjectArrayList = new ArrayList<>();
    LinearLayout linearLayout;
    /**
     * Coordinates sent by startMyDay and endMyDay; getParams reads them when Volley builds the
     * request body, so it sends whatever was last assigned to them.
     */
    Double latitude, longitude;
    /**
     * Same value as Context.MODE_PRIVATE; used when opening both preference files.
     */
    public static final int MODE_PRIVATE = 0;
    /**
     * Opened once in onCreateView; the click handler and both request methods rely on it, so they
     * only work after onCreateView has run.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    String val;
    GPSTracker gps;
    /**
     * Shared by startMyDay and endMyDay: a non-null value means an earlier dialog is still up, so
     * no second one is created. Every response and error path dismisses it and sets it back to
     * null.
     */
    ProgressDialog progressDialog;
    OrdersModel ordersModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    /**
     * Loaded in onActivityCreated from the Constants.appName preferences, 0 when no "id" is
     * stored; sent as user_id in both requests.
     */
    int user_id;
    /**
     * Neutral button of the current progress dialog, kept only to recolour it.
     */
    static Button dialogButton;
    Double currentlangitude, currentlat;
    /**
     * Broadcast to AlarmReciever created in setAlarm; cancelAlarm hands this field to
     * AlarmManager.cancel.
     */
    private PendingIntent pendingIntent;

    public TodayFragment() {
    }


    /**
     * Inflates the layout, restores the day state from preferences into the button's label and
     * background, and installs the click handler that switches state.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_today, parent, false);

        StartMyDay = rootView.findViewById(R.id.start_my_day);


        // The fragment's own state file, separate from the Constants.appName file that holds the
        // user id.
        settings = getActivity().getSharedPreferences("PREFS_NAME", MODE_PRIVATE);

        editor = settings.edit();
        // Only takes effect if the layout inflates the button with the end label; then a stored
        // "time" of "yes" resets it to the start label, and setAlarm reschedules the nightly alarm
        // either way.
        if (StartMyDay.getText().toString().equals("End My Day")) {

            String value = settings.getString("time", "no");
            editor.commit();
            if ("yes".equals(value)) {
                StartMyDay.setText("Start My Day");
            }
            setAlarm();

        }


        // Restores the label saved by the click handler; with no stored "key" the button keeps its
        // layout text and background.
        if (settings.contains("key")) {
            try {
                val = settings.getString("key", "not defined");
                editor.putString("key", val);
                editor.commit();


            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (val != null) {

                // "not defined" is the getString fallback and is shown as the start state. A
                // stored value matching neither label is shown as text but keeps the layout's
                // background.
                if (val.equals("not defined")) {
                    StartMyDay.setText("Start My Day");
                    StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                } else {
                    StartMyDay.setText(val);
                    if (val.equals("Start My Day")) {
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);

                    } else if (val.equals("End My Day")) {
                        StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                    }
                }
            } else {
                StartMyDay.setText("Start My Day");
                StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
            }



        }


        // Each tap flips between the two labels, sends the matching request and saves the new
        // label, so the state survives the fragment being recreated.
        StartMyDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before anything changes: with the toggle off the label, preferences and
                // server are untouched and only the offline dialog appears.
                if (NetworkHandler.isNetworkToggleOn(getContext())) {
                    if (StartMyDay.getText().toString().equals("Start My Day")) {
                        // Label, alarm and saved key change here regardless of outcome;
                        // startMyDay's slow-connection and server failure paths only show dialogs,
                        // so the button still reads "End My Day" afterwards.
                        StartMyDay.setText("End My Day");
                        startMyDay();
                        setAlarm();
                        StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                        editor.putString("key", "End My Day");
                        editor.commit();
                        Log.e("startmyday", "........");

                    } else if (StartMyDay.getText().toString().equals("End My Day")) {
                        StartMyDay.setText("Start My Day");
                        endMyDay();
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                        editor.putString("key", "Start My Day");
                        editor.commit();
                        Log.e("endmyday", "........");


                    }
                    // Re-applies the background from the final label, keeping the two in step
                    // after either branch.
                    if (StartMyDay.getText().toString().equals("Start My Day")) {
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);

                    } else if (StartMyDay.getText().toString().equals("End My Day")) {
                        StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                    }

                } else {
                    // getButton is called after show because an AlertDialog creates its buttons
                    // only when shown; earlier it would return null.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("You are in offline mode.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                }

            }
        });
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        user_id = getActivity().getSharedPreferences(Constants.appName, MODE_PRIVATE).getInt("id", 0);
        // Removes the separators between rows so the adapter's own row layout defines the spacing.
        getListView().setDivider(null);
        TodayModel model = new TodayModel(getActivity());
        new WeekModel(getActivity());
        todayWeekDataObjectArrayList = model.getTodayData();

            // The field keeps the unfiltered list; only the filtered copy reaches the adapter. For
            // three entries where isDayOver is true for one, the adapter gets two.
            ArrayList<Today_Week_DataObject> tempData = new ArrayList<>();
            for (int i = 0; i < todayWeekDataObjectArrayList.size(); i++) {

                // Each entry's schedule date is compared with the current date from TimeManager;
                // an entry is kept only when isDayOver returns false.
                if (!TimeManager.isDayOver(TimeManager.getCurrentDate(), todayWeekDataObjectArrayList.get(i).getSchedule_date())) {
                    tempData.add(todayWeekDataObjectArrayList.get(i));
                }
            }

        setListAdapter(new TodayCalendarAdapter(getActivity(), tempData));

    }


    /**
     * Sends the start-of-day request. Needs settings from onCreateView and user_id from
     * onActivityCreated; it returns before the server answers.
     */
    public void startMyDay() {

        // Fallback position from the "lat" and "longi" preferences, 0.0 when missing; parseDouble
        // throws if a stored value is not numeric.
        latitude = Double.parseDouble(settings.getString("lat", "0.0"));
        longitude = Double.parseDouble(settings.getString("longi", "0.0"));

        // On a connection NetworkConnectivity does not report as fast, nothing is sent and only a
        // warning dialog is shown.
        if (NetworkConnectivity.isConnectedFast(getContext())) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                // Shown before being configured; the title, message and drawable are applied to
                // the already visible dialog.
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                // A null listener means Cancel just dismisses the dialog; the request keeps
                // running and its callbacks find the dialog no longer showing.
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }

            // Without the permission, it is requested with code 10 and the request below still
            // goes out right away with the stored preference coordinates, since the grant arrives
            // asynchronously.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);


            } else {
                // Stored in the field so onPause, onResume and onDestroy can forward lifecycle
                // events to it.
                gps = new GPSTracker(getContext(), getActivity());

                // Check if GPS enabled
                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("latLong in LocInfo: ", "" + latitude + longitude);

                } else {
                    // Can't get location.
                    // GPS or network is not enabled.
                    // Ask user to enable GPS/network in settings.
                    gps.showSettingsAlert();
                }

            }


            // POSTs to Constants.KStart_my_day; Volley calls one of the two listeners below, not
            // both.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KStart_my_day,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("Start........hjjjjjjjj:", response);
                            String status, checkin_location, checkin_time;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when a key is absent, so a
                                // response missing the status, Constants.CHECKIN_LAT or "type"
                                // skips the failure alert and only closes the dialog in the catch.
                                status = jsonObject.getString(Constants.RESPONSE_STATUS);
                                checkin_location = jsonObject.getString(Constants.CHECKIN_LAT);
                                checkin_location = jsonObject.getString(Constants.CHECKIN_LAT);
                                checkin_time = jsonObject.getString("type");
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }

                                // Only a status of "fail", in any case, produces an alert; any
                                // other status finishes silently.
                                if (status.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("Failed to get current location Please try again later!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    builder.create().show();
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

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP errors close the dialog and show a connection
                            // message; the label set by the click handler is left as it is.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Could not connect to server. This is likely due to weak internet connection")
                                    .setCancelable(false)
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
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));
                    return params;
                }
            };

            // Queued on the application-wide queue; Volley delivers the listener callbacks on the
            // main thread, where the dialog calls are valid.
            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // Slow-connection path: no progress dialog is created and nothing is sent.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("NetWork Connection Slow")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            final Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }

    }


    /**
     * Same flow as startMyDay, but posts to Constants.KEnd_my_day with an extra "type" field and
     * requires "total_distance" in the reply.
     */
    public void endMyDay() {

        // Fallback position from preferences, replaced below when permission is granted and
        // GPSTracker can get a location.
        latitude = Double.parseDouble(settings.getString("lat", "0.0"));
        longitude = Double.parseDouble(settings.getString("longi", "0.0"));
        if (NetworkConnectivity.isConnectedFast(getContext())) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }

            // As in startMyDay, a missing permission is requested with code 10 while the request
            // is still sent with the fallback coordinates.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);


            } else {
                gps = new GPSTracker(getContext(), getActivity());

                // Check if GPS enabled
                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("latLong in LocInfo: ", "" + latitude + longitude);

                } else {
                    // Can't get location.
                    // GPS or network is not enabled.
                    // Ask user to enable GPS/network in settings.
                    gps.showSettingsAlert();
                }

            }

            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KEnd_my_day,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("EndMyDay frag.:", response);
                            String status, checkin_location, checkin_time, totalDistance;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                status = jsonObject.getString(Constants.RESPONSE_STATUS);

                                checkin_location = jsonObject.getString(Constants.CHECKIN_LAT);

                                checkin_location = jsonObject.getString(Constants.CHECKIN_LAT);

                                checkin_time = jsonObject.getString("type");

                                // A response without "total_distance" raises JSONException here,
                                // so the failure alert below is skipped and the catch only closes
                                // the dialog.
                                totalDistance = jsonObject.getString("total_distance");
                                Log.e("Total Distance: ", "total_distance");

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // Only a "fail" status, in any case, leads to an alert; other
                                // statuses end silently.
                                if (status.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("Failed to get current location Please try again later!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    builder.create().show();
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

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Connection errors close the dialog and show the connection message;
                            // the label already reads "Start My Day".
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Could not connect to server. This is likely due to weak internet connection")
                                    .setCancelable(false)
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
                    // Same body as the start request plus type "End My Day"; built when Volley
                    // sends it, so it uses the coordinates current at that point.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));
                    params.put("type", "End My Day");
                    Log.e("latlong:", latitude + "......" + longitude);
                    return params;
                }
            };
            // Queued on the shared Volley queue; the method returns at once.
            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // Nothing is sent on a slow connection, but the click handler has already switched the
            // label back to "Start My Day".
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("NetWork Connection Slow")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            final Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }

    }
    /**
     * Registered for the "INTERNET_LOST" action in setAlarm; its onReceive is empty, so those
     * broadcasts are received and ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }

    };
    /**
     * Schedules a daily wake-up broadcast to AlarmReciever at 23:58, replacing any earlier one
     * created through pendingIntent.
     */
    private void setAlarm() {
        getContext().registerReceiver(broadcastReceiver, new IntentFilter("INTERNET_LOST"));

        Intent alarmIntent = new Intent(getContext(), AlarmReciever.class);
        // Request code 0 with the same intent yields a matching PendingIntent on every call, so
        // the alarm system treats repeated schedules as one alarm.
        pendingIntent = PendingIntent.getBroadcast(getContext(), 0, alarmIntent, 0);
        AlarmManager alarmMgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // Cancelling first leaves at most one repeating alarm per this PendingIntent even when
        // setAlarm runs on both view creation and start of day.
        cancelAlarm(); // cancel the old alarms
        final Calendar calendar = Calendar.getInstance();
        // Snapshot of the current time, compared against the target time below.
        Calendar current = (Calendar) calendar.clone();
        new SimpleDateFormat("HH:mm:ss").format(current.getTime());
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Target is today at 23:58:00.000.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 58);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

// if it's after or equal to the target hour, set for the next day
        if (calendar.compareTo(current) <= 0) {
            calendar.add(Calendar.DATE, 1);
        }
        Log.e("yes calling", "yfie");
        // RTC_WAKEUP fires even while the device sleeps and repeats every INTERVAL_DAY, 24 hours;
        // repeating alarms are inexact on newer Android releases.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        WakeLocker.release();
    }

    /**
     * Uses the pendingIntent field, so it only cancels the alarm created through that
     * PendingIntent.
     */
    public void cancelAlarm() {
        AlarmManager mgr = (AlarmManager) getContext().getSystemService(getContext().ALARM_SERVICE);
        mgr.cancel(pendingIntent);
    }
    @Override

    public void onPause() {
        super.onPause();
        if (gps != null)
            gps.pauseLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gps != null)
            gps.resumeLocationUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gps != null)
            gps.onDestroy();
    }

}
