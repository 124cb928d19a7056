/*
 * Fetches festival sales figures from the server and shows them as a list of rows that expand and
 * collapse. When the view is created it reads user and location ids from shared preferences, sets
 * up the header and filter button, and sends a Volley GET to Constants.kFestival. It sends the
 * same request again whenever a pager marks it visible. Each successful reply is parsed into
 * FestivalItem objects and the row list is rebuilt from scratch. Every row stores its open icon,
 * expandable section, close icon and divider line at the same index in four parallel lists, which
 * onClick searches by view tag.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.app.Activity;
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
import com.ixnorex.georep.DataObject.dashboard.FestivalItem;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the open icon, header and close icon of every row; rows are told apart by
 * integer tags because all rows share the same inflated view ids.
 */
public class FestivalDashFragment extends Fragment implements View.OnClickListener {

    /**
     * Loaded from assets in init and applied in dynamicListUI, so init must run before any row is
     * built.
     */
    Typeface semiBoldTf;
    Typeface gilroyBoldTypeface, gilroyMediumTypeface;

    LinearLayout ll_id_container;
    TextView tv_id_header;
    ImageView iv_id_filter_button;

    SharedPreferences sharedprefs;
    /**
     * Filled by getSharedPrefs, each defaulting to 0 when its key is absent; user_id and
     * location_id go into the request URL.
     */
    int user_id, location_id=0, client_id;

    /**
     * Rows parsed from the latest reply; cleared at the start of every reply and read by
     * loadFestivalData.
     */
    ArrayList<FestivalItem> festivalItems;
    /**
     * Selects the mode: "dashboard" shows the filter button and takes query filters from the
     * parent, while any other value, including the empty default, queries by location_id.
     */
    private String fromScreen="";
    /**
     * These four lists run in parallel: index i in each refers to the i-th row, which is how
     * onClick finds the sibling views of a tapped icon.
     */
    ArrayList<LinearLayout> expandLayoutList = new ArrayList<>();
    ArrayList<ImageView> openButtonList = new ArrayList<>();
    ArrayList<ImageView> closeButtonList = new ArrayList<>();
    ArrayList<View> lines = new ArrayList<>();

    public FestivalDashFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, so a value passed here
     * survives recreation only through onSaveInstanceState.
     */
    public FestivalDashFragment(String fromScreen)
    {
        this.fromScreen=fromScreen;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView; without it a recreated fragment would fall back to the empty
        // default and leave dashboard mode.
        outState.putString("fromScreen", fromScreen);
    }


    private boolean isVisibleToUser = false;
    private boolean isLoaded=false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slide_festival_dash_fragment, container, false);
        // getString's second argument keeps the current value when the saved bundle lacks the key.
        if (savedInstanceState != null) {
            fromScreen = savedInstanceState.getString("fromScreen", fromScreen);
        }
        // Order matters: the ids must be read before getFestivalData builds the URL, and init must
        // bind ll_id_container before a reply can add rows to it.
        getSharedPrefs();
        init(view);
        getFestivalData();
        return view;
    }

    private void getSharedPrefs() {
        sharedprefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedprefs.getInt("id",0);
        client_id = sharedprefs.getInt("client_id",0);
        location_id = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).getInt("location_id",0);
    }

    private void init(View view) {
        festivalItems=new ArrayList<>();
        gilroyBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(),  "Gilroy-Bold.ttf");
        gilroyMediumTypeface = Typeface.createFromAsset(getActivity().getAssets(),  "Gilroy-Medium.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(),  "OpenSans-Semibold.ttf");
        TextView lindtHeading = (TextView) view.findViewById(R.id.tv_id_bottom_lindt_heading);
        TextView varianceHeading = (TextView) view.findViewById(R.id.tv_id_bottom_variance_heading);
        lindtHeading.setTypeface(semiBoldTf);
        varianceHeading.setTypeface(semiBoldTf);

        ll_id_container = (LinearLayout)view.findViewById(R.id.ll_id_container);
        tv_id_header = (TextView)view.findViewById(R.id.tv_id_header);
        tv_id_header.setTypeface(gilroyBoldTypeface);

        iv_id_filter_button=(ImageView)view.findViewById(R.id.iv_id_filter_button);
        // The click handler below casts the parent to FragmentDashboardMain, so the button is
        // shown only in dashboard mode, where that parent is expected.
        if(fromScreen.equals("dashboard"))
        {
            iv_id_filter_button.setVisibility(View.VISIBLE);
        }
        else
        {
            iv_id_filter_button.setVisibility(View.GONE);
        }

        iv_id_filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromScreen.equalsIgnoreCase("dashboard")) {
                    ((FragmentDashboardMain)getParentFragment()).openBottomSheet();
                }
            }
        });
    }

    /**
     * Called only from the success path of the response listener, after festivalItems has been
     * refilled.
     */
    private void loadFestivalData() {
        // A reply can arrive after the card left the pager; dynamicListUI needs the activity.
        if (getActivity() == null) return;
        // The lists and the container are cleared together so that after the rebuild index i again
        // matches the i-th row; clearing only some would leave old and new rows misaligned.
        expandLayoutList.clear();
        openButtonList.clear();
        closeButtonList.clear();
        lines.clear();
        ll_id_container.removeAllViews();

        for(int i = 0; i< festivalItems.size(); i++) {
            dynamicListUI(festivalItems.get(i));
        }

    }

    /**
     * Inflates one row, fills its overall, meridian and se figures, tags its clickable views with
     * the row's index and registers it in the parallel lists before adding it to the container.
     */
    private void dynamicListUI(FestivalItem festivalItem) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // This layout only supplies layout params to inflate; the row itself is added to
        // ll_id_container, which is also a LinearLayout.
        LinearLayout rootLinearLayout = new LinearLayout(getActivity());
        rootLinearLayout.setOrientation(LinearLayout.VERTICAL);
        View view1 = inflater.inflate(R.layout.row_festival_dash, rootLinearLayout, false);

        LinearLayout ll_id_click_container = (LinearLayout)view1.findViewById(R.id.ll_id_click_container);
        // Tags are read from the list size before this row is added, so size() equals the new
        // row's index; the third row (index 2) gets 113 here and on its open icon, 224 on its
        // section and 335 on its close icon.
        ll_id_click_container.setTag(openButtonList.size()+111);

        TextView tv_id_item_name = (TextView)view1.findViewById(R.id.tv_id_item_name);
        TextView tv_id_lind_value = (TextView)view1.findViewById(R.id.tv_id_lind_value);
        TextView tv_id_variance_value = (TextView)view1.findViewById(R.id.tv_id_variance_value);
        tv_id_item_name.setText(festivalItem.getFestival_name());
        // An empty amount shows "0"; any other amount must be whole-number text that fits a long,
        // since Long.parseLong reads it before formatting.
        tv_id_lind_value.setText(festivalItem.getTotal().isEmpty()?"0":Utils.formattedValue(Long.parseLong(festivalItem.getTotal())));
        tv_id_variance_value.setText(festivalItem.getVariance().isEmpty()?"0":Utils.formattedValue(Long.parseLong(festivalItem.getVariance())));

        TextView tv_id_target_heading = (TextView)view1.findViewById(R.id.tv_id_target_heading);
        TextView tv_id_target_value = (TextView)view1.findViewById(R.id.tv_id_target_value);
        tv_id_target_value.setText(festivalItem.getTarget().isEmpty()?"0":Utils.formattedValue(Long.parseLong(festivalItem.getTarget())));

        ImageView iv_id_open = (ImageView)view1.findViewById(R.id.iv_id_open);
        iv_id_open.setTag(openButtonList.size()+111);
        LinearLayout ll_id_expand = (LinearLayout)view1.findViewById(R.id.ll_id_expand);
        ll_id_expand.setTag(expandLayoutList.size()+222);

        View view = (View)view1.findViewById(R.id.v_id_line);

        TextView tv_id_meridian_heading = (TextView)view1.findViewById(R.id.tv_id_meridian_heading);
        TextView tv_id_meridian_lindt_value = (TextView)view1.findViewById(R.id.tv_id_meridian_lindt_value);
        TextView tv_id_meridian_variance_value = (TextView)view1.findViewById(R.id.tv_id_meridian_variance_value);
        TextView tv_id_meridian_total_value = (TextView)view1.findViewById(R.id.tv_id_meridian_total_value);
        // The meridian and se figures fall back to "0" in getFestivalData when the reply has no
        // such block, so these rows still show a number.
        tv_id_meridian_lindt_value.setText(festivalItem.getTotal_me().isEmpty()?"0":Utils.formattedValue(Long.parseLong(festivalItem.getTotal_me())));
        tv_id_meridian_variance_value.setText(festivalItem.getVariance_me().isEmpty()?"0":Utils.formattedValue(Long.parseLong(festivalItem.getVariance_me())));
        tv_id_meridian_total_value.setText(festivalItem.getTarget_me().isEmpty()?"0":Utils.formattedValue(Long.parseLong(festivalItem.getTarget_me())));

        TextView tv_id_se_heading = (TextView)view1.findViewById(R.id.tv_id_se_heading);
        TextView tv_id_se_lindt_value = (TextView)view1.findViewById(R.id.tv_id_se_lindt_value);
        TextView tv_id_se_variance_value = (TextView)view1.findViewById(R.id.tv_id_se_variance_value);
        TextView tv_id_se_total = (TextView)view1.findViewById(R.id.tv_id_se_total);
        tv_id_se_lindt_value.setText(festivalItem.getTotal_se().isEmpty()?"0":Utils.formattedValue(Long.parseLong(festivalItem.getTotal_se())));
        tv_id_se_variance_value.setText(festivalItem.getVariance_se().isEmpty()?"0":Utils.formattedValue(Long.parseLong(festivalItem.getVariance_se())));
        tv_id_se_total.setText(festivalItem.getTarget_se().isEmpty()?"0":Utils.formattedValue(Long.parseLong(festivalItem.getTarget_se())));

        tv_id_item_name.setTypeface(gilroyBoldTypeface);
        tv_id_lind_value.setTypeface(gilroyBoldTypeface);
        tv_id_variance_value.setTypeface(gilroyBoldTypeface);
        tv_id_target_heading.setTypeface(gilroyBoldTypeface);
        tv_id_target_value.setTypeface(gilroyBoldTypeface);
        tv_id_meridian_heading.setTypeface(gilroyBoldTypeface);
        tv_id_meridian_lindt_value.setTypeface(gilroyBoldTypeface);
        tv_id_meridian_variance_value.setTypeface(gilroyBoldTypeface);
        tv_id_meridian_total_value.setTypeface(gilroyBoldTypeface);
        tv_id_se_heading.setTypeface(gilroyBoldTypeface);
        tv_id_se_lindt_value.setTypeface(gilroyBoldTypeface);
        tv_id_se_variance_value.setTypeface(gilroyBoldTypeface);
        tv_id_se_total.setTypeface(gilroyBoldTypeface);


        ImageView iv_id_close = (ImageView)view1.findViewById(R.id.iv_id_close);
        // Close tags start at 333, so they fall outside the 111-based open range for small lists
        // and only the second loop in onClick matches them.
        iv_id_close.setTag(closeButtonList.size()+333);
        // All four lists grow by one together, keeping their indexes aligned.
        closeButtonList.add(iv_id_close);
        expandLayoutList.add(ll_id_expand);
        openButtonList.add(iv_id_open);
        lines.add(view);


        iv_id_open.setOnClickListener(this);
        iv_id_close.setOnClickListener(this);
        // The header shares the open icon's tag, so tapping it only matches the open loop in
        // onClick: it expands the row but does not collapse it.
        ll_id_click_container.setOnClickListener(this);
        ll_id_container.addView(view1);
    }

    /**
     * Both lists are scanned on every click; tag equality is Integer.equals on values, so a view
     * with no tag never matches.
     */
    @Override
    public void onClick(View view) {
        // Example: a tap carrying tag 113 matches openButtonList index 2, which hides that row's
        // open icon and line and shows its section.
        for(int i=0;i< openButtonList.size();i++){
            if(openButtonList.get(i).getTag().equals(view.getTag())){
                openButtonList.get(i).setVisibility(View.GONE);
                expandLayoutList.get(i).setVisibility(View.VISIBLE);
                lines.get(i).setVisibility(View.GONE);
            }
        }

        // Example: the close icon tagged 335 matches index 2, which reverses the expand: the open
        // icon and line return and the section hides.
        for(int i=0;i< closeButtonList.size();i++){
            if(closeButtonList.get(i).getTag().equals(view.getTag())){
                openButtonList.get(i).setVisibility(View.VISIBLE);
                expandLayoutList.get(i).setVisibility(View.GONE);
                lines.get(i).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds the request URL for the current mode, sends it, and on reply turns festival_data into
     * FestivalItem objects before rebuilding the rows.
     */
    private void getFestivalData() {

        String mUrl=Constants.kFestival+"?user_id="+user_id;

        if (fromScreen.equals("dashboard")) {
            // These four filter strings must be non-null, since isEmpty is called on each; empty
            // ones add no query parameter.
            String selectedRegionFilter=((FragmentDashboardMain)getParentFragment()).selectedRegionFilter;
            String selectedGroupFilter=((FragmentDashboardMain)getParentFragment()).selectedGroupFilter;
            String selectedManagerFilter=((FragmentDashboardMain)getParentFragment()).selectedManagerFilter;
            String selectedUserFilter=((FragmentDashboardMain)getParentFragment()).selectedUserFilter;

            // Example: user_id 5 with only the region filter set to "3" gives kFestival +
            // "?user_id=5&regions=3".
            mUrl=Constants.kFestival+"?user_id="+user_id+(selectedGroupFilter.isEmpty()?"":"&groups="+selectedGroupFilter)+(selectedRegionFilter.isEmpty()?"":"&regions="+selectedRegionFilter)+(selectedManagerFilter.isEmpty()?"":"&managers="+selectedManagerFilter)+(selectedUserFilter.isEmpty()?"":"&users="+selectedUserFilter);


        } else {
            // Outside dashboard mode the query uses the location_id saved by getSharedPrefs.
            mUrl=Constants.kFestival+"?user_id="+user_id+"&location_id="+location_id;

        }


        StringRequest stringRequest = new StringRequest(Request.Method.GET, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("pricing:" + response);
                // The list is emptied before the status is checked, so a reply whose status isn't
                // "success" leaves it empty while the rows already on screen stay as they were.
                festivalItems.clear();
                try {
                    JSONObject mainJsonObject = new JSONObject(response);
                    String status = mainJsonObject.getString("status");
                    if (status.equalsIgnoreCase("success"))
                    {
                        org.json.JSONArray jsonFestivalArray = mainJsonObject.getJSONArray("festival_data");
                        for (int i=0;i<jsonFestivalArray.length();i++)
                        {
                            JSONObject jData = jsonFestivalArray.getJSONObject(i);

                            String festival_name = CommonFunctions.validateAndReturnParamValue(jData, "festival_name");
                            String target = CommonFunctions.validateAndReturnParamValue(jData, "target");
                            String total = CommonFunctions.validateAndReturnParamValue(jData, "total");
                            String variance = CommonFunctions.validateAndReturnParamValue(jData, "variance");



                            // The meridian and se blocks are optional; when a block is absent its
                            // three values keep the "0" defaults set below.
                            JSONObject meri = null;
                            if (jData.has("meridian")){
                                meri = jData.getJSONObject("meridian");
                            }

                            String targetMeri = "0";
                            String totalMeri = "0";
                            String VarianceMeri = "0";

                            if (meri != null){
                    targetMeri = CommonFunctions.validateAndReturnParamValue(meri, "target");
                    totalMeri = CommonFunctions.validateAndReturnParamValue(meri, "total");
                    VarianceMeri = CommonFunctions.validateAndReturnParamValue(meri, "variance");

                            }


                            JSONObject se = null;
                            if (jData.has("se")){
                                se = jData.getJSONObject("se");
                            }

                            String targetSe = "0";
                            String totalSe = "0";
                            String VarianceSe = "0";
                            if (se != null){
                                targetSe = CommonFunctions.validateAndReturnParamValue(se, "target");
                                totalSe = CommonFunctions.validateAndReturnParamValue(se, "total");
                                VarianceSe = CommonFunctions.validateAndReturnParamValue(se, "variance");

                            }


                            FestivalItem festivalItem = new FestivalItem();
                            festivalItem.setFestival_name(festival_name);
                            festivalItem.setTotal(total);
                            festivalItem.setTarget(target);
                            festivalItem.setVariance(variance);
                            festivalItem.setTarget_me(targetMeri);
                            festivalItem.setTotal_me(totalMeri);
                            festivalItem.setVariance_me(VarianceMeri);
                            festivalItem.setTotal_se(totalSe);
                            festivalItem.setTarget_se(targetSe);
                            festivalItem.setVariance_se(VarianceSe);
                            festivalItems.add(festivalItem);
                        }


                        // Rows are rebuilt only when the whole array parsed without a
                        // JSONException.
                        loadFestivalData();

                    }
                } catch (JSONException e) {
                    // Items parsed before the failing entry stay in festivalItems but are not
                    // drawn.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so rows from an earlier reply remain on screen.
                Log.d("CardSellIn", "onErrorResponse: " + error.toString());
            }
        });

        //  Setting retry policy for the request
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));

        //  Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue( stringRequest);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            // isAdded keeps getFestivalData from calling getParentFragment or reading state while
            // the fragment is detached.
            if (isAdded()) {
                getFestivalData();
                isLoaded=true;
            }
        }
    }

}
