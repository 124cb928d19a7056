/*
 * Lists the user's schedule entries for one date and lets each be changed or deleted. The date
 * label is both display and request input: it starts as today from TimeManager, the picker
 * replaces it, and loadSchedules reads it back on every call. Each reply rebuilds the schedules
 * list that EditScheduleAdapter displays. The adapter calls updateDialogInEdit for a tapped row,
 * and the dialog's completion runnable reloads the same date.
 */
package com.ixnorex.georep.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.Calender;
import com.ixnorex.georep.adapter.EditScheduleAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EDIT tab of AddScheduleActivity: lists the user's schedule entries on the server for a chosen
 * date (today at first); tapping one opens the change/delete dialog, after which the day is listed
 * again.
 */
public class EditCalendarFragment extends Fragment {

    /**
     * Backing list of the adapter; final so the adapter's reference stays valid while
     * loadSchedules clears and refills it.
     */
    private final ArrayList<Today_Week_DataObject> schedules = new ArrayList<>();
    private EditScheduleAdapter adapter;
    /**
     * dateView holds the date as yyyy-MM-dd text, sent as is; emptyView is visible only while the
     * list is empty.
     */
    private TextView dateView, emptyView;
    private int user_id, client_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_calendar, parent, false);
        SharedPreferences prefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        dateView = root.findViewById(R.id.tv_edit_schedule_date);
        emptyView = root.findViewById(R.id.tv_edit_schedule_empty);
        dateView.setText(TimeManager.getCurrentDate());
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today, not on the date currently shown.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker picker, int year, int month, int day) {
                        // DatePicker months start at 0, hence month + 1: a picked month of 2 is
                        // written as 03, and a day of 5 as 05.
                        dateView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
                        loadSchedules();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Passing this lets the adapter call updateDialogInEdit when a row is tapped.
        adapter = new EditScheduleAdapter(getActivity(), schedules, this);
        ((ListView) root.findViewById(R.id.lv_edit_schedules)).setAdapter(adapter);
        loadSchedules();
        return root;
    }

    /**
     * Asks the server for the user's entries on the shown date (yyyy-MM-dd).
     */
    private void loadSchedules() {
        // The date is read from the label when the call is made, so each request carries the date
        // shown at that moment.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user_id));
        params.put("client_id", String.valueOf(client_id));
        params.put("schedule_date", dateView.getText().toString());
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_schedule_with_date, response -> {
            // Cleared before parsing, so a non-success status or a parse error leaves an empty
            // list and shows the empty label.
            schedules.clear();
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("success")) {
                    JSONArray rows = json.getJSONArray("schedules");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        Today_Week_DataObject schedule = new Today_Week_DataObject();
                        // Ids arrive as strings; a non-numeric one throws NumberFormatException,
                        // which ends the loop and keeps only the rows parsed before it.
                        schedule.setSchedule_id(Integer.parseInt(row.getString("schedule_id")));
                        schedule.setLocation_id(Integer.parseInt(row.getString("location_id")));
                        schedule.setLocation_name(row.getString("location_name"));
                        schedule.setSchedule_date(row.getString("schedule_date"));
                        schedule.setSchedule_time(row.getString("schedule_time"));
                        schedule.setEnd_time(row.getString("end_time"));
                        // A missing frequency defaults to the first FREQUENCY_VALUE. An unknown
                        // one gives indexOf -1, which Math.max turns into 0, so the id points at
                        // the first option while the type keeps the raw text.
                        String frequency = row.optString("frequency", Constants.FREQUENCY_VALUE[0]);
                        schedule.setFrequencyType(frequency);
                        schedule.setFrequencyId(Math.max(0, Arrays.asList(Constants.FREQUENCY_VALUE).indexOf(frequency)));
                        schedules.add(schedule);
                    }
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            // Runs after every reply, including failed parses, so the list and empty label match
            // the rebuilt data.
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(schedules.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            // The fragment may be detached by the time the error arrives, in which case the
            // message is skipped; the list is left as it was.
            if (getActivity() != null) {
                Calender.showMessage(getActivity(), "Could not connect to server. This is likely due to weak internet connection");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the map built before the request was queued, with the date captured
                // then.
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Opens the change/delete dialog for the tapped entry; once the server took the change, the day
     * is listed again.
     */
    public void updateDialogInEdit(Today_Week_DataObject schedule, int position) {
        // The runnable reloads the date currently shown once the change is done; position is not
        // used.
        Calender.editScheduleDialog(getActivity(), schedule, new Runnable() {
            @Override
            public void run() {
                loadSchedules();
            }
        });
    }
}
