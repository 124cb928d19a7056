/*
 * Shows the web links stored by WebLinkModel in a list, and opens a tapped link's URL and name in
 * the Webview activity, but only while the app's network toggle is online. Around that list it
 * wires the shared screen chrome: a right-hand drawer with an icon grid, a bottom navigation bar,
 * online and offline toggle icons that NetworkStateReceiver callbacks update, a sync button and a
 * rotating sync indicator. onCreate reads ids and check-in state from two preference files,
 * requests the sales dashboard value, and starts a chain of notification dialogs shown one after
 * another. onResume runs doSync, which starts background sync when the stored update date is not
 * today's date. The static progressDialog is shared by the sync, download, logout and sales paths,
 * and every place that dismisses it also sets it back to null, so a non-null value stops a second
 * dialog from being created.
 */
package com.ixnorex.georep.activity;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.WebLinkAdapter;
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
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.WebLinkModel;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener both for network state changes and for clicks on the bottom-bar layouts, so
 * networkAvailable, networkUnavailable and onClick below are callbacks from those two sources.
 * Fields assigned in onCreate or notificationDialog are read later by click handlers and network
 * callbacks.
 */
public class WebLinkPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
DrawerLayout drawer;
private Toolbar toolbar;
 ImageView toggleOffline, toggleOnline;
        /**
         * Backs the ListView; the row position passed to checkConnectionAndDoAction indexes into
         * this list, so it must stay the same list that was handed to WebLinkAdapter.
         */
        ArrayList<WebLink> webLinksArray;
        WebLinkModel webLinkModel;
        private NetworkStateReceiver networkStateReceiver;
ListView lv;
WebLinkAdapter webLinkAdapter;
SharedPreferences.Editor editor;
SharedPreferences settings;
/**
 * val and value both come from the "key" entry in the PREFS_NAME file, with different defaults;
 * val is the one the toolbar logo handler copies into "key1".
 */
String val,value,saleVNew;
/**
 * Assigned only in the toolbar logo handler from the "sale" preference, so onBackPressed passes
 * whatever the last logo tap read, or null if the logo was never tapped.
 */
String SaleV;
String ringfence;
GridView  grid;
CustomAdapter  customAdapter;
Integer  []  gridArray;
String  check_out_time;
LinearLayout  accountbalance_layout,promotion_layout,general_layout;
TextView  customer_in_account_textview,comments_in_account_textview,last_delivery_date_textview,invioce_number_textview,
          ammount_out_standing_textview,customer_in_promo_textview,comments_in_promo_textview,group_textview,start_date_textview,
          end_date_textview,pos_required_textview,promotion_textview,working_time_textview,general_textview;
String check_in_time="",group="",group_split="";
ArrayList<NotificationDataObject> checkingNotificationArray;
/**
 * client_id and user_id fall back to 0 when the login preferences hold no entry; they become the
 * POST parameters of the sales and logout requests and drive the currency lookup and the drawer
 * grid choice.
 */
int  loop_id,client_id,user_id;
private MenuClickOperation menuClickOperation;
int  global_specific_task=0;
int  location_id,location_id_sharedprefernce;
TaskSyncSubmissionTable  taskSyncSubmissionTable;
AddLocationSyncModel addLocationSyncModel;
CalanderSyncModel calanderSyncModel;
OrdersModel  ordersModel;
OfflineLocationVisitedModel  offlineLocationVisitedModel;
String  adminLocations,adminCalendar,adminTasks,adminForms,adminContent_library,adminWeb_links,adminSales,adminNotifications;
ArrayList<NotificationDataObject>  notificationDataObjectArrayList;
NotificationModel notificationmodel;
/**
 * Static handle to the neutral Cancel button of the sync dialog built in doSync.
 */
static  Button  dialogButton;
/**
 * Static context set to this activity in onCreate and used by the sync footer button for its
 * connection checks.
 */
static  Context  mContext;
ImageView  syncRotateImage;
ArrayList<Task>  taskArray=new ArrayList<>();
ArrayList<Task>  locationbasedtaskArray=new ArrayList<>();
/**
 * Placeholders kept when ProductUpdateTimeModel returns no row; otherwise onCreate and doSync
 * overwrite them with the stored update date and time.
 */
String currentDateString ="0000-00-00";
Date currentDate,updateDate,updateTime,currentTime;
ArrayList<String>  timeArray=new ArrayList<>();
private  String updatetimeString="00:00:00",currenttimeString="00:00:00";
String  update_dateString="0000-00-00";
ProductUpdateTimeModel productupdateModel;
Task taskobj;
/**
 * Shared across instances and across the sync, download, logout and sales paths; code that creates
 * a dialog first checks for null, so a second dialog is not stacked over one that is still up.
 */
static  ProgressDialog progressDialog;
CurrencyModel currencyModel;
ArrayList<String>  currencyArray=new ArrayList<>();
/**
 * Fallback currency symbol and tax percentage for the account-balance notification when
 * CurrencyModel returns no entry; once set they keep the last fetched values for later dialogs in
 * the chain.
 */
String currency_symbol="R",tax_percentage="0";
Button ok_button;
Dialog  myDialog;
/**
 * Index into nids of the next notification to show; starts at 0 and goes up by one on each
 * notificationDialog call.
 */
int  id=0;
/**
 * Ids of the stored general notifications, collected in NotificationDialog in the order the model
 * returns them; the dialog chain walks it using id.
 */
ArrayList<Integer>  nids=new ArrayList<>();
ArrayList<NotificationDataObject>  mainArray;
CompulsoryTaskModel   compulsoryTaskModel;
       CartModel   cart_model;

/**
 * Builds the whole screen, and the order matters in places. The content view is set before any
 * findViewById. menuClickOperation is created before the drawer grid and bottom bar get listeners
 * that call it. syncRotateImage is looked up before contentDownloadingAlert uses it.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.weblink_list_view);
        AppController.getInstance().setApplicationActivity(this);
        // PREFS_NAME holds the "key", "key1" and "sale" entries; the single editor created here is
        // reused by the toolbar logo handler and by salesDash when it stores the dashboard value.
        settings =  getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        // The receiver reports connectivity changes to networkAvailable and networkUnavailable
        // through the listener added here; onDestroy removes that listener and unregisters the
        // receiver, so both calls stay paired with this registration.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(WebLinkPage.this);

        compulsoryTaskModel =new CompulsoryTaskModel(this);

        mContext = this;
        webLinksArray=new ArrayList<>();
        productupdateModel=new ProductUpdateTimeModel(this);
        notificationmodel=new NotificationModel(this);
        webLinkModel=new WebLinkModel(this);
        // DateAndTimeFromModel gives the last product update as a date string at index 0 and a
        // time string at index 1; both are read only when the list is non-empty, and otherwise the
        // placeholders stay.
        timeArray=productupdateModel.DateAndTimeFromModel();
    if (timeArray.size() > 0) {
        update_dateString = timeArray.get(0);
        updatetimeString = timeArray.get(1);

    }

        //        to get current date_and_time
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        // Both formatters are pinned to the Africa/Johannesburg zone (UTC+2), so "today" follows
        // that zone rather than the device zone. For example, an instant of 23:30 UTC formats as
        // 01:30 on the next calendar day.
        sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        sdfDate.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date nowDate = new Date();
        currentDateString = sdfDate.format(nowDate);
        currenttimeString = sdfTime.format(nowDate);



        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");

    //shared prefernce to read user_id and client id
        SharedPreferences sharedpreferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Read from the login preferences file, with 0 as the fallback when no user is stored.
        user_id = sharedpreferences.getInt("id", 0);
        client_id=sharedpreferences.getInt("client_id",0);
        saleVNew=sharedpreferences.getString("saleLog","");
        // The sales dashboard value is fetched only while the toggle reports online; when offline,
        // the "sale" preference keeps whatever an earlier run stored.
        if (NetworkHandler.isNetworkToggleOn(WebLinkPage.this)) {
        salesDash();
        }


        // A ParseException is printed and swallowed, so the Date fields keep their earlier values,
        // which are null the first time the activity is created.
        try {
        currentDate = dateformat.parse(currentDateString);
        updateDate = dateformat.parse(update_dateString);
        updateTime = timeformat.parse(updatetimeString);
        currentTime = timeformat.parse(currenttimeString);
        currentDate.compareTo(updateDate);
        currentTime.compareTo(updateTime);
        } catch (ParseException e) {
        e.printStackTrace();
        }

        // cart_model and offlineLocationVisitedModel are built here because logoutFunction clears
        // their tables.
        cart_model= new CartModel(getApplicationContext());
        offlineLocationVisitedModel= new OfflineLocationVisitedModel(WebLinkPage.this);
// theses are used for getting admin options which are coming from api
        adminLocations=sharedpreferences.getString("locations","");
        adminCalendar =sharedpreferences.getString("calendar","");
        adminTasks=sharedpreferences.getString("tasks","");
        adminForms=sharedpreferences.getString("forms","");
        adminContent_library=sharedpreferences.getString("content_library","");
        adminWeb_links=sharedpreferences.getString("web_links","");
        adminSales=sharedpreferences.getString("sales","");
        adminNotifications=sharedpreferences.getString("notifications","");


        //check_out shared prefernce
        SharedPreferences  sharedpreferences1 = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time=sharedpreferences1.getString("check_out_time","");
        location_id_sharedprefernce=sharedpreferences1.getInt("location_id",0);
        check_in_time=sharedpreferences1.getString("check_in_time","");
       ringfence=sharedpreferences1.getString("rigfence","");

        group=sharedpreferences1.getString("group","");
        group_split=sharedpreferences1.getString("group_split","");

        drawer = findViewById(R.id.drawer_layout);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Initialize the menu
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        //right side navigation handle
        final ImageButton right_side_menu = findViewById(R.id.menuRight);
        // Finds the online and offline toggle icons and assigns the fields that networkAvailable
        // and networkUnavailable later show or hide.
        networkToggleOperations();

        right_side_menu.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                        // Toggles the right-hand drawer: it closes the drawer when it is open and
                        // opens it otherwise.
                        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                                drawer.closeDrawer(Gravity.RIGHT);
                        } else {
                                drawer.openDrawer(Gravity.RIGHT);
                        }
                }
        });
        ImageView  close_menu= findViewById(R.id.close);
        taskSyncSubmissionTable=new TaskSyncSubmissionTable(this);
        ordersModel =new OrdersModel(this);
        addLocationSyncModel=new AddLocationSyncModel(this);
        calanderSyncModel=new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();

        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(WebLinkPage.this);
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();

        // The small badge on the menu icon is made visible when CommonFunctions reports that
        // offline data exists; otherwise the badge keeps the visibility set in the layout.
        if (CommonFunctions.isOfflineDataExist(WebLinkPage.this)) {
                ImageView menu_notification_count = findViewById(R.id.menu_notification_count);
                menu_notification_count.setVisibility(View.VISIBLE);
        }

        close_menu.setOnClickListener(new View.OnClickListener() { @Override
                public void onClick(View v) {
                        drawer.closeDrawer(Gravity.RIGHT);
                }
        });

// handling reotating while clicking sync button

        syncRotateImage=findViewById(R.id.refresh_task_list_top);
        // Must follow the syncRotateImage lookup, because it shows or hides that view depending on
        // whether a sync is in progress.
        contentDownloadingAlert();
        Typeface myCustomFont1 = Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");
        final TextView actionbar_text = findViewById(R.id.black_actionbar_textview);
        actionbar_text.setVisibility(View.VISIBLE);
        actionbar_text.setText("Web Links");
        final TextView tasklistview= findViewById(R.id.tasklists);
        tasklistview.setVisibility(View.VISIBLE);
        tasklistview.setText("Web Links Lists");
        actionbar_text.setTypeface(myCustomFont1);
        tasklistview.setTypeface(myCustomFont1);

//            hiding the refresh buttons
        ImageButton back = findViewById(R.id.refresh);
        // The two refresh buttons from the shared toolbar layout are hidden on this screen.
        back.setVisibility(View.GONE);
        ImageButton task_refresh = findViewById(R.id.refresh_task_list);
        task_refresh.setVisibility(View.GONE);
        ImageView menu_logo = findViewById(R.id.actionbar_logo);

        menu_logo.setVisibility(View. VISIBLE);
        menu_logo.setOnClickListener(new View.OnClickListener() { @Override
                public void onClick(View v) {
                        // commit writes "key1" synchronously before the navigation below. The
                        // "sale" value falls back to the text "null" when missing, and whatever is
                        // read is passed to navigateToDashBoard.
                        editor.putString("key1",val);
                        editor.commit();

                        try{
                                SaleV = settings.getString("sale", "null");
                                Log.e("salevalues", SaleV);
                        }
                        catch (Exception e){
                        e.printStackTrace();
                        }

                        MenuClickOperation.navigateToDashBoard(SaleV,WebLinkPage.this);

                }
        });

        // The list is filled once here from WebLinkModel; onResume does not reload it.
        lv=findViewById(R.id.weblink_list_view);
        webLinksArray=webLinkModel.getAllWeblinks();
        webLinkAdapter=new WebLinkAdapter(this,webLinksArray);
        lv.setAdapter(webLinkAdapter);
        Log.e("weblinkP::","size"+webLinksArray.size()+"..........."+webLinksArray);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Opening a link is handed to one method, so the online check and the
                        // offline alert live in one place.
                        checkConnectionAndDoAction(position);

                }
        });

        //bottom navigation layout
        menuClickOperation=new MenuClickOperation(this);
        addDrawerListenerAndItems();
        setBottomNavigationLayout();


        // Clears this app's status-bar notifications and starts the in-app dialog chain for the
        // stored general notifications.
        NotificationDialog();


        //sync button operation in the side menu
        Button      sync_items_footer_button= findViewById(R.id.footer_sync_items);
        // Closes the drawer, then runs two separate checks: a no-connection alert when
        // Singleton.checkConnection fails, and a slow-connection alert when isConnectedFast fails.
        // Only a fast connection reaches the download branch.
        sync_items_footer_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                if (!Singleton.checkConnection(mContext)) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(WebLinkPage.this);
                        builder.setMessage("No Internet Connection for Downloading content")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        final Button yesBtn = alert.getButton(alert.BUTTON_POSITIVE);
                        yesBtn.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(WebLinkPage.this);
                        builder.setMessage("Slow Internet Connection for Downloading content")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        final Button yesBtn = alert.getButton(alert.BUTTON_POSITIVE);
                        yesBtn.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                // A non-null progressDialog means a download or sync dialog is already up, so
                // another tap does not start a second batch of Singleton requests.
                if (progressDialog == null) {
                progressDialog = new ProgressDialog(WebLinkPage.this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Downloading Content In Background." + "Please click Ok to Cancel Alert ");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                // The neutral button gets a null listener first and a real click listener after
                // show, because getButton returns the button only once the dialog is shown. A
                // listener set directly on the Button replaces the dialog's own handler, so the
                // dialog does not close unless that listener dismisses it.
                progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok",(DialogInterface.OnClickListener)null);
                progressDialog.show();
                Button theButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                theButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                // The download requests are issued back to back in this order; the Ok button below
                // only dismisses the dialog and does not stop them.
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

                theButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        // Clearing the static reference lets a later tap or doSync create a fresh
                        // dialog.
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
         * This method adds listener and items to the navigation drawer.
         */
        private void addDrawerListenerAndItems() {
        // When the drawer slides or opens, it is moved to the front of the DrawerLayout's children
        // so it draws above the content, and requestLayout makes the next layout pass use the new
        // child order.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                        // Bring the navigation drawer in front of the FrameLayout
                        drawer.bringChildToFront(drawerView);
                        drawer.requestLayout();
                }
                @Override
                public void onDrawerOpened(View drawerView) {
                        // Bring the navigation drawer in front of the FrameLayout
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

        NavigationView navigationView = findViewById(R.id.nav_view2);
        GridView  mDrawerList = findViewById(R.id.gridview);
        // Record-sale clients get a 14-icon grid with record_transpo_sale at position 8, which
        // shifts every later icon by one, so each grid needs its own click method. For example,
        // position 9 is notifications in this grid but weblink in the 13-icon grid below.
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {
        gridArray =new Integer[]{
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
        mDrawerList.setAdapter(new SliderAdapter(this,R.layout.row_grid,gridArray));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuClickOperation.clickItemForPerticularUsers(position);
            }
        });
        } else {

                // Same icons without the record-sale entry; positions 8 to 12 are notifications,
                // weblink, support, sync and logout, and those positions are what
                // clickItemForAllUsers receives.
                gridArray =new Integer[]{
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
                mDrawerList.setAdapter(new SliderAdapter(this,R.layout.row_grid,gridArray));
                mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                menuClickOperation.clickItemForAllUsers(position);
                        }
                });
        }

        }

        /**
         * This method sets the navigations to the bottom layout of the screen
         */
        private void setBottomNavigationLayout() {

        // The bottom-bar layouts all use this activity as their click listener; onClick maps each
        // layout id to a MenuClickOperation call.
        LinearLayout locationLayout = findViewById(R.id.linear1);
        LinearLayout calendarLayout = findViewById(R.id.linear2);
        LinearLayout taskLayout = findViewById(R.id.linear3);
        LinearLayout contentLayout = findViewById(R.id.linear4);
        LinearLayout productLayout = findViewById(R.id.linear5);
        LinearLayout notificationsLayout = findViewById(R.id.linear6);
        LinearLayout formLayout = findViewById(R.id.bottom_form_layout);

        //Setting text style
        Typeface myCustomFont1 = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");
        TextView bottom_notification_name = findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = findViewById(R.id.bottom_location_name);

        bottom_notification_name.setTypeface(myCustomFont1);
        bottom_sales_name.setTypeface(myCustomFont1);
        bottom_content_name.setTypeface(myCustomFont1);
        bottom_task_name.setTypeface(myCustomFont1);
        bottom_calendar_name.setTypeface(myCustomFont1);
        bottom_location_name.setTypeface(myCustomFont1);

        //Click actions for bottom layout
        locationLayout.setOnClickListener(this);
        calendarLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        notificationsLayout.setOnClickListener(this);
        formLayout.setOnClickListener(this);

        }

        /**
         * This method sets the operations and network toggle button
         */
        private void networkToggleOperations() {
        toggleOffline = findViewById(R.id.toggleButton_offline);
        toggleOnline = findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, WebLinkPage.this);

        }

        /**
         * Cancels the notifications this app has posted, then collects the ids of the stored
         * general notifications into nids and opens the one at index id, which is 0 on this first
         * call. With no stored notifications, no dialog is shown.
         */
        private  void    NotificationDialog() {


                // Remove the Notification
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancelAll();

                        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();

                        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {

                                int  notification_id= (notificationDataObjectArrayList.get(i).getNotification_id());

                                nids.add(notification_id);
                        }

                        if(nids.size()>0) {
                                notificationDialog(nids.get(id));
                        }
        }

        /**
         * Builds a fresh dialog for one notification id. All three sections start hidden, and each
         * detail row reveals the section for its type: "General", "Promotion", or the
         * account-balance section for any other type. If several rows share a type, the later
         * row's text overwrites the earlier one.
         */
        public  void  notificationDialog(final  int  inner_id) {

        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout=myDialog.findViewById(R.id.account_balance);
        promotion_layout=myDialog.findViewById(R.id.promotion);
        general_layout=myDialog.findViewById(R.id.general);
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);


        customer_in_account_textview =  myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview =  myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview =  myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview =  myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview =  myDialog.findViewById(R.id.amount_outstanding_textview);

        customer_in_promo_textview=  myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview=  myDialog.findViewById(R.id.comments_promo_textview);
        group_textview=  myDialog.findViewById(R.id.group_textview);
        start_date_textview = myDialog.findViewById(R.id.started_date_textview);
        end_date_textview=  myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview=myDialog.findViewById(R.id.pos_reqired_textview);

        promotion_textview =  myDialog.findViewById(R.id.promotion_textview);
        working_time_textview =  myDialog.findViewById(R.id.working_times_textview);
        general_textview =  myDialog.findViewById(R.id.general_textview);
        ok_button =  myDialog.findViewById(R.id.ok_button);
        checkingNotificationArray=notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int  i=0;i<checkingNotificationArray.size();i++){

                loop_id=checkingNotificationArray.get(i).getNotification_id();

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
                        // substring(0,10) keeps the leading ten characters, so a value in the form
                        // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". A shorter value throws
                        // StringIndexOutOfBoundsException, and a null value throws
                        // NullPointerException.
                        start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0,10)));
                        end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0,10)));
                        pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));

                } else {

                        accountbalance_layout.setVisibility(View.VISIBLE);
                        // The CurrencyModel is created on the first account-balance row and reused
                        // by later dialogs in the chain; currency_symbol and tax_percentage change
                        // only when the lookup returns at least one entry.
                        if (currencyModel == null) {
                                currencyModel = new CurrencyModel(this);
                        }
                        currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                        if (currencyArray.size() > 0) {
                                currency_symbol = currencyArray.get(0);
                                tax_percentage = currencyArray.get(1);
                        }

                        customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                        comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                        last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0,10)));
                        invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                        // The amount is shown as the symbol directly followed by the stored
                        // amount; for example, "R" and "150.00" give "R150.00".
                        ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(i).getAmount_outstanding()));

                }

        }

                // Advancing id here, before OK is tapped, is what lets the OK handler fetch the
                // next id in the chain.
                id++;



        // OK closes this dialog, sets this notification's status to "0", then opens the next one
        // while any remain. nids gets one id per entry of notificationDataObjectArrayList, so the
        // size check bounds the nids index. With three notifications, dialogs for indexes 0, 1 and
        // 2 appear in turn, id reaches 3, and the third OK stops because 3 > 3 is false.
        ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        myDialog.cancel();
                        notificationmodel.update_by_status(inner_id,"0");
                        if(notificationDataObjectArrayList.size()>id){
                        notificationDialog(nids.get(id));
                        }
                }
        });

        myDialog.show();
        }


        /**
         * //Back button operation
         */
        @Override
        public void onBackPressed() {
        // Closes the end drawer if it is open, then goes to the dashboard in every case;
        // super.onBackPressed is not called, so the default back handling does not run here.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.END)) {
        drawer.closeDrawer(Gravity.END);
        }
        MenuClickOperation.navigateToDashBoard(SaleV,WebLinkPage.this);

        }
        //logout functionality
        public  void   logoutFunction(){

        if (NetworkHandler.isNetworkToggleOn(WebLinkPage.this)) {
        if (progressDialog == null) {
        progressDialog=new ProgressDialog(WebLinkPage.this);
        progressDialog.show();
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Please Wait");
        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        }
        StringRequest checkResponse = new StringRequest(Request.Method.POST, Constants.KLogout,
        new Response.Listener<String>() {
@Override
public void onResponse(String response) {
        System.out.println(response);

        Log.e("Response:", response);
        try {
        JSONObject jObj = new JSONObject(response);
        // A missing status key throws JSONException, which lands in the catch below, so no local
        // data is cleared.
        String respoonse = jObj.getString(Constants.RESPONSE_STATUS);
        if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
        progressDialog = null;}
        if (respoonse.equalsIgnoreCase("fail")) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(WebLinkPage.this);
        builder.setMessage("Failed to Logout")
        .setCancelable(false)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int id) {
        }
        });
        AlertDialog alert = builder.create();
        alert.show();
        final Button yesBtn = alert.getButton(alert.BUTTON_POSITIVE);
        yesBtn.setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {

        // Clearing happens before MainActivity is started, and commit writes each preference file
        // synchronously, so both files are already empty when the next screen reads them.
        compulsoryTaskModel.clearTable();
        productupdateModel.clearTable();
        cart_model.clearTable();
        offlineLocationVisitedModel.clearTable();
        Singleton.TaskPage="";
        Singleton.count=0;
        Singleton.main_discount_percentage=0;
        LogoutUtil.clearDbWhenLogout(getApplicationContext());
        SharedPreferences pref1 = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1=pref1.edit();
        editor1.clear();
        editor1.commit();
        SharedPreferences pref2= getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = pref2.edit();
        editor2.clear();
        editor2.commit();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        WebLinkPage.this.finish();

        }
        } catch (JSONException e) {
        e.printStackTrace();
        if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
        progressDialog = null;}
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
        }
        ) {
@Override
protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id",String.valueOf(user_id));

        return params;
        }
        };

        // Queued on the application-wide Volley queue; Volley runs the callbacks above on the main
        // thread, where touching views and dialogs is allowed.
        ApplicationController.getInstance().addToRequestQueue(checkResponse);

        } else {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(WebLinkPage.this);
        builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
        .setCancelable(false)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int id) {
        }
        });
        AlertDialog alert = builder.create();
        alert.show();
        final Button yesBtn = alert.getButton(alert.BUTTON_POSITIVE);
        yesBtn.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
        }


        //sale dash board button values
        public  void  salesDash(){
        if (NetworkConnectivity.isConnectedFast(WebLinkPage.this)){

        StringRequest checkResponse = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
        new Response.Listener<String>() {
@Override
public void onResponse(String response) {
        System.out.println(response);

        Log.e("salesdashboard:", response);
        try {
        JSONObject jObj = new JSONObject(response);
        // the status field must be present in the response
        jObj.getString(Constants.RESPONSE_STATUS);
        // If either key is absent, the JSONException skips the store and the previous "sale" value
        // stays.
        String salev=jObj.getString("salesdashboard");
        editor.putString("sale",salev);
        editor.commit();
        Log.e("salevalue ",salev);
        if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
        progressDialog = null;}
        } catch (JSONException e) {
        e.printStackTrace();
        if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
        progressDialog = null;}
        }
        }
        }, new Response.ErrorListener() {
@Override
public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
        progressDialog = null;
        }
        // Network errors also show a short toast, in addition to dismissing any dialog.
        Toast.makeText(WebLinkPage.this,"Could not connect to server. " +
        "This is likely due to weak internet connection",Toast.LENGTH_SHORT).show();
        VolleyLog.e("Error.Response", error.getMessage());
        }
        }
        ) {
@Override
protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id",String.valueOf(client_id));

        return params;
        }
        };

        ApplicationController.getInstance().addToRequestQueue(checkResponse);

        } else {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(WebLinkPage.this);
        builder.setMessage("NetWork Connection Slow to Login")
        .setCancelable(false)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int id) {
        }
        });
        AlertDialog alert = builder.create();
        alert.show();
        final Button yesBtn = alert.getButton(alert.BUTTON_POSITIVE);
        yesBtn.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
        }
        /**
         * The URL goes out as the "file" extra and the name as "webname", and finish closes this
         * screen once Webview starts. When the toggle is offline, an alert is shown and nothing
         * opens.
         */
        private void checkConnectionAndDoAction(int position) {
        if (NetworkHandler.isNetworkToggleOn(WebLinkPage.this)){
        WebLink   webLink = webLinksArray.get(position);
        Intent intent=new Intent(getApplicationContext(),Webview.class);
        intent.putExtra("file",webLink.getWeb_url());
        intent.putExtra("webname",webLink.getWeblink_name());
        startActivity(intent);
        finish();
        }
        else{
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(WebLinkPage.this);
        builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
        .setCancelable(false)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int id) {
        }
        });
        AlertDialog alert = builder.create();
        alert.show();
        final Button yesBtn = alert.getButton(alert.BUTTON_POSITIVE);
        yesBtn.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
        }
        //  sync button rotating operatyion while clicking sync value

        private void contentDownloadingAlert() {
        if (CommonFunctions.isSyncInProgress()) {
        rotateLoading();
        } else {
        syncRotateImage.setVisibility(View.GONE);
        syncRotateImage.clearAnimation();
        }
        }

        private void rotateLoading() {

        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        // INFINITE repeat keeps the icon spinning until clearAnimation stops it.
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);
        }


        /**
         * Compares only calendar dates, today against the stored update date, and ignores the
         * times. When the dates differ, the toggle is online and no sync is running, it starts the
         * sync services and writes today's date to row 1. Another resume on the same day then
         * compares equal and skips. For example, a stored date one day earlier gives a nonzero
         * result and a sync. Offline shows an alert, and equal dates do nothing.
         */
        private void doSync() {
                timeArray=productupdateModel.DateAndTimeFromModel();
                if (timeArray.size() > 0) {
                        update_dateString = timeArray.get(0);
                        updatetimeString = timeArray.get(1);
                }

                //        to get current date_and_time
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
                sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

                sdfDate.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));


                Date nowDate = new Date();
                currentDateString = sdfDate.format(nowDate);
                currenttimeString = sdfTime.format(nowDate);
                Log.e("Current date and time", currentDateString);



                // These parse formatters keep the device default zone; both dates in the
                // comparison go through the same formatter, so the zone does not shift one side
                // against the other.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");


                try {
                        currentDate = dateformat.parse(currentDateString);
                        updateDate = dateformat.parse(update_dateString);
                        updateTime = timeformat.parse(updatetimeString);
                        currentTime = timeformat.parse(currenttimeString);
                        int compare = currentDate.compareTo(updateDate);
                        Log.d("MapActivity", "doSync: " + compare);

                        if (compare != 0) {
                                if (NetworkHandler.isNetworkToggleOn(this)) {
                                        if (!CommonFunctions.isSyncInProgress()) {
                                                if (progressDialog == null) {
                                                        Singleton.flagCount = 0;
                                                        progressDialog = new ProgressDialog(this);
                                                        progressDialog.setTitle("Please Wait");
                                                        progressDialog.setMessage("Synchronizing content");
                                                        progressDialog.setCanceledOnTouchOutside(false);
                                                        progressDialog.setCancelable(false);
                                                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel",(DialogInterface.OnClickListener)null);

                                                        progressDialog.show();


                                                        // Looked up after show, because getButton returns
                                                        // null before that. Its click listener replaces the
                                                        // default, so the dialog is dismissed and nulled by
                                                        // hand and Singleton.count is reset to 0.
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
                                                        // Closes the dialog after 8000 ms if it is still up;
                                                        // if Cancel was tapped earlier, progressDialog is
                                                        // already null and the timer does nothing.
                                                        new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                                                progressDialog.dismiss();
                                                                                progressDialog = null;
                                                                        }
                                                                }
                                                        }, 8000);
                                                        //8 seconds
                                                }
                                                // Runs whether or not a new dialog was created
                                                // above, so the date row is updated each time sync
                                                // is started from here.
                                                CommonFunctions.syncServices();
                                                productupdateModel.update_byID(1, currentDateString, user_id);
                                        }
                                } else {
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                                        builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                int id) {
                }
                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        final Button yesBtn = alert.getButton(alert.BUTTON_POSITIVE);
                        yesBtn.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
        }
        } catch (ParseException e) {
        e.printStackTrace();
        }
        }
        //alert for syncing
        @Override
        protected void onResume() {
        // Runs on every resume, including the first one right after onCreate, so the date check
        // repeats each time the screen comes back.
        super.onResume();
        doSync();


        }
//      connectivity checking and toggle button
        @Override
        public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).
        equals(Constants.TOGGLE_SET_BY_NETWORK)) {

        if(!Singleton.firstConnect) {
        CommonFunctions.showAlertNetwork(true,WebLinkPage.this);
        Singleton.firstConnect =true;
        }

        toggleOffline.setVisibility(View.GONE);
        toggleOnline.setVisibility(View.VISIBLE);
        }
        }

        @Override
        public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).
        equals(Constants.TOGGLE_SET_BY_NETWORK)) {

        // The offline alert is shown only while the flag is true, so repeated unavailable
        // callbacks show it once until the network comes back.
        if (Singleton.firstConnect) { Singleton.firstConnect =
                false;
                CommonFunctions.showAlertNetwork(false, WebLinkPage
                .this);

                }

                toggleOffline.setVisibility(View.VISIBLE);
                toggleOnline.setVisibility(View.GONE);
                }
                }

                @Override
                protected void onDestroy() {
                super.onDestroy();
                // Removes the listener and unregisters the receiver registered in onCreate, so no
                // further connectivity callbacks reach this destroyed activity.
                networkStateReceiver.removeListener(this);
                this.unregisterReceiver(networkStateReceiver);
                }

                /**
                 * Dispatches bottom-bar taps by view id to MenuClickOperation; ids not listed fall
                 * to default and do nothing.
                 */
                @Override
                public void onClick(View v) {
                switch (v.getId()) {
                case R.id.bottom_form_layout:
        menuClickOperation.formsButton();
        break;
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
default:
        break;
        }
        }
}
