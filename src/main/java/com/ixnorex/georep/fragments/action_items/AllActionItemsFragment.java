/*
 * Shows the user's action items that are not yet done, fetched from the server with a POST.
 * onCreateView reads the user and location ids from two preference files, then builds the list,
 * its adapter and a progress dialog around one shared list, and loads at once if the page is
 * already visible. setUserVisibleHint loads again each time the page becomes visible after the
 * fragment is added. Each load path registers a refresh listener with the hosting
 * ActionItemsActivity, so the activity's refresh calls getAllActionItems. The response handler
 * refills the shared list in place and redraws the adapter, and a tap opens a dialog chosen by the
 * item's type.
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

public class AllActionItemsFragment extends Fragment {
    private static final String TAG = "AllActionsFrag";

    ListView lv_id_action_items;

    TextView tv_id_tasks_heading, tv_id_type_heading, tv_id_due_date_heading;

    Typeface headerTypeface;
    Typeface semiBoldTf;

    /**
     * Filled by getSharedPrefs, with 0 when a key is missing; user_id and location_id are read
     * again in getParams each time a request is sent.
     */
    int user_id, client_id, location_id = 0;

    /**
     * Created once in initViews and handed to the adapter; the response handler clears and refills
     * this same instance, so a click position indexes straight into it.
     */
    ArrayList<ActionItemDao> actionItemDaoArrayList;

    ActionItemsListAdapter mAdapter;

    ProgressDialog progressDialog;

    /**
     * Mirrors the last visibility hint, so onCreateView can load for a page that became visible
     * before its view existed.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set after the first load so onCreateView does not fetch again when the hint has already
     * triggered a load.
     */
    private boolean isLoaded = false;

    /**
     * Read from the check_out preferences; stays "" when no check-in time is stored.
     */
    private String check_in_time = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_action_items, container, false);
        // Order matters: the ids must be read before a load sends them, and initViews must create
        // the progress dialog and adapter before getAllActionItems uses them.
        getSharedPrefs();
        initViews(view);
        // Covers a hint that arrived before the fragment was added: setUserVisibleHint then
        // skipped the load, so it happens here once the view exists.
        if (isVisibleToUser && !isLoaded) {
            getAllActionItems();
            isLoaded = true;
            ((ActionItemsActivity) getActivity()).setFragmentRefreshListener(new ActionItemsActivity.FragmentRefreshListener() {
                @Override
                public void onRefresh() {
                    getAllActionItems();
                }
            });
        }
        return view;
    }

    private void getSharedPrefs() {
        // The app-wide file holds the logged-in user and client ids; the check_out file holds the
        // location and check-in time.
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

        // Not cancelable and not closed by outside touches, so only the response or error
        // callbacks dismiss it.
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


        // The adapter receives the same list and a caller tag; the same tag is passed to every
        // dialog opened from a tap.
        mAdapter = new ActionItemsListAdapter(getActivity(), actionItemDaoArrayList,"all_action_item_fragment");
        lv_id_action_items.setAdapter(mAdapter);




        lv_id_action_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ActionItemDao actionItemDao = actionItemDaoArrayList.get(position);
                // Type matching is exact and case-sensitive: "RF Decline" or "RF Churn" opens the
                // red-flag dialog, "task_link" builds a dialog through CustomDialogs, and anything
                // else, including "rf decline", opens the generic action item dialog.
                if (actionItemDao.getType().equals("RF Decline") || actionItemDao.getType().equals("RF Churn")) {
                    ((ActionItemsActivity) getActivity()).openRedFlagActionItemDialog(actionItemDao,"all_action_item_fragment");
                }
                else if (actionItemDao.getType().equals("task_link")){
                    CustomDialogs customDialogs = new CustomDialogs(getActivity());
                    ((ActionItemsActivity) getActivity()).setmDialog ( customDialogs.openTaskLinkActionItemDialog(actionItemDao,"all_action_item_fragment") );
                }
                else {
                    ((ActionItemsActivity) getActivity()).openActionItemDialog(actionItemDaoArrayList.get(position),"all_action_item_fragment");
                }

            }
        });


    }

    private void updateActionsListView() {
        // The list was changed in place, so notifyDataSetChanged is what makes the ListView redraw
        // it.
        mAdapter.setActionItemsList(actionItemDaoArrayList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isAdded guards getActivity: before attachment there is no activity to cast or to read
        // from.
        if (isVisibleToUser && isAdded()) {
            getAllActionItems();
            isLoaded = true;

            //Used for calling refresh action
            ((ActionItemsActivity) getActivity()).setFragmentRefreshListener(new ActionItemsActivity.FragmentRefreshListener() {
                @Override
                public void onRefresh() {
                    getAllActionItems();
                }
            });
        }
    }

    /**
     * Shows a non-cancelable message whose OK button only closes it.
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
        // getButton returns null until the dialog is shown, so the colour is set after show.
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }


    /**
     * Shows the progress dialog, posts location_id and user_id to the action items endpoint, and
     * fills the list from the asynchronous response.
     */
    public void getAllActionItems() {

        progressDialog.setMessage("Getting All Action items, please wait..");
        progressDialog.show();

        final StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KgetActionItems,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);

                        // Dismissed before parsing, so the dialog closes even when the status is
                        // not success.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String statusString = jsonObject.getString("status");
                            // A status other than "success" (case ignored) leaves the list and the
                            // view as they were.
                            if (statusString.equalsIgnoreCase("success")) {

                                // Cleared before refilling so repeated refreshes do not stack
                                // duplicates.
                                actionItemDaoArrayList.clear();


                                // If "results" is missing, this throws after the clear, and the
                                // adapter is not told that the list is now empty.
                                JSONArray resultsArray = jsonObject.getJSONArray("results");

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


                                    // Keeps an item only when its status is not Done in any case
                                    // and delete_status is exactly "0": "Pending" with "0" is
                                    // kept, "done" with "0" is dropped, and "Pending" with "1" is
                                    // dropped.
                                    if (!actionItemDao.getStatus().equalsIgnoreCase("Done") && actionItemDao.getDelete_status().equals("0")) {
                                        actionItemDaoArrayList.add(actionItemDao);
                                    }

                                }


                                // Called once after the loop rather than per item.
                                updateActionsListView();


                            }
                        } catch (JSONException e) {
                            // A malformed item stops the loop; items already added stay in the
                            // list, but the adapter is not notified.
                            e.printStackTrace();

                            progressDialog.dismiss();


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the list keeps its previous contents.
                        Log.d(TAG, "onErrorResponse: " + error.toString());

                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields; when no location is stored, location_id is sent as "0".
                Map<String, String> params = new HashMap<String, String>();
                params.put("location_id", String.valueOf(location_id));
                params.put("user_id", String.valueOf(user_id));
                return params;
            }
        };


        // Volley's default timeout is passed here. With the default retry count, Volley retries the POST
        // according to that policy, so the server may receive the request more than once.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley runs the request off the main thread and delivers these callbacks on the main
        // thread, so they can touch views directly.
        ApplicationController.getInstance().addToRequestQueue(postRequest);


    }


}
