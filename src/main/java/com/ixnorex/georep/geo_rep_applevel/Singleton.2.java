package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.ClientUsers;
import com.ixnorex.georep.DataObject.HierarchyUser;
import com.ixnorex.georep.DataObject.stock_module.StockModuleReasons;
import com.ixnorex.georep.dbhelper.HierarchyUsersDB;
import com.ixnorex.georep.model.ClientUsersDB;
import com.ixnorex.georep.model.StockModuleReasonsDB;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for static calls that fetch client settings and reference lists from the server and cache
 * them on the device. The static context must be set before any method here is called, because
 * every method reads SharedPreferences through it. Each call is asynchronous and returns right
 * after the request is queued.
 */
public class Singleton {
    public static Context context;

    static int client_id;
    static int user_id;

    SharedPreferences.Editor editor;

    /**
     * Fetches the product quote setting for the stored client and caches it as quote_setting,
     * either 0 or 1.
     */
    public static void getQuoteSetting() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        final StringRequest strRequest = new StringRequest(Request.Method.POST, Constants.Kget_quote_setting,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("VolleyPatterns", "doInBackground: Kget_quote_setting : " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String str_status = jsonObject.getString("status");


                            if (str_status.equals("success")) {

                                int quote_setting = 0;
                                String str_quote_setting = jsonObject.getString("productQuoteSettings");

                                // Only the exact strings "0" and "1" are parsed. Anything else,
                                // such as "2", "" or "true", is stored as 0, so parseInt never
                                // sees other input and the stored flag is always 0 or 1.
                                if (str_quote_setting.equals("0") || str_quote_setting.equals("1")) {
                                    quote_setting = Integer.parseInt(str_quote_setting);
                                } else {
                                    quote_setting = 0;
                                }

                                SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                editor.putInt("quote_setting", quote_setting);
                                // commit writes synchronously and runs on the response callback
                                // thread. A "status" other than "success" skips this write, so the
                                // previously stored value stays in place.
                                editor.commit();

                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing "status" key is only printed; nothing is
                            // written.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors are only logged, so the cached setting keeps its previous
                // value.
                Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // getParams runs when the queue sends the request, not when it is built. It reads
                // the shared static client_id at that time, so a later call to any method in this
                // class that reloads client_id decides the value sent.
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Fetches whether products may be added on the device and caches it as add_product_on_device,
     * either 0 or 1.
     */
    public static void getAddProductOnDeviceSetting() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        final StringRequest strRequest = new StringRequest(Request.Method.POST, Constants.Kget_add_product_on_device_setting,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("VolleyPatterns", "doInBackground: Kget_add_product_on_device_setting : " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String str_status = jsonObject.getString("status");

                            if (str_status.equals("success")) {

                                int add_product_on_device = 0;
                                // The server key is spelled add_prodcut_ondevice, and the lookup
                                // must match that spelling exactly.
                                String str_quote_setting = jsonObject.getString("add_prodcut_ondevice");

                                if (str_quote_setting.equals("0") || str_quote_setting.equals("1")) {
                                    add_product_on_device = Integer.parseInt(str_quote_setting);
                                } else {
                                    add_product_on_device = 0;
                                }

                                SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                editor.putInt("add_product_on_device", add_product_on_device);
                                editor.commit();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Fetches which extra location fields apply to the stored client.
     */
    public static void getExtraLocationFields() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        final StringRequest strRequest = new StringRequest(Request.Method.POST, Constants.KgetlocationFields,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("VolleyPatterns", "doInBackground: KgetlocationFields : " + response);

                        Log.e("Dash resp ", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String str_status = jsonObject.getString("status");

                            if (str_status.equals("success")) {
                                // Parsing and storing the location-field flags is handed off to
                                // the shared helper together with the full response object.
                                CommonFunctions.setLocationFieldsStatus(context, jsonObject);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Fetches the client's feature flags and stores each one as 0 or 1 in preferences. Also stores
     * the alternative clients, the location filter and the raw client object.
     */
    public static void getClientData() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        final StringRequest strRequest = new StringRequest(Request.Method.POST, Constants.KgetClientData,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);

                        Log.d("VolleyPatterns", "doInBackground: KgetClientData : Client data: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String str_status = jsonObject.getString("status");

                            if (str_status.equals("success")) {

                                JSONArray arrayClient = jsonObject.getJSONArray("client_data");

                                // An empty client_data array writes nothing, so every flag below
                                // keeps its last stored value. Only the first element is read; any
                                // further elements are ignored.
                                if (arrayClient.length() > 0) {
                                    JSONObject objclientdata = arrayClient.getJSONObject(0);

                                    int limit_pins_regionmapping = 0;
                                    int delivery_period = 0;
                                    int show_data_on_hold = 0;
                                    int assets = 0;
                                    int allow_returns_ondevice = 0;
                                    int alternative_locationmaster = 0;
                                    String alternative_clients = "";
                                    String str_locationfilter = "";

                                    String str_enable_stockcontrolmodule = "";

                                    // A key that is absent leaves its flag at the default 0, which
                                    // is then written below. So a missing key resets a stored 1 to
                                    // 0, unlike an empty array, which writes nothing. The same
                                    // string variable is later reused for
                                    // enable_stockcontrolmodule.
                                    if (objclientdata.has("limit_pins_regionmapping")) {
                                        str_enable_stockcontrolmodule = objclientdata.getString("limit_pins_regionmapping");
                                        if (str_enable_stockcontrolmodule.equals("0") || str_enable_stockcontrolmodule.equals("1")) {
                                            limit_pins_regionmapping = Integer.parseInt(str_enable_stockcontrolmodule);
                                        } else {
                                            limit_pins_regionmapping = 0;
                                        }
                                    }

                                    // Save Delivery Period Status
                                    String strDeliveryPeriod = "";

                                    if (objclientdata.has("delivery_period")) {
                                        strDeliveryPeriod = objclientdata.getString("delivery_period");
                                        if (strDeliveryPeriod.equals("0") || strDeliveryPeriod.equals("1")) {
                                            delivery_period = Integer.parseInt(strDeliveryPeriod);
                                        } else {
                                            delivery_period = 0;
                                        }
                                    }

                                    // Save Show Customer Sales History Status
                                    String strShowCustomerSalesHistoryStatus = "";
                                    // The server key show_customer_history is stored in
                                    // show_data_on_hold and saved under
                                    // SP_CUSTOMER_SALES_HISTORY_STATUS. Keep these three names
                                    // linked if any of them is renamed.
                                    if (objclientdata.has("show_customer_history")) {
                                        strShowCustomerSalesHistoryStatus = objclientdata.getString("show_customer_history");
                                        if (strShowCustomerSalesHistoryStatus.equals("0") || strShowCustomerSalesHistoryStatus.equals("1")) {
                                            show_data_on_hold = Integer.parseInt(strShowCustomerSalesHistoryStatus);
                                        } else {
                                            show_data_on_hold = 0;
                                        }
                                    }

                                    // Save Asset Status
                                    String strAssetStatus = "";
                                    if (objclientdata.has("assets")) {
                                        strAssetStatus = objclientdata.getString("assets");
                                        if (strAssetStatus.equals("0") || strAssetStatus.equals("1")) {
                                            assets = Integer.parseInt(strAssetStatus);
                                        } else {
                                            assets = 0;
                                        }
                                    }

                                    // Save Allow Return On Device
                                    String strAllowReturnOnDevice = "";
                                    if (objclientdata.has("allow_returns_ondevice")) {
                                        strAllowReturnOnDevice = objclientdata.getString("allow_returns_ondevice");
                                        if (strAllowReturnOnDevice.equals("0") || strAllowReturnOnDevice.equals("1")) {
                                            allow_returns_ondevice = Integer.parseInt(strAllowReturnOnDevice);
                                        } else {
                                            allow_returns_ondevice = 0;
                                        }
                                    }

                                    // SAVE ALTERNATIVE Location master STATUS
                                    String alternative_locationmasterStatus = "";
                                    if (objclientdata.has("alternative_locationmaster")) {
                                        alternative_locationmasterStatus = objclientdata.getString("alternative_locationmaster");
                                        if (alternative_locationmasterStatus.equals("0") || alternative_locationmasterStatus.equals("1")) {
                                            alternative_locationmaster = Integer.parseInt(alternative_locationmasterStatus);
                                        } else {
                                            alternative_locationmaster = 0;
                                        }
                                    }

                                    // Save Alternative Clients
                                    if (objclientdata.has("alternative_clients") ) {
                                        // A JSON null read with getString comes back as the text
                                        // "null", so it is stored as an empty string instead. An
                                        // absent key also leaves the value "".
                                        alternative_clients = objclientdata.getString("alternative_clients");
                                        if (alternative_clients.equals("null"))
                                            alternative_clients = "";
                                    }

                                    // Save locationfilter
                                    if (objclientdata.has("locationfilter") ) {
                                        str_locationfilter = objclientdata.getString("locationfilter");
                                        if (str_locationfilter.equals("null"))
                                            str_locationfilter = "";
                                    }

                                    // Enable Stock Control Module
                                    int enable_stockcontrolmodule = 0;
                                    if (objclientdata.has("enable_stockcontrolmodule")) {
                                        str_enable_stockcontrolmodule = objclientdata.getString("enable_stockcontrolmodule");
                                        if (str_enable_stockcontrolmodule.equals("0") || str_enable_stockcontrolmodule.equals("1")) {
                                            enable_stockcontrolmodule = Integer.parseInt(str_enable_stockcontrolmodule);
                                        } else {
                                            enable_stockcontrolmodule = 0;
                                        }
                                    }

                                    // Customer Sales History By MSISDN
                                    String strCSHMSISDN = "";
                                    int enable_CSH_MSISDN = 0;
                                    if (objclientdata.has("customer_sales_historylookupby_msisdn")) {
                                        strCSHMSISDN = objclientdata.getString("customer_sales_historylookupby_msisdn");
                                        if (strCSHMSISDN.equals("0") || strCSHMSISDN.equals("1")) {
                                            enable_CSH_MSISDN = Integer.parseInt(strCSHMSISDN);
                                        } else {
                                            enable_CSH_MSISDN = 0;
                                        }
                                    }

                                    // Enable Shelf Assortment
                                    String strShelfAssortment = "";
                                    int enableShelfAssortment = 0;
                                    if (objclientdata.has("enable_shelf_assortment")) {
                                        strShelfAssortment = objclientdata.getString("enable_shelf_assortment");
                                        if (strShelfAssortment.equals("0") || strShelfAssortment.equals("1")) {
                                            enableShelfAssortment = Integer.parseInt(strShelfAssortment);
                                        } else {
                                            enableShelfAssortment = 0;
                                        }
                                    }

                                    // Location info update in CRM compulsory
                                    String strLocationCRMCompulSory = "";
                                    int locationcrmcompulsory = 0;
                                    if (objclientdata.has("Location_info_update_CRM_compulsory")) {
                                        strLocationCRMCompulSory = objclientdata.getString("Location_info_update_CRM_compulsory");
                                        if (strLocationCRMCompulSory.equals("0") || strLocationCRMCompulSory.equals("1")) {
                                            locationcrmcompulsory = Integer.parseInt(strLocationCRMCompulSory);
                                        } else {
                                            locationcrmcompulsory = 0;
                                        }
                                    }

                                    // Update geo coordinates compulsory
                                    String strGeoCoordinatesCompulsory = "";
                                    int geocoordinatescompulsory = 0;
                                    if (objclientdata.has("Update_geo_coordinates_compulsory")) {
                                        strGeoCoordinatesCompulsory = objclientdata.getString("Update_geo_coordinates_compulsory");
                                        if (strGeoCoordinatesCompulsory.equals("0") || strGeoCoordinatesCompulsory.equals("1")) {
                                            geocoordinatescompulsory = Integer.parseInt(strGeoCoordinatesCompulsory);
                                        } else {
                                            geocoordinatescompulsory = 0;
                                        }
                                    }

                                    // Remove discount from App Sales
                                    String strremovediscountfromappsales = "";
                                    int removediscountfromappsales = 0;
                                    if (objclientdata.has("Remove_discount_from_App_Sales")) {
                                        strremovediscountfromappsales = objclientdata.getString("Remove_discount_from_App_Sales");
                                        if (strremovediscountfromappsales.equals("0") || strremovediscountfromappsales.equals("1")) {
                                            removediscountfromappsales = Integer.parseInt(strremovediscountfromappsales);
                                        } else {
                                            removediscountfromappsales = 0;
                                        }
                                    }

                                    // Make Location Image as compulsory
                                    String strlocationimageascompulsory = "";
                                    int locationimageascompulsory = 0;
                                    if (objclientdata.has("compulsory_location_image")) {
                                        strlocationimageascompulsory = objclientdata.getString("compulsory_location_image");
                                        if (strlocationimageascompulsory.equals("0") || strlocationimageascompulsory.equals("1")) {
                                            locationimageascompulsory = Integer.parseInt(strlocationimageascompulsory);
                                        } else {
                                            locationimageascompulsory = 0;
                                        }
                                    }

                                    // enable_hi5_dashboard
                                    String str_enable_hi5_dashboard = CommonFunctions.validateAndReturnParamValue(objclientdata, "enable_hi5_dashboard");
                                    int enable_hi5_dashboard = 0;
                                    // Only "0" or "1" from the helper sets the flag; any other
                                    // result leaves it at 0.
                                    if (str_enable_hi5_dashboard.equals("0") || str_enable_hi5_dashboard.equals("1")) {
                                        enable_hi5_dashboard = Integer.parseInt(str_enable_hi5_dashboard);
                                    }

                                    // danedge_salesdashboard
                                    String str_enable_danedge_dashboard = CommonFunctions.validateAndReturnParamValue(objclientdata, "danedge_salesdashboard");
                                    int enable_danedge_dashboard = 0;
                                    if (str_enable_danedge_dashboard.equals("0") || str_enable_danedge_dashboard.equals("1")) {
                                        enable_danedge_dashboard = Integer.parseInt(str_enable_danedge_dashboard);
                                    }

                                    String str_enabled_odometer_reading = CommonFunctions.validateAndReturnParamValue(objclientdata, "enabled_odometer_reading");
                                    int enabled_odometer_reading = 0;
                                    if (str_enabled_odometer_reading.equals("0") || str_enabled_odometer_reading.equals("1")) {
                                        enabled_odometer_reading = Integer.parseInt(str_enabled_odometer_reading);
                                    }

                                    String str_Limit_product_sales_on_product_status = CommonFunctions.validateAndReturnParamValue(objclientdata, "Limit_product_sales_on_product_status");
                                    int Limit_product_sales_on_product_status = 0;
                                    if (str_Limit_product_sales_on_product_status.equals("0") || str_Limit_product_sales_on_product_status.equals("1")) {
                                        Limit_product_sales_on_product_status = Integer.parseInt(str_Limit_product_sales_on_product_status);
                                    }

                                    //enable_action_items
                                    String str_enabled_action_items = CommonFunctions.validateAndReturnParamValue(objclientdata, "enable_action_items");
                                    int enable_action_items = 0;
                                    if (str_enabled_action_items.equals("0") || str_enabled_action_items.equals("1")) {
                                        enable_action_items = Integer.parseInt(str_enabled_action_items);
                                    }

                                    // The region-pin limit is pushed into the in-memory controller
                                    // before the preferences are written, so readers of either
                                    // place see the same value once commit returns.
                                    AppController.getInstance().setLimitRegionPins(limit_pins_regionmapping);

                                    SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putInt("limit_pins_regionmapping", limit_pins_regionmapping);
                                    editor.putInt("SP_DELIVERY_PERIOD_STATUS", delivery_period);
                                    editor.putInt("SP_CUSTOMER_SALES_HISTORY_STATUS", show_data_on_hold);
                                    editor.putInt("SP_ASSET_STATUS", assets);
                                    editor.putInt("SP_ALLOW_RETURN_ONDEVICE", allow_returns_ondevice);
                                    editor.putInt("SP_ALTERNATIVE_LOCATIONMASTER", alternative_locationmaster);
                                    editor.putString("SP_ALTERNATIVE_CLIENTS", alternative_clients);
                                    editor.putString("SP_LOCATIONFILTER", str_locationfilter);
                                    editor.putInt("SP_ENABLE_STOCK_CONTROL_MODULE", enable_stockcontrolmodule);
                                    editor.putInt("SP_ENABLE_CSH_MSISDN", enable_CSH_MSISDN);
                                    editor.putInt("SP_ENABLE_SHELF_ASSORTMENT", enableShelfAssortment);
                                    editor.putInt("LOCATION_INFO_UPDATE_CRM_COMPULSORY", locationcrmcompulsory);
                                    editor.putInt("UPDATE_GEO_COORDINATES_COMPULSORY", geocoordinatescompulsory);
                                    editor.putInt("REMOVE_DISCOUNT_FROM_APP_SALES", removediscountfromappsales);
                                    editor.putInt("COMPULSARY_LOCATION_IMAGE", locationimageascompulsory);
                                    editor.putInt("ENABLE_HI5_DASHBOARD", enable_hi5_dashboard);
                                    editor.putInt("DANEDGE_SALESDASHBOARD", enable_danedge_dashboard);
                                    editor.putInt("ENABLE_ODOMETER_READING", enabled_odometer_reading);
                                    editor.putInt("LIMIT_PRODUCT_SALES_ON_PRODUCT_STATUS", Limit_product_sales_on_product_status);
                                    editor.putInt("ENABLE_ACTION_ITEMS", enable_action_items);
                                    // The whole first client object is also kept as raw JSON,
                                    // including keys not split out above, so other code can read
                                    // fields without another request.
                                    editor.putString("CLIENT_DATA_OBJECT", objclientdata.toString());
                                    // All flags are written in one commit, so readers see either
                                    // the old set or the new set, not a mix.
                                    editor.commit();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SalesDashboardActivity", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Replaces the local client-users table with the list returned for the stored client.
     */
    public static void getAllUsers() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        final StringRequest strRequest = new StringRequest(Request.Method.POST, Constants.Kget_users,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);

                        Log.d("VolleyPatterns", "doInBackground: Kget_users : " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String str_status = jsonObject.getString("status");

                            if (str_status.equals("success")) {

                                ClientUsersDB clientUsersDB = new ClientUsersDB(context);
                                // The table is emptied before any rows are parsed. If parsing
                                // fails partway through, the exception skips the remaining rows
                                // and the table holds only the rows inserted so far. A "success"
                                // response with an empty users array leaves the table empty.
                                clientUsersDB.clearTable();

                                JSONArray arrayUsers = jsonObject.getJSONArray("users");
                                for (int i = 0; i < arrayUsers.length(); i++) {
                                    JSONObject objUsers = arrayUsers.getJSONObject(i);

                                    ClientUsers objClientUsers = new ClientUsers();
                                    // user_id arrives as a string and is converted to int here.
                                    objClientUsers.setUser_id(Integer.parseInt(objUsers.getString("user_id")));
                                    objClientUsers.setUser_name(objUsers.getString("user_name"));
                                    objClientUsers.setUser_sur_name(objUsers.getString("user_sur_name"));

                                    clientUsersDB.insert_client_users(objClientUsers);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Singleton", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Replaces the local hierarchy-users table with the list returned for the stored user.
     */
    public static void getHierarchyUsers() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        final StringRequest strRequest = new StringRequest(Request.Method.POST, Constants.Kget_hierarchy_users_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);

                        Log.d("VolleyPatterns", "doInBackground: Kget_users : " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String str_status = jsonObject.getString("status");

                            if (str_status.equals("success")) {

                                HierarchyUsersDB dbHierarchyUsers = new HierarchyUsersDB(context);
                                // The table is emptied first, so the stored list always reflects
                                // only the latest successful response.
                                dbHierarchyUsers.clearTable();

                                JSONArray arrayUsers = jsonObject.getJSONArray("results");
                                for (int i = 0; i < arrayUsers.length(); i++) {
                                    JSONObject objUsers = arrayUsers.getJSONObject(i);

                                    HierarchyUser objClientUsers = new HierarchyUser();
                                    objClientUsers.setUserId(Integer.parseInt(objUsers.getString("user_id")));
                                    objClientUsers.setUserName(objUsers.getString("UserName"));
                                    objClientUsers.setClient_id(objUsers.getString("client_id"));

                                    dbHierarchyUsers.insert_hierarchy_users(objClientUsers);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Singleton", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // This request identifies the caller by user_id, not client_id, and sends a fixed
                // time_stamp value.
                params.put("user_id", String.valueOf(user_id));
                params.put("time_stamp", "0000-00-00 00:00:00");
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Replaces the local stock reasons table with the server list.
     */
    public static void getStockModuleReasons() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        // The request is sent as GET with no parameters, so neither the client nor the user id
        // goes to the server.
        final StringRequest strRequest = new StringRequest(Request.Method.GET, Constants.Kget_stock_module_reasons,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);

                        Log.d("VolleyPatterns", "doInBackground: getStockModuleReasons : " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String str_status = jsonObject.getString("status");

                            if (str_status.equals("success")) {

                                StockModuleReasonsDB stockModuleReasonsDB = new StockModuleReasonsDB(context);
                                // Existing reasons are cleared before the new list is inserted;
                                // the same partial-list rule as the users table applies if parsing
                                // fails.
                                stockModuleReasonsDB.clearTable();

                                JSONArray arraySMReasons = jsonObject.getJSONArray("Stock_reasons");
                                for (int i = 0; i < arraySMReasons.length(); i++) {
                                    JSONObject objUsers = arraySMReasons.getJSONObject(i);

                                    StockModuleReasons objStockModuleReasons = new StockModuleReasons();
                                    objStockModuleReasons.setStockreason_id(Integer.parseInt(objUsers.getString("stockreason_id")));
                                    objStockModuleReasons.setReason(objUsers.getString("reason"));

                                    stockModuleReasonsDB.insert_stock_reason(objStockModuleReasons);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Singleton", "onErrorResponse: " + error.toString());
            }
        });
        ApplicationController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Fetches the delivery period options and caches them as one comma-separated string.
     */
    public static void getDeliveryPeriodOptions() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        final StringRequest strRequest = new StringRequest(Request.Method.POST, Constants.KgetDeliveryPeriodOptions,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);

                        Log.d("VolleyPatterns", "doInBackground: KgetDeliveryPeriodOptions : " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String str_status = jsonObject.getString("status");

                            if (str_status.equals("success")) {

                                // Comma-separated list of delivery options
                                String strDeliveryPeriodOptions = "";
                                JSONArray arraySalesPop = jsonObject.getJSONArray("results");
                                for (int i = 0; i < arraySalesPop.length(); i++) {
                                    JSONObject objUsers = arraySalesPop.getJSONObject(i);

                                    // Every element except the last gets a comma after it.
                                    if (i < arraySalesPop.length() - 1)
                                        strDeliveryPeriodOptions += objUsers.getString("deliver_option") + ",";
                                    else
                                        strDeliveryPeriodOptions += objUsers.getString("deliver_option");
                                }

                                SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("SP_DELIVERY_PERIOD_VALUE", strDeliveryPeriodOptions);
                                editor.commit();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SalesDashboardActivity", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id));
                // The time_stamp sent here has no seconds part, unlike the one in the hierarchy
                // request.
                params.put("time_stamp", "0000-00-00 00:00");
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(strRequest);
    }
}
