/*
 * Lists products with an edit field for entering shelf facings under the drop and shelf currently
 * selected in AssortFacingsFragment. Each edit reaches clickOperations through afterTextChanged,
 * which adds, updates or removes entries keyed by product id, drop id and shelf. selectedAssort
 * and scannedAssort are kept index-aligned with the same objects, while select1 holds separate
 * copies. AssortFacingsSelectedItemsAdapter edits all three lists through the getters. getView
 * prefills each field from selectedAssort for the current drop and shelf, and names are coloured
 * by core flag when the product's listing contains the saved group_split.
 */
package com.ixnorex.georep.adapter.assortment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixnorex.georep.DataObject.lindt_assort.AssortDrops;
import com.ixnorex.georep.DataObject.lindt_assort.Assortment;
import com.ixnorex.georep.R;
import com.ixnorex.georep.fragments.assortment_fragments.AssortFacingsFragment;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;
import java.util.Arrays;

public class AssortmentFacingsListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater=null;
	Context mContext;
	/**
	 * mFragment and fragment point to the same object; the second is kept already cast.
	 */
	Fragment mFragment;
	AssortFacingsFragment fragment;
	ArrayList<Product> productArrayList=new ArrayList<Product>();
	String group_split="";
	/**
	 * Holds one entry per product, drop and shelf combination with a non-zero facing; getView
	 * reads it to prefill fields.
	 */
	private ArrayList<Assortment> selectedAssort=new ArrayList<Assortment>();
	private ArrayList<Assortment> select1 = new ArrayList<Assortment>();
	/**
	 * Gets the same Assortment objects at the same indexes as selectedAssort, so clickOperations
	 * can remove from both with one index.
	 */
	private ArrayList<Assortment> scannedAssort=new ArrayList<Assortment>();



	public AssortmentFacingsListAdapter(Context context, ArrayList<Product> productArrayList,Fragment mFragmnet) {
		this.mContext=context;
		this.productArrayList=productArrayList;
		this.mFragment = mFragmnet;
		// The fragment must be an AssortFacingsFragment, or this cast throws ClassCastException.
		this.fragment = (AssortFacingsFragment)mFragmnet;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		SharedPreferences sharedPreferences=mContext.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);

		group_split=sharedPreferences.getString("group_split", "");
	}

	@Override
	public int getCount() {
		return productArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return productArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		if(productArrayList.size()==0)
		{
			return 1;
		}
		else
		{
			return productArrayList.size();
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
		// Inflating a new row each time ensures no recycled EditText keeps a TextWatcher from
		// another position.
		View rowView=inflater.inflate(R.layout.row_assortfacings, null);

		final Holder holder=new Holder();
		holder.tv_id_assort_product_name=(TextView)rowView.findViewById(R.id.tv_id_assort_product_name);
		holder.et_id_facings=(EditText)rowView.findViewById(R.id.et_id_facings);

		Typeface tf=Typeface.createFromAsset(mContext.getAssets(),"OpenSans-Semibold.ttf");

		holder.tv_id_assort_product_name.setTypeface(tf);
		holder.et_id_facings.setTypeface(tf);

		rowView.setTag(holder);

		holder.tv_id_assort_product_name.setText(productArrayList.get(position).getName());

		// The field is cleared and prefilled before the watcher is attached below, so binding a
		// row never triggers clickOperations.
		holder.et_id_facings.setText("");
		String assort_listing = productArrayList.get(position).getAssort_listing();

		String[]listing;

		// A null listing becomes a single empty token, so no group can match it.
		if(assort_listing !=null)
			listing=assort_listing.split(",");
		else
			listing =("").split(",");

		boolean isGroupFound=false;

		// Group colouring is skipped when no group_split was saved.
		if(group_split!="" && !group_split.equals("") )
		{
			if(Arrays.asList(listing).contains(String.valueOf(group_split.trim())))
			{
				isGroupFound=true;
			}
		}

		String assort_core=productArrayList.get(position).getAssort_core();

		if(assort_core!=null && assort_core.equals("1") && isGroupFound)
		{
			holder.tv_id_assort_product_name.setTextColor(mContext.getResources().getColor(R.color.dark_gold));
		}
		else
		{
			if(assort_core!=null && assort_core.equals("0") && isGroupFound)
			{
				holder.tv_id_assort_product_name.setTextColor(mContext.getResources().getColor(R.color.background_color_as_app_color));
			}
		}

		// Prefills only when both a drop and a shelf are selected and product id, drop id and
		// shelf all match, ignoring case; if several entries match, the last one's facing stays.
		for(int j =0;j<selectedAssort.size();j++)
		{
			int pId = productArrayList.get(position).getProduct_id();
			int sId = selectedAssort.get(j).getProduct().getProduct_id();

			if(fragment.getSelectedDrop()!=null && fragment.getSelectedShelf()!=null)
			{
				if(pId == sId && fragment.getSelectedDrop().getDrop_id().equalsIgnoreCase(selectedAssort.get(j).getDrop().getDrop_id()))
				{
					if(fragment.getSelectedShelf().equalsIgnoreCase(selectedAssort.get(j).getShelf()))
					{
						holder.et_id_facings.setText(selectedAssort.get(j).getFacing());
					}
				}
			}

		}

		holder.et_id_facings.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Without a selected drop nothing is recorded; the typed text stays in the field
				// but is not stored.
				if(fragment.getSelectedDrop() == null)
				{
					fragment.showAlertDialog("Please add a Drop before recording facings");
				}
				else {
					clickOperations(s.toString(), position);
				}
			}
		});

		return rowView;
	}

	/**
	 * Copies the new products into the held list instead of replacing the reference, then redraws.
	 */
	public void updateRows(ArrayList<Product> productArrayList)
	{
		if(this.productArrayList==null)
		{
			this.productArrayList=new ArrayList<>();
		}

		this.productArrayList.clear();
		this.productArrayList.addAll(productArrayList);

		notifyDataSetChanged();
	}

	public class Holder
	{
		TextView tv_id_assort_product_name;
		EditText et_id_facings;
	}


	/**
	 * Empty text, "0" and "0.0" mean removal; any other text is stored as the facing. For example,
	 * typing "3" under drop D and shelf S creates one entry shared by selectedAssort and
	 * scannedAssort and a separate one in select1, and typing "5" afterwards updates all of them
	 * in place.
	 */
	public void clickOperations(String quant, int position){
		Assortment parent;
		int position2 = -1;

		if(quant.isEmpty()||quant.equalsIgnoreCase("0")||quant.equalsIgnoreCase("0.0")){

			position2 = getItemPosition(position);

			if(position2 !=  -1)
			{
				this.selectedAssort.remove(position2);
				// Relies on scannedAssort being index-aligned with selectedAssort.
				this.scannedAssort.remove(position2);
			}
			int imCheck2 = getTempItemPosition(position);
			if(imCheck2 != -1)
			{
				this.select1.remove(imCheck2);
			}
		}
		else{
			position2 = getItemPosition(position);
			if(position2 == -1){
				Assortment assort = new Assortment();
				Product p = CommonFunctions.getProduct(productArrayList.get(position));
				assort.setProduct(p);
				assort.setFacing(quant);
				// The drop and shelf are taken from the fragment at the moment of typing, so
				// changing the selection later starts new entries.
				assort.setDrop(((AssortFacingsFragment)mFragment).getSelectedDrop());
				assort.setShelf(((AssortFacingsFragment)mFragment).getSelectedShelf());
				selectedAssort.add(assort);
				// The same object goes into both lists, which keeps them aligned for later removal
				// and updates.
				scannedAssort.add(assort);
			}
			else{
				parent = selectedAssort.get(position2);
				parent.setFacing(quant);
				scannedAssort.get(position2).setFacing(quant);
			}

			int imCheck = getTempItemPosition(position);
			if(imCheck == -1){
				Assortment imCheck1 = new Assortment();
				Product p = CommonFunctions.getProduct(productArrayList.get(position));
				imCheck1.setProduct(p);
				imCheck1.setDrop(((AssortFacingsFragment)mFragment).getSelectedDrop());
				imCheck1.setShelf(((AssortFacingsFragment)mFragment).getSelectedShelf());
				imCheck1.setFacing(quant);
				select1.add(imCheck1);
			}
			else{
				select1.get(imCheck).setFacing(quant);
			}
		}
	}

	//this method will check weather the product is already selected if yes then return position else -1
	private int getItemPosition (int position)
	{
		// tempDrop must not be null; afterTextChanged only reaches here once a drop is selected.
		AssortDrops tempDrop = ((AssortFacingsFragment)mFragment).getSelectedDrop();
		String tempShelf = ((AssortFacingsFragment)mFragment).getSelectedShelf();
		for(int i=0;i<selectedAssort.size();i++)
		{
			if(selectedAssort.get(i).getProduct().getProduct_id() == productArrayList.get(position).getProduct_id())
			{
				if(selectedAssort.get(i).getDrop().getDrop_id().equals(tempDrop.getDrop_id()))
				{
					// TextUtils.equals matches two null shelves, so entries made with no shelf
					// selected are still found.
					if(TextUtils.equals(selectedAssort.get(i).getShelf(), tempShelf))
						return i;
					else
						continue;
				}
				else
					continue;
			}
		}
		return -1;
	}

	/**
	 * Returns the live list that getView and the selected-items adapter both read and change.
	 */
	public ArrayList<Assortment> getSelectedAssort()
	{
		return selectedAssort;
	}

	/**
	 * Replaces the reference; callers that keep the old list no longer see this adapter's changes.
	 */
	public void setSelectedAssort(ArrayList<Assortment> selectedAssort)
	{
		this.selectedAssort = selectedAssort;
	}

	/**
	 * Copies the contents in place, so existing references to selectedAssort stay valid.
	 */
	public void updateSelectedAssortList(ArrayList<Assortment> selectedAssort2)
	{
		selectedAssort.clear();
		selectedAssort.addAll(selectedAssort2);
	}

	public ArrayList<Assortment> getSelect1() {
		return select1;
	}

	public void setSelect1(ArrayList<Assortment> select1) {
		this.select1 = select1;
	}

	public ArrayList<Assortment> getScannedAssort()
	{
		return scannedAssort;
	}

	public void setScannedAssort(ArrayList<Assortment> scannedAssort)
	{
		this.scannedAssort = scannedAssort;
	}

	/**
	 * Same match rules as getItemPosition, applied to select1.
	 */
	private int getTempItemPosition (int position)
	{
		AssortDrops tempDrop = ((AssortFacingsFragment)mFragment).getSelectedDrop();
		String tempShelf = ((AssortFacingsFragment)mFragment).getSelectedShelf();
		for(int i=0;i<select1.size();i++)
		{
			if(select1.get(i).getProduct().getProduct_id() == productArrayList.get(position).getProduct_id())
			{
				if(select1.get(i).getDrop().getDrop_id().equals(tempDrop.getDrop_id()))
				{
					if(TextUtils.equals(select1.get(i).getShelf(), tempShelf))
						return i;
					else
						continue;
				}
				else
					continue;
			}
		}
		return -1;
	}



}
