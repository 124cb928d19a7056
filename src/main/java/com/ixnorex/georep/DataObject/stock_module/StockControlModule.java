/*
 * A plain holder for one stock control record. Every field has a getter and a setter that only
 * read or replace it. No method checks, converts or derives a value, so whatever text a caller
 * stores is exactly what every later reader gets back. No call depends on another or on call
 * order. A new object has every String field null and client_id 0 until a setter runs.
 */
package com.ixnorex.georep.DataObject.stock_module;

/**
 * One stock control item or movement: a device or consumable with its serial number, scan code and
 * quantity, and what was done with it (action, reason, warehouse and return status, who received
 * it, sell reference, price, signature and photo). client_id is an int; every other value, ids and
 * quantity included, is kept as text. uuid identifies a row saved while offline.
 */
public class StockControlModule {
    /**
     * Fields have package access, so code in this package can assign them directly and bypass the
     * setters; both ways leave the same state. As text, an unset id reads as null rather than
     * zero, and two ids must be compared with equals, not ==.
     */
    String stock_control_id;
    /**
     * The only numeric field. Left unset it reads 0, which cannot be told apart from a stored 0.
     */
    int client_id;
    String delete_status;
    String type;
    String description;
    String details;
    String serial_number;
    /**
     * Stored as text, so a caller doing arithmetic must parse it. For example,
     * Integer.parseInt("3") gives 3, while a null or non-numeric value fails in that caller, not
     * here.
     */
    String quantity;
    String scan_code;
    String action;
    String reason;
    String user_id;
    String location_id;
    String ware_house_status;
    String return_status;
    String received_by;
    String reference;
    /**
     * count and count_id are held separately, and nothing here keeps them consistent with each
     * other or with quantity.
     */
    String count;
    String count_id;
    /**
     * The date is kept as whatever string is set; no format is parsed or enforced.
     */
    String added_date;
    String sell_reference;
    /**
     * Also text, so no rounding or currency is applied here: "12.50" stays "12.50".
     */
    String price;
    /**
     * signature and photo are opaque strings; this class never reads, sizes or validates their
     * contents.
     */
    String signature;
    String photo;
    String submitted_for;
    /**
     * Nothing here generates or checks this value, so two objects may carry the same uuid.
     */
    String uuid;
    /**
     * Stored and returned as text like the other flags; no meaning is given to its values here.
     */
    String tap2Pay;

    public String getStock_control_id() {
        return stock_control_id;
    }

    public void setStock_control_id(String stock_control_id) {
        this.stock_control_id = stock_control_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getScan_code() {
        return scan_code;
    }

    public void setScan_code(String scan_code) {
        this.scan_code = scan_code;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getWare_house_status() {
        return ware_house_status;
    }

    public void setWare_house_status(String ware_house_status) {
        this.ware_house_status = ware_house_status;
    }

    public String getReturn_status() {
        return return_status;
    }

    public void setReturn_status(String return_status) {
        this.return_status = return_status;
    }

    public String getReceived_by() {
        return received_by;
    }

    public void setReceived_by(String received_by) {
        this.received_by = received_by;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount_id() {
        return count_id;
    }

    public void setCount_id(String count_id) {
        this.count_id = count_id;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getSell_reference() {
        return sell_reference;
    }

    public void setSell_reference(String sell_reference) {
        this.sell_reference = sell_reference;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSubmitted_for() {
        return submitted_for;
    }

    public void setSubmitted_for(String submitted_for) {
        this.submitted_for = submitted_for;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTap2Pay() {
        return tap2Pay;
    }

    public void setTap2Pay(String tap2Pay) {
        this.tap2Pay = tap2Pay;
    }
}
