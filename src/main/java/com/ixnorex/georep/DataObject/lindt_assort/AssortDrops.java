/*
 * Holds one drop row. Every field is text, the id and counts included, so the shelf count and
 * width must be parsed before any arithmetic, and toString returns null for a drop whose name was
 * never set.
 */
package com.ixnorex.georep.DataObject.lindt_assort;

/**
 * One assortment drop (a shelving unit) at a location: its description, number of shelves and shelf
 * width, all kept as text. Spinners list the drops directly, so toString returns drop_name, which
 * the facings screen sets to "Drop 1", "Drop 2" and so on.
 */
public class AssortDrops {
    String drop_id;
    String drop_name;
    String drop_description;
    /**
     * Shelf count as text, e.g. "4"; callers parse it, so a blank or non-numeric value fails at
     * their parse, not here.
     */
    String drop_shelves;
    String drop_shelf_width;
    /**
     * Position kept as text; as strings "10" orders before "2", so sorting drops by it needs a
     * numeric parse.
     */
    String position;
    String delete_status;
    String client_id;
    String location_id;
    String user_id;

    public String getDrop_id() {
        return drop_id;
    }

    public void setDrop_id(String drop_id) {
        this.drop_id = drop_id;
    }

    public String getDrop_name() {
        return drop_name;
    }

    public void setDrop_name(String drop_name) {
        this.drop_name = drop_name;
    }

    public String getDrop_description() {
        return drop_description;
    }

    public void setDrop_description(String drop_description) {
        this.drop_description = drop_description;
    }

    public String getDrop_shelves() {
        return drop_shelves;
    }

    public void setDrop_shelves(String drop_shelves) {
        this.drop_shelves = drop_shelves;
    }

    public String getDrop_shelf_width() {
        return drop_shelf_width;
    }

    public void setDrop_shelf_width(String drop_shelf_width) {
        this.drop_shelf_width = drop_shelf_width;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    /**
     * Returns the name alone, without id or description, so two drops with the same name look
     * identical in a list.
     */
    @Override
    public String toString() {
        return drop_name;
    }
}
