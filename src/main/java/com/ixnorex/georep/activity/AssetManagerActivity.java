/*
 * Runs the asset manager screen: two tabs, Assets and Competitor Assets, plus the shared
 * right-hand drawer menu, the bottom navigation bar and the online/offline toggle. onCreate reads
 * stored preferences first, builds the views and tabs, and then sends four POST requests, each
 * tagged with client_id, that fetch dropdown lists. Each successful response fills one public list
 * on the activity and calls showDropdowns, which asks whichever tab fragments the pager adapter
 * has registered to redraw. Menu and bottom-bar clicks pass through isRowsExist; when it reports
 * rows, showAlert asks for confirmation and setRoute then navigates using a string key. A
 * NetworkStateReceiver registered in initViews drives the toggle icons, and onDestroy unregisters
 * it.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.AssetAge;
import com.ixnorex.georep.DataObject.AssetStream;
import com.ixnorex.georep.DataObject.CompetitorAssetType;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.AssetViewPagerAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.fragments.AssetsFragment;
import com.ixnorex.georep.fragments.CompetitorAssetsFragment;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.Assets;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click handler for the toolbar, drawer and bottom-bar views, and as the listener
 * that the connectivity receiver calls back when the network comes or goes.
 */
public class AssetManagerActivity extends AppCompatActivity implements View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener{
    /**
     * The tabs and the pager are kept in step both ways: the pager's page-change listener selects
     * tabs, and the tab-selected listener moves the pager.
     */
    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Created in setTabLayout. showDropdowns looks up fragments through it, so it must exist
     * before any network response arrives; onCreate ensures this by running initViews before
     * queuing the requests.
     */
    private AssetViewPagerAdapter adapter;
    private NotificationDialog notificationDialog;
    private MenuClickOperation menuClickOperation;
    private DrawerLayout drawer;
    private NetworkStateReceiver networkStateReceiver;
    private Toolbar toolbar;
    /**
     * Bound in networkToggleOperations; the network callbacks show exactly one of the two at a
     * time.
     */
    private ImageView toggleOffline, toggleOnline;
    private String val;

    private String saleVNew,location_name_sharedprference, SaleV;
    /**
     * Read from the app-name preferences and defaulting to 0 when absent; client_id is sent with
     * every dropdown request and also chooses which drawer menu layout is built.
     */
    private int user_id, client_id;

    /**
     * These lists are public so the tab fragments can reach them. Each is cleared right before its
     * request and filled only in that request's success callback, so it stays empty after a failed
     * request. If parsing throws partway through, it can hold a partial list.
     */
    public ArrayList<Assets> assetsDropDowns = new ArrayList<>();
    public ArrayList<AssetAge> assetAgeDropdown = new ArrayList<>();
    public ArrayList<AssetStream> assetStreamDropDowns = new ArrayList<>();
    public ArrayList<CompetitorAssetType> competitorAssetStreamDropDowns = new ArrayList<>();

    private SharedPreferences sharedPreferences, settings;
    /**
     * yes holds "No"; getSharedPrefs writes it into the PRE_NAME preferences under the key "yes"
     * each time the screen is created.
     */
    private String value, yes="No";
    private SharedPreferences.Editor editor, getEditor;
    /**
     * Drawable ids for the drawer grid; a tile's position in this array is the index handed to the
     * MenuClickOperation click methods.
     */
    private Integer [] gridArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_manager);

        // Registers this activity with the AppController singleton before any other setup runs.
        AppController.getInstance().setApplicationActivity(this);

        // Order matters here: client_id must be loaded before initViews builds the drawer menu and
        // before the requests read it for their params. initViews must also run before the
        // requests so that adapter exists when a response calls showDropdowns.
        getSharedPrefs();
        initViews();
        getAssetData();
        getAssetAgeData();
        getAssetStreamData();
        getCompetitorAssetTypeData();
    }

    /**
     * Read shared preferences
     */
    private void getSharedPrefs() {
        // Mode 0 is MODE_PRIVATE; val falls back to "not defined" when the key was never stored.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        val = settings.getString("key", "not defined");

        sharedPreferences = getSharedPreferences("PRE_NAME", 0);
        getEditor = sharedPreferences.edit();
        getEditor.putString("yes", yes);
        // commit writes synchronously, so the value is on disk before the rest of setup continues.
        getEditor.commit();

        // Preferences under Constants.appName hold the logged-in user and client ids; 0 means no
        // value was stored.
        SharedPreferences pref = getSharedPreferences(Constants.appName, 0);
        user_id = pref.getInt("id", 0);
        client_id = pref.getInt("client_id", 0);


        saleVNew = pref.getString("saleLog", "");

        // The location name comes from the check_out preferences and is shown in the toolbar's
        // blue text; it is an empty string when nothing was stored.
        SharedPreferences pref1 = getSharedPreferences(Constants.check_out, 0);

        location_name_sharedprference = pref1.getString("location_name", "");

    }
    /**
     * Initialize Views and layouts
     */
    private void initViews() {

        menuClickOperation = new MenuClickOperation(this);
        notificationDialog = new NotificationDialog(this);

        // Registered for CONNECTIVITY_ACTION; the receiver reports changes through
        // networkAvailable and networkUnavailable on this listener. onDestroy undoes both the
        // listener and the registration.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // setToolbar must run before addDrawerListenerAndItems because it assigns the drawer field
        // that method uses.
        setToolbar();
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        setTabLayout();

        // Shows the notification dialog only after every view above has been bound.
        notificationDialog.NotificationDialog();
    }

    /*##################  Set Tool Bar Layout ################*/

    private void setToolbar() {
        // Assigns the drawer field; onClick and the drawer listener rely on it afterwards.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        /*Custom Toolbar*/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle is synced and then its hamburger indicator is disabled, so the toolbar shows
        // no drawer icon on the left. The right drawer is opened instead through the menuRight
        // button handled in onClick.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);
        /*Right Menu button*/
        ImageButton rightMenu = (ImageButton) findViewById(R.id.menuRight);
        rightMenu.setOnClickListener(this);
        /*Hide menu headings*/
        View tool_bar_heading = findViewById(R.id.tool_bar_heading);
        tool_bar_heading.setVisibility(View.GONE);
        /*Set toggle state from the network*/
        NetworkHandler.setToggleStateByNetwork(this);
        networkToggleOperations();
        /*Close Right Menu Icon*/
        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        /*Show Notification Count in menu*/
        showNotificationCountOnMenu();

        TextView location_name = (TextView) findViewById(R.id.black_actionbar_textview);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        location_name.setTypeface(typeface);

        TextView client_name = (TextView) findViewById(R.id.actionbar_text_in_blue);

        // Shows the stored location name, which may be empty.
        client_name.setText(String.valueOf(location_name_sharedprference));
        client_name.setTypeface(typeface);

        ImageView back_arrow = (ImageView) findViewById(R.id.location_back_arrow);
        back_arrow.setOnClickListener(this);
        // The back arrow is shown on this screen, and clicking it goes through onBackPressed,
        // which opens the location information screen.
        back_arrow.setVisibility(View.VISIBLE);


    }
    /*##################  Set Drawer Layout ################*/
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Bringing the drawer to the front and requesting a new layout while it slides or
                // opens keeps it drawn above the rest of the content.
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
        /*Set Menu Items*/
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        GridView grid_view = (GridView) findViewById(R.id.gridview);

        // Selected clients get an extra record_transpo_sale tile at index 8, so every later tile
        // shifts by one. For example, notifications is position 9 in this 14-tile list but
        // position 8 in the 13-tile list below, which is why each list has its own click method.
        if(CommonFunctions.isSelectedClientForRecordSale(client_id)) {
            /*Initialize grid image*/
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations,
                    R.drawable.add_location,R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout
            };
            SliderAdapter adapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            grid_view.setAdapter(adapter);

            /* Item of for particular users*/
            grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Either asks for confirmation, passing the route key and tile position so
                    // setRoute can continue after Yes, or forwards the position directly to the
                    // menu handler.
                    if(isRowsExist())
                        showAlert("GRID_FOR_PERTICULAR_USERS",position);
                    else
                        menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        }else {
            /*Initialize grid image*/
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations,
                    R.drawable.add_location,R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout
            };
            SliderAdapter adapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            grid_view.setAdapter(adapter);
            /* Item of for all users*/
            grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same pattern as the other grid, but with the all-users key and click method
                    // that match the 13-tile layout.
                    if(isRowsExist())
                        showAlert("GRID_FOR_ALL_USERS",position);
                    else
                        menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    /*##################  Bottom Navigation Layout ################*/
    private void setBottomNavigationLayout() {
        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear1.setOnClickListener(this);
        // Marks the location option as the current section, using the darker background and the
        // selected icon colour.
        linear1.setBackgroundColor(getResources().getColor(R.color.primary_darker));

        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_LOCATION", "");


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


        // This view is the forms entry; onClick routes it with the "FORMS" key.
        LinearLayout linear7 = (LinearLayout) findViewById(R.id.bottom_form_layout);
        linear7.setOnClickListener(this);

        // One light typeface is loaded from assets and applied to all six bottom-bar labels.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);

        bottom_notification_name.setTypeface(typeface);
        bottom_sales_name.setTypeface(typeface);
        bottom_content_name.setTypeface(typeface);
        bottom_task_name.setTypeface(typeface);
        bottom_calendar_name.setTypeface(typeface);
        bottom_location_name.setTypeface(typeface);
    }
    /*Show Notification Icon on Menu*/
    private void showNotificationCountOnMenu(){
        // The menu notification dot is made visible when CommonFunctions reports stored offline
        // data; nothing here hides it again.
        if(CommonFunctions.isOfflineDataExist(this)){
            ImageView menu_notification_count = (ImageView) findViewById(R.id.menu_notification_count);
            menu_notification_count.setVisibility(View.VISIBLE);
        }
    }
    /**
     * setTabLayout
     */
    private void setTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Tab indices 0 and 1 must match the indices that showDropdowns casts to AssetsFragment
        // and CompetitorAssetsFragment.
        TabLayout.Tab first = tabLayout.newTab();
        TabLayout.Tab second = tabLayout.newTab();

        first.setText("Assets");
        second.setText("Competitor Assets");


        tabLayout.addTab(first,0);
        tabLayout.addTab(second,1);
        // The adapter is told the tab count, which is 2 here, after both tabs have been added.
        adapter = new AssetViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Selecting a tab moves the pager to the same index; reselecting or unselecting does
        // nothing.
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

    }

    /*##################  Toggle Button Operations ################*/
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        // NetworkHandler wires the two toggle icons so the user can switch modes by hand.
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }
    /*Validation for navigate User between screens*/
    public void showAlert(String requestFrom, int positionIfRequire){
        // The dialog cannot be cancelled by touching outside it. Only Yes continues, through
        // setRoute with the saved key and position; No just closes it. Bottom-bar callers pass -1
        // as the position because their routes ignore it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you wish to discard the current items?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setRoute(requestFrom, positionIfRequire);
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // Button colours are set after show(), because AlertDialog only returns its buttons once
        // the dialog has been shown.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        Button nbutton1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }
    private void setRoute(String requestFrom, int positionIfRequire) {
        // Maps a request key to a navigation action; a key with no case does nothing. The
        // DEVICE_BACK route also finishes this activity after starting the calendar screen.
        switch (requestFrom){
            case "GRID_FOR_ALL_USERS":
                menuClickOperation.clickItemForAllUsers(positionIfRequire);
                break;
            case "GRID_FOR_PERTICULAR_USERS":
                menuClickOperation.clickItemForAllUsers(positionIfRequire);
                break;
            case "DEVICE_BACK":
                startActivity(new Intent(this, Calender.class));
                finish();
                break;
            case "NAVIGATION":
                menuClickOperation.bottomLocationNavigation();
                break;
            case "CALENDAR":
                menuClickOperation.calendarButton();
                break;
            case "TASKS":
                menuClickOperation.tasksButton();
                break;
            case "CONTENT":
                menuClickOperation.contentLibraryButton();
                break;
            case "PRODUCT":
                menuClickOperation.productButton();
                break;
            case "NOTIFICATION":
                menuClickOperation.notificationsButton();
                break;
            case "FORMS":
                menuClickOperation.formsButton();
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id. menuRight toggles the right drawer open or closed, while close
        // only closes it.
        switch (v.getId()){
            case R.id.location_back_arrow:
                onBackPressed();
                break;
            case R.id.menuRight:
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
                // Every bottom-bar option follows the same pattern: confirm with a route key when
                // isRowsExist reports rows, otherwise navigate at once.
                if(isRowsExist())
                    showAlert("NAVIGATION", -1);
                else
                    menuClickOperation.bottomLocationNavigation();
                break;
            case R.id.linear2:
                if(isRowsExist())
                    showAlert("CALENDAR", -1);
                else
                    menuClickOperation.calendarButton();
                break;
            case R.id.linear3:
                if(isRowsExist())
                    showAlert("TASKS", -1);
                else
                    menuClickOperation.tasksButton();
                break;
            case R.id.linear4:
                if(isRowsExist())
                    showAlert("CONTENT", -1);
                else
                    menuClickOperation.contentLibraryButton();
                break;
            case R.id.linear5:
                if(isRowsExist())
                    showAlert("PRODUCT", -1);
                else
                    menuClickOperation.productButton();
                break;
            case R.id.linear6:
                if(isRowsExist())
                    showAlert("NOTIFICATION", -1);
                else
                    menuClickOperation.notificationsButton();
                break;
            case R.id.bottom_form_layout:
                if(isRowsExist())
                    showAlert("FORMS", -1);
                else
                    menuClickOperation.formsButton();
                break;
        }
    }
    /*No unsaved rows are ever reported on this screen*/
    private boolean isRowsExist(){
        boolean shouldExist = false;

        return shouldExist;
    }
    @Override
    public void networkAvailable() {
        // The toggle state is refreshed first. The icons change only when the toggle setting is
        // network-driven, so a mode the user chose by hand is left alone.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // Singleton.firstConnect is shared across screens, so the "connected" alert appears
            // once per offline-to-online change. For example, two available broadcasts in a row
            // show the alert only for the first one.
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
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // Mirror of networkAvailable: the "disconnected" alert appears only when the flag is
            // true, and the flag is reset so the next reconnect alerts again.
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
        super.onDestroy();
        // Pairs with the listener and registration added in initViews; without it the receiver
        // would stay registered after the activity is gone.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Tells the user the app is in offline mode; OK only closes the dialog.
     */
    public void showNetworkAlertDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You are in offline mode.")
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

/*
Call Get Assets Dropdowns api
 */
    private void getAssetData() {
        // Cleared before sending so that repeat calls do not duplicate entries. The request POSTs
        // client_id as a form field.
        assetsDropDowns.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.KgetAssets_dropdown,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        System.out.println(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The list is filled only when status is "success". Rows whose
                            // delete_status is not "0" are skipped, so statuses "0", "1", "0" keep
                            // 2 assets. Any other status leaves the list empty and skips
                            // showDropdowns.
                            if (obj.getString("status").equals("success")) {
                                JSONArray array = obj.getJSONArray("assets");
                                Assets assetType;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    assetType = new Assets();
                                    assetType.setAssetId(jsonObject.getString("asset_id"));
                                    assetType.setDelete_status(jsonObject.getString("delete_status"));
                                    assetType.setDescription(jsonObject.getString("description"));
                                    assetType.setAssetType(jsonObject.getString("asset_category"));
                                    assetType.setAsset_code(jsonObject.getString("asset_code"));
                                    assetType.setAsset_image(jsonObject.getString("asset_image"));
                                    assetType.setDetails(jsonObject.getString("details"));
                                    if(assetType.getDelete_status().equals("0"))
                                        assetsDropDowns.add(assetType);
                                }
                                showDropdowns();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; the list stays empty and the tabs are not
                        // redrawn.
                        Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        // Queued on the app-wide Volley queue, which delivers callbacks on the main thread. The
        // four responses can arrive in any order, so each one triggers its own redraw.
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }
    /*
     *
     * Get Asset Age Dropdown With Id
     * */
    private void getAssetAgeData() {
        // Unlike the assets call, this response has no status check. A missing "age" array throws
        // a JSONException, which is caught, and the list stays empty.
        assetAgeDropdown.clear();

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Constants.Kget_asset_age,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        System.out.println(response);

                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray array = obj.getJSONArray("age");

                            AssetAge assetAge;
                            for(int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);

                                assetAge = new AssetAge();
                                // Each entry keeps the server's age id alongside its display text.
                                assetAge.setAsset_age_id(jsonObject.getString("age_id"));
                                assetAge.setAssetAge(jsonObject.getString("age"));

                                assetAgeDropdown.add(assetAge);

                            }
                            showDropdowns();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
                    }

                })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);


    }
    /*
     *
     * Get Asset Stream Dropdown With Id
     * */
    private void getAssetStreamData() {
        // Cleared before sending, like the other lists, so that only the latest response's entries
        // remain.
        assetStreamDropDowns.clear();
        StringRequest strreq = new StringRequest(Request.Method.POST,
                Constants.Kget_asset_stream,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        System.out.println(response);

                        try {
                            JSONObject obj = new JSONObject(response);

                            // Like the age call, there is no status check; a missing "stream"
                            // array is caught as a JSONException and leaves the list empty.
                            JSONArray array = obj.getJSONArray("stream");

                            AssetStream assetStream;
                            for(int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);

                                assetStream = new AssetStream();
                                // Each entry stores the stream id together with its display text.
                                assetStream.setAsset_stream_id(jsonObject.getString("stream_id"));
                                assetStream.setAsset_stream(jsonObject.getString("steam"));

                                assetStreamDropDowns.add(assetStream);

                            }
                            showDropdowns();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
                    }
                }

        )
        {


            // This still overrides Volley's getParams without the annotation, because the
            // signature matches.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));

                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(strreq);

    }

    /*
     * Get Competitor Asset Type Dropdown * */
    private void getCompetitorAssetTypeData() {
        // The competitor types fill the list that the competitor tab reads; this call has no
        // status check either.
        competitorAssetStreamDropDowns.clear();
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constants.Kget_competitorasset_types,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A response without the "competitor_assets" array throws, is caught,
                            // and leaves the list empty.
                            JSONArray array = obj.getJSONArray("competitor_assets");
                            CompetitorAssetType competitorAssetType;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                competitorAssetType = new CompetitorAssetType();
                                competitorAssetType.setCompetitro_assetid(jsonObject.getString("competitro_assetid"));
                                competitorAssetType.setCompetitor_asset(jsonObject.getString("competitor_asset"));

                                competitorAssetStreamDropDowns.add(competitorAssetType);

                            }
                            showDropdowns();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
                    }
                }

        ) {

            // Sends the same client_id form field as the other three requests.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));

                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(sr);

    }
    /*Redraws the dropdowns of the tabs that exist, after one of the lists has arrived*/
    private void showDropdowns() {
        // The null checks cover tabs the pager has not created yet, so a response that arrives
        // earlier skips that tab. The casts rely on tab 0 being AssetsFragment and tab 1 being
        // CompetitorAssetsFragment.
        if (adapter.getRegisteredFragment(0) != null)
            ((AssetsFragment) adapter.getRegisteredFragment(0)).showDropdowns();
        if (adapter.getRegisteredFragment(1) != null)
            ((CompetitorAssetsFragment) adapter.getRegisteredFragment(1)).showDropdowns();
    }
/*Back pressed call Location screen*/
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: it opens the location information screen and
        // finishes this one, so the asset screen is not left in the back stack.
        startActivity(new Intent(this, LocationInformationActivity.class));
        finish();

    }
}
