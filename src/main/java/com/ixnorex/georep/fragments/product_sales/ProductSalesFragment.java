/*
 * Lists per-product sales volume, returns and net sales value for the current client and check-out
 * location, over a chosen period of month, quarter or year to date. getProductSaleItemsList stores
 * the period and sends a Volley GET. The response handler then reads each product's figures from
 * JSON keys that end in that period suffix, sorts the models and hands the list to the adapter.
 * The period icons in onClick swap their active and inactive images and fetch again. The
 * value/volume pair only switches the column headings and the adapter's display mode, without a
 * request. salesList is the list shared by the fragment and its adapter.
 */
package com.ixnorex.georep.fragments.product_sales;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.product_sales.ProductSaleModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.product_sales.ProductSalesListAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so all eight toggle icons route through the single
 * onClick switch below.
 */
public class ProductSalesFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "ProductSalesFrag";

    ListView lv_id_sales_products_list;
    ProductSalesListAdapter mListAdapter;
    ProgressDialog progressDialog;

    Typeface headerTypeface;
    Typeface semiBoldTf;

    TextView tv_id_nsv_heading, tv_id_return_tns_heading;

    ImageView iv_id_value_deact, iv_id_volume_act, iv_id_mtd_deact, iv_id_mtd_act, iv_id_qtd_deact,
            iv_id_qtd_act, iv_id_ytd_deact, iv_id_ytd_act;

    /**
     * Filled once by getSharedPrefs when the view is created. Every later request reuses these
     * values, so a check-out location saved afterwards is not seen until the view is recreated.
     */
    int client_id, user_id, location_id = 0;
    private boolean isVisibleToUser = false;
    private boolean isLoaded = false;
    private String check_in_time = "";
    /**
     * Remembers the last requested period so that setUserVisibleHint can refetch it. initViews
     * resets it to "mtd" every time the view is built.
     */
    private String selectedToggle = "mtd";

    /**
     * The adapter is constructed around this list, and updateActionsListView passes it again after
     * each refill.
     */
    ArrayList<ProductSaleModel> salesList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_sales_products, container, false);

        getSharedPrefs();
        initViews(root);

        if (isVisibleToUser && !isLoaded) {
            // The first load always asks for month to date, which matches selectedToggle after
            // initViews.
            getProductSaleItemsList("mtd");
            isLoaded = true;
        }

        return root;
    }

    private void getSharedPrefs() {

        SharedPreferences sharedPrefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPrefs.getInt("id", 0);
        client_id = sharedPrefs.getInt("client_id", 0);

        SharedPreferences sharedPrefs_Out = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedPrefs_Out.getInt("location_id", 0);
        check_in_time = sharedPrefs_Out.getString("check_in_time", "");
    }

    /**
     * The progress dialog cannot be cancelled by the user, so it is closed here if a request is
     * still pending when the view goes away.
     */
    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void initViews(View root) {

        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by the user; the response or error callbacks close it,
        // or the view's destruction does.
        progressDialog.setCancelable(false);

        lv_id_sales_products_list = (ListView) root.findViewById(R.id.lv_id_sales_products_list);
        mListAdapter = new ProductSalesListAdapter(getActivity(), salesList);
        // The adapter is created once per view and keeps showing salesList. Later data reaches it
        // through updateActionsListView, and mode changes through setVolumeToggle.
        lv_id_sales_products_list.setAdapter(mListAdapter);

        tv_id_nsv_heading = (TextView) root.findViewById(R.id.tv_id_nsv_heading);
        tv_id_return_tns_heading = (TextView) root.findViewById(R.id.tv_id_return_tns_heading);
        // The headings start with the volume labels, the same text the value_deact case sets when
        // switching to volume mode.
        tv_id_nsv_heading.setText("Vol (Tns)");
        tv_id_return_tns_heading.setText("Returns \n (Tns)");
        selectedToggle = "mtd";
        iv_id_value_deact = (ImageView) root.findViewById(R.id.iv_id_value_deact);
        iv_id_volume_act = (ImageView) root.findViewById(R.id.iv_id_volume_act);
        iv_id_mtd_deact = (ImageView) root.findViewById(R.id.iv_id_mtd_deact);
        iv_id_qtd_deact = (ImageView) root.findViewById(R.id.iv_id_qtd_deact);
        iv_id_ytd_deact = (ImageView) root.findViewById(R.id.iv_id_ytd_deact);
        iv_id_mtd_act = (ImageView) root.findViewById(R.id.iv_id_mtd_act);
        iv_id_qtd_act = (ImageView) root.findViewById(R.id.iv_id_qtd_act);
        iv_id_ytd_act = (ImageView) root.findViewById(R.id.iv_id_ytd_act);

        // All eight icons share this listener, but onClick has cases only for the three inactive
        // period icons and the value/volume pair. Clicks on the active period icons match no case
        // and do nothing.
        iv_id_mtd_deact.setOnClickListener(this);
        iv_id_qtd_deact.setOnClickListener(this);
        iv_id_ytd_deact.setOnClickListener(this);
        iv_id_mtd_act.setOnClickListener(this);
        iv_id_qtd_act.setOnClickListener(this);
        iv_id_ytd_act.setOnClickListener(this);
        iv_id_value_deact.setOnClickListener(this);
        iv_id_volume_act.setOnClickListener(this);
    }

    /**
     * Passes the refilled list to the adapter and asks it to update its rows. It is called only
     * after a successful, parsed response.
     */
    private void updateActionsListView() {

        mListAdapter.setProductSalesList(salesList);
        mListAdapter.updateRows();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Fetches again with the last chosen period each time the tab becomes visible while
        // attached. Unlike onCreateView, this path does not check isLoaded.
        if (isVisibleToUser && isAdded()) {
            getProductSaleItemsList(selectedToggle);
            isLoaded = true;
        }
    }

    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

        // getButton is read after show(), because the dialog's buttons are only created once it is
        // shown. Tapping OK just closes the dialog, since its handler is empty.
        Button okayBn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        okayBn.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Stores the period first so that a later visibility change repeats this same request. The
     * progressDialog from initViews must already exist.
     */
    public void getProductSaleItemsList(String toggle) {
        selectedToggle = toggle;
        progressDialog.setMessage("Getting Product Sales, please wait..");
        progressDialog.show();

        // For client 3, location 9 and "qtd", the query becomes
        // ?client_id=3&location_id=9&toogle=qtd.
        String params = "?client_id=" + client_id + "&location_id=" + location_id +
                "&toogle=" + toggle;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.Kproduct_volume_view + params,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        System.out.println(response);

                        progressDialog.dismiss();

                        JSONObject jsonObject;

                        try {

                            jsonObject = new JSONObject(response);

                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                // The list is cleared only after status is success and the data
                                // array has been read. A non-success reply or a missing data key
                                // therefore keeps the previous rows.
                                salesList.clear();

                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject obj = dataArray.getJSONObject(i);

                                    String product_name = CommonFunctions.validateAndReturnParamValue(obj, "product_name");
                                    // The period suffix selects which figures are read. For "ytd",
                                    // the keys read are tns_ytd, ret_up_tns_ytd,
                                    // returns_percentage_ytd, ret_up_r_ytd and cann_r__ytd, the
                                    // last one with the two underscores exactly as written.
                                    String volume = CommonFunctions.validateAndReturnParamValue(obj, "tns_" + toggle);
                                    String returns = CommonFunctions.validateAndReturnParamValue(obj, "ret_up_tns_" + toggle);
                                    String returns_percentage = CommonFunctions.validateAndReturnParamValue(obj, "returns_percentage_" + toggle);
                                    String returns_value = CommonFunctions.validateAndReturnParamValue(obj, "ret_up_r_" + toggle);
                                    String nsv = CommonFunctions.validateAndReturnParamValue(obj, "cann_r__" + toggle);
                                    // These locals shadow the fragment's location_id, user_id and
                                    // client_id fields inside the loop. The fields used for the
                                    // next request are not changed by the response.
                                    String location_id = CommonFunctions.validateAndReturnParamValue(obj, "location_id");
                                    String user_id = CommonFunctions.validateAndReturnParamValue(obj, "user_id");
                                    String client_id = CommonFunctions.validateAndReturnParamValue(obj, "client_id");
                                    String user_type = CommonFunctions.validateAndReturnParamValue(obj, "user_type");
                                    String user_name = CommonFunctions.validateAndReturnParamValue(obj, "user_name");
                                    String user_sur_name = CommonFunctions.validateAndReturnParamValue(obj, "user_sur_name");
                                    String role = CommonFunctions.validateAndReturnParamValue(obj, "role");
                                    String user_code = CommonFunctions.validateAndReturnParamValue(obj, "user_code");
                                    String location_name = CommonFunctions.validateAndReturnParamValue(obj, "location_name");
                                    String location_code = CommonFunctions.validateAndReturnParamValue(obj, "location_code");
                                    String client_name = CommonFunctions.validateAndReturnParamValue(obj, "client_name");

                                    ProductSaleModel model = new ProductSaleModel();

                                    model.setProductName(product_name);
                                    model.setVolume(volume);
                                    model.setReturns(returns);
                                    model.setReturns_percentage(returns_percentage);
                                    model.setReturns_value(returns_value);
                                    model.setNsv(nsv);
                                    model.setLocation_id(location_id);
                                    model.setUser_id(user_id);
                                    model.setClient_id(client_id);
                                    model.setUser_type(user_type);
                                    model.setUser_name(user_name);
                                    model.setUser_sur_name(user_sur_name);
                                    model.setRole(role);
                                    model.setUser_code(user_code);
                                    model.setLocation_name(location_name);
                                    model.setLocation_code(location_code);
                                    model.setClient_name(client_name);

                                    salesList.add(model);

                                }

                                try {
                                    // Relies on ProductSaleModel's own ordering. Any exception
                                    // while sorting is only printed, and the list is still shown.
                                    Collections.sort(salesList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Only reached on success. A non-success status neither updates
                                // the list nor tells the user anything, since the dialog is
                                // already gone.
                                updateActionsListView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed entry aborts parsing partway. Because salesList was
                            // already cleared, it may hold only the entries before the bad one,
                            // but the adapter is not updated on this path.
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, "onErrorResponse: " + error.toString());

                progressDialog.dismiss();

            }
        });

        // Default Volley timeout, one retry and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1));
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Each period case shows the active icon for the chosen period and the inactive icons
            // for the other two, then fetches that period from the server.
            case R.id.iv_id_mtd_deact:
                iv_id_mtd_act.setVisibility(View.VISIBLE);
                iv_id_qtd_act.setVisibility(View.GONE);
                iv_id_ytd_act.setVisibility(View.GONE);

                iv_id_mtd_deact.setVisibility(View.GONE);
                iv_id_qtd_deact.setVisibility(View.VISIBLE);
                iv_id_ytd_deact.setVisibility(View.VISIBLE);
                getProductSaleItemsList("mtd");
                break;

            case R.id.iv_id_qtd_deact:
                iv_id_mtd_act.setVisibility(View.GONE);
                iv_id_qtd_act.setVisibility(View.VISIBLE);
                iv_id_ytd_act.setVisibility(View.GONE);

                iv_id_mtd_deact.setVisibility(View.VISIBLE);
                iv_id_qtd_deact.setVisibility(View.GONE);
                iv_id_ytd_deact.setVisibility(View.VISIBLE);
                getProductSaleItemsList("qtd");
                break;

            case R.id.iv_id_ytd_deact:
                iv_id_mtd_act.setVisibility(View.GONE);
                iv_id_qtd_act.setVisibility(View.GONE);
                iv_id_ytd_act.setVisibility(View.VISIBLE);

                iv_id_mtd_deact.setVisibility(View.VISIBLE);
                iv_id_qtd_deact.setVisibility(View.VISIBLE);
                iv_id_ytd_deact.setVisibility(View.GONE);
                getProductSaleItemsList("ytd");
                break;

            // Switches to volume mode: the volume_act icon replaces value_deact, and the headings
            // and adapter mode change. notifyDataSetChanged redraws the same rows without a new
            // request.
            case R.id.iv_id_value_deact:
                iv_id_volume_act.setVisibility(View.VISIBLE);
                iv_id_value_deact.setVisibility(View.GONE);
                tv_id_nsv_heading.setText("Vol (Tns)");
                tv_id_return_tns_heading.setText("Returns \n (Tns)");
                mListAdapter.setVolumeToggle("volume");
                mListAdapter.notifyDataSetChanged();
                break;

            // Reverse of the case above: the display switches to NSV and returns value, again only
            // by redrawing the rows already loaded.
            case R.id.iv_id_volume_act:
                iv_id_volume_act.setVisibility(View.GONE);
                iv_id_value_deact.setVisibility(View.VISIBLE);
                tv_id_nsv_heading.setText("NSV");
                tv_id_return_tns_heading.setText("Returns \n Value");
                mListAdapter.setVolumeToggle("value");
                mListAdapter.notifyDataSetChanged();
                break;

        }
    }
}
