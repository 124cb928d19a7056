/*
 * Spinner adapter that shows each string of a fixed array in the drop_down text view of
 * spinner_row_layout, reusing rows through a ViewHolder stored in the tag.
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

public class SpinnerAdapter extends ArrayAdapter<String> {
	String[] optionarray;
	private static LayoutInflater inflater = null;
	Context context;

	public SpinnerAdapter(Context context, int resource, int textViewResourceId,
			String[] optionArray) {
		super(context, resource, textViewResourceId, optionArray);
		this.context = context;
		this.optionarray = optionArray;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		View v = convertView;

		// The holder is created only with a new row; recycled rows read it back from the tag.
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(getContext()).inflate(
					R.layout.spinner_row_layout, parent, false);
			holder.name = (TextView) v.findViewById(R.id.drop_down);

			Typeface.createFromAsset(context.getAssets(),
					"OpenSans-Semibold.ttf");
			// Keeps the text view's current typeface and sets its style to NORMAL.
			holder.name.setTypeface(holder.name.getTypeface(), Typeface.NORMAL);

			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}

		// position indexes the same array passed to ArrayAdapter, so the count and the text match.
		holder.name.setText(optionarray[position]);
		return v;
	}

	private static class ViewHolder {
		TextView name, home;

	}

}
