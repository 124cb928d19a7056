/*
 * Shows the stored user's open action items in a list and lets them act on red-flag items through
 * a detail dialog. The list comes from a Volley POST keyed by the user id read from shared
 * preferences. It is filtered to items that are neither done nor deleted, then pushed into the
 * adapter. Tapping a red-flag row opens a dialog filled from the item and from the locally stored
 * location; from there the user can start the matching red-flag task, go to locate or check in at
 * the item's location, or submit the item. A submit copies dialog values into shared fields that a
 * background task posts to the server, and pressing OK after a successful post reloads the list.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.action_item.ActionItemDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.LocationInformationActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.adapter.dashboard.DashActionItemsListAdapter;
import com.ixnorex.georep.components.CustomDialogs;
import com.ixnorex.georep.components.GetCameraImage;
import com.ixnorex.georep.components.RedFlagActionItemDialog;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard page fragment. State lives in fields so that list callbacks, dialog listeners and the
 * AddActionItem task can share it without passing values around.
 */
public class FragmentDashActionItems extends Fragment {


    TextView tv_id_location_heading,tv_id_type_heading,tv_id_due_date_heading,tv_id_tasks_heading;
    /**
     * user_id and client_id come from the app preferences and location_id from the check-out
     * preferences. location_id stays 0 when no check-in is stored, and the submit button treats 0
     * as not checked in anywhere.
     */
    int user_id,client_id,location_id=0;
    Typeface headerTypeface,semiBoldTf;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    ProgressDialog progressDialog;
    /**
     * isVisibleToUser keeps the last visibility hint, so onCreateView can start the first load if
     * the hint arrived before the view existed. isLoaded marks that a load was started for the
     * current view.
     */
    private boolean isVisibleToUser = false,isLoaded=false;
    ListView lv_id_action_items;
    /**
     * Backing list shared with the adapter. getAllActionItems clears and refills it in place, so
     * the click listener reads positions from the same list the adapter shows.
     */
    ArrayList<ActionItemDao> actionItemDaoArrayList;
    DashActionItemsListAdapter mAdapter;
    /**
     * The red-flag dialog built by the latest openActionItemDialog call; the close, red-flag and
     * submit paths dismiss it.
     */
    Dialog mDialog;
    /**
     * Due date text of the current dialog, kept as a field so the date picker callback can update
     * it.
     */
    TextView tv_id_due_date;
    private String check_in_time = "";
    RedFlagActionItemDialog redFlagActionItemDialog;

    /**
     * Submission state. The submit handler fills these from the dialog, and AddActionItem reads
     * the fields when it runs rather than copying them at construction, so it sends whatever
     * values they hold at that moment. due_date holds the value to be sent, not the displayed
     * text.
     */
    String details="",comments="",takePhoto="",due_date = "",
            action_status = "",action_item_id = "",take_photo_string="";
    /**
     * Content URI created by chooseImage for the camera to write into, and read back in
     * onActivityResult.
     */
    Uri cameraImageUri = null;


    /**
     * Preferences are read before the views are built because the request parameters and the
     * dialog depend on the ids. The load here covers the case where setUserVisibleHint(true)
     * arrived before the view and the progress dialog existed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View mView = inflater.inflate(R.layout.fragment_dash_actionitems,container,false);


        getSharedPrefs();
        initViews(mView);

        // initViews has just reset isLoaded, so a page that is visible loads once each time its
        // view is created.
        if (isVisibleToUser && !isLoaded){
            getAllActionItems();
            isLoaded = true;
        }


        return mView;
    }

    /**
     * Reads from two preference files: the app file holds the user and client ids, and the
     * check-out file holds the current check-in. Missing keys fall back to 0 or an empty string.
     */
    private void getSharedPrefs() {

        SharedPreferences sharedPrefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPrefs.getInt("id", 0);
        client_id = sharedPrefs.getInt("client_id", 0);

        sharedPrefs = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedPrefs.getInt("location_id", 0);
        check_in_time = sharedPrefs.getString("check_in_time", "");
    }

    /**
     * Builds the list, adapter and progress dialog. It must run before getAllActionItems, because
     * that method shows progressDialog and refreshes mAdapter.
     */
    private void initViews(View mView) {

        isLoaded=false;
        mapAndCartLocationsModel = new MapAndCartLocationsModel(getContext());
        actionItemDaoArrayList = new ArrayList<>();

        // Fonts are loaded once here and reused by the dialog, so openActionItemDialog relies on
        // initViews having run.
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        // One non-cancelable progress dialog is shared by the list load and the submit task. It is
        // closed only from request and task callbacks.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        tv_id_tasks_heading = (TextView) mView.findViewById(R.id.tv_id_tasks_heading);
        tv_id_type_heading = (TextView) mView.findViewById(R.id.tv_id_type_heading);
        tv_id_location_heading = (TextView) mView.findViewById(R.id.tv_id_location_heading);
        tv_id_due_date_heading = (TextView) mView.findViewById(R.id.tv_id_due_date_heading);


        tv_id_tasks_heading.setTypeface(headerTypeface);
        tv_id_type_heading.setTypeface(headerTypeface);
        tv_id_location_heading.setTypeface(headerTypeface);
        tv_id_due_date_heading.setTypeface(headerTypeface);

        lv_id_action_items = mView.findViewById(R.id.lv_id_action_items);

        // The adapter holds the same list object as actionItemDaoArrayList; updateActionsListView
        // passes that list again and notifies the change.
        mAdapter = new DashActionItemsListAdapter(getContext(),actionItemDaoArrayList);

        lv_id_action_items.setAdapter(mAdapter);

        // Routes by item type, compared case-sensitively. The two red-flag types open the detail
        // dialog, task_link opens the shared task-link dialog with an empty second argument, and
        // any other type does nothing.
        lv_id_action_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ActionItemDao actionItemDao = actionItemDaoArrayList.get(position);
                if (actionItemDao.getType().equals("RF Decline") ||
                        actionItemDao.getType().equals("RF Churn")){
                    redFlagDialog(actionItemDaoArrayList.get(position));
                }else if (actionItemDao.getType().equals("task_link")){
                    CustomDialogs customDialogs = new CustomDialogs(getActivity());
                    customDialogs.openTaskLinkActionItemDialog(actionItemDaoArrayList.get(position),"");
                }

            }
        });

        redFlagActionItemDialog = new RedFlagActionItemDialog(getActivity());
    }

    /**
     * Called after the list is refilled; notifyDataSetChanged makes the ListView redraw its rows
     * from the new contents.
     */
    private void updateActionsListView(){
        mAdapter.setActionItemsList(actionItemDaoArrayList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Visibility hint from a paging host. Once the fragment is added, every true hint starts a
     * reload without checking isLoaded, so returning to this page refreshes the list. A hint that
     * arrives before the fragment is added only stores the flag, and onCreateView then does the
     * load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser && isAdded()){
            getAllActionItems();
            isLoaded = true;
        }
    }

    /**
     * Posts the user id to the dashboard action-item endpoint and rebuilds the list from the
     * "results" array. The progress dialog is shown first and closed in the success, parse-error
     * and network-error paths. A response whose status is not success closes the dialog but leaves
     * the previous rows on screen.
     */
    public void getAllActionItems(){

        progressDialog.setMessage("Getting Action Items, please wait..");
        progressDialog.show();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KgetActionItems_dashboard,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status match ignores case, so "Success" or "SUCCESS" also pass.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                JSONArray result = jsonObject.getJSONArray("results");
                                // The list is cleared only after a success status. A failed
                                // status, a body that is not JSON, or a missing "results" array
                                // therefore keeps the old rows.
                                actionItemDaoArrayList.clear();
                                for (int i = 0; i < result.length(); i++) {

                                    JSONObject filter = result.getJSONObject(i);


                                    ActionItemDao actionItemDao = new ActionItemDao();
                                    // Every field is copied as text through the shared helper,
                                    // including numeric ids and amounts. Later code runs
                                    // location_id through Integer.parseInt, so it must be numeric
                                    // text.
                                    actionItemDao.setAction_item_id(CommonFunctions.validateAndReturnParamValue(filter,"action_item_id"));

                                    actionItemDao.setUser_id(CommonFunctions.validateAndReturnParamValue(filter,"user_id"));
                                    actionItemDao.setClient_id(CommonFunctions.validateAndReturnParamValue(filter,"client_id"));
                                    actionItemDao.setLocation_id(CommonFunctions.validateAndReturnParamValue(filter,"location_id"));
                                    actionItemDao.setTask_id(CommonFunctions.validateAndReturnParamValue(filter,"task_id"));
                                    actionItemDao.setTask_question_id(CommonFunctions.validateAndReturnParamValue(filter,"task_question_id"));
                                    actionItemDao.setDetails(CommonFunctions.validateAndReturnParamValue(filter,"details"));
                                    actionItemDao.setComments(CommonFunctions.validateAndReturnParamValue(filter,"comments"));
                                    actionItemDao.setPhoto(CommonFunctions.validateAndReturnParamValue(filter,"photo"));
                                    actionItemDao.setStatus(CommonFunctions.validateAndReturnParamValue(filter,"status"));
                                    actionItemDao.setType(CommonFunctions.validateAndReturnParamValue(filter,"type"));
                                    actionItemDao.setDue_date(CommonFunctions.validateAndReturnParamValue(filter,"due_date"));
                                    actionItemDao.setCreated_by(CommonFunctions.validateAndReturnParamValue(filter,"created_by"));
                                    actionItemDao.setLocation_name(CommonFunctions.validateAndReturnParamValue(filter,"location_name"));
                                    actionItemDao.setImportance(CommonFunctions.validateAndReturnParamValue(filter,"importance"));
                                    actionItemDao.setLast_trading_day(CommonFunctions.validateAndReturnParamValue(filter,"last_trading_day"));
                                    actionItemDao.setDelete_status(CommonFunctions.validateAndReturnParamValue(filter,"delete_status"));


                                    actionItemDao.setTrading_diff(CommonFunctions.validateAndReturnParamValue(filter,"trading_diff"));
                                    actionItemDao.setQty_diff(CommonFunctions.validateAndReturnParamValue(filter,"qty_diff"));
                                    actionItemDao.setValue_diff(CommonFunctions.validateAndReturnParamValue(filter,"value_diff"));
                                    actionItemDao.setDormant_days(CommonFunctions.validateAndReturnParamValue(filter,"dormant_days"));
                                    actionItemDao.setPotential_loss(CommonFunctions.validateAndReturnParamValue(filter,"potential_loss"));

                                    actionItemDao.setAccount_group_name(CommonFunctions.validateAndReturnParamValue(filter,"account_group_name"));

                                    // Keeps only open items. A status of "Done" in any case, or a
                                    // delete_status other than exactly "0", drops the row. For
                                    // example, status "done" with delete_status "0" is skipped,
                                    // and so is "To Do" with "1".
                                    if (!actionItemDao.getStatus().equalsIgnoreCase("Done") &&
                                            actionItemDao.getDelete_status().equals("0"))
                                        actionItemDaoArrayList.add(actionItemDao);
                                }

                                // The list is redrawn once, after the whole array has been
                                // processed, not once per item.
                                updateActionsListView();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts after the retry, and HTTP error codes arrive here,
                // and the list is left unchanged.
                Log.d("DashAction", "onErrorResponse: " + error.toString());
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", String.valueOf(user_id));
                return map;
            }
        };

        // Default timeout with one retry and the default backoff multiplier. A refresh can also be
        // started by setUserVisibleHint and by the OK button after a submit, so several list
        // requests may be in flight at once. Whichever response arrives last decides the list
        // contents.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide Volley queue. Volley delivers callbacks on the main thread, which
        // is why they touch views and the adapter directly.
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Single entry point for both red-flag types; it forwards the tapped item unchanged.
     */
    private void redFlagDialog(ActionItemDao actionItemDao) {
        openActionItemDialog(actionItemDao);
    }



    /**
     * Builds a fresh dialog for one red-flag item. It prefills location details from the local
     * store, shows the rows for the item's type, loads the item's values, sets up the due-date
     * picker, and wires the red-flag task and submit buttons. The item's location_id is parsed
     * several times, so it must be numeric text. The comments, photo and status controls are
     * hidden, so the values they supply come from the prefill or from defaults.
     */
    public void openActionItemDialog(final ActionItemDao actionItemDao){



        // Local lookup by location id. A null result only skips the name and MSISDN prefill
        // further down.
        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(getActivity());
        final MapDataObject mapDataObject = mapAndCartLocationsModel.getLocationByLocationId(Integer.parseInt(actionItemDao.getLocation_id()));


        // Each call makes a new Dialog and overwrites mDialog and tv_id_due_date. The listeners
        // below reach these through the fragment fields, so they act on the latest dialog.
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.dialog_red_flag_action_item);

        LinearLayout ll_id_rf_decline_trading_diff = (LinearLayout) mDialog.findViewById(R.id.ll_id_rf_decline_trading_diff);
        LinearLayout ll_id_rf_decline_qty_diff = (LinearLayout) mDialog.findViewById(R.id.ll_id_rf_decline_qty_diff);
        LinearLayout ll_id_rf_decline_value_diff = (LinearLayout) mDialog.findViewById(R.id.ll_id_rf_decline_value_diff);

        LinearLayout ll_id_rf_churn_last_trading = (LinearLayout) mDialog.findViewById(R.id.ll_id_rf_churn_last_trading);
        LinearLayout ll_id_rf_churn_dormant_days = (LinearLayout) mDialog.findViewById(R.id.ll_id_rf_churn_dormant_days);
        LinearLayout ll_id_rf_churn_potential_loss = (LinearLayout) mDialog.findViewById(R.id.ll_id_rf_churn_potential_loss);



        // RF Decline shows the value-difference row and hides the churn rows; RF Churn does the
        // opposite. The trading and quantity difference rows are not changed here, so they keep
        // the visibility the layout gives them, and any other type leaves every row as laid out.
        if (actionItemDao.getType().equals("RF Decline")){

            ll_id_rf_decline_value_diff.setVisibility(View.VISIBLE);

            ll_id_rf_churn_last_trading.setVisibility(View.GONE);
            ll_id_rf_churn_dormant_days.setVisibility(View.GONE);
            ll_id_rf_churn_potential_loss.setVisibility(View.GONE);

        }else if (actionItemDao.getType().equals("RF Churn")){

            ll_id_rf_decline_value_diff.setVisibility(View.GONE);

            ll_id_rf_churn_last_trading.setVisibility(View.VISIBLE);
            ll_id_rf_churn_dormant_days.setVisibility(View.VISIBLE);
            ll_id_rf_churn_potential_loss.setVisibility(View.VISIBLE);

        }


        TextView tv_id_close = (TextView) mDialog.findViewById(R.id.tv_id_close);
        TextView tv_id_location_name_heading = (TextView) mDialog.findViewById(R.id.tv_id_location_name_heading);
        TextView tv_id_msisdn_heading = (TextView) mDialog.findViewById(R.id.tv_id_msisdn_heading);
        TextView tv_id_account_group_heading = (TextView) mDialog.findViewById(R.id.tv_id_account_group_heading);


        TextView tv_id_trading_diff_heading = (TextView) mDialog.findViewById(R.id.tv_id_trading_diff_heading);
        TextView tv_id_qty_diff_heading = (TextView) mDialog.findViewById(R.id.tv_id_qty_diff_heading);
        TextView tv_id_value_diff_heading = (TextView) mDialog.findViewById(R.id.tv_id_value_diff_heading);


        TextView tv_id_last_trading_date_heading = (TextView) mDialog.findViewById(R.id.tv_id_last_trading_date_heading);
        TextView tv_id_Dormant_days_heading = (TextView) mDialog.findViewById(R.id.tv_id_Dormant_days_heading);
        TextView tv_id_potential_loss_heading = (TextView) mDialog.findViewById(R.id.tv_id_potential_loss_heading);


        TextView tv_id_comments_heading = (TextView) mDialog.findViewById(R.id.tv_id_comments_heading);
        // The comments heading is hidden, and the field further down is hidden too but still
        // filled, so the item's existing comment is what a submit sends.
        tv_id_comments_heading.setVisibility(View.GONE);

        TextView tv_id_created_by_heading = (TextView) mDialog.findViewById(R.id.tv_id_created_by_heading);
        TextView tv_id_created_by = (TextView) mDialog.findViewById(R.id.tv_id_created_by);

        TextView tv_id_due_date_heading = (TextView) mDialog.findViewById(R.id.tv_id_due_date_heading);

        tv_id_due_date = (TextView) mDialog.findViewById(R.id.tv_id_due_date);




        tv_id_close.setTypeface(headerTypeface);
        tv_id_location_name_heading.setTypeface(semiBoldTf);
        tv_id_msisdn_heading.setTypeface(semiBoldTf);
        tv_id_account_group_heading.setTypeface(semiBoldTf);

        tv_id_trading_diff_heading.setTypeface(semiBoldTf);
        tv_id_qty_diff_heading.setTypeface(semiBoldTf);
        tv_id_value_diff_heading.setTypeface(semiBoldTf);

        tv_id_last_trading_date_heading.setTypeface(semiBoldTf);
        tv_id_Dormant_days_heading.setTypeface(semiBoldTf);
        tv_id_potential_loss_heading.setTypeface(semiBoldTf);

        tv_id_comments_heading.setTypeface(semiBoldTf);
        tv_id_created_by_heading.setTypeface(semiBoldTf);
        tv_id_created_by.setTypeface(semiBoldTf);


        tv_id_due_date_heading.setTypeface(semiBoldTf);
        tv_id_due_date.setTypeface(semiBoldTf);

        // A missing creator shows as an empty field.
        if (actionItemDao!=null && actionItemDao.getCreated_by()!=null){
            tv_id_created_by.setText(actionItemDao.getCreated_by());
        }else {
            tv_id_created_by.setText("");
        }

        final EditText et_id_location_name = (EditText) mDialog.findViewById(R.id.et_id_location_name);
        final EditText et_id_msisdn = (EditText) mDialog.findViewById(R.id.et_id_msisdn);
        final EditText et_id_account_group = (EditText) mDialog.findViewById(R.id.et_id_account_group);


        final EditText et_id_trading_diff = (EditText) mDialog.findViewById(R.id.et_id_trading_diff);
        final EditText et_id_qty_diff = (EditText) mDialog.findViewById(R.id.et_id_qty_diff);
        final EditText et_id_value_diff = (EditText) mDialog.findViewById(R.id.et_id_value_diff);


        final EditText et_id_last_trading_date = (EditText) mDialog.findViewById(R.id.et_id_last_trading_date);
        final EditText et_id_dormant_days = (EditText) mDialog.findViewById(R.id.et_id_dormant_days);
        final EditText et_id_potential_loss = (EditText) mDialog.findViewById(R.id.et_id_potential_loss);

        final EditText et_id_comments = (EditText) mDialog.findViewById(R.id.et_id_comments);
        et_id_comments.setVisibility(View.GONE);

        et_id_location_name.setTypeface(semiBoldTf);
        et_id_msisdn.setTypeface(semiBoldTf);
        et_id_account_group.setTypeface(semiBoldTf);

        et_id_trading_diff.setTypeface(semiBoldTf);
        et_id_qty_diff.setTypeface(semiBoldTf);
        et_id_value_diff.setTypeface(semiBoldTf);

        et_id_last_trading_date.setTypeface(semiBoldTf);
        et_id_dormant_days.setTypeface(semiBoldTf);
        et_id_potential_loss.setTypeface(semiBoldTf);

        et_id_comments.setTypeface(semiBoldTf);


        final LinearLayout linearLayoutTakePhoto = (LinearLayout) mDialog.findViewById(R.id.ll_id_take_photo);
        // The photo row starts hidden. Its click handler below launches the camera through
        // chooseImage, whose result lands in take_photo_string for submission.
        linearLayoutTakePhoto.setVisibility(View.GONE);
        final LinearLayout ll_id_due_date = (LinearLayout) mDialog.findViewById(R.id.ll_id_due_date);

        final RadioGroup rg_id_status = (RadioGroup) mDialog.findViewById(R.id.rg_id_status);
        // The status group is hidden. rb_id_todo is the default, and the item's own status
        // overrides it further down.
        rg_id_status.setVisibility(View.GONE);

        final RadioButton rb_id_todo = (RadioButton) mDialog.findViewById(R.id.rb_id_todo);
        final RadioButton rb_id_delay = (RadioButton) mDialog.findViewById(R.id.rb_id_delay);
        final RadioButton rb_id_done = (RadioButton) mDialog.findViewById(R.id.rb_id_done);

        rb_id_todo.setChecked(true);

        Button btn_id_action_item_submit = (Button) mDialog.findViewById(R.id.btn_id_action_item_submit);

        // Submit is hidden when the user is checked in at this item's location; otherwise it is
        // relabelled "Checkin" and its handler routes to the map or check-in screen. Example: a
        // stored location_id of 12 with item location "12" hides the button, while a stored 0 or 7
        // shows "Checkin".
        if (location_id != 0 && location_id == Integer.parseInt(actionItemDao.getLocation_id())) {
            btn_id_action_item_submit.setVisibility(View.GONE);
        }else {
            btn_id_action_item_submit.setText("Checkin");
        }

        Button btn_id_action_item_redflag = (Button) mDialog.findViewById(R.id.btn_id_action_item_redflag);

        // Name and MSISDN come from the local location record and are locked against editing when
        // found. The name also becomes the "details" value on submit.
        if (mapDataObject!=null && mapDataObject.getLocation_name()!=null){
            et_id_location_name.setText(mapDataObject.getLocation_name());
            et_id_location_name.setEnabled(false);
            et_id_msisdn.setText(mapDataObject.getMSISDN());
            et_id_msisdn.setEnabled(false);
        }

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

            }
        });


        linearLayoutTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
            }
        });

        if (actionItemDao!=null){

            // Kept in a field because the red-flag and submit paths send it after this method
            // returns.
            action_item_id = actionItemDao.getAction_item_id();

            et_id_comments.setText(actionItemDao.getComments());
            // Puts the cursor at the end of the prefilled text.
            et_id_comments.setSelection(et_id_comments.getText().toString().length());

            et_id_account_group.setText(actionItemDao.getAccount_group_name());
            et_id_account_group.setSelection(et_id_account_group.getText().toString().length());

            if (actionItemDao.getType().equals("RF Decline")){

                et_id_value_diff.setText(actionItemDao.getValue_diff());

            }else if (actionItemDao.getType().equals("RF Churn")){

                String last_trading_day = actionItemDao.getLast_trading_day();
                et_id_last_trading_date.setText(TimeManager.getDateWithRequiredFormat(last_trading_day,
                        "yyyy-MM-dd","dd-MMM-yy"));
                et_id_dormant_days.setText(actionItemDao.getDormant_days());
                et_id_potential_loss.setText(actionItemDao.getPotential_loss());
            }

            String status = actionItemDao.getStatus();

            // Status text is matched ignoring case. An unrecognised status leaves the To Do
            // default checked.
            if (status.equalsIgnoreCase("To Do")){
                rb_id_todo.setChecked(true);
            }else if (status.equalsIgnoreCase("Delayed")){
                rb_id_delay.setChecked(true);
            }else if (status.equalsIgnoreCase("Done")){
                rb_id_done.setChecked(true);
            }


            // The local due_date shadows the field, hence this.due_date. If formatting throws, the
            // field keeps its previous value, which may come from an earlier dialog.
            try {
                String due_date = actionItemDao.getDue_date();
                String required_due_date = TimeManager.getDateWithRequiredFormat(due_date,
                        "yyyy-MM-dd","dd-MMM-yy");
                tv_id_due_date.setText(required_due_date);

                this.due_date = due_date;
            }catch (Exception ignored){

            }

        }else {
            action_item_id = "";
        }

        // Opens a date picker starting at today. The chosen date updates both the visible text and
        // the due_date field that onSubmitClick checks.
        ll_id_due_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, so 1 is added, and month and day are
                        // zero-padded to two digits. For example, monthOfYear 2 and dayOfMonth 5
                        // give "03" and "05", and the string is built as MM-dd-yyyy.
                        String update_month = (monthOfYear + 1)+"";
                        if ((monthOfYear + 1) < 10) {
                            update_month = "0" + update_month;
                        }
                        String update_day = dayOfMonth + "";
                        if (dayOfMonth < 10) {
                            update_day = "0" + update_day;
                        }

                        final String outputEmissionDate = update_month + "-"
                                + update_day + "-" + year;

                        Log.d("ActionItemsActivity", "onComplete: "+outputEmissionDate);

                        // The same MM-dd-yyyy string is converted twice: once with the dd-MMM-yy
                        // pattern for display, and once with yyyy-MM-dd for the due_date value
                        // sent to the server.
                        if (tv_id_due_date!=null){

                            String required_due_date = TimeManager.getDateWithRequiredFormat(outputEmissionDate,
                                    "MM-dd-yyyy","dd-MMM-yy");
                            tv_id_due_date.setText(required_due_date);

                            FragmentDashActionItems.this.due_date = TimeManager.getDateWithRequiredFormat(outputEmissionDate,
                                    "MM-dd-yyyy","yyyy-MM-dd");
                        }
                    }
                },year,month,day);

                // The minimum date is the current moment, so days before today cannot be chosen.
                datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());

                datePickerDialog.show();
            }
        });


        // Picks the task whose name matches the item type. If several tasks share that name, the
        // last one in getAllTasks order wins; no match leaves task null.
        ArrayList<Task> taskArrayList = new TaskModel(getActivity()).getAllTasks();
        Task task = null;
        for (Task task1 : taskArrayList){
            if (actionItemDao.getType().equals("RF Decline")){
                if (task1.getTask_name().equals("Red Flag Decline")){
                    task = task1;
                }
            }else if (actionItemDao.getType().equals("RF Churn")){
                if (task1.getTask_name().equals("Red Flag Churn")){
                    task = task1;
                }
            }
        }

        final Task finalRequiredTask = task;
        btn_id_action_item_redflag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no matching task only a toast is shown, and the dialog stays open.
                if (finalRequiredTask == null){
                    Toast.makeText(getActivity(), "No Tasks Found", Toast.LENGTH_SHORT).show();
                }else {
                    mDialog.dismiss();
                    // Passes the task identity, the item's location id as text, and the current
                    // action_item_id field, with FROM_ACTION_ITEM set to true.
                    Intent intent = new Intent(getActivity(), TaskActivity.class);
                    intent.putExtra("task_id", finalRequiredTask.getTask_id());
                    intent.putExtra("task_name", finalRequiredTask.getTask_name());
                    intent.putExtra("compulsory", finalRequiredTask.getCompulsory());
                    intent.putExtra("location_id_action",actionItemDao.getLocation_id());
                    intent.putExtra("FROM_ACTION_ITEM",true);
                    intent.putExtra("ACTION_ITEM_ID", FragmentDashActionItems.this.action_item_id);
                    startActivity(intent);

                }
            }

        });

        btn_id_action_item_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Routing depends on the stored check-in. With no check-in, the user goes to the
                // map and the host activity finishes. With a check-in elsewhere, the user goes to
                // the check-in information screen and the host activity finishes. A check-in at
                // this location collects the form values and submits.
                if (location_id == 0){
                    //navigate to location screen
                    Intent i = new Intent(getActivity(), LocationsMapView.class);
                    // Passes the item's location id as an int under FROM_DASH_ACTION_FRAGMENT;
                    // finishing the host activity takes the dashboard off the back stack.
                    i.putExtra("FROM_DASH_ACTION_FRAGMENT",Integer.parseInt(actionItemDao.getLocation_id()));
                    startActivity(i);
                    getActivity().finish();
                }else if (location_id != Integer.parseInt(actionItemDao.getLocation_id())){
                    // navigate to check in screen
                    Intent i = new Intent(getActivity(), LocationInformationActivity.class);
                    startActivity(i);
                    getActivity().finish();
                }else {

                    // details is taken from the location name field. It is empty unless the
                    // location lookup filled it or the user typed a name, and an empty value fails
                    // the Details check.
                    details = et_id_location_name.getText().toString();
                    comments = et_id_comments.getText().toString();
                    takePhoto = take_photo_string;
                    if (rb_id_todo.isChecked()){
                        action_status = "To Do";
                    }else if (rb_id_delay.isChecked()){
                        action_status = "Delayed";
                    }else if (rb_id_done.isChecked()){
                        action_status = "Done";
                    }

                    // actionItemDao is the item this dialog was opened for, so the submit runs
                    // with the update wording.
                    onSubmitClick(actionItemDao);

                }



            }
        });

        // The width is stretched to the screen and the height to the content once the dialog is
        // showing.
        mDialog.show();
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

    }


    /**
     * Validates the shared fields in the order details, due date, status, and stops at the first
     * empty one with an alert. The dialog stays open on failure so the user can correct it. Only
     * after all three pass is the dialog dismissed and the background post started. A null item
     * means add and a non-null item means update, and that flag only chooses the progress and
     * result wording.
     */
    private void onSubmitClick(ActionItemDao actionItemDao) {

        if (details.isEmpty()) {
            showAlertDialog("Details mandatory");
            return;
        }
        if (due_date.isEmpty()) {
            showAlertDialog("Due Date mandatory");
            return;
        }
        if (action_status.isEmpty()) {
            showAlertDialog("Status mandatory");
            return;
        }
        mDialog.dismiss();

        boolean is_adding_action_item = true;
        if (actionItemDao == null) {

            progressDialog.setMessage("Adding action item, please wait..");
        } else {
            is_adding_action_item = false;

            progressDialog.setMessage("Updating action item, please wait..");
        }

        progressDialog.show();

        // A new task instance is made each time, since an AsyncTask can be executed only once.
        new AddActionItem(is_adding_action_item).execute();
    }

    /**
     * Modal alert whose OK button does nothing beyond closing it. The button colour is set after
     * show because AlertDialog creates its buttons when shown, so getButton returns null before
     * that.
     */
    private void showAlertDialog(String title) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(title)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }


    /**
     * Creates an empty image entry in external MediaStore and asks the camera app to write the
     * full-size photo into it. The URI is kept in cameraImageUri because the result intent is not
     * read for the image. Request code 1001 pairs with onActivityResult.
     */
    private void chooseImage() {
        Log.d("StockModule", "onCheckedChanged: image: ");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name1.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");

        cameraImageUri = getActivity().getContentResolver().insert(

                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(takePictureIntent, 1001);


    }


    /**
     * Only a successful result for request 1001 is handled. The photo is read back from
     * cameraImageUri and converted by GetCameraImage into a blob string kept for submission. Any
     * failure during conversion leaves take_photo_string as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            Uri fileUri = null;


            try {
                fileUri = cameraImageUri;
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Not getting image from path", Toast.LENGTH_LONG).show();
            }

            try {
                take_photo_string = GetCameraImage.processPhoto(fileUri, getActivity()).getImageBlobString();
            } catch (Exception e) {
            }

        }
    }


    /**
     * Posts the add/update form on a background thread and reports the outcome on the main thread.
     * As an inner class it reads the fragment's submission fields and progress dialog directly.
     */
    class AddActionItem extends AsyncTask<Void, Void, String> {


        /**
         * Selects only the wording of the result messages. The no-argument constructor leaves it
         * false, which gives the update wording.
         */
        boolean isAdding = false;

        public AddActionItem() {
        }

        public AddActionItem(boolean isAdding) {
            this.isAdding = isAdding;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returns "" when the helper gives null or throws. onPostExecute only returns early on
            // null, so "" goes to the JSON parser and lands in the "Failed to Add" alert.
            String results = null;
            // Field names follow the server form: the photo goes as "takephoto" and the status as
            // "action_status". location_id is the user's stored check-in location, not the item's;
            // the submit path runs only when the two are equal.
            List<NameValuePair> names = new ArrayList<NameValuePair>();
            names.add(new BasicNameValuePair("details", details));
            names.add(new BasicNameValuePair("comments", comments));
            names.add(new BasicNameValuePair("takephoto", takePhoto));
            names.add(new BasicNameValuePair("due_date", due_date));
            names.add(new BasicNameValuePair("action_status", action_status));
            names.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            names.add(new BasicNameValuePair("location_id", String.valueOf(location_id)));
            names.add(new BasicNameValuePair("action_item_id", action_item_id));
            names.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));

            try {
                // Blocking HTTP POST through the shared helper. It runs here because
                // doInBackground executes off the main thread.
                results = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.KaddActionItem, names);
                if (results == null) {
                    return "";
                }
            } catch (Exception ex) {
                results = "";
            }

            return results;
        }

        @Override
        protected void onPostExecute(String results) {
            Log.d("Action Items", "onPostExecute:addstock " + results);

            // Closed before parsing, so every outcome below starts with the progress dialog gone.
            progressDialog.dismiss();

            if (results == null) {
                return;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    String status = jsonObject.getString("status");
                    // Unlike the list request, this status check is case-sensitive: only exactly
                    // "success" counts.
                    if (status.equals("success")) {


                        String message = "";
                        if (isAdding) {
                            message = "Action Item Added Successfully";
                        } else {
                            message = "Action Item updated Successfully";
                        }

                        // The success alert cannot be cancelled, so closing it always goes through
                        // OK, which reloads the list.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {

                                        getAllActionItems(); // refresh list after add/update action item

                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();

                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {

                        // A parsed response with any other status shows the failure wording for
                        // add or update, and the list is not reloaded.
                        String failed = "";
                        if (isAdding) {
                            failed = "Failed add Action Item";
                        } else {
                            failed = "Failed update Action Item";
                        }

                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(failed)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {


                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();

                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                } catch (JSONException ex) {

                    progressDialog.hide();
                    ex.printStackTrace();

                    // Reached for an empty or non-JSON body and for JSON without "status". This
                    // message uses the add wording whatever isAdding holds.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Failed to Add Action Item")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {


                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();

                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }

        }
    }






}
