/*
 * Plain data holder with package-private fields and get/set pairs; it does no calculation itself,
 * so derived values such as discount_price must be set to agree with price and
 * discount_for_each_product by whoever fills it.
 */
package com.ixnorex.georep.model;

/**
 * One cart line as read back by CartModel, or one line of a stored order. discount_for_each_product
 * is a percentage and discount_price the unit price after it; taxable is 0 for a taxable line. The
 * signature and sale order number are only filled for order lines.
 */
public class CartItem {
    /**
     * The ids are ints; one that was never set reads as 0, which cannot be told apart from a real
     * id of 0.
     */
    int cart_id;
    int user_id;
    int product_id;
    String name;
    /**
     * price is the unit price before discount; with a price of 10.0 and discount_for_each_product
     * 15, discount_price would be 10.0 × 0.85 = 8.5.
     */
    double price;
    String image;
    /**
     * quantity is a double, so fractional amounts can be held; it is 0.0 until set.
     */
    double quantity;
    double discount_for_each_product;
    double discount_price;
    /**
     * taxable is 0 when never set, which marks the line as taxable.
     */
    int taxable;
    /**
     * Free text; null until setProductSubDetails is called.
     */
    String productSubDetails;
    String signature_name;
    String signature_image;
    String saleOrderNumber;

    public int getCart_id() {
        return cart_id;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getDiscount_for_each_product() {
        return discount_for_each_product;
    }

    public void setDiscount_for_each_product(double discount_for_each_product) {
        this.discount_for_each_product = discount_for_each_product;
    }

    /**
     * discount_price has a setter but no getter here, so it can be read only through the field
     * from within this package.
     */
    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    public int getTaxable() {
        return taxable;
    }

    public void setTaxable(int taxable) {
        this.taxable = taxable;
    }

    public String getProductSubDetails() {
        return productSubDetails;
    }

    public void setProductSubDetails(String productSubDetails) {
        this.productSubDetails = productSubDetails;
    }

    public String getSignature_name() {
        return signature_name;
    }

    public void setSignature_name(String signature_name) {
        this.signature_name = signature_name;
    }

    public String getSignature_image() {
        return signature_image;
    }

    public void setSignature_image(String signature_image) {
        this.signature_image = signature_image;
    }

    /**
     * null when the order has no sale order number; the order sync then sends "".
     */
    public String getSaleOrderNumber() {
        return saleOrderNumber;
    }

    public void setSaleOrderNumber(String saleOrderNumber) {
        this.saleOrderNumber = saleOrderNumber;
    }
}
