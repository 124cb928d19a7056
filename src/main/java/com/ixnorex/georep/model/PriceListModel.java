/*
 * Keeps price list rows in their own SQLite file, opening and closing the database inside every
 * method. Writing offers insert, update by multiprice_id and an existence check on that id, which
 * together make an upsert; deleteRow removes by the same id. Reading returns all rows of one list
 * name, with no ordering.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.PriceList;

import java.util.ArrayList;

/**
 * Product prices per named price list, keyed by multiprice_id. The product screens look up the
 * rows of a location's price list and apply them by SKU code.
 */
public class PriceListModel {

	public static final String PRICE_LIST_TABLE = "priceListTable";
	public static final String MULTIPRICE_ID = "multiprice_id";
	public static final String PRICE_LIST = "price_list";
	public static final String PRICE = "price";
	public static final String PRODUCT_NAME = "product_name";
	public static final String PRODUCT_SKUCODE = "product_skucode";

	private static String create_table = "create table " + PRICE_LIST_TABLE + "("
			+ MULTIPRICE_ID + " integer," + PRICE_LIST + " Text," + PRICE + " real,"
			+ PRODUCT_NAME + " Text," + PRODUCT_SKUCODE + " Text);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public PriceListModel(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	/**
	 * Shared by insert and update, so both write all five columns, with multiprice_id taken from
	 * the object.
	 */
	private ContentValues getValues(PriceList priceList) {
		ContentValues values = new ContentValues();
		values.put(MULTIPRICE_ID, priceList.getMultiprice_id());
		values.put(PRICE_LIST, priceList.getPrice_list());
		values.put(PRICE, priceList.getPrice());
		values.put(PRODUCT_NAME, priceList.getProduct_name());
		values.put(PRODUCT_SKUCODE, priceList.getProduct_skucode());
		return values;
	}

	public void insert_price_list(PriceList priceList) {
		OpenDataBase();
		db.insert(PRICE_LIST_TABLE, null, getValues(priceList));
		CloseDataBase();
	}

	/**
	 * Rows are matched on the multiprice_id argument but take priceList's own id. If the two
	 * differ, the row moves to the new id: argument 3 with object id 4 leaves the row under 4.
	 */
	public void update_price_list(PriceList priceList, int multiprice_id) {
		OpenDataBase();
		db.update(PRICE_LIST_TABLE, getValues(priceList), MULTIPRICE_ID + " = ?", new String[]{String.valueOf(multiprice_id)});
		CloseDataBase();
	}

	public boolean isPriceListExist(int multiprice_id) {
		OpenDataBase();
		// Counts without loading rows; any count above zero, duplicates included, gives true.
		long count = DatabaseUtils.queryNumEntries(db, PRICE_LIST_TABLE, MULTIPRICE_ID + " = ?",
				new String[]{String.valueOf(multiprice_id)});
		CloseDataBase();
		return count > 0;
	}

	public void deleteRow(int multiprice_id) {
		OpenDataBase();
		// Removes every row with this id; an unknown id removes nothing.
		db.delete(PRICE_LIST_TABLE, MULTIPRICE_ID + " = ?", new String[]{String.valueOf(multiprice_id)});
		CloseDataBase();
	}

	/**
	 * All prices of the named price list.
	 */
	public ArrayList<PriceList> getListByPriceList(String price_list) {
		OpenDataBase();
		ArrayList<PriceList> list = new ArrayList<>();
		// Exact, case-sensitive match on the name; a null price_list cannot be bound as an
		// argument and makes the query throw IllegalArgumentException.
		Cursor cursor = db.query(PRICE_LIST_TABLE, null, PRICE_LIST + " = ?", new String[]{price_list}, null, null, null);
		while (cursor.moveToNext()) {
			PriceList priceList = new PriceList();
			priceList.setMultiprice_id(cursor.getInt(cursor.getColumnIndexOrThrow(MULTIPRICE_ID)));
			priceList.setPrice_list(cursor.getString(cursor.getColumnIndexOrThrow(PRICE_LIST)));
			// price is a REAL column read as double; the other columns keep their stored types,
			// int for the id and String for the text.
			priceList.setPrice(cursor.getDouble(cursor.getColumnIndexOrThrow(PRICE)));
			priceList.setProduct_name(cursor.getString(cursor.getColumnIndexOrThrow(PRODUCT_NAME)));
			priceList.setProduct_skucode(cursor.getString(cursor.getColumnIndexOrThrow(PRODUCT_SKUCODE)));
			list.add(priceList);
		}
		cursor.close();
		CloseDataBase();
		return list;
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, PRICE_LIST_TABLE, null, 1);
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
