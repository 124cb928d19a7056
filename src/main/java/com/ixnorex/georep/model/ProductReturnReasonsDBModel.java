/*
 * Keeps product return reasons in a one-table SQLite file of its own. clearTable empties it,
 * insert_return_reason adds one ProductReturnReason per call, and getAllReturnReasons reads every
 * row back as new ProductReturnReason objects. Every public method opens the writable database,
 * runs one statement and closes it again, so no handle stays open between calls. A refresh is
 * therefore clearTable followed by one insert per reason.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.ProductReturnReason;

import java.util.ArrayList;

/**
 * The reasons offered for a product return task question. The list is replaced as a whole on
 * each download.
 */
public class ProductReturnReasonsDBModel {

	public static final String PRODUCT_RETURN_REASONS = "productReturnReasonsTable";
	public static final String REASON_ID = "reason_id";
	public static final String REASON = "reason";
	public static final String REASON_CODE = "reason_code";

	/**
	 * reason_id has no key or unique constraint, so inserting the same reason twice keeps both
	 * rows until clearTable removes them.
	 */
	private static String create_table = "create table " + PRODUCT_RETURN_REASONS + "("
			+ REASON_ID + " integer," + REASON + " Text," + REASON_CODE + " Text);";

	private DataBase databasehelper;
	/**
	 * Set by OpenDataBase and closed by CloseDataBase within each public method, so it holds no
	 * open handle between calls.
	 */
	private SQLiteDatabase db;

	public ProductReturnReasonsDBModel(Context context) {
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
		// Deletes every row but keeps the table, so later inserts need no onCreate.
		db.execSQL("delete from " + PRODUCT_RETURN_REASONS);
		CloseDataBase();
	}

	public void insert_return_reason(ProductReturnReason reason) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(REASON_ID, reason.getReason_id());
		values.put(REASON, reason.getReason());
		values.put(REASON_CODE, reason.getReason_code());
		db.insert(PRODUCT_RETURN_REASONS, null, values);
		CloseDataBase();
	}

	/**
	 * The reasons in the order they were downloaded.
	 */
	public ArrayList<ProductReturnReason> getAllReturnReasons() {
		OpenDataBase();
		ArrayList<ProductReturnReason> list = new ArrayList<>();
		// No selection or order is given, so every row comes back. The columns are listed so that
		// indexes 0, 1 and 2 below are reason_id, reason and reason_code.
		Cursor cursor = db.query(PRODUCT_RETURN_REASONS, new String[]{REASON_ID, REASON, REASON_CODE},
				null, null, null, null, null);
		while (cursor.moveToNext()) {
			list.add(new ProductReturnReason(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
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
			// onCreate runs only when the file does not exist yet, and the version is fixed at 1,
			// so a changed create_table reaches only a newly created file.
			super(context, PRODUCT_RETURN_REASONS, null, 1);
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
