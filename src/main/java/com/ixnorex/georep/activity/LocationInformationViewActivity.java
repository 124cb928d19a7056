package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocationSyncModel;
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
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is its own listener for network state changes and for view clicks, so any click
 * handler or connectivity callback runs with this activity's fields as its state.
 */
public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    /**
     * Request codes for the two camera captures. They must stay distinct from each other and from
     * any other request code this activity uses, or a returning result could be handled as the
     * wrong image.
     */
    private static final int PICK_CAMERA_VAT_IMAGE = 2;
    private static final int PICK_CAMERA_LOCATION_LICENSE_IMAGE = 3;
    /**
     * Each image has two URIs, one for the capture target and one for the selected image. Keep the
     * VAT pair and the liquor-licence pair apart when wiring results.
     */
    Uri vatimageUri,selectedvatimageUri,liqour_license_imageUri,selectedliqourLicenseimageUri;
    ImageButton vat_imageButton, liquor_license_imageButton;
    ImageView vat_image_tick_mark, liqour_license_image_tick_mark;
    RelativeLayout addAditionalDeviceLayout, viewAdditionalDeviceLayout;
    SharedPreferences settings;

    SharedPreferences.Editor editor;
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
    String adminNotifications, adminTasks, adminForms, adminLocations, adminSales, adminCalendar, adminWeb_links, adminContent_library;
    LinearLayout promotion_layout, general_layout, delivery_instructions_layout, price_list_layout, payment_terms_layout,
            accountbalance_layout, comments_layout, location_name_layout, street_address_layout, city_layout, state_layout, country_layout, pincode_layout, location_type_layout, location_group_layout, region_layout, group_layout, group_split_layout,
            contact_person_layout, contact_email_layout, contact_numbr_layout, user_layout, custom_field_layout,
            custom_field1_layout, custom_field2_layout, unique_code_layout, location_code_layout,
            owner_cell_layout, owners_name_layout, owner_email_layout, vat_number_layout, vat_liqour_license_image_layout, balance_outstanding_layout,
            additionalFieldslayout, onfTraderLayout, ll_id_suburb, ll_id_external_email, ll_id_external_email_list;

    LinearLayout ll_extra_alternate_no, ll_extra_assist_language, ll_extra_assist_nationality, ll_extra_assistant_contact,
            ll_extra_assistant_name, ll_extra_asylum_permit_num, ll_extra_cell_no, ll_extra_competitor_device, ll_extra_device_type,
            ll_extra_ethnicity, ll_extra_gaming_allowed, ll_extra_gender, ll_extra_home_language, ll_extra_imei, ll_extra_last_activity,
            ll_extra_msisdn, ll_extra_name_surname, ll_extra_nationality, ll_extra_preferred_contact_method, ll_extra_preferred_language,
            ll_extra_pwf_acc_no, ll_extra_pwf_trader, ll_extra_social_media, ll_extra_supplier, ll_extra_tap_to_pay, ll_extra_trader_email,
            ll_extra_trader_id_no, ll_extra_trader_id_num, ll_extra_trader_passport_id, ll_extra_trader_permit_id, ll_extra_trader_whatsapp_no,
            ll_extra_type_of_id;

    TextView promotion_textview, general_textview, delivery_instructions_textview, price_list_textview, payment_terms_textview, comments_textview,
            location_name_textview, street_address_textview, city_textview, state_textview, country_textview, pincode_textview, location_type_textview,
            location_group_textview, region_textview, group_textview, group_split_textview, contact_person_textview, contact_email_textview,
            contact_number_textview, user_textview, custom_field_textview, custom_field1_textview, custom_field2_textview, unique_code_textview,
            location_code_textview, owner_name_textview, owner_cell_textview, owner_email_textview, vat_number_textview, license_number_textview,
            invioce_number_textview, balance_outstanding_textview,milestone_location_information_view_vat_image_textview,
            milestone_location_information_view_liquor_license_image_textview, tv_id_suburb, tv_id_external_email,
            customer_in_account_textview, customer_in_promo_textview, location_validation_error, pos_required_textview, working_time_textview;

    EditText delivery_instructions_textview1, price_list_textview1, payment_terms_textview1, balance_outstanding_textview1, comments_textview1, location_name_textview1,
            street_address_textview1, city_textview1, state_textview1, country_textview1, pincode_textview1, region_textview1, contact_person_textview1,
            contact_email_textview1, contact_number_textview1, user_textview1, custom_field_textview1, custom_field1_textview1,
            custom_field2_textview1, unique_code_textview1, location_code_textview1, owner_name_textview1, owner_cell_textview1, owner_email_textview1,
            vat_number_textview1, license_number_textview1, group_split_textview1, group_textview1, location_group_textview1, location_type_textview1,
            et_id_suburb, et_id_external_email;
    ;
    EditText et_extra_alternate_no, et_extra_assistant_contact, et_extra_assistant_name, et_extra_asylum_permit_num, et_extra_cell_no,
            et_extra_imei, et_extra_last_activity, et_extra_msisdn, et_extra_name_surname, et_extra_pwf_acc_no, et_extra_tap_to_pay,
            et_extra_trader_email, et_extra_trader_id_no_new, et_extra_trader_id_num, et_extra_trader_passport_id, et_extra_trader_permit_id,
            et_extra_trader_whatsapp_no;
    Spinner pricelist_spinner, loctype_spinner, group_spinner, region_spinner, group_split_spinner, delivery_ins_spinner;
    Spinner sp_extra_assist_language, sp_extra_assist_nationality, sp_extra_competitor_device, sp_extra_device_type, sp_extra_ethnicity,
            sp_extra_gaming_allowed, sp_extra_gender, sp_extra_home_language, sp_extra_nationality, sp_extra_onf_trader,
            sp_extra_preferred_contact_method, sp_extra_preferred_language, sp_extra_pwf_trader, sp_extra_supplier, sp_extra_type_of_id;
    MultiSelectionSpinner sp_extra_social_media;
    AutoCompleteTextView ac_google_predictions;
    String enable_Autocomplete_address_in_CRM_Add_location;

    String SaleV;
    private NetworkStateReceiver networkStateReceiver;

    /**
     * Static, so this single reference is shared by every instance of this activity rather than
     * held per screen.
     */
    static Button dialogButton;
    Button ok_button, saveButton;
    DrawerLayout drawer;
    private Toolbar toolbar;

    Date currentDate, updateDate, updateTime, currentTime;
    TextView comments_in_promo_textview, ammount_out_standing_textview, comments_in_account_textview, end_date_textview, start_date_textview, last_delivery_date_textview,
            group_textview_main;
    ArrayList<String> timeArray = new ArrayList<String>();

    /**
     * Zero-valued date and time strings in "yyyy-MM-dd" and "HH:mm:ss" shape. Anything reading
     * these before real values are assigned gets these placeholders, not null.
     */
    String currentDateString = "0000-00-00";
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";


    /**
     * Captured field values start as empty strings rather than null, so reading or concatenating
     * them before the form is read never sees null.
     */
    String delivery_instructions_string = "";
    String price_list_string = "";
    String payment_terms_string = "";
    String balance_outstanding_string = "";
    String comments_string = "";
    String location_name_textview1_string = "";
    String street_address_textview1_string = "";
    String city_textview1_string = "";
    String state_textview1_string = "";
    String country_textview1_string = "";
    String pincode_textview1_string = "";
    String suburb_string = "";
    String external_email_string = "";
    String location_type_textview1_string = "";
    String location_group_textview1_string = "";
    String group_textview1_string = "";
    String group_split_textview1_string = "";
    String region_textview1_string = "";
    String contact_person_textview1_string = "";
    String contact_email_textview1_string = "";
    String contact_number_textview1_string = "";
    String user_textview1_string = "";
    String unique_code_textview1_string = "";
    String custom_field_textview1_string = "";
    String custom_field1_textview1_string = "";
    String custom_field2_textview1_string = "";
    String location_code_textview1_string = "";
    /**
     * Null until assigned. Callers must not index it before then.
     */
    Integer[] gridArray;
    String result = "";
    /**
     * All four start false, so each of these inputs is treated as not yet edited when the screen
     * opens.
     */
    boolean isMsisdnFirstEdit = false,isTraderCellNoFirstEdit = false, isTraderWhatsappNoFirstEdit = false,isAssistantContactFirstEdit=false ;
    int flag = 1;
    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Defaults are the symbol "R" and a tax percentage of "0", held as text. These apply unless
     * other values are assigned.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    Dialog myDialog;
    GPSTracker gps;
    ArrayList<NotificationDataObject> checkingNotificationArray, notificationDataObjectArrayList;

    DeliveryInstructionsModel deliveryInstructionsModel;
    OrdersModel ordersModel;
    ProductUpdateTimeModel productupdateModel;
    NotificationModel notificationmodel;
    private LocationManager locManager;
    Activity mActivity;
    ProgressDialog progressDialog;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    int id = 0;
    ArrayList<NotificationDataObject> mainArray;
    ArrayList<Integer> nids = new ArrayList<Integer>();
    CompulsoryTaskModel compulsoryTaskModel;
    String owner_name_string = "";
    String owner_cell_string = "";
    String owner_email_string = "";
    String vat_number_string = "";
    String license_number_string = "";
    String check_in_time, check_out_time;
    /**
     * Image strings start empty. The "from_services" pair is kept separate from the locally
     * captured pair, so a capture never overwrites what was loaded.
     */
    String vat_image_string = "";
    String liquorlicence_image_string = "";
    String from_services_vat_image_string = "";
    String ringfence;
    String from_services_liquorlicence_image_string = "";
    /**
     * Null until an image is produced. Code that encodes or displays these must handle the null
     * case.
     */
    Bitmap vatImageBitMap = null;
    Bitmap liqourLicenseImageBitMap = null;

    CartModel cart_model;

    /**
     * Option lists for the single-choice spinners. They start empty, and each pairs with an
     * adapter and a selected-value string below.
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
    MapDataObject mapObject;
    MapAndCartLocationsModel mapAndCartLocationsModel;

    int location_id_sharedprefernce;
    String location_name_sharedprference;
    String val;

    CalanderSyncModel calanderSyncModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    int user_id;
    int client_id;
    String value;

    double latitude, longitude, curr_latitude, curr_longitude;

    private MenuClickOperation menuClickOperation;
    Typeface infoTypeInfo, titleTypeInfo;
    int loop_id;
    /**
     * Selected spinner values start empty, so an untouched spinner yields "" rather than null.
     */
    String regionSpinnerString = "";
    String groupSpinnerString = "";
    String groupsplitSpinnerString = "";
    String deliveryinsSpinnerString = "";
    String pricelistSpinnerString = "";
    String loctypeSpinnerString = "";
    /**
     * These split-value arrays are null until built. Every reader must check for null first, since
     * no empty array is supplied.
     */
    String[] concatenate = null;
    String[] groupConcate = null;
    String[] groupsplitconcate = null;
    String[] deliveryinsconcate = null;
    String[] pricelistconcate = null;
    String[] loctypeconcate = null;
    ImageView toggleOnline;
    ImageView toggleOffline;
    int location_id;
    ArrayList<DeliveryInstruction> onf_traderArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> device_typeArrayList = new ArrayList<DeliveryInstruction>();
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
    String[] onfConcatenate = null;
    String[] deviceTypeConcate = null;
    String[] genderConcate = null;
    String[] ethniconcate = null;
    String[] nationalityconcate = null;
    String[] homeLangconcate = null;
    String[] preferredLanguageConcatenate = null;
    String[] preferredContactConcatenate = null;
    String[] socialMediaConcatenate = null;
    String[] pwfTradeConcatenate = null;
    String[] gamingAllowedConcatenate = null;
    String[] assistNationalityConcatenate = null;
    String[] assistLanguageConcatenate = null;
    String[] typeOfIdConcatenate = null;
    String[] supplierConcatenate = null;
    String[] competitorDeviceConcatenate = null;

    /**
     * Unassigned int fields, so Java makes each start at 0 until set.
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
     * The int fields from here through sp_vat_number also default to 0 until assigned.
     */
    int sp_Lan;
    int sp_Lat;

    int sp_id;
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
    int sp_passport;
    int sp_permit;
    int sp_tap2pay;
    int sp_trader_email;
    int sp_trader_whatsapp_no;
    int sp_type_of_id;
    int sp_vat_number;
    /**
     * Extra trader field values start as empty strings for the same null-avoidance reason as the
     * fields above.
     */
    String onf_trade_string = "";
    String last_activity_string = "";
    String device_type_string = "";
    String name_surname_string = "";
    String cell_no_string = "";
    String alternate_no_string = "";
    String gender_string = "";
    String ethnicity_string = "";
    String nationality_string = "";
    String home_lang_string = "";
    String pref_lang_string = "";
    String pref_contact_string = "";
    String social_media_string = "";
    String assistant_name_string = "";
    String assistant_contact_string = "";
    String pwf_trader_stirng = "";
    String pwf_account_no_string = "";
    String assistant_nationality_string = "";
    String assistant_language_stirng = "";
    String gaming_allowed_string = "";
    String trader_id_no_string = "";


    /**
     * Declared as a raw ArrayAdapter, so the compiler does not check its element type.
     */
    ArrayAdapter mPlacesadapter;
}
