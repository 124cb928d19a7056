/*
 * Plain holder for one order's values, filled in before OrdersModel.insert_order writes it and
 * rebuilt from each row by OrdersModel.getAllOrders. Fields are package-private with public
 * getters and setters that do no checks, so any value, including null, passes straight through to
 * the table.
 */
package com.ixnorex.georep.model;

public class Order {
    /**
     * Filled only when an order is read back from the table; insert_order does not write it, and
     * the table's autoincrement assigns it.
     */
    int order_id;
    int location_id;
    int product_id;
    String date_and_time;
    /**
     * A boxed Double, so it starts as null until set; getAllOrders always sets it by parsing the
     * stored text.
     */
    Double total_amount;
    String currency_symbol;
    String comment;
    Double discount;
    String cart_location_type;

    public String getDelivery_period() {
        return delivery_period;
    }

    public void setDelivery_period(String delivery_period) {
        this.delivery_period = delivery_period;
    }

    public String getDelivery_instructions() {
        return delivery_instructions;
    }

    public void setDelivery_instructions(String delivery_instructions) {
        this.delivery_instructions = delivery_instructions;
    }

    /**
     * Free text that is written to and read from text columns without conversion; it stays null
     * unless set.
     */
    String delivery_instructions;
    String delivery_period;

    public Double getTax_amoount() {
        return tax_amoount;
    }

    public void setTax_amoount(Double tax_amoount) {
        this.tax_amoount = tax_amoount;
    }

    public Double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(Double discount_amount) {
        this.discount_amount = discount_amount;
    }

    /**
     * These two start at 0.00, so an order that never sets them is stored with zero rather than
     * NULL and parses back without error.
     */
    Double tax_amoount = 0.00;
    Double discount_amount = 0.00;

    public String getPayment_terms_order() {
        return payment_terms_order;
    }

    public void setPayment_terms_order(String payment_terms_order) {
        this.payment_terms_order = payment_terms_order;
    }

    public String getPrice_list_order() {
        return price_list_order;
    }

    public void setPrice_list_order(String price_list_order) {
        this.price_list_order = price_list_order;
    }

    /**
     * Because these default to empty strings, their columns get '' rather than NULL when they are
     * left unset.
     */
    String payment_terms_order = "";
    String price_list_order = "";

    public String getCart_location_type() {
        return cart_location_type;
    }

    public void setCart_location_type(String cart_location_type) {
        this.cart_location_type = cart_location_type;
    }



    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    String location_name;

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public Double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(Double total_amount) {
        this.total_amount = total_amount;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    public void setDate_and_time(String date_and_time) {
        this.date_and_time = date_and_time;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    /**
     * Kept as strings and written to and read from text columns unchanged, unlike the Double
     * amounts, which getAllOrders parses.
     */
    String grandTotal, taxPercentage;

}
