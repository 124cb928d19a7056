/*
 * Runs the sales product list screen: it shows products and lets the rep narrow them by type,
 * brand, name search or scanned barcode, then feeds prices, quantities and ad-hoc products into a
 * local cart. onCreate reads the stored session and check-out state, then either opens a location
 * picker or builds the list at once; the chosen location supplies the price list. Every list
 * rebuild merges in two passes: price-list prices matched by SKU, then cart values matched by
 * product id, so cart values win. A static cart snapshot, badge view and refresh method hold the
 * cart state, and one progressDialog field is shared by the sync, download and sales-dashboard
 * flows.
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
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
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
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.PriceList;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.BrandTypeAdapter;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.ProductListAdapter;
import com.ixnorex.georep.adapter.ProductSearchAdapter;
import com.ixnorex.georep.adapter.ProductTypeAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.PriceListModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the network-state listener for its own receiver, which is registered in onCreate and
 * removed in onDestroy. It is also the click listener for the bottom navigation tabs wired in
 * setBottomNavigationLayout.
 */
public class ProductListExample extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    public FloatingActionButton fb_addProduct;
    /**
     * Views inside the notification dialog. notificationDialog looks them up again for each dialog
     * it builds, so they always point at the dialog currently on screen.
     */
    TextView comments_in_promo_textview, customer_in_promo_textview, general_textview, group_textview, start_date_textview, end_date_textview, pos_required_textview, promotion_textview, working_time_textview, customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview;
    /**
     * location_id_sharedprefernce comes from the check-out preferences. Zero means no checked-in
     * location, which sends onCreate to the location picker and blocks the redo action.
     */
    int location_id_sharedprefernce, user_id, loop_id, client_id;
    String value, val, SaleV, saleVNew, CartPL;
    LinearLayout general_layout, accountbalance_layout, promotion_layout;
    Dialog myDialog;
    String ringfence, currency_symbol = "R", tax_percentage = "0", check_in_time = "", check_out_time, adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    /**
     * Index into nids of the next notification to show. notificationDialog advances it by one each
     * time it builds a dialog.
     */
    int id = 0;
    ArrayList<Integer> nids = new ArrayList<>();
    ArrayList<String> currencyArray = new ArrayList<>();
    Button ok_button;
    NotificationModel notificationmodel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CompulsoryTaskModel compulsoryTaskModel;
    ArrayList<NotificationDataObject> checkingNotificationArray, notificationDataObjectArrayList, mainArray;
    /**
     * Scratch values copied from a matching cart item during each list rebuild before they are set
     * on the product.
     */
    Double quantity, discount = 0.0, price = 0.0;
    CartItem cartItem;
    /**
     * Static so the static refresh method can update the cart badge. It is assigned in
     * searchProducts, so refresh needs that method to have run first.
     */
    static TextView itemcountTextview;
    LinearLayout itemcount;

    PriceList priceList;
    ArrayList<PriceList> priceListArrayList = new ArrayList<>();

    private NetworkStateReceiver networkStateReceiver;
    private Toolbar toolbar;
    ImageView toggleOffline, toggleOnline, syncRotateImage;
    private MenuClickOperation menuClickOperation;
    int ring_reference_distance;
    private String client_url;
    AutoCompleteTextView SearchProduct;

    ListView listview;
    Button scan_barcode;
    ProductModel model;
    ProductBrandTypes productBrandTypes;
    BrandTypeModel brandTypeModel;
    ArrayList<BrandType> brandTypeArray = new ArrayList<>();


    CurrencyModel currencyModel;
    PriceListModel priceListModel;
    Product product;
    ArrayList<Product> productlist = new ArrayList<>();
    ArrayList<ProductType> productTypeArray = new ArrayList<>();

    ProductType productType;
    /**
     * Adapter currently attached to listview. It is replaced on every rebuild, and editPriceDialog
     * uses it to redraw after a price change.
     */
    ProductListAdapter sliderAdapter;
    /**
     * Name of the row picked in the product type spinner. The brand spinner reads it to combine
     * both filters, and it stays empty until the type spinner reports a selection.
     */
    String selectedProductType = "";


    Spinner select_product_type;
    String currentDateString = "0000-00-00";
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    ProductUpdateTimeModel productupdateModel;
    Date currentDate, currentTime, updateDate, updateTime;
    ArrayList<String> timeArray = new ArrayList<String>();
    /**
     * pricelist holds the price list name of the current customer. When it is empty, catalogue
     * prices are shown without overrides.
     */
    String update_dateString = "0000-00-00", pricelist = "";
    private String updatetimeString = "00:00:00", currenttimeString = "00:00:00";
    /**
     * True when no sync was running at start-up. Only then does the type spinner warn about an
     * empty product list.
     */
    boolean isShown;

    /**
     * Static, so it lasts across recreations of this screen within the same process.
     * searchedLocations compares each new pick against it to decide whether to empty the cart.
     */
    public static int selectedLocationId = 0;
    private int priceEditableStatus;

    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Context mContext;
    /**
     * Shared by salesDash, doSync and the footer download. Each creates a dialog only when this
     * field is null, and every dismiss path sets it back to null, so while one dialog is showing
     * the other flows skip creating theirs.
     */
    ProgressDialog progressDialog;
    static Button dialogButton;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor getEditor;

    /**
     * Static cart snapshot, reloaded from cartModel by searchProducts and refresh. List rebuilds
     * read it to copy quantity, discount and price onto products.
     */
    static ArrayList<CartItem> cartItemArrayList = new ArrayList<>();
    /**
     * Static so refresh can reach it. onCreate creates it with the application context.
     */
    static CartModel cartModel;
    MapDataObject selectedLocationObject;
    /**
     * Set once the user taps a suggestion in the location dialog. The dialog's save button refuses
     * to continue until it is true.
     */
    boolean isLocationSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_layout);
        AppController.getInstance().setApplicationActivity(this);
        // value and val both read "key" from PREFS_NAME and differ only in their defaults. val is
        // written back as "key1" before switching to the grid view of products.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");

        // Marks the current screen in PRE_NAME and reads the "yes" flag, which later decides where
        // the price list comes from.
        sharedPreferences = getSharedPreferences("PRE_NAME", 0);
        getEditor = sharedPreferences.edit();
        getEditor.putString("product", "product");
        String onexit = sharedPreferences.getString("yes", "");
        getEditor.commit();
        mContext = this;

        //instance
        notificationmodel = new NotificationModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        priceListModel = new PriceListModel(this);
        productupdateModel = new ProductUpdateTimeModel(this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        brandTypeModel = new BrandTypeModel(getApplicationContext());
        currencyModel = new CurrencyModel(this);

        // Loads the stored last-update date and time. Entries 0 and 1 replace the field defaults
        // only when the model returns something.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormatter.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date date = new Date();
        currentDateString = dateFormatter.format(date);
        currenttimeString = df.format(date);

        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat(
                "HH:mm:ss");
        try {
            currentDate = dateformat.parse(currentDateString);
            updateDate = dateformat.parse(update_dateString);
            updateTime = timeformat.parse(updatetimeString);
            currentTime = timeformat.parse(currenttimeString);
            int x = currentDate.compareTo(updateDate);
            int y1 = currentTime.compareTo(updateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Wires the barcode button. Scanning later needs model, which searchProducts assigns.
        init();

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registers for connectivity broadcasts. onDestroy unregisters with this same receiver
        // object, so the field must not be replaced in between.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(this);

        // Session values stored at login in the app's preference file. The ids default to 0 when
        // missing, and they are sent as request parameters by salesDash, the redo request and the
        // cart writes.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        saleVNew = sharedPreferences.getString("saleLog", "");
        priceEditableStatus = sharedPreferences.getInt("price_edit_status", 0);
        AppController.getInstance().setLimit_product_sales_on_product_status(sharedPreferences.getInt("LIMIT_PRODUCT_SALES_ON_PRODUCT_STATUS", 0));

        // sales dashboard value
        if (NetworkHandler.isNetworkToggleOn(this)) {
            salesDash();
        }

        // client url
        client_url = sharedPreferences.getString("client_url", "");

        // admin user rights from client
        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar = sharedPreferences.getString("calendar", "");
        adminTasks = sharedPreferences.getString("tasks", "");
        adminForms = sharedPreferences.getString("forms", "");
        adminContent_library = sharedPreferences.getString("content_library", "");
        adminWeb_links = sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications = sharedPreferences.getString("notifications", "");

        //previous stored values
        SharedPreferences sharedpreferences_checkout = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = sharedpreferences_checkout.getString("check_out_time", "");
        location_id_sharedprefernce = sharedpreferences_checkout.getInt("location_id", 0);
        check_in_time = sharedpreferences_checkout.getString("check_in_time", "");
        ringfence = sharedpreferences_checkout.getString("rigfence", "");

        //list view for product details
        listview = findViewById(R.id.product_list_view);
        itemcount = findViewById(R.id.items_count_in_product);

        select_product_type = (Spinner) findViewById(R.id.select_item_spinner);
        itemcount = findViewById(R.id.items_count_in_product);

        fb_addProduct = findViewById(R.id.fb_add_product);
        // The floating add-product button shows only when the add-product-on-device status is
        // nonzero. It opens the ad-hoc product dialog.
        if (CommonFunctions.getAddProductOnDeviceStatus(ProductListExample.this) == 0) {
            fb_addProduct.hide();
        } else {
            fb_addProduct.show();
        }
        fb_addProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProduct();
            }
        });

        SearchProduct = (AutoCompleteTextView) findViewById(R.id.searchProduct);
        brandSpinner = (Spinner) findViewById(R.id.brandSpin);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The built-in drawer indicator is turned off, so the right-hand drawer opens and closes
        // only through menu_right below.
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView nav_view = (NavigationView) findViewById(R.id.nav_view2);

        ImageButton menu_right = (ImageButton) findViewById(R.id.menuRight);
        syncRotateImage = findViewById(R.id.refresh_task_list_top);
        networkToggleOperations();
        menu_right.setOnClickListener(new View.OnClickListener() {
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
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(this);
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();
        // The small dot on the menu icon appears only when offline data is waiting to be synced.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView noti = (ImageView) findViewById(R.id.menu_notification_count);
            noti.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        //redirect to list view
        ImageButton list_products = (ImageButton) findViewById(R.id.product_list_icon);

        // Switches to the grid-style product screen, saving val as "key1" first. It finishes this
        // screen so back does not return here.
        list_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductListExample.this, ProductsActivity.class);
                editor.putString("key1", val);
                editor.commit();
                startActivity(intent);
                finish();
            }
        });


        // Must run after syncRotateImage is looked up above, since it shows or hides that image.
        isShown = contentDownloadingAlert();
        // Rewrites the flag read at the start with the same value, then picks the price list. When
        // the flag is "yes" the list comes from PRE_NAME, with default "nope"; otherwise it comes
        // from the check-out preferences, with default empty.
        this.sharedPreferences = getSharedPreferences("PRE_NAME", 0); // 0 - for private mode
        getEditor = this.sharedPreferences.edit();
        getEditor.putString("yes", onexit);
        getEditor.commit();

        if (onexit.equals("yes")) {
            pricelist = this.sharedPreferences.getString("price_list", "nope");
        } else {
            pricelist = sharedpreferences_checkout.getString("price_list", "");
        }


        String exit_from_product = "no";
        // A FROM_CART extra with any value marks that the user arrived from the cart.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String fromCart = bundle.getString("FROM_CART");
            if (fromCart != null) {
                exit_from_product = "yes";
            }
        }

        // cartModel must exist before any of the paths below, because searchProducts, the location
        // dialog's cancel button and searchedLocations all use it.
        cartModel = new CartModel(getApplicationContext());
        // Three start-up paths. With no checked-in location and no arrival from the cart, the cart
        // location is reset and a location is asked for. With no checked-in location but arrival
        // from the cart, the location kept in Singleton supplies the price list. With a checked-in
        // location, products are listed at once using the price list chosen above.
        if (location_id_sharedprefernce == 0 && exit_from_product.equals("no")) {
            Singleton.singleton_cart_location_id = 0;
            locatiosSearchDialog();
        } else if (location_id_sharedprefernce == 0 && exit_from_product.equals("yes")) {
            if (Singleton.singleton_selected_location_obj != null) {
                pricelist = Singleton.singleton_selected_location_obj.getPrice_list();
            }
            searchProducts();
        } else {
            searchProducts();
        }


        // Tapping the cart badge opens the cart and finishes this screen.
        itemcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductListExample.this, Cart.class);
                startActivity(intent);
                finish();
            }
        });

        menuClickOperation = new MenuClickOperation(this);
        addDrawerListenerAndItems();
        setBottomNavigationLayout();

        // Shows pending general notifications one after another as dialogs over this screen.
        NotificationDialog();

        Button footer_sync_items = (Button) findViewById(R.id.footer_sync_items);
        footer_sync_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                // The no-connection alert does not end the handler. The speed check below still
                // runs and decides whether the download starts.
                if (!Singleton.checkConnection(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                    builder.setMessage("No Internet Connection for Downloading content").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
                // Downloads start only when the connection is judged fast and no progress dialog
                // is already open.
                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                    builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(ProductListExample.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        Button okButton =
                                progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // Fires the full set of content downloads held by Singleton. None of them
                        // is awaited here.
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

                        // OK only closes the progress dialog and clears the shared field. Nothing
                        // here stops the downloads already started.
                        okButton.setOnClickListener(new View.OnClickListener() {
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
            }
        });

        ImageView redo = (ImageView) findViewById(R.id.redu);

        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redo needs a checked-in location id because the request sends it. With none, an
                // explanatory alert is shown instead.
                if (location_id_sharedprefernce == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                    builder.setMessage("Please check in to a location or add location in Sales cart before you can Redo previous order").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // The server call is made only with the network toggle on and only after the
                    // user confirms duplicating the last order.
                    if (NetworkHandler.isNetworkToggleOn(ProductListExample.this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                        builder.setMessage("Would you like to duplicate the last order placed for this customer").setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getReduProductDetails();
                                    }
                                });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                        builder.setMessage("You are in offline mode. Please go to online mode.").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }
        });
    }

    private void init() {
        // The scan button label uses a bundled bold font, and clicking it opens the scanner.
        Typeface barcode = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        scan_barcode = (Button) findViewById(R.id.scan_barcode);
        scan_barcode.setTypeface(barcode);

        scan_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanBarcode();
            }
        });
    }

    private void scanBarcode() {
        // The extra tells the scanner which screen started it. Request code 1001 is matched again
        // in onActivityResult.
        Intent intentScan = new Intent(this, ScanBarCodeActivity.class);
        intentScan.putExtra(Constants.BARCODE_CALL_FROM, Constants.PRODUCT_SALES_PAGE);
        startActivityForResult(intentScan, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the scan request are handled, so a cancelled scan leaves the
        // list unchanged. The SKU comes back in the "product_sku_code" extra.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            Bundle extras = data.getExtras();
            String product_sku_code = extras.getString("product_sku_code");
            scannedProduct(product_sku_code);
        }
    }

    /**
     * Rebuilds the list with only the products whose SKU equals the scanned code exactly. Products
     * come from getAllProducts rather than the status-filtered queries used elsewhere, and no
     * match gives an empty list. model must already be assigned by searchProducts.
     */
    private void scannedProduct(String product_sku_code) {
        ArrayList<Product> products = new ArrayList<Product>();
        ArrayList<Product> productlistCheck = model.getAllProducts();
        ArrayList<Product> updatedList = new ArrayList<Product>();
        for (int i = 0; i < productlistCheck.size(); i++) {
            if (productlistCheck.get(i).getProduct_sku_code().equals(product_sku_code)) {
                updatedList.add(productlistCheck.get(i));
            }
        }
        reArrangeProductsList(updatedList);
    }

    DrawerLayout drawer;
    Spinner brandSpinner;
    Integer gridArray[];
    GridView gridView;

    /**
     * Sets up the right-hand drawer: a listener that keeps the drawer above other children, and
     * the icon grid menu inside it.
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
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                }
        );

        NavigationView nav_view = (NavigationView) findViewById(R.id.nav_view2);

        final GridView gridView = (GridView) findViewById(R.id.gridview);

        // Clients selected for record sale get a fourteen-icon grid with a record-sale entry after
        // products; others get thirteen icons. The tapped position is passed as is, so each
        // MenuClickOperation handler must follow the order of its own array. Inserting an icon
        // here shifts every later position.
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    menuClickOperation.clickItemForPerticularUsers(i);
                }

            });
        } else {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    menuClickOperation.clickItemForAllUsers(i);
                }

            });

        }

    }

    /**
     * Wires the seven bottom tabs to this activity's onClick and highlights the sales tab,
     * linear5, as the current one.
     */
    private void setBottomNavigationLayout() {
        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear1.setOnClickListener(this);
        LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear2.setOnClickListener(this);
        LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear3.setOnClickListener(this);
        LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear4.setOnClickListener(this);
        LinearLayout linear5 = (LinearLayout) findViewById(R.id.linear5);
        linear5.setOnClickListener(this);
        linear5.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(ProductListExample.this, "BOTTOM_OPTION_SALES", "");
        LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
        linear6.setOnClickListener(this);
        LinearLayout formsButtonLayout = findViewById(R.id.bottom_form_layout);
        formsButtonLayout.setOnClickListener(this);
        Typeface fontLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);
        bottom_notification_name.setTypeface(fontLight);
        bottom_sales_name.setTypeface(fontLight);
        bottom_content_name.setTypeface(fontLight);
        bottom_task_name.setTypeface(fontLight);
        bottom_calendar_name.setTypeface(fontLight);
        bottom_location_name.setTypeface(fontLight);
    }

    /**
     * Builds both filter spinners and the name search, and sets the initial list. Product types
     * and the cart are loaded, then two rows are prepended to the type list: "Product Type" at 0
     * and "All" at 1. The brand list gets "Product Brand" and "All" the same way. Each spinner
     * selection reloads products from the model, and price-list and cart values are merged in
     * before the adapter is replaced.
     */
    private void searchProducts() {
        Typeface face = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        TextView productsHeader = (TextView) findViewById(R.id.products);
        productsHeader.setVisibility(View.VISIBLE);
        productsHeader.setTypeface(face);
        itemcountTextview = (TextView) findViewById(R.id.itemcount);


        //Spinner
        model = new ProductModel(getApplicationContext());
        ProductTypeModel productTypeModel = new ProductTypeModel(getApplicationContext());
        productTypeArray = productTypeModel.getAllProductsTypes();
        cartItemArrayList = cartModel.getAllCartItems();

        // The placeholder goes in first so that "All" lands at index 1 after it. The listener maps
        // spinner positions straight into this list.
        ProductType baseType = new ProductType();
        baseType.setProduct_type("Product Type");
        productTypeArray = productTypeModel.getAllProductsTypes();
        productTypeArray.add(0, baseType);
        // added "ALL" option in product type
        ProductType all = new ProductType();
        all.setProduct_type("All");
        all.setProduct_type_id("0");
        // "All" carries type id "0"; the placeholder row has no id set.
        productTypeArray.add(1, all);
        ProductTypeAdapter productTypeAdapter = new ProductTypeAdapter(ProductListExample.this, productTypeArray);
        select_product_type.setAdapter(productTypeAdapter);

        select_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes productTypeArray directly, so the adapter must keep the same
                // order.
                String selectedType = productTypeArray.get(i).getProduct_type();
                selectedProductType = selectedType;

                if (productTypeArray != null && productTypeArray.get(0) != null) {
                    ((TextView) view.findViewById(R.id.drop_down)).setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                }
                // The first branch lists every status-filtered product sorted by
                // Utils.getAscendingOrder. The else branch lists only products whose type name
                // matches the selected row.
                if (selectedType == "All" || selectedType == "Product Type") {

                    productlist = Utils.getAscendingOrder(model.getAllProductsBasedOnStatus());
                    Log.e("listsizep..", productlist.size() + "");
                    // The empty-list alert appears only when no sync was running at start-up, so
                    // an empty table during a download does not trigger it.
                    if (isShown) {
                        if (productlist.size() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                            builder.setMessage("No Products To Display").setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                        }

                    }

                    // price list
                    if (pricelist != "" && !pricelist.equals("")) {
                        priceListArrayList = priceListModel.getListByPriceList(pricelist);
                        for (int k = 0; k < priceListArrayList.size(); k++) {
                            priceList = priceListArrayList.get(k);

                            for (int m = 0; m < productlist.size(); m++) {
                                Product data = productlist.get(m);
                                if (priceList.getProduct_skucode() == data.getProduct_sku_code() || priceList.getProduct_skucode().equals(data.getProduct_sku_code())) {

                                    productlist.get(m).setPrice(priceList.getPrice());
                                    Log.e("productname-price", data.getName() + "," + data.getPrice());
                                    Log.e("bring value:", "working" + priceList.getProduct_skucode() + "........" + data.getProduct_sku_code());
                                }
                            }
                        }
                    }

                    //cart check
                    for (int k = 0; k < productlist.size(); k++) {
                        Product data = productlist.get(k);
                        for (int j = 0; j < cartItemArrayList.size(); j++) {
                            CartItem cartitem = cartItemArrayList.get(j);
                            if (data.getProduct_id() == cartitem.getProduct_id()) {
                                quantity = cartitem.getQuantity();
                                discount = cartitem.getDiscount_for_each_product();
                                price = cartitem.getPrice();
                                productlist.get(k).setPrice(price);
                                productlist.get(k).setQuantity(quantity);
                                productlist.get(k).setDiscount_for_each_product(discount);
                            }
                        }
                    }


                    // The badge shows the number of cart rows, not the sum of quantities. An empty
                    // cart shows "0".
                    if (cartItemArrayList.size() > 0) {
                        itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));

                    } else {
                        itemcountTextview.setText("0");
                    }
                    // A new adapter is created on each selection, so any state held by the
                    // previous adapter is dropped.
                    sliderAdapter = new ProductListAdapter(ProductListExample.this, productlist);
                    listview.setAdapter(sliderAdapter);
                } else {

                    // Same two merge passes as the branch above, applied only to products of the
                    // chosen type.
                    productlist = Utils.getAscendingOrder(model.getProductFromProductTypeBasedOnStatus(productTypeArray.get(i).getProduct_type()));

                    if (pricelist != "" && !pricelist.equals("")) {
                        priceListArrayList = priceListModel.getListByPriceList(pricelist);
                        for (int k = 0; k < priceListArrayList.size(); k++) {
                            priceList = priceListArrayList.get(k);

                            for (int m = 0; m < productlist.size(); m++) {
                                Product data = productlist.get(m);
                                if (priceList.getProduct_skucode() == data.getProduct_sku_code() || priceList.getProduct_skucode().equals(data.getProduct_sku_code())) {

                                    productlist.get(m).setPrice(priceList.getPrice());
                                    Log.e("productname-price", productlist.size() + "");
                                }
                            }
                        }
                    }
                    //cart check
                    for (int k = 0; k < productlist.size(); k++) {
                        Product data = productlist.get(k);
                        for (int j = 0; j < cartItemArrayList.size(); j++) {
                            CartItem cartitem = cartItemArrayList.get(j);
                            if (data.getProduct_id() == cartitem.getProduct_id()) {
                                quantity = cartitem.getQuantity();
                                discount = cartitem.getDiscount_for_each_product();
                                price = cartitem.getPrice();
                                productlist.get(k).setPrice(price);
                                productlist.get(k).setQuantity(quantity);
                                productlist.get(k).setDiscount_for_each_product(discount);
                            }
                        }
                    }

                    if (cartItemArrayList.size() > 0) {
                        itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));

                    } else {
                        itemcountTextview.setText("0");
                    }
                    sliderAdapter = new ProductListAdapter(ProductListExample.this, productlist);
                    listview.setAdapter(sliderAdapter);

                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // product search adapter
        ArrayList<Product> productList = new ArrayList<>();
        ArrayList<Product> filtered_array = new ArrayList<>();
        final ProductModel model1 = new ProductModel(this);

        // Search suggestions come from a separate status-filtered name query. Each row is
        // converted through CommonFunctions.getProduct before it reaches the adapter.
        ArrayList<Product> products = model1.getProductsNamesBasedOnStatus();

        ArrayList<Product> array = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Product data = products.get(i);
            Product ww = CommonFunctions.getProduct(data);
            array.add(ww);
        }
        final ProductSearchAdapter mSearchAdapter = new ProductSearchAdapter(this, R.layout.location_search_row, array);
        SearchProduct.setAdapter(mSearchAdapter);

        final ArrayList<Product> finalProductskidsbrandtypes = array;
        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Product data = finalProductskidsbrandtypes.get(position);


                // The list is reloaded by matching the text in the search field at the moment of
                // the tap, then merged through reArrangeProductsList.
                productlist = Utils.getAscendingOrder(model1.getProductFromProductnameBasedOnStatus(SearchProduct.getText().toString()));

                reArrangeProductsList(productlist);

                String setdata = data.getName();
                // Setting the text triggers afterTextChanged again, which refilters the
                // suggestions. The cursor is then moved to the end.
                SearchProduct.setText(setdata);
                int pos = SearchProduct.getText().toString().length();
                SearchProduct.setSelection(pos);

            }
        });
        SearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the search field restores the full status-filtered list. Any other text
                // only refilters the suggestion dropdown and leaves the list as it was.
                if (s.toString().length() == 0) {
                    productlist = Utils.getAscendingOrder(model1.getAllProductsBasedOnStatus());

                    reArrangeProductsList(productlist);
                }

                mSearchAdapter.getFilter().filter(s);

            }
        });

        // brand spinner
        productBrandTypes = new ProductBrandTypes();


        brandTypeArray = brandTypeModel.getAllBrandsTypes();


        BrandType baseBrandType = new BrandType();
        baseBrandType.setBrand_type("Product Brand");
        brandTypeArray = brandTypeModel.getAllBrandsTypes();
        brandTypeArray.add(0, baseBrandType);
        BrandType allBrand = new BrandType();
        allBrand.setBrand_type("All");
        brandTypeArray.add(1, allBrand);

        BrandTypeAdapter brandTypeAdapter = new BrandTypeAdapter(ProductListExample.this, brandTypeArray);
        brandSpinner.setAdapter(brandTypeAdapter);
        // productBrandTypes starts as "All" and then tracks the brand picked. Only its brand_type
        // is used in this screen.
        productBrandTypes.setBrand_type("All");
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Combines the brand pick with selectedProductType from the type spinner. A
                // placeholder or "All" on both gives every product; a specific type with brand
                // placeholder or "All" filters by type; a specific type and brand filters by both;
                // a specific brand with type placeholder or "All" filters by brand. Each result
                // goes through reArrangeProductsList, and an empty result shows an alert.
                String selectedBrandType = brandTypeArray.get(i).getBrand_type();
                productBrandTypes.setBrand_type(selectedBrandType);
                String selectedType = selectedProductType;
                if (brandTypeArray != null && brandTypeArray.get(0) != null) {
                    ((TextView) view.findViewById(R.id.drop_down)).setTextColor(getResources().getColor(R.color.text_color_like_auto_search_complete));
                }
                // Covers the four pairs of placeholder or "All" on the two spinners.
                if (selectedType.equals("Product Type") && selectedBrandType.equals("Product Brand") || selectedType.equals("Product Type") && selectedBrandType.equals("All") || selectedType.equals("All") && selectedBrandType.equals("Product Brand") || selectedType.equals("All") && selectedBrandType.equals("All")) {
                    productlist = Utils.getAscendingOrder(model1.getAllProductsBasedOnStatus());
                    reArrangeProductsList(productlist);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                        builder.setMessage("No Products to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                } else if (!selectedType.equals("All") && (!selectedType.equals("Product Type") || selectedBrandType == "All")) {
                    if (selectedType != "All" && (selectedBrandType.equals("All") || selectedBrandType.equals("Product Brand"))) {
                        productlist = Utils.getAscendingOrder(model1.getProductFromProductType(selectedProductType));
                        reArrangeProductsList(productlist);
                        if (productlist.size() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                            builder.setMessage("No Products to display ").setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                        }
                    } else if (selectedType != "All" && selectedType != "Product Type" && selectedBrandType != "All") {

                        productlist = Utils.getAscendingOrder(model1.getProductFromProductBrandTypeBasedOnStatus(selectedType, selectedBrandType));
                        reArrangeProductsList(productlist);
                        if (productlist.size() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                            builder.setMessage("No Products to display ").setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                        }
                    }
                } else {
                    // Reached when the type is a placeholder or "All" and a specific brand is
                    // chosen.
                    productlist = Utils.getAscendingOrder(model1.getProductFromBrandTypeBasedOnStatus(selectedBrandType));
                    reArrangeProductsList(productlist);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                        builder.setMessage("No Products to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Shared merge step for filtered lists. It applies price-list prices by SKU, then cart
     * quantity, discount and price by product id, updates the badge and installs a new adapter.
     * The list passed in is changed in place, and the parameter shadows the productlist field, so
     * the field changes only where callers assign it.
     */
    private void reArrangeProductsList(ArrayList<Product> productlist) {

        // Skipped when no price list is set, for example after the location dialog is cancelled.
        if (pricelist != "" && !pricelist.equals("")) {
            priceListArrayList = priceListModel.getListByPriceList(pricelist);
            for (int k = 0; k < priceListArrayList.size(); k++) {
                priceList = priceListArrayList.get(k);

                for (int m = 0; m < productlist.size(); m++) {
                    Product data = productlist.get(m);
                    if (priceList.getProduct_skucode() == data.getProduct_sku_code() || priceList.getProduct_skucode().equals(data.getProduct_sku_code())) {

                        productlist.get(m).setPrice(priceList.getPrice());
                        Log.e("productname-price", productlist.size() + "");
                    }
                }
            }
        }
        //cart check
        for (int a = 0; a < productlist.size(); a++) {
            Product data = productlist.get(a);
            for (int j = 0; j < cartItemArrayList.size(); j++) {
                CartItem cartitem = cartItemArrayList.get(j);
                if (data.getProduct_id() == cartitem.getProduct_id()) {
                    quantity = cartitem.getQuantity();
                    discount = cartitem.getDiscount_for_each_product();
                    price = cartitem.getPrice();
                    productlist.get(a).setQuantity(quantity);
                    productlist.get(a).setDiscount_for_each_product(discount);
                    productlist.get(a).setPrice(price);
                }
            }
        }
        if (cartItemArrayList.size() > 0) {
            itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));
        } else {
            itemcountTextview.setText("0");
        }
        sliderAdapter = new ProductListAdapter(ProductListExample.this, productlist);
        listview.setAdapter(sliderAdapter);

    }

    /**
     * Looks up the two toggle images and hands them to NetworkHandler. networkAvailable and
     * networkUnavailable later flip their visibility.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    private void getReduProductDetails() {


        StringRequest strReq1 = new StringRequest(Request.Method.POST, Constants.Kget_redodata, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("redooo resp", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // The toast text is the status string itself.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray redodata = jsonObject.getJSONArray("orders_data");
                        for (int i = 0; i < redodata.length(); i++) {
                            JSONObject simpleData = redodata.getJSONObject(i);
                            CartItem cartItem = new CartItem();
                            cartItem.setProduct_id(Integer.parseInt(simpleData.getString("product_id")));
                            cartItem.setUser_id(Integer.parseInt(simpleData.getString("user_id")));
                            cartItem.setPrice(Double.parseDouble(simpleData.getString("price")));
                            cartItem.setQuantity(Double.parseDouble(simpleData.getString("quantity")));
                            cartItem.setName(simpleData.getString("product_name"));
                            cartItem.setImage("https://" + client_url + "/assets/images/products/" + simpleData.getString("product_image"));
                            cartItem.setTaxable(Integer.parseInt(simpleData.getString("taxable")));
                            cartItem.setQuantity(Double.parseDouble(simpleData.getString("quantity")));
                            cartModel.AddToCart(cartItem.getProduct_id(), cartItem.getUser_id(), cartItem.getPrice(), cartItem.getQuantity(), cartItem.getName(), cartItem.getImage(), 0.0, cartItem.getTaxable(), "");
                        }
                        // Restarting the activity rebuilds the list and badge, so the copied order
                        // lines show with their quantities.
                        Intent intent = new Intent(ProductListExample.this, ProductListExample.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(ProductListExample.this, ProductListExample.class);
                    startActivity(intent);
                    finish();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Intent intent = new Intent(ProductListExample.this, ProductListExample.class);
                startActivity(intent);
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id_sharedprefernce));
                return params;
            }

        };

        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq1);

    }

    /**
     * Clears every posted system notification of the app, then collects the ids of general
     * notifications into nids and shows the first. Later ones are chained from each dialog's OK
     * button.
     */
    private void NotificationDialog() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());

        }

        // With no pending notifications nothing is shown. On the first run id is 0 here.
        if (nids.size() > 0) {
            notificationDialog(nids.get(id));
        }

    }

    /**
     * Builds one dialog for notification inner_id. All three sections start hidden, and each
     * detail row reveals the section for its type. "General" shows headline and comments;
     * "Promotion" shows headline, location, comments, group, dates and POS requirement; any other
     * type is shown as an account balance with the currency symbol before the amount.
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
        for (int h = 0; h < checkingNotificationArray.size(); h++) {
            loop_id = checkingNotificationArray.get(h).getNotification_id();


            if (checkingNotificationArray.get(h).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);

                general_textview.setText(String.valueOf(checkingNotificationArray.get(h).getHeadline()));

                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(h).getComments()));


            } else if (checkingNotificationArray.get(h).getNotification_type().equals("Promotion")) {

                promotion_layout.setVisibility(View.VISIBLE);

                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(h).getHeadline()));

                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(h).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(h).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(h).getGroup()));
                // Only the first ten characters of each date are shown. The value needs at least
                // ten characters or substring throws.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(h).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(h).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(h).getPos_required()));


            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);

                // currency symbol and tax value from the currency table
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }

                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(h).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(h).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(h).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(h).getInvoice_number()));
                // Symbol and amount are joined with no space, so symbol "R" and amount "150.00"
                // display as "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(h).getAmount_outstanding()));


            }
        }

        // id now points at the next notification. It advances when the dialog is built, not when
        // it is dismissed.
        id = id + 1;
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // OK marks this notification with status "0" and opens the next one while
                // notificationDataObjectArrayList.size() > id. With three notifications, the first
                // dialog leaves id at 1; OK opens nids[1] (id becomes 2), then nids[2] (id becomes
                // 3), and the third OK stops because 3 > 3 is false.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }

            }
        });
        myDialog.show();

    }

    @Override
    public void onBackPressed() {
        // Closes the end drawer if it is open, then always leaves for the dashboard, so back never
        // steps to a previous screen from here.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
        MenuClickOperation.navigateToDashBoard(SaleV, ProductListExample.this);
    }

    /**
     * Reloads the cart through the static cartModel and updates the badge. onCreate must have
     * created cartModel and searchProducts must have found itemcountTextview.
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
     * Shows a non-cancelable progress dialog if none is open, then posts client_id to the sales
     * dashboard endpoint. The returned "salesdashboard" value is stored under "sale" in
     * PREFS_NAME. Success, a JSON error and a network error all dismiss the dialog and clear the
     * shared field.
     */
    public void salesDash() {

        if (NetworkConnectivity.isConnectedFast(this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(ProductListExample.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton =
                        progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);
                    try {
                        JSONObject jObj = new JSONObject(response);

                        String status = jObj.getString(Constants.RESPONSE_STATUS);
                        String salesValue = jObj.getString("salesdashboard");
                        editor.putString("sale", salesValue);
                        editor.commit();

                        Log.e("salevalue ", salesValue);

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
            ApplicationController.getInstance().addToRequestQueue(strReq);

        } else {
            // Reached when the connection is not judged fast. The dashboard value is then not
            // refreshed, and only this alert is shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
            builder.setMessage("NetWork Connection Slow to Login").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * While a sync is running, returns false and starts the spinning sync icon. Otherwise returns
     * true and hides and stops the icon. onCreate stores the result in isShown.
     */
    private boolean contentDownloadingAlert() {
        boolean isShown = false;
        if (CommonFunctions.isSyncInProgress()) {
            rotateLoading();
            return isShown;
        } else {
            isShown = true;
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
            return isShown;
        }
    }

    /**
     * Loops the rotate animation with no end. contentDownloadingAlert stops it with clearAnimation
     * when no sync is running.
     */
    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        final Animation rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);
    }


    /**
     * Runs on every onResume and starts a full sync at most once per calendar day. It compares
     * today's date in the Africa/Johannesburg zone with the stored update date. Only when they
     * differ, the network toggle is on and no sync is running does it call syncServices and store
     * today as the update date. Offline on a new day shows an alert instead, and an unparsable
     * stored date only logs the exception.
     */
    private void doSync() {

        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

        //Setting the timezone
        df.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        dateFormatter.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date date = new Date();
        // The formatted strings are parsed back with zone-less formatters, so the comparison is
        // between calendar days only. A stored date of yesterday gives a negative x and triggers
        // the sync; today's gives 0 and skips it.
        currentDateString = dateFormatter.format(date);
        currenttimeString = df.format(date);
        Log.e("Current date and time", currentDateString);

        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat(
                "HH:mm:ss");
        try {
            currentDate = dateformat.parse(currentDateString);
            updateDate = dateformat.parse(update_dateString);
            updateTime = timeformat.parse(updatetimeString);
            currentTime = timeformat.parse(currenttimeString);
            int x = currentDate.compareTo(updateDate);

            Log.d("MapActivity", "doSync: " + x);
            if (x != 0) {
                if (NetworkHandler.isNetworkToggleOn(this)) {
                    if (!CommonFunctions.isSyncInProgress()) {
                        // The dialog is created only when no other flow holds one. The sync call
                        // below runs either way.
                        if (progressDialog == null) {
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(ProductListExample.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel",
                                    (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton =
                                    progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            // Cancel closes the dialog and sets Singleton.count to 0. It makes no
                            // call that stops syncServices.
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

                            // The dialog closes itself after 8000 ms if still showing, whether or
                            // not the sync has finished.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                            }, 8000);
                        }
                        CommonFunctions.syncServices();
                        // Records today's date in row 1 right after starting the sync. A later
                        // resume the same day therefore skips the sync even if this run did not
                        // complete.
                        productupdateModel.update_byID(1, currentDateString, user_id);

                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                    builder.setMessage("You are in offline mode. Please go to online mode for sync.").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a price editor for one product, prefilled with editText. Saving checks the separators,
     * converts the text to a double and writes the product to the cart with the new price, its
     * quantity, discount and taxable flag. The current adapter is then redrawn. The cart write
     * goes through a new CartModel made here, not the static one.
     */
    public void editPriceDialog(String editText, int b, final Product cartItem) {
        final CartModel cartModel = new CartModel(this);
        // One-element array so the click listeners can replace the text it holds.
        final String[] value = {editText};
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this, R.style.question_dialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.saled_price_edit_layout, null);
        builder.setView(dialogView);
        Button canel_button = (Button) dialogView.findViewById(R.id.canel_button);
        Button go_to_save = (Button) dialogView.findViewById(R.id.go_to_save);
        final EditText priceEdittext = (EditText) dialogView.findViewById(R.id.et_edit_price);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(Html.fromHtml("<font color=" + getResources().getString(R.string.alert_dilaog_title_color) + ">Edit Price</font>"));
        // Only non-empty text is put into the field, with the cursor placed after it.
        if (!String.valueOf(value[0]).equals("")) {
            priceEdittext.setText(String.valueOf(value[0]));
            priceEdittext.setSelection(priceEdittext.getText().toString().length());
        }

        canel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        priceEdittext.getWindowToken(), 0
                );
            }
        });

        go_to_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "12,50" has one comma and no dot, so it passes, becomes "12.50" and
                // saves 12.5. "12.5.0" has two dots and is refused.
                value[0] = priceEdittext.getText().toString().trim();

                int count = 0;
                for (int i = 0; i < value[0].length(); i++) {
                    if (value[0].charAt(i) == ',') {
                        count++;
                    }
                }

                int countmulti = 0;
                for (int i = 0; i < value[0].length(); i++) {
                    if (value[0].charAt(i) == '.') {
                        countmulti++;
                    }
                }


                // Input with more than one separator (comma or dot) in total is refused. This
                // means "1,000.50" or "1.000.50" cannot be entered as a price.
                if (count + countmulti > 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                    builder.setMessage("Please enter only one decimal separator.").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // An empty field saves a price of 0.0.
                    if (value[0].equals("")) {
                        value[0] = "0.0";
                    }
                    value[0] = value[0].replace(",", ".");
                    // Spaces inside the number are removed before parsing, so "1 250" becomes
                    // 1250.0.
                    value[0] = value[0].replace(" ", "");
                    Double price = Double.parseDouble(value[0]);
                    cartItem.setPrice(price);
                    cartModel.AddToCart(cartItem.getProduct_id(), user_id, cartItem.getPrice(), cartItem.getQuantity(), cartItem.getName(), cartItem.getProduct_image(), cartItem.getDiscount_for_each_product(), cartItem.getTaxable(), "");
                    sliderAdapter.notifyDataSetChanged();
                    alertDialog.cancel();
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            priceEdittext.getWindowToken(), 0
                    );
                }
            }
        });
        alertDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced open so the price can be typed at once. Both buttons hide it
        // again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Non-cancelable dialog for choosing the customer before products are listed. Locations from
     * AppController are passed through a HashSet, so duplicates are dropped by MapDataObject
     * equality and order follows the set. Suggestions appear from the first typed character. Save
     * needs a tapped suggestion, then applies the location and builds the list; Cancel empties the
     * cart, clears the price list and builds the list without a location.
     */
    public void locatiosSearchDialog() {
        final ArrayList<MapDataObject> location_search_array = new ArrayList<MapDataObject>();
        final ArrayList<MapDataObject> finalLocation_search_array = new ArrayList<MapDataObject>();
        Set<MapDataObject> dataFeed = new HashSet<MapDataObject>();
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this, R.style.question_dialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sales_location_search_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AutoCompleteTextView auto = (AutoCompleteTextView) dialogView.findViewById(R.id.actionbar_search_edittext);
        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(this);
        ArrayList<MapDataObject> searchLocationsArray = AppController.getInstance().getAllLocationsList();

        finalLocation_search_array.clear();
        dataFeed.addAll(searchLocationsArray);
        finalLocation_search_array.addAll(dataFeed);
        dataFeed.clear();
        Log.e("location_search_array", finalLocation_search_array.size() + "...,,,,,,,,,,,,,,,,");
        final LocationSearchAdapter mNewSearchAdapter = new LocationSearchAdapter(this, R.layout.location_search_row, finalLocation_search_array);
        auto.setAdapter(mNewSearchAdapter);
        auto.setThreshold(1);
        auto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                MapDataObject data = finalLocation_search_array.get(i);

                isLocationSelected = true;
                selectedLocationObject = data;
            }
        });
        auto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mNewSearchAdapter.getFilter().filter(s);
            }
        });

        Button canel_button = (Button) dialogView.findViewById(R.id.canel_button);
        Button go_to_save = (Button) dialogView.findViewById(R.id.go_to_save);
        final AlertDialog alertDialogComment = builder.create();
        alertDialogComment.setTitle(Html.fromHtml("<font color=" + getResources().getString(R.string.alert_dilaog_title_color) + ">Select A Location</font>"));

        canel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops any cart items because no customer is set. Emptying pricelist makes
                // catalogue prices show.
                cartModel.clearTable();
                pricelist = "";
                searchProducts();
                alertDialogComment.cancel();
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            }
        });

        go_to_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A suggestion must be tapped; typing a name without tapping one leaves
                // isLocationSelected false.
                if (isLocationSelected) {
                    alertDialogComment.cancel();
                    // searchedLocations runs before searchProducts, so the new price list and any
                    // cart clearing are in place when the list is built.
                    searchedLocations(selectedLocationObject);
                    searchProducts();
                } else {
                    Toast.makeText(mContext, "Please select a location...", Toast.LENGTH_SHORT).show();
                }
            }


        });

        alertDialogComment.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Applies the picked location. An id different from the last pick empties the cart. Then the
     * id, the name, the address joined from street, city, state, pincode and country with ", ",
     * the object itself and its price list are stored for this screen and the cart. Example: a
     * previous pick of 12 and a new pick of 15 clear the cart; picking 15 again keeps it.
     */
    private void searchedLocations(MapDataObject singleton_selected_location_obj) {
        int location_id = singleton_selected_location_obj.getLocation_id();
        if (selectedLocationId != location_id) {
            cartModel.clearTable();
        }
        selectedLocationId = location_id;
        Singleton.singleton_cart_location_id = location_id;
        Singleton.singleton_cart_search_loc_name = String.valueOf(singleton_selected_location_obj.getLocation_name());
        Singleton.singleton_cart_search_loc_address = String.valueOf(singleton_selected_location_obj.getStreet_address() +
                ", " + singleton_selected_location_obj.getCity() +
                ", " + singleton_selected_location_obj.getState() +
                ", " + singleton_selected_location_obj.getPincode() +
                ", " + singleton_selected_location_obj.getCountry());
        Singleton.singleton_selected_location_obj = singleton_selected_location_obj;
        pricelist = singleton_selected_location_obj.getPrice_list();
    }

    /**
     * Dialog for adding a product that is not in the catalogue straight into the cart. On save the
     * item gets an id of "999" followed by getrandomNumber, image marker "new_product_empty",
     * discount 0.0, taxable 0 and the sub detail text. The badge is then refreshed.
     */
    private void addProduct() {
        final Dialog newProductDialog = new Dialog(this);
        newProductDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newProductDialog.setCanceledOnTouchOutside(false);
        newProductDialog.setContentView(R.layout.layout_add_product_dialog);
        Typeface boldface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface semiboldface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView close = (TextView) newProductDialog.findViewById(R.id.close);
        close.setTypeface(boldface);
        TextView tv_id_add_p_for_header = (TextView) newProductDialog.findViewById(R.id.tv_id_add_p_for_header);
        TextView tv_id_sub = (TextView) newProductDialog.findViewById(R.id.tv_id_sub);
        TextView tv_id_qty = (TextView) newProductDialog.findViewById(R.id.tv_id_qty);
        TextView tv_id_input_mail_header = (TextView) newProductDialog.findViewById(R.id.tv_id_input_mail_header);
        tv_id_add_p_for_header.setTypeface(boldface);
        tv_id_sub.setTypeface(boldface);
        tv_id_qty.setTypeface(boldface);
        tv_id_input_mail_header.setTypeface(boldface);


        final EditText et_id_product_name = (EditText) newProductDialog.findViewById(R.id.et_id_product_name);
        final EditText et_id_sub_detail = (EditText) newProductDialog.findViewById(R.id.et_id_sub_detail);
        final EditText et_id_price = (EditText) newProductDialog.findViewById(R.id.et_id_price);
        final ImageView iv_id_incl = (ImageView) newProductDialog.findViewById(R.id.iv_id_incl);
        final TextView iv_id_excl = (TextView) newProductDialog.findViewById(R.id.iv_id_excl);
        iv_id_incl.setVisibility(View.GONE);
        iv_id_excl.setVisibility(View.VISIBLE);
        et_id_product_name.setTypeface(semiboldface);
        et_id_sub_detail.setTypeface(semiboldface);
        et_id_price.setTypeface(semiboldface);
        final Button btn_id_product_save = (Button) newProductDialog.findViewById(R.id.btn_id_product_save);
        final Button btn_id_cancel = (Button) newProductDialog.findViewById(R.id.btn_id_cancel);
        btn_id_product_save.setTypeface(semiboldface);
        btn_id_cancel.setTypeface(semiboldface);

        final EditText quantity_add_product_row = (EditText) newProductDialog.findViewById(R.id.quantity_add_product_row);
        // The quantity starts at 0, so save refuses until it is raised.
        quantity_add_product_row.setText("0");
        quantity_add_product_row.setSelection(quantity_add_product_row.getText().toString().length());
        btn_id_product_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: name, then quantity, then price. The first failure shows
                // its message and leaves the dialog open.
                if (et_id_product_name.getText().toString().isEmpty()) {
                    showAddProductValidationDialog("Product Name Required");
                } else if (quantity_add_product_row.getText().toString().isEmpty() || quantity_add_product_row.getText().toString().equals("0")) {
                    showAddProductValidationDialog("Choose Qty");
                } else if (et_id_price.getText().toString().isEmpty()) {
                    showAddProductValidationDialog("Price Required");
                } else {
                    newProductDialog.dismiss();
                    // Example: getrandomNumber returns 12345, giving id 99912345. That fits in an
                    // int because the random part has at most five digits.
                    cartModel.AddToCart(Integer.parseInt("999" + getrandomNumber()), user_id, Double.valueOf(et_id_price.getText().toString()), Double.valueOf(quantity_add_product_row.getText().toString()), et_id_product_name.getText().toString(), "new_product_empty", 0.0, 0, et_id_sub_detail.getText().toString());
                    refresh();
                }
            }
        });

        ImageView minus_add_product_row = (ImageView) newProductDialog.findViewById(R.id.minus_add_product_row);
        ImageView plus_add_product_row = (ImageView) newProductDialog.findViewById(R.id.plus_add_product_row);
        minus_add_product_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qty = quantity_add_product_row.getText().toString();
                // Minus stops at 0, and an empty field counts as 0.
                int postionQuantity = qty.isEmpty() ? 0 : Integer.parseInt(qty);
                if (postionQuantity > 0) {
                    postionQuantity--;
                }

                quantity_add_product_row.setText(String.valueOf(postionQuantity));
                quantity_add_product_row.setSelection(quantity_add_product_row.getText().toString().length());
            }
        });
        plus_add_product_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qty = quantity_add_product_row.getText().toString();
                int postionQuantity = qty.isEmpty() ? 0 : Integer.parseInt(qty);
                postionQuantity++;
                quantity_add_product_row.setText(String.valueOf(postionQuantity));
                quantity_add_product_row.setSelection(quantity_add_product_row.getText().toString().length());
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newProductDialog.dismiss();
            }
        });
        btn_id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newProductDialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = newProductDialog.getWindow().getAttributes();
        // Sizes the dialog to 75% of screen height and 95% of width; a 2000 by 1000 pixel screen
        // gives 1500 by 950. Both edits go to the window's attribute object before show.
        lp.height = (int) (CommonFunctions.getDeviceMetrics(this).heightPixels * .75);
        lp = newProductDialog.getWindow().getAttributes();
        lp.width = (int) (CommonFunctions.getDeviceMetrics(this).widthPixels * .95);
        newProductDialog.show();
    }

    private void showAddProductValidationDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Draws a number in 10000..29999. nextInt(2) gives 0 or 1, so the base is 10000 or 20000, and
     * nextInt(10000) adds 0..9999. Example: draws of 1 and 2345 give 22345.
     */
    public int getrandomNumber() {
        Random r;
        int n;
        do {
            // A new Random seeded with the current milliseconds is made on each try. Tries within
            // the same millisecond therefore draw the same number, and the loop moves on once the
            // clock advances.
            r = new Random(System.currentTimeMillis());
            n = ((1 + r.nextInt(2)) * 10000 + r.nextInt(10000));
        } while (model.isProductExist(n)); // retry until the id is not used by an existing product
        return n;
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkHandler.setToggleStateByNetwork(this);
        // Runs on every resume, including the first one right after onCreate, so the daily sync
        // check happens on entry too.
        doSync();
    }


    //network toggle switch actions
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // Acts only when the toggle is driven by the network rather than set by hand.
        // Singleton.firstConnect limits alerts to one per change: networkAvailable alerts only
        // when the flag is false and then sets it, and networkUnavailable alerts only when it is
        // true and then clears it.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (!Singleton.firstConnect) {
                //show dialogs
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
                //show dialog
                CommonFunctions.showAlertNetwork(false, this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        // Pairs with the registration in onCreate.
        this.unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void onClick(View v) {
        // Dispatches bottom navigation taps to MenuClickOperation by view id. Ids not listed are
        // ignored.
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
     * Returns the location last tapped in the location dialog, or null before any pick in this
     * activity instance.
     */
    public MapDataObject getSelectedLocationObject() {
        return selectedLocationObject;
    }
}
