/*
 * Stores stock take figures in their own SQLite file, one row per product, user and location.
 * AddToStock writes a row's full set of values, updating in place when the row exists and
 * inserting otherwise. GetSuggestedStock returns only the suggested quantities for one user and
 * location, as a map from product id. Each method opens the writable database for its work and
 * closes it afterwards.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * Stock take figures per product, user and location: the suggested stock downloaded from the
 * server and the stock on hand the user counts. There is at most one row per product, user and
 * location, and AddToStock keeps it that way.
 */
public class StockModel {

	public static final String STOCK = "stockTable";
	public static final String PRODUCT_ID = "product_id";
	public static final String USER_ID = "user_id";
	public static final String LOCATION_ID = "location_id";
	public static final String CLIENT_ID = "client_id";
	public static final String PRODUCT_TYPE_ID = "product_type_id";
	public static final String SUGGESTED_STOCK = "suggested_stock";
	public static final String STOCK_ON_HAND = "stock_on_hand";

	/**
	 * Quantities are real columns, so fractional values such as 2.5 are kept; product_type_id is
	 * text.
	 */
	private static String create_table = "create table " + STOCK + "("
			+ PRODUCT_ID + " integer," + USER_ID + " integer," + LOCATION_ID + " integer,"
			+ CLIENT_ID + " integer," + PRODUCT_TYPE_ID + " Text," + SUGGESTED_STOCK + " real,"
			+ STOCK_ON_HAND + " real);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public StockModel(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	/**
	 * Writes both quantities of the product, user and location row, adding the row when there is
	 * none yet.
	 */
	public void AddToStock(int product_id, int user_id, Double suggested_stock, Double stock_on_hand,
						   int location_id, String product_type_id, int client_id) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(PRODUCT_ID, product_id);
		values.put(USER_ID, user_id);
		values.put(LOCATION_ID, location_id);
		values.put(CLIENT_ID, client_id);
		values.put(PRODUCT_TYPE_ID, product_type_id);
		values.put(SUGGESTED_STOCK, suggested_stock);
		// Both quantities are always written, so a caller changing one must pass the other's
		// current value or it is overwritten. A null Double is stored as NULL.
		values.put(STOCK_ON_HAND, stock_on_hand);
		// update returns the number of rows changed, and only zero leads to an insert. For
		// example, AddToStock(12, 3, 5.0, 4.0, 9, ...) inserts the first time; a second call with
		// stock on hand 6.0 updates that row instead of adding another.
		int updated = db.update(STOCK, values, PRODUCT_ID + " = ? AND " + USER_ID + " = ? AND " + LOCATION_ID + " = ?",
				new String[]{String.valueOf(product_id), String.valueOf(user_id), String.valueOf(location_id)});
		if (updated == 0) {
			db.insert(STOCK, null, values);
		}
		CloseDataBase();
	}

	/**
	 * The suggested stock stored for the user and location, by product id.
	 */
	public HashMap<Integer, Double> GetSuggestedStock(int user_id, int location_id) {
		OpenDataBase();
		// Filtered by user and location only, so rows of every product type at that location come
		// back.
		Cursor cursor = db.query(STOCK, new String[]{PRODUCT_ID, SUGGESTED_STOCK}, USER_ID + " = ? AND " + LOCATION_ID + " = ?",
				new String[]{String.valueOf(user_id), String.valueOf(location_id)}, null, null, null);
		HashMap<Integer, Double> suggested_stock = new HashMap<>();
		while (cursor.moveToNext()) suggested_stock.put(cursor.getInt(0), cursor.getDouble(1));
		cursor.close();
		CloseDataBase();
		return suggested_stock;
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			// The version stays 1 and onUpgrade is empty, so only a newly created file gets the
			// current columns.
			super(context, STOCK, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
