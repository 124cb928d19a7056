/*
 * Shows the product list on which a field user records a sale, lets them narrow it by product
 * type, brand or typed product name, and lets them pick the location the sale belongs to. onCreate
 * loads products, types and brands from local models, reads check-in state and user and client ids
 * from shared preferences, and wires the spinners, search boxes, drawer and bottom bar. When the
 * network toggle is on, it also posts a sales-dashboard request. Tapping a product opens
 * RecordAlertActivity with that product and a location id, which comes from the check-in
 * preferences or else from the location search. onResume compares today's date with the stored
 * last-update date and starts a content sync when they differ, while the network callbacks switch
 * the online and offline toggle icons. The fields productlist, productBrandTypes and
 * progressDialog are shared between the listeners, the request callbacks and the sync code.
 */
package com.ixnorex.georep.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.Recordmodel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.BrandTypeAdapter;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.ProductTypeAdapter;
import com.ixnorex.georep.adapter.RecordSalesAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CheckOutSettingModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for connectivity changes and for clicks on the bottom
 * navigation bar; onClick tells those clicks apart by view id.
 */
public class RecordSalesActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    Button ViewSales;
    Spinner catagorySpin, brandSpin;
    GPSTracker gps;
    /**
     * Request code passed to startActivityForResult when a product row opens RecordAlertActivity.
     */
    public static final int SIGNATURE_ACTIVITY = 1;
    /**
     * Drawable ids shown in the right-hand drawer grid. The grid position of a tapped icon is what
     * gets handed to MenuClickOperation, so the order of this array and the click handler must
     * stay in step.
     */
    Integer[] gridArray;
    Recordmodel recordmodel;
    String SaleV, saleVNew;
    TextView location_name_textview;
    Context mContext;
    String val;
    /**
     * Date and time strings read from ProductUpdateTimeModel. Index 0 is read as the last update
     * date and index 1 as its time, both in onCreate and in doSync.
     */
    ArrayList<String> timeArray = new ArrayList<>();
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * Admin setting strings read from the Constants.appName preferences under keys such as
     * "locations" and "sales"; each defaults to an empty string when the key is absent.
     */
    String adminLocations, adminCalendar, adminTasks,
            adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    private NetworkStateReceiver networkStateReceiver;

    //Date/Time Variables
    Date currentDate, updateDate, updateTime, currentTime;
    int ring_reference_distance,record_locid;
    /**
     * The time and date defaults below stay in place when the update-time model returns no row.
     * The date default then parses, under lenient SimpleDateFormat rules, to a day that cannot
     * equal today, so doSync treats the data as stale.
     */
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String currentDateString = "0000-00-00", loc_name,location_name;
    String update_dateString = "0000-00-00";
    /**
     * Coordinates stay at 0.0 when location permission is missing or GPSTracker reports that it
     * cannot get a location.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    //Models
    ProductBrandTypes productBrandTypes;
    ProductTypeModel product_type_model;
    ProductUpdateTimeModel productupdateModel;
    BrandTypeModel brandTypeModel;
    CheckOutSettingModel checkOutSettingModel;
    TaskModel taskModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    ProductModel productModel;
    CartModel cart_model;
    OrdersModel ordersModel;
    CompulsoryTaskModel compulsoryTaskModel;
    NotificationModel model;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    String value;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor getEditor;
    ImageView syncRotateImage, toggleOffline, toggleOnline;
    SharedPreferences.Editor editor;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    /**
     * Group values copied from the check-out preferences; they default to empty strings.
     */
    String group = "";
    private MenuClickOperation menuClickOperation;
    String group_split = "";
    ArrayList<MapDataObject> location_search_array = new ArrayList<>();

    String check_in_time, check_out_time, locType, ringfence, type;
    /**
     * location_id_sharedprefernce is 0 when no location is checked in. That 0 decides where a
     * sale's loc_id comes from, whether the cart arrow is shown and whether the stored location
     * name is displayed.
     */
    int location_id_sharedprefernce, activity_id, user_id, client_id;
    /**
     * The list currently backing RecordList. The search pick and both spinners replace it together
     * with the adapter, and the row click handler indexes into it by position, so it must always
     * be the same list the current adapter was built from.
     */
    ArrayList<Product> productlist = new ArrayList<>();
    ArrayList<Product> productnamelist = new ArrayList<>();
    SharedPreferences settings;
    /**
     * Product names offered as suggestions in SearchProduct; built once in onCreate from every
     * product, so duplicate names show up as duplicate suggestions.
     */
    ArrayList Prodcut_name_list = new ArrayList();
    ListView RecordList;
    List<Recordmodel> mList = new ArrayList<>();
    List<Recordmodel> productList = new ArrayList<>();
    AutoCompleteTextView actionbar_search_autocomplete, SearchProduct;
    List<Recordmodel> detailList = new ArrayList<>();
    ArrayList CategoryList = new ArrayList();
    ArrayList BrandList = new ArrayList();
    ArrayList<ProductType> productTypeArray = new ArrayList<>();
    ArrayList<BrandType> brandTypeArray = new ArrayList<>();
    private Toolbar toolbar;
    DrawerLayout drawer;
    /**
     * Progress dialog shared by salesDash, logoutFunction and doSync. Each of them creates one
     * only when this is null and sets it back to null after dismissing it, so these methods never
     * stack a second dialog on top of one they made.
     */
    ProgressDialog progressDialog;
    /**
     * Neutral "Cancel" button of the latest progress dialog, kept so that its text colour and
     * click handler can be set after show().
     */
    static Button dialogButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_sales);
        // Registers this activity as the current one on the AppController singleton before
        // anything else is set up.
        AppController.getInstance().setApplicationActivity(this);

        RecordList = (ListView) findViewById(R.id.recordList);
        actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        location_name_textview = (TextView) findViewById(R.id.location_name_shoppingcartlayout);
        SearchProduct = (AutoCompleteTextView) findViewById(R.id.searchProduct);
        catagorySpin = (Spinner) findViewById(R.id.catagorySpin);
        brandSpin = (Spinner) findViewById(R.id.brandSpin);
        product_type_model = new ProductTypeModel(getApplicationContext());
        brandTypeModel = new BrandTypeModel(getApplicationContext());

        mContext = this;
        productBrandTypes = new ProductBrandTypes();
        // The connectivity receiver registered here is unregistered in onDestroy. The two calls
        // must stay paired, or the receiver leaks or unregistering throws.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Sets the network toggle from the current connection before the toggle is read further
        // down to decide whether to fetch the sales dashboard.
        NetworkHandler.setToggleStateByNetwork(RecordSalesActivity.this);

        ViewSales = (Button) findViewById(R.id.viewSale);
        recordmodel = new Recordmodel();
        productModel = new ProductModel(getApplicationContext());

        // The PREFS_NAME preferences receive the dashboard value under "sale" in salesDash and the
        // picked location name under "nameloc".
        settings = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        editor = settings.edit();

        mapAndCartLocationsModel = new MapAndCartLocationsModel(RecordSalesActivity.this);
        //Search Location//
        location_search_array = AppController.getInstance().getAllLocationsList();
        Log.e("record_search_array ", location_search_array.size() + "...,,,,,,,,,,,,,,,,");
        final LocationSearchAdapter adapter = new LocationSearchAdapter(RecordSalesActivity.this, R.layout.location_search_row,
                location_search_array);

        actionbar_search_autocomplete.setAdapter(adapter);
        // A threshold of 1 makes suggestions appear after the first typed character.
        actionbar_search_autocomplete.setThreshold(1);

        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,

                                    long id) {
                // Stores the picked location's id and name. record_locid is used as the sale's
                // location only when no location is checked in.
                MapDataObject searchedItem = location_search_array.get(position);
                location_name_textview.setText(String.valueOf(searchedItem.getLocation_name()));
                record_locid =searchedItem.getLocation_id();
                loc_name = String.valueOf(searchedItem.getLocation_name());
                editor.putString("nameloc", loc_name);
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

                // Re-filters the location suggestions on every edit, so the drop-down tracks the
                // text as it is typed.
                adapter.getFilter().filter(s);
            }
        });
        ViewSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes this screen from the back stack, so backing out of
                // ViewSalesActivity does not return here.
                Intent i = new Intent(getApplicationContext(), ViewSalesActivity.class);
                startActivity(i);
                finish();
            }
        });

        // Products are read from the local ProductModel store; no network request is made for the
        // list.
        productlist = productModel.getAllProducts();
        Log.e("listsize...", productlist.size() + "");

        // With no products, a non-cancelable alert with a single OK button is shown, and the list
        // below is still given an empty adapter.
        if (productlist.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
            builder.setMessage("No Products To Display")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }

                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
           // The positive button only exists once the dialog has been shown, which is why the
           // colour is set after show(). The same order is kept for every alert in this class.
           alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
        for (int i = 0; i < productlist.size(); i++) {
            Prodcut_name_list.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());
        }

        ArrayAdapter<String> CategoryAdapter = new ArrayAdapter<String>
                (RecordSalesActivity.this, R.layout.search_product_lv_layout,
                        R.id.product, Prodcut_name_list);
        SearchProduct.setAdapter(CategoryAdapter);
        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Queries products by the text now in the search box, which is the chosen
                // suggestion. productlist is replaced so that the row click handler reads the same
                // list as the new adapter. The spinner filters are neither applied nor reset here.
                productlist = productModel.getProductFromProductname(SearchProduct.getText().toString());
                final RecordSalesAdapter adapter = new RecordSalesAdapter(RecordSalesActivity.this, productlist);
                RecordList.setAdapter(adapter);
            }
        });

        productTypeArray = product_type_model.getAllProductsTypes();
        ProductType product_type = new ProductType();
        // An "All" entry with id "0" is put at index 0, so spinner position 0 means no type
        // filter. The listeners recognise it by comparing the type string with "All".
        product_type.setProduct_type("All");
        product_type.setProduct_type_id("0");
        productTypeArray = product_type_model.getAllProductsTypes();
        productTypeArray.add(0, product_type);
        Log.e("typearray..", productTypeArray + "");

        ProductTypeAdapter customSpinnerAdapter = new ProductTypeAdapter(RecordSalesActivity.this, productTypeArray);
        catagorySpin.setAdapter(customSpinnerAdapter);
        // Both filters are set to "All" before either spinner listener can fire, so neither
        // listener reads an unset value for the other filter.
        productBrandTypes.setProduct_type("All");

        brandTypeArray = brandTypeModel.getAllBrandsTypes();
        BrandType brand_type = new BrandType();
        // Brand position 0 is likewise an "All" entry; it is given no id because only its name is
        // compared.
        brand_type.setBrand_type("All");
        brandTypeArray = brandTypeModel.getAllBrandsTypes();
        brandTypeArray.add(0, brand_type);
        BrandTypeAdapter brandTypeAdapter = new BrandTypeAdapter(RecordSalesActivity.this, brandTypeArray);
        brandSpin.setAdapter(brandTypeAdapter);
        productBrandTypes.setBrand_type("All");

        // Check-in state comes from the Constants.check_out preferences. A missing "location_id"
        // reads as 0, meaning not checked in, and missing strings read as empty. The key
        // "rigfence" is read exactly as spelled.
        SharedPreferences preferences = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = preferences.getString("check_out_time", "");
        check_in_time = preferences.getString("check_in_time", "");
        location_id_sharedprefernce = preferences.getInt("location_id", 0);
        activity_id = preferences.getInt("activity_id", 0);
        ringfence = preferences.getString("rigfence", "");
        group = preferences.getString("group", "");
        group_split = preferences.getString("group_split", "");


        productupdateModel = new ProductUpdateTimeModel(RecordSalesActivity.this);
        timeArray = productupdateModel.DateAndTimeFromModel();
        cart_model = new CartModel(getApplicationContext());
        calanderSyncModel = new CalanderSyncModel(RecordSalesActivity.this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(RecordSalesActivity.this);
        model = new NotificationModel(RecordSalesActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(RecordSalesActivity.this);
        taskModel = new TaskModel(RecordSalesActivity.this);
        productupdateModel = new ProductUpdateTimeModel(RecordSalesActivity.this);
        checkOutSettingModel = new CheckOutSettingModel(RecordSalesActivity.this);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The hamburger indicator is disabled; the right-hand drawer is opened from the
        // drawerRight button instead.
        toggle.setDrawerIndicatorEnabled(false);

        timeArray = productupdateModel.DateAndTimeFromModel();
        // When a stored update row exists, its date and time replace the defaults; otherwise the
        // defaults stay in place.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        // Today's date and time are formatted in the Africa/Johannesburg zone (UTC+2) rather than
        // the device zone. For example, an instant at 23:30 UTC is formatted as 01:30 on the
        // following day, so the date string can differ from the device's own date.
        TimeZone tz = TimeZone.getTimeZone("Africa/Johannesburg");
        df.setTimeZone(tz);
        df1.setTimeZone(tz);
        Date date = new Date();


        currentDateString = df1.format(date);
        currenttimeString = df.format(date);

        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df4 = new SimpleDateFormat("HH:mm:ss");

        // A parse failure is only printed. The parsed fields are kept here, and the decision to
        // sync is made later in doSync.
        try {
            currentDate = df2.parse(currentDateString);
            updateDate = df2.parse(update_dateString);

            updateTime = df4.parse(updatetimeString);
            currentTime = df4.parse(currenttimeString);

            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Without fine-location permission, the permission is requested with request code 10 and
        // gps stays null. That is why onResume, onPause and onDestroy check gps for null, and why
        // the coordinates remain 0.0 in that case.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            {
                ActivityCompat.requestPermissions(RecordSalesActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
            }
        } else {
            gps = new GPSTracker(mContext, RecordSalesActivity.this);
            // Check if GPS enabled
            if (gps.canGetLocation()) {

                // Coordinates are read once here, on creation; they are not refreshed anywhere in
                // this class.
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();

                Log.e("latLong in start: ", latitude + "" + longitude);
            } else {
                // Can't get location.
                // GPS or network is not enabled.
                // Ask user to enable GPS/network in settings.
                gps.showSettingsAlert();
            }
        }

        // The Constants.appName preferences hold the logged-in user id and client id, which
        // default to 0 when absent. client_id goes into the dashboard request and selects the
        // drawer menu, and user_id goes into logout and into the update-time row.
        SharedPreferences pref = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = pref.getInt("id", 0);

        client_id = pref.getInt("client_id", 0);
        saleVNew = pref.getString("saleLog", "");
        // The dashboard is fetched only while the network toggle is on; salesDash checks the
        // toggle again itself.
        if (NetworkHandler.isNetworkToggleOn(RecordSalesActivity.this)) {
            salesDash();
        }

        // The initial list shows every product, or the result of a search pick made before this
        // point.
        final RecordSalesAdapter adapter2 = new RecordSalesAdapter(RecordSalesActivity.this, productlist);
        RecordList.setAdapter(adapter2);

        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped product from productlist by position; this is correct only
                // while productlist is the list the current adapter holds.
                Product product = productlist.get(position);

                String pName = product.getName();

                Intent record = new Intent(RecordSalesActivity.this, RecordAlertActivity.class);
                record.putExtra("product_name", pName);
                record.putExtra("product_details", product.getProduct_details());
                record.putExtra("product_id", product.getProduct_id());
                // A checked-in location takes precedence. Otherwise the location picked in the
                // search box is used, and if neither exists, record_locid's default of 0 is sent
                // as loc_id.
                if(location_id_sharedprefernce ==0 )
                {
                    record.putExtra("loc_id", record_locid);
                }
                else
                {
                    record.putExtra("loc_id", location_id_sharedprefernce);
                }
                startActivityForResult(record, SIGNATURE_ACTIVITY);

            }
        });

        // Android also reports the spinner's initial selection, so this listener runs once at
        // start with position 0 ("All") and reloads the list.
        catagorySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProductType categorytype;

                if (productTypeArray != null) {
                    categorytype = productTypeArray.get(0);
                }
                // Position 0 yields "All"; any other position yields a real product type name.
                String product_typeStr = productTypeArray.get(position).getProduct_type();

                productBrandTypes.setProduct_type(product_typeStr);
                String brand_typea = productBrandTypes.getBrand_type();
                // Four cases pick the query. Both "All" loads every product, and "All" type with
                // brand "X" queries by brand "X". A type "Y" with brand "All" queries by type "Y",
                // and both set queries by "Y" and "X". Each case swaps in a new adapter and alerts
                // when the result is empty.
                if (product_typeStr.equals("All") && brand_typea.equals("All")) {
                    productlist = productModel.getAllProducts();
                    RecordSalesAdapter adapter = new RecordSalesAdapter(RecordSalesActivity.this, productlist);
                    RecordList.setAdapter(adapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }

                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                        alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else {

                    if (product_typeStr.equals("All") && brand_typea != "All") {
                        productlist = productModel.getProductFromBrandType(brand_typea);
                        RecordSalesAdapter adapter = new RecordSalesAdapter(RecordSalesActivity.this, productlist);
                        RecordList.setAdapter(adapter);
                        if (productlist.size() == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
                            builder.setMessage("No Records to display ")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }

                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                            alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    } else if (product_typeStr != "All" && brand_typea.equals("All")) {
                        productlist = productModel.getProductFromProductType(product_typeStr);
                        RecordSalesAdapter adapter = new RecordSalesAdapter(RecordSalesActivity.this, productlist);

                        RecordList.setAdapter(adapter);
                        if (productlist.size() == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
                            builder.setMessage("No Records to display ")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }

                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                            alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    } else if (product_typeStr != "All" && brand_typea != "All") {
                        productlist = productModel.getProductFromProductBrandType(product_typeStr, brand_typea);
                        RecordSalesAdapter adapter = new RecordSalesAdapter(RecordSalesActivity.this, productlist);
                        RecordList.setAdapter(adapter);
                        if (productlist.size() == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
                            builder.setMessage("No Records to display ")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }

                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                            alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Mirror of the type listener with the roles swapped: the brand choice is stored and the
        // current type is read back, so the same four cases apply.
        brandSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "All" brand entry, and any other position is a real brand
                // name.
                String brand_type = brandTypeArray.get(position).getBrand_type();

                productBrandTypes.setBrand_type(brand_type);
                String product_typea = productBrandTypes.getProduct_type();
                if (product_typea.equals("All") && brand_type.equals("All")) {
                    productlist = productModel.getAllProducts();
                    RecordSalesAdapter adapter = new RecordSalesAdapter(RecordSalesActivity.this, productlist);
                    RecordList.setAdapter(adapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }

                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                        alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else {


                    if (product_typea.equals("All") && brand_type != "All") {
                        productlist = productModel.getProductFromBrandType(brand_type);
                        RecordSalesAdapter adapter = new RecordSalesAdapter(RecordSalesActivity.this, productlist);
                        RecordList.setAdapter(adapter);
                        if (productlist.size() == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
                            builder.setMessage("No Records to display ")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }

                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                            alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    } else if (product_typea != "All" && brand_type.equals("All")) {
                        productlist = productModel.getProductFromProductType(product_typea);
                        RecordSalesAdapter adapter = new RecordSalesAdapter(RecordSalesActivity.this, productlist);

                        RecordList.setAdapter(adapter);
                        if (productlist.size() == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
                            builder.setMessage("No Records to display ")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }

                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                            alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    } else if (product_typea != "All" && brand_type != "All") {

                        productlist = productModel.getProductFromProductBrandType(product_typea, brand_type);

                        RecordSalesAdapter adapter = new RecordSalesAdapter(RecordSalesActivity.this, productlist);
                        RecordList.setAdapter(adapter);
                        if (productlist.size() == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
                            builder.setMessage("No Records to display ")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }

                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                            alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // The stored location name is shown only when a location is checked in; otherwise the text
        // view keeps its layout text until a search pick sets it.
        location_name = preferences.getString("location_name", "");

        if (location_id_sharedprefernce != 0) {
            location_name_textview.setText(location_name);
        }

        TextView locationname = (TextView) findViewById(R.id.black_actionbar_textview);
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        locationname.setTypeface(font);

        ImageView cartArrow = (ImageView) findViewById(R.id.cart_arrow);

        // The cart arrow appears only for a checked-in location. It opens
        // LocationInformationActivity and finishes this screen.
        if (location_id_sharedprefernce == 0) {
            cartArrow.setVisibility(View.GONE);
        } else {
            cartArrow.setVisibility(View.VISIBLE);
            cartArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent locationInfo = new Intent(RecordSalesActivity.this, LocationInformationActivity.class);

                    startActivity(locationInfo);
                    finish();

                }
            });
        }
        final ImageButton drawerRight = (ImageButton) findViewById(R.id.menuRight);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        // toggleOffline and toggleOnline are looked up here; networkAvailable and
        // networkUnavailable change their visibility later.
        networkToggleOperations();

        // If a sync is already running, the top sync icon spins; otherwise the icon is hidden.
        contentDownloadingAlert();
        drawerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation grid lives in the right-hand drawer, so this button toggles that
                // side only.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        ImageView close = (ImageView) findViewById(R.id.close);
        adminLocations = pref.getString("locations", "");
        adminCalendar = pref.getString("calendar", "");
        adminTasks = pref.getString("tasks", "");
        adminForms = pref.getString("forms", "");
        adminContent_library = pref.getString("content_library", "");
        adminWeb_links = pref.getString("web_links", "");
        adminSales = pref.getString("sales", "");
        adminNotifications = pref.getString("notifications", "");


        // Copies the checked-in location name into the PRE_NAME preferences under key "military1".
        // commit() writes it synchronously before onCreate goes on.
        sharedPreferences = getSharedPreferences("PRE_NAME", Context.MODE_PRIVATE);
        getEditor = sharedPreferences.edit();
        getEditor.putString("military1", location_name);
        getEditor.commit();

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(RecordSalesActivity.this);
        ordersModel = new OrdersModel(RecordSalesActivity.this);
        addLocationSyncModel = new AddLocationSyncModel(RecordSalesActivity.this);
        calanderSyncModel = new CalanderSyncModel(RecordSalesActivity.this);

        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        new RecordSaleSyncSubmissionTable(RecordSalesActivity.this).getRowCountInRecordSales();

        // A marker on the menu icon is shown when CommonFunctions reports offline data waiting to
        // be sent.
        boolean isDataExist = CommonFunctions.isOfflineDataExist(this);
        if (isDataExist) {
            ImageView menuNotificationCount = (ImageView) findViewById(R.id.menu_notification_count);
            menuNotificationCount.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        // menuClickOperation is created before the drawer grid and the bottom bar are wired,
        // because both hand their clicks to it.
        menuClickOperation = new MenuClickOperation(RecordSalesActivity.this);
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
    }

    /**
     * Every slide and open of the drawer brings it to the front and re-lays out the DrawerLayout,
     * so it draws above the page content.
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

        NavigationView navigationView2 = (NavigationView) findViewById(R.id.nav_view2);
        final GridView gridView = (GridView) findViewById(R.id.gridview);
        // Clients enabled for record sale get 14 icons, with record_transpo_sale at index 8.
        // Everyone else gets 13 icons, so every later icon shifts down one place (notifications is
        // 9 in the first set, 8 in the second). That is why each set has its own click method.
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {
            gridArray = new Integer[]
                    {
                            R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                            R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                            R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications,
                            R.drawable.weblink,
                            R.drawable.support, R.drawable.sync, R.drawable.logout
                    };
            final SliderAdapter listNavigationAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);

            gridView.setAdapter(listNavigationAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position,

                                        long id) {
                    // The position is handed over unchanged; clickItemForPerticularUsers must read
                    // it against the 14-icon order.
                    menuClickOperation.clickItemForPerticularUsers(position);
                }


            });
        } else {
            gridArray = new Integer[]
                    {
                            R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                            R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                            R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink
                            , R.drawable.support, R.drawable.sync, R.drawable.logout
                    };
            final SliderAdapter listNavigationAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(listNavigationAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()

            {

                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position,

                                        long id) {

                    // The position is read against the 13-icon order that has no record-sale
                    // entry.
                    menuClickOperation.clickItemForAllUsers(position);
                }


            });
        }
    }

    /**
     * Points every bottom tab at this activity's onClick and marks the sales tab as the current
     * one, both by background colour and by CommonFunctions' icon colouring.
     */
    private void setBottomNavigationLayout() {
        LinearLayout locaLayout = (LinearLayout) findViewById(R.id.linear1);
        LinearLayout calendarLayout = (LinearLayout) findViewById(R.id.linear2);
        LinearLayout taskLayout = (LinearLayout) findViewById(R.id.linear3);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.linear4);
        LinearLayout salesLayout = (LinearLayout) findViewById(R.id.linear5);
        LinearLayout notificationLayout = (LinearLayout) findViewById(R.id.linear6);
        LinearLayout formLayout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        locaLayout.setOnClickListener(this);
        calendarLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        salesLayout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_SALES", "");
        formLayout.setOnClickListener(this);

        // One light font is loaded from assets and shared by all six tab labels.
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);

        bottom_notification_name.setTypeface(font);
        bottom_sales_name.setTypeface(font);
        bottom_content_name.setTypeface(font);
        bottom_task_name.setTypeface(font);
        bottom_calendar_name.setTypeface(font);
        bottom_location_name.setTypeface(font);
    }

    /**
     * Finds both toggle images and lets NetworkHandler set them up for this activity.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, RecordSalesActivity.this);
    }

    /**
     * Posts client_id as a form parameter to the sales-dashboard endpoint. On a parseable reply,
     * it stores the "salesdashboard" value under "sale" in PREFS_NAME. A reply without that key
     * raises JSONException, so nothing is stored.
     */
    public void salesDash() {

        if (NetworkHandler.isNetworkToggleOn(RecordSalesActivity.this)) {

            // An existing dialog, for example one from doSync, is reused rather than replaced.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(RecordSalesActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                // The neutral button gets no listener here; it is kept only so that its colour can
                // be set.
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.KSales_dashboard, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);
                    JSONObject jsonobj;
                    try {
                        jsonobj = new JSONObject(response);

                        String status = jsonobj.getString(Constants.RESPONSE_STATUS);
                        String salevalue = jsonobj.getString("salesdashboard");
                        editor.putString("sale", salevalue);
                        editor.commit();
                        Log.e("salevalue ", salevalue);

                        // The dialog is dismissed and cleared on success, on a JSON error and on a
                        // network error alike, so no path leaves it on screen.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (status.equalsIgnoreCase("fail")) {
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
                    // Volley calls getParams to build the POST form body; client_id is sent as its
                    // decimal string.
                    Map<String, String> params = new HashMap<>();
                    params.put("client_id", String.valueOf(client_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(strReq);
        }
    }

    /**
     * Posts user_id to the logout endpoint when online and shows an offline-mode alert otherwise.
     * A reply with status "fail" only shows an alert. Any other status wipes local state and opens
     * MainActivity.
     */
    public void logoutFunction() {

        if (NetworkHandler.isNetworkToggleOn(RecordSalesActivity.this)) {

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(RecordSalesActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);

            }
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.KLogout, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("Response:", response);
                    JSONObject jsonobj;
                    try {
                        jsonobj = new JSONObject(response);

                        String status = jsonobj.getString(Constants.RESPONSE_STATUS);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (status.equalsIgnoreCase("fail")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
                            builder.setMessage("Failed to Logout")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }

                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                            alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {

                            // Local tables, the static counters and both preference files are
                            // cleared before MainActivity starts, so the next screen finds no
                            // user, client or check-in data. commit() writes the cleared
                            // preferences synchronously.
                            compulsoryTaskModel.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences preferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                            // This local editor, for the Constants.appName preferences, hides the
                            // PREFS_NAME editor field within this block.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            editor.commit();
                            SharedPreferences preferences1 = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = preferences1.edit();
                            editor1.clear();
                            editor1.commit();
                            Intent loginIntent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(loginIntent);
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
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(strReq);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
            builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    /**
     * super is not called, so Back always leads to the dashboard through MenuClickOperation. An
     * open end drawer is closed first within the same press.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
        MenuClickOperation.navigateToDashBoard(SaleV, RecordSalesActivity.this);
    }

    /**
     * Ties the top sync icon to the sync state at the moment this is called: spinning while a sync
     * runs, hidden and stopped otherwise.
     */
    private void contentDownloadingAlert() {
        boolean isSyncInProgress = CommonFunctions.isSyncInProgress();
        if (isSyncInProgress) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }

    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        // The rotation repeats indefinitely until contentDownloadingAlert clears the animation.
        rotateAnim.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotateAnim);
    }

    /**
     * Runs a content sync at most once per stored date. Today's date, formatted in the
     * Johannesburg zone, is compared with the last update date. If they differ, the network toggle
     * is on and no sync is already running, it starts CommonFunctions.syncServices and writes
     * today's date into update row 1. That write makes later resumes on the same day skip the
     * sync.
     */
    private void doSync() {
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

        TimeZone tz = TimeZone.getTimeZone("Africa/Johannesburg");
        df.setTimeZone(tz);
        df1.setTimeZone(tz);
        Date date = new Date();

        currentDateString = df1.format(date);
        currenttimeString = df.format(date);
        Log.e("Current date and time", currentDateString);
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df4 = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = df2.parse(currentDateString);
            updateDate = df2.parse(update_dateString);

            updateTime = df4.parse(updatetimeString);
            currentTime = df4.parse(currenttimeString);

            // compareTo is non-zero whenever the days differ. For example, a stored date one day
            // before today gives a positive value, and so does the parsed default used when no row
            // exists. The decision rests on this date comparison alone.
            int datevalue = currentDate.compareTo(updateDate);
            Log.d("MapActivity", "doSync: " + datevalue);


            if (datevalue != 0) {
                if (NetworkHandler.isNetworkToggleOn(RecordSalesActivity.this)) {
                    if (!CommonFunctions.isSyncInProgress()) {
                        // The dialog is only created when none exists, but the sync below starts
                        // either way.
                        if (progressDialog == null) {
                            // Singleton.flagCount is reset to 0 at the start of each sync that
                            // opens its own dialog.
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(RecordSalesActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            // Cancel only dismisses the dialog and resets Singleton.count to 0;
                            // nothing else here is undone.
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;

                                    }
                                    Singleton.count = 0;
                                }
                            });
                            (new Handler()).postDelayed(new Runnable() {
                                // The dialog is closed after 8000 ms even if the sync is still
                                // running, so it never stays longer than eight seconds.
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }

                                }
                            }, 8000L);
                        }
                        CommonFunctions.syncServices();
                        // The date is written only when a sync was started. If a sync was already
                        // in progress, nothing is written and the next resume tries again.
                        productupdateModel.update_byID(1, currentDateString, user_id);
                    }
                } else {
                    // While offline with stale data, this alert appears on every resume until the
                    // dates match.
                    AlertDialog.Builder builder = new AlertDialog.Builder(RecordSalesActivity.this);
                    builder.setMessage("You are in offline mode. Please go to online mode for sync.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                }

                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                    alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // doSync runs on every resume, including the first one right after onCreate. Location
        // updates resume only if GPSTracker was created, that is, only when permission was
        // granted.
        doSync();
        if (gps != null)
            gps.resumeLocationUpdates();
    }

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // Reacts only when the toggle follows the network rather than a manual setting.
        // Singleton.firstConnect makes the "connected" alert appear once per change of state,
        // across every activity that reads that flag.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, RecordSalesActivity.this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // Mirror of networkAvailable: the "disconnected" alert shows only when the flag is still
        // set, and the flag is then cleared so the alert is not repeated.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, RecordSalesActivity.this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the listener and the receiver registration from onCreate, and stops GPS if it was
        // created.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        if (gps != null)
            gps.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates are paused only when GPSTracker exists; they resume again in onResume.
        if (gps != null)
            gps.pauseLocationUpdates();
    }

    @Override
    public void onClick(View view) {
        // Each bottom-tab layout id maps to one MenuClickOperation method. The sales tab
        // (linear5), which is this screen, calls productButton.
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

    private void searchedLocations(MapDataObject searchedItem) {
    }
}
