/*
 * Reads every stored sale once in onCreate and shows each one as a single line of text in a plain
 * list. Back opens RecordSalesActivity and closes this screen.
 */
package com.ixnorex.georep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.SaleViewmodel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.RecordSalesModel;

import java.util.ArrayList;

/**
 * Lists the user's recorded sales kept in RecordSalesModel (product, quantity, total value and
 * invoice), as merged from the server by the sync. Back returns to RecordSalesActivity.
 */
public class ViewSalesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sales);
        ArrayList<String> rows = new ArrayList<>();
        for (SaleViewmodel sale : new RecordSalesModel(this).getAllRecords()) {
            // Two spaces separate the fields; for example "Soap  x3  7.50  INV1"; a null field
            // shows up as "null".
            rows.add(sale.getProduct() + "  x" + sale.getQty() + "  " + sale.getTotalVal() + "  " + sale.getInvocie());
        }
        ((ListView) findViewById(R.id.view_sales_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onBackPressed() {
        // The list is built only in onCreate, so it is not refreshed while the screen stays open.
        startActivity(new Intent(this, RecordSalesActivity.class));
        finish();
    }
}
