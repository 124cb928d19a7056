/*
 * Pairs a Product with one string through plain getters and setters. Neither field is checked or
 * defaulted, so both stay null until set.
 */
package com.ixnorex.georep.model;

/**
 * A product picked in a product issue or product return task question, with the issue type (or
 * return reason) chosen for it.
 */
public class TaskProductIssueModel {
	Product products;
	String issueType;

	public Product getProducts() {
		return products;
	}

	public void setProducts(Product products) {
		this.products = products;
	}

	public String getIssueType() {
		return issueType;
	}

	public void setIssueType(String issueType) {
		this.issueType = issueType;
	}
}
