/*
 * Binds a list of ProductSaleModel items to product_sale_overall_row_layout. Each row shows the
 * product name and then either volume figures or "R"-symbol value figures, chosen by volumeToggle.
 * Callers build the adapter with a list and may swap the list or flip the toggle through the
 * setters. The setters do not redraw anything by themselves, so updateRows must follow them for
 * the list view to ask for rows again. Each getView call then builds a new row from whatever list
 * and toggle are current.
 */
package com.ixnorex.georep.adapter.product_sales;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.product_sales.ProductSaleModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.Utils;

import java.util.ArrayList;

public class ProductSalesListAdapter extends BaseAdapter {


    Context mContext;
    private LayoutInflater inflater = null;

    ArrayList<ProductSaleModel> productSalesList = new ArrayList<>();

    /**
     * Selects the display mode. A case-insensitive match on "volume" shows volume, returns and the
     * return percentage. Any other string, for example "value", shows NSV and returns value with
     * the "R" symbol instead.
     */
    String volumeToggle = "volume";


    /**
     * The caller's list is stored by reference, not copied, so later edits to it appear here once
     * updateRows is called.
     */
    public ProductSalesListAdapter(Context  context, ArrayList<ProductSaleModel> _productSalesList ) {


        mContext = context;

        productSalesList = _productSalesList;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }


    @Override
    public int getCount() {
        return productSalesList.size();
    }

    @Override
    public Object getItem(int position) {
        return productSalesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {

        // All rows share view type 0, and the framework requires at least one type, so an
        // empty list still reports 1.
        if(productSalesList.size()==0){

            return 1;
        }

        // With rows present the type count equals the list size, so 5 rows report 5 types, even
        // though getItemViewType maps every row to 0.
        return productSalesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not consulted, so each call inflates a fresh row with no parent.
        View row = inflater.inflate(R.layout.product_sale_overall_row_layout, null);

        Holder holder = new Holder();

        holder.tv_id_sales_metrics = (TextView) row.findViewById(R.id.tv_id_sales_metrics);
        holder.tv_id_mth = (TextView) row.findViewById(R.id.tv_id_mth);
        holder.tv_id_mth_py = (TextView) row.findViewById(R.id.tv_id_mth_py);
        holder.tv_id_percentage = (TextView) row.findViewById(R.id.tv_id_percentage);

        // The font is loaded from the app's assets on every call and applied to all four text
        // views.
        Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Semibold" + ".ttf");

        holder.tv_id_sales_metrics.setTypeface(myTypeface);
        holder.tv_id_mth.setTypeface(myTypeface);
        holder.tv_id_mth_py.setTypeface(myTypeface);
        holder.tv_id_percentage.setTypeface(myTypeface);

        row.setTag(holder);

        holder.tv_id_sales_metrics.setText(productSalesList.get(position).getProductName());

        // Only the two middle columns depend on the toggle. The percentage column shows
        // getReturns_percentage with a "%" suffix in both modes.
        if(volumeToggle.equalsIgnoreCase("volume")==true){

            holder.tv_id_mth.setText( Utils.formatDecimals(productSalesList.get(position).getVolume(),2));
            holder.tv_id_mth_py.setText(Utils.formatDecimals(productSalesList.get(position).getReturns(),2));
            holder.tv_id_percentage.setText(Utils.formatDecimals(productSalesList.get(position).getReturns_percentage(),2)+"%");

        }else
        {

            // Value mode passes NSV and returns value to the separator-and-symbol formatter with
            // "R" as the symbol.
            holder.tv_id_mth.setText( Utils.formatNumberDecimalsWithSeperatorAndSymbol(productSalesList.get(position).getNsv(), "R"));
            holder.tv_id_mth_py.setText(Utils.formatNumberDecimalsWithSeperatorAndSymbol(productSalesList.get(position).getReturns_value(), "R"));
            holder.tv_id_percentage.setText(Utils.formatDecimals(productSalesList.get(position).getReturns_percentage(),2)+"%");


        }



        return row;
    }


    public class Holder

    {

        TextView tv_id_sales_metrics;
        TextView tv_id_mth;
        TextView tv_id_mth_py;
        TextView tv_id_percentage;


    }


    /**
     * Call this after changing the list contents, replacing the list or changing the toggle, so
     * that the list view rebinds its rows.
     */
    public void updateRows() {
        notifyDataSetChanged();
    }








    public ArrayList<ProductSaleModel> getProductSalesList() {
        return productSalesList;
    }

    public void setProductSalesList(ArrayList<ProductSaleModel> productSalesList) {
        this.productSalesList = productSalesList;
    }

    public String getVolumeToggle() {
        return volumeToggle;
    }

    public void setVolumeToggle(String volumeToggle) {
        this.volumeToggle = volumeToggle;
    }
}
