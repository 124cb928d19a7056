/*
 * Binds a list of ActionItemDao objects to dashboard rows that show the task text, action type,
 * due date and location name. The two red-flag types, "RF Decline" and "RF Churn", are shown as
 * the task "Red Flag" with the short type "Decline" or "Churn". Callers replace the data with
 * setActionItemsList and then call updateRows to redraw. Each getView call inflates a fresh row.
 */
package com.ixnorex.georep.adapter.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.action_item.ActionItemDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.TimeManager;

import java.util.ArrayList;

public class DashActionItemsListAdapter extends BaseAdapter {
	Context mContext;
	
	private LayoutInflater inflater =null;
	ArrayList<ActionItemDao> actionItemsList;
	
	public DashActionItemsListAdapter(Context context,
			ArrayList<ActionItemDao> actionItemsList) {
		this.mContext = context;
		this.actionItemsList = actionItemsList;
		inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return actionItemsList.size();
	}

	@Override
	public Object getItem(int position) {
		return actionItemsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		// An empty list still reports one view type, because the framework rejects a count below
		// 1.
		if(actionItemsList.size()==0){
			return 1;
		}
		// One type per item is reported, though getItemViewType uses only type 0.
		return actionItemsList.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi= convertView;
		vi = inflater.inflate(R.layout.row_dashboard_action_items_list, null);
		Holder holder = new Holder();
		holder.tv_id_action_tasks=(TextView)vi.findViewById(R.id.tv_id_action_tasks);
		holder.tv_id_action_type=(TextView)vi.findViewById(R.id.tv_id_action_type);
		holder.tv_id_action_due_date=(TextView)vi.findViewById(R.id.tv_id_action_due_date);
		holder.tv_id_location_name=(TextView)vi.findViewById(R.id.tv_id_location_name);
		

		// setting fonts
		Typeface	face = Typeface.createFromAsset(mContext.getAssets(),
				"OpenSans-Semibold.ttf");

		holder.tv_id_action_tasks.setTypeface(face);
		holder.tv_id_action_type.setTypeface(face);
		holder.tv_id_action_due_date.setTypeface(face);
		holder.tv_id_location_name.setTypeface(face);
		
		vi.setTag(holder);
		
		// The match is exact and case-sensitive. For type "RF Churn" the row shows "Red Flag" and
		// "Churn", while a type such as "Visit" shows the item's details and "Visit" unchanged. A
		// null type throws NullPointerException here.
		if(actionItemsList.get(position).getType().equals("RF Decline") || actionItemsList.get(position).getType().equals("RF Churn")){
			holder.tv_id_action_tasks.setText("Red Flag");

		}
		else{
			holder.tv_id_action_tasks.setText(actionItemsList.get(position).getDetails());
		}
		
		if(actionItemsList.get(position).getType().equals("RF Decline")){
			holder.tv_id_action_type.setText("Decline");
		}else if(actionItemsList.get(position).getType().equals("RF Churn")){
			holder.tv_id_action_type.setText("Churn");
		}else{
		holder.tv_id_action_type.setText(actionItemsList.get(position).getType());
		}
		// Reparses the stored due date from the yyyy-MM-dd pattern into the dd-MMM-yy pattern, so
		// the stored value must match the first pattern.
		String due_date_str=TimeManager.getDateWithRequiredFormat(actionItemsList.get(position).getDue_date(), "yyyy-MM-dd", "dd-MMM-yy");
		holder.tv_id_action_due_date.setText(due_date_str);
		holder.tv_id_location_name.setText(actionItemsList.get(position).getLocation_name());
		
		return vi;
		
	}
	/**
	 * Only notifies observers, so call it after setActionItemsList for the new list to be drawn.
	 */
	public void updateRows(){
		notifyDataSetChanged();
	}

	/**
	 * Swaps the list reference without notifying, and getCount uses the new size from the next
	 * layout pass.
	 */
	public void setActionItemsList(ArrayList<ActionItemDao> actionItemsList) {
		this.actionItemsList = actionItemsList;
	}
	
	/**
	 * Set as the row tag but not read back here, since each row is inflated anew.
	 */
	public class Holder{
		TextView tv_id_action_tasks;
		TextView tv_id_action_type;
		TextView tv_id_action_due_date;
		TextView tv_id_location_name;
	}
	



}
