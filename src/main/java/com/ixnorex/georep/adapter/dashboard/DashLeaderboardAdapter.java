/*
 * Binds leaderboard entries to rows showing rank, full name, Hi5 percentage, Hi5 change and sales
 * against target. The Hi5 change is coloured red when it parses as a negative number and green
 * otherwise. The row at position 10 is emphasised with a bold font and the app colour. The list is
 * swapped through the setter, which does not notify the view.
 */
package com.ixnorex.georep.adapter.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.dashboard.DashLeaderBoardDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.Utils;

import java.util.ArrayList;

public class DashLeaderboardAdapter extends BaseAdapter {
	Context mContext;
	
	private LayoutInflater inflater =null;
	ArrayList<DashLeaderBoardDao> dashLeaderBoardList;

	public DashLeaderboardAdapter(ArrayList<DashLeaderBoardDao> dashLeaderBoardList,
			Context context) {
		this.dashLeaderBoardList = dashLeaderBoardList;
		this.mContext = context;
		inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return dashLeaderBoardList.size();
	}

	@Override
	public Object getItem(int position) {
		return dashLeaderBoardList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// An empty list returns 1 as well, because a view type count below 1 is rejected by the
		// framework.
		if(dashLeaderBoardList.size()==0){
			return 1;
		}
		// All rows share one view type, matching getItemViewType returning 0.
		return 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi= convertView;
		vi = inflater.inflate(R.layout.row_dash_leaderboard, null);
		Holder holder = new Holder();
		holder.tv_id_sl_no=(TextView)vi.findViewById(R.id.tv_id_sl_no);
		holder.tv_id_user_name=(TextView)vi.findViewById(R.id.tv_id_user_name);
		holder.tv_id_hi_5=(TextView)vi.findViewById(R.id.tv_id_hi_5);
		holder.tv_id_hi5_change=(TextView)vi.findViewById(R.id.tv_id_hi5_change);
		holder.tv_id_sale_vs_target=(TextView)vi.findViewById(R.id.tv_id_sale_vs_target);

		// setting fonts
		Typeface	face = Typeface.createFromAsset(mContext.getAssets(),
				"OpenSans-Semibold.ttf");

		holder.tv_id_sl_no.setTypeface(face);
		holder.tv_id_user_name.setTypeface(face);
		holder.tv_id_hi_5.setTypeface(face);
		holder.tv_id_hi5_change.setTypeface(face);
		holder.tv_id_sale_vs_target.setTypeface(face);

		vi.setTag(holder);
		
		// The change value arrives as a string and is parsed only when Utils.isNumber accepts it.
		String leader_id=dashLeaderBoardList.get(position).getHi5_change();
		boolean textIsNumber = Utils.isNumber(leader_id);
		// Defaults to 0 so that a non-numeric value counts as not below zero and falls through to
		// the green branch.
		float textIsBelowzero = 0.0f;
		if (textIsNumber) {
			textIsBelowzero = Float.parseFloat(leader_id);
		}

		// negative change is shown in red, anything else in green
		if (textIsNumber && textIsBelowzero < 0) {
			holder.tv_id_hi5_change.setText(Utils.formatDecimals_new(leader_id) + "%");
			holder.tv_id_hi5_change.setTextColor(mContext.getResources().getColor(R.color.red_color));

		} else {
			holder.tv_id_hi5_change.setText(Utils.formatDecimals_new(leader_id)+ "%");
			holder.tv_id_hi5_change.setTextColor(mContext.getResources().getColor(R.color.task_status_green));

		}
		
		
		holder.tv_id_sl_no.setText(dashLeaderBoardList.get(position).getLeaderboard_position());		
		// First name and surname are joined with one space.
		holder.tv_id_user_name.setText(dashLeaderBoardList.get(position).getUser_name()+" "+dashLeaderBoardList.get(position).getUser_sur_name());	
		holder.tv_id_hi_5.setText(Utils.formatDecimals_new(dashLeaderBoardList.get(position).getHi5_percent())+"%");		
		holder.tv_id_sale_vs_target.setText(Utils.formatDecimals_new(dashLeaderBoardList.get(position).getSales_vs_target())+"%");

		// Emphasises the eleventh row by list order. The Hi5 change cell gets the bold font but
		// keeps its red or green colour, because its text colour is not overridden here.
		if(position==10){
			Typeface	face1 = Typeface.createFromAsset(mContext.getAssets(),
					"OpenSans-Bold.ttf");
			holder.tv_id_sl_no.setTypeface(face1);
			holder.tv_id_user_name.setTypeface(face1);
			holder.tv_id_hi_5.setTypeface(face1);
			holder.tv_id_hi5_change.setTypeface(face1);
			holder.tv_id_sale_vs_target.setTypeface(face1);

			holder.tv_id_sl_no.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));
			holder.tv_id_user_name.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));
			holder.tv_id_hi_5.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));

			holder.tv_id_sale_vs_target.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));

		}

		return vi;
	}
	
	
	
	/**
	 * Returns the live list, so changes made through it show up at the next redraw.
	 */
	public ArrayList<DashLeaderBoardDao> getDashLeaderBoardList() {
		return dashLeaderBoardList;
	}

	/**
	 * Replaces the list without notifying, so callers must call notifyDataSetChanged afterwards.
	 */
	public void setDashLeaderBoardList(
			ArrayList<DashLeaderBoardDao> dashLeaderBoardList) {
		this.dashLeaderBoardList = dashLeaderBoardList;
	}

	public class Holder{
		TextView tv_id_sl_no;
		TextView tv_id_user_name;
		TextView tv_id_hi_5;
		TextView tv_id_hi5_change;
		TextView tv_id_sale_vs_target;

	}


}
