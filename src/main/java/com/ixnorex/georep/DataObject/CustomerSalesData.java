/*
 * Flat mutable record with one getter and setter per field and no logic of its own: whatever a
 * setter receives, the getter returns unchanged. The date is held three ways, as data_date plus
 * separate data_year and data_month strings, and nothing here keeps them in step, so code that
 * sets one must set the others. Only value is numeric. Quantity stays text, so totalling
 * quantities needs parsing by the caller.
 */
package com.ixnorex.georep.DataObject;

/**
 * One imported sales line for a customer. Every field is kept as the server sent it, except value,
 * which is parsed to a float so lines can be summed. The spellings product_divison and
 * produtc_skucode follow the server keys.
 */
public class CustomerSalesData {
    /**
     * All ids, this one included, are Strings, so matching one against an int id needs a
     * conversion first.
     */
    String importsalesdata_id;
    String sales_mainid;
    /**
     * Text flag with no default: null until set, and nothing here reads it.
     */
    String delete_status;
    String unique_transactionid;
    String data_date;
    /**
     * Year and month are separate Strings, so they compare as text: "10" sorts before "9" unless
     * the caller parses them first.
     */
    String data_year;
    String data_month;
    String supplier_group;
    String product_divison;
    String produtc_skucode;
    String product;
    String invoice_number;
    String location;
    String location_code;
    String region;
    String manager;
    String rep_code;
    String rep;
    /**
     * Kept as text unlike value, so summing quantities needs a parse. A non-numeric entry would
     * fail at that parse rather than here.
     */
    String quantity;
    String client_id;
    String added_date;
    /**
     * A primitive float, so an unset value reads 0 rather than null, and lines add with plain +. A
     * float keeps only about seven significant digits, so 1234567.89 is stored as 1234567.875.
     */
    float value;

    public String getImportsalesdata_id() {
        return importsalesdata_id;
    }

    public void setImportsalesdata_id(String importsalesdata_id) {
        this.importsalesdata_id = importsalesdata_id;
    }

    public String getSales_mainid() {
        return sales_mainid;
    }

    public void setSales_mainid(String sales_mainid) {
        this.sales_mainid = sales_mainid;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    public String getUnique_transactionid() {
        return unique_transactionid;
    }

    public void setUnique_transactionid(String unique_transactionid) {
        this.unique_transactionid = unique_transactionid;
    }

    public String getData_date() {
        return data_date;
    }

    public void setData_date(String data_date) {
        this.data_date = data_date;
    }

    public String getData_year() {
        return data_year;
    }

    public void setData_year(String data_year) {
        this.data_year = data_year;
    }

    public String getData_month() {
        return data_month;
    }

    public void setData_month(String data_month) {
        this.data_month = data_month;
    }

    public String getSupplier_group() {
        return supplier_group;
    }

    public void setSupplier_group(String supplier_group) {
        this.supplier_group = supplier_group;
    }

    public String getProduct_divison() {
        return product_divison;
    }

    public void setProduct_divison(String product_divison) {
        this.product_divison = product_divison;
    }

    public String getProdutc_skucode() {
        return produtc_skucode;
    }

    public void setProdutc_skucode(String produtc_skucode) {
        this.produtc_skucode = produtc_skucode;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getRep_code() {
        return rep_code;
    }

    public void setRep_code(String rep_code) {
        this.rep_code = rep_code;
    }

    public String getRep() {
        return rep;
    }

    public void setRep(String rep) {
        this.rep = rep;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public float getValue() {
        return value;
    }

    /**
     * Takes a float, not text, so any parsing of the server value happens in the caller.
     */
    public void setValue(float value) {
        this.value = value;
    }
}
