/*
 * Backs a list where a quantity can be typed for each product being returned under the reason held
 * in TaskActivity.issueType. Every edit goes to clickOperations, which adds, updates or removes
 * TaskProductIssueModel entries in three static lists shared with
 * TaskProductReturnSelectedItemsAdapter. getView reads those lists to put a saved quantity back
 * into a row. It also blocks input until a reason other than the placeholder has been chosen.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.TaskProductIssueModel;

import java.util.ArrayList;

public class TaskProductReturnAdapter extends BaseAdapter {
    /**
     * Matched by product name plus reason, so one product may be returned under several reasons.
     */
    public static ArrayList<TaskProductIssueModel> selectedProductReturns = new ArrayList<>();
    /**
     * Matched by product name only. Each entry holds its own model, separate from the one added to
     * the other two lists.
     */
    public static ArrayList<TaskProductIssueModel> select1 = new ArrayList<>();
    /**
     * Each add puts the same model here as in selectedProductReturns, and updates and removals
     * reuse that list's index, so the two lists must stay aligned.
     */
    public static ArrayList<TaskProductIssueModel> scannedProductReturns = new ArrayList<>();
    public static boolean isDataClear=false;
    ArrayList<Product> productarray;
    Context mContext;
    TaskActivity taskActivity;
    public TaskProductReturnAdapter(Activity activity, ArrayList<Product> productarray)
    {
        this.productarray=productarray;
        this.mContext=activity;
        // This cast means the adapter can only be built from a TaskActivity; any other Activity
        // throws ClassCastException.
        taskActivity = (TaskActivity) activity;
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
        Holder holder = null;
        final Product model =  productarray.get(position);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and the passed-in view is ignored. Each EditText
        // therefore carries only the one TextWatcher added below, instead of collecting watchers
        // from earlier bindings.
        view = inflater.inflate(R.layout.task_product_return_lv_layout, null);

        holder = new Holder();

        holder.Category = (TextView) view.findViewById(R.id.category);
        holder.Brand = (TextView) view.findViewById(R.id.product);
        holder.quantity_product_list_row = (EditText) view.findViewById(R.id.quantity_product_list_row);


        view.setTag(holder);

        holder.Category.setText(model.getProduct_type());
        holder.Brand.setText(model.getName() + " (" + model.getProduct_details() + ")");
        // The text is set here, before the watcher is attached, so restoring a quantity does not
        // feed back into clickOperations.
        holder.quantity_product_list_row.setText("");

        // restore previously entered quantity
        for (int i = 0; i < select1.size(); i++) {
            int id1 = productarray.get(position).getProduct_id();
            Product product = select1.get(i).getProducts();
            int id2 = product.getProduct_id();
            if (id1 == id2) {
                // Math.round followed by the int cast turns 2.6 into 3, which is shown as "3".
                int  quantity = (int) Math.round(product.getQuantity());
                holder.quantity_product_list_row.setText(String.valueOf(quantity));
            }
        }
        // This loop runs after the select1 loop, so a match here under the current reason
        // (compared ignoring case) overrides the quantity found there. Within each loop the last
        // match wins.
        for (int i = 0; i < selectedProductReturns.size(); i++) {
            int id1 = productarray.get(position).getProduct_id();
            Product product = selectedProductReturns.get(i).getProducts();
            int id2 = product.getProduct_id();
            if (id1 == id2 && TaskActivity.issueType.equalsIgnoreCase(selectedProductReturns.get(i).getIssueType())) {
                int  quantity = (int) Math.round(product.getQuantity());
                holder.quantity_product_list_row.setText(String.valueOf(quantity));
            }
        }

        final Holder finalHolder = holder;
        holder.quantity_product_list_row.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // While the placeholder reason is selected, entry is blocked: an alert is shown
                // and the typed text is cleared.
                if(TaskActivity.issueType.equals("Please select Reason")) {
                    taskActivity.showProductReturnAlert("Please select a Reason before entering quantities");
                    finalHolder.quantity_product_list_row.getText().clear();
                }else {
                    try {
                        clickOperations(s.toString(), position);
                    } catch (NumberFormatException e) {
                        // partial input such as "." or "-" is not a number yet; keep the last value
                    }
                    isDataClear = false;
                }

            }
        });
        return view;
    }

    /**
     * Only the exact strings "", "0" and "0.0" count as no quantity and remove the product; "00",
     * for example, parses to 0.0 and is stored. Double.valueOf runs before any list insertion, so
     * input that fails to parse throws without adding an entry.
     */
    public void clickOperations(String qty, int position)
    {
        if (!(qty.isEmpty() || qty.equalsIgnoreCase("0") || qty.equalsIgnoreCase("0.0")))
        {
            int pos = getItemPosition(position);
            // Example: typing 5 for product A under reason R with no prior entry adds one model
            // with quantity 5.0 to both the selected and scanned lists. Changing the text to 7
            // then takes the else branch and sets 7.0 on the entries at the same index.
            if (pos == -1)
            {
                TaskProductIssueModel taskProductReturnModel = new TaskProductIssueModel();
                Product product = CommonFunctions.getProduct(productarray.get(position));
                product.setQuantity(Double.valueOf(qty));
                taskProductReturnModel.setProducts(product);
                taskProductReturnModel.setIssueType(TaskActivity.issueType);
                selectedProductReturns.add(taskProductReturnModel);
                scannedProductReturns.add(taskProductReturnModel);
            } else {
                selectedProductReturns.get(pos).getProducts().setQuantity(Double.valueOf(qty));
                scannedProductReturns.get(pos).getProducts().setQuantity(Double.valueOf(qty));
            }

            // Because select1 is keyed by name alone, a product entered under two reasons has one
            // select1 entry. That entry holds whichever quantity was typed most recently.
            int tempPos = getTempItemPosition(position);
            if(tempPos == -1){
                TaskProductIssueModel taskProductReturnModel = new TaskProductIssueModel();
                Product product = CommonFunctions.getProduct(productarray.get(position));
                product.setQuantity(Double.valueOf(qty));
                taskProductReturnModel.setProducts(product);
                taskProductReturnModel.setIssueType(TaskActivity.issueType);
                select1.add(taskProductReturnModel);

            }else {
                select1.get(tempPos).getProducts().setQuantity(Double.valueOf(qty));
            }

        } else {
            // Clearing the field or entering zero removes the entry for the current reason from
            // the selected and scanned lists, and removes the product's select1 entry.
            int pos = getItemPosition(position);
            if (pos != -1) {
                selectedProductReturns.remove(pos);

                scannedProductReturns.remove(pos);

            }

            int tempPos = getTempItemPosition(position);
            if(tempPos != -1)
                select1.remove(tempPos);
        }
    }

    public class Holder {
        TextView Category, Brand;
        EditText quantity_product_list_row;

    }

    /**
     * Returns the first index whose product name matches this row and whose reason equals
     * TaskActivity.issueType exactly, or -1. getView's restore loop compares reasons ignoring case
     * instead.
     */
    private int getItemPosition(int position) {
        for (int i = 0; i < selectedProductReturns.size(); i++)
        {
            // match by product name and current issue type
            if ((selectedProductReturns.get(i).getProducts().getName().equals(productarray.get(position).getName())) && (selectedProductReturns.get(i).getIssueType().equals(TaskActivity.issueType)))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first select1 index with this row's product name, or -1.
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
