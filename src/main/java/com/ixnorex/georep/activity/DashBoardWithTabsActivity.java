/*
 * Drives the main dashboard screen. On creation it reads user, client and check-in values from
 * shared preferences, then builds the toolbar, a right-hand grid menu, a bottom bar and a tab
 * strip whose pages depend on per-user feature flags. It then decides whether to start a content
 * download, and shows stored general notifications one dialog at a time. It also watches
 * connectivity to switch the online and offline toggle icons. A single static progress dialog and
 * a static context are shared with the static hideProgressBar, which is how a finished download
 * closes the dialog, reloads local data and informs the user. Receivers and the GPS tracker are
 * paired across lifecycle methods: started in onCreate or onResume, released in onPause or
 * onDestroy.
 */
package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.dashboard.NewDashboardPagerAdapter;
import com.ixnorex.georep.components.GPSUtils;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.fragments.SaleFragment;
import com.ixnorex.georep.fragments.dashboard.FragmentDashActionItems;
import com.ixnorex.georep.fragments.dashboard.FragmentDashHifive;
import com.ixnorex.georep.fragments.dashboard.FragmentDashLeaderBoard;
import com.ixnorex.georep.fragments.dashboard.FragmentDashSales;
import com.ixnorex.georep.fragments.dashboard.FragmentDashboardMain;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LoadAsyncLocalData;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.OfflineItemsSync;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Acts as its own click listener for the toolbar and bottom-bar views, and as the listener
 * NetworkStateReceiver calls when connectivity changes.
 */
public class DashBoardWithTabsActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener
{

    /**
     * Module strings read from the app preferences in getSharedPrefs; each defaults to an empty
     * string when its key is missing.
     */
    String adminLocations;
    String adminCalendar;
    String adminTasks;
    String adminForms;
    String adminContent_library;
    String adminWeb_links;
    String adminSales;
    String adminNotifications;
    Button dialogButton;
    /**
     * Static so that the static hideProgressBar can dismiss it. A non-null value means a download
     * dialog is already open, and every path here that builds one checks for null first, so these
     * paths never stack two dialogs.
     */
    static ProgressDialog progressDialog;
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    Integer[] gridArray;
    int user_id;
    int client_id;
    int activity_id = 0;
    String type;
    /**
     * Check-in state loaded from the Constants.check_out preferences file; getSharedPrefs
     * overwrites these initializers, with missing keys falling back to empty strings or 0.
     */
    String check_out_time = "0000-00-00 00:00:00";
    String check_in_time = "";
    String ringfence = "";
    String dimage;
    int location_id;
    String location_name;
    String street_address;
    String pincode;
    String city;
    String state;
    String country;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Last stored product update date and time. They keep these placeholder values when
     * ProductUpdateTimeModel returns no row, and syncDataFromServerMethod relies on the date
     * placeholder to detect a first run.
     */
    String update_dateString = "0000-00-00";
    NotificationModel notificationmodel;
    /**
     * Index into nids of the next notification to show; notificationDialogView increments it each
     * time it builds a dialog.
     */
    int id = 0;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    /**
     * Notification ids collected in notificationDialog, in the order the model returned them.
     */
    ArrayList<Integer> nids = new ArrayList<Integer>();
    ArrayList<String> currencyArray = new ArrayList<>();
    ArrayList<String> timeArray = new ArrayList<>();
    ProductUpdateTimeModel productupdateModel;
    private ImageView toggleOffline;
    private ImageView toggleOnline;
    private NetworkStateReceiver networkStateReceiver;
    String username = "";
    private GoogleApiClient client;
    NewDashboardPagerAdapter adapter;
    /**
     * Parsed forms of the stored and current date and time, assigned in syncDataFromServerMethod.
     */
    Date updateDate, currentDate, currentTime, updateTime;
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";

    String currentDateString = "0000-00-00";
    /**
     * Read from the "saleLog" key with the text "null" as fallback. The equals("1") and
     * equals("0") calls in setTabLayout therefore never meet a null reference.
     */
    String mainSaleDashboardStatus = "0";
    int danEdgeDashboardStatus=0;




    private Toolbar toolbar;
    private DrawerLayout drawer;
    LinearLayout ll_id_syncall;
    private TabLayout tabLayout;
    /**
     * Feature flags: a value of 1 adds the Leaderboard and Hi 5 tabs, or the Action Items tab; any
     * other value leaves them out.
     */
    int enable_hi5_dashboard=0;
    int enable_action_items=0;
    int flash_flag=0;

    /**
     * Receives every grid and bottom-bar click; it is created in initViews before any listener
     * that uses it is attached.
     */
    private MenuClickOperation menuClickOperation;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // mContext must be set before initViews, because download dialogs created there are later
        // closed through hideProgressBar, which reaches the activity only via mContext.
        // getSharedPrefs must also run first, since the drawer menu and tab layout read client_id
        // and the flags it loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_with_tabs);
        AppController.getInstance().setApplicationActivity(this);
        mContext = this;
        getSharedPrefs();
        initViews();
        // The inactive-user message is raised only after the whole screen is built, so it appears
        // on top of it.
        if (!AppController.getInstance().isUserActive()){
            CommonFunctions.showUserInActiveMessage(this);
        }

    }

    /**
     * Loads everything the later setup steps read. Identity and feature flags come from the
     * Constants.appName file, check-in details from the Constants.check_out file, and the
     * record-sales setting from client data. Missing keys fall back to 0 or empty strings, which
     * leaves the optional tabs disabled.
     */
    private void getSharedPrefs() {
        // commit writes synchronously, so the "dashboard" value is persisted before the method
        // continues.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        editor.putString("dashboard", "saledash");
        editor.commit();
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        dimage = sharedPreferences.getString("default_image", "");
        // The flash flag is also pushed to AppController so other screens can read it without
        // opening preferences.
        flash_flag=sharedPreferences.getInt("FLASH_FLAG",0);
        AppController.getInstance().setFlash_flag(flash_flag);

        username = sharedPreferences.getString("name", "");
        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar = sharedPreferences.getString("calendar", "");
        adminTasks = sharedPreferences.getString("tasks", "");
        adminForms = sharedPreferences.getString("forms", "");
        adminContent_library = sharedPreferences.getString("content_library", "");
        adminWeb_links = sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications = sharedPreferences.getString("notifications", "");
        danEdgeDashboardStatus = sharedPreferences.getInt("DANEDGE_SALESDASHBOARD", 0);
        enable_hi5_dashboard=sharedPreferences.getInt("ENABLE_HI5_DASHBOARD",0);
        enable_action_items=sharedPreferences.getInt("ENABLE_ACTION_ITEMS",0);

        // Check-in values come from a separate preferences file. The keys "rigfence" and
        // "adddress" are read exactly as spelled, so whatever writes them must use the same
        // spelling.
        SharedPreferences sharedPreferences1 = getSharedPreferences(Constants.check_out, 0);
        check_out_time = sharedPreferences1.getString("check_out_time", "");
        location_id = sharedPreferences1.getInt("location_id", 0);
        check_in_time =sharedPreferences1.getString("check_in_time", "");
        ringfence = sharedPreferences1.getString("rigfence", "");
        type = sharedPreferences1.getString("type", "");
        activity_id = sharedPreferences1.getInt("activity_id", 0);
        location_name = sharedPreferences1.getString("location_name", "");
        street_address = sharedPreferences1.getString("adddress", "");
        pincode = sharedPreferences1.getString("pincode", "");
        city = sharedPreferences1.getString("city", "");
        state = sharedPreferences1.getString("state", "");
        country = sharedPreferences1.getString("country", "");
        // Read from the app preferences file, not the check-out file, despite sitting among the
        // check-out reads.
        mainSaleDashboardStatus=sharedPreferences.getString("saleLog","null");

        // The record-sales setting comes from client data looked up by key and is stored on
        // AppController for the rest of the app.
        AppController.getInstance().setEnableRecordSales(CommonFunctions.getClientDataFieldValueWithKey(this,"enable_record_sales"));
    }


    /**
     * Builds the screen and starts background work in a fixed order; it runs once per activity
     * instance, from onCreate.
     */
    private void initViews() {
        Singleton.getInstance(getApplicationContext());
        productupdateModel = new ProductUpdateTimeModel(this);
        // Loads the last update date and time that syncDataFromServerMethod compares against
        // today; an empty list leaves the placeholder fields as they are.
        timeArray = productupdateModel.DateAndTimeFromModel();
        notificationmodel = new NotificationModel(this);

        menuClickOperation = new MenuClickOperation(this);
        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the activity. Its callbacks arrive on the main thread after onCreate returns, by which
        // time setToolbar has assigned the toggle icons they change.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // A fresh OfflineItemsSync is stored on AppController, and the sync paths below fetch it
        // back from there rather than using this local.
        OfflineItemsSync sync = new OfflineItemsSync(this);
        AppController.getInstance().setOfflineItemsSync(sync);
        // Looked up before setTabLayout, because the tab listener added there shows or hides this
        // row.
        ll_id_syncall=(LinearLayout)findViewById(R.id.ll_id_syncall);
        // setToolbar must run first because it assigns drawer, which addDrawerListenerAndItems
        // uses. notificationDialog and syncDataFromServerMethod run near the end, so their dialogs
        // open over a fully built screen.
        setToolbar();
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        setTabLayout();
        registerBroadCastReceiver();
        notificationDialog();
        syncDataFromServerMethod();
        loadLocalData();

        // The sync-all row is visible only while the Main tab is selected, so this handler can
        // only be reached from that tab.
        ll_id_syncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                syncAllMethod();
            }
        });

    }

    /**
     * Handles a manual sync request in one of three ways. When the network toggle is off, it shows
     * a go-online notice. When TimeManager.getTimeMoreThanFiveHours returns false for the last
     * sync, it shows an up-to-date notice. Otherwise it starts a full download behind a progress
     * dialog, or warns instead if CommonFunctions reports a sync already in progress.
     */
    public void syncAllMethod(){
        if (NetworkHandler.isNetworkToggleOn(DashBoardWithTabsActivity.this)) {
            String syncTimeStamp = new LastSyncDbModel(DashBoardWithTabsActivity.this).getLastSync().getLastSyncTimeStamp();
            // A last-sync record without a timestamp falls back to the zero timestamp, so
            // TimeManager never receives null.
            if (syncTimeStamp == null) {
                syncTimeStamp = "0000-00-00 00:00:00";
            }
            Log.d("", "getAllProducts: " + syncTimeStamp);
            boolean diffFive = TimeManager.getTimeMoreThanFiveHours(syncTimeStamp, TimeManager.getCurrentTimeStamp());
            Log.d("", "getAllProducts: " + diffFive);
            if (diffFive) {
                if (CommonFunctions.isSyncInProgress()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardWithTabsActivity.this);
                    builder.setMessage("Downloading content in Progress..").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // The null check stops a second tap from stacking another dialog and another
                    // syncAll while a download dialog is still open.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(DashBoardWithTabsActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage(" Downloading content");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The neutral button gets a null dialog listener here and a view listener
                        // after show, because AlertDialog only creates its buttons when the dialog
                        // is shown; calling getButton before show would return null.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        // The download starts only after the dialog is visible; its completion is
                        // expected to close the dialog through hideProgressBar, which also clears
                        // the static field.
                        AppController.getInstance().getOfflineItemsSync(this).syncAll();
                        CommonFunctions.syncServices();
                        // Replacing the button's own click listener removes the dialog's automatic
                        // dismiss. This handler therefore dismisses the dialog, clears the static
                        // field and relaunches the dashboard itself. Singleton.count is reset even
                        // when the dialog was already gone.
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                    // Starting a fresh instance and finishing this one rebuilds
                                    // the tabs and reruns the onCreate checks after a cancelled
                                    // download.
                                    Intent intent = new Intent(mContext, DashBoardWithTabsActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                Singleton.count = 0;
                            }
                        });
                    }
                }

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardWithTabsActivity.this);
                builder.setMessage("Content Up-to-date.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        } else {

            // Offline case: nothing is downloaded, and the OK button only closes the notice.
            AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardWithTabsActivity.this);
            builder.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Sets up the top bar: the drawer toggle, the right-hand menu button, the network toggle
     * icons, the pending-data marker and the welcome text.
     */
    private void setToolbar() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The drawer toggle still tracks drawer state but its icon is turned off; the right-hand
        // drawer is opened instead by the menuRight button, handled in onClick.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);

        ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);
        menuRight.setOnClickListener(this);
        findViewById(R.id.tool_bar_heading).setVisibility(View.GONE);

        // The toggle state is set from the current network first, so networkToggleOperations draws
        // the matching icon.
        NetworkHandler.setToggleStateByNetwork(this);
        networkToggleOperations();

        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        // A marker on the menu button appears when CommonFunctions reports offline data that has
        // not been sent; this method only ever makes it visible, never hides it.
        showNotificationCountOnMenu();

        ImageView locationImage = (ImageView) findViewById(R.id.location_image);
        locationImage.setVisibility(View.VISIBLE);

        TextView welcomeText = (TextView) findViewById(R.id.black_actionbar_textview);
        Typeface custom_font_semibold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        // username defaults to empty, which gives just "Welcome: " when no name is stored.
        welcomeText.setText("Welcome: " + username);
        welcomeText.setVisibility(View.VISIBLE);
        welcomeText.setTypeface(custom_font_semibold);
    }


    private void addDrawerListenerAndItems(){

        // Bringing the drawer to the front on every slide step and on open keeps it drawn above
        // the sibling views while it moves.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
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

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        GridView listview = (GridView) findViewById(R.id.gridview);
        // Record-sale clients get a 14-item menu with the record-sale icon at position 8; other
        // clients get 13 items, so every later entry moves one position earlier. For example,
        // notifications is position 9 in the first grid and 8 in the second. Each grid therefore
        // has its own MenuClickOperation handler for mapping positions to screens.
        if(CommonFunctions.isSelectedClientForRecordSale(client_id)) {

            gridArray= new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            SliderAdapter adapter = new SliderAdapter(DashBoardWithTabsActivity.this, R.layout.row_grid, gridArray);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });

        }else{
            gridArray= new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            SliderAdapter adapter = new SliderAdapter(DashBoardWithTabsActivity.this, R.layout.row_grid, gridArray);

            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);

                }
            });
        }


    }

    /**
     * Every bottom-bar item uses this activity as its click listener, and onClick maps each view
     * id to one MenuClickOperation call.
     */
    private void setBottomNavigationLayout(){
        LinearLayout locations = ((LinearLayout) findViewById(R.id.linear1));
        locations.setOnClickListener(this);
        LinearLayout calendar = ((LinearLayout) findViewById(R.id.linear2));
        calendar.setOnClickListener(this);
        LinearLayout tasks = ((LinearLayout) findViewById(R.id.linear3));
        tasks.setOnClickListener(this);
        LinearLayout content = ((LinearLayout) findViewById(R.id.linear4));
        content.setOnClickListener(this);
        LinearLayout products = ((LinearLayout) findViewById(R.id.linear5));
        products.setOnClickListener(this);
        LinearLayout notifications = ((LinearLayout) findViewById(R.id.linear6));
        notifications.setOnClickListener(this);
        LinearLayout forms = ((LinearLayout) findViewById(R.id.bottom_form_layout));
        forms.setOnClickListener(this);

        Typeface custom_font_light = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        TextView notificationname = (TextView) findViewById(R.id.bottom_notification_name);
        TextView salesname = (TextView) findViewById(R.id.bottom_sales_name);
        TextView contentname = (TextView) findViewById(R.id.bottom_content_name);
        TextView tasksname = (TextView) findViewById(R.id.bottom_task_name);
        TextView calendarname = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView locationname = (TextView) findViewById(R.id.bottom_location_name);

        notificationname.setTypeface(custom_font_light);
        salesname.setTypeface(custom_font_light);
        contentname.setTypeface(custom_font_light);
        tasksname.setTypeface(custom_font_light);
        calendarname.setTypeface(custom_font_light);
        locationname.setTypeface(custom_font_light);


    }

    private void showNotificationCountOnMenu(){
        if(CommonFunctions.isOfflineDataExist(this)){
            ImageView menu_notification_count = (ImageView) findViewById(R.id.menu_notification_count);
            menu_notification_count.setVisibility(View.VISIBLE);
        }
    }

    private void setTabLayout(){

        // addTab accepts a position no greater than the current tab count, and fragments are
        // appended to fragmentList in the same order as their tabs, so tab i always shows fragment
        // i. Main is always tab 0.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);


        ArrayList<Fragment> fragmentList = new ArrayList<>();
        TabLayout.Tab tabZero = tabLayout.newTab();
        tabZero.setText("Main");
        tabLayout.addTab(tabZero, 0);
        fragmentList.add(new FragmentDashboardMain());

        TabLayout.Tab tabOne = tabLayout.newTab();
        tabOne.setText("Leaderboard");

        TabLayout.Tab tabTwo = tabLayout.newTab();
        tabTwo.setText("Hi 5");

        /*if sales menu enabled for user*/
        TabLayout.Tab tabThree = tabLayout.newTab();
        // Two tabs share the "Sales" label. At most one of them is added, backed by SaleFragment
        // or FragmentDashSales depending on danEdgeDashboardStatus.
        tabThree.setText("Sales");

        /*if sales dashboard live data enabled for user*/
        TabLayout.Tab tabFour = tabLayout.newTab();
        tabFour.setText("Sales");

        TabLayout.Tab tabFive = tabLayout.newTab();
        tabFive.setText("Action Items");


        // All five fragments are created up front, but only those whose tab is added are passed to
        // the adapter.
        FragmentDashLeaderBoard fragmentLeaderboard = new FragmentDashLeaderBoard();
        FragmentDashHifive fragmentHifive = new FragmentDashHifive();
        FragmentDashSales fragmentSales = new FragmentDashSales();
        SaleFragment saleFragment = new SaleFragment();
        FragmentDashActionItems fragmentDashActionItems=new FragmentDashActionItems();

        // With Hi 5 on, Leaderboard and Hi 5 take positions 1 and 2, which is why every later
        // branch uses a position two higher when enable_hi5_dashboard is 1.
        if (enable_hi5_dashboard == 1) {
            tabLayout.addTab(tabOne, 1);
            fragmentList.add(fragmentLeaderboard);
            tabLayout.addTab(tabTwo, 2);
            fragmentList.add(fragmentHifive);
        }

        // SaleFragment is chosen when saleLog is "1" and danEdgeDashboardStatus is 0. A danEdge
        // value of 1 chooses FragmentDashSales whatever saleLog holds. If neither case applies, no
        // Sales tab is added.
        if(enable_hi5_dashboard == 1 && mainSaleDashboardStatus.equals("1") && danEdgeDashboardStatus==0){
            tabLayout.addTab(tabThree, 3);
            fragmentList.add(saleFragment);
        }else if(enable_hi5_dashboard == 0 && mainSaleDashboardStatus.equals("1") && danEdgeDashboardStatus==0){
            tabLayout.addTab(tabThree, 1);
            fragmentList.add(saleFragment);
        }else if(enable_hi5_dashboard == 1 && danEdgeDashboardStatus == 1){
            tabLayout.addTab(tabFour, 3);
            fragmentList.add(fragmentSales);
        }else if(enable_hi5_dashboard==0 && danEdgeDashboardStatus==1) {
            tabLayout.addTab(tabFour, 1);
            fragmentList.add(fragmentSales);
        }

        // Action Items goes directly after the last tab added above, and actionItemTabIndex
        // records that position. Example: hi5 1, saleLog "1" and danEdge 0 give Main 0,
        // Leaderboard 1, Hi 5 2, Sales 3, Action Items 4. With hi5 0 and saleLog "0", it lands at
        // 1. With hi5 0, danEdge 0 and saleLog neither "0" nor "1", such as the "null" default, no
        // branch matches; the tab is then omitted and the index stays -1.
        if(enable_action_items == 1 && enable_hi5_dashboard == 1 && mainSaleDashboardStatus.equals("1") && danEdgeDashboardStatus==0){
            tabLayout.addTab(tabFive, 4);
            fragmentList.add(fragmentDashActionItems);
            actionItemTabIndex=4;
        }else if(enable_action_items == 1 && enable_hi5_dashboard == 0 && mainSaleDashboardStatus.equals("1") && danEdgeDashboardStatus==0){
            tabLayout.addTab(tabFive, 2);
            fragmentList.add(fragmentDashActionItems);
            actionItemTabIndex=2;
        }else if(enable_action_items == 1 && enable_hi5_dashboard == 1 && danEdgeDashboardStatus == 1){
            tabLayout.addTab(tabFive, 4);
            fragmentList.add(fragmentDashActionItems);
            actionItemTabIndex=4;
        }else if(enable_action_items==1 && enable_hi5_dashboard==0 && danEdgeDashboardStatus==1) {
            tabLayout.addTab(tabFive, 2);
            fragmentList.add(fragmentDashActionItems);
            actionItemTabIndex=2;
        }else if(enable_action_items==1 && enable_hi5_dashboard==0 && mainSaleDashboardStatus.equals("0") && danEdgeDashboardStatus==0) {
            tabLayout.addTab(tabFive, 1);
            fragmentList.add(fragmentDashActionItems);
            actionItemTabIndex=1;
        }else if(enable_action_items==1 && enable_hi5_dashboard==1 && !mainSaleDashboardStatus.equals("1") && danEdgeDashboardStatus==0) {
            tabLayout.addTab(tabFive, 3);
            fragmentList.add(fragmentDashActionItems);
            actionItemTabIndex=3;
        }

        // The page-change listener moves the tab indicator when the user swipes, and the tab
        // listener below moves the pager when a tab is tapped, so the two stay in step.
        adapter = new NewDashboardPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // Only the Main tab, position 0, shows the sync-all row; every other tab hides it.
                if(tab.getPosition()==0){
                    ll_id_syncall.setVisibility(View.VISIBLE);
                }else {
                    ll_id_syncall.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Position of the Action Items tab as set in setTabLayout, or -1 when that tab was not added.
     * The initializer runs before onCreate, so the value is final by the time any caller reaches
     * moveToActionItemsTab.
     */
    int actionItemTabIndex=-1;
    /**
     * Switches to the Action Items tab when it exists and does nothing otherwise; both the tab
     * indicator and the pager page are moved.
     */
    public void moveToActionItemsTab(){

        if(actionItemTabIndex!=-1){
            tabLayout.setScrollPosition(actionItemTabIndex, 0f, true);
            viewPager.setCurrentItem(actionItemTabIndex);
        }

    }

    private void registerBroadCastReceiver(){
        // Also starts the GPS tracker service. The receiver built here is not registered until
        // onResume and is released in onPause.
        startService(new Intent(this, GPSTracker.class));
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                }
            }
        };
    }

    private void networkToggleOperations() {
        // These two icons are the ones that networkAvailable and networkUnavailable switch
        // between.
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, this);
    }
    /**
     * Clears the status-bar notifications, then queues the ids of every general notification
     * stored locally. Only the first one is shown now; each later one opens when the previous
     * dialog's OK is pressed.
     */
    private void notificationDialog() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int k = 0; k < notificationDataObjectArrayList.size(); k++) {
            nids.add(notificationDataObjectArrayList.get(k).getNotification_id());
        }
        // id is still 0 on this first call, so the chain starts with the first stored
        // notification.
        if (nids.size() > 0) {

            notificationDialogView(nids.get(id));
        }
    }
    /**
     * Builds one dialog for a notification id. All three sections start hidden, and each detail
     * row for that id reveals the section matching its type: "General", "Promotion", or any other
     * type for the outstanding-amount section. Pressing OK records status "0" for this id and
     * opens the next id in nids.
     */
    public void notificationDialogView(final int inner_id) {

        final Dialog mNotificationDialog = new Dialog(this);

        mNotificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mNotificationDialog.setContentView(R.layout.notification_alertdialog_layout);


        LinearLayout alertlayout = (LinearLayout) mNotificationDialog.findViewById(R.id.account_balance);
        LinearLayout promotionlayout = (LinearLayout) mNotificationDialog.findViewById(R.id.promotion);
        LinearLayout generallayout = (LinearLayout) mNotificationDialog.findViewById(R.id.general);
        // Every section is hidden first, so only the types present in this id's detail rows end up
        // visible.
        alertlayout.setVisibility(View.GONE);
        promotionlayout.setVisibility(View.GONE);
        generallayout.setVisibility(View.GONE);


        TextView alert_customer_name = (TextView) mNotificationDialog.findViewById(R.id.customer_textview);
        TextView alert_comments = (TextView) mNotificationDialog.findViewById(R.id.comments_textview);
        TextView alert_last_deliver_date = (TextView) mNotificationDialog.findViewById(R.id.last_deliver_date_textview);
        TextView alert_invoice_number = (TextView) mNotificationDialog.findViewById(R.id.invoice_number_textview);
        TextView amount_outstanding = (TextView) mNotificationDialog.findViewById(R.id.amount_outstanding_textview);

        TextView promotion_customer_name = (TextView) mNotificationDialog.findViewById(R.id.customer_promo_textview);
        TextView promotion_comments = (TextView) mNotificationDialog.findViewById(R.id.comments_promo_textview);
        TextView promotion_group = (TextView) mNotificationDialog.findViewById(R.id.group_textview);
        TextView promotion_pos_started_date = (TextView) mNotificationDialog.findViewById(R.id.started_date_textview);
        TextView promotion_pos_end_date = (TextView) mNotificationDialog.findViewById(R.id.end_date_textview);
        TextView promotion_pos_pos_reqired = (TextView) mNotificationDialog.findViewById(R.id.pos_reqired_textview);
        TextView promotion_promotion = (TextView) mNotificationDialog.findViewById(R.id.promotion_textview);

        TextView general_visit_time = (TextView) mNotificationDialog.findViewById(R.id.working_times_textview);
        TextView general_general = (TextView) mNotificationDialog.findViewById(R.id.general_textview);


        Button okbutton = (Button) mNotificationDialog.findViewById(R.id.ok_button);

        // This local list shadows the field of the same name; the field, filled in
        // notificationDialog, is the one checked when deciding whether another dialog follows.
        ArrayList<NotificationDataObject> notificationDataObjectArrayList = notificationmodel.getDetailsBasedOnNotificationId(inner_id);

        // Prefix shown before the outstanding amount when the currency model returns nothing for
        // this client.
        String currencyType = "R";
        for (int m = 0; m < notificationDataObjectArrayList.size(); m++) {

            if (notificationDataObjectArrayList.get(m).getNotification_type().equals("General")) {
                generallayout.setVisibility(View.VISIBLE);
                general_general.setText(String.valueOf(notificationDataObjectArrayList.get(m).getHeadline()));
                general_visit_time.setText(String.valueOf(notificationDataObjectArrayList.get(m).getComments()));

            } else if (notificationDataObjectArrayList.get(m).getNotification_type().equals("Promotion")) {
                promotionlayout.setVisibility(View.VISIBLE);
                promotion_promotion.setText(String.valueOf(notificationDataObjectArrayList.get(m).getHeadline()));
                promotion_customer_name.setText(String.valueOf(notificationDataObjectArrayList.get(m).getLocation_name()));
                promotion_comments.setText(String.valueOf(notificationDataObjectArrayList.get(m).getComments()));
                promotion_group.setText(String.valueOf(notificationDataObjectArrayList.get(m).getGroup()));
                // substring(0, 10) keeps the first ten characters, such as the date part of a
                // "yyyy-MM-dd HH:mm:ss" value; a value shorter than ten characters throws
                // StringIndexOutOfBoundsException.
                promotion_pos_started_date.setText(String.valueOf(notificationDataObjectArrayList.get(m).getStart_date().substring(0, 10)));
                promotion_pos_end_date.setText(String.valueOf(notificationDataObjectArrayList.get(m).getEnd_date().substring(0, 10)));
                promotion_pos_pos_reqired.setText(String.valueOf(notificationDataObjectArrayList.get(m).getPos_required()));

            } else {
                alertlayout.setVisibility(View.VISIBLE);
                // The currency type is the first element of the list from CurrencyModel; with an
                // empty list the default prefix stays.
                currencyArray = new CurrencyModel(this).CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currencyType = currencyArray.get((0));
                    String percentageString = currencyArray.get(1);
                }

                alert_customer_name.setText(String.valueOf(notificationDataObjectArrayList.get(m).getLocation_name()));
                alert_comments.setText(String.valueOf(notificationDataObjectArrayList.get(m).getComments()));
                alert_last_deliver_date.setText(String.valueOf(notificationDataObjectArrayList.get(m).getDelivery_date().substring(0, 10)));
                alert_invoice_number.setText(String.valueOf(notificationDataObjectArrayList.get(m).getInvoice_number()));
                // The prefix is joined directly to the amount, so a prefix "R" and an amount of
                // "150.00" display as "R150.00".
                amount_outstanding.setText(String.valueOf(currencyType + notificationDataObjectArrayList.get(m).getAmount_outstanding()));
            }
        }

        // Incremented when the dialog is built rather than when it is dismissed, so by the time OK
        // is pressed id already points at the following entry.
        id++;

        okbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog is closed before the next one opens, and update_by_status records "0"
                // for this id in the notification model.
                mNotificationDialog.cancel();
                notificationmodel.update_by_status(inner_id, "0");

                // The field list has the same size as nids, so nids.get(id) stays in range. With
                // ids [a, b]: a is shown and id becomes 1. OK on a shows b and id becomes 2. OK on
                // b finds 2 > 2 false, and the chain stops.
                if (DashBoardWithTabsActivity.this.notificationDataObjectArrayList.size() > id) {
                    notificationDialogView(nids.get(id));
                }
            }
        });

        mNotificationDialog.show();

    }

    /**
     * Copies region, pin-limit, location-master and product-sales settings from the app
     * preferences into AppController, with 0 or empty defaults, so they are already set when
     * LoadAsyncLocalData runs.
     */
    private void loadLocalData() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, 0);
        AppController.getInstance().setUserRegions(sharedPreferences.getString("sp_user_regions",""));
        AppController.getInstance().setLimitRegionPins(sharedPreferences.getInt("limit_pins_regionmapping",0));
        AppController.getInstance().setAddLocationTaskStatus(sharedPreferences.getInt("add_location_type_task_status",0));
        AppController.getInstance().setAlternative_locationmaster_status(sharedPreferences.getInt("SP_ALTERNATIVE_LOCATIONMASTER",0));
        AppController.getInstance().setAlternateMasterClientId(sharedPreferences.getString("SP_ALTERNATIVE_CLIENTS",""));
        AppController.getInstance().setLocationfilter(sharedPreferences.getString("SP_LOCATIONFILTER",""));
        AppController.getInstance().setLimit_product_sales_on_product_status(sharedPreferences.getInt("LIMIT_PRODUCT_SALES_ON_PRODUCT_STATUS",0));
        new LoadAsyncLocalData(this).execute();
        // The app-indexing client built here is the one that onStop ends and disconnects.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Static reference to the current activity, set in onCreate. hideProgressBar casts it to
     * Activity to reach the UI thread, so it must always hold an Activity.
     */
    static Context mContext;

    /**
     * Runs the automatic download when the network toggle is on. On a first run with no stored
     * update date, it downloads and inserts an update record. When the stored date differs from
     * today, it resynchronizes and writes today's date into record 1. When the dates match, it
     * does nothing. When the toggle is off, it only shows a go-online notice.
     */
    private void syncDataFromServerMethod() {
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        // Today's date and time are formatted in the Africa/Johannesburg time zone, so the day
        // boundary for the daily resync follows that zone rather than the device zone.
        sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdfDate.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date now = new Date();
        currentDateString = sdfDate.format(now);
        currenttimeString = sdfTime.format(now);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            // Both date strings are parsed by the same formatter, so compareTo returns 0 exactly
            // when the two yyyy-MM-dd strings name the same day, and -1 or 1 otherwise.
            currentDate = dateFormat.parse(currentDateString);

            // A stored value this formatter cannot parse throws ParseException, which skips every
            // branch below, including the offline notice.
            updateDate = dateFormat.parse(update_dateString);
            updateTime = timeFormat.parse(updatetimeString);
            currentTime = timeFormat.parse(currenttimeString);

            int date = currentDate.compareTo(updateDate);
            if(NetworkHandler.isNetworkToggleOn(this)) {
                // This compares references: it holds when update_dateString still refers to its
                // initializer literal, which is the case when timeArray was empty and no update
                // record had been read.
                if (update_dateString == "0000-00-00") {
                    Log.e("if date", "" + date);
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage(" Downloading content");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        AppController.getInstance().getOfflineItemsSync(this).syncAll();
                        CommonFunctions.syncServices();
                        // Inserts the update record for this user, so later launches that read it
                        // back take the date-comparison branch.
                        productupdateModel.insert_updated_date_time(user_id);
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
                    }
                } else if (date != 0) {

                    Log.e("elseif", "" + date);
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Synchronizing content");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                    AppController.getInstance().getOfflineItemsSync(this).syncAll();
                    CommonFunctions.syncServices();
                    // Once today's date is stored, a later launch on the same day that reads it
                    // back gets compareTo 0 and skips the download.
                    productupdateModel.update_byID(1, currentDateString, user_id);
                    // dialogButton is only set once this activity has built a dialog, hence the
                    // null check.
                    if (dialogButton != null) {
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
                    }
                }
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // This local id shadows the notification index field of the same name; here it is only the
        // id of the clicked view.
        int id = v.getId();
        switch (id){
            case R.id.menuRight:
                // The drawer opens from the right: menuRight toggles it, while the close icon
                // inside it can only close it.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;

            case R.id.close:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.location_back_arrow:
                onBackPressed();
                break;
            case R.id.linear1:
                /*Location*/
                menuClickOperation.bottomLocationNavigation();
                break;
            case R.id.linear2:
                /*Calendar*/
                menuClickOperation.calendarButton();
                break;
            case R.id.linear3:
                /*Task*/
                menuClickOperation.tasksButton();
                break;
            case R.id.linear4:
                /*Content*/
                menuClickOperation.contentLibraryButton();
                break;
            case R.id.linear5:
                /*Product*/
                menuClickOperation.productButton();
                break;
            case R.id.linear6:
                /*Notification*/
                menuClickOperation.notificationsButton();
                break;
            case R.id.bottom_form_layout:
                menuClickOperation.formsButton();
                break;
            default:
                break;

        }

    }

    /**
     * Called by NetworkStateReceiver when connectivity returns. The icons and alert change only
     * when the toggle is set by network, so a toggle chosen by the user is left alone.
     * Singleton.firstConnect limits the online alert to one per offline-to-online change instead
     * of one per broadcast.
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
     * Mirror of networkAvailable: the offline alert shows only while firstConnect is true, and
     * clearing it lets the next reconnect alert again.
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


    @Override
    protected void onResume() {
        // The same receiver is registered for two actions; the single unregisterReceiver call in
        // onPause removes both registrations.
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        /*start gps tracer*/
        GPSUtils.startGPSTrackerService(this);
    }




    /**
     * Lets one fragment be told when a download finishes. hideProgressBar calls onRefresh on
     * whatever thread called it, before the UI work is posted.
     */
    public interface FragmentRefreshListener {
        void onRefresh();
    }
    private void updateFragment(){
        if(getFragmentRefreshListener()!=null){
            getFragmentRefreshListener().onRefresh();
        }
    }
    /**
     * Static, so only one listener is held at a time: each setFragmentRefreshListener call
     * replaces the previous one, and the reference outlives this activity instance until replaced.
     */
    private static FragmentRefreshListener fragmentRefreshListener;

    public static FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        DashBoardWithTabsActivity.fragmentRefreshListener = fragmentRefreshListener;
    }


    /**
     * Static entry point for ending a download. message must not be null, since equals is called
     * on it; an empty message becomes the default completion text. The listener is refreshed at
     * once, and the rest is posted to the UI thread of the activity in mContext, or skipped
     * entirely when mContext is null.
     */
    public static void hideProgressBar(String message) {

        if(message.equals("")) {
            message = "Content download completed.";
        }

        if (getFragmentRefreshListener() != null) {
            getFragmentRefreshListener().onRefresh();
        }

        if (mContext != null) {
            final String finalThreadMessage = message;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    // Dismissing the dialog and clearing the shared field lets the next sync path
                    // build a new dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;

                    }
                    // LoadAsyncLocalData is started again, as in onCreate, once the dialog is
                    // closed.
                    new LoadAsyncLocalData(mContext).execute();
                    Toast.makeText(mContext, "Content download completed.", Toast.LENGTH_LONG).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(finalThreadMessage).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Singleton.flagCount = 0;
                        }
                    });


                    AlertDialog alert = builder.create();
                    // The alert is shown only if the activity is not finishing, because showing a
                    // dialog on a finishing activity can fail with a window error.
                    if (!((Activity) mContext).isFinishing()) {
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends a view action for this page and disconnects the client built in loadLocalData;
        // onStop always runs after onCreate, so client is non-null here.
        Action viewAction = Action.newAction("http://schema.org/ViewAction",
                "DashBoard Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.sales_nano/http/host/path"));
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        // Releases the connectivity receiver registered in initViews, removing this listener
        // before unregistering, and stops the GPS tracker.
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        /*stop gps tracer*/
        GPSUtils.stopGPSTrackerService(this);
    }

    @Override
    protected void onPause() {
        // The push receiver and the GPS tracker stop while the screen is paused, and onResume
        // registers and starts them again, so both run only while the dashboard is in the
        // foreground.
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        GPSUtils.stopGPSTrackerService(this);
    }

    /**
     * Back only closes an open right-hand drawer; super is not called, so pressing back never
     * leaves this screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
    }


    /**
     * Shown only when CommonFunctions reports that no sync is running, so it never covers a
     * download in progress.
     */
    private void showUninstallMessage(){
        if(!CommonFunctions.isSyncInProgress()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please uninstall “Bright Alpha” and then install “Bright Panorama” released by Bright in the Play Store").setCancelable(false).setPositiveButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }

}
