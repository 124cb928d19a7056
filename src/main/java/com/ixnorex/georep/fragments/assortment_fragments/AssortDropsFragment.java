/*
 * Shows a location's assortment drops as read-only cards and lets the user add, copy, edit or
 * delete them through server calls. getDropItemsList posts the user and location ids with Volley,
 * mirrors each returned drop into the local AssortmentDropsDb, and rebuilds the cards from the
 * drops whose delete_status is "0". Add, copy and edit share one dialog that starts an
 * AddAssortDrop task, while delete asks for confirmation and starts a DeleteAssortDrop task. After
 * a success reply, the user's OK tap triggers a fresh fetch. initViews must run before any fetch,
 * because it creates the progress dialog and the card container that the fetch uses.
 */
package com.ixnorex.georep.fragments.assortment_fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.lindt_assort.AssortDrops;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.AssortmentDropsDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button and icon clicks, so both the static buttons and every generated delete
 * and edit icon are routed through the single onClick below.
 */
public class AssortDropsFragment extends Fragment implements View.OnClickListener{

    /**
     * user_id and client_id come from the app preferences and location_id from the check-out
     * preferences; each defaults to 0 when the key is absent, and all three are sent with the
     * server requests.
     */
    int user_id, location_id = 0,client_id;
    private String check_in_time = "";
    /**
     * Together with isLoaded, lets the first fetch happen in onCreateView when the visibility hint
     * arrived before the views existed.
     */
    private boolean isVisibleToUser = false ;
    private boolean isLoaded = false;
    Typeface headerTypeface , semiBoldTf;

    Button btn_id_add_drop,btn_id_copy_drop;
    LinearLayout ll_id_assort_drops_parent;
    /**
     * Holds only drops whose delete_status is "0", in server order; position i here is the drop
     * behind the i-th card and the i-th delete and edit icons.
     */
    ArrayList<AssortDrops> assortDropsArrayList = new ArrayList<>();
    /**
     * Cleared and refilled with assortDropsArrayList on each successful fetch, so its size is the
     * number of cards built so far and drives the card numbering and icon ids.
     */
    ArrayList<View> dropLayouts = new ArrayList<>();

    /**
     * Icons are kept so onClick can compare a clicked view's id against each entry; the matching
     * list position is the drop's index.
     */
    ArrayList<ImageView> deleteDropsList = new ArrayList<>();
    ArrayList<ImageView> editDropsList = new ArrayList<>();

    /**
     * Input fields of each card, appended in card order as cards are built.
     */
    ArrayList<EditText> descEditList = new ArrayList<>();
    ArrayList<EditText> shelvedEditList = new ArrayList<>();
    ArrayList<EditText> shelfWidthEditList = new ArrayList<>();

    ProgressDialog progressDialog;

    /**
     * Position of the drop being edited; -1 until an edit icon is tapped, and onClick sets it just
     * before opening the EDIT dialog that reads it.
     */
    int index=-1 ;
    /**
     * Local store for drops, used by the delete-success handler to remove a row before the list is
     * refetched.
     */
    AssortmentDropsDb dropsDb ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assort_drops, container, false);
        getSharedPrefs() ;
        initViews(view);

        // Covers the case where the fragment became visible before its views existed; the fetch
        // needs progressDialog and the container, so it can only start after initViews.
        if(isVisibleToUser && !isLoaded){
            getDropItemsList();
            isLoaded = true;
        }

        return view ;
    }

    /**
     * Reads the ids sent with every request. It uses getActivity(), so it must run while the
     * fragment is attached.
     */
    private void getSharedPrefs() {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        // The same variable is reused for a second preferences file that holds the current
        // location and check-in time.
        sharedPreferences = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedPreferences.getInt("location_id", 0);
        check_in_time = sharedPreferences.getString("check_in_time", "");

    }

    /**
     * Creates the local db helper, fonts, progress dialog and view references; getDropItemsList
     * and addDropsDynamic depend on all of them, so this must run before either.
     */
    private void initViews(View view) {

        dropsDb = new AssortmentDropsDb(getContext());
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        // The progress dialog cannot be dismissed by the user, so it stays until a response, error
        // or failure handler dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        btn_id_add_drop = (Button)view.findViewById(R.id.btn_id_add_drop);
        btn_id_copy_drop = (Button)view.findViewById(R.id.btn_id_copy_drop);

        btn_id_add_drop.setTypeface(semiBoldTf);
        btn_id_copy_drop.setTypeface(semiBoldTf);

        btn_id_add_drop.setOnClickListener(this);
        btn_id_copy_drop.setOnClickListener(this);

        ll_id_assort_drops_parent = (LinearLayout)view.findViewById(R.id.ll_id_assort_drops_parent);

    }



    /**
     * Inflates one card for a drop, fills its fields, appends its icons and inputs to the tracking
     * lists and adds the card to the container. Calls must follow the order of
     * assortDropsArrayList so that list positions stay aligned.
     */
    private void addDropsDynamic(AssortDrops dropItem) {

        View dropView = getLayoutInflater().inflate(R.layout.drop_child_layout, ll_id_assort_drops_parent, false);

        // The card's id is its zero-based position, taken before the card is added to dropLayouts.
        dropView.setId(dropLayouts.size());

        TextView tv_id_drop_header = (TextView)dropView.findViewById(R.id.tv_id_drop_header);
        TextView tv_id_description_header = (TextView)dropView.findViewById(R.id.tv_id_description_header);
        TextView tv_id_shelves_header = (TextView)dropView.findViewById(R.id.tv_id_shelves_header);
        TextView tv_id_shelf_width_header = (TextView)dropView.findViewById(R.id.tv_id_shelf_width_header);
        // Numbering starts at one: with two cards already built, this card reads "Drop 3".
        tv_id_drop_header.setText("Drop "+(dropLayouts.size()+1));

        ImageView delete_drop_icon = (ImageView)dropView.findViewById(R.id.iv_id_delete_drop);
        // Each icon id is the digits 4444 followed by the list position, so position 0 gives 44440
        // and position 12 gives 444412. Edit icons use 5555 the same way, which keeps the two
        // kinds of id apart in onClick.
        delete_drop_icon.setId(Integer.parseInt("4444"+deleteDropsList.size()));
        delete_drop_icon.setOnClickListener(this);

        ImageView edit_drop_icon = (ImageView)dropView.findViewById(R.id.iv_id_edit_drop);
        edit_drop_icon.setId(Integer.parseInt("5555"+editDropsList.size()));
        edit_drop_icon.setOnClickListener(this);

        tv_id_drop_header.setTypeface(headerTypeface);
        tv_id_description_header.setTypeface(semiBoldTf);
        tv_id_shelves_header.setTypeface(semiBoldTf);
        tv_id_shelf_width_header.setTypeface(semiBoldTf);

        EditText et_id_description = (EditText)dropView.findViewById(R.id.et_id_description);
        EditText et_id_assort_shelves = (EditText)dropView.findViewById(R.id.et_id_assort_shelves);
        EditText et_id_shelf_width = (EditText)dropView.findViewById(R.id.et_id_shelf_width);

        // Cards are display-only; changes go through the dialog opened by the edit icon.
        et_id_description.setEnabled(false);
        et_id_assort_shelves.setEnabled(false);
        et_id_shelf_width.setEnabled(false);

        et_id_description.setText(dropItem.getDrop_description());
        et_id_assort_shelves.setText(dropItem.getDrop_shelves());
        et_id_shelf_width.setText((dropItem.getDrop_shelf_width()));

        et_id_description.setTypeface(semiBoldTf);
        et_id_assort_shelves.setTypeface(semiBoldTf);
        et_id_shelf_width.setTypeface(semiBoldTf);

        // These appends must stay in the same order as the card additions, so that index i in each
        // list refers to the same drop.
        deleteDropsList.add(delete_drop_icon);
        editDropsList.add(edit_drop_icon);

        descEditList.add(et_id_description);
        shelvedEditList.add(et_id_assort_shelves);
        shelfWidthEditList.add(et_id_shelf_width);

        ll_id_assort_drops_parent.addView(dropView);
        dropLayouts.add(dropView);

    }

    /**
     * Builds one dialog for the three actions: "ADD" starts empty, "EDIT" is prefilled from the
     * drop at index, and "COPY" shows the drop picker so an existing drop's values can be copied
     * into the fields. Submitting always creates an AddAssortDrop task.
     */
    private void addDropDialog(final String dropAction) {

        final Dialog addDropDialog  = new Dialog(getActivity());
        addDropDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addDropDialog.setCanceledOnTouchOutside(false);
        addDropDialog.setContentView(R.layout.dialog_layout_add_assort_drop);

        TextView tv_id_close =(TextView)addDropDialog.findViewById(R.id.tv_id_close);

        TextView tv_id_drop_description = (TextView)addDropDialog.findViewById(R.id.tv_id_drop_description);
        TextView tv_id_drop_shelves = (TextView)addDropDialog.findViewById(R.id.tv_id_drop_shelves);
        TextView tv_id_drop_shelf_width = (TextView)addDropDialog.findViewById(R.id.tv_id_drop_shelf_width);

        final EditText et_id_drop_description = (EditText)addDropDialog.findViewById(R.id.et_id_drop_description);
        final EditText et_id_drop_shelves = (EditText)addDropDialog.findViewById(R.id.et_id_drop_shelves);
        final EditText et_id_drop_shelf_width = (EditText)addDropDialog.findViewById(R.id.et_id_drop_shelf_width);
        final LinearLayout ll_id_drop_details = (LinearLayout)addDropDialog.findViewById(R.id.ll_id_drop_details);
        // The details section holding the picker is hidden by default and shown only for COPY.
        ll_id_drop_details.setVisibility(View.GONE);

        TextView tv_id_drop_heading = (TextView)addDropDialog.findViewById(R.id.tv_id_drop_heading);
        Spinner sp_id_drop  = (Spinner)addDropDialog.findViewById(R.id.sp_id_drop);

        tv_id_close.setTypeface(headerTypeface);
        tv_id_drop_description.setTypeface(headerTypeface);
        tv_id_drop_shelves.setTypeface(headerTypeface);
        tv_id_drop_shelf_width.setTypeface(headerTypeface);
        tv_id_drop_heading.setTypeface(headerTypeface);

        et_id_drop_description.setTypeface(semiBoldTf);
        et_id_drop_shelves.setTypeface(semiBoldTf);
        et_id_drop_shelf_width.setTypeface(semiBoldTf);

        final Button btn_id_add_drop =(Button)addDropDialog.findViewById(R.id.btn_id_add_drop);
        btn_id_add_drop.setTypeface(semiBoldTf);

        // The picker is backed directly by assortDropsArrayList, so it lists exactly the drops
        // currently shown as cards.
        ArrayAdapter<AssortDrops> arrayAdapter = new ArrayAdapter<AssortDrops>(getContext(), R.layout.layout_spinner_item_black, assortDropsArrayList);
        arrayAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_drop.setAdapter(arrayAdapter);
        sp_id_drop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Copies the picked drop's description, shelves and width into the inputs and
                // moves each cursor to the end of its text, so the user can keep typing after the
                // copied value.
                if(position>=0){
                    AssortDrops dropObj = (AssortDrops) parent.getSelectedItem() ;
                    if(dropObj!=null){
                        et_id_drop_description.setText(dropObj.getDrop_description());
                        et_id_drop_description.setSelection(et_id_drop_description.getText().toString().length());

                        et_id_drop_shelves.setText(dropObj.getDrop_shelves());
                        et_id_drop_shelves.setSelection(et_id_drop_shelves.getText().toString().length());

                        et_id_drop_shelf_width.setText(dropObj.getDrop_shelf_width());
                        et_id_drop_shelf_width.setSelection(et_id_drop_shelf_width.getText().toString().length());

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // EDIT relies on index having been set by onClick; the fields are prefilled from that
        // drop.
        if(dropAction.equals("EDIT")){
            btn_id_add_drop.setText("Submit");
            et_id_drop_description.setText(assortDropsArrayList.get(index).getDrop_description()) ;
            et_id_drop_shelves.setText(assortDropsArrayList.get(index).getDrop_shelves()) ;
            et_id_drop_shelf_width.setText(assortDropsArrayList.get(index).getDrop_shelf_width()) ;
        }else if(dropAction.equals("COPY")){
            btn_id_add_drop.setText("Submit");
            ll_id_drop_details.setVisibility(View.VISIBLE);

        }

        btn_id_add_drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The offline check runs before the dialog closes, so in offline mode the user's
                // input stays in the still-open dialog.
                if(NetworkHandler.isNetworkToggleOff(getContext())){
                    showAlertDialog("You are in offline mode. Please go to online mode for this operation.");
                    return;
                }

                // Field texts are passed as typed, with no validation; empty strings are sent as
                // they are.
                AssortDrops drpObj = new AssortDrops();
                drpObj.setDrop_description(et_id_drop_description.getText().toString());
                drpObj.setDrop_shelves(et_id_drop_shelves.getText().toString());
                drpObj.setDrop_shelf_width(et_id_drop_shelf_width.getText().toString());

                String drop_description = drpObj.getDrop_description();
                String drop_shelves = drpObj.getDrop_shelves();
                String drop_shelf_width = drpObj.getDrop_shelf_width();

                // The dialog closes before the request starts; results are reported through the
                // progress dialog and the alert shown when the task finishes.
                addDropDialog.dismiss();

                // Only EDIT sends the drop id and uses the update endpoint; COPY and ADD both
                // create a new drop with an empty id.
                if(dropAction.equals("EDIT")){
                    progressDialog.setMessage("Updating drop, please wait..");
                    progressDialog.show();
                    String drop_id = assortDropsArrayList.get(index).getDrop_id();
                    new AddAssortDrop(drop_description, drop_shelves, drop_shelf_width,drop_id, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if(dropAction.equals("COPY")){
                    progressDialog.setMessage("Adding drop, please wait..");
                    progressDialog.show();
                    new AddAssortDrop(drop_description, drop_shelves, drop_shelf_width,"", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    progressDialog.setMessage("Adding drop, please wait..");
                    progressDialog.show();
                    new AddAssortDrop(drop_description, drop_shelves, drop_shelf_width,"", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }
        });

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDropDialog.dismiss();
            }
        });


        // Dialog size is 95% of screen width and 85% of screen height; for a 1080×1920 screen that
        // is 1026×1632 pixels after the int cast.
        WindowManager.LayoutParams lp = addDropDialog.getWindow().getAttributes();
        lp.width = (int)(CommonFunctions.getDeviceMetrics(getActivity()).widthPixels*0.95);
        lp.height = (int)(CommonFunctions.getDeviceMetrics(getActivity()).heightPixels*0.85);

        addDropDialog.show();

    }

    /**
     * Stores the hint for onCreateView and, when the fragment is already attached, refetches each
     * time it becomes visible, whatever isLoaded says.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if(isVisibleToUser && isAdded()){
            getDropItemsList();
            isLoaded = true;
        }
    }

    /**
     * Shows a one-button, non-cancelable notice whose OK only closes it; the button is recolored
     * after show(), because the button exists only once the dialog is shown.
     */
    private void showAlertDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });


        final AlertDialog alert = builder.create();
        alert.show();
        Button nbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Static buttons are matched by resource id in the switch. The loops then match the generated
     * delete and edit icon ids, whose list position picks the drop.
     */
    @Override
    public void onClick(View view) {
         switch (view.getId()){
             case R.id.btn_id_add_drop:
                 addDropDialog("ADD");
                 break;
             case R.id.btn_id_copy_drop:
                 // Copy needs at least one drop to pick from; otherwise a notice is shown and no
                 // dialog opens.
                 if(assortDropsArrayList.size()>0){
                     addDropDialog("COPY");
                 }else{
                     showAlertDialog("No Drops found for copy.");
                 }
                 break;
         }


         // When offline, return stops all further handling, so no confirmation appears for the
         // delete.
         for (int i=0; i< deleteDropsList.size(); i++){
                if(view.getId() == deleteDropsList.get(i).getId()){
                    if(NetworkHandler.isNetworkToggleOff(getContext())){
                        showAlertDialog("You are in offline mode. Please go to online mode for this operation.");
                        return;
                    }

                    showDeleteDropAlert(i);
                }
         }

         // The matched position is stored in the field before the dialog opens, because
         // addDropDialog reads the drop through index.
         for (int i=0; i< editDropsList.size(); i++){
             if(view.getId() == editDropsList.get(i).getId()){
                 index = i ;
                 addDropDialog("EDIT");
             }
         }



    }

    /**
     * The index parameter is the tapped card's position and hides the field of the same name; on
     * OK, the drop id at that position is sent for deletion.
     */
    private void showDeleteDropAlert(final int index) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure you want to delete this drop?")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.setMessage("Deleting Drop, please wait..");
                        // Only the message is updated here; the task and its completion handler
                        // dismiss the progress dialog.
                        new DeleteAssortDrop(assortDropsArrayList.get(index).getDrop_id()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });


        final AlertDialog alert = builder.create();
        alert.show();
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getContext().getResources().getColor(R.color.dialog_button_color));

        Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getContext().getResources().getColor(R.color.dialog_button_color));

    }

    /**
     * Posts user_id and location_id, and on a "success" status replaces the list, icons and cards
     * with the server's data while syncing each drop into the local db. Any other status leaves
     * the current list and cards in place.
     */
    public void getDropItemsList() {
        progressDialog.setMessage("Getting Drops, please wait..");
        progressDialog.show();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Constants.Kget_shelfassrtmentdrops, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Only a "success" status rebuilds anything; a reply without a status key
                    // throws and is handled by the catch below.
                    if(jsonObject.getString("status").equals("success")){
                        // The list, container and tracking lists are cleared together so that card
                        // positions, icon ids and list indices restart from zero.
                        assortDropsArrayList.clear();
                        ll_id_assort_drops_parent.removeAllViews();

                        deleteDropsList.clear();
                        editDropsList.clear();
                        dropLayouts.clear();

                        JSONArray assortDropsJSONArray = jsonObject.getJSONArray("Shelf_assortmentdrops") ;
                        // A local helper instance is used for this sync instead of the field.
                        AssortmentDropsDb dropsDb = new AssortmentDropsDb(getContext());

                        for(int i=0 ; i < assortDropsJSONArray.length() ; i++){

                            JSONObject assortDropsJSONObject = assortDropsJSONArray.getJSONObject(i);
                            AssortDrops assortDrops = new AssortDrops();
                            assortDrops.setDrop_id(assortDropsJSONObject.getString("shelf_assortmentdrop_id"));
                            assortDrops.setDrop_description(assortDropsJSONObject.getString("drop_name"));
                            assortDrops.setDrop_shelves(assortDropsJSONObject.getString("shelves"));
                            assortDrops.setDrop_shelf_width(assortDropsJSONObject.getString("width"));
                            assortDrops.setDelete_status(assortDropsJSONObject.getString("delete_status"));
                            assortDrops.setPosition(assortDropsJSONObject.getString("position"));
                            assortDrops.setLocation_id(assortDropsJSONObject.getString("location_id"));
                            assortDrops.setClient_id(assortDropsJSONObject.getString("client_id"));
                            assortDrops.setUser_id(assortDropsJSONObject.getString("user_id"));

                            // Sync drop with local Db
                            if(dropsDb.isAssortmentDropExist(assortDrops.getDrop_id())){
                                
                                Log.d("AssortDrops", "doInBackground: assortDropsJSONObject: exist" + i );
                                // A drop already stored locally is removed when the server marks
                                // it deleted with "1", and otherwise overwritten with the server
                                // values.
                                if(assortDropsJSONObject.getString("delete_status").equals("1")){
                                    dropsDb.deleteRow(assortDrops.getDrop_id());
                                    Log.d("AssortDrops", "doInBackground: assortDropsJSONObject: deleted " + i );
                                }else{
                                    dropsDb.update_assortment_drop(assortDrops,assortDrops.getDrop_id()) ;
                                    Log.d("AssortDrops", "doInBackground: assortDropsJSONObject: udpated " + i );
                                }
                                
                            }else{
                                // An unknown drop is stored only when it is not deleted, so
                                // server-deleted drops never enter the local db.
                                if(assortDropsJSONObject.getString("delete_status").equals("0")){

                                    dropsDb.insert_assortment_drop(assortDrops);
                                    Log.d("AssortDrops", "doInBackground: assortDropsJSONObject: inserted" + i );
                                }
                            }

                            // Add Drops to List
                            if(assortDrops.getDelete_status().equals("0")){
                                // Only live drops become cards; for example, three drops with
                                // delete_status "0", "1", "0" give two cards, numbered Drop 1 and
                                // Drop 2.
                                assortDropsArrayList.add(assortDrops) ;
                            }


                        }//For Ends

                        // To delete all out of date assortment drops. When all drops are deleted from the server

                        try{
                            // When the server returns no live drops, every local drop for this
                            // location_id is removed too. Any failure there is only logged, so the
                            // card rebuild still happens.
                            if(assortDropsArrayList.size()==0){
                                ArrayList<AssortDrops> assortDropsList = dropsDb.getAllAssortDropsBasedOnLocationId(String.valueOf(location_id));
                                for(int i=0 ; i< assortDropsList.size(); i++){
                                    dropsDb.deleteRow(assortDropsList.get(i).getDrop_id());
                                }
                            }
                        }catch (Exception e){
                            Log.e("AssortDrops", "onResponse: "+ e.toString());
                        }

                        // Cards are built in list order, keeping the icon positions aligned with
                        // assortDropsArrayList.
                        for(int i=0 ; i< assortDropsArrayList.size() ;i++){
                              addDropsDynamic(assortDropsArrayList.get(i));
                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply leaves whatever lists and cards were cleared or partly
                    // rebuilt before the parse failure.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the progress dialog; the existing cards
                // remain.
                Log.d("StockModule", "onErrorResponse: "+ error.toString());
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as form fields in the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id));
                return params;
            }

        };

        // Volley's default initial timeout is given along with its default retry count and
        // backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request goes on the shared application queue; the callbacks above run on the main
        // thread once it completes.
        ApplicationController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Posts a drop id to the delete endpoint off the main thread. The reply is handled in
     * onPostExecute, which shows a success alert or a failure alert.
     */
    class DeleteAssortDrop extends AsyncTask<Void, Void, String> {

        String drop_id ;

        public DeleteAssortDrop(String drop_id) {
            this.drop_id = drop_id;
        }

        @Override
        protected String doInBackground(Void... voids) {

            String response = null ;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The server identifies the drop only by this id.
            nameValuePairs.add(new BasicNameValuePair("shelf_assortmentdrop_id", drop_id));

            try {
                response = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Kdelete_shelfassortmentdrop, nameValuePairs);

                // As with adding, null becomes "" and leads to the failure alert, and an
                // exception becomes "" too.
                if(response ==null){
                    return "";
                }
                // Reached only with a non-null response; the dialog is closed here and closed
                // again in onPostExecute.
                progressDialog.dismiss();
            } catch (Exception e) {
                progressDialog.dismiss();
                response = "";
            }

            return response ;
        }

        @Override
        protected void onPostExecute(String response) {
            Log.d("AssortDrops", "onPostExecute:adddrop "+ response);
            // Dismissed in every outcome before the reply is examined.
            progressDialog.dismiss();

            if(response ==null){
                return;
            }

            // Without an attached fragment, getContext and getResources below would have no host,
            // so the result is dropped.
            if(!isAdded()){
                return;
            }

            try {
                JSONObject responseJSON = new JSONObject(response) ;

                // A valid reply whose status is not "success" shows no alert at all; only a parse
                // failure reaches the failure alert.
                if(responseJSON.getString("status").equals("success")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Drop Deleted Successfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // On OK, the local row is removed first, and then the list is
                                    // refetched, which rebuilds the cards from the server's
                                    // current state.
                                    dropsDb.deleteRow(drop_id);
                                    getDropItemsList();
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            } catch (JSONException e) {
                // An empty or malformed reply lands here, so the user sees a failure notice and
                // the list is not refetched.
                e.printStackTrace();

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Failed to Delete Drop")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                final AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        }
    }

    /**
     * Posts a drop's name, shelves and width either to create a new drop or to update an existing
     * one, as chosen by isAddDrop. It then reports the outcome with an alert.
     */
    class AddAssortDrop extends AsyncTask<Void, Void, String> {

        String drop_name;
        String shelves;
        String width;
        String shelf_assortmentdrop_id ;
        boolean isAddDrop = false;


        public AddAssortDrop(String drop_name, String shelves, String width, String shelf_assortmentdrop_id, boolean isAddDrop) {
            this.drop_name = drop_name;
            this.shelves = shelves;
            this.width = width;
            this.shelf_assortmentdrop_id =shelf_assortmentdrop_id;
            this.isAddDrop = isAddDrop ;
        }

        @Override
        protected String doInBackground(Void... voids) {

            String response = "";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("drop_name", drop_name));
            nameValuePairs.add(new BasicNameValuePair("shelves", shelves));
            nameValuePairs.add(new BasicNameValuePair("width", width));

            // A new drop carries the location, client and user ids, while an update carries only
            // the drop id. EDIT therefore sends four fields, and ADD or COPY send six.
            if(isAddDrop){
                nameValuePairs.add(new BasicNameValuePair("location_id",String.valueOf(location_id)));
                nameValuePairs.add(new BasicNameValuePair("client_id",String.valueOf(client_id)));
                nameValuePairs.add(new BasicNameValuePair("user_id",String.valueOf(user_id)));
            }else{
                nameValuePairs.add(new BasicNameValuePair("shelf_assortmentdrop_id",shelf_assortmentdrop_id));
            }

            try {
                String url = Constants.Kadd_shelfassortmentdrop;
                // The endpoint follows isAddDrop, so the initial assignment is always replaced.
                url = isAddDrop ? Constants.Kadd_shelfassortmentdrop: Constants.Kupdate_shelfassortmentdrop;
                // Resetting to null first; an exception during the request is turned into "" in the
                // catch below, so onPostExecute shows the failure alert.
                response = null;
                  response = CommonFunctions.getHttpUrlConnectionPostRequestResponse(url, nameValuePairs);
                if(response ==null){
                    return "";
                }
                // Reached only with a non-null response; onPostExecute dismisses the dialog again.
                progressDialog.dismiss();
            } catch (Exception e) {
                progressDialog.dismiss();
                response = "";
            }

            return response ;

        }

        @Override
        protected void onPostExecute(String response) {
            Log.d("AssortDrops", "onPostExecute:adddrop "+ response);
            // Closed first so that no outcome leaves the non-cancelable progress dialog on screen.
            progressDialog.dismiss();

            if(response ==null){
                return;
            }

            if(!isAdded()){
                return;
            }

            try {
                JSONObject jobj = new JSONObject(response) ;

                // A valid reply with any status other than "success" ends without an alert.
                if(jobj.getString("status").equals("success")){

                    // The wording follows the mode: isAddDrop true, as for ADD and COPY, reads
                    // "Drop Added Successfully".
                    final String message = isAddDrop ? "Drop Added Successfully" : "Drop Updated Successfully";
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                     // The refetch shows the new or changed drop with fresh
                                     // positions and icon ids.
                                     getDropItemsList();
                                }
                            });


                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

            } catch (JSONException e) {
                e.printStackTrace();

                // Empty or unparseable replies reach this handler, so the failure text matches the
                // same add or update mode as the success text.
                final String message = isAddDrop ? "Failed to Add Drop" : "Failed to Update Drop";

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });


                final AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        }
    }



}
