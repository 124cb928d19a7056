/*
 * Runs the cart screen around two pieces of static state. current points at the open Cart so the
 * static setGrandTotalPrice, which CartAdapter calls, can reach its fields; exchangeRate is read
 * by the adapter and by order building. onCreate builds parallel lists of symbols, rates and taxes
 * with the client's own currency at index 0, and the spinner picks one index into all three. Every
 * currency selection or discount edit reruns the total. placeOrder validates and recomputes, then
 * either posts to Korder or stores the order through queueOrder. The cart is emptied only when the
 * server accepted the order or it was stored.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.AdditionalCurrency;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.CartAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.AdditionalCurrencyDBModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The shopping cart: lists the CartModel lines through CartAdapter, converts prices to the chosen
 * currency (the client's own at rate 1, or an additional currency at its rate of exchange), adds the
 * tax of taxable lines and an order discount into the grand total, and places the order with Korder
 * (in offline mode it is kept in OrdersModel/OrderItemsModel for the offline sync).
 * CartAdapter calls setGrandTotalPrice after every change of a line.
 */
public class Cart extends AppCompatActivity {
    /** Rate from the client's currency to the currency shown; CartAdapter multiplies prices by it. */
    public static double exchangeRate = 1.0;
    /**
     * Set in onCreate and cleared in onDestroy only when it is still this instance. While it is
     * null, setGrandTotalPrice does nothing.
     */
    private static Cart current;

    CartModel cartModel;
    CartAdapter adapter;
    TextView grandTotalText;
    EditText discountEdit, commentEdit;
    /**
     * The defaults "R" and "0" remain when CurrencyTypeAndPercentage returns fewer than two
     * entries.
     */
    String currencySymbol = "R", taxPercentage = "0";
    /**
     * symbols, rates and taxes are parallel: index i of each belongs to the same currency, so
     * entries are always added to all three together.
     */
    final ArrayList<String> symbols = new ArrayList<>();
    final ArrayList<Double> rates = new ArrayList<>();
    final ArrayList<String> taxes = new ArrayList<>();
    int user_id, client_id;
    /**
     * Filled by setGrandTotalPrice and read when the order is sent or stored, so they are only
     * current right after a recompute.
     */
    double amount, discountAmount, taxAmount, grandTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        current = this;
        // exchangeRate is static and would otherwise keep the rate from an earlier cart screen.
        // The spinner starts on index 0, whose rate is 1.
        exchangeRate = 1.0;
        SharedPreferences pref = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = pref.getInt("id", 0);
        client_id = pref.getInt("client_id", 0);
        cartModel = new CartModel(this);
        grandTotalText = (TextView) findViewById(R.id.cart_grand_total);
        discountEdit = (EditText) findViewById(R.id.cart_discount);
        commentEdit = (EditText) findViewById(R.id.cart_comment);

        ArrayList<String> own = new CurrencyModel(this).CurrencyTypeAndPercentage(client_id);
        if (own.size() > 1) {
            currencySymbol = own.get(0);
            taxPercentage = own.get(1);
        }
        symbols.add(currencySymbol);
        rates.add(1.0);
        taxes.add(taxPercentage);
        for (AdditionalCurrency c : new AdditionalCurrencyDBModel(this).getAllAdditionalCurrencyDetails()) {
            try {
                // The rate is parsed before anything is added. If parsing throws, none of the
                // three lists gets an entry and they stay aligned; a rate of "abc" drops that
                // currency entirely.
                rates.add(Double.parseDouble(c.getRate_of_exchange()));
                symbols.add(c.getCurrency());
                taxes.add(c.getTax_percentage());
            } catch (Exception e) {
                // a currency without a numeric rate cannot be offered
            }
        }

        adapter = new CartAdapter(this, cartModel.getAllCartItems());
        ((ListView) findViewById(R.id.cart_list)).setAdapter(adapter);

        Spinner currencySpinner = (Spinner) findViewById(R.id.cart_currency);
        currencySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, symbols));
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currencySymbol = symbols.get(position);
                taxPercentage = taxes.get(position);
                // The rate changes before setGrandTotalPrice runs, so the new total already uses
                // it.
                exchangeRate = rates.get(position);
                adapter.setCurrency_symbol(currencySymbol);
                setGrandTotalPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        discountEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                setGrandTotalPrice();
            }
        });
        ((Button) findViewById(R.id.cart_place_order)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
        setGrandTotalPrice();
    }

    /** Recomputes amount, order discount, tax and grand total of the open cart and shows the total. */
    public static void setGrandTotalPrice() {
        Cart c = current;
        if (c == null || c.grandTotalText == null) return;
        double discountPercent = 0;
        try {
            // "12.5" gives 12.5; an empty field or a lone "." counts as 0.
            discountPercent = Double.parseDouble(c.discountEdit.getText().toString());
        } catch (NumberFormatException e) {
            // an empty or partial entry counts as no discount
        }
        double tax = 0;
        try {
            tax = Double.parseDouble(c.taxPercentage);
        } catch (Exception e) {
            // no tax when the currency has none
        }
        // Example: discounted total 100 at rate 2 gives amount 200, and a 10 % discount gives
        // discountAmount 20. A taxable total of 50 becomes 100, less 10 % is 90, and 15 % tax on
        // that is 13.5. Grand total: 200 - 20 + 13.5 = 193.5.
        c.amount = c.cartModel.getDiscountedTotalPrice() * exchangeRate;
        c.discountAmount = c.amount * discountPercent / 100;
        double taxable = c.cartModel.getTaxableDiscountedTotalPrice() * exchangeRate;
        c.taxAmount = (taxable - taxable * discountPercent / 100) * tax / 100;
        c.grandTotal = c.amount - c.discountAmount + c.taxAmount;
        // Two decimals with the symbol prefixed and no space, for example "R193.50".
        c.grandTotalText.setText(c.currencySymbol + String.format("%.2f", c.grandTotal));
    }

    /** Sends the cart as an order; an empty cart or a line without quantity is refused. */
    void placeOrder() {
        final ArrayList<CartItem> items = cartModel.getAllCartItems();
        // Emptiness is judged from the model's items, while quantities are checked on the
        // adapter's array, which holds the lines as edited on screen.
        if (items.isEmpty()) {
            alert("Your cart is empty");
            return;
        }
        for (CartItem item : adapter.getCartarray()) {
            if (item.getQuantity() <= 0) {
                alert("Please enter a quantity for " + item.getName());
                return;
            }
        }
        // Recomputed so amount, discount, tax and total match the current discount text and
        // currency before they are sent or stored.
        setGrandTotalPrice();
        // Without a check-in (check-out clears these preferences) the order is for the location picked on the products screen.
        final int location_id = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).getInt("location_id", Singleton.singleton_cart_location_id);
        // With the network toggle off, no request is made at all.
        if (!NetworkHandler.isNetworkToggleOn(this)) {
            queueOrder(items, location_id);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Korder, response -> {
            try {
                // Only a "success" status, in any case, clears the table, the list and the total.
                // Any other status, an unreadable answer or a network error shows the failure
                // alert and keeps the cart.
                if (new JSONObject(response).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("success")) {
                    cartModel.clearTable();
                    adapter.setCartarray(new ArrayList<CartItem>());
                    adapter.notifyDataSetChanged();
                    setGrandTotalPrice();
                    alert("Order placed successfully");
                    return;
                }
            } catch (Exception e) {
                // an unreadable answer is reported below
            }
            alert("The order could not be placed");
        }, error -> alert("The order could not be placed")) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<>();
                String ids = "";
                for (CartItem item : items) {
                    // Each product id is its own key, with value "price,quantity,discount," and
                    // the price converted. For example, price 10 at rate 2 starts the value with
                    // "20.0".
                    p.put(String.valueOf(item.getProduct_id()), item.getPrice() * exchangeRate + "," + item.getQuantity() + "," + item.getDiscount_for_each_product() + ",");
                    ids += item.getProduct_id() + ",";
                }
                // The ids are joined with a trailing comma, for example "12,15,".
                p.put("product_ids", ids);
                p.put("user_id", String.valueOf(user_id));
                p.put("client_id", String.valueOf(client_id));
                p.put("location_id", String.valueOf(location_id));
                p.put("amount", String.valueOf(amount));
                // amount and total_amount are in the chosen currency, since setGrandTotalPrice
                // already applied the rate.
                p.put("total_amount", String.valueOf(grandTotal));
                p.put("discount_percentage", discountEdit.getText().toString());
                p.put("discount_amount", String.valueOf(discountAmount));
                p.put("tax_amount", String.valueOf(taxAmount));
                p.put("tax_percentage", taxPercentage);
                p.put("currency", currencySymbol);
                p.put("comment", commentEdit.getText().toString());
                p.put("date_and_time", TimeManager.getCurrentTimeStamp());
                return p;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /** Offline mode: keeps the order in OrdersModel/OrderItemsModel for the offline sync and empties the cart. */
    void queueOrder(ArrayList<CartItem> items, int location_id) {
        Order order = new Order();
        order.setLocation_id(location_id);
        order.setLocation_name(getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).getString("location_name", Singleton.singleton_cart_search_loc_name));
        order.setTotal_amount(amount);
        order.setGrandTotal(String.valueOf(grandTotal));
        double discount = 0;
        try {
            // Same parsing rule as the total: an empty or partial entry is stored as a discount of
            // 0.
            discount = Double.parseDouble(discountEdit.getText().toString());
        } catch (NumberFormatException e) {
            // no discount entered
        }
        order.setDiscount(discount);
        order.setDiscount_amount(discountAmount);
        order.setTax_amoount(taxAmount);
        order.setTaxPercentage(taxPercentage);
        order.setCurrency_symbol(currencySymbol);
        order.setComment(commentEdit.getText().toString());
        order.setDate_and_time(TimeManager.getCurrentTimeStamp());
        order.setCart_location_type("");
        order.setDelivery_instructions("");
        order.setDelivery_period("");
        OrdersModel ordersModel = new OrdersModel(this);
        ordersModel.insert_order(order);
        // Read right after insert_order, so the order items are stored under the id of the order
        // just written.
        int order_id = ordersModel.getOrderId();
        OrderItemsModel orderItemsModel = new OrderItemsModel(this);
        for (CartItem item : items) {
            // Converts each price in place on the cart item objects, so the stored lines carry
            // chosen-currency prices, like the posted ones.
            item.setPrice(item.getPrice() * exchangeRate);
            orderItemsModel.insert_order_item(order_id, item);
        }
        // The cart is emptied only after the order and all its items have been stored.
        cartModel.clearTable();
        adapter.setCartarray(new ArrayList<CartItem>());
        adapter.notifyDataSetChanged();
        setGrandTotalPrice();
        alert("You are offline. The order is saved and will be sent on the next sync");
    }

    void alert(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show();
    }

    @Override
    public void onBackPressed() {
        // Back always returns to ProductListExample and finishes this screen, so it is not kept on
        // the back stack.
        startActivity(new Intent(this, ProductListExample.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance, so a newer cart screen keeps its
        // reference.
        if (current == this) current = null;
        super.onDestroy();
    }
}
