/*
 * Lists the product issues chosen so far, one row per TaskProductIssueModel, showing category,
 * product name and a short label for the issue type. Each row's remove icon deletes its entry from
 * this adapter's list and from the static lists kept by TaskProductIssueAdapter. It then redraws
 * this list and the product list held in TaskActivity.RecordList, so the product's checkbox there
 * reflects the removal.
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
import com.ixnorex.georep.model.TaskProductIssueModel;

import java.util.ArrayList;
import java.util.List;

public class TaskProductIssueSelectedItemsAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, so removeSelectedItem changes the caller's list too.
     */
    ArrayList<TaskProductIssueModel> productarray;
    Context mContext;
    private List<Recordmodel> mList = new ArrayList<>();
    private String mType = null;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the row most recently returned by getView.
     */
    View view;

    public TaskProductIssueSelectedItemsAdapter(Activity activity, ArrayList<TaskProductIssueModel> productarray)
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
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Product model =  productarray.get(position).getProducts();

        if (view == null) {
            this.view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_issue_selected_product_lv_layout, null);
        } else {
            this.view = view;
        }

        final TextView Category = (TextView) this.view.findViewById(R.id.category);
        final TextView Brand = (TextView) this.view.findViewById(R.id.product);
        final TextView tvIssueType = (TextView) this.view.findViewById(R.id.tv_issue_type);
        final ImageView ivRemoveItem = (ImageView) this.view.findViewById(R.id.ib_id_remove_item);

        Category.setText(model.getProduct_type());
        Brand.setText(model.getName());

        // Maps the three known issue types to short labels, for example "Out of Stock" shows as
        // "OOS". Any other issue type leaves the label's current text unchanged. A null issue type
        // would throw, because equals is called on it.
        if(productarray.get(position).getIssueType().equals("Out of Stock")){
            tvIssueType.setText("OOS");
        }else if(productarray.get(position).getIssueType().equals("No Price Label")){
            tvIssueType.setText("PL");
        }else if(productarray.get(position).getIssueType().equals("Expired Stock")){
            tvIssueType.setText("Expired");
        }

        ivRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound.
                removeSelectedItem(position);
            }
        });

        return this.view;
    }

    /**
     * The select1 lookup runs and products is captured before the row is removed, because both
     * read productarray at position.
     */
    public void removeSelectedItem(int position)
    {
        Product products = productarray.get(position).getProducts();
        int tempPos = getTempItemPosition(position);
        if(tempPos != -1){
            TaskProductIssueAdapter.select1.remove(tempPos);
        }
        productarray.remove(productarray.get(position));
        TaskProductIssueAdapter.selectedProductIssues.remove(products);

        // drop the last scanned entry with the same product name
        boolean i=false;
        // pos stays 0 with i false when no name matches, and the flag keeps that case from
        // removing index 0. Each match overwrites pos, so the last one wins: for names A, B, A the
        // entry at index 2 is removed.
        int pos = 0;
        for (int j = 0; j < TaskProductIssueAdapter.scannedProductIssues.size(); j++)
        {
            if (TaskProductIssueAdapter.scannedProductIssues.get(j).getProducts().getName().equals(products.getName()))
            {
                i=true;
                pos=j;
            }
        }
        if(i)
            TaskProductIssueAdapter.scannedProductIssues.remove(pos);

        notifyDataSetChanged();
        // Refreshes the product checkbox list. The cast requires that list's adapter to be a
        // TaskProductIssueAdapter.
        if(TaskActivity.RecordList!=null)
            ((TaskProductIssueAdapter)TaskActivity.RecordList.getAdapter()).notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView Category, Brand;
        CheckBox checkBox;
        ImageView Plus;
    }


    /**
     * Looks up select1 by the product name of this row's model, returning the first match or -1.
     */
    private int getTempItemPosition(int position)
    {
        for (int i = 0; i < TaskProductIssueAdapter.select1.size(); i++)
        {
            // match by product name
            if (TaskProductIssueAdapter.select1.get(i).getProducts().getName().equals(productarray.get(position).getProducts().getName()))
            {
                return i;
            }
        }
        return -1;
    }

}
