/*
 * Shows the task list screen. On creation it reads the signed-in user, check-in state and feature
 * flags from shared preferences, loads every stored task, sorts the tasks by name and filters them
 * in one of three modes chosen by Singleton.TaskPage, then binds the result to a ListView. Tapping
 * a task stamps its start time once and opens TaskActivity. A right-hand drawer grid and a bottom
 * bar route to other screens, and most of those routes are gated by an admin flag; unread general
 * notifications are shown one dialog at a time. A single static progressDialog is shared by the
 * question refresh, the content download, logout and the once-a-day sync that onResume runs
 * through doSync; whoever dismisses it also sets it to null so the next caller may create one.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.TaskAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the NetworkStateReceiver listener so the receiver registered in init can call
 * networkAvailable and networkUnavailable, which keep the online and offline toggle icons in step
 * with connectivity.
 */
public class TaskListActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Views inside the notification dialog. notificationDialog looks them up again on every new
     * Dialog it builds, so they always refer to the dialog currently being filled, not an earlier
     * one.
     */
    Button ok_button;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    TextView working_time_textview, customer_in_promo_textview, comments_in_promo_textview, group_textview, start_date_textview,
            pos_required_textview, end_date_textview, promotion_textview, general_textview, customer_in_account_textview,
            comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview;

    ImageView toggleOffline, toggleOnline, timerImage;
    /**
     * user_id and client_id come from the app preferences in init and are sent as form parameters
     * to the logout and sales dashboard endpoints. loop_id is overwritten with each notification
     * id read in notificationDialog.
     */
    int user_id, client_id, loop_id, location_id;
    /**
     * Copies of the check-out preferences read in init. The home button treats the user as checked
     * in when check_out_time is the all-zero timestamp and check_in_time is non-empty.
     */
    String check_out_time, check_in_time = "", ringfence, userType;

    String saleVNew;
    /**
     * Sales dashboard value passed to MenuClickOperation.navigateToDashBoard. The logo click and
     * the dashboard grid item refresh it from the "sale" key of settings; onBackPressed uses
     * whatever value it holds at that moment.
     */
    String SaleV;
    CartModel cart_model;
    /**
     * Group and group split of the checked-in location, read from the check-out preferences. In
     * the checked-in-location mode each one is matched against the task's own comma-separated
     * list.
     */
    String group = "";
    String group_split = "";
    Date updateTime, currentTime, updateDate, currentDate;
    Dialog myDialog;
    ListView lv;
    CurrencyModel currencyModel;
    /**
     * The currency symbol and tax percentage keep these defaults unless CurrencyModel returns
     * entries for the client; the symbol is prefixed to the outstanding amount in account
     * notifications.
     */
    ArrayList<String> currencyArray = new ArrayList<String>();
    String currency_symbol = "R";
    String tax_percentage = "0";
    /**
     * Index into nids of the next notification to show. It starts at 0, and notificationDialog
     * increments it after filling each dialog, which moves the chain forward.
     */
    int id = 0;
    ProductUpdateTimeModel productupdateModel;
    NotificationModel notificationmodel;
    /**
     * Static so that the static refreshTaskQuestions and the sync button can reach a Context for
     * Singleton.checkConnection. init sets it to the most recently created instance.
     */
    static Context mContext;
    ArrayList<NotificationDataObject> checkingNotificationArray, mainArray;

    /**
     * Ids of the general notifications collected by NotificationDialog, in the order the model
     * returns them. The dialog chain walks this list from index id upward.
     */
    ArrayList<Integer> nids = new ArrayList<Integer>();
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    private NetworkStateReceiver networkStateReceiver;

    /**
     * Location id from the check-out preferences. When none is stored the default is 0, and the
     * assignment rule is then skipped in the checked-in-location filter.
     */
    int location_id_sharedprefernce;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    /**
     * Feature flags from the app preferences. A value of "0" makes the matching menu action show
     * the upgrade alert instead of opening its screen; any other value, including the empty
     * default, lets the navigation through.
     */
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    /**
     * Neutral button of the shared progress dialog. Its click listener replaces the dialog's own
     * button handling, so the code itself dismisses the dialog and clears the static field.
     */
    static Button dialogButton;
    /**
     * Shared by every instance and by the static refreshTaskQuestions. Each creator builds a
     * dialog only while this is null, and each dismissal sets it back to null, so at most one
     * progress dialog is on screen at a time.
     */
    static ProgressDialog progressDialog;
    ImageView syncRotateImage;
    private Toolbar toolbar;
    /**
     * General notifications loaded by NotificationDialog. Its size decides whether the OK button
     * in notificationDialog opens another dialog.
     */
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    Task taskobj, taskQuestion;
    TaskModel taskModel;
    StoreTaskAnswerModel storeTaskAnswerModel;
    Question question;
    CompulsoryTaskModel compulsoryTaskModel;
    String value, val;
    /**
     * Preferences file named "PREFS_NAME", separate from the Constants.appName file. salesDash
     * stores the dashboard value here under "sale", which the dashboard navigation reads later.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    DrawerLayout drawer;
    GridView grid;
    Integer[] gridArray;
    /**
     * taskArray holds every stored task sorted by name. The other three lists hold the tasks shown
     * for the checked-in location, for the add-location flow and for the default view; only the
     * one matching Singleton.TaskPage is filled and bound to the ListView.
     */
    ArrayList<Task> taskArray = new ArrayList<>();
    ArrayList<Task> locationbasedtaskArray = new ArrayList<>();
    ArrayList<Task> locationTypetaskArray = new ArrayList<>();
    ArrayList<Task> normalTaskArray = new ArrayList<>();
    /**
     * Public static marker, set to "TaskQuestions" when the refresh button starts a question
     * download.
     */
    public static String page = "";
    CustomAdapter customAdapter;
    /**
     * Per-task flag used in the checked-in-location filter. It is reset at the start of each
     * task's pass, and 1 means at least one targeting rule matched.
     */
    int global_specific_task = 0;
    ArrayList<Task> taskCompulsaryArray = new ArrayList<>();
    ArrayList<String> timeArray = new ArrayList<String>();
    /**
     * Stored date and time of the last product update together with the current date and time as
     * text. The zero defaults remain when ProductUpdateTimeModel returns no row; doSync compares
     * the two dates to decide whether a sync is due.
     */
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    String currentDateString = "0000-00-00";


    /**
     * Registers this activity with AppController before init, which builds every view and listener
     * from the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.task_list_activity);
        AppController.getInstance().setApplicationActivity(TaskListActivity.this);
        init();
    }

    private void init() {

        taskQuestion = new Task();

        taskModel = new TaskModel(TaskListActivity.this);

        storeTaskAnswerModel = new StoreTaskAnswerModel(TaskListActivity.this);

        compulsoryTaskModel = new CompulsoryTaskModel(TaskListActivity.this);

        mContext = this;
        settings = getSharedPreferences("PREFS_NAME", 0); // 0 - for private mode
        editor = settings.edit();
        // Both read the same "key" entry with different defaults; the logo click later copies val
        // into "key1".
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        question = new Question();
        question.setQuestionRadio("empty");

        // Resets "enter", "nexttrig" and "ORDER" each time the screen is created. commit writes
        // them synchronously, so later reads of this file see the new values.
        editor.putString("enter", "nope");
        editor.putString("nexttrig", "");
        editor.putInt("ORDER", 20000);
        editor.commit();

        productupdateModel = new ProductUpdateTimeModel(TaskListActivity.this);
        notificationmodel = new NotificationModel(this);
        // DateAndTimeFromModel returns the stored date at index 0 and the stored time at index 1.
        // When the list is empty both string defaults are kept.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // Today's date and time are formatted in the Africa/Johannesburg zone whatever the device
        // zone is, so the current date string is the calendar date in that zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
        stf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date curDateTime = new Date();
        currentDateString = sdf.format(curDateTime);
        currenttimeString = stf.format(curDateTime);
        // Both strings are parsed back with the same zone-less formatter, so equal strings give
        // equal Date values and the comparisons depend only on the text. A parse failure is
        // printed and leaves the previous field values in place.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");   //2015-11-12
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm:ss"); //14:23:45 24HR format
        try {
            currentDate = dateFormat.parse(currentDateString);
            updateDate = dateFormat.parse(update_dateString);
            updateTime = dateTimeFormat.parse(updatetimeString);
            currentTime = dateTimeFormat.parse(currenttimeString);
            int datecompare = currentDate.compareTo(updateDate);
            int timecompare = currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The cart model is built with the application context; logout clears its table on a
        // successful response.
        cart_model = new CartModel(getApplicationContext());

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(TaskListActivity.this);

        SharedPreferences share = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);

        // Session values stored under the app name. 0 and the empty string are the defaults when
        // no session is stored.
        user_id = share.getInt("id", 0);
        client_id = share.getInt("client_id", 0);
        saleVNew = share.getString("saleLog", "");
        userType = share.getString("usertype", "");

        // Listens for connectivity broadcasts. The receiver calls networkAvailable or
        // networkUnavailable, and onDestroy unregisters it, so the registration must stay paired
        // with that call.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, filter);

        // Sets the toggle from the current network first, so the isNetworkToggleOn check that
        // follows reflects the live state. The sales dashboard request then runs only when online,
        // and editor must already exist because the response writes through it.
        NetworkHandler.setToggleStateByNetwork(this);
        if (NetworkHandler.isNetworkToggleOn(TaskListActivity.this)) {
            salesDash();
        }


        adminLocations = share.getString("locations", "");
        adminCalendar = share.getString("calendar", "");
        adminTasks = share.getString("tasks", "");
        adminForms = share.getString("forms", "");
        adminContent_library = share.getString("content_library", "");
        adminWeb_links = share.getString("web_links", "");
        adminSales = share.getString("sales", "");
        adminNotifications = share.getString("notifications", "");

        // Check-in state is read from a second preferences file; logout clears this file together
        // with the app file.
        SharedPreferences checkOutPrefs = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);

        check_out_time = checkOutPrefs.getString("check_out_time", "");
        location_id_sharedprefernce = checkOutPrefs.getInt("location_id", 0);
        check_in_time = checkOutPrefs.getString("check_in_time", "");
        ringfence = checkOutPrefs.getString("rigfence", "");
        group = checkOutPrefs.getString("group", "");
        group_split = checkOutPrefs.getString("group_split", "");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // The toggle still tracks drawer state, but its indicator is hidden; the right-side menu
        // button below opens and closes the drawer instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        final ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);

        // Must be looked up before contentDownloadingAlert runs further down, because that method
        // shows or hides this icon.
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);

        // Binds the online and offline toggle icons. The network callbacks rely on these fields,
        // and they are set during init on the main thread before any receiver callback can be
        // delivered.
        networkToggleOperations();

        menuRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The drawer sits on the right edge, so the button toggles it open or closed based
                // on its current state.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView image = (ImageView) findViewById(R.id.close);

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);

        taskSyncSubmissionTable.getRowCountInTask();

        ordersModel.getRowCountInOrder();

        addLocationSyncModel.getRowCountInAddLocation();

        calanderSyncModel.getRowCountInLocationVisit();

        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(this);
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();

        // The notification-count badge becomes visible when CommonFunctions reports offline data
        // waiting to be sent; nothing here hides it again.
        if (CommonFunctions.isOfflineDataExist(TaskListActivity.this)) {
            ((ImageView) findViewById(R.id.menu_notification_count)).setVisibility(View.VISIBLE);
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        Typeface customFont = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        // Shows the spinning sync icon when a sync is already running and hides it otherwise;
        // syncRotateImage must already be assigned.
        contentDownloadingAlert();

        TextView black_actionbar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_actionbar_textview.setVisibility(View.VISIBLE);
        black_actionbar_textview.setText("Tasks");

        TextView tasklists = (TextView) findViewById(R.id.tasklists);
        tasklists.setVisibility(View.VISIBLE);
        tasklists.setText("Task Lists");

        black_actionbar_textview.setTypeface(customFont);
        tasklists.setTypeface(customFont);

        ImageButton refresh = (ImageButton) findViewById(R.id.refresh);
        refresh.setVisibility(View.GONE);

        ImageButton refresh_task_list = (ImageButton) findViewById(R.id.refresh_task_list);
        refresh_task_list.setVisibility(View.GONE);
        refresh_task_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Three cases. When no question download is running and the toggle is online, it
                // starts one. When the toggle is offline, it shows the offline message. Otherwise
                // it shows the already-downloading alert.
                if (Singleton.isTask_questions == false && NetworkHandler.isNetworkToggleOn(TaskListActivity.this)) {
                    page = "TaskQuestions";
                    // The dialog is created only when none exists, but the question download below
                    // starts either way.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(TaskListActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Task Questions Are Loading.");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setCancelable(false);
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        // The neutral button is added with a null listener so that it exists; the
                        // View listener set below replaces the dialog's own handling, so this code
                        // dismisses the dialog and clears the shared field.
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        });

                    }
                    // Starts the question download through Singleton. The static
                    // refreshTaskQuestions below dismisses this dialog and resets Singleton.count
                    // when it is called.
                    Singleton.task_questions();
                } else if (NetworkHandler.isNetworkToggleOff(TaskListActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage(getResources().getString(R.string.message_offline_mode))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Tasks are already downloading... Please wait")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

            }
        });

        // The back control depends on how the screen was reached. From a checked-in location the
        // arrow clears the marker and returns to LocationInformationActivity; from the
        // add-location flow it defers to onBackPressed; otherwise the logo leads to the dashboard.
        if (Singleton.TaskPage == "TaskPage") {
            ImageView arrow = (ImageView) findViewById(R.id.arrow);
            arrow.setVisibility(View.VISIBLE);
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Singleton.TaskPage = "";
                    Intent main = new Intent(TaskListActivity.this, LocationInformationActivity.class);
                    startActivity(main);
                    finish();
                }
            });

        } else if (Singleton.TaskPage == Constants.FROM_ADDLOCATION) {
            ImageView arrow = (ImageView) findViewById(R.id.arrow);
            arrow.setVisibility(View.VISIBLE);
            arrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }

            });

        } else {

            ImageView imgLogo = (ImageView) findViewById(R.id.actionbar_logo);
            imgLogo.setVisibility(View.VISIBLE);
            imgLogo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Copies val into "key1" and then reads the stored sales dashboard value,
                    // falling back to the text "null", before asking MenuClickOperation to open
                    // the matching dashboard.
                    editor.putString("key1", val);
                    editor.commit();

                    try {
                        SaleV = settings.getString("sale", "null");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    MenuClickOperation.navigateToDashBoard(SaleV, TaskListActivity.this);
                }
            });

        }


        lv = (ListView) findViewById(R.id.task_list_view);

        // Loads every stored task; which of them appear depends on the mode branch below.
        taskArray = new TaskModel(TaskListActivity.this).getAllTasks();

        try {
            // Orders tasks by name regardless of letter case, so for example "audit" comes before
            // "Banner". If the comparison throws, the error is logged and the list is shown in
            // whatever order it is left in.
            Collections.sort(taskArray, new Comparator<Task>() {
                public int compare(Task v1, Task v2) {
                    return v1.getTask_name().compareToIgnoreCase(v2.getTask_name());
                }
            });
        } catch (Exception e) {
            Log.e("TaskListActivity", "Collections : " + e.getMessage());
        }

        // Checked-in-location mode. A task is listed when it is not an add-location task, matches
        // at least one targeting rule, passes CommonFunctions.loadTaskList and satisfies the
        // check-in type rule.
        if (Singleton.TaskPage == "TaskPage") {

            // The checked-in location may not be found locally
            String locationTypeStr = "";
            // The location type stays empty when the location is not stored locally or has no
            // type, and that disables the location-type rule below.
            MapDataObject mapDataObject = new MapAndCartLocationsModel(TaskListActivity.this).getLocationByLocationId(location_id_sharedprefernce);
            if (mapDataObject != null) {
                if (mapDataObject.getLocation_type() != null) {
                    locationTypeStr = mapDataObject.getLocation_type();
                }

            }
            // The check-in type of the current visit and the remove-compulsory setting drive the
            // check-in type rule for every task.
            String checkInTypeStr = share.getString("SP_LOCATION_CHECKIN_TYPE", "");
            String removeCompulsorySetting = CommonFunctions.getRemoveCompulsorySetting(TaskListActivity.this);

            for (int j = 0; j < taskArray.size(); j++) {
                // Reset for each task, so a match on one task cannot carry over to the next.
                global_specific_task = 0;
                if (taskArray.get(j).getAddLocationTask() == 0) {
                    // Each targeting field is a comma-separated list. Splitting an empty field
                    // gives a one-element array holding an empty string, so an empty list never
                    // matches a non-empty value.
                    String loc_string[] = taskArray.get(j).getAssignment().split(",");
                    String group_string[] = taskArray.get(j).getGroup().split(",");
                    String group_string_split[] = taskArray.get(j).getGroup_split().split(",");
                    String location_type[] = taskArray.get(j).getLocationType().split(",");
                    String check_in_type[] = taskArray.get(j).getCheckInType().split(",");

                    Log.e("locations_array", loc_string + "...size" + loc_string.length);
                    Log.e("group_array", group_string + "...size" + loc_string.length);
                    Log.e("group_split_array", group_string_split + "...size" + loc_string.length);

                    //Assignment
                    if (location_id_sharedprefernce == 0) {

                    } else if (Arrays.asList(loc_string).contains(String.valueOf(location_id_sharedprefernce))) {
                        global_specific_task = 1;
                    }

                    //Group
                    if (!group.equals("") && Arrays.asList(group_string).contains(String.valueOf(group))) {
                        global_specific_task = 1;
                    }

                    //Group Split
                    if (!group_split.equals("") && Arrays.asList(group_string_split).contains(String.valueOf(group_split))) {
                        global_specific_task = 1;
                    }

                    //location Type
                    if (!locationTypeStr.isEmpty() && Arrays.asList(location_type).contains(String.valueOf(locationTypeStr))) {
                        global_specific_task = 1;
                    }

                    // A task with no assignment, group, group split or location type is marked as
                    // matching for every location.
                    if (taskArray.get(j).getAssignment().equals("") && taskArray.get(j).getGroup().equals("") && taskArray.get(j).getGroup_split().equals("") && taskArray.get(j).getLocationType().equals("")){
                        global_specific_task =1;
                    }

                    // CommonFunctions.loadTaskList makes the remaining visibility decision for
                    // this location and user type; this branch is the only one that passes true as
                    // the last argument.
                    boolean loadTaskList = CommonFunctions.loadTaskList(TaskListActivity.this, taskArray.get(j), location_id_sharedprefernce, userType, true);

                    boolean check_in_type_condition = false;
                    // The check-in type passes when the visit's check-in type is one of the task's
                    // listed types.
                    if (!checkInTypeStr.isEmpty() && Arrays.asList(check_in_type).contains(String.valueOf(checkInTypeStr))) {
                        check_in_type_condition = true;
                    }

                    // A task whose check-in type is blank or "All" also passes, but only while the
                    // remove-compulsory setting is "0". For example, a blank type splits to [""]
                    // of length 1 and passes with setting "0"; with setting "1" it can only pass
                    // through the rule above, which cannot match a blank list.
                    if (check_in_type.length == 1 && (check_in_type[0].equals("") || check_in_type[0].equalsIgnoreCase("All")) && removeCompulsorySetting.equals("0")) {
                        check_in_type_condition = true;
                    }

                    // All three conditions are required: a targeting match, loadTaskList, and the
                    // check-in type rule.
                    if (global_specific_task == 1 && loadTaskList && check_in_type_condition) {
                        locationbasedtaskArray.add(taskArray.get(j));
                        global_specific_task = 0;
                    }

                }
            }

            // The adapter and the click handler both use locationbasedtaskArray, so a position
            // maps straight to the task shown in that row.
            lv.setAdapter(new TaskAdapter(TaskListActivity.this, locationbasedtaskArray));

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Stamps the first start time, then opens TaskActivity with the task id, name
                    // and compulsory flag, and closes this screen.
                    Task task = locationbasedtaskArray.get(position);
                    updateTaskStartTime(task);
                    Intent intent = new Intent(getApplicationContext(),
                            TaskActivity.class);
                    intent.putExtra("task_id", task.getTask_id());
                    intent.putExtra("task_name", task.getTask_name());
                    intent.putExtra("compulsory", task.getCompulsory());
                    startActivity(intent);
                    finish();

                }

            });

        } else if (Singleton.TaskPage == Constants.FROM_ADDLOCATION) {
            // Add-location mode. A task is listed when it is an add-location task, matches the new
            // location's type, group or group split held in Singleton, and passes
            // CommonFunctions.loadTaskList.
            for (int k = 0; k < taskArray.size(); k++) {

                String[] location_type = taskArray.get(k).getLocationType().split(",");
                String group_string[] = taskArray.get(k).getGroup().split(",");
                String group_string_split[] = taskArray.get(k).getGroup_split().split(",");

                boolean locCompareType = false;
                // An unset or empty Singleton value skips that rule. Any one of the three rules
                // matching sets locCompareType; unlike the checked-in mode, a task with empty
                // targeting lists is not matched automatically.
                if (Singleton.TASK_LOCATION_TYPE == null || Singleton.TASK_LOCATION_TYPE.isEmpty()) {

                } else if (Arrays.asList(location_type).contains(Singleton.TASK_LOCATION_TYPE)) {
                    locCompareType = true;
                }

                //Group
                if (Singleton.TASK_LOCATION_GROUP == null || Singleton.TASK_LOCATION_GROUP.isEmpty()) {

                } else if (Arrays.asList(group_string).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP))) {
                    locCompareType = true;
                }

                //Group_Split
                if (Singleton.TASK_LOCATION_GROUP_SPLIT == null || Singleton.TASK_LOCATION_GROUP_SPLIT.isEmpty()) {

                } else if (Arrays.asList(group_string_split).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP_SPLIT))) {
                    locCompareType = true;
                }


                // Same visibility check as the other modes, but with the last argument false.
                boolean loadTaskList = CommonFunctions.loadTaskList(TaskListActivity.this, taskArray.get(k), location_id_sharedprefernce, userType, false);

                // Only add-location tasks are listed here
                if (locCompareType && (taskArray.get(k).getAddLocationTask() == 1) && loadTaskList) {
                    locationTypetaskArray.add(taskArray.get(k));
                }
            }

            // The click handler reads from locationTypetaskArray, the same list given to the
            // adapter.
            lv.setAdapter(new TaskAdapter(TaskListActivity.this, locationTypetaskArray));

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Task task = locationTypetaskArray.get(position);
                    updateTaskStartTime(task);
                    Intent intent = new Intent(getApplicationContext(),
                            TaskActivity.class);
                    intent.putExtra("task_id", task.getTask_id());
                    intent.putExtra("task_name", task.getTask_name());
                    intent.putExtra("compulsory", task.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });

        } else {

            // Default mode, used when the screen is opened from the menu. Every non-add-location
            // task that loadTaskList accepts is listed, with no targeting rules.
            for (int i = 0; i < taskArray.size(); i++) {

                if (taskArray.get(i).getAddLocationTask() == 0
                        && CommonFunctions.loadTaskList(TaskListActivity.this, taskArray.get(i), location_id_sharedprefernce, userType, false)) {
                    normalTaskArray.add(taskArray.get(i));
                }
            }
            lv.setAdapter(new TaskAdapter(TaskListActivity.this, normalTaskArray));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Task task = normalTaskArray.get(position);
                    updateTaskStartTime(task);
                    Intent intent = new Intent(getApplicationContext(),
                            TaskActivity.class);
                    intent.putExtra("task_id", task.getTask_id());
                    intent.putExtra("task_name", task.getTask_name());
                    intent.putExtra("compulsory", task.getCompulsory());
                    startActivity(intent);
                    finish();
                }

            });

        }

        NavigationView view = (NavigationView) findViewById(R.id.nav_view2);

        GridView grid = (GridView) findViewById(R.id.gridview);


        // Clients selected for record sales get one extra grid item at position 8, which shifts
        // every later position by one. For example, position 9 opens notifications here but web
        // links in the other layout.
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {
            gridArray = new Integer[]{R.drawable.dashboard,
                    R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.record_transpo_sale, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            grid.setAdapter(new SliderAdapter(TaskListActivity.this, R.layout.row_grid, gridArray));

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @SuppressWarnings({"deprecation", "deprecation"})
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // Each position maps to the icon at the same index in gridArray; changing the
                    // array order requires changing these cases too.
                    switch (arg2) {
                        case 0:

                            onGridDashBoard();

                            break;

                        case 1:

                            onGridLocation();

                            break;

                        case 2:

                            onGridAddLocation();

                            break;

                        case 3:

                            onGridCalender();

                            break;

                        case 4:

                            onGridTasks();

                            break;

                        case 5:

                            onGridForms();

                            break;

                        case 6:

                            onGridContent();

                            break;

                        case 7:

                            onGridProductSales();

                            break;

                        case 8:

                            // Record sales opens RecordSalesActivity directly, with no admin-flag
                            // check and without clearing Singleton.TaskPage.
                            Intent i = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(i);
                            finish();

                            break;

                        case 9:
                            onGridNotifications();

                            break;

                        case 10:

                            onGridWebLinks();

                            break;

                        case 11:

                            onGridSupport();

                            break;

                        case 12:

                            onGridSync();

                            break;

                        case 13:
                            logoutFunction();

                            break;

                    }

                    // The drawer is closed after any item, including items whose method has
                    // already started another screen and finished this one.
                    DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard,
                    R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            grid.setAdapter(new SliderAdapter(TaskListActivity.this, R.layout.row_grid, gridArray));

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @SuppressWarnings({"deprecation", "deprecation"})
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // Mapping for the layout without record sales; from position 8 onward each
                    // case is one lower than in the layout above.
                    switch (arg2) {
                        case 0:

                            onGridDashBoard();

                            break;

                        case 1:

                            onGridLocation();

                            break;

                        case 2:

                            onGridAddLocation();

                            break;

                        case 3:

                            onGridCalender();

                            break;

                        case 4:

                            onGridTasks();

                            break;

                        case 5:

                            onGridForms();

                            break;

                        case 6:

                            onGridContent();

                            break;

                        case 7:

                            onGridProductSales();

                            break;

                        case 8:

                            onGridNotifications();

                            break;

                        case 9:

                            onGridWebLinks();

                            break;

                        case 10:

                            onGridSupport();

                            break;

                        case 11:

                            onGridSync();

                            break;

                        case 12:

                            logoutFunction();

                            break;

                    }

                    DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
            });
        }

        // Bringing the drawer to the front while it slides and once it is open keeps it drawn
        // above the content; requestLayout applies the new child order.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

        });


        LinearLayout home = (LinearLayout) findViewById(R.id.linear1);
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clears the entry marker, so the next task list opens in default mode.
                Singleton.TaskPage = "";

                // While the user is checked in, home returns to the current location's screen.
                // Otherwise it opens the locations map, or the upgrade alert when the locations
                // flag is "0".
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent main = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(main);
                    finish();
                } else {

                    if (adminLocations.equals("0") || adminLocations == "0") {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    } else {

                        Intent main = new Intent(getApplicationContext(), LocationsMapView.class);
                        startActivity(main);
                        finish();
                    }


                }

            }
        });


        // Highlights the tasks tab as the current one. Tapping it runs onGridTasks, which restarts
        // this activity in default mode.
        LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear3.setBackgroundColor(getResources().getColor(R.color.app_color));
        CommonFunctions.setBottomBarIconSelectedColor(TaskListActivity.this, "BOTTOM_OPTION_TASK", "");
        linear3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                onGridTasks();

            }
        });

        // Calendar tab, gated by the calendar flag inside onGridCalender.
        LinearLayout calender = (LinearLayout) findViewById(R.id.linear2);
        calender.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                onGridCalender();

            }
        });

        // Content tab, gated by the content library flag inside onGridContent.
        LinearLayout content = (LinearLayout) findViewById(R.id.linear4);
        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onGridContent();

            }
        });


        LinearLayout orders = (LinearLayout) findViewById(R.id.linear5);

        // Orders tab: opens the product list unless the sales flag is "0".
        orders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Singleton.TaskPage = "";

                if (adminSales.equals("0") || adminSales == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    Intent main = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(main);
                    finish();
                }


            }
        });


        LinearLayout notifications = (LinearLayout) findViewById(R.id.linear6);

        // Notifications tab: opens NotificationTabActivity unless the notifications flag is "0".
        notifications.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Singleton.TaskPage = "";
                if (adminNotifications.equals("0") || adminNotifications == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    Intent main = new Intent(getApplicationContext(),
                            NotificationTabActivity.class);
                    startActivity(main);
                    finish();
                }

            }
        });


        LinearLayout form = (LinearLayout) findViewById(R.id.bottom_form_layout);
        // Forms tab: opens FormMainPage unless the forms flag is "0". Unlike the other tabs it
        // leaves Singleton.TaskPage unchanged.
        form.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (adminForms.equals("0") || adminForms == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    Intent main = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(main);
                    finish();
                }

            }
        });

        // Runs last in init so the notification dialogs appear over the finished screen.
        NotificationDialog();

        final Button sync_btn = (Button) findViewById(R.id.footer_sync_items);

        sync_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                drawer.closeDrawer(Gravity.RIGHT);
                // The no-connection and slow-connection checks are separate. The downloads start
                // only through the else branch of the speed check, that is, only when
                // NetworkConnectivity.isConnectedFast returns true.
                if (Singleton.checkConnection(TaskListActivity.mContext) == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                if (!NetworkConnectivity.isConnectedFast(TaskListActivity.mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {

                    // The downloads start only when no shared progress dialog exists; while
                    // another dialog is up, a tap only closes the drawer.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(TaskListActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        Button okButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // Starts every content download through Singleton one after another. The
                        // dialog does not wait for them, and its Ok button only closes the dialog.
                        Singleton.getcheckoutSetting();
                        Singleton.getWeekData();
                        Singleton.todayList();
                        Singleton.getAllProducts();
                        Singleton.getProductType();
                        Singleton.getCategories();
                        Singleton.getTaskLists();
                        Singleton.task_questions();
                        Singleton.getPriceList();
                        Singleton.getCurrencyDetails();
                        Singleton.getFormData();
                        Singleton.getFormMAinPage();
                        Singleton.getContent();
                        Singleton.getAllSearchLocations();
                        Singleton.getVistedLocations();
                        Singleton.getWebLinkData();
                        Singleton.getAllCartSearchLocations();


                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Records when a task is first opened. Only a start time still equal to the all-zero timestamp
     * is replaced with TimeManager's current timestamp, so reopening a task keeps the first value.
     * The update goes through taskModel; the Task object in memory is not changed here.
     */
    private void updateTaskStartTime(Task task) {
        String timeStamp = TimeManager.getCurrentTimeStamp();
        String taskStartTime = task.getTask_start_time();
        if (taskStartTime.equals("0000-00-00 00:00:00")) {
            taskModel.update_task_start_time(task.getTask_id(), timeStamp);
        }
    }

    /**
     * Finds the offline and online toggle icons and lets NetworkHandler bind them.
     * networkAvailable and networkUnavailable later change the visibility of these same views.
     */
    private void networkToggleOperations() {

        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        NetworkHandler netHandler = new NetworkHandler();
        netHandler.toggleOperation(toggleOffline, toggleOnline, TaskListActivity.this);

    }

    /**
     * Clears every status-bar notification the app has posted, gathers the ids of the general
     * notifications, and opens the dialog for the first one. The rest are shown one after another
     * from the OK button in notificationDialog.
     */
    private void NotificationDialog() {

        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());

        }

        // id is 0 on the first call, so this shows the first collected notification. Nothing is
        // shown when the list is empty.
        if (nids.size() > 0)
            notificationDialog(nids.get(id));


    }


    /**
     * Builds one dialog for a notification id and fills the section that matches each detail row's
     * type. The OK button marks the notification with status "0" and opens the next id. For
     * example, with ids [7, 9, 12] the dialog for 7 raises id to 1; OK shows 9 (id 2), then 12 (id
     * 3); at the last OK, 3 > 3 is false and the chain stops.
     */
    public void notificationDialog(final int inner_id) {

        myDialog = new Dialog(TaskListActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);


        // All three sections start hidden, and only the ones whose type appears in the rows are
        // revealed.
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);

        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);
        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
        start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);
        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView) myDialog.findViewById(R.id.general_textview);
        ok_button = (Button) myDialog.findViewById(R.id.ok_button);

        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);

        // When several rows share a type, the later row overwrites the earlier one's text in the
        // same section.
        for (int i = 0; i < checkingNotificationArray.size(); i++) {

            loop_id = checkingNotificationArray.get(i).getNotification_id();

            // "General" fills the general section and "Promotion" the promotion section; any other
            // type string, including an unexpected one, is shown as an account balance.
            if (checkingNotificationArray.get(i).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));

            } else if (checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                // Shows only the first ten characters of the stored start and end dates, so these
                // values must be at least ten characters long.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));

            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);

                // Looks up the client's currency for each account row; when the lookup is empty,
                // the previous or default symbol and percentage stay.
                currencyModel = new CurrencyModel(TaskListActivity.this);
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }

                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                // Like the promotion dates, the delivery date must be at least ten characters
                // long; only its first ten are shown.
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));

            }

        }
        // Advanced before the OK listener exists, so the listener's comparison already refers to
        // the next notification.
        id++;

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                // Status "0" is written for this notification id before the next dialog opens.
                notificationmodel.update_by_status(inner_id, "0");

                // The bound is the size of the general notification list; nids is filled from that
                // list, so both have the same length.
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }


            }
        });
        myDialog.show();
    }

    /**
     * Closes the drawer when it is open, then leaves the screen based on the entry marker: back to
     * the location screen, the normal back behaviour for the add-location flow, or the dashboard
     * using the current SaleV.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }

        if (Singleton.TaskPage == "TaskPage") {
            Singleton.TaskPage = "";
            Intent main = new Intent(TaskListActivity.this,
                    LocationInformationActivity.class);
            startActivity(main);
            finish();

        } else if (Singleton.TaskPage.equals(Constants.FROM_ADDLOCATION)) {
            Singleton.TaskPage = "";
            super.onBackPressed();

        } else {

            MenuClickOperation.navigateToDashBoard(SaleV, TaskListActivity.this);
        }

    }

    /**
     * Static hook for finishing a question download. Every branch does the same work, dismissing
     * and clearing the shared dialog and resetting Singleton.count to 0; status and the connection
     * check only decide which branch runs.
     */
    public static void refreshTaskQuestions(final int status, String msg) {

        if (status == 1) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;

            }
            Singleton.count = 0;
        } else if (!Singleton.checkConnection(TaskListActivity.mContext)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Singleton.count = 0;

        } else {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Singleton.count = 0;
        }
    }


    /**
     * Logs out through the server when online. A successful response clears local tables,
     * Singleton state and both preference files, then returns to MainActivity; a "fail" status, an
     * unreadable response or a network error keeps the session and leaves the user on this screen.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(TaskListActivity.this)) {
            // A wait dialog is shown only when none exists, but the logout request is sent either
            // way.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(TaskListActivity.this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                progressDialog.show();
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });

            }

            // Volley POST to the logout endpoint; the listeners run on the main thread, so they
            // may touch dialogs directly.
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    Constants.KLogout, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("Response:", response);
                    String status = null;
                    try {
                        JSONObject object = new JSONObject(response);
                        // getString throws JSONException when the status key is absent, which
                        // sends control to the catch below.
                        status = object.getString(Constants.RESPONSE_STATUS);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Only a status of "fail", in any letter case, is treated as a failed
                        // logout; any other status counts as success.
                        if (status.equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                            builder.setMessage("Failed to Logout")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        } else {

                            // Clears the local tables held by this screen's models, then the wider
                            // database through LogoutUtil, and resets the Singleton state before
                            // the preferences are wiped.
                            compulsoryTaskModel.clearTable();

                            productupdateModel.clearTable();

                            cart_model.clearTable();

                            offlineLocationVisitedModel.clearTable();

                            Singleton.TaskPage = "";
                            Singleton.count = 0;
                            Singleton.main_discount_percentage=0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            // Clears the app preferences and the check-out preferences, so the
                            // next launch has no user id, client id or check-in state.
                            SharedPreferences settings = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE); // 0 - for private mode
                            SharedPreferences.Editor editor = settings.edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences shar = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = shar.edit();
                            editor1.clear();
                            editor1.commit();

                            // finish removes this screen, so the user does not return to the task
                            // list after logging in again.
                            Intent in = new Intent(getApplicationContext(),
                                    MainActivity.class);
                            startActivity(in);
                            finish();

                        }

                    } catch (JSONException e) {
                        // An unreadable response only closes the wait dialog; no message is shown.
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }


                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error closes the wait dialog and tells the user the
                    // connection failed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            TaskListActivity.this);
                    builder.setMessage(
                            "Could not connect to server. This is likely due to weak internet connection")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The server receives the user id as a form field.
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }

            };

            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    /**
     * Fetches the sales dashboard value for the client and stores it under "sale" in settings,
     * where the dashboard navigation reads it. The offline branch shows the offline message, but
     * init calls this only while the toggle is online.
     */
    public void salesDash() {

        if (NetworkHandler.isNetworkToggleOn(TaskListActivity.this)) {
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    Constants.KSales_dashboard, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);
                    String salevalue = null;
                    String status;
                    try {
                        JSONObject object = new JSONObject(response);
                        status = object.getString(Constants.RESPONSE_STATUS);
                        // getString throws when "salesdashboard" is missing, and then the stored
                        // value is left unchanged.
                        salevalue = object.getString("salesdashboard");

                        // Written through the editor of the "PREFS_NAME" file, the same file that
                        // onGridDashBoard reads with the default "null".
                        editor.putString("sale", salevalue);
                        editor.commit();
                        Log.e("salevalue ", salevalue);

                        // Also closes any shared progress dialog still open when the response
                        // arrives.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        // The status is read, but both outcomes store the value the same way.
                        if (status.equalsIgnoreCase("fail")) {

                        } else {

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }


                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // The server receives the client id as a form field.
                    params.put("client_id", String.valueOf(client_id));
                    return params;
                }

            };

            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    /**
     * Clears the entry marker, rereads the stored sales dashboard value, falling back to the text
     * "null", and lets MenuClickOperation pick and open the dashboard.
     */
    private void onGridDashBoard() {

        Singleton.TaskPage = "";

        try {
            SaleV = settings.getString("sale", "null");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MenuClickOperation.navigateToDashBoard(SaleV, TaskListActivity.this);
    }


    /**
     * Opens the locations map unless the locations flag is "0", which shows the upgrade alert. The
     * marker is cleared in both cases.
     */
    private void onGridLocation() {
        Singleton.TaskPage = "";

        if (adminLocations.equals("0") || adminLocations == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else {
            Intent main = new Intent(getApplicationContext(), LocationsMapView.class);
            startActivity(main);
            finish();
        }


    }

    /**
     * Add location has no admin-flag check. It stores the current device time in yyyy-MM-dd
     * HH:mm:ss form in Singleton.addLocationTimeStamp before opening the add-location screen.
     */
    private void onGridAddLocation() {

        Singleton.TaskPage = "";

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = df.format(new Date());
        Singleton.addLocationTimeStamp = time;

        Intent main = new Intent(getApplicationContext(), MilestoneAddLocation.class);
        startActivity(main);
        finish();

    }

    /**
     * The calendar flag is checked before the marker is cleared, so a blocked tap leaves
     * Singleton.TaskPage as it was.
     */
    private void onGridCalender() {
        if (adminCalendar.equals("0") || adminCalendar == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else {
            Singleton.TaskPage = "";

            Intent main = new Intent(getApplicationContext(), Calender.class);
            startActivity(main);
            finish();

        }

    }

    /**
     * Restarts this activity with a cleared marker, which redraws the list in default mode.
     */
    private void onGridTasks() {
        Singleton.TaskPage = "";

        if (adminTasks.equals("0") || adminTasks == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else {

            Singleton.TaskPage = "";
            Intent main = new Intent(getApplicationContext(), TaskListActivity.class);
            startActivity(main);
            finish();
        }


    }

    /**
     * Opens the forms screen unless the forms flag is "0".
     */
    private void onGridForms() {
        Singleton.TaskPage = "";

        if (adminForms.equals("0") || adminForms == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else {
            Singleton.TaskPage = "";
            Intent main = new Intent(getApplicationContext(), FormMainPage.class);
            startActivity(main);
            finish();
        }

    }

    /**
     * Opens the content library screen unless the content library flag is "0".
     */
    private void onGridContent() {

        Singleton.TaskPage = "";

        if (adminContent_library.equals("0") || adminContent_library == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else {
            Singleton.TaskPage = "";


            Intent main = new Intent(getApplicationContext(), Category.class);
            startActivity(main);
            finish();
        }

    }

    /**
     * Opens the product list unless the sales flag is "0"; the orders tab uses the same check.
     */
    private void onGridProductSales() {
        Singleton.TaskPage = "";

        if (adminSales.equals("0") || adminSales == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else {
            Singleton.TaskPage = "";
            Intent main = new Intent(getApplicationContext(), ProductListExample.class);
            startActivity(main);
            finish();
        }

    }


    /**
     * Opens the notification tabs unless the notifications flag is "0".
     */
    private void onGridNotifications() {
        Singleton.TaskPage = "";

        if (adminNotifications.equals("0") || adminNotifications == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else {

            Singleton.TaskPage = "";
            Intent main = new Intent(getApplicationContext(), NotificationTabActivity.class);
            startActivity(main);
            finish();
        }

    }

    /**
     * Opens the web links screen unless the web links flag is "0".
     */
    private void onGridWebLinks() {
        Singleton.TaskPage = "";

        if (adminWeb_links.equals("0") || adminWeb_links == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else {

            Singleton.TaskPage = "";
            Intent main = new Intent(getApplicationContext(), WebLinkPage.class);
            startActivity(main);
            finish();
        }

    }

    /**
     * Support has no admin-flag check.
     */
    private void onGridSupport() {
        Singleton.TaskPage = "";

        Intent main = new Intent(getApplicationContext(), Support.class);
        startActivity(main);
        finish();

    }

    /**
     * Opens OfflineCheckInActivity with no admin-flag check.
     */
    private void onGridSync() {
        Singleton.TaskPage = "";

        Singleton.TaskPage = "";
        Intent main = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
        startActivity(main);
        finish();

    }


    /**
     * Reflects the sync state only at the moment it is called; the icon is not updated later when
     * a sync ends.
     */
    private void contentDownloadingAlert() {

        if (CommonFunctions.isSyncInProgress()) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }


    /**
     * Spins the sync icon with the button_rotate animation, repeating without end until
     * clearAnimation is called.
     */
    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        // Rotate animation
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);

    }

    /**
     * Runs a full content sync at most once per calendar day. It compares today's date in the
     * Africa/Johannesburg zone with the stored product update date and, when they differ, the
     * toggle is online and no sync is running, it starts the sync and stores today's date. For
     * example, a stored date one day before today gives a nonzero comparison and a sync; a later
     * resume on the same day compares equal and does nothing.
     */
    private void doSync() {

        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
        stf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date curDateTime = new Date();
        currentDateString = sdf.format(curDateTime);
        currenttimeString = stf.format(curDateTime);

        Log.e("Current date and time", currentDateString);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");   //2015-11-12
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm:ss"); //14:23:45 24HR format

        try {
            currentDate = dateFormat.parse(currentDateString);
            updateDate = dateFormat.parse(update_dateString);
            updateTime = dateTimeFormat.parse(updatetimeString);
            currentTime = dateTimeFormat.parse(currenttimeString);

            int datecompare = currentDate.compareTo(updateDate);

            Log.d("MapActivity", "doSync: " + datecompare);

            // Only the dates are compared; the stored time plays no part in the decision.
            if (datecompare != 0) {

                if (NetworkHandler.isNetworkToggleOn(TaskListActivity.this)) {
                    // When a sync is already running, nothing happens and the stored date stays
                    // old, so a later resume tries again.
                    if (!CommonFunctions.isSyncInProgress()) {

                        // The dialog and the flagCount reset happen only when no shared dialog
                        // exists, but the sync below starts either way.
                        if (progressDialog == null) {
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(TaskListActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    Singleton.count = 0;

                                }
                            });


                            // Closes the dialog by itself after 8000 ms, whether or not the sync
                            // has finished.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }, 8000);
                        }
                        // Starts the sync and then writes today's date into row 1, so a later
                        // resume on the same day compares equal and skips it.
                        CommonFunctions.syncServices();
                        productupdateModel.update_byID(1, currentDateString, user_id);
                    }
                } else {
                    // While offline the stored date is not updated, so this message appears on
                    // every resume until a sync runs.
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage(getResources().getString(R.string.message_offline_mode))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * doSync runs on every resume, including the first one right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doSync();
        // Leave the add-location flow when no matching compulsory add-location task is found
        if (Singleton.TaskPage == Constants.FROM_ADDLOCATION && Singleton.ADD_LOC_COMPULSARY) {
            boolean anyMatchingCompulsoryTask = false;
            // Only compulsory tasks with status 1 that are add-location tasks are checked against
            // the new location's type, group and group split held in Singleton.
            taskCompulsaryArray = taskModel.getAllCompulsoryTasks();
            for (int i = 0; i < taskCompulsaryArray.size(); i++) {
                String[] location_type = taskCompulsaryArray.get(i).getLocationType().split(",");
                String group_string[] = taskCompulsaryArray.get(i).getGroup().split(",");
                String group_string_split[] = taskCompulsaryArray.get(i).getGroup_split().split(",");
                // anyMatchingCompulsoryTask becomes true when any status-1 add-location compulsory
                // task matches the new location's type, group or group split.
                if (taskCompulsaryArray.get(i).getStatus() == 1 && (taskCompulsaryArray.get(i).getAddLocationTask() == 1)) {
                    if (Singleton.TASK_LOCATION_TYPE == null || Singleton.TASK_LOCATION_TYPE.isEmpty()) {

                    } else if (Arrays.asList(location_type).contains(Singleton.TASK_LOCATION_TYPE)) {
                        anyMatchingCompulsoryTask = true;
                    }

                    if (Singleton.TASK_LOCATION_GROUP == null || Singleton.TASK_LOCATION_GROUP.isEmpty()) {

                    } else if (Arrays.asList(group_string).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP))) {
                        anyMatchingCompulsoryTask = true;
                    }

                    if (Singleton.TASK_LOCATION_GROUP_SPLIT == null || Singleton.TASK_LOCATION_GROUP_SPLIT.isEmpty()) {

                    } else if (Arrays.asList(group_string_split).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP_SPLIT))) {
                        anyMatchingCompulsoryTask = true;
                    }
                }
            }
            // With no match, the compulsory flag is cleared before leaving, so returning to this
            // screen does not repeat the check.
            if (!anyMatchingCompulsoryTask) {
                Singleton.ADD_LOC_COMPULSARY = false;
                onBackPressed();
            }
        }
    }

    /**
     * Acts only when the toggle is set by the network rather than by the user. firstConnect makes
     * the connection alert appear once per change: it is set here and cleared by
     * networkUnavailable.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of networkAvailable: under network control it shows the disconnection alert once,
     * clears firstConnect and switches the icons to offline.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {

            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the listener and unregisters the receiver registered in init, so the receiver no
     * longer calls back into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);

    }
}
