package com.ixnorex.georep.geo_rep_applevel;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import com.ixnorex.georep.DataObject.CheckInTypeReason;
import com.ixnorex.georep.DataObject.TaskDisplayDataDao;
import com.ixnorex.georep.DataObject.calendar.UsersActivityResponse;
import com.ixnorex.georep.DataObject.product_sales.ProductSohWareHouse;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.dbhelper.CheckInTypeReasonsDb;
import com.ixnorex.georep.dbhelper.TaskDisplayDataDB;
import com.ixnorex.georep.dbhelper.calendar.UserActivitiesDb;
import com.ixnorex.georep.dbhelper.product.ProductSOHWarehouseDb;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Singleton {
    public static Context context;
    static int user_id = 0, client_id;
    public static boolean requestInProgress;
    SharedPreferences.Editor editor;
    public static int count = 0, flagCount = 0;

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
}
