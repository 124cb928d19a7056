/*
 * Lists the content-library files of one category, read from the local ContentModel, and opens a
 * tapped file in an external viewer. When the file is not yet on the device it is downloaded
 * first: DownloadManager from Android 10, the DownloadFile task below that. openFile, DownloadFile
 * and the onComplete receiver call back into each other through the selectedFile and
 * downloadInProgress fields. The activity also wires the side drawer, bottom bar, network toggle,
 * queued notification dialogs, a full content resync, logout and a sales-dashboard fetch. One
 * progressDialog field is shared by all these flows; each creates it only when null and nulls it
 * on dismissal.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixnorex.georep.adapter.ContentLibraryAdapter;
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
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CategoryDataObject;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.ContentModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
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
 * Implements NetworkStateReceiverListener so the receiver registered in onCreate can switch the
 * online/offline toggle images, and View.OnClickListener so the bottom-bar items all route through
 * onClick.
 */
public class ContentLibrary extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener,View.OnClickListener {
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    //initializing  Toolbar and Drawer
    private Toolbar toolbar;
    DrawerLayout drawer;
    /**
     * Admin setting strings read from the Constants.appName preferences in onCreate; each is the
     * empty string when its key is absent.
     */
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    String client_url;
    /**
     * user_id is posted by logoutFunction; client_id is posted by salesDash and also drives the
     * currency lookup and the record-sale grid choice. Both default to 0 when the preference is
     * missing.
     */
    int client_id;
    int user_id;
    /**
     * PREFS_NAME preferences and the editor opened on them in onCreate; salesDash later writes
     * through this same editor, so it relies on onCreate having run first.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    String value;
    String val;
    String SaleV;
    ProductUpdateTimeModel productupdateModel;
    /**
     * Placeholder date and time strings; they stay in place when ProductUpdateTimeModel returns no
     * row and are then parsed by the same formats in onCreate.
     */
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<String>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";

    Date currentDate;
    Date updateDate;
    Date currentTime;
    Date updateTime;
    CartModel cart_model;

    String check_out_time;
    String check_in_time = "";
    int location_id_sharedprefernce;
    String ringfence;
    String category_name = "";
    int category_id;

    OfflineLocationVisitedModel offlineLocationVisitedModel;

    ListView lv;
    ArrayList<CategoryDataObject> catArray = new ArrayList<>();
    CategoryDataObject catobj;
    private MenuClickOperation menuClickOperation;
    String fileType = "";
    /**
     * The single progress dialog shared by sync, file opening, downloads, logout and the sales
     * dashboard. Null means none is showing, and every path that dismisses it also sets it to null
     * so the next flow builds a fresh one.
     */
    ProgressDialog progressDialog;

    //Toggle
    ImageView toggleOffline;
    ImageView toggleOnline;

    /*notification Data DIalogBox*/
    Dialog myDialog;
    Button ok_button;
    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview, customer_in_promo_textview, comments_in_promo_textview, pos_required_textview,
            group_textview, start_date_textview, end_date_textview, promotion_textview, working_time_textview, general_textview;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    NotificationModel notificationmodel;
    /**
     * Neutral button of the sales-dashboard progress dialog; being static, it is shared by every
     * instance of this activity.
     */
    static Button dialogButton;
    /**
     * Set to each row's notification id while the dialog is filled, so after the loop it holds the
     * last row's id.
     */
    int loop_id;
    ArrayList<NotificationDataObject> mainArray;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    CurrencyModel currencyModel;
    ArrayList<String> currencyArray = new ArrayList<>();
    String currency_symbol = "R";
    String tax_percentage = "0";
    /**
     * Index into nids of the next notification to show; notificationDialog increments it once for
     * every dialog it builds.
     */
    int id =0;
    /**
     * Ids of the general notifications gathered in NotificationDialog, shown one dialog at a time
     * in this order.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    CompulsoryTaskModel compulsoryTaskModel;
    String pdf_url;

    /*synctable*/
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;

    private NetworkStateReceiver networkStateReceiver;

    /**
     * Drawer grid icons; their order must match the positions that the MenuClickOperation click
     * methods expect, see addDrawerListenerAndItems.
     */
    Integer[] gridArray;
    /**
     * Name last passed to openFile; the onComplete receiver rebuilds the downloaded file's path
     * from it and reopens it.
     */
    String selectedFile="";
    /**
     * Builds the screen in order: preferences, toolbar and drawer, the list for the category
     * passed in the launching intent, then menus, notification dialogs and the sync button.
     * Helpers that use menuClickOperation run only after it is created.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_library);
        AppController.getInstance().setApplicationActivity(ContentLibrary.this);

            settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
             editor = settings.edit();
             value = settings.getString("key","no value");

             val=settings.getString("key","not defined");

           // Mirrors the value stored under "key" into "key1"; when "key" is missing, the literal
           // "not defined" is what gets stored. commit writes synchronously.
           editor.putString("key1", val);
            editor.commit();

             /*Updation*/
            productupdateModel=new ProductUpdateTimeModel(ContentLibrary.this);
            cart_model=new CartModel(getApplicationContext());
            offlineLocationVisitedModel=new OfflineLocationVisitedModel(ContentLibrary.this);

            notificationmodel=new NotificationModel(ContentLibrary.this);
            currencyModel=new CurrencyModel(ContentLibrary.this);
            compulsoryTaskModel=new CompulsoryTaskModel(ContentLibrary.this);
            // Connectivity broadcasts drive networkAvailable and networkUnavailable; onDestroy
            // removes the listener and unregisters this receiver again.
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            /*ToggleIntegration*/
            NetworkHandler.setToggleStateByNetwork(ContentLibrary.this);

             // Index 0 is the last update date and index 1 its time, so any non-empty result is
             // expected to hold at least two entries; with none, the placeholder strings remain.
             timeArray = productupdateModel.DateAndTimeFromModel();

            if(timeArray.size() > 0) {
                update_dateString = timeArray.get(0);
                updatetimeString = timeArray.get(1);
            }

            // The current date and time are formatted in the Africa/Johannesburg zone, then
            // reparsed by df1 and tf1, which use the device's default zone.
            java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
            java.text.SimpleDateFormat tf = new java.text.SimpleDateFormat("HH:mm:ss");
            tf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
            df.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
            Date date = new Date();
            currentDateString = df.format(date);
            currenttimeString = tf.format(date);
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat tf1 = new SimpleDateFormat("HH:mm:ss");
            // A ParseException, for example from a malformed stored date, is only printed; any
            // Date field not reached before the exception stays null.
            try {
                currentDate = df1.parse(currentDateString);
                updateDate = df1.parse(update_dateString);
                updateTime = tf1.parse(updatetimeString);
                currentTime = tf1.parse(currenttimeString);

                currentDate.compareTo(updateDate);

                currentTime.compareTo(updateTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Login data lives in the Constants.appName preferences; getInt falls back to 0 and
            // getString to the empty string for missing keys, which is the case after
            // logoutFunction clears this file.
            SharedPreferences sharedpreferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            user_id = sharedpreferences.getInt("id", 0);
            client_id = sharedpreferences.getInt("client_id", 0);
            client_url = sharedpreferences.getString("client_url", "");
            adminLocations = sharedpreferences.getString("locations", "");
            adminCalendar = sharedpreferences.getString("calendar", "");
            adminTasks = sharedpreferences.getString("tasks","");
            adminForms = sharedpreferences.getString("forms","");
            adminContent_library = sharedpreferences.getString("content_library","");
            adminWeb_links = sharedpreferences.getString("web_links","");
            adminSales = sharedpreferences.getString("sales","");
            adminNotifications = sharedpreferences.getString("notifications","");
            drawer = findViewById(R.id.drawer_layout);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The toggle is synced but its indicator is switched off, so the toolbar shows no
            // hamburger; the right-hand drawer is opened by the menuRight button instead.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(ContentLibrary.this, drawer, toolbar, R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            toggle.setDrawerIndicatorEnabled(false);

        // The launching intent must carry extras: getExtras returns null without them and the next
        // line would throw. A missing category_id reads as 0.
        Bundle extras = getIntent().getExtras();
            category_id =extras.getInt("category_id");
           category_name=extras.getString("category_name");

             /*Checkout time parementers*/
              SharedPreferences sharedpreferences_time = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
              // Check-in and check-out state comes from the Constants.check_out preferences, the
              // file logoutFunction clears together with the login data.
              check_out_time=sharedpreferences_time.getString("check_out_time","");
              location_id_sharedprefernce= sharedpreferences_time.getInt("location_id",0);
              check_in_time=sharedpreferences_time.getString("check_in_time","");
              ringfence=sharedpreferences_time.getString("rigfence","");
              ImageButton menuR = (ImageButton) findViewById(R.id.menuRight);
            // Assigns toggleOffline and toggleOnline, the two views that networkAvailable and
            // networkUnavailable show or hide.
            networkToggleOperations();
            menuR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the right-hand drawer when it is closed and closes it when it is open.
                    if(drawer.isDrawerOpen(Gravity.RIGHT))
                        drawer.closeDrawer(Gravity.RIGHT);
                    else
                        drawer.openDrawer(Gravity.RIGHT);
                }
            });
            final ImageView imgCloseBtn = (ImageView) findViewById(R.id.close);

            /*Sync Table*/
            taskSyncSubmissionTable=new TaskSyncSubmissionTable(this);
            ordersModel =new OrdersModel(this);
            addLocationSyncModel =new AddLocationSyncModel(this);
           calanderSyncModel=new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable=new RecordSaleSyncSubmissionTable(this);
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();// Record Sale
        // The menu badge becomes visible only when CommonFunctions reports unsynced offline data;
        // otherwise it keeps the layout's visibility.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView menuNotificationTaskORAddlocCount = (ImageView) findViewById(R.id.menu_notification_count);
            menuNotificationTaskORAddlocCount.setVisibility(View.VISIBLE);
        }
            imgCloseBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
            });

            // A custom typeface is loaded from the assets folder and applied to both title views.
            Typeface regulartype = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
            TextView actionbartitle = (TextView) findViewById(R.id.black_actionbar_textview);
            actionbartitle.setVisibility(View.VISIBLE);
            actionbartitle.setText("Library");
            TextView tasklist_textview = (TextView) findViewById(R.id.tasklists);
            tasklist_textview.setVisibility(View.VISIBLE);
            tasklist_textview.setText(String.valueOf(category_name));
            actionbartitle.setTypeface(regulartype);
            tasklist_textview.setTypeface(regulartype);
            ImageButton refresh = (ImageButton) findViewById(R.id.refresh);
            refresh.setVisibility(View.GONE);
            ImageButton backArrow = (ImageButton) findViewById(R.id.arrow);
            backArrow.setVisibility(View.VISIBLE);
            // The back arrow returns to the Category screen and finishes this one, whereas the
            // system back key goes to the dashboard through onBackPressed.
            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent back = new Intent(ContentLibrary.this,Category.class);
                    startActivity(back);
                    finish();
                }
            });
            lv = findViewById(R.id.content_library_list_view);
            final ContentModel contentModel = new ContentModel(this);
            // The same list instance backs the adapter and the click handler, so a clicked
            // position i always indexes the row drawn at that position.
            catArray = contentModel.getContentByCategoryId(category_id);
            lv.setAdapter(new ContentLibraryAdapter(ContentLibrary.this, catArray));
            //Get File Event
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id)
                {
                    //Get the clicked file
                    CategoryDataObject clickedItem = catArray.get(i);
                    // Only the stored file name is passed on; openFile decides where it lives
                    // locally and fetches it first when it is missing.
                    openFile(clickedItem.getFilename());
                }
            });
            // Created before addDrawerListenerAndItems and setBottomNavigationLayout, because the
            // click handlers they register call into it.
            menuClickOperation=new MenuClickOperation(ContentLibrary.this);

        /*Menu Click Event*/
            addDrawerListenerAndItems();
            /*Bottom Navigation*/
            setBottomNavigationLayout();

            /*Notification Dialog call*/
            NotificationDialog();

        // Footer button that closes the drawer and asks the Singleton helpers to refresh every
        // data set from the server.
        final Button sync_items=findViewById(R.id.footer_sync_items);
        sync_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
                // Without a connection this alert is shown; the speed check below still runs
                // afterwards and shows its own alert when the link is not fast.
                if (!Singleton.checkConnection(ContentLibrary.this)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ContentLibrary.this);
                    builder.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                if (!NetworkConnectivity.isConnectedFast(ContentLibrary.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ContentLibrary.this);
                    builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    // A non-null progressDialog means another flow is showing one, so a repeated
                    // click does nothing further.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(ContentLibrary.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The neutral button gets a null listener here and its view is given the
                        // real handler below, because getButton only returns a button after show.
                        // That handler also sets the field back to null.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        Button okButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        // Each Singleton call refreshes one data set; the dialog only informs the
                        // user, and pressing Ok dismisses it without stopping these calls.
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
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
     * Tells whether file resolves strictly below folder by comparing canonical paths, so "..", "."
     * and symbolic links are resolved first. The trailing separator keeps a sibling such as
     * contentlibrary2/a.pdf from matching the folder contentlibrary, and the folder itself does
     * not count as inside. A name like "../x.pdf" canonicalizes to the parent's x.pdf and yields
     * false, as does any IOException.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Resolves filePath under a contentlibrary folder and refuses names that resolve outside it. A
     * missing file is downloaded when the toggle is online; an existing one is opened with an
     * ACTION_VIEW intent whose MIME type follows the extension. After a download, onPostExecute or
     * onComplete calls this method again to show the file.
     */
    private void openFile(String filePath) {
        // Remembered for the onComplete receiver, which rebuilds the path from this name.
        selectedFile = filePath;
        File dir = null;
        File file = null;
        File base = null;

        try {
            // From Android 10 the file is looked up in the app-specific Downloads directory, with
            // the name used unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Use app-specific external storage directory for Android 10 and above
                dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                base = new File(dir, "contentlibrary");
                file = new File(dir, "/contentlibrary/" + filePath);
            } else {
                // Use public external storage directory for Android versions below 10
                base = new File(Environment.getExternalStorageDirectory(), "contentlibrary");
                // Below Android 10 spaces become %20, matching the name DownloadFile saves under:
                // "Price List.pdf" is looked up as contentlibrary/Price%20List.pdf. An already
                // encoded name passes through unchanged, which lets onPostExecute call back with
                // it.
                file = new File(Environment.getExternalStorageDirectory() + "/contentlibrary/" + filePath.trim().replaceAll(" ", "%20"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CONTENT LIBRARY", "openFile: " + file.getAbsolutePath() + e.toString());
        }

        // A name that escapes the contentlibrary folder, or an empty one that resolves to the
        // folder itself, is refused before any download or viewer launch.
        if (base != null && file != null && !isInsideFolder(base, file)) {
            CommonFunctions.showAlertDialog(ContentLibrary.this, "File not available");
            return;
        }

        if (!file.exists()) {
            // Missing files are fetched only while the in-app network toggle is on; in offline
            // mode the user is only told to switch modes.
            if (NetworkHandler.isNetworkToggleOn(this)) {
                // A dialog left by another flow is reused, otherwise a new one is built; either
                // way it is shown and made non-cancelable until the download path dismisses it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(ContentLibrary.this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                } else{
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    // While a DownloadManager download is pending, further taps only show the
                    // dialog and enqueue nothing; onComplete clears the flag.
                    if(!downloadInProgress) {
                        // Download the file using DownloadManager for Android 10 and above
                        String url = "https://" + client_url + "/assets/content/" + filePath.replaceAll(" ", "%20");
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setDescription("Downloading file");
                        request.setAllowedOverMetered(true);
                        // Saves to the same app-specific contentlibrary path that openFile checks
                        // above, so the call made from onComplete finds the file.
                        request.setDestinationInExternalFilesDir(ContentLibrary.this, Environment.DIRECTORY_DOWNLOADS, "contentlibrary" + "/" + filePath);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                        downloadInProgress = true;
                        // Registered once per enqueue; onComplete reacts to
                        // ACTION_DOWNLOAD_COMPLETE by reopening selectedFile.
                        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    }

                } else {
                    // Download the file using AsyncTask for Android versions below 10
                    new DownloadFile().execute("https://" + client_url + "/assets/content/" + filePath.replaceAll(" ", "%20"), filePath.replaceAll(" ", "%20"));
                }
            } else {
                CommonFunctions.showAlertDialog(ContentLibrary.this, "File currently not available on device. Please switch to Online mode to download");
            }
            // The viewer is launched only by a later call, once the file exists.
            return;
        }

        // FileProvider turns the file into a content URI; getUriForFile throws
        // IllegalArgumentException for a file outside the roots configured for this authority.
        Uri path = FileProvider.getUriForFile(this, "com.ixnorex.georep.sales_nano.provider", file);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

        // The checks run in this order and stop at the first match. The first three require the
        // name to end with the extension; the rest only need it to appear anywhere, so "deck.pptx"
        // matches ".ppt", "sheet.xlsx" matches ".xls" and "a.jpg.txt" opens as an image.
        if (file.toString().endsWith(".doc") || file.toString().endsWith(".docx")) {
            fileType = "doc/docx";
            // Word document
            pdfIntent.setDataAndType(path, "application/msword");
        } else if (file.toString().endsWith(".pdf")) {
            fileType = "pdf";
            // PDF file
            pdfIntent.setDataAndType(path, "application/pdf");
        } else if (file.toString().endsWith(".csv")) {
            fileType = "csv";
            // CSV file
            pdfIntent.setDataAndType(path, "application/*");
        } else if (file.toString().contains(".ppt") || file.toString().contains(".pptx")) {
            fileType = "ppt/pptx";
            // Powerpoint file
            pdfIntent.setDataAndType(path, "application/vnd.ms-powerpoint");
        } else if (file.toString().contains(".xls") || file.toString().contains(".xlsx")) {
            fileType = "xls/xlsx";
            // Excel file
            pdfIntent.setDataAndType(path, "application/vnd.ms-excel");
        } else if (file.toString().contains(".zip") || file.toString().contains(".rar")) {
            fileType = "zip/rar";
            // Archive file
            pdfIntent.setDataAndType(path, "application/x-wav");
        } else if (file.toString().contains(".rtf")) {
            fileType = "rtf";
            // RTF file
            pdfIntent.setDataAndType(path, "application/rtf");
        } else if (file.toString().contains(".wav") || file.toString().contains(".mp3")) {
            fileType = "wav/mp3";
            // WAV audio file
            pdfIntent.setDataAndType(path, "audio/x-wav");
        } else if (file.toString().contains(".gif")) {
            fileType = "gif";
            // GIF file
            pdfIntent.setDataAndType(path, "image/gif");
        } else if (file.toString().contains(".jpg") || file.toString().contains(".jpeg") || file.toString().contains(".png")) {
            fileType = "jpg";
            // JPG file
            pdfIntent.setDataAndType(path, "image/jpeg");
        } else if (file.toString().contains(".txt")) {
            fileType = "txt";
            // Text file
            pdfIntent.setDataAndType(path, "text/plain");
        } else if (file.toString().contains(".3gp") || file.toString().contains(".mpg") ||
                file.toString().contains(".mpeg") || file.toString().contains(".mpe") ||
                file.toString().contains(".mp4") || file.toString().contains(".avi")) {
            fileType = "3gp";
            // Video files
            pdfIntent.setDataAndType(path, "video/*");
        } else {
            // Names matching no check get the wildcard type, so any installed viewer may offer to
            // open them.
            pdfIntent.setDataAndType(path, "*/*");
        }

        // Grants the chosen viewer read access to the content URI for this intent.
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // With no app for the type, a dialog names fileType and offers a link to search the store
        // for one; Cancel just closes it.
        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ContentLibrary.this);
            builder.setMessage("You don't have an app that can open this File  (" + fileType + ")Try Searching Google Play for one that can")
                    .setCancelable(false)
                    .setPositiveButton("Search", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            String url = "https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en";
                            Intent openlink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(openlink);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            androidx.appcompat.app.AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Downloads one file on a background thread into the contentlibrary folder on external storage
     * and, on success, calls openFile again on the main thread to show it.
     */
    private class DownloadFile extends AsyncTask<String, Void, Boolean> {

        String fileName="";
        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];
            fileName = params[1];
            File dir = null;
            // openFile starts this task only below Android 10, where the external storage root is
            // used, the same base openFile checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                dir = Environment.getExternalStorageDirectory();
            }
            File folder = new File(dir.getAbsolutePath(), "contentlibrary");
            // mkdir's result is not checked; when the folder already exists it simply returns
            // false.
            folder.mkdir();
            File file = new File(folder, fileName);
            // Returning false here leads onPostExecute to show "Download failed".
            if (!isInsideFolder(folder, file)) {
                return false;
            }
            try {
                // Creates an empty file before writing; on an IOException the dialog is dismissed
                // and the download is still attempted.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            // FileDownloader's boolean becomes the result handed to onPostExecute.
            return FileDownloader.downloadFile(url, file);
        }

        /**
         * Runs on the main thread. The dialog is cleared first so the field is free for the next
         * flow; on success the encoded fileName lets openFile find the saved file and launch the
         * viewer.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (result) {
                openFile(fileName);
            } else {
                Toast.makeText(ContentLibrary.this, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Handles DownloadManager completion: it clears the in-progress flag and the dialog, then
     * checks the app-specific contentlibrary path built from selectedFile.
     */
    BroadcastReceiver onComplete =new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent)
        {
            downloadInProgress=false;
            if(progressDialog!=null)
            {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Only a download that left the file in place re-enters openFile, which then shows it.
            if (!new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "contentlibrary/" + selectedFile).exists()) {
                Toast.makeText(ContentLibrary.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            openFile(selectedFile);
        }
    };
    /**
     * True from enqueue until onComplete fires; while set, openFile does not enqueue a second
     * download.
     */
    boolean downloadInProgress=false;

    /**
     * Keeps the drawer drawn above the content while it slides or opens, and fills the drawer grid
     * with icons whose order depends on whether the client is enabled for record sales.
     */
    private void addDrawerListenerAndItems(){
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View v, float arg1) {
                // bringChildToFront changes the drawing order, and requestLayout makes that change
                // take effect.
                drawer.bringChildToFront(v);
                drawer.requestLayout();
            }
            @Override
            public void onDrawerOpened(View v) {
                drawer.bringChildToFront(v);
                drawer.requestLayout();
            }
            @Override
            public void onDrawerClosed(View v) {
            }

            @Override
            public void onDrawerStateChanged(int arg0) {
            }
        });

        NavigationView navigationView2 = (NavigationView) findViewById(R.id.nav_view2);
        GridView gridview=findViewById(R.id.gridview);
        boolean isClient=CommonFunctions.isSelectedClientForRecordSale(client_id);
        // The client grid inserts record_transpo_sale at position 8, so every later position is
        // one higher than in the other grid: 9 is notifications here but 8 below. Each grid
        // therefore uses its own MenuClickOperation method to map positions.
        if(isClient)
        {
             gridArray = new Integer[]{ R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product,R.drawable.record_transpo_sale,R.drawable.notifications,R.drawable.weblink,R.drawable.support, R.drawable.sync,R.drawable.logout};
            gridview.setAdapter(new SliderAdapter(this,R.layout.row_grid, gridArray));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        }
        else
        {
             gridArray = new Integer[]{ R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product,R.drawable.notifications,R.drawable.weblink,R.drawable.support, R.drawable.sync,R.drawable.logout};
            gridview.setAdapter(new SliderAdapter(this,R.layout.row_grid, gridArray));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }

    }

    /**
     * Routes six bottom-bar items plus the forms item to onClick, and highlights linear4, the
     * content entry, as the current screen.
     */
    private void setBottomNavigationLayout() {
        findViewById(R.id.linear1).setOnClickListener(ContentLibrary.this);
        findViewById(R.id.linear2).setOnClickListener(ContentLibrary.this);
        findViewById(R.id.linear3).setOnClickListener(ContentLibrary.this);
        LinearLayout bottomContentLayout = (LinearLayout) findViewById(R.id.linear4);
        bottomContentLayout.setOnClickListener(ContentLibrary.this);
        bottomContentLayout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(ContentLibrary.this, "BOTTOM_OPTION_CONTENT","");
        findViewById(R.id.linear5).setOnClickListener(ContentLibrary.this);
        findViewById(R.id.linear6).setOnClickListener(ContentLibrary.this);
        findViewById(R.id.bottom_form_layout).setOnClickListener(this);
        Typeface regular_bottomlist_type = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView bottomNotificationName = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottomSales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottomContentName = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottomTasksName = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottomCalendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottomLocation_name = (TextView) findViewById(R.id.bottom_location_name);
        bottomNotificationName.setTypeface(regular_bottomlist_type);
        bottomSales_name.setTypeface(regular_bottomlist_type);
        bottomContentName.setTypeface(regular_bottomlist_type);
        bottomTasksName.setTypeface(regular_bottomlist_type);
        bottomCalendar_name.setTypeface(regular_bottomlist_type);
        bottomLocation_name.setTypeface(regular_bottomlist_type);
    }

    /**
     * Assigns the toggle views and hands them to NetworkHandler, which handles taps on them.
     */
    private void networkToggleOperations(){
        toggleOffline = (ImageView)findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView)findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler=new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline,toggleOnline,ContentLibrary.this);
    }

    /**
     * Clears the app's status-bar notifications, gathers the ids of general notifications from
     * NotificationModel and shows the first one; each later one is shown from the previous
     * dialog's OK button.
     */
    private void NotificationDialog(){

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
         notificationDataObjectArrayList=notificationmodel.getGenearalNotification();
        for(int i=0;i<notificationDataObjectArrayList.size();i++)
        {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // id is 0 at this point, so the first id in nids is shown.
        if(nids.size()>0)
        {   int n_id=nids.get(id);
           notificationDialog(n_id);
        }
    }

    /**
     * Builds a dialog for inner_id, showing the General, Promotion or account-balance section for
     * each row NotificationModel returns, then advances id. With nids [7, 9, 12]: 7 is shown and
     * id becomes 1; its OK shows 9 (id 2), then 12 (id 3); OK on 12 finds 3 not below the size 3
     * and stops.
     */
    public void notificationDialog(final int inner_id)
    {
       myDialog = new Dialog(ContentLibrary.this);
       myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       myDialog.setContentView(R.layout.notification_alertdialog_layout);
       accountbalance_layout= myDialog.findViewById(R.id.account_balance);
       promotion_layout= myDialog.findViewById(R.id.promotion);
       general_layout= myDialog.findViewById(R.id.general);
       // Every section starts hidden; the loop below shows only those matching a row's type.
       accountbalance_layout.setVisibility(View.GONE);
       promotion_layout.setVisibility(View.GONE);
       general_layout.setVisibility(View.GONE);
       customer_in_account_textview= myDialog.findViewById(R.id.customer_textview);
       comments_in_account_textview= myDialog.findViewById(R.id.comments_textview);
       last_delivery_date_textview= myDialog.findViewById(R.id.last_deliver_date_textview);
       invioce_number_textview= myDialog.findViewById(R.id.invoice_number_textview);
       ammount_out_standing_textview= myDialog.findViewById(R.id.amount_outstanding_textview);
       customer_in_promo_textview= myDialog.findViewById(R.id.customer_promo_textview);
       comments_in_promo_textview= myDialog.findViewById(R.id.comments_promo_textview);
       group_textview= myDialog.findViewById(R.id.group_textview);
       start_date_textview= myDialog.findViewById(R.id.started_date_textview);
       end_date_textview= myDialog.findViewById(R.id.end_date_textview);
       pos_required_textview= myDialog.findViewById(R.id.pos_reqired_textview);
       promotion_textview= myDialog.findViewById(R.id.promotion_textview);
       working_time_textview= myDialog.findViewById(R.id.working_times_textview);
       general_textview= myDialog.findViewById(R.id.general_textview);
       ok_button= myDialog.findViewById(R.id.ok_button);
        checkingNotificationArray=notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for(int i=0;i<checkingNotificationArray.size();i++)
        {
             loop_id=checkingNotificationArray.get(i).getNotification_id();
          // Type "General" fills only the headline and comments views.
          if(checkingNotificationArray.get(i).getNotification_type().equals("General"))
          {
              general_layout.setVisibility(View.VISIBLE);
              general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
              working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
          }
          else if(checkingNotificationArray.get(i).getNotification_type().equals("Promotion"))
          {
              promotion_layout.setVisibility(View.VISIBLE);
              promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
              customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
              comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
              group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
              // substring(0,10) keeps the yyyy-MM-dd part of a longer date string; a value shorter
              // than 10 characters makes substring throw StringIndexOutOfBoundsException.
              start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0,10)));
              end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0,10)));
              pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
          }
          else
          {
              // Any type other than General or Promotion falls into the account-balance section.
              accountbalance_layout.setVisibility(View.VISIBLE);
              // Index 0 is the currency symbol and index 1 the tax percentage; with no row, the
              // previous values remain.
              currencyArray= currencyModel.CurrencyTypeAndPercentage(client_id);
              if(currencyArray.size()>0) {
                  currency_symbol = currencyArray.get(0);
                  tax_percentage = currencyArray.get(1);
              }
              customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
              comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
              last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0,10)));
              invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
              // The symbol is prefixed directly to the amount with no space between them.
              ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
         }
        }
        // Advanced once per dialog before OK is pressed, so id already points at the next
        // notification when the handler runs.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            myDialog.cancel();
         // Marks this notification with status "0" in the local table before moving on to the next
         // one.
         notificationmodel.update_by_status(inner_id, "0");
         // The list size matches nids' size here, since nids is filled once from that list.
         if(notificationDataObjectArrayList.size()>id)
             notificationDialog(nids.get(id));

            }
        });
       myDialog.show();
    }
    /**
     * Maps each bottom-bar view id to its MenuClickOperation screen; any other id is ignored.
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
            default:
        }

    }

    /**
     * Closes the end drawer if it is open, then always leaves for the dashboard;
     * super.onBackPressed is not called, so back never simply finishes this screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }
       MenuClickOperation.navigateToDashBoard(SaleV,ContentLibrary.this);
    }

    /**
     * Posts user_id to the logout endpoint when the toggle is online. Any status other than "fail"
     * clears local tables, Singleton counters, the database and both preference files, then opens
     * MainActivity and finishes. In offline mode only an alert is shown.
     */
    public void logoutFunction() {
        if(NetworkHandler.isNetworkToggleOn(this)) {
            // An existing dialog is reused; the response and error handlers dismiss it.
            if (progressDialog == null) {

                progressDialog = new ProgressDialog(ContentLibrary.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }

                // Sent as a POST to Constants.KLogout through the app-wide Volley queue added at
                // the end.
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        Constants.KLogout, new Response.Listener<String>() {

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
                            // Only a "fail" status, in any letter case, keeps the user logged in.
                            if (status.equalsIgnoreCase("fail")) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(ContentLibrary.this);
                                builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();

                                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                            } else {
                                // Local tables, counters and both preference files are all cleared
                                // before MainActivity is started and this activity finishes.
                                compulsoryTaskModel.clearTable();
                                productupdateModel.clearTable();
                                cart_model.clearTable();
                                offlineLocationVisitedModel.clearTable();
                                Singleton.count=0;
                                Singleton.main_discount_percentage=0;
                                LogoutUtil.clearDbWhenLogout(getApplicationContext());
                                // Clearing the shared preferences
                                SharedPreferences.Editor editor = getSharedPreferences(Constants.appName, MODE_PRIVATE).edit();
                                editor.clear();
                                editor.commit();

                                SharedPreferences.Editor editorsharedprefernce = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                                editorsharedprefernce.clear();
                                editorsharedprefernce.commit();
                                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(i);
                                finish();

                            }
                        } catch (JSONException e) {
                            // Malformed JSON only dismisses the dialog, leaving the user on this
                            // screen.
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
                        Toast.makeText(ContentLibrary.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley sends these as form parameters in the POST body.
                        Map<String, String> logoutparam = new HashMap<String, String>();
                        logoutparam.put("user_id", String.valueOf(user_id));
                        return logoutparam;
                    }
                };
                ApplicationController.getInstance().addToRequestQueue(strReq);
        }
        else
        {
            AlertDialog.Builder alert=new AlertDialog.Builder(this);
            alert.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            final AlertDialog alertDialog = alert.create();
            alertDialog.show();
            Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Fetches the sales dashboard for client_id and stores its salesdashboard value under "sale"
     * in the PREFS_NAME preferences. The request runs only on a fast connection; no connection or
     * a slow one shows an alert instead.
     */
    public void salesDash() {

        if (!NetworkConnectivity.isConnected(ContentLibrary.this)) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(ContentLibrary.this);
            builder2.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            final AlertDialog alert2 = builder2.create();
            alert2.show();
            Button pbutton2 = alert2.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton2.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
        else if(NetworkConnectivity.isConnectedFast(ContentLibrary.this))
        {
            // An existing dialog is reused. The Cancel button has no listener, so it just
            // dismisses the dialog while the request continues.
            if (progressDialog == null) {

                progressDialog = new ProgressDialog(ContentLibrary.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton = (Button) progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);

                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        Constants.KSales_dashboard, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        System.out.println(response);
                        Log.e("salesdashboard:", response);

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                            // getString throws JSONException when salesdashboard is missing, so
                            // nothing is saved in that case.
                            String salesdashboard = jsonObj.getString("salesdashboard");
                            // editor is the PREFS_NAME editor opened in onCreate.
                            editor.putString("sale", salesdashboard);
                            editor.commit();
                            Log.e("salevalue ", salesdashboard);

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            status.equalsIgnoreCase("fail");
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
                        Toast.makeText(ContentLibrary.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> salesparam = new HashMap<String, String>();
                        salesparam.put("client_id", String.valueOf(client_id));

                        return salesparam;
                    }
                };
                ApplicationController.getInstance().addToRequestQueue(strReq);

        }
        else{
            AlertDialog.Builder builder2 = new AlertDialog.Builder(ContentLibrary.this);
            builder2.setMessage("NetWork Connection Slow to Login").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            final AlertDialog alert2 = builder2.create();
            alert2.show();
            Button pbutton2 = alert2.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton2.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    /**
     * Called by NetworkStateReceiver on connect and acts only when the toggle is set by the
     * network rather than by hand. Singleton.firstConnect lets the online alert appear once per
     * transition, so a second connect event before any disconnect shows nothing.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)){
            if(!Singleton.firstConnect)
            {
                CommonFunctions.showAlertNetwork(true,ContentLibrary.this);
                Singleton.firstConnect=true;
            }
            // Shows the online toggle image and hides the offline one.
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of networkAvailable: the offline alert appears only when firstConnect is true, that
     * is after an online alert, and the flag is reset so the next connect alerts again.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)){
            if(Singleton.firstConnect)
            {
                Singleton.firstConnect=false;
                CommonFunctions.showAlertNetwork(false,ContentLibrary.this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the registration made in onCreate; unregisterReceiver throws IllegalArgumentException
     * when the receiver is not registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
