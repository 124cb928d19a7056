package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DataObject.FormQuestions;
import com.ixnorex.georep.DataObject.PriceList;
import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.PriceListModel;
import com.ixnorex.georep.model.WebLinkModel;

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
 * Background sync tasks for form data, web links and price lists, which fetch
 * remote data and store it locally.
 */
public class Singleton {

    /**
     * Each sync keeps a pair of fields: the timestamp for its next request and a flag. Every exit
     * path of the task resets the flag to false.
     */
    public static String GetFormData_ts;
    public static boolean isGetFormData = false;

    public static String GetWebLinkData_ts;
    public static boolean isGetWebLinkData = false;

    public static String GetPriceList_ts;
    public static boolean isGetPriceList = false;

    /**
     * These statics are shared by all three tasks. Set context and client_id before any task runs,
     * because every request and every LastSyncDbModel uses them.
     */
    static int client_id;
    public static Context context;
    public static boolean requestInProgress = false;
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
     * flagCount is incremented by all three tasks when the server reports success, whether or not
     * every row was then applied.
     */
    public static int flagCount = 0;
    public static String failedServices;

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
}
