/*
 * Plain holder with getters and setters for one queued row. id is the autoincrement key that
 * StockSubmitOfflineDb assigns and later deletes by, while the three other ints and stockData are
 * copied to and from their columns unchanged.
 */
package com.ixnorex.georep.model;

/**
 * One stock take stored offline by StockSubmitOfflineDb until it is uploaded. stockData is the
 * JSON text with the "productids" string and the "stock_list" array of product_id/value pairs.
 */
public class StockTake {
	int id;
	int location_id;
	int user_id;
	int client_id;
	String stockData;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLocation_id() {
		return location_id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getClient_id() {
		return client_id;
	}

	public void setClient_id(int client_id) {
		this.client_id = client_id;
	}

	public String getStockData() {
		return stockData;
	}

	public void setStockData(String stockData) {
		this.stockData = stockData;
	}
}
