/*
 * Lists the products picked so far, showing category and name, with a remove icon on each row.
 * Removing a row deletes the product from this adapter's list, from
 * TaskProductAdapter.selectedProducts and from that class's barcode list. It then refreshes this
 * list and the product list in TaskActivity.RecordList so the removal shows there too.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.Recordmodel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;
import java.util.List;

public class TaskProductSelectedItemsAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, so removeSelectedItem changes the caller's list as
     * well.
     */
    ArrayList<Product> productarray;
    Context mContext;
    private List<Recordmodel> mList = new ArrayList<>();
    private String mType = null;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the row most recently returned by getView.
     */
    View view;

    public TaskProductSelectedItemsAdapter(Activity activity, ArrayList<Product> productarray)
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

        // One view type per position means ListView only hands back a row built for the same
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
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Product model =  productarray.get(position);

        if (view == null) {

            this.view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_selected_product_lv_layout, null);
        } else {
            this.view = view;
        }

        final TextView Category = (TextView) this.view.findViewById(R.id.category);
        final TextView Brand = (TextView) this.view.findViewById(R.id.product);
        final ImageView ivRemoveItem = (ImageView) this.view.findViewById(R.id.ib_id_remove_item);

        Category.setText(model.getProduct_type());
        Brand.setText(model.getName());

        ivRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound.
                removeSelectedItem(position);
            }
        });

        return this.view;
    }

    public void removeSelectedItem(int position)
    {
        // Captured before removal because the steps below still need the product after its row is
        // gone.
        Product products = productarray.get(position);

        productarray.remove(productarray.get(position));
        TaskProductAdapter.selectedProducts.remove(products);

        // drop the last barcode entry with the same product name
        boolean i=false;
        // The flag separates no match from a match at index 0. Each match overwrites pos, so for
        // names A, B, A the entry at index 2 is removed.
        int pos = 0;
        for (int j = 0; j < TaskProductAdapter.selectedProductsForBarCode.size(); j++)
        {
            if (TaskProductAdapter.selectedProductsForBarCode.get(j).getName().equals(products.getName()))
            {
                i=true;
                pos=j;
            }
        }
        if(i)
            TaskProductAdapter.selectedProductsForBarCode.remove(pos);

        notifyDataSetChanged();
        // The cast requires RecordList's adapter to be a TaskProductAdapter.
        if(TaskActivity.RecordList!=null)
            ((TaskProductAdapter)TaskActivity.RecordList.getAdapter()).notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView Category, Brand;
        CheckBox checkBox;
        ImageView Plus;
    }

}
