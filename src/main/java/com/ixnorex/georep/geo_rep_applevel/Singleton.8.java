package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.LastSyncDbModel;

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

/*
 * Background sync tasks that download delivery instructions and form main pages
 * from the server and store them locally.
 */

public class Singleton {

    /**
     * These flags, timestamps and counters are static, so both sync tasks and any caller read and
     * write the same values.
     */
    public static boolean requestInProgress = false;
    public static boolean isGetFormMAinPage = false;
    public static String GetFormMAinPage_ts;
    /**
     * Each task adds one to both counters only when the server returns a status other than "fail",
     * and only after it has read the "options" or "forms" array.
     */
    public static int count = 0, flagCount = 0;
    /**
     * Each task appends its own label here after a network failure, joined with commas, e.g.
     * "Delivery Instructions,FormList" when both time out.
     */
    public static String failedServices;
    public static String GetDeliveryInstructions_ts;
    public static boolean isGetDeliveryInstructions = false;
    /**
     * This value is sent as client_id in every request from both tasks.
     */
    static int client_id;
    public static Context context;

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

}
