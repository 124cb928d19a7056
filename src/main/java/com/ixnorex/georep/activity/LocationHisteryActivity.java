/*
 * Shows the visit history of one location, lets the user add a dated comment to it, and fetches a
 * spreadsheet of that location's sales history to open in another app. onCreate reads the location
 * id from the intent, or else from the check-out preferences, then sends the history and
 * spreadsheet requests through the shared Volley queue. Both requests reuse one progressDialog
 * field, which whichever reply arrives first dismisses and clears. A saved comment calls
 * getLocationHistory again, which empties and refills locationHistoryArray. Around this sit a
 * right-hand drawer menu, a bottom tab bar, a sync button, a chain of notification popups, logout,
 * and connectivity callbacks from a receiver that lives from onCreate to onDestroy.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.LocationHistoryAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.FileDownloader;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.LocationHisory;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also acts as a connectivity listener. The NetworkStateReceiver registered in
 * onCreate calls networkAvailable and networkUnavailable, and those switch the online and offline
 * toggle icons when the toggle is in network-driven mode.
 */
public class LocationHisteryActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Static, so it is shared by every instance of this activity rather than held per screen.
     * salesDash stores the neutral button of its progress dialog here.
     */
    static Button dialogButton;
    private Toolbar toolbar;
    DrawerLayout drawer;
    SharedPreferences.Editor editor;
    ImageView toggleOffline,toggleOnline,camera_image_view;
    Integer[] gridArray;
    String value,val,SaleV;
    String  adminLocations,adminCalendar,adminTasks,adminForms,adminContent_library,adminWeb_links,adminSales,adminNotifications;
    TextView working_time_textview,general_textview,group_textview,start_date_textview,end_date_textview,pos_required_textview,promotion_textview,update_coordinates;
    String takepicImage="";
    TextView locations_history_and_comments;
    /**
     * check_out_time holds the stored check-out timestamp for the current visit. The all-zero
     * value together with a non-empty check_in_time is what the location tab in
     * bottomNavigationItems reads as a visit that is still open.
     */
    String check_out_time, check_out_time_offline = "0000-00-00 00:00:00", check_in_time;
    /**
     * location_id_sharedprefernce is the fallback location sent by every request when the intent
     * carried no LOCATION_ID extra, that is when locationId is still -1.
     */
    int location_id, location_id_sharedprefernce;
    ListView history_list_view;
    EditText commentEditText;
    Button button,saveButton,sales_historyButton,ok_button;
    LinearLayout update_geo_coordinates,location_specific_tasks_layout,general_layout,accountbalance_layout,promotion_layout,location_image_layout,location_informaltion_layout,pause_and_Resume;
    String ringfence, type, location_name, country, city, state, pincode, street_address;
    SharedPreferences settings;
    String pause_time = "0000-00-00 00:00:00", pause_time1 = "0000-00-00 00:00:00";
    String resume_time = "0000-00-00 00:00:00", resume_time1 = "0000-00-00 00:00:00";
    String update_date_time = "";
    int user_id,client_id,ring_reference_distance;
    TextView location_image_textview,customer_in_account_textview,comments_in_account_textview,last_delivery_date_textview,invioce_number_textview;
    TextView ammount_out_standing_textview,location_information_crm,location_specific_tasks,customer_in_promo_textview,comments_in_promo_textview;
    int loop_id;
    Dialog myDialog,myDialog1;
    ScrollView scrollview;
    ActionBar mActionBar;
    boolean pause = true, resume = true;
    String  rfCheckOut = "",condition,location_image_view = "";
    Bitmap takephotoBitmap;
    Uri cameraImageUri, cameraImageUri1;
    String currentDateString="0000-00-00";
    Date currentDate, updateDate,currentTime,updateTime;
    /**
     * Filled from ProductUpdateTimeModel in onCreate. When it is not empty, index 0 is read as the
     * stored update date and index 1 as the stored update time.
     */
    ArrayList<String> timeArray = new ArrayList<String>();
    ProductUpdateTimeModel productupdateModel;
    /**
     * Defaults kept when the product update model has nothing stored, so the parse in onCreate
     * still receives a string in the HH:mm:ss shape it expects.
     */
    private String updatetimeString="00:00:00",currenttimeString="00:00:00";
    String update_dateString="0000-00-00";
    DatePickerDialog datePickerDialog;
    int mYear, mMonth, mDay;
    String result = "", loc_image_path = "";
    /**
     * Rows shown by the history list. getLocationHistory clears it before each request and refills
     * it from the reply, then wraps it in a new LocationHistoryAdapter.
     */
    ArrayList<LocationHisory> locationHistoryArray = new ArrayList<LocationHisory>();
    LocationHistoryAdapter locationHistoretAdapter;
    /**
     * One progress dialog shared by the history, spreadsheet, comment, sync, logout and dashboard
     * flows. Each flow creates it only when the field is null, and each reply or error handler
     * dismisses it and sets the field back to null. Overlapping requests therefore share a single
     * dialog, and the first reply to arrive closes it for all of them.
     */
    ProgressDialog progressDialog;
    private NetworkStateReceiver networkStateReceiver;
    MapDataObject mapObject;
    CartModel cart_model;
    /**
     * commentString holds the trimmed text from the comment popup, and selectedDate holds the date
     * shown in the popup as yyyy/MM/dd. commentSubmit reads both fields when it builds its POST
     * parameters.
     */
    String commentString = "",selectedDate="";
    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Defaults used in the account-balance notification when CurrencyModel returns no row for the
     * client. When a row exists, index 0 replaces the symbol and index 1 replaces the tax
     * percentage.
     */
    String currency_symbol = "R",tax_percentage="0";
    CurrencyModel currencyModel;
    NotificationModel notificationmodel;
    CompulsoryTaskModel compulsoryTaskModel;
    /**
     * Index into nids of the next notification to show. notificationDialog increments it each time
     * it builds a popup, so the OK handler of that popup reads the index of the one after it.
     */
    int id=0;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList,checkingNotificationArray,mainArray;
    /**
     * Collects the ids of the stored general notifications in the order the model returns them.
     * notificationDialog works through this list one popup at a time.
     */
    ArrayList<Integer> nids=new ArrayList<>();
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * The server's file name with every space replaced by %20. It is used both as the suffix of
     * the download URL and, unchanged, as the local file name under historyexcel. The sales
     * history button reads the file back from that local path.
     */
    String filenameclearspaces="";
    int locationId = -1; //Initialize with -1 which means no id
    /**
     * Set from the MAP_ACTIVITY extra. An empty value makes onBackPressed open
     * LocationInformationActivity instead of returning to the previous screen.
     */
    String fromActivity="";


    /**
     * Builds the screen, loads the stored session and check-out data, starts the history and
     * spreadsheet requests, wires the drawer, bottom bar and buttons, and shows any pending
     * notifications. The preference fields must be loaded before menuItems and
     * bottomNavigationItems capture them in their listeners, and before the requests read
     * client_id and the location ids, so the reads come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_history_layout);
        // Registers this activity with AppController as the current one before any other setup
        // runs.
        AppController.getInstance().setApplicationActivity(this);

        // If the extras are missing, locationId stays at -1 and fromActivity stays empty. In that
        // case every request goes to the stored check-out location, and the back button opens
        // LocationInformationActivity.
        Bundle activityBundle = getIntent().getExtras();
        if (activityBundle != null){
           locationId =  activityBundle.getInt("LOCATION_ID",-1);
          fromActivity =  activityBundle.getString("MAP_ACTIVITY", "");
        }
        Log.d("LocaitonHisteryActivity", "onCreate: "+locationId);
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        // Copies whatever is stored under key into key1 in the same PREFS_NAME file and commits at
        // once. If key is absent, the text copied is the default passed to this getString call.
        val = settings.getString("key", "not defined");
        editor.putString("key1", val);
        editor.commit();
        // The receiver listens for connectivity broadcasts and is unregistered in onDestroy. Its
        // callbacks arrive on the main thread after onCreate returns. By then
        // networkToggleOperations has assigned the toggle icon fields that those callbacks change.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        NetworkHandler.setToggleStateByNetwork(LocationHisteryActivity.this);


        cart_model = new CartModel(getApplicationContext());
        notificationmodel = new NotificationModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        currencyModel = new CurrencyModel(this);

        history_list_view = (ListView) findViewById(R.id.history_list_view);
        commentEditText = (EditText) findViewById(R.id.comment_history);
        saveButton = (Button) findViewById(R.id.save_history);
        sales_historyButton = (Button) findViewById(R.id.sales_history);
        scrollview = (ScrollView) findViewById(R.id.scroll_view_history);
        productupdateModel = new ProductUpdateTimeModel(LocationHisteryActivity.this);


        // When the model returns any rows, the first two entries are taken as the last product
        // update date and time. An empty list keeps the zero defaults declared on the fields.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {

            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
         }


        // Login data from the app preferences. The user and client ids default to 0, and each
        // permission string defaults to empty. The menu gates treat an empty string as allowed,
        // because only the exact value "0" blocks a screen.
        SharedPreferences sharedPrefere = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
         user_id = sharedPrefere.getInt("id", 0);
         client_id = sharedPrefere.getInt("client_id", 0);
         ring_reference_distance=sharedPrefere.getInt("ring_reference_distance",0);
         adminLocations = sharedPrefere.getString("locations", "");
         adminCalendar = sharedPrefere.getString("calendar", "");
         adminTasks = sharedPrefere.getString("tasks", "");
         adminForms = sharedPrefere.getString("forms", "");
         adminContent_library = sharedPrefere.getString("content_library", "");
         adminWeb_links = sharedPrefere.getString("web_links", "");
        adminSales = sharedPrefere.getString("sales", "");
         adminNotifications = sharedPrefere.getString("notifications", "");


        // Check-out data for the current visit: check-in and check-out times, the location id, the
        // ring-fence value, and the address fields. The stored location image name is appended to
        // the image base path to form loc_image_path.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
         check_out_time = sharedPreferences.getString("check_out_time", "");
         location_id_sharedprefernce = sharedPreferences.getInt("location_id", 0);
         check_in_time = sharedPreferences.getString("check_in_time", "");
         ringfence = sharedPreferences.getString("rigfence", "");
         type = sharedPreferences.getString("type", "");
         location_name = sharedPreferences.getString("location_name", "");
         street_address = sharedPreferences.getString("adddress", "");
         pincode = sharedPreferences.getString("pincode", "");
         city = sharedPreferences.getString("city", "");
         state = sharedPreferences.getString("state", "");
         country = sharedPreferences.getString("country", "");
         location_image_view = sharedPreferences.getString("location_image", "");
         loc_image_path = Constants.loc_image_path + location_image_view;
        // Today's date and time are formatted in a fixed named time zone. The parsers below use
        // the device's default zone, so the two values are compared as plain calendar strings
        // turned back into dates.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm:ss");

        formatter1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        formatter.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date date = new Date();

        currentDateString = formatter.format(date); //gets yyyy-mm-dd
        currenttimeString = formatter1.format(date); // gets current time

        Log.e("Current date and time", currentDateString);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");
        // Parses the current and stored dates and times and compares them. compareTo gives a
        // negative, zero or positive value, and here the results are only logged. A string that
        // does not fit its pattern raises ParseException, which is printed, and the fields after
        // the failing parse are left unassigned.
        try {

            currentDate = format.parse(currentDateString);
            updateDate = format.parse(update_dateString);

            updateTime = format1.parse(updatetimeString);
            currentTime = format1.parse(currenttimeString);


            int date_diff = currentDate.compareTo(updateDate);
            int time_diff = currentTime.compareTo(updateTime);

            Log.e("current_time", currentDateString);
            Log.e("database time", update_dateString);
            Log.e("date_diff", String.valueOf(date_diff));
            Log.e("time_diff", String.valueOf(time_diff));


        } catch (ParseException e1) {
            e1.printStackTrace();
        }
         ((TextView) findViewById(R.id.actionbar_text_in_blue)).setText("History");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar so the drawer toggle can attach to it. The toggle's
        // hamburger indicator is then switched off, so the drawer opens only from the menuRight
        // button.
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        toggle.setDrawerIndicatorEnabled(false);
        TextView iv = (TextView) findViewById(R.id.black_actionbar_textview);
        TextView blue_actioBar_title = (TextView) findViewById(R.id.actionbar_text_in_blue);
        Typeface face = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        blue_actioBar_title.setTypeface(face);
        iv.setTypeface(face);

        ImageView back_button = (ImageView) findViewById(R.id.location_back_arrow);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);
        networkToggleOperations();
        // The menu drawer is attached at the right edge, so Gravity.RIGHT is used both to test
        // whether it is open and to open or close it.
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (drawer.isDrawerOpen(Gravity.RIGHT)) {

                    drawer.closeDrawer(Gravity.RIGHT);

                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView iv1 = (ImageView) findViewById(R.id.close);
        // Shows a badge on the menu button when CommonFunctions reports stored offline data. This
        // screen never hides the badge again once it is shown.
        if(CommonFunctions.isOfflineDataExist(LocationHisteryActivity.this)){
            ImageView menu_noti_count_imageView = (ImageView) findViewById(R.id.menu_notification_count);
            menu_noti_count_imageView.setVisibility(View.VISIBLE);
        }
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });


        final NavigationView nvDrawer2 = (NavigationView) findViewById(R.id.nav_view2);

        menuItems();


        // On slide and on open, the drawer view is moved to the top of the DrawerLayout's children
        // and laid out again. This keeps it drawn above the other children while it moves.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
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
        });


        // The first history load depends on the network. With no connection, an alert's OK button
        // sends the user to LocationInformationActivity and closes this screen. On a fast
        // connection, a progress dialog appears and getLocationHistory runs. On a slow connection,
        // only an alert is shown and the list stays empty.
        if (!Singleton.checkConnection(getApplicationContext())) {
            AlertDialog alert_dialog = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
            builder.setMessage("No Internet Connection ")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            Intent i = new Intent(LocationHisteryActivity.this,LocationInformationActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });
            alert_dialog = builder.create();
            alert_dialog.show();
            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else if (NetworkConnectivity.isConnectedFast(LocationHisteryActivity.this)) {

            // progressDialog is still null at this point, so the dialog created here is the one
            // salesHistoryFile later finds. salesHistoryFile's own null check then skips creating
            // a second dialog.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(LocationHisteryActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Downloading History");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            getLocationHistory();

        } else {
            AlertDialog alert_dialog = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
            builder.setMessage("NetWork Is Too Slow")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            alert_dialog = builder.create();
            alert_dialog.show();
            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }

         // A plain text footer added under the list serves as the paging control.
         final TextView text = new TextView(this);
        text.setText("More....");
        text.setTextSize(15);
        text.setTextColor(getResources().getColor(R.color.dialog_button_color));
        history_list_view.addFooterView(text);
        // The list sits inside a ScrollView. Asking the parent not to intercept touches lets
        // vertical drags scroll the list itself, and returning false leaves the list's normal
        // touch handling in place.
        history_list_view.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Each tap raises the adapter's page counter num by one while num times ten is below the
        // row count, then redraws the list. For 25 rows with num at 1: 10 < 25 gives 2, 20 < 25
        // gives 3, and at 3 the test 30 < 25 fails, so num stays 3. The adapter field is assigned
        // only after a successful history reply.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locationHistoretAdapter.num * 10 <
                        locationHistoryArray.size())
                    locationHistoretAdapter.num = locationHistoretAdapter.num + 1;
                Log.d("locn", "" + locationHistoretAdapter.num);
                locationHistoretAdapter.notifyDataSetChanged();

            }
        });

        bottomNavigationItems();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The save button stays disabled while the comment popup is open, so repeated taps
                // cannot stack several popups. Both popup buttons enable it again.
                saveButton.setEnabled(false);

                showAddCommentPopup();

            }
        });

        sales_historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilds the same path DownloadFile writes to. On Android 10 and later that is
                // the public Downloads folder, and before that the external storage root, followed
                // by historyexcel and the stored file name. The name comes from the last
                // salesHistoryFile reply, so until that reply arrives filenameclearspaces is
                // empty.
                File file = new File((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        : Environment.getExternalStorageDirectory())+"/"
                        +"historyexcel/"+filenameclearspaces);

                // The file is shared through a FileProvider with a fixed authority, which must
                // match the provider the app declares. The read-permission flag added below lets
                // the viewing app open the content URI.
                Uri path= FileProvider.getUriForFile(LocationHisteryActivity.this,"com.ixnorex.georep.sales_nano.provider",file);
                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                String extension="";
                // The .xls test also matches .xlsx names, so both get the Excel MIME type. For any
                // other name, no data or type is set on the intent.
                if (file.toString().contains(".xls") || file.toString().contains(".xlsx")) {
                    // Excel file

                    objIntent.setDataAndType(path, "application/vnd.ms-excel");
                    extension = "xls/xlsx";
                }

                objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                objIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(objIntent);
                } catch (ActivityNotFoundException e) {


                    // Reached when no installed app can handle the intent. The dialog offers to
                    // open a store listing in a browser, or to cancel.
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                    builder.setMessage("You don't have an app that can open this File  (" + extension + ")" + "Try Searching Google Play for one that can")
                            .setCancelable(false)
                            .setPositiveButton("Search", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    String url ="https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en";
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    startActivity(i);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();

                                }
                            });
                    AlertDialog alert1 = builder.create();
                    alert1.show();
                    Button nbutton = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                }


            }
        });
        // Requested right after the history load. Both calls are asynchronous, so their replies
        // can arrive in either order, and whichever comes first closes the shared progress dialog.
        salesHistoryFile();
        // Shows the stored general notifications one popup at a time as the screen opens.
        NotificationDialog();

        Button bt_sync = (Button)findViewById(R.id.footer_sync_items);
        // Sync closes the drawer and then checks the network twice, independently. No connection
        // shows one alert, and a connection that is not fast shows another, so both alerts can
        // appear together. The Singleton downloads start only on a fast connection, and only when
        // no other progress dialog is active.
        bt_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationHisteryActivity.this.drawer.closeDrawer(Gravity.RIGHT);

                if (!Singleton.checkConnection(LocationHisteryActivity.this)) {
                    AlertDialog alert_dialog = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    alert_dialog = builder.create();
                    alert_dialog.show();
                    Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

                if (!NetworkConnectivity.isConnectedFast(LocationHisteryActivity.this)) {

                    AlertDialog alert_dialog = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    alert_dialog = builder.create();
                    alert_dialog.show();
                    Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {


                    // If another flow's progress dialog is still showing, this block is skipped
                    // and none of the Singleton downloads start.
                    if (progressDialog == null) {

                        progressDialog = new ProgressDialog(LocationHisteryActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                        // A null listener is passed here. A click handler is attached to the
                        // button itself after show, because getButton returns the button only once
                        // the dialog has been shown. That handler dismisses the dialog and clears
                        // the field.
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        Button negativeButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                        negativeButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        // Each Singleton call requests one data set. Nothing here dismisses the
                        // dialog when these calls finish; only its Ok button closes it.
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
     * Fills the drawer grid with icons and maps each tapped position to a screen. Clients selected
     * for record sales get fourteen icons, with the record-sale entry at position 8. Everyone else
     * gets thirteen, so from notifications onward each position is one lower. Most entries are
     * gated by a permission string from the login preferences: any value other than "0", including
     * an empty or missing one, opens the screen, while "0" shows an upgrade alert.
     */
    private void menuItems() {
        GridView gridView = (GridView)findViewById(R.id.gridview);
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink,R.drawable.support,R.drawable.sync,R.drawable.logout
            };
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // Case numbers follow the gridArray order above. Changing the icon order means
                    // changing these cases in step.
                    switch (position) {
                        case 0:
                            // This grid passes an empty string to the dashboard, while the other
                            // grid passes the SaleV field.
                            MenuClickOperation.navigateToDashBoard("", LocationHisteryActivity.this);
                            break;
                        case 1:
                            if (!(adminLocations.equals("0")) && adminLocations != "0") {
                                Intent i = new Intent(getApplicationContext(), LocationsMapView.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog alert_dialog = null;
                                AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                alert_dialog = builder.create();
                                alert_dialog.show();
                                Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                // Returning here skips the drawer close at the end of the handler,
                                // so the drawer stays open behind the alert. Navigations that
                                // succeed finish this activity instead.
                                return;
                            }
                            break;
                        case 2:
                            // Before the add-location screen starts, the moment it is opened is
                            // stored in a shared Singleton field, formatted in the device's
                            // default locale and zone.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            Intent j = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                            startActivity(j);
                            finish();
                            break;
                        case 3:

                            if (!(adminCalendar.equals("0")) && adminCalendar != "0") {
                                Intent k = new Intent(getApplicationContext(), Calender.class);
                                startActivity(k);
                                finish();
                            } else {

                                AlertDialog alert_dialog = null;
                                AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {


                                            }
                                        });
                                alert_dialog = builder.create();
                                alert_dialog.show();
                                Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 4:
                            if (!(adminTasks.equals("0")) && adminTasks != "0") {
                                Intent l = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(l);
                                finish();
                            } else {
                                AlertDialog alert_dialog = null;
                                AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                alert_dialog = builder.create();
                                alert_dialog.show();
                                Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 5:
                            if (!(adminForms.equals("0")) && adminForms != "0") {
                                Intent m = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(m);
                                finish();
                            } else {
                                AlertDialog alert_dialog = null;
                                AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                            }
                                        });
                                alert_dialog = builder.create();
                                alert_dialog.show();
                                Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 6:
                            if (!(adminContent_library.equals("0")) && adminContent_library != "0") {
                                Intent n = new Intent(getApplicationContext(), Category.class);
                                startActivity(n);
                                finish();
                            } else {
                                AlertDialog alert_dialog = null;
                                AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                            }
                                        });
                                alert_dialog = builder.create();
                                alert_dialog.show();
                                Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 7:
                            if (!(adminSales.equals("0")) && adminSales != "0") {
                                Intent o = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(o);
                                finish();
                            } else {
                                AlertDialog alert_dialog = null;
                                AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                            }
                                        });
                                alert_dialog = builder.create();
                                alert_dialog.show();
                                Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 8:



                            Intent p = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(p);
                            finish();

                            break;

                        case 9:
                            if(!(adminNotifications.equals("0"))  && adminNotifications!="0") {
                                Intent q = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(q);
                                finish();
                            }else{
                                AlertDialog alert_dialog = null;
                                AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                            }
                                        });
                                alert_dialog = builder.create();
                                alert_dialog.show();
                                Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;

                        case 10:
                            if(!(adminWeb_links.equals("0")) && adminWeb_links!="0") {
                                Intent r = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(r);
                                finish();
                            }else{
                                AlertDialog alert_dialog = null;
                                AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                            }
                                        });
                                alert_dialog = builder.create();
                                alert_dialog.show();
                                Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 11:
                            Intent s = new Intent(getApplicationContext(), Support.class);
                            startActivity(s);
                            finish();
                            break;

                        case 12:
                            Intent t = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(t);
                            finish();
                            break;

                        case 13:
                            // Logout keeps this activity open until the server replies.
                            // logoutFunction finishes it only when the reply is not a fail.
                            logoutFunction();
                            break;
                    }
                    // Runs after every case that did not return early, including logout, and
                    // closes the drawer at the end edge.
                    DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
            });

        }else {

            // Grid without the record-sale icon. The order is otherwise the same, so positions 8
            // to 12 here match positions 9 to 13 in the other grid.
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout
            };
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                switch (position) {
                                    case 0:
                                        // Unlike the record-sale grid, this one passes SaleV to
                                        // the dashboard navigation.
                                        MenuClickOperation.navigateToDashBoard(SaleV,LocationHisteryActivity.this);
                                        break;
                                    case 1:
                                        if (!(adminLocations.equals("0")) && adminLocations != "0") {
                                            Intent i = new Intent(getApplicationContext(), LocationsMapView.class);
                                            startActivity(i);
                                            finish();
                                        } else {
                                            AlertDialog alert_dialog = null;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                            builder.setMessage("Upgrade Account to gain access!")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {

                                                        }
                                                    });
                                            alert_dialog = builder.create();
                                            alert_dialog.show();
                                            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                            return;
                                        }
                                        break;
                                    case 2:

                                        Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                        Intent j = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                        startActivity(j);
                                        finish();
                                        break;
                                    case 3:

                                        if (!(adminCalendar.equals("0")) && adminCalendar != "0") {
                                            Intent k = new Intent(getApplicationContext(), Calender.class);
                                            startActivity(k);
                                            finish();
                                        } else {

                                            AlertDialog alert_dialog = null;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                            builder.setMessage("Upgrade Account to gain access!")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {


                                                        }
                                                    });
                                            alert_dialog = builder.create();
                                            alert_dialog.show();
                                            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                            return;
                                        }
                                        break;
                                    case 4:
                                        if (!(adminTasks.equals("0")) && adminTasks != "0") {
                                            Intent l = new Intent(getApplicationContext(), TaskListActivity.class);
                                            startActivity(l);
                                            finish();
                                        } else {
                                            AlertDialog alert_dialog = null;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                            builder.setMessage("Upgrade Account to gain access!")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {

                                                        }
                                                    });
                                            alert_dialog = builder.create();
                                            alert_dialog.show();
                                            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                            return;
                                        }
                                        break;
                                    case 5:
                                        if (!(adminForms.equals("0")) && adminForms != "0") {

                                            Intent m = new Intent(getApplicationContext(), FormMainPage.class);
                                            startActivity(m);
                                            finish();
                                        } else {
                                            AlertDialog alert_dialog = null;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                            builder.setMessage("Upgrade Account to gain access!")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {


                                                        }
                                                    });
                                            alert_dialog = builder.create();
                                            alert_dialog.show();
                                            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                            return;
                                        }
                                        break;
                                    case 6:
                                        if (!(adminContent_library.equals("0")) && adminContent_library != "0") {
                                            Intent n = new Intent(getApplicationContext(), Category.class);
                                            startActivity(n);
                                            finish();
                                        } else {
                                            AlertDialog alert_dialog = null;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                            builder.setMessage("Upgrade Account to gain access!")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {


                                                        }
                                                    });
                                            alert_dialog = builder.create();
                                            alert_dialog.show();
                                            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                            return;
                                        }
                                        break;
                                    case 7:
                                        if (!(adminSales.equals("0")) && adminSales != "0") {
                                            Intent o = new Intent(getApplicationContext(), ProductListExample.class);
                                            startActivity(o);
                                            finish();
                                        } else {
                                            AlertDialog alert_dialog = null;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                            builder.setMessage("Upgrade Account to gain access!")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {


                                                        }
                                                    });
                                            alert_dialog = builder.create();
                                            alert_dialog.show();
                                            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                            return;
                                        }
                                        break;
                                    case 8:
                                        if (!(adminNotifications.equals("0")) && adminNotifications != "0") {
                                            Intent q = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                            startActivity(q);
                                            finish();
                                        } else {
                                            AlertDialog alert_dialog = null;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                            builder.setMessage("Upgrade Account to gain access!")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {

                                                        }
                                                    });
                                            alert_dialog = builder.create();
                                            alert_dialog.show();
                                            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                            return;
                                        }
                                        break;
                                    case 9:

                                        if (!(adminWeb_links.equals("0")) && adminWeb_links != "0") {
                                            Intent r = new Intent(getApplicationContext(), WebLinkPage.class);
                                            startActivity(r);
                                            finish();
                                        } else {
                                            AlertDialog alert_dialog = null;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                            builder.setMessage("Upgrade Account to gain access!")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {


                                                        }
                                                    });
                                            alert_dialog = builder.create();
                                            alert_dialog.show();
                                            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                            return;
                                        }
                                        break;

                                    case 10:
                                        Intent s = new Intent(getApplicationContext(), Support.class);
                                        startActivity(s);
                                        finish();
                                        break;

                                    case 11:
                                        Intent t = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                                        startActivity(t);
                                        finish();
                                        break;

                                    case 12:
                                        logoutFunction();
                                        break;

                                }

                                DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                                mDrawerLayout.closeDrawer(Gravity.END);
                            }


            });
        }

    }

    /**
     * Highlights the location tab as the current one and wires the seven bottom tabs. The tasks
     * tab opens without any permission check. Calendar, content, sales, notifications and forms
     * use the same "0" permission test as the drawer menu. Every tab that navigates also finishes
     * this activity.
     */
    private void bottomNavigationItems() {
        LinearLayout iv = (LinearLayout) findViewById(R.id.linear1);

        iv.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(LocationHisteryActivity.this, "BOTTOM_OPTION_LOCATION", "");
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An all-zero check-out time with a non-empty check-in time means a visit is still
                // open, so the tab returns to that location's information screen. Otherwise it
                // opens the map, subject to the locations permission. Both values come from the
                // check-out preferences read once in onCreate, so changes made elsewhere
                // afterwards are not seen here.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent i = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(i);
                    finish();
                } else {

                    if (!(adminLocations.equals("0")) && adminLocations != "0") {
                        Intent i = new Intent(getApplicationContext(), LocationsMapView.class);
                        startActivity(i);
                        finish();
                    } else {

                        AlertDialog alert_dialog = null;
                        AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {


                                    }
                                });
                        alert_dialog = builder.create();
                        alert_dialog.show();
                        Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }


                }
            }
        });


        LinearLayout linearLayoutExtend = (LinearLayout) findViewById(R.id.linear3);
        linearLayoutExtend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LocationHisteryActivity.this, TaskListActivity.class);
                startActivity(i);
                finish();
            }
        });

        LinearLayout linearLayoutExtend1 = (LinearLayout) findViewById(R.id.linear2);
        linearLayoutExtend1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!(adminCalendar.equals("0")) && adminCalendar != "0") {
                    Intent i = new Intent(LocationHisteryActivity.this, Calender.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog alert_dialog = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                }
                            });
                    alert_dialog = builder.create();
                    alert_dialog.show();
                    Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

            }
        });

        LinearLayout linearLayoutExtend2 = (LinearLayout) findViewById(R.id.linear4);
        linearLayoutExtend2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(adminContent_library.equals("0")) && adminContent_library != "0") {

                    Intent i = new Intent(getApplicationContext(), Category.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog alert_dialog = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                }
                            });
                    alert_dialog = builder.create();
                    alert_dialog.show();
                    Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }


            }
        });



        LinearLayout linearLayoutExtend4 = (LinearLayout) findViewById(R.id.linear5);
        linearLayoutExtend4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(adminSales.equals("0")) && adminSales != "0") {
                    Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog alert_dialog = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                }
                            });
                    alert_dialog = builder.create();
                    alert_dialog.show();
                    Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }


            }
        });

        LinearLayout linearLayoutExtend5 = (LinearLayout) findViewById(R.id.linear6);
        linearLayoutExtend5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(adminNotifications.equals("0")) && adminNotifications != "0") {
                    Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog alert_dialog = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                }
                            });
                    alert_dialog = builder.create();
                    alert_dialog.show();
                    Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

            }
        });

        LinearLayout linearLayoutExtend6 = (LinearLayout) findViewById(R.id.bottom_form_layout);

        linearLayoutExtend6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(adminForms.equals("0")) && adminForms != "0") {
                    Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog alert_dialog = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                }
                            });
                    alert_dialog = builder.create();
                    alert_dialog.show();
                    Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }


            }
        });






    }

    /**
     * Shows a dialog with a comment box and a date row. The button with the camera id submits the
     * comment, and the other button closes the popup. Both buttons enable the save button again,
     * which the caller disabled before opening the popup.
     */
    private void showAddCommentPopup() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this, R.style.question_dialog);


        LayoutInflater inflater = getLayoutInflater();
        final View dialogLayout =  inflater.inflate(R.layout.comment_layout, null);
        builder.setView(dialogLayout);



        final Button no_thanks_button = dialogLayout.findViewById(R.id.no_thanks);
        final Button go_to_camera_button = dialogLayout.findViewById(R.id.go_to_camera);
        final EditText comment = dialogLayout.findViewById(R.id.comment_in_history);
        LinearLayout linearLayout = dialogLayout.findViewById(R.id.ll_id_date_container);
        TextView idDate =  dialogLayout.findViewById(R.id.tv_id_date);
        // Fills the date row with today's date and sets selectedDate before the popup appears. A
        // comment saved without opening the picker therefore uses today.
        setDateContainer(idDate,linearLayout);

        final AlertDialog alertDialogComment = builder.create();
        // The title is coloured with an HTML font tag built from a colour string resource.
        alertDialogComment.setTitle(Html.fromHtml("<font color=" + getResources().getString(R.string.alert_dilaog_title_color) + ">Add Comment</font>"));

        no_thanks_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveButton.setEnabled(true);

                alertDialogComment.cancel();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
            }
        });

        go_to_camera_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed first, so a comment made only of spaces counts as empty.
                commentString = comment.getText().toString().trim();


                saveButton.setEnabled(true);
                // An empty comment shows an alert and returns before the popup is cancelled, so
                // the popup stays open for the user to type and try again.
                if (commentString.equals("")) {
                    AlertDialog alert_dialog = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                    builder.setMessage("Comment Required")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                }
                            });
                    alert_dialog = builder.create();
                    alert_dialog.show();
                    Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                } else {
                    // With no connection, the popup still closes and the typed text stays only in
                    // commentString. Nothing is kept for sending later.
                    if (!Singleton.checkConnection(getApplicationContext())) {
                        AlertDialog alert_dialog = null;
                        AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                        builder.setMessage("No Internet Connection")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                    }
                                });
                        alert_dialog = builder.create();
                        alert_dialog.show();
                        Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    } else {

                        commentSubmit();

                    }
                }
                // Reached after a submit or a no-connection alert. The popup closes, and the
                // keyboard is hidden through the comment field's window token.
                alertDialogComment.cancel();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);



            }
        });

        // The keyboard is forced open right after show so the user can type at once. Each button
        // hides it again.
        alertDialogComment.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Sets the label to today's date as yyyy/MM/dd and opens a date picker when the row is tapped.
     * The chosen date is written back with the month converted from the picker's zero-based index
     * and both month and day padded to two digits: month index 2 and day 5 give year/03/05.
     * selectedDate mirrors the label each time, and commentSubmit later turns the slashes into
     * dashes.
     */
    private void setDateContainer(TextView idDate, LinearLayout linearLayout) {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String formattedDate = df.format(c);
        idDate.setText(formattedDate);
        selectedDate =   idDate.getText().toString();
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar cldr = Calendar.getInstance();
                mYear = cldr.get(Calendar.YEAR);
                mMonth = cldr.get(Calendar.MONTH);
                mDay = cldr.get(Calendar.DAY_OF_MONTH);

                // The picker is built anew on each tap and always starts at the current date, not
                // at the date chosen before.
                datePickerDialog = new DatePickerDialog(LocationHisteryActivity.this,
                        R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                idDate.setText(year + "/"
                                        +String.format("%02d", (monthOfYear + 1)) + "/" +String.format("%02d", (dayOfMonth)));
                                selectedDate =   idDate.getText().toString();

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis()); // only today and later can be picked
                datePickerDialog.show();
            }
        });
    }

    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        NetworkHandler n_handler = new NetworkHandler();

        // Binds the two toggle icons and lets NetworkHandler set up their behaviour.
        // networkAvailable and networkUnavailable rely on these fields being assigned here.
        n_handler.toggleOperation(toggleOffline, toggleOnline, LocationHisteryActivity.this);
    }

    /**
     * Asks the server for the sales spreadsheet of the current location, then starts downloading
     * it. The location id is the intent's LOCATION_ID when one was given, otherwise the stored
     * check-out location. On a reply that is not a fail, spaces in the file name become %20, so a
     * b.xls becomes a%20b.xls, and the download URL is the history excel base path plus that name.
     */
    private void salesHistoryFile() {
        if (progressDialog == null) {

            progressDialog = new ProgressDialog(LocationHisteryActivity.this);
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        // The POST body comes from getParams below, which Volley calls when it sends the request.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_orderexceldata,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Response:", response);
                        try {
                            String downloadurl="";
                            JSONObject jsonObject = new JSONObject(response);

                            String response_status = jsonObject.getString(Constants.RESPONSE_STATUS);


                            if (progressDialog != null && progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog=null;

                            }

                            // LoadPath runs after this check either way. On a fail status,
                            // downloadurl is empty and the file name keeps its previous value,
                            // which is empty on the first call.
                            if (!response_status.equalsIgnoreCase("fail")) {

                                   String filenamename = jsonObject.getString("filename");
                                filenameclearspaces = filenamename.replaceAll(" ","%20");
                                 downloadurl =Constants.history_excel_path + filenameclearspaces;



                            }
                            LoadPath(downloadurl,filenameclearspaces);


                        } catch (JSONException e) {
                            // Reached when the reply is not valid JSON or has no status or
                            // filename field. The dialog is closed and no download starts.
                            e.printStackTrace();

                            if (progressDialog != null && progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog=null;

                            }
                        }
                    }

                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                    progressDialog=null;

                }
                VolleyLog.e("Error.Response", error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<String, String>();
                // -1 marks that no LOCATION_ID extra was given. commentSubmit and
                // getLocationHistory make the same choice between the two ids.
                if(locationId != -1){
                    params.put("location_id", String.valueOf(locationId));
                }else {
                    params.put("location_id", String.valueOf(location_id_sharedprefernce));
                }
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }
    /**
     * Starts a DownloadFile task with the URL first and the file name second, the order
     * doInBackground reads them in.
     */
    private void LoadPath(String downloadurl,String filenameclearspaces) {
        new DownloadFile().execute(downloadurl,filenameclearspaces);

    }

    /**
     * Called by the receiver when connectivity returns. The icons change only when the toggle is
     * in network-driven mode, so a manual toggle choice is left alone. Singleton.firstConnect is
     * shared across the app: the alert shows only while it is false, and setting it to true stops
     * a second alert until networkUnavailable resets it.
     */
    @Override
    public void networkAvailable() {

        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)){
            if (!Singleton.firstConnect){
                CommonFunctions.showAlertNetwork(true, LocationHisteryActivity.this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Counterpart of networkAvailable for loss of connectivity. It acts only in network-driven
     * toggle mode and clears the shared flag, so the next reconnect shows its alert again.
     */
    @Override
    public void networkUnavailable() {

        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect) {  // show the alert only once per disconnect
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, LocationHisteryActivity.this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this listener and unregisters the receiver that onCreate registered, so no
        // callback reaches a destroyed activity. unregisterReceiver throws if the receiver is not
        // registered, so this must stay paired with the registration in onCreate.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Clears every notification this app has posted to the status bar. It then collects the ids of
     * the stored general notifications and opens the popup at index id, which is 0 on the first
     * call. Each popup's OK button opens the next one.
     */
    private void NotificationDialog() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();


        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {

            // nids is a field and is not emptied here, so a second call would append the same ids
            // again after the first set.
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());

        }
        if (nids.size() > 0) {
            notificationDialog(nids.get(id));

        }


    }

    /**
     * Builds one popup for the notification with the given id. All three sections start hidden.
     * Each detail row for that id reveals the section for its type: General, Promotion, or, for
     * any other type, account balance. Date fields are cut to their first ten characters, the date
     * part of a value such as yyyy-MM-dd HH:mm:ss, so they must be at least ten characters long.
     */
    public void notificationDialog(final int inner_id) {

        myDialog = new Dialog(LocationHisteryActivity.this);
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


            }
            else if (checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
               comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));



            }
            else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // The client's currency row is looked up for each account-balance row. When none
                // exists, the previous symbol stays in place and is put in front of the
                // outstanding amount.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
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
        // id moves past this popup before OK is pressed, so the OK handler below reads the next
        // index. With three ids, the first popup shows index 0 and sets id to 1; OK shows index 1
        // and sets 2; OK shows index 2 and sets 3; the last OK stops because 3 is not below 3.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.cancel();
                // Stores status "0" for this notification in the local model before the next popup
                // is built.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {

                    notificationDialog(nids.get(id));
                }

            }
        });

        myDialog.show();

    }
    /**
     * Posts the comment with the user id, the location id, the comment text, and the chosen date
     * changed from yyyy/MM/dd to yyyy-MM-dd. A reply that is not a fail reloads the history so the
     * new comment appears. A fail status only closes the dialog. A network error closes it and
     * shows a slow-connection toast.
     */
    private void commentSubmit() {
        if (progressDialog == null) {

            progressDialog = new ProgressDialog(LocationHisteryActivity.this);
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);


        }

        // Sent through the same app-wide Volley queue as every other request on this screen.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KLocationsHistoryCommentSave_test,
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
                                progressDialog=null;

                            }

                            // The progress dialog was cleared just above, so getLocationHistory
                            // reloads the list without one.
                            if (!response_status.equalsIgnoreCase("fail")) {
                                getLocationHistory();


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            if (progressDialog != null && progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog=null;

                            }
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                    progressDialog=null;

                }
                Toast.makeText(LocationHisteryActivity.this, "You may be experiencing low internet connectivity. This can effect device " +
                        "online functionality waiting times", Toast.LENGTH_SHORT).show();
                VolleyLog.e("Error.Response", error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                final Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                if(locationId != -1){
                    params.put("location_id", String.valueOf(locationId));
                }else {
                    params.put("location_id", String.valueOf(location_id_sharedprefernce));
                }
                params.put("comment", String.valueOf(commentString));
                // selectedDate is always in yyyy/MM/dd form here, coming from setDateContainer or
                // the picker, so replacing the slashes gives yyyy-MM-dd.
                params.put("history_date",selectedDate.replace("/","-"));

                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    public void getLocationHistory() {

        // The list is emptied before each load, so reloading after a saved comment does not repeat
        // rows, and the list view is told so. The adapter is only replaced when a non-fail
        // response arrives.
        locationHistoryArray.clear();
        if (locationHistoretAdapter != null) locationHistoretAdapter.notifyDataSetChanged();

        // Posts the client id and the location id. The reply's history_array holds one object per
        // row.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, Constants.KLocationsHistory,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("task resp", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);


                            String response_status = jsonObject.getString(Constants.RESPONSE_STATUS);


                            // The dialog is closed before the status is checked, so it goes away
                            // on both success and fail.
                            if (progressDialog != null && progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog=null;

                            }

                            // On fail, the status text itself is shown as a toast, and the list
                            // stays empty after the clear above.
                            if (response_status.equalsIgnoreCase("fail")) {

                                Toast.makeText(getApplicationContext(), response_status, Toast.LENGTH_SHORT).show();


                            } else {


                                // Numeric fields arrive as strings and are converted with
                                // Integer.parseInt. Optional values are set only when present. An
                                // empty comment leaves the comment setter uncalled. An amount or
                                // task name whose text is null, which getString returns for a JSON
                                // null, also leaves its setter uncalled. form_name may be missing
                                // entirely.
                                JSONArray jsonmainnode = jsonObject.getJSONArray("history_array");
                                for (int i = 0; i < jsonmainnode.length(); i++) {
                                    JSONObject jsonstatusobject = jsonmainnode.getJSONObject(i);

                                    LocationHisory locationHisory = new LocationHisory();
                                    locationHisory.setHistory_id(Integer.parseInt(jsonstatusobject.getString("history_id")));
                                    locationHisory.setUser_id(Integer.parseInt(jsonstatusobject.getString("user_id")));

                                    locationHisory.setClient_id(Integer.parseInt(jsonstatusobject.getString("client_id")));
                                    locationHisory.setLocation_id(Integer.parseInt(jsonstatusobject.getString("location_id")));

                                    locationHisory.setType_id(Integer.parseInt(jsonstatusobject.getString("type_id")));

                                    locationHisory.setType(jsonstatusobject.getString("type"));
                                    locationHisory.setAdded_date(jsonstatusobject.getString("added_date"));

                                    locationHisory.setUser_name(jsonstatusobject.getString("user_name"));

                                    locationHisory.setLocation_name(jsonstatusobject.getString("location_name"));
                                    locationHisory.setHistoryDate(jsonstatusobject.getString("history_date"));


                                    if (!jsonstatusobject.getString("comment").equals("")) {
                                        locationHisory.setComment(jsonstatusobject.getString("comment"));
                                    }

                                    if(!jsonstatusobject.getString("amount").equals("null")) {
                                        locationHisory.setOrderamount(Double.parseDouble(jsonstatusobject.getString("amount")));
                                    }
                                    if(!jsonstatusobject.getString("task_name").equals("null")) {

                                        locationHisory.setTaskname(jsonstatusobject.getString("task_name"));

                                    }
                                    if (jsonstatusobject.has("form_name") && !jsonstatusobject.getString("form_name").equalsIgnoreCase("null")) {
                                        locationHisory.setFormName(jsonstatusobject.getString("form_name"));
                                    }
                                    locationHistoryArray.add(locationHisory);
                                }

                                // Every successful load wraps the refilled list in a new adapter
                                // and sets it on the list view.
                                locationHistoretAdapter = new LocationHistoryAdapter(LocationHisteryActivity.this, locationHistoryArray);

                                history_list_view.setAdapter(locationHistoretAdapter);

                            }

                        } catch (JSONException e) {

                            e.printStackTrace();

                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                                progressDialog=null;
                            }
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                VolleyLog.e("Error.Response", error.toString());

                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                    progressDialog=null;
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                if(locationId != -1){
                    params.put("location_id", String.valueOf(locationId));
                }else {
                    params.put("location_id", String.valueOf(location_id_sharedprefernce));
                }
                return params;
            }


        };

        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Runs the download off the main thread. It takes the URL and the file name and creates the
     * historyexcel folder: in the public Downloads folder on Android 10 and later, or in the
     * external storage root before that. It then creates the empty target file and passes both to
     * FileDownloader. There is no completion callback, so the screen is not told when the file is
     * ready.
     */
    public class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];   // -> downloadurl of the file
            String fileName = strings[1];  // -> filename of the downloaded file
            File folder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else
                folder = Environment.getExternalStorageDirectory();
            File pdfFile = new File(folder.getAbsolutePath(), "historyexcel");
            // The result of mkdir is ignored. mkdir returns false when the folder already exists,
            // which is the usual case after the first download.
            pdfFile.mkdir();

            File storePath = new File(pdfFile, fileName);  // location to store the download

            try {
                // An IOException here is printed, and the download is still attempted.
                storePath.createNewFile(); //creating a file

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Downloads the file from the server
            FileDownloader.downloadFile(fileUrl, storePath);

            return null;
        }

    }
    /**
     * With no MAP_ACTIVITY extra, back opens LocationInformationActivity and finishes this screen.
     * Otherwise the normal back behaviour returns to the caller.
     */
    @Override
    public void onBackPressed() {
        if(fromActivity.isEmpty()){
            startActivity(new Intent(getApplicationContext(), LocationInformationActivity.class));
            finish();
        }else{
            super.onBackPressed();
        }
    }
    /**
     * Logs out through the server and, on success, wipes local state. No connection, or a
     * connection that is not fast, only shows an alert. The user id is posted, and a fail status
     * shows an alert and keeps the session. On success, the local tables, Singleton counters and
     * both preference files are cleared, then MainActivity starts and this activity finishes.
     */
    public void logoutFunction() {
        if (!Singleton.checkConnection(getApplicationContext())) {
            AlertDialog alert_dialog = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
            builder.setMessage("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            alert_dialog = builder.create();
            alert_dialog.show();
            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else if (NetworkConnectivity.isConnectedFast(LocationHisteryActivity.this)) {


            if (progressDialog == null) {

                progressDialog = new ProgressDialog(LocationHisteryActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);


            }

            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KLogout,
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
                                    progressDialog=null;

                                }

                                // A fail status keeps every local table and preference as it was.
                                if (response_status.equalsIgnoreCase("fail")) {

                                    AlertDialog alert_dialog = null;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
                                    builder.setMessage("Failed to Logout")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    alert_dialog = builder.create();
                                    alert_dialog.show();
                                    Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                } else {


                                    // The four models opened in onCreate each clear their table,
                                    // and LogoutUtil then clears further database data. This
                                    // happens only after the server confirms, so the request
                                    // itself still had the user id it needed.
                                    compulsoryTaskModel.clearTable();
                                    offlineLocationVisitedModel.clearTable();
                                    productupdateModel.clearTable();
                                    cart_model.clearTable();

                                    Singleton.count = 0;
                                    Singleton.main_discount_percentage = 0.00;
                                    LogoutUtil.clearDbWhenLogout(getApplicationContext());


                                    // commit writes synchronously, so the login and check-out
                                    // values are gone before MainActivity starts and reads them.
                                    SharedPreferences.Editor appSharedPrefEditor = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                                    appSharedPrefEditor.clear().commit();

                                    SharedPreferences.Editor checkoutSharedPrefEditor = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                    checkoutSharedPrefEditor.clear().commit();

                                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(i);
                                    finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                                if (progressDialog != null && progressDialog.isShowing()) {

                                    progressDialog.dismiss();
                                    progressDialog=null;

                                }
                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (progressDialog != null && progressDialog.isShowing()) {

                        progressDialog.dismiss();
                        progressDialog=null;

                    }
                    Toast.makeText(LocationHisteryActivity.this, "You may be experiencing low internet connectivity. This can effect device " +
                            "online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    final Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }
            };

            ApplicationController.getInstance().addToRequestQueue(stringRequest);

        } else {

            AlertDialog alert_dialog = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
            builder.setMessage("NetWork Connection Slow to Login")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            alert_dialog = builder.create();
            alert_dialog.show();
            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Fetches the client's sales dashboard value and stores it under sale in the PREFS_NAME file,
     * through the editor opened in onCreate. The first check uses isConnected rather than
     * checkConnection, followed by the same fast-connection test the other requests use. The
     * progress dialog here gets a neutral Cancel button, which is kept in the static dialogButton
     * field.
     */
    public void salesDash(){

        if (!NetworkConnectivity.isConnected(LocationHisteryActivity.this)) {

            AlertDialog alert_dialog = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
            builder.setMessage("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            alert_dialog = builder.create();
            alert_dialog.show();
            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else if (NetworkConnectivity.isConnectedFast(LocationHisteryActivity.this)) {


            if (progressDialog == null) {

                progressDialog = new ProgressDialog(LocationHisteryActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel",(DialogInterface.OnClickListener) null);
                dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));


            }

            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("salesdashboard:", response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String response_status = jsonObject.getString(Constants.RESPONSE_STATUS);
                                // The salesdashboard key is read before the dialog is closed. If
                                // the key is missing, JSONException is raised and the catch block
                                // closes the dialog instead.
                                String current_date = jsonObject.getString("salesdashboard");


                                // editor was opened on PREFS_NAME in onCreate, so sale is written
                                // to the same file as key and key1.
                                editor.putString("sale", current_date);
                                editor.commit();
                                Log.e("salevalue ",current_date);

                                if (progressDialog != null && progressDialog.isShowing()) {

                                    progressDialog.dismiss();
                                    progressDialog=null;

                                }

                                response_status.equalsIgnoreCase("fail");

                            } catch (JSONException e) {
                                e.printStackTrace();

                                if (progressDialog != null && progressDialog.isShowing()) {

                                    progressDialog.dismiss();
                                    progressDialog=null;

                                }
                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (progressDialog != null && progressDialog.isShowing()) {

                        progressDialog.dismiss();
                        progressDialog=null;

                    }
                    Toast.makeText(LocationHisteryActivity.this, "You may be experiencing low internet connectivity. This can effect device " +
                            "online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    final Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));
                    return params;
                }
            };

            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        }else {

            AlertDialog alert_dialog = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(LocationHisteryActivity.this);
            builder.setMessage("NetWork Connection Slow to Login")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            alert_dialog = builder.create();
            alert_dialog.show();
            Button nbutton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }



}
