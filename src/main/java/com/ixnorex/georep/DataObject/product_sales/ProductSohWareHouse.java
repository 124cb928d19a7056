/*
 * Holds one product warehouse record: an int id plus timestamp, delete status, client id,
 * warehouse label, delivery plant, warehouse name and created date as strings, each behind a
 * getter and setter.
 */
package com.ixnorex.georep.DataObject.product_sales;

public class ProductSohWareHouse {

    /**
     * Without a setter call this stays 0, the int default, while every string field starts null.
     */
    int product_soh_warehouse_id;
    /**
     * Dates and delete_status are stored as raw strings; nothing here parses or interprets them.
     */
    String timestamp, delete_status, client_id, product_warehouse_label,
            locations_delivery_plant
            , warehouse_name, created_date;

    public int getProduct_soh_warehouse_id() {
        return product_soh_warehouse_id;
    }

    /**
     * Stores the id as given, with no check for zero, negative or duplicate values.
     */
    public void setProduct_soh_warehouse_id(int product_soh_warehouse_id) {
        this.product_soh_warehouse_id = product_soh_warehouse_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getProduct_warehouse_label() {
        return product_warehouse_label;
    }

    public void setProduct_warehouse_label(String product_warehouse_label) {
        this.product_warehouse_label = product_warehouse_label;
    }

    public String getLocations_delivery_plant() {
        return locations_delivery_plant;
    }

    public void setLocations_delivery_plant(String locations_delivery_plant) {
        this.locations_delivery_plant = locations_delivery_plant;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
