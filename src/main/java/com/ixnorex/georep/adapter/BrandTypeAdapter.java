/*
 * Displays the same spinner_row_layout row for both the closed spinner and its dropdown list, with
 * each row's text taken from the brand list at that position. The caller's list is held as given,
 * so it is shared with the adapter's own storage.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.BrandType;

import java.util.ArrayList;

/**
 * Spinner adapter for the product brand filters: each row of spinner_row_layout shows one
 * BrandType's name, including the placeholder and "All" rows that screens put first.
 */
public class BrandTypeAdapter extends ArrayAdapter<BrandType> {
    ArrayList<BrandType> brandTypes;

    public BrandTypeAdapter(Context context, ArrayList<BrandType> brandTypes) {
        // Giving super the layout and the text view id keeps ArrayAdapter's own getItem and
        // getCount working on this same list.
        super(context, R.layout.spinner_row_layout, R.id.drop_down, brandTypes);
        this.brandTypes = brandTypes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset.
        View v = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.spinner_row_layout, parent, false);
        ((TextView) v.findViewById(R.id.drop_down)).setText(brandTypes.get(position).getBrand_type());
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown entries use exactly the same row as the closed spinner.
        return getView(position, convertView, parent);
    }
}
