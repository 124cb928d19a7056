/*
 * Builds a batch of schedule rows on the device and sends them to the server in one request.
 * Location choices come from the server into two parallel lists, `locationIds` and
 * `locationNames`; a spinner position indexes both. `addRow` reads the pickers and spinners into a
 * `Today_Week_DataObject` and appends it to `schedulesList`, which the list adapter shows.
 * `updateRow` and `removeRow` change that same list from outside. `submit` serializes the list,
 * posts it, and on success clears it and opens `Calender` before finishing the host activity.
 */
package com.ixnorex.georep.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.Calender;
import com.ixnorex.georep.adapter.AddScheduleAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ADD tab of AddScheduleActivity: the user picks one of the locations the server offers for
 * scheduling, a date (dd/MM/yyyy), start and end time (HH:mm) and a frequency, and collects such
 * rows in schedulesList; Submit sends them all to the server and returns to the calendar.
 */
public class AddCalendarFragment extends Fragment {

    /**
     * The rows collected and not yet sent; AddScheduleActivity asks before leaving while any exist.
     */
    public ArrayList<Today_Week_DataObject> schedulesList = new ArrayList<>();
    /**
     * Index 0 holds the prompt's placeholder id 0, added in onCreateView; each server location
     * then adds one id here and its name in locationNames at the same index.
     */
    private final ArrayList<Integer> locationIds = new ArrayList<>();
    private final ArrayList<String> locationNames = new ArrayList<>();
    private Spinner locationSpinner, frequencySpinner;
    private TextView dateView, startView, endView;
    private AddScheduleAdapter adapter;
    /**
     * Both are read from the app's shared preferences; they fall back to 0 when missing and are
     * sent with both requests.
     */
    private int user_id, client_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_calendar, parent, false);
        android.content.SharedPreferences prefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        locationSpinner = root.findViewById(R.id.sp_schedule_location);
        frequencySpinner = root.findViewById(R.id.sp_schedule_frequency);
        dateView = root.findViewById(R.id.tv_schedule_date);
        startView = root.findViewById(R.id.tv_schedule_start_time);
        endView = root.findViewById(R.id.tv_schedule_end_time);
        // The frequency spinner's position is later used both as the row's frequencyId and as the
        // index back into FREQUENCY_VALUE.
        frequencySpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.frequency_type_spinner_item, Constants.FREQUENCY_VALUE));
        // The prompt must be added before loadLocations runs, so it stays at position 0; addRow
        // rejects position 0 for that reason.
        locationNames.add("Select Location");
        locationIds.add(0);
        locationSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.frequency_type_spinner_item, locationNames));

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker picker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence month + 1; day 7 with month 0 is
                        // written as 07/01/ followed by the four-digit year, the dd/MM/yyyy form
                        // that submit converts.
                        dateView.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // One listener setup serves both fields; each listener captures its own final timeView, so
        // the dialog writes into the field that was tapped. The dialog opens at 09:00 in 24-hour
        // mode.
        for (final TextView timeView : new TextView[]{startView, endView}) {
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TimePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(android.widget.TimePicker picker, int hour, int minute) {
                            timeView.setText(String.format("%02d:%02d", hour, minute));
                        }
                    }, 9, 0, true).show();
                }
            });
        }
        // The adapter wraps schedulesList itself, so every change to the list needs
        // notifyDataSetChanged to show. The adapter also receives this fragment.
        adapter = new AddScheduleAdapter(getActivity(), schedulesList, this);
        ((ListView) root.findViewById(R.id.lv_schedules)).setAdapter(adapter);
        root.findViewById(R.id.btn_add_schedule_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRow();
            }
        });
        root.findViewById(R.id.btn_submit_schedules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The request runs asynchronously; its reply appends after the prompt and then refreshes
        // the spinner.
        loadLocations();
        return root;
    }

    /**
     * Asks the server for the locations this user may schedule; the first spinner entry stays the
     * "Select Location" prompt.
     */
    private void loadLocations() {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user_id));
        params.put("client_id", String.valueOf(client_id));
        // On a non-success status nothing is added and the user is not told, so the spinner keeps
        // only the prompt.
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_schedule_locations, response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("success")) {
                    JSONArray locations = json.getJSONArray("locations");
                    for (int i = 0; i < locations.length(); i++) {
                        JSONObject location = locations.getJSONObject(i);
                        // The id arrives as a string and is parsed before either list is touched
                        // for that entry. A failed parse therefore stops the loop without leaving
                        // a name that has no id.
                        locationIds.add(Integer.parseInt(location.getString("location_id")));
                        locationNames.add(location.getString("location_name"));
                    }
                    ((ArrayAdapter<?>) locationSpinner.getAdapter()).notifyDataSetChanged();
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }, error -> showMessage("Could not connect to server. This is likely due to weak internet connection")) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Adds the entry from the fields to the list; every field is required.
     */
    private void addRow() {
        // The same position picks the id and the name, which relies on the two lists staying the
        // same length.
        int locationPosition = locationSpinner.getSelectedItemPosition();
        // Only emptiness is checked; any chosen time text is accepted as is.
        if (locationPosition <= 0 || dateView.getText().length() == 0 || startView.getText().length() == 0 || endView.getText().length() == 0) {
            showMessage("Please select the location, date, start time and end time.");
            return;
        }
        Today_Week_DataObject schedule = new Today_Week_DataObject();
        schedule.setLocation_id(locationIds.get(locationPosition));
        schedule.setLocation_name(locationNames.get(locationPosition));
        schedule.setSchedule_date(dateView.getText().toString());
        schedule.setSchedule_time(startView.getText().toString());
        schedule.setEnd_time(endView.getText().toString());
        schedule.setFrequencyId(frequencySpinner.getSelectedItemPosition());
        // Stores the frequency label next to its position; submit sends this label, not the id.
        schedule.setFrequencyType(Constants.FREQUENCY_VALUE[frequencySpinner.getSelectedItemPosition()]);
        schedulesList.add(schedule);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the row at position with the entry changed in AddScheduleActivity's dialog.
     */
    public void updateRow(Today_Week_DataObject schedule, int position) {
        // position must be a current index of schedulesList, or set throws.
        schedulesList.set(position, schedule);
        adapter.notifyDataSetChanged();
    }

    public void removeRow(int position) {
        schedulesList.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends all rows as one JSON array, dates as yyyy-MM-dd; on success the rows are dropped and the
     * calendar opens with its lists downloaded again.
     */
    private void submit() {
        // An empty batch never reaches the server.
        if (schedulesList.isEmpty()) {
            showMessage("Please add at least one schedule.");
            return;
        }
        JSONArray schedules = new JSONArray();
        try {
            for (Today_Week_DataObject schedule : schedulesList) {
                JSONObject row = new JSONObject();
                row.put("location_id", schedule.getLocation_id());
                // Converts the picker's dd/MM/yyyy text to yyyy-MM-dd for the server; times are
                // sent unchanged as HH:mm.
                row.put("schedule_date", TimeManager.getDateWithRequiredFormat(schedule.getSchedule_date(), "dd/MM/yyyy", "yyyy-MM-dd"));
                row.put("schedule_time", schedule.getSchedule_time());
                row.put("end_time", schedule.getEnd_time());
                row.put("frequency", schedule.getFrequencyType());
                schedules.put(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user_id));
        params.put("client_id", String.valueOf(client_id));
        // The whole batch travels as one form field holding a JSON array string.
        params.put("schedules", schedules.toString());
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait");
        // A non-cancelable dialog blocks further taps, such as a second Submit, until a reply or
        // an error arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kadd_schedules, response -> {
            // Dismissed first on every outcome, so a failure message is never hidden behind the
            // spinner.
            progressDialog.dismiss();
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("success")) {
                    // Clearing the rows first leaves no pending entries for the host activity's
                    // leave check when finish is called.
                    schedulesList.clear();
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(getActivity(), Calender.class);
                    // The flag is passed to the calendar; the method comment describes it as
                    // triggering a fresh download of its lists.
                    intent.putExtra(Calender.SCHEDULE_CHANGED, true);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // The server's own message is preferred; the generic text is used when the
                    // reply has no message field.
                    showMessage(json.optString("message", "Failed to add the schedules. Please try again."));
                }
            } catch (JSONException e) {
                showMessage("Failed to add the schedules. Please try again.");
            }
        }, error -> {
            progressDialog.dismiss();
            showMessage("Could not connect to server. This is likely due to weak internet connection");
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    private void showMessage(String message) {
        // A reply can arrive after the fragment is detached; getActivity is then null and the
        // message is dropped.
        if (getActivity() != null) {
            Calender.showMessage(getActivity(), message);
        }
    }
}
