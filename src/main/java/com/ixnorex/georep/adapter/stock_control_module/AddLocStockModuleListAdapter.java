/*
 * Shows a list of StockControlModule items in the row_addloc_stockmodule_item layout, one row per
 * item with its description and serial number. The adapter only reads the list it is given and has
 * no setter or refresh method. Changes to that list therefore appear only when the owner calls
 * notifyDataSetChanged or replaces the adapter. Each getView call inflates and fills a new row.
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

import java.util.ArrayList;

public class AddLocStockModuleListAdapter extends BaseAdapter {



    Context mContext;
    private LayoutInflater inflater = null;


    ArrayList<StockControlModule> stockControlModuleArrayList = new ArrayList<>();


    public AddLocStockModuleListAdapter(Context  context, ArrayList<StockControlModule> _stockControlModuleArrayList ) {


        mContext = context;

        // The caller's list is kept by reference, so the owner's edits to it are what this adapter
        // reads.
        stockControlModuleArrayList = _stockControlModuleArrayList;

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
    public int getViewTypeCount() {

        // An empty list still reports one type, because the framework expects at least one.
        if(stockControlModuleArrayList.size()==0){

            return 1;
        }

        return stockControlModuleArrayList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type: getViewTypeCount returns the list size and this
        // returns the position. With 3 items the types are 0, 1 and 2, which stays inside the 0 to
        // count-1 range the framework requires.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Rows are inflated fresh on every call, without using convertView.
        View row = inflater.inflate(R.layout.row_addloc_stockmodule_item, null);

        Holder holder=new Holder();

        holder.tv_id_row_description=(TextView) row.findViewById(R.id.tv_id_row_description);
        holder.tv_id_row_imei=(TextView)row.findViewById(R.id.tv_id_row_imei);

        Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Semibold" + ".ttf");

        holder.tv_id_row_description.setTypeface(myTypeface);
        holder.tv_id_row_imei.setTypeface(myTypeface);


        row.setTag(holder);

        holder.tv_id_row_description.setText(stockControlModuleArrayList.get(position).getDescription());
        // The serial number is written into the view with id tv_id_row_imei.
        holder.tv_id_row_imei.setText(stockControlModuleArrayList.get(position).getSerial_number());


        return row;
    }


    public class Holder

    {

        TextView tv_id_row_description;
        TextView tv_id_row_imei;



    }





}
