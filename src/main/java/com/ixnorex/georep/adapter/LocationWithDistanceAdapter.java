/*
 * Shows each MapDataObject as a row with its name and, when the distance is non-zero, that
 * distance in kilometres. The first row's name is coloured with the heading colour. Every row is
 * inflated and filled anew on each getView call. Values are read straight from the list passed in,
 * so changes to that list appear once the view is refreshed.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.MapDataObject;

import java.util.ArrayList;
import java.util.Locale;

public class LocationWithDistanceAdapter extends BaseAdapter {

	private ArrayList<MapDataObject> locationsList;
	private Context mContext;
	private LayoutInflater inflater=null;

	public LocationWithDistanceAdapter(Context context, ArrayList<MapDataObject> locations) {
		locationsList=locations;
		mContext=context;
		inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {    
		return locationsList.size();
	} 

	@Override
	public Object getItem(int position) {    
		return locationsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder  {
		TextView tv_id_location_name,tv_id_distance;


	}

	@Override
	public int getViewTypeCount() {
		// Each position is its own view type, so a row's view is never handed to another position.
		// An empty list still reports one type, because the view type count must be at least one.
		return locationsList.size() == 0 ? 1 : locationsList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = inflater.inflate(R.layout.row_location_with_distance_layout, null); 

		Holder holder = new Holder();

		holder.tv_id_location_name=(TextView)rowView.findViewById(R.id.tv_id_location_name);
		holder.tv_id_distance=(TextView)rowView.findViewById(R.id.tv_id_distance);
		
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(),"OpenSans-Semibold.ttf");
		holder.tv_id_location_name.setTypeface(tf);
		holder.tv_id_distance.setTypeface(tf);

		holder.tv_id_location_name.setText(locationsList.get(position).getLocation_name()); 
		// A distance of exactly 0 leaves the distance text as the layout sets it. Locale.US fixes
		// the decimal point as a dot, so 3.14159 is shown as "3.14 km".
		if(locationsList.get(position).getDistance()!=0){
			holder.tv_id_distance.setText(String.valueOf(String.format(Locale.US, "%.2f",locationsList.get(position).getDistance())+" km"));
		}
		if(position==0){
			holder.tv_id_location_name.setTextColor(mContext.getResources().getColor(R.color.heading_color_like_background_color));
		}

		return rowView;
	}
}
