/*
 * Shows previous visit comments as rows whose first line is the user value followed by a coloured
 * " :" and whose second line is the comment text.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.PreviousComment;
import com.ixnorex.georep.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    /**
     * Static, so all instances share one inflater and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    ArrayList<PreviousComment> catarray;
    Context context;

    public CommentAdapter(Context mainAdmin, ArrayList<PreviousComment> catarray) {
        this.context = mainAdmin;
        this.catarray = catarray;
        this.inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return catarray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the PreviousComment.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        View rowView;

        final PreviousComment currentCat = catarray.get(position);
        // A new row is inflated on every call and convertView is ignored, so the holder tag is
        // never read back.
        rowView = inflater.inflate(R.layout.previous_visit_comment_row, null);
        holder = new Holder();
        holder.tname = (TextView) rowView.findViewById(R.id.username_in_comment);
        holder.tcount = (TextView) rowView.findViewById(R.id.comment_textview);
        //Set the custom fonts
        Typeface font_bold = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");

        holder.tname.setTypeface(font_bold);

        rowView.setTag(holder);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // String.valueOf turns the user value into text whatever its type.
        builder.append(String.valueOf(currentCat.getUser()));

        SpannableString str2 = new SpannableString(" :");
        // The span runs from index 0 to 2, covering both characters of " :", so only the separator
        // takes the primary_darker colour; a user value of 42 shows as "42 :" with " :" coloured.
        str2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary_darker)), 0, 2, 0);
        builder.append(str2);
        holder.tname.setText(builder, TextView.BufferType.SPANNABLE);
        holder.tcount.setText(currentCat.getPrevious_comment());
        return rowView;
    }

    public class Holder {
        TextView tname;
        TextView tcount;
        Button checkin;

    }
}
