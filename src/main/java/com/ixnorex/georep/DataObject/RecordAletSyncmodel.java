/*
 * Collects one pending sale through setters, and the fields are read back one by one when the sale
 * is sent. Nothing is parsed or validated: unitVal and totalVal stay text, so nothing here ties
 * them to qty, and pic, date and comment pass through as given.
 */
package com.ixnorex.georep.DataObject;

/**
 * One recorded sale waiting to be sent to the server. The ids and the quantity are ints; the values,
 * invoice, photo, date and comment are sent as the text stored. The spelling Invocie is kept in the
 * accessor names.
 */
public class RecordAletSyncmodel {
    /**
     * Client and user ids are ints, so they read 0 until set.
     */
    int clientID;
    int userID;
    String product;
    String detail;
    /**
     * Whole units only; defaults to 0 if never set.
     */
    int qty;
    String unitVal;
    String totalVal;
    String invocie;
    /**
     * The photo is kept as text rather than bytes, unlike the byte array in PointOfSaleModel.
     */
    String pic;
    String date;
    String comment;
    /**
     * Location id, an int like clientID and userID; 0 when not set.
     */
    int locID;

    public int getClientID() {
        return clientID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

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

    public String getUnitVal() {
        return unitVal;
    }

    public void setUnitVal(String unitVal) {
        this.unitVal = unitVal;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getLocID() {
        return locID;
    }

    public void setLocID(int locID) {
        this.locID = locID;
    }
}
