/*
 * Shows the signed-in user's stock items in a filterable list and runs actions on them: adding new
 * stock, and selling, swopping or transferring an opened item. getStockItemsList fetches the items
 * with a Volley POST, mirrors them into the local StockModuleItemsDb table and then fills the list
 * from that table; when the network toggle is off it reads the table alone. Each action dialog
 * copies its inputs into shared string fields. An AsyncTask inner class then reads those fields to
 * build its POST, and storeInOffline reads the same fields to queue a sell or swop for later sync.
 * Barcode scans run in a separate activity and come back in onResume through AppController, routed
 * by three flags that are set just before the scan starts.
 */
package com.ixnorex.georep.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.ClientUsers;
import com.ixnorex.georep.DataObject.SignatureData;
import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.DataObject.stock_module.StockModuleReasons;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.activity.ScanBarCodeActivityForStockModule;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.stock_control_module.StockModuleListAdapter;
import com.ixnorex.georep.components.GetCameraImage;
import com.ixnorex.georep.components.SignatureView;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.ClientUsersDB;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.StockModuleItemsDb;
import com.ixnorex.georep.model.StockModuleItemsSubmitDb;
import com.ixnorex.georep.model.StockModuleReasonsDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all working state lives in fields that the dialogs, listeners and AsyncTask inner classes
 * share. A dialog writes the stock_* and related string fields, then starts a task whose
 * doInBackground reads them off the UI thread. Code that writes those fields between starting a
 * task and its doInBackground therefore changes what is posted. storeInOffline reads the same
 * fields, which is why the offline branches can queue a record without receiving the values as
 * arguments.
 */
public class StockForModuleFragment extends Fragment {
    LinearLayout ll_id_search_stock;
    Typeface headerTypeface, semiBoldTf;
    AutoCompleteTextView actionbar_search_edittext;
    Spinner sp_id_type,sp_id_category,sp_id_stock_product_type,sp_id_stock_description,sp_id_swop_stock_product_type,sp_id_swop_stock_description;
    ListView lv_id_stock;
    Button btn_id_scan,btn_id_add_stock,btn_id_count_stock;
    /**
     * The list the ListView currently shows. Filters do not edit it in place: they clear it and
     * then replace the reference with a newly built list. An adapter created earlier keeps
     * pointing at the old, now empty, object, so each filter also builds a fresh
     * StockModuleListAdapter.
     */
    ArrayList<StockControlModule> stockControlModules;
    /**
     * Full, unfiltered snapshot of the loaded items, taken in showStockListView. It stays null
     * until the first load finishes, which the type spinner checks. Every filter builds its result
     * from this list rather than from stockControlModules.
     */
    ArrayList<StockControlModule> finalList;
    StockModuleListAdapter stockModuleListAdapter;

    ProgressDialog progressDialog;
    int user_id,client_id;
    /**
     * Every product from ProductModel, loaded in initViews. getStockTypeProducts copies only the
     * ones tagged Device or Consumables into stockModProducts, which is the source for both the
     * add and the swop description spinners.
     */
    ArrayList<Product> allProductlist = new ArrayList<>();
    ArrayList<Product> stockModProducts = new ArrayList<>();
    ProductModel productModel;
    /**
     * Values for the record being added, sold, swopped or transferred. showStockItem fills them
     * from the opened item, and the add, signature and swop dialogs overwrite the ones they
     * collect. The task classes and storeInOffline read them. Each starts as an empty string, so
     * an action that never sets one posts or stores it empty.
     */
    String stock_type_String = "",stock_description_string = "",stock_details_string = "",stock_scan_code_string = "",stock_serial_num_string = "",
            stock_quantity = "",received_by_string = "",signature_image = "",swop_at_reason = "",swop_at_image = "",sell_reference = "";
    /**
     * Description of the item opened in showStockItem. It is kept apart from
     * stock_description_string because the swop flow overwrites that field with the replacement
     * product. The two are compared to work out the tap2pay value.
     */
    String stock_description_string_for_compare = "";
    String selected_user_id_string = "";
    EditText et_id_stock_barcode,et_id_stock_serial_num,et_id_stock_details,et_id_swop_barcode,et_id_swop_stock_serial_num,et_id_swop_stock_details;
    /**
     * Server id of the item that the sell, swop and transfer flows act on. It stays "0" until
     * showStockItem or dialogTransfer sets it, and AddStockModule does not send it.
     */
    String stock_control_id = "0";
    /**
     * Starts from the check_out preferences in getSharedPrefs and is replaced when the user picks
     * a place in locatiosSearchDialog. SellToTrader, SwopAtTrader and storeInOffline send or store
     * it.
     */
    int location_id = 0;
    /**
     * The add and swop description adapters wrap descriptionsForAdd and descriptionsForSwop, which
     * the type spinners clear and refill in place. Keeping the same list object is what lets
     * notifyDataSetChanged show the new entries.
     */
    ArrayAdapter descriptionAdapterForAdd;
    ArrayList<Product> descriptionsForAdd;
    ArrayAdapter descriptionAdapterForSwop;
    ArrayList<Product> descriptionsForSwop;
    /**
     * Request code passed with the camera intent in chooseImage and matched in onActivityResult.
     */
    private static final int  TAKE_PHOTO_FOR_SWOP = 1001;
    /**
     * Output URI created in chooseImage and read back in onActivityResult. The camera writes the
     * full image to this URI instead of returning it in the result intent.
     */
    Uri  cameraImageUri = null;
    /**
     * Set only by tapping a result in locatiosSearchDialog, and cleared when that dialog opens or
     * is cancelled. While it is false and there is no usable check-in time, sell and swop submits
     * open the location search instead of posting.
     */
    private boolean isLocationSelected;
    /**
     * isVisibleToUser mirrors the last setUserVisibleHint call, and isLoaded records that a load
     * has been started. onCreateView uses both so it can still load when the hint arrived before
     * the view existed.
     */
    private boolean isVisibleToUser = false;
    private boolean  isLoaded = false;
    /**
     * Check-in time from the check_out preferences. An empty value or the all-zero timestamp
     * string counts as not checked in, which forces a location choice before a sell or swop.
     */
    private String check_in_time = "";
    /**
     * Records which screen started the last barcode scan. Each scan button sets one flag true and
     * the other two false. onResume uses them to decide whether the returned barcode filters the
     * list, fills the add dialog or fills the swop panel.
     */
    boolean isStockScanSelected = false,isAddStockSelected = false,isSwopTradeSelected = false;
    String sell_to_trader_price = "";
    /**
     * Client setting read through CommonFunctions. The value "1" makes every serial number field
     * scan-only; any other value leaves the field editable.
     */
    String disable_imei_serial_input = "0";
    /**
     * isAddSelectionDone and isSwopSelectionDone are set when a scan result arrives for the add or
     * swop dialog, and barCode holds that result. The type spinner listeners use them to select
     * the product whose SKU code equals the scanned code.
     */
    boolean isAddSelectionDone = false;
    String barCode = "";
    boolean isSwopSelectionDone = false;

    StockModuleItemsDb stockModuleItemsDb;
    public StockForModuleFragment() {
        // Required empty public constructor
    }

    /**
     * getSharedPrefs must run before initViews so that user_id and the serial setting are ready.
     * initViews must run before brandSpinner because it finds sp_id_type. The load starts here
     * only if setUserVisibleHint already reported the fragment visible; otherwise
     * setUserVisibleHint starts it once the fragment is added.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_formodule, container, false);
        getSharedPrefs();
        initViews(view);
        brandSpinner();
        if (isVisibleToUser && !isLoaded){
            loadData();
            isLoaded = true;
        }
        return view;
    }

    private void loadData() {
        getStockItemsList();
    }

    /**
     * Missing keys fall back to 0 for the ids and the location, and to an empty string for the
     * check-in time. The serial setting is read from client data rather than from these
     * preferences.
     */
    private void getSharedPrefs() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedPreferences1.getInt("location_id", 0);
        check_in_time = sharedPreferences1.getString("check_in_time", "");
        disable_imei_serial_input = CommonFunctions.getClientDataFieldValueWithKey(getActivity(),"disable_imei_serial_input");
    }


    /**
     * Binds the list screen and creates the shared progress dialog and the local stock table
     * helper. It ends by loading products, so stockModProducts is filled before any add or swop
     * dialog can read it. The user cannot cancel the progress dialog, so each request path has to
     * dismiss it.
     */
    private void initViews(View view) {
        stockModuleItemsDb = new StockModuleItemsDb(getContext());
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        ll_id_search_stock = (LinearLayout) view.findViewById(R.id.ll_id_search_stock);
        actionbar_search_edittext = (AutoCompleteTextView) view.findViewById(R.id.actionbar_search_edittext);
        sp_id_type = (Spinner) view.findViewById(R.id.sp_id_type);
        sp_id_category = (Spinner) view.findViewById(R.id.sp_id_category);
        lv_id_stock = (ListView) view.findViewById(R.id.lv_id_stock);
        btn_id_scan = (Button) view.findViewById(R.id.btn_id_scan);
        btn_id_add_stock = (Button) view.findViewById(R.id.btn_id_add_stock);
        btn_id_count_stock = (Button) view.findViewById(R.id.btn_id_count_stock);
        btn_id_add_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addStockDialog();
            }
        });

        // Counting has no action yet. The button only shows an informational message, and its OK
        // button just closes it.
        btn_id_count_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Functionality currently under development").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        });

        // Marks this as a list scan and hands finalList to AppController before starting the
        // scanner activity. onResume later filters the list by the returned code and clears both
        // the barcode and the handed-over list.
        btn_id_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStockScanSelected = true;
                isAddStockSelected = false;
                isSwopTradeSelected = false;
                AppController.getInstance().setStockControlModules(finalList);
                Intent _intent = new Intent(getActivity(), ScanBarCodeActivityForStockModule.class);
                _intent.putExtra(Constants.BARCODE_CALL_FROM, "stock_item");
                startActivity(_intent);
            }
        });

        // stockControlModules must exist before any load, because getStockItemsList clears it
        // first. Product data is read once per view creation.
        stockControlModules = new ArrayList<>();
        productModel = new ProductModel(getContext());
        allProductlist = productModel.getAllProducts();
        getStockTypeProducts();
    }

    /**
     * Wires the search box. Typing only narrows the drop-down suggestions. The list itself changes
     * when a suggestion is tapped, which shows the items whose description equals it, or when the
     * box is emptied, which shows every item again.
     */
    private void searchFilter() {
        actionbar_search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0 ){
                    stockControlModules.clear();
                    stockControlModules = getfilteredItemsInSearch("");
                    updateStockItemsWithSearch();
                }
            }
        });
        // Builds the suggestion list from the distinct descriptions of finalList, in first-seen
        // order. For descriptions A, B, A, C the inner scan finds A already present on the third
        // item, giving A, B, C. The comparison is case sensitive, so "Pos" and "POS" both appear.
        ArrayList<String> description = new ArrayList<>();
        for (int i = 0; i<finalList.size(); i++){
            if (description.size() == 0){
                description.add(finalList.get(i).getDescription());
            } else{
                boolean isExist =  false;
                for (int j = 0; j<description.size(); j++){
                    if (description.get(j).equals(finalList.get(i).getDescription())){
                        isExist = true;
                    }
                }
                if (!isExist){
                    description.add(finalList.get(i).getDescription());
                }
            }
        }

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.search_product_lv_layout, R.id.product, description);
        actionbar_search_edittext.setAdapter(adapter);
        actionbar_search_edittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StockControlModule selected = (StockControlModule) adapterView.getSelectedItem();
                stockControlModules.clear();
                // By the time this runs, the text box holds the tapped suggestion, so reading its
                // text gives the exact description to filter on.
                stockControlModules = getfilteredItemsInSearch(actionbar_search_edittext.getText().toString());
                updateStockItemsWithSearch();
            }
        });
    }


    /**
     * An empty key returns every item of finalList in order; any other key keeps only items whose
     * description equals it exactly. With the key "Card reader", an item described "card reader"
     * is left out.
     */
    private ArrayList<StockControlModule> getfilteredItemsInSearch(String key) {
        ArrayList<StockControlModule> filtered_List = new ArrayList<>();
        for (int i= 0; i<finalList.size(); i++){
            if (key.isEmpty()){
                filtered_List.add(finalList.get(i));
            }else{
                if (finalList.get(i).getDescription().equals(key)){
                    filtered_List.add(finalList.get(i));
                }
            }
        }
        return  filtered_List;
    }

    /**
     * A new adapter is built because callers swap stockControlModules for a new list object rather
     * than changing the old one.
     */
    private void updateStockItemsWithSearch() {
        stockModuleListAdapter = new StockModuleListAdapter(getActivity(), stockControlModules);
        lv_id_stock.setAdapter(stockModuleListAdapter);
    }


    /**
     * Appends every row of the local stock table to stockControlModules, so callers clear that
     * list first. Both load paths end here: online after the table has been synced to the server's
     * reply, offline with whatever the table already holds. The item click handler and the search
     * box are set up again on each call.
     */
    private void showStockListView() {
        ArrayList<StockControlModule> stockControlModules = stockModuleItemsDb.getAllStockModuleItems();
        this.stockControlModules.addAll(stockControlModules);
        // finalList is a separate copy, so the filters' later clear() calls on stockControlModules
        // leave the full list intact.
        finalList = new ArrayList<>(this.stockControlModules);
        stockModuleListAdapter = new StockModuleListAdapter(getActivity(), this.stockControlModules);
        lv_id_stock.setAdapter(stockModuleListAdapter);
        lv_id_stock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StockControlModule selected = (StockControlModule) adapterView.getItemAtPosition(i);
                showStockItem(selected);
            }
        });
        searchFilter();
    }



    /**
     * Keeps products whose tag is exactly "Device" or "Consumables" and appends them to
     * stockModProducts in catalogue order. A product tagged "device" in lower case is not kept.
     */
    private void getStockTypeProducts() {
        for (int i = 0; i<allProductlist.size(); i++){
            if (allProductlist.get(i).getProduct_tag().equals("Device") || allProductlist.get(i).getProduct_tag().equals("Consumables")){
                stockModProducts.add(allProductlist.get(i));
            }
        }
    }
    /**
     * Sets up the list's type filter. Entry 0, Select Type, shows everything; Device and
     * Consumables show only items whose type equals the chosen text.
     */
    private void brandSpinner(){
        ArrayList<BrandType> brands= new ArrayList<>();
        BrandTypeModel brandTypeModel = new BrandTypeModel(getContext());
        BrandType brands1 = new BrandType();
        brands1.setBrand_type("Brand");
        brands = brandTypeModel.getAllBrandsTypes();
        brands.add(0, brands1);
        ArrayList<String> spinnerItems = new ArrayList<>();
        spinnerItems.add("Select Type");
        spinnerItems.add("Device");
        spinnerItems.add("Consumables");
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black,spinnerItems);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_type.setAdapter(spinnerArrayAdapter);

        sp_id_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner fires once on its own when the adapter is attached. At that point
                // finalList is still null unless a load has finished, so the null checks make that
                // first call do nothing.
                if (position == 0){
                    if (finalList != null){
                        stockControlModules.clear();
                        stockControlModules = getFilteredRecords("",true);
                        stockModuleListAdapter = new StockModuleListAdapter(getActivity(), stockControlModules);
                        lv_id_stock.setAdapter(stockModuleListAdapter);
                    }
                }else if (finalList != null){
                    stockControlModules.clear();
                    stockControlModules = getFilteredRecords(parent.getSelectedItem().toString(),true);
                    stockModuleListAdapter = new StockModuleListAdapter(getActivity(), stockControlModules);
                    lv_id_stock.setAdapter(stockModuleListAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
    }


    /**
     * Uses the same matching rule as the search filter, but on the item type. An empty key returns
     * all items; otherwise only exact, case-sensitive type matches are kept.
     */
    private ArrayList<StockControlModule> getFilteredRecords(String key, boolean type) {
        ArrayList<StockControlModule> filtered_List = new ArrayList<>();
        for (int i= 0; i<finalList.size(); i++){
            if (key.isEmpty()){
                filtered_List.add(finalList.get(i));
            }else{
                if (finalList.get(i).getType().equals(key)){
                    filtered_List.add(finalList.get(i));
                }
            }
        }
        return  filtered_List;
    }

    /**
     * Collects a new stock item and posts it with AddStockModule. The type spinner decides which
     * input row is visible and which products the description spinner offers. A scan can later
     * pick the product whose SKU equals the scanned code. Adding needs the network toggle on and
     * is never queued offline.
     */
    private void addStockDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_add_stock);
        // Clears the values left by an earlier add, sell or swop, so nothing from an item opened
        // earlier is posted with the new stock.
        stock_type_String = "";stock_description_string = "";stock_details_string = "";stock_scan_code_string = "";stock_serial_num_string = "";
        stock_quantity = "";
        LinearLayout ll_id_stock_qty = (LinearLayout) dialog.findViewById(R.id.ll_id_stock_qty);
        ll_id_stock_qty.setVisibility(View.GONE);

        LinearLayout ll_id_stock_serial_number = (LinearLayout) dialog.findViewById(R.id.ll_id_stock_serial_number);
        ll_id_stock_serial_number.setVisibility(View.GONE);
        TextView close = (TextView) dialog.findViewById(R.id.close);
        close.setTypeface(headerTypeface);
        et_id_stock_barcode = (EditText) dialog.findViewById(R.id.et_id_stock_barcode);
        et_id_stock_barcode.setEnabled(false);
        et_id_stock_serial_num = (EditText) dialog.findViewById(R.id.et_id_stock_serial_num);
        final EditText et_id_stock_qty = (EditText) dialog.findViewById(R.id.et_id_stock_qty);
        et_id_stock_barcode.setTypeface(semiBoldTf);
        et_id_stock_serial_num.setTypeface(semiBoldTf);
        et_id_stock_qty.setTypeface(semiBoldTf);
        // With the client setting "1", the serial field cannot take focus and a tap shows a
        // message instead. Its value can then come only from updateAddStockPopUpWhenScan after a
        // scan.
        if (disable_imei_serial_input.equals("1")){
            et_id_stock_serial_num.setFocusable(false);
            et_id_stock_serial_num.setClickable(true);
            et_id_stock_serial_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialog("Manual typing not permitted, please scan serial number");
                }
            });
        }else{
            et_id_stock_serial_num.setFocusable(true);
        }


        Button btn_id_stock_scan_barcode = (Button) dialog.findViewById(R.id.btn_id_stock_scan_barcode);
        Button btn_id_add_stock = (Button) dialog.findViewById(R.id.btn_id_add_stock);
        btn_id_stock_scan_barcode.setTypeface(semiBoldTf);
        btn_id_add_stock.setTypeface(semiBoldTf);
        sp_id_stock_product_type = (Spinner) dialog.findViewById(R.id.sp_id_stock_product_type);
        sp_id_stock_description = (Spinner) dialog.findViewById(R.id.sp_id_stock_description);
        et_id_stock_details = (EditText) dialog.findViewById(R.id.et_id_stock_details);

        // Starts with every stock product. The type spinner's first automatic selection narrows it
        // to Device products before the user sees the list.
        descriptionsForAdd = new ArrayList<>(stockModProducts);
        descriptionAdapterForAdd = new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black,descriptionsForAdd);
        descriptionAdapterForAdd.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_stock_description.setAdapter(descriptionAdapterForAdd);

        sp_id_stock_description.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen product's details into the editable details field and puts the
                // cursor at the end, so the user can add to them.
                Product product = (Product) parent.getSelectedItem();
                et_id_stock_details.setText(product.getProduct_details());
                et_id_stock_details.setSelection(et_id_stock_details.getText().toString().length());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayList<String> stockItems = new ArrayList<>();
        stockItems.add("Device");
        stockItems.add("Consumables");
        ArrayAdapter stockAdapter = new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black,stockItems);
        stockAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_stock_product_type.setAdapter(stockAdapter);


        sp_id_stock_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Devices are entered by serial number and consumables by quantity, so only the
                // matching row is shown. The hidden field's text is still read on submit.
                if (parent.getSelectedItem().toString().equals("Device")){
                    ll_id_stock_qty.setVisibility(View.GONE);
                    ll_id_stock_serial_number.setVisibility(View.VISIBLE);
                }else{
                    ll_id_stock_qty.setVisibility(View.VISIBLE);
                    ll_id_stock_serial_number.setVisibility(View.GONE);
                }

                // Rebuilds the description list in place with the products whose tag equals the
                // chosen type, then resets the spinner to its first product. Choosing Consumables,
                // for example, keeps only products tagged "Consumables".
                descriptionsForAdd.clear();
                for (int i = 0; i<stockModProducts.size(); i++){
                    if (stockModProducts.get(i).getProduct_tag().equals(parent.getSelectedItem().toString())){
                        descriptionsForAdd.add(stockModProducts.get(i));
                    }
                }
                descriptionAdapterForAdd.notifyDataSetChanged();
                sp_id_stock_description.setSelection(0);
                // After an add-dialog scan, selects the product whose SKU code equals the scanned
                // code. If several match, the last one wins because the loop does not stop. The
                // flag and code are then cleared so a later type change does not repeat the match.
                // This runs only when the type spinner fires after the scan.
                if (isAddSelectionDone){
                    for (int i = 0; i<descriptionsForAdd.size(); i++){
                        if (barCode.equals(descriptionsForAdd.get(i).getProduct_sku_code())){
                            sp_id_stock_description.setSelection(i);
                        }
                    }
                    barCode = "";
                    isAddSelectionDone = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });





        btn_id_add_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding has no offline queue, so with the network toggle off the user is only
                // told to go online.
                if (NetworkHandler.isNetworkToggleOff(getActivity())){
                    showAlertDialog("You are in offline mode. Please go to online mode for this operation.");

                }else{
                    // All inputs are copied into the shared fields before the task starts, because
                    // AddStockModule reads those fields, not the dialog views. The description is
                    // empty when the filtered list has no product.
                    stock_type_String = sp_id_stock_product_type.getSelectedItem().toString();
                    stock_description_string = sp_id_stock_description.getSelectedItem() != null ? sp_id_stock_description.getSelectedItem().toString() : "";
                    stock_details_string = et_id_stock_details.getText().toString();
                    stock_scan_code_string = et_id_stock_barcode.getText().toString();
                    stock_serial_num_string = et_id_stock_serial_num.getText().toString();
                    stock_quantity = et_id_stock_qty.getText().toString();
                    progressDialog.setMessage("Adding stock Please wait... ");
                    dialog.dismiss();
                    progressDialog.show();
                    new AddStockModule().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_id_stock_scan_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStockScanSelected = false;
                isAddStockSelected = true;
                isSwopTradeSelected = false;
                Intent _intent = new Intent(getActivity(), ScanBarCodeActivityForStockModule.class);
                _intent.putExtra(Constants.BARCODE_CALL_FROM, "stock_product_item");
                startActivity(_intent);
            }
        });


        // Sets the dialog to 95 percent of the screen width on the window's attributes before
        // showing it. On a 1080 pixel wide screen the width is 0.95 × 1080 = 1026 pixels.
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displaymetrics = CommonFunctions.getDeviceMetrics(getContext());
        int width = displaymetrics.widthPixels;
        lp.width = (int) (0.95 * (double) width);
        dialog.show();
    }

    /**
     * Sell step for the opened item. It collects the receiver's name, a drawn signature and, for
     * consumables, the quantity, reference and price. It then posts SellToTrader or, offline,
     * queues the sale through storeInOffline. isSell is true on the only call in this class.
     */
    private void dialogWithSignature(final boolean isSell, final StockControlModule stockControlModule) {
        final  Dialog dialog2 = new Dialog(getContext());
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setContentView(R.layout.signature_stock_module);
        final LinearLayout mContent = (LinearLayout) dialog2.findViewById(R.id.linearLayout);
        final LinearLayout ll_id_qty_to_sell = (LinearLayout) dialog2.findViewById(R.id.ll_id_qty_to_sell);
        final LinearLayout ll_id_reference = (LinearLayout) dialog2.findViewById(R.id.ll_id_reference);
        final LinearLayout ll_id_cons_price = (LinearLayout) dialog2.findViewById(R.id.ll_id_cons_price);

        // The signature pad is created in code and added to mContent below so that it fills it.
        // mSignature.save(mContent) later turns the drawing into the blob stored in
        // signature_image.
        final SignatureView mSignature = new SignatureView(getActivity(), null);
        // A single-element array gives the anonymous listeners a final reference whose content can
        // still be set once the item type is known.
        final  boolean[] isConsumable = new boolean[1];
        Button mClear = (Button) dialog2.findViewById(R.id.btn_id_clear_sign);
        Button mGetSign = (Button) dialog2.findViewById(R.id.btn_id_submit);
        final Button btn_id_submit = mGetSign;
        mGetSign.setEnabled(true);

        LinearLayout ll_id_sign_reference = (LinearLayout) dialog2.findViewById(R.id.ll_id_sign_reference);

        final EditText et_id_sign_received_by = (EditText) dialog2.findViewById(R.id.et_id_sign_received_by);
        final EditText et_id_sign_reference_num = (EditText) dialog2.findViewById(R.id.et_id_sign_reference_num);
        final EditText et_id_qty_to_sell = (EditText) dialog2.findViewById(R.id.et_id_qty_to_sell);
        final EditText et_id_reference = (EditText) dialog2.findViewById(R.id.et_id_reference);
        final EditText et_id_cons_price = (EditText) dialog2.findViewById(R.id.et_id_cons_price);


        TextView tv_id_close = (TextView) dialog2.findViewById(R.id.tv_id_close);
        TextView tv_id_received_by = (TextView) dialog2.findViewById(R.id.tv_id_received_by);
        TextView tv_id_reference_num = (TextView) dialog2.findViewById(R.id.tv_id_reference_num);
        TextView tv_id_sign_hint = (TextView) dialog2.findViewById(R.id.tv_id_sign_hint);
        TextView tv_id_qty_header = (TextView) dialog2.findViewById(R.id.tv_id_qty_header);
        TextView tv_id_reference_header = (TextView) dialog2.findViewById(R.id.tv_id_reference_header);
        TextView tv_id_cons_price_header = (TextView) dialog2.findViewById(R.id.tv_id_cons_price_header);
        final TextView tv_id_r_symbol = (TextView) dialog2.findViewById(R.id.tv_id_r_symbol);

        et_id_sign_received_by.setTypeface(semiBoldTf);
        et_id_sign_reference_num.setTypeface(semiBoldTf);
        et_id_qty_to_sell.setTypeface(semiBoldTf);
        et_id_reference.setTypeface(semiBoldTf);
        et_id_cons_price.setTypeface(semiBoldTf);
        tv_id_r_symbol.setTypeface(semiBoldTf);
        tv_id_sign_hint.setTypeface(semiBoldTf);

        tv_id_close.setTypeface(headerTypeface);
        tv_id_received_by.setTypeface(headerTypeface);
        tv_id_reference_num.setTypeface(headerTypeface);
        tv_id_qty_header.setTypeface(headerTypeface);
        tv_id_reference_header.setTypeface(headerTypeface);
        tv_id_cons_price_header.setTypeface(headerTypeface);

        if (isSell){
            ll_id_sign_reference.setVisibility(View.GONE);
        }else{
            ll_id_sign_reference.setVisibility(View.GONE);
        }
        // Devices are sold as single units, so their quantity, reference and price rows are
        // hidden. isConsumable stays false, which also skips the stock check on submit.
        if (stockControlModule.getType().equals("Device")){
            ll_id_qty_to_sell.setVisibility(View.GONE);
            ll_id_reference.setVisibility(View.GONE);
            ll_id_cons_price.setVisibility(View.GONE);
            isConsumable[0] = false;
        }else{
            isConsumable[0] = true;
            ll_id_qty_to_sell.setVisibility(View.VISIBLE);
            ll_id_reference.setVisibility(View.VISIBLE);
            ll_id_cons_price.setVisibility(View.VISIBLE);
            final boolean[] isEdit = {false};
            // Shows the currency symbol next to the price only while the price field has text.
            et_id_cons_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    isEdit [0] = false;
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    isEdit [0] = true;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!editable.toString().isEmpty()){
                        tv_id_r_symbol.setVisibility(View.VISIBLE);
                    }else{
                        tv_id_r_symbol.setVisibility(View.GONE);
                    }
                }
            });
        }
        mSignature.setBackgroundColor(Color.WHITE);
        mContent.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mClear.setTypeface(semiBoldTf);
        mGetSign.setTypeface(semiBoldTf);
        mGetSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty quantity is read as "0" so the comparison below can parse it. For a
                // device the quantity row is hidden, so the text is normally empty and becomes
                // "0".
                String qty = et_id_qty_to_sell.getText().toString().isEmpty() ? "0" : et_id_qty_to_sell.getText().toString();;
                // Blocks selling more consumables than the item holds. With Quantity "5" and 7
                // entered, 7 > 5, so the alert appears and the dialog stays open; with 5 entered,
                // the sale goes ahead.
                if (isSell && isConsumable[0] && Integer.parseInt(qty) > Integer.parseInt(stockControlModule.getQuantity())){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("You have only " + stockControlModule.getQuantity() +" Items. Please enter valid quantity").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }else{
                    // A location is required before a sale. If none was picked in this session and
                    // the check-in time is empty or the all-zero timestamp, the location search
                    // opens and nothing is submitted. The user then taps submit again after
                    // choosing. Otherwise the sale uses location_id, either the checked-in one or
                    // the one picked.
                    if (!isLocationSelected) {
                        if (check_in_time.equals("0000-00-00 00:00:00")|| check_in_time.isEmpty()) {
                            locatiosSearchDialog();
                        }else{
                            try {
                                // Saving the signature needs the container's drawing cache. Any
                                // failure is swallowed, and signature_image keeps its previous
                                // value.
                                mContent.setDrawingCacheEnabled(true);
                                SignatureData signatureData = mSignature.save(mContent);
                                signature_image = signatureData.getmImageBlob();
                            } catch (Exception e){

                            }
                            // stock_quantity now takes the sell quantity, replacing the item
                            // quantity copied when the item was opened.
                            stock_quantity = et_id_qty_to_sell.getText().toString();
                            received_by_string = et_id_sign_received_by.getText().toString();
                            sell_reference = et_id_reference.getText().toString();
                            sell_to_trader_price = et_id_cons_price.getText().toString();
                            // Online, the dialog closes and SellToTrader posts the sale. Offline,
                            // the user is asked first: OK closes both dialogs and queues the sale,
                            // while Cancel closes only the question and leaves the signature
                            // dialog open.
                            if (NetworkHandler.isNetworkToggleOn(getContext())){
                                dialog2.dismiss();
                                progressDialog.setMessage("Selling to Trader, Please wait...");
                                progressDialog.show();
                                new SellToTrader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage("You are in offline mode. Do you want to store in Sync?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        dialog2.dismiss();
                                        storeInOffline("sell_to_trader","");
                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        }

                    }else{
                        // Same capture and submit as the branch above, used once a location has
                        // been picked in this session.
                        try {
                            mContent.setDrawingCacheEnabled(true);
                            SignatureData signatureData = mSignature.save(mContent);
                            signature_image = signatureData.getmImageBlob();
                        } catch (Exception e){

                        }
                        stock_quantity = et_id_qty_to_sell.getText().toString();
                        received_by_string = et_id_sign_received_by.getText().toString();
                        sell_reference = et_id_reference.getText().toString();
                        sell_to_trader_price = et_id_cons_price.getText().toString();
                        if (NetworkHandler.isNetworkToggleOn(getContext())){
                            dialog2.dismiss();
                            progressDialog.setMessage("Selling to Trader, Please wait...");
                            progressDialog.show();
                            new SellToTrader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("You are in offline mode. Do you want to store in Sync?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    dialog2.dismiss();
                                    storeInOffline("sell_to_trader","");
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    }
                }


            }
        });


        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSignature.clear();
                    // Clearing keeps submit enabled, so a redrawn signature can be submitted
                    // from the same dialog.
                    btn_id_submit.setEnabled(true);
                }catch (Exception e){}
            }
        });

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });


        final Window window = dialog2.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displaymetrics = CommonFunctions.getDeviceMetrics(getContext());
        int width = displaymetrics.widthPixels;
        lp.width = (int) (0.95 * (double) width);
        dialog2.show();

    }

    /**
     * Read-only view of one stock item, and the starting point for sell, swop and transfer.
     * Copying the item into the shared fields here lets those later steps and storeInOffline work
     * without the item being passed along. The swop panel lives in this same dialog and is shown
     * by hiding the details container.
     */
    private void showStockItem(final StockControlModule stockControlModule) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_show_stockonhand_item);

        final LinearLayout ll_id_details_container = (LinearLayout) dialog.findViewById(R.id.ll_id_details_container);
        final LinearLayout ll_id_swop_stock = (LinearLayout) dialog.findViewById(R.id.ll_id_swop_stock);
        Spinner sp_id_stock_item_product_type = (Spinner) dialog.findViewById(R.id.sp_id_stock_item_product_type);
        Spinner sp_id_stock_item_description = (Spinner) dialog.findViewById(R.id.sp_id_stock_item_description);
        EditText et_id_stock_item_details = (EditText) dialog.findViewById(R.id.et_id_stock_details);
        final LinearLayout ll_id_stock_qty = (LinearLayout) dialog.findViewById(R.id.ll_id_stock_item_qty);
        ll_id_stock_qty.setVisibility(View.GONE);
        final LinearLayout ll_id_stock_serial_number = (LinearLayout) dialog.findViewById(R.id.ll_id_stock_item_serial_number);
        ll_id_stock_serial_number.setVisibility(View.GONE);
        EditText et_id_stock_item_serial_num = (EditText) dialog.findViewById(R.id.et_id_stock_item_serial_num);
        final EditText et_id_stock_item_qty = (EditText) dialog.findViewById(R.id.et_id_stock_item_qty);

        et_id_stock_item_serial_num.setTypeface(semiBoldTf);
        et_id_stock_item_qty.setTypeface(semiBoldTf);
        et_id_stock_item_details.setTypeface(semiBoldTf);


        et_id_stock_item_details.setText(stockControlModule.getDetails());
        et_id_stock_item_serial_num.setText(stockControlModule.getSerial_number());
        et_id_stock_item_qty.setText(stockControlModule.getQuantity());
        // Applies the same scan-only rule as the add dialog when the client setting is "1".
        if (disable_imei_serial_input.equals("1")){
            et_id_stock_item_serial_num.setFocusable(false);
            et_id_stock_item_serial_num.setClickable(true);
            et_id_stock_item_serial_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialog("Manual typing not permitted");
                }
            });
        }else{
            et_id_stock_item_serial_num.setFocusable(true);
        }
        stock_type_String = stockControlModule.getType();
        stock_description_string = stockControlModule.getDescription();
        stock_details_string = stockControlModule.getDetails();
        stock_scan_code_string = stockControlModule.getScan_code();
        stock_serial_num_string = stockControlModule.getSerial_number();
        stock_quantity = stockControlModule.getQuantity();
        // Sell and swop use this id. The description is also kept for the tap2pay comparison, made
        // after the swop has replaced stock_description_string.
        stock_control_id = stockControlModule.getStock_control_id();
        stock_description_string_for_compare = stockControlModule.getDescription();

        TextView close = (TextView) dialog.findViewById(R.id.close);
        close.setTypeface(headerTypeface);
        final ImageView iv_id_back_button = (ImageView) dialog.findViewById(R.id.iv_id_back_button);
        final Button btn_id_sellto_trader = (Button) dialog.findViewById(R.id.btn_id_sellto_trader);
        Button btn_id_swopat_trader = (Button) dialog.findViewById(R.id.btn_id_swopat_trader);
        Button btn_id_stock_transfer = (Button) dialog.findViewById(R.id.btn_id_stock_transfer);

        btn_id_sellto_trader.setTypeface(semiBoldTf);
        btn_id_swopat_trader.setTypeface(semiBoldTf);
        btn_id_stock_transfer.setTypeface(semiBoldTf);

        ArrayList<String> stockItems = new ArrayList<>();
        stockItems.add("Device");
        stockItems.add("Consumables");
        ArrayAdapter stockAdapter = new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black,stockItems);
        stockAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_stock_item_product_type.setAdapter(stockAdapter);

        // The spinner index follows the order of stockItems above: 0 for Device and 1 for
        // Consumables. Only devices can be swopped, so the swop button is hidden for consumables.
        // This check ignores case, unlike the exact "Device" checks in the sell and transfer
        // dialogs.
        if (stockControlModule.getType().equalsIgnoreCase("Device")){
            btn_id_swopat_trader.setVisibility(View.VISIBLE);
            sp_id_stock_item_product_type.setSelection(0);
            et_id_stock_item_qty.setVisibility(View.GONE);
            et_id_stock_item_serial_num.setVisibility(View.VISIBLE);
        }else{
            btn_id_swopat_trader.setVisibility(View.GONE);
            sp_id_stock_item_product_type.setSelection(1);
            et_id_stock_item_qty.setVisibility(View.VISIBLE);
            et_id_stock_item_serial_num.setVisibility(View.VISIBLE);
        }
        // The type cannot be changed here. The listener still runs for the selection made above
        // and shows the serial row for Device and the quantity row otherwise.
        sp_id_stock_item_product_type.setEnabled(false);
        sp_id_stock_item_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    ll_id_stock_qty.setVisibility(View.GONE);
                    ll_id_stock_serial_number.setVisibility(View.VISIBLE);
                }else{
                    ll_id_stock_qty.setVisibility(View.VISIBLE);
                    ll_id_stock_serial_number.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The description spinner holds only the item's own description and is disabled, so it
        // just displays it.
        ArrayList<String> stockItems1 = new ArrayList<>();
        stockItems1.add(stockControlModule.getDescription());
        ArrayAdapter stockAdapter1 = new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black,stockItems1);
        stockAdapter1.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_stock_item_description.setAdapter(stockAdapter1);
        sp_id_stock_item_description.setEnabled(false);

        sp_id_stock_item_description.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Returns from the swop panel to the details and hides the back arrow again.
        iv_id_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_id_details_container.setVisibility(View.VISIBLE);
                ll_id_swop_stock.setVisibility(View.GONE);
                iv_id_back_button.setVisibility(View.GONE);
            }
        });


        // Close steps back from the swop panel to the details first, and dismisses the dialog only
        // when the details are already showing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_id_details_container.getVisibility() == View.VISIBLE){
                    dialog.dismiss();
                }else{
                    ll_id_details_container.setVisibility(View.VISIBLE);
                    ll_id_swop_stock.setVisibility(View.GONE);
                    iv_id_back_button.setVisibility(View.GONE);
                }

            }
        });

        // The shown quantity is copied before the dialog closes. The signature dialog overwrites
        // it with the sell quantity on submit.
        btn_id_sellto_trader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stock_quantity = et_id_stock_item_qty.getText().toString();
                dialog.dismiss();
                dialogWithSignature(true,stockControlModule);
            }
        });

        // Swop stays in the same dialog: it hides the details and shows the swop panel and a back
        // arrow.
        btn_id_swopat_trader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_id_details_container.setVisibility(View.GONE);
                ll_id_swop_stock.setVisibility(View.VISIBLE);
                iv_id_back_button.setVisibility(View.VISIBLE);
            }
        });

        // Transfer replaces this dialog with the transfer dialog for the same item.
        btn_id_stock_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogTransfer(stockControlModule);
            }
        });
        // Binds the swop panel's views now, while the panel is still hidden, so they are ready
        // whenever the swop button reveals it.
        dialogSwopAtTrader(dialog);




        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displaymetrics = CommonFunctions.getDeviceMetrics(getContext());
        int width = displaymetrics.widthPixels;
        lp.width = (int) (0.95 * (double) width);
        dialog.show();
    }

    /**
     * Wires the swop panel. The user picks a replacement device, scans or types its serial, picks
     * a reason and may take a photo, then submits through SwopAtTrader or, offline, through
     * storeInOffline. The spinners and edit texts are kept in fields so that
     * updateSwopStockPopUpWhenScan can fill in the serial after a scan.
     */
    private void dialogSwopAtTrader(final Dialog dialog) {
        TextView tv_id_swop_text = (TextView) dialog.findViewById(R.id.tv_id_swop_text);
        tv_id_swop_text.setTypeface(headerTypeface);
        final Spinner sp_id_swop_stock_faulty_type  = (Spinner) dialog. findViewById(R.id.sp_id_swop_stock_faulty_type);
        sp_id_swop_stock_product_type = (Spinner) dialog.findViewById(R.id.sp_id_swop_stock_product_type);
        sp_id_swop_stock_description = (Spinner) dialog.findViewById(R.id.sp_id_swop_stock_description);
        et_id_swop_stock_details = (EditText) dialog.findViewById(R.id.et_id_swop_stock_details);
        LinearLayout ll_id_swop_photo = (LinearLayout) dialog.findViewById(R.id.ll_id_swop_photo);
        et_id_swop_barcode = (EditText) dialog.findViewById(R.id.et_id_swop_barcode);
        // The barcode field is read-only and is filled with the SKU code of the chosen replacement
        // product.
        et_id_swop_barcode.setEnabled(false);

        et_id_swop_stock_serial_num = (EditText) dialog.findViewById(R.id.et_id_swop_stock_serial_num);
        et_id_swop_stock_serial_num.setTypeface(semiBoldTf);
        et_id_swop_barcode.setTypeface(semiBoldTf);
        if (disable_imei_serial_input.equals("1")){
            et_id_swop_stock_serial_num.setFocusable(false);
            et_id_swop_stock_serial_num.setClickable(true);
            et_id_swop_stock_serial_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialog("Manual typing not permitted, please scan serial number");
                }
            });
        }else{
            et_id_swop_stock_serial_num.setFocusable(true);
        }

        Button btn_id_stock_scan_barcode = (Button) dialog.findViewById(R.id.btn_id_stock_scan_barcode);
        Button btn_id_swop_stock = (Button) dialog.findViewById(R.id.btn_id_swop_stock);
        btn_id_stock_scan_barcode.setTypeface(semiBoldTf);
        btn_id_swop_stock.setTypeface(semiBoldTf);

        // Marks the next scan result as meant for the swop panel; onResume passes it to
        // updateSwopStockPopUpWhenScan.
        btn_id_stock_scan_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStockScanSelected = false;
                isAddStockSelected = false;
                isSwopTradeSelected = true;
                Intent _intent = new Intent(getActivity(), ScanBarCodeActivityForStockModule.class);
                _intent.putExtra(Constants.BARCODE_CALL_FROM, "stock_product_item");
                startActivity(_intent);
            }
        });

        // Applies the same location rule as the sell dialog: without a picked location and without
        // a usable check-in time, the location search opens and nothing is submitted. Otherwise
        // the replacement product, details, barcode, serial and reason are copied into the shared
        // fields before SwopAtTrader or storeInOffline reads them.
        btn_id_swop_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLocationSelected) {
                    if (check_in_time.equals("0000-00-00 00:00:00") || check_in_time.isEmpty()) {
                        locatiosSearchDialog();
                    } else {
                        stock_type_String = sp_id_swop_stock_product_type.getSelectedItem().toString();
                        stock_description_string = sp_id_swop_stock_description.getSelectedItem().toString();
                        stock_details_string = et_id_swop_stock_details.getText().toString();
                        stock_scan_code_string = et_id_swop_barcode.getText().toString();
                        stock_serial_num_string = et_id_swop_stock_serial_num.getText().toString();
                        // The reason is taken from the spinner's item text at submit time,
                        // replacing what the spinner listener stored.
                        swop_at_reason = sp_id_swop_stock_faulty_type.getSelectedItem().toString();
                        if (NetworkHandler.isNetworkToggleOn(getContext())) {
                            dialog.dismiss();
                            progressDialog.setMessage("Swop at Stock is Submitting, Please wait...");
                            progressDialog.show();
                            new SwopAtTrader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("You are in offline mode. Do you want to store in Sync?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog1, int id) {
                                    dialog1.dismiss();
                                    String tap2tap = "";
                                    // Derives tap2pay from the old and new descriptions, compared
                                    // without regard to case. New Tap2Pay but old not gives
                                    // "Tap2Pay removed"; both Tap2Pay gives "Yes"; old Tap2Pay
                                    // only gives "Yes"; neither gives "No". The four branches
                                    // cover every combination, so the value is never left empty.
                                    if (stock_description_string.equalsIgnoreCase("Tap2Pay") && !stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")) {
                                        tap2tap = "Tap2Pay removed";
                                    } else if (stock_description_string.equalsIgnoreCase("Tap2Pay") && stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")) {
                                        tap2tap = "Yes";
                                    } else if (!stock_description_string.equalsIgnoreCase("Tap2Pay") && stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")) {
                                        tap2tap = "Yes";
                                    } else if (!stock_description_string.equalsIgnoreCase("Tap2Pay") && !stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")) {
                                        tap2tap = "No";
                                    }

                                    // dialog here is the item dialog passed in, not the
                                    // confirmation, so the whole item view closes before the swop
                                    // is queued.
                                    dialog.dismiss();

                                    storeInOffline("swop_at_trader", tap2tap);
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog1, int which) {
                                    dialog1.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    }
                }else{
                    stock_type_String = sp_id_swop_stock_product_type.getSelectedItem().toString();
                    stock_description_string = sp_id_swop_stock_description.getSelectedItem().toString();
                    stock_details_string = et_id_swop_stock_details.getText().toString();
                    stock_scan_code_string = et_id_swop_barcode.getText().toString();
                    stock_serial_num_string = et_id_swop_stock_serial_num.getText().toString();
                    swop_at_reason = sp_id_swop_stock_faulty_type.getSelectedItem().toString();
                    if (NetworkHandler.isNetworkToggleOn(getContext())) {
                        dialog.dismiss();
                        progressDialog.setMessage("Swop at Stock is Submitting, Please wait...");
                        progressDialog.show();
                        new SwopAtTrader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("You are in offline mode. Do you want to store in Sync?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog1, int id) {
                                dialog1.dismiss();

                                String tap2tap = "";
                                if (stock_description_string.equalsIgnoreCase("Tap2Pay") && !stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")) {
                                    tap2tap = "Tap2Pay removed";
                                } else if (stock_description_string.equalsIgnoreCase("Tap2Pay") && stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")) {
                                    tap2tap = "Yes";
                                } else if (!stock_description_string.equalsIgnoreCase("Tap2Pay") && stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")) {
                                    tap2tap = "Yes";
                                } else if (!stock_description_string.equalsIgnoreCase("Tap2Pay") && !stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")) {
                                    tap2tap = "No";
                                }
                                // Closes the item dialog that holds the swop panel; the
                                // confirmation was already closed above.
                                dialog.dismiss();
                                storeInOffline("swop_at_trader", tap2tap);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1, int which) {
                                dialog1.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }
        });

        // Starts with all stock products. The type spinner's first automatic selection narrows the
        // list to the chosen tag.
        descriptionsForSwop = new ArrayList<>(stockModProducts);
        descriptionAdapterForSwop = new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black,descriptionsForSwop);
        descriptionAdapterForSwop.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_swop_stock_description.setAdapter(descriptionAdapterForSwop);


        sp_id_swop_stock_description.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a replacement fills in its details and puts its SKU code into the
                // barcode field, which is what gets posted as the scan code.
                Product product = (Product) parent.getSelectedItem();
                et_id_swop_stock_details.setText(product.getProduct_details());
                et_id_swop_stock_details.setSelection(et_id_swop_stock_details.getText().toString().length());
                et_id_swop_barcode.setText(product.getProduct_sku_code());
                et_id_swop_barcode.setSelection(et_id_swop_barcode.getText().toString().length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayList<String> stockItems = new ArrayList<>();
        stockItems.add("Device");
        stockItems.add("Consumables");
        ArrayAdapter stockAdapter = new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black,stockItems);
        sp_id_swop_stock_product_type.setAdapter(stockAdapter);
        // The type spinner is disabled and left on its first entry, Device, which fits because the
        // swop button is shown only for Device items. Its automatic first selection fills the
        // description list.
        sp_id_swop_stock_product_type.setEnabled(false);

        sp_id_swop_stock_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the replacement list in place for the selected tag and fills the
                // details and barcode from its first product. Because it reads index 0, it expects
                // at least one product with that tag.
                descriptionsForSwop.clear();
                for (int i = 0; i<stockModProducts.size(); i++){
                    if (stockModProducts.get(i).getProduct_tag().equals(parent.getSelectedItem().toString())){
                        descriptionsForSwop.add(stockModProducts.get(i));
                    }
                }
                descriptionAdapterForSwop.notifyDataSetChanged();
                sp_id_swop_stock_description.setSelection(0);
                et_id_swop_stock_details.setText(descriptionsForSwop.get(0).getProduct_details());
                et_id_swop_stock_details.setSelection(et_id_swop_stock_details.getText().toString().length());
                et_id_swop_barcode.setText(descriptionsForSwop.get(0).getProduct_sku_code());
                // After a swop scan, selects the product whose SKU code equals the scanned code
                // and shows its details and that code. If several products share the SKU, the last
                // match wins.
                if (isSwopSelectionDone){
                    for (int i = 0; i<descriptionsForSwop.size(); i++){
                        if (barCode.equals(descriptionsForSwop.get(i).getProduct_sku_code())){
                            sp_id_swop_stock_description.setSelection(i);
                            et_id_swop_stock_details.setText(descriptionsForSwop.get(i).getProduct_details());
                            et_id_swop_stock_details.setSelection(et_id_swop_stock_details.getText().toString().length());
                            et_id_swop_barcode.setText(barCode);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Reasons come from the local reasons table. The listener keeps swop_at_reason in step
        // with the chosen reason until submit reads the spinner again.
        StockModuleReasonsDB stockModuleReasonsDB = new StockModuleReasonsDB(getActivity());
        ArrayList<StockModuleReasons> stockModuleReasons = stockModuleReasonsDB.getAllStockModuleReasons();
        ArrayAdapter stockAdapter2 = new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black,stockModuleReasons);
        sp_id_swop_stock_faulty_type.setAdapter(stockAdapter2);

        sp_id_swop_stock_faulty_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StockModuleReasons stockModuleReasons = (StockModuleReasons) parent.getSelectedItem();
                swop_at_reason = stockModuleReasons.getReason();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Tapping the photo row opens the camera. The result arrives in onActivityResult and fills
        // swop_at_image.
        ll_id_swop_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
            }
        });
    }

    /**
     * Moves stock from the signed-in user to another user by posting TransferStock. Consumables
     * show a quantity row; devices do not, so for a device the posted quantity is the field's
     * text. Transfer has no offline queue.
     */
    private void dialogTransfer(final StockControlModule stockControlModule) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_stock_transfer);
        LinearLayout ll_id_transfer_qty = (LinearLayout) dialog.findViewById(R.id.ll_id_transfer_qty);
        TextView tv_id_close = (TextView) dialog.findViewById(R.id.tv_id_close);
        TextView tv_id_transfer = (TextView) dialog.findViewById(R.id.tv_id_transfer);
        TextView tv_id_qty_header = (TextView) dialog.findViewById(R.id.tv_id_qty_header);
        tv_id_close.setTypeface(headerTypeface);
        tv_id_transfer.setTypeface(headerTypeface);
        tv_id_qty_header.setTypeface(headerTypeface);


        Spinner sp_id_transfer_to = (Spinner) dialog.findViewById(R.id.sp_id_transfer_to);
        final EditText et_id_transfer_qty = (EditText) dialog.findViewById(R.id.et_id_transfer_qty);
        et_id_transfer_qty.setTypeface(semiBoldTf);
        Button btn_id_transfer = (Button) dialog.findViewById(R.id.btn_id_transfer);
        btn_id_transfer.setTypeface(headerTypeface);

        if (stockControlModule.getType().equals("Device")){
            ll_id_transfer_qty.setVisibility(View.GONE);
        }else{
            ll_id_transfer_qty.setVisibility(View.VISIBLE);
        }


        // Target users come from the local client users table.
        ClientUsersDB clientUsersDB = new ClientUsersDB(getActivity());
        ArrayList<ClientUsers> clientUsers = clientUsersDB.getAllUsers();
        ArrayList<ClientUsers> finalUsers = new ArrayList<>();
        // Leaves the signed-in user out of the target list by comparing numeric ids. With users 5,
        // 7 and 9 and user_id 7, the spinner offers 5 and 9.
        for (int i = 0; i<clientUsers.size(); i++){
            if (user_id != clientUsers.get(i).getUser_id()){
                finalUsers.add(clientUsers.get(i));
            }
        }

        ArrayAdapter stockAdapter2 = new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black,finalUsers);
        sp_id_transfer_to.setAdapter(stockAdapter2);

        sp_id_transfer_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClientUsers clientUsers = (ClientUsers) parent.getSelectedItem();
                // Also runs for the automatic first selection when the adapter is attached, so the
                // first listed user is the target unless another is picked. With no other users,
                // nothing is selected and selected_user_id_string keeps its earlier value.
                selected_user_id_string = String.valueOf(clientUsers.getUser_id());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_id_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id and quantity are copied into the shared fields before TransferStock reads
                // them in the background.
                if (NetworkHandler.isNetworkToggleOff(getActivity())){
                    showAlertDialog("You are in offline mode. Please go to online mode for this operation.");

                }else{
                    stock_control_id = stockControlModule.getStock_control_id();
                    stock_quantity = et_id_transfer_qty.getText().toString();
                    dialog.dismiss();
                    progressDialog.setMessage("Transferring stock, Please wait");
                    progressDialog.show();
                    new TransferStock().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });


        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });



        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displaymetrics = CommonFunctions.getDeviceMetrics(getContext());
        int width = displaymetrics.widthPixels;
        lp.width = (int) (0.95 * (double) width);
        dialog.show();
    }

    /**
     * Loads the item list. With the network toggle off, it shows the local table as it is. Online,
     * it posts user_id, writes each returned row into the local table, deletes local rows the
     * server no longer returns and then shows the table. A reply whose status is not "success"
     * changes nothing on screen. Network errors and unparsable replies only close the progress
     * dialog.
     */
    public void getStockItemsList(){
        if (NetworkHandler.isNetworkToggleOff(getContext())){
            stockControlModules.clear();
            showStockListView();
            return;
        }else{
            progressDialog.setMessage("Getting Stock, please wait..");
            progressDialog.show();
        }
        // The list is cleared before the request and refilled from the local table in
        // showStockListView once the reply is handled.
        stockControlModules.clear();
        StringRequest getStocks = new StringRequest(Request.Method.POST, Constants.Kget_stock_module, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                System.out.println(s);
                progressDialog.dismiss();
                try {
                    // Every key read below must be present in each row, since getString throws on
                    // a missing key and the resulting JSONException stops parsing the rest of the
                    // reply.
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")){
                        ArrayList<StockControlModule> stockControlModules = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("Stock");
                        for (int i = 0; i<jsonArray.length(); i++){
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            StockControlModule stockControlModule = new StockControlModule();
                            stockControlModule.setStock_control_id(jObj.getString("stock_control_id"));
                            stockControlModule.setClient_id(Integer.parseInt(jObj.getString("client_id")));
                            stockControlModule.setDelete_status(jObj.getString("delete_status"));
                            stockControlModule.setType(jObj.getString("Type"));
                            stockControlModule.setDescription(jObj.getString("Description"));
                            stockControlModule.setDetails(jObj.getString("Details"));
                            stockControlModule.setSerial_number(jObj.getString("Serial_Number"));
                            stockControlModule.setQuantity(jObj.getString("Quantity"));
                            stockControlModule.setScan_code(jObj.getString("Scan_code"));
                            stockControlModule.setAction(jObj.getString("Action"));
                            stockControlModule.setReason(jObj.getString("Reason"));
                            stockControlModule.setUser_id(jObj.getString("user_id"));
                            stockControlModule.setLocation_id(jObj.getString("location_id"));
                            stockControlModule.setWare_house_status(jObj.getString("Warehouse"));
                            stockControlModule.setReturn_status(jObj.getString("Returns"));
                            stockControlModule.setReceived_by(jObj.getString("received_by"));
                            stockControlModule.setReference(jObj.getString("reference"));

                            stockControlModule.setCount(jObj.getString("count"));
                            stockControlModule.setCount_id(jObj.getString("count_id"));
                            stockControlModule.setAdded_date(jObj.getString("added_date"));
                            stockControlModule.setSell_reference(jObj.getString("sell_reference"));

                            stockControlModules.add(stockControlModule);
                            // A server row goes into the local table when its id is not stored
                            // yet and its delete_status is "0". A row that is already stored is
                            // updated from the server's row, as the sync round's merge does, so a
                            // move's new quantity reaches the local copy.
                            boolean stored = stockModuleItemsDb.isStockModuleItemExist(stockControlModule.getStock_control_id());
                            if (!stored && stockControlModule.getDelete_status().equals("0")){
                                stockModuleItemsDb.insert_stockmodule_item(stockControlModule);
                            } else if (stored) {
                                stockModuleItemsDb.update_stockmodule_item(stockControlModule, stockControlModule.getStock_control_id());
                            }
                        }
                        // Runs after every row has been stored, and showStockListView then reads
                        // the synced table. Reversing the order would show rows the server no
                        // longer returns.
                        handlerLocalDatabase(stockControlModules);
                        showStockListView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("StockModule", "onErrorResponse: "+ volleyError.toString());
                progressDialog.dismiss();


            }
        }) { @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", String.valueOf(user_id));
            return params;
        }
        };
        // Volley's default timeout, a maximum of 1 retry and a backoff multiplier of 1.0 are
        // passed to Volley's retry policy for this POST.
        getStocks.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(getStocks);
    }

    /**
     * Deletes local rows whose stock_control_id is absent from the server reply, so the table ends
     * up holding only ids the server returned. With local ids 1, 2, 3 and a reply of 1 and 3, row
     * 2 is deleted. Every local row is compared with every reply row, and an empty reply deletes
     * every local row.
     */
    private void handlerLocalDatabase(ArrayList<StockControlModule> stockControlModules) {
        ArrayList<StockControlModule> local_stockControlModules = stockModuleItemsDb.getAllStockModuleItems();
        for (int i =0; i<local_stockControlModules.size(); i++){
            boolean isExist = false;
            for (int j = 0; j<stockControlModules.size(); j++){
                if (local_stockControlModules.get(i).getStock_control_id().equals(stockControlModules.get(j).getStock_control_id())){
                    isExist = true;
                }
            }
            if (!isExist){
                stockModuleItemsDb.deleteRow(local_stockControlModules.get(i).getStock_control_id());
            }
        }
    }


    /**
     * Handles only a successful camera result for the swop photo. The image is read from
     * cameraImageUri, not from the result intent, and GetCameraImage turns it into the blob string
     * sent as the swop photo. Failures are swallowed, so swop_at_image keeps its previous value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_FOR_SWOP:
                    Uri path = null;
                    try {
                        path = cameraImageUri;
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Not getting image from path", Toast.LENGTH_LONG).show();
                    }
                    try {
                        swop_at_image = GetCameraImage.processPhoto(path, getActivity()).getImageBlobString();

                    } catch (Exception e) {

                    }
                    break;

            }

        }

    }
    /**
     * Creates an empty MediaStore image entry to get a URI the camera app can write into. It keeps
     * that URI in cameraImageUri and starts the capture with TAKE_PHOTO_FOR_SWOP.
     */
    private void chooseImage() {
        Log.d("StockModule", "onCheckedChanged: image: " );
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name1.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
        cameraImageUri = getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        final Intent cameraPicintent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraPicintent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(cameraPicintent, TAKE_PHOTO_FOR_SWOP);
    }
    /**
     * Lets the user pick a location when there is no check-in time. Opening it clears
     * isLocationSelected; tapping a suggestion sets location_id and the flag. Save closes the
     * dialog only once a location has been chosen. Closing it does not resubmit, so the sell or
     * swop submit has to be tapped again.
     */
    public void locatiosSearchDialog() {
        isLocationSelected = false;
        final ArrayList<MapDataObject> finalLocation_search_array = new ArrayList<>();
        ArrayList<MapDataObject> location_search_array = new ArrayList<>();
        Set<MapDataObject> uniqueUsers = new HashSet<MapDataObject>();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.question_dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View questionpromptsView = inflater.inflate(R.layout.sales_location_search_dialog, null);
        builder.setView(questionpromptsView);
        builder.setCancelable(false);
        final AutoCompleteTextView quicksearch = (AutoCompleteTextView) questionpromptsView.findViewById(R.id.actionbar_search_edittext);
        MapAndCartLocationsModel model = new MapAndCartLocationsModel(getActivity());
        location_search_array = AppController.getInstance().getAllLocationsList();
        finalLocation_search_array.clear();
        // Passing the locations through a HashSet drops entries that MapDataObject's equals and
        // hashCode treat as duplicates. The resulting order is not the original order.
        uniqueUsers.addAll(location_search_array);
        finalLocation_search_array.addAll(uniqueUsers);
        uniqueUsers.clear();
        Log.e("location_search_array", finalLocation_search_array.size() + "...,,,,,,,,,,,,,,,,");
        final LocationSearchAdapter adapter = new LocationSearchAdapter(getActivity(), R.layout.location_search_row, finalLocation_search_array);
        quicksearch.setAdapter(adapter);
        // Suggestions start after one typed character, and the watcher below feeds each change to
        // the adapter's filter.
        quicksearch.setThreshold(1);
        quicksearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MapDataObject selectedData = finalLocation_search_array.get(i);
                location_id = selectedData.getLocation_id();
                isLocationSelected = true;
            }
        });

        quicksearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                adapter.getFilter().filter(editable);

            }
        });

        Button cancel = (Button) questionpromptsView.findViewById(R.id.canel_button);
        Button save = (Button) questionpromptsView.findViewById(R.id.go_to_save);
        final AlertDialog alertDialogComment = builder.create();
        alertDialogComment.setTitle(Html.fromHtml("<font color=" + getResources().getString(R.string.alert_dilaog_title_color) + ">" + "Select A Location" + "</font>"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLocationSelected = false;
                alertDialogComment.cancel();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocationSelected){
                    alertDialogComment.cancel();
                }else{
                    Toast.makeText(getContext(), "Please select a location...", Toast.LENGTH_SHORT).show();
                }

            }
        });
        alertDialogComment.show();

        // Opens the soft keyboard so the user can type in the search box at once.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }



    /**
     * Loads the list each time the fragment becomes visible while attached to its activity. When
     * the hint arrives before the fragment is added, onCreateView starts the load instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isAdded()){
            loadData();
            isLoaded = true;
        }
    }

    /**
     * Posts a transfer of the opened item to the chosen user with the entered quantity. A null
     * result only closes the progress dialog. A "success" status shows a message whose OK reloads
     * the list. A reply that is not JSON, including an empty one, shows Transfer Failed, and valid
     * JSON with another status shows nothing.
     */
    class TransferStock extends AsyncTask<Void,Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String status = null;
            List<NameValuePair> params1 = new ArrayList<>();
            params1.add(new BasicNameValuePair("stock_control_id", String.valueOf(stock_control_id )));
            params1.add(new BasicNameValuePair("user_id",String.valueOf(selected_user_id_string)));
            params1.add(new BasicNameValuePair("quantity",stock_quantity));
            try {
                // The helper's null result is turned into "", which onPostExecute cannot parse as
                // JSON, so it ends in the failure alert. Only an exception leaves the result null.
                status = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Kadd_transfer,params1);
                if (status == null)
                    return "";
                else
                    progressDialog.dismiss();
                return  status;
            }catch (Exception ex) {
                progressDialog.dismiss();
                return status;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("StockModule", "onPostExecute:transferstock "+ result);
            progressDialog.dismiss();
            if (result == null) {

                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                if (status.equals("success")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Transfer completed Successfully").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            getStockItemsList();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Transfer Failed").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Posts the swop of the opened device for the chosen replacement, with reason, photo and
     * tap2pay. tapToPay is kept in a field because onPostExecute needs it again to queue the swop
     * offline when the post fails.
     */
    class SwopAtTrader extends AsyncTask<Void,Void, String> {
        String tapToPay;
        @Override
        protected String doInBackground(Void... voids) {
            String status = null;
            tapToPay = "";
            // Applies the same four-way tap2pay table as the offline branch in dialogSwopAtTrader,
            // using the shared description fields as they are when the task runs.
            if (stock_description_string.equalsIgnoreCase("Tap2Pay") && !stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")){
                tapToPay = "Tap2Pay removed";
            }else if (stock_description_string.equalsIgnoreCase("Tap2Pay") && stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")){
                tapToPay = "Yes";
            }else if (!stock_description_string.equalsIgnoreCase("Tap2Pay") && stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")){
                tapToPay = "Yes";
            }else if (!stock_description_string.equalsIgnoreCase("Tap2Pay") && !stock_description_string_for_compare.equalsIgnoreCase("Tap2Pay")){
                tapToPay = "No";
            }
            List<NameValuePair> params1 = new ArrayList<>();
            params1.add(new BasicNameValuePair("stock_control_id", String.valueOf(stock_control_id )));
            params1.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            params1.add(new BasicNameValuePair("type",stock_type_String));
            params1.add(new BasicNameValuePair("description",stock_description_string));
            params1.add(new BasicNameValuePair("details",stock_details_string));
            params1.add(new BasicNameValuePair("scan_code",stock_scan_code_string));
            params1.add(new BasicNameValuePair("user_id",String.valueOf(user_id)));
            params1.add(new BasicNameValuePair("location_id",String.valueOf(location_id)));
            params1.add(new BasicNameValuePair("serial_number", stock_serial_num_string));
            params1.add(new BasicNameValuePair("reason", swop_at_reason));
            params1.add(new BasicNameValuePair("photo", swop_at_image));
            params1.add(new BasicNameValuePair("tap2pay", tapToPay));
            try {
                status = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Kadd_swopattrader,params1);
                if (status == null)
                    return "";
                else
                    progressDialog.dismiss();
                return  status;
            }catch (Exception ex) {
                progressDialog.dismiss();
                return status;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("StockModule", "onPostExecute:swopAtTrader "+ result);
            progressDialog.dismiss();
            // A null result comes from an exception in the post and queues the swop for later sync
            // straight away. An unparsable reply shows a failure message whose OK queues it.
            if (result == null) {
                storeInOffline("swop_at_trader",tapToPay);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                if (status.equals("success")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Swop at Trader Successfully").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            getStockItemsList();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Swop at Trader failed").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        storeInOffline("swop_at_trader",tapToPay);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Posts the sale of the opened item with quantity, receiver, signature, reference and price. A
     * "success" status reloads the list after OK. A reply that is not JSON shows a failure message
     * whose OK queues the sale offline. A null result from an exception only closes the progress
     * dialog.
     */
    class SellToTrader extends AsyncTask<Void,Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String status = null;

            List<NameValuePair> params1 = new ArrayList<>();
            params1.add(new BasicNameValuePair("stock_control_id", String.valueOf(stock_control_id )));
            params1.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            params1.add(new BasicNameValuePair("type",stock_type_String));
            params1.add(new BasicNameValuePair("description",stock_description_string));
            params1.add(new BasicNameValuePair("details",stock_details_string));
            params1.add(new BasicNameValuePair("scan_code",stock_scan_code_string));
            params1.add(new BasicNameValuePair("user_id",String.valueOf(user_id)));
            params1.add(new BasicNameValuePair("location_id",String.valueOf(location_id)));
            params1.add(new BasicNameValuePair("serial_number",stock_serial_num_string));
            params1.add(new BasicNameValuePair("quantity",stock_quantity));
            params1.add(new BasicNameValuePair("received", received_by_string));
            params1.add(new BasicNameValuePair("signature_image", signature_image));
            params1.add(new BasicNameValuePair("sell_reference", sell_reference));
            params1.add(new BasicNameValuePair("price", sell_to_trader_price));
            try {
                status = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Kadd_sellto_trader,params1);
                if (status == null)
                    return "";
                else
                    progressDialog.dismiss();
                return  status;
            }catch (Exception ex) {
                progressDialog.dismiss();
                return status;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("StockModule", "onPostExecute:selltotrader "+ result);
            progressDialog.dismiss();
            if (result == null) {

                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                if (status.equals("success")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Sell to Trader Successfully").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            getStockItemsList();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Sell to Trader failed").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        storeInOffline("sell_to_trader","");
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Posts a new stock item. The serial number is sent only for Device; consumables send an empty
     * serial whatever the hidden field holds.
     */
    class AddStockModule extends AsyncTask<Void,Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String status = null;

            List<NameValuePair> params1 = new ArrayList<>();
            params1.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            params1.add(new BasicNameValuePair("type",stock_type_String));
            params1.add(new BasicNameValuePair("description",stock_description_string));
            params1.add(new BasicNameValuePair("details",stock_details_string));
            params1.add(new BasicNameValuePair("scan_code",stock_scan_code_string));
            params1.add(new BasicNameValuePair("user_id",String.valueOf(user_id)));
            if (stock_type_String.equals("Device")){
                params1.add(new BasicNameValuePair("serial_number",stock_serial_num_string));
            }else{
                params1.add(new BasicNameValuePair("serial_number",""));
            }
            params1.add(new BasicNameValuePair("quantity",stock_quantity));
            try {
                status = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Kadd_stock_module,params1);
                if (status == null)
                    return "";
                else
                    progressDialog.dismiss();
                return  status;
            }catch (Exception ex) {
                progressDialog.dismiss();
                return status;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("StockModule", "onPostExecute:addstock "+ result);
            progressDialog.dismiss();
            if (result == null) {

                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                if (status.equals("success")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Stock Added Successfully").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            getStockItemsList();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }else{
                    String message = jsonObject.getString("message");
                    if (message.isEmpty())
                        message =  "Failed add stock";
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Failed to Add Stock").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Shows only items whose scan code equals the scanned value exactly. Nothing is shown when
     * finalList has not been loaded.
     */
    private void getScannedItem(String scanCode) {
        stockControlModules.clear();
        for (int i = 0; finalList != null && i<finalList.size(); i++){
            if (scanCode.equals(finalList.get(i).getScan_code())){
                stockControlModules.add(finalList.get(i));
            }
        }
        stockModuleListAdapter = new StockModuleListAdapter(getActivity(), stockControlModules);
        lv_id_stock.setAdapter(stockModuleListAdapter);
    }

    /**
     * Scan results come back through AppController rather than as an activity result, and an empty
     * barcode means no scan is pending. The flags set by the scan buttons choose where the barcode
     * goes. The shared barcode is cleared after use so it is not applied twice, and a list scan
     * also clears the list handed to the scanner.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppController.getInstance().getBarcode().isEmpty()){
            if (isStockScanSelected){
                getScannedItem(AppController.getInstance().getBarcode());
                AppController.getInstance().setBarcode("");
                AppController.getInstance().setStockControlModules(null);
            }else if (isAddStockSelected){
                updateAddStockPopUpWhenScan(AppController.getInstance().getBarcode());
                AppController.getInstance().setBarcode("");

            }else if (isSwopTradeSelected){
                updateSwopStockPopUpWhenScan(AppController.getInstance().getBarcode());
                AppController.getInstance().setBarcode("");
            }
        }
    }

    /**
     * Puts the scanned code into the add dialog's serial field and records it, so the next type
     * spinner event can select the product with a matching SKU. It writes to the serial field of
     * the most recently opened add dialog.
     */
    private void updateAddStockPopUpWhenScan(String barCode) {
        isAddSelectionDone = true;
        this.barCode = barCode;
        et_id_stock_serial_num.setText(barCode);
        et_id_stock_serial_num.setSelection(et_id_stock_serial_num.getText().toString().length());
    }
    /**
     * Does the same for the swop panel's serial field, recording the code for the swop type
     * listener's SKU match.
     */
    private void updateSwopStockPopUpWhenScan(String barCode) {
        isSwopSelectionDone = true;
        this.barCode = barCode;
        et_id_swop_stock_serial_num.setText(barCode);
        et_id_swop_stock_serial_num.setSelection(et_id_swop_stock_serial_num.getText().toString().length());

    }


    /**
     * Shows a message with a single OK button that only closes it, its text tinted in the app's
     * dialog button colour.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Queues a sell or swop for later sync. It builds one record from the shared fields, with
     * submit_for naming the action, and adds it to the offline submit table. It then sets the
     * opened item's delete_status to 1 in the local stock table and updates the stored location's
     * info. Finally it opens OfflineCheckInActivity and finishes the host activity, closing the
     * stock screen.
     */
    private void storeInOffline(String submit_for, String tapToPay) {

        StockControlModule stockControlModule = new StockControlModule();
        stockControlModule.setStock_control_id(String.valueOf(stock_control_id));
        stockControlModule.setClient_id(client_id);
        stockControlModule.setType(stock_type_String);
        stockControlModule.setDescription(stock_description_string);
        stockControlModule.setDetails(stock_details_string);
        stockControlModule.setScan_code(stock_scan_code_string);
        stockControlModule.setUser_id(String.valueOf(user_id));
        stockControlModule.setLocation_id(String.valueOf(location_id));
        stockControlModule.setSerial_number(stock_serial_num_string);
        stockControlModule.setQuantity(stock_quantity);
        stockControlModule.setReceived_by(received_by_string);
        stockControlModule.setSignature(signature_image);
        stockControlModule.setSell_reference(sell_reference);
        stockControlModule.setPrice(sell_to_trader_price);
        stockControlModule.setSubmitted_for(submit_for);
        stockControlModule.setPhoto(swop_at_image);
        stockControlModule.setReason(swop_at_reason);
        stockControlModule.setTap2Pay(tapToPay);
        // The uuid joins the action, the user id and the current millisecond, with no separator
        // between the last two. For "sell_to_trader", user 42 and 123 ms it is
        // "sell_to_trader_42123".
        stockControlModule.setUuid(submit_for +"_"+user_id+System.currentTimeMillis());

        StockModuleItemsSubmitDb stockModuleItemsSubmitDb = new StockModuleItemsSubmitDb(getContext());
        stockModuleItemsSubmitDb.insert_offline_stockmodule_item(stockControlModule);

        stockModuleItemsDb.update_delete_status(stock_control_id,1);
        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(getContext());
        // location_id is an int turned into a string above, so parsing it back cannot fail.
        mapAndCartLocationsModel.updateLocationInfoForStockModule(Integer.parseInt(stockControlModule.getLocation_id()), stockControlModule.getSerial_number(), stockControlModule.getDescription(),stockControlModule.getTap2Pay(),submit_for);

        startActivity(new Intent(getContext(), OfflineCheckInActivity.class));
        ((Activity)getContext()).finish();
    }
}
