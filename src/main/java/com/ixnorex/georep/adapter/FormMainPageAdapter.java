/*
 * Lists forms by name, one row per FormMain, with the question-count label hidden. When the shared
 * Singleton.FormPage marks the form page or the add-location form, compulsory forms get a red
 * asterisk after their name. On any other screen every name is shown plain. A new row is inflated
 * on each getView call.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CompulsoryTaskModel;

import java.util.ArrayList;

public class FormMainPageAdapter extends BaseAdapter {

    Context context;
    CompulsoryTaskModel compulsoryTaskModel;
    ArrayList<FormMain> formarray;

    /**
     * Static, so all instances share it and the latest constructor's inflater is the one used.
     */
    private static LayoutInflater inflater = null;

    public FormMainPageAdapter(Activity mactivity, ArrayList<FormMain> array) {
        context = mactivity;
        compulsoryTaskModel = new CompulsoryTaskModel(context);

        this.formarray = array;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    public int getCount() {
        return formarray.size();
    }

    /**
     * Returns the position, not the FormMain at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        final FormMain op = formarray
                .get(position);
        Holder holder = new Holder();
        View rowView = null;

        rowView = inflater.inflate(R.layout.task_row_layout, null);

        holder.tname = (TextView) rowView.findViewById(R.id.task);
        holder.tcount = (TextView) rowView.findViewById(R.id.taskquestioncount);
        holder.tcount.setVisibility(View.GONE);

        Typeface myFontbox = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");


        holder.tname.setTypeface(myFontbox);
        rowView.setTag(holder);

        // Compared with ==, so this matches only when FormPage refers to the same String instance
        // as the literal or the constant, not merely an equal string.
        if (Singleton.FormPage == "FormPage" || Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM) {
            // equals decides the match, so only a compulsory value of exactly "1" gets the
            // asterisk; a null value throws NullPointerException before the == check is reached.
            if (op.getCompulsory().equals("1") || op.getCompulsory() == "1") {
                // Compulsory forms get a red asterisk after the name
                SpannableStringBuilder str = new SpannableStringBuilder();
                str.append(String.valueOf(op.getForm_name()));
                SpannableString redSpannable = new SpannableString( " *");
                // The span from 0 to 2 colours the whole " *" suffix red, leaving the form name in
                // the default colour.
                redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
                str.append(redSpannable);
                holder.tname.setText(
                        str
                        , TextView.BufferType.SPANNABLE
                );
            } else {
                holder.tname.setText(
                        op.getForm_name());
            }
        } else {
            holder.tname.setText(
                    op.getForm_name());
        }


        return rowView;
    }

    public class Holder {

        TextView tname, tcount;
        Button checkin;
    }

}
