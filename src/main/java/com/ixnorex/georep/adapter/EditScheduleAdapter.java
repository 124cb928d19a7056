/*
 * Lists scheduled visits for the edit-calendar screen, showing each entry's location name and
 * schedule date. The constructor casts the Activity to AddScheduleActivity and the Fragment to
 * EditCalendarFragment, so any other type throws ClassCastException. Tapping a row passes that
 * row's schedule and position to the fragment's updateDialogInEdit, so the fragment can open its
 * edit dialog for that entry.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.AddScheduleActivity;
import com.ixnorex.georep.fragments.EditCalendarFragment;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.util.ArrayList;

public class EditScheduleAdapter extends BaseAdapter {

    Context context;
    ArrayList<Today_Week_DataObject> schedulesArray;
    AddScheduleActivity addScheduleActivity;
    EditCalendarFragment editCalendarFragment;

    /**
     * Static and shared across instances; each constructor overwrites it with the inflater from
     * its own context.
     */
    private static LayoutInflater inflater = null;

    public EditScheduleAdapter(Activity mactivity, ArrayList<Today_Week_DataObject> apparray, Fragment editCalendarFragment) {
        context = mactivity;
        this.schedulesArray = apparray;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addScheduleActivity = (AddScheduleActivity) context;
        this.editCalendarFragment = (EditCalendarFragment) editCalendarFragment;

    }

    public int getCount() {
        return schedulesArray.size();
    }

    /**
     * Returns the position rather than the schedule object.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final Today_Week_DataObject op = schedulesArray
                .get(position);
        Holder holder = new Holder();
        View rowView = null;

        rowView = inflater.inflate(R.layout.edit_schedule_row, null);

        holder.tv_id_location_name = (TextView) rowView.findViewById(R.id.tv_id_location_name);
        holder.sp_frequency = (Spinner) rowView.findViewById(R.id.sp_frequency);
        holder.iv_id_delete_schedule = (ImageView) rowView.findViewById(R.id.iv_id_delete_schedule);
        holder.tv_id_date_text = (TextView) rowView.findViewById(R.id.tv_id_date_text);

        rowView.setTag(holder);

        Typeface myFontbox = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");


        holder.tv_id_location_name.setText(op.getLocation_name());


        holder.tv_id_location_name.setTypeface(myFontbox);
        // The row layout holds both a frequency spinner and a date label; here the spinner is
        // hidden and the fixed schedule date is shown instead.
        holder.sp_frequency.setVisibility(View.GONE);
        holder.tv_id_date_text.setVisibility(View.VISIBLE);
        holder.tv_id_date_text.setTypeface(myFontbox);
        holder.tv_id_date_text.setText(op.getSchedule_date());

        // position and op are final, so this listener, created for each row, reports the entry
        // that row was built for.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editCalendarFragment.updateDialogInEdit(op, position);
            }
        });
        return rowView;
    }

    public class Holder {

        TextView tv_id_location_name,  tv_id_date_text;
        Spinner sp_frequency;
        ImageView iv_id_delete_schedule;
    }

}
