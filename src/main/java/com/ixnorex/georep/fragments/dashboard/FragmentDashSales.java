/*
 * Shows a sales dashboard list that can be switched between month-, quarter- and year-to-date
 * figures. It reads the user and location ids from shared preferences and posts them to the sales
 * dashboard endpoint through the application's Volley queue. Each returned row becomes three
 * DashSale objects, one per period, kept in three parallel lists. One adapter shows one list at a
 * time. Six images act as period tabs, and whichever "active" image is visible decides which list
 * a fresh response displays. Loading starts from onCreateView or setUserVisibleHint, and only
 * after the prefs and views are set up, because the request uses both.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.dashboard.DashSale;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.dashboard.FragmentDashSalesAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDashSales extends Fragment implements View.OnClickListener {

    ListView  lv_id_sales_list;
    /**
     * Each period has an _act image that marks it as selected and a _deact image that the user
     * taps to select it; onClick leaves each pair with exactly one of its images visible.
     */
    ImageView iv_id_mtd_act,iv_id_qtd_act,iv_id_ytd_act,iv_id_mtd_deact,iv_id_qtd_deact,iv_id_ytd_deact;
    FragmentDashSalesAdapter fragmentDashSalesAdapter;

    ProgressDialog progressDialog;
    Typeface headerTypeface, semiBoldTf;
    /**
     * Filled by getSharedPrefs, and 0 when the key is missing from preferences.
     */
    int user_id,client_id,location_id = 0;
    /**
     * Remembers the last visibility hint, so onCreateView can start the load if the hint arrived
     * before the view existed.
     */
    private boolean isVisibleToUser = false;
    /**
     * Guards only the load in onCreateView; setUserVisibleHint sets it but does not check it.
     */
    private boolean isLoaded = false;
    /**
     * Read from the check-out preferences, with "" as the default.
     */
    private String check_in_time = "";

    /**
     * The three lists are filled together, so the same index in each holds the same server row for
     * a different period.
     */
    ArrayList<DashSale> mtdDashSaleList = new ArrayList<>();
    ArrayList<DashSale> qtdDashSaleList = new ArrayList<>();
    ArrayList<DashSale> ytdDashSaleList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View sales = inflater.inflate(R.layout.fragment_dash_sales, container, false);
        // Must run before any load, since getSalesData sends user_id and location_id.
        getSharedPrefs();
        // Must run before getSalesData, which uses progressDialog, the adapter and the tab images.
        initViews(sales);
        if (isVisibleToUser && !isLoaded)
        {
            getSalesData();
            isLoaded = true;
        }
        return sales;
    }

    private void getSharedPrefs() {
        // Reads from the preferences file named by Constants.appName; any absent key yields 0.
        SharedPreferences sp = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sp.getInt("id",0);
        client_id = sp.getInt("client_id",0);

        // A separate preferences file named by Constants.check_out holds the location sent in the
        // POST body.
        SharedPreferences spCheckOut = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = spCheckOut.getInt("location_id",0);
        check_in_time = spCheckOut.getString("check_in_time","");
    }

    private void initViews(View sales) {
        // Reset on each new view, so a recreated view that is already visible reloads in
        // onCreateView.
        isLoaded = false;
        progressDialog = new ProgressDialog(getActivity());
        // The user cannot dismiss the dialog; only the response and error handlers close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        lv_id_sales_list = (ListView) sales.findViewById(R.id.lv_id_sales_list);
        iv_id_mtd_deact = (ImageView) sales.findViewById(R.id.iv_id_mtd_deact);
        iv_id_qtd_deact = (ImageView) sales.findViewById(R.id.iv_id_qtd_deact);
        iv_id_ytd_deact = (ImageView) sales.findViewById(R.id.iv_id_ytd_deact);
        iv_id_mtd_act = (ImageView) sales.findViewById(R.id.iv_id_mtd_act);
        iv_id_qtd_act = (ImageView) sales.findViewById(R.id.iv_id_qtd_act);
        iv_id_ytd_act = (ImageView) sales.findViewById(R.id.iv_id_ytd_act);

        iv_id_mtd_deact.setOnClickListener(this);
        iv_id_qtd_deact.setOnClickListener(this);
        iv_id_ytd_deact.setOnClickListener(this);
        iv_id_mtd_act.setOnClickListener(this);
        iv_id_qtd_act.setOnClickListener(this);
        iv_id_ytd_act.setOnClickListener(this);

        // The adapter starts bound to the month list, so the month figures are shown until a tab
        // is tapped.
        fragmentDashSalesAdapter = new FragmentDashSalesAdapter(mtdDashSaleList, getActivity());
        lv_id_sales_list.setAdapter(fragmentDashSalesAdapter);

    }

    /**
     * The parameter hides the field of the same name; whichever of the three lists is passed
     * becomes the adapter's data.
     */
    private void showDashSaleList(ArrayList<DashSale> mtdDashSaleList) {
        fragmentDashSalesAdapter.setSaleList(mtdDashSaleList);
        fragmentDashSalesAdapter.notifyDataSetChanged();
    }

    /**
     * Sends user_id both in the query string and in the form body built by getParams.
     */
    public void getSalesData(){
        progressDialog.setMessage("Getting Sales data, please wait..");
        progressDialog.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Ksales_dashboard_sales+"?user_id="+user_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        // The dialog closes before parsing, so it also closes when the JSON cannot
                        // be read.
                        progressDialog.dismiss();
                        // Clearing before parsing means a reload replaces the rows instead of
                        // appending them a second time.
                        mtdDashSaleList.clear();
                        qtdDashSaleList.clear();
                        ytdDashSaleList.clear();
                        fragmentDashSalesAdapter.notifyDataSetChanged();
                        try{

                            JSONObject responseObject = new JSONObject(response);

                            // getString throws JSONException when "status" is absent, which lands
                            // in the catch with the lists left empty.
                            String status = responseObject.getString("status");

                            // Any status other than "success" (matched ignoring case) leaves all
                            // three lists empty.
                            if(status.equalsIgnoreCase("success")){

                                JSONArray data = responseObject.getJSONArray("data");

                                // Each element adds exactly one DashSale to each of the three
                                // lists, so all three end with data.length() entries.
                                for(int i=0;i<data.length();i++){

                                    JSONObject saleObject = data.getJSONObject(i);

                                    // The nine figures come in three sets, one per period: net
                                    // sales, volume and returns percentage.
                                    String net_sales_mtd = CommonFunctions.validateAndReturnParamValue(saleObject, "net_sales_mtd");
                                    String sales_volume_mtd = CommonFunctions.validateAndReturnParamValue(saleObject, "sales_volume_mtd");
                                    String returns_percent_mtd = CommonFunctions.validateAndReturnParamValue(saleObject, "returns_percent_mtd");

                                    String net_sales_qtd = CommonFunctions.validateAndReturnParamValue(saleObject, "net_sales_qtd");
                                    String net_volume_qtd= CommonFunctions.validateAndReturnParamValue(saleObject, "sales_volume_qtd");
                                    String returns_percent_qtd = CommonFunctions.validateAndReturnParamValue(saleObject, "returns_percent_qtd");

                                    String net_sales_ytd = CommonFunctions.validateAndReturnParamValue(saleObject, "net_sales_ytd");
                                    String net_volume_ytd = CommonFunctions.validateAndReturnParamValue(saleObject, "sales_volume_ytd");
                                    String returns_percent_ytd = CommonFunctions.validateAndReturnParamValue(saleObject, "returns_percent_ytd");

                                    // These identity and location fields are copied unchanged into
                                    // all three period objects.
                                    String id = CommonFunctions.validateAndReturnParamValue(saleObject, "user_id");
                                    String type = CommonFunctions.validateAndReturnParamValue(saleObject, "user_type");
                                    String name = CommonFunctions.validateAndReturnParamValue(saleObject, "user_name");
                                    String sname = CommonFunctions.validateAndReturnParamValue(saleObject, "user_sur_name");
                                    String role = CommonFunctions.validateAndReturnParamValue(saleObject, "role");
                                    String locationId = CommonFunctions.validateAndReturnParamValue(saleObject, "location_id");
                                    String locationName = CommonFunctions.validateAndReturnParamValue(saleObject, "location_name");
                                    String code = CommonFunctions.validateAndReturnParamValue(saleObject, "location_code");
                                    String clientId = CommonFunctions.validateAndReturnParamValue(saleObject, "clinet_id");
                                    String clientName = CommonFunctions.validateAndReturnParamValue(saleObject, "client_name");


                                    DashSale mtdsale = new DashSale();
                                    // The location name is stored as the customer name of the row.
                                    mtdsale.setCustomerName(locationName);
                                    mtdsale.setNsv(net_sales_mtd);
                                    mtdsale.setVolumer(sales_volume_mtd);
                                    mtdsale.setReturnPercentage(returns_percent_mtd);

                                    mtdsale.setUser_id(id);
                                    mtdsale.setUser_type(type);
                                    mtdsale.setUser_name(name);
                                    mtdsale.setUser_sur_name(sname);
                                    mtdsale.setRole(role);
                                    mtdsale.setLocation_id(locationId);
                                    mtdsale.setLocation_code(code);
                                    mtdsale.setClinet_id(clientId);
                                    mtdsale.setClient_name(clientName);

                                    mtdDashSaleList.add(mtdsale);

                                    DashSale qtdsale = new DashSale();
                                    qtdsale.setCustomerName(locationName);
                                    qtdsale.setNsv(net_sales_qtd);
                                    qtdsale.setVolumer(net_volume_qtd);
                                    qtdsale.setReturnPercentage(returns_percent_qtd);

                                    qtdsale.setUser_id(id);
                                    qtdsale.setUser_type(type);
                                    qtdsale.setUser_name(name);
                                    qtdsale.setUser_sur_name(sname);
                                    qtdsale.setRole(role);
                                    qtdsale.setLocation_id(locationId);
                                    qtdsale.setLocation_code(code);
                                    qtdsale.setClinet_id(clientId);
                                    qtdsale.setClient_name(clientName);

                                    qtdDashSaleList.add(qtdsale);

                                    DashSale ytdsale = new DashSale();
                                    ytdsale.setCustomerName(locationName);
                                    ytdsale.setNsv(net_sales_ytd);
                                    ytdsale.setVolumer(net_volume_ytd);
                                    ytdsale.setReturnPercentage(returns_percent_ytd);

                                    ytdsale.setUser_id(id);
                                    ytdsale.setUser_type(type);
                                    ytdsale.setUser_name(name);
                                    ytdsale.setUser_sur_name(sname);
                                    ytdsale.setRole(role);
                                    ytdsale.setLocation_id(locationId);
                                    ytdsale.setLocation_code(code);
                                    ytdsale.setClinet_id(clientId);
                                    ytdsale.setClient_name(clientName);

                                    ytdDashSaleList.add(ytdsale);

                                }

                                // The list is refreshed only when at least one row arrived. With
                                // an empty "data" array the adapter shows the cleared list, and
                                // otherwise the list of the currently active tab is shown.
                                if(mtdDashSaleList.size() > 0){
                                    // The visible active image shows the selected tab. For
                                    // example, if the user last tapped the quarter tab,
                                    // iv_id_qtd_act is visible and the reload shows
                                    // qtdDashSaleList; when neither the quarter nor the year image
                                    // is visible, the month list is used.
                                    if(iv_id_qtd_act.getVisibility() == View.VISIBLE){
                                        showDashSaleList(qtdDashSaleList);
                                    }else if(iv_id_ytd_act.getVisibility() == View.VISIBLE){
                                        showDashSaleList(ytdDashSaleList);
                                    }else{
                                        showDashSaleList(mtdDashSaleList);
                                    }
                                }

                            }

                        }catch(JSONException e){
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error, onResponse does not run, so the lists keep
                        // whatever the last successful load put in them.
                        Log.d("StockModule", "onErrorResponse: "+error.toString());
                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id));

                return params;
            }
        };
        // The first argument is Volley's initial timeout in milliseconds, set here to Volley's
        // default. The retry count and backoff multiplier are left at Volley's defaults.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(postRequest);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isAdded())
        {
            getSalesData();
            isLoaded = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_id_mtd_deact:
                // Selecting month shows only the month active image, hides the month inactive
                // image, and shows the other two inactive images so they stay tappable.
                iv_id_mtd_act.setVisibility(View.VISIBLE);
                iv_id_qtd_act.setVisibility(View.GONE);
                iv_id_ytd_act.setVisibility(View.GONE);

                iv_id_mtd_deact.setVisibility(View.GONE);
                iv_id_qtd_deact.setVisibility(View.VISIBLE);
                iv_id_ytd_deact.setVisibility(View.VISIBLE);
                showDashSaleList(mtdDashSaleList);
                break;

            // Same swap as the month case, with quarter as the selected period.
            case R.id.iv_id_qtd_deact:
                iv_id_mtd_act.setVisibility(View.GONE);
                iv_id_qtd_act.setVisibility(View.VISIBLE);
                iv_id_ytd_act.setVisibility(View.GONE);

                iv_id_mtd_deact.setVisibility(View.VISIBLE);
                iv_id_qtd_deact.setVisibility(View.GONE);
                iv_id_ytd_deact.setVisibility(View.VISIBLE);
                showDashSaleList(qtdDashSaleList);
                break;

            // Same swap as the month case, with year as the selected period.
            case R.id.iv_id_ytd_deact:
                iv_id_mtd_act.setVisibility(View.GONE);
                iv_id_qtd_act.setVisibility(View.GONE);
                iv_id_ytd_act.setVisibility(View.VISIBLE);

                iv_id_mtd_deact.setVisibility(View.VISIBLE);
                iv_id_qtd_deact.setVisibility(View.VISIBLE);
                iv_id_ytd_deact.setVisibility(View.GONE);
                showDashSaleList(ytdDashSaleList);
                break;
        }
    }
}
