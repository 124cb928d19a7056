/*
 * Lists products as stock-take rows, each with an image, a name and two editable quantities:
 * suggested stock and stock on hand. Typing in either field parses the text into that row's
 * Product. Then StockModel.AddToStock saves both quantities with the user, client and location ids
 * read from shared preferences in the constructor. StockTakeActivity is then asked to refresh, and
 * the activity's stock-take entry at the same position is updated. The constructor also configures
 * the app-wide ImageLoader used for product images.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.StockTakeActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.StockModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class StockTakeAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by every instance, and each new adapter overwrites it with an
     * inflater from its own context.
     */
    private static LayoutInflater inflater = null;
    Context context;
    Activity activity;
    ArrayList<Product> productarray;
    CurrencyModel currencyModel;
    DisplayImageOptions options;
    StockModel model;
    int user_id;
    int client_id;
    int location_id_sharedprefernce;

    StockTakeActivity stockTakeActivity;

    public static ArrayList<Product> selectedProductsForBarCode = new ArrayList<>();

    /**
     * The Activity must be a StockTakeActivity or the cast throws ClassCastException. The product
     * list is kept by reference, so quantity edits made through the watchers land in the caller's
     * Product objects.
     */
    public StockTakeAdapter(Activity a, ArrayList<Product> d) {
        context = a;
        stockTakeActivity = (StockTakeActivity) a;
        productarray = d;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        model = new StockModel(context);

        SharedPreferences settings = context.getSharedPreferences(Constants.appName, 0);
        // Missing keys read as 0, so with no stored login both ids are saved as 0.
        user_id = settings.getInt("id", 0);
        client_id = settings.getInt("client_id", 0);


        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.check_out, 0);
        // Location id comes from the check-out preferences, not the app preferences, and is 0 when
        // no location has been stored.
        location_id_sharedprefernce = sharedPreferences.getInt("location_id", 0);

        currencyModel = new CurrencyModel(context);
        // Images are cached in memory and on disk, and an empty URI shows plain white instead of
        // an image.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.color.white)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);

    }

    @Override
    public int getCount() {
        return productarray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the Product; callers must look the product up in
        // productarray themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Product product = productarray.get(position);
        final View vi;
        // convertView is ignored and a new row is inflated every time, so each EditText only ever
        // carries the two watchers added below for this position's Product.
        vi = inflater.inflate(R.layout.stock_take_row_layout, null);
        final Holder holder = new Holder();

        holder.produt_name = (TextView) vi.findViewById(R.id.product_name_stock_take_row);
        holder.prodct_image = (ImageView) vi.findViewById(R.id.image_stock_take_row);

        holder.suggested_stock_quantity_textview = (EditText) vi.findViewById(R.id.suggested_stock_quantity_stock_take_row);

        holder.stock_on_hand_quantity_textview = (EditText) vi.findViewById(R.id.stock_on_hand_stock_quantity_stock_take_row);

        Typeface fontstyle = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");
        holder.produt_name.setTypeface(fontstyle);
        holder.suggested_stock_quantity_textview.setTypeface(fontstyle);
        holder.stock_on_hand_quantity_textview.setTypeface(fontstyle);
        // Only spaces are escaped for the URL; for example "shelf a.png" becomes "shelf%20a.png",
        // and all other characters pass through unchanged.
        ImageLoader.getInstance().displayImage(product.getProduct_image().replaceAll(" ", "%20"), holder.prodct_image, options);

        vi.setTag(holder);

        holder.produt_name.setText(product.getName());

        // A zero quantity shows an empty field rather than "0"; for example 0.0 shows "" and 12.5
        // shows "12.5".
        if (product.getSuggested_stock() == 0) {
            holder.suggested_stock_quantity_textview.setText("");
        } else {
            holder.suggested_stock_quantity_textview.setText(String.valueOf(product.getSuggested_stock()));
        }

        if (product.getStock_on_hand() == 0) {
            holder.stock_on_hand_quantity_textview.setText("");
        } else {
            holder.stock_on_hand_quantity_textview.setText(String.valueOf(product.getStock_on_hand()));
        }


        // Watchers are attached after the initial setText calls, so filling the fields for display
        // does not trigger a save.
        holder.suggested_stock_quantity_textview.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text and a lone "." both store 0.0; e.g. ".5" and "0.5" both save 0.5.
                if (s.length() != 0) {// Do not parse empty String
                    // Empty text and a lone "." both store 0.0 without calling Double.valueOf;
                    // other text, such as "3." or ".5", is parsed as typed.
                    if (!holder.suggested_stock_quantity_textview.getText().toString().equals(".")) {
                        Double entered_quantity = Double.valueOf(holder.suggested_stock_quantity_textview.getText().toString());
                        product.setSuggested_stock(entered_quantity);
                    } else {
                        product.setSuggested_stock(0.0);
                    }
                } else {
                    product.setSuggested_stock(0.0);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves both quantities together, not just the edited one, so the stored record
                // always holds the row's current pair. The copy into the activity list is done
                // only when that list has more than position entries; for example, position 3
                // needs a size of at least 4.
                model.AddToStock(product.getProduct_id(), user_id, product.getSuggested_stock(), product.getStock_on_hand(), location_id_sharedprefernce,product.getProduct_type_id(),client_id);
                stockTakeActivity.refresh();
                if (stockTakeActivity.getStockTakeArrayList().size() > position) {
                    stockTakeActivity.getStockTakeArrayList().get(position).setSuggested_stock(product.getSuggested_stock());
                    stockTakeActivity.getStockTakeArrayList().get(position).setStock_on_hand(product.getStock_on_hand());
                }
            }
        });


        // Mirrors the suggested-stock watcher, but writes the parsed value to stock on hand.
        holder.stock_on_hand_quantity_textview.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same parsing rules as the suggested-stock field: empty or a lone "." stores
                // 0.0.
                if (s.length() != 0) {// Do not parse empty String
                    if (!holder.stock_on_hand_quantity_textview.getText().toString().equals(".")) {
                        Double entered_quantity = Double.valueOf(holder.stock_on_hand_quantity_textview.getText().toString());
                        product.setStock_on_hand(entered_quantity);
                    } else {
                        product.setStock_on_hand(0.0);
                    }
                } else {
                    product.setStock_on_hand(0.0);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same save, refresh and copy order as the suggested-stock watcher, so a change to
                // either field persists both values.
                model.AddToStock(product.getProduct_id(), user_id, product.getSuggested_stock(), product.getStock_on_hand(), location_id_sharedprefernce,product.getProduct_type_id(),client_id);
                stockTakeActivity.refresh();
                if (stockTakeActivity.getStockTakeArrayList().size() > position) {
                    stockTakeActivity.getStockTakeArrayList().get(position).setSuggested_stock(product.getSuggested_stock());
                    stockTakeActivity.getStockTakeArrayList().get(position).setStock_on_hand(product.getStock_on_hand());

                }

            }
        });


        return vi;
    }

    /**
     * Set as the row's tag. Rows are never recycled, so it only groups the views found for this
     * one row.
     */
    public class Holder {
        TextView produt_name;
        ImageView prodct_image;
        EditText suggested_stock_quantity_textview;
        EditText stock_on_hand_quantity_textview;

    }
}
