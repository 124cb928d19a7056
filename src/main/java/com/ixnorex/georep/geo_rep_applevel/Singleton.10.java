package com.ixnorex.georep.geo_rep_applevel;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DataObject.CartLocationsResponseObject;
import com.ixnorex.georep.DataObject.RegionMap;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.CheckOutSetting;
import com.ixnorex.georep.model.CheckOutSettingModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.RegionMappingModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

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
import java.util.List;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Singleton {
    public static String GetAllCartSearchLocations_ts;
    public   static boolean requestInProgress = false;
    public static Context context;
    public static boolean isGetcheckoutSetting = false;
    public static boolean isGetAllCartSearchLocations = false;


    public static String failedServices;
    static int user_id;

    public static int count=0;
    public static int flagCount=0; // for diffrenrt async flag

    SharedPreferences.Editor editor;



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
                ArrayList<RegionMap> regionMapsesList = new ArrayList<>();
                regionMapsesList = regionMappingModel.getAllRegions();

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
                ArrayList<RegionMap> regionMapsesList = new ArrayList<>();
                regionMapsesList = regionMappingModel.getAllRegions();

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
                        ArrayList<MapDataModel> mainLocations = new ArrayList<>();
                         mainLocations = gson.fromJson(String.valueOf(cartLocations), listType);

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


}
