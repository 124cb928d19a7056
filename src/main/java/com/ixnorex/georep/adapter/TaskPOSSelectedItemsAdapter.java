/*
 * Shows the POS items chosen for a task, one row each with its facings, product type, name,
 * rounded quantity and a remove icon. Removing a row drops it from this list and from the
 * TaskPOSAdapter's selected and barcode lists. It also passes the shortened list to TaskActivity
 * to update stored answers and deletes the row's record from StorePOSAnswersDB by its unique id.
 * The context must be a TaskActivity, or the constructor's cast throws ClassCastException.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.POSTaskModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.StorePOSAnswersDB;

import java.util.ArrayList;

public class TaskPOSSelectedItemsAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<POSTaskModel> posTaskarray;
    /**
     * Holds the row most recently built by getView; it is shared by all calls.
     */
    View view;
    TaskPOSAdapter taskPOSAdapter = null;
    TaskActivity mTaskActivity;
    StorePOSAnswersDB posAnswersDB;

    public TaskPOSSelectedItemsAdapter(Context context, ArrayList<POSTaskModel> posTaskarray,TaskPOSAdapter taskPOSAdapter) {
        this.posTaskarray=posTaskarray;
        this.mContext = context;
        this.taskPOSAdapter=taskPOSAdapter;
        this.mTaskActivity = (TaskActivity) mContext;
        this.posAnswersDB=new StorePOSAnswersDB(context);
    }

    // This is how many rows there will be
    @Override
    public int getCount() {
        return posTaskarray.size();
    }

    @Override
    public Object getItem(int position) {
        return posTaskarray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per row, with a minimum of 1 so an empty list still reports a valid count.
     * Together with getItemViewType returning the position, a recycled convertView is only handed
     * back to the same position.
     */
    @Override
    public int getViewTypeCount() {

        if (getCount() < 1) {
            return 1;
        } else {
            return getCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Product product = posTaskarray.get(position).getProduct();
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.task_selected_pos_lv_layout, null);

        } else {
            view = convertView;
        }
        TextView id_tv_selected_pos_tp = (TextView) view.findViewById(R.id.tv_id_selected_pos_tp);
        TextView id_tv_selected_pos_type = (TextView) view.findViewById(R.id.tv_id_selected_pos_type);
        TextView id_tv_selected_pos = (TextView) view.findViewById(R.id.tv_id_selected_pos);
        TextView id_tv_selected_pos_qty = (TextView) view.findViewById(R.id.tv_id_pos_selected_qty);
        ImageView id_ib_remove_item = (ImageView) view.findViewById(R.id.ib_id_remove_item);

        // Facings value 6 is shown as "Other"; any other value is shown as its number, for example
        // 3 shows "3".
        String facings = "" + product.getFacings() ;
        if (product.getFacings() == 6) {
            facings = "Other";
        }
        id_tv_selected_pos_tp.setText(facings);
        id_tv_selected_pos_type.setText(product.getProduct_type());
        id_tv_selected_pos.setText(product.getName());
        // A NaN quantity shows "0"; otherwise the value is rounded half up, so 2.5 shows "3" and
        // 2.4 shows "2". The setText call runs in both cases.
        int qty=0;
        if(!product.getQuantity().isNaN())
            qty=(int)Math.round(product.getQuantity());
            id_tv_selected_pos_qty.setText(qty+"");


        // The listener captures this row's position, so after a removal the list must be redrawn
        // before another click maps to the right item; notifyDataSetChanged does that.
        id_ib_remove_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeSelectedItem(position);
            }
        });

        return view;
    }

    static class ViewHolder {
        ImageView Plus;
        TextView Brand;
        TextView Category;
    }

    /**
     * Product and unique id are read before the removal, because removing shifts every later entry
     * down one index. The selected-POS list drops the product by value, while the barcode list
     * drops the entry at the same index. TaskActivity receives the already-shortened list along
     * with the old position.
     */
    public void removeSelectedItem(int position) {
        Product product=posTaskarray.get(position).getProduct();
        String uniqueId=posTaskarray.get(position).getUniqueId();

           posTaskarray.remove(posTaskarray.get(position));
           taskPOSAdapter.getSelectedPOS().remove(product);
           mTaskActivity.updateStoreTaskAnswersDb(posTaskarray,position,uniqueId);
           posAnswersDB.deleteRow(uniqueId);
           taskPOSAdapter.getSelectedPOSForBarCode().remove(position);
        notifyDataSetChanged();

    }

}
