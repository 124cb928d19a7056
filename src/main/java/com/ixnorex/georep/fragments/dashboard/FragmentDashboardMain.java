/*
 * Drives a dashboard tab. It reads the user, feature flags and any open location check-in from
 * shared preferences, then binds the counters, progress bars and cards. Figures are shown first
 * from a local preference cache and then from a POST response, which overwrites both the fields
 * and that cache before updateUI redraws. It also runs an elapsed-time display for an open
 * check-in, a Start/End My Day toggle whose persisted label doubles as its state, an optional
 * odometer dialog, a nightly repeating alarm, a card carousel with a dot indicator, and a filter
 * bottom sheet whose choices are read through the four getters. Loading starts from onCreateView
 * or setUserVisibleHint once the fragment is visible. getSharedPrefs must run before initViews,
 * because the view setup uses the preference objects it assigns.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.ClientUsers;
import com.ixnorex.georep.R;
import com.ixnorex.georep.WakeLocker;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationInformationActivity;
import com.ixnorex.georep.activity.StockControlModuleActivity;
import com.ixnorex.georep.adapter.dashboard.CardsSliderAdapter;
import com.ixnorex.georep.components.AlarmReciever;
import com.ixnorex.georep.components.CustomViewPager;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are changed on the main thread. Volley delivers its callbacks there, and the timer
 * task passes its work to runOnUiThread, so the counters and metric strings need no locking.
 */
public class FragmentDashboardMain extends Fragment {
    static Context mContext;
    /**
     * sharedprefs is the main app store for user id, client id and feature flags. settings is a
     * separate store named "PREFS_NAME" that holds the day-button label under "key", the "broad"
     * marker and the START_KM/END_KM odometer readings. editor is the single editor for settings,
     * reused by every method that writes those keys.
     */
    SharedPreferences sharedprefs;
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    /**
     * Read with a default of 0 when the key is absent. user_id is sent as the "user_id" parameter
     * of every request this fragment makes.
     */
    int user_id;
    int location_id = 0;
    int client_id;
    /**
     * The literal "0000-00-00 00:00:00" in check_out_time marks a check-in that is still open.
     * These initial values are replaced in getSharedPrefs, where a missing key yields "", which
     * does not equal the marker.
     */
    private String check_in_time = "";
    private String check_out_time = "0000-00-00 00:00:00";
    /**
     * ringfence and type are only refreshed from the check-out store after a successful dashboard
     * response.
     */
    private String ringfence = "";
    private String type;

    LinearLayout ll_id_syncall;
    /**
     * getVal holds the last label read from settings "key", and broadVal holds the last "broad"
     * value, both read in dayClick.
     */
    String getVal;
    String broadVal;
    /**
     * Only one timer is kept. showCheckoutView cancels the old one before scheduling a new one,
     * and onDestroy cancels it, so two tasks never advance the shared counters at once.
     */
    Timer t;
    TextView tv_id_current_call_new;
    /**
     * isVisibleToUser records the last visibility hint so onCreateView can load data if the hint
     * came first. isLoaded is reset in initViews so that a rebuilt view loads again.
     */
    private boolean isVisibleToUser = false;
    private boolean isLoaded = false;
    Typeface headerTypeface;
    Typeface semiBoldTf;
    Typeface sansLight;
    Typeface gilroyBoldTypeface;
    Typeface gilroyMediumTypeface;
    CardView cv_id_checkoutview, cv_id_checkoutview_new;
    CardsSliderAdapter cardsSliderAdapter;
    /**
     * One dot TextView per carousel page. The array is sized from fragments in dotsIndicator and
     * recoloured by selectDot.
     */
    TextView[] dots;
    TextView tv_id_current_call_text, tv_id_checked_in_location, tv_id_checked_time, tv_id_timer_new, tv_id_schedule_call_heading, tv_id_sched_total, tv_id_sched_completed, tv_id_sched_additional,
            tv_id_sched_total_value, tv_id_sched_completed_val, tv_id_sched_additional_value, tv_id_performance_heading, tv_id_hi5_heading, tv_id_sales_heading,
            tv_id_returns_heading, tv_id_last_sync_date, tv_hi_progress_percentage, tv_id_sales_percentage, tv_id_returns_percentage;

    Button btn_id_checkout, btn_id_checkout_new;
    /**
     * Last GPS fix. If permission is missing or no location is available, these keep their
     * previous values (0.0 before any fix), and those values are still sent with the day requests.
     */
    double latitude;
    double longitude;
    CalanderSyncModel calanderSyncModel;

    GPSTracker gps;
    /**
     * Shared by setAlarm, which creates it, and cancelAlarm, which cancels the alarm tied to it.
     */
    private PendingIntent pendingIntent;
    ImageView iv_id_sync_loader;
    /**
     * Feature flags from the main store. Odometer entry turns on only when its value equals 1,
     * while the hi5 performance page is added for any non-zero value.
     */
    int enable_odometer_reading = 0;
    int danEdgeDashboardStatus = 0;
    int enable_hi5_dashboard = 0;
    int enable_action_items = 0;
    private String location_name = "";
    Button StartMyDay;

    /**
     * Elapsed time since check-in. showCheckoutView seeds these from the clock difference, and the
     * timer task advances them once per second with carry from seconds into minutes and minutes
     * into hours.
     */
    long seconds = 0, minutes = 0, hours = 0;
    /**
     * Current filter choices. An empty string means no filter. The user filter holds a user id as
     * text, not a name.
     */
    String selectedRegionFilter = "";
    String selectedGroupFilter = "";
    String selectedManagerFilter = "";
    String selectedUserFilter = "";
    /**
     * Created lazily, either when the filter response arrives or on the first openBottomSheet.
     * While it is null, activityCustomCardCarousel requests the filter lists again.
     */
    BottomSheetDialog bottomSheetDialog;

    /**
     * Odometer readings typed in the day dialog. Both stay "" when odometer entry is off, and that
     * empty value is then sent as the km parameter.
     */
    String startKmReading = "";
    String endKmReading = "";

    /**
     * Option lists for the four filter spinners. getFilterData fills them, and bottomSheetView
     * inserts a placeholder entry at index 0 of the group, manager and user lists.
     */
    ArrayList<ClientUsers> users;
    ArrayList<String> regionFilters;
    ArrayList<String> groupFilters;
    ArrayList<String> managerFilters;

    public FragmentDashboardMain() {
    }

    /**
     * Carousel pages in display order. Its size also sets the number of indicator dots.
     */
    ArrayList<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_dashboard_main, container, false);
        // Must come before initViews, which uses settings, editor and sharedprefs through dayClick
        // and setupStockControlModule.
        getSharedPrefs();
        initViews(view);
        // Covers a visibility hint that arrived before the view existed: setUserVisibleHint only
        // loads when the fragment is added, so loading is done here once the views are bound.
        if (isVisibleToUser && !isLoaded) {
            showCheckoutView();
            dashboardDetailsNew();
            isLoaded = true;
        }
        return view;
    }

    private void getSharedPrefs() {
        // Main app store, keyed by the app name constant, holding user identity and the dashboard
        // feature switches.
        sharedprefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedprefs.getInt("id", 0);
        client_id = sharedprefs.getInt("client_id", 0);
        enable_odometer_reading = sharedprefs.getInt("ENABLE_ODOMETER_READING", 0);
        danEdgeDashboardStatus = sharedprefs.getInt("DANEDGE_SALESDASHBOARD", 0);
        enable_hi5_dashboard = sharedprefs.getInt("ENABLE_HI5_DASHBOARD", 0);
        enable_action_items = sharedprefs.getInt("ENABLE_ACTION_ITEMS", 0);
        // A separate store describing the current location visit. parseDashBoardData rewrites or
        // clears it, and other screens may read it too.
        SharedPreferences locationSharedPrefs = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = locationSharedPrefs.getInt("location_id", 0);
        check_in_time = locationSharedPrefs.getString("check_in_time", "");
        // The default here is "", not the open-check-in marker, so a missing key means no open
        // visit for showCheckoutView.
        check_out_time = locationSharedPrefs.getString("check_out_time", "");
        location_name = locationSharedPrefs.getString("location_name", "");
        //To save start my day view status in shared pref
        settings = getActivity().getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
    }

    private void initViews(View view) {
        // Reset so that a view rebuilt after onDestroyView loads data again through the check in
        // onCreateView.
        isLoaded = false;
        calanderSyncModel = new CalanderSyncModel(getActivity());
        // Typefaces are loaded from the asset files named here on each view creation, and all must
        // be set before the card helpers below apply them.
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        sansLight = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
        gilroyBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Bold.ttf");
        gilroyMediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Medium.ttf");
        StartMyDay = view.findViewById(R.id.start_my_day);
        ll_id_leaderboard = view.findViewById(R.id.ll_id_leaderboard);
        ll_id_action_items = view.findViewById(R.id.ll_id_action_items);
        pb_id_sr_progressBar = view.findViewById(R.id.pb_id_sr_progressBar);
        tv_id_sr_progress_percentage = view.findViewById(R.id.tv_id_sr_progress_percentage);
        cv_id_checkoutview = view.findViewById(R.id.cv_id_checkoutview);
        // The older check-out card stays hidden. showCheckoutView only reveals
        // cv_id_checkoutview_new.
        cv_id_checkoutview.setVisibility(View.GONE);

        tv_id_current_call_text = view.findViewById(R.id.tv_id_current_call_text);
        tv_id_checked_in_location = view.findViewById(R.id.tv_id_checked_in_location);
        tv_id_checked_time = view.findViewById(R.id.tv_id_checked_time);
        tv_id_schedule_call_heading = view.findViewById(R.id.tv_id_schedule_call_heading);
        tv_id_sched_total = view.findViewById(R.id.tv_id_sched_total);
        tv_id_sched_completed = view.findViewById(R.id.tv_id_sched_completed);
        tv_id_sched_additional = view.findViewById(R.id.tv_id_sched_additional);
        tv_id_sched_total_value = view.findViewById(R.id.tv_id_sched_total_value);
        tv_id_sched_completed_val = view.findViewById(R.id.tv_id_sched_completed_val);
        tv_id_sched_additional_value = view.findViewById(R.id.tv_id_sched_additional_value);
        tv_id_activity_header = view.findViewById(R.id.tv_id_activity_header);
        tv_id_act_tasks_heading = view.findViewById(R.id.tv_id_act_tasks_heading);
        tv_id_act_forms_heading = view.findViewById(R.id.tv_id_act_forms_heading);
        tv_id_act_orders_heading = view.findViewById(R.id.tv_id_act_orders_heading);
        tv_id_act_tasks_value = view.findViewById(R.id.tv_id_act_tasks_value);
        tv_id_act_forms_value = view.findViewById(R.id.tv_id_act_forms_value);
        tv_id_act_orders_value = view.findViewById(R.id.tv_id_act_orders_value);
        tv_id_sr_progress_percentage = view.findViewById(R.id.tv_id_sr_progress_percentage);
        tv_id_sr_heading = view.findViewById(R.id.tv_id_sr_heading);

        tv_id_action_items_heading = view.findViewById(R.id.tv_id_action_items_heading);
        tv_id_act_itm_current_heading = view.findViewById(R.id.tv_id_act_itm_current_heading);
        tv_id_act_itm_overdue_heading = view.findViewById(R.id.tv_id_act_itm_overdue_heading);
        tv_id_act_itm_current_value = view.findViewById(R.id.tv_id_act_itm_current_value);
        tv_id_act_itm_overdue_value = view.findViewById(R.id.tv_id_act_itm_overdue_value);
        // Both action-item counters jump to the action items tab. The cast means the host activity
        // must be a DashBoardWithTabsActivity, otherwise the click throws ClassCastException.
        tv_id_act_itm_current_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashBoardWithTabsActivity) getActivity()).moveToActionItemsTab();
            }
        });
        tv_id_act_itm_overdue_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashBoardWithTabsActivity) getActivity()).moveToActionItemsTab();
            }
        });

        tv_id_performance_heading = view.findViewById(R.id.tv_id_performance_heading);
        tv_id_leaderboard_heading = view.findViewById(R.id.tv_id_leaderboard_heading);
        // Only the label prefix is fixed here. updateUI writes the position into the separate
        // value view.
        tv_id_leaderboard_heading.setText("Position # ");
        tv_id_leaderboard_value = view.findViewById(R.id.tv_id_leaderboard_value);

        tv_id_hi5_heading = view.findViewById(R.id.tv_id_hi5_heading);
        tv_id_sales_heading = view.findViewById(R.id.tv_id_sales_heading);
        tv_id_returns_heading = view.findViewById(R.id.tv_id_returns_heading);
        tv_hi_progress_percentage = view.findViewById(R.id.tv_hi_progress_percentage);
        tv_id_sales_percentage = view.findViewById(R.id.tv_id_sales_percentage);
        tv_id_returns_percentage = view.findViewById(R.id.tv_id_returns_percentage);
        ll_id_returns_view = view.findViewById(R.id.ll_id_returns_view);

        pb_id_hi5_progress = view.findViewById(R.id.pb_id_hi5_progress);
        pb_id_sales_progress = view.findViewById(R.id.pb_id_sales_progress);
        pb_id_returns_progress = view.findViewById(R.id.pb_id_returns_progress);

        iv_id_performance_image = view.findViewById(R.id.iv_id_performance_image);
        // Hidden until updateUI finds one of the four known performance tiers.
        iv_id_performance_image.setVisibility(View.GONE);

        tv_id_current_call_text.setTypeface(semiBoldTf);
        tv_id_schedule_call_heading.setTypeface(semiBoldTf);
        tv_id_sched_total.setTypeface(semiBoldTf);
        tv_id_sched_completed.setTypeface(semiBoldTf);
        tv_id_sched_additional.setTypeface(semiBoldTf);

        tv_id_activity_header.setTypeface(semiBoldTf);
        tv_id_act_tasks_heading.setTypeface(semiBoldTf);
        tv_id_act_forms_heading.setTypeface(semiBoldTf);
        tv_id_act_orders_heading.setTypeface(semiBoldTf);

        tv_id_sr_heading.setTypeface(semiBoldTf);
        tv_id_action_items_heading.setTypeface(semiBoldTf);
        tv_id_act_itm_current_heading.setTypeface(semiBoldTf);
        tv_id_act_itm_overdue_heading.setTypeface(semiBoldTf);

        tv_id_performance_heading.setTypeface(semiBoldTf);
        tv_id_leaderboard_heading.setTypeface(semiBoldTf);
        tv_id_hi5_heading.setTypeface(semiBoldTf);

        tv_id_sales_heading.setTypeface(semiBoldTf);
        tv_id_returns_heading.setTypeface(semiBoldTf);

        // Must run before updateLastSyncDateInUI and showCheckoutView, because those write into
        // tv_id_last_sync_date, tv_id_timer_new and tv_id_current_call_new, which these helpers
        // bind.
        syncAllCard(view);
        currentCallCard(view);

        iv_id_today_toggle = view.findViewById(R.id.iv_id_today_toggle);
        iv_id_week_toggle = view.findViewById(R.id.iv_id_week_toggle);

        // The two icons act as one toggle: the visible icon tells which period is shown. Tapping
        // the today icon switches the activity card to the week figures and reveals the week icon.
        iv_id_today_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_id_week_toggle.setVisibility(View.VISIBLE);
                iv_id_today_toggle.setVisibility(View.GONE);
                tv_id_act_tasks_value.setText(week_tasks_total.isEmpty() ? "0" : week_tasks_total);
                tv_id_act_forms_value.setText(week_forms_total.isEmpty() ? "0" : week_forms_total);
                tv_id_act_orders_value.setText(week_orders_total.isEmpty() ? "0" : week_orders_total);

                // Empty strings become "0" before Integer.parseInt, so the week strike rate must
                // otherwise be an integer string. The progress bar and the "%" label show the same
                // number.
                pb_id_sr_progressBar.setProgress(Integer.parseInt(week_strike_rate.isEmpty() ? "0" : week_strike_rate));
                tv_id_sr_progress_percentage.setText(String.valueOf(week_strike_rate.isEmpty() ? "0" : week_strike_rate) + "%");

            }
        });
        // The reverse switch: it restores today's tasks, forms, orders and strike rate from the
        // fields that updateUI also uses.
        iv_id_week_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_id_week_toggle.setVisibility(View.GONE);
                iv_id_today_toggle.setVisibility(View.VISIBLE);
                tv_id_act_tasks_value.setText(tasks_total.isEmpty() ? "0" : tasks_total);
                tv_id_act_forms_value.setText(forms_total.isEmpty() ? "0" : forms_total);
                tv_id_act_orders_value.setText(orders_total.isEmpty() ? "0" : orders_total);

                pb_id_sr_progressBar.setProgress(Integer.parseInt(strike_rate.isEmpty() ? "0" : strike_rate));
                tv_id_sr_progress_percentage.setText(String.valueOf(strike_rate.isEmpty() ? "0" : strike_rate) + "%");

            }
        });


        btn_id_checkout = view.findViewById(R.id.btn_id_checkout);
        btn_id_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the visit details screen and finishes the host activity, so Back does not
                // return to this dashboard.
                Intent intent = new Intent(getActivity(), LocationInformationActivity.class);
                startActivity(intent);
                getActivity().finish();

            }
        });

        // Shows the stored last-sync date straight away, before any sync runs.
        updateLastSyncDateInUI();
        ((DashBoardWithTabsActivity) getActivity()).setFragmentRefreshListener(new DashBoardWithTabsActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {
                CommonFunctions.clearLoadinAnimation(iv_id_sync_loader);
                try {
                    updateLastSyncDateInUI();
                } catch (Exception e) {

                }
            }
        });
        // The carousel also resets the filter lists and may start the filter request.
        activityCustomCardCarousel(view);
        // Restores the day button's label and click handling from settings.
        dayClick();

        setupStockControlModule(view);
    }


    // Current call card with the checkout button
    private void currentCallCard(View view) {
        // Hidden until showCheckoutView finds an open check-in.
        cv_id_checkoutview_new = view.findViewById(R.id.cv_id_checkoutview_new);
        cv_id_checkoutview_new.setVisibility(View.GONE);
        tv_id_current_call_new = view.findViewById(R.id.tv_id_current_call_new);
        tv_id_timer_new = view.findViewById(R.id.tv_id_timer_new);

        TextView tv_id_current_call_heading_popup = view.findViewById(R.id.tv_id_current_call_heading);
        tv_id_current_call_heading_popup.setTypeface(gilroyMediumTypeface);
        tv_id_timer_new.setTypeface(gilroyMediumTypeface);
        tv_id_current_call_new.setTypeface(gilroyBoldTypeface);

        btn_id_checkout_new = view.findViewById(R.id.btn_id_checkout_new);
        // Same navigation as the older check-out button: open the visit screen and finish the
        // host.
        btn_id_checkout_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Fragment", "onClick: ");
                Intent intent = new Intent(getActivity(), LocationInformationActivity.class);
                startActivity(intent);
                getActivity().finish();

            }
        });
        btn_id_checkout_new.setTypeface(semiBoldTf);

    }

    /**
     * Declared here but bound in initViews, so any use before initViews runs finds them null.
     */
    LinearLayout ll_id_returns_view, ll_id_leaderboard, ll_id_action_items;
    TextView tv_id_activity_header, tv_id_act_tasks_heading, tv_id_act_forms_heading, tv_id_act_orders_heading, tv_id_act_tasks_value, tv_id_act_forms_value, tv_id_act_orders_value,
            tv_id_sr_heading, tv_id_sr_progress_percentage, tv_id_action_items_heading, tv_id_act_itm_current_heading, tv_id_act_itm_overdue_heading, tv_id_act_itm_current_value,
            tv_id_act_itm_overdue_value, tv_id_leaderboard_heading, tv_id_leaderboard_value;

    ProgressBar pb_id_sr_progressBar, pb_id_hi5_progress, pb_id_sales_progress, pb_id_returns_progress;

    ImageView iv_id_performance_image, iv_id_week_toggle, iv_id_today_toggle;

    /**
     * Binds the sync card. The spinner is started here and by the click, and it is stopped only by
     * the host's refresh callback.
     */
    private void syncAllCard(View view) {
        ll_id_syncall = view.findViewById(R.id.ll_id_syncall);
        TextView tv_id_sync_all_heading_popup = view.findViewById(R.id.tv_id_sync_all_new);
        tv_id_last_sync_date = view.findViewById(R.id.tv_id_last_sync_date);
        iv_id_sync_loader = view.findViewById(R.id.iv_id_sync_loader);

        tv_id_sync_all_heading_popup.setTypeface(gilroyBoldTypeface);
        tv_id_last_sync_date.setTypeface(gilroyMediumTypeface);

        // Starts the spinner and hands the whole sync to the host activity. The result returns
        // through the FragmentRefreshListener set in initViews.
        ll_id_syncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.rotateLoading(iv_id_sync_loader, getActivity());
                ((DashBoardWithTabsActivity) getActivity()).syncAllMethod();

            }
        });
        // A sync may still be running when the view is recreated, so the spinner state is restored
        // from CommonFunctions rather than assumed idle.
        if (CommonFunctions.isSyncInProgress()) {
            CommonFunctions.rotateLoading(iv_id_sync_loader, getActivity());
        } else {
            CommonFunctions.clearLoadinAnimation(iv_id_sync_loader);
        }
    }

    /**
     * Builds the filter sheet from the four current option lists. It is normally called when the
     * filter response arrives, so it reflects whatever those lists hold at that moment.
     */
    private void bottomSheetView() {
        Typeface tfProdBold = Typeface.createFromAsset(getActivity().getAssets(), "ProductSans_Bold.ttf");
        Typeface tfProdLight = Typeface.createFromAsset(getActivity().getAssets(), "ProductSans_Regular.ttf");
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme);

        final View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.filters_bottom_sheet_dialog, null);

        TextView tvFilterHeading = sheetView.findViewById(R.id.tv_heading_applyfilter);
        tvFilterHeading.setTypeface(tfProdBold);
        TextView tvClear = sheetView.findViewById(R.id.tv_id_clear_filter);
        tvClear.setTypeface(tfProdLight);
        Button btnApply = sheetView.findViewById(R.id.btn_id_apply_filter);
        btnApply.setTypeface(gilroyBoldTypeface);


        final Spinner sp_id_filter_region = sheetView.findViewById(R.id.sp_id_filter_region);
        final Spinner sp_id_filter_group = sheetView.findViewById(R.id.sp_id_filter_group);
        final Spinner sp_id_filter_manager = sheetView.findViewById(R.id.sp_id_filter_manager);
        final Spinner sp_id_filter_user = sheetView.findViewById(R.id.sp_id_filter_user);

        // The region list is used as-is, with no placeholder, so index 0 is a real region.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, regionFilters);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_id_filter_region.setAdapter(dataAdapter);

        // Preselects the entry matching "National" in any letter case. The loop does not stop at
        // the first match, so if several match, the last one is selected.
        for (int i = 0; i < regionFilters.size(); i++) {
            if (regionFilters.get(i).equalsIgnoreCase("National")) {
                sp_id_filter_region.setSelection(i);
            }
        }

        // A region is recorded here only when the "National" entry is chosen. The displayed view,
        // child 0 of the spinner, is recoloured, set bold and given a " (Default)" suffix, while
        // the adapter item keeps its plain text.
        sp_id_filter_region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (regionFilters.get(i).equalsIgnoreCase("National")) {
                    TextView tv_spinner_item = ((TextView) adapterView.getChildAt(0));
                    tv_spinner_item.setTextColor(getResources().getColor(R.color.primary));
                    tv_spinner_item.setTypeface(gilroyBoldTypeface);
                    tv_spinner_item.setText(tv_spinner_item.getText() + " (Default)");
                    selectedRegionFilter = regionFilters.get(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Inserting at index 0 changes the shared list itself. The apply handler treats position 0
        // as "no group".
        groupFilters.add(0, "Select Group");
        ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, groupFilters);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_id_filter_group.setAdapter(groupAdapter);

        sp_id_filter_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same placeholder scheme as groups: position 0 means "no manager".
        managerFilters.add(0, "Select Manager");
        ArrayAdapter<String> managerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, managerFilters);
        managerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_id_filter_manager.setAdapter(managerAdapter);

        sp_id_filter_manager.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A placeholder user with id 0 at position 0. ArrayAdapter shows each entry through its
        // toString.
        users.add(0, new ClientUsers(0, "Select User", ""));
        ArrayAdapter<ClientUsers> userAdapter = new ArrayAdapter<ClientUsers>(getActivity(), android.R.layout.simple_spinner_item, users);
        userAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_id_filter_user.setAdapter(userAdapter);

        sp_id_filter_user.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Clear empties all four filter strings, moves each spinner back to position 0 and
        // notifies the carousel adapter before closing the sheet.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedUserFilter = "";
                selectedGroupFilter = "";
                selectedManagerFilter = "";
                selectedRegionFilter = "";

                sp_id_filter_region.setSelection(0);
                sp_id_filter_group.setSelection(0);
                sp_id_filter_manager.setSelection(0);
                sp_id_filter_user.setSelection(0);
                cardsSliderAdapter.notifyDataSetChanged();

                bottomSheetDialog.dismiss();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The region always takes the selected text. If the spinner showed the "(Default)"
                // label, the value comes from the adapter item, not the decorated view.
                // An empty region list leaves no selected item, so the region filter is cleared.
                selectedRegionFilter = sp_id_filter_region.getSelectedItem() != null ?
                        sp_id_filter_region.getSelectedItem().toString() : "";
                // Position 0 is the placeholder, so it maps to "". For example, with groupFilters
                // ["Select Group", "North"] and index 1 selected, the filter becomes "North".
                selectedGroupFilter = sp_id_filter_group.getSelectedItem() != null &&
                        sp_id_filter_group.getSelectedItemPosition() != 0 ?
                        sp_id_filter_group.getSelectedItem().toString() : "";
                selectedManagerFilter = sp_id_filter_manager.getSelectedItem() != null &&
                        sp_id_filter_manager.getSelectedItemPosition() != 0 ?
                        sp_id_filter_manager.getSelectedItem().toString() : "";
                // Stores the chosen user's numeric id as text. For example, a ClientUsers entry
                // with id 42 gives "42", and the placeholder at position 0 gives "".
                selectedUserFilter = sp_id_filter_user.getSelectedItemPosition() != 0 ? String.valueOf(((ClientUsers) sp_id_filter_user.getSelectedItem()).getUser_id()) : "";
                bottomSheetDialog.dismiss();
                Log.d("Dash", "getCardSellInData: " + selectedRegionFilter + "" + selectedGroupFilter + "" + selectedManagerFilter + "" + selectedUserFilter);
                // Runs after the four fields are set, so the notified adapter sees the new values
                // through the getters.
                cardsSliderAdapter.notifyDataSetChanged();
            }
        });

        // The content view is set last, after all listeners are attached to the inflated sheet.
        bottomSheetDialog.setContentView(sheetView);

    }

    /**
     * Reuses the sheet when it exists. Otherwise it builds one from the current lists, which may
     * still be empty if the filter response has not arrived.
     */
    public void openBottomSheet() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        } else {
            bottomSheetView();
            bottomSheetDialog.show();
        }
    }

    /**
     * Each view creation starts with fresh, empty filter lists. Filters are only requested when no
     * sheet exists yet, and the request's response builds the sheet.
     */
    private void activityCustomCardCarousel(View view) {
        users = new ArrayList<>();
        regionFilters = new ArrayList<>();
        groupFilters = new ArrayList<>();
        managerFilters = new ArrayList<>();
        if (bottomSheetDialog == null) {
            getFilterData();
        }
        fragments = new ArrayList<>();
        CustomViewPager viewPager = view.findViewById(R.id.viewpager_fragment);
        // When this client data flag equals "1", six extra report pages come first in the
        // carousel. The lookup result must not be null, because equals is called on it.
        if (CommonFunctions.getClientDataFieldValueWithKey(getActivity(), "enable_lindt_dashboard").equals("1")) {
            Fragment cardSellInFragment = new CardSellInFragment("dashboard");
            Fragment cardSellOutFragment = new CardSellOutFragment("dashboard");
            Fragment pricingTrackingFragment = new PricingTrackingDashFragment("dashboard");
            Fragment festivalFragment = new FestivalDashFragment("dashboard");
            Fragment innovationFragment = new InnovationDashFragment("dashboard");
            Fragment mobilityFragment = new MobilityDashFragment("dashboard");
            fragments.add(cardSellInFragment);
            fragments.add(cardSellOutFragment);
            fragments.add(pricingTrackingFragment);
            fragments.add(festivalFragment);
            fragments.add(innovationFragment);
            fragments.add(mobilityFragment);
        }
        // The multi-info page is always present and the performance page is optional. The page
        // count is therefore 1, 2, 7 or 8; for example, with the flag on and hi5 enabled there are
        // 6 + 1 + 1 = 8 pages and 8 dots.
        Fragment multiInfoFragment = new CardMultiInfoFragment();
        fragments.add(multiInfoFragment);
        if (enable_hi5_dashboard != 0) {
            Fragment cardPerformanceFragment = new CardPerformanceFragment();
            fragments.add(cardPerformanceFragment);
        }
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        cardsSliderAdapter = new CardsSliderAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(cardsSliderAdapter);
        LinearLayout llDotsContainer = view.findViewById(R.id.ll_id_dots_container);
        // Dots are built before the first one is highlighted. An exception from selectDot is
        // swallowed, leaving the dots uncoloured.
        dotsIndicator(llDotsContainer);

        try {
            selectDot(0);
        } catch (Exception e) {

        }
        ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Keeps the highlighted dot in step with the page the user settles on.
            @Override
            public void onPageSelected(int i) {
                selectDot(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

    }

    /**
     * Colours only the dot at pos with the app colour and every other dot with the light text
     * colour. A pos outside the array leaves all dots light.
     */
    private void selectDot(int pos) {
        for (int i = 0; i < dots.length; i++) {
            if (pos == i) {
                dots[i].setTextColor(
                        getActivity().getResources().getColor(R.color.background_color_as_app_color));
            } else {
                dots[i].setTextColor(
                        getActivity().getResources().getColor(R.color.newdash_text_color_light));
            }
        }
    }

    /**
     * Adds one bullet character per page to the container, at 14sp with 5px padding on each side.
     * It does not clear the container first.
     */
    private void dotsIndicator(LinearLayout llDotsContainer) {
        dots = new TextView[fragments.size()];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            dots[i].setText(Html.fromHtml("&#9679;"));
            dots[i].setTextSize(14);
            dots[i].setPadding(5, 0, 5, 0);
            llDotsContainer.addView(dots[i]);
        }
    }

    /**
     * Reads the stored last sync time, reformats it from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy"
     * via TimeManager, and prefixes the label text.
     */
    private void updateLastSyncDateInUI() {
        String lastDate = new LastSyncDbModel(getActivity()).getLastSyncAllCartLocationsDb();
        Log.d("Fragment", "initViews: " + lastDate);
        String dateAndTime = TimeManager.getDateWithRequiredFormat(lastDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        tv_id_last_sync_date.setText("Last date Synced " + dateAndTime);
    }

    /**
     * Shows the running-visit card only when check-out still holds the open marker and a check-in
     * time exists. It then seeds the elapsed counters and starts a one-second timer that keeps the
     * display current.
     */
    private void showCheckoutView() {
        if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
            cv_id_checkoutview_new.setVisibility(View.VISIBLE);
            tv_id_checked_in_location.setText(location_name);
            tv_id_current_call_new.setText(location_name);
            tv_id_checked_time.setText(check_in_time);
            tv_id_timer_new.setText(check_in_time);
            // The current wall-clock time is formatted in this fixed zone and then re-parsed with
            // the device-zone parser, like check_in_time. The subtraction therefore compares two
            // wall-clock readings as if both were taken in that zone.
            String CurrentTimeZone = "Africa/Johannesburg";
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            inputDateFormat.setTimeZone(TimeZone.getTimeZone(CurrentTimeZone));
            SimpleDateFormat requireddateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDate = inputDateFormat.format(new Date());
            Date start = null;
            Date end = null;
            try {
                // If either parse fails, the exception is only printed, and the date stays null
                // for the subtraction below.
                start = requireddateFormat.parse(check_in_time);
                end = requireddateFormat.parse(currentDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Splits the millisecond difference into units and folds whole days into hours. For
            // example, 93,784,000 ms gives seconds 4, minutes 3, hours 2 and days 1, so hours
            // becomes 26.
            long difference = end.getTime() - start.getTime();
            seconds = (difference / 1000) % 60;
            minutes = (difference / (1000 * 60)) % 60;
            hours = (difference / (1000 * 60 * 60)) % 24;
            long days = (difference / (1000 * 60 * 60 * 24));
            if (days > 0) {
                hours = hours + days * 24;
            }

            // Cancels any earlier timer so that repeated calls do not stack tasks that each
            // advance the shared counters.
            if (t != null) {
                t.cancel();
                t = null;
            }
            t = new Timer();
            // Starts with no delay and repeats every 1000 ms. Each tick is skipped once the
            // fragment has no activity, and otherwise runs on the UI thread because it touches
            // views.
            t.scheduleAtFixedRate(
                    new TimerTask() {
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each tick shows the current value first and then
                                        // advances it, so the first tick displays exactly the
                                        // elapsed time computed above. Hours are omitted from the
                                        // text while they are zero.
                                        if (hours > 0) {
                                            tv_id_checked_time.setText(String.valueOf(hours) + "hrs " + String.valueOf(minutes) + "min " + String.valueOf(seconds) + "sec");
                                            tv_id_timer_new.setText(String.valueOf(hours) + "h " + String.valueOf(minutes) + "min " + String.valueOf(seconds) + " sec");
                                        } else {
                                            tv_id_checked_time.setText(String.valueOf(minutes) + "min " + String.valueOf(seconds) + "sec");
                                            tv_id_timer_new.setText(String.valueOf(minutes) + "min " + String.valueOf(seconds) + " sec");
                                        }
                                        seconds++;
                                        // Seconds carry into minutes. For example, after showing
                                        // 59 sec, seconds becomes 60, is reset to 0, minutes goes
                                        // up by one, and the text is rewritten at once.
                                        if (seconds >= 60) {
                                            seconds = 0;
                                            minutes++;
                                            if (hours > 0) {
                                                tv_id_checked_time.setText(String.valueOf(hours) + "hrs " + String.valueOf(minutes) + "min " + String.valueOf(seconds) + "sec");
                                                tv_id_timer_new.setText(String.valueOf(hours) + "h " + String.valueOf(minutes) + "min " + String.valueOf(seconds) + " sec");
                                            } else {
                                                tv_id_checked_time.setText(String.valueOf(minutes) + "min " + String.valueOf(seconds) + "sec");
                                                tv_id_timer_new.setText(String.valueOf(minutes) + "min " + String.valueOf(seconds) + " sec");
                                            }

                                            // Minutes carry into hours the same way. At that point
                                            // hours is at least 1, so the longer format is used.
                                            if (minutes >= 60) {
                                                minutes = 0;
                                                hours++;
                                                if (hours > 0) {
                                                    tv_id_checked_time.setText(String.valueOf(hours) + "hrs " + String.valueOf(minutes) + "min " + String.valueOf(seconds) + "sec");
                                                    tv_id_timer_new.setText(String.valueOf(hours) + "h " + String.valueOf(minutes) + "min " + String.valueOf(seconds) + " sec");
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }, 0, 1000);

        }
    }

    // Odometer reading dialog shown when starting or ending the day
    private void showDayClickDialog() {
        // Collects odometer readings before the day is toggled. The start field is prefilled from
        // the saved START_KM, so a morning reading reappears when the day is ended, and the cursor
        // is placed after it.
        final Dialog dayDialog = new Dialog(getContext());
        dayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dayDialog.setCanceledOnTouchOutside(false);
        dayDialog.setContentView(R.layout.dialog_start_my_day);
        TextView tv_id_close = dayDialog.findViewById(R.id.tv_id_close);
        TextView tv_id_heading_text = dayDialog.findViewById(R.id.tv_id_heading_text);
        TextView tv_id_start_reading = dayDialog.findViewById(R.id.tv_id_start_reading);
        TextView tv_id_end_reading = dayDialog.findViewById(R.id.tv_id_end_reading);
        final EditText et_id_start_reading = dayDialog.findViewById(R.id.et_id_start_reading);
        final EditText et_id_end_reading = dayDialog.findViewById(R.id.et_id_end_reading);
        et_id_start_reading.setText(settings.getString("START_KM", ""));
        et_id_start_reading.setSelection(et_id_start_reading.getText().toString().length());
        tv_id_close.setTypeface(headerTypeface);
        tv_id_heading_text.setTypeface(headerTypeface);
        tv_id_start_reading.setTypeface(semiBoldTf);
        tv_id_end_reading.setTypeface(semiBoldTf);
        et_id_start_reading.setTypeface(semiBoldTf);
        et_id_end_reading.setTypeface(semiBoldTf);
        Button btn_id_save_day = dayDialog.findViewById(R.id.btn_id_save_day);
        btn_id_save_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both readings go into fields used by the request parameters and are committed
                // synchronously to settings before the toggle runs. The dialog closes only after
                // the toggle has started.
                startKmReading = et_id_start_reading.getText().toString();
                endKmReading = et_id_end_reading.getText().toString();
                editor.putString("START_KM", startKmReading);
                editor.putString("END_KM", endKmReading);
                editor.commit();
                startAndEndMyDayFunction();
                dayDialog.dismiss();
            }
        });
        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayDialog.dismiss();
            }
        });
        // Requests 95% of the screen width; for example, a 1080px wide screen gives 1026px.
        WindowManager.LayoutParams layoutParams = dayDialog.getWindow().getAttributes();
        int width = CommonFunctions.getDeviceMetrics(getContext()).widthPixels;
        layoutParams.width = (int) (width * 0.95);
        dayDialog.show();

    }


    @Override
    public void onDestroy() {
        // Stops the elapsed timer and releases the GPS tracker if one was created, so neither
        // outlives the fragment.
        super.onDestroy();
        if (t != null) {
            t.cancel();
        }
        if (gps != null) {
            gps.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates only exist after startMyDay or endMyDay created a tracker. They are
        // paused and resumed with the fragment.
        if (gps != null) {
            gps.pauseLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gps != null) {
            gps.resumeLocationUpdates();
        }
    }


    public void startMyDay() {
        // Without fine-location permission it only requests it, with request code 10. The code
        // still continues to the network step below, sending whatever coordinates the fields
        // already hold.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            gps = new GPSTracker(getContext(), getActivity());
            // A tracker is created on each call. When it cannot get a location it shows the
            // settings prompt, and the coordinates stay unchanged.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                Log.e("latLong: ", "" + latitude + longitude);
            } else {
                gps.showSettingsAlert();
            }
        }
        // Checked again here even though startAndEndMyDayFunction checked it, so this path also
        // covers a connection lost in between.
        if (NetworkHandler.isNetworkToggleOn(getContext())) {
            Log.e("latlong dash...", latitude + ".." + longitude);
            StringRequest StartMyDayReq = new StringRequest(Request.Method.POST, Constants.KStart_my_day_new, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("StartMyDay Response:", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only an explicit "fail" status shows an alert. Any other status is
                        // logged and ignored, and a body that is not JSON is only printed.
                        if (jsonObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
                            builder2.setMessage("Failed to get current location Please try again later!").setCancelable(false).setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                            AlertDialog alertalbe = builder2.create();
                            alertalbe.show();
                            Button bq = alertalbe.getButton(DialogInterface.BUTTON_POSITIVE);
                            bq.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("Error.Response", error.getMessage());

                }
            }) {
                // The parameters are built when Volley sends the request, so they carry the
                // coordinates and start reading as they are at that moment. Longitude goes under
                // the key "lan".
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));
                    params.put("start_reading_km", startKmReading);
                    return params;
                }
            };


            // Sent through the application-wide request queue, so the request does not depend on
            // this fragment staying attached.
            ApplicationController.getInstance().addToRequestQueue(StartMyDayReq);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("You are in offline mode.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alertalbe = builder.create();
            alertalbe.show();
            Button bq = alertalbe.getButton(DialogInterface.BUTTON_POSITIVE);
            bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Same location steps as startMyDay, but here the network check comes first, so offline use
     * shows only the alert and does not touch GPS.
     */
    public void endMyDay() {
        if (NetworkHandler.isNetworkToggleOn(getContext())) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
            } else {
                gps = new GPSTracker(getContext(), getActivity());
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("latLong: ", "" + latitude + longitude);
                } else {
                    gps.showSettingsAlert();
                }
            }
            Log.e("latlong dashend...", latitude + ".." + longitude);
            Log.e("calling alarm:", "kdsjfgkj");

            // The stored readings are cleared before sending, so the next day's dialog starts
            // empty. The endKmReading field still holds the value for the parameters.
            editor.putString("START_KM", "");
            editor.putString("END_KM", "");
            editor.commit();

            StringRequest EndMyDayReq = new StringRequest(Request.Method.POST, Constants.KEnd_my_day_new, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("EndMyDay Response:", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                        // These keys must all be present. If one is missing, getString throws, the
                        // JSONException is caught, and the fail alert below is not reached. The
                        // values themselves are not kept.
                        jsonObject.getString("end_latitude");
                        jsonObject.getString("end_logitude");
                        jsonObject.getString("type");
                        jsonObject.getString("total_distance");
                        Log.e("Total Distance: ", "total_distance");

                        if (status.equalsIgnoreCase("fail")) {
                            CommonFunctions.showAlertDialog(getContext(), "Failed to End My Day Please try again later!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("Error.Response", error.getMessage());

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));
                    // Sends the fixed type "End My Day" together with the end odometer reading.
                    params.put("type", "End My Day");
                    params.put("end_reading_km", endKmReading);
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(EndMyDayReq);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getContext().getResources().getString(R.string.message_offline_mode)).setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alertalbe = builder.create();
            alertalbe.show();
            Button bq = alertalbe.getButton(DialogInterface.BUTTON_POSITIVE);
            bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Restores the day toggle from settings and attaches its click handler. It runs once per view
     * creation from initViews.
     */
    public void dayClick() {

        try {
            // If a "broad" value exists, it is reset to "Start" so it is acted on only once. A
            // previous value of "End" ends the day immediately.
            if (settings.contains("broad")) {
                broadVal = settings.getString("broad", "nope");
                editor.commit();
                editor.putString("broad", "Start");
                editor.commit();
                if (broadVal != null && broadVal.equals("End")) {
                    endMyDay();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        //Restore the saved start my day button state
        if (settings.contains("key")) {
            getVal = settings.getString("key", "get val");
            editor.commit();
            if (getVal != null) {
                if (getVal.equals("not defined")) {
                    StartMyDay.setText("Start My Day");
                    editor.putString("key", "Start My Day");
                    editor.commit();
                } else {
                    try {
                        StartMyDay.setText(getVal);
                        editor.putString("key", getVal);
                        editor.commit();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                StartMyDay.setText("Start My Day");
                editor.putString("key", "Start My Day");
                editor.commit();
            }
        }

        // The background is chosen from the label alone. A label that is neither of the two
        // phrases keeps the default background.
        if (StartMyDay.getText().toString().equals("End My Day")) {
            StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
        } else if (StartMyDay.getText().toString().equals("Start My Day")) {
            StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
        }
        StartMyDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When odometer entry is on, the dialog's save button performs the toggle.
                // Otherwise the toggle runs directly.
                if (enable_odometer_reading == 1) {
                    showDayClickDialog();
                } else {
                    startAndEndMyDayFunction();
                }

            }
        });
    }

    /**
     * The button label is the day state. "End My Day" means a day is running and a click ends it,
     * while any other label starts a day. The new label is saved to settings before the request,
     * so the stored state flips whether or not the server call succeeds.
     */
    private void startAndEndMyDayFunction() {

        // Check network connectivity
        if (NetworkHandler.isNetworkToggleOn(getContext())) {
            if (StartMyDay.getText().toString().equals("End My Day")) {
                StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
            } else if (StartMyDay.getText().toString().equals("Start My Day")) {
                // The nightly alarm is armed only when starting a day, before the label changes.
                setAlarm();
                Log.e("cal in end", "setAlarm in click");
                StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
            }
            // Any label other than "End My Day", even an unexpected one, falls into the start
            // branch.
            if (StartMyDay.getText().toString().equals("End My Day")) {
                StartMyDay.setText("Start My Day");
                StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                editor.putString("key", StartMyDay.getText().toString());
                editor.commit();

                endMyDay();
            } else {

                StartMyDay.setText("End My Day");
                StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                editor.putString("key", StartMyDay.getText().toString());
                editor.commit();
                startMyDay();
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getContext().getResources().getString(R.string.message_offline_mode)).setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alertalbe = builder.create();
            alertalbe.show();
            Button bq = alertalbe.getButton(DialogInterface.BUTTON_POSITIVE);
            bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Schedules AlarmReciever for 23:58:00 every day. It also registers the receiver below for the
     * "INTERNET_LOST" action on each call.
     */
    private void setAlarm() {
        getContext().registerReceiver(this.broadcastReceiver, new IntentFilter("INTERNET_LOST"));
        Intent alarmIntent = new Intent(getContext(), AlarmReciever.class);
        // Request code 0 and flags 0 identify this alarm. cancelAlarm removes the alarm that
        // matches this intent.
        pendingIntent = PendingIntent.getBroadcast(getContext(), 0, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        // Runs after pendingIntent is assigned, so any earlier alarm with a matching intent is
        // removed before the new one is set.
        cancelAlarm();
        Calendar calendar = Calendar.getInstance();
        Calendar cal = (Calendar) calendar.clone();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.format(cal.getTime());
        cal.setTimeInMillis(System.currentTimeMillis());
        // Targets 23:58:00 today. If that time has already passed, it moves to tomorrow; for
        // example, a call at 23:59 schedules the first run for 23:58 the next day.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 58);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (cal.compareTo(calendar) <= 0) {
            //Today Set time passed, count to tomorrow
            cal.add(Calendar.DATE, 1);

        }
        Log.e("yes calling", "yfie");
        // RTC_WAKEUP wakes the device at wall-clock time, and INTERVAL_DAY repeats the alarm every
        // 24 hours from the first run.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        WakeLocker.release();
    }


    /**
     * Its onReceive body is empty, so registering it has no effect on the screen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Cancels the alarm that matches the intent stored by setAlarm.
     */
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private void setupStockControlModule(View view) {
        LinearLayout llStockControlModule = view.findViewById(R.id.ll_id_stock_control_module);
        // A stored value of 0, or a missing key, hides the stock control module. Any other value
        // shows it.
        if (sharedprefs.getInt("SP_ENABLE_STOCK_CONTROL_MODULE", 0) == 0) {
            llStockControlModule.setVisibility(View.GONE);
        } else {
            llStockControlModule.setVisibility(View.VISIBLE);
        }
        Button btnStockControlModule = view.findViewById(R.id.btn_id_stock_control_module);
        btnStockControlModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes "sales_dashboard" as FROM_ACTIVITY to StockControlModuleActivity and
                // finishes the host, so Back does not return here.
                Intent i = new Intent(getActivity(), StockControlModuleActivity.class);
                i.putExtra("FROM_ACTIVITY", "sales_dashboard");
                startActivity(i);
                getActivity().finish();
            }
        });
    }

    /**
     * Metric values kept as strings, in the same form as they are cached. today and week totals
     * are held separately so the toggle icons can switch between them without a reload. hi5_change
     * holds the sales-versus-target figure.
     */
    String schedule_total = "0", schedule_completed = "0", schedule_additional = "0",
            tasks_total = "0", forms_total = "0", orders_total = "0", strike_rate = "0",
            week_tasks_total = "0", week_forms_total = "0", week_orders_total = "0",
            week_strike_rate = "0", hi5_percent = "0", hi5_change = "0", leaderboard_position = "",
            performance_status = "", returns_vs_target_month = "0",
            current_action_items="0",overdue_action_items="0";
    String[] todayActivity = {"0", "0", "0"};
    String[] weekActivity = {"0", "0", "0"};


    /**
     * Loads every metric from the cache written by parseDashBoardData, using the same keys with
     * "0" as the default, then redraws. It does nothing once the fragment has no context.
     */
    private void showDashBoardData() {
        if (getContext() == null)
            return;
        SharedPreferences dashboardSP = getContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        schedule_total = dashboardSP.getString("schedule_total", "0");
        schedule_completed = dashboardSP.getString("schedule_completed", "0");
        schedule_additional = dashboardSP.getString("schedule_additional", "0");
        tasks_total = dashboardSP.getString("tasks_total", "0");
        forms_total = dashboardSP.getString("forms_total", "0");
        orders_total = dashboardSP.getString("orders_total", "0");
        strike_rate = dashboardSP.getString("strike_rate", "0");
        week_tasks_total = dashboardSP.getString("week_tasks_total", "0");
        week_forms_total = dashboardSP.getString("week_forms_total", "0");
        week_orders_total = dashboardSP.getString("week_orders_total", "0");
        week_strike_rate = dashboardSP.getString("week_strike_rate", "0");
        hi5_percent = dashboardSP.getString("hi5_percent", "0");
        hi5_change = dashboardSP.getString("hi5_change", "0");
        leaderboard_position = dashboardSP.getString("leaderboard_position", "0");
        performance_status = dashboardSP.getString("performance_status", "0");
        returns_vs_target_month = dashboardSP.getString("returns_vs_target_month", "0");
        current_action_items = dashboardSP.getString("current_action_items", "0");
        overdue_action_items = dashboardSP.getString("overdue_action_items", "0");
        updateUI();
    }

    /**
     * Shows cached figures at once, then requests fresh ones. On a network error the cache is
     * shown again, and offline only the cache is used.
     */
    public void dashboardDetailsNew() {
        showDashBoardData();
        //server call for getting dashboard data
        if (NetworkHandler.isNetworkToggleOn(getContext())) {
            StringRequest dashboardDetailReq = new StringRequest(Request.Method.POST, Constants.Kdashboard_new, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("dashboard response..  ", response);
                    parseDashBoardData(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("Error.Response", error.getMessage());
                    showDashBoardData();
                }
            }) {
                // The request carries only the user id, and every figure comes back in one
                // response.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };


            ApplicationController.getInstance().addToRequestQueue(dashboardDetailReq);
        } else {
            showDashBoardData();
        }
    }

    /**
     * Updates fields and caches only when the status equals "success" in any letter case. A
     * JSONException at any point, such as a missing key, stops the rest of the method, including
     * the redraw.
     */
    private void parseDashBoardData(String response) {
        try {
            JSONObject dashDataObj = new JSONObject(response);
            if (dashDataObj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("success")) {
                schedule_total = CommonFunctions.validateAndReturnParamValue(dashDataObj, "schedule_total");
                schedule_completed = CommonFunctions.validateAndReturnParamValue(dashDataObj, "schedule_completed");
                schedule_additional = CommonFunctions.validateAndReturnParamValue(dashDataObj, "schedule_additional");
                tasks_total = CommonFunctions.validateAndReturnParamValue(dashDataObj, "tasks_total");
                forms_total = CommonFunctions.validateAndReturnParamValue(dashDataObj, "forms_total");
                orders_total = CommonFunctions.validateAndReturnParamValue(dashDataObj, "orders_total");
                // strike_rate is read as an int and turned back into text, so updateUI's
                // Integer.parseInt gets an integer string. Two fields are filled from differently
                // named keys: week_task_count gives week_tasks_total, and sales_vs_target_month
                // gives hi5_change.
                strike_rate = String.valueOf(dashDataObj.getInt("strike_rate"));
                week_tasks_total = CommonFunctions.validateAndReturnParamValue(dashDataObj, "week_task_count");
                week_forms_total = CommonFunctions.validateAndReturnParamValue(dashDataObj, "week_forms");
                week_orders_total = CommonFunctions.validateAndReturnParamValue(dashDataObj, "week_orders");
                week_strike_rate = CommonFunctions.validateAndReturnParamValue(dashDataObj, "week_strike_rate");
                hi5_percent = CommonFunctions.validateAndReturnParamValue(dashDataObj, "hi5_percent");
                hi5_change = CommonFunctions.validateAndReturnParamValue(dashDataObj, "sales_vs_target_month");
                leaderboard_position = CommonFunctions.validateAndReturnParamValue(dashDataObj, "leaderboard_position");
                performance_status = CommonFunctions.validateAndReturnParamValue(dashDataObj, "performance_status");
                returns_vs_target_month = CommonFunctions.validateAndReturnParamValue(dashDataObj, "returns_vs_target_month");
                current_action_items = CommonFunctions.validateAndReturnParamValue(dashDataObj, "current_action_items");
                overdue_action_items = CommonFunctions.validateAndReturnParamValue(dashDataObj, "overdue_action_items");
                //store
                if (getActivity() != null) {
                    SharedPreferences dashboardSP = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = dashboardSP.edit();
                    editor.putString("schedule_total", schedule_total);
                    editor.putString("schedule_completed", schedule_completed);
                    editor.putString("schedule_additional", schedule_additional);
                    editor.putString("tasks_total", tasks_total);
                    editor.putString("forms_total", forms_total);
                    editor.putString("orders_total", orders_total);
                    editor.putString("strike_rate", strike_rate);
                    editor.putString("week_tasks_total", week_tasks_total);
                    editor.putString("week_forms_total", week_forms_total);
                    editor.putString("week_orders_total", week_orders_total);
                    editor.putString("week_strike_rate", week_strike_rate);
                    editor.putString("hi5_percent", hi5_percent);
                    editor.putString("hi5_change", hi5_change);
                    editor.putString("returns_vs_target_month", returns_vs_target_month);
                    editor.putString("leaderboard_position", leaderboard_position);
                    editor.putString("performance_status", performance_status);
                    editor.putString("current_action_items", current_action_items);
                    editor.putString("overdue_action_items", overdue_action_items);
                    editor.commit();
                }
                // Reconciles the open visit with the server. The "location_id" object is required,
                // and its absence throws and skips the redraw.
                JSONObject location_id_object = dashDataObj.getJSONObject("location_id");
                String checkin_status = location_id_object.getString("checkin_status");
                // This branch runs only when local state records no open visit: check-out is not
                // the open marker and there is no check-in time.
                if (!check_out_time.equals("0000-00-00 00:00:00") && check_in_time.equals("")) {
                    if (checkin_status.equals("checkin")) {
                        String activity_id = location_id_object.getString("activity_id");
                        // When the server reports a check-in and the local calendar record for
                        // that activity still has no check-out, the server's visit is copied into
                        // the check-out store. The key spellings are kept because they are read
                        // back by name, for example "rigfence" below.
                        if (calanderSyncModel.getCheckOutTimeByActivityId(Integer.parseInt(activity_id)).equals("0000-00-00 00:00:00")) {
                            if (getActivity() != null) {
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("check_out_time", location_id_object.getString("check_out"));
                                editor.putString("check_in_time", location_id_object.getString("check_in"));
                                editor.putInt("location_id", Integer.parseInt(location_id_object.getString("location_id")));
                                editor.putString("rigfence", location_id_object.getString("Ringfence"));
                                editor.putString("type", "online");
                                editor.putInt("activity_id", Integer.parseInt(location_id_object.getString("activity_id")));
                                editor.putString("location_name", location_id_object.getString("location_name"));
                                editor.putString("adddress", location_id_object.getString("street_address"));
                                editor.putString("pincode", location_id_object.getString("pincode"));
                                editor.putString("city", location_id_object.getString("city"));
                                editor.putString("state", location_id_object.getString("state"));
                                editor.putString("country", location_id_object.getString("country"));
                                editor.putString("location_image", location_id_object.getString("location_image"));
                                editor.putString("group", location_id_object.getString("group"));
                                editor.putString("group_split", location_id_object.getString("group_split"));
                                editor.putString("custom_feild", location_id_object.getString("custom_field"));
                                editor.putString("price_list", location_id_object.getString("price_list"));
                                editor.commit();
                            }
                        }
                    } else {
                        if (getActivity() != null) {
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = sharedPreferences.edit();
                            editor1.clear();
                            editor1.commit();
                        }
                    }
                } else {
                    // When a local visit is already open, or the state is partial, only the type
                    // is marked "online".
                    if (getActivity() != null) {
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("type", "online");
                        editor.commit();
                    }
                }
                // Re-reads the visit fields from the store so they match what was just written or
                // cleared. The three counts are stored as ints in their own preferences store, and
                // each must be an integer string.
                if (getActivity() != null) {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                    check_out_time = sharedPreferences.getString("check_out_time", "");
                    location_id = sharedPreferences.getInt("location_id", 0);
                    check_in_time = sharedPreferences.getString("check_in_time", "");
                    ringfence = sharedPreferences.getString("rigfence", "");
                    type = sharedPreferences.getString("type", "");
                    location_name = sharedPreferences.getString("location_name", "");
                    SharedPreferences sharedPrefs = getActivity().getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPrefs.edit();
                    editor2.putInt("total_client_locations", Integer.parseInt(dashDataObj.getString("total_client_locations")));
                    editor2.putInt("checkin_comment_status", Integer.parseInt(dashDataObj.getString("checkin_comment_status")));
                    editor2.putInt("calendar_triangulation", Integer.parseInt(dashDataObj.getString("calendar_triangulation")));
                    editor2.commit();
                }
                updateUI();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the current fields into the views. It stops early when the activity is gone or
     * finishing, because the views may then no longer be usable.
     */
    private void updateUI() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Empty strings are shown as "0". Values fed to Integer.parseInt must be integer strings,
        // and empty maps to 0 first.
        tv_id_act_tasks_value.setText(tasks_total.isEmpty() ? "0" : tasks_total);
        tv_id_act_forms_value.setText(forms_total.isEmpty() ? "0" : forms_total);
        tv_id_act_orders_value.setText(orders_total.isEmpty() ? "0" : orders_total);
        tv_id_sched_total_value.setText(schedule_total.isEmpty() ? "0" : schedule_total);
        tv_id_sched_completed_val.setText(schedule_completed.isEmpty() ? "0" : schedule_completed);
        tv_id_sched_additional_value.setText(schedule_additional.isEmpty() ? "0" : schedule_additional);

        tv_id_act_itm_current_value.setText(current_action_items.isEmpty() ? "0" : current_action_items);
        tv_id_act_itm_overdue_value.setText(overdue_action_items.isEmpty() ? "0" : overdue_action_items);
        tv_id_checked_in_location.setText(location_name);

        pb_id_sr_progressBar.setProgress(Integer.parseInt(strike_rate.isEmpty() ? "0" : strike_rate));
        tv_id_sr_progress_percentage.setText(String.valueOf(strike_rate.isEmpty() ? "0" : strike_rate) + "%");

        tv_id_leaderboard_value.setText(leaderboard_position);
        pb_id_hi5_progress.setProgress(Integer.parseInt(hi5_percent.isEmpty() ? "0" : hi5_percent));
        tv_hi_progress_percentage.setText(String.valueOf(hi5_percent.isEmpty() ? "0" : hi5_percent) + "%");


        pb_id_sales_progress.setProgress(Integer.parseInt(hi5_change.isEmpty() ? "0" : hi5_change));
        tv_id_sales_percentage.setText(String.valueOf(hi5_change.isEmpty() ? "0" : hi5_change) + "%");

        // The same number drives the returns progress bar and its percentage label; for example,
        // "75" gives a bar at 75 and the text "75%".
        int retursnPrecntage = Integer.parseInt(returns_vs_target_month.isEmpty() ? "0" : returns_vs_target_month);
        pb_id_returns_progress.setProgress(retursnPrecntage);
        tv_id_returns_percentage.setText(String.valueOf(retursnPrecntage) + "%");
        // The tier name is matched in any letter case against four names, each with its own icon.
        // Any other status, including the "0" default, hides the image.
        if (performance_status.equalsIgnoreCase("platinum")) {
            iv_id_performance_image.setVisibility(View.VISIBLE);
            iv_id_performance_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.platinum_icon));

        } else if (performance_status.equalsIgnoreCase("gold")) {
            iv_id_performance_image.setVisibility(View.VISIBLE);
            iv_id_performance_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.gold_icon));

        } else if (performance_status.equalsIgnoreCase("silver")) {
            iv_id_performance_image.setVisibility(View.VISIBLE);
            iv_id_performance_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.silver_icon));

        } else if (performance_status.equalsIgnoreCase("bronze")) {
            iv_id_performance_image.setVisibility(View.VISIBLE);
            iv_id_performance_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.bronze_icon));
        } else {
            iv_id_performance_image.setVisibility(View.GONE);
        }
    }

    /**
     * Loads whenever the fragment becomes visible while added. isLoaded is set but not checked
     * here, so each time the tab is shown again the data is fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isAdded()) {
            showCheckoutView();
            dashboardDetailsNew();
            isLoaded = true;
        }
    }

    /**
     * Fetches the filter lists with the user id in the query string. On "success" it clears and
     * refills all four lists. The sheet is then built even if the status was not "success", in
     * which case it is built from the emptied lists.
     */
    public void getFilterData() {
        StringRequest sr = new StringRequest(Request.Method.GET, Constants.KgetFilters + "?user_id=" + user_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("filters:" + response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.getString("status").equalsIgnoreCase("success")) {
                        users.clear();
                        regionFilters.clear();
                        groupFilters.clear();
                        managerFilters.clear();
                        JSONObject filtersObject = responseObj.getJSONObject("filters");
                        JSONArray regionArray = filtersObject.getJSONArray("region");
                        JSONArray groupArray = filtersObject.getJSONArray("group");
                        JSONArray userArray = filtersObject.getJSONArray("user");
                        JSONArray managerArray = filtersObject.getJSONArray("manager");

                        for (int i = 0; i < managerArray.length(); i++) {
                            managerFilters.add(managerArray.getString(i));
                        }
                        for (int i = 0; i < userArray.length(); i++) {
                            JSONObject userObj = userArray.getJSONObject(i);
                            // Each user becomes a ClientUsers entry holding the numeric id and the
                            // username. The apply handler later reads the id back.
                            users.add(new ClientUsers(userObj.getInt("user_id"), userObj.getString("username"), ""));
                        }

                        for (int i = 0; i < regionArray.length(); i++) {
                            regionFilters.add(regionArray.getString(i));
                        }
                        for (int i = 0; i < groupArray.length(); i++) {
                            groupFilters.add(groupArray.getString(i));
                        }
                    }
                    bottomSheetView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CardSellIn", "onErrorResponse: " + error.toString());
            }
        });
        // The arguments are initial timeout 0 ms, one retry and a backoff multiplier of 1.0.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        ApplicationController.getInstance().addToRequestQueue(sr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns the region chosen in the filter sheet, or "" when none is set.
     */
    public String getSelectedRegionFilter() {
        return selectedRegionFilter;
    }

    /**
     * Returns the chosen group, or "" when the placeholder or nothing is selected.
     */
    public String getSelectedGroupFilter() {
        return selectedGroupFilter;
    }

    /**
     * Returns the chosen manager, or "" when the placeholder or nothing is selected.
     */
    public String getSelectedManagerFilter() {
        return selectedManagerFilter;
    }

    /**
     * Returns the selected user's id as text, or "" for the placeholder or a cleared filter.
     */
    public String getSelectedUserFilter() {
        return selectedUserFilter;
    }
}
