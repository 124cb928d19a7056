/*
 * Holds a product type's id and display name, both as strings to match ProductTypeModel's Text
 * columns. The getters return what the setters last stored, and null until then.
 */
package com.ixnorex.georep.model;

/**
 * One product type (category) row of ProductTypeModel, used to fill the product type spinners.
 */
public class ProductType {
	String product_type_id;
	String product_type;

	public String getProduct_type_id() {
		return product_type_id;
	}

	public void setProduct_type_id(String product_type_id) {
		this.product_type_id = product_type_id;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
}
