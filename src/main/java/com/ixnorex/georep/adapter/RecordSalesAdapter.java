/*
 * Feeds the record sales list from a list of Product objects, inflating record_sales_row only when
 * no recycled row is given and filling it with the product's name and details.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;

/**
 * Rows of the record sales screen: one product per row with its name and details. A tap on a row is
 * handled by RecordSalesActivity, which opens the record screen for that product.
 */
public class RecordSalesAdapter extends BaseAdapter {
    Context context;
    ArrayList<Product> products;

    public RecordSalesAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they carry no meaning beyond the current list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row has both of its texts overwritten below, so no text from its previous
        // product remains.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.record_sales_row, parent, false);
        Product product = products.get(position);
        ((TextView) v.findViewById(R.id.record_product_name)).setText(product.getName());
        ((TextView) v.findViewById(R.id.record_product_details)).setText(product.getProduct_details());
        return v;
    }
}
