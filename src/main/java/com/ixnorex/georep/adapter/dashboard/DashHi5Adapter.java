/*
 * Binds Hi5Dao rows that show a title, an overall percentage and last, previous and current month
 * percentages, each formatted by Utils.formatDecimals_new. Rows at positions 5 and 6 are
 * emphasised with a bold font and the app colour. The list can be read or replaced through the
 * getter and setter, and the setter does not notify the view, so callers must refresh it
 * themselves. Every getView call inflates a new row.
 */
package com.ixnorex.georep.adapter.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.dashboard.Hi5Dao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.Utils;

import java.util.ArrayList;

public class DashHi5Adapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater inflater =null;
	ArrayList<Hi5Dao> hi5DataList;

	public DashHi5Adapter(ArrayList<Hi5Dao> hi5DataList,Context mContext) {
		this.hi5DataList = hi5DataList;
		this.mContext = mContext;
		inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	@Override
	public int getCount() {
		return hi5DataList.size();
	}

	@Override
	public Object getItem(int position) {
		return hi5DataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With no items this still returns 1, because the framework rejects a view type count
		// below 1.
		if(hi5DataList.size()==0){
			return 1;
		}
		// Every row uses view type 0, so any count of at least 1 is valid.
		return hi5DataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi= convertView;
		vi = inflater.inflate(R.layout.row_dash_hifive, null);
		Holder holder = new Holder();
		holder.tv_id_hifive_field=(TextView)vi.findViewById(R.id.tv_id_hifive_field);
		holder.tv_id_hi5_percentage=(TextView)vi.findViewById(R.id.tv_id_hi5_percentage);
		holder.tv_id_hi5_last_month=(TextView)vi.findViewById(R.id.tv_id_hi5_last_month);

		holder.tv_id_hi5_prev_month=(TextView)vi.findViewById(R.id.tv_id_hi5_prev_month);
		holder.tv_id_hi5_current_month=(TextView)vi.findViewById(R.id.tv_id_hi5_current_month);

		// setting fonts
		Typeface face = Typeface.createFromAsset(mContext.getAssets(),
				"OpenSans-Semibold.ttf");

		holder.tv_id_hifive_field.setTypeface(face);
		holder.tv_id_hi5_percentage.setTypeface(face);
		holder.tv_id_hi5_last_month.setTypeface(face);

		holder.tv_id_hi5_prev_month.setTypeface(face);
		holder.tv_id_hi5_current_month.setTypeface(face);

		vi.setTag(holder);

		holder.tv_id_hifive_field.setText(hi5DataList.get(position).getTitle());
		// The overall percentage gets no "%" suffix, unlike the three monthly values below it.
		holder.tv_id_hi5_percentage.setText(Utils.formatDecimals_new(hi5DataList.get(position).getPercentage()));
		holder.tv_id_hi5_last_month.setText(Utils.formatDecimals_new(hi5DataList.get(position).getLastMonthPercentage())+"%");

		holder.tv_id_hi5_prev_month.setText(Utils.formatDecimals_new(hi5DataList.get(position).getPrevMonthPercentage())+"%");
		holder.tv_id_hi5_current_month.setText(Utils.formatDecimals_new(hi5DataList.get(position).getCurrentMonthPercentage())+"%");

		// Highlights the sixth and seventh rows by list order, so the data must arrive in that
		// order, and a list of five or fewer items has no highlighted row. Each row is freshly
		// inflated, so this styling never carries over to another position and needs no reset.
		if(position==5 || position==6){
			Typeface	face1 = Typeface.createFromAsset(mContext.getAssets(),
					"OpenSans-Bold.ttf");
			holder.tv_id_hifive_field.setTypeface(face1);
			holder.tv_id_hi5_percentage.setTypeface(face1);
			holder.tv_id_hi5_last_month.setTypeface(face1);

			holder.tv_id_hi5_prev_month.setTypeface(face1);
			holder.tv_id_hi5_current_month.setTypeface(face1);

			holder.tv_id_hifive_field.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));
			holder.tv_id_hi5_percentage.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));
			holder.tv_id_hi5_last_month.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));

			holder.tv_id_hi5_prev_month.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));
			holder.tv_id_hi5_current_month.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));

		}

		return vi;
	}
	/**
	 * Returns the live list, not a copy, so edits made through it change what the adapter shows.
	 */
	public ArrayList<Hi5Dao> getHi5DataList() {
		return hi5DataList;
	}
	/**
	 * Replaces the list without calling notifyDataSetChanged.
	 */
	public void setHi5DataList(ArrayList<Hi5Dao> hi5DataList) {
		this.hi5DataList = hi5DataList;
	}



	/**
	 * Set as the row tag only, and looked up again on every bind.
	 */
	public class Holder{
		TextView tv_id_hifive_field;
		TextView tv_id_hi5_percentage;
		TextView tv_id_hi5_last_month;
		TextView tv_id_hi5_prev_month;
		TextView tv_id_hi5_current_month;

	}

}
