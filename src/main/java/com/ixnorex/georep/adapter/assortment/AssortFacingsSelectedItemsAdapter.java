/*
 * Shows the facings already recorded on the facings screen, one row per entry with product, drop,
 * shelf, facing count and a remove button. It works on the list handed in as select1 and also
 * reaches into the parent AssortmentFacingsListAdapter's selectedAssort, select1 and scannedAssort
 * lists. A remove click first asks AssortFacingsFragment to delete the stored record when the
 * entry has a shelf facings id, then drops the entry from all the lists and refreshes both
 * adapters.
 */
package com.ixnorex.georep.adapter.assortment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixnorex.georep.DataObject.lindt_assort.Assortment;
import com.ixnorex.georep.R;
import com.ixnorex.georep.fragments.assortment_fragments.AssortFacingsFragment;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;

public class AssortFacingsSelectedItemsAdapter extends BaseAdapter
{
	Context mContext;
	ArrayList<Assortment> assortmentArrayList;
	AssortmentFacingsListAdapter mAdapter;
	AssortFacingsFragment mFragment;

	/**
	 * Holds whichever row view getView bound last; it is reassigned on every call.
	 */
	View v;
	public AssortFacingsSelectedItemsAdapter(Activity context, ArrayList<Assortment> select1,AssortmentFacingsListAdapter mAdapter,Fragment mFragment)
	{
		this.assortmentArrayList = select1;
		this.mAdapter = mAdapter;
		mContext=context;
		// The fragment must be an AssortFacingsFragment, or this cast throws ClassCastException.
		this.mFragment=(AssortFacingsFragment)mFragment;

	}

	@Override
	public int getCount()
	{
		return assortmentArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return assortmentArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {

		// An empty list still reports one type; otherwise each row gets its own type, because
		// getItemViewType returns the position.
		return  (getCount()<1)?1:getCount();
	}

	@Override
	public int getItemViewType(int position) {
		// Since every row has its own type, a recycled convertView only ever comes from the same
		// position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater)
				mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Assortment assortmentsDetail = assortmentArrayList.get(position);
		if (convertView == null)
			v = mInflater.inflate(R.layout.assort_facings_selected_list_row,null);
		else v = convertView;

		TextView product = (TextView) v.findViewById(R.id.product);
		TextView drop = (TextView) v.findViewById(R.id.tv_id_drop);
		TextView shelf = (TextView) v.findViewById(R.id.tv_id_shelf);
		TextView facing = (TextView) v.findViewById(R.id.tv_id_facing);
		ImageView remove = (ImageView) v.findViewById(R.id.ib_id_remove_item);

		product.setText(assortmentsDetail.getProduct().getName());
		drop.setText(assortmentsDetail.getDrop().getDrop_name());
		facing.setText(assortmentsDetail.getFacing());
		shelf.setText(assortmentsDetail.getShelf());

		// The listener captures the position at bind time, so it acts on whatever entry sits at
		// that index when clicked.
		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Only entries that already have a non-empty shelf facings id are deleted through
                // the fragment; entries without one are only removed from the in-memory lists.
                if(assortmentArrayList.get(position).getShelf_facings_id()!=null && !assortmentArrayList.get(position).getShelf_facings_id().isEmpty())
                {
                    mFragment.deleteFacingItem(assortmentArrayList.get(position).getShelf_facings_id());
                }
				removeSelectedItem(position);
			}
		});

		return v;
	}

	public void removeSelectedItem(int position)
	{
		Product tempProduct;
		tempProduct = CommonFunctions.getProduct(assortmentArrayList.get(position).getProduct());
		// The index in the parent's select1 must be found before the entry leaves this list,
		// because the lookup reads assortmentArrayList at this position.
		int temImandSelectPosition = getTempItemPosition(position);

		if(temImandSelectPosition!=-1)
			mAdapter.getSelect1().remove(temImandSelectPosition);

		assortmentArrayList.remove(assortmentArrayList.get(position));
		mAdapter.getSelectedAssort().remove(tempProduct);


		// last scanned entry with the same product name
		int pos=-1;
		boolean removefromScannedAssort = false;
		// No break, so pos ends at the highest match: with matching names at indexes 1 and 4, only
		// index 4 is removed.
		for(int i=0;i<mAdapter.getScannedAssort().size();i++)
		{
			if(mAdapter.getScannedAssort().get(i).getProduct().getName().equals(tempProduct.getName()))
			{
				pos=i;
				removefromScannedAssort = true;
			}
		}

		if(removefromScannedAssort)
		{
			mAdapter.getScannedAssort().remove(pos);
		}
		// Both adapters are refreshed so the product list drops the facing values it prefilled
		// from selectedAssort.
		notifyDataSetChanged();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the first index in the parent's select1 whose product name equals this row's, or -1;
	 * unlike the parent's own lookup, drop and shelf are not compared.
	 */
	private int getTempItemPosition (int position)
	{
		for(int i=0;i<mAdapter.getSelect1().size();i++)
		{
			if(mAdapter.getSelect1().get(i).getProduct().getName().equals(assortmentArrayList.get(position).getProduct().getName()))
			{
				return i;
			}
		}
		return -1;
	}
}
