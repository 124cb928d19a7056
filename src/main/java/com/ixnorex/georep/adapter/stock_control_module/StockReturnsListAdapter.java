/*
 * Fills the stock returns list from StockControlModule items, showing description, reason and
 * added date in a semibold font, with a freshly inflated row_stock_returns view for every call.
 */
package com.ixnorex.georep.adapter.stock_control_module;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.TimeManager;

import java.util.ArrayList;

/**
 * Lists stock waiting to be returned under the description, reason and date headers of the returns tab.
 */
public class StockReturnsListAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater inflater;
    ArrayList<StockControlModule> stockControlModuleArrayList;

    public StockReturnsListAdapter(Context context, ArrayList<StockControlModule> _stockControlModuleArrayList) {
        mContext = context;
        stockControlModuleArrayList = _stockControlModuleArrayList;
        // The inflater is fetched once; the context stays for the font assets read on each bind.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stockControlModuleArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return stockControlModuleArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each row is built and filled from scratch.
        View row = inflater.inflate(R.layout.row_stock_returns, null);
        TextView description = (TextView) row.findViewById(R.id.tv_id_row_ret_description);
        TextView reason = (TextView) row.findViewById(R.id.tv_id_row_ret_reason);
        TextView date = (TextView) row.findViewById(R.id.tv_id_row_ret_date);

        // The font file is read from assets on every bind, and createFromAsset throws if it is not
        // found.
        Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Semibold.ttf");
        description.setTypeface(myTypeface);
        reason.setTypeface(myTypeface);
        date.setTypeface(myTypeface);

        StockControlModule item = stockControlModuleArrayList.get(position);
        description.setText(item.getDescription());
        reason.setText(item.getReason());
        // Converts the stored yyyy-MM-dd HH:mm:ss form to dd-MMM-yy, so "2021-11-20 08:05:00"
        // shows as "20-Nov-21", the same as in the movements list.
        date.setText(TimeManager.getDateWithRequiredFormat(item.getAdded_date(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy"));
        return row;
    }
}
