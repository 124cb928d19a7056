/*
 * Lists a location's submitted forms as rows of form name and added date, inflating
 * row_location_history_submission only when no recycled row is given.
 */
package com.ixnorex.georep.adapter.locationhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.locationhistory.LocationHistoryFormModel;
import com.ixnorex.georep.R;

import java.util.ArrayList;

/**
 * Rows of the location history Forms tab: form name and the date each form was submitted.
 */
public class LocationHistoryFormAdapter extends BaseAdapter {
    ArrayList<LocationHistoryFormModel> formList;
    LayoutInflater inflater;

    public LocationHistoryFormAdapter(ArrayList<LocationHistoryFormModel> formList, Context context) {
        this.formList = formList;
        // The inflater is taken once from the context; the context itself is not kept.
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return formList.size();
    }

    public Object getItem(int position) {
        return formList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_location_history_submission, parent, false);
        // A recycled row has both texts overwritten, so it never shows an earlier form; the date
        // is shown as the model holds it, with no reformatting.
        LocationHistoryFormModel form = formList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_history_submission_name)).setText(form.getForm_name());
        ((TextView) convertView.findViewById(R.id.tv_history_submission_date)).setText(form.getAdded_date());
        return convertView;
    }
}
