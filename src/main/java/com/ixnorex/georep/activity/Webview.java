/*
 * Shows a web page, whose address comes from the launching intent, inside a WebView, along with a
 * right-side drawer menu grid and a back arrow that returns to WebLinkPage. onCreate reads the
 * user and client ids from shared preferences. When the network is connected and fast, it fires a
 * sales dashboard POST whose result is saved under "sale". It then normalizes the URL, shows a
 * blocking progress dialog, builds the drawer grid, and either loads the page or shows a
 * no-connection alert. The page-load dialog closes in MyWebViewClient.onPageFinished, while the
 * static dialog used by salesDash closes in its Volley callbacks or in onDestroy.
 */
package com.ixnorex.georep.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.WebLinkAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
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
import com.ixnorex.georep.model.Task;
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
 * Implements View.OnClickListener so that onClick can route bottom navigation bar ids to
 * MenuClickOperation.
 */
public class Webview extends AppCompatActivity implements View.OnClickListener {
    Task taskobj;
    private WebView mWebview;
    private Toolbar toolbar;
    /**
     * Static, so it is shared by every instance of this activity. salesDash builds a new one only
     * while it is null. The response callbacks reset it to null when it is still showing, and
     * onDestroy resets it whenever it is set, so the next call can build a fresh dialog.
     */
    static ProgressDialog progressDialog;
    /**
     * Holds the neutral Cancel button of progressDialog so its text color can be set to the dialog
     * button color.
     */
    static Button dialogButton;
    TextView working_time_textview, general_textview, promotion_textview, ammount_out_standing_textview, pos_required_textview, invioce_number_textview;
    TextView start_date_textview, end_date_textview, group_textview;
    LinearLayout accountbalance_layout, general_layout, promotion_layout;
    Dialog myDialog;
    Button ok_button;
    ArrayList<NotificationDataObject> mainArray;
    CalanderSyncModel calanderSyncModel;
    /**
     * Page-loading dialog, created in onCreate. It is closed either by onPageFinished or by the
     * no-connection branch, because it cannot be cancelled by the user.
     */
    ProgressDialog progress;
    String url = "";
    String webname = "";
    String check_out_time;
    int user_id, client_id, location_id;
    int loop_id;
    String check_in_time = "";
    String group = "";
    String group_split = "";
    String SaleV;
    ArrayList<Task> taskArray = new ArrayList<Task>();
    ArrayList<Task> locationbasedtaskArray = new ArrayList<Task>();
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    CurrencyModel currencyModel;
    private MenuClickOperation menuClickOperation;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    //context
    static Context mContext;
    /**
     * These date and time strings are fallbacks that stay in place when the product update model
     * returns no stored date and time, so the parse calls in onCreate still receive text in the
     * expected shape.
     */
    String currentDateString = "0000-00-00";
    Date currentDate;
    Date updateDate, updateTime, currentTime;
    ArrayList<String> timeArray = new ArrayList<String>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    ArrayList<String> currencyArray = new ArrayList<String>();
    String currency_symbol = "R";
    String tax_percentage = "0";
    CompulsoryTaskModel compulsoryTaskModel;
    CartModel cart_model;
    int id = 0;
    String val;
    String value;
    ArrayList<Integer> nids = new ArrayList<Integer>();
    int global_specific_task = 0;
    WebLinkAdapter webLinkAdapter;
    ArrayList<WebLink> webLinksArray;
    ListView lv;
    GridView grid;
    CustomAdapter customAdapter;
    String httptext = "http://";
    String httptext1 = "https://";
    DrawerLayout drawer;
    int location_id_sharedprefernce;
    String ringfence;
    Button b1;
    EditText ed1;
    NotificationModel notificationmodel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    ProductUpdateTimeModel productupdateModel;
    OrdersModel ordersModel;
    TextView comments_in_account_textview, last_delivery_date_textview, comments_in_promo_textview, customer_in_account_textview, customer_in_promo_textview;
    Integer[] gridArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        AppController.getInstance().setApplicationActivity(Webview.this);
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        // Both fields read the same "key" entry with different defaults. Only val is copied into
        // "key1", so "key1" becomes "not defined" when "key" is absent. commit writes
        // synchronously before the rest of setup runs.
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        editor.putString("key1", val);
        editor.commit();

        mWebview = findViewById(R.id.webView);
        //To get user id from shared preference
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, 0);
        // Both ids default to 0 when missing. client_id is sent in the sales dashboard POST and
        // also picks which drawer grid is built.
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        // salesDash repeats these connectivity checks itself, so when it is called from here its
        // no-connection and slow-connection alert branches are not reached.
        if (NetworkConnectivity.isConnected(Webview.this) && NetworkConnectivity.isConnectedFast(Webview.this)) {
            salesDash();
        }
        // The page address and the toolbar title come from the extras under "file" and "webname".
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("file");

        webname = bundle.getString("webname");
        if (!url.contains(httptext) && !url.contains(httptext1)) {
            url = httptext + url;
        }

        Log.e("urlll", url);
        // On a fresh instance the field is always null here. The dialog is shown before its title
        // and message are set, and it is made non-cancelable so it stays up until the page
        // finishes or the offline branch closes it.
        if (progress == null) {
            progress = new ProgressDialog(Webview.this);
            progress.show();
            progress.setTitle("Please Wait");
            progress.setMessage("Downloading....");
            progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progress.setCanceledOnTouchOutside(false);
            progress.setCancelable(false);
        }

        compulsoryTaskModel = new CompulsoryTaskModel(Webview.this);
        mContext = this;
        webLinksArray = new ArrayList<WebLink>();
        productupdateModel = new ProductUpdateTimeModel(Webview.this);
        notificationmodel = new NotificationModel(this);
        //get date and time in array from model
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);

            updatetimeString = timeArray.get(1);

        }
        // The current date and time are rendered as text in the Africa/Johannesburg time zone.
        // They are then parsed back, together with the stored update date and time, using formats
        // in the device's default zone. A ParseException is only printed.
        SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
        timeformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dformat.format(date);

        currenttimeString = timeformat.format(date);
        SimpleDateFormat format, format1;
        format = new SimpleDateFormat("yyyy-MM-dd");
        format1 = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = format.parse(currentDateString);
            updateDate = format.parse(update_dateString);
            updateTime = format1.parse(updatetimeString);
            currentTime = format1.parse(currenttimeString);
            int date_difference = currentDate.compareTo(updateDate);
            int time_difference = currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        cart_model = new CartModel(getApplicationContext());

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        // Check-in and check-out state is read from the Constants.check_out preferences. The
        // ring-fence value is read under the key "rigfence" exactly as spelled.
        SharedPreferences sharedPref = getSharedPreferences(Constants.check_out, 0);
        check_out_time = sharedPref.getString("check_out_time", "");
        location_id_sharedprefernce = sharedPref.getInt("location_id", 0);

        check_in_time = sharedPref.getString("check_in_time", "");
        ringfence = sharedPref.getString("rigfence", "");

        group = sharedPref.getString("group", "");
        group_split = sharedPref.getString("group_split", "");
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // setting the toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle syncs drawer state with the toolbar but has its drawer indicator disabled.
        // The right drawer is instead opened and closed by the menuRight button below.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);


        ImageButton right_menu =  findViewById(R.id.menuRight);
        // Toggles the right-hand drawer: it closes the drawer if it is open and opens it
        // otherwise.
        right_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        ImageView close = findViewById(R.id.close);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(Webview.this);
        ordersModel = new OrdersModel(Webview.this);
        addLocationSyncModel = new AddLocationSyncModel(Webview.this);
        calanderSyncModel = new CalanderSyncModel(Webview.this);
        int taskNotificationCount = taskSyncSubmissionTable.getRowCountInTask();
        int orderNotificationCount = ordersModel.getRowCountInOrder();
        int addLocationNotificationCount = addLocationSyncModel.getRowCountInAddLocation();
        int calendarNotificationCount = calanderSyncModel.getRowCountInLocationVisit();
        int recordSaleNotificationCount = new RecordSaleSyncSubmissionTable(Webview.this).getRowCountInRecordSales();
        // Shows the badge on the menu button whenever CommonFunctions reports offline data waiting
        // to be synced.
        if (CommonFunctions.isOfflineDataExist(Webview.this))
            ((ImageView) findViewById(R.id.menu_notification_count)).setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        Typeface font_type = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        TextView textView = findViewById(R.id.black_actionbar_textview);

        textView.setVisibility(View.VISIBLE);
        textView.setText(webname);

        textView.setTypeface(font_type);

        menuClickOperation = new MenuClickOperation(this);

        // This must run after drawer, client_id and menuClickOperation are set, because the
        // listeners and the grid choice it installs use all three.
        addDrawerListenerAndItems();

        // Without a connection the WebView is never set up or loaded, so onPageFinished never runs
        // and the non-cancelable progress dialog is dismissed here before the alert is shown.
        if (!Singleton.checkConnection(getApplicationContext())) {
            progress.dismiss();
            // The OK button does nothing beyond closing the alert, so the activity stays open with
            // an unloaded WebView.
            AlertDialog.Builder builder = new AlertDialog.Builder(Webview.this);
            builder.setMessage("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // MyWebViewClient keeps every navigation inside this WebView. JavaScript is enabled,
            // overview mode with a wide viewport scales the page to the screen width, and the
            // built-in pinch zoom controls are turned on.
            mWebview.setWebViewClient(new MyWebViewClient());
            WebSettings webSettings = mWebview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            mWebview.loadUrl(url);
        }

        ImageButton backbutton = findViewById(R.id.arrow);
        backbutton.setVisibility(View.VISIBLE);

        // The back arrow behaves like onBackPressed: it opens WebLinkPage and finishes this
        // activity.
        backbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Webview.this, WebLinkPage.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //Method to choose the image functionality according to user preferences
    private void addDrawerListenerAndItems() {
        // On slide and on open, the drawer's child view is brought to the front and a layout pass
        // is requested, so the drawer is drawn above the content and receives touches.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
                drawer.bringChildToFront(view);
                drawer.requestLayout();

            }

            @Override
            public void onDrawerOpened(View view) {
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view2);
        GridView menu_grid = (GridView) findViewById(R.id.gridview);
        // Clients selected for record sale get a 14-icon grid that includes record_transpo_sale;
        // everyone else gets 13 icons. Positions therefore differ between the grids: position 8 is
        // the record sale icon in the first grid but notifications in the second. That is why each
        // grid routes clicks to its own MenuClickOperation handler.
        boolean record_sale_present = CommonFunctions.isSelectedClientForRecordSale(client_id);
        Integer[] grid_array_record_sale = null;

        if (record_sale_present) {
            grid_array_record_sale = new Integer[]{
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
                    R.drawable.logout,
            };
            // The chosen icon array is kept in gridArray as well as being passed to the adapter.
            gridArray = grid_array_record_sale;
            SliderAdapter adapter = new SliderAdapter(Webview.this, R.layout.row_grid, grid_array_record_sale);


            menu_grid.setAdapter(adapter);
            menu_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {

                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        } else {
            grid_array_record_sale = new Integer[]{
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
                    R.drawable.logout,
            };
            gridArray = grid_array_record_sale;

            SliderAdapter adapter = new SliderAdapter(Webview.this, R.layout.row_grid, grid_array_record_sale);

            menu_grid.setAdapter(adapter);
            menu_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {

                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared salesDash dialog before the window goes away so it is not left
        // attached to a destroyed activity, then resets it so later instances start fresh. The
        // page-load dialog is not handled here.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so back never steps through the WebView's history. It
        // always opens WebLinkPage and removes this activity from the stack.
        Intent intent = new Intent(this, WebLinkPage.class);

        startActivity(intent);
        finish();
    }

    /**
     * A WebViewClient that keeps link navigation inside the WebView and closes the page-load
     * dialog when loading ends.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads every requested URL in the same WebView and returns true, so links open here
            // instead of in an external browser.
            view.loadUrl(url);

            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This can run more than once, for example after redirects or later link clicks.
            // Calling dismiss on a dialog that is already closed does nothing.
            progress.dismiss();
        }

    }

    //onclick of navigation drawer items
    @Override
    public void onClick(View view) {
        // Maps the bottom navigation bar's layout ids to MenuClickOperation screens. Any other id
        // is ignored.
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
            default:
                break;
        }

    }




    /**
     * Posts client_id to Constants.KSales_dashboard through Volley while a shared progress dialog
     * is shown. The "salesdashboard" value from the reply is stored under "sale" in the
     * "PREFS_NAME" preferences through the editor set up in onCreate.
     */
    public void salesDash() {

        // With no connection, it only shows an alert and no request is made.
        if (!NetworkConnectivity.isConnected(this)) {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor
                    (R.color.dialog_button_color));
        } else {
            if (NetworkConnectivity.isConnectedFast(this)) {
                // A dialog is created only when none is already open. This keeps overlapping calls
                // from stacking several dialogs.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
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

                // The request is a form POST whose body comes from getParams below; the response
                // arrives as a raw string.
                StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                        Constants.KSales_dashboard, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String urlStringResponse) {
                        System.out.println(urlStringResponse);
                        Log.e("salesdashboard:", urlStringResponse);
                        try {
                            JSONObject obj = new JSONObject(urlStringResponse);
                            // getString throws JSONException when a key is missing. The status is
                            // read first, so a reply without a status field also skips saving
                            // "sale", and control jumps to the catch block, which still closes the
                            // dialog.
                            String status = obj.getString(Constants.RESPONSE_STATUS);
                            String SaleValue = obj.getString("salesdashboard");
                            editor.putString("sale", SaleValue);
                            editor.commit();
                            Log.e("salevalue ", SaleValue);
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
                        // On a network or server error, it closes the dialog, shows a
                        // weak-connection alert and logs the Volley error message.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Webview.this);
                        builder.setMessage("Could not connect to server. This is likely due to weak internet connection")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor
                                (getResources().getColor(R.color.dialog_button_color));
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                })
                {
                    @Override
                    protected Map<String, String> getParams() {
                        HashMap<String, String> paramsString = new HashMap<String, String>();
                        paramsString.put("client_id", String.valueOf(client_id));
                        return paramsString;
                    }
                };
                // The request goes onto the ApplicationController's shared Volley queue. Volley
                // delivers the listener callbacks on the main thread, so they can touch dialogs
                // and views directly.
                ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
            } else {
                // When the connection is present but judged slow, it shows an alert and sends no
                // request.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("NetWork Connection Slow to Login")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                android.app.AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources
                        ().getColor(R.color.dialog_button_color));
            }
        }
    }
}
