/*
 * Shows each offline-saved assortment facing submission as a row with a cancel button, and lets
 * the user delete a submission after confirming. A tap on cancel opens an AlertDialog. Choosing
 * Delete removes that submission's records through AssortmentFacingsOfflineSyncDb, starts
 * OfflineCheckInActivity and finishes the hosting activity, so the screen is rebuilt from storage.
 * getView inflates a new row on every call and ignores convertView.
 */
package com.ixnorex.georep.adapter.assortment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.lindt_assort.AssortFacingsOfflineSync;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.components.ImageLoader;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.AssortmentFacingsOfflineSyncDb;

import java.util.ArrayList;

public class OfflineAssortFacingsAdapter extends BaseAdapter {
    Context context;
    /**
     * Static, so every instance shares one inflater, and each constructor call replaces it.
     */
    private static LayoutInflater inflater;
    ArrayList<AssortFacingsOfflineSync> assortFacings;
    int user_id;
    AssortmentFacingsOfflineSyncDb database;

    /**
     * The context must really be an Activity, because the Delete handler casts it to Activity to
     * finish it.
     */
    public OfflineAssortFacingsAdapter(Activity activity,
                                       ArrayList<AssortFacingsOfflineSync> assortFacings) {

        this.context = activity;
        this.assortFacings = assortFacings;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Created once per adapter and used only by the Delete handler to remove a submission.
        database = new AssortmentFacingsOfflineSyncDb(context);
        SharedPreferences user = context.getSharedPreferences(
                Constants.appName, Context.MODE_PRIVATE);
        // Falls back to 0 when the preferences hold no "id" entry.
        user_id = user.getInt("id", 0);

    }

    @Override
    public int getCount() {
        return assortFacings.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the list element, so callers of getItem get no
        // AssortFacingsOfflineSync.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView order_id;
        ImageButton cancel;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        final AssortFacingsOfflineSync item = (AssortFacingsOfflineSync) (assortFacings.get(position));

        imageLoader = new ImageLoader(context);

        View rowView = null;
        rowView = inflater.inflate(R.layout.offline_calander_row, null);
        holder.order_id = (TextView) rowView
                .findViewById(R.id.offline_location_name);
        holder.cancel = (ImageButton) rowView
                .findViewById(R.id.cancel_in_row);
        holder.cancel.setVisibility(View.VISIBLE);
        Typeface face = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");
        holder.order_id.setTypeface(face);
        rowView.setTag(holder);


        // The label ends with the submission's numeric ID, so a submission with ID 12 reads
        // "...Submit ID number 12".
        holder.order_id.setText("You did Assort Facing with Submit ID number "+String.valueOf(assortFacings.get(position).getAssort_offline_facing_id()));
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete ");
                builder.setPositiveButton("Delete",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User clicked OK button
                                database.CancelAssortFacingItems(assortFacings.get(position).getAssort_offline_facing_id());
                                notifyDataSetChanged();
                                // The in-memory list is not edited here, so restarting
                                // OfflineCheckInActivity and finishing the current activity is
                                // what reloads the rows from the database.
                                Intent i = new Intent(context, OfflineCheckInActivity.class);
                                context.startActivity(i);
                                ((Activity) context).finish();
                            }
                        });
                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Button colours are set after show(), because the dialog's buttons are only
                // available once it has been created and shown.
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

            }
        });

        return rowView;
    }

    ImageLoader imageLoader;

}
