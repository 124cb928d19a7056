/*
 * Backs a checkbox list of products for recording product issues under the issue type currently
 * held in TaskActivity.issueType. Ticking a row creates a TaskProductIssueModel for that product
 * and issue type and stores it in static lists that TaskProductIssueSelectedItemsAdapter also
 * edits. Unticking removes the entry again. Because the lists are static they outlive any one
 * adapter instance, so selections survive the list being rebuilt. getView reads select1 to decide
 * whether each row is drawn ticked.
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
import android.widget.Toast;

import com.ixnorex.georep.DataObject.Recordmodel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.TaskProductIssueModel;

import java.util.ArrayList;
import java.util.List;

public class TaskProductIssueAdapter extends BaseAdapter {

    /**
     * Entries are matched by product name together with issue type, so one product can hold one
     * entry per issue type.
     */
    public static ArrayList<TaskProductIssueModel> selectedProductIssues = new ArrayList<>();
    /**
     * Keyed by product name only, whatever the issue type. getView compares its product ids
     * against each row to decide whether the row is shown ticked.
     */
    public static ArrayList<TaskProductIssueModel> select1 = new ArrayList<>();
    /**
     * Each add puts the same model object here as in selectedProductIssues, and removals reuse
     * that list's index. The two lists must therefore stay in the same order, entry for entry.
     */
    public static ArrayList<TaskProductIssueModel> scannedProductIssues = new ArrayList<>();
    public static boolean isDataClear=false;
    ArrayList<Product> productarray;
    Context mContext;
    private List<Recordmodel> mList = new ArrayList<>();
    private String mType = null;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the row most recently returned by getView, which fills this field and then binds the
     * widgets found in it.
     */
    View view;

    public TaskProductIssueAdapter(Activity activity, ArrayList<Product> productarray)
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

        // Giving each position its own view type means ListView only hands back a recycled row
        // that was built for the same position.
        return position;
    }

    public int getViewTypeCount()
    {
        // one view type per row, at least one
        int count = this.getCount();
        // A ListView rejects an adapter that reports fewer than one view type, which is why an
        // empty list still reports 1.
        if (count < 1) {
            return 1;
        } else {
            return count;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Product model =  productarray.get(position);

        if (view == null) {

            this.view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_product_lv_layout, null);

        } else {
            this.view = view;
        }

        final TextView Category = (TextView) this.view.findViewById(R.id.category);
        final TextView Brand = (TextView) this.view.findViewById(R.id.product);
        final CheckBox checkBox = (CheckBox) this.view.findViewById(R.id.cb_id_checkbox);



        checkBox.setTag(productarray.get(position).getProduct_id());

        Category.setText(model.getProduct_type());
        Brand.setText(model.getName());
        // The tick is cleared before the lookup so a reused row keeps nothing from its last
        // binding. It is re-ticked only if select1 holds a model whose product id equals this
        // row's, under any issue type.
        checkBox.setChecked(false);

        for(int i=0;i<select1.size();i++)
        {

            int id1=productarray.get(position).getProduct_id();
            int id2=select1.get(i).getProducts().getProduct_id();
            if(id1==id2)
            {
                checkBox.setChecked(true);

            }
        }

        // A CheckBox toggles itself before its click listener runs, so clickOperations sees the
        // new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOperations(checkBox, position);
                isDataClear = false;
            }
        });


        return this.view;
    }

    public void clickOperations(CheckBox checkBox, int position)
    {
        // isChecked is the state after the click: ticked means add, unticked means remove.
        if (checkBox.isChecked())
        {
            int pos = getItemPosition(position);
            // pos is -1 when no entry has this product name under the current issue type. Example:
            // ticking product A under one issue type adds a model; after TaskActivity.issueType
            // changes, ticking A again adds a second model for the new type.
            if (pos == -1)
            {
                TaskProductIssueModel taskProductIssueModel = new TaskProductIssueModel();
                taskProductIssueModel.setProducts(productarray.get(position));

               taskProductIssueModel.setIssueType(TaskActivity.issueType);
                selectedProductIssues.add(taskProductIssueModel);

                scannedProductIssues.add(taskProductIssueModel);

            } else {
                // A duplicate for this name and issue type is refused by reverting the tick and
                // showing a toast.
                checkBox.setChecked(false);
                Toast.makeText(mContext, "Product already selected with "+TaskActivity.issueType, Toast.LENGTH_SHORT).show();
            }

            // select1 is updated whether or not the duplicate branch ran, and it gains at most one
            // entry per product name.
            int tempPos = getTempItemPosition(position);
            if(tempPos == -1){
                TaskProductIssueModel taskProductIssueModel = new TaskProductIssueModel();
                taskProductIssueModel.setProducts(productarray.get(position));
                taskProductIssueModel.setIssueType(TaskActivity.issueType);
                select1.add(taskProductIssueModel);

            }

        } else {
            int pos = getItemPosition(position);
            if (pos != -1) {
                // The same index is used to remove from scannedProductIssues, which relies on that
                // list matching selectedProductIssues entry for entry.
                selectedProductIssues.remove(pos);

                scannedProductIssues.remove(pos);

            }

            int tempPos = getTempItemPosition(position);
            if(tempPos != -1)
                select1.remove(tempPos);
        }
    }

    static class ViewHolder {
        TextView Category, Brand;
        CheckBox checkBox;
        ImageView Plus;
    }

    /**
     * Returns the index of the first selected issue whose product name equals this row's and whose
     * issue type equals TaskActivity.issueType exactly, or -1 if there is none.
     */
    private int getItemPosition(int position) {
        for (int i = 0; i < selectedProductIssues.size(); i++)
        {
            // match by product name and current issue type
            if ((selectedProductIssues.get(i).getProducts().getName().equals(productarray.get(position).getName())) && (selectedProductIssues.get(i).getIssueType().equals(TaskActivity.issueType)))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first select1 index whose product name equals this row's, or -1.
     */
    private int getTempItemPosition(int position)
    {
        for (int i = 0; i < select1.size(); i++)
        {
            // match by product name
            if (select1.get(i).getProducts().getName().equals(productarray.get(position).getName()))
            {
                return i;
            }
        }
        return -1;
    }

}
