/*
 * Shows the assets this user has recorded at the checked-in location and records new ones from
 * three dropdowns. onCreateView reads the ids from shared preferences, binds the spinners to lists
 * held by the host AssetManagerActivity and binds the list view to assetRows, then requests the
 * asset list. The add button posts the ids of the three selections, and a success reply starts a
 * fresh list request, so the list is only ever filled from the server. Both requests send the same
 * client, user and location ids. Replies that arrive after the fragment has been detached still
 * update the rows but show no dialog.
 */
package com.ixnorex.georep.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.AssetAge;
import com.ixnorex.georep.DataObject.AssetStream;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.AssetManagerActivity;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Assets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Assets tab of the asset manager: the checked-in location's assets, and the asset, age and stream
 * dropdowns to add one. The dropdown adapters hold the activity's own lists, which its requests
 * fill, so the dropdowns show whatever has arrived.
 */
public class AssetsFragment extends Fragment {

    /**
     * addAsset reads one selection from each spinner, and all three must be set before anything is
     * sent.
     */
    Spinner sp_id_asset, sp_id_asset_age, sp_id_asset_stream;
    /**
     * The list adapter is built on this same list, so each reply clears and refills it in place
     * and then only needs to notify the adapter.
     */
    ArrayList<String> assetRows = new ArrayList<>();
    ArrayAdapter<String> assetsListAdapter;
    /**
     * getSharedPrefs sets these once per view creation; a missing preference gives 0, and that 0
     * is sent to the server as is.
     */
    int user_id, client_id, location_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assets, container, false);
        // The cast requires the host to be AssetManagerActivity; any other host throws
        // ClassCastException here.
        AssetManagerActivity activity = (AssetManagerActivity) getActivity();
        // The ids must be read before any request is queued, since both getParams methods read
        // them.
        getSharedPrefs();

        sp_id_asset = (Spinner) view.findViewById(R.id.sp_id_asset);
        sp_id_asset_age = (Spinner) view.findViewById(R.id.sp_id_asset_age);
        sp_id_asset_stream = (Spinner) view.findViewById(R.id.sp_id_asset_stream);

        // The adapters wrap the activity's lists, not copies, so items the activity adds later
        // show up once showDropdowns notifies the adapters.
        sp_id_asset.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_spinner_item_black, activity.assetsDropDowns));
        sp_id_asset_age.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_spinner_item_black, activity.assetAgeDropdown));
        sp_id_asset_stream.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_spinner_item_black, activity.assetStreamDropDowns));

        assetsListAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, assetRows);
        ((ListView) view.findViewById(R.id.lv_id_assets)).setAdapter(assetsListAdapter);

        view.findViewById(R.id.btn_id_add_asset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAsset();
            }
        });
        // The list starts empty and fills when the first reply arrives.
        getAssetsList();
        return view;
    }

    /**
     * The user and client from the login, the location from the check-in.
     */
    private void getSharedPrefs() {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedpreferences.getInt("id", 0);
        client_id = sharedpreferences.getInt("client_id", 0);
        // The location comes from a separate preferences file, the check-out one, opened with mode
        // 0, which is MODE_PRIVATE.
        location_id = getActivity().getSharedPreferences(Constants.check_out, 0).getInt("location_id", 0);
    }

    /**
     * Redraws the dropdowns each time the tab is shown, after replies that came in meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        showDropdowns();
    }

    /**
     * Redraws the dropdowns; the activity calls it when one of its lists has arrived.
     */
    public void showDropdowns() {
        ((ArrayAdapter<?>) sp_id_asset.getAdapter()).notifyDataSetChanged();
        ((ArrayAdapter<?>) sp_id_asset_age.getAdapter()).notifyDataSetChanged();
        ((ArrayAdapter<?>) sp_id_asset_stream.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The assets this user recorded at the checked-in location, one row each: asset, age, stream.
     */
    private void getAssetsList() {
        // Volley builds the form body from getParams and delivers both callbacks on the main
        // thread, so the rows and the adapter can be changed there directly.
        StringRequest request = new StringRequest(Request.Method.POST,
                Constants.KgetAssets_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Any status other than "success" leaves the rows as they were.
                            if (obj.getString("status").equals("success")) {
                                JSONArray array = obj.getJSONArray("assets");
                                // The array is read before the clear, so a reply that has no
                                // "assets" array leaves the old rows shown.
                                assetRows.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    // Each row joins three fields with ", ": description "Cooler",
                                    // age "New" and stream "Retail" give the row "Cooler, New,
                                    // Retail".
                                    assetRows.add(jsonObject.getString("description") + ", " + jsonObject.getString("age")
                                            + ", " + jsonObject.getString("stream"));
                                }
                                assetsListAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors are only logged, and the list keeps its
                        // earlier rows.
                        Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so it sends the ids held at
                // that moment.
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(client_id));
                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Records the chosen asset, age and stream at the checked-in location; on success the list is
     * read again, so it shows the new asset.
     */
    private void addAsset() {
        // The casts rely on the activity's lists holding Assets, AssetAge and AssetStream objects.
        // getSelectedItem returns null when a spinner's list is still empty, and the check below
        // catches that.
        final Assets asset = (Assets) sp_id_asset.getSelectedItem();
        final AssetAge age = (AssetAge) sp_id_asset_age.getSelectedItem();
        final AssetStream stream = (AssetStream) sp_id_asset_stream.getSelectedItem();
        if (asset == null || age == null || stream == null) {
            showAlertDialog("Please select the asset, age and stream.");
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST,
                Constants.KaddAssets,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        try {
                            // Only the status "success" counts. Any other status, an unparsable
                            // reply and a network error all show the same failure message.
                            if (new JSONObject(response).getString("status").equals("success")) {
                                // The list is read again from the server rather than given a local
                                // row, so the new asset appears in the server's description, age
                                // and stream format.
                                getAssetsList();
                                showAlertDialog("Asset Added Successfully");
                            } else {
                                showAlertDialog("Failed to Add Asset");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlertDialog("Failed to Add Asset");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
                        showAlertDialog("Failed to Add Asset");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(client_id));
                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id));
                // The three ids come from the selections captured when the button was pressed, so
                // changing a spinner while the request waits does not change what is sent.
                params.put("asset_id", asset.getAssetId());
                params.put("age_id", age.getAsset_age_id());
                params.put("stream_id", stream.getAsset_stream_id());
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    private void showAlertDialog(String msgDesc) {
        // A reply can arrive after the user has left the screen; there is no activity to show it on then.
        if (!isAdded()) {
            return;
        }
        AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).setMessage(msgDesc).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // The listener does nothing, so pressing OK only closes the dialog.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create();
        alertdialog.show();
        // AlertDialog creates its buttons only when it is shown, so the button colour must be set
        // after show().
        alertdialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }
}
