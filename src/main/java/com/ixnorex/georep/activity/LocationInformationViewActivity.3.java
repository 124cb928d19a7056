package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Screen that shows one location's details. It listens for connectivity changes through
 * NetworkStateReceiver and handles clicks through View.OnClickListener.
 */
public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener,View.OnClickListener {

    Activity mActivity;
    DrawerLayout drawer;
    private Toolbar toolbar;

    AddLocationSyncModel addLocationSyncModel;
    SharedPreferences.Editor editor;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    CalanderSyncModel calanderSyncModel;

    ProductUpdateTimeModel productupdateModel;
    String ringfence;
    NotificationModel notificationmodel;
    CompulsoryTaskModel compulsoryTaskModel;
    DeliveryInstructionsModel deliveryInstructionsModel;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    CartModel cart_model;
    ProgressDialog progressDialog;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    MapDataObject mapObject;
    String val;
    String check_out_time;
    String check_in_time;
    int location_id_sharedprefernce;
    String location_name_sharedprference;
    private MenuClickOperation menuClickOperation;
    Button saveButton;
    private NetworkStateReceiver networkStateReceiver;
    SharedPreferences settings;
    int sp_location_name,sp_street_address,sp_city,sp_state,sp_country,sp_pincode,sp_location_type,sp_group,sp_group_split,sp_region;
    int sp_contact_person,sp_contact_email,sp_contact_number,sp_location_user_name,sp_user,sp_unique_code;
    int sp_location_code,sp_delivery_instructions,sp_price_list,sp_payment_terms,sp_balance_outstanding,sp_comments,sp_vat_number,sp_suburb;
    int sp_custom_field1,sp_custom_field2,sp_Lat,sp_Lan,onf_trader,last_activity,device_type;
    int trader_name,trader_id_number,trader_cell_number,trader_alternate_number,trader_gender,trader_ethnicity,trader_nationality,trader_language_home,trader_language_preferred,contact_method_preferred,social_media,assistant_name,assistant_contact_number,pwf_trader,pwf_account_number,gaming_allowed,assistant_nationality,assistant_language,msisdn,imei,asylum_permit_number,sp_external_email;
    int sp_trader_whatsapp_no,sp_trader_email,sp_type_of_id,sp_id,sp_permit,sp_passport,sp_competitor_device,sp_supplier,sp_add_additional_device,sp_tap2pay;
    int location_name_mnd,street_address_mnd,city_mnd,state_mnd,country_mnd,pincode_mnd,location_type_mnd,group_mnd,group_split_mnd,region_mnd;
    int contact_person_mnd,contact_email_mnd,contact_number_mnd,location_user_name_mnd,user_mnd,unique_code_mnd,location_code_mnd;
    int delivery_instructions_mnd,price_list_mnd,payment_terms_mnd,balance_outstanding_mnd,comments_mnd,vat_number_mnd,custom_field1_mnd,custom_field2_mnd;
    int Lat_mnd,Lan_mnd,onf_trader_mnd,last_activity_mnd,device_type_mnd;
    int trader_name_mnd,trader_id_number_mnd,trader_cell_number_mnd,trader_alternate_number_mnd,trader_gender_mnd,trader_ethnicity_mnd,trader_nationality_mnd,trader_language_home_mnd,trader_language_preferred_mnd,contact_method_preferred_mnd,social_media_mnd,assistant_name_mnd;

    String value;
    int user_id,client_id;
    int id=0;

    String adminLocations,adminCalendar,adminTasks,adminForms,adminContent_library,adminWeb_links,adminSales,adminNotifications;
    Date updateDate,
            currentDate,
            updateTime,
            currentTime;

    String enable_Autocomplete_address_in_CRM_Add_location;
    String bias_radius="";
    ArrayList<String> timeArray=new ArrayList<>();
    String currentDateString="0000-00-00";
    String update_dateString="0000-00-00";
    private String currenttimeString="00:00:00",updatetimeString="00:00:00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate and setContentView must come before any findViewById call below, or those
        // lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_information_view);

        // Registers this screen as the current activity with the app-level controller, before any
        // model or network work begins.
        AppController.getInstance().setApplicationActivity(this);

        settings = getSharedPreferences("PREFS_NAME",0);
        editor = settings.edit();
        // Both reads use the same "key". The default only matters when "key" is absent: "value"
        // then gets "no value" and "val" gets "not defined".
        value = settings.getString("key", "no value");//"no value" is default value i.e it will be returned if 'key' not found in preferences.
        val = settings.getString("key", "not defined");
        // Copies "key" into "key1". commit() writes synchronously on the UI thread and returns
        // only after the write finishes.
        editor.putString("key1", val);
        editor.commit();

        mActivity=this;
        productupdateModel = new ProductUpdateTimeModel(LocationInformationViewActivity.this);
        notificationmodel = new NotificationModel(LocationInformationViewActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(LocationInformationViewActivity.this);
        deliveryInstructionsModel = new DeliveryInstructionsModel(LocationInformationViewActivity.this);
        mapAndCartLocationsModel = new MapAndCartLocationsModel(LocationInformationViewActivity.this);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The listener is added before the receiver is registered, so the first
        // CONNECTIVITY_ACTION broadcast already reaches this activity.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        NetworkHandler.setToggleStateByNetwork(LocationInformationViewActivity.this);

        // Index 0 holds the last update date and index 1 its time. If the list is empty, the
        // "0000-00-00" and "00:00:00" defaults stay in place.
        timeArray=productupdateModel.DateAndTimeFromModel();

        // Only the size is checked before reading index 1, so any non-empty list must have at
        // least two entries.
        if(timeArray.size()>0) {
            update_dateString=timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // "Now" is formatted in the Africa/Johannesburg zone whatever the device zone is. For
        // example, 22:30 UTC on the 1st gives "2nd" and "00:30:00" here.
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dt = new SimpleDateFormat("HH:mm:ss");
        dt.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dd.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date currentdate = new Date(); // Find todays date

        currentDateString = dd.format(currentdate);
        currenttimeString = dt.format(currentdate);

        // These parsers have no zone set, so they use the device default. The Johannesburg strings
        // above are read back as if they were local wall-clock values.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatttime = new SimpleDateFormat("HH:mm:ss");

        // Time-only strings parse to that time on 1970-01-01. updateTime and currentTime can
        // therefore be compared by time of day only. Dates must be compared separately through
        // updateDate and currentDate.
        try {
            currentDate = format.parse(currentDateString);
            updateDate = format.parse(update_dateString);
            updateTime = formatttime.parse(updatetimeString);
            currentTime=formatttime.parse(currenttimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        saveButton=(Button)findViewById(R.id.save_location_information_view);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The button is disabled before the save runs, so a second tap cannot start a
                // duplicate submission while the first is in progress.
                saveButton.setEnabled(false);
                saveButtonFunctionality();
            }
        });

        //Location Visit Locally
        cart_model=new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(LocationInformationViewActivity.this);

        // Shared app-level preferences. Missing ints read as 0 and the alternate client id as "0".
        // Missing admin permission strings read as empty.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, 0);
        alternative_locationmaster_status=sharedPreferences.getInt("SP_ALTERNATIVE_LOCATIONMASTER",0);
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

        disable_imei_serial_input=CommonFunctions.getClientDataFieldValueWithKey(this,"disable_imei_serial_input");

        // Check-in and check-out state comes from a separate preference file. location_id defaults
        // to 0, and the offline lookup further down uses that value.
        SharedPreferences prefs_check_out = getSharedPreferences(Constants.check_out, 0);
        check_out_time=prefs_check_out.getString("check_out_time", "");
        location_id_sharedprefernce=prefs_check_out.getInt("location_id", 0);
        check_in_time=prefs_check_out.getString("check_in_time", "");
        // The key read here is "rigfence", not "ringfence". It must match whatever key the writer
        // uses.
        ringfence =  prefs_check_out.getString("rigfence","");

        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        location_name_sharedprference = prefs_check_out.getString("location_name", "");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The toggle stays attached for drawer state, but its indicator is hidden. The right-hand
        // drawer is opened only through menuRight.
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

        // These three are fixed at 0 whatever the stored settings say. Their mandatory flags are
        // still read from preferences below.
        sp_id=0;
        sp_permit=0;
        sp_passport=0;
        sp_competitor_device=sharedPreferences.getInt("LOC_FIELD_COMPETITOR_DEVICE",1);
        sp_supplier=sharedPreferences.getInt("LOC_FIELD_SUPPLIER",1);

        sp_add_additional_device=sharedPreferences.getInt("LOC_FIELD_ADD_ADDITIONAL_DEVICE",1);
        sp_tap2pay=sharedPreferences.getInt("LOC_FIELD_TAP_2_PAY",1);
        sp_suburb = sharedPreferences.getInt("LOC_FIELD_SUBURB",1);
        sp_external_email=sharedPreferences.getInt("LOC_FIELD_EXTERNAL_EMAIL",1);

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
        // This re-reads the location code flag with default 1, replacing the default-0 value read
        // earlier. When the key is missing, location code ends up mandatory.
        location_code_mnd=sharedPreferences.getInt("LOC_FIELD_LOCATION_CODE_MNDTRY",1);

        // From here on the mandatory flags default to 1, so these fields are required when no
        // setting exists. External email is the exception and defaults to 0.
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
        bias_radius=CommonFunctions.getClientDataFieldValueWithKey(LocationInformationViewActivity.this,"bias_radius");
        bias_country=CommonFunctions.getClientDataFieldValueWithKey(LocationInformationViewActivity.this,"bias_country");
        restrict_results_to_bias=CommonFunctions.getClientDataFieldValueWithKey(LocationInformationViewActivity.this,"restrict_results_to_bias");

        TextView mytext=(TextView)findViewById(R.id.black_actionbar_textview);
        final TextView visit_location_text = (TextView)findViewById(R.id.actionbar_text_in_blue);
        Typeface myfont= Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");
        // When no location name was stored, this sets an empty title, because the preference
        // default is "".
        visit_location_text.setText(String.valueOf(location_name_sharedprference));
        visit_location_text.setTypeface(myfont);
        mytext.setTypeface(myfont);
        ImageView location_backArrow=(ImageView)findViewById(R.id.location_back_arrow);

        ImageButton menuRight = (ImageButton)findViewById(R.id.menuRight);

        // Runs before the click listeners and data load, so the toggle reflects the current
        // network state first.
        networkToggleOperations();

        /**
         * Set OnClick Listeners
         */

        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is anchored on the right. The same button opens it when closed and
                // closes it when open.
                if(drawer.isDrawerOpen(Gravity.RIGHT))
                    drawer.closeDrawer(Gravity.RIGHT);
                else
                    drawer.openDrawer(Gravity.RIGHT);

            }
        });

        ImageView close = (ImageView) findViewById(R.id.close);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(LocationInformationViewActivity.this);
        ordersModel = new OrdersModel(LocationInformationViewActivity.this);
        addLocationSyncModel=new AddLocationSyncModel(LocationInformationViewActivity.this);
        calanderSyncModel=new CalanderSyncModel(LocationInformationViewActivity.this);

        // The notification badge is only ever shown here, never hidden. It appears when offline
        // data is waiting to sync.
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

        location_backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() follows startActivity so that going back does not return to this view.
                Intent intent = new Intent(LocationInformationViewActivity.this, LocationInformationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        menuClickOperation = new MenuClickOperation(LocationInformationViewActivity.this);

        // gpsSystem and the field setup run before any data is loaded, so the views exist when
        // location data arrives.
        gpsSystem();

        //this method used to initialize location edit text fields
        initializeLocationFields();

        addDrawerListenerAndItems();

        //this method used to set bottom navigation Layout
        setBottomNavigationLayout();

        // Online: location data is fetched by id. Offline: it is read from the local store keyed
        // by the checked-in location id.
        if(NetworkHandler.isNetworkToggleOn(LocationInformationViewActivity.this)){

            // The dialog is created only once and cannot be cancelled by a tap or Back. It stays
            // up until something else dismisses it.
            if(progressDialog==null) {
                progressDialog = new ProgressDialog(LocationInformationViewActivity.this);
                // show() is called before the title and message are set, so they are applied to a
                // dialog that is already visible.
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

            // When no check-in location was stored, the id used here is 0.
            mapObject = mapAndCartLocationsModel.getLocationByLocationId(location_id_sharedprefernce);
            getLocationInformation();
        }

        // Called last in both branches, after the location load has started or finished.
        NotificationDialog();
    }
}
