/*
 * Loads the user's locations from the server or from device storage into a single list.
 * showLocations adds distances to that list, sorts it and passes it to the list and search
 * adapters, and showMarkers draws it on the map. The map and the data arrive independently, so
 * both the map callback and every load call showMarkers, and whichever finishes last draws the
 * markers. Every way of picking a location (list, search, marker, preselected id) goes through
 * selectLocation, which sets selectedLocation for the check-in and history buttons. Check-in reads
 * the check_out preferences, measures the ring fence, posts to the server and records the visit
 * back in those preferences.
 */
package com.ixnorex.georep.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.LocationWithDistanceAdapter;
import com.ixnorex.georep.components.GPSUtils;
import com.ixnorex.georep.components.ILocations;
import com.ixnorex.georep.components.MapMarker;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The locations screen: the user's locations from the server (or the local store when the network
 * toggle is off) as a list sorted by distance from the current fix, a search box, and a marker per
 * location once the map is ready. Picking a location offers check-in, which opens
 * LocationInformationActivity, and the location's history. FROM_DASH_ACTION_FRAGMENT (a location
 * id) preselects that location once the list is loaded.
 */
public class LocationsMapView extends AppCompatActivity implements ILocations {

    /**
     * Replaced as a whole by each load, never merged. showLocations sorts it in place and writes a
     * distance into each element, so the list, the search copy and the markers all show the same
     * objects.
     */
    ArrayList<MapDataObject> locations = new ArrayList<>();
    /**
     * Maps each drawn Marker back to its location for the marker click listener. It is rebuilt
     * together with the map's markers in showMarkers, so it never holds markers that are gone from
     * the map.
     */
    HashMap<Marker, MapMarker> markers = new HashMap<>();
    GoogleMap googleMap;
    LocationManager locManager;
    /**
     * Null until a last known fix or the first update arrives. Every distance, the ring fence
     * check and the coordinates sent to the server fall back when it is null.
     */
    Location currentLocation;
    /**
     * Null until a location is picked. The check-in and history buttons read it without a null
     * check.
     */
    MapDataObject selectedLocation;
    /**
     * Shared by the load and the check-in request. dismissProgress sets it to null after closing
     * it, so a late second dismiss does nothing.
     */
    ProgressDialog progressDialog;

    AutoCompleteTextView searchView;
    ListView locationsListView;
    TextView emptyText;

    /**
     * ring_reference_distance is compared in metres against Location.distanceBetween.
     * preselectLocationId is 0 when the intent carries no id, which disables preselection.
     */
    int user_id, ring_reference_distance, preselectLocationId;

    /**
     * Every fix re-sorts the list, so the nearest location stays on top as the user moves.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            currentLocation = location;
            showLocations();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locations_map_view);
        // Registers this screen with AppController again in onResume, so the registration points
        // here whenever this screen is in front.
        AppController.getInstance().setApplicationActivity(this);

        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Both default to 0 when the preference is missing. With a ring distance of 0, only a
        // distance of exactly 0 m counts as inside the fence.
        user_id = sharedPreferences.getInt("id", 0);
        ring_reference_distance = sharedPreferences.getInt("ring_reference_distance", 0);
        preselectLocationId = getIntent().getIntExtra("FROM_DASH_ACTION_FRAGMENT", 0);

        searchView = (AutoCompleteTextView) findViewById(R.id.actv_locations_search);
        locationsListView = (ListView) findViewById(R.id.lv_locations_distance);
        emptyText = (TextView) findViewById(R.id.tv_locations_empty);
        locationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLocation((MapDataObject) parent.getItemAtPosition(position));
            }
        });
        // Suggestions start after the first typed character.
        searchView.setThreshold(1);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLocation((MapDataObject) parent.getItemAtPosition(position));
            }
        });
        findViewById(R.id.btn_location_check_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIn(selectedLocation);
            }
        });
        findViewById(R.id.btn_location_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationsMapView.this, LocationHisteryActivity.class);
                intent.putExtra("LOCATION_ID", selectedLocation.getLocation_id());
                intent.putExtra("MAP_ACTIVITY", "MAP_ACTIVITY");
                startActivity(intent);
            }
        });

        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without location permission currentLocation stays null, and the screen still loads the
        // list, just unsorted and without distances. The GPS fix is preferred, the network one is
        // the fallback, and both can be null.
        if (hasLocationPermission()) {
            currentLocation = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (currentLocation == null)
                currentLocation = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.locations_map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // Kept so that later loads and selectLocation can draw on the map. They skip the
                // map while this is still null.
                googleMap = map;
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (markers.containsKey(marker))
                            selectLocation(markers.get(marker).getMapDataObject());
                        // Returning false keeps the Maps default behaviour of opening the marker's
                        // info window and moving the camera to it, on top of the selection.
                        return false;
                    }
                });
                // Draws whatever list is already loaded. If the data arrives later, the load calls
                // showMarkers again.
                showMarkers();
            }
        });

        // Online the list comes from the server; offline it is what the last sync stored.
        if (NetworkHandler.isNetworkToggleOn(this)) {
            getAllLocations();
        } else {
            offlineLocations();
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.getInstance().setApplicationActivity(this);
        // Updates only start with permission, while onPause always asks GPSUtils to remove them.
        if (hasLocationPermission())
            GPSUtils.resumeLocationUpdates(locManager, locationListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GPSUtils.removeLocationUpdates(locManager, locationListener);
    }

    /**
     * Posts the user id and current position; the server answers with the user's locations in
     * "loc", each with its "Lat" and "Lan".
     */
    public void getAllLocations() {
        // A new dialog per load, so a previous one left open would no longer be reachable through
        // the field.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading locations, please wait..");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kmap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgress();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // On "fail" the current list, adapters and markers stay as they are; only the
                    // empty text changes.
                    if (jsonObj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        emptyText.setText("No locations found");
                        return;
                    }
                    JSONArray jsonArray = jsonObj.getJSONArray("loc");
                    ArrayList<MapDataObject> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject loc = jsonArray.getJSONObject(i);
                        MapDataObject mapObject = new MapDataObject();
                        // Fields read with getString must be present, or the JSONException aborts
                        // the whole parse and the old list stays. Fields read with optString
                        // become an empty string when absent.
                        mapObject.setLocation_id(Integer.parseInt(loc.getString("location_id")));
                        mapObject.setLocation_name(loc.getString("location_name"));
                        mapObject.setStreet_address(loc.getString("street_address"));
                        mapObject.setCity(loc.getString("city"));
                        mapObject.setState(loc.getString("state"));
                        mapObject.setCountry(loc.getString("country"));
                        mapObject.setPincode(loc.getString("pincode"));
                        mapObject.setLatitude(loc.getString("Lat"));
                        mapObject.setLongitude(loc.getString("Lan"));
                        mapObject.setUnique_code(loc.optString("unique_code"));
                        mapObject.setLocation_code(loc.optString("location_code"));
                        mapObject.setLocation_image(loc.optString("location_image"));
                        mapObject.setGroup(loc.optString("group"));
                        mapObject.setGroup_split(loc.optString("group_split"));
                        mapObject.setCustom_field(loc.optString("custom_field"));
                        mapObject.setPrice_list(loc.optString("price_list"));
                        list.add(mapObject);
                    }
                    // The new list replaces the old one only after every element has parsed, so a
                    // failure halfway never leaves a partial list.
                    locations = list;
                    showLocations();
                    showMarkers();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                // No answer from the server: fall back to the locations stored by the last sync.
                offlineLocations();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id));
                // Without a fix the server receives 0.0 for both coordinates.
                params.put("clat", String.valueOf(currentLocation != null ? currentLocation.getLatitude() : 0.0));
                params.put("clan", String.valueOf(currentLocation != null ? currentLocation.getLongitude() : 0.0));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Shows the locations stored on the device: the app-wide list if one is loaded, else the
     * local locations table. LoadAsyncLocalData calls this again after a local update.
     */
    @Override
    public void offlineLocations() {
        // The app-wide list wins; the database table is read only when that list is null or empty.
        // An empty result still produces an empty list, so showLocations never sees null.
        ArrayList<MapDataObject> stored = AppController.getInstance().getAllLocationsList();
        if (stored == null || stored.isEmpty())
            stored = new MapAndCartLocationsModel(this).getAllLocations();
        locations = stored != null ? stored : new ArrayList<MapDataObject>();
        showLocations();
        showMarkers();
    }

    /**
     * Distances are in km from the current fix and stay 0 (shown blank) without one; the list is
     * then sorted nearest first. The search adapter gets its own copy because it rewrites its list
     * while filtering.
     */
    private void showLocations() {
        // Without a fix the distances keep their previous values and the order stays as loaded.
        if (currentLocation != null) {
            for (MapDataObject m : locations) {
                if (hasPosition(m)) {
                    float[] result = new float[1];
                    Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                            Double.parseDouble(m.getLatitude()), Double.parseDouble(m.getLongitude()), result);
                    // distanceBetween gives metres, so 2500 m is stored as 2.5 km.
                    m.setDistance(result[0] / 1000f);
                }
            }
            // Locations whose coordinates do not parse compare as Float.MAX_VALUE and sink to the
            // end. For example, distances 3.1 and 0.4 plus one without coordinates sort as 0.4,
            // 3.1, then the one without coordinates.
            Collections.sort(locations, (a, b) -> Float.compare(hasPosition(a) ? a.getDistance() : Float.MAX_VALUE,
                    hasPosition(b) ? b.getDistance() : Float.MAX_VALUE));
        }
        emptyText.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
        emptyText.setText("No locations found");
        // New adapters on every call, so each fix rebuilds the list view and the search
        // suggestions.
        locationsListView.setAdapter(new LocationWithDistanceAdapter(this, locations));
        final LocationSearchAdapter searchAdapter = new LocationSearchAdapter(this, R.layout.location_search_row,
                new ArrayList<MapDataObject>(locations));
        searchView.setAdapter(searchAdapter);

        // Runs at most once. The id is cleared even when no location matches, so later re-sorts
        // caused by new fixes never reselect it or pull the view back.
        if (preselectLocationId != 0 && !locations.isEmpty()) {
            for (MapDataObject m : locations) {
                if (m.getLocation_id() == preselectLocationId) {
                    selectLocation(m);
                    break;
                }
            }
            preselectLocationId = 0;
        }
    }

    /**
     * True only when both strings parse as doubles. A null or non-numeric value throws inside the
     * try, so callers can parse the coordinates again without guarding.
     */
    private static boolean hasPosition(MapDataObject m) {
        try {
            Double.parseDouble(m.getLatitude());
            Double.parseDouble(m.getLongitude());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void showMarkers() {
        if (googleMap == null)
            return;
        // Clears both the map and the lookup table, so a click on a marker from an earlier draw
        // cannot reach a stale location.
        googleMap.clear();
        markers.clear();
        for (MapDataObject m : locations) {
            if (hasPosition(m)) {
                LatLng latLng = new LatLng(Double.parseDouble(m.getLatitude()), Double.parseDouble(m.getLongitude()));
                Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng).title(m.getLocation_name())
                        .snippet(m.getStreet_address() + ", " + m.getCity()));
                // Only locations with parsable coordinates get a marker, so some entries may
                // appear in the list but not on the map.
                markers.put(marker, new MapMarker(m, latLng));
            }
        }
    }

    /**
     * Shows the picked location's name and address with its check-in and history buttons, and
     * centres the map on it.
     */
    private void selectLocation(MapDataObject m) {
        selectedLocation = m;
        findViewById(R.id.ll_selected_location).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_selected_location_name)).setText(m.getLocation_name());
        ((TextView) findViewById(R.id.tv_selected_location_address)).setText(m.getStreet_address() + ", " + m.getCity() + ", " + m.getPincode());
        if (googleMap != null && hasPosition(m)) {
            // Jumps straight to zoom 15 without animation. It is skipped before the map is ready
            // or when the location has no coordinates.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(m.getLatitude()),
                    Double.parseDouble(m.getLongitude())), 15));
        }
    }

    /**
     * An open visit (check-out still the zero placeholder) has to be checked out first. Otherwise
     * the ring fence is "YES" within ring_reference_distance metres of the location; outside it, or
     * without a fix or coordinates, the user confirms before checking in.
     */
    private void checkIn(final MapDataObject m) {
        // The check_out preferences are the same ones checkInApiCall writes, so a visit opened
        // here is seen on the next attempt.
        SharedPreferences checkOut = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        // An open visit means check_out_time still holds the placeholder and check_in_time is not
        // empty; a missing key reads as an empty string and does not count.
        if (checkOut.getString("check_out_time", "").equals("0000-00-00 00:00:00") && !checkOut.getString("check_in_time", "").equals("")) {
            showAlreadyCheckedIn();
            return;
        }
        // Check-in needs the server, so in offline mode it stops here before any distance is
        // measured.
        if (!NetworkHandler.isNetworkToggleOn(this)) {
            showMessage("No Internet Connection");
            return;
        }
        boolean inside = false;
        if (currentLocation != null && hasPosition(m)) {
            float[] result = new float[1];
            Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                    Double.parseDouble(m.getLatitude()), Double.parseDouble(m.getLongitude()), result);
            // Both values are in metres. For example, 80 m from the location with a ring of 100
            // gives inside, so "YES" is sent without a dialog.
            inside = result[0] <= ring_reference_distance;
        }
        if (inside) {
            checkInApiCall(m, "YES");
        } else {
            // Cancel only closes the dialog. Ok checks in with "NO".
            AlertDialog alert = new AlertDialog.Builder(this)
                    .setMessage("You are not in the Ring Fence. Do you want to continue?")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            checkInApiCall(m, "NO");
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create();
            alert.show();
        }
    }

    /**
     * Path segments: user, location, ring fence, schedule (0, a visit from the map has none),
     * latitude, longitude. "Just_checkin" opens a visit here; "already_checkin" means the server
     * holds an open visit, which replaces the local state before the user is sent to it.
     */
    private void checkInApiCall(final MapDataObject m, final String ringfence) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Checking in, please wait..");
        progressDialog.show();
        // Without a fix, 0.0 is sent for both coordinates.
        double lat = currentLocation != null ? currentLocation.getLatitude() : 0.0;
        double lng = currentLocation != null ? currentLocation.getLongitude() : 0.0;
        // For example, user 12 at location 345, inside the fence at -33.9, 18.4, gives Kcheck_in
        // followed by "/12/345/YES/0/-33.9/18.4".
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kcheck_in + "/" + user_id + "/"
                + m.getLocation_id() + "/" + ringfence + "/0/" + lat + "/" + lng, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgress();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        showMessage("Check in failed, please try again");
                        return;
                    }
                    // Read before the editor is filled, so a response without checkin_status stops
                    // here and nothing is stored.
                    String condition = jsonObj.getString("checkin_status");
                    SharedPreferences.Editor editor = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                    // These fields come from the response in both branches, so the stored visit
                    // holds the server's times, location id, ring fence value and activity id.
                    editor.putString("check_out_time", jsonObj.getString("check_out"));
                    editor.putString("check_in_time", jsonObj.getString("check_in"));
                    editor.putInt("location_id", Integer.parseInt(jsonObj.getString("location_id")));
                    editor.putString("rigfence", jsonObj.getString("Ringfence"));
                    editor.putString("type", "online");
                    editor.putInt("activity_id", Integer.parseInt(jsonObj.getString("activity_id")));
                    // In this branch the location details come from the response and may belong to
                    // a different location than the one picked.
                    if (condition.equals("already_checkin")) {
                        editor.putString("location_name", jsonObj.getString("location_name"));
                        editor.putString("adddress", jsonObj.getString("street_address"));
                        editor.putString("pincode", jsonObj.getString("pincode"));
                        editor.putString("city", jsonObj.getString("city"));
                        editor.putString("state", jsonObj.getString("state"));
                        editor.putString("country", jsonObj.getString("country"));
                        editor.putString("location_image", jsonObj.getString("location_image"));
                        editor.putString("group", jsonObj.getString("group"));
                        editor.putString("group_split", jsonObj.getString("group_split"));
                        editor.putString("price_list", jsonObj.getString("price_list"));
                        // commit writes synchronously, so the activity opened afterwards reads the
                        // new values.
                        editor.commit();
                        showAlreadyCheckedIn();
                    } else {
                        // A new visit stores the picked location's own details. Only this branch
                        // stores custom_feild and hands the object to AppController.
                        editor.putString("location_name", m.getLocation_name());
                        editor.putString("adddress", m.getStreet_address());
                        editor.putString("pincode", m.getPincode());
                        editor.putString("city", m.getCity());
                        editor.putString("state", m.getState());
                        editor.putString("country", m.getCountry());
                        editor.putString("location_image", m.getLocation_image());
                        editor.putString("group", m.getGroup());
                        editor.putString("group_split", m.getGroup_split());
                        editor.putString("custom_feild", m.getCustom_field());
                        editor.putString("price_list", m.getPrice_list());
                        editor.commit();
                        AppController.getInstance().setLocationObject(m);
                        startActivity(new Intent(LocationsMapView.this, LocationInformationActivity.class));
                        // Finishing removes this screen, so going back from
                        // LocationInformationActivity does not return here.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                // Nothing is written to the preferences on failure, so the next attempt starts
                // from the same state.
                Toast.makeText(getApplicationContext(), "Check in failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Not cancelable: the only way out is OK, which always leads to LocationInformationActivity
     * and closes this screen.
     */
    private void showAlreadyCheckedIn() {
        new AlertDialog.Builder(this)
                .setMessage("Please Checkout Existing Location Before Checkin Into Another Location")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(LocationsMapView.this, LocationInformationActivity.class));
                        finish();
                    }
                })
                .create().show();
    }

    private void showMessage(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).create().show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Set to null even when the dialog was not showing, so the next request always creates a
        // new one.
        progressDialog = null;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the dashboard, not to the previous screen.
        MenuClickOperation.navigateToDashBoard("", LocationsMapView.this);
    }
}
