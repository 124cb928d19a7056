/*
 * Holds one brand row; only brand_id is an int, while the delete status, client id and added date
 * stay as the server's text.
 */
package com.ixnorex.georep.DataObject;

/**
 * One brand that can be chosen for a point-of-sale entry on a task.
 */
public class TaskBrandModel {
    int brand_id;
    String brand_name;
    /**
     * Kept as text; nothing in this class filters brands by this status.
     */
    String delete_status;
    String client_id;
    /**
     * Date text, never parsed here.
     */
    String added_date;

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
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

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }
}
