/*
 * Runs the app's main dashboard screen. On creation it reads the logged-in user's profile,
 * permission flags and current-visit state from SharedPreferences, and opens the local offline
 * tables. It then decides whether to start a full content download: on first run, on a new day, or
 * on the same day when the reset markers are missing. After that it builds the navigation drawer
 * grid, the bottom shortcut tiles, the sync buttons and the start/end-day button. The dashboard
 * counters come from a POST to the dashboard endpoint when the network toggle is on, or from the
 * copies that parseData cached when it is off. Static fields (progressDialog, dialogButton,
 * mContext, client_id) let the static methods showDownloadCompletedAlert and
 * progressDissmissMethod, called from sync code, reach whichever instance was created most
 * recently.
 */
package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.WakeLocker;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.AlarmReciever;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LoadAsyncLocalData;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.OfflineItemsSync;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkStateReceiverListener so the receiver registered in onCreate can call
 * networkAvailable and networkUnavailable, which swap the online/offline toggle images. The
 * listener is removed and the receiver unregistered in onDestroy.
 */
public class DashBoardActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    private Toolbar toolbar;
    DrawerLayout drawer;
    /**
     * Static so that notificationDialog's currency lookup and the grid layout choice in onCreate
     * share the client id loaded from the profile preferences. It is 0 when the profile has no
     * "client_id" entry.
     */
    static int client_id;
    ImageView toggleOnline, toggleOffline;
    Dialog myDialog;
    Button ok_button;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    TextView blue_action_bar_textview;
    TextView comments_in_promo_textview, customer_in_promo_textview, group_textview, start_date_textview, end_date_textview, pos_required_textview, promotion_textview, working_time_textview, general_textview;
    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview;
    TextView location_shedule_count, location_visited_count, locations_visited_over_last_seven_days_count, forms_uploaded_today_count, forms_uploaded_over_last_seven_days_count, tasks_uploaded_today_count, tasks_uploaded_over_last_seven_days_count, sales_orders_today_count, sales_orders_over_seven_days_count, add_location_over_seven_days_count;
    TextView sales_orders_today, sales_orders_over_seven_days, tasks_uploaded_today, tasks_uploaded_over_last_seven_days, locations_visited_today, locations_on_schedule_today, locations_visited_over_last_seven_days, add_location_over_seven_days, forms_uploaded_today, forms_uploaded_over_last_seven_days;
    /**
     * Shared by every instance and by the static completion callback. A null value means no sync
     * dialog is on screen. Each sync entry point creates a dialog only when this is null, so every
     * dismiss path resets it to null; a dismissed dialog left in place would block every later
     * sync dialog.
     */
    static ProgressDialog progressDialog;
    /**
     * The neutral button of the current static progress dialog, kept so a Cancel listener can be
     * attached after the online/offline branches in onCreate. It can still refer to the button of
     * an earlier dialog.
     */
    static Button dialogButton;
    AppCompatButton button;
    Button StartMyDay;
    Button dashboard_sync;
    ProductUpdateTimeModel productupdateModel;
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    String username = "";
    StoreFormAnswersModel storeFormAnswersModel;
    FormSyncSubmissionTable formSyncSubmissionTable;
    StoreTaskAnswerModel storeTaskAnswerModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    FormQuestionsSyncTable formQuestionsSyncTable;
    TaskQuestionsSyncTable taskQuestionsSyncTable;
    /**
     * Filled from ProductUpdateTimeModel as [date, time] of the last content update. Index 0 is
     * yyyy-MM-dd and index 1 is HH:mm:ss, which onCreate copies into update_dateString and
     * updatetimeString.
     */
    ArrayList<String> timeArray = new ArrayList<>();
    LinearLayout bottomtasklayout, bottomcalendarlayout;
    GPSTracker gps = null;
    private PendingIntent pendingIntent;

    SliderAdapter sliderAdapter;
    GridView gridView;

    Integer[] gridArray;

    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * "0000-00-00 00:00:00" is the open-checkout value: together with a non-empty check_in_time it
     * means a location visit is in progress. The locations tile and parseData both test against
     * this exact string.
     */
    String check_out_time = "0000-00-00 00:00:00";
    String check_in_time = "";
    String ringfence = "";
    /**
     * Keeps the "0000-00-00" placeholder when no update row exists. onCreate reads that as
     * "content never downloaded" and starts the first full download.
     */
    String update_dateString = "0000-00-00";
    String currentDateString = "0000-00-00";
    Date currentDate, updateDate, updateTime, currentTime;
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    private int activity_id = 0;
    int location_id;
    String type;
    String location_name, street_address, pincode, city, state, country;
    /**
     * Has an empty body. setAlarm registers it for the "INTERNET_LOST" action, and onDestroy
     * unregisters it inside a try block because it is registered only if setAlarm ran.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    CalanderSyncModel calanderSyncModel;
    AddLocationSyncModel addLocationSyncModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CartModel cart_model;
    OrdersModel ordersModel;
    OrderItemsModel orderItemsModel;
    NotificationModel notificationmodel;
    CompulsoryTaskModel compulsoryTaskModel;

    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Fallback currency symbol and tax percentage. notificationDialog overwrites both when
     * CurrencyModel returns a row for the client; otherwise the account-balance amount is prefixed
     * with this symbol.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    /**
     * Index into nids of the next notification dialog to show. notificationDialog increments it
     * each time it builds a dialog, and the OK handler uses it to decide whether another dialog
     * follows.
     */
    int id = 0;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> mainArray;
    /**
     * Ids of the general notifications, collected once by NotificationDialog in list order. The
     * chained dialogs walk it from index 0.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    int loop_id;
    private GoogleApiClient client;
    /**
     * Key names in the Constants.appName preferences file; this class reads only
     * SP_ADD_LOCATION_TYPE_TASK_STATUS, passing it to AppController.
     */
    public static final String SP_QUOTE_SETTING = "quote_setting";
    public static final String SP_PRICE_EDIT_STATUS = "price_edit_status";

    public static final String SP_CUSTOM_ORDER_STATUS = "custom_order_status";

    public static final String SP_ADD_LOCATION_TYPE_FORM_STATUS = "add_location_type_form_status";
    public static final String SP_ADD_LOCATION_TYPE_TASK_STATUS = "add_location_type_task_status";
    private GoogleApiClient googleApiClient;
    CurrencyModel currencyModel;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    String result;
    File tempdir;

    int user_id;
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
    ArrayList<RecordAletSyncmodel> recordSaleOfflinelArray = new ArrayList<>();
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    ArrayList<Order> orderArrayList = new ArrayList<>();
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    StockSubmitOfflineDb stockSubmitOfflineDb;

    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();

    /**
     * Keys for the dashboard counters in the Constants.appName file. parseData writes them as
     * strings from the server reply, and showDashBoardData reads them back when the toggle is
     * offline. The last three keys instead go into the TOTAL_LOCATIONS_COUNT file as ints.
     */
    public static final String SP_ADD_PRODUCT_ON_DEVICE = "add_product_on_device";
    public static final String SP_FORM_UPLOADED_TODAY_COUNT = "forms_uploaded_today_count";
    public static final String SP_FORM_UPLOADED_SEVENDAYS_COUNT = "forms_uploaded_over_last_seven_days_count";
    public static final String SP_TASK_UPLOADED_TODAY_COUNT = "tasks_uploaded_today_count";
    public static final String SP_TASK_UPLOADED_SEVENDAYS_COUNT = "tasks_uploaded_over_last_seven_days_count";
    public static final String SP_SALES_ORDERS_TODAY_COUNT = "sales_orders_today_count";
    public static final String SP_SALES_ORDERS_SEVENDAYS_COUNT = "sales_orders_over_seven_days_count";
    public static final String SP_ADD_LOCATION_SEVENDAYS_COUNT = "add_location_over_seven_days_count";
    public static final String SP_LOCATION_VISITED_COUNT = "location_visited_count";
    public static final String SP_LOCATION_SCHEDULE_COUNT = "location_shedule_count";
    public static final String SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT = "locations_visited_over_last_seven_days_count";
    public static final String TOTAL_CLIENT_LOCATIONS = "total_client_locations";
    public static final String CHECKIN_COMMENT_STATUS = "checkin_comment_status";
    public static final String CALENDAR_TRIANGULATION = "calendar_triangulation";
    public static final String SP_SHOW_CALENDAR_EDIT_STATUS = "show_calendar_edit_ondevice";
    public static final String SP_SHOW_SOH_ON_DEVICE_STATUS = "show_soh_ondevice";


    /**
     * Per-module access flags copied from the profile preferences. The value "0" locks a module:
     * the grid entry and bottom tile then show "Upgrade Account to gain access!" instead of
     * opening the screen. An empty or missing value leaves the module open.
     */
    String adminLocations;
    String adminCalendar;
    String adminTasks;
    String adminForms;
    String adminContent_library;
    String adminWeb_links;
    String adminSales;
    String adminNotifications;

    String dimage;
    public static Bitmap dashBoradBitmap;

    private NetworkStateReceiver networkStateReceiver;
    String SaleV;
    /**
     * Last position passed to progressDissmissMethod; static so sync code in other screens can
     * report progress without an instance.
     */
    public static int countinallactivit;

    /**
     * Points at the most recently created dashboard. showDownloadCompletedAlert and the GPSTracker
     * calls use it, so it must be set before anything that can trigger those runs.
     */
    static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        AppController.getInstance().setApplicationActivity(DashBoardActivity.this);

        mContext = this;

        // The "PREFS_NAME" file holds this screen's UI state ("dashboard", "sale", "broad",
        // "key"). The editor is kept in a field because dayClick and the start/end-day button
        // write through it.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();

        editor.putString("dashboard", "dash");
        editor.commit();


        // The sync helper is registered on AppController before any branch below calls
        // getOfflineItemsSync(...).syncAll(). Those calls read it back from AppController rather
        // than from this local variable.
        OfflineItemsSync offlineItemsSync = new OfflineItemsSync(DashBoardActivity.this);
        AppController.getInstance().setOfflineItemsSync(offlineItemsSync);



        // Registers for the system connectivity-change broadcast so
        // networkAvailable/networkUnavailable fire. setToggleStateByNetwork then aligns the stored
        // toggle with the current network before any isNetworkToggleOn check below.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        NetworkHandler.setToggleStateByNetwork(DashBoardActivity.this);

        notificationmodel = new NotificationModel(DashBoardActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(DashBoardActivity.this);
        currencyModel = new CurrencyModel(DashBoardActivity.this);
        StartMyDay = findViewById(R.id.start_my_day);
        Singleton.getInstance(getApplicationContext());
        cart_model = new CartModel(getApplicationContext());

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(DashBoardActivity.this);

        // The login profile: missing ints default to 0 and missing strings to "". With user_id 0,
        // every request below still sends "0".
        SharedPreferences sp = getSharedPreferences(Constants.appName, 0);

        user_id = sp.getInt("id", 0);
        client_id = sp.getInt("client_id", 0);
        dimage = sp.getString("default_image", "");
        username = sp.getString("name", "");
        adminLocations = sp.getString("locations", "");
        adminCalendar = sp.getString("calendar", "");
        adminTasks = sp.getString("tasks", "");
        adminForms = sp.getString("forms", "");
        adminContent_library = sp.getString("content_library", "");
        adminWeb_links = sp.getString("web_links", "");
        adminSales = sp.getString("sales", "");
        adminNotifications = sp.getString("notifications", "");


        // Runs before the rest of the layout is bound, but after settings, editor and StartMyDay
        // are assigned, since dayClick reads all three. It may call endMyDay right away when the
        // stored "broad" value is "End".
        dayClick();

        // The Constants.check_out file describes the visit currently in progress. An empty file
        // yields empty strings and zeros, which the locations tile treats as "no visit".
        SharedPreferences sharedpref1 = getSharedPreferences(Constants.check_out, 0);
        check_out_time = sharedpref1.getString("check_out_time", "");
        location_id = sharedpref1.getInt("location_id", 0);
        check_in_time = sharedpref1.getString("check_in_time", "");
        ringfence = sharedpref1.getString("rigfence", "");
        type = sharedpref1.getString("type", "");
        activity_id = sharedpref1.getInt("activity_id", 0);
        location_name = sharedpref1.getString("location_name", "");
        street_address = sharedpref1.getString("adddress", "");
        pincode = sharedpref1.getString("pincode", "");
        city = sharedpref1.getString("city", "");
        state = sharedpref1.getString("state", "");
        country = sharedpref1.getString("country", "");


        // Reads the last content-update date and time. An empty list leaves the "0000-00-00"
        // placeholders in place.
        productupdateModel = new ProductUpdateTimeModel(DashBoardActivity.this);
        timeArray = productupdateModel.DateAndTimeFromModel();

        // Snapshots of pending offline rows as they stand at creation. The stock table is queried
        // again further down for a fresh count.
        stockSubmitOfflineDb = new StockSubmitOfflineDb(DashBoardActivity.this);

        recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(DashBoardActivity.this);
        recordSaleOfflinelArray = recordSaleSyncSubmissionTable.getAllProducts();

        stockTakeArrayList = stockSubmitOfflineDb.getAllStockOffline();

        formQuestionsSyncTable = new FormQuestionsSyncTable(DashBoardActivity.this);

        formSyncSubmissionTable = new FormSyncSubmissionTable(DashBoardActivity.this);
        getformsubmissionarray = formSyncSubmissionTable.getAllFormQSubmissionSyncTable();
        storeFormAnswersModel = new StoreFormAnswersModel(DashBoardActivity.this);
        Log.e("sizeee", "" + getformsubmissionarray.size());

        taskQuestionsSyncTable = new TaskQuestionsSyncTable(DashBoardActivity.this);
        storeTaskAnswerModel = new StoreTaskAnswerModel(DashBoardActivity.this);

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(DashBoardActivity.this);
        gettaskidarray = taskSyncSubmissionTable.getAllTaskQSubmissionSyncTable();

        ordersModel = new OrdersModel(DashBoardActivity.this);
        orderItemsModel = new OrderItemsModel(DashBoardActivity.this);
        orderArrayList = ordersModel.getAllOrders();

        calanderSyncModel = new CalanderSyncModel(DashBoardActivity.this);
        offline_check_in_arrayList = calanderSyncModel.getSyncData();

        addLocationSyncModel = new AddLocationSyncModel(DashBoardActivity.this);
        add_location_array_list = addLocationSyncModel.getAllLocations();

        // Only a non-empty list is read, and it is then assumed to hold both the date and the
        // time. Otherwise the placeholders route control into the first-download branch.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        setupStockControlModule(sp);


        // Today's date and time are formatted in the Africa/Johannesburg zone, then parsed back
        // with default-zone formatters. The stored update date is parsed the same way, so both
        // sides of compare_date are read in the same zone.
        SimpleDateFormat currentDateformatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat currenttime = new SimpleDateFormat("HH:mm:ss");
        currenttime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        currentDateformatter.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date todaydate = new Date();
        currentDateString = currentDateformatter.format(todaydate);
        currenttimeString = currenttime.format(todaydate);
        SimpleDateFormat currentdate1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformatter = new SimpleDateFormat("HH:mm:ss");
        int compare_date;
        int compare_time;
        // If any of the four strings fails to parse, the ParseException skips every download
        // branch, and onCreate carries on from the GPS setup.
        try {
            currentDate = currentdate1.parse(currentDateString);
            updateDate = currentdate1.parse(update_dateString);
            updateTime = timeformatter.parse(updatetimeString);
            currentTime = timeformatter.parse(currenttimeString);
            // 0 means the content was already updated today
            compare_date = currentDate.compareTo(updateDate);

            compare_time = currentTime.compareTo(updateTime);

            // Same-day resync: online, the stored update date is today, and either the reset
            // timestamp is empty or the location reset time is 0. A download then starts only when
            // no progress dialog exists yet.
            if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                SharedPreferences spNewItems = getSharedPreferences(Constants.appName, 0);
                String reset_time_stamp = spNewItems.getString(Constants.RESET_TIME_STAMP,"");
                int current_location_reset_time = spNewItems.getInt(Constants.CURRENT_LOCATION_RESET_TIME,0);

                if(((reset_time_stamp==null)||(reset_time_stamp.equals("")))||((current_location_reset_time==0))){

                    if((update_dateString != "0000-00-00")&&(compare_date==0)) {



                        // Skips the whole block when another instance still owns the static
                        // dialog, so a sync already on screen is not started twice.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(DashBoardActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage(" Downloading content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            // The button is added with a null listener and fetched after show(),
                            // because getButton returns null before the dialog is shown. A
                            // listener set directly on the Button replaces the dialog's own click
                            // handling. Cancel here only closes the dialog and resets
                            // Singleton.count; nothing here stops syncAll or syncServices.
                            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ((progressDialog != null) && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    progressDialog = null;
                                    Singleton.count = 0;
                                }
                            });

                            // Starts both sync paths, then records the download time so a later
                            // launch today sees compare_date 0.
                            AppController.getInstance().getOfflineItemsSync(DashBoardActivity.this).syncAll();
                            CommonFunctions.syncServices();
                            productupdateModel.insert_updated_date_time(user_id);
                        }
                    }
                }
            }
            // First-run path: no update row was ever stored. Online, it resets
            // Singleton.flagCount, shows "Downloading content" and inserts the first update
            // record. Offline, it only asks the user to go online, so the placeholder stays and
            // the next launch tries again.
            if (update_dateString == "0000-00-00") {
                if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                    if (progressDialog == null) {
                        Singleton.flagCount = 0;
                        progressDialog = new ProgressDialog(DashBoardActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage(" Downloading content");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        AppController.getInstance().getOfflineItemsSync(DashBoardActivity.this).syncAll();
                        CommonFunctions.syncServices();
                        productupdateModel.insert_updated_date_time(user_id);
                    }

                } else {

                    // An OK button with an empty listener simply closes the alert. The button
                    // colour can be set only after show(), because getButton returns null before
                    // that.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.dialog_button_color));
                }
                // The Cancel listener is attached after the branch, and only when a static button
                // exists. Unlike the same-day branch, it clears progressDialog only when the
                // dialog is showing.
                if (dialogButton != null) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((progressDialog != null) && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            Singleton.count = 0;
                        }
                    });
                }
            } else if (compare_date != 0) {

                if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                    if (progressDialog == null) {
                        Singleton.flagCount = 0;
                        progressDialog = new ProgressDialog(DashBoardActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Synchronizing content");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                    AppController.getInstance().getOfflineItemsSync(DashBoardActivity.this).syncAll();
                    CommonFunctions.syncServices();


                    productupdateModel.update_byID(1, currentDateString, user_id);
                    if (dialogButton != null) {
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((progressDialog != null) && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Singleton.count = 0;
                            }
                        });
                    }
                } else {

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.dialog_button_color));
                }

            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The tracker is built with both the static context and this activity. When no location
        // provider is usable it shows the settings prompt, and the coordinates read in the other
        // branch are discarded.
        gps = new GPSTracker(mContext, DashBoardActivity.this);
        // check if GPS enabled
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();


        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

        // Also runs GPSTracker as a started service, independent of the tracker object above,
        // whose updates onResume and onPause toggle.
        startService(new Intent(this, GPSTracker.class));

        // Handles two local broadcasts. "registrationComplete" subscribes the device to the
        // Firebase Messaging topic "global". "pushNotification" reads the message extra but shows
        // nothing. onResume registers the receiver and onPause unregisters it.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration completed
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");
                }
            }
        };

        // Loaded from the app's assets; the same face styles the counter labels and the blue
        // action-bar title.
        Typeface tfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        locations_on_schedule_today = (TextView) findViewById(R.id.locations_on_schedule_today);
        locations_visited_today = (TextView) findViewById(R.id.locations_visited_today);
        locations_visited_over_last_seven_days = (TextView) findViewById(R.id.locations_visited_over_last_seven_days);
        tasks_uploaded_today = (TextView) findViewById(R.id.tasks_uploaded_today);
        tasks_uploaded_over_last_seven_days = (TextView) findViewById(R.id.tasks_uploaded_over_last_seven_days);
        sales_orders_today = (TextView) findViewById(R.id.sales_orders_today);
        sales_orders_over_seven_days = (TextView) findViewById(R.id.sales_orders_last_seven_days_over);
        add_location_over_seven_days = (TextView) findViewById(R.id.add_locations_visited_over_last_seven_days);
        forms_uploaded_today = (TextView) findViewById(R.id.forms_uploaded_today);
        forms_uploaded_over_last_seven_days = (TextView) findViewById(R.id.forms_uploaded_over_last_seven_days);

        locations_on_schedule_today.setTypeface(tfLight);
        locations_visited_today.setTypeface(tfLight);
        locations_visited_over_last_seven_days.setTypeface(tfLight);
        tasks_uploaded_today.setTypeface(tfLight);
        tasks_uploaded_over_last_seven_days.setTypeface(tfLight);
        sales_orders_today.setTypeface(tfLight);
        sales_orders_over_seven_days.setTypeface(tfLight);
        add_location_over_seven_days.setTypeface(tfLight);
        forms_uploaded_today.setTypeface(tfLight);
        forms_uploaded_over_last_seven_days.setTypeface(tfLight);


        location_shedule_count = (TextView) findViewById(R.id.location_shedule_count);
        location_visited_count = (TextView) findViewById(R.id.location_visited_count);
        locations_visited_over_last_seven_days_count = (TextView) findViewById(R.id.locations_visited_over_last_seven_days_count);
        tasks_uploaded_today_count = (TextView) findViewById(R.id.tasks_uploaded_today_count);
        tasks_uploaded_over_last_seven_days_count = (TextView) findViewById(R.id.tasks_uploaded_over_last_seven_days_count);
        sales_orders_today_count = (TextView) findViewById(R.id.sales_orders_today_count);
        sales_orders_over_seven_days_count = (TextView) findViewById(R.id.sales_orders_last_seven_days_count);
        add_location_over_seven_days_count = (TextView) findViewById(R.id.add_locations_visited_over_last_seven_days_count);
        forms_uploaded_today_count = (TextView) findViewById(R.id.forms_uploaded_today_count);
        forms_uploaded_over_last_seven_days_count = (TextView) findViewById(R.id.forms_uploaded_over_last_seven_days_count);

        // dashboardDetails must run after all counter TextViews are bound, because both
        // showDashBoardData and the asynchronous parseData write into them.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dashboardDetails();

        dashboard_sync = (Button) findViewById(R.id.dashboard_sync);

        // Manual resync. Online, it reads the last sync timestamp, using "0000-00-00 00:00:00"
        // when none is stored, and asks TimeManager whether more than five hours have passed. Only
        // then does it start a download, unless one is already in progress. Otherwise it reports
        // "Content Up-to-date."
        dashboard_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                    LastSyncDbModel getLastSyncDbModel = new LastSyncDbModel(DashBoardActivity.this);
                    com.ixnorex.georep.model.LastSyncModel lastSync = getLastSyncDbModel.getLastSync();
                    String last_sync_time_stamp=lastSync.getLastSyncTimeStamp();
                    if(last_sync_time_stamp==null){
                        last_sync_time_stamp="0000-00-00 00:00:00";
                    }
                    Log.d("", "getAllProducts: "+last_sync_time_stamp);
                    boolean result=TimeManager.getTimeMoreThanFiveHours(last_sync_time_stamp,TimeManager.getCurrentTimeStamp());
                    Log.d("", "getAllProducts: "+result);

                    if(result){

                        if (CommonFunctions.isSyncInProgress()) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                            builder1.setMessage("Downloading content in Progress..").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog alert = builder1.create();
                            alert.show();
                            Button nbutton = alert
                                    .getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {
                            // The null check keeps a second tap from stacking dialogs; with a
                            // dialog already open the tap does nothing.
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(DashBoardActivity.this);
                                progressDialog.setTitle("Please Wait");
                                progressDialog.setMessage(" Downloading content");
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setCancelable(false);
                                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                                progressDialog.show();
                                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                AppController.getInstance().getOfflineItemsSync(DashBoardActivity.this).syncAll();
                                CommonFunctions.syncServices();

                                // Unlike the onCreate dialogs, Cancel here relaunches
                                // DashBoardActivity and finishes this one, so onCreate runs again
                                // and reloads the counters and sync checks. The relaunch happens
                                // only if the dialog was still showing.
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if ((progressDialog != null) && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                            Intent intent = new Intent(mContext, DashBoardActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                        Singleton.count = 0;

                                    }
                                });

                            }
                        }
                    }else{

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);

                        builder1.setMessage("Content Up-to-date.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alert = builder1.create();
                        alert.show();
                        Button nbutton = alert
                                .getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                }else{
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            }
        });



        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);



        // The hamburger indicator is turned off; the drawer is on the right and opens only through
        // the menuRight button below.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        ImageView bottom_location_image = (ImageView) findViewById(R.id.location_image);
        bottom_location_image.setVisibility(View.VISIBLE);

        blue_action_bar_textview = (TextView) findViewById(R.id.blue_actionbar_textview);
        blue_action_bar_textview.setVisibility(View.VISIBLE);
        blue_action_bar_textview.setText("Dashboard");
        blue_action_bar_textview.setTypeface(tfLight);

        TextView black_actionbar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_actionbar_textview.setVisibility(View.VISIBLE);
        black_actionbar_textview.setText(String.valueOf("Welcome: " + username));

        ImageButton rightnavigation = (ImageButton) findViewById(R.id.menuRight);
        // Binds the online/offline toggle images. networkAvailable and networkUnavailable set
        // their visibility, so they must be bound in onCreate.
        networkToggleOperations();


        rightnavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(DashBoardActivity.this);
        ordersModel = new OrdersModel(DashBoardActivity.this);
        addLocationSyncModel = new AddLocationSyncModel(DashBoardActivity.this);
        calanderSyncModel = new CalanderSyncModel(DashBoardActivity.this);

        int size_task = taskSyncSubmissionTable.getRowCountInTask();
        int size_of_order = ordersModel.getRowCountInOrder();
        int size_of_add_location = addLocationSyncModel.getRowCountInAddLocation();
        int size_of_checkin = calanderSyncModel.getRowCountInLocationVisit();
        int size_of_stock_take = stockSubmitOfflineDb.getAllStockOffline().size();

        RecordSaleSyncSubmissionTable record_sales_offline = new RecordSaleSyncSubmissionTable(DashBoardActivity.this);
        int size_of_record_sales = record_sales_offline.getRowCountInRecordSales();

        // The badge on the menu icon appears only when CommonFunctions reports pending offline
        // data. Nothing here hides it again, so it reflects the state at creation.
        boolean isOfflineDataExists = CommonFunctions.isOfflineDataExist(DashBoardActivity.this);

        if (isOfflineDataExists) {
            ImageView notification_count = (ImageView) findViewById(R.id.menu_notification_count);
            notification_count.setVisibility(View.VISIBLE);
        }

        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        NavigationView navigation_view2 = findViewById(R.id.nav_view2);

        gridView = (GridView) findViewById(R.id.gridview);

        // The grid's icon order must match the switch cases. Clients selected for record sale get
        // 14 entries with the record-sale icon at position 8. Everyone else gets 13, so every
        // entry from position 8 on moves up one; for example notifications is case 9 here but case
        // 8 in the other layout.
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {

            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender
                    , R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale
                    , R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};


            sliderAdapter = new SliderAdapter(DashBoardActivity.this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int i, long id) {

                    switch (i) {
                        case 0:


                            try {
                                // The "sale" value comes from the PREFS_NAME file, with the string
                                // "null" as its default. "1" opens the sales dashboard and "0"
                                // restarts this screen. Any other value only closes the drawer.
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (SaleV.equals("1")) {
                              Log.e("if in dash:", "onlydash" + SaleV);
                                Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (SaleV.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(intent);
                                finish();
                            }


                            break;

                        case 1:
                            // A locked module shows the upgrade alert and returns. The return also
                            // skips the drawer close at the end of the handler, so the drawer
                            // stays open behind the alert.
                            if ((adminLocations.equals("0")) || (adminLocations == "0")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 2:
                            // Stamps the moment the add-location flow starts, in the device's zone
                            // and default locale, before the screen opens.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                            Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                            startActivity(intent);
                            finish();

                            break;

                        case 3:
                            if ((adminCalendar.equals("0")) || (adminCalendar == "0")) {

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent1 = new Intent(DashBoardActivity.this, Calender.class);
                                startActivity(intent1);
                                finish();
                            }
                            break;

                        case 4:

                            if ((adminTasks.equals("0")) || (adminTasks == "0")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent1 = new Intent(DashBoardActivity.this, TaskListActivity.class);
                                startActivity(intent1);
                                finish();
                            }
                            break;

                        case 5:

                            if ((adminForms.equals("0")) || (adminForms == "0")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {

                                Intent intent2 = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent2);
                                finish();

                            }
                            break;

                        case 6:

                            if ((adminContent_library.equals("0")) || (adminContent_library == "0")) {

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {

                                Intent intent3 = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent3);
                                finish();
                            }
                            break;

                        case 7:

                            if ((adminSales.equals("0")) || (adminSales == "0")) {

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent4 = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent4);
                                finish();
                            }
                            break;

                        // The record-sale entry exists only in this layout and has no admin flag
                        // check.
                        case 8:

                            Intent intent5 = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(intent5);
                            finish();
                            break;

                        case 9:

                            if ((adminNotifications.equals("0")) || (adminNotifications == "0")) {

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {

                                Intent intent6 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent6);
                                finish();
                            }
                            break;

                        case 10:
                            if ((adminWeb_links.equals("0")) || (adminWeb_links == "0")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {

                                Intent intent7 = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent7);
                                finish();
                            }
                            break;

                        case 11:

                            Intent intent8 = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent8);
                            finish();
                            break;

                        // The sync icon opens the offline check-in screen rather than starting a
                        // download.
                        case 12:

                            /*offline checkin*/

                            Intent intent88 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(intent88);
                            finish();
                            break;

                        case 13:

                            // Logout runs its own online check and request; the drawer is closed
                            // right after it is called, before the reply arrives.
                            logoutFunction();
                            break;

                    }

                    // Runs after any navigation case as well, even though finish() was already
                    // called.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        } else {

            // Same menu without the record-sale icon. Notifications, web links, support, sync and
            // logout therefore sit at cases 8 to 12, one lower than in the record-sale layout.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender
                    , R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product
                    , R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};


            sliderAdapter = new SliderAdapter(DashBoardActivity.this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int i, long id) {

                    switch (i) {
                        case 0:

                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (SaleV.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(intent);
                                finish();
                            }


                            break;

                        case 1:
                            if ((adminLocations.equals("0")) || (adminLocations == "0")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 2:
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                            Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                            startActivity(intent);
                            finish();


                            break;

                        case 3:
                            if ((adminCalendar.equals("0")) || (adminCalendar == "0")) {

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent1 = new Intent(DashBoardActivity.this, Calender.class);
                                startActivity(intent1);
                                finish();
                            }
                            break;

                        case 4:

                            if ((adminTasks.equals("0")) || (adminTasks == "0")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent1 = new Intent(DashBoardActivity.this, TaskListActivity.class);
                                startActivity(intent1);
                                finish();
                            }
                            break;

                        case 5:

                            if ((adminForms.equals("0")) || (adminForms == "0")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {

                                Intent intent2 = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent2);
                                finish();

                            }
                            break;

                        case 6:

                            if ((adminContent_library.equals("0")) || (adminContent_library == "0")) {

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {

                                Intent intent3 = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent3);
                                finish();
                            }
                            break;

                        case 7:

                            if ((adminSales.equals("0")) || (adminSales == "0")) {

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent4 = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent4);
                                finish();
                            }
                            break;

                        // Notifications is position 8 in this layout; in the record-sale layout
                        // the same index opens RecordSalesActivity.
                        case 8:

                            if ((adminNotifications.equals("0")) || (adminNotifications == "0")) {

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {

                                Intent intent6 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent6);
                                finish();
                            }
                            break;

                        case 9:
                            if ((adminWeb_links.equals("0")) || (adminWeb_links == "0")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                                builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alert = builder1.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.dialog_button_color));
                                return;

                            } else {

                                Intent intent7 = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent7);
                                finish();
                            }
                            break;

                        case 10:

                            Intent intent8 = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent8);
                            finish();
                            break;

                        case 11:

                            /*offline checkin*/

                            Intent intent88 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(intent88);
                            finish();
                            break;

                        case 12:

                            logoutFunction();
                            break;

                    }

                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        }

        // Check-out state is re-read from preferences on each tap, because parseData may have
        // rewritten the visit after onCreate. An open checkout with a check-in time goes straight
        // to the visit screen without checking the locations flag. Otherwise the locations flag
        // decides between the upgrade alert and the map.
        LinearLayout dashboard_step1_layout = (LinearLayout) findViewById(R.id.linear1);//locations
        dashboard_step1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_out_time = sharedpref1.getString("check_out_time", "");
                check_in_time = sharedpref1.getString("check_in_time", "");
                if ((check_out_time.equals("0000-00-00 00:00:00")) && (!check_in_time.equals(""))) {
                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if ((adminLocations.equals("0")) || (adminLocations == "0")) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                        builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert = builder1.create();
                        alert.show();
                        Button nbutton = alert
                                .getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(
                                R.color.dialog_button_color));

                    } else {
                        Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });


        // Each bottom tile repeats the grid's gate for its own module. The flag is "0" gives the
        // upgrade alert, and any other value opens the screen and finishes this one.
        bottomtasklayout = (LinearLayout) findViewById(R.id.linear3);//tasks
        bottomtasklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((adminTasks.equals("0")) || (adminTasks == "0")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.dialog_button_color));

                } else {
                    Intent intent1 = new Intent(DashBoardActivity.this, TaskListActivity.class);
                    startActivity(intent1);
                    finish();
                }
            }
        });

        // Calendar tile; the calendar flag gates it the same way as the grid's calendar entry.
        bottomcalendarlayout = (LinearLayout) findViewById(R.id.linear2);//calendar
        bottomcalendarlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((adminCalendar.equals("0")) || (adminCalendar == "0")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.dialog_button_color));

                } else {
                    Intent intent1 = new Intent(DashBoardActivity.this, Calender.class);
                    startActivity(intent1);
                    finish();
                }
            }
        });

        // Sales tile; it opens the product list under the sales flag, like grid position 7.
        LinearLayout dashboard_step4_layout = (LinearLayout) findViewById(R.id.linear5);//sales
        dashboard_step4_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((adminSales.equals("0")) || (adminSales == "0")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.dialog_button_color));

                } else {
                    Intent intent1 = new Intent(DashBoardActivity.this, ProductListExample.class);
                    startActivity(intent1);
                    finish();
                }
            }
        });

        // Content library tile; it opens Category under the content_library flag.
        LinearLayout dashboard_step5_layout = (LinearLayout) findViewById(R.id.linear4);//content library
        dashboard_step5_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((adminContent_library.equals("0")) || (adminContent_library == "0")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.dialog_button_color));

                } else {
                    Intent intent1 = new Intent(DashBoardActivity.this, Category.class);
                    startActivity(intent1);
                    finish();
                }
            }
        });


        // Notifications tile; it opens the notification tabs under the notifications flag.
        LinearLayout dashboard_step7_layout = (LinearLayout) findViewById(R.id.linear6);//notifications
        dashboard_step7_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((adminNotifications.equals("0")) || (adminNotifications == "0")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.dialog_button_color));

                } else {
                    Intent intent6 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(intent6);
                    finish();
                }
            }
        });


        // Forms tile; it opens FormMainPage under the forms flag.
        LinearLayout bottom_form_layout = (LinearLayout) findViewById(R.id.bottom_form_layout);//forms
        bottom_form_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((adminForms.equals("0")) || (adminForms == "0")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.dialog_button_color));

                } else {
                    Intent intent6 = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(intent6);
                    finish();
                }
            }
        });

        // While the drawer slides or opens, its view is brought to the front and the layout
        // re-requested, so the drawer draws above the other children of the DrawerLayout.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);
        Typeface tf_bottom = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        bottom_notification_name.setTypeface(tf_bottom);
        bottom_sales_name.setTypeface(tf_bottom);
        bottom_content_name.setTypeface(tf_bottom);
        bottom_task_name.setTypeface(tf_bottom);
        bottom_calendar_name.setTypeface(tf_bottom);
        bottom_location_name.setTypeface(tf_bottom);

        // Copies region, pin limit, add-location task status, alternative location master and
        // location filter settings from the profile into AppController. Missing values default to
        // "" or 0.
        AppController.getInstance().setUserRegions(sp.getString("sp_user_regions", ""));

        AppController.getInstance().setLimitRegionPins(sp.getInt("limit_pins_regionmapping", 0));

        AppController.getInstance().setAddLocationTaskStatus(sp.getInt(SP_ADD_LOCATION_TYPE_TASK_STATUS, 0));

        AppController.getInstance().setAlternative_locationmaster_status(sp.getInt("SP_ALTERNATIVE_LOCATIONMASTER", 0));

        AppController.getInstance().setAlternateMasterClientId(sp.getString("SP_ALTERNATIVE_CLIENTS", ""));

        AppController.getInstance().setLocationfilter(sp.getString("SP_LOCATIONFILTER",""));

        // Cancels all status-bar notifications and then shows the stored general notifications one
        // dialog at a time.
        NotificationDialog();


        // Starts the background load of local data after all views and listeners are in place.
        LoadAsyncLocalData asyncTask = new LoadAsyncLocalData(DashBoardActivity.this);
        asyncTask.execute();


        boolean isNeworkAvailable=NetworkHandler.isNetworkToggleOn(DashBoardActivity.this);

        Button btn_footer_sync = (Button) findViewById(R.id.footer_sync_items);

        // Footer sync: it closes the drawer first. The no-connection alert does not end the
        // handler, so the speed check below still runs. Only when NetworkConnectivity reports a
        // fast connection does it start syncServices, without syncAll.
        btn_footer_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                if (!Singleton.checkConnection(mContext)) {

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(DashBoardActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        // This local button shadows the static dialogButton, which therefore keeps
                        // whatever button it held before. "Ok" only closes the dialog; nothing
                        // here stops the download.
                        Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        CommonFunctions.syncServices();
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((progressDialog != null) && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        });
                    }
                }
            }
        });

        // Built here, connected in onStart and disconnected in onStop. onStart always follows
        // onCreate, so the client is non-null there.
        client = new GoogleApiClient.Builder(DashBoardActivity.this).addApi(AppIndex.API).build();

    }

    /**
     * The stock control section is hidden when SP_ENABLE_STOCK_CONTROL_MODULE is 0 or missing. Its
     * button opens the stock screen only with the network toggle on, passing FROM_ACTIVITY
     * "dashboard" so that screen knows where it was opened from.
     */
    private void setupStockControlModule(SharedPreferences sp) {
        LinearLayout ll_stock_control = findViewById(R.id.ll_id_stock_control_module);
        if (sp.getInt("SP_ENABLE_STOCK_CONTROL_MODULE", 0)==0) {
            ll_stock_control.setVisibility(View.GONE);
        } else {
            ll_stock_control.setVisibility(View.VISIBLE);
        }

        Button btn_stock_control_module = (Button)findViewById(R.id.btn_id_stock_control_module);
        btn_stock_control_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                    Intent intent1 = new Intent(getApplicationContext(), StockControlModuleActivity.class);
                    intent1.putExtra("FROM_ACTIVITY", "dashboard");
                    startActivity(intent1);
                    finish();
                }else{

                    android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    android.app.AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.dialog_button_color));
                }
            }
        });

    }

    /**
     * Gathers the ids of the general notifications into nids in list order and opens the first
     * one. For ids [a, b, c] the first call shows a and sets id to 1. Each OK then shows b and c
     * in turn, and after c, 3 > 3 fails and the chain stops. An empty list shows nothing.
     */
    private void NotificationDialog() {

        NotificationManager cancelAll = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        cancelAll.cancelAll();

        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i1 = 0; i1 < notificationDataObjectArrayList.size(); i1++) {
            nids.add(notificationDataObjectArrayList.get(i1).getNotification_id());
        }

        if (nids.size() > 0) {
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Hands both toggle images to NetworkHandler, which sets their state for the current toggle
     * setting.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);



        NetworkHandler networkHandler=new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline,toggleOnline,this);




    }

    /**
     * Builds one custom dialog for a notification id. All three sections start hidden, and each
     * detail row then reveals the section for its type. "General" fills the headline and comments,
     * "Promotion" fills the promotion fields, and any other type is shown as an account balance.
     */
    public  void notificationDialog(final int inner_id) {

        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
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

        // Every row for the id is applied in order, so when there are several rows the last one's
        // text wins in a shared section.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i1 = 0; i1 < checkingNotificationArray.size(); i1++) {


            loop_id = checkingNotificationArray.get(i1).getNotification_id();


            if (checkingNotificationArray.get(i1).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getComments()));

            } else if (checkingNotificationArray.get(i1).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getGroup()));
                // The start and end dates are cut to their first 10 characters, the yyyy-MM-dd
                // part of a date-time string. This needs at least 10 characters.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getPos_required()));

            } else {

                accountbalance_layout.setVisibility(View.VISIBLE);

                // The currency is looked up per account-balance row: index 0 is the symbol and
                // index 1 the tax percentage. The amount is shown with the symbol prefixed, so
                // with the fallback "R" an amount of "150.00" displays as "R150.00".
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getInvoice_number()));
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i1).getAmount_outstanding()));
            }
        }
        // Advanced as soon as the dialog is built, not on OK. When OK is pressed, id already
        // points at the next notification.
        id++;

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Marks this notification with status "0" before opening the next one. nids and
                // notificationDataObjectArrayList have the same length because nids was built from
                // that list, so the size test bounds nids.get(id).
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });


        myDialog.show();
    }

    /**
     * Offline fallback: it shows the counters cached by the last successful parseData. Missing
     * keys show "0", so a user who has never loaded the dashboard online sees zeros.
     */
    private void showDashBoardData(){
        SharedPreferences spNew = getSharedPreferences(Constants.appName, 0);
        String location_shedule_count= spNew.getString(SP_LOCATION_SCHEDULE_COUNT, "0");
        String location_visited_count=spNew.getString(SP_LOCATION_VISITED_COUNT, "0");
        String locations_visited_over_last_seven_days_count=spNew.getString(SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT, "0");
        String tasks_uploaded_today_count=spNew.getString(SP_TASK_UPLOADED_TODAY_COUNT, "0");
        String tasks_uploaded_over_last_seven_days_count=spNew.getString(SP_TASK_UPLOADED_SEVENDAYS_COUNT, "0");
        String sales_orders_today_count=spNew.getString(SP_SALES_ORDERS_TODAY_COUNT, "0");
        String sales_orders_over_seven_days_count=spNew.getString(SP_SALES_ORDERS_SEVENDAYS_COUNT, "0");
        String add_location_over_seven_days_count=spNew.getString(SP_ADD_LOCATION_SEVENDAYS_COUNT, "0");
        String forms_uploaded_today_count=spNew.getString(SP_FORM_UPLOADED_TODAY_COUNT, "0");
        String forms_uploaded_over_last_seven_days_count=spNew.getString(SP_FORM_UPLOADED_SEVENDAYS_COUNT, "0");

        if(location_shedule_count!=null)
        this.location_shedule_count.setText(location_shedule_count);
        if(location_visited_count!=null)
        this.location_visited_count.setText(location_visited_count);
        if(locations_visited_over_last_seven_days_count!=null)
        this.locations_visited_over_last_seven_days_count.setText(locations_visited_over_last_seven_days_count);

        if(tasks_uploaded_today_count!=null)
        this.tasks_uploaded_today_count.setText(tasks_uploaded_today_count);
        if(tasks_uploaded_over_last_seven_days_count!=null)
        this.tasks_uploaded_over_last_seven_days_count.setText(tasks_uploaded_over_last_seven_days_count);
        if(sales_orders_today_count!=null)
        this.sales_orders_today_count.setText(sales_orders_today_count);
        if(sales_orders_over_seven_days_count!=null)
        this.sales_orders_over_seven_days_count.setText(sales_orders_over_seven_days_count);
        if(add_location_over_seven_days_count!=null)
        this.add_location_over_seven_days_count.setText(add_location_over_seven_days_count);

        if(forms_uploaded_today_count!=null)
        this.forms_uploaded_today_count.setText(forms_uploaded_today_count);
        if(forms_uploaded_over_last_seven_days_count!=null)
        this.forms_uploaded_over_last_seven_days_count.setText(forms_uploaded_over_last_seven_days_count);

        }

    /**
     * With the toggle off it shows the cached counters. With it on, it POSTs to the dashboard URL
     * with user_id appended to the path and also sent as a form field. Volley delivers the reply
     * to parseData on the main thread. On error only a toast appears, and the counters keep their
     * layout text.
     */
    public void dashboardDetails() {

        if(NetworkHandler.isNetworkToggleOff(DashBoardActivity.this)) {
            showDashBoardData();
        }else if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Constants.Kdashboard + "/" + String.valueOf(user_id), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("dashboard  ", response);
                    parseData(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("Error.Response", error.getMessage());

                    Toast.makeText(getApplicationContext(), "Unable to access the server,this is likely due to lack of internet connection. Please try again ", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(MyStringRequest);
        }
    }

    /**
     * Parses the counters only when the status field is "success". Today/week forms counts are
     * optional and updated only when present. Any missing key or bad number ends the method
     * through the catch block, so later steps (check-in sync, location totals) are skipped.
     * Counters written before the failure stay set.
     */
    protected void parseData(String response) {
        try {
            Log.e("response", response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString(Constants.RESPONSE_STATUS);
            if (status.equals("success")) {
                location_shedule_count.setText(jsonObject.getString("today_schedule_count"));
                location_visited_count.setText(jsonObject.getString("locations_today_count"));
                locations_visited_over_last_seven_days_count.setText(String.valueOf(jsonObject.getString("locations_week_count")));
                tasks_uploaded_today_count.setText(jsonObject.getString("today_task_count"));
                tasks_uploaded_over_last_seven_days_count.setText(jsonObject.getString("week_task_count"));
                sales_orders_today_count.setText(jsonObject.getString("today_orders"));
                sales_orders_over_seven_days_count.setText(jsonObject.getString("week_orders"));
                add_location_over_seven_days_count.setText(jsonObject.getString("week_addlocations"));


                //Save offline data

                SharedPreferences spNew = getSharedPreferences(Constants.appName, 0);
                SharedPreferences.Editor editor=spNew.edit();

                // Saves the same strings for offline use, with one commit after the optional forms
                // keys. The cache and the screen then match whenever the reply is complete up to
                // this point.
                editor.putString(SP_LOCATION_SCHEDULE_COUNT, jsonObject.getString("today_schedule_count"));
                editor.putString(SP_LOCATION_VISITED_COUNT, jsonObject.getString("locations_today_count"));
                editor.putString(SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT, jsonObject.getString("locations_week_count"));
                editor.putString(SP_TASK_UPLOADED_TODAY_COUNT, jsonObject.getString("today_task_count"));
                editor.putString(SP_TASK_UPLOADED_SEVENDAYS_COUNT,jsonObject.getString("week_task_count"));
                editor.putString(SP_SALES_ORDERS_TODAY_COUNT,jsonObject.getString("today_orders"));
                editor.putString(SP_SALES_ORDERS_SEVENDAYS_COUNT,jsonObject.getString("week_orders"));
                editor.putString(SP_ADD_LOCATION_SEVENDAYS_COUNT,jsonObject.getString("week_addlocations"));


                if (jsonObject.has("today_forms")) {
                    forms_uploaded_today_count.setText(jsonObject.getString("today_forms"));
                    editor.putString(SP_FORM_UPLOADED_TODAY_COUNT,jsonObject.getString("today_forms"));
                }
                if (jsonObject.has("week_forms")) {
                    editor.putString(SP_FORM_UPLOADED_SEVENDAYS_COUNT,jsonObject.getString("week_forms"));
                    forms_uploaded_over_last_seven_days_count.setText(jsonObject.getString("week_forms"));
                }



                editor.commit();


                JSONObject locationObject = jsonObject.getJSONObject("location_id");
                String check_in_status = locationObject.getString("checkin_status");
                // Check-in reconciliation, used only when local state shows no open visit
                // (checkout not the open value and no check-in time). If the server reports
                // "checkin" and the local calendar row for that activity still has the open
                // checkout, the server's visit is copied into the check_out file as type "online".
                // A server state other than checkin clears the file.
                if ((!check_out_time.equals("0000-00-00 00:00:00")) && (check_in_time.equals(""))) {

                    if (check_in_status.equals("checkin")) {

                        int activity_id = Integer.parseInt(locationObject.getString("activity_id"));
                        String check_out = calanderSyncModel.getCheckOutTimeByActivityId(activity_id);
                        // The server visit is copied only when the local calendar row for that
                        // activity is still open. A closed local row leaves the file as it was.
                        if (check_out.equals("0000-00-00 00:00:00")) {

                            SharedPreferences sharedpref1 = getApplicationContext().getSharedPreferences(Constants.check_out, 0);
                            SharedPreferences.Editor editor9 = sharedpref1.edit();
                            editor9.putString("check_out_time", locationObject.getString("check_out"));
                            editor9.putString("check_in_time", locationObject.getString("check_in"));
                            editor9.putInt("location_id", Integer.parseInt(locationObject.getString("location_id")));
                            editor9.putString("rigfence", locationObject.getString("Ringfence"));
                            editor9.putString("type", "online");
                            editor9.putInt("activity_id", Integer.parseInt(locationObject.getString("activity_id")));
                            editor9.putString("location_name", locationObject.getString("location_name"));
                            editor9.putString("adddress", locationObject.getString("street_address"));
                            editor9.putString("pincode", locationObject.getString("pincode"));
                            editor9.putString("city", locationObject.getString("city"));
                            editor9.putString("state", locationObject.getString("state"));
                            editor9.putString("country", locationObject.getString("country"));
                            editor9.putString("location_image", locationObject.getString("location_image"));
                            editor9.putString("group", locationObject.getString("group"));
                            editor9.putString("group_split", locationObject.getString("group_split"));
                            editor9.putString("custom_feild", locationObject.getString("custom_field"));
                            editor9.putString("price_list", locationObject.getString("price_list"));
                            editor9.commit();


                        }
                    } else {
                        SharedPreferences sharedpref1 = getSharedPreferences(Constants.check_out, 0);
                        SharedPreferences.Editor editor0 = sharedpref1.edit();
                        editor0.clear();
                        editor0.commit();
                    }
                } else {
                    // With a visit already known locally, only the type is forced to "online"; the
                    // other visit fields are kept.
                    SharedPreferences sharedpref1 = getApplicationContext().getSharedPreferences(Constants.check_out, 0);
                    SharedPreferences.Editor editor9 = sharedpref1.edit();
                    editor9.putString("type", "online");
                    editor9.commit();
                }


                // Refreshes the cached visit fields from the file just written, so the locations
                // tile and later checks see the reconciled state. activity_id is not reloaded
                // here.
                SharedPreferences sharedpref1 = getSharedPreferences(Constants.check_out, 0);
                check_out_time = sharedpref1.getString("check_out_time", "");
                location_id = sharedpref1.getInt("location_id", 0);
                check_in_time = sharedpref1.getString("check_in_time", "");
                ringfence = sharedpref1.getString("rigfence", "");
                type = sharedpref1.getString("type", "");
                location_name = sharedpref1.getString("location_name", "");
                street_address = sharedpref1.getString("adddress", "");
                pincode = sharedpref1.getString("pincode", "");
                city = sharedpref1.getString("city", "");
                state = sharedpref1.getString("state", "");
                country = sharedpref1.getString("country", "");



                // Server values are stored as ints in the TOTAL_LOCATIONS_COUNT file. A
                // non-numeric value throws NumberFormatException, and the outer catch drops all
                // three.
                SharedPreferences sp2 = getApplicationContext().getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, 0);
                SharedPreferences.Editor editor2 = sp2.edit();

                editor2.putInt(TOTAL_CLIENT_LOCATIONS, Integer.parseInt(jsonObject.getString(TOTAL_CLIENT_LOCATIONS)));
                editor2.putInt(CHECKIN_COMMENT_STATUS, Integer.parseInt(jsonObject.getString(CHECKIN_COMMENT_STATUS)));
                editor2.putInt(CALENDAR_TRIANGULATION, Integer.parseInt(jsonObject.getString(CALENDAR_TRIANGULATION)));

                editor2.commit();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does not call the superclass, so Back only closes an open drawer and never leaves the
     * dashboard.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
    }

    /**
     * Called from sync code when a download part finishes. It does nothing while CommonFunctions
     * still reports a sync in progress, so only the final call closes the shared dialog. An empty
     * message becomes "Content download completed.". The alert is posted with runOnUiThread on the
     * most recent dashboard, and it is skipped if that activity is finishing, since showing a
     * dialog on a finishing activity can fail.
     */
    public static void showDownloadCompletedAlert(String message) {
        boolean isSyncInprogress = CommonFunctions.isSyncInProgress();
        if (!isSyncInprogress) {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            if (mContext != null) {
                final String finalSuccessMessage;
                if (message.equals("")) {
                    finalSuccessMessage = "Content download completed.";
                } else {
                    finalSuccessMessage = message;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "Content download completed ", Toast.LENGTH_LONG).show();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                        builder1.setMessage(finalSuccessMessage).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Singleton.flagCount = 0;

                            }
                        });
                        AlertDialog alert = builder1.create();
                        if (!((Activity) mContext).isFinishing()) {
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
                        }
                    }
                });
            }
            // flagCount is reset here and again when OK is pressed, so it is back to 0 even if the
            // alert was skipped.
            Singleton.flagCount = 0;
        }
    }

    /**
     * Records the reported position and resets Singleton.count; it does not dismiss any dialog.
     */
    public static void progressDissmissMethod(int position, String message) {
        Log.e("count",position+"       "+message);
        countinallactivit = position;
        Singleton.count = 0;
    }

    /**
     * The same receiver is registered under two filters. The single unregisterReceiver in onPause
     * removes both, because LocalBroadcastManager drops every registration of that receiver.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));

        // GPS updates follow the visible lifecycle: resumed here and paused in onPause. gps is
        // null only if onCreate did not reach the tracker creation.
        if (gps != null) {
            gps.resumeLocationUpdates();
        }

    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
        if (gps != null) {
            gps.pauseLocationUpdates();
        }
    }


    /**
     * Starts App Indexing for this page while it is visible, and onStop ends it with an identical
     * action before disconnecting. The two actions must match for the end call to pair with the
     * start.
     */
    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "DashBoard Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.sales_nano/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "DashBoard Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.sales_nano/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }


    /**
     * Online only. It POSTs user_id to the logout URL under a non-cancelable dialog. A "fail"
     * status shows an alert and keeps the session. Any other status clears the user's local
     * tables, Singleton values, the profile and check_out preference files, then opens
     * MainActivity. The PREFS_NAME file is not cleared. A JSON or network error only closes the
     * dialog, and the user stays logged in.
     */
    public void logoutFunction() {
        if(NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(DashBoardActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog
                        .setIndeterminateDrawable(getResources().getDrawable(
                                R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    System.out.println(response);
                    Log.e("Response:", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString(Constants.RESPONSE_STATUS);

                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (status.equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                            builder1.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog alert = builder1.create();
                            alert.show();
                            Button nbutton = alert
                                    .getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(
                                    R.color.dialog_button_color));
                        } else {


                            // The local tables are wiped before the profile preferences.
                            // LogoutUtil clears the remaining per-user tables, and only then does
                            // control move to MainActivity.
                            compulsoryTaskModel.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            Singleton.count = 0;



                            Singleton.main_discount_percentage = 0;

                            // clear all db tables which store data for a particular user
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());






                            SharedPreferences spNew = getSharedPreferences(Constants.appName, 0);
                            SharedPreferences.Editor editor=spNew.edit();
                            editor.clear();

                            editor.commit();


                            SharedPreferences sharedpref1 = getSharedPreferences(Constants.check_out, 0);
                            SharedPreferences.Editor editor0 = sharedpref1.edit();
                            editor0.clear();
                            editor0.commit();

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if ((progressDialog != null) && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(MyStringRequest);
        }else{
            AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
            builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alert = builder1.create();
            alert.show();
            Button nbutton = alert
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(
                    R.color.dialog_button_color));
        }
    }

    /**
     * Acts only when the toggle follows the network rather than a manual setting.
     * Singleton.firstConnect shows the "online" alert once per change: offline to online shows it
     * and sets the flag, and later available events stay silent until networkUnavailable clears
     * it.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggeleState= NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (toggeleState.equals(Constants.TOGGLE_SET_BY_NETWORK)) {

            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, DashBoardActivity.this);
                Singleton.firstConnect = true;
            }

            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Mirror of networkAvailable: it alerts only on the first loss after being online, then shows
     * the offline toggle image. With a manually set toggle, both images stay as they are.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggeleState= NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (toggeleState.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, DashBoardActivity.this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);

        }
    }
    String getVal, broadVal;
    /**
     * Restores the day button from PREFS_NAME. A stored "broad" value is read and then overwritten
     * with "Start", so an "End" value triggers endMyDay exactly once. The "key" value is the
     * button's label: "not defined" or null becomes "Start My Day", and any other value is shown
     * as is. The background then follows the label.
     */
    public void dayClick(){
        try {
            if (settings.contains("broad")) {
                broadVal = settings.getString("broad", "nope");
                editor.commit();
                editor.putString("broad", "Start");
                editor.commit();
                if(broadVal!=null) {
                    if (broadVal.equals("End")) {
                        endMyDay();
                    }
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // to set button text same as the getVal
        if (settings.contains("key")) {
            getVal = settings.getString("key", "get val");
            editor.commit();

            if(getVal != null) {
                if (getVal.equals("not defined")) {
                    StartMyDay.setText("Start My Day");
                    editor.putString("key", "Start My Day");
                    editor.commit();
                } else {
                    try {
                        StartMyDay.setText(getVal);
                        editor.putString("key", getVal);
                        editor.commit();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }else {
                StartMyDay.setText("Start My Day");
                editor.putString("key", "Start My Day");
                editor.commit();
            }
        }
        if(StartMyDay!=null) {
            try {
                if (StartMyDay.getText().toString().equals("End My Day")) {
                    StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                } else if (StartMyDay.getText().toString().equals("Start My Day")) {
                    StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Online only. "Start My Day" schedules the daily alarm, flips the label to "End My Day",
        // saves it under "key" and calls startMyDay. "End My Day" flips back, saves, and calls
        // endMyDay. The label is saved before the request is sent, so it changes even if the
        // server call fails.
        StartMyDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                    if (StartMyDay.getText().toString().equals("End My Day")) {
                        StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                    } else if (StartMyDay.getText().toString().equals("Start My Day")) {
                        setAlarm();
                        Log.e("cal in end", "setAlarm in click");
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                    }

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
                }else{
                    android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(DashBoardActivity.this);
                    builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    android.app.AlertDialog alert = builder1.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });
    }

    /**
     * Filled by startMyDay and endMyDay from GPSTracker and sent as "lat" and "lan". They keep 0.0
     * or the previous reading when permission is missing or no location is available.
     */
    double longitude,latitude;

    /**
     * Online only. If fine location permission is missing it requests it with code 10, yet still
     * sends the request with the current latitude/longitude fields. The reply must contain status,
     * the check-in latitude key, type and total_distance. A missing key throws before the status
     * test, so the "fail" alert is not shown then.
     */
    public void endMyDay() {
        if(NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(DashBoardActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 10);
            } else {
                gps = new GPSTracker(mContext, DashBoardActivity.this);
                // check if GPS enabled
                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("latLong: ", "" + latitude + longitude);


                } else {
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }
            }


            Log.e("calling alarm:", "kdsjfgkj");
            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Constants.KEnd_my_day, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    System.out.println(response);
                    Log.e("EndMyDay Response:", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                        String lat = jsonObject.getString(Constants.CHECKIN_LAT);
                        String lon = jsonObject.getString(Constants.CHECKIN_LAT);
                        String type = jsonObject.getString("type");
                        String totalDistance = jsonObject.getString("total_distance");
                        Log.e("Total Distance: ", "total_distance");

                        if (status.equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                            builder1.setMessage("Failed to get current location Please try again later!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog alert = builder1.create();
                            alert.show();
                            Button nbutton = alert
                                    .getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(
                                    R.color.dialog_button_color));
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
                    params.put("type", "End My Day");
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(MyStringRequest);
        }else{
            AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
            builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = builder1.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Unlike endMyDay, the permission and GPS step runs before the online check. The request sends
     * no "type" field. As in endMyDay, a missing reply key skips the failure alert.
     */
    public void startMyDay() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DashBoardActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 10);
        } else {
            gps = new GPSTracker(mContext, DashBoardActivity.this);

            // check if GPS enabled
            if (gps.canGetLocation()) {

                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                Log.e("latLong: ", "" + latitude + longitude);

            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert();
            }
        }

        if(NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {


            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Constants.KStart_my_day, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    System.out.println(response);
                    Log.e("StartMyDay Response:", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                        String lat = jsonObject.getString(Constants.CHECKIN_LAT);
                        String lon = jsonObject.getString(Constants.CHECKIN_LAT);
                        String type = jsonObject.getString("type");

                        if (status.equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
                            builder1.setMessage("Failed to get current location Please try again later!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog alert = builder1.create();
                            alert.show();
                            Button nbutton = alert
                                    .getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(
                                    R.color.dialog_button_color));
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
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(MyStringRequest);
        }else{
            AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity.this);
            builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = builder1.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Schedules AlarmReciever daily at 23:58:00, waking the device. If that time is already past,
     * it starts tomorrow: a tap at 23:59 moves the first run to 23:58 the next day, while a tap at
     * 10:00 schedules it for 23:58 today. cancelAlarm runs first, with the pending intent just
     * assigned, so an earlier schedule for the same intent is dropped before the new one.
     */
    private void setAlarm() {
        IntentFilter intentFilter = new IntentFilter("INTERNET_LOST");
        registerReceiver(broadcastReceiver, intentFilter);

        Intent intent = new Intent(this, AlarmReciever.class);
        pendingIntent = PendingIntent.getBroadcast(
                this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        cancelAlarm();
        Calendar cal = Calendar.getInstance();
        Calendar currentdate = (Calendar) cal.clone();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String formattedTime = df.format(currentdate.getTime());

            currentdate.setTimeInMillis(System.currentTimeMillis());
            currentdate.set(Calendar.HOUR_OF_DAY, 23);
            currentdate.set(Calendar.MINUTE, 58);
            currentdate.set(Calendar.SECOND, 0);
            currentdate.set(Calendar.MILLISECOND, 0);

            // already past today's time, schedule for tomorrow
            if (currentdate.compareTo(cal) <= 0) {
                currentdate.add(Calendar.DATE, 1);
            }
        Log.e("yes calling", "yfie");
            am.setRepeating(AlarmManager.RTC_WAKEUP, currentdate.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        WakeLocker.release();
    }

    /**
     * Cancels any alarm matching the stored pending intent; it relies on setAlarm having assigned
     * pendingIntent.
     */
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Unregisters in the reverse order of setup. The alarm receiver sits in a try block because it
     * is registered only after a "Start My Day" tap, and unregistering an unknown receiver throws.
     * The network receiver was always registered in onCreate, and GPSTracker is released last.
     */
    @Override
    public void onDestroy() {

        try {
            if(broadcastReceiver!=null) {
                unregisterReceiver(broadcastReceiver);
            }
        }catch (Exception ex){

        }
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);

        if (gps != null) {
            gps.onDestroy();
        }

        super.onDestroy();
    }
}
