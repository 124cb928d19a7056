/*
 * Flat mutable record with a getter and setter per field and no logic of its own. The four ids are
 * primitive ints and read 0 when never set, while every other value is a String that reads null
 * until set. Dates are held as text, so comparing start, end or delivery dates is textual unless
 * the caller parses them.
 */
package com.ixnorex.georep.DataObject;

/**
 * One notification as received from the server or built for an overdue account. Ids are ints; all
 * other values are kept as the server's text, and optional values the server sends as "null" or ""
 * are left unset, so they stay null.
 */
public class NotificationDataObject {
    /**
     * Primitive int, so an instance whose id was never set reads 0, which cannot be told apart
     * from a real id of 0.
     */
    int notification_id;
    int client_id;
    int location_id;
    /**
     * Held as an int, unlike the text fields below it; 0 until set.
     */
    int notification_deliveries;
    String notification_name;
    String headline;
    String notification_type;
    String invoice_number;
    /**
     * The amount stays text, so summing or comparing amounts needs a parse. A value such as
     * "1,200.50" would need its comma handled first.
     */
    String amount_outstanding;
    /**
     * A text flag, not a boolean; the code here gives it no default and never reads it.
     */
    String pos_required;
    String comments;
    String group;
    /**
     * start_date, end_date and delivery_date are text. Comparing them as strings puts them in time
     * order only when every value uses the same fixed-width, year-first format.
     */
    String start_date;
    String end_date;
    String delivery_date;
    String location_name;
    String added_date;
    /**
     * A text flag; the overdue-account notifications built on the device set it to "1".
     */
    String status;

    public int getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(int notification_id) {
        this.notification_id = notification_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getNotification_deliveries() {
        return notification_deliveries;
    }

    public void setNotification_deliveries(int notification_deliveries) {
        this.notification_deliveries = notification_deliveries;
    }

    public String getNotification_name() {
        return notification_name;
    }

    public void setNotification_name(String notification_name) {
        this.notification_name = notification_name;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getAmount_outstanding() {
        return amount_outstanding;
    }

    public void setAmount_outstanding(String amount_outstanding) {
        this.amount_outstanding = amount_outstanding;
    }

    public String getPos_required() {
        return pos_required;
    }

    public void setPos_required(String pos_required) {
        this.pos_required = pos_required;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any text without checking it. When status is null, "1".equals(getStatus()) is false
     * rather than throwing.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
