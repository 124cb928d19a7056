/*
 * Shows a table of monthly score categories for the checked-out location and wires up the app's
 * shared drawer menu, bottom bar and online/offline toggle around it. onCreate reads the user,
 * client and location ids from preferences, builds the views, and then sends one Volley GET
 * request with those ids. The response fills the list `hi5DAOS`, which the adapter also holds,
 * with seven rows, each carrying three month values. Network broadcasts flip the toggle icons and
 * show an alert once per change, with the once-only state kept in `Singleton.firstConnect`. The
 * receiver registered in initViews is unregistered in onDestroy.
 */
package com.ixnorex.georep.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.dashboard.Hi5Dao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.dashboard.DashHi5Adapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for every toolbar, drawer and bottom-bar view here, and as the
 * listener that NetworkStateReceiver calls on connectivity changes.
 */
public class LocationHi5Activity extends AppCompatActivity implements View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener {

    private Toolbar toolbar;
    private ImageView toggleOnline, toggleOffline;

    private SharedPreferences settings;
    private String val;
    private SharedPreferences sharedPreferences;
    /**
     * This value is written under the key "yes" in the "PRE_NAME" preferences each time the screen
     * is created.
     */
    private String yes = "No";
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor getEditor;

    /**
     * Filled from preferences in getSharedPrefs. Each value falls back to 0 or "" when it was
     * never stored, and the ids then go into the request URL as they are.
     */
    private int user_id;
    private int client_id;
    private String SaleV;
    private String saleVNew;
    private String value;
    private int location_id_sharedprefernce;

    private NotificationDialog notificationDialog;
    private MenuClickOperation menuClickOperation;
    private DrawerLayout drawer;

    Typeface sansRegularTypeFace;
    Typeface semiBoldTypeFace;
    Typeface extraBoldTypeface;
    Typeface sansLightTypeFace;

    /**
     * Holds the drawer icons in grid order. A grid position is passed unchanged to
     * MenuClickOperation, so the index of an icon here is the position that handler receives.
     */
    private Integer[] gridArray;
    private NetworkStateReceiver networkStateReceiver;

    ListView lv_id_hi5_data;

    TextView tv_id_month_1_heading, tv_id_month_2_heading, tv_id_month_3_heading,
            tv_id_per_heading;

    /**
     * The same list instance is handed to the adapter and refilled in place, so clearing or adding
     * here changes what the adapter sees after notifyDataSetChanged.
     */
    ArrayList<Hi5Dao> hi5DAOS = new ArrayList<>();
    DashHi5Adapter mAdapter;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Preferences are read first because addDrawerListenerAndItems picks
        // the menu from client_id. getHi5Data runs last because it needs the progress dialog, the
        // adapter and location_id_sharedprefernce to exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_hi5);
        AppController.getInstance().setApplicationActivity(this);
        getSharedPrefs();
        initViews();
        getHi5Data();
    }

    /**
     * Loads the ids the request and the menu depend on from three preference files: the app-named
     * file for user and client, and the check-out file for the location.
     */
    private void getSharedPrefs() {
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        val = settings.getString("key", "not defined");
        sharedPreferences = getSharedPreferences("PRE_NAME", 0);
        getEditor = sharedPreferences.edit();
        // commit() writes synchronously on the calling thread and returns whether the write
        // succeeded. That result is not checked here.
        getEditor.putString("yes", yes);
        getEditor.commit();

        SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        saleVNew = prefs.getString("saleLog", "");


        SharedPreferences prefChkOut = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        // The location id defaults to 0 when no check-out has stored one. That 0 is then sent as
        // location_id.
        location_id_sharedprefernce = prefChkOut.getInt("location_id", 0);
    }

    private void initViews() {

        // Created once and reused. getHi5Data changes its message before showing it, and onDestroy
        // dismisses it if it is still up.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait..");

        extraBoldTypeface = Typeface.createFromAsset(getAssets(),
                "OpenSans-ExtraBold.ttf");
        semiBoldTypeFace = Typeface.createFromAsset(getAssets(),
                "OpenSans-Semibold.ttf");
        sansLightTypeFace = Typeface.createFromAsset(getAssets(),
                "OpenSans-Light.ttf");
        sansRegularTypeFace = Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular.ttf");


        lv_id_hi5_data = findViewById(R.id.lv_id_hi5_data);


        tv_id_per_heading = findViewById(R.id.tv_id_per_heading);
        tv_id_month_3_heading = findViewById(R.id.tv_id_month_3_heading);
        tv_id_month_2_heading = findViewById(R.id.tv_id_month_2_heading);
        tv_id_month_1_heading = findViewById(R.id.tv_id_month_1_heading);


        tv_id_per_heading.setTypeface(semiBoldTypeFace);
        tv_id_month_3_heading.setTypeface(semiBoldTypeFace);
        tv_id_month_2_heading.setTypeface(semiBoldTypeFace);
        tv_id_month_1_heading.setTypeface(semiBoldTypeFace);

        // Fills the three column headings from TimeManager.getMonth with offsets 2, 1 and 0, so
        // heading 3 gets offset 2 and heading 1 gets offset 0.
        tv_id_month_3_heading.setText(TimeManager.getMonthShortName
                (TimeManager.getMonth(2)));
        tv_id_month_2_heading.setText(TimeManager.getMonthShortName(
                TimeManager.getMonth(1)));
        tv_id_month_1_heading.setText(TimeManager.getMonthShortName(
                TimeManager.getMonth(0)));

        // The adapter starts on the empty shared list. loadHi5Data refreshes it once the response
        // arrives.
        mAdapter = new DashHi5Adapter(hi5DAOS, this);
        lv_id_hi5_data.setAdapter(mAdapter);


        menuClickOperation = new MenuClickOperation(this);
        notificationDialog = new NotificationDialog(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered for the connectivity broadcast so that networkAvailable and
        // networkUnavailable get called. onDestroy must undo this, because a receiver left
        // registered when the activity is destroyed is reported as leaked.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setToolbar();
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        notificationDialog.NotificationDialog();
    }

    /**
     * Sets up the toolbar with the drawer toggle, the right menu button, the online/offline
     * toggle, the offline-data badge, the "Location Hi 5" title and the back arrow. Every
     * clickable view is routed to onClick.
     */
    private void setToolbar() {
        drawer = findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        // The built-in hamburger indicator is turned off. The drawer opens from the separate
        // menuRight button instead, through onClick.
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);
        ImageButton menuButtonRight = (ImageButton) findViewById(R.id.menuRight);
        menuButtonRight.setOnClickListener(this);
        // The toggle state is set from the network before networkToggleOperations wires the two
        // icons, so the handler starts from the current state.
        NetworkHandler.setToggleStateByNetwork(this);
        networkToggleOperations();
        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        showNotificationCountOnMenu();
        TextView actionBarTextInBlue = (TextView) findViewById(R.id
                .actionbar_text_in_blue);
        actionBarTextInBlue.setText("Location Hi 5");
        Typeface weightFontrobotoObject = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        actionBarTextInBlue.setTypeface(weightFontrobotoObject);

        ImageView back = findViewById(R.id.location_back_arrow);
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the drawer above the content while it slides or opens, and builds the drawer grid. The
     * icon list and click handler depend on whether the client records sales.
     */
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // bringChildToFront changes the drawing order of the children, and requestLayout
                // lays the parent out again so the drawer is drawn over the content.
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
        NavigationView leftNavigationView = (NavigationView) this.findViewById(R.id.nav_view2);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        // The drawer has 14 icons when this is true and 13 when it is false. For example, position
        // 8 is record_transpo_sale in the first list and notifications in the second.
        boolean result = CommonFunctions.isSelectedClientForRecordSale(client_id);

        if (result) {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations,
                    R.drawable.add_location, R.drawable.calender,
                    R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.record_transpo_sale, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support,
                    R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Uses the handler for the 14-item list, which has the extra sale entry in the
                    // middle.
                    menuClickOperation.clickItemForPerticularUsers(position);

                }
            });
        } else {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations,
                    R.drawable.add_location, R.drawable.calender,
                    R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync,
                    R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Uses the handler for the 13-item list, in which every item after product
                    // sits one position earlier than in the 14-item list.
                    menuClickOperation.clickItemForAllUsers(position);

                }
            });
        }
    }

    /**
     * Highlights the location tab as the current one, routes all seven bottom-bar views to
     * onClick, and sets the light font on the six labels.
     */
    private void setBottomNavigationLayout() {
        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear1.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor
                (LocationHi5Activity.this,
                        "BOTTOM_OPTION_LOCATION", "");

        linear1.setOnClickListener(this);
        LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear2.setOnClickListener(this);
        LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear3.setOnClickListener(this);
        LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear4.setOnClickListener(this);
        LinearLayout linear5 = (LinearLayout) findViewById(R.id.linear5);
        linear5.setOnClickListener(this);
        LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
        linear6.setOnClickListener(this);
        LinearLayout linear7 = (LinearLayout) findViewById(R.id.bottom_form_layout);
        linear7.setOnClickListener(this);
        Typeface bottom_font = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);

        bottom_notification_name.setTypeface(bottom_font);
        bottom_sales_name.setTypeface(bottom_font);
        bottom_content_name.setTypeface(bottom_font);
        bottom_task_name.setTypeface(bottom_font);
        bottom_calendar_name.setTypeface(bottom_font);
        bottom_location_name.setTypeface(bottom_font);
    }

    /**
     * The badge on the menu button is only made visible, never hidden here. A fresh activity shows
     * it when offline data exists at creation time.
     */
    private void showNotificationCountOnMenu() {
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView icon = (ImageView) findViewById(R.id.menu_notification_count);
            icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the two toggle icons in fields because networkAvailable and networkUnavailable later
     * switch their visibility.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * The adapter gets the same list it already holds, and notifyDataSetChanged makes the ListView
     * draw the rows again.
     */
    private void loadHi5Data() {
        mAdapter.setHi5DataList(hi5DAOS);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the progress dialog and queues a GET request. Both the success and the error listener
     * dismiss the dialog, and only a parsed "success" response replaces the rows.
     */
    public void getHi5Data() {
        progressDialog.setMessage("Getting Hi5 data, please wait..");
        progressDialog.show();

        // The ids are joined onto the endpoint as query parameters. For example, location 12 and
        // client 3 give "?location_id=12&client_id=3" after Constants.KhiFiveLocation.
        StringRequest myReq = new StringRequest(Request.Method.GET,
                Constants.KhiFiveLocation + "?location_id=" +
                        location_id_sharedprefernce +
                        "&client_id=" +
                        client_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println(response);

                        // The dialog is dismissed before parsing, so a parse failure still closes
                        // it.
                        progressDialog.dismiss();

                        try {
                            JSONObject mainObj = new JSONObject(response);
                            // The status is compared ignoring case, so "Success" also passes. Any
                            // other status skips the rebuild, and loadHi5Data then redraws the
                            // rows already in the list.
                            if (mainObj.getString("status").equalsIgnoreCase("success")) {
                                // Clears the list before building, so the seven rows replace the
                                // earlier ones rather than being added to them.
                                hi5DAOS.clear();
                                JSONObject dataObj = mainObj.getJSONObject("data");
                                JSONObject current_monthObj = dataObj.getJSONObject("current_month");
                                JSONObject previous_monthObj = null;
                                JSONObject earlier_monthObj = null;


                                // The two older months are optional. isNull is true when the key
                                // is missing or holds JSON null, and each of their cells then
                                // shows "0". current_month is required: getJSONObject throws a
                                // JSONException if it is missing, and that ends in the catch
                                // below.
                                if (!dataObj.isNull("previous_month"))
                                    previous_monthObj = dataObj.getJSONObject("previous_month");
                                if (!dataObj.isNull("earlier_month"))
                                    earlier_monthObj = dataObj.getJSONObject("earlier_month");


                                // Each row is built from a label, a weight text, and the earlier,
                                // previous and current month values of one key, in that order.
                                Hi5Dao obj1, obj2, obj3, obj4, obj5, obj6, obj7;

                                // The five category weights add up to the Overall row: 40 + 25 +
                                // 20 + 10 + 5 = 100 percent.
                                obj1 = new Hi5Dao("Returns",
                                        "40%",
                                        earlier_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(earlier_monthObj,
                                                        "returns_weighting_score"),
                                        previous_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(previous_monthObj,
                                                        "returns_weighting_score"),
                                        CommonFunctions.validateAndReturnParamValue(current_monthObj,
                                                "returns_weighting_score"));

                                obj2 = new Hi5Dao("Edge",
                                        "25%",
                                        earlier_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(earlier_monthObj,
                                                        "edge_weighting_score"),
                                        previous_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(previous_monthObj,
                                                        "edge_weighting_score"),
                                        CommonFunctions.validateAndReturnParamValue(current_monthObj,
                                                "edge_weighting_score"));

                                obj3 = new Hi5Dao("Merchandise for Profit",
                                        "20%",
                                        earlier_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(earlier_monthObj,
                                                        "mfp_weighting_score"),
                                        previous_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(previous_monthObj,
                                                        "mfp_weighting_score"),
                                        CommonFunctions.validateAndReturnParamValue(current_monthObj,
                                                "mfp_weighting_score"));

                                obj4 = new Hi5Dao("Innovations",
                                        "10%",
                                        earlier_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(earlier_monthObj,
                                                        "innovations_weighting_score"),
                                        previous_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(previous_monthObj,
                                                        "innovations_weighting_score"),
                                        CommonFunctions.validateAndReturnParamValue(current_monthObj,
                                                "innovations_weighting_score"));

                                obj5 = new Hi5Dao("Wise",
                                        "5%",
                                        earlier_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(earlier_monthObj,
                                                        "wise_weighting_score"),
                                        previous_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(previous_monthObj,
                                                        "wise_weighting_score"),
                                        CommonFunctions.validateAndReturnParamValue(current_monthObj,
                                                "wise_weighting_score"));

                                // Overall reads its own "overall" key from each month. It is not
                                // computed from the five rows above.
                                obj6 = new Hi5Dao("Overall",
                                        "100%",
                                        earlier_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(earlier_monthObj,
                                                        "overall"),
                                        previous_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(previous_monthObj,
                                                        "overall"),
                                        CommonFunctions.validateAndReturnParamValue(current_monthObj,
                                                "overall"));

                                // The empty weight text leaves that cell blank, because this row
                                // is not one of the weighted categories.
                                obj7 = new Hi5Dao("National Average",
                                        "",
                                        earlier_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(earlier_monthObj,
                                                        "national_average"),
                                        previous_monthObj == null ? "0" :
                                                CommonFunctions.validateAndReturnParamValue(previous_monthObj,
                                                        "national_average"),
                                        CommonFunctions.validateAndReturnParamValue(current_monthObj,
                                                "national_average"));

                                // The rows are added in the order shown, and this order is the
                                // display order in the list.
                                hi5DAOS.add(obj1);
                                hi5DAOS.add(obj2);
                                hi5DAOS.add(obj3);
                                hi5DAOS.add(obj4);
                                hi5DAOS.add(obj5);
                                hi5DAOS.add(obj6);
                                hi5DAOS.add(obj7);
                            }

                            // Runs for every parsed response, whether or not the status was
                            // "success".
                            loadHi5Data();
                        } catch (JSONException e) {
                            // On a JSONException the refresh is skipped, so the list keeps
                            // whatever it held at that point.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged, and the dialog is closed. The screen keeps its
                        // current rows and does not retry on its own.
                        Log.d("StockModule", "onErrorResponse: " + error.toString());
                        progressDialog.dismiss();
                    }
                });
        // Volley's DefaultRetryPolicy takes the initial timeout in milliseconds, the maximum
        // number of retries and the backoff multiplier. Here these are 0, 1 and 1.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        // The request runs on the shared application queue, and its listeners are called back on
        // the main thread.
        ApplicationController.getInstance().addToRequestQueue(myReq);
    }

    @Override
    public void onClick(View v) {
        // One handler covers all the clickable views, using their resource ids. The bottom-bar
        // entries pass straight on to MenuClickOperation.
        switch (v.getId()) {
            case R.id.menuRight:
                // menuRight toggles the right-hand drawer: it closes the drawer when it is open
                // and opens it otherwise.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.close:
                drawer.closeDrawer(Gravity.RIGHT);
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
            case R.id.bottom_form_layout:
                menuClickOperation.formsButton();
                break;
            // The back arrow goes through onBackPressed, so it leads to the same screen as the
            // system back button.
            case R.id.location_back_arrow:
                onBackPressed();
                break;
        }
    }

    /**
     * Updates the toggle from the network, but changes the icons only when the toggle setting says
     * it follows the network. A toggle set some other way is left alone.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // `Singleton.firstConnect` is shared across screens, so the "online" alert shows once
            // per change from offline to online, not on every broadcast.
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, LocationHi5Activity.this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors networkAvailable. The icons switch only when the toggle follows the network.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // The "offline" alert shows only if the last state recorded was connected. Resetting
            // the flag lets the next networkAvailable show its alert.
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, LocationHi5Activity.this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }

    }

    /**
     * Removes the listener and unregisters the receiver that was registered in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        // Dismisses a dialog that is still showing, because a request may still be running when
        // the activity is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Back does not return to the previous screen on the stack. It opens
     * LocationInformationActivity and finishes this activity, so this screen is removed from the
     * stack.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(getApplicationContext(), LocationInformationActivity.class);
        startActivity(in);
        finish();
    }
}
