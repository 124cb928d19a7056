/*
 * Shows a leaderboard table of ranked entries followed by the current user's own entry.
 * onCreateView reads the user and client ids from shared preferences, sets up the header fonts and
 * binds the adapter to dashLeaderBoardDaos. getLeaderBoardData() sends a Volley GET and converts
 * each JSON entry through the one-argument getLeaderBoardData overload. It then refreshes the
 * adapter. Fetches start from onCreateView or setUserVisibleHint under the same isVisibleToUser
 * and isLoaded flags as the Hi5 dashboard fragment.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.dashboard.DashLeaderBoardDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.dashboard.DashLeaderboardAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment will show the Leaderboard data of the user
 */
public class FragmentDashLeaderBoard extends Fragment {

    ProgressDialog progressDialog;
    ListView lv_id_leaderboard;
    TextView tv_id_sl_no_heading, tv_id_user_name_heading, tv_id_hi_5_heading, tv_id_hi5_change_heading, tv_id_sale_vs_target_heading;
    /**
     * user_id and client_id form the request query; each is 0 when its preference key is missing.
     */
    int user_id, location_id = 0, client_id;
    private boolean isVisibleToUser = false;
    /**
     * Marks that a fetch has been started for the current view; initViews clears it whenever a
     * view is created.
     */
    private boolean isLoaded = false;

    /**
     * Ranked entries in server order, with the user's own entry appended last.
     */
    ArrayList<DashLeaderBoardDao> dashLeaderBoardDaos = new ArrayList<>();
    private String check_in_time = "";

    DashLeaderboardAdapter mAdapter;

    Typeface headerTypeface, semiBoldTf;

    public FragmentDashLeaderBoard() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dash_leaderboard, container, false);

        getSharedPrefs();

        initViews(view);

        // Covers a visibility hint that arrived while the fragment was not yet attached and
        // therefore started no fetch.
        if (isVisibleToUser && !isLoaded) {
            getLeaderBoardData();
            isLoaded = true;
        }

        return view;
    }

    private void getSharedPrefs() {
        SharedPreferences preferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);

        SharedPreferences checkOutPreferences = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = checkOutPreferences.getInt("location_id", 0);
        check_in_time = checkOutPreferences.getString("check_in_time", "");


    }

    private void initViews(View view) {
        // Cleared so a freshly created view can start its own fetch when it is visible.
        isLoaded = false;

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        lv_id_leaderboard = view.findViewById(R.id.lv_id_leaderboard);

        tv_id_sl_no_heading = view.findViewById(R.id.tv_id_sl_no_heading);
        tv_id_user_name_heading = view.findViewById(R.id.tv_id_user_name_heading);
        tv_id_hi_5_heading = view.findViewById(R.id.tv_id_hi_5_heading);
        tv_id_hi5_change_heading = view.findViewById(R.id.tv_id_hi5_change_heading);
        tv_id_sale_vs_target_heading = view.findViewById(R.id.tv_id_sale_vs_target_heading);

        tv_id_sl_no_heading.setTypeface(semiBoldTf);
        tv_id_user_name_heading.setTypeface(semiBoldTf);
        tv_id_hi_5_heading.setTypeface(semiBoldTf);
        tv_id_hi5_change_heading.setTypeface(semiBoldTf);
        tv_id_sale_vs_target_heading.setTypeface(semiBoldTf);

        mAdapter = new DashLeaderboardAdapter(dashLeaderBoardDaos, getContext());
        lv_id_leaderboard.setAdapter(mAdapter);
    }

    private void loadLeaderBoardData() {
        mAdapter.setDashLeaderBoardList(dashLeaderBoardDaos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Get LeaderBoard data from server
     */
    public void getLeaderBoardData() {
        progressDialog.setMessage("Getting Leaderboard data, please wait..");
        progressDialog.show();

        // For example, user_id 7 and client_id 2 produce Constants.Kleaderboard +
        // "?user_id=7&client_id=2".
        String url = Constants.Kleaderboard + "?user_id=" + user_id + "&client_id=" + client_id;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println(response);
                // Dismissed before parsing so the dialog closes even when the reply is not valid
                // JSON.
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    // Any status other than success keeps the old rows, and loadLeaderBoardData
                    // still redraws them.
                    if (status.equalsIgnoreCase("success")) {
                        // Clearing first keeps repeated fetches from duplicating the rows.
                        dashLeaderBoardDaos.clear();
                        JSONObject objData = obj.getJSONObject("data");
                        // leaderboards is required; if it is absent, the outer catch runs and the
                        // adapter is not refreshed.
                        JSONArray leaderboards = objData.getJSONArray("leaderboards");
                        for (int i = 0; i < leaderboards.length(); i++) {
                            JSONObject leaderboardObj = leaderboards.getJSONObject(i);
                            dashLeaderBoardDaos.add(getLeaderBoardData(leaderboardObj));
                        }
                        // The user entry is optional and has its own catch, so a missing or
                        // malformed user object still leaves the ranked rows to be displayed.
                        try {
                            JSONObject userObject = objData.getJSONObject("user");
                            dashLeaderBoardDaos.add(getLeaderBoardData(userObject));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after any parsed reply, including a non-success status.
                    loadLeaderBoardData();
                } catch (JSONException e) {
                    e.printStackTrace();

                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("StockModule", "onErrorResponse: " + error.toString());
                progressDialog.dismiss();
            }
        });

        // Volley's default initial timeout is passed to its retry policy along with its default retry
        // count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds one row from a leaderboard entry or the user object. If any field read throws
     * JSONException, it returns null, and the caller adds that null to the list. The local user_id
     * here shadows the field of the same name.
     */
    private DashLeaderBoardDao getLeaderBoardData(JSONObject obj) {
        DashLeaderBoardDao dashLeaderBoardDao = null;

        try {
            String leaderboard_position = CommonFunctions.validateAndReturnParamValue(obj, "leaderboard_position");
            String hi5_percent = CommonFunctions.validateAndReturnParamValue(obj, "hi5_percent");
            String hi5_change = CommonFunctions.validateAndReturnParamValue(obj, "hi5_change");
            String sales_vs_target = CommonFunctions.validateAndReturnParamValue(obj, "sales_vs_target");
            String user_id = CommonFunctions.validateAndReturnParamValue(obj, "user_id");
            String user_type = CommonFunctions.validateAndReturnParamValue(obj, "user_type");
            String user_name = CommonFunctions.validateAndReturnParamValue(obj, "user_name");
            String user_sur_name = CommonFunctions.validateAndReturnParamValue(obj, "user_sur_name");
            String role = CommonFunctions.validateAndReturnParamValue(obj, "role");
            // The key is read exactly as "clinet_id"; changing the spelling would no longer match
            // this lookup.
            String clinet_id = CommonFunctions.validateAndReturnParamValue(obj, "clinet_id");
            String client_name = CommonFunctions.validateAndReturnParamValue(obj, "client_name");

            // The arguments are position, Hi5 percent, Hi5 change, sales vs. target, user id,
            // type, first name, surname, role, client id and client name.
            dashLeaderBoardDao = new DashLeaderBoardDao(leaderboard_position, hi5_percent,
                    hi5_change, sales_vs_target, user_id,
                    user_type, user_name, user_sur_name,
                    role, clinet_id, client_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dashLeaderBoardDao;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // This path ignores isLoaded, so every hint that makes an attached fragment visible starts
        // a new request.
        if (isVisibleToUser && isAdded()) {
            getLeaderBoardData();
            isLoaded = true;
        }
    }
}
