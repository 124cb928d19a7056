/*
 * Lets a user pick a map location to attach an already answered form to, then submits the form
 * either to the server or into local sync tables. onCreate loads the form's answers from a
 * preference map and from a local model, reads a position, and sets up the map asynchronously. The
 * map callback wires the cached location list into the search box. The first location update then
 * triggers a server request for nearby locations, which are drawn as pins. Tapping a pin or
 * picking a search result fills the bottom panel and wires the submit button, which either runs
 * ImageGalleryTask followed by SendAutoMailMethod, or writes a submission row plus one row per
 * answer for later sync. Fields such as location_id_sharedprefernce, location_type, latitude,
 * longitude and progressDialog carry state between these callbacks.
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
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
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
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.ServiceHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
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

/**
 * Description
 * This class shows the location on the map view based on latitude and longitude
 */

public class FormMapPage extends AppCompatActivity implements GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener{
    /**
     * Holds the notification popup. notificationDialog replaces it with a new instance for each
     * notification shown, and that popup's OK handler cancels it before opening the next one.
     */
    Dialog myDialog;
    TextView group_textview, start_date_textview, end_date_textview, pos_required_textview, promotion_textview, working_time_textview, general_textview;
    //Fields from Database
    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview, customer_in_promo_textview, comments_in_promo_textview;
    Button ok_button, check_in_out;
    NotificationModel notificationmodel;
    /**
     * Drawable ids shown in the side drawer grid, in display order. This order decides which
     * position each grid tap reports to MenuClickOperation.
     */
    Integer[] gridArray;
    /**
     * id indexes nids and points at the next notification to display: 0 before the first popup,
     * then incremented once per popup built. client_id comes from the app preferences and selects
     * both the drawer variant and the currency row.
     */
    int id=0,client_id;
    int loop_id;
    /**
     * Ids of the general notifications, collected by NotificationDialog in the order the model
     * returns them. notificationDialog reads them by the index held in id.
     */
    ArrayList<Integer> nids=new ArrayList<Integer>();
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> mainArray;
    /**
     * Cart location type of the selected location. onMarkerClick and searchedLocations overwrite
     * it from the chosen MapDataObject, and every submit path sends or stores it together with
     * location_id_sharedprefernce.
     */
    String location_type = "main_location";
    private MenuClickOperation menuClickOperation;
    DrawerLayout drawer;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    Toolbar toolbar;
    TextView black_action_bar_textview;
    MapAndCartLocationsModel model;
    ArrayList<String> currencyArray = new ArrayList<>();

    SupportMapFragment mMapView;
    private GoogleMap googleMap;
    Context mContext;
    ImageButton refresh;
    int user_id;
    /**
     * value and val both read preference key "key" and differ only in the default used when it is
     * absent. The admin strings hold per-section preference values that are read once in onCreate.
     */
    String value, val, adminLocations, adminCalendar, adminTasks, adminForms, adminWeb_links, adminNotifications, adminSales, adminContent_library;
    /**
     * Last known position. setUpMap treats 0.0 in either coordinate as unknown and then skips
     * centring and the ring. onCreate seeds it from GPSTracker, locationListener overwrites it on
     * every update, and getAllLocations posts it as clat and clan.
     */
    double latitude = 0.0, longitude = 0.0;
    GPSTracker gps;
    String ringfrence = "";
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Full cached location list from AppController, used to feed the search box. Each fetch
     * replaces it rather than merging into it.
     */
    ArrayList<MapDataObject> add_location = new ArrayList<>();
    /**
     * Locations returned by the nearby-location request. Each successful response appends its
     * entries, nothing here removes them, and offlineLocations draws a pin for each entry.
     */
    ArrayList<MapDataObject> check_in = new ArrayList<>();
    /**
     * Maps every pin added by offlineLocations or searchedLocations to its location. onMarkerClick
     * and the info window adapter use it to look up the data behind a tapped pin.
     */
    HashMap<Marker, MapDataObject> mMarkersHashMap = new HashMap<>();
    /**
     * Backing list of the search adapter. offlineLocations refills it from add_location, and the
     * item click handler indexes into it by position.
     */
    ArrayList<MapDataObject> location_search_array = new ArrayList<>();
    private LocationManager locManager;
    private Marker myMarker;
    private ServiceHandler mServiceHandler;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * Single shared progress dialog. Every path that dismisses it also sets it to null, and the
     * submit paths create one only when it is null, so a non-null value means a dialog may still
     * be showing.
     */
    ProgressDialog progressDialog;
    /**
     * Only ever false in this class, so setUpMap always takes its centring and click-listener
     * branch.
     */
    boolean refreshclick = false;
    /**
     * Zero defaults that the date parsing in onCreate falls back to when the product update model
     * returns no row.
     */
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<String>();
    java.util.Date currentDate, updateDate, updateTime, currentTime;
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    ProductUpdateTimeModel productupdateModel;
    String update_dateString = "0000-00-00";
    /**
     * Currency prefix and tax value for display. The defaults stay unless
     * CurrencyTypeAndPercentage returns a non-empty list for client_id.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    TextView mapPinsLoadingIndicator;
    AutoCompleteTextView actionbar_search_autocomplete;
    Location location;
    /**
     * Radius in metres of the ring drawn around the current position, read from preferences. With
     * the default of 0 the circle has no size.
     */
    int ring_reference_distance;
    float ring, distanceInMeters;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    OrdersModel ordersModel;
    LinearLayout map_below_layout;
    CompulsoryTaskModel compulsoryTaskModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    CartModel cart_model;
    CurrencyModel currencyModel;
    LinearLayout bottom_location_linear_layout, bottomlocationlayout;
    ImageView toggleOnline, toggleOffline;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * location_id_sharedprefernce holds the id of the location the user last tapped or searched.
     * It is the location_id that ImageGalleryTask sends and that the offline paths store. form_id
     * comes from the launching intent.
     */
    int form_id, location_id, location_id_sharedprefernce;
    /**
     * result is shared by both AsyncTasks. Each assigns the response body on success; on an
     * exception it keeps whatever value it already held, and doInBackground returns that value.
     */
    String form_name, result;
    StoreFormAnswersModel storeFormAnswersModel;
    /**
     * Answers stored locally for form_id. The offline submit paths copy each one into a
     * FormQuestionsSync row before deleting them.
     */
    ArrayList<FormAnswers> formAllAnswers = new ArrayList<>();
    /**
     * Answers loaded from the form_answers_sp preference map. ImageGalleryTask posts each entry
     * with its integer key as the parameter name.
     */
    HashMap<Integer, String> hashMap;
    /**
     * Values parsed from a successful form-submit reply and posted by SendAutoMailMethod. They are
     * only set once ImageGalleryTask.onPostExecute has read that reply.
     */
    String get_form_id, get_location_id, get_user_id, get_client_id, get_cart_location_type, get_form_submissionId;

    /**
     * Wires the whole page in this order: network receiver, preferences, form answers, models,
     * location permission and GPS, drawer, map, toolbar, bottom bar, and finally the pending
     * notification popups. The map and the nearby-location request are asynchronous, so anything
     * that depends on them is filled in later by onMapReady and locationListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_map_layout);
        AppController.getInstance().setApplicationActivity(this);
        mContext = this;

        mapPinsLoadingIndicator = (TextView) findViewById(R.id.tv_loading_indicator);
        mapPinsLoadingIndicator.setVisibility(View.GONE);

        // The receiver calls networkAvailable and networkUnavailable on connectivity broadcasts.
        // onDestroy removes the listener and unregisters the receiver, so the registration here
        // and the removal there must stay paired.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(FormMapPage.this);

        // Copies the value stored under "key" in PREFS_NAME to "key1". commit writes synchronously
        // before onCreate continues.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        editor.putString("key1", val);
        editor.commit();

        Intent i = getIntent();
        // Both answer sources are loaded up front: hashMap feeds the online submit and
        // formAllAnswers feeds the offline sync copy. A missing form_id extra gives 0, and the
        // model is then queried for form 0.
        hashMap = CommonFunctions.loadMap(FormMapPage.this,"form_answers_sp");
        form_id = i.getIntExtra("form_id", 0);
        form_name = i.getStringExtra("form_name");
        storeFormAnswersModel = new StoreFormAnswersModel(this);
        formAllAnswers = storeFormAnswersModel.getFormDetailsBasedOnFormId(form_id);
        cart_model = new CartModel(getApplicationContext());
        notificationmodel = new NotificationModel(FormMapPage.this);
        compulsoryTaskModel = new CompulsoryTaskModel(FormMapPage.this);
        mapAndCartLocationsModel = new MapAndCartLocationsModel(this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        productupdateModel = new ProductUpdateTimeModel(FormMapPage.this);
        currencyModel = new CurrencyModel(FormMapPage.this);

        // A returned row must hold the date at index 0 and the time at index 1. An empty list
        // keeps the zero defaults.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // The current date and time are formatted as strings in the Africa/Johannesburg zone,
        // whatever the device zone is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
        simpleTimeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        java.util.Date curDate = new java.util.Date();
        currentDateString = simpleDateFormat.format(curDate);
        currenttimeString = simpleTimeFormat.format(curDate);

        // These formatters use the device default zone, so the parsed Date objects carry the
        // Johannesburg wall-clock values rather than the instant. The compareTo results are not
        // stored, so this block only sets the four Date fields. A ParseException leaves every
        // field after the failing parse unset.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = sdf1.parse(currentDateString);
            updateDate = sdf1.parse(update_dateString);
            updateTime = sdf2.parse(updatetimeString);
            currentTime = sdf2.parse(currenttimeString);
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Either fine or coarse permission is enough to read a position now. Otherwise only fine
        // location is requested, with request code 1, and onRequestPermissionsResult handles the
        // answer.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, "You need have granted permission", Toast.LENGTH_SHORT).show();
            gps = new GPSTracker(mContext, FormMapPage.this);
            // Check if GPS enabled
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                // Can't get location.
                // GPS or network is not enabled.
                // Ask user to enable GPS/network in settings.
                gps.showSettingsAlert();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        // The tracker service is started whether or not permission was granted. onResume starts it
        // again, and onPause and onDestroy stop it.
        startService(new Intent(FormMapPage.this, GPSTracker.class));
        SharedPreferences sharedPreferences = this.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        Log.e("user_id", "user_id" + user_id);
        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar = sharedPreferences.getString("calendar", "");
        adminTasks = sharedPreferences.getString("tasks", "");
        adminForms = sharedPreferences.getString("forms", "");
        adminContent_library = sharedPreferences.getString("content_library", "");
        adminWeb_links = sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications = sharedPreferences.getString("notifications", "");
        // Per-user settings are read once here. Later changes made elsewhere are not seen until
        // the activity is recreated.
        ring_reference_distance = sharedPreferences.getInt("ring_reference_distance", 0);

        client_id = sharedPreferences.getInt("client_id", 0);

        mServiceHandler = new ServiceHandler();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer indicator is disabled. The right-hand menu button below opens and closes the
        // drawer on the right edge instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton button = (ImageButton) findViewById(R.id.menuRight);
        networkToggleOperations();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        final ImageView imageView = (ImageView) findViewById(R.id.close);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(FormMapPage.this);
        ordersModel = new OrdersModel(FormMapPage.this);
        addLocationSyncModel = new AddLocationSyncModel(FormMapPage.this);
        calanderSyncModel = new CalanderSyncModel(FormMapPage.this);
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(FormMapPage.this);
        // Shows the badge on the menu icon when unsynced offline records exist.
        if (CommonFunctions.isOfflineDataExist(FormMapPage.this)) {
            ImageView menuNotification = findViewById(R.id.menu_notification_count);
            menuNotification.setVisibility(View.VISIBLE);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });



        // The map fragment delivers the map asynchronously. Only this first callback calls
        // getAllLocationsFromMap, so the search box and cached data are wired once per creation.
        // The callbacks registered in onResume, onPause and onDestroy only repeat setUpMap.
        mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                setUpMap();
                mMapView.onResume();// needed to get the map to display immediately
                getAllLocationsFromMap();
            }
        });

        ImageView image = findViewById(R.id.location_image);
        image.setVisibility(View.GONE);
        black_action_bar_textview = findViewById(R.id.black_actionbar_textview);
        black_action_bar_textview.setVisibility(View.VISIBLE);
         black_action_bar_textview.setText("Locations");
        final ImageButton back_arrow_button = findViewById(R.id.arrow);
        back_arrow_button.setVisibility(View.VISIBLE);
        // Going back reopens the questions page with the same form_id and form_name so it can load
        // the same form, then finishes this page.
        back_arrow_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FormMapPage.this, FormQuestionsPage.class);
                i.putExtra("form_id", form_id);
                i.putExtra("form_name", form_name);
                startActivity(i);
                finish();
            }
        });
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        black_action_bar_textview.setTypeface(font);
        actionbar_search_autocomplete = findViewById(R.id.actionbar_search_edittext);
        actionbar_search_autocomplete.setVisibility(View.VISIBLE);
        Typeface type = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        actionbar_search_autocomplete.setTypeface(type);
        TextView textView = findViewById(R.id.maptext);
        Typeface type1 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        textView.setTypeface(type1);
        // Prompt shown until a location is chosen. onMarkerClick and searchedLocations hide it and
        // reveal the submit button.
        textView.setText("Please select a location to link this form submission to and then submit.");
        menuClickOperation = new MenuClickOperation(FormMapPage.this);
        addDrawerListenerAndItems();

        setBottomNavigationLayout();
        // Runs last, so the notification popups open over the fully built page.
        NotificationDialog();

    }

    /**
     * Keeps the drawer drawn above its siblings while it slides or opens, then fills the menu
     * grid. Two icon lists exist because the record-sale entry shifts every later position. With
     * it, position 8 is record sale and position 9 is notifications; without it, position 8 is
     * notifications. Each list is therefore paired with its own MenuClickOperation dispatcher.
     */
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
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
        GridView gridview = (GridView) findViewById(R.id.gridview);
        boolean showRecordSaleMenuItem = CommonFunctions.isSelectedClientForRecordSale(client_id);

        if (showRecordSaleMenuItem) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridview.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridview.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }

    }

    /**
     * Routes the six bottom bar items and the forms item to this activity's onClick. The location
     * item is highlighted as the current section, both by its background colour and through
     * CommonFunctions.
     */
    private void setBottomNavigationLayout() {
        //Bottom Linear Layout
        LinearLayout linearlayout1 = (LinearLayout) findViewById(R.id.linear1);
        linearlayout1.setOnClickListener(this);
        linearlayout1.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(FormMapPage.this, "BOTTOM_OPTION_LOCATION", "");
        LinearLayout linearlayout2 = (LinearLayout) findViewById(R.id.linear2);
        linearlayout2.setOnClickListener(this);
        LinearLayout linearlayout3 = (LinearLayout) findViewById(R.id.linear3);
        linearlayout3.setOnClickListener(this);
        LinearLayout linearlayout4 = (LinearLayout) findViewById(R.id.linear4);
        linearlayout4.setOnClickListener(this);
        LinearLayout linearlayout5 = (LinearLayout) findViewById(R.id.linear5);
        linearlayout5.setOnClickListener(this);
        LinearLayout linearlayout6 = (LinearLayout) findViewById(R.id.linear6);
        linearlayout6.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        linearLayout.setOnClickListener(this);


        Typeface type = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView location_name = (TextView) findViewById(R.id.bottom_location_name);


        notification_name.setTypeface(type);
        sales_name.setTypeface(type);
        content_name.setTypeface(type);
        task_name.setTypeface(type);
        calendar_name.setTypeface(type);
        location_name.setTypeface(type);

    }

    /**
     * Hands the two toggle images to NetworkHandler. networkAvailable and networkUnavailable later
     * switch which of the two is visible.
     */
    private void networkToggleOperations() {

        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler toggle = new NetworkHandler();
        toggle.toggleOperation(toggleOffline, toggleOnline, this);

    }

    /**
     * Clears the app's status bar notifications, collects the ids of the general notifications and
     * opens the first one. The rest are shown one at a time from the OK button of each popup, so
     * only one popup is open at once. With no notifications, nothing is shown.
     */
    private void NotificationDialog() {


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {

            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }

        if (nids.size() > 0) {
            notificationDialog(nids.get(id));

        }

    }

    /**
     * Builds and shows the popup for one notification id, then advances id. All three sections
     * start hidden, and each detail row reveals the section for its type; any type other than
     * General or Promotion is shown as an account balance. Dates are cut to their first ten
     * characters, so a shorter date string throws StringIndexOutOfBoundsException. Example: with
     * nids [4, 9], the first call shows 4 and sets id to 1. OK shows 9 and sets id to 2. The next
     * OK finds 2 not greater than 2 and stops.
     */
    public void notificationDialog(final int inner_id) {

        myDialog = new Dialog(FormMapPage.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);
        //Account Balance Layout
        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);
        //Promotion Layout
        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
        start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);
        //General
        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView) myDialog.findViewById(R.id.general_textview);
        ok_button = (Button) myDialog.findViewById(R.id.ok_button);

        // One notification id can have several detail rows. Each row fills the fields of its own
        // section, so a later row of the same type overwrites an earlier one.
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
                // currencyModel is read on the account balance path. It is assigned in onCreate.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                // The list is read as the symbol at index 0 and the tax at index 1. The amount
                // below is prefixed with the symbol, so symbol R and amount 150.00 display as
                // R150.00.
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
        // id advances when the popup is built, not when it is dismissed. The OK handler below
        // therefore already sees the index of the next notification.
        id++;

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();

                // Marks this notification with status "0" in the local model before opening the
                // next one. The bound check uses notificationDataObjectArrayList, which has the
                // same length as nids because nids is filled from it once in NotificationDialog.
                notificationmodel.update_by_status(inner_id, "0");

                if (notificationDataObjectArrayList.size() > id) {
                   notificationDialog(nids.get(id));
                }

            }
        });
        myDialog.show();
    }

    /**
     * Prepares the map on each getMapAsync callback and returns before touching the map when
     * neither location permission is held. Each provider is checked separately, and a provider
     * error leaves its flag false. Each enabled provider streams updates to locationListener with
     * zero minimum time and distance, so every update refreshes latitude and longitude. Because
     * this runs on every map callback, updates are requested again and a new ring circle is added
     * each time.
     */
    private void setUpMap() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        // getting GPS status
        try {
            gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        // don't start listeners if no provider is enabled
        if (gps_enabled) {
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
        if (network_enabled) {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
        if (refreshclick == false) {

            // Centres at zoom 15 only when a position is known. Without a position the map stays
            // at its default view and gets no ring.
            if (latitude != 0.0 && longitude != 0.0) {
                LatLng position = new LatLng(latitude, longitude);

                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                //Draw ring of the reference distance around the current position

                CircleOptions circleOptions = new CircleOptions().center(new LatLng(latitude, longitude))
                        .strokeColor(getResources().getColor(R.color.primary_darker_1))
                        .radius(ring_reference_distance)
                        .strokeWidth(2);
                googleMap.addCircle(circleOptions);


            }
            // This listener only opens the info window. offlineLocations later sets the activity
            // itself as the listener, so whichever of the two runs last decides whether a tap also
            // opens the submit panel.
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
     * Uses only the cached list, so the search box works without a network. Server pins arrive
     * later through getAllLocations.
     */
    public void getAllLocationsFromMap() {
        add_location = AppController.getInstance().getAllLocationsList();
        offlineLocations();
    }

    /**********************************************************
     * Finds all locations nearest to the current location
     *********************************************************/
    public void getAllLocations() {
        // Refreshes the search box from the cache first. When the network toggle is on, it then
        // posts the current position to the nearby-location endpoint. A successful reply appends
        // its checkinloc entries to check_in and redraws the pins, and a fail status shows the
        // status text. A parse or network error still calls offlineLocations, so cached search
        // keeps working. locationListener calls this on the first update, so latitude and
        // longitude come from a real position.
        add_location = AppController.getInstance().getAllLocationsList();
        offlineLocations();

        if (NetworkHandler.isNetworkToggleOn(FormMapPage.this)) {
            mapPinsLoadingIndicator.setVisibility(View.VISIBLE);

            StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kmapfiftyradus_12032019,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("location resp", response);
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                                mapPinsLoadingIndicator.setVisibility(View.GONE);

                                if (status.equalsIgnoreCase("fail")) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                                } else {
                                    jsonObj.getJSONArray("checkinloc");
                                    JSONArray jsonArray5 = jsonObj.getJSONArray("checkinloc");
                                    // Each entry becomes a main_location MapDataObject.
                                    // location_id must be a numeric string for Integer.parseInt,
                                    // and the Lat and Lan keys fill latitude and longitude as
                                    // strings.
                                    for (int j = 0; j < jsonArray5.length(); j++) {
                                        JSONObject jsonObject = jsonArray5.getJSONObject(j);
                                        MapDataObject mapObject = new MapDataObject();
                                        mapObject.setLocation_id(Integer.parseInt(jsonObject.getString("location_id")));
                                        mapObject.setLocation_name(jsonObject.getString("location_name"));
                                        mapObject.setStreet_address(jsonObject.getString("street_address"));
                                        mapObject.setCity(jsonObject.getString("city"));
                                        mapObject.setState(jsonObject.getString("state"));
                                        mapObject.setCountry(jsonObject.getString("country"));
                                        mapObject.setPincode(jsonObject.getString("pincode"));
                                        mapObject.setLatitude(jsonObject.getString("Lat"));
                                        mapObject.setLongitude(jsonObject.getString("Lan"));
                                        mapObject.setCart_location_type("main_location");
                                        check_in.add(mapObject);
                                    }

                                    // Redraws pins for every entry now in check_in, including ones
                                    // from earlier replies.
                                    offlineLocations();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                mapPinsLoadingIndicator.setVisibility(View.GONE);
                                offlineLocations();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            mapPinsLoadingIndicator.setVisibility(View.GONE);
                            offlineLocations();
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {


                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("user_id", String.valueOf(user_id));
                    params.put("clat", String.valueOf(latitude));
                    params.put("clan", String.valueOf(longitude));
                    if (AppController.getInstance().getLimitRegionPins() == 1) {
                        String regions = AppController.getInstance().getUserRegions();
                        if (regions == null) {
                            regions = "";
                        }
                        params.put("regions", regions);
                    } else {
                        params.put("regions", "");
                    }

                    Log.e("useriddd:  ", String.valueOf(user_id));
                    Log.e("lat ", String.valueOf(latitude));
                    Log.e("long ", String.valueOf(longitude));
                    return params;
                }
            };
            // DefaultRetryPolicy takes the initial timeout in milliseconds, the retry count and
            // the backoff multiplier. Here these are 0 ms, one retry, and a timeout left unchanged
            // on retry.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            postRequest.setRetryPolicy(policy);

            ApplicationController.getInstance().addToRequestQueue(postRequest);

        } else {
            // In offline mode the cached list is already wired above, so the alert explains that
            // search is the only working feature. Its OK button just closes it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
            builder.setMessage("You are in offline mode. Only Search Location will work on this page.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {


                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Receives updates from the providers registered in setUpMap. Every update refreshes the
     * shared position, but getlocationboolean lets only the first one after creation call
     * getAllLocations, so the server is asked once per activity instance.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (getlocationboolean) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                getAllLocations();


                getlocationboolean = false;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    /**
     * Starts true so that the first location update triggers the nearby-location request. Nothing
     * in this class sets it back to true.
     */
    boolean getlocationboolean = true;
    /**
     * Draws pins for check_in and rebuilds the search box from add_location. It is called after
     * every fetch outcome, so it dismisses the progress dialog first. Pins are added for all
     * check_in entries on each call, and each new marker gets its own mMarkersHashMap entry.
     * Entries with an empty latitude or longitude are skipped, because Double.parseDouble would
     * throw on them. The adapter starts suggesting after one typed character.
     */
    private void offlineLocations() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (check_in.size() > 0) {
            Log.e("size", "" + check_in.size());
            for (MapDataObject markerDatum : check_in) {
                // Only locations with both coordinates get a pin
                if (!markerDatum.getLongitude().equals("") && !markerDatum.getLatitude().equals("")) {
                    myMarker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(markerDatum.getLatitude()), Double.parseDouble(markerDatum.getLongitude()))));
                    mMarkersHashMap.put(myMarker, markerDatum);
                    // Replaces the listener set in setUpMap so that taps reach this activity's
                    // onMarkerClick, and installs the custom info window adapter for all markers.
                    // Both are set again for each drawn pin, and the last assignment wins.
                    googleMap.setOnMarkerClickListener(this);
                    googleMap.setInfoWindowAdapter(new FormMapPage.MarkerInfoWindowAdapter());

                }
            }
        }

        // Cleared and refilled from the cache so that a repeat call does not duplicate
        // suggestions.
        location_search_array.clear();
        location_search_array.addAll(add_location);
        final LocationSearchAdapter adapter = new LocationSearchAdapter(FormMapPage.this, R.layout.location_search_row, location_search_array);
        actionbar_search_autocomplete.setAdapter(adapter);
        actionbar_search_autocomplete.setThreshold(1);
        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Hides the keyboard using the focused view's window token before moving the map
                // to the picked location.
                View viewx = getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewx.getWindowToken(), 0);
                final MapDataObject locationsobjec = location_search_array.get(position);
                searchedLocations(locationsobjec);
            }
        });
        actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit runs the adapter's filter again on the typed text.
                adapter.getFilter().filter(s);
            }
        });
    }

    /**
     * Resumes the map fragment and registers location updates again with locationListener and the
     * tracker service, reversing onPause. The map callback runs setUpMap again, which requests
     * provider updates again when permission exists.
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
                mMapView.onResume();// needed to get the map to display immediately
            }
        });
        GPSUtils.resumeLocationUpdates(locManager, locationListener);
        GPSUtils.startGPSTrackerService(FormMapPage.this);
        if (gps != null) {
            gps.resumeLocationUpdates();
        }
    }


    /**
     * Stops location updates while the page is hidden. The listener is removed at once and again
     * inside the map callback, after that callback's setUpMap has registered it again, so updates
     * do not keep running. The tracker service is stopped and the tracker's own updates are
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                setUpMap();
                mMapView.onResume();// needed to get the map to display immediately
                GPSUtils.removeLocationUpdates(locManager, locationListener);
            }
        });

        GPSUtils.removeLocationUpdates(locManager, locationListener);
        GPSUtils.stopGPSTrackerService(FormMapPage.this);
        if (gps != null) {
            gps.pauseLocationUpdates();
        }

    }

    /**
     * Network-driven handler: the alert and the toggle images change only when the toggle setting
     * is network-driven. Singleton.firstConnect is static, so it is shared across the process. It
     * makes the online alert appear once per offline-to-online change, showing only while the flag
     * is false and then setting it to true.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());

        String settingBy = NetworkHandler.getToggleSettingBy(getApplicationContext());

        if (settingBy.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (!Singleton.firstConnect){
                CommonFunctions.showAlertNetwork(true, this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of networkAvailable. The offline alert shows only while firstConnect is true and
     * clears it, so repeated broadcasts of the same state do not show the alert twice.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());

        String settingBy = NetworkHandler.getToggleSettingBy(getApplicationContext());


        if (settingBy.equals(Constants.TOGGLE_SET_BY_NETWORK)) {

            if (Singleton.firstConnect){
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Tears down the map, progress dialog, network receiver and location updates. As in onPause,
     * removeLocationUpdates is repeated inside the map callback, so the setUpMap there does not
     * leave the listener registered if that callback runs.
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
                setUpMap();
                mMapView.onResume();// needed to get the map to display immediately
                GPSUtils.removeLocationUpdates(locManager, locationListener);
            }
        });

        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);

        GPSUtils.removeLocationUpdates(locManager, locationListener);
        GPSUtils.stopGPSTrackerService(FormMapPage.this);
        if (gps != null) {
            gps.onDestroy();
        }

    }

    /**
     * Passes the low-memory signal to the map fragment and runs setUpMap again on the map
     * reference from the last callback.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
        setUpMap();
    }

    /**
     * Opens MainActivity on top of this page without finishing it.
     */
    public void startDua(View view) {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    /**
     * Returns true only when Google Play services report SUCCESS. Otherwise it shows the library's
     * error dialog for that status code and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Selects the tapped pin's location: stores its id and cart type, hides the prompt, and fills
     * the bottom panel with the name and address, each cut to 30 characters. A 42-character name
     * shows its first 30; Math.min shows shorter text whole. The submit listener reads
     * location_id_sharedprefernce and location_type when pressed, so it submits whichever location
     * was picked last. Returning true tells the map the event is handled, so its default behaviour
     * is not applied.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        marker.showInfoWindow();
        // Every pin drawn by this class is registered in mMarkersHashMap, so the lookup finds its
        // data. A marker missing from the map would give null here.
        final MapDataObject markerObject = mMarkersHashMap.get(marker);
        location_id_sharedprefernce = markerObject.getLocation_id();
        TextView textView = (TextView) findViewById(R.id.maptext);
        textView.setVisibility(View.GONE);
        location_type = markerObject.getCart_location_type();
        check_in_out = findViewById(R.id.check_in_out);
        check_in_out.setVisibility(View.VISIBLE);
        Typeface type = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        check_in_out.setTypeface(type);

        TextView location_name = (TextView) findViewById(R.id.location_name_bottom);
        location_name.setVisibility(View.VISIBLE);
        TextView address = (TextView) findViewById(R.id.check_in_address_bottom);
        address.setVisibility(View.VISIBLE);
        Typeface type2 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        address.setTypeface(type2);
        Typeface type1 = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        location_name.setTypeface(type1);
        location_name.setText(String.valueOf(markerObject.getLocation_name().substring(0, Math.min(markerObject.getLocation_name().length(), 30))));
        String mainAddress = String.valueOf(markerObject.getStreet_address() + ", " + markerObject.getCity() + ", " + markerObject.getPincode());
        address.setText(mainAddress.substring(0, Math.min(mainAddress.length(), 30)));

        check_in_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three branches follow the network toggle. Off stores the submission locally once
                // the user confirms the alert. On uploads it through ImageGalleryTask. Any other
                // state asks whether to store it for sync and allows cancelling.
                if (NetworkHandler.isNetworkToggleOff(FormMapPage.this)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("You are in offline mode.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Offline store: the timestamp uses the device locale and zone. The
                            // submission row is inserted first and its id read back from the
                            // table. Each stored answer is then written as a question row linked
                            // to that id and location. The form's local answers are deleted only
                            // after all rows are copied, and then the offline check-in page opens.
                            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String currentDate = date.format(new Date());

                            FormSubmission formSubmission = new FormSubmission();
                            formSubmission.setForm_id(form_id);
                            formSubmission.setLocation_id(location_id_sharedprefernce);
                            formSubmission.setLocation_type(location_type);
                            formSubmission.setForm_submission_date_and_time(currentDate);

                            FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormMapPage.this);
                            formSyncSubmissionTable.insert_form_submission(formSubmission);
                            int form_syncSubmissionId = formSyncSubmissionTable.getFormSubmissionId();

                            FormQuestionsSyncTable formQuestionsSyncTable = new FormQuestionsSyncTable(FormMapPage.this);
                            for (int i = 0; i < formAllAnswers.size(); i++) {
                                FormAnswers formAnswers = formAllAnswers.get(i);

                                FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
                                formQuestionsSync.setForm_detailed_id(formAnswers.getFormdetail_id());
                                formQuestionsSync.setAnswer(formAnswers.getAnswer());
                                formQuestionsSync.setForm_id(form_id);
                                formQuestionsSync.setForm_submission_id(form_syncSubmissionId);
                                formQuestionsSync.setLocation_id(location_id_sharedprefernce);
                                formQuestionsSyncTable.insert_form_sync_question(formQuestionsSync);
                            }

                            storeFormAnswersModel.deleteByFormId(form_id);
                            Intent i = new Intent(FormMapPage.this, OfflineCheckInActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else if (NetworkHandler.isNetworkToggleOn(FormMapPage.this)) {

                    // A dialog is created only when none is held, so repeated taps reuse the
                    // existing one. ImageGalleryTask dismisses and clears it when it finishes.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(FormMapPage.this);
                        progressDialog.show();
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Form is being submitted");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setCancelable(false);
                    }
                    ImageGalleryTask task = new ImageGalleryTask();
                    task.execute();
                } else {
                    // Same local store as the offline branch, but the user may cancel. Cancelling
                    // only closes the alert and leaves the answers untouched.
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("You are in offline mode to Form Submission.Do you want to store in Sync?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String currentDate = date.format(new Date());

                            FormSubmission formSubmission = new FormSubmission();
                            formSubmission.setForm_id(form_id);
                            formSubmission.setLocation_id(location_id_sharedprefernce);
                            formSubmission.setLocation_type(location_type);
                            formSubmission.setForm_submission_date_and_time(currentDate);

                            FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormMapPage.this);
                            formSyncSubmissionTable.insert_form_submission(formSubmission);
                            int form_syncSubmissionId = formSyncSubmissionTable.getFormSubmissionId();

                            FormQuestionsSyncTable formQuestionsSyncTable = new FormQuestionsSyncTable(FormMapPage.this);
                            for (int i = 0; i < formAllAnswers.size(); i++) {
                                FormAnswers formAnswers = formAllAnswers.get(i);

                                FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
                                formQuestionsSync.setForm_detailed_id(formAnswers.getFormdetail_id());
                                formQuestionsSync.setAnswer(formAnswers.getAnswer());
                                formQuestionsSync.setForm_id(form_id);
                                formQuestionsSync.setForm_submission_id(form_syncSubmissionId);
                                formQuestionsSync.setLocation_id(location_id_sharedprefernce);
                                formQuestionsSyncTable.insert_form_sync_question(formQuestionsSync);
                            }

                            storeFormAnswersModel.deleteByFormId(form_id);

                            Intent i = new Intent(FormMapPage.this, OfflineCheckInActivity.class);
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
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            }
        });
        return true;

    }

    @Override
    public void onBackPressed() {

        // Closes the end-side drawer if it is open, then always goes to the dashboard. super is
        // not called, so the default back handling does not run and navigation is left to
        // navigateToDashBoard.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }

        MenuClickOperation.navigateToDashBoard("", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request code 1 from onCreate; an empty result array means the request was
        // cancelled. On grant a GPSTracker is created, but its coordinates are not stored in
        // latitude and longitude here; locationListener fills those. A denial leaves gps null,
        // which onResume, onPause and onDestroy check for.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gps = new GPSTracker(mContext, FormMapPage.this);
                    // Check if GPS enabled
                    if (gps.canGetLocation()) {
                        gps.getLatitude();
                        gps.getLongitude();
                    } else {
                        // Can't get location.
                        // GPS or network is not enabled.
                        // Ask user to enable GPS/network in settings.
                        gps.showSettingsAlert();
                    }

                }
                return;
            }
        }
    }

    /**
     * Supplies the info window body for all markers once offlineLocations has installed it.
     * getInfoWindow returns null, so the map keeps its default frame and calls getInfoContents for
     * the inside. The content shows the full name and address, without the 30-character cut used
     * in the bottom panel.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {


        @Override
        public View getInfoContents(Marker marker) {
            View itemView = getLayoutInflater().inflate(R.layout.infowindow_layout, null);
            final MapDataObject markerObject = mMarkersHashMap.get(marker);
            TextView location_name = (TextView) itemView.findViewById(R.id.location_name_infowindow);
            TextView address = (TextView) itemView.findViewById(R.id.address_infowindow);
            Typeface type2 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
            address.setTypeface(type2);
            Typeface type1 = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
            location_name.setTypeface(type1);
            location_name.setText(markerObject.getLocation_name());
            address.setText(markerObject.getStreet_address() + ", " + markerObject.getCity() + ", " + markerObject.getPincode());

            return itemView;
        }


        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    }

    /**
     * Handles a search pick. If the location has both coordinates, it gets a new titled pin
     * registered in mMarkersHashMap, the camera jumps to it at zoom 15, and its info window opens.
     * A location without coordinates gets no pin but is still selected. The bottom panel and
     * submit button are then set up the same way as in onMarkerClick, so a change to the submit
     * flow has to be made in both places.
     */
    private void searchedLocations(final MapDataObject locationsobjec) {
        // Only locations with both coordinates get a pin
        if (!locationsobjec.getLongitude().equals("") && !locationsobjec.getLatitude().equals("")) {
            final Marker marker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(locationsobjec.getLatitude()), Double.parseDouble(locationsobjec.getLongitude())))
                    .title(locationsobjec.getLocation_name())
                    .snippet(locationsobjec.getStreet_address() + ", " + locationsobjec.getCity() + ", " + locationsobjec.getPincode()));

            mMarkersHashMap.put(marker, locationsobjec);
            // Move the camera instantly to zoom level 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(locationsobjec.getLatitude()), Double.parseDouble(locationsobjec.getLongitude())), 15));
            marker.showInfoWindow();
        }

        // The selection is stored even when no pin was drawn, so a location without coordinates
        // can still be submitted.
        location_type = locationsobjec.getCart_location_type();
        location_id_sharedprefernce = locationsobjec.getLocation_id();

        TextView textView = (TextView) findViewById(R.id.maptext);
        textView.setVisibility(View.GONE);
        check_in_out = findViewById(R.id.check_in_out);
        check_in_out.setVisibility(View.VISIBLE);
        Typeface type = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        check_in_out.setTypeface(type);

        TextView location_name = (TextView) findViewById(R.id.location_name_bottom);
        location_name.setVisibility(View.VISIBLE);
        TextView address = (TextView) findViewById(R.id.check_in_address_bottom);
        address.setVisibility(View.VISIBLE);
        Typeface type2 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        address.setTypeface(type2);
        Typeface type1 = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        location_name.setTypeface(type1);
        location_name.setText(String.valueOf(locationsobjec.getLocation_name().substring(0, Math.min(locationsobjec.getLocation_name().length(), 30))));
        String mainAddress = String.valueOf(locationsobjec.getStreet_address() + ", " + locationsobjec.getCity() + ", " + locationsobjec.getPincode());
        address.setText(mainAddress.substring(0, Math.min(mainAddress.length(), 30)));

        check_in_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same three-way toggle handling as in onMarkerClick, using the selection stored
                // above.
                if (NetworkHandler.isNetworkToggleOff(FormMapPage.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("You are in offline mode.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String currentDate = date.format(new Date());

                            FormSubmission formSubmission = new FormSubmission();
                            formSubmission.setForm_id(form_id);
                            formSubmission.setLocation_id(location_id_sharedprefernce);
                            formSubmission.setLocation_type(location_type);
                            formSubmission.setForm_submission_date_and_time(currentDate);

                            FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormMapPage.this);
                            formSyncSubmissionTable.insert_form_submission(formSubmission);
                            int form_syncSubmissionId = formSyncSubmissionTable.getFormSubmissionId();

                            FormQuestionsSyncTable formQuestionsSyncTable = new FormQuestionsSyncTable(FormMapPage.this);
                            for (int i = 0; i < formAllAnswers.size(); i++) {
                                FormAnswers formAnswers = formAllAnswers.get(i);

                                FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
                                formQuestionsSync.setForm_detailed_id(formAnswers.getFormdetail_id());
                                formQuestionsSync.setAnswer(formAnswers.getAnswer());
                                formQuestionsSync.setForm_id(form_id);
                                formQuestionsSync.setForm_submission_id(form_syncSubmissionId);
                                formQuestionsSync.setLocation_id(location_id_sharedprefernce);
                                formQuestionsSyncTable.insert_form_sync_question(formQuestionsSync);
                            }

                            storeFormAnswersModel.deleteByFormId(form_id);
                            Intent i = new Intent(FormMapPage.this, OfflineCheckInActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else if (NetworkHandler.isNetworkToggleOn(FormMapPage.this)) {

                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(FormMapPage.this);
                        progressDialog.show();
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Form is being submitted");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setCancelable(false);
                    }
                    ImageGalleryTask task = new ImageGalleryTask();
                    task.execute();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("You are in offline mode to Form Submission.Do you want to store in Sync?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String currentDate = date.format(new Date());

                            FormSubmission formSubmission = new FormSubmission();
                            formSubmission.setForm_id(form_id);
                            formSubmission.setLocation_id(location_id_sharedprefernce);
                            formSubmission.setLocation_type(location_type);
                            formSubmission.setForm_submission_date_and_time(currentDate);

                            FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormMapPage.this);
                            formSyncSubmissionTable.insert_form_submission(formSubmission);
                            int form_syncSubmissionId = formSyncSubmissionTable.getFormSubmissionId();

                            FormQuestionsSyncTable formQuestionsSyncTable = new FormQuestionsSyncTable(FormMapPage.this);
                            for (int i = 0; i < formAllAnswers.size(); i++) {
                                FormAnswers formAnswers = formAllAnswers.get(i);

                                FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
                                formQuestionsSync.setForm_detailed_id(formAnswers.getFormdetail_id());
                                formQuestionsSync.setAnswer(formAnswers.getAnswer());
                                formQuestionsSync.setForm_id(form_id);
                                formQuestionsSync.setForm_submission_id(form_syncSubmissionId);
                                formQuestionsSync.setLocation_id(location_id_sharedprefernce);
                                formQuestionsSyncTable.insert_form_sync_question(formQuestionsSync);
                            }

                            storeFormAnswersModel.deleteByFormId(form_id);

                            Intent i = new Intent(FormMapPage.this, OfflineCheckInActivity.class);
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
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

            }
        });
    }

    /**
     * Logs out in online mode only, posting user_id to the logout endpoint. On a non-fail status
     * it clears the local tables and counters, wipes the app and check-out preference files with
     * synchronous commits, and opens MainActivity. A fail status shows an alert, and an error only
     * dismisses the dialog. In offline mode an alert is shown and nothing is sent.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(FormMapPage.this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(FormMapPage.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            StringRequest logoutRequest = new StringRequest(Request.Method.POST, Constants.KLogout,
                    new Response.Listener<String>() {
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
                                    AlertDialog.Builder builderform = new AlertDialog.Builder(FormMapPage.this);
                                    builderform.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                    AlertDialog alertform = builderform.create();
                                    alertform.show();
                                    alertform.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                                } else {
                                    compulsoryTaskModel.clearTable();
                                    productupdateModel.clearTable();
                                    offlineLocationVisitedModel.clearTable();
                                    Singleton.count = 0;
                                    Singleton.main_discount_percentage = 0;
                                    cart_model.clearTable();
                                    LogoutUtil.clearDbWhenLogout(getApplicationContext());

                                    // Clearing this file removes the id, client_id and other
                                    // values that onCreate reads.
                                    SharedPreferences.Editor loguotPrefsEditor = getSharedPreferences(Constants.appName, MODE_PRIVATE).edit();
                                    loguotPrefsEditor.clear();
                                    loguotPrefsEditor.commit();

                                    SharedPreferences.Editor checkOutPrefsEditor = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                                    checkOutPrefsEditor.clear();
                                    checkOutPrefsEditor.commit();

                                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(i);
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
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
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
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(logoutRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
            builder.setMessage("You are in offline mode. Please go" +
                    " to online mode for this operation.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {


                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Dispatches taps from the bottom bar items registered in setBottomNavigationLayout. Each id
     * maps to one MenuClickOperation call, and taps on other views are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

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
     * Second step after a successful upload: posts the submission details parsed by
     * ImageGalleryTask to the form-email endpoint on a background thread. CommonFunctions.getQuery
     * builds the body from the pairs in the order added, and the body is written before the
     * response is read. A failed request leaves result unchanged. onPostExecute only logs and
     * dismisses any progress dialog, so the outcome is not shown to the user.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... params) {


            List<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("formsubmittion_id", get_form_id));
            nameValuePair.add(new BasicNameValuePair("form_id", get_form_id));
            nameValuePair.add(new BasicNameValuePair("location_id", get_location_id));
            nameValuePair.add(new BasicNameValuePair("user_id", get_user_id));
            nameValuePair.add(new BasicNameValuePair("client_id", get_client_id));
            nameValuePair.add(new BasicNameValuePair("cart_location_type", get_cart_location_type));
            nameValuePair.add(new BasicNameValuePair("formsubmittion_id", get_form_submissionId));


            try {
                URL url = new URL(Constants.KSend_formemail);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect phase has a 10-second limit; no read timeout is set here.
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                String query = CommonFunctions.getQuery(nameValuePair);
                // Getting the output stream opens the connection, so the body is sent here and the
                // connect call below has no further effect.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();


                conn.connect();

                BufferedReader input = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer strbuffer = new StringBuffer("");
                String line = "";
                while ((line = input.readLine()) != null) {
                    strbuffer.append(line);
                }
                input.close();
                conn.disconnect();

                result = strbuffer.toString();
            } catch (Exception e) {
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

        /**
         * Runs on the main thread. Whether logging succeeds or throws, the progress dialog is
         * dismissed and cleared.
         */
        @Override
        protected void onPostExecute(String result) {
            try {

                Log.e("Forms responsee", result);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }


            } catch (Exception ee) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    }

    /**
     * Uploads the form answers for the selected location. Each hashMap entry becomes a parameter
     * named by its integer key, followed by user_id, client_id, form_id, location_id and
     * cart_location_type. The body is posted to the form-submit endpoint and the raw reply stored
     * in result. onPostExecute parses it, and only a non-fail reply with all six id fields starts
     * SendAutoMailMethod and the success dialog.
     */
    class ImageGalleryTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> nameValuePair = new ArrayList<>();
            String value2;
            String key2="";
            for (Integer key : hashMap.keySet()) {
                value2 = hashMap.get(key);
                String finalKeyValue = String.valueOf(key);
                // key2 builds a comma-terminated list of keys in iteration order; keys 3 then 7
                // give "3,7,". It is not added to the request.
                key2=key2+finalKeyValue+",";
                Log.e("keyvalue", "keyyy" + finalKeyValue + "valueee" + value2);

                // String.valueOf turns a null answer into the text "null", so every key is sent
                // with some value.
                nameValuePair.add(new BasicNameValuePair(String.valueOf(finalKeyValue), String.valueOf(value2)));
            }
            nameValuePair.add(new BasicNameValuePair("user_id",String.valueOf(user_id)));
            nameValuePair.add(new BasicNameValuePair("client_id",String.valueOf(client_id)));
            nameValuePair.add(new BasicNameValuePair("form_id",String.valueOf(form_id)));
            nameValuePair.add(new BasicNameValuePair("location_id",String.valueOf(location_id_sharedprefernce)));
            nameValuePair.add(new BasicNameValuePair("cart_location_type",String.valueOf(location_type)));
            try {
                URL url = new URL(Constants.KFormSubmit);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                String query = CommonFunctions.getQuery(nameValuePair);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();


                conn.connect();

                BufferedReader input = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer strbuffer = new StringBuffer("");
                String line = "";
                while ((line = input.readLine()) != null) {
                    strbuffer.append(line);
                }
                input.close();
                conn.disconnect();

                result = strbuffer.toString();

                System.out.println("resonse     " + result);

            } catch (Exception e) {
                // Network or I/O failures end here, leave result as it was, and close the progress
                // dialog.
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

        /**
         * Parses the reply on the main thread. getString throws when a key is absent, so a reply
         * missing any of the six fields ends in the catch block, even a fail reply. That block
         * shows the exception text instead of the fail alert. A null or non-JSON result ends there
         * too. The dialog is dismissed and the status checked only after all fields are read.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                Log.e("Form map page:", result);
                String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                get_location_id=jsonObj.getString("location_id");
                get_user_id=jsonObj.getString("user_id");
                get_client_id=jsonObj.getString("client_id");
                get_form_id=jsonObj.getString("form_id");
                get_cart_location_type=jsonObj.getString("location_type");
                get_form_submissionId=jsonObj.getString("formsubmittion_id");
                Log.e("loc",get_cart_location_type);
                Log.e("client",get_client_id);
                Log.e("form",get_form_id);
                Log.e("location",get_location_id);
                Log.e("user",get_user_id);
                Log.e("submission",get_form_submissionId);




                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Status is compared ignoring case, so FAIL and fail both count as failure. Any
                // other value is treated as success.
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builderform = new AlertDialog.Builder(FormMapPage.this);
                    builderform.setMessage("Failed to Upload!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alertform = builderform.create();
                    alertform.show();
                    alertform.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {

                    // The email request starts before the success dialog opens and runs
                    // independently of it, using the get_ fields set just above.
                    new SendAutoMailMethod().execute();

                    AlertDialog.Builder builderform = new AlertDialog.Builder(FormMapPage.this);

                    builderform.setMessage("Form Submitted Successfully!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // This clears only the stored answers of this form.
                            // FLAG_ACTIVITY_NEW_TASK is set because the intent starts from the
                            // application context.
                            storeFormAnswersModel.deleteByFormId(form_id);
                            Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();

                        }
                    });
                    AlertDialog alertform = builderform.create();
                    alertform.show();
                    alertform.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }


            } catch (Exception ee) {
                // Every failure in parsing or in showing the dialogs lands here. The progress
                // dialog is cleared and the exception message shown; String.valueOf turns a null
                // message into "null".
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AlertDialog.Builder builderform = new AlertDialog.Builder(FormMapPage.this);
                builderform.setMessage(String.valueOf(ee.getMessage())).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog alertform = builderform.create();
                alertform.show();
                alertform.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        }
    }
}
