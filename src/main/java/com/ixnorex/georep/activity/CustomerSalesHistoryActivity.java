/*
 * Shows the last three months of sales for the location whose id is saved in the check_out
 * preferences, grouped into one table per product division. onCreate reads the saved user, client,
 * lookup mode and location id, builds the toolbar, side drawer and bottom bar, and then posts a
 * Volley request. The response is parsed into CustomerSalesData records, filtered again on the
 * device by location code or MSISDN, and handed to setCustomerSalesUI. That method totals values
 * per division, product and SKU for each of the three months and calls createDynamicViews once per
 * division to add a collapsible table. Three view lists filled in the same order let onClick find
 * the table behind each expand icon by index, and a network receiver registered in initViews and
 * released in onDestroy keeps the online and offline icons in step with connectivity.
 */
package com.ixnorex.georep.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.CustomerSalesData;
import com.ixnorex.georep.DataObject.CustomerSalesFinalData;
import com.ixnorex.georep.DataObject.CustomerSalesMonthWise;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.material.navigation.NavigationView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click events from the toolbar, the drawer close icon, the bottom bar and each division's expand
 * icon all arrive in onClick, and connectivity changes arrive through the
 * NetworkStateReceiverListener callbacks.
 */
public class CustomerSalesHistoryActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    Typeface extraBoldTypeface;
    Typeface semiBoldTypeFace, sansLightTypeFace, sansRegularTypeFace;
    private MenuClickOperation menuClickOperation;
    private ImageView toggleOnline, toggleOffline;
    private NetworkStateReceiver networkStateReceiver;
    private NotificationDialog notificationDialog;
    private DrawerLayout drawer;
    private Toolbar toolbar;
    /**
     * Drawer icon resources: 14 entries when the client may record sales and 13 otherwise. Their
     * order decides which menu action a grid position triggers.
     */
    private Integer[] gridArray;
    private TaskSyncSubmissionTable taskSyncSubmissionTable;
    private CalanderSyncModel calanderSyncModel;
    private OrdersModel ordersModel;
    private AddLocationSyncModel addLocationSyncModel;
    private static final String TAG = "CustomerSalesHist";
    private SharedPreferences.Editor editor, getEditor;
    private SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;

    /**
     * yes starts as "No" and is written under the key "yes" in the PRE_NAME preferences each time
     * the screen is created.
     */
    private String value, yes = "No", val, SaleV, saleVNew;
    /**
     * Location row looked up by the checked-out location id. It may be null when no row matches,
     * so every later read of it is guarded by a null check.
     */
    MapDataObject locationInformation;
    private SharedPreferences settings;
    /**
     * Lookup mode read from the app preferences. A value of 1 sends and filters by MSISDN; any
     * other value, including the default 0, sends and filters by location code.
     */
    int customer_sales_historylookupby_msisd = 0;

    /**
     * All three default to 0 when their keys are missing from preferences.
     */
    private int user_id, client_id, location_id_sharedprefernce;

    private LinearLayout parentLayout;

    /**
     * These three lists run in parallel: each createDynamicViews call adds one MTD button, one
     * expand icon and one row container for the same division. Index i in each therefore refers to
     * the same table, and onClick relies on that to toggle the right one.
     */
    ArrayList<Button> mtdButtonsList = new ArrayList<>();
    ArrayList<ImageView> expandButtinList = new ArrayList<>();
    ArrayList<LinearLayout> listviewParentLayoutArrayList = new ArrayList<>();
    /**
     * Records from the server response that passed the location filter; filled in the response
     * callback and read by setCustomerSalesUI.
     */
    ArrayList<CustomerSalesData> customerSalesDataArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_sales_history);
        AppController.getInstance().setApplicationActivity(this);

        // getSharedPrefs must run before initViews, because the drawer menu depends on client_id.
        // It must also run before the request, because getParams reads the lookup mode and the
        // location information it loads.
        getSharedPrefs();
        initViews();
        // The request is asynchronous, so the tables appear only when the response arrives; by
        // then initViews has already set parentLayout and the typefaces.
        getCustomerSalesData();
    }

    //getting sharedPref Data
    private void getSharedPrefs() {
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        val = settings.getString("key", "not defined");
        sharedPreferences = getSharedPreferences("PRE_NAME", Context.MODE_PRIVATE);
        getEditor = sharedPreferences.edit();
        // commit writes synchronously, so the "yes" value is stored by the time this method
        // returns.
        getEditor.putString("yes", yes);
        getEditor.commit();

        // This local variable shadows the field of the same name. The field keeps the PRE_NAME
        // preferences, while this variable reads first the app-level preferences and then the
        // check_out ones.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        saleVNew = sharedPreferences.getString("saleLog", "");
        customer_sales_historylookupby_msisd = sharedPreferences.getInt("SP_ENABLE_CSH_MSISDN", 0);

        sharedPreferences = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        // The location id has to be read before getLocationInformation, which looks the row up by
        // it.
        location_id_sharedprefernce = sharedPreferences.getInt("location_id", 0);

        getLocationInformation();

    }


    private void getLocationInformation() {
        locationInformation = new MapDataObject();
        // The lookup result replaces the placeholder object; the log below prints an empty string
        // when no row was found.
        locationInformation = new MapAndCartLocationsModel(this).getLocationByLocationId(location_id_sharedprefernce);
        Log.d(TAG, "getLocationInformation: " + (locationInformation != null ? locationInformation.getLocation_code() : ""));
    }

    private void initViews() {
        // The dialog is shown while the sales request runs and cannot be dismissed by tapping
        // outside it. The response listener, the JSON error path and the error listener each
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait..");
        //Fonts
        extraBoldTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
        // The typefaces are loaded once here and reused by createDynamicViews for every heading
        // and row.
        semiBoldTypeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        sansLightTypeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        sansRegularTypeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        menuClickOperation = new MenuClickOperation(this);
        notificationDialog = new NotificationDialog(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registering for CONNECTIVITY_ACTION drives networkAvailable and networkUnavailable; the
        // matching unregister is in onDestroy.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //set Toolbar
        setToolbar();
        //Add drawer listener and set items to drawer
        addDrawerListenerAndItems();
        //Bottom Navigation bar
        setBottomNavigationLayout();

        notificationDialog.NotificationDialog();

        // parentLayout is the container that setCustomerSalesUI clears and then fills with one
        // table per division.
        parentLayout = findViewById(R.id.ll_id_parent_layout);

    }

    //-----------------TOOLBAR FUNCTIONS------------------------------------------------------------

    // set Toolbar toggle design and tab icons
    private void setToolbar() {
        // drawer is assigned here and used by addDrawerListenerAndItems and onClick, so setToolbar
        // has to run before them.
        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        // The toggle's own indicator is turned off. The drawer is opened instead by the menuRight
        // button, which onClick opens and closes on the right edge.
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);

        ImageButton menu = findViewById(R.id.menuRight);
        menu.setOnClickListener(this);

        NetworkHandler.setToggleStateByNetwork(this);

        //To set network Toggle by Network or by default
        networkToggleOperations();

        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(this);

        // The sync models are created inside this call before the offline-data badge is checked.
        showNotificationCountOnMenu();

        TextView actionbarTitle = findViewById(R.id.actionbar_text_in_blue);
        actionbarTitle.setText("Customer Sales History");
        actionbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf"));

        ImageView locationBackArrow = findViewById(R.id.location_back_arrow);
        locationBackArrow.setOnClickListener(this);
        // The back arrow is made visible and routed to onBackPressed, which opens
        // LocationInformationActivity.
        locationBackArrow.setVisibility(View.VISIBLE);

    }

    //--------------------------ADD DRAWER ITEMS -------------------------------------------------------------------
    // all click operations will be done from menuClick class.
    private void addDrawerListenerAndItems() {

        // Bringing the drawer view to the front and relayouting on slide and on open keeps the
        // drawer drawn above the main content while it moves in.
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

        NavigationView navigationView = findViewById(R.id.nav_view2);
        GridView gridView = findViewById(R.id.gridview);

        //Condition for client_id
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            SliderAdapter gridViewAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(gridViewAdapter);


            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            SliderAdapter gridViewAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(gridViewAdapter);


            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    // This function setBottomNavigationLayout() using for set bottom navigation layout.
    private void setBottomNavigationLayout() {
        LinearLayout linearLayout1 = findViewById(R.id.linear1);
        // The location tab is marked as selected by giving linear1 the darker colour and asking
        // CommonFunctions to colour the location icon.
        linearLayout1.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_LOCATION","");
        // All six tabs and the forms tab route through onClick, which maps each id to a
        // MenuClickOperation call.
        linearLayout1.setOnClickListener(this);

        LinearLayout linearLayout2 = findViewById(R.id.linear2);
        linearLayout2.setOnClickListener(this);

        LinearLayout linearLayout3 = findViewById(R.id.linear3);
        linearLayout3.setOnClickListener(this);

        LinearLayout linearLayout4 = findViewById(R.id.linear4);
        linearLayout4.setOnClickListener(this);

        LinearLayout linearLayout5 = findViewById(R.id.linear5);
        linearLayout5.setOnClickListener(this);

        LinearLayout linearLayout6 = findViewById(R.id.linear6);
        linearLayout6.setOnClickListener(this);

        LinearLayout bottomLayout7 = findViewById(R.id.bottom_form_layout);
        bottomLayout7.setOnClickListener(this);

        Typeface tf_light = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView t1 = findViewById(R.id.bottom_notification_name);
        TextView t2 = findViewById(R.id.bottom_sales_name);
        TextView t3 = findViewById(R.id.bottom_content_name);
        TextView t4 = findViewById(R.id.bottom_task_name);
        TextView t5 = findViewById(R.id.bottom_calendar_name);
        TextView t6 = findViewById(R.id.bottom_location_name);

        t1.setTypeface(tf_light);
        t2.setTypeface(tf_light);
        t3.setTypeface(tf_light);
        t4.setTypeface(tf_light);
        t5.setTypeface(tf_light);
        t6.setTypeface(tf_light);

    }

    //-----------------Notification icon function-----------------------------------------------------------------------
    private void showNotificationCountOnMenu() {

        // The sync models are kept in fields. The badge on the menu button is made visible only
        // when CommonFunctions reports offline data still waiting.
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);

        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView menu_notification_count = findViewById(R.id.menu_notification_count);
            menu_notification_count.setVisibility(View.VISIBLE);
        }

    }

    //-----------------------Network Toggle as per Network-------------------------------------------------------------

    // Setting toggle button as per network connection available or not.
    private void networkToggleOperations() {
        // toggleOffline and toggleOnline are stored so the network callbacks can swap their
        // visibility later.
        toggleOffline = findViewById(R.id.toggleButton_offline);
        toggleOnline = findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * Builds one division table: a heading view with the division name and three month labels,
     * then one inflated row per product. id is the division's index in finalDataList; it is set on
     * the heading view, the expand icon and the row container, and the icon's id is what onClick
     * compares. Each call appends exactly one entry to mtdButtonsList, expandButtinList and
     * listviewParentLayoutArrayList, keeping them aligned with the order of tables in
     * parentLayout.
     */
    private void createDynamicViews(int id, String heading, ArrayList<CustomerSalesMonthWise> customerSalesMonthWiseArrayList) {

        // creating linear layout with listview
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 5, 10, 5);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Inflating with ll as parent and attachToRoot false resolves the heading's layout params
        // without attaching it; the view is added to parentLayout at the end of this method.
        View dynamicView = inflater.inflate(R.layout.customer_sales_history_heading_view, ll, false);
        dynamicView.setId(id);

        TextView tv_id_heading = dynamicView.findViewById(R.id.tv_id_heading);
        tv_id_heading.setTypeface(extraBoldTypeface);
        tv_id_heading.setText(heading);

        TextView tv_id_provider_heading = dynamicView.findViewById(R.id.tv_id_provider_heading);
        TextView tv_id_third_month_heading = dynamicView.findViewById(R.id.tv_id_third_month_heading);
        TextView tv_id_second_month_heading = dynamicView.findViewById(R.id.tv_id_second_month_heading);
        TextView tv_id_first_month_heading = dynamicView.findViewById(R.id.tv_id_first_month_heading);

        tv_id_provider_heading.setTypeface(semiBoldTypeFace);
        tv_id_third_month_heading.setTypeface(semiBoldTypeFace);
        tv_id_second_month_heading.setTypeface(semiBoldTypeFace);
        tv_id_first_month_heading.setTypeface(semiBoldTypeFace);

        // The labels come from offsets 2, 1 and 0. This matches the row values set below: the
        // third column is the last-second month, the second is the previous month and the first is
        // the current month.
        tv_id_third_month_heading.setText(TimeManager.getMonthShortName(TimeManager.getMonth(2)));
        tv_id_second_month_heading.setText(TimeManager.getMonthShortName(TimeManager.getMonth(1)));
        tv_id_first_month_heading.setText(TimeManager.getMonthShortName(TimeManager.getMonth(0)));

        Button btn_id_mytd = dynamicView.findViewById(R.id.btn_id_mytd);

        // The MTD button is hidden here, and onClick keeps it hidden both when expanding and when
        // collapsing.
        btn_id_mytd.setVisibility(View.GONE);

        mtdButtonsList.add(btn_id_mytd);

        ImageView iv_id_expand_view = dynamicView.findViewById(R.id.iv_id_expand_view);

        iv_id_expand_view.setId(id);

        iv_id_expand_view.setOnClickListener(this);

        expandButtinList.add(iv_id_expand_view);

        LinearLayout ll_id_list_layout = dynamicView.findViewById(R.id.ll_id_list_layout);

        ll_id_list_layout.setId(id);

        for (int i = 0; i < customerSalesMonthWiseArrayList.size(); i++) {

            // Each row is inflated without a parent and then appended to ll_id_list_layout, so
            // rows keep the order of customerSalesMonthWiseArrayList.
            View row_view = inflater.inflate(R.layout.customer_sales_history_row_layout, null);


            TextView tv_id_provider = row_view.findViewById(R.id.tv_id_provider);
            TextView tv_id_third_month = row_view.findViewById(R.id.tv_id_third_month);
            TextView tv_id_second_month = row_view.findViewById(R.id.tv_id_second_month);
            TextView tv_id_first_month = row_view.findViewById(R.id.tv_id_first_month);

            tv_id_provider.setTypeface(semiBoldTypeFace);
            tv_id_first_month.setTypeface(semiBoldTypeFace);
            tv_id_second_month.setTypeface(semiBoldTypeFace);
            tv_id_third_month.setTypeface(semiBoldTypeFace);

            tv_id_provider.setText(customerSalesMonthWiseArrayList.get(i).getProductName());
            // Values are cast to int, which drops any fraction, before formatting and the "R"
            // prefix. For example, 1234.9 shows as R1 234 and -5.5 shows as R-5.
            tv_id_third_month.setText("R" + formattedValue((int) customerSalesMonthWiseArrayList.get(i).getLastSecondMonthValue()));
            tv_id_second_month.setText("R" + formattedValue((int) customerSalesMonthWiseArrayList.get(i).getPreviousMonthValue()));
            tv_id_first_month.setText("R" + formattedValue((int) customerSalesMonthWiseArrayList.get(i).getCurrentMonthvalue()));


            ll_id_list_layout.addView(row_view);

        }

        // The container is appended after its rows, so its index in this list matches the icon's
        // index in expandButtinList.
        listviewParentLayoutArrayList.add(ll_id_list_layout);
        parentLayout.addView(dynamicView);

    }

    // groups thousands with a space as separator
    private String formattedValue(int value) {

        // Locale.US fixes three-digit grouping, and only the separator character is replaced. So
        // 1234567 becomes "1 234 567", 999 stays "999", and -1500 becomes "-1 500". A new
        // formatter is built on every call.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(value);
    }

    // first seven characters of a date, or the whole date when it is shorter
    private String monthPrefix(String date) {
        // A ten-character string keeps its first seven characters, a seven-character string comes
        // back unchanged, and a four-character string is returned whole. A null date throws
        // NullPointerException at length().
        return date.length() >= 7 ? date.substring(0, 7) : date;
    }

    /**
     * Turns customerSalesDataArrayList into one table per product division. It finds the distinct
     * divisions, the distinct combinations of division, product and SKU, and three per-month
     * totals keyed by the same combination, then merges them into CustomerSalesFinalData objects
     * and redraws parentLayout. Every step scans lists with nested loops, so the work grows with
     * the square of the record count.
     */
    private void setCustomerSalesUI() {

        // Each month key is the first seven characters of TimeManager.getPreviousMonths at offsets
        // 0, 1 and 2. A record counts toward a month only when monthPrefix of its data_date equals
        // that key exactly.
        String currentMonths = TimeManager.getPreviousMonths(0).length() > 7 ? TimeManager.getPreviousMonths(0).substring(0, 7) : TimeManager.getPreviousMonths(0);
        String previousLastMonths = TimeManager.getPreviousMonths(1).length() > 7 ? TimeManager.getPreviousMonths(1).substring(0, 7) : TimeManager.getPreviousMonths(1);
        String lastSecondMonths = TimeManager.getPreviousMonths(2).length() > 7 ? TimeManager.getPreviousMonths(2).substring(0, 7) : TimeManager.getPreviousMonths(2);


        ArrayList<CustomerSalesData> productDivisionsArrayList = new ArrayList<>();

        // Keeps the first record seen for each product_divison, in order of first appearance.
        // These records supply only the heading name, so divisions arriving as X, Y, X, Z produce
        // tables X, Y, Z in that order.
        for (int i = 0; i < customerSalesDataArrayList.size(); i++) {

            if (productDivisionsArrayList.size() == 0) {

                productDivisionsArrayList.add(customerSalesDataArrayList.get(i));
            } else {

                boolean res_dup = false;

                for (int j = 0; j < productDivisionsArrayList.size(); j++) {

                    if (productDivisionsArrayList.get(j).getProduct_divison().equals(customerSalesDataArrayList.get(i).getProduct_divison())) {

                        res_dup = true;
                    }
                }

                if (!res_dup) {

                    productDivisionsArrayList.add(customerSalesDataArrayList.get(i));
                }
            }
        }


        ArrayList<CustomerSalesData> customerSalesDataCurrentMonthArrayList = new ArrayList<>();
        ArrayList<CustomerSalesData> customerSalesDataPreviousMonthArrayList = new ArrayList<>();
        ArrayList<CustomerSalesData> customerSalesDataLastSecondMonthArrayList = new ArrayList<>();
        // The copy holds the same record objects, not new ones. The month totals computed below
        // therefore write into objects also held by customerSalesDataArrayList and unq_arraylist.
        ArrayList<CustomerSalesData> unq_cust_sales_h_arraylist = new ArrayList<>(customerSalesDataArrayList);
        ArrayList<CustomerSalesData> unq_arraylist = new ArrayList<>();

        // unq_arraylist keeps the first record for each distinct combination of product_divison,
        // product and produtc_skucode, and each becomes one table row. Records with the same
        // product but different SKUs give two rows. Records with the same key in different months
        // collapse into one row, because month values are looked up separately below.
        for (int i = 0; i < unq_cust_sales_h_arraylist.size(); i++) {

            if (unq_arraylist.size() == 0) {

                unq_arraylist.add(unq_cust_sales_h_arraylist.get(i));
            } else {

                boolean res_dup = false;

                for (int j = 0; j < unq_arraylist.size(); j++) {

                    if (unq_arraylist.get(j).getProduct_divison().equals(unq_cust_sales_h_arraylist.get(i).getProduct_divison()) && unq_arraylist.get(j).getProduct().equals(unq_cust_sales_h_arraylist.get(i).getProduct()) && unq_arraylist.get(j).getProdutc_skucode().equals(unq_cust_sales_h_arraylist.get(i).getProdutc_skucode())) {

                        res_dup = true;
                    }
                }

                if (!res_dup) {

                    unq_arraylist.add(unq_cust_sales_h_arraylist.get(i));
                }
            }
        }


        // checking for current month data

        for (int i = 0; i < unq_cust_sales_h_arraylist.size(); i++) {

            // A data_date shorter than seven characters is compared whole rather than cut, in the
            // same way as the TimeManager strings above.
            String val = monthPrefix(unq_cust_sales_h_arraylist.get(i).getData_date());


            // The first current-month record of each key is stored, and every later record with
            // the same key adds its value into it through setValue. For example, values 100 then
            // 50 for one key leave the stored record at 150, and the second record is not added.
            // The inner loop does not stop at a match, but the list holds one record per key, so
            // get_index lands on that single entry.
            if (currentMonths.equals(val)) {


                if (customerSalesDataCurrentMonthArrayList.size() == 0) {

                    customerSalesDataCurrentMonthArrayList.add(unq_cust_sales_h_arraylist.get(i));
                } else {

                    boolean res_dup = false;
                    int get_index = -1;

                    for (int k = 0; k < customerSalesDataCurrentMonthArrayList.size(); k++) {

                        if (unq_cust_sales_h_arraylist.get(i).getProduct_divison().equals(customerSalesDataCurrentMonthArrayList.get(k).getProduct_divison()) && unq_cust_sales_h_arraylist.get(i).getProduct().equals(customerSalesDataCurrentMonthArrayList.get(k).getProduct()) && unq_cust_sales_h_arraylist.get(i).getProdutc_skucode().equals(customerSalesDataCurrentMonthArrayList.get(k).getProdutc_skucode())) {

                            res_dup = true;
                            get_index = k;
                        }
                    }

                    if (res_dup) {
                        // means already exist in arrayList need to update it.

                        float res_val = customerSalesDataCurrentMonthArrayList.get(get_index).getValue() + unq_cust_sales_h_arraylist.get(i).getValue();
                        customerSalesDataCurrentMonthArrayList.get(get_index).setValue(res_val);
                    } else {

                        customerSalesDataCurrentMonthArrayList.add(unq_cust_sales_h_arraylist.get(i));
                    }
                }
            }
        }


        // checking for lastMonth month data
        for (int i = 0; i < unq_cust_sales_h_arraylist.size(); i++) {

            String val = monthPrefix(unq_cust_sales_h_arraylist.get(i).getData_date());


            // Same accumulation as above, but only for records whose prefix equals
            // previousLastMonths; these totals feed the second column.
            if (previousLastMonths.equals(val)) {


                if (customerSalesDataPreviousMonthArrayList.size() == 0) {

                    customerSalesDataPreviousMonthArrayList.add(unq_cust_sales_h_arraylist.get(i));
                } else {

                    boolean res_dup = false;
                    int get_index = -1;

                    for (int k = 0; k < customerSalesDataPreviousMonthArrayList.size(); k++) {

                        if (unq_cust_sales_h_arraylist.get(i).getProduct_divison().equals(customerSalesDataPreviousMonthArrayList.get(k).getProduct_divison()) && unq_cust_sales_h_arraylist.get(i).getProduct().equals(customerSalesDataPreviousMonthArrayList.get(k).getProduct()) && unq_cust_sales_h_arraylist.get(i).getProdutc_skucode().equals(customerSalesDataPreviousMonthArrayList.get(k).getProdutc_skucode())) {

                            res_dup = true;
                            get_index = k;
                        }
                    }

                    if (res_dup) {
                        // means already exist in arrayList need to update it.

                        float res_val = customerSalesDataPreviousMonthArrayList.get(get_index).getValue() + unq_cust_sales_h_arraylist.get(i).getValue();
                        customerSalesDataPreviousMonthArrayList.get(get_index).setValue(res_val);
                    } else {

                        customerSalesDataPreviousMonthArrayList.add(unq_cust_sales_h_arraylist.get(i));
                    }
                }
            }
        }


        // checking for last second month

        for (int i = 0; i < unq_cust_sales_h_arraylist.size(); i++) {

            String val = monthPrefix(unq_cust_sales_h_arraylist.get(i).getData_date());


            // Same accumulation for records whose prefix equals lastSecondMonths; these totals
            // feed the third column.
            if (lastSecondMonths.equals(val)) {


                if (customerSalesDataLastSecondMonthArrayList.size() == 0) {

                    customerSalesDataLastSecondMonthArrayList.add(unq_cust_sales_h_arraylist.get(i));
                } else {

                    boolean res_dup = false;
                    int get_index = -1;

                    for (int k = 0; k < customerSalesDataLastSecondMonthArrayList.size(); k++) {

                        if (unq_cust_sales_h_arraylist.get(i).getProduct_divison().equals(customerSalesDataLastSecondMonthArrayList.get(k).getProduct_divison()) && unq_cust_sales_h_arraylist.get(i).getProduct().equals(customerSalesDataLastSecondMonthArrayList.get(k).getProduct()) && unq_cust_sales_h_arraylist.get(i).getProdutc_skucode().equals(customerSalesDataLastSecondMonthArrayList.get(k).getProdutc_skucode())) {

                            res_dup = true;
                            get_index = k;
                        }
                    }

                    if (res_dup) {
                        // means already exist in arrayList need to update it.

                        float res_val = customerSalesDataLastSecondMonthArrayList.get(get_index).getValue() + unq_cust_sales_h_arraylist.get(i).getValue();
                        customerSalesDataLastSecondMonthArrayList.get(get_index).setValue(res_val);
                    } else {

                        customerSalesDataLastSecondMonthArrayList.add(unq_cust_sales_h_arraylist.get(i));
                    }
                }
            }
        }


        // One working list is reused for every division and cleared at the start of each pass,
        // which is why a copy is stored below.
        ArrayList<CustomerSalesMonthWise> custSalesMothWiseArrayList = new ArrayList<>();

        ArrayList<CustomerSalesFinalData> finalDataList = new ArrayList<>();

        // Every unique combination inside a division becomes a CustomerSalesMonthWise row with its
        // product name and up to three monthly totals. A month with no matching total leaves its
        // setter uncalled, so that value stays at the CustomerSalesMonthWise default.
        for (int j = 0; j < productDivisionsArrayList.size(); j++) {

            custSalesMothWiseArrayList.clear();

            CustomerSalesFinalData customerSalesFinalData = new CustomerSalesFinalData();
            customerSalesFinalData.setHeading(productDivisionsArrayList.get(j).getProduct_divison());

            for (int i = 0; i < unq_arraylist.size(); i++) {

                if (productDivisionsArrayList.get(j).getProduct_divison().equals(unq_arraylist.get(i).getProduct_divison())) {

                    CustomerSalesMonthWise customerSalesMonthWise = new CustomerSalesMonthWise();

                    String productName = unq_arraylist.get(i).getProduct();
                    String sku_code = unq_arraylist.get(i).getProdutc_skucode();

                    customerSalesMonthWise.setProductName(productName);

                    // getting current month products

                    for (int k = 0; k < customerSalesDataCurrentMonthArrayList.size(); k++) {

                        if (productName.equals(customerSalesDataCurrentMonthArrayList.get(k).getProduct())) {

                            if (sku_code.equals(customerSalesDataCurrentMonthArrayList.get(k).getProdutc_skucode())) {

                                customerSalesMonthWise.setCurrentMonthvalue(customerSalesDataCurrentMonthArrayList.get(k).getValue());
                            }
                        }
                    }


                    // getting previous month products


                    for (int k = 0; k < customerSalesDataPreviousMonthArrayList.size(); k++) {

                        if (productName.equals(customerSalesDataPreviousMonthArrayList.get(k).getProduct())) {

                            if (sku_code.equals(customerSalesDataPreviousMonthArrayList.get(k).getProdutc_skucode())) {

                                customerSalesMonthWise.setPreviousMonthValue(customerSalesDataPreviousMonthArrayList.get(k).getValue());
                            }
                        }
                    }


                    // getting last  second month

                    for (int k = 0; k < customerSalesDataLastSecondMonthArrayList.size(); k++) {

                        if (productName.equals(customerSalesDataLastSecondMonthArrayList.get(k).getProduct())) {

                            if (sku_code.equals(customerSalesDataLastSecondMonthArrayList.get(k).getProdutc_skucode())) {

                                customerSalesMonthWise.setLastSecondMonthValue(customerSalesDataLastSecondMonthArrayList.get(k).getValue());
                            }
                        }
                    }


                    custSalesMothWiseArrayList.add(customerSalesMonthWise);
                }
            }

            // Storing a copy matters here: storing the working list itself would leave every
            // division pointing at one list that the next clear() empties.
            customerSalesFinalData.setCustomerSalesMonthWiseArrayList(new ArrayList<CustomerSalesMonthWise>(custSalesMothWiseArrayList));
            finalDataList.add(customerSalesFinalData);
        }


        // Old tables are removed before redrawing, and index i becomes the id given to that
        // division's views and used by onClick.
        parentLayout.removeAllViews();
        for (int i = 0; i < finalDataList.size(); i++) {

            createDynamicViews(i, finalDataList.get(i).getHeading(), finalDataList.get(i).getCustomerSalesMonthWiseArrayList());
        }


    }


    //----------------------Getting customer sales data ---------------------------------------------------------------------------------------

    private void getCustomerSalesData() {

        // The dialog is shown before the request is queued.
        progressDialog.show();
        // The POST body comes from getParams below. The response is expected to be a JSON object
        // whose Sales_data array holds the sale records.
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_customer_sales_history, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                progressDialog.dismiss();
                Log.d(TAG, "doInBackground: Kget_customer_sales_history : " + response);
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // getJSONArray throws JSONException when Sales_data is absent; control then
                    // goes straight to the catch, and no tables are drawn.
                    JSONArray jsonArray = jsonObject.getJSONArray("Sales_data");

                    Log.d(TAG, "onResponse: " + jsonArray.length());

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject cust_sales_objects = jsonArray.getJSONObject(i);

                        CustomerSalesData customerSalesData = new CustomerSalesData();

                        // Every field is read with getString, which throws JSONException when its
                        // key is missing. One bad record ends parsing: records already added stay
                        // in customerSalesDataArrayList, and setCustomerSalesUI is not called. The
                        // local client_id here shadows the int field of the same name.
                        String importsalesdata_id, sales_mainid, delete_status, unique_transactionid, data_date, data_year, data_month, supplier_group, product_divison, produtc_skucode, product, invoice_number, location, location_code, region, manager, rep_code, rep, quantity, client_id, added_date;

                        importsalesdata_id = cust_sales_objects.getString("importsalesdata_id");
                        sales_mainid = cust_sales_objects.getString("sales_mainid");
                        delete_status = cust_sales_objects.getString("delete_status");
                        unique_transactionid = cust_sales_objects.getString("unique_transactionid");
                        data_date = cust_sales_objects.getString("data_date");
                        data_year = cust_sales_objects.getString("data-year");
                        data_month = cust_sales_objects.getString("data_month");
                        supplier_group = cust_sales_objects.getString("supplier_group");
                        product_divison = cust_sales_objects.getString("product-divison");
                        produtc_skucode = cust_sales_objects.getString("produtc-skucode");
                        product = cust_sales_objects.getString("product");
                        invoice_number = cust_sales_objects.getString("invoice-number");
                        location = cust_sales_objects.getString("location");
                        location_code = cust_sales_objects.getString("location-code");
                        region = cust_sales_objects.getString("region");
                        manager = cust_sales_objects.getString("manager");
                        rep_code = cust_sales_objects.getString("rep-code");
                        rep = cust_sales_objects.getString("rep");
                        quantity = cust_sales_objects.getString("quantity");
                        // A value that is missing or does not parse as a float is stored as 0
                        // rather than dropping the record. For example, "12.50" becomes 12.5 and
                        // "" becomes 0.
                        try {
                            customerSalesData.setValue(Float.parseFloat(cust_sales_objects.getString("value")));
                        } catch (Exception e) {
                            customerSalesData.setValue(0f);
                        }
                        client_id = cust_sales_objects.getString("client_id");
                        added_date = cust_sales_objects.getString("added_date");


                        customerSalesData.setImportsalesdata_id(importsalesdata_id);
                        customerSalesData.setSales_mainid(sales_mainid);
                        customerSalesData.setDelete_status(delete_status);
                        customerSalesData.setUnique_transactionid(unique_transactionid);

                        customerSalesData.setData_date(data_date);
                        customerSalesData.setData_year(data_year);
                        customerSalesData.setData_month(data_month);
                        customerSalesData.setSupplier_group(supplier_group);
                        customerSalesData.setProduct_divison(product_divison);

                        customerSalesData.setProdutc_skucode(produtc_skucode);
                        customerSalesData.setProduct(product);
                        customerSalesData.setInvoice_number(invoice_number);
                        customerSalesData.setLocation(location);
                        customerSalesData.setLocation_code(location_code);

                        customerSalesData.setRegion(region);
                        customerSalesData.setManager(manager);
                        customerSalesData.setRep_code(rep_code);
                        customerSalesData.setRep(rep);
                        customerSalesData.setQuantity(quantity);

                        customerSalesData.setClient_id(client_id);
                        customerSalesData.setAdded_date(added_date);


                        // Records are filtered again by the same key sent to the server. In MSISDN
                        // mode, the location's MSISDN, or "" when the location or its MSISDN is
                        // null, must equal the record's location-code. In location-code mode, a
                        // record is kept only when the location and its code are non-null and
                        // equal to it. With no location row, location-code mode keeps nothing,
                        // while MSISDN mode keeps only records whose location-code is empty.
                        if (customer_sales_historylookupby_msisd == 1) {

                            String msisdn = locationInformation != null ? locationInformation.getMSISDN() != null ? locationInformation.getMSISDN() : "" : "";

                            if (msisdn.equals(customerSalesData.getLocation_code())) {


                                customerSalesDataArrayList.add(customerSalesData);
                            }
                        } else {

                            if (locationInformation != null) {

                                if (locationInformation.getLocation_code() != null) {

                                    if (locationInformation.getLocation_code().equals(customerSalesData.getLocation_code())) {

                                        customerSalesDataArrayList.add(customerSalesData);
                                    }
                                }
                            }
                        }

                    }

                    // Runs once, after the whole array has been parsed and filtered.
                    setCustomerSalesUI();

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SalesDashboardActivity", "onErrorResponse: " + error.toString());
                // On a network or server error the dialog is closed and no tables are drawn.
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.d(TAG, "getParams: " + (locationInformation != null ? locationInformation.getLocation_code() : ""));
                params.put("client_id", String.valueOf(client_id));
                if (customer_sales_historylookupby_msisd == 1) {

                    String msisdn = locationInformation != null ? locationInformation.getMSISDN() != null ? locationInformation.getMSISDN() : "" : "";

                    params.put("msisdn", String.valueOf(msisdn));

                } else {

                    String location_code = locationInformation != null ? locationInformation.getLocation_code() != null ? String.valueOf(locationInformation.getLocation_code()) : "" : "";

                    params.put("location_code", location_code);
                }
                return params;
            }
        };
        // The retry policy sets an initial timeout of zero milliseconds, with Volley's default
        // retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {

        // Fixed ids go to the drawer, back navigation or MenuClickOperation. The loop after the
        // switch then checks the same click against each division's expand icon, whose ids are the
        // indices set in createDynamicViews.
        switch (v.getId()) {

            case R.id.bottom_form_layout:

                menuClickOperation.formsButton();
                break;

            case R.id.close:

                drawer.closeDrawer(Gravity.RIGHT);
                break;

            case R.id.menuRight:

                // The same button opens the right-hand drawer when it is closed and closes it when
                // it is open.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }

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

        }
        // Index i ties each icon to its row container and MTD button. Collapsing hides the rows
        // and shows the down arrow, expanding shows them with the up arrow, and the MTD button is
        // set GONE either way. For example, tapping the icon with id 1 while division 1's rows are
        // visible hides them.
        for (int i = 0; i < expandButtinList.size(); i++) {


            if (expandButtinList.get(i).getId() == v.getId()) {

                if (listviewParentLayoutArrayList.get(i).getVisibility() == View.VISIBLE) {
                    // if visible then click will make view to hide.
                    listviewParentLayoutArrayList.get(i).setVisibility(View.GONE);
                    mtdButtonsList.get(i).setVisibility(View.GONE);
                    expandButtinList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_action_down_arrow));
                } else {
                    listviewParentLayoutArrayList.get(i).setVisibility(View.VISIBLE);
                    mtdButtonsList.get(i).setVisibility(View.GONE);
                    expandButtinList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_action_up_arrow));
                }


            }
        }

    }


    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());

        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {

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
        // This pairs with registerReceiver in initViews: removing the listener and unregistering
        // stops callbacks into this activity once it is destroyed.
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
        startActivity(intent);
        finish();
    }
}
