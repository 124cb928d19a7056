/*
 * Carries one dashboard sales row, filled field by field and read back through plain accessors.
 * Every value, the figures included, is text, so a caller must parse nsv, volumer and
 * returnPercentage before sorting or totalling rows; as strings, "100" sorts before "20".
 */
package com.ixnorex.georep.DataObject.dashboard;

/**
 * One customer row of the dashboard sales list for one period (MTD, QTD or YTD): the customer name,
 * net sales value, volume and returns percentage as text, plus the user and location the row belongs
 * to. The spelling clinet_id follows the server key.
 */
public class DashSale {
    String customerName;
    /**
     * Net sales value as text, with no number format enforced.
     */
    String nsv;
    /**
     * Volume; the name volumer is used as it stands in the accessors.
     */
    String volumer;
    /**
     * Returns percentage as text, not a number.
     */
    String returnPercentage;
    /**
     * The user, role and location fields tie the row to the person and place it was reported for;
     * all of them are text.
     */
    String user_id;
    String user_type;
    /**
     * Given name and surname are separate fields and are not joined here.
     */
    String user_name;
    String user_sur_name;
    String role;
    String location_id;
    String location_code;
    /**
     * Client id under the clinet_id spelling, while the next field is spelled client_name; mixing
     * the two up calls the wrong accessor.
     */
    String clinet_id;
    String client_name;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getNsv() {
        return nsv;
    }

    public void setNsv(String nsv) {
        this.nsv = nsv;
    }

    public String getVolumer() {
        return volumer;
    }

    public void setVolumer(String volumer) {
        this.volumer = volumer;
    }

    public String getReturnPercentage() {
        return returnPercentage;
    }

    public void setReturnPercentage(String returnPercentage) {
        this.returnPercentage = returnPercentage;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getClinet_id() {
        return clinet_id;
    }

    public void setClinet_id(String clinet_id) {
        this.clinet_id = clinet_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }
}
