package com.ixnorex.georep.geo_rep_applevel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ixnorex.georep.DataObject.AdditionalCurrency;
import com.ixnorex.georep.DataObject.AdditionalDeviceModel;
import com.ixnorex.georep.DataObject.BrandFacing;
import com.ixnorex.georep.DataObject.CartLocationsResponseObject;
import com.ixnorex.georep.DataObject.CheckInTypeModel;
import com.ixnorex.georep.DataObject.CheckInTypeReason;
import com.ixnorex.georep.DataObject.ClientUsers;
import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.DataObject.FormQuestions;
import com.ixnorex.georep.DataObject.HierarchyUser;
import com.ixnorex.georep.DataObject.LevelObject;
import com.ixnorex.georep.DataObject.POSLevelData;
import com.ixnorex.georep.DataObject.PriceList;
import com.ixnorex.georep.DataObject.ProductReturnReason;
import com.ixnorex.georep.DataObject.RegionMap;
import com.ixnorex.georep.DataObject.SaleViewmodel;
import com.ixnorex.georep.DataObject.TaskBrandModel;
import com.ixnorex.georep.DataObject.TaskDisplayDataDao;
import com.ixnorex.georep.DataObject.TaskFormatPriceModel;
import com.ixnorex.georep.DataObject.TaskSubmissionForAssignment;
import com.ixnorex.georep.DataObject.TieredMultiLevel;
import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.DataObject.calendar.UsersActivityResponse;
import com.ixnorex.georep.DataObject.lindt_assort.AssortDrops;
import com.ixnorex.georep.DataObject.lindt_assort.AssortScoreCardMeasures;
import com.ixnorex.georep.DataObject.product_sales.ProductSohWareHouse;
import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.DataObject.stock_module.StockModuleReasons;
import com.ixnorex.georep.DataObject.task.TaskFSUCampaignTargetResponseObj;
import com.ixnorex.georep.DataObject.task.TaskFsuCampaignAnswerResponseObj;
import com.ixnorex.georep.activity.Calender;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.activity.SalesDashboardActivity;
import com.ixnorex.georep.activity.TaskListActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.dbhelper.CheckInTypeReasonsDb;
import com.ixnorex.georep.dbhelper.CheckInTypesDb;
import com.ixnorex.georep.dbhelper.HierarchyUsersDB;
import com.ixnorex.georep.dbhelper.TaskDisplayDataDB;
import com.ixnorex.georep.dbhelper.calendar.UserActivitiesDb;
import com.ixnorex.georep.dbhelper.product.ProductSOHWarehouseDb;
import com.ixnorex.georep.dbhelper.task.TaskFsuCampaignAnswersDb;
import com.ixnorex.georep.dbhelper.task.TaskFsuCampaignTargetDb;
import com.ixnorex.georep.fragments.DashFragment;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.AdditionalCurrencyDBModel;
import com.ixnorex.georep.model.AdditionalDevicesDatabase;
import com.ixnorex.georep.model.AssortmentDropsDb;
import com.ixnorex.georep.model.AssortmentScoreCardMeasuresDb;
import com.ixnorex.georep.model.BrandFacingsDBModel;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.CategoryDataObject;
import com.ixnorex.georep.model.CategoryModel;
import com.ixnorex.georep.model.CheckOutSetting;
import com.ixnorex.georep.model.CheckOutSettingModel;
import com.ixnorex.georep.model.ClientUsersDB;
import com.ixnorex.georep.model.ContentModel;
import com.ixnorex.georep.model.Currency;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.LastSyncModel;
import com.ixnorex.georep.model.LastWeekModel;
import com.ixnorex.georep.model.LocationVisited;
import com.ixnorex.georep.model.LocationVisitedModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.POSLevelDataDB;
import com.ixnorex.georep.model.PriceListModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductReturnReasonsDBModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSalesModel;
import com.ixnorex.georep.model.RegionMappingModel;
import com.ixnorex.georep.model.StockModel;
import com.ixnorex.georep.model.StockModuleItemsDb;
import com.ixnorex.georep.model.StockModuleReasonsDB;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskAssignmentDBModel;
import com.ixnorex.georep.model.TaskBrandsDataDB;
import com.ixnorex.georep.model.TaskFormatPricesDb;
import com.ixnorex.georep.model.TaskGroup;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TieredMultiLevelDBModel;
import com.ixnorex.georep.model.TodayModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.model.WebLinkModel;
import com.ixnorex.georep.model.WeekModel;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for static calls that fetch client settings and reference lists from the server and cache
 * them on the device. The static context must be set before any method here is called, because
 * every method reads SharedPreferences through it. Each call is asynchronous and returns right
 * after the request is queued.
 */
/**
 * Shared application state. Among it are the background tasks that pull stock module,
 * task format price, score card measure and assortment drop data from the server and
 * store it locally.
 */
/*
 * Background sync tasks that download delivery instructions and form main pages
 * from the server and store them locally.
 */
/**
 * Background sync tasks for form data, web links and price lists, which fetch
 * remote data and store it locally.
 */
/**
 * Holds shared state and background sync tasks that fetch currency, visited locations,
 * brand facings, brands and POS levels from the server and store them locally.
 */
/**
 * Static state shared by the three sync tasks below. Each task reads user_id or client_id and
 * context, and writes back its own timestamp, its own is* flag, the shared counters and
 * failedServices. Because all of it is static, every running task sees the same values.
 */
/**
 * Shared static state for the background sync tasks; the flags, time stamps and counters are read
 * and written from worker threads without locking.
 */
/**
 * Shared app-level state and background tasks that download products,
 * last-week data and week data from the server and store them locally.
 */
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
    public static String client_url;
    public static Context mcontext;
    public static String requestBy;
    public static String GetVistedLocations_ts,
            GetAllLocations_ts,
            GetWebLinkData_ts,
            GetDeliveryInstructions_ts,
            GetWeekData_ts,
            TodayList_ts,
            GetAllProducts_ts,
            GetProductType_ts,
            GetCategories_ts,
            GetTaskLists_ts,
            Task_questions_ts,
            GetPriceList_ts,
            GetFormMAinPage_ts,
            GetContent_ts,
            assort_drops_sync_time,
            GetAllSearchLocations_ts;

    /**
     * Reads the flash flag from the server and stores it both in shared preferences and in
     * AppController; only "0" or "1" is accepted, and any other value is stored as 0.
     */
    public static void getFlashFlag() {
        StringRequest sr = new StringRequest(Request.Method.GET, Constants.Kget_flag_status, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        String flashFlag = CommonFunctions.validateAndReturnParamValue(jsonObject, "flag");
                        int flag=0;
                        if(flashFlag.equals("0") || flashFlag.equals("1"))
                        {
                            flag=Integer.parseInt(flashFlag);
                        }
                        // The preference is written only when the status is "success"; on an error
                        // response the stored value stays as it was.
                        SharedPreferences.Editor editor = Singleton.context.getSharedPreferences(Constants.appName, 0).edit();
                        editor.putInt("FLASH_FLAG", flag);
                        editor.commit();
                        AppController.getInstance().setFlash_flag(flag);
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
        ApplicationController.getInstance().addToRequestQueue(sr);
    }


    /**
     * Fetches the user's regions as a comma-separated string and makes the local region table
     * match it: missing regions are added and regions the server no longer lists are removed.
     */
    public static void getUserData() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        StringRequest sr = new StringRequest(Request.Method.POST, Constants.KgetUserData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.d("VolleyPatterns", "doInBackground: sync: KgetUserData : " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        JSONArray ja = jsonObject.getJSONArray("user_data");
                        if (ja.length() > 0) {
                            JSONObject obj = ja.getJSONObject(0);
                            String regions = obj.getString("region");
                            Log.d("VolleyPatterns", "onResponse:userdata:  " + regions);
                            RegionMappingModel dbModel = new RegionMappingModel(context);
                            ArrayList<RegionMap> regions_arry = new ArrayList<RegionMap>();
                            // The local list is read before any inserts, so the delete pass below
                            // checks only regions that existed before this response.
                            regions_arry = dbModel.getAllRegions();

                            if (regions != null) {
                                if (!regions.isEmpty()) {
                                    String[] region_array = regions.split(",");
                                    //inserting regions to local if not available
                                    for (int i = 0; i < region_array.length; i++) {

                                        if (!dbModel.isRegionExist(region_array[i])) {
                                            RegionMap regionMap = new RegionMap();
                                            regionMap.setRegion_name(region_array[i]);
                                            // A new region starts with the earliest time stamp so
                                            // that its data is fetched in full on the next sync.
                                            regionMap.setTime_stamp("0000-00-00 00:00:00");
                                            dbModel.insert_region(regionMap);
                                        }

                                    }

                                    //deleting regions which are in local are not in sever
                                    for (int i = 0; i < regions_arry.size(); i++) {
                                        boolean status_value = false;
                                        for (int j = 0; j < region_array.length; j++) {
                                            if (regions_arry.get(i).getRegion_name().equals(region_array[j])) {
                                                status_value = true;
                                            }
                                        }
                                        if (!status_value) {
                                            dbModel.deleteRow(regions_arry.get(i).getRegion_name());
                                        }
                                    }

                                }
                            }

                            // An empty region string still replaces the stored regions, but it
                            // skips the table update, so local region rows stay as they were.
                            if(regions!=null){
                                AppController.getInstance().setUserRegions(regions);
                            }

                            SharedPreferences.Editor editor = Singleton.context.getSharedPreferences(Constants.appName, 0).edit();
                            editor.putString("sp_user_regions", regions);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(sr);

    }


    /**
     * Replaces the stored return reasons with the server list; the table is cleared only when at
     * least one reason arrives, so an empty list keeps the old reasons.
     */
    public static void getProductReturnReasons() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        StringRequest sr = new StringRequest(Request.Method.POST, Constants.Kget_product_return_reasons, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.d("VolleyPatterns", "doInBackground: Kget_product_return_reasons : " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        JSONArray ja = jsonObject.getJSONArray("Reasons");
                        if (ja.length() > 0) {
                            ProductReturnReasonsDBModel productReturnReasonsDBModel = new ProductReturnReasonsDBModel(context);
                            productReturnReasonsDBModel.clearTable();
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jsonObject1 = ja.getJSONObject(i);
                                // reason_id arrives as a string and must be numeric; if it is not,
                                // parseInt throws NumberFormatException, which the JSONException
                                // catch below does not handle.
                                ProductReturnReason productReturnReason = new ProductReturnReason(Integer.parseInt(jsonObject1.getString("reason_id")), jsonObject1.getString("reason"), jsonObject1.getString("reason_code"));
                                productReturnReasonsDBModel.insert_return_reason(productReturnReason);
                            }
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(sr);

    }

    /**
     * The get... starters below all set requestInProgress, reload user_id and client_url from
     * preferences and pass a time stamp to a background task; a missing or empty stored stamp
     * becomes "0000-00-00 00:00:00", which requests everything.
     */
    public static void getStockModuleItems() {
        requestInProgress = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_url = sharedPreferences.getString("client_url", "");
        String time_stamp = sharedPreferences.getString("STOCK_MODULE_ITEM_SYNC_TIME", "0000-00-00 00:00:00");
        Log.d("VolleyPatterns", "getAllStockModuleItems: " + time_stamp);
        if (time_stamp == null || time_stamp.isEmpty()) {
            time_stamp = "0000-00-00 00:00:00";
        }

        new getAllStockModuleItemsSync(time_stamp).execute();

    }

    public static void getSubmittedTasks() {
        requestInProgress = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_url = sharedPreferences.getString("client_url", "");
        String time_stamp = sharedPreferences.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
        Log.d("VolleyPatterns", "getSubmittedTasks: " + time_stamp);
        if (time_stamp == null || time_stamp.isEmpty()) {
            time_stamp = "0000-00-00 00:00:00";
        }
        new getAllSubmittedTasksSync(time_stamp).execute();

    }

    public static void getTaskFSUCampaigns() {
        requestInProgress = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_url = sharedPreferences.getString("client_url", "");
        // This service always asks from the earliest time stamp, so it never uses a stored sync
        // time.
        String time_stamp = "0000-00-00 00:00:00";
        Log.d("VolleyPatterns", "getTaskFSUCampaigns: " + time_stamp);

        new getAllTaskFSUCampaigns(time_stamp).execute();

    }

    public static void getTaskFSUCampaignAnswers() {
        requestInProgress = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_url = sharedPreferences.getString("client_url", "");
        String time_stamp ="0000-00-00 00:00:00";
        Log.d("VolleyPatterns", "getTaskFSUCampaignAnswers: " + time_stamp);

        new getAllTaskFSUCampaignAnswers(time_stamp).execute();

    }

    public static void getCheckInTypes() {
        requestInProgress = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_url = sharedPreferences.getString("client_url", "");
        String time_stamp = sharedPreferences.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
        Log.d("VolleyPatterns", "getSubmittedTasks: " + time_stamp);
        if (time_stamp == null || time_stamp.isEmpty()) {
            time_stamp = "0000-00-00 00:00:00";
        }
        new GetCheckInTypes(time_stamp).execute();
    }

    public static void getCheckInTypeReasons() {
        requestInProgress = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_url = sharedPreferences.getString("client_url", "");
        String time_stamp = sharedPreferences.getString("CHECKIN_TYPE_REASONS_SYNC_TIME", "0000-00-00 00:00:00");
        Log.d("VolleyPatterns", "getSubmittedTasks: " + time_stamp);
        if (time_stamp == null || time_stamp.isEmpty()) {
            time_stamp = "0000-00-00 00:00:00";
        }
        new GetCheckInTypeReason(time_stamp).execute();
    }

    public static void getTaskDisplayFieldData() {
        requestInProgress = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_url = sharedPreferences.getString("client_url", "");
        // This service always asks from the earliest time stamp, so it never uses a stored sync
        // time.
        String time_stamp ="0000-00-00 00:00:00";
        Log.d("VolleyPatterns", "getSubmittedTasks: " + time_stamp);

        new GetTaskDisplayFieldData(time_stamp).execute();

    }

    public static void getProductSohWareHouseItems() {
        requestInProgress = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_url = sharedPreferences.getString("client_url", "");
        String time_stamp = sharedPreferences.getString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", "0000-00-00 00:00:00");
        Log.d("VolleyPatterns", "getAllProductSohWarehouseItems: " + time_stamp);
        if (time_stamp == null || time_stamp.isEmpty()) {
            time_stamp = "0000-00-00 00:00:00";
        }
        new getProductSohWareHouseItemsSync(time_stamp).execute();

    }

    public static void getUserActivities() {
        new GetUserActivitiesSync().execute();
    }

    public static void getAdditioanlCurrencyDetails() {
        requestInProgress = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        new getAdditionalCurrencyDetailsSync().execute();
    }

    /**
     * Fetches the additional currencies over a plain HttpURLConnection and replaces the local
     * table with the rows whose delete_status is "0".
     */
    public static class getAdditionalCurrencyDetailsSync extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                URL url = new URL(Constants.Kget_additional_currencies);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Times are in milliseconds: 10 seconds to connect and 15 seconds for each read.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                // setDoInput and setDoOutput method depict handling of both send and receive
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("user_id", String.valueOf(user_id))
                        .appendQueryParameter("time_stamp", "");

                String query = builder.build().getEncodedQuery();

                // Open connection for sending data
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                // Read data sent from server
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer result = new StringBuffer();
                String line;

                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

                reader.close();
                conn.disconnect();

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    Log.d("VolleyPatterns", "doInBackground: additional_currency:1212: " + result.toString());
                    // A "fail" status leaves the stored currencies untouched.
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        return "success";
                    }
                    AdditionalCurrencyDBModel dbModel = new AdditionalCurrencyDBModel(context);
                    // The table is cleared before the rows are read, so a response with an empty
                    // results array leaves no currencies stored.
                    dbModel.clearTable();
                    JSONArray ja = jsonObject.getJSONArray("results");
                    // count and flagCount go up once per successful response, before the rows are
                    // processed.
                    count++;
                    flagCount++;
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            AdditionalCurrency currency = new AdditionalCurrency();
                            currency.setAdditional_currencyid(Integer.parseInt(jo.getString("additional_currencyid")));
                            currency.setCurrency(jo.getString("currency"));
                            currency.setClient_id(Integer.parseInt(jo.getString("client_id")));
                            currency.setTax_percentage(jo.getString("tax_percentage"));
                            currency.setRate_of_exchange(jo.getString("rate_of_exchange"));
                            // Rows marked as deleted are skipped, so they drop out of the local
                            // table when it is rebuilt.
                            if(jo.getString("delete_status").equals("0")) {
                                dbModel.insert_additional_currency(currency);
                            }
                        }
                    }
                    requestInProgress = false;
                    return "success";
                } catch (Exception e) {
                    return "success";
                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Finishes a sync round only once CommonFunctions reports no sync in progress; returns false
     * and changes nothing while any service is still running, so every completing service can call
     * this and only the last one writes the sync record and updates the screens.
     */
    public static boolean showDownloadCompleteAlert() {
        if (!CommonFunctions.isSyncInProgress()) {

            LastSyncDbModel lastSyncDbHandler = new LastSyncDbModel(context);
            // requestBy must be non-null here, since equals is called on it; a partial sync from
            // the today calendar stores only the visited-locations time stamp instead of a full
            // last-sync row.
            if (requestBy.equals(Constants.REQUEST_TYPE_TODAY_CALENDAR)) {
                lastSyncDbHandler.updateLastVisitedLocations(GetVistedLocations_ts);
                requestBy = "";
            }else if (requestBy.equals(Constants.REQUEST_TYPE_SCHEDULE)) {
                if (mcontext != null) {
                    if (mcontext instanceof Calender) {
                        ((Calender) mcontext).updatingCalendar();
                        mcontext = null;
                    }
                }
                lastSyncDbHandler.updateScheduleCalender(TodayList_ts, GetWeekData_ts);
                requestBy = "";
            } else {
                LastSyncModel newModel = new LastSyncModel();
                newModel.setLastSyncTimeStamp(TimeManager.getCurrentTimeStamp());
                newModel.setLastSyncAllLocations(GetAllLocations_ts);
                newModel.setLastSyncAllCartLocations(GetAllCartSearchLocations_ts);
                newModel.setLastSyncAllProducts(GetAllProducts_ts);
                newModel.setLastSyncWeblinkData(GetWebLinkData_ts);
                newModel.setLastSyncDeliveryInst(GetDeliveryInstructions_ts);
                newModel.setLastSyncWeekData(GetWeekData_ts);
                newModel.setLastSyncTodayList(TodayList_ts);
                newModel.setLastSyncBrand(GetBrand_ts);
                newModel.setLastSyncRecordSales(GetRecordSales_ts);
                newModel.setLastSyncProductType(GetProductType_ts);
                newModel.setLastSyncCategories(GetCategories_ts);
                newModel.setLastSyncAllTaskList(GetTaskLists_ts);
                newModel.setLastSyncTaskQuestions(Task_questions_ts);
                newModel.setLastSyncPriceList(GetPriceList_ts);
                newModel.setLastSyncFormData(GetFormData_ts);
                newModel.setLastSyncFormMainPage(GetFormMAinPage_ts);
                newModel.setLastSyncContent(GetContent_ts);
                newModel.setLastSyncVisitedLocations(GetVistedLocations_ts);
                newModel.setLastSyncAllSearchLocations(GetAllSearchLocations_ts);
                newModel.setLastSyncAssortDrops(assort_drops_sync_time);

                lastSyncDbHandler.insert_lastsync(newModel);
            }
            // Every per-service stamp is reset to empty after it has been stored, so the next
            // round starts with no stamps carried over from this one.
            requestBy = "";
            GetDeliveryInstructions_ts = "";
            GetWeekData_ts = "";
            TodayList_ts = "";
            GetBrand_ts = "";
            GetRecordSales_ts = "";
            GetAllProducts_ts = "";
            GetProductType_ts = "";
            GetCategories_ts = "";
            GetTaskLists_ts = "";
            Task_questions_ts = "";
            GetPriceList_ts = "";
            GetFormData_ts = "";
            GetFormMAinPage_ts = "";
            GetContent_ts = "";
            GetAllSearchLocations_ts = "";
            GetVistedLocations_ts = "";
            GetWebLinkData_ts = "";
            GetAllCartSearchLocations_ts = "";
            GetAllLocations_ts = "";
            String message1 = "";
            // failedServices must be non-null here; any non-empty value means at least one service
            // failed, and the progress views are then closed with a message asking the user to
            // sync again.
            if (!failedServices.equals("")) {
                message1 = "Some Content not downloaded, due to network change, Please sync again.";
            }


            // Each screen's progress indicator is closed through its static method, because the
            // round may have been started from any of these screens.
            DashFragment.hideProgress();
            SalesDashboardActivity.progressDissmissMethod(0, "");
            DashFragment.hideProgressBar(message1);
            DashBoardActivity.showDownloadCompletedAlert(message1);
            DashBoardWithTabsActivity.hideProgressBar(message1);
            try {
                // Closing this dialog may throw when that screen is not in use; the failure is
                // ignored so the method still clears failedServices and returns true.
                OfflineCheckInActivity.closeProgressDialog(message1);
            } catch (Exception ex) {

            }
            // Cleared only after the message has been built and shown, so the next round starts
            // with no failures recorded.
            failedServices = "";
            return true;
        }
        return false;
    }

    /**
     * Returns the overall last-sync stamp, falling back to "0000-00-00 00:00:00" when none is
     * stored, which the sync calls use as the earliest possible time.
     */
    public static String getLastSyncTimeStamp() {
        LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
        LastSyncModel lastSyncModel1 = lastSyncModel.getLastSync();
        String ts = lastSyncModel1.getLastSyncTimeStamp();
        if (ts == null) {
            ts = "0000-00-00 00:00:00";
        }
        Log.d("VolleyPatterns", "getAllProducts: " + ts);

        return ts;
    }

    public static LastSyncDbModel getLastSyncDbModel() {
        return new LastSyncDbModel(context);

    }

    /**
     * Writes a last-sync row with every stamp set to "0000-00-00 00:00:00", so the next sync runs
     * as if no data had been fetched before.
     */
    public static void resetTimeStamp() {
        LastSyncDbModel lastSyncDbHandler = new LastSyncDbModel(context);
        LastSyncModel newModel = new LastSyncModel();
        newModel.setLastSyncTimeStamp("0000-00-00 00:00:00");
        newModel.setLastSyncAllLocations("0000-00-00 00:00:00");
        newModel.setLastSyncAllCartLocations("0000-00-00 00:00:00");
        newModel.setLastSyncAllProducts("0000-00-00 00:00:00");
        newModel.setLastSyncWeblinkData("0000-00-00 00:00:00");
        newModel.setLastSyncDeliveryInst("0000-00-00 00:00:00");
        newModel.setLastSyncWeekData("0000-00-00 00:00:00");
        newModel.setLastSyncTodayList("0000-00-00 00:00:00");
        newModel.setLastSyncBrand("0000-00-00 00:00:00");
        newModel.setLastSyncRecordSales("0000-00-00 00:00:00");
        newModel.setLastSyncProductType("0000-00-00 00:00:00");
        newModel.setLastSyncCategories("0000-00-00 00:00:00");
        newModel.setLastSyncAllTaskList("0000-00-00 00:00:00");
        newModel.setLastSyncTaskQuestions("0000-00-00 00:00:00");
        newModel.setLastSyncPriceList("0000-00-00 00:00:00");
        newModel.setLastSyncFormData("0000-00-00 00:00:00");
        newModel.setLastSyncFormMainPage("0000-00-00 00:00:00");
        newModel.setLastSyncContent("0000-00-00 00:00:00");
        newModel.setLastSyncVisitedLocations("0000-00-00 00:00:00");
        newModel.setLastSyncAllSearchLocations("0000-00-00 00:00:00");
        newModel.setLastSyncAssortDrops("0000-00-00 00:00:00");
        lastSyncDbHandler.insert_lastsync(newModel);

    }
    static int user_id = 0;

    /**
     * Downloads the user's activity list and replaces the local calendar table with it. The
     * constructor reads the static context, so context must be set before this task is built.
     */
    public static class GetUserActivitiesSync extends AsyncTask<Void, Void, String> {
        public GetUserActivitiesSync() {
            // Set on construction, before the task runs. Only a response whose status is not
            // "fail" clears it again; a null response, a "fail" status or an exception leaves it
            // true.
            requestInProgress=true;
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    Constants.appName, context.MODE_PRIVATE);
            // These statics are also read by the other sync tasks in this class. They take
            // whatever values the most recent GetUserActivitiesSync constructor stored, or 0 if
            // none has been built.
            user_id =sharedPrefs.getInt("id", 0);
            client_id =sharedPrefs.getInt("client_id", 0);
        }

        @Override
        protected String doInBackground(Void... params) {


            try {

                URL url = new URL(Constants.Kget_useractivities);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                // Only the connect phase is bounded here; no read timeout is set.
                urlConnection.setConnectTimeout(10 * 1000); // milliseconds
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // The ids go form-encoded in the POST body, not in the URL.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("user_id", String.valueOf(user_id))
                        .appendQueryParameter("client_id", String.valueOf(client_id));
                String query = builder.build().getEncodedQuery();

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter bWriter = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is written and the stream closed before connect(). The request is sent
                // at this point and connect() after it does nothing more.
                bWriter.write(query);
                bWriter.flush();
                bWriter.close();
                os.close();
                // Starts the query
                urlConnection.connect();
                Gson gson = new Gson();
                UsersActivityResponse response = null;
                JsonReader reader = new JsonReader(new InputStreamReader(
                        urlConnection.getInputStream()));
                // A parse failure is only logged, leaving response null, which the check below
                // turns into an early "success".
                try {
                    response = gson.fromJson(reader, UsersActivityResponse.class);
                    reader.close();
                } catch (Exception e) {
                    Log.d("VolleyPatterns", "doInBackground: " + e.toString());
                }
                urlConnection.disconnect();

                if (response == null)
                    return "success";

                try {
                    // If status is missing, equalsIgnoreCase throws a NullPointerException. The
                    // empty catch below swallows it, so the table is left untouched.
                    if (!response.status.equalsIgnoreCase("fail")) {
                        UserActivitiesDb calendarDb = new UserActivitiesDb(context);
                        // Both counters grow once per accepted response, before any rows are
                        // written, so they count responses rather than rows.
                        count++;
                        flagCount++;
                        // Clearing only when results is non-empty means an empty result keeps the
                        // rows already stored. A non-empty result replaces the whole table.
                        if (response.results.size() > 0) {
                            calendarDb.clearTable();
                        }
                            // This runs even when results is empty. It relies on the insert
                            // accepting an empty list.
                            calendarDb.insert_product_soh_warehouse_new(response.results);
                            requestInProgress = false;
                    }
                } catch (Exception e) {

                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... arg0) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Delta sync of warehouse stock rows newer than timeStamp. The sync time in preferences
     * advances only after a full successful pass.
     */
    public static class getProductSohWareHouseItemsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";
        SharedPreferences sharedprefs;
        SharedPreferences.Editor editor;

        public getProductSohWareHouseItemsSync(String timeStamp) {
            this.timeStamp = timeStamp;
            sharedprefs = context.getSharedPreferences(
                    Constants.appName, context.MODE_PRIVATE);
            editor = sharedprefs.edit();
        }

        @Override
        protected String doInBackground(Void... params) {
            // This list is built but not used; the request below sends its parameters through
            // Uri.Builder instead.
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            param.add(new BasicNameValuePair("time_stamp", timeStamp));


            try {
                // The log shows the time stamp and the user id actually sent.
                Log.d("VolleyPatterns", "doInBackground: url: " + timeStamp + " : " + String.valueOf(user_id));
                URL url = new URL(Constants.Kproduct_soh_warehouse);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setConnectTimeout(10 * 1000); // milliseconds
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("user_id", String.valueOf(user_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter bWriter = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                bWriter.write(query);
                bWriter.flush();
                bWriter.close();
                os.close();
                urlConnection.connect();

                // All response lines are joined without separators before parsing, so line breaks
                // inside the JSON are dropped.
                StringBuffer sb = new StringBuffer();
                String res;
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));
                while ((res = br.readLine()) != null) {
                    sb.append(res);
                }
                br.close();
                urlConnection.disconnect();
                try {
                    JSONObject obj = new JSONObject(sb.toString());
                    // On "fail" the stored sync time is written back unchanged, so the next run
                    // asks for the same window again. If the key was absent, getString returns the
                    // all-zero default and that default string is what gets stored.
                    if (obj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {

                        String serverLastTimeStamp = sharedprefs.getString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", "0000-00-00 00:00:00");
                        if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                            editor.putString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", serverLastTimeStamp);
                            editor.commit();
                        }
                    } else {

                        ProductSOHWarehouseDb productSOHWarehouseDb = new ProductSOHWarehouseDb(context);

                        JSONArray stockModuleItems = obj.getJSONArray("results");
                        Log.d("VolleyPatterns", "doInBackground: stockModuleItems:" + stockModuleItems.length());
                        // Counted before the loop, so a response whose rows fail part way through
                        // still counts.
                        count++;
                        flagCount++;
                        // Rows are applied one by one with no transaction. An exception mid-loop
                        // keeps the rows already applied, skips the rest, and leaves the sync time
                        // where it was, so the next request covers them again.
                        for (int i = 0; i < stockModuleItems.length(); i++) {
                            JSONObject stockModuleItemObj = stockModuleItems.getJSONObject(i);
                            String product_soh_warehouse_timeStamp = "", product_soh_warehouse_id = "", delete_status = "", client_id = "", product_warehouse_label = "", locations_delivery_plant = "", warehouse_name = "", created_date = "";

                            ProductSohWareHouse productSohWareHouse = new ProductSohWareHouse();
                            product_soh_warehouse_id = CommonFunctions.validateAndReturnParamValue(stockModuleItemObj, "product_soh_warehouse_id");
                            // A missing or empty id maps to 0 instead of failing. Such rows are
                            // all keyed by id 0, so they overwrite or delete one another.
                            int soh_id = 0;
                            if (!product_soh_warehouse_id.equals("")) {
                                soh_id = Integer.parseInt(product_soh_warehouse_id);
                            }
                            productSohWareHouse.setProduct_soh_warehouse_id(soh_id);
                            product_soh_warehouse_timeStamp=  CommonFunctions.validateAndReturnParamValue(stockModuleItemObj, "timestamp");
                            productSohWareHouse.setTimestamp(product_soh_warehouse_timeStamp);
                            delete_status = CommonFunctions.validateAndReturnParamValue(stockModuleItemObj, "delete_status");
                            productSohWareHouse.setDelete_status(delete_status);
                            client_id =  CommonFunctions.validateAndReturnParamValue(stockModuleItemObj, "client_id");
                            productSohWareHouse.setClient_id(client_id);
                            product_warehouse_label =  CommonFunctions.validateAndReturnParamValue(stockModuleItemObj, "product_warehouse_label");
                            productSohWareHouse.setProduct_warehouse_label(product_warehouse_label);
                            locations_delivery_plant =  CommonFunctions.validateAndReturnParamValue(stockModuleItemObj, "locations_delivery_plant");
                            productSohWareHouse.setLocations_delivery_plant(locations_delivery_plant);
                            warehouse_name = CommonFunctions.validateAndReturnParamValue(stockModuleItemObj, "warehouse_name");
                            productSohWareHouse.setWarehouse_name(warehouse_name);
                            created_date =  CommonFunctions.validateAndReturnParamValue(stockModuleItemObj, "created_date");
                            productSohWareHouse.setCreated_date(created_date);

                            // Applies the row by delete_status. An existing row with "1" is
                            // deleted; an existing row with any other value is updated. A new row
                            // is inserted only when the value is exactly "0"; a new row with any
                            // other value, such as "1", is dropped.
                            if (productSOHWarehouseDb.isProductSohWarehouseExist(productSohWareHouse.getProduct_soh_warehouse_id())) {
                                //found in db so update or delete
                                if (productSohWareHouse.getDelete_status().equals("1")) {
                                    //item to be deleted from db
                                    productSOHWarehouseDb.deleteRow(productSohWareHouse.getProduct_soh_warehouse_id());
                                    Log.d("VolleyPatterns", "doInBackground: lastSync deleted product_soh_warehouse " + (i + 1));
                                } else {
                                    //item to be updated in db
                                    productSOHWarehouseDb.update_product_soh_warehouse(productSohWareHouse, productSohWareHouse.getProduct_soh_warehouse_id());
                                    Log.d("VolleyPatterns", "doInBackground: lastSync updated product_soh_warehouse " + (i + 1));
                                }
                            } else {
                                if (productSohWareHouse.getDelete_status().equals("0")) {
                                    productSOHWarehouseDb.insert_product_soh_warehouse(productSohWareHouse);
                                    Log.d("VolleyPatterns", "doInBackground: lastSync inserted product_soh_warehouse " + (i + 1));
                                }
                            }
                        }
                        // Reached only after every row has been applied.
                        requestInProgress = false;
                        // The value read here is used only to test for null or empty. The stored
                        // value becomes the device's current time, not a time sent by the server.
                        String serverLastTimeStamp = sharedprefs.getString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", "0000-00-00 00:00:00");
                        if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                            editor.putString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", TimeManager.getCurrentTimeStamp());
                            editor.commit();
                        }
                    }

                } catch (Exception e) {
                    // JSON errors, a missing "results" array and database errors all land here.
                    // The sync time keeps its old value so the same range is fetched again.
                    String serverLastTimeStamp = sharedprefs.getString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", "0000-00-00 00:00:00");
                    if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                        editor.putString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", serverLastTimeStamp);
                        editor.commit();
                    }
                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                String serverLastTimeStamp = sharedprefs.getString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", "0000-00-00 00:00:00");
                if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                    editor.putString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", serverLastTimeStamp);
                    editor.commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
                String serverLastTimeStamp = sharedprefs.getString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", "0000-00-00 00:00:00");
                if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                    editor.putString("PRODUCT_SOH_WAREHOUSE_SYNC_TIME", serverLastTimeStamp);
                    editor.commit();
                }
            }
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... arg0) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Delta sync of task display field values, using the same per-row delete/update/insert rules
     * as the warehouse sync. It does not change count or flagCount.
     */
    public static class GetTaskDisplayFieldData extends AsyncTask<Void, Void, String> {
        String timeStamp = "";
        SharedPreferences sharedprefs;
        SharedPreferences.Editor editor;

        public GetTaskDisplayFieldData(String timeStamp) {
            this.timeStamp = timeStamp;
            sharedprefs = context.getSharedPreferences(
                    Constants.appName, context.MODE_PRIVATE);
            editor = sharedprefs.edit();
        }

        @Override
        protected String doInBackground(Void... params) {

            // The shared helper sends these parameters as the POST body. user_id comes from the
            // static set by GetUserActivitiesSync.
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            param.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                String passToCpmmonFunction = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Ktask_display_field_data, param);
                // When the helper returns null, the task ends with "" and the sync time is not
                // touched at all, unlike the failure paths below.
                if(passToCpmmonFunction==null)
                    return "";
                try {
                    JSONObject obj = new JSONObject(passToCpmmonFunction);
                    if (obj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        String serverLastTimeStamp = sharedprefs.getString("TASK_DISPLAY_FIELD_SYNC_TIME", "0000-00-00 00:00:00");
                        if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                            editor.putString("TASK_DISPLAY_FIELD_SYNC_TIME", serverLastTimeStamp);
                            editor.commit();
                        }
                    } else {

                        TaskDisplayDataDB taskDisplayDataDB = new TaskDisplayDataDB(context);

                        JSONArray taskFieldDataArray = obj.getJSONArray("results");

                        for (int i = 0; i < taskFieldDataArray.length(); i++) {
                            JSONObject taskFieldDataArrayObj = taskFieldDataArray.getJSONObject(i);

                           // Unlike the warehouse sync, an empty or non-numeric id throws
                           // NumberFormatException here. The inner catch handles it, which
                           // abandons the rest of the batch and keeps the old sync time.
                           int taskDisplayDataId = Integer.parseInt(CommonFunctions.validateAndReturnParamValue(taskFieldDataArrayObj, "task_display_field_data_id"));

                           String taskDisplayDataTimeStamp =  CommonFunctions.validateAndReturnParamValue(taskFieldDataArrayObj, "timestamp");
                           String taskDisplayDataDeleteStatus =  CommonFunctions.validateAndReturnParamValue(taskFieldDataArrayObj, "delete_status");
                           String taskDisplayDataClientId =  CommonFunctions.validateAndReturnParamValue(taskFieldDataArrayObj, "client_id");
                           String taskDisplayDataLocationId =  CommonFunctions.validateAndReturnParamValue(taskFieldDataArrayObj, "location_id");
                           String taskDisplayDataTaskQuestionTag =  CommonFunctions.validateAndReturnParamValue(taskFieldDataArrayObj, "task_question_tag");
                           String taskDisplayDataAns =  CommonFunctions.validateAndReturnParamValue(taskFieldDataArrayObj, "answer");

                            TaskDisplayDataDao taskDisplayDataDao = new TaskDisplayDataDao();
                            taskDisplayDataDao.setTask_display_field_data_id(taskDisplayDataId);
                            taskDisplayDataDao.setTimestamp(taskDisplayDataTimeStamp);
                            taskDisplayDataDao.setDelete_status(taskDisplayDataDeleteStatus);
                            taskDisplayDataDao.setClient_id(taskDisplayDataClientId);
                            taskDisplayDataDao.setLocation_id(taskDisplayDataLocationId);
                            taskDisplayDataDao.setTask_question_tag(taskDisplayDataTaskQuestionTag);
                            taskDisplayDataDao.setAnswer(taskDisplayDataAns);

                            Log.d("VolleyPatterns", "doInBackground:taskdisplaydata: " + taskDisplayDataDao.getLocation_id());

                            // An existing row is deleted on "1" and updated on any other value. A
                            // new row is inserted only on "0".
                            if (taskDisplayDataDB.isTaskDisplayDataExist(taskDisplayDataId)) {
                                //found in db so update or delete
                                if (taskDisplayDataDeleteStatus.equals("1")) {
                                    //task to be deleted from db
                                    taskDisplayDataDB.deleteRow(taskDisplayDataId);
                                } else {
                                    //task to be updated in db
                                    taskDisplayDataDB.updateTaskDisplayData(taskDisplayDataDao, taskDisplayDataId);
                                }
                            } else {
                                if (taskDisplayDataDeleteStatus.equals("0")) {
                                    taskDisplayDataDB.insertTaskDisplayData(taskDisplayDataDao);
                                }
                            }
                        }
                        // Only a fully applied batch clears the flag and moves the stored sync
                        // time to the device clock.
                        requestInProgress = false;
                        String serverLastTimeStamp = sharedprefs.getString("TASK_DISPLAY_FIELD_SYNC_TIME", "0000-00-00 00:00:00");
                        if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()){
                            editor.putString("TASK_DISPLAY_FIELD_SYNC_TIME", TimeManager.getCurrentTimeStamp());
                            editor.commit();
                        }
                    }
                } catch (Exception e) {
                        String serverLastTimeStamp = sharedprefs.getString("TASK_DISPLAY_FIELD_SYNC_TIME", "0000-00-00 00:00:00");
                        if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()){
                            editor.putString("TASK_DISPLAY_FIELD_SYNC_TIME", serverLastTimeStamp);
                            editor.commit();
                        }
                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();

                    String serverLastTimeStamp = sharedprefs.getString("TASK_DISPLAY_FIELD_SYNC_TIME", "0000-00-00 00:00:00");
                    if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()){
                        editor.putString("TASK_DISPLAY_FIELD_SYNC_TIME", serverLastTimeStamp);
                        editor.commit();
                    }

            } catch (IOException e) {
                e.printStackTrace();

                    String serverLastTimeStamp = sharedprefs.getString("TASK_DISPLAY_FIELD_SYNC_TIME", "0000-00-00 00:00:00");
                    if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()){
                        editor.putString("TASK_DISPLAY_FIELD_SYNC_TIME", serverLastTimeStamp);
                        editor.commit();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... arg0) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Delta sync of check-in type reasons, following the same pattern: the stored sync time
     * advances to the device time only after all rows are applied, and is written back unchanged
     * on any failure.
     */
    public static class GetCheckInTypeReason extends AsyncTask<Void, Void, String> {
        String timeStamp = "";
        SharedPreferences sharedprefs;
        SharedPreferences.Editor editor;

        public GetCheckInTypeReason(String timeStamp) {
            this.timeStamp = timeStamp;
            sharedprefs = context.getSharedPreferences(
                    Constants.appName, context.MODE_PRIVATE);
            editor = sharedprefs.edit();
        }

        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            param.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                // A null result ends the task early with "" and leaves both the flag and the sync
                // time untouched.
                String passToCpmmonFunction = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.KcheckInTypeReasons, param);
                if(passToCpmmonFunction==null)
                    return "";
                try {
                    JSONObject obj = new JSONObject(passToCpmmonFunction);
                    if (obj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        String serverLastTimeStamp = sharedprefs.getString("CHECKIN_TYPE_REASONS_SYNC_TIME", "0000-00-00 00:00:00");
                        if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                            editor.putString("CHECKIN_TYPE_REASONS_SYNC_TIME", serverLastTimeStamp);
                            editor.commit();
                        }
                    } else {

                        CheckInTypeReasonsDb checkInTypeReasonsDb = new CheckInTypeReasonsDb(context);

                        JSONArray checkInTypeReasonsArray = obj.getJSONArray("results");

                        for (int i = 0; i < checkInTypeReasonsArray.length(); i++) {
                            JSONObject checkInTypeReasonsObj = checkInTypeReasonsArray.getJSONObject(i);

                            // A missing or non-numeric id throws here. That ends the batch with
                            // the rows processed so far kept, and the sync time is not advanced.
                            int checkin_type_reasons_id = Integer.parseInt(CommonFunctions.validateAndReturnParamValue(checkInTypeReasonsObj, "checkin_type_reasons_id"));

                            String in_type_reasons_res_timeStamp = CommonFunctions.validateAndReturnParamValue(checkInTypeReasonsObj, "timestamp");
                            String delete_status = CommonFunctions.validateAndReturnParamValue(checkInTypeReasonsObj, "delete_status");
                            String client_id = CommonFunctions.validateAndReturnParamValue(checkInTypeReasonsObj, "client_id");
                            String reason_res = CommonFunctions.validateAndReturnParamValue(checkInTypeReasonsObj, "reason");

                            CheckInTypeReason checkInTypeReason = new CheckInTypeReason();
                            checkInTypeReason.setCheckin_type_reasons_id(checkin_type_reasons_id);
                            checkInTypeReason.setTimestamp(in_type_reasons_res_timeStamp);
                            checkInTypeReason.setDelete_status(delete_status);
                            checkInTypeReason.setClient_id(client_id);
                            checkInTypeReason.setReason(reason_res);

                            // An existing reason is deleted on "1" and updated on any other value.
                            // A new reason is stored only on "0".
                            if (checkInTypeReasonsDb.isCheckInTypeReasonExist(checkin_type_reasons_id)) {
                                //found in db so update or delete
                                if (delete_status.equals("1")) {
                                    //reason to be deleted from db
                                    checkInTypeReasonsDb.deleteRow(checkin_type_reasons_id);
                                } else {
                                    //reason to be updated in db
                                    checkInTypeReasonsDb.updateCheckInTypeReason(checkInTypeReason, checkin_type_reasons_id);
                                }
                            } else {
                                if (delete_status.equals("0")) {
                                    checkInTypeReasonsDb.insertCheckInTypeReason(checkInTypeReason);
                                }
                            }
                        }

                        // Reached only when every reason has been applied.
                        requestInProgress = false;
                        String serverLastTimeStamp = sharedprefs.getString("CHECKIN_TYPE_REASONS_SYNC_TIME", "0000-00-00 00:00:00");
                        if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                            editor.putString("CHECKIN_TYPE_REASONS_SYNC_TIME", TimeManager.getCurrentTimeStamp());
                            editor.commit();
                        }
                    }
                }catch (Exception e){

                    String serverLastTimeStamp = sharedprefs.getString("CHECKIN_TYPE_REASONS_SYNC_TIME", "0000-00-00 00:00:00");
                    if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                        editor.putString("CHECKIN_TYPE_REASONS_SYNC_TIME", serverLastTimeStamp);
                        editor.commit();
                    }
                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                String serverLastTimeStamp = sharedprefs.getString("CHECKIN_TYPE_REASONS_SYNC_TIME", "0000-00-00 00:00:00");
                if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                    editor.putString("CHECKIN_TYPE_REASONS_SYNC_TIME", serverLastTimeStamp);
                    editor.commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
                String serverLastTimeStamp = sharedprefs.getString("CHECKIN_TYPE_REASONS_SYNC_TIME", "0000-00-00 00:00:00");
                if (serverLastTimeStamp != null && !serverLastTimeStamp.isEmpty()) {
                    editor.putString("CHECKIN_TYPE_REASONS_SYNC_TIME", serverLastTimeStamp);
                    editor.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... arg0) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }


	/**
	 * Downloads campaign targets changed since the given timestamp, stores them, and records the
	 * new sync time under TASK_FSU_CAMPIAGNS_SYNC_TIME. The static context must be set before this
	 * is constructed.
	 */
	public static class getAllTaskFSUCampaigns extends AsyncTask<Void, Void, String> {
		String timeStamp = "";
		SharedPreferences sharedprefs;
		SharedPreferences.Editor editor;

		public getAllTaskFSUCampaigns(String time_stamp) {
			this.timeStamp = time_stamp;
			sharedprefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			editor = sharedprefs.edit();
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			params2.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			params2.add(new BasicNameValuePair("time_stamp", timeStamp));

			try {


				URL url = new URL(Constants.Ktask_fsu_campaign_targets);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// The read timeout is 15 s and the connect timeout 10 s; either one surfaces as
				// SocketTimeoutException and keeps the old sync time.
				conn.setReadTimeout(15000 /*milliseconds*/);
				conn.setConnectTimeout(10000 /* milliseconds */);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				// The timestamp and user id go as a URL-encoded form body, not in the URL.
				Uri.Builder builder = new Uri.Builder()
						.appendQueryParameter("time_stamp", String.valueOf(timeStamp))
						.appendQueryParameter("user_id", String.valueOf(user_id));

// building query
				String query = builder.build().getEncodedQuery();
// Set up the body for connection
				OutputStream os = conn.getOutputStream();
				// The body is written and the stream closed before the response is read;
				// HttpURLConnection sends the request when output is done.
				BufferedWriter w = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				w.write(query);
				w.flush();
				w.close();
				os.close();

// open
				conn.connect();
				TaskFSUCampaignTargetResponseObj respobj = null;
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new InputStreamReader(conn.getInputStream()));
				// A malformed body leaves respobj null; the reader is closed on both paths, and
				// the null check below then skips the database step while the sync time is still
				// advanced.
				try {
					respobj = gson.fromJson(reader, TaskFSUCampaignTargetResponseObj.class);
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
					reader.close();
				}

				if (conn != null) {
					conn.disconnect();
				}
				try {
					TaskFsuCampaignTargetDb campaignTargetDb = new TaskFsuCampaignTargetDb(context);


					// An empty results list changes nothing in the table, but the sync time still
					// moves forward.
					if (respobj != null && respobj.status.equals("success") && respobj.results.size() > 0) {
						// The all-zero timestamp is the stored default when no sync has finished
						// yet, so this branch does a full reload: the table is emptied and
						// refilled, not merged.
						if (timeStamp.equals("0000-00-00 00:00:00")) {
							campaignTargetDb.clearTable();
							campaignTargetDb.initialSync(respobj.results);

						} else {
							// Any later timestamp means the server sends only the rows changed
							// since then, and these are merged into the existing table.
							campaignTargetDb.syncAllDataFromServer(respobj.results);

						}
					}
					// The flag is cleared only on the success path; after a network or parse
					// failure it keeps whatever value it had.
					requestInProgress = false;

					// getString falls back to the non-empty all-zero default, so this check passes
					// even on a first run and the current time is always written once parsing and
					// storing succeed.
					String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_SYNC_TIME", "0000-00-00 00:00:00");
					if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
						editor.putString("TASK_FSU_CAMPIAGNS_SYNC_TIME", TimeManager.getCurrentTimeStamp());
						editor.commit();
					}
				} catch (Exception e) {
					// Writing back the value just read leaves the stored sync time unchanged, so
					// the next run asks the server again from the same point and no changes are
					// skipped.
					String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_SYNC_TIME", "0000-00-00 00:00:00");
					if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
						editor.putString("TASK_FSU_CAMPIAGNS_SYNC_TIME", SYNC_TIME);
						editor.commit();
					}
				}

			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("TASK_FSU_CAMPIAGNS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (IOException e) {
				e.printStackTrace();
				String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("TASK_FSU_CAMPIAGNS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is "success" whether or not the sync worked; only the stored sync time
			// shows the outcome.
			return "success";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {

		}
	}


	/*
	* All Task FSU Campaign Answers are fetched from the server using getAllTaskFSUCampaignAnswers.
	* JSon response is parsed and added to the database
	* saved SYNC TIME is returned back to the server for receiving updates from server
	* */
	public static class getAllTaskFSUCampaignAnswers extends AsyncTask<Void, Void, String> {
		String timeStamp = "";
		SharedPreferences sharedprefs;
		SharedPreferences.Editor editor;

		public getAllTaskFSUCampaignAnswers(String time_stamp) {
			this.timeStamp = time_stamp;
			sharedprefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			editor = sharedprefs.edit();
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			params2.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			params2.add(new BasicNameValuePair("time_stamp", timeStamp));

			try {

				Log.d("VolleyPatterns", "doInBackground: url: " + timeStamp + " : " + String.valueOf(user_id));

				URL url = new URL(Constants.Ktask_fsu_campaign_answers);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(15000 /*milliseconds*/);
				conn.setConnectTimeout(10000 /* milliseconds */);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				Uri.Builder builder = new Uri.Builder()
						.appendQueryParameter("time_stamp", String.valueOf(timeStamp))
						.appendQueryParameter("user_id", String.valueOf(user_id));

// building query
				String query = builder.build().getEncodedQuery();
// Set up the body for connection
				OutputStream os = conn.getOutputStream();
				BufferedWriter w = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				w.write(query);
				w.flush();
				w.close();
				os.close();

// open
				conn.connect();
				TaskFsuCampaignAnswerResponseObj respobj = null;
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new InputStreamReader(conn.getInputStream()));
				try {
					respobj = gson.fromJson(reader, TaskFsuCampaignAnswerResponseObj.class);
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
					reader.close();
				}

				if (conn != null) {
					conn.disconnect();
				}
				try {
					TaskFsuCampaignAnswersDb campaignAnswersDb = new TaskFsuCampaignAnswersDb(context);
					// Unlike the targets task, this table is emptied before the status check, so a
					// failed or empty response still leaves no answers stored until the next
					// successful sync.
					campaignAnswersDb.clearTable();
					if (respobj != null && respobj.status.equals("success") && respobj.results.size() > 0) {
						campaignAnswersDb.initialSync(respobj.results);
					}
					requestInProgress = false;

					String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", "0000-00-00 00:00:00");
					if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
						editor.putString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", TimeManager.getCurrentTimeStamp());
						editor.commit();
					}
				} catch (Exception e) {

					String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", "0000-00-00 00:00:00");
					if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
						editor.putString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", SYNC_TIME);
						editor.commit();
					}
				}

			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}

			} catch (IOException e) {
				e.printStackTrace();

				String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "success";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	/*
		* All Check in Types are fetched from the server using GetCheckInTypes.
		* JSon response is parsed and added to the database
		* Saved SYNC TIME is returned back to the server for receiving updates from server
		* */


	public static class GetCheckInTypes extends AsyncTask<Void, Void, String> {
		String timeStamp = "";
		SharedPreferences sharedprefs;
		SharedPreferences.Editor editor;

		public GetCheckInTypes(String timeStamp) {
			this.timeStamp = timeStamp;
			sharedprefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			editor = sharedprefs.edit();
		}

		@Override
		protected String doInBackground(Void... voids) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			params.add(new BasicNameValuePair("time_stamp", timeStamp));
			try {
				String declarationResponse = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.KcheckInTypes, params);
				// A null response returns early without touching the stored sync time or the
				// request flag.
				if (declarationResponse == null) {
					return "";
				} else {
					try {
						JSONObject resp = new JSONObject(declarationResponse);
						// A "fail" status is treated like a network error: the stored sync time
						// stays as it was.
						if (resp.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
							// keep the saved sync time
							String SYNC_TIME = sharedprefs.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
							if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
								editor.putString("CHECKIN_TYPE_SYNC_TIME", SYNC_TIME);
								editor.commit();
							}
						} else {
							CheckInTypesDb cit = new CheckInTypesDb(context);
							JSONArray resultsObj = resp.getJSONArray("results");
							for (int i = 0; i < resultsObj.length(); i++) {
								JSONObject tmpresult = resultsObj.getJSONObject(i);
								CheckInTypeModel insertObj = new CheckInTypeModel();

								// Integer.parseInt throws on a missing or non-numeric id, which
								// ends the loop; rows already stored stay, but the sync time is
								// not advanced.
								insertObj.setCheckin_type_id(Integer.parseInt(CommonFunctions.validateAndReturnParamValue(tmpresult, "checkin_type_id")));
								insertObj.setTimestamp(CommonFunctions.validateAndReturnParamValue(tmpresult, "timestamp"));
								insertObj.setDelete_status(CommonFunctions.validateAndReturnParamValue(tmpresult, "delete_status"));
								insertObj.setClient_id(CommonFunctions.validateAndReturnParamValue(tmpresult, "client_id"));
								insertObj.setCheckin_type(CommonFunctions.validateAndReturnParamValue(tmpresult, "checkin_type"));
								insertObj.setTrigger_reasons_ids(CommonFunctions.validateAndReturnParamValue(tmpresult, "trigger_reasons_ids"));
								insertObj.setAppear_locations_checkin(CommonFunctions.validateAndReturnParamValue(tmpresult, "appear_locations_checkin"));
								insertObj.setAppear_calendar_checkin(CommonFunctions.validateAndReturnParamValue(tmpresult, "appear_calendar_checkin"));
								insertObj.setRemove_compulsory_settings(CommonFunctions.validateAndReturnParamValue(tmpresult, "remove_compulsory_settings"));

								// A row with delete_status "1" removes an existing check-in type,
								// any other value updates it; an unknown id is inserted only when
								// delete_status is exactly "0", so deletions of rows never stored
								// locally are ignored.
								if (cit.isCheckInTypeExist(insertObj.getCheckin_type_id())) {
									if (insertObj.getDelete_status().equals("1")) {
										//delete
										cit.deleteRow(insertObj.getCheckin_type_id());
									} else {
										//update
										cit.updateCheckInType(insertObj, insertObj.getCheckin_type_id());
									}
								} else {
									if (insertObj.getDelete_status().equals("0")) {
										cit.insertCheckInType(insertObj);
									}
								}
							}
							requestInProgress = false;
							String SYNC_TIME = sharedprefs.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
							if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
								editor.putString("CHECKIN_TYPE_SYNC_TIME", TimeManager.getCurrentTimeStamp());
								editor.commit();
							}
						}
					} catch (Exception e) {
						String SYNC_TIME = sharedprefs.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
						if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
							editor.putString("CHECKIN_TYPE_SYNC_TIME", SYNC_TIME);
							editor.commit();
						}
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				String SYNC_TIME = sharedprefs.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("CHECKIN_TYPE_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (IOException e) {
				e.printStackTrace();
				String SYNC_TIME = sharedprefs.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("CHECKIN_TYPE_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			// Returns "success" even after a caught failure; an empty string is returned only for
			// a null response.
			return "success";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String s) {

		}
	}


	/*
* All submitted tasks are fetched from the server using getAllSubmittedTasksSync.
* JSon response is parsed and added to the database
* saved SYNC TIME is returned back to the server for receiving updates from server
* */
	public static class getAllSubmittedTasksSync extends AsyncTask<Void, Void, String> {
		String timeStamp = "";
		SharedPreferences sharedprefs;
		SharedPreferences.Editor editor;

		public getAllSubmittedTasksSync(String time_stamp) {
			this.timeStamp = time_stamp;
			sharedprefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			editor = sharedprefs.edit();
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> params2 = new ArrayList<NameValuePair>();

			params2.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			params2.add(new BasicNameValuePair("time_stamp", timeStamp));

			try {

				Log.d("VolleyPatterns", "doInBackground: url: " + timeStamp + " : " + String.valueOf(user_id));

				String declarationResponse = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Ktasks_submissions, params2);
				// A null response returns early, leaving the stored sync time and the request flag
				// as they were.
				if (declarationResponse == null) {
					return "";
				}
				try {
					JSONObject resp = new JSONObject(declarationResponse);
					if (resp.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
						String SYNC_TIME = sharedprefs.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
						if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
							editor.putString("SUBMITTED_TASKS_SYNC_TIME", SYNC_TIME);
							editor.commit();
						}

					} else {
						TaskAssignmentDBModel ds = new TaskAssignmentDBModel(context);
						JSONArray resultsObj = resp.getJSONArray("results");
						for (int i = 0; i < resultsObj.length(); i++) {
							JSONObject tmpresult = resultsObj.getJSONObject(i);
							TaskSubmissionForAssignment insertObj = new TaskSubmissionForAssignment();

							insertObj.setTask_submission_id(CommonFunctions.validateAndReturnParamValue(tmpresult, "task_submission_id"));
							insertObj.setTime_stamp(CommonFunctions.validateAndReturnParamValue(tmpresult, "time_stamp"));
							insertObj.setDelete_status(CommonFunctions.validateAndReturnParamValue(tmpresult, "delete_status"));
							insertObj.setName(CommonFunctions.validateAndReturnParamValue(tmpresult, "name"));
							insertObj.setEmail(CommonFunctions.validateAndReturnParamValue(tmpresult, "email"));
							// A non-numeric task_id throws here and aborts the whole batch, so
							// earlier rows stay written while the sync time keeps its old value
							// and the batch is fetched again.
							insertObj.setTask_id(Integer.parseInt(CommonFunctions.validateAndReturnParamValue(tmpresult, "task_id")));
							insertObj.setMessage(CommonFunctions.validateAndReturnParamValue(tmpresult, "message"));
							insertObj.setType(CommonFunctions.validateAndReturnParamValue(tmpresult, "type"));
							insertObj.setUser_id(CommonFunctions.validateAndReturnParamValue(tmpresult, "user_id"));
							insertObj.setClient_id(CommonFunctions.validateAndReturnParamValue(tmpresult, "client_id"));
							insertObj.setLocation_id(CommonFunctions.validateAndReturnParamValue(tmpresult, "location_id"));
							insertObj.setLocation_type(CommonFunctions.validateAndReturnParamValue(tmpresult, "location_type"));
							insertObj.setSubmission_type(CommonFunctions.validateAndReturnParamValue(tmpresult, "submission_type"));
							insertObj.setSubmission_date(CommonFunctions.validateAndReturnParamValue(tmpresult, "submission_date"));

							// Same merge rule as check-in types: delete_status "1" removes a known
							// submission, other values update it, and only "0" inserts an unknown
							// one.
							if (ds.isTaskExist(insertObj.getTask_submission_id())) {
								if (insertObj.getDelete_status().equals("1")) {
									//delete

									ds.deleteRow(insertObj.getTask_submission_id());

								} else {
									//update
									ds.update_task(insertObj, insertObj.getTask_submission_id());
								}
							} else {
								if (insertObj.getDelete_status().equals("0")) {
									ds.insert_submitted_task(insertObj);
								}
							}
						}

						// Its failure is caught on its own so the sync time is still advanced
						// after the server rows are stored.
						try {
							ds.deleteTempRecords();
						} catch (Exception e) {
							e.printStackTrace();
						}


						requestInProgress = false;

						String SYNC_TIME = sharedprefs.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
						if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
							editor.putString("SUBMITTED_TASKS_SYNC_TIME", TimeManager.getCurrentTimeStamp());
							editor.commit();
						}
					}
				} catch (Exception e) {

					String SYNC_TIME = sharedprefs.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
					if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
						editor.putString("SUBMITTED_TASKS_SYNC_TIME", SYNC_TIME);
						editor.commit();
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();

				String SYNC_TIME = sharedprefs.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("SUBMITTED_TASKS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}

			} catch (IOException e) {
				e.printStackTrace();

				String SYNC_TIME = sharedprefs.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("SUBMITTED_TASKS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "success";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

    /**
     * Pulls stock module rows changed since timeStamp for the static user_id and applies them to
     * the local table. doInBackground always returns "success", so the caller cannot tell a failed
     * sync from a good one; the real outcome shows only in STOCK_MODULE_ITEM_SYNC_TIME,
     * requestInProgress and the counters.
     */
    public static class getAllStockModuleItemsSync extends
            AsyncTask<Void, Void, String> {
        String timeStamp = "";
        SharedPreferences sharedprefs;
        SharedPreferences.Editor editor;

        public getAllStockModuleItemsSync(String timestamp) {
            this.timeStamp = timestamp;
            // The static context must be set before this constructor runs, or this line throws a
            // NullPointerException on the calling thread.
            sharedprefs = context.getSharedPreferences(
                    Constants.appName, 0);
            editor = sharedprefs.edit();
        }

        @Override
        protected String doInBackground(Void... params) {
            // This list is built but never sent; the request body comes from the Uri.Builder
            // below.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("user_id", String
                    .valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                Log.d("VolleyPatterns", "doInBackground: url: " + timeStamp
                        + " : " + String.valueOf(user_id));
                URL url = new URL(Constants.KgetStockModuleItems);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // Only a connect timeout is set here, unlike the other three syncs, so a server
                // that accepts the connection but never answers can block this task indefinitely.
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Uri.Builder is used only to form-encode the body, so getEncodedQuery yields e.g.
                // "user_id=42&time_stamp=2020-01-01%2000%3A00%3A00" and leaves out the leading
                // "?".
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("user_id", String.valueOf(user_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is written before connect(); getOutputStream already opens the
                // connection, so the later connect() call has no further effect.
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();
                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = null;

                // readLine drops line breaks, so the JSON is joined without them; this is harmless
                // for JSON but changes any multi-line string values.
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                conn.disconnect();
                try {
                    JSONObject json = new JSONObject(sb.toString());
                    // A "fail" status is treated as nothing to sync: the stored sync time is
                    // written back unchanged and the method returns before requestInProgress is
                    // reset.
                    if (json.getString(Constants.RESPONSE_STATUS)
                            .equalsIgnoreCase("fail")) {

                        // condition to check the sync time(sync time)
                        String sync_time_stock_module_item = sharedprefs
                                .getString("STOCK_MODULE_ITEM_SYNC_TIME",
                                        "0000-00-00 00:00:00");
                        // The empty branch means "leave it alone". With the default "0000-00-00
                        // 00:00:00" the value is never empty, so in practice the else branch
                        // always runs and writes back the same value.
                        if (sync_time_stock_module_item == null
                                || sync_time_stock_module_item.isEmpty()) {
                        } else {
                            editor.putString("STOCK_MODULE_ITEM_SYNC_TIME",
                                    sync_time_stock_module_item);
                            editor.commit();
                        }
                        return "success";
                    }

                    StockModuleItemsDb itemsdb = new StockModuleItemsDb(
                            context);
                    JSONArray stockModuleItems = json.getJSONArray("results");
                    Log.d("VolleyPatterns",
                            "doInBackground: stockModuleItems:"
                                    + stockModuleItems.length());
                    // Both counters rise once per successful response, not once per row, and only
                    // on this path; the other syncs never touch them.
                    count++;
                    flagCount++;

                    for (int i = 0; i < stockModuleItems.length(); i++) {
                        JSONObject lindt_stockmodule_item = stockModuleItems
                                .getJSONObject(i);
                        StockControlModule posmModel = new StockControlModule();

                        String stock_control_id = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item,
                                        "stock_control_id");
                        // parseInt throws NumberFormatException on an empty or non-numeric
                        // client_id. The outer catch-all then abandons the rest of the batch, and
                        // rows already applied stay in the table.
                        int client_id = Integer
                                .parseInt(CommonFunctions
                                        .validateAndReturnParamValue(
                                                lindt_stockmodule_item,
                                                "client_id"));
                        String delete_status = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "delete_status");
                        String type = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "Type");
                        String description = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "Description");
                        String details = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "Details");
                        String serial_number = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "Serial_Number");
                        String quantity = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "Quantity");
                        String scan_code = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "Scan_code");
                        String action_str = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "Action");
                        String reason = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "Reason");
                        // This local user_id shadows the static user_id, which the request above
                        // used; the model gets the row's own value.
                        String user_id = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "user_id");
                        String location_id = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "location_id");
                        String warehouse = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "Warehouse");
                        String returns = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "Returns");
                        String received_by = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "received_by");
                        String reference = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "reference");
                        // This local count shadows the static counter count, so the count++ above
                        // is unaffected by it.
                        String count = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "count");
                        String count_id = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "count_id");
                        String added_date = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "added_date");
                        String sell_reference = CommonFunctions
                                .validateAndReturnParamValue(
                                        lindt_stockmodule_item, "sell_reference");

                        posmModel.setStock_control_id(stock_control_id);
                        posmModel.setClient_id(client_id);
                        posmModel.setDelete_status(delete_status);
                        posmModel.setType(type);
                        posmModel.setDescription(description);
                        posmModel.setDetails(details);
                        posmModel.setSerial_number(serial_number);
                        posmModel.setQuantity(quantity);
                        posmModel.setScan_code(scan_code);
                        posmModel.setAction(action_str);
                        posmModel.setReason(reason);
                        posmModel.setUser_id(user_id);
                        posmModel.setLocation_id(location_id);
                        posmModel.setWare_house_status(warehouse);
                        posmModel.setReturn_status(returns);
                        posmModel.setReceived_by(received_by);
                        posmModel.setReference(reference);
                        posmModel.setCount(count);
                        posmModel.setCount_id(count_id);
                        posmModel.setAdded_date(added_date);
                        posmModel.setSell_reference(sell_reference);

                        // Merge rule per stock_control_id: when a row exists, delete_status "1"
                        // removes it and anything else updates it. When a row does not exist, only
                        // "0" inserts it, so a delete for an unknown id, or any other status, is
                        // silently ignored.
                        if (itemsdb
                                .isStockModuleItemExist(posmModel
                                        .getStock_control_id())) {
                            // equals is called on the returned value, so a null from
                            // validateAndReturnParamValue would throw here and end the batch
                            // through the catch-all.
                            if (posmModel.getDelete_status().equals("1")) {
                                itemsdb.deleteRow(posmModel
                                        .getStock_control_id());
                                Log.d("VolleyPatterns",
                                        "doInBackground: lastSync deleted stockModule "
                                                + (i + 1));
                            } else {

                                itemsdb.update_stockmodule_item(
                                        posmModel, posmModel
                                                .getStock_control_id());
                                Log.d("VolleyPatterns",
                                        "doInBackground: lastSync updated stockModule "
                                                + (i + 1));
                            }
                        } else // id is not exist in db
                        {
                            if (posmModel.getDelete_status().equals("0")) {
                                itemsdb.insert_stockmodule_item(posmModel);
                                Log.d("VolleyPatterns",
                                        "doInBackground: lastSync inserted Stockmodule "
                                                + (i + 1));
                            }
                        }

                    }

                    // requestInProgress is cleared only after a full successful pass. On "fail" or
                    // on any exception it stays true.
                    requestInProgress = false;
                    // condition to check the sync time(sync time)
                    String sync_time = sharedprefs.getString(
                            "STOCK_MODULE_ITEM_SYNC_TIME",
                            "0000-00-00 00:00:00");

                    // The sync time advances to the device clock only after every row is applied,
                    // so a batch that fails part way is requested again from the old timestamp
                    // next time.
                    if (sync_time == null || sync_time.isEmpty()) {
                    } else {
                        editor.putString("STOCK_MODULE_ITEM_SYNC_TIME",
                                TimeManager.getCurrentTimeStamp());
                        editor.commit();
                    }

                    return "success";

                } catch (Exception e) {
                    // condition to check the sync time(sync time)
                    String sync_time_stock_module_item = sharedprefs
                            .getString("STOCK_MODULE_ITEM_SYNC_TIME",
                                    "0000-00-00 00:00:00");
                    if (sync_time_stock_module_item == null
                            || sync_time_stock_module_item.isEmpty()) {
                    } else {
                        editor.putString("STOCK_MODULE_ITEM_SYNC_TIME",
                                sync_time_stock_module_item);
                        editor.commit();
                    }
                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                // condition to check the sync time(sync time)
                String sync_time_stock_module_item = sharedprefs
                        .getString("STOCK_MODULE_ITEM_SYNC_TIME",
                                "0000-00-00 00:00:00");
                if (sync_time_stock_module_item == null
                        || sync_time_stock_module_item.isEmpty()) {
                } else {
                    editor.putString("STOCK_MODULE_ITEM_SYNC_TIME",
                            sync_time_stock_module_item);
                    editor.commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // condition to check the sync time(sync time)
                String sync_time_stock_module_item = sharedprefs
                        .getString("STOCK_MODULE_ITEM_SYNC_TIME",
                                "0000-00-00 00:00:00");
                if (sync_time_stock_module_item == null
                        || sync_time_stock_module_item.isEmpty()) {
                } else {
                    editor.putString("STOCK_MODULE_ITEM_SYNC_TIME",
                            sync_time_stock_module_item);
                    editor.commit();
                }
            }

            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }

    /**
     * Syncs task format prices for the static client_id since timeStamp. Unlike the stock sync, it
     * keeps no sync time of its own, so the caller must track what timestamp to pass next.
     */
    public static class TaskFormatPricesSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";


        public TaskFormatPricesSync(String timestamp){
            this.timeStamp = timestamp;
        }
        @Override
        protected String doInBackground(Void... params) {
            try {

                URL url = new URL(Constants.Kget_task_formats);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id",
                                String.valueOf(client_id))
                        .appendQueryParameter("time_stamp",
                                String.valueOf(timeStamp));
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = null;

                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                conn.disconnect();
                try {
                    Log.d("VolleyPatterns", "doInBackground: formats" + sb.toString());
                    JSONObject json = new JSONObject(sb.toString());
                    // On "fail" it returns early and requestInProgress is left unchanged.
                    if (json.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        return "success";
                    }

                    TaskFormatPricesDb db = new TaskFormatPricesDb(context);
                    JSONArray taskPriceFormatsJSONArray = json.getJSONArray("task_priceformats");
                    for (int i = 0; i < taskPriceFormatsJSONArray.length(); i++) {
                        JSONObject formatsJSONObject = taskPriceFormatsJSONArray.getJSONObject(i);
                        String format_price_id = CommonFunctions.validateAndReturnParamValue(formatsJSONObject, "format_price_id");
                        String task_id = CommonFunctions.validateAndReturnParamValue(formatsJSONObject, "task_id");
                        String task_question_id = CommonFunctions.validateAndReturnParamValue(formatsJSONObject, "task_question_id");
                        // This local client_id shadows the static client_id that was sent in the
                        // request.
                        String client_id = CommonFunctions.validateAndReturnParamValue(formatsJSONObject, "client_id");
                        String format_types = CommonFunctions.validateAndReturnParamValue(formatsJSONObject, "format_types");
                        String competitor = CommonFunctions.validateAndReturnParamValue(formatsJSONObject, "competitor");
                        String delete_status = CommonFunctions.validateAndReturnParamValue(formatsJSONObject, "delete_status");
                        String time_stamp = CommonFunctions.validateAndReturnParamValue(formatsJSONObject, "time_stamp");

                        TaskFormatPriceModel model = new TaskFormatPriceModel();
                        model.setFormat_price_id(format_price_id);
                        model.setTask_id(task_id);
                        model.setTask_question_id(task_question_id);
                        model.setClient_id(client_id);
                        model.setFormat_types(format_types);
                        model.setCompetitor(competitor);
                        model.setDelete_status(delete_status);
                        model.setTime_stamp(time_stamp);

                        // Same merge rule as the stock items: existing rows are deleted on "1" and
                        // updated otherwise; new rows are inserted only when delete_status is "0".
                        if (db.isTaskPriceFormatExist(model.getFormat_price_id())) {
                            Log.d("VolleyPatterns", "doInBackground: formatsJSONObject: exist" + i);
                            if (delete_status.equals("1")) {
                                db.deleteRow(model.getFormat_price_id());
                                Log.d("VolleyPatterns", "doInBackground: formatsJSONObject: deleted " + i);

                            } else {
                                db.update_task_format_prices(model, model.getFormat_price_id());
                                Log.d("VolleyPatterns", "doInBackground: formatsJSONObject: udpated " + i);
                            }
                        } else {
                            if (delete_status.equals("0")) {
                                db.insert_task_format_prices(model);
                                Log.d("VolleyPatterns", "doInBackground: formatsJSONObject: inserted" + i);
                            }
                        }
                    }


                    requestInProgress = false;
                    return "success";

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }


        @Override
        protected void onPostExecute(String result) {

        }

    }

    // ===========================ASSORTMENT SCORECARD MEASURES SYNC===================================

    public static class AssortmentScoreCardMeasuresSync extends
            AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public AssortmentScoreCardMeasuresSync(String timestamp) {
            this.timeStamp = timestamp;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                URL url = new URL(Constants.Kget_assortmentscorecardmeasers);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("time_stamp",
                                String.valueOf(timeStamp));
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = null;

                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                conn.disconnect();

                try {
                    // The log tag text says "drops" though this task handles score card measures;
                    // search by the array name when tracing logs.
                    Log.d("VolleyPatterns", "doInBackground: drops"
                            + sb.toString());
                    JSONObject json = new JSONObject(sb.toString());
                    if (json.getString(Constants.RESPONSE_STATUS)
                            .equalsIgnoreCase("fail")) {
                        return "success";
                    }
                    AssortmentScoreCardMeasuresDb db = new AssortmentScoreCardMeasuresDb(context);
                    JSONArray assortMeasuresJSONArray = json.getJSONArray("Assortment_measures");
                    for (int i = 0; i < assortMeasuresJSONArray.length(); i++) {
                        JSONObject assortMeasuresJSONObject = assortMeasuresJSONArray.getJSONObject(i);
                        String id = CommonFunctions.validateAndReturnParamValue(assortMeasuresJSONObject, "assortment_scorecard_measures_id");
                        // The JSON keys "Measure Number" and "Measure Label" contain spaces and
                        // must match the server exactly, or the lookup does not find them.
                        String measure_number = CommonFunctions.validateAndReturnParamValue(assortMeasuresJSONObject, "Measure Number");
                        String measure_label = CommonFunctions.validateAndReturnParamValue(assortMeasuresJSONObject, "Measure Label");
                        String delete_status = CommonFunctions.validateAndReturnParamValue(assortMeasuresJSONObject, "delete_status");
                        // delete_status is kept out of the model and only decides below whether to
                        // delete, update or insert.
                        AssortScoreCardMeasures model = new AssortScoreCardMeasures(id, measure_number, measure_label);

                        if (db.isAssortmentScoreMeasureExist(model.getAssortment_scorecard_measures_id())) {
                            Log.d("VolleyPatterns", "doInBackground: assortMeasuresJSONObject: exist" + i);
                            if (delete_status.equals("1")) {
                                db.deleteRow(id);
                                Log.d("VolleyPatterns", "doInBackground: assortMeasuresJSONObject: deleted " + i);

                            } else {
                                db.update_assortment_scorecard_measures(model, model.getAssortment_scorecard_measures_id());
                                Log.d("VolleyPatterns", "doInBackground: assortMeasuresJSONObject: udpated " + i);
                            }
                        } else {
                            if (delete_status.equals("0")) {
                                db.insert_assortment_scorecard_measures(model);
                                Log.d("VolleyPatterns", "doInBackground: assortMeasuresJSONObject: inserted" + i);
                            }
                        }
                    }

                    requestInProgress = false;

                } catch (Exception e) {
                    e.printStackTrace();

                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {

        }

    }

    // =============================ASSORTMENT DROPINGS SYNC
    // =================================================================

    public static class AssortmentDropingsSync extends
            AsyncTask<Void, Void, String> {
        String timeStamp = "";


        public AssortmentDropingsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {


                URL url = new URL(Constants.Kget_offlineshelfassrtmentdrops);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id",
                                String.valueOf(client_id))
                        .appendQueryParameter("time_stamp",
                                String.valueOf(timeStamp));
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = null;

                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                conn.disconnect();

                try {
                    Log.d("VolleyPatterns", "doInBackground: drops" + sb.toString());
                    JSONObject json = new JSONObject(sb.toString());

                    // On "fail" it returns before assort_drops_sync_time is set, so that field
                    // keeps whatever value it had before.
                    if (json.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        return "success";
                    }

                    AssortmentDropsDb db = new AssortmentDropsDb(context);

                    JSONArray assortDropsJSONArray = json.getJSONArray("Shelf_assortmentdrops");
                    for (int i = 0; i < assortDropsJSONArray.length(); i++) {
                        JSONObject assortDropsJSONObject = assortDropsJSONArray.getJSONObject(i);

                        AssortDrops model = new AssortDrops();
                        model.setDrop_id(CommonFunctions.validateAndReturnParamValue(assortDropsJSONObject, "shelf_assortmentdrop_id"));
                        model.setDrop_description(CommonFunctions.validateAndReturnParamValue(assortDropsJSONObject, "drop_name"));
                        model.setDrop_shelves(CommonFunctions.validateAndReturnParamValue(assortDropsJSONObject, "shelves"));
                        model.setDrop_shelf_width(CommonFunctions.validateAndReturnParamValue(assortDropsJSONObject, "width"));
                        model.setPosition(CommonFunctions.validateAndReturnParamValue(assortDropsJSONObject, "position"));
                        model.setLocation_id(CommonFunctions.validateAndReturnParamValue(assortDropsJSONObject, "location_id"));
                        model.setClient_id(CommonFunctions.validateAndReturnParamValue(assortDropsJSONObject, "client_id"));
                        model.setUser_id(CommonFunctions.validateAndReturnParamValue(assortDropsJSONObject, "user_id"));

                        if (db.isAssortmentDropExist(model.getDrop_id())) {
                            Log.d("VolleyPatterns", "doInBackground: assortDropsJSONObject: exist" + i);
                            // delete_status is read with getString, not the validating helper used
                            // for the other fields, so a row without the key throws JSONException
                            // and goes to the catch-all below.
                            if (assortDropsJSONObject.getString("delete_status").equals("1")) {
                                db.deleteRow(model.getDrop_id());
                                Log.d("VolleyPatterns", "doInBackground: assortDropsJSONObject: deleted " + i);
                            } else {
                                db.update_assortment_drop(model, model.getDrop_id());
                                Log.d("VolleyPatterns", "doInBackground: assortDropsJSONObject: udpated " + i);
                            }
                        } else {
                            if (assortDropsJSONObject.getString("delete_status").equals("0")) {
                                db.insert_assortment_drop(model);
                                Log.d("VolleyPatterns", "doInBackground: assortDropsJSONObject: inserted" + i);
                            }
                        }
                    }

                    requestInProgress = false;

                } catch (Exception e) {
                    e.printStackTrace();

                    // After a failed parse or write, the last sync time stored in the database is
                    // restored, or the zero timestamp is used when none is stored. The next sync
                    // then asks again from that point.
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                    if (lastSyncDbModel.getAssortDropsSyncTimeDb() == null
                            || lastSyncDbModel.getAssortDropsSyncTimeDb()
                            .equals("")) {
                        assort_drops_sync_time = "0000-00-00 00:00:00";

                    } else {

                        assort_drops_sync_time = lastSyncDbModel
                                .getAssortDropsSyncTimeDb();
                    }

                    return "success";
                }

                try {

                    // The sync time advances only after the whole array is applied. Any error from
                    // the clock helper is swallowed, and the previous value stays.
                    assort_drops_sync_time = TimeManager.getCurrentTimeStamp();
                } catch (Exception e) {

                }

            } catch (SocketTimeoutException e) {
                // Network failures fall back to the stored database sync time, or the zero
                // timestamp, just as parse failures do, but they do not return early.
                e.printStackTrace();

                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                if (lastSyncDbModel.getAssortDropsSyncTimeDb() != null
                        && !lastSyncDbModel.getAssortDropsSyncTimeDb()
                        .equals("")) {
                    assort_drops_sync_time = lastSyncDbModel
                            .getAssortDropsSyncTimeDb();

                } else {

                    assort_drops_sync_time = "0000-00-00 00:00:00";
                }

            } catch (IOException e) {
                e.printStackTrace();

                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getAssortDropsSyncTimeDb() != null
                        && !lastSyncDbModel.getAssortDropsSyncTimeDb()
                        .equals("")) {
                    assort_drops_sync_time = lastSyncDbModel
                            .getAssortDropsSyncTimeDb();

                } else {

                    assort_drops_sync_time = "0000-00-00 00:00:00";
                }

            }

            return "success";

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {

        }

    }

    /**
     * Mutable static state shared by all callers: the fields below are written from the background
     * thread of getAllAsyncLocations and read elsewhere without synchronization.
     */
    static AlertDialog.Builder builder;

    /**
     * Downloads all locations changed since timeStamp for user_id and merges them into the local
     * location table. Results are reported only through the static fields.
     */
    public static class getAllAsyncLocations extends AsyncTask<Void,Void,String> {
        String timeStamp="";
        public getAllAsyncLocations(String timeStamp) {
        this.timeStamp=timeStamp;

        }

        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> postParams=new ArrayList<>();
            Log.e("useid..",user_id+"");


            // user_id is static and must be set before execute(); if it is unset, the request is
            // sent with "0".
            postParams.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            postParams.add(new BasicNameValuePair("time_stamp", timeStamp));

            try{
                HttpClient httpClient=new DefaultHttpClient();
                try {
                    HttpPost httpPost=new HttpPost(Constants.Kmaps_offline);
                    httpPost.setEntity(new UrlEncodedFormEntity(postParams));

                    HttpResponse httpResponse=httpClient.execute(httpPost);
                     result=EntityUtils.toString(httpResponse.getEntity());

                    try {

                        JSONObject json_data = new JSONObject(result);
                        // A status of "fail" (any case) ends the sync early: nothing is written to
                        // the location tables and the timestamp falls back to the last stored sync
                        // time, so the next run asks for the same window again.
                        String jsonSTatus = json_data.getString(Constants.RESPONSE_STATUS);
                        if(jsonSTatus.equalsIgnoreCase("fail")){
                            // This runs on the background thread of doInBackground, not the UI
                            // thread, and it uses the static context, which must be set before the
                            // task is executed.
                            Toast.makeText(context, jsonSTatus, Toast.LENGTH_SHORT).show();
                            isGetAllLocations=false;
                            LastSyncDbModel LSdbObj=new LastSyncDbModel(context);
                            // An empty stored sync time means no sync has finished yet, so the
                            // all-zero timestamp is used, which presumably asks the server for
                            // every location.
                            if(!LSdbObj.getLastSyncAllLocationsDb().equals("")){
                                GetAllLocations_ts=LSdbObj.getLastSyncAllLocationsDb();
                            }else{
                                GetAllLocations_ts="0000-00-00 00:00:00";
                            }

                            // This early return skips resetting requestInProgress and skips
                            // showDownloadCompleteAlert, unlike every other exit path.
                            return "success";
                        } else{

                            MapAndCartLocationsModel dbObj = new MapAndCartLocationsModel(context);



                            // The three arrays "loc", "schdeule_locations" and "add_locations" are
                            // all required; if any one is missing, getJSONArray throws, and rows
                            // already written by the earlier loops stay in the database.
                            JSONArray locationjson = json_data.getJSONArray("loc");
                            Log.d("TaskMapActivity", "doInBackground: " + locationjson.length());
                            for (int i = 0; i < locationjson.length(); i++) {
                                JSONObject obj = locationjson.getJSONObject(i);
                                MapDataObject objarr = new MapDataObject();
                                // location_id arrives as a string; a non-numeric value throws
                                // NumberFormatException, which is not a JSONException, so it ends
                                // up in the outer catch (Exception err).
                                objarr.setLocation_id(Integer.parseInt(obj.getString("location_id")));
                                objarr.setLocation_name(obj.getString("location_name"));
                                objarr.setStreet_address(obj.getString("street_address"));
                                objarr.setCity(obj.getString("city"));
                                objarr.setState(obj.getString("state"));
                                objarr.setCountry(obj.getString("country"));
                                objarr.setPincode(obj.getString("pincode"));
                                objarr.setLatitude(obj.getString("Lat"));
                                objarr.setLongitude(obj.getString("Lan"));
                                objarr.setLocation_image(obj.getString("location_image"));
                                objarr.setCustom_field(obj.getString("custom_field"));
                                objarr.setCustom_field1(obj.getString("custom_field1"));
                                objarr.setCustom_field2(obj.getString("custom_field2"));
                                // The server sends a JSON null as the literal text "null"; in that
                                // case the setter is skipped and the object keeps its default
                                // group.
                                if(!obj.getString("group").equals("null")) {
                                    objarr.setGroup(obj.getString("group"));
                                }
                                if(!obj.getString("group_split").equals("null")) {
                                    objarr.setGroup_split(obj.getString("group_split"));
                                }
                                objarr.setPrice_list(obj.getString("price_list"));
                                // Every row records the size of the batch it came from, for
                                // example 25 for each row in a "loc" array of 25 entries.
                                objarr.setCount(locationjson.length());
                                objarr.setAllLocations("all_locations");
                                // Merge rule per row: if the row exists and delete_status is "1",
                                // delete it; if it exists with any other status, update it; if it
                                // is absent, insert it only when the status is exactly "0". An
                                // absent row with status "1" is ignored.
                                if (dbObj.isLocationQExist(objarr.getLocation_id())) {
                                    if (obj.getString("delete_status").equals("1")) {
                                        dbObj.deleteRow(objarr.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync " + "deleted product " + (i + 1));
                                    }else{
                                        dbObj.update_locations(objarr, objarr.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync " + "updated product " + (i + 1));
                                    }
                                } else {
                                    if (obj.getString("delete_status").equals("0")) {
                                        dbObj.insert_locations(objarr);
                                        Log.d("VolleyPatterns", "doInBackground: lastSync " + "inserted product " + (i + 1));
                                    }
                                }
                                Log.d("TaskMapActivity", "doInBackground:1111 " + i);
                            }
                            // This key is spelled "schdeule" on the wire and has to match the
                            // server exactly; the same spelling is stored as the row's category
                            // tag.
                            JSONArray schdeule_locations = json_data.getJSONArray("schdeule_locations");

                            Log.d("VolleyPatterns", "doInBackground: " + "sched" + schdeule_locations.length());
                            for (int j = 0; j < schdeule_locations.length(); j++) {
                                JSONObject objs = schdeule_locations.getJSONObject(j);
                                MapDataObject jdObjData = new MapDataObject();

                                jdObjData.setLocation_id(Integer.parseInt(objs.getString("location_id")));
                                jdObjData.setLocation_name(objs.getString("location_name"));
                                Log.e("locationname2", "" + objs.getString("location_name"));
                                jdObjData.setStreet_address(objs.getString("street_address"));
                                jdObjData.setCity(objs.getString("city"));
                                jdObjData.setState(objs.getString("state"));
                                jdObjData.setCountry(objs.getString("country"));
                                jdObjData.setPincode(objs.getString("pincode"));
                                jdObjData.setLatitude(objs.getString("Lat"));
                                jdObjData.setLongitude(objs.getString("Lan"));
                                jdObjData.setLocation_image(objs.getString("location_image"));
                                jdObjData.setCustom_field(objs.getString("custom_field"));
                                jdObjData.setCustom_field1(objs.getString("custom_field1"));
                                jdObjData.setCustom_field2(objs.getString("custom_field2"));
                                if(!objs.getString("group").equals("null")) {

                                    jdObjData.setGroup(objs.getString("group"));
                                }
                                if(!objs.getString("group_split").equals("null")) {

                                    jdObjData.setGroup_split(objs.getString("group_split"));
                                }
                                jdObjData.setPrice_list(objs.getString("price_list"));
                                // The category tag tells rows from the three arrays apart, because
                                // all three go into the same table and are keyed only by location
                                // id.
                                jdObjData.setAllLocations("schdeule_locations");
                                jdObjData.setCount(schdeule_locations.length());
                                if (dbObj.isLocationQExist(jdObjData.getLocation_id())) {
                                    if (objs.getString("delete_status").equals("1")) {
                                        dbObj.deleteRow(jdObjData.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync " + "deleted product " + (j + 1));
                                    }else{
                                        dbObj.update_locations(jdObjData, jdObjData.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync " + "updated product " + (j + 1));

                                    }

                                } else {
                                    if (objs.getString("delete_status").equals("0")) {
                                        dbObj.insert_locations(jdObjData);
                                        Log.d("VolleyPatterns", "doInBackground: lastSync " + "inserted product " + (j + 1));
                                    }
                                }



                                Log.d("TaskMapActivity", "doInBackground:2222 " + j);
                            }

                            // Added locations use their own field names: add_location_id,
                            // latitude, "langitude" and Location_image (capital L). There is no
                            // custom_field2. These names must not be unified with the "loc"
                            // fields.
                            JSONArray addLocations = json_data.getJSONArray("add_locations");
                            Log.d("VolleyPatterns", "doInBackground: " + "addLoc" + addLocations.length());
                            for (int k = 0; k < addLocations.length(); k++) {

                                JSONObject addlocobj = addLocations.getJSONObject(k);
                                MapDataObject locobjdata = new MapDataObject();

                                // add_location_id shares the id space with location_id in
                                // isLocationQExist and deleteRow, so an added location can
                                // overwrite or delete a regular location that has the same number.
                                locobjdata.setLocation_id(Integer.parseInt(addlocobj.getString("add_location_id")));
                                locobjdata.setLocation_name(addlocobj.getString("location_name"));
                                locobjdata.setStreet_address(addlocobj.getString("street_address"));
                                locobjdata.setCity(addlocobj.getString("city"));
                                locobjdata.setState(addlocobj.getString("state"));
                                locobjdata.setCountry(addlocobj.getString("country"));
                                locobjdata.setPincode(addlocobj.getString("pincode"));
                                locobjdata.setLatitude(addlocobj.getString("latitude"));
                                locobjdata.setLongitude(addlocobj.getString("langitude"));
                                locobjdata.setLocation_image(addlocobj.getString("Location_image"));
                                locobjdata.setCustom_field(addlocobj.getString("custom_field"));
                                locobjdata.setCustom_field1(addlocobj.getString("custom_field1"));
                                if(!addlocobj.getString("group").equals("null")) {

                                    locobjdata.setGroup(addlocobj.getString("group"));
                                }
                                Log.e("group",addlocobj.getString("group"));
                                if(!addlocobj.getString("group_split").equals("null")) {

                                    locobjdata.setGroup_split(addlocobj.getString("group_split"));
                                }
                                locobjdata.setPrice_list(addlocobj.getString("price_list"));
                                locobjdata.setCount(addLocations.length());
                                locobjdata.setAllLocations("add_locations");

                                if (dbObj.isLocationQExist(locobjdata.getLocation_id()))
                                {
                                    if (addlocobj.getString("delete_status").equals("1")) {
                                        dbObj.deleteRow(locobjdata.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync " + "deleted product " + (k + 1));
                                    }else{
                                        dbObj.update_locations(locobjdata, locobjdata.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync " + "updated product " + (k + 1));
                                    }

                                } else {
                                    if (addlocobj.getString("delete_status").equals("0")) {
                                        dbObj.insert_locations(locobjdata);
                                        Log.d("VolleyPatterns", "doInBackground: lastSync " + "inserted product " + (k + 1));
                                    }
                                }
                                Log.d("TaskMapActivity", "doInBackground:3333 " + k);
                            }
                            // The new timestamp is taken only after all three arrays have been
                            // applied, so a failure partway through leaves the previous sync time
                            // in place.
                            isGetAllLocations=false;
                            // The device's current time is used, not a time from the server, so
                            // the next request's time_stamp depends on the device clock.
                            GetAllLocations_ts= TimeManager.getCurrentTimeStamp();
                            requestInProgress=false;

                            showDownloadCompleteAlert();




                        }
                    }
                    catch(JSONException e){
                        // On a malformed or partial response, GetAllLocations_ts falls back to the
                        // stored value, but rows already applied before the parse error are kept.
                        e.printStackTrace();
                        isGetAllLocations = false;
                        LastSyncDbModel LSdbObj = new LastSyncDbModel(context);
                        if (!LSdbObj.getLastSyncAllLocationsDb().equals("")) {
                            GetAllLocations_ts = LSdbObj.getLastSyncAllLocationsDb();
                        } else {
                            GetAllLocations_ts = "0000-00-00 00:00:00";
                        }
                        Log.d("TaskMapActivity", "doInBackground:4444 error" + e.toString());

                        // showDownloadCompleteAlert is called on both success and failure, so the
                        // alert alone does not show whether the sync succeeded.
                        showDownloadCompleteAlert();
                    }
                }
                catch(Exception err){
                    // fall back to the last stored sync time
                    isGetAllLocations=false;
                    // This catches network and HTTP failures as well as NumberFormatException
                    // thrown during parsing. requestInProgress is not cleared on this path.
                    LastSyncDbModel LSdbObj=new LastSyncDbModel(context);
                    if(!LSdbObj.getLastSyncAllLocationsDb().equals("")){
                        GetAllLocations_ts=LSdbObj.getLastSyncAllLocationsDb();
                    }else{
                        GetAllLocations_ts="0000-00-00 00:00:00";
                    }
                    showDownloadCompleteAlert();
                }
            }catch(Exception e){
                // This outer handler catches failures thrown from the inner catch blocks, for
                // example a database error in LastSyncDbModel, and repeats the same timestamp
                // fallback.
                isGetAllLocations=false;
                LastSyncDbModel LSdbObj=new LastSyncDbModel(context);
                if(!LSdbObj.getLastSyncAllLocationsDb().equals("")){
                    GetAllLocations_ts=LSdbObj.getLastSyncAllLocationsDb();
                }else{
                    GetAllLocations_ts="0000-00-00 00:00:00";
                }
                Log.d("TaskMapActivity", "doInBackground:5555 error" + e.toString());
                showDownloadCompleteAlert();

            }
            // The return value is always "success" whatever the outcome, and onPostExecute ignores
            // it. The outcome is signalled only through the static fields.
            return "success";
        }

        @Override
        protected void onPostExecute(String locsignupstatus) {
        }
    }

    /**
     * These flags, timestamps and counters are static, so both sync tasks and any caller read and
     * write the same values.
     */
    public static boolean requestInProgress = false;
    public static boolean isGetFormMAinPage = false;
    /**
     * flagCount is incremented by all three tasks when the server reports success, whether or not
     * every row was then applied.
     */
    // for diffrenrt async flag
    /**
     * Each task adds one to both counters only when the server returns a status other than "fail",
     * and only after it has read the "options" or "forms" array.
     */
    public static int flagCount = 0;
    /**
     * failedServices must be initialised, at least to "", before a sync runs, because the failure
     * paths call equals() on it.
     */
    /**
     * Each task appends its own label here after a network failure, joined with commas, e.g.
     * "Delivery Instructions,FormList" when both time out.
     */
    public static String failedServices;
    public static boolean isGetDeliveryInstructions = false;

    /**
     * Downloads delivery-instruction options changed since the given timestamp and merges them
     * into the local table, row by row.
     */
    public static class getDeliveryInstructionsSync extends AsyncTask<Void, Void, String> {

        String timeStamp = "";

        /**
         * The timestamp is sent as time_stamp, so the server is expected to return only changes
         * after it.
         */
        public getDeliveryInstructionsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> arraypost = new ArrayList<NameValuePair>();
            arraypost.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            arraypost.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                URL url = new URL(Constants.Kget_locationdropdowndata_test);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // The 10000 ms limit applies to opening the connection; a timeout here surfaces as
                // SocketTimeoutException in the outer catch.
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The body is form-encoded by Uri.Builder, e.g.
                // client_id=7&time_stamp=0000-00-00%2000%3A00%3A00, and written as UTF-8.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();

                // Opening the output stream already connects, so the later connect() call adds
                // nothing.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder responseStrBuilder = new StringBuilder();
                String inputStr;
                // readLine drops line breaks, so a multi-line response is joined into one string
                // before it is parsed.
                while ((inputStr = streamReader.readLine()) != null)
                    responseStrBuilder.append(inputStr);
                streamReader.close();
                conn.disconnect();

                // JSON and number-parsing errors land in the catch below, which restores the last
                // stored sync time and does not record a failed service. Rows handled before the
                // error stay written.
                try {

                    System.out.println(responseStrBuilder.toString());
                    JSONObject mainObject = new JSONObject(responseStrBuilder.toString());
                    String r = mainObject.getString(Constants.RESPONSE_STATUS);

                    // On a "fail" status nothing is written locally. The timestamp falls back to
                    // the stored last sync time, or to the zero timestamp if none is stored, so
                    // the next request starts from that point.
                    if (r.equalsIgnoreCase("fail")) {

                        isGetDeliveryInstructions = false;
                        LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                        if (!lastSyncModel.getLastSyncDeliveryInst().equals("")) {
                            GetDeliveryInstructions_ts = lastSyncModel.getLastSyncDeliveryInst();
                        } else {
                            GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                        }
                    } else {
                        Log.e("else", r);

                        DeliveryInstructionsModel deliveryInstructionsModel = new DeliveryInstructionsModel(context);


                        Log.e("VolleyPatterns", "doInBackground:delivery " + responseStrBuilder.toString());

                        JSONArray contentArray = mainObject.getJSONArray("options");

                        count = count + 1;
                        flagCount = flagCount + 1;

                        Log.d("VolleyPatterns", "doInBackground: delivery inst: " + contentArray.length());

                        // Merge rules: an existing id with delete_status "1" is deleted and any
                        // other status updates it; a new id is inserted only when delete_status is
                        // "0". A new id with any other status is skipped, even though the log
                        // still says inserted.
                        for (int i = 0; i < contentArray.length(); i++) {

                            JSONObject explrObject = contentArray.getJSONObject(i);
                            DeliveryInstruction deliveryInstruction = new DeliveryInstruction();
                            // The id arrives as a JSON string. A non-numeric value throws
                            // NumberFormatException and stops the loop.
                            deliveryInstruction.setLocation_dropsmain_id(Integer.parseInt(explrObject.getString("location_dropsmain_id")));
                            deliveryInstruction.setLocation_dropdownoption(explrObject.getString("location_dropdownoption"));
                            deliveryInstruction.setAnswers(explrObject.getString("answers"));
                            Log.d("VolleyPatterns", "doInBackground: delivery inst: 1111: " + "index: " + i + " data: " + deliveryInstruction.toString());
                            if (deliveryInstructionsModel.isDeliveryInstructionExist(Integer.parseInt(explrObject.getString("location_dropsmain_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: delivery inst: test");
                                if (explrObject.getString("delete_status").equals("1")) {
                                    deliveryInstructionsModel.deleteRow(Integer.parseInt(explrObject.getString("location_dropsmain_id")));
                                    Log.d("VolleyPatterns", "doInBackground: delivery inst: deleted");
                                } else {
                                    deliveryInstructionsModel.update_delivery_instructions(deliveryInstruction, Integer.parseInt(explrObject.getString("location_dropsmain_id")));
                                    Log.d("VolleyPatterns", "doInBackground: delivery inst: updated");
                                }
                            } else {
                                if (explrObject.getString("delete_status").equals("0")) {
                                    deliveryInstructionsModel.insert_delivery_instructions(deliveryInstruction);
                                }
                                Log.d("VolleyPatterns", "doInBackground: delivery inst: inserted");
                            }
                        }

                        // The current time becomes the new sync point only after every row is
                        // merged, so a failure part-way through keeps the older timestamp.
                        requestInProgress = false;
                        isGetDeliveryInstructions = false;
                        GetDeliveryInstructions_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "options");
                        showDownloadCompleteAlert();
                    }


                } catch (Exception e) {
                    Log.e("error", e.toString());
                    isGetDeliveryInstructions = false;
                    LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                    if (!lastSyncModel.getLastSyncDeliveryInst().equals("")) {
                        GetDeliveryInstructions_ts = lastSyncModel.getLastSyncDeliveryInst();
                    } else {
                        GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                    }
                    showDownloadCompleteAlert();

                }


            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetDeliveryInstructions = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncDeliveryInst() != null && !lastSyncModel.getLastSyncDeliveryInst().equals("")) {
                    GetDeliveryInstructions_ts = lastSyncModel.getLastSyncDeliveryInst();
                } else {
                    GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                }
                if ((failedServices.equals("")))
                    failedServices = "Delivery Instructions";
                else
                    failedServices = failedServices + ",Delivery Instructions";
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetDeliveryInstructions = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncDeliveryInst() == null || lastSyncModel.getLastSyncDeliveryInst().equals("")) {
                    GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                } else {
                    GetDeliveryInstructions_ts = lastSyncModel.getLastSyncDeliveryInst();
                }
                if ((failedServices.equals("")))
                    failedServices = "Delivery Instructions";
                else
                    failedServices = failedServices + ",Delivery Instructions";
                showDownloadCompleteAlert();
            }


            return "success";
        }

        @Override
        protected void onPostExecute(String s) {

        }

        @Override
        protected void onProgressUpdate(Void... progress) {

        }
    }

    /**
     * Downloads form definitions changed since the given timestamp and merges them into the local
     * form table, with the same rules as the delivery task.
     */
    public static class getFormMainPageSync extends AsyncTask<Void, Void, String> {

        /**
         * Sent as time_stamp in the request body.
         */
        String timeStamp = "";

        public getFormMainPageSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> arraypost = new ArrayList<NameValuePair>();
            arraypost.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            arraypost.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                URL url = new URL(Constants.KFormMainPage_test);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder responseStrBuilder = new StringBuilder();
                String inputStr;
                while ((inputStr = streamReader.readLine()) != null)
                    responseStrBuilder.append(inputStr);
                streamReader.close();
                conn.disconnect();

                try {

                    // Parsing errors here fall to the catch below, which keeps the previous sync
                    // time and adds nothing to failedServices.
                    System.out.println(responseStrBuilder.toString());
                    JSONObject mainObject = new JSONObject(responseStrBuilder.toString());
                    String r = mainObject.getString(Constants.RESPONSE_STATUS);

                    // On a "fail" status nothing is written. The timestamp returns to the stored
                    // last form sync, or to the zero timestamp when that is null or empty.
                    if (r.equalsIgnoreCase("fail")) {

                        isGetFormMAinPage = false;
                        LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                        if (lastSyncModel.getLastSyncFormMainPage() == null || lastSyncModel.getLastSyncFormMainPage().equals("")) {
                            GetFormMAinPage_ts = "0000-00-00 00:00:00";
                        } else {
                            GetFormMAinPage_ts = lastSyncModel.getLastSyncFormMainPage();
                        }
                    } else {
                        Log.e("else", r);
                        FormMainModel formMainModel = new FormMainModel(context);
                        JSONArray contentArray = mainObject.getJSONArray("forms");

                        count = count + 1;
                        flagCount = flagCount + 1;

                        Log.d("VolleyPatterns", "doInBackground: formmain: 1111 " + contentArray.length());
                        // Each entry is an existing id to update or delete, or a new id to insert
                        // when delete_status is "0". New ids with any other status are ignored.
                        for (int i = 0; i < contentArray.length(); i++) {

                            JSONObject explrObject = contentArray.getJSONObject(i);

                            FormMain formMain = new FormMain();
                            formMain.setForm_id(Integer.parseInt(explrObject.getString("form_id")));
                            formMain.setForm_name(explrObject.getString("form_name"));
                            // For a JSON null, getString returns the text "null", so this check
                            // leaves the field unset instead of storing that word.
                            if (!explrObject.getString("locations").equals("null")) {
                                String Assignment = explrObject.getString("locations");
                                formMain.setAssignment(Assignment);
                            }
                            if (!explrObject.getString("group").equals("null")) {
                                formMain.setGroup(explrObject.getString("group"));
                            }
                            if (!explrObject.getString("group_split").equals("null")) {
                                formMain.setGroup_split(explrObject.getString("group_split"));
                            }
                            // compulsory, location_type and add_locationformtask may be absent.
                            // getString and getInt throw on a missing key, so has() guards them.
                            if(explrObject.has("compulsory"))
                            {
                                formMain.setCompulsory(explrObject.getString("compulsory"));
                            }
                            if(explrObject.has("location_type"))
                            {
                                formMain.setLocationType(explrObject.getString("location_type"));
                            }
                            if(explrObject.has("add_locationformtask"))
                            {
                                formMain.setAddLocationForm(explrObject.getInt("add_locationformtask"));
                            }
                            formMain.setCheckInType(CommonFunctions.validateAndReturnParamValue(explrObject, "checkin_type"));
                            // Every form stored by this sync is marked with status 1, whatever the
                            // server sent.
                            formMain.setStatus(1);

                            // The id is parsed again for the lookup, delete and update. A
                            // non-numeric form_id throws before any of them.
                            if (formMainModel.isFormMainExist(Integer.parseInt(explrObject.getString("form_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: formmain: exist " + i);
                                if (explrObject.getString("delete_status").equals("1")) {
                                    formMainModel.deleteRow(Integer.parseInt(explrObject.getString("form_id")));
                                    Log.d("VolleyPatterns", "doInBackground: formmain: deleted " + i);
                                } else {
                                    formMainModel.update_formmain(formMain, Integer.parseInt(explrObject.getString("form_id")));
                                    Log.d("VolleyPatterns", "doInBackground: formmain: updated " + i);
                                }
                            } else {
                                if (explrObject.getString("delete_status").equals("0")) {
                                    formMainModel.insert_formmain(formMain);
                                    Log.d("VolleyPatterns", "doInBackground: formmain: inserted " + i);
                                }
                            }


                        }

                        // The sync point is advanced only after all forms are merged. Any earlier
                        // exception leaves the older timestamp in place.
                        requestInProgress = false;
                        isGetFormMAinPage = false;
                        GetFormMAinPage_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "form main data");
                        showDownloadCompleteAlert();
                    }


                } catch (Exception e) {
                    Log.e("error", e.toString());
                    isGetFormMAinPage = false;
                    LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                    if (lastSyncModel.getLastSyncFormMainPage() == null || lastSyncModel.getLastSyncFormMainPage().equals("")) {
                        GetFormMAinPage_ts = "0000-00-00 00:00:00";
                    } else {
                        GetFormMAinPage_ts = lastSyncModel.getLastSyncFormMainPage();
                    }
                    showDownloadCompleteAlert();

                }


            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetFormMAinPage = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncFormMainPage() == null || lastSyncModel.getLastSyncFormMainPage().equals("")) {
                    GetFormMAinPage_ts = "0000-00-00 00:00:00";
                } else {
                    GetFormMAinPage_ts = lastSyncModel.getLastSyncFormMainPage();
                }
                if ((failedServices.equals("")))
                    failedServices = "FormList";
                else
                    failedServices = failedServices + ",FormList";
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();

                isGetFormMAinPage = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncFormMainPage() == null || lastSyncModel.getLastSyncFormMainPage().equals("")) {
                    GetFormMAinPage_ts = "0000-00-00 00:00:00";
                } else {
                    GetFormMAinPage_ts = lastSyncModel.getLastSyncFormMainPage();
                }
                if ((failedServices.equals("")))
                    failedServices = "FormList";
                else
                    failedServices = failedServices + ",FormList";
                showDownloadCompleteAlert();
            }


            return "success";
        }

        @Override
        protected void onPostExecute(String s) {

        }

        @Override
        protected void onProgressUpdate(Void... progress) {

        }
    }

    /**
     * Each sync keeps a pair of fields: the timestamp for its next request and a flag. Every exit
     * path of the task resets the flag to false.
     */
    public static String GetFormData_ts;
    public static boolean isGetFormData = false;
    public static boolean isGetWebLinkData = false;
    public static boolean isGetPriceList = false;

    /**
     * This value is sent as client_id in every request from both tasks.
     */
    /**
     * These statics are shared by all three tasks. Set context and client_id before any task runs,
     * because every request and every LastSyncDbModel uses them.
     */
    static int client_id;
    /**
     * Incremented once for each successfully parsed payload. The running total is passed to the
     * dashboard progress handler.
     */
    /**
     * Only the form data and price list tasks increment count, and the value is passed to
     * DashBoardActivity.progressDissmissMethod. The web link task leaves it unchanged.
     */
    public static int count = 0;

    /**
     * Posts client_id and the stored timestamp to the form data endpoint, then applies the
     * returned rows to FormQuestionsModel. It finishes by setting GetFormData_ts, either to the
     * current time on success or to the last stored sync time on failure.
     */
    public static class getFormDataSync extends AsyncTask<Void, Void, String> {

        /**
         * This value is posted as time_stamp. The caller supplies it, and the task does not change
         * it.
         */
        String timeStamp = "";

        public getFormDataSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(Void... arg0) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("time_stamp", timeStamp));
            HttpURLConnection conn = null;
            try {

                URL url = new URL(Constants.KFormData_test);
                conn = (HttpURLConnection) url.openConnection();
                // Only the connect phase is bounded, here at 20 s. The other two tasks use 10 s.
                // No read timeout is set, so a server that stalls after connecting can hold the
                // task indefinitely.
                conn.setConnectTimeout(20000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The body is form-urlencoded by Uri.Builder. For client_id 7 it reads
                // "client_id=7&time_stamp=…", and a space in the timestamp is sent as %20.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);

                String query = builder.build().getEncodedQuery();
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                // getOutputStream already opened the connection, so this call has no further
                // effect. The request is sent when the response stream is requested.
                conn.connect();

                BufferedReader rd = null;
                StringBuffer response = new StringBuffer();
                // The finally block disconnects even when reading the response throws. The
                // IOException then reaches the outer catch blocks, and the response is never
                // parsed.
                try {
                    InputStreamReader in = new InputStreamReader(conn.getInputStream());
                    rd = new BufferedReader(in);
                    String line = "";
                    // readLine strips line breaks, so the lines are joined into one string. This
                    // is harmless for JSON, where line breaks are only whitespace.
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    rd.close();
                } finally {
                    conn.disconnect();
                }

                // This inner try catches parse errors, missing keys, bad numbers and database
                // errors. It does not add FormData to failedServices. Rows already applied before
                // the exception stay written.
                try {
                    System.out.println(response.toString());
                    JSONObject json_data = new JSONObject(response.toString());
                    String status = json_data.getString(Constants.RESPONSE_STATUS);
                    // The comparison ignores case, so "FAIL" also counts as failure. Any other
                    // status value is treated as success and must come with a "formdata" array.
                    if (status.equalsIgnoreCase("fail")) {
                        isGetFormData = false;
                        LastSyncDbModel synceModel = new LastSyncDbModel(context);
                        if (synceModel.getLastSyncFormData().equals("") && synceModel.getLastSyncFormData() == null) {
                            GetFormData_ts = "0000-00-00 00:00:00";
                        } else
                            GetFormData_ts = synceModel.getLastSyncFormData();
                    } else {
                        FormQuestionsModel data_form = new FormQuestionsModel(context);
                        JSONArray jsonArray = json_data.getJSONArray("formdata");
                        // On success count and flagCount move together. A later
                        // progressDissmissMethod call sees the total from every task that has
                        // succeeded so far.
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: formdata: 1111: " + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            FormQuestions forms_data = new FormQuestions();
                            forms_data.setForm_id(Integer.parseInt(json.getString("form_id")));
                            forms_data.setClient_id(Integer.parseInt(json.getString("client_id")));
                            forms_data.setForm_detail_id(json.getString("form_detail_id"));
                            forms_data.setForm_answertype(json.getString("form_answertype"));
                            // answers and multiple_ids are read only for select, checkbox-group
                            // and radio-group. For any other answer type they stay unset. For
                            // these three types, a row missing either key throws and stops the
                            // loop at that row.
                            if (json.get("form_answertype").equals("select")) {
                                forms_data.setAnswer(json.getString("answers"));
                                forms_data.setForm_multipleid(json.getString("multiple_ids"));
                            }
                            if (json.get("form_answertype").equals("checkbox-group")) {
                                forms_data.setAnswer(json.getString("answers"));
                                forms_data.setForm_multipleid(json.getString("multiple_ids"));
                            }
                            if (json.get("form_answertype").equals("radio-group")) {
                                forms_data.setAnswer(json.getString("answers"));
                                forms_data.setForm_multipleid(json.getString("multiple_ids"));
                            }
                            forms_data.setForm_answertext(json.getString("form_answertext"));
                            forms_data.setForm_fieldlabel(json.getString("form_fieldlabel"));
                            forms_data.setCompulsory(json.getString("required"));
                            String isQtagNull = "";
                            //to check if question_tag doesnot exist for error of key does not exist
                            if (json.has("question_tag")) {
                                isQtagNull = json.getString("question_tag");
                                if (isQtagNull == null || isQtagNull.equalsIgnoreCase("null")) {
                                    forms_data.setQuestion_tag("");
                                } else {
                                    forms_data.setQuestion_tag(isQtagNull);
                                }
                            } else {
                                forms_data.setQuestion_tag("");
                            }

                            // An empty order_no becomes 0. A value that is not an integer throws
                            // NumberFormatException and ends the batch.
                            String isOrderNoNull = CommonFunctions.validateAndReturnParamValue(json, "order_no");
                            int order_no = isOrderNoNull.isEmpty() ? 0 : Integer.parseInt(isOrderNoNull);
                            forms_data.setOrder_no(order_no);

                            // Rows are matched on form_detail_id. An existing row with
                            // delete_status "1" is deleted, and an existing row with any other
                            // status is updated. A new row is inserted only when its status is
                            // exactly "0", so a new row with any other status is skipped.
                            if (data_form.isFormQExist(json.getString("form_detail_id")) == true) {
                                Log.d("VolleyPatterns", "doInBackground: formdata: exist " + i);
                                if (json.getString("delete_status").equals("1")) {
                                    data_form.deleteRow(json.getString("form_detail_id"));
                                    Log.d("VolleyPatterns", "doInBackground: formdata: delted " + i);
                                } else {
                                    data_form.update_form(forms_data, json.getString("form_detail_id"));
                                    Log.d("VolleyPatterns", "doInBackground: formdata: updated " + i);
                                }
                            } else {
                                if (json.getString("delete_status").equals("0")) {
                                    data_form.insert_form(forms_data);
                                    Log.d("VolleyPatterns", "doInBackground: formdata: inserted " + i);
                                }
                            }
                        }
                        // These values are set only after every row has been applied. The stored
                        // timestamp comes from the device clock, so the next request is bounded by
                        // local time, not server time.
                        requestInProgress = false;
                        isGetFormData = false;
                        GetFormData_ts = TimeManager.getCurrentTimeStamp();

                        // This call receives the running count shared with the price list task,
                        // labelled with this task's name.
                        DashBoardActivity.progressDissmissMethod(count, "form data");
                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    isGetFormData = false;
                    LastSyncDbModel synceModel = new LastSyncDbModel(context);
                    if (synceModel.getLastSyncFormData().equals("") && synceModel.getLastSyncFormData() == null) {
                        GetFormData_ts = "0000-00-00 00:00:00";
                    } else
                        GetFormData_ts = synceModel.getLastSyncFormData();
                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetFormData = false;
                LastSyncDbModel synceModel = new LastSyncDbModel(context);
                if ((synceModel.getLastSyncFormData() != null && !synceModel.getLastSyncFormData().equals("")) || (synceModel.getLastSyncFormData() != null)) {
                    GetFormData_ts = synceModel.getLastSyncFormData();
                } else
                    GetFormData_ts = "0000-00-00 00:00:00";

                // failedServices is a comma-joined list, for example "FormData,Price List". It
                // must be non-null before a network failure reaches this point, because equals is
                // called on it.
                if (failedServices.equals("")) {
                    failedServices = "FormData";
                } else {
                    failedServices += ",FormData";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetFormData = false;
                LastSyncDbModel synceModel = new LastSyncDbModel(context);
                if (synceModel.getLastSyncFormData().equals("") && synceModel.getLastSyncFormData() == null) {
                    GetFormData_ts = "0000-00-00 00:00:00";
                } else
                    GetFormData_ts = synceModel.getLastSyncFormData();

                if (failedServices.equals("")) {
                    failedServices = "FormData";
                    failedServices = "FormData";
                } else {
                    failedServices += ",FormData";
                }
                showDownloadCompleteAlert();
            }
            // The result is "success" on every path, so onPostExecute cannot tell success from
            // failure. Use the flags, the timestamps and failedServices instead.
            return "success";
        }
    }

    /**
     * Same protocol as getFormDataSync, against the web link endpoint, keyed by weblink_id and
     * applied to WebLinkModel. It uses a 10 s connect timeout and does not touch count.
     */
    public static class getWebLinkDataSync extends AsyncTask<Void, Void, String> {

        String timeStamp = "";

        public getWebLinkDataSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("time_stamp", timeStamp));
            HttpURLConnection conn = null;
            try {
                URL url = new URL(Constants.Kweblinks_test);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();
                // There is no finally block here, so disconnect runs only when the whole response
                // was read. A read failure goes straight to the catch blocks below.
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer response = new StringBuffer();
                String line = "";
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                conn.disconnect();
                try {
                    JSONObject json_data = new JSONObject(response.toString());
                    String status = json_data.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {
                        isGetWebLinkData = false;
                        LastSyncDbModel synceModel = new LastSyncDbModel(context);
                        if (synceModel.getLastSyncWeblinkData().equals("") && synceModel.getLastSyncWeblinkData() == null) {
                            GetWebLinkData_ts = "0000-00-00 00:00:00";
                        } else
                            GetWebLinkData_ts = synceModel.getLastSyncWeblinkData();
                    } else {
                        WebLinkModel data_weblink = new WebLinkModel(context);
                        JSONArray jsonArray = json_data.getJSONArray("weblinks");
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: weblink: 1111: " + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            WebLink weblinks_data = new WebLink();
                            weblinks_data.setWeblink_id(Integer.parseInt(json.getString("weblink_id")));
                            weblinks_data.setClient_id(Integer.parseInt(json.getString("client_id")));
                            weblinks_data.setWeblink_name(json.getString("weblink_name"));
                            weblinks_data.setWeb_url(json.getString("web_url"));
                            weblinks_data.setImage(json.getString("image"));
                            // Same upsert rules as form data. An existing row with delete_status
                            // "1" is deleted and other existing rows are updated. A new row is
                            // inserted only when its status is "0".
                            if (data_weblink.isWebLinkExist(Integer.parseInt(json.getString("weblink_id"))) == true) {
                                Log.d("VolleyPatterns", "doInBackground: weblink: exist: " + i);
                                if (json.getString("delete_status").equals("1")) {
                                    data_weblink.deleteRow(Integer.parseInt(json.getString("weblink_id")));
                                    Log.d("VolleyPatterns", "doInBackground: weblink: deleted: " + i);
                                } else {
                                    data_weblink.update_weblink(weblinks_data, Integer.parseInt(json.getString("weblink_id")));
                                    Log.d("VolleyPatterns", "doInBackground: weblink: updated: " + i);
                                }
                            } else {
                                if (json.getString("delete_status").equals("0")) {
                                    data_weblink.insert_weblink(weblinks_data);
                                    Log.d("VolleyPatterns", "doInBackground: weblink: inserted: " + i);
                                }

                            }
                        }
                        requestInProgress = false;
                        isGetWebLinkData = false;
                        // Success is recorded without calling progressDissmissMethod. Only the
                        // download alert is shown.
                        GetWebLinkData_ts = TimeManager.getCurrentTimeStamp();
                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    isGetWebLinkData = false;
                    LastSyncDbModel synceModel = new LastSyncDbModel(context);
                    if (synceModel.getLastSyncWeblinkData().equals("") && synceModel.getLastSyncWeblinkData() == null) {
                        GetWebLinkData_ts = "0000-00-00 00:00:00";
                    } else
                        GetWebLinkData_ts = synceModel.getLastSyncWeblinkData();
                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetWebLinkData = false;
                LastSyncDbModel synceModel = new LastSyncDbModel(context);
                if (synceModel.getLastSyncWeblinkData().equals("") && synceModel.getLastSyncWeblinkData() == null) {
                    GetWebLinkData_ts = "0000-00-00 00:00:00";
                } else
                    GetWebLinkData_ts = synceModel.getLastSyncWeblinkData();

                if (failedServices.equals("")) {
                    failedServices = "WeblinkData";
                } else {
                    failedServices += ",WeblinkData";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetWebLinkData = false;
                LastSyncDbModel synceModel = new LastSyncDbModel(context);
                if (synceModel.getLastSyncWeblinkData().equals("") && synceModel.getLastSyncWeblinkData() == null) {
                    GetWebLinkData_ts = "0000-00-00 00:00:00";
                } else
                    GetWebLinkData_ts = synceModel.getLastSyncWeblinkData();

                if (failedServices.equals("")) {
                    failedServices = "WeblinkData";
                } else {
                    failedServices += ",WeblinkData";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }
    }


    /**
     * Same protocol against the price list endpoint, reading the "multiprices" array into
     * PriceListModel. Like form data, it increments both count and flagCount on success.
     */
    public static class getPriceListSync extends AsyncTask<Void, Void, String> {

        String timeStamp = "";

        public getPriceListSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(Void... arg0) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("time_stamp", timeStamp));
            HttpURLConnection conn = null;
            try {
                URL url = new URL(Constants.KgetPriceList_test);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer response = new StringBuffer();
                String line = "";
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                conn.disconnect();
                try {
                    System.out.print("pricelist: " + response.toString());
                    JSONObject json_data = new JSONObject(response.toString());
                    String status = json_data.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetPriceList = false;
                        LastSyncDbModel synceModel = new LastSyncDbModel(context);
                        if (synceModel.getLastSyncPriceList().equals("") && synceModel.getLastSyncPriceList() == null) {
                            GetPriceList_ts = "0000-00-00 00:00:00";
                        } else
                            GetPriceList_ts = synceModel.getLastSyncPriceList();
                    } else {
                        PriceListModel data_pricelist = new PriceListModel(context);
                        JSONArray jsonArray = json_data.getJSONArray("multiprices");
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: pricelist: 1111: " + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            PriceList pricelist_data = new PriceList();
                            pricelist_data.setMultiprice_id(Integer.parseInt(json.getString("multiprice_id")));
                            pricelist_data.setPrice_list(json.getString("price_list"));
                            // An empty price leaves the price unset on the PriceList object. Any
                            // other text that is not a number throws NumberFormatException and
                            // ends the batch at this row.
                            if (json.getString("price") == "" || json.getString("price").equals("")) {
                            } else {
                                pricelist_data.setPrice(Double.parseDouble(json.getString("price")));
                            }
                            pricelist_data.setProduct_name(json.getString("product_name"));
                            pricelist_data.setProduct_skucode(json.getString("product_skucode"));

                            // Rows are matched on multiprice_id. A delete_status of "1" removes an
                            // existing row, and a new row is inserted only when its status is "0".
                            if (data_pricelist.isPriceListExist(Integer.parseInt(json.getString("multiprice_id"))) == true) {
                                Log.d("VolleyPatterns", "doInBackground: pricelist: exist " + i);
                                if (json.getString("delete_status").equals("1")) {
                                    data_pricelist.deleteRow(Integer.parseInt(json.getString("multiprice_id")));
                                    Log.d("VolleyPatterns", "doInBackground: pricelist: deleted " + i);
                                } else {
                                    data_pricelist.update_price_list(pricelist_data, Integer.parseInt(json.getString("multiprice_id")));
                                    Log.d("VolleyPatterns", "doInBackground: pricelist: updated " + i);
                                }
                            } else {
                                if (json.getString("delete_status").equals("0")) {
                                    data_pricelist.insert_price_list(pricelist_data);
                                    Log.d("VolleyPatterns", "doInBackground: pricelist: inserted " + i);
                                }
                            }
                        }
                        requestInProgress = false;
                        isGetPriceList = false;
                        // The timestamp advances only after every row has been applied. If any row
                        // throws, the stored last sync time is used instead.
                        GetPriceList_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Price List");

                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    // In this task, parse and database errors show no alert and do not add to
                    // failedServices. Only the log line and the timestamp fallback record them.
                    Log.d("VolleyPatterns", "doInBackground: pricelist:" + e.toString());
                    isGetPriceList = false;
                    LastSyncDbModel synceModel = new LastSyncDbModel(context);
                    // A null or empty stored time falls back to the all-zero timestamp.
                    if (synceModel.getLastSyncPriceList() == null || synceModel.getLastSyncPriceList().equals("")) {
                        GetPriceList_ts = "0000-00-00 00:00:00";
                    } else
                        GetPriceList_ts = synceModel.getLastSyncPriceList();

                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Log.d("VolleyPatterns", "doInBackground: getPriceList" + e.toString());
                isGetPriceList = false;
                LastSyncDbModel synceModel = new LastSyncDbModel(context);
                if (synceModel.getLastSyncPriceList().equals("") && synceModel.getLastSyncPriceList() == null) {
                    GetPriceList_ts = "0000-00-00 00:00:00";
                } else
                    GetPriceList_ts = synceModel.getLastSyncPriceList();

                // The label "Price List" contains a space. Code that splits failedServices should
                // split on commas only.
                if (failedServices.equals("")) {
                    failedServices = "Price List";
                } else {
                    failedServices += ",Price List";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetPriceList = false;
                LastSyncDbModel synceModel = new LastSyncDbModel(context);
                if (synceModel.getLastSyncPriceList().equals("") && synceModel.getLastSyncPriceList() == null) {
                    GetPriceList_ts = "0000-00-00 00:00:00";
                } else
                    GetPriceList_ts = synceModel.getLastSyncPriceList();

                if (failedServices.equals("")) {
                    failedServices = "Price List";
                } else {
                    failedServices += ",Price List";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }
    }
    public static boolean isGetcheckoutSetting = false;



    // Sync Checkout
    public static String result;

    public static class getcheckoutSettingSync extends AsyncTask<Void, Void, String> {



        @Override
        protected String doInBackground(Void... voids) {

            List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));

            try {
                java.net.URL url = new URL(Constants.Kget_check_out_task_settings);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set; reads have no timeout, so
                // SocketTimeoutException comes from connecting.
                conn.setConnectTimeout(10000);

                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("user_id", String.valueOf(user_id));

                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is form-encoded from the Uri builder; the name-value list above is not
                // sent.
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                reader.close();
                conn.disconnect();
                try {
                    JSONObject object = new JSONObject(buffer.toString());
                    String status = object.getString(Constants.RESPONSE_STATUS);
                    // A "fail" status still returns "success"; the toast here is shown from the
                    // background thread.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetcheckoutSetting= false;
                        return "success";
                    } else {

                        // The table is cleared before the loop, so a parse error part-way leaves
                        // only the rows inserted so far.
                        CheckOutSettingModel model = new CheckOutSettingModel(context);
                        model.OpenDataBase();
                        model.clearTable();

                        JSONArray array = object.getJSONArray("task_settings");
                        // count is passed to the dashboard so it can track how many services have
                        // finished.
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: "+"task_settings "+array.length());


                        for (int i = 0; i < array.length(); i++) {
                            JSONObject newObject = array.getJSONObject(i);
                            CheckOutSetting task_settings = new CheckOutSetting();
                            // Numeric fields arrive as strings and are parsed one by one; a
                            // non-numeric value throws and is caught below without closing the
                            // database.
                            task_settings.setTask_settings_id(Integer.parseInt(newObject.getString("task_settings_id")));
                            task_settings.setEnable_location(Integer.parseInt(newObject.getString("enable_location")));
                            task_settings.setClient_id(Integer.parseInt(newObject.getString("client_id")));
                            task_settings.setCheckout_question_text(newObject.getString("checkout_question_text"));
                            task_settings.setEnable_comment_in_checkout(Integer.parseInt(newObject.getString("enable_comment")));

                            model.insert_check_out_setting(task_settings);

                        }

                        model.CloseDataBase();
                        requestInProgress = false;
                        isGetcheckoutSetting= false;
                        DashBoardActivity.progressDissmissMethod(count, "Checkout Setting");
                        showDownloadCompleteAlert();

                        return "success";
                    }
                } catch (Exception e) {
                    isGetcheckoutSetting= false;
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetcheckoutSetting= false;
                // failedServices must be initialised before the task runs; equals on a null value
                // would throw here.
                if(failedServices.equals(""))
                    failedServices="checkout Settings";
                else
                    failedServices+=","+"Checkout Settings";
            }
            catch (IOException e) {
                e.printStackTrace();
                 isGetcheckoutSetting= false;

                if(failedServices.equals(""))
                    failedServices="checkout Settings";
                else
                    failedServices+=","+"Checkout Settings";
                // Unlike the timeout branch, an I/O error also triggers the completion alert.
                showDownloadCompleteAlert();

            }
            return "success";
        }

        @Override
        protected void onPostExecute(String s) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    public static class getAllLocationsSyncTest extends AsyncTask<Void, Void, String> {
        /**
         * The time stamp is URL-encoded with %20 for the space; it is kept as a field but not sent
         * in the request.
         */
        String timeStamp = "0000-00-00%2000:00:00";
        String limitFrom = "0";
        String limitTo = "1000";
        public getAllLocationsSyncTest(String limitFrom,String limitTo) {
            this.limitFrom = limitFrom;
            this.limitTo = limitTo;
        }
        CartLocationsResponseObject cartLocationsResponseObject = null;
        @Override
        protected String doInBackground(Void... voids) {


            try {
                RegionMappingModel regionMappingModel = new RegionMappingModel(context);
                ArrayList<RegionMap> regionMapsesList = regionMappingModel.getAllRegions();

                ArrayList<String> regionsNewList = new ArrayList<>();
                ArrayList<String> regionExistList = new ArrayList<>();

                for(int i=0;i<regionMapsesList.size();i++)
                {
                    // A region whose time stamp is the all-zero value is treated as never synced
                    // and goes to the new list; any other value counts as previously synced.
                    if(regionMapsesList.get(i).getTime_stamp().equals("0000-00-00 00:00:00"))
                    {
                        regionsNewList.add(regionMapsesList.get(i).getRegion_name());
                    }
                    else
                    {
                        regionExistList.add(regionMapsesList.get(i).getRegion_name());

                      regionMapsesList.get(i).getTime_stamp();
                    }
                }

                       String url = Constants.KgetAllLocations_temp;
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    JSONObject sendLogins = new JSONObject();

                    JSONObject existObject = new JSONObject();
                    JSONObject newObject = new JSONObject();

                    String letters1 ="";
                    for (String str : regionsNewList) {
                        letters1 += str+",";
                    }
                    String letters2 ="";
                    for (String str : regionExistList) {
                        letters2 += str+",";
                    }

                    try {


                        // The request sends fixed placeholder values; the region lists and the
                        // joined strings built above are not used in this body.
                        existObject.put("time_stamp","0000-00-00 00:00:00");
                        existObject.put("regions","");
                        newObject.put("time_stamp","");
                        newObject.put("regions","");

                        // The body is JSON, matching the Content-Type header; user_id is the
                        // static field, which is 0 unless set elsewhere.
                        sendLogins.put("user_id",user_id);
                        sendLogins.put("limit_from",limitFrom);
                        sendLogins.put("limit_to",limitTo);
                        sendLogins.put("existed",existObject);
                        sendLogins.put("new",newObject);


                        } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    OutputStream os = conn.getOutputStream();
                    os.write(sendLogins.toString().getBytes("UTF-8"));
                    os.close();
                    conn.connect();

                    Gson gson = new Gson();

                    // Gson reads straight from the stream, so the whole response is never held as
                    // one string.
                    JsonReader jsonReader = new JsonReader(new InputStreamReader(conn.getInputStream()));
                    try {
                        cartLocationsResponseObject = gson.fromJson(jsonReader, CartLocationsResponseObject.class);
                        jsonReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonReader.close();
                        isGetAllCartSearchLocations = false;

                        LastSyncDbModel model = new LastSyncDbModel(context);

                        // This condition can only be true when the stored value is both empty and
                        // null, so the else branch always runs and copies the stored value,
                        // whatever it is.
                        if (model.getLastSyncAllCartLocationsDb().equals("") && model.getLastSyncAllCartLocationsDb() == null) {
                            GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                        } else {
                            GetAllCartSearchLocations_ts = model.getLastSyncAllCartLocationsDb();
                        }
                        showDownloadCompleteAlert();
                    }

                    if (conn != null) {
                        conn.disconnect();
                    }

                try {


                    MapAndCartLocationsModel model = new MapAndCartLocationsModel(context);

                    if (cartLocationsResponseObject != null) {
                        // status is compared case-sensitively here, unlike the other tasks which
                        // use equalsIgnoreCase.
                        if (cartLocationsResponseObject.status.equals("fail")) {
                            isGetAllCartSearchLocations = false;

                            LastSyncDbModel model1 = new LastSyncDbModel(context);

                            if (model1.getLastSyncAllCartLocationsDb().equals("") && model1.getLastSyncAllCartLocationsDb() == null) {
                                GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                            } else {
                                GetAllCartSearchLocations_ts = model1.getLastSyncAllCartLocationsDb();
                            }
                        } else {

                            // flagCount counts each successful page or service, so a paged sync
                            // raises it once per page.
                            flagCount++;

                            Log.d("VolleyPatterns", "doInBackground: 121212: "+cartLocationsResponseObject.checkinloc.size());
                            // Each page is merged into the main_location set; paging relies on
                            // this merge rather than a first-sync insert.
                            model.syncAllLocationsFromServer(cartLocationsResponseObject.checkinloc, "main_location");
                        }
                    }

                } catch (Exception e) {
                    Log.d("VolleyPatterns", "doInBackground: catch1: " + e.toString());
                }


            } catch (SocketTimeoutException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
            // limitTo is handed to onPostExecute so the next page's upper bound can be computed
            // from it.
            return limitTo;
        }

        @Override
        protected void onPostExecute(String limitTo) {

            // A null response means the request or parse failed in doInBackground; no further page
            // is requested and no completion flags are reset here.
            if(cartLocationsResponseObject!=null) {
                // Paging continues only when exactly 1000 rows came back; any smaller page,
                // including an empty one, is treated as the last page and finishes the sync.
                if (cartLocationsResponseObject.checkinloc.size() == 1000
                        ) {
                    // The next page is requested as limit_from "1000" and limit_to (previous
                    // limit_to + 1000); with the default "1000" the second call sends 1000 and
                    // 2000, the third 1000 and 3000, so limit_from stays fixed at 1000 after the
                    // first page.
                    int currentvalue = Integer.parseInt(limitTo) +1000;
                    new getAllLocationsSyncTest(String.valueOf(1000), String.valueOf(currentvalue)).execute();
                } else {
                    SharedPreferences sharedPref = context.getSharedPreferences(Constants.appName, 0);
                    SharedPreferences.Editor editor1 = sharedPref.edit();
                    editor1.putString(Constants.RESET_TIME_STAMP, "yes");
                    editor1.putInt(Constants.CURRENT_LOCATION_RESET_TIME, 1);
                    editor1.commit();

                    requestInProgress = false;
                    isGetAllCartSearchLocations = false;
                    GetAllCartSearchLocations_ts = TimeManager.getCurrentTimeStamp();


                    showDownloadCompleteAlert();
                }
                // The response is cleared and dropped after each page so its location list can be
                // collected before the next task is started.
                cartLocationsResponseObject.checkinloc.clear();
                cartLocationsResponseObject.status = "";
                cartLocationsResponseObject = null;
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }



    }

    public static class getCartSearchLocationsSync extends AsyncTask<Void, Void, String> {


        String timeStamp = null;
        @Override
        protected String doInBackground(Void... voids) {

            try {
                RegionMappingModel regionMappingModel = new RegionMappingModel(context);
                ArrayList<RegionMap> regionMapsesList = regionMappingModel.getAllRegions();

                ArrayList<String> regionsNewList = new ArrayList<>();
                ArrayList<String> regionExistList = new ArrayList<>();
                String existTimeStamp = "";

                for(int i=0;i<regionMapsesList.size();i++)
                {
                    // Same split as above: the all-zero time stamp marks a region that has not
                    // been synced yet.
                    if(regionMapsesList.get(i).getTime_stamp().equals("0000-00-00 00:00:00"))
                    {
                        regionsNewList.add(regionMapsesList.get(i).getRegion_name());
                    }
                    else
                    {
                        regionExistList.add(regionMapsesList.get(i).getRegion_name());

                        existTimeStamp = regionMapsesList.get(i).getTime_stamp();
                    }
                }

                String url = Constants.KgetAllLocations;
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                JSONObject sendLogins = new JSONObject();

                JSONObject existObject = new JSONObject();
                JSONObject newObject = new JSONObject();

                // Each name is followed by a comma, so the joined string ends with a trailing
                // comma; an empty list yields "".
                String regionsNewListString ="";
                for (String str : regionsNewList) {
                    regionsNewListString += str+",";
                }
                String regionsExistListString ="";
                for (String str : regionExistList) {
                    regionsExistListString += str+",";
                }

                try {


                    // existTimeStamp holds the time stamp of the last non-zero region in list
                    // order; when every region is new it stays "".
                    existObject.put("time_stamp",existTimeStamp);
                    // The region lists are swapped against their keys: "existed" gets the names of
                    // new regions and newObject gets the existing ones.
                    existObject.put("regions",regionsNewListString);
                    newObject.put("time_stamp","0000-00-00 00:00:00");
                    newObject.put("regions",regionsExistListString);

                    sendLogins.put("user_id",user_id);
                    sendLogins.put("existed",existObject);
                    // The "new" key carries the plain comma-joined string of existing region
                    // names, not newObject, so newObject is built but never sent.
                    sendLogins.put("new",regionsExistListString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OutputStream os = conn.getOutputStream();
                os.write(sendLogins.toString().getBytes("UTF-8"));
                os.close();
                conn.connect();


                InputStream is = conn.getInputStream();
                InputStreamReader reader = new InputStreamReader(is);
                BufferedReader buffer = new BufferedReader(reader);
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = buffer.readLine()) != null) {
                    sb.append(line);
                }
                buffer.close();
                conn.disconnect();


                try {
                    String response = sb.toString();
                      JSONObject object = new JSONObject(response);
                    String status = object.getString(Constants.RESPONSE_STATUS);
                    Log.d("VolleyPatterns", "doInBackground: test : time: "+new Date());
                    // result is a static field that this class never assigns; Log.e with a null
                    // message throws, which sends control to the catch below.
                    Log.e("ca   rt",result);
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetAllCartSearchLocations = false;

                        LastSyncDbModel model = new LastSyncDbModel(context);

                        if (model.getLastSyncAllCartLocationsDb().equals("") && model.getLastSyncAllCartLocationsDb() == null) {
                            GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                        } else {
                            GetAllCartSearchLocations_ts = model.getLastSyncAllCartLocationsDb();
                        }

                        return "success";
                    } else {
                        JSONArray cartLocations = object.getJSONArray("checkinloc");
                        MapAndCartLocationsModel model = new MapAndCartLocationsModel(context);

                        flagCount++;

                        Log.d("VolleyPatterns", "doInBackground: all search: "+"1111: "+cartLocations.length());
                        Gson gson = new Gson();

                        Type listType = new TypeToken<List<MapDataModel>>() {}.getType();
                        ArrayList<MapDataModel> mainLocations = gson.fromJson(String.valueOf(cartLocations), listType);

                       Log.d("VolleyPatterns", "doInBackground: 121212: "+mainLocations.size());

                        // timeStamp is initialised to null and never assigned in this class, so
                        // this equals call throws and the outer catch handles it as a failed sync.
                        if(timeStamp.equals("0000-00-00%2000:00:00"))
                        {
                            model.insert_locations_fistsync(mainLocations, "main_location");
                        }
                        else
                        {
                            model.syncAllLocationsFromServer(mainLocations, "main_location");
                        }

                        Log.d("VolleyPatterns", "doInBackground: 121212: "+"insertion done: ");
                                //**--------------------------------------------for additional locations only

                        JSONArray additionalLocations = object.getJSONArray("add_locations");

                        // Additional locations are merged row by row: existing rows are deleted
                        // when delete_status is "1" and updated otherwise.
                        Log.d("VolleyPatterns", "doInBackground: all search: "+"2222: "+additionalLocations.length());
                        for (int i = 0; i < additionalLocations.length(); i++) {

                            JSONObject jsonObject = additionalLocations.getJSONObject(i);

                            MapDataObject mapitem = new MapDataObject();

                            mapitem.setLocation_id(Integer.parseInt(jsonObject.getString("add_location_id")));
                            mapitem.setLocation_name(jsonObject.getString("location_name"));
                            mapitem.setStreet_address(jsonObject.getString("street_address"));
                            mapitem.setCity(jsonObject.getString("city"));
                            mapitem.setState(jsonObject.getString("state"));
                            mapitem.setCountry(jsonObject.getString("country"));
                            mapitem.setPincode(jsonObject.getString("pincode"));
                            mapitem.setLatitude(jsonObject.getString("latitude"));
                            // The server key is spelled "langitude" and must match the response
                            // exactly.
                            mapitem.setLongitude(jsonObject.getString("langitude"));
                            mapitem.setRegion(jsonObject.getString("region"));
                            mapitem.setLocation_image(jsonObject.getString("Location_image"));
                            mapitem.setCustom_field(jsonObject.getString("custom_field"));
                            mapitem.setCustom_field1(jsonObject.getString("custom_field1"));
                            mapitem.setCustom_field2(jsonObject.getString("custom_field2"));
                            // JSON nulls are read by getString as the text "null", so those values
                            // are skipped and the item keeps its default.
                            if(!jsonObject.getString("group").equals("null")) {
                                mapitem.setGroup(jsonObject.getString("group"));
                            }
                            if(!jsonObject.getString("group_split").equals("null")) {
                                mapitem.setGroup_split(jsonObject.getString("group_split"));
                            }
                            mapitem.setPrice_list(jsonObject.getString("price_list"));
                            // unique_code and MSISDN may be absent from a row; they default to an
                            // empty string instead of failing the row.
                            if(jsonObject.has("unique_code"))
                            mapitem.setUnique_code(jsonObject.getString("unique_code"));
                            else
                                mapitem.setUnique_code("");

                            if(jsonObject.has("MSISDN"))
                                mapitem.setMSISDN(jsonObject.getString("MSISDN"));
                            else
                                mapitem.setMSISDN("");


                            mapitem.setCart_location_type("add_location");

                            if (model.isLocationQExist(mapitem.getLocation_id())) {
                                Log.d("VolleyPatterns", "doInBackground: all search12: "+"exist: "+i);

                                if (jsonObject.getString("delete_status").equals("1")) {
                                    model.deleteRow(mapitem.getLocation_id());
                                    Log.d("VolleyPatterns", "doInBackground: all search12: "+"deleted: "+i);
                                } else {
                                    model.update_locations(mapitem, mapitem.getLocation_id());
                                    Log.d("VolleyPatterns", "doInBackground: all search12: "+"updated: "+i);
                                }
                            } else {
                                // Unknown rows are inserted only when not deleted and not of type
                                // "Approved"; every other new row is skipped.
                                if (jsonObject.getString("delete_status").equals("0")) {
                                    if (!jsonObject.getString("type").equalsIgnoreCase("Approved")) {
                                        model.insert_locations(mapitem);
                                        Log.d("VolleyPatterns", "doInBackground: all search12: "+"inserted: "+i);
                                    }
                                }
                            }
                        }

                        //**--------------------------------------------end for additional locations only

                        SharedPreferences sharedPref = context.getSharedPreferences(Constants.appName, 0);
                        SharedPreferences.Editor editor1 = sharedPref.edit();
                        editor1.putString(Constants.RESET_TIME_STAMP, "yes");
                        editor1.putInt(Constants.CURRENT_LOCATION_RESET_TIME, 1);
                        editor1.commit();
                        requestInProgress = false;
                        isGetAllCartSearchLocations = false;
                        GetAllCartSearchLocations_ts = TimeManager.getCurrentTimeStamp();

                        // Every region row is stamped with the same completion time, so on the
                        // next run all regions count as previously synced.
                        regionMappingModel.updateAllTimeStampRows(GetAllCartSearchLocations_ts);


                        showDownloadCompleteAlert();

                        return "success";
                    }

                } catch (Exception e) {
                    Log.d("VolleyPatterns", "doInBackground: catch1: " + e.toString());
                    isGetAllCartSearchLocations = false;

                    LastSyncDbModel model = new LastSyncDbModel(context);

                    if (model.getLastSyncAllCartLocationsDb().equals("") && model.getLastSyncAllCartLocationsDb() == null) {
                        GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        GetAllCartSearchLocations_ts = model.getLastSyncAllCartLocationsDb();
                    }
                    showDownloadCompleteAlert();
                    return "success";
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Log.e("VolleyPatterns", "doInBackground:locations: timeout " + e.toString());


                isGetAllCartSearchLocations = false;

                LastSyncDbModel model = new LastSyncDbModel(context);
                Log.d("VolleyPatterns", "doInBackground: syn: " + model.getLastSyncAllCartLocationsDb());
                if (model.getLastSyncAllCartLocationsDb().equals("") && model.getLastSyncAllCartLocationsDb() == null) {
                    GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetAllCartSearchLocations_ts = model.getLastSyncAllCartLocationsDb();
                }
                // failedServices must be non-null before this runs; the name is appended with a
                // comma after any earlier failures.
                if(failedServices.equals(""))
                    failedServices="Locations";
                else
                    failedServices+=","+"Locations";

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();

                Log.d("VolleyPatterns", "doInBackground: catch3: " + e.toString());
                isGetAllCartSearchLocations = false;
                LastSyncDbModel model = new LastSyncDbModel(context);
                Log.d("VolleyPatterns", "doInBackground: syn: " + model.getLastSyncAllCartLocationsDb());
                if (model.getLastSyncAllCartLocationsDb().equals("") && model.getLastSyncAllCartLocationsDb() == null) {
                    GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetAllCartSearchLocations_ts = model.getLastSyncAllCartLocationsDb();
                }
                if(failedServices.equals(""))
                    failedServices="Locations";
                else
                    failedServices+=","+"Locations";

                showDownloadCompleteAlert();

            }
            return "success";
        }

        @Override
        protected void onPostExecute(String s) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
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
    public static boolean isGetCurrencyDetails;
    public static boolean isGetVistedLocations;

    static ProgressDialog progressDialog;



    /**
     * Fetches the client's currency list by GET on the client id and replaces the whole local
     * currency table with it. Always returns "success"; the outcome is carried in
     * isGetCurrencyDetails, failedServices, count and flagCount instead.
     */
    public static class getCurrencyDetailsSync extends AsyncTask<Void, Void, String> {

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(Constants.Kget_clientcurrency + "/" +  String.valueOf(client_id) );
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                //setDoInput and setDoOutput method depict handling of both send and receive
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Opening and closing the output stream sends an empty body; with
                // setDoOutput(true) HttpURLConnection may switch the method from GET to POST, so
                // the server sees whatever method results from this pair of calls.
                OutputStream os = conn.getOutputStream();
                os.close();

                conn.connect();


                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));

                StringBuffer sb = new StringBuffer();
                String line = "";

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                in.close();
                conn.disconnect();

                try {

                    JSONObject responseJson = new JSONObject(sb.toString());
                    String responseStatus = responseJson.getString(Constants.RESPONSE_STATUS);
                    if (responseStatus.equalsIgnoreCase("fail")) {
                        // This runs in doInBackground, off the main thread; Toast.makeText here
                        // depends on the looper state of the worker thread, so moving it changes
                        // where and whether the message appears.
                        Toast.makeText(context, responseStatus, Toast.LENGTH_SHORT).show();

                        isGetCurrencyDetails = false;
                    } else {

                        CurrencyModel currencyDB = new CurrencyModel(context);
                        currencyDB.OpenDataBase();
                        // The table is cleared before the array is read, so a response without
                        // "currency_details" leaves the table empty and falls into the catch below
                        // with the old rows already gone.
                        currencyDB.clearTable();
                        JSONArray currencyArr = responseJson.getJSONArray("currency_details");


                        Log.d("VolleyPatterns", "doInBackground: currency: "+currencyArr.length());

                        // count is raised once per successful currency response and passed to
                        // DashBoardActivity.progressDissmissMethod, so it acts as a tally of
                        // finished services; flagCount is shared with the visited-locations task.
                        count++;
                        flagCount++;

                        for (int i = 0; i < currencyArr.length(); i++) {
                            JSONObject obj = currencyArr.getJSONObject(i);

                            Currency currencyDetails = new Currency();
                            // Ids arrive as JSON strings and go through Integer.parseInt; a
                            // non-numeric value throws NumberFormatException, aborts the loop
                            // mid-way and leaves the table holding only the rows inserted so far.
                            currencyDetails.setClient_currency_id(Integer.parseInt(obj.getString("client_currency_id")));
                            currencyDetails.setClient_currency(obj.getString("client_currency"));
                            currencyDetails.setClient_id(Integer.parseInt(obj.getString("client_id")));
                            currencyDetails.setTax_percentage(obj.getString("tax_percentage"));
                            currencyDetails.setPrice_default(obj.getString("price_default"));

                            currencyDB.insert_currency(currencyDetails);

                        }
                        // Only reached on success; an exception inside the loop skips
                        // CloseDataBase and the progress dismissal as well.
                        currencyDB.CloseDataBase();
                        requestInProgress = false;
                        isGetCurrencyDetails = false;
                        DashBoardActivity.progressDissmissMethod(count,"Currency");

                        showDownloadCompleteAlert();


                    }

                } catch (Exception ex) {

                    // A malformed body or parse failure only resets the flag; it is not added to
                    // failedServices and no completion alert is shown.
                    isGetCurrencyDetails = false;

                }


            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetCurrencyDetails = false;
                // failedServices must be non-null before any task runs, since equals is called on
                // it directly. The first failure is stored bare and later ones are prefixed with a
                // comma, e.g. "Currency Details,Visited Locations".
                if(failedServices.equals(""))
                    failedServices = "Currency Details";
                else
                    failedServices = failedServices + ",Currency Details";
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetCurrencyDetails = false;
                if(failedServices.equals(""))
                    failedServices = "Currency Details";
                else
                    failedServices = failedServices + ",Currency Details";
                showDownloadCompleteAlert();
            }
            return "success";
        }
    }

    /**
     * Downloads locations visited since the given timestamp and appends them locally. On every
     * failure path GetVistedLocations_ts falls back to the stored last-sync value, so the next
     * request starts from the same point rather than skipping data.
     */
    public static class getVistedLocationsSync extends AsyncTask<Void, Void, String> {

        String timeStamp = "";
        public getVistedLocationsSync(String ts) {
            timeStamp = ts;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Only spaces are escaped before the timestamp is placed in the URL path;
                // "2020-01-01 10:00:00" becomes "2020-01-01%2010:00:00". Other reserved characters
                // pass through unchanged.
                timeStamp = timeStamp.replaceAll(" ","%20");
                URL url = new URL(Constants.KLocationsVisited_test +"/"+ String.valueOf(user_id) +"/" +timeStamp );
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                //setDoInput and setDoOutput method depict handling of both send and receive
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                os.close();

                conn.connect();


                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));

                StringBuffer sb = new StringBuffer();
                String line = "";

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                in.close();
                conn.disconnect();

                try {

                    JSONObject responseJson = new JSONObject(sb.toString());
                    String responseStatus = responseJson.getString(Constants.RESPONSE_STATUS);
                    // The dialog is dismissed from the background thread before the status is
                    // checked, so both the fail and success branches clear it.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;

                    }
                    if (responseStatus.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, responseStatus, Toast.LENGTH_SHORT).show();

                        isGetVistedLocations = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        // When no last sync is stored, the all-zero timestamp is used as the
                        // starting point, which requests the full history on the next call.
                        if (lastSyncDbModel.getLastSyncVisitedLocations() == null || lastSyncDbModel.getLastSyncVisitedLocations().equals("")) {
                            GetVistedLocations_ts = "0000-00-00 00:00:00";
                        } else {
                            GetVistedLocations_ts = lastSyncDbModel.getLastSyncVisitedLocations();
                        }
                    } else {

                        // Rows are inserted without clearing or checking for existing ids, so
                        // repeating a request for the same range inserts the same records again
                        // unless insert_location_visited guards against it.
                        LocationVisitedModel locationVisitedModel = new LocationVisitedModel(context);

                        JSONArray schedulelocationsArr = responseJson.getJSONArray("schedulelocations");

                        flagCount++;
                       Log.d("VolleyPatterns", "doInBackground: visited locations: 1111: "+schedulelocationsArr.length());
                        for (int i = 0; i < schedulelocationsArr.length(); i++) {
                            JSONObject obj = schedulelocationsArr.getJSONObject(i);

                            LocationVisited locationVisited = new LocationVisited();
                            locationVisited.setId(Integer.parseInt(obj.getString("activity_id")));
                            locationVisited.setSchedule_id(Integer.parseInt(obj.getString("schedule_id")));
                            locationVisited.setLocation_id(Integer.parseInt(obj.getString("location_id")));
                            locationVisited.setCheck_in_time(obj.getString("checkin_time"));
                            locationVisited.setCheck_out_time(obj.getString("checkout_time"));
                            locationVisited.setUser_id(Integer.parseInt(obj.getString("user_id")));
                            locationVisitedModel.insert_location_visited(locationVisited);
                        }

                        requestInProgress = false;

                        isGetVistedLocations = false;
                        // The next starting point is the device's current time taken after the
                        // insert, not a value from the server, so records stamped on the server
                        // between request and this line are not requested again.
                        GetVistedLocations_ts = TimeManager.getCurrentTimeStamp();
                        showDownloadCompleteAlert();
                    }

                    // Reached on both the fail and success branches, so the in-progress flag is
                    // cleared whatever the status was.
                    requestInProgress = false;
                } catch (Exception ex) {

                    // A parse or field error resets the timestamp to the last stored sync, as the
                    // network-failure paths do, but does not record the service in failedServices.
                    isGetVistedLocations = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncVisitedLocations() == null || lastSyncDbModel.getLastSyncVisitedLocations().equals("")) {
                        GetVistedLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        GetVistedLocations_ts = lastSyncDbModel.getLastSyncVisitedLocations();
                    }
                    showDownloadCompleteAlert();

                }


            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetVistedLocations = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncVisitedLocations() == null || lastSyncDbModel.getLastSyncVisitedLocations().equals("")) {
                    GetVistedLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetVistedLocations_ts = lastSyncDbModel.getLastSyncVisitedLocations();
                }
                if(failedServices.equals(""))
                    failedServices = "Visited Locations";
                else
                    failedServices = failedServices + ",Visited Locations";
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetVistedLocations = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncVisitedLocations() == null || lastSyncDbModel.getLastSyncVisitedLocations().equals("")) {
                    GetVistedLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetVistedLocations_ts = lastSyncDbModel.getLastSyncVisitedLocations();
                }
                if(failedServices.equals(""))
                    failedServices = "Visited Locations";
                else
                    failedServices = failedServices + ",Visited Locations";
                showDownloadCompleteAlert();

            }
            return "success";
        }
    }


    /**
     * Incremental sync of brand facings since timeStamp. Each row is keyed by temp_taskid: an
     * existing row is deleted when delete_status is "1" and otherwise updated; a new row is
     * inserted only when delete_status is "0". Unlike the two tasks above, failures here touch no
     * status flag or failedServices.
     */
    public static class TaskBrandFacingsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public TaskBrandFacingsSync(String ts) {
            timeStamp = ts;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(Constants.Kgetbrand_facings);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");

                //setDoInput and setDoOutput method depict handling of both send and receive
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Build form-encoded request body
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", String.valueOf(timeStamp));
                // getEncodedQuery gives the form body, e.g.
                // "client_id=7&time_stamp=2020-01-01+10%3A00%3A00"; the parameter order is
                // irrelevant to a form decoder.
                String query = builder.build().getEncodedQuery();

                // Open connection for sending data
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                // Closing the writer also closes the underlying stream, so the later os.close()
                // does no further work.
                writer.close();
                os.close();

                conn.connect();

                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));

                StringBuffer sb = new StringBuffer();
                String line = "";

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                in.close();
                conn.disconnect();

                try {

                    JSONObject responseJson = new JSONObject(sb.toString());
                    String responseStatus = responseJson.getString(Constants.RESPONSE_STATUS);
                    // A "fail" status is ignored without logging, and requestInProgress stays as
                    // it was.
                    if (responseStatus.equalsIgnoreCase("fail")) {


                    } else {


                        BrandFacingsDBModel brandFacingsDBModel = new BrandFacingsDBModel(context);
                        JSONArray brandfacingsArr = responseJson.getJSONArray("brandfacings");

                        for (int i = 0; i < brandfacingsArr.length(); i++) {
                            JSONObject obj = brandfacingsArr.getJSONObject(i);

                            BrandFacing brandFacing = new BrandFacing();
                            brandFacing.setBrandFacingId(Integer.parseInt(obj.getString("temp_taskid")));
                            brandFacing.setType(obj.getString("type"));
                            brandFacing.setDescription(obj.getString("description"));
                            brandFacing.setBrandFacingTaskId(Integer.parseInt(obj.getString("task_id")));

                            if (brandFacingsDBModel.isBrandFacingExist(Integer.parseInt(obj.getString("temp_taskid")))) {
                                Log.d("VolleyPatterns", "doInBackground: brandfacingsJSONObject: exist"+i);

                                if(obj.getString("delete_status").equals("1"))
                                {
                                    brandFacingsDBModel.deleteRow(Integer.parseInt(obj.getString("temp_taskid")));
                                    Log.d("VolleyPatterns", "doInBackground: brandfacingsJSONObject: deleted "+i);
                                }else {

                                    brandFacingsDBModel.update_brandfacing(brandFacing, Integer.parseInt(obj.getString("temp_taskid")));
                                    Log.d("VolleyPatterns", "doInBackground: brandfacingsJSONObject: udpated "+i);
                                }
                            }else {

                                // A row that is absent locally but marked "1" is skipped, so
                                // deletions of unknown ids do nothing; any delete_status other
                                // than "0" or "1" on a new row is skipped as well.
                                if(obj.getString("delete_status").equals("0"))
                                {
                                    brandFacingsDBModel.insert_brand_facing(brandFacing);
                                    Log.d("VolleyPatterns", "doInBackground: brandfacingsJSONObject: inserted"+i);

                                }
                            }


                        }


                        requestInProgress = false;

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            } catch (SocketTimeoutException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
            return "success";
        }
    }

    /**
     * Syncs task brands using the same exist/delete/update/insert rules as brand facings, keyed by
     * brand_id.
     */
    public static class TaskBrandsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";
        public TaskBrandsSync(String ts) {
            timeStamp = ts;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(Constants.Kgettask_brands);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                //setDoInput and setDoOutput method depict handling of both send and receive
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Build form-encoded request body
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("time_stamp", String.valueOf(timeStamp))
                        .appendQueryParameter("client_id", String.valueOf(client_id));
                String query = builder.build().getEncodedQuery();

                // Open connection for sending data
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));

                StringBuffer sb = new StringBuffer();
                String line = "";

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                in.close();
                conn.disconnect();

                try {

                    JSONObject responseJson = new JSONObject(sb.toString());
                    String responseStatus = responseJson.getString(Constants.RESPONSE_STATUS);
                    if (responseStatus.equalsIgnoreCase("fail")) {


                    } else {

                        TaskBrandsDataDB taskBrandsDataDB = new TaskBrandsDataDB(context);
                        // Since the table is cleared first, isTaskBrandExist is false for every
                        // brand on its first appearance, so each brand with delete_status "0" is
                        // inserted and the others are dropped; the update and delete branches only
                        // fire for a brand_id repeated within the same response.
                        taskBrandsDataDB.clearTable();
                        JSONArray taskBrandsArr = responseJson.getJSONArray("Task_brands");



                        for (int i = 0; i < taskBrandsArr.length(); i++) {
                            JSONObject obj = taskBrandsArr.getJSONObject(i);

                            TaskBrandModel taskBrandModel = new TaskBrandModel();
                            taskBrandModel.setBrand_id(Integer.parseInt(obj.getString("brand_id")));
                            taskBrandModel.setBrand_name(obj.getString("brand_name"));
                            taskBrandModel.setDelete_status(obj.getString("delete_status"));
                            taskBrandModel.setClient_id(obj.getString("client_id"));
                            taskBrandModel.setAdded_date(obj.getString("added_date"));


                            if (taskBrandsDataDB.isTaskBrandExist(taskBrandModel.getBrand_id())) {
                                if(taskBrandModel.getDelete_status().equals("1"))
                                {
                                    taskBrandsDataDB.deleteRow(taskBrandModel.getBrand_id());
                                    Log.d("VolleyPatterns", "doInBackground: taskbrands: deleted "+i);

                                }else {
                                    taskBrandsDataDB.update_task_brands(taskBrandModel, taskBrandModel.getBrand_id());
                                    Log.d("VolleyPatterns", "doInBackground: taskbrands: udpated "+i);

                                }
                            }else {

                                if(taskBrandModel.getDelete_status().equals("0"))
                                {
                                    taskBrandsDataDB.insert_task_brands(taskBrandModel);
                                    Log.d("VolleyPatterns", "doInBackground: taskbrands: inserted "+i);

                                }
                            }


                        }


                        requestInProgress = false;

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            } catch (SocketTimeoutException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
            return "success";
        }

    }


    /**
     * Syncs point-of-sale levels keyed by point_of_saleid, with the same rules as the brand sync.
     */
    public static class TaskPOSLevelsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public TaskPOSLevelsSync(String ts) {
            timeStamp = ts;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(Constants.Kgetpos_level_data);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                //setDoInput and setDoOutput method depict handling of both send and receive
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Build form-encoded request body
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("time_stamp", String.valueOf(timeStamp))
                        .appendQueryParameter("client_id", String.valueOf(client_id));
                String query = builder.build().getEncodedQuery();

                // Open connection for sending data
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));

                StringBuffer sb = new StringBuffer();
                String line = "";

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                in.close();
                conn.disconnect();

                try {

                    JSONObject responseJson = new JSONObject(sb.toString());
                    String responseStatus = responseJson.getString(Constants.RESPONSE_STATUS);
                    if (responseStatus.equalsIgnoreCase("fail")) {


                    } else {

                        POSLevelDataDB posLevelDataDB = new POSLevelDataDB(context);
                        // As with task brands, clearing first means the table ends up holding
                        // exactly the rows from this response whose delete_status is "0", apart
                        // from repeated ids.
                        posLevelDataDB.clearTable();
                        JSONArray taskPOSArr = responseJson.getJSONArray("POS");



                        for (int i = 0; i < taskPOSArr.length(); i++) {
                            JSONObject obj = taskPOSArr.getJSONObject(i);

                            POSLevelData posLevelData = new POSLevelData();
                            posLevelData.setPoint_of_saleid(obj.getString("point_of_saleid"));
                            posLevelData.setTime_stamp(obj.getString("time_stamp"));
                            posLevelData.setDelete_status(obj.getString("delete_status"));
                            posLevelData.setClient_id(obj.getString("client_id"));
                            posLevelData.setLevel1(obj.getString("level1"));
                            posLevelData.setLevel2(obj.getString("level2"));
                            posLevelData.setTask_id(obj.getString("task_id"));
                            posLevelData.setAdded_date(obj.getString("added_date"));


                            // point_of_saleid is stored as a string but parsed here for the lookup
                            // and the update, while deleteRow receives the string form; a
                            // non-numeric id throws and ends the loop.
                            if (posLevelDataDB.isPOSLevelRowExist(Integer.parseInt(posLevelData.getPoint_of_saleid()))) {
                                if(posLevelData.getDelete_status().equals("1"))
                                {

                                    posLevelDataDB.deleteRow(posLevelData.getPoint_of_saleid());
                                    Log.d("VolleyPatterns", "doInBackground: poslevel: deleted "+i);

                                }else {
                                    posLevelDataDB.update_pointofsale_levels(posLevelData, Integer.parseInt(posLevelData.getPoint_of_saleid()));
                                    Log.d("VolleyPatterns", "doInBackground: poslevel: udpated "+i);

                                }
                            }else {

                                if(posLevelData.getDelete_status().equals("0"))
                                {

                                    posLevelDataDB.insert_store_pointofsale_levels(posLevelData);
                                    Log.d("VolleyPatterns", "doInBackground: poslevel: inserted "+i);

                                }
                            }


                        }


                        requestInProgress = false;

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            } catch (SocketTimeoutException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
            return "success";
        }

    }
    public static boolean isTask_questions;

    /**
     * Downloads task questions and task groups changed since lastSyncTime for client_id, and
     * merges them into the local tables. State is reported through the static fields of Singleton.
     */
    public static class task_questionsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public task_questionsSync(String lastSyncTime) {
            this.timeStamp = lastSyncTime;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Spaces in the timestamp are encoded by hand because it goes into the URL path,
                // not a query. For example, "2020-01-01 10:00:00" becomes "2020-01-01%2010:00:00".
                // No other characters are encoded.
                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url = new URL(Constants.KTaskQuestions_test + "/" + String.valueOf(client_id) + "/" + timeStamp);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                String line = "";
                conn.setConnectTimeout(10000);

                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Closing the empty output stream before connect() is part of this GET setup,
                // because setDoOutput(true) is set. Moving or removing it changes what
                // HttpURLConnection sends, so keep these steps together.
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader reader;
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer;
                buffer = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                conn.disconnect();
                try {
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // When the server answers "fail", nothing is written to the database.
                    // Task_questions_ts falls back to the stored last sync time, and no
                    // download-complete alert is shown on this path.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isTask_questions = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncTaskQuestions() == null || (lastSyncDbModel.getLastSyncTaskQuestions()).equals("")) {
                            // If no sync has been stored yet, the all-zero timestamp is used, so
                            // the next request asks for everything.
                            Task_questions_ts = "0000-00-00 00:00:00";
                        } else {
                            Task_questions_ts = lastSyncDbModel.getLastSyncTaskQuestions();
                        }
                    } else {
                        TaskQuestionsModel taskQuestionsModel = new TaskQuestionsModel(context);
                        TaskGroupModel taskGroupModel = new TaskGroupModel(context);
                        JSONArray taskFormQuestionsJSONArray = jsonObject.getJSONArray("task_questions");
                        JSONArray taskFormGroupsJSONArray = jsonObject.getJSONArray("task_groups");
                        // count goes up once per successful task-questions sync and is passed to
                        // the dashboard and task list below. It is never reset here, so callers
                        // see a running total for the process.
                        count++;
                        // flagCount only goes up when the task list is not on the task-questions
                        // page. If it is on that page, the refresh below runs instead.
                        if (TaskListActivity.page != "TaskQuestions" || !TaskListActivity.page.equals("TaskQuestions")) {
                            flagCount++;
                        }
                        //save downloaded task questions
                        Log.d("VolleyPatterns", "doInBackground: taskQue: 1111" + taskFormQuestionsJSONArray.length());
                        for (int i = 0; i < taskFormQuestionsJSONArray.length(); i++) {
                            JSONObject task_question = taskFormQuestionsJSONArray.getJSONObject(i);
                            Question question = new Question();
                            question.setTask_question_id(Integer.parseInt(task_question.getString("task_question_id")));
                            question.setTask_id(Integer.parseInt(task_question.getString("task_id")));
                            question.setOption(Integer.parseInt(task_question.getString("dependent")));
                            question.setOrder(Integer.parseInt(task_question.getString("order")));
                            if (!task_question.getString("trigger_answer").equals("")) {
                                question.setAnwer_details((task_question.getString("trigger_answer")));
                            } else {
                                question.setAnwer_details(task_question.getString("trigger_answer"));
                            }
                            // The server sends the text "null" for questions with no group. In
                            // that case the group id setter is skipped and the Question keeps its
                            // default.
                            if (!task_question.getString("task_group_id").equals("null")) {
                                question.setTask_qusetion_group_id(Integer.parseInt(task_question.getString("task_group_id")));
                            }
                            question.setQuestion_text(task_question.getString("question_text"));
                            question.setType_of_answer(task_question.getString("type_of_answer"));
                            question.setCompulsory(task_question.getString("compulsory"));
                            question.setCampaign_type(CommonFunctions.validateAndReturnParamValue(task_question, "campaign_type"));
                            question.setAnswer(CommonFunctions.validateAndReturnParamValue(task_question,"answers"));
                            if (task_question.has("alter_dependent")) {
                                String alter_dependent = task_question.getString("alter_dependent");
                                // Only "0" and "1" are parsed. Any other value stores 0, so an odd
                                // value never reaches parseInt. If the key is absent, the setter
                                // is not called.
                                if (alter_dependent.equals("0") || alter_dependent.equals("1")) {
                                    question.setAlternate_dependent(Integer.parseInt(alter_dependent));
                                } else {
                                    question.setAlternate_dependent(0);
                                }
                            }

                            question.setQuestion_tag(CommonFunctions.validateAndReturnParamValue(task_question, "question_tag"));
                            question.setEditable(CommonFunctions.validateAndReturnParamValue(task_question,"editable"));

                            // This is a delta sync keyed by task_question_id. A new id is inserted
                            // only when delete_status is "0". A known id is deleted when the
                            // status is "1" and updated otherwise. A new id with status "1" is
                            // skipped.
                            if (!(taskQuestionsModel.isTaskQuestionExist((Integer.parseInt(task_question.getString("task_question_id")))))) {
                                if ((task_question.getString("delete_status")).equals("0")) {
                                    taskQuestionsModel.insert_task_question(question);
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: inserted" + i);
                                }

                            } else {
                                Log.d("VolleyPatterns", "doInBackground: taskQue: exist" + i);
                                if ((task_question.getString("delete_status")).equals("1")) {
                                    taskQuestionsModel.deleteRow((Integer.parseInt(task_question.getString("task_question_id"))));
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: deleted " + i);
                                } else {
                                    taskQuestionsModel.update_task_question(question, (Integer.parseInt(task_question.getString("task_question_id"))));
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: udpated " + i);
                                }

                            }
                        }
                        //save downloaded task_groups
                        Log.d("VolleyPatterns", "doInBackground: taskqrps: 2222: " + taskFormGroupsJSONArray.length());
                        for (int i = 0; i < taskFormGroupsJSONArray.length(); i++) {
                            JSONObject task_groups = taskFormGroupsJSONArray.getJSONObject(i);
                            TaskGroup taskGroup = new TaskGroup();
                            taskGroup.setTask_group_id(Integer.parseInt(task_groups.getString("task_group_id")));
                            taskGroup.setTaskGroupName(task_groups.getString("task_group"));
                            taskGroup.setTask_id(Integer.parseInt(task_groups.getString("task_id")));
                            taskGroup.setDependent(Integer.parseInt(task_groups.getString("dependent")));
                            // Task groups follow the same insert, update and delete rules as
                            // questions, keyed by task_group_id.
                            if (!(taskGroupModel.isTaskGroupExist(Integer.parseInt(task_groups.getString("task_group_id"))))) {
                                if ((task_groups.getString("delete_status")).equals("0")) {
                                    taskGroupModel.insert_task_group(taskGroup);
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: inserted " + i);
                                }
                            } else {
                                Log.d("VolleyPatterns", "doInBackground: taskqrps: exist " + i);
                                if ((task_groups.getString("delete_status")).equals("1")) {
                                    taskGroupModel.deleteRow((Integer.parseInt(task_groups.getString("task_group_id"))));
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: deleted " + i);
                                } else {
                                    taskGroupModel.update_task_group(taskGroup, (Integer.parseInt(task_groups.getString("task_group_id"))));
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: updated " + i);
                                }

                            }

                        }

                        // These flags are cleared only on the success path. On failure,
                        // isTask_questions is cleared but requestInProgress keeps its value.
                        requestInProgress = false;
                        isTask_questions = false;

                        // The new sync timestamp is the device's current time, not a time from the
                        // server. This only happens after both arrays have been saved.
                        Task_questions_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Task Questions");
                        showDownloadCompleteAlert();
                        if (TaskListActivity.page == "TaskQuestions" || TaskListActivity.page.equals("TaskQuestions")) {
                            TaskListActivity.refreshTaskQuestions(count, "Task Questions");
                        }


                    }

                } catch (Exception e) {
                    isTask_questions = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncTaskQuestions() == null || lastSyncDbModel.getLastSyncTaskQuestions().equals("")) {
                        Task_questions_ts = "0000-00-00 00:00:00";
                    } else {
                        Task_questions_ts = lastSyncDbModel.getLastSyncTaskQuestions();
                    }

                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isTask_questions = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncTaskQuestions() == null || lastSyncDbModel.getLastSyncTaskQuestions().equals("")) {
                    Task_questions_ts = "0000-00-00 00:00:00";
                } else {
                    Task_questions_ts = lastSyncDbModel.getLastSyncTaskQuestions();
                }
                // failedServices is a comma-separated list. For example, "" becomes
                // "TaskQuestions", and "A" becomes "A,TaskQuestions". Calling equals on it
                // requires that it was set to a non-null value first.
                if (failedServices.equals("")) {
                    failedServices = "TaskQuestions";
                } else {
                    failedServices = failedServices + "," + "TaskQuestions";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isTask_questions = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncTaskQuestions() == null || lastSyncDbModel.getLastSyncTaskQuestions().equals("")) {
                    Task_questions_ts = "0000-00-00 00:00:00";
                } else {
                    Task_questions_ts = lastSyncDbModel.getLastSyncTaskQuestions();
                }
                if (failedServices.equals("")) {
                    failedServices = "TaskQuestions";
                } else {
                    failedServices = failedServices + "," + "TaskQuestions";
                }
                showDownloadCompleteAlert();
            }
            // The result is always "success", whatever happened. Callers learn the outcome through
            // the static fields and the alerts.
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /*task_questions API ends here*/

    public static class TaskTieredMultiLevelsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public TaskTieredMultiLevelsSync(String lastSyncTime) {
            this.timeStamp = lastSyncTime;
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                URL url = new URL(Constants.Kgetbrand_tiered_multiples);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Here the timestamp goes in a form-encoded POST body, so Uri.Builder does the
                // encoding. The task-questions sync encodes by hand instead.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("time_stamp", String.valueOf(timeStamp))
                        .appendQueryParameter("client_id",
                                String.valueOf(client_id));
                String query = builder.build().getEncodedQuery();
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();
                String line;
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                reader.close();
                conn.disconnect();
                try {
                    JSONObject jsonObject = new JSONObject(buffer.toString());

                    // A "fail" status returns before clearTable, so the existing rows are kept.
                    if (jsonObject.getString(Constants.RESPONSE_STATUS)
                            .equalsIgnoreCase("fail")) {
                        return "success";
                    } else {
                        final TieredMultiLevelDBModel tieredMultiLevelDBModel = new TieredMultiLevelDBModel(Singleton.context);
                        // The table is cleared before parsing. If parsing later fails, the table
                        // is left empty until the next successful sync. Because of this, every row
                        // below is an insert, and the exist, update and delete branch only matters
                        // for tiered_id values repeated in this response.
                        tieredMultiLevelDBModel.clearTable();
                        final JSONArray tiered_taskJSONArray = jsonObject.getJSONArray("Tiered_task");
                        ArrayList<TieredMultiLevel> TieredMultiLevelArrayList = new ArrayList<>();
                        //LevelObject array list data saving to Pojo from here.
                        JSONArray levelObjectJSONArray = jsonObject.getJSONArray("Levels");
                        JSONArray taskNameJSONArray = jsonObject.getJSONArray("Tiered_text");
                        ArrayList<LevelObject> JSONLevelObjectArray = new ArrayList<>();
                        for (int i = 0; i < levelObjectJSONArray.length(); i++) {
                            JSONObject lvlJSONObject = levelObjectJSONArray.getJSONObject(i);
                            LevelObject levelObject = new LevelObject();
                            levelObject.setTask_id(lvlJSONObject.getString("task_id"));
                            levelObject.setTask_tieredlevels(lvlJSONObject.getString("task_tieredlevels"));
                            JSONLevelObjectArray.add(levelObject);
                        }
                        //TaskName array list data saving to Pojo from here.
                        ArrayList<LevelObject> JSONLevelObjectTaskNameArray = new ArrayList<>();
                        for (int i = 0; i < taskNameJSONArray.length(); i++) {
                            JSONObject taskNameJSONObject = taskNameJSONArray.getJSONObject(i);
                            LevelObject levelObject = new LevelObject();
                            levelObject.setTask_id(taskNameJSONObject.getString("task_id"));
                            levelObject.setTaskNameJsonString(taskNameJSONObject.toString());
                            JSONLevelObjectTaskNameArray.add(levelObject);
                        }

                        //TieredMultiLevel objects built from here
                        for (int i = 0; i < tiered_taskJSONArray.length(); i++) {
                            JSONObject tiered_taskJSONObject = tiered_taskJSONArray.getJSONObject(i);
                            TieredMultiLevel tieredMultiLevel = new TieredMultiLevel();
                            tieredMultiLevel.setTask_id(Integer.parseInt(tiered_taskJSONObject.getString("task_id")));
                            // If "Levels" lists a task_id more than once, the last match wins. If
                            // it is not listed at all, the count stays at its default and no
                            // levels are copied.
                            for (int j = 0; j < JSONLevelObjectArray.size(); j++) {
                                if (Integer.parseInt(JSONLevelObjectArray.get(j).getTask_id()) == tieredMultiLevel.getTask_id()) {
                                    tieredMultiLevel.setTiered_levels_count(Integer.parseInt(JSONLevelObjectArray.get(j).getTask_tieredlevels()));
                                }
                            }

                            // The level names are stored as the whole raw "Tiered_text" object for
                            // the task, again with the last match winning.
                            for (int j = 0; j < JSONLevelObjectTaskNameArray.size(); j++) {
                                if (Integer.parseInt(JSONLevelObjectTaskNameArray.get(j).getTask_id()) == tieredMultiLevel.getTask_id()) {
                                    tieredMultiLevel.setTiered_level_names(JSONLevelObjectTaskNameArray.get(j).getTaskNameJsonString());
                                }
                            }

                            JSONObject lvlJsonObject = new JSONObject();
                            int countLevels = tieredMultiLevel.getTiered_levels_count();

                            // Keys run from level0 to level(count-1). For example, a count of 3
                            // copies level0, level1 and level2. A missing key throws, which ends
                            // the whole sync in the catch below.
                            for (int j = 0; j < countLevels; j++) {
                                lvlJsonObject.put("level" + j, tiered_taskJSONObject.getString("level" + j));
                            }

                            tieredMultiLevel.setTiered_id(Integer.parseInt(tiered_taskJSONObject.getString("tiered_id")));
                            tieredMultiLevel.setTiered_levels(lvlJsonObject.toString());
                            tieredMultiLevel.setDelete_status(tiered_taskJSONObject.getString("delete_status"));
                            TieredMultiLevelArrayList.add(tieredMultiLevel);
                        }
                        //TieredMultiLevels saving to local db from here
                        for (int i = 0; i < TieredMultiLevelArrayList.size(); i++) {
                            if ((tieredMultiLevelDBModel.isTieredMultiLevelRowExist(TieredMultiLevelArrayList.get(i).getTiered_id())) == true) {
                                Log.d("VolleyPatterns", "doInBackground: tiered_taskJSONObject: exist" + i);
                                if (TieredMultiLevelArrayList.get(i).getDelete_status().equals("1")) {
                                    tieredMultiLevelDBModel.deleteRow(TieredMultiLevelArrayList.get(i).getTiered_id());
                                    Log.d("VolleyPatterns", "doInBackground: tiered_taskJSONObject: deleted " + i);
                                } else {
                                    tieredMultiLevelDBModel.update_tiered_multilevel(TieredMultiLevelArrayList.get(i), TieredMultiLevelArrayList.get(i).getTiered_id());
                                    Log.d("VolleyPatterns", "doInBackground: tiered_taskJSONObject: udpated " + i);
                                }
                            } else {

                                // A row that is not already stored is inserted only when
                                // delete_status is "0".
                                if (TieredMultiLevelArrayList.get(i).getDelete_status().equals("0")) {
                                    tieredMultiLevelDBModel.insert_tiered_multilevel(TieredMultiLevelArrayList.get(i));
                                    Log.d("VolleyPatterns", "doInBackground: tiered_taskJSONObject: inserted" + i);
                                }
                            }
                        }

                        // requestInProgress is cleared only after a full save. Every other path
                        // leaves it unchanged.
                        requestInProgress = false;
                        return "success";

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "success";
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {}

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    public static boolean isGetTaskLists, isGetContent, isGetCategories;


    /**
     * Downloads tasks changed since timeStamp for user_id and applies them to the local task
     * table. Afterwards GetTaskLists_ts holds either the current time, on success, or the last
     * stored sync time, on any failure.
     */
    public static class getTaskListsSync extends AsyncTask<Void, Void, String> {

        String timeStamp = "";

        /**
         * constructor to get the parameters
         */
        public getTaskListsSync(String string) {
            this.timeStamp = string;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // the timestamp is sent as a URL path segment
                timeStamp = timeStamp.replaceAll(" ", "%20");
                final String connectionUrl = Constants.KTasks_test + "/" + String.valueOf(user_id) + "/" + timeStamp;
                URL urlObj = new URL(connectionUrl);
                HttpURLConnection conn = (HttpURLConnection) urlObj
                        .openConnection();
                // Only the connect phase is bounded, at 10 seconds. Once connected, readLine waits
                // for as long as the server keeps the socket open.
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader inputStream = new BufferedReader(new InputStreamReader(
                        (conn.getInputStream())));

                String inputStr = "";
                StringBuffer response = new StringBuffer();
                while ((inputStr = inputStream.readLine()) != null)
                    response.append(inputStr);
                inputStream.close();
                conn.disconnect();

                // Any failure while parsing or writing rows lands in the catch below. That leaves
                // GetTaskLists_ts at the stored last-sync value, so the next run asks again from
                // that point.
                try {
                    JSONObject jsonResponse = new JSONObject(response.toString());

                    String status = jsonResponse.getString(Constants.RESPONSE_STATUS);
                    // Only this task dismisses the dialog. It does so before the status check, so
                    // the dialog closes on both fail and success.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // A "fail" status returns early. It skips showDownloadCompleteAlert and does
                    // not clear requestInProgress, unlike the success path.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetTaskLists = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncAllTaskList() == null || lastSyncDbModel.getLastSyncAllTaskList().equals("")) {
                            // Used as the timestamp when no last sync has been recorded. The next
                            // request then starts from this earliest value instead of an empty
                            // path segment.
                            GetTaskLists_ts = "0000-00-00 00:00:00";

                        } else {
                            GetTaskLists_ts = lastSyncDbModel.getLastSyncAllTaskList();
                        }
                        return "success";
                    }else {

                        TaskModel taskModel = new TaskModel(context);
                        JSONArray taskList = jsonResponse.getJSONArray("tasks");
                        // Both counters go up once per successful response, before any row is
                        // handled, not once per row. DashBoardActivity receives count to track how
                        // many of the syncs have finished.
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: taskList: 1111" + taskList.length());
                        for (int i = 0; i < taskList.length(); i++)
                        {
                            JSONObject taskObj = taskList.getJSONObject(i);

                            Task task = new Task();
                            task.setTask_id(Integer.parseInt(taskObj.getString("task_id")));
                            task.setTask_name(taskObj.getString("task_name"));
                            task.setTask_count(taskObj.getString("qcount"));

                            // JSONObject.getString turns a JSON null into the text "null". These
                            // checks leave the field unset in that case rather than storing that
                            // text.
                            if (!taskObj.getString("assignment").equals("null")) {
                                task.setAssignment(taskObj.getString("assignment"));
                            }
                            if (!taskObj.getString("group").equals("null")) {
                                task.setGroup(taskObj.getString("group"));
                            }
                            if (!taskObj.getString("group_split").equals("null")) {
                                task.setGroup_split(taskObj.getString("group_split"));

                            }
                            task.setCompulsory(taskObj.getString("compulsory"));
                            task.setLocationType(taskObj.getString("location_type"));

                            // getInt throws if add_locationtask is missing or not numeric. That
                            // aborts the whole batch through the catch below.
                            task.setAddLocationTask(taskObj.getInt("add_locationtask"));

                            // parameters to set for the task which is downloaded from the back-end
                            task.setSubmit_period_type(CommonFunctions.validateAndReturnParamValue(taskObj, "submit_period_type"));
                            task.setValid_startdate(CommonFunctions.validateAndReturnParamValue(taskObj, "valid_startdate"));
                            task.setValid_enddate(CommonFunctions.validateAndReturnParamValue(taskObj, "valid_enddate"));
                            task.setSpecific_days(CommonFunctions.validateAndReturnParamValue(taskObj, "specific_days"));
                            task.setAssign_user_type(CommonFunctions.validateAndReturnParamValue(taskObj, "assign_user_type"));
                            task.setCheckInType(CommonFunctions.validateAndReturnParamValue(taskObj, "checkin_type"));
                            task.setStatus(1);

                            // For a task already stored, delete_status "1" or status "Inactive"
                            // removes the row; anything else overwrites it. For a new task, only
                            // delete_status "0" together with "Active" is inserted, so deleted or
                            // inactive tasks are never added.
                            if (taskModel.isTaskExist(Integer.parseInt(taskObj.getString("task_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: taskList: exist" + i);

                                if (taskObj.getString("delete_status").equals("1")) {
                                    taskModel.deleteRow(Integer.parseInt(taskObj.getString("task_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskList: deleted" + i);

                                } else if(taskObj.getString("status").equals("Inactive")){
                                    taskModel.deleteRow(Integer.parseInt(taskObj.getString("task_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskList: deactivated" + i);
                                }else{
                                    taskModel.update_task(task, Integer.parseInt(taskObj.getString("task_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskList: updated" + i);
                                }

                            } else {
                                if (taskObj.getString("delete_status").equals("0") && taskObj.getString("status").equals("Active")){
                                    taskModel.insert_task(task);
                                    Log.d("VolleyPatterns", "doInBackground: taskList: inserted" + i);
                                }
                            }
                        } // for loop with i

                        // These run only after every row was applied. A task that fails partway
                        // leaves its earlier rows written but keeps the old timestamp, so those
                        // rows are fetched and applied again next time.
                        requestInProgress = false;
                        isGetTaskLists = false;
                        // The device clock, not a server value, becomes the next lower bound for
                        // this sync.
                        GetTaskLists_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Tasks");
                        showDownloadCompleteAlert();
                    }

                } catch (Exception e) {
                    isGetTaskLists = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncAllTaskList() == null || lastSyncDbModel.getLastSyncAllTaskList().equals("")) {
                        GetTaskLists_ts = "0000-00-00 00:00:00";
                    } else {
                        GetTaskLists_ts = lastSyncDbModel.getLastSyncAllTaskList();
                    }
                    showDownloadCompleteAlert();
                } // JSON try-catch

            } catch (SocketTimeoutException sto) {
                sto.printStackTrace();
                isGetTaskLists = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncAllTaskList() == null || lastSyncDbModel.getLastSyncAllTaskList().equals("")) {
                    GetTaskLists_ts = "0000-00-00 00:00:00";
                } else {
                    GetTaskLists_ts = lastSyncDbModel.getLastSyncAllTaskList();
                }

                // Failed service names are joined with commas, for example "TaskList,Content".
                // Only network errors add a name. Parse errors and a "fail" status do not.
                if (failedServices.equals("")) {
                    failedServices = "TaskList";
                } else {
                    failedServices = failedServices + ",TaskList";
                }
                showDownloadCompleteAlert();
            } catch (IOException io) {
                io.printStackTrace();
                isGetTaskLists = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncAllTaskList() == null || lastSyncDbModel.getLastSyncAllTaskList().equals("")) {
                    GetTaskLists_ts = "0000-00-00 00:00:00";
                } else {
                    GetTaskLists_ts = lastSyncDbModel.getLastSyncAllTaskList();
                }
                if (failedServices.equals("")) {
                    failedServices = "TaskList";
                } else {
                    failedServices = failedServices + ",TaskList";
                }
                showDownloadCompleteAlert();
            }

            // Always "success", whatever happened. onPostExecute ignores the result, and the
            // outcome is carried only by the static fields.
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }

    /**
     * Same flow as getTaskListsSync, but for content files keyed by client_id. It updates
     * GetContent_ts and isGetContent.
     */
    public static class getContentSync extends AsyncTask<Void, Void, String> {

        String timeStamp = "";

        /**
         * constructor to set the parameters
         */
        public getContentSync(String string) {
            this.timeStamp = string;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");
                final String connectionUrl = Constants.KGet_content_view_test + "/" + String.valueOf(client_id) + "/" + timeStamp;
                URL urlObj = new URL(connectionUrl);
                HttpURLConnection conn = (HttpURLConnection) urlObj
                        .openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader inputStream = new BufferedReader(new InputStreamReader(
                        (conn.getInputStream())));

                String inputStr;
                StringBuffer response = new StringBuffer();
                while ((inputStr = inputStream.readLine()) != null)
                    response.append(inputStr);
                inputStream.close();
                conn.disconnect();

                try {

                    JSONObject jsonResponse = new JSONObject(response.toString());
                    String status = jsonResponse.getString(Constants.RESPONSE_STATUS);
                    // A "fail" status returns early. It skips showDownloadCompleteAlert and leaves
                    // requestInProgress as it was.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetContent = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncContent() == null || lastSyncDbModel.getLastSyncContent().equals("")) {
                            GetContent_ts = "0000-00-00 00:00:00";

                        } else {
                            GetContent_ts = lastSyncDbModel.getLastSyncContent();
                        }
                        return "success";
                    }else{
                        ContentModel contentModel = new ContentModel(context);

                        JSONArray contentList = jsonResponse.getJSONArray("files");
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: " + "content: 1111: " + contentList.length());

                        for (int i = 0; i < contentList.length(); i++) {
                            JSONObject contentObj = contentList.getJSONObject(i);
                            CategoryDataObject contentObject = new CategoryDataObject();

                            contentObject.setContent_id(Integer.parseInt(contentObj.getString("content_id")));
                            contentObject.setCategory_id(Integer.parseInt(contentObj.getString("category_id")));
                            contentObject.setFilename(contentObj.getString("filename"));
                            // file_size is parsed as a long, so sizes above the int range are
                            // kept. A non-numeric value aborts the batch through the catch below.
                            contentObject.setFile_size(Long.parseLong(contentObj.getString("file_size")));
                            contentObject.setCategory_name(contentObj.getString("category_name"));

                            // Existing content with delete_status "1" is removed; any other value
                            // updates it. New content is inserted only when delete_status is "0".
                            // There is no Active/Inactive check here, unlike tasks.
                            if (contentModel.isContentExist(Integer.parseInt(contentObj.getString("content_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: " + "content: exist: " + i);
                                if (contentObj.getString("delete_status").equals("1")) {
                                    contentModel.deleteRow(Integer.parseInt(contentObj.getString("content_id")));
                                    Log.d("VolleyPatterns", "doInBackground: " + "content: deleted: " + i);

                                } else {
                                    contentModel.update_content(contentObject, Integer.parseInt(contentObj.getString("content_id")));
                                    Log.d("VolleyPatterns", "doInBackground: " + "content: updated: " + i);
                                }
                            } else {
                                if (contentObj.getString("delete_status").equals("0")) {
                                    contentModel.insert_content(contentObject);
                                    Log.d("VolleyPatterns", "doInBackground: " + "content: inserted: " + i);
                                }
                            }

                        }
                        // Reached only after all rows were applied. Any exception in the loop
                        // keeps the stored last-sync time instead.
                        requestInProgress = false;
                        isGetContent = false;
                        GetContent_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Content");
                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    isGetContent = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncContent() == null || lastSyncDbModel.getLastSyncContent().equals("")) {
                        GetContent_ts = "0000-00-00 00:00:00";

                    } else {
                        GetContent_ts = lastSyncDbModel.getLastSyncContent();
                    }
                    showDownloadCompleteAlert();
                }

            } catch (SocketTimeoutException sto) {
                sto.printStackTrace();
                isGetContent = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncContent() == null || lastSyncDbModel.getLastSyncContent().equals("")) {
                    GetContent_ts = "0000-00-00 00:00:00";

                } else {
                    GetContent_ts = lastSyncDbModel.getLastSyncContent();
                }
                if (failedServices.equals("")) {
                    failedServices = "Content";
                } else {
                    failedServices = failedServices + ",content";
                }
                showDownloadCompleteAlert();
            } catch (IOException io) {
                io.printStackTrace();
                isGetContent = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncContent() == null || lastSyncDbModel.getLastSyncContent().equals("")) {
                    GetContent_ts = "0000-00-00 00:00:00";

                } else {
                    GetContent_ts = lastSyncDbModel.getLastSyncContent();
                }
                if (failedServices.equals("")) {
                    failedServices = "Content";
                } else {
                    failedServices = failedServices + ",content";
                }
                showDownloadCompleteAlert();
            }

            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Same flow as the other two tasks, for categories keyed by client_id. It updates
     * GetCategories_ts and isGetCategories.
     */
    public static class getCategoriesSync extends AsyncTask<Void, Void, String> {

        String timeStamp = "";

        /**
         * constructor to get the parameters
         */
        public getCategoriesSync(String string) {
            this.timeStamp = string;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");
                final String connectionUrl = Constants.KCategories_test + "/" + String.valueOf(client_id) + "/" + timeStamp;
                URL urlObj = new URL(connectionUrl);
                HttpURLConnection conn = (HttpURLConnection) urlObj
                        .openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader inputStream = new BufferedReader(new InputStreamReader(
                        (conn.getInputStream())));

                String inputStr = "";
                StringBuffer response = new StringBuffer();
                while ((inputStr = inputStream.readLine()) != null)
                    response.append(inputStr);
                inputStream.close();
                conn.disconnect();

                try {

                    JSONObject jsonResponse = new JSONObject(response.toString());
                    String status = jsonResponse.getString(Constants.RESPONSE_STATUS);
                    // Unlike the other two tasks, a "fail" status here shows no toast. It returns
                    // without showDownloadCompleteAlert.
                    if (status.equalsIgnoreCase("fail")) {
                        isGetCategories = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncCategories() == null || lastSyncDbModel.getLastSyncCategories().equals("")) {
                            GetCategories_ts = "0000-00-00 00:00:00";

                        } else {
                            GetCategories_ts = lastSyncDbModel.getLastSyncCategories();
                        }
                        return "success";
                    }else{
                        CategoryModel categoryModel = new CategoryModel(context);
                        // For this endpoint the category rows arrive under the "content" key.
                        JSONArray categoryList = jsonResponse.getJSONArray("content");
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: categories: " + categoryList.length());
                        for (int i = 0; i < categoryList.length(); i++) {
                            JSONObject categoryObj = categoryList.getJSONObject(i);

                            CategoryDataObject category = new CategoryDataObject();
                            category.setCategory_id(Integer.parseInt(categoryObj.getString("category_id")));
                            category.setCategory_name(categoryObj.getString("category_name"));
                            category.setCount(categoryObj.getString("count"));

                            // Existing categories with delete_status "1" are removed; otherwise
                            // they are updated. New ones are inserted only when delete_status is
                            // "0".
                            if (categoryModel.isCategoryExist(Integer.parseInt(categoryObj.getString("category_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: categories: exist" + i);
                                if (categoryObj.getString("delete_status").equals("1")) {
                                    categoryModel.deleteRow(Integer.parseInt(categoryObj.getString("category_id")));
                                    Log.d("VolleyPatterns", "doInBackground: categories: deleted" + i);
                                } else {
                                    categoryModel.update_category(category, Integer.parseInt(categoryObj.getString("category_id")));
                                    Log.d("VolleyPatterns", "doInBackground: categories: updated" + i);
                                }
                            } else {
                                if (categoryObj.getString("delete_status").equals("0")) {
                                    categoryModel.insert_category(category);
                                    Log.d("VolleyPatterns", "doInBackground: categories: inserted" + i);
                                }
                            }
                        } // for loop with i

                        // Set only after every category was applied. A failure mid-loop keeps the
                        // stored timestamp, so the next run re-applies the same range.
                        requestInProgress = false;
                        isGetCategories = false;
                        GetCategories_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Categories");
                        showDownloadCompleteAlert();
                    }
                }catch (Exception e){
                    isGetCategories = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncCategories() == null || lastSyncDbModel.getLastSyncCategories().equals("")) {
                        GetCategories_ts = "0000-00-00 00:00:00";

                    } else {
                        GetCategories_ts = lastSyncDbModel.getLastSyncCategories();
                    }
                    showDownloadCompleteAlert();
                }

            } catch (SocketTimeoutException sto) {
                sto.printStackTrace();
                isGetCategories = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncCategories() == null || lastSyncDbModel.getLastSyncCategories().equals("")) {
                    GetCategories_ts = "0000-00-00 00:00:00";

                } else {
                    GetCategories_ts = lastSyncDbModel.getLastSyncCategories();
                }
                if (failedServices.equals("")) {
                    failedServices = "Categories";
                } else {
                    failedServices = failedServices + ",Categries";
                }
                showDownloadCompleteAlert();
            } catch (IOException io) {
                io.printStackTrace();
                isGetCategories = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncCategories() == null || lastSyncDbModel.getLastSyncCategories().equals("")) {
                    GetCategories_ts = "0000-00-00 00:00:00";

                } else {
                    GetCategories_ts = lastSyncDbModel.getLastSyncCategories();
                }
                if (failedServices.equals("")) {
                    failedServices = "Categories";
                } else {
                    failedServices = failedServices + ",Categries";
                }
                showDownloadCompleteAlert();
            }

            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    public static boolean isTodayList = false;

    public static boolean isGetProductType = false;


    /**
     * Fetches today's schedule rows changed since the given time stamp and merges them into the
     * local TodayModel table.
     */
    public static class todayListSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public todayListSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        protected String doInBackground(Void... param) {
            URL url;
            HttpURLConnection urlConnection;

            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");

                // The time stamp is sent as a path segment, so spaces are turned into %20 above;
                // other characters are sent as they are.
                url = new URL(Constants.KTodayCalendar_test + "/" + user_id + "/" + timeStamp);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set; a stalled read is not limited by it.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // Because doOutput is set, the output stream is opened and closed with no body
                // before the response is read.
                OutputStream os = urlConnection.getOutputStream();
                os.close();
                urlConnection.connect();


                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                StringBuffer output = new StringBuffer();

                String line = "";

                while ((line = reader.readLine()) != null) {
                    output.append(line);
                }

                reader.close();
                urlConnection.disconnect();

                try {

                    JSONObject json = new JSONObject(output.toString());

                    String response_status = json.getString(Constants.RESPONSE_STATUS);

                    if (response_status.equalsIgnoreCase("fail")) {
                        isTodayList = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncTodayList() == null || lastSyncDbModel.getLastSyncTodayList().equals("")) {
                            // With no stored last sync, the time stamp falls back to the all-zero
                            // form so the next request starts from the beginning.
                            TodayList_ts = "0000-00-00 00:00:00";
                        } else {
                            TodayList_ts = lastSyncDbModel.getLastSyncTodayList();
                        }
                    } else {
                        TodayModel todayModel = new TodayModel(context);

                        JSONArray jarray = json.getJSONArray("today");
                        //for progress
                        count++;
                        flagCount++;

                        Log.d("VolleyPatterns", "doInBackground: today : 1111 : " + jarray.length());
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);

                            Today_Week_DataObject today_schedule = new Today_Week_DataObject();

                            today_schedule.setLocation_id(Integer.parseInt(object.getString("location_id")));

                            today_schedule.setSchedule_id(Integer.parseInt(object.getString("schedule_id")));

                            today_schedule.setLocation_name(object.getString("location_name"));
                            today_schedule.setStreet_address(object.getString("street_address"));

                            today_schedule.setCity(object.getString("city"));

                            today_schedule.setState(object.getString("state"));

                            today_schedule.setCountry(object.getString("country"));

                            today_schedule.setPincode(object.getString("pincode"));

                            today_schedule.setSchedule_date(object.getString("schedule_date"));

                            today_schedule.setSchedule_time(object.getString("schedule_time"));

                            today_schedule.setEnd_time(object.getString("end_time"));
                            today_schedule.setFrequencyType(object.getString("frequency"));

                            today_schedule.setLatitude(object.getString("Lat"));

                            today_schedule.setLongitude(object.getString("Lan"));

                            today_schedule.setLocation_image(object.getString("location_image"));

                            today_schedule.setCustom_field(object.getString("custom_field"));
                            today_schedule.setCustom_field1(object.getString("custom_field1"));
                            today_schedule.setCustom_field2(object.getString("custom_field2"));
                            // The literal string "null" means no group, so the setter is not
                            // called and the field keeps its default.
                            if (!object.getString("group").equals("null")) {
                                today_schedule.setGroup(object.getString("group"));
                            }
                            if (!object.getString("group_split").equals("null")) {
                                today_schedule.setGroup_split(object.getString("group_split"));
                            }
                            today_schedule.setPrice_list(object.getString("price_list"));

                            // A row that already exists is deleted when delete_status is "1" and
                            // updated otherwise; a new row is inserted only when delete_status is
                            // "0", so a deleted schedule that was never stored is skipped.
                            if (todayModel.isTodayExist(Integer.parseInt(object.getString("schedule_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: today : exist : " + i);
                                if (object.getString("delete_status").equals("1")) {
                                    int deleted_sch_id = Integer.parseInt(object.getString("schedule_id"));
                                    todayModel.deleteRow(deleted_sch_id);
                                    Log.d("VolleyPatterns", "doInBackground: today : deleted : " + i);
                                } else {
                                    todayModel.update_today(today_schedule, Integer.parseInt(object.getString("schedule_id")));
                                    Log.d("VolleyPatterns", "doInBackground: today : updated : " + i);
                                }
                            } else {
                                if (object.getString("delete_status").equals("0")) {
                                    todayModel.insert_today(today_schedule);
                                }
                                Log.d("VolleyPatterns", "doInBackground: today : inserted : " + i);
                            }
                        }

                        // requestInProgress is cleared only on the success path; the fail and
                        // error paths leave it as it was.
                        requestInProgress = false;
                        isTodayList = false;
                        // The time stamp moves to the current time only after every row is
                        // applied; on any failure it goes back to the stored last sync value, so
                        // the same range is asked for again.
                        TodayList_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "CalendarTodayData");
                        showDownloadCompleteAlert();
                    }

                } catch (Exception e) {
                    isTodayList = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncTodayList() == null || lastSyncDbModel.getLastSyncTodayList().equals("")) {
                        TodayList_ts = "0000-00-00 00:00:00";
                    } else {
                        TodayList_ts = lastSyncDbModel.getLastSyncTodayList();
                    }
                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Log.e("VolleyPatterns", "doInBackground:locations: timeout " + e.toString());
                isTodayList = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncTodayList() == null || lastSyncDbModel.getLastSyncTodayList().equals("")) {
                    TodayList_ts = "0000-00-00 00:00:00";
                } else {
                    TodayList_ts = lastSyncDbModel.getLastSyncTodayList();
                }
                // failedServices must be set before this task runs, since a null value would throw
                // here.
                if (failedServices.equals("")) {
                    failedServices = "TodayList";
                } else {
                    failedServices = failedServices + "," + "TodayList";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isTodayList = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncTodayList() == null || lastSyncDbModel.getLastSyncTodayList().equals("")) {
                    TodayList_ts = "0000-00-00 00:00:00";
                } else {
                    TodayList_ts = lastSyncDbModel.getLastSyncTodayList();
                }
                if (failedServices.equals("")) {
                    failedServices = "TodayList";
                } else {
                    failedServices = failedServices + "," + "TodayList";
                }
                showDownloadCompleteAlert();
            }

            // Always returns "success", whatever happened; the outcome is kept in the static
            // fields, not in the result.
            return "success";
        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }

        protected void onPostExecute(String result) {
        }

    }

    /**
     * Posts the user id and last sync time stamp and merges the returned product types into the
     * local ProductTypeModel table.
     */
    public static class getProductTypeSync extends AsyncTask<Void, Void, String> {
        String lastSyncTimeStamp = "";

        public getProductTypeSync(String lastSyncTimeStamp) {
            this.lastSyncTimeStamp = lastSyncTimeStamp;
        }

        protected String doInBackground(Void... param) {
            URL url;
            HttpURLConnection urlConnection;

            // This list is built but not used for the request; the body comes from the Uri builder
            // below.
            List<BasicNameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("user_id", String.valueOf(Singleton.user_id)));
            params.add(new BasicNameValuePair("time_stamp", lastSyncTimeStamp));

            try {
                url = new URL(Constants.KprodctType_test);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(10000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);


                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("user_id", String.valueOf(Singleton.user_id))
                        .appendQueryParameter("time_stamp", lastSyncTimeStamp);
                // The query is form-encoded, for example
                // "user_id=5&time_stamp=2020-01-01+10%3A00%3A00".
                String query = builder.build().getEncodedQuery();

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                StringBuffer output = new StringBuffer();

                String line = "";

                while ((line = reader.readLine()) != null) {
                    output.append(line);
                }

                reader.close();
                urlConnection.disconnect();

                try {

                    JSONObject json = new JSONObject(output.toString());
                    String response_status = json.getString(Constants.RESPONSE_STATUS);
                    if (response_status.equalsIgnoreCase("fail")) {

                        // Toast needs a looper thread; called from doInBackground it can throw,
                        // which sends control to the catch below.
                        Toast.makeText(context, response_status, Toast.LENGTH_SHORT).show();
                        isGetProductType = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncProductType() == null || lastSyncDbModel.getLastSyncProductType().equals("")) {
                            GetProductType_ts = "0000-00-00 00:00:00";
                        } else {
                            GetProductType_ts = lastSyncDbModel.getLastSyncProductType();
                        }
                    } else {
                        ProductTypeModel productTypeModel = new ProductTypeModel(context);
                        JSONArray jarray = json.getJSONArray("product_type");
                        //for progress
                        count++;
                        flagCount++;

                        Log.d("VolleyPatterns", "doInBackground: product type: " + jarray.length());
                        for (int i = 0; i < jarray.length(); i++) {

                            JSONObject object = jarray.getJSONObject(i);
                            ProductType productType = new ProductType();
                            productType.setProduct_type_id(object.getString("product_type_id"));
                            productType.setProduct_type(object.getString("product_type"));
                            Log.d("VolleyPatterns", "doInBackground: product type: 1111");
                            // For product types status "0" removes an existing row and "1" keeps
                            // it; a new row is inserted only when status is "1".
                            if (productTypeModel.isProductTypeExist(object.getString("product_type_id"))) {
                                Log.d("VolleyPatterns", "doInBackground: product type: isExist");
                                if (object.getString("status").equals("0")) {
                                    productTypeModel.deleteRow(object.getString("product_type_id"));
                                    Log.d("VolleyPatterns", "doInBackground: product type: deleted");
                                } else {
                                    productTypeModel.update_product_type(productType, object.getString("product_type_id"));
                                    Log.d("VolleyPatterns", "doInBackground: product type: updated");
                                }
                            } else {
                                if (object.getString("status").equals("1")) {
                                    productTypeModel.insert_product_type(productType);
                                    Log.d("VolleyPatterns", "doInBackground: product type: inserted");
                                }
                            }
                        }

                        requestInProgress = false;
                        isGetProductType = false;
                        // The time stamp advances only after the whole array is merged, as in the
                        // today list sync.
                        GetProductType_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "ProductType");
                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    // On a parse or database error the time stamp returns to the stored last sync
                    // value, but failedServices is left unchanged.
                    isGetProductType = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncProductType() == null || lastSyncDbModel.getLastSyncProductType().equals("")) {
                        GetProductType_ts = "0000-00-00 00:00:00";
                    } else {
                        GetProductType_ts = lastSyncDbModel.getLastSyncProductType();
                    }
                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetProductType = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncProductType() == null || lastSyncDbModel.getLastSyncProductType().equals("")) {
                    GetProductType_ts = "0000-00-00 00:00:00";
                } else {
                    GetProductType_ts = lastSyncDbModel.getLastSyncProductType();
                }
                // A timeout or other I/O error records "Product Type" in failedServices, with a
                // comma before it when other names are already there.
                if (failedServices.equals("")) {
                    failedServices = "Product Type";
                } else {
                    failedServices = failedServices + "," + "Product Type";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetProductType = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncProductType() == null || lastSyncDbModel.getLastSyncProductType().equals("")) {
                    GetProductType_ts = "0000-00-00 00:00:00";
                } else {
                    GetProductType_ts = lastSyncDbModel.getLastSyncProductType();
                }
                if (failedServices.equals("")) {
                    failedServices = "Product Type";
                } else {
                    failedServices = failedServices + "," + "Product Type";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... params) {
        }

        protected void onPostExecute(String result) {
        }
    }
	public static boolean isGetWeekData;
	public static boolean isGetAllProducts;
	public static boolean isGetLastWeekData;

	/**
	 * Downloads products changed since timeStamp and merges them into the local product table.
	 * Errors are handled inside doInBackground, so onPostExecute has nothing to do and the result
	 * is always "success".
	 */
	public static class getAllProductsSync extends
			AsyncTask<Void, Void, String> {

		String timeStamp = "";

		/**
		 * ts is sent as the time_stamp form field. The error paths fall back to the stored
		 * last-sync value, or "0000-00-00 00:00:00" when none is stored.
		 */
		public getAllProductsSync(String ts){
			timeStamp = ts;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected String doInBackground(Void... params) {
			List<BasicNameValuePair> postParam = new ArrayList<BasicNameValuePair>();
			postParam.add(new BasicNameValuePair("user_id", String
					.valueOf(user_id)));
			postParam.add(new BasicNameValuePair("time_stamp", timeStamp));

			try {
				Log.d("VolleyPatterns", "doInBackground: url: "+timeStamp+ " : "+ String
						.valueOf(user_id));
				URL url = new URL(Constants.Kprodcts_list_test);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// The same user_id and time_stamp pairs as postParam, form-encoded into the POST
				// body. For example, a space becomes "+" and ":" becomes "%3A".
				Uri.Builder builder = new Uri.Builder()
						.appendQueryParameter("user_id", String.valueOf(user_id))
						.appendQueryParameter("time_stamp", timeStamp);
				String query = builder.build().getEncodedQuery();

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(query);
				writer.flush();
				writer.close();
				os.close();

				conn.connect();

				// Read the response

				BufferedReader reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				StringBuffer response = new StringBuffer();

				String line = "";
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				reader.close();

				conn.disconnect();
				try {
					JSONObject jsonObj = new JSONObject(response.toString());
					String status = jsonObj
							.getString(Constants.RESPONSE_STATUS);

					// The dialog is dismissed as soon as any parsable reply arrives, before the
					// status is checked, so it closes on "fail" replies too.
					if (progressDialog != null && progressDialog.isShowing()) {

						progressDialog.dismiss();
						progressDialog = null;
					}

					// On a "fail" status, GetAllProducts_ts is reset to the last stored sync time
					// rather than the current time, so the next request asks again from that
					// point.
					if (status.equalsIgnoreCase("fail")) {
						Singleton.isGetAllProducts = false;
						LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
						if(db.getLastSyncAllProducts()==null || db.getLastSyncAllProducts().equals("")){
							GetAllProducts_ts = "0000-00-00 00:00:00";
						} else {
							GetAllProducts_ts =  db.getLastSyncAllProducts();
						}
					} else {
						ProductModel mProductModel = new ProductModel(context);
						JSONArray array = jsonObj.getJSONArray("products");
						Log.d("VolleyPatterns", "doInBackground: products:"+array.length());

						// The counters are bumped once per successful service, before the rows are
						// stored. progressDissmissMethod receives count after all rows are
						// processed.
						count++;
						flagCount++;

						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							Product product = new Product();

							product.setProduct_id(Integer.parseInt(obj
									.getString("product_id")));
							product.setProduct_type(obj
									.getString("product_type"));
							product.setProduct_type_id(obj
									.getString("product_type_id"));
							product.setName(obj.getString("product_name"));
							// org.json getString never returns null; it throws when the key is
							// absent. In that case the catch below handles the whole reply.
							if (obj.getString("brand") == null) {
								product.setBrand("");
							} else {
								product.setBrand(obj.getString("brand"));
								Log.e("brandsingel..", obj.getString("brand"));
							}
							product.setPrice(Double.parseDouble(obj
									.getString("price")));
							product.setProduct_image("https://"+client_url+"/assets/images/products/"
									+ obj.getString("product_image"));
							product.setProduct_Rating(obj
									.getString("Product_Rating"));
							product.setProduct_sku_code(obj
									.getString("product_sku_code"));
							product.setProduct_details(obj
									.getString("product_details"));
							product.setCurrency_type(obj
									.getString("currency_type"));
							product.setTaxable(Integer.parseInt(obj
									.getString("taxable")));
							// An empty SOH string is stored as 0 instead of failing
							// Integer.parseInt.
							if (obj.getString("SOH") != null
									&& !obj.getString("SOH").equals("")) {
								product.setSohValue(Integer.parseInt(obj
										.getString("SOH")));
							} else {
								product.setSohValue(0);
							}
							String sohWarningLimt = obj.getString("soh_warning_limt");
							if(sohWarningLimt!=null && !sohWarningLimt.equals("")){
								// The limit may arrive with decimals and is truncated toward zero,
								// e.g. "12.7" becomes 12.
								product.setSohWarningLimit((int)Float.parseFloat(sohWarningLimt));
							}else{
								product.setSohWarningLimit(0);
							}

							/*If there is no product tag (product_tag) then show blank label.*/
							if (obj.has("product_tag")) {
								String tag = obj.getString("product_tag");
								// org.json returns the text "null" for a JSON null, so that value
								// is stored as a blank tag.
								if (tag != null && !tag.equals("null") ) {
									product.setProduct_tag(tag);
								} else {
									product.setProduct_tag("");
								}
							} else {
								product.setProduct_tag("");
							}

							product.setAssort_width(CommonFunctions.validateAndReturnParamValue(obj,"Width"));
							product.setAssort_listing(CommonFunctions.validateAndReturnParamValue(obj,"Listing"));
							product.setAssort_core(CommonFunctions.validateAndReturnParamValue(obj,"Core"));
							product.setMeasure_top(CommonFunctions.validateAndReturnParamValue(obj,"measure_top"));
							product.setMeasure_bottom(CommonFunctions.validateAndReturnParamValue(obj,"measure_bottom"));
							product.setProduct_code(CommonFunctions.validateAndReturnParamValue(obj,"product_code"));
							product.setProduct_status(CommonFunctions.validateAndReturnParamValue(obj,"product_status"));
							product.setAssortment_arrangement(CommonFunctions.validateAndReturnParamValue(obj,"assortment_arrangement"));
							product.setSales_page_order(CommonFunctions.validateAndReturnParamValue(obj,"sales_page_order"));
							product.setSOH_WH1(CommonFunctions.validateAndReturnParamValue(obj,"SOH_WH1"));
							product.setSOH_WH2(CommonFunctions.validateAndReturnParamValue(obj,"SOH_WH2"));
							product.setSOH_WH3(CommonFunctions.validateAndReturnParamValue(obj,"SOH_WH3"));


							// Merge rule: an existing product is deleted when delete_status is "1"
							// and updated otherwise. A new product is inserted only when
							// delete_status is "0"; any other value for a new product is ignored.
							if (mProductModel.isProductExist(product.getProduct_id())) {
								if (obj.getString("delete_status").equals("1")) {
									mProductModel.deleteRow(Integer.parseInt(obj.getString("product_id")));
									Log.d("VolleyPatterns", "doInBackground: lastSync deleted product "+ (i+1));

								} else {
									mProductModel.updateProducts(product, product.getProduct_id());
									Log.d("VolleyPatterns", "doInBackground: lastSync updated product "+ (i+1));

								}
							} else {
								if(obj.getString("delete_status").equals("0")){
									mProductModel.insert_product(product);
									Log.d("VolleyPatterns", "doInBackground: lastSync inserted product "+ (i+1));

								}
							}
						}
						requestInProgress = false;
						isGetAllProducts = false;
						// The new timestamp is set only after every row has been stored. A parse
						// error on any row goes to the catch and keeps the previously stored sync
						// time instead.
						GetAllProducts_ts = TimeManager.getCurrentTimeStamp();
						DashBoardActivity.progressDissmissMethod(count,"Products");
						Singleton.showDownloadCompleteAlert();
					}
				} catch (Exception e) {
					Singleton.isGetAllProducts = false;
					LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
					if(db.getLastSyncAllProducts()==null || db.getLastSyncAllProducts().equals("")){
						GetAllProducts_ts = "0000-00-00 00:00:00";
					} else {
						GetAllProducts_ts =  db.getLastSyncAllProducts();
					}
					Singleton.showDownloadCompleteAlert();
				}

				/* Read Response End */
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				Singleton.isGetAllProducts = false;
				LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
				if(db.getLastSyncAllProducts()==null || db.getLastSyncAllProducts().equals("")){
					GetAllProducts_ts = "0000-00-00 00:00:00";
				} else {
					GetAllProducts_ts =  db.getLastSyncAllProducts();
				}
				// Network failures append "Products" to the comma-separated failedServices list
				// shown to the user.
				if(Singleton.failedServices.equals("")){
					Singleton.failedServices = "Products";
				} else {
					Singleton.failedServices = Singleton.failedServices+",Products";
				}
				Singleton.showDownloadCompleteAlert();
			} catch (IOException e) {
				e.printStackTrace();
				Singleton.isGetAllProducts = false;
				LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
				if(db.getLastSyncAllProducts()==null || db.getLastSyncAllProducts().equals("")){
					GetAllProducts_ts = "0000-00-00 00:00:00";
				} else {
					GetAllProducts_ts =  db.getLastSyncAllProducts();
				}
				if(Singleton.failedServices.equals("")){
					Singleton.failedServices = "Products";
				} else {
					Singleton.failedServices = Singleton.failedServices+",Products";
				}
				Singleton.showDownloadCompleteAlert();
			}
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
		}

	}
	/**
	 * Downloads last week's schedule for user_id and rebuilds the local last-week table from it.
	 * Errors are reported from onPostExecute on the UI thread.
	 */
	public static class GetLastWeekDataSync extends
			AsyncTask<Void, Void, String> {

		String timeStamp = "", serviceStatus = "";

		public GetLastWeekDataSync(String ts){
			timeStamp = ts;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				timeStamp = timeStamp.replaceAll(" ", "%20");
				// Only user_id goes into the path; the encoded timeStamp is not part of this
				// request.
				URL url = new URL(Constants.Kcalendar_lastweek_test + "/"+ String
						.valueOf(user_id));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("GET");

				conn.setDoInput(true);
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.close();
				conn.connect();
				// Read the response

				BufferedReader reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				StringBuffer response = new StringBuffer();

				String line = "";
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				reader.close();

				conn.disconnect();
				try {
					JSONObject jsonObj = new JSONObject(response.toString());
					String status = jsonObj
							.getString(Constants.RESPONSE_STATUS);

					// On a "fail" status, only the flag is cleared. The existing last-week rows
					// are left untouched because clearTable has not run yet.
					if (status.equalsIgnoreCase("fail")) {
						Singleton.isGetLastWeekData = false;
						LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
					} else {
						LastWeekModel model = new LastWeekModel(Singleton.context);

						JSONArray array = jsonObj.getJSONArray("week");

						count++;
						flagCount++;

						Log.d("VolleyPatterns", "doInBackground: week: "+array.length());

						// Last-week data is replaced as a whole on each sync
                        model.OpenDataBase();
						// After the table is cleared, isWeekExist can only match a schedule_id
						// repeated earlier in this same reply. In practice, each row with
						// delete_status "0" is inserted.
						model.clearTable();
						model.CloseDataBase();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							Today_Week_DataObject newDataObject = new Today_Week_DataObject();
							newDataObject.setLocation_id(Integer.parseInt(obj
									.getString("location_id")));
							newDataObject.setSchedule_id(Integer.parseInt(obj
									.getString("schedule_id")));
							newDataObject.setLocation_name(obj
									.getString("location_name"));
							newDataObject.setStreet_address(obj
									.getString("street_address"));
							newDataObject.setCity(obj.getString("city"));
							newDataObject.setSchedule_date(obj
									.getString("schedule_date"));
							newDataObject.setSchedule_time(obj
									.getString("schedule_time"));
							newDataObject.setEnd_time(obj.getString("end_time"));
							newDataObject.setLatitude(obj.getString("Lat"));
							newDataObject.setLongitude(obj.getString("Lan"));
							newDataObject.setLocation_image(obj
									.getString("location_image"));
							newDataObject.setCustom_field(obj
									.getString("custom_field"));
							newDataObject.setCustom_field1(obj
									.getString("custom_field1"));
							newDataObject.setCustom_field2(obj
									.getString("custom_field2"));

							// A JSON null comes back as the text "null". In that case the setter
							// is skipped and the object keeps its default value.
							if (!obj.getString("group").equals("null")) {
								newDataObject.setGroup(obj.getString("group"));
							}
							if (!obj.getString("group_split").equals("null")) {
								newDataObject.setGroup_split(obj
										.getString("group_split"));
							}
							newDataObject.setPrice_list(obj
									.getString("price_list"));

							Log.d("VolleyPatterns", "doInBackground: week_test: "+model.isWeekExist(Integer.parseInt(obj.getString("location_id"))));

							// Existence is checked by schedule_id; the location_id check above is
							// only logged.
							if (model.isWeekExist(Integer.parseInt(obj.getString("schedule_id")))) {
								Log.d("VolleyPatterns", "doInBackground: week : exist :"+(i));

								if (obj.getString("delete_status").equals("1")) {
									model.deleteRow(Integer.parseInt(obj.getString("schedule_id")));
									Log.d("VolleyPatterns", "doInBackground: week : deleted : "+i);

								} else {
									model.update(newDataObject,
											Integer.parseInt(obj.getString("schedule_id")));
									Log.d("VolleyPatterns", "doInBackground: week : updated : "+(i));

								}

							} else {
								if(obj.getString("delete_status").equals("0")){
									model.insert(newDataObject);
									Log.d("VolleyPatterns", "doInBackground: week inst: inserted :"+(i));

								}
							}

						}

						requestInProgress = false;
						Singleton.isGetLastWeekData = false;
						DashBoardActivity.progressDissmissMethod(count,"CalendarLastWeekData");
						Singleton.showDownloadCompleteAlert();

					}

				} catch (Exception e) {
					// Any parse failure marks the result as "error", which onPostExecute turns
					// into a failedServices entry. Rows written before the failure remain.
					serviceStatus = "error";
					e.printStackTrace();
				}
			} catch (SocketTimeoutException e) {
				serviceStatus = "error";
				e.printStackTrace();
			} catch (IOException e) {
				serviceStatus = "error";
				e.printStackTrace();
			}
			// The status stays "error" only when a catch block set it; every other path reports
			// "success".
			if (!"error".equals(serviceStatus)) {
				serviceStatus = "success";
			}
			return serviceStatus;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the UI thread, so the shared flags and the alert are updated there for
			// failures only. Success was already reported from doInBackground.
			if(result != null){
				if(result.equals("error")){
					isGetLastWeekData = false;
					LastSyncDbModel db = new LastSyncDbModel(context);
					if(failedServices.equals("")){
						failedServices = "LastWeekData";
					} else {
						failedServices = failedServices+",Last Week Data";
					}
					showDownloadCompleteAlert();
				}

			}


		}
	}

	/**
	 * Downloads week schedule rows changed since timeStamp and merges them into the week table.
	 * Unlike the last-week task, it does not clear the table first.
	 */
	public static class getWeekDataSync extends AsyncTask<Void, Void, String> {

		String timeStamp = "",serviceStatus="";

		public getWeekDataSync(String ts) {
			timeStamp = ts;
		}


		@Override
		protected String doInBackground(Void... params) {

			try {
				// The timestamp becomes a URL path segment, so spaces are escaped. For example,
				// "0000-00-00 00:00:00" becomes "0000-00-00%2000:00:00".
				timeStamp = timeStamp.replaceAll(" ", "%20");
				URL url = new URL(Constants.KWeekCalendar_test + "/"+ String
						.valueOf(user_id) + "/" + timeStamp);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("GET");

				conn.setDoInput(true);
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.close();
				conn.connect();
				// Read the response

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				StringBuffer response = new StringBuffer();

				String line = "";
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				reader.close();

				conn.disconnect();
				try {
					JSONObject jsonObj = new JSONObject(response.toString());
					String status = jsonObj
							.getString(Constants.RESPONSE_STATUS);
					// On a "fail" status, GetWeekData_ts goes back to the stored last sync time,
					// or to the zero timestamp when none is stored.
					if (status.equalsIgnoreCase("fail")) {
						Singleton.isGetWeekData = false;
						LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
						if(db.getLastSyncWeekData()==null || db.getLastSyncWeekData().equals("")){
							GetWeekData_ts = "0000-00-00 00:00:00";
						} else {
							GetWeekData_ts =  db.getLastSyncWeekData();
						}
					} else {
						WeekModel model = new WeekModel(Singleton.context);

						JSONArray array = jsonObj.getJSONArray("week");

						count++;
						flagCount++;

						Log.d("VolleyPatterns", "doInBackground: week: "+array.length());
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							Today_Week_DataObject newDataObject = new Today_Week_DataObject();
							newDataObject.setLocation_id(Integer.parseInt(obj
									.getString("location_id")));
							newDataObject.setSchedule_id(Integer.parseInt(obj
									.getString("schedule_id")));
							newDataObject.setLocation_name(obj
									.getString("location_name"));
							newDataObject.setStreet_address(obj
									.getString("street_address"));
							newDataObject.setCity(obj.getString("city"));
							newDataObject.setSchedule_date(obj
									.getString("schedule_date"));
							newDataObject.setSchedule_time(obj
									.getString("schedule_time"));
							newDataObject.setEnd_time(obj.getString("end_time"));
							newDataObject.setFrequencyType(obj.getString("frequency"));
							newDataObject.setLatitude(obj.getString("Lat"));
							newDataObject.setLongitude(obj.getString("Lan"));
							newDataObject.setLocation_image(obj
									.getString("location_image"));
							newDataObject.setCustom_field(obj
									.getString("custom_field"));
							newDataObject.setCustom_field1(obj
									.getString("custom_field1"));
							newDataObject.setCustom_field2(obj
									.getString("custom_field2"));

							if (!obj.getString("group").equals("null")) {
								newDataObject.setGroup(obj.getString("group"));
							}
							if (!obj.getString("group_split").equals("null")) {
								newDataObject.setGroup_split(obj
										.getString("group_split"));
							}
							newDataObject.setPrice_list(obj
									.getString("price_list"));

							Log.d("VolleyPatterns", "doInBackground: week_test: "+model.isWeekExist(Integer.parseInt(obj.getString("location_id"))));

							// Merge rule, keyed by schedule_id: delete when delete_status is "1",
							// update otherwise. Insert only unseen rows whose delete_status is
							// "0".
							if (model.isWeekExist(Integer.parseInt(obj.getString("schedule_id")))) {
								Log.d("VolleyPatterns", "doInBackground: week : exist :"+(i));

								if (obj.getString("delete_status").equals("1")) {
									model.deleteRow(Integer.parseInt(obj.getString("schedule_id")));
									Log.d("VolleyPatterns", "doInBackground: week : deleted : "+i);

								} else {
									model.update(newDataObject,
											Integer.parseInt(obj.getString("schedule_id")));
									Log.d("VolleyPatterns", "doInBackground: week : updated : "+(i));

								}

							} else {
								if(obj.getString("delete_status").equals("0")){
									model.insert(newDataObject);
									Log.d("VolleyPatterns", "doInBackground: week inst: inserted :"+(i));

								}
							}

						}

						requestInProgress = false;
						Singleton.isGetWeekData = false;
						// The new timestamp is set only after all rows have been merged. Any
						// failure before this line leaves GetWeekData_ts unchanged until
						// onPostExecute restores the stored value.
						GetWeekData_ts = TimeManager.getCurrentTimeStamp();
						DashBoardActivity.progressDissmissMethod(count,"CalendarWeekData");
						Singleton.showDownloadCompleteAlert();

					}

				} catch (Exception e) {
					serviceStatus = "error";
					e.printStackTrace();

				}
			} catch (SocketTimeoutException e) {
				serviceStatus = "error";
				e.printStackTrace();
			} catch (IOException e) {
				serviceStatus = "error";
				e.printStackTrace();
			}
			if (!"error".equals(serviceStatus)) {
				serviceStatus = "success";
			}
			return serviceStatus;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			if(result != null){
				// Any error restores GetWeekData_ts from the database, appends "WeekData" to
				// failedServices, and shows the completion alert.
				if(result.equals("error")){
					isGetWeekData = false;
					LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
					if(db.getLastSyncWeekData()==null || db.getLastSyncWeekData().equals("")){
						GetWeekData_ts = "0000-00-00 00:00:00";
					} else {
						GetWeekData_ts =  db.getLastSyncWeekData();
					}
					if(failedServices.equals("")){
						failedServices = "WeekData";
					} else {
						failedServices = failedServices+",WeekData";
					}
					showDownloadCompleteAlert();
				}

			}

		}

	}
  public static boolean isGetAllSearchLocations = false;

  public static class getAllSearchLocationsSync extends AsyncTask<Void, Void, String> {

    String timeStamp = "";

    public getAllSearchLocationsSync(String time_stamp) {
      this.timeStamp = time_stamp;
    }

    @Override
    protected String doInBackground(Void... voids) {
      try {
        // Spaces become %20 because the timestamp is a path segment of the URL, and a stored value
        // like "2020-01-01 10:00:00" would otherwise put a raw space in the request line.
        timeStamp = timeStamp.replaceAll(" ", "%20");
        Log.d("VolleyPatterns", "doInBackground: search all: " + timeStamp);
        // The request path is the search endpoint, then the user id, then the last-sync timestamp,
        // so the server can answer with only the locations changed since that moment.
        URL url = new URL(Constants.KAdd_location_search_test + "/" + String.valueOf(Singleton.user_id) + "/" + timeStamp);
        HttpURLConnection conection = (HttpURLConnection) url.openConnection();
        // Only the connect phase is bounded to 10 seconds; reading the body uses the connection's
        // default read timeout. A timeout is reported as SocketTimeoutException and handled by the
        // first outer catch.
        conection.setConnectTimeout(10000);
        conection.setRequestMethod("GET");
        conection.setDoInput(true);
        // With output enabled, getOutputStream can change the request method from GET to POST on
        // some HttpURLConnection implementations, so the server may have to accept either.
        conection.setDoOutput(true);
        OutputStream outStream = conection.getOutputStream();
        outStream.close();
        conection.connect();
        BufferedReader reader = new BufferedReader(new InputStreamReader(conection.getInputStream()));
        StringBuffer stringBuffer = new StringBuffer();
        String line = "";
        while ((line = reader.readLine()) != null) {
          stringBuffer.append(line);
        }

        reader.close();
        conection.disconnect();
        try {
          JSONObject object = new JSONObject(stringBuffer.toString());
          // A "fail" status is still returned as "success". GetAllSearchLocations_ts goes back to
          // the stored last-sync value, or to the zero timestamp when nothing is stored, so the
          // next call asks again from that point.
          if (object.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {

            isGetAllSearchLocations = false;
            LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
            if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
              // "0000-00-00 00:00:00" is the timestamp used when no sync has been recorded.
              GetAllSearchLocations_ts = "0000-00-00 00:00:00";
              return "success";
            } else {
              GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
              return "success";
            }
          } else {
            JSONArray array = object.getJSONArray("locations");

            AddLocationSearchModel addLocationModel = new AddLocationSearchModel(context);

            // flagCount goes up once for each successful response, whether or not the array holds
            // any entries.
            flagCount=flagCount+1;

            Log.d("VolleyPatterns", "doInBackground: search locations: exist: " + array.length());
            for (int i = 0; i < array.length(); i++) {
              JSONObject obj = array.getJSONObject(i);
              AddLocationDataObject pobject = new AddLocationDataObject();

              pobject.setAdd_location_id(Integer.parseInt(obj.getString("add_location_id")));
              pobject.setLocation_name(obj.getString("location_name"));
              pobject.setStret_address(obj.getString("street_address"));
              pobject.setCity(obj.getString("city"));
              pobject.setState(obj.getString("state"));
              pobject.setCountry(obj.getString("country"));
              pobject.setPincode(obj.getString("pincode"));

              // The first test alone decides this check. The second compares references, so it
              // adds nothing once equals has said the text is not empty. Latitude is left unset
              // when the text is empty, and any other text that is not a number throws and lands
              // in the inner catch.
              if (!obj.getString("latitude").equals("") && obj.getString("latitude") != "") {
                pobject.setLatitude(Double.parseDouble(obj.getString("latitude")));
              }
              // The server key is spelled "langitude", and the code must match that spelling
              // exactly.
              if (!obj.getString("langitude").equals("") && obj.getString("langitude") != "") {
                pobject.setLongitude(Double.parseDouble(obj.getString("langitude")));
              }

              pobject.setLocation_type(obj.getString("location_type"));
              pobject.setLocation_group(obj.getString("group"));
              pobject.setLocation_image(obj.getString("Location_image"));
              pobject.setAdditional_image(obj.getString("Additional_image"));
              pobject.setStatus(obj.getString("type"));
              pobject.setGroup_split(obj.getString("group_split"));
              pobject.setRegion(obj.getString("region"));
              pobject.setContact_person(obj.getString("contact_person"));
              pobject.setContact_email(obj.getString("contact_email"));
              pobject.setContact_number(obj.getString("contact_number"));
              pobject.setCustom_field(obj.getString("custom_field"));
              pobject.setCustom_field1(obj.getString("custom_field1"));
              pobject.setOwner_name(obj.getString("owners_name"));
              pobject.setOwner_cell(obj.getString("owners_cell"));
              pobject.setOwner_email(obj.getString("owners_email"));
              pobject.setManager_name(obj.getString("managers_name"));
              pobject.setManager_cell(obj.getString("managers_cell"));
              pobject.setManager_email(obj.getString("managers_email"));
              pobject.setDelivery_instructions(obj.getString("delivery_instructions"));
              pobject.setPricelist(obj.getString("price_list"));
              // The keys tested with has() are optional in the response, and the setter is skipped
              // when a key is absent. Every key read before this point without has() is required,
              // and a missing one throws into the inner catch, which stops processing of the rest
              // of the array.
              if (obj.has("onf_trader")) {
                pobject.setOnf_trader(obj.getString("onf_trader"));
              }
              if (obj.has("last_activity")) {
                pobject.setLast_activity(obj.getString("last_activity"));
              }
              if (obj.has("device_type")) {
                pobject.setDevice_type(obj.getString("device_type"));
              }
              if (obj.has("trader_name")) {
                pobject.setTrader_name(obj.getString("trader_name"));
              }
              if (obj.has("trader_id_number")) {
                pobject.setTrader_id_number(obj.getString("trader_id_number"));
              }
              if (obj.has("trader_cell_number")) {
                pobject.setTrader_cell_number(obj.getString("trader_cell_number"));
              }
              if (obj.has("trader_alternate_number")) {
                pobject.setTrader_alternate_number(obj.getString("trader_alternate_number"));
              }
              if (obj.has("trader_gender")) {
                pobject.setTrader_gender(obj.getString("trader_gender"));
              }
              if (obj.has("trader_ethnicity")) {
                pobject.setTrader_ethnicity(obj.getString("trader_ethnicity"));
              }
              if (obj.has("trader_nationality")) {
                pobject.setTrader_nationality(obj.getString("trader_nationality"));
              }
              if (obj.has("trader_language_home")) {
                pobject.setTrader_language_home(obj.getString("trader_language_home"));
              }
              if (obj.has("trader_language_preferred")) {
                pobject.setTrader_language_preferred(obj.getString("trader_language_preferred"));
              }
              if (obj.has("contact_method_preferred")) {
                pobject.setContact_method_preferred(obj.getString("contact_method_preferred"));
              }
              if (obj.has("social_media")) {
                pobject.setSocial_media(obj.getString("social_media"));
              }
              if (obj.has("assistant_name")) {
                pobject.setAssistant_name(obj.getString("assistant_name"));
              }
              if (obj.has("assistant_contact_number")) {
                pobject.setAssistant_contact_number(obj.getString("assistant_contact_number"));
              }
              if (obj.has("pwf_trader")) {
                pobject.setPwf_trader(obj.getString("pwf_trader"));
              }
              if (obj.has("pwf_account_number")) {
                pobject.setPwf_account_number(obj.getString("pwf_account_number"));
              }
              if (obj.has("gaming_allowed")) {
                pobject.setGaming_allowed(obj.getString("gaming_allowed"));
              }
              if (obj.has("assistant_nationality")) {
                pobject.setAssistant_nationality(obj.getString("assistant_nationality"));
              }
              if (obj.has("assistant_language")) {
                pobject.setAssistant_language(obj.getString("assistant_language"));
              }


              // A JSON null comes back from getString as the text "null"
              if (obj.has("location_code")) {
                if (obj.getString("location_code") == null || obj.getString("location_code").equals("null")) {
                  pobject.setLocation_code("");
                } else {
                  pobject.setLocation_code(obj.getString("location_code"));
                }
              }
              if (obj.has("unique_code")) {
                if (obj.getString("unique_code") == null || obj.getString("unique_code").equals("null")) {
                  pobject.setUnique_code("");
                } else {
                  pobject.setUnique_code(obj.getString("unique_code"));
                }
              }

              if ((obj.has("MSISDN"))) {
                pobject.setMsisdn(obj.getString("MSISDN"));
              }

              if ((obj.has("asylum_permit_number"))) {
                pobject.setAsylum_permit_number(obj.getString("asylum_permit_number"));
              }

              if ((obj.has("trader_email"))) {
                pobject.setTrader_email(obj.getString("trader_email"));
              }

              if ((obj.has("trader_whatsapp_number"))) {
                pobject.setTrader_whatsapp_no(obj.getString("trader_whatsapp_number"));
              }

              if ((obj.has("type_of_id"))) {
                pobject.setType_of_id(obj.getString("type_of_id"));
              }

              if ((obj.has("type_of_id_number"))) {
                pobject.setId_field_new(obj.getString("type_of_id_number"));
              }

              if ((obj.has("competitor_device"))) {
                pobject.setCompetitor_device(obj.getString("competitor_device"));
              }


              // delete_status decides the action. For an existing row, "1" deletes it and any
              // other value updates it. For a new row, only "0" inserts it, so a deleted record
              // that was never stored here is ignored.
              if (addLocationModel.isAddLocationExist(Integer.parseInt(obj.getString("add_location_id")))) {
                Log.d("VolleyPatterns", "doInBackground: search locations: exist: " + i);
                if (obj.getString("delete_status").equals("1")) {
                  addLocationModel.deleteRow(Integer.parseInt(obj.getString("add_location_id")));
                  Log.d("VolleyPatterns", "doInBackground: search locations: deleted: " + i);
                } else {
                  addLocationModel.update_add_search(pobject, Integer.parseInt(obj.getString("add_location_id")));
                  Log.d("VolleyPatterns", "doInBackground: search locations: updated: " + i);
                }
              } else {
                if (obj.getString("delete_status").equals("0")) {
                  addLocationModel.insert_add_search(pobject);
                  Log.d("VolleyPatterns", "doInBackground: search locations: inserted: " + i);
                }
              }
            }
            // These flags and the new sync timestamp are set only after every entry has been
            // applied. If an exception is thrown in the middle of the array, the rows written so
            // far stay in place, but the timestamp does not move forward.
            requestInProgress = false;
            isGetAllSearchLocations = false;
            // The stored sync point is the device's clock at the time processing finishes, not a
            // time supplied by the server.
            GetAllSearchLocations_ts = TimeManager.getCurrentTimeStamp();
            // This is called from the background thread while doInBackground is still running.
            DashBoardActivity.progressDissmissMethod(count, "AddLocations");
            showDownloadCompleteAlert();
            return "success";
          }
        } catch (Exception ex) {

          isGetAllSearchLocations = false;
          LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
          if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
            GetAllSearchLocations_ts = "0000-00-00 00:00:00";
          } else {
            GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
          }
          showDownloadCompleteAlert();
          return "success";
        }
      } catch (SocketTimeoutException e) {
        e.printStackTrace();
        isGetAllSearchLocations = false;
        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
        if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
          GetAllSearchLocations_ts = "0000-00-00 00:00:00";
        } else {
          GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
        }
        // failedServices has to be non-null before this task runs, because equals is called on it
        // directly. It gathers the names of failed services as a comma-separated list.
        if (failedServices.equals("")) {
          failedServices = "Searched Locations";
        } else {
          failedServices = failedServices + ",Searched Locations";
        }
        showDownloadCompleteAlert();
      } catch (IOException e) {
        e.printStackTrace();
        isGetAllSearchLocations = false;
        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
        if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
          GetAllSearchLocations_ts = "0000-00-00 00:00:00";
        } else {
          GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
        }
        if (failedServices.equals("")) {
          failedServices = "Searched Locations";
        } else {
          failedServices = failedServices + ",Searched Locations";
        }
        showDownloadCompleteAlert();
      }

      // This is reached only after one of the network catches. Callers get "success" in every
      // case, so they must check failedServices or the flags to find out what actually happened.
      return "success";
    }

    @Override
    protected void onProgressUpdate(Void... values) {
      super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String s) {
      super.onPostExecute(s);
    }
  }

    /**
     * State that screens hand to one another through Singleton: the question ids of the picture,
     * signature and date pickers that are waiting for a result, the page a task or form was opened
     * from, the add-location being worked on, and the cart's selected location.
     */
    public static int takePhotoId, signatureId, datepicId, formuploadpicId;
    public static String TaskPage = "", FormPage = "";
    public static int ADD_LOCATION_ID;
    public static boolean ADD_LOC_COMPULSARY;
    public static String addLocationTimeStamp;
    public static String TASK_LOCATION_TYPE, TASK_LOCATION_GROUP, TASK_LOCATION_GROUP_SPLIT;
    public static int tasksubmissionlocationid;
    public static MapDataObject singleton_selected_location_obj;
    public static int singleton_cart_location_id;
    public static String singleton_cart_search_loc_name, singleton_cart_search_loc_address;
    public static double main_discount_percentage;
    public static Double longitude;
    /**
     * True while the device is taken to be online, so the online/offline alerts show once per
     * change of state. The app starts online, so the first "available" broadcast shows none.
     */
    public static boolean firstConnect = true;

    private static Singleton instance;

    /**
     * Sets the static context that every sync call reads its preferences and databases through,
     * and returns the single instance.
     */
    public static synchronized Singleton getInstance(Context appContext) {
        context = appContext;
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }

    /** True when the device has a connected network. */
    public static boolean checkConnection(Context ctx) {
        return NetworkConnectivity.isConnected(ctx);
    }

    /**
     * Shared start of the sync calls below: marks a request as running, reloads user_id,
     * client_id and client_url from preferences and returns the stored sync time, or the all-zero "never synced"
     * stamp when none is stored, which asks the server for everything.
     */
    private static String prepareSync(String lastTimeStamp) {
        requestInProgress = true;
        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        client_url = preferences.getString("client_url", "");
        if (lastTimeStamp == null || lastTimeStamp.equals("")) {
            lastTimeStamp = "0000-00-00 00:00:00";
        }
        return lastTimeStamp;
    }

    /*
     * The starters of a sync round (CommonFunctions.syncServices). Each runs its task at most once
     * while its busy flag is set; the task clears the flag, sets its *_ts stamp, adds to count and
     * calls showDownloadCompleteAlert, which stores the stamps once the last task is done.
     */

    /** Checkout settings: always the full list, which replaces the local table. */
    public static void getcheckoutSetting() {
        if (!isGetcheckoutSetting) {
            isGetcheckoutSetting = true;
            prepareSync(null);
            new getcheckoutSettingSync().execute();
        }
    }

    public static void getWeekData() {
        if (!isGetWeekData) {
            isGetWeekData = true;
            new getWeekDataSync(prepareSync(getLastSyncDbModel().getLastSyncWeekData())).execute();
        }
    }

    public static void todayList() {
        if (!isTodayList) {
            isTodayList = true;
            new todayListSync(prepareSync(getLastSyncDbModel().getLastSyncTodayList())).execute();
        }
    }

    public static void getAllProducts() {
        if (!isGetAllProducts) {
            isGetAllProducts = true;
            new getAllProductsSync(prepareSync(getLastSyncDbModel().getLastSyncAllProducts())).execute();
        }
    }

    public static void getProductType() {
        if (!isGetProductType) {
            isGetProductType = true;
            new getProductTypeSync(prepareSync(getLastSyncDbModel().getLastSyncProductType())).execute();
        }
    }

    public static void getCategories() {
        if (!isGetCategories) {
            isGetCategories = true;
            new getCategoriesSync(prepareSync(getLastSyncDbModel().getLastSyncCategories())).execute();
        }
    }

    public static void getTaskLists() {
        if (!isGetTaskLists) {
            isGetTaskLists = true;
            new getTaskListsSync(prepareSync(getLastSyncDbModel().getLastSyncAllTaskList())).execute();
        }
    }

    public static void task_questions() {
        if (!isTask_questions) {
            isTask_questions = true;
            new task_questionsSync(prepareSync(getLastSyncDbModel().getLastSyncTaskQuestions())).execute();
        }
    }

    public static void getPriceList() {
        if (!isGetPriceList) {
            isGetPriceList = true;
            new getPriceListSync(prepareSync(getLastSyncDbModel().getLastSyncPriceList())).execute();
        }
    }

    /** Currencies: always the full list, which replaces the local table. */
    public static void getCurrencyDetails() {
        if (!isGetCurrencyDetails) {
            isGetCurrencyDetails = true;
            prepareSync(null);
            new getCurrencyDetailsSync().execute();
        }
    }

    public static void getFormData() {
        if (!isGetFormData) {
            isGetFormData = true;
            new getFormDataSync(prepareSync(getLastSyncDbModel().getLastSyncFormData())).execute();
        }
    }

    public static void getFormMAinPage() {
        if (!isGetFormMAinPage) {
            isGetFormMAinPage = true;
            new getFormMainPageSync(prepareSync(getLastSyncDbModel().getLastSyncFormMainPage())).execute();
        }
    }

    public static void getContent() {
        if (!isGetContent) {
            isGetContent = true;
            new getContentSync(prepareSync(getLastSyncDbModel().getLastSyncContent())).execute();
        }
    }

    public static void getAllSearchLocations() {
        if (!isGetAllSearchLocations) {
            isGetAllSearchLocations = true;
            new getAllSearchLocationsSync(prepareSync(getLastSyncDbModel().getLastSyncAllSearchLocations())).execute();
        }
    }

    public static void getVistedLocations() {
        if (!isGetVistedLocations) {
            isGetVistedLocations = true;
            new getVistedLocationsSync(prepareSync(getLastSyncDbModel().getLastSyncVisitedLocations())).execute();
        }
    }

    public static void getDeliveryInstructions() {
        if (!isGetDeliveryInstructions) {
            isGetDeliveryInstructions = true;
            new getDeliveryInstructionsSync(prepareSync(getLastSyncDbModel().getLastSyncDeliveryInst())).execute();
        }
    }

    public static void getWebLinkData() {
        if (!isGetWebLinkData) {
            isGetWebLinkData = true;
            new getWebLinkDataSync(prepareSync(getLastSyncDbModel().getLastSyncWeblinkData())).execute();
        }
    }

    public static void getAllCartSearchLocations() {
        if (!isGetAllCartSearchLocations) {
            isGetAllCartSearchLocations = true;
            new getAllCartSearchLocationsSync(prepareSync(getLastSyncDbModel().getLastSyncAllCartLocationsDb())).execute();
        }
    }
}
