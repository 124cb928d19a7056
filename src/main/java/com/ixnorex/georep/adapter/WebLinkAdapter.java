/*
 * Binds a list of WebLink objects to content_library_row rows, showing each link's name in a
 * semibold font and hiding the row's count field.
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

import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.R;

import java.util.ArrayList;

/**
 * Lists the client's web links, one row per link, showing the link's name.
 */
public class WebLinkAdapter extends BaseAdapter {

    Context context;
    ArrayList<WebLink> webLinks;
    private LayoutInflater inflater;

    public WebLinkAdapter(Activity mactivity, ArrayList<WebLink> webLinks) {
        context = mactivity;
        this.webLinks = webLinks;
        // The inflater is fetched once here and reused for every row that is not recycled.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return webLinks.size();
    }

    public Object getItem(int position) {
        return webLinks.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView != null ? convertView : inflater.inflate(R.layout.content_library_row, parent, false);
        TextView name = (TextView) rowView.findViewById(R.id.category_name);
        // The font file must exist in assets under this exact name; createFromAsset throws if it
        // does not, and it is read again on each bind.
        name.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf"));
        name.setText(webLinks.get(position).getWeblink_name());
        // The row layout carries a count view that has no use for a link, so it is hidden on every
        // bind, recycled rows included.
        rowView.findViewById(R.id.categorycount).setVisibility(View.GONE);
        return rowView;
    }
}
