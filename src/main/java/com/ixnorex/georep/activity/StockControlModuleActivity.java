/*
 * Runs the stock control screen: a three-tab pager for stock, movements and returns, inside a
 * toolbar, a right-side navigation drawer and a bottom navigation bar that all hand off to
 * MenuClickOperation. onCreate must read the intent extras and shared preferences before building
 * the views, because the toolbar title uses the stored location name and the drawer grid depends
 * on the stored client id. Every navigation click passes through isRowsExist: when it is true,
 * showAlert asks for confirmation and setRoute replays the request by its string key. A
 * NetworkStateReceiver is registered while the views are built and is unregistered in onDestroy,
 * and its callbacks swap the online and offline toggle icons.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import com.ixnorex.georep.adapter.stock_control_module.StockControlModulePagerAdapter;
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

/**
 * Acts as its own click listener for the toolbar, drawer and bottom bar views, and as the listener
 * that receives connectivity changes from networkStateReceiver.
 */
public class StockControlModuleActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    private DrawerLayout drawer;
    private Toolbar toolbar;
    /**
     * Shown one at a time to reflect the network state; they are looked up in
     * networkToggleOperations and used by the network callbacks.
     */
    private ImageView toggleOnline, toggleOffline;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Built in setTabLayout with the tab count, so it is created only after the three tabs are
     * added.
     */
    private StockControlModulePagerAdapter adapter;
    /**
     * Both default to 0 when the preference is missing; client_id decides which drawer grid is
     * built.
     */
    private int user_id, client_id;
    private String SaleV, saleVNew, location_name_sharedprference;
    private MenuClickOperation menuClickOperation;
    private NotificationDialog notificationDialog;
    /**
     * Drawable ids for the drawer grid, in display order; a click's grid position indexes into
     * this order.
     */
    private Integer[] gridArray;
    /**
     * Registered in initViews and released in onDestroy; these two calls must stay paired so the
     * receiver is not leaked.
     */
    private NetworkStateReceiver networkStateReceiver;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private String val;
    private String value;
    private SharedPreferences sharedPreferences;
    private String yes = "No";
    private SharedPreferences.Editor getEditor;
    /**
     * Stays "" when the intent has no extras, and is null when the extras lack FROM_ACTIVITY;
     * onBackPressed compares it in a null-safe way.
     */
    String fromActivity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stock_control_module);

        // Registers this screen as the app's current activity before any view work begins.
        AppController.getInstance().setApplicationActivity(StockControlModuleActivity.this);

        //get intent data
        getIntentData();

        // get all shared preferences
        getSharedPrefs();

        // init all views
        initViews();
    }

    private void getIntentData() {
        // get data from intent
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Read once here; only onBackPressed uses it, to pick the screen it returns to.
            fromActivity = b.getString("FROM_ACTIVITY");
        }
    }

    private void getSharedPrefs() {
        // shared preferences
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        val = settings.getString("key", "not defined");
        sharedPreferences = getSharedPreferences("PRE_NAME", 0);
        getEditor = sharedPreferences.edit();
        // Stores "No" under "yes" on every launch of this screen; commit writes the value
        // synchronously before onCreate continues.
        getEditor.putString("yes", yes);
        getEditor.commit();

        SharedPreferences mSharedPreferences = getSharedPreferences(Constants.appName, 0);
        user_id = mSharedPreferences.getInt("id", 0);
        client_id = mSharedPreferences.getInt("client_id", 0);
        saleVNew = mSharedPreferences.getString("saleLog", "");
        SharedPreferences mChecksharedPreferences = getSharedPreferences(Constants.check_out, 0);
        // Defaults to "", which leaves the blue toolbar title blank when no location has been
        // stored.
        location_name_sharedprference = mChecksharedPreferences.getString("location_name", "");
    }

    private void initViews() {
        menuClickOperation = new MenuClickOperation(StockControlModuleActivity.this);
        notificationDialog = new NotificationDialog(StockControlModuleActivity.this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(StockControlModuleActivity.this);
        // The receiver is registered before setToolbar looks up the toggle views, but its
        // callbacks are posted to the main thread and run only after onCreate has assigned those
        // views.
        registerReceiver(networkStateReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // Order matters: setToolbar looks up drawer, which addDrawerListenerAndItems then uses.
        setToolbar();

        addDrawerListenerAndItems();

        setBottomNavigationLayout();

        setTabLayout();

        // Called last, once the toolbar, drawer, bottom bar and tabs exist.
        notificationDialog.NotificationDialog();

    }

    private void setToolbar() {
        // add navigation drawer
        drawer = findViewById(R.id.drawer_layout);

        //add action bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is synced and then its indicator is disabled, so no hamburger icon appears;
        // the drawer is opened from menuRight instead, on the right edge.
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);

        ImageButton menuRight = findViewById(R.id.menuRight);
        menuRight.setOnClickListener(this);

        View tool_bar_heading = findViewById(R.id.tool_bar_heading);
        // Hides the shared toolbar heading; this screen shows the black and blue action bar texts
        // instead.
        tool_bar_heading.setVisibility(View.GONE);

        // set initial toggle view state according to network
        NetworkHandler.setToggleStateByNetwork(StockControlModuleActivity.this);
        // set network toggle handling
        networkToggleOperations();

        ImageView imageView = (ImageView) findViewById(R.id.close);
        imageView.setOnClickListener(this);

        showNotificationCountOnMenu();

        TextView textView = findViewById(R.id.black_actionbar_textview);
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        textView.setTypeface(font);

        TextView textView1 = findViewById(R.id.actionbar_text_in_blue);
        // String.valueOf keeps the text non-null; an unset location gives an empty title.
        textView1.setText(String.valueOf(location_name_sharedprference));
        textView1.setTypeface(font);

        ImageView locationBackArrow = (ImageView) findViewById(R.id.location_back_arrow);
        locationBackArrow.setOnClickListener(this);
        // The back arrow is visible on this screen and leads to onBackPressed, so it follows the
        // same routing as the device back key.
        locationBackArrow.setVisibility(View.VISIBLE);
    }

    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Raising the drawer above the content and relaying out while it slides and when
                // it opens keeps it drawn on top of the pager.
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
        // set visible side menu items on the basis of selected clients
        NavigationView navigationView = findViewById(R.id.nav_view2);
        GridView gridView = findViewById(R.id.gridview);
        // Chooses between two grid layouts; the record-sale layout has 14 icons and the other has
        // 13.
        boolean result = CommonFunctions.isSelectedClientForRecordSale(client_id);
        // if result is true set grid view with record sale option
        //  otherwise without record sale option
        if (result == true) {
            // Includes record_transpo_sale at index 8, which moves notifications to index 9 and
            // logout to 13; for example, tapping position 8 here means record sale, while position
            // 8 in the other grid means notifications.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            SliderAdapter dashboardGridAdapter = new SliderAdapter(StockControlModuleActivity.this,
                    R.layout.row_grid,
                    gridArray);
            gridView.setAdapter(dashboardGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // isRowsExist returns false as written, so a tap goes straight to the menu
                    // handler; the confirmation path runs only when that method returns true.
                    if (isRowsExist()) {
                        showAlert("GRID_FOR_PERTICULAR_USERS", position);
                    } else {
                        // The position is passed through unchanged, so clickItemForPerticularUsers
                        // must interpret it by the 14-item order above.
                        menuClickOperation.clickItemForPerticularUsers(position);
                    }
                }
            });
        } else {
            // Thirteen icons with no record-sale entry; positions from index 8 on are one lower
            // than in the other grid.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender,
                    R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support,
                    R.drawable.sync, R.drawable.logout};
            SliderAdapter dashboardGridAdapter = new SliderAdapter(StockControlModuleActivity.this,
                    R.layout.row_grid,
                    gridArray);
            gridView.setAdapter(dashboardGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (isRowsExist()) {
                        showAlert("GRID_FOR_ALL_USERS", position);
                    } else {
                        // Interprets the position by this 13-item order.
                        menuClickOperation.clickItemForAllUsers(position);
                    }

                }
            });
        }
    }


    private void setBottomNavigationLayout() {
        // bottom navigation layout logic
        LinearLayout linearLayout = findViewById(R.id.linear1);
        linearLayout.setOnClickListener(this);
        // Marks the location option, linear1, as the active tab of the bottom bar.
        linearLayout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        // Applies the selected icon color to the location entry; the other bottom entries keep
        // their default look.
        CommonFunctions.setBottomBarIconSelectedColor(StockControlModuleActivity.this,
                "BOTTOM_OPTION_LOCATION", "");
        //linear layout 2 for calendar
        LinearLayout linearLayout2 = findViewById(R.id.linear2);
        linearLayout2.setOnClickListener(this);
        // linear layout 3 for task
        LinearLayout linearLayout3 = findViewById(R.id.linear3);
        linearLayout3.setOnClickListener(this);
        // linear layout 4 for content library
        LinearLayout linearLayout4 = findViewById(R.id.linear4);
        linearLayout4.setOnClickListener(this);
        // linear layout 5 for product
        LinearLayout linearLayout5 = findViewById(R.id.linear5);
        linearLayout5.setOnClickListener(this);
        // linear layout 6 for notification
        LinearLayout linearLayout6 = findViewById(R.id.linear6);
        linearLayout6.setOnClickListener(this);
        // for forms
        LinearLayout linearForm = findViewById(R.id.bottom_form_layout);
        linearForm.setOnClickListener(this);
        // One light font is applied to all six bottom labels; the form entry's label is not
        // restyled here.
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView tv, tv1, tv2, tv3, tv4, tv9;
        tv9 = findViewById(R.id.bottom_notification_name);
        tv = findViewById(R.id.bottom_sales_name);
        tv1 = findViewById(R.id.bottom_content_name);
        tv2 = findViewById(R.id.bottom_task_name);
        tv3 = findViewById(R.id.bottom_calendar_name);
        tv4 = findViewById(R.id.bottom_location_name);

        tv9.setTypeface(font);
        tv.setTypeface(font);
        tv1.setTypeface(font);
        tv2.setTypeface(font);
        tv3.setTypeface(font);
        tv4.setTypeface(font);
    }


    private void showNotificationCountOnMenu() {
        // True when offline data is waiting to be synced; the badge on the menu then shows it.
        boolean countMap = CommonFunctions.isOfflineDataExist(StockControlModuleActivity.this);
        if (countMap == true) {
            ImageView imageView = (ImageView) findViewById(R.id.menu_notification_count);
            // The badge is only ever made visible here, never hidden, so its default visibility
            // comes from the layout.
            imageView.setVisibility(View.VISIBLE);
        }
    }


    private void setTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Provide title to tabs
        final TabLayout.Tab stock = tabLayout.newTab();
        final TabLayout.Tab movements = tabLayout.newTab();
        final TabLayout.Tab returns = tabLayout.newTab();

        stock.setText("Stock");
        movements.setText("Movements");
        returns.setText("Returns");

        // The three tabs are added with explicit indices 0 to 2, and these must match the page
        // order that StockControlModulePagerAdapter returns.
        tabLayout.addTab(stock, 0);
        tabLayout.addTab(movements, 1);
        tabLayout.addTab(returns, 2);

        // Set Stock, Movements, Returns as Adapter for tabs
        adapter = new StockControlModulePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        // Set adapter to viewpager
        viewPager.setAdapter(adapter);

        // This keeps the tab strip in step with swipes, while the tab listener below moves the
        // pager when a tab is tapped; together they sync both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // show selected tab's page on viewPager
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
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler nh = new NetworkHandler();
        // Hands both toggle icons to NetworkHandler, which manages switching between them when the
        // user taps.
        nh.toggleOperation(toggleOffline, toggleOnline, StockControlModuleActivity.this);
    }


    /**
     * Shows a confirmation dialog and, on Yes, replays the request through setRoute; requestFrom
     * must be one of the keys that setRoute matches, and positionIfRequire is used only for the
     * grid keys (the bottom bar passes -1).
     */
    public void showAlert(final String requestFrom, final int positionIfRequire) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(StockControlModuleActivity.this);
        builder.setMessage("Do you wish to discard the current items?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        setRoute(requestFrom, positionIfRequire);

                    }
                });
        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    // No only closes the dialog, which AlertDialog does by itself, so the user
                    // stays on this screen.
                    public void onClick(final DialogInterface dialog, final int id) {

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        // The buttons exist only after show(), so they are recolored after that call; calling
        // getButton earlier would return null.
        Button pbutton = alert.getButton(
                DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(
                getResources().getColor(
                        R.color.dialog_button_color));

        Button nbutton = alert.getButton(
                DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(
                getResources().getColor(
                        R.color.dialog_button_color));
    }

    private void setRoute(String requestFrom, int positionIfRequire) {
        // Maps each string key used by showAlert to its navigation action; an unknown key matches
        // no case and does nothing.
        switch (requestFrom) {
            case "GRID_FOR_ALL_USERS":
                menuClickOperation.clickItemForAllUsers(positionIfRequire);
                break;
            case "GRID_FOR_PERTICULAR_USERS":
                menuClickOperation.clickItemForAllUsers(positionIfRequire);
                break;
            case "DEVICE_BACK":
                // The device-back key goes to the calendar screen instead of the onBackPressed
                // routing.
                enableBack();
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


    private void enableBack() {
        // finish removes this screen from the back stack, so back from the calendar does not
        // return here.
        startActivity(new Intent(StockControlModuleActivity.this, Calender.class));
        finish();
    }


    @Override
    public void onClick(View v) {
        // Bottom bar entries follow one pattern: confirm first when isRowsExist is true, otherwise
        // navigate at once; the string keys passed to showAlert must match the cases in setRoute.
        switch (v.getId()) {
            case R.id.linear1:
                if (isRowsExist()) {
                    showAlert("NAVIGATION", -1);
                } else {
                    menuClickOperation.bottomLocationNavigation();
                }
                break;
            case R.id.linear2:
                if (isRowsExist()) {
                    showAlert("CALENDAR", -1);
                } else {
                    menuClickOperation.calendarButton();
                }

                break;
            case R.id.linear3:
                if (isRowsExist()) {
                    showAlert("TASKS", -1);
                } else {
                    menuClickOperation.tasksButton();
                }

                break;

            case R.id.linear4:
                if (isRowsExist()) {
                    showAlert("CONTENT", -1);
                } else {
                    menuClickOperation.contentLibraryButton();
                }
                break;

            case R.id.linear5:
                if (isRowsExist()) {
                    showAlert("PRODUCT", -1);
                } else {
                    menuClickOperation.productButton();
                }

                break;

            case R.id.linear6:
                if (isRowsExist()) {
                    showAlert("NOTIFICATION", -1);
                } else {
                    menuClickOperation.notificationsButton();
                }

                break;
            case R.id.bottom_form_layout:
                if (isRowsExist()) {
                    showAlert("FORMS", -1);
                } else {
                    menuClickOperation.formsButton();
                }

                break;

            case R.id.menuRight:
                // The drawer is attached on the right, so it opens and closes with Gravity.RIGHT;
                // this button toggles it based on its current state.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.close:
                // The close icon only closes the drawer, even if it is already closed.
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.location_back_arrow:
                // Sends the toolbar back arrow through the same routing as the device back key.
                onBackPressed();
                break;
        }
    }


    @Override
    public void networkAvailable() {
        // set view toggle and logic according to network status
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String setBy = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (setBy.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // Singleton.firstConnect works as a shared flag across screens: the "online" alert
            // appears only on a change from offline to online, and networkUnavailable clears the
            // flag so the next reconnection alerts again.
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, StockControlModuleActivity.this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        // set view toggle and logic according to network status
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String setBy = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (setBy.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // The opposite of networkAvailable: the "offline" alert appears only when the flag
            // shows a previous connection, and clearing it stops repeat alerts until the device
            // reconnects.
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, StockControlModuleActivity.this);
            }
            // Swaps the icons so the offline one shows, as long as the network set the toggle.
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener and then unregisters the receiver that initViews registered, so no
        // network callbacks reach this screen after it is destroyed.
        networkStateReceiver.removeListener(this);
        unregisterReceiver(networkStateReceiver);
    }

    /**
     * A one-button notice about offline mode; OK only closes it, and the button is recolored after
     * show() for the same reason as in showAlert.
     */
    public void showNetworkAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(StockControlModuleActivity.this);
        builder.setMessage("You are in offline mode.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
        Button pbutton = alert.getButton(
                DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(
                getResources().getColor(
                        R.color.dialog_button_color));
    }

    /**
     * Does not call super, so back never simply pops this screen: it returns to location
     * information when the intent said it came from there, and goes to the dashboard otherwise.
     */
    @Override
    public void onBackPressed() {
        if ("location_info".equals(fromActivity)) {
            startActivity(new Intent(StockControlModuleActivity.this, LocationInformationActivity.class));
            // finish after starting LocationInformationActivity keeps this screen from staying
            // under it on the back stack.
            finish();
        } else {
            MenuClickOperation.navigateToDashBoard("", StockControlModuleActivity.this);
        }
    }

    /**
     * Decides whether navigation asks for confirmation first; it returns false, so every caller
     * navigates without showing the discard dialog.
     */
    private boolean isRowsExist() {
        return false;
    }
}
