/*
 * Fetches sell-out figures with a Volley GET request and shows market share and value growth for
 * one of four product tabs: Chocolate, Pralines, Tablets and Countlines. The screen name passed at
 * construction picks the query. With "dashboard", the filters come from the parent
 * FragmentDashboardMain, and a group filter must be chosen before loading or switching tabs.
 * Otherwise the stored location_id is sent. A successful response's "tabs" object is kept in
 * sellOutObject, and tab clicks redraw from it without a new request. Loading starts in
 * onCreateView if the fragment was already marked visible, or in setUserVisibleHint once it is
 * added.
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
import com.ixnorex.georep.DataObject.dashboard.SellOutDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class CardSellOutFragment extends Fragment implements View.OnClickListener{

    private LinearLayout ll_id_container;

    LinearLayout ll_id_chocolate, ll_id_pralines ,ll_id_tablets ,ll_id_countlines;
    View v_id_tablets_line, v_id_countlines_line, v_id_praline_line, v_id_chocolate_line;

    TextView tv_id_header, tv_id_tablets_heading, tv_id_countlines_heading, tv_id_pralines_heading, tv_id_chocolate_heading, tv_id_total_excellence_heading;
    TextView tv_id_total_dynamic_heading, tv_id_ms_te_value, tv_id_ms_total_dynamic_value, tv_id_vg_te_value, tv_id_vg_total_dynamic_value;


    ImageView iv_id_filter_button;

    /**
     * Defaults to an empty string so the equals checks below work after the no-argument
     * constructor. Only the exact value "dashboard" turns on the filter button and the
     * filter-based query.
     */
    String fromScreen = "";

    Typeface gilroyBoldTypeface, gilroyMediumTypeface;

    SharedPreferences sharedPrefs;
    /**
     * Read from shared preferences in getSharedPrefs and set to 0 when the key is absent; user_id
     * goes into every request URL.
     */
    int user_id;
    int client_id;
    int location_id = 0;

    /**
     * Can be set by setUserVisibleHint before the view exists, so onCreateView checks it to start
     * the load that setUserVisibleHint skipped.
     */
    private boolean isVisibleToUser = false;
    private boolean isLoaded = false;
    /**
     * Null until a response with status "success" arrives; onClick uses the null check to only
     * re-highlight tabs before data is present.
     */
    JSONObject sellOutObject;

    /**
     * Leaves fromScreen empty, so the fragment behaves as the non-dashboard variant and queries by
     * location_id.
     */
    public CardSellOutFragment() {
        //required empty constructor
    }

    public CardSellOutFragment(String fromScreen) {
        this.fromScreen = fromScreen;
    }


    /**
     * Preferences are read before any request is built, because getCardSellOutData uses user_id
     * and location_id. In dashboard mode the parent must be a FragmentDashboardMain, since it is
     * cast without a check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slide_value_sellout_layout, container, false);

        getSharedPrefs();
        init(view);
        // Covers a visibility hint that arrived while the fragment was not yet added, when
        // setUserVisibleHint did nothing.
        if (isVisibleToUser) {
            if (fromScreen.equals("dashboard")) {
                String selectedGroup = ((FragmentDashboardMain) getParentFragment()).selectedGroupFilter;
                if (selectedGroup.isEmpty()) {
                    CommonFunctions.showAlertDialog(getActivity(), "Group filter selection required");
                } else {
                    getCardSellOutData();
                }
            } else {
                getCardSellOutData();
            }
        }



        return view;
    }

    /**
     * Looks up the views, applies the bold font to headings and values, and routes the four tab
     * rows to this class's onClick. The views must be bound here before updateUI or onClick touch
     * them.
     */
    private void init(View view) {
        // Both fonts are loaded from the app's assets on each view creation; only the bold one is
        // applied in this method.
        gilroyBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Bold.ttf");
        gilroyMediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Medium.ttf");



        iv_id_filter_button = view.findViewById(R.id.iv_id_filter_button);

        ll_id_container = view.findViewById(R.id.ll_id_container);

        tv_id_header = view.findViewById(R.id.tv_id_header);

        ll_id_chocolate = view.findViewById(R.id.ll_id_chocolate);
        tv_id_chocolate_heading = view.findViewById(R.id.tv_id_chocolate_heading);
        v_id_chocolate_line = view.findViewById(R.id.v_id_chocolate_line);

        ll_id_pralines = view.findViewById(R.id.ll_id_pralines);
        tv_id_pralines_heading = view.findViewById(R.id.tv_id_pralines_heading);
        v_id_praline_line = view.findViewById(R.id.v_id_praline_line);

        ll_id_tablets = view.findViewById(R.id.ll_id_tablets);
        tv_id_tablets_heading = view.findViewById(R.id.tv_id_tablets_heading);
        v_id_tablets_line = view.findViewById(R.id.v_id_tablets_line);

        ll_id_countlines = view.findViewById(R.id.ll_id_countlines);
        tv_id_countlines_heading = view.findViewById(R.id.tv_id_countlines_heading);
        v_id_countlines_line = view.findViewById(R.id.v_id_countlines_line);

        tv_id_total_excellence_heading = view.findViewById(R.id.tv_id_total_excellence_heading);
        tv_id_total_dynamic_heading =     view.findViewById(R.id.tv_id_total_dynamic_heading);

        TextView tv_id_market_share_heading = view.findViewById(R.id.tv_id_market_share_heading);
        tv_id_ms_te_value = view.findViewById(R.id.tv_id_ms_te_value);
        tv_id_ms_total_dynamic_value = view.findViewById(R.id.tv_id_ms_total_dynamic_value);

        TextView tv_id_value_growth_heading = view.findViewById(R.id.tv_id_value_growth_heading);
        tv_id_vg_te_value = view.findViewById(R.id.tv_id_vg_te_value);
        tv_id_vg_total_dynamic_value = view.findViewById(R.id.tv_id_vg_total_dynamic_value);

        ll_id_chocolate.setOnClickListener(this);
        ll_id_pralines.setOnClickListener(this);
        ll_id_tablets.setOnClickListener(this);
        ll_id_countlines.setOnClickListener(this);




        tv_id_header.setTypeface(gilroyBoldTypeface);
        tv_id_chocolate_heading.setTypeface(gilroyBoldTypeface);
        tv_id_pralines_heading.setTypeface(gilroyBoldTypeface);
        tv_id_tablets_heading.setTypeface(gilroyBoldTypeface);
        tv_id_countlines_heading.setTypeface(gilroyBoldTypeface);
        tv_id_total_excellence_heading.setTypeface(gilroyBoldTypeface);
        tv_id_total_dynamic_heading.setTypeface(gilroyBoldTypeface);
        tv_id_market_share_heading.setTypeface(gilroyBoldTypeface);
        tv_id_ms_te_value.setTypeface(gilroyBoldTypeface);
        tv_id_ms_total_dynamic_value.setTypeface(gilroyBoldTypeface);
        tv_id_value_growth_heading.setTypeface(gilroyBoldTypeface);
        tv_id_vg_te_value.setTypeface(gilroyBoldTypeface);
        tv_id_vg_total_dynamic_value.setTypeface(gilroyBoldTypeface);

        // The filter button is shown only on the dashboard, where the parent provides the bottom
        // sheet that sets the filters.
        if (fromScreen.equals("dashboard")) {
            iv_id_filter_button.setVisibility(View.VISIBLE);
        } else {
            iv_id_filter_button.setVisibility(View.GONE);
        }

        iv_id_filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This second screen check keeps the parent cast from running if the listener
                // fires on another screen.
                if(fromScreen.equalsIgnoreCase("dashboard")){
                    ((FragmentDashboardMain)getParentFragment()).openBottomSheet();
                }
            }
        });

    }

    /**
     * Reads from two preference files: the user and client ids come from the file named
     * Constants.appName, and location_id comes from the file named Constants.check_out. Each value
     * is 0 when missing, so a request can go out with user_id=0.
     */
    private void getSharedPrefs() {
        sharedPrefs =getActivity().getSharedPreferences(Constants.appName,Context.MODE_PRIVATE);
        user_id = sharedPrefs.getInt("id", 0);
        client_id = sharedPrefs.getInt("client_id", 0);
        SharedPreferences sharedPrefs1 = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedPrefs1.getInt("location_id", 0);
    }


    /**
     * Each case follows the same order: it checks the group filter, sets the dynamic heading,
     * colors the chosen tab with the primary color and the rest light, and shows only that tab's
     * underline. Then it redraws from the cached data. For example, tapping Pralines sets "Total
     * Pralines", reads sellOutObject's "Pralines" object, and passes key "pralines" so updateUI
     * reads "pralines_market_share" and "pralines_value_growth".
     */
    @Override
    public void onClick(View view) {
        JSONObject object;
        switch (view.getId()) {
            case R.id.ll_id_chocolate:
                // A false result means the dashboard has no group filter; the click is dropped
                // with no highlight change.
                if(!showError()){
                    return;
                }
                tv_id_total_dynamic_heading.setText("Total Chocolates");
                tv_id_chocolate_heading.setTextColor(getActivity().getResources().getColor(R.color.primary));
                tv_id_pralines_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));
                tv_id_tablets_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));
                tv_id_countlines_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));

                v_id_chocolate_line.setVisibility(View.VISIBLE);
                v_id_praline_line.setVisibility(View.GONE);
                v_id_tablets_line.setVisibility(View.GONE);
                v_id_countlines_line.setVisibility(View.GONE);

                // With no data yet, only the highlight changes; the values from before stay as
                // they are.
                if (sellOutObject == null) {
                    break;
                }
                try {
                    // A JSONException here, for example a response without this tab, is only
                    // printed. The heading has then already changed while the values still belong
                    // to the previous tab.
                    object = sellOutObject.getJSONObject("Chocolate");
                    updateUI(object, "chocolate", "Chocolate");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_id_pralines:
                if(!showError()){
                    return;
                }
                tv_id_total_dynamic_heading.setText("Total Pralines");
                tv_id_chocolate_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));
                tv_id_pralines_heading.setTextColor(getActivity().getResources().getColor(R.color.primary));
                tv_id_tablets_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));
                tv_id_countlines_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));

                v_id_chocolate_line.setVisibility(View.GONE);
                v_id_praline_line.setVisibility(View.VISIBLE);
                v_id_tablets_line.setVisibility(View.GONE);
                v_id_countlines_line.setVisibility(View.GONE);

                if (sellOutObject == null) {
                    break;
                }
                try {
                    object = sellOutObject.getJSONObject("Pralines");
                    updateUI(object, "pralines", "Pralines");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_id_tablets:
                if(!showError()){
                    return;
                }
                tv_id_total_dynamic_heading.setText("Total Tablets");
                tv_id_chocolate_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));
                tv_id_pralines_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));
                tv_id_tablets_heading.setTextColor(getActivity().getResources().getColor(R.color.primary));
                tv_id_countlines_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));

                v_id_chocolate_line.setVisibility(View.GONE);
                v_id_praline_line.setVisibility(View.GONE);
                v_id_tablets_line.setVisibility(View.VISIBLE);
                v_id_countlines_line.setVisibility(View.GONE);

                if (sellOutObject == null) {
                    break;
                }
                try {
                    object = sellOutObject.getJSONObject("Tablets");
                    updateUI(object, "tablets", "Tablets");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_id_countlines:
                if(!showError()){
                    return;
                }
                tv_id_total_dynamic_heading.setText("Total Countlines");
                tv_id_chocolate_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));
                tv_id_pralines_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));
                tv_id_tablets_heading.setTextColor(getActivity().getResources().getColor(R.color.newdash_text_color_light));
                tv_id_countlines_heading.setTextColor(getActivity().getResources().getColor(R.color.primary));

                v_id_chocolate_line.setVisibility(View.GONE);
                v_id_praline_line.setVisibility(View.GONE);
                v_id_tablets_line.setVisibility(View.GONE);
                v_id_countlines_line.setVisibility(View.VISIBLE);

                if (sellOutObject == null) {
                    break;
                }
                try {
                    object = sellOutObject.getJSONObject("Countlines");
                    updateUI(object, "countlines", "Countlines");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns true when a tab switch may go ahead. Any parent that is not a FragmentDashboardMain,
     * including none, passes at once. This test uses the parent's type rather than fromScreen,
     * unlike onCreateView and setUserVisibleHint. The alert is shown only while the fragment is
     * attached to an activity.
     */
    private boolean showError(){
        if (!(getParentFragment() instanceof FragmentDashboardMain)) {
            return true;
        }
        String selectedGroup = ((FragmentDashboardMain)getParentFragment()).selectedGroupFilter;
        if(selectedGroup.isEmpty()){
            if(getActivity()!=null)
            CommonFunctions.showAlertDialog(getActivity(),"Group filter selection required");
            return false;
        }
        return true;
    }

    /**
     * Fills the four value fields from one tab object. The key prefix picks the tab-specific
     * fields, while "total_market_share" and "total_value_growth" are read without a prefix. For
     * example, key "tablets" reads "tablets_market_share" and "tablets_value_growth". The strings
     * are shown exactly as the server sends them.
     */
    private void updateUI(JSONObject object, String key, String chips) {
        try {
            String total_excellence_text = CommonFunctions.validateAndReturnParamValue(object, "lindt_segment_text");
            // The excellence heading is set before the getString calls, so it still updates if a
            // later field is missing.
            tv_id_total_excellence_heading.setText("Total " + total_excellence_text);
            // If any of the four fields is missing, getString throws before any value text is set.
            // The four value fields then keep their old text.
            SellOutDao dao = new SellOutDao(object.getString(key + "_market_share"),
                    object.getString("total_market_share"),
                    object.getString(key + "_value_growth"),
                    object.getString("total_value_growth"));
            tv_id_ms_te_value.setText(dao.getExcellence_market_share());
            tv_id_ms_total_dynamic_value.setText(dao.getDynamic_market_share());
            tv_id_vg_te_value.setText(dao.getExcellence_value_growth());
            tv_id_vg_total_dynamic_value.setText(dao.getDynamic_value_growth());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the GET URL and queues the request on the shared Volley queue. The response handler
     * stores the tabs and always draws the Chocolate tab.
     */
    private void getCardSellOutData() {

        String Sellin_Url = Constants.Ksell_out + "?user_id=" + user_id;
        if (fromScreen.equals("dashboard")) {
            String selectedRegions = ((FragmentDashboardMain) getParentFragment()).selectedRegionFilter;
            String selectedGroups = ((FragmentDashboardMain) getParentFragment()).selectedGroupFilter;
            String selectedManagers = ((FragmentDashboardMain) getParentFragment()).selectedManagerFilter;
            String selectedUsers = ((FragmentDashboardMain) getParentFragment()).selectedUserFilter;
            // Replaces the base URL with one that adds each non-empty filter as it is stored in
            // the parent. For example, user_id 5, groups "3,4" and empty other filters give
            // "?user_id=5&groups=3,4". The dashboard query never includes location_id.
            Sellin_Url = Constants.Ksell_out + "?user_id=" + user_id
                    + (!selectedGroups.isEmpty() ? ("&groups=" + selectedGroups) : "")
                    + (!selectedRegions.isEmpty() ? ("&regions=" + selectedRegions) : "")
                    + (!selectedManagers.isEmpty() ? ("&managers=" + selectedManagers) : "")
                    + (!selectedUsers.isEmpty() ? ("&users=" + selectedUsers) : "");
        } else {
            // Outside the dashboard, location_id is always sent, as 0 when no value is stored.
            Sellin_Url = Constants.Ksell_out + "?user_id=" + user_id + "&location_id=" + location_id;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Sellin_Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("sellout:" + response);
                try {
                    // Only a status of "success", compared without case, stores the data. Any
                    // other status leaves sellOutObject and the screen unchanged.
                    JSONObject responseObject = new JSONObject(response);
                    String status = responseObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        sellOutObject = responseObject.getJSONObject("tabs");
                        // Shows the Chocolate figures first, but the tab highlight is not touched
                        // here.
                        JSONObject object = sellOutObject.getJSONObject("Chocolate");
                        updateUI(object, "chocolate", "Chocolate");
                    }
                } catch ( JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; sellOutObject keeps its earlier value, which
                // may be null.
                Log.d("CardSellIn", "onErrorResponse: " + error.toString());
            }
        });
        // Sets the initial timeout to 0 ms and keeps Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the app-wide queue from ApplicationController, and Volley delivers
        // the callbacks on the main thread, where the view updates run.
        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Runs when a pager shows or hides this page. Each time it becomes visible while added, data
     * is fetched again, or on the dashboard an alert is shown if no group filter is set. A hint
     * that arrives before the fragment is added is only recorded, and onCreateView acts on it
     * later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isAdded guards the activity and parent use below, since a hint can arrive before
        // attachment.
        if (isVisibleToUser && isAdded()) {
            isLoaded = true;
            if (fromScreen.equals("dashboard")) {
                String selectedGroup = ((FragmentDashboardMain) getParentFragment()).selectedGroupFilter;
                if (selectedGroup.isEmpty()) {
                    CommonFunctions.showAlertDialog(getActivity(), "Group filter selection required");
                } else {
                    getCardSellOutData();
                }
            } else {
                getCardSellOutData();
            }
        }
    }
}
