/*
 * Shows the product returns entered so far, one row per TaskProductIssueModel, with product name,
 * rounded quantity and reason. A row's remove icon deletes that entry from this adapter's list and
 * from the static lists owned by TaskProductReturnAdapter. It then refreshes this list and the
 * quantity-entry list in TaskActivity.RecordList, so the product's quantity field is redrawn
 * there.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.TaskProductIssueModel;

import java.util.ArrayList;

public class TaskProductReturnSelectedItemsAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, so removals here change the caller's list as well.
     */
    ArrayList<TaskProductIssueModel> productarray;
    Context mContext;
    /**
     * Holds the row most recently returned by getView.
     */
    View view;

    public TaskProductReturnSelectedItemsAdapter(Activity activity, ArrayList<TaskProductIssueModel> productarray)
    {
        this.productarray=productarray;
        this.mContext=activity;
    }

    @Override
    public int getCount()
    {
        return productarray.size();
    }

    @Override
    public Object getItem(int i)
    {
        return productarray.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position has its own view type, so ListView reuses a row only for the same
        // position.
        return position;
    }

    public int getViewTypeCount()
    {
        // one view type per row, at least one
        int count = this.getCount();
        if (count < 1) {
            return 1;
        } else {
            return count;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Product model =  productarray.get(position).getProducts();

        if (view == null) {
            this.view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_return_selected_product_lv_layout, null);
        } else {
            this.view = view;
        }

        final TextView tvBrand = (TextView) this.view.findViewById(R.id.product);
        final TextView tvIssueType = (TextView) this.view.findViewById(R.id.tv_issue_type);
        final ImageView ivRemoveItem = (ImageView) this.view.findViewById(R.id.ib_id_remove_item);
        final TextView tvQty = (TextView) this.view.findViewById(R.id.tv_qty);
        // A NaN quantity shows as 0. Any other quantity is rounded to a whole number, for example
        // 4.5 shows as "5".
        tvQty.setText(String.valueOf(Double.isNaN(model.getQuantity()) ? 0 : (int) Math.round(model.getQuantity())));
        tvBrand.setText(model.getName());
        // The reason is shown as stored, with no abbreviation.
        tvIssueType.setText(productarray.get(position).getIssueType());

        ivRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeSelectedItem(position);
            }
        });
        return this.view;
    }

    /**
     * select1 is searched and products is captured before the row is removed, since both read
     * productarray at position.
     */
    public void removeSelectedItem(int position)
    {
        Product products = productarray.get(position).getProducts();
        int tempPos = getTempItemPosition(position);
        if(tempPos != -1){
            TaskProductReturnAdapter.select1.remove(tempPos);
        }
        productarray.remove(productarray.get(position));
        TaskProductReturnAdapter.selectedProductReturns.remove(products);

        // drop the last scanned entry with the same product name
        boolean i=false;
        // While i is false, pos is never used, so a list with no matching name loses nothing. Each
        // match overwrites pos, so for names A, B, A the entry at index 2 is removed.
        int pos = 0;
        for (int j = 0; j < TaskProductReturnAdapter.scannedProductReturns.size(); j++)
        {
            if (TaskProductReturnAdapter.scannedProductReturns.get(j).getProducts().getName().equals(products.getName()))
            {
                i=true;
                pos=j;
            }
        }
        if(i)
            TaskProductReturnAdapter.scannedProductReturns.remove(pos);

        notifyDataSetChanged();
        // Refreshes the quantity-entry list. The cast requires its adapter to be a
        // TaskProductReturnAdapter.
        if(TaskActivity.RecordList!=null)
            ((TaskProductReturnAdapter)TaskActivity.RecordList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Returns the first select1 index whose product name equals this row's, or -1.
     */
    private int getTempItemPosition(int position)
    {
        for (int i = 0; i < TaskProductReturnAdapter.select1.size(); i++)
        {
            // match by product name
            if (TaskProductReturnAdapter.select1.get(i).getProducts().getName().equals(productarray.get(position).getProducts().getName()))
            {
                return i;
            }
        }
        return -1;
    }

}
