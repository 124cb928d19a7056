/*
 * Spinner adapter whose rows, count and items all come from optionarray, a copy of the list given
 * at construction. Entries appended through setOptionarray appear in the spinner, while the
 * original list, kept as tempArray and passed to ArrayAdapter, stays as it was.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;

import java.util.ArrayList;

public class SpinnerAdapterForTieredMulti extends ArrayAdapter<String> {
	ArrayList<String> optionarray,tempArray;
	private static LayoutInflater inflater = null;
	Context context;

	public SpinnerAdapterForTieredMulti(Context context, int resource,
			int textViewResourceId, ArrayList<String> optionArray) {
		super(context, resource, textViewResourceId, optionArray);
		this.context = context;
		this.tempArray = optionArray;
		this.optionarray = new ArrayList<String>(optionArray);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		View v = convertView;

		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(getContext()).inflate(
					R.layout.spinner_row_layout, parent, false);
			holder.name = (TextView) v.findViewById(R.id.drop_down);

			Typeface.createFromAsset(context.getAssets(),
					"OpenSans-Semibold.ttf");
			holder.name.setTypeface(holder.name.getTypeface(), Typeface.NORMAL);

			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.name.setText(optionarray.get(position));

		// Text colour is set to black for every row, new or recycled.
		holder.name.setTextColor(context.getResources().getColor(
				R.color.black));

		return v;
	}

	/**
	 * Returns the live list, so changes to it change what the spinner shows.
	 */
	public ArrayList<String> getOptionarray() {
		return optionarray;
	}
	
	@Override
	public String getItem(int position){
		
		return optionarray.get(position);
		
	}

	@Override
	public int getCount() {
		return optionarray.size();
	};
	
	/**
	 * Appends rather than replaces: 3 options plus 2 child items give a count of 5.
	 */
	public void setOptionarray(ArrayList<String> childItems) {
		this.optionarray.addAll(childItems);
	}

	private static class ViewHolder {
		TextView name, home;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
