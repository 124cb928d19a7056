/*
 * Shows the innovation compliance card: it fetches per-product actual and target figures plus
 * three summary percentages, then draws one row per product with two proportional bars and a ring.
 * onCreateView reads the user and location ids from shared preferences, binds the header and
 * footer views, and then sends the request. setUserVisibleHint sends it again whenever the
 * fragment becomes visible while added. A successful reply refills innovationItems, rebuilds the
 * row container through loadInnovationData and dynamicListUI, and fills the footer. Each row sizes
 * its bars in a one-shot layout listener once its container width is known.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.dashboard.InnovationItem;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnovationDashFragment extends Fragment implements View.OnClickListener {
    LinearLayout ll_id_container;
    TextView tv_id_header, tv_id_prev_week_value, tv_id_achieved_value, tv_id_evolution_value;

    SharedPreferences sharedprefs;
    /**
     * Only location_id gets an explicit 0; user_id and client_id start at the field default.
     * getSharedPrefs overwrites all three before any request URL is built.
     */
    int user_id, client_id, location_id = 0;
    private int device_width = 0;

    Typeface gilroyBoldTypeface, gilroyMediumTypeface;

    /**
     * Scratch values written by each row's layout callback. Each callback sets them and uses them
     * within the same run, so one row's result is never read by another row.
     */
    int requiredMthTargetPercentage = 0, requiredMthActualPercentage = 0;
    /**
     * The row callbacks read the same-named final locals of dynamicListUI, not these fields.
     */
    long rs_actual, rs_target;
    int mth_actual_p = 0, mth_target_p = 0;
    int reqRatio = 5;
    /**
     * Pixels taken off each bar container's measured width before scaling. For example, a 600 px
     * container gives bars of at most 400 px.
     */
    int textArea = 200;

    ArrayList<InnovationItem> innovationItems;
    CircularProgressIndicator cp_id_progress_evolution, cp_id_progress_prev_week, cp_id_progress_achieved;

    private ImageView iv_id_filter_button;
    private String fromScreen = "";

    /**
     * With this form fromScreen stays empty, so the filter button is hidden and the request is
     * scoped by the stored location id.
     */
    public InnovationDashFragment() {
        // Required empty public constructor
    }

    /**
     * Passing "dashboard" makes the card read the parent's filters and show the filter button. Any
     * other value falls back to the stored location id.
     */
    public InnovationDashFragment(String fromScreen) {
        this.fromScreen = fromScreen;
    }

    /**
     * isVisibleToUser mirrors the last visibility hint; isLoaded is set after a
     * visibility-triggered fetch.
     */
    private boolean isVisibleToUser = false, isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.slide_innovation_dash_fragment, container, false);
        /*method to get shared preferences*/
        getSharedPrefs();

        /*method to initialise*/
        init(view);
        /*method to load footer sections*/
        footerSection(view);

        // The request runs last for three reasons: its URL needs the ids from getSharedPrefs, its
        // reply clears the list and container created in init, and it updates the footer views
        // bound by footerSection.
        getCardInnovationData();

        return view;
    }

    private void init(View view) {
        innovationItems = new ArrayList<>();
        device_width = Utils.getDimens(getActivity()).widthPixels;

        gilroyBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Bold.ttf");
        gilroyMediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Medium.ttf");

        ll_id_container = view.findViewById(R.id.ll_id_container);

        tv_id_header = view.findViewById(R.id.tv_id_header);
        tv_id_header.setTypeface(gilroyBoldTypeface);

        /*Filter option is only shown on the dashboard*/
        iv_id_filter_button = view.findViewById(R.id.iv_id_filter_button);

        if (fromScreen.equals("dashboard")) {

            iv_id_filter_button.setVisibility(View.VISIBLE);

        } else {

            iv_id_filter_button.setVisibility(View.GONE);
        }

        iv_id_filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The parent is cast to FragmentDashboardMain, so on the dashboard this card must
                // sit inside that fragment. The check here is case-insensitive, unlike the
                // visibility check above.
                if (fromScreen.equalsIgnoreCase("dashboard")) {

                    /*Method to open BottomSheet*/
                    ((FragmentDashboardMain) getParentFragment()).openBottomSheet();
                }
            }
        });

    }

    /**
     * method to get shared preferences
     */
    private void getSharedPrefs() {

        /*initialise sharedPreferences*/
        sharedprefs = getActivity().getSharedPreferences(Constants.appName, Activity.MODE_PRIVATE);

        /*get current user and client ids from shared prefs*/
        user_id = sharedprefs.getInt("id", 0);
        client_id = sharedprefs.getInt("client_id", 0);

        // The location comes from a different preferences file than the user ids. If no location
        // was saved, it reads as 0, and that 0 is sent as location_id outside the dashboard.
        SharedPreferences sharedPrefsLoc = getActivity().getSharedPreferences(Constants.check_out, Activity.MODE_PRIVATE);
        /*get current login location*/
        location_id = sharedPrefsLoc.getInt("location_id", 0);

    }

    /*this is to load innovation data dynamically*/
    private void loadInnovationData() {

        // A reply can arrive after the fragment has detached. Without an activity, dynamicListUI
        // could not inflate rows, so nothing is drawn.
        if (getActivity() == null) {
            return;
        }

        // Rows are appended in reply order; the response handler has already emptied the
        // container.
        for (int i = 0; i < innovationItems.size(); i++) {

            dynamicListUI(innovationItems.get(i));

        }

    }

    /**
     * Inflates one product row and sizes its two bars once the row is laid out. Actual and target
     * are held in final locals, so each row's layout callbacks read that row's own values.
     */
    private void dynamicListUI(InnovationItem innovationItem) {

        final long rs_actual = innovationItem.getActualValue();
        final long rs_target = innovationItem.getTargetValue();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // parent used only for the layout params of the inflated row
        final LinearLayout lila1 = new LinearLayout(getActivity());
        lila1.setOrientation(LinearLayout.VERTICAL);
        View view = inflater.inflate(R.layout.row_innovation_dash, lila1, false);

        TextView tv_id_product_name = view.findViewById(R.id.tv_id_product_name);
        TextView tv_id_launch_date = view.findViewById(R.id.tv_id_launch_date);
        TextView tv_id_actual = view.findViewById(R.id.tv_id_actual);
        TextView tv_id_target = view.findViewById(R.id.tv_id_target);
        LinearLayout ll_id_progress_container = view.findViewById(R.id.ll_id_progress_container);
        LinearLayout ll_id_progress = view.findViewById(R.id.ll_id_progress);
        LinearLayout ll_id_target_progress_container = view.findViewById(R.id.ll_id_target_progress_container);

        LinearLayout ll_id_target_progress = view.findViewById(R.id.ll_id_target_progress);
        TextView tv_id_target_progress_value = view.findViewById(R.id.tv_id_target_progress_value);

        TextView tv_id_progress_value = view.findViewById(R.id.tv_id_progress_value);
        CircularProgressIndicator cp_id_progress = view.findViewById(R.id.cp_id_progress);
        TextView tv_id_total_progress_value = view.findViewById(R.id.tv_id_total_progress_value);

        tv_id_product_name.setTypeface(gilroyBoldTypeface);

        tv_id_launch_date.setTypeface(gilroyMediumTypeface);

        tv_id_actual.setTypeface(gilroyBoldTypeface);
        tv_id_progress_value.setTypeface(gilroyBoldTypeface);
        tv_id_total_progress_value.setTypeface(gilroyBoldTypeface);
        tv_id_target_progress_value.setTypeface(gilroyBoldTypeface);
        tv_id_target.setTypeface(gilroyBoldTypeface);


        tv_id_product_name.setText(innovationItem.getProduct_name());
        tv_id_launch_date.setText("Launched:" + innovationItem.getLaunch_date());

        tv_id_progress_value.setText(Utils.formattedValue(innovationItem.getActualValue()));
        tv_id_target_progress_value.setText(Utils.formattedValue(innovationItem.getTargetValue()));

        // The ring and its label show the server's percentage as given, independent of the bar
        // arithmetic below.
        tv_id_total_progress_value.setText(innovationItem.getTotalPercentage() + "%");
        cp_id_progress.setProgress(innovationItem.getTotalPercentage());

        // A one-element array lets the anonymous listener store into it from inside the callback.
        final int[] required_mth_actual_width = {0};
        //wait for the view to load and get the width
        ll_id_progress_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removing the listener on its first call means the sizing runs once per row. The
                // older-named method covers releases before Jelly Bean.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_progress_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_progress_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // The measured width is only valid after layout, which is why this work waits for
                // the global layout callback instead of running at inflation.
                int progressContainer = ll_id_progress_container.getMeasuredWidth();

                required_mth_actual_width[0] = progressContainer - textArea;

                mth_actual_p = 0;
                // The actual bar is full scale when actual meets or exceeds target; otherwise it
                // is scaled by actual/target. For example, a 600 px container gives a 400 px
                // scale, and actual 30 with target 120 gives 25%, so the bar is 100 px.
                if (rs_actual >= rs_target) {

                    mth_actual_p = (required_mth_actual_width[0] * 100) / 100;

                } else {

                    // When target is 0 or less and actual is below it, the division is skipped and
                    // the bar stays at 0 px.
                    if (rs_target > 0) {

                        // The multiplication is done in long before the int cast, and integer
                        // division truncates: actual 2 with target 3 gives 66, not 67.
                        requiredMthActualPercentage = (int) ((rs_actual * 100) / rs_target);

                        //to calculate progress value in px
                        mth_actual_p = (required_mth_actual_width[0] * requiredMthActualPercentage) / 100;
                    }
                }

                // The width is set in pixels on the existing layout params, and requestLayout
                // makes it take effect.
                ll_id_progress.getLayoutParams().width = mth_actual_p;
                ll_id_progress.requestLayout();

            }
        });

        //---------------------------------------------------------------------------------------------//

        final int[] required_mth_target_width = {0};
        //wait for the view to load and get the width
        ll_id_target_progress_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_target_progress_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_target_progress_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int progressContainer = ll_id_target_progress_container.getMeasuredWidth();

                required_mth_target_width[0] = progressContainer - textArea;

                int target_progress_width = 0;

                // This mirrors the actual bar: the target bar is full when target exceeds actual,
                // otherwise it is scaled by target/actual. For example, actual 150 with target 100
                // on a 400 px scale gives 66% and 264 px, while the actual bar is full.
                if (rs_actual >= rs_target) {

                    // When actual and target are both 0, the actual bar above is full and this bar
                    // stays 0 px.
                    if (rs_actual > 0) {
                        requiredMthTargetPercentage = (int) ((rs_target * 100) / rs_actual);
                        //to calculate progress value in px
                        target_progress_width = (required_mth_target_width[0] * requiredMthTargetPercentage) / 100;
                    }

                } else {

                    target_progress_width = (required_mth_target_width[0] * 100) / 100;

                }


                ll_id_target_progress.getLayoutParams().width = target_progress_width;
                ll_id_target_progress.requestLayout();

            }
        });
        // The row is attached before its first layout pass, so both width listeners fire on that
        // pass.
        ll_id_container.addView(view);


    }

    /**
     * Binds the footer value views and rings into fields so that updateFooterSection can fill them
     * once a reply arrives; this must happen before any reply.
     */
    private void footerSection(View view) {

        TextView tv_id_prev_week_heading = view.findViewById(R.id.tv_id_prev_week_heading);
        TextView tv_id_achieved_heading = view.findViewById(R.id.tv_id_achieved_heading);
        TextView tv_id_evolution_heading = view.findViewById(R.id.tv_id_evolution_heading);

        tv_id_prev_week_value = view.findViewById(R.id.tv_id_prev_week_value);
        tv_id_achieved_value = view.findViewById(R.id.tv_id_achieved_value);
        tv_id_evolution_value = view.findViewById(R.id.tv_id_evolution_value);

        cp_id_progress_prev_week = view.findViewById(R.id.cp_id_progress_prev_week);
        cp_id_progress_achieved = view.findViewById(R.id.cp_id_progress_achieved);
        cp_id_progress_evolution = view.findViewById(R.id.cp_id_progress_evolution);

        tv_id_prev_week_heading.setTypeface(gilroyBoldTypeface);
        tv_id_achieved_heading.setTypeface(gilroyBoldTypeface);
        tv_id_evolution_heading.setTypeface(gilroyBoldTypeface);

        tv_id_prev_week_value.setTypeface(gilroyBoldTypeface);
        tv_id_achieved_value.setTypeface(gilroyBoldTypeface);
        tv_id_evolution_value.setTypeface(gilroyBoldTypeface);


    }

    /**
     * The text rounds with String.format while the ring truncates with a cast. For example, 67.6
     * shows "68%" but sets progress 67.
     */
    private void updateFooterSection(final double prev_weeK, final double achieved, final double evolution) {

        if (getActivity() == null) {
            return;
        }

        // runOnUiThread runs the update at once when already on the main thread, and posts it
        // otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_id_prev_week_value.setText(String.format("%.0f", prev_weeK) + "%");
                tv_id_achieved_value.setText(String.format("%.0f", achieved) + "%");
                tv_id_evolution_value.setText(String.format("%.0f", evolution) + "%");

                cp_id_progress_prev_week.setProgress((int) prev_weeK);
                cp_id_progress_achieved.setProgress((int) achieved);
                cp_id_progress_evolution.setProgress((int) evolution);
            }
        });


    }

    private void getCardInnovationData() {

        String url = Constants.KgetInnoCompliance + "?user_id=" + user_id;

        if (fromScreen.equals("dashboard")) {

            String regionFilter = ((FragmentDashboardMain) getParentFragment()).selectedRegionFilter;
            String groupFilter = ((FragmentDashboardMain) getParentFragment()).selectedGroupFilter;
            String managerFilter = ((FragmentDashboardMain) getParentFragment()).selectedManagerFilter;
            String usersFilter = ((FragmentDashboardMain) getParentFragment()).selectedUserFilter;

            // Empty filters are left out, in the order groups, regions, managers, users. For
            // example, user 7 with only group "3" gives "?user_id=7&groups=3". No location_id is
            // sent on this path.
            url = Constants.KgetInnoCompliance + "?user_id=" + user_id +
                    (!groupFilter.isEmpty() ? ("&groups=" + groupFilter) : "") +
                    (!regionFilter.isEmpty() ? ("&regions=" + regionFilter) : "") +
                    (!managerFilter.isEmpty() ? ("&managers=" + managerFilter) : "") +
                    (!usersFilter.isEmpty() ? ("&users=" + usersFilter) : "");


        } else {

            // Outside the dashboard, the stored location scopes the data instead of filters.
            url = Constants.KgetInnoCompliance + "?user_id=" + user_id + "&location_id=" + location_id;

        }

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("KgetInnoCompliance:" + response);

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");

                    // Any other status leaves the current rows and footer on screen.
                    if (status.equalsIgnoreCase("success")) {


                        // The list and container are emptied before parsing, so each reply
                        // replaces the earlier rows instead of stacking them. If parsing throws
                        // after this point, the card stays empty and the footer keeps its old
                        // values.
                        innovationItems.clear();
                        ll_id_container.removeAllViews();
                        JSONArray jsonArray = jsonObject.getJSONArray("inno_compliance_data");

                        for (int i = 0; i < jsonArray.length(); i++) {


                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                            String product_name = jsonObject2.getString("product_name");
                            String launch_date = jsonObject2.getString("launch_date");
                            long actual = jsonObject2.getLong("actual");
                            long target = jsonObject2.getLong("target");
                            int percentage = jsonObject2.getInt("percentage");

                            innovationItems.add(new InnovationItem(product_name, launch_date, actual, target, percentage));


                        }

                        // The footer figures are read before any row is drawn, so if the graphs
                        // object is missing, no rows appear either.
                        JSONObject graphs = jsonObject.getJSONObject("graphs");
                        double prev_week = graphs.getDouble("prev_week");
                        double achieved = graphs.getDouble("achieved");
                        double evolution = graphs.getDouble("evolution");

                        /*method to load innovation data*/
                        loadInnovationData();

                        /*method to update footer*/
                        updateFooterSection(prev_week, achieved, evolution);
                    }

                } catch (JSONException e) {
                    // Parse failures are only printed; the user sees nothing.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network errors are only logged, and the card keeps whatever it showed before.
                Log.d("KgetInnoCompliance", "onErrorResponse: " + error.toString());
            }
        });


        // Zero initial timeout and one retry. The backoff multiplier of 1.0 means the retry uses
        // the same timeout.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        // Access the RequestQueue through your singleton class.
        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Sends a fresh request each time the fragment becomes visible while added, in addition to the
     * one from onCreateView. Because each successful reply rebuilds the rows, repeated fetches do
     * not duplicate them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        if (this.isVisibleToUser && isAdded()) {
            getCardInnovationData();
            /*set fragment is loaded*/
            isLoaded = true;

        }

    }
}
