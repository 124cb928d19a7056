/*
 * Lists assortment action items, each row showing the product name, a due date reformatted to
 * "dd-MMM-yy" and a done checkbox. Product names come from the full product catalogue loaded once
 * in the constructor. A name is coloured by the product's core flag only when its comma-separated
 * listing contains the group_split value saved in the check-out preferences. Clicking the checkbox
 * writes "1" or "0" into the item and passes the position to AssortActionsFragment, which reads
 * the changed list back through getAssortActions.
 */
package com.ixnorex.georep.adapter.assortment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.lindt_assort.AssortmentActions;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.fragments.assortment_fragments.AssortActionsFragment;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;

import java.util.ArrayList;
import java.util.Arrays;

public class AssortmentActionsListAdapter extends BaseAdapter
{
	private LayoutInflater inflater=null;
	Context mContext;
	ArrayList<AssortmentActions> assortmentActions=new ArrayList<AssortmentActions>();
	/**
	 * Loaded once at construction, so products added later are not seen until a new adapter is
	 * built.
	 */
	ArrayList<Product> products=new ArrayList<Product>();
	AssortActionsFragment fragment;
	
	/**
	 * An empty value turns off the colouring in getView.
	 */
	String group_split="";
	
	public AssortmentActionsListAdapter(Context context, ArrayList<AssortmentActions> assortmentActions,AssortActionsFragment fragment) 
	{
		this.mContext=context;
		this.assortmentActions=assortmentActions;
		this.fragment=fragment;
		
		ProductModel productModel=new ProductModel(context);
		products=productModel.getAllProducts();
		
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		SharedPreferences sharedPreferences=mContext.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
		
		group_split=sharedPreferences.getString("group_split", "");
	}

	@Override
	public int getCount() 
	{
		return assortmentActions.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return assortmentActions.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public int getViewTypeCount()
	{
		if(assortmentActions.size()==0)
		{
			return 1;
		}
		else
		{
		return assortmentActions.size();
		}
	}
	@Override
	public int getItemViewType(int position) 
	{
		
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call, so each row starts with the layout's default colour
		// and checkbox state.
		View rowView=inflater.inflate(R.layout.assort_action_row_layout, null);
		
		final Holder holder=new Holder();
		
		holder.tv_id_action_item_name=(TextView)rowView.findViewById(R.id.tv_id_action_item_name);
		holder.tv_id_action_due_date=(TextView)rowView.findViewById(R.id.tv_id_action_due_date);
		holder.cb_id_checkbox=(CheckBox)rowView.findViewById(R.id.cb_id_checkbox);
		
		Typeface tf=Typeface.createFromAsset(mContext.getAssets(),"OpenSans-Semibold.ttf");
		
		holder.tv_id_action_item_name.setTypeface(tf);
		holder.tv_id_action_due_date.setTypeface(tf);

		rowView.setTag(holder);
		
		// Linear scan of the whole catalogue for each row; the stored product id is parsed as an
		// int and must be numeric, or parseInt throws NumberFormatException.
		for(int i=0;i<products.size();i++)
		{
			if(Integer.parseInt(assortmentActions.get(position).getProduct_id())==products.get(i).getProduct_id())
			{
				holder.tv_id_action_item_name.setText(products.get(i).getName());
				
				String assort_listing = products.get(i).getAssort_listing();
				
				if(assort_listing ==null)
				{
					// A null listing is treated as empty, so the split yields a single empty token
					// and no group can match.
					assort_listing="";
				}
				
				String[]listing=assort_listing.split(",");
				
				boolean isGroupFound=false;
				
				if(!group_split.isEmpty())
				{
					// Tokens must match exactly after only group_split is trimmed: "A,B" contains
					// "B", but "A, B" yields " B" and does not.
					if(Arrays.asList(listing).contains(String.valueOf(group_split.trim())))
					{
						isGroupFound=true;
					}
				}
				
				String assort_core=products.get(i).getAssort_core();
				
				// Core "1" with a group match is gold and core "0" is the app colour; any other
				// value, or no match, keeps the layout colour.
				if(assort_core!=null && assort_core.equals("1") && isGroupFound)
				{
					holder.tv_id_action_item_name.setTextColor(mContext.getResources().getColor(R.color.dark_gold));		
				}
				else
				{
					if(assort_core!=null && assort_core.equals("0") && isGroupFound)
					{
						holder.tv_id_action_item_name.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));		
					}
				}
			}
		}
		
		// Action due dates carry a time part, unlike the due dates in ActionItemsListAdapter.
		String due_date=TimeManager.getDateWithRequiredFormat(assortmentActions.get(position).getDue_date(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy");
		holder.tv_id_action_due_date.setText(due_date);	
		
		// Only "0" unchecks explicitly; any other value leaves the checkbox as the layout sets it,
		// and done must not be null.
		if(assortmentActions.get(position).getDone().equals("0"))
		{
			holder.cb_id_checkbox.setChecked(false);
		}

		holder.cb_id_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new state is stored before the alert, so the fragment sees the updated item
				// when it handles the position.
				assortmentActions.get(position).setDone(holder.cb_id_checkbox.isChecked()?"1":"0");
				fragment.showUpdateActionItemAlert(position);
			}
		});
		
		
		
		return rowView;
	}
	
	public void updateRows()
	{
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the live list, not a copy; changes made through it affect this adapter.
	 */
	public ArrayList<AssortmentActions> getAssortActions()
	{
		return assortmentActions;
	}


	public class Holder
	{
		TextView tv_id_action_item_name,tv_id_action_due_date;
		CheckBox cb_id_checkbox;
	}
	
}
