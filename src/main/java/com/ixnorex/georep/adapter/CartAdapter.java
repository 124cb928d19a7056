/*
 * Drives the shopping cart list: each row shows a product name, a price converted by
 * Cart.exchangeRate and an editable quantity with plus, minus and delete controls. Every quantity
 * change is saved through CartModel.AddToCart and followed by Cart.setGrandTotalPrice so the cart
 * total tracks the rows. A delete, or a minus press that would take the quantity to zero or below,
 * reloads cartarray from the model and refreshes the list. The constructor reads the user and
 * client ids from shared preferences and takes the client's currency symbol from CurrencyModel.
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
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.Cart;
import com.ixnorex.georep.components.ImageLoader;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CurrencyModel;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {
    Context context;
    /**
     * Static, so all instances share one inflater and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    ArrayList<CartItem> cartarray;
    /**
     * "R" and "0" stay in force when no currency data exists for the client.
     */
    String currency_symbol = "R";
    ArrayList<String> currencyArray = new ArrayList<String>();
    String tax_percentage = "0";
    CartModel model;
    int user_id;
    int client_id;
    CurrencyModel currencyModel;
    ImageLoader imageLoader;

    public CartAdapter(Activity mainAdmin, ArrayList<CartItem> catarray) {
        this.context = mainAdmin;
        this.cartarray = catarray;
        this.inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // CartModel is the store that every quantity change, delete and reload goes through.
        model = new CartModel(this.context);
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Both ids default to 0 when the preference is absent.
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        currencyModel = new CurrencyModel(this.context);
        currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
        // When the list has entries, the first is taken as the symbol and the second as the tax
        // percentage.
        if (currencyArray.size() > 0) {
            currency_symbol = currencyArray.get(0);
            tax_percentage = currencyArray.get(1);
        }
    }

    @Override
    public int getCount() {
        return cartarray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CartItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so rows are never recycled across positions;
        // getViewTypeCount reports at least 1 because the framework rejects 0.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        if (getCount() < 1) {
            return 1;
        }
        return getCount();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView;

        final CartItem cartItem = cartarray.get(position);
        imageLoader = new ImageLoader(context);
        // A new row is inflated on every call, ignoring convertView, so each row's listeners
        // capture only this position's cartItem and holder.
        rowView = inflater.inflate(R.layout.shopping_cart_row_layout, null);
        final Holder holder = new Holder();
        holder.produt_name = (TextView) rowView.findViewById(R.id.prodct_in_shoppingcart_list_row);
        holder.price = (EditText) rowView.findViewById(R.id.edit_price_in_shoppingcart_list_row);
        holder.prodct_image = (ImageView) rowView.findViewById(R.id.image_in_shoppingcart_list_row);
        holder.quantity = (EditText) rowView.findViewById(R.id.quantity_in_shoppingcart_list_row);
        holder.plusImageview = (ImageView) rowView.findViewById(R.id.plus_in_shoppingcart_list_row);
        holder.minusImageview = (ImageView) rowView.findViewById(R.id.minus_in_shoppingcart_list_row);
        holder.cancel = (ImageView) rowView.findViewById(R.id.cancel_in_shoppingcart_list_row);
        //Set the custom fonts
        Typeface font_bold = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");

        holder.produt_name.setTypeface(font_bold);
        holder.price.setTypeface(font_bold);

        rowView.setTag(holder);
        holder.produt_name.setText(cartItem.getName());

        // A zero quantity is shown as an empty field rather than 0.0.
        if (cartItem.getQuantity() == 0.0) {
            holder.quantity.setText("");
        } else {
            holder.quantity.setText(String.valueOf(cartItem.getQuantity()));
        }
        holder.price.setEnabled(false);
        // Example: price 12.5, exchange rate 2 and symbol "R" give "R25.00"; the field is disabled
        // so the price cannot be edited.
        holder.price.setText(currency_symbol + String.format("%.2f", cartItem.getPrice() * Cart.exchangeRate));


        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion happens only after the user confirms; Cancel just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete ");

                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the item by cart id, then reloads the whole list from the model
                        // so positions match what is stored, before recomputing the total and
                        // redrawing.
                        model.CancelProduct(cartItem.getCart_id());
                        cartarray = model.getAllCartItems();
                        Cart.setGrandTotalPrice();
                        notifyDataSetChanged();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog al = builder.create();
                al.show();
                // Button colours are set after show(), since getButton returns the buttons only
                // once the dialog has been shown.
                al.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                al.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
            }
        });

        holder.quantity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full text, so "1.5" sets 1.5, and an empty field sets 0.0.
                if(s.length()!=0) {

                    String startvalue = holder.quantity.getText().toString();

                    // A lone "." is stored as 0 instead of being parsed, for example while ".5" is
                    // still being typed.
                    if(!startvalue.equals("."))

                    {
                        // The parsed value lands only in cartItem here; saving happens in
                        // afterTextChanged.
                        Double mquantity = Double.parseDouble(holder.quantity.getText().toString());
                        cartItem.setQuantity(mquantity);
                    }
                    else
                    {
                        cartItem.setQuantity(0.0);
                    }

                }
                else
                {
                    cartItem.setQuantity(0.0);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every text change, including the setText calls in the plus and minus
                // handlers, so a button press saves the quantity here and then again in the
                // handler.
                model.AddToCart(cartItem.getProduct_id(), user_id, cartItem.getPrice(), cartItem.getQuantity(),
                        cartItem.getName(), cartItem.getImage(),cartItem.getDiscount_for_each_product(),cartItem.getTaxable(),cartItem.getProductSubDetails());
                Cart.setGrandTotalPrice();
            }
        });

        holder.plusImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is first set to "0.0" so Double.valueOf has a number to parse,
                // and that setText also fires the watcher. Example: "2.0" becomes 3.0 and is shown
                // as "3.0".
                if (holder.quantity.getText().toString().equals("")) {
                    holder.quantity.setText("0.0");
                }
                Double quantity = Double.valueOf(holder.quantity.getText().toString());
                Double finalquantity = quantity + 1;
                cartItem.setQuantity(finalquantity);
                holder.quantity.setText("" + cartItem.getQuantity());

                model.AddToCart(cartItem.getProduct_id(), user_id, cartItem.getPrice(), cartItem.getQuantity(),
                        cartItem.getName(), cartItem.getImage(),cartItem.getDiscount_for_each_product(),cartItem.getTaxable(), cartItem.getProductSubDetails());
                Cart.setGrandTotalPrice();
            }
        });

        holder.minusImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.quantity.getText().toString().equals("")) {
                    holder.quantity.setText("0.0");
                }
                Double quantity = Double.valueOf(holder.quantity.getText().toString());
                Double finalquantity = quantity - 1;
                // Example: 3.0 drops to 2.0 and is saved; 1.0 or less would drop to 0 or below, so
                // the quantity is pinned at 0.0, saved, and the list is reloaded from the model
                // and redrawn.
                if (finalquantity > 0) {
                    cartItem.setQuantity(finalquantity);
                    holder.quantity.setText("" + cartItem.getQuantity());
                    model.AddToCart(cartItem.getProduct_id(), user_id, cartItem.getPrice(), cartItem.getQuantity(),
                            cartItem.getName(), cartItem.getImage(),cartItem.getDiscount_for_each_product(),cartItem.getTaxable(),cartItem.getProductSubDetails());
                    Cart.setGrandTotalPrice();
                } else {
                    cartItem.setQuantity(0.0);
                    holder.quantity.setText("" + 0.0);
                    model.AddToCart(cartItem.getProduct_id(), user_id, cartItem.getPrice(), cartItem.getQuantity(),
                            cartItem.getName(), cartItem.getImage(),cartItem.getDiscount_for_each_product(),cartItem.getTaxable(),cartItem.getProductSubDetails());
                    cartarray = model.getAllCartItems();
                    notifyDataSetChanged();
                    Cart.setGrandTotalPrice();
                }

            }
        });


        return rowView;
    }

    /**
     * Returns the list the adapter is drawing, which is replaced rather than edited after a delete
     * or a drop to zero.
     */
    public ArrayList<CartItem> getCartarray() {
        return cartarray;
    }

    /**
     * Unlike setCurrency_symbol this does not call notifyDataSetChanged, so the caller must do so
     * for the new list to show.
     */
    public void setCartarray(ArrayList<CartItem> cartarray) {
        this.cartarray = cartarray;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
        notifyDataSetChanged();
    }

    public class Holder {
        TextView produt_name;
        EditText price;
        ImageView prodct_image;
        EditText quantity;
        ImageView plusImageview;
        ImageView minusImageview;
        ImageView cancel;
        TextView totlaPrice;

    }

}
