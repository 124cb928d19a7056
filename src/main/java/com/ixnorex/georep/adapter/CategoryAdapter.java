/*
 * Turns a list of category objects into list rows, each showing the category name in a semibold
 * typeface and its count. The adapter's size, items and ids all come from the list it is given,
 * and the position is used as the id.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.CategoryDataObject;

import java.util.ArrayList;

/**
 * Lists content library categories, one row per category, showing its name and how many files it holds.
 */
public class CategoryAdapter extends BaseAdapter {

    Context context;
    ArrayList<CategoryDataObject> catarray;
    private LayoutInflater inflater;

    public CategoryAdapter(Activity mactivity, ArrayList<CategoryDataObject> catarray) {
        context = mactivity;
        this.catarray = catarray;
        // The inflater is fetched once here and reused for every row that is not recycled.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return catarray.size();
    }

    public Object getItem(int position) {
        return catarray.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so it changes if the list is reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryDataObject category = catarray.get(position);
        // Recycled rows are reused, and both text views are overwritten on every call so no old
        // values remain.
        View rowView = convertView != null ? convertView : inflater.inflate(R.layout.content_library_row, parent, false);
        TextView name = (TextView) rowView.findViewById(R.id.category_name);
        TextView count = (TextView) rowView.findViewById(R.id.categorycount);
        // The typeface is loaded from assets again on every getView call, including for recycled
        // rows.
        name.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf"));
        name.setText(category.getCategory_name());
        count.setText(category.getCount());
        return rowView;
    }
}
