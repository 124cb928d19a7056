/*
 * Hosts a screen for adding and editing schedule entries on a two-tab pager (ADD at index 0, EDIT
 * at index 1), together with a toolbar, a right-side drawer grid menu, a bottom navigation bar and
 * an online/offline indicator. onCreate loads preference values first and then builds the views,
 * because client_id decides which drawer grid is shown. Every way of leaving the screen (drawer
 * grid, bottom bar, back arrow, device back) first calls isRowsExist; if the ADD tab's fragment
 * holds schedules, showAlert asks to discard them, and on "Yes" setRoute replays the same
 * navigation from a request tag. updateDialog edits one schedule in a dialog and writes the result
 * back to the ADD-tab fragment by list position. A connectivity receiver is registered while the
 * views are built, switches the toggle icons, and is unregistered in onDestroy.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.CreateCalendarViewPagerAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.fragments.AddCalendarFragment;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("ALL")
public class AddScheduleActivity extends AppCompatActivity implements
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    private Toolbar toolbar;
    private DrawerLayout drawer;
    /**
     * Drawable ids shown in the drawer grid, in display order; a tapped cell's position is the
     * index handed to menuClickOperation.
     */
    private Integer[] gridArray;
    private ImageView toggleOffline, toggleOnline;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String keyValue;
    /**
     * Both read from the Constants.appName preferences, defaulting to 0; client_id picks which
     * grid icon list and click handler the drawer uses.
     */
    private int user_id, client_id;
    /**
     * editor belongs to the "PREFS_NAME" preferences and preferencesEditor to "PRE_NAME"; they are
     * separate stores.
     */
    private SharedPreferences.Editor editor, preferencesEditor;
    private SharedPreferences settings, sharedPreferences;
    private TaskSyncSubmissionTable taskSyncSubmissionTable;
    private OrdersModel ordersModel;
    private AddLocationSyncModel addLocationSyncModel;
    private ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    private CalanderSyncModel calanderSyncModel;
    private ArrayList<Integer> nids = new ArrayList<Integer>();
    private NetworkStateReceiver networkStateReceiver;
    private MenuClickOperation menuClickOperation;
    private NotificationDialog notificationDialog;
    /**
     * One field shared by the start-time and end-time pickers; each tap replaces it with a new
     * dialog.
     */
    TimePickerDialog timePickerDialog;
    /**
     * Written under the key "yes" in the "PRE_NAME" preferences each time getSharedPrefs runs.
     */
    private String yes = "No";
    /**
     * Spinning icon in the toolbar, visible only while a sync is in progress.
     */
    private ImageView syncRotateImage;
    private String SaleV, saleVNew;
    private String adminLocations;
    private String value;
    /**
     * Pager adapter that also looks up the live fragment for a page index; updateDialog and
     * isRowsExist reach the ADD tab's fragment through it.
     */
    CreateCalendarViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule);
        AppController.getInstance().setApplicationActivity(this);
        // Must run before initViews, because addDrawerListenerAndItems reads client_id to choose
        // the grid.
        getSharedPrefs();
        initViews();
    }

    /**
     * Reads from three preference stores and writes one value; the last store supplies the user
     * and client ids and the "saleLog" text.
     */
    private void getSharedPrefs() {
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        keyValue = settings.getString("key", "not defined");

        sharedPreferences = getSharedPreferences("PRE_NAME", 0);
        preferencesEditor = sharedPreferences.edit();
        preferencesEditor.putString("yes", yes);
        // commit() writes synchronously, so the "yes" value is stored before the views are built.
        preferencesEditor.commit();

        // Restore preferences
        SharedPreferences settings = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = settings.getInt("id", 0);
        client_id = settings.getInt("client_id", 0);
        saleVNew = settings.getString("saleLog", "");
    }

    /**
     * Builds the helpers first, because setToolbar and the drawer handlers use menuClickOperation,
     * and the receiver listener needs toggleOffline and toggleOnline, which setToolbar assigns.
     */
    private void initViews() {
        menuClickOperation = new MenuClickOperation(this);
        notificationDialog = new NotificationDialog(this);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The registration is paired with unregisterReceiver in onDestroy; networkAvailable and
        // networkUnavailable are the callbacks.
        this.registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        setToolbar();
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        setTabLayout();
        notificationDialog.NotificationDialog();
    }

    /**
     * Sets up the action bar, the drawer toggle, the sync and network indicators, the offline-data
     * dot and the back arrow; the network icons are set here from the current state before any
     * receiver callback arrives.
     */
    private void setToolbar() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();

        // With the built-in hamburger indicator off, the drawer is opened only through the
        // menuRight button handled in onClick.
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);
        ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);
        menuRight.setOnClickListener(this);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        // Stores the toggle state from the current network before networkToggleOperations reads it
        // to show one of the two icons.
        NetworkHandler.setToggleStateByNetwork(this);
        networkToggleOperations();
        ((ImageView) findViewById(R.id.close)).setOnClickListener(this);
        showNotificationCountOnMenu();
        contentDownloadingAlert();

        TextView actionbar_title = (TextView) findViewById(R.id.black_actionbar_textview);
        Typeface face_semibold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        actionbar_title.setTypeface(face_semibold);
        ((ImageView) findViewById(R.id.location_image)).setVisibility(View.GONE);
        ImageView ivBack = (ImageView) findViewById(R.id.calendar_back_arrow);
        ivBack.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
    }

    private void addDrawerListenerAndItems() {

        // During a slide and when fully open, the drawer view is moved to the top of the child
        // order and laid out again so it draws over the other children.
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

        // This part is for right side navigation
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        GridView grid = (GridView) findViewById(R.id.gridview);

        // Record-sale clients get 14 icons with record_transpo_sale at index 8, others get 13
        // without it, so every index from 8 onward is shifted by one between the lists; for
        // example notifications is position 9 here but 8 below, which is why each list has its own
        // click method.
        if (CommonFunctions.isSelectedClientForRecordSale(client_id)) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            grid.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            //Control grid item click event
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // With unsaved schedules the tap is held back: the tag and position go to
                    // showAlert, and setRoute calls this same method with the position if the user
                    // agrees to discard.
                    if (isRowsExist()) {
                        showAlert("GRID_FOR_PERTICULAR_USERS", position);
                    } else {
                        menuClickOperation.clickItemForPerticularUsers(position);
                    }
                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            grid.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            //Control grid item click event
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Same deferral as above, tagged for the 13-icon list so setRoute calls
                    // clickItemForAllUsers.
                    if (isRowsExist()) {
                        showAlert("GRID_FOR_ALL_USERS", position);
                    } else {
                        menuClickOperation.clickItemForAllUsers(position);
                    }
                }
            });
        }
    }

    /**
     * Wires the bottom bar; the calendar item (linear2) is darkened and given the selected icon
     * colour to mark the current section, and each item's click goes through onClick.
     */
    private void setBottomNavigationLayout() {
        ((LinearLayout) findViewById(R.id.linear1)).setOnClickListener(this);
        LinearLayout linearLayoutCalendar = (LinearLayout) findViewById(R.id.linear2);
        int color = getResources().getColor(R.color.primary_darker);
        linearLayoutCalendar.setBackgroundColor(color);
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_CALENDAR", "");
        linearLayoutCalendar.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear3)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear4)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear5)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear6)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.bottom_form_layout)).setOnClickListener(this);

        Typeface face_semibold2 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView notificationName = (TextView) findViewById(R.id.bottom_notification_name);
        TextView salesName = (TextView) findViewById(R.id.bottom_sales_name);
        TextView contentName = (TextView) findViewById(R.id.bottom_content_name);
        TextView taskName = (TextView) findViewById(R.id.bottom_task_name);
        TextView calendarName = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView locationName = (TextView) findViewById(R.id.bottom_location_name);
        notificationName.setTypeface(face_semibold2);
        salesName.setTypeface(face_semibold2);
        contentName.setTypeface(face_semibold2);
        taskName.setTypeface(face_semibold2);
        calendarName.setTypeface(face_semibold2);
        locationName.setTypeface(face_semibold2);
    }

    /**
     * Creates the sync models and calls their row-count methods, then shows the red dot on the
     * menu button only if CommonFunctions reports offline data; the dot is never hidden here, so
     * it depends on the layout's initial visibility.
     */
    private void showNotificationCountOnMenu() {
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
        boolean offlineDataExist = CommonFunctions.isOfflineDataExist(this);
        if (offlineDataExist) {
            ImageView imageView = (ImageView) findViewById(R.id.menu_notification_count);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the ADD tab at index 0 and the EDIT tab at index 1; the index is what isRowsExist,
     * updateDialog and the delete handler compare with 0 to find the ADD fragment.
     */
    private void setTabLayout() {
        // Adding Tabs
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout.Tab monthlyCalendar = tabLayout.newTab();
        TabLayout.Tab weeklyCalendar = tabLayout.newTab();
        monthlyCalendar.setText("ADD");
        weeklyCalendar.setText("EDIT");
        tabLayout.addTab(monthlyCalendar, 0);
        tabLayout.addTab(weeklyCalendar, 1);

        //Creating our pager adapter
        adapter = new CreateCalendarViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        //Adding adapter to pager
        viewPager.setAdapter(adapter);
        //Adding onTabSelectedListener to swipe views
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Looks up both toggle icons and lets NetworkHandler decide which one to show; these fields
     * are used later by the network callbacks.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler handler = new NetworkHandler();
        handler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * Checks once, while the screen is built, whether a sync is running, and either starts the
     * spinning icon or hides it and stops any animation on it.
     */
    private void contentDownloadingAlert() {
        boolean syncInProgress = CommonFunctions.isSyncInProgress();
        if (syncInProgress) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }

    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        // Repeats without end until clearAnimation is called on the view.
        rotate.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotate);

    }

    /**
     * Opens a dialog that edits one schedule: it shows the row's date, start and end time and
     * frequency, lets pickers change them, and on Update copies the values into
     * todayWeekDataObject and hands it to the ADD fragment's updateRow at the same position;
     * Delete calls removeRow(position). Both act only when the pager is on page 0, and every
     * button dismisses the dialog.
     */
    public void updateDialog(final Today_Week_DataObject todayWeekDataObject, final int position) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        final Dialog productDialog = new Dialog(this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_update_schedule_dialog);
        final TextView closeText = (TextView) productDialog.findViewById(R.id.tv_id_close);
        closeText.setTypeface(typeface);
        Button updateButton = (Button) productDialog.findViewById(R.id.btn_id_update_schedule);
        Button deleteButton = (Button) productDialog.findViewById(R.id.btn_id_delete_schedule);
        final TextView scheduleDateTextView = (TextView) productDialog.findViewById(R.id.tv_id_schedule_date);
        final TextView schduleStartTimeTextView = (TextView) productDialog.findViewById(R.id.tv_id_start_time);
        final TextView schduleEndTimeTextView = (TextView) productDialog.findViewById(R.id.tv_id_end_time);
        final Spinner spinner = (Spinner) productDialog.findViewById(R.id.sp_frequency);
        String time = todayWeekDataObject.getSchedule_time();
        String end_time = todayWeekDataObject.getEnd_time();
        String shedule_date = todayWeekDataObject.getSchedule_date();
        // One-element arrays let the anonymous listeners below change values captured from this
        // method, since Java allows only effectively final locals in inner classes.
        final String[] frequncyValue = {""};

        schduleStartTimeTextView.setText(time);
        schduleEndTimeTextView.setText(end_time);
        scheduleDateTextView.setText(shedule_date);
        Date startTime = new Date();
        Date endTime = new Date();
        //get time Hr and minute
        final Calendar mcurrentTime = Calendar.getInstance();
        // Times are parsed as 24-hour "HH:mm" and the date as day-first "dd/MM/yyyy"; if a parse
        // fails, the later ones are skipped and the values keep their defaults of the current time
        // and date.
        try {
            startTime = new SimpleDateFormat("HH:mm").parse(time);
            endTime = new SimpleDateFormat("HH:mm").parse(end_time);
            mcurrentTime.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(shedule_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // -1 marks that no frequency has been picked through the spinner; the Update handler only
        // overwrites the object's frequency id when this changed.
        final int[] frequencyId = {-1};
        // Date.getHours and getMinutes give the parsed clock fields, e.g. "09:30" gives 9 and 30,
        // which seed the time pickers.
        final int[] mHourStart = {startTime.getHours()};
        final int[] mMinuteStart = {startTime.getMinutes()};
        final int[] mHourEnd = {endTime.getHours()};
        final int[] mMinuteEnd = {endTime.getMinutes()};

        schduleStartTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerDialog = new TimePickerDialog(AddScheduleActivity.this, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        mHourStart[0] = selectedHour;
                        mMinuteStart[0] = selectedMinute;
                        // Zero-padded so the text stays in HH:mm form; hour 9 and minute 5 become
                        // "09:05".
                        schduleStartTimeTextView.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    }
                }, mHourStart[0], mMinuteStart[0], true);//24 hour time
                timePickerDialog.show();
            }
        });
        schduleEndTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerDialog = new TimePickerDialog(AddScheduleActivity.this, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        schduleEndTimeTextView.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    }
                }, mHourEnd[0], mMinuteEnd[0], true);//24 hour time
                timePickerDialog.show();
            }
        });
        // Taken once from the parsed schedule date, so the date picker always opens on this
        // initial date.
        final int Year = mcurrentTime.get(Calendar.YEAR);
        final int Month = mcurrentTime.get(Calendar.MONTH);
        final int Date = mcurrentTime.get(Calendar.DAY_OF_MONTH);
        scheduleDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddScheduleActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1; day 7 with month index 2 is
                        // written as "07/03/" followed by the year, matching the dd/MM/yyyy
                        // pattern parsed above.
                        scheduleDateTextView.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (monthOfYear + 1)) + "/" + year);
                    }
                }, Year, Month, Date);
                datePickerDialog.show();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 is the ADD tab; only its fragment is cast and updated, so on the EDIT tab
                // the values are written into the object but no fragment is told.
                int currentViewPagerPage = viewPager.getCurrentItem();
                Fragment registeredFragment = adapter.getRegisteredFragment(currentViewPagerPage);
                // An empty frequency name means the spinner listener never ran, so the object's
                // existing frequency type is kept.
                if (!frequncyValue[0].isEmpty()) {
                    todayWeekDataObject.setFrequencyType(frequncyValue[0]);
                }
                if (frequencyId[0] != -1) {
                    todayWeekDataObject.setFrequencyId(frequencyId[0]);
                }
                // Whatever the three text views show is copied back as strings in the same formats
                // the dialog parsed them from.
                todayWeekDataObject.setSchedule_date(scheduleDateTextView.getText().toString());
                todayWeekDataObject.setSchedule_time(schduleStartTimeTextView.getText().toString());
                todayWeekDataObject.setEnd_time(schduleEndTimeTextView.getText().toString());
                if (currentViewPagerPage == 0) {
                    AddCalendarFragment addCalendarFragment = (AddCalendarFragment) registeredFragment;
                    addCalendarFragment.updateRow(todayWeekDataObject, position);
                }
                productDialog.dismiss();
            }
        });
        // Removes the row at position from the ADD fragment's list, again only when the pager is
        // on page 0.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentViewPagerPage = viewPager.getCurrentItem();
                Fragment registeredFragment = adapter.getRegisteredFragment(currentViewPagerPage);
                if (currentViewPagerPage == 0) {
                    AddCalendarFragment addCalendarFragment = (AddCalendarFragment) registeredFragment;
                    addCalendarFragment.removeRow(position);

                }
                productDialog.dismiss();

            }
        });
        closeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        // The frequency id is used as an index into Constants.FREQUENCY_VALUE, both for the
        // initial selection and when a choice is stored.
        spinner.setAdapter(new ArrayAdapter<String>(AddScheduleActivity.this, R.layout.frequency_type_spinner_item, Constants.FREQUENCY_VALUE));
        spinner.setSelection(todayWeekDataObject.getFrequencyId());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                    AdapterView<?> parent, View view, int position, long id) {
                // The chosen label and its index are kept together so Update can set both the
                // frequency type and id.
                String e = Constants.FREQUENCY_VALUE[position];
                frequncyValue[0] = e;
                frequencyId[0] = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The dialog is sized from the device metrics: 90% of the width and 85% of the height,
        // e.g. 1080 px wide gives 972 px.
        WindowManager.LayoutParams layoutParams = productDialog.getWindow().getAttributes();
        layoutParams.width = (int) (CommonFunctions.getDeviceMetrics(this).widthPixels * .90);
        WindowManager.LayoutParams layoutParams1 = productDialog.getWindow().getAttributes();
        layoutParams1.height = (int) (CommonFunctions.getDeviceMetrics(this).heightPixels * .85);
        productDialog.show();
    }

    /**
     * Asks whether to discard the schedules on the ADD tab; "Yes" calls setRoute with the same tag
     * and position so the held-back action runs, and "No" only closes the dialog, leaving the user
     * on this screen.
     */
    public void showAlert(final String requestFrom, final int positionIfRequire) {

        final AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setMessage("Do you wish to discard the current items?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setRoute(requestFrom, positionIfRequire);
                    }
                });
        build.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = build.create();
        alert.show();
        // The buttons are recoloured after show(), when the dialog has created them.
        Button btnpositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        btnpositive.setTextColor(getResources().getColor(R.color.dialog_button_color));
        Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Returns true only when the pager shows the ADD tab and that fragment's schedulesList is
     * non-null and non-empty; on the EDIT tab it is always false, so navigation there never asks
     * for confirmation.
     */
    private boolean isRowsExist() {

        int currentViewPagerPage = viewPager.getCurrentItem();
        Fragment registeredFragment = adapter.getRegisteredFragment(currentViewPagerPage);
        if (currentViewPagerPage == 0) {
            AddCalendarFragment addCalendarFragment = (AddCalendarFragment) registeredFragment;
            ArrayList<Today_Week_DataObject> schedulesList1 = addCalendarFragment.schedulesList;
            if (schedulesList1 != null && schedulesList1.size() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }


    /**
     * Dispatches bottom-bar, drawer and back-arrow clicks; each navigation item first checks
     * isRowsExist and, if true, passes a tag to showAlert that setRoute later matches.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id)

        {
            case R.id.menuRight:
                // The drawer opens from the right edge; the same button opens or closes it
                // depending on its current state.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.linear1:
                if (isRowsExist()) {
                    showAlert("NAVIGATION", -1);
                } else {
                    menuClickOperation.bottomLocationNavigation();
                }
                break;
            case R.id.linear2:
                if (isRowsExist()) {
                    showAlert("CALENDAR", -1);
                } else {
                    menuClickOperation.calendarButton();
                }
                break;
            case R.id.linear3:
                if (isRowsExist()) {
                    showAlert("TASKS", -1);
                } else {
                    menuClickOperation.tasksButton();
                }
                break;
            case R.id.linear4:
                if (isRowsExist()) {
                    showAlert("CONTENT", -1);
                } else {
                    menuClickOperation.contentLibraryButton();
                }
                break;
            case R.id.linear5:
                if (isRowsExist()) {
                    showAlert("PRODUCT", -1);
                } else {
                    menuClickOperation.productButton();
                }
                break;
            case R.id.bottom_form_layout:
                if (isRowsExist()) {
                    showAlert("FORMS", -1);
                } else {
                    menuClickOperation.formsButton();
                }
                break;
            case R.id.linear6:
                if (isRowsExist()) {
                    showAlert("NOTIFICATION", -1);
                } else {
                    menuClickOperation.notificationsButton();
                }
                break;
            case R.id.close:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.calendar_back_arrow:
                // Routes the toolbar back arrow through onBackPressed so it gets the same discard
                // check as the device back button.
                onBackPressed();
                break;
            default:
                break;
        }

    }

    /**
     * Stores the network-based toggle state and only changes the icons when the toggle setting
     * follows the network. The static Singleton.firstConnect flag shows the "online" alert once
     * per transition, and networkUnavailable resets it.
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

    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: the "offline" alert is shown only if the last recorded state
        // was connected, and the flag is cleared so the next connect alerts again.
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
     * Detaches the listener and unregisters the receiver added in initViews, so no callbacks reach
     * this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    //add system back button click event
    @Override
    public void onBackPressed() {
        if (isRowsExist()) {
            showAlert("DEVICE_BACK", -1);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Replays the navigation named by a tag from showAlert, calling the same menuClickOperation
     * method as the direct path in onClick or the grid handler; the strings must match the ones
     * passed to showAlert, and an unknown tag does nothing.
     */
    private void setRoute(String requestFrom, int requestPosition) {
        switch (requestFrom) {
            case "DEVICE_BACK":
                // Starts the calendar screen explicitly and finishes this one, so confirming a
                // discard on back always lands there.
                final Intent intent = new Intent(this, Calender.class);
                startActivity(intent);
                finish();
                break;
            case "NAVIGATION":
                menuClickOperation.bottomLocationNavigation();
                break;
            case "CALENDAR":
                menuClickOperation.calendarButton();
                break;
            case "TASKS":
                menuClickOperation.tasksButton();
                break;
            case "CONTENT":
                menuClickOperation.contentLibraryButton();
                break;
            case "PRODUCT":
                menuClickOperation.productButton();
                break;
            case "FORMS":
                menuClickOperation.formsButton();
                break;
            case "NOTIFICATION":
                menuClickOperation.notificationsButton();
                break;
            case "GRID_FOR_ALL_USERS":
                menuClickOperation.clickItemForAllUsers(requestPosition);
                break;
            case "GRID_FOR_PERTICULAR_USERS":
                menuClickOperation.clickItemForPerticularUsers(requestPosition);
                break;

            default:
                break;
        }
    }

    /**
     * Shows an informational "offline mode" alert whose only button closes it.
     */
    public void showNetworkAlertDialog() {
        final AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setMessage("You are in offline mode.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = build.create();
        alert.show();
        Button btnpositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        btnpositive.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

}
