/*
 * Shows a summary of overall product sales that can be switched between month, quarter and year to
 * date. The client and location ids from shared preferences and a period string ("mtd", "qtd" or
 * "ytd") go into a GET request. The request returns one JSON record, which is unpacked into eight
 * labelled rows of current, prior-period and percent values for a list adapter. The first load
 * starts from onCreateView or from setUserVisibleHint, depending on when the fragment is both
 * visible and attached. The period icons swap their images and fetch again, and each fetch shows a
 * blocking progress dialog that the callbacks or onDestroyView close.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.product_sales.ProductSaleModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.product_sales.ProductSalesOverallListAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so one onClick handles all six period icons by view id.
 */
public class ProductSalesOverallFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "ProductSalesFrag";
    /**
     * The field initialiser sets only location_id, though all three start at 0 as int fields;
     * getSharedPrefs overwrites them, and a missing key also gives 0.
     */
    int user_id, client_id, location_id = 0;
    Typeface headerTypeface, semiBoldTf;
    ProgressDialog progressDialog;
    ProductSalesOverallListAdapter mListAdapter;
    /**
     * isVisibleToUser keeps the last hint so onCreateView can tell whether to load; isLoaded keeps
     * onCreateView from starting a second fetch once the visibility path has started one.
     */
    private boolean isVisibleToUser = false;
    private boolean isLoaded = false;
    private String check_in_time = "";

    ListView lv_id_sales_overall_list;
    TextView tv_id_overall_mth_heading, tv_id_overall_mth_py_heading;
    ImageView iv_id_mtd_act, iv_id_qtd_act, iv_id_ytd_act, iv_id_mtd_deact, iv_id_qtd_deact, iv_id_ytd_deact;

    /**
     * The adapter is built around this same list instance, so rows change only after it is
     * cleared, refilled and followed by notifyDataSetChanged; it is cleared only when a response
     * reports status success.
     */
    ArrayList<ProductSaleModel> overallList = new ArrayList<>();

    public ProductSalesOverallFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_product_sales_overall, container, false);
        // Both calls must come before the fetch below, which needs the ids from preferences and
        // the progress dialog and views built by initViews.
        getSharedPrefs();
        initViews(view);

        // The first load always asks for "mtd", matching the "Mth" headings set in initViews.
        if (isVisibleToUser && !isLoaded) {
            getProductSaleOverallItemsList("mtd");
            isLoaded = true;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is tied to the activity window, so it is closed with the view; a response
        // that arrives later calls dismiss on a dialog that is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void getSharedPrefs() {
        // The ids come from the file named by Constants.appName, while location_id and
        // check_in_time come from the separate Constants.check_out file, defaulting to 0 and "".
        SharedPreferences prfs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = prfs.getInt("id", 0);
        client_id = prfs.getInt("client_id", 0);

        SharedPreferences prefs2 = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = prefs2.getInt("location_id", 0);
        check_in_time = prefs2.getString("check_in_time", "");
    }

    private void initViews(View view) {
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        // Neither a touch nor the back button can cancel this dialog; it closes when a response,
        // an error or a parse failure calls dismiss, or when the view is destroyed.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        lv_id_sales_overall_list = (ListView) view.findViewById(R.id.lv_id_sales_overall_list);

        tv_id_overall_mth_heading = (TextView) view.findViewById(R.id.tv_id_overall_mth_heading);
        tv_id_overall_mth_py_heading = (TextView) view.findViewById(R.id.tv_id_overall_mth_py_heading);

        tv_id_overall_mth_heading.setTypeface(semiBoldTf);
        tv_id_overall_mth_py_heading.setTypeface(semiBoldTf);

        // These are the labels until the first successful response, after which updateHeadings
        // sets them to the fetched period.
        tv_id_overall_mth_heading.setText("Mth");
        tv_id_overall_mth_py_heading.setText("Mth_py");

        // Each period has two images: an "act" one shown while that period is selected and a
        // "deact" one shown otherwise; onClick acts only on the deact ids, so tapping the selected
        // period does nothing.
        iv_id_mtd_deact = (ImageView) view.findViewById(R.id.iv_id_mtd_deact);
        iv_id_qtd_deact = (ImageView) view.findViewById(R.id.iv_id_qtd_deact);
        iv_id_ytd_deact = (ImageView) view.findViewById(R.id.iv_id_ytd_deact);

        iv_id_mtd_act = (ImageView) view.findViewById(R.id.iv_id_mtd_act);
        iv_id_qtd_act = (ImageView) view.findViewById(R.id.iv_id_qtd_act);
        iv_id_ytd_act = (ImageView) view.findViewById(R.id.iv_id_ytd_act);

        iv_id_mtd_deact.setOnClickListener(this);
        iv_id_qtd_deact.setOnClickListener(this);
        iv_id_ytd_deact.setOnClickListener(this);
        iv_id_mtd_act.setOnClickListener(this);
        iv_id_qtd_act.setOnClickListener(this);
        iv_id_ytd_act.setOnClickListener(this);


        // The adapter receives overallList itself rather than a copy made here, so later changes
        // to the list reach it through updateActionsListView.
        mListAdapter = new ProductSalesOverallListAdapter(getActivity(), overallList);
        lv_id_sales_overall_list.setAdapter(mListAdapter);

    }

    /**
     * Hands the same list back and asks the list view to redraw; Volley delivers responses on the
     * main thread, where this must run.
     */
    private void updateActionsListView() {
        mListAdapter.setOverallProductSalesList(overallList);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * A fetch for the selected period runs every time the fragment becomes visible while attached, not only the
     * first time. If it becomes visible before it is added, onCreateView performs the first load
     * instead, guarded by isLoaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The period is read back from the icons: if the quarter "act" image is visible it sends
        // "qtd", otherwise "ytd" if that one is visible, otherwise "mtd", so a refetch keeps the
        // user's last choice.
        if (isVisibleToUser && isAdded()) {
            getProductSaleOverallItemsList(iv_id_qtd_act.getVisibility() == View.VISIBLE ? "qtd"
                    : iv_id_ytd_act.getVisibility() == View.VISIBLE ? "ytd" : "mtd");
            isLoaded = true;
        }
    }

    private void showAlertDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The positive button exists only after show(), which is why its colour is set afterwards.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * The toggle does two jobs: it is sent in the query, and it is the suffix of every JSON key
     * read from the answer, e.g. "qtd" reads "invoice_qtd", "invoice_qtd_py" and
     * "invoice_percent_qtd".
     */
    public void getProductSaleOverallItemsList(final String toggle) {
        progressDialog.setMessage("Getting Overall Sales, please wait..");
        progressDialog.show();
        // The period goes in the parameter named toogle, next to client_id and location_id.
        String requestUrl = "?client_id=" + client_id + "&location_id=" + location_id + "&toogle=" + toggle;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Constants.Kproduct_sales_view + requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                // The dialog closes before parsing starts, so it is gone even when the JSON below
                // throws.
                progressDialog.dismiss();
                JSONArray jsonArray;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Any other status leaves the rows and headings as they were, and the user
                    // sees no message.
                    if (status.equalsIgnoreCase("success")) {
                        overallList.clear();
                        jsonArray = jsonObject.getJSONArray("data");
                        // Only the first element of data is read; an empty array still reaches
                        // updateHeadings and updateActionsListView, leaving an empty list under
                        // the new headings.
                        if (jsonArray.length() > 0) {

                            // Every value is read as a string through validateAndReturnParamValue,
                            // and rows are added in a fixed order of eight: invoice, net sales,
                            // returns, volume, volume target, target %, returns volume and returns
                            // %.
                            JSONObject data = jsonArray.getJSONObject(0);
                            // Fetching Invoice models details
                            String invoice_toggle = CommonFunctions.validateAndReturnParamValue(data, "invoice_" + toggle);
                            String invoice_toggle_py = CommonFunctions.validateAndReturnParamValue(data, "invoice_" + toggle + "_py");
                            String invoice_percent_toggle = CommonFunctions.validateAndReturnParamValue(data, "invoice_percent_" + toggle);
                            ProductSaleModel invoiceModel = new ProductSaleModel("Invoice Value", invoice_toggle, invoice_toggle_py, invoice_percent_toggle);
                            overallList.add(invoiceModel);

                            // Fetching Net Sales models details
                            String net_sales_toggle = CommonFunctions.validateAndReturnParamValue(data, "net_sales_" + toggle);
                            String net_sales_toggle_py = CommonFunctions.validateAndReturnParamValue(data, "net_sales_" + toggle + "_py");
                            String net_sales_percent_toggle = CommonFunctions.validateAndReturnParamValue(data, "net_sales_percent_" + toggle);
                            ProductSaleModel net_salesModel = new ProductSaleModel("Net Sales Value", net_sales_toggle, net_sales_toggle_py, net_sales_percent_toggle);
                            overallList.add(net_salesModel);

                            // Fetching Returns models details
                            String returns_toggle = CommonFunctions.validateAndReturnParamValue(data, "returns_" + toggle);
                            String returns_toggle_py = CommonFunctions.validateAndReturnParamValue(data, "returns_" + toggle + "_py");
                            String returns_pct_toggle = CommonFunctions.validateAndReturnParamValue(data, "returns_pct_" + toggle);
                            ProductSaleModel returnsModel = new ProductSaleModel("Returns Value", returns_toggle, returns_toggle_py, returns_pct_toggle);
                            overallList.add(returnsModel);

                            // Fetching Sales Volume models details
                            String sales_volume_toggle = CommonFunctions.validateAndReturnParamValue(data, "sales_volume_" + toggle);
                            String sales_volume_toggle_py = CommonFunctions.validateAndReturnParamValue(data, "sales_volume_" + toggle + "_py");
                            String sales_volume_toggle_percent = CommonFunctions.validateAndReturnParamValue(data, "sales_volume_percent_" + toggle);
                            ProductSaleModel sales_volume_model = new ProductSaleModel("Sales Volume(Tns)", sales_volume_toggle, sales_volume_toggle_py, sales_volume_toggle_percent);
                            overallList.add(sales_volume_model);

                            // Fetching Sales Volume Target models details
                            String volume_target_tns_toggle = CommonFunctions.validateAndReturnParamValue(data, "volume_target_tns_" + toggle);
                            String volume_target_tns_toggle_py = CommonFunctions.validateAndReturnParamValue(data, "volume_target_tns_" + toggle + "_py");
                            // The target rows have no percent column in the answer, so an empty
                            // string fills that slot; the Target % and Returns % rows below do the
                            // same.
                            ProductSaleModel volume_target_model = new ProductSaleModel("Sales Volume(Tns) Target", volume_target_tns_toggle, volume_target_tns_toggle_py, "");
                            overallList.add(volume_target_model);

                            // Fetching Sales Volume Target % models details
                            String toggle_calibrated = CommonFunctions.validateAndReturnParamValue(data, toggle);
                            // Together with the line before, this row reads keys named by the
                            // period alone, e.g. "ytd" and "ytd_py", with no field prefix.
                            String toggle_calibrated_py = CommonFunctions.validateAndReturnParamValue(data, toggle + "_py");
                            ProductSaleModel volume_target_pct_model = new ProductSaleModel("Sales Volume(Tns) Target %", toggle_calibrated, toggle_calibrated_py, "");
                            overallList.add(volume_target_pct_model);

                            // Fetching Returns Volume models details
                            String returns_volume_toggle = CommonFunctions.validateAndReturnParamValue(data, "returns_volume_" + toggle);
                            String returns_volume_toggle_py = CommonFunctions.validateAndReturnParamValue(data, "returns_volume_" + toggle + "_py");
                            String returns_volume_toggle_percent = CommonFunctions.validateAndReturnParamValue(data, "returns_volume_percent_" + toggle);
                            ProductSaleModel returns_volume_model = new ProductSaleModel("Returns Volume(Tns)", returns_volume_toggle, returns_volume_toggle_py, returns_volume_toggle_percent);
                            overallList.add(returns_volume_model);

                            // Fetching Returns % models details
                            String returns_toggle_value = CommonFunctions.validateAndReturnParamValue(data, "returns_percent_" + toggle);
                            // The Returns % row reads "returns_percent_" keys, which differ from
                            // the "returns_pct_" key that gives the percent column of the Returns
                            // Value row.
                            String returns_toggle_value_py = CommonFunctions.validateAndReturnParamValue(data, "returns_percent_" + toggle + "_py");
                            ProductSaleModel returns_percent_model = new ProductSaleModel("Returns %", returns_toggle_value, returns_toggle_value_py, "");
                            overallList.add(returns_percent_model);
                        }
                        // Headings change only here, after the rows are rebuilt, so the column
                        // labels always match the period of the shown data.
                        updateHeadings(toggle);
                        updateActionsListView();
                    }
                } catch (JSONException je) {
                    // A missing "status" or "data" key, or a body that is not JSON, ends up here;
                    // the dismiss repeats the earlier one, and nothing is shown to the user.
                    je.printStackTrace();
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error is only logged and the dialog is closed; the previous
                // rows and headings stay on screen.
                Log.d(TAG, "onErrorResponse: " + error.toString());
                progressDialog.dismiss();
            }
        });
        // The default timeout, retry count and backoff multiplier; the progress dialog is
        // dismissed in both the success and the error callbacks.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each case shows the selected period's "act" image and the other two "deact" images
            // and hides the rest, and setUserVisibleHint later reads this state to choose the
            // period.
            case R.id.iv_id_mtd_deact:
                iv_id_mtd_act.setVisibility(View.VISIBLE);
                iv_id_qtd_act.setVisibility(View.GONE);
                iv_id_ytd_act.setVisibility(View.GONE);
                iv_id_mtd_deact.setVisibility(View.GONE);
                iv_id_qtd_deact.setVisibility(View.VISIBLE);
                iv_id_ytd_deact.setVisibility(View.VISIBLE);
                getProductSaleOverallItemsList("mtd");
                break;

            case R.id.iv_id_qtd_deact:
                iv_id_mtd_act.setVisibility(View.GONE);
                iv_id_qtd_act.setVisibility(View.VISIBLE);
                iv_id_ytd_act.setVisibility(View.GONE);
                iv_id_mtd_deact.setVisibility(View.VISIBLE);
                iv_id_qtd_deact.setVisibility(View.GONE);
                iv_id_ytd_deact.setVisibility(View.VISIBLE);
                getProductSaleOverallItemsList("qtd");
                break;


            case R.id.iv_id_ytd_deact:
                iv_id_mtd_act.setVisibility(View.GONE);
                iv_id_qtd_act.setVisibility(View.GONE);
                iv_id_ytd_act.setVisibility(View.VISIBLE);
                iv_id_mtd_deact.setVisibility(View.VISIBLE);
                iv_id_qtd_deact.setVisibility(View.VISIBLE);
                iv_id_ytd_deact.setVisibility(View.GONE);
                getProductSaleOverallItemsList("ytd");
                break;

            default:
                break;
        }
    }

    /**
     * Maps the period to the heading text, e.g. "qtd" gives "Qtd" and "Qtd_py"; a string matching
     * none of the three keeps the "Mth" default.
     */
    private void updateHeadings(String toggle) {
        String toggleCaps = "Mth";
        if (toggle.equalsIgnoreCase("mtd")) {
            toggleCaps = "Mth";
        } else if (toggle.equalsIgnoreCase("qtd")) {
            toggleCaps = "Qtd";
        } else if (toggle.equalsIgnoreCase("ytd")) {
            toggleCaps = "Ytd";
        }
        tv_id_overall_mth_heading.setText(toggleCaps);
        tv_id_overall_mth_py_heading.setText(toggleCaps + "_py");
    }
}
