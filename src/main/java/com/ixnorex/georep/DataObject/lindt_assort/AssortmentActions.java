/*
 * Holds one action row. Product id, due date and flag are all text, so the due date is never
 * parsed here and the flag is tested as a string.
 */
package com.ixnorex.georep.DataObject.lindt_assort;

/**
 * One assortment action for a product, with its due date and a done flag held as the text "1" or
 * "0".
 */
public class AssortmentActions {
    String product_id;
    String due_date;
    String done;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }
}
