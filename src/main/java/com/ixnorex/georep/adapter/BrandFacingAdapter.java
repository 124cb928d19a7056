/*
 * Lists brand facings as rows with a bold description and an editable facing value, and writes
 * each edit back into the matching BrandFacing object. getBrandFacingArrayList returns that same
 * list, so a caller reading it after editing sees the typed values.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.BrandFacing;
import com.ixnorex.georep.R;

import java.util.ArrayList;

public class BrandFacingAdapter extends BaseAdapter {
    Context mConetext;
    ArrayList<BrandFacing> brandFacingArrayList = new ArrayList<BrandFacing>();
    private LayoutInflater inflater = null;

    public BrandFacingAdapter(Context context, ArrayList<BrandFacing> brandFacingArrayList) {
        this.mConetext = context;
        this.brandFacingArrayList = brandFacingArrayList;
        this.inflater = (LayoutInflater) this.mConetext.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return brandFacingArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return brandFacingArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a recycled view is never offered for another
     * position's row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The framework needs at least one view type, so an empty list still reports 1; otherwise
        // the count equals the number of positions.
        if (brandFacingArrayList.size() == 0) {
            return 1;
        }
        return brandFacingArrayList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        View rowView;

        // A new row and holder are built on every call, so the tag set below is never read back.
        rowView = inflater.inflate(R.layout.row_brand_facing_listview_layout, null);
        holder = new Holder();

        holder.tv_id_description_list_row = (TextView) rowView.findViewById(R.id.tv_id_description_list_row);
        holder.et_id_facingvalue_list_row = (EditText) rowView.findViewById(R.id.et_id_facingvalue_list_row);

        //Set the custom fonts
        Typeface font_bold = Typeface.createFromAsset(mConetext.getAssets(),
                "OpenSans-Semibold.ttf");


        holder.tv_id_description_list_row.setTypeface(font_bold);

        rowView.setTag(holder);
        holder.tv_id_description_list_row.setText(brandFacingArrayList.get(position).getDescription());
        // A null facing value is shown as an empty field.
        holder.et_id_facingvalue_list_row.setText(brandFacingArrayList.get(position).getFacingValue()!=null?brandFacingArrayList.get(position).getFacingValue():"");

        // The watcher is attached after setText above, so filling the field does not write the
        // stored value back; every later edit, including clearing the field, stores the text as
        // is, with an empty field giving an empty string.
        holder.et_id_facingvalue_list_row.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                brandFacingArrayList.get(position).setFacingValue(s.toString());
            }
        });


        return rowView;
    }

    public ArrayList<BrandFacing> getBrandFacingArrayList() {
        return brandFacingArrayList;
    }

    public class Holder {
        TextView tv_id_description_list_row;
        EditText et_id_facingvalue_list_row;
    }
}
