/*
 * Shows a map of locations for one task, lets the user pick a location by tapping a marker or
 * through the search box, and then submits the task's stored answers for that location. When the
 * network toggle is on, the answers go out as an HTTP POST with photos Base64-encoded, and a
 * follow-up mail request is sent after it succeeds. Otherwise they are written to local sync
 * tables and the user is sent to OfflineCheckInActivity. onCreate reads preferences, the intent
 * and the answer map, then asks for the map. onMapReady and the first location fix feed
 * getAllLocations, whose background fetch fills check_in, and offlineLocations draws those pins.
 * The selected location id, the answer map and the single shared progressDialog link the map side
 * to the submission side.
 */
package com.ixnorex.georep.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import com.ixnorex.georep.DataObject.LFSModel;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.GPSUtils;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.ServiceHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.LFSDb;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own marker click listener, network state listener and bottom-bar click
 * listener; offlineLocations installs it as the map's marker listener once pins are drawn.
 */
public class TaskMapActivity extends AppCompatActivity implements GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    private GoogleMap googleMap;
    SupportMapFragment mMapView;
    Context mContext;
    MapDataObject mapObject;
    Activity mTaskmapActivity;
    TextView black_action_bar_textview;
    /**
     * Location list taken from AppController. getAllLocations and getAllLocationsFromMap replace
     * it rather than add to it, and it feeds both the search adapter and the add_location versus
     * main_location choice.
     */
    ArrayList<MapDataObject> getArrayLoc = new ArrayList<>();
    /**
     * A value of 0 means no fix yet. setUpMap draws the reference ring only when both coordinates
     * are nonzero, and getAllAsyncLocations sends whatever values are here at the time as clat and
     * clan.
     */
    double latitude = 0;
    double longitude = 0;
    private LocationManager locManager;
    private Marker myMarker;
    float distanceInMeters;
    /**
     * Grows by the whole of getArrayLoc on each getAllLocations call; in this class it is only
     * read for logging.
     */
    ArrayList<MapDataObject> map = new ArrayList<>();
    /**
     * Pins returned by the server. getAllAsyncLocations appends to it on a background thread, and
     * offlineLocations reads it on the UI thread to draw markers; nothing in this class empties
     * it.
     */
    ArrayList<MapDataObject> check_in = new ArrayList<>();
    private ServiceHandler mServiceHandler;
    LocationSearchAdapter adapter;
    ProgressDialog progressDialog;
    String result;
    /**
     * Links each drawn marker to its location so the info window adapter and onMarkerClick can get
     * the name, address and id back from a Marker; entries are only ever added.
     */
    HashMap<Marker, MapDataObject> mMarkersHashMap = new HashMap<Marker, MapDataObject>();
    /**
     * Copy of getArrayLoc that backs the search adapter; the position reported by the autocomplete
     * item click is used as an index into this list.
     */
    ArrayList<MapDataObject> location_search_array = new ArrayList<>();
    AutoCompleteTextView actionbar_search_autocomplete;
    MapAndCartLocationsModel model;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    int loop_id;
    /**
     * Only its initializer sets it, so it stays false and setUpMap always re-centres the camera
     * and resets the marker listener.
     */
    boolean refreshclick = false;
    int user_id, client_id;
    String adminLocations, adminCalendar, adminTasks, adminForms,
            adminContent_library, adminWeb_links, adminSales, adminNotifications;
    /**
     * Radius in metres of the ring drawn around the user's position, read from app preferences
     * with a default of 0.
     */
    int ring_reference_distance;
    Toolbar toolbar;
    DrawerLayout drawer;
    ImageButton refresh;
    ImageView toggleOffline;
    ImageView toggleOnline;
    OrdersModel ordersModel;
    GPSTracker gps;
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<String>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    Date currentDate;
    Date updateDate;
    Date updateTime;
    Date currentTime;
    String update_dateString = "0000-00-00";
    ArrayList<String> currencyArray = new ArrayList<>();
    String val;
    String value;
    String SaleV;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Button check_in_out;
    String locType, compulsory;
    private GoogleApiClient client;
    private NetworkStateReceiver networkStateReceiver;
    TextView mapPinsLoadingIndicator;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    int location_id;
    String check_in_time, check_out_time;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    CartModel cart_model;
    NotificationModel notificationmodel;
    ProductUpdateTimeModel productupdateModel;
    /**
     * Index into nids of the next notification to show; notificationDialog increments it after
     * building each dialog.
     */
    int id = 0;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList, checkingNotificationArray;
    private MenuClickOperation menuClickOperation;
    ArrayList<Integer> nids = new ArrayList<>();
    LinearLayout bottom_location_linear_layout;
    TextView customer_in_promo_textview, comments_in_promo_textview, group_textview, start_date_textview, end_date_textview,
            pos_required_textview, promotion_textview, general_textview, working_time_textview;
    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    static Button dialogButton;
    Dialog myDialog;
    CompulsoryTaskModel compulsoryTaskModel;
    LinearLayout bottomlocationlayout;
    Integer[] gridArray;
    /**
     * Lets locationListener start the location load only on the first fix of this activity
     * instance.
     */
    boolean getlocationboolean = true;
    /**
     * Placeholder start time sent and stored when the task has no recorded start time.
     */
    String task_start_time = "0000-00-00 00:00:00";

    // Loads the locations once, on the first location fix
    public LocationListener locationListener = new LocationListener() {
        // Every fix updates the shared coordinates that the server query and the map ring use.
        // Only the first one dismisses the waiting dialog and starts getAllLocations, because the
        // flag is cleared right after.
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (getlocationboolean) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // getAllLocations runs before the flag is cleared; it must stay that way because
                // it can show a dialog and start the network fetch, and the order of those steps
                // relies on the current coordinates.
                getAllLocations();
                getlocationboolean = false;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_map_layout);
        AppController.getInstance().setApplicationActivity(this);
        mContext = TaskMapActivity.this;
        mTaskmapActivity = this;
        mapPinsLoadingIndicator = (TextView) findViewById(R.id.tv_loading_indicator);
        mapPinsLoadingIndicator.setVisibility(View.GONE);
        // Check network status when application loads
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy; the receiver calls networkAvailable or
        // networkUnavailable whenever connectivity changes.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(TaskMapActivity.this);
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        // Both reads use the same "key" entry with different defaults. The second value is copied
        // into "key1", so "key1" holds "not defined" when "key" was never stored.
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        // SaleV is read only by onBackPressed, which passes it to the dashboard navigation to pick
        // the target screen.
        SaleV = settings.getString("sale", "null");
        editor.putString("key1", val);
        editor.commit();
        cart_model = new CartModel(getApplicationContext());
        notificationmodel = new NotificationModel(this);
        mapAndCartLocationsModel = new MapAndCartLocationsModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        currencyModel = new CurrencyModel(this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        productupdateModel = new ProductUpdateTimeModel(this);
        // DateAndTimeFromModel is expected to give a date at index 0 and a time at index 1; when
        // the list is empty, the placeholder strings set in the field initializers stay in place.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        SimpleDateFormat currentDateformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat currentTimeformat = new SimpleDateFormat("HH:mm:ss");
        // The current date and time are formatted as Africa/Johannesburg wall-clock figures, then
        // parsed back below with formatters in the device's default zone, so the resulting Date
        // values carry those figures read as local time.
        currentTimeformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        currentDateformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date catDate = new Date();
        currentDateString = currentDateformat.format(catDate);
        currenttimeString = currentTimeformat.format(catDate);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
        // A ParseException is only printed, and any Date not yet assigned stays null.
        try {
            currentDate = dateformat.parse(currentDateString);
            updateDate = dateformat.parse(update_dateString);
            updateTime = timeformat.parse(updatetimeString);
            currentTime = timeformat.parse(currenttimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Permission is requested only when both fine and coarse location are missing, with
        // request code 1, which onRequestPermissionsResult handles. If either is granted,
        // GPSTracker gives the starting coordinates right away.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            Toast.makeText(mContext, "You need have granted permission", Toast.LENGTH_SHORT).show();
            gps = new GPSTracker(mContext, TaskMapActivity.this);
            // check if GPS enabled
            if (gps.canGetLocation()) {

                latitude = gps.getLatitude();
                longitude = gps.getLongitude();

            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert();
            }
        }

        // The tracker service is started whatever the permission result; onPause and onDestroy
        // stop it through GPSUtils.
        startService((new Intent(this, GPSTracker.class)));


        // User and client ids, section access strings and the ring radius come from the app-wide
        // preferences file, with defaults of 0 or an empty string when nothing has been stored.
        SharedPreferences myPrefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = myPrefs.getInt("id", 0);
        client_id = myPrefs.getInt("client_id", 0);
        adminLocations = myPrefs.getString("locations", "");
        adminCalendar = myPrefs.getString("calendar", "");
        adminTasks = myPrefs.getString("tasks", "");
        adminForms = myPrefs.getString("forms", "");
        adminContent_library = myPrefs.getString("content_library", "");
        adminWeb_links = myPrefs.getString("web_links", "");
        adminSales = myPrefs.getString("sales", "");
        adminNotifications = myPrefs.getString("notifications", "");
        ring_reference_distance = myPrefs.getInt("ring_reference_distance", 0);
        client_id = myPrefs.getInt("client_id", 0);

        Intent iin = getIntent();
        // Answers keyed by question id, loaded from the "task_answers_sp" store. Every submission
        // path, online or offline, sends or stores exactly the entries of this map.
        hashMap = CommonFunctions.loadMap(this, "task_answers_sp");
        // With no "task_id" extra this is 0, and the task lookup below then decides the start time
        // on its own.
        task_id = iin.getIntExtra("task_id", 0);
        compulsory = iin.getStringExtra("compulsory");
        // The start time comes from the stored task when the task exists and has one; otherwise
        // the placeholder is used, so task_start_time is never null.
        Task task = new TaskModel(TaskMapActivity.this).getTaskByTaskId(task_id);
        if (task!=null){
            if (task.getTask_start_time() != null){
                task_start_time = task.getTask_start_time();
            }else {
                task_start_time = "0000-00-00 00:00:00";
            }
        }else {
            task_start_time = "0000-00-00 00:00:00";
        }
        mServiceHandler = new ServiceHandler();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle is synced but its indicator is hidden; the drawer opens from the right
        // through the menuRight button instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        //hides drawer icon
        toggle.setDrawerIndicatorEnabled(false);
        //shows right drawer button
        ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);

        // Assigns toggleOffline and toggleOnline, which the network callbacks change. Receiver
        // callbacks arrive on the main thread, so they run only after onCreate has returned and
        // these views exist.
        networkToggleOperations();

        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView close = (ImageView) findViewById(R.id.close);

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskMapActivity.this);
        ordersModel = new OrdersModel(TaskMapActivity.this);
        addLocationSyncModel = new AddLocationSyncModel(TaskMapActivity.this);
        calanderSyncModel = new CalanderSyncModel(TaskMapActivity.this);
        RecordSaleSyncSubmissionTable sync = new RecordSaleSyncSubmissionTable(TaskMapActivity.this);

        // The notification badge on the menu is shown only while offline data is waiting to be
        // synced.
        boolean offline_data = CommonFunctions.isOfflineDataExist(TaskMapActivity.this);
        if (offline_data) {
            ImageView menuNotificationImage = (ImageView) findViewById(R.id.menu_notification_count);
            menuNotificationImage.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        // When the map is ready the location layer and listeners are set up, the shared waiting
        // dialog is created only if the first location fix has not already done so, and the cached
        // locations are loaded into the search box without any network call.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                // For zooming automatically to the location of the marker
                setUpMap();
               if (progressDialog==null){
                progressDialog = new ProgressDialog(TaskMapActivity.this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                // The button is added with a null listener so that it exists; the real handler is
                // attached to the Button view after show(), because getButton returns a view only
                // once the dialog is showing.
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                progressDialog.show();
                Button nButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                nButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                nButton.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // Setting the field to null matters because other
                                                   // code creates a new dialog only when this field is
                                                   // null.
                                                   if (progressDialog != null && progressDialog.isShowing()) {
                                                       progressDialog.dismiss();
                                                       progressDialog = null;
                                                   }
                                               }
                                           }
                );
            }
                mMapView.onResume();
                // This only fills search and redraws pins already in check_in; the network fetch
                // starts from locationListener on the first fix.
                getAllLocationsFromMap();
            }
        });

        ImageView ll = (ImageView) findViewById(R.id.location_image);
        ll.setVisibility(View.VISIBLE);
        black_action_bar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_action_bar_textview.setVisibility(View.VISIBLE);
        black_action_bar_textview.setText("Locations");
        Typeface pro = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        black_action_bar_textview.setTypeface(pro);
        actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        actionbar_search_autocomplete.setVisibility(View.VISIBLE);
        Typeface pro2 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        actionbar_search_autocomplete.setTypeface(pro2);

        TextView loading = (TextView) findViewById(R.id.maptext);
        Typeface pro3 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        loading.setTypeface(pro3);

        menuClickOperation = new MenuClickOperation(TaskMapActivity.this);
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        NotificationDialog();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    OfflineLocationVisitedModel offlineLocationVisitedModel;

    /**
     * Adds a second drawer listener that brings the sliding drawer to the front so it draws above
     * sibling views, then fills the drawer grid. Clients with record-sale access get fourteen
     * icons, the others thirteen without the record-sale icon. Every position after the product
     * icon therefore shifts by one, which is why each grid sends clicks to a different
     * MenuClickOperation method.
     */
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // Respond when the drawer's position changes
                        drawer.bringChildToFront(drawerView);
                        drawer.requestLayout();
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // Respond when the drawer is opened
                        drawer.bringChildToFront(drawerView);
                        drawer.requestLayout();
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // Respond when the drawer is closed
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                        // Respond when the drawer motion state changes
                    }
                }
        );

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        //gridView
        GridView gridview = (GridView) findViewById(R.id.gridview);
        boolean checkRecordSale = CommonFunctions.isSelectedClientForRecordSale(client_id);
        if (checkRecordSale) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout
            };
            SliderAdapter customGridAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridview.setAdapter(customGridAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id2) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product,  R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout
            };
            SliderAdapter customGridAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridview.setAdapter(customGridAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id2) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    /**
     * Highlights the location tab as the current section and sends clicks on all seven bottom-bar
     * layouts to onClick(View), which maps each view id to a MenuClickOperation call.
     */
    private void setBottomNavigationLayout() {
        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear1.setOnClickListener(this);
        linear1.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(TaskMapActivity.this, "BOTTOM_OPTION_LOCATION", "");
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

        Typeface typefaceregular = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        TextView notification_textview = (TextView) findViewById(R.id.bottom_notification_name);
        TextView sales_textview = (TextView) findViewById(R.id.bottom_sales_name);
        TextView content_textview = (TextView) findViewById(R.id.bottom_content_name);
        TextView task_textview = (TextView) findViewById(R.id.bottom_task_name);
        TextView calendar_textview = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView location_textview = (TextView) findViewById(R.id.bottom_location_name);
        notification_textview.setTypeface(typefaceregular);
        sales_textview.setTypeface(typefaceregular);
        content_textview.setTypeface(typefaceregular);
        task_textview.setTypeface(typefaceregular);
        calendar_textview.setTypeface(typefaceregular);
        location_textview.setTypeface(typefaceregular);
    }

    private void networkToggleOperations() {
        // Network Toggle buttons: START
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, TaskMapActivity.this);
        // Network Toggle buttons: END
    }

    /**
     * Clears the app's status-bar notifications, collects the id of each general notification from
     * the model, and opens the first dialog. The chain then goes on from each dialog's OK button.
     */
    private void NotificationDialog() {
        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }

        if (nids.size() > 0) {
            // id is still 0 here, so the first notification in model order is shown first.
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds a new dialog for one notification id and hides all three sections first, then shows
     * the one that matches each detail row's type. "General" and "Promotion" have their own
     * sections, and every other type goes to the account balance section. Date fields are cut to
     * their first ten characters with substring, so they must be at least that long or substring
     * throws.
     */
    public void notificationDialog(final int inner_id) {
        myDialog = new Dialog(TaskMapActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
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
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);

                // currencyModel is created in onCreate before the first notification dialog.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                // The currency lookup gives the symbol at index 0 and the tax percentage at index
                // 1; when it is empty, the field defaults stay and the outstanding amount uses the
                // default symbol.
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }
        // Incremented before the OK handler can run, so the handler checks the index of the next
        // notification. For example, with three notifications, after the third dialog id is 3 and
        // the chain stops.
        id++;

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Dismissing through OK stores status "0" for this notification in the model
                // before the next dialog is built.
                notificationmodel.update_by_status(inner_id, "0");
                // Compared against the notification list size, which equals the size of nids
                // because nids receives one id per list entry in NotificationDialog.
                if (notificationDataObjectArrayList.size()>id){
                       notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();
    }

    /**
     * Handles a location picked from search. It drops a marker at zoom 15 with its info window
     * open, fills the bottom panel with the name and address, and binds the check-in button. The
     * check-in handler differs from the one in onMarkerClick: it first resets a compulsory task's
     * status and clears the stored start time in the task table.
     */
    private void searchedLocations(MapDataObject mapDataObject) {
        // Only non-null, non-blank coordinates are drawn. A non-numeric value still reaches
        // Double.parseDouble and throws NumberFormatException.
        if (mapDataObject.getLongitude() != null && mapDataObject.getLatitude() != null && !mapDataObject.getLongitude().trim().isEmpty() && !mapDataObject.getLatitude().trim().isEmpty()) {
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(mapDataObject.getLatitude()),
                            Double.parseDouble(mapDataObject.getLongitude())))
                    .title(mapDataObject.getLocation_name())
                    .snippet(mapDataObject.getStreet_address() + ", " + mapDataObject.getCity() + ", " + mapDataObject.getPincode()));
            mMarkersHashMap.put(marker, mapDataObject);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mapDataObject.getLatitude()),
                    Double.parseDouble(mapDataObject.getLongitude())), 15));
            marker.showInfoWindow();
        }
        // The selected id is set even when the coordinates are blank and no marker is drawn, so
        // check-in still works for locations without coordinates.
        location_id_sharedprefernce = mapDataObject.getLocation_id();
        ((TextView) findViewById(R.id.maptext)).setVisibility(View.GONE);
        check_in_out = (Button) findViewById(R.id.check_in_out);
        check_in_out.setVisibility(View.VISIBLE);
        Typeface pro = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf"); // Font path
        check_in_out.setTypeface(pro);
        TextView location_name_bottom = (TextView) findViewById(R.id.location_name_bottom);
        location_name_bottom.setVisibility(View.VISIBLE);
        TextView address_bottom = (TextView) findViewById(R.id.check_in_address_bottom);
        address_bottom.setVisibility(View.VISIBLE);
        Typeface pro1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"); // Font path
        address_bottom.setTypeface(pro1);
        Typeface pro2 = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"); // Font path
        location_name_bottom.setTypeface(pro2);
        String current_location_name_bottom = mapDataObject.getLocation_name();
        // Names longer than 30 characters are cut to their first 30; a 42-character name shows
        // only its first 30.
        current_location_name_bottom = String.valueOf(current_location_name_bottom.substring(0, Math.min(mapDataObject.getLocation_name().length(), 30)));
        location_name_bottom.setText(current_location_name_bottom);
        // The address is built as "street, city, pincode" and is limited to 30 characters the same
        // way as the name.
        String bottomAdress = String.valueOf(mapDataObject.getStreet_address() + ", " + mapDataObject.getCity() + ", " + mapDataObject.getPincode());
        bottomAdress = bottomAdress.substring(0, Math.min(bottomAdress.length(), 30));
        address_bottom.setText(bottomAdress);
        check_in_out.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                try {
                                                    // location_type1 is written by the search item
                                                    // click, so a location chosen only by marker uses
                                                    // whatever that entry last held, or the string
                                                    // "null" if it was never set.
                                                    locType = settings.getString("location_type1", "null");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                TaskModel task = new TaskModel(TaskMapActivity.this);
                                                // For a compulsory task, status 0 is stored before
                                                // the submission path is chosen, so it is set even
                                                // if the user cancels later.
                                                if (compulsory == "1" || compulsory.equals("1")) {
                                                    task.update_status(task_id, 0);
                                                }
                                                // Only the stored task row gets the placeholder
                                                // time; the task_start_time field keeps the value
                                                // loaded in onCreate, and that value is what the
                                                // submission sends.
                                                task.update_task_start_time(task_id, "0000-00-00 00:00:00");
                                                // There are three outcomes. With the toggle switched
                                                // off, the answers are stored for sync after OK.
                                                // With the toggle on, an online submission starts.
                                                // In any other toggle state, the user is asked
                                                // whether to store for sync, and Cancel leaves
                                                // everything unchanged.
                                                boolean toggleStatus = NetworkHandler.isNetworkToggleOff(TaskMapActivity.this);
                                                if (toggleStatus) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskMapActivity.this);
                                                    builder.setMessage("You are in offline mode.").setCancelable(
                                                            false).setPositiveButton("OK",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int id) {
                                                                    // The timestamp uses the device's default zone. The
                                                                    // submission row must be inserted before
                                                                    // getSubmissionId is read, because that id becomes
                                                                    // the submission id on every answer row written in
                                                                    // the loop.
                                                                    String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                                                    TaskSubmission task_submission = new TaskSubmission();
                                                                    task_submission.setTask_id(task_id);
                                                                    task_submission.setLocation_id(location_id_sharedprefernce);
                                                                    task_submission.setTask_submission_date_and_time(currentDateTimeString);
                                                                    task_submission.setTask_start_time(task_start_time);
                                                                    TaskSyncSubmissionTable task_model = new TaskSyncSubmissionTable(TaskMapActivity.this);
                                                                    task_model.insert_task_submission(task_submission);
                                                                    int last_id = task_model.getSubmissionId();
                                                                    TaskQuestionsSyncTable questions_model = new TaskQuestionsSyncTable(TaskMapActivity.this);
                                                                    for (int key : hashMap.keySet()) {
                                                                        String answer = hashMap.get(key);
                                                                        int question_id = key;
                                                                        Question question = new Question();
                                                                        question.setTask_question_id(question_id);
                                                                        question.setAnswer(answer);
                                                                        question.setTask_id(task_id);
                                                                        question.setTask_submission_id(last_id);
                                                                        question.setLocation_id(location_id_sharedprefernce);
                                                                        questions_model.insert_task_sync_question(question);
                                                                    }
                                                                    // "temp" stands in place of a server submission id,
                                                                    // which records that this location's task was done
                                                                    // offline.
                                                                    CommonFunctions.storeAssignTask(TaskMapActivity.this, "temp", task_id,
                                                                            String.valueOf(location_id_sharedprefernce),
                                                                            String.valueOf(client_id), String.valueOf(user_id));
                                                                    Intent i = new Intent(TaskMapActivity.this, OfflineCheckInActivity.class);
                                                                    startActivity(i);
                                                                    finish();
                                                                }
                                                            });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                                } else {
                                                    boolean network = NetworkHandler.isNetworkToggleOn(TaskMapActivity.this);
                                                    if (network) {
                                                        // An existing dialog is reused as it is; a new one
                                                        // is shown before its title and message are set.
                                                        if (progressDialog == null) {
                                                            progressDialog = new ProgressDialog(TaskMapActivity.this);
                                                            progressDialog.show();
                                                            progressDialog.setTitle("Please Wait");
                                                            progressDialog.setMessage("Task is being submitted");
                                                            progressDialog.setCanceledOnTouchOutside(false);
                                                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                                            progressDialog.setCancelable(false);
                                                        }
                                                        // The upload runs on AsyncTask's default serial
                                                        // executor, and its onPostExecute closes the waiting
                                                        // dialog and moves on to the task list.
                                                        new ImageGalleryTask().execute();
                                                    } else {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskMapActivity.this);
                                                        builder.setMessage("You are in offline mode to Task Submission.Do you want to store in Sync?")
                                                                .setCancelable(false)
                                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id2) {
                                                                        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                                                        TaskSubmission task_submission = new TaskSubmission();
                                                                        task_submission.setTask_id(task_id);
                                                                        task_submission.setLocation_id(location_id_sharedprefernce);
                                                                        task_submission.setTask_submission_date_and_time(currentDateTimeString);
                                                                        task_submission.setTask_start_time(task_start_time);
                                                                        TaskSyncSubmissionTable task_model = new TaskSyncSubmissionTable(TaskMapActivity.this);
                                                                        task_model.insert_task_submission(task_submission);

                                                                        int last_id = task_model.getSubmissionId();

                                                                        TaskQuestionsSyncTable questions_model = new TaskQuestionsSyncTable(TaskMapActivity.this);

                                                                        for (int key : hashMap.keySet()) {
                                                                            String answer = hashMap.get(key);
                                                                            int question_id = key;

                                                                            Question question = new Question();
                                                                            question.setTask_question_id(question_id);
                                                                            question.setAnswer(answer);
                                                                            question.setTask_id(task_id);
                                                                            question.setTask_submission_id(last_id);
                                                                            question.setLocation_id(location_id_sharedprefernce);

                                                                            questions_model.insert_task_sync_question(question);
                                                                        }

                                                                        CommonFunctions.storeAssignTask(TaskMapActivity.this, "temp", task_id,
                                                                                String.valueOf(location_id_sharedprefernce),
                                                                                String.valueOf(client_id), String.valueOf(user_id));

                                                                        Intent i = new Intent(TaskMapActivity.this, OfflineCheckInActivity.class);
                                                                        startActivity(i);
                                                                        finish();
                                                                    }
                                                                });
                                                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                        AlertDialog alert = builder.create();
                                                        alert.show();
                                                        Button n = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                                                        n.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                                        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                                    }
                                                }
                                            }
                                        }
        );
    }

    /**
     * Runs once, from the first location fix. It refreshes the cached locations, redraws whatever
     * pins check_in already holds and rebuilds search. With the toggle on, it fetches nearby pins
     * in the background; otherwise it closes the waiting dialog and warns that only search works.
     */
    public void getAllLocations() {
        getArrayLoc = AppController.getInstance().getAllLocationsList();
        map.addAll(getArrayLoc);
        Log.d("TaskMapActivity", "getAllLocations: : " + map.size() + " getA: " + getArrayLoc.size());
        offlineLocations();
        if (NetworkHandler.isNetworkToggleOn(TaskMapActivity.this)) {
            mapPinsLoadingIndicator.setVisibility(View.VISIBLE);
            getAllAsyncLocations asyncLocations = new getAllAsyncLocations();
            // The thread-pool executor lets the pin fetch run alongside tasks waiting on
            // AsyncTask's serial executor, such as a submission upload.
            asyncLocations.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskMapActivity.this);
            builder.setMessage("You are in offline mode. Only Search Location will work on this page.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            android.widget.Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * The toggle icons change only when the toggle is driven by the network state and not set by
     * hand. Singleton.firstConnect is shared across screens, so the "connected" alert appears once
     * per change from offline to online.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggle = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (toggle.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors networkAvailable: the "disconnected" alert is shown only if the last recorded state
     * was connected, and the flag is then cleared so the alert does not repeat.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggle = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (toggle.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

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
     * Called from onMapReady; it only refreshes the cached list and redraws, without any network
     * request.
     */
    public void getAllLocationsFromMap() {
        getArrayLoc = AppController.getInstance().getAllLocationsList();
        offlineLocations();
    }

    CurrencyModel currencyModel;
    String currency_symbol = "R";
    String tax_percentage = "0";

    /**
     * Serves both online and offline paths. It closes the waiting dialog, draws a marker for every
     * entry in check_in with non-blank coordinates, and rebuilds the search adapter from
     * getArrayLoc. Each call also adds a new item click listener and text watcher to the search
     * box.
     */
    private void offlineLocations() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (check_in.size() > 0) {
            Log.e("size", "" + check_in.size());
            for (MapDataObject mapOb : check_in) {
                if (mapOb.getLongitude() != null && mapOb.getLatitude() != null && !mapOb.getLongitude().trim().isEmpty() && !mapOb.getLatitude().trim().isEmpty()) {
                    myMarker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(mapOb.getLatitude()),
                                    Double.parseDouble(mapOb.getLongitude().replace("\\s+", "")))));
                    mMarkersHashMap.put(myMarker, mapOb);
                    // This replaces the listener from setUpMap, which only opens info windows. It
                    // is installed only once at least one pin is drawn, so until then tapping a
                    // marker does not select a location.
                    googleMap.setOnMarkerClickListener(this);
                    // The adapter reads mMarkersHashMap, so every marker drawn here is put into
                    // the map first.
                    googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());
                }
            }
        }

        location_search_array.clear();
        // The search list is replaced rather than appended to, so repeated calls do not duplicate
        // suggestions.
        location_search_array.addAll(getArrayLoc);
        Log.d("TaskMapActivity", "doInBackground:1212: " + location_search_array.size());
        try {
            adapter = new LocationSearchAdapter(TaskMapActivity.this, R.layout.location_search_row, location_search_array);
            actionbar_search_autocomplete.setAdapter(adapter);
        } catch (Exception j) {
            j.printStackTrace();
        }

        // Suggestions appear after the first typed character.
        actionbar_search_autocomplete.setThreshold(1);
        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                View currentFocus = TaskMapActivity.this.getCurrentFocus();
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

                // After the panel and check-in button are set, the choice between "add_location"
                // and "main_location" is stored as location_type1. The check-in handlers read it
                // back as locType, and the upload sends it as location_type.
                MapDataObject mapDataObject = location_search_array.get(position);
                searchedLocations(mapDataObject);
                List<String> stringList = new ArrayList<>();  // create list of results
                for (Object object : getArrayLoc) {
                    stringList.add(object != null ? object.toString() : null);
                }
                Log.e("addtask", mapDataObject + "..." + getArrayLoc);
                if (getArrayLoc.contains(mapDataObject)) {
                    editor.putString("location_type1", "add_location");
                    editor.commit();
                } else {
                    editor.putString("location_type1", "main_location");
                    editor.commit();
                }
            }
        });

        actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Filters through the adapter field at the time of each event, so it always uses
                // the newest adapter built by offlineLocations.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    /**
     * The map-ready callback runs setUpMap again, which registers locationListener with each
     * enabled provider. GPSUtils resumes the listener and the tracker service, and the tracker is
     * resumed only if onCreate or the permission callback created it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                setUpMap();
                mMapView.onResume();
            }
        });
        GPSUtils.resumeLocationUpdates(locManager, locationListener);
        GPSUtils.startGPSTrackerService(this);
        if (gps != null) {
            gps.resumeLocationUpdates();
        }
    }

    /**
     * Location updates and the tracker service are stopped here. The map callback redoes setup
     * only if the activity is already resumed again by the time the map reports ready.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    setUpMap();
                    mMapView.onResume();
                }
            }
        });
        GPSUtils.stopGPSTrackerService(this);
        GPSUtils.removeLocationUpdates(locManager, locationListener);
        if (gps != null) {
            gps.pauseLocationUpdates();
        }
    }

    /**
     * The shared dialog is dismissed so that no window stays attached to the destroyed activity.
     * The receiver registered in onCreate is unregistered here, and location updates are removed
     * as they are in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    setUpMap();
                    mMapView.onResume();
                }
            }
        });

        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        GPSUtils.stopGPSTrackerService(this);
        GPSUtils.removeLocationUpdates(locManager, locationListener);
        if (gps != null) {
            gps.onDestroy();
        }
    }

    /**
     * Passes the low-memory event to the map fragment and then repeats the location setup.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
        setUpMap();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; in any other state it shows Play Services'
     * own error dialog with request code 0 before returning false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(TaskMapActivity.this);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Returning null from getInfoWindow keeps the map's default window frame, and only the
     * contents are replaced with the location name and address.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        public MarkerInfoWindowAdapter() {
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View v = getLayoutInflater().inflate(R.layout.infowindow_layout, null);
            // Markers are created only together with a mMarkersHashMap entry, so the lookup finds
            // the location for any marker drawn by this class.
            MapDataObject myMarker = mMarkersHashMap.get(marker);
            TextView markerLabel = (TextView) v.findViewById(R.id.location_name_infowindow);
            TextView markerLabel1 = (TextView) v.findViewById(R.id.address_infowindow);
            Typeface pro1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
            markerLabel1.setTypeface(pro1);

            Typeface pro2 = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
            markerLabel.setTypeface(pro2);
            markerLabel.setText(myMarker.getLocation_name());
            markerLabel1.setText(myMarker.getStreet_address() + ", " + myMarker.getCity() + ", " + myMarker.getPincode());
            return v;
        }
    }

    /**
     * Id of the location chosen by marker tap or search, 0 until then; the submission, the offline
     * answer rows and storeAssignTask all use it.
     */
    int location_id_sharedprefernce;

    /**
     * Selects the tapped pin: it fills the bottom panel like searchedLocations and binds a
     * check-in handler. This handler leaves the task's status and stored start time unchanged and
     * shows a toast for each answer on the offline path. Returning true consumes the tap, so the
     * map skips its default camera move, and the info window is opened by hand instead.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        marker.showInfoWindow();
        MapDataObject mapDataObject = mMarkersHashMap.get(marker);
        location_id_sharedprefernce = mapDataObject.getLocation_id();
        ((TextView) findViewById(R.id.maptext)).setVisibility(View.GONE);
        check_in_out = (Button) findViewById(R.id.check_in_out);
        check_in_out.setVisibility(View.VISIBLE);

        Typeface pro = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf"); // Font path
        check_in_out.setTypeface(pro);
        TextView location_name_bottom = (TextView) findViewById(R.id.location_name_bottom);
        location_name_bottom.setVisibility(View.VISIBLE);
        TextView address_bottom = (TextView) findViewById(R.id.check_in_address_bottom);
        address_bottom.setVisibility(View.VISIBLE);
        Typeface pro1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"); // Font path
        address_bottom.setTypeface(pro1);
        Typeface pro2 = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"); // Font path
        location_name_bottom.setTypeface(pro2);
        String current_location_name_bottom = mapDataObject.getLocation_name();
        current_location_name_bottom = String.valueOf(current_location_name_bottom.substring(0, Math.min(mapDataObject.getLocation_name().length(), 30)));
        location_name_bottom.setText(current_location_name_bottom);
        String bottomAdress = String.valueOf(mapDataObject.getStreet_address() + ", " + mapDataObject.getCity() + ", " + mapDataObject.getPincode());
        bottomAdress = bottomAdress.substring(0, Math.min(bottomAdress.length(), 30));
        address_bottom.setText(bottomAdress);

        check_in_out.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                try {
                                                    locType = settings.getString("location_type1", "null");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Same three outcomes as the search check-in: store
                                                // for sync when the toggle is off, upload when it is
                                                // on, and ask first otherwise.
                                                boolean toggleStatus = NetworkHandler.isNetworkToggleOff(TaskMapActivity.this);
                                                if (toggleStatus) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskMapActivity.this);
                                                    builder.setMessage("You are in offline mode.").setCancelable(
                                                            false).setPositiveButton("OK",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int id) {
                                                                    String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                                                    TaskSubmission task_submission = new TaskSubmission();
                                                                    task_submission.setTask_id(task_id);
                                                                    task_submission.setLocation_id(location_id_sharedprefernce);
                                                                    task_submission.setTask_submission_date_and_time(currentDateTimeString);
                                                                    task_submission.setTask_start_time(task_start_time);
                                                                    TaskSyncSubmissionTable task_model = new TaskSyncSubmissionTable(TaskMapActivity.this);
                                                                    task_model.insert_task_submission(task_submission);
                                                                    // The id of the submission row just inserted links
                                                                    // every answer row written below to it.
                                                                    int last_id = task_model.getSubmissionId();
                                                                    TaskQuestionsSyncTable questions_model = new TaskQuestionsSyncTable(TaskMapActivity.this);
                                                                    for (int key : hashMap.keySet()) {
                                                                        String answer = hashMap.get(key);
                                                                        Toast.makeText(TaskMapActivity.this, answer + "answer....  ", Toast.LENGTH_SHORT).show();
                                                                        int question_id = key;
                                                                        Question question = new Question();
                                                                        question.setTask_question_id(question_id);
                                                                        question.setAnswer(answer);
                                                                        question.setTask_id(task_id);
                                                                        question.setTask_submission_id(last_id);
                                                                        question.setLocation_id(location_id_sharedprefernce);
                                                                        questions_model.insert_task_sync_question(question);
                                                                    }
                                                                    CommonFunctions.storeAssignTask(TaskMapActivity.this, "temp", task_id,
                                                                            String.valueOf(location_id_sharedprefernce),
                                                                            String.valueOf(client_id), String.valueOf(user_id));
                                                                    Intent i = new Intent(TaskMapActivity.this, OfflineCheckInActivity.class);
                                                                    startActivity(i);
                                                                    finish();
                                                                }
                                                            });

                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                                } else {
                                                    boolean network = NetworkHandler.isNetworkToggleOn(TaskMapActivity.this);
                                                    if (network) {
                                                        if (progressDialog == null){
                                                            progressDialog = new ProgressDialog(TaskMapActivity.this);
                                                            progressDialog.show();
                                                            progressDialog.setTitle("Please Wait");
                                                            progressDialog.setMessage("Task is being submitted");
                                                            progressDialog.setCanceledOnTouchOutside(false);
                                                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                                            progressDialog.setCancelable(false);
                                                        }

                                                        // Starts the same upload as the search path; success
                                                        // ends on the task list screen.
                                                        new ImageGalleryTask().execute();
                                                    } else {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskMapActivity.this);
                                                        builder.setMessage("You are in offline mode to Task Submission.Do you want to store in Sync?")
                                                                .setCancelable(false)
                                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                                                        TaskSubmission task_submission = new TaskSubmission();
                                                                        task_submission.setTask_id(task_id);
                                                                        task_submission.setLocation_id(location_id_sharedprefernce);
                                                                        task_submission.setTask_submission_date_and_time(currentDateTimeString);
                                                                        task_submission.setTask_start_time(task_start_time);
                                                                        TaskSyncSubmissionTable task_model = new TaskSyncSubmissionTable(TaskMapActivity.this);
                                                                        task_model.insert_task_submission(task_submission);

                                                                        int last_id = task_model.getSubmissionId();

                                                                        TaskQuestionsSyncTable questions_model = new TaskQuestionsSyncTable(TaskMapActivity.this);

                                                                        for (int key : hashMap.keySet()) {
                                                                            String answer = hashMap.get(key);
                                                                            int question_id = key;

                                                                            Question question = new Question();
                                                                            question.setTask_question_id(question_id);
                                                                            question.setAnswer(answer);
                                                                            question.setTask_id(task_id);
                                                                            question.setTask_submission_id(last_id);
                                                                            question.setLocation_id(location_id_sharedprefernce);

                                                                            questions_model.insert_task_sync_question(question);
                                                                        }

                                                                        CommonFunctions.storeAssignTask(TaskMapActivity.this, "temp", task_id,
                                                                                String.valueOf(location_id_sharedprefernce),
                                                                                String.valueOf(client_id), String.valueOf(user_id));

                                                                        Intent i = new Intent(TaskMapActivity.this, OfflineCheckInActivity.class);
                                                                        startActivity(i);
                                                                        finish();
                                                                    }
                                                                });
                                                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                        AlertDialog alert = builder.create();
                                                        alert.show();
                                                        Button n = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                                                        n.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                                        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                                    }
                                                }
                                            }
                                        }
        );
        return true;
    }


    /**
     * super is never called, so Back always goes to the dashboard chosen from SaleV, after closing
     * the end drawer if it is open.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
        MenuClickOperation.navigateToDashBoard(SaleV, this);
    }

    /**
     * Request code 1 matches the request made in onCreate. On grant the tracker is created, but
     * the coordinates are read into locals, so the latitude and longitude fields are later set by
     * locationListener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gps = new GPSTracker(mContext, TaskMapActivity.this);
                    // check if GPS enabled
                    if (gps.canGetLocation()) {

                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();

                    } else {
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        gps.showSettingsAlert();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns without changes when neither location permission is granted. Otherwise it enables
     * the my-location layer and asks each enabled provider for updates to locationListener with 0
     * ms and 0 m limits, so every provider update reaches the listener.
     */
    private void setUpMap() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleMap.setMyLocationEnabled(true);

        // A failed provider query is ignored, and the flag keeps its value from the previous call,
        // false on the first call.
        try {
            gps_enabled = locManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        } catch (Exception ex) {
        }

        if (gps_enabled) {
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                    locationListener);
        }

        if (network_enabled) {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                    locationListener);
        }

        // Centres the camera at zoom 15 and draws a ring of ring_reference_distance metres around
        // the current position, so a value of 500 gives a 500 m ring. Each call adds another
        // circle. The marker listener set here only opens info windows until offlineLocations
        // replaces it.
        if (!refreshclick) {
            if (latitude != 0 && longitude != 0) {
                LatLng latLng = new LatLng(latitude, longitude);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                CircleOptions circleOptions = new CircleOptions()
                        .center(new LatLng(latitude, longitude))
                        .strokeColor(getResources().getColor(R.color.primary_darker_1))
                        .radius(ring_reference_distance)
                        .strokeWidth(2);
                googleMap.addCircle(circleOptions);
            }

            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker arg0) {
                    arg0.showInfoWindow();
                    return true;
                }
            });
        }
    }

    Button ok_button;
    ArrayList<NotificationDataObject> mainArray;

    /**
     * Starts an App Indexing view action for this screen on the API client built in onCreate;
     * onStop ends the same action and disconnects, so the two must stay paired.
     */
    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "TaskMap Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.sales_nano/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "TaskMap Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.sales_nano/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * Removes the stored multi-image data for every question recorded during the last upload, then
     * empties the list so a later upload does not remove the same data again.
     */
    private void clearMultiLFSImages() {
        for (int s = 0; s < multipleLfsIds.size(); s++) {
            String question_id = multipleLfsIds.get(s);
            CommonFunctions.removeMultipleLFSData(task_id, question_id, TaskMapActivity.this);
        }
        multipleLfsIds.clear();
    }

    //Task Submission Starts
    int task_id;
    /**
     * Answers keyed by question id. It is loaded once in onCreate, and no code in this class
     * changes it.
     */
    HashMap<Integer, String> hashMap;
    /**
     * Question ids whose multi-image answers were sent in the current upload, collected in
     * doInBackground and cleared by clearMultiLFSImages after success.
     */
    ArrayList<String> multipleLfsIds = new ArrayList<>();

    /**
     * Builds a form-encoded POST with one field per answered question plus fixed task and location
     * fields, sends it, and returns the response body. It returns null if the connection fails.
     * onPostExecute parses the JSON status and either shows a failure or records the submission,
     * triggers the mail request and leaves for the task list.
     */
    class ImageGalleryTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
            LFSDb imageModel = new LFSDb(TaskMapActivity.this);
            String questions_id = "";
            // Each answer is encoded by type, tested in this order: a POS suffix, questions that
            // have multi-image data, "Multi-Select with Photo", "FSU Campaign", and anything else
            // sent as plain text.
            for (int key : hashMap.keySet()) {
                String answer = hashMap.get(key);
                String question_id = String.valueOf(key);
                questions_id += question_id + ",";
                if (answer.endsWith("POS_ANSWER")) {
                    answer = CommonFunctions.getPOSAnswerForSubmit(TaskMapActivity.this, answer);
                    urlParameters.add(new BasicNameValuePair(String.valueOf(question_id), answer));
                } else if (CommonFunctions.getDetailsByTaskQId(Integer.parseInt(question_id), TaskMapActivity.this)) {
                    ArrayList<LFSModel> list_models = imageModel.getAllLFSByTaskIdAndTaskQuestionId(String.valueOf(task_id), question_id);
                    multipleLfsIds.add(question_id);
                    String currentAnswer = "";
                    for (int i = 0; i < list_models.size(); i++) {
                        try {
                            String filePath = list_models.get(i).getLfsSelectionImagePath();
                            Bitmap bitmapOrg = Utils.readFileForLFSSubmit(filePath, TaskMapActivity.this);
                            byte[] byteArray = Utils.getByteArray(bitmapOrg);
                            String answer_lfs = Base64.encodeToString(byteArray, Base64.DEFAULT);
                            currentAnswer += answer_lfs + ",";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (currentAnswer.endsWith(",")) {
                        currentAnswer = currentAnswer.substring(0, currentAnswer.length() - 1);
                    }
                    answer += "," + currentAnswer;
                    urlParameters.add(new BasicNameValuePair(String.valueOf(question_id), answer));
                } else if (CommonFunctions.getTaskQuestionById(Integer.parseInt(question_id), TaskMapActivity.this).getType_of_answer().equals("Multi-Select with Photo")) {
                    String currentAnswer = "";
                    ArrayList<String> imagesArray = CommonFunctions.getMultiSelectImages(answer);
                    ArrayList<String> optionsArray = CommonFunctions.getOptions(answer);
                    for (int i = 0; i < imagesArray.size(); i++) {
                        if (i < optionsArray.size()) {
                            if (!imagesArray.get(i).isEmpty() && !imagesArray.get(i).equals("null")) {
                                try {
                                    String filePath = imagesArray.get(i);
                                    Bitmap bitmapOrg = Utils.readFile(filePath, TaskMapActivity.this);
                                    // Each photo is timestamped and saved through Utils before it
                                    // is encoded; the encoded bytes come from that timestamped
                                    // bitmap.
                                    byte[] byteArray = Utils.getByteArray(Utils.timestampItAndSave(TaskMapActivity.this, bitmapOrg));
                                    String add = optionsArray.get(i);
                                    add += "," + Base64.encodeToString(byteArray, Base64.DEFAULT);
                                    currentAnswer += add + ",";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                currentAnswer += optionsArray.get(i) + ",,";
                            }
                        }
                    }
                    if (currentAnswer.endsWith(",")) {
                        currentAnswer = currentAnswer.substring(0, currentAnswer.length() - 1);
                    }
                    urlParameters.add(new BasicNameValuePair(String.valueOf(question_id), currentAnswer));
                } else if (CommonFunctions.getTaskQuestionById(Integer.parseInt(question_id), TaskMapActivity.this).getType_of_answer().equals("FSU Campaign")) {
                    String input = CommonFunctions.getFsuAnswer(answer);
                    urlParameters.add(new BasicNameValuePair(String.valueOf(question_id), input));
                } else {
                    urlParameters.add(new BasicNameValuePair(String.valueOf(question_id), String.valueOf(answer)));
                }
            }

            // The fixed fields come after the answers; answer fields use numeric question ids as
            // names, so they cannot clash with these names.
            urlParameters.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            urlParameters.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            urlParameters.add(new BasicNameValuePair("task_id", String.valueOf(task_id)));
            urlParameters.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            urlParameters.add(new BasicNameValuePair("location_type", locType));
            // This sends the start time loaded in onCreate, even after the search check-in has
            // reset the stored value.
            urlParameters.add(new BasicNameValuePair("start_time", task_start_time));
            urlParameters.add(new BasicNameValuePair("date_and_time", TimeManager.getCurrentTimeStamp()));
            urlParameters.add(new BasicNameValuePair("action_item_id", "0"));
            Log.e("taskmaplocationid", String.valueOf(location_id_sharedprefernce));
            Log.e("taskLoctype", locType);

            try {
                result = null;

                HttpURLConnection connection;
                OutputStream os;
                URL url = new URL(Constants.KInsert_task_details_2019);
                connection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set, 10 seconds. The body is written through the
                // output stream before the response is read, and the response lines are joined
                // without their line breaks.
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                String query = CommonFunctions.getQuery(urlParameters);
                os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                connection.connect();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));

                StringBuffer stringBuffer = new StringBuffer();
                String line = "";

                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                connection.disconnect();
                result = stringBuffer.toString();
                response = result;
                Log.d("TaskMapActivity", "doInBackground: "+result);

            } catch (Exception e) {
                Log.v("log_tag",
                        "Error in http connection " + e.toString());

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                mTaskmapActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskMapActivity.this);
                        builder.setMessage("Could not connect to server. This is likely due to weak internet connection").setCancelable(false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        try {
                            AlertDialog alert = builder.create();
                            alert.show();
                        } catch (Exception ea) {
                            ea.printStackTrace();
                        }

                    }
                });
            }
            return response;
        }

        /**
         * Runs on the UI thread, so each runOnUiThread here executes its block at once. The JSON
         * must hold the status key and, on success, all five ids; a missing key or an unparseable
         * body goes to the catch, which closes the dialog and shows "Task Submit Failed!".
         */
        @Override
        protected void onPostExecute(final String result) {
            try {
                Log.e("TaskMapActivity", "onPostExecute:start:  " + result);
                // if result of sending data is empty
                if (result == null || result.equals("")) {
                    if (mTaskmapActivity != null) {
                        mTaskmapActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(TaskMapActivity.this);
                                builder.setMessage("Failed to Upload!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        });

                    }
                }
                // result is not empty but response status is fail
                JSONObject response = new JSONObject(result);
                String message = response.getString(Constants.RESPONSE_STATUS);
                // On "fail" the progress dialog is dismissed before the failure alert is shown.
                if (message.equalsIgnoreCase("fail")) {
                    if (mTaskmapActivity != null) {
                        mTaskmapActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(TaskMapActivity.this);
                                builder.setMessage("Failed to Upload!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        });
                    }
                }
                // result is not empty and response status is success
                else {
                    String task_submission_id = response.getString("tasksubmission_id");
                    String location_id = response.getString("location_id");
                    // These locals shadow the fields of the same names. That is why the task id
                    // passed to storeAssignTask is taken through TaskMapActivity.this: the field
                    // holds the int id, while the local holds the server's string.
                    String user_id = response.getString("user_id");
                    String client_id = response.getString("client_id");
                    String task_id = response.getString("task_id");

                    Log.e("Task res:", result);
                    if (mTaskmapActivity != null) {
                        mTaskmapActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        });
                    }

                    // Records the real server submission id for this location, unlike the "temp"
                    // marker written by the offline paths.
                    CommonFunctions.storeAssignTask(TaskMapActivity.this, task_submission_id, TaskMapActivity.this.task_id, location_id, client_id, user_id);

                    // Both flags are reset to "no" after a successful upload; commit writes each
                    // one synchronously.
                    editor.putString("radioStored", "no");
                    editor.commit();
                    editor.putString("photo", "no");
                    editor.commit();

                    // A failure while clearing the image data is ignored, so the mail request and
                    // the success dialog still happen.
                    try {
                        clearMultiLFSImages();
                    } catch (Exception e) {

                    }

                    // The mail request uses the ids echoed back by the server, not the values that
                    // were sent.
                    SendAutoMailMethod sendAutoMailMethod = new SendAutoMailMethod(task_submission_id, location_id, user_id, client_id, task_id);
                    sendAutoMailMethod.execute();

                    if (mTaskmapActivity != null) {
                        mTaskmapActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(TaskMapActivity.this);
                                builder.setMessage("Task Submitted Successfully!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Stored answers for this task are deleted only when
                                                // the user confirms the success dialog, and the
                                                // activity then finishes on its way to the task
                                                // list.
                                                StoreTaskAnswerModel storeTaskAnswerModel = new StoreTaskAnswerModel(TaskMapActivity.this);
                                                storeTaskAnswerModel.deleteByTaskId(TaskMapActivity.this.task_id);

                                                Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        });
                    }
                }
            } catch (final Exception e) {
                if (mTaskmapActivity != null) {
                    mTaskmapActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            Log.e("TaskMapActivity", "onPostExecute: " + e.toString());
                            System.out.print(e.toString());

                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskMapActivity.this);
                            builder.setMessage("Task Submit Failed!").setCancelable(false).setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends the five ids returned by a successful upload to the mail endpoint. Its response goes
     * into the activity's shared result field, and onPostExecute only logs it and closes any
     * remaining waiting dialog.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {
        String taskSubmissionId, locationId, userId, clientId, taskId;

        public SendAutoMailMethod(String taskSubmissionId, String locationId, String userId, String clientId, String taskId) {
            this.taskSubmissionId = taskSubmissionId;
            this.locationId = locationId;
            this.userId = userId;
            this.clientId = clientId;
            this.taskId = taskId;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
            urlParameters.add(new BasicNameValuePair("tasksubmission_id", taskSubmissionId));
            urlParameters.add(new BasicNameValuePair("location_id", locationId));
            urlParameters.add(new BasicNameValuePair("user_id", userId));
            urlParameters.add(new BasicNameValuePair("client_id", clientId));
            urlParameters.add(new BasicNameValuePair("task_id", taskId));
            try {
                HttpURLConnection connection;
                OutputStream os;
                URL url = new URL(Constants.KSend_taskemail);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                String query = CommonFunctions.getQuery(urlParameters);
                os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                connection.connect();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                connection.disconnect();
                // This writes the activity's result field, because the class declares no result
                // field of its own.
                result = stringBuffer.toString();
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                // If result is null, Log.e throws and the catch closes the dialog, so the dialog
                // is closed either way.
                Log.e("tasks responsee", result);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    }

    //Task Submission Stops
    class getAllAsyncLocations extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
            urlParameters.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            urlParameters.add(new BasicNameValuePair("clat", String.valueOf(latitude)));
            urlParameters.add(new BasicNameValuePair("clan", String.valueOf(longitude)));

            if (AppController.getInstance().getLimitRegionPins() == 1) {
                String regions = AppController.getInstance().getUserRegions();
                // A null region string is sent as an empty value, so the parameter is present
                // either way.
                urlParameters.add(new BasicNameValuePair("regions", regions == null ? "" : regions));
            } else {
                urlParameters.add(new BasicNameValuePair("regions", ""));
            }

            try {
                result = null;
                result = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Kmapfiftyradus_12032019, urlParameters);

                // With no response the task returns early, but onPostExecute still runs and
                // redraws pins from whatever check_in already holds.
                if (result == null) {
                    return "";
                }
                try {
                    JSONObject jsonOb = new JSONObject(result);

                    final String message = jsonOb.getString(Constants.RESPONSE_STATUS);
                    if (message.equalsIgnoreCase("fail")) {
                        // The Toast is posted to the UI thread, since this runs on a background
                        // thread without a Looper.
                        mTaskmapActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        JSONArray locationsArray = jsonOb.getJSONArray("checkinloc");
                        for (int i = 0; i < locationsArray.length(); i++) {
                            JSONObject jsonObject = locationsArray.getJSONObject(i);
                            MapDataObject mapData = new MapDataObject();
                            // location_id must be a numeric string; otherwise
                            // NumberFormatException skips the remaining rows and reaches the outer
                            // catch.
                            mapData.setLocation_id(Integer.parseInt(jsonObject.getString("location_id")));
                            mapData.setLocation_name(jsonObject.getString("location_name"));
                            mapData.setStreet_address(jsonObject.getString("street_address"));
                            mapData.setCity(jsonObject.getString("city"));
                            mapData.setState(jsonObject.getString("state"));
                            mapData.setCountry(jsonObject.getString("country"));
                            mapData.setPincode(jsonObject.getString("pincode"));
                            mapData.setLatitude(jsonObject.getString("Lat"));
                            mapData.setLongitude(jsonObject.getString("Lan"));
                            check_in.add(mapData);
                            Log.d("TaskMapActivity", "doInBackground:2222 " + i);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Log.d("TaskMapActivity", "doInBackground:4444 error" + e.toString());
                }

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    mapPinsLoadingIndicator.setVisibility(View.GONE);
                    offlineLocations();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception e2) {
                    Log.v("log_tag",
                            "Error in http connection " + e2.toString());
                    mapPinsLoadingIndicator.setVisibility(View.GONE);
                    offlineLocations();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
            // Any path that reaches here returns "success"; onPostExecute ignores the value and
            // always hides the indicator and redraws.
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
            mapPinsLoadingIndicator.setVisibility(View.GONE);
            offlineLocations();
        }
    }
}
