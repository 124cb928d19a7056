/*
 * Shows the list of forms a user can fill in, filtered by how the screen was reached. It also
 * hosts the shared navigation: a right-side drawer grid, a bottom tab bar, an online/offline
 * toggle and queued in-app notification dialogs. onCreate reads the logged-in user, the client and
 * the checked-in location from two preference files, picks one of three filters from
 * Singleton.FormPage, and binds the result to a FormMainPageAdapter whose taps open
 * FormQuestionsPage. onResume runs a once-a-day sync keyed on the date stored in
 * ProductUpdateTimeModel, and in add-location mode it leaves the screen when no matching
 * compulsory form remains. One static ProgressDialog is shared by the sync, download, logout and
 * sales-dashboard paths; each creates it only when the field is null and sets it back to null
 * after dismissing.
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
import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.adapter.FormMainPageAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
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
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for the connectivity receiver registered in onCreate and as the single
 * click handler for the bottom tab bar, which onClick dispatches by view id.
 */
public class FormMainPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    DrawerLayout drawer;
    private Toolbar toolbar;
    ListView lv;
    CustomAdapter customAdapter;
    GridView grid;
    Integer[] gridArray;
    /**
     * Static, so one dialog is shared by every instance and every callback. Null means no dialog
     * is showing, and each dismissing path resets it to null so that the next path can build a new
     * one.
     */
    static ProgressDialog progressDialog;
    String SaleV;
    private NetworkStateReceiver networkStateReceiver;
    ImageView syncRotateImage;
    Dialog myDialog;
    NotificationModel notificationmodel;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview;
    TextView customer_in_promo_textview, comments_in_promo_textview, group_textview, start_date_textview, end_date_textview, pos_required_textview, promotion_textview;
    TextView working_time_textview, general_textview;
    private MenuClickOperation menuClickOperation;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> mainArray;
    Task taskobj;
    /**
     * Every form read from FormMainModel; onCreate filters it into one of the two lists below,
     * depending on Singleton.FormPage.
     */
    ArrayList<FormMain> formArray = new ArrayList<>();
    /**
     * Forms shown when arriving from a checked-in location or from the add-location flow. The
     * item-click handlers for those modes index this same list, so its order must match the
     * adapter's.
     */
    ArrayList<FormMain> locationTypeFormArray = new ArrayList<>();
    /**
     * Forms shown in the default mode: every form whose add-location flag is 0.
     */
    ArrayList<FormMain> normalTaskArray = new ArrayList<>();
    Button ok_button;
    int loop_id;
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    CompulsoryTaskModel compulsoryTaskModel;
    FormMainModel formModel;
    static StoreFormAnswersModel storeFormAnswersModel;
    ProductUpdateTimeModel productupdateModel;
    CartModel cart_model;
    SharedPreferences settings;
    /**
     * Editor for the "PREFS_NAME" file. salesDash writes "sale" through it and the logo click
     * writes "key1", each committing at once.
     */
    SharedPreferences.Editor editor;
    /**
     * Neutral button of the sync dialog, static like progressDialog; it is looked up only after
     * show(), because the dialog creates its buttons at that point.
     */
    static Button dialogButton;
    CurrencyModel currencyModel;
    int location_id;
    /**
     * Location the user is checked in to, read from the check_out preferences; 0 means none and
     * turns off the location match in the FormPage filter.
     */
    int location_id_sharedprefernce;
    String check_in_time = "";
    static Context mContext;
    String group = "";
    String group_split = "";
    Date currentDate;
    int client_id;
    Date updateDate;
    Date updateTime,currentTime;
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Fallback date used when ProductUpdateTimeModel returns no row, so the parse step always
     * receives a string in the yyyy-MM-dd pattern.
     */
    String update_dateString="0000-00-00";
    /**
     * Prefix for outstanding amounts in account notifications, replaced by the client's symbol
     * when CurrencyModel returns one.
     */
    String currency_symbol = "R";
    ArrayList<String> timeArray = new ArrayList<>();
    String tax_percentage = "0";
    int user_id;
    String saleVNew;
    String check_out_time;
    /**
     * Today's date and time as text in the Africa/Johannesburg zone, filled by onCreate and by
     * doSync.
     */
    String currentDateString = "0000-00-00";
    private String updatetimeString="00:00:00";
    private String currenttimeString = "00:00:00";
    /**
     * Position in nids of the next notification to show; notificationDialog increments it each
     * time it builds a dialog.
     */
    int id = 0;
    /**
     * Ids of pending general notifications, in the order the model returned them.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    /**
     * Kept in fields so the network callbacks can swap their visibility; each callback that acts
     * leaves exactly one of the two visible.
     */
    ImageView toggleOffline;
    ImageView toggleOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored statically so the footer sync click, which runs later from an anonymous listener,
        // can pass a context to the connectivity checks.
        mContext = this;
        setContentView(R.layout.form_main_page);
        AppController.getInstance().setApplicationActivity(this);
        // The "PREFS_NAME" file is separate from the Constants.appName file read below; only the
        // sale value and the key/key1 entries live here.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        // Registered here and unregistered in onDestroy. The two must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(this);

        compulsoryTaskModel = new CompulsoryTaskModel(this);

        productupdateModel = new ProductUpdateTimeModel(this);
        notificationmodel = new NotificationModel(this);
        formModel = new FormMainModel(this);
        // Index 0 holds the last sync date and index 1 the time; when the list is empty, the field
        // defaults are kept.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpletimeFormat = new SimpleDateFormat("HH:mm:ss");
        // Today's date and time are taken in the Africa/Johannesburg zone whatever the device zone
        // is, so the day boundary used for syncing is fixed to that zone.
        simpletimeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();


        currentDateString = simpleDateFormat.format(date);
        currenttimeString = simpletimeFormat.format(date);

        SimpleDateFormat simpleDateFormats = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpletimeFormats = new SimpleDateFormat("HH:mm:ss");

        // The strings are parsed back into Date fields with zone-less formats. A parse failure is
        // printed and leaves those fields at their previous values, which are null on first
        // creation.
        try {
            currentDate = simpleDateFormats.parse(currentDateString);
            updateDate = simpleDateFormats.parse(update_dateString);
            updateTime = simpletimeFormats.parse(updatetimeString);
            currentTime = simpletimeFormats.parse(currenttimeString);
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Logged-in user and client ids, 0 when the preference is absent. client_id decides the
        // drawer layout, the currency lookup and the sales-dashboard request.
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        saleVNew = prefs.getString("saleLog", "");
        // Refreshes the sales-dashboard value only while the online toggle is on; the response
        // reaches the "sale" preference later and asynchronously.
        if (NetworkHandler.isNetworkToggleOn(FormMainPage.this)) {
            salesDash();
        }

        adminLocations = prefs.getString("locations", "");
        adminCalendar = prefs.getString("calendar", "");
        adminTasks = prefs.getString("tasks", "");
        adminForms = prefs.getString("forms", "");
        adminContent_library = prefs.getString("content_library", "");
        adminWeb_links = prefs.getString("web_links", "");
        adminSales = prefs.getString("sales", "");
        adminNotifications = prefs.getString("notifications", "");
        // Check-in details stored by the check-in flow; location_id, group and group_split drive
        // the FormPage filter below.
        SharedPreferences prfs = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = prfs.getString("check_out_time", "");
        location_id_sharedprefernce = prfs.getInt("location_id", 0);
        check_in_time = prfs.getString("check_in_time", "");
        ringfence = prfs.getString("rigfence", "");
        group = prfs.getString("group", "");
        group_split = prfs.getString("group_split", "");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle is synced and its indicator then hidden, so the toolbar shows no drawer icon;
        // only menuRight opens the right drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton menuRightButton = (ImageButton) findViewById(R.id.menuRight);

        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);

        networkToggleOperations();

        menuRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Toggles the drawer on the right edge; the close image below closes the same
                // edge.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {

                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView close = (ImageView) findViewById(R.id.close);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
        recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(this);
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();
        // Shows the menu badge when CommonFunctions reports offline data that has not been sent.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView offline_icon = (ImageView) findViewById(R.id.menu_notification_count);
            offline_icon.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        Typeface typefaceActionbar = Typeface.createFromAsset(this.getAssets(), "OpenSans-Semibold.ttf");
        // Has to run after syncRotateImage is looked up above, because it shows or hides that
        // view.
        contentDownloadingAlert();
        TextView title_name = (TextView) findViewById(R.id.black_actionbar_textview);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("Forms");
        TextView tasklists = (TextView) findViewById(R.id.tasklists);
        tasklists.setVisibility(View.VISIBLE);
        tasklists.setText("Forms Lists");
        title_name.setTypeface(typefaceActionbar);
        tasklists.setTypeface(typefaceActionbar);
        ImageButton refresh = (ImageButton) findViewById(R.id.refresh);
        ImageButton refresh_task_list = (ImageButton) findViewById(R.id.refresh_task_list);
        refresh.setVisibility(View.GONE);
        refresh_task_list.setVisibility(View.GONE);


        // Singleton.FormPage selects one of three entry modes: the "FormPage" marker (opened from
        // a location), Constants.FROM_ADDLOCATION_FORM, or anything else (opened from the menu).
        // The same three-way choice is repeated in the form filter below and in onBackPressed, so
        // a new mode has to be added in all three places.
        if (Singleton.FormPage == "FormPage") {
            ImageView back = (ImageView) findViewById(R.id.arrow);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears both page markers before returning to LocationInformationActivity, so
                    // that screen and this one start in default mode the next time.
                    Singleton.TaskPage = "";
                    Singleton.FormPage = "";
                    Intent intent = new Intent(FormMainPage.this, LocationInformationActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM) {
            ImageView back = (ImageView) findViewById(R.id.arrow);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates to onBackPressed, which clears the add-location marker before
                    // finishing.
                    onBackPressed();
                }
            });
        } else {
            ImageView actionbar_logo = (ImageView) findViewById(R.id.actionbar_logo);
            actionbar_logo.setVisibility(View.VISIBLE);
            actionbar_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the value read from "key" in onCreate into "key1", then reads the
                    // sales-dashboard text that salesDash stored under "sale". The default is the
                    // four-letter string "null", not a null reference.
                    editor.putString("key1", val);
                    editor.commit();

                    try {
                        SaleV = settings.getString("sale", "null");
                    } catch (Exception k) {
                        k.printStackTrace();
                    }
                    MenuClickOperation.navigateToDashBoard(SaleV, FormMainPage.this);
                }
            });

        }
        lv = (ListView) findViewById(R.id.form_list_view);
        formArray = formModel.getAllForms();

        if (Singleton.FormPage == "FormPage") {
            // Check-in type of the current visit, matched against each form's comma-separated
            // check-in types.
            String check_in_type = prefs.getString("SP_LOCATION_CHECKIN_TYPE", "");
            String remove_compulsory_forms = CommonFunctions.getRemoveCompulsorySetting(this);
            // Keep forms assigned to the checked-in location, group or group split that also match the check-in type
            for (int i = 0; i < formArray.size(); i++) {
                // Reset for each form, so a match on an earlier form never carries over.
                global_specific_task = 0;
                if (formArray.get(i).getAddLocationForm() == 0) {
                    String assignment = formArray.get(i).getAssignment();
                    String group1 = formArray.get(i).getGroup();
                    String group_split1 = formArray.get(i).getGroup_split();
                    String check_in_types = formArray.get(i).getCheckInType();
                    // Each comma-separated field becomes an array. String.split on an empty string
                    // yields a one-element array holding "", which is why the empty checks below
                    // test for length 1 and an empty element 0.
                    String[] locations_array = assignment.split(",");
                    String[] group_array = group1.split(",");
                    String[] group_split_array = group_split1.split(",");
                    String[] check_in_array = check_in_types.split(",");
                    Log.e("locations_array", locations_array + "...size" + locations_array.length);
                    Log.e("group_array", group_array + "...size" + locations_array.length);
                    Log.e("group_split_array", group_split_array + "...size" + locations_array.length);
                    // A form is in scope if any one of location id, group or group split matches.
                    // Example: assignment "12,15" with checked-in location 15 splits to
                    // ["12","15"], which contains "15", so the flag is set.
                    if (location_id_sharedprefernce != 0 && Arrays.asList(locations_array).contains(String.valueOf(location_id_sharedprefernce))) {
                        global_specific_task = 1;
                    }
                    if (group != "" && !group.equals("") && Arrays.asList(group_array).contains(String.valueOf(group))) {
                        global_specific_task = 1;
                    }
                    if (group_split != "" && !group_split.equals("") && Arrays.asList(group_split_array).contains(String.valueOf(group_split))) {
                        global_specific_task = 1;
                    }

                    // A form with no location, group or group split assignment counts as global
                    // and is always in scope.
                    if (formArray.get(i).getAssignment().equals("") && formArray.get(i).getGroup().equals("") && formArray.get(i).getGroup_split().equals("")) {
                        global_specific_task = 1;
                    }
                    // Second, independent condition: the form must list the check-in type, or list
                    // none while the remove-compulsory setting is "0". Example: check-in types ""
                    // with setting "0" passes; the same form with setting "1" is dropped.
                    boolean mlocation_check = false;
                    if (!check_in_type.isEmpty() && Arrays.asList(check_in_array).contains(String.valueOf(check_in_type))) {
                        mlocation_check = true;
                    }
                    if (check_in_array.length == 1 && check_in_array[0].equals("") && remove_compulsory_forms.equals("0")) {
                        mlocation_check = true;
                    }
                    if (global_specific_task == 1 && mlocation_check == true) {
                        locationTypeFormArray.add(formArray.get(i));
                        global_specific_task = 0;
                    }
                }
            }
            lv.setAdapter(new FormMainPageAdapter(FormMainPage.this, locationTypeFormArray));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the same list the adapter was built from. The activity
                    // finishes after starting FormQuestionsPage, so coming back recreates this
                    // screen and runs the filter again.
                    FormMain formObject = locationTypeFormArray.get(i);
                    Intent intent = new Intent(getApplicationContext(), FormQuestionsPage.class);
                    intent.putExtra("form_id", formObject.getForm_id());
                    intent.putExtra("form_name", formObject.getForm_name());
                    intent.putExtra("compulsory", formObject.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });
        } else if (Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM) {
            // In add-location mode only forms with the add-location flag set to 1 qualify, and
            // location type, group and group split must all match the values the add-location flow
            // saved in Singleton.
            for (int i = 0; i < formArray.size(); i++) {
                String assignment = formArray.get(i).getLocationType();
                String group1 = formArray.get(i).getGroup();
                String group_split1 = formArray.get(i).getGroup_split();
                String[] locations_array = assignment.split(",");
                String[] group_array = group1.split(",");
                String[] group_split_array = group_split1.split(",");
                boolean mlocation_check = false;
                boolean mgroup_check = false;
                boolean mGroup_split_check = false;
                // An empty list on the form acts as a wildcard, but the Singleton value must still
                // be non-null and non-empty. Example: TASK_LOCATION_TYPE "Shop" with form location
                // types "" passes (length 1, empty element); with "Office,Depot" it fails and the
                // form is skipped.
                if (Singleton.TASK_LOCATION_TYPE != null && !Singleton.TASK_LOCATION_TYPE.isEmpty() && (Arrays.asList(locations_array).contains(Singleton.TASK_LOCATION_TYPE) || locations_array.length == 1 && locations_array[0].isEmpty())) {
                    mlocation_check = true;
                }
                if (Singleton.TASK_LOCATION_GROUP != null && !Singleton.TASK_LOCATION_GROUP.isEmpty() && (Arrays.asList(group_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP)) || group_array.length == 1 && group_array[0].isEmpty())) {
                    mgroup_check = true;
                }
                if (Singleton.TASK_LOCATION_GROUP_SPLIT != null && !Singleton.TASK_LOCATION_GROUP_SPLIT.isEmpty() && (Arrays.asList(group_split_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP_SPLIT)) || group_split_array.length == 1 && group_split_array[0].isEmpty())) {
                    mGroup_split_check = true;
                }
                // All three checks must pass here, unlike the any-one rule of FormPage mode.
                if (mlocation_check == true && mgroup_check == true && mGroup_split_check == true && formArray.get(i).getAddLocationForm() == 1) {
                    FormMain formMain;
                    formMain = formArray.get(i);
                    locationTypeFormArray.add(formMain);
                }

            }
            lv.setAdapter(new FormMainPageAdapter(FormMainPage.this, locationTypeFormArray));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    FormMain formObject = locationTypeFormArray.get(i);
                    Intent intent = new Intent(getApplicationContext(), FormQuestionsPage.class);
                    intent.putExtra("form_id", formObject.getForm_id());
                    intent.putExtra("form_name", formObject.getForm_name());
                    intent.putExtra("compulsory", formObject.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });

        } else {
            // The default mode applies no location filtering: it lists every form whose
            // add-location flag is 0.
            for (int i = 0; i < formArray.size(); i++) {
                if (formArray.get(i).getAddLocationForm() == 0) {
                    FormMain formMain;
                    formMain = formArray.get(i);
                    normalTaskArray.add(formMain);
                }
            }
            lv.setAdapter(new FormMainPageAdapter(FormMainPage.this, normalTaskArray));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    FormMain formObject = normalTaskArray.get(i);
                    Intent intent = new Intent(getApplicationContext(), FormQuestionsPage.class);
                    intent.putExtra("form_id", formObject.getForm_id());
                    intent.putExtra("form_name", formObject.getForm_name());
                    intent.putExtra("compulsory", formObject.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });
        }

        // Created before the drawer grid and bottom bar listeners that call into it are
        // registered.
        menuClickOperation = new MenuClickOperation(FormMainPage.this);
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        // Shows queued in-app notifications one dialog at a time over the list.
        NotificationDialog();
        Button footer_sync = (Button) findViewById(R.id.footer_sync_items);
        // Manual download: closes the drawer, then checks connectivity and link speed before
        // starting the Singleton downloads.
        footer_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
                // The no-connection alert does not return; execution continues to the speed check
                // below.
                boolean connected = Singleton.checkConnection(mContext);
                if (!connected) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                // Only a fast connection reaches the download branch; a slow one gets its own
                // alert.
                boolean connected_fast = NetworkConnectivity.isConnectedFast(mContext);
                if (!connected_fast) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert_fast = builder.create();
                    alert_fast.show();
                    final Button okButton = alert_fast.getButton(DialogInterface.BUTTON_POSITIVE);
                    okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // The null check stops a second tap from stacking another dialog and starting
                    // the downloads again while one is already shown.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(FormMainPage.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The neutral button gets a null listener here and a View listener after
                        // show(), because getButton returns the button only once the dialog is
                        // shown. The later listener dismisses the dialog and nulls the shared
                        // field.
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        final Button neutralButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                        neutralButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        // Each Singleton call starts one download. This dialog does not close by
                        // itself when they finish; only its Ok button closes it.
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
                        neutralButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
     * Adds a listener that raises the drawer above the content while it slides or opens, then
     * fills the drawer grid with menu icons. The grid position goes straight to
     * MenuClickOperation, so the order of each icon array is the contract with that class.
     */
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // bringChildToFront followed by requestLayout keeps the drawer drawn over the main
                // content during the slide.
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            public void onDrawerOpened(View drawerView) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            public void onDrawerClosed(View drawerView) {

            }

            public void onDrawerStateChanged(int newState) {

            }
        });
        // This local NavigationView shadows the drawer field for the rest of the method; the
        // listener above was added to the DrawerLayout field.
        NavigationView drawer = (NavigationView) findViewById(R.id.nav_view2);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        // Clients selected for record sales get one extra tile.
        boolean isVisitPurpose = CommonFunctions.isSelectedClientForRecordSale(client_id);
        if (isVisitPurpose) {
            // This list includes record_transpo_sale at position 8, and
            // clickItemForPerticularUsers maps its positions.
            gridArray = new Integer[]{
                    R.drawable.dashboard,
                    R.drawable.locations,
                    R.drawable.add_location,
                    R.drawable.calender,
                    R.drawable.tasks,
                    R.drawable.forms,
                    R.drawable.duplicatecontent,
                    R.drawable.product,
                    R.drawable.record_transpo_sale,
                    R.drawable.notifications,
                    R.drawable.weblink,
                    R.drawable.support,
                    R.drawable.sync,
                    R.drawable.logout
            };

            gridview.setAdapter(new SliderAdapter(FormMainPage.this, R.layout.row_grid, gridArray));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    menuClickOperation.clickItemForPerticularUsers(i);
                }
            });
        } else {
            // Same tiles without the record-sale one, so every tile after product moves down by
            // one: position 8 is record sale in the list above but notifications here. That is why
            // each list has its own click method.
            gridArray = new Integer[]{
                    R.drawable.dashboard,
                    R.drawable.locations,
                    R.drawable.add_location,
                    R.drawable.calender,
                    R.drawable.tasks,
                    R.drawable.forms,
                    R.drawable.duplicatecontent,
                    R.drawable.product,
                    R.drawable.notifications,
                    R.drawable.weblink,
                    R.drawable.support,
                    R.drawable.sync,
                    R.drawable.logout
            };
            gridview.setAdapter(new SliderAdapter(FormMainPage.this, R.layout.row_grid, gridArray));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    menuClickOperation.clickItemForAllUsers(i);
                }
            });
        }
    }

    /**
     * Sends all bottom-bar taps to onClick and marks the Forms tab as selected.
     */
    private void setBottomNavigationLayout() {
        LinearLayout location_layout = (LinearLayout) findViewById(R.id.linear1);
        location_layout.setOnClickListener(this);
        LinearLayout calendar_layout = (LinearLayout) findViewById(R.id.linear2);
        calendar_layout.setOnClickListener(this);
        LinearLayout tasks_layout = (LinearLayout) findViewById(R.id.linear3);
        tasks_layout.setOnClickListener(this);
        LinearLayout content_library_layout = (LinearLayout) findViewById(R.id.linear4);
        content_library_layout.setOnClickListener(this);
        LinearLayout products_layout = (LinearLayout) findViewById(R.id.linear5);
        products_layout.setOnClickListener(this);
        LinearLayout notifications_layout = (LinearLayout) findViewById(R.id.linear6);
        notifications_layout.setOnClickListener(this);

        LinearLayout form_layout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        form_layout.setOnClickListener(this);
        // The Forms tab is highlighted both by its background color and by the selected-icon
        // styling from CommonFunctions.
        form_layout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(FormMainPage.this, "BOTTOM_OPTION_FORMS", "");
        // Applies the light font to the tab labels looked up below.
        Typeface typeface_site = Typeface.createFromAsset(this.getAssets(), "OpenSans-Light.ttf");

        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);


        bottom_notification_name.setTypeface(typeface_site);
        bottom_sales_name.setTypeface(typeface_site);
        bottom_content_name.setTypeface(typeface_site);
        bottom_task_name.setTypeface(typeface_site);
        bottom_calendar_name.setTypeface(typeface_site);
        bottom_location_name.setTypeface(typeface_site);

    }

    /**
     * Looks up the two toggle icons and hands them to NetworkHandler, which wires the switching
     * between them. The fields are reused by networkAvailable and networkUnavailable.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, FormMainPage.this);
    }

    /**
     * Per-form match flag for the FormPage filter in onCreate: 1 when the form's location, group
     * or group split matches or the form has no assignment, 0 otherwise.
     */
    int global_specific_task = 0;

    /**
     * Clears the app's posted system notifications, collects the ids of general notifications from
     * the model and opens the first dialog. Later dialogs are chained from each dialog's OK button
     * through the id counter.
     */
    private void NotificationDialog() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // With no notifications nothing is shown and id stays 0.
        if (nids.size() > 0) {
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds one dialog for the notification inner_id. The model may return several rows for that
     * id. Each row shows the section for its type (General, Promotion, or anything else as account
     * balance) and overwrites that section's texts, so the last row of a type wins. OK stores
     * status "0" for inner_id and opens the dialog for the next id in nids, if there is one.
     */
    public void notificationDialog(final int inner_id) {
        myDialog = new Dialog(FormMainPage.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        // All three sections start hidden; only the types present in the rows become visible.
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
        for (int i = 0; i < checkingNotificationArray.size(); i++) {
            loop_id = checkingNotificationArray.get(i).getNotification_id();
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
                // Only the first ten characters of the start and end dates are shown; substring(0,
                // 10) throws StringIndexOutOfBoundsException for a shorter string.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // CurrencyModel is created on the first account-balance row and reused afterwards.
                if (currencyModel == null) {
                    currencyModel = new CurrencyModel(FormMainPage.this);
                }
                // Element 0 is the currency symbol and element 1 the tax percentage; when the
                // client has no row, the defaults "R" and "0" stay.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The amount is shown after the symbol; for example, symbol "R" and amount 150
                // give "R150".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }

        // Incremented before OK is pressed, so id already points at the next entry when the
        // listener runs. Example: with three notifications the first dialog leaves id at 1; OK
        // opens nids[1], which raises id to 2, and the chain stops once the list size no longer
        // exceeds id.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                // Status "0" is written for this notification before moving on, so it is saved
                // even when no further dialog follows.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();
    }

    /**
     * Closes an open end drawer, then always leaves by the route for the entry mode: back to
     * LocationInformationActivity, the previous screen for add-location, or the dashboard using
     * the sale value read at startup.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {

            drawer.closeDrawer(GravityCompat.END);
        }
        if (Singleton.FormPage == "FormPage") {
            Singleton.TaskPage = "";
            Singleton.FormPage = "";
            Intent intent = new Intent(FormMainPage.this, LocationInformationActivity.class);
            startActivity(intent);
            finish();
        } else if (Singleton.FormPage.equals(Constants.FROM_ADDLOCATION_FORM)) {
            Singleton.FormPage = "";
            super.onBackPressed();
        } else {
            // saleVNew comes from the "saleLog" preference read in onCreate, not from the "sale"
            // value used by the logo click.
            MenuClickOperation.navigateToDashBoard(saleVNew, FormMainPage.this);
        }

    }

    /**
     * Posts user_id to the logout endpoint when the online toggle is on. For any status other than
     * "fail" it clears the local tables, the Singleton counters, the database and both preference
     * files, then opens MainActivity and finishes; on "fail" it only shows an alert. Offline, it
     * shows the offline-mode message and sends no request.
     */
    public void logoutFunction() {
        boolean connected = NetworkHandler.isNetworkToggleOn(FormMainPage.this);
        if (connected) {

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(FormMainPage.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("Response:", response);

                    String status = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getString(Constants.RESPONSE_STATUS);
                        // The shared dialog is dismissed before the status is acted on, so it
                        // closes on both outcomes; a JSON error dismisses it in the catch block
                        // instead.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (status.equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                            builder.setMessage("Failed to Logout")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            final Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {
                            // Local data is cleared only after the server accepts the logout, so a
                            // failed call leaves the user logged in with data intact.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences shp = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = shp.edit();
                            // Both preference files are wiped, which removes user_id, client_id,
                            // the admin flags and the check-in details that onCreate reads.
                            editor.clear();
                            editor.commit();

                            SharedPreferences shpr = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor editors = shpr.edit();
                            editors.clear();
                            editors.commit();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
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
                    // Network or server errors only close the dialog and log; the user stays
                    // logged in.
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
            final Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Parses value as JSON and reads its status key without using the result; invalid JSON or a
     * missing key is only printed.
     */
    public void insertForm(final String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            jsonObject.getString(Constants.RESPONSE_STATUS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both are read from the "key" preference in onCreate and differ only in their defaults; val
     * is the one the logo click copies to "key1".
     */
    String val, value;

    /**
     * Requests the sales-dashboard value for client_id and stores it under "sale" in the
     * PREFS_NAME file, where the logo click reads it. The request is asynchronous, so a logo tap
     * before the response arrives sees the previous value or the "null" default.
     */
    public void salesDash() {
        boolean connected = NetworkHandler.isNetworkToggleOn(FormMainPage.this);
        if (connected) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both keys are required: a response lacking status or salesdashboard
                        // throws JSONException, and nothing is stored.
                        jsonObject.getString(Constants.RESPONSE_STATUS);
                        String sale = jsonObject.getString("salesdashboard");
                        editor.putString("sale", sale);
                        editor.commit();
                        Log.e("salevalue ", sale);
                        // Closes the shared dialog if another path left it showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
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
                    params.put("client_id", String.valueOf(client_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
            final Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Shows the spinning sync icon while CommonFunctions reports a sync in progress; otherwise
     * hides it and stops any animation.
     */
    private void contentDownloadingAlert() {
        boolean content_download = CommonFunctions.isSyncInProgress();
        if (content_download) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();

        }

    }

    /**
     * The rotation repeats without end, so it runs until contentDownloadingAlert clears it.
     */
    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(FormMainPage.this, R.anim.button_rotate);
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);
    }

    /**
     * Runs at most one background sync per calendar day. It compares today's date in the
     * Africa/Johannesburg zone with the date stored in ProductUpdateTimeModel. When they differ,
     * the online toggle is on and no sync is running, it shows a cancellable dialog, starts
     * CommonFunctions.syncServices and stores today's date, so later calls that day do nothing.
     */
    private void doSync() {
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpletimeFormat = new SimpleDateFormat("HH:mm:ss");
        simpletimeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();


        currentDateString = simpleDateFormat.format(date);
        currenttimeString = simpletimeFormat.format(date);
        Log.e("Current date and time", currentDateString);


        // Both strings are parsed with the same zone-less format, so the comparison is between the
        // two calendar dates as written, whatever the device zone. Example: a stored date equal to
        // today's string gives 0; any other stored date gives a nonzero result.
        SimpleDateFormat simpleDateFormats = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpletimeFormats = new SimpleDateFormat("HH:mm:ss");

        try {
            currentDate = simpleDateFormats.parse(currentDateString);
            updateDate = simpleDateFormats.parse(update_dateString);
            updateTime = simpletimeFormats.parse(updatetimeString);
            currentTime = simpletimeFormats.parse(currenttimeString);
            int date1 = currentDate.compareTo(updateDate);
            Log.d("MapActivity", "doSync: " + date1);
            // Sync once per day: only when the stored update date differs from today
            if (date1 != 0) {
                // Offline with a stale date, the offline message appears on every resume until the
                // date is updated.
                boolean networkCheck = NetworkHandler.isNetworkToggleOn(FormMainPage.this);
                if (networkCheck) {
                    boolean isSyncInProgress = CommonFunctions.isSyncInProgress();
                    if (!isSyncInProgress) {
                        // Only the dialog is guarded by the null check; syncServices and the date
                        // update below run even when a dialog from another path is already
                        // showing.
                        if (progressDialog == null) {
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(FormMainPage.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            // As in the footer download, the null listener is replaced after
                            // show() through getButton.
                            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    // Cancel also resets Singleton.count to 0. It only closes the
                                    // dialog; nothing called here stops syncServices.
                                    Singleton.count = 0;
                                }
                            });
                            // The dialog closes itself 8000 ms after showing, if it is still open,
                            // and frees the shared field.
                            final Handler handler = new Handler();
                            final Runnable runnable = new Runnable() {
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            };
                            handler.postDelayed(runnable, 8000);
                        }
                        CommonFunctions.syncServices();
                        // Row 1 gets today's date as soon as the sync starts, not when it
                        // finishes, so a second resume on the same day skips the sync even while
                        // this one is still running or has failed.
                        productupdateModel.update_byID(1, currentDateString, user_id);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.message_offline_mode))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every resume first checks the daily sync. In add-location mode with a pending compulsory
     * requirement, it then searches the compulsory forms. If no form with status 1 and the
     * add-location flag matches the location type, group or group split, it clears the requirement
     * and leaves through onBackPressed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doSync();
        if (Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM && Singleton.ADD_LOC_COMPULSARY) {
            formCompulsaryArray = formModel.getAllCompulsoryForms();
            boolean compulsoryFormAvailability = false;
            for (int i = 0; i < formCompulsaryArray.size(); i++) {
                String assignment = formCompulsaryArray.get(i).getLocationType();
                String group1 = formCompulsaryArray.get(i).getGroup();
                String group_split = formCompulsaryArray.get(i).getGroup_split();
                String[] locations_array = assignment.split(",");
                String[] group_array = group1.split(",");
                String[] group_split_array = group_split.split(",");
                // Unlike the list filter in onCreate, one matching field is enough here, and an
                // empty form field is not a wildcard. Example: a form with location types "" and
                // group "A" matches only when TASK_LOCATION_GROUP is "A".
                if (formCompulsaryArray.get(i).getStatus() == 1 && formCompulsaryArray.get(i).getAddLocationForm() == 1) {
                    if (Singleton.TASK_LOCATION_TYPE != null && !Singleton.TASK_LOCATION_TYPE.isEmpty() && Arrays.asList(locations_array).contains(Singleton.TASK_LOCATION_TYPE)) {
                        compulsoryFormAvailability = true;
                    }
                    if (Singleton.TASK_LOCATION_GROUP != null && !Singleton.TASK_LOCATION_GROUP.isEmpty() && Arrays.asList(group_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP))) {
                        compulsoryFormAvailability = true;
                    }
                    if (Singleton.TASK_LOCATION_GROUP_SPLIT != null && !Singleton.TASK_LOCATION_GROUP_SPLIT.isEmpty() && Arrays.asList(group_split_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP_SPLIT))) {
                        compulsoryFormAvailability = true;
                    }
                }
            }
            // In this mode onBackPressed clears Singleton.FormPage and returns to the previous
            // screen.
            if (!compulsoryFormAvailability) {
                Singleton.ADD_LOC_COMPULSARY = false;
                onBackPressed();
            }
        }
    }

    /**
     * Acts only when the network, not the user, controls the toggle. Singleton.firstConnect makes
     * the alert appear once per change: going online sets it true and going offline sets it false,
     * so repeated broadcasts of the same state stay silent.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, FormMainPage.this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of networkAvailable: the offline alert shows only if the last announced state was
     * online.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, FormMainPage.this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches this activity from the receiver and unregisters it, matching the registration in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Handles the seven bottom-bar layouts registered in setBottomNavigationLayout; any other view
     * id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear1:
                menuClickOperation.bottomLocationNavigation();
                break;
            case R.id.linear2:
                menuClickOperation.calendarButton();
                break;
            case R.id.linear3:
                menuClickOperation.tasksButton();
                break;
            case R.id.linear4:
                menuClickOperation.contentLibraryButton();
                break;
            case R.id.linear5:
                menuClickOperation.productButton();
                break;
            case R.id.linear6:
                menuClickOperation.notificationsButton();
                break;
            case R.id.bottom_form_layout:
                menuClickOperation.formsButton();
                break;
        }
    }

    /**
     * Read from the "rigfence" key of the check_out preferences in onCreate.
     */
    String ringfence;
    /**
     * Compulsory forms loaded in onResume for the add-location check.
     */
    ArrayList<FormMain> formCompulsaryArray = new ArrayList<>();

}
