/*
 * Shows a list of BrandFacing items as rows with a description label and an editable facing value,
 * and writes every edit straight back into the item it came from. The constructor keeps the
 * caller's list itself rather than a copy, so getCompetitorFacingArrayList hands back the same
 * objects the user has been editing. Each getView call inflates a new row, fills it from the item
 * at that position and attaches a text watcher bound to that position.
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

public class CompetitorFacingAdapter extends BaseAdapter {
    Context mConetext;

    /**
     * Replaced by the caller's list in the constructor; the empty list only exists until then.
     */
    ArrayList<BrandFacing> competitorFacingArrayList = new ArrayList<>();
    private LayoutInflater inflater = null;

    public CompetitorFacingAdapter(Context context, ArrayList<BrandFacing> brandFacingArrayList) {
        this.mConetext = context;
        this.competitorFacingArrayList = brandFacingArrayList;

        inflater = (LayoutInflater) mConetext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return competitorFacingArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return competitorFacingArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Giving every position its own view type keeps the list from passing a row built for one item
     * to another item's getView.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Matches getItemViewType: with 5 items the types are 0 to 4, so 5 is reported; an empty list
     * still reports 1 because an adapter needs at least one view type.
     */
    @Override
    public int getViewTypeCount() {
        if (getCount() < 1) {
            return 1;
        }
        return getCount();
    }

    public ArrayList<BrandFacing> getCompetitorFacingArrayList() {
        return competitorFacingArrayList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        View rowView = null;

        rowView = inflater.inflate(R.layout.row_brand_facing_listview_layout, null);
        holder = new Holder();
        holder.tv_id_description_list_row = (TextView) rowView.findViewById(R.id.tv_id_description_list_row);
        holder.et_id_facingvalue_list_row = (EditText) rowView.findViewById(R.id.et_id_facingvalue_list_row);

        Typeface myFontbox = Typeface.createFromAsset(mConetext.getAssets(), "OpenSans-Semibold.ttf");
        holder.tv_id_description_list_row.setTypeface(myFontbox);

        rowView.setTag(holder);
        holder.tv_id_description_list_row.setText(competitorFacingArrayList.get(position).getDescription());

        // A null facing value is shown as an empty field.
        holder.et_id_facingvalue_list_row.setText(competitorFacingArrayList.get(position).getFacingValue() != null
                ? competitorFacingArrayList.get(position).getFacingValue() : "");

        // Added only after the initial text is set, so filling the field does not write back; from
        // then on each edit stores the whole text, so clearing the field stores an empty string
        // rather than null.
        holder.et_id_facingvalue_list_row.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                BrandFacing item = competitorFacingArrayList.get(position);
                String str = s.toString();
                item.setFacingValue(str);
            }
        });

        return rowView;
    }


    public class Holder {
        TextView tv_id_description_list_row;
        EditText et_id_facingvalue_list_row;
    }

}
