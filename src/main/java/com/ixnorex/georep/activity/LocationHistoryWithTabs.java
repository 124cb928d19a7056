/*
 * Builds a location history screen. On creation it reads the location id and the caller marker
 * from the intent extras and loads user and location values from several preference files. It then
 * wires up the toolbar, a right-side drawer grid menu, the bottom navigation bar and a three-tab
 * pager. Menu and bottom-bar taps either act at once through MenuClickOperation or first ask in
 * showAlert, whose Yes button replays the same request key through setRoute. A
 * NetworkStateReceiver reports connectivity changes, which swap the online and offline toggle
 * icons, and it is unregistered again in onDestroy.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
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
import androidx.viewpager.widget.ViewPager;

import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.locationhistory.LocationHistoryPagerAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class LocationHistoryWithTabs extends AppCompatActivity implements
		View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor getEditor;

	private TabLayout tabLayout;
	private Integer[] gridArray;
	private ViewPager viewPager;
	private LocationHistoryPagerAdapter adapter;
	private DrawerLayout drawer;
	private Toolbar toolbar;
	private MenuClickOperation menuClickOperation;
	private String value;
	private String SaleV;
	private String val;
	/**
	 * Written into PRE_NAME under the key "yes" on every creation, so that entry holds "No" while
	 * this screen is open.
	 */
	private String yes = "No";

	private NetworkStateReceiver networkStateReceiver;
	private ImageView toggleOffline;
	private ImageView toggleOnline;
	/**
	 * Stays empty unless the MAP_ACTIVITY extra is present; onBackPressed branches on it.
	 */
	String fromActivity = "";
	private NotificationDialog notificationDialog;
	private int user_id;
	/**
	 * Defaults to 0 when not stored; addDrawerListenerAndItems uses it to pick which grid menu to
	 * build.
	 */
	private int client_id;
	private String saleVNew;
	private String location_name_sharedprference;
	/**
	 * Sentinel -1 remains when the activity is started without a LOCATION_ID extra.
	 */
	private int locationId = -1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_history_with_tabs);
		AppController.getInstance().setApplicationActivity(this);
		// The intent and preference reads must come before initViews, because setToolbar shows the
		// stored location name and addDrawerListenerAndItems reads client_id.
		getIntentData();
		getSharedPrefs();
		initViews();
	}

	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// For example, an extra LOCATION_ID of 42 makes getLocationId return 42; with no extra
			// it returns -1.
			locationId = bundle.getInt("LOCATION_ID", -1);
			// Any non-empty value, not one particular string, switches back navigation to the
			// default behaviour.
			fromActivity = bundle.getString("MAP_ACTIVITY", "");
		}
	}

	private void getSharedPrefs() {
		settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
		editor = settings.edit();
		val = settings.getString("key", "not defined");
		sharedPreferences = getSharedPreferences("PRE_NAME", MODE_PRIVATE);
		getEditor = sharedPreferences.edit();
		// commit writes synchronously, so the value is stored before the views are built.
		getEditor.putString("yes", yes);
		getEditor.commit();
		SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
		// Both ids fall back to 0 when the app preferences have no entry.
		user_id = prefs.getInt("id", 0);
		client_id = prefs.getInt("client_id", 0);
		saleVNew = prefs.getString("saleLog", "");
		// Mode 0 is MODE_PRIVATE; the location name falls back to an empty string when the key is
		// absent.
		SharedPreferences locationDetails = getSharedPreferences(Constants.check_out, 0);
		location_name_sharedprference = locationDetails.getString("location_name", "");
	}

	private void initViews() {
		menuClickOperation = new MenuClickOperation(this);
		notificationDialog = new NotificationDialog(this);
		networkStateReceiver = new NetworkStateReceiver();
		// The listener is added before registering, so any broadcast delivered after registration
		// reaches networkAvailable or networkUnavailable; onDestroy reverses both steps.
		networkStateReceiver.addListener(this);
		this.registerReceiver(networkStateReceiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// setToolbar must run first because it assigns drawer, which addDrawerListenerAndItems
		// uses.
		setToolbar();
		addDrawerListenerAndItems();
		setBottomNavigationLayout();
		setTabLayout();
		notificationDialog.NotificationDialog();
	}

	private void setToolbar() {
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
				toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		toggle.syncState();
		// With the indicator disabled the toolbar shows no drawer icon; the drawer opens instead
		// through the menuRight button in onClick.
		toggle.setDrawerIndicatorEnabled(false);
		drawer.addDrawerListener(toggle);  // Drawer Object Assigned to the Drawer Listener
		ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);
		menuRight.setOnClickListener(this);    //Menu Button Click Listener
		View logoname = findViewById(R.id.tool_bar_heading);
		logoname.setVisibility(View.GONE);
		// The toggle state is set before networkToggleOperations assigns toggleOffline and
		// toggleOnline, which the network callbacks later show or hide.
		NetworkHandler.setToggleStateByNetwork(this);
		networkToggleOperations();
		ImageView navMenuCloseIcon = (ImageView) findViewById(R.id.close);
		navMenuCloseIcon.setOnClickListener(this);
		showNotificationCountOnMenu();

		TextView actionbar_text = (TextView) findViewById(R.id.black_actionbar_textview);
		// Both header texts use this semibold face; the blue text shows the stored location name,
		// or nothing if none was saved.
		Typeface face_OpenSans_Regular = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
		actionbar_text.setText("History");
		actionbar_text.setTypeface(face_OpenSans_Regular);
		TextView actionbar_text1 = (TextView) findViewById(R.id.actionbar_text_in_blue);
		actionbar_text1.setText(String.valueOf(location_name_sharedprference));
		actionbar_text1.setTypeface(face_OpenSans_Regular);
		ImageView locationBackArrow = (ImageView)findViewById(R.id.location_back_arrow);
		locationBackArrow.setOnClickListener(this);
		locationBackArrow.setVisibility(View.VISIBLE);
	}

	private void addDrawerListenerAndItems() {
		drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Bringing the drawer to the front and relaying out keeps it drawn above the
				// content while it slides and once it is open.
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
		// The two grids differ by one icon: record_transpo_sale sits at position 8 in the 14-item
		// array, so later items shift. Notifications is position 9 there but 8 in the 13-item
		// array, and each click passes the raw position on.
		boolean clientAllowed = CommonFunctions.isSelectedClientForRecordSale(client_id);
		if (clientAllowed) {
			gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations,
					R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
					R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,
					R.drawable.record_transpo_sale, R.drawable.notifications,
					R.drawable.weblink, R.drawable.support,
					R.drawable.sync, R.drawable.logout};
			gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// The position goes through unchanged; if isRowsExist is true, the action
					// waits for confirmation under the GRID_FOR_PERTICULAR_USERS key.
					if (isRowsExist()) {
						showAlert("GRID_FOR_PERTICULAR_USERS", position);
					} else {
						menuClickOperation.clickItemForPerticularUsers(position);
					}
				}
			});
		} else {
			gridArray = new Integer[]{R.drawable.dashboard,
					R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
					R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,
					R.drawable.notifications, R.drawable.weblink, R.drawable.support,
					R.drawable.sync, R.drawable.logout};
			gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// Same gating as the other grid, with the GRID_FOR_ALL_USERS key so setRoute
					// can replay the tap.
					if (isRowsExist()) {
						showAlert("GRID_FOR_ALL_USERS", position);
					} else {
						menuClickOperation.clickItemForAllUsers(position);
					}
				}
			});
		}
	}

	private void setBottomNavigationLayout() {
		//Navigation
		LinearLayout navigation = (LinearLayout) this.findViewById(R.id.linear1);
		navigation.setOnClickListener(this);
		// The darker background and the selected-icon call mark the location entry as the current
		// bottom-bar item.
		navigation.setBackgroundColor(getResources().getColor(R.color.primary_darker));
		CommonFunctions.setBottomBarIconSelectedColor(LocationHistoryWithTabs.this, "BOTTOM_OPTION_LOCATION", "");

		//Calendar
		LinearLayout calenderButton = (LinearLayout) this
				.findViewById(R.id.linear2);
		calenderButton.setOnClickListener(this);
		//Tasks
		LinearLayout tasksButton = (LinearLayout) this
				.findViewById(R.id.linear3);
		tasksButton.setOnClickListener(this);
		//Content
		LinearLayout contentButton = (LinearLayout) this
				.findViewById(R.id.linear4);
		contentButton.setOnClickListener(this);
		//Product
		LinearLayout productButton = (LinearLayout) this
				.findViewById(R.id.linear5);
		productButton.setOnClickListener(this);
		//Notification
		LinearLayout notificationButton = (LinearLayout) this
				.findViewById(R.id.linear6);
		notificationButton.setOnClickListener(this);
		//Form
		LinearLayout formsButton = (LinearLayout) this
				.findViewById(R.id.bottom_form_layout);
		formsButton.setOnClickListener(this);
		//Font Face
		Typeface face_OpenSans_Light = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
		TextView notificationName = (TextView) findViewById(R.id.bottom_notification_name);
		TextView salesName = (TextView) findViewById(R.id.bottom_sales_name);
		TextView contentName = (TextView) findViewById(R.id.bottom_content_name);
		TextView taskName = (TextView) findViewById(R.id.bottom_task_name);
		TextView calendarName = (TextView) findViewById(R.id.bottom_calendar_name);
		TextView locationName = (TextView) findViewById(R.id.bottom_location_name);
		notificationName.setTypeface(face_OpenSans_Light);
		salesName.setTypeface(face_OpenSans_Light);
		contentName.setTypeface(face_OpenSans_Light);
		taskName.setTypeface(face_OpenSans_Light);
		calendarName.setTypeface(face_OpenSans_Light);
		locationName.setTypeface(face_OpenSans_Light);

	}

	private void showNotificationCountOnMenu() {
		// The badge is made visible only when offline data exists; otherwise it keeps its layout
		// visibility.
		if (CommonFunctions.isOfflineDataExist(LocationHistoryWithTabs.this)) {
			ImageView menuNoificaionCount = (ImageView) findViewById(R.id.menu_notification_count);
			menuNoificaionCount.setVisibility(View.VISIBLE);
		}
	}


	private void setTabLayout() {
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		TabLayout.Tab mapTab = tabLayout.newTab();
		TabLayout.Tab listTab = tabLayout.newTab();
		TabLayout.Tab gridTab = tabLayout.newTab();
		// getTabCount counts only added tabs, so the adapter below is built with 3 pages, one for
		// each added tab.
		tabLayout.newTab();
		mapTab.setText("History Tree");
		listTab.setText("Tasks");
		gridTab.setText("Forms");
		tabLayout.addTab(mapTab, 0);
		tabLayout.addTab(listTab, 1);
		tabLayout.addTab(gridTab, 2);
		adapter = new LocationHistoryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(adapter);
		// The two listeners keep tabs and pages in step both ways: a swipe selects the tab, and a
		// tab tap moves the pager.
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

	private void networkToggleOperations() {
		toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
		toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
		new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, this);
	}

	/**
	 * The dialog cannot be cancelled, so the user must choose. Yes hands the same key and position
	 * to setRoute, and No only dismisses. Button colours are applied after show(), once the
	 * dialog's buttons exist.
	 */
	public void showAlert(final String requestFrom, final int positionIfRequire) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you wish to discard the current items?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								setRoute(requestFrom, positionIfRequire);
							}
						});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
		Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
		Button negative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
		positive.setTextColor(getResources().getColor(R.color.dialog_button_color));
		negative.setTextColor(getResources().getColor(R.color.dialog_button_color));
	}

	private void setRoute(String requestFrom, int positionIfRequire) {
		// Keys must match the strings passed from onClick and the grid listeners; an unmatched key
		// does nothing.
		switch (requestFrom) {
			case "GRID_FOR_ALL_USERS":
				menuClickOperation.clickItemForAllUsers(positionIfRequire);
				break;
			case "GRID_FOR_PERTICULAR_USERS":
				menuClickOperation.clickItemForAllUsers(positionIfRequire);
				break;
			case "DEVICE_BACK":
				// Calender is started and this activity finished, so it leaves the back stack.
				startActivity(new Intent(this, Calender.class));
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
			case "NOTIFICATION":
				menuClickOperation.notificationsButton();
				break;
			case "FORMS":
				menuClickOperation.formsButton();
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.menuRight:
				// menuRight toggles the right-hand drawer, while the close icon below only closes
				// it.
				if (drawer.isDrawerOpen(Gravity.RIGHT)) {
					drawer.closeDrawer(Gravity.RIGHT);
				} else {
					drawer.openDrawer(Gravity.RIGHT);
				}
				break;
			case R.id.linear1:
				// Each bottom-bar entry follows the same pattern: confirm through showAlert when
				// isRowsExist is true, otherwise navigate at once.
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
			case R.id.linear6:
				if (isRowsExist()) {
					showAlert("NOTIFICATION", -1);
				} else {
					menuClickOperation.notificationsButton();
				}
				break;
			case R.id.bottom_form_layout:
				if (isRowsExist()) {
					showAlert("FORMS", -1);
				} else {
					menuClickOperation.formsButton();
				}
				break;
			case R.id.close:
				drawer.closeDrawer(Gravity.RIGHT);
				break;
			case R.id.location_back_arrow:
				// The back arrow reuses onBackPressed, so both follow the same fromActivity rule.
				onBackPressed();
				break;
		}
	}


	@Override
	public void networkAvailable() {
		NetworkHandler.setToggleStateByNetwork(getApplicationContext());
		// Icons change only when the toggle is driven by the network. Singleton.firstConnect is
		// shared, so the online alert shows once per change: when false, a connect shows it and
		// sets it true.
		if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
			if (!Singleton.firstConnect) {
				CommonFunctions.showAlertNetwork(true, LocationHistoryWithTabs.this);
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
			// Mirror of networkAvailable: when a disconnect finds the flag true, it resets it and
			// shows the offline alert once.
			if (Singleton.firstConnect) {
				Singleton.firstConnect = false;
				CommonFunctions.showAlertNetwork(false, LocationHistoryWithTabs.this);
			}
			toggleOffline.setVisibility(View.VISIBLE);
			toggleOnline.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the listener and receiver registration from initViews; the receiver has to be
		// unregistered before the activity goes away.
		networkStateReceiver.removeListener(this);
		this.unregisterReceiver(networkStateReceiver);
	}


	/**
	 * A single OK button only dismisses the dialog; it carries information and triggers no action.
	 */
	public void showNetworkAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("You are in offline mode.")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
		Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
		positive.setTextColor(getResources().getColor(R.color.dialog_button_color));
	}

    /*To let user go back to location information*/

	@Override
	public void onBackPressed() {
		// An empty fromActivity means no MAP_ACTIVITY extra was given, so back explicitly opens
		// LocationInformationActivity and finishes this screen.
		if (fromActivity.isEmpty()) {
			startActivity(new Intent(getApplicationContext(), LocationInformationActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Returns -1 when the activity was started without LOCATION_ID.
	 */
	public int getLocationId() {
		return locationId;
	}

	/**
	 * Gates every confirmation dialog in this class; returning false here makes all menu and
	 * bottom-bar taps act without asking.
	 */
	private boolean isRowsExist() {
		return false;
	}
}
