package com.ixnorex.georep.activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.AdditionalDeviceModel;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.MapDataObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    MapDataObject mapObject;

    int location_id_sharedprefernce;
    ProgressDialog progressDialog;

    ArrayList<AdditionalDeviceModel> additionalDeviceModelsList = new ArrayList<>();

    // Loads the location's details from the server and fills the map data object
    // and the list of additional devices that are not deleted.
    public void get_Location_By_Id() {
        // The location id travels in the URL path, not in the POST body.
        Log.e("get_Location_By_Id: ", String.valueOf(location_id_sharedprefernce));
        // The request is a POST with an empty body. The id is appended after a slash, for example
        // id 42 gives Klocation_details + "/42".
        StringRequest strReq = new StringRequest(Request.Method.POST, Constants.Klocation_details + "/" + String.valueOf(location_id_sharedprefernce), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);
                Log.e("location resp", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String responseStatus = jObj.getString(Constants.RESPONSE_STATUS);
                    // The dialog is dismissed before the status is checked, so it closes on both
                    // the success and the "fail" path. Setting it to null afterwards makes the
                    // later dismiss blocks skip it.
                    if (progressDialog != null) {
                        // A dialog that exists but is not showing is neither dismissed nor set to
                        // null here.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    if (responseStatus.equalsIgnoreCase("fail")) {
                        // On failure, the toast shows the raw status text and the map object and
                        // device list stay unchanged.
                        Toast.makeText(getApplicationContext(), responseStatus, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any success status other than "fail" is treated as success. An array of
                        // the location's details is expected under "location_information".
                        JSONArray companyJsonArray = jObj.getJSONArray("location_information");
                        // The map object is only replaced when at least one entry arrives. On an
                        // empty array it keeps its previous value, which may be null, and the null
                        // check before getLocationInformation decides whether the view refreshes.
                        if (companyJsonArray.length() > 0) {
                            mapObject = new MapDataObject();
                        }
                        // Set as soon as the status is not "fail", even when the array is empty or
                        // a later required field is missing.
                        isOnlineForAdditionalFields = true;
                        // All entries write into the same map object, so with several entries the
                        // last one wins for every field it sets.
                        for (int j = 0; j < companyJsonArray.length(); j++) {
                            JSONObject locationJsonObject = companyJsonArray
                                    .getJSONObject(j);
                            // Required fields use getString, which throws JSONException when a key
                            // is absent. That jumps to the outer catch, which only dismisses the
                            // dialog and shows no toast, so the view is not filled.
                            mapObject.setLocation_id(Integer.parseInt(locationJsonObject.getString("location_id")));
                            mapObject.setLocation_name(locationJsonObject.getString("location_name"));
                            mapObject.setStreet_address(locationJsonObject.getString("street_address"));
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


                            // These optional keys are set only when present. When a key is absent,
                            // the map object keeps whatever that field already held, including a
                            // value from an earlier entry or an earlier load.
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

                            // Unlike the optional keys above, these four are reset to an empty
                            // string when absent. This way a value from an earlier entry cannot
                            // carry over.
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
                            // Location type was already set from getString above. This call sets
                            // it again through the helper, so the helper's result is the one that
                            // sticks.
                            mapObject.setClient_id(CommonFunctions.validateAndReturnParamValue(locationJsonObject, "client_id"));
                            mapObject.setLocation_type(CommonFunctions.validateAndReturnParamValue(locationJsonObject, "location_type"));
                            mapObject.setTap_to_pay(CommonFunctions.validateAndReturnParamValue(locationJsonObject, "tap2pay"));

                            // The device list is read from the top-level response, not from the
                            // entry. Because it sits inside the entry loop, it is read once per
                            // location entry.
                            if (jObj.has("additional_devices")) {
                                JSONArray additionalDevices = jObj.getJSONArray("additional_devices");
                                // The list field is only ever appended to here and is never
                                // cleared, so repeated loads add to what is already there.
                                for (int i = 0; i < additionalDevices.length(); i++) {
                                    JSONObject additionalDeviceObj = additionalDevices.getJSONObject(i);
                                    AdditionalDeviceModel additionalDeviceModel = new AdditionalDeviceModel();
                                    additionalDeviceModel.setLocation_additionaldevice_id(additionalDeviceObj.getString("location_additionaldevice_id"));
                                    additionalDeviceModel.setLocation_id(additionalDeviceObj.getString("location_id"));
                                    additionalDeviceModel.setMSISDN(additionalDeviceObj.getString("MSISDN"));
                                    additionalDeviceModel.setIMEI(additionalDeviceObj.getString("IMEI"));
                                    additionalDeviceModel.setDevice_type(additionalDeviceObj.getString("device_type"));
                                    additionalDeviceModel.setDelete_status(additionalDeviceObj.getString("delete_status"));
                                    // Only devices whose delete status is exactly the string "0"
                                    // are kept. Any other value, such as "1" or " 0", drops the
                                    // device.
                                    if (additionalDeviceModel.getDelete_status().equals("0")) {
                                        additionalDeviceModelsList.add(additionalDeviceModel);
                                    }

                                }
                            }
                        }
                        // Exceptions thrown while filling the view are caught and printed here, so
                        // they do not reach the JSONException handler below.
                        try {
                            if (mapObject != null) {
                                getLocationInformation();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                } catch (JSONException e) {
                    // A parse error before line 50 would leave the dialog open, so it is dismissed
                    // again here.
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
                // Network and server errors only log and close the dialog. The map object and
                // device list stay as they were.
                VolleyLog.e("Error.Response", error.getMessage());
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No form parameters are sent. The request depends entirely on the id in the URL.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        // The request goes onto the shared application queue, and the listeners above run later on
        // the main thread once it completes.
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * This flag stays false until a non-"fail" response has been parsed.
     */
    boolean isOnlineForAdditionalFields = false;


}
