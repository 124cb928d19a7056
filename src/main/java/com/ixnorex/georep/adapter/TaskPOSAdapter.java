/*
 * Shows POS products as category and name rows and carries the POS question's working state
 * between the list and its dialog. updateRows swaps the product list while the two recorded entry
 * lists and the selected row stay as they are; callers read and replace that state through the
 * getters and setters.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.POSTaskModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;

/**
 * List adapter for the point-of-sale products of a POS task question. It also holds the POS
 * entries recorded in the dialog (selectedPOS, and selectedPOSForBarCode for scans) and the row
 * being recorded (selectedItemPos, -1 for none).
 */
public class TaskPOSAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<Product> productarray;
    ArrayList<POSTaskModel> selectedPOS = new ArrayList<>();
    ArrayList<POSTaskModel> selectedPOSForBarCode = new ArrayList<>();
    /**
     * It is a position in productarray as it stood when it was set; updateRows does not reset it.
     */
    int selectedItemPos = -1;

    public TaskPOSAdapter(Activity activity, ArrayList<Product> productarray) {
        mActivity = activity;
        this.productarray = productarray;
    }

    @Override
    public int getCount() {
        return productarray.size();
    }

    @Override
    public Object getItem(int position) {
        return productarray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled row is given; both text views are set on every call, so
        // reused rows show the current product.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.task_pos_lv_layout, parent, false);
        }
        Product product = productarray.get(position);
        ((TextView) view.findViewById(R.id.category)).setText(product.getProduct_type());
        ((TextView) view.findViewById(R.id.product)).setText(product.getName());
        return view;
    }

    /**
     * Shows another product list (a filter or a scan); the recorded entries are kept.
     */
    public void updateRows(ArrayList<Product> productarray) {
        // The reference is taken rather than copied, so the caller's list becomes the adapter's
        // data and later changes to it show on the next refresh.
        this.productarray = productarray;
        notifyDataSetChanged();
    }

    public ArrayList<Product> getProductarray() {
        return productarray;
    }

    public int getSelectedItemPos() {
        return selectedItemPos;
    }

    public void setSelectedItemPos(int selectedItemPos) {
        this.selectedItemPos = selectedItemPos;
    }

    public ArrayList<POSTaskModel> getSelectedPOS() {
        return selectedPOS;
    }

    /**
     * Setters replace the list reference; a list obtained earlier from the getter no longer
     * reflects what the adapter holds.
     */
    public void setSelectedPOS(ArrayList<POSTaskModel> selectedPOS) {
        this.selectedPOS = selectedPOS;
    }

    public ArrayList<POSTaskModel> getSelectedPOSForBarCode() {
        return selectedPOSForBarCode;
    }

    public void setSelectedPOSForBarCode(ArrayList<POSTaskModel> selectedPOSForBarCode) {
        this.selectedPOSForBarCode = selectedPOSForBarCode;
    }
}
