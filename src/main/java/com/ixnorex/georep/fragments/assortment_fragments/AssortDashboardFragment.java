/*
 * Shows an assortment scorecard for the location saved at check-in: fixed tiles for SKU counts,
 * distribution, drops and shelf shares, plus one red or green row for each stored scorecard
 * measure. onCreateView reads preferences, then builds the views and loads local products, drops
 * and measures. Loading starts when the page becomes visible, either from setUserVisibleHint or,
 * if the hint arrived before the view, from onCreateView. Loading posts the user and location to
 * the server for the latest facings. A successful response replaces the facings list, and every
 * tile and measure row is then recomputed from it together with the local products and drops.
 * Shelf-share results over 100% can raise an alert, controlled by flags in the app preferences.
 */
package com.ixnorex.georep.fragments.assortment_fragments;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.lindt_assort.AssortDrops;
import com.ixnorex.georep.DataObject.lindt_assort.AssortFacing;
import com.ixnorex.georep.DataObject.lindt_assort.AssortScoreCardMeasures;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.AssortmentDropsDb;
import com.ixnorex.georep.model.AssortmentScoreCardMeasuresDb;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssortDashboardFragment extends Fragment {

    private static final int TAKE_PHOTO_FOR_SWOP = 1001;

    /*
     * Score Card Measures + Labels in Dashboard View
     * USING DYNAMIC VIEWS using LinearLayout
     * */
    LinearLayout ll_id_score_measures;
    /*
     * Scorecard
    * */
    TextView tv_id_no_of_skus, tv_id_numerical_distribution, tv_id_numerical_distribution_core, tv_id_missing_skus,
               tv_id_missing_core_skus, tv_id_no_of_chocolate_drops, tv_id_no_of_shelves_per_drops,
               tv_id_lindt_shelfshare_of_chocolate_cat, tv_id_core_shelfshare_in_lindt_total_shelves;
    /*
     * Model Classes
    * */
    AssortmentDropsDb assortmentDropsDb;
    ProductModel productModel;

    /*
     * Shared Pref d Vars
     * */
    SharedPreferences sharedprefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Filled by getSharedPrefs. Each falls back to 0 when the preference is absent, and
     * location_id selects both the local drops and the facings request.
     */
    int location_id = 0, user_id, client_id;
    /**
     * Set by setUserVisibleHint so that onCreateView can start the load when the visible hint
     * arrived before the view existed.
     */
    private boolean isVisibleToUser = false;
    /**
     * Becomes true as soon as a load is started, not when its response arrives; it only stops
     * onCreateView from loading a second time.
     */
    private boolean isLoaded = false;
    private String check_in_time = "";

    /*
     * App Data Array
     * */
    private ArrayList<AssortFacing> assortmentFacingsList = new ArrayList<>();
    /**
     * Loaded once in initViews and not reloaded afterwards; it is the product source for listed
     * and core counts.
     */
    private ArrayList<Product> productsList = new ArrayList<>();
    /**
     * Drop rows for the current location, used for drop count, shelves per drop and category
     * width.
     */
    ArrayList<AssortDrops> assortDropsArrayList = new ArrayList<>();
    /**
     * Scorecard measure definitions; each one becomes one dynamic row after facings arrive.
     */
    ArrayList<AssortScoreCardMeasures> measuresArrayList = new ArrayList<>();

    Typeface headerTypeface, semiBoldTf;
    /*
     * Scorecard Measures Model Class
     * */
    AssortmentScoreCardMeasuresDb measuresDb;
    /*
     * UI element
     * */
    ProgressDialog progressDialog;

    /**
     * group_split comes from the check-out preferences and defaults to "". The two alert flags
     * come from the app preferences and default to "", which means no alert is offered.
     */
    String group_split = "", canShowAssortAlertChoco, canShowAssortAlertShelf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Preferences must be read before initViews, because initViews queries drops by
        // location_id.
        View view = inflater.inflate(R.layout.fragment_assort_dashboard, container, false);

        getSharedPrefs();
        initViews(view);

        // Covers the case where setUserVisibleHint(true) ran before the view existed, when
        // isAdded() may have kept it from loading.
        if (isVisibleToUser) {
            if (!isLoaded) {
                loadData();
            }
        }

        return view;

    }


    /**
     * Must run after initViews, because it uses progressDialog and assortmentDropsDb.
     */
    private void loadData() {
        // The request is asynchronous. Volley delivers the response later on the main thread, so
        // the drops list reassigned just below is already in place when the response recomputes
        // the drop-based tiles.
        getLatestFacingItemsList();
        this.assortDropsArrayList = assortmentDropsDb.getAllAssortDropsBasedOnLocationId(String.valueOf(this.location_id));
        this.isLoaded = true;
    }


    /**
     * Reads two preference files: the app file holds user, client and the two alert flags; the
     * check-out file holds the location, check-in time and group split for the current visit.
     */
    private void getSharedPrefs() {
        this.sharedprefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        this.user_id = sharedprefs.getInt("id", 0);
        this.client_id = sharedprefs.getInt("client_id", 0);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.check_out, 0);
        location_id = sharedPreferences.getInt("location_id", 0);
        check_in_time = sharedPreferences.getString("check_in_time", "");
        group_split = sharedPreferences.getString("group_split", "");

        canShowAssortAlertChoco = sharedprefs.getString("FLAG_CAN_SHOW_ASSORT_ALERT_CHOCO", "");
        canShowAssortAlertShelf = sharedprefs.getString("FLAG_CAN_SHOW_ASSORT_ALERT_SHELFS", "");
    }

    /**
     * Opens the local stores and loads products, drops and measures once per view creation, then
     * binds the fixed tiles. The order matters because later steps use the typefaces and dialog
     * created here.
     */
    private void initViews(View view) {

        assortmentDropsDb = new AssortmentDropsDb(getContext());
        productModel = new ProductModel(getContext());
        assortDropsArrayList = assortmentDropsDb.getAllAssortDropsBasedOnLocationId(String.valueOf(location_id));
        productsList = productModel.getAllProducts();

        measuresDb = new AssortmentScoreCardMeasuresDb(getContext());
        this.measuresArrayList = measuresDb.getAllAssortmentScorecardMeasures();

        this.headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        this.semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        // Not cancelable, so it stays up until the request's success, error or JSON-failure path
        // dismisses it.
        this.progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        ll_id_score_measures = view.findViewById(R.id.ll_id_score_measures);

        tv_id_no_of_skus = view.findViewById(R.id.tv_id_no_of_skus);
        tv_id_numerical_distribution = view.findViewById(R.id.tv_id_numerical_distribution);
        tv_id_numerical_distribution_core = view.findViewById(R.id.tv_id_numerical_distribution_core);
        tv_id_missing_skus = view.findViewById(R.id.tv_id_missing_skus);
        tv_id_missing_core_skus = view.findViewById(R.id.tv_id_missing_core_skus);
        tv_id_no_of_chocolate_drops = view.findViewById(R.id.tv_id_no_of_chocolate_drops);

        tv_id_no_of_shelves_per_drops = view.findViewById(R.id.tv_id_no_of_shelves_per_drops);
        tv_id_lindt_shelfshare_of_chocolate_cat = view.findViewById(R.id.tv_id_lindt_shelfshare_of_chocolate_cat);
        tv_id_core_shelfshare_in_lindt_total_shelves = view.findViewById(R.id.tv_id_core_shelfshare_in_lindt_total_shelves);

        tv_id_no_of_skus.setTypeface(semiBoldTf);
        tv_id_numerical_distribution.setTypeface(semiBoldTf);
        tv_id_numerical_distribution_core.setTypeface(semiBoldTf);
        tv_id_missing_skus.setTypeface(semiBoldTf);
        tv_id_missing_core_skus.setTypeface(semiBoldTf);
        tv_id_no_of_chocolate_drops.setTypeface(semiBoldTf);
        tv_id_no_of_shelves_per_drops.setTypeface(semiBoldTf);
        tv_id_lindt_shelfshare_of_chocolate_cat.setTypeface(semiBoldTf);
        tv_id_core_shelfshare_in_lindt_total_shelves.setTypeface(semiBoldTf);
    }

    /**
     * Sums facings over all facing rows whose product lists msrTop in its measure_top. Each row
     * looks up its product in the local product store. Blank facings add 0, so products with rows
     * but no count do not change the sum.
     */
    private int getMeasureTop(String msrTop) {
        int sumFacings = 0;
        for (int i = 0; i < assortmentFacingsList.size(); i++) {

            String f = assortmentFacingsList.get(i).getFacings();
            int t = 0;
            if (f != null && !f.isEmpty()) {
                t = Integer.parseInt(f);
            }

            int productId = assortmentFacingsList.get(i).getProduct_id();

            String measure_top = productModel.getProductWithProductId(productId).getMeasure_top();
            // measure_top is split on commas and compared whole, so measure number "1" does not
            // match a measure_top such as "10" or "12".
            if (Arrays.asList(measure_top.trim().split("\\s*,\\s*")).contains(msrTop.trim())) {
                sumFacings += t;
            }
        }
        return sumFacings;
    }

    /**
     * Same summation as getMeasureTop, but it checks each product's measure_bottom list, giving
     * the denominator for a measure row.
     */
    private int getMeasureBottom(String msrBottom) {

        int sumFacings = 0;
        for (int i = 0; i < assortmentFacingsList.size(); i++) {

            String f = assortmentFacingsList.get(i).getFacings();
            int t = 0;
            if (f != null && !f.isEmpty()) {
                t = Integer.parseInt(f);
            }
            int productId = assortmentFacingsList.get(i).getProduct_id();

            String measure_bottom = productModel.getProductWithProductId(productId).getMeasure_bottom();
            // Whole-item match as in getMeasureTop; the same measure number selects both numerator
            // and denominator of the row percentage.
            if (Arrays.asList(measure_bottom.trim().split("\\s*,\\s*")).contains(msrBottom.trim()))
            {
                sumFacings += t;
            }
        }
        return sumFacings;
    }

    /**
     * Builds one scorecard row. The percentage is top/bottom×100, or 0 when bottom is 0. Example:
     * top 30 and bottom 50 give 60%, value 1, green; top 1 and bottom 3 give 33.3, shown as "33%",
     * value 0, red.
     */
    private void addScoreCardMeasuresDynamic(AssortScoreCardMeasures measures) {

        View msrLayout = getLayoutInflater().inflate(R.layout.layout_scorecard_measure_row, ll_id_score_measures, false);


        TextView tv_id_scorecard_measure_label = msrLayout.findViewById(R.id.tv_id_scorecard_measure_label);
        TextView tv_id_scorecard_measure_value, tv_id_score_card_measure_percentage;
        tv_id_score_card_measure_percentage = msrLayout.findViewById(R.id.tv_id_score_card_measure_percentage);
        tv_id_scorecard_measure_value = msrLayout.findViewById(R.id.tv_id_scorecard_measure_value);


        tv_id_scorecard_measure_label.setTypeface(headerTypeface);
        tv_id_score_card_measure_percentage.setTypeface(semiBoldTf);
        tv_id_scorecard_measure_value.setTypeface(semiBoldTf);


        tv_id_scorecard_measure_label.setText(measures.getMeasure_label());

        int top = getMeasureTop(measures.getMeasure_number());
        int bottom = getMeasureBottom(measures.getMeasure_number());
        int val = 0;
        float percentage = 0;
        if (bottom != 0)
            percentage = top * 1f / bottom * 100f;
        // The 50% threshold is tested on the float before it is cut down to int for display, so
        // 49.9 stays red even though it is shown as "49%".
        if (percentage >= 50) {
            val = 1;
        }

        if (val == 1) {
            tv_id_score_card_measure_percentage.setBackgroundColor(getContext().getResources().getColor(R.color.green_color));
            tv_id_scorecard_measure_value.setBackgroundColor(getContext().getResources().getColor(R.color.green_color));
        } else {
            tv_id_score_card_measure_percentage.setBackgroundColor(getContext().getResources().getColor(R.color.red_color));
            tv_id_scorecard_measure_value.setBackgroundColor(getContext().getResources().getColor(R.color.red_color));
        }

        tv_id_score_card_measure_percentage.setText(String.valueOf((int) percentage) + "%");
        tv_id_scorecard_measure_value.setText(String.valueOf(val));

        // Rows are appended, so the caller clears ll_id_score_measures before adding a fresh set.
        ll_id_score_measures.addView(msrLayout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isAdded()) {
            loadData();
        }
    }

    /**
     * The OK button only closes the dialog.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // getButton returns the button only once the dialog has been shown, so the colour is set
        // after show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    // SCORE CARD Measures
    private void numberOfSKUSInStore() {
        tv_id_no_of_skus.setText(String.valueOf(calculateNumberOfSkusInStore()));
    }

    /**
     * Counts distinct product ids among the facing rows. Example: rows for products 5, 5 and 7
     * give 2. An empty facings list gives 0.
     */
    private int calculateNumberOfSkusInStore() {
        ArrayList<AssortFacing> facings = new ArrayList<>();
        for (int i = 0; i < assortmentFacingsList.size(); i++) {

            boolean match = false;
            for (int j = 0; j < facings.size(); j++) {
                if (facings.get(j).getProduct_id() == assortmentFacingsList.get(i).getProduct_id()) {
                    match = true;
                }
            }
            if (!match) {
                facings.add(assortmentFacingsList.get(i));
            }
        }

        return facings.size();
    }

    /**
     * Distinct products with facings as a share of products listed for this location's group.
     * Example: 18 of 20 gives 90%, which is green; anything below 90 is red. With no listed
     * products the tile shows 0%.
     */
    private void numericalDistribution() {
        int noOfSKUSInStore = calculateNumberOfSkusInStore();
        int totalProduct = totalCountOfProductsListedForLocation();
        float res = 0f;
        if (totalProduct != 0) {
            res = noOfSKUSInStore * 1f / totalProduct * 100f;
            Log.d("Fragment", "numericalDistribution: " + res);
        }

        tv_id_numerical_distribution.setText(String.valueOf((int) res) + "%");
        if (res >= 90) {
            tv_id_numerical_distribution.setBackgroundColor(getContext().getResources().getColor(R.color.green_color));
        } else {
            tv_id_numerical_distribution.setBackgroundColor(getContext().getResources().getColor(R.color.red_color));
        }
    }

    /**
     * Counts products whose comma-separated assort_listing contains the trimmed group_split as a
     * whole item. The listing items themselves are not trimmed, so " B" in "A, B" does not match
     * group "B". When group_split is empty the count is 0.
     */
    private int totalCountOfProductsListedForLocation() {

        int totalCountOfProductsListedForLocation = 0;

        for (int i = 0; i < productsList.size(); i++) {

            String assort_listing = productsList.get(i).getAssort_listing();
            String[] groups;
            if (assort_listing != null)
                groups = assort_listing.split(",");
            else
                groups = "".split(",");

            List<String> itemList = Arrays.asList(groups);
            if (this.group_split != "" && !this.group_split.equals(""))

                if (itemList.contains(String.valueOf(this.group_split.trim()))) {
                    totalCountOfProductsListedForLocation++;
                }
        }

        return totalCountOfProductsListedForLocation;
    }

    /**
     * Core products are those whose assort_core is exactly "1". It is recomputed from productsList
     * on each call.
     */
    private ArrayList<Product> totalCoreProducts() {
        ArrayList<Product> arrayList = new ArrayList<>();
        for (int i = 0; i < productsList.size(); i++) {
            if (productsList.get(i).getAssort_core().equals("1")) {
                arrayList.add(productsList.get(i));
            }
        }
        return arrayList;
    }

    /**
     * Counts distinct core product ids that appear in the facings. A product with several facing
     * rows counts once. Example: rows for core products 3, 3 and 8 give 2.
     */
    private int countOfUniqueCoreProductsWithFacings() {
        ArrayList<AssortFacing> facings = new ArrayList<>();
        ArrayList<Product> products = totalCoreProducts();

        for (int i = 0; i < assortmentFacingsList.size(); i++) {

            boolean match = false;
            for (int j = 0; j < products.size(); j++) {
                if (products.get(j).getProduct_id() == assortmentFacingsList.get(i).getProduct_id()) {
                    match = true;
                }
            }
            if (match) {
                boolean prodMatch = false;
                for (int j = 0; j < facings.size(); j++) {
                    if (facings.get(j).getProduct_id() == assortmentFacingsList.get(i).getProduct_id()) {
                        prodMatch = true;
                    }
                }
                if (!prodMatch) {
                    facings.add(assortmentFacingsList.get(i));
                }
            }
        }

        return facings.size();
    }

    /**
     * Core products with facings as a share of all core products, using the same 90% green
     * threshold as numericalDistribution. With no core products it shows 0%.
     */
    private void numericalDistributionCore() {
        float res = 0;
        int tot = totalCoreProducts().size();
        if (tot != 0) {
            res = countOfUniqueCoreProductsWithFacings() * 1f / tot * 100f;
        }

        tv_id_numerical_distribution_core.setText(String.valueOf((int) res) + "%");

        if (res >= 90) {
            tv_id_numerical_distribution_core.setBackgroundColor(getContext().getResources().getColor(R.color.green_color));
        } else {
            tv_id_numerical_distribution_core.setBackgroundColor(getContext().getResources().getColor(R.color.red_color));
        }

    }

    /**
     * Shows products in store minus products listed. Example: 18 in store and 20 listed show -2 in
     * red; only an exact 0 is green.
     */
    private void missingSKUs() {
        int a = calculateNumberOfSkusInStore();
        int b = totalCountOfProductsListedForLocation();
        int miss = a - b;

        if (miss == 0) {
            tv_id_missing_skus.setBackgroundColor(getContext().getResources().getColor(R.color.green_color));
        } else {
            tv_id_missing_skus.setBackgroundColor(getContext().getResources().getColor(R.color.red_color));
        }
        tv_id_missing_skus.setText(String.valueOf(miss));
    }

    /**
     * Shows core products with facings minus all core products. Example: 9 of 10 shows -1 in red;
     * 0 means every core product has facings.
     */
    private void missingCoreSKUS() {
        int b = countOfUniqueCoreProductsWithFacings();
        int a = totalCoreProducts().size();
        int res = b - a;
        tv_id_missing_core_skus.setText(String.valueOf(res));
        if (res == 0) {
            tv_id_missing_core_skus.setBackgroundColor(getContext().getResources().getColor(R.color.green_color));
        } else {
            tv_id_missing_core_skus.setBackgroundColor(getContext().getResources().getColor(R.color.red_color));
        }

    }

    /**
     * Counts drop rows loaded for this location, not facings.
     */
    private void numberOfChocolateDrops() {
        int ans = assortDropsArrayList.size();
        tv_id_no_of_chocolate_drops.setText(String.valueOf(ans));
    }

    /**
     * Adds up drop_shelves over all drops, rounds the average and shows it. A drop with blank
     * shelves adds 0 shelves but still counts in the divisor. No drops gives 0.
     */
    private void numberOfShelvesPerDrop() {
        int noOfShelfPerDrop = 0;
        float ans = 0f;
        for (int i = 0; i < assortDropsArrayList.size(); i++) {
            int a = 0;
            String drop_shelves = assortDropsArrayList.get(i).getDrop_shelves();
            if ((drop_shelves != null && !drop_shelves.isEmpty()))

                a = Integer.parseInt(drop_shelves);

            noOfShelfPerDrop += a;
        }
        if (assortDropsArrayList.size() != 0) {
            ans = noOfShelfPerDrop / assortDropsArrayList.size() * 1f;
        }

        tv_id_no_of_shelves_per_drops.setText(String.valueOf(Math.round(ans)));
    }

    /**
     * Category width is the sum of shelves times shelf width over the drops. Example: 5×100 + 4×80
     * = 820. Blank values count as 0, so that drop adds nothing.
     */
    private int categoryWidth() {
        int catWidth = 0;
        for (int i = 0; i < assortDropsArrayList.size(); i++) {
            int a = 0, b = 0;

            String drop_shelves = assortDropsArrayList.get(i).getDrop_shelves();
            if ((drop_shelves != null && !drop_shelves.isEmpty()))
                a = Integer.parseInt(drop_shelves);

            String drop_shelf_width = assortDropsArrayList.get(i).getDrop_shelf_width();
            if ((drop_shelf_width != null && !drop_shelf_width.isEmpty()))
                b = Integer.parseInt(drop_shelf_width);

            catWidth += a * b;
        }

        return catWidth;
    }

    /**
     * Total facing width is the sum of facings times the product's assort_width over all facing
     * rows. Example: 3 facings at width 10 plus 2 at width 20 give 70.
     */
    private int totalProductFacingsWidth() {
        int totalProductFacingsWidthInCm = 0;

        for (int i = 0; i < assortmentFacingsList.size(); i++) {

            String f = assortmentFacingsList.get(i).getFacings();
            int a = 0;
            if (f != null && !f.isEmpty()) {
                a = Integer.parseInt(f);
            }

            int productId = assortmentFacingsList.get(i).getProduct_id();

            String wth = productModel.getProductWithProductId(productId).getAssort_width();
            int w = 0;
            if (wth != null && !wth.isEmpty()) {
                w = Integer.parseInt(wth);
            }
            totalProductFacingsWidthInCm += a * w;
        }
        return totalProductFacingsWidthInCm;
    }

    /**
     * Facing width as a share of category width; 50% or more is green. Example: 410 over 820 gives
     * 50%, green. It returns true to request an alert only when the share exceeds 100% and the
     * flag read in getSharedPrefs is non-empty. It then stores "shown" in that preference; the
     * field tested here keeps its earlier value.
     */
    private boolean lindtShelfShareOfTheChocolateCategory() {
        int a = totalProductFacingsWidth();
        int b = categoryWidth();
        float res = 0;
        if (b != 0) {
            // The guard tests the category width, so a location with no drops stays at 0% rather
            // than dividing by zero.
            res = a * 1f / b * 100f;
        }

        tv_id_lindt_shelfshare_of_chocolate_cat.setText(String.valueOf((int) res) + "%");
        if (res >= 50) {
            tv_id_lindt_shelfshare_of_chocolate_cat.setBackgroundColor(getContext().getResources().getColor(R.color.green_color));
        } else {
            tv_id_lindt_shelfshare_of_chocolate_cat.setBackgroundColor(getContext().getResources().getColor(R.color.red_color));
        }
        if (res > 100 && !canShowAssortAlertChoco.isEmpty()) {
            prefsEditor = sharedprefs.edit();
            prefsEditor.putString("FLAG_CAN_SHOW_ASSORT_ALERT_CHOCO", "shown");
            prefsEditor.commit();
            return true;
        }
        return false;
    }

    /**
     * Same sum as totalProductFacingsWidth but limited to rows whose product is core ("1").
     * Example: if only the width-20 product is core in the example above, the result is 40.
     */
    private int totalCoreProductFacingWidth() {
        int width = 0;

        for (int i = 0; i < assortmentFacingsList.size(); i++) {

            int productId = assortmentFacingsList.get(i).getProduct_id();

            Product p = productModel.getProductWithProductId(productId);
            if (p.getAssort_core().equals("1")) {
                String f = assortmentFacingsList.get(i).getFacings();
                int a = 0, w = 0;
                if (f != null && !f.isEmpty()) {
                    a = Integer.parseInt(f);
                }

                String wth = p.getAssort_width();
                if (wth != null && !wth.isEmpty()) {
                    w = Integer.parseInt(wth);
                }
                width += a * w;
            }
        }
        return width;
    }

    /**
     * Core facing width as a share of total facing width, with the same 50% colour threshold.
     * Example: 40 over 70 gives 57%, green. The alert flag is handled the same way as in
     * lindtShelfShareOfTheChocolateCategory, using its own preference key.
     */
    private boolean lindtCoreShelfShareInLindtTotalShelves() {
        int a = totalProductFacingsWidth();
        float res = 0;
        if (a != 0) {
            res = totalCoreProductFacingWidth() * 1f / a * 100f;
        }

        tv_id_core_shelfshare_in_lindt_total_shelves.setText(String.valueOf((int) res) + "%");
        if (res >= 50) {
            tv_id_core_shelfshare_in_lindt_total_shelves.setBackgroundColor(getContext().getResources().getColor(R.color.green_color));
        } else {
            tv_id_core_shelfshare_in_lindt_total_shelves.setBackgroundColor(getContext().getResources().getColor(R.color.red_color));
        }

        if (res > 100 && !canShowAssortAlertShelf.isEmpty()) {
            prefsEditor = sharedprefs.edit();
            prefsEditor.putString("FLAG_CAN_SHOW_ASSORT_ALERT_SHELFS", "shown");
            prefsEditor.commit();
            return true;
        }
        return false;
    }


    /*
     *  Get Latest Facing Items List Based On Location Id
     * */
    public void getLatestFacingItemsList() {
        // Shows the blocking dialog, posts user_id and location_id as form fields, and on success
        // recomputes everything. If the status is not "success", the old facings and tiles stay
        // unchanged.
        progressDialog.setMessage("Getting Latest Facings, please wait..");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_latestfacing, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        // The list is cleared only after the status check, so a failed or error
                        // reply keeps the previous facings.
                        assortmentFacingsList.clear();
                        JSONArray assortFacings = jsonObject.getJSONArray("Shelf_assortmentfacings");

                        AssortmentDropsDb db = new AssortmentDropsDb(getContext());

                        for (int i = 0; i < assortFacings.length(); i++) {

                            JSONObject jObj = assortFacings.getJSONObject(i);
                            AssortFacing facings = new AssortFacing();

                            facings.setShelf_facings_id(jObj.getString("shelf_facings_id"));
                            facings.setProduct_id(Integer.parseInt(jObj.getString("product_id")));
                            facings.setShelf_assortment_drop_id(jObj.getString("Shelf_assortment_drop_id"));
                            facings.setShelf(jObj.getString("Shelf"));
                            facings.setFacings(jObj.getString("facings"));
                            facings.setLocation_id(jObj.getString("location_id"));
                            facings.setClient_id(jObj.getString("client_id"));
                            facings.setUser_id(jObj.getString("user_id"));

                            assortmentFacingsList.add(facings);
                        }

                        // Every tile reads the freshly filled assortmentFacingsList, so all of
                        // them run only after the loop finishes.
                        numberOfSKUSInStore();
                        numericalDistribution();
                        numericalDistributionCore();
                        missingSKUs();
                        missingCoreSKUS();
                        numberOfChocolateDrops();
                        numberOfShelvesPerDrop();
                        boolean alert1 = lindtShelfShareOfTheChocolateCategory();
                        boolean alert2 = lindtCoreShelfShareInLindtTotalShelves();

                        // Both shelf-share calls run first so that both flags are written before
                        // one dialog combines their messages.
                        showExceedAlert(alert2, alert1);

                        // Clearing first keeps repeated loads from stacking duplicate measure
                        // rows.
                        ll_id_score_measures.removeAllViews();
                        for (int i = 0; i < measuresArrayList.size(); i++) {
                            addScoreCardMeasuresDynamic(measuresArrayList.get(i));
                        }

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // Repeats the dismissal done before parsing; dismissing an already dismissed
                    // dialog has no effect.
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("StockModule", "onErrorResponse: " + error.toString());
                // Network or server errors only log and close the dialog; the tiles keep their
                // previous values.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id));
                return params;
            }
        };

        // Volley's default timeout, with one retry and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                        1,
                        1f));
        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * The parameters are ordered core share first, chocolate share second, matching the call site.
     * When both are set, one dialog shows both lines; otherwise it shows only the message for the
     * flag that is set, or no dialog.
     */
    private void showExceedAlert(boolean alert2, boolean alert1) {
        if (alert2 && alert1) {

            String res = "Current Acme Shelf share of the chocolate category over 100%" + "\nCurrent Acme Core Shelf share in Acme total shelves over 100%";
            showAlertDialog(res);

        } else if (alert2) {
            showAlertDialog("Current Acme Core Shelf share in Acme total shelves over 100%");
        } else if (alert1) {
            showAlertDialog("Current Acme Shelf share of the chocolate category over 100%");
        }
    }
}
