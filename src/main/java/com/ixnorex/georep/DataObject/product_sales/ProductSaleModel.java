/*
 * Holds one sales row as strings: product figures such as volume, returns and nsv, a sales_metrics
 * line with mth, mth_py and percentage, and user, location and client details. Callers fill it
 * through setters or the four-value constructor, and compareTo orders rows by nsv with the larger
 * first, so a sorted list puts the highest nsv at the top. No value is parsed except nsv, and only
 * while comparing.
 */
package com.ixnorex.georep.DataObject.product_sales;

import com.ixnorex.georep.components.Utils;

public class ProductSaleModel implements Comparable {

    String productName;


    /**
     * Figures are kept as text, so a figure that was never set is null rather than 0.
     */
    String volume;
    String returns;
    String returns_percentage;
    String returns_value;
    String nsv;

    String sales_metrics;
    String mth;
    String mth_py;
    String percentage;

    /**
     * Ids are plain strings and are not parsed or checked.
     */
    String location_id;
    String user_id;
    String client_id;

    String user_type;
    /**
     * User name and surname are held separately; no combined name is built here.
     */
    String user_name, user_sur_name;

    String role;
    String user_code;

    String location_name;
    String location_code;

    String client_name;


    /**
     * Fills only the metric row fields; product, user, location and client fields stay null.
     */
    public ProductSaleModel(String sales_metrics, String mth, String mth_py, String percentage){

        this.sales_metrics = sales_metrics;
        this.mth = mth;
        this.mth_py = mth_py;
        this.percentage = percentage;
    }

    public ProductSaleModel(){}

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getReturns() {
        return returns;
    }

    public void setReturns(String returns) {
        this.returns = returns;
    }

    public String getReturns_percentage() {
        return returns_percentage;
    }

    public void setReturns_percentage(String returns_percentage) {
        this.returns_percentage = returns_percentage;
    }

    public String getReturns_value() {
        return returns_value;
    }

    public void setReturns_value(String returns_value) {
        this.returns_value = returns_value;
    }

    public String getNsv() {
        return nsv;
    }

    public void setNsv(String nsv) {
        this.nsv = nsv;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sur_name() {
        return user_sur_name;
    }

    public void setUser_sur_name(String user_sur_name) {
        this.user_sur_name = user_sur_name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getSales_metrics() {
        return sales_metrics;
    }

    public void setSales_metrics(String sales_metrics) {
        this.sales_metrics = sales_metrics;
    }

    public String getMth() {
        return mth;
    }

    public void setMth(String mth) {
        this.mth = mth;
    }

    public String getMth_py() {
        return mth_py;
    }

    public void setMth_py(String mth_py) {
        this.mth_py = mth_py;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }


    @Override
    public int compareTo(Object o) {
        ProductSaleModel compareP = (ProductSaleModel) o;
        // An nsv that Utils.isNumber rejects counts as 0, and a numeric one is truncated toward
        // zero, so "10.9" and "10.2" both become 10 and compare as equal.
        int compareNsv = Utils.isNumber(compareP.getNsv()) ? (int) Float.parseFloat(compareP.getNsv()) : 0;
        int currentNsv = Utils.isNumber(this.nsv) ? (int) Float.parseFloat(this.nsv) : 0;

        // Subtracts this nsv from the other, giving descending order: with this nsv "50" and the
        // other "120", the result is 70, so this row sorts after the other.
        return compareNsv - currentNsv;
    }
}
