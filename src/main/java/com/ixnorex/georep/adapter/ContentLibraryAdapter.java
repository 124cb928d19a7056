/*
 * Lists content-library files by name with a human-readable size, one row per CategoryDataObject.
 * The constructor also reads the user and client ids from the app's shared preferences. getView
 * inflates a new row on each call and formats the size through readableFileSize.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CategoryDataObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ContentLibraryAdapter extends BaseAdapter {

    Context context;

    int user_id, client_id, ring_reference_distance;
    ArrayList<CategoryDataObject> catarray;
    String pdf_url;

    /**
     * Static, so it is shared by every instance and replaced by whichever adapter was constructed
     * last.
     */
    private static LayoutInflater inflater = null;

    public ContentLibraryAdapter(Activity mactivity, ArrayList<CategoryDataObject> catarray) {
        context = mactivity;
        this.catarray = catarray;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SharedPreferences sharedprefs = context.getSharedPreferences(Constants.appName, 0);
        user_id = sharedprefs.getInt("id", 0);
        client_id = sharedprefs.getInt("client_id", 0);

    }

    public int getCount() {
        return catarray.size();
    }

    /**
     * Returns the position itself rather than the list element.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        final com.ixnorex.georep.model.CategoryDataObject op = catarray
                .get(position);
        Holder holder = new Holder();
        View rowView = null;

        rowView = inflater.inflate(R.layout.content_library_row, null);

        holder.tname = (TextView) rowView.findViewById(R.id.category_name);
        holder.size = (TextView) rowView.findViewById(R.id.categorycount);

        Typeface myFontbox = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");


        holder.tname.setTypeface(myFontbox);
        rowView.setTag(holder);
        holder.tname.setText(
                op.getFilename());

        // The size must be non-null, because storing it in the long field unboxes it.
        Long fileSize = op.getFile_size();
        holder.fileSize = fileSize;

        holder.size.setText(String.valueOf(readableFileSize(holder.fileSize)));

        return rowView;
    }

    /**
     * Picks the unit from the base-1024 logarithm: 1536 gives log10(1536)/log10(1024) ≈ 1.06,
     * truncated to 1, so 1536/1024 = 1.5 is formatted as "1.5 KB". Zero or negative sizes return
     * "0" with no unit, since the logarithm is undefined there.
     */
    private String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public class Holder {

        TextView tname, size;
        Button checkin;
        long fileSize;
    }

}
