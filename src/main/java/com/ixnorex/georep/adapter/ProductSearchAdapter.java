/*
 * Autocomplete adapter over Products that shows each product's name and filters by
 * case-insensitive match on the name, then on the product details, then on single words of the
 * name. The constructor keeps the given list as data, which ArrayAdapter also displays, and a
 * shallow clone as itemsAll. Filtering searches itemsAll, while publishResults replaces the
 * contents of data, so the caller's list is changed in place.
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
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;

public class ProductSearchAdapter extends ArrayAdapter<Product> {
	String str = "";
	int layoutResourceId;
	Activity activity;
	private ArrayList<Product> data = new ArrayList<Product>();
	private ArrayList<Product> itemsAll;
	private ArrayList<Product> suggestions;

	public ProductSearchAdapter(Activity activ, int layouRes,
			ArrayList<Product> data) {
		super(activ, layouRes, data);
		this.layoutResourceId = layouRes;
		this.activity = activ;
		this.data = data;
		// The clone keeps the full product set available after publishResults has cleared and
		// refilled data.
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
		Product storeobj = null;
		// A position beyond data's size leaves the row as inflated or recycled, without setting
		// its text.
		if (data.size() > position)
			storeobj = data.get(position);
		if (storeobj != null) {
			TextView location_name = ((TextView) row
					.findViewById(R.id.location_search_name));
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
				return ((Product) resultValue).getName();
			} catch (Exception e) {
				return str;
			}
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// A null constraint returns empty results with count 0, which publishResults answers
			// by invalidating without touching data.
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
						suggestions.add(place);
						continue;
					}

					// Check Product detail starts with or contains
					String detail = place.getProduct_details();
					// Products with no details skip this check and fall through to the word check.
					if (detail != null)
						if ((place.getProduct_details().toLowerCase()
								.startsWith(constraint.toString().toLowerCase()))
								|| place.getProduct_details()
										.toLowerCase()
										.contains(
												constraint.toString()
														.toLowerCase())) {
							suggestions.add(place);
							continue;
						}

					// Check each word of the name
					String nameTemp = place.getName();
					// Reached only when neither name nor details matched; the first matching word
					// adds the product once and break stops the word loop.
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
			// With no matches data keeps its previous contents, e.g. typing "zz" that matches
			// nothing leaves the last suggestions in the list while the adapter is invalidated.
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
