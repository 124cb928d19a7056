/*
 * Shows a four-tab pager of tasks and action items, together with a right-hand drawer menu, a
 * bottom navigation bar and an online/offline indicator. It also hosts three dialogs, reached
 * through public methods that take the caller's fragment tag, for viewing, creating and updating
 * action items. onCreate first reads intent extras, then shared preferences (user id, client id,
 * user type, checked-in location), then builds the views, because the drawer menu depends on
 * client_id and the toolbar shows the location name. Dialog input, the date picker result and the
 * camera result all write the same activity fields. AddActionItem reads those fields on a
 * background thread and posts them, and after a successful save it calls the registered
 * FragmentRefreshListener.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixnorex.georep.DataObject.HierarchyUser;
import com.ixnorex.georep.DataObject.action_item.ActionItemDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.action_items.ActionItemsPagerAdapter;
import com.ixnorex.georep.components.GetCameraImage;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.dbhelper.HierarchyUsersDB;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public
class ActionItemsActivity extends AppCompatActivity implements View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        DatePickerFragment.OnCompleteListener {

    /**
     * Tapping this row opens the action item dialog in create mode.
     */
    LinearLayout ll_id_add_action_item;
    /**
     * Pager adapter with one page per tab; page index equals tab position.
     */
    private ActionItemsPagerAdapter adapter;
    /**
     * Preferences file "PREFS_NAME"; val is read from it under "key", defaulting to "not defined".
     */
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    /**
     * Editor for the "PRE_NAME" preferences, which getSharedPrefs writes on every onCreate.
     */
    private SharedPreferences.Editor getEditor;
    private String val;
    private String value;
    /**
     * Name of the checked-in location from the Constants.check_out preferences; empty when none is
     * stored, so the blue toolbar text is then blank.
     */
    private String location_name_sharedprference;
    private NotificationDialog notificationDialog;
    private NetworkStateReceiver networkStateReceiver;
    private MenuClickOperation menuClickOperation;
    private DrawerLayout drawer;
    private Integer[] gridArray;
    private String saleVNew;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Assigned in networkToggleOperations and shown or hidden by the network callbacks, so those
     * callbacks rely on setToolbar having run.
     */
    private ImageView toggleOnline, toggleOffline;
    private String SaleV;
    /**
     * Value stored under the key "yes" in "PRE_NAME" each time preferences are loaded.
     */
    private String yes = "No";
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;

    /**
     * FROM_ACTIVITY extra; keeps "" when the intent has no extras and becomes null when extras
     * exist without that key.
     */
    String fromActivity = "";

    private String username = "";
    private String userType = "";
    /**
     * location_id 0 means no checked-in location; the dialogs then send the user to the map
     * instead of submitting. user_id keeps the current user out of the allocation spinner, and
     * client_id chooses the drawer menu layout.
     */
    private int location_id = 0, user_id, client_id;

    /**
     * Stays null until setFragmentRefreshListener is called; it is invoked when the user confirms
     * a successful save.
     */
    private FragmentRefreshListener fragmentRefreshListener;

    /**
     * Form values shared between the dialogs, the date picker callback and AddActionItem; due_date
     * is kept in yyyy-MM-dd form for the server.
     */
    String details = "", comments = "", takePhoto = "", due_date = "", action_status = "";
    /**
     * Empty when creating and the existing item's id when updating; sent as action_item_id and
     * passed on to TaskActivity.
     */
    String action_item_id = "";

    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    int REQUEST_CAMERA = 1001;
    Typeface headerTypeface, semiBoldTf;
    /**
     * Encoded photo from GetCameraImage; copied into takePhoto on submit and cleared when a create
     * dialog opens.
     */
    String take_photo_string = "";
    /**
     * MediaStore row the camera writes into; onActivityResult reads the photo from here, not from
     * the returned intent.
     */
    Uri cameraImageUri = null;

    /**
     * Whichever dialog is currently open; each open method replaces it, and onBackPressed
     * dismisses it before leaving the screen.
     */
    Dialog mDialog;
    /**
     * Set from the user spinner; both stay empty when the "Select User" placeholder is chosen, and
     * are sent as allocated_user_id and allocated_client_id.
     */
    String allocated_user_id_string = "", allocated_client_id_string = "";

    private
    void getIntentData() {
        // Without extras, fromActivity keeps its empty default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromActivity = extras.getString("FROM_ACTIVITY");
        }
    }

    /**
     * Builds every view and registers the connectivity receiver. Callers must load preferences
     * first, since client_id and the location name are read here.
     */
    private
    void initViews() {
        // The progress dialog cannot be cancelled, so it stays up until
        // AddActionItem.onPostExecute dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // These typefaces are reused by all three dialogs, so they must be loaded before any
        // dialog can open.
        headerTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        ll_id_add_action_item = findViewById(R.id.ll_id_add_action_item);
        ll_id_add_action_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View view) {
                // null selects create mode and "" avoids the completed-item branch.
                openActionItemDialog(null, "");
            }
        });

        menuClickOperation = new MenuClickOperation(this);

        notificationDialog = new NotificationDialog(this);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);

        // Delivers connectivity changes to networkAvailable and networkUnavailable; onDestroy
        // unregisters it.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Must run before addDrawerListenerAndItems, because it assigns the drawer field that
        // method uses.
        setToolbar();

        addDrawerListenerAndItems();

        setBottomNavigationLayout();

        setTabLayout();

        notificationDialog.NotificationDialog();

    }

    /**
     * Sets up the toolbar with its drawer toggle, menu button, network toggle images, offline-data
     * badge and the back arrow beside the location name.
     */
    private
    void setToolbar() {
        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        // The built-in hamburger icon is turned off; the menuRight button opens the right drawer
        // from onClick instead.
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);

        ImageButton menuRight = findViewById(R.id.menuRight);
        menuRight.setOnClickListener(this);

        findViewById(R.id.tool_bar_heading).setVisibility(View.GONE);

        // Sets the toggle state from the current connection before networkToggleOperations wires
        // the two indicator images.
        NetworkHandler.setToggleStateByNetwork(this);
        networkToggleOperations();

        findViewById(R.id.close).setOnClickListener(this);

        showNotificationCountOnMenu();

        TextView black_actionbar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        Typeface font_bold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        black_actionbar_textview.setTypeface(font_bold);


        TextView actionbar_text_in_blue = (TextView) findViewById(R.id.actionbar_text_in_blue);
        // Shows the checked-in location name, which is empty when nothing is checked in.
        actionbar_text_in_blue.setText(String.valueOf(location_name_sharedprference));
        actionbar_text_in_blue.setTypeface(font_bold);

        ImageView location_back_arrow = (ImageView) findViewById(R.id.location_back_arrow);
        // Routed through onBackPressed, so an open dialog is closed first.
        location_back_arrow.setOnClickListener(this);
        location_back_arrow.setVisibility(View.VISIBLE);

    }

    /**
     * Adds a drawer listener and fills the drawer grid with menu icons chosen by client.
     */
    private
    void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Bringing the drawer to the front while it slides keeps it drawn above the page
                // content.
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

        NavigationView navigationView = findViewById(R.id.nav_view2);

        GridView gridView = findViewById(R.id.gridview);

        // Clients that record sales get a 14-icon grid with the record sale entry at position 8;
        // others get 13 icons, where position 8 is notifications. Each grid therefore sends its
        // click position to its own MenuClickOperation method, which maps positions for that
        // layout.
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public
                void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    menuClickOperation.clickItemForPerticularUsers(i);
                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public
                void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    menuClickOperation.clickItemForAllUsers(i);
                }
            });
        }

    }

    /**
     * Wires every bottom bar item to onClick and applies the light font to their labels.
     */
    private
    void setBottomNavigationLayout() {
        LinearLayout bottomLocationLayout = findViewById(R.id.linear1);
        bottomLocationLayout.setOnClickListener(this);
        // The location item is highlighted as the current section.
        bottomLocationLayout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_LOCATION", "");
        LinearLayout bottomNotificationLayout = findViewById(R.id.linear2);
        bottomNotificationLayout.setOnClickListener(this);
        LinearLayout bottomSalesLayout = findViewById(R.id.linear3);
        bottomSalesLayout.setOnClickListener(this);
        LinearLayout bottomContentLayout = findViewById(R.id.linear4);
        bottomContentLayout.setOnClickListener(this);
        LinearLayout bottomTaskLayout = findViewById(R.id.linear5);
        bottomTaskLayout.setOnClickListener(this);
        LinearLayout bottomCalendarLayout = findViewById(R.id.linear6);
        bottomCalendarLayout.setOnClickListener(this);
        LinearLayout bottomFormLayout = findViewById(R.id.bottom_form_layout);
        bottomFormLayout.setOnClickListener(this);

        Typeface lightFont = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);

        bottom_notification_name.setTypeface(lightFont);
        bottom_sales_name.setTypeface(lightFont);
        bottom_content_name.setTypeface(lightFont);
        bottom_task_name.setTypeface(lightFont);
        bottom_calendar_name.setTypeface(lightFont);
        bottom_location_name.setTypeface(lightFont);
    }

    /**
     * The badge is only made visible here, when offline data is stored; it is never hidden by this
     * code.
     */
    private
    void showNotificationCountOnMenu() {
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView notificationCountIcon = (ImageView) findViewById(R.id.menu_notification_count);
            notificationCountIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Creates four tabs at fixed positions 0 to 3 and keeps them in step with the pager in both
     * directions.
     */
    private
    void setTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        TabLayout.Tab all = tabLayout.newTab();
        TabLayout.Tab tasks = tabLayout.newTab();
        TabLayout.Tab actionItem = tabLayout.newTab();
        TabLayout.Tab completed = tabLayout.newTab();

        all.setText("All");
        tasks.setText("Tasks");
        actionItem.setText("Action Items");
        completed.setText("Completed");

        tabLayout.addTab(all, 0);
        tabLayout.addTab(tasks, 1);
        tabLayout.addTab(actionItem, 2);
        tabLayout.addTab(completed, 3);

        // One pager page per tab
        adapter = new ActionItemsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, and the tab listener below moves the pager
        // when a tab is tapped.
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

    /**
     * Looks up the two indicator images and lets NetworkHandler attach their toggle behaviour.
     */
    private
    void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in initViews.
        setContentView(R.layout.activity_action_items);
        AppController.getInstance().setApplicationActivity(this);

        // Order matters: extras, then preferences, then views, because view setup reads the loaded
        // ids and location name.
        getIntentData();

        getSharedPrefs();

        initViews();
    }

    /**
     * Loads the app preference files into fields; any missing value falls back to 0 or "".
     */
    private
    void getSharedPrefs() {
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        val = settings.getString("key", "not defined");

        sharedPreferences = getSharedPreferences("PRE_NAME", 0);
        getEditor = sharedPreferences.edit();

        getEditor.putString("yes", yes);
        // commit writes synchronously, so the value is stored before the views are built.
        getEditor.commit();

        SharedPreferences userPreferences = getSharedPreferences(Constants.appName, 0);
        user_id = userPreferences.getInt("id", 0);
        // client_id decides which drawer grid addDrawerListenerAndItems shows.
        client_id = userPreferences.getInt("client_id", 0);
        saleVNew = userPreferences.getString("saleLog", "");
        username = userPreferences.getString("name", "");
        userType = userPreferences.getString("usertype", "");

        SharedPreferences checkOutPreferences = getSharedPreferences(Constants.check_out, 0);
        location_name_sharedprference = checkOutPreferences.getString("location_name", "");
        // 0 means no check-in; the dialogs branch on this value.
        location_id = checkOutPreferences.getInt("location_id", 0);
    }

    /**
     * Handles the toolbar, drawer-close, bottom bar and back arrow clicks; each bottom layout id
     * maps to one MenuClickOperation navigation call.
     */
    @Override
    public
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.menuRight:
                // The menu button toggles the right drawer: it opens when closed and closes when
                // open.
                if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.openDrawer(Gravity.RIGHT);

                } else {
                    drawer.closeDrawer(Gravity.RIGHT);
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
            case R.id.location_back_arrow:
                onBackPressed();
                break;
        }
    }

    /**
     * Reacts only when the toggle follows the network, so a manually set toggle is left as it is.
     * Singleton.firstConnect makes the "online" alert appear once per transition; for example, two
     * connect broadcasts in a row produce one alert, because the flag is already true the second
     * time.
     */
    @Override
    public
    void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggleSettingBy = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (toggleSettingBy.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of networkAvailable: the offline alert appears only if the flag was true, and the
     * flag is then cleared so the next connection alerts again.
     */
    @Override
    public
    void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggleSettingBy = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (toggleSettingBy.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected
    void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews so the receiver is not left registered after
        // the activity is gone.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    public
    void showNetworkAlertDialog() {
        // A non-cancelable notice that the app is offline; OK only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActionItemsActivity.this);
        builder.setMessage("You are in offline mode.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public
                    void onClick(DialogInterface dialog, int buttonId) {
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();

        // The button exists only after show(), which is why the colour is set last.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Reserves an empty MediaStore image row and asks the camera to write the full-size photo into
     * it. The row's URI is kept in cameraImageUri so onActivityResult can find the photo.
     */
    private
    void chooseImage()
    {

        Log.d("StockModule", "onCheckedChanged: image: ");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name1.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result is processed; a cancelled capture leaves any earlier
        // take_photo_string in place.
        if ((resultCode == RESULT_OK) && (requestCode == REQUEST_CAMERA)) {

            Uri fileUri = null;
            try {
                fileUri = cameraImageUri;
            } catch (Exception e) {
                Toast.makeText(this, "Not getting image from path", Toast.LENGTH_LONG).show();
            }

            GetCameraImage getCameraImage = null;
            try {
                // Converts the captured image into a string for the request. If this throws,
                // take_photo_string keeps its previous value.
                getCameraImage = GetCameraImage.processPhoto(fileUri, this);
                take_photo_string = getCameraImage.getImageBlobString();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a read-only dialog for an action item linked to a task, with buttons to open that task
     * or check in. oldActionItemDao must not be null and its location id must be numeric, because
     * it is parsed before anything else.
     */
    public
    void openTaskLinkActionItemDialog(ActionItemDao oldActionItemDao, String fromFragment) {

        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(this);
        MapDataObject mapDataObject = mapAndCartLocationsModel.getLocationByLocationId(Integer.parseInt(oldActionItemDao.getLocation_id()));

        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.dialog_task_link_action_item);

        final TextView tv_id_close = mDialog.findViewById(R.id.tv_id_close);
        TextView tv_id_location_name_heading = mDialog.findViewById(R.id.tv_id_location_name_heading);
        TextView tv_id_msisdn_heading = mDialog.findViewById(R.id.tv_id_msisdn_heading);
        TextView tv_id_comments_heading = mDialog.findViewById(R.id.tv_id_comments_heading);
        TextView tv_id_created_by_heading = mDialog.findViewById(R.id.tv_id_created_by_heading);
        TextView tv_id_created_by = mDialog.findViewById(R.id.tv_id_created_by);
        TextView tv_id_due_date_heading = mDialog.findViewById(R.id.tv_id_due_date_heading);
        TextView tv_id_due_date = mDialog.findViewById(R.id.tv_id_due_date);

        tv_id_close.setTypeface(headerTypeface);
        tv_id_location_name_heading.setTypeface(semiBoldTf);
        tv_id_msisdn_heading.setTypeface(semiBoldTf);
        tv_id_comments_heading.setTypeface(semiBoldTf);
        tv_id_created_by_heading.setTypeface(semiBoldTf);
        tv_id_created_by.setTypeface(semiBoldTf);
        tv_id_due_date_heading.setTypeface(semiBoldTf);
        tv_id_due_date.setTypeface(semiBoldTf);

        final EditText et_id_location_name = mDialog.findViewById(R.id.et_id_location_name);
        final EditText et_id_msisdn = mDialog.findViewById(R.id.et_id_msisdn);
        final EditText et_id_comments = mDialog.findViewById(R.id.et_id_comments);

        et_id_location_name.setTypeface(semiBoldTf);
        et_id_msisdn.setTypeface(semiBoldTf);
        et_id_comments.setTypeface(semiBoldTf);

        Button btn_id_complete_task = mDialog.findViewById(R.id.btn_id_complete_task);
        Button btn_id_checkin = mDialog.findViewById(R.id.btn_id_checkin);

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                mDialog.dismiss();
            }
        });


        // Location name and MSISDN are filled and locked only when the location is found and has a
        // name; otherwise the fields keep their layout defaults.
        if (mapDataObject != null) {
            if (mapDataObject.getLocation_name() != null) {
                et_id_location_name.setText(mapDataObject.getLocation_name());
                et_id_location_name.setEnabled(false);

                et_id_msisdn.setText(mapDataObject.getMSISDN());
                et_id_msisdn.setEnabled(false);
            }
        }

        if (oldActionItemDao != null) {
            // Kept so the task screen receives ACTION_ITEM_ID.
            action_item_id = oldActionItemDao.getAction_item_id();
            et_id_comments.setText(oldActionItemDao.getComments());
            et_id_comments.setSelection(et_id_comments.getText().toString().length());
            try {
                String date_parse = oldActionItemDao.getDue_date();

                // Items from the completed tab show their completion timestamp, reformatted from
                // yyyy-MM-dd HH:mm:ss; other items show the due date, reformatted from yyyy-MM-dd.
                // Both are displayed as dd-MMM-yy.
                if (fromFragment.equals("completed_action_item_fragment")) {
                    date_parse = oldActionItemDao.getTime_stamp();
                    date_parse = TimeManager.getDateWithRequiredFormat(date_parse, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy");
                } else {
                    date_parse = TimeManager.getDateWithRequiredFormat(date_parse, "yyyy-MM-dd", "dd-MMM-yy");
                }

                tv_id_due_date.setText(date_parse);

                // due_date always receives the raw due date, even when the completion time is
                // displayed. If an earlier step throws, this assignment is skipped.
                due_date = oldActionItemDao.getDue_date();
            } catch (Exception e) {
            }
        }

        if (fromFragment.equals("completed_action_item_fragment")) {
            tv_id_due_date_heading.setText("Completed Date");
        }

        btn_id_complete_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the linked task by the item's task id. The task screen opens only when
                // the task exists and has a name, and the extras mark the run as coming from this
                // action item.
                Task objTask = new TaskModel(ActionItemsActivity.this).getTaskByTaskId(Integer.parseInt(oldActionItemDao.getTask_id()));
                if (objTask != null) {
                    if (objTask.getTask_name() != null) {

                        mDialog.dismiss();

                        Intent taskIntent = new Intent(ActionItemsActivity.this, TaskActivity.class);
                        taskIntent.putExtra("task_id", objTask.getTask_id());
                        taskIntent.putExtra("task_name", objTask.getTask_name());
                        taskIntent.putExtra("compulsory", objTask.getCompulsory());
                        taskIntent.putExtra("location_id_action", oldActionItemDao.getLocation_id());
                        taskIntent.putExtra("FROM_ACTION_ITEM", true);
                        taskIntent.putExtra("ACTION_ITEM_ID", action_item_id);
                        startActivity(taskIntent);

                    } else {
                        Toast.makeText(ActionItemsActivity.this, "No task found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ActionItemsActivity.this, "No task found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_id_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user is checked in elsewhere, the location information screen opens. If
                // not checked in (0), the map opens on the item's location. If already checked in
                // at this item's location, nothing happens.
                if (location_id != 0) {
                    if (location_id != Integer.parseInt(oldActionItemDao.getLocation_id())) {
                        Intent intent = new Intent(ActionItemsActivity.this, LocationInformationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(ActionItemsActivity.this, LocationsMapView.class);
                    intent.putExtra("FROM_DASH_ACTION_FRAGMENT", Integer.parseInt(oldActionItemDao.getLocation_id()));
                    startActivity(intent);
                    finish();
                }
            }
        });

        mDialog.show();
        // The window size is set after show() so the dialog spans the full screen width.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows a red flag item of type "RF Decline" or "RF Churn", with a button that starts the
     * matching red flag task. oldActionItemDao must not be null, because its location id is parsed
     * first.
     */
    public
    void openRedFlagActionItemDialog(ActionItemDao oldActionItemDao, String fromFragment) {

        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(this);
        MapDataObject mapDataObject = mapAndCartLocationsModel.getLocationByLocationId(Integer.parseInt(oldActionItemDao.getLocation_id()));

        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.dialog_red_flag_action_item);

        LinearLayout ll_id_rf_decline_trading_diff = mDialog.findViewById(R.id.ll_id_rf_decline_trading_diff);
        LinearLayout ll_id_rf_decline_qty_diff = mDialog.findViewById(R.id.ll_id_rf_decline_qty_diff);
        LinearLayout ll_id_rf_decline_value_diff = mDialog.findViewById(R.id.ll_id_rf_decline_value_diff);
        LinearLayout ll_id_rf_churn_last_trading = mDialog.findViewById(R.id.ll_id_rf_churn_last_trading);
        LinearLayout ll_id_rf_churn_dormant_days = mDialog.findViewById(R.id.ll_id_rf_churn_dormant_days);
        LinearLayout ll_id_rf_churn_potential_loss = mDialog.findViewById(R.id.ll_id_rf_churn_potential_loss);

        // Decline items show the value difference row and churn items show the last trading,
        // dormant days and potential loss rows. Any other type keeps the layout's default
        // visibility.
        if (oldActionItemDao.getType().equals("RF Decline")) {
            ll_id_rf_decline_value_diff.setVisibility(View.VISIBLE);

            ll_id_rf_churn_last_trading.setVisibility(View.GONE);
            ll_id_rf_churn_dormant_days.setVisibility(View.GONE);
            ll_id_rf_churn_potential_loss.setVisibility(View.GONE);
        } else if (oldActionItemDao.getType().equals("RF Churn")) {
            ll_id_rf_decline_value_diff.setVisibility(View.GONE);

            ll_id_rf_churn_last_trading.setVisibility(View.VISIBLE);
            ll_id_rf_churn_dormant_days.setVisibility(View.VISIBLE);
            ll_id_rf_churn_potential_loss.setVisibility(View.VISIBLE);
        }

        final TextView tv_id_close = mDialog.findViewById(R.id.tv_id_close);
        TextView tv_id_location_name_heading = mDialog.findViewById(R.id.tv_id_location_name_heading);
        TextView tv_id_msisdn_heading = mDialog.findViewById(R.id.tv_id_msisdn_heading);
        TextView tv_id_account_group_heading = mDialog.findViewById(R.id.tv_id_account_group_heading);
        TextView tv_id_trading_diff_heading = mDialog.findViewById(R.id.tv_id_trading_diff_heading);
        TextView tv_id_qty_diff_heading = mDialog.findViewById(R.id.tv_id_qty_diff_heading);
        TextView tv_id_value_diff_heading = mDialog.findViewById(R.id.tv_id_value_diff_heading);
        TextView tv_id_last_trading_date_heading = mDialog.findViewById(R.id.tv_id_last_trading_date_heading);
        TextView tv_id_Dormant_days_heading = mDialog.findViewById(R.id.tv_id_Dormant_days_heading);
        TextView tv_id_potential_loss_heading = mDialog.findViewById(R.id.tv_id_potential_loss_heading);
        TextView tv_id_comments_heading = mDialog.findViewById(R.id.tv_id_comments_heading);
        // Comments are hidden in this dialog, although the field is still filled from the item
        // below.
        tv_id_comments_heading.setVisibility(View.GONE);
        TextView tv_id_created_by_heading = mDialog.findViewById(R.id.tv_id_created_by_heading);
        TextView tv_id_created_by = mDialog.findViewById(R.id.tv_id_created_by);
        TextView tv_id_due_date_heading = mDialog.findViewById(R.id.tv_id_due_date_heading);
        // Assigns the shared field, so a date chosen in the picker updates this dialog's label
        // through onComplete.
        tv_id_due_date = mDialog.findViewById(R.id.tv_id_due_date);

        tv_id_close.setTypeface(headerTypeface);
        tv_id_location_name_heading.setTypeface(semiBoldTf);
        tv_id_msisdn_heading.setTypeface(semiBoldTf);
        tv_id_account_group_heading.setTypeface(semiBoldTf);
        tv_id_trading_diff_heading.setTypeface(semiBoldTf);
        tv_id_qty_diff_heading.setTypeface(semiBoldTf);
        tv_id_value_diff_heading.setTypeface(semiBoldTf);
        tv_id_last_trading_date_heading.setTypeface(semiBoldTf);
        tv_id_Dormant_days_heading.setTypeface(semiBoldTf);
        tv_id_potential_loss_heading.setTypeface(semiBoldTf);
        tv_id_comments_heading.setTypeface(semiBoldTf);
        tv_id_created_by_heading.setTypeface(semiBoldTf);
        tv_id_created_by.setTypeface(semiBoldTf);
        tv_id_due_date_heading.setTypeface(semiBoldTf);
        tv_id_due_date.setTypeface(semiBoldTf);

        if (oldActionItemDao != null && oldActionItemDao.getCreated_by() != null) {
            tv_id_created_by.setText(oldActionItemDao.getCreated_by());
        } else {
            tv_id_created_by.setText("");
        }

        final EditText et_id_location_name = mDialog.findViewById(R.id.et_id_location_name);
        final EditText et_id_msisdn = mDialog.findViewById(R.id.et_id_msisdn);
        final EditText et_id_account_group = mDialog.findViewById(R.id.et_id_account_group);
        final EditText et_id_trading_diff = mDialog.findViewById(R.id.et_id_trading_diff);
        final EditText et_id_qty_diff = mDialog.findViewById(R.id.et_id_qty_diff);
        final EditText et_id_value_diff = mDialog.findViewById(R.id.et_id_value_diff);
        final EditText et_id_last_trading_date = mDialog.findViewById(R.id.et_id_last_trading_date);
        final EditText et_id_dormant_days = mDialog.findViewById(R.id.et_id_dormant_days);
        final EditText et_id_potential_loss = mDialog.findViewById(R.id.et_id_potential_loss);
        final EditText et_id_comments = mDialog.findViewById(R.id.et_id_comments);
        et_id_comments.setVisibility(View.GONE);

        et_id_location_name.setTypeface(semiBoldTf);
        et_id_msisdn.setTypeface(semiBoldTf);
        et_id_account_group.setTypeface(semiBoldTf);
        et_id_trading_diff.setTypeface(semiBoldTf);
        et_id_qty_diff.setTypeface(semiBoldTf);
        et_id_value_diff.setTypeface(semiBoldTf);
        et_id_last_trading_date.setTypeface(semiBoldTf);
        et_id_dormant_days.setTypeface(semiBoldTf);
        et_id_potential_loss.setTypeface(semiBoldTf);
        et_id_comments.setTypeface(semiBoldTf);

        final LinearLayout ll_id_take_photo = mDialog.findViewById(R.id.ll_id_take_photo);
        // Photo capture, status choice and the submit button are hidden. Their state and listeners
        // are still prepared.
        ll_id_take_photo.setVisibility(View.GONE);
        final LinearLayout ll_id_due_date = mDialog.findViewById(R.id.ll_id_due_date);

        RadioGroup rg_id_status = mDialog.findViewById(R.id.rg_id_status);

        rg_id_status.setVisibility(View.GONE);

        final RadioButton rb_id_todo = mDialog.findViewById(R.id.rb_id_todo);
        final RadioButton rb_id_delay = mDialog.findViewById(R.id.rb_id_delay);
        final RadioButton rb_id_done = mDialog.findViewById(R.id.rb_id_done);

        rb_id_todo.setChecked(true);

        final Button btn_id_action_item_submit = mDialog.findViewById(R.id.btn_id_action_item_submit);
        btn_id_action_item_submit.setVisibility(View.GONE);
        btn_id_action_item_submit.setText("Submit");

        // Label rule: checked in at a different location gives "Checkin", not checked in gives
        // "Checkin", and checked in at this item's location keeps "Submit". For example,
        // location_id 5 with item location "7" gives Checkin.
        if (location_id != 0) {
            if (location_id != Integer.parseInt(oldActionItemDao.getLocation_id())) {
                btn_id_action_item_submit.setText("Checkin");
            }
        } else {
            btn_id_action_item_submit.setText("Checkin");
        }

        final Button btn_id_action_item_redflag = mDialog.findViewById(R.id.btn_id_action_item_redflag);


        if (mapDataObject != null) {
            if (mapDataObject.getLocation_name() != null) {
                et_id_location_name.setText(mapDataObject.getLocation_name());
                et_id_location_name.setEnabled(false);

                et_id_msisdn.setText(mapDataObject.getMSISDN());
                et_id_msisdn.setEnabled(false);
            }
        }

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                mDialog.dismiss();
            }
        });

        ll_id_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View view) {
                chooseImage();
            }
        });

        if (oldActionItemDao != null) {
            action_item_id = oldActionItemDao.getAction_item_id();
            et_id_comments.setText(oldActionItemDao.getComments());
            et_id_comments.setSelection(et_id_comments.getText().toString().length());

            // Account group is filled for every type; the type-specific values follow.
            et_id_account_group.setText(oldActionItemDao.getAccount_group_name());
            et_id_account_group.setSelection(et_id_account_group.getText().toString().length());

            if (oldActionItemDao.getType().equals("RF Decline")) {
                et_id_value_diff.setText(oldActionItemDao.getValue_diff());
            } else if (oldActionItemDao.getType().equals("RF Churn")) {
                String date_parse = oldActionItemDao.getLast_trading_day();
                // The last trading day is stored as yyyy-MM-dd and displayed as dd-MMM-yy.
                et_id_last_trading_date.setText(TimeManager.getDateWithRequiredFormat(date_parse, "yyyy-MM-dd", "dd-MMM-yy"));

                et_id_dormant_days.setText(oldActionItemDao.getDormant_days());

                et_id_potential_loss.setText(oldActionItemDao.getPotential_loss());
            }

            String comingStatus = oldActionItemDao.getStatus();
            // The stored status selects its radio button; an unknown status leaves "To Do"
            // checked.
            if (comingStatus.equalsIgnoreCase("To Do")) {
                rb_id_todo.setChecked(true);
            } else if (comingStatus.equalsIgnoreCase("Delayed")) {
                rb_id_delay.setChecked(true);
            } else if (comingStatus.equalsIgnoreCase("Done")) {
                rb_id_done.setChecked(true);
            }

            try {
                String date_parse = oldActionItemDao.getDue_date();

                // Same date rule as the task-link dialog: a completion timestamp for completed
                // items, otherwise the due date. Both are shown as dd-MMM-yy.
                if (fromFragment.equals("completed_action_item_fragment")) {
                    date_parse = oldActionItemDao.getTime_stamp();
                    date_parse = TimeManager.getDateWithRequiredFormat(date_parse, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy");
                    tv_id_due_date.setText(date_parse);
                } else {
                    date_parse = TimeManager.getDateWithRequiredFormat(date_parse, "yyyy-MM-dd", "dd-MMM-yy");
                    tv_id_due_date.setText(date_parse);
                }
                due_date = oldActionItemDao.getDue_date();
            } catch (Exception e) {
            }
        }


        // For completed items the date row is disabled, so its click cannot open the picker.
        if (fromFragment.equals("completed_action_item_fragment")) {
            tv_id_due_date_heading.setText("Completed Date");
            ll_id_due_date.setEnabled(false);
        } else {
            ll_id_due_date.setEnabled(true);
        }
        ll_id_due_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                // The chosen date comes back through onComplete, which updates the label and
                // due_date.
                DatePickerFragment dialog = new DatePickerFragment();
                dialog.show(getSupportFragmentManager(), "action_item");
            }
        });

        // Picks the task named "Red Flag Decline" or "Red Flag Churn" to match the item type. If
        // several tasks match, the last one in the list wins; if none match, requiredTask is null.
        ArrayList<Task> tasks = new TaskModel(this).getAllTasks();
        Task objTask = null;

        for (Task task : tasks) {
            if (oldActionItemDao.getType().equals("RF Decline")) {
                if (task.getTask_name().equals("Red Flag Decline")) {
                    objTask = task;
                }
            } else if (oldActionItemDao.getType().equals("RF Churn")) {
                if (task.getTask_name().equals("Red Flag Churn")) {
                    objTask = task;
                }
            }
        }

        final Task requiredTask = objTask;

        btn_id_action_item_redflag.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                // Without a matching task, only a toast is shown and the dialog stays open.
                if (requiredTask != null) {
                    mDialog.dismiss();

                    Intent taskIntent = new Intent(ActionItemsActivity.this, TaskActivity.class);
                    taskIntent.putExtra("task_id", requiredTask.getTask_id());
                    taskIntent.putExtra("task_name", requiredTask.getTask_name());
                    taskIntent.putExtra("compulsory", requiredTask.getCompulsory());
                    taskIntent.putExtra("location_id_action", oldActionItemDao.getLocation_id());
                    taskIntent.putExtra("FROM_ACTION_ITEM", true);
                    taskIntent.putExtra("ACTION_ITEM_ID", action_item_id);
                    startActivity(taskIntent);

                } else {
                    Toast.makeText(ActionItemsActivity.this, "No Tasks Found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_id_action_item_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                // Same three-way check as the label. Only when the user is checked in at this
                // item's location are the values copied and passed to onSubmitClick.
                if (location_id != 0) {
                    if (location_id != Integer.parseInt(oldActionItemDao.getLocation_id())) {
                        Intent intent = new Intent(ActionItemsActivity.this, LocationInformationActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Details are taken from the location name field, because this dialog has
                        // no details field.
                        details = et_id_location_name.getText().toString();
                        comments = et_id_comments.getText().toString();
                        takePhoto = take_photo_string;

                        if (rb_id_todo.isChecked()) {
                            action_status = "To Do";
                        } else if (rb_id_delay.isChecked()) {
                            action_status = "Delayed";
                        } else if (rb_id_done.isChecked()) {
                            action_status = "Done";
                        }
                        onSubmitClick(oldActionItemDao);
                    }
                } else {
                    Intent intent = new Intent(ActionItemsActivity.this, LocationsMapView.class);
                    intent.putExtra("FROM_DASH_ACTION_FRAGMENT", Integer.parseInt(oldActionItemDao.getLocation_id()));
                    startActivity(intent);
                    finish();
                }
            }
        });

        mDialog.show();
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Checks details, due date and status in that order; the first empty one shows an alert and
     * leaves the dialog open. Otherwise it closes the dialog and starts AddActionItem. A null item
     * means adding, which only changes the messages.
     */
    private
    void onSubmitClick(ActionItemDao old) {
        if (details.isEmpty()) {
            showAlertDialog("Details mandatory");
        } else if (due_date.isEmpty()) {
            showAlertDialog("Due Date mandatory");
        } else if (action_status.isEmpty()) {
            showAlertDialog("Status mandatory");
        } else {
            mDialog.dismiss();
            boolean isAdding = false;
            if (old == null) {
                isAdding = true;
                progressDialog.setMessage("Adding action item, please wait..");
            } else {
                isAdding = false;
                progressDialog.setMessage("Updating action item, please wait..");
            }
            progressDialog.show();
            new AddActionItem(isAdding).execute();
        }
    }

    /**
     * Opens the create/edit dialog. A null item means create: the button reads "Create" and
     * action_item_id and due_date are cleared. A non-null item means update and pre-fills the fields.
     */
    public
    void openActionItemDialog(ActionItemDao oldActionItemDao, String fromFragment) {
        // Replaces any previous dialog reference, so onBackPressed acts on this one.
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.dialog_add_update_action_item);

        final TextView tv_id_close = mDialog.findViewById(R.id.tv_id_close);
        TextView tv_id_details_heading = mDialog.findViewById(R.id.tv_id_details_heading);
        TextView tv_id_created_by_heading = mDialog.findViewById(R.id.tv_id_created_by_heading);
        TextView tv_id_created_by = mDialog.findViewById(R.id.tv_id_created_by);
        TextView tv_id_due_date_heading = mDialog.findViewById(R.id.tv_id_due_date_heading);
        // Shares the due date label with onComplete, so picked dates appear here.
        tv_id_due_date = mDialog.findViewById(R.id.tv_id_due_date);

        tv_id_close.setTypeface(headerTypeface);
        tv_id_details_heading.setTypeface(semiBoldTf);
        tv_id_created_by_heading.setTypeface(semiBoldTf);
        tv_id_created_by.setTypeface(semiBoldTf);
        tv_id_due_date_heading.setTypeface(semiBoldTf);
        tv_id_due_date.setTypeface(semiBoldTf);

        if (oldActionItemDao != null && oldActionItemDao.getCreated_by() != null) {
            tv_id_created_by.setText(oldActionItemDao.getCreated_by());
        } else {
            // A new item shows the current user's name as its creator.
            tv_id_created_by.setText(username);
        }

        final EditText et_id_details = mDialog.findViewById(R.id.et_id_details);
        final EditText et_id_comments = mDialog.findViewById(R.id.et_id_comments);

        et_id_details.setTypeface(semiBoldTf);
        et_id_comments.setTypeface(semiBoldTf);

        final LinearLayout ll_id_take_photo = mDialog.findViewById(R.id.ll_id_take_photo);
        final LinearLayout ll_id_due_date = mDialog.findViewById(R.id.ll_id_due_date);

        final RadioButton rb_id_todo = mDialog.findViewById(R.id.rb_id_todo);
        final RadioButton rb_id_delay = mDialog.findViewById(R.id.rb_id_delay);
        final RadioButton rb_id_done = mDialog.findViewById(R.id.rb_id_done);

        // "To Do" is the default and is overridden below by an existing item's status.
        rb_id_todo.setChecked(true);

        LinearLayout ll_id_select_user = mDialog.findViewById(R.id.ll_id_select_user);
        // The allocation picker starts hidden and is shown below only when creating as "Super
        // Admin" or "Admin".
        ll_id_select_user.setVisibility(View.GONE);
        final Spinner sp_id_user = mDialog.findViewById(R.id.sp_id_user);
        HierarchyUsersDB hierarchyUsersDB = new HierarchyUsersDB(this);
        ArrayList<HierarchyUser> assetTypeList = hierarchyUsersDB.getAllHierarchyUsers();
        ArrayList<HierarchyUser> assetHierarchyUserList = new ArrayList<>();
        // The placeholder with id -1 takes position 0, and the current user is filtered out of the
        // remaining entries.
        assetHierarchyUserList.add(new HierarchyUser(-1, "Select User", ""));

        for (int i = 0; i < assetTypeList.size(); i++) {
            if (user_id != assetTypeList.get(i).getUserId()) {
                assetHierarchyUserList.add(assetTypeList.get(i));
            }
        }

        ArrayAdapter<HierarchyUser> assetsTypeAdapter = new ArrayAdapter<HierarchyUser>(this, R.layout.layout_spinner_item_black, assetHierarchyUserList);
        sp_id_user.setAdapter(assetsTypeAdapter);

        final Button btn_id_action_item_create = mDialog.findViewById(R.id.btn_id_action_item_create);
        // Starts as "Update" and is relabelled "Create" below for new items.
        btn_id_action_item_create.setText("Update");

        Log.d("ActionItemsActivity", "openActionItemDialog: " + userType);

        if (oldActionItemDao == null) {
            if (userType.equals("Super Admin") || userType.equals("Admin")) {
                ll_id_select_user.setVisibility(View.VISIBLE);
            }
            btn_id_action_item_create.setText("Create");
        }

        sp_id_user.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public
            void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For an ArrayAdapter the item id equals the position, so l == 0 is the
                // placeholder. Choosing it greys its text and clears any allocation.
                if (l == 0) {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.grey));
                    allocated_user_id_string = "";
                    allocated_client_id_string = "";
                } else {
                    HierarchyUser selectedUser = (HierarchyUser) adapterView.getSelectedItem();
                    // The selected user's id and client id are kept as strings for the request
                    // parameters.
                    allocated_user_id_string = String.valueOf(selectedUser.getUserId());
                    allocated_client_id_string = selectedUser.getClient_id();
                }
            }

            @Override
            public
            void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                mDialog.dismiss();
            }
        });

        ll_id_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
            }
        });

        // Update mode pre-fills details, comments, status and the date label, and keeps the
        // existing id and due date.
        if (oldActionItemDao != null) {
            action_item_id = oldActionItemDao.getAction_item_id();
            et_id_details.setText(oldActionItemDao.getDetails());
            et_id_details.setSelection(et_id_details.getText().toString().length());
            et_id_comments.setText(oldActionItemDao.getComments());
            et_id_comments.setSelection(et_id_comments.getText().toString().length());
            String comingStatus = oldActionItemDao.getStatus();
            if (comingStatus.equalsIgnoreCase("To Do")) {
                rb_id_todo.setChecked(true);
            } else if (comingStatus.equalsIgnoreCase("Delayed")) {
                rb_id_delay.setChecked(true);
            } else if (comingStatus.equalsIgnoreCase("Done")) {
                rb_id_done.setChecked(true);
            }
            try {
                String date_parse = oldActionItemDao.getDue_date();
                if (fromFragment.equals("completed_action_item_fragment")) {
                    date_parse = oldActionItemDao.getTime_stamp();
                    date_parse = TimeManager.getDateWithRequiredFormat(date_parse, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy");
                    tv_id_due_date.setText(date_parse);
                } else {
                    date_parse = TimeManager.getDateWithRequiredFormat(date_parse, "yyyy-MM-dd", "dd-MMM-yy");
                    tv_id_due_date.setText(date_parse);
                }
                due_date = oldActionItemDao.getDue_date();
            } catch (Exception e) {
            }
        } else {
            // Create mode clears the id, due date and photo so values from a previously opened
            // dialog are not sent with the new item.
            action_item_id = "";
            due_date = "";
            take_photo_string = "";
        }
        // Completed items relabel the date heading and disable the date row, so no new date can be
        // picked.
        if (fromFragment.equals("completed_action_item_fragment")) {

            tv_id_due_date_heading.setText("Completed Date");
            ll_id_due_date.setEnabled(false);
        } else {
            ll_id_due_date.setEnabled(true);
        }
        ll_id_due_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                DatePickerFragment dialog = new DatePickerFragment();
                dialog.show(getSupportFragmentManager(), "action_item");
            }
        });

        btn_id_action_item_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                // The values are copied into the shared fields before validation, because
                // AddActionItem reads them from there.
                details = et_id_details.getText().toString();
                comments = et_id_comments.getText().toString();
                takePhoto = take_photo_string;

                if (rb_id_todo.isChecked()) {
                    action_status = "To Do";
                } else if (rb_id_delay.isChecked()) {
                    action_status = "Delayed";
                } else if (rb_id_done.isChecked()) {
                    action_status = "Done";
                }

                // Same validation as onSubmitClick; an alert keeps the dialog open so the user can
                // correct the input.
                if (details.isEmpty()) {
                    showAlertDialog("Details mandatory");
                } else if (due_date.isEmpty()) {
                    showAlertDialog("Due Date mandatory");
                } else if (action_status.isEmpty()) {
                    showAlertDialog("Status mandatory");
                } else {
                    mDialog.dismiss();
                    boolean isAdding = false;
                    if (oldActionItemDao == null) {
                        isAdding = true;
                        progressDialog.setMessage("Adding action item, please wait..");
                    } else {
                        isAdding = false;
                        progressDialog.setMessage("Updating action item, please wait..");
                    }

                    progressDialog.show();
                    new AddActionItem(isAdding).execute();
                }
            }
        });
        mDialog.show();
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Non-cancelable message dialog whose OK button only dismisses it.
     */
    private
    void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActionItemsActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public
                    void onClick(DialogInterface dialog, int id) {
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();

        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Posts the shared form fields to the add action item endpoint off the UI thread. isAdding
     * only chooses which success or failure text is shown, because adds and updates send the same
     * request and differ only by action_item_id.
     */
    class AddActionItem extends AsyncTask<Void, Void, String> {
        boolean isAdding = false;

        /**
         * With no argument, isAdding stays false and the update messages are used.
         */
        public AddActionItem() {
        }

        public AddActionItem(boolean isAdding) {
            this.isAdding = isAdding;
        }

        @Override
        protected
        String doInBackground(Void... voids) {
            // Eleven parameters; action_item_id is empty for new items, and the allocation ids are
            // empty when no user was chosen.
            List<NameValuePair> addActionItemParams = new ArrayList<NameValuePair>();
            addActionItemParams.add(new BasicNameValuePair("details", details));
            addActionItemParams.add(new BasicNameValuePair("comments", comments));
            addActionItemParams.add(new BasicNameValuePair("takephoto", takePhoto));
            addActionItemParams.add(new BasicNameValuePair("due_date", due_date));
            addActionItemParams.add(new BasicNameValuePair("action_status", action_status));
            addActionItemParams.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            addActionItemParams.add(new BasicNameValuePair("location_id", String.valueOf(location_id)));
            addActionItemParams.add(new BasicNameValuePair("action_item_id", action_item_id));
            addActionItemParams.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            addActionItemParams.add(new BasicNameValuePair("allocated_user_id", String.valueOf(allocated_user_id_string)));
            addActionItemParams.add(new BasicNameValuePair("allocated_client_id", String.valueOf(allocated_client_id_string)));


            // Stays null only when the request throws; a null reply becomes "", which then fails
            // JSON parsing in onPostExecute.
            String addStockResponse = null;
            try {
                addStockResponse = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.KaddActionItem, addActionItemParams);
                if (addStockResponse == null) {
                    addStockResponse = "";
                }
            } catch (Exception e) {
            }
            return addStockResponse;
        }

        @Override
        protected
        void onPostExecute(String addStockResponse) {
            Log.d("Action Items", "onPostExecute:addstock " + addStockResponse);
            // The progress dialog is closed before any result message appears.
            progressDialog.dismiss();

            // A thrown request ends here: the progress dialog is closed and the failure message
            // is shown.
            if (addStockResponse == null) {
                showAlertDialog(isAdding ? "Failed add Action Item" : "Failed update Action Item");
                return;
            }
            try {
                JSONObject addStockJsonObject = new JSONObject(addStockResponse);
                // A reply without "status", or one that is not JSON (including ""), throws
                // JSONException and reaches the catch below.
                String status = addStockJsonObject.getString("status");
                // Only the exact value "success" counts as saved; any other status shows the add
                // or update failure message.
                if (status.equals("success")) {
                    String toastMsg = "";
                    if (!isAdding) {
                        toastMsg = "Action Item updated Successfully";
                    } else {
                        toastMsg = "Action Item Added Successfully";
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActionItemsActivity.this);
                    builder.setMessage(toastMsg)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public
                                void onClick(DialogInterface dialog, int id) {

                                    // The list refreshes only after the user confirms the success
                                    // message.
                                    getFragmentRefreshListener().onRefresh();

                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();

                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    String toastMsg = "";
                    if (!isAdding) {
                        toastMsg = "Failed update Action Item";
                    } else {
                        toastMsg = "Failed add Action Item";
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActionItemsActivity.this);
                    builder.setMessage(toastMsg)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public
                                void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();

                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            } catch (JSONException e) {
                // Parse failures show the add failure text in both modes.
                progressDialog.hide();
                e.printStackTrace();

                AlertDialog.Builder builder = new AlertDialog.Builder(ActionItemsActivity.this);
                builder.setMessage("Failed to Add Action Item")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public
                            void onClick(DialogInterface dialog, int id) {
                            }
                        });

                final AlertDialog alert = builder.create();
                alert.show();

                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Returns null until a listener has been set.
     */
    public
    FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public
    void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    /**
     * Callback run after the user confirms a successful save.
     */
    public
    interface FragmentRefreshListener {
        void onRefresh();
    }

    /**
     * Label of the most recently opened red flag or create/update dialog; null until one opens, in
     * which case onComplete ignores picked dates.
     */
    TextView tv_id_due_date;

    /**
     * Builds a zero-padded MM-dd-yyyy string and converts it to dd-MMM-yy for the label and to
     * yyyy-MM-dd for due_date. For example, monthOfYear 2 (months start at 0) becomes month 3,
     * written "03", and day 7 becomes "07", giving "03-07-" followed by the year.
     */
    @Override
    public void onComplete(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        int month = monthOfYear + 1;
        String formattedMonth = "" + month;
        String formattedDayOfMonth = "" + view.getDayOfMonth();

        if(month < 10){
            formattedMonth = "0" + month;
        }
        if(dayOfMonth < 10){
            formattedDayOfMonth = "0" + view.getDayOfMonth();
        }

        String dateReceived = formattedMonth + "-" + formattedDayOfMonth + "-" + view.getYear();

        Log.d("ActionItemsActivity", "onComplete: " + dateReceived);

        // Without an open dialog label, due_date is left unchanged.
        if (tv_id_due_date != null) {
            String date_parse = TimeManager.getDateWithRequiredFormat(dateReceived, "MM-dd-yyyy", "dd-MMM-yy");
            tv_id_due_date.setText(date_parse);
            due_date = TimeManager.getDateWithRequiredFormat(dateReceived, "MM-dd-yyyy", "yyyy-MM-dd");
        }
    }

    @Override
    public void onBackPressed() {
        // An open dialog is closed first. Otherwise the activity opens the location information
        // screen and finishes, instead of returning to the previous screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            startActivity(new Intent(this, LocationInformationActivity.class));
            finish();
        }
    }

    /**
     * Accessors for the current dialog reference used by onBackPressed.
     */
    public Dialog getmDialog() {
        return mDialog;
    }

    public void setmDialog(Dialog mDialog) {
        this.mDialog = mDialog;
    }
}
