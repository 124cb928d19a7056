/*
 * Keeps check-in type reasons in a local SQLite table. The table lives in its own database file,
 * named after the table, and each row holds an integer id and four text fields. Each public data
 * method opens the shared static handle through the nested helper, runs one statement and closes
 * the handle again, so callers need no open or close calls of their own. Reads map columns by
 * position, which ties them to the column order in the create statement. Inserts do not check for
 * an existing id, so callers can use the existence check to choose between insert and update.
 */
package com.ixnorex.georep.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.CheckInTypeReason;

import java.util.ArrayList;

public class CheckInTypeReasonsDb {

	public static final String CHECKIN_TYPE_REASONS_TABLE = "checkin_type_reasons_table";
	/*
	 * Checkin type reason Fields
	 */
	public static final String CHECKIN_TYPE_REASONS_ID = "checkin_type_reasons_id";
	public static final String TIME_STAMP = "timestamp";
	public static final String DELETE_STATUS = "delete_status";
	public static final String CLIENT_ID = "client_id";
	public static final String REASON = "reason";

	/**
	 * Column order here is the order the getters read back by index: 0 id, 1 timestamp, 2 delete
	 * status, 3 client id, 4 reason. No primary key or uniqueness is declared, so the same id can
	 * be stored in more than one row.
	 */
	private static String create_table = "create table "
			+ CHECKIN_TYPE_REASONS_TABLE

			+ "(" + CHECKIN_TYPE_REASONS_ID + " integer," + TIME_STAMP
			+ " Text," + DELETE_STATUS + " Text," + CLIENT_ID + " Text,"
			+ REASON + " Text);";

	private DataBase databasehelper;
	/**
	 * Static, so one handle is shared by every instance of this class. OpenDataBase replaces it
	 * and CloseDataBase closes whatever it holds, so a close with no earlier open throws a
	 * NullPointerException.
	 */
	private static SQLiteDatabase db;

	// constructor
	public CheckInTypeReasonsDb(Context ctx) {
		databasehelper = new DataBase(ctx);
	}

	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			// The table name doubles as the database file name, which gives this table a file of
			// its own; onUpgrade is measured against version 1.
			super(context, CHECKIN_TYPE_REASONS_TABLE, null, 1);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			/*
			 * Create table for DataBase structure
			 */
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping and recreating the table discards every stored reason, and only later
			// inserts refill it.
			db.execSQL("DROP TABLE IF EXISTS " + CHECKIN_TYPE_REASONS_TABLE);
			onCreate(db);
		}
	}

	// Database open
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	public void clearTable() {
		OpenDataBase();
		db.execSQL("delete from " + CHECKIN_TYPE_REASONS_TABLE);
		CloseDataBase();

	}

	public void insertCheckInTypeReason(CheckInTypeReason ch) {
		OpenDataBase();
		// creating ContentValues
		ContentValues values = new ContentValues();

		values.put(CHECKIN_TYPE_REASONS_ID, ch.getCheckin_type_reasons_id());
		values.put(TIME_STAMP, ch.getTimestamp());
		values.put(DELETE_STATUS, ch.getDelete_status());
		values.put(CLIENT_ID, ch.getClient_id());
		values.put(REASON, ch.getReason());

		// insert returns -1 on failure instead of throwing, and that result is ignored here.
		db.insert(CHECKIN_TYPE_REASONS_TABLE, null, values);
		this.CloseDataBase();
	}

	public void updateCheckInTypeReason(CheckInTypeReason ch,
			int checkin_type_reasons_id) {

		this.OpenDataBase();

		ContentValues newValues = new ContentValues();

		// The where clause selects by the id argument, but the new values also write the model's
		// id, so the key can change. Updating with argument 4 and a model holding 9 moves the row
		// from id 4 to id 9.
		newValues.put(CHECKIN_TYPE_REASONS_ID, ch.getCheckin_type_reasons_id());
		newValues.put(TIME_STAMP, ch.getTimestamp());
		newValues.put(DELETE_STATUS, ch.getDelete_status());

		newValues.put(CLIENT_ID, ch.getClient_id());
		newValues.put(REASON, ch.getReason());
		// Create your query
		String where = CHECKIN_TYPE_REASONS_ID + "= "
				+ checkin_type_reasons_id;

		// Perform the update
		db.update(CHECKIN_TYPE_REASONS_TABLE, newValues, where, null);
		CloseDataBase();

	}

	public void CloseDataBase() {
		db.close();
	}

	public CheckInTypeReason getCheckInTypeReasonById (int Id) {
		CheckInTypeReason reason = null;
		
		this.OpenDataBase();
		Cursor cursor = null;
		try {
			String query = "SELECT * FROM " + CHECKIN_TYPE_REASONS_TABLE
					+ " WHERE " + CHECKIN_TYPE_REASONS_ID + " = " + Id;
			cursor = db.rawQuery(query, null);

			if (cursor != null && cursor.moveToFirst()) {
				// Every matching row is read and each one replaces the previous result, so with
				// duplicate ids the last row returned wins. With no match the method returns null.
				do {
					// only a fully read row replaces the previous result
					CheckInTypeReason item = new CheckInTypeReason();
					item.setCheckin_type_reasons_id(cursor.getInt(0));
					item.setTimestamp(cursor.getString(1));
					item.setDelete_status(cursor.getString(2));
					item.setClient_id(cursor.getString(3));
					item.setReason(cursor.getString(4));
					reason = item;
				} while (cursor.moveToNext());
			}
		
			cursor.close();
			CloseDataBase();
		} catch (Exception e) {
			// A failure is only printed, and the method then returns whatever reason was built
			// before it, or null.
			e.printStackTrace();
		}
		return reason;
	}

	public ArrayList<CheckInTypeReason> getAllCheckInTypeReasons() {
		ArrayList<CheckInTypeReason> reasonsList = new ArrayList<CheckInTypeReason>();
		// Select All Query
		this.OpenDataBase();
		String selectQuery = "SELECT  * FROM " + CHECKIN_TYPE_REASONS_TABLE;
		Cursor cursor = null;
		cursor = db.rawQuery(selectQuery, null);

		// An empty table yields an empty list, not null.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				CheckInTypeReason reason = new CheckInTypeReason();
				reason.setCheckin_type_reasons_id(cursor.getInt(0));
				reason.setTimestamp(cursor.getString(1));
				reason.setDelete_status(cursor.getString(2));
				reason.setClient_id(cursor.getString(3));
				reason.setReason(cursor.getString(4));
				// Adding reason to list
				reasonsList.add(reason);
			} while (cursor.moveToNext());
		}

		cursor.close();
		CloseDataBase();
		// return reason list
		return reasonsList;
	}

	public boolean isCheckInTypeReasonExist(int checkin_type_reasons_id) {
		this.OpenDataBase();
		 String query = "SELECT * FROM " + CHECKIN_TYPE_REASONS_TABLE
		 + " WHERE " + CHECKIN_TYPE_REASONS_ID + " = "
		 + checkin_type_reasons_id + " ;";
		 Cursor cursor = db.rawQuery(query, null);
		 // Only the row count is used; the columns fetched by SELECT * are not read.
		 if (cursor != null && cursor.getCount() > 0) {

			 cursor.close();
			 CloseDataBase();
		 
			 return true;
		 }else {
			 cursor.close();
			 CloseDataBase();
			 return false;
		 }
	}

	public void deleteRow(int id) {
		OpenDataBase();
		// The id is quoted as text, as in '7'. SQLite applies the integer column's affinity to the
		// literal, so it still matches the integer 7, and every row with that id is removed.
		db.delete(CHECKIN_TYPE_REASONS_TABLE, CHECKIN_TYPE_REASONS_ID
				+ " = '" + id + "' ", null);
		CloseDataBase();
	}
}
