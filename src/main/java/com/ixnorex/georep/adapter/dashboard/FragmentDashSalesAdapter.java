/*
 * Binds DashSale entries to dashboard sales rows showing customer name, NSV, volume and return
 * percentage. Numbers are formatted through Utils helpers before display. Every row shares one
 * layout and view type, and each getView call inflates a new one. The list can be replaced through
 * setSaleList, which does not refresh the view.
 */
package com.ixnorex.georep.adapter.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.dashboard.DashSale;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.Utils;

import java.util.ArrayList;

public class FragmentDashSalesAdapter extends BaseAdapter {
	Context mContext;
	
	private LayoutInflater inflater =null;
	/**
	 * The initial empty list is replaced by the constructor argument, so a null argument leaves
	 * the field null.
	 */
	ArrayList<DashSale> saleList = new ArrayList<DashSale>();
	public FragmentDashSalesAdapter(ArrayList<DashSale> saleList,Context context) {
		this.saleList = saleList;
		this.mContext = context;
		inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return saleList.size();
	}

	@Override
	public Object getItem(int position) {
		return saleList.get(position);
	}
	@Override
	public int getViewTypeCount() {
		// Both branches return 1, because all rows use view type 0 and the framework needs a count
		// of at least 1.
		if(saleList.size()==0){
			return 1;
		}
		// All rows share one layout, so a single view type is used.
		return 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}	

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi= convertView;
		vi = inflater.inflate(R.layout.row_frag_dash_sales, null);
		Holder holder = new Holder();
		
		holder.tv_id_customer_name=(TextView)vi.findViewById(R.id.tv_id_customer_name);
		holder.tv_id_nsv=(TextView)vi.findViewById(R.id.tv_id_nsv);
		holder.tv_id_volumer=(TextView)vi.findViewById(R.id.tv_id_volumer);
		holder.tv_id_return_percentage=(TextView)vi.findViewById(R.id.tv_id_return_percentage);

		// setting fonts
		Typeface	face = Typeface.createFromAsset(mContext.getAssets(),
				"OpenSans-Semibold.ttf");

		holder.tv_id_customer_name.setTypeface(face);
		holder.tv_id_nsv.setTypeface(face);
		holder.tv_id_volumer.setTypeface(face);
		holder.tv_id_return_percentage.setTypeface(face);
		
		vi.setTag(holder);
		
		holder.tv_id_customer_name.setText(saleList.get(position).getCustomerName());		
		// NSV is formatted with a thousands separator and the symbol "R", and volume is passed 2
		// for two decimal places.
		holder.tv_id_nsv.setText(Utils.formatNumberDecimalsWithSeperatorAndSymbol(saleList.get(position).getNsv(), "R"));		
		holder.tv_id_volumer.setText(Utils.formatDecimals(saleList.get(position).getVolumer(), 2));		
		// The return percentage is shown as supplied, with only "%" appended and no number
		// formatting.
		holder.tv_id_return_percentage.setText(saleList.get(position).getReturnPercentage()+"%");		
		
		return vi;
	}
	
	
	
	/**
	 * Returns the live list rather than a copy.
	 */
	public ArrayList<DashSale> getSaleList() {
		return saleList;
	}

	/**
	 * Swaps the list reference only, so callers must call notifyDataSetChanged afterwards.
	 */
	public void setSaleList(ArrayList<DashSale> saleList) {
		this.saleList = saleList;
	}



	public class Holder{
		TextView tv_id_customer_name;
		TextView tv_id_nsv;
		TextView tv_id_volumer;
		TextView tv_id_return_percentage;
	}
}
