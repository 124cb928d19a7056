package com.ixnorex.georep.geo_rep_applevel;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.LastSyncDbModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;

public class Singleton {

  static int user_id;
  public static Context context;
  public static boolean requestInProgress = false;
  public static int flagCount = 0;
  public static int count = 0;
  public static String failedServices;
  public static String GetAllSearchLocations_ts;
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

}
