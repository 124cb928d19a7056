/*
 * Reads the current visit from the check_out preferences once in onCreate and uses those values
 * both for the header and for the check-out request. Every menu button goes through one click
 * handler, which either starts the check-out confirmation or opens the chosen screen and finishes
 * this one. Check-out runs as a confirmation, then a Volley POST carrying the last known position,
 * then, on a matching reply, clearing the visit's preferences and leaving for the locations map.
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
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The checked-in location's screen: its name, address and check-in time from the check_out
 * preferences, the screens that work on this location (details and CRM, position, tasks, forms,
 * sales, history, hi5, action items, assets, assortment, stock, stock take), and check-out. Those screens
 * return here. Without an open visit there is nothing to show, so the locations screen opens
 * instead.
 */
public class LocationInformationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Copied from preferences in onCreate; checkOut builds its URL from them.
     */
    int user_id, location_id, activity_id;
    String check_in_time, check_out_time, ringfence;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.getInstance().setApplicationActivity(this);

        // 0 when no user id is stored.
        user_id = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).getInt("id", 0);
        SharedPreferences checkOut = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_in_time = checkOut.getString("check_in_time", "");
        check_out_time = checkOut.getString("check_out_time", "");
        location_id = checkOut.getInt("location_id", 0);
        activity_id = checkOut.getInt("activity_id", 0);
        // Read under the key "rigfence", defaulting to NO, and passed unchanged as a URL segment.
        ringfence = checkOut.getString("rigfence", "NO");

        // A visit is open only when a check-in time exists and the check-out time still holds the
        // all-zero value. A real check-out time, or no check-in, sends the user to the locations
        // map before any layout is set.
        if (check_in_time.equals("") || !check_out_time.equals("0000-00-00 00:00:00")) {
            startActivity(new Intent(this, LocationsMapView.class));
            finish();
            return;
        }

        // Set only after the open-visit check, so the redirect never inflates this layout. The
        // address line joins address, city and pincode with commas even when some of them are
        // empty.
        setContentView(R.layout.location_information);
        ((TextView) findViewById(R.id.tv_loc_info_name)).setText(checkOut.getString("location_name", ""));
        ((TextView) findViewById(R.id.tv_loc_info_address)).setText(checkOut.getString("adddress", "") + ", "
                + checkOut.getString("city", "") + ", " + checkOut.getString("pincode", ""));
        ((TextView) findViewById(R.id.tv_loc_info_check_in_time)).setText("Checked in: " + check_in_time);

        int[] buttons = {R.id.btn_loc_info_details, R.id.btn_loc_info_update_position, R.id.btn_loc_info_tasks,
                R.id.btn_loc_info_forms, R.id.btn_loc_info_record_sales, R.id.btn_loc_info_history,
                R.id.btn_loc_info_submissions, R.id.btn_loc_info_hi5, R.id.btn_loc_info_action_items,
                R.id.btn_loc_info_assets, R.id.btn_loc_info_assortment, R.id.btn_loc_info_stock, R.id.btn_loc_info_stock_take,
                R.id.btn_loc_info_customer_sales, R.id.btn_loc_info_product_sales, R.id.btn_loc_info_check_out};
        // Every listed button shares this activity as its listener, and onClick tells them apart
        // by view id.
        for (int id : buttons)
            findViewById(id).setOnClickListener(this);
    }

    /**
     * Each screen is opened the way it expects: the ones that read FROM_ACTIVITY get
     * "location_info" so that their back button returns here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Check-out is handled first because it stays on this screen until the server replies.
        if (id == R.id.btn_loc_info_check_out) {
            confirmCheckOut();
            return;
        }
        Class<?> target;
        boolean fromLocationInfo = false;
        // Action items, assortment, stock and product sales are not matched in this chain and
        // reach the else branch; any id not named there opens product sales.
        if (id == R.id.btn_loc_info_details) target = LocationInformationViewActivity.class;
        else if (id == R.id.btn_loc_info_update_position) target = UpdateGeoLocation.class;
        else if (id == R.id.btn_loc_info_tasks) target = TaskListActivity.class;
        else if (id == R.id.btn_loc_info_forms) target = FormMainPage.class;
        else if (id == R.id.btn_loc_info_record_sales) target = RecordSalesActivity.class;
        else if (id == R.id.btn_loc_info_history) target = LocationHisteryActivity.class;
        else if (id == R.id.btn_loc_info_submissions) target = LocationHistoryWithTabs.class;
        else if (id == R.id.btn_loc_info_hi5) target = LocationHi5Activity.class;
        else if (id == R.id.btn_loc_info_assets) target = AssetManagerActivity.class;
        else if (id == R.id.btn_loc_info_customer_sales) target = CustomerSalesHistoryActivity.class;
        else if (id == R.id.btn_loc_info_stock_take) target = StockTakeActivity.class;
        else {
            fromLocationInfo = true;
            if (id == R.id.btn_loc_info_action_items) target = ActionItemsActivity.class;
            else if (id == R.id.btn_loc_info_assortment) target = AssortmentActivity.class;
            else if (id == R.id.btn_loc_info_stock) target = StockControlModuleActivity.class;
            else target = ProductSalesBasedOnLocationActivity.class;
        }
        // FormMainPage lists the checked-in location's forms, and returns here, when opened as "FormPage".
        if (target == FormMainPage.class)
            Singleton.FormPage = "FormPage";
        Intent intent = new Intent(this, target);
        if (fromLocationInfo)
            intent.putExtra("FROM_ACTIVITY", "location_info");
        startActivity(intent);
        // This screen is finished, so coming back means a fresh onCreate, which reloads the visit
        // from preferences.
        finish();
    }

    private void confirmCheckOut() {
        // Only Yes sends the request; No just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to check out of this location?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkOut();
                    }
                })
                .setNegativeButton("No", null)
                .create().show();
    }

    /**
     * Path segments: user, location, ring fence, condition, activity; the current position goes as
     * form data. On "Check_Out" the visit's preferences are cleared and the user returns to the
     * locations screen.
     */
    private void checkOut() {
        // Kept in a field so dismissProgress can close it from either Volley callback.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Checking out, please wait..");
        progressDialog.show();
        // Captured as a final local so the anonymous request can read it in getParams.
        final Location position = lastFix();
        // For example user 12, location 40, ring fence NO and activity 7 give
        // KCheckout/12/40/NO/Check_Out/7.
        StringRequest request = new StringRequest(Request.Method.POST, Constants.KCheckout + "/" + user_id + "/"
                + location_id + "/" + ringfence + "/Check_Out/" + activity_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgress();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Success needs a status other than fail and the condition Check_Out echoed
                    // back; anything else, or JSON that does not parse, leaves the visit open so
                    // the user can try again.
                    if (jsonObj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")
                            || !jsonObj.getString(Constants.RESPONSE_CONDITION).equalsIgnoreCase("Check_Out")) {
                        showMessage("Failed to Checkout Please try again later!", false);
                        return;
                    }
                    // commit writes synchronously, so the preferences are already empty before the
                    // dialog can send the user away; a later onCreate here then finds no check-in
                    // and redirects.
                    getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit().clear().commit();
                    AppController.getInstance().setLocationObject(null);
                    showMessage("Location Checkout Successfully Completed.", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("Failed to Checkout Please try again later!", false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                showMessage("Failed to Checkout Please try again later!", false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Without permission or any last fix, 0.0 is sent for both coordinates, under the
                // keys lat and lan.
                params.put("lat", String.valueOf(position != null ? position.getLatitude() : 0.0));
                params.put("lan", String.valueOf(position != null ? position.getLongitude() : 0.0));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    private Location lastFix() {
        // Returns null when fine-location permission is missing; it does not request it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return null;
        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Prefers the GPS fix and falls back to the network provider's; either may be old, since
        // getLastKnownLocation does not start a new fix.
        Location fix = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return fix != null ? fix : locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    private void showMessage(String message, final boolean checkedOut) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a completed check-out leaves; on failure the dialog closes and the
                        // screen stays.
                        if (checkedOut) {
                            startActivity(new Intent(LocationInformationActivity.this, LocationsMapView.class));
                            finish();
                        }
                    }
                })
                .create().show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Cleared so that a repeated call finds nothing to dismiss.
        progressDialog = null;
    }

    @Override
    public void onBackPressed() {
        // Back opens the dashboard through MenuClickOperation instead of the default finish.
        MenuClickOperation.navigateToDashBoard("", this);
    }
}
