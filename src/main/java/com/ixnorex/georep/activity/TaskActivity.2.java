package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixnorex.georep.DataObject.BrandFacing;
import com.ixnorex.georep.DataObject.locationhistory.HistoryTaskSubmission;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.BrandFacingsDBModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.LFSDb;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.POSLevelDataDB;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskAssignmentDBModel;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class TaskActivity extends AppCompatActivity
        implements View.OnClickListener,
        MultiSelectionSpinner.OnMultipleItemsSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        DatePickerFragment.OnCompleteListener {
    private GoogleApiClient client2;
    ScrollView scrollView;
    static Context mContext;
    Toolbar toolbar;
    LinearLayout mainLayout;
    TaskAssignmentDBModel taskAssignmentDb;

    String check_in_time = "", check_out_time, type_in_shared, group = "", ringfence;
    int client_id, user_id;
    int ring_reference_distance;
    DrawerLayout drawer;
    String locType, task_name, compulsory;
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    LFSDb lfsDb;
    TaskGroupModel taskGroupModel;
    String task_submission_id_string = "";
    CartModel cart_model;
    ProductModel productModel;
    AddLocationSyncModel addLocationSyncModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    OrdersModel ordersModel;
    CalanderSyncModel calanderSyncModel;
    Button submit_button;
    Activity mTaskActivity;
    int task_id;
    int location_id_sharedprefernce;
    private MenuClickOperation menuClickOperation;
    Task taskQuestion;
    Integer[] gridArray;
    String val, value, SpinVal, radioStore, Photobutton;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    TaskQuestionsModel taskquestonsmodel;

    TaskModel taskModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CompulsoryTaskModel compulsoryTaskModel;
    StoreTaskAnswerModel storeTaskAnswerModel;
    POSLevelDataDB posLevelDataDB;
    ProductUpdateTimeModel productupdateModel;
    String update_dateString = "0000-00-00";
    private String updatetimeString = "00:00:00";
    String currentDateString = "0000-00-00";
    private String currenttimeString = "00:00:00";
    ArrayList<String> timeArray = new ArrayList<String>();
    Date currentDate, updateDate, updateTime, currentTime;
    ProgressDialog progressDialog;
    private NetworkStateReceiver networkStateReceiver;
    NotificationModel notificationmodel;
    ImageView timerImage;

    int historyLocationId = -1;
    String group_split = "";

    String task_start_time = "0000-00-00 00:00:00";

    ArrayList<BrandFacing> brandFacingArrayList = new ArrayList<>();
    ArrayList<HistoryTaskSubmission> taskData = new ArrayList<>();

    String fromActivity = "";
    boolean fromActionItems = false;
    String action_item_id = "0";
    int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.task_activity);

        AppController.getInstance().setApplicationActivity(this);
        notificationmodel = new NotificationModel(this);

        mContext = this;
        mTaskActivity = this;

        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        try {
            value = settings.getString("key", "no value");
            val = settings.getString("key", "not defined");
            radioStore = settings.getString("radioStored", "no");
            SpinVal = settings.getString("spinner", "no");
            Photobutton = settings.getString("photo", "no");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies the value stored under "key" into "key1". If "key" was never saved, "key1"
        // receives "not defined".
        editor.putString("key1", val);
        editor.commit();

        try {
            // When no location type is stored, locType holds the literal text "null" rather than a
            // null reference.
            String sharedPreferenceKey = "location_type";
            locType = settings.getString(sharedPreferenceKey, "null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        lfsDb = new LFSDb(this);
        taskGroupModel = new TaskGroupModel(this);
        productupdateModel = new ProductUpdateTimeModel(this);
        storeTaskAnswerModel = new StoreTaskAnswerModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        taskModel = new TaskModel(this);
        posLevelDataDB = new POSLevelDataDB(this);
        taskAssignmentDb = new TaskAssignmentDBModel(this);
        productModel=new ProductModel(this);

        timeArray = productupdateModel.DateAndTimeFromModel();

        // The model returns the date at index 0 and the time at index 1, so a non-empty list must
        // hold both entries. When the list is empty, the "0000-00-00" and "00:00:00" defaults are
        // kept and are parsed below as is.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        SimpleDateFormat dateFormam = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
        // Display strings are formatted in the Africa/Johannesburg zone. The parsers below use the
        // device's default zone, so the parsed currentDate and currentTime match the local clock
        // only when the device is in that zone. For example, 23:30 UTC formats as the next day's
        // date at 01:30:00.
        timeformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormam.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dateFormam.format(date);
        currenttimeString = timeformat.format(date);


        SimpleDateFormat dateFormamC = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformatC = new SimpleDateFormat("HH:mm:ss");

        // If any string fails to parse, the ParseException is only logged. The Date fields that
        // were not yet assigned stay null, so later code must not assume they are set.
        try {
            currentDate = dateFormamC.parse(currentDateString);
            updateDate = dateFormamC.parse(update_dateString);

            updateTime = timeformatC.parse(updatetimeString);
            currentTime = timeformatC.parse(currenttimeString);

            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The activity is the listener for connectivity broadcasts, so the receiver must stay
        // registered only while this activity exists. The toggle state is also set once from the
        // current network, so it is correct before the first broadcast arrives.
        registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(TaskActivity.this);

        cart_model = new CartModel(getApplicationContext());
        taskquestonsmodel = new TaskQuestionsModel(this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);

        scrollView = (ScrollView) findViewById(R.id.dynamic_scrollview);
        mainLayout = (LinearLayout) findViewById(R.id.design_dyanmic_layout);
        mainLayout.setBackgroundColor(Color.WHITE);

        // The user id, ring reference distance and client id default to 0 when no login data is
        // stored. The admin permission strings default to "".
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        ring_reference_distance = sharedPreferences.getInt("ring_reference_distance", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar = sharedPreferences.getString("calendar", "");
        adminTasks = sharedPreferences.getString("tasks", "");
        adminForms = sharedPreferences.getString("forms", "");
        adminContent_library = sharedPreferences.getString("content_library", "");
        adminWeb_links = sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications = sharedPreferences.getString("notifications", "");

        // This preference file holds the current visit: check-in and check-out times, location,
        // ring fence, type and group. Missing values come back as "" or 0.
        SharedPreferences sharedPreferences1 = getSharedPreferences(
                Constants.check_out, 0); // 0 - for private mode
        check_out_time = sharedPreferences1.getString("check_out_time", "");

        location_id_sharedprefernce = sharedPreferences1.getInt("location_id", 0);
        check_in_time = sharedPreferences1.getString("check_in_time", "");
        ringfence=sharedPreferences1.getString("rigfence", "");
        type_in_shared = sharedPreferences1.getString("type", "");
        group = sharedPreferences1.getString("group", "");
        group_split = sharedPreferences1.getString("group_split", "");

        Bundle extras = getIntent().getExtras();
        // This assumes the launching intent always carries extras. getInt returns 0 when "task_id"
        // is absent, and every later lookup then uses task 0.
        task_id = extras.getInt("task_id");
        task_name = extras.getString("task_name", "");

        compulsory = extras.getString("compulsory", "");

        // "fromActivity" marks a launch from submission history. Only then are the submission id,
        // the parcelled history rows and the history location id read. Otherwise
        // task_submission_id_string stays "", taskData stays an empty list and historyLocationId
        // stays -1.
        if (extras.containsKey("fromActivity"))
        {
            task_submission_id_string = extras.getString("task_submission_id");
            fromActivity = extras.getString("fromActivity");
            taskData = extras.getParcelableArrayList("TASK_DATA");
            historyLocationId = extras.getInt("LOCATION_ID");
        }
        // The action-item path applies only when both "location_id_action" and "FROM_ACTION_ITEM"
        // are present. It then overrides the location and check-in time read from the check-out
        // preferences, so the task is tied to the action item's location and starts its check-in
        // now.
        if (extras.containsKey("location_id_action"))
        {
            if(extras.containsKey("FROM_ACTION_ITEM"))
            {
                // The location id arrives as a String extra and must be numeric. A null or
                // non-numeric value throws NumberFormatException here and aborts onCreate.
                location_id_sharedprefernce = Integer.parseInt(extras.getString("location_id_action"));
                check_in_time = TimeManager.getCurrentTimeStamp();
                fromActionItems = extras.getBoolean("FROM_ACTION_ITEM",false);
                action_item_id = extras.getString("ACTION_ITEM_ID","0");

            }

        }

        Task task = taskModel.getTaskByTaskId(task_id);

        // A missing task row or a null start time falls back to the all-zero timestamp, so
        // task_start_time is never null.
        task_start_time = task!=null&&task.getTask_start_time()!=null?task.getTask_start_time():"0000-00-00 00:00:00";

        Log.d("TASKACTIVITY", "onCreate: task_start_time: "+task_start_time+"CURRENT TIME: "+TimeManager.getCurrentTimeStamp());

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The built-in drawer indicator is turned off. The drawer is opened and closed only
        // through the right-hand menu button and the close icon.
        toggle.setDrawerIndicatorEnabled(false);

        taskQuestion = new Task();
        timerImage = (ImageView) findViewById(R.id.button_timer);
        timerImage.setVisibility(View.GONE);
        ImageButton right = (ImageButton) findViewById(R.id.menuRight);


        networkToggleOperations();
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu drawer is attached on the right, so both checks use Gravity.RIGHT and
                // the button toggles it open or closed.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }

            }
        });

        ImageView close=(ImageView)findViewById(R.id.close);
        taskSyncSubmissionTable=new TaskSyncSubmissionTable(this);
        ordersModel=new OrdersModel(this);
        addLocationSyncModel=new AddLocationSyncModel(this);
        calanderSyncModel=new CalanderSyncModel(this);
        recordSaleSyncSubmissionTable=new RecordSaleSyncSubmissionTable(this);

        // The row counts of the offline sync tables are queried here. Whether any offline data is
        // waiting decides below if the notification badge is shown.
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();

        // ------- Checking Data if Exist in Offline Table-------------

        boolean dataExist=CommonFunctions.isOfflineDataExist(this);

        // The badge stays hidden unless offline records are waiting to be synced.
        if(dataExist)
        {
            ImageView notiCount=(ImageView)findViewById(R.id.menu_notification_count);
            notiCount.setVisibility(View.VISIBLE);
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.closeDrawer(Gravity.RIGHT);

            }
        });

        menuClickOperation = new MenuClickOperation(this);
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        client2 = new GoogleApiClient.Builder(TaskActivity.this).addApi(AppIndex.API).build();

        Typeface fontface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        TextView textView_secondary_title = (TextView) findViewById(R.id.black_actionbar_textview);
        textView_secondary_title.setVisibility(View.VISIBLE);
        textView_secondary_title.setText("Tasks");

        TextView textView_secondary_title1 = (TextView) findViewById(R.id.tasklists);
        textView_secondary_title1.setVisibility(View.VISIBLE);
        // Titles longer than 40 characters are drawn at 12sp so that they fit the toolbar line.
        // Shorter titles keep the layout's size.
        if(task_name.length()>40){
            textView_secondary_title1.setTextSize(12);
        }
        textView_secondary_title1.setText(task_name);

        submit_button = (Button) findViewById(R.id.btn_submit);
        submit_button.setOnClickListener(this);

        textView_secondary_title.setTypeface(fontface);
        textView_secondary_title1.setTypeface(fontface);
        submit_button.setTypeface(fontface);


        ImageButton refresh_button = (ImageButton) findViewById(R.id.refresh);
        refresh_button.setVisibility(View.VISIBLE);
        refresh_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TaskActivity.this)
                        .setTitle("Task Answers")
                        .setMessage("Are you sure you want to delete all answers?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                editor.putString("radioStored", "no");
                                editor.commit();

                                // The confirmed reset clears the on-screen answers first and then
                                // deletes the stored answers for this task_id. It also sets
                                // "radioStored" back to "no" so that the saved radio state does
                                // not refill the form.
                                clearAllAnswers(true, true);

                                storeTaskAnswerModel.deleteByTaskId(task_id);


                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });

        ImageButton arrow = (ImageButton) findViewById(R.id.arrow);
        arrow.setVisibility(View.VISIBLE);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        try {
            scrollView.smoothScrollTo(0, 0);
        } catch (Exception e) {
        }



            // The dynamic task layout is built only after the preferences, extras and models above
            // are loaded, because it depends on task_id, locType and the stored answers.
            DisplayInLayout();

        NotificationDialog();

        Button syncButton=(Button)findViewById(R.id.footer_sync_items);
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                // Without a connection the user sees a notice. The speed check still runs
                // afterwards, so a missing connection can show both dialogs.
                if(!Singleton.checkConnection(mContext)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                // A slow connection shows only a notice. The downloads start only when the
                // connection is fast.
                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {

                    // A non-null progressDialog means a download round is already running, so
                    // repeated taps on sync do not start the Singleton fetches again. The dialog's
                    // Ok button clears the field, which allows the next tap to start a new round.
                    if (progressDialog == null) {

                        progressDialog = new ProgressDialog(TaskActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The neutral button is added with a null listener and is then fetched
                        // only after show(), because getButton returns a button only once the
                        // dialog is shown. The View listener set on it below replaces the default
                        // dismiss behaviour so that progressDialog can also be reset to null.
                        progressDialog.setButton(
                                DialogInterface.BUTTON_NEUTRAL,
                                "Ok",
                                (DialogInterface.OnClickListener) null);

                        progressDialog.show();

                        Button b = progressDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // These calls only start the downloads. The dialog stays up until the user
                        // presses Ok, whether or not the downloads have finished.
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
                        b.setOnClickListener(new View.OnClickListener() {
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

        // Brand facings for this task are loaded last, after the layout is built. Code run during
        // DisplayInLayout therefore still sees the empty list set in the field initialiser.
        brandFacingArrayList = new BrandFacingsDBModel(this).getBrandFacingByTaskId(task_id);


    }

    /**
     * Registers a drawer listener that keeps the sliding drawer above the content, then fills the
     * menu grid with the icon set for the current client.
     */
    private void addDrawerListenerAndItems() {

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // Bringing the drawer view to the front on every slide step and on open keeps it
                // drawn above the content views. requestLayout applies the new child order.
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

        GridView gridView = (GridView) findViewById(R.id.gridview);

        // The two icon arrays differ only by record_transpo_sale at index 8, so every later
        // position shifts by one. Each array is paired with its own click handler so that a grid
        // position maps to the matching menu action. Position 8 is record sale in the first array
        // and notifications in the second. Adding or reordering icons here requires matching
        // changes in MenuClickOperation.
        boolean clientSelect=CommonFunctions.isSelectedClientForRecordSale(client_id);

        if(clientSelect) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        }
        else{
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }
}
