/*
 * Keeps stock module reasons in their own SQLite file. clearTable empties the list,
 * insert_stock_reason adds one StockModuleReasons per call, and getAllStockModuleReasons reads
 * every row back as new objects. Each method opens the writable database for one statement and
 * closes it, so a refresh is clearTable followed by the inserts, and a read between those calls
 * sees a partial list.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.stock_module.StockModuleReasons;

import java.util.ArrayList;

/**
 * The reasons offered for stock swops and returns in the stock control module. The list is
 * replaced as a whole on each download.
 */
public class StockModuleReasonsDB {

	public static final String STOCK_MODULE_REASONS = "stockModuleReasonsTable";
	public static final String STOCKREASON_ID = "stockreason_id";
	public static final String REASON = "reason";

	/**
	 * stockreason_id has no key or unique constraint, so duplicate reasons stay until clearTable
	 * runs.
	 */
	private static String create_table = "create table " + STOCK_MODULE_REASONS + "("
			+ STOCKREASON_ID + " integer," + REASON + " Text);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public StockModuleReasonsDB(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	public void clearTable() {
		OpenDataBase();
		db.execSQL("delete from " + STOCK_MODULE_REASONS);
		CloseDataBase();
	}

	public void insert_stock_reason(StockModuleReasons reason) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(STOCKREASON_ID, reason.getStockreason_id());
		values.put(REASON, reason.getReason());
		db.insert(STOCK_MODULE_REASONS, null, values);
		CloseDataBase();
	}

	public ArrayList<StockModuleReasons> getAllStockModuleReasons() {
		OpenDataBase();
		ArrayList<StockModuleReasons> list = new ArrayList<>();
		// There is no order clause, so the list follows whatever order SQLite returns, and columns
		// 0 and 1 are the id and the reason.
		Cursor cursor = db.query(STOCK_MODULE_REASONS, new String[]{STOCKREASON_ID, REASON}, null, null, null, null, null);
		while (cursor.moveToNext()) {
			StockModuleReasons reason = new StockModuleReasons();
			reason.setStockreason_id(cursor.getInt(0));
			reason.setReason(cursor.getString(1));
			list.add(reason);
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
			// onCreate runs only for a new file, and with the version fixed at 1 the schema of an
			// existing file never changes.
			super(context, STOCK_MODULE_REASONS, null, 1);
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
