/*
 * Lists a location's submitted tasks as rows of task name and submission date, using the same row
 * layout as the forms list.
 */
package com.ixnorex.georep.adapter.locationhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.locationhistory.LocationHistoryTaskModel;
import com.ixnorex.georep.R;

import java.util.ArrayList;

/**
 * Rows of the location history Tasks tab: task name and submission date of each submitted task.
 */
public class LocationHistoryTaskAdapter extends BaseAdapter {
    ArrayList<LocationHistoryTaskModel> taskList;
    LayoutInflater inflater;

    public LocationHistoryTaskAdapter(ArrayList<LocationHistoryTaskModel> taskList, Context context) {
        this.taskList = taskList;
        // Only the inflater is kept from the context, fetched once for all rows.
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return taskList.size();
    }

    public Object getItem(int position) {
        return taskList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a new row, and both texts are set on every call, so recycled
        // rows show the current task.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_location_history_submission, parent, false);
        // The submission date is shown as stored, without reformatting.
        LocationHistoryTaskModel task = taskList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_history_submission_name)).setText(task.getTask_name());
        ((TextView) convertView.findViewById(R.id.tv_history_submission_date)).setText(task.getSubmission_date());
        return convertView;
    }
}
