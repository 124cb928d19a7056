/*
 * Pairs a product with the id of its stored point-of-sale row; both fields are package-private and
 * start null, and the accessors read and write them with no checks.
 */
package com.ixnorex.georep.DataObject;

import com.ixnorex.georep.model.Product;

/**
 * One recorded point-of-sale entry as listed on the task screen: the product with its quantity and
 * facings, and the unique id that ties it to the stored PointOfSaleModel row.
 */
public class POSTaskModel {
    Product product;
    String uniqueId;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
