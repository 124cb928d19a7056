/*
 * Backs a location search list with a filter. The constructor keeps the shown list as data and a
 * snapshot copy as itemsAll. The filter matches the typed text against every name in itemsAll on a
 * worker thread, and publishResults copies the matches into data on the UI thread and refreshes.
 * getView draws each row from data, and convertResultToString supplies the name written back when
 * a suggestion is picked.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.AddLocationDataObject;

import java.util.ArrayList;

public class AddLocationSearchAdapter extends ArrayAdapter<AddLocationDataObject> {
    int layoutResourceId;
    Activity activity;

    /***
     * Here we are creating this adapter class to implement filter at location list view
     *
     */
    public AddLocationSearchAdapter(Activity activity, int layoutResourceId, ArrayList<AddLocationDataObject> data) {
        super(activity, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        // Field initializers run after super(), so this replaces the empty list from the
        // declaration with the caller's list, the same list ArrayAdapter displays; clearing and
        // refilling data in publishResults therefore changes the rows shown.
        this.data = data;
        // clone() makes a shallow copy taken once here, so every search runs over the full
        // original set even after data has been narrowed, and items added to data later are not
        // searched.
        itemsAll = (ArrayList<AddLocationDataObject>) data.clone();
        this.suggestions = new ArrayList<AddLocationDataObject>();
    }

    //Displayed items and a full copy of all items
    private ArrayList<AddLocationDataObject> data = new ArrayList<AddLocationDataObject>();
    private ArrayList<AddLocationDataObject> itemsAll;

    //Store suggestion values
    private ArrayList<AddLocationDataObject> suggestions;

    /*
    Overridden getView method for set TypeFace.
     * */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResourceId, null);
        }

        // data is the adapter's own backing list, so position indexes the current filtered rows.
        AddLocationDataObject item = data.get(position);
        if (item != null) {
            TextView lblName = (TextView) convertView.findViewById(R.id.location_search_name);
            lblName.setTypeface(Typeface.createFromAsset(activity.getAssets(), "OpenSans-Light.ttf"));
            if (lblName != null)
                lblName.setText(item.getLocation_name());
        }
        return convertView;
    }

    //Override Filter
    @Override
    public Filter getFilter() {
        return nameFilter;
    }


    /**
     * Holds the name from the last successful conversion and is returned when the result value
     * cannot be cast, so the text field keeps the last picked name instead of failing.
     */
    String lastLocationName = "";

    /**
     * Matches case-insensitively on the whole name first, then word by word, and returns a new
     * suggestions list for each pass as the result values.
     */
    Filter nameFilter = new Filter() {
        public String convertResultToString(Object resultValue) {
            try {
                lastLocationName = ((AddLocationDataObject) resultValue).getLocation_name();
                return lastLocationName;
            } catch (Exception e) {
                return lastLocationName;
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Starting a new list on every pass means an earlier result object keeps its own
                // contents, because the two no longer hold the same list.
                suggestions = new ArrayList<AddLocationDataObject>();
                for (AddLocationDataObject location : itemsAll) {
                    // Example: constraint "Park" against "Green Park Mall" lowercases both, and
                    // "green park mall" contains "park", so the location is added.
                    if (location.getLocation_name().toLowerCase().startsWith(constraint.toString().toLowerCase()) || location.getLocation_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(location);
                    } else {
                        String[] word_name = location.getLocation_name().split(" ");
                        for (String word : word_name) {
                            if (word.startsWith(constraint.toString().toLowerCase()) || word.contains(constraint.toString().toLowerCase())) {
                                suggestions.add(location);
                                break;
                            }
                        }

                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint gives empty results with count 0, so publishResults takes its
                // else branch and data keeps whatever it held.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<AddLocationDataObject> filteredList = (ArrayList<AddLocationDataObject>) results.values;
            // With no matches data is left unchanged and the view is only invalidated, so the rows
            // from the previous search stay in the list.
            if (results.count > 0) {
                Log.println(Log.INFO, "Results", "FOUND");
                data.clear();
                data.addAll(filteredList);
                notifyDataSetChanged();
            } else {
                Log.println(Log.INFO, "Results", "-");
                notifyDataSetInvalidated();
            }
        }

    };

}
