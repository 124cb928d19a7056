/*
 * Shows a list of pricing rows fetched from the server, one inflated row per returned product.
 * onCreateView restores the screen mode, reads the user and location ids from shared preferences,
 * sets up the views and then sends a GET request. The URL depends on the mode: in "dashboard" mode
 * it carries the filter strings held by the parent FragmentDashboardMain, and otherwise it carries
 * the checked-out location id. A successful response refills trackingItems and rebuilds the row
 * container. setUserVisibleHint repeats the fetch each time the fragment becomes visible while
 * attached.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.dashboard.PricingTrackingItem;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PricingTrackingDashFragment extends Fragment implements View.OnClickListener {

    int location_id=0;// Only used when not opened from the dashboard
    TextView tv_id_header;
    LinearLayout ll_id_list_container;
    Typeface gilroyBoldTypeface, gilroyMediumTypeface;
    ArrayList<PricingTrackingItem> trackingItems;

    /**
     * Both ids are read from the app-level preferences in getSharedPrefs and default to 0 when no
     * value is stored; user_id is the id sent with every request.
     */
    int user_id,client_id;
    SharedPreferences sharedprefs;

    /**
     * Decides both the filter button's visibility and which URL is built; only the exact value
     * "dashboard" selects the filtered URL, and the default "" selects the location URL.
     */
    private String fromScreen = "";
    private ImageView iv_id_filter_button;
    private boolean isVisibleToUser=false;
    private boolean isLoaded=false;


    public PricingTrackingDashFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, so a value passed here is
     * kept across recreation only because onSaveInstanceState stores it.
     */
    public PricingTrackingDashFragment(String fromScreen) {
        this.fromScreen = fromScreen;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView; without it a recreated dashboard fragment would fall back to
        // "" and switch to the location URL.
        outState.putString("fromScreen", fromScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.slide_pricing_tracking_dash, container, false);
        // fromScreen must be restored before init and getPricingTrackingData, because init reads
        // it for the filter button and the request reads it for the URL.
        if (savedInstanceState != null) {
            fromScreen = savedInstanceState.getString("fromScreen", fromScreen);
        }
        // Preferences are loaded before the request because the URL is built from user_id and
        // location_id.
        getSharedPrefs();
        init(v);
        getPricingTrackingData();
        return v;
    }
    private void init(View v) {
        trackingItems = new ArrayList<>();
        gilroyBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Bold.ttf");
        gilroyMediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Medium.ttf");

        ll_id_list_container = (LinearLayout) v.findViewById(R.id.ll_id_list_container);
        tv_id_header = (TextView) v.findViewById(R.id.tv_id_header);
        TextView tv_id_actual_heading = (TextView) v.findViewById(R.id.tv_id_actual_heading);
        TextView tv_id_prev_wk_heading = (TextView) v.findViewById(R.id.tv_id_prev_wk_heading);
        TextView tv_id_rsp_heading = (TextView) v.findViewById(R.id.tv_id_rsp_heading);


        // SETTING THE TYPEFACE :
        tv_id_header.setTypeface(gilroyBoldTypeface);
        tv_id_actual_heading.setTypeface(gilroyBoldTypeface);
        tv_id_prev_wk_heading.setTypeface(gilroyBoldTypeface);
        tv_id_rsp_heading.setTypeface(gilroyBoldTypeface);

        iv_id_filter_button = v.findViewById(R.id.iv_id_filter_button);
        if (fromScreen.equals("dashboard")) iv_id_filter_button.setVisibility(View.VISIBLE);
        else iv_id_filter_button.setVisibility(View.GONE);


        // The click handler casts getParentFragment() to FragmentDashboardMain, so in dashboard
        // mode the fragment has to be hosted by that class.
        iv_id_filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* LAUNCH BOTTOM SHEET */
                if (fromScreen.equalsIgnoreCase("dashboard")) {
                    ((FragmentDashboardMain) getParentFragment()).openBottomSheet();
                }
            }
        });
    }

    private void getSharedPrefs() {
        // Mode 0 opens the preferences file as private to the app.
        sharedprefs = getActivity().getSharedPreferences(Constants.appName, 0);
        user_id = sharedprefs.getInt("id",0);
        client_id = sharedprefs.getInt("client_id",0);
        // This local variable shadows the field, so the field keeps the app-level preferences
        // while the check-out file is read only for location_id.
        SharedPreferences sharedprefs;
        sharedprefs = getActivity().getSharedPreferences(Constants.check_out, 0);
        location_id = sharedprefs.getInt("location_id",0);
    }

    private void loadPricingTrackingData() {
        // REFRESH PREVIOUS VIEW
        ll_id_list_container.removeAllViews();
        // LOAD ALL ITEMS TO UI
        for(int i=0;i<trackingItems.size();i++){
            dynamicListUI(trackingItems.get(i));
        }
    }

    private void dynamicListUI(PricingTrackingItem pricingTrackingItem){
        // A response can arrive after the fragment has been detached; the method then returns
        // without adding the row, because getActivity() is null.
        if(getActivity()==null) return;
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout=new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The temporary LinearLayout only supplies layout parameters during inflation, since
        // attachToRoot is false; the row is then added to ll_id_list_container instead.
        View view=layoutInflater.inflate(R.layout.row_pricing_tracking_dash, linearLayout, false);

        TextView tv_id_item_name = (TextView) view.findViewById(R.id.tv_id_item_name);
        TextView tv_id_actual_value = (TextView) view.findViewById(R.id.tv_id_actual_value);
        TextView tv_id_prev_wk_value = (TextView) view.findViewById(R.id.tv_id_prev_wk_value);
        TextView tv_id_lindt_rsp_value = (TextView) view.findViewById(R.id.tv_id_lindt_rsp_value);

        tv_id_item_name.setTypeface(gilroyBoldTypeface);
        tv_id_actual_value.setTypeface(gilroyBoldTypeface);
        tv_id_prev_wk_value.setTypeface(gilroyBoldTypeface);
        tv_id_lindt_rsp_value.setTypeface(gilroyBoldTypeface);

        // The item's four strings are shown exactly as the server sent them, with no formatting.
        tv_id_item_name.setText(pricingTrackingItem.getProductName());
        tv_id_actual_value.setText(pricingTrackingItem.getActualValue());
        tv_id_prev_wk_value.setText(pricingTrackingItem.getPrevWkValue());
        tv_id_lindt_rsp_value.setText(pricingTrackingItem.getLindtRSPValue());

        ll_id_list_container.addView(view);
    }

    @Override
    public void onClick(View v) {
   }

    private void getPricingTrackingData(){

        String url;

        // In dashboard mode the filter strings are read from the parent at request time, so a
        // fetch started after the bottom sheet changes them picks up the new selection.
        if (fromScreen.equals("dashboard")) {
            // region :
            String selectedRegionFilter = ((FragmentDashboardMain) getParentFragment()).selectedRegionFilter;

            // group :
            String selectedGroupFilter = ((FragmentDashboardMain) getParentFragment()).selectedGroupFilter;

            // managers
            String selectedManagerFilter = ((FragmentDashboardMain) getParentFragment()).selectedManagerFilter;

            // user
            String selectedUserFilter = ((FragmentDashboardMain) getParentFragment()).selectedUserFilter;

            // Filter values are appended without URL encoding. Example: user_id 5 with only
            // regions "3,4" gives "?user_id=5&regions=3,4".
            url = Constants.KpriceTracking + "?user_id="+user_id +
                    (selectedGroupFilter.isEmpty() ? "" : ("&groups=" + selectedGroupFilter)) +
                    (selectedRegionFilter.isEmpty() ? "" : ("&regions=" + selectedRegionFilter)) +
                    (selectedManagerFilter.isEmpty() ? "" : ("&managers=" + selectedManagerFilter)) +
                    (selectedUserFilter.isEmpty() ? "" : ("&users=" + selectedUserFilter));

        } else {
            // location_id comes from the check-out preferences and is 0 when no check-out value is
            // stored.
            url = Constants.KpriceTracking + "?user_id="+user_id+"&location_id="+location_id;
        }




        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("pricing:" +response);
                        // The list is cleared before parsing. If the status is not "success" or
                        // parsing throws, loadPricingTrackingData is never called and the rows
                        // already on screen stay as they were.
                        trackingItems.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String statusMsg = jsonObject.getString("status");
                            if (statusMsg.equalsIgnoreCase("success")) {
                                JSONArray stockItems = jsonObject.getJSONArray("pricing_data");
                                for(int i=0; i<stockItems.length(); i++) {
                                    JSONObject json_data = stockItems.getJSONObject(i);
                                    // getString throws JSONException when any of the four keys is
                                    // missing, which ends the loop. Items added before that point
                                    // stay in trackingItems but are not displayed.
                                    PricingTrackingItem pricingTrackingItem = new PricingTrackingItem(
                                            json_data.getString("product_name").toString(),
                                            json_data.getString("actual").toString(),
                                            json_data.getString("prev_week").toString(),
                                            json_data.getString("lindt_rsp").toString());
                                    trackingItems.add(pricingTrackingItem);
                                }
                                loadPricingTrackingData();
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are only logged, so the UI keeps whatever rows it already
                        // shows.
                        Log.d("CardSellIn", "onErrorResponse: " + error.toString());
                    }
                });
        // Sets the initial timeout argument to 0 while keeping the library's default retry count
        // and backoff multiplier.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        // The request goes onto the app-wide queue, and Volley delivers both callbacks on the main
        // thread, where they can touch the views.
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    // RELOAD THE DATA WHENEVER THE FRAGMENT BECOMES VISIBLE:
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // When the fragment is already attached, this fetch comes on top of the one from
        // onCreateView; each response rebuilds the list, so a repeated response replaces the rows
        // rather than adding to them.
        if (isVisibleToUser) {
            // only load once the fragment is attached
            if(isAdded()) {
                getPricingTrackingData();
                isLoaded = true;
            }
        }
    }


}
