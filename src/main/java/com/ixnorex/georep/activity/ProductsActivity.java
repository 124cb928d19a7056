/*
 * Shows the sales product list for the current user and lets them filter it by product type. Each
 * listed product's price is replaced from the stored price list, and its quantity and discount are
 * copied from the local cart. onCreate reads two preference files, registers a connectivity
 * receiver, and builds the right-hand drawer, the bottom bar and the product-type spinner; the
 * spinner's selection listener then fills the list. After that, pending general notifications are
 * shown one dialog at a time. The static cart fields let refresh() update the cart badge from
 * outside this screen. The drawer's sync button starts a batch of Singleton downloads behind a
 * progress dialog. Logout posts to the server and clears local tables and preferences.
 * Connectivity callbacks switch the online and offline toggle icons.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.PriceList;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.ProductSalesAdapter;
import com.ixnorex.georep.adapter.ProductTypeAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.PriceListModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the connectivity listener for networkStateReceiver and as the shared click listener for
 * every bottom-bar layout; those clicks are routed by view id in onClick.
 */
public class ProductsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener,View.OnClickListener{
    Context mContext;
    ProductModel model;
    /**
     * Static so that the static refresh() can reach it without an instance; it is assigned in
     * onCreate, and refresh() depends on that having happened.
     */
    static CartModel cartModel;
    /**
     * Snapshot of the cart rows, reloaded in onCreate and in refresh(). The spinner listener
     * matches these rows to products by product id to copy quantity and discount.
     */
    static ArrayList<CartItem> cartItemArrayList = new ArrayList<CartItem>();
    /**
     * Cart-count badge, static for the same reason as cartModel; it is assigned in onCreate and
     * written by both the spinner listener and refresh().
     */
    static TextView itemcountTextview;
    LinearLayout itemcount;
    AddLocationSyncModel addLocationSyncModel;
    OrdersModel ordersModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    CalanderSyncModel calanderSyncModel;

    /**
     * Passed to MenuClickOperation.navigateToDashBoard from onBackPressed.
     */
    String SaleV;

    Dialog myDialog;

    private NetworkStateReceiver networkStateReceiver;
    /**
     * One progress dialog shared by the sync button and logoutFunction. A null value means none is
     * open: both paths create one only when the field is null and set it back to null when they
     * dismiss it.
     */
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    DrawerLayout drawer;

    /**
     * Admin feature strings read from the appName preferences in onCreate; each one is the empty
     * string when its key is missing.
     */
    String adminLocations,
            adminCalendar,
            adminTasks,
            adminForms,
            adminContent_library,
            adminWeb_links,
            adminSales,
            adminNotifications;

    int user_id;
    int client_id;
    int location_id_sharedprefernce;
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    LinearLayout promotion_layout, accountbalance_layout, general_layout;
    TextView invioce_number_textview, ammount_out_standing_textview, customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview,
            customer_in_promo_textview, comments_in_promo_textview, group_textview, start_date_textview, end_date_textview, pos_required_textview, promotion_textview, working_time_textview, general_textview;
    Button ok_button;
    NotificationModel notificationmodel;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    int loop_id;
    /**
     * Prefix for the outstanding amount in account notifications; it is replaced by the first
     * entry of CurrencyTypeAndPercentage when that list is not empty.
     */
    String currency_symbol = "R";
    /**
     * Replaced by the second entry of CurrencyTypeAndPercentage together with currency_symbol.
     */
    String tax_percentage = "0";
    ArrayList<String> currencyArray = new ArrayList<>();

    CurrencyModel currencyModel;
    //refresh the toggle button on network availablity
    ImageView toggleOnline, toggleOffline;

    //for image slider
    Integer[] gridArray;
    AppCompatButton send;
    /**
     * pricelist comes from the check_out preferences key "price_list". An empty value means
     * product prices are shown as stored, with no price-list override.
     */
    String check_out_time,  ringfence, pricelist = "";
    private MenuClickOperation menuClickOperation;
    ListView listview;

    String check_in_time = "";

    int ring_reference_distance;
    ArrayList<Product> productlist = new ArrayList<Product>();
    OfflineLocationVisitedModel offlineLocationVisitedModel;


    Spinner select_product_type;
    ArrayList<ProductType> productTypeArray = new ArrayList<ProductType>();
    ProductType productType;
    ProductTypeModel product_type_model;
    Product product;
    CartItem cartItem;
    ImageView product_list_icon;
    PriceList priceList;
    PriceListModel priceListModel;
    ArrayList<PriceList> priceListArrayList = new ArrayList<>();
    /**
     * Defaults kept when ProductUpdateTimeModel returns no stored date; onCreate then parses them
     * with the yyyy-MM-dd and HH:mm:ss formats.
     */
    String currentDateString = "0000-00-00";
    String update_dateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<>();

    ProductUpdateTimeModel productupdateModel;
    CompulsoryTaskModel compulsoryTaskModel;
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    Date currentTime, currentDate, updateTime, updateDate;

    /**
     * Index into nids of the next notification to show. It starts at 0 and notificationDialog
     * advances it each time it builds a dialog.
     */
    int id = 0;
    /**
     * Notification ids collected by NotificationDialog in the order getGenearalNotification
     * returns them; the dialog chain walks this list using id.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> mainArray;
    GridView gridView;

    /**
     * Scratch values copied from a matching cart row onto a product while the list is being built.
     */
    Double discount, quantity, price;
    /**
     * Sets up every part of the screen in a fixed order: preferences and models first, then the
     * receiver, the drawer, the spinner and the bottom bar, and finally the notification dialogs.
     * The spinner listener is the step that actually loads the product list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_sales_layout);
        // Registers this screen as the current activity with AppController before any other setup
        // runs.
        AppController.getInstance().setApplicationActivity(ProductsActivity.this);
        mContext = ProductsActivity.this;
        discount = 0.0;
        price = 0.0;

        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        notificationmodel = new NotificationModel(this);
        priceListModel = new PriceListModel(this);
        currencyModel = new CurrencyModel(this);
        productupdateModel = new ProductUpdateTimeModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);


        // The list holds the stored update date at index 0 and the time at index 1. When it is
        // empty, the placeholder date and time above stay in place.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired or the receiver is still registered when the activity is gone.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        //bottom toggle
        NetworkHandler.setToggleStateByNetwork(ProductsActivity.this);

        // Today's date and time are formatted in the Africa/Johannesburg zone. The parsing
        // formatters below use the device's default zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dateFormat.format(date);
        currenttimeString = timeFormat.format(date);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");

        // Turns both the current and the stored date and time strings into Date objects. A
        // ParseException is only printed, and any field not parsed by then stays unassigned.
        try {
            currentDate = formatter.parse(currentDateString);
            updateDate = formatter.parse(update_dateString);

            updateTime = formatterTime.parse(updatetimeString);
            currentTime = formatterTime.parse(currenttimeString);

            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Falls back to 0 for the ids and "" for the feature strings when the keys are missing,
        // for example after logout has cleared this file.
        SharedPreferences prefs = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        adminLocations = prefs.getString("locations", "");
        adminCalendar = prefs.getString("calendar", "");
        adminTasks = prefs.getString("tasks", "");
        adminForms = prefs.getString("forms", "");
        adminContent_library = prefs.getString("content_library", "");
        adminWeb_links = prefs.getString("web_links", "");
        adminSales = prefs.getString("sales", "");
        adminNotifications = prefs.getString("notifications", "");

        // Check-in state for the visited location. The ring fence is read from the key "rigfence"
        // as spelled here, and price_list feeds the price override in the spinner listener.
        SharedPreferences prefs1 = this.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = prefs1.getString("check_out_time", "");
        location_id_sharedprefernce = prefs1.getInt("location_id", 0);
        check_in_time = prefs1.getString("check_in_time", "");
        ringfence = prefs1.getString("rigfence", "");
        pricelist = prefs1.getString("price_list", "");

        listview = (ListView) findViewById(R.id.list);
        itemcount = (LinearLayout) findViewById(R.id.items_count_in_product);
        // Tapping the count badge opens the Cart screen and finishes this one, so Back from the
        // cart does not come back to this instance.
        itemcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductsActivity.this, Cart.class);
                startActivity(intent);
                finish();
            }
        });
        select_product_type = (Spinner) findViewById(R.id.select_item_spinner);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);

        // The drawer indicator is turned off, so the right-hand drawer opens only through the
        // menuRight button below.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        NavigationView navigationView2 = (NavigationView) findViewById(R.id.nav_view2);

        // Hides the list icon and shows the arrow instead; the arrow opens ProductListExample and
        // finishes this screen.
        ImageView imageView = (ImageView) findViewById(R.id.product_list_icon);
        imageView.setVisibility(View.GONE);
        ImageView product_arrow = (ImageView) findViewById(R.id.product_arrow);
        product_arrow.setVisibility(View.VISIBLE);

        product_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductsActivity.this, ProductListExample.class);
                startActivity(intent);
                finish();
            }
        });


        ImageButton menu_image = (ImageButton) findViewById(R.id.menuRight);
        //system call to get the toggle state (on/off) based on settings by user
        networkToggleOperations();

        menu_image.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // The drawer sits on the right, so the button opens or closes it by
                        // Gravity.RIGHT.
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

        int count_of_notification1 = taskSyncSubmissionTable.getRowCountInTask();
        int count_of_notification2 = ordersModel.getRowCountInOrder();
        int count_of_notification3 = addLocationSyncModel.getRowCountInAddLocation();
        int count_of_notification4 = calanderSyncModel.getRowCountInLocationVisit();
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(this);
        int count_of_notification5 = recordSaleSyncSubmissionTable.getRowCountInRecordSales();

        // Shows the notification marker on the menu when CommonFunctions reports offline data
        // still waiting to sync; the local imageView is reused for this.
        if (CommonFunctions.isOfflineDataExist(this)){
            imageView = (ImageView) findViewById(R.id.menu_notification_count);
            imageView.setVisibility(View.VISIBLE);
        }


        close.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        drawer.closeDrawer(Gravity.RIGHT);
                    }
                });


        // Loads the font from the app's assets folder and applies it to the Products title.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView products = (TextView) findViewById(R.id.products);
        products.setVisibility(View.VISIBLE);
        products.setTypeface(myCustomFont);
        itemcountTextview = (TextView) findViewById(R.id.itemcount);

        // Both models get the application context. The cart rows are loaded once here, and the
        // spinner listener merges them into every list it builds.
        model = new ProductModel(getApplicationContext());
        cartModel = new CartModel(getApplicationContext());
        cartItemArrayList = cartModel.getAllCartItems();
        /*    select product type*/
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);

        // Adds a synthetic "All" entry with id "0" at index 0, ahead of the stored product types,
        // so spinner position 0 stands for the whole catalogue.
        product_type_model = new ProductTypeModel(getApplicationContext());
        productTypeArray = product_type_model.getAllProductsTypes();
        ProductType productTypeNew = new ProductType();

        productTypeNew.setProduct_type("All");
        productTypeNew.setProduct_type_id("0");
        productTypeArray = product_type_model.getAllProductsTypes();
        productTypeArray.add(0, productTypeNew);
        ProductTypeAdapter adapter = new ProductTypeAdapter(ProductsActivity.this, productTypeArray);
        select_product_type.setAdapter(adapter);
        // Android calls onItemSelected for the spinner's first position once it is laid out, so
        // the first product list is built here, not directly in onCreate.
        select_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Colours the drop_down text of the selected row when the type list and its first
                // entry exist.
                if (productTypeArray == null || productTypeArray.get(0) == null) {

                } else {
                    ((TextView) view.findViewById(R.id.drop_down)).setTextColor(ProductsActivity.this.getResources().getColor(R.color.text_color_on_app_color_as_background));

                }
                // Picks the list branch by the selected type's name compared with the literal
                // "All" set on the synthetic entry.
                String product_type = productTypeArray.get(pos).getProduct_type();

                // A specific product type loads only that type's products from ProductModel.
                if (product_type != "All") {
                    productlist = model.getProductFromProductType(product_type);

                    //                    if pricelist available then set the price as per the pricelist
                    if (pricelist != "" && !pricelist.equals("")) {
                        priceListArrayList = priceListModel.getListByPriceList(pricelist);
                        for (int loop = 0; loop < priceListArrayList.size(); loop++) {
                            priceList = priceListArrayList.get(loop);
                            for (int i = 0; i < productlist.size(); i++) {
                                Product productdeSc = productlist.get(i);
                                if (priceList.getProduct_skucode() == productdeSc.getProduct_sku_code() || priceList.getProduct_skucode().equals(productdeSc.getProduct_sku_code())) {
                                    productlist.get(i).setPrice(priceList.getPrice());
                                    Log.e("productname-price", productdeSc.getName() + "," + productdeSc.getPrice());
                                }

                            }
                        }
                    }

                    // Copies quantity and discount from each cart row onto the product with the
                    // same product id; products not in the cart keep their own values. If two cart
                    // rows share an id, the later row wins.
                    for (int i = 0; i < productlist.size(); i++) {
                        Product productdeSc = productlist.get(i);
                        for (int j = 0; j < cartItemArrayList.size(); j++) {
                            CartItem cartItem = cartItemArrayList.get(j);
                            if (productdeSc.getProduct_id() == cartItem.getProduct_id()) {
                                quantity = cartItem.getQuantity();
                                discount = cartItem.getDiscount_for_each_product();
                                productlist.get(i).setQuantity(quantity);
                                productlist.get(i).setDiscount_for_each_product(discount);
                            }

                        }
                    }

                    // The badge shows the number of cart rows, not the sum of their quantities.
                    // For example, rows with quantities 2, 1 and 5 show "3".
                    if (cartItemArrayList.size() > 0) {
                        itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));
                    } else {
                        itemcountTextview.setText("0");
                    }
                    // Every selection builds a new adapter over the new productlist, so the list
                    // reflects the merged prices and cart values.
                    ProductSalesAdapter salesAdapter = new ProductSalesAdapter(ProductsActivity.this, productlist);
                    listview.setAdapter(salesAdapter);
                }
                else {
                    // The "All" entry loads every product. When there are none, an alert is shown,
                    // and the empty list is still bound below.
                    productlist = model.getAllProducts();

                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductsActivity.this);
                        builder.setMessage("No Products To Display")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // getButton is used only after show(), because AlertDialog creates its
                        // buttons when it is shown.
                        Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                    //                    if pricelist available then set the price as per the pricelist
                    if (pricelist != "" && !pricelist.equals("")) {
                        priceListArrayList = priceListModel.getListByPriceList(pricelist);

                        for (int loop = 0; loop < priceListArrayList.size(); loop++) {
                            priceList = priceListArrayList.get(loop);
                            for (int i = 0; i < productlist.size(); i++) {
                                Product productdeSc = productlist.get(i);
                                if (priceList.getProduct_skucode() == productdeSc.getProduct_sku_code() || priceList.getProduct_skucode().equals(productdeSc.getProduct_sku_code())) {
                                    productlist.get(i).setPrice(priceList.getPrice());
                                    Log.e("productname-price", productdeSc.getName() + "," + productdeSc.getPrice());
                                }
                            }
                        }
                    }

                    // Same cart merge as in the typed branch: cart quantity and discount are
                    // copied by matching product id.
                    for (int i = 0; i < productlist.size(); i++) {
                        Product productdeSc = productlist.get(i);
                        for (int j = 0; j < cartItemArrayList.size(); j++) {
                            CartItem cartItem = cartItemArrayList.get(j);
                            if (productdeSc.getProduct_id() == cartItem.getProduct_id()) {
                                quantity = cartItem.getQuantity();
                                discount = cartItem.getDiscount_for_each_product();
                                productlist.get(i).setQuantity(quantity);
                                productlist.get(i).setDiscount_for_each_product(discount);

                            }

                        }
                    }

                    // Badge counts cart rows, as in the typed branch.
                    if (cartItemArrayList.size() > 0) {
                        itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));
                    } else {
                        itemcountTextview.setText("0");
                    }
                    ProductSalesAdapter salesAdapter = new ProductSalesAdapter(ProductsActivity.this, productlist);
                    listview.setAdapter(salesAdapter);
                }

            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        /*    end select product type*/

        menuClickOperation = new MenuClickOperation(this);

        // The drawer grid and the bottom bar use menuClickOperation, so they are built after it is
        // created.
        addDrawerListenerAndItems();
        setBottomNavigationLayout();

        //Shows the pending general notifications one after another
        NotificationDialog();

        // Sync button in the drawer: it closes the drawer, checks the connection and, if the
        // connection is fast, starts the full download batch.
        Button download = (Button) findViewById(R.id.footer_sync_items);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);

                // This check only shows an alert; the speed check below still runs and alone
                // decides whether downloading starts.
                if (!Singleton.checkConnection(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductsActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

                // A slow connection shows an alert and starts nothing. Otherwise downloads start
                // only when no progress dialog is open, so repeated taps while one is showing
                // start no second batch.
                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductsActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else if (progressDialog == null) {
                    progressDialog = new ProgressDialog(ProductsActivity.this);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);

                    Drawable drawable = getResources().getDrawable(R.drawable.progressbar_states);
                    progressDialog.setIndeterminateDrawable(drawable);

                    // The Ok button is added with no listener and later given its own click
                    // handler, which dismisses the dialog and clears progressDialog so the next
                    // sync can create a new one.
                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                    progressDialog.show();
                    Button b = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    // Starts each Singleton download in turn without waiting for any result. The
                    // dialog stays up until the user presses Ok.
                    Singleton.getcheckoutSetting();
                    Singleton.getWeekData();
                    Singleton.todayList();
                    Singleton.getAllProducts();
                    Singleton.task_questions();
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
                    // This handler only dismisses the dialog and resets the field; it does not
                    // touch the download calls above.
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });

                }
            }
        });

    }
    /**
     * Brings the drawer to the front while it slides or opens, so it draws above the page content.
     * It then fills the drawer grid with menu icons. Clients selected for record sale get 14
     * icons, including record_transpo_sale at position 8, and clicks go to
     * clickItemForPerticularUsers. Other clients get 13 icons and clickItemForAllUsers. For
     * example, position 8 is the record-sale icon in the first set and notifications in the
     * second.
     */
    private void addDrawerListenerAndItems(){
        // draw canvas behind navigation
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

        GridView gridView = (GridView) findViewById(R.id.gridview);


        // Chooses which icon set and which click handler the grid gets, based on client_id.
        boolean isSelectedForRecSale = CommonFunctions.isSelectedClientForRecordSale(client_id);

        if (isSelectedForRecSale) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support,
                    R.drawable.sync, R.drawable.logout};

            SliderAdapter sliderAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product,R.drawable.notifications, R.drawable.weblink, R.drawable.support,
                    R.drawable.sync, R.drawable.logout};

            SliderAdapter sliderAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    /**
     * Routes every footer layout's clicks to this activity's onClick. It marks the products
     * footer, linear5, as the current screen with a darker background and the BOTTOM_OPTION_SALES
     * icon colour, and sets the light font on the footer labels.
     */
    private void setBottomNavigationLayout (){
        LinearLayout locations_layout_footer = (LinearLayout) findViewById(R.id.linear1);
        locations_layout_footer.setOnClickListener(this);

        LinearLayout calendar_layout_footer = (LinearLayout) findViewById(R.id.linear2);
        calendar_layout_footer.setOnClickListener(this);

        LinearLayout tasks_layout_footer = (LinearLayout) findViewById(R.id.linear3);
        tasks_layout_footer.setOnClickListener(this);

        LinearLayout content_library_layout_footer = (LinearLayout) findViewById(R.id.linear4);
        content_library_layout_footer.setOnClickListener(this);

        LinearLayout product_layout_footer = (LinearLayout) findViewById(R.id.linear5);
        product_layout_footer.setOnClickListener(this);
        product_layout_footer.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_SALES", "");

        LinearLayout promotions_layout_footer = (LinearLayout) findViewById(R.id.linear6);
        promotions_layout_footer.setOnClickListener(this);

        LinearLayout form_layout_footer = (LinearLayout) findViewById(R.id.bottom_form_layout);
        form_layout_footer.setOnClickListener(this);

        Typeface myCustomFont1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);

        bottom_notification_name.setTypeface(myCustomFont1);
        bottom_sales_name.setTypeface(myCustomFont1);
        bottom_content_name.setTypeface(myCustomFont1);
        bottom_task_name.setTypeface(myCustomFont1);
        bottom_calendar_name.setTypeface(myCustomFont1);
        bottom_location_name.setTypeface(myCustomFont1);
    }

    /**
     * Assigns toggleOffline and toggleOnline, which networkAvailable and networkUnavailable later
     * show and hide, and lets NetworkHandler set them from the user's toggle setting.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler netHandler = new NetworkHandler();
        //system call to get the toggle state (on/off) based on settings by user
        netHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    //Method which is used to show the nofication dialog
    private void NotificationDialog() {

        // Removes this app's notifications from the status bar. It then collects the ids of the
        // pending general notifications into nids and opens the first dialog at index id, which
        // starts at 0. Nothing is shown when there are none.
        NotificationManager Notification_manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancel old notifications
        Notification_manager.cancelAll();

        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();

        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        if (nids.size() > 0) {
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds one notification dialog. It hides all three sections, loads the rows for inner_id,
     * and shows the General, Promotion or account-balance section depending on each row's
     * notification type; any type other than the first two is treated as account balance. Pressing
     * OK moves on to the next id in nids.
     */
    public void notificationDialog(final int inner_id) {

        myDialog = new Dialog(ProductsActivity.this);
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
        // If several rows come back for the same id, each one fills its section's views, and the
        // later row overwrites the earlier one.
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
                // Keeps the first 10 characters, the yyyy-MM-dd part of a value such as
                // "yyyy-MM-dd HH:mm:ss". The start and end strings must be at least 10 characters
                // long, or substring throws.
                String starting_date = checkingNotificationArray.get(i).getStart_date();
                String date = starting_date.substring(0, 10);
                start_date_textview.setText(String.valueOf(date));
                String ending_date = checkingNotificationArray.get(i).getEnd_date();
                String end_Date = ending_date.substring(0, 10);
                end_date_textview.setText(String.valueOf(end_Date));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));

            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // currencyModel is assigned in onCreate, before any notification dialog is built.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);

                // Index 0 is the currency symbol and index 1 the tax percentage. With an empty
                // list, the previous values remain, "R" and "0" at first.
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);

                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));

                // Same 10-character cut as the promotion dates, so the delivery date must be at
                // least that long.
                String delivery_date = checkingNotificationArray.get(i).getDelivery_date();
                String last_delivery_date = delivery_date.substring(0, 10);
                last_delivery_date_textview.setText(String.valueOf(last_delivery_date));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is placed directly in front of the amount; for example, symbol "R"
                // and amount 150 show "R150".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }
        // id is moved on before OK can be pressed, so the handler already points at the next
        // notification. With three ids: the first dialog sets id to 1, OK shows nids.get(1) and
        // sets id to 2, OK shows nids.get(2) and sets id to 3, and the last OK finds 3 > 3 false
        // and stops.
        id = id + 1;
        ok_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.cancel();
                // Stores status "0" for the notification only when OK is pressed. Closing the
                // dialog another way skips this update and ends the chain.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });


        myDialog.show();


    }

    /**
     * When offline, shows an alert and sends nothing. Otherwise it posts user_id to the
     * product-type endpoint. On success it adds every returned type to the end of
     * productTypeArray, after the entries already there, and rebinds the spinner adapter. A "fail"
     * status shows a toast, and JSON errors are only printed.
     */
    public void getProductType() {
        if (!Singleton.checkConnection(getApplicationContext())) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            androidx.appcompat.app.AlertDialog alert = builder.create();

            alert.show();
        } else {


            StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KprodctType,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("product type resp", response);

                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String response_status = jsonObject.getString(Constants.RESPONSE_STATUS);


                                if (response_status.equalsIgnoreCase("fail")) {
                                    Toast.makeText(getApplicationContext(), response_status, Toast.LENGTH_SHORT).show();
                                } else {
                                    JSONArray message_array = jsonObject.getJSONArray("product_type");

                                    for (int i = 0; i < message_array.length(); i++) {
                                        JSONObject msg_obj = message_array.getJSONObject(i);

                                        productType = new ProductType();
                                        productType.setProduct_type_id(msg_obj.getString("product_type_id"));
                                        productType.setProduct_type(msg_obj.getString("product_type"));

                                        productTypeArray.add(productType);

                                    }
                                    ProductTypeAdapter adapter = new ProductTypeAdapter(ProductsActivity.this, productTypeArray);
                                    select_product_type.setAdapter(adapter);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(), String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {
                // Volley sends these parameters as the form body of the POST.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(postRequest);

        }
    }

    /**
     * The right-hand drawer is closed if open, and the same Back press then navigates to the
     * dashboard anyway.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }
        MenuClickOperation.navigateToDashBoard(SaleV, this);
    }

    /**
     * Static so it can be called without an instance. It reloads the cart rows and sets the badge
     * to their count, and works only after onCreate has assigned cartModel and itemcountTextview.
     */
    public static void refresh() {

        cartItemArrayList = cartModel.getAllCartItems();
        if (cartItemArrayList.size() > 0) {
            itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));
        } else {
            itemcountTextview.setText("0");
        }
    }

    /**
     * Logs out only while the network toggle is on; otherwise it shows an offline-mode alert. It
     * shows a progress dialog, posts user_id to the logout endpoint, and dismisses the dialog on
     * every response, JSON error or network error.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                Drawable drawable = getResources().getDrawable(R.drawable.progressbar_states);
                progressDialog.setIndeterminateDrawable(drawable);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);

            }

            // On success, all local state is cleared before MainActivity starts: the tables, the
            // Singleton counters, the database through LogoutUtil, and both preference files.
            // finish() then closes this screen.
            StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KLogout,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("Response:", response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String response_status = jsonObject.getString(Constants.RESPONSE_STATUS);

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }

                                if (response_status.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductsActivity.this);
                                    builder.setMessage("Failed to Logout")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                } else {
                                    //need to clear the sqlite data

                                    compulsoryTaskModel.clearTable();
                                    productupdateModel.clearTable();
                                    cartModel.clearTable();
                                    offlineLocationVisitedModel.clearTable();
                                    // Resets the shared Singleton counters so the next user starts
                                    // from zero.
                                    Singleton.count = 0;
                                    Singleton.main_discount_percentage=0.0;
                                    LogoutUtil.clearDbWhenLogout(getApplicationContext());

                                    SharedPreferences preferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);

                                    SharedPreferences.Editor editor = preferences.edit();
                                    // commit() writes synchronously, so both preference files are
                                    // already empty when MainActivity starts.
                                    editor.clear();
                                    editor.commit();

                                    SharedPreferences preferences1 = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);

                                    SharedPreferences.Editor editor1 = preferences1.edit();
                                    editor1.clear();
                                    editor1.commit();
                                    Intent intent = new Intent(ProductsActivity.this.getApplicationContext(), MainActivity.class);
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
                    },
                    new Response.ErrorListener() {
                        // A network error only dismisses the dialog and logs the message; the user
                        // sees no alert.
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
            ApplicationController.getInstance().addToRequestQueue(postRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            b.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    //inheridted method for Intrface NetworkStateReceiverListener
    @Override
    public void networkAvailable() {
        // Updates the toggle state first. The icons change only when the toggle is set by the
        // network. firstConnect makes the online alert appear once per change: it is set true here
        // and reset by networkUnavailable, so repeated available events show no further alert.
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

    /**
     * Mirror of networkAvailable: the offline alert appears only when firstConnect was true,
     * meaning the last alert shown was the online one, and the offline icon replaces the online
     * one.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());

        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                //if network is ofline then wifi cahnge alert is shown
                CommonFunctions.showAlertNetwork(false, this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }


    /**
     * Undoes the listener and receiver registration from onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Maps each footer id set up in setBottomNavigationLayout to its MenuClickOperation action;
     * ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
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
