/*
 * Stores recorded sales in their own SQLite file, with the server's record sale id in
 * record_sale_id. getValues maps a SaleViewmodel to a row for both insert_records and
 * update_records. isRecordSaleExist lets a caller choose between those two, deleteRow removes a
 * sale, and getAllRecords rebuilds SaleViewmodel objects for display. Each method opens the
 * writable database for one statement and closes it afterwards.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.SaleViewmodel;

import java.util.ArrayList;

/**
 * Local copy of the user's recorded sales, merged from the server by Singleton.getRecordSales and
 * keyed by the server's record sale id (kept in SaleViewmodel's product_id).
 */
public class RecordSalesModel {

	public static final String RECORD_SALES = "recordSalesTable";
	public static final String RECORD_SALE_ID = "record_sale_id";
	public static final String PRODUCT_NAME = "product_name";
	public static final String DETAILS = "details";
	public static final String QTY = "qty";
	public static final String TOTAL_VALUE = "total_value";
	public static final String INVOICE = "invoice";

	/**
	 * record_sale_id has no key or unique constraint, so one row per id holds only when callers
	 * check isRecordSaleExist before inserting.
	 */
	private static String create_table = "create table " + RECORD_SALES + "("
			+ RECORD_SALE_ID + " integer," + PRODUCT_NAME + " Text," + DETAILS + " Text,"
			+ QTY + " integer," + TOTAL_VALUE + " Text," + INVOICE + " Text);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public RecordSalesModel(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	private ContentValues getValues(SaleViewmodel sale) {
		ContentValues values = new ContentValues();
		// getProduct_id supplies the record sale id, so that one field is both the row key and a
		// written value.
		values.put(RECORD_SALE_ID, sale.getProduct_id());
		values.put(PRODUCT_NAME, sale.getProduct());
		values.put(DETAILS, sale.getDetail());
		values.put(QTY, sale.getQty());
		values.put(TOTAL_VALUE, sale.getTotalVal());
		values.put(INVOICE, sale.getInvocie());
		return values;
	}

	/**
	 * Every recorded sale kept from the server, newest id first.
	 */
	public ArrayList<SaleViewmodel> getAllRecords() {
		OpenDataBase();
		ArrayList<SaleViewmodel> list = new ArrayList<>();
		// Sorted by record_sale_id descending; for example, ids 3, 10 and 7 come back as 10, 7, 3.
		// Columns are read by name because a null column list selects all of them.
		Cursor cursor = db.query(RECORD_SALES, null, null, null, null, null, RECORD_SALE_ID + " DESC");
		while (cursor.moveToNext()) {
			SaleViewmodel sale = new SaleViewmodel();
			sale.setProduct_id(cursor.getInt(cursor.getColumnIndexOrThrow(RECORD_SALE_ID)));
			sale.setProduct(cursor.getString(cursor.getColumnIndexOrThrow(PRODUCT_NAME)));
			sale.setDetail(cursor.getString(cursor.getColumnIndexOrThrow(DETAILS)));
			sale.setQty(cursor.getInt(cursor.getColumnIndexOrThrow(QTY)));
			sale.setTotalVal(cursor.getString(cursor.getColumnIndexOrThrow(TOTAL_VALUE)));
			sale.setInvocie(cursor.getString(cursor.getColumnIndexOrThrow(INVOICE)));
			list.add(sale);
		}
		cursor.close();
		CloseDataBase();
		return list;
	}

	public void insert_records(SaleViewmodel sale) {
		OpenDataBase();
		db.insert(RECORD_SALES, null, getValues(sale));
		CloseDataBase();
	}

	public void update_records(SaleViewmodel sale, int record_sale_id) {
		OpenDataBase();
		// The row is matched by the record_sale_id argument, but sale.getProduct_id() is written
		// into the same column, so the row's key becomes the object's id if the two differ.
		db.update(RECORD_SALES, getValues(sale), RECORD_SALE_ID + " = ?", new String[]{String.valueOf(record_sale_id)});
		CloseDataBase();
	}

	public boolean isRecordSaleExist(int record_sale_id) {
		OpenDataBase();
		long count = DatabaseUtils.queryNumEntries(db, RECORD_SALES, RECORD_SALE_ID + " = ?",
				new String[]{String.valueOf(record_sale_id)});
		CloseDataBase();
		return count > 0;
	}

	public void deleteRow(int record_sale_id) {
		OpenDataBase();
		// Removes every row with this id; an id that is missing deletes nothing and raises no
		// error.
		db.delete(RECORD_SALES, RECORD_SALE_ID + " = ?", new String[]{String.valueOf(record_sale_id)});
		CloseDataBase();
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			// With the version fixed at 1, onCreate is the only place the schema is set, and only
			// for a new file.
			super(context, RECORD_SALES, null, 1);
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
