/*
 * Lists the open action items of the user at the location stored in the check-out preferences.
 * getAllActionItems posts user_id and location_id, then refills actionItemDaoArrayList with the
 * rows whose type is Action, RF Decline, RF Churn or task_link, whose status is not Done and whose
 * delete_status is "0", and refreshes the adapter. Loading starts from onCreateView or from
 * setUserVisibleHint, whichever finds the fragment both visible and created, and that same point
 * registers a refresh listener on the hosting ActionItemsActivity. Taps open a dialog on that
 * activity chosen by the item's type. A camera path turns a captured photo into a string.
 */
package com.ixnorex.georep.fragments.action_items;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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
import com.ixnorex.georep.activity.ActionItemsActivity;
import com.ixnorex.georep.adapter.action_items.ActionItemsListAdapter;
import com.ixnorex.georep.components.CustomDialogs;
import com.ixnorex.georep.components.GetCameraImage;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionItemsFragment extends Fragment {


    Typeface headerTypeface, semiBoldTf;
    TextView tv_id_tasks_heading,tv_id_type_heading, tv_id_due_date_heading;

    ActionItemsListAdapter mAdapter;
    ArrayList<ActionItemDao> actionItemDaoArrayList;

    ProgressDialog progressDialog;

    private boolean isVisibleToUser = false;
    /**
     * Guards only the load in onCreateView. setUserVisibleHint reloads every time the page becomes
     * visible.
     */
    private boolean isLoaded = false;

    int client_id,user_id;
    /**
     * Taken from the check-out preferences. It is 0 when nothing is stored and is posted unchanged
     * with each request.
     */
    int location_id=0;

    ListView lv_id_action_items;

    /**
     * String made by GetCameraImage from the last captured photo. It stays empty until a capture
     * is processed.
     */
    String take_photo_string = "";
    /**
     * Content Uri created before the camera starts. The camera writes the image there, and
     * onActivityResult reads it back from this field.
     */
    Uri cameraImageUri = null;

    private static final String TAG = "ActionItemsFrag";

    /**
     * Request code that onActivityResult matches to recognise this capture's result.
     */
    private static final int TAKE_PHOTO = 1001;

    private String check_in_time="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action_items, container, false);

        getSharedPrefs();
        initViews(view);

        // Runs when the page was made visible before its view existed. At that point
        // setUserVisibleHint could not load, because the fragment was not yet added.
        if(isVisibleToUser && !isLoaded) {
            getAllActionItems();

            isLoaded=true;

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
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Both default to 0 when nothing is stored.
        user_id = sharedpreferences.getInt("id", 0);
        client_id = sharedpreferences.getInt("client_id", 0);

        SharedPreferences sharedpreferences_checkout = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        // Location and check-in time come from the separate check_out preferences file.
        location_id = sharedpreferences_checkout.getInt("location_id", 0);
        check_in_time = sharedpreferences_checkout.getString("check_in_time","");
    }
/**
 * binds views with xml
 */
    private void initViews(View view) {

        // Created before the adapter below receives it. getAllActionItems clears and refills this
        // same list.
        actionItemDaoArrayList = new ArrayList<>();

        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        progressDialog = new ProgressDialog(getActivity());
        // The dialog cannot be cancelled, so the user cannot dismiss it while a request runs. The
        // response path and the error path both dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        tv_id_tasks_heading = (TextView) view.findViewById(R.id.tv_id_tasks_heading);
        tv_id_type_heading = (TextView) view.findViewById(R.id.tv_id_type_heading);
        tv_id_due_date_heading = (TextView) view.findViewById(R.id.tv_id_due_date_heading);

        lv_id_action_items = (ListView) view.findViewById(R.id.lv_id_action_items);

        tv_id_tasks_heading.setTypeface(headerTypeface);
        tv_id_type_heading.setTypeface(headerTypeface);
        tv_id_due_date_heading.setTypeface(headerTypeface);

        mAdapter = new ActionItemsListAdapter(getActivity(), actionItemDaoArrayList,"action_item_fragment");
        lv_id_action_items.setAdapter(mAdapter);
        // position indexes actionItemDaoArrayList directly, which works because the list has no
        // header views.
        lv_id_action_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ActionItemDao actionItemDao = actionItemDaoArrayList.get(position);
                // The two red-flag types open the red-flag dialog. task_link builds a dialog
                // through CustomDialogs and hands it to the activity with setmDialog. Every other
                // type opens the general action-item dialog.
                if (actionItemDao.getType().equals("RF Decline") || actionItemDao.getType().equals("RF Churn")) {
                    ((ActionItemsActivity) getActivity()).openRedFlagActionItemDialog(actionItemDao,"action_item_fragment");
                }  else if (actionItemDao.getType().equals("task_link")){
                    CustomDialogs customDialogs = new CustomDialogs(getActivity());
                    ((ActionItemsActivity) getActivity()).setmDialog(customDialogs.openTaskLinkActionItemDialog(actionItemDao,"action_item_fragment"));
                } else {
                    ((ActionItemsActivity) getActivity()).openActionItemDialog(actionItemDaoArrayList.get(position), "action_item_fragment");
                }
            }
        });
    }

    /**
     * updates action items list autonomously
     */
    private void updateActionsListView() {
        // Hands the refilled list to the adapter before notifying it, so the adapter works from
        // the current contents.
        mAdapter.setActionItemsList(actionItemDaoArrayList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * called automatically when framgent viewed
     * */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isAdded() is false before attachment. Then only the flag is stored, and onCreateView
        // does the first load.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser && isAdded()) {

            // Unlike onCreateView, this does not check isLoaded, so the list reloads every time
            // the page becomes visible.
            getAllActionItems();

            isLoaded = true;

            ((ActionItemsActivity) getActivity()).setFragmentRefreshListener(new ActionItemsActivity.FragmentRefreshListener() {
                @Override
                public void onRefresh() {

                    getAllActionItems();
                }
            });

        }
    }

    /**
     * shows generic dialog with ok btn
     */
    private void showAlertDialog(String msgDesc) {

        // Message dialog with one OK button that only closes it. setCancelable(false) keeps back
        // presses from closing it.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(msgDesc)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {

                            }
                        });
        AlertDialog alertdialog = builder1.create();
        alertdialog.show();
        // getButton returns null until the dialog has been shown, so the colour is set after
        // show().
        Button nbutton = alertdialog
                .getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

    }

    /**
     * Posts user_id and location_id and, on a success status, rebuilds actionItemDaoArrayList from
     * the "results" array. If the request fails or the body is not a JSON object, the items
     * already shown stay as they are.
     */
    public void getAllActionItems() {

        progressDialog.setMessage("Getting Action Items, please wait..");
        progressDialog.show();

        StringRequest req = new StringRequest(Request.Method.POST,Constants.KgetActionItems, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);

                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // Status is compared without regard to case, so "Success" is accepted too.
                    if (object.getString("status").equalsIgnoreCase("success")) {

                        JSONArray results = object.getJSONArray("results");

                        // Cleared only after a success status and the "results" array have both
                        // been read, so a response without that array keeps the old items.
                        actionItemDaoArrayList.clear();
                        for (int i=0; i < results.length(); i++) {

                            JSONObject jResult = results.getJSONObject(i);

                            ActionItemDao actionItemDao = new ActionItemDao();

                            actionItemDao.setAction_item_id(CommonFunctions.validateAndReturnParamValue(jResult, "action_item_id"));
                            actionItemDao.setUser_id(CommonFunctions.validateAndReturnParamValue(jResult, "user_id"));
                            actionItemDao.setClient_id(CommonFunctions.validateAndReturnParamValue(jResult, "client_id"));
                            actionItemDao.setLocation_id(CommonFunctions.validateAndReturnParamValue(jResult, "location_id"));
                            actionItemDao.setTask_id(CommonFunctions.validateAndReturnParamValue(jResult, "task_id"));
                            actionItemDao.setTask_question_id(CommonFunctions.validateAndReturnParamValue(jResult, "task_question_id"));
                            actionItemDao.setDetails(CommonFunctions.validateAndReturnParamValue(jResult, "details"));
                            actionItemDao.setComments(CommonFunctions.validateAndReturnParamValue(jResult, "comments"));
                            actionItemDao.setPhoto(CommonFunctions.validateAndReturnParamValue(jResult, "photo"));
                            actionItemDao.setStatus(CommonFunctions.validateAndReturnParamValue(jResult, "status"));
                            actionItemDao.setType(CommonFunctions.validateAndReturnParamValue(jResult, "type"));
                            actionItemDao.setDue_date(CommonFunctions.validateAndReturnParamValue(jResult, "due_date"));
                            actionItemDao.setCreated_by(CommonFunctions.validateAndReturnParamValue(jResult, "created_by"));
                            actionItemDao.setImportance(CommonFunctions.validateAndReturnParamValue(jResult, "importance"));
                            actionItemDao.setLast_trading_day(CommonFunctions.validateAndReturnParamValue(jResult, "last_trading_day"));
                            actionItemDao.setDelete_status(CommonFunctions.validateAndReturnParamValue(jResult, "delete_status"));
                            actionItemDao.setTrading_diff(CommonFunctions.validateAndReturnParamValue(jResult, "trading_diff"));
                            actionItemDao.setQty_diff(CommonFunctions.validateAndReturnParamValue(jResult, "qty_diff"));
                            actionItemDao.setValue_diff(CommonFunctions.validateAndReturnParamValue(jResult, "value_diff"));
                            actionItemDao.setDormant_days(CommonFunctions.validateAndReturnParamValue(jResult, "dormant_days"));
                            actionItemDao.setPotential_loss(CommonFunctions.validateAndReturnParamValue(jResult, "potential_loss"));
                            actionItemDao.setAccount_group_name(CommonFunctions.validateAndReturnParamValue(jResult, "account_group_name"));

                            // Worked example: type "rf churn" with status "Open" and delete_status
                            // "0" is kept. Type "Action" with status "done" is dropped, and so is
                            // any row whose delete_status is not exactly "0".
                            if (actionItemDao.getType().equalsIgnoreCase("Action")
                             || actionItemDao.getType().equalsIgnoreCase("RF Decline")
                             || actionItemDao.getType().equalsIgnoreCase("RF Churn")
                             || actionItemDao.getType().equalsIgnoreCase("task_link")) {

                                if (!actionItemDao.getStatus().equalsIgnoreCase("Done") && actionItemDao.getDelete_status().equals("0")) {
                                    actionItemDaoArrayList.add(actionItemDao);
                                }

                            }
                        }

                        // Reached only on success. The adapter gets the filtered list, which may
                        // be empty.
                        updateActionsListView();
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error.toString());
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                // Only these two fields are sent. Both are read once in getSharedPrefs from
                // onCreateView, so later changes to the preferences take effect only after the
                // view is recreated.
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("location_id", String.valueOf(location_id));
                params.put("user_id", String.valueOf(user_id));

                return params;
            }

        };

        // Adding request to request queue
        req.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                1.0F));
        ApplicationController.getInstance().addToRequestQueue(req);
    }

    /**
     * Inserts an image row into MediaStore to get a content Uri and passes it as EXTRA_OUTPUT, so
     * the camera writes the full-size photo there instead of returning a thumbnail. fileName only
     * sets the row's title.
     */
    private void chooseImage() {
        Log.d("StockModule", "onCheckedChanged: image: ");

        //define the file-name to save photo taken by Camera activity

        String fileName = "new-photo-name1.jpg";
        //create parameters for Intent with filename
        ContentValues values = new ContentValues();
          values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
        cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // The result comes back to onActivityResult with TAKE_PHOTO as its request code.
        startActivityForResult(intent, TAKE_PHOTO);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture is ignored, and take_photo_string keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case TAKE_PHOTO:
                    Uri imageUri;
                    try {
                        //use imageUri here to access the image
                        imageUri = cameraImageUri;
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Not getting image from path", Toast.LENGTH_LONG).show();
                        imageUri = null;
                    }

                    try {
                        // processPhoto reads the image behind the Uri saved by chooseImage, and
                        // the string it yields replaces take_photo_string.
                        take_photo_string = GetCameraImage.processPhoto(imageUri, getActivity()).getImageBlobString();
                    } catch (Exception e) {
                        // photo could not be processed; previous value is kept
                    }

                    break;
            }
        }
    }
}
