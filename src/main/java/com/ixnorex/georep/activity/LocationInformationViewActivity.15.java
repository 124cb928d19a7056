package com.ixnorex.georep.activity;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.AddressComponent;
import com.ixnorex.georep.DataObject.GooglePlaceDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.GPSUtils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    ArrayList<GooglePlaceDao> googlePlaceDaoArrayList = new ArrayList<>();
    ArrayAdapter mPlacesadapter;
    double latitude;
    double longitude;
    GPSTracker gps;
    private LocationManager locManager;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    EditText city_textview1, pincode_textview1, country_textview1, state_textview1, et_id_suburb;
    AutoCompleteTextView ac_google_predictions;
    int id = 0;
    ArrayList<EditText> msisdnArrayList = new ArrayList<>();
    ArrayList<EditText> imeiArrayList = new ArrayList<>();
    String bias_radius = "";
    String bias_country = "";
    String restrict_results_to_bias = "";

    private void getAdditionalImeiString(String imeiNumber, View view) {
        // Snapshot of every IMEI field's current text, in list order, before the edited one is
        // replaced.
        String[] imeis = new String[imeiArrayList.size()];
        for (int i = 0; i < imeis.length; i++) {
            imeis[i] = imeiArrayList.get(i).getText().toString();
        }
        for (int i = 0; i < imeiArrayList.size(); i++) {
            // Fields are matched by view id, so each field in imeiArrayList needs a distinct id
            // for the right slot to be replaced.
            if (imeiArrayList.get(i).getId() == view.getId()) {
                imeis[i] = imeiNumber;
                String imeisToSend = "";
                for (int j = 0; j < imeis.length; j++) {
                    imeisToSend += imeis[j] + ",";
                }
                // Drops the trailing comma, e.g. "a,b," becomes "a,b". The loop reaches here only
                // on a match, so the list is non-empty and the substring cannot go below zero.
                String temp = imeisToSend.substring(0, imeisToSend.length() - 1);
            }
        }
    }

    private void getAdditionalMsisdnString(String msisdnNumber, View view) {
        // Same steps as the IMEI variant, applied to the MSISDN fields.
        String[] msisdns = new String[msisdnArrayList.size()];
        for (int i = 0; i < msisdns.length; i++) {
            msisdns[i] = msisdnArrayList.get(i).getText().toString();
        }
        for (int i = 0; i < msisdnArrayList.size(); i++) {
            if (msisdnArrayList.get(i).getId() == view.getId()) {
                msisdns[i] = msisdnNumber;
                String msisdnsToSend = "";
                for (int j = 0; j < msisdns.length; j++) {
                    msisdnsToSend += msisdns[j] + ",";
                }
                String temp = msisdnsToSend.substring(0, msisdnsToSend.length() - 1);
            }
        }
    }

    private void getAdressWithGooglePlaceId(String placeId) {
        String loginURL = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + placeId + "&key=YOUR_API_KEY";
        StringRequest jsonArrayRequest = new StringRequest
                (Request.Method.GET, loginURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("google place resp: ", response);

                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(response);
                            // Only an "OK" status fills the fields; any other status leaves them
                            // as they are.
                            if (jsonRootObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("OK")) {
                                JSONObject jsonObjectresult = jsonRootObject.getJSONObject("result");
                                JSONArray jsonArrayAddressComponentsArray = jsonObjectresult.getJSONArray("address_components");
                                ArrayList<AddressComponent> addressComponentDaoArrayList = new ArrayList<>();
                                for (int i = 0; i < jsonArrayAddressComponentsArray.length(); i++) {
                                    JSONObject jsonObjectAddressComponents = jsonArrayAddressComponentsArray.getJSONObject(i);

                                    String long_name = CommonFunctions.validateAndReturnParamValue(jsonObjectAddressComponents, "long_name");
                                    String short_name = CommonFunctions.validateAndReturnParamValue(jsonObjectAddressComponents, "short_name");
                                    JSONArray jsonArrayTypes = jsonObjectAddressComponents.getJSONArray("types");
                                    ArrayList<String> typeStringArrayList = new ArrayList<>();
                                    for (int j = 0; j < jsonArrayTypes.length(); j++) {
                                        typeStringArrayList.add(jsonArrayTypes.getString(j));
                                    }

                                    addressComponentDaoArrayList.add(new AddressComponent(long_name, short_name, typeStringArrayList));


                                }
                                updateAddressFields(addressComponentDaoArrayList);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
                );
        ApplicationController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    private void updateAddressFields(ArrayList<AddressComponent> arrayList) {
        String completeAddress = "";
        // Components are read in response order; street_number is appended with no space and route
        // with a leading space, so "12" then "High St" gives "12 High St". A route before its
        // number would give " High St12".
        for (int i = 0; i < arrayList.size(); i++) {
            ArrayList<String> stringArrayList = arrayList.get(i).getTypes();
            for (int j = 0; j < stringArrayList.size(); j++) {
                if (stringArrayList.get(j).equalsIgnoreCase("street_number")) {
                    completeAddress = completeAddress + arrayList.get(i).getLong_name();
                }
                if (stringArrayList.get(j).equalsIgnoreCase("route")) {
                    completeAddress = completeAddress + " " + arrayList.get(i).getLong_name();
                }
                if (stringArrayList.get(j).equalsIgnoreCase("locality")) {
                    // Each matching field is overwritten, so if several components carry the same
                    // type the last one wins. Moving the cursor to the end keeps further typing
                    // after the filled text.
                    city_textview1.setText(arrayList.get(i).getLong_name());
                    city_textview1.setSelection(city_textview1.getText().toString().length());
                }
                if (stringArrayList.get(j).equalsIgnoreCase("administrative_area_level_1")) {
                    state_textview1.setText(arrayList.get(i).getLong_name());
                    state_textview1.setSelection(state_textview1.getText().toString().length());
                }
                if (stringArrayList.get(j).equalsIgnoreCase("country")) {
                    country_textview1.setText(arrayList.get(i).getLong_name());
                    country_textview1.setSelection(country_textview1.getText().toString().length());
                }
                if (stringArrayList.get(j).equalsIgnoreCase("postal_code")) {
                    pincode_textview1.setText(arrayList.get(i).getLong_name());
                    pincode_textview1.setSelection(pincode_textview1.getText().toString().length());
                }
                if (stringArrayList.get(j).equalsIgnoreCase("sublocality")) {
                    et_id_suburb.setText(arrayList.get(i).getLong_name());
                    et_id_suburb.setSelection(et_id_suburb.getText().toString().length());
                }
            }
            // This runs once per component inside the outer loop, so the field is rewritten each
            // time and ends with the address built from all components.
            ac_google_predictions.setText(completeAddress);
            ac_google_predictions.setSelection(ac_google_predictions.getText().toString().length());
        }
    }

    private void getGooglePlacePredictions(String placeString) {
        String placeStringLocal = placeString;
        // Only spaces are escaped; other reserved characters in the typed text go into the query
        // unchanged.
        placeStringLocal = placeStringLocal.replaceAll(" ", "%20");
        String countries[] = bias_country.split(",");
        String countriesString = "";
        for (int i = 0; i < countries.length; i++) {
            countriesString = countriesString + "country:" + countries[i] + "|";
        }
        // The loop leaves one trailing "|"; this trims it so two countries "AU,NZ" give
        // "country:AU|country:NZ". The check also keeps an empty split result safe.
        if (countriesString.endsWith("|")) {
            countriesString = countriesString.substring(0, countriesString.length() - 1);
        }
        // bias_radius and bias_country are checked with isEmpty() before the null test, so a null
        // value throws here rather than being skipped; both start as "" and only the "1" value of
        // restrict_results_to_bias adds strictbounds. The origin and location both use the last
        // latitude/longitude, which stay 0.0 until gpsSystem reads a location.
        String loginURL = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + placeStringLocal + "&types=geocode&origin=" + latitude + "," + longitude + "&location=" + latitude + "," + longitude + (bias_radius.isEmpty() || bias_radius == null ? "" : "&radius=" + bias_radius) + (bias_country.isEmpty() || bias_country == null ? "" : "&components=" + countriesString) + (restrict_results_to_bias.equalsIgnoreCase("1") ? "&strictbounds" : "") + "&key=" + getResources().getString(R.string.google_maps_key);
        StringRequest jsonArrayRequest = new StringRequest
                (Request.Method.GET, loginURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("location resp", response);

                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(response);
                            if (jsonRootObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("OK")) {
                                // The list is cleared only on an "OK" status, so any other status
                                // keeps the previous predictions and the adapter below is rebuilt
                                // over them.
                                googlePlaceDaoArrayList.clear();
                                JSONArray jsonArrayResult = jsonRootObject.getJSONArray("predictions");

                                for (int i = 0; i < jsonArrayResult.length(); i++) {
                                    JSONObject jsonObject = jsonArrayResult.getJSONObject(i);
                                    GooglePlaceDao googlePlaceDao = new GooglePlaceDao();
                                    googlePlaceDao.setDescription(CommonFunctions.validateAndReturnParamValue(jsonObject, "description"));
                                    googlePlaceDao.setPlace_id(CommonFunctions.validateAndReturnParamValue(jsonObject, "place_id"));
                                    googlePlaceDao.setReference(CommonFunctions.validateAndReturnParamValue(jsonObject, "reference"));
                                    String distance = CommonFunctions.validateAndReturnParamValue(jsonObject, "distance_meters");
                                    // A prediction without distance_meters is stored as 0 so
                                    // Integer.parseInt does not throw on an empty string.
                                    if (distance.isEmpty()) {
                                        distance = "0";
                                    }
                                    googlePlaceDao.setDistance_meters(Integer.parseInt(distance));
                                    // structured_formatting, main_text and secondary_text are read
                                    // with strict getters; if any is absent the JSONException ends
                                    // the loop and the adapter below is not rebuilt for this
                                    // response.
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("structured_formatting");
                                    googlePlaceDao.setMain_text(jsonObject1.getString("main_text"));
                                    googlePlaceDao.setSecondary_text(jsonObject1.getString("secondary_text"));
                                    googlePlaceDaoArrayList.add(googlePlaceDao);
                                }
                            }
                            // A new adapter is set on every response so the dropdown shows the
                            // freshly filled list; the list object itself is shared with the
                            // adapter made in registerAutoCompletePlaces.
                            mPlacesadapter = new ArrayAdapter(LocationInformationViewActivity.this, R.layout.location_search_row, R.id.location_search_name, googlePlaceDaoArrayList);
                            ac_google_predictions.setThreshold(1);
                            ac_google_predictions.setAdapter(mPlacesadapter);
                            mPlacesadapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
                );
        ApplicationController.getInstance().addToRequestQueue(jsonArrayRequest);

    }

    private void registerAutoCompletePlaces() {

        mPlacesadapter = new ArrayAdapter(this, R.layout.location_search_row, R.id.location_search_name, googlePlaceDaoArrayList);

        ac_google_predictions.setThreshold(1);
        ac_google_predictions.setAdapter(mPlacesadapter);
        ac_google_predictions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GooglePlaceDao googlePlaceDao = (GooglePlaceDao) parent.getItemAtPosition(position);

                // The place id of the tapped prediction drives the details request that fills the
                // address fields.
                getAdressWithGooglePlaceId(googlePlaceDao.getPlace_id());
            }
        });

        ac_google_predictions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String placeSting = editable.toString();
                // Predictions are requested only after more than four characters, so "Main" sends
                // nothing and "Main " sends a request. Every further keystroke past that sends
                // another request.
                if (placeSting.length() > 4) {
                    getGooglePlacePredictions(placeSting);
                }
            }
        });
    }

    /**
     * Reads a first position from GPSTracker, then registers this activity's listener on the
     * enabled providers. The listener is registered only when fine or coarse location permission
     * is granted.
     */
    private void gpsSystem() {

        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        gps = new GPSTracker(this, LocationInformationViewActivity.this);
        // check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();


        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
        // isProviderEnabled is wrapped so a provider error leaves the flag false and that provider
        // is skipped.
        try {
            gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // don't start listeners without a location permission
        if (ActivityCompat.checkSelfPermission(LocationInformationViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(LocationInformationViewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        if (gps_enabled) {
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Zero minimum time and distance ask for every update the provider delivers.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
        if (network_enabled) {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // locManager is set only in gpsSystem, so this depends on gpsSystem having run before the
        // first resume.
        GPSUtils.resumeLocationUpdates(locManager, locationListener);
        if (gps != null && gps != null) {
            gps.resumeLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GPSUtils.removeLocationUpdates(locManager, locationListener);
        // gps is dereferenced without a null check, unlike onResume, so gpsSystem must have run
        // before the activity pauses.
        gps.pauseLocationUpdates();
    }
}
