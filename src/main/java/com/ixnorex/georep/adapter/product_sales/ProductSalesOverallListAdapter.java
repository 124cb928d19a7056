/*
 * Binds summary rows of ProductSaleModel, one per sales metric, into the same
 * product_sale_overall_row_layout. Each row shows the metric label, the mth and mth_py figures,
 * and a percentage. The label text decides how the two figures are formatted, so formatting
 * depends on the exact label strings stored in the models. The list is held by reference,
 * setOverallProductSalesList does not redraw by itself, and updateRows triggers the rebind in
 * which getView builds each row anew.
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

public class ProductSalesOverallListAdapter extends BaseAdapter {


    Context mContext;
    private LayoutInflater inflater = null;

    ArrayList<ProductSaleModel> overallProductSalesList = new ArrayList<>();


    public ProductSalesOverallListAdapter(Context context, ArrayList<ProductSaleModel> _overallProductSalesList) {


        mContext = context;

        overallProductSalesList = _overallProductSalesList;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {
        return overallProductSalesList.size();
    }

    @Override
    public Object getItem(int position) {
        return overallProductSalesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {

        if (overallProductSalesList.size() == 0) {

            return 1;
        }

        // A non-empty list reports one type per row, while getItemViewType returns 0 for every
        // row.
        return overallProductSalesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, and convertView is not used.
        View row = inflater.inflate(R.layout.product_sale_overall_row_layout, null);

        Holder holder = new Holder();

        holder.tv_id_sales_metrics = (TextView) row.findViewById(R.id.tv_id_sales_metrics);
        holder.tv_id_mth = (TextView) row.findViewById(R.id.tv_id_mth);
        holder.tv_id_mth_py = (TextView) row.findViewById(R.id.tv_id_mth_py);
        holder.tv_id_percentage = (TextView) row.findViewById(R.id.tv_id_percentage);

        Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Semibold" + ".ttf");

        holder.tv_id_sales_metrics.setTypeface(myTypeface);
        holder.tv_id_mth.setTypeface(myTypeface);
        holder.tv_id_mth_py.setTypeface(myTypeface);
        holder.tv_id_percentage.setTypeface(myTypeface);

        row.setTag(holder);

        holder.tv_id_sales_metrics.setText(overallProductSalesList.get(position).getSales_metrics());

        // An empty percentage string leaves the column blank instead of passing it to the
        // formatter. Otherwise the value is formatted with 2 and gets a "%" suffix.
        String fullPercentage = overallProductSalesList.get(position).getPercentage().isEmpty() ? "" : Utils.formatDecimals(overallProductSalesList.get(position).getPercentage(), 2) + "%";
        holder.tv_id_percentage.setText(fullPercentage);

        String metric = overallProductSalesList.get(position).getSales_metrics();

        // Label matching is exact and case-sensitive. These three volume labels show plain
        // formatted numbers, so a label that differs in case or spacing falls through to the
        // currency branch.
        if (metric.equals("Sales Volume(Tns) Target") || metric.equals("Returns Volume(Tns)") || metric.equals("Sales Volume(Tns)")) {

            holder.tv_id_mth.setText(Utils.formatDecimals(overallProductSalesList.get(position).getMth(), 2));
            holder.tv_id_mth_py.setText(Utils.formatDecimals(overallProductSalesList.get(position).getMth_py(), 2));

        } else if (metric.equals("Sales Volume(Tns) Target %") || metric.equals("Returns %")) {

            // The two percentage labels use the same number format but append "%" to both figures.
            holder.tv_id_mth.setText(Utils.formatDecimals(overallProductSalesList.get(position).getMth(), 2) + "%");
            holder.tv_id_mth_py.setText(Utils.formatDecimals(overallProductSalesList.get(position).getMth_py(), 2) + "%");

        } else {

            // Every other label, including any label not listed above, is formatted as a money
            // amount with the "R" symbol.
            holder.tv_id_mth.setText(Utils.formatNumberDecimalsWithSeperatorAndSymbol(overallProductSalesList.get(position).getMth(), "R"));
            holder.tv_id_mth_py.setText(Utils.formatNumberDecimalsWithSeperatorAndSymbol(overallProductSalesList.get(position).getMth_py(), "R"));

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
     * Call this after setOverallProductSalesList or after editing the list, so the list view shows
     * the new data.
     */
    public void updateRows() {
        notifyDataSetChanged();
    }


    public ArrayList<ProductSaleModel> getOverallProductSalesList() {
        return overallProductSalesList;
    }

    public void setOverallProductSalesList(ArrayList<ProductSaleModel> overallProductSalesList) {
        this.overallProductSalesList = overallProductSalesList;
    }
}
