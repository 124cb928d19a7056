/*
 * Lists competitor format prices, each with a price input and a pair of promo and normal icons,
 * and keeps them in step with the competitors-selected list held by a TaskProductPricingAdapter.
 * Rows come from selectedItems, while the shared list holds only the items that have a price typed
 * in; entries in the two lists are matched by format price id. Each getView call inflates a new
 * row, shows the row model's promo state, then takes the price and promo state from the matching
 * shared entry if there is one. Typing a price adds or updates the shared entry, clearing the
 * field removes it, and tapping either icon flips the promo status in both places.
 */
package com.ixnorex.georep.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.TaskFormatPriceModel;
import com.ixnorex.georep.R;

import java.util.ArrayList;

public class TaskFormatSelectedItemsAdapter extends BaseAdapter {
    Activity mActivity;
    TaskProductPricingAdapter mTaskProductPricingAdapter;
    ArrayList<TaskFormatPriceModel> selectedItems;

    /**
     * The pricing adapter is not copied; this adapter reads and changes its competitors-selected
     * list in place.
     */
    public TaskFormatSelectedItemsAdapter(Activity activity, ArrayList<TaskFormatPriceModel> selectedItems, TaskProductPricingAdapter taskProductPricingAdapter) {
        this.selectedItems = selectedItems;
        mActivity = activity;
        mTaskProductPricingAdapter = taskProductPricingAdapter;
    }

    @Override
    public int getCount() {
        return selectedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tv_id_competitor,tv_id_r_symb;
        EditText et_id_format_price;
        ImageView iv_id_promo_active,iv_id_normal_active;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskFormatPriceModel model = selectedItems.get(position);
        final Holder holder = new Holder();
        LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.task_selected_format_lv_layout, null);

        holder.tv_id_competitor = view.findViewById(R.id.tv_id_competitor);
        holder.et_id_format_price = view.findViewById(R.id.et_id_format_price);
        holder.tv_id_r_symb = view.findViewById(R.id.tv_id_r_symb);
        holder.iv_id_promo_active = view.findViewById(R.id.iv_id_promo_active);
        holder.iv_id_normal_active = view.findViewById(R.id.iv_id_normal_active);
        view.setTag(holder);

        holder.tv_id_competitor.setText(selectedItems.get(position).getCompetitor());
        // The field starts empty and gets a value only when a shared entry with the same id
        // exists. These writes happen before the text watcher is attached, so filling the row does
        // not call clickOperations.
        holder.et_id_format_price.setText("");
        holder.iv_id_promo_active.setVisibility(model.isPromoActive() ? View.VISIBLE : View.GONE);
        holder.iv_id_normal_active.setVisibility(model.isPromoActive() ? View.GONE : View.VISIBLE);
        // Every shared entry is compared, so with duplicate ids the last match wins;
        // getFormat_price_id on the row model must not be null, because equals is called on it.
        for (int i = 0; i < mTaskProductPricingAdapter.getCompetitorsSelectedItems().size(); i++) {
            TaskFormatPriceModel taskFormatPriceModel = (TaskFormatPriceModel) mTaskProductPricingAdapter.getCompetitorsSelectedItems().get(i);

            if(model.getFormat_price_id().equals(taskFormatPriceModel.getFormat_price_id())){
                String price = taskFormatPriceModel.getEditedPrice();
                holder.et_id_format_price.setText(price);
                // tv_id_r_symb is shown only next to a non-empty price, the same rule the text
                // watcher applies while the user types.
                if(!holder.et_id_format_price.getText().toString().isEmpty()){
                    holder.tv_id_r_symb.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_id_r_symb.setVisibility(View.GONE);
                }
                if(taskFormatPriceModel.isPromoActive()){
                    holder.iv_id_promo_active.setVisibility(View.VISIBLE);
                    holder.iv_id_normal_active.setVisibility(View.GONE);
                }else{
                    holder.iv_id_normal_active.setVisibility(View.VISIBLE);
                    holder.iv_id_promo_active.setVisibility(View.GONE);
                }
            }
        }
        holder.iv_id_promo_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.iv_id_normal_active.setVisibility(View.VISIBLE);
                holder.iv_id_promo_active.setVisibility(View.GONE);
                // Both the row model and, through updatePromoStatus, the matching shared entry are
                // changed; when that entry is the same object clickOperations added, the second
                // write just repeats the first.
                model.setPromoActive(false);
                updatePromoStatus(position,false);
            }
        });
        holder.iv_id_normal_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.iv_id_normal_active.setVisibility(View.GONE);
                holder.iv_id_promo_active.setVisibility(View.VISIBLE);
                model.setPromoActive(true);
                updatePromoStatus(position,true);
            }
        });
        holder.et_id_format_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0 ){
                    holder.tv_id_r_symb.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_id_r_symb.setVisibility(View.GONE);
                }
                // Runs on every edit. For a row with no shared entry, typing 1 then 15 first adds
                // the row model with price 1, then updates that same entry to 15; deleting back to
                // empty removes it.
                clickOperations(s.toString(),position);
            }
        });

        return view;
    }

    /**
     * Does nothing when the row has no shared entry yet, so until a price is typed the promo
     * choice is kept only on the row model.
     */
    private void updatePromoStatus(int position, boolean isPromoActive) {
        int itemPosition = getItemPosition(position);
        if(itemPosition != -1){
            TaskFormatPriceModel model = (TaskFormatPriceModel) mTaskProductPricingAdapter.getCompetitorsSelectedItems().get(itemPosition);
            model.setPromoActive(isPromoActive);
        }
    }

    /**
     * Limits the shared list to items with a non-empty price: non-empty text either adds the row
     * model with the price set or updates the existing entry, and empty text removes the entry if
     * there is one.
     */
    public void clickOperations(String s, int position) {
        if (!s.isEmpty()) {
            int itemPosition = getItemPosition(position);
            if(itemPosition == -1){
                selectedItems.get(position).setEditedPrice(s);
                mTaskProductPricingAdapter.getCompetitorsSelectedItems().add(selectedItems.get(position));
            }else{
                TaskFormatPriceModel model = (TaskFormatPriceModel) mTaskProductPricingAdapter.getCompetitorsSelectedItems().get(itemPosition);
                model.setEditedPrice(s);
            }
        } else {
            int itemPosition = getItemPosition(position);
            if(itemPosition != -1){
                mTaskProductPricingAdapter.getCompetitorsSelectedItems().remove(itemPosition);
            }
        }
    }

    /**
     * Searches the shared list in order for an entry with the same format price id as the row at
     * position, returning the first match's index or -1 when nothing matches.
     */
    private int getItemPosition(int position) {
        for (int i = 0; i < mTaskProductPricingAdapter.getCompetitorsSelectedItems().size(); i++) {
            TaskFormatPriceModel taskFormatPriceModel = (TaskFormatPriceModel) mTaskProductPricingAdapter.getCompetitorsSelectedItems().get(i);
            if(taskFormatPriceModel.getFormat_price_id().equals(selectedItems.get(position).getFormat_price_id()))
                return i;
        }
        return -1;
    }
}
