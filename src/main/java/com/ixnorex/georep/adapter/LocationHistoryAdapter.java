/*
 * Renders a location's activity history, one row per LocationHisory, with the user's name, a
 * sentence built from the entry type and how long ago the entry was added. Rows are shown in pages
 * of ten: getCount exposes num times ten entries, capped at the list size, so raising num and
 * refreshing the list reveals more. For map comments that have a history date, a due-date line is
 * added in day/month/year form through dateFormat.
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
import com.ixnorex.georep.model.LocationHisory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class LocationHistoryAdapter extends BaseAdapter {
    Context context;
    ArrayList<LocationHisory> catarray;

    /**
     * Static and shared across instances; each constructor replaces it.
     */
    private static LayoutInflater inflater = null;

    public LocationHistoryAdapter(Activity mactivity, ArrayList<LocationHisory> locationHistory) {
        context = mactivity;
        this.catarray = locationHistory;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * With 25 entries, num 1 shows 10, num 2 shows 20 and num 3 shows all 25; num 0 shows nothing.
     */
    public int getCount() {
        if (num * 10 > catarray.size()) {
            return catarray.size();
        }
        return num * 10;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Page counter read by getCount, starting at one page of ten. It is public, so code outside
     * the adapter can change it, and getCount picks up the new value the next time the list asks.
     */
    public int num = 1;


    public View getView(int position, View convertView, ViewGroup parent) {
        final LocationHisory op = catarray
                .get(position);
        Holder holder = new Holder();
        View rowView = null;

        rowView = inflater.inflate(R.layout.location_history_row_layout, null);

        holder.time = (TextView) rowView.findViewById(R.id.time_location_history_row);
        holder.information = (TextView) rowView.findViewById(R.id.information);
        holder.information_details = (TextView) rowView.findViewById(R.id.information_details);


        Typeface myFontbox = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");

        holder.information.setTypeface(myFontbox);


        holder.date_location_history_row = (TextView) rowView.findViewById(R.id.date_location_history_row);
        rowView.setTag(holder);


        // The current time is formatted as wall-clock time in the Africa/Johannesburg zone and
        // then parsed back below by a formatter in the device's default zone. The subtraction
        // therefore compares that wall-clock time with added_date as written, whatever zone the
        // device is in.
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ff.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        String crurentdate = ff.format(new Date());


        ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = ff.parse(crurentdate);
            // added_date must use the yyyy-MM-dd HH:mm:ss pattern; if it does not parse, the
            // ParseException skips the whole time calculation and the time label keeps its layout
            // text.
            endDate = ff.parse(op.getAdded_date());


            long different = startDate.getTime() - endDate.getTime();
            System.out.println("startDate : " + startDate);
            System.out.println("endDate : " + endDate);
            System.out.println("different : " + different);

            long startTime = startDate.getTime();
            long endTime = endDate.getTime();

            long diffTime = startTime - endTime;

            // Split the elapsed time into days, hours, minutes and seconds
            long dayInMillis = (1000 * 60 * 60 * 24);
            long hourInMillis = (1000 * 60 * 60);
            long minInMillis = (1000 * 60);
            long secInMillis = 1000;
            // Integer division then remainder peels off each unit in turn: a difference of
            // 90,061,000 ms gives 1 day, leaving 3,661,000; that gives 1 hour, leaving 61,000;
            // then 1 minute and 1 second.
            long differentdays = (diffTime / dayInMillis);
            different = diffTime % dayInMillis;
            long differenthours = (different / hourInMillis);
            different = different % hourInMillis;
            long differentminutes = (different / minInMillis);
            different = different % minInMillis;
            long differentSeconds = (different / secInMillis);
            System.out.println("differentdgfdgfdg : " + differentdays + " -- " + differenthours + " -- " + differentminutes + " -- " + differentSeconds);

            // Seconds never appear in the text, so anything under a minute reads "0 min ago". A
            // negative difference, from an added_date later than now, makes every part zero or
            // negative and also lands here. Once a full day has passed, the last branch shows days
            // and leftover hours and drops minutes, for example "1 day(s) 1 hour(s) ago" for the
            // difference above.
            if (differentdays < 1 && differenthours < 1 && differentminutes < 1) {
                holder.time.setText("0 min ago");
            } else if (differentdays < 1 && differenthours < 1 && differentminutes >= 1) {
                holder.time.setText(differentminutes + " min ago");
            } else if (differentdays < 1 && differenthours >= 1) {
                holder.time.setText(differenthours + " hour(s) ago");
            } else {
                holder.time.setText(differentdays + " day(s) " + differenthours + " hour(s) ago");
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // equals settles each match, and getType() must not be null, since the equals call would
        // throw. A type matching none of these branches leaves both text labels as the layout sets
        // them.
        if (op.getType() == "Sales_order" || op.getType().equals("Sales_order")) {
            holder.information.setText(
                    op.getUser_name());
            holder.information_details.setText("created an order of R" + op.getOrderamount() + " value");
        } else if (op.getType() == "location_visit" || op.getType().equals("location_visit")) {
            holder.information.setText(
                    op.getUser_name());
            holder.information_details.setText("checked in " + op.getLocation_name());
        } else if (op.getType() == "task_insertion" || op.getType().equals("task_insertion")) {
            holder.information.setText(
                    op.getUser_name());
            holder.information_details.setText("submitted " + op.getTaskname() + " Task");
        } else if (op.getType() == "edit_crm" || op.getType().equals("edit_crm")) {
            holder.information.setText(
                    op.getUser_name());
            holder.information_details.setText("edited the CRM record");
        } else if (op.getType() == "update_geo_coordinates" || op.getType().equals("update_geo_coordinates")) {
            holder.information.setText(
                    op.getUser_name());
            holder.information_details.setText("updated Geo Co-ordinates");
        } else if (op.getType() == "comment" || op.getType().equals("comment")) {
            holder.information.setText(
                    op.getUser_name());
            holder.information_details.setText(op.getComment());
        } else if (op.getType() == "stock_take" || op.getType().equals("stock_take")) {
            holder.information.setText(
                    op.getUser_name());
            holder.information_details.setText("completed a Stock Take");
        } else if (op.getType() == "location_image_added" || op.getType().equals("location_image_added")) {
            holder.information.setText("" + op.getUser_name());
            holder.information_details.setText("updated the location image");
        } else if (op.getType() == "check_out_task" || op.getType().equals("check_out_task")) {
            holder.information.setText("" + op.getUser_name());
            holder.information_details.setText(op.getComment());
        } else if (op.getType() == "insert_usercomment" || op.getType().equals("insert_usercomment")) {
            holder.information.setText("" + op.getUser_name());
            holder.information_details.setText(op.getComment());
        } else if (op.getType().equals("map_comment")) {
            holder.information.setText("" + op.getUser_name());
            holder.information_details.setText(op.getComment());
        } else if (op.getType() == "Form_submit" || op.getType().equals("Form_submit")) {
            holder.information.setText(
                    op.getUser_name());
            holder.information_details.setText("submitted " + (op.getFormName() != null ? op.getFormName() : "") + " Form");
        } else if (op.getType().equals("location_added")) {
            holder.information.setText(
                    op.getUser_name());
            holder.information_details.setText("created " + (op.getLocation_name() != null ? op.getLocation_name() : ""));
        }


        // Only map comments show a due date, and only when a non-empty history date is present;
        // otherwise the date label is left unchanged.
        if (op.getType().equals("map_comment")) {

            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            if (op.getHistoryDate() != null && !op.getHistoryDate().isEmpty()) {
                String historyDate = dateFormat(op.getHistoryDate());
                holder.date_location_history_row.setText("Due Date: " + historyDate);
            }

        }

        return rowView;
    }

    /**
     * Converts a yyyy-MM-dd string to dd/MM/yyyy; if parsing fails the input is returned
     * unchanged, so the label still shows the raw value.
     */
    private String dateFormat(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d == null) {
            return date;
        }
        return df.format(d);
    }

    public class Holder {
        TextView information, information_details, date_location_history_row;
        TextView time;
    }

}
