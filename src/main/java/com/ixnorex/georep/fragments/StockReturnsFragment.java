/*
 * Lists, returns and records stock items for the signed-in user on one screen. When the fragment
 * becomes visible it posts the user id to the returns endpoint with Volley, parses the "Returns"
 * array into StockControlModule rows and binds them to a list. Tapping a row, or the return-all
 * button, opens a signature dialog; its submit posts the ids, signature, receiver and reference
 * from a background AsyncTask. A separate dialog collects a new return (product, details, serial,
 * reason and an optional camera photo). It either posts that return or, when offline or after a
 * failure, stores it locally and hands over to OfflineCheckInActivity. Dialog inputs are copied
 * into fields before each task starts, and the tasks read those fields, so the copy must come
 * first.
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
import com.ixnorex.georep.DataObject.SignatureData;
import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.DataObject.stock_module.StockModuleReasons;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.activity.ScanBarCodeActivityForStockModule;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.stock_control_module.StockReturnsListAdapter;
import com.ixnorex.georep.components.GetCameraImage;
import com.ixnorex.georep.components.SignatureView;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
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
 * Keeps its state in instance fields shared by the dialogs, the two AsyncTasks and the lifecycle
 * callbacks. The field values at the moment a task starts decide what that task sends.
 */
public class StockReturnsFragment extends Fragment {

    /**
     * Bold face for headings and semibold for inputs and buttons. Both are loaded from assets once
     * per view and reused by every dialog.
     */
    Typeface headerTypeface, semiBoldTf;
    ListView lv_id_returns;
    Button btn_id_return_all_stock, btn_id_return_stock;
    StockReturnsListAdapter stockReturnsListAdapter;
    ProgressDialog progressDialog;

    /**
     * Read from shared preferences in getSharedPrefs; both default to 0 when the keys are missing.
     * user_id is the only parameter of the list request.
     */
    int user_id, client_id;
    /**
     * Backing list for the returns adapter, cleared and refilled in place by
     * getStockReturnItemsList. Its order gives both the row index used on tap and the order of ids
     * joined by return-all.
     */
    ArrayList<StockControlModule> stockControlModules;
    /**
     * Row last tapped in the list; its serial number prefills the signature dialog when a single
     * item is returned.
     */
    StockControlModule mStockControlModule;

    /**
     * Values captured from the signature dialog on submit and read by ReturnStockToWarehouse.
     * stock_control_id holds one id for a tapped row or a comma-joined list for return-all.
     */
    private String reference_num_string;
    private String signature_image = "";
    private String received_by_string = "";
    private String stock_control_id = "";
    /**
     * isVisibleToUser mirrors the last visibility hint. isLoaded records that a load was started,
     * so onCreateView only starts one when none has been started yet.
     */
    private boolean isVisibleToUser = false;
    private boolean isLoaded = false;

    /**
     * Image blob string from the last camera capture, sent as the photo of a new return.
     * showReturnItemDialog resets it to "" so a photo from an earlier dialog is not reused.
     */
    String return_image = "";
    ProductModel productModel;
    ArrayAdapter descriptionAdapterForSwop;
    /**
     * Products offered in the description spinner of the return dialog. The type spinner's
     * listener refills this list in place, so the adapter built over it sees the change.
     */
    ArrayList<Product> descriptionsForReturn;
    /**
     * Check-in time from the check_out preferences. The return button treats empty or the zero
     * timestamp as no check-in, which forces a location pick before a return can be sent.
     */
    private String check_in_time = "";
    /**
     * Location sent with a new return. It starts from preferences and is replaced by the pick in
     * locatiosSearchDialog.
     */
    int location_id = 0;

    /**
     * Snapshot of the return dialog inputs, taken when the return button is pressed and read by
     * ReturnStockItem and storeInOffline.
     */
    String stock_type_String = "";
    String stock_description_string = "";
    String stock_details_string = "";
    String stock_serial_num_string = "";
    String return_reason = "";

    /**
     * Every product from ProductModel. stockModProducts keeps only those tagged "Device" or
     * "Consumables" and is the source for the description spinner.
     */
    ArrayList<Product> allProductlist = new ArrayList<>();
    ArrayList<Product> stockModProducts = new ArrayList<>();

    /**
     * Kept as a field rather than a local so updateSwopStockPopUpWhenScan, called from onResume
     * after scanning, can write the scanned code into the serial box of the last return dialog
     * built.
     */
    EditText et_id_return_stock_serial_num;

    /**
     * Set only when a suggestion is tapped in the location dialog; it lets the return button skip
     * the location pick.
     */
    boolean isLocationSelected = false;

    /**
     * Content URI created before launching the camera. The camera writes the photo there and
     * onActivityResult reads it back from this field; the result intent is not used for the image.
     */
    Uri cameraImageUri = null;

    /**
     * isReturnStackSelectionDone is set after a scan and, once set, makes the type spinner
     * listener select the description whose SKU equals barCode. isReturnStackScanSelected marks
     * that the scanner was launched, so onResume picks up a code only then.
     */
    boolean isReturnStackSelectionDone = false;
    String barCode = "";
    boolean isReturnStackScanSelected = false;

    /**
     * Client setting; "1" blocks typing in the serial box so the serial can only come from a scan.
     */
    String disable_imei_serial_input = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_returns, container, false);
        // Preferences are read before initViews. initViews creates progressDialog, which
        // getStockReturnItemsList needs, so the load below can only run after both.
        getSharedPrefs();
        initViews(view);

        // Loads here only if the fragment is already marked visible and setUserVisibleHint has not
        // started a load, since it sets isLoaded whenever it loads.
        if (isVisibleToUser && !isLoaded) {
            getStockReturnItemsList();
            isLoaded = true;
        }
        return view;
    }

    private void getSharedPrefs(){
        // Two preference files are used: the app-named one holds the user and client ids, and the
        // check_out one holds the current location and check-in time.
        SharedPreferences offline_sharedPrefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = offline_sharedPrefs.getInt("id", 0);
        client_id = offline_sharedPrefs.getInt("client_id", 0);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedPreferences.getInt("location_id", 0);
        check_in_time = sharedPreferences.getString("check_in_time", "");
        disable_imei_serial_input = CommonFunctions.getClientDataFieldValueWithKey(getActivity(), "disable_imei_serial_input");
    }

    private void initViews(View view) {
        // The progress dialog cannot be dismissed by the user; only the request callbacks and the
        // tasks dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        stockControlModules = new ArrayList<>();

        TextView tv_id_ret_description = (TextView) view.findViewById(R.id.tv_id_ret_description);
        TextView tv_id_ret_reason = (TextView) view.findViewById(R.id.tv_id_ret_reason);
        TextView tv_id_ret_date = (TextView) view.findViewById(R.id.tv_id_ret_date);

        tv_id_ret_description.setTypeface(headerTypeface);
        tv_id_ret_reason.setTypeface(headerTypeface);
        tv_id_ret_date.setTypeface(headerTypeface);

        lv_id_returns = (ListView) view.findViewById(R.id.lv_id_returns);
        btn_id_return_all_stock = (Button) view.findViewById(R.id.btn_id_return_all_stock);
        btn_id_return_stock = (Button) view.findViewById(R.id.btn_id_return_stock);

        btn_id_return_all_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: an empty list shows a message first, then offline mode
                // blocks, and only then are the ids joined.
                if (stockControlModules.size() == 0) {
                    showAlertDialog("No Items to return");
                } else if (NetworkHandler.isNetworkToggleOff(getActivity())) {
                    showAlertDialog("You are in offline mode. Please go to online mode for this operation.");
                } else {
                    // Ids are joined with commas in list order, e.g. ids 12, 15 and 20 give
                    // "12,15,20". The reset to "" drops any id left from an earlier single-row
                    // return.
                    stock_control_id = "";
                    for (int i = 0; i < stockControlModules.size(); i++) {
                        if (stock_control_id.isEmpty()) {
                            stock_control_id = stockControlModules.get(i).getStock_control_id();
                        } else {
                            stock_control_id = stock_control_id + "," + stockControlModules.get(i).getStock_control_id();
                        }
                    }
                    // Passing true hides the serial row, since no single serial applies to all
                    // items.
                    dialogWithSignature(true);
                }
            }
        });
        btn_id_return_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReturnItemDialog();
            }
        });
        // Products are loaded once per view creation and filtered into stockModProducts before any
        // return dialog can be opened.
        productModel = new ProductModel(getContext());
        allProductlist = productModel.getAllProducts();
        getStockTypeProducts();
    }
    /**
     * Appends matching products in allProductlist order rather than replacing the list. The tag
     * match is exact and case-sensitive.
     */
    private void getStockTypeProducts() {
        for (int i = 0; i < allProductlist.size(); i++) {
            if (allProductlist.get(i).getProduct_tag().equals("Device") ||
                    allProductlist.get(i).getProduct_tag().equals("Consumables"))
                stockModProducts.add(allProductlist.get(i));
        }
    }
    /**
     * Shared one-button alert. getButton is called after show because AlertDialog creates its
     * buttons only when shown.
     */
    private void showAlertDialog(String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert11 = alert.create();
        alert11.show();
        Button button = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    private void showReturnStockListView() {
        // Each call sets a new adapter over the same stockControlModules list, which is how the
        // list refreshes after a load.
        stockReturnsListAdapter = new StockReturnsListAdapter(getActivity(), stockControlModules);
        lv_id_returns.setAdapter(stockReturnsListAdapter);
        lv_id_returns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the tapped row and its single id in fields before opening the signature
                // dialog. ReturnStockToWarehouse reads stock_control_id and the dialog reads
                // mStockControlModule.
                mStockControlModule = stockControlModules.get(i);
                stock_control_id = mStockControlModule.getStock_control_id();
                dialogWithSignature(false);
            }
        });
    }
    /**
     * Builds and shows the new-return dialog. Spinner listeners keep the details box in step with
     * the chosen product, and the scan button hands off to the scanner activity. The return button
     * copies the inputs to fields, then either starts ReturnStockItem or offers to store the
     * return offline.
     */
    private void showReturnItemDialog() {
        // Clears any photo from an earlier return, so a return without a new capture sends "".
        return_image = "";
        final Dialog returnDialog = new Dialog(getContext());
        returnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        returnDialog.setCanceledOnTouchOutside(false);
        returnDialog.setContentView(R.layout.dialog_stock_return_item);

        TextView tv_id_close = (TextView) returnDialog.findViewById(R.id.tv_id_close);
        TextView tv_id_return_text = (TextView) returnDialog.findViewById(R.id.tv_id_return_text);
        Spinner sp_id_return_stock_product_type = (Spinner) returnDialog.findViewById(R.id.sp_id_return_stock_product_type);
        Spinner sp_id_return_stock_description = (Spinner) returnDialog.findViewById(R.id.sp_id_return_stock_description);
        Spinner sp_id_return_stock_faulty_type = (Spinner) returnDialog.findViewById(R.id.sp_id_return_stock_faulty_type);
        EditText et_id_return_stock_details = (EditText) returnDialog.findViewById(R.id.et_id_return_stock_details);
        et_id_return_stock_serial_num = (EditText) returnDialog.findViewById(R.id.et_id_return_stock_serial_num);
        final Button btn_id_stock_scan_barcode = (Button) returnDialog.findViewById(R.id.btn_id_stock_scan_barcode);
        Button btn_id_return_stock_dialog = (Button) returnDialog.findViewById(R.id.btn_id_return_stock_dialog);
        LinearLayout ll_id_return_photo = (LinearLayout) returnDialog.findViewById(R.id.ll_id_return_photo);

        tv_id_close.setTypeface(headerTypeface);
        tv_id_return_text.setTypeface(headerTypeface);
        et_id_return_stock_details.setTypeface(semiBoldTf);
        et_id_return_stock_serial_num.setTypeface(semiBoldTf);
        btn_id_stock_scan_barcode.setTypeface(semiBoldTf);

        ll_id_return_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });

        // With typing disabled, the box stays clickable but not focusable, so a tap shows the
        // alert instead of taking text input.
        if (disable_imei_serial_input.equals("1")) {
            et_id_return_stock_serial_num.setFocusable(false);
            et_id_return_stock_serial_num.setClickable(true);
            et_id_return_stock_serial_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialog("Manual typing not permitted, please scan serial number");
                }
            });
        } else {
            et_id_return_stock_serial_num.setFocusable(true);
        }

        btn_id_stock_scan_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before launching so onResume knows to read the scanned code from
                // AppController when this fragment resumes.
                isReturnStackScanSelected = true;
                Intent intent = new Intent(getActivity(), ScanBarCodeActivityForStockModule.class);
                intent.putExtra(Constants.BARCODE_CALL_FROM, "stock_product_item");
                startActivity(intent);
            }
        });

        // Starts as a copy of stockModProducts so the type listener can clear and refill it
        // without touching the source list.
        descriptionsForReturn = new ArrayList<>(stockModProducts);
        descriptionAdapterForSwop = new ArrayAdapter<Product>(getContext(), R.layout.layout_spinner_item_black, descriptionsForReturn);
        descriptionAdapterForSwop.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_return_stock_description.setAdapter(descriptionAdapterForSwop);
        sp_id_return_stock_description.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Copies the chosen product's details into the details box and moves the cursor to
                // the end of that text.
                Product product = (Product) adapterView.getSelectedItem();
                et_id_return_stock_details.setText(product.getProduct_details());
                et_id_return_stock_details.setSelection(et_id_return_stock_details.getText().toString().length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The type spinner offers only "Device" and is disabled, so the description list is always
        // limited to products tagged "Device".
        ArrayList<String> types = new ArrayList<>();
        types.add("Device");

        sp_id_return_stock_product_type.setAdapter(new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black, types));
        sp_id_return_stock_product_type.setEnabled(false);
        sp_id_return_stock_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs when the type spinner reports its selection. With only "Device" available,
                // the description list narrows from Device and Consumables products to Device
                // products.
                descriptionsForReturn.clear();
                for (int j = 0; j < stockModProducts.size(); j++) {
                    if (stockModProducts.get(j).getProduct_tag().equals(adapterView.getSelectedItem().toString())) {
                        descriptionsForReturn.add(stockModProducts.get(j));
                    }
                }
                descriptionAdapterForSwop.notifyDataSetChanged();

                // resetting selected index
                sp_id_return_stock_description.setSelection(0);
                // Fills the details from the first "Device" product, when there is one.
                if (!descriptionsForReturn.isEmpty())
                    et_id_return_stock_details.setText(descriptionsForReturn.get(0).getProduct_details());
                et_id_return_stock_details.setSelection(et_id_return_stock_details.getText().toString().length());

                // After a scan, selects the description whose SKU code equals the scanned code. If
                // several match, the last match wins; if none match, the first item stays
                // selected.
                if (isReturnStackSelectionDone) {
                    for (int j = 0; j < descriptionsForReturn.size(); j++) {
                        if (barCode.equals(descriptionsForReturn.get(j).getProduct_sku_code())) {
                            sp_id_return_stock_description.setSelection(j);
                            et_id_return_stock_details.setText(descriptionsForReturn.get(j).getProduct_details());
                            et_id_return_stock_details.setSelection(et_id_return_stock_details.getText().toString().length());
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Reasons come from the local StockModuleReasonsDB table. The listener keeps return_reason
        // set to the chosen reason's getReason value.
        StockModuleReasonsDB stockModuleReasonsDB = new StockModuleReasonsDB(getActivity());
        final ArrayList<StockModuleReasons> stockModuleReasons = stockModuleReasonsDB.getAllStockModuleReasons();

        sp_id_return_stock_faulty_type.setAdapter(new ArrayAdapter(getContext(), R.layout.layout_spinner_item_black, stockModuleReasons));
        sp_id_return_stock_faulty_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                StockModuleReasons reasons = (StockModuleReasons) adapterView.getSelectedItem();
                return_reason = reasons.getReason();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDialog.dismiss();
            }
        });

        btn_id_return_stock_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen location and without a valid check-in, a press only opens the
                // location picker. The user must press again after picking to submit.
                if (!isLocationSelected && (check_in_time.equals("0000-00-00 00:00:00") || check_in_time.isEmpty())) {
                    locatiosSearchDialog();
                } else {
                    // Inputs are copied into fields here because the AsyncTask and storeInOffline
                    // read fields, not the views. The reason sent is the spinner item's toString,
                    // which replaces the value the listener stored.
                    stock_type_String = sp_id_return_stock_product_type.getSelectedItem().toString();
                    stock_description_string = sp_id_return_stock_description.getSelectedItem().toString();
                    stock_details_string = et_id_return_stock_details.getText().toString();
                    stock_serial_num_string = et_id_return_stock_serial_num.getText().toString();
                    return_reason = sp_id_return_stock_faulty_type.getSelectedItem().toString();

                    // Online mode sends right away. Offline mode asks first and stores locally
                    // only if the user confirms; on cancel the return dialog stays open.
                    if (NetworkHandler.isNetworkToggleOn(getContext())) {
                        returnDialog.dismiss();
                        progressDialog.setMessage("Returning stock item, Please wait...");
                        progressDialog.show();
                        new ReturnStockItem().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                        alert.setMessage("You are in offline mode. Do you want to store in Sync?")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        returnDialog.dismiss();
                                        storeInOffline("return_stock");
                                    }
                                });
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert11 = alert.create();
                        alert11.show();
                        Button buttonbackground = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                        buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        Button button = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                        button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }
        });

        // The width is set on the window's current attributes just before show.
        WindowManager.LayoutParams lp = returnDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = CommonFunctions.getDeviceMetrics(getContext());
        int screenWidth = displayMetrics.widthPixels;

        // Dialog width is 95% of the screen width, truncated to an int, e.g. 1080 px gives 1026
        // px.
        lp.width = (int) (screenWidth * 0.95);
        returnDialog.show();
    }

    /**
     * isAllItems chooses between the return-all flow and a single row. stock_control_id must be
     * set before the call, since submit reads it through ReturnStockToWarehouse.
     */
    private void dialogWithSignature(boolean isAllItems) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.signature_stock_module);

        final LinearLayout mContent = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        final View mView = mContent;
        LinearLayout ll_id_qty_to_sell = (LinearLayout) dialog.findViewById(R.id.ll_id_qty_to_sell);

        // The signature pad is created in code and added to the dialog's linearLayout so it fills
        // that container. mView is the container later passed to save.
        final SignatureView mSignature = new SignatureView(getActivity(), null);
        Button btn_id_clear_sign = (Button) dialog.findViewById(R.id.btn_id_clear_sign);
        Button btn_id_submit = (Button) dialog.findViewById(R.id.btn_id_submit);
        btn_id_submit.setEnabled(true);
        LinearLayout ll_id_sign_reference = (LinearLayout) dialog.findViewById(R.id.ll_id_sign_reference);
        LinearLayout ll_id_sign_serial_num = (LinearLayout) dialog.findViewById(R.id.ll_id_sign_serial_num);

        final EditText et_id_sign_received_by = (EditText) dialog.findViewById(R.id.et_id_sign_received_by);
        final EditText et_id_sign_reference_num = (EditText) dialog.findViewById(R.id.et_id_sign_reference_num);
        EditText et_id_qty_to_sell = (EditText) dialog.findViewById(R.id.et_id_qty_to_sell);
        EditText et_id_sign_serial_num = (EditText) dialog.findViewById(R.id.et_id_sign_serial_num);
        et_id_sign_serial_num.setEnabled(false);

        TextView tv_id_close = (TextView) dialog.findViewById(R.id.tv_id_close);
        TextView tv_id_received_by = (TextView) dialog.findViewById(R.id.tv_id_received_by);
        TextView tv_id_reference_num = (TextView) dialog.findViewById(R.id.tv_id_reference_num);
        TextView tv_id_sign_hint = (TextView) dialog.findViewById(R.id.tv_id_sign_hint);
        TextView tv_id_serial_num = (TextView) dialog.findViewById(R.id.tv_id_serial_num);

        et_id_sign_received_by.setTypeface(semiBoldTf);
        et_id_sign_reference_num.setTypeface(semiBoldTf);
        et_id_sign_serial_num.setTypeface(semiBoldTf);

        tv_id_close.setTypeface(headerTypeface);
        tv_id_received_by.setTypeface(headerTypeface);
        tv_id_reference_num.setTypeface(headerTypeface);
        tv_id_sign_hint.setTypeface(semiBoldTf);
        tv_id_serial_num.setTypeface(headerTypeface);

        // For a single row, the read-only serial field shows the tapped item's serial, or "" when
        // no row has been tapped.
        if (!isAllItems) {
            ll_id_sign_serial_num.setVisibility(View.VISIBLE);
            et_id_sign_serial_num.setText(mStockControlModule != null ? mStockControlModule.getSerial_number() : "");
        } else {
            ll_id_sign_serial_num.setVisibility(View.GONE);
        }

        ll_id_sign_reference.setVisibility(View.VISIBLE);
        // The reference row is always shown and the quantity row is always hidden in this flow.
        ll_id_qty_to_sell.setVisibility(View.GONE);

        mSignature.setBackgroundColor(Color.WHITE);
        mContent.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        btn_id_clear_sign.setTypeface(semiBoldTf);
        btn_id_submit.setTypeface(semiBoldTf);

        btn_id_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHandler.isNetworkToggleOff(getActivity())) {
                    showAlertDialog("You are in offline mode. Please go to online mode for this operation.");
                } else {
                    // With no signature drawn, signature_image is sent as "".
                    signature_image = "";
                    // Reads the signature only if something was drawn. A failing save leaves
                    // signature_image as "".
                    if (mSignature.isSignDone()) {
                        try {
                            mView.setDrawingCacheEnabled(true);
                            SignatureData signatureData = mSignature.save(mView);
                            signature_image = signatureData != null ? signatureData.getmImageBlob() != null ? signatureData.getmImageBlob() : "" : "";
                        } catch (Exception e) {
                        }
                    }

                    received_by_string = et_id_sign_received_by.getText().toString();
                    reference_num_string = et_id_sign_reference_num.getText().toString();

                    // Receiver and reference are read before the dialog is dismissed and the task
                    // is started, because the task reads these fields.
                    dialog.dismiss();
                    progressDialog.setMessage("Return to Warehouse, Please wait...");
                    progressDialog.show();
                    new ReturnStockToWarehouse().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });

        btn_id_clear_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Clears both the pad and any image captured from it earlier.
                    mSignature.clear();
                    signature_image = "";
                } catch (Exception e) {
                }
            }
        });

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = CommonFunctions.getDeviceMetrics(getContext());
        int screenWidth = displayMetrics.widthPixels;

        lp.width = (int) (screenWidth * 0.95);
        dialog.show();
    }

    /**
     * Shows a searchable location picker. Picking a suggestion sets location_id and
     * isLocationSelected, which the return button checks on its next press.
     */
    public void locatiosSearchDialog() {
        // Reset so a pick from an earlier dialog does not count.
        isLocationSelected = false;
        final ArrayList<MapDataObject> finalLocation_search_array = new ArrayList<MapDataObject>();
        ArrayList<MapDataObject> location_search_array = new ArrayList<MapDataObject>();
        Set<MapDataObject> tempLocation_search_array = new HashSet<MapDataObject>();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.question_dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.sales_location_search_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        final AutoCompleteTextView edittext = (AutoCompleteTextView) dialogView.findViewById(R.id.actionbar_search_edittext);

        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(getActivity());
        location_search_array = AppController.getInstance().getAllLocationsList();

        finalLocation_search_array.clear();
        // Passing the locations through a HashSet drops entries that are equal under
        // MapDataObject's equals and hashCode. The result follows the set's iteration order, not
        // the source order.
        tempLocation_search_array.addAll(location_search_array);
        finalLocation_search_array.addAll(tempLocation_search_array);
        tempLocation_search_array.clear();

        Log.e("location_search_array", finalLocation_search_array.size() + "...,,,,,,,,,,,,,,,,");

        final LocationSearchAdapter arrayAdapter = new LocationSearchAdapter(getActivity(), R.layout.location_search_row, finalLocation_search_array);
        edittext.setAdapter(arrayAdapter);
        // Suggestions appear after one typed character.
        edittext.setThreshold(1);
        edittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as an index into finalLocation_search_array to find the picked
                // location's id.
                final MapDataObject mapDataObjects=finalLocation_search_array.get(position);
                location_id = mapDataObjects.getLocation_id();
                isLocationSelected = true;
            }
        });

        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change re-filters the adapter with the current text.
                arrayAdapter.getFilter().filter(s);
            }
        });

        final Button canel_button = (Button) dialogView.findViewById(R.id.canel_button);
        Button goToSaveButton = (Button) dialogView.findViewById(R.id.go_to_save);
        final AlertDialog alertDialogComment = builder.create();
        // The title colour comes from a string resource inserted into an HTML font tag.
        alertDialogComment.setTitle(Html.fromHtml("<font color=" + getResources().getString(R.string.alert_dilaog_title_color) + ">Select A Location</font>"));

        canel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLocationSelected = false;
                alertDialogComment.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
        });

        goToSaveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save closes the dialog only after a suggestion was picked; otherwise it shows a
                // toast and the dialog stays open.
                if(isLocationSelected) {
                    alertDialogComment.cancel();
                }else{
                    Toast.makeText(getContext(), "Please select a location...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialogComment.show();
        // Forces the soft keyboard open so the user can type right away.
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    /**
     * Creates an empty MediaStore image entry and passes its URI to the camera, so the full-size
     * photo lands there. Request code 1001 ties the result back to onActivityResult.
     */
    private void chooseImage() {
        Log.d("StockModule", "onCheckedChanged: image: ");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name1.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
        cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful capture with request code 1001 is processed; a cancelled capture
        // leaves return_image unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {

                Uri imageURI = null;
                try {
                    imageURI = cameraImageUri;
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "Not getting image from path", Toast.LENGTH_LONG).show();
                }


                try {
                    // Converts the captured image to a blob string through GetCameraImage. If that
                    // throws, return_image keeps its previous value.
                    return_image = GetCameraImage.processPhoto(imageURI, getActivity()).getImageBlobString();
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Clears and shows the list, then posts user_id to the returns endpoint; the response listener
     * fills stockControlModules and rebinds the list. A status other than "success", a JSON error
     * and a network error all end with the progress dialog dismissed.
     */
    public void getStockReturnItemsList() {
        progressDialog.setMessage("Getting Return Stock, please wait..");
        progressDialog.show();
        stockControlModules.clear();
        // Binding the emptied list before the request clears the old rows on screen while the
        // request is in flight.
        showReturnStockListView();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_return_stock,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        System.out.println(response);
                        progressDialog.dismiss();
                        try {
                            StockControlModule stockControlModule;
                            JSONObject returnObject = new JSONObject(response);
                            // A status other than "success" leaves the list empty; the adapter set
                            // after the clear above already shows it empty.
                            if (returnObject.getString("status").equals("success")) {
                                JSONArray array = returnObject.getJSONArray("Returns");
                                // Each array element becomes one StockControlModule. A missing key
                                // throws JSONException, which stops the loop and skips the rebind
                                // below.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    stockControlModule = new StockControlModule();
                                    stockControlModule.setStock_control_id(object.getString("stock_control_id"));
                                    // client_id arrives as a string and is parsed to an int.
                                    stockControlModule.setClient_id(Integer.parseInt(object.getString("client_id")));
                                    stockControlModule.setDelete_status(object.getString("delete_status"));
                                    stockControlModule.setType(object.getString("Type"));
                                    stockControlModule.setDescription(object.getString("Description"));
                                    stockControlModule.setDetails(object.getString("Details"));
                                    stockControlModule.setSerial_number(object.getString("Serial_Number"));
                                    stockControlModule.setQuantity(object.getString("Quantity"));
                                    stockControlModule.setScan_code(object.getString("Scan_code"));
                                    stockControlModule.setAction(object.getString("Action"));
                                    stockControlModule.setReason(object.getString("Reason"));
                                    stockControlModule.setUser_id(object.getString("user_id"));
                                    stockControlModule.setLocation_id(object.getString("location_id"));
                                    stockControlModule.setWare_house_status(object.getString("Warehouse"));
                                    stockControlModule.setReturn_status(object.getString("Returns"));
                                    stockControlModule.setReceived_by(object.getString("received_by"));
                                    stockControlModule.setReference(object.getString("reference"));
                                    stockControlModule.setCount(object.getString("count"));
                                    stockControlModule.setCount_id(object.getString("count_id"));
                                    stockControlModule.setAdded_date(object.getString("added_date"));
                                    stockControlModules.add(stockControlModule);
                                }
                                // Rebinding after the loop makes the adapter show the parsed rows.
                                showReturnStockListView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
                progressDialog.dismiss();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Only the user id is sent, as a form parameter.
                params.put("user_id", String.valueOf(user_id));
                return params;
            }
        };
        // Volley's default timeout, and max retries of 1 allows one more attempt on timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1));
        // Requests go through the shared ApplicationController queue.
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Stores the scanned code for the type spinner listener and writes it into the serial box with
     * the cursor at the end.
     */
    private void updateSwopStockPopUpWhenScan(String barCode) {
        isReturnStackSelectionDone = true;
        this.barCode = barCode;
        et_id_return_stock_serial_num.setText(barCode);
        et_id_return_stock_serial_num.setSelection(et_id_return_stock_serial_num.getText().toString().length());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the scanner's code from AppController only when this fragment launched the
        // scanner. It then clears the stored code and the flag so the next resume does not reuse
        // them.
        if (isReturnStackScanSelected) {
            updateSwopStockPopUpWhenScan(AppController.getInstance().getBarcode());
            AppController.getInstance().setBarcode("");
            isReturnStackScanSelected = false;
        }

    }

    /**
     * Every visible hint that arrives while the fragment is added starts a new load, so the list
     * is refetched each time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser && isAdded()) {
            getStockReturnItemsList();
            isLoaded = true;
        }
    }

    /**
     * Saves the current return inputs as one offline record and marks the location for stock
     * module use. It then opens OfflineCheckInActivity and finishes the host activity. It is
     * reached from the offline prompt and from the failed-return alert.
     */
    private void storeInOffline(String submittedFor) {
        StockControlModule mStockControlModule = new StockControlModule();

        mStockControlModule.setStock_control_id("");
        mStockControlModule.setClient_id(client_id);
        mStockControlModule.setType(stock_type_String);
        mStockControlModule.setDescription(stock_description_string);
        mStockControlModule.setDetails(stock_details_string);
        mStockControlModule.setScan_code("");
        mStockControlModule.setUser_id(String.valueOf(user_id));
        mStockControlModule.setLocation_id(String.valueOf(location_id));
        mStockControlModule.setSerial_number(stock_serial_num_string);
        mStockControlModule.setSubmitted_for(submittedFor);
        mStockControlModule.setPhoto(return_image);
        mStockControlModule.setReason(return_reason);
        // The uuid joins "return_", the user id and the current millisecond time with no
        // separator, e.g. user 7 at time 1234 gives "return_71234".
        mStockControlModule.setUuid("return_" + user_id + System.currentTimeMillis());

        StockModuleItemsSubmitDb stockModuleItemsSubmitDb = new StockModuleItemsSubmitDb(getContext());
        stockModuleItemsSubmitDb.insert_offline_stockmodule_item(mStockControlModule);

        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(getContext());
        // location_id was stored as a string above and is parsed back to an int here.
        mapAndCartLocationsModel.updateLocationInfoForStockModule(Integer.parseInt(mStockControlModule.getLocation_id()), "NA", "NA", "", submittedFor);

        // Finishing the host after starting the next activity removes this screen from the back
        // stack.
        startActivity(new Intent(getContext(), OfflineCheckInActivity.class));
        ((Activity) getContext()).finish();
    }

    /**
     * Posts a new return, built from the captured fields, to the add-returns endpoint and reports
     * the result; onPostExecute decides how each response is treated.
     */
    class ReturnStockItem extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("type", stock_type_String));
            nameValuePairs.add(new BasicNameValuePair("description", stock_description_string));
            nameValuePairs.add(new BasicNameValuePair("details", stock_details_string));
            nameValuePairs.add(new BasicNameValuePair("scan_code", ""));
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id)));
            nameValuePairs.add(new BasicNameValuePair("serial_number", stock_serial_num_string));
            nameValuePairs.add(new BasicNameValuePair("reason", return_reason));
            nameValuePairs.add(new BasicNameValuePair("photo", return_image));

            String response = null;
            try {
                response = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Kadd_stock_returns, nameValuePairs);
                // A null response becomes "". That fails JSON parsing in onPostExecute and,
                // lacking the words "status" and "success", ends in the failed alert.
                if (response == null) {
                    return "";
                } else {
                    progressDialog.dismiss();
                    return response;
                }
            } catch (Exception e) {
                progressDialog.dismiss();
                // After an exception, "" is returned so onPostExecute shows the "failed" alert
                // with the offline option.
                return "";
            }
        }

        @Override
        protected void onPostExecute(final String response) {
            Log.d("StockModule", "onPostExecute:swopAtTrader " + response);
            progressDialog.dismiss();
            if (response == null) {
                return;
            }

            try {
                final JSONObject jsonObjectSwopAtTrader = new JSONObject(response);
                if (jsonObjectSwopAtTrader.getString("status").equals("success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Stock item returned Successfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Confirming refetches the list so the new return's effect
                                    // shows.
                                    getStockReturnItemsList();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (response.contains("status") && response.contains("success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Stock item returned Successfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    getStockReturnItemsList();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setMessage("Failed to return stack item.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // OK stores the same captured inputs offline under
                                    // "return_stock", which leaves this screen through
                                    // storeInOffline.
                                    storeInOffline("return_stock");
                                }
                            });
                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    Button button = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        }
    }

    /**
     * Posts the current stock_control_id value (one id or a comma-joined list) together with the
     * signature blob, receiver and reference to the return-to-warehouse endpoint.
     */
    class ReturnStockToWarehouse extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("stock_control_id", String.valueOf(stock_control_id)));
            nameValuePairs.add(new BasicNameValuePair("signature", String.valueOf(signature_image)));
            nameValuePairs.add(new BasicNameValuePair("received", received_by_string));
            nameValuePairs.add(new BasicNameValuePair("reference", String.valueOf(reference_num_string)));

            String response = null;
            try {
                response = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Kadd_return_stock, nameValuePairs);
                // A null response becomes "", which fails JSON parsing in onPostExecute and shows
                // nothing. When the request call throws, response is still null, and onPostExecute
                // ignores a null result.
                if (response == null) {
                    return "";
                } else {
                    progressDialog.dismiss();
                    return response;
                }
            } catch (Exception e) {
                progressDialog.dismiss();
                return response;
            }
        }

        @Override
        protected void onPostExecute(final String response) {
            progressDialog.dismiss();
            if (response == null) {
                return;
            }

            try {
                final JSONObject jsonObjectSwopAtTrader = new JSONObject(response);
                if (jsonObjectSwopAtTrader.getString("status").equals("success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Returns to Warehouse Successfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    getStockReturnItemsList();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
