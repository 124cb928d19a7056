/*
 * Fills a dashboard card with three proportional call bars, a strike-rate ring, today or week
 * activity counts, and current and overdue action item bars. A load starts from setUserVisibleHint
 * or onCreateView through dashboardDetailsNew. It first paints the values cached in the app-name
 * SharedPreferences, then POSTs the user id to the dashboard endpoint. A successful response is
 * parsed into the string fields, written back to the same preferences and repainted by updateUI,
 * which ends by calling totalCallsGraph to resize the bars. The string fields are the state shared
 * by network, cache and views, and the visibility of the week underline decides which set of
 * counts is shown.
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
import android.widget.LinearLayout;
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
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CardMultiInfoFragment extends Fragment {

    TextView tv_id_schedule_header, tv_id_total_calls, tv_id_total_calls_value,
            tv_id_completed, tv_id_completed_progress_value,
            tv_id_additional, tv_id_additional_progress_value,
            tv_id_activity_header, tv_id_today_heading, tv_id_week_heading, tv_id_strikerate_heading,
            tv_id_tasks_count, tv_id_quotes_count, tv_id_orders_count;
    LinearLayout ll_id_total_calls_container, ll_id_total_calls, ll_id_week_view, ll_id_today_view,
            ll_id_completed_progress, ll_id_completed_progress_container,
            ll_id_additional_progress_container, ll_id_additional_progress;

    View v_id_today_line, v_id_week_line;

    /**
     * Only user_id goes into the dashboard request; location_id and client_id are just read from
     * preferences in getSharedPrefs.
     */
    int location_id = 0, user_id ,client_id;
    Typeface gilroyBoldTypeface;
    SharedPreferences sharedprefs;

    /**
     * Usable bar widths in pixels, written by the one-shot layout listeners in totalCallsGraph.
     * They stay 0 until a layout pass has measured the containers.
     */
    int required_total_calls_width = 0, required_completed_calls_width = 0,
            required_additional_calls_width = 0;

    CircularProgressIndicator cp_id_progress;

    TextView tv_id_total_progress_value, tv_id_action_items_heading,
            tv_id_current_heading, tv_id_overdue_heading,
            tv_current_progress_percentage, tv_overdue_progress_percentage;

    ProgressBar pb_id_current_progress, pb_id_overdue_progress;

    /**
     * Values as text, defaulting to "0". They are cached in preferences under these same key
     * names, except the three week counts, whose response keys differ.
     */
    String schedule_total = "0", schedule_completed = "0", schedule_additional = "0",
            tasks_total = "0", forms_total = "0", orders_total = "0", strike_rate = "0",
            week_tasks_total = "0", week_forms_total = "0", week_orders_total = "0",
            week_strike_rate = "0", current_action_items = "0", overdue_action_items = "0";

    /**
     * Last value passed to setUserVisibleHint, so onCreateView can start the load when the visible
     * hint came before the view existed.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set whenever a load starts. Only onCreateView checks it, so recreating the view after a load
     * does not load again, while setUserVisibleHint reloads on every visible hint once the
     * fragment is added.
     */
    private boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slide_multi_info_dash_fragment, container, false);
        // Must run before the load below, because the request body uses user_id. init must also
        // run first, because updateUI writes to the bound views.
        getSharedPrefs();
        init(view);

        // Covers the case where setUserVisibleHint(true) arrived while the fragment was not yet
        // added, so that call skipped the load.
        if (isVisibleToUser && !isLoaded) {
            dashboardDetailsNew();
            isLoaded = true;
        }

        return view;
    }

    /**
     * Reads from two preference files: the app-name file for the user and client ids, and the
     * check_out file for the location. A missing key yields 0, so the request would then send
     * user_id "0".
     */
    private void getSharedPrefs() {

        sharedprefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedprefs.getInt("id", 0);

        client_id=sharedprefs.getInt("client_id", 0);

        SharedPreferences sharedprefs1 = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedprefs1.getInt("location_id", 0);

    }

    private void init(View view) {

        // The font is loaded from assets each time the view is created, then applied to the
        // headings and value labels below.
        gilroyBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Bold.ttf");

        tv_id_schedule_header = (TextView) view.findViewById(R.id.tv_id_schedule_header);
        tv_id_total_calls = (TextView) view.findViewById(R.id.tv_id_total_calls);
        tv_id_completed = (TextView) view.findViewById(R.id.tv_id_completed);
        tv_id_additional = (TextView) view.findViewById(R.id.tv_id_additional);

        ll_id_total_calls_container = (LinearLayout) view.findViewById(R.id.ll_id_total_calls_container);
        ll_id_total_calls = (LinearLayout) view.findViewById(R.id.ll_id_total_calls);
        ll_id_completed_progress_container = (LinearLayout) view.findViewById(R.id.ll_id_completed_progress_container);
        ll_id_completed_progress = (LinearLayout) view.findViewById(R.id.ll_id_completed_progress);
        ll_id_additional_progress_container = (LinearLayout) view.findViewById(R.id.ll_id_additional_progress_container);
        ll_id_additional_progress = (LinearLayout) view.findViewById(R.id.ll_id_additional_progress);

        tv_id_total_calls_value = (TextView) view.findViewById(R.id.tv_id_total_calls_value);
        tv_id_completed_progress_value = (TextView) view.findViewById(R.id.tv_id_completed_progress_value);
        tv_id_additional_progress_value = (TextView) view.findViewById(R.id.tv_id_additional_progress_value);

        tv_id_activity_header = (TextView) view.findViewById(R.id.tv_id_activity_header);
        tv_id_today_heading = (TextView) view.findViewById(R.id.tv_id_today_heading);
        tv_id_week_heading = (TextView) view.findViewById(R.id.tv_id_week_heading);
        tv_id_strikerate_heading = (TextView) view.findViewById(R.id.tv_id_strikerate_heading);
        tv_id_tasks_count = (TextView) view.findViewById(R.id.tv_id_tasks_count);
        tv_id_quotes_count = (TextView) view.findViewById(R.id.tv_id_quotes_count);
        tv_id_orders_count = (TextView) view.findViewById(R.id.tv_id_orders_count);

        ll_id_today_view = (LinearLayout) view.findViewById(R.id.ll_id_today_view);
        ll_id_week_view = (LinearLayout) view.findViewById(R.id.ll_id_week_view);

        v_id_today_line = (View) view.findViewById(R.id.v_id_today_line);
        // Today's underline shows and Week's is gone, because the Today tab starts selected.
        v_id_today_line.setVisibility(View.VISIBLE);

        v_id_week_line = (View) view.findViewById(R.id.v_id_week_line);
        v_id_week_line.setVisibility(View.GONE);

        cp_id_progress = (CircularProgressIndicator) view.findViewById(R.id.cp_id_progress);


        tv_id_total_progress_value = (TextView) view.findViewById(R.id.tv_id_total_progress_value);
        tv_id_action_items_heading = (TextView) view.findViewById(R.id.tv_id_action_items_heading);
        tv_id_current_heading = (TextView) view.findViewById(R.id.tv_id_current_heading);
        tv_id_overdue_heading = (TextView) view.findViewById(R.id.tv_id_overdue_heading);
        tv_current_progress_percentage = (TextView) view.findViewById(R.id.tv_current_progress_percentage);
        tv_overdue_progress_percentage = (TextView) view.findViewById(R.id.tv_overdue_progress_percentage);

        pb_id_current_progress = (ProgressBar) view.findViewById(R.id.pb_id_current_progress);
        pb_id_overdue_progress = (ProgressBar) view.findViewById(R.id.pb_id_overdue_progress);

        tv_id_schedule_header.setTypeface(gilroyBoldTypeface);
        tv_id_total_calls.setTypeface(gilroyBoldTypeface);
        tv_id_completed.setTypeface(gilroyBoldTypeface);
        tv_id_additional.setTypeface(gilroyBoldTypeface);

        tv_id_total_calls_value.setTypeface(gilroyBoldTypeface);
        tv_id_completed_progress_value.setTypeface(gilroyBoldTypeface);
        tv_id_additional_progress_value.setTypeface(gilroyBoldTypeface);

        tv_id_activity_header.setTypeface(gilroyBoldTypeface);
        tv_id_today_heading.setTypeface(gilroyBoldTypeface);
        tv_id_week_heading.setTypeface(gilroyBoldTypeface);
        tv_id_strikerate_heading.setTypeface(gilroyBoldTypeface);

        tv_id_total_progress_value.setTypeface(gilroyBoldTypeface);
        tv_id_action_items_heading.setTypeface(gilroyBoldTypeface);
        tv_id_current_heading.setTypeface(gilroyBoldTypeface);
        tv_id_overdue_heading.setTypeface(gilroyBoldTypeface);
        tv_current_progress_percentage.setTypeface(gilroyBoldTypeface);
        tv_overdue_progress_percentage.setTypeface(gilroyBoldTypeface);


        // Switches to the Today tab. The tab state lives in which underline is visible, and
        // updateUI reads it from there. Empty strings are shown as "0".
        ll_id_today_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                v_id_today_line.setVisibility(View.VISIBLE);
                v_id_week_line.setVisibility(View.GONE);
                tv_id_week_heading.setTextColor(getResources().getColor(R.color.newdash_text_color_light));
                tv_id_today_heading.setTextColor(getResources().getColor(R.color.primary));
                tv_id_tasks_count.setText(tasks_total.isEmpty() ? "0" : tasks_total);
                tv_id_quotes_count.setText(forms_total.isEmpty() ? "0" : forms_total);
                tv_id_orders_count.setText(orders_total.isEmpty() ? "0" : orders_total);
            }
        });

        // Same as the Today tab but with the week fields. updateUI writes these only while this
        // tab is selected.
        ll_id_week_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                v_id_today_line.setVisibility(View.GONE);
                v_id_week_line.setVisibility(View.VISIBLE);
                tv_id_today_heading.setTextColor(getResources().getColor(R.color.newdash_text_color_light));
                tv_id_week_heading.setTextColor(getResources().getColor(R.color.primary));

                tv_id_tasks_count.setText(week_tasks_total.isEmpty() ? "0" : week_tasks_total);
                tv_id_quotes_count.setText(week_forms_total.isEmpty() ? "0" : week_forms_total);
                tv_id_orders_count.setText(week_orders_total.isEmpty() ? "0" : week_orders_total);
            }
        });
    }

    /**
     * Sizes the three horizontal bars so the largest count fills its container's usable width and
     * the other two are scaled as integer percentages of it. It is only called from updateUI after
     * new values arrive.
     */
    private void totalCallsGraph() {

        int total_calls_width = 0, completed_calls_width = 0, additional_calls_width = 0;
        // Empty strings and the literal "null" count as 0. Any other non-numeric text makes
        // parseInt throw NumberFormatException, which is not caught here.
        int total_calls = Integer.parseInt(!schedule_total.isEmpty() && !schedule_total.equals("null") ? schedule_total : "0");
        int completed_calls = Integer.parseInt(!schedule_completed.isEmpty() && !schedule_completed.equals("null") ? schedule_completed : "0");
        int additional_calls = Integer.parseInt(!schedule_additional.isEmpty() && !schedule_additional.equals("null") ? schedule_additional : "0");

        // Each call registers one-shot listeners that remove themselves after their first
        // callback. They store the measured width minus a fixed 198, so a width of 1000 gives 802.
        // They run at the next layout pass, after the code below has already used the fields, so
        // each call works with widths from an earlier pass, and with 0 on the first call.
        ll_id_total_calls_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Below Jelly Bean the remover has the older removeGlobalOnLayoutListener name.
                // Both branches do the same removal.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_total_calls_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_total_calls_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int width = ll_id_total_calls_container.getMeasuredWidth();
                required_total_calls_width = width - 198;
            }
        });

        // The same one-shot measurement for the completed bar's container.
        ll_id_completed_progress_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_completed_progress_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_completed_progress_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int width = ll_id_completed_progress_container.getMeasuredWidth();
                required_completed_calls_width = width - 198;
            }
        });

        // The same one-shot measurement for the additional bar's container.
        ll_id_additional_progress_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_additional_progress_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_additional_progress_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int width = ll_id_additional_progress_container.getMeasuredWidth();
                required_additional_calls_width = width - 198;
            }
        });

        // The largest of the three counts takes the full bar width; the others are scaled relative to it.
        if (total_calls >= completed_calls && total_calls >= additional_calls) {
            // Multiplying by 100 and dividing by 100 leaves the width unchanged. When all three
            // counts are 0 this branch is taken, so the total bar still gets its full width while
            // the other two stay 0.
            total_calls_width = required_total_calls_width * 100 / 100;
            if (total_calls > 0) {
                // Integer division truncates. For total 20, completed 15, additional 5 and usable
                // widths of 802, completed is 75% and gets 601, and additional is 25% and gets
                // 200.
                int percent_completed = completed_calls * 100 / total_calls;
                completed_calls_width = (required_completed_calls_width * percent_completed) / 100;
                int percent_additional = additional_calls * 100 / total_calls;
                additional_calls_width = (required_additional_calls_width * percent_additional) / 100;
            }
        } else if (completed_calls >= total_calls && completed_calls >= additional_calls) {
            completed_calls_width = required_completed_calls_width * 100 / 100;
            if (completed_calls > 0) {
                int percent_total_calls = total_calls * 100 / completed_calls;
                total_calls_width = required_total_calls_width * percent_total_calls / 100;
                int percent_additional_calls = additional_calls * 100 / completed_calls;
                additional_calls_width = required_additional_calls_width * percent_additional_calls / 100;
            }
        } else {
            // For total 4, completed 2, additional 8 and widths of 802, additional gets 802, total
            // is 50% and gets 401, and completed is 25% and gets 200. additional_calls is always
            // positive here, since it beats both other counts.
            additional_calls_width = required_additional_calls_width * 100 / 100;
            if (additional_calls > 0) {
                int percent_total_calls = total_calls * 100 / additional_calls;
                total_calls_width = required_total_calls_width * percent_total_calls / 100;
            }
            if (additional_calls > 0) {
                int percent_completed_calls = completed_calls * 100 / additional_calls;
                completed_calls_width = required_completed_calls_width * percent_completed_calls / 100;
            }
        }

        // Writing into the existing layout params and requesting layout resizes each bar on the
        // next pass. That pass also fires the listeners registered above.
        ViewGroup.LayoutParams params = ll_id_total_calls.getLayoutParams();
        params.width = total_calls_width;
        ll_id_total_calls.requestLayout();

        ViewGroup.LayoutParams params1 = ll_id_completed_progress.getLayoutParams();
        params1.width = completed_calls_width;
        ll_id_completed_progress.requestLayout();

        ViewGroup.LayoutParams params2 = ll_id_additional_progress.getLayoutParams();
        params2.width = additional_calls_width;
        ll_id_additional_progress.requestLayout();
    }

    /**
     * Repaints from the preference cache. It returns silently when the fragment has no context,
     * for example after detaching.
     */
    private void showDashBoardData() {
        Context context = getContext();
        if (context == null) return;

        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);

        // These keys match what parseDashBoardData writes. A key that was never saved reads as
        // "0".
        schedule_total = preferences.getString("schedule_total", "0");
        schedule_completed = preferences.getString("schedule_completed", "0");
        schedule_additional = preferences.getString("schedule_additional", "0");
        tasks_total = preferences.getString("tasks_total", "0");
        forms_total = preferences.getString("forms_total", "0");
        orders_total = preferences.getString("orders_total", "0");
        strike_rate = preferences.getString("strike_rate", "0");
        week_tasks_total = preferences.getString("week_tasks_total", "0");
        week_forms_total = preferences.getString("week_forms_total", "0");
        week_orders_total = preferences.getString("week_orders_total", "0");
        week_strike_rate = preferences.getString("week_strike_rate", "0");
        current_action_items = preferences.getString("current_action_items", "0");
        overdue_action_items = preferences.getString("overdue_action_items", "0");

        updateUI();
    }

    /**
     * Public entry for a refresh: cache first, then the network when it is switched on. Both the
     * success and the error path end in updateUI.
     */
    public void dashboardDetailsNew() {
        // Cached values are painted before the request, so the card is not blank while waiting.
        showDashBoardData();
        if (NetworkHandler.isNetworkToggleOn(getContext())) {
            // Volley delivers these callbacks on the main thread, so the parse and the view
            // updates run there.
            StringRequest sr = new StringRequest(Request.Method.POST, Constants.Kdashboard_new, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("dashboard response..  ", response);
                    parseDashBoardData(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the cached values are painted again; the in-memory fields are
                    // left as they were.
                    VolleyLog.e("Error.Response", error.getMessage());
                    showDashBoardData();

                }
            }) {
                // Sent as a form-encoded POST body with the single field user_id.
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            // Queued on the application-wide queue. The response can arrive after the fragment has
            // detached, which the getActivity checks in parseDashBoardData and updateUI handle.
            ApplicationController.getInstance().addToRequestQueue(sr);
        } else {
            showDashBoardData();
        }
    }

    /**
     * Only a response whose status equals "success", ignoring case, changes anything. Any other
     * status leaves fields, cache and views untouched.
     */
    private void parseDashBoardData(String response) {
        JSONObject jobjresponse;
        try {
            jobjresponse = new JSONObject(response);
            if (jobjresponse.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("success")) {
                schedule_total = CommonFunctions.validateAndReturnParamValue(jobjresponse, "schedule_total");
                schedule_completed = CommonFunctions.validateAndReturnParamValue(jobjresponse, "schedule_completed");
                schedule_additional = CommonFunctions.validateAndReturnParamValue(jobjresponse, "schedule_additional");
                tasks_total = CommonFunctions.validateAndReturnParamValue(jobjresponse, "tasks_total");
                forms_total = CommonFunctions.validateAndReturnParamValue(jobjresponse, "forms_total");
                orders_total = CommonFunctions.validateAndReturnParamValue(jobjresponse, "orders_total");
                // getInt throws JSONException when the key is missing or not numeric. The catch
                // below then leaves the fields assigned above changed in memory, but neither saved
                // nor shown.
                strike_rate = String.valueOf(jobjresponse.getInt("strike_rate"));
                // The response names the week counts week_task_count, week_forms and week_orders.
                // They are stored under the week_*_total keys that showDashBoardData reads.
                week_tasks_total = CommonFunctions.validateAndReturnParamValue(jobjresponse, "week_task_count");
                week_forms_total = CommonFunctions.validateAndReturnParamValue(jobjresponse, "week_forms");
                week_orders_total = CommonFunctions.validateAndReturnParamValue(jobjresponse, "week_orders");
                week_strike_rate = CommonFunctions.validateAndReturnParamValue(jobjresponse, "week_strike_rate");
                current_action_items = CommonFunctions.validateAndReturnParamValue(jobjresponse, "current_action_items");
                overdue_action_items = CommonFunctions.validateAndReturnParamValue(jobjresponse, "overdue_action_items");

                // Without an activity the cache write is skipped. updateUI below then returns
                // early for the same reason.
                Activity activity = getActivity();
                if (activity != null) {
                    SharedPreferences.Editor prefs = activity.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                    prefs.putString("schedule_total", schedule_total);
                    prefs.putString("schedule_completed", schedule_completed);
                    prefs.putString("schedule_additional", schedule_additional);
                    prefs.putString("tasks_total", tasks_total);
                    prefs.putString("forms_total", forms_total);
                    prefs.putString("orders_total", orders_total);
                    prefs.putString("strike_rate", strike_rate);
                    prefs.putString("week_tasks_total", week_tasks_total);
                    prefs.putString("week_forms_total", week_forms_total);
                    prefs.putString("week_orders_total", week_orders_total);
                    prefs.putString("week_strike_rate", week_strike_rate);
                    prefs.putString("current_action_items", current_action_items);
                    prefs.putString("overdue_action_items", overdue_action_items);
                    // commit writes synchronously, so a following showDashBoardData reads these
                    // values.
                    prefs.commit();
                }
                updateUI();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the string fields into the views and then redraws the bars. It does nothing when the
     * activity is gone or finishing.
     */
    private void updateUI() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The week underline being visible means the Week tab is selected. A refresh therefore
        // keeps showing the tab the user chose.
        if (v_id_week_line.getVisibility() == View.VISIBLE) {
            tv_id_tasks_count.setText(week_tasks_total.isEmpty() ? "0" : week_tasks_total);
            tv_id_quotes_count.setText(week_forms_total.isEmpty() ? "0" : week_forms_total);
            tv_id_orders_count.setText(week_orders_total.isEmpty() ? "0" : week_orders_total);
        } else {
            tv_id_tasks_count.setText(tasks_total.isEmpty() ? "0" : tasks_total);
            tv_id_quotes_count.setText(forms_total.isEmpty() ? "0" : forms_total);
            tv_id_orders_count.setText(orders_total.isEmpty() ? "0" : orders_total);
        }

        tv_id_total_calls_value.setText(schedule_total.isEmpty() ? "0" : schedule_total);
        tv_id_completed_progress_value.setText(schedule_completed.isEmpty() ? "0" : schedule_completed);
        tv_id_additional_progress_value.setText(schedule_additional.isEmpty() ? "0" : schedule_additional);

        // The strike rate goes to the ring as an integer and to the label with a "%" suffix.
        // Non-numeric text makes parseInt throw here.
        cp_id_progress.setProgress(Integer.parseInt(strike_rate.isEmpty() ? "0" : strike_rate));
        tv_id_total_progress_value.setText((strike_rate.isEmpty() ? "0" : strike_rate) + "%");

        // The counts are used directly as progress values. ProgressBar clamps them to its
        // configured range, while the label shows the raw count.
        pb_id_current_progress.setProgress(Integer.parseInt(current_action_items.isEmpty() ? "0" : current_action_items));
        tv_current_progress_percentage.setText(current_action_items.isEmpty() ? "0" : current_action_items);

        pb_id_overdue_progress.setProgress(Integer.parseInt(overdue_action_items.isEmpty() ? "0" : overdue_action_items));
        tv_overdue_progress_percentage.setText(overdue_action_items.isEmpty() ? "0" : overdue_action_items);

        // Runs last, after the schedule labels above are set.
        totalCallsGraph();
    }

    /**
     * Loads on every visible hint while the fragment is added. Before it is added, only the flag
     * is stored, and onCreateView starts the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser && isAdded()) {
            dashboardDetailsNew();
            isLoaded = true;
        }
    }
}
