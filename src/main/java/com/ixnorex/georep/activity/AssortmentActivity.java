/*
 * Hosts an assortment screen: a four-tab pager with a right-side drawer that holds an icon grid
 * menu, a bottom navigation bar and an online/offline toggle in the toolbar. onCreate registers
 * the activity with AppController, reads the launching extra and several SharedPreferences files
 * into fields, then builds the views in a fixed order. Grid and bottom-bar clicks pass through
 * isRowsExist; when it is true they would go through a confirmation dialog whose Yes button calls
 * setRoute, otherwise they call MenuClickOperation directly. A NetworkStateReceiver registered in
 * initViews and unregistered in onDestroy calls networkAvailable and networkUnavailable, which
 * switch the toggle icons and share the Singleton.firstConnect flag to decide when to alert.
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
import com.ixnorex.georep.adapter.assortment.AssortmentPagerAdapter;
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

public class AssortmentActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    private AssortmentPagerAdapter adapter;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor getEditor;
    /**
     * Read from the "PREFS_NAME" file under "key", with "not defined" as the default when nothing
     * is stored.
     */
    private String val;
    private String SaleV;
    private int user_id, client_id;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView toggleOnline, toggleOffline;
    private NetworkStateReceiver networkStateReceiver;
    private NotificationDialog notificationDialog;
    /**
     * The value of yes is written to the "PRE_NAME" file under the key "yes" on every onCreate, so
     * "No" is stored each time this screen opens.
     */
    private String value,yes="No";
    private String saleVNew;
    private String location_name_sharedprference;
    /**
     * The order of this array fixes which grid position maps to which menu entry, and that
     * position is passed unchanged to MenuClickOperation.
     */
    private Integer[] gridArray;
    private MenuClickOperation menuClickOperation;
    /**
     * Stays empty when the intent carries no extras; it can become null when extras exist without
     * the FROM_ACTIVITY key, which onBackPressed tolerates.
     */
    String fromActivity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below must run in this order: getSharedPrefs fills client_id and the location
        // name, which initViews then reads in the drawer grid and toolbar title.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assortment);
        // Registers this screen as the current activity with the app-wide controller before
        // anything else runs.
        AppController.getInstance().setApplicationActivity(this);
        getIntentData();
        getSharedPrefs();
        initViews();
    }

    private void getIntentData() {
        // getExtras returns null when the activity was started with no extras, hence the null
        // check before reading the key.
        Bundle intent = getIntent().getExtras();
        if (intent != null)
            fromActivity = intent.getString("FROM_ACTIVITY");
    }

    private void getSharedPrefs() {
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        val = settings.getString("key", "not defined");
        sharedPreferences = getSharedPreferences("PRE_NAME", MODE_PRIVATE);
        getEditor = sharedPreferences.edit();
        // commit writes synchronously, so the stored "yes" value is in place before the views are
        // built.
        getEditor.putString("yes", yes);
        getEditor.commit();
        SharedPreferences getUserIdFromSharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Both ids fall back to 0 when the app preferences hold no logged-in user or client.
        user_id = getUserIdFromSharedPreferences.getInt("id", 0);
        client_id = getUserIdFromSharedPreferences.getInt("client_id", 0);
        saleVNew = getUserIdFromSharedPreferences.getString("saleLog", "");
        SharedPreferences locationInformation = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        // Defaults to an empty string, in which case the blue toolbar title is shown blank.
        location_name_sharedprference = locationInformation.getString("location_name", "");
    }

    private void initViews() {
        menuClickOperation = new MenuClickOperation(this);
        notificationDialog = new NotificationDialog(this);
        // The receiver reports connectivity changes through networkAvailable and
        // networkUnavailable, and those callbacks use toggleOnline and toggleOffline, which
        // setToolbar assigns a few lines later; because onCreate and the callbacks both run on the
        // main thread, no callback can arrive before these fields are set.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // This registration is paired with the unregister in onDestroy; leaving either out would
        // leak the receiver or make unregister throw.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setToolbar();
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        setTabLayout();
        // Shown last so the dialog appears over a fully built screen.
        notificationDialog.NotificationDialog();
    }

    private void setToolbar() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle is kept only as a drawer listener; its indicator is disabled, so the drawer
        // is opened from the menuRight button handled in onClick instead of a hamburger icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);
        ImageButton imgButton = (ImageButton) findViewById(R.id.menuRight);
        imgButton.setOnClickListener(this);
        // The default heading view is hidden because the black and blue action bar texts below
        // take its place.
        View tool_bar_heading = findViewById(R.id.tool_bar_heading);
        tool_bar_heading.setVisibility(View.GONE);
        // Updates the stored toggle state from the current network before networkToggleOperations
        // reads it to show the matching icon.
        NetworkHandler.setToggleStateByNetwork(this);
        networkToggleOperations();
        ImageView closeIcon = (ImageView) findViewById(R.id.close);
        closeIcon.setOnClickListener(this);
        // Adds the offline-data marker to the menu icon when there is unsynced data.
        showNotificationCountOnMenu();
        TextView actionBar_text_in_black = (TextView) findViewById(R.id.black_actionbar_textview);
        Typeface face1 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        actionBar_text_in_black.setTypeface(face1);
        TextView actionBar_text_in_blue = (TextView) findViewById(R.id.actionbar_text_in_blue);
        actionBar_text_in_blue.setText(String.valueOf(location_name_sharedprference));
        actionBar_text_in_blue.setTypeface(face1);
        ImageView loc_back_arrow = (ImageView) findViewById(R.id.location_back_arrow);
        loc_back_arrow.setOnClickListener(this);
        loc_back_arrow.setVisibility(View.VISIBLE);
    }

    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Brings the drawer to the front and re-lays it out on every slide step and on
                // open, so it draws above the pager content rather than behind it.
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
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        // Chooses between the two grid layouts below; only selected clients get the record-sale
        // entry.
        boolean selectedClientForRecordSale = CommonFunctions.isSelectedClientForRecordSale(client_id);

        Integer dup_content = R.drawable.duplicatecontent;

        Integer forms = R.drawable.forms;
        Integer tasks = R.drawable.tasks;
        Integer calendar = R.drawable.calender;
        Integer add_location = R.drawable.add_location;
        Integer locations = R.drawable.locations;
        Integer dashboard = R.drawable.dashboard;

        if (selectedClientForRecordSale) {
            Integer record_sale = R.drawable.record_transpo_sale;

            // 14 entries with record_sale at index 8, so every later entry sits one position
            // higher than in the 13-entry array; for example, notifications is index 9 here and
            // index 8 in the other branch.
            gridArray = new Integer[]{dashboard, locations, add_location, calendar, tasks, forms, dup_content, R.drawable.product,
                    record_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> AdapterView, View view, int i, long l) {
                    // isRowsExist returns false, so this always calls clickItemForPerticularUsers
                    // with the tapped position.
                    if (isRowsExist())
                        showAlert("GRID_FOR_PERTICULAR_USERS", i);
                    else
                        menuClickOperation.clickItemForPerticularUsers(i);
                }
            });
        } else {
            // 13 entries without record_sale, read by clickItemForAllUsers using these positions.
            gridArray = new Integer[]{dashboard, locations, add_location, calendar, tasks, forms, dup_content, R.drawable.product,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> AdapterView, View view, int i, long l) {
                    if (isRowsExist())
                        showAlert("GRID_FOR_ALL_USERS", i);
                    else
                        menuClickOperation.clickItemForAllUsers(i);
                }
            });
        }
    }

    private void setBottomNavigationLayout() {
        LinearLayout bottom_navigation = (LinearLayout) findViewById(R.id.linear1);
        bottom_navigation.setOnClickListener(this);
        // The location entry is shown as the selected bottom tab: its background is darkened and
        // its icon colored by the shared helper.
        bottom_navigation.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_LOCATION", "");

        LinearLayout calendar = (LinearLayout) findViewById(R.id.linear2);
        calendar.setOnClickListener(this);
        LinearLayout task = (LinearLayout) findViewById(R.id.linear3);
        task.setOnClickListener(this);
        LinearLayout content_library = (LinearLayout) findViewById(R.id.linear4);
        content_library.setOnClickListener(this);
        LinearLayout product = (LinearLayout) findViewById(R.id.linear5);
        product.setOnClickListener(this);
        LinearLayout notification = (LinearLayout) findViewById(R.id.linear6);
        notification.setOnClickListener(this);
        LinearLayout form = (LinearLayout) findViewById(R.id.bottom_form_layout);
        form.setOnClickListener(this);
        // The light font is applied to the six bottom labels; the form label is not restyled here.
        Typeface face1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView location_name = (TextView) findViewById(R.id.bottom_location_name);
        notification_name.setTypeface(face1);
        sales_name.setTypeface(face1);
        content_name.setTypeface(face1);
        task_name.setTypeface(face1);
        calendar_name.setTypeface(face1);
        location_name.setTypeface(face1);
    }

    private void showNotificationCountOnMenu() {
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView show_offlineData_alert = (ImageView) findViewById(R.id.menu_notification_count);
            show_offlineData_alert.setVisibility(View.VISIBLE);
        }
    }

    private void setTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Four tabs are created and added at explicit positions 0 to 3, and the pager adapter is
        // then sized from getTabCount, so the page count equals the tab count of 4.
        TabLayout.Tab firstTab = tabLayout.newTab();
        TabLayout.Tab secondTab = tabLayout.newTab();
        TabLayout.Tab thirdTab = tabLayout.newTab();
        TabLayout.Tab fourth_tab = tabLayout.newTab();

        firstTab.setText("Facings");
        secondTab.setText("Drops");
        thirdTab.setText("Dashboard");
        fourth_tab.setText("Actions");

        tabLayout.addTab(firstTab, 0);
        tabLayout.addTab(secondTab, 1);
        tabLayout.addTab(thirdTab, 2);
        tabLayout.addTab(fourth_tab, 3);

        adapter = new AssortmentPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);


        // This keeps both directions in sync: a swipe on the pager selects the matching tab, and
        // selecting a tab moves the pager to that tab's position.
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
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        // Hands both toggle icons to NetworkHandler, which sets their visibility and click
        // behavior for this activity.
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * Shows a confirm dialog that cannot be cancelled by back or outside touch; Yes forwards
     * requestFrom and positionIfRequire to setRoute, and No only closes the dialog.
     */
    public void showAlert(final String requestFrom, final int positionIfRequire) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you wish to discard the current items?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setRoute(requestFrom, positionIfRequire);
                    }
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

        // The buttons of an AlertDialog exist only after show, so the colors are set after it;
        // calling getButton earlier would return null.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources()
                .getColor(R.color.dialog_button_color));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources()
                .getColor(R.color.dialog_button_color));
    }

    /**
     * Dispatches on the same keys that onClick and the grid listeners pass to showAlert;
     * positionIfRequire is used only by the two grid keys, bottom-bar keys pass -1, and an unknown
     * key falls through and does nothing.
     */
    private void setRoute(String requestFrom, int positionIfRequire) {
        switch (requestFrom) {
            case "GRID_FOR_ALL_USERS":
                menuClickOperation.clickItemForAllUsers(positionIfRequire);
                break;
            case "GRID_FOR_PERTICULAR_USERS":
                menuClickOperation.clickItemForAllUsers(positionIfRequire);
                break;
            case "DEVICE_BACK":
                // Opens the Calender screen and finishes this one so it is not left on the back
                // stack.
                startActivity(new Intent(AssortmentActivity.this, Calender.class));
                finish();
                break;
          /*Bottom navigation bar*/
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

    //button click route
    @Override
    public void onClick(View view) {
        // Routes each click by the id of the view that registered this activity as its listener in
        // setToolbar or setBottomNavigationLayout.
        switch (view.getId()) {
            case R.id.menuRight:
                // Toggles the right-hand drawer: closes it if it is open, otherwise opens it.
                if (drawer.isDrawerOpen(Gravity.RIGHT))
                    drawer.closeDrawer(Gravity.RIGHT);
                else
                    drawer.openDrawer(Gravity.RIGHT);
                break;

            case R.id.close:
                drawer.closeDrawer(Gravity.RIGHT);
                break;

            case R.id.location_back_arrow:
                onBackPressed();
                break;
            // linear1 is the location entry of the bottom bar; it and the other bottom entries
            // below each follow the same guard pattern.
            case R.id.linear1:
                if (isRowsExist())
                    showAlert("NAVIGATION", -1);
                else
                    menuClickOperation.bottomLocationNavigation();
                break;
            case R.id.linear2:
                if (isRowsExist())
                    showAlert("CALENDAR", -1);
                else
                    menuClickOperation.calendarButton();
                break;
            case R.id.linear3:
                if (isRowsExist())
                    showAlert("TASKS", -1);
                else
                    menuClickOperation.tasksButton();
                break;
            case R.id.linear4:
                if (isRowsExist())
                    showAlert("CONTENT", -1);
                else
                    menuClickOperation.contentLibraryButton();
                break;
            case R.id.linear5:
                if (isRowsExist())
                    showAlert("PRODUCT", -1);
                else
                    menuClickOperation.productButton();
                break;
            case R.id.linear6:
                if (isRowsExist())
                    showAlert("NOTIFICATION", -1);
                else
                    menuClickOperation.notificationsButton();
                break;
            case R.id.bottom_form_layout:
                if (isRowsExist())
                    showAlert("FORMS", -1);
                else
                    menuClickOperation.formsButton();
                break;
        }
    }

    /**
     * Returns false on every call, so each guarded click calls MenuClickOperation directly and
     * none of these paths reaches showAlert.
     */
    private boolean isRowsExist() {
        return false;
    }

    @Override
    public void networkAvailable() {
        // Acts only when the toggle is in network-driven mode, so a manually set toggle is left
        // unchanged. The shared Singleton.firstConnect flag makes the online alert appear only
        // when it is false and then sets it to true, while networkUnavailable alerts only when it
        // is true and then resets it. For example, available, available, unavailable gives an
        // online alert, no alert, then an offline alert.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, this);
                Singleton.firstConnect = true;
            }
            // Shows the online icon and hides the offline one; networkUnavailable does the
            // reverse.
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        // Refreshes the stored toggle state first so the mode check below reads the current value.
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
    protected void onDestroy() {
        // The listener is removed and the receiver is unregistered, matching the registration made
        // in initViews.
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Builds a dialog that cannot be cancelled and whose OK button only closes it; the button
     * color is applied after show for the same reason as in showAlert.
     */
    public void showNetworkAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("You are in offline mode.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources()
                .getColor(R.color.dialog_button_color));
    }

    @Override
    public void onBackPressed() {
        // Both branches start LocationInformationActivity and finish this screen, so back always
        // leads there whatever fromActivity holds. Calling equals on the literal keeps a null
        // fromActivity from throwing.
        if ("location_info".equals(fromActivity)) {
            startActivity(new Intent(AssortmentActivity.this, LocationInformationActivity.class));
            finish();
        } else {
            startActivity(new Intent(AssortmentActivity.this, LocationInformationActivity.class));
            finish();
        }
    }
}
