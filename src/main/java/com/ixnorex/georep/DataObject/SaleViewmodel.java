/*
 * Carries one sale row taken from server data; every value is set and read through plain accessors
 * with no checks.
 */
package com.ixnorex.georep.DataObject;

/**
 * One recorded sale from the server (Record_sales): the product, details, quantity, total value and
 * invoice. product_id holds the server's resocrdsales_id. The spelling Invocie is kept in the
 * accessor names.
 */
public class SaleViewmodel {
    String product;
    String detail;
    /**
     * Quantity is an int, unlike the text values around it.
     */
    int qty;
    /**
     * Total value is kept as text, so no number formatting or summing happens here.
     */
    String totalVal;
    String invocie;
    /**
     * An int with default 0, so a row whose id was never set reads as id 0.
     */
    int product_id;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getTotalVal() {
        return totalVal;
    }

    public void setTotalVal(String totalVal) {
        this.totalVal = totalVal;
    }

    public String getInvocie() {
        return invocie;
    }

    public void setInvocie(String invocie) {
        this.invocie = invocie;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
