/*
 * Fills a product list with one editable row per Product, showing name, price in the client's
 * currency, description, a stock-on-hand label, quantity and discount fields, and plus and minus
 * buttons. The constructor reads the user, client and SOH display settings from SharedPreferences
 * once. It also configures the shared ImageLoader that getView uses for product images. Each
 * quantity or discount edit and each plus or minus tap first writes the new value into the row's
 * Product, then passes that product's fields to CartModel.AddToCart and calls the static
 * ProductsActivity.refresh.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.ProductsActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ProductSalesAdapter extends BaseAdapter {
	Activity activity;
	Context context;
	ArrayList<Product> productarray;
	private static LayoutInflater inflater;
	CartModel model;
	int user_id, client_id;
	CurrencyModel currencyModel;
	ArrayList<String> currencyArray = new ArrayList<String>();
	/**
	 * Defaults used until a currency lookup returns entries; because they are fields, a row whose
	 * lookup comes back empty keeps the symbol and tax of the last row that had one.
	 */
	String currency_symbol = "R", tax_percentage = "0";
	int showSohOnDevice;
	DisplayImageOptions options;

	public ProductSalesAdapter(Activity context,
			ArrayList<Product> productdetails) {
		super();
		this.context = context;
		this.productarray = productdetails;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		model = new CartModel(context);
		SharedPreferences sharedPreferences = this.context
				.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
		// A value of 1 shows the SOH label and enables the low-stock warning on the plus button;
		// any other value, including the default 0, hides the label and skips the warning.
		showSohOnDevice = sharedPreferences.getInt("show_soh_ondevice", 0);
		user_id = sharedPreferences.getInt("id", 0);
		client_id = sharedPreferences.getInt("client_id", 0);

		currencyModel = new CurrencyModel(context);

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showImageForEmptyUri(R.color.white).cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(options).build();
		// Initialises the ImageLoader singleton with these options, so images loaded in getView
		// are cached in memory and on disk, and white is shown for an empty URI.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public int getCount() {
		return productarray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the Product at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		TextView produt_name, price, decription;
		ImageView plusImageview, minusImageview, prodct_image;
		EditText quantity_textview, discount_edittext;
		RatingBar rating;
		TextView sohValueTextView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Product product = productarray.get(position);
		View v = convertView;

		// A fresh row is inflated on every call in place of convertView, so each row gets new
		// views and new listeners, and the Holder tag is never read back.
		v = inflater.inflate(R.layout.product_sales_layout_row, null);
		final Holder holder = new Holder();
		holder.produt_name = (TextView) v
				.findViewById(R.id.product_name_product_sales_layout_row);
		holder.price = (TextView) v
				.findViewById(R.id.price_product_sales_layout_row);
		holder.prodct_image = (ImageView) v
				.findViewById(R.id.image_product_sales_layout_row);
		holder.decription = (TextView) v
				.findViewById(R.id.about_product_sales_layout_row);
		holder.sohValueTextView = (TextView) v
				.findViewById(R.id.tv_id_soh_value);
		holder.plusImageview = (ImageView) v
				.findViewById(R.id.plus_product_sales_layout_row);
		holder.minusImageview = (ImageView) v
				.findViewById(R.id.minus_product_sales_layout_row);
		holder.quantity_textview = (EditText) v
				.findViewById(R.id.quantity_product_sales_layout_row);
		holder.discount_edittext = (EditText) v
				.findViewById(R.id.discount_product_sales_layout_row);
		holder.rating = (RatingBar) v.findViewById(R.id.rating);
		Typeface mTypeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Semibold.ttf");

		holder.produt_name.setTypeface(mTypeface);
		holder.price.setTypeface(mTypeface);
		holder.quantity_textview.setTypeface(mTypeface);
		holder.discount_edittext.setTypeface(mTypeface);
		holder.sohValueTextView.setTypeface(mTypeface);

		// Spaces in the image path become %20 before loading, e.g. "img/red cap.jpg" is requested
		// as "img/red%20cap.jpg".
		ImageLoader.getInstance().displayImage(
				product.getProduct_image().replaceAll(" ", "%20"),
				holder.prodct_image, options);
		v.setTag(holder);
		holder.produt_name.setText(product.getName());

		holder.decription.setText(product.getProduct_details());
		holder.sohValueTextView.setText("SOH " + product.getSohValue());
		if (showSohOnDevice == 1) {
			holder.sohValueTextView.setVisibility(View.VISIBLE);
		} else {
			holder.sohValueTextView.setVisibility(View.GONE);
		}
		// A zero quantity leaves the field blank; the text is set before the watchers below are
		// attached, so filling the row does not call AddToCart.
		if (product.getQuantity() == 0) {
			holder.quantity_textview.setText("");
		} else {

			holder.quantity_textview.setText(String.valueOf(product
					.getQuantity()));
		}

		// The currency lookup runs for each row; entry 0 is the symbol and entry 1 the tax
		// percentage, so a non-empty result needs at least two entries.
		currencyArray = currencyModel
				.CurrencyTypeAndPercentage(this.client_id);
		if (currencyArray.size() > 0) {
			currency_symbol = currencyArray.get(0);
			tax_percentage = currencyArray.get(1);
		}
		// Price is shown to two decimals after the symbol, e.g. symbol "R" and price 12.5 give
		// "R12.50".
		holder.price.setText(currency_symbol
				+ String.format("%.2f", product.getPrice()));
		// for adding discount on product

		holder.discount_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

				// Android calls onTextChanged before afterTextChanged, so the discount parsed
				// below is already on the product when it is sent to the cart here.
				model.AddToCart(product.getProduct_id(), user_id, 
						product.getPrice(), product.getQuantity(),
						product.getName(), product.getProduct_image(),
						product.getDiscount_for_each_product(),
						product.getTaxable(), "");
				ProductsActivity.refresh();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text or a lone "." counts as zero; other text that is not a number makes
				// Double.valueOf throw.
				if (s.length() != 0) {

					if (!holder.discount_edittext.getText().toString()
							.equals(".")) {
						Double discount = Double
								.valueOf(holder.discount_edittext.getText()
										.toString());
						product.setDiscount_for_each_product(discount);
					} else {
						product.setDiscount_for_each_product(0.0);
					}
				} else {
					product.setDiscount_for_each_product(0.0);

				}
			}
		});

		holder.quantity_textview.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

				// As with the discount field, onTextChanged has already stored the parsed
				// quantity; setText calls from the plus and minus buttons also end up here.
				model.AddToCart(product.getProduct_id(), user_id, 
						product.getPrice(), product.getQuantity(),
						product.getName(), product.getProduct_image(),
						product.getDiscount_for_each_product(),
						product.getTaxable(), "");
				ProductsActivity.refresh();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same parsing rule as the discount field: empty or a lone "." gives quantity
				// 0.0.
				if (s.length() != 0) {

					if (!holder.quantity_textview.getText().toString()
							.equals(".")) {
						Double quantity = Double
								.valueOf(holder.quantity_textview.getText()
										.toString());
						product.setQuantity(quantity);
					} else {
						product.setQuantity(0.0);
					}
				} else {
					product.setQuantity(0.0);

				}
			}
		});

		holder.plusImageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// An empty field is first set to "0.0" so it parses; that setText fires the
				// quantity watcher, which stores 0.0 and writes the cart before the increment.
				if (holder.quantity_textview.getText().toString().equals("")) {
					holder.quantity_textview.setText("0.0");
				}

				Double quantity = Double.valueOf(holder.quantity_textview
						.getText().toString());
				Double tempQuantity = quantity + 1;
				product.setQuantity(tempQuantity);
				// Setting the text fires the quantity watcher again, so the cart is written by the
				// watcher and then once more by the AddToCart below; e.g. "2.0" becomes 3.0, shown
				// as "3.0".
				holder.quantity_textview.setText("" + product.getQuantity());
				model.AddToCart(product.getProduct_id(), user_id, 
						product.getPrice(), product.getQuantity(),
						product.getName(), product.getProduct_image(),
						product.getDiscount_for_each_product(),
						product.getTaxable(), "");
				ProductsActivity.refresh();

				// The warning appears only when the quantity moves to exactly 1 with SOH display
				// on, and only if the warning limit exceeds stock, e.g. limit 10 with SOH 4 shows
				// it while SOH 12 does not.
				if (tempQuantity == 1 && showSohOnDevice == 1) {
					if (product.getSohWarningLimit() > product.getSohValue())
						showAlertDialog();
				}
			}
		});

		holder.minusImageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (holder.quantity_textview.getText().toString().equals("")) {
					holder.quantity_textview.setText("0.0");
				}

				Double quantity = Double.valueOf(holder.quantity_textview
						.getText().toString());
				Double tempQuantity = quantity - 1;
				// The quantity cannot go below zero: from "0.0" the result -1 takes the else
				// branch, which resets the product and the field to 0.0, and that setText still
				// fires the quantity watcher, which writes the cart.
				if(tempQuantity>=0){
				product.setQuantity(tempQuantity);
				holder.quantity_textview.setText("" + product.getQuantity());
				model.AddToCart(product.getProduct_id(), user_id, 
						product.getPrice(), product.getQuantity(),
						product.getName(), product.getProduct_image(),
						product.getDiscount_for_each_product(),
						product.getTaxable(), "");
				ProductsActivity.refresh();
				}else{
					product.setQuantity(0.0);
					holder.quantity_textview.setText("0.0");
				}
			}
		});

		return v;
	}

	/**
	 * Shows a non-cancelable low-stock dialog whose OK button only closes it.
	 */
	private void showAlertDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Warning low stock levels. Please confirm with warehouse.")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

							}
						});

		AlertDialog alert = builder.create();
		alert.show();
		// getButton returns null until the dialog is shown, so the button colour is set after
		// show.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
				context.getResources().getColor(
						R.color.dialog_button_color));

	}

}
