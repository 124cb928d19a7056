/*
 * Lets the user record product facings (drop, shelf and facing count per product) for the current
 * check-in location and submit them. Products come from the local product model, filtered by the
 * group split. Drops come from the local drops table for the location, and each drop's shelf count
 * fills the shelf spinner. The list adapter collects the user's selections, and submit turns them
 * into one comma-separated payload that is either posted by a background task or, with the network
 * toggle off, saved to an offline sync table. Each time the fragment is shown it fetches the
 * latest facings from the server, restores them as the adapter's selection and checks two
 * shelf-share ratios against 100%. productsList is shared state: filters, search and scans replace
 * it, and the payload builder and the restore step both read it.
 */
package com.ixnorex.georep.fragments.assortment_fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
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
import com.ixnorex.georep.DataObject.lindt_assort.AssortFacingsOfflineSync;
import com.ixnorex.georep.DataObject.lindt_assort.AssortShelfs;
import com.ixnorex.georep.DataObject.lindt_assort.Assortment;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.ScanBarCodeActivity;
import com.ixnorex.georep.adapter.assortment.AssortFacingsSelectedItemsAdapter;
import com.ixnorex.georep.adapter.assortment.AssortmentFacingsListAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.AssortmentDropsDb;
import com.ixnorex.georep.model.AssortmentFacingsOfflineSyncDb;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssortFacingsFragment extends Fragment {

    /**
     * Both typefaces are loaded from assets in initViews; headerTypeface styles the header and
     * close text of the view-facings dialog.
     */
    Typeface semiBoldTf, headerTypeface;
    /**
     * One non-cancelable progress dialog is shared by the submit task and the latest-facings
     * fetch, and each of them dismisses it on its own paths.
     */
    ProgressDialog progressDialog;

    Spinner sp_id_drop, sp_id_shelf, sp_id_category, sp_id_brand;
    Button btn_id_view_facing, btn_id_submit_facing, btn_id_scan;

    AssortmentFacingsListAdapter assortmentFacingsListAdapter;
    AutoCompleteTextView actionbar_search_edittext;
    ListView lv_id_facings;
    TextView tv_id_text_product, tv_id_text_facings;

    SharedPreferences sharedprefs;
	ProductModel productModel;
    AssortmentDropsDb dropsDb;;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Read from the check-out preferences; it is passed to every
	 * CommonFunctions.getProductsForFacings call and is matched against each product's
	 * comma-separated assort listing in getFacingDetails.
	 */
	String group_split = "";
	/**
	 * Each id falls back to 0 when its preference key is missing; all three are sent as strings
	 * with every request and offline record.
	 */
	int user_id, location_id = 0, client_id;

    /**
     * Set by setUserVisibleHint; onCreateView reads it to decide whether to load data itself when
     * the hint arrived before the view existed.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set once a load has run, so onCreateView does not repeat a load that setUserVisibleHint
     * already started.
     */
    private boolean isLoaded = false;

    String canShowAssortAlertChoco;
    String canShowAssortAlertShelf;

    /**
     * Rows currently shown in the list; the category, brand, search and scan handlers each replace
     * it. getFacingDetails and loadLastFacingDataToList only consider products in this list, so
     * the active filter affects what is submitted and restored.
     */
    ArrayList<Product> productsList = new ArrayList<>();
    /**
     * Drops for the current location, filled by setSpinnerItems; they supply shelf counts, the
     * drop lookup when restoring server facings, and the category width.
     */
    ArrayList<AssortDrops> dropsArrayList = new ArrayList<>();
    ArrayList<AssortShelfs> shelfsArrayList = new ArrayList<>();

    /**
     * Copies made by CommonFunctions.getProduct in the same order as the group-filtered product
     * list; onActivityResult uses the scanner's returned index to pick from this list.
     */
    ArrayList<Product> assortFacingProducts = new ArrayList<>();

    /**
     * Facings from the last successful server fetch; the list is cleared and refilled on each
     * success and feeds both the restore step and the shelf-width totals.
     */
    private ArrayList<AssortFacing> lastAsssortmentFacingsList = new ArrayList<>();
    private String check_in_time = "";

    /**
     * Updated by the drop and shelf spinner listeners; the public getters and setters below expose
     * them, and the list adapter is constructed with a reference to this fragment.
     */
    AssortDrops selectedDrop = null;
    String selectedShelf = "";

    public AssortFacingsFragment() {
	}

	/**
	 * The order of the calls matters: preferences first, because getProducts needs group_split;
	 * the products and the adapter before showFacingsList; and the views before loadData and
	 * searchFilterOptions, which attach adapters to the spinners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_assort_facings, container, false);

		// Must run first, because location_id and group_split are used by getProducts and
		// setSpinnerItems.
		getSharedPrefs();

        getProducts();

		initViews(rootView);

		// Pushes productsList into the still-empty adapter that initViews created.
		showFacingsList();

        // Handles the case where the fragment was already visible before its view was created; if
        // setUserVisibleHint already loaded, isLoaded skips a second fetch here.
        if(isVisibleToUser && !isLoaded) {
            loadData();
            getLatestFacingItemsList();
            isLoaded = true;
        }

        // Wires the search box and the category and brand spinners; it runs after getProducts so
        // the autocomplete names come from the filtered product list.
        searchFilterOptions();

		return rootView;
	}


    /**
     * Recreates the drops database helper and rebuilds the drop and shelf spinners from it; this
     * is called again on each visibility change, so the drops reflect the current location each
     * time.
     */
    private void loadData() {
        dropsDb = new AssortmentDropsDb(getContext());

        setSpinnerItems();
    }

	/**
	 * Reads two preference files: the app file for the user and client ids and the two alert
	 * flags, and the check-out file for the location, check-in time and group split. Missing keys
	 * yield 0 or an empty string.
	 */
	private void getSharedPrefs() {
        SharedPreferences sharedprefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedprefs.getInt("id", 0);
        client_id = sharedprefs.getInt("client_id", 0);

        SharedPreferences sharedprefs1 = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedprefs1.getInt("location_id", 0);
        check_in_time=sharedprefs1.getString("check_in_time","");

        group_split = sharedprefs1.getString("group_split","");

        canShowAssortAlertChoco = sharedprefs.getString("FLAG_CAN_SHOW_ASSORT_ALERT_CHOCO","");
        canShowAssortAlertShelf = sharedprefs.getString("FLAG_CAN_SHOW_ASSORT_ALERT_SHELFS","");
	}

	private void initViews(View view) {
        dropsDb = new AssortmentDropsDb(getContext());
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        // Not cancelable by touch or back, so the user waits until a network path dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        actionbar_search_edittext = (AutoCompleteTextView) view.findViewById(R.id.actionbar_search_edittext);

        sp_id_brand = (Spinner) view.findViewById(R.id.sp_id_brand);
        sp_id_category = (Spinner) view.findViewById(R.id.sp_id_category);
        sp_id_drop = (Spinner) view.findViewById(R.id.sp_id_drop);
        sp_id_shelf = (Spinner) view.findViewById(R.id.sp_id_shelf);

        btn_id_scan = (Button) view.findViewById(R.id.btn_id_scan);
        btn_id_view_facing = (Button) view.findViewById(R.id.btn_id_view_facing);
        btn_id_submit_facing = (Button) view.findViewById(R.id.btn_id_submit_facing);
        tv_id_text_product = (TextView) view.findViewById(R.id.tv_id_text_product);
        tv_id_text_facings = (TextView) view.findViewById(R.id.tv_id_text_facings);

        lv_id_facings = (ListView) view.findViewById(R.id.lv_id_facings);

        // Opens the scanner with request code 1001, which onActivityResult checks; the extra tells
        // the scanner it was called from the facings screen.
        btn_id_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent scanBarcodeIntent = new Intent(getActivity(), ScanBarCodeActivity.class);
                scanBarcodeIntent.putExtra(Constants.BARCODE_CALL_FROM, Constants.FROM_ASSORT_FACINGS);
                startActivityForResult(scanBarcodeIntent,1001);
            }
        });

        btn_id_view_facing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewFacingsDialog();
            }
        });

        // With the network toggle on, the selection must be non-empty before the background submit
        // starts. With it off, the user is asked to confirm, and the payload is then saved for
        // later sync without a selection-size check. The payload can still hold unselected core
        // products.
        btn_id_submit_facing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHandler.isNetworkToggleOn(getContext())) {
                    if (assortmentFacingsListAdapter != null &&
                            assortmentFacingsListAdapter.getSelectedAssort().size() > 0) {

                        progressDialog.setMessage("Record Facings in progress, please wait..");
                        progressDialog.show();
                        // Runs on the thread pool executor instead of the default serial AsyncTask
                        // executor, so other queued AsyncTasks do not hold it up.
                        new AddAssortFacings().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("No facings to record.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                        // The button colour is set after show(), because an AlertDialog creates
                        // its buttons only when it is shown and getButton returns null before
                        // that.
                        Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        button.setTextColor(getResources()
                                .getColor(R.color.dialog_button_color));
                    }
                }else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("You are in offline mode to Record facings.Do you want to store in Sync?")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The payload is stored before the reset, because
                                    // getFacingDetails reads the adapter's selected list and
                                    // resetFacingsAdapter clears it.
                                    storeFacingsInOffline();

                                    resetFacingsAdapter();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    // The colours of both buttons are applied after show() for the same reason as
                    // in the online branch.
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

        // The adapter starts with an empty product list; showFacingsList fills it. The adapter
        // gets this fragment so it can reach the drop and shelf state above.
        ArrayList<Product> products = new ArrayList<>();
        assortmentFacingsListAdapter = new AssortmentFacingsListAdapter(getActivity(), products, this);
        lv_id_facings.setAdapter(assortmentFacingsListAdapter);
	}

    /**
     * Saves the same payload and ids that the online submit posts, as one row in the local offline
     * sync table.
     */
    private void storeFacingsInOffline() {

        AssortmentFacingsOfflineSyncDb db = new AssortmentFacingsOfflineSyncDb(getContext());

        AssortFacingsOfflineSync offlineSync = new AssortFacingsOfflineSync();
        offlineSync.setFacingDetails(getFacingDetails());
        offlineSync.setLocation_id(String.valueOf(location_id));
        offlineSync.setClient_id(String.valueOf(client_id));
        offlineSync.setUser_id(String.valueOf(user_id));
        db.insert_assortment_facings_offline_sync(offlineSync);
    }

    /**
     * Clears all three adapter lists (selected, select1 and scanned) and redraws the rows; it is
     * used after an offline store and after a successful online submit.
     */
    private void resetFacingsAdapter() {
        assortmentFacingsListAdapter.getSelectedAssort().clear();
        assortmentFacingsListAdapter.getSelect1().clear();
        assortmentFacingsListAdapter.getScannedAssort().clear();
        assortmentFacingsListAdapter.notifyDataSetChanged();
    }

    /**
     * Drops are renamed "Drop 1", "Drop 2" and so on by their position in the location's list, in
     * memory only. The drop spinner shows each AssortDrops object through its toString.
     */
    private void setSpinnerItems() {

        // This local list backs the shelf adapter and is changed in place by the drop listener, so
        // notifyDataSetChanged shows the new shelves without a new adapter.
        final ArrayList<String> shelfsArrayList = new ArrayList<>();

        dropsArrayList = dropsDb.getAllAssortDropsBasedOnLocationId(String.valueOf(location_id));

        for(int i = 0; i < dropsArrayList.size(); i++) {
            AssortDrops drop = dropsArrayList.get(i);
            drop.setDrop_name("Drop "+(i+1));
        }

        ArrayAdapter<AssortDrops> dropAdapter = new ArrayAdapter<AssortDrops>(getContext(), R.layout.layout_spinner_item_black, dropsArrayList);
        dropAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_drop.setAdapter(dropAdapter);

        final ArrayAdapter<String> shelfAdapter = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_item_black, shelfsArrayList);
        shelfAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_shelf.setAdapter(shelfAdapter);

        sp_id_drop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner's position indexes dropsArrayList directly, because the drop adapter
                // is backed by that same list.
                if(i>=0) {
                    AssortDrops drops = (AssortDrops) adapterView.getSelectedItem();
                    selectedDrop = drops;
                    shelfsArrayList.clear();
                    shelfsArrayList.addAll(getShelfs(i));
                    shelfAdapter.notifyDataSetChanged();
                }
                // Redraws the facing rows whenever the drop changes, whether or not the shelves
                // changed.
                assortmentFacingsListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });

        sp_id_shelf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The stored shelf is the label string, "1" to "n", not an index.
                selectedShelf = (String) adapterView.getSelectedItem();
                assortmentFacingsListAdapter.notifyDataSetChanged();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });
    }

    /**
     * Builds shelf labels from the drop's shelf count, for example "3" gives ["1","2","3"] and "0"
     * gives an empty list. A null or non-numeric count makes Integer.parseInt throw.
     */
    private ArrayList<String> getShelfs(int position) {
        ArrayList<String> shelfsArray = new ArrayList<>();
        int noOfShelfs = Integer.parseInt(dropsArrayList.get(position).getDrop_shelves());
        for(int j=0; j<noOfShelfs; j++) {
            shelfsArray.add((j+1)+"");
        }
        return shelfsArray;
    }

    /**
     * Loads all products, filters them by group split, then keeps a copy of each in
     * assortFacingProducts in the same order, so scan indexes line up with the filtered list.
     */
    private void getProducts() {
        productModel = new ProductModel(getActivity());
        productsList = productModel.getAllProducts();
        productsList = CommonFunctions.getProductsForFacings(productsList, group_split);
        for(int i = 0; i < productsList.size(); i++) {
            assortFacingProducts.add(CommonFunctions.getProduct(productsList.get(i)));
            Log.d("PRODUCT_SKU",  "getProducts: " +assortFacingProducts.get(0).getProduct_sku_code());
        }
    }

	/**
	 * Sets up the name autocomplete and the category and brand spinners. Position 0 of each
	 * spinner is a placeholder ("Type" or "Brand") meaning no filter. objProductBrandTypes keeps
	 * the current pair, so each spinner's listener combines its own choice with the other
	 * spinner's last value.
	 */
	private void searchFilterOptions() {

        // The autocomplete suggestions are fixed to the names in productsList at setup time; later
        // filters do not change them.
        ArrayList<String> autoProductsList = new ArrayList<>();
        final ArrayList<String> previous_products = new ArrayList<>();
        final ArrayList<String> previous_products1 = new ArrayList<>();
        final ProductBrandTypes objProductBrandTypes=new ProductBrandTypes();

        for (int i=0;i<productsList.size();i++) {
            autoProductsList.add(productsList.get(i).getName());
        }

        ArrayAdapter<String> productNamesAdapter = new ArrayAdapter<>(getActivity(), R.layout.search_product_lv_layout, R.id.product, autoProductsList);
        actionbar_search_edittext.setAdapter(productNamesAdapter);

        actionbar_search_edittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a suggestion is clicked, the text box holds the chosen name, so the lookup
                // is by that exact name and the result is still filtered by group split.
                ArrayList<Product> arrayList = productModel.getProductFromProductname(actionbar_search_edittext.getText().toString());
                productsList = CommonFunctions.getProductsForFacings(arrayList, group_split);
                assortmentFacingsListAdapter.updateRows(productsList);
            }
        });
        actionbar_search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TaskActivity", "onTextChanged: "+actionbar_search_edittext.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TaskActivity", "onTextChanged: "+actionbar_search_edittext.getText().toString());
                // Only a fully cleared box restores the full filtered list; typing part of a name
                // does not change the rows.
                if (s.toString().length() == 0) {
                    productsList = productModel.getAllProducts();
                    productsList = CommonFunctions.getProductsForFacings(productsList, group_split);
                    assortmentFacingsListAdapter.updateRows(productsList);
                }
            }
        });


        ProductType objProductType=new ProductType();

        objProductType.setProduct_type("Type");
        objProductType.setProduct_type_id("0");

        // The placeholder is inserted at index 0, so spinner position 0 maps to no type filter and
        // positions from 1 map to the types CommonFunctions supplies.
        ArrayList<String> finalProductTypeArray = CommonFunctions.getNonPOSTypes(getContext());
        finalProductTypeArray.add(0, "Type");
        Log.e("typearray..", ""+finalProductTypeArray);

        ArrayAdapter<String> sp_product_type_adapter = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_item_black, finalProductTypeArray);
        sp_product_type_adapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_category.setAdapter(sp_product_type_adapter);


        // Both values start as their placeholders, which matches position 0 of each spinner.
        objProductBrandTypes.setProduct_type("Type");
        BrandType objBrandType=new BrandType();
        objBrandType.setBrand_type("Brand");

        // Brands use the same placeholder pattern, with "Brand" at index 0.
        ArrayList<String> finalBrandTypeArray = CommonFunctions.getNonPOSBrands(getContext());
        finalBrandTypeArray.add(0, "Brand");

        ArrayAdapter<String> sp_brand_type_adapter = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_item_black, finalBrandTypeArray);
        sp_brand_type_adapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_brand.setAdapter(sp_brand_type_adapter);
        objProductBrandTypes.setBrand_type("Brand");

        // A new type choice is combined with the stored brand. Both placeholders load all
        // products, only a brand set filters by brand, only a type set filters by type, and both
        // set filter by both. Each result is then filtered by group split and replaces the rows,
        // and an empty result shows an alert.
        sp_id_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String ProductType = finalProductTypeArray != null ? finalProductTypeArray.get(0) : "-1";
                ProductType = finalProductTypeArray.get(position);
                objProductBrandTypes.setProduct_type(ProductType);
                String BrandType = objProductBrandTypes.getBrand_type();
                if (ProductType.equals("Type") && BrandType.equals("Brand")) {
                    productsList=productModel.getAllProducts();
                    productsList = CommonFunctions.getProductsForFacings(productsList, group_split);
                    assortmentFacingsListAdapter.updateRows(productsList);
                    if (productsList.size() == 0) {
                        // The alert's OK handler is empty; the dialog closes on its own when the
                        // button is pressed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (ProductType.equals("Type") && BrandType != "Brand") {
                    productsList=productModel.getProductFromBrandType(BrandType);
                    productsList = CommonFunctions.getProductsForFacings(productsList, group_split);
                    assortmentFacingsListAdapter.updateRows(productsList);

                    if (productsList.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (ProductType != "Type" && BrandType.equals("Brand")) {
                    productsList=productModel.getProductFromProductType(ProductType);
                    productsList = CommonFunctions.getProductsForFacings(productsList, group_split);
                    assortmentFacingsListAdapter.updateRows(productsList);

                    if (productsList.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (ProductType != "Type" && BrandType != "Brand") {
                    productsList=productModel.getProductFromProductBrandType(ProductType, BrandType);
                    productsList = CommonFunctions.getProductsForFacings(productsList, group_split);
                    assortmentFacingsListAdapter.updateRows(productsList);

                    if (productsList.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Mirrors the category listener: a new brand choice is stored in objProductBrandTypes and
        // combined with the stored type, using the same four cases and the same empty-result
        // alert.
        sp_id_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes finalBrandTypeArray, so position 0 gives the "Brand"
                // placeholder.
                String brandType = finalBrandTypeArray.get(position);
                objProductBrandTypes.setBrand_type(brandType);
                String ProductType = objProductBrandTypes.getProduct_type();
                if (ProductType.equals("Type") && brandType.equals("Brand")) {
                    productsList = productModel.getAllProducts();
                    productsList = CommonFunctions.getProductsForFacings(productsList, group_split);
                    assortmentFacingsListAdapter.updateRows(productsList);

                    if (productsList.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }else if( ProductType.equals("Type") && brandType != "Brand" ){
                    productsList=productModel.getProductFromBrandType(brandType);
                    productsList = CommonFunctions.getProductsForFacings(productsList, group_split);
                    assortmentFacingsListAdapter.updateRows(productsList);

                    if(productsList.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if( ProductType != "Type" && brandType.equals("Brand") )
                {
                    productsList=productModel.getProductFromProductType(ProductType);
                    productsList = CommonFunctions.getProductsForFacings(productsList, group_split);
                    assortmentFacingsListAdapter.updateRows(productsList);

                    if(productsList.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                else if( ProductType != "Type" && brandType != "Brand")
                {
                    productsList=productModel.getProductFromProductBrandType(ProductType, brandType);
                    productsList = CommonFunctions.getProductsForFacings(productsList, group_split);
                    assortmentFacingsListAdapter.updateRows(productsList);

                    if(productsList.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

	}

    /**
     * Does nothing until initViews has created the adapter.
     */
    private void showFacingsList() {
        if(assortmentFacingsListAdapter != null) {
            assortmentFacingsListAdapter.updateRows(productsList);
        }
    }

    /**
     * Shows the adapter's current selected list in a dialog, and the dialog's adapter gets both
     * the main adapter and this fragment. The size is 95% of the device width and 85% of its
     * height, so a 1080 by 1920 px screen gives 1026 by 1632. getAttributes returns the same
     * window parameters object both times, and it is changed before show().
     */
    private void viewFacingsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.assort_facing_selected_items_dialog);

        TextView tv_id_header = (TextView) dialog.findViewById(R.id.tv_id_header);
        TextView tv_id_text_close = (TextView) dialog.findViewById(R.id.tv_close);
        tv_id_header.setTypeface(headerTypeface);
        tv_id_text_close.setTypeface(headerTypeface);

        ListView lv_id_facings_view_list = (ListView) dialog.findViewById(R.id.lv_id_facings_view_list);

        // The dialog adapter receives the selected list object itself, not a copy.
        AssortFacingsSelectedItemsAdapter selectedItemsAdapter = new AssortFacingsSelectedItemsAdapter(getActivity(), assortmentFacingsListAdapter.getSelectedAssort(), assortmentFacingsListAdapter, this);
        lv_id_facings_view_list.setAdapter(selectedItemsAdapter);

        tv_id_text_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (CommonFunctions.getDeviceMetrics(getActivity()).widthPixels * 0.95);

        WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
        lp1.height = (int) (CommonFunctions.getDeviceMetrics(getActivity()).heightPixels * 0.85);

        dialog.show();
    }

    /**
     * Each time the fragment becomes visible while it is added, it reloads the drops and fetches
     * the latest facings again; switching back to this page therefore refetches from the server.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        if(this.isVisibleToUser && isAdded()) {
            loadData();
            getLatestFacingItemsList();
            isLoaded = true;
        }
    }

    /**
     * Shows a simple alert dialog with an OK button.
     * @param message message text for alert dialog.
     */
    public void showAlertDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { }
                });
        AlertDialog alert = builder.create();
        alert.show();

        Button Ybutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        Ybutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    public AssortDrops getSelectedDrop() {
        return selectedDrop;
    }

    public void setSelectedDrop(AssortDrops selectedDrop) {
        this.selectedDrop = selectedDrop;
    }

    public String getSelectedShelf() {
        return selectedShelf;
    }

    public void setSelectedShelf(String selectedShelf) {
        this.selectedShelf = selectedShelf;
    }

    /**
     * Builds the payload as one flat comma list of four fields per entry. Each selected assortment
     * adds product id, drop id, shelf and facing. Each required product in productsList that has
     * no selection adds its id followed by three empty fields. For example, selection (12, drop 5,
     * shelf 2, facing 3) plus an unselected core product 40 gives "12,5,2,3,40,,,". The final
     * comma is stripped, and an empty result stays "".
     */
    private String getFacingDetails() {

        ArrayList<Product> unchecked_products = new ArrayList<>();
        int plus_symbol_product_id=0;

        String selected_assorts = "";

        for (int m = 0; m < productsList.size(); m++) {

            // A null listing is treated as an empty string, so the split gives one empty entry and
            // matches no group.
            String assort_listing_id = productsList.get(m).getAssort_listing();
            if (assort_listing_id != null) {
                assort_listing_id = productsList.get(m).getAssort_listing();
            } else {
                assort_listing_id = "";
            }
            String [] assort_listing_idarray = assort_listing_id.split(",");

            boolean checked_flag;
            // With no group split, only the core flag can make a product required.
            if (group_split == "" || group_split.equals("") ) {
                checked_flag = false;
            }
            else {
                // The trimmed group split must equal one listing entry exactly. For example, the
                // listing "2,5" with group split "5" matches, but "25" does not.
                checked_flag = (Arrays.asList(assort_listing_idarray).contains(String.valueOf(group_split.trim())));
            }

            boolean flag = false;
            // The product counts as selected when any selected assortment has the same product id;
            // this check only runs for required products.
            for(int i=0;i<assortmentFacingsListAdapter.getSelectedAssort().size();i++) {

                Assortment assortment = assortmentFacingsListAdapter.getSelectedAssort().get(i);

                if(productsList.get(m).getAssort_core().equals("1") || checked_flag) {
                    if ( assortment.getProduct().getProduct_id() == productsList.get(m).getProduct_id()) {
                        flag = true;
                    }
                }
            }
            // Required products without a matching selection are collected for the empty-field
            // entries below.
            if((productsList.get(m).getAssort_core().equals("1") || checked_flag) && flag == false) {
                unchecked_products.add(productsList.get(m));
            }
        }

        for(int n=0;n<assortmentFacingsListAdapter.getSelectedAssort().size();n++) {
            Assortment assortment = assortmentFacingsListAdapter.getSelectedAssort().get(n);
            // The drop is dereferenced here; loadLastFacingDataToList skips restored facings
            // without a matching drop, so every selected assortment carries one.
            selected_assorts += (assortment.getProduct().getProduct_id()+","+assortment.getDrop().getDrop_id()+","+assortment.getShelf()+","+assortment.getFacing()+",");
        }

        // These entries come after all selected ones, so the server receives the selections first
        // and then the bare product ids.
        for (int m = 0; m < unchecked_products.size(); m++) {
            plus_symbol_product_id = unchecked_products.get(m).getProduct_id();
            selected_assorts += (plus_symbol_product_id+"," +"," +","+",");
        }
        // Every entry ends with a comma, so the last one is removed; an empty payload is left
        // unchanged.
        if (selected_assorts.endsWith(",")) {
            selected_assorts = selected_assorts.substring(0, (selected_assorts.length() - 1));
        }
        return selected_assorts;
    }


    /**
     * Posts the payload with the location, client and user ids. doInBackground returns "" when the
     * call yields null and returns null when it throws. onPostExecute returns quietly on null,
     * shows the failure alert when the result cannot be parsed (including ""), and shows nothing
     * when the status is not "success".
     */
    class AddAssortFacings extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            String response = null;

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The payload is built when the task runs, from the adapter selection and productsList
            // as they are at that moment.
            nameValuePairs.add(new BasicNameValuePair("facingdetails", getFacingDetails()));
            nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));

            try {
                response = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Kadd_shelfassortmentfacing, nameValuePairs);

                if(response != null) {
                    progressDialog.dismiss();
                }else{
                    return "";
                }
            }catch (Exception e) {
                progressDialog.dismiss();
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String result) {
            Log.d("AssortDrops", "onPostExecute:adddrop "+result);
            // Dismissed again here, because not every path in doInBackground dismisses the dialog.
            progressDialog.dismiss();

            if(result == null) {
                return;
            }

            try {
                JSONObject object = new JSONObject(result);
                String status = object.getString("status");
                if (status.equals("success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Facings Added Successfully")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Clears the local selection before refetching, so the
                                    // restored selection comes from the server's saved facings.
                                    resetFacingsAdapter();
                                    getLatestFacingItemsList();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                    Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            } catch (JSONException e) {
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Failed to Add Facings")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        }
    }

    /**
     * Posts user_id and location_id and, on a "success" status, replaces
     * lastAsssortmentFacingsList with the returned rows and restores them into the adapter. Any
     * other status leaves the previous list and selection unchanged. Volley errors and JSON errors
     * only dismiss the progress dialog.
     */
    public void getLatestFacingItemsList() {

        progressDialog.setMessage("Getting Latest Facings, please wait..");
        progressDialog.show();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_latestfacing, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println(response);
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        // The list is cleared only after the status check, so a failed response
                        // keeps the previous facings.
                        lastAsssortmentFacingsList.clear();
                        JSONArray result = jsonObject.getJSONArray("Shelf_assortmentfacings");
                        AssortmentDropsDb dropsDb = new AssortmentDropsDb(getContext());

                        for (int i = 0; i < result.length(); i++) {
                            JSONObject object = result.getJSONObject(i);
                            AssortFacing facingResponse = new AssortFacing();
                            facingResponse.setShelf_facings_id(object.getString("shelf_facings_id"));
                            // The product id arrives as a string and is parsed to an int, so it
                            // can be compared with Product ids during the restore.
                            facingResponse.setProduct_id(Integer.parseInt(object.getString("product_id")));
                            facingResponse.setShelf_assortment_drop_id(object.getString("Shelf_assortment_drop_id"));
                            facingResponse.setShelf(object.getString("Shelf"));
                            facingResponse.setFacings(object.getString("facings"));
                            facingResponse.setLocation_id(object.getString("location_id"));
                            facingResponse.setClient_id(object.getString("client_id"));
                            facingResponse.setUser_id(object.getString("user_id"));
                            lastAsssortmentFacingsList.add(facingResponse);
                        }

                        // The restore runs after the whole array is parsed, so the width totals it
                        // triggers cover every returned facing.
                        loadLastFacingDataToList();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("StockModule", "onErrorResponse: " + error.toString());

                progressDialog.dismiss();

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id));
                return params;
            }
        };
        // Volley's default timeout; retries use Volley's standard count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the facing id for deletion. The success branch is empty, so neither this method nor
     * its listeners update the local lists. Unlike the latest-facings fetch, it sets no progress
     * message, yet its response handler dismisses the shared dialog.
     */
    public void deleteFacingItem(final String shelf_facings_id) {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kdelete_facing, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println(response);
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("StockModule", "onErrorResponse: " + error.toString());

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("shelf_facings_id", String.valueOf(shelf_facings_id));
                return params;
            }
        };
        // Uses an initial timeout of 0 instead of Volley's default, with the default retry count
        // and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds the adapter selection from the server facings. Each facing needs a product with the
     * same id in the current productsList (the last match wins) and a drop with the same id. The
     * selected and scanned lists are set as separate lists that hold the same Assortment objects.
     * After that, both shelf-share ratios are checked.
     */
    private void loadLastFacingDataToList() {
        ArrayList<Assortment> assortmentFacings = new ArrayList<>();
        for(int i = 0; i< lastAsssortmentFacingsList.size(); i++ ) {
            String lastFacing = lastAsssortmentFacingsList.get(i).getFacings();
            String lastDrop = lastAsssortmentFacingsList.get(i).getShelf_assortment_drop_id();
            int lastProductid = lastAsssortmentFacingsList.get(i).getProduct_id();
            String lastShelfId = lastAsssortmentFacingsList.get(i).getShelf();
            String lastShelfAssortFacingDropId = lastAsssortmentFacingsList.get(i).getShelf_facings_id();

            // Products outside the current filter are skipped, so a filtered list restores fewer
            // facings.
            Product product = null;
            for(int j = 0; j < productsList.size(); j++) {
                if (productsList.get(j).getProduct_id() == lastProductid) {
                    product = productsList.get(j);
                }
            }

            if(product != null) {
                AssortDrops drop = null;
                int position = 0;
                // The drop is matched by id against the drops loaded for this location; with no
                // match the assortment is not added.
                for(int j = 0; j < dropsArrayList.size(); j++) {
                    if(dropsArrayList.get(j).getDrop_id().equals(lastDrop)) {
                        position = j;
                        drop = dropsArrayList.get(j);
                    }
                }
                if(drop != null) {
                    getShelfs(position);
                }

                // The Assortment is built even when no drop matched, but only one with a drop is
                // added.
                Assortment assortment = new Assortment();
                assortment.setDrop(drop);
                assortment.setFacing(lastFacing);
                assortment.setShelf(lastShelfId);
                assortment.setProduct(product);
                assortment.setShelf_facings_id(lastShelfAssortFacingDropId);
                if(drop != null) {
                    assortmentFacings.add(assortment);
                }
            }
            // This runs inside the loop, so the adapter is refreshed after each facing once any
            // has been added; the final state holds all matched facings.
            if(assortmentFacings.size() > 0) {
                assortmentFacingsListAdapter.setSelectedAssort(getAssortment(assortmentFacings));
                assortmentFacingsListAdapter.setScannedAssort(getAssortment(assortmentFacings));
                assortmentFacingsListAdapter.notifyDataSetChanged();
            }

        }

        // Both ratios use lastAsssortmentFacingsList, so they cover every server facing, not only
        // the restored ones.
        boolean lindtCoreShelfShare = lindtCoreShelfShareInLindtTotalShelves();
        boolean lindtShareOfChocoCategory = lindtShelfShareOfTheChocolateCategory();

        // One alert is shown with both messages when both ratios exceed 100%, otherwise only the
        // message for the one that does.
        if(lindtCoreShelfShare && lindtShareOfChocoCategory){
            showAlertDialog("Current Lindt Shelf share of the chocolate category over 100%"
                    + "\nCurrent Lindt Core Shelf share in Lindt total shelves over 100%");
        } else if(lindtCoreShelfShare){
            showAlertDialog("Current Lindt Core Shelf share in Lindt total shelves over 100%");
        } else if(lindtShareOfChocoCategory){
            showAlertDialog("Current Lindt Shelf share of the chocolate category over 100%");
        }

    }

    /**
     * Returns a new list holding the same Assortment objects. Clearing one adapter list therefore
     * does not empty the other, but changing an element shows in both.
     */
    private ArrayList<Assortment> getAssortment(ArrayList<Assortment> assortmentFacings) {
        ArrayList<Assortment> assortmentArrayList = new ArrayList<>();

        for(int i = 0; i < assortmentFacings.size(); i++) {
            Assortment assortment = new Assortment();
            assortmentArrayList.add(assortmentFacings.get(i));
        }
        return assortmentArrayList;
    }

    /**
     * Handles the scanner result from request code 1001. The "assort_item" extra is an index into
     * assortFacingProducts, and -1 means no product. A match replaces the rows with a single fresh
     * copy of that product.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    int scannedProdIndex = bundle.getInt("assort_item", -1);
                    if (scannedProdIndex != -1) {
                        // The index must be within assortFacingProducts, which has the same order
                        // as the group-filtered product list built in getProducts.
                        Product product = assortFacingProducts.get(scannedProdIndex);
                        ArrayList<Product> temp = new ArrayList<>();
                        temp.add(CommonFunctions.getProduct(product));
                        productsList = temp;
                        assortmentFacingsListAdapter.updateRows(productsList);
                    }
                }
            }
        }
    }

    // Lindt Core shelf share in Lindt total shelves over 100%
    private boolean lindtCoreShelfShareInLindtTotalShelves() {
        // Computes core width divided by total width times 100, and returns true only above 100.
        // For example, a total of 600 and a core width of 300 give 50, which is false. A total of
        // 0 leaves the share at 0.
        boolean lindtCoreShelfShareInLindtTotalShelves = false;

        float lindtTotalShelf = 0;
        float lindtCoreShelf = 0;
        float lindtCoreShelfShare = 0;


        lindtTotalShelf =  totalProductFacingsWidth();
        lindtCoreShelf = totalCoreProductFacingWidth();

        if(lindtTotalShelf != 0) {
            lindtCoreShelfShare = (lindtCoreShelf / lindtTotalShelf) * 100;
        }

        if(lindtCoreShelfShare > 100) {
            lindtCoreShelfShareInLindtTotalShelves = true;
        }

        return lindtCoreShelfShareInLindtTotalShelves;
    }

    /**
     * Sums facings times product width over every server facing, with each product read from the
     * model by id. Null or empty strings count as 0, so facings "3" at width "20" plus facings "2"
     * at width "35" give 60 + 70 = 130.
     */
    private int totalProductFacingsWidth() {
        int lindtTotalShelf =  0;
        for(int i = 0; i < lastAsssortmentFacingsList.size(); i++) {
            String strFacings = lastAsssortmentFacingsList.get(i).getFacings();
            int facings = 0;
            if(strFacings != null && !strFacings.isEmpty()) {
                facings = Integer.parseInt(strFacings);
            }
            int productId = lastAsssortmentFacingsList.get(i).getProduct_id();
            Product product = productModel.getProductWithProductId(productId);
            String strProductWidth = product.getAssort_width();
            int productWidth = 0;
            if(strProductWidth != null && !strProductWidth.isEmpty()) {
                productWidth = Integer.parseInt(strProductWidth);
            }
            lindtTotalShelf += facings * productWidth;
        }

        return lindtTotalShelf;
    }

    /**
     * Same sum as totalProductFacingsWidth but limited to products whose assort_core is "1".
     */
    private int totalCoreProductFacingWidth() {
        int lindtCoreShelf = 0;
        for(int i = 0; i < lastAsssortmentFacingsList.size(); i++) {
            int productId = lastAsssortmentFacingsList.get(i).getProduct_id();
            Product product = productModel.getProductWithProductId(productId);
            String strAssortCore = product.getAssort_core();
            if(strAssortCore.equals("1")) {
                String strFacings = lastAsssortmentFacingsList.get(i).getFacings();
                int facings = 0;
                if(strFacings != null && !strFacings.isEmpty()) {
                    facings = Integer.parseInt(strFacings);
                }
                String strProductWidth = product.getAssort_width();
                int productWidth = 0;
                if(strProductWidth != null && !strProductWidth.isEmpty()) {
                    productWidth = Integer.parseInt(strProductWidth);
                }
                lindtCoreShelf += facings * productWidth;
            }
        }

        return lindtCoreShelf;
    }

    // Lindt shelf share of the chocolate category over 100%
    private boolean lindtShelfShareOfTheChocolateCategory() {
        // Computes total facing width divided by category width times 100, and returns true above
        // 100. For example, 130 over 550 gives about 23.6, which is false. With a category width
        // of 0 and a nonzero total, float division gives Infinity, which counts as over 100.
        boolean lindtShelfShare = false;

        float lindtTotalShelf = 0;
        float chocoCategory = 0;
        float lindtShelfShareChoco = 0;

        lindtTotalShelf = totalProductFacingsWidth();
        chocoCategory = categoryWidth();

        if(lindtTotalShelf != 0) {
            lindtShelfShareChoco = (lindtTotalShelf / chocoCategory) * 100;
        }

        if(lindtShelfShareChoco > 100) {
            lindtShelfShare = true;
        }

        return lindtShelfShare;
    }

    /**
     * Sums shelf count times shelf width over the location's drops, with null or empty values
     * counted as 0. For example, 4 shelves of width 100 plus 3 shelves of width 50 give 550.
     */
    private int categoryWidth() {
        int categoryWidth = 0;
        for(int i = 0; i < dropsArrayList.size(); i++) {
            String strShelves = dropsArrayList.get(i).getDrop_shelves();
            int shelves = 0;
            if(strShelves != null && !strShelves.isEmpty()) {
                shelves = Integer.parseInt(strShelves);
            }
            String strWidth = dropsArrayList.get(i).getDrop_shelf_width();
            int width = 0;
            if(strWidth != null && !strWidth.isEmpty()) {
                width = Integer.parseInt(strWidth);
            }

            categoryWidth += shelves * width;
        }
        return categoryWidth;
    }

}
