/*
 * Binds a list of action item records to list rows, showing a task label, a type label and a date
 * reformatted to "dd-MMM-yy". The `from` string given at construction decides which date is shown:
 * the completed-items screen shows the record's time stamp, and every other caller shows its due
 * date. setActionItemsList only swaps the backing list, so callers must follow it with updateRows
 * for the list view to redraw.
 */
package com.ixnorex.georep.adapter.action_items;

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

public class ActionItemsListAdapter extends BaseAdapter  
{
	private LayoutInflater inflater=null;
	Context mContext;
	ArrayList<ActionItemDao> actionItemsList;
	/**
	 * Compared exactly with "completed_action_item_fragment" in getView; any other value,
	 * including the default empty string, selects the due-date branch.
	 */
	String from="";
	
	public ActionItemsListAdapter(Context context, ArrayList<ActionItemDao> actionItemsList,String from) 
	{
		this.mContext=context;
		this.actionItemsList=actionItemsList;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.from=from;
	}

	@Override
	public int getCount() 
	{
		return actionItemsList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return actionItemsList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Row position doubles as the item id, so ids are not stable when the list changes.
		return position;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Android requires at least one view type, so an empty list still reports 1; otherwise
		// one type per item is reported, though getItemViewType uses only type 0.
		if(actionItemsList.size()==0)
		{
			return 1;
		}
		else
		{
		return actionItemsList.size();
		}
	}
	@Override
	public int getItemViewType(int position) 
	{
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is ignored, so no state from an
		// earlier row can leak in; the holder tagged below is never read back.
		View rowView=inflater.inflate(R.layout.row_action_items_list, null);
		Holder holder=new Holder();
		holder.tv_id_action_tasks=(TextView)rowView.findViewById(R.id.tv_id_action_tasks);
		holder.tv_id_action_type=(TextView)rowView.findViewById(R.id.tv_id_action_type);
		holder.tv_id_action_due_date=(TextView)rowView.findViewById(R.id.tv_id_action_due_date);
		
		// The font is loaded from assets again for each row bound.
		Typeface tf=Typeface.createFromAsset(mContext.getAssets(),"OpenSans-Semibold.ttf");
		
		holder.tv_id_action_tasks.setTypeface(tf);
		holder.tv_id_action_type.setTypeface(tf);
		holder.tv_id_action_due_date.setTypeface(tf);
		
		rowView.setTag(holder);
		// Both red-flag types put the fixed text "Red Flag" in the task column instead of the
		// details; getType must not be null, or equals throws.
		if(actionItemsList.get(position).getType().equals("RF Decline") || actionItemsList.get(position).getType().equals("RF Churn"))
		{
			holder.tv_id_action_tasks.setText("Red Flag");
		}
		else
			holder.tv_id_action_tasks.setText(actionItemsList.get(position).getDetails());

		// The "RF " prefix is dropped for display: "RF Decline" shows "Decline", "RF Churn" shows
		// "Churn", and any other type is shown as stored.
		if(actionItemsList.get(position).getType().equals("RF Decline"))
			holder.tv_id_action_type.setText("Decline");
		else
		{
			if(actionItemsList.get(position).getType().equals("RF Churn"))
				holder.tv_id_action_type.setText("Churn");
			else
				holder.tv_id_action_type.setText(actionItemsList.get(position).getType());
		}
		
		if(from.equals("completed_action_item_fragment"))
		{
			// Completed items carry a full date-time stamp, so the input pattern includes hours,
			// minutes and seconds.
			String due_date=TimeManager.getDateWithRequiredFormat(actionItemsList.get(position).getTime_stamp(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy");
			holder.tv_id_action_due_date.setText(due_date);	
		}
		else
		{
			// Due dates are stored without a time part, hence the shorter input pattern.
			String due_date=TimeManager.getDateWithRequiredFormat(actionItemsList.get(position).getDue_date(), "yyyy-MM-dd", "dd-MMM-yy");
			holder.tv_id_action_due_date.setText(due_date);	
		}
		
		return rowView;
	}
	
	public void updateRows()
	{
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the reference only; nothing is redrawn until updateRows or another notify call.
	 */
	public void setActionItemsList(ArrayList<ActionItemDao> actionItemsList){
		this.actionItemsList = actionItemsList;
	}

	public class Holder
	{
		TextView tv_id_action_tasks,tv_id_action_type
					,tv_id_action_due_date;
	}
	
}
