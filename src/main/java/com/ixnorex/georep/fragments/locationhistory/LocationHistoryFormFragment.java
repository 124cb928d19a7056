/*
 * Lists the forms submitted at a location and opens one in FormQuestionsPage when it is tapped.
 * onCreateView reads the ids from preferences and from the hosting LocationHistoryWithTabs, and
 * fetches only if the fragment is already visible and has not loaded yet. setUserVisibleHint
 * fetches whenever the fragment becomes visible while attached, and onResume fetches again once it
 * has loaded. Each response clears formModelArrayList, fills it with form models and their nested
 * answers, reverses it and installs a new adapter over it. The location sent to the server and
 * passed on to FormQuestionsPage is the activity's id unless that id is -1, in which case the
 * checked-out id is used.
 */
package com.ixnorex.georep.fragments.locationhistory;

import android.app.ProgressDialog;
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

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.locationhistory.HistoryFormSubmission;
import com.ixnorex.georep.DataObject.locationhistory.LocationHistoryFormModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.FormQuestionsPage;
import com.ixnorex.georep.activity.LocationHistoryWithTabs;
import com.ixnorex.georep.adapter.locationhistory.LocationHistoryFormAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationHistoryFormFragment extends Fragment {

    /**
     * locationId uses -1 to mean the activity supplied no location, and location_id is the
     * fallback taken from the check-out preferences.
     */
    int location_id=0,client_id,user_id,locationId=-1;
    Typeface headerTypeface,semiBoldTf;

    ProgressDialog progressDialog;
    ListView lv_id_history_forms;
    ArrayList<LocationHistoryFormModel> formModelArrayList;
    LocationHistoryFormAdapter locationHistoryFormAdapter;

    private boolean isVisibleToUser=false;
    private boolean isLoaded=false;
    private String check_in_time="";

    public LocationHistoryFormFragment() {
        // The list is created in the constructor so it already exists when a response or a tap
        // refers to it, and the same instance is reused by every adapter.
        formModelArrayList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location_history_forms, container, false);
        getSharedPrefs();
        initViews(v);
        // setUserVisibleHint(true) can arrive before the fragment is attached, and then it skips
        // the fetch; this check makes up for that case once the view exists.
        if(isVisibleToUser && !isLoaded){
            getFormItems();
            isLoaded=true;
        }
        return  v;
    }

    private void getSharedPrefs() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.appName,0);
        user_id = sharedPreferences.getInt("id",0);
        client_id = sharedPreferences.getInt("client_id",0);
        sharedPreferences = getActivity().getSharedPreferences(Constants.check_out,0);
        location_id = sharedPreferences.getInt("location_id",0);
        check_in_time = sharedPreferences.getString("check_in_time","");
        // Casting getActivity() means the fragment has to be hosted by LocationHistoryWithTabs.
        locationId =  ((LocationHistoryWithTabs)getActivity()).getLocationId();
    }

    private void initViews(View v) {
        headerTypeface  = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf  = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        // getFormItems calls progressDialog.show() first, so initViews must have run before any
        // fetch.
        progressDialog = new ProgressDialog(getContext());
        lv_id_history_forms = (ListView) v.findViewById(R.id.lv_id_history_forms);
    }

    private void loadFormList() {
        // A new adapter is built each time over the same list object, so the ListView always
        // reflects the list as the latest response left it.
        locationHistoryFormAdapter  = new LocationHistoryFormAdapter(formModelArrayList,getActivity());
        lv_id_history_forms.setAdapter(locationHistoryFormAdapter);
        lv_id_history_forms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), FormQuestionsPage.class);
                i.putParcelableArrayListExtra("FORM_DATA",formModelArrayList.get(position).getSubmission_answers());
                // parseInt throws NumberFormatException if the server's form_id is not a decimal
                // integer, and that aborts the tap.
                i.putExtra("form_id",Integer.parseInt(formModelArrayList.get(position).getForm_id()));
                i.putExtra("form_name",formModelArrayList.get(position).getForm_name());
                i.putExtra("form_submissionid",formModelArrayList.get(position).getForm_submissionid());
                i.putExtra("fromActivity","LOCATION_HISTORY");
                // This uses the same fallback as the request. For example, an activity id of 12
                // sends 12, while -1 sends the preference value, such as 7.
                i.putExtra("LOCATION_ID",locationId!=-1?locationId:location_id);
                startActivity(i);
            }
        });
    }

    public void getFormItems(){
        progressDialog.setMessage("Getting Forms, please wait..");
        progressDialog.show();
        int location_id_val = location_id;
        // For example, locationId 12 gives location_id_val 12, while locationId -1 keeps the
        // preference value, which is 0 when nothing is stored.
        if(locationId!=-1)
        {
            location_id_val = locationId;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET,  Constants.KgetSubmittedForms +
                "?client_id="+client_id
                +"&location_id="+location_id_val,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println(response);
                        // The dialog is dismissed before parsing, so it closes whether parsing
                        // succeeds or throws.
                        progressDialog.dismiss();
                        formModelArrayList.clear();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            String statusMsg = jsonObject.getString("status");

                            if (statusMsg.equalsIgnoreCase("success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("submission_data");
                                for(int i =0;i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    LocationHistoryFormModel locationHistoryFormModel = new LocationHistoryFormModel();
                                    locationHistoryFormModel.setForm_id(jsonObject2.getString("form_id"));
                                    locationHistoryFormModel.setForm_name(jsonObject2.getString("form_name"));
                                    locationHistoryFormModel.setForm_submissionid(jsonObject2.getString("form_submissionid"));
                                    // The server date is parsed with the pattern yyyy-MM-dd and
                                    // reformatted as dd-MMM-yy, with a day number, a short month
                                    // name and a two-digit year.
                                    locationHistoryFormModel.setAdded_date(TimeManager.getDateWithRequiredFormat(jsonObject2.getString("added_date"),
                                            "yyyy-MM-dd","dd-MMM-yy"));
                                    // A missing submission_answers array throws JSONException and
                                    // stops parsing of all the later forms.
                                    JSONArray answersArr = jsonObject2.getJSONArray("submission_answers");
                                    ArrayList<HistoryFormSubmission> formSubmissionList = new ArrayList<>();

                                    for(int j =0;j<answersArr.length();j++)
                                    {
                                        JSONObject jsonObjectAns = answersArr.getJSONObject(j);

                                        HistoryFormSubmission historyFormSubmission = new HistoryFormSubmission();
                                        historyFormSubmission.setForm_detail_id(jsonObjectAns.getString("form_detail_id"));
                                        historyFormSubmission.setForm_submission_detailid(jsonObjectAns.getString("form_submission_detailid"));
                                        historyFormSubmission.setAnswer(jsonObjectAns.getString("answer"));
                                        historyFormSubmission.setAnswer_type(jsonObjectAns.getString("answer_type"));
                                        formSubmissionList.add(historyFormSubmission);
                                    }

                                    locationHistoryFormModel.setSubmission_answers(formSubmissionList);
                                    formModelArrayList.add(locationHistoryFormModel);

                                }
                                // This reverses the server order, so A, B, C is shown as C, B, A.
                                Collections.reverse(formModelArrayList);
                                // The list is refreshed on every response, so the adapter
                                // always matches the cleared or refilled model.
                                loadFormList();

                            } else {
                                // When the status is not "success", the cleared list is shown, so
                                // the screen becomes empty.
                                loadFormList();
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // When parsing fails, any forms parsed before the failure are shown,
                            // and they stay in server order because the reverse step is skipped.
                            loadFormList();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("StockModule", "onErrorResponse: " + error.toString());
                        // On a network error only the dialog is closed; the list and the adapter
                        // keep their previous contents.
                        progressDialog.dismiss();
                    }
                });
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }


    public  void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            // only load once the fragment is attached
            if(isAdded()) {
                // Fetches again on every visible transition while attached, so switching back to
                // this tab reloads the list.
                getFormItems();
                isLoaded = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when the user comes back to the screen, for example after returning from
        // FormQuestionsPage, so newly saved submissions show up.
        if(isLoaded && isVisibleToUser)
        {
            getFormItems();
        }
    }


}
