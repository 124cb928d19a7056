package com.ixnorex.georep.geo_rep_applevel;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DataObject.BrandFacing;
import com.ixnorex.georep.DataObject.POSLevelData;
import com.ixnorex.georep.DataObject.TaskBrandModel;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.BrandFacingsDBModel;
import com.ixnorex.georep.model.Currency;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.LocationVisited;
import com.ixnorex.georep.model.LocationVisitedModel;
import com.ixnorex.georep.model.POSLevelDataDB;
import com.ixnorex.georep.model.TaskBrandsDataDB;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds shared state and background sync tasks that fetch currency, visited locations,
 * brand facings, brands and POS levels from the server and store them locally.
 */
public class Singleton {

    public static String failedServices;
    public static Context context;

    public static String GetVistedLocations_ts;
    static int client_id;
    static int user_id;
    public static boolean isGetCurrencyDetails;
    public static boolean isGetVistedLocations;

    static ProgressDialog progressDialog;
    public static int count = 0;
    public static int flagCount = 0;
    public static boolean requestInProgress;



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




}
