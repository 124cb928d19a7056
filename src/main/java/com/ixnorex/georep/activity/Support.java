/*
 * Shows a support screen where the user enters a name, a contact and a request, which are handed
 * to a mail app as an HTML-formatted message. The screen also carries the app's shared chrome: a
 * right-side drawer with a grid menu, a bottom navigation bar, and an online/offline toggle driven
 * by a connectivity broadcast receiver. It adds a manual content download button and a
 * once-per-day sync. onCreate wires every view and listener and then walks the stored general
 * notifications one dialog at a time; onResume calls doSync, which compares the stored last-update
 * date with today's date in a fixed time zone. The progressDialog field is shared by the download,
 * sync and logout flows: each builds a dialog only while it is null and sets it back to null on
 * dismiss.
 */
package com.ixnorex.georep.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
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
import com.ixnorex.georep.R;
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
 * Implements the network listener so the receiver can swap the toggle icons, and
 * View.OnClickListener so one onClick method serves every bottom-bar item.
 */
public class Support extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    /**
     * Set to 0 when a required support field is empty and to 1 once all three fields pass
     * validation.
     */
    int flag = 1;
    /**
     * These defaults stay in place when the product-update model returns no stored row; otherwise
     * onCreate and doSync overwrite them with its date and time strings.
     */
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";

    /**
     * Refilled for each account-balance notification from the currency model; index 0 is read as
     * the symbol and index 1 as the tax percentage.
     */
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Prefix for the outstanding amount while the currency model has returned no row for this
     * client.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    /**
     * Notification
     */
    int id = 0;
    /**
     * Notification ids in the order the model returns them; the id field is the index of the next
     * one to show, so nids.get(id) moves forward by one per dialog.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> mainArray;
    SharedPreferences.Editor editor;
    int client_id;
    TextView ammount_out_standing_textview;
    LinearLayout promotion_layout;
    TextView end_date_textview;
    TextView invioce_number_textview;
    TextView start_date_textview;
    TextView promotion_textview;
    TextView working_time_textview;
    TextView group_textview;
    Button ok_button;
    int loop_id;
    /**
     * Reassigned on each notificationDialog call; the OK handler cancels whichever dialog was
     * built last.
     */
    Dialog myDialog;
    TextView pos_required_textview;
    TextView last_delivery_date_textview;
    LinearLayout accountbalance_layout;
    LinearLayout general_layout;
    TextView customer_in_promo_textview;
    TextView comments_in_promo_textview;
    TextView general_textview;
    TextView customer_in_account_textview;
    TextView comments_in_account_textview;
    NotificationModel notificationmodel;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    SharedPreferences settings;

    private MenuClickOperation menuClickOperation;
    /**
     * Shared by the download, sync and logout flows. Null means no dialog is up, and every flow
     * dismisses it and sets it back to null so a later flow can build its own.
     */
    ProgressDialog progressDialog;
    /**
     * Drawer
     */
    DrawerLayout drawer;
    /**
     * Sliding Grid View
     */
    Integer[] gridArray;
    GridView gridView;
    /**
     * In SyncAndLogoutClick
     */
    ProductUpdateTimeModel productupdateModel;
    CartModel cart_model;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CurrencyModel currencyModel;
    /**
     * In BroadCast
     */
    ImageView toggleOffline;
    ImageView toggleOnline;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregisterReceiver throws for a receiver that is not registered.
     */
    private NetworkStateReceiver networkStateReceiver;
    /**
     * In Calander Task Location
     */

    CalanderSyncModel calanderSyncModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    OrdersModel ordersModel;
    /**
     * Location Click
     */
    String ringfence;
    String SaleV;
    String check_in_time;
    String check_out_time;
    int location_id_sharedprefernce;
    /**
     * Checking Admin  Privilege
     */

    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminNotifications, adminSales;
    /**
     * Logged-in user id from the app preferences, 0 when the key is absent; it is sent as user_id
     * in the logout request and used when stamping the sync date.
     */
    int user_id;

    /**
     * Support
     */
    EditText nameEditText;
    EditText mailEditText;
    EditText supportEditText;
    AppCompatButton send;

    /**
     * Time checking
     */
    Context mContext;
    ImageView syncRotateImage;
    /**
     * Parsed in both onCreate and doSync; only the date pair decides whether doSync starts a sync,
     * and the time pair never changes the outcome.
     */
    Date currentDate, updateDate;
    Date currentTime, updateTime;
    CompulsoryTaskModel compulsoryTaskModel;
    String saleVNew;
    TextView blue_action_bar_textview;
    LinearLayout bottomtasklayout;
    LinearLayout bottomcalendarlayout;
    private Toolbar toolbar;

    /**
     * Setup order matters here: the toolbar, drawer and toggle views are found before the methods
     * that use them, menuClickOperation exists before the grid listeners call it, and the
     * notification walk runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);
        // Registers this activity with the app controller as the current one before any other
        // setup.
        AppController.getInstance().setApplicationActivity(this);
        mContext = this;
        // settings and editor point at the PREFS_NAME file, which is separate from the
        // Constants.appName file read further down for the user and the permissions.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        /**
         * In SyncAndLogoutClick
         * */
        productupdateModel = new ProductUpdateTimeModel(this);
        /**
         * In BroadCast
         * */
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Connectivity broadcasts reach networkAvailable and networkUnavailable on this activity
        // through the listener added on the line above.
        this.registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        /**
         * Notification alertdialog creation below
         */
        notificationmodel = new NotificationModel(this);
        currencyModel = new CurrencyModel(this);
        /**
         * Time and Date
         */
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        // The code takes index 0 as the update date and index 1 as the update time whenever the
        // list is non-empty.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // Sets the stored toggle state from the current network before networkToggleOperations
        // draws the toggle icons.
        NetworkHandler.setToggleStateByNetwork(this);
        // Today's date and time are formatted in a fixed zone and then reparsed below with
        // default-zone formatters. Both strings therefore compare as plain calendar values, not as
        // instants.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stf2 = new SimpleDateFormat("HH:mm:ss");
        stf2.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf2.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        java.util.Date now = new java.util.Date();
        currentDateString = sdf2.format(now);
        currenttimeString = stf2.format(now);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = sdf.parse(currentDateString);
            updateDate = sdf.parse(update_dateString);

            updateTime = stf.parse(updatetimeString);
            currentTime = stf.parse(currenttimeString);

            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        /**
         *  Checking Admin  Privilege*/
        SharedPreferences pref = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Identity, the sale flag and the per-menu permission strings come from the
        // Constants.appName preferences; an absent key gives 0 or an empty string.
        user_id = pref.getInt("id", 0);
        client_id = pref.getInt("client_id", 0);
        saleVNew = pref.getString("saleLog", "");
        adminLocations = pref.getString("locations", "");
        adminCalendar = pref.getString("calendar", "");
        adminTasks = pref.getString("tasks", "");
        adminForms = pref.getString("forms", "");
        adminContent_library = pref.getString("content_library", "");
        adminWeb_links = pref.getString("web_links", "");
        adminSales = pref.getString("sales", "");
        adminNotifications = pref.getString("notifications", "");


        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);


        // Check-in and check-out state of the current location visit, kept in its own preferences
        // file that logout clears.
        SharedPreferences pref7 = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = pref7.getString("check_out_time", "");
        location_id_sharedprefernce = pref7.getInt("location_id", 0);
        check_in_time = pref7.getString("check_in_time", "");
        ringfence = pref7.getString("rigfence", "");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The built-in drawer icon is hidden; the drawer opens from the right through the
        // menuRight button instead.
        toggle.setDrawerIndicatorEnabled(false);
        NavigationView navigationView = findViewById(R.id.nav_view2);
        ImageButton menuRight = findViewById(R.id.menuRight);

        networkToggleOperations();
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press toggles the right-hand drawer: it closes the drawer when it is open
                // and opens it otherwise.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {

                    drawer.closeDrawer(Gravity.RIGHT);

                } else {

                    drawer.openDrawer(Gravity.RIGHT);

                }
            }
        });

        ImageView close = (ImageView) findViewById(R.id.close);
        /**
         * Offline Data exist
         * */
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        /**
         * Offline Data exists
         * */
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(this);
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();
        // A badge on the menu icon shows while any offline submission is still waiting to be
        // synced.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView menu_notification_count1 = (ImageView) findViewById(R.id.menu_notification_count);
            menu_notification_count1.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);

            }
        });

        ImageView imgLeft = (ImageView) findViewById(R.id.location_image);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location icon returns to the dashboard and passes SaleV through to the
                // navigation helper.
                MenuClickOperation.navigateToDashBoard(SaleV, Support.this);
            }


        });
        send = (AppCompatButton) findViewById(R.id.send);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        // Must run after syncRotateImage is looked up on the line above, because this call shows
        // or hides that view.
        contentDownloadingAlert();
        Typeface customFont = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView blue_action_bar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        blue_action_bar_textview.setVisibility(View.VISIBLE);
        blue_action_bar_textview.setText("Support");
        TextView location_name_in_actionbar = (TextView) findViewById(R.id.tasklists);
        location_name_in_actionbar.setVisibility(View.VISIBLE);
        location_name_in_actionbar.setText("Contact Us");
        blue_action_bar_textview.setTypeface(customFont);
        location_name_in_actionbar.setTypeface(customFont);
        send.setTypeface(customFont);
        TextView name = (TextView) findViewById(R.id.name);
        TextView contact = (TextView) findViewById(R.id.contact);
        TextView support = (TextView) findViewById(R.id.support);
        Typeface customFont1 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        name.setTypeface(customFont1);
        contact.setTypeface(customFont1);
        support.setTypeface(customFont1);


        /**
         * Sliding Grid View
         */

        menuClickOperation = new MenuClickOperation(this);
        // Called only after menuClickOperation is created, because the grid click listeners call
        // into it.
        addDrawerListenerAndItems();

        setBottomNavigationLayout();

        Typeface customFont2 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        nameEditText = (EditText) findViewById(R.id.name_in_support);
        mailEditText = (EditText) findViewById(R.id.contact_in_support);
        supportEditText = (EditText) findViewById(R.id.support_request_in_support);
        nameEditText.setTypeface(customFont2);
        mailEditText.setTypeface(customFont2);
        supportEditText.setTypeface(customFont2);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled at the start of the handler; each validation failure and the offline
                // branch turn it back on before returning.
                send.setEnabled(false);
                // Fields are checked in the order name, contact, request, and the first empty one
                // shows its toast and stops, so each press gives at most one message. Only the
                // exact empty string is rejected, so input made only of spaces passes.
                if (nameEditText.getText().toString().equals("")) {
                    send.setEnabled(true);
                    Toast.makeText(Support.this, "Name Required.", Toast.LENGTH_SHORT).show();
                    flag = 0;
                    return;
                }
                if (mailEditText.getText().toString().equals("")) {
                    send.setEnabled(true);
                    Toast.makeText(Support.this, "Contact Required.", Toast.LENGTH_SHORT).show();
                    flag = 0;
                    return;
                }
                if (supportEditText.getText().toString().equals("")) {
                    send.setEnabled(true);
                    Toast.makeText(Support.this, "Support Required.", Toast.LENGTH_SHORT).show();
                    flag = 0;
                    return;
                }
                flag = 1;
                // The mail is composed only when the app's online toggle is on, not merely when a
                // network is present.
                if (NetworkHandler.isNetworkToggleOn(Support.this)) {
                    // Builds the body by reusing the html_string variables in turn. For name N,
                    // contact C and request Q the result is <html><body><h4>Dear
                    // Admin,</h4><p>Q</p><br><p style=float:left;>Warm & Regards,<br>Name:
                    // N<br>Contact:  C</p></body></html>.
                    String html_string = "<html><body>" + "<h4>" + "Dear Admin," + "</h4>";
                    String html_string1 = "<p>" + supportEditText.getText().toString() + "</p>";
                    String html_string2 = html_string + html_string1 + "<br>";
                    html_string = "<p style=float:left;>" + "Warm & Regards,";
                    html_string1 = html_string2 + html_string + "<br>";
                    html_string = "Name:  " + nameEditText.getText().toString();
                    html_string2 = html_string1 + html_string + "<br>";
                    html_string = "Contact:  " + mailEditText.getText().toString() + "</p>";
                    html_string1 = html_string2 + html_string + "</body></html>";

                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "contact@mail.example", null));
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Support Request");
                    // Html.fromHtml turns the markup into styled text, so the extra carries
                    // formatted text instead of raw tags.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html_string1));
                    // setData replaces the mailto URI given in the constructor and, by Intent's
                    // contract, also clears the text/plain type set above, so the intent resolves
                    // on the mailto scheme alone.
                    emailIntent.setData(Uri.parse("mailto:" + "support@helpdesk.example"));
                    // The three fields are cleared as soon as the mail app is launched, whether or
                    // not the mail is sent later.
                    startActivity(emailIntent);
                    supportEditText.setText("");
                    nameEditText.setText("");
                    mailEditText.setText("");
                } else {
                    send.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Support.this);
                    builder.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    final AlertDialog alert = builder.create();
                    alert.show();

                    // An AlertDialog's buttons exist only after show(), so the colour is applied
                    // after the dialog is shown.
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });


        /**
         * Notification alertdialog
         */
        NotificationDialog();
        /**
         * Offline Support
         * */
        final Button sync_button = (Button) findViewById(R.id.footer_sync_items);
        // Manual content download from the drawer footer; the drawer closes first so the dialogs
        // appear over the screen.
        sync_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                Context context = mContext;
                // With no connection this alert appears, but the handler keeps going into the
                // speed check below.
                if (!Singleton.checkConnection(context)) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Support.this);
                    builder.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    final android.app.AlertDialog alert = builder.create();
                    alert.show();

                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                // The download starts only from this check's else branch, so it runs only when the
                // connection is reported as fast.
                if (!NetworkConnectivity.isConnectedFast(context)) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Support.this);
                    builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    final android.app.AlertDialog alert = builder.create();
                    alert.show();

                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // A non-null progressDialog means a download, sync or logout dialog is already
                    // up, and the press does nothing more.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(Support.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background." + "Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The Ok button gets a null listener here; its real handler is set on the
                        // Button view below, which only exists once the dialog has been shown.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null); //Set a null listener
                        progressDialog.show();
                        final Button showNeutralButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        showNeutralButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // Each Singleton call starts one download. The dialog only tells the user
                        // these run in the background and does not wait for any of them to finish.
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
                        showNeutralButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Dismissing the dialog and setting the field to null lets the
                                // next download press build a fresh dialog.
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
     * Keeps the drawer above the other children while it moves, and fills the drawer grid with
     * menu icons whose set depends on whether the client records sales.
     */
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // Bringing the drawer to the front and requesting a layout on every slide
                        // step keeps it drawn over the content it overlaps.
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
                }
        );
        NavigationView navigationView = findViewById(R.id.nav_view2);
        GridView gridView = (GridView) findViewById(R.id.gridview);

        // Read once here, it chooses both the icon list and the click handler, so the two always
        // match.
        final boolean is_recordSale = CommonFunctions.isSelectedClientForRecordSale(client_id);

        Integer dashboard_img = R.drawable.dashboard;
        Integer locations_img = R.drawable.locations;
        Integer add_location_img = R.drawable.add_location;
        Integer calander_img = R.drawable.calender;
        Integer tasks_img = R.drawable.tasks;
        Integer forms_img = R.drawable.forms;
        Integer content_library_img = R.drawable.duplicatecontent;
        Integer product_img = R.drawable.product;
        Integer notification_img = R.drawable.notifications;
        Integer support_img = R.drawable.support;
        Integer sync_img = R.drawable.sync;
        Integer logout_img = R.drawable.logout;
        Integer sales_img = R.drawable.record_transpo_sale;
        Integer web_link_img = R.drawable.weblink;

        if (is_recordSale) {
            // The record-sale list has 14 icons, with sales_img at position 8. The other list has
            // 13, and position 8 there is notifications. Each list is paired with its own handler
            // so that a tapped position maps to the matching menu action.
            gridArray = new Integer[]{dashboard_img, locations_img, add_location_img, calander_img, tasks_img, forms_img, content_library_img, product_img, sales_img, notification_img, web_link_img, support_img, sync_img, logout_img};
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        } else {
            gridArray = new Integer[]{dashboard_img, locations_img, add_location_img, calander_img, tasks_img, forms_img, content_library_img, product_img, notification_img, web_link_img, support_img, sync_img, logout_img};
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    /***
     *  Bottom navigation
     */

    private void setBottomNavigationLayout() {
        // All seven bottom items use this activity as their listener, and onClick tells them apart
        // by view id; the labels below only get the light font.
        LinearLayout one = (LinearLayout) findViewById(R.id.linear1);
        one.setOnClickListener(this);
        LinearLayout two = (LinearLayout) findViewById(R.id.linear2);
        two.setOnClickListener(this);
        LinearLayout three = (LinearLayout) findViewById(R.id.linear3);
        three.setOnClickListener(this);
        LinearLayout four = (LinearLayout) findViewById(R.id.linear4);
        four.setOnClickListener(this);
        LinearLayout five = (LinearLayout) findViewById(R.id.linear5);
        five.setOnClickListener(this);
        LinearLayout six = (LinearLayout) findViewById(R.id.linear6);
        six.setOnClickListener(this);
        LinearLayout form_in_location = (LinearLayout) findViewById(R.id.bottom_form_layout);
        form_in_location.setOnClickListener(this);
        Typeface customfont3 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView bottom_notification = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location = (TextView) findViewById(R.id.bottom_location_name);
        bottom_notification.setTypeface(customfont3);
        bottom_sales_name.setTypeface(customfont3);
        bottom_content_name.setTypeface(customfont3);
        bottom_task.setTypeface(customfont3);
        bottom_calendar.setTypeface(customfont3);
        bottom_location.setTypeface(customfont3);
    }

    /**
     * online offline  toggle
     */
    private void networkToggleOperations() {
        // The two toggle views are kept in fields because networkAvailable and networkUnavailable
        // swap their visibility later. Both views are handed to NetworkHandler.toggleOperation
        // here.
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }


    /**
     * Cancels the app's status-bar notifications, collects the ids of the stored general
     * notifications and opens the dialog for the first one; the OK button opens each later one in
     * turn.
     */
    private void NotificationDialog() {
        ///////////////// notification code ////////////
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // With no stored notifications, no dialog is shown.
        if (nids.size() > 0) {
            notificationDialog(nids.get(id));
        }
    }


    /**
     * Builds one dialog for the notification inner_id. All three sections start hidden, and each
     * detail row from the model reveals the section for its type: General, Promotion, or any other
     * type as account balance.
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
        // When the id has no detail rows the loop is skipped, and the dialog still shows with
        // every section hidden.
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
                // Start and end dates keep only their first ten characters, the yyyy-MM-dd part of
                // a longer timestamp, so these values must be at least ten characters long.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // The currency is read again for every account row; when the model returns
                // nothing, the previous symbol stays, which is R at first.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                /**
                 *   Getting the currency  format type from the model
                 */
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is prefixed with no space between it and the amount, so symbol R and
                // amount 250.00 show as R250.00.
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }
        // id moves forward when the dialog is built, so by the time OK is pressed it already
        // points at the next notification.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.cancel();
                // Status 0 is written for this id, and the next dialog opens while the index is
                // still inside the list. With three ids, the first dialog leaves id at 1. OK then
                // shows nids[1] and id becomes 2, the next OK shows nids[2] and id becomes 3, and
                // the last OK stops because 3 is not greater than 3.
                String st = "0";
                notificationmodel.update_by_status(inner_id, st);
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }


            }
        });
        myDialog.show();
    }

    /**
     * super is not called: back closes the end-side drawer if it is open and then always goes
     * through the dashboard navigation, never simply finishing this screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
        MenuClickOperation.navigateToDashBoard(SaleV, this);
    }


    /**
     * When the online toggle is on, posts user_id to the logout endpoint. On any status other than
     * fail it wipes the local tables, the shared counters and both preference files, then starts
     * MainActivity and finishes this screen. When offline it only shows an alert.
     */
    public void logoutFunction() {

    if (NetworkHandler.isNetworkToggleOn(this)) {
        // The dialog is created only if none is up; an existing one stays and is dismissed by the
        // response handlers.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        /**
         * Api For Logout
         * */
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KLogout,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Response:", response);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // Any status other than fail, compared ignoring case, counts as
                            // success.
                            String status = jobj.getString(Constants.RESPONSE_STATUS);
                            // The dialog closes before branching, so it is gone in both the fail
                            // and the success path.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (status.equalsIgnoreCase("fail")) {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Support.this);
                                builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                final android.app.AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                            } else {
                                // Order matters: tables and Singleton counters are reset, and both
                                // preference files are cleared with commit, which writes
                                // synchronously, before MainActivity starts. The next screen
                                // therefore sees the logged-out state.
                                compulsoryTaskModel.clearTable();
                                productupdateModel.clearTable();
                                cart_model.clearTable();
                                offlineLocationVisitedModel.clearTable();
                                Singleton.count = 0;
                                Singleton.main_discount_percentage = 0;
                                LogoutUtil.clearDbWhenLogout(getApplicationContext());
                                SharedPreferences.Editor editor = getSharedPreferences(Constants.appName, MODE_PRIVATE).edit();
                                editor.clear();
                                editor.commit();
                                SharedPreferences.Editor edit = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                                edit.clear();
                                edit.commit();
                                Intent main_page = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(main_page);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks the status key, only closes
                            // the dialog, and nothing local is cleared.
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
                        // Network and HTTP errors close the dialog and log the message, and local
                        // data stays untouched.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
        ) {
            // Volley sends these values as form-encoded POST parameters.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                return params;
            }
        };
        // The request goes on the app-wide Volley queue, and its listeners run on the main thread,
        // where they can touch the dialog and views.
        ApplicationController.getInstance().

                addToRequestQueue(postRequest);

    } else {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        final android.app.AlertDialog alert = builder.create();
        alert.show();

        Button nbutton = alert
                .getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }
}


    /**
     * Shows the spinning sync icon while a sync is running and hides it otherwise; in this class
     * it is called from onCreate.
     */
    private void contentDownloadingAlert() {
        if (CommonFunctions.isSyncInProgress()) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            // clearAnimation stops any rotation still running on the image.
            syncRotateImage.clearAnimation();
        }
    }


    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this,
                R.anim.button_rotate);
        // An INFINITE repeat count keeps the icon spinning until clearAnimation is called.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotateAnimation);
    }

    /**
     * Runs the daily sync. It reloads the stored update date and compares it with today's date in
     * the fixed zone. When the two differ, the toggle is online and no sync is running, it starts
     * CommonFunctions.syncServices and stores today's date, so later calls on the same day do
     * nothing.
     */
    private void doSync() {
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }


        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stf2 = new SimpleDateFormat("HH:mm:ss");
        stf2.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf2.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        java.util.Date now = new java.util.Date();
        currentDateString = sdf2.format(now);
        currenttimeString = stf2.format(now);
        Log.e("Current date and time", currentDateString);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");

        try {
            currentDate = sdf.parse(currentDateString);
            updateDate = sdf.parse(update_dateString);

            updateTime = stf.parse(updatetimeString);
            currentTime = stf.parse(currenttimeString);

            // Only the dates are compared. A stored date one day before today gives a non-zero
            // result and starts a sync; the same day gives 0, and nothing happens.
            int timeResult = currentDate.compareTo(updateDate);
            Log.d("MapActivity", "doSync: " + timeResult);
            if (timeResult != 0) {
                if (NetworkHandler.isNetworkToggleOn(this)) {
                    // A sync already in progress is neither restarted nor given a new date stamp.
                    if (!CommonFunctions.isSyncInProgress()) {
                        // The dialog is optional: when another flow's dialog is already up, the
                        // sync still starts, just without a new dialog.
                        if (progressDialog == null) {
                            // Singleton.flagCount is reset to 0 only on the path that also creates
                            // the dialog.
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            final Button cancel = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            cancel.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            cancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });

                            // The dialog closes itself after 8000 ms whether or not the sync has
                            // finished, because syncServices is never awaited.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }, 8000); // delay time in milliseconds

                        }

                        CommonFunctions.syncServices();
                        // Row 1 of the update table gets today's date, which makes the next
                        // comparison equal until the day changes.
                        productupdateModel.update_byID(1, currentDateString, user_id);

                    }
                } else {
                    // Offline on a day that still needs a sync, every resume shows this alert and
                    // leaves the stored date unchanged, so the sync is tried again on the next
                    // resume.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    final android.app.AlertDialog alert = builder.create();
                    alert.show();

                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        } catch (ParseException e) {
            // A parse failure skips the sync entirely.
            e.printStackTrace();
        }
    }



    /**
     * Every return to the screen checks the daily sync again, including the first start right
     * after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doSync();
    }

    /**
     * Acts only when the toggle is in network-driven mode, so a manually set toggle keeps its
     * icons. Singleton.firstConnect is shared state, and it makes the online alert appear once per
     * change from offline to online.
     */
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

    /**
     * Mirrors networkAvailable: the offline alert appears only when firstConnect was true, and it
     * clears the flag so the next connection shows the online alert again.
     */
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

    /**
     * Undoes the listener and the registration made in onCreate, so the receiver holds no
     * reference to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }


    /**
     * Bottom Navigation
     */
    @Override
    public void onClick(View view) {

        // Routes each bottom-bar item registered in setBottomNavigationLayout to its
        // MenuClickOperation action; clicks from any other view id are ignored.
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

}
