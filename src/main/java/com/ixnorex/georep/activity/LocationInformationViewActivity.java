/*
 * Displays one CRM location and lets the user edit and save it. onCreate reads the user, the
 * client and the show and mandatory flags for each field from preferences. It then fetches the
 * location with get_Location_By_Id, or loads it from the local store, and getLocationInformation
 * copies that MapDataObject into text fields, option spinners, device rows and email rows. Saving
 * reads the views back into shared string fields and validates them. It then uploads them in
 * SaveButtonAsync or stores an offline sync record, and both paths refresh the local location row.
 * Notification dialogs, the drawer grid, the bottom bar, the network toggle, GPS listeners and
 * Places autocomplete run alongside.
 */
package com.ixnorex.georep.activity;

import android.Manifest;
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
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.ixnorex.georep.DataObject.AdditionalDeviceModel;
import com.ixnorex.georep.DataObject.AddressComponent;
import com.ixnorex.georep.DataObject.GooglePlaceDao;
import com.ixnorex.georep.DataObject.LocationInfoCRMDataObject;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.components.GPSUtils;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.dbhelper.LocationCRMSyncModel;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AdditionalDevicesDatabase;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location information view screen, with the navigation drawer, the grid menu, the bottom
 * navigation bar and the notification dialogs with their account, promotion and general details.
 */
public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    /**
     * Request code for the VAT photo. selectVatImage sends it with the camera intent, and
     * onActivityResult copies vatimageUri into selectedvatimageUri only when a RESULT_OK comes
     * back with this code. Its value must differ from the licence request code so the two captures
     * can be told apart.
     */
    private static final int PICK_CAMERA_VAT_IMAGE = 2;
    /**
     * Request code for the liquor licence photo, sent by selectLicenseImage. On RESULT_OK with
     * this code, onActivityResult copies liqour_license_imageUri into
     * selectedliqourLicenseimageUri, which then drives the licence decoding.
     */
    private static final int PICK_CAMERA_LOCATION_LICENSE_IMAGE = 3;
    /**
     * vatimageUri and liqour_license_imageUri are MediaStore rows created just before the camera
     * opens, and they are handed to it as the output target. The selected copies are set only
     * after a successful result for the matching request code. Once set they are never cleared, so
     * onActivityResult decodes that image again on every later result, whichever photo was taken.
     */
    Uri vatimageUri,selectedvatimageUri,liqour_license_imageUri,selectedliqourLicenseimageUri;
    ImageButton vat_imageButton, liquor_license_imageButton;
    /**
     * The tick marks become visible when the loaded record carries an image value other than the
     * text "null", or after decodeFile or decodeFile1 has produced a bitmap. No method in this
     * class hides them again once shown.
     */
    ImageView vat_image_tick_mark, liqour_license_image_tick_mark;
    /**
     * addAditionalDeviceLayout holds the link that adds a device row, and
     * viewAdditionalDeviceLayout is the header that toggles it. extrafields starts the add area
     * hidden and the header visible. Both then follow sp_add_additional_device, and a tap on the
     * header shows or hides the add area together with the device rows.
     */
    RelativeLayout addAditionalDeviceLayout, viewAdditionalDeviceLayout;
    /**
     * Preferences named "PREFS_NAME". onCreate copies the value of "key" into "key1" through
     * editor, and salesDash later writes the sales dashboard text under "sale" through the same
     * editor object, committing each time.
     */
    SharedPreferences settings;

    SharedPreferences.Editor editor;
    /**
     * The adapters are kept as fields so that getLocationInformation can call getPosition with a
     * stored value and preselect it. Each stays null when its row is hidden by its LOC_FIELD flag,
     * or when its option list had no usable answers and the setup disabled the spinner instead.
     * Every preselect step checks for null before calling getPosition.
     */
    SpinnerAdapter statusAdapter,
            deviceTypeAdapter,
            genderAdapter,
            ethnicityAdapter,
            nationalityAdapter,
            homeLangAdapter,
            preferredLangAdapter,
            preferredContactAdapter,
            socialMediaAdapter,
            assistantNationalityAdapter,
            assistLanguageAdapter,
            supplierAdapter,
            competitorDeviceSpinnerAdapter,
            groupAdapter,
            regionAdapter,
            groupSplitAdapter,
            deliveryInstructionAdapter,
            priceListAdapter,
            locTypeAdapter,
            onfAdapter,
            pwfTraderAdapter,
            gamingAllowedAdapter,
            typeOfIdSpinnerAdapter;
    /**
     * Module permissions read as strings from the Constants.appName preferences in onCreate. Each
     * defaults to an empty string when its key is missing.
     */
    String adminNotifications, adminTasks, adminForms, adminLocations, adminSales, adminCalendar, adminWeb_links, adminContent_library;
    /**
     * Rows for the main location fields. getLocationInformation sets their visibility from the sp_
     * flags, and that visibility matters later: isMandatoryFieldsFilled enforces a mandatory field
     * only while its row is VISIBLE, so a hidden row is never required, whatever its flag says.
     */
    LinearLayout promotion_layout, general_layout, delivery_instructions_layout, price_list_layout, payment_terms_layout,
            accountbalance_layout, comments_layout, location_name_layout, street_address_layout, city_layout, state_layout, country_layout, pincode_layout, location_type_layout, location_group_layout, region_layout, group_layout, group_split_layout,
            contact_person_layout, contact_email_layout, contact_numbr_layout, user_layout, custom_field_layout,
            custom_field1_layout, custom_field2_layout, unique_code_layout, location_code_layout,
            owner_cell_layout, owners_name_layout, owner_email_layout, vat_number_layout, vat_liqour_license_image_layout, balance_outstanding_layout,
            additionalFieldslayout, onfTraderLayout, ll_id_suburb, ll_id_external_email, ll_id_external_email_list;

    /**
     * Rows of the extra trader and device fields, found in extrafields. Like the main rows, each
     * is shown only when its LOC_FIELD flag is 0. The three id number rows (ID, permit and
     * passport) are switched by the type-of-id selection rather than by a flag of their own.
     */
    LinearLayout ll_extra_alternate_no, ll_extra_assist_language, ll_extra_assist_nationality, ll_extra_assistant_contact,
            ll_extra_assistant_name, ll_extra_asylum_permit_num, ll_extra_cell_no, ll_extra_competitor_device, ll_extra_device_type,
            ll_extra_ethnicity, ll_extra_gaming_allowed, ll_extra_gender, ll_extra_home_language, ll_extra_imei, ll_extra_last_activity,
            ll_extra_msisdn, ll_extra_name_surname, ll_extra_nationality, ll_extra_preferred_contact_method, ll_extra_preferred_language,
            ll_extra_pwf_acc_no, ll_extra_pwf_trader, ll_extra_social_media, ll_extra_supplier, ll_extra_tap_to_pay, ll_extra_trader_email,
            ll_extra_trader_id_no, ll_extra_trader_id_num, ll_extra_trader_passport_id, ll_extra_trader_permit_id, ll_extra_trader_whatsapp_no,
            ll_extra_type_of_id;

    /**
     * Labels and read-only texts. Several of them live in the notification dialog rather than the
     * main layout, and notificationDialog rebinds them each time it builds a dialog.
     * mandatoryFieldSetup may rewrite the field labels to carry a red asterisk.
     */
    TextView promotion_textview, general_textview, delivery_instructions_textview, price_list_textview, payment_terms_textview, comments_textview,
            location_name_textview, street_address_textview, city_textview, state_textview, country_textview, pincode_textview, location_type_textview,
            location_group_textview, region_textview, group_textview, group_split_textview, contact_person_textview, contact_email_textview,
            contact_number_textview, user_textview, custom_field_textview, custom_field1_textview, custom_field2_textview, unique_code_textview,
            location_code_textview, owner_name_textview, owner_cell_textview, owner_email_textview, vat_number_textview, license_number_textview,
            invioce_number_textview, balance_outstanding_textview,milestone_location_information_view_vat_image_textview,
            milestone_location_information_view_liquor_license_image_textview, tv_id_suburb, tv_id_external_email,
            customer_in_account_textview, customer_in_promo_textview, location_validation_error, pos_required_textview, working_time_textview;

    /**
     * Editable value fields of the main location form. saveButtonFunctionality copies their text
     * into the matching _string fields, and the validation, the online upload, the offline record
     * and updateLocalDb all read those strings rather than the views.
     */
    EditText delivery_instructions_textview1, price_list_textview1, payment_terms_textview1, balance_outstanding_textview1, comments_textview1, location_name_textview1,
            street_address_textview1, city_textview1, state_textview1, country_textview1, pincode_textview1, region_textview1, contact_person_textview1,
            contact_email_textview1, contact_number_textview1, user_textview1, custom_field_textview1, custom_field1_textview1,
            custom_field2_textview1, unique_code_textview1, location_code_textview1, owner_name_textview1, owner_cell_textview1, owner_email_textview1,
            vat_number_textview1, license_number_textview1, group_split_textview1, group_textview1, location_group_textview1, location_type_textview1,
            et_id_suburb;
    ;
    /**
     * Editors of the extra fields. The trader id, permit and passport editors each hold the number
     * for one type of id, and saveButtonFunctionality reads only the editor that matches
     * type_of_id_string when it fills id_for_type_of_id_string.
     */
    EditText et_extra_alternate_no, et_extra_assistant_name, et_extra_asylum_permit_num,
            et_extra_imei, et_extra_last_activity, et_extra_name_surname, et_extra_pwf_acc_no, et_extra_tap_to_pay,
            et_extra_trader_email, et_extra_trader_id_no_new, et_extra_trader_id_num, et_extra_trader_passport_id, et_extra_trader_permit_id;
    /**
     * Spinners that replace the matching text field when the option list from
     * DeliveryInstructionsModel has usable answers. loctype_spinner is looked up inside
     * getLocationInformation; the other spinners here are bound in initializeLocationFields.
     */
    Spinner pricelist_spinner, loctype_spinner, group_spinner, region_spinner, group_split_spinner, delivery_ins_spinner;
    /**
     * Spinners of the extra fields, bound in extrafields. Each gets its adapter from its own setup
     * method, and only when its row is enabled. A spinner is disabled when its option answers are
     * empty or the text "null", and disabled spinners get no adapter and no preselection.
     */
    Spinner sp_extra_assist_language, sp_extra_assist_nationality, sp_extra_competitor_device, sp_extra_device_type, sp_extra_ethnicity,
            sp_extra_gaming_allowed, sp_extra_gender, sp_extra_home_language, sp_extra_nationality, sp_extra_onf_trader,
            sp_extra_preferred_contact_method, sp_extra_preferred_language, sp_extra_pwf_trader, sp_extra_supplier, sp_extra_type_of_id;
    /**
     * Multi-choice spinner for social media. Its chosen items are read back as one string through
     * getSelectedItemsAsString into social_media_string, both when the user changes the choice and
     * after the stored value is preselected.
     */
    MultiSelectionSpinner sp_extra_social_media;
    /**
     * Address autocomplete box that takes the place of street_address_textview1 when the client
     * data field Enable_Autocomplete_address_in_CRM_Add_location is "1". In that mode,
     * saveButtonFunctionality reads the street address from this box instead of the plain field.
     */
    AutoCompleteTextView ac_google_predictions;
    String enable_Autocomplete_address_in_CRM_Add_location;

    String SaleV;
    /**
     * Connectivity receiver. onCreate registers it for CONNECTIVITY_ACTION, and it reports changes
     * through networkAvailable and networkUnavailable. onDestroy must remove the listener and
     * unregister it to balance that registration.
     */
    private NetworkStateReceiver networkStateReceiver;

    /**
     * Neutral Cancel button of the salesDash progress dialog. Because the field is static, every
     * instance of this activity shares the last button assigned.
     */
    static Button dialogButton;
    Button ok_button, saveButton;
    DrawerLayout drawer;
    private Toolbar toolbar;

    /**
     * Dates that onCreate parses from the formatted current date and time and from the stored
     * product update date and time. A ParseException is only printed, and it leaves the field
     * being parsed, and every field after it in the try block, null.
     */
    Date currentDate, updateDate, updateTime, currentTime;
    TextView comments_in_promo_textview, ammount_out_standing_textview, comments_in_account_textview, end_date_textview, start_date_textview, last_delivery_date_textview,
            group_textview_main;
    /**
     * Filled from ProductUpdateTimeModel.DateAndTimeFromModel. Whenever the list is non-empty,
     * onCreate reads index 0 as the update date and index 1 as the update time.
     */
    ArrayList<String> timeArray = new ArrayList<String>();

    /**
     * Defaults used when no stored update time exists. onCreate replaces the current date and time
     * strings with the formatted clock before any parsing happens.
     */
    String currentDateString = "0000-00-00";
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";


    /**
     * Values the save sends for delivery instructions, price list and the fields that follow. When
     * a spinner is shown, its listener writes the value; when the text field is shown,
     * saveButtonFunctionality overwrites the value from the field.
     */
    String delivery_instructions_string = "";
    String price_list_string = "";
    String payment_terms_string = "";
    String balance_outstanding_string = "";
    String comments_string = "";
    String group_textview1_string = "";
    String user_textview1_string = "";
    String unique_code_textview1_string = "";
    String custom_field1_textview1_string = "";
    String custom_field2_textview1_string = "";
    String location_code_textview1_string = "";
    /**
     * Icon array for the drawer grid. Its order defines which MenuClickOperation action each grid
     * position opens.
     */
    Integer[] gridArray;
    /**
     * Raw upload response. doInBackground assigns it only when the request completes. After an
     * exception it still holds the value from before, which is the empty string on the first save,
     * and onPostExecute treats an empty string as a failed upload.
     */
    String result = "";
    /**
     * Set to 0 when a quick check in saveButtonFunctionality fails, and to 1 once the form passes
     * the mandatory check.
     */
    int flag = 1;
    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Currency prefix for the account balance notification. notificationDialog replaces it and
     * tax_percentage with the first two entries of CurrencyModel.CurrencyTypeAndPercentage when
     * that list is non-empty; otherwise "R" and "0" remain.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    /**
     * Tracker created in gpsSystem. onPause calls it without a null check, so gpsSystem must run
     * in onCreate before the activity can pause.
     */
    GPSTracker gps;
    /**
     * checkingNotificationArray holds the detail rows of the notification being shown.
     * notificationDataObjectArrayList holds the general notifications, and its size bounds how far
     * the dialog chain advances.
     */
    ArrayList<NotificationDataObject> checkingNotificationArray, notificationDataObjectArrayList;

    DeliveryInstructionsModel deliveryInstructionsModel;
    OrdersModel ordersModel;
    ProductUpdateTimeModel productupdateModel;
    NotificationModel notificationmodel;
    private LocationManager locManager;
    Activity mActivity;
    /**
     * A single progress dialog shared by the location fetch, the save and salesDash. Each creates
     * it only when the field is null and sets it back to null after dismissing it, so a request
     * started while another dialog is up reuses the visible dialog instead of stacking a second
     * one.
     */
    ProgressDialog progressDialog;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    ArrayList<NotificationDataObject> mainArray;
    /**
     * Ids of the general notifications, in the order they are shown. The id field is the index of
     * the next one to open.
     */
    ArrayList<Integer> nids = new ArrayList<Integer>();
    CompulsoryTaskModel compulsoryTaskModel;
    String owner_name_string = "";
    String owner_cell_string = "";
    String owner_email_string = "";
    String license_number_string = "";
    /**
     * Check-in and check-out times read from the Constants.check_out preferences in onCreate.
     */
    String check_in_time, check_out_time;
    /**
     * Base64 JPEG text of a newly captured VAT or licence photo. saveButtonFunctionality produces
     * it from the decoded bitmap; it stays empty when no photo was taken in this session.
     */
    String vat_image_string = "";
    String liquorlicence_image_string = "";
    /**
     * Image values from the loaded location record. An empty string replaces a null getter, and
     * getLocationInformation shows the tick mark unless the value is the text "null".
     */
    String from_services_vat_image_string = "";
    /**
     * Value of the "rigfence" key in the check-out preferences, read under that spelling.
     */
    String ringfence;
    String from_services_liquorlicence_image_string = "";
    /**
     * Scaled photos from decodeFile and decodeFile1. They stay null until a capture is decoded,
     * and a capture whose path cannot be resolved resets them to null.
     */
    Bitmap vatImageBitMap = null;
    Bitmap liqourLicenseImageBitMap = null;

    CartModel cart_model;

    /**
     * Option rows from DeliveryInstructionsModel, looked up by name. Each row's getAnswers gives
     * one comma-separated list of choices, and the setup loops keep only the last row's list.
     */
    ArrayList<DeliveryInstruction> groupArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> regionArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> groupsplitArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> deliveryInstructionArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> pricelisttArrayList = new ArrayList<DeliveryInstruction>();
    CurrencyModel currencyModel;
    ArrayList<DeliveryInstruction> loctypetArrayList = new ArrayList<DeliveryInstruction>();

    // Models
    AddLocationSyncModel addLocationSyncModel;
    /**
     * Location shown on screen. It stays null until the fetch returns a non-empty
     * location_information array or the offline branch loads the row. saveButtonFunctionality
     * returns at once while it is null.
     */
    MapDataObject mapObject;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    /**
     * Location name from the check-out preferences, shown in the blue action bar text.
     */
    String location_name_sharedprference;
    /**
     * Value of the "key" preference, read with default "not defined", which onCreate writes back
     * under "key1".
     */
    String val;

    CalanderSyncModel calanderSyncModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * User and client ids from the Constants.appName preferences, both 0 when missing. They go
     * into the upload, the offline record, the currency lookup and the sales dashboard request.
     */
    int user_id;
    int client_id;
    String value;

    /**
     * Position taken once from GPSTracker in gpsSystem. getGooglePlacePredictions uses it as
     * origin and location bias. locationListener writes curr_latitude and curr_longitude instead,
     * so these values stay at that first fix.
     */
    double latitude, longitude;

    private MenuClickOperation menuClickOperation;
    Typeface infoTypeInfo, titleTypeInfo;
    /**
     * Id of the last detail row that notificationDialog processed.
     */
    int loop_id;
    /**
     * Raw answers of the last option row for each main spinner. They are split on commas when the
     * spinner is built and compared with "" and "null" first to decide between spinner and text
     * field.
     */
    String regionSpinnerString = "";
    String groupSpinnerString = "";
    String groupsplitSpinnerString = "";
    String deliveryinsSpinnerString = "";
    String pricelistSpinnerString = "";
    String loctypeSpinnerString = "";
    /**
     * Spinner item arrays made by combine: a "Select …" placeholder at index 0, followed by the
     * split answers.
     */
    String[] concatenate = null;
    String[] groupConcate = null;
    String[] groupsplitconcate = null;
    String[] deliveryinsconcate = null;
    String[] pricelistconcate = null;
    String[] loctypeconcate = null;
    int location_id;
    /**
     * Option rows for the extra spinners. extrafields loads them by name before each setup method
     * reads them.
     */
    ArrayList<DeliveryInstruction> genderArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> ethnicityArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> nationalityArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> homeLanguageArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> preferredLanguageArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> preferredContactArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> socialMediaArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> assistNationalityArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> assistLanguageArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> supplierArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> competitorDeviceArrayList = new ArrayList<DeliveryInstruction>();
    /**
     * Answers of the last option row for each extra spinner, taken at the end of each setup loop.
     */
    String onfSpinnerString = "";
    String device_typeSpinnerString = "";
    String genderSpinnerString = "";
    String ethnicitySpinnerString = "";
    String nationalitySpinnerString = "";
    String homeLanguageSpinnerString = "";
    String preferredLanguageSpinnerString = "";
    String preferredContactSpinnerString = "";
    String socialMediaSpinnerString = "";
    String assistNationalitySpinnerString = "";
    String assistLanguageSpinnerString = "";
    String supplierSpinnerString = "";
    String competitorDeviceSpinnerString = "";
    /**
     * Item arrays of the social media, PWF trader, gaming allowed, assistant nationality and
     * assistant language spinners.
     */
    String[] socialMediaConcatenate = null;
    String[] pwfTradeConcatenate = null;
    String[] gamingAllowedConcatenate = null;
    String[] assistNationalityConcatenate = null;
    String[] assistLanguageConcatenate = null;

    /**
     * Show flags for the extra fields, read in onCreate with default 1. A value of 0 shows the
     * row, and any other value hides it.
     */
    int onf_trader;
    int device_type;
    int trader_gender;
    int trader_ethnicity;
    int trader_language_home;
    int trader_language_preferred;
    int contact_method_preferred;
    int social_media;
    int trader_nationality;
    int assistant_nationality;
    int assistant_language;
    int assistant_name;
    int assistant_contact_number;
    int asylum_permit_number;
    int gaming_allowed;
    int imei;
    int last_activity;
    int msisdn;
    int pwf_account_number;
    int pwf_trader;
    int trader_alternate_number;
    int trader_cell_number;
    int trader_id_number;
    int trader_name;
    /**
     * Show flags for the main location fields and a few extras, with the same meaning: 0 visible,
     * anything else hidden. getLocationInformation and extrafields apply them.
     */
    int sp_Lan;
    int sp_Lat;
    int sp_street_address;
    int sp_suburb;
    int sp_city;
    int sp_state;
    int sp_country;
    int sp_pincode;
    int sp_location_name;
    int sp_location_type;
    int sp_location_user_name;
    int sp_region;
    int sp_supplier;
    int sp_group;
    int sp_group_split;
    int sp_delivery_instructions;
    int sp_price_list;
    int sp_payment_terms;
    int sp_balance_outstanding;
    int sp_comments;
    int sp_contact_person;
    int sp_contact_number;
    int sp_contact_email;
    int sp_user;
    int sp_custom_field1;
    int sp_custom_field2;
    int sp_unique_code;
    int sp_location_code;
    int sp_competitor_device;
    int sp_add_additional_device;
    int sp_external_email;
    int sp_tap2pay;
    int sp_trader_email;
    int sp_trader_whatsapp_no;
    int sp_type_of_id;
    int sp_vat_number;
    /**
     * Last activity text, read back from its read-only field at save time.
     */
    String last_activity_string = "";


    /**
     * Suggestion adapter over googlePlaceDaoArrayList. registerAutoCompletePlaces creates it, and
     * it is rebuilt after every prediction response.
     */
    ArrayAdapter mPlacesadapter;

    /**
     * Trader email, plus the number for the chosen type of id, gathered in saveButtonFunctionality
     * and sent with the rest of the form.
     */
    String trader_name_string = "";
    String trader_email_string = "";
    String trader_cell_no_string = "";
    String id_for_type_of_id_string = "";

    String permit_string = "";
    String passport_string = "";
    /**
     * Tap-to-pay text, read from its disabled field at save time.
     */
    String  tap_to_pay_string = "";
    /**
     * Mandatory flags, where 1 means required. onCreate overwrites each one from preferences
     * before any check runs, so these initial zeros only matter before onCreate.
     */
    int location_user_name_mnd     =0;
    int user_mnd     =0;
    int payment_terms_mnd     =0;
    int balance_outstanding_mnd     =0;
    int comments_mnd     =0;
    int vat_number_mnd     =0;
    int Lat_mnd    =0;
    int Lan_mnd     =0;
    int sp_trader_email_mnd =0;
    int sp_type_of_id_mnd     =0;
    int sp_id_mnd  =0;
    int sp_permit_mnd     =0;
    int sp_passport_mnd     =0;
    int sp_competitor_device_mnd     =0;
    int sp_supplier_mnd     =0;

    /**
     * Parallel lists for the additional device rows. addDynamicAdditionalFields builds index i of
     * the spinner, MSISDN and IMEI lists for one row, and the upload walks them by the index of
     * msisdnArrayList. The adapter list grows only when a row's spinner got options, so it can be
     * shorter than the others.
     */
    ArrayList<Spinner> deviceTypeSpinnerArrayList = new ArrayList<>();
    ArrayList<EditText> msisdnArrayList = new ArrayList<>();
    ArrayList<EditText> imeiArrayList = new ArrayList<>();
    ArrayList<SpinnerAdapter> devciceTypeSpinnerAdapterlist = new ArrayList<>();
    /**
     * Latest fix delivered to locationListener by either provider.
     */
    double curr_latitude,curr_longitude;
    /**
     * When this is 1 and alternateMasterClientId is neither empty nor "null", the upload and the
     * offline record send that id as alternate_client_id. Otherwise both send 0.
     */
    int alternative_locationmaster_status = 0;
    /**
     * Client data fields that shape the autocomplete request: a radius, a comma-separated list of
     * countries, and "1" for strict bounds.
     */
    String bias_radius = "";
    String bias_country = "";
    String restrict_results_to_bias = "";
    /**
     * Provider states checked in gpsSystem. An exception during the check leaves the flag false,
     * so no updates are requested for that provider.
     */
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * externalEmailsList, externalEmailsClearList and externalEmailsViewList are kept aligned by
     * index: entry i of each is the address, the clear icon and the row view of one email. The
     * clear handler removes index i from all three lists.
     */
    ArrayList<String> externalEmailsList = new ArrayList<>();
    ArrayList<ImageView> externalEmailsClearList = new ArrayList<>();
    /**
     * Client data field. "1" makes the IMEI field non-focusable and shows an alert when it is
     * tapped.
     */
    String disable_imei_serial_input = "0";
    ArrayList<View> externalEmailsViewList = new ArrayList<>();
    /**
     * Predictions from the latest autocomplete response. The list is cleared and refilled in place
     * on each OK response.
     */
    ArrayList<GooglePlaceDao> googlePlaceDaoArrayList = new ArrayList<>();


    /**
     * Receives updates from both providers once gpsSystem registers it. onPause and onDestroy
     * remove it through GPSUtils, and onResume restarts it the same way.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each fix replaces the stored coordinates; the LatLng below is built from the same
            // values.
            curr_latitude = location.getLatitude();
            curr_longitude = location.getLongitude();
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }

        // Provider and status changes are ignored; only new fixes matter here.
        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extra) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, and before the field setup methods
        // run.
        setContentView(R.layout.location_information_view);

        AppController.getInstance().setApplicationActivity(this);

        // Copies the value of "key" into "key1". commit writes synchronously, so the copy is on
        // disk before onCreate continues.
        settings = getSharedPreferences("PREFS_NAME",0);
        editor = settings.edit();
        value = settings.getString("key", "no value");//"no value" is default value i.e it will be returned if 'key' not found in preferences.
        val = settings.getString("key", "not defined");
        editor.putString("key1", val);
        editor.commit();

        mActivity=this;
        // The models are created before the receiver and the date work because later steps in
        // onCreate read from them.
        productupdateModel = new ProductUpdateTimeModel(LocationInformationViewActivity.this);
        notificationmodel = new NotificationModel(LocationInformationViewActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(LocationInformationViewActivity.this);
        deliveryInstructionsModel = new DeliveryInstructionsModel(LocationInformationViewActivity.this);
        mapAndCartLocationsModel = new MapAndCartLocationsModel(LocationInformationViewActivity.this);
        currencyModel = new CurrencyModel(LocationInformationViewActivity.this);

        // This registration is matched by unregisterReceiver in onDestroy. Registering twice leaks
        // the receiver, and unregistering one that was never registered throws.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Sets the online toggle from the current connectivity before the branch below asks
        // isNetworkToggleOn.
        NetworkHandler.setToggleStateByNetwork(LocationInformationViewActivity.this);

        // Stored update date and time. An empty list keeps the all-zero defaults.
        timeArray=productupdateModel.DateAndTimeFromModel();

        if(timeArray.size()>0) {
            update_dateString=timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // Both formatters use the Africa/Johannesburg zone, so the current date and time strings
        // follow that zone whatever the device setting is.
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dt = new SimpleDateFormat("HH:mm:ss");
        dt.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dd.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date currentdate = new Date(); // Find todays date

        currentDateString = dd.format(currentdate);
        currenttimeString = dt.format(currentdate);

        // Parsing uses the device default zone, unlike the formatting above. A ParseException is
        // only printed, and the Date fields not yet assigned stay null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatttime = new SimpleDateFormat("HH:mm:ss");

        try {
            currentDate = format.parse(currentDateString);
            updateDate = format.parse(update_dateString);
            updateTime = formatttime.parse(updatetimeString);
            currentTime=formatttime.parse(currenttimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The button is disabled on tap so a second tap cannot start another save. Each failed
        // check in saveButtonFunctionality, and cancelling the offline prompt, enables it again.
        saveButton=(Button)findViewById(R.id.save_location_information_view);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveButton.setEnabled(false);
                saveButtonFunctionality();
            }
        });

        //Location Visit Locally
        cart_model=new CartModel(getApplicationContext());
        // Local store of visited locations, created for the offline flow.
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(LocationInformationViewActivity.this);

        // The second preference file, Constants.appName, holds the user, the client, the module
        // permissions and all the LOC_FIELD flags read below.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, 0);
        alternative_locationmaster_status=sharedPreferences.getInt("SP_ALTERNATIVE_LOCATIONMASTER",0);
        // The alternate client id stays text here. It is parsed only when a save sends it, and an
        // empty value or "null" falls back to 0 there.
        alternateMasterClientId=sharedPreferences.getString("SP_ALTERNATIVE_CLIENTS","0");
        user_id=sharedPreferences.getInt("id",0);
        client_id=sharedPreferences.getInt("client_id",0);
        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar= sharedPreferences.getString("calendar", "");
        adminTasks= sharedPreferences.getString("tasks", "");
        adminForms= sharedPreferences.getString("forms", "");
        adminContent_library= sharedPreferences.getString("content_library", "");
        adminWeb_links= sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications= sharedPreferences.getString("notifications", "");

        // Read before extrafields runs, because extrafields decides the IMEI field's behaviour
        // from it.
        disable_imei_serial_input=CommonFunctions.getClientDataFieldValueWithKey(this,"disable_imei_serial_input");

        // The check-out preferences identify the location being viewed. location_id defaults to 0
        // when missing, and it is used for the fetch URL, the local lookups and both save paths.
        SharedPreferences prefs_check_out = getSharedPreferences(Constants.check_out, 0);
        check_out_time=prefs_check_out.getString("check_out_time", "");
        location_id_sharedprefernce=prefs_check_out.getInt("location_id", 0);
        check_in_time=prefs_check_out.getString("check_in_time", "");
        ringfence =  prefs_check_out.getString("rigfence","");

        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        location_name_sharedprference = prefs_check_out.getString("location_name", "");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle is synced and then its indicator is disabled, so the hamburger icon is hidden
        // and the right-hand drawer opens through menuRight instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        toggle.setDrawerIndicatorEnabled(false);

        //read location field settings, then their mandatory flags
        sp_location_name=sharedPreferences.getInt("LOC_FIELD_LOCATION_NAME",1);
        sp_street_address=sharedPreferences.getInt("LOC_FIELD_STREET_ADDRESS",1);
        sp_city=sharedPreferences.getInt("LOC_FIELD_CITY",1);
        sp_state=sharedPreferences.getInt("LOC_FIELD_STATE",1);
        sp_country=sharedPreferences.getInt("LOC_FIELD_COUNTRY",1);
        sp_pincode=sharedPreferences.getInt("LOC_FIELD_PINCODE",1);
        sp_location_type=sharedPreferences.getInt("LOC_FIELD_LOCATION_TYPE",1);
        sp_group=sharedPreferences.getInt("LOC_FIELD_GROUP",1);
        sp_group_split=sharedPreferences.getInt("LOC_FIELD_GROUP_SPLIT",1);
        sp_region=sharedPreferences.getInt("LOC_FIELD_REGION",1);
        sp_contact_person=sharedPreferences.getInt("LOC_FIELD_CONTACT_PERSON",1);
        sp_contact_email=sharedPreferences.getInt("LOC_FIELD_CONTACT_EMAIL",1);
        sp_contact_number=sharedPreferences.getInt("LOC_FIELD_CONTACT_NUMBER",1);
        sp_location_user_name=sharedPreferences.getInt("LOC_FIELD_LOCATION_USER_NAME",1);
        sp_user=sharedPreferences.getInt("LOC_FIELD_USER",1);
        sp_unique_code=sharedPreferences.getInt("LOC_FIELD_UNIQUE_CODE",1);
        sp_location_code=sharedPreferences.getInt("LOC_FIELD_LOCATION_CODE",1);
        sp_delivery_instructions=sharedPreferences.getInt("LOC_FIELD_DELIVERY_INSTRUCTIONS",1);
        sp_price_list=sharedPreferences.getInt("LOC_FIELD_PRICE_LIST",1);
        sp_payment_terms=sharedPreferences.getInt("LOC_FIELD_PAYMENT_TERMS",1);
        sp_balance_outstanding=sharedPreferences.getInt("LOC_FIELD_BALANCE_OUTSTANDING",1);
        sp_comments=sharedPreferences.getInt("LOC_FIELD_COMMENTS",1);
        sp_vat_number=sharedPreferences.getInt("LOC_FIELD_VAT_NUMBER",1);
        sp_custom_field1=sharedPreferences.getInt("LOC_FIELD_CUSTOM_FIELD1",1);
        sp_custom_field2=sharedPreferences.getInt("LOC_FIELD_CUSTOM_FIELD2",1);
        sp_Lat=sharedPreferences.getInt("LOC_FIELD_LAT",1);
        sp_Lan=sharedPreferences.getInt("LOC_FIELD_LAN",1);
        onf_trader=sharedPreferences.getInt("LOC_FIELD_ONF_TRADER",1);
        last_activity=sharedPreferences.getInt("LOC_FIELD_LAST_ACTIVITY",1);
        device_type=sharedPreferences.getInt("LOC_FIELD_DEVICE_TYPE",1);
        trader_name=sharedPreferences.getInt("LOC_FIELD_NAME_AND_SURNAME",1);
        trader_id_number=sharedPreferences.getInt("LOC_FIELD_TRADER_ID_NO",1);

        trader_cell_number=sharedPreferences.getInt("LOC_FIELD_CELL_NO",1);
        trader_alternate_number=sharedPreferences.getInt("LOC_FIELD_ALETERNATE_NO",1);
        trader_gender=sharedPreferences.getInt("LOC_FIELD_GENDER",1);
        trader_ethnicity=sharedPreferences.getInt("LOC_FIELD_ETHNICITY",1);
        trader_nationality=sharedPreferences.getInt("LOC_FIELD_NATIONALITY",1);
        trader_language_home=sharedPreferences.getInt("LOC_FIELD_HOME_LANGUAGE",1);
        trader_language_preferred=sharedPreferences.getInt("LOC_FIELD_PREFERRED_LANGUAGE",1);
        contact_method_preferred=sharedPreferences.getInt("LOC_FIELD_PREFERRED_CONTACT_METHOD",1);
        social_media=sharedPreferences.getInt("LOC_FIELD_SOCIAL_MEDIA",1);
        assistant_name=sharedPreferences.getInt("LOC_FIELD_ASSISTANT_NAME_SURNAME",1);
        assistant_contact_number=sharedPreferences.getInt("LOC_FIELD_ASSISTANT_CONTACT_NO",1);
        pwf_trader=sharedPreferences.getInt("LOC_FIELD_PWF_TRADE",1);
        pwf_account_number=sharedPreferences.getInt("LOC_FIELD_PWF_ACCOUNT_NO",1);

        gaming_allowed=sharedPreferences.getInt("LOC_FIELD_GAMING_ALLOWED",1);

        assistant_nationality=sharedPreferences.getInt("LOC_FIELD_ASSISTANT_NATIONALITY",1);
        assistant_language=sharedPreferences.getInt("LOC_FIELD_ASSISTANT_LANGUAGE",1);

        msisdn=sharedPreferences.getInt("LOC_FIELD_MSISDN",1);
        imei=sharedPreferences.getInt("LOC_FIELD_IMEI",1);
        asylum_permit_number=sharedPreferences.getInt("LOC_FIELD_ASYLUM_PERMIT_NUMBER",1);
        sp_trader_email=sharedPreferences.getInt("LOC_FIELD_TRADER_EMAIL",1);
        sp_trader_whatsapp_no=sharedPreferences.getInt("LOC_FIELD_TRADER_WHATSAPP_NO",1);
        sp_type_of_id =sharedPreferences.getInt("LOC_FIELD_TYPE_OF_ID",1);

        // These three are fixed at 0 rather than read from preferences. The ID, permit and
        // passport number rows are therefore shown purely by the type-of-id position.
        sp_id=0;
        sp_permit=0;
        sp_passport=0;
        sp_competitor_device=sharedPreferences.getInt("LOC_FIELD_COMPETITOR_DEVICE",1);
        sp_supplier=sharedPreferences.getInt("LOC_FIELD_SUPPLIER",1);

        sp_add_additional_device=sharedPreferences.getInt("LOC_FIELD_ADD_ADDITIONAL_DEVICE",1);
        sp_tap2pay=sharedPreferences.getInt("LOC_FIELD_TAP_2_PAY",1);
        sp_suburb = sharedPreferences.getInt("LOC_FIELD_SUBURB",1);
        sp_external_email=sharedPreferences.getInt("LOC_FIELD_EXTERNAL_EMAIL",1);

        // Mandatory flags up to the external email block default to 0, so a missing key leaves the
        // field optional.
        location_name_mnd=sharedPreferences.getInt("LOC_FIELD_LOCATION_NAME_MNDTRY",0);
        street_address_mnd=sharedPreferences.getInt("LOC_FIELD_STREET_ADDRESS_MNDTRY",0);
        city_mnd=sharedPreferences.getInt("LOC_FIELD_CITY_MNDTRY",0);
        state_mnd=sharedPreferences.getInt("LOC_FIELD_STATE_MNDTRY",0);
        country_mnd=sharedPreferences.getInt("LOC_FIELD_COUNTRY_MNDTRY",0);
        pincode_mnd=sharedPreferences.getInt("LOC_FIELD_PINCODE_MNDTRY",0);
        location_type_mnd=sharedPreferences.getInt("LOC_FIELD_LOCATION_TYPE_MNDTRY",0);
        group_mnd=sharedPreferences.getInt("LOC_FIELD_GROUP_MNDTRY",0);
        group_split_mnd=sharedPreferences.getInt("LOC_FIELD_GROUP_SPLIT_MNDTRY",0);
        region_mnd=sharedPreferences.getInt("LOC_FIELD_REGION_MNDTRY",0);
        contact_person_mnd=sharedPreferences.getInt("LOC_FIELD_CONTACT_PERSON_MNDTRY",0);
        contact_email_mnd=sharedPreferences.getInt("LOC_FIELD_CONTACT_EMAIL_MNDTRY",0);
        contact_number_mnd=sharedPreferences.getInt("LOC_FIELD_CONTACT_NUMBER_MNDTRY",0);
        location_user_name_mnd=sharedPreferences.getInt("LOC_FIELD_LOCATION_USER_NAME_MNDTRY",0);
        user_mnd=sharedPreferences.getInt("LOC_FIELD_USER_MNDTRY",0);
        unique_code_mnd=sharedPreferences.getInt("LOC_FIELD_UNIQUE_CODE_MNDTRY",0);
        location_code_mnd=sharedPreferences.getInt("LOC_FIELD_LOCATION_CODE_MNDTRY",0);
        delivery_instructions_mnd=sharedPreferences.getInt("LOC_FIELD_DELIVERY_INSTRUCTIONS_MNDTRY",0);
        price_list_mnd=sharedPreferences.getInt("LOC_FIELD_PRICE_LIST_MNDTRY",0);
        payment_terms_mnd=sharedPreferences.getInt("LOC_FIELD_PAYMENT_TERMS_MNDTRY",0);
        balance_outstanding_mnd=sharedPreferences.getInt("LOC_FIELD_BALANCE_OUTSTANDING_MNDTRY",0);
        comments_mnd=sharedPreferences.getInt("LOC_FIELD_COMMENTS_MNDTRY",0);
        vat_number_mnd=sharedPreferences.getInt("LOC_FIELD_VAT_NUMBER_MNDTRY",0);
        custom_field1_mnd=sharedPreferences.getInt("LOC_FIELD_CUSTOM_FIELD1_MNDTRY",0);
        custom_field2_mnd=sharedPreferences.getInt("LOC_FIELD_CUSTOM_FIELD2_MNDTRY",0);
        Lat_mnd=sharedPreferences.getInt("LOC_FIELD_LAT_MNDTRY",0);
        Lan_mnd=sharedPreferences.getInt("LOC_FIELD_LAN_MNDTRY",0);
        onf_trader_mnd=sharedPreferences.getInt("LOC_FIELD_ONF_TRADER_MNDTRY",0);
        last_activity_mnd=sharedPreferences.getInt("LOC_FIELD_LAST_ACTIVITY_MNDTRY",0);
        device_type_mnd=sharedPreferences.getInt("LOC_FIELD_DEVICE_TYPE_MNDTRY",0);
        trader_name_mnd=sharedPreferences.getInt("LOC_FIELD_NAME_AND_SURNAME_MNDTRY",0);
        trader_id_number_mnd=sharedPreferences.getInt("LOC_FIELD_TRADER_ID_NO_MNDTRY",0);
        trader_cell_number_mnd=sharedPreferences.getInt("LOC_FIELD_CELL_NO_MNDTRY",0);
        trader_alternate_number_mnd=sharedPreferences.getInt("LOC_FIELD_ALETERNATE_NO_MNDTRY",0);
        trader_gender_mnd=sharedPreferences.getInt("LOC_FIELD_GENDER_MNDTRY",0);
        trader_ethnicity_mnd=sharedPreferences.getInt("LOC_FIELD_ETHNICITY_MNDTRY",0);
        trader_nationality_mnd=sharedPreferences.getInt("LOC_FIELD_NATIONALITY_MNDTRY",0);
        trader_language_home_mnd=sharedPreferences.getInt("LOC_FIELD_HOME_LANGUAGE_MNDTRY",0);
        trader_language_preferred_mnd=sharedPreferences.getInt("LOC_FIELD_PREFERRED_LANGUAGE_MNDTRY",0);
        contact_method_preferred_mnd=sharedPreferences.getInt("LOC_FIELD_PREFERRED_CONTACT_METHOD_MNDTRY",0);
        social_media_mnd=sharedPreferences.getInt("LOC_FIELD_SOCIAL_MEDIA_MNDTRY",0);
        assistant_name_mnd=sharedPreferences.getInt("LOC_FIELD_ASSISTANT_NAME_SURNAME_MNDTRY",0);
        assistant_contact_number_mnd=sharedPreferences.getInt("LOC_FIELD_ASSISTANT_CONTACT_NO_MNDTRY",0);
        pwf_trader_mnd=sharedPreferences.getInt("LOC_FIELD_PWF_TRADE_MNDTRY",0);
        pwf_account_number_mnd=sharedPreferences.getInt("LOC_FIELD_PWF_ACCOUNT_NO_MNDTRY",0);
        gaming_allowed_mnd=sharedPreferences.getInt("LOC_FIELD_GAMING_ALLOWED_MNDTRY",0);
        assistant_nationality_mnd=sharedPreferences.getInt("LOC_FIELD_ASSISTANT_NATIONALITY_MNDTRY",0);
        assistant_language_mnd=sharedPreferences.getInt("LOC_FIELD_ASSISTANT_LANGUAGE_MNDTRY",0);
        // Same key as the earlier location code read, but with default 1. This later read wins, so
        // a missing key now makes location code mandatory.
        location_code_mnd=sharedPreferences.getInt("LOC_FIELD_LOCATION_CODE_MNDTRY",1);

        // From here most defaults are 1, so these fields become mandatory when their key is
        // missing; external email below keeps default 0.
        MSISDN_mnd=sharedPreferences.getInt("LOC_FIELD_MSISDN_MNDTRY",1);
        IMEI_mnd=sharedPreferences.getInt("LOC_FIELD_IMEI_MNDTRY",1);
        asylum_permit_number_mnd=sharedPreferences.getInt("LOC_FIELD_ASYLUM_PERMIT_NUMBER_MNDTRY",1);
        sp_trader_email_mnd=sharedPreferences.getInt("LOC_FIELD_TRADER_EMAIL_MNDTRY",1);
        sp_trader_whatsapp_no_mnd=sharedPreferences.getInt("LOC_FIELD_TRADER_WHATSAPP_NO_MNDTRY",1);
        sp_type_of_id_mnd=sharedPreferences.getInt("LOC_FIELD_TYPE_OF_ID_MNDTRY",1);
        sp_id_mnd=sharedPreferences.getInt("LOC_FIELD_ID_MNDTRY",1);
        sp_permit_mnd=sharedPreferences.getInt("LOC_FIELD_PERMIT_MNDTRY",1);
        sp_passport_mnd=sharedPreferences.getInt("LOC_FIELD_PASSPORT_MNDTRY",1);

        sp_competitor_device_mnd=sharedPreferences.getInt("LOC_FIELD_COMPETITOR_DEVICE_MNDTRY",1);
        sp_supplier_mnd=sharedPreferences.getInt("LOC_FIELD_SUPPLIER_MNDTRY",1);
        sp_suburb_mnd=sharedPreferences.getInt("LOC_FIELD_SUBURB_MNDTRY",1);
        sp_external_email_mnd=sharedPreferences.getInt("LOC_FIELD_EXTERNAL_EMAIL_MNDTRY",0);

        //address autocompletefunctionality
        enable_Autocomplete_address_in_CRM_Add_location=CommonFunctions.getClientDataFieldValueWithKey(LocationInformationViewActivity.this,"Enable_Autocomplete_address_in_CRM_Add_location");
        // Bias values are read once here and reused in every prediction request URL.
        bias_radius=CommonFunctions.getClientDataFieldValueWithKey(LocationInformationViewActivity.this,"bias_radius");
        bias_country=CommonFunctions.getClientDataFieldValueWithKey(LocationInformationViewActivity.this,"bias_country");
        restrict_results_to_bias=CommonFunctions.getClientDataFieldValueWithKey(LocationInformationViewActivity.this,"restrict_results_to_bias");

        // The action bar texts use OpenSans Semibold, and the blue text shows the location name
        // from the check-out preferences.
        TextView mytext=(TextView)findViewById(R.id.black_actionbar_textview);
        final TextView visit_location_text = (TextView)findViewById(R.id.actionbar_text_in_blue);
        Typeface myfont= Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");
        visit_location_text.setText(String.valueOf(location_name_sharedprference));
        visit_location_text.setTypeface(myfont);
        mytext.setTypeface(myfont);
        ImageView location_backArrow=(ImageView)findViewById(R.id.location_back_arrow);

        ImageButton menuRight = (ImageButton)findViewById(R.id.menuRight);

        // Wires the online and offline toggle images before networkAvailable or networkUnavailable
        // can change them.
        networkToggleOperations();

        /**
         * Set OnClick Listeners
         */

        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the right-hand drawer when it is closed and closes it when it is open.
                if(drawer.isDrawerOpen(Gravity.RIGHT))
                    drawer.closeDrawer(Gravity.RIGHT);
                else
                    drawer.openDrawer(Gravity.RIGHT);

            }
        });

        ImageView close = (ImageView) findViewById(R.id.close);
        // Sync models for tasks, orders, added locations and calendar entries, created once per
        // screen.
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(LocationInformationViewActivity.this);
        ordersModel = new OrdersModel(LocationInformationViewActivity.this);
        addLocationSyncModel=new AddLocationSyncModel(LocationInformationViewActivity.this);
        calanderSyncModel=new CalanderSyncModel(LocationInformationViewActivity.this);

        // Shows the menu badge while CommonFunctions reports offline data waiting to sync.
        if(CommonFunctions.isOfflineDataExist(mActivity)){
            ImageView updateCount = (ImageView)findViewById(R.id.menu_notification_count);
            updateCount.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawer(Gravity.RIGHT);

            }
        });

        // The back arrow behaves like onBackPressed: it opens LocationInformationActivity and
        // finishes this screen.
        location_backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LocationInformationViewActivity.this, LocationInformationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        menuClickOperation = new MenuClickOperation(LocationInformationViewActivity.this);

        // gpsSystem runs before the fields are built, so latitude and longitude exist before any
        // autocomplete request. initializeLocationFields, just below, must run before
        // getLocationInformation writes into the views it looks up, and it reads the autocomplete
        // flag set earlier in this method.
        gpsSystem();

        //this method used to initialize location edit text fields
        initializeLocationFields();

        // Drawer listeners and the icon grid are set up after the fields, then the bottom bar.
        addDrawerListenerAndItems();

        //this method used to set bottom navigation Layout
        setBottomNavigationLayout();

        // Online: shows a non-cancellable progress dialog, unless one is already up, and requests
        // the location. The response handler fills mapObject and calls getLocationInformation.
        if(NetworkHandler.isNetworkToggleOn(LocationInformationViewActivity.this)){

            if(progressDialog==null) {
                progressDialog = new ProgressDialog(LocationInformationViewActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Downloadig Location Information");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }

            get_Location_By_Id();

        } else {

            // offline: load the location from the local store
            if(mapObject==null)
                mapObject = new MapDataObject();

            // Offline: the location row comes straight from the local store and is shown at once.
            // The new MapDataObject created just above is replaced by this lookup.
            mapObject = mapAndCartLocationsModel.getLocationByLocationId(location_id_sharedprefernce);
            // getLocationInformation reads mapObject without a null check, so the local store must
            // contain a row for this location id.
            getLocationInformation();
        }

        // Runs after loading has started. Because the online fetch is asynchronous, the first
        // notification dialog can appear before the location data.
        NotificationDialog();
    }
    //for notification
    Dialog myDialog;
    /***************************bottom navigation*********************************/
    ImageView toggleOnline,toggleOffline;
    /***************************bottom navigation*********************************/


    /**
     * Method to initialize the nav_view2 drawer object
     */
    private void addDrawerListenerAndItems() {
        // Bringing the drawer to the front and relaying out on every slide and on open keeps it
        // drawn above the content while it moves.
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

            /**
             * responding when the drawer is closed -not needed
             * @param drawerView
             */
            @Override
            public void onDrawerClosed(View drawerView) {

            }

            /**
             * responding when the drawer state is changed -not needed
             * @param newState
             */
            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view2);


        /**
         * grid menu inside the drawer
         */
        GridView gridView=(GridView)findViewById(R.id.gridview);

        /**
         * Checking whether the client is hypercare only or recordsale also
         */
        boolean isRecordSaleVisible = CommonFunctions.isSelectedClientForRecordSale(client_id);

        // Record-sale clients get 14 icons, with the record sale icon at index 8; other clients
        // get 13. Positions after index 7 shift between the two arrays, so each variant routes
        // clicks to its own MenuClickOperation method.
        if (isRecordSaleVisible) {
            /**
             * icons set for the drawer for hypercare and recordsale
             */
            gridArray=new Integer[]{R.drawable.dashboard,R.drawable.locations,R.drawable.add_location,R.drawable.calender,R.drawable.tasks,R.drawable.forms,R.drawable.duplicatecontent,R.drawable.product,R.drawable.record_transpo_sale,R.drawable.notifications,R.drawable.weblink,R.drawable.support,
                    R.drawable.sync,R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this,R.layout.row_grid,gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        }else{
            /**
             * icons set for the drawer for hypercare ONLY
             */
            gridArray=new Integer[]{R.drawable.dashboard,R.drawable.locations,R.drawable.add_location,R.drawable.calender,R.drawable.tasks,R.drawable.forms,R.drawable.duplicatecontent,R.drawable.product,R.drawable.notifications,R.drawable.weblink,R.drawable.support,R.drawable.sync,R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this,R.layout.row_grid,gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    /***************************bottom navigation*********************************/
    /**
     * setting bottom navigation layout
     */
    private void setBottomNavigationLayout() {
        // The location tab is the current one, so it gets the darker background and the selected
        // icon colour. Every tab, including the form tab, sends its click to onClick(View).
        LinearLayout locationlayout=(LinearLayout)findViewById(R.id.linear1);
        locationlayout.setOnClickListener(this);
        locationlayout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this,"BOTTOM_OPTION_LOCATION","");
        LinearLayout recordSalelayout=(LinearLayout)findViewById(R.id.linear2);
        recordSalelayout.setOnClickListener(this);
        LinearLayout notificationlayout=(LinearLayout)findViewById(R.id.linear3);
        notificationlayout.setOnClickListener(this);
        LinearLayout customAlertlayout=(LinearLayout)findViewById(R.id.linear4);
        customAlertlayout.setOnClickListener(this);
        LinearLayout tasklayout=(LinearLayout)findViewById(R.id.linear5);
        tasklayout.setOnClickListener(this);
        LinearLayout contentlayout=(LinearLayout)findViewById(R.id.linear6);
        contentlayout.setOnClickListener(this);

            LinearLayout formActivityLyt = (LinearLayout) findViewById(R.id.bottom_form_layout);
            formActivityLyt.setOnClickListener(this);

        /**Font refefence added**/
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"); // font dedclaration

        // All the bottom labels use OpenSans Light.
        TextView bottomNotifcationName  = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottomRecordSalesName  = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottomContentName      = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottomTaskName         = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottomCustomAlertName  = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottomLocationName     = (TextView) findViewById(R.id.bottom_location_name);

        bottomNotifcationName.setTypeface(typeface);
        bottomRecordSalesName.setTypeface(typeface);
        bottomContentName.setTypeface(typeface);
        bottomTaskName.setTypeface(typeface);
        bottomCustomAlertName.setTypeface(typeface);
        bottomLocationName.setTypeface(typeface);

    }

    /***************************bottom navigation*********************************/


    /**
     * Toggle button group method for online and offline operations
     */
    private void networkToggleOperations() {

        // NetworkHandler.toggleOperation wires both images; networkAvailable and
        // networkUnavailable later flip their visibility.
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler=new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline,toggleOnline,this);

    }

    //for notification
    private void NotificationDialog(){
        // Clears every notification this app has posted, collects the ids of the general
        // notifications from the local model and opens the first one. The rest follow one at a
        // time from the OK button.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int p = 0; p< notificationDataObjectArrayList.size(); p++) {
            nids.add(notificationDataObjectArrayList.get(p).getNotification_id());
        }
        if(nids.size()>0){
            // Starts at index id, which is 0 on a fresh activity.
            notificationDialog(nids.get(id));
        }
    }

    //for notification
    public void notificationDialog(final int inner_id){

        // Builds a fresh dialog for one notification id and rebinds all the dialog views to it, so
        // the fields always point at the newest dialog.
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout = myDialog.findViewById(R.id.account_balance);
        promotion_layout = myDialog.findViewById(R.id.promotion);
        general_layout = myDialog.findViewById(R.id.general);

        // All three sections start hidden; each detail row reveals the section that matches its
        // type.
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);


        customer_in_account_textview = myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = myDialog.findViewById(R.id.amount_outstanding_textview);

        customer_in_promo_textview = myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = myDialog.findViewById(R.id.group_textview);
        start_date_textview = myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = myDialog.findViewById(R.id.promotion_textview);
        working_time_textview = myDialog.findViewById(R.id.working_times_textview);
        general_textview = myDialog.findViewById(R.id.general_textview);

        ok_button = myDialog.findViewById(R.id.ok_button);

        // Detail rows for this id; each row fills one section.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);


        for(int j=0; j< checkingNotificationArray.size(); j++) {
            loop_id = checkingNotificationArray.get(j).getNotification_id();
            // Type "General" fills the headline and comments, and type "Promotion" fills the
            // promotion section. Any other type is treated as an account balance entry.
            if (checkingNotificationArray.get(j).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(j).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));

            } else if (checkingNotificationArray.get(j).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(j).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(j).getGroup()));
                // substring(0, 10) keeps the first ten characters of the start and end values, and
                // it throws when a value is shorter than ten characters.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(j).getPos_required()));

            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // The currency lookup runs for each account row; index 0 is the symbol and index 1
                // the tax percentage.
                currencyArray=currencyModel.CurrencyTypeAndPercentage(client_id); //Getting Company Currency Type
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }

                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(j).getInvoice_number()));
                // The amount is shown as the symbol followed by the stored amount: "R" and 150
                // give "R150".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(j).getAmount_outstanding()));
            }
        }
        // Advances to the next queued id. With three notifications, the first dialog runs with id
        // 0 and leaves id at 1. Each OK shows nids.get(id) while the list size is greater than id,
        // so dialogs two and three follow, and the chain stops when id reaches 3.
        id++;

        ok_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                myDialog.cancel();
                // Marks this notification with status "0" once the user has acknowledged it.
                notificationmodel.update_by_status(inner_id,"0");//Notification status change to 0(Zero)
                if(notificationDataObjectArrayList.size()>id) {
                    notificationDialog(nids.get(id));
                }
            }
        });

        myDialog.show();
    }
    @Override
    public void onBackPressed() {
        // Back always returns to LocationInformationActivity and finishes this screen, so it does
        // not stay on the stack.
        startActivity(new Intent(getApplicationContext(), LocationInformationActivity.class));
        finish();
    }

    // Loads the location's details from the server and fills the map data object
    // and the list of additional devices that are not deleted.
    public void get_Location_By_Id() {
        // The location id is appended to Constants.Klocation_details as a path segment; the POST
        // body is the empty map from getParams.
        Log.e("get_Location_By_Id: ", String.valueOf(location_id_sharedprefernce));
        StringRequest strReq = new StringRequest(Request.Method.POST, Constants.Klocation_details + "/" + String.valueOf(location_id_sharedprefernce), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);
                Log.e("location resp", response);
                try {
                    // Any missing key read with getString throws a JSONException. That reaches the
                    // outer catch, which dismisses the dialog, and the location is not shown.
                    JSONObject jObj = new JSONObject(response);
                    String responseStatus = jObj.getString(Constants.RESPONSE_STATUS);
                    // The progress dialog is dismissed before the status is examined, so it closes
                    // for both success and "fail".
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    // A "fail" status only shows the status text as a toast; mapObject keeps its
                    // previous value.
                    if (responseStatus.equalsIgnoreCase("fail")) {
                        Toast.makeText(getApplicationContext(), responseStatus, Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray companyJsonArray = jObj.getJSONArray("location_information");
                        // A new MapDataObject is made only when the array has rows. An empty array
                        // leaves mapObject as it was, and the null check below then skips the
                        // display.
                        if (companyJsonArray.length() > 0) {
                            mapObject = new MapDataObject();
                        }
                        // Tells getLocationInformation to use the server's device list instead of
                        // reading AdditionalDevicesDatabase.
                        isOnlineForAdditionalFields = true;
                        // Every row writes into the same object, so with several rows the last
                        // row's values remain.
                        for (int j = 0; j < companyJsonArray.length(); j++) {
                            JSONObject locationJsonObject = companyJsonArray
                                    .getJSONObject(j);
                            mapObject.setLocation_id(Integer.parseInt(locationJsonObject.getString("location_id")));
                            mapObject.setLocation_name(locationJsonObject.getString("location_name"));
                            mapObject.setStreet_address(locationJsonObject.getString("street_address"));
                            // suburb and external_email are optional keys read through
                            // validateAndReturnParamValue, unlike the required getString reads
                            // around them.
                            mapObject.setSuburb(CommonFunctions.validateAndReturnParamValue(locationJsonObject, "suburb"));
                            mapObject.setExternal_email(CommonFunctions.validateAndReturnParamValue(locationJsonObject, "external_email"));
                            mapObject.setCity(locationJsonObject.getString("city"));
                            mapObject.setState(locationJsonObject.getString("state"));
                            mapObject.setCountry(locationJsonObject.getString("country"));
                            mapObject.setPincode(locationJsonObject.getString("pincode"));
                            mapObject.setLatitude(locationJsonObject.getString("Lat"));
                            mapObject.setLongitude(locationJsonObject.getString("Lan"));
                            mapObject.setLocation_type(locationJsonObject.getString("location_type"));
                            mapObject.setLocation_group(locationJsonObject.getString("location_group"));
                            mapObject.setGroup(locationJsonObject.getString("group"));
                            mapObject.setGroup_split(locationJsonObject.getString("group_split"));
                            mapObject.setRegion(locationJsonObject.getString("region"));
                            mapObject.setContact_person(locationJsonObject.getString("contact_person"));
                            mapObject.setContact_email(locationJsonObject.getString("contact_email"));
                            mapObject.setContact_number(locationJsonObject.getString("contact_number"));
                            mapObject.setUser(locationJsonObject.getString("user"));
                            mapObject.setUnique_code(locationJsonObject.getString("unique_code"));
                            mapObject.setLocation_code(locationJsonObject.getString("location_code"));
                            mapObject.setCustom_field(locationJsonObject.getString("custom_field"));
                            mapObject.setCustom_field1(locationJsonObject.getString("custom_field1"));
                            mapObject.setCustom_field2(locationJsonObject.getString("custom_field2"));
                            mapObject.setDelivery_instructions(locationJsonObject.getString("delivery_instructions"));
                            mapObject.setPrice_list(locationJsonObject.getString("price_list"));
                            mapObject.setPayment_terms(locationJsonObject.getString("payment_terms"));
                            mapObject.setBalance_outstanding(locationJsonObject.getString("balance_outstanding"));
                            mapObject.setComments(locationJsonObject.getString("comments"));
                            mapObject.setOwner_name(locationJsonObject.getString("owners_name"));
                            mapObject.setOwner_cell(locationJsonObject.getString("owners_cell"));
                            mapObject.setOwner_email(locationJsonObject.getString("owners_email"));
                            mapObject.setVat_number(locationJsonObject.getString("vat_number"));
                            mapObject.setLicense_number(locationJsonObject.getString("liquor_licence_number"));
                            mapObject.setVat_image(locationJsonObject.getString("vat_image"));
                            mapObject.setLicense_image(locationJsonObject.getString("liquor_licence_image"));


                            // Trader and extra fields are copied only when present. An absent key
                            // leaves the setter uncalled, so getLocationInformation sees the
                            // object's default for that field.
                            if (locationJsonObject.has("onf_trader")) {
                                mapObject.setOnf_trader(locationJsonObject.getString("onf_trader"));
                            }
                            if (locationJsonObject.has("last_activity")) {
                                mapObject.setLast_activity(locationJsonObject.getString("last_activity"));
                            }
                            if (locationJsonObject.has("device_type")) {
                                mapObject.setDevice_type(locationJsonObject.getString("device_type"));
                            }
                            if (locationJsonObject.has("trader_name")) {
                                mapObject.setTrader_name(locationJsonObject.getString("trader_name"));
                            }
                            if (locationJsonObject.has("trader_id_number")) {
                                mapObject.setTrader_id_number(locationJsonObject.getString("trader_id_number"));
                            }
                            if (locationJsonObject.has("trader_cell_number")) {
                                mapObject.setTrader_cell_number(locationJsonObject.getString("trader_cell_number"));
                            }
                            if (locationJsonObject.has("trader_alternate_number")) {
                                mapObject.setTrader_alternate_number(locationJsonObject.getString("trader_alternate_number"));
                            }
                            if (locationJsonObject.has("trader_gender")) {
                                mapObject.setTrader_gender(locationJsonObject.getString("trader_gender"));
                            }
                            if (locationJsonObject.has("trader_ethnicity")) {
                                mapObject.setTrader_ethnicity(locationJsonObject.getString("trader_ethnicity"));
                            }
                            if (locationJsonObject.has("trader_nationality")) {
                                mapObject.setTrader_nationality(locationJsonObject.getString("trader_nationality"));
                            }
                            if (locationJsonObject.has("trader_language_home")) {
                                mapObject.setTrader_language_home(locationJsonObject.getString("trader_language_home"));
                            }
                            if (locationJsonObject.has("trader_language_preferred")) {
                                mapObject.setTrader_language_preferred(locationJsonObject.getString("trader_language_preferred"));
                            }
                            if (locationJsonObject.has("contact_method_preferred")) {
                                mapObject.setContact_method_preferred(locationJsonObject.getString("contact_method_preferred"));
                            }
                            if (locationJsonObject.has("social_media")) {
                                mapObject.setSocial_media(locationJsonObject.getString("social_media"));
                            }
                            if (locationJsonObject.has("assistant_name")) {
                                mapObject.setAssistant_name(locationJsonObject.getString("assistant_name"));
                            }
                            if (locationJsonObject.has("assistant_contact_number")) {
                                mapObject.setAssistant_contact_number(locationJsonObject.getString("assistant_contact_number"));
                            }
                            if (locationJsonObject.has("pwf_trader")) {
                                mapObject.setPwf_trader(locationJsonObject.getString("pwf_trader"));
                            }
                            if (locationJsonObject.has("pwf_account_number")) {
                                mapObject.setPwf_account_number(locationJsonObject.getString("pwf_account_number"));
                            }
                            if (locationJsonObject.has("gaming_allowed")) {
                                mapObject.setGaming_allowed(locationJsonObject.getString("gaming_allowed"));
                            }
                            if (locationJsonObject.has("assistant_nationality")) {
                                mapObject.setAssistant_nationality(locationJsonObject.getString("assistant_nationality"));
                            }
                            if (locationJsonObject.has("assistant_language")) {
                                mapObject.setAssistant_language(locationJsonObject.getString("assistant_language"));
                            }

                            // MSISDN, IMEI, asylum permit number and trader email fall back to an
                            // empty string when absent, so the prefill later sees "" rather than a
                            // default.
                            if (locationJsonObject.has("MSISDN")) {
                                mapObject.setMSISDN(locationJsonObject.getString("MSISDN"));
                            } else {
                                mapObject.setMSISDN("");
                            }
                            if (locationJsonObject.has("IMEI")) {
                                mapObject.setIMEI(locationJsonObject.getString("IMEI"));
                            } else {
                                mapObject.setIMEI("");
                            }

                            if (locationJsonObject.has("asylum_permit_number")) {
                                mapObject.setAsylum_permit_number(locationJsonObject.getString("asylum_permit_number"));
                            } else {
                                mapObject.setAsylum_permit_number("");
                            }
                            if (locationJsonObject.has("trader_email")) {
                                mapObject.setTrader_email(locationJsonObject.getString("trader_email"));
                            } else {
                                mapObject.setTrader_email("");
                            }


                            if (locationJsonObject.has("trader_whatsapp_number")) {
                                mapObject.setTrader_whatsapp_number(locationJsonObject.getString("trader_whatsapp_number"));
                            }
                            if (locationJsonObject.has("type_of_id")) {
                                mapObject.setType_of_id(locationJsonObject.getString("type_of_id"));
                            }
                            if (locationJsonObject.has("type_of_id_number")) {
                                mapObject.setType_of_id_number(locationJsonObject.getString("type_of_id_number"));
                            }
                            if (locationJsonObject.has("competitor_device")) {
                                mapObject.setCompetitor_device(locationJsonObject.getString("competitor_device"));
                            }
                            if (locationJsonObject.has("supplier")) {
                                mapObject.setSupplier(locationJsonObject.getString("supplier"));
                            }
                            // location_type is written a second time here through
                            // validateAndReturnParamValue, replacing the getString value set
                            // above.
                            mapObject.setClient_id(CommonFunctions.validateAndReturnParamValue(locationJsonObject, "client_id"));
                            mapObject.setLocation_type(CommonFunctions.validateAndReturnParamValue(locationJsonObject, "location_type"));
                            mapObject.setTap_to_pay(CommonFunctions.validateAndReturnParamValue(locationJsonObject, "tap2pay"));

                            // The device list is read from the top-level response object, not from
                            // the location row.
                            if (jObj.has("additional_devices")) {
                                JSONArray additionalDevices = jObj.getJSONArray("additional_devices");
                                for (int i = 0; i < additionalDevices.length(); i++) {
                                    JSONObject additionalDeviceObj = additionalDevices.getJSONObject(i);
                                    AdditionalDeviceModel additionalDeviceModel = new AdditionalDeviceModel();
                                    additionalDeviceModel.setLocation_additionaldevice_id(additionalDeviceObj.getString("location_additionaldevice_id"));
                                    additionalDeviceModel.setLocation_id(additionalDeviceObj.getString("location_id"));
                                    additionalDeviceModel.setMSISDN(additionalDeviceObj.getString("MSISDN"));
                                    additionalDeviceModel.setIMEI(additionalDeviceObj.getString("IMEI"));
                                    additionalDeviceModel.setDevice_type(additionalDeviceObj.getString("device_type"));
                                    additionalDeviceModel.setDelete_status(additionalDeviceObj.getString("delete_status"));
                                    // Only devices with delete_status "0" are kept; any other
                                    // status gets no row on screen and is not sent back by index.
                                    if (additionalDeviceModel.getDelete_status().equals("0")) {
                                        additionalDeviceModelsList.add(additionalDeviceModel);
                                    }

                                }
                            }
                        }
                        // Exceptions while filling the views are printed and swallowed, so a bad
                        // field does not escape the Volley callback.
                        try {
                            if (mapObject != null) {
                                getLocationInformation();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed. On a first load mapObject stays
                // null, and saveButtonFunctionality then returns at once.
                VolleyLog.e("Error.Response", error.getMessage());
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        }) {
            // No form fields are sent; the id travels in the URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        // Queued on the shared Volley queue, whose callbacks run on the main thread, so they may
        // touch views directly.
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Set true by a successful fetch before the display step. While it is false, the device rows
     * come from the local database.
     */
    boolean isOnlineForAdditionalFields = false;



    /**
     * Copies mapObject into every view and needs mapObject non-null. It relies on
     * initializeLocationFields having run, calls extrafields part-way so the extra views and
     * adapters exist before their prefill, and adds one device row per additional device.
     */
    public void getLocationInformation() {


        // The typefaces are created here, so any step that ran earlier used whatever these fields
        // held at that time.
        titleTypeInfo = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        infoTypeInfo = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        // Every display value starts as an empty string and takes the getter's value only when
        // that is non-null, so a missing value shows as blank instead of "null".
        String location_name="", street_address="", city="", state="", country="", pincode="", location_type="",location_group="",group="",group_split="",region="",contact_person="",contact_email=""
                ,user="",unique_code="",location_code="",custom_field="",custom_field1="",custom_field2="",contact_number="",delivery_instructions="", price_list="", payment_terms="", balance_outstanding="", comments="",owner_name="",owner_cell="",owner_email="",vat_number="",license_number="",suburb="",external_email="";


        if (mapObject.getLocation_name() != null){
            location_name = mapObject.getLocation_name();
        }

        if (mapObject.getStreet_address() != null){
            street_address = mapObject.getStreet_address();
        }

        if (mapObject.getCity() != null){
            city = mapObject.getCity();
        }

        if (mapObject.getState() != null){
            state = mapObject.getState();
        }

        if (mapObject.getCountry() != null){
            country = mapObject.getCountry();
        }

        if (mapObject.getPincode() != null){
            pincode = mapObject.getPincode();
        }

        if (mapObject.getLocation_type() != null){
            location_type = mapObject.getLocation_type();
        }
        if (mapObject.getLocation_group() != null){
            location_group = mapObject.getLocation_group();
        }

        if (mapObject.getGroup() != null){
            group = mapObject.getGroup();
        }
        if (mapObject.getGroup_split() != null){
            group_split = mapObject.getGroup_split();
        }

        if (mapObject.getRegion() != null){
            region = mapObject.getRegion();
        }
        if (mapObject.getContact_person() != null){
            contact_person = mapObject.getContact_person();
        }
        if (mapObject.getContact_email() != null){
            contact_email = mapObject.getContact_email();
        }
        if (mapObject.getUser() != null){
            user = mapObject.getUser();
        }
        if (mapObject.getUnique_code() != null){
            unique_code = mapObject.getUnique_code();
        }
        if (mapObject.getLocation_code() != null){
            location_code = mapObject.getLocation_code();
        }
        if (mapObject.getCustom_field() != null){
            custom_field = mapObject.getCustom_field();
        }


        if (mapObject.getCustom_field1() != null){
            custom_field1 = mapObject.getCustom_field1();
        }

        if (mapObject.getCustom_field2() != null){
            custom_field2 = mapObject.getCustom_field2();
        }

        if (mapObject.getContact_number() != null){
            contact_number = mapObject.getContact_number();
        }

        if (mapObject.getDelivery_instructions() != null) {
            delivery_instructions =  mapObject.getDelivery_instructions();
        }

        if (mapObject.getPrice_list() != null) {
            price_list = mapObject.getPrice_list();
        }

        if (mapObject.getPayment_terms() != null) {
            payment_terms = mapObject.getPayment_terms();
        }

        if (mapObject.getBalance_outstanding() != null) {
            balance_outstanding = mapObject.getBalance_outstanding();
        }

        if (mapObject.getComments() != null) {
            comments = mapObject.getComments();
        }

        if (mapObject.getOwner_name() != null) {
            owner_name = mapObject.getOwner_name();
        }

        if (mapObject.getOwner_cell() != null) {
            owner_cell = mapObject.getOwner_cell();
        }

        if (mapObject.getOwner_email() != null) {
            owner_email = mapObject.getOwner_email();
        }

        if (mapObject.getVat_number() != null) {
            vat_number = mapObject.getVat_number();
        }

        if (mapObject.getLicense_number() != null) {
            license_number = mapObject.getLicense_number();
        }

        // Null image values become empty strings, so the "null" test below always compares a real
        // string.
        if (mapObject.getVat_image() != null) {
            from_services_vat_image_string = mapObject.getVat_image();
        }
        else {
            from_services_vat_image_string = "";
        }

        if (mapObject.getLicense_image() != null) {
            from_services_liquorlicence_image_string = mapObject.getLicense_image();
        }
        else {
            from_services_liquorlicence_image_string = "";
        }

        if (mapObject.getSuburb() != null) {
            suburb = mapObject.getSuburb();
        }

        if (mapObject.getExternal_email() != null) {
            external_email = mapObject.getExternal_email();
        }

        // The tick shows when the server image value is not the text "null"; an empty value also
        // passes this test.
        if (from_services_vat_image_string!=null && !from_services_vat_image_string.equals("null") && from_services_vat_image_string!="null") {
            vat_image_tick_mark.setVisibility(View.VISIBLE);
        }

        if (from_services_liquorlicence_image_string!=null && !from_services_liquorlicence_image_string.equals("null") && from_services_liquorlicence_image_string!="null") {
            liqour_license_image_tick_mark.setVisibility(View.VISIBLE);
        }

        //delivery instructions
        if (sp_delivery_instructions == 0){
            delivery_instructions_layout.setVisibility(View.VISIBLE);
        }
        else {
            delivery_instructions_layout.setVisibility(View.GONE);
        }
        delivery_instructions_textview.setTypeface(titleTypeInfo);

        // Only the last row's answers survive this loop. Answers "A,B" become the items "Select
        // Delivery Instructions", "A" and "B".
        deliveryInstructionArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Delivery Instructions");
        for (int i = 0; i < deliveryInstructionArrayList.size(); i++) {
            deliveryinsSpinnerString = deliveryInstructionArrayList.get(i).getAnswers();
        }
        // With usable answers, the spinner replaces the text field, and its listener stores any
        // choice except the placeholder into delivery_instructions_string. Otherwise the text
        // field shows the stored value.
        if(deliveryinsSpinnerString!=null && deliveryinsSpinnerString!= "" && deliveryinsSpinnerString!= "null" && !deliveryinsSpinnerString.equals("null")){
            String[] deliveryInsSpinnerfinal = deliveryinsSpinnerString.split(",");
            deliveryinsconcate = combine(new String[]{"Select Delivery Instructions"}, deliveryInsSpinnerfinal);
            delivery_instructions_textview1.setVisibility(View.GONE);
            delivery_ins_spinner.setVisibility(View.VISIBLE);
            deliveryInstructionAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, deliveryinsconcate);
            delivery_ins_spinner.setAdapter(deliveryInstructionAdapter);
            delivery_ins_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Delivery Instructions") || spinnerValue=="Select Delivery Instructions"){

                    }
                    else {
                        delivery_instructions_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            delivery_ins_spinner.setVisibility(View.GONE);
            delivery_instructions_textview1.setText(String.valueOf(delivery_instructions));
            delivery_instructions_textview1.setTypeface(infoTypeInfo);
        }
        // Preselects the stored value: into the text field when that is shown, or else at the
        // adapter's position for the value. isShown also needs every ancestor visible, so a hidden
        // row sends this to the spinner branch.
        if (delivery_instructions!=null && !delivery_instructions.equals("") && delivery_instructions!="null") {

            if (delivery_instructions_textview1.isShown()) {
                delivery_instructions_textview1.setText(String.valueOf(delivery_instructions));
                delivery_instructions_textview1.setTypeface(infoTypeInfo);
            } else if (deliveryInstructionAdapter != null) {
                int spinnerPosition2 = deliveryInstructionAdapter.getPosition(delivery_instructions);
                delivery_ins_spinner.setSelection(spinnerPosition2);
            }
        }

        //price list
        if (sp_price_list == 0){
            // Same pattern as delivery instructions, fed by the "Price List" option rows and
            // storing choices in price_list_string.
            price_list_layout.setVisibility(View.VISIBLE);
        }
        else {
            price_list_layout.setVisibility(View.GONE);
        }
        price_list_textview.setTypeface(titleTypeInfo);

        pricelisttArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Price List");
        for (int i = 0; i < pricelisttArrayList.size(); i++) {
            pricelistSpinnerString = pricelisttArrayList.get(i).getAnswers();
        }
        if(pricelistSpinnerString!=null && pricelistSpinnerString!= "" && pricelistSpinnerString!= "null" && !pricelistSpinnerString.equals("null")){
            String[] pricelistSpinnerfinal = pricelistSpinnerString.split(",");
            pricelistconcate = combine(new String[]{"Select Price List"}, pricelistSpinnerfinal);
            price_list_textview1.setVisibility(View.GONE);
            pricelist_spinner.setVisibility(View.VISIBLE);
            priceListAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, pricelistconcate);
            pricelist_spinner.setAdapter(priceListAdapter);
            pricelist_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Price List") || spinnerValue=="Select Price List"){

                    }
                    else {
                        price_list_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            pricelist_spinner.setVisibility(View.GONE);
            // Unlike the delivery branch, this else also makes the text field visible again.
            price_list_textview1.setVisibility(View.VISIBLE);
            price_list_textview1.setText(String.valueOf(price_list));
            price_list_textview1.setTypeface(infoTypeInfo);
        }
        if (price_list!=null && !price_list.equals("") && price_list!="null") {

            if (price_list_textview1.isShown()) {
                price_list_textview1.setText(String.valueOf(price_list));
                price_list_textview1.setTypeface(infoTypeInfo);
            } else if (priceListAdapter != null) {
                int spinnerPosition13 = priceListAdapter.getPosition(price_list);
                pricelist_spinner.setSelection(spinnerPosition13);
            }
        }

        //payment terms
        if (sp_payment_terms == 0){
            // Payment terms, balance, comments and the address fields below are plain text. Their
            // values are read back from the text fields at save time.
            payment_terms_layout.setVisibility(View.VISIBLE);
        }
        else {
            payment_terms_layout.setVisibility(View.GONE);
        }
        payment_terms_textview.setTypeface(titleTypeInfo);
        payment_terms_textview1.setText(String.valueOf(payment_terms));
        payment_terms_textview1.setTypeface(infoTypeInfo);


        //balance outstanding
        if (sp_balance_outstanding == 0){
            balance_outstanding_layout.setVisibility(View.VISIBLE);
        }
        else {
            balance_outstanding_layout.setVisibility(View.GONE);
        }
        balance_outstanding_textview.setTypeface(titleTypeInfo);
        balance_outstanding_textview1.setText(String.valueOf(balance_outstanding));
        balance_outstanding_textview1.setTypeface(infoTypeInfo);


        //comments
        if (sp_comments == 0){
            comments_layout.setVisibility(View.VISIBLE);
        }
        else {
            comments_layout.setVisibility(View.GONE);
        }
        comments_textview.setTypeface(titleTypeInfo);
        comments_textview1.setText(String.valueOf(comments));
        comments_textview1.setTypeface(infoTypeInfo);

        //street address
        if (sp_street_address == 0){
            street_address_layout.setVisibility(View.VISIBLE);
        }
        else {
            street_address_layout.setVisibility(View.GONE);
        }
        street_address_textview.setTypeface(titleTypeInfo);
        street_address_textview1.setText(String.valueOf(street_address));
        street_address_textview1.setTypeface(infoTypeInfo);


        // In autocomplete mode the street address is also put into the suggestion box, since that
        // is the field the save reads in that mode.
        if (enable_Autocomplete_address_in_CRM_Add_location.equalsIgnoreCase("1")){
            //Google Autocomplete
            ac_google_predictions.setText(String.valueOf(street_address));
            ac_google_predictions.setTypeface(infoTypeInfo);

        }
            //suburb
        if (sp_suburb == 0) {
            // The suburb row is filled only when it is shown, with the cursor moved to the end of
            // the prefilled text.
            ll_id_suburb.setVisibility(View.VISIBLE);
            et_id_suburb.setText(suburb);
            et_id_suburb.setSelection(et_id_suburb.getText().toString().length());
            et_id_suburb.setTypeface(infoTypeInfo);
            tv_id_suburb.setTypeface(titleTypeInfo);
        } else {
            ll_id_suburb.setVisibility(View.GONE);
        }

        //city address
        if (sp_city == 0){
            city_layout.setVisibility(View.VISIBLE);
        }
        else {
            city_layout.setVisibility(View.GONE);
        }
        city_textview.setTypeface(titleTypeInfo);
        city_textview1.setText(String.valueOf(city));
        city_textview1.setTypeface(infoTypeInfo);

        //Country address
        if (sp_country == 0){
            country_layout.setVisibility(View.VISIBLE);
        }
        else {
            country_layout.setVisibility(View.GONE);
        }
        country_textview.setTypeface(titleTypeInfo);
        country_textview1.setText(String.valueOf(country));
        country_textview1.setTypeface(infoTypeInfo);


        //Location type
        if (sp_location_type == 0){
            location_type_layout.setVisibility(View.VISIBLE);
        }
        else {
            location_type_layout.setVisibility(View.GONE);
        }
        location_type_textview.setTypeface(titleTypeInfo);
        // Location type options come from the "Location Type" rows. The spinner is looked up here
        // because initializeLocationFields does not bind it.
        loctypetArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Location Type");
        loctype_spinner = (Spinner)findViewById(R.id.location_type_spinner);
        for (int i = 0; i < loctypetArrayList.size(); i++) {
            loctypeSpinnerString = loctypetArrayList.get(i).getAnswers();
        }
        if(loctypeSpinnerString!=null && loctypeSpinnerString!= "" && loctypeSpinnerString!= "null" && !loctypeSpinnerString.equals("null")){
            String[] loctypeSpinnerfinal = loctypeSpinnerString.split(",");
            loctypeconcate = combine(new String[]{"Select Location Type"}, loctypeSpinnerfinal);
            location_type_textview1.setVisibility(View.GONE);
            loctype_spinner.setVisibility(View.VISIBLE);
            locTypeAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, loctypeconcate);
            loctype_spinner.setAdapter(locTypeAdapter);
            loctype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Location Type") || spinnerValue=="Select Location Type"){

                    }
                    else {
                        // The spinner's choice goes straight into the field that the save and the
                        // validation read for location type.
                        location_type_textview1_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            loctype_spinner.setVisibility(View.GONE);
            location_type_textview1.setVisibility(View.VISIBLE);
            location_type_textview1.setText(String.valueOf(location_type));
            location_type_textview1.setTypeface(infoTypeInfo);
        }
        if (location_type!=null && !location_type.equals("") && location_type!="null") {

            if (location_type_textview1.isShown()) {
                location_type_textview1.setText(String.valueOf(location_type));
                location_type_textview1.setTypeface(infoTypeInfo);
            } else if (locTypeAdapter != null) {
                int spinnerPosition3 = locTypeAdapter.getPosition(location_type);
                loctype_spinner.setSelection(spinnerPosition3);
            }
        }

        //Location group
        location_group_layout.setVisibility(View.GONE);
        location_group_textview.setTypeface(titleTypeInfo);
        location_group_textview.setVisibility(View.GONE);
        location_group_textview1.setText(String.valueOf(location_group));
        location_group_textview1.setTypeface(infoTypeInfo);
        location_group_textview1.setVisibility(View.GONE);

        //group
        if (sp_group == 0){
            group_layout.setVisibility(View.VISIBLE);
        }
        else {
            group_layout.setVisibility(View.GONE);
        }
        group_textview_main.setTypeface(titleTypeInfo);
        // The "Group" spinner stores its choice in location_group_textview1_string, which is saved
        // and validated as the location group.
        groupArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Group");
        for (int i = 0; i < groupArrayList.size(); i++) {
            groupSpinnerString = groupArrayList.get(i).getAnswers();
        }
        if(groupSpinnerString!=null && groupSpinnerString!= "" && groupSpinnerString!= "null" && !groupSpinnerString.equals("null")){
            String[] groupFinal = groupSpinnerString.split(",");
            groupConcate = combine(new String[]{"Select Group"}, groupFinal);
            group_textview1.setVisibility(View.GONE);
            group_spinner.setVisibility(View.VISIBLE);
            groupAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, groupConcate);
            group_spinner.setAdapter(groupAdapter);
            group_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Group") || spinnerValue=="Select Group"){

                    }
                    else {
                        location_group_textview1_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            group_spinner.setVisibility(View.GONE);
            group_textview1.setVisibility(View.VISIBLE);
            group_textview1.setText(String.valueOf(group));
            group_textview1.setTypeface(infoTypeInfo);
        }
        if (group!=null && !group.equals("") && group!="null") {

            if (group_textview1.isShown()) {
                group_textview1.setText(String.valueOf(group));
                group_textview1.setTypeface(infoTypeInfo);
            } else if (groupAdapter != null) {
                int spinnerPosition4 = groupAdapter.getPosition(group);
                group_spinner.setSelection(spinnerPosition4);
            }
        }

        //group_split
        if (sp_group_split == 0){
            group_split_layout.setVisibility(View.VISIBLE);
        }
        else {
            group_split_layout.setVisibility(View.GONE);
        }
        group_split_textview.setTypeface(titleTypeInfo);
        // Group split options; the spinner's choices land in group_split_textview1_string.
        groupsplitArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Group Split");
        for (int i = 0; i < groupsplitArrayList.size(); i++) {
            groupsplitSpinnerString = groupsplitArrayList.get(i).getAnswers();
        }
        if(groupsplitSpinnerString!=null && groupsplitSpinnerString!= "" && groupsplitSpinnerString!= "null" && !groupsplitSpinnerString.equals("null")){
            String[] groupsplitfinal = groupsplitSpinnerString.split(",");
            groupsplitconcate = combine(new String[]{"Select Group Split"}, groupsplitfinal);
            group_split_textview1.setVisibility(View.GONE);
            group_split_spinner.setVisibility(View.VISIBLE);
            groupSplitAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, groupsplitconcate);
            group_split_spinner.setAdapter(groupSplitAdapter);
            group_split_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Group Split") || spinnerValue=="Select Group Split"){

                    }
                    else {
                        group_split_textview1_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            group_split_spinner.setVisibility(View.GONE);
            group_split_textview1.setVisibility(View.VISIBLE);
            group_split_textview1.setText(String.valueOf(group_split));
            group_split_textview1.setTypeface(infoTypeInfo);
        }
        // group_split starts as "" and only takes non-null getter values, so it is non-null when
        // equals runs.
        if (!group_split.equals("") && group_split!=null && group_split!="null") {
            if (group_split_textview1.isShown()) {
                group_split_textview1.setText(String.valueOf(group_split));
                group_split_textview1.setTypeface(infoTypeInfo);
            } else if (groupSplitAdapter != null) {
                int spinnerPosition5 = groupSplitAdapter.getPosition(group_split);
                group_split_spinner.setSelection(spinnerPosition5);
            }
        }

        //region
        if (sp_region == 0){
            region_layout.setVisibility(View.VISIBLE);
        }
        else {
            region_layout.setVisibility(View.GONE);
        }
        region_textview.setTypeface(titleTypeInfo);
        // Region options; the spinner's choices land in region_textview1_string.
        regionArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Region");
        for (int i = 0; i < regionArrayList.size(); i++) {
            regionSpinnerString = regionArrayList.get(i).getAnswers();
        }
        if(regionSpinnerString!=null && regionSpinnerString!= "" && regionSpinnerString!= "null" && !regionSpinnerString.equals("null")){
            String[] regionfinal = regionSpinnerString.split(",");
            concatenate = combine(new String[]{"Select Region"}, regionfinal);
            region_textview1.setVisibility(View.GONE);
            region_spinner.setVisibility(View.VISIBLE);
            regionAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, concatenate);
            region_spinner.setAdapter(regionAdapter);
            region_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Region") || spinnerValue=="Select Region"){

                    }
                    else {
                        region_textview1_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            region_spinner.setVisibility(View.GONE);
            region_textview1.setVisibility(View.VISIBLE);
            region_textview1.setText(String.valueOf(region));
            region_textview1.setTypeface(infoTypeInfo);
        }
        if (region!=null && !region.equals("") && region!="null") {

            if (region_textview1.isShown()) {
                region_textview1.setText(String.valueOf(region));
                region_textview1.setTypeface(infoTypeInfo);
            } else if (regionAdapter != null) {
                int spinnerPosition6 = regionAdapter.getPosition(region);
                region_spinner.setSelection(spinnerPosition6);
            }
        }

        //user
        if (sp_user == 0){
            // User, unique code and location code rows follow the same show-flag rule and just
            // display the stored text.
            user_layout.setVisibility(View.VISIBLE);
        }
        else {
            user_layout.setVisibility(View.GONE);
        }
        user_textview.setTypeface(titleTypeInfo);
        user_textview1.setText(String.valueOf(user));
        user_textview1.setTypeface(infoTypeInfo);

        //unique code
        if (sp_unique_code == 0){
            unique_code_layout.setVisibility(View.VISIBLE);
        }
        else {
            unique_code_layout.setVisibility(View.GONE);
        }
        unique_code_textview.setTypeface(titleTypeInfo);
        unique_code_textview1.setText(String.valueOf(unique_code));
        unique_code_textview1.setTypeface(infoTypeInfo);

        //location code
        if (sp_location_code == 0){
            location_code_layout.setVisibility(View.VISIBLE);
        }
        else {
            location_code_layout.setVisibility(View.GONE);
        }
        location_code_textview.setTypeface(titleTypeInfo);
        location_code_textview1.setText(String.valueOf(location_code));
        location_code_textview1.setTypeface(infoTypeInfo);

        //custom field
        if (sp_vat_number == 0){
            // The custom field row is shown or hidden by the VAT number flag, sp_vat_number.
            custom_field_layout.setVisibility(View.VISIBLE);
        }
        else {
            custom_field_layout.setVisibility(View.GONE);
        }
        custom_field_textview.setTypeface(titleTypeInfo);
        custom_field_textview1.setText(String.valueOf(custom_field));
        custom_field_textview1.setTypeface(infoTypeInfo);

        //custom field1
        if (sp_custom_field1 == 0){
            custom_field1_layout.setVisibility(View.VISIBLE);
        }
        else {
            custom_field1_layout.setVisibility(View.GONE);
        }
        custom_field1_textview.setTypeface(titleTypeInfo);
        custom_field1_textview1.setText(String.valueOf(custom_field1));
        custom_field1_textview1.setTypeface(infoTypeInfo);

        //custom field2
        if (sp_custom_field2 == 0){
            custom_field2_layout.setVisibility(View.VISIBLE);
        }
        else {
            custom_field2_layout.setVisibility(View.GONE);
        }
        custom_field2_textview.setTypeface(titleTypeInfo);
        custom_field2_textview1.setText(String.valueOf(custom_field2));
        custom_field2_textview1.setTypeface(infoTypeInfo);

        //contact person
        if (sp_contact_person == 0){
            contact_person_layout.setVisibility(View.VISIBLE);
        }
        else {
            contact_person_layout.setVisibility(View.GONE);
        }
        contact_person_textview.setTypeface(titleTypeInfo);
        contact_person_textview1.setText(String.valueOf(contact_person));
        contact_person_textview1.setTypeface(infoTypeInfo);

        //contact email
        if (sp_contact_email == 0){
            contact_email_layout.setVisibility(View.VISIBLE);
        }
        else {
            contact_email_layout.setVisibility(View.GONE);
        }
        contact_email_textview.setTypeface(titleTypeInfo);
        contact_email_textview1.setText(String.valueOf(contact_email));
        contact_email_textview1.setTypeface(infoTypeInfo);

        //contact number
        if (sp_contact_number == 0){
            contact_numbr_layout.setVisibility(View.VISIBLE);
        }
        else {
            contact_numbr_layout.setVisibility(View.GONE);
        }
        contact_number_textview.setTypeface(titleTypeInfo);
        contact_number_textview1.setText(String.valueOf(contact_number));
        contact_number_textview1.setTypeface(infoTypeInfo);

        //state
        if (sp_state == 0){
            state_layout.setVisibility(View.VISIBLE);
        }
        else {
            state_layout.setVisibility(View.GONE);
        }
        state_textview.setTypeface(titleTypeInfo);
        state_textview1.setText(String.valueOf(state));
        state_textview1.setTypeface(infoTypeInfo);

        //location name
        if (sp_location_name == 0){
            location_name_layout.setVisibility(View.VISIBLE);
        }
        else {
            location_name_layout.setVisibility(View.GONE);
        }
        location_name_textview.setTypeface(titleTypeInfo);
        location_name_textview1.setText(String.valueOf(location_name));
        location_name_textview1.setTypeface(infoTypeInfo);

        //pincode
        if (sp_pincode == 0){
            pincode_layout.setVisibility(View.VISIBLE);
        }
        else {
            pincode_layout.setVisibility(View.GONE);
        }
        pincode_textview.setTypeface(titleTypeInfo);
        pincode_textview1.setText(String.valueOf(pincode));
        pincode_textview1.setTypeface(infoTypeInfo);

        // External email
        et_id_external_email.setTypeface(infoTypeInfo);
        tv_id_external_email.setTypeface(titleTypeInfo);
        // External email shows its input row when the flag is 0; stored addresses are added as
        // rows below whatever the flag says.
        if (sp_external_email == 0) {
            ll_id_external_email.setVisibility(View.VISIBLE);
        } else {
            ll_id_external_email.setVisibility(View.GONE);
        }

        // Stored addresses are separated by commas, and each becomes one removable row: two
        // addresses joined by a comma give two rows and two entries in externalEmailsList.
        if (mapObject.getExternal_email() != null && !mapObject.getExternal_email().isEmpty()) {
            String[] external_emails = mapObject.getExternal_email().split(",");
            for (int i = 0; i < external_emails.length; i++) {
                dynamicExternalEmailsList(external_emails[i]);
            }
        }

        // Binds the extra views, loads their option lists and builds their adapters. It must run
        // before the prefill steps below, which write to those views and call getPosition on those
        // adapters.
        extrafields();

        // Without a successful fetch, the device list is read from AdditionalDevicesDatabase for
        // this location id.
        if (!isOnlineForAdditionalFields) {
            additionalDeviceModelsList = new AdditionalDevicesDatabase(LocationInformationViewActivity.this).getAllAdditionalDevicesBasedOnLocationId(String.valueOf(location_id_sharedprefernce));
        }
        // One dynamic row per device, in list order, so row i lines up with entry i of
        // additionalDeviceModelsList when saving.
        for(int i=0; i<additionalDeviceModelsList.size(); i++){
            addDynamicAdditionalFields(additionalDeviceModelsList.get(i));
        }

        // Extra fields
        if (mapObject.getPwf_account_number()!=null && !mapObject.getPwf_account_number().equals("")) {
            // Extra text fields are filled only with non-empty values, leaving blank fields
            // untouched.
            et_extra_pwf_acc_no.setText(mapObject.getPwf_account_number() + "");
        }
        if (mapObject.getLast_activity()!=null && !mapObject.getLast_activity().equals("")) {
            et_extra_last_activity.setText(mapObject.getLast_activity() + "");
        }
        if (mapObject.getTap_to_pay() != null && !mapObject.getTap_to_pay().isEmpty()) {
            et_extra_tap_to_pay.setText(mapObject.getTap_to_pay() + "");
        }

        if (mapObject.getTrader_name()!=null && !mapObject.getTrader_name().equals("")) {
            et_extra_name_surname.setText(mapObject.getTrader_name() + "");
        }
        if (mapObject.getTrader_id_number()!=null && !mapObject.getTrader_id_number().equals("")) {
            et_extra_trader_id_num.setText(mapObject.getTrader_id_number() + "");
        }
        if (mapObject.getTrader_cell_number()!=null && !mapObject.getTrader_cell_number().equals("")) {
            et_extra_cell_no.setText(mapObject.getTrader_cell_number() + "");
        }
        // extrafields set this flag to true so the setText above would not trigger the "27" prefix
        // logic. Clearing it now turns the watcher on for user edits, and the same pattern follows
        // for the assistant contact, MSISDN and WhatsApp fields.
        isTraderCellNoFirstEdit=false;

        if (mapObject.getTrader_alternate_number()!=null && !mapObject.getTrader_alternate_number().equals("")) {
            et_extra_alternate_no.setText(mapObject.getTrader_alternate_number() + "");
        }
        if (mapObject.getAssistant_contact_number()!=null && !mapObject.getAssistant_contact_number().equals("")) {
            et_extra_assistant_contact.setText(mapObject.getAssistant_contact_number() + "");
        }
        isAssistantContactFirstEdit=false;

        if (mapObject.getAssistant_name()!=null && !mapObject.getAssistant_name().equals("")) {
            et_extra_assistant_name.setText(mapObject.getAssistant_name() + "");
        }

        if (mapObject.getMSISDN()!=null && !mapObject.getMSISDN().equals("")) {
            et_extra_msisdn.setText(mapObject.getMSISDN() + "");
        }
        isMsisdnFirstEdit=false;

        if (mapObject.getIMEI()!=null && !mapObject.getIMEI().equals("")) {
            et_extra_imei.setText(mapObject.getIMEI() + "");
        }
        if (mapObject.getAsylum_permit_number()!=null && !mapObject.getAsylum_permit_number().equals("")) {
            et_extra_asylum_permit_num.setText(mapObject.getAsylum_permit_number() + "");
        }

        // These editors are bound again here although extrafields already found them. The permit
        // and passport rows stay hidden until the type-of-id selection shows one of them.
        et_extra_trader_email =  findViewById(R.id.et_extra_trader_email);
        et_extra_trader_whatsapp_no =  findViewById(R.id.et_extra_trader_whatsapp_no);
        et_extra_trader_id_no_new =  findViewById(R.id.et_extra_trader_id_no_new);
        ll_extra_trader_permit_id.setVisibility(View.GONE);
        et_extra_trader_permit_id =  findViewById(R.id.et_extra_trader_permit_id);
        ll_extra_trader_permit_id.setVisibility(View.GONE);
        et_extra_trader_passport_id =  findViewById(R.id.et_extra_trader_passport_id);
        ll_extra_trader_passport_id.setVisibility(View.GONE);
        if (mapObject.getAsylum_permit_number()!=null && !mapObject.getAsylum_permit_number().equals("")) {
            et_extra_asylum_permit_num.setText(mapObject.getAsylum_permit_number() + "");
        }

        // select prefilled data
        if (onfAdapter != null && mapObject.getOnf_trader() != null && !mapObject.getOnf_trader().equals("")) {
            // Prefill for the extra spinners: each needs a built adapter and a non-empty stored
            // value, and then selects that value's position.
            int spinnerPosition12 = onfAdapter.getPosition(mapObject.getOnf_trader());
            sp_extra_onf_trader.setSelection(spinnerPosition12);
        }
        if (pwfTraderAdapter != null && mapObject.getPwf_trader() != null && !mapObject.getPwf_trader().equals("")) {
            int spinnerPosition12 = pwfTraderAdapter.getPosition(mapObject.getPwf_trader());
            sp_extra_pwf_trader.setSelection(spinnerPosition12);
        }
        if (gamingAllowedAdapter != null && mapObject.getGaming_allowed() != null && !mapObject.getGaming_allowed().equals("")) {
            int spinnerPosition12 = gamingAllowedAdapter.getPosition(mapObject.getGaming_allowed());
            sp_extra_gaming_allowed.setSelection(spinnerPosition12);
        }
        if (deviceTypeAdapter != null && mapObject.getDevice_type() != null && !mapObject.getDevice_type().equals("")) {
            int spinnerPosition12 = deviceTypeAdapter.getPosition(mapObject.getDevice_type());
            sp_extra_device_type.setSelection(spinnerPosition12);
        }
        if (genderAdapter != null && mapObject.getTrader_gender() != null && !mapObject.getTrader_gender().equals("")) {
            int spinnerPosition12 = genderAdapter.getPosition(mapObject.getTrader_gender());
            sp_extra_gender.setSelection(spinnerPosition12);
        }

        if (ethnicityAdapter != null && mapObject.getTrader_ethnicity() != null && !mapObject.getTrader_ethnicity().equals("")) {
            int spinnerPosition12 = ethnicityAdapter.getPosition(mapObject.getTrader_ethnicity());
            sp_extra_ethnicity.setSelection(spinnerPosition12);
        }
        if (nationalityAdapter != null && mapObject.getTrader_nationality() != null && !mapObject.getTrader_nationality().equals("")) {
            int spinnerPosition12 = nationalityAdapter.getPosition(mapObject.getTrader_nationality());
            sp_extra_nationality.setSelection(spinnerPosition12);
        }
        if (homeLangAdapter != null && mapObject.getTrader_language_home() != null && !mapObject.getTrader_language_home().equals("")) {
            int spinnerPosition12 = homeLangAdapter.getPosition(mapObject.getTrader_language_home());
            sp_extra_home_language.setSelection(spinnerPosition12);
        }
        if (preferredLangAdapter != null && mapObject.getTrader_language_preferred() != null && !mapObject.getTrader_language_preferred().equals("")) {
            int spinnerPosition12 = preferredLangAdapter.getPosition(mapObject.getTrader_language_preferred());
            sp_extra_preferred_language.setSelection(spinnerPosition12);
        }
        if (preferredContactAdapter != null && mapObject.getContact_method_preferred() != null && !mapObject.getContact_method_preferred().equals("")) {
            int spinnerPosition12 = preferredContactAdapter.getPosition(mapObject.getContact_method_preferred());
            sp_extra_preferred_contact_method.setSelection(spinnerPosition12);
        }

        // Social media
        String mergedString = mapObject.getSocial_media();
        // Social media is stored as a comma list. Splitting on commas with surrounding spaces
        // turns "A , B" into "A" and "B", which are selected and read back into
        // social_media_string.
        if(sp_extra_social_media.getmSelection() != null){
            if (mergedString != null && !mergedString.isEmpty()) {
                String[] strArray = mergedString.trim().split("\\s*,\\s*");
                sp_extra_social_media.setSelection(strArray);
                social_media_string = sp_extra_social_media.getSelectedItemsAsString();

            }
        }

        if (assistantNationalityAdapter != null && mapObject.getAssistant_nationality() != null && !mapObject.getAssistant_nationality().equals("")) {
            int spinnerPosition12 = assistantNationalityAdapter.getPosition(mapObject.getAssistant_nationality());
            sp_extra_assist_nationality.setSelection(spinnerPosition12);
        }

        if (assistLanguageAdapter != null && mapObject.getAssistant_language() != null && !mapObject.getAssistant_language().equals("")) {
            int spinnerPosition12 = assistLanguageAdapter.getPosition(mapObject.getAssistant_language());
            sp_extra_assist_language.setSelection(spinnerPosition12);
        }

        if (mapObject.getTrader_email() != null) {
            // Trader email and WhatsApp number are copied whenever they are non-null, empty
            // strings included.
            et_extra_trader_email.setText(mapObject.getTrader_email() + "");
        }

        if (mapObject.getTrader_whatsapp_number() != null) {
            et_extra_trader_whatsapp_no.setText(mapObject.getTrader_whatsapp_number() + "");
        }
        isTraderWhatsappNoFirstEdit=false;

        // select prefilled data
        if (typeOfIdSpinnerAdapter != null && mapObject.getType_of_id() != null && !mapObject.getType_of_id().equals("")) {
            // The type of id is selected, then its number goes to the matching editor: "Passport"
            // to the passport field, "Permit" to the permit field, and any other type to the ID
            // field. The three visibility checks use the same position.
            int spinnerPosition12 = typeOfIdSpinnerAdapter.getPosition(mapObject.getType_of_id());
            sp_extra_type_of_id.setSelection(spinnerPosition12);

            // prefill data for id number based on id type
            if (mapObject.getType_of_id_number() != null) {
                if (mapObject.getType_of_id().equals("Passport")) {
                    et_extra_trader_passport_id.setText(mapObject.getType_of_id_number());
                } else if (mapObject.getType_of_id().equals("Permit")) {
                    et_extra_trader_permit_id.setText(mapObject.getType_of_id_number());
                } else {
                    et_extra_trader_id_no_new.setText(mapObject.getType_of_id_number());
                }
                traderIdNoFieldCheckWithMasterAdmin(spinnerPosition12);
                permitNoFieldCheckWithMasterAdmin(spinnerPosition12);
                passportNoFieldCheckWithMasterAdmin(spinnerPosition12);

            }
        }

        // select prefilled data
        if (supplierAdapter != null && mapObject.getSupplier() != null && !mapObject.getSupplier().equals("")) {
            // Supplier and competitor device preselection follow the same adapter and emptiness
            // checks.
            int spinnerPosition12 = supplierAdapter.getPosition(mapObject.getSupplier());
            sp_extra_supplier.setSelection(spinnerPosition12);
        }

        // select prefilled data
        if (competitorDeviceSpinnerAdapter != null && mapObject.getCompetitor_device() != null && !mapObject.getCompetitor_device().equals("")) {
            int spinnerPosition12 = competitorDeviceSpinnerAdapter.getPosition(mapObject.getCompetitor_device());
            sp_extra_competitor_device.setSelection(spinnerPosition12);
        }

    }

    // Additional Device Type V1
    ArrayList<DeliveryInstruction> device_typeArrayList = new ArrayList<>();

    /**
     * This function is used to initialise the Location Fields
     */
    private void initializeLocationFields() {

        // Looks up the main form views. It reads enable_Autocomplete_address_in_CRM_Add_location,
        // so onCreate must read that value first, and it attaches the location name check at the
        // end.
        location_name_layout = findViewById(R.id.location_name_layout);

        // Location name setup
        location_name_textview = findViewById(R.id.location_name);

        location_name_textview1 = findViewById(R.id.location_name1);

        // The validation message starts hidden; the name watcher below shows it.
        location_validation_error = findViewById(R.id.location_validation_error);
        location_validation_error.setTypeface(infoTypeInfo);
        location_validation_error.setVisibility(View.GONE);

        // Address setup
        street_address_layout = findViewById(R.id.street_address_layout);
        street_address_textview = findViewById(R.id.street_address);
        street_address_textview1 = findViewById(R.id.street_address1);
        ac_google_predictions = findViewById(R.id.ac_google_predictions);

        // In autocomplete mode, the suggestion box replaces the street address field and its
        // listeners are registered. Otherwise the plain field is shown.
        if (enable_Autocomplete_address_in_CRM_Add_location.equals("1")){
            ac_google_predictions.setVisibility(View.VISIBLE);
            street_address_textview1.setVisibility(View.GONE);
            registerAutoCompletePlaces();
        }else {
            ac_google_predictions.setVisibility(View.GONE);
            street_address_textview1.setVisibility(View.VISIBLE);
        }

        // External email setup
        ll_id_external_email = findViewById(R.id.ll_id_external_email);
        ll_id_external_email_list = findViewById(R.id.ll_id_external_email_list);
        tv_id_external_email = findViewById(R.id.tv_id_external_email);
        et_id_external_email = findViewById(R.id.et_id_external_email);
        // Attaches the Enter and Done handler that turns typed text into email rows.
        handleExternalEmail();


        // Suburb layout
        ll_id_suburb = findViewById(R.id.ll_id_suburb);
        tv_id_suburb = findViewById(R.id.tv_id_suburb);
        et_id_suburb = findViewById(R.id.et_id_suburb);

        // City layout
        city_layout = findViewById(R.id.city_layout);
        city_textview = findViewById(R.id.city);

        city_textview1 = findViewById(R.id.city1);

        // State layout
        state_layout = findViewById(R.id.state_layout);
        state_textview = findViewById(R.id.state);
        state_textview1 = findViewById(R.id.state1);

        // Country layout
        country_layout = findViewById(R.id.country_layout);
        country_textview = findViewById(R.id.country);
        country_textview1 = findViewById(R.id.country1);

        // Pincode layout
        pincode_layout = findViewById(R.id.pincode_layout);
        pincode_textview = findViewById(R.id.pincode);
        pincode_textview1 = findViewById(R.id.pincode1);

        // Location type
        location_type_layout = findViewById(R.id.location_type_layout);
        location_type_textview = findViewById(R.id.location_type);
        location_type_textview1= findViewById(R.id.location_type1);

        //Location group
        location_group_layout = findViewById(R.id.location_group_layout);
        location_group_textview = findViewById(R.id.location_group);
        location_group_textview1 = findViewById(R.id.location_group1);

        // Group layout
        group_layout = findViewById(R.id.group_layout);
        group_textview_main = findViewById(R.id.group);

        group_textview1 = findViewById(R.id.group1);
        group_spinner = findViewById(R.id.group_spinner);

        // Group_Split layout
        group_split_layout = findViewById(R.id.group_split_layout);
        group_split_textview = findViewById(R.id.group_split);

        group_split_textview1 = findViewById(R.id.group_split1);
        group_split_spinner = findViewById(R.id.group_split_spinner);

        // Region layout
        region_layout = findViewById(R.id.region_layout);
        region_textview = findViewById(R.id.region);
        region_textview1 = findViewById(R.id.region1);
        region_spinner = findViewById(R.id.region_spinner);

        // Contact Person Layout
        contact_person_layout = findViewById(R.id.contact_person_layout);
        contact_person_textview = findViewById(R.id.contact_person);
        contact_person_textview1 = findViewById(R.id.contact_person1);

        // Contact Email Layout
        contact_email_layout = findViewById(R.id.contact_email_layout);
        contact_email_textview = findViewById(R.id.contact_email);
        contact_email_textview1 = findViewById(R.id.contact_email1);

        // Contact Number layout
        contact_numbr_layout = findViewById(R.id.contact_number_layout);
        contact_number_textview = findViewById(R.id.contact_number);
        contact_number_textview1 = findViewById(R.id.contact_number1);

        // User layout
        user_layout = findViewById(R.id.user_layout);
        user_textview = findViewById(R.id.user);
        user_textview1 = findViewById(R.id.user1);

        //Unique Code
        unique_code_layout = findViewById(R.id.unique_code_layout);
        unique_code_textview = findViewById(R.id.unique_code);
        unique_code_textview1 = findViewById(R.id.unique_code1);

        location_code_layout = findViewById(R.id.location_code_layout);
        location_code_textview = findViewById(R.id.location_code);
        location_code_textview1 = findViewById(R.id.location_code1);

        //Delivery Instructions
        delivery_instructions_layout = findViewById(R.id.delivery_instrucitons_layout);
        delivery_instructions_textview = findViewById(R.id.delivery_instrucitons);
        delivery_instructions_textview1 = findViewById(R.id.delivery_instrucitons1);
        delivery_ins_spinner = findViewById(R.id.delivery_ins_spinner);

        // Pricelist layout
        price_list_layout = findViewById(R.id.price_list_layout);
        price_list_textview = findViewById(R.id.price_list);
        price_list_textview1 = findViewById(R.id.price_list1);
        pricelist_spinner = findViewById(R.id.pricelist_spinner);

        // Payment terms layout
        payment_terms_layout = findViewById(R.id.payment_terms_layout);
        payment_terms_textview = findViewById(R.id.payment_terms);
        payment_terms_textview1 = findViewById(R.id.payment_terms1);

        // Balance Outstanding layout
        balance_outstanding_layout = findViewById(R.id.balance_outstanding_layout);
        balance_outstanding_textview = findViewById(R.id.balance_outstanding);
        balance_outstanding_textview1 = findViewById(R.id.balance_outstanding1);

        // Comments layout
        comments_layout = findViewById(R.id.comments_layout);
        comments_textview = findViewById(R.id.comments);
        comments_textview1 = findViewById(R.id.comments1);

        // Owner Name layout
        owners_name_layout = findViewById(R.id.owners_name_layout);
        owner_name_textview = findViewById(R.id.owners_name);
        owner_name_textview1 = findViewById(R.id.owners_name1);

        // Owner cell layout
        owner_cell_layout = findViewById(R.id.owners_cell_layout);
        owner_cell_textview = findViewById(R.id.owners_cell);
        owner_cell_textview1 = findViewById(R.id.owners_cell1);

        // Owner email layout
        owner_email_layout = findViewById(R.id.owners_email_layout);
        owner_email_textview = findViewById(R.id.owners_email);
        owner_email_textview1 = findViewById(R.id.owners_email1);

        // Custom field layout
        custom_field_layout = findViewById(R.id.custom_field_layout);
        custom_field_textview = findViewById(R.id.custom_field);
        custom_field_textview1 = findViewById(R.id.custom_field1);

        // Custom field one layout
        custom_field1_layout = findViewById(R.id.custom_field1_layout);
        custom_field1_textview = findViewById(R.id.custom_field_one);
        custom_field1_textview1 = findViewById(R.id.custom_field_one1);

        // Custom field two layout
        custom_field2_layout = findViewById(R.id.custom_field2_layout);
        custom_field2_textview = findViewById(R.id.custom_field_two);
        custom_field2_textview1 = findViewById(R.id.custom_field_two1);

        // Vat_Number layout
        vat_number_layout = findViewById(R.id.vat_number_layout);
        vat_number_textview = findViewById(R.id.vat_number);
        vat_number_textview1 = findViewById(R.id.vat_number1);

        // Vat_License image layout
        vat_liqour_license_image_layout = findViewById(R.id.vat_license_image_layout);
        // VAT and licence image views: label, capture button and tick mark for each image.
        milestone_location_information_view_vat_image_textview = findViewById(R.id.milestone_location_information_view_vat_image_textview);
        vat_imageButton = findViewById(R.id.milestone_location_information_view_vat_image_button);
        vat_image_tick_mark = findViewById(R.id.milestone_location_information_view_vat_image_tick_mark);

        milestone_location_information_view_liquor_license_image_textview = findViewById(R.id.milestone_location_information_view_liquor_license_image_textview);
        liquor_license_imageButton = findViewById(R.id.milestone_location_information_view_liquor_license_image_button);
        liqour_license_image_tick_mark = findViewById(R.id.milestone_location_information_view_liquor_license_image_tick_mark);

        // Checks the name on every change for the nine characters listed below. A name containing
        // "/" turns the field red and shows the message, and removing the character clears both.
        // The check only marks the field; saving does not test it.
        location_name_textview1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

                boolean containsInvalidCharacter = false;
                char[] invalidFileCharacters = {'\\', '/', ':', '*', '?', '\"', '<', '>', '|'};
                String everything = "";
                if (!s.toString().isEmpty() && s != null) {
                    everything = s.toString();
                }
                // Any single match sets the flag; the loop does not stop early.
                for (int i = 0; i < invalidFileCharacters.length; i++) {
                    if (everything.indexOf(invalidFileCharacters[i]) > -1) {
                        containsInvalidCharacter = true;
                    }
                }

                // Mark the field and show the error while the name holds a character invalid in file names
                if (containsInvalidCharacter) {
                    location_name_textview1.setBackground(getResources().getDrawable(R.drawable.alert_edit_text_bg));
                    location_validation_error.setVisibility(View.VISIBLE);
                    location_validation_error.setText("This field may not contain any of the following characters: \\ / : * ? “ < > | ");
                }
                else {
                    // Posts the reset, restoring the normal background and an empty, hidden
                    // message on the main thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            location_name_textview1.setBackground(getResources().getDrawable(R.drawable.searchbackground));
                            location_validation_error.setVisibility(View.GONE);
                            location_validation_error.setText("");
                        }
                    });
                }

            }
        });
    }

    /**
     * Adds one device row with MSISDN, IMEI and device type, prefilled from the model, or blank
     * when the model is null. Each new view is appended to its list, and the list size after
     * appending numbers the labels and builds the view ids.
     */
    private void addDynamicAdditionalFields(AdditionalDeviceModel additionalDeviceModel) {

        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; additionalFieldslayout adopts the row at the end of the
        // method.
        View additionalDeviceTypeLayout = inflater.inflate(R.layout.layout_additional_loc_fields_dyn, null);

        TextView tv_extra_device_type_v1, tv_extra_msisdn_v1, tv_extra_imei_v1;
        tv_extra_device_type_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_device_type_v1);
        tv_extra_device_type_v1.setTypeface(titleTypeInfo);

        // Extra MSISDN V1
        tv_extra_msisdn_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_msisdn_v1);
        tv_extra_msisdn_v1.setTypeface(titleTypeInfo);

        // Extra imei V1
        tv_extra_imei_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_imei_v1);
        tv_extra_imei_v1.setTypeface(titleTypeInfo);

        tv_extra_msisdn_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_msisdn_v1);
        tv_extra_msisdn_v1.setTextColor(getResources().getColor(R.color.grey));

        EditText et_extra_msisdn_v1 = additionalDeviceTypeLayout.findViewById(R.id.et_extra_msisdn_v1);
        if (additionalDeviceModel != null) {
            et_extra_msisdn_v1.setText(additionalDeviceModel.getMSISDN());
        }
        msisdnArrayList.add(et_extra_msisdn_v1);
        // The id is "111" followed by the row count, so the third row's MSISDN editor gets 1113.
        // getAdditionalMsisdnString matches editors by this id.
        et_extra_msisdn_v1.setId(Integer.parseInt("111"+msisdnArrayList.size()));
        et_extra_msisdn_v1.setTypeface(infoTypeInfo);
        et_extra_msisdn_v1.setTextColor(getResources().getColor(R.color.grey));
        // Label numbers follow the list size, so the first row reads "MSISDN - Additional 1:".
        tv_extra_msisdn_v1.setText("MSISDN - Additional " + msisdnArrayList.size() + ":");

        tv_extra_imei_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_imei_v1);

        EditText et_extra_imei_v1 = additionalDeviceTypeLayout.findViewById(R.id.et_extra_imei_v1);
        et_extra_imei_v1.setTypeface(infoTypeInfo);
        et_extra_imei_v1.setTextColor(getResources().getColor(R.color.grey));
        if (additionalDeviceModel != null) {
            et_extra_imei_v1.setText(additionalDeviceModel.getIMEI());
        }
        imeiArrayList.add(et_extra_imei_v1);
        // IMEI editors get "222" plus the row count: 2223 for the third row.
        et_extra_imei_v1.setId(Integer.parseInt("222"+imeiArrayList.size()));

        tv_extra_imei_v1.setTextColor(getResources().getColor(R.color.grey));
        tv_extra_imei_v1.setText("IMEI - Additional " + imeiArrayList.size() + ":");

        tv_extra_device_type_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_device_type_v1);
        tv_extra_device_type_v1.setTextColor(getResources().getColor(R.color.grey));

        Spinner extra_sp_devicetype = additionalDeviceTypeLayout.findViewById(R.id.sp_extra_device_type_v1);
        deviceTypeSpinnerArrayList.add(extra_sp_devicetype);

        // The spinner id equals its one-based position in deviceTypeSpinnerArrayList;
        // getAdditionalDeviceTypeString finds the changed spinner by this id.
        extra_sp_devicetype.setId(deviceTypeSpinnerArrayList.size());

        // Fills this row's spinner from device_typeArrayList, or disables it when the list has no
        // usable answers.
        device_typeSetup1(extra_sp_devicetype);
        // The adapter read here is the last one in the list, which is only the one built for this
        // row when device_typeSetup1 added an adapter; when it disabled the spinner instead, the
        // last entry belongs to an earlier row, and if no row ever added one, the selection is skipped.
        if (additionalDeviceModel != null && !devciceTypeSpinnerAdapterlist.isEmpty() && devciceTypeSpinnerAdapterlist.get(devciceTypeSpinnerAdapterlist.size() - 1) != null) {
            int devciceTypeIndex = devciceTypeSpinnerAdapterlist.get(devciceTypeSpinnerAdapterlist.size() - 1).getPosition(additionalDeviceModel.getDevice_type());
            deviceTypeSpinnerArrayList.get(deviceTypeSpinnerArrayList.size() - 1).setSelection(devciceTypeIndex);
        }
        tv_extra_device_type_v1.setText("Device Type - Additional " + deviceTypeSpinnerArrayList.size() + ":");

        // The container starts hidden, so new rows appear only after the view header has been
        // tapped.
        additionalFieldslayout.addView(additionalDeviceTypeLayout);
    }



    /**
     * This function is used to display all the devicetype values into the device type spinner
     * It is called from the function addDynamicAdditionalFields
     */
    private void device_typeSetup1(Spinner deviceTypeSpinner) {
        // Uses the last device_type row's answers. extrafields loads that list before
        // getLocationInformation adds any row.
        for (int i = 0; i < device_typeArrayList.size(); i++){
            device_typeSpinnerString = device_typeArrayList.get(i).getAnswers();
        }
        // Writes deviceTypeConcate, the same field that device_typeSetup builds for the main
        // spinner, with the same items.
        if (device_typeSpinnerString != "" && device_typeSpinnerString != null && device_typeSpinnerString != "null" && !device_typeSpinnerString.equals("null")){
            String[] device_typeSpinnerSplit = device_typeSpinnerString.split(",");

            String[] selectop = {"Select Device Type"};
            deviceTypeConcate = combine(selectop,device_typeSpinnerSplit);

            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(LocationInformationViewActivity.this,
                    R.layout.spinner_row_layout, R.id.drop_down, deviceTypeConcate);
            deviceTypeSpinner.setAdapter(spinnerAdapter);
            // The adapter is recorded only on success, which is why addDynamicAdditionalFields
            // checks the list before preselecting.
            devciceTypeSpinnerAdapterlist.add(spinnerAdapter);

            deviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String temp = parent.getItemAtPosition(position).toString();
                    // Choosing the placeholder does nothing; any other choice is passed on
                    // together with the spinner that changed.
                    if (!temp.equals(selectop[0]) && temp != selectop[0]) {
                        getAdditionalDeviceTypeString(temp,parent);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }else {
            // The spinner is left without an adapter and disabled, and no adapter is recorded for
            // this row.
            deviceTypeSpinner.setEnabled(false);
        }
    }

    //external email
    EditText et_id_external_email;

    /**
     * Collects the device types of all rows, with the new choice in place of the changed spinner.
     * Rows whose selected item id is 0 count as empty.
     */
    private void getAdditionalDeviceTypeString(String deviceTypeName, AdapterView<?> parent) {
        String[] deviceTypeArray = new String[deviceTypeSpinnerArrayList.size()];
        for (int i = 0; i < deviceTypeArray.length; i++) {
            if (deviceTypeSpinnerArrayList.get(i).getSelectedItemId() == 0) {
                deviceTypeArray[i] = "";
            } else {
                deviceTypeArray[i] = deviceTypeSpinnerArrayList.get(i).getSelectedItem().toString();
            }
        }

        //put the newly selected device type at the parent spinner's position
        for (int i = 0; i < deviceTypeSpinnerArrayList.size(); i++) {
            // Matches the changed spinner by the id set in addDynamicAdditionalFields, then joins
            // every entry with a trailing comma: types "A", "" and "B" give "A,,B,".
            if (deviceTypeSpinnerArrayList.get(i).getId() == parent.getId()) {
                deviceTypeArray[i] = deviceTypeName;

                String finalString = "";
                for (int j = 0; j < deviceTypeArray.length; j++) {
                    finalString += deviceTypeArray[j] + ",";
                }
                finalString.substring(0, finalString.length() - 1);
            }
        }
    }

    /*
    Email validation
    * */
    private void handleExternalEmail() {
        // Adds the typed address when the Enter key or the Done action arrives.
        et_id_external_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    //Enter key or done action pressed
                    String email = et_id_external_email.getText().toString();
                    // The only check is a non-empty value that contains "@". Accepted text becomes
                    // a row and the box is cleared; anything else raises the alert.
                    if (!email.isEmpty() && email.contains("@")) {
                        dynamicExternalEmailsList(email);
                        et_id_external_email.setText("");
                    } else {
                        String str = "Not a valid email";
                        showMandatoryAlertDialog(str);
                    }

                }
                // Returning false lets the editor also run its default action.
                return false;
            }
        });
    }

    private void dynamicExternalEmailsList(String emailValue) {
        // Row ids start after 454545 and grow with the clear-icon count: with two rows present,
        // the next row gets 454548. The row and its clear icon share that id.
        int idRow = (Integer.parseInt("454545") + externalEmailsClearList.size()) + 1;
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.external_email_row_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 2;
        lp.rightMargin = 2;
        v.setLayoutParams(lp);
        v.setId(idRow);

        TextView emailTv = v.findViewById(R.id.tv_id_email);
        emailTv.setText(emailValue);
        // The address joins externalEmailsList here, and the save joins that list with commas.
        externalEmailsList.add(emailValue);

        ImageView clearEmail = v.findViewById(R.id.iv_id_clear_email);
        // Clearing finds the tapped icon's index and removes that index from the layout and from
        // all three lists, keeping them aligned.
        clearEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < externalEmailsClearList.size(); i++) {
                    if (view == externalEmailsClearList.get(i)) {
                        ll_id_external_email_list.removeView(externalEmailsViewList.get(i));
                        externalEmailsViewList.remove(i);
                        externalEmailsClearList.remove(i);
                        externalEmailsList.remove(i);
                    }
                }
            }
        });
        clearEmail.setId(idRow);
        externalEmailsClearList.add(clearEmail);
        externalEmailsViewList.add(v);
        ll_id_external_email_list.addView(v);
    }

    /**
     * While a flag is true, the matching "27" prefix watcher ignores changes, so the prefill can
     * set text without it being replaced.
     */
    boolean isMsisdnFirstEdit = false, isTraderCellNoFirstEdit= false, isTraderWhatsappNoFirstEdit= false, isAssistantContactFirstEdit= false;

    private void extrafields() {
            // Binds and configures every extra field. The flags are set to true first so prefilled
            // text is left alone, and option lists are loaded before the setup methods that read
            // them. The method ends with mandatoryFieldSetup, which needs all the labels bound.
            isMsisdnFirstEdit = true;
        isTraderCellNoFirstEdit= true;
        isTraderWhatsappNoFirstEdit= true;
        isAssistantContactFirstEdit= true;
            onfTraderLayout=findViewById(R.id.ll_extra_onf_trader);
            ll_extra_last_activity=findViewById(R.id.ll_extra_last_activity);
            ll_extra_device_type=findViewById(R.id.ll_extra_device_type);
            ll_extra_name_surname=findViewById(R.id.ll_extra_name_surname);
            ll_extra_cell_no=findViewById(R.id.ll_extra_cell_no);
            ll_extra_alternate_no=findViewById(R.id.ll_extra_alternate_no);
            ll_extra_gender=findViewById(R.id.ll_extra_gender);
            ll_extra_ethnicity=findViewById(R.id.ll_extra_ethnicity);
            ll_extra_nationality=findViewById(R.id.ll_extra_nationality);
            ll_extra_home_language=findViewById(R.id.ll_extra_home_language);
            ll_extra_preferred_language=findViewById(R.id.ll_extra_preferred_language);
            ll_extra_preferred_contact_method=findViewById(R.id.ll_extra_preferred_contact_method);
            ll_extra_social_media=findViewById(R.id.ll_extra_social_media);
            ll_extra_assistant_name=findViewById(R.id.ll_extra_assistant_name);
            ll_extra_assistant_contact=findViewById(R.id.ll_extra_assistant_contact);
            ll_extra_pwf_trader=findViewById(R.id.ll_extra_pwf_trader);
            ll_extra_pwf_acc_no=findViewById(R.id.ll_extra_pwf_acc_no);
            ll_extra_gaming_allowed=findViewById(R.id.ll_extra_gaming_allowed);
            ll_extra_trader_id_num=findViewById(R.id.ll_extra_trader_id_num);
            ll_extra_assist_nationality=findViewById(R.id.ll_extra_assist_nationality);
            ll_extra_assist_language=findViewById(R.id.ll_extra_assist_language);
            ll_extra_msisdn=findViewById(R.id.ll_extra_msisdn);
            ll_extra_imei=findViewById(R.id.ll_extra_imei);
            ll_extra_asylum_permit_num=findViewById(R.id.ll_extra_asylum_permit_num);
            ll_extra_trader_email=findViewById(R.id.ll_extra_trader_email);
            ll_extra_trader_whatsapp_no=findViewById(R.id.ll_extra_trader_whatsapp_no);
            ll_extra_type_of_id=findViewById(R.id.ll_extra_type_of_id);
            ll_extra_trader_id_no=findViewById(R.id.ll_extra_trader_id_no);
            ll_extra_trader_permit_id=findViewById(R.id.ll_extra_trader_permit_id);
            ll_extra_trader_passport_id=findViewById(R.id.ll_extra_trader_passport_id);
            ll_extra_competitor_device=findViewById(R.id.ll_extra_competitor_device);
            ll_extra_supplier=findViewById(R.id.ll_extra_supplier);
            ll_extra_tap_to_pay=findViewById(R.id.ll_extra_tap_to_pay);

            ((TextView)findViewById(R.id.tv_extra_cnf_textview)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_last_activity)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_device_type)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_name_surname)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_cell_no)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_alternate_no)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_gender)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_ethnicity)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_nationality)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_home_language)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_preferred_language)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_preferred_contact_method)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_social_media)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_assistant_name)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_assistant_contact)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_pwf_trader)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_pwf_acc_no)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_gaming_allowed)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_id_num)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_assist_nationality)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_assist_language)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_msisdn)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_imei)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_asylum_permit_num)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_email)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_whatsapp_no)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_type_of_id)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_id_no)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_permit_id)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_passport_id)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_competitor_device)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_supplier)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_tap_to_pay)).setTypeface(titleTypeInfo);

            // Last activity is display only: disabled, multi-line and limited to 10 lines.
            et_extra_last_activity=findViewById(R.id.et_extra_last_activity);
            et_extra_last_activity.setTypeface(infoTypeInfo);
            et_extra_last_activity.setEnabled(false);
            et_extra_last_activity.setSingleLine(false);
            et_extra_last_activity.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            et_extra_last_activity.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
            et_extra_last_activity.setMaxLines(10);

            // Tap-to-pay is display only as well, limited to 5 lines.
            et_extra_tap_to_pay=findViewById(R.id.et_extra_tap_to_pay);
            et_extra_tap_to_pay.setTypeface(infoTypeInfo);
            et_extra_tap_to_pay.setEnabled(false);
            et_extra_tap_to_pay.setSingleLine(false);
            et_extra_tap_to_pay.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            et_extra_tap_to_pay.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
            et_extra_tap_to_pay.setMaxLines(5);

            et_extra_name_surname=findViewById(R.id.et_extra_name_surname);
            et_extra_name_surname.setTypeface(infoTypeInfo);
            et_extra_cell_no=findViewById(R.id.et_extra_cell_no);
            et_extra_cell_no.setTypeface(infoTypeInfo);
            et_extra_alternate_no=findViewById(R.id.et_extra_alternate_no);
            et_extra_alternate_no.setTypeface(infoTypeInfo);
            et_extra_assistant_name=findViewById(R.id.et_extra_assistant_name);
            et_extra_assistant_name.setTypeface(infoTypeInfo);
            et_extra_assistant_contact=findViewById(R.id.et_extra_assistant_contact);
            et_extra_assistant_contact.setTypeface(infoTypeInfo);
            et_extra_pwf_acc_no=findViewById(R.id.et_extra_pwf_acc_no);
            et_extra_pwf_acc_no.setTypeface(infoTypeInfo);
            et_extra_trader_id_num=findViewById(R.id.et_extra_trader_id_num);
            et_extra_trader_id_num.setTypeface(infoTypeInfo);
            et_extra_msisdn=findViewById(R.id.et_extra_msisdn);
            et_extra_msisdn.setTypeface(infoTypeInfo);
            et_extra_imei=findViewById(R.id.et_extra_imei);
            et_extra_imei.setTypeface(infoTypeInfo);
            et_extra_asylum_permit_num=findViewById(R.id.et_extra_asylum_permit_num);
            et_extra_asylum_permit_num.setTypeface(infoTypeInfo);
            et_extra_trader_email=findViewById(R.id.et_extra_trader_email);
            et_extra_trader_whatsapp_no=findViewById(R.id.et_extra_trader_whatsapp_no);
            et_extra_trader_id_no_new=findViewById(R.id.et_extra_trader_id_no_new);

            // Permit and passport rows start hidden; typeOfIdSetup's listener shows the one that
            // matches the chosen type.
            ll_extra_trader_permit_id.setVisibility(View.GONE);
            et_extra_trader_permit_id=findViewById(R.id.et_extra_trader_permit_id);
            ll_extra_trader_permit_id.setVisibility(View.GONE);
            et_extra_trader_passport_id=findViewById(R.id.et_extra_trader_passport_id);
            ll_extra_trader_passport_id.setVisibility(View.GONE);

            sp_extra_onf_trader=findViewById(R.id.sp_extra_onf_trader);
            sp_extra_device_type=findViewById(R.id.sp_extra_device_type);
            sp_extra_gender=findViewById(R.id.sp_extra_gender);
            sp_extra_ethnicity=findViewById(R.id.sp_extra_ethnicity);
            sp_extra_nationality=findViewById(R.id.sp_extra_nationality);
            sp_extra_home_language=findViewById(R.id.sp_extra_home_language);
            sp_extra_preferred_language=findViewById(R.id.sp_extra_preferred_language);
            sp_extra_preferred_contact_method=findViewById(R.id.sp_extra_preferred_contact_method);
            sp_extra_social_media=findViewById(R.id.sp_extra_social_media);
            sp_extra_pwf_trader=findViewById(R.id.sp_extra_pwf_trader);
            sp_extra_gaming_allowed=findViewById(R.id.sp_extra_gaming_allowed);
            sp_extra_assist_nationality=findViewById(R.id.sp_extra_assist_nationality);
            sp_extra_assist_language=findViewById(R.id.sp_extra_assist_language);
            sp_extra_type_of_id=findViewById(R.id.sp_extra_type_of_id);

            sp_extra_competitor_device=findViewById(R.id.sp_extra_competitor_device);
            sp_extra_supplier=findViewById(R.id.sp_extra_supplier);

            TextView addAdditionalFields=findViewById(R.id.tv_add_additional_fields);
            // Each tap adds a blank device row through addDynamicAdditionalFields(null).
            addAdditionalFields.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDynamicAdditionalFields(null);
                }
            });

            // The device rows and the add area start hidden.
            additionalFieldslayout=findViewById(R.id.ll_extra_dynamic_fields);
            additionalFieldslayout.setVisibility(View.GONE);
            addAditionalDeviceLayout=findViewById(R.id.rl_add_additional_devices);
            addAditionalDeviceLayout.setVisibility(View.GONE);

            viewAdditionalDeviceLayout=findViewById(R.id.rl_view_additional_devices);
            viewAdditionalDeviceLayout.setVisibility(View.VISIBLE);
            // Tapping the view header shows or hides the add area and the device rows together.
            viewAdditionalDeviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(addAditionalDeviceLayout.getVisibility()==View.VISIBLE){
                        addAditionalDeviceLayout.setVisibility(View.GONE);
                        additionalFieldslayout.setVisibility(View.GONE);
                    }else{
                        addAditionalDeviceLayout.setVisibility(View.VISIBLE);
                        additionalFieldslayout.setVisibility(View.VISIBLE);
                    }
                }
            });


            // Flag 0 shows both the add link and the view header; any other value hides them, so
            // device rows cannot be opened.
            if(sp_add_additional_device == 0){
                addAdditionalFields.setVisibility(View.VISIBLE);
                viewAdditionalDeviceLayout.setVisibility(View.VISIBLE);
            }else{
                addAdditionalFields.setVisibility(View.GONE);
                viewAdditionalDeviceLayout.setVisibility(View.GONE);
            }

            // Option lists by name. device_typeArrayList is also read by every dynamic device row.
            onf_traderArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("onf_trader");
            device_typeArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("device_type");
            genderArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("trader_gender");
            ethnicityArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("trader_ethnicity");
            nationalityArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("trader_nationality");
            homeLanguageArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("trader_language_home");
            preferredLanguageArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("trader_language_preferred");
            preferredContactArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("contact_method_preferred");
            socialMediaArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("social_media");
            assistNationalityArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("assistant_nationality");
            assistLanguageArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("assistant_language");
            supplierArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Supplier");
            competitorDeviceArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Competitor Device");

            // ONF trader is shown but disabled, so it only displays the stored choice; the setup
            // still builds the adapter for preselection.
            if(onf_trader == 0){
                onfTraderLayout.setVisibility(View.VISIBLE);
                sp_extra_onf_trader.setEnabled(false);
                onfTraderSetup();
            }else{
                onfTraderLayout.setVisibility(View.GONE);
            }

            if(last_activity == 0){
                ll_extra_last_activity.setVisibility(View.VISIBLE);
            }else{
                ll_extra_last_activity.setVisibility(View.GONE);
            }

            // Each enabled spinner field calls its setup method; plain text rows only change
            // visibility.
            if(device_type == 0){
                ll_extra_device_type.setVisibility(View.VISIBLE);
                device_typeSetup();
            }else{
                ll_extra_device_type.setVisibility(View.GONE);
            }
            if(trader_name == 0){
                ll_extra_name_surname.setVisibility(View.VISIBLE);
            }else{
                ll_extra_name_surname.setVisibility(View.GONE);
            }
            if(trader_id_number == 0){
                ll_extra_trader_id_num.setVisibility(View.VISIBLE);
            }else{
                ll_extra_trader_id_num.setVisibility(View.GONE);
            }
            if(trader_cell_number == 0){
                ll_extra_cell_no.setVisibility(View.VISIBLE);
            }else{
                ll_extra_cell_no.setVisibility(View.GONE);
            }
            if(trader_alternate_number == 0){
                ll_extra_alternate_no.setVisibility(View.VISIBLE);
            }else{
                ll_extra_alternate_no.setVisibility(View.GONE);
            }
            if(trader_gender == 0){
                ll_extra_gender.setVisibility(View.VISIBLE);
                genderSetup();
            }else{
                ll_extra_gender.setVisibility(View.GONE);
            }
            if(trader_ethnicity==0){
                ll_extra_ethnicity.setVisibility(View.VISIBLE);
                ethnitySetup();
            }else{
                ll_extra_ethnicity.setVisibility(View.GONE);
            }
            if(trader_nationality == 0){
                ll_extra_nationality.setVisibility(View.VISIBLE);
                nationalitySetup();
            }else{
                ll_extra_nationality.setVisibility(View.GONE);
            }
            if(trader_language_home == 0){
                ll_extra_home_language.setVisibility(View.VISIBLE);
                homeLangSetup();
            }else{
                ll_extra_home_language.setVisibility(View.GONE);
            }
            if(trader_language_preferred == 0){
                ll_extra_preferred_language.setVisibility(View.VISIBLE);
                prefLangSetup();
            }else{
                ll_extra_preferred_language.setVisibility(View.GONE);
            }
            if(contact_method_preferred == 0){
                ll_extra_preferred_contact_method.setVisibility(View.VISIBLE);
                prefContactSetup();
            }else{
                ll_extra_preferred_contact_method.setVisibility(View.GONE);
            }
            if(social_media == 0){
                ll_extra_social_media.setVisibility(View.VISIBLE);
                socialMediaSetup();
            }else{
                ll_extra_social_media.setVisibility(View.GONE);
            }
            if(assistant_name == 0){
                ll_extra_assistant_name.setVisibility(View.VISIBLE);
            }else{
                ll_extra_assistant_name.setVisibility(View.GONE);
            }
            if(assistant_contact_number == 0){
                ll_extra_assistant_contact.setVisibility(View.VISIBLE);
            }else{
                ll_extra_assistant_contact.setVisibility(View.GONE);
            }
            if(pwf_trader == 0){
                ll_extra_pwf_trader.setVisibility(View.VISIBLE);
                pwfTraderSetup();
            }else{
                ll_extra_pwf_trader.setVisibility(View.GONE);
            }
            if(pwf_account_number == 0){
                ll_extra_pwf_acc_no.setVisibility(View.VISIBLE);
            }else{
                ll_extra_pwf_acc_no.setVisibility(View.GONE);
            }
            if(gaming_allowed == 0){
                ll_extra_gaming_allowed.setVisibility(View.VISIBLE);
                gamingAllwoedSetup();
            }else{
                ll_extra_gaming_allowed.setVisibility(View.GONE);
            }
            if(assistant_nationality==0){
                ll_extra_assist_nationality.setVisibility(View.VISIBLE);
                assistNationalitySetup();
            }else{
                ll_extra_assist_nationality.setVisibility(View.GONE);
            }
            if(assistant_language==0){
                ll_extra_assist_language.setVisibility(View.VISIBLE);
                assistLanguageSetup();
            }else{
                ll_extra_assist_language.setVisibility(View.GONE);
            }
            if(msisdn == 0){
                ll_extra_msisdn.setVisibility(View.VISIBLE);
            }else{
                ll_extra_msisdn.setVisibility(View.GONE);
            }
            if(imei == 0){
                ll_extra_imei.setVisibility(View.VISIBLE);
            }else{
                ll_extra_imei.setVisibility(View.GONE);
            }
            if(asylum_permit_number == 0){
                ll_extra_asylum_permit_num.setVisibility(View.VISIBLE);
            }else{
                ll_extra_asylum_permit_num.setVisibility(View.GONE);
            }
            if(sp_trader_email == 0){
                ll_extra_trader_email.setVisibility(View.VISIBLE);
            }else{
                ll_extra_trader_email.setVisibility(View.GONE);
            }
            if(sp_trader_whatsapp_no == 0){
                ll_extra_trader_whatsapp_no.setVisibility(View.VISIBLE);
            }else{
                ll_extra_trader_whatsapp_no.setVisibility(View.GONE);
            }
            if(sp_type_of_id == 0){
                ll_extra_type_of_id.setVisibility(View.VISIBLE);
                typeOfIdSetup();
            }else{
                ll_extra_type_of_id.setVisibility(View.GONE);
            }

            if(sp_competitor_device ==0 ){
                ll_extra_competitor_device.setVisibility(View.VISIBLE);
                cometitorDeviceFieldSetup();
            }else{
                ll_extra_competitor_device.setVisibility(View.GONE);
            }

            if(sp_supplier ==0 ){
                ll_extra_supplier.setVisibility(View.VISIBLE);
                supplierFieldSetup();
            }else{
                ll_extra_supplier.setVisibility(View.GONE);
            }

            if(sp_tap2pay ==0 ){
                ll_extra_tap_to_pay.setVisibility(View.VISIBLE);
            }else{
                ll_extra_tap_to_pay.setVisibility(View.GONE);
            }

            // After the prefill, when the focused field drops to zero or one character that does
            // not start with "27", the text is replaced by "27" and the cursor moves to the end.
            // The new text starts with "27", so the watcher's own setText does not trigger another
            // replacement.
            et_extra_msisdn.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!isMsisdnFirstEdit) {
                        String stringFrom = et_extra_msisdn.getText().toString();
                        if (et_extra_msisdn.isFocused() && (stringFrom.length() == 0 || stringFrom.length() == 1) && !s.toString().startsWith("27")) {
                            et_extra_msisdn.setText("27");
                            Selection.setSelection(et_extra_msisdn.getText(), et_extra_msisdn.getText().length());

                        }
                    }
                }
            });

            // On focus, an empty field becomes "27". On leaving, a field holding only "27" is
            // emptied, so an untouched field saves as empty.
            et_extra_msisdn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        if (et_extra_msisdn.getText().toString().isEmpty()){
                            et_extra_msisdn.setText("27");
                            et_extra_msisdn.setSelection(et_extra_msisdn.getText().toString().length());

                        }
                    }else{
                        if (et_extra_msisdn.getText().toString().length() == 2 && et_extra_msisdn.getText().toString().startsWith("27")){
                            et_extra_msisdn.setText("");
                            et_extra_msisdn.setSelection(et_extra_msisdn.getText().toString().length());
                        }
                    }
                }
            });

            // The trader cell number uses the same prefix watcher and focus handling as MSISDN.
            et_extra_cell_no.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!isTraderCellNoFirstEdit) {
                        String stringFrom = et_extra_cell_no.getText().toString();
                        if (et_extra_cell_no.isFocused() && (stringFrom.length() == 0 || stringFrom.length() == 1) && !s.toString().startsWith("27")) {
                            et_extra_cell_no.setText("27");
                            Selection.setSelection(et_extra_cell_no.getText(), et_extra_cell_no.getText().length());

                        }
                    }
                }
            });

            et_extra_cell_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        if (et_extra_cell_no.getText().toString().isEmpty()){
                            et_extra_cell_no.setText("27");
                            et_extra_cell_no.setSelection(et_extra_cell_no.getText().toString().length());

                        }
                    }else{
                        if (et_extra_cell_no.getText().toString().length() == 2 && et_extra_cell_no.getText().toString().startsWith("27")){
                            et_extra_cell_no.setText("");
                            et_extra_cell_no.setSelection(et_extra_cell_no.getText().toString().length());
                        }
                    }
                }
            });

            // The WhatsApp number uses the same prefix handling.
            et_extra_trader_whatsapp_no.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!isTraderWhatsappNoFirstEdit) {
                        String stringFrom = et_extra_trader_whatsapp_no.getText().toString();
                        if (et_extra_trader_whatsapp_no.isFocused() && (stringFrom.length() == 0 || stringFrom.length() == 1) && !s.toString().startsWith("27")) {
                            et_extra_trader_whatsapp_no.setText("27");
                            Selection.setSelection(et_extra_trader_whatsapp_no.getText(), et_extra_trader_whatsapp_no.getText().length());

                        }
                    }
                }
            });

            et_extra_trader_whatsapp_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        if (et_extra_trader_whatsapp_no.getText().toString().isEmpty()){
                            et_extra_trader_whatsapp_no.setText("27");
                            et_extra_trader_whatsapp_no.setSelection(et_extra_trader_whatsapp_no.getText().toString().length());

                        }
                    }else{
                        if (et_extra_trader_whatsapp_no.getText().toString().length() == 2 && et_extra_trader_whatsapp_no.getText().toString().startsWith("27")){
                            et_extra_trader_whatsapp_no.setText("");
                            et_extra_trader_whatsapp_no.setSelection(et_extra_trader_whatsapp_no.getText().toString().length());
                        }
                    }
                }
            });

            // The assistant contact number uses the same prefix handling.
            et_extra_assistant_contact.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!isAssistantContactFirstEdit) {
                        String stringFrom = et_extra_assistant_contact.getText().toString();
                        if (et_extra_assistant_contact.isFocused() && (stringFrom.length() == 0 || stringFrom.length() == 1) && !s.toString().startsWith("27")) {
                            et_extra_assistant_contact.setText("27");
                            Selection.setSelection(et_extra_assistant_contact.getText(), et_extra_assistant_contact.getText().length());

                        }
                    }
                }
            });

            et_extra_assistant_contact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        if (et_extra_assistant_contact.getText().toString().isEmpty()){
                            et_extra_assistant_contact.setText("27");
                            et_extra_assistant_contact.setSelection(et_extra_assistant_contact.getText().toString().length());

                        }
                    }else{
                        if (et_extra_assistant_contact.getText().toString().length() == 2 && et_extra_assistant_contact.getText().toString().startsWith("27")){
                            et_extra_assistant_contact.setText("");
                            et_extra_assistant_contact.setSelection(et_extra_assistant_contact.getText().toString().length());
                        }
                    }
                }
            });

            // When IMEI input is disabled, the field cannot take focus, but a tap shows the
            // explanatory alert from resources.
            if (disable_imei_serial_input.equals("1")) {
                et_extra_imei.setFocusable(false);
                et_extra_imei.setClickable(true);
                et_extra_imei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMandatoryAlertDialog(getResources().getString(R.string.imei_alert_text_location_crm));
                    }
                });
            }else{
                et_extra_imei.setFocusable(true);
            }

            // Labels are rewritten last, after every label view above has been bound.
            mandatoryFieldSetup();

    }

    /**
     * id indexes nids for the notification chain. sp_permit, sp_passport and sp_id gate the three
     * id number rows, and onCreate sets all three to 0.
     */
    int id = 0, sp_permit, sp_passport, sp_id;

    ArrayList<DeliveryInstruction> onf_traderArrayList = new ArrayList<>();

    /**
     * Item arrays for the extra spinners, each with the placeholder first.
     */
    String[] onfConcatenate = null, deviceTypeConcate = null, genderConcate = null, ethniconcate = null, nationalityconcate = null, homeLangconcate = null, preferredLanguageConcatenate = null, preferredContactConcatenate = null, typeOfIdConcatenate = null, supplierConcatenate = null, competitorDeviceConcatenate = null;

    /**
     * Choices from the extra spinners. Listeners write them, so each stays empty until a
     * non-placeholder item is selected.
     */
    String onf_trade_string = "", device_type_string = "", gender_string = "", ethnicity_string = "", nationality_string = "", home_lang_string = "", pref_lang_string = "", pref_contact_string = "", type_of_id_string = "", competitor_device_string = "", supplier_string = "";

    private void cometitorDeviceFieldSetup() {
        // Builds the competitor device spinner from the last "Competitor Device" row's answers,
        // with "Select Competitor Device" first; empty answers or "null" disable it.
        for (int p = 0; p < competitorDeviceArrayList.size(); p++) {
            competitorDeviceSpinnerString = competitorDeviceArrayList.get(p).getAnswers();
        }
        if (competitorDeviceSpinnerString != "" && competitorDeviceSpinnerString != null && competitorDeviceSpinnerString != "null" && !competitorDeviceSpinnerString.equals("null")) {
            String[] competitorDeviceList = competitorDeviceSpinnerString.split(",");
            String[] selectop = {"Select Competitor Device"};
            competitorDeviceConcatenate = combine(selectop, competitorDeviceList);
            competitorDeviceSpinnerAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, competitorDeviceConcatenate);
            sp_extra_competitor_device.setAdapter(competitorDeviceSpinnerAdapter);
            sp_extra_competitor_device.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        competitor_device_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_competitor_device.setEnabled(false);
        }
    }

    private void supplierFieldSetup() {
        // The supplier spinner is built the same way from the "Supplier" rows, and its choices go
        // to supplier_string.
        for (int o = 0; o < supplierArrayList.size(); o++) {
            supplierSpinnerString = supplierArrayList.get(o).getAnswers();
        }
        if (supplierSpinnerString != "" && supplierSpinnerString != null && supplierSpinnerString != "null" && !supplierSpinnerString.equals("null")) {
            String[] supplierSplitList = supplierSpinnerString.split(",");
            String[] selectop = {"Select Supplier"};
            supplierConcatenate = combine(selectop, supplierSplitList);
            supplierAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, supplierConcatenate);
            sp_extra_supplier.setAdapter(supplierAdapter);
            sp_extra_supplier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        supplier_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_supplier.setEnabled(false);
        }
    }

    private void typeOfIdSetup() {
        // Type-of-id options come from a resource array, and position 2 is preselected. The
        // listener stores the chosen text and switches the number rows: 0 shows the ID row, 1 the
        // permit row and 2 the passport row.
        typeOfIdConcatenate = getResources().getStringArray(R.array.array_type_of_id);
        typeOfIdSpinnerAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, typeOfIdConcatenate);
        sp_extra_type_of_id.setAdapter(typeOfIdSpinnerAdapter);
        sp_extra_type_of_id.setSelection(2);
        sp_extra_type_of_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = parent.getItemAtPosition(position).toString();
                // Every position is stored, placeholder or not. saveButtonFunctionality picks the
                // number editor by this text, testing "ID" and "Permit" and using the passport
                // editor otherwise.
                type_of_id_string = selected;
                if (position == 0) {
                    traderIdNoFieldCheckWithMasterAdmin(position);
                    permitNoFieldCheckWithMasterAdmin(position);
                    passportNoFieldCheckWithMasterAdmin(position);
                } else if (position == 1) {
                    traderIdNoFieldCheckWithMasterAdmin(position);
                    permitNoFieldCheckWithMasterAdmin(position);
                    passportNoFieldCheckWithMasterAdmin(position);
                } else {
                    traderIdNoFieldCheckWithMasterAdmin(position);
                    permitNoFieldCheckWithMasterAdmin(position);
                    passportNoFieldCheckWithMasterAdmin(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void traderIdNoFieldCheckWithMasterAdmin(int position) {
        // With sp_id at 0, the ID number row shows only at position 0; any other sp_id keeps it
        // hidden.
        if (sp_id == 0) {
            if (position == 0) {
                ll_extra_trader_id_no.setVisibility(View.VISIBLE);
            } else {
                ll_extra_trader_id_no.setVisibility(View.GONE);
            }
        } else {
            ll_extra_trader_id_no.setVisibility(View.GONE);
        }
    }

    private void permitNoFieldCheckWithMasterAdmin(int position) {
        // The permit row shows only at position 1 while sp_permit is 0.
        if (sp_permit == 0) {
            if (position == 1) {
                ll_extra_trader_permit_id.setVisibility(View.VISIBLE);
            } else {
                ll_extra_trader_permit_id.setVisibility(View.GONE);
            }
        } else {
            ll_extra_trader_permit_id.setVisibility(View.GONE);
        }
    }

    private void passportNoFieldCheckWithMasterAdmin(int position) {
        // The passport row shows only at position 2 while sp_passport is 0.
        if (sp_passport == 0) {
            if (position == 2) {
                ll_extra_trader_passport_id.setVisibility(View.VISIBLE);
            } else {
                ll_extra_trader_passport_id.setVisibility(View.GONE);
            }
        } else {
            ll_extra_trader_passport_id.setVisibility(View.GONE);
        }
    }

    private void onfTraderSetup() {
        // ONF trader options come from the last "onf_trader" row, placeholder first; choices go to
        // onf_trade_string.
        for (int i = 0; i < onf_traderArrayList.size(); i++) {
            onfSpinnerString = onf_traderArrayList.get(i).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + onfSpinnerString);
        if (onfSpinnerString != "" && onfSpinnerString != null && onfSpinnerString != "null" && !onfSpinnerString.equals("null")) {
            String[] onf_traderList = onfSpinnerString.split(",");
            String[] selectop = {"Select ONF Trader Type"};
            onfConcatenate = combine(selectop, onf_traderList);

            onfAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, onfConcatenate);
            sp_extra_onf_trader.setAdapter(onfAdapter);

            sp_extra_onf_trader.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        onf_trade_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_onf_trader.setEnabled(false);
        }

    }

    private void device_typeSetup() {
        // The main device type spinner comes from the last "device_type" row; choices go to
        // device_type_string.
        for (int dt = 0; dt < device_typeArrayList.size(); dt++) {
            device_typeSpinnerString = device_typeArrayList.get(dt).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + device_typeSpinnerString);
        if (device_typeSpinnerString != "" && device_typeSpinnerString != null && device_typeSpinnerString != "null" && !device_typeSpinnerString.equals("null")) {
            String[] device_typeList = device_typeSpinnerString.split(",");
            String[] selectop = {"Select Device Type"};
            deviceTypeConcate = combine(selectop, device_typeList);

            deviceTypeAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, deviceTypeConcate);
            sp_extra_device_type.setAdapter(deviceTypeAdapter);

            sp_extra_device_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        device_type_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_device_type.setEnabled(false);
        }

    }

    private void genderSetup() {
        // Gender options follow the same pattern and go into gender_string.
        for (int g = 0; g < genderArrayList.size(); g++) {
            genderSpinnerString = genderArrayList.get(g).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + genderSpinnerString);
        if (genderSpinnerString != "" && genderSpinnerString != null && genderSpinnerString != "null" && !genderSpinnerString.equals("null")) {
            String[] genderList = genderSpinnerString.split(",");
            String[] selectop = {"Select Gender"};
            genderConcate = combine(selectop, genderList);

            genderAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, genderConcate);
            sp_extra_gender.setAdapter(genderAdapter);

            sp_extra_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        gender_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_gender.setEnabled(false);
        }

    }

    private void ethnitySetup() {
        // Ethnicity options go into ethnicity_string.
        for (int e = 0; e < ethnicityArrayList.size(); e++) {
            ethnicitySpinnerString = ethnicityArrayList.get(e).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + ethnicitySpinnerString);
        if (ethnicitySpinnerString != "" && ethnicitySpinnerString != null && ethnicitySpinnerString != "null" && !ethnicitySpinnerString.equals("null")) {
            String[] ethnicityList = ethnicitySpinnerString.split(",");
            String[] selectop = {"Select Ethnicity Type"};
            ethniconcate = combine(selectop, ethnicityList);

            ethnicityAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, ethniconcate);
            sp_extra_ethnicity.setAdapter(ethnicityAdapter);

            sp_extra_ethnicity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        ethnicity_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_ethnicity.setEnabled(false);
        }

    }

    private void nationalitySetup() {
        // Nationality options go into nationality_string.
        for (int n = 0; n < nationalityArrayList.size(); n++) {
            nationalitySpinnerString = nationalityArrayList.get(n).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + nationalitySpinnerString);
        if (nationalitySpinnerString != "" && nationalitySpinnerString != null && nationalitySpinnerString != "null" && !nationalitySpinnerString.equals("null")) {
            String[] nationalityList = nationalitySpinnerString.split(",");
            String[] selectop = {"Select Nationality"};
            nationalityconcate = combine(selectop, nationalityList);

            nationalityAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, nationalityconcate);
            sp_extra_nationality.setAdapter(nationalityAdapter);

            sp_extra_nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        nationality_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_nationality.setEnabled(false);
        }

    }

    private void homeLangSetup() {
        // Home language options go into home_lang_string.
        for (int h = 0; h < homeLanguageArrayList.size(); h++) {
            homeLanguageSpinnerString = homeLanguageArrayList.get(h).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + homeLanguageSpinnerString);
        if (homeLanguageSpinnerString != "" && homeLanguageSpinnerString != null && homeLanguageSpinnerString != "null" && !homeLanguageSpinnerString.equals("null")) {
            String[] homeLangList = homeLanguageSpinnerString.split(",");
            String[] selectop = {"Select Home Language"};
            homeLangconcate = combine(selectop, homeLangList);

            homeLangAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, homeLangconcate);
            sp_extra_home_language.setAdapter(homeLangAdapter);

            sp_extra_home_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        home_lang_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_home_language.setEnabled(false);
        }

    }

    private void prefLangSetup() {
        // Preferred language options go into pref_lang_string.
        for (int p = 0; p < preferredLanguageArrayList.size(); p++) {
            preferredLanguageSpinnerString = preferredLanguageArrayList.get(p).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + preferredLanguageSpinnerString);
        if (preferredLanguageSpinnerString != "" && preferredLanguageSpinnerString != null && preferredLanguageSpinnerString != "null" && !preferredLanguageSpinnerString.equals("null")) {
            String[] preferredLanguageList = preferredLanguageSpinnerString.split(",");
            String[] selectop = {"Select Preferred Language"};
            preferredLanguageConcatenate = combine(selectop, preferredLanguageList);

            preferredLangAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, preferredLanguageConcatenate);
            sp_extra_preferred_language.setAdapter(preferredLangAdapter);

            sp_extra_preferred_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        pref_lang_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_preferred_language.setEnabled(false);
        }

    }

    private void prefContactSetup() {
        // Preferred contact options go into pref_contact_string.
        for (int c = 0; c < preferredContactArrayList.size(); c++) {
            preferredContactSpinnerString = preferredContactArrayList.get(c).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + preferredContactSpinnerString);
        if (preferredContactSpinnerString != "" && preferredContactSpinnerString != null && preferredContactSpinnerString != "null" && !preferredContactSpinnerString.equals("null")) {
            String[] preferredContactList = preferredContactSpinnerString.split(",");
            String[] selectop = {"Select Preferred Contact"};
            preferredContactConcatenate = combine(selectop, preferredContactList);

            preferredContactAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, preferredContactConcatenate);
            sp_extra_preferred_contact_method.setAdapter(preferredContactAdapter);

            sp_extra_preferred_contact_method.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        pref_contact_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_preferred_contact_method.setEnabled(false);
        }

    }

    // Flags (1 = mandatory) for the form fields
    int unique_code_mnd = 0,
            location_code_mnd = 0,
            onf_trader_mnd = 0, last_activity_mnd = 0,
            asylum_permit_number_mnd = 0, sp_trader_whatsapp_no_mnd = 0,
            sp_suburb_mnd = 0, sp_external_email_mnd = 0;

    private void socialMediaSetup() {

        // Social media uses a multi-select spinner fed with the raw answers, without the
        // placeholder. The dialog title becomes "Select Options", and each change of the chosen
        // items refreshes social_media_string.
        for (int i=0; i<socialMediaArrayList.size(); i++)
            socialMediaSpinnerString = socialMediaArrayList.get(i).getAnswers();

        Log.d("AddLocation", "onCreate: "+ socialMediaSpinnerString);

        if( socialMediaSpinnerString != "" && socialMediaSpinnerString != null
                && socialMediaSpinnerString != "null"
                && socialMediaSpinnerString != "null" &&
                !socialMediaSpinnerString.equals("null") ) {

            String[] socialMediaArray = socialMediaSpinnerString.split(",");

            String [] setDefaultLocationTypeOption = {"Select Options"};


            sp_extra_social_media.getVal(setDefaultLocationTypeOption[0]);

            socialMediaConcatenate = combine(setDefaultLocationTypeOption,socialMediaArray);
            sp_extra_social_media.setItems(socialMediaArray);
            sp_extra_social_media.getVal(setDefaultLocationTypeOption[0]);
            sp_extra_social_media.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
                @Override
                public void selectedIndices(List<Integer> indices, int size) {
                    StringBuilder builder = new StringBuilder();

                    for (Iterator<Integer> iterator = indices.iterator(); iterator.hasNext(); ) {
                        Integer integer = iterator.next();
                        builder.append(integer);
                        if (iterator.hasNext()) {
                            builder.append(",");
                        }
                    }

                }

                @Override
                public void selectedStrings(List<String> strings, int size) {

                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < strings.size(); i++) {
                        builder.append(strings.get(i));
                        if (i != strings.size() - 1) {
                            builder.append(", ");
                        }
                    }
                    // The value is read from the spinner itself rather than from the strings list
                    // passed in.
                    social_media_string = sp_extra_social_media.getSelectedItemsAsString();
                }
            },-1);

            sp_extra_social_media.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    sp_extra_social_media.setDialogBuilderTitle(setDefaultLocationTypeOption[0]);
                    sp_extra_social_media.getSelectedStrings();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            sp_extra_social_media.setEnabled(false);
        }
    }

    private void pwfTraderSetup() {
        // PWF trader uses the yes/no resource array. Position 1 shows the account number row and,
        // when enabled, the supplier row. Other non-zero positions hide them, and position 0 hides
        // both whatever sp_supplier says and stores nothing.
        pwfTradeConcatenate = getResources().getStringArray(R.array.array_yes_no);

        pwfTraderAdapter = new SpinnerAdapter(this,R.layout.spinner_row_layout,R.id.drop_down, pwfTradeConcatenate);

        sp_extra_pwf_trader.setAdapter(pwfTraderAdapter);

        sp_extra_pwf_trader.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String pwfTraderString = adapterView.getItemAtPosition(position).toString();
                if (position != 0){
                    if (position == 1) {
                        if(sp_supplier == 0) {
                            ll_extra_supplier.setVisibility(View.VISIBLE);
                        }

                        ll_extra_pwf_acc_no.setVisibility(View.VISIBLE);
                    } else {

                        if(sp_supplier == 0) {
                            ll_extra_supplier.setVisibility(View.GONE);
                        }
                        ll_extra_pwf_acc_no.setVisibility(View.GONE);
                    }

                    // Only non-zero positions are stored, so the mandatory check fails while
                    // position 0 is chosen.
                    pwf_trader_stirng = pwfTraderString;
                }
                else {
                    ll_extra_supplier.setVisibility(View.GONE);
                    ll_extra_pwf_acc_no.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void gamingAllwoedSetup() {
        // Gaming allowed uses the same yes/no array but stores every position, including 0.
        gamingAllowedConcatenate = getResources().getStringArray(R.array.array_yes_no);

        gamingAllowedAdapter = new SpinnerAdapter(this,R.layout.spinner_row_layout,R.id.drop_down, gamingAllowedConcatenate);

        sp_extra_gaming_allowed.setAdapter(gamingAllowedAdapter);

        sp_extra_gaming_allowed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String gamingAllowedString = adapterView.getItemAtPosition(position).toString();

                gaming_allowed_string = gamingAllowedString;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void assistNationalitySetup() {

        // Assistant nationality uses the placeholder "Select Assistant Nationality" and stores
        // choices in assistant_nationality_string.
        for (int i=0; i<assistNationalityArrayList.size(); i++)
            assistNationalitySpinnerString = assistNationalityArrayList.get(i).getAnswers();

        Log.d("AddLocation", "onCreate: "+ loctypeSpinnerString);

        if( assistNationalitySpinnerString != "" && assistNationalitySpinnerString != null
                && assistNationalitySpinnerString != "null"
                && assistNationalitySpinnerString != "null" &&
                !assistNationalitySpinnerString.equals("null") ) {

            String[] assistNationArray = assistNationalitySpinnerString.split(",");

            String [] setDefaultLocationTypeOption = {"Select Assistant Nationality"};

            assistNationalityConcatenate = combine(setDefaultLocationTypeOption,assistNationArray);

            assistantNationalityAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down,assistNationalityConcatenate);

            sp_extra_assist_nationality.setAdapter(assistantNationalityAdapter);

            sp_extra_assist_nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    String assistNationality = adapterView.getItemAtPosition(position).toString();

                    if (!assistNationality.equals(setDefaultLocationTypeOption[0]) && assistNationality != setDefaultLocationTypeOption[0]){
                        assistant_nationality_string = assistNationality;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            sp_extra_assist_nationality.setEnabled(false);
        }
    }

    private void assistLanguageSetup() {

        // Assistant language options go into assistant_language_stirng.
        for (int i=0; i<assistLanguageArrayList.size(); i++)
            assistLanguageSpinnerString = assistLanguageArrayList.get(i).getAnswers();


        Log.d("AddLocation", "onCreate: "+ assistLanguageSpinnerString);

        if( assistLanguageSpinnerString != "" && assistLanguageSpinnerString != null
                && assistLanguageSpinnerString != "null"
                && assistLanguageSpinnerString != "null" &&
                !assistLanguageSpinnerString.equals("null") ) {

            String[] assistLanguageArray = assistLanguageSpinnerString.split(",");

            String [] setDefaultLocationTypeOption = {"Select Assistant Language"};

            assistLanguageConcatenate = combine(setDefaultLocationTypeOption,assistLanguageArray);


            assistLanguageAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down,assistLanguageConcatenate);

            sp_extra_assist_language.setAdapter(assistLanguageAdapter);

            sp_extra_assist_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    String assistLanguage = adapterView.getItemAtPosition(position).toString();

                    if (!assistLanguage.equals(setDefaultLocationTypeOption[0]) && assistLanguage != setDefaultLocationTypeOption[0]){
                        assistant_language_stirng = assistLanguage;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            sp_extra_assist_language.setEnabled(false);
        }
    }

    private void mandatoryFieldSetup() {
        // Rewrites the labels of mandatory fields. The first group switches to string resources;
        // the rest use getMandatoryString, so "Region: " gets a red asterisk after it once
        // rendered through Html.fromHtml.
        if (location_name_mnd == 1){
            location_name_textview.setText(R.string.location_name);
        }
        if (street_address_mnd == 1){
            street_address_textview.setText(R.string.street_address);
        }
        if (sp_suburb_mnd == 1){
            tv_id_suburb.setText(Html.fromHtml(getMandatoryString("Suburb: ")));
        }
        if (city_mnd == 1){
            city_textview.setText(R.string.city);
        }
        if (state_mnd == 1){
            state_textview.setText(R.string.state);
        }
        if (country_mnd == 1){
            country_textview.setText(R.string.country);
        }
        if (pincode_mnd == 1){
            pincode_textview.setText(R.string.pincode);
        }
        if (location_type_mnd == 1){
            location_type_textview.setText(R.string.location_type);
        }
        if (group_mnd ==1){
            group_textview_main.setText(R.string.group);
        }
        if (contact_person_mnd == 1){
            contact_person_textview.setText(R.string.contact_person);
        }
        if (contact_email_mnd == 1){
            contact_email_textview.setText(R.string.contact_email);
        }
        if (contact_number_mnd == 1){
            contact_number_textview.setText(R.string.contact_number);
        }
        if (sp_external_email_mnd == 1){
            tv_id_external_email.setText(Html.fromHtml(getMandatoryString("External Email: ")));
        }

        if (group_split_mnd == 1){
            group_split_textview.setText(Html.fromHtml(getMandatoryString("Group split: ")));
        }
        if (region_mnd == 1){
            region_textview.setText(Html.fromHtml(getMandatoryString("Region: ")));
        }
        if (delivery_instructions_mnd == 1){
            delivery_instructions_textview.setText(Html.fromHtml(getMandatoryString("Delivery Instructions: ")));
        }
        if (price_list_mnd == 1){
            price_list_textview.setText(Html.fromHtml(getMandatoryString("Price List: ")));
        }

        if (custom_field1_mnd == 1){
            custom_field_textview.setText(Html.fromHtml(getMandatoryString("Vat Number: ")));
        }
        if (custom_field2_mnd == 1){
            custom_field1_textview.setText(Html.fromHtml(getMandatoryString("Custom field1: ")));
        }

        // The unique code and location code labels are looked up here by their extra ids.
        TextView tv_extra_unique_code = findViewById(R.id.tv_extra_unique_code);
        if (unique_code_mnd == 1){
            tv_extra_unique_code.setText(Html.fromHtml(getMandatoryString("Unique Code: ")));
        }

        TextView tv_extra_location_code = findViewById(R.id.tv_extra_location_code);
        if (location_code_mnd == 1){
            tv_extra_location_code.setText(Html.fromHtml(getMandatoryString("Location Code: ")));
        }

        TextView tv_extra_onf_trader = findViewById(R.id.tv_extra_cnf_textview);
        if (onf_trader_mnd == 1){
            tv_extra_onf_trader.setText(Html.fromHtml(getMandatoryString("ONF Trader: ")));
        }

        TextView tv_extra_pwf_trader = findViewById(R.id.tv_extra_pwf_trader);
        if (pwf_trader_mnd == 1){
            tv_extra_pwf_trader.setText(Html.fromHtml(getMandatoryString("PWF Trader: ")));
        }

        TextView tv_extra_pwf_acc_no = findViewById(R.id.tv_extra_pwf_acc_no);
        if (pwf_account_number_mnd == 1){
            tv_extra_pwf_acc_no.setText(Html.fromHtml(getMandatoryString("PWF Account No: ")));
        }

        TextView tv_extra_gaming_allowed = findViewById(R.id.tv_extra_gaming_allowed);
        if (gaming_allowed_mnd == 1){
            tv_extra_gaming_allowed.setText(Html.fromHtml(getMandatoryString("Gaming Allowed: ")));
        }

        TextView tv_extra_last_activity = findViewById(R.id.tv_extra_last_activity);
        if (last_activity_mnd == 1){
            tv_extra_last_activity.setText(Html.fromHtml(getMandatoryString("Last Activity: ")));
        }

        TextView tv_extra_msisdn = findViewById(R.id.tv_extra_msisdn);
        if (MSISDN_mnd == 1){
            tv_extra_msisdn.setText(Html.fromHtml(getMandatoryString("MSISDN: ")));
        }

        TextView tv_extra_imei = findViewById(R.id.tv_extra_imei);
        if (IMEI_mnd == 1){
            tv_extra_imei.setText(Html.fromHtml(getMandatoryString("IMEI: ")));
        }

        TextView tv_extra_device_type = findViewById(R.id.tv_extra_device_type);
        if (device_type_mnd == 1){
            tv_extra_device_type.setText(Html.fromHtml(getMandatoryString("Device Type: ")));
        }

        TextView tv_extra_name_surname = findViewById(R.id.tv_extra_name_surname);
        if (trader_name_mnd == 1){
            tv_extra_name_surname.setText(Html.fromHtml(getMandatoryString("Trader Name: ")));
        }

        TextView tv_extra_trader_id_num = findViewById(R.id.tv_extra_trader_id_num);
        if (trader_id_number_mnd == 1){
            tv_extra_trader_id_num.setText(Html.fromHtml(getMandatoryString("Trader ID Number: ")));
        }

        TextView tv_extra_asylum_permit_num = findViewById(R.id.tv_extra_asylum_permit_num);
        if (asylum_permit_number_mnd == 1){
            tv_extra_asylum_permit_num.setText(Html.fromHtml(getMandatoryString("Asylum Permit Number: ")));
        }

        TextView tv_extra_cell_no = findViewById(R.id.tv_extra_cell_no);
        if (trader_cell_number_mnd == 1){
            tv_extra_cell_no.setText(Html.fromHtml(getMandatoryString("Cell No: ")));
        }

        TextView tv_extra_alternate_no = findViewById(R.id.tv_extra_alternate_no);
        if (trader_alternate_number_mnd == 1){
            tv_extra_alternate_no.setText(Html.fromHtml(getMandatoryString("Alternate No: ")));
        }

        TextView tv_extra_gender = findViewById(R.id.tv_extra_gender);
        if (trader_gender_mnd == 1){
            tv_extra_gender.setText(Html.fromHtml(getMandatoryString("Gender: ")));
        }

        TextView tv_extra_ethnicity = findViewById(R.id.tv_extra_ethnicity);
        if (trader_ethnicity_mnd == 1){
            tv_extra_ethnicity.setText(Html.fromHtml(getMandatoryString("Ethnicity: ")));
        }

        TextView tv_extra_nationality = findViewById(R.id.tv_extra_nationality);
        if (trader_nationality_mnd == 1){
            tv_extra_nationality.setText(Html.fromHtml(getMandatoryString("Nationality: ")));
        }

        TextView tv_extra_home_language = findViewById(R.id.tv_extra_home_language);
        if (trader_language_home_mnd == 1){
            tv_extra_home_language.setText(Html.fromHtml(getMandatoryString("Home Language: ")));
        }

        TextView tv_extra_preferred_language = findViewById(R.id.tv_extra_preferred_language);
        if (trader_language_preferred_mnd == 1){
            tv_extra_preferred_language.setText(Html.fromHtml(getMandatoryString("Preferred Language: ")));
        }

        TextView tv_extra_preferred_contact_method = findViewById(R.id.tv_extra_preferred_contact_method);
        if (contact_method_preferred_mnd == 1){
            tv_extra_preferred_contact_method.setText(Html.fromHtml(getMandatoryString("Preferred Contact Method: ")));
        }

        TextView tv_extra_social_media = findViewById(R.id.tv_extra_social_media);
        if (social_media_mnd == 1){
            tv_extra_social_media.setText(Html.fromHtml(getMandatoryString("Social Media: ")));
        }

        TextView tv_extra_assistant_name = findViewById(R.id.tv_extra_assistant_name);
        if (assistant_name_mnd == 1){
            tv_extra_assistant_name.setText(Html.fromHtml(getMandatoryString("Assistant Name & Surname: ")));
        }

        TextView tv_extra_assistant_contact = findViewById(R.id.tv_extra_assistant_contact);
        if (assistant_contact_number_mnd == 1){
            tv_extra_assistant_contact.setText(Html.fromHtml(getMandatoryString("Assistant Contact No: ")));
        }

        TextView tv_extra_assist_nationality = findViewById(R.id.tv_extra_assist_nationality);
        if (assistant_nationality_mnd == 1){
            tv_extra_assist_nationality.setText(Html.fromHtml(getMandatoryString("Assistant Nationality: ")));
        }

        TextView tv_extra_assist_language = findViewById(R.id.tv_extra_assist_language);
        if (assistant_language_mnd == 1){
            tv_extra_assist_language.setText(Html.fromHtml(getMandatoryString("Assistant Language: ")));
        }
        TextView tv_extra_trader_whatsapp_no = findViewById(R.id.tv_extra_trader_whatsapp_no);
        if (sp_trader_whatsapp_no_mnd == 1){
            tv_extra_trader_whatsapp_no.setText(Html.fromHtml(getMandatoryString("Trader WhatsApp Number: ")));
        }
    }

    EditText et_extra_assistant_contact, et_extra_cell_no, et_extra_msisdn, et_extra_trader_whatsapp_no;

    /**
     * Values gathered by saveButtonFunctionality or written by spinner listeners. The checks, the
     * upload, offlineCRM and updateLocalDb then read them.
     */
    String location_name_textview1_string="",
            street_address_textview1_string="",
            city_textview1_string="",
            state_textview1_string="",
            country_textview1_string="",
            pincode_textview1_string="",
            suburb_string ="",
            external_email_string = "",
            location_type_textview1_string="",
            location_group_textview1_string = "",
            group_split_textview1_string = "",
            region_textview1_string="",
            contact_person_textview1_string="",
            contact_email_textview1_string="",
            contact_number_textview1_string="",
            custom_field_textview1_string = "",
            vat_number_string = "",
            name_surname_string = "",
            cell_no_string = "",
            alternate_no_string = "",
            social_media_string = "",
            assistant_name_string = "",
            assistant_contact_string = "",
            pwf_trader_stirng = "",
            pwf_account_no_string = "",
            assistant_nationality_string = "",
            assistant_language_stirng = "",
            gaming_allowed_string = "",
            trader_id_no_string="",
            msisdn_string = "",
            imei_string="",
            asylum_permit_num_string="",
            trader_whatsapp_no_string = "";

    /**
     * Mandatory flags read in onCreate, where 1 means required.
     */
    int location_name_mnd = 0,
            street_address_mnd = 0,
            city_mnd = 0,
            state_mnd = 0,
            country_mnd = 0,
            pincode_mnd = 0,
            location_type_mnd = 0,
            group_mnd = 0,
            group_split_mnd = 0,
            region_mnd = 0,
            contact_person_mnd = 0,
            contact_email_mnd = 0,
            contact_number_mnd = 0,
            delivery_instructions_mnd = 0,
            price_list_mnd = 0,
            custom_field1_mnd = 0,
            custom_field2_mnd = 0,
            device_type_mnd = 0,
            trader_name_mnd = 0,
            trader_id_number_mnd = 0,
            trader_cell_number_mnd = 0,
            trader_alternate_number_mnd = 0,
            trader_gender_mnd = 0,
            trader_ethnicity_mnd = 0,
            trader_nationality_mnd = 0,
            trader_language_home_mnd = 0,
            trader_language_preferred_mnd = 0,
            contact_method_preferred_mnd = 0,
            social_media_mnd = 0,
            assistant_name_mnd = 0,
            assistant_contact_number_mnd = 0,
            pwf_trader_mnd = 0,
            pwf_account_number_mnd = 0,
            gaming_allowed_mnd = 0,
            assistant_nationality_mnd = 0,
            assistant_language_mnd = 0,
            MSISDN_mnd = 0,
            IMEI_mnd = 0;

    private boolean isMandatoryFieldsFilled() {

        // Returns false at the first mandatory field that is visible and empty, after showing its
        // message, and returns true when all fields pass. Fields are checked in this fixed order,
        // so each tap reports only the first problem.
        if(location_name_mnd == 1){
            if(location_name_layout.getVisibility()==View.VISIBLE){
                if(location_name_textview1_string.equals("") || location_name_textview1_string==null){
                    // showMandatoryAlertDialog always returns false, so returning its result both
                    // shows the message and fails the check.
                    return showMandatoryAlertDialog("Location Name Required");
                }
            }
        }

        if(street_address_mnd == 1){
            if(street_address_layout.getVisibility()==View.VISIBLE){
                if(street_address_textview1_string.equals("") || street_address_textview1_string==null){
                    return showMandatoryAlertDialog("Street address Required");
                }
            }
        }

        // The suburb check tests null before equals, unlike most checks here.
        if(sp_suburb_mnd == 1){
            if(ll_id_suburb.getVisibility()==View.VISIBLE){
                if(suburb_string==null || suburb_string.equals("")){
                    return showMandatoryAlertDialog("Suburb Required");
                }
            }
        }

        if(city_mnd == 1){
            if(city_layout.getVisibility()==View.VISIBLE){
                if(city_textview1_string.equals("") || city_textview1_string==null){
                    return showMandatoryAlertDialog("City Required");
                }
            }
        }

        if(state_mnd == 1){
            if(state_layout.getVisibility()==View.VISIBLE){
                if(state_textview1_string.equals("") || state_textview1_string==null){
                    return showMandatoryAlertDialog("State Required");
                }
            }
        }

        if(country_mnd == 1){
            if(country_layout.getVisibility()==View.VISIBLE){
                if(country_textview1_string.equals("") || country_textview1_string==null){
                    return showMandatoryAlertDialog("Country Required");
                }
            }
        }

        if(pincode_mnd == 1){
            if(pincode_layout.getVisibility()==View.VISIBLE){
                if(pincode_textview1_string.equals("") || pincode_textview1_string==null){
                    return showMandatoryAlertDialog("Pincode Required");
                }
            }
        }

        if(location_type_mnd == 1){
            if(location_type_layout.getVisibility()==View.VISIBLE){
                if(location_type_textview1_string.equals("") || location_type_textview1_string==null){
                    return showMandatoryAlertDialog("Location Type Required");
                }
            }
        }

        // The group check reads location_group_textview1_string, which the group spinner or the
        // group text field fills.
        if(group_mnd == 1){
            if(group_layout.getVisibility()==View.VISIBLE){
                if(location_group_textview1_string.equals("") || location_group_textview1_string==null){
                    return showMandatoryAlertDialog("Location Group Required");
                }
            }
        }



        if(contact_person_mnd == 1){
            if(contact_person_layout.getVisibility()==View.VISIBLE){
                if(contact_person_textview1_string.equals("") || contact_person_textview1_string==null){
                    return showMandatoryAlertDialog("Contact Person Required");
                }
            }
        }

        if(contact_email_mnd == 1){
            if(contact_email_layout.getVisibility()==View.VISIBLE){
                if(contact_email_textview1_string.equals("") || contact_email_textview1_string==null){
                    return showMandatoryAlertDialog("Contact Email Required");
                }
            }
        }

        if(contact_number_mnd == 1){
            if(contact_numbr_layout.getVisibility()==View.VISIBLE){
                if(contact_number_textview1_string.equals("") || contact_number_textview1_string==null){
                    return showMandatoryAlertDialog("Contact Number Required");
                }
            }
        }

        // External email uses the joined string, so removing every row makes it empty.
        if(sp_external_email_mnd == 1){
            if(ll_id_external_email.getVisibility()==View.VISIBLE){
                if(external_email_string==null || external_email_string.isEmpty()){
                    return showMandatoryAlertDialog("External Email Required");
                }
            }
        }

        if(group_split_mnd == 1){
            if(group_split_layout.getVisibility()==View.VISIBLE){
                if(group_split_textview1_string.equals("") || group_split_textview1_string==null){
                    return showMandatoryAlertDialog("Group Split Required");
                }
            }
        }

        if(region_mnd == 1){
            if(region_layout.getVisibility()==View.VISIBLE){
                if(region_textview1_string.equals("") || region_textview1_string==null){
                    return showMandatoryAlertDialog("Region Required");
                }
            }
        }

        if(delivery_instructions_mnd == 1){
            if(delivery_instructions_layout.getVisibility()==View.VISIBLE){
                if(delivery_instructions_string.equals("") || delivery_instructions_string==null){
                    return showMandatoryAlertDialog("Delivery Instructions Required");
                }
            }
        }

        if(price_list_mnd == 1){
            if(price_list_layout.getVisibility()==View.VISIBLE){
                if(price_list_string.equals("") || price_list_string==null){
                    return showMandatoryAlertDialog("Price List Required");
                }
            }
        }

        // custom_field1_mnd guards the VAT number row and value; custom_field2_mnd below guards
        // custom field one.
        if(custom_field1_mnd == 1){
            if(vat_number_layout.getVisibility()==View.VISIBLE){
                if(vat_number_string.equals("") || vat_number_string==null){
                    return showMandatoryAlertDialog("Vat Number Required");
                }
            }
        }

        if(custom_field2_mnd == 1){
            if(custom_field1_layout.getVisibility()==View.VISIBLE){
                if(custom_field_textview1_string.equals("") || custom_field_textview1_string==null){
                    return showMandatoryAlertDialog("Custom Field 1 Required");
                }
            }
        }

        // The extra field checks follow, each tied to the visibility of its extra row.
        if(pwf_trader_mnd == 1){
            if(ll_extra_pwf_trader.getVisibility()==View.VISIBLE){
                if(pwf_trader_stirng.equals("") || pwf_trader_stirng==null){
                    return showMandatoryAlertDialog("PWF Trader Required");
                }
            }
        }

        if(pwf_account_number_mnd == 1){
            if(ll_extra_pwf_acc_no.getVisibility()==View.VISIBLE){
                if(pwf_account_no_string.equals("") || pwf_account_no_string==null){
                    return showMandatoryAlertDialog("PWF Account No Required");
                }
            }
        }

        if(gaming_allowed_mnd == 1){
            if(ll_extra_gaming_allowed.getVisibility()==View.VISIBLE){
                if(gaming_allowed_string.equals("") || gaming_allowed_string==null){
                    return showMandatoryAlertDialog("Gaming Allowed Required");
                }
            }
        }
        // When MSISDN is required, it must be non-empty and exactly 11 characters, so a
        // 10-character value fails. When it is visible but optional, an empty value passes and
        // anything else still needs 11 characters. The quick check earlier in the save has already
        // required the "27" start for non-empty values.
        if(MSISDN_mnd == 1 && ll_extra_msisdn.getVisibility()==View.VISIBLE){
            String checkNum = et_extra_msisdn.getText().toString();

            if(msisdn_string==null || msisdn_string.equals("")){
                return showMandatoryAlertDialog("MSISDN Required");
            } else if (checkNum.length() != 11) {
                return showMandatoryAlertDialog("MSISDN entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        } else if (ll_extra_msisdn.getVisibility() == View.VISIBLE) {

            // When the field is visible but not mandatory, the length rule still applies to a
            // non-empty value. An empty optional MSISDN is accepted.
            String checkNum = et_extra_msisdn.getText().toString();
            if (!checkNum.isEmpty() && checkNum.length() != 11) {
                return showMandatoryAlertDialog("MSISDN entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }

        }
        if(IMEI_mnd == 1){
            if(ll_extra_imei.getVisibility()==View.VISIBLE){
                if(imei_string.equals("") || imei_string==null){
                    return showMandatoryAlertDialog("IMEI Required");
                }
            }
        }


        if(device_type_mnd == 1){
            if(ll_extra_device_type.getVisibility()==View.VISIBLE){
                if(device_type_string.equals("") || device_type_string==null){
                    return showMandatoryAlertDialog("Device Type Required");
                }
            }
        }
        if(trader_name_mnd == 1){
            if(ll_extra_name_surname.getVisibility()==View.VISIBLE){
                if(name_surname_string.equals("") || name_surname_string==null){
                    return showMandatoryAlertDialog("Trader Name Required");
                }
            }
        }
        if(trader_id_number_mnd == 1){
            if(ll_extra_trader_id_num.getVisibility()==View.VISIBLE){
                if(trader_id_no_string.equals("") || trader_id_no_string==null){
                    return showMandatoryAlertDialog("Trader ID Number Required");
                }
            }
        }

        if(asylum_permit_number_mnd == 1){
            if(ll_extra_asylum_permit_num.getVisibility()==View.VISIBLE){
                if(asylum_permit_num_string.equals("") || asylum_permit_num_string==null){
                    return showMandatoryAlertDialog("Asylum Permit Number Required");
                }
            }
        }

        // Numbers starting with 27 are checked for the full 11-digit length
        if(trader_cell_number_mnd == 1 && ll_extra_cell_no.getVisibility()==View.VISIBLE){
            // Non-empty cell numbers have already passed the quick check for the "27" start and 11
            // characters, so the only new case here is an empty required value.
            String cellNumber = et_extra_cell_no.getText().toString();
            if(cell_no_string.equals("") || cell_no_string==null){
                return showMandatoryAlertDialog("Cell No Required");
            }

            if (cellNumber.startsWith("27") && cellNumber.length() >= 3 && cellNumber.length() != 11) {
                return showMandatoryAlertDialog("Trader Cell No entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        }else if(ll_extra_cell_no.getVisibility() == View.VISIBLE){
            String cellNumber = et_extra_cell_no.getText().toString();
            if (cellNumber.startsWith("27") && cellNumber.length() >= 3 && cellNumber.length() != 11) {
                return showMandatoryAlertDialog("Trader Cell No entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        }


        if(trader_alternate_number_mnd == 1){
            if(ll_extra_alternate_no.getVisibility()==View.VISIBLE){
                if(alternate_no_string.equals("") || alternate_no_string==null){
                    return showMandatoryAlertDialog("Alternate No Required");
                }
            }
        }
        if(trader_gender_mnd == 1){
            if(ll_extra_gender.getVisibility()==View.VISIBLE){
                if(gender_string.equals("") || gender_string==null){
                    return showMandatoryAlertDialog("Gender Required");
                }
            }
        }

        if(trader_ethnicity_mnd == 1){
            if(ll_extra_ethnicity.getVisibility()==View.VISIBLE){
                if(ethnicity_string.equals("") || ethnicity_string==null){
                    return showMandatoryAlertDialog("Ethnicity Required");
                }
            }
        }

        if(trader_nationality_mnd == 1){
            if(ll_extra_nationality.getVisibility()==View.VISIBLE){
                if(nationality_string.equals("") || nationality_string==null){
                    return showMandatoryAlertDialog("Nationality Required");
                }
            }
        }

        if(trader_language_home_mnd == 1){
            if(ll_extra_home_language.getVisibility()==View.VISIBLE){
                if(home_lang_string.equals("") || home_lang_string==null){
                    return showMandatoryAlertDialog("Home Language Required");
                }
            }
        }

        if(trader_language_preferred_mnd == 1){
            if(ll_extra_preferred_language.getVisibility()==View.VISIBLE){
                if(pref_lang_string.equals("") || pref_lang_string==null){
                    return showMandatoryAlertDialog("Preferred Language Required");
                }
            }
        }

        if(contact_method_preferred_mnd == 1){
            if(ll_extra_preferred_contact_method.getVisibility()==View.VISIBLE){
                if(pref_contact_string.equals("") || pref_contact_string==null){
                    return showMandatoryAlertDialog("Preferred Contact Method Required");
                }
            }
        }

        if(social_media_mnd == 1){
            if(ll_extra_social_media.getVisibility()==View.VISIBLE){
                if(social_media_string.equals("") || social_media_string==null){
                    return showMandatoryAlertDialog("Social Media Required");
                }
            }
        }

        if(assistant_name_mnd == 1){
            if(ll_extra_assistant_name.getVisibility()==View.VISIBLE){
                if(assistant_name_string.equals("") || assistant_name_string==null){
                    return showMandatoryAlertDialog("Assistant Name & Surname Required");
                }
            }
        }

        // The assistant contact has no quick check, so this is its only format rule. A value that
        // starts with "27" and has 3 or more characters must be 11 long: "27123" fails, while a
        // value without the prefix passes.
        if(assistant_contact_number_mnd == 1 && ll_extra_assistant_contact.getVisibility()==View.VISIBLE){
            String assistNumber = et_extra_assistant_contact.getText().toString();
            if(assistant_contact_string==null || assistant_contact_string.isEmpty()){
                return showMandatoryAlertDialog("Assistant Contact No Required");
            }

            if (assistNumber.startsWith("27") && assistNumber.length() >= 3 && assistNumber.length() != 11) {
                return showMandatoryAlertDialog("Assistant Contact No entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        }else if(ll_extra_assistant_contact.getVisibility() == View.VISIBLE){
            String assistNumber = et_extra_assistant_contact.getText().toString();

            if (assistNumber.startsWith("27") && assistNumber.length() >= 3 && assistNumber.length() != 11) {
                return showMandatoryAlertDialog("Assistant Contact No entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        }

        if(assistant_nationality_mnd == 1){
            if(ll_extra_assist_nationality.getVisibility()==View.VISIBLE){
                if(assistant_nationality_string.equals("") || assistant_nationality_string==null){
                    return showMandatoryAlertDialog("Assistant Nationality Required");
                }
            }
        }

        if(assistant_language_mnd == 1){
            if(ll_extra_assist_language.getVisibility()==View.VISIBLE){
                if(assistant_language_stirng.equals("") || assistant_language_stirng==null){
                    return showMandatoryAlertDialog("Assistant Language Required");
                }
            }
        }


        // The WhatsApp number follows the same rule as the assistant contact.
        if(sp_trader_whatsapp_no_mnd == 1 && ll_extra_trader_whatsapp_no.getVisibility()==View.VISIBLE){
            String checkNum = et_extra_trader_whatsapp_no.getText().toString();

            if(trader_whatsapp_no_string==null || trader_whatsapp_no_string.isEmpty()){
                return showMandatoryAlertDialog("Trader WhatsApp Number Required");
            }

            if (checkNum.startsWith("27") && checkNum.length() >= 3 && checkNum.length() != 11) {
                return showMandatoryAlertDialog("Trader WhatsApp Number entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        } else if (ll_extra_trader_whatsapp_no.getVisibility() == View.VISIBLE) {
            String checkNum = et_extra_trader_whatsapp_no.getText().toString();
            if (checkNum.startsWith("27") && checkNum.length() >= 3 && checkNum.length() != 11) {
                return showMandatoryAlertDialog("Trader WhatsApp Number entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        }


        return true;
    }

    private boolean showMandatoryAlertDialog(String msg){
        // Shows a non-cancellable message whose OK button only closes it, and always returns false
        // so callers can return the result directly.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });


        AlertDialog alert11 = builder.create();
        alert11.show();
        // The button colour is set after show because AlertDialog.getButton returns null until the
        // dialog has been shown.
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.text_color_like_auto_search_complete));

        return false;
    }

    private String getMandatoryString(String text) {
        // Wraps the label in a plain font element and appends an asterisk in a second font element
        // coloured #ff0000, ready for Html.fromHtml.
        return "<font>"+text+"</font>"+"<font color='#ff0000'>*</font>";
    }


    private void selectVatImage() {
// Define an intent for the camera
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
// vatimageUri is kept on the activity for later use
        vatimageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, vatimageUri);
        intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // PICK_CAMERA_VAT_IMAGE must stay distinct from PICK_CAMERA_LOCATION_LICENSE_IMAGE so that
        // the result handler can tell which image URI was filled.
        startActivityForResult(intentCamera, PICK_CAMERA_VAT_IMAGE);
    }

    private void selectLicenseImage() {
// Define an intent for the camera
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
// liqour_license_imageUri is kept on the activity for later use
        liqour_license_imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, liqour_license_imageUri);
        intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // PICK_CAMERA_LOCATION_LICENSE_IMAGE identifies the licence capture in onActivityResult.
        startActivityForResult(intentCamera, PICK_CAMERA_LOCATION_LICENSE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After either camera returns, every selected image is decoded into a scaled bitmap.
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK stores the capture URI. A cancelled capture leaves the selected URIs as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_CAMERA_VAT_IMAGE) {

                selectedvatimageUri = vatimageUri;

            } else if (requestCode == PICK_CAMERA_LOCATION_LICENSE_IMAGE) {

                selectedliqourLicenseimageUri = liqour_license_imageUri;
            }
        }

        // Tries the file path from the MediaStore DATA column first and falls back to the URI's
        // own path. With no path at all, the VAT bitmap is reset to null.
        if(selectedvatimageUri!=null){
            try {
                String path = selectedvatimageUri.getPath();
                String absPath= getPath(selectedvatimageUri);
                if(absPath!=null)
                {
                    path=absPath;
                }else if(path==null){
                    Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                    path=null;
                }
                if(path!=null)
                {
                    decodeFile(path);
                }else{
                    vatImageBitMap = null;
                }
            } catch (Exception e) {
                // Any failure while resolving or decoding shows "Internal error" and keeps the
                // previous bitmap.
                Toast.makeText(getApplicationContext(), "Internal error",Toast.LENGTH_LONG).show();
            }
        }

        // Same handling for the licence image, using getPath1 and decodeFile1.
        if(selectedliqourLicenseimageUri!=null){
            try {
                String path = selectedliqourLicenseimageUri.getPath();
                String absPath= getPath1(selectedliqourLicenseimageUri);
                if(absPath!=null)
                {
                    path=absPath;
                }else if(path==null){
                    Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                    path=null;
                }
                if(path!=null)
                {
                    decodeFile1(path);
                }else{
                    liqourLicenseImageBitMap = null;
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
            }
        }
    }

    public String getPath(Uri uri) {
        // Looks up the DATA column for the URI and returns the first row's value, or null when the
        // query gives no cursor.
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if(cursor!=null)
        {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        }
        return res;
    }

    public String getPath1(Uri uri) {
        // The same lookup, used for the licence image.
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if(cursor!=null)
        {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        }
        return res;
    }

    public void decodeFile(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without allocating the bitmap.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 600;
        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth;
        int height_tmp = o.outHeight;
        int scale = 1;

        // Halves the size until both sides are under 600: 4000 by 3000 becomes 2000 by 1500, then
        // 1000 by 750, then 500 by 375, giving a scale of 8. The scaled result is then passed with
        // its path to Utils.rotateImage.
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
        Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath, o2);
        vatImageBitMap=Utils.rotateImage(scaledBitmap,filePath);
        vat_image_tick_mark.setVisibility(View.VISIBLE);

    }
    private void decodeFile1(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 600;
        // Find the correct scale value. It should be the power of 2.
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
        Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath, o2);
        liqourLicenseImageBitMap = Utils.rotateImage(scaledBitmap, filePath);
        liqour_license_image_tick_mark.setVisibility(View.VISIBLE);

    }

    public void saveButtonFunctionality(){
        // Gathers the form into the _string fields and runs the quick checks and the mandatory
        // check. It then saves offline after confirmation or uploads through SaveButtonAsync, and
        // it returns at once when no location is loaded.
        if(mapObject==null)
            return;
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inSampleSize = 2;
        ByteArrayOutputStream bitMapStream1=new ByteArrayOutputStream();
        if(vatImageBitMap!=null){
            // New photos are compressed as JPEG at quality 90 and Base64-encoded with flag 0, the
            // default encoding.
            vatImageBitMap.compress(Bitmap.CompressFormat.JPEG, 90, bitMapStream1);
            vat_image_string=Base64.encodeToString(bitMapStream1.toByteArray(),0);
        }

        if(liqourLicenseImageBitMap!=null)
        {
            ByteArrayOutputStream bitMapStream2=new ByteArrayOutputStream();
            liqourLicenseImageBitMap.compress(Bitmap.CompressFormat.JPEG,90,bitMapStream2);
            liquorlicence_image_string=Base64.encodeToString(bitMapStream2.toByteArray(),0);
        }

        location_name_textview1_string=location_name_textview1.getText().toString();
        street_address_textview1_string=street_address_textview1.getText().toString();
        city_textview1_string=city_textview1.getText().toString();
        suburb_string=et_id_suburb.getText().toString();

        state_textview1_string=state_textview1.getText().toString();
        country_textview1_string=country_textview1.getText().toString();
        pincode_textview1_string=pincode_textview1.getText().toString();

        // Rebuilds the joined email string on each save: entries "a" and "b" become "a,b", and no
        // rows give an empty string.
        external_email_string = "";
        for(int i=0;i<externalEmailsList.size();i++){
            if(external_email_string.isEmpty())
                external_email_string += externalEmailsList.get(i);
            else
                external_email_string = external_email_string +","+externalEmailsList.get(i);
        }

        // In autocomplete mode the street address comes from the suggestion box, overriding the
        // value read above.
        if(enable_Autocomplete_address_in_CRM_Add_location.equalsIgnoreCase("1")){
            street_address_textview1_string=ac_google_predictions.getText().toString();
        }

        // Spinner-backed values are read from their text fields only when those are shown;
        // otherwise the value the spinner listener stored is kept.
        if(location_type_textview1.isShown()){
            location_type_textview1_string=location_type_textview1.getText().toString();
        }
        if(group_textview1.isShown()){
            location_group_textview1_string=group_textview1.getText().toString();
        }
        if(group_split_textview1.isShown()){
            group_split_textview1_string=group_split_textview1.getText().toString();
        }

        if(region_textview1.isShown()){
            region_textview1_string=region_textview1.getText().toString();
        }

        contact_person_textview1_string=contact_person_textview1.getText().toString();
        contact_email_textview1_string=contact_email_textview1.getText().toString();
        contact_number_textview1_string=contact_number_textview1.getText().toString();
        user_textview1_string=user_textview1.getText().toString();
        unique_code_textview1_string=unique_code_textview1.getText().toString();
        location_code_textview1_string=location_code_textview1.getText().toString();
        custom_field_textview1_string=custom_field_textview1.getText().toString();
        custom_field1_textview1_string=custom_field1_textview1.getText().toString();
        custom_field2_textview1_string=custom_field2_textview1.getText().toString();
        vat_number_string=vat_number_textview1.getText().toString();

        if(delivery_instructions_textview1.isShown()){
            delivery_instructions_string=delivery_instructions_textview1.getText().toString();
        }
        if(price_list_textview1.isShown()){
            price_list_string=price_list_textview1.getText().toString();
        }
        payment_terms_string=payment_terms_textview1.getText().toString();
        balance_outstanding_string=balance_outstanding_textview1.getText().toString();
        comments_string=comments_textview1.getText().toString();

        //Edit Text Extra fields values put into variables
        tap_to_pay_string = et_extra_tap_to_pay.getText().toString();
        last_activity_string = et_extra_last_activity.getText().toString();
        name_surname_string = et_extra_name_surname.getText().toString();
        cell_no_string = et_extra_cell_no.getText().toString();
        alternate_no_string = et_extra_alternate_no.getText().toString();
        assistant_contact_string = et_extra_assistant_contact.getText().toString();
        assistant_name_string = et_extra_assistant_name.getText().toString();
        trader_id_no_string = et_extra_trader_id_num.getText().toString();
        pwf_account_no_string = et_extra_pwf_acc_no.getText().toString();
        msisdn_string = et_extra_msisdn.getText().toString();
        imei_string = et_extra_imei.getText().toString();
        asylum_permit_num_string = et_extra_asylum_permit_num.getText().toString();
        trader_email_string = et_extra_trader_email.getText().toString();
        trader_whatsapp_no_string = et_extra_trader_whatsapp_no.getText().toString();
        // The id number comes from the editor matching the chosen type; any type other than "ID"
        // or "Permit" reads the passport editor.
        if(type_of_id_string!=null && type_of_id_string.equals("ID")){
            id_for_type_of_id_string = et_extra_trader_id_no_new.getText().toString();
        }else if(type_of_id_string!=null && type_of_id_string.equals("Permit")){
            id_for_type_of_id_string = et_extra_trader_permit_id.getText().toString();
        }else
            id_for_type_of_id_string = et_extra_trader_passport_id.getText().toString();

        // Name, street address and city are required here regardless of their mandatory flags.
        // Each failed check re-enables the button, shows an OK-only alert and sets flag to 0.
        if(location_name_textview1_string.equals("") || location_name_textview1_string=="" || location_name_textview1_string==null){
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Location Name Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            flag=0;

        }else if(street_address_textview1_string.equals("") || street_address_textview1_string=="" || street_address_textview1_string==null){
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Street Address Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            flag=0;
        }else if(city_textview1_string.equals("") || city_textview1_string=="" || city_textview1_string==null){
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("City Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            // Type "ID" requires exactly 13 characters, so a 12-character number fails.
            flag=0;
        }else if(type_of_id_string.equals("ID") && id_for_type_of_id_string.toString().length() != 13) {
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Please enter 13 digit ID number").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            flag=0;
        }else if(ll_extra_msisdn.getVisibility() == View.VISIBLE && !msisdn_string.isEmpty() &&
                (!msisdn_string.startsWith("27") || msisdn_string.length()!= 11)) {
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("MSISDN entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            flag=0;
        } else if(ll_extra_cell_no.getVisibility() == View.VISIBLE && !cell_no_string.isEmpty() &&
                (!cell_no_string.startsWith("27") || cell_no_string.length()!= 11)) {
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Trader Cell No entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            flag=0;
        }else{
            // Next come the configurable mandatory checks; a failure re-enables the button and
            // ends the save.
            if(!isMandatoryFieldsFilled()){
                saveButton.setEnabled(true);
                return;
            }
            flag=1;
            // When the toggle is off, the save is stored offline only after the user confirms. The
            // screen then moves to the offline check-in list and closes. Cancelling re-enables
            // the save button.
            if(NetworkHandler.isNetworkToggleOff(this)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("You are in offline mode. Do you want to store in Sync?").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                offlineCRM();
                                Intent intent = new Intent(LocationInformationViewActivity.this, OfflineCheckInActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        saveButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

            }else if(NetworkHandler.isNetworkToggleOn(this)){
                // Online: shows the submit progress dialog if none is up and starts the upload on
                // a background thread.
                if(progressDialog == null){
                    progressDialog = new ProgressDialog(this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Location is being submitted");
                    progressDialog.setCanceledOnTouchOutside(false);
                    Drawable drawable = getResources().getDrawable(R.drawable.progressbar_states);
                    progressDialog.setIndeterminateDrawable(drawable);
                    progressDialog.setCancelable(false);

                }
                new SaveButtonAsync().execute();
            }



        }

    }





    @Override
    public void networkAvailable() {
        // The images flip only while the toggle follows the network. Singleton.firstConnect makes
        // the online alert appear once per loss and return of connectivity.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)){
            if(!Singleton.firstConnect){
                CommonFunctions.showAlertNetwork(true,this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: the alert shows once when going offline, then the offline
        // image appears.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)){
            if(Singleton.firstConnect){
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false,this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }
    ArrayList<AdditionalDeviceModel> additionalDeviceModelsList = new ArrayList<>();
    String alternateMasterClientId = "0";

    @Override
    protected void onDestroy() {
        // Undoes what onCreate registered: the receiver's listener and registration, the location
        // listener and the tracker.
        super.onDestroy();

        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        GPSUtils.removeLocationUpdates(locManager,locationListener);

        if(gps != null){
            gps.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes bottom bar taps to MenuClickOperation by view id; other ids do nothing.
        switch (v.getId()){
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

    private  String getMultipleDeviceString() {
        // Builds an object whose additional_fields array holds one entry per MSISDN row. Rows
        // whose index falls inside additionalDeviceModelsList reuse that device's id and location
        // id, and later rows send id "0" with the current location. With two loaded devices and
        // one new row, the third entry gets id "0".
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i <msisdnArrayList.size() ; i++) {
                JSONObject jsonObject1 = new JSONObject();
                if(i<additionalDeviceModelsList.size()){
                    jsonObject1.put("location_additionaldevice_id",additionalDeviceModelsList.get(i).getLocation_additionaldevice_id());
                }else{
                    jsonObject1.put("location_additionaldevice_id","0");
                }
                 jsonObject1.put("MSISDN",msisdnArrayList.get(i).getText().toString());
                jsonObject1.put("IMEI",imeiArrayList.get(i).getText().toString());
                // getSelectedItem gives the spinner's current item, which can be the placeholder
                // text, or null when the spinner has no adapter.
                jsonObject1.put("device_type",deviceTypeSpinnerArrayList.get(i).getSelectedItem());
                if(i<additionalDeviceModelsList.size()){
                    jsonObject1.put("location_id",additionalDeviceModelsList.get(i).getLocation_id());
                }else {
                    jsonObject1.put("location_id",String.valueOf(location_id_sharedprefernce));
                }

                jsonObject1.put("location_type","main location");
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("additional_fields",jsonArray);
        } catch (JSONException e) {
            // A JSONException is printed, and the object built so far is returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    /**
     * Location id from the check-out preferences, used by the fetch, the local store and both save
     * paths.
     */
    int location_id_sharedprefernce;
    private void updateLocalDb() {

        // Loads the stored row first, so fields not set below keep their stored values.
        // String.valueOf below turns a null field into the text "null".
        MapDataObject mapDataObject = mapAndCartLocationsModel.getLocationByLocationId(location_id_sharedprefernce);

        // Update all values of location_model
        String location_name_string = String.valueOf(location_name_textview1_string);
        String street_address_string = String.valueOf(street_address_textview1_string);
        String city_string = String.valueOf(city_textview1_string);
        String state_string = String.valueOf(state_textview1_string);
        String country_string = String.valueOf(country_textview1_string);
        String pincode_string = String.valueOf(pincode_textview1_string);
        String location_type_string = String.valueOf(location_type_textview1_string);
        String location_group_string = String.valueOf(location_group_textview1_string);
        String group_split_string = String.valueOf(group_split_textview1_string);
        String region_string = String.valueOf(region_textview1_string);
        String contact_person_string = String.valueOf(contact_person_textview1_string);
        String contact_email_string = String.valueOf(contact_email_textview1_string);
        String uniquecode_string = String.valueOf(unique_code_textview1_string);
        String location_code_string = String.valueOf(location_code_textview1_string);
        String customfield_string = String.valueOf(custom_field_textview1_string);
        String customfield1_string = String.valueOf(custom_field1_textview1_string);
        String customfield2_string = String.valueOf(custom_field2_textview1_string);
        String contact_number_string = String.valueOf(contact_number_textview1_string);
        String delivery_instruction_string = String.valueOf(delivery_instructions_string);
        String pricelist_string = String.valueOf(price_list_string);
        String payment_tearms_string = String.valueOf(payment_terms_string);
        String balance_outstanding_string_s = String.valueOf(balance_outstanding_string);
        String comments_string_s = String.valueOf(comments_string);
        String ownername_string = String.valueOf(owner_name_string);
        String ownercell_string = String.valueOf(owner_cell_string);
        String owneremail_string = String.valueOf(owner_email_string);
        String vatnumber_string = String.valueOf(vat_number_string);
        String license_number_string_s = String.valueOf(license_number_string);
        String onf_trader_string = String.valueOf(onf_trade_string);
        String pwf_trader_string = String.valueOf(pwf_trader_stirng);
        String pwf_account_number_string = String.valueOf(pwf_account_no_string);
        String gaming_allowed_stirng = String.valueOf(gaming_allowed_string);
        String last_activity_string_s = String.valueOf(last_activity_string);
        String tap2pay_string = String.valueOf(tap_to_pay_string);
        String device_type_stirng = String.valueOf(device_type_string);
        String trader_name_string = String.valueOf(name_surname_string);
        String trader_id_number_string = String.valueOf(trader_id_no_string);
        String trader_cell_number_string = String.valueOf(cell_no_string);
        String trader_alternate_number_string = String.valueOf(alternate_no_string);
        String trader_gender_string = String.valueOf(gender_string);
        String trader_ethnicity_string = String.valueOf(ethnicity_string);
        String trader_nationality_string = String.valueOf(nationality_string);
        String trader_language_home_string = String.valueOf(home_lang_string);
        String traderlanguagepreferred_string = String.valueOf(pref_lang_string);
        String contactmethod_string = String.valueOf(pref_contact_string);
        String socialmedia_string = String.valueOf(social_media_string);
        String assistent_name_string = String.valueOf(assistant_name_string);
        String assistentcontact_string = String.valueOf(assistant_contact_string);
        String assistent_nationality_string = String.valueOf(assistant_nationality_string);
        String assistent_language_string = String.valueOf(assistant_language_stirng);
        String MSISDN_string = String.valueOf(msisdn_string);
        String IMEI_string = String.valueOf(imei_string);
        String asylum_permit_string = String.valueOf(asylum_permit_num_string);
        String supplier_string_s = String.valueOf(supplier_string);
        String trader_email_string_s = String.valueOf(trader_email_string);
        String whatsapp_no_string = String.valueOf(trader_whatsapp_no_string);
        String type_of_id_string_s = String.valueOf(type_of_id_string);
        String type_of_id_no_string = String.valueOf(id_for_type_of_id_string);
        String competitor_device_string_s = String.valueOf(competitor_device_string);
        String suburb_string1 = String.valueOf(suburb_string);
        String external_email_string1 = String.valueOf(external_email_string);

        mapDataObject.setLocation_name(location_name_string);
        mapDataObject.setStreet_address(street_address_string);
        mapDataObject.setCity(city_string);
        mapDataObject.setState(state_string);
        mapDataObject.setCountry(country_string);
        mapDataObject.setPincode(pincode_string);
        mapDataObject.setCustom_field(customfield_string);
        mapDataObject.setCustom_field1(customfield1_string);
        mapDataObject.setCustom_field2(customfield2_string);
        mapDataObject.setGroup(location_group_string);
        mapDataObject.setGroup_split(group_split_string);
        mapDataObject.setPrice_list(pricelist_string);
        mapDataObject.setRegion(region_string);
        mapDataObject.setUnique_code(uniquecode_string);
        mapDataObject.setMSISDN(MSISDN_string);
        mapDataObject.setOnf_trader(onf_trader_string);
        mapDataObject.setLast_activity(last_activity_string_s);
        mapDataObject.setDevice_type(device_type_stirng);
        mapDataObject.setTrader_name(trader_name_string);
        mapDataObject.setTrader_id_number(trader_id_number_string);
        mapDataObject.setTrader_cell_number(trader_cell_number_string);
        mapDataObject.setTrader_alternate_number(trader_alternate_number_string);
        mapDataObject.setTrader_gender(trader_gender_string);
        mapDataObject.setTrader_ethnicity(trader_ethnicity_string);
        mapDataObject.setTrader_nationality(trader_nationality_string);
        mapDataObject.setTrader_language_home(trader_language_home_string);
        mapDataObject.setTrader_language_preferred(traderlanguagepreferred_string);
        mapDataObject.setContact_method_preferred(contactmethod_string);
        mapDataObject.setSocial_media(socialmedia_string);
        mapDataObject.setAssistant_name(assistent_name_string);
        mapDataObject.setAssistant_contact_number(assistentcontact_string);
        mapDataObject.setPwf_trader(pwf_trader_string);
        mapDataObject.setPwf_account_number(pwf_account_number_string);
        mapDataObject.setGaming_allowed(gaming_allowed_stirng);
        mapDataObject.setAssistant_nationality(assistent_nationality_string);
        mapDataObject.setAssistant_language(assistent_language_string);
        mapDataObject.setLocation_code(location_code_string);
        mapDataObject.setIMEI(IMEI_string);
        mapDataObject.setAsylum_permit_number(asylum_permit_string);
        mapDataObject.setTrader_email(trader_email_string_s);
        mapDataObject.setTrader_whatsapp_number(whatsapp_no_string);
        mapDataObject.setType_of_id(type_of_id_string_s);
        mapDataObject.setType_of_id_number(type_of_id_no_string);
        mapDataObject.setCompetitor_device(competitor_device_string_s);
        mapDataObject.setSupplier(supplier_string_s);
        mapDataObject.setLocation_type(location_type_string);
        mapDataObject.setTap_to_pay(tap2pay_string);
        mapDataObject.setSuburb(suburb_string1);
        mapDataObject.setExternal_email(external_email_string1);


        // Writes the updated object back under the same location id.
        mapAndCartLocationsModel.update_locations(mapDataObject,location_id_sharedprefernce);
    }


    private void offlineCRM(){

        // Stores the edit as a pending sync record, marks the compulsory CRM step done and updates
        // the local location row.
        LocationInfoCRMDataObject newLocationCRMObject = new LocationInfoCRMDataObject();

        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        newLocationCRMObject.setUser_id(user_id);
        newLocationCRMObject.setLocation_id(location_id_sharedprefernce);
        newLocationCRMObject.setLocation_name(location_name_textview1_string);
        newLocationCRMObject.setStret_address(street_address_textview1_string);
        newLocationCRMObject.setState(state_textview1_string);
        newLocationCRMObject.setCity(city_textview1_string);
        newLocationCRMObject.setSuburb(suburb_string);
        newLocationCRMObject.setCountry(country_textview1_string);
        newLocationCRMObject.setPincode(pincode_textview1_string);
        newLocationCRMObject.setLocation_type(location_type_textview1_string);
        newLocationCRMObject.setLocation_group(location_group_textview1_string);
        newLocationCRMObject.setGroup_split(group_split_textview1_string);
        newLocationCRMObject.setRegion(region_textview1_string);
        newLocationCRMObject.setContact_person(contact_person_textview1_string);
        newLocationCRMObject.setContact_email(contact_email_textview1_string);
        newLocationCRMObject.setContact_number(contact_number_textview1_string);
        newLocationCRMObject.setUnique_code(unique_code_textview1_string);
        newLocationCRMObject.setLocation_code(location_code_textview1_string);
        newLocationCRMObject.setStatus("");
        newLocationCRMObject.setCustom_field(custom_field_textview1_string);
        newLocationCRMObject.setCustom_field1(custom_field1_textview1_string);
        newLocationCRMObject.setCustom_field2(custom_field2_textview1_string);
        newLocationCRMObject.setDelivery_instructions(delivery_instructions_string);
        newLocationCRMObject.setPricelist(price_list_string);
        newLocationCRMObject.setPayment_terms(payment_terms_string);
        newLocationCRMObject.setBalance_outstanding(balance_outstanding_string);
        newLocationCRMObject.setComments(comments_string);

        newLocationCRMObject.setOnf_trader(onf_trade_string);
        newLocationCRMObject.setPwf_trader(pwf_trader_stirng);
        newLocationCRMObject.setPwf_account_number(pwf_account_no_string);
        newLocationCRMObject.setGaming_allowed(gaming_allowed_string);
        newLocationCRMObject.setLast_activity(last_activity_string);
        newLocationCRMObject.setDevice_type(device_type_string);
        newLocationCRMObject.setTrader_name(name_surname_string);
        newLocationCRMObject.setTrader_id_number(trader_id_no_string);
        newLocationCRMObject.setTrader_cell_number(cell_no_string);
        newLocationCRMObject.setTrader_alternate_number(alternate_no_string);
        newLocationCRMObject.setTrader_gender(gender_string);
        newLocationCRMObject.setTrader_ethnicity(ethnicity_string);
        newLocationCRMObject.setTrader_nationality(nationality_string);
        newLocationCRMObject.setTrader_language_home(home_lang_string);
        newLocationCRMObject.setTrader_language_preferred(pref_lang_string);
        newLocationCRMObject.setContact_method_preferred(pref_contact_string);
        newLocationCRMObject.setSocial_media(social_media_string);
        newLocationCRMObject.setAssistant_name(assistant_name_string);
        newLocationCRMObject.setAssistant_contact_number(assistant_contact_string);
        newLocationCRMObject.setAssistant_nationality(assistant_nationality_string);
        newLocationCRMObject.setAssistant_language(assistant_language_stirng);
        newLocationCRMObject.setMsisdn(msisdn_string);
        newLocationCRMObject.setImei(imei_string);



        newLocationCRMObject.setAsylum_permit_number(asylum_permit_num_string);
        newLocationCRMObject.setSupplier(supplier_string);
        newLocationCRMObject.setTrader_email(trader_email_string);

        newLocationCRMObject.setTrader_whatsapp_no(trader_whatsapp_no_string);
        newLocationCRMObject.setType_of_id(type_of_id_string);
        newLocationCRMObject.setType_of_id_number(id_for_type_of_id_string);
        newLocationCRMObject.setCompetitor_device(competitor_device_string);
        newLocationCRMObject.setClient_id(client_id);
        // Additional devices are stored as the same JSON text that the online upload sends.
        newLocationCRMObject.setAdditional_devices(getMultipleDeviceString());
        newLocationCRMObject.setExternal_email(external_email_string);
        newLocationCRMObject.setTap2pay(tap_to_pay_string);
        // The alternate client id is parsed only when the alternative master is on and the stored
        // id is neither empty nor "null"; otherwise it is 0.
        if(alternative_locationmaster_status == 1 && (!alternateMasterClientId.isEmpty()&&!alternateMasterClientId.equalsIgnoreCase("null"))){
            newLocationCRMObject.setAlternate_client_id(Integer.parseInt(alternateMasterClientId));
        }else{
            newLocationCRMObject.setAlternate_client_id(0);
        }



        LocationCRMSyncModel locationCRMSyncModel = new LocationCRMSyncModel(this);
        // Queued in LocationCRMSyncModel for the sync step.
        locationCRMSyncModel.insert_location_crm(newLocationCRMObject);

        CommonFunctions.updateCRMCompulsaryDoneStatus(this,1);
        updateLocalDb();
    }

    public static String[] combine(String[] arr1, String[] arr2) {
        // Concatenates two arrays: combine with "Select Region" and the pair "North", "South"
        // gives three items, with the placeholder first.
        String[] combined = new String[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, combined, 0, arr1.length);
        System.arraycopy(arr2, 0, combined, arr1.length, arr2.length);
        return combined;
    }
    public  void salesDash() {
        // Checks connectivity and speed, then posts client_id to the sales dashboard URL and saves
        // the returned "salesdashboard" text under "sale" in PREFS_NAME.
        if (!NetworkConnectivity.isConnected(this)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else if (!NetworkConnectivity.isConnectedFast(this)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("NetWork Connection Slow to Login")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            if( progressDialog == null){
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                // The Cancel button has no listener, so a tap only closes the dialog.
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    Constants.KSales_dashboard, new Response.Listener<String>() {


                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:",response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                        String sale = jsonObject.getString("salesdashboard");
                        // The value is stored before the status is checked, so any returned value
                        // is kept.
                        editor.putString("sale", sale);
                        editor.commit();
                        Log.e("salevalue ",sale);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        if (!status.equalsIgnoreCase("fail")) {

                        } else {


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
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(LocationInformationViewActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();

                    VolleyLog.e("Error.Response", error.getMessage());

                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> hashMap = new HashMap<>();

                    hashMap.put("client_id",String.valueOf(client_id));



                    return hashMap;
                }


            };

            ApplicationController.getInstance().addToRequestQueue(stringRequest);


        }

    }

    private void getAdditionalImeiString(String imeiNumber, View view) {
        // Collects every IMEI editor's text, puts the new value in place of the editor whose id
        // matches, and joins them: "1" and "2" give "1,2" after the trailing comma is cut.
        String[] imeis = new String[imeiArrayList.size()];
        for (int i = 0; i < imeis.length; i++) {
            imeis[i] = imeiArrayList.get(i).getText().toString();
        }
        for (int i = 0; i < imeiArrayList.size(); i++) {
            if (imeiArrayList.get(i).getId() == view.getId()) {
                imeis[i] = imeiNumber;
                String imeisToSend = "";
                for (int j = 0; j < imeis.length; j++) {
                    imeisToSend += imeis[j] + ",";
                }
                String temp = imeisToSend.substring(0, imeisToSend.length() - 1);
            }
        }
    }

    private void getAdditionalMsisdnString(String msisdnNumber, View view) {
        // Same join for the MSISDN editors, matched by their 111-prefixed ids.
        String[] msisdns = new String[msisdnArrayList.size()];
        for (int i = 0; i < msisdns.length; i++) {
            msisdns[i] = msisdnArrayList.get(i).getText().toString();
        }
        for (int i = 0; i < msisdnArrayList.size(); i++) {
            if (msisdnArrayList.get(i).getId() == view.getId()) {
                msisdns[i] = msisdnNumber;
                String msisdnsToSend = "";
                for (int j = 0; j < msisdns.length; j++) {
                    msisdnsToSend += msisdns[j] + ",";
                }
                String temp = msisdnsToSend.substring(0, msisdnsToSend.length() - 1);
            }
        }
    }

    private void getAdressWithGooglePlaceId(String placeId) {
        // Requests Places details for the chosen prediction. When the status is "OK", each address
        // component becomes an AddressComponent for updateAddressFields.
        String loginURL = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + placeId + "&key=YOUR_API_KEY";
        StringRequest jsonArrayRequest = new StringRequest
                (Request.Method.GET, loginURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("google place resp: ", response);

                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(response);
                            // The status key is whatever Constants.RESPONSE_STATUS names; any
                            // other status leaves the fields unchanged.
                            if (jsonRootObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("OK")) {
                                JSONObject jsonObjectresult = jsonRootObject.getJSONObject("result");
                                JSONArray jsonArrayAddressComponentsArray = jsonObjectresult.getJSONArray("address_components");
                                ArrayList<AddressComponent> addressComponentDaoArrayList = new ArrayList<>();
                                for (int i = 0; i < jsonArrayAddressComponentsArray.length(); i++) {
                                    JSONObject jsonObjectAddressComponents = jsonArrayAddressComponentsArray.getJSONObject(i);

                                    String long_name = CommonFunctions.validateAndReturnParamValue(jsonObjectAddressComponents, "long_name");
                                    String short_name = CommonFunctions.validateAndReturnParamValue(jsonObjectAddressComponents, "short_name");
                                    JSONArray jsonArrayTypes = jsonObjectAddressComponents.getJSONArray("types");
                                    ArrayList<String> typeStringArrayList = new ArrayList<>();
                                    for (int j = 0; j < jsonArrayTypes.length(); j++) {
                                        typeStringArrayList.add(jsonArrayTypes.getString(j));
                                    }

                                    addressComponentDaoArrayList.add(new AddressComponent(long_name, short_name, typeStringArrayList));


                                }
                                updateAddressFields(addressComponentDaoArrayList);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
                );
        ApplicationController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    private void updateAddressFields(ArrayList<AddressComponent> arrayList) {
        // Copies address components into the form. Street number and route make the street line,
        // locality fills the city, administrative_area_level_1 the state, country the country,
        // postal_code the pincode and sublocality the suburb. Components "12" and "Main Road" give
        // "12 Main Road".
        String completeAddress = "";
        for (int i = 0; i < arrayList.size(); i++) {
            ArrayList<String> stringArrayList = arrayList.get(i).getTypes();
            for (int j = 0; j < stringArrayList.size(); j++) {
                if (stringArrayList.get(j).equalsIgnoreCase("street_number")) {
                    completeAddress = completeAddress + arrayList.get(i).getLong_name();
                }
                if (stringArrayList.get(j).equalsIgnoreCase("route")) {
                    completeAddress = completeAddress + " " + arrayList.get(i).getLong_name();
                }
                if (stringArrayList.get(j).equalsIgnoreCase("locality")) {
                    city_textview1.setText(arrayList.get(i).getLong_name());
                    city_textview1.setSelection(city_textview1.getText().toString().length());
                }
                if (stringArrayList.get(j).equalsIgnoreCase("administrative_area_level_1")) {
                    state_textview1.setText(arrayList.get(i).getLong_name());
                    state_textview1.setSelection(state_textview1.getText().toString().length());
                }
                if (stringArrayList.get(j).equalsIgnoreCase("country")) {
                    country_textview1.setText(arrayList.get(i).getLong_name());
                    country_textview1.setSelection(country_textview1.getText().toString().length());
                }
                if (stringArrayList.get(j).equalsIgnoreCase("postal_code")) {
                    pincode_textview1.setText(arrayList.get(i).getLong_name());
                    pincode_textview1.setSelection(pincode_textview1.getText().toString().length());
                }
                if (stringArrayList.get(j).equalsIgnoreCase("sublocality")) {
                    et_id_suburb.setText(arrayList.get(i).getLong_name());
                    et_id_suburb.setSelection(et_id_suburb.getText().toString().length());
                }
            }
            // The street line is written after each component, so the last one sets its final
            // text. Setting it also fires the autocomplete watcher, which requests new predictions
            // when the text has more than four characters.
            ac_google_predictions.setText(completeAddress);
            ac_google_predictions.setSelection(ac_google_predictions.getText().toString().length());
        }
    }

    private void getGooglePlacePredictions(String placeString) {
        // Queries Places autocomplete for the typed text, biased to the stored position and the
        // client settings, and replaces the suggestion list.
        String placeStringLocal = placeString;
        // Only spaces are encoded, as %20; other characters go into the URL as typed.
        placeStringLocal = placeStringLocal.replaceAll(" ", "%20");
        // Countries "a,b" become "country:a|country:b" once the trailing bar is cut.
        String countries[] = bias_country.split(",");
        String countriesString = "";
        for (int i = 0; i < countries.length; i++) {
            countriesString = countriesString + "country:" + countries[i] + "|";
        }
        if (countriesString.endsWith("|")) {
            countriesString = countriesString.substring(0, countriesString.length() - 1);
        }
        // The radius is added when set, the country filter when bias_country is non-empty, and
        // strictbounds when restrict_results_to_bias is "1".
        String loginURL = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + placeStringLocal + "&types=geocode&origin=" + latitude + "," + longitude + "&location=" + latitude + "," + longitude + (bias_radius.isEmpty() || bias_radius == null ? "" : "&radius=" + bias_radius) + (bias_country.isEmpty() || bias_country == null ? "" : "&components=" + countriesString) + (restrict_results_to_bias.equalsIgnoreCase("1") ? "&strictbounds" : "") + "&key=" + getResources().getString(R.string.google_maps_key);
        StringRequest jsonArrayRequest = new StringRequest
                (Request.Method.GET, loginURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("location resp", response);

                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(response);
                            if (jsonRootObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("OK")) {
                                // On "OK" the list is cleared and refilled. Any other status
                                // leaves the list as it was, and the adapter is still rebuilt.
                                googlePlaceDaoArrayList.clear();
                                JSONArray jsonArrayResult = jsonRootObject.getJSONArray("predictions");

                                for (int i = 0; i < jsonArrayResult.length(); i++) {
                                    JSONObject jsonObject = jsonArrayResult.getJSONObject(i);
                                    GooglePlaceDao googlePlaceDao = new GooglePlaceDao();
                                    googlePlaceDao.setDescription(CommonFunctions.validateAndReturnParamValue(jsonObject, "description"));
                                    googlePlaceDao.setPlace_id(CommonFunctions.validateAndReturnParamValue(jsonObject, "place_id"));
                                    googlePlaceDao.setReference(CommonFunctions.validateAndReturnParamValue(jsonObject, "reference"));
                                    String distance = CommonFunctions.validateAndReturnParamValue(jsonObject, "distance_meters");
                                    // A missing distance counts as 0, so parseInt gets a number.
                                    if (distance.isEmpty()) {
                                        distance = "0";
                                    }
                                    googlePlaceDao.setDistance_meters(Integer.parseInt(distance));
                                    // structured_formatting is required. Its absence throws, which
                                    // stops the loop and keeps the rows added so far without
                                    // rebuilding the adapter.
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("structured_formatting");
                                    googlePlaceDao.setMain_text(jsonObject1.getString("main_text"));
                                    googlePlaceDao.setSecondary_text(jsonObject1.getString("secondary_text"));
                                    googlePlaceDaoArrayList.add(googlePlaceDao);
                                }
                            }
                            mPlacesadapter = new ArrayAdapter(LocationInformationViewActivity.this, R.layout.location_search_row, R.id.location_search_name, googlePlaceDaoArrayList);
                            ac_google_predictions.setThreshold(1);
                            ac_google_predictions.setAdapter(mPlacesadapter);
                            mPlacesadapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
                );
        ApplicationController.getInstance().addToRequestQueue(jsonArrayRequest);

    }

    private void registerAutoCompletePlaces() {

        // Sets up the suggestion box: picking an item fetches its place details, and text changes
        // request predictions.
        mPlacesadapter = new ArrayAdapter(this, R.layout.location_search_row, R.id.location_search_name, googlePlaceDaoArrayList);

        ac_google_predictions.setThreshold(1);
        ac_google_predictions.setAdapter(mPlacesadapter);
        ac_google_predictions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GooglePlaceDao googlePlaceDao = (GooglePlaceDao) parent.getItemAtPosition(position);

                getAdressWithGooglePlaceId(googlePlaceDao.getPlace_id());
            }
        });

        ac_google_predictions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String placeSting = editable.toString();
                // Requests start once the text is longer than four characters, with one request
                // per change.
                if (placeSting.length() > 4) {
                    getGooglePlacePredictions(placeSting);
                }
            }
        });
    }

    private void gpsSystem() {

        // Gets a first fix from GPSTracker, reads which providers are on and, when a location
        // permission is granted, registers locationListener for every enabled provider.
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        gps = new GPSTracker(this, LocationInformationViewActivity.this);
        // check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();


        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
        try {
            // The provider checks swallow exceptions, leaving the flag false.
            gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // don't start listeners without a location permission
        if (ActivityCompat.checkSelfPermission(LocationInformationViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(LocationInformationViewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        if (gps_enabled) {
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Zero minimum time and distance ask for every update.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
        if (network_enabled) {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts both location sources when the screen returns.
        GPSUtils.resumeLocationUpdates(locManager, locationListener);
        if (gps != null && gps != null) {
            gps.resumeLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates while the screen is hidden; gps must already exist from gpsSystem.
        GPSUtils.removeLocationUpdates(locManager, locationListener);
        gps.pauseLocationUpdates();
    }

    /// Save a location on button click
    class SaveButtonAsync extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {

            // Builds the form parameters from the gathered _string fields, posts them to
            // Constants.LocationInformationSave and returns the response body.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            params.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            params.add(new BasicNameValuePair("location_name", String.valueOf(location_name_textview1_string)));
            params.add(new BasicNameValuePair("street_address", String.valueOf(street_address_textview1_string)));
            params.add(new BasicNameValuePair("city", String.valueOf(city_textview1_string)));
            params.add(new BasicNameValuePair("state", String.valueOf(state_textview1_string)));
            params.add(new BasicNameValuePair("suburb", String.valueOf(suburb_string)));
            params.add(new BasicNameValuePair("country", String.valueOf(country_textview1_string)));
            params.add(new BasicNameValuePair("pincode", String.valueOf(pincode_textview1_string)));
            params.add(new BasicNameValuePair("location_type", String.valueOf(location_type_textview1_string)));
            params.add(new BasicNameValuePair("location_group", String.valueOf(location_group_textview1_string)));
            params.add(new BasicNameValuePair("group_split", String.valueOf(group_split_textview1_string)));
            params.add(new BasicNameValuePair("region", String.valueOf(region_textview1_string)));
            params.add(new BasicNameValuePair("contact_person", String.valueOf(contact_person_textview1_string)));
            params.add(new BasicNameValuePair("contact_email", String.valueOf(contact_email_textview1_string)));
            params.add(new BasicNameValuePair("contact_number", String.valueOf(contact_number_textview1_string)));
            params.add(new BasicNameValuePair("unique_code", String.valueOf(unique_code_textview1_string)));
            params.add(new BasicNameValuePair("location_code", String.valueOf(location_code_textview1_string)));
            params.add(new BasicNameValuePair("custom_field", String.valueOf(custom_field_textview1_string)));
            params.add(new BasicNameValuePair("custom_field1", String.valueOf(custom_field1_textview1_string)));
            params.add(new BasicNameValuePair("custom_field2", String.valueOf(custom_field2_textview1_string)));
            params.add(new BasicNameValuePair("delivery_instructions", String.valueOf(delivery_instructions_string)));
            params.add(new BasicNameValuePair("price_list", String.valueOf(price_list_string)));
            params.add(new BasicNameValuePair("payment_terms", String.valueOf(payment_terms_string)));
            params.add(new BasicNameValuePair("balance_outstanding", String.valueOf(balance_outstanding_string)));
            params.add(new BasicNameValuePair("comments", String.valueOf(comments_string)));

            params.add(new BasicNameValuePair("onf_trader", String.valueOf(onf_trade_string)));
            params.add(new BasicNameValuePair("pwf_trader", String.valueOf(pwf_trader_stirng)));
            params.add(new BasicNameValuePair("pwf_account_number", String.valueOf(pwf_account_no_string)));
            params.add(new BasicNameValuePair("gaming_allowed", String.valueOf(gaming_allowed_string)));
            params.add(new BasicNameValuePair("last_activity", String.valueOf(last_activity_string)));
            params.add(new BasicNameValuePair("device_type", String.valueOf(device_type_string)));
            params.add(new BasicNameValuePair("trader_name", String.valueOf(name_surname_string)));
            params.add(new BasicNameValuePair("trader_id_number", String.valueOf(trader_id_no_string)));
            params.add(new BasicNameValuePair("trader_cell_number", String.valueOf(cell_no_string)));
            params.add(new BasicNameValuePair("trader_alternate_number", String.valueOf(alternate_no_string)));
            params.add(new BasicNameValuePair("trader_gender", String.valueOf(gender_string)));
            params.add(new BasicNameValuePair("trader_ethnicity", String.valueOf(ethnicity_string)));
            params.add(new BasicNameValuePair("trader_nationality", String.valueOf(nationality_string)));
            params.add(new BasicNameValuePair("trader_language_home", String.valueOf(home_lang_string)));
            params.add(new BasicNameValuePair("trader_language_preferred", String.valueOf(pref_lang_string)));
            params.add(new BasicNameValuePair("contact_method_preferred", String.valueOf(pref_contact_string)));
            params.add(new BasicNameValuePair("social_media", String.valueOf(social_media_string)));
            params.add(new BasicNameValuePair("assistant_name", String.valueOf(assistant_name_string)));
            params.add(new BasicNameValuePair("assistant_contact_number", String.valueOf(assistant_contact_string)));
            params.add(new BasicNameValuePair("assistant_nationality", String.valueOf(assistant_nationality_string)));
            params.add(new BasicNameValuePair("assistant_language", String.valueOf(assistant_language_stirng)));
            params.add(new BasicNameValuePair("MSISDN", String.valueOf(msisdn_string)));
            params.add(new BasicNameValuePair("IMEI", String.valueOf(imei_string)));
            params.add(new BasicNameValuePair("asylum_permit_number", String.valueOf(asylum_permit_num_string)));
            params.add(new BasicNameValuePair("supplier", String.valueOf(supplier_string)));
            params.add(new BasicNameValuePair("trader_email", String.valueOf(trader_email_string)));
            params.add(new BasicNameValuePair("trader_whatsapp_number", String.valueOf(trader_whatsapp_no_string)));
            params.add(new BasicNameValuePair("type_of_id", String.valueOf(type_of_id_string)));
            params.add(new BasicNameValuePair("type_of_id_number", String.valueOf(id_for_type_of_id_string)));
            params.add(new BasicNameValuePair("competitor_device", String.valueOf(competitor_device_string)));
            params.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));

            // Same alternate client rule as offlineCRM.
            if (alternative_locationmaster_status == 1 && !alternateMasterClientId.isEmpty() && !alternateMasterClientId.equalsIgnoreCase("null")) {
                params.add(new BasicNameValuePair("alternate_client_id", String.valueOf(alternateMasterClientId)));
            } else {
                params.add(new BasicNameValuePair("alternate_client_id", "0"));
            }

            /// Adding additional device values in Json Array
            JSONObject jsonObject_device = new JSONObject();
            JSONArray jsonArray_additional_device = new JSONArray();
            try {
                for (int i = 0; i < msisdnArrayList.size(); i++) {
                    JSONObject object = new JSONObject();
                    if (i < additionalDeviceModelsList.size()) {
                        object.put("location_additionaldevice_id", additionalDeviceModelsList.get(i).getLocation_additionaldevice_id());
                    } else {
                        object.put("location_additionaldevice_id", "0");
                    }
                    object.put("MSISDN", msisdnArrayList.get(i).getText().toString());
                    object.put("IMEI", imeiArrayList.get(i).getText().toString());
                    object.put("device_type", deviceTypeSpinnerArrayList.get(i).getSelectedItem());

                    if (i < additionalDeviceModelsList.size()) {
                        object.put("location_id", additionalDeviceModelsList.get(i).getLocation_id());
                    } else {
                        object.put("location_id", String.valueOf(location_id_sharedprefernce));
                    }
                    object.put("location_type", "main location");
                    jsonArray_additional_device.put(object);
                }
                jsonObject_device.put("additional_fields", jsonArray_additional_device);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            params.add(new BasicNameValuePair("additional_devices", String.valueOf(jsonObject_device.toString())));
            params.add(new BasicNameValuePair("external_email", String.valueOf(external_email_string)));

            try {
                String link = Constants.LocationInformationSave;
                URL url = new URL(link);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 10-second connect timeout. The body is the encoded parameter list, written as
                // UTF-8 before the response is read.
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String query = CommonFunctions.getQuery(params);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();


                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                StringBuffer stringBuffer = new StringBuffer();
                String s = "";
                // Response lines are joined without separators into result.
                while ((s = bufferedReader.readLine()) != null) {
                    stringBuffer.append(s);
                }
                bufferedReader.close();
                conn.disconnect();
                result = stringBuffer.toString();
                System.out.println("resonse     " + result);
            } catch (Exception e) {
                // Any failure is logged, and the method returns result as it was.
                Log.v("log_tag", "Error in http connection " + e.toString());
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread. An empty result means failure; otherwise the status decides
            // between the failure alert and the success alert. The progress dialog is closed on
            // every path.
            if (result.isEmpty()) {
                ///// Close dialog ...........................................................
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                /// .........................................................................
                AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
                builder.setMessage("Failed to Upload!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button button1 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                button1.setTextColor(getResources().getColor(R.color.dialog_button_color));

            } else {
                try {
                    JSONObject object = new JSONObject(result);
                    final String status = object.getString(Constants.RESPONSE_STATUS);
                    ///// Close dialog ...........................................................
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    /// .........................................................................
                    if (status.equalsIgnoreCase("fail")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
                        builder.setMessage("Failed to Upload!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button button1 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        button1.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        try {
                            /// update compulsary done
                            CommonFunctions.updateCRMCompulsaryDoneStatus(LocationInformationViewActivity.this, 1);
                            updateLocalDb();
                        } catch (Exception e) {
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
                        builder.setMessage("Location Updated Successfully!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // OK requests the location again, then returns to
                                        // LocationInformationActivity and finishes this screen.
                                        get_Location_By_Id();
                                        Intent i = new Intent(getApplicationContext(), LocationInformationActivity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button button1 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        button1.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } catch (Exception e) {
                    ///// Close dialog ...........................................................
                    if (progressDialog != null) {
                        // An unparseable response closes the dialog and returns to
                        // LocationInformationActivity without a message.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    /// .........................................................................
                    Intent i = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }
    }
}
