/*
 * Collects one sale of a product from the form, checks its numbers and location, then either posts
 * it at once or stores it for the offline sync. The product name, its details and the location id
 * arrive as intent extras in onCreate, and the edit fields are kept as fields so submit can read
 * them later. submit builds a single RecordAletSyncmodel that both paths use: the same object is
 * written to the local table or turned into the POST form. alert is the one exit point, and only a
 * dialog created with done set to true closes the screen with RESULT_OK.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Records one sale of the product picked on RecordSalesActivity at the location passed as loc_id:
 * quantity, unit value, invoice and comment. Online the sale goes to KRecord_sales; with the network
 * toggle off it is queued in RecordSaleSyncSubmissionTable for the offline sync.
 */
public class RecordAlertActivity extends AppCompatActivity {
    /**
     * Read only when submit runs, so whatever is typed in them at that moment is what gets
     * recorded.
     */
    EditText qtyEdit, unitValueEdit, invoiceEdit, commentEdit;
    TextView totalText;
    String productName, productDetails;
    /**
     * Falls back to 0 when the loc_id extra is missing, and submit treats 0 as having no location.
     */
    int locationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_alert);
        productName = getIntent().getStringExtra("product_name");
        productDetails = getIntent().getStringExtra("product_details");
        locationId = getIntent().getIntExtra("loc_id", 0);
        ((TextView) findViewById(R.id.record_alert_product)).setText(productName);
        qtyEdit = (EditText) findViewById(R.id.record_alert_qty);
        unitValueEdit = (EditText) findViewById(R.id.record_alert_unit_value);
        invoiceEdit = (EditText) findViewById(R.id.record_alert_invoice);
        commentEdit = (EditText) findViewById(R.id.record_alert_comment);
        totalText = (TextView) findViewById(R.id.record_alert_total);
        ((Button) findViewById(R.id.record_alert_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Validates the input, builds the sale, shows its total, then sends it or queues it depending
     * on the network toggle; every branch ends in an alert dialog.
     */
    void submit() {
        int qty;
        double unitValue;
        try {
            // Both values are trimmed before parsing; an empty or non-numeric entry in either
            // field throws and ends in the same prompt.
            qty = Integer.parseInt(qtyEdit.getText().toString().trim());
            unitValue = Double.parseDouble(unitValueEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            alert("Please enter the quantity and the unit value", false);
            return;
        }
        // Zero or a negative quantity is rejected with the same message as an unparsable one.
        if (qty <= 0) {
            alert("Please enter the quantity and the unit value", false);
            return;
        }
        if (locationId == 0) {
            alert("Please select a location", false);
            return;
        }
        SharedPreferences pref = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        final RecordAletSyncmodel sale = new RecordAletSyncmodel();
        sale.setClientID(pref.getInt("client_id", 0));
        sale.setUserID(pref.getInt("id", 0));
        sale.setProduct(productName);
        // Null details become an empty string, so both the stored row and the POST form get a
        // value.
        sale.setDetail(productDetails == null ? "" : productDetails);
        sale.setQty(qty);
        sale.setUnitVal(String.valueOf(unitValue));
        // Locale.US keeps a dot as the decimal separator whatever the device language is; for
        // example qty 3 and unit value 2.5 give "7.50".
        sale.setTotalVal(String.format(Locale.US, "%.2f", qty * unitValue));
        sale.setInvocie(invoiceEdit.getText().toString());
        sale.setPic("");
        sale.setDate(TimeManager.getCurrentTimeStamp());
        sale.setComment(commentEdit.getText().toString());
        sale.setLocID(locationId);
        // The computed total appears on screen before the sale leaves, so the user sees it in both
        // the offline and online cases.
        totalText.setText(sale.getTotalVal());

        // Offline, the sale goes into the local table and the dialog closes the screen as a
        // success; nothing is posted now.
        if (!NetworkHandler.isNetworkToggleOn(this)) {
            new RecordSaleSyncSubmissionTable(this).insertRecordSale(sale);
            alert("You are offline. The sale is saved and will be sent on the next sync", true);
            return;
        }
        // The sale is final because Volley calls getParams later, when the queue sends the
        // request, and getParams reads it then.
        StringRequest request = new StringRequest(Request.Method.POST, Constants.KRecord_sales, response -> {
            try {
                // Any value other than "fail" counts as success; a body that is not JSON, or has
                // no "responce" key, throws and falls through to the failure dialog.
                if (!new JSONObject(response).getString("responce").equalsIgnoreCase("fail")) {
                    alert("Sale recorded", true);
                    return;
                }
            } catch (Exception e) {
                // an unreadable answer is reported below
            }
            alert("The sale could not be recorded", false);
        }, error -> alert("The sale could not be recorded", false)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<>();
                p.put("client_id", String.valueOf(sale.getClientID()));
                p.put("user_id", String.valueOf(sale.getUserID()));
                p.put("product_name", sale.getProduct());
                p.put("details", sale.getDetail());
                p.put("qty", String.valueOf(sale.getQty()));
                p.put("unit_vales", sale.getUnitVal());
                p.put("total_value", sale.getTotalVal());
                p.put("invoice", sale.getInvocie());
                p.put("photo", sale.getPic());
                p.put("record_date", sale.getDate());
                p.put("comments", sale.getComment());
                p.put("location_id", String.valueOf(sale.getLocID()));
                return p;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK; with done false the screen stays
     * open for a correction or a retry.
     */
    void alert(String message, final boolean done) {
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (done) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }).show();
    }
}
