/*
 * Shows FsuCampaignDao entries as rows with a campaign name, achievement percentage, target,
 * previously placed count, remaining count and an optional date, plus an input for the number
 * placed since the last visit. Each getView call inflates a new row, applies the two fonts loaded
 * once in the constructor, and fills the texts from the dao at that position. Whatever the user
 * types into the input is written back into that dao, so getFsuCampaignDaoArrayList returns the
 * same list carrying the entered values.
 */
package com.ixnorex.georep.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.task.FsuCampaignDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.components.TimeManager;

import java.util.ArrayList;

public class TaskFSUCampaignAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<FsuCampaignDao> fsuCampaignDaoArrayList;
    TaskActivity mTaskActivity;
    Typeface semiBold,boldTf;
    View view ;
    public TaskFSUCampaignAdapter(Activity mContext, ArrayList<FsuCampaignDao> fsuCampaignDaoArrayList) {
        this.fsuCampaignDaoArrayList = fsuCampaignDaoArrayList;
        this.mContext = mContext;
        // The activity passed in must be a TaskActivity, or this cast throws.
        this.mTaskActivity = (TaskActivity) this.mContext;
        // The fonts are loaded from assets once here and shared by every row, instead of being
        // reloaded on each getView call.
        semiBold = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Semibold.ttf");
        boldTf = Typeface.createFromAsset(mContext.getAssets(),"OpenSans-Bold.ttf");
    }


    @Override
    public int getCount() {
        return fsuCampaignDaoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return fsuCampaignDaoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a row view is never reused for another position;
     * getViewTypeCount matches this and reports 1 for an empty list, because the framework needs
     * at least one type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        if (getCount() < 1)
            return 1;
        return getCount();
    }

    public class Holder {
        TextView tv_id_fsu_campaign_name,tv_id_achievement_heading,tv_id_achievement_value,tv_id_fsu_target_heading,tv_id_fsu_target_value,
        tv_id_fsu_prev_placed_heading,tv_id_fsu_prev_placed_value,tv_id_date,tv_id_remain_fsus_heading,tv_id_remain_fsus_value,tv_id_fsu_last_visit_heading;

        EditText et_id_fsu_last_visit_input;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Held as final for binding this row; the text watcher below looks the dao up again by
        // position.
        final FsuCampaignDao dao = fsuCampaignDaoArrayList.get(position);


        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.fsu_campaign_task_row,null);
        final Holder holder = new Holder();
        holder.tv_id_fsu_campaign_name = view.findViewById(R.id.tv_id_fsu_campaign_name);
        holder.tv_id_achievement_heading = view.findViewById(R.id.tv_id_achievement_heading);
        holder.tv_id_achievement_value = view.findViewById(R.id.tv_id_achievement_value);
        holder.tv_id_fsu_target_heading = view.findViewById(R.id.tv_id_fsu_target_heading);
        holder.tv_id_fsu_target_value = view.findViewById(R.id.tv_id_fsu_target_value);
        holder.tv_id_fsu_prev_placed_heading = view.findViewById(R.id.tv_id_fsu_prev_placed_heading);
        holder.tv_id_fsu_prev_placed_value = view.findViewById(R.id.tv_id_fsu_prev_placed_value);
        holder.tv_id_date = view.findViewById(R.id.tv_id_date);
        holder.tv_id_remain_fsus_heading = view.findViewById(R.id.tv_id_remain_fsus_heading);
        holder.tv_id_remain_fsus_value = view.findViewById(R.id.tv_id_remain_fsus_value);
        holder.tv_id_fsu_last_visit_heading = view.findViewById(R.id.tv_id_fsu_last_visit_heading);

        holder.et_id_fsu_last_visit_input = view.findViewById(R.id.et_id_fsu_last_visit_input);

        holder.tv_id_fsu_campaign_name.setTypeface(boldTf);
        holder.tv_id_achievement_heading.setTypeface(semiBold);
        holder.tv_id_achievement_value.setTypeface(semiBold);
        holder.tv_id_fsu_target_heading.setTypeface(semiBold);
        holder.tv_id_fsu_target_value.setTypeface(semiBold);
        holder.tv_id_fsu_prev_placed_heading.setTypeface(semiBold);
        holder.tv_id_fsu_prev_placed_value.setTypeface(semiBold);
        holder.tv_id_date.setTypeface(semiBold);
        holder.tv_id_remain_fsus_heading.setTypeface(semiBold);
        holder.tv_id_remain_fsus_value.setTypeface(semiBold);
        holder.tv_id_fsu_last_visit_heading.setTypeface(semiBold);
        holder.et_id_fsu_last_visit_input.setTypeface(semiBold);
        view.setTag(holder);

        // Campaign type and name share one line, separated by a space, and the achievement value
        // is shown with a percent sign appended.
        holder.tv_id_fsu_campaign_name.setText(dao.getCampaignType()+" "+dao.getCampaignName());
        holder.tv_id_achievement_value.setText(dao.getAchievementValue()+"%");
        holder.tv_id_fsu_target_value.setText(dao.getFsuTargetValue());
        holder.tv_id_fsu_prev_placed_value.setText(dao.getFsuPreviouslyPlacedValue());
        // getDate must not return null, because isEmpty is called on it; a non-empty value is
        // parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as day and abbreviated month.
        String temp = !dao.getDate().isEmpty() ?  TimeManager.getDateWithRequiredFormat(dao.getDate(),"yyyy-MM-dd HH:mm:ss","dd-MMM") : "";
        // Parentheses are added only around a non-empty formatted date, so an empty date leaves
        // the field blank.
        holder.tv_id_date.setText(!temp.isEmpty() ? "(" + temp + ")" : "" );
        holder.tv_id_remain_fsus_value.setText(dao.getRemainingFsus());
        // The input is prefilled only when a stored value exists; a null or empty value leaves the
        // field as inflated.
        if(dao.getFsuPlacedSinceLastVisitValue() != null && !dao.getFsuPlacedSinceLastVisitValue().isEmpty())
            holder.et_id_fsu_last_visit_input.setText(dao.getFsuPlacedSinceLastVisitValue());

        // The watcher is attached after the prefill above, so setting the stored value does not
        // fire it; after that, every edit, including clearing the field, overwrites the dao's
        // value with the current text.
        holder.et_id_fsu_last_visit_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                fsuCampaignDaoArrayList.get(position).setFsuPlacedSinceLastVisitValue(s.toString());
            }
        });


        return view;
    }

    public ArrayList<FsuCampaignDao> getFsuCampaignDaoArrayList() {
        return fsuCampaignDaoArrayList;
    }
}
