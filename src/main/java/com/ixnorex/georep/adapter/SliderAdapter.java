/*
 * Shows a grid of icons from an array of drawable resource IDs, reusing recycled cells through a
 * RecordHolder stored in each view's tag. For the cell whose drawable is R.drawable.sync, it runs
 * row-count queries on five sync models and then shows the indicator image when CommonFunctions
 * reports offline data.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.RecordDeleteModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

/**
 * Grid adapter of icons; the Sync cell also shows an indicator while offline data
 * exists.
 */
public class SliderAdapter extends BaseAdapter {

	int layoutResourceId, client_id;
	/**
	 * Drawable resource IDs, one per cell, compared against R.drawable.sync to find the Sync cell.
	 */
	private final Integer[] grid;
	Context context;
	TaskSyncSubmissionTable taskSyncSubmissionTable;
	OrdersModel ordersModel;
	AddLocationSyncModel addLocationSyncModel;
	CalanderSyncModel calanderSyncModel;
	RecordDeleteModel recordDeleteModel;
	RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;

	/**
	 * Creates the six models once with the same context, so getView does not rebuild them per
	 * cell.
	 */
	public SliderAdapter(Context context, int layoutResourceId,
			Integer[] bitmapImage) {
		super();
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.grid = bitmapImage;
		taskSyncSubmissionTable = new TaskSyncSubmissionTable(context);
		ordersModel = new OrdersModel(context);
		addLocationSyncModel = new AddLocationSyncModel(context);
		calanderSyncModel = new CalanderSyncModel(context);
		recordDeleteModel = new RecordDeleteModel(context);
		recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(
				context);
	}

	@Override
	public int getCount() {
		return grid.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position; cells are told apart
		// only by grid[position].
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RecordHolder holder = null;
		if (row == null) {
			// The context must be an Activity, since it is cast to one to get the inflater.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new RecordHolder();
			holder.imageItem = (ImageView) row.findViewById(R.id.item_image);
			holder.count = (ImageView) row.findViewById(R.id.notification_count);
			row.setTag(holder);
		} else {
			holder = (RecordHolder) row.getTag();
		}
		holder.imageItem.setImageResource(grid[position]);
		// Recycled cells may have shown the indicator before, so it is hidden first.
		holder.count.setVisibility(View.GONE);

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				Constants.appName, Context.MODE_PRIVATE);
		// Read on every call from SharedPreferences, giving 0 when no client_id is stored.
		client_id = sharedPreferences.getInt("client_id", 0);

		// The Sync cell is the only cell that gets the count indicator.
		if (grid[position] == R.drawable.sync) {
			// These five row-count calls run each time the Sync cell is drawn, before the
			// offline-data check.
			taskSyncSubmissionTable.getRowCountInTask();

			ordersModel.getRowCountInOrder();
			addLocationSyncModel.getRowCountInAddLocation();
			calanderSyncModel.getRowCountInLocationVisit();
			recordSaleSyncSubmissionTable.getRowCountInRecordSales();

			// The indicator is hidden above for every row and made visible here only while
			// offline data exists.
			if (CommonFunctions.isOfflineDataExist(context)) {
				holder.count.setVisibility(View.VISIBLE);
			}

		}
		return row;
	}

	static class RecordHolder {
		ImageView imageItem, count;

	}

}
