/*
 * Lists stock-control submissions saved offline, one row per StockControlModule, with the text
 * "You did <title> with Submit ID number <id>". Each row has a cancel button that deletes the
 * saved submission after the user confirms. The constructor opens StockModuleItemsSubmitDb and
 * StockModuleItemsDb and reads the user id from shared preferences. The delete handler writes to
 * these stores, then starts OfflineCheckInActivity and finishes the current activity instead of
 * editing the adapter's list. The title passed to the constructor decides which delete path runs.
 */
package com.ixnorex.georep.adapter.stock_control_module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.components.ImageLoader;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.StockModuleItemsDb;
import com.ixnorex.georep.model.StockModuleItemsSubmitDb;

import java.util.ArrayList;

public class OfflineStockControlModulesAdapter extends BaseAdapter {

    StockModuleItemsDb stockModuleItemsDb;
    int user_id;
    ArrayList<StockControlModule> stockControlModules;
    Context context;
    /**
     * Static, so it is shared by all instances and overwritten whenever one is constructed.
     */
    private static LayoutInflater inflater = null;
    ImageLoader imageLoader;
    StockModuleItemsSubmitDb database;
    String stockModuleType ="";

    /**
     * context must be an Activity, because the delete handler casts it back to Activity in order
     * to finish it.
     */
    public OfflineStockControlModulesAdapter(Activity context, ArrayList<StockControlModule> stockControlModules, String _title) {

        this.context = context;
        this.stockControlModules = stockControlModules;
        this.stockModuleType = _title;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        database = new StockModuleItemsSubmitDb(context);
        stockModuleItemsDb = new StockModuleItemsDb(context);
        // Reads the int stored under "id" in the preferences file named Constants.appName, or 0
        // when no value is stored.
        user_id = context.getSharedPreferences(Constants.appName, 0).getInt(
                "id", 0);
    }

    @Override
    public int getCount() {
        return stockControlModules.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the StockControlModule at that
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView,ViewGroup parent) {
        imageLoader = new ImageLoader(context);

        // Each row is inflated anew from offline_calander_row, and convertView is not reused.
        View row = inflater.inflate(R.layout.offline_calander_row, null);

        OfflineStockControlModulesAdapter.Holder holder = new OfflineStockControlModulesAdapter.Holder();
        holder.taskName = (TextView) row
                .findViewById(R.id.offline_location_name);
        holder.cancel = (ImageButton) row.findViewById(R.id.cancel_in_row);
        // The cancel button is forced visible, so every row offers deletion.
        holder.cancel.setVisibility(View.VISIBLE);
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold" + ".ttf");
        holder.taskName.setTypeface(myTypeface);

        row.setTag(holder);

        holder.taskName.setText("You did "+stockModuleType+" with Submit ID number "+stockControlModules.get(position).getStock_control_id());

        // position is final so this listener and the dialog callbacks can capture it. They act on
        // whatever item sits at that index when Delete is pressed.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                final AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
                alertdialog.setMessage("Are you sure you want to delete ");
                alertdialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // A "Return Stock" title, matched ignoring case, deletes the submit row by
                        // UUID. Any other title deletes by stock control id and also calls
                        // update_delete_status with 0 on the items store.
                        if(stockModuleType.equalsIgnoreCase("Return Stock")){

                            database.deleteRowByUUID(stockControlModules.get(position).getUuid());

                            notifyDataSetChanged();

                        }else {
                            database.deleteRow(
                                    stockControlModules.get(position).getStock_control_id());
                            stockModuleItemsDb.update_delete_status(stockControlModules.
                                    get(position).getStock_control_id(), 0);
                            notifyDataSetChanged();
                        }
                        // The adapter's list is not edited. Instead the screen is replaced by
                        // starting OfflineCheckInActivity and then finishing this activity.
                        Intent intent = new Intent(context,
                                OfflineCheckInActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });

                alertdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog= alertdialog.create();
                dialog.show();
                // getButton is called only after show(), because the dialog's buttons exist only
                // once the dialog is built. Both buttons then get the dialog_button_color colour.
                Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));

            }
        });


        return row;
    }

    public class Holder

    {

        TextView taskName;
        ImageButton cancel;

    }




}
