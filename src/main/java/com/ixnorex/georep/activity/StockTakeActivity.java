/*
 * Runs a stock take for the checked-in location. It loads every product, fills in the suggested
 * stock for that location, and lists the products with an adapter that writes stock on hand back
 * into the same Product objects. A scan screen passes the matching row index back through the
 * static barcodeIndex, which onResume uses to scroll to that row. On submit the list is flattened
 * into form fields: online they are posted, and offline, once the user confirms, they are turned
 * into JSON and stored for the sync.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.StockTakeAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.StockModel;
import com.ixnorex.georep.model.StockSubmitOfflineDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stock take at the checked-in location: one row per product for suggested stock and stock on
 * hand, a barcode scan that jumps to the scanned product's row, and a submit to insert_stock_updates.
 */
public class StockTakeActivity extends AppCompatActivity {

    /**
     * Row index of the product matched by ScanBarCodeActivity, or -1 when there is no new scan.
     */
    public static int barcodeIndex = -1;

    /**
     * The same list object is shared with StockTakeAdapter and returned by getStockTakeArrayList,
     * so edits made in rows show up here for refresh and submit.
     */
    private ArrayList<Product> stockTakeArrayList = new ArrayList<>();
    private ListView lv_stock_take;
    private TextView tv_stock_take_count;
    /**
     * All three default to 0 when the preferences have no value.
     */
    private int user_id, client_id, location_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_take);

        SharedPreferences settings = getSharedPreferences(Constants.appName, 0);
        user_id = settings.getInt("id", 0);
        client_id = settings.getInt("client_id", 0);
        // The location comes from the check_out preferences rather than the main ones.
        location_id = getSharedPreferences(Constants.check_out, 0).getInt("location_id", 0);

        // The list order must match ScanBarCodeActivity's for FROM_STOCK_TAKE, which returns an
        // index into getAllProducts.
        stockTakeArrayList = new ProductModel(this).getAllProducts();
        // The suggested stock the sync round's download stored for this location.
        HashMap<Integer, Double> suggested_stock = new StockModel(this).GetSuggestedStock(user_id, location_id);
        for (Product product : stockTakeArrayList) {
            // Products with no suggestion stored for this user and location get 0.
            product.setSuggested_stock(suggested_stock.getOrDefault(product.getProduct_id(), 0d));
        }

        lv_stock_take = (ListView) findViewById(R.id.lv_stock_take);
        tv_stock_take_count = (TextView) findViewById(R.id.tv_stock_take_count);
        lv_stock_take.setAdapter(new StockTakeAdapter(this, stockTakeArrayList));
        // Called once after the adapter is attached so the counter is filled in before any edit.
        refresh();

        Button btn_stock_take_scan = (Button) findViewById(R.id.btn_stock_take_scan);
        btn_stock_take_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing comes back as an activity result; the scanner sets barcodeIndex, and
                // onResume reads it when this screen returns.
                Intent intent = new Intent(StockTakeActivity.this, ScanBarCodeActivity.class);
                intent.putExtra(Constants.BARCODE_CALL_FROM, Constants.FROM_STOCK_TAKE);
                startActivity(intent);
            }
        });
        Button btn_stock_take_submit = (Button) findViewById(R.id.btn_stock_take_submit);
        btn_stock_take_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitStockTake();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A scan is used once, then cleared.
        if (barcodeIndex != -1 && barcodeIndex < stockTakeArrayList.size()) {
            lv_stock_take.setSelection(barcodeIndex);
        }
        barcodeIndex = -1;
    }

    /**
     * Recounts the products with a stock on hand entered; the adapter calls it after every edit.
     */
    public void refresh() {
        int counted = 0;
        for (Product product : stockTakeArrayList) {
            // A product counts only when its stock on hand is above zero, so a count entered as 0
            // is not included.
            if (product.getStock_on_hand() > 0) {
                counted++;
            }
        }
        tv_stock_take_count.setText(counted + " of " + stockTakeArrayList.size() + " products counted");
    }

    public ArrayList<Product> getStockTakeArrayList() {
        return stockTakeArrayList;
    }

    /**
     * Sends "productids" with one field per product (its id, valued with the stock on hand), as the
     * offline stock take upload does.
     */
    private void submitStockTake() {
        // For example, products 5 and 9 with 3 and 0 on hand give "5"="3", "9"="0" and
        // "productids"="5,9"; the map is final because both the dialog and getParams read it
        // later.
        final Map<String, String> params = new HashMap<>();
        StringBuilder productids = new StringBuilder();
        for (Product product : stockTakeArrayList) {
            if (productids.length() > 0) {
                productids.append(",");
            }
            productids.append(product.getProduct_id());
            params.put(String.valueOf(product.getProduct_id()), String.valueOf(product.getStock_on_hand()));
        }
        params.put("productids", productids.toString());
        params.put("location_id", String.valueOf(location_id));
        params.put("user_id", String.valueOf(user_id));
        params.put("client_id", String.valueOf(client_id));
        // Offline, nothing is stored until the user confirms; Cancel leaves the take only in
        // memory.
        if (!NetworkHandler.isNetworkToggleOn(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You are in offline mode. Do you want to store in Sync?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    storeInOffline(params);
                }
            });
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
            return;
        }

        StringRequest request = new StringRequest(Request.Method.POST, Constants.KStockInsert,
                response -> {
                    Toast.makeText(StockTakeActivity.this, "Stock take submitted", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                },
                error -> {
                    Log.d("StockTakeActivity", "onErrorResponse: " + error.toString());
                    Toast.makeText(StockTakeActivity.this, "Stock take could not be sent", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Queues the take in the form OfflineItemsSync uploads, and opens the sync screen.
     */
    private void storeInOffline(Map<String, String> params) {
        try {
            JSONArray stock_list = new JSONArray();
            // Rebuilds the per-product values from the comma-separated ids, using each id to look
            // up its own entry in params.
            for (String product_id : params.get("productids").split(",")) {
                stock_list.put(new JSONObject().put("product_id", product_id).put("value", params.get(product_id)));
            }
            // For example,
            // {"productids":"5,9","stock_list":[{"product_id":"5","value":"3"},{"product_id":"9","value":"0"}]}.
            JSONObject stock_data = new JSONObject().put("productids", params.get("productids")).put("stock_list", stock_list);
            new StockSubmitOfflineDb(this).insertStockOffline(location_id, user_id, client_id, stock_data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The sync screen opens and this screen finishes whether or not the JSON step threw.
        startActivity(new Intent(this, OfflineCheckInActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to LocationInformationActivity as a new start, not to whatever screen
        // came before.
        startActivity(new Intent(this, LocationInformationActivity.class));
        finish();
    }
}
