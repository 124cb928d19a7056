/*
 * Shows per-customer sales for the signed-in user over a period picked with two labels. Each label
 * calls getSales with its own endpoint and the same two ids. The reply is read field by field
 * through CommonFunctions, replaces the contents of saleList, and is handed to the adapter and
 * redrawn. A status line above the list reports loading, an empty result, the server's message or
 * a failure.
 */
package com.ixnorex.georep.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.dashboard.DashSale;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.dashboard.FragmentDashSalesAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sales tab of the dashboard: the user's sales per customer, month to date (Ksalesdata_mtd) or
 * year to date (Ksalesdata_ytd), chosen with the two period labels. Starts on month to date.
 */
public class SaleFragment extends Fragment {

    /**
     * Reused for both periods: each reply clears it before filling, so rows of the previous period
     * are dropped.
     */
    private final ArrayList<DashSale> saleList = new ArrayList<>();
    private FragmentDashSalesAdapter adapter;
    private TextView tv_id_sale_status;
    /**
     * Read on each view creation and posted with every request; 0 when the preference was never
     * stored.
     */
    private int user_id, client_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale, container, false);
        SharedPreferences sp = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sp.getInt("id", 0);
        client_id = sp.getInt("client_id", 0);
        tv_id_sale_status = view.findViewById(R.id.tv_id_sale_status);
        ListView lv_id_sale_list = view.findViewById(R.id.lv_id_sale_list);
        adapter = new FragmentDashSalesAdapter(saleList, getActivity());
        lv_id_sale_list.setAdapter(adapter);
        // Each tap queues a new request without cancelling any pending one, so the reply that
        // arrives last decides what is shown.
        view.findViewById(R.id.tv_id_sale_mtd).setOnClickListener(v -> getSales(Constants.Ksalesdata_mtd));
        view.findViewById(R.id.tv_id_sale_ytd).setOnClickListener(v -> getSales(Constants.Ksalesdata_ytd));
        getSales(Constants.Ksalesdata_mtd);
        return view;
    }

    /** Replaces the list with the rows of the given period; a failed reply shows its message. */
    private void getSales(String url) {
        // Set before the request so progress is visible; every reply path below overwrites it.
        tv_id_sale_status.setText("Getting Sales data, please wait..");
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            // Cleared even when the status is not success or parsing fails, so the list then shows
            // nothing.
            saleList.clear();
            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.getString("status").equalsIgnoreCase("success")) {
                    JSONArray data = responseObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        DashSale sale = new DashSale();
                        // Each value is read by name through validateAndReturnParamValue and
                        // stored as that call returns it.
                        sale.setCustomerName(CommonFunctions.validateAndReturnParamValue(row, "location_name"));
                        sale.setLocation_id(CommonFunctions.validateAndReturnParamValue(row, "location_id"));
                        sale.setNsv(CommonFunctions.validateAndReturnParamValue(row, "net_sales"));
                        sale.setVolumer(CommonFunctions.validateAndReturnParamValue(row, "sales_volume"));
                        sale.setReturnPercentage(CommonFunctions.validateAndReturnParamValue(row, "returns_percent"));
                        saleList.add(sale);
                    }
                    // An empty status line means rows are present; a reply with an empty data
                    // array shows "No sales found" instead.
                    tv_id_sale_status.setText(saleList.isEmpty() ? "No sales found" : "");
                } else {
                    // On a non-success status the reply's message field becomes the status text.
                    tv_id_sale_status.setText(CommonFunctions.validateAndReturnParamValue(responseObject, "message"));
                }
            } catch (JSONException e) {
                tv_id_sale_status.setText("Sales data could not be read");
            }
            // The adapter gets the same list object every time, then redraws.
            adapter.setSaleList(saleList);
            adapter.notifyDataSetChanged();
        }, error -> tv_id_sale_status.setText("You may be experiencing low internet connectivity.")) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id));
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }
}
