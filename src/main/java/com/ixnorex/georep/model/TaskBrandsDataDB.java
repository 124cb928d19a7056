/*
 * Caches brand rows in a local SQLite file. Rows are written through getValues, so insert and
 * update map the same four fields. isTaskBrandExist checks a brand_id so a caller can choose
 * between update_task_brands and insert_task_brands, while clearTable empties the table and
 * getAllTaskBrands reads it back. Each method opens the writable database for one statement and
 * closes it afterwards.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.TaskBrandModel;

import java.util.ArrayList;

/**
 * The brands offered in the point-of-sale task dialog, keyed by brand_id.
 */
public class TaskBrandsDataDB {

	public static final String TASK_BRANDS = "taskBrandsTable";
	public static final String BRAND_ID = "brand_id";
	public static final String BRAND_NAME = "brand_name";
	public static final String CLIENT_ID = "client_id";
	public static final String ADDED_DATE = "added_date";

	/**
	 * brand_id has no primary key or unique constraint, so inserting an existing brand_id adds a
	 * second row instead of failing.
	 */
	private static String create_table = "create table " + TASK_BRANDS + "("
			+ BRAND_ID + " integer," + BRAND_NAME + " Text," + CLIENT_ID + " integer," + ADDED_DATE + " Text);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public TaskBrandsDataDB(Context context) {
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
		db.execSQL("delete from " + TASK_BRANDS);
		CloseDataBase();
	}

	private ContentValues getValues(TaskBrandModel brand) {
		ContentValues values = new ContentValues();
		values.put(BRAND_ID, brand.getBrand_id());
		values.put(BRAND_NAME, brand.getBrand_name());
		values.put(CLIENT_ID, brand.getClient_id());
		values.put(ADDED_DATE, brand.getAdded_date());
		return values;
	}

	public void insert_task_brands(TaskBrandModel brand) {
		OpenDataBase();
		db.insert(TASK_BRANDS, null, getValues(brand));
		CloseDataBase();
	}

	/**
	 * The brand_id argument, not brand.getBrand_id(), picks the rows. Every row with that id is
	 * overwritten, and its stored brand_id becomes the model's own value.
	 */
	public void update_task_brands(TaskBrandModel brand, int brand_id) {
		OpenDataBase();
		db.update(TASK_BRANDS, getValues(brand), BRAND_ID + " = ?", new String[]{String.valueOf(brand_id)});
		CloseDataBase();
	}

	public boolean isTaskBrandExist(int brand_id) {
		OpenDataBase();
		// Counts matching rows with a COUNT query instead of loading them.
		long count = DatabaseUtils.queryNumEntries(db, TASK_BRANDS, BRAND_ID + " = ?", new String[]{String.valueOf(brand_id)});
		CloseDataBase();
		return count > 0;
	}

	public void deleteRow(int brand_id) {
		OpenDataBase();
		db.delete(TASK_BRANDS, BRAND_ID + " = ?", new String[]{String.valueOf(brand_id)});
		CloseDataBase();
	}

	public ArrayList<TaskBrandModel> getAllTaskBrands() {
		OpenDataBase();
		ArrayList<TaskBrandModel> list = new ArrayList<>();
		// There is no ORDER BY, so the list comes in whatever order SQLite returns the rows; an
		// empty table gives an empty list.
		Cursor cursor = db.query(TASK_BRANDS, new String[]{BRAND_ID, BRAND_NAME, CLIENT_ID, ADDED_DATE},
				null, null, null, null, null);
		while (cursor.moveToNext()) {
			TaskBrandModel brand = new TaskBrandModel();
			brand.setBrand_id(cursor.getInt(0));
			brand.setBrand_name(cursor.getString(1));
			// client_id is an integer column read with getString, which converts it to text, so a
			// stored 7 reaches the model as "7".
			brand.setClient_id(cursor.getString(2));
			brand.setAdded_date(cursor.getString(3));
			list.add(brand);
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
			super(context, TASK_BRANDS, null, 1);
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
