/*
 * Renders product rows with a checkbox and keeps the picks in two static lists shared by every
 * instance of the class. Each bind sets the tick from selectedProducts and attaches a click
 * listener that either adds the product to both lists or removes it from each. getItemPosition
 * matches by product name throughout, so two products with the same name count as one pick.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;

/**
 * List adapter for picking products in a product task question. The static lists hold the picks
 * across adapter instances, so the selected-items list and the barcode scan see the same picks.
 */
public class TaskProductAdapter extends BaseAdapter {

    /**
     * Products ticked or scanned, one entry per product name.
     */
    public static ArrayList<Product> selectedProducts = new ArrayList<>();
    /**
     * Products added by ticking or scanning, used to tell whether a scanned product is already in.
     */
    public static ArrayList<Product> selectedProductsForBarCode = new ArrayList<>();
    ArrayList<Product> productarray;
    Context mContext;

    public TaskProductAdapter(Activity activity, ArrayList<Product> productarray) {
        this.productarray = productarray;
        this.mContext = activity;
    }

    @Override
    public int getCount() {
        return productarray.size();
    }

    @Override
    public Object getItem(int i) {
        return productarray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.task_product_lv_layout, viewGroup, false);
        }
        final Product model = productarray.get(position);
        TextView category = (TextView) view.findViewById(R.id.category);
        TextView brand = (TextView) view.findViewById(R.id.product);
        // The same checkbox object comes back with a recycled row, which is why its listener is
        // replaced on every bind.
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_id_checkbox);
        checkBox.setTag(model.getProduct_id());
        category.setText(model.getProduct_type());
        brand.setText(model.getName());
        // The tick comes from selectedProducts, matched by name, so a recycled row is never stale.
        checkBox.setOnClickListener(null);
        checkBox.setChecked(getItemPosition(selectedProducts, model) != -1);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick runs after the checkbox has toggled, so isChecked gives the new state.
                if (checkBox.isChecked()) {
                    // Adding only when the name is absent keeps one entry per product, even if the
                    // same name is ticked from two rows.
                    if (getItemPosition(selectedProducts, model) == -1) {
                        selectedProducts.add(model);
                        selectedProductsForBarCode.add(model);
                    }
                } else {
                    // Each list is searched separately, so a product missing from one list is
                    // still removed from the other.
                    int pos = getItemPosition(selectedProducts, model);
                    if (pos != -1)
                        selectedProducts.remove(pos);
                    pos = getItemPosition(selectedProductsForBarCode, model);
                    if (pos != -1)
                        selectedProductsForBarCode.remove(pos);
                }
            }
        });
        return view;
    }

    /**
     * Returns the index in list of the product with the same name, or -1 if there is none.
     */
    private static int getItemPosition(ArrayList<Product> list, Product product) {
        // Linear scan by name: with selectedProducts holding A and B, a row for B returns 1 and a
        // row for C returns -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(product.getName()))
                return i;
        }
        return -1;
    }
}
