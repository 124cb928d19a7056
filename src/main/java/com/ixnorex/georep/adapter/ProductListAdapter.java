/*
 * Backs the product ordering list, where each row shows a Product's image, name, price and an
 * editable quantity. Every quantity change is written straight to the cart through CartModel and
 * is followed by the static ProductListExample.refresh(). The constructor reads user, client,
 * price-edit and stock-display settings from shared preferences, loads the warehouse stock
 * mappings once and sets up the shared ImageLoader that every row uses. A tap on the price hands
 * editing back to the hosting ProductListExample, which must be the context. A tap on the image or
 * the name opens a detail dialog whose stock line can be resolved per warehouse from the selected
 * or saved delivery location. A static helper checks whether a URL answers a HEAD request with
 * status 200.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.product_sales.ProductSohWareHouse;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.ProductListExample;
import com.ixnorex.georep.dbhelper.product.ProductSOHWarehouseDb;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {
    ArrayList<Product> productarray;
    int user_id, client_id;
    Application application;
    CartModel model;
    Context context;
    String dimage;
    ImageLoader imageLoader;
    ArrayList<String> currencyArray = new ArrayList<>();
    private static LayoutInflater inflater = null;
    DisplayImageOptions options;
    /**
     * Defaults used until CurrencyModel returns data for the client; the symbol is put in front of
     * every price shown.
     */
    String currency_symbol = "R", tax_percentage = "0";
    public boolean isScrolling;
    Typeface headerBold;
    /**
     * A value of 1 lets a tap on the price open the edit dialog; any other value, including the
     * default 0, leaves price taps with no effect.
     */
    int priceEditableStatus;
    CurrencyModel currencyModel;
    String sampleImageUrl = "http://shop.example/images/products/sample.jpg";
    ProductListExample productListExample;
    ArrayList<ProductSohWareHouse> productSohWareHouses = new ArrayList<>();
    /**
     * Location saved in the check-out preferences; 0 means none, and then warehouse stock shows as
     * zero when no location is selected on screen.
     */
    int location_id_sharedprefernce = 0;
    /**
     * Only the exact string "1" turns on the per-warehouse stock line in the detail dialogs.
     */
    String enable_product_soh_warehouse = "0";
    /**
     * A value of 1 shows the stock line in the detail dialogs and turns on the low-stock warning
     * when the quantity reaches 1.
     */
    int showSohOnDevice;

    public ProductListAdapter(Activity mainLocations, ArrayList<Product> map_array) {
        this.context = mainLocations;
        this.productarray = map_array;
        headerBold = Typeface.createFromAsset(this.context.getAssets(), "OpenSans-Bold.ttf");
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        model = new CartModel(context);

        SharedPreferences shared = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = (shared.getInt("id", 0));
        client_id = (shared.getInt("client_id", 0));
        dimage = (shared.getString("default_image", ""));

        priceEditableStatus = shared.getInt("price_edit_status", 0);
        showSohOnDevice = shared.getInt("show_soh_ondevice", 0);
        currencyModel = new CurrencyModel(context);

        // This cast ties the adapter to ProductListExample; any other Activity fails here with a
        // ClassCastException.
        productListExample = (ProductListExample) context;
        SharedPreferences savedResponse = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id_sharedprefernce = savedResponse.getInt("location_id", 0);

        // Warehouse mappings are read once here, so rows and dialogs all see the snapshot taken
        // when the adapter was built.
        productSohWareHouses = new ProductSOHWarehouseDb(context).getAllProductSohWareHouse();
        enable_product_soh_warehouse = CommonFunctions.getClientDataFieldValueWithKey(context,
                "enabled_mapped_SOH_warehouses");

        // An empty image URI shows the black colour resource, and loaded images are cached both in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.color.black)
                .cacheOnDisk(true).build();


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(options).build();
        // This configures the ImageLoader singleton that every row and dialog in this adapter
        // loads images through.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public int getCount() {
        return productarray.size();
    }

    @Override
    public Object getItem(int position) {
        return productarray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so the list never hands a row built for one product
        // to another position.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // The count is kept at 1 or more, because an empty list would otherwise report 0 view
        // types.
        return (productarray.size() == 0) ? 1 : productarray.size();
    }


    public class Holder {

        /**
         * Holds the row's views for the listeners below; it is stored as the row tag but not read
         * back, since rows are built fresh each time.
         */
        TextView produt_name, price,symbolText;
        ImageView prodct_image, plusImageview, minusImageview;
        EditText quantity_textview, price_edit_textview;
        LinearLayout editPriceLayout;


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Product product = productarray.get(position);
        View rowView;
        // convertView is ignored, so a new row is inflated on every bind and listeners from
        // earlier binds never attach to it.
        rowView = inflater.inflate(R.layout.product_list_row, null);

        final Holder holder = new Holder();

        holder.produt_name = (TextView) rowView.findViewById(R.id.product_name_product_list_row);
        holder.price = (TextView) rowView.findViewById(R.id.price_product_list_row);
        holder.prodct_image = (ImageView) rowView.findViewById(R.id.image_product_list_row);
        holder.quantity_textview = (EditText) rowView.findViewById(R.id.quantity_product_list_row);
        holder.plusImageview = (ImageView) rowView.findViewById(R.id.plus_product_list_row);
        holder.minusImageview = (ImageView) rowView.findViewById(R.id.minus_product_list_row);

        holder.price_edit_textview = (EditText) rowView.findViewById(R.id.et_price_product_list_row);
        holder.editPriceLayout = (LinearLayout) rowView.findViewById(R.id.ll_id_price_edit_layout);// layout carries the edit text for price

        holder.symbolText=(TextView)rowView.findViewById(R.id.symbol);


        Typeface regular = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        holder.produt_name.setTypeface(regular);
        holder.price.setTypeface(regular);
        holder.symbolText.setTypeface(regular);



        String imageLink = product.getProduct_image();
        // Only spaces are encoded, so "my shoe.jpg" is requested as "my%20shoe.jpg" and other
        // characters pass through unchanged.
        String name = imageLink.replaceAll(" ", "%20");
        Log.d("ProductListAdapter", "getView: IMAGE URL: " + name + "/" + holder.prodct_image);

        ImageLoader.getInstance()
                .displayImage(name, holder.prodct_image, options);

        rowView.setTag(holder);
        holder.produt_name.setText(product.getName());
        // Quantity 0 shows an empty box. This runs before the TextWatcher below is attached, so
        // filling the box here does not write to the cart.
        if (product.getQuantity() == 0) {
            holder.quantity_textview.setText("");;
        } else {
            holder.quantity_textview.setText(String.valueOf(product.getQuantity()));;
        }

        // The currency lookup runs on every bind; the list is read with the symbol at index 0 and
        // the tax value at index 1.
        currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
        if (currencyArray.size() > 0) {
            currency_symbol = currencyArray.get(0);
            tax_percentage = currencyArray.get(1);
        }

        // Two decimals with the symbol in front: price 12.5 with symbol R shows "R12.50".
        holder.price.setText(currency_symbol + String.format("%.2f", product.getPrice()));
        holder.price.setVisibility(View.VISIBLE);
        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (priceEditableStatus == 1) {
                    String priceText = holder.price.getText().toString();
                    // The currency symbol is stripped so the dialog receives the bare number, for
                    // example "R12.50" becomes "12.50".
                    priceText = priceText.replace(currency_symbol, "");

                    //get the required user input
                    productListExample.editPriceDialog(priceText, position, product);

                }

            }
        });


        holder.editPriceLayout.setVisibility(View.GONE);
        // The inline price editor is hidden, but its text is still kept in step with the product
        // price.
        holder.price_edit_textview.setText(String.format("%.2f", product.getPrice()));


        //add text watcher to edit text
        holder.quantity_textview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An empty box or a lone "." counts as quantity 0.0 rather than being parsed.
                if (s.length() != 0) {
                    if (!holder.quantity_textview.getText().toString().equals(".")) {
                        Double value = Double.parseDouble(holder.quantity_textview.getText().toString());
                        // Only the Product object changes here; the cart write waits for
                        // afterTextChanged.
                        product.setQuantity(value);
                    } else {
                        product.setQuantity(0.0);
                    }

                } else {
                    product.setQuantity(0.0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit to the box lands here, including the setText calls made by the plus
                // and minus buttons. It saves the product's current quantity, price, discount and
                // taxable flag to the cart for this user, then refreshes the activity.
                model.AddToCart(
                        product.getProduct_id(),
                        user_id,
                        product.getPrice(),
                        product.getQuantity(),
                        product.getName(),
                        product.getProduct_image(),product.getDiscount_for_each_product(),product.getTaxable(),
                        ""
                );
                ProductListExample.refresh();

            }
        });

        holder.plusImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty box counts as 0, so the first tap gives 1.0. The setText below also
                // fires the watcher, which writes the same quantity to the cart again.
                if (holder.quantity_textview.getText().toString().equals("")) {
                    holder.quantity_textview.setText("0");
                }
                Double quanti = Double.valueOf(holder.quantity_textview.getText().toString()) + 1;
                product.setQuantity(quanti);
                holder.quantity_textview.setText("" + product.getQuantity());

                model.AddToCart(
                        product.getProduct_id(),
                        user_id,
                        product.getPrice(),
                        product.getQuantity(),
                        product.getName(),
                        product.getProduct_image(),
                        product.getDiscount_for_each_product(), product.getTaxable(),
                        ""
                );
                ProductListExample.refresh();
                // The warning appears only when the quantity becomes exactly 1, such as going from
                // empty to 1.0, and only when the warning limit exceeds stock on hand. Later taps
                // do not repeat it.
                if (quanti == 1 && showSohOnDevice == 1) {
                    if (product.getSohWarningLimit() > product.getSohValue()) {
                        showAlertDialog();
                    }
                }

            }
        });

        holder.minusImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // An empty box counts as 0.0, which drops to -1 and is then held at zero below.
                if (holder.quantity_textview.getText().toString().equals("")) {
                    holder.quantity_textview.setText("0.0");
                }

                Double quanti = Double.valueOf(holder.quantity_textview.getText().toString()) - 1;
                // From 2.0 a tap gives 1.0 and saves it. From 0.0 the result would be -1, so the
                // quantity stays 0.0 and no direct cart write is made, although setText still
                // fires the watcher.
                if (quanti >= 0) {
                    product.setQuantity(quanti);
                    holder.quantity_textview.setText("" + product.getQuantity());
                    model.AddToCart(
                            product.getProduct_id(),
                            user_id,
                            product.getPrice(),
                            product.getQuantity(),
                            product.getName(),
                            product.getProduct_image(),
                            product.getDiscount_for_each_product(), product.getTaxable(),
                            ""
                    );
                    ProductListExample.refresh();

                } else {
                    product.setQuantity(0.0);
                    holder.quantity_textview.setText("0.0");
                }

            }
        });


        holder.prodct_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An image tap builds the detail dialog from a fresh layout each time; its labels
                // use an "SOH " prefix, unlike the dialog opened from the name.
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.question_dialog);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                final View dialogLayout = inflater.inflate(R.layout.product_image_alert_dialog, null);
                builder.setView(dialogLayout);
                final ImageView image = (ImageView) dialogLayout.findViewById(R.id.imgv_product_image_alert);
                final TextView product_name = (TextView) dialogLayout.findViewById(R.id.product_name_image_alert);
                final TextView price = (TextView) dialogLayout.findViewById(R.id.price_image_alert);
                final TextView description = (TextView) dialogLayout.findViewById(R.id.description_image_alert);
                Button close = (Button) dialogLayout.findViewById(R.id.close_product_alert);
                final TextView tv_id_soh = (TextView) dialogLayout.findViewById(R.id.tv_id_soh);

                product_name.setTypeface(headerBold);





                ImageLoader.getInstance()
                        .displayImage(product.getProduct_image().replaceAll(" ", "%20"), image,
                                options);

                price.setText(currency_symbol + String.format("%.2f", product.getPrice()));
                tv_id_soh.setText("SOH " + product.getSohValue());
                // Visibility follows showSohOnDevice here, but the warehouse setting below can
                // force the line visible and replace its text.
                if(showSohOnDevice==1){
                    tv_id_soh.setVisibility(View.VISIBLE);
                }else{
                    tv_id_soh.setVisibility(View.GONE);
                }


                Log.d("ProductList", "onClick: " + product.getSohWarningLimit());
                product_name.setText(product.getName());
                description.setText(product.getProduct_details());


                if (enable_product_soh_warehouse.equals("1")) {
                    tv_id_soh.setVisibility(View.VISIBLE);
                    handleProductSohWarehouse(product, tv_id_soh);
                }
                // The layout's close button dismisses the dialog through the reference returned by
                // show().
                final android.app.AlertDialog dialog = builder.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Opens the same detail dialog as the image tap, but labelled "Unit Price: " and "Stock:
        // ".
        holder.produt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.question_dialog);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                final View dialogLayout = inflater.inflate(R.layout.product_image_alert_dialog, null);
                builder.setView(dialogLayout);
                final ImageView image = (ImageView) dialogLayout.findViewById(R.id.imgv_product_image_alert);
                final TextView product_name = (TextView) dialogLayout.findViewById(R.id.product_name_image_alert);
                final TextView price = (TextView) dialogLayout.findViewById(R.id.price_image_alert);
                final TextView description = (TextView) dialogLayout.findViewById(R.id.description_image_alert);
                Button close = (Button) dialogLayout.findViewById(R.id.close_product_alert);
                final TextView tv_id_soh = (TextView) dialogLayout.findViewById(R.id.tv_id_soh);


                ImageLoader.getInstance()
                        .displayImage(product.getProduct_image().replaceAll(" ", "%20"), image,
                                options);

                price.setText("Unit Price: " + currency_symbol + String.format("%.2f", product.getPrice()));
                tv_id_soh.setText("Stock: " + product.getSohValue());
                if(showSohOnDevice==1){
                    tv_id_soh.setVisibility(View.VISIBLE);
                }else{
                    tv_id_soh.setVisibility(View.GONE);
                }

                product_name.setTypeface(headerBold);
                product_name.setText(product.getName());
                description.setText(product.getProduct_details());


                if (enable_product_soh_warehouse.equals("1")) {
                    tv_id_soh.setVisibility(View.VISIBLE);
                    handleProductSohWarehouse(product, tv_id_soh);
                }

                final android.app.AlertDialog dialog = builder.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        return rowView;


    }

    /**
     * Sets the stock text for the warehouse that serves the delivery location. The plant comes
     * from the on-screen selected location when its id is not 0, otherwise from the location saved
     * in preferences; with neither, the text becomes "Stock: 0". Each mapping whose plant matches
     * writes the warehouse name and the product's SOH_WH1, SOH_WH2 or SOH_WH3 value, chosen by its
     * label, and an unknown label gives an empty value. With several matches the last one wins,
     * and with none the caller's text stays.
     */
    private void handleProductSohWarehouse(Product product, TextView tv_id_soh) {
        MapDataObject selectedLocation = productListExample.getSelectedLocationObject();
        // Stays empty when the chosen location has no plant, and then only mappings with an empty
        // plant match.
        String delivering_plant = "";
        if (selectedLocation != null && selectedLocation.getLocation_id() != 0) {
            if (selectedLocation.getLocation_id() != 0 && selectedLocation.getDelivering_plant() != null) {
                delivering_plant = selectedLocation.getDelivering_plant();
            }
        } else {

            if (location_id_sharedprefernce == 0) {
                tv_id_soh.setText("Stock: 0");
                return;
            } else {
                MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(context);
                MapDataObject locationObject = mapAndCartLocationsModel.getLocationByLocationId(location_id_sharedprefernce);
                if (locationObject != null && locationObject.getDelivering_plant() != null) {
                    delivering_plant = locationObject.getDelivering_plant();
                }

            }
        }
        for (int i = 0; i < productSohWareHouses.size(); i++) {
            if (productSohWareHouses.get(i).getLocations_delivery_plant().equals(delivering_plant)) {
                String warehouseLabel = productSohWareHouses.get(i).getProduct_warehouse_label();

                tv_id_soh.setText(productSohWareHouses.get(i).getWarehouse_name() + " Stock: " + (warehouseLabel.equals("SOH_WH1") ? product.getSOH_WH1() : warehouseLabel.equals("SOH_WH2") ? product.getSOH_WH2() : warehouseLabel.equals("SOH_WH3") ? product.getSOH_WH3() : ""));
            }

        }

    }

    /**
     * Cannot be cancelled, so it closes only through OK, whose empty handler relies on the default
     * dismiss. The colour is set after show() because getButton returns null before that.
     */
    private void showAlertDialog() {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(context);
        builder1.setMessage("Warning low stock levels. Please confirm with warehouse.");
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        android.app.AlertDialog alert11 = builder1.create();
        alert11.show();
        Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
    }


    /**
     * Halves both sides without filtering, so 200x100 becomes 100x50; the drawable must be a
     * BitmapDrawable or the cast fails.
     */
    private Drawable resize(Drawable image) {
        Bitmap b = ((BitmapDrawable) image).getBitmap();
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, (int) (b.getWidth() * 0.5), (int) (b.getHeight() * 0.5), false);
        return new BitmapDrawable(context.getResources(), bitmapResized);
    }

    /**
     * Returns true only for a 200 response to a HEAD request. Redirects are not followed, so a 301
     * or 302 gives false, and any exception, such as a malformed URL or a network failure, is
     * printed and gives false. It does network I/O, so Android refuses it on the main thread.
     */
    public static boolean exists(String URLName) {
        boolean result = false;

        try {

            // setFollowRedirects is static and changes the default for every HttpURLConnection
            // opened later in the process, not just this one.
            HttpURLConnection.setFollowRedirects(false);

            HttpURLConnection con = (HttpURLConnection)
                    new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");
            result = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }
}
