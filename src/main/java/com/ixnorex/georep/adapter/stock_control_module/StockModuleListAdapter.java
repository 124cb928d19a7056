/*
 * Displays stock items from a StockControlModule list in row_stock_module_products. Each row shows
 * the description, the type, the added date reformatted for display, and a serial number that
 * appears only for devices. Every position gets its own view type, and the caller's list is held
 * by reference with no setter. The owner must therefore notify the adapter after changing that
 * list. getView inflates and fills a new row on every call.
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

public class StockModuleListAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater inflater = null;

    ArrayList<StockControlModule> stockControlModuleArrayList = new ArrayList<>();


    public StockModuleListAdapter(Context context, ArrayList<StockControlModule> _stockControlModuleArrayList)
    {


        mContext = context;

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

        if(stockControlModuleArrayList.size()==0){

            return 1;
        }

        return stockControlModuleArrayList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each row is its own view type, so with 4 items getViewTypeCount is 4 and this yields 0
        // through 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {



        View row = inflater.inflate(R.layout.row_stock_module_products, null);

        Holder holder=new Holder();

        holder.tv_id_row_product_name=(TextView) row.findViewById(R.id.tv_id_row_product_name);
        holder.tv_id_row_type=(TextView)row.findViewById(R.id.tv_id_row_type);
        holder.tv_id_row_last_count=(TextView)row.findViewById(R.id.tv_id_row_last_count);
        holder.tv_id_row_serial_num=(TextView)row.findViewById(R.id.tv_id_row_serial_num);



        // The serial number view is not given this font and keeps the one from its layout.
        Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Semibold" + ".ttf");

        holder.tv_id_row_product_name.setTypeface(myTypeface);
        holder.tv_id_row_type.setTypeface(myTypeface);
        holder.tv_id_row_last_count.setTypeface(myTypeface);

        row.setTag(holder);

        holder.tv_id_row_product_name.setText(stockControlModuleArrayList.get(position).getDescription());
        holder.tv_id_row_type.setText(stockControlModuleArrayList.get(position).getType());

        // The stored added date, parsed with the pattern "yyyy-MM-dd HH:mm:ss", is re-rendered by
        // TimeManager with the pattern "dd-MMM-yy". The result fills the view with id
        // tv_id_row_last_count.
        String addedDate=TimeManager.getDateWithRequiredFormat(
                stockControlModuleArrayList.get(position).getAdded_date(),"yyyy-MM-dd HH:mm:ss","dd-MMM-yy");

        holder.tv_id_row_last_count.setText( addedDate);

        // Only a type equal to "Device", ignoring case, shows the serial number, and every other
        // type shows "NA". A null type would throw a NullPointerException at this call.
        if(stockControlModuleArrayList.get(position).getType().equalsIgnoreCase("Device")){

            holder.tv_id_row_serial_num.setText(stockControlModuleArrayList.get(position).getSerial_number());

        }else{

            holder.tv_id_row_serial_num.setText("NA");
        }


        return row;
    }


    public class Holder

    {

        TextView tv_id_row_product_name;
        TextView tv_id_row_type;
        TextView tv_id_row_last_count;
        TextView tv_id_row_serial_num;



    }


}
