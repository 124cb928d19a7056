/*
 * Shows the user's completed action items, fetched with the same POST to the action items endpoint
 * but keeping only entries whose status is Done. onCreateView reads the user and location ids from
 * two preference files, builds the list, adapter and progress dialog around one shared list, and
 * loads at once if the page is already visible. setUserVisibleHint reloads whenever the page turns
 * visible after attachment. Both load paths register a refresh listener with ActionItemsActivity
 * that calls getCompletedActionItems. The response handler refills the shared list in place and
 * redraws it, and a tap opens a dialog chosen by the item's type.
 */
package com.ixnorex.georep.fragments.action_items;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.action_item.ActionItemDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.ActionItemsActivity;
import com.ixnorex.georep.adapter.action_items.ActionItemsListAdapter;
import com.ixnorex.georep.components.CustomDialogs;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedActionItemsFragment extends Fragment {
    private static final String TAG = "CompletedActiFrag";

    ListView lv_id_action_items;

    TextView tv_id_tasks_heading, tv_id_type_heading, tv_id_due_date_heading;

    Typeface headerTypeface;
    Typeface semiBoldTf;

    /**
     * Set by getSharedPrefs, with 0 for a missing key; user_id and location_id are read again when
     * getParams builds each request.
     */
    int user_id, client_id, location_id = 0;

    /**
     * One instance for the fragment's life: the adapter shows it, the response handler clears and
     * refills it, and click positions index into it.
     */
    ArrayList<ActionItemDao> actionItemDaoArrayList;

    ActionItemsListAdapter mAdapter;

    ProgressDialog progressDialog;

    /**
     * Remembers the latest hint so onCreateView can load for a page shown before its view was
     * created.
     */
    private boolean isVisibleToUser = false;
    /**
     * Stops onCreateView from repeating a load already started by the visibility hint.
     */
    private boolean isLoaded = false;

    /**
     * From the check_out preferences; "" when nothing is stored.
     */
    private String check_in_time = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed_action_items, container, false);
        // Preferences come first so the ids are set before a load, and initViews must run before
        // getCompletedActionItems because the load uses the dialog and adapter it creates.
        getSharedPrefs();
        initViews(view);

        // Catches a hint that came before attachment, when setUserVisibleHint could not load yet.
        if (isVisibleToUser && !isLoaded) {
            getCompletedActionItems();
            isLoaded = true;


            //Used for calling refresh action
            ((ActionItemsActivity) getActivity()).setFragmentRefreshListener(new ActionItemsActivity.FragmentRefreshListener() {
                @Override
                public void onRefresh() {
                    getCompletedActionItems();
                }
            });
        }

        return view;
    }

    private void getSharedPrefs() {
        // User and client ids come from the app-wide file; location id and check-in time come from
        // the check_out file.
        SharedPreferences sp = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sp.getInt("id", 0);
        client_id = sp.getInt("client_id", 0);


        //For location id
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedPreferences.getInt("location_id", 0);
        check_in_time = sharedPreferences.getString("check_in_time", "");


    }

    private void initViews(View view) {

        actionItemDaoArrayList = new ArrayList<>();

        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        // Non-cancelable, so the user cannot close it; only the network callbacks dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        tv_id_tasks_heading = view.findViewById(R.id.tv_id_tasks_heading);
        tv_id_type_heading = view.findViewById(R.id.tv_id_type_heading);
        tv_id_due_date_heading = view.findViewById(R.id.tv_id_due_date_heading);
        lv_id_action_items = view.findViewById(R.id.lv_id_action_items);

        //Set header fonts
        tv_id_tasks_heading.setTypeface(headerTypeface);
        tv_id_type_heading.setTypeface(headerTypeface);
        tv_id_due_date_heading.setTypeface(headerTypeface);


        // The caller tag given to the adapter matches the one passed to each dialog below.
        mAdapter = new ActionItemsListAdapter(getActivity(), actionItemDaoArrayList,"completed_action_item_fragment");
        lv_id_action_items.setAdapter(mAdapter);


        lv_id_action_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionItemDao actionItemDao = actionItemDaoArrayList.get(position);
                // Exact, case-sensitive type checks: the two "RF" types open the red-flag dialog,
                // "task_link" builds one through CustomDialogs and gives it to the activity, and
                // every other value opens the generic dialog.
                if (actionItemDao.getType().equals("RF Decline") || actionItemDao.getType().equals("RF Churn")) {
                    ((ActionItemsActivity) getActivity()).openRedFlagActionItemDialog(actionItemDao,"completed_action_item_fragment");
                }
                else if (actionItemDao.getType().equals("task_link")){
                    CustomDialogs customDialogs = new CustomDialogs(getActivity());
                    ((ActionItemsActivity) getActivity()).setmDialog ( customDialogs.openTaskLinkActionItemDialog(actionItemDao,"completed_action_item_fragment") );
                }
                else {
                    ((ActionItemsActivity) getActivity()).openActionItemDialog(actionItemDaoArrayList.get(position),"completed_action_item_fragment");
                }
            }
        });


    }

    private void updateActionsListView() {
        // Needed because the response handler mutates the list in place; notifyDataSetChanged
        // triggers the redraw.
        mAdapter.setActionItemsList(actionItemDaoArrayList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Attachment does not guarantee onCreateView has run. progressDialog could still be null
        // when getCompletedActionItems is reached.
        if (isVisibleToUser && isAdded()) {
            getCompletedActionItems();
            isLoaded = true;

            //Used for calling refresh action
            ((ActionItemsActivity) getActivity()).setFragmentRefreshListener(new ActionItemsActivity.FragmentRefreshListener() {
                @Override
                public void onRefresh() {
                    getCompletedActionItems();
                }
            });
        }
    }

    /**
     * Blocks with a message until OK is pressed; the OK handler does nothing beyond the default
     * close.
     */
    private void showAlertDialog(final String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(message);
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
        // The button exists only after show, so the colour must be applied here rather than on the
        // builder.
        alert11.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }


    /**
     * Shows only completed items. It posts location_id and user_id and keeps the entries whose
     * status is Done.
     */
    public void getCompletedActionItems() {

        // Shown before queuing, so a fast response cannot dismiss it before it appears.
        progressDialog.setMessage("Getting Completed Action items, please wait..");
        progressDialog.show();

        final StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KgetActionItems,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        // Dismissed before parsing, so the dialog closes whatever the status turns
                        // out to be.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String statusString = jsonObject.getString("status");
                            // Any status other than "success" (case ignored) leaves the current
                            // list on screen.
                            if (statusString.equalsIgnoreCase("success")) {


                                JSONArray resultsArray = jsonObject.getJSONArray("results");

                                // Cleared after "results" is read, so a response without that
                                // array throws first and the old list stays intact.
                                actionItemDaoArrayList.clear();

                                for (int i = 0; i < resultsArray.length(); i++) {
                                    JSONObject actionObj = resultsArray.getJSONObject(i);
                                    ActionItemDao actionItemDao = new ActionItemDao();
                                    actionItemDao.setAction_item_id(CommonFunctions.validateAndReturnParamValue(actionObj, "action_item_id"));
                                    actionItemDao.setUser_id(CommonFunctions.validateAndReturnParamValue(actionObj, "user_id"));
                                    actionItemDao.setClient_id(CommonFunctions.validateAndReturnParamValue(actionObj, "client_id"));
                                    actionItemDao.setLocation_id(CommonFunctions.validateAndReturnParamValue(actionObj, "location_id"));
                                    actionItemDao.setTask_id(CommonFunctions.validateAndReturnParamValue(actionObj, "task_id"));
                                    actionItemDao.setTask_question_id(CommonFunctions.validateAndReturnParamValue(actionObj, "task_question_id"));
                                    actionItemDao.setDetails(CommonFunctions.validateAndReturnParamValue(actionObj, "details"));
                                    actionItemDao.setComments(CommonFunctions.validateAndReturnParamValue(actionObj, "comments"));
                                    actionItemDao.setPhoto(CommonFunctions.validateAndReturnParamValue(actionObj, "photo"));
                                    actionItemDao.setStatus(CommonFunctions.validateAndReturnParamValue(actionObj, "status"));
                                    actionItemDao.setType(CommonFunctions.validateAndReturnParamValue(actionObj, "type"));
                                    actionItemDao.setDue_date(CommonFunctions.validateAndReturnParamValue(actionObj, "due_date"));
                                    actionItemDao.setCreated_by(CommonFunctions.validateAndReturnParamValue(actionObj, "created_by"));
                                    actionItemDao.setImportance(CommonFunctions.validateAndReturnParamValue(actionObj, "importance"));
                                    actionItemDao.setLast_trading_day(CommonFunctions.validateAndReturnParamValue(actionObj, "last_trading_day"));
                                    actionItemDao.setDelete_status(CommonFunctions.validateAndReturnParamValue(actionObj, "delete_status"));
                                    actionItemDao.setTrading_diff(CommonFunctions.validateAndReturnParamValue(actionObj, "trading_diff"));
                                    actionItemDao.setQty_diff(CommonFunctions.validateAndReturnParamValue(actionObj, "qty_diff"));
                                    actionItemDao.setValue_diff(CommonFunctions.validateAndReturnParamValue(actionObj, "value_diff"));
                                    actionItemDao.setDormant_days(CommonFunctions.validateAndReturnParamValue(actionObj, "dormant_days"));
                                    actionItemDao.setPotential_loss(CommonFunctions.validateAndReturnParamValue(actionObj, "potential_loss"));
                                    actionItemDao.setAccount_group_name(CommonFunctions.validateAndReturnParamValue(actionObj, "account_group_name"));
                                    // time_stamp is read here for completed items only.
                                    actionItemDao.setTime_stamp(CommonFunctions.validateAndReturnParamValue(actionObj, "time_stamp"));


                                    // Matches Done in any case and ignores delete_status: "DONE"
                                    // with delete_status "1" is still listed, while "Pending" is
                                    // dropped.
                                    if (actionItemDao.getStatus().equalsIgnoreCase("Done")) {
                                        actionItemDaoArrayList.add(actionItemDao);
                                    }

                                }


                                // One redraw after all items are added.
                                updateActionsListView();


                            }
                        } catch (JSONException e) {
                            // A bad item ends parsing; the items added before it stay in the list,
                            // but no redraw follows.
                            e.printStackTrace();

                            progressDialog.dismiss();


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Logged only; the list keeps its previous contents and no message is
                        // shown.
                        Log.d(TAG, "onErrorResponse: " + error.toString());

                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form fields built when Volley sends the request, so each send, retries included,
                // uses the current field values; a missing location is sent as "0".
                Map<String, String> params = new HashMap<String, String>();
                params.put("location_id", String.valueOf(location_id));
                params.put("user_id", String.valueOf(user_id));
                return params;
            }
        };


        // Volley's default timeout and retry count. The POST may be resent under this policy.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Callbacks from the shared queue run on the main thread, which is why the handlers update
        // the dialog and adapter directly.
        ApplicationController.getInstance().addToRequestQueue(postRequest);


    }


}
