/*
 * Describes one product entry with its facing, shelf, shelf facings id and an AssortDrops value,
 * all held as plain fields behind getters and setters with no checks.
 */
package com.ixnorex.georep.DataObject.lindt_assort;

import com.ixnorex.georep.model.Product;

public class Assortment {
    Product product;
    /**
     * Facing is kept as a String, so any numeric use must parse it.
     */
    String facing;
    String shelf;
    String shelf_facings_id;
    AssortDrops drop;

    public Assortment(){
    }

    /**
     * Sets only product and facing; shelf, shelf_facings_id and drop stay null until their setters
     * run.
     */
    public Assortment(Product product, String facing){
        this.product = product;
        this.facing = facing;
    }


    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getFacing() {
        return facing;
    }

    public void setFacing(String facing) {
        this.facing = facing;
    }

    public AssortDrops getDrop() {
        return drop;
    }

    public void setDrop(AssortDrops drop) {
        this.drop = drop;
    }

    public String getShelf() {
        return shelf;
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    public String getShelf_facings_id() {
        return shelf_facings_id;
    }

    public void setShelf_facings_id(String shelf_facings_id) {
        this.shelf_facings_id = shelf_facings_id;
    }
}
