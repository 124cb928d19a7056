/*
 * Drives the pricing question's format rows: each row has a format, a price field, promo and
 * normal toggles and a competitors link. Row state is rebuilt from selectedItems on every bind.
 * The row's listeners write back to that list: they add a format when a price is typed, update its
 * price or promo flag, and drop it when the price is cleared. updateRows swaps the format list and
 * leaves both selection lists untouched.
 */
package com.ixnorex.georep.adapter.task;

import android.app.Activity;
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
import com.ixnorex.georep.activity.TaskActivity;

import java.util.ArrayList;

/**
 * Adapter for the formats of a pricing task question. A format with an entered price is kept in
 * selectedItems (matched by format type), with its promo or normal flag; competitor prices entered
 * through TaskFormatSelectedItemsAdapter are kept in competitorsSelectedItems.
 */
public class TaskProductPricingAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<TaskFormatPriceModel> formats;
    /**
     * Entries are the format models themselves, and the row listeners keep at most one entry per
     * format type.
     */
    ArrayList<TaskFormatPriceModel> selectedItems = new ArrayList<>();
    ArrayList<TaskFormatPriceModel> competitorsSelectedItems = new ArrayList<>();

    public TaskProductPricingAdapter(Activity activity, ArrayList<TaskFormatPriceModel> formats) {
        mActivity = activity;
        this.formats = formats;
    }

    @Override
    public int getCount() {
        return formats.size();
    }

    @Override
    public Object getItem(int position) {
        return formats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows another list of formats, keeping the selections.
     */
    public void updateRows(ArrayList<TaskFormatPriceModel> formats) {
        // Replaces the list reference; the selections stay and are found again by format type when
        // the new rows bind.
        this.formats = formats;
        notifyDataSetChanged();
    }

    public ArrayList<TaskFormatPriceModel> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(ArrayList<TaskFormatPriceModel> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public ArrayList<TaskFormatPriceModel> getCompetitorsSelectedItems() {
        return competitorsSelectedItems;
    }

    public void setCompetitorsSelectedItems(ArrayList<TaskFormatPriceModel> competitorsSelectedItems) {
        this.competitorsSelectedItems = competitorsSelectedItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskFormatPriceModel model = formats.get(position);
        // A new view is inflated on every call, so the TextWatcher added below sits on a fresh
        // EditText and watchers never pile up on a reused one.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.task_product_pricing_lv_layout, parent, false);
        TextView tv_id_format = view.findViewById(R.id.tv_id_format);
        final EditText et_id_format_price = view.findViewById(R.id.et_id_format_price);
        final TextView tv_id_r_symb = view.findViewById(R.id.tv_id_r_symb);
        final ImageView iv_id_promo_active = view.findViewById(R.id.iv_id_promo_active);
        final ImageView iv_id_normal_active = view.findViewById(R.id.iv_id_normal_active);
        TextView tv_id_competitors = view.findViewById(R.id.tv_id_competitors);

        tv_id_format.setText(model.getFormat_types());
        // Price and promo state come from the selected entry of the same format, if any.
        int itemPosition = getItemPosition(model);
        boolean promo = itemPosition != -1 && selectedItems.get(itemPosition).isPromoActive();
        // The price is filled in before the watcher is attached, so showing a saved price does not
        // run the add or update logic.
        et_id_format_price.setText(itemPosition != -1 ? selectedItems.get(itemPosition).getEditedPrice() : "");
        tv_id_r_symb.setVisibility(et_id_format_price.getText().length() > 0 ? View.VISIBLE : View.GONE);
        iv_id_promo_active.setVisibility(promo ? View.VISIBLE : View.GONE);
        iv_id_normal_active.setVisibility(promo ? View.GONE : View.VISIBLE);

        iv_id_promo_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the promo icon switches the row back to normal; exactly one of the two
                // icons is visible at a time.
                iv_id_normal_active.setVisibility(View.VISIBLE);
                iv_id_promo_active.setVisibility(View.GONE);
                setPromo(model, false);
            }
        });
        iv_id_normal_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_id_normal_active.setVisibility(View.GONE);
                iv_id_promo_active.setVisibility(View.VISIBLE);
                setPromo(model, true);
            }
        });
        et_id_format_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // tv_id_r_symb is shown while the field holds text and hidden when it is empty.
                tv_id_r_symb.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // A non-empty price selects the format or updates it; an empty price drops it.
                int pos = getItemPosition(model);
                if (s.length() > 0) {
                    if (pos == -1) {
                        // A new pick takes its promo flag from the icon on screen; for example,
                        // typing "12" while the promo icon shows adds the format with promo true.
                        model.setPromoActive(iv_id_promo_active.getVisibility() == View.VISIBLE);
                        selectedItems.add(model);
                    } else {
                        // An existing pick keeps its stored flag, and this model then replaces it
                        // at the same index with the new price.
                        model.setPromoActive(selectedItems.get(pos).isPromoActive());
                    }
                    model.setEditedPrice(s.toString());
                    if (pos != -1)
                        selectedItems.set(pos, model);
                } else if (pos != -1) {
                    // Clearing the field removes the pick, so an empty price is never kept.
                    selectedItems.remove(pos);
                }
            }
        });
        // The competitors link casts the activity to TaskActivity, so this adapter must be built
        // with one; any other activity fails with a ClassCastException on tap.
        tv_id_competitors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TaskActivity) mActivity).showPriceCompetitors(model.getFormat_types());
            }
        });
        return view;
    }

    private void setPromo(TaskFormatPriceModel model, boolean promo) {
        // The row's model is always updated; a stored pick is updated as well, but only when one
        // with the same format type exists.
        model.setPromoActive(promo);
        int pos = getItemPosition(model);
        if (pos != -1)
            selectedItems.get(pos).setPromoActive(promo);
    }

    /**
     * Returns the index in selectedItems of the entry with the model's format type, or -1.
     */
    private int getItemPosition(TaskFormatPriceModel model) {
        // Matches by format type string: with picks for 330ml and 500ml, a 500ml row gives 1 and a
        // 1L row gives -1.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getFormat_types().equals(model.getFormat_types()))
                return i;
        }
        return -1;
    }
}
