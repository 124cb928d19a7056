package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import com.ixnorex.georep.DataObject.TaskFormatPriceModel;
import com.ixnorex.georep.DataObject.lindt_assort.AssortDrops;
import com.ixnorex.georep.DataObject.lindt_assort.AssortScoreCardMeasures;
import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.AssortmentDropsDb;
import com.ixnorex.georep.model.AssortmentScoreCardMeasuresDb;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.StockModuleItemsDb;
import com.ixnorex.georep.model.TaskFormatPricesDb;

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

/**
 * Shared application state. Among it are the background tasks that pull stock module,
 * task format price, score card measure and assortment drop data from the server and
 * store it locally.
 */
public class Singleton {


    public static boolean requestInProgress = false;
    public static Context context;
    public static int count = 0;
    public static int flagCount = 0;
    SharedPreferences.Editor editor;
    static int user_id;
    static int client_id;

    public static String assort_drops_sync_time;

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

}
