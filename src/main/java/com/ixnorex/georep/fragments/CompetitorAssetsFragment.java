/*
 * Shows the competitor assets recorded at the checked-in location and records a new one of the
 * type chosen in a single dropdown. onCreateView reads the ids from shared preferences, binds the
 * dropdown to a list owned by AssetManagerActivity and binds the list view to competitorAssetRows,
 * then requests the recorded list. A successful add starts a fresh list request, so rows only ever
 * come from the server. Both requests send the same client, user and location ids, and a reply
 * that arrives after the fragment has been detached shows no dialog.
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
import com.ixnorex.georep.DataObject.CompetitorAssetType;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.AssetManagerActivity;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Competitor assets tab of the asset manager: the competitor assets recorded at the checked-in
 * location, and the competitor asset type dropdown, backed by the activity's list that its request
 * fills, to add one.
 */
public class CompetitorAssetsFragment extends Fragment {

    /**
     * addCompetitorAsset reads its one selection from this spinner, and nothing is sent while it
     * has none.
     */
    Spinner sp_id_competitor_asset_type;
    /**
     * The list view's adapter wraps this same list, so each list reply refills it in place and
     * only has to notify the adapter.
     */
    ArrayList<String> competitorAssetRows = new ArrayList<>();
    ArrayAdapter<String> competitorAssetsListAdapter;
    /**
     * Filled by getSharedPrefs; each is 0 when its preference is missing, and that 0 is posted as
     * is.
     */
    int user_id, client_id, location_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competitor_assets, container, false);
        // The host must be AssetManagerActivity, or this cast throws ClassCastException.
        AssetManagerActivity activity = (AssetManagerActivity) getActivity();
        // The ids must be set before the list request below, because its getParams reads them.
        getSharedPrefs();
        sp_id_competitor_asset_type = (Spinner) view.findViewById(R.id.sp_id_competitor_asset_type);
        // The adapter wraps the activity's own list, not a copy, so types that arrive later appear
        // once showDropdowns notifies it.
        sp_id_competitor_asset_type.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_spinner_item_black,
                activity.competitorAssetStreamDropDowns));

        competitorAssetsListAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, competitorAssetRows);
        ((ListView) view.findViewById(R.id.lv_id_competitor_assets)).setAdapter(competitorAssetsListAdapter);

        view.findViewById(R.id.btn_id_add_competitor_asset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCompetitorAsset();
            }
        });
        // Until this first reply arrives, the list is empty.
        getCompetitorAssetsList();
        return view;
    }

    private void getSharedPrefs() {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedpreferences.getInt("id", 0);
        client_id = sharedpreferences.getInt("client_id", 0);
        // The location id is read from the check-out preferences file, not the login one, with
        // mode 0 (MODE_PRIVATE).
        location_id = getActivity().getSharedPreferences(Constants.check_out, 0).getInt("location_id", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        showDropdowns();
    }

    /**
     * Redraws the dropdown; the activity calls it when one of its lists has arrived.
     */
    public void showDropdowns() {
        ((ArrayAdapter<?>) sp_id_competitor_asset_type.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The competitor assets this user recorded at the checked-in location, by type.
     */
    private void getCompetitorAssetsList() {
        // Volley posts the fields from getParams and runs both callbacks on the main thread, where
        // the adapter may be changed.
        StringRequest request = new StringRequest(Request.Method.POST,
                Constants.Kget_competitor_asset,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A status other than "success" leaves the rows as they were.
                            if (obj.getString("status").equals("success")) {
                                JSONArray array = obj.getJSONArray("competitor_assets");
                                // The array is fetched before the clear, so a reply that has no
                                // "competitor_assets" array leaves the old rows in place.
                                competitorAssetRows.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    // Each row is just the "competitor_asset" text of one entry,
                                    // with no other fields.
                                    competitorAssetRows.add(array.getJSONObject(i).getString("competitor_asset"));
                                }
                                competitorAssetsListAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged, and no dialog is shown for a failed list load.
                        Log.d("CompetitorAssets", "onErrorResponse: " + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Read when Volley builds the body, so the ids held at send time are posted.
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
     * Records the chosen competitor asset type at the checked-in location; on success the list is
     * read again, so it shows the new one.
     */
    private void addCompetitorAsset() {
        // The spinner must hold CompetitorAssetType objects for this cast to work; with an empty
        // list the selection is null and the user is asked to choose.
        final CompetitorAssetType type = (CompetitorAssetType) sp_id_competitor_asset_type.getSelectedItem();
        if (type == null) {
            showAlertDialog("Please select the competitor asset.");
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST,
                Constants.Kadd_competitor_assets,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        try {
                            // The add counts only when the status is "success"; any other status,
                            // a reply that does not parse and a network error all show the failure
                            // message.
                            if (new JSONObject(response).getString("status").equals("success")) {
                                // The whole list is fetched again, so the new entry appears as the
                                // server reports it.
                                getCompetitorAssetsList();
                                showAlertDialog("Competitor Asset Added Successfully");
                            } else {
                                showAlertDialog("Failed to Add Competitor Asset");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlertDialog("Failed to Add Competitor Asset");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("CompetitorAssets", "onErrorResponse: " + error.toString());
                        showAlertDialog("Failed to Add Competitor Asset");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(client_id));
                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id));
                // The selected type's id is sent under this key; it is read from the type captured
                // at the tap, not from the spinner's current selection.
                params.put("competitro_assetid", type.getCompetitro_assetid());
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
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create();
        alertdialog.show();
        // The positive button exists only after show(), so it is recoloured here and not before.
        alertdialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }
}
