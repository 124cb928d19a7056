package com.ixnorex.georep.activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.AdditionalDeviceModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    String gaming_allowed_string = "";
    String result = "";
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
    ProgressDialog progressDialog;
    String delivery_instructions_string = "", price_list_string = "", payment_terms_string = "", balance_outstanding_string = "", comments_string = "", location_name_textview1_string = "", street_address_textview1_string = "", city_textview1_string = "", state_textview1_string = "", country_textview1_string = "", pincode_textview1_string = "", suburb_string = "", external_email_string = "", location_type_textview1_string = "", location_group_textview1_string = "", group_split_textview1_string = "", region_textview1_string = "", contact_person_textview1_string = "", contact_email_textview1_string = "", contact_number_textview1_string = "", unique_code_textview1_string = "", location_code_textview1_string = "", custom_field_textview1_string = "", custom_field1_textview1_string = "", custom_field2_textview1_string = "";

    String onf_trade_string = "", last_activity_string = "", device_type_string = "", name_surname_string = "", cell_no_string = "", alternate_no_string = "", gender_string = "", ethnicity_string = "", nationality_string = "", home_lang_string = "", pref_lang_string = "", pref_contact_string = "", social_media_string = "", assistant_name_string = "", assistant_contact_string = "", pwf_trader_stirng = "", pwf_account_no_string = "", assistant_nationality_string = "", assistant_language_stirng = "";

    int client_id, user_id, location_id_sharedprefernce;


    ArrayList<Spinner> deviceTypeSpinnerArrayList = new ArrayList<>();
    ArrayList<EditText> msisdnArrayList = new ArrayList<>();
    ArrayList<EditText> imeiArrayList = new ArrayList<>();

    String alternateMasterClientId = "0";
    int alternative_locationmaster_status = 0;
    ArrayList<AdditionalDeviceModel> additionalDeviceModelsList = new ArrayList<>();

    /// Save a location on button click
    class SaveButtonAsync extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {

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

            // The alternate client id is sent only when the alternate location master flag is 1
            // and the stored id is neither empty nor the text "null" in any case; every other
            // state sends "0", so the server always receives the field.
            if (alternative_locationmaster_status == 1 && !alternateMasterClientId.isEmpty() && !alternateMasterClientId.equalsIgnoreCase("null")) {
                params.add(new BasicNameValuePair("alternate_client_id", String.valueOf(alternateMasterClientId)));
            } else {
                params.add(new BasicNameValuePair("alternate_client_id", "0"));
            }

            /// Adding additional device values in Json Array
            JSONObject jsonObject_device = new JSONObject();
            JSONArray jsonArray_additional_device = new JSONArray();
            try {
                // One JSON entry is built per MSISDN field. The IMEI and device type lists are
                // read at the same index, so all three lists must have the same length and order,
                // or get(i) throws. That exception is not a JSONException, so it is not caught
                // here and ends the task.
                for (int i = 0; i < msisdnArrayList.size(); i++) {
                    JSONObject object = new JSONObject();
                    // Rows that line up with an already loaded device model reuse its id and
                    // location id. Extra rows past the end of that list are sent with id "0" and
                    // the current location id. For example, with 3 device rows and 2 loaded
                    // models, row index 2 is sent as a new device.
                    if (i < additionalDeviceModelsList.size()) {
                        object.put("location_additionaldevice_id", additionalDeviceModelsList.get(i).getLocation_additionaldevice_id());
                    } else {
                        object.put("location_additionaldevice_id", "0");
                    }
                    object.put("MSISDN", msisdnArrayList.get(i).getText().toString());
                    object.put("IMEI", imeiArrayList.get(i).getText().toString());
                    // getSelectedItem returns the spinner's item object, not a string. It is null
                    // when the spinner has no selection, and JSONObject.put with a null value
                    // removes the key rather than storing it.
                    object.put("device_type", deviceTypeSpinnerArrayList.get(i).getSelectedItem());

                    if (i < additionalDeviceModelsList.size()) {
                        object.put("location_id", additionalDeviceModelsList.get(i).getLocation_id());
                    } else {
                        object.put("location_id", String.valueOf(location_id_sharedprefernce));
                    }
                    // Every additional device entry is tagged with the fixed location type "main
                    // location", whatever the location's own type field holds.
                    object.put("location_type", "main location");
                    jsonArray_additional_device.put(object);
                }
                jsonObject_device.put("additional_fields", jsonArray_additional_device);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The device list travels as one form field holding the JSON text
            // {"additional_fields":[...]}, next to the flat form fields.
            params.add(new BasicNameValuePair("additional_devices", String.valueOf(jsonObject_device.toString())));
            params.add(new BasicNameValuePair("external_email", String.valueOf(external_email_string)));

            try {
                String link = Constants.LocationInformationSave;
                URL url = new URL(link);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set. No read timeout is set, so a server that
                // accepts the connection but never answers can block this background thread.
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The form body is written and closed before conn.connect(). Writing to the output
                // stream already opens the connection, so the later connect() call has no further
                // effect.
                String query = CommonFunctions.getQuery(params);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();


                // getInputStream throws on an HTTP error status. That lands in the catch below, so
                // an error response leaves result unchanged, the same as a network failure.
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                StringBuffer stringBuffer = new StringBuffer();
                String s = "";
                // readLine strips line breaks, so a multi-line response is joined into one string.
                // This does not affect JSON parsing.
                while ((s = bufferedReader.readLine()) != null) {
                    stringBuffer.append(s);
                }
                bufferedReader.close();
                conn.disconnect();
                // result is a field of the activity, not a local. A failed request returns
                // whatever an earlier run stored, which is only empty if no earlier request
                // succeeded.
                result = stringBuffer.toString();
                System.out.println("resonse     " + result);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                e.printStackTrace();
            }
            // An empty string here means the request never produced a body. onPostExecute treats
            // that as an upload failure.
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty result means the request failed, so the progress dialog is closed and a
            // failure alert is shown. A non-empty result must parse as JSON with a status key.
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
                            // The OK button only closes the alert. The user stays on this screen
                            // and can retry.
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
                    // A missing status key or a body that is not JSON throws here. That jumps to
                    // the outer catch, which leaves the screen without any message.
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
                        // Errors while marking the CRM compulsory step as done or updating the
                        // local database are swallowed. The success alert is still shown even if
                        // the local copy was not updated.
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
                                    // After the user confirms, the location is fetched again and
                                    // the list screen is started before this activity finishes.
                                    // The location fetch is started, not awaited.
                                    public void onClick(DialogInterface dialog, int id) {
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
