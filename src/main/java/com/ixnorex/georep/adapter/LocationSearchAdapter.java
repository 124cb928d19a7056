/*
 * Backs a location search box with a list of MapDataObject entries and narrows that list as the
 * user types. The constructor keeps the caller's list in data as the rows that getView draws. It
 * also clones that list once into itemsAll, so every filter pass searches the full set. nameFilter
 * matches the typed text against each entry, and publishResults replaces the contents of data with
 * the matches and tells the view to redraw. convertResultToString turns a picked entry back into
 * its location name.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.MapDataObject;

import java.util.ArrayList;

public class LocationSearchAdapter  extends ArrayAdapter<MapDataObject> {
String str = "";
    private ArrayList<MapDataObject> data = new ArrayList<MapDataObject>();
    private ArrayList<MapDataObject> itemsAll;
    private ArrayList<MapDataObject> suggestions;
    int layoutResourceId;
    Activity activity;

    public LocationSearchAdapter(Activity activity, int layoutResourceId, ArrayList<MapDataObject> data) {
        super(activity, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        this.data = data;
        // The clone is shallow: the new list shares the same MapDataObject entries. It is taken
        // only once, so entries added to the caller's list later are never searched, and
        // publishResults can rewrite data without touching this copy.
        this.itemsAll = (ArrayList<MapDataObject>) data.clone();
        this.suggestions = new ArrayList<MapDataObject>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater1 = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater1.inflate(layoutResourceId, null, false);
        }
        MapDataObject items = null;
        // This guard leaves items null when position is past the end of data, and the row is then
        // returned as inflated or recycled, with no text set.
        if (data.size() > position) {
            items = data.get(position);
        }

        if (items != null) {
            TextView txt = (TextView) view.findViewById(R.id.location_search_name);
            // The font is loaded from assets again on every call, once for each row drawn.
            Typeface tf = Typeface.createFromAsset(activity.getAssets(),
                    "OpenSans-Light.ttf");

            txt.setTypeface(tf);
            if (txt != null) {
                txt.setText(items.getLocation_name());
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            try {
                return ((MapDataObject) (resultValue)).getLocation_name();
            } catch (Exception e) {
                return str;
            }
        }

        // Matches on the name first, then unique code, MSISDN, location code and finally single words of the name.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Each pass fills a new list, and publishResults copies from it into data.
                ArrayList<MapDataObject> suggestions = new ArrayList<MapDataObject>();
                for (MapDataObject eachLocation : itemsAll) {
                    // Case is ignored on both sides, and a hit anywhere in the name counts as a
                    // match. For example, typing "ark" matches "Parkview".
                    if (eachLocation.getLocation_name().toLowerCase().startsWith(constraint.toString().toLowerCase()) || eachLocation.getLocation_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(eachLocation);
                    } else {

                        // Each code field is checked only when it is non-null, in this order.
                        // Because the branches exclude each other, an entry is added at most once.
                        if (eachLocation.getUnique_code() != null && (eachLocation.getUnique_code().toLowerCase().startsWith(constraint.toString().toLowerCase()) || eachLocation.getUnique_code().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                            suggestions.add(eachLocation);

                        }
                        else if (eachLocation.getMSISDN() != null && (eachLocation.getMSISDN().toLowerCase().startsWith(constraint.toString().toLowerCase()) || eachLocation.getMSISDN().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                            suggestions.add(eachLocation);

                        }
                        else if (eachLocation.getLocation_code() != null && (eachLocation.getLocation_code().toLowerCase().startsWith(constraint.toString().toLowerCase()) || eachLocation.getLocation_code().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                            suggestions.add(eachLocation);

                        }
                        else {
                            // As a last resort, the name is split on single spaces and each word
                            // is compared with the lower-cased constraint. The first hit adds the
                            // entry and ends the word loop.
                            String[] words = eachLocation.getLocation_name().split(" ");
                            for (String word : words) {
                                if (word.startsWith(constraint.toString().toLowerCase()) || word.contains(constraint.toString().toLowerCase())) {
                                    suggestions.add(eachLocation);
                                    break;
                                }
                            }
                        }

                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns empty results with count 0, which publishResults
                // treats as no match.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling data changes the adapter's own backing list, because the same
            // list object was handed to the superclass. When there are no matches, the previous
            // rows are kept and the view is only invalidated.
            if (results.count > 0) {
                data.clear();
                data.addAll((ArrayList<MapDataObject>) results.values);
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };
}
