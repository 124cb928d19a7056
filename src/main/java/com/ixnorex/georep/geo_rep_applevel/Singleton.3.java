package com.ixnorex.georep.geo_rep_applevel;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.AdditionalCurrency;
import com.ixnorex.georep.DataObject.ProductReturnReason;
import com.ixnorex.georep.DataObject.RegionMap;
import com.ixnorex.georep.activity.Calender;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.activity.SalesDashboardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.fragments.DashFragment;
import com.ixnorex.georep.model.AdditionalCurrencyDBModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.LastSyncModel;
import com.ixnorex.georep.model.ProductReturnReasonsDBModel;
import com.ixnorex.georep.model.RegionMappingModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Singleton {
    public static Context context;
    static int client_id;
    static int user_id;
    public static String client_url;
    public static Context mcontext;
    public static String requestBy;

    public static boolean requestInProgress;
    public static int flagCount, count;
    public static String GetVistedLocations_ts,
            GetAllLocations_ts,
            GetAllCartSearchLocations_ts,
            GetWebLinkData_ts,
            GetDeliveryInstructions_ts,
            GetWeekData_ts,
            TodayList_ts,
            GetBrand_ts,
            GetRecordSales_ts,
            GetAllProducts_ts,
            GetProductType_ts,
            GetCategories_ts,
            GetTaskLists_ts,
            Task_questions_ts,
            GetPriceList_ts,
            GetFormData_ts,
            GetFormMAinPage_ts,
            GetContent_ts,
            assort_drops_sync_time,
            GetAllSearchLocations_ts;
    public static String failedServices;
    SharedPreferences.Editor editor;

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
                    String strrr = jsonObject.getString(Constants.RESPONSE_STATUS);
                    if (strrr.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, strrr, Toast.LENGTH_SHORT).show();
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

}
