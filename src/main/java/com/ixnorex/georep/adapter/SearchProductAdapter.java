/*
 * Autocomplete adapter over Products that shows names in the R.id.product view and filters by
 * case-insensitive match on the product name, with a word-by-word check as a second pass. data is
 * the list passed in and also backs ArrayAdapter. itemsAll is a shallow clone taken at
 * construction that each filter run searches, while publishResults clears and refills data in
 * place.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;

public class SearchProductAdapter extends ArrayAdapter<Product> {
	String str = "";
	int layoutResourceId;
	Activity activity;

	private ArrayList<Product> data = new ArrayList<Product>();
	private ArrayList<Product> itemsAll;
	private ArrayList<Product> suggestions;

	public SearchProductAdapter(Activity activ, int layouRes,
			ArrayList<Product> data) {
		super(activ, layouRes, data);
		this.layoutResourceId = layouRes;
		this.activity = activ;
		this.data = data;

		// Snapshot taken once, so products added to the caller's list later are not searched, and
		// filtering still sees the full set after data is cleared.
		itemsAll = (ArrayList<Product>) data.clone();
		this.suggestions = new ArrayList<Product>();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResourceId, null, false);
		}

		// position must be below data's size, since data.get is called directly.
		Product storeobj = data.get(position);

		if (storeobj != null) {
			TextView location_name = ((TextView) row
					.findViewById(R.id.product));
			Typeface mTypeface = Typeface.createFromAsset(activity.getAssets(),
					"OpenSans-Light.ttf");
			location_name.setTypeface(mTypeface);
			if (location_name != null)
				location_name.setText(storeobj.getName());

		}
		return row;
	}

	@Override
	public Filter getFilter() {
		return nameFilter;
	}

	Filter nameFilter = new Filter() {
		@Override
		public String convertResultToString(Object resultValue) {
			try {
				// The items are Products; str, an empty string, is returned if the value is not one.
				return ((Product) resultValue).getName();
			} catch (Exception e) {
				return str;
			}
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// A null constraint gives empty results with count 0, leaving data unchanged.
			if (constraint != null) {
				ArrayList<Product> suggestions = new ArrayList<Product>();
				for (Product place : itemsAll) {

					// Check Name starts with or contains
					if (place.getName().toLowerCase()
							.startsWith(constraint.toString().toLowerCase())
							|| place.getName()
									.toLowerCase()
									.contains(
											constraint.toString().toLowerCase())) {
						// continue skips the word check once the full name has matched, so each
						// product is added at most once.
						suggestions.add(place);
						continue;
					}

					// Check each word of the name
					String nameTemp = place.getName();
					// Splits on single spaces; the first word that matches adds the product and
					// break stops the loop.
					String[] splitArray = nameTemp.split(" ");
					for (String temp : splitArray) {
						if (temp.startsWith(constraint.toString().toLowerCase())
								|| temp.contains(constraint.toString()
										.toLowerCase())) {
							suggestions.add(place);
							break;
						}
					}
				}

				FilterResults filterResults = new FilterResults();
				filterResults.values = suggestions;
				filterResults.count = suggestions.size();
				return filterResults;
			} else {
				return new FilterResults();
			}
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// A non-empty result replaces data's contents, e.g. typing "cap" leaves only products
			// whose names contain "cap"; when nothing matches, data keeps the previous suggestions
			// and the adapter is only invalidated.
			if (results.count > 0) {
				data.clear();
				data.addAll((ArrayList<Product>) results.values);
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();

			}
		}
	};

}
