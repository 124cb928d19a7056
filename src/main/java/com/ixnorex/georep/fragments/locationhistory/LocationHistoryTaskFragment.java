/*
 * Shows the tasks already submitted at one location and opens any of them again in TaskActivity.
 * getTaskItems sends a Volley GET with the client id and a location id. The location id is the
 * host activity's id unless that is -1, in which case the saved check-out location is used. The
 * JSON reply is parsed into task models, each holding its list of answers, and the list is
 * reversed before the ListView adapter is rebuilt. Fetches start from three places, onCreateView,
 * setUserVisibleHint and onResume, which share the isVisibleToUser and isLoaded flags.
 */
package com.ixnorex.georep.fragments.locationhistory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.locationhistory.HistoryTaskSubmission;
import com.ixnorex.georep.DataObject.locationhistory.LocationHistoryTaskModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.LocationHistoryWithTabs;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.adapter.locationhistory.LocationHistoryTaskAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationHistoryTaskFragment extends Fragment {

    ListView lv_id_history_tasks;
    LocationHistoryTaskAdapter locationHistoryTaskAdapter;
    ProgressDialog progressDialog;

    Typeface headerTypeface;
    Typeface semiBoldTf;

    /**
     * Only location_id has an explicit initializer, but client_id and user_id are fields and also
     * start at 0 until getSharedPrefs fills them.
     */
    int client_id, user_id, location_id = 0;
    /**
     * -1 means the host activity gave no location. Any other value takes priority over the
     * location_id read from the check-out preferences.
     */
    int locationId = -1;
    private boolean isVisibleToUser = false;
    private boolean isLoaded = false;
    private String check_in_time = "";

    /**
     * This one list object is cleared and refilled on each successful response, and a new adapter
     * is wrapped around it each time. Item clicks index into it directly, so a row position maps
     * to the same list element.
     */
    ArrayList<LocationHistoryTaskModel> taskModelArrayList = new ArrayList<LocationHistoryTaskModel>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location_history_tasks, container, false);

        getSharedPrefs();
        initViews(v);

        // Covers the case where the tab became visible before the view existed: setUserVisibleHint
        // recorded the flag, and the fetch happens here. isLoaded stops a second fetch when the
        // view is recreated.
        if (isVisibleToUser && !isLoaded) {
            getTaskItems();
            isLoaded = true;
        }

        return v;
    }

    private void getSharedPrefs() {

        SharedPreferences sharedPrefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPrefs.getInt("id", 0);
        client_id = sharedPrefs.getInt("client_id", 0);

        SharedPreferences sharedPrefs_Out = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedPrefs_Out.getInt("location_id", 0);
        check_in_time = sharedPrefs_Out.getString("check_in_time", "");

        // The host must be a LocationHistoryWithTabs, otherwise this cast throws
        // ClassCastException.
        locationId = ((LocationHistoryWithTabs) getActivity()).getLocationId();
    }

    private void initViews(View v) {

        // getTaskItems shows this dialog, so initViews must have run before any fetch.
        progressDialog = new ProgressDialog(getContext());

        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        lv_id_history_tasks = v.findViewById(R.id.lv_id_history_tasks);
    }

    /**
     * Builds a fresh adapter on every call rather than notifying the old one, and re-registers the
     * click listener, so the view always matches the current contents of taskModelArrayList.
     */
    private void loadTaskList() {
        locationHistoryTaskAdapter = new LocationHistoryTaskAdapter(taskModelArrayList, getActivity());
        lv_id_history_tasks.setAdapter(locationHistoryTaskAdapter);

        lv_id_history_tasks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent intent = new Intent(getActivity(), TaskActivity.class);
                intent.putParcelableArrayListExtra("TASK_DATA", taskModelArrayList.get(position).getSubmission_answers());
                // task_id is stored as a String in the model. Integer.parseInt throws
                // NumberFormatException if the server sent a non-numeric id.
                intent.putExtra("task_id", Integer.parseInt(taskModelArrayList.get(position).getTask_id()));
                intent.putExtra("task_name", taskModelArrayList.get(position).getTask_name());
                intent.putExtra("task_submission_id", taskModelArrayList.get(position).getTask_submission_id());
                // Uses the same location fallback as the request, so the opened task is tied to
                // the location whose history is shown.
                intent.putExtra("LOCATION_ID", locationId != -1 ? locationId : location_id);
                intent.putExtra("fromActivity", "LOCATION_HISTORY");
                startActivity(intent);
            }
        });
    }

    public void getTaskItems() {
        progressDialog.setMessage("Getting Tasks, please wait..");
        progressDialog.show();

        // For example, if the activity returns 42, then 42 is sent. If it returns -1 and the saved
        // check-out location is 7, then 7 is sent.
        int location = locationId != -1 ? locationId : location_id;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.KgetSubmittedTasks + "" +
                "?client_id=" + client_id + "&location_id=" + location,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        System.out.println(response);

                        progressDialog.dismiss();
                        // The list is cleared before parsing, so a failed or non-success response
                        // leaves the list empty, and the adapter is rebuilt to show that.
                        taskModelArrayList.clear();

                        JSONObject jsonObject;

                        try {

                            jsonObject = new JSONObject(response);

                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                                JSONArray submission_data = jsonObject.getJSONArray("submission_data");

                                for (int i = 0; i < submission_data.length(); i++) {

                                    JSONObject obj = submission_data.getJSONObject(i);

                                    LocationHistoryTaskModel model = new LocationHistoryTaskModel();
                                    model.setTask_id(obj.getString("task_id"));
                                    model.setTask_name(obj.getString("task_name"));
                                    model.setTask_submission_id(obj.getString("task_submission_id"));
                                    // Reformats the server timestamp from the pattern yyyy-MM-dd
                                    // HH:mm:ss to dd-MMM-yy for display.
                                    model.setSubmission_date(TimeManager.getDateWithRequiredFormat(obj.getString(
                                            "submission_date"), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy"));

                                    JSONArray field_answers = obj.getJSONArray("submission_answers");

                                    ArrayList<HistoryTaskSubmission> subsList = new ArrayList<>();
                                    for (int j = 0; j < field_answers.length(); j++) {

                                        JSONObject subsObj = field_answers.getJSONObject(j);
                                        HistoryTaskSubmission submission = new HistoryTaskSubmission();
                                        submission.setTask_question_id(subsObj.getString("task_question_id"));
                                        submission.setTask_question_answer_id(subsObj.getString("task_question_answer_id"));
                                        submission.setAnswer(subsObj.getString("answer"));
                                        submission.setType_of_answer(subsObj.getString("type_of_answer"));
                                        // Each answer copies its parent task's id so that it can
                                        // be matched to its task after it is passed on alone in
                                        // the intent.
                                        submission.setTask_id(model.getTask_id());
                                        subsList.add(submission);
                                    }

                                    model.setSubmission_answers(subsList);

                                    taskModelArrayList.add(model);

                                }

                                // Reversing makes the last element of submission_data the first
                                // row of the list.
                                Collections.reverse(taskModelArrayList);
                                loadTaskList();

                            } else {
                                // A non-success status still rebuilds the adapter, so the user
                                // sees an empty list rather than stale rows.
                                loadTaskList();
                            }

                        } catch (JSONException e) {
                            // A missing key in any entry aborts the whole parse. The list is
                            // cleared again, so entries parsed before the bad one are not shown.
                            e.printStackTrace();
                            progressDialog.dismiss();
                            taskModelArrayList.clear();
                            loadTaskList();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error path only closes the dialog. It leaves the list and adapter untouched,
                // so the rows from any earlier successful load stay on screen.
                Log.d("StockModule", "onErrorResponse: " + error.toString());

                progressDialog.dismiss();

            }
        });

        // Initial timeout of 0 ms, one retry and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isAdded guards the fetch so that it runs only while the fragment is attached. If it is
        // not attached, onCreateView starts the load later from the stored flag.
        if (isVisibleToUser && isAdded()) {
            getTaskItems();
            isLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return to this screen, for example after TaskActivity closes, but only once a
        // first load has happened and the tab is the visible one.
        if (isLoaded && isVisibleToUser) {
            getTaskItems();
        }
    }
}
