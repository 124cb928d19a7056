package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import com.ixnorex.georep.DataObject.AdditionalDeviceModel;
import com.ixnorex.georep.DataObject.CartLocationsResponseObject;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.AdditionalDevicesDatabase;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class Singleton {
    /**
     * failedServices must be initialised, at least to "", before a sync runs, because the failure
     * paths call equals() on it.
     */
    public static String failedServices;
    public static int flagCount;
    static int client_id;
    static int user_id;
    public static Double latitude;

    /**
     * This holds the timestamp for the next request. It is the last successful sync time, the
     * stored DB value, or the all-zero first-sync marker.
     */
    public static String GetAllCartSearchLocations_ts;
    /**
     * This is set to false at the end of every path, whether the sync succeeded or failed.
     */
    public static boolean isGetAllCartSearchLocations;
    public static boolean requestInProgress;

    SharedPreferences.Editor editor;
    public static Context context;

    // Async task that downloads the cart search locations and stores them locally.
    public static class getAllCartSearchLocationsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public getAllCartSearchLocationsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            CartLocationsResponseObject cartLocationsResponseObject = null;
            try {
                /* forming th java.net.URL object */
                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url;

                // The URL is the locations endpoint followed by /user_id/encodedTimestamp. The
                // server is expected to return only the changes since that timestamp.
                url = new URL(Constants.Kcart_locations_test_12032019 + "/" + String.valueOf(user_id) + "/" + timeStamp);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // Only the connect phase has a limit of 10 seconds. A timeout there reaches the
                // SocketTimeoutException branch.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.getOutputStream().close();
                urlConnection.connect();
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new InputStreamReader(urlConnection.getInputStream()));
                try {
                    cartLocationsResponseObject = gson.fromJson(reader, CartLocationsResponseObject.class);
                    reader.close();
                } catch (Exception e) {

                    e.printStackTrace();
                    reader.close();
                    isGetAllCartSearchLocations=false;
                    LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);
                    // This rollback appears in every failure path. The next request reuses the
                    // last stored sync time. If no sync time is stored, it uses the all-zero
                    // timestamp, which forces a full first sync.
                    if (lastSyncDbModel.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")){
                        GetAllCartSearchLocations_ts="0000-00-00 00:00:00";
                    }else {
                        GetAllCartSearchLocations_ts=lastSyncDbModel.getLastSyncAllCartLocationsDb();
                    }
                    // failedServices must not be null, or equals() throws. The value is a
                    // comma-separated list. "" becomes "Locations", and "Locations" becomes
                    // "Locations,Locations" if the call fails twice.
                    if (failedServices.equals("")){
                        failedServices="Locations";
                    }else {
                        failedServices=failedServices+",Locations";
                    }
                    showDownloadCompleteAlert();
                }
                // The connection is released only after the body has been parsed or parsing has
                // failed. An exception thrown earlier skips this line.
                if (urlConnection != null)
                    urlConnection.disconnect();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();

                Log.e("VolleyPatterns", "doInBackground:locations: timeout " + e.toString());
                isGetAllCartSearchLocations=false;
                LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);
                // The stored sync time is logged before it is used to roll back
                // GetAllCartSearchLocations_ts.
                Log.d("VolleyPatterns", "doInBackground: syn: "+lastSyncDbModel.getLastSyncAllCartLocationsDb());
                if (lastSyncDbModel.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")){
                    GetAllCartSearchLocations_ts="0000-00-00 00:00:00";
                }else {
                    GetAllCartSearchLocations_ts=lastSyncDbModel.getLastSyncAllCartLocationsDb();
                }
                if (failedServices.equals("")){
                    failedServices="Locations";
                }else {
                    failedServices=failedServices+",Locations";
                }
                showDownloadCompleteAlert();
                return "success";
            } catch (IOException e) {
                e.printStackTrace();
                // Any other I/O failure, such as an HTTP error status when the input stream is
                // read, is handled the same way as a timeout.
                Log.d("VolleyPatterns", "doInBackground: catch3: "+e.toString());
                isGetAllCartSearchLocations=false;
                LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);
                Log.d("VolleyPatterns", "doInBackground: syn: "+lastSyncDbModel.getLastSyncAllCartLocationsDb());
                if (lastSyncDbModel.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")){
                    GetAllCartSearchLocations_ts="0000-00-00 00:00:00";
                }else {
                    GetAllCartSearchLocations_ts=lastSyncDbModel.getLastSyncAllCartLocationsDb();
                }
                if (failedServices.equals("")){
                    failedServices="Locations";
                }else {
                    failedServices=failedServices+",Locations";
                }
                showDownloadCompleteAlert();
                return "success";
            }

            try {
                MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(context);
                // The client's locations are deleted before the response status is checked. When
                // the alternative location master status is 0, the locations are removed even if
                // the response is null or reports "fail". This step also runs after a parse
                // failure in the block above.
                if (AppController.getInstance().getAlternative_locationmaster_status() == 0){
                    mapAndCartLocationsModel.deleteLocationsBasedOnClientId(String.valueOf(client_id));
                }
                AdditionalDevicesDatabase additionalDevicesDatabase = new AdditionalDevicesDatabase(context);
                if (cartLocationsResponseObject != null) {
                    // A "fail" status rolls back the timestamp like the error paths do. It does
                    // not add "Locations" to failedServices, does not show the alert, and leaves
                    // requestInProgress unchanged.
                    if (cartLocationsResponseObject.status.equals("fail")) {
                        isGetAllCartSearchLocations=false;
                        LastSyncDbModel lastSyncDbModel1=new LastSyncDbModel(context);
                        if (lastSyncDbModel1.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel1.getLastSyncAllCartLocationsDb().equals("")){
                            GetAllCartSearchLocations_ts="0000-00-00 00:00:00";
                        }else {
                            GetAllCartSearchLocations_ts=lastSyncDbModel1.getLastSyncAllCartLocationsDb();
                        }

                        return "success";
                    } else {
                        // flagCount only counts responses whose status is not "fail".
                        flagCount = flagCount + 1;
                        Log.d("VolleyPatterns", "doInBackground: 121212: "+cartLocationsResponseObject.checkinloc.size());

                        // This comparison depends on the %20 replacement done above. The fallback
                        // timestamp "0000-00-00 00:00:00" becomes "0000-00-00%2000:00:00" after
                        // encoding, which marks a first sync. A first sync bulk-inserts the rows,
                        // and any later sync merges them into the existing table.
                        if (timeStamp.equals("0000-00-00%2000:00:00")) {
                            mapAndCartLocationsModel.insert_locations_fistsync(cartLocationsResponseObject.checkinloc, "main_location");
                        } else {
                            mapAndCartLocationsModel.syncAllLocationsFromServer(cartLocationsResponseObject.checkinloc, "main_location");
                        }
                        // add_locations and additional_devices may be missing from the response.
                        // Each is processed only when it is present.
                        if (cartLocationsResponseObject.add_locations != null) {
                            for (int i = 0; i < cartLocationsResponseObject.add_locations.size(); i++) {
                                MapDataObject cartDataObjectadd = new MapDataObject();
                                cartDataObjectadd.setLocation_id(cartLocationsResponseObject.add_locations.get(i).add_location_id);
                                cartDataObjectadd.setLocation_name(cartLocationsResponseObject.add_locations.get(i).location_name);
                                cartDataObjectadd.setStreet_address(cartLocationsResponseObject.add_locations.get(i).street_address);
                                cartDataObjectadd.setCity(cartLocationsResponseObject.add_locations.get(i).city);
                                cartDataObjectadd.setState(cartLocationsResponseObject.add_locations.get(i).state);
                                cartDataObjectadd.setCountry(cartLocationsResponseObject.add_locations.get(i).country);
                                cartDataObjectadd.setPincode(cartLocationsResponseObject.add_locations.get(i).pincode);
                                cartDataObjectadd.setLatitude(cartLocationsResponseObject.add_locations.get(i).latitude);
                                cartDataObjectadd.setLongitude(cartLocationsResponseObject.add_locations.get(i).langitude);
                                cartDataObjectadd.setRegion(cartLocationsResponseObject.add_locations.get(i).region);
                                cartDataObjectadd.setLocation_image(cartLocationsResponseObject.add_locations.get(i).location_image);
                                cartDataObjectadd.setCustom_field(cartLocationsResponseObject.add_locations.get(i).custom_field);
                                cartDataObjectadd.setCustom_field1(cartLocationsResponseObject.add_locations.get(i).custom_field1);
                                cartDataObjectadd.setCustom_field2(cartLocationsResponseObject.add_locations.get(i).custom_field2);
                                // Here a group of "null" is the literal string from the server,
                                // not a Java null. A real null group would throw here, and the
                                // outer catch would abort the rest of the sync.
                                if (!cartLocationsResponseObject.add_locations.get(i).group.equals("null")) {
                                    cartDataObjectadd.setGroup(cartLocationsResponseObject.add_locations.get(i).group);
                                }
                                if (!cartLocationsResponseObject.add_locations.get(i).group_split.equals("null")) {
                                    cartDataObjectadd.setGroup_split(cartLocationsResponseObject.add_locations.get(i).group_split);

                                }

                                cartDataObjectadd.setPrice_list(cartLocationsResponseObject.add_locations.get(i).price_list);
                                // Null text fields are stored as "" so the local rows hold empty
                                // strings instead of nulls. The fields from trader_whatsapp_number
                                // onward that have no else branch keep the default of
                                // MapDataObject when null.
                                if (cartLocationsResponseObject.add_locations.get(i).unique_code != null) {
                                    cartDataObjectadd.setUnique_code(cartLocationsResponseObject.add_locations.get(i).unique_code);

                                } else {
                                    cartDataObjectadd.setUnique_code("");
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).MSISDN != null) {
                                    cartDataObjectadd.setMSISDN(cartLocationsResponseObject.add_locations.get(i).MSISDN);
                                } else {
                                    cartDataObjectadd.setMSISDN("");
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).onf_trader != null) {
                                    cartDataObjectadd.setOnf_trader(cartLocationsResponseObject.add_locations.get(i).onf_trader);
                                } else {
                                    cartDataObjectadd.setOnf_trader("");
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).last_activity != null) {
                                    cartDataObjectadd.setLast_activity(cartLocationsResponseObject.add_locations.get(i).last_activity);
                                } else {
                                    cartDataObjectadd.setLast_activity("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).device_type != null) {
                                    cartDataObjectadd.setDevice_type(cartLocationsResponseObject.add_locations.get(i).device_type);
                                } else {
                                    cartDataObjectadd.setDevice_type("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_name != null) {
                                    cartDataObjectadd.setTrader_name(cartLocationsResponseObject.add_locations.get(i).trader_name);
                                } else {
                                    cartDataObjectadd.setTrader_name("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_id_number != null) {
                                    cartDataObjectadd.setTrader_id_number(cartLocationsResponseObject.add_locations.get(i).trader_id_number);
                                } else {
                                    cartDataObjectadd.setTrader_id_number("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_cell_number != null) {
                                    cartDataObjectadd.setTrader_cell_number(cartLocationsResponseObject.add_locations.get(i).trader_cell_number);
                                } else {
                                    cartDataObjectadd.setTrader_cell_number("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_alternate_number != null) {
                                    cartDataObjectadd.setTrader_alternate_number(cartLocationsResponseObject.add_locations.get(i).trader_alternate_number);
                                } else {
                                    cartDataObjectadd.setTrader_alternate_number("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_gender != null) {
                                    cartDataObjectadd.setTrader_gender(cartLocationsResponseObject.add_locations.get(i).trader_gender);
                                } else {
                                    cartDataObjectadd.setTrader_gender("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_ethnicity != null) {
                                    cartDataObjectadd.setTrader_ethnicity(cartLocationsResponseObject.add_locations.get(i).trader_ethnicity);
                                } else {
                                    cartDataObjectadd.setTrader_ethnicity("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_nationality != null) {
                                    cartDataObjectadd.setTrader_nationality(cartLocationsResponseObject.add_locations.get(i).trader_nationality);
                                } else {
                                    cartDataObjectadd.setTrader_nationality("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_language_home != null) {
                                    cartDataObjectadd.setTrader_language_home(cartLocationsResponseObject.add_locations.get(i).trader_language_home);
                                } else {
                                    cartDataObjectadd.setTrader_language_home("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_language_preferred != null) {
                                    cartDataObjectadd.setTrader_language_preferred(cartLocationsResponseObject.add_locations.get(i).trader_language_preferred);
                                } else {
                                    cartDataObjectadd.setTrader_language_preferred("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).contact_method_preferred != null) {
                                    cartDataObjectadd.setContact_method_preferred(cartLocationsResponseObject.add_locations.get(i).contact_method_preferred);
                                } else {
                                    cartDataObjectadd.setContact_method_preferred("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).social_media != null) {
                                    cartDataObjectadd.setSocial_media(cartLocationsResponseObject.add_locations.get(i).social_media);
                                } else {
                                    cartDataObjectadd.setSocial_media("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).assistant_name != null) {
                                    cartDataObjectadd.setAssistant_name(cartLocationsResponseObject.add_locations.get(i).assistant_name);
                                } else {
                                    cartDataObjectadd.setAssistant_name("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).assistant_contact_number != null) {
                                    cartDataObjectadd.setAssistant_contact_number(cartLocationsResponseObject.add_locations.get(i).assistant_contact_number);
                                } else {
                                    cartDataObjectadd.setAssistant_contact_number("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).pwf_trader != null) {
                                    cartDataObjectadd.setPwf_trader(cartLocationsResponseObject.add_locations.get(i).pwf_trader);
                                } else {
                                    cartDataObjectadd.setPwf_trader("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).pwf_account_number != null) {
                                    cartDataObjectadd.setPwf_account_number(cartLocationsResponseObject.add_locations.get(i).pwf_account_number);
                                } else {
                                    cartDataObjectadd.setPwf_account_number("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).gaming_allowed != null) {
                                    cartDataObjectadd.setGaming_allowed(cartLocationsResponseObject.add_locations.get(i).gaming_allowed);
                                } else {
                                    cartDataObjectadd.setGaming_allowed("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).assistant_nationality != null) {
                                    cartDataObjectadd.setAssistant_nationality(cartLocationsResponseObject.add_locations.get(i).assistant_nationality);
                                } else {
                                    cartDataObjectadd.setAssistant_nationality("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).assistant_language != null) {
                                    cartDataObjectadd.setAssistant_language(cartLocationsResponseObject.add_locations.get(i).assistant_language);
                                } else {
                                    cartDataObjectadd.setAssistant_language("");

                                }
                                if (cartLocationsResponseObject.add_locations.get(i).location_code != null) {
                                    cartDataObjectadd.setLocation_code(cartLocationsResponseObject.add_locations.get(i).location_code);
                                } else {
                                    cartDataObjectadd.setLocation_code("");

                                }

                                if (cartLocationsResponseObject.add_locations.get(i).IMEI != null) {
                                    cartDataObjectadd.setIMEI(cartLocationsResponseObject.add_locations.get(i).IMEI);
                                } else {
                                    cartDataObjectadd.setIMEI("");
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).asylum_permit_number != null) {
                                    cartDataObjectadd.setAsylum_permit_number(cartLocationsResponseObject.add_locations.get(i).asylum_permit_number);
                                } else {
                                    cartDataObjectadd.setAsylum_permit_number("");
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_email != null) {
                                    cartDataObjectadd.setTrader_email(cartLocationsResponseObject.add_locations.get(i).trader_email);
                                } else {
                                    cartDataObjectadd.setTrader_email("");
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).trader_whatsapp_number != null) {
                                    cartDataObjectadd.setTrader_whatsapp_number(cartLocationsResponseObject.add_locations.get(i).trader_whatsapp_number);
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).type_of_id != null) {
                                    cartDataObjectadd.setType_of_id(cartLocationsResponseObject.add_locations.get(i).type_of_id);
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).type_of_id_number != null) {
                                    cartDataObjectadd.setType_of_id_number(cartLocationsResponseObject.add_locations.get(i).type_of_id_number);
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).competitor_device != null) {
                                    cartDataObjectadd.setCompetitor_device(cartLocationsResponseObject.add_locations.get(i).competitor_device);
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).supplier != null) {
                                    cartDataObjectadd.setSupplier(cartLocationsResponseObject.add_locations.get(i).supplier);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).client_id != null) {
                                    cartDataObjectadd.setClient_id(cartLocationsResponseObject.add_locations.get(i).client_id);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).location_type != null) {
                                    cartDataObjectadd.setLocation_type(cartLocationsResponseObject.add_locations.get(i).location_type);
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).tap2pay != null) {
                                    cartDataObjectadd.setTap_to_pay(cartLocationsResponseObject.add_locations.get(i).tap2pay);
                                } else {
                                    cartDataObjectadd.setTap_to_pay("");
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).suburb != null) {
                                    cartDataObjectadd.setSuburb(cartLocationsResponseObject.add_locations.get(i).suburb);
                                } else {
                                    cartDataObjectadd.setSuburb("");
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).delivering_plant != null) {
                                    cartDataObjectadd.setDelivering_plant(cartLocationsResponseObject.add_locations.get(i).delivering_plant);
                                } else {
                                    cartDataObjectadd.setDelivering_plant("");
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).external_email != null) {
                                    cartDataObjectadd.setExternal_email(cartLocationsResponseObject.add_locations.get(i).external_email);
                                } else {
                                    cartDataObjectadd.setExternal_email("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).location_status != null) {
                                    cartDataObjectadd.setLocation_status(cartLocationsResponseObject.add_locations.get(i).location_status);
                                }

                                if (cartLocationsResponseObject.add_locations.get(i).additional_image != null) {
                                    cartDataObjectadd.setLocation_status(cartLocationsResponseObject.add_locations.get(i).additional_image);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).managers_name != null) {
                                    cartDataObjectadd.setLocation_status(cartLocationsResponseObject.add_locations.get(i).managers_name);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).managers_cell != null) {
                                    cartDataObjectadd.setLocation_status(cartLocationsResponseObject.add_locations.get(i).managers_cell);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).managers_email != null) {
                                    cartDataObjectadd.setLocation_status(cartLocationsResponseObject.add_locations.get(i).managers_email);
                                }

                                // The type tag separates these added locations from the
                                // "main_location" rows written above.
                                cartDataObjectadd.setCart_location_type("add_location");
                                // Merge rules for an existing row: delete_status "1" deletes it,
                                // type "Approved" deletes it, and anything else updates it. A row
                                // that does not exist is inserted only when delete_status is "0"
                                // and the type is not Approved. A null delete_status or type
                                // throws, and the outer catch aborts the remaining items.
                                if (mapAndCartLocationsModel.isLocationQExist(cartDataObjectadd.getLocation_id())) {
                                    Log.d("VolleyPatterns", "doInBackground: all search12: exist: " + i);
                                    if (cartLocationsResponseObject.add_locations.get(i).delete_status.equals("1")) {
                                        mapAndCartLocationsModel.deleteRow(cartDataObjectadd.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: all search12: deleted: " + i);
                                    }else if (cartLocationsResponseObject.add_locations.get(i).type.equalsIgnoreCase("Approved")){
                                        mapAndCartLocationsModel.deleteRow(cartDataObjectadd.getLocation_id());
                                    } else {

                                        mapAndCartLocationsModel.update_locations(cartDataObjectadd, cartDataObjectadd.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: all search12: updated: " + i);
                                    }
                                } else {
                                    if (cartLocationsResponseObject.add_locations.get(i).delete_status.equals("0") && !cartLocationsResponseObject.add_locations.get(i).type.equalsIgnoreCase("Approved")) {
                                        mapAndCartLocationsModel.insert_locations(cartDataObjectadd);
                                        Log.d("VolleyPatterns", "doInBackground: all search12: inserted: " + i);

                                    }
                                }
                            }
                        }

                        if (cartLocationsResponseObject.additional_devices != null) {
                            for (int j = 0; j < cartLocationsResponseObject.additional_devices.size(); j++) {
                                AdditionalDeviceModel cartDataObjectAdd = new AdditionalDeviceModel();

                                cartDataObjectAdd.setLocation_additionaldevice_id(cartLocationsResponseObject.additional_devices.get(j).location_additionaldevice_id);
                                cartDataObjectAdd.setMSISDN(cartLocationsResponseObject.additional_devices.get(j).MSISDN);
                                cartDataObjectAdd.setIMEI(cartLocationsResponseObject.additional_devices.get(j).IMEI);
                                cartDataObjectAdd.setDevice_type(cartLocationsResponseObject.additional_devices.get(j).device_type);
                                cartDataObjectAdd.setLocation_id(cartLocationsResponseObject.additional_devices.get(j).location_id);
                                cartDataObjectAdd.setDelete_status(cartLocationsResponseObject.additional_devices.get(j).delete_status);

                                // Additional devices follow the same merge rules without the
                                // Approved check. "1" deletes an existing row, "0" inserts a
                                // missing one, and any other status on an existing row updates it.
                                if (additionalDevicesDatabase.isAdditionalDeviceExist(cartDataObjectAdd.getLocation_additionaldevice_id())) {
                                    Log.d("VolleyPatterns", "doInBackground: all additional device: exist: " + j);
                                    if (cartDataObjectAdd.getDelete_status().equals("1")) {
                                        additionalDevicesDatabase.deleteRow(cartDataObjectAdd.getLocation_additionaldevice_id());
                                        Log.d("VolleyPatterns", "doInBackground: all additional device: deleted: " + j);

                                    } else {
                                        additionalDevicesDatabase.update_additional_device(cartDataObjectAdd, cartDataObjectAdd.getLocation_additionaldevice_id());
                                        Log.d("VolleyPatterns", "doInBackground: all additional device: updated: " + j);
                                    }
                                } else {
                                    if (cartDataObjectAdd.getDelete_status().equals("0")) {
                                        additionalDevicesDatabase.insert_additional_device(cartDataObjectAdd);
                                        Log.d("VolleyPatterns", "doInBackground: all additional device: inserted: " + j);
                                    }
                                }
                            }
                        }

                        SharedPreferences appPreference;
                        // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, so the
                        // reset flags are stored before the timestamp below advances.
                        appPreference = context.getSharedPreferences(Constants.appName,
                                0);
                        SharedPreferences.Editor editor1 = appPreference.edit();
                        editor1.putString(Constants.RESET_TIME_STAMP, "yes");
                        editor1.putInt(Constants.CURRENT_LOCATION_RESET_TIME, 1);
                        editor1.commit();

                        // requestInProgress is cleared only on this full-success path. The failure
                        // paths leave it unchanged.
                        requestInProgress = false;
                        isGetAllCartSearchLocations=false;
                        // The sync timestamp moves to the current time only after all inserts,
                        // updates and deletes have finished. Any exception before this line keeps
                        // the earlier timestamp, so the same range is requested again.
                        GetAllCartSearchLocations_ts= TimeManager.getCurrentTimeStamp();
                        showDownloadCompleteAlert();
                    }
                }
                return "success";
            } catch (Exception e) {
                Log.d("VolleyPatterns", "doInBackground: catch1: "+e.toString());
                isGetAllCartSearchLocations=false;
                LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")){
                    GetAllCartSearchLocations_ts="0000-00-00 00:00:00";
                }else {
                    GetAllCartSearchLocations_ts=lastSyncDbModel.getLastSyncAllCartLocationsDb();
                }
                if (failedServices.equals("")){
                    failedServices="Locations";
                }else {
                    failedServices=failedServices+",Locations";
                }
                showDownloadCompleteAlert();
                return "success";
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
