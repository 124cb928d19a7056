/*
 * Lists the assortment actions for the current location, each with product, due date and done
 * flag, and sends a changed flag after the user confirms it. The first load waits for both the
 * visibility hint and the created view, so whichever of onCreateView and setUserVisibleHint comes
 * last starts it. A row flips its own done value, then calls showUpdateActionItemAlert. Confirming
 * posts the new value and reloads; declining or a failed post flips it back locally. A
 * non-cancelable progress dialog covers each fetch.
 */
package com.ixnorex.georep.fragments.assortment_fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.lindt_assort.AssortmentActions;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.assortment.AssortmentActionsListAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Actions tab of the assortment: the products to act on at the checked-in location, with due date
 * and a done tick that is sent to the server after the user confirms it.
 */
public class AssortActionsFragment extends Fragment {

    /**
     * Read in onCreateView and sent with every request; 0 when the preference was never stored.
     */
    int user_id, client_id, location_id;
    /**
     * Last value passed to setUserVisibleHint, kept so onCreateView can start the first load when
     * the hint came before the view.
     */
    private boolean isVisibleToUser = false;
    /**
     * Only checked in onCreateView to avoid a second initial load; setUserVisibleHint reloads on
     * every show regardless.
     */
    private boolean isLoaded = false;
    /**
     * Backing list shared with actionsListAdapter, which hands items back by position through
     * getAssortActions.
     */
    ArrayList<AssortmentActions> assortmentActions = new ArrayList<>();
    AssortmentActionsListAdapter actionsListAdapter;
    /**
     * Non-cancelable, so the screen stays blocked until each fetch succeeds or fails.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assort_actions, container, false);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        location_id = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).getInt("location_id", 0);

        // Created with the view, before any load can run, because getActionsList shows it
        // immediately.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        ListView lv_id_assort_actions = (ListView) view.findViewById(R.id.lv_id_assort_actions);
        actionsListAdapter = new AssortmentActionsListAdapter(getActivity(), assortmentActions, this);
        lv_id_assort_actions.setAdapter(actionsListAdapter);

        // As in the other assortment tabs, the first load waits for the view when the hint came
        // first.
        if (isVisibleToUser && !isLoaded) {
            getActionsList();
            isLoaded = true;
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A non-null adapter means onCreateView has run, so the progress dialog exists; each time
        // the tab becomes visible the list is fetched again.
        if (isVisibleToUser && isAdded() && actionsListAdapter != null) {
            getActionsList();
            isLoaded = true;
        }
    }

    private void getActionsList() {
        // Both the reply and the error path dismiss the dialog first.
        progressDialog.setMessage("Getting Actions, please wait..");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_actions,
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a success status replaces the rows; any other status keeps the
                        // previous ones.
                        if (jsonObject.getString("status").equals("success")) {
                            assortmentActions.clear();
                            JSONArray actions = jsonObject.getJSONArray("Actions");
                            for (int i = 0; i < actions.length(); i++) {
                                JSONObject object = actions.getJSONObject(i);
                                AssortmentActions action = new AssortmentActions();
                                action.setProduct_id(object.getString("product_id"));
                                action.setDue_date(object.getString("due_date"));
                                // done is kept as the server's string; this fragment treats "1" as
                                // done and any other value as not done.
                                action.setDone(object.getString("done"));
                                assortmentActions.add(action);
                            }
                            actionsListAdapter.updateRows();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    Log.d("AssortActionsFragment", "onErrorResponse: " + error.toString());
                    progressDialog.dismiss();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id));
                params.put("client_id", String.valueOf(client_id));
                params.put("location_id", String.valueOf(location_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * The row has already set the new done value. "Yes" sends it; "No" puts the old value back.
     */
    public void showUpdateActionItemAlert(final int position) {
        // Looked up by position in the adapter's list; a position outside it makes get throw.
        final AssortmentActions action = actionsListAdapter.getAssortActions().get(position);
        // The message follows the value the row has already set: "1" asks to mark done, anything
        // else asks to mark not done.
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setMessage(action.getDone().equals("1") ? "Mark this action as done?" : "Mark this action as not done?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        updateAction(action);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Undoes the row's change by flipping again: "1" becomes "0" and any other
                        // value becomes "1".
                        action.setDone(action.getDone().equals("1") ? "0" : "1");
                        actionsListAdapter.updateRows();
                    }
                }).create();
        alert.show();
        // The buttons exist only after show, so they are recoloured here.
        Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(getResources().getColor(R.color.dialog_button_color));
        Button negative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negative.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    private void updateAction(final AssortmentActions action) {
        // Any reply, whatever its status, triggers a refetch, so the rows then show the server's
        // values.
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kupdate_actions,
                response -> getActionsList(),
                error -> {
                    Log.d("AssortActionsFragment", "onErrorResponse: " + error.toString());
                    // A failed post undoes the local flip, the same way the No button does.
                    action.setDone(action.getDone().equals("1") ? "0" : "1");
                    actionsListAdapter.updateRows();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id));
                params.put("client_id", String.valueOf(client_id));
                params.put("location_id", String.valueOf(location_id));
                params.put("product_id", action.getProduct_id());
                // Sends the already flipped value, the new state the user confirmed.
                params.put("done", action.getDone());
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }
}
