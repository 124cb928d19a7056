/*
 * Mutable data class with no logic beyond getters, setters and toString. The first group of fields
 * mirrors a product row as ProductModel stores it, with ids, SKU, price, assortment and
 * per-warehouse stock-on-hand values; the second group carries the user's working values for one
 * screen. All fields are package-private, so classes in this package can read or write them
 * directly, bypassing the accessors. Numeric fields start at zero and String fields at null until
 * set.
 */
package com.ixnorex.georep.model;

/**
 * Plain holder for one product row of ProductModel, plus the values the sales, task and stock
 * screens attach to it while the user works (quantity, discount, facings, stock counts).
 */
public class Product {
	/**
	 * Only product_id is an int; product_type_id and product_code are Strings and are kept exactly
	 * as set.
	 */
	int product_id;
	String product_type;
	String product_type_id;
	String name;
	/**
	 * A double price, so amounts such as 0.1 carry binary rounding; the class does no rounding of
	 * its own.
	 */
	double price;
	String product_image;
	/**
	 * The rating is held as a String; no parsing happens here.
	 */
	String product_Rating;
	String product_sku_code;
	String product_details;
	String currency_type;
	/**
	 * Kept as an int rather than a boolean; the class does not interpret its value.
	 */
	int taxable;
	String brand;
	/**
	 * Stock on hand and its warning limit are ints, while the three per-warehouse SOH fields below
	 * are Strings; nothing here converts between them.
	 */
	int sohValue;
	int sohWarningLimit;
	String product_tag;
	String assort_width;
	String assort_listing;
	String assort_core;
	String measure_top;
	String measure_bottom;
	String product_code;
	String product_status;
	String assortment_arrangement;
	/**
	 * Held as a String, so compared as text "10" sorts before "9".
	 */
	String sales_page_order;
	String SOH_WH1;
	String SOH_WH2;
	String SOH_WH3;

	/**
	 * Not stored by ProductModel: set by the screens for the current selection only.
	 */
	double quantity;
	/**
	 * The per-item discount is held apart from price; the class never applies it to price.
	 */
	double discount_for_each_product;
	/**
	 * An int count, unlike the double quantity and stock values beside it.
	 */
	int facings;
	double suggested_stock;
	/**
	 * A double, unlike the int sohValue, so fractional stock counts can be held.
	 */
	double stock_on_hand;

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getProduct_type_id() {
		return product_type_id;
	}

	public void setProduct_type_id(String product_type_id) {
		this.product_type_id = product_type_id;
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

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	public String getProduct_Rating() {
		return product_Rating;
	}

	public void setProduct_Rating(String product_Rating) {
		this.product_Rating = product_Rating;
	}

	public String getProduct_sku_code() {
		return product_sku_code;
	}

	public void setProduct_sku_code(String product_sku_code) {
		this.product_sku_code = product_sku_code;
	}

	public String getProduct_details() {
		return product_details;
	}

	public void setProduct_details(String product_details) {
		this.product_details = product_details;
	}

	public String getCurrency_type() {
		return currency_type;
	}

	public void setCurrency_type(String currency_type) {
		this.currency_type = currency_type;
	}

	public int getTaxable() {
		return taxable;
	}

	public void setTaxable(int taxable) {
		this.taxable = taxable;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public int getSohValue() {
		return sohValue;
	}

	public void setSohValue(int sohValue) {
		this.sohValue = sohValue;
	}

	public int getSohWarningLimit() {
		return sohWarningLimit;
	}

	public void setSohWarningLimit(int sohWarningLimit) {
		this.sohWarningLimit = sohWarningLimit;
	}

	public String getProduct_tag() {
		return product_tag;
	}

	public void setProduct_tag(String product_tag) {
		this.product_tag = product_tag;
	}

	public String getAssort_width() {
		return assort_width;
	}

	public void setAssort_width(String assort_width) {
		this.assort_width = assort_width;
	}

	public String getAssort_listing() {
		return assort_listing;
	}

	public void setAssort_listing(String assort_listing) {
		this.assort_listing = assort_listing;
	}

	public String getAssort_core() {
		return assort_core;
	}

	public void setAssort_core(String assort_core) {
		this.assort_core = assort_core;
	}

	public String getMeasure_top() {
		return measure_top;
	}

	public void setMeasure_top(String measure_top) {
		this.measure_top = measure_top;
	}

	public String getMeasure_bottom() {
		return measure_bottom;
	}

	public void setMeasure_bottom(String measure_bottom) {
		this.measure_bottom = measure_bottom;
	}

	public String getProduct_code() {
		return product_code;
	}

	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}

	public String getProduct_status() {
		return product_status;
	}

	public void setProduct_status(String product_status) {
		this.product_status = product_status;
	}

	public String getAssortment_arrangement() {
		return assortment_arrangement;
	}

	public void setAssortment_arrangement(String assortment_arrangement) {
		this.assortment_arrangement = assortment_arrangement;
	}

	public String getSales_page_order() {
		return sales_page_order;
	}

	public void setSales_page_order(String sales_page_order) {
		this.sales_page_order = sales_page_order;
	}

	public String getSOH_WH1() {
		return SOH_WH1;
	}

	public void setSOH_WH1(String SOH_WH1) {
		this.SOH_WH1 = SOH_WH1;
	}

	public String getSOH_WH2() {
		return SOH_WH2;
	}

	public void setSOH_WH2(String SOH_WH2) {
		this.SOH_WH2 = SOH_WH2;
	}

	public String getSOH_WH3() {
		return SOH_WH3;
	}

	public void setSOH_WH3(String SOH_WH3) {
		this.SOH_WH3 = SOH_WH3;
	}

	/**
	 * Boxed, because some screens call isNaN() on it. Unset, it is 0.
	 */
	public Double getQuantity() {
		// The primitive field is boxed on return, so the result is never null; isNaN() is true
		// only if NaN was passed to setQuantity.
		return quantity;
	}

	/**
	 * Takes a primitive while the getter returns Double; a null Double passed in would throw on
	 * unboxing before reaching here.
	 */
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getDiscount_for_each_product() {
		return discount_for_each_product;
	}

	public void setDiscount_for_each_product(double discount_for_each_product) {
		this.discount_for_each_product = discount_for_each_product;
	}

	public int getFacings() {
		return facings;
	}

	public void setFacings(int facings) {
		this.facings = facings;
	}

	public double getSuggested_stock() {
		return suggested_stock;
	}

	public void setSuggested_stock(double suggested_stock) {
		this.suggested_stock = suggested_stock;
	}

	public double getStock_on_hand() {
		return stock_on_hand;
	}

	public void setStock_on_hand(double stock_on_hand) {
		this.stock_on_hand = stock_on_hand;
	}

	/**
	 * Spinners built on an ArrayAdapter of products show, and submit, the product name.
	 */
	@Override
	public String toString() {
		// Returns null when no name was set.
		return name;
	}
}
