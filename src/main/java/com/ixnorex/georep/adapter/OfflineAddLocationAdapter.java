/*
 * Lists locations that were added while offline, each row showing the name and a visible cancel
 * button. Tapping cancel asks for confirmation. Delete removes the entry by its id through
 * AddLocationSyncModel, starts OfflineCheckInActivity and finishes the current activity. Cancel
 * only dismisses the dialog. The adapter's own list is not modified in this code; the restarted
 * screen is what shows the list without the deleted entry.
 */
package com.ixnorex.georep.adapter;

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

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;

import java.util.ArrayList;

public class OfflineAddLocationAdapter  extends BaseAdapter {
	private static LayoutInflater inflater = null;
	ArrayList<AddLocationDataObject> addLocation_array;

	Context context;
	AddLocationSyncModel addLocationSyncModel;

/**
 * The Activity is stored as a Context, and the delete handler casts it back to Activity in order
 * to finish it.
 */
public OfflineAddLocationAdapter(Activity c,ArrayList<AddLocationDataObject> add_location) {

		this.context = c;
		addLocation_array = add_location;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addLocationSyncModel=new AddLocationSyncModel(context);

		}

	public int getCount() {
		return addLocation_array.size();
		}


	public Object getItem(int position) {
		return position;
		}

	public long getItemId(int position) {
		return position;
		}


	public class Holder {
		Button checkin;
		TextView tname, tcount;
		ImageButton cancel;
		}
	public View getView(final int p,View vi, ViewGroup ViewGroup) {
		final AddLocationDataObject add_location = addLocation_array
				.get(p);
		View view = vi;
		// convertView is not reused; a new row is inflated on every call.
		view = inflater.inflate(R.layout.offline_calander_row, null);

		final Holder holder = new Holder();
		holder.tname = (TextView) view.findViewById(R.id.offline_location_name);
		holder.cancel = (ImageButton) view.findViewById(R.id.cancel_in_row);
		holder.cancel.setVisibility(View.VISIBLE);



		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Semibold.ttf");

		holder.tname.setTypeface(tf);


		view.setTag(holder);

		holder.tname.setText(add_location.getLocation_name());



		holder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Are you sure you want to delete ");
				builder.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
												 int i) {

								// Deletion uses the entry captured for this row when getView ran,
								// identified by its id. notifyDataSetChanged only redraws the same
								// list, which still holds that entry.
								addLocationSyncModel.CancelAddLocation(add_location.getId());
								notifyDataSetChanged();
								// Reopen the offline screen so the list reflects the deletion
								Intent intent = new Intent(context, OfflineCheckInActivity.class);
								context.startActivity(intent);
								((Activity) context).finish();
							}
								}
				);
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
												 int i) {
								dialogInterface.dismiss();
							}
								}

				);
				AlertDialog alert = builder.create();
				alert.show();

				// getButton returns the buttons only after show() has created them, which is why
				// the colours are set after the dialog is shown.
				alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
				alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
			}
				}
		);

		return view;
			}

	}
