/*
 * Shows a dashboard card with three progress bars and a tier badge for the user id stored in
 * preferences. Cached figures from the app's shared preferences are drawn first, then a POST
 * fetches fresh ones, which are saved back to the same preferences and drawn again. Loading
 * follows the visibility hint: onCreateView loads only if a visible hint came before the view
 * existed, and setUserVisibleHint reloads each time it turns true once the fragment is added. All
 * drawing goes through updateUI, which stops if the activity is gone and runs the view updates on
 * the UI thread.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPerformanceFragment extends Fragment {

    TextView tv_id_hi5_heading, tv_id_sales_heading, tv_id_returns_heading;
    TextView tv_hi_progress_percentage, tv_id_sales_percentage, tv_id_returns_percentage;
    ImageView iv_id_performance_image;
    ProgressBar pb_id_hi5_progress, pb_id_sales_progress, pb_id_returns_progress;

    Typeface gilroyBoldTypeface;

    /**
     * Filled in getSharedPrefs, defaulting to 0 when a key is absent; user_id is the value posted
     * in the dashboard request.
     */
    int user_id;
    int client_id;
    int location_id = 0;
    SharedPreferences sharedprefs;

    /**
     * Kept as strings as received or cached; updatePerformanceStatus passes the three percentages
     * to Integer.parseInt, so each must be empty or a whole number such as "75", or a
     * NumberFormatException is thrown.
     */
    String hi5_percent = "0";
    String hi5_change = "0";
    String leaderboard_position = "";
    String performance_status = "";
    String returns_vs_target_month = "0";


    /**
     * Preferences and views are set up before any load because dashboardDetailsNew draws straight
     * into these views; a visible hint that arrived earlier is acted on here once, with isLoaded
     * guarding against a second load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.slide_performance_dash_fragment, container, false);
        getSharedPrefs();
        init(rootView);
        if (isVisibleToUser && !isLoaded) {
            dashboardDetailsNew();
            isLoaded = true;
        }
        return rootView;
    }

    private void getSharedPrefs() {
        sharedprefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedprefs.getInt("id", 0);
        client_id = sharedprefs.getInt("client_id", 0);
        // location_id comes from a separate preferences file, Constants.check_out; mode 0 is the
        // same value as MODE_PRIVATE.
        location_id = getActivity().getSharedPreferences(Constants.check_out, 0).getInt("location_id", 0);
    }


    private void init(View rootView) {
        // createFromAsset throws if the font file is not among the app's assets.
        gilroyBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Bold.ttf");

        TextView tvPerformanceHeader = (TextView) rootView.findViewById(R.id.tv_id_header);
        tvPerformanceHeader.setTypeface(gilroyBoldTypeface);

        tv_id_hi5_heading = (TextView) rootView.findViewById(R.id.tv_id_hi5_heading);
        tv_id_sales_heading = (TextView) rootView.findViewById(R.id.tv_id_sales_heading);
        tv_id_returns_heading = (TextView) rootView.findViewById(R.id.tv_id_returns_heading);

        tv_hi_progress_percentage = (TextView) rootView.findViewById(R.id.tv_hi_progress_percentage);
        tv_id_sales_percentage = (TextView) rootView.findViewById(R.id.tv_id_sales_percentage);
        tv_id_returns_percentage = (TextView) rootView.findViewById(R.id.tv_id_returns_percentage);

        pb_id_hi5_progress = (ProgressBar) rootView.findViewById(R.id.pb_id_hi5_progress);
        pb_id_sales_progress = (ProgressBar) rootView.findViewById(R.id.pb_id_sales_progress);
        pb_id_returns_progress = (ProgressBar) rootView.findViewById(R.id.pb_id_returns_progress);

        iv_id_performance_image = (ImageView) rootView.findViewById(R.id.iv_id_performance_image);
        // The badge starts visible; updatePerformanceStatus hides it when the status names no
        // known tier.
        iv_id_performance_image.setVisibility(View.VISIBLE);


        tv_id_hi5_heading.setTypeface(gilroyBoldTypeface);
        tv_id_sales_heading.setTypeface(gilroyBoldTypeface);
        tv_id_returns_heading.setTypeface(gilroyBoldTypeface);
        tv_hi_progress_percentage.setTypeface(gilroyBoldTypeface);
        tv_id_sales_percentage.setTypeface(gilroyBoldTypeface);
        tv_id_returns_percentage.setTypeface(gilroyBoldTypeface);


    }

    /**
     * Writes the fields into the views. Example: hi5_percent "82" sets the first bar to 82 and its
     * label to "82%", while an empty hi5_change gives 0 and "0%" on the sales bar; the stored
     * fields themselves keep their values.
     */
    private void updatePerformanceStatus() {

        // Empty values are shown as zero without changing the stored fields
        String hi5Percent = hi5_percent.isEmpty() ? "0" : hi5_percent;
        String hi5Change = hi5_change.isEmpty() ? "0" : hi5_change;
        // The returns value is parsed first and its label built from the int, so "07" is shown as
        // "7%" while the other two labels echo their strings as they are.
        int returnsPercent = Integer.parseInt(!returns_vs_target_month.isEmpty() ? returns_vs_target_month : "0");

        pb_id_hi5_progress.setProgress(Integer.parseInt(hi5Percent));
        tv_hi_progress_percentage.setText(hi5Percent + "%");

        pb_id_sales_progress.setProgress(Integer.parseInt(hi5Change));
        tv_id_sales_percentage.setText(hi5Change + "%");

        pb_id_returns_progress.setProgress(returnsPercent);
        tv_id_returns_percentage.setText(String.valueOf(returnsPercent) + "%");


        // Tier names match case-insensitively; any other value, including the "0" default that
        // showDashBoardData reads when nothing is cached, falls to the branch that hides the
        // image.
        if (performance_status.equalsIgnoreCase("platinum")) {
            iv_id_performance_image.setVisibility(View.VISIBLE);
            iv_id_performance_image.setImageDrawable
                    (getActivity().getResources().getDrawable(R.drawable.platinum_new));
        } else if (performance_status.equalsIgnoreCase("gold")) {
            iv_id_performance_image.setVisibility(View.VISIBLE);
            iv_id_performance_image.setImageDrawable
                    (getActivity().getResources().getDrawable(R.drawable.gold_new));
        } else if (performance_status.equalsIgnoreCase("silver")) {
            iv_id_performance_image.setVisibility(View.VISIBLE);
            iv_id_performance_image.setImageDrawable
                    (getActivity().getResources().getDrawable(R.drawable.silver_new));
        } else if (performance_status.equalsIgnoreCase("bronze")) {
            iv_id_performance_image.setVisibility(View.VISIBLE);
            iv_id_performance_image.setImageDrawable
                    (getActivity().getResources().getDrawable(R.drawable.bronze_new));
        } else {
            iv_id_performance_image.setVisibility(View.GONE);
        }


    }

    /**
     * Returns early when the fragment has no context, which can happen when a network callback
     * arrives after the fragment has been detached.
     */
    private void showDashBoardData() {
        if (getContext() == null) {
            return;
        }
        SharedPreferences preferences = getContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);

        // These keys are the ones parseDashBoardData writes; the "0" defaults mean a first run
        // with no cache shows 0% bars and no badge.
        hi5_percent = preferences.getString("hi5_percent", "0");
        hi5_change = preferences.getString("hi5_change", "0");

        leaderboard_position = preferences.getString("leaderboard_position", "0");
        performance_status = preferences.getString("performance_status", "0");
        returns_vs_target_month = preferences.getString("returns_vs_target_month", "0");


        updateUI();

    }

    /**
     * Draws the cached figures at once so the card is never blank, then fetches new ones when the
     * network toggle is on; on a failed request or with the network off, the cache is drawn again.
     */
    public void dashboardDetailsNew() {
        showDashBoardData();
        if (NetworkHandler.isNetworkToggleOn(getContext())) {

            // Request a string response from the provided URL.
            StringRequest jsonObjectReq = new StringRequest(Request.Method.POST,
                    Constants.Kdashboard_new,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);

                            Log.e("dashboard response..  ", response);
                            parseDashBoardData(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.e("Error.Response", error.getMessage());
                            // On a network error the card falls back to the last saved figures
                            // instead of clearing.
                            showDashBoardData();

                        }
                    }) {
                // Volley calls getParams when it builds the POST body, so user_id is read at that
                // moment and not when the request object is created.
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to post url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            // Add the request to the RequestQueue.
            ApplicationController.getInstance().addToRequestQueue(jsonObjectReq);
        } else {
            showDashBoardData();
        }
    }

    /**
     * Fields are updated only when the status key equals "success" in any case; any other status
     * leaves the fields and the views unchanged. A missing status key or a malformed body throws
     * JSONException, which is caught, so the previous figures stay on screen.
     */
    private void parseDashBoardData(String response) {
        try {
            JSONObject data = new JSONObject(response);

            if (data.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("success")) {

                hi5_percent = CommonFunctions.validateAndReturnParamValue(data, "hi5_percent");
                // The server's sales_vs_target_month goes into hi5_change, and it is saved under
                // the hi5_change key that showDashBoardData reads back.
                hi5_change = CommonFunctions.validateAndReturnParamValue(data, "sales_vs_target_month");
                leaderboard_position = CommonFunctions.validateAndReturnParamValue(data, "leaderboard_position");
                performance_status = CommonFunctions.validateAndReturnParamValue(data, "performance_status");

                returns_vs_target_month = CommonFunctions.validateAndReturnParamValue(data, "returns_vs_target_month");

                // When detached, saving is skipped but the fields are still updated; updateUI then
                // returns because there is no activity.
                if (getActivity() != null) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                    editor.putString("hi5_percent", hi5_percent);
                    editor.putString("hi5_change", hi5_change);
                    editor.putString("returns_vs_target_month", returns_vs_target_month);
                    editor.putString("leaderboard_position", leaderboard_position);
                    editor.putString("performance_status", performance_status);
                    // commit writes synchronously, so the new values are on disk before the redraw
                    // and any later showDashBoardData reads them.
                    editor.commit();
                }
                updateUI();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The check and the hop to the UI thread exist because views may only be changed on that
     * thread and a finishing activity must not be drawn into.
     */
    private void updateUI() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePerformanceStatus();
            }
        });

    }

    /**
     * isVisibleToUser holds the latest hint so onCreateView can act on one that arrived before the
     * view existed; isLoaded records that such a pending load has run.
     */
    private boolean isVisibleToUser = false;
    private boolean isLoaded = false;

    /**
     * Each hint of true after the fragment is added triggers a full reload, cache and network; a
     * hint received before it is added is only stored for onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isAdded()) {
            dashboardDetailsNew();
            isLoaded = true;
            // Refresh data when fragment becomes visible
        }
    }
}
