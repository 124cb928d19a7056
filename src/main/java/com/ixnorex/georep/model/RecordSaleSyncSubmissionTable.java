/*
 * Stores offline record-sale submissions in their own SQLite file. insertRecordSale copies a
 * RecordAletSyncmodel into one row, getRowCountInRecordSales reports how many rows are waiting,
 * and getAllProducts reads them back oldest first as new objects. Each call opens the writable
 * database for its work and closes it, so queued rows persist between app runs. clearTable also
 * removes anything inserted between getAllProducts and the clear.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.RecordAletSyncmodel;

import java.util.ArrayList;

/**
 * Queue of record-sale submissions made while offline. OfflineItemsSync posts every row and
 * clears the table once the server accepts them.
 */
public class RecordSaleSyncSubmissionTable {

	public static final String RECORD_SALE_SYNC = "recordSaleSyncSubmissionTable";
	public static final String ID = "id";
	public static final String CLIENT_ID = "client_id";
	public static final String USER_ID = "user_id";
	public static final String PRODUCT_NAME = "product_name";
	public static final String DETAILS = "details";
	public static final String QTY = "qty";
	public static final String UNIT_VALUE = "unit_value";
	public static final String TOTAL_VALUE = "total_value";
	public static final String INVOICE = "invoice";
	public static final String PHOTO = "photo";
	public static final String RECORD_DATE = "record_date";
	public static final String COMMENTS = "comments";
	public static final String LOCATION_ID = "location_id";

	/**
	 * id is autoincrement, so ids keep rising even after clearTable and are never reused, and
	 * ordering by id matches insertion order.
	 */
	private static String create_table = "create table " + RECORD_SALE_SYNC + "("
			+ ID + " integer primary key autoincrement," + CLIENT_ID + " integer," + USER_ID + " integer,"
			+ PRODUCT_NAME + " Text," + DETAILS + " Text," + QTY + " integer," + UNIT_VALUE + " Text,"
			+ TOTAL_VALUE + " Text," + INVOICE + " Text," + PHOTO + " Text," + RECORD_DATE + " Text,"
			+ COMMENTS + " Text," + LOCATION_ID + " integer);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public RecordSaleSyncSubmissionTable(Context context) {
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
		// Removes every queued row in one statement; this class never removes rows one at a time.
		db.execSQL("delete from " + RECORD_SALE_SYNC);
		CloseDataBase();
	}

	public int getRowCountInRecordSales() {
		OpenDataBase();
		// queryNumEntries returns a long, and the int cast is exact for any count below 2^31.
		int count = (int) DatabaseUtils.queryNumEntries(db, RECORD_SALE_SYNC);
		CloseDataBase();
		return count;
	}

	/**
	 * Queues one record sale made while offline, to be sent by the sync.
	 */
	public void insertRecordSale(RecordAletSyncmodel sale) {
		OpenDataBase();
		// id is not put, so SQLite assigns it. The other twelve columns come straight from the
		// getters, with unit and total values stored as text.
		ContentValues values = new ContentValues();
		values.put(CLIENT_ID, sale.getClientID());
		values.put(USER_ID, sale.getUserID());
		values.put(PRODUCT_NAME, sale.getProduct());
		values.put(DETAILS, sale.getDetail());
		values.put(QTY, sale.getQty());
		values.put(UNIT_VALUE, sale.getUnitVal());
		values.put(TOTAL_VALUE, sale.getTotalVal());
		values.put(INVOICE, sale.getInvocie());
		values.put(PHOTO, sale.getPic());
		values.put(RECORD_DATE, sale.getDate());
		values.put(COMMENTS, sale.getComment());
		values.put(LOCATION_ID, sale.getLocID());
		db.insert(RECORD_SALE_SYNC, null, values);
		CloseDataBase();
	}

	/**
	 * Every queued record sale, oldest first.
	 */
	public ArrayList<RecordAletSyncmodel> getAllProducts() {
		OpenDataBase();
		ArrayList<RecordAletSyncmodel> list = new ArrayList<>();
		// A null column list selects every column, id included, so values below are found by name
		// with getColumnIndexOrThrow rather than by position.
		Cursor cursor = db.query(RECORD_SALE_SYNC, null, null, null, null, null, ID + " ASC");
		while (cursor.moveToNext()) {
			RecordAletSyncmodel sale = new RecordAletSyncmodel();
			// The id column is selected but not copied into the object, so the returned sales
			// carry no queue id.
			sale.setClientID(cursor.getInt(cursor.getColumnIndexOrThrow(CLIENT_ID)));
			sale.setUserID(cursor.getInt(cursor.getColumnIndexOrThrow(USER_ID)));
			sale.setProduct(cursor.getString(cursor.getColumnIndexOrThrow(PRODUCT_NAME)));
			sale.setDetail(cursor.getString(cursor.getColumnIndexOrThrow(DETAILS)));
			sale.setQty(cursor.getInt(cursor.getColumnIndexOrThrow(QTY)));
			sale.setUnitVal(cursor.getString(cursor.getColumnIndexOrThrow(UNIT_VALUE)));
			sale.setTotalVal(cursor.getString(cursor.getColumnIndexOrThrow(TOTAL_VALUE)));
			sale.setInvocie(cursor.getString(cursor.getColumnIndexOrThrow(INVOICE)));
			sale.setPic(cursor.getString(cursor.getColumnIndexOrThrow(PHOTO)));
			sale.setDate(cursor.getString(cursor.getColumnIndexOrThrow(RECORD_DATE)));
			sale.setComment(cursor.getString(cursor.getColumnIndexOrThrow(COMMENTS)));
			sale.setLocID(cursor.getInt(cursor.getColumnIndexOrThrow(LOCATION_ID)));
			list.add(sale);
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
			// onCreate runs once for a new file, and the version stays 1, so existing files keep
			// their original columns.
			super(context, RECORD_SALE_SYNC, null, 1);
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
