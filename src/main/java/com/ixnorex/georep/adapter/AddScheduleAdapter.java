/*
 * Shows one row per schedule with its location name, a frequency spinner, a delete icon and a
 * click handler. Spinner changes write the frequency straight into the schedule object in
 * schedulesArray, while delete and row clicks are handed to the host fragment and activity with
 * the row's position.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.AddScheduleActivity;
import com.ixnorex.georep.fragments.AddCalendarFragment;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.util.ArrayList;

public class AddScheduleAdapter extends BaseAdapter {
    Context context;
    ArrayList<Today_Week_DataObject> schedulesArray;
    /**
     * Static, so every instance shares one inflater and each new adapter replaces it with one from
     * its own context.
     */
    private static LayoutInflater inflater = null;
    AddScheduleActivity addScheduleActivity;
    AddCalendarFragment addCalendarFragment;

    /**
     * The activity must be an AddScheduleActivity and the fragment an AddCalendarFragment, since
     * both are cast here and any other type throws ClassCastException.
     */
    public AddScheduleAdapter(Activity mainAdmin, ArrayList<Today_Week_DataObject> schedulesArray, Fragment addCalendarFragment) {
        this.context = mainAdmin;
        this.schedulesArray = schedulesArray;
        this.inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.addScheduleActivity = (AddScheduleActivity) this.context;
        this.addCalendarFragment = (AddCalendarFragment) addCalendarFragment;
    }

    @Override
    public int getCount() {
        return schedulesArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the schedule; callers needing the data read schedulesArray
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Today_Week_DataObject schedule = schedulesArray.get(position);
        AddScheduleAdapter.Holder holder = null;
        View rowView;

        // A fresh row is inflated on every call and convertView is ignored, so the holder set as
        // tag is never read back.
        rowView = inflater.inflate(R.layout.add_schedule_row, null);
        holder = new AddScheduleAdapter.Holder();
        holder.tv_id_location_name = (TextView) rowView.findViewById(R.id.tv_id_location_name);
        holder.sp_frequency = (Spinner) rowView.findViewById(R.id.sp_frequency);
        holder.iv_id_delete_schedule = (ImageView) rowView.findViewById(R.id.iv_id_delete_schedule);
        rowView.setTag(holder);
        holder.tv_id_location_name.setText(schedule.getLocation_name());
        ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.frequency_type_spinner_item, Constants.FREQUENCY_VALUE);
        holder.sp_frequency.setAdapter(adapter);

        // frequencyId is used as an index into Constants.FREQUENCY_VALUE, so it must lie between 0
        // and that array's length minus one.
        holder.sp_frequency.setSelection(schedule.getFrequencyId());
        holder.sp_frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Type and id are updated together so the stored label matches the index; set()
                // puts the same object back at its position.
                schedule.setFrequencyType(Constants.FREQUENCY_VALUE[pos]);
                schedule.setFrequencyId(pos);
                schedulesArray.set(position, schedule);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        holder.iv_id_delete_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is left to the fragment; the adapter holds no row state of its own to
                // update.
                addCalendarFragment.removeRow(position);
            }
        });
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addScheduleActivity.updateDialog(schedule, position);

            }
        });

        return rowView;
    }

    public class Holder {
        TextView tv_id_location_name;
        Spinner sp_frequency;
        ImageView iv_id_delete_schedule;
    }
}
