/*
 * Binds a list of ProductType objects to spinner rows, writing each type's name into the drop_down
 * text view for both the closed spinner and its open list.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.ProductType;

import java.util.ArrayList;

/**
 * Spinner adapter for the product type filters: each row of spinner_row_layout shows one
 * ProductType's name, including the placeholder and "All" rows that screens put first.
 */
public class ProductTypeAdapter extends ArrayAdapter<ProductType> {
    ArrayList<ProductType> productTypes;

    public ProductTypeAdapter(Context context, ArrayList<ProductType> productTypes) {
        // The list is handed to ArrayAdapter and also kept here, so positions in getView index the
        // same objects the base adapter counts.
        super(context, R.layout.spinner_row_layout, R.id.drop_down, productTypes);
        this.productTypes = productTypes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.spinner_row_layout, parent, false);
        ((TextView) v.findViewById(R.id.drop_down)).setText(productTypes.get(position).getProduct_type());
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open list reuses the closed row's layout and text, so both show the same name.
        return getView(position, convertView, parent);
    }
}
