/*
 * Stores one price-list entry: the list name, product name and sku code as text, the price as a
 * double and the multiprice row id as an int.
 */
package com.ixnorex.georep.DataObject;

/**
 * One product price in a named price list (multiprice row). Products are matched on
 * product_skucode; price stays 0 when the server sends it empty.
 */
public class PriceList {
    int multiprice_id;
    String price_list;
    /**
     * A double with default 0.0, so a price that was never set reads the same as a real zero
     * price.
     */
    double price;
    String product_name;
    String product_skucode;

    public int getMultiprice_id() {
        return multiprice_id;
    }

    public void setMultiprice_id(int multiprice_id) {
        this.multiprice_id = multiprice_id;
    }

    public String getPrice_list() {
        return price_list;
    }

    public void setPrice_list(String price_list) {
        this.price_list = price_list;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_skucode() {
        return product_skucode;
    }

    public void setProduct_skucode(String product_skucode) {
        this.product_skucode = product_skucode;
    }
}
