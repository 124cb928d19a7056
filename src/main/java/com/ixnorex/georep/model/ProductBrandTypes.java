/*
 * Two independent String fields with plain accessors; both start null until set, and nothing keeps
 * them consistent with each other or checks their values.
 */
package com.ixnorex.georep.model;

/**
 * Holds the product type and brand currently chosen in a pair of filter spinners, so each
 * spinner's listener can read the other one's choice.
 */
public class ProductBrandTypes {
	String product_type;
	String brand_type;

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getBrand_type() {
		return brand_type;
	}

	public void setBrand_type(String brand_type) {
		this.brand_type = brand_type;
	}
}
