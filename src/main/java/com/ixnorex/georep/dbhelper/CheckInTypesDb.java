/*
 * Keeps check-in types in a local SQLite table that has its own database file, named after the
 * table. Each row holds an integer id and eight text fields, which include the trigger reasons ids
 * and three appearance and settings values. Each public data method opens the static handle
 * through the nested helper, runs one statement and closes the handle, so the handle is never left
 * open between calls. The list read maps columns by index, so its getters and setters must stay in
 * step with the create statement's order. The existence check lets callers choose between insert
 * and update, because insert itself does not look for an existing id.
 */
package com.ixnorex.georep.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.CheckInTypeModel;

import java.util.ArrayList;

public class CheckInTypesDb {

	public static final String CHECKIN_TYPES_TABLE = "checkin_types_table";
	/*
	 * Checkin type Fields
	 */
	public static final String CHECKIN_TYPE_ID = "checkin_type_id";
	public static final String TIME_STAMP = "timestamp";
	public static final String DELETE_STATUS = "delete_status";
	public static final String CLIENT_ID = "client_id";
	public static final String CHECKIN_TYPE = "checkin_type";
	public static final String TRIGGER_REASONS_IDS = "trigger_reasons_ids";

	public static final String APPEAR_LOCATIONS_CHECKIN = "appear_locations_checkin";
	public static final String APPEAR_CALENDAR_CHECKIN = "appear_calendar_checkin";
	public static final String REMOVE_COMPULSORY_SETTINGS = "remove_compulsory_settings";

	/**
	 * Read-back indexes follow this order: 0 id, 1 timestamp, 2 delete status, 3 client id, 4
	 * check-in type, 5 trigger reasons ids, 6 locations, 7 calendar, 8 remove compulsory settings.
	 * A new column must go at the end here, and its index must also be added to
	 * getAllCheckInTypes.
	 */
	private static String create_table = "create table "
			+ CHECKIN_TYPES_TABLE

			+ "(" + CHECKIN_TYPE_ID + " integer," + TIME_STAMP + " Text,"
			+ DELETE_STATUS + " Text," + CLIENT_ID + " Text," + CHECKIN_TYPE
			+ " Text," + TRIGGER_REASONS_IDS + " Text," + APPEAR_LOCATIONS_CHECKIN +" Text," 
			+ APPEAR_CALENDAR_CHECKIN + " Text," + REMOVE_COMPULSORY_SETTINGS +" Text);";

	private DataBase databasehelper;
	/**
	 * One handle is shared by all instances. Each method's OpenDataBase assigns it before use, and
	 * a CloseDataBase call with no earlier open throws a NullPointerException.
	 */
	private static SQLiteDatabase db;

	// constructor
	public CheckInTypesDb(Context ctx) {
		databasehelper = new DataBase(ctx);
	}

	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			// Passing the table name as the file name keeps these types in a database file
			// separate from the other tables; the version is fixed at 1.
			super(context, CHECKIN_TYPES_TABLE, null, 1);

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
			// Every stored check-in type is lost here, and the table comes back empty with the
			// current schema.
			db.execSQL("DROP TABLE IF EXISTS " + CHECKIN_TYPES_TABLE);
			onCreate(db);
		}
	}

	// Database open
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	public void clearTable() {
		OpenDataBase();
		db.execSQL("delete from " + CHECKIN_TYPES_TABLE);
		CloseDataBase();

	}

	public void insertCheckInType(CheckInTypeModel ch) {
		OpenDataBase();
		// creating ContentValues
		ContentValues values = new ContentValues();

		values.put(CHECKIN_TYPE_ID, ch.getCheckin_type_id());
		values.put(TIME_STAMP, ch.getTimestamp());
		values.put(DELETE_STATUS, ch.getDelete_status());
		values.put(CLIENT_ID, ch.getClient_id());
		values.put(CHECKIN_TYPE, ch.getCheckin_type());
		values.put(TRIGGER_REASONS_IDS, ch.getTrigger_reasons_ids());
		values.put(APPEAR_LOCATIONS_CHECKIN, ch.getAppear_locations_checkin());
		values.put(APPEAR_CALENDAR_CHECKIN, ch.getAppear_calendar_checkin());
		values.put(REMOVE_COMPULSORY_SETTINGS, ch.getRemove_compulsory_settings());

		// A duplicate id is not rejected, because the table has no key; insert returns -1 only on
		// failure, and that result is not checked.
		db.insert(CHECKIN_TYPES_TABLE, null, values);
		this.CloseDataBase();
	}

	public void updateCheckInType(CheckInTypeModel ch, int checkin_type_id) {

		this.OpenDataBase();

		ContentValues newValues = new ContentValues();

		// The row is found by the checkin_type_id argument, but this line writes the model's own
		// id. The two can differ, and when they do the update moves the row to the model's id.
		newValues.put(CHECKIN_TYPE_ID, ch.getCheckin_type_id());
		newValues.put(TIME_STAMP, ch.getTimestamp());
		newValues.put(DELETE_STATUS, ch.getDelete_status());
		newValues.put(CLIENT_ID, ch.getClient_id());
		newValues.put(CHECKIN_TYPE, ch.getCheckin_type());
		newValues.put(TRIGGER_REASONS_IDS, ch.getTrigger_reasons_ids());
		newValues.put(APPEAR_LOCATIONS_CHECKIN, ch.getAppear_locations_checkin());
		newValues.put(APPEAR_CALENDAR_CHECKIN, ch.getAppear_calendar_checkin());
		newValues.put(REMOVE_COMPULSORY_SETTINGS, ch.getRemove_compulsory_settings());
		
		// Create your query
		String where = CHECKIN_TYPE_ID + "= " + checkin_type_id;

		// Perform the update
		db.update(CHECKIN_TYPES_TABLE, newValues, where, null);
		CloseDataBase();

	}

	public void CloseDataBase() {
		db.close();
	}

	public ArrayList<CheckInTypeModel> getAllCheckInTypes() {
		ArrayList<CheckInTypeModel> rfList = new ArrayList<CheckInTypeModel>();

		// Select All Query
		this.OpenDataBase();
		String selectQuery = "SELECT  * FROM " + CHECKIN_TYPES_TABLE;
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst()) {
			// Each row becomes a fresh model, so the list holds one entry per stored row,
			// duplicates included. An empty table gives an empty list.
			do {
				CheckInTypeModel ch = new CheckInTypeModel();
				ch.setCheckin_type_id(cursor.getInt(0));
				ch.setTimestamp(cursor.getString(1));
				ch.setDelete_status(cursor.getString(2));
				ch.setClient_id(cursor.getString(3));
				ch.setCheckin_type(cursor.getString(4));
				ch.setTrigger_reasons_ids(cursor.getString(5));
				ch.setAppear_locations_checkin(cursor.getString(6));
				ch.setAppear_calendar_checkin(cursor.getString(7));
				ch.setRemove_compulsory_settings(cursor.getString(8));
				// Adding checkin type to list
				rfList.add(ch);
			} while (cursor.moveToNext());
		}

		cursor.close();
		CloseDataBase();
		// return checkin type list
		return rfList;
	}

	public boolean isCheckInTypeExist(int checkin_type_id) {
		this.OpenDataBase();
		 String query = "SELECT * FROM " + CHECKIN_TYPES_TABLE
		 + " WHERE " + CHECKIN_TYPE_ID + " = " + checkin_type_id+" ;";
		 Cursor cursor = db.rawQuery(query, null);
		 // Only whether any row matched matters; with duplicates the count can exceed 1 and the
		 // result is still true.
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
		// The id is compared as the text literal '12'. Integer affinity on the column converts it,
		// so rows holding 12 match and all of them are deleted.
		db.delete(CHECKIN_TYPES_TABLE, CHECKIN_TYPE_ID + " = '" + id + "' ", null);
		CloseDataBase();
	}
}
