/*
 * Shows the user's weighted score breakdown for the current month and the two months before it,
 * plus a medal banner chosen from the current overall score. onCreateView reads the user and
 * client ids from shared preferences, wires the views and attaches the adapter to hi5DAOS. A fetch
 * starts there or from setUserVisibleHint, depending on which sees the fragment visible and
 * attached first. getHi5Data sends a Volley GET and parses the JSON reply into seven fixed rows.
 * It then pushes the list to the adapter through loadHi5Data and sets the medal through
 * updateMedalStatus.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.dashboard.Hi5Dao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.dashboard.DashHi5Adapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment will show the Hi5 data of the user
 */
public class FragmentDashHifive extends Fragment {

    /**
     * Not cancelable by the user; it is shown at the start of each fetch and dismissed in both the
     * success and error callbacks.
     */
    ProgressDialog progressDialog;
    ListView lv_id_hi5_data;
    LinearLayout ll_id_medal_view;
    ImageView iv_id_medal;
    TextView tv_id_heading, tv_id_per_heading, tv_id_month_3_heading, tv_id_month_2_heading, tv_id_month_1_heading;
    /**
     * user_id and client_id become the request's query parameters; each id is 0 when its
     * preference key is absent.
     */
    int user_id, location_id = 0, client_id;
    /**
     * The last visibility hint received, which lets onCreateView know whether to start a fetch
     * once the view exists.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set once a fetch has been started and cleared again by initViews, so each newly created view
     * can trigger one fetch.
     */
    private boolean isLoaded = false;
    /**
     * Holds the rows in display order: five weighted categories, then Overall, then National
     * Average.
     */
    ArrayList<Hi5Dao> hi5DAOS = new ArrayList<>();
    private String check_in_time = "";

    DashHi5Adapter mAdapter;

    Typeface headerTypeface, semiBoldTf;

    public FragmentDashHifive() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dash_hifive, container, false);

        getSharedPrefs();

        initViews(view);

        // A hint that arrives before the fragment is attached starts no fetch, so the fetch it
        // would have made is started here instead.
        if (isVisibleToUser && !isLoaded) {
            getHi5Data();
            isLoaded = true;
        }

        return view;
    }

    /**
     * Get the login details from the shared preferences
     */
    private void getSharedPrefs() {
        // Missing keys fall back to 0 for the ids and to an empty string for the check-in time.
        SharedPreferences preferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);

        SharedPreferences checkOutPreferences = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = checkOutPreferences.getInt("location_id", 0);
        check_in_time = checkOutPreferences.getString("check_in_time", "");


    }

    /**
     * Initiate all the views
     */
    private void initViews(View view) {
        // Reset on each view creation so a recreated view can start a new fetch.
        isLoaded = false;

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        lv_id_hi5_data = view.findViewById(R.id.lv_id_hi5_data);

        ll_id_medal_view = view.findViewById(R.id.ll_id_medal_view);
        ll_id_medal_view.setVisibility(View.GONE);

        iv_id_medal = view.findViewById(R.id.iv_id_medal);

        tv_id_heading = view.findViewById(R.id.tv_id_heading);
        tv_id_per_heading = view.findViewById(R.id.tv_id_per_heading);
        tv_id_month_3_heading = view.findViewById(R.id.tv_id_month_3_heading);
        tv_id_month_2_heading = view.findViewById(R.id.tv_id_month_2_heading);
        tv_id_month_1_heading = view.findViewById(R.id.tv_id_month_1_heading);

        tv_id_heading.setTypeface(semiBoldTf);
        tv_id_per_heading.setTypeface(semiBoldTf);
        tv_id_month_3_heading.setTypeface(semiBoldTf);
        tv_id_month_2_heading.setTypeface(semiBoldTf);
        tv_id_month_1_heading.setTypeface(semiBoldTf);

        // The month offsets 2, 1 and 0 label the three score columns in the same order that Hi5Dao
        // receives earlier, previous and current scores.
        tv_id_month_3_heading.setText(TimeManager.getMonthShortName(TimeManager.getMonth(2)));
        tv_id_month_2_heading.setText(TimeManager.getMonthShortName(TimeManager.getMonth(1)));
        tv_id_month_1_heading.setText(TimeManager.getMonthShortName(TimeManager.getMonth(0)));

        //setting the adapter
        mAdapter = new DashHi5Adapter(hi5DAOS, getActivity());
        lv_id_hi5_data.setAdapter(mAdapter);
    }

    /**
     * Hands the refilled list to the adapter and redraws the ListView; it runs after every parsed
     * reply, whether or not the status was success.
     */
    private void loadHi5Data() {
        mAdapter.setHi5DataList(hi5DAOS);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Get the hifive data from server
     */
    public void getHi5Data() {
        progressDialog.setMessage("Getting Sales data, please wait..");
        progressDialog.show();

        // The ids are appended as plain integers; for example, user_id 12 and client_id 3 give
        // Constants.KhiFive + "?user_id=12&client_id=3".
        String url = Constants.KhiFive + "?user_id=" + user_id + "&client_id=" + client_id;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println(response);

                // The dialog is dismissed before parsing so it closes even when the JSON is
                // malformed.
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    // The status is compared without regard to case. Any other status leaves
                    // hi5DAOS unchanged, so loadHi5Data redisplays the previous rows.
                    if (status.equalsIgnoreCase("success")) {
                        // The list is cleared first so that repeated fetches replace the rows
                        // instead of appending seven more each time.
                        hi5DAOS.clear();
                        JSONObject objData = obj.getJSONObject("data");
                        // current_month is required; if it is absent, getJSONObject throws, the
                        // catch below runs and the adapter is not refreshed.
                        JSONObject curr_month = objData.getJSONObject("current_month");

                        // previous_month and earlier_month are optional; when either is absent or
                        // JSON null, every cell in its column becomes "0".
                        JSONObject prev_month = null;
                        if (!objData.isNull("previous_month")) {
                            prev_month = objData.getJSONObject("previous_month");
                        }

                        JSONObject earlier_month = null;
                        if (!objData.isNull("earlier_month")) {
                            earlier_month = objData.getJSONObject("earlier_month");
                        }

                        // Hi5Dao arguments are label, weight, earlier, previous and current score.
                        // The five category weights (40, 25, 20, 10 and 5) sum to the 100% shown
                        // on the Overall row.
                        Hi5Dao returnHi5Dao = new Hi5Dao("Returns", "40%",
                                earlier_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(earlier_month, "returns_weighting_score"),
                                prev_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(prev_month, "returns_weighting_score"),
                                CommonFunctions.validateAndReturnParamValue(curr_month, "returns_weighting_score"));

                        Hi5Dao edgeHi5Dao = new Hi5Dao("Edge", "25%",
                                earlier_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(earlier_month, "edge_weighting_score"),
                                prev_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(prev_month, "edge_weighting_score"),
                                CommonFunctions.validateAndReturnParamValue(curr_month, "edge_weighting_score"));

                        Hi5Dao mfpHi5Dao = new Hi5Dao("Merchandise for Profit", "20%",
                                earlier_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(earlier_month, "mfp_weighting_score"),
                                prev_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(prev_month, "mfp_weighting_score"),
                                CommonFunctions.validateAndReturnParamValue(curr_month, "mfp_weighting_score"));

                        Hi5Dao innovationsHi5Dao = new Hi5Dao("Innovations", "10%",
                                earlier_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(earlier_month, "innovations_weighting_score"),
                                prev_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(prev_month, "innovations_weighting_score"),
                                CommonFunctions.validateAndReturnParamValue(curr_month, "innovations_weighting_score"));

                        Hi5Dao wiseHi5Dao = new Hi5Dao("Wise", "5%",
                                earlier_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(earlier_month, "wise_weighting_score"),
                                prev_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(prev_month, "wise_weighting_score"),
                                CommonFunctions.validateAndReturnParamValue(curr_month, "wise_weighting_score"));

                        Hi5Dao overallHi5Dao = new Hi5Dao("Overall", "100%",
                                earlier_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(earlier_month, "overall"),
                                prev_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(prev_month, "overall"),
                                CommonFunctions.validateAndReturnParamValue(curr_month, "overall"));


                        // The comparison row has no weight, so it gets an empty weight string.
                        Hi5Dao national_average_Hi5Dao = new Hi5Dao("National Average", "",
                                earlier_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(earlier_month, "national_average"),
                                prev_month == null ? "0" : CommonFunctions.validateAndReturnParamValue(prev_month, "national_average"),
                                CommonFunctions.validateAndReturnParamValue(curr_month, "national_average"));


                        // Insertion order is the on-screen row order, since the adapter is given
                        // this list as it stands.
                        hi5DAOS.add(returnHi5Dao);
                        hi5DAOS.add(edgeHi5Dao);
                        hi5DAOS.add(mfpHi5Dao);
                        hi5DAOS.add(innovationsHi5Dao);
                        hi5DAOS.add(wiseHi5Dao);
                        hi5DAOS.add(overallHi5Dao);

                        hi5DAOS.add(national_average_Hi5Dao);

                        // The medal depends only on the current month's overall value, not on the
                        // earlier months.
                        updateMedalStatus(CommonFunctions.validateAndReturnParamValue(curr_month, "overall"));
                    }
                    loadHi5Data();
                } catch (JSONException e) {
                    e.printStackTrace();

                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the dialog is closed; the list and the medal
                // banner keep their previous state.
                Log.d("StockModule", "onErrorResponse: " + error.toString());
                progressDialog.dismiss();
            }
        });

        // Volley's default timeout, retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * update the selected medal according to the returned score
     */
    private void updateMedalStatus(String overall_score) {
        // The reply can arrive after the fragment has been detached, and then getContext returns
        // null and no resources can be read.
        if (getContext() == null) return;
        float score = 0;
        // A value that fails Utils.isNumber leaves score at 0, which falls into the under-60
        // branch and hides the banner.
        if (Utils.isNumber(overall_score)) {
            score = Float.parseFloat(overall_score);
        }
        // Lower bounds are inclusive. For example, 85.5 fails the 90 test and passes the 80 test,
        // so it shows Gold. Exactly 60 shows Bronze, and 59.99 hides the banner.
        if (score >= 90) {
            iv_id_medal.setImageDrawable(getContext().getResources().getDrawable(R.drawable.platinum_icon));
            tv_id_heading.setText("Congratulations, you are on Platinum Status");
            ll_id_medal_view.setVisibility(View.VISIBLE);
        } else if (score < 90 && score >= 80) {
            iv_id_medal.setImageDrawable(getContext().getResources().getDrawable(R.drawable.gold_icon));
            tv_id_heading.setText("Congratulations, you are on Gold Status");
            ll_id_medal_view.setVisibility(View.VISIBLE);
        } else if (score < 80 && score >= 70) {
            iv_id_medal.setImageDrawable(getContext().getResources().getDrawable(R.drawable.silver_icon));
            tv_id_heading.setText("Congratulations, you are on Silver Status");
            ll_id_medal_view.setVisibility(View.VISIBLE);
        } else if (score < 70 && score >= 60) {
            iv_id_medal.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bronze_icon));
            tv_id_heading.setText("Congratulations, you are on Bronze Status");
            ll_id_medal_view.setVisibility(View.VISIBLE);
        } else if (score < 60) {
            ll_id_medal_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser && isAdded()) {
            getHi5Data();
            isLoaded = true;
        }
    }
}
