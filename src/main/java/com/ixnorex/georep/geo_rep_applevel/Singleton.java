package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.SaleViewmodel;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.RecordSalesModel;
import com.ixnorex.georep.model.StockModel;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared sync state for the whole app. Every member is static, so all callers share the same
 * flags, ids and timestamps. The context must be set before any method here is called.
 */
public class Singleton {
    /**
     * Busy flags. While one is true, the matching method returns without sending a second request.
     * Each response path clears it again.
     */
    public static boolean isGetBrand,
            isGetRecordSales,
            isStockTake;

    static int user_id,
            client_id;


    /**
     * Sync-point timestamps. On success they hold the current time. On failure they fall back to
     * the stored last sync time, or to the all-zero timestamp when none is stored, so a failed run
     * never moves the sync point forward.
     */
    public static String GetBrand_ts,
            GetRecordSales_ts,
            isStockTake_ts;


    public static Context context;
    public static boolean isGetAllLocations;
    public static boolean requestInProgress;
    /**
     * Incremented once for each successfully parsed payload. The running total is passed to the
     * dashboard progress handler.
     */
    public static int count;
    public static int flagCount;
    SharedPreferences.Editor editor;


    /**
     * Starts the location sync at most once while isGetAllLocations is true. The flag is set
     * before anything else so a repeated call returns at once.
     */
    public static void getAllLocations() {
        if (!isGetAllLocations) {
            isGetAllLocations = true;
            user_id = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).getInt("id", 0);
            requestInProgress = true;


            LastSyncDbModel model = getLastSyncDbModel();
            String lastTimeStamp = model.getLastSyncAllLocationsDb();
            Log.d("VolleyPatterns", "getAllLocations: " + lastTimeStamp);

            // The all-zero timestamp is the "never synced" value. The server gets it whenever no
            // last sync time is stored, which asks for a full download.
            if (lastTimeStamp == null || lastTimeStamp.equals("")) {
                lastTimeStamp = "0000-00-00 00:00:00";
            }
            new getAllAsyncLocations(lastTimeStamp).execute();

        }
    }

    /**
     * Delta sync of assortment drops from the stored sync time. There is no busy flag here, so
     * each call starts a new task.
     */
    static public void getAssortmentDropings() {
        requestInProgress = true;

        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);

        LastSyncDbModel model = getLastSyncDbModel();
        String lastTimeStamp = model.getAssortDropsSyncTimeDb();
        Log.d("VolleyPatterns", "getAssortDropSyncTime: " + lastTimeStamp);

        if (lastTimeStamp == null || lastTimeStamp.equals("")) {
            lastTimeStamp = "0000-00-00 00:00:00";
        }
        new AssortmentDropingsSync(lastTimeStamp).execute();

    }


    /**
     * Always sends the all-zero timestamp, so every run downloads everything again.
     */
    static public void getAssortmentScoreCardMeasures() {
        requestInProgress = true;

        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);

        // always a full sync
        String lastTimeStamp = "0000-00-00 00:00:00";
        Log.d("VolleyPatterns", "getAssortDropSyncTime: " + lastTimeStamp);

        new AssortmentScoreCardMeasuresSync(lastTimeStamp).execute();

    }

    /**
     * Like the score card sync, this always does a full download and never reads a stored
     * timestamp.
     */
    static public void getTaskFormatPrices() {
        requestInProgress = true;

        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);

        // always a full sync
        String lastTimeStamp = "0000-00-00 00:00:00";
        Log.d("VolleyPatterns", "getAssortDropSyncTime: " + lastTimeStamp);

        new TaskFormatPricesSync(lastTimeStamp).execute();

    }

    /**
     * Downloads brand types changed since the last brand sync and merges them into the local
     * table. A call made while a request is pending does nothing.
     */
    public static void getBrand() {


        if (!isGetBrand) {

            SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            client_id = preferences.getInt("client_id", 0);

            LastSyncDbModel model = getLastSyncDbModel();
            String lastTimeStamp = model.getLastSyncBrand();
            Log.d("VolleyPatterns", "getBrand: " + lastTimeStamp);

            if (lastTimeStamp == null || lastTimeStamp.equals("")) {
                lastTimeStamp = "0000-00-00 00:00:00";
            }
            // getParams runs later, on Volley's side, and reads this captured value. The local
            // variable cannot be reassigned there, so a final copy is taken.
            final String finalTimeStamp = lastTimeStamp;

            Log.d("VolleyPatterns", "getBrand: " + client_id);

            // The flag is set only after the timestamp has been read, and before the request is
            // queued.
            isGetBrand = true;

            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_brand_test,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("getBrand:", response);

                            try {
                                JSONObject rootObject = new JSONObject(response);
                                String status = rootObject.getString(Constants.RESPONSE_STATUS);
                                Log.e("status... ", status + "");
                                // A "fail" status is treated like an error. The flag is released
                                // and the timestamp falls back to the stored sync time without
                                // touching the table.
                                if (status.equalsIgnoreCase("fail")) {
                                    isGetBrand = false;

                                    LastSyncDbModel model = new LastSyncDbModel(context);
                                    if (model.getLastSyncBrand() == null || model.getLastSyncBrand().equals(""))
                                        GetBrand_ts = "0000-00-00 00:00:00";
                                    else
                                        GetBrand_ts = model.getLastSyncBrand();
                                } else {

                                    BrandTypeModel brandType = new BrandTypeModel(context);

                                    JSONArray brands = rootObject.getJSONArray("Brands");
                                    // The counters only advance on a successful payload. Failure
                                    // paths leave them unchanged.
                                    count++;
                                    flagCount++;
                                    Log.e("brands...", brands + "");

                                    Log.d("VolleyPatterns", "doInBackground: brand 1111: " + brands.length());


                                    // Merge rules, keyed by detail_Level_1. An existing row with
                                    // delete_status "1" is deleted, and with any other status it
                                    // is updated. A new row is inserted only when delete_status is
                                    // "0". A new row marked "1" is skipped, so deletions of rows
                                    // that were never stored are ignored.
                                    for (int i = 0; i < brands.length(); i++) {
                                        JSONObject jsonObject1 = brands.getJSONObject(i);
                                        BrandType brand = new BrandType();
                                        brand.setBrand_type(jsonObject1.getString("detail_Level_1"));

                                        if (brandType.isBrandTypeExist(jsonObject1.getString("detail_Level_1"))) {

                                            Log.d("VolleyPatterns", "doInBackground: brand exist: " + i);

                                            if (jsonObject1.getString("delete_status").equals("1")) {
                                                brandType.deleteRow(jsonObject1.getString("detail_Level_1"));
                                                Log.d("VolleyPatterns", "doInBackground: brand deleted: " + i);

                                            } else {
                                                brandType.update_product_type(brand, jsonObject1.getString("detail_Level_1"));
                                                Log.d("VolleyPatterns", "doInBackground: brand updated: " + i);

                                            }
                                        } else {
                                            if (jsonObject1.getString("delete_status").equals("0")) {
                                                brandType.insert_product_type(brand);
                                                Log.d("VolleyPatterns", "doInBackground: brand inserted: " + i);
                                            }
                                        }

                                        Log.e("detaillevel...", jsonObject1.getString("detail_Level_1"));
                                    }
                                    requestInProgress = false;
                                    isGetBrand = false;
                                    // The current device time becomes the new sync point only
                                    // after every row has been applied.
                                    GetBrand_ts = TimeManager.getCurrentTimeStamp();
                                    DashBoardActivity.progressDissmissMethod(count, "BrandType");
                                    showDownloadCompleteAlert();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                isGetBrand = false;

                                LastSyncDbModel model = new LastSyncDbModel(context);
                                if (model.getLastSyncBrand() == null || model.getLastSyncBrand().equals(""))
                                    GetBrand_ts = "0000-00-00 00:00:00";
                                else
                                    GetBrand_ts = model.getLastSyncBrand();
                                showDownloadCompleteAlert();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Both branches do the same reset. If the first attempt throws, the catch
                    // repeats it so the flag is still released.
                    try {

                        isGetBrand = false;

                        LastSyncDbModel model = new LastSyncDbModel(context);
                        if (model.getLastSyncBrand() == null || model.getLastSyncBrand().equals(""))
                            GetBrand_ts = "0000-00-00 00:00:00";
                        else
                            GetBrand_ts = model.getLastSyncBrand();

                        showDownloadCompleteAlert();

                    } catch (Exception ex) {
                        ex.printStackTrace();

                        isGetBrand = false;

                        LastSyncDbModel model = new LastSyncDbModel(context);
                        if (model.getLastSyncBrand() == null || model.getLastSyncBrand().equals(""))
                            GetBrand_ts = "0000-00-00 00:00:00";
                        else
                            GetBrand_ts = model.getLastSyncBrand();

                        showDownloadCompleteAlert();

                    }
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                // client_id is read here when the request is sent, not when it was built, so a
                // later write to the static field would change what is posted.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));
                    params.put("time_stamp", finalTimeStamp);
                    return params;
                }
            };

            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        }

    }

    /**
     * Downloads suggested stock for every location of user_id and adds each item to the local
     * stock table. It always sends the all-zero timestamp, so this is a full download. user_id is
     * not reloaded here and holds whatever value was last read from preferences.
     */
    public static void stockDetailsBasedOnLocationId() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.Kget_stocktake_test,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("task resp", response);

                        try {
                            JSONObject rootObject = new JSONObject(response);
                            String status = rootObject.getString(Constants.RESPONSE_STATUS);

                            // On a "fail" status, nothing is written and no flag or timestamp
                            // changes.
                            if (!status.equalsIgnoreCase("fail")) {


                                JSONArray array = rootObject.getJSONArray("stockarray");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);

                                    StockModel model = new StockModel(context);
                                    // Each row is added with a counted quantity of 0.0.
                                    // product_id, location_id and suggested_stock come as strings
                                    // and are parsed. A non-numeric value throws
                                    // NumberFormatException, which the JSONException catch does
                                    // not handle.
                                    model.AddToStock(Integer.parseInt(object.getString("product_id")), user_id, Double.parseDouble(object.getString("suggested_stock")), 0.0, Integer.parseInt(object.getString("location_id")), object.getString("product_type_id"), client_id);

                                }
                                isStockTake = false;
                                isStockTake_ts = TimeManager.getCurrentTimeStamp();
                                requestInProgress = false;
                                showDownloadCompleteAlert();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isStockTake = false;

                showDownloadCompleteAlert();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", String.valueOf(user_id));
                params.put("time_stamp", "0000-00-00 00:00:00");

                return params;
            }
        };
        // A 30000 ms timeout with one retry. The backoff multiplier of 1.0 keeps the retry timeout
        // at 30000 ms, so a request can take up to about 60 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));

        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Delta sync of recorded sales for the current user. It uses the same busy flag, merge rules
     * and timestamp fallback as getBrand, keyed by the numeric resocrdsales_id.
     */
    public static void getRecordSales() {

        if (!isGetRecordSales) {

            SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            user_id = preferences.getInt("id", 0);

            isGetRecordSales = true;

            LastSyncDbModel model = getLastSyncDbModel();
            String lastTimeStamp = model.getLastSyncRecordSales();

            Log.d("VolleyPatterns", "getBrand: " + lastTimeStamp);

            if (lastTimeStamp == null || lastTimeStamp.equals("")) {
                lastTimeStamp = "0000-00-00 00:00:00";
            }
            Log.d("VolleyPatterns", "getRecordSales: " + user_id);

            final String finalTimeStamp = lastTimeStamp;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_record_sales_test,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("getRecord11:", response);

                            try {
                                JSONObject rootObject = new JSONObject(response);

                                // getString throws if "Record_sales" is missing, so a payload
                                // without it goes to the catch before any row is touched.
                                Log.e("rootObject11... ", rootObject.getString("Record_sales") + "");

                                RecordSalesModel recordsales = new RecordSalesModel(context);

                                JSONArray record_sales = rootObject.getJSONArray("Record_sales");
                                count++;
                                flagCount++;

                                Log.d("VolleyPatterns", "doInBackground: record sales 1111: " + record_sales.length());

                                Log.e("Record_salesdas...", record_sales + "");


                                for (int i = 0; i < record_sales.length(); i++) {
                                    JSONObject jsonObject1 = record_sales.getJSONObject(i);

                                    SaleViewmodel sale = new SaleViewmodel();
                                    sale.setProduct(jsonObject1.getString("product_name"));
                                    Log.e("saleViewmodel11...", jsonObject1.getString("product_name"));
                                    sale.setDetail(jsonObject1.getString("details"));
                                    // qty and resocrdsales_id must be integer strings. Other
                                    // values throw NumberFormatException, which is outside this
                                    // catch.
                                    sale.setQty(Integer.parseInt(jsonObject1.getString("qty")));
                                    sale.setTotalVal(jsonObject1.getString("total_value"));
                                    sale.setInvocie(jsonObject1.getString("invoice"));
                                    sale.setProduct_id(Integer.parseInt(jsonObject1.getString("resocrdsales_id")));

                                    // An existing id with delete_status "1" is deleted, and
                                    // otherwise updated. A new id is inserted only when its status
                                    // is "0".
                                    if (recordsales.isRecordSaleExist(Integer.parseInt(jsonObject1.getString("resocrdsales_id")))) {

                                        Log.d("VolleyPatterns", "doInBackground: record sales exist: " + i);

                                        if (jsonObject1.getString("delete_status").equals("1")) {
                                            recordsales.deleteRow(Integer.parseInt(jsonObject1.getString("resocrdsales_id")));
                                            Log.d("VolleyPatterns", "doInBackground: record sales deleted: " + i);

                                        } else {
                                            recordsales.update_records(sale, Integer.parseInt(jsonObject1.getString("resocrdsales_id")));
                                            Log.d("VolleyPatterns", "doInBackground: record sales updated: " + i);

                                        }
                                    } else {
                                        if (jsonObject1.getString("delete_status").equals("0")) {
                                            recordsales.insert_records(sale);
                                            Log.d("VolleyPatterns", "doInBackground: record sales inserted: " + i);
                                        }
                                    }

                                }
                                requestInProgress = false;

                                isGetRecordSales = false;

                                GetRecordSales_ts = TimeManager.getCurrentTimeStamp();

                                DashBoardActivity.progressDissmissMethod(count, "recordSalesModel");
                                showDownloadCompleteAlert();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                isGetRecordSales = false;

                                LastSyncDbModel model = new LastSyncDbModel(context);
                                if (model.getLastSyncRecordSales() == null || model.getLastSyncRecordSales().equals(""))
                                    GetRecordSales_ts = "0000-00-00 00:00:00";
                                else
                                    GetRecordSales_ts = model.getLastSyncRecordSales();
                                showDownloadCompleteAlert();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // The timestamp is restored before the flag is released.
                    LastSyncDbModel model = new LastSyncDbModel(context);
                    if (model.getLastSyncRecordSales() == null || model.getLastSyncRecordSales().equals(""))
                        GetRecordSales_ts = "0000-00-00 00:00:00";
                    else
                        GetRecordSales_ts = model.getLastSyncRecordSales();

                    try {

                        isGetRecordSales = false;

                    } catch (Exception ex) {
                        ex.printStackTrace();

                        isGetRecordSales = false;

                    }

                    showDownloadCompleteAlert();

                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("time_stamp", finalTimeStamp);
                    return params;
                }
            };

            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        }

    }

    /**
     * Reads client settings for the current client_id, which is sent as a path segment of the URL
     * rather than as a POST parameter. Only the first element of currency_details is used. An
     * empty array leaves the stored settings unchanged.
     */
    public static void getCurrencyStatusDetails() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_clientcurrency + "/" + String.valueOf(client_id),

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: sync : Kget_clientcurrency : " + response);

                        try {
                            JSONObject rootObject = new JSONObject(response);
                            JSONArray currencyobject = rootObject.getJSONArray("currency_details");

                            if (currencyobject.length() > 0) {
                                JSONObject object = currencyobject.getJSONObject(0);

                                // Each flag is stored as 0 or 1. Any value other than "0" or "1"
                                // becomes 0 without parsing. For example, "1" stores 1, while "2"
                                // or "yes" stores 0, which also avoids a NumberFormatException.
                                int price_edit_status = (object.getString("allow_priceedit_ondevice").equals("0") || object.getString("allow_priceedit_ondevice").equals("1")) ? Integer.parseInt(object.getString("allow_priceedit_ondevice")) : 0;
                                int custom_order_status = (object.getString("custom_order_number").equals("0") || object.getString("custom_order_number").equals("1")) ? Integer.parseInt(object.getString("custom_order_number")) : 0;
                                int show_soh_status = (object.getString("show_soh_ondevice").equals("0") || object.getString("show_soh_ondevice").equals("1")) ? Integer.parseInt(object.getString("show_soh_ondevice")) : 0;


                                SharedPreferences.Editor editor = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                                editor.putInt("price_edit_status", price_edit_status);
                                editor.putInt("custom_order_status", custom_order_status);
                                editor.putInt("show_soh_ondevice", show_soh_status);
                                // commit writes synchronously, so the values are stored when this
                                // callback returns.
                                editor.commit();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ProductListExample", "onErrorResponse: " + error.toString());

            }
        });

        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Fetches whether calendar editing is allowed for the client. Only a "success" status updates
     * the stored flag, and errors leave the previous value in place.
     */
    public static void getReqCalendarEditStatus() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_calendar_edit_status,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_calendar_edit_status : " + response);
                        try {
                            JSONObject rootObject = new JSONObject(response);
                            String status = rootObject.getString("status");
                            if (status.equals("success")) {
                                String calendar_edit = rootObject.getString("calendar_edit");

                                // Same 0/1 rule: any other value is stored as 0.
                                int calendar_edit_int = (calendar_edit.equals("0") || calendar_edit.equals("1")) ? Integer.parseInt(calendar_edit) : 0;

                                SharedPreferences.Editor editor = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                                editor.putInt("show_calendar_edit_ondevice", calendar_edit_int);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Fetches the add-location task flag for the client. The value goes both to AppController and
     * to preferences.
     */
    public static void getAddLocationTypeTaskStatus() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_add_location_type_task_status,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("VolleyPatterns", "doInBackground: Kget_add_location_type_task_status : " + response);

                        try {
                            JSONObject rootObject = new JSONObject(response);
                            String status = rootObject.getString("status");
                            if (status.equals("success")) {

                                String Add_locationtask = rootObject.getString("Add_locationtask");
                                int is_task_auditor = (Add_locationtask.equals("0") || Add_locationtask.equals("1")) ? Integer.parseInt(Add_locationtask) : 0;
                                AppController.getInstance().setAddLocationTaskStatus(is_task_auditor);
                                SharedPreferences.Editor editor = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                                editor.putInt("add_location_type_task_status", is_task_auditor);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Fetches the add-location form flag. It is passed to the same AppController setter as the
     * task flag, so whichever of the two responses arrives last sets that value. Preferences keep
     * the two under separate keys.
     */
    public static void getAddLocationTypeFormStatus() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_add_location_type_form_status,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_add_location_type_form_status : " + response);

                        try {
                            JSONObject rootObject = new JSONObject(response);
                            String status = rootObject.getString("status");
                            if (status.equals("success")) {
                                String Add_locationformtask = rootObject.getString("Add_locationformtask");
                                int is_task_auditor = (Add_locationformtask.equals("0") || Add_locationformtask.equals("1")) ? Integer.parseInt(Add_locationformtask) : 0;

                                AppController.getInstance().setAddLocationTaskStatus(is_task_auditor);
                                SharedPreferences.Editor editor = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                                editor.putInt("add_location_type_form_status", is_task_auditor);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

}
