package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.AdditionalDeviceModel;
import com.ixnorex.georep.DataObject.LocationInfoCRMDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.GPSUtils;
import com.ixnorex.georep.dbhelper.LocationCRMSyncModel;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

     GPSTracker gps;
    private NetworkStateReceiver networkStateReceiver;
    int client_id;
    SharedPreferences.Editor editor;
    private LocationManager locManager;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    private MenuClickOperation menuClickOperation;
    int user_id;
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
    String group_split_textview1_string = "";
    String region_textview1_string = "";
    String contact_person_textview1_string = "";
    String contact_email_textview1_string = "";
    String contact_number_textview1_string = "";
    String unique_code_textview1_string = "";
    String location_code_textview1_string = "";
    String custom_field_textview1_string = "";
    String custom_field1_textview1_string = "";
    String custom_field2_textview1_string = "";
    String owner_name_string = "";
    String owner_cell_string = "";
    String owner_email_string = "";
    String vat_number_string = "";
    String license_number_string = "";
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
    String msisdn_string = "";
    String imei_string = "";
    String asylum_permit_num_string = "";
    String trader_email_string = "";
    String trader_whatsapp_no_string = "";
    String type_of_id_string = "";
    String id_for_type_of_id_string = "";
    String competitor_device_string = "";
    String supplier_string = "";
    String tap_to_pay_string = "";
    /**
     * These three lists run in parallel, one entry per device row on screen, and are read by the
     * same index in getMultipleDeviceString.
     */
    ArrayList<Spinner> deviceTypeSpinnerArrayList = new ArrayList<>();
    ArrayList<EditText> msisdnArrayList = new ArrayList<>();
    ArrayList<EditText> imeiArrayList = new ArrayList<>();
    /**
     * Stored devices, in the same order as the first rows of the parallel lists. Index i here
     * matches row i on screen.
     */
    ArrayList<AdditionalDeviceModel> additionalDeviceModelsList = new ArrayList<>();
    /**
     * Text form of the alternate client id. It is parsed only when
     * alternative_locationmaster_status is 1, so it must then be numeric, empty or "null".
     */
    String alternateMasterClientId = "0";
    int alternative_locationmaster_status = 0;

    @Override
    protected void onDestroy() {
        // Teardown order is: stop receiving network-state callbacks, unregister the receiver, then
        // stop GPS updates. networkStateReceiver must be non-null here, or removeListener throws
        // and the remaining cleanup is skipped.
        super.onDestroy();

        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        GPSUtils.removeLocationUpdates(locManager,locationListener);

        // gps is checked for null because it may never have been created.
        if(gps != null){
            gps.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Bottom navigation: each tab id passes straight to the matching MenuClickOperation call.
        // Ids not listed are ignored.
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

    /**
     * Builds the additional-devices payload as {"additional_fields":[...]}, one entry per MSISDN
     * row. Row i reads msisdnArrayList, imeiArrayList and deviceTypeSpinnerArrayList at the same
     * index, so all three lists must be at least as long as msisdnArrayList or get(i) throws
     * IndexOutOfBoundsException. With no rows the result is {"additional_fields":[]}.
     */
    private  String getMultipleDeviceString() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i <msisdnArrayList.size() ; i++) {
                JSONObject jsonObject1 = new JSONObject();
                // Rows that line up with an entry in additionalDeviceModelsList keep that entry's
                // id. Extra rows beyond it are sent with id "0". For example, with 2 stored
                // devices and 3 rows on screen, rows 0 and 1 carry their stored ids and row 2
                // carries "0".
                if(i<additionalDeviceModelsList.size()){
                    jsonObject1.put("location_additionaldevice_id",additionalDeviceModelsList.get(i).getLocation_additionaldevice_id());
                }else{
                    jsonObject1.put("location_additionaldevice_id","0");
                }
                 jsonObject1.put("MSISDN",msisdnArrayList.get(i).getText().toString());
                jsonObject1.put("IMEI",imeiArrayList.get(i).getText().toString());
                // getSelectedItem() returns null when the spinner has no selection. JSONObject.put
                // with a null value removes the key, so device_type is then left out of the entry
                // rather than sent empty.
                jsonObject1.put("device_type",deviceTypeSpinnerArrayList.get(i).getSelectedItem());
                // The same index rule sets location_id. Stored rows keep their own location_id,
                // and new rows take the current location_id_sharedprefernce as a string.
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
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    /**
     * Id of the location being viewed. It keys the cached-location lookup and update, the CRM
     * record, and location_id for new device rows.
     */
    int location_id_sharedprefernce;
    /**
     * Writes the current field strings onto the cached MapDataObject for
     * location_id_sharedprefernce and saves it back, so local map/list views show the edit before
     * any sync. If no row exists for that id, mapDataObject is null and the first setter throws.
     */
    private void updateLocalDb() {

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

        // Only the fields set below are copied to the cached record. Contact person, contact
        // email, contact number, delivery instructions, payment terms, balance outstanding,
        // comments, owner fields, VAT and licence number are read above but never set on
        // mapDataObject.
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


        // The update is keyed by location_id_sharedprefernce, the same id used for the lookup
        // above, so both must refer to the same location.
        mapAndCartLocationsModel.update_locations(mapDataObject,location_id_sharedprefernce);
    }


    /**
     * Queues the edited location as a CRM record in the local sync table for upload later, marks
     * the compulsory CRM step as done, then refreshes the cached location row.
     */
    private void offlineCRM(){

        LocationInfoCRMDataObject newLocationCRMObject = new LocationInfoCRMDataObject();

        // The timestamp uses the device's default locale and time zone. It is not passed to the
        // record below.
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
        newLocationCRMObject.setAdditional_devices(getMultipleDeviceString());
        newLocationCRMObject.setExternal_email(external_email_string);
        newLocationCRMObject.setTap2pay(tap_to_pay_string);
        // An alternate client id is stored only when the alternate location-master flag is 1 and
        // the id text is neither empty nor "null" (case-insensitive). Otherwise 0 is stored.
        // Integer.parseInt throws NumberFormatException on any other non-numeric text, which would
        // stop the save before the insert.
        if(alternative_locationmaster_status == 1 && (!alternateMasterClientId.isEmpty()&&!alternateMasterClientId.equalsIgnoreCase("null"))){
            newLocationCRMObject.setAlternate_client_id(Integer.parseInt(alternateMasterClientId));
        }else{
            newLocationCRMObject.setAlternate_client_id(0);
        }



        LocationCRMSyncModel locationCRMSyncModel = new LocationCRMSyncModel(this);
        // The record is inserted before the done status and the local update. If updateLocalDb
        // throws, for example when the location row is missing, the queued CRM record and the done
        // flag are already written.
        locationCRMSyncModel.insert_location_crm(newLocationCRMObject);

        // The CRM done flag is set to 1 here whether or not the record has reached the server.
        CommonFunctions.updateCRMCompulsaryDoneStatus(this,1);
        updateLocalDb();
    }

    /**
     * Concatenates two arrays, with arr1's items first and then arr2's. For example, {"a","b"} +
     * {"c"} gives {"a","b","c"}. A null argument throws NullPointerException, and two empty arrays
     * give an empty array.
     */
    public static String[] combine(String[] arr1, String[] arr2) {
        String[] combined = new String[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, combined, 0, arr1.length);
        System.arraycopy(arr2, 0, combined, arr1.length, arr2.length);
        return combined;
    }
    /**
     * Fetches the sales dashboard value for client_id and saves it in preferences under "sale".
     * There are two checks first: no connection shows one dialog, and a slow connection shows
     * another. Neither dialog sends a request.
     */
    public  void salesDash() {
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
            // The progress dialog is created only when none exists, so repeated calls reuse the
            // one already showing. Every response and error path sets it back to null so the next
            // call can create it again.
            if( progressDialog == null){
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                // The neutral "Cancel" button has a null listener, so tapping it only closes the
                // dialog and does not cancel the request. dialogButton is static, so it holds the
                // button of the most recently created dialog across all instances.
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
                        // The response must be a JSON object that has both the status key and
                        // "salesdashboard". If either is missing, getString throws, the value is
                        // not saved, and the catch below only closes the dialog.
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                        String sale = jsonObject.getString("salesdashboard");
                        // commit() writes synchronously on the main thread. The value is saved
                        // before the status is checked, so a "fail" response still replaces the
                        // stored "sale".
                        editor.putString("sale", sale);
                        editor.commit();
                        Log.e("salevalue ",sale);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        // Neither branch of the status check does anything, so the status has no
                        // effect once the value has been saved.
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
                    // On a network or server error, the dialog is closed and a short toast is
                    // shown. The stored "sale" value is left unchanged.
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

            // The request goes onto the shared application queue. Its callbacks run on the main
            // thread and may arrive after this activity has been destroyed.
            ApplicationController.getInstance().addToRequestQueue(stringRequest);


        }

    }
    ProgressDialog progressDialog;
    static Button dialogButton;
}
