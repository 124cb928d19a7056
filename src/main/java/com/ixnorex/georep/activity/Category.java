/*
 * Shows the content library's category list and sets up the shared screen parts around it: a
 * right-hand menu drawer, a footer tab bar, an online/offline toggle and a sync spinner. onCreate
 * reads the logged-in user and client from shared preferences, loads categories from the local
 * CategoryModel into the list, and on a tap opens ContentLibrary with that category's id and name.
 * It also shows unread general notifications one dialog at a time, fetches the sales dashboard
 * value when online, and on every resume runs doSync, which starts a background sync at most once
 * per calendar day. The single progressDialog field is shared by the sync, logout and sales
 * requests, so whichever callback runs dismisses whatever dialog the field holds at that moment.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.CategoryAdapter;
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
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CategoryDataObject;
import com.ixnorex.georep.model.CategoryModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkStateReceiverListener so the receiver registered in onCreate can call
 * networkAvailable and networkUnavailable, and View.OnClickListener so one onClick method handles
 * every footer tab.
 */
public class Category extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    int client_id;
    DrawerLayout drawer;
    ListView lv;
    /**
     * Categories in list order. Item clicks index into this list by position, so it must stay the
     * same list the adapter was built from.
     */
    ArrayList<CategoryDataObject> catArray = new ArrayList<>();
    CategoryDataObject catobj;
    private Toolbar toolbar;
    int user_id;
    private MenuClickOperation menuClickOperation;
    Dialog myDialog;
    CartModel cart_model;
    GridView grid;
    Integer[] gridArray;
    CompulsoryTaskModel compulsoryTaskModel;
    /**
     * Per-module entries read from the Constants.appName preferences in onCreate. SaleV is set
     * only when the toolbar logo is tapped, from the "sale" entry that salesDash writes; until
     * then it is null.
     */
    String check_out_time, adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminNotifications, SaleV, adminSales;
    /**
     * Today's date in Africa/Johannesburg as yyyy-MM-dd. It is recomputed in onCreate and doSync,
     * and doSync stores it as the last update date once it starts a sync.
     */
    String currentDateString = "0000-00-00", value, val, saleVNew;
    ArrayList<String> timeArray = new ArrayList<>();
    /**
     * Time-of-day strings in HH:mm:ss. They keep these initial values when the product update
     * model returns nothing.
     */
    private String updatetimeString = "00:00:00", currenttimeString = "00:00:00";
    Date updateDate, currentTime, updateTime, currentDate;
    /**
     * Last sync date from ProductUpdateTimeModel. If the model returns no row, this initial value
     * is kept. SimpleDateFormat parses it leniently to a day far in the past, so it never equals
     * today and doSync attempts a sync.
     */
    String update_dateString = "0000-00-00";
    CalanderSyncModel calanderSyncModel;
    AddLocationSyncModel addLocationSyncModel;
    int location_id_sharedprefernce;
    ProductUpdateTimeModel productupdateModel;
    OrdersModel ordersModel;
    String check_in_time = "";
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CurrencyModel currencyModel;
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Currency fallbacks for the account-balance notification, used when CurrencyModel has no row
     * for this client.
     */
    String currency_symbol = "R", tax_percentage = "0";
    NotificationModel notificationmodel;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview;
    TextView customer_in_promo_textview, comments_in_promo_textview, start_date_textview, end_date_textview, group_textview, pos_required_textview, working_time_textview, general_textview, promotion_textview;
    /**
     * notificationDataObjectArrayList holds the general notifications found at startup.
     * checkingNotificationArray holds the detail rows of the notification currently on screen.
     */
    ArrayList<NotificationDataObject> mainArray, checkingNotificationArray, notificationDataObjectArrayList;
    SharedPreferences.Editor editor;
    /**
     * Preferences file named "PREFS_NAME". salesDash writes "sale" here and the logo handler reads
     * it back; the login data lives in a separate file.
     */
    SharedPreferences settings;
    int loop_id;
    Button ok_button;
    /**
     * Index into nids of the next notification to show. It starts at 0 and goes up by one each
     * time a notification dialog is built.
     */
    int id = 0;
    /**
     * Notification ids in the order the model returned them. Only NotificationDialog appends to
     * this list, and it runs once per onCreate.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    ImageView syncRotateImage;
    private NetworkStateReceiver networkStateReceiver;
    ImageView toggleOffline;
    ImageView toggleOnline;
    /**
     * Neutral button of the sync progress dialog. Because it is static, it outlives any single
     * instance of this activity.
     */
    static Button dialogButton;
    /**
     * One dialog reference shared by the manual download, doSync, logout and salesDash. Each
     * creates a dialog only when this is null, and each callback sets it back to null after
     * dismissing.
     */
    ProgressDialog progressDialog;
    String ringfence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or those lookups would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);

        AppController.getInstance().setApplicationActivity(this);

        // Two preference files are used. "PREFS_NAME" holds "key", "key1" and "sale", while
        // Constants.appName holds the login and module data read further down.
        settings = this.getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");

        cart_model = new CartModel(getApplicationContext());
        notificationmodel = new NotificationModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        currencyModel = new CurrencyModel(this);

        //NETWORK TOGGLE==================================================================================================
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Connectivity broadcasts now reach networkAvailable and networkUnavailable. This
        // registration is matched by the unregisterReceiver call in onDestroy.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Updates the toggle from the current network first, so the isNetworkToggleOn check a few
        // lines below sees the current state.
        NetworkHandler.setToggleStateByNetwork(this);



        final SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, 0);
        // With no stored login, user_id and client_id stay 0, and those zeros are what the sales
        // and logout requests would then post.
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        saleVNew = sharedPreferences.getString("saleLog", "");



        // Sales data is fetched only while the toggle is on. salesDash also checks connection
        // speed itself and shows an alert when the link is slow.
        if (NetworkHandler.isNetworkToggleOn(this)) {
            salesDash();
        }

        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar = sharedPreferences.getString("calendar", "");
        adminTasks = sharedPreferences.getString("tasks", "");
        adminForms = sharedPreferences.getString("forms", "");
        adminContent_library = sharedPreferences.getString("content_library", "");
        adminWeb_links = sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications = sharedPreferences.getString("notifications", "");
        productupdateModel = new ProductUpdateTimeModel(this);
        // The model returns the date and then the time of the last product update. The code
        // assumes a non-empty list always holds both, since index 1 is read whenever the size is
        // at least 1.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        //current date and time in the Africa/Johannesburg time zone
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // The current instant is formatted in Africa/Johannesburg, so near midnight this date can
        // differ from the device's own local date.
        SimpleDateFormat f1 = new SimpleDateFormat("HH:mm:ss");
        f1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        f.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date d = new Date();
        currentDateString = f.format(d);
        currenttimeString = f1.format(d);

        //CURRENT TIME
        SimpleDateFormat date1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time1 = new SimpleDateFormat("HH:mm:ss");
        // These parsers use the device's default zone. Both date strings are parsed the same way,
        // so comparing the results still compares calendar days. A ParseException is only logged
        // and leaves the Date fields as they were.
        try {
            currentDate = date1.parse(currentDateString);
            updateDate = date1.parse(update_dateString);
            updateTime = time1.parse(updatetimeString);
            currentTime = time1.parse(currenttimeString);
            int diffTime;
            diffTime = currentDate.compareTo(updateDate);
            diffTime = currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        final SharedPreferences sharedPreferences_1 = getSharedPreferences(Constants.check_out, 0);
        // The check-out file holds the current visit: check-in and check-out times, the location
        // id and the "rigfence" entry. Empty strings and 0 are used when no visit is stored.
        check_out_time = sharedPreferences_1.getString("check_out_time", "");
        location_id_sharedprefernce = sharedPreferences_1.getInt("location_id", 0);
        check_in_time = sharedPreferences_1.getString("check_in_time", "");
        ringfence = sharedPreferences_1.getString("rigfence", "");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The toggle still tracks the drawer, but its navigation icon is hidden. The drawer is
        // opened from the menuRight button instead.
        toggle.setDrawerIndicatorEnabled(false);
        final ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);


        //networkToggle image operations for OFF and ON

        networkToggleOperations();

        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens or closes the right-hand drawer. onBackPressed checks the same drawer
                // through GravityCompat.END, which is the right edge in left-to-right layouts.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });


        // The close icon inside the drawer gets its listener further down, after the sync table
        // models are created.
        ImageView close = (ImageView) findViewById(R.id.close);

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);

        //get total rows in task and order
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable=new RecordSaleSyncSubmissionTable(this);
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();


        // A green dot on the menu button marks that offline records are still waiting to be sent.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView notificationGreenCircle = (ImageView) findViewById(R.id.menu_notification_count);
            notificationGreenCircle.setVisibility(View.VISIBLE);
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });


        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        // Needs syncRotateImage, which is looked up above. If the spinner code ran before that
        // lookup, it would act on a null view.
        contentDownloadingAlert();

        TextView black_toolbar = (TextView) findViewById(R.id.black_actionbar_textview);
        black_toolbar.setVisibility(View.VISIBLE);
        // Fills the two shared toolbar labels for this screen. Both use the semibold typeface
        // loaded just above.
        black_toolbar.setText("Library");
        TextView related_tasks = (TextView) findViewById(R.id.tasklists);
        related_tasks.setVisibility(View.VISIBLE);
        related_tasks.setText("Categories");
        black_toolbar.setTypeface(tf);
        related_tasks.setTypeface(tf);
        final ImageView logo = (ImageView) findViewById(R.id.actionbar_logo);
        logo.setVisibility(View.VISIBLE);

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the "key" value into "key1", then reads the "sale" value that salesDash
                // stored. If salesDash has never stored one, the string "null" is passed on to the
                // dashboard navigation.
                editor.putString("key1", val);
                editor.commit();
                try {
                    SaleV = settings.getString("sale", "null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MenuClickOperation.navigateToDashBoard(SaleV, Category.this);
            }
        });
        lv = (ListView) findViewById(R.id.cateory_list_view);
        CategoryModel catmodel = new CategoryModel(this);
        // Categories come only from the local database. When the table is empty, the list shows
        // nothing and no request is made from this screen.
        catArray = catmodel.getAllCategories();
        lv.setAdapter(new CategoryAdapter(Category.this, catArray));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes catArray directly. This works because the adapter was built
                // from this same list and the list has no header rows.
                CategoryDataObject category_dataobject = catArray.get(position);
                Intent intent = new Intent(getApplicationContext(), ContentLibrary.class);
                intent.putExtra("category_id", category_dataobject.getCategory_id());
                intent.putExtra("category_name", category_dataobject.getCategory_name());
                startActivity(intent);
                // Finishing this activity means ContentLibrary replaces this screen instead of
                // stacking on top of it.
                finish();
            }

        });

        ImageButton refreshpage = (ImageButton) findViewById(R.id.refresh);
        // The refresh button is hidden, so its listener below runs only if something makes the
        // button visible again.
        refreshpage.setVisibility(View.GONE);
        //Refresh Page
        refreshpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Singleton.getContent();
            }
        });

        //Right Menu Drawer
        menuClickOperation = new MenuClickOperation(this);
        addDrawerListenerAndItems();

        //Footer Drawer
        setBottomNavigationLayout();
        //Notification Dialog

        NotificationDialog();

        Button syncButton = (Button) findViewById(R.id.footer_sync_items);

        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);

                // These two checks are independent. With no connection the first alert shows, and
                // if isConnectedFast also reports false, the slow-connection alert shows as well.
                // Downloads start only from the else branch of the speed check.
                if (!Singleton.checkConnection(Category.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                    builder.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

                if (!NetworkConnectivity.isConnectedFast(Category.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                    builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {


                    // Downloads start only when no progress dialog is held. A second tap while the
                    // dialog exists starts nothing, until Ok sets the field back to null.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(Category.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // A null listener is passed here, and a listener is attached to the button
                        // after show(). That replaces the dialog's default dismiss-on-click, so
                        // the handler below decides when the dialog closes.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        final Button negativeButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        negativeButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        // Each Singleton call starts one content download. The Ok handler below
                        // only hides the dialog; it does not stop these downloads.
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

                        negativeButton.setOnClickListener(new View.OnClickListener() {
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
    }

    /**
     * Brings the drawer to the front while it slides or opens, so it draws above the other
     * children of the DrawerLayout. Then fills the menu grid with icons chosen by client.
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

        GridView gview = (GridView) findViewById(R.id.gridview);

        // Clients set up for recording sales get an extra record_transpo_sale tile at position 8,
        // and every later tile moves down one place. For example, position 9 is notifications in
        // the first list but weblink in the second, so each list needs its own click mapping.
        boolean isSALES_PLACING = CommonFunctions.isSelectedClientForRecordSale(client_id);

        if (isSALES_PLACING) {
            gridArray = new Integer[]{R.drawable.dashboard,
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
                    R.drawable.logout
            };

            gview.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The positions passed here follow the 14-tile order above. Adding, removing
                    // or reordering a tile changes what each later position opens.
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard,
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
                    R.drawable.logout
            };

            gview.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The positions passed here follow the 13-tile order without the record sale
                    // tile.
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }

    }

    //Footer Layout
    private void setBottomNavigationLayout() {
        ((LinearLayout) findViewById(R.id.linear1)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear2)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear3)).setOnClickListener(this);
        // linear4 is the content tab. It is highlighted because this screen belongs to the content
        // library; what each tab id does is set in onClick.
        LinearLayout calendarLayout = (LinearLayout) findViewById(R.id.linear4);
        calendarLayout.setOnClickListener(this);
        calendarLayout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        // "BOTTOM_OPTION_CONTENT" selects which footer icon is drawn in the selected color.
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_CONTENT", "");
        ((LinearLayout) findViewById(R.id.linear5)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear6)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.bottom_form_layout)).setOnClickListener(this);
        // The light typeface is applied to the six footer labels below. The form tab's label is
        // not among them.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView bottomNotificationTv = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottomSalesTv = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottomContentTv = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottomTasksTv = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottomCalendarTv = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottomLocationTv = (TextView) findViewById(R.id.bottom_location_name);
        bottomNotificationTv.setTypeface(typeface);
        bottomSalesTv.setTypeface(typeface);
        bottomContentTv.setTypeface(typeface);
        bottomTasksTv.setTypeface(typeface);
        bottomCalendarTv.setTypeface(typeface);
        bottomLocationTv.setTypeface(typeface);
    }


    /**
     * Looks up the two toggle images, which networkAvailable and networkUnavailable later show and
     * hide. These fields must be set before those callbacks touch them.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);

    }

    private void NotificationDialog() {

        // Removes every notification this app has posted to the status bar before the notification
        // dialogs are shown.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Collects the ids of the general notifications into nids. Because nids is only appended
        // to, calling this method a second time would add the same ids again.
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }

        // Starts the chain with id at 0. Each OK tap then shows the next id, so only one dialog is
        // on screen at a time.
        if (nids.size() > 0) {
            notificationDialog(nids.get(id));
        }


    }

    public void notificationDialog(final int inner_id) {

        // A new Dialog is built on every call, and all the view fields below are pointed at its
        // views. Those fields always refer to the dialog shown last.
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        // All three sections start hidden. The loop then shows only the section that matches each
        // row's notification type.
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);


        //ACCOUNT BALANCE
        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);//location name
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);//comments
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);//delivery date
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);//invoice number
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);//amount

        //PROMOTION
        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);//location
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);//comments
        group_textview = (TextView) myDialog.findViewById(R.id.group_textview);//group name
        start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);//started date
        end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);//end date
        pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);//pos required
        promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);//name of the promotion

        //GENERAL
        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView) myDialog.findViewById(R.id.general_textview);
        ok_button = (Button) myDialog.findViewById(R.id.ok_button);


        // Loads the detail rows for this notification. If no rows come back, the dialog shows with
        // every section hidden and only the OK button.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);

        for (int i = 0; i < checkingNotificationArray.size(); i++) {
            loop_id = checkingNotificationArray.get(i).getNotification_id();

            // "General" and "Promotion" are matched exactly, including case. Any other type, or a
            // differently spelled one, falls through to the account-balance section.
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
                // substring(0, 10) keeps the yyyy-MM-dd part of a longer date-time string. The
                // stored value must have at least ten characters, or a
                // StringIndexOutOfBoundsException is thrown.
                String startDate = String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10));
                String endDate = String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10));
                start_date_textview.setText(startDate);
                end_date_textview.setText(endDate);
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));

            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // The client's currency symbol and tax percentage replace the defaults only when a
                // row exists. Otherwise the defaults "R" and "0" set on the fields remain.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                String linkDate = String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10));
                last_delivery_date_textview.setText(linkDate);

                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The amount is simply appended to the symbol. For example, symbol "R" and an
                // amount of 150 give "R150", with no space or fixed decimals.
                ammount_out_standing_textview.setText(currency_symbol + String.valueOf(checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }
        // id moves on before OK is pressed. With ids [7, 9, 12]: the first dialog shows 7 and sets
        // id to 1, OK shows 9 and sets it to 2, OK shows 12 and sets it to 3, and the next OK
        // stops because the size 3 is not greater than 3.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();

                // The current dialog is cancelled first, then this notification's status is set to
                // "0", and only after that is the next dialog built.
                notificationmodel.update_by_status(inner_id, "0");

                // The check uses the size of notificationDataObjectArrayList while indexing nids.
                // The two sizes match because NotificationDialog fills nids from that list exactly
                // once.
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }

            }
        });

        myDialog.show();
    }

    //Drawer on back navigation
    @Override
    public void onBackPressed() {
        // Closes the drawer if it is open, but navigation to the dashboard happens either way. It
        // passes SaleV as the logo handler last read it, which is null if the logo was never
        // tapped.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
        MenuClickOperation.navigateToDashBoard(SaleV, this);

    }

    //Logout
    public void logoutFunction() {
        // Logout works only while the toggle is online. When offline, an alert asks the user to
        // switch to online mode and nothing is cleared.
        if (NetworkHandler.isNetworkToggleOn(this)) {
            // A dialog is created only if none is held. If another request already owns one, that
            // dialog is reused and will be dismissed by this response.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            // Posts user_id to Constants.KLogout through the shared Volley queue. The response is
            // handled on the main thread, which lets it touch dialogs and start activities.
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("Response:", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        String response_status = (obj.getString(Constants.RESPONSE_STATUS));

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        // check for response status
                        if (response_status.equalsIgnoreCase("fail")) {
                            // if status fail display error
                            AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                            builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {


                            // Local tables and in-memory counters are cleared before the
                            // preference files. That way the next login starts with no cart,
                            // visits, product times or compulsory tasks left over.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;

                            LogoutUtil.clearDbWhenLogout(getApplicationContext());

                            SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, 0);
                            final SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Clears the Constants.appName file, which holds the user id, client
                            // id and module entries read in onCreate.
                            editor.clear();
                            editor.commit();


                            // Clears the check-out file as well, so no check-in time, location or
                            // "rigfence" entry survives the logout.
                            SharedPreferences sharedPreferences2 = getSharedPreferences(Constants.check_out, 0);
                            final SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                            editor2.clear();
                            editor2.commit();


                            // Returns to MainActivity and finishes this screen, so pressing back
                            // does not come back to the logged-out library.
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
                public void onErrorResponse(VolleyError error) {

                    // On a network or server error the data stays untouched and only a short toast
                    // is shown.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(Category.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();

                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting params to logout url

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));

                    // return parameters
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            final AlertDialog alert = builder.create();
            alert.show();
            Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    public void salesDash() {
        // The request is sent only on a fast connection. On a slow one, the alert below is shown
        // instead and no stored "sale" value changes.
        if (NetworkConnectivity.isConnectedFast(this)) {


            // Posts client_id to Constants.KSales_dashboard. The reply's "salesdashboard" string
            // is stored as "sale" in the PREFS_NAME file for later dashboard navigation.
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("salesdashboard:", response);

                            try {
                                JSONObject obj = new JSONObject(response);

                                String response_status = obj.getString(Constants.RESPONSE_STATUS);
                                // "salesdashboard" is read before the status is checked, so it is
                                // stored even when the status is "fail". If the key is missing,
                                // getString throws, the JSONException path runs, and nothing is
                                // stored.
                                String salevalue = obj.getString("salesdashboard");
                                editor.putString("sale", salevalue);
                                editor.commit();
                                Log.e("salevalue ", salevalue);

                                // Dismisses any shared progress dialog. That dialog may have been
                                // opened by doSync or logout rather than by this request.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }

                                // a failed status is not reported to the user
                                if (response_status.equalsIgnoreCase("fail")) {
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
                    Toast.makeText(Category.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();

                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting params to sales dashboard url

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));

                    // return parameters
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("NetWork Connection Slow to Login").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
            Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    /**
     * Shows the rotating sync icon while a sync is in progress and hides it otherwise. The check
     * runs once, when onCreate calls this method.
     */
    private void contentDownloadingAlert() {

        if (CommonFunctions.isSyncInProgress()) {

            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }


    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        // INFINITE repeat keeps the icon spinning until clearAnimation is called or the view is
        // destroyed.
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);
    }


    /**
     * Starts the background sync only when the stored last update date differs from today's date
     * in Africa/Johannesburg. It is called from onResume, so this check runs each time the screen
     * comes to the front.
     */
    private void doSync() {

        // The time is re-read on each call, so a date written by an earlier doSync is seen here.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        //current date and time in the Africa/Johannesburg time zone
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat f1 = new SimpleDateFormat("HH:mm:ss");
        f1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        f.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date d = new Date();
        currentDateString = f.format(d);
        currenttimeString = f1.format(d);
        Log.e("Current date and time", currentDateString);

        //CURRENT TIME
        SimpleDateFormat date1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time1 = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = date1.parse(currentDateString);
            updateDate = date1.parse(update_dateString);
            updateTime = time1.parse(updatetimeString);
            currentTime = time1.parse(currenttimeString);


            int diffTime;
            // Only the dates are compared; the parsed times do not affect the decision. A stored
            // date from yesterday gives a nonzero result and triggers a sync. After the sync,
            // today's date is saved, so later resumes on the same day give 0 and skip it.
            diffTime = currentDate.compareTo(updateDate);
            Log.d("MapActivity", "doSync: " + diffTime);


            if (diffTime != 0) {

                if (NetworkHandler.isNetworkToggleOn(this)) {
                    // If a sync is already running, nothing happens, no alert is shown, and the
                    // stored date is not updated.
                    if (!CommonFunctions.isSyncInProgress()) {

                        // flagCount is reset only when a new dialog is shown. If a dialog is
                        // already held, the sync still starts below without resetting it.
                        if (progressDialog == null) {
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;

                                    }
                                    // Cancel dismisses the dialog and resets Singleton.count. This
                                    // handler does not stop the sync services that were already
                                    // started.
                                    Singleton.count = 0;
                                }
                            });

                            // The dialog closes on its own after 8000 ms, even if the sync is
                            // still running, so it never blocks the screen for longer than that.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }, 8000);

                        }

                        //background service

                        CommonFunctions.syncServices();
                        // Row 1 of the product update table gets today's date and the user id.
                        // This is what makes the next same-day resume see a diff of 0.
                        productupdateModel.update_byID(1, currentDateString, user_id);

                    }

                } else {
                    // Offline with a stale date, the alert appears on every resume until the
                    // toggle is switched online and a sync runs.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            }

        } catch (ParseException e) {
            // If either date fails to parse, no sync starts and nothing is stored.
            e.printStackTrace();
        }

    }


    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the daily sync check happens on the first
        // display as well as on every later return to this screen.
        super.onResume();
        NetworkHandler.setToggleStateByNetwork(this);
        doSync();
    }


    /**
     * Network Toggle Listener Override Methods
     */
    @Override
    public void networkAvailable() {
        // The network state is stored first. The views are updated only when the toggle is set to
        // follow the network, so a manually set toggle keeps its images.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        //for the auto network
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {

            // Singleton.firstConnect makes the alert appear only when the state changes. Two
            // "available" callbacks in a row show one alert, because the flag is already true on
            // the second.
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
        // Mirrors networkAvailable. The "lost" alert shows only when firstConnect was true, and
        // clearing the flag lets the next reconnect alert again.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        //for the auto network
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
        // Unregistering here matches the registration in onCreate. Leaving it out would leak the
        // receiver and keep calling into a destroyed activity.
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }


    @Override
    public void onClick(View view) {
        // Maps each footer tab to its MenuClickOperation action. linear4 is the content tab
        // highlighted above, so tapping it opens the content library again from this screen.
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
}
