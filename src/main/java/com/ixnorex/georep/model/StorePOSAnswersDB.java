/*
 * Stores point-of-sale items in their own SQLite file. insert_store_pointofsale writes every field
 * of a PointOfSaleModel, including the image bytes as a blob, getPOSDetailsBasedOnUniqueId
 * rebuilds one model from the row matching a unique id, and deleteRow removes rows by that id.
 * Each call opens the writable database, runs one statement and closes it, so the class holds no
 * open connection between calls.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.PointOfSaleModel;

/**
 * The point-of-sale items recorded in point-of-sale task questions, one row per item. Each row
 * has a unique id, and the question's stored answer lists those ids.
 */
public class StorePOSAnswersDB {

	public static final String STORE_POS_ANSWERS = "storePOSAnswersTable";
	public static final String POS_UNIQUE_ID = "pos_unique_id";
	public static final String TASK_ID = "task_id";
	public static final String TASK_QUESTION_ID = "task_question_id";
	public static final String PRODUCT_ID = "product_id";
	public static final String POS_IMAGE = "pos_image";
	public static final String POS_QTY = "pos_qty";
	public static final String POS_BRAND = "pos_brand";
	public static final String POS_PLACEMENT_TYPE = "pos_placement_type";
	public static final String POS_AREA = "pos_area";
	public static final String POS_FACINGS = "pos_facings";

	/**
	 * pos_unique_id is plain Text with no key or unique constraint, so the table itself does not
	 * stop two rows from sharing an id. Uniqueness depends on the ids the caller supplies.
	 */
	private static String create_table = "create table " + STORE_POS_ANSWERS + "("
			+ POS_UNIQUE_ID + " Text," + TASK_ID + " integer," + TASK_QUESTION_ID + " integer,"
			+ PRODUCT_ID + " integer," + POS_IMAGE + " blob," + POS_QTY + " integer," + POS_BRAND + " Text,"
			+ POS_PLACEMENT_TYPE + " Text," + POS_AREA + " Text," + POS_FACINGS + " integer);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public StorePOSAnswersDB(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	/**
	 * Inserts a new row every time; calling it twice with the same unique id leaves two rows.
	 */
	public void insert_store_pointofsale(PointOfSaleModel pos) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(POS_UNIQUE_ID, pos.getPosUniqueId());
		values.put(TASK_ID, pos.getTask_id());
		values.put(TASK_QUESTION_ID, pos.getTask_question_id());
		values.put(PRODUCT_ID, pos.getProduct_id());
		values.put(POS_IMAGE, pos.getPosImage());
		values.put(POS_QTY, pos.getPosQty());
		values.put(POS_BRAND, pos.getPosBrand());
		values.put(POS_PLACEMENT_TYPE, pos.getPosPlacementType());
		values.put(POS_AREA, pos.getPosArea());
		values.put(POS_FACINGS, pos.getPosFacings());
		db.insert(STORE_POS_ANSWERS, null, values);
		CloseDataBase();
	}

	/**
	 * The item stored under this unique id, or null when there is none.
	 */
	public PointOfSaleModel getPOSDetailsBasedOnUniqueId(String uniqueId) {
		OpenDataBase();
		PointOfSaleModel pos = null;
		// A null projection selects all columns, which the reads below need because they locate
		// each column by name rather than by position.
		Cursor cursor = db.query(STORE_POS_ANSWERS, null, POS_UNIQUE_ID + " = ?", new String[]{uniqueId}, null, null, null);
		// Only the first matching row is read. With duplicates and no ORDER BY, which row comes
		// first is not fixed.
		if (cursor.moveToFirst()) {
			pos = new PointOfSaleModel();
			pos.setPosUniqueId(cursor.getString(cursor.getColumnIndexOrThrow(POS_UNIQUE_ID)));
			pos.setTask_id(cursor.getInt(cursor.getColumnIndexOrThrow(TASK_ID)));
			pos.setTask_question_id(cursor.getInt(cursor.getColumnIndexOrThrow(TASK_QUESTION_ID)));
			pos.setProduct_id(cursor.getInt(cursor.getColumnIndexOrThrow(PRODUCT_ID)));
			// getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so
			// these names must match create_table exactly. A NULL integer column comes back as 0
			// from getInt.
			pos.setPosImage(cursor.getBlob(cursor.getColumnIndexOrThrow(POS_IMAGE)));
			pos.setPosQty(cursor.getInt(cursor.getColumnIndexOrThrow(POS_QTY)));
			pos.setPosBrand(cursor.getString(cursor.getColumnIndexOrThrow(POS_BRAND)));
			pos.setPosPlacementType(cursor.getString(cursor.getColumnIndexOrThrow(POS_PLACEMENT_TYPE)));
			pos.setPosArea(cursor.getString(cursor.getColumnIndexOrThrow(POS_AREA)));
			pos.setPosFacings(cursor.getInt(cursor.getColumnIndexOrThrow(POS_FACINGS)));
		}
		cursor.close();
		CloseDataBase();
		return pos;
	}

	public void deleteRow(String uniqueId) {
		OpenDataBase();
		// Removes every row with this id, not just one; an id with no rows changes nothing.
		db.delete(STORE_POS_ANSWERS, POS_UNIQUE_ID + " = ?", new String[]{uniqueId});
		CloseDataBase();
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, STORE_POS_ANSWERS, null, 1);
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
