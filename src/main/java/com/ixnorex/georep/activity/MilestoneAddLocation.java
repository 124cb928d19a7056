/*
 * Collects a location record (store name, address, contacts, status, two optional camera photos)
 * beside a map that follows location updates. Address fields come either from reverse-geocoding a
 * coordinate the server returns for this user, or from a cached location picked in the
 * autocomplete. The "add" preferences file records that source ("1" or "2") for
 * submitFunctionality to read. Submission checks required fields in order, then either posts the
 * form in the Submit task when the network toggle is on, or stores it in the local sync table and
 * opens offline check-in. One shared progressDialog field is created lazily and cleared by the
 * flow that finishes.
 */
package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.AddLocationSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.GPSUtils;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.MilestoneAddLocatonDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as three listeners at once: DialogInterface clicks (the positive button opens location
 * settings), NetworkStateReceiver callbacks that swap the online/offline toggle icons, and View
 * clicks for the bottom navigation tabs. Most state lives in fields shared by onCreate's anonymous
 * listeners, the Submit task and the Volley callbacks.
 */
public class MilestoneAddLocation extends AppCompatActivity implements
		DialogInterface.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
		View.OnClickListener {

	/**
	 * Cart table model; in this class it is only cleared, as part of a successful logout.
	 */
	CartModel cart_model;
	/**
	 * use_current_geo_location starts the server-coordinate address lookup; accurate_result shows
	 * the accuracy of the latest location update.
	 */
	TextView use_current_geo_location, accurate_result;
	/**
	 * Geocoder in the device locale, used by the use-current-location handler to turn the server's
	 * lat/lan pair into address parts.
	 */
	Geocoder geocoder;
	private MenuClickOperation menuClickOperation;
	TextView black_action_bar_textview;
	/**
	 * Mutable copy of status that backs the spinner adapter, so arrayadapter.getPosition can map a
	 * cached status string back to an index.
	 */
	List<String> convertString;
	AddLocationDataObject add_location_obj;
	private LocationManager locManager; //--- LocationManager to manage location providers.
	ImageButton liquor_license_imageButton, vat_imageButton;

	AutoCompleteTextView actionbar_search_autocomplete;
	/**
	 * Form inputs. submitFunctionality copies each one into the matching *_string field, and
	 * searchedLocationsData writes cached values into them.
	 */
	EditText store_name_edittext, street_address_edittext, city_edittext,
			provice_edittext, country_edittext, postal_code_edittext,
			location_type_edittext, group_edittext, region_edittext,
			landline_number_edittext, fax_number_edittext,
			store_email_edittext, vat_number_edittext,
			liquor_license_number_edittext, owner_name_edittext,
			owner_cell_edittext, owner_email_edittext, manager_name_edittext,
			manager_cell_edittext, manager_email_edittext, comments_edittext;

	/**
	 * Content URIs inserted into MediaStore before each camera launch; the camera writes the
	 * full-size photo to them.
	 */
	Uri liqour_license_imageUri, vatimageUri;
	/**
	 * Set from the URIs above only when the camera returns RESULT_OK; a non-null value makes
	 * onActivityResult decode that photo.
	 */
	Uri selectedliqourLicenseimageUri, selectedvatimageUri;
	ImageView vat_image_tick_mark, liqour_license_image_tick_mark;
	Button submit, saveButton;

	Spinner spinner;
	/**
	 * Downsampled, rotated photos. Non-null means a new photo was taken on this screen, which
	 * makes submitFunctionality encode it and Submit send it in place of the cached image value.
	 */
	Bitmap vatImageBitMap = null, liqourLicenseImageBitMap = null;
	ArrayAdapter<String> arrayadapter;
	Address address;
	List<Address> addresses;
	/**
	 * Scratch results of reverse geocoding, copied into the address inputs. type is overwritten in
	 * onCreate from the check_out preferences.
	 */
	String city, state, country, postal_code, street, type = "";
	String result, condition, location_name;

	String saleVNew;
	Date currentDate, updateDate, updateTime, currentTime;

	/**
	 * Coordinates sent with a current-location record and stored with offline records. onCreate
	 * seeds them from GPSTracker, and they stay 0 when it has no position. The live listener
	 * writes curr_latitude and curr_longitude instead.
	 */
	double latitude = 0, longitude = 0;
	/**
	 * Latest position from locationListener; both stay 0 until the first update arrives.
	 */
	double curr_latitude, curr_longitude;
	List<Address> list_addresses = null;

	/**
	 * Snapshot of the form taken at the start of submitFunctionality. Submit's background thread
	 * and the local storage paths read these fields rather than the views. group_split_string is
	 * sent as it stands under group_split.
	 */
	String store_name_string = "", street_address_string = "",
			city_string = "", provice_string = "", country_string = "",
			postal_code_string = "", location_type_string = "",
			group_string = "", region_string = "",
			landline_number_string = "", fax_number_string = "",
			store_email_string = "", vat_number_string = "",
			liquor_license_number_string = "", owner_name_string = "",
			owner_cell_string = "", owner_email_string = "",
			manager_name_string = "", manager_cell_string = "",
			manager_email_string = "", comments_string = "",
			group_split_string = "";
	/**
	 * Spinner choices. Index 0 is a placeholder that validation rejects with "Status Required";
	 * the other three strings are sent word for word as the type parameter.
	 */
	String[] status = { "Select Status", "Not Interested", "Pending",
			"Completed New Location" };

	/**
	 * PREFS_NAME preferences: "key" is read into value and val, "key1" is written before going to
	 * the dashboard, and salesDash stores the dashboard string under "sale".
	 */
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	String value;
	String val;

	// --ALL MODEL--
	NotificationModel notificationmodel;
	CompulsoryTaskModel compulsoryTaskModel;
	TaskSyncSubmissionTable taskSyncSubmissionTable;
	OrdersModel ordersModel;
	CalanderSyncModel calanderSyncModel;
	AddLocationSyncModel addLocationSyncModel;
	AddLocationSearchModel addLocationSearchModel;
	OfflineLocationVisitedModel offlineLocationVisitedModel;
	/**
	 * Cached locations from AddLocationSearchModel, loaded once in onCreate. The autocomplete
	 * adapter shows them, and the item click indexes this list by position.
	 */
	ArrayList<AddLocationDataObject> add_location_array = new ArrayList<>();
	// --LOCATION INSTANCE--//
	GPSTracker gps;

	/**
	 * user_id and client_id come from the Constants.appName preferences (default 0). flag becomes
	 * 0 when a validation alert is shown and 1 once validation passes.
	 */
	int user_id, client_id, flag = 1;

	// ---STRING FOR SEARCH LOCATIONS---//
	String useCurrentGeoLocation = "", searchLocation = "";

	/**
	 * Id of the cached location chosen in the autocomplete. It stays 0 when none was chosen and is
	 * sent or stored with the record.
	 */
	public int add_location_id = 0;

	// ---STRING FOR SEARCH LOCATIONS Image---//
	String searchVatImage = "NA";
	/**
	 * Image values of the chosen cached location, and "NA" until one is chosen. Submit sends them
	 * in place of a photo the user did not retake, and offline records store them.
	 */
	String searchLiqourLicenseImage = "NA";

	// --STRING FOR IMAGE--//
	String vat_image_string = "", liquorlicence_image_string = "";
	/**
	 * Request codes that tell onActivityResult which capture returned: 2 for the VAT photo, 3 for
	 * the liquor licence photo.
	 */
	private static final int PICK_CAMERA_VAT_IMAGE = 2,
			PICK_CAMERA_LOCATION_LICENSE_IMAGE = 3;
	String locationAddress;

	/**
	 * Context alias used by the sync button's connectivity checks.
	 */
	Context mContext;

	/**
	 * Holds address component long names appended by geoLocatonServices; the index arithmetic
	 * there counts from the end of this list.
	 */
	ArrayList<String> addressArray = new ArrayList<>();

	/**
	 * Read in onCreate from the check_out preferences, except ring_reference_distance, which comes
	 * from the Constants.appName preferences.
	 */
	int location_id_sharedprefernce, ring_reference_distance, location_id;
	String check_in_time, check_out_time, ringfence;
	LinearLayout pause_and_Resume, location_informaltion_layout, update_geo_coordinates;

	ActionBar mActionBar;

	/**
	 * progressDialog is shared by address lookup, submit, sync, logout and the sales dashboard
	 * request. Each creates it only when null and dismisses and nulls it when done.
	 * progressDialog1 only waits for the first location update.
	 */
	ProgressDialog progressDialog, progressDialog1;

	// --CURRENT LOCATION TIME--//
	String currentDateString = "0000-00-00";
	/**
	 * Last product update date and time from ProductUpdateTimeModel: index 0 holds the date and
	 * index 1 the time.
	 */
	ArrayList<String> timeArray = new ArrayList<>();

	// --CLASS INSTANCE--//
	com.ixnorex.georep.model.ProductUpdateTimeModel productupdateModel;
	/**
	 * Receives every position from the GPS and network providers that setUpMap registers. Each
	 * update stores curr_latitude/curr_longitude, posts the position to the server when the toggle
	 * is on, recentres the map at zoom 15, closes the first-update wait dialog and shows the
	 * accuracy.
	 */
	public LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {

			// Getting Current Location
			curr_latitude = location.getLatitude();
			// These two are the only fields the listener stores; latitude and longitude stay
			// unchanged.
			curr_longitude = location.getLongitude();

			// Every update posts a request, so with the 0 ms / 0 m registration the call rate
			// follows the provider's update rate.
			if (NetworkHandler.isNetworkToggleOn(MilestoneAddLocation.this)) {
				getlatlong(location.getLatitude(), location.getLongitude());
			}

			LatLng latLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			// googleMap is set in onMapReady before setUpMap registers this listener, so an update
			// from that registration finds the map ready.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

			// Only the first update finds progressDialog1 set; nulling it makes later updates skip
			// this block.
			if (progressDialog1 != null && progressDialog1.isShowing()) {
				progressDialog1.dismiss();
				progressDialog1 = null;
			}
			// The concatenation happens before valueOf, so an accuracy of 12.5 shows as "Accurate
			// to 12.5m".
			accurate_result.setText("Accurate to "
					+ String.valueOf(location.getAccuracy() + "m"));
		}

	};
	Button ok_button;
	/**
	 * Assigned in every onMapReady callback (onCreate, onResume, onPause) and used by setUpMap and
	 * the location listener.
	 */
	private GoogleMap googleMap;
	double update_latitude, update_longitude;
	/**
	 * Provider states refreshed by setUpMap; both start false.
	 */
	private boolean gps_enabled = false;
	private boolean network_enabled = false;
	/**
	 * Defaults kept when ProductUpdateTimeModel returns no row.
	 */
	String update_dateString = "0000-00-00";
	private String updatetimeString = "00:00:00";
	private String currenttimeString = "00:00:00";

	// --CURRENCY ARRAY--//
	CurrencyModel currencyModel;
	/**
	 * Currency lookup result for client_id, refreshed each time an account-balance notification is
	 * shown.
	 */
	ArrayList<String> currencyArray = new ArrayList<>();
	/**
	 * Fallbacks used when the currency lookup is empty. currency_symbol is put in front of amounts
	 * in account-balance notifications.
	 */
	String currency_symbol = "R", tax_percentage = "0";

	// --LOOP--//
	int loop_id;
	// ---FOR MAINARRAY ALERT DIALOG NOTIFICATION---//
	ArrayList<NotificationDataObject> mainArray;
	/**
	 * The notification dialog currently on screen; each notificationDialog call replaces it.
	 */
	Dialog myDialog;
	LinearLayout accountbalance_layout, promotion_layout, general_layout;
	TextView customer_in_account_textview, comments_in_account_textview,
			last_delivery_date_textview, invioce_number_textview,
			ammount_out_standing_textview,
			customer_in_promo_textview, comments_in_promo_textview,
			group_textview, start_date_textview, end_date_textview,
			pos_required_textview, promotion_textview, working_time_textview,
			general_textview;
	/**
	 * Static handle to the neutral button of the last progress dialog that set it, used only to
	 * recolour that button.
	 */
	static Button dialogButton;

	// ---FOR CHECKINGNOTIFICATION---//
	ArrayList<NotificationDataObject> checkingNotificationArray;
	/**
	 * Index into nids of the next notification to show; notificationDialog increments it after
	 * building each dialog.
	 */
	int id = 0;
	/**
	 * Ids of general notifications, gathered by NotificationDialog in list order.
	 */
	ArrayList<Integer> nids = new ArrayList<>();
	/**
	 * List from getGenearalNotification; its size bounds the notification chain.
	 */
	ArrayList<NotificationDataObject> notificationDataObjectArrayList;

	/**
	 * Drawer grid icons. The order fixes which menu position each icon maps to.
	 */
	Integer[] gridArray;

	// Network Check
	private NetworkStateReceiver networkStateReceiver;
	/**
	 * Online/offline toggle icons bound in networkToggleOperations; the network callbacks swap
	 * their visibility.
	 */
	ImageView toggleOffline, toggleOnline;

	Button button;
	String SaleV;
	String adminLocations, adminContent_library, adminCalendar, adminTasks,
			adminForms, adminWeb_links, adminSales, adminNotifications;

	private Toolbar toolbar;
	DrawerLayout drawer;

	/**
	 * Map fragment. This activity forwards onResume, onPause, onLowMemory and onDestroy to it.
	 */
	SupportMapFragment mMapView;

	/**
	 * Builds the screen in order: preferences and models, the network receiver, a starting GPS
	 * position, the map (whose ready callback starts location updates and a wait dialog), the
	 * sales dashboard request when online, the location autocomplete, the drawer and bottom bar,
	 * form views and their listeners, then the notification chain and the sync button.
	 * menuClickOperation is created before the drawer and bottom bar that call it are wired.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.milestone_add_location_layout);

		// Registers this activity with the app-level AppController as the current one.
		AppController.getInstance().setApplicationActivity(this);
		geocoder = new Geocoder(this, Locale.getDefault());
		settings = getSharedPreferences("PREFS_NAME", 0);
		editor = settings.edit();
		// value and val read the same "key" entry and differ only in their defaults. val is
		// written back under "key1" when the location icon is tapped.
		value = settings.getString("key", "no value");
		val = settings.getString("key", "not defined");


		// --MODEL OBJECT--//
		notificationmodel = new NotificationModel(this);
		compulsoryTaskModel = new CompulsoryTaskModel(this);
		currencyModel = new CurrencyModel(this);

		mContext = this;

		//Network Check

		networkStateReceiver = new NetworkStateReceiver();
		// The receiver reports connectivity changes through networkAvailable and
		// networkUnavailable. onDestroy unregisters it, so the two calls must stay paired.
		networkStateReceiver.addListener(this);
		this.registerReceiver(networkStateReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		// Brings the stored toggle state in line with the current network before the online checks
		// below, such as the salesDash call.
		NetworkHandler.setToggleStateByNetwork(MilestoneAddLocation.this);

		cart_model = new CartModel(getApplicationContext());
		offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);

		productupdateModel = new ProductUpdateTimeModel(MilestoneAddLocation.this);
		// When the list is not empty the code reads indexes 0 and 1, so the model must return the
		// date and the time together.
		timeArray = productupdateModel.DateAndTimeFromModel();

		if (timeArray.size() > 0) {
			update_dateString = timeArray.get(0);
			updatetimeString = timeArray.get(1);
		}

		// Formats the current moment in a fixed time zone into date and time strings, then parses
		// them back with formatters that use the device's default zone.
		SimpleDateFormat cDFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat cTFormat = new SimpleDateFormat("HH:mm:ss");

		cTFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
		cDFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
		Date current_date = new Date();

		currentDateString = cDFormat.format(current_date);
		currenttimeString = cTFormat.format(current_date);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

		// A ParseException is only printed. Fields parsed before the failing string keep their new
		// values, and the rest keep their old ones.
		try {
			currentDate = dateFormat.parse(currentDateString);
			updateDate = dateFormat.parse(update_dateString);
			updateTime = timeFormat.parse(updatetimeString);
			currentTime = timeFormat.parse(currenttimeString);

			currentDate.compareTo(updateDate);
			currentDate.compareTo(updateDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Location manager used directly by setUpMap and passed to GPSUtils in onResume, onPause
		// and onDestroy.
		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// GPSTracker receives this activity as both its context and its second argument. Its
		// position, when available, seeds latitude and longitude for submission.
		gps = new GPSTracker(MilestoneAddLocation.this, this);

		if (gps.canGetLocation()) {

			latitude = gps.getLatitude();
			longitude = gps.getLongitude();

		} else {

			// Without a position the coordinates keep their initial 0 and GPSTracker shows its
			// settings prompt.
			gps.showSettingsAlert();
		}

		// Also runs GPSTracker as a started service. onPause and onDestroy stop it through
		// GPSUtils, and onResume starts it again.
		startService(new Intent(MilestoneAddLocation.this, GPSTracker.class));

		// --MAPVIEW--//
		mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
		// Forwards onCreate to the fragment; onMapReady below calls its onResume.
		mMapView.onCreate(savedInstanceState);

		// When the map is ready, the callback stores it, registers location updates through
		// setUpMap and shows a non-cancelable wait dialog that the first update in
		// locationListener dismisses. The dialog's Cancel only dismisses it, so the field stays
		// set until an update clears it.
		mMapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap map) {
				googleMap = map;
				setUpMap();
				// onMapReady can run again after a resume; the null check stops a second wait
				// dialog from being created while the first is still held.
				if (progressDialog1 == null) {
					progressDialog1 = new ProgressDialog(
							MilestoneAddLocation.this);
					progressDialog1.setTitle("Please Wait");
					progressDialog1

							.setMessage("Please Wait to get current location");
					progressDialog1.setCanceledOnTouchOutside(false);
					progressDialog1.setCancelable(false);
					progressDialog1.setIndeterminateDrawable(getResources()
							.getDrawable(R.drawable.progressbar_states));
					progressDialog1.setButton(DialogInterface.BUTTON_NEGATIVE,
							"Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

								}
							});

					progressDialog1.show();
					progressDialog1
							.getButton(DialogInterface.BUTTON_NEGATIVE)
							.setTextColor(
									getResources()
											.getColor(
													R.color.dialog_button_color));
				}

				// Resumes the fragment once the map exists.
				mMapView.onResume();
			}
		});


		// Login preferences: user id, client id, the saleLog value and per-module admin flags.
		SharedPreferences GetSaleLog = getSharedPreferences(Constants.appName, 0);
		user_id = GetSaleLog.getInt("id", 0);
		client_id = GetSaleLog.getInt("client_id", 0);
		saleVNew = GetSaleLog.getString("saleLog", "");

		// Requests the sales dashboard only when the toggle is on; salesDash checks the toggle
		// again itself.
		if (NetworkHandler.isNetworkToggleOn(this)) {
			salesDash();

		}


		adminLocations = GetSaleLog.getString("locations", "");
		adminCalendar = GetSaleLog.getString("calendar", "");
		adminTasks = GetSaleLog.getString("tasks", "");
		adminForms = GetSaleLog.getString("forms", "");
		adminContent_library = GetSaleLog.getString("content_library", "");
		adminWeb_links = GetSaleLog.getString("web_links", "");
		adminSales = GetSaleLog.getString("sales", "");
		adminNotifications = GetSaleLog.getString("notifications", "");


		// --AUTOSUGUSTION TEXTVIEW--//
		addLocationSearchModel = new AddLocationSearchModel(this);
		// Sync model for location records. submitFunctionality and Submit insert locally stored
		// records through it.
		addLocationSyncModel = new AddLocationSyncModel(this);
		// Loaded once here; the adapter and the item-click handler both work from this list.
		add_location_array = addLocationSearchModel.getAllLocations();
		actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
		actionbar_search_autocomplete.setVisibility(View.VISIBLE);
		actionbar_search_autocomplete.setHint("Select Location In Progress");

		final Typeface typeface = Typeface.createFromAsset(getAssets(),
				"OpenSans-Light.ttf");
		accurate_result = (TextView) findViewById(R.id.add_location_accurate_result);
		actionbar_search_autocomplete.setTypeface(typeface);
		final AddLocationSearchAdapter adapter = new AddLocationSearchAdapter(
				MilestoneAddLocation.this, R.layout.location_search_row,
				add_location_array);
		actionbar_search_autocomplete.setAdapter(adapter);
		// Suggestions appear after the first typed character.
		actionbar_search_autocomplete.setThreshold(1);
		// Runs the adapter's filter again on every edit, with the full current text.
		actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				adapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
		});

		// Ringfence distance from the login preferences, 0 when missing.
		ring_reference_distance = GetSaleLog.getInt("ring_reference_distance", 0);

		// --SHARED PREFERNCE--//
		SharedPreferences GetSale = getSharedPreferences(Constants.check_out, 0);
		// Check-in state from the check_out preferences: times, visited location id, the ringfence
		// value (stored under the key "rigfence") and type.
		check_out_time = GetSale.getString("check_out_time", "");
		location_id_sharedprefernce = GetSale.getInt("location_id", 0);
		check_in_time = GetSale.getString("check_in_time", "");

		ringfence = GetSale.getString("rigfence", "");
		type = GetSale.getString("type", "");

		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The toggle is synced with the toolbar, but its drawer indicator is disabled; the
		// menuRight button opens and closes the right drawer instead.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
				toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);

		drawer.addDrawerListener(toggle);
		toggle.syncState();
		toggle.setDrawerIndicatorEnabled(false);

		final ImageButton imageButton = (ImageButton) findViewById(R.id.menuRight);
		// Binds toggleOffline and toggleOnline and sets their starting state through
		// NetworkHandler.
		networkToggleOperations();
		
		// The menu button toggles the drawer on the right edge.
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (drawer.isDrawerOpen(Gravity.RIGHT)) {
					drawer.closeDrawer(Gravity.RIGHT);
				} else {
					drawer.openDrawer(Gravity.RIGHT);
				}

			}
		});

		final ImageView toggleButton = (ImageView) findViewById(R.id.close);
		taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
		ordersModel = new OrdersModel(this);
		calanderSyncModel = new CalanderSyncModel(this);

		// --RETRIEVE DATA FROM DATABASE--//
		int taskSubmissionRowCount = taskSyncSubmissionTable.getRowCountInTask();
		int ordersSubmissionRowCount = ordersModel.getRowCountInOrder();

		int milestoneAddLocationRowCount = addLocationSyncModel.getRowCountInAddLocation();

		int milestoneLocationVisitedRowCount = calanderSyncModel.getRowCountInLocationVisit();

		RecordSaleSyncSubmissionTable recordSalesRowCount = new RecordSaleSyncSubmissionTable(
				MilestoneAddLocation.this);

		int recordSalesCount = recordSalesRowCount.getRowCountInRecordSales();

		// Shows the dot on the menu when CommonFunctions reports offline data waiting to sync.
		if (CommonFunctions.isOfflineDataExist(MilestoneAddLocation.this)) {
			ImageView notificationIcon = (ImageView) findViewById(R.id.menu_notification_count);
			notificationIcon.setVisibility(View.VISIBLE);
		}

		toggleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.closeDrawer(Gravity.RIGHT);
			}
		});

		final ImageView locationImage = (ImageView) findViewById(R.id.location_image);
		locationImage.setVisibility(View.VISIBLE);

		// The location icon copies val into "key1", goes to the dashboard and finishes this
		// activity, so Back does not return here.
		locationImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent locationIntent = new Intent(MilestoneAddLocation.this,
						DashBoardActivity.class);
				editor.putString("key1", val);
				editor.commit();

				startActivity(locationIntent);
				finish();
			}
		});

		// Created before addDrawerListenerAndItems and setBottomNavigationLayout, whose click
		// handlers call it.
		menuClickOperation = new MenuClickOperation(MilestoneAddLocation.this);

		addDrawerListenerAndItems();
		setBottomNavigationLayout();

		black_action_bar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
		black_action_bar_textview.setVisibility(View.VISIBLE);

		black_action_bar_textview.setText("Add Location");
		final Typeface typeface1 = Typeface.createFromAsset(getAssets(),
				"OpenSans-Semibold.ttf");

		black_action_bar_textview.setTypeface(typeface1);

		// --TEXTVIEW--//
		TextView store_name_textview = (TextView) findViewById(R.id.milestone_add_location_store_name_textview);
		store_name_textview.setText(R.string.store_name);

		TextView street_address_textview = (TextView) findViewById(R.id.milestone_add_location_street_address_textview);
		street_address_textview.setText(R.string.street_address);

		TextView city_textview = (TextView) findViewById(R.id.milestone_add_location_city_textview);
		city_textview.setText(R.string.city);

		TextView provice_textview = (TextView) findViewById(R.id.milestone_add_location_province_textview);
		provice_textview.setText(R.string.province);

		TextView country_textview = (TextView) findViewById(R.id.milestone_add_location_country_textview);
		country_textview.setText(R.string.country);

		TextView postal_code_textview = (TextView) findViewById(R.id.milestone_add_location_postal_code_textview);
		postal_code_textview.setText(R.string.postal_code);

		TextView group_textview = (TextView) findViewById(R.id.milestone_add_location_group_textview);
		group_textview.setText(R.string.group);

		TextView status_textview = (TextView) findViewById(R.id.milestone_add_location_status_textview);
		status_textview.setText(R.string.spinner);

		use_current_geo_location = (TextView) findViewById(R.id.use_current_geo_location);

		store_name_edittext = (EditText) findViewById(R.id.milestone_add_location_store_edittext);
		street_address_edittext = (EditText) findViewById(R.id.milestone_add_location_street_address_edittext);
		city_edittext = (EditText) findViewById(R.id.milestone_add_location_city_edittext);
		provice_edittext = (EditText) findViewById(R.id.milestone_add_location_province_edittext);
		country_edittext = (EditText) findViewById(R.id.milestone_add_location_country_edittext);
		postal_code_edittext = (EditText) findViewById(R.id.milestone_add_location_postal_code_edittext);
		location_type_edittext = (EditText) findViewById(R.id.milestone_add_location_location_type_edittext);
		group_edittext = (EditText) findViewById(R.id.milestone_add_location_group_edittext);
		region_edittext = (EditText) findViewById(R.id.milestone_add_location_region_edittext);
		landline_number_edittext = (EditText) findViewById(R.id.milestone_add_location_landline_number_edittext);
		fax_number_edittext = (EditText) findViewById(R.id.milestone_add_location_fax_number_edittext);
		store_email_edittext = (EditText) findViewById(R.id.milestone_add_location_store_email_address_edittext);
		vat_number_edittext = (EditText) findViewById(R.id.milestone_add_location_vat_number_edittext);
		liquor_license_number_edittext = (EditText) findViewById(R.id.milestone_add_location_liquor_licence_number_edittext);
		owner_name_edittext = (EditText) findViewById(R.id.milestone_add_location_owners_name__edittext);
		owner_cell_edittext = (EditText) findViewById(R.id.milestone_add_location_owners_cell_edittext);
		owner_email_edittext = (EditText) findViewById(R.id.milestone_add_location_owners_email_edittext);
		manager_name_edittext = (EditText) findViewById(R.id.milestone_add_location_managers_name_edittext);
		manager_cell_edittext = (EditText) findViewById(R.id.milestone_add_location_managers_cell_edittext);
		manager_email_edittext = (EditText) findViewById(R.id.milestone_add_location_managers_email_edittext);
		comments_edittext = (EditText) findViewById(R.id.milestone_add_location_comment_edittext);

		// Use Current Geo Location records source "1" (and clears the search source) in the "add"
		// preferences before any network work, so the choice is kept even if the lookup fails.
		// Online, it posts user_id to Kget_addlatlan, reverse-geocodes each returned lat/lan pair
		// on the device and fills the address fields. Offline, it only explains that the button
		// needs a connection.
		use_current_geo_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager mgr = (InputMethodManager) MilestoneAddLocation.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				SharedPreferences addlocation_response = getApplicationContext()
						.getSharedPreferences("add", 0);

				SharedPreferences.Editor editor = addlocation_response.edit();

				editor.putString("useCurrentGeoLocation", "1");
				editor.putString("searchLocation", "");
				editor.commit();

				if (NetworkHandler.isNetworkToggleOn(MilestoneAddLocation.this)) {
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(
								MilestoneAddLocation.this);
						progressDialog.setTitle("Please Wait");
						progressDialog
								.setMessage("Loading Current Location address");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);
						progressDialog.setIndeterminateDrawable(getResources()
								.getDrawable(R.drawable.progressbar_states));
						progressDialog.setButton( DialogInterface.BUTTON_NEUTRAL,
								"Cancel", (DialogInterface.OnClickListener)null);
						progressDialog.show();

						dialogButton = progressDialog
								.getButton( DialogInterface.BUTTON_NEUTRAL);
						dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

					}

					// The reply is expected as {"Response": [{"lat": ..., "lan": ...}]}. The loop
					// handles every entry, so with several entries the last one's address ends up
					// in the fields.
					StringRequest getAddLatLanlayoutRequest = new StringRequest(
							Request.Method.POST, Constants.Kget_addlatlan,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {

									System.out.println(response);
									Log.e("getaddlatlan:", response);

									try {
										JSONObject rootObject = new JSONObject(
												response);

										Log.e("rootObject111... ",rootObject+"");

										// A reply without a "Response" array throws JSONException,
										// which only closes the dialog.
										JSONArray Record_sales = rootObject
												.getJSONArray("Response");
										Log.e("Record_sales11...",
												Record_sales + "");
										for (int i = 0; i < Record_sales
												.length(); i++) {
											JSONObject obj = Record_sales
													.getJSONObject(i);

											// These coordinates are used only for the address
											// lookup; the latitude and longitude fields sent on
											// submit are not changed here.
											double	current_latitude = Double.parseDouble(obj.getString("lat"));
											double	current_longitude = Double.parseDouble(obj.getString("lan"));
											Log.e("Record_sales1...",current_latitude+ "lat..." +"ln" +current_longitude);

											try {
												// Asks for one result. addresses.get(0) below throws
												// on an empty list, which lands in the catch and its
												// alert.
												addresses = geocoder.getFromLocation
														(current_latitude,
																current_longitude,
																1);

												// Only the first address is used. Its first line
												// feeds the street field, and its locality, admin
												// area, country and postal code feed the other
												// fields.
												String addressLine = addresses.get(0).getAddressLine(0);

												city = addresses.get(0)
														.getLocality();

												state = addresses.get(0)
														.getAdminArea();

												country = addresses.get(0).getCountryName();

												postal_code = addresses.get(0)
														.getPostalCode();

												street = addresses.get(0).getSubLocality();

												// The street field joins the first four
												// comma-separated parts with no separator. For "12
												// Main Rd, Suburb, Town, 8001, Country" the parts
												// are "12 Main Rd", " Suburb", " Town" and " 8001",
												// giving "12 Main Rd Suburb Town 8001". A line with
												// fewer than four parts throws before any field is
												// filled, so the catch alert shows.
												List<String> addressParts = Arrays.asList(addressLine.split(","));
												Log.e("addressLiss...",addressParts+ ".."+addressParts.get(0)+addressParts.get(1)+addressParts.get(2)+addressParts.get(3));


												street_address_edittext
												.setText(String.valueOf(addressParts.get(0)+addressParts.get(1)+addressParts.get(2)+addressParts.get(3)));
												city_edittext.setText(String
														.valueOf(city));
												provice_edittext.setText(String
														.valueOf(state));
												country_edittext.setText(String
														.valueOf(country));
												postal_code_edittext
														.setText(String
																.valueOf(postal_code));

											} catch (Exception e) {

												if (progressDialog != null
														&& progressDialog.isShowing()) {
													progressDialog.dismiss();
													progressDialog = null;
												}

												// Any failure in the lookup or parsing lands here.
												// Non-zero coordinates mean the position was
												// received, so the alert only warns that the address
												// may need editing; 0,0 is treated as no
												// coordinates.
												if(current_latitude!=0.0 && current_longitude!=0.0) {
													AlertDialog.Builder builder = new AlertDialog.Builder(
															MilestoneAddLocation.this);
													builder.setMessage(
															"We have recorded the Geo Location correctly, however the address line may not show perfectly. Please adjust the address line if you want to.")
															.setCancelable(false)
															.setPositiveButton(
																	"OK",
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int id) {
																		}
																	});
													AlertDialog alert = builder.create();
													alert.show();
													alert.getButton(DialogInterface.BUTTON_POSITIVE)
															.setTextColor(
																	getResources().getColor(R.color.dialog_button_color));
												} else {
													AlertDialog.Builder builder = new AlertDialog.Builder(
															MilestoneAddLocation.this);
													builder.setMessage(
															"Unable to get geo co-ordinates at this time. Please try again later")
															.setCancelable(false)
															.setPositiveButton(
																	"OK",
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int id) {
																		}
																	});
													AlertDialog alert = builder.create();
													alert.show();
													alert.getButton(DialogInterface.BUTTON_POSITIVE)
															.setTextColor(
																	getResources().getColor(R.color.dialog_button_color));
												}

											}

										}
									} catch (JSONException e) {
										// A malformed reply only dismisses the wait dialog; no
										// alert is shown.
										e.printStackTrace();
										if (progressDialog != null
												&& progressDialog.isShowing()) {
											progressDialog.dismiss();
											progressDialog = null;
										}
									}

								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {

									// A network error likewise only closes the dialog.
									if (progressDialog != null
											&& progressDialog.isShowing()) {
										progressDialog.dismiss();
										progressDialog = null;
									}
								}
							}) {

						@Override
						protected Map<String, String> getParams() {

							// The server picks the coordinate to return from user_id alone.
							Map<String, String> params = new HashMap<>();
							params.put("user_id", String.valueOf(user_id));
							return params;
						}

					};

					// Queued on the app-wide Volley queue, which delivers its callbacks on the
					// main thread.
					ApplicationController.getInstance().addToRequestQueue(
							getAddLatLanlayoutRequest);

				} else {
					// Offline, the address fields can still be typed in and submitted;
					// submitFunctionality then stores the record locally.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MilestoneAddLocation.this);
					builder.setMessage(
							"You are in Offline Mode. Use Current Geo Location button will not work, however you can still input address and Submit while Offline")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});
					final AlertDialog alert = builder.create();
					alert.show();
					alert.getButton(DialogInterface.BUTTON_POSITIVE)
							.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}

			}
		});

		spinner = (Spinner) findViewById(R.id.milestone_add_location_spinner);

		vat_imageButton = (ImageButton) findViewById(R.id.milestone_add_location_vat_image_button);
		liquor_license_imageButton = (ImageButton) findViewById(R.id.milestone_add_location_liquor_license_image_button);

		vat_image_tick_mark = (ImageView) findViewById(R.id.milestone_add_location_vat_image_tick_mark);
		liqour_license_image_tick_mark = (ImageView) findViewById(R.id.milestone_add_location_liquor_license_image_tick_mark);
		submit = (Button) findViewById(R.id.milestone_add_location_btn_submit);

		// --SETING STATUS--//
		convertString = new ArrayList<>(Arrays.asList(status));

		// getView is overridden only to set a 16sp text size on the closed spinner's label;
		// dropdown rows keep the default view.
		arrayadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, convertString) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				TextView myText = (TextView) view
						.findViewById(android.R.id.text1);

				myText.setTextSize(16.0f);
				return view;
			}
		};

		spinner.setAdapter(arrayadapter);

		vat_imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectVatImage();
			}
		});

		liquor_license_imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectLicenseImage();
			}
		});

		// Choosing a cached location: the clicked position indexes add_location_array, that
		// entry's id becomes add_location_id, source "2" replaces "1" in the "add" preferences,
		// and the form is filled from the cached record.
		actionbar_search_autocomplete
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						AddLocationDataObject selectedLocation = add_location_array.get(position);
						SharedPreferences addlocation_response = getApplicationContext()
								.getSharedPreferences("add", 0);

						SharedPreferences.Editor editor = addlocation_response
								.edit();

						add_location_id = selectedLocation
								.getAdd_location_id();

						editor.putString("useCurrentGeoLocation", "");
						editor.putString("searchLocation", "2");
						editor.commit();
						searchedLocationsData(selectedLocation);

					}
				});

		// Disabling the button first blocks a second tap during submission. Each failed check, a
		// "fail" reply and a parse failure enable it again.
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				submit.setEnabled(false);
				submitFunctionality();

			}

		});

		// Starts the chain of general notification dialogs once the screen is built.
		NotificationDialog();

		Button footer_sync_items = (Button) findViewById(R.id.footer_sync_items);

		// The sync button warns when there is no connection, and warns when the connection is
		// slow. Only with a fast connection does it show an Ok dialog and start the Singleton
		// downloads.
		footer_sync_items.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				drawer.closeDrawer(Gravity.RIGHT);

				if (!Singleton.checkConnection(mContext)) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							MilestoneAddLocation.this);
					builder.setMessage(
							"No Internet Connection for Downloading content")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getButton(DialogInterface.BUTTON_POSITIVE)
							.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}

				if (!NetworkConnectivity.isConnectedFast(mContext)) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							MilestoneAddLocation.this);
					builder.setMessage(
							"Slow Internet Connection for Downloading content")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getButton(DialogInterface.BUTTON_POSITIVE)
							.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {
					// The download calls sit inside this null check, so they start only when no
					// other flow holds the shared progressDialog.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(
								MilestoneAddLocation.this);

						progressDialog.setTitle("Please Wait");
						progressDialog
								.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);

						progressDialog.setIndeterminateDrawable(getResources()
								.getDrawable(R.drawable.progressbar_states));

						progressDialog.setButton(
								DialogInterface.BUTTON_NEUTRAL, "Ok",
								(DialogInterface.OnClickListener) null);

						progressDialog.show();

						Button dialogButton = progressDialog
								.getButton(DialogInterface.BUTTON_NEUTRAL);
						dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

						// Nothing in this class closes the dialog when these calls finish; only
						// its Ok button does.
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

						// Replacing the button's click handling makes Ok both dismiss the dialog
						// and clear the shared field, so later flows can create their own.
						dialogButton
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										if (progressDialog != null
												&& progressDialog.isShowing()) {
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

	// ---opening or closing right drawer in xml-----
	private void addDrawerListenerAndItems() {
		// Keeps the right drawer drawn above the content while it slides and while open, then
		// fills its grid using client_id read earlier in onCreate. Clients for which
		// CommonFunctions enables record sale get 14 icons, with record_transpo_sale at position
		// 8, and clickItemForPerticularUsers. Others get 13 icons and clickItemForAllUsers.
		// Positions after 7 differ between the lists (notifications is 9 in the first and 8 in the
		// second), so each list must stay paired with its handler.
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

		NavigationView rightDrawerLayout = (NavigationView) findViewById(R.id.nav_view2);
		GridView gridview = (GridView) findViewById(R.id.gridview);

		boolean showRecordSaleMenu = CommonFunctions
				.isSelectedClientForRecordSale(client_id);

		if (showRecordSaleMenu) {
			Integer[] imageResId = {
					R.drawable.dashboard, R.drawable.locations,
					R.drawable.add_location, R.drawable.calender,
					R.drawable.tasks, R.drawable.forms,
					R.drawable.duplicatecontent, R.drawable.product,
					R.drawable.record_transpo_sale, R.drawable.notifications,
					R.drawable.weblink, R.drawable.support, R.drawable.sync,
					R.drawable.logout };

			gridArray = imageResId;
			gridview.setAdapter(new SliderAdapter(this, R.layout.row_grid,
					gridArray));

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					menuClickOperation.clickItemForPerticularUsers(position);

				}

			});

		} else {
			Integer[] imageResId = { R.drawable.dashboard, R.drawable.locations,
					R.drawable.add_location, R.drawable.calender,
					R.drawable.tasks, R.drawable.forms,
					R.drawable.duplicatecontent, R.drawable.product,
					R.drawable.notifications, R.drawable.weblink,
					R.drawable.support, R.drawable.sync, R.drawable.logout };

			gridArray = imageResId;
			gridview.setAdapter(new SliderAdapter(this, R.layout.row_grid,
					gridArray));

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					menuClickOperation.clickItemForAllUsers(position);
				}
			});

		}
	}

	/**
	 * Highlights the location tab as the current one and routes all seven bottom tabs to this
	 * activity's onClick, then applies the light font to the six tab labels.
	 */
	private void setBottomNavigationLayout() {

		LinearLayout location = (LinearLayout) findViewById(R.id.linear1);
		location.setOnClickListener(MilestoneAddLocation.this);
		location.setBackgroundColor(getResources().getColor(
				R.color.primary_darker));
		CommonFunctions.setBottomBarIconSelectedColor(MilestoneAddLocation.this,
				"BOTTOM_OPTION_LOCATION", "");

		LinearLayout calendar = (LinearLayout) findViewById(R.id.linear2);
		calendar.setOnClickListener(MilestoneAddLocation.this);

		LinearLayout tasks = (LinearLayout) findViewById(R.id.linear3);
		tasks.setOnClickListener(MilestoneAddLocation.this);

		LinearLayout product = (LinearLayout) findViewById(R.id.linear4);
		product.setOnClickListener(MilestoneAddLocation.this);

		LinearLayout sales = (LinearLayout) findViewById(R.id.linear5);
		sales.setOnClickListener(MilestoneAddLocation.this);

		LinearLayout notifications = (LinearLayout) findViewById(R.id.linear6);
		notifications.setOnClickListener(MilestoneAddLocation.this);

		LinearLayout form = (LinearLayout) findViewById(R.id.bottom_form_layout);
		form.setOnClickListener(MilestoneAddLocation.this);

		final Typeface typeface = Typeface.createFromAsset(getAssets(),
				"OpenSans-Light.ttf");

		TextView notification_text = (TextView) findViewById(R.id.bottom_notification_name);
		TextView sales_text = (TextView) findViewById(R.id.bottom_sales_name);
		TextView product_text = (TextView) findViewById(R.id.bottom_content_name);
		TextView tasks_text = (TextView) findViewById(R.id.bottom_task_name);
		TextView calendar_text = (TextView) findViewById(R.id.bottom_calendar_name);
		TextView location_text = (TextView) findViewById(R.id.bottom_location_name);

		notification_text.setTypeface(typeface);
		sales_text.setTypeface(typeface);
		product_text.setTypeface(typeface);
		tasks_text.setTypeface(typeface);
		calendar_text.setTypeface(typeface);
		location_text.setTypeface(typeface);

	}

	/**
	 * Reads the form into the *_string fields, then checks in this order: store name, street,
	 * city, province, country, postal code, group, status. The first failure shows its own alert,
	 * re-enables submit and sets flag to 0. When all pass, new photos are Base64-encoded and the
	 * record is stored locally (toggle off), posted by Submit (toggle on), or stored after the
	 * user confirms (neither state reported).
	 */
	public void submitFunctionality() {

		store_name_string = store_name_edittext.getText().toString();
		street_address_string = street_address_edittext.getText().toString();
		city_string = city_edittext.getText().toString();
		provice_string = provice_edittext.getText().toString();
		country_string = country_edittext.getText().toString();
		postal_code_string = postal_code_edittext.getText().toString();
		location_type_string = location_type_edittext.getText().toString();
		group_string = group_edittext.getText().toString();
		region_string = region_edittext.getText().toString();
		landline_number_string = landline_number_edittext.getText().toString();
		fax_number_string = fax_number_edittext.getText().toString();
		store_email_string = store_email_edittext.getText().toString();
		vat_number_string = vat_number_edittext.getText().toString();
		liquor_license_number_string = liquor_license_number_edittext
				.getText().toString();
		owner_name_string = owner_name_edittext.getText().toString();
		owner_cell_string = owner_cell_edittext.getText().toString();
		owner_email_string = owner_email_edittext.getText().toString();
		manager_name_string = manager_name_edittext.getText().toString();
		manager_cell_string = manager_cell_edittext.getText().toString();
		manager_email_string = manager_email_edittext.getText().toString();
		comments_string = comments_edittext.getText().toString();

		// --- SETTING VALIDATION---//
		if (!store_name_string.equals("")
				&& store_name_string != ""
				&& store_name_string != null) {
			if ((!street_address_string.equals(""))
					&& (street_address_string != "")
					&& (street_address_string != null)) {
				if (!(city_string.equals(""))
						&& (city_string != "")
						&& ((city_string != null))) {
					// A province failure is worded "State Required", and the postal code check
					// below says "Pincode Required".
					if (!(provice_string.equals(""))
							&& (provice_string != "")
							&& ((provice_string != null))) {
						if (!(country_string.equals(""))
								&& (country_string != "")
								&& ((country_string != null))) {
							if (!(postal_code_string.equals(""))
									&& (postal_code_string != "")
									&& ((postal_code_string != null))) {
								// Group is the last text field checked. Location type, region,
								// contacts, VAT and licence numbers and comments are optional.
								if (!(group_string.equals(""))
										&& (group_string != "")
										&& ((group_string != null))) {
									// The placeholder "Select Status" is rejected by its text,
									// ignoring case.
									if (spinner.getSelectedItem().toString()
											.equalsIgnoreCase("Select Status")) {
										submit.setEnabled(true);
										AlertDialog.Builder builder = new AlertDialog.Builder(
												MilestoneAddLocation.this);
										builder.setMessage("Status Required")
												.setCancelable(false)
												.setPositiveButton("OK",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {

															}
														});

										AlertDialog alert = builder.create();
										alert.show();
										alert.getButton(DialogInterface.BUTTON_POSITIVE)
												.setTextColor(getResources().getColor(R.color.dialog_button_color));
										flag = 0;
									} else {
										SharedPreferences addlocation_response = getApplicationContext()
												.getSharedPreferences("add", 0);

										// "1" means the address came from Use Current Geo Location
										// and "2" from a cached location; both are empty when
										// neither was used. The last action wins because each
										// handler clears the other key.
										useCurrentGeoLocation = addlocation_response
												.getString(
														"useCurrentGeoLocation",
														"");
										searchLocation = addlocation_response
												.getString("searchLocation",
														"");
										flag = 1;
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;

										// Photos are sent as quality-90 JPEG in Base64 with the
										// DEFAULT flag, which wraps lines every 76 characters.
										// Without a new photo the string keeps its earlier value,
										// which is "" on the first submit.
										ByteArrayOutputStream baos = new ByteArrayOutputStream();
										if (vatImageBitMap != null) {
											vatImageBitMap.compress(Bitmap.CompressFormat.JPEG,
													90, baos);
											byte[] imageBytes = baos
													.toByteArray();
											vat_image_string = Base64
													.encodeToString(imageBytes,
															Base64.DEFAULT);

										}
										// Uses its own stream so the licence bytes are not
										// appended after the VAT bytes already in baos.
										if (liqourLicenseImageBitMap != null) {
											ByteArrayOutputStream licenseV = new ByteArrayOutputStream();
											liqourLicenseImageBitMap.compress(
													Bitmap.CompressFormat.JPEG,
													90, licenseV);
											byte[] image_licence = licenseV
													.toByteArray();
											liquorlicence_image_string = Base64
													.encodeToString(image_licence,
															Base64.DEFAULT);

										}
										if (NetworkHandler.isNetworkToggleOff(MilestoneAddLocation.this)) {

											// The same set of record fields is built again in the
											// confirmation branch and in Submit's failure path, so
											// a new field must be added in all three places.
											MilestoneAddLocatonDataObject milestoneAddLocationDataobj = new MilestoneAddLocatonDataObject();
											SimpleDateFormat dateformat = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss",
													Locale.getDefault());
											Date date = new Date();
											String date_time_string = dateformat
													.format(date);

											milestoneAddLocationDataobj
													.setAdd_location_id(add_location_id);
											// The stored source prefers "1" over "2" and is empty
											// when neither was set; Submit picks its parameter set
											// from the same two values.
											if (useCurrentGeoLocation != ""
													&& !useCurrentGeoLocation.equals("")) {
												milestoneAddLocationDataobj
														.setUse_current_location(useCurrentGeoLocation);
											} else {
												if (searchLocation != ""
														&& !searchLocation.equals("")) {
													milestoneAddLocationDataobj
															.setUse_current_location(searchLocation);
												} else {
													milestoneAddLocationDataobj
															.setUse_current_location("");
												}

											}

											milestoneAddLocationDataobj
													.setVat_image(vat_image_string);
											milestoneAddLocationDataobj
													.setLiquor_license_image(liquorlicence_image_string);
											milestoneAddLocationDataobj
													.setStore_name(store_name_string);
											milestoneAddLocationDataobj
													.setStreet_address(street_address_string);
											milestoneAddLocationDataobj
													.setProvice(provice_string);
											milestoneAddLocationDataobj
													.setCity(city_string);
											milestoneAddLocationDataobj
													.setCountry(country_string);
											milestoneAddLocationDataobj
													.setPostal_code(postal_code_string);
											milestoneAddLocationDataobj
													.setStatus(spinner
															.getSelectedItem()
															.toString());
											milestoneAddLocationDataobj
													.setLocation_type(location_type_string);
											milestoneAddLocationDataobj
													.setGroup(group_string);
											// Locally stored records carry the starting GPS
											// coordinates from onCreate, even for a searched or
											// typed address.
											milestoneAddLocationDataobj
													.setLatitude(latitude);
											milestoneAddLocationDataobj
													.setLongitude(longitude);
											milestoneAddLocationDataobj
													.setComments(comments_string);
											milestoneAddLocationDataobj
													.setUser_id(user_id);
											milestoneAddLocationDataobj
													.setClient_id(client_id);
											milestoneAddLocationDataobj
													.setRegion(region_string);
											milestoneAddLocationDataobj
													.setOwner_name(owner_name_string);
											milestoneAddLocationDataobj
													.setOwner_cell(owner_cell_string);
											milestoneAddLocationDataobj
													.setOwner_email(owner_email_string);
											milestoneAddLocationDataobj
													.setManager_name(manager_name_string);
											milestoneAddLocationDataobj
													.setManager_cell(manager_cell_string);
											milestoneAddLocationDataobj
													.setManager_email(manager_email_string);
											milestoneAddLocationDataobj
													.setLandline_number(landline_number_string);
											milestoneAddLocationDataobj
													.setFax_number(fax_number_string);
											milestoneAddLocationDataobj
													.setStore_email_address(store_email_string);
											milestoneAddLocationDataobj
													.setVat_number(vat_number_string);
											milestoneAddLocationDataobj
													.setLigor_license_number(liquor_license_number_string);
											// Singleton.addLocationTimeStamp as it stands at
											// submit time; Submit sends the same value as
											// addvisit_checkin.
											milestoneAddLocationDataobj
													.setAddvisit_checkin(Singleton.addLocationTimeStamp);
											milestoneAddLocationDataobj
													.setDate_and_time(date_time_string);
											milestoneAddLocationDataobj
													.setSearch_vat_image(searchVatImage);
											milestoneAddLocationDataobj
													.setSearch_license_image_image(searchLiqourLicenseImage);

											// After storing, the "add" preferences are cleared so
											// the next form starts with no address source, and the
											// user moves to offline check-in as this activity
											// finishes.
											addLocationSyncModel
													.insert_add_locations(milestoneAddLocationDataobj);
											SharedPreferences addlocation_responseClear = getSharedPreferences(
													"add", 0);
											SharedPreferences.Editor addlocationClear = addlocation_responseClear
													.edit();
											addlocationClear.clear();
											addlocationClear.commit();

											Intent i = new Intent(
													getApplicationContext(),
													OfflineCheckInActivity.class);
											startActivity(i);
											finish();

										} else if (NetworkHandler.isNetworkToggleOn(MilestoneAddLocation.this)) {
											// Shows the shared dialog. Submit.onPostExecute
											// dismisses it, and so does the failure path in
											// doInBackground.
											if (progressDialog == null) {

												progressDialog = new ProgressDialog(
														MilestoneAddLocation.this);
												progressDialog.show();
												progressDialog
														.setTitle("Please Wait");
												progressDialog
														.setCanceledOnTouchOutside(false);
												progressDialog
														.setCancelable(false);
												progressDialog
														.setIndeterminateDrawable(getResources()
																.getDrawable(
																		R.drawable.progressbar_states));

											}
											// Submit reads the *_string snapshot and the spinner.
											// It runs once per tap, because submit stays disabled
											// until a failure.
											new Submit().execute();

										} else {

											// Confirmation path: OK stores the record exactly as
											// the toggle-off branch does, while Cancel only
											// dismisses and leaves the submit button disabled.
											AlertDialog.Builder builder = new AlertDialog.Builder(
													MilestoneAddLocation.this);
											builder.setMessage(

													"You are in offline mode to AddLocation Submission.Do you want to store in Sync?")
													.setCancelable(false)
													.setPositiveButton(
															"OK",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {

																	// Closes the shared dialog, if another flow left it
																	// open, before storing.
																	if (progressDialog != null
																			&& progressDialog.isShowing()) {
																		progressDialog
																				.dismiss();
																		progressDialog = null;
																	}

																	MilestoneAddLocatonDataObject milestoneAddLocationDataobj = new MilestoneAddLocatonDataObject();
																	SimpleDateFormat dateformat = new SimpleDateFormat(
																			"yyyy-MM-dd HH:mm:ss",
																			Locale.getDefault());
																	Date date = new Date();
																	String date_time_string = dateformat
																			.format(date);

																	milestoneAddLocationDataobj
																			.setAdd_location_id(add_location_id);
																	if (useCurrentGeoLocation != ""
																			&& !useCurrentGeoLocation
																					.equals("")) {
																		milestoneAddLocationDataobj
																				.setUse_current_location(useCurrentGeoLocation);
																	} else {
																		if (searchLocation != ""
																				&& !searchLocation
																						.equals("")) {
																			milestoneAddLocationDataobj
																					.setUse_current_location(searchLocation);
																		} else {
																			milestoneAddLocationDataobj
																					.setUse_current_location("");
																		}
																	}

																	milestoneAddLocationDataobj
																			.setVat_image(vat_image_string);
																	milestoneAddLocationDataobj
																			.setLiquor_license_image(liquorlicence_image_string);
																	milestoneAddLocationDataobj
																			.setStore_name(store_name_string);
																	milestoneAddLocationDataobj
																			.setStreet_address(street_address_string);
																	milestoneAddLocationDataobj
																			.setProvice(provice_string);
																	milestoneAddLocationDataobj
																			.setCity(city_string);
																	milestoneAddLocationDataobj
																			.setCountry(country_string);
																	milestoneAddLocationDataobj
																			.setPostal_code(postal_code_string);
																	milestoneAddLocationDataobj
																			.setStatus(spinner
																					.getSelectedItem()
																					.toString());
																	milestoneAddLocationDataobj
																			.setLocation_type(location_type_string);
																	milestoneAddLocationDataobj
																			.setGroup(group_string);
																	milestoneAddLocationDataobj
																			.setLatitude(latitude);
																	milestoneAddLocationDataobj
																			.setLongitude(longitude);
																	milestoneAddLocationDataobj
																			.setComments(comments_string);
																	milestoneAddLocationDataobj
																			.setUser_id(user_id);
																	milestoneAddLocationDataobj
																			.setClient_id(client_id);
																	milestoneAddLocationDataobj
																			.setRegion(region_string);
																	milestoneAddLocationDataobj
																			.setOwner_name(owner_name_string);
																	milestoneAddLocationDataobj
																			.setOwner_cell(owner_cell_string);
																	milestoneAddLocationDataobj
																			.setOwner_email(owner_email_string);
																	milestoneAddLocationDataobj
																			.setManager_name(manager_name_string);
																	milestoneAddLocationDataobj
																			.setManager_cell(manager_cell_string);
																	milestoneAddLocationDataobj
																			.setManager_email(manager_email_string);
																	milestoneAddLocationDataobj
																			.setLandline_number(landline_number_string);
																	milestoneAddLocationDataobj
																			.setFax_number(fax_number_string);
																	milestoneAddLocationDataobj
																			.setStore_email_address(store_email_string);
																	milestoneAddLocationDataobj
																			.setVat_number(vat_number_string);
																	milestoneAddLocationDataobj
																			.setLigor_license_number(liquor_license_number_string);
																	milestoneAddLocationDataobj
																			.setAddvisit_checkin(Singleton.addLocationTimeStamp);
																	milestoneAddLocationDataobj
																			.setDate_and_time(date_time_string);
																	milestoneAddLocationDataobj
																			.setSearch_vat_image(searchVatImage);
																	milestoneAddLocationDataobj
																			.setSearch_license_image_image(searchLiqourLicenseImage);

																	addLocationSyncModel
																			.insert_add_locations(milestoneAddLocationDataobj);
																	SharedPreferences addlocation_responseClear = getSharedPreferences(
																			"add", 0);
																	SharedPreferences.Editor addlocationClear = addlocation_responseClear
																			.edit();
																	addlocationClear
																			.clear();
																	addlocationClear
																			.commit();

																	Intent i = new Intent(
																			getApplicationContext(),
																			OfflineCheckInActivity.class);
																	startActivity(i);
																	finish();
																}
															});
													builder.setNegativeButton(
															"Cancel",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.dismiss();

																}
															});
													AlertDialog alert = builder
															.create();
													alert.show();
													alert.getButton(DialogInterface.BUTTON_NEGATIVE)
															.setTextColor(
																	getResources().getColor(R.color.dialog_button_color));
													alert.getButton(
															DialogInterface.BUTTON_POSITIVE)
															.setTextColor(
																	getResources()
																			.getColor(
																					R.color.dialog_button_color));

										}
									
									}
								} else {
									submit.setEnabled(true);
									AlertDialog.Builder builder = new AlertDialog.Builder(
											MilestoneAddLocation.this);
									builder.setMessage("Location Group Required")
											.setCancelable(false)
											.setPositiveButton("OK",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {

														}
													});

									AlertDialog alert = builder.create();
									alert.show();
									alert.getButton(DialogInterface.BUTTON_POSITIVE)
											.setTextColor(getResources().getColor(R.color.dialog_button_color));
									flag = 0;
								}
							} else {
								submit.setEnabled(true);
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MilestoneAddLocation.this);
								builder.setMessage("Pincode Required")
										.setCancelable(false)
										.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

													}
												});

								AlertDialog alert = builder.create();
								alert.show();
								alert.getButton(DialogInterface.BUTTON_POSITIVE)
										.setTextColor(getResources().getColor(R.color.dialog_button_color));
								flag = 0;
							}
						} else {
							submit.setEnabled(true);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MilestoneAddLocation.this);
							builder.setMessage("Country Required")
									.setCancelable(false)
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

												}
											});
							AlertDialog alert = builder.create();
							alert.show();
							alert.getButton(DialogInterface.BUTTON_POSITIVE)
									.setTextColor(getResources().getColor(R.color.dialog_button_color));
							flag = 0;
						}
					} else {
						submit.setEnabled(true);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MilestoneAddLocation.this);
						builder.setMessage("State Required").setCancelable(
								false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

											}
										});
						AlertDialog alert = builder.create();
						alert.show();
						alert.getButton(DialogInterface.BUTTON_POSITIVE)
								.setTextColor(getResources().getColor(R.color.dialog_button_color));
						flag = 0;
					}
				} else {
					submit.setEnabled(true);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MilestoneAddLocation.this);
					builder.setMessage("City Required").setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getButton(DialogInterface.BUTTON_POSITIVE)
							.setTextColor(getResources().getColor(R.color.dialog_button_color));
					flag = 0;
				}
			} else {
				submit.setEnabled(true);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MilestoneAddLocation.this);
				builder.setMessage("Street Address Required")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				alert.getButton(DialogInterface.BUTTON_POSITIVE)
						.setTextColor(getResources().getColor(R.color.dialog_button_color));
				flag = 0;
			}
		} else {
			submit.setEnabled(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MilestoneAddLocation.this);
			builder.setMessage("Store Name Required").setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
			flag = 0;
		}
	}

	// ---Network Toggle operation----
	@Override
	public void networkAvailable() {
		// Runs when connectivity returns. Only when the toggle follows the network does it show
		// the online alert (once per change, guarded by Singleton.firstConnect) and switch the
		// icons to online.
		NetworkHandler.setToggleStateByNetwork(getApplicationContext());
		if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(
				Constants.TOGGLE_SET_BY_NETWORK)) {

			if (!Singleton.firstConnect) {
				CommonFunctions.showAlertNetwork(true,
						MilestoneAddLocation.this);
				Singleton.firstConnect = true;
			}
			toggleOffline.setVisibility(View.GONE);
			toggleOnline.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For a successful capture, copies the URI created before the camera launch into the matching
	 * selected field. Then each selected URI that is set is resolved to a file path (the
	 * MediaStore DATA column first, uri.getPath() as fallback), decoded at reduced size and
	 * ticked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PICK_CAMERA_VAT_IMAGE) {
				selectedvatimageUri = vatimageUri;
			} else if (requestCode == PICK_CAMERA_LOCATION_LICENSE_IMAGE) {
				selectedliqourLicenseimageUri = liqour_license_imageUri;

			}

		}

		// The check reads the selected field, not the request code, and that field stays set once
		// assigned, so any later result, including a cancelled capture, decodes the earlier photo
		// again.
		if (this.selectedvatimageUri != null) {
			try {
				String selectedImagePath = this.selectedvatimageUri.getPath();
				String selectedImagePath1 = getPath(selectedvatimageUri);

				// Prefers the MediaStore path; with neither path the photo is cleared.
				if (selectedImagePath1 != null) {
					selectedImagePath = selectedImagePath1;

				} else if (selectedImagePath == null) {
					Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG)
							.show();
					selectedImagePath = null;
				}

				if (selectedImagePath != null) {

					decodeFile(selectedImagePath);

				} else {

					vatImageBitMap = null;

				}
			} catch (Exception e) {
				Toast.makeText(this.getApplicationContext(), "Internal error",
						Toast.LENGTH_LONG).show();
			}
		}

		if (this.selectedliqourLicenseimageUri != null) {
			try {
				String selectedImagePath1 = this.selectedliqourLicenseimageUri
						.getPath();
				String selectedImagePath2 = getPath1(selectedliqourLicenseimageUri);
				if (selectedImagePath2 != null) {
					selectedImagePath1 = selectedImagePath2;

				} else if (selectedImagePath1 == null) {
					Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG)
							.show();
					selectedImagePath1 = null;
				}

				if (selectedImagePath1 != null) {
					decodeFile1(selectedImagePath1);
				} else {
					liqourLicenseImageBitMap = null;

				}
			} catch (Exception e) {
				Toast.makeText(this.getApplicationContext(), "Internal error",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Returns the first row's DATA column through the activity-managed managedQuery cursor, or
	 * null when the query gives no cursor.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}

		return null;
	}

	/**
	 * Same lookup as getPath, used for the licence photo.
	 */
	public String getPath1(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}

		return null;
	}

	/**
	 * Two-pass decode. The first pass reads only the bounds; the sample size then doubles until
	 * both halved dimensions are below 600. For 4000x3000 the steps are 2000x1500 (2), 1000x750
	 * (4) and 500x375 (8), so the bitmap decodes at 500x375. Unreadable bounds give -1 sizes and
	 * scale 1. The result goes through Utils.rotateImage with the file path, and the VAT tick is
	 * shown.
	 */
	public void decodeFile(String filePath) {

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);
		final int REQUIRED_SIZE = 600;

		int width_tmp = o.outWidth;
		int height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;

		vatImageBitMap = BitmapFactory.decodeFile(filePath, o2);
		vatImageBitMap = Utils.rotateImage(vatImageBitMap, filePath);

		// Set tick image visible
		vat_image_tick_mark.setVisibility(View.VISIBLE);
	}

	/**
	 * Same decode as decodeFile for the licence photo. The bound is strict: 1200x900 halves to
	 * 600x450, which is not below 600, so it halves again and decodes at scale 4 (300x225).
	 */
	private void decodeFile1(String imagePath) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, o);
		final int REQUIRED_SIZE = 600;

		int width_tmp = o.outWidth;
		int height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;

		liqourLicenseImageBitMap = BitmapFactory.decodeFile(imagePath, o2);

		liqourLicenseImageBitMap = Utils.rotateImage(liqourLicenseImageBitMap, imagePath);

		// Set tick image visible
		liqour_license_image_tick_mark.setVisibility(View.VISIBLE);

	}

	/**
	 * Creates an empty MediaStore image entry for the camera to write into, then launches the
	 * capture with request code 2; onActivityResult picks up the URI only on RESULT_OK.
	 */
	private void selectVatImage() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
		values.put(MediaStore.Images.Media.DESCRIPTION,
				"Image captured by camera");
		vatimageUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, vatimageUri);
		i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(i, PICK_CAMERA_VAT_IMAGE);
	}

	/**
	 * Licence counterpart of selectVatImage, using request code 3.
	 */
	private void selectLicenseImage() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
		values.put(MediaStore.Images.Media.DESCRIPTION,
				"Image captured by camera");
		liqour_license_imageUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, liqour_license_imageUri);
		i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(i, PICK_CAMERA_LOCATION_LICENSE_IMAGE);

	}

	/**
	 * Destroys the map, closes the shared dialog and unregisters the network receiver first, since
	 * none of these needs a permission. Without either location permission it returns before
	 * removing location updates and stopping the GPS services.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// --- Check if dialog instance is not null ---//
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		networkStateReceiver.removeListener(this);
		this.unregisterReceiver(networkStateReceiver);

		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
				android.Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		GPSUtils.removeLocationUpdates(locManager, locationListener);

		GPSUtils.stopGPSTrackerService(this);
		if (gps != null) {
			gps.onDestroy();
		}

	}

	/**
	 * Passes the low-memory signal to the map and runs setUpMap again.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
		setUpMap();

	}

	/**
	 * Mirror of networkAvailable. When the toggle follows the network, it shows the offline alert
	 * once per loss (resetting Singleton.firstConnect) and shows the offline icon.
	 */
	@Override
	public void networkUnavailable() {
		NetworkHandler.setToggleStateByNetwork(getApplicationContext());
		if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(
				Constants.TOGGLE_SET_BY_NETWORK)) {
			if (Singleton.firstConnect) {
				Singleton.firstConnect = false;
				CommonFunctions.showAlertNetwork(false,
						MilestoneAddLocation.this);
			}
			toggleOffline.setVisibility(View.VISIBLE);
			toggleOnline.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches bottom bar taps by view id to MenuClickOperation; ids not listed are ignored.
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
		}

	}

	private void networkToggleOperations() {
		toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
		toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
		NetworkHandler nwH = new NetworkHandler();
		nwH.toggleOperation(toggleOffline, toggleOnline,
				MilestoneAddLocation.this);

	}

	// ---Notification Dialog Box Start---
	private void NotificationDialog() {

		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
				.cancelAll();

		// Clears the status bar notifications, queues the ids of all general notifications and
		// shows the first. id is 0 at this point, so the chain starts at the head of nids.
		notificationDataObjectArrayList = notificationmodel
				.getGenearalNotification();
		for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
			int nids1 = notificationDataObjectArrayList.get(i)
					.getNotification_id();
			nids.add(nids1);
		}

		if (nids.size() > 0) {
			notificationDialog(nids.get(id));
		}

	}

	/**
	 * Shows one notification by id in a new dialog, revealing the section that matches each row's
	 * type: "General", "Promotion", or account balance for any other type. OK marks that id with
	 * status "0" and shows the next queued id. For nids [5, 8, 9], the first call shows 5 and sets
	 * id to 1; OK shows 8 (id 2), then 9 (id 3); after the third OK, 3 > 3 is false and the chain
	 * stops.
	 */
	public void notificationDialog(final int inner_id) {

		myDialog = new Dialog(MilestoneAddLocation.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		myDialog.setContentView(R.layout.notification_alertdialog_layout);

		accountbalance_layout = (LinearLayout) myDialog
				.findViewById(R.id.account_balance);
		promotion_layout = (LinearLayout) myDialog
				.findViewById(R.id.promotion);
		general_layout = (LinearLayout) myDialog.findViewById(R.id.general);

		// All sections start hidden so that only the ones matching the rows' types become visible.
		accountbalance_layout.setVisibility(View.GONE);
		promotion_layout.setVisibility(View.GONE);
		general_layout.setVisibility(View.GONE);

		customer_in_account_textview = (TextView) myDialog
				.findViewById(R.id.customer_textview);

		comments_in_account_textview = (TextView) myDialog
				.findViewById(R.id.comments_textview);

		last_delivery_date_textview = (TextView) myDialog
				.findViewById(R.id.last_deliver_date_textview);

		invioce_number_textview = (TextView) myDialog
				.findViewById(R.id.invoice_number_textview);

		ammount_out_standing_textview = (TextView) myDialog
				.findViewById(R.id.amount_outstanding_textview);

		customer_in_promo_textview = (TextView) myDialog
				.findViewById(R.id.customer_promo_textview);

		comments_in_promo_textview = (TextView) myDialog
				.findViewById(R.id.comments_promo_textview);

		group_textview = (TextView) myDialog.findViewById(R.id.group_textview);

		start_date_textview = (TextView) myDialog
				.findViewById(R.id.started_date_textview);

		end_date_textview = (TextView) myDialog
				.findViewById(R.id.end_date_textview);

		pos_required_textview = (TextView) myDialog
				.findViewById(R.id.pos_reqired_textview);

		promotion_textview = (TextView) myDialog
				.findViewById(R.id.promotion_textview);

		working_time_textview = (TextView) myDialog
				.findViewById(R.id.working_times_textview);

		general_textview = (TextView) myDialog
				.findViewById(R.id.general_textview);
		ok_button = (Button) myDialog.findViewById(R.id.ok_button);

		checkingNotificationArray = notificationmodel
				.getDetailsBasedOnNotificationId(inner_id);

		for (int i = 0; i < checkingNotificationArray.size(); i++) {
			loop_id = checkingNotificationArray.get(i).getNotification_id();

			// Type text is compared exactly, so "general" in lower case falls through to the
			// account-balance section.
			if (checkingNotificationArray.get(i).getNotification_type()
					.equals("General")) {
				general_layout.setVisibility(View.VISIBLE);

				general_textview.setText(String
						.valueOf(checkingNotificationArray.get(i).getHeadline()));
				working_time_textview.setText(String
						.valueOf(checkingNotificationArray.get(i)
								.getComments()));
			} else if (checkingNotificationArray.get(i).getNotification_type()
					.equals("Promotion")) {
				promotion_layout.setVisibility(View.VISIBLE);

				promotion_textview.setText(String
						.valueOf(checkingNotificationArray.get(i).getHeadline()));
				customer_in_promo_textview.setText(String
						.valueOf(checkingNotificationArray.get(i).getLocation_name()));
				comments_in_promo_textview.setText(String
						.valueOf(checkingNotificationArray.get(i).getComments()));
				group_textview.setText(String
						.valueOf(checkingNotificationArray.get(i).getGroup()));
				// Keeps only the first ten characters of the start and end values; a shorter value
				// throws.
				start_date_textview.setText(String
						.valueOf(checkingNotificationArray.get(i)
								.getStart_date().substring(0, 10)));
				end_date_textview.setText(String
						.valueOf(checkingNotificationArray.get(i).getEnd_date()
								.substring(0, 10)));
				pos_required_textview.setText(String
						.valueOf(checkingNotificationArray.get(i)
								.getPos_required()));

			} else {
				accountbalance_layout.setVisibility(View.VISIBLE);
				// currencyModel is assigned in onCreate. The array holds the symbol
				// at index 0 and the tax percentage at index 1 when present.
				currencyArray = currencyModel
						.CurrencyTypeAndPercentage(client_id);
				if (currencyArray.size() > 0) {
					currency_symbol = currencyArray.get(0);
					tax_percentage = currencyArray.get(1);
				}

				customer_in_account_textview.setText(String
						.valueOf(checkingNotificationArray.get(i)
								.getLocation_name()));
				comments_in_account_textview.setText(String
						.valueOf(checkingNotificationArray.get(i)
								.getComments()));
				last_delivery_date_textview.setText(String
						.valueOf(checkingNotificationArray.get(i)
								.getDelivery_date().substring(0, 10)));
				invioce_number_textview.setText(String
						.valueOf(checkingNotificationArray.get(i)
								.getInvoice_number()));
				// The amount is shown with the currency symbol in front and no space, so "R" and
				// "150.00" give "R150.00".
				ammount_out_standing_textview
						.setText(String
								.valueOf(currency_symbol
										+ checkingNotificationArray
												.get(i)
												.getAmount_outstanding()));

			}

		}
		// Advances the queue before OK can be pressed, so the OK handler reads the next index.
		id = id + 1;
		ok_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.cancel();

				// Status is updated only from OK. Closing the dialog another way leaves the id
				// unmarked and ends the chain.
				notificationmodel
						.update_by_status(inner_id, "0");

				// Bounds the chain by the list size; nids holds the same count, since
				// NotificationDialog built it once from that list.
				if (notificationDataObjectArrayList.size() > id) {
					notificationDialog(nids.get(id));
				}
			}
		});

		myDialog.show();
	}

	// ---Notification Dialog Box End ---//

	public void searchedLocationsData(AddLocationDataObject add_location_obj2) {

		// Copies a cached location into the form. Some server fields land in inputs with other
		// names: contact_person in the landline field, contact_email in the store email,
		// contact_number in the fax field, custom_field in VAT number and custom_field1 in liquor
		// licence number. Submit sends them back under those same keys.
		store_name_edittext.setText(String.valueOf(add_location_obj2
				.getLocation_name()));
		street_address_edittext.setText(String.valueOf(add_location_obj2
				.getStret_address()));
		city_edittext.setText(String.valueOf(add_location_obj2.getCity()));
		provice_edittext.setText(String.valueOf(add_location_obj2.getState()));
		country_edittext
				.setText(String.valueOf(add_location_obj2.getCountry()));
		postal_code_edittext.setText(String.valueOf(add_location_obj2
				.getPincode()));
		location_type_edittext.setText(String.valueOf(add_location_obj2
				.getLocation_type()));
		group_edittext.setText(String.valueOf(add_location_obj2
				.getLocation_group()));
		// Index of the cached status in the spinner list; for example, "Pending" gives 2.
		int spinner_index = arrayadapter.getPosition(add_location_obj2
				.getStatus());

		if (!add_location_obj2.getStatus().equals("")
				|| add_location_obj2.getStatus() != null) {
			spinner.setSelection(spinner_index);
		}
		comments_edittext.setText(add_location_obj2.getComments());
		if (!add_location_obj2.getRegion().equals("")
				|| add_location_obj2.getRegion() != null) {
			region_edittext.setText(add_location_obj2.getRegion());
		}
		if (!add_location_obj2.getContact_person().equals("")
				|| add_location_obj2.getContact_person() != null) {
			landline_number_edittext.setText(add_location_obj2
					.getContact_person());
		}

		if (!add_location_obj2.getContact_email().equals("")
				|| add_location_obj2.getContact_email() != null) {
			store_email_edittext.setText(add_location_obj2.getContact_email());
		}

		if (!add_location_obj2.getContact_number().equals("")
				|| add_location_obj2.getContact_number() != null) {
			fax_number_edittext.setText(add_location_obj2.getContact_number());
		}

		if (!add_location_obj2.getCustom_field().equals("")
				|| add_location_obj2.getCustom_field() != null) {
			vat_number_edittext.setText(add_location_obj2.getCustom_field());
		}

		if (!add_location_obj2.getCustom_field1().equals("")
				|| add_location_obj2.getCustom_field1() != null) {
			liquor_license_number_edittext.setText(add_location_obj2
					.getCustom_field1());
		}

		// Keeps the cached image values for Submit and local storage; a tick is shown for each one
		// that is not "NA".
		searchLiqourLicenseImage = add_location_obj2.getAdditional_image();
		searchVatImage = add_location_obj2.getLocation_image();

		if (!add_location_obj2.getAdditional_image().equals("NA")
				&& add_location_obj2.getAdditional_image() != "NA") {
			liqour_license_image_tick_mark.setVisibility(View.VISIBLE);
		}
		if (!add_location_obj2.getLocation_image().equals("NA")
				&& add_location_obj2.getLocation_image() != "NA") {
			vat_image_tick_mark.setVisibility(View.VISIBLE);
		}
		if (!add_location_obj2.getOwner_name().equals("")
				|| add_location_obj2.getOwner_name() != null
				|| !add_location_obj2.getOwner_name().equals(null)) {
			owner_name_edittext
					.setText(add_location_obj2.getOwner_name());
		}
		if (!add_location_obj2.getOwner_cell().equals("")
				|| add_location_obj2.getOwner_cell() != null
				|| !add_location_obj2.getOwner_cell().equals(null)) {
			owner_cell_edittext
					.setText(add_location_obj2.getOwner_cell());
		}
		if (!add_location_obj2.getOwner_email().equals("")
				|| add_location_obj2.getOwner_email() != null
				|| !add_location_obj2.getOwner_email().equals(null)) {
			owner_email_edittext
					.setText(add_location_obj2.getOwner_email());
		}
		if (!add_location_obj2.getManager_name().equals("")
				|| add_location_obj2.getManager_name() != null
				|| !add_location_obj2.getManager_name().equals(null)) {
			manager_name_edittext
					.setText(add_location_obj2.getManager_name());
		}
		if (!add_location_obj2.getManager_cell().equals("")
				|| add_location_obj2.getManager_cell() != null
				|| !add_location_obj2.getManager_cell().equals(null)) {
			manager_cell_edittext
					.setText(add_location_obj2.getManager_cell());
		}
		if (!add_location_obj2.getManager_email().equals("")
				|| add_location_obj2.getManager_email() != null
				|| !add_location_obj2.getManager_email().equals(null)) {
			manager_email_edittext
					.setText(add_location_obj2.getManager_email());
		}

	}

	/**
	 * Address lookup through the public geocode web service over HTTP, using the latest location
	 * update when there is one. onPostExecute reads the long names of the first result's
	 * address_components, in order, into addressArray. The last four become postal code, country,
	 * state and city, and the first two joined by a comma become the street: "12", "Main Rd",
	 * "Town", "Province", "Country", "8001" gives city Town and street "12,Main Rd". One to three
	 * components throw into the alert.
	 */
	class geoLocatonServices extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			// A live update takes the place of the onCreate position, and these updated fields are
			// what later submissions send.
			if (curr_latitude != 0 && curr_longitude != 0) {
				latitude = curr_latitude;
				longitude = curr_longitude;

			}
			HttpClient httpclient = null;
			HttpGet request = null;
			// connect to url

			try {
				request = new HttpGet(
						"http://maps.google.com/maps/api/geocode/json?latlng="
								+ latitude + "," + longitude + "&sensor=true");

				httpclient = new DefaultHttpClient();
				StringBuilder builder = new StringBuilder();
				try {
					HttpEntity entity = httpclient.execute(request).getEntity();
					result = EntityUtils.toString(entity);

					System.out.println("resonse     " + result);

				} catch (IOException e) {

				}

			} catch (Exception e) {
				Log.v("log_tag", "Error in http connection " + e.toString());
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				Toast.makeText(
						MilestoneAddLocation.this,
						"You may be experiencing low internet connectivity. This can effect device online functionality waiting times",
						Toast.LENGTH_SHORT).show();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// Any parse or index failure below ends in the catch, which closes the dialog and
				// shows the geocoder alert.
				JSONObject jsonobj = new JSONObject(result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				JSONArray arr = jsonobj.getJSONArray("results");
				JSONObject obj = arr.getJSONObject(0);

				JSONArray addArr = obj.getJSONArray("address_components");

				for (int i = 0; i < addArr.length(); i++) {
					JSONObject k = addArr.getJSONObject(i);
					String name = k.getString("long_name");

					addressArray.add(name);
				}
				if ((addressArray.size() != 0)) {
					postal_code = addressArray.get(addressArray.size() - 1);

				}
				if ((addressArray.size() != 0)) {
					country = addressArray.get(addressArray.size() - 2);

				}
				if ((addressArray.size() != 0)) {
					state = addressArray.get(addressArray.size() - 3);

				}
				if ((addressArray.size() != 0)) {
					city = addressArray.get(addressArray.size() - 4);

				}

				if ((addressArray.size() != 0)) {
					street = addressArray.get(0) + ","
							+ (addressArray.get(1));

				}

				street_address_edittext
						.setText(String.valueOf(street));
				city_edittext.setText(String.valueOf(city));
				provice_edittext.setText(String.valueOf(state));
				country_edittext.setText(String.valueOf(country));
				postal_code_edittext
						.setText(String.valueOf(postal_code));

			} catch (Exception e) {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
						MilestoneAddLocation.this);
				builder.setMessage(
						"Not getting  Current Location Address from Geocoder!")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				alert.getButton(DialogInterface.BUTTON_POSITIVE)
						.setTextColor(getResources().getColor(R.color.dialog_button_color));
			}

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	/**
	 * Posts the form snapshot to Kmilestone_add_location on a background thread. doInBackground
	 * picks one of three parameter sets by address source, and onPostExecute reads the status
	 * field of the JSON reply. If the request throws, the record is stored locally as in the
	 * offline branch of submitFunctionality, and the user goes to offline check-in.
	 */
	class Submit extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
			// Three parameter sets. Source "2" sends add_location_id and, for each photo not
			// retaken, the cached image value, but no coordinates. No source sends neither the id
			// nor coordinates. Source "1" sends the id plus latitude and longitude, the latter
			// under the key "langitude".
			if (useCurrentGeoLocation.equals("") || useCurrentGeoLocation == ""
					|| useCurrentGeoLocation == null) {
				if (!searchLocation.equals("") && searchLocation != ""
						&& searchLocation != null) {
					nameValuePairs.add(new BasicNameValuePair(
							"use_current_location", "2"));

					// A photo taken on this screen replaces the cached image value; otherwise the
					// cached value ("NA" or the server's) is sent back.
					if (vatImageBitMap != null) {
						nameValuePairs.add(new BasicNameValuePair(
								"location_image", String
										.valueOf(vat_image_string)));
					} else {
						nameValuePairs.add(new BasicNameValuePair(
								"location_image", String
										.valueOf(searchVatImage)));
					}

					if (liqourLicenseImageBitMap != null) {
						nameValuePairs.add(new BasicNameValuePair(
								"additional_image", String
										.valueOf(liquorlicence_image_string)));
					} else {
						nameValuePairs.add(new BasicNameValuePair(
								"additional_image", String
										.valueOf(searchLiqourLicenseImage)));
					}

					nameValuePairs.add(new BasicNameValuePair("loc_name",
							String.valueOf(store_name_string)));

					nameValuePairs.add(new BasicNameValuePair("street_name",
							String.valueOf(street_address_string)));

					nameValuePairs.add(new BasicNameValuePair("city", String
							.valueOf(city_string)));

					nameValuePairs.add(new BasicNameValuePair("state", String
							.valueOf(provice_string)));

					nameValuePairs.add(new BasicNameValuePair("country", String
							.valueOf(country_string)));

					nameValuePairs.add(new BasicNameValuePair("pincode", String
							.valueOf(postal_code_string)));

					nameValuePairs.add(new BasicNameValuePair("type", String
							.valueOf(spinner.getSelectedItem().toString())));

					nameValuePairs.add(new BasicNameValuePair("l_type", String
							.valueOf(location_type_string)));

					nameValuePairs.add(new BasicNameValuePair("group", String
							.valueOf(group_string)));

					nameValuePairs
							.add(new BasicNameValuePair("add_location_id", String
									.valueOf(add_location_id)));

					nameValuePairs.add(new BasicNameValuePair("comments",
							String.valueOf(comments_string)));

					nameValuePairs.add(new BasicNameValuePair("user_id", String
							.valueOf(user_id)));

					nameValuePairs.add(new BasicNameValuePair("client_id",
							String.valueOf(client_id)));

					nameValuePairs.add(new BasicNameValuePair("group_split",
							String.valueOf(group_split_string)));

					nameValuePairs.add(new BasicNameValuePair("region", String
							.valueOf(region_string)));

					nameValuePairs.add(new BasicNameValuePair(
							"contact_person", String
									.valueOf(landline_number_string)));

					nameValuePairs.add(new BasicNameValuePair("contact_email",
							String.valueOf(store_email_string)));

					nameValuePairs.add(new BasicNameValuePair("contact_number",
							String.valueOf(fax_number_string)));

					nameValuePairs.add(new BasicNameValuePair("custom_field",
							String.valueOf(vat_number_string)));

					nameValuePairs.add(new BasicNameValuePair("custom_field1",
							String.valueOf(liquor_license_number_string)));

					nameValuePairs
							.add(new BasicNameValuePair("addvisit_checkin",
									String.valueOf(Singleton.addLocationTimeStamp)));

					nameValuePairs.add(new BasicNameValuePair("owners_name",
							String.valueOf(owner_name_string)));

					nameValuePairs.add(new BasicNameValuePair("owners_cell",
							String.valueOf(owner_cell_string)));

					nameValuePairs.add(new BasicNameValuePair("owners_email",
							String.valueOf(owner_email_string)));

					nameValuePairs.add(new BasicNameValuePair("managers_name",
							String.valueOf(manager_name_string)));

					nameValuePairs.add(new BasicNameValuePair("managers_cell",
							String.valueOf(manager_cell_string)));

					nameValuePairs.add(new BasicNameValuePair("managers_email",
							String.valueOf(manager_email_string)));

				} else {

					// Typed-in address: the new-photo strings are sent as they are, "" when no
					// photo was taken.
					nameValuePairs.add(new BasicNameValuePair(
							"use_current_location", ""));

					nameValuePairs.add(new BasicNameValuePair("location_image",
							String.valueOf(vat_image_string)));

					nameValuePairs.add(new BasicNameValuePair(
							"additional_image", String
									.valueOf(liquorlicence_image_string)));

					nameValuePairs.add(new BasicNameValuePair("loc_name",
							String.valueOf(store_name_string)));

					nameValuePairs.add(new BasicNameValuePair("street_name",
							String.valueOf(street_address_string)));

					nameValuePairs.add(new BasicNameValuePair("city", String
							.valueOf(city_string)));

					nameValuePairs.add(new BasicNameValuePair("state", String
							.valueOf(provice_string)));

					nameValuePairs.add(new BasicNameValuePair("country", String
							.valueOf(country_string)));

					nameValuePairs.add(new BasicNameValuePair("pincode", String
							.valueOf(postal_code_string)));

					nameValuePairs.add(new BasicNameValuePair("type", String
							.valueOf(spinner.getSelectedItem().toString())));

					nameValuePairs.add(new BasicNameValuePair("l_type", String
							.valueOf(location_type_string)));

					nameValuePairs.add(new BasicNameValuePair("group", String
							.valueOf(group_string)));

					nameValuePairs.add(new BasicNameValuePair("comments",
							String.valueOf(comments_string)));

					nameValuePairs.add(new BasicNameValuePair("user_id", String
							.valueOf(user_id)));

					nameValuePairs.add(new BasicNameValuePair("client_id",
							String.valueOf(client_id)));

					nameValuePairs.add(new BasicNameValuePair("group_split",
							String.valueOf(group_split_string)));

					nameValuePairs.add(new BasicNameValuePair("region",
							String.valueOf(region_string)));

					nameValuePairs.add(new BasicNameValuePair(
							"contact_person", String
									.valueOf(landline_number_string)));

					nameValuePairs.add(new BasicNameValuePair("contact_email",
							String.valueOf(store_email_string)));

					nameValuePairs.add(new BasicNameValuePair("contact_number",
							String.valueOf(fax_number_string)));

					nameValuePairs.add(new BasicNameValuePair("custom_field",
							String.valueOf(vat_number_string)));

					nameValuePairs.add(new BasicNameValuePair("custom_field1",
							String.valueOf(liquor_license_number_string)));

					nameValuePairs
							.add(new BasicNameValuePair("addvisit_checkin",
									String.valueOf(Singleton.addLocationTimeStamp)));

					nameValuePairs.add(new BasicNameValuePair("owners_name",
							String.valueOf(owner_name_string)));

					nameValuePairs.add(new BasicNameValuePair("owners_cell",
							String.valueOf(owner_cell_string)));

					nameValuePairs.add(new BasicNameValuePair("owners_email",
							String.valueOf(owner_email_string)));

					nameValuePairs.add(new BasicNameValuePair("managers_name",
							String.valueOf(manager_name_string)));

					nameValuePairs.add(new BasicNameValuePair("managers_cell",
							String.valueOf(manager_cell_string)));

					nameValuePairs.add(new BasicNameValuePair("managers_email",
							String.valueOf(manager_email_string)));

				}

			} else {

				nameValuePairs.add(new BasicNameValuePair(
						"add_location_id", String
						.valueOf(add_location_id)));

				nameValuePairs.add(new BasicNameValuePair(
						"use_current_location", String
								.valueOf(useCurrentGeoLocation)));

				nameValuePairs.add(new BasicNameValuePair("location_image",
						String.valueOf(vat_image_string)));

				nameValuePairs.add(new BasicNameValuePair("additional_image",
						String.valueOf(liquorlicence_image_string)));

				nameValuePairs.add(new BasicNameValuePair("loc_name", String
						.valueOf(store_name_string)));

				nameValuePairs.add(new BasicNameValuePair("street_name",
						String.valueOf(street_address_string)));

				nameValuePairs.add(new BasicNameValuePair("city", String
						.valueOf(city_string)));

				nameValuePairs.add(new BasicNameValuePair("state", String
						.valueOf(provice_string)));

				nameValuePairs.add(new BasicNameValuePair("country", String
						.valueOf(country_string)));

				nameValuePairs.add(new BasicNameValuePair("pincode", String
						.valueOf(postal_code_string)));

				nameValuePairs.add(new BasicNameValuePair("type", String
						.valueOf(spinner.getSelectedItem().toString())));

				nameValuePairs.add(new BasicNameValuePair("l_type", String
						.valueOf(location_type_string)));

				nameValuePairs.add(new BasicNameValuePair("group", String
						.valueOf(group_string)));

				nameValuePairs.add(new BasicNameValuePair("latitude", String
						.valueOf(latitude)));

				nameValuePairs.add(new BasicNameValuePair("langitude", String
						.valueOf(longitude)));

				nameValuePairs.add(new BasicNameValuePair("comments", String
						.valueOf(comments_string)));

				nameValuePairs.add(new BasicNameValuePair("user_id", String
						.valueOf(user_id)));

				nameValuePairs.add(new BasicNameValuePair("client_id", String
						.valueOf(client_id)));

				nameValuePairs.add(new BasicNameValuePair("group_split",
						String.valueOf(group_split_string)));

				nameValuePairs.add(new BasicNameValuePair("region", String
						.valueOf(region_string)));

				nameValuePairs.add(new BasicNameValuePair("contact_person",
						String.valueOf(landline_number_string)));

				nameValuePairs.add(new BasicNameValuePair("contact_email",
						String.valueOf(store_email_string)));

				nameValuePairs.add(new BasicNameValuePair("contact_number",
						String.valueOf(fax_number_string)));

				nameValuePairs.add(new BasicNameValuePair("custom_field",
						String.valueOf(vat_number_string)));

				nameValuePairs.add(new BasicNameValuePair("custom_field1",
						String.valueOf(liquor_license_number_string)));

				nameValuePairs.add(new BasicNameValuePair("addvisit_checkin",
						String.valueOf(Singleton.addLocationTimeStamp)));

				nameValuePairs.add(new BasicNameValuePair("owners_name",
						String.valueOf(owner_name_string)));

				nameValuePairs.add(new BasicNameValuePair("owners_cell",
						String.valueOf(owner_cell_string)));

				nameValuePairs.add(new BasicNameValuePair("owners_email",
						String.valueOf(owner_email_string)));

				nameValuePairs.add(new BasicNameValuePair("managers_name",
						String.valueOf(manager_name_string)));

				nameValuePairs.add(new BasicNameValuePair("managers_cell",
						String.valueOf(manager_cell_string)));

				nameValuePairs.add(new BasicNameValuePair("managers_email",
						String.valueOf(manager_email_string)));

			}
			try {
				URL url = new URL(Constants.Kmilestone_add_location);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);

				conn.setDoOutput(true);

				String queryString = CommonFunctions
						.getQuery(nameValuePairs);

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				// The body is the query string from CommonFunctions.getQuery, written as UTF-8
				// before the reply is read.
				writer.write(queryString);
				writer.flush();
				writer.close();
				os.close();
				conn.connect();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				StringBuffer buffer = new StringBuffer();

				String line = "";
				// readLine drops line breaks, so a multi-line reply is joined into one line.
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				reader.close();
				conn.disconnect();
				result = buffer.toString();

				System.out.println("resonse     " + result);

			} catch (Exception e) {

				// Any failure in building, sending or reading ends here. The record is saved
				// locally with the same fields as the offline branch, and the user is sent to
				// offline check-in.
				Log.v("log_tag", "Error in http connection " + e.toString());
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				MilestoneAddLocatonDataObject milestoneAddLocationDataobj = new MilestoneAddLocatonDataObject();
				SimpleDateFormat dateformat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				Date date = new Date();
				String date_time_string = dateformat.format(date);

				milestoneAddLocationDataobj
						.setAdd_location_id(add_location_id);
				if (useCurrentGeoLocation != ""
						&& !useCurrentGeoLocation.equals("")) {
					milestoneAddLocationDataobj
							.setUse_current_location(useCurrentGeoLocation);
				} else {
					if (searchLocation != "" && !searchLocation.equals("")) {

						milestoneAddLocationDataobj
								.setUse_current_location(searchLocation);
					} else {
						milestoneAddLocationDataobj
								.setUse_current_location("");
					}
				}

				milestoneAddLocationDataobj.setVat_image(vat_image_string);
				milestoneAddLocationDataobj
						.setLiquor_license_image(liquorlicence_image_string);
				milestoneAddLocationDataobj.setStore_name(store_name_string);
				milestoneAddLocationDataobj
						.setStreet_address(street_address_string);
				milestoneAddLocationDataobj.setProvice(provice_string);
				milestoneAddLocationDataobj.setCity(city_string);
				milestoneAddLocationDataobj.setCountry(country_string);
				milestoneAddLocationDataobj.setPostal_code(postal_code_string);
				milestoneAddLocationDataobj.setStatus(spinner.getSelectedItem()
						.toString());
				milestoneAddLocationDataobj
						.setLocation_type(location_type_string);
				milestoneAddLocationDataobj.setGroup(group_string);
				milestoneAddLocationDataobj.setLatitude(latitude);
				milestoneAddLocationDataobj.setLongitude(longitude);
				milestoneAddLocationDataobj.setComments(comments_string);
				milestoneAddLocationDataobj.setUser_id(user_id);
				milestoneAddLocationDataobj.setClient_id(client_id);
				milestoneAddLocationDataobj.setRegion(region_string);
				milestoneAddLocationDataobj.setOwner_name(owner_name_string);
				milestoneAddLocationDataobj.setOwner_cell(owner_cell_string);
				milestoneAddLocationDataobj.setOwner_email(owner_email_string);
				milestoneAddLocationDataobj
						.setManager_name(manager_name_string);
				milestoneAddLocationDataobj
						.setManager_cell(manager_cell_string);
				milestoneAddLocationDataobj
						.setManager_email(manager_email_string);
				milestoneAddLocationDataobj
						.setLandline_number(landline_number_string);
				milestoneAddLocationDataobj.setFax_number(fax_number_string);
				milestoneAddLocationDataobj
						.setStore_email_address(store_email_string);
				milestoneAddLocationDataobj.setVat_number(vat_number_string);
				milestoneAddLocationDataobj
						.setLigor_license_number(liquor_license_number_string);
				milestoneAddLocationDataobj
						.setAddvisit_checkin(Singleton.addLocationTimeStamp);
				milestoneAddLocationDataobj.setDate_and_time(date_time_string);
				milestoneAddLocationDataobj.setSearch_vat_image(searchVatImage);
				milestoneAddLocationDataobj
						.setSearch_license_image_image(searchLiqourLicenseImage);

				addLocationSyncModel
						.insert_add_locations(milestoneAddLocationDataobj);
				SharedPreferences addlocation_responseClear = getSharedPreferences(
						"add", 0);
				SharedPreferences.Editor addlocationClear = addlocation_responseClear
						.edit();
				addlocationClear.clear();
				addlocationClear.commit();

				Intent i = new Intent(getApplicationContext(),
						OfflineCheckInActivity.class);
				startActivity(i);
				finish();
			}

			return result;

		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// A "fail" status (any case) re-enables submit and shows an alert. Any other
				// status shows a confirmation whose OK calls Singleton.getInstance and
				// getAllSearchLocations, resets Singleton.count, clears the "add" preferences and
				// opens the dashboard.
				JSONObject rootObject = new JSONObject(result);
				String status = rootObject
						.getString(Constants.RESPONSE_STATUS);
				Log.e("status", result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				if (status.equalsIgnoreCase("fail")) {
					submit.setEnabled(true);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MilestoneAddLocation.this);
					builder.setMessage("Failed!").setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getButton(DialogInterface.BUTTON_POSITIVE)
							.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							MilestoneAddLocation.this);

					builder.setMessage("Location Update Submitted")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											Singleton
													.getInstance(getApplicationContext());
											Singleton.getAllSearchLocations();
											Singleton.count = 0;

											SharedPreferences addlocation_response = getSharedPreferences(
													"add", 0);
											SharedPreferences.Editor addlocationClear = addlocation_response
													.edit();
											addlocationClear.clear();
											addlocationClear.commit();

											Intent intent = new Intent(
													getApplicationContext(),
													DashBoardActivity.class);
											startActivity(intent);
											finish();

										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getButton(DialogInterface.BUTTON_POSITIVE)
							.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}

			} catch (Exception e) {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			
				// The submit button is enabled again on this parse-failure path and after a
				// "fail" response. After a success it stays disabled until the activity is left.
				submit.setEnabled(true);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						MilestoneAddLocation.this);
				builder.setMessage("Please Enter Valid Address!")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				alert.getButton(DialogInterface.BUTTON_POSITIVE)
						.setTextColor(getResources().getColor(R.color.dialog_button_color));

			}

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}

	/**
	 * Handles dialogs that use this activity as their click listener: the positive button opens
	 * the system location settings, and other buttons do nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {

		case DialogInterface.BUTTON_POSITIVE:
			startActivity(new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			break;

		default:
			break;
		}
	}

	/**
	 * Needs at least one location permission; otherwise it returns before touching the map. It
	 * enables the my-location layer and registers locationListener with each enabled provider at 0
	 * ms and 0 m, so every position is delivered. Calling it again registers the same listener
	 * again, which the platform treats as replacing the earlier request.
	 */
	private void setUpMap() {
		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)

				!= PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// Runs only after the permission check above, which the platform requires for the
		// my-location layer.
		googleMap.setMyLocationEnabled(true);
		try {
			// A failing provider check is swallowed, and the flag keeps its previous value.
			gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}

		if (gps_enabled) {
			locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		}
		if (network_enabled) {
			locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		}

	}

	/**
	 * Resumes the map, runs setUpMap again once the map is ready, and restarts the updates and the
	 * GPSTracker service that onPause stopped.
	 */
	@Override
	public void onResume() {
		super.onResume();

		mMapView.onResume();
		mMapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap map) {
				googleMap = map;
				setUpMap();
				mMapView.onResume();
			}
		});

		// GPSUtils receives the same listener that onPause removes.
		GPSUtils.resumeLocationUpdates(locManager, locationListener);
		GPSUtils.startGPSTrackerService(this);

		if (gps != null) {
			gps.resumeLocationUpdates();
		}

	}

	/**
	 * Pauses the map, then stops location updates, the GPSTracker service and its updates. Without
	 * either location permission it returns before stopping them.
	 */
	@Override
	public void onPause() {
		super.onPause();

		mMapView.onPause();
		// This callback can run after onPause, so map setup runs only if the activity has been
		// resumed again by then.
		mMapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap map) {
				googleMap = map;
				if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
					setUpMap();
					mMapView.onResume();
				}
			}
		});

		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
				android.Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}

		GPSUtils.removeLocationUpdates(locManager, locationListener);
		GPSUtils.stopGPSTrackerService(this);

		if (gps != null) {
			gps.pauseLocationUpdates();
		}
	}

	/**
	 * Closes the end drawer if it is open, then navigates to the dashboard in either case, passing
	 * SaleV.
	 */
	@Override
	public void onBackPressed()
	{
		if (drawer.isDrawerOpen(GravityCompat.END))
		{
			drawer.closeDrawer(GravityCompat.END);
		}
		MenuClickOperation.navigateToDashBoard(SaleV, MilestoneAddLocation.this);
	}

	/**
	 * Online, it posts user_id to KLogout. A non-"fail" reply clears the local tables, resets
	 * Singleton totals, wipes the database through LogoutUtil, clears the login and check_out
	 * preferences, and opens MainActivity. A "fail" reply shows an alert. A malformed reply only
	 * closes the dialog, and a network error closes it and shows a connectivity toast. Offline, it
	 * explains that logout needs online mode.
	 */
	public void logoutFunction() {
		if (NetworkHandler.isNetworkToggleOn(MilestoneAddLocation.this)) {

			if (progressDialog == null) {
				progressDialog = new ProgressDialog(MilestoneAddLocation.this);
				progressDialog.show();
				progressDialog.setTitle("Please Wait");
				progressDialog
						.setMessage("Please Wait");
				progressDialog.setIndeterminateDrawable(getResources()
						.getDrawable(R.drawable.progressbar_states));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);

			}

			StringRequest logoutRequest = new StringRequest(
					Request.Method.POST, Constants.KLogout,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							System.out.println(response);
							Log.e("Response:", response);

							try {
								// Parsing the response into json structure
								JSONObject rootObject = new JSONObject(
										response);
								// Getting the response string
								String status = rootObject
										.getString(Constants.RESPONSE_STATUS);

								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
									progressDialog = null;
								}
								if (status.equalsIgnoreCase("fail")) {
									AlertDialog.Builder warningBuilder = new AlertDialog.Builder(
											MilestoneAddLocation.this);
									warningBuilder
											.setMessage("Failed to Logout")
											.setCancelable(false)
											.setPositiveButton(
													"OK",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {

														}
													});
									AlertDialog warningAlert = warningBuilder
											.create();
									warningAlert.show();
									warningAlert
											.getButton(
													DialogInterface.BUTTON_POSITIVE)
											.setTextColor(
													getResources()
															.getColor(
																	R.color.dialog_button_color));
								} else {

									// Clears the four models this class holds before the app-wide
									// LogoutUtil database wipe.
									compulsoryTaskModel.clearTable();
									productupdateModel.clearTable();
									cart_model.clearTable();
									offlineLocationVisitedModel.clearTable();

									Singleton.count = 0;
									Singleton.main_discount_percentage = 0.0;

									LogoutUtil
											.clearDbWhenLogout(getApplicationContext());

									SharedPreferences logout = getSharedPreferences(
											Constants.appName, 0);
									SharedPreferences.Editor clearCredentialsLogout = logout
											.edit();
									// Both preference files are wiped, so user_id, client_id and
									// check-in data are gone before MainActivity starts.
									clearCredentialsLogout.clear();
									clearCredentialsLogout.commit();

									SharedPreferences logout1 = getSharedPreferences(
											Constants.check_out, 0);
									SharedPreferences.Editor checkout = logout1
											.edit();

									checkout.clear();
									checkout.commit();

									Intent i = new Intent(
											getApplicationContext(),
											MainActivity.class);

									startActivity(i);
									finish();

								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
									progressDialog = null;
								}
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
								progressDialog = null;
							}

							Toast
									.makeText(
											MilestoneAddLocation.this,
											"You may be experiencing low internet connectivity. This can effect device online functionality waiting times",
											Toast.LENGTH_SHORT).show();

							VolleyLog.e("Error.Response", error.getMessage());
						}
					}) {
				@Override
				protected Map<String, String> getParams() {

					Map<String, String> params = new HashMap<>();
					params.put("user_id", String.valueOf(user_id));

					return params;

				}
			};
			ApplicationController.getInstance().addToRequestQueue(logoutRequest);

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MilestoneAddLocation.this);
			builder.setMessage(
					"You are in offline mode. Please go to online mode for this operation.")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			alert.getButton(DialogInterface.BUTTON_POSITIVE)
					.setTextColor(getResources().getColor(R.color.dialog_button_color));

		}
	}

	/**
	 * Online only: posts client_id to KSales_dashboard and stores the reply's salesdashboard
	 * string under "sale" in the PREFS_NAME preferences. It holds the shared progressDialog while
	 * pending, so flows that check for null do not create their own until the reply or error
	 * clears it.
	 */
	public void salesDash() {
		if (NetworkHandler.isNetworkToggleOn(MilestoneAddLocation.this)) {

			if (progressDialog == null) {
				progressDialog = new ProgressDialog(MilestoneAddLocation.this);
				progressDialog.show();
				progressDialog.setTitle("Please Wait");
				progressDialog
						.setMessage("Please Wait");
				progressDialog.setIndeterminateDrawable(getResources()
						.getDrawable(R.drawable.progressbar_states));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
						"Cancel",
						(DialogInterface.OnClickListener) null);

				dialogButton = progressDialog
						.getButton(DialogInterface.BUTTON_NEUTRAL);
				dialogButton
						.setTextColor(getResources()
								.getColor(
										R.color.dialog_button_color));
			}

			StringRequest salesDashboardRequest = new StringRequest(
					Request.Method.POST, Constants.KSales_dashboard,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							System.out.println(response);
							Log.e("salesdashboard:", response);

							try {
								// Parsing the response into json structure
								JSONObject rootObject = new JSONObject(
										response);
								String status = rootObject
										.getString(Constants.RESPONSE_STATUS);

								// A reply without salesdashboard throws before the dialog is
								// closed, so the catch closes it.
								String salesdashboard = rootObject.getString("salesdashboard");

								editor.putString("sale", salesdashboard);
								editor.commit();
								Log.e("salevalue " , salesdashboard);

								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
									progressDialog = null;
								}
								status.equalsIgnoreCase("fail");
							} catch (JSONException e) {
								e.printStackTrace();
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
									progressDialog = null;
								}
							}

						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

					if (progressDialog != null
							&& progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}

					Toast
							.makeText(
									MilestoneAddLocation.this,
									"You may be experiencing low internet connectivity. This can effect device online functionality waiting times",
									Toast.LENGTH_SHORT).show();

					VolleyLog.e("Error.Response", error.getMessage());
				}
			}) {
				@Override
				protected Map<String, String> getParams() {

					Map<String, String> params = new HashMap<>();
					params.put("client_id", String.valueOf(client_id));
					return params;

				}
			};
			ApplicationController.getInstance().addToRequestQueue(salesDashboardRequest);

		}
	}

	/**
	 * Reports a position to Kadd_latlan with lat, lan and user_id. The reply is used only to close
	 * the shared progressDialog, so an update that arrives while another flow's dialog is open
	 * closes that dialog too.
	 */
	public void getlatlong(double latitude, double longitude) {

		StringRequest getAddLatLanRequest = new StringRequest(Request.Method.POST, Constants.Kadd_latlan,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						System.out.println(response);
						Log.e("addlatlan:", response);

						try {
							// Parsing the response into json structure
							JSONObject rootObject = new JSONObject(response);

							String status = rootObject.getString(Constants.RESPONSE_STATUS);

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

			}
		})

		{

			@Override
			protected Map<String, String> getParams() {

				Map<String, String> params = new HashMap<>();

				// latitude and longitude here are the method parameters, which hide the fields of
				// the same names; the fields are not changed.
				params.put("lat", String.valueOf(latitude));
				params.put("lan", String.valueOf(longitude));
				params.put("user_id", String.valueOf(user_id));
				return params;
			}

		};
		ApplicationController.getInstance().addToRequestQueue(getAddLatLanRequest);
	}


}
