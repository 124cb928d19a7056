/*
 * Runs the notifications screen: one unlabeled tab in a view pager, a right-side drawer with an
 * icon grid menu, a bottom navigation bar, an online/offline toggle and a sync button. onCreate
 * reads the stored user and client ids from the Constants.appName preferences, then requests the
 * sales dashboard value if the network toggle is on. It also stores the GPS position in Singleton
 * and cancels every posted system notification. The sales reply is saved under "sale" in the
 * "PREFS_NAME" preferences, and the location icon later reads it back to pick the dashboard to
 * open. One progressDialog field is shared by the sync button, logout and the sales request; each
 * creates it only when it is null and sets it back to null on dismiss. The network receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.ixnorex.georep.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.ChatPagerAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.dashboard.ViewPagerAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives connectivity changes through NetworkStateReceiverListener (networkAvailable and
 * networkUnavailable) and clicks from the bottom bar layouts through the View.OnClickListener
 * onClick below.
 */
public class NotificationTabActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    private Toolbar toolbar;
    DrawerLayout drawer;
    /**
     * Shared by salesDash, logoutFunction and the sync button. Each builds a dialog only when this
     * is null, so a tap made while another dialog is held creates no second one. Each code path
     * that dismisses it also sets it to null so the next request can show a fresh one.
     */
    ProgressDialog progressDialog;
    // The sales or logout request still waiting for its reply; cancelled when the screen is destroyed.
    StringRequest pendingRequest;
    /**
     * Read from the Constants.appName preferences with default 0 and sent as the "user_id" POST
     * parameter of the logout request.
     */
    int user_id;
    /**
     * Read with default 0. It is posted as "client_id" to the sales dashboard and also decides
     * which drawer grid layout is built.
     */
    int client_id;
    ProductUpdateTimeModel productupdateModel;
    ImageView toggleOnline;
    ImageView toggleOffline;
    ImageView syncRotateImage;
    /**
     * Static, so it is shared by every instance of this activity. It holds the neutral button of
     * the sales progress dialog, which salesDash uses only to set its color.
     */
    static Button dialogButton;
    Context mContext;
    /**
     * Filled from the GPS tracker in onCreate and copied into Singleton.latitude and
     * Singleton.longitude for use elsewhere.
     */
    Double latitude;
    Double longitude;
    String check_out_time;

    GPSTracker gps;
    int location_id_sharedprefernce;
    String check_in_time = "";
    CompulsoryTaskModel compulsoryTaskModel;
    CartModel cart_model;

    /**
     * The "PREFS_NAME" preferences. salesDash writes "sale" here, and the location icon writes
     * "key1" and reads "sale" back.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * value and val both read the same "key" entry but with different defaults. Only val is
     * reused, when the location icon copies it into "key1".
     */
    String value;
    String val, ringfence;

    /**
     * Assigned only in the location icon handler from the stored "sale" string, default "null".
     * onBackPressed passes its current value on as well.
     */
    String SaleV;
    String saleVNew;
    String adminLocations;
    String adminCalendar;
    String adminTasks;
    String adminForms;
    String adminContent_library;
    String adminWeb_links;
    String adminSales;
    String adminNotifications;
    /**
     * Drawer icon resources in display order. Click positions index into this array, so its layout
     * must match the position handling in MenuClickOperation.
     */
    Integer[] gridArray;
    public static String notification_id;
    public static ArrayList<NotificationDataObject> notificationDataObjectArrayList;

    private NetworkStateReceiver networkStateReceiver;
    private MenuClickOperation menuClickOperation;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private TabLayout tabLayout;


    /**
     * Builds the whole screen. It reads stored state first because salesDash, which may run here,
     * needs mContext, editor and client_id. After that it sets up the location, drawer, tabs,
     * menus and sync button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_tab_layout);
        // Registers this activity with the app-level controller before any other setup runs.
        AppController.getInstance().setApplicationActivity(this);
        // Mode 0 is Context.MODE_PRIVATE. editor is kept as a field so the network callback and
        // the click handlers can write to the same file later.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        mContext = this;
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Listens for connectivity broadcasts for the life of the activity. onDestroy undoes this,
        // and a receiver left registered after destroy would leak this activity.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Sets the stored toggle state from the current network before networkToggleOperations
        // draws the toggle icons.
        NetworkHandler.setToggleStateByNetwork(this);

        compulsoryTaskModel = new CompulsoryTaskModel(this);
        cart_model = new CartModel(getApplicationContext());

        SharedPreferences pref = getSharedPreferences(Constants.appName, 0);
        user_id = pref.getInt("id", 0);
        client_id = pref.getInt("client_id", 0);
        saleVNew = pref.getString("saleLog", "");

        // The sales request runs only when the app-level network toggle is on, so in offline mode
        // no request and no progress dialog appear. It must come after mContext and client_id are
        // set, because salesDash reads both.
        if (NetworkHandler.isNetworkToggleOn(NotificationTabActivity.this)) {
            salesDash();
        }

        adminLocations = pref.getString("locations", "");

        adminCalendar = pref.getString("calendar", "");
        adminTasks = pref.getString("tasks", "");
        adminForms = pref.getString("forms", "");
        adminContent_library = pref.getString("content_library", "");
        adminWeb_links = pref.getString("web_links", "");
        adminSales = pref.getString("sales", "");


        adminNotifications = pref.getString("notifications", "");
        productupdateModel = new ProductUpdateTimeModel(this);
        // The tracker gets both a context and this activity. Its location updates are paused and
        // resumed in onPause and onResume and released in onDestroy.
        gps = new GPSTracker(mContext, this);

        // When a position can be read it is stored both here and in Singleton. Otherwise the
        // tracker shows its settings prompt and the Singleton coordinates keep whatever values
        // they held before.
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            Singleton.latitude = latitude;
            Singleton.longitude = longitude;
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

        //cancel all previous notifications
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, since the user is now looking at the
        // notifications screen.
        nMgr.cancelAll();

        // The check_out preferences hold the current check-in or check-out times, the location id
        // and the ring-fence string. logoutFunction clears this whole file on a successful logout.
        SharedPreferences pref_check_out = getSharedPreferences(Constants.check_out, 0);
        check_out_time = pref_check_out.getString("check_out_time", "");
        location_id_sharedprefernce = pref_check_out.getInt("location_id", 0);
        check_in_time = pref_check_out.getString("check_in_time", "");
        ringfence = pref_check_out.getString("rigfence", "");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle is attached and synced but its indicator is hidden. The drawer is opened only
        // by the custom menu button below, on the right edge.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        ImageButton leftMenu = (ImageButton) findViewById(R.id.menuRight);
        // Has to run after setContentView because it looks up the toggle image views.
        // networkAvailable and networkUnavailable later use the fields it sets.
        networkToggleOperations();
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RtlHardcoded")
            public void onClick(View view) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);

                } else {
                    drawer.openDrawer(Gravity.RIGHT);

                }

            }
        });
        ImageView closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);

            }
        });

        // Must be assigned before contentDownloadingAlert, which changes this view's visibility
        // and animation.
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        contentDownloadingAlert();

        TextView textview = (TextView) findViewById(R.id.black_actionbar_textview);
        Typeface typefaceTitle = Typeface.createFromAsset(this.getAssets(), "OpenSans-Semibold.ttf");
        textview.setTypeface(typefaceTitle);
        textview.setText("Notifications");
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Exactly one tab with empty text is added, so ChatPagerAdapter receives a tab count of 1.
        TabLayout.Tab gaugeTabOne = tabLayout.newTab();
        gaugeTabOne.setText("");
        tabLayout.addTab(gaugeTabOne, 0);

        final ChatPagerAdapter adapter = new ChatPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Together with the tab listener below, this keeps pager and tabs in step both ways:
        // swiping selects the tab and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ImageView location = (ImageView) findViewById(R.id.location_image);
        location.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            public void onClick(View view) {
                // Copies the value read from "key" into "key1" and commits it before leaving the
                // screen. It then reads the stored sales dashboard value, default "null", to
                // choose the dashboard to open.
                editor.putString("key1", val);
                editor.commit();
                try {
                     SaleV = settings.getString("sale", "null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MenuClickOperation.navigateToDashBoard(SaleV, NotificationTabActivity.this);

            }
        });
        menuClickOperation = new MenuClickOperation(this);
        // Builds the drawer grid and its click routing from client_id, which was already read from
        // preferences above.
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        Button syncItems = (Button) findViewById(R.id.footer_sync_items);
        // Runs two checks that do not exclude each other. The first only shows its alert and does
        // not return. The content calls start only when NetworkConnectivity.isConnectedFast is
        // true and no progress dialog is currently held.
        syncItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);

                // Informational only: after this alert the code still goes on to the
                // fast-connection check below.
                if (!Singleton.checkConnection(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    bq.setTextColor(getResources().getColor(R.color.dialog_button_color));


                }
                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    bq.setTextColor(getResources().getColor(R.color.dialog_button_color));



                } else {

                    // A dialog that is already held, from salesDash or logout, makes this tap do
                    // nothing beyond closing the drawer.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(NotificationTabActivity.this);

                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);

                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // A null listener is passed here because the real handler is set on the
                        // button view after the dialog is shown.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        final Button positiveButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);   // set 'OK' button color
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));   // set it after dialog showed, otherwise NPE


                        // Each Singleton call is made in sequence on this thread, and the dialog
                        // stays up until the user presses Ok.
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
                        // Replaces the button's own click handling so that pressing Ok both
                        // dismisses the dialog and clears the field, which lets the next sync tap
                        // build a new dialog.
                        positiveButton.setOnClickListener(new View.OnClickListener() {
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
     * Adds a second drawer listener and fills the drawer grid. Clicks are routed by grid position,
     * so the handler has to match the array used.
     */
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int arg0) {

            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {
                // Raising the drawer child on slide and on open, then requesting layout, keeps the
                // sliding panel drawn above the screen content.
                drawer.bringChildToFront(arg0);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View arg0) {
                drawer.bringChildToFront(arg0);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View arg0) {
            }
        });
        NavigationView navigationMenu = (NavigationView) findViewById(R.id.nav_view2);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        // Clients chosen for record sale get a 14-icon grid with record_transpo_sale at index 8,
        // which pushes notifications to index 9; the other grid has 13 icons with notifications at
        // 8. Because the same position means different items in the two layouts, each layout uses
        // its own MenuClickOperation method.
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender,
                    R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            SliderAdapter imageAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridview.setAdapter(imageAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            SliderAdapter imageAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridview.setAdapter(imageAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    /**
     * Wires the six bottom tabs and the form tab to onClick, and marks linear6, the notifications
     * tab, as the current one with a darker background and the selected icon color.
     */
    private void setBottomNavigationLayout() {
        LinearLayout l1 = (LinearLayout) findViewById(R.id.linear1);
        LinearLayout l2 = (LinearLayout) findViewById(R.id.linear2);
        LinearLayout l3 = (LinearLayout) findViewById(R.id.linear3);
        LinearLayout l4 = (LinearLayout) findViewById(R.id.linear4);
        LinearLayout l5 = (LinearLayout) findViewById(R.id.linear5);
        LinearLayout l6 = (LinearLayout) findViewById(R.id.linear6);
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        l4.setOnClickListener(this);
        l5.setOnClickListener(this);
        l6.setOnClickListener(this);
        l6.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        // The "BOTTOM_OPTION_NOTIFICATION" key tells the shared helper which bottom icon to show
        // as selected on this screen.
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_NOTIFICATION", "");

        LinearLayout l7 = (LinearLayout) findViewById(R.id.bottom_form_layout);
        l7.setOnClickListener(this);
        // Applies the light font to each of the six bottom labels; the labels are only restyled
        // and are not given click handlers here.
        Typeface type = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView notifications = (TextView) findViewById(R.id.bottom_notification_name);
        TextView salesDashboard = (TextView) findViewById(R.id.bottom_sales_name);
        TextView content = (TextView) findViewById(R.id.bottom_content_name);
        TextView task = (TextView) findViewById(R.id.bottom_task_name);
        TextView calendar = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView locationNavigation = (TextView) findViewById(R.id.bottom_location_name);
        notifications.setTypeface(type);
        salesDashboard.setTypeface(type);
        content.setTypeface(type);
        task.setTypeface(type);
        calendar.setTypeface(type);
        locationNavigation.setTypeface(type);
    }

    /*---------------------------------------------- Network setting operation start ------------------------------------------------*/
    private void networkToggleOperations() {
        // Keeps both toggle images as fields so networkAvailable and networkUnavailable can switch
        // which one is visible.
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, this);
    }
    /*---------------------------------------------- Network setting operation end -----------------------------------------------------*/

    @Override
    public void onBackPressed() {
        // Closes the drawer at the END edge if it is open. super.onBackPressed is never called, so
        // back always leads to MenuClickOperation.navigateToDashBoard with the current SaleV
        // rather than to the previous screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);

        }
        MenuClickOperation.navigateToDashBoard(SaleV, NotificationTabActivity.this);
    }

    /**
     * Logs out through the server, and only while the network toggle is on; in offline mode it
     * shows an alert and sends nothing. The progress dialog is built only when none is held, yet
     * the request is sent either way.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(NotificationTabActivity.this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                // The dialog is shown first and its title, message and drawable are set
                // afterwards.
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            // POSTs user_id to Constants.KLogout. The local data is wiped only when the reply
            // parses and its status is not "fail".
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KLogout,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("Response:", response);
                            try {
                                // A reply that is not JSON, or that has no status key, throws
                                // JSONException. The catch below then only dismisses the dialog,
                                // so the user stays logged in on this screen.
                                JSONObject jObj = new JSONObject(response);
                                String status = jObj.getString(Constants.RESPONSE_STATUS);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // The comparison ignores case, so "FAIL" is also treated as a
                                // failed logout. Any other status, including an unexpected one,
                                // goes on to the local wipe.
                                if (status.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                    builder.setMessage("Failed to Logout")
                                            .setCancelable(false)

                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });


                                    AlertDialog alert = builder.create();
                                    alert.show();

                                    Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    bq.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                } else {
                                    // Clears the three local tables and resets the Singleton cart
                                    // counters before the preferences are cleared.
                                    compulsoryTaskModel.clearTable();
                                    productupdateModel.clearTable();
                                    cart_model.clearTable();
                                    Singleton.count = 0;
                                    Singleton.main_discount_percentage = 0;
                                    SharedPreferences pref = getSharedPreferences(Constants.appName, 0);
                                    // This local editor shadows the field of the same name, so
                                    // only the Constants.appName file is cleared here, not the
                                    // "PREFS_NAME" file used by the field.
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.clear();
                                    editor.commit();

                                    LogoutUtil.clearDbWhenLogout(getApplicationContext());

                                    SharedPreferences pref_check = getSharedPreferences(Constants.check_out, 0);
                                    SharedPreferences.Editor editor_check = pref_check.edit();
                                    editor_check.clear();
                                    editor_check.commit();


                                    // Opens MainActivity and finishes this screen only after all
                                    // local state is cleared.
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

                    // On a network or server error the dialog is closed and the error is logged;
                    // the user gets no alert and stays logged in.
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
                    // Posting parameters to logout url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };

            // Only the most recent request is kept. If salesDash runs afterwards it overwrites
            // this, and onDestroy can cancel only the one stored last.
            pendingRequest = strReq;
            ApplicationController.getInstance().addToRequestQueue(strReq);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
            builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });


            AlertDialog alert = builder.create();
            alert.show();

            Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            bq.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Fetches the sales dashboard value for client_id and stores it under "sale". It checks only
     * for a fast connection; the network toggle is checked by the caller in onCreate. On a slow
     * connection it shows an alert and sends nothing.
     */
    public void salesDash() {
        if (NetworkConnectivity.isConnectedFast(mContext)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(NotificationTabActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");

                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                // With a null listener, pressing the neutral Cancel button uses the dialog's
                // default button handling. No code here sets progressDialog back to null or
                // cancels the request in that case.
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);   // set 'Cancel' button color
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

            // POSTs client_id to Constants.KSales_dashboard and expects a JSON object with a
            // status key and a "salesdashboard" key.
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("salesdashboard:", response);
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String status = jObj.getString(Constants.RESPONSE_STATUS);
                                // Both getString calls run before anything is stored. A reply
                                // without either key therefore saves nothing and goes to the
                                // catch, which only closes the dialog.
                                String saleValue = jObj.getString("salesdashboard");

                                // The value is stored before status is checked, so a reply with
                                // status "fail" that still carries "salesdashboard" also replaces
                                // the stored "sale".
                                editor.putString("sale", saleValue);
                                editor.commit();
                                Log.e("salevalue ", saleValue);


                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                if (status.equalsIgnoreCase("fail")) {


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


                    // Unlike the logout error path, a failed sales request tells the user with an
                    // alert after the dialog is closed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder.setMessage("Could not connect to server. This is likely due to weak internet connection")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to sales dashboard url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));
                    return params;
                }
            };

            // Stored so onDestroy can cancel it; if it is still in flight when the screen is
            // destroyed, its listeners will not run on the finished activity.
            pendingRequest = strReq;
            ApplicationController.getInstance().addToRequestQueue(strReq);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
            builder.setMessage("NetWork Connection is Slow")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });


            AlertDialog alert = builder.create();
            alert.show();

            Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /*--------------------------------------- Rotating image start -------------------------------------------*/

    private void contentDownloadingAlert() {
        // Shows and spins the sync icon only while CommonFunctions reports a sync in progress.
        // Otherwise it hides the icon and removes any animation, and this check is made once, in
        // onCreate.
        boolean rotizationStatus = CommonFunctions.isSyncInProgress();
        if (rotizationStatus) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }

    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        final Animation rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        // The repeat count is infinite, so the icon keeps spinning until the animation is cleared
        // or the activity ends.
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);
    }

/*--------------------------------------- Rotating image end -------------------------------------------*/

    @Override
    public void networkAvailable() {
        // Updates the stored toggle state first. The icons change only when the toggle is set by
        // the network rather than by the user, so a manual offline choice is not overridden.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // Singleton.firstConnect is shared across screens and makes the online alert appear
            // once per change of state. For example, offline then online shows the alert and sets
            // it to true, and a second online event while still true shows nothing.
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, this);
                Singleton.firstConnect = true;

            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void networkUnavailable() {
        // Same order as networkAvailable: refresh the stored state, then act only if the network
        // controls the toggle.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {

            // Mirrors networkAvailable: the offline alert shows only if the last shown state was
            // online. It then resets the flag so the next reconnect alerts again.
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: the listener and receiver, the GPS tracker, the last
        // pending request and any dialog still showing. Without the unregister call the receiver
        // would leak this activity.
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        if (gps != null) gps.onDestroy();
        // A cancelled Volley request does not deliver its response, so neither listener touches
        // dialogs or preferences after the screen is gone.
        if (pendingRequest != null) pendingRequest.cancel();
        // Dismissing a dialog that is still showing avoids a window leak when the activity is
        // destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop while the screen is not in the foreground; onResume starts them
        // again.
        if (gps != null) gps.pauseLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause. The tracker created in onCreate already exists before the first
        // onResume.
        if (gps != null) gps.resumeLocationUpdates();
    }

    @Override
    public void onClick(View v) {

        // Maps each bottom bar layout to its MenuClickOperation action. linear6 is this screen's
        // own tab, yet it still calls notificationsButton.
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
            case R.id.bottom_form_layout:
                menuClickOperation.formsButton();
                break;
            case R.id.linear6:
                menuClickOperation.notificationsButton();

        }
    }
}
