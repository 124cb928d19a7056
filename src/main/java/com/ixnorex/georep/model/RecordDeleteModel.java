/*
 * Defines a one-column table of record sale ids in its own SQLite file and builds the helper for
 * it, but provides no method that opens the database.
 */
package com.ixnorex.georep.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Offline table for deletions of recorded sales, beside the other offline tables that
 * SliderAdapter opens. No screen in this tree reads or writes it yet, so it only holds the
 * table definition.
 */
public class RecordDeleteModel {

	public static final String RECORD_DELETE = "recordDeleteTable";
	public static final String RECORD_SALE_ID = "record_sale_id";

	private static String create_table = "create table " + RECORD_DELETE + "("
			+ RECORD_SALE_ID + " integer);";

	private DataBase databasehelper;

	public RecordDeleteModel(Context context) {
		// SQLiteOpenHelper creates the file and calls onCreate only on the first
		// getWritableDatabase or getReadableDatabase call, so constructing this model alone leaves
		// no table on disk.
		databasehelper = new DataBase(context);
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, RECORD_DELETE, null, 1);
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
