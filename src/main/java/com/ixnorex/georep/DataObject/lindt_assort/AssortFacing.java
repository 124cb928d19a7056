/*
 * Holds one facing row. Only product_id is an int; the shelf, facing count and ids stay text, so
 * counts must be parsed before they are summed.
 */
package com.ixnorex.georep.DataObject.lindt_assort;

/**
 * One stored facing: a product placed on a shelf of a drop, with its number of facings as text.
 */
public class AssortFacing {
    String shelf_facings_id;
    /**
     * The only numeric field; it is 0 until set.
     */
    int product_id;
    String shelf;
    /**
     * Facing count as text, so "3" plus "2" as strings gives "32"; each must be parsed to an int
     * first to get 5.
     */
    String facings;
    /**
     * Id of the drop this facing sits on, kept as text like AssortDrops.drop_id.
     */
    String shelf_assortment_drop_id;
    String client_id;
    String location_id;
    String user_id;

    public String getShelf_facings_id() {
        return shelf_facings_id;
    }

    public void setShelf_facings_id(String shelf_facings_id) {
        this.shelf_facings_id = shelf_facings_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getShelf() {
        return shelf;
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    public String getFacings() {
        return facings;
    }

    public void setFacings(String facings) {
        this.facings = facings;
    }

    public String getShelf_assortment_drop_id() {
        return shelf_assortment_drop_id;
    }

    public void setShelf_assortment_drop_id(String shelf_assortment_drop_id) {
        this.shelf_assortment_drop_id = shelf_assortment_drop_id;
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
}
