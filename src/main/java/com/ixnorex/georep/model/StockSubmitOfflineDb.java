/*
 * Keeps a local SQLite queue of stock takes. insertStockOffline appends a row whose id SQLite
 * assigns, getAllStockOffline reads every row into StockTake objects, and deleteStockTakeById
 * removes one row by that id. Every public method opens the writable database through the nested
 * helper, runs one statement and closes it again, so no connection stays open between calls.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Queue of stock takes submitted while offline. OfflineItemsSync posts them one by one and
 * deletes each take once its request got a response.
 */
public class StockSubmitOfflineDb {

	public static final String STOCK_SUBMIT_OFFLINE = "stockSubmitOfflineTable";
	public static final String ID = "id";
	public static final String LOCATION_ID = "location_id";
	public static final String USER_ID = "user_id";
	public static final String CLIENT_ID = "client_id";
	public static final String STOCK_DATA = "stock_data";

	/**
	 * The autoincrement key makes ids grow with each insert, and SQLite never hands out a deleted
	 * id again. This is what lets sorting by ID in getAllStockOffline follow insert order.
	 */
	private static String create_table = "create table " + STOCK_SUBMIT_OFFLINE + "("
			+ ID + " integer primary key autoincrement," + LOCATION_ID + " integer," + USER_ID + " integer,"
			+ CLIENT_ID + " integer," + STOCK_DATA + " Text);";

	private DataBase databasehelper;
	/**
	 * Set by OpenDataBase and shared by the methods; it is only valid between an OpenDataBase call
	 * and the matching CloseDataBase.
	 */
	private SQLiteDatabase db;

	public StockSubmitOfflineDb(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	/**
	 * stock_data is stored exactly as given, with no parsing. The new row's id from insert is not
	 * returned, so callers learn it only by reading the queue back.
	 */
	public void insertStockOffline(int location_id, int user_id, int client_id, String stock_data) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(LOCATION_ID, location_id);
		values.put(USER_ID, user_id);
		values.put(CLIENT_ID, client_id);
		values.put(STOCK_DATA, stock_data);
		db.insert(STOCK_SUBMIT_OFFLINE, null, values);
		CloseDataBase();
	}

	/**
	 * Every queued stock take, oldest first.
	 */
	public ArrayList<StockTake> getAllStockOffline() {
		OpenDataBase();
		ArrayList<StockTake> list = new ArrayList<>();
		// Columns are read by position below, so the order of this projection must match the
		// indexes 0 to 4 used by getInt and getString.
		Cursor cursor = db.query(STOCK_SUBMIT_OFFLINE, new String[]{ID, LOCATION_ID, USER_ID, CLIENT_ID, STOCK_DATA},
				null, null, null, null, ID + " ASC");
		while (cursor.moveToNext()) {
			StockTake stockTake = new StockTake();
			stockTake.setId(cursor.getInt(0));
			stockTake.setLocation_id(cursor.getInt(1));
			stockTake.setUser_id(cursor.getInt(2));
			stockTake.setClient_id(cursor.getInt(3));
			stockTake.setStockData(cursor.getString(4));
			list.add(stockTake);
		}
		cursor.close();
		CloseDataBase();
		return list;
	}

	public void deleteStockTakeById(int id) {
		OpenDataBase();
		db.delete(STOCK_SUBMIT_OFFLINE, ID + " = ?", new String[]{String.valueOf(id)});
		CloseDataBase();
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, STOCK_SUBMIT_OFFLINE, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
		}

		/**
		 * Empty, and the version is 1, so it never runs; raising the version would leave the
		 * existing table as it is.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
