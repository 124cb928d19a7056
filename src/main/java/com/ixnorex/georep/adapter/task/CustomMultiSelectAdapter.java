/*
 * Adapts a list of MultiSelectTaskModel items to rows that each have a checkbox, a label and a
 * camera icon, inflating a new row on every getView call. Ticking the checkbox writes its checked
 * state straight into the model at that position. The camera icon only acts for a selected item:
 * it records the row in clickedItem and asks the hosting TaskActivity to pick an image; for an
 * unselected item it just shows a toast.
 */
package com.ixnorex.georep.adapter.task;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.model.MultiSelectTaskModel;

import java.util.ArrayList;

public class CustomMultiSelectAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the caller's, and the adapter reads and
     * changes the caller's list in place.
     */
    ArrayList<MultiSelectTaskModel> listItems = new ArrayList<>();
    Context mContext;
    TaskActivity mTaskActivity;
    /**
     * Index of the row whose camera icon was last tapped, or -1 before any tap.
     */
    int clickedItem = -1;

    public CustomMultiSelectAdapter(ArrayList<MultiSelectTaskModel> listItems, Context mContext) {
        this.listItems = listItems;
        this.mContext = mContext;
        // The context must be a TaskActivity, or this cast throws.
        mTaskActivity = (TaskActivity) this.mContext;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }
    @Override
    public Object getItem(int i) {
        return listItems.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Each position gets its own view type, so the list never hands one row's view to a different
     * position for reuse.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }
    /**
     * The framework requires at least one view type, so an empty list still reports 1.
     */
    @Override
    public int getViewTypeCount() {
        if(getCount()<1)
            return 1;
        return getCount();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.layout_multi_selection_lv_row, null);
        final Holder holder = new Holder();
        holder.checkbox = (CheckBox) view.findViewById(R.id.cb_id_item);
        holder.item_name = (TextView) view.findViewById(R.id.tv_id_item_name);
        holder.cameraImage = (ImageView) view.findViewById(R.id.iv_id_take_photo);

        view.setTag(holder);
        Typeface semiBold = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Semibold.ttf");
        holder.item_name.setTypeface(semiBold);
        holder.item_name.setText(listItems.get(i).getSelectedItem());

        // Only selected items are checked here; unselected ones keep whatever state the inflated
        // layout gives the checkbox.
        if(listItems.get(i).isSelected()){
            holder.checkbox.setChecked(true);
        }
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listItems.get(i).setSelected(holder.checkbox.isChecked());
            }
        });

        holder.cameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listItems.get(i).isSelected()){
                    // The index is stored before selectImage is called, so getClickedItem can
                    // later tell which row the chosen image belongs to.
                    clickedItem = i;
                    mTaskActivity.selectImage("multi_select_image");
                }else{
                    Toast.makeText(mContext,"Please select option to perform this operation.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
    public class Holder {
        TextView item_name;
        CheckBox checkbox;
        ImageView cameraImage;
    }

    public ArrayList<MultiSelectTaskModel> getListItems() {
        return listItems;
    }

    public int getClickedItem() {
        return clickedItem;
    }

    public void setClickedItem(int clickedItem) {
        this.clickedItem = clickedItem;
    }
}
