/*
 * Lets the user pick a location on a map and submit a filled-in form linked to it. onCreate takes
 * the question-to-answer map and form id from the launching Intent. It builds the drawer, the
 * bottom bar and a chain of notification dialogs, then asks the map fragment for its GoogleMap.
 * setUpMap registers locationListener, and the first position it receives makes getAllLocations
 * fetch locations for the search box and place check-in markers. Choosing a marker or a search
 * result stores the location id and shows a submit button; that button either runs
 * ImageGalleryTask to POST the answers or, on a slow network, saves them to the sync tables. All
 * of these paths share one progressDialog: it is created only while null, and callbacks dismiss it
 * and reset it to null so the next caller can create a new one.
 */
package com.ixnorex.georep.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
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
import com.ixnorex.georep.geo_rep_applevel.ServiceHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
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
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormMapActivity extends AppCompatActivity implements GoogleMap.OnMarkerClickListener, View.OnClickListener {

    /**
     * Static, and assigned only in salesDash, to the neutral button of the progress dialog; the
     * other methods use a local variable of the same name instead.
     */
    static Button dialogButton;
    /**
     * Sections of the notification dialog; notificationDialog looks them up again for each new
     * dialog, hides all three, then shows the one that matches the notification type.
     */
    LinearLayout general_layout, promotion_layout, accountbalance_layout, map_below_layout;
    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview, working_time_textview, promotion_textview;
    TextView customer_in_promo_textview, comments_in_promo_textview, group_textview, start_date_textview, end_date_textview, pos_required_textview, general_textview;
    TextView black_action_bar_textview, maptext;
    /**
     * check_in_out is the submit button, shown only after a location has been chosen; ok_button
     * closes the current notification dialog and moves on to the next one.
     */
    Button ok_button, check_in_out;
    ImageButton refresh;
    /**
     * The one progress dialog shared by the whole screen; null means none is showing, and every
     * creator checks for null first so a second dialog is never stacked on top.
     */
    ProgressDialog progressDialog;
    //Variable declaration for applying marked
    private LocationManager locManager;
    /**
     * Current position, 0.0 until GPSTracker or locationListener supplies one; setUpMap skips
     * centring and the ring circle while either coordinate is still 0.0.
     */
    double longitude = 0.0;
    double latitude = 0.0;
    Location location;
    /**
     * Set in setUpMap from the LocationManager; if the provider check throws, the exception is
     * swallowed and the flag keeps its previous value.
     */
    private boolean network_enabled = false, gps_enabled = false;
    private GoogleMap googleMap;
    String ringfrence = "";
    private Marker myMarker;
    //Map Object Latitude,Longitude and Location Name
    MapDataObject mapObject;
    //Map array list for passing values in list
    ArrayList<MapDataObject> map = new ArrayList<>();
    /**
     * Entries from the response's "checkinloc" array; only these get map markers when a response
     * arrives.
     */
    ArrayList<MapDataObject> check_in = new ArrayList<>();
    /**
     * Links each marker this class places to its location data, so the click handler and
     * MarkerInfoWindowAdapter can find the name, address and id.
     */
    HashMap<Marker, MapDataObject> mMarkersHashMap = new HashMap<Marker, MapDataObject>();
    /**
     * While false, setUpMap centres the camera, draws the ring and installs the plain marker-click
     * listener.
     */
    boolean refreshclick = false;
    private MenuClickOperation menuClickOperation;
    DrawerLayout drawer;
    //added for search button
    AutoCompleteTextView actionbar_search_autocomplete;
    Context mContext;
    /**
     * Assigned the same list object as map in getAllLocations, so a search position selects from
     * the same entries the adapter was built over.
     */
    ArrayList<MapDataObject> location_search_array = new ArrayList<>();
    Dialog myDialog;
    SharedPreferences settings;
    /**
     * Drawable ids for the drawer grid; the order matters because MenuClickOperation gets only the
     * tapped position.
     */
    Integer[] gridArray;
    /**
     * Defaults that stay in place when ProductUpdateTimeModel has no stored date and time.
     */
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    ProductUpdateTimeModel productupdateModel;
    //For Compulsion
    CompulsoryTaskModel compulsoryTaskModel;
    //For currency model
    CurrencyModel currencyModel;
    //For Table
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    /**
     * The symbol "R" and tax "0" are defaults that account-balance notifications replace when
     * CurrencyModel returns data for the client.
     */
    ArrayList<String> currencyArray = new ArrayList<>();
    String currency_symbol = "R";
    String tax_percentage = "0";
    /**
     * Index into nids of the notification to show next; notificationDialog increments it every
     * time it builds a dialog.
     */
    int id = 0;
    //Compare for checking the dates
    Date currentDate, updateDate, updateTime, currentTime;
    //Getting current location
    GPSTracker gps;
    /**
     * location_id_sharedprefernce holds the location chosen through the search box and is used
     * only by the offline save; online submission reads Singleton.tasksubmissionlocationid
     * instead.
     */
    int user_id, location_id, client_id, location_id_sharedprefernce;
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    //For Cart Module
    CartModel cart_model;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    SupportMapFragment mMapView;
    Toolbar toolbar;
    MapAndCartLocationsModel model;
    NotificationModel notificationmodel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    /**
     * ring_reference_distance is the radius in metres of the circle drawn around the user, taken
     * from preferences and 0 when the key is absent.
     */
    int loop_id, ring_reference_distance;
    ArrayList<NotificationDataObject> checkingNotificationArray, mainArray;
    String result, SaleV;
    /**
     * Comes from the launching Intent and defaults to 0; it goes with both the online submission
     * and the offline sync rows.
     */
    int form_id;
    String val, value;
    StoreFormAnswersModel storeFormAnswersModel;
    /**
     * Question id to answer, from the Intent extra "map"; the launching screen must supply it
     * because both submission paths iterate its keys.
     */
    HashMap<Integer, String> hashMap;

    String check_in_time, check_out_time;
    String ringfence;
    /**
     * ring and distanceInMeters are declared here but are not read by any method in this class.
     */
    float ring;
    float distanceInMeters;
    //start googlemaplistener
    public LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (getlocationboolean) {
                getAllLocations();
                getlocationboolean = false;
            }
        }

        // Status and provider on/off events are ignored; only position changes are acted on.
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        public void onProviderEnabled(String provider) {

        }

        public void onProviderDisabled(String provider) {

        }
    };
    LinearLayout bottom_location_linear_layout, bottomlocationlayout;
    SharedPreferences.Editor editor;
    /**
     * Notification ids in the order NotificationDialog collected them; notificationDialog walks
     * through them using id.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    /**
     * Cleared after the first location update so that getAllLocations is not called again for each
     * later update.
     */
    boolean getlocationboolean = true;

    /**
     * Sets up this screen. GPS and permission handling come first, then the Intent extras, then
     * the views. The map callback and the sync footer listener both run after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_map_layout);
        AppController.getInstance().setApplicationActivity(FormMapActivity.this);
        // Reads "key" from the PREFS_NAME store and writes it back under "key1"; if "key" is
        // missing, the string "not defined" is what gets written.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        editor.putString("key1", val);
        editor.commit();
        mContext = this;
        cart_model = new CartModel(getApplicationContext());
        notificationmodel = new NotificationModel(FormMapActivity.this);
        storeFormAnswersModel = new StoreFormAnswersModel(FormMapActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(FormMapActivity.this);
        currencyModel = new CurrencyModel(FormMapActivity.this);
        mapAndCartLocationsModel = new MapAndCartLocationsModel(FormMapActivity.this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(FormMapActivity.this);
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        productupdateModel = new ProductUpdateTimeModel(this);
        // When the list is not empty, index 0 is taken as the update date and index 1 as the
        // update time, so a non-empty result must hold at least two entries.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // App-wide store written at login; user and client ids default to 0 when missing.
        final SharedPreferences sharedpreferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);

        //getting the preference values
        user_id = sharedpreferences.getInt("id", 0);
        client_id = sharedpreferences.getInt("client_id", 0);

        // Module settings are read as strings with "" as the fallback; none of them are used later
        // in this class.
        adminLocations = sharedpreferences.getString("locations", "");
        adminCalendar = sharedpreferences.getString("calendar", "");
        adminTasks = sharedpreferences.getString("tasks", "");
        adminForms = sharedpreferences.getString("forms", "");
        adminContent_library = sharedpreferences.getString("content_library", "");
        adminWeb_links = sharedpreferences.getString("web_links", "");
        adminSales = sharedpreferences.getString("sales", "");
        adminNotifications = sharedpreferences.getString("notifications", "");
        ring_reference_distance = sharedpreferences.getInt("ring_reference_distance", 0);
        client_id = sharedpreferences.getInt("client_id", 0);
        //For getting current time and date

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat(
                "HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dateFormat.format(date);
        currenttimeString = timeFormat.format(date);

        // These formatters use the device zone to turn the stored strings back into Date objects;
        // a ParseException is only printed and leaves the remaining fields null.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd");
        SimpleDateFormat timeFormat1 = new SimpleDateFormat(
                "HH:mm:ss");
        try {
            currentDate = dateFormat1.parse(currentDateString);
            updateDate = dateFormat1.parse(update_dateString);
            updateTime = timeFormat1.parse(updatetimeString);
            currentTime = timeFormat1.parse(currenttimeString);
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {

            e.printStackTrace();

        }
        // A permission request is made only when neither fine nor coarse location is granted; the
        // answer comes back in onRequestPermissionsResult under request code 1. Otherwise
        // GPSTracker is built straight away and its coordinates seed latitude and longitude.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FormMapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            Toast.makeText(mContext, "You need have granted permission", Toast.LENGTH_SHORT).show();
            gps = new GPSTracker(mContext, FormMapActivity.this);
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                gps.showSettingsAlert();

            }
        }
        // The tracker service is started whatever the outcome of the permission check above.
        this.startService(new Intent(FormMapActivity.this, GPSTracker.class));

        Intent i = getIntent();
        hashMap = (HashMap<Integer, String>) i.getSerializableExtra("map");
        form_id = i.getIntExtra("form_id", 0);

        mServiceHandler = new ServiceHandler();
        //it here for initializing action bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle's own indicator is turned off; the drawer opens from the right through the
        // menuRight view below.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        // Toggles the right-hand drawer: it closes if open and opens otherwise.
        findViewById(R.id.menuRight).setOnClickListener(new View.OnClickListener() {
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
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(FormMapActivity.this);
        ordersModel = new OrdersModel(FormMapActivity.this);
        addLocationSyncModel = new AddLocationSyncModel(FormMapActivity.this);
        calanderSyncModel = new CalanderSyncModel(FormMapActivity.this);
        int task_row = taskSyncSubmissionTable.getRowCountInTask();
        int order_row = ordersModel.getRowCountInOrder();
        int add_location_row = addLocationSyncModel.getRowCountInAddLocation();
        int calendar_row = calanderSyncModel.getRowCountInLocationVisit();
        //For record sales
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(FormMapActivity.this);
        int record_sales_row = recordSaleSyncSubmissionTable.getRowCountInRecordSales();
        // Shows the small badge on the menu when CommonFunctions reports stored offline data still
        // waiting to be synced.
        boolean msg = CommonFunctions.isOfflineDataExist(FormMapActivity.this);
        if (msg) {
            ((ImageView) findViewById(R.id.menu_notification_count)).setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);

            }
        });
        // Gets the MapView from the XML layout and creates it
        mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);

        // Runs once the map is ready: stores it, calls setUpMap, and shows a "Please Wait" dialog
        // that the getAllLocations callbacks dismiss. onResume registers the same callback, and
        // the null check keeps the two from showing two dialogs.
        mMapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                setUpMap();
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(FormMapActivity.this);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    // The neutral button is added with a null listener and fetched only after
                    // show(), because AlertDialog buttons exist only then. The listener set on the
                    // button replaces the default one, so the code dismisses and nulls the dialog
                    // itself.
                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                    progressDialog.show();
                    Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
                mMapView.onResume();
            }
        });
        maptext = (TextView) findViewById(R.id.maptext);
        // Prompt text that searchedLocations and onMarkerClick hide once a location has been
        // picked.
        maptext.setText("Please select a location to link this form submission to and then submit.");
        ImageView loc_image = (ImageView) findViewById(R.id.location_image);
        loc_image.setVisibility(View.VISIBLE);
        black_action_bar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_action_bar_textview.setVisibility(View.VISIBLE);
        black_action_bar_textview.setText("Locations");
        Typeface normal_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        black_action_bar_textview.setTypeface(normal_typeface);
        actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        actionbar_search_autocomplete.setVisibility(View.VISIBLE);
        Typeface normal_typeface_autocompletetxt = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        actionbar_search_autocomplete.setTypeface(normal_typeface_autocompletetxt);
        // Finds the same view as the maptext field and only sets its typeface.
        TextView maptext = (TextView) findViewById(R.id.maptext);
        Typeface maptext_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        maptext.setTypeface(maptext_typeface);
        menuClickOperation = new MenuClickOperation(this);
        // The drawer grid, the bottom bar and then the notification dialogs are built after all
        // views above exist, because each of them looks up views in this layout.
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        NotificationDialog();
        // Sync footer. The no-connection alert does not end the handler; the speed check below
        // still runs. On a fast link, and only when no progress dialog is already up, it starts
        // the whole batch of Singleton downloads behind a dialog whose Ok button just closes it.
        findViewById(R.id.footer_sync_items).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                if (Singleton.checkConnection(mContext)) {
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // BUTTON1 is the positive button; it is recoloured after show() because the
                    // button exists only once the dialog is showing.
                    final Button okBT = alert.getButton(DialogInterface.BUTTON1);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
                if (NetworkConnectivity.isConnectedFast(mContext)) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(FormMapActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background." + "Please click Ok to Cancel " + "Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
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
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        });
                    }

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON1);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            }
        });
    }

    /**
     * Keeps the drawer above the map while it slides or opens, and fills the drawer grid with one
     * of two icon sets depending on the client.
     */
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // bringChildToFront changes the drawing order, and requestLayout makes the
                        // layout pick up that new order.
                        drawer.bringChildToFront(drawerView);
                        drawer.requestLayout();
                    }

                    @Override
                    public void onDrawerOpened(@NonNull View drawerView) {
                        drawer.bringChildToFront(drawerView);
                        drawer.requestLayout();
                    }

                    @Override
                    public void onDrawerClosed(@NonNull View drawerView) {

                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }
                }
        );
        NavigationView navigationView2 = (NavigationView) findViewById(R.id.nav_view2);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        // Clients chosen for record sales get 14 icons including record_transpo_sale; all others
        // get 13. Each set has its own click method, because the same position means a different
        // item in each list.
        boolean locationPointer = CommonFunctions.isSelectedClientForRecordSale(client_id);
        if (locationPointer == true) {
            gridArray = new Integer[]{
                    R.drawable.dashboard,
                    R.drawable.locations,
                    R.drawable.add_location,
                    R.drawable.calender,
                    R.drawable.tasks,
                    R.drawable.forms,
                    R.drawable.duplicatecontent,
                    R.drawable.product,
                    R.drawable.record_transpo_sale,
                    R.drawable.notifications,
                    R.drawable.weblink,
                    R.drawable.support,
                    R.drawable.sync,
                    R.drawable.logout};
            gridview.setAdapter(new SliderAdapter(FormMapActivity.this, R.layout.row_grid, gridArray));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // Passes only the position, so MenuClickOperation must expect this exact
                    // 14-item order; for example, position 8 is the record-sale icon here.
                    menuClickOperation.clickItemForPerticularUsers(i);
                }
            });
        } else {
            gridArray = new Integer[]{
                    R.drawable.dashboard,
                    R.drawable.locations,
                    R.drawable.add_location,
                    R.drawable.calender,
                    R.drawable.tasks,
                    R.drawable.forms,
                    R.drawable.duplicatecontent,
                    R.drawable.product,
                    R.drawable.notifications,
                    R.drawable.weblink,
                    R.drawable.support,
                    R.drawable.sync,
                    R.drawable.logout};
            gridview.setAdapter(new SliderAdapter(FormMapActivity.this, R.layout.row_grid, gridArray));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    menuClickOperation.clickItemForAllUsers(i);
                }
            });
        }
    }

    /**
     * Marks the location tab as selected with the darker background and routes seven bottom-bar
     * layouts to this activity's onClick.
     */
    private void setBottomNavigationLayout() {
        LinearLayout settings_layout = (LinearLayout) findViewById(R.id.linear1);
        settings_layout.setOnClickListener(this);
        settings_layout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(FormMapActivity.this, "BOTTOM_OPTION_LOCATION", "");
        LinearLayout calander_layout = (LinearLayout) findViewById(R.id.linear2);
        calander_layout.setOnClickListener(this);
        LinearLayout tasks_layout = (LinearLayout) findViewById(R.id.linear3);
        tasks_layout.setOnClickListener(this);
        LinearLayout content_layout = (LinearLayout) findViewById(R.id.linear4);
        content_layout.setOnClickListener(this);
        LinearLayout products_layout = (LinearLayout) findViewById(R.id.linear5);
        products_layout.setOnClickListener(this);
        LinearLayout notification_layout = (LinearLayout) findViewById(R.id.linear6);
        notification_layout.setOnClickListener(this);
        LinearLayout formsLayout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        formsLayout.setOnClickListener(this);
        Typeface navigation_bar_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_tasks_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calander_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);
        bottom_notification_name.setTypeface(navigation_bar_typeface);
        bottom_sales_name.setTypeface(navigation_bar_typeface);
        bottom_content_name.setTypeface(navigation_bar_typeface);
        bottom_tasks_name.setTypeface(navigation_bar_typeface);
        bottom_calander_name.setTypeface(navigation_bar_typeface);
        bottom_location_name.setTypeface(navigation_bar_typeface);
    }

    /**
     * Clears the app's status-bar notifications, collects the ids of the stored general
     * notifications in order, and shows the first one; the rest follow one by one through each
     * dialog's OK button.
     */
    private void NotificationDialog() {
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        if (nids.size() > 0) {
            // id is still 0 on this first call, so the first collected notification is shown.
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds a new dialog for one notification id. All three sections start hidden. For each
     * detail row, the type "General" or "Promotion" picks its section, and any other type is shown
     * as an account balance.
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
                // substring(0, 10) keeps just the date part of a longer timestamp string; the
                // value must be at least 10 characters long, or an exception is thrown.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // Looked up on each account-balance row; index 0 is the currency symbol and index
                // 1 the tax percentage, and the defaults stay when the list is empty.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is placed straight in front of the amount, so "R" and "150.00" give
                // "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }
        // id moves on before OK can be pressed, so the click opens the next entry. With three ids:
        // the first dialog leaves id at 1, OK shows the second (id becomes 2), OK shows the third
        // (id becomes 3), and the next OK stops because 3 > 3 is false.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // After closing the dialog, the notification's status is stored as "0" through
                // NotificationModel.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }


            }
        });
        myDialog.show();
    }

    /**
     * Links a location picked in the search box. A marker is placed and the camera zooms to level
     * 15 only when both coordinates are non-empty, but the location id and the submit button are
     * set up in every case.
     */
    private void searchedLocations(MapDataObject mM) {
        // Only place a marker when both coordinates are present
        if ((mM.getLongitude() != null) && (mM.getLatitude() != null) && (!mM.getLongitude().equals("")) && (!mM.getLatitude().equals(""))) {
            Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(mM.getLatitude()), Double.parseDouble(mM.getLongitude()))).title(mM.getLocation_name()).snippet(mM.getStreet_address() + ", " + mM.getCity() + ", " + mM.getPincode()));
            // The marker is registered before showInfoWindow, so MarkerInfoWindowAdapter can
            // already find its data.
            mMarkersHashMap.put(marker, mM);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mM.getLatitude()), Double.parseDouble(mM.getLongitude())), 15));
            marker.showInfoWindow();
        }
        // Stored in two places: the Singleton value is what ImageGalleryTask sends, and the field
        // is what the offline save below writes.
        Singleton.tasksubmissionlocationid = mM.getLocation_id();
        location_id_sharedprefernce = mM.getLocation_id();
        maptext.setVisibility(View.GONE);
        check_in_out = (Button) findViewById(R.id.check_in_out);
        check_in_out.setVisibility(View.VISIBLE);
        Typeface check_in_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        check_in_out.setTypeface(check_in_typeface);
        TextView bottom_location_name = (TextView) findViewById(R.id.location_name_bottom);
        bottom_location_name.setVisibility(View.VISIBLE);
        TextView bottom_location_address = (TextView) findViewById(R.id.check_in_address_bottom);
        bottom_location_address.setVisibility(View.VISIBLE);
        Typeface check_in_address_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        bottom_location_address.setTypeface(check_in_address_typeface);

        Typeface check_in_name_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        bottom_location_name.setTypeface(check_in_name_typeface);
        // Cut to at most 30 characters; a 45-character name shows its first 30, while Math.min
        // leaves shorter names whole.
        String trimmedLocationName = mM.getLocation_name().substring(0, Math.min(mM.getLocation_name().length(), 30));
        bottom_location_name.setText(String.valueOf(trimmedLocationName));

        String location_address = mM.getStreet_address() + ", " + mM.getCity() + ", " + mM.getPincode();
        String trimmedaddressName = location_address.substring(0, Math.min(location_address.length(), 30));
        bottom_location_address.setText(trimmedaddressName);
        // Submit. With no connection it only alerts. On a fast link it shows the progress dialog
        // and starts ImageGalleryTask. On a slow link it offers to save the submission in the sync
        // tables instead.
        check_in_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Singleton.checkConnection(getApplicationContext())) {

                    //To show alert if there is no internet connection
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
                    builder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON1);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    if (NetworkConnectivity.isConnectedFast(FormMapActivity.this)) {
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(FormMapActivity.this);
                            progressDialog.show();
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Form is being submitted");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setCancelable(false);

                        }
                        new ImageGalleryTask().execute();
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
                        builder.setMessage("NetWork Connection Slow to Task Submission.Do you want to store in Sync?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // This timestamp uses the device's default locale and zone, unlike
                                // the fixed zone used in onCreate.
                                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                TaskSubmission submissiontask = new TaskSubmission();
                                submissiontask.setTask_id(form_id);
                                submissiontask.setLocation_id(location_id_sharedprefernce);
                                submissiontask.setTask_submission_date_and_time(timeStamp);
                                TaskSyncSubmissionTable task_sync_submission_table = new TaskSyncSubmissionTable(FormMapActivity.this);
                                // The submission row is inserted first; the id read straight
                                // afterwards is put on every answer row below to tie them to this
                                // submission.
                                task_sync_submission_table.insert_task_submission(submissiontask);
                                int task_submission_id = task_sync_submission_table.getSubmissionId();
                                TaskQuestionsSyncTable task_questionstable = new TaskQuestionsSyncTable(FormMapActivity.this);
                                // One sync-question row per entry in hashMap, each carrying the
                                // form id and the location picked in the search box.
                                for (int a : hashMap.keySet()) {
                                    String question_answer = hashMap.get(a);
                                    int task_question_id = a;
                                    Question QuestionsModel_objec = new Question();
                                    QuestionsModel_objec.setTask_question_id(task_question_id);
                                    QuestionsModel_objec.setAnswer(question_answer);
                                    QuestionsModel_objec.setTask_id(form_id);
                                    QuestionsModel_objec.setTask_submission_id(task_submission_id);
                                    QuestionsModel_objec.setLocation_id(location_id_sharedprefernce);
                                    task_questionstable.insert_task_sync_question(QuestionsModel_objec);
                                }
                                // After saving offline it opens OfflineCheckInActivity and
                                // finishes, so Back does not return to this map.
                                Intent intent = new Intent(FormMapActivity.this, OfflineCheckInActivity.class);
                                startActivity(intent);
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
                        // BUTTON2 is the negative (Cancel) button and BUTTON1 the positive one;
                        // both are recoloured after show().
                        final Button okBT = alert.getButton(DialogInterface.BUTTON2);
                        okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        final Button okBT1 = alert.getButton(DialogInterface.BUTTON1);
                        okBT1.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }
        });
    }

    /**
     * Does nothing until a location permission is granted. It then enables the my-location layer
     * and, for each enabled provider, requests updates with a 0 ms interval and 0 m distance, so
     * every change reaches locationListener.
     */
    private void setUpMap() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);

        try {
            gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // The result of getLastKnownLocation is not kept; only the update request that follows has
        // an effect.
        if (gps_enabled) {
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
        if (network_enabled) {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }

        if (refreshclick == false) {
            // The camera is centred at zoom 15 and the ring of ring_reference_distance metres is
            // drawn only when a position is already known.
            if ((latitude != 0.0) && (longitude != 0.0)) {
                final LatLng center = new LatLng(latitude, longitude);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                final CircleOptions circle = new CircleOptions().center(new LatLng(latitude, longitude)).strokeColor(getResources().getColor(R.color.primary_darker_1)).radius(ring_reference_distance).strokeWidth(2);
                googleMap.addCircle(circle);
            }
            // Returning true consumes the click, so the map's default camera move does not happen;
            // getAllLocations later replaces this listener with the activity itself once check-in
            // markers exist.
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    marker.showInfoWindow();

                    return true;
                }
            });
        }
    }

    /**
     * POSTs the user id and the current coordinates to Constants.Kmap. In this class it runs only
     * from the first location update, so clat and clan hold that position.
     */
    public void getAllLocations() {

        if (!Singleton.checkConnection(getApplicationContext())) {

            //To show alert if there is no internet connection
            AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
            builder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            final Button okBT = alert.getButton(DialogInterface.BUTTON1);
            okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {

            StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kmap, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("location resp", response);
                    try {
                        JSONObject jsonObj = new JSONObject(response);

                        // A missing status key raises a JSONException, which the catch below
                        // handles by closing the dialog.
                        String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                        // The dialog is closed before branching, so both a "fail" status and a
                        // success remove it.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        if (status.equalsIgnoreCase("fail")) {
                            Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray jsonArray = jsonObj.getJSONArray("loc");
                            for (int j = 0; j < jsonArray.length(); j++) {

                                JSONObject loc_jobject = jsonArray.getJSONObject(j);
                                mapObject = new MapDataObject();
                                // location_id arrives as a string and is parsed to an int; the
                                // coordinates are read from the keys "Lat" and "Lan" and kept as
                                // strings.
                                mapObject.setLocation_id(Integer.parseInt(loc_jobject.getString("location_id")));
                                mapObject.setLocation_name(loc_jobject.getString("location_name"));
                                mapObject.setStreet_address(loc_jobject.getString("street_address"));
                                mapObject.setCity(loc_jobject.getString("city"));
                                mapObject.setState(loc_jobject.getString("state"));
                                mapObject.setCountry(loc_jobject.getString("country"));
                                mapObject.setPincode(loc_jobject.getString("pincode"));
                                mapObject.setLatitude(loc_jobject.getString("Lat"));
                                mapObject.setLongitude(loc_jobject.getString("Lan"));
                                map.add(mapObject);

                            }

                            JSONArray check_in_jsonArray = jsonObj.getJSONArray("checkinloc");


                            for (int k = 0; k < check_in_jsonArray.length(); k++) {

                                JSONObject loc_check_in_jobject = check_in_jsonArray.getJSONObject(k);
                                MapDataObject check_object = new MapDataObject();
                                check_object.setLocation_id(Integer.parseInt(loc_check_in_jobject.getString("location_id")));
                                check_object.setLocation_name(loc_check_in_jobject.getString("location_name"));
                                check_object.setStreet_address(loc_check_in_jobject.getString("street_address"));
                                check_object.setCity(loc_check_in_jobject.getString("city"));
                                check_object.setState(loc_check_in_jobject.getString("state"));
                                check_object.setCountry(loc_check_in_jobject.getString("country"));
                                check_object.setPincode(loc_check_in_jobject.getString("pincode"));
                                check_object.setLatitude(loc_check_in_jobject.getString("Lat"));
                                check_object.setLongitude(loc_check_in_jobject.getString("Lan"));
                                check_in.add(check_object);
                            }

                            // Only check-in entries get markers. The activity becomes the click
                            // listener, and the custom info window is installed, only when at
                            // least one marker is placed.
                            if (check_in.size() > 0) {
                                Log.e("size", "" + check_in.size());
                                for (MapDataObject m : check_in) {
                                    // Only place a marker when both coordinates are present
                                    if ((m.getLongitude() != null) && (m.getLatitude() != null) && (!m.getLongitude().equals("")) && (!m.getLatitude().equals(""))) {
                                        myMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(m.getLatitude()), Double.parseDouble(m.getLongitude()))));
                                        mMarkersHashMap.put(myMarker, m);
                                        googleMap.setOnMarkerClickListener(FormMapActivity.this);

                                        googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());
                                    }
                                }
                            }

                            // Both lists now refer to the same object, so the adapter and the
                            // item-click lookup read the same entries.
                            location_search_array = map;
                            final LocationSearchAdapter adapter = new LocationSearchAdapter(FormMapActivity.this, R.layout.location_search_row, location_search_array);
                            actionbar_search_autocomplete.setAdapter(adapter);
                            // A threshold of 1 shows suggestions from the first typed character.
                            actionbar_search_autocomplete.setThreshold(1);
                            actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int id, long l) {
                                    View view_focus = FormMapActivity.this.getCurrentFocus();
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // Hides the keyboard using the window token of the view that
                                    // currently has focus, then links the chosen location.
                                    imm.hideSoftInputFromWindow(view_focus.getWindowToken(), 0);
                                    MapDataObject mM = location_search_array.get(id);
                                    searchedLocations(mM);
                                }
                            });
                            actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int start, int after, int count) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // Each edit re-runs the adapter's filter on the full text
                                    // typed so far.
                                    adapter.getFilter().filter(editable);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        // JSON error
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
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Sent as form fields; coordinates are written with String.valueOf, for
                    // example -26.2 becomes "-26.2".
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("clat", String.valueOf(latitude));
                    params.put("clan", String.valueOf(longitude));

                    return params;
                }
            };
            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(postRequest);
        }

    }

    /**
     * Resumes the map and runs the map-ready callback again, so setUpMap and the "Please Wait"
     * dialog are repeated after every return to this screen. Location updates and the GPS tracker
     * service, stopped in onPause, start again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        mMapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                setUpMap();
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(FormMapActivity.this);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                    progressDialog.show();
                    Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
                mMapView.onResume();
            }
        });
        // Restarts what onPause stopped: this activity's listener, the tracker service and, if one
        // was created, the GPSTracker's own updates.
        GPSUtils.resumeLocationUpdates(locManager, locationListener);
        GPSUtils.startGPSTrackerService(this);
        if (gps != null) {
            gps.resumeLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // If this callback arrives after the pause, the lifecycle is below RESUMED, so setUpMap is
        // skipped and the listener removed below is not registered again.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    setUpMap();
                }
                mMapView.onResume();
            }
        });
        // Stops delivery to locationListener while the screen is not visible, so getAllLocations
        // cannot start in the background.
        GPSUtils.removeLocationUpdates(locManager, locationListener);
        GPSUtils.stopGPSTrackerService(this);
        if (gps != null) {
            gps.pauseLocationUpdates();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The dialog is dismissed before the activity goes away, so it does not outlive its
        // window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                // After destruction the state is never RESUMED, so this callback does not reach
                // setUpMap.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    setUpMap();
                }
                mMapView.onResume();
            }
        });
        GPSUtils.removeLocationUpdates(locManager, locationListener);
        GPSUtils.stopGPSTrackerService(this);
        if (gps != null) {
            gps.onDestroy();
        }

    }

    /**
     * Passes the low-memory signal on to the map fragment and then calls setUpMap again.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
        setUpMap();

    }

    /**
     * Opens MainActivity from a view click without finishing this screen.
     */
    public void startDua(View V) {
        Intent iMyMenuIntent = new Intent(this, MainActivity.class);
        startActivity(iMyMenuIntent);
    }

    /**
     * Returns true only when Play services report SUCCESS; any other status shows the library's
     * error dialog with request code 0 and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Set by getAllLocations for check-in markers. It stores the location in Singleton only and
     * reveals the submit button. With a connection, that button always starts ImageGalleryTask and
     * never offers the offline save.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        marker.showInfoWindow();
        // Every marker placed in this class is put into mMarkersHashMap right after it is added,
        // so this lookup finds the marker's data.
        MapDataObject mM = mMarkersHashMap.get(marker);
        Singleton.tasksubmissionlocationid = mM.getLocation_id();
        maptext.setVisibility(View.GONE);
        check_in_out = (Button) findViewById(R.id.check_in_out);
        check_in_out.setVisibility(View.VISIBLE);
        Typeface check_in_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        check_in_out.setTypeface(check_in_typeface);
        TextView bottom_location_name = (TextView) findViewById(R.id.location_name_bottom);
        bottom_location_name.setVisibility(View.VISIBLE);
        TextView bottom_location_address = (TextView) findViewById(R.id.check_in_address_bottom);
        bottom_location_address.setVisibility(View.VISIBLE);
        Typeface check_in_address_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        bottom_location_address.setTypeface(check_in_address_typeface);

        Typeface check_in_name_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        bottom_location_name.setTypeface(check_in_name_typeface);
        String trimmedLocationName = mM.getLocation_name().substring(0, Math.min(mM.getLocation_name().length(), 30));
        bottom_location_name.setText(String.valueOf(trimmedLocationName));

        String location_address = mM.getStreet_address() + ", " + mM.getCity() + ", " + mM.getPincode();
        String trimmedaddressName = location_address.substring(0, Math.min(location_address.length(), 30));
        bottom_location_address.setText(trimmedaddressName);
        check_in_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Singleton.checkConnection(getApplicationContext())) {

                    //To show alert if there is no internet connection
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
                    builder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON1);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(FormMapActivity.this);
                        progressDialog.show();
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    }
                    new ImageGalleryTask().execute();
                }

            }
        });

        // true tells the map the click is handled, so it skips its own camera move.
        return true;
    }

    /**
     * Back never simply finishes this activity: it closes the drawer and any progress dialog, then
     * always hands off to the dashboard.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        MenuClickOperation.navigateToDashBoard("", FormMapActivity.this);
    }

    /**
     * Handles request code 1 from onCreate. On a grant, GPSTracker is created, but the coordinates
     * are not copied here. When the permission dialog closes, onResume runs setUpMap again, which
     * now registers locationListener to supply them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gps = new GPSTracker(mContext, FormMapActivity.this);
                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        gps.getLatitude();
                        gps.getLongitude();
                    } else {
                        gps.showSettingsAlert();
                    }
                }
            }
        }
    }

    /**
     * Routes the seven bottom-bar layouts wired in setBottomNavigationLayout to their
     * MenuClickOperation actions; clicks from any other id are ignored.
     */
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
     * Logs out through Constants.KLogout, sending only user_id. Local data is cleared only after
     * the server replies with a status other than "fail".
     */
    public void logoutFunction() {
        if (!Singleton.checkConnection(getApplicationContext())) {
            //To show alert if there is no internet connection
            AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
            builder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            final Button okBT = alert.getButton(DialogInterface.BUTTON1);
            okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            if (NetworkConnectivity.isConnectedFast(FormMapActivity.this)) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(FormMapActivity.this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);

                }
                StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Response:", response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (status.equalsIgnoreCase("fail")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
                                builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON1);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            } else {
                                // Empties the local tables, resets the Singleton counters, lets
                                // LogoutUtil clear the database, then wipes both preference stores
                                // before opening MainActivity.
                                compulsoryTaskModel.clearTable();
                                productupdateModel.clearTable();
                                offlineLocationVisitedModel.clearTable();
                                Singleton.count = 0;
                                Singleton.main_discount_percentage = 0;
                                cart_model.clearTable();
                                LogoutUtil.clearDbWhenLogout(getApplicationContext());
                                //...........To When user logout all the shared preference data are cleared
                                SharedPreferences.Editor editor = getSharedPreferences(Constants.appName, MODE_PRIVATE).edit();
                                editor.clear();
                                editor.commit();
                                SharedPreferences.Editor editor1 = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                                editor1.clear();
                                editor1.commit();
                                Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent1);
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
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", String.valueOf(user_id));
                        return params;
                    }

                };
                ApplicationController.getInstance().addToRequestQueue(postRequest);

            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("NetWork Connection Slow to Login").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                final Button okBT = alert.getButton(DialogInterface.BUTTON1);
                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        }
    }

    /**
     * Fetches the sales dashboard for client_id. It checks isConnected, not
     * Singleton.checkConnection, before testing the link speed.
     */
    public void salesDash() {
        if (!NetworkConnectivity.isConnected(FormMapActivity.this)) {
            //To show alert if there is no internet connection
            AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
            builder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            final Button okBT = alert.getButton(DialogInterface.BUTTON1);
            okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else if (NetworkConnectivity.isConnectedFast(FormMapActivity.this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(FormMapActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));


            }
            StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                        // The "salesdashboard" value is saved under "sale" in the PREFS_NAME store
                        // before the status is checked, so it is written whatever the status says.
                        String sal = jsonObj.getString("salesdashboard");
                        editor.putString("sale", sal);
                        editor.commit();
                        Log.e("salevalue ", sal);


                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        if (status.equalsIgnoreCase("fail")) {
                        }

                    } catch (JSONException e) {
                        // JSON error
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
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));
                    return params;
                }
            };
            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(postRequest);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("NetWork Connection Slow to Login").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {


                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            final Button okBT = alert.getButton(DialogInterface.BUTTON1);
            okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }

    private ServiceHandler mServiceHandler;

    /**
     * Posts the answers from hashMap to Constants.KFormSubmit using HttpURLConnection on a
     * background thread, then shows the outcome on the UI thread.
     */
    class ImageGalleryTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String que = "";

            for (int a : hashMap.keySet()) {
                String question_answer = hashMap.get(a);
                String id = String.valueOf(a);
                que = que + id + ",";
                // Each question id becomes its own form field, so {12:"Yes", 15:"3"} is sent as
                // 12=Yes and 15=3, followed by user_id, client_id, form_id and location_id.
                nameValuePairs.add(new BasicNameValuePair(String.valueOf(id), String.valueOf(question_answer)));
            }
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("form_id", String.valueOf(form_id)));
            // The location comes from the Singleton value set by searchedLocations or
            // onMarkerClick, not from a field of this activity.
            nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(Singleton.tasksubmissionlocationid)));
            try {
                URL url = new URL(Constants.KFormSubmit);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connecting gives up after 10000 ms.
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // CommonFunctions.getQuery turns the pairs into the request body, which is written
                // as UTF-8; getOutputStream opens the connection, so the later connect() call has
                // no further effect.
                String urlParameters = CommonFunctions.getQuery(nameValuePairs);
                // For POST only
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(urlParameters);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer stb = new StringBuffer();
                String inputLine = "";
                // Lines are joined without separators, giving the whole response as one string for
                // the JSON parse.
                while ((inputLine = rd.readLine()) != null) {
                    stb.append(inputLine);
                }
                rd.close();
                conn.disconnect();

                // Stored in the result field and returned; if an exception is thrown first, the
                // field keeps its earlier value.
                result = stb.toString();
                System.out.println("resonse     " + result);

            } catch (final Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                Log.e("form submit :", result);
                String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                // The dialog is closed before the result is shown, whether the upload succeeded or
                // failed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
                    builder.setMessage("Failed to Upload!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON1);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
                    builder.setMessage("Form Submitted Successfully!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // This form's stored answers are cleared only after a successful
                            // submit and the user's OK, so a failure keeps them for another try.
                            storeFormAnswersModel.deleteByFormId(form_id);
                            Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                            // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                            // application context rather than this activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON1);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(FormMapActivity.this);
                // String.valueOf turns an exception without a message into the text "null" rather
                // than passing null to the builder.
                builder.setMessage(String.valueOf(e.getMessage())).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                final Button okBT = alert.getButton(DialogInterface.BUTTON1);
                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        }

    }

    /**
     * Supplies the contents of marker info windows: the location name in bold and a one-line
     * address.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the map's default window frame and uses getInfoContents for
            // what appears inside it.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View v = getLayoutInflater().inflate(R.layout.infowindow_layout, null);
            // Relies on the marker having been registered in mMarkersHashMap when it was added.
            MapDataObject myMarker = mMarkersHashMap.get(marker);
            TextView infowindow_location_name = (TextView) v.findViewById(R.id.location_name_infowindow);
            TextView infowindow_address = (TextView) v.findViewById(R.id.address_infowindow);
            Typeface address_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
            infowindow_address.setTypeface(address_typeface);

            Typeface name_typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
            infowindow_location_name.setTypeface(name_typeface);
            infowindow_location_name.setText(myMarker.getLocation_name());
            infowindow_address.setText(myMarker.getStreet_address() + ", " + myMarker.getCity() + ", " + myMarker.getPincode());
            return v;
        }
    }


}
