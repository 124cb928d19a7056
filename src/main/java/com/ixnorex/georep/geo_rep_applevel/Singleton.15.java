package com.ixnorex.georep.geo_rep_applevel;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.TodayModel;
import com.ixnorex.georep.model.Today_Week_DataObject;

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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared static state for the background sync tasks; the flags, time stamps and counters are read
 * and written from worker threads without locking.
 */
public class Singleton {

    public static boolean requestInProgress = false;
    static int user_id;
    public static String GetProductType_ts;
    public static String TodayList_ts;

    public static boolean isTodayList = false;

    public static Context context;

    public static boolean isGetProductType = false;

    public static int count;
    public static int flagCount;
    public static String failedServices;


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
}
