package com.ixnorex.georep.geo_rep_applevel;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import java.util.ArrayList;
import java.util.List;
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

public class Singleton{

    /**
     * Mutable static state shared by all callers: the fields below are written from the background
     * thread of getAllAsyncLocations and read elsewhere without synchronization.
     */
    static AlertDialog.Builder builder;
    public static boolean requestInProgress;
    public static boolean isGetAllLocations;
    public static String GetAllLocations_ts;
     static int user_id;
    public static Context context;
    public static String result;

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
}
