/*
 * Lets the user re-record the map position of a stored location and hosts the app's shared
 * navigation around that task. Fixes from the GPS and network providers arrive in
 * locationListener. It stores the latest coordinates, posts each fix to the server, moves the map,
 * reverse-geocodes the first fix into the address field and shows latitude, longitude and
 * accuracy. Pressing Save posts those coordinates, the address text and the checked-in location
 * id, then returns to LocationInformationActivity. All network requests share the single
 * progressDialog field: each creator checks it for null, and each response handler dismisses and
 * clears it. The same screen also runs the drawer menu, the bottom bar, the online/offline toggle,
 * content sync, a queued chain of notification dialogs, and logout.
 */
package com.ixnorex.georep.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.GPSUtils;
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
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback interfaces: onClick(DialogInterface, int) handles dialog buttons,
 * networkAvailable/networkUnavailable handle connectivity broadcasts, and onClick(View) routes
 * taps on the bottom navigation bar.
 */
public class UpdateGeoLocation extends AppCompatActivity implements DialogInterface.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    /**
     * Holds the latest reverse-geocoding result, requested with a maximum of one result, so only
     * index 0 is ever read.
     */
    List<Address> addresses;
    /**
     * Stays at the "0000-00-00" placeholder until onCreate overwrites it with today's date in the
     * fixed time zone.
     */
    String currentDateString = "0000-00-00";
    /**
     * When the product update table has data, index 0 is expected to hold the date and index 1 the
     * time.
     */
    ArrayList<String> timeArray = new ArrayList<>();
    /**
     * Keeps this placeholder when the product update table returns an empty list.
     */
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    Date currentDate;
    String update_dateString = "0000-00-00";

    Date updateDate;
    Date updateTime;
    Date currentTime;
    ArrayList<String> currencyArray=new ArrayList<>();
    /**
     * Default currency prefix and tax rate. notificationDialog replaces both whenever the currency
     * table returns a row for client_id.
     */
    String currency_symbol="R",tax_percentage="0";
    CurrencyModel currencyModel;
    CompulsoryTaskModel compulsoryTaskModel;
    Context mContext;
    ProductUpdateTimeModel productupdateModel;
    Address address;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    CalanderSyncModel calanderSyncModel;
    /**
     * Set on the first fix so the address field is geocoded only once per activity instance. Later
     * fixes update the coordinates but leave the address alone.
     */
    boolean isAddressReturned = false;
    /**
     * Last address line written into location_name, from either locationListener or
     * getLocationAddress.
     */
    String locationAddress = "";
    ArrayList<String> addressArray = new ArrayList<>();
    /**
     * Built with the device's default locale, so address lines come back in that language.
     */
    Geocoder geocoder;
    TextView location_name;
    TextView latitudeTextview;
    TextView longitudeTextview;
    TextView accurate_result;
    /**
     * True between a map callback in onResume and the next map callback in onPause or onDestroy.
     */
    boolean mIsRunning = false;
    /**
     * The fix judged best so far by isBetterLocation. It starts null, so the first fix always
     * wins.
     */
    private Location currentBestLocation = null;
    /**
     * Role and permission strings read from the app's preferences in onCreate. They default to the
     * empty string when a key is missing.
     */
    String value, val, condition, check_in_time, check_out_time, ringfence, location_name_sharedprference, adminLocations, adminContent_library, adminForms, adminWeb_links, adminCalendar, adminTasks, adminSales, adminNotifications;
    /**
     * location_id_sharedprefernce comes from the check-out preferences and is sent as location_id
     * when saving. user_id and client_id default to 0 when not stored.
     */
    int ring_reference_distance, user_id, location_id_sharedprefernce, location_id, client_id;
    /**
     * Editor for the "PREFS_NAME" preferences. salesDash reuses it later to store the "sale"
     * value, so it must be created before salesDash runs.
     */
    SharedPreferences.Editor editor;
    /**
     * The one progress dialog shared by the save, sync, logout, sales dashboard and lat/long
     * requests. A handler from any request may dismiss and null it.
     */
    ProgressDialog progressDialog;
    /**
     * latitude/longitude start from GPSTracker; updateGeoLocation replaces them with
     * curr_latitude/curr_longitude once a listener fix with two non-zero values has arrived.
     */
    double latitude, longitude, curr_latitude, curr_longitude;
    /**
     * The "waiting for current location" dialog, shown once the map is ready and dismissed by the
     * first location fix.
     */
    ProgressDialog progressDialog1;
    private GoogleApiClient client;
    SharedPreferences settings;
    String result;
    /**
     * Toggle icons found in networkToggleOperations and later shown or hidden by networkAvailable
     * and networkUnavailable.
     */
    ImageView toggleOffline, toggleOnline;
    TextView location_name_textview;
    TextView lat_textview;
    NotificationModel notificationmodel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    private Marker myMarker;
    private GoogleMap googleMap;
    TextView long_textview;
    CartModel cart_model;
    TextView accurate_textview;
    Button button;
    Dialog myDialog;
    Button saveButton;
    /**
     * Snapshots of whether each provider is enabled, taken in setUpMap. They stay false if the
     * check throws.
     */
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    private LocationManager locManager;
    /**
     * Registered in onCreate for connectivity broadcasts and unregistered in onDestroy.
     */
    private NetworkStateReceiver networkStateReceiver;
    GPSTracker gps;

    SupportMapFragment mMapView;
    String SaleV;

    AddLocationSyncModel addLocationSyncModel;
    OrdersModel ordersModel;
    /**
     * Icon resources for the drawer grid. Its length and order decide which menu action each grid
     * position triggers.
     */
    Integer[] gridArray;
    Location location;

    LinearLayout location_informaltion_layout;

    ActionBar mActionBar;
    private Toolbar toolbar;
    DrawerLayout drawer;
    /**
     * The neutral button of the progress dialog created by salesDash. The field is static, so it
     * is shared by every instance of this activity.
     */
    static Button dialogButton;
    private MenuClickOperation menuClickOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen in a fixed order. It reads preferences, starts location tracking
        // and the map, optionally loads the sales dashboard, and then wires the drawer, bottom
        // bar, address views, the Save button and the sync button.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_update);
        AppController.getInstance().setApplicationActivity(this);
        mContext = this;
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        // Both reads use the same key, so value and val differ only when "key" is missing ("no
        // value" versus "not defined").
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        // Copies "key" into "key1". Without a stored "key", "key1" becomes "not defined".
        editor.putString("key1", val);
        editor.commit();

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Listens for connectivity changes so the toggle icons follow the network. The matching
        // unregister is in onDestroy.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        NetworkHandler.setToggleStateByNetwork(this);
        productupdateModel = new ProductUpdateTimeModel(this);
        notificationmodel = new NotificationModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        currencyModel = new CurrencyModel(this);

        // A non-empty list must contain both the date and the time entry, because index 1 is read
        // as soon as size is above zero.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // Formats "now" in the Africa/Johannesburg zone (UTC+2). For example, 23:30 UTC becomes
        // 01:30 with the following day's date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        sdf1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = sdf.format(date);
        currenttimeString = sdf1.format(date);

        // These parsers use the device's default zone. A ParseException is only printed and leaves
        // the Date fields that had not yet been set as null.
        SimpleDateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat inputFormat2 = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = inputFormat1.parse(currentDateString);
            updateDate = inputFormat1.parse(update_dateString);

            updateTime = inputFormat2.parse(updatetimeString);
            currentTime = inputFormat2.parse(currenttimeString);

            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);


        // Takes an initial position from GPSTracker. If it cannot supply one, the settings alert
        // is shown and latitude/longitude stay 0.0.
        gps = new GPSTracker(mContext, UpdateGeoLocation.this);
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

        } else {

            gps.showSettingsAlert(); }

        // Also runs GPSTracker as a started service. onPause and onDestroy stop it through
        // GPSUtils, and onResume starts it again.
        startService(new Intent(UpdateGeoLocation.this, GPSTracker.class));
        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        // Forwards the saved state so the map fragment can restore itself.
        mMapView.onCreate(savedInstanceState);

        // setUpMap must wait for this callback because it uses googleMap. Registering listeners
        // any earlier would let onLocationChanged run before googleMap is set.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                setUpMap();

                // The null check keeps repeated map callbacks from opening a second waiting
                // dialog. Cancel only dismisses it and leaves the field set, so later callbacks
                // never show it again.
                if (progressDialog1 == null) {
                    progressDialog1 = new ProgressDialog(UpdateGeoLocation.this);
                    progressDialog1.setTitle("Please Wait");
                    progressDialog1.setMessage("Please Wait to get current location");
                    progressDialog1.setCanceledOnTouchOutside(false);
                    progressDialog1.setCancelable(false);
                    progressDialog1.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog1.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    progressDialog1.show();
                    progressDialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
                mMapView.onResume();
            }
        });
        // Account settings stored under Constants.appName. Missing numbers read as 0 and missing
        // strings as "".
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar = sharedPreferences.getString("calendar", "");
        adminTasks = sharedPreferences.getString("tasks", "");
        adminForms = sharedPreferences.getString("forms", "");
        adminContent_library = sharedPreferences.getString("content_library", "");
        adminWeb_links = sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications = sharedPreferences.getString("notifications", "");

        // The sales dashboard is requested only when the app's network toggle is on, so offline
        // mode skips it entirely.
        if (NetworkHandler.isNetworkToggleOn(this)) {
            salesDash();
        }

        ring_reference_distance = sharedPreferences.getInt("ring_reference_distance", 0);
        SharedPreferences sharedPreferencess = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = sharedPreferencess.getString("check_out_time", "");
        location_id_sharedprefernce = sharedPreferencess.getInt("location_id", 0);
        check_in_time = sharedPreferencess.getString("check_in_time", "");
        // The stored key is spelled "rigfence"; a different spelling here would read the empty
        // default.
        ringfence = sharedPreferencess.getString("rigfence", "");
        location_name_sharedprference = sharedPreferencess.getString("location_name", "");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle's drawer indicator is disabled. The drawer opens from the right through
        // buttonRight instead of the toolbar icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton buttonRight = (ImageButton) findViewById(R.id.menuRight);
        networkToggleOperations();

        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works as a toggle: the same button closes the right-hand drawer when it is open
                // and opens it otherwise.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView close = (ImageView) findViewById(R.id.close);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);

        calanderSyncModel = new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();

        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();

        // The badge is only ever made visible here. Nothing on this screen hides it again.
        if (CommonFunctions.isOfflineDataExist(this))
            ((ImageView) findViewById(R.id.menu_notification_count)).setVisibility(View.VISIBLE);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        saveButton = (Button) findViewById(R.id.save);

        TextView location_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        TextView location_textview_actionbar = (TextView) findViewById(R.id.actionbar_text_in_blue);

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        // The action bar title shows the location name saved at check-in, or an empty string if
        // none was saved.
        location_textview_actionbar.setText(String.valueOf(location_name_sharedprference));
        location_textview_actionbar.setTypeface(myTypeface);
        location_textview.setTypeface(myTypeface);
        saveButton.setTypeface(myTypeface);

        ImageView back_arrow = (ImageView) findViewById(R.id.location_back_arrow);
        back_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(UpdateGeoLocation.this, LocationInformationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Created before the drawer grid and bottom bar are wired, because both click paths call
        // into it.
        menuClickOperation = new MenuClickOperation(this);
        addDrawerListenerAndItems();
        setBottomNavigationLayout();

        location_name_textview = (TextView) findViewById(R.id.location_name_textview);
        lat_textview = (TextView) findViewById(R.id.lat_textview);
        long_textview = (TextView) findViewById(R.id.long_textview);
        accurate_textview = (TextView) findViewById(R.id.location_accurate_textView);


        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        location_name_textview.setTypeface(myTypeface1);
        lat_textview.setTypeface(myTypeface1);
        long_textview.setTypeface(myTypeface1);
        accurate_textview.setTypeface(myTypeface1);
        // Holds the Geocoder used by locationListener and getLocationAddress for reverse lookups.
        geocoder = new Geocoder(this, Locale.getDefault());
        location_name = (TextView) findViewById(R.id.location_name_update);
        latitudeTextview = (TextView) findViewById(R.id.latitude);
        longitudeTextview = (TextView) findViewById(R.id.longitude);
        accurate_result = (TextView) findViewById(R.id.location_accurate_result);

        Typeface myTypeface2 = Typeface.createFromAsset(getAssets(), "OpenSans-SemiboldItalic.ttf");
        location_name.setTypeface(myTypeface2);
        latitudeTextview.setTypeface(myTypeface2);
        longitudeTextview.setTypeface(myTypeface2);
        accurate_result.setTypeface(myTypeface2);

        Log.e("texttostring..", location_name.getText().toString());
        Log.e("aftertexttostring..", location_name.getText().toString());

        // The button is disabled at once to block double submits. Every failure path re-enables
        // it. A successful save leaves it disabled while the success dialog leads off this screen.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.setEnabled(false);

                if (NetworkHandler.isNetworkToggleOn(UpdateGeoLocation.this)) {

                    String text = location_name.getText().toString();
                    // An empty address means no geocoding result has reached the field yet. Saving
                    // is refused rather than sending a blank address.
                    if (text.equals("")) {
                        saveButton.setEnabled(true);
                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateGeoLocation.this);
                        builder.setMessage("Not getting  Current Location Address from Geocoder.Please Try again later.").setCancelable(
                                false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alart = builder.create();
                        alart.show();
                        alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        updateGeoLocation();
                    }
                } else {
                    saveButton.setEnabled(true);
                    // Any progress dialog still showing is closed before the offline warning, so
                    // the two never appear together.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateGeoLocation.this);
                    builder.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alart = builder.create();
                    alart.show();
                    alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // Starts the chain of stored general notifications, showing them one dialog at a time.
        NotificationDialog();

        Button sync = (Button) findViewById(R.id.footer_sync_items);
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                // The connection check and the speed check run independently. With no connection,
                // both alerts can appear in a row, and downloading starts only when the connection
                // counts as fast.
                if (!Singleton.checkConnection(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateGeoLocation.this);
                    builder.setMessage("No Internet Connection for Downloading content").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alart = builder.create();
                    alart.show();
                    alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateGeoLocation.this);
                    builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alart = builder.create();
                    alart.show();
                    alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else if (progressDialog == null) {
                    {
                        progressDialog = new ProgressDialog(UpdateGeoLocation.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);

                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                        // The dialog gets no listener here. The button's view listener set below
                        // takes over its click, so that handler must dismiss the dialog and clear
                        // the field itself.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        Button b = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // Fires each Singleton download in turn. Closing the dialog only hides it,
                        // and the downloads keep running in the background.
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

                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
     * Keeps the right-hand drawer in front of the map while it slides or opens, and fills its grid
     * with menu icons that depend on the client.
     */
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Bringing the drawer to the front and requesting layout on every slide step keeps
                // it drawn above the other children of the DrawerLayout.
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

        NavigationView v = (NavigationView) findViewById(R.id.nav_view2);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        // Record-sale clients get 14 icons, with record_transpo_sale at index 8; everyone else
        // gets 13. Each list has its own click mapper, because positions after index 7 differ by
        // one between the two layouts.
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {
            gridArray = new Integer[]{R.drawable.dashboard,
                    R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.record_transpo_sale,
                    R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridview.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    menuClickOperation.clickItemForPerticularUsers(position);

                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard,
                    R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridview.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);

                }
            });
        }


    }

    /**
     * Sets up the bottom navigation bar with the Locations tab highlighted. Every tab sends its
     * click to onClick(View), which dispatches on the view id.
     */
    private void setBottomNavigationLayout() {
        LinearLayout locationLayout = (LinearLayout) findViewById(R.id.linear1);
        locationLayout.setOnClickListener(this);
        // The Locations tab gets the darker background because this screen belongs to that
        // section.
        locationLayout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_LOCATION", "");

        LinearLayout calenderButton = (LinearLayout) findViewById(R.id.linear2);
        calenderButton.setOnClickListener(this);

        LinearLayout taskButton = (LinearLayout) findViewById(R.id.linear3);
        taskButton.setOnClickListener(this);

        LinearLayout contentButton = (LinearLayout) findViewById(R.id.linear4);
        contentButton.setOnClickListener(this);

        LinearLayout productButton = (LinearLayout) findViewById(R.id.linear5);
        productButton.setOnClickListener(this);

        LinearLayout notificationButton = (LinearLayout) findViewById(R.id.linear6);
        notificationButton.setOnClickListener(this);
        LinearLayout bottomFormsButton = (LinearLayout) findViewById(R.id.bottom_form_layout);
        bottomFormsButton.setOnClickListener(this);
        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);

        bottom_notification_name.setTypeface(tf);
        bottom_sales_name.setTypeface(tf);
        bottom_content_name.setTypeface(tf);
        bottom_task_name.setTypeface(tf);
        bottom_calendar_name.setTypeface(tf);
        bottom_location_name.setTypeface(tf);
    }

    /**
     * Must run after setContentView. The toggle icon fields it fills are used later by
     * networkAvailable and networkUnavailable.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * State for the notification chain. nids holds the queued ids, id is the index of the next one
     * to show, and loop_id holds the last id processed.
     */
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<Integer> nids = new ArrayList<>();
    int id = 0;
    int loop_id;

    /**
     * Clears every status-bar notification, queues the ids of the stored general notifications,
     * and opens the first. With ids [7, 9], dialog 7 opens and id becomes 1. Pressing OK marks 7
     * and opens 9, and id becomes 2. The next OK marks 9 and stops, because 2 > 2 is false.
     */
    private void NotificationDialog() {
        android.app.NotificationManager manager = (android.app.NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        manager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        // nids only grows, so this method assumes it is called once per activity instance, as
        // onCreate does.
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            int notification_id = notificationDataObjectArrayList.get(i).getNotification_id();
            nids.add(notification_id);
        }
        if (nids.size() > 0) {
            notificationDialog(nids.get(id));
        }

    }

    LinearLayout accountbalance_layout,
            promotion_layout, general_layout;

    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview, customer_in_promo_textview, comments_in_promo_textview, group_textview, start_date_textview,
            end_date_textview, pos_required_textview, promotion_textview, working_time_textview, general_textview;
    Button ok_button;

    /**
     * Builds a fresh dialog for one notification id. All three sections start hidden and are
     * revealed by type: "General", "Promotion", and anything else as an account balance. Several
     * rows for the same id can reveal more than one section.
     */
    public void notificationDialog(final int inner_id) {
        myDialog = new Dialog(this);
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

        for (int j = 0; j < checkingNotificationArray.size(); j++) {
            loop_id = checkingNotificationArray.get(j).getNotification_id();
            if (checkingNotificationArray.get(j).getNotification_type().equals("General")) {

                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(j).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));

            } else if (checkingNotificationArray.get(j).getNotification_type().equals("Promotion")) {

                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(j).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(j).getGroup()));
                // substring(0, 10) keeps the leading yyyy-MM-dd part of a longer timestamp. It
                // needs a string of at least ten characters.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(j).getPos_required()));

            } else {

                accountbalance_layout.setVisibility(View.VISIBLE);

                // Row index 0 is the currency symbol and index 1 the tax percentage. With no row,
                // the "R" and "0" defaults stay in place.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if(currencyArray.size()>0){
                    currency_symbol=currencyArray.get(0);
                    tax_percentage=currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(j).getInvoice_number()));
                // The symbol is prefixed without a space, so "R" and "150.00" are shown as
                // "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(j).getAmount_outstanding()));
            }
        }
        // Advanced before the OK listener exists, so a click reads the index of the next queued
        // notification, not this one.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Marks this notification's status as "0" in the local table only once the user
                // acknowledges it.
                notificationmodel.update_by_status(inner_id, "0");
                // notificationDataObjectArrayList and nids have the same length, because nids was
                // built from that list once.
                if (notificationDataObjectArrayList.size() > id) {

                    notificationDialog(nids.get(id));
                }

            }
        });
        myDialog.show();
    }


    /**
     * Fetches the user's stored coordinates from Kget_addlatlan. It reverse-geocodes each entry of
     * the "Response" array into location_name, so with several entries the last one that succeeds
     * stays in the field.
     */
    public void getLocationAddress() {
        if (NetworkHandler.isNetworkToggleOn(this)) {
            StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_addlatlan,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String responseObject) {
                            System.out.println(responseObject);

                            Log.e("getaddlatlan:", responseObject);
                            try {
                                JSONObject rootObject = new JSONObject(responseObject);
                                Log.e("rootObject... ", "" + rootObject);


                                JSONArray res = rootObject.getJSONArray("Response");
                                Log.e("Record_sales11...", "" + res);

                                for (int i = 0; i < res.length(); i++) {
                                    JSONObject locationObject = res.getJSONObject(i);

                                    // The server sends coordinates as strings under "lat" and
                                    // "lan", and they are parsed to double here.
                                    double lat = Double.parseDouble(locationObject.getString("lat"));
                                    double lan = Double.parseDouble(locationObject.getString("lan"));
                                    Log.e("Record_sales1...", "" + lat + "lat..." + "ln" + lan);
                                    try {
                                        addresses = geocoder.getFromLocation(lat, lan, 1); // 1 = maximum number of results

                                        // An empty geocoder list makes get(0) throw, which lands
                                        // in the catch below just like a geocoder I/O failure.
                                        locationAddress = addresses.get(0).getAddressLine(0);

                                        Log.e("addressLiss...", ".." + locationAddress);
                                        location_name.setText(locationAddress);

                                    } catch (Exception e) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                        // Non-zero coordinates count as a recorded position. The
                                        // alert then sends the user back to
                                        // LocationInformationActivity, while a 0.0 value only
                                        // reports "Unable to get address".
                                        if (lat != 0.0 && lan != 0.0) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(UpdateGeoLocation.this);
                                            builder.setMessage("We have recorded the Geo Location correctly, however the address line may not show perfectly. Please adjust the address line if you want to.").setCancelable(
                                                    false).setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {

                                                            Intent intent = new Intent(UpdateGeoLocation.this, LocationInformationActivity.class);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    });
                                            AlertDialog alart = builder.create();
                                            alart.show();
                                            alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(UpdateGeoLocation.this);
                                            builder.setMessage("Unable to get address").setCancelable(
                                                    false).setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    });
                                            AlertDialog alart = builder.create();
                                            alart.show();
                                            alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                        }
                                    }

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
                public void onErrorResponse(VolleyError volleyError) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // user_id is read when Volley builds the request body, not when the request
                    // object is created.
                    params.put("user_id", String.valueOf(user_id));


                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(request);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You are in offline mode. Please go to online mode.").setCancelable(
                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alart = builder.create();
            alart.show();
            alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Sends the current coordinates and address for the checked-in location to KupdateLocation.
     * The shared progress dialog is opened first, and the request is then queued on
     * ApplicationController.
     */
    public void updateGeoLocation() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCancelable(false);

        }
        // Listener fixes take priority over the GPSTracker start values only when both are
        // non-zero. A fix lying exactly on the equator or the prime meridian is therefore treated
        // as no fix.
        if (curr_latitude != 0 && curr_longitude != 0) {
            latitude = curr_latitude;
            longitude = curr_longitude;
        }
        StringRequest request = new StringRequest(Request.Method.POST, Constants.KupdateLocation, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseObject) {
                System.out.println(responseObject);

                Log.e("Response:", responseObject);
                try {

                    JSONObject respObject = new JSONObject(responseObject);
                    // getString throws JSONException when the status key is missing, which the
                    // catch below handles by re-enabling Save.
                    String status = respObject.getString(Constants.RESPONSE_STATUS);

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    // Only "fail", in any letter case, counts as failure. Any other status string
                    // is reported as success.
                    if (status.equalsIgnoreCase("fail")) {

                        saveButton.setEnabled(true);
                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateGeoLocation.this);
                        builder.setMessage("Fail to Update!").setCancelable(
                                false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alart = builder.create();
                        alart.show();
                        alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateGeoLocation.this);
                        builder.setMessage("Geo Location Updated Successfully!").setCancelable(
                                false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        // After a successful save the screen is replaced by
                                        // LocationInformationActivity, so Save is never re-enabled
                                        // on this path.
                                        Intent i = new Intent(getApplicationContext(), LocationInformationActivity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                        AlertDialog alart = builder.create();
                        alart.show();
                        alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    saveButton.setEnabled(true);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                saveButton.setEnabled(true);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                VolleyLog.e("Error.Response", volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> gsonParams = new HashMap<String, String>();
                gsonParams.put("user_id", String.valueOf(user_id));
                gsonParams.put("lat", String.valueOf(latitude));
                gsonParams.put("long", String.valueOf(longitude));
                gsonParams.put("address", String.valueOf(location_name.getText().toString()));
                gsonParams.put("location_id", String.valueOf(location_id_sharedprefernce));

                return gsonParams;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Back always opens LocationInformationActivity and finishes this screen, instead of returning
     * to whatever activity lies below it in the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Turns on the map's my-location layer and subscribes locationListener to every enabled
     * provider. It does nothing without fine or coarse location permission. It is called again
     * from onResume, onPause (only if resumed), and onLowMemory.
     */
    private void setUpMap() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);


        // isProviderEnabled can throw on some devices. The exception is swallowed, leaving the
        // flag at its previous value.
        try {
            gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (gps_enabled) {
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A minimum time of 0 ms and distance of 0 m deliver every fix. Registering the same
            // listener again replaces its earlier request for that provider instead of adding one.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, locationListener);
        }
        // Both providers feed the same listener. isBetterLocation decides which of their fixes is
        // kept as currentBestLocation.
        if (network_enabled) {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, locationListener);
        }
    }

    /**
     * Dialog button handler: the positive button opens the system location settings, and neutral
     * or negative does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case Dialog.BUTTON_NEUTRAL:
                break;
            case Dialog.BUTTON_NEGATIVE:

                break;
            case Dialog.BUTTON_POSITIVE:
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                break;
        }

    }

    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 0; // Distance in meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 30000; // Time in milliseconds
    private static final int ONE_MINUTE = 1000 * 60;

    /**
     * Restores map and location work stopped in onPause. locationListener is registered again
     * through GPSUtils, the tracker service is restarted, and GPSTracker resumes its own updates.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The map fragment has to see the resume before getMapAsync so that the map view is
        // running again.
        mMapView.onResume();
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                mIsRunning = true;
                setUpMap();
                mMapView.onResume();
            }
        });
        GPSUtils.resumeLocationUpdates(locManager, locationListener);
        GPSUtils.startGPSTrackerService(this);
        if (gps != null)
            gps.resumeLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // This callback can run after onPause, so map setup runs only if the activity has been
        // resumed again by then.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                mIsRunning = false;
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    setUpMap();
                    mMapView.onResume();
                }
            }
        });

        // Without either permission setUpMap registered nothing, so the removal steps below are
        // skipped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Stop the listener when the activity is paused
        GPSUtils.removeLocationUpdates(locManager, locationListener);
        GPSUtils.stopGPSTrackerService(this);
        if (gps != null)
            gps.pauseLocationUpdates();
    }

    /**
     * Called for every fix from each subscribed provider. It records the coordinates, posts them
     * with getlatlong, and centres the map at zoom 15. On the first fix it geocodes the address;
     * then it updates the accuracy display.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // These fields are read by updateGeoLocation, so Save always sends the most recent fix
            // rather than currentBestLocation.
            curr_latitude = location.getLatitude();
            curr_longitude = location.getLongitude();

            Log.e("latlong..", location.getLatitude() + ".." + location.getLongitude());


            getlatlong(location.getLatitude(), location.getLongitude());
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // googleMap is already set here, because the map callback assigns it before setUpMap
            // registers this listener.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
            if (location != null && !isAddressReturned) {

                // The flag is set before the lookup, so a failed or empty lookup is not retried on
                // later fixes.
                isAddressReturned = true;
                try {
                    // Geocoder.getFromLocation blocks while it resolves the address, and this runs
                    // on the thread that delivers location callbacks.
                    addresses = geocoder.getFromLocation(curr_latitude, curr_longitude, 1); // 1 = maximum number of results

                    // Geocoder can return an empty list; the address field then keeps its text.
                    if (addresses != null && !addresses.isEmpty()) {
                        locationAddress = addresses.get(0).getAddressLine(0);

                        Log.e("addressLiss...", ".." + locationAddress);
                        location_name.setText(locationAddress);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The first fix ends the wait. Clearing the field leaves later fixes nothing to
            // dismiss.
            if (progressDialog1 != null && progressDialog1.isShowing()) {
                progressDialog1.dismiss();
                progressDialog1 = null;
            }
            makeUseOfNewLocation(location);
            if (currentBestLocation == null) {
                currentBestLocation = location;
            }
            latitudeTextview.setText(String.valueOf(curr_latitude));
            longitudeTextview.setText(String.valueOf(curr_longitude));
            // The accuracy value is in metres. For example, 12.5 is shown as "Accurate to 12.5m".
            accurate_result.setText("Accurate to " + String.valueOf(location.getAccuracy() + "m"));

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
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mIsRunning = false;
        // This permission check returns before every remaining teardown step when neither
        // permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        GPSUtils.removeLocationUpdates(locManager, locationListener);
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        GPSUtils.stopGPSTrackerService(this);
        if (gps != null)
            gps.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
        setUpMap();
    }


    /**
     * Replaces currentBestLocation only when isBetterLocation accepts the new fix.
     */
    public void makeUseOfNewLocation(Location location) {

        if (isBetterLocation(location, currentBestLocation)) {
            currentBestLocation = location;
        }
    }

    /**
     * Decides whether a new fix should replace the kept one. A time gap of more than a minute
     * settles it at once. Otherwise the fix is judged by accuracy, age and provider, in that
     * order.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        final long timeDelta = location.getTime() - currentBestLocation.getTime();
        // ONE_MINUTE is 1000 * 60 = 60,000 ms. A fix taken 61 seconds after the kept one wins
        // here, whatever its accuracy.
        final boolean isSignificantlyNewer = timeDelta > ONE_MINUTE;
        final boolean isSignificantlyOlder = timeDelta < -ONE_MINUTE;
        final boolean isNewer = timeDelta > 0;

        // A significantly newer fix wins, a significantly older one loses
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        // For example, a new fix of 250 m against a kept fix of 20 m gives a delta of 230, which
        // is above 200, so that newer fix is rejected even from the same provider.
        final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        final boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Compares provider names safely when either is null; two null names count as the same
     * provider.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * Logs the user out on the server. On any status other than "fail", it clears local tables,
     * resets the Singleton counters, wipes both preference files, and opens MainActivity,
     * finishing this screen.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            StringRequest request = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
                @Override
                public void onResponse(String responseObject) {
                    System.out.println(responseObject);

                    Log.e("Response:", responseObject);
                    try {

                        JSONObject respObject = new JSONObject(responseObject);
                        String status = respObject.getString(Constants.RESPONSE_STATUS);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        if (status.equalsIgnoreCase("fail")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(UpdateGeoLocation.this);
                            builder.setMessage("Failed to Logout").setCancelable(
                                    false).setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alart = builder.create();
                            alart.show();
                            alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {
                            // Database tables are cleared before the preference files, while this
                            // activity still holds its models.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            // Resets the Singleton's count and main discount so the next login
                            // starts from zero.
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;

                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences sharedPref = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor preference = sharedPref.edit();
                            // clear() followed by commit() writes the empty preferences
                            // synchronously, so MainActivity sees no stored user.
                            preference.clear();
                            preference.commit();


                            SharedPreferences sharedPref1 = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor preference1 = sharedPref1.edit();
                            preference1.clear();
                            preference1.commit();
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
                public void onErrorResponse(VolleyError volleyError) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    VolleyLog.e("Error.Response", volleyError.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> AUparams = new HashMap<String, String>();
                    AUparams.put("user_id", String.valueOf(user_id));

                    return AUparams;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(request);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(
                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alart = builder.create();
            alart.show();
            alart.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Requests the sales dashboard value for client_id and stores the returned "salesdashboard"
     * string under "sale" in the PREFS_NAME preferences. Its dialog offers a Cancel button that
     * has no listener.
     */
    public void salesDash() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
            // The button is read after show(), when the dialog has already created its views.
            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
        StringRequest request = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {

            @Override
            public void onResponse(String responseObject) {
                System.out.println(responseObject);

                Log.e("salesdashboard:", responseObject);
                try {

                    JSONObject respObject = new JSONObject(responseObject);
                    String status = respObject.getString(Constants.RESPONSE_STATUS);

                    // getString throws if "salesdashboard" is missing. In that case nothing is
                    // stored and the catch closes the dialog.
                    String sale = respObject.getString("salesdashboard");
                    editor.putString("sale", sale);
                    editor.commit();
                    Log.e("salevalue ", sale);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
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
            public void onErrorResponse(VolleyError volleyError) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // A network error is reported to the user, while a malformed reply is only logged.
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateGeoLocation.this);
                builder.setMessage("Could not connect to server. This is likely due to weak internet connection").setCancelable(
                        false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                VolleyLog.e("Error.Response", volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));


                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);

    }

    /**
     * Posts one fix to Kadd_latlan when the network toggle is on, and does nothing when it is off.
     * It is called for every fix that locationListener receives.
     */
    public void getlatlong(final double latitude, final double longitude) {
        if (NetworkHandler.isNetworkToggleOn(this)) {
            StringRequest request = new StringRequest(Request.Method.POST, Constants.Kadd_latlan, new Response.Listener<String>() {
                @Override
                public void onResponse(String responseObject) {
                    System.out.println(responseObject);

                    Log.e("updatelatlan:", responseObject);
                    try {

                        JSONObject respObject = new JSONObject(responseObject);
                        String status = respObject.getString(Constants.RESPONSE_STATUS);

                        // These handlers also dismiss and clear the shared progressDialog. A reply
                        // here can close the dialog opened by another request still in flight,
                        // such as the save in updateGeoLocation.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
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
                public void onErrorResponse(VolleyError volleyError) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> gsonParams = new HashMap<String, String>();
                    // Sends the coordinates captured when the call was made, not the
                    // curr_latitude/curr_longitude fields, which may have changed since.
                    gsonParams.put("lat", String.valueOf(latitude));
                    gsonParams.put("lan", String.valueOf(longitude));
                    gsonParams.put("user_id", String.valueOf(user_id));
                    return gsonParams;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(request);
        }
    }

    @Override
    public void networkAvailable() {
        Context context = getApplicationContext();
        NetworkHandler.setToggleStateByNetwork(context);
        String toggleSetBy = NetworkHandler.getToggleSettingBy(context);
        if (toggleSetBy.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // For example, going offline then online shows one alert and sets the flag. Further
            // "available" broadcasts stay silent until networkUnavailable clears it again.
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
        Context context = getApplicationContext();
        NetworkHandler.setToggleStateByNetwork(context);
        String toggleSetBy = NetworkHandler.getToggleSettingBy(context);
        if (toggleSetBy.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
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

}
