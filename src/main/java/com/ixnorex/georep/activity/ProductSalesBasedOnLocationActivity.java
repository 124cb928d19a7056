/*
 * Shows product sales for the location whose name is stored in the check_out preferences, with an
 * "Overall" tab and a "Products" tab served by ProductSalesPagerAdapter. onCreate reads the intent
 * extras, then shared preferences, then builds the views, because the drawer grid depends on
 * client_id and the toolbar title on the stored location name. The activity is itself the click
 * listener for the toolbar, drawer and bottom bar, and passes navigation on to MenuClickOperation.
 * It also listens for connectivity changes through a NetworkStateReceiver that initViews registers
 * and onDestroy unregisters. Back navigation returns to the screen named by the FROM_ACTIVITY
 * extra.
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

import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.product_sales.ProductSalesPagerAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class ProductSalesBasedOnLocationActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {

    private DrawerLayout drawer;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProductSalesPagerAdapter adapter;
    private Toolbar toolbar;

    private SharedPreferences settings;
    private SharedPreferences.Editor editor, getEditor;
    private SharedPreferences sharedPreferences;
    private int user_id, client_id;
    /**
     * yes starts as "No" and getSharedPrefs writes it into the PRE_NAME preferences under the key
     * "yes" each time the screen is created.
     */
    private String SaleVar, value, yes = "No", val, saleVNew, location_name_sharedprference;
    private Integer[] images;
    private ImageView toggleOffline, toggleOnline;
    private NetworkStateReceiver networkStateReceiver;
    private MenuClickOperation menuClickOperation;
    private NotificationDialog notificationDialog;
    String fromActivity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_sales_basedon_location);
        // Registers this activity with AppController before any extras or preferences are read.
        AppController.getInstance().setApplicationActivity(this);

        // The order matters: initViews needs client_id and location_name_sharedprference, which
        // getSharedPrefs fills in.
        getIntentData();
        getSharedPrefs();
        initViews();
    }

    /**
     * fromActivity keeps its empty default when there are no extras or the
     * extras lack FROM_ACTIVITY.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null)
            fromActivity =bundle.getString("FROM_ACTIVITY", "");
    }

    private void getSharedPrefs() {
        // Mode 0 is the same as MODE_PRIVATE.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        val = settings.getString("key", "not defined");
        sharedPreferences = getSharedPreferences("PRE_NAME", MODE_PRIVATE);
        getEditor = sharedPreferences.edit();
        // commit writes synchronously, so "yes" is already stored before the views are built.
        getEditor.putString("yes", yes);
        getEditor.commit();

        // This local variable shadows the field, so the field sharedPreferences still refers to
        // the PRE_NAME file.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Both ids fall back to 0 when nothing is stored, and a client_id of 0 still goes through
        // the grid check in addDrawerListenerAndItems.
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        saleVNew = sharedPreferences.getString("saleLog", "");
        SharedPreferences locationPreferences = getSharedPreferences(Constants.check_out, 0);
        // This name becomes the blue toolbar title, which stays blank when no location has been
        // saved.
        location_name_sharedprference = locationPreferences.getString("location_name", "");

    }

    private void initViews() {
        menuClickOperation = new MenuClickOperation(this);
        notificationDialog = new NotificationDialog(this);
        networkStateReceiver = new NetworkStateReceiver();
        // The listener callbacks change toggleOffline and toggleOnline, which setToolbar assigns
        // below through networkToggleOperations.
        networkStateReceiver.addListener(this);
        // This registration is paired with unregisterReceiver in onDestroy.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        setToolbar();
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        setTabLayout();
        notificationDialog.NotificationDialog();

    }

    private void setToolbar() {
        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle is tied to the toolbar, but its indicator is turned off, so the right drawer
        // opens only through the menuRight button handled in onClick.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(ProductSalesBasedOnLocationActivity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(actionBarDrawerToggle);
        ImageButton menuRight = findViewById(R.id.menuRight);
        menuRight.setOnClickListener(this);
        findViewById(R.id.tool_bar_heading).setVisibility(View.GONE);
        // The toggle state is set from the network before networkToggleOperations picks up the two
        // toggle icons.
        NetworkHandler.setToggleStateByNetwork(this);
        networkToggleOperations();
        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(this);
        showNotificationCountOnMenu();
        //setting custom font for toolbar title
        TextView toolbarTitle = findViewById(R.id.black_actionbar_textview);
        Typeface openSans = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        toolbarTitle.setTypeface(openSans);
        TextView toolBarTitle = findViewById(R.id.actionbar_text_in_blue);
        toolBarTitle.setText(String.valueOf(location_name_sharedprference));
        toolBarTitle.setTypeface(openSans);
        ImageView backBtn = findViewById(R.id.location_back_arrow);
        backBtn.setOnClickListener(this);
        // The back arrow leads to onBackPressed, so it follows the same FROM_ACTIVITY routing as
        // the device back key.
        backBtn.setVisibility(View.VISIBLE);
    }

    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // bringChildToFront reorders the drawer's children, and requestLayout makes the
                // drawer lay them out again so the drawer view is drawn above the content while it
                // slides or is open.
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
        //Code to add grid icons based on user selection
        NavigationView navigationView = findViewById(R.id.nav_view2);
        GridView gridView = findViewById(R.id.gridview);
        // The client decides which grid is shown. The allowed grid has 14 icons, with
        // record_transpo_sale at index 8, so each icon from index 8 on sits one place later than
        // in the 13-icon grid. For example, position 9 is notifications in the allowed grid but
        // weblink in the other grid. That is why each grid has its own click handler.
        boolean isAllowed = CommonFunctions.isSelectedClientForRecordSale(client_id);
        if (isAllowed) {
            images = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations,
                    R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(ProductSalesBasedOnLocationActivity.this, R.layout.row_grid, images));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });

        } else {
            images = new Integer[]{R.drawable.dashboard, R.drawable.locations,
                    R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(ProductSalesBasedOnLocationActivity.this, R.layout.row_grid, images));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    private void setBottomNavigationLayout() {
        LinearLayout llBtn = findViewById(R.id.linear1);
        llBtn.setOnClickListener(this);
        //set location button background to the darker primary color
        llBtn.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        // Marks the location option as the selected one in the bottom bar, matching the darker
        // background set just above.
        CommonFunctions.setBottomBarIconSelectedColor(this,"BOTTOM_OPTION_LOCATION","");

        // Every bottom option is handled by this activity's onClick, which hands it to
        // MenuClickOperation.
        findViewById(R.id.linear2).setOnClickListener(this);
        findViewById(R.id.linear3).setOnClickListener(this);
        findViewById(R.id.linear4).setOnClickListener(this);
        findViewById(R.id.linear5).setOnClickListener(this);
        findViewById(R.id.linear6).setOnClickListener(this);
        findViewById(R.id.bottom_form_layout).setOnClickListener(this);
        Typeface openSans = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        ((TextView) findViewById(R.id.bottom_notification_name)).setTypeface(openSans);
        ((TextView) findViewById(R.id.bottom_sales_name)).setTypeface(openSans);
        ((TextView) findViewById(R.id.bottom_content_name)).setTypeface(openSans);
        ((TextView) findViewById(R.id.bottom_task_name)).setTypeface(openSans);
        ((TextView) findViewById(R.id.bottom_calendar_name)).setTypeface(openSans);
        ((TextView) findViewById(R.id.bottom_location_name)).setTypeface(openSans);
    }

    /**
     * The badge is only ever made visible here. It is never hidden again, so it keeps its layout
     * visibility when there is no offline data.
     */
    private void showNotificationCountOnMenu(){
        if(CommonFunctions.isOfflineDataExist(this)){
            ImageView notificationButton =  findViewById(R.id.menu_notification_count);
            notificationButton.setVisibility(View.VISIBLE);
        }
    }

    private void setTabLayout() {

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        TabLayout.Tab onGoingTab = tabLayout.newTab();
        TabLayout.Tab upComingTab = tabLayout.newTab();
        onGoingTab.setText("Overall");
        upComingTab.setText("Products");
        tabLayout.addTab(onGoingTab, 0);
        tabLayout.addTab(upComingTab, 1);
        // The adapter gets the tab count, 2, so the number of pages matches the tabs added above.
        adapter = new ProductSalesPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The tabs and pager stay in sync both ways: a swipe moves the tab indicator, and the tab
        // listener below moves the pager when a tab is tapped.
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
    }

    private void networkToggleOperations() {
        toggleOffline = findViewById(R.id.toggleButton_offline);
        toggleOnline = findViewById(R.id.toggleButton_online);
        NetworkHandler tm = new NetworkHandler();
        tm.toggleOperation(toggleOffline, toggleOnline, this);

    }

    /**
     * Maps a route name to a menu action. gridPosition is read only by the two grid routes, and a
     * name that matches no case does nothing. DEVICE_BACK opens Calender and finishes this screen.
     */
    private void setRoute(String route, int gridPosition) {

        switch (route) {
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
            case "GRID_FOR_ALL_USERS":
                menuClickOperation.clickItemForAllUsers(gridPosition);
                break;
            case "GRID_FOR_PERTICULAR_USERS":
                menuClickOperation.clickItemForAllUsers(gridPosition);
                break;
            case "DEVICE_BACK":
                Intent backToCalender = new Intent(ProductSalesBasedOnLocationActivity.this, Calender.class);
                startActivity(backToCalender);
                finish();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuRight:
                // menuRight toggles the right-hand drawer, while close only ever closes it.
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

        }
    }

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // The icons follow connectivity only while the toggle setting is TOGGLE_SET_BY_NETWORK.
        // The shared Singleton.firstConnect flag lets only a change of state raise an alert. For
        // example, offline, online and online again shows one "online" alert, because the second
        // available call finds the flag already true.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect == false) {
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
            // This mirrors networkAvailable: the "offline" alert appears only if the last state
            // shown was online, and the flag is reset so the next connection alerts again.
            if (Singleton.firstConnect == true) {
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
        // The listener is removed and the receiver registered in initViews is released, so
        // broadcasts stop reaching this destroyed activity.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
    /**
     * Shows a non-cancelable "You are in offline mode." dialog whose OK button only dismisses it.
     */
    public void showNetworkAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("You are in offline mode.")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
        AlertDialog alert11 = alertDialogBuilder.create();
        alert11.show();
        // getButton returns the button only after the dialog has been shown, so the color is
        // applied after show.
        Button bq = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }
    /**
     * This does not call super. It always opens another screen and finishes this one. Any
     * FROM_ACTIVITY value other than the three listed, including the empty default, leads to
     * LocationInformationActivity, just as "location_info" does.
     */
    @Override
    public void onBackPressed() {
        if (fromActivity.equals("sales_dashboard")) {
            Intent pdfIntent = new Intent(ProductSalesBasedOnLocationActivity.this, SalesDashboardActivity.class);
            startActivity(pdfIntent);
            finish();
        } else if (fromActivity.equals("location_info")) {
            Intent pdfIntent = new Intent(ProductSalesBasedOnLocationActivity.this, LocationInformationActivity.class);
            startActivity(pdfIntent);
            finish();
        } else if (fromActivity.equals("dashboard")) {
            Intent pdfIntent = new Intent(ProductSalesBasedOnLocationActivity.this, DashBoardActivity.class);
            startActivity(pdfIntent);
            finish();
        } else {
            Intent pdfIntent = new Intent(ProductSalesBasedOnLocationActivity.this, LocationInformationActivity.class);
            startActivity(pdfIntent);
            finish();
        }
    }

}
