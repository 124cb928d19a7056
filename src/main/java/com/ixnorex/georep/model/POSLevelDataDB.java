/*
 * Keeps point-of-sale levels in their own SQLite file, and each method opens and closes the
 * database itself. Writing offers a plain insert, an update by point_of_saleid and an existence
 * check on that id. An upsert is therefore isPOSLevelRowExist followed by
 * update_pointofsale_levels or insert_store_pointofsale_levels. Reading is by task_id, returning
 * all levels of one task in one list.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.POSLevelData;

import java.util.ArrayList;

/**
 * Point-of-sale levels per task: level1 is the placement type and level2 the area offered for it
 * in the point-of-sale task dialog. Rows are keyed by point_of_saleid.
 */
public class POSLevelDataDB {

	public static final String POS_LEVEL_DATA = "posLevelDataTable";
	public static final String POINT_OF_SALE_ID = "point_of_saleid";
	public static final String TASK_ID = "task_id";
	public static final String CLIENT_ID = "client_id";
	public static final String LEVEL1 = "level1";
	public static final String LEVEL2 = "level2";
	public static final String TIME_STAMP = "time_stamp";
	public static final String ADDED_DATE = "added_date";

	private static String create_table = "create table " + POS_LEVEL_DATA + "("
			+ POINT_OF_SALE_ID + " integer," + TASK_ID + " integer," + CLIENT_ID + " integer,"
			+ LEVEL1 + " Text," + LEVEL2 + " Text," + TIME_STAMP + " Text," + ADDED_DATE + " Text);";

	private DataBase databasehelper;
	/**
	 * Holds the handle only for the length of one method call.
	 */
	private SQLiteDatabase db;

	public POSLevelDataDB(Context context) {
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
		db.execSQL("delete from " + POS_LEVEL_DATA);
		CloseDataBase();
	}

	/**
	 * Shared by insert and update, so both write all seven columns, including the point_of_saleid
	 * taken from data.
	 */
	private ContentValues getValues(POSLevelData data) {
		ContentValues values = new ContentValues();
		values.put(POINT_OF_SALE_ID, data.getPoint_of_saleid());
		values.put(TASK_ID, data.getTask_id());
		values.put(CLIENT_ID, data.getClient_id());
		values.put(LEVEL1, data.getLevel1());
		values.put(LEVEL2, data.getLevel2());
		values.put(TIME_STAMP, data.getTime_stamp());
		values.put(ADDED_DATE, data.getAdded_date());
		return values;
	}

	public void insert_store_pointofsale_levels(POSLevelData data) {
		OpenDataBase();
		db.insert(POS_LEVEL_DATA, null, getValues(data));
		CloseDataBase();
	}

	/**
	 * Rows are matched on the point_of_saleid argument, but the id written is data's own. If the
	 * two differ, the matched row takes data's id: argument 5 with data id 7 turns row 5 into row
	 * 7.
	 */
	public void update_pointofsale_levels(POSLevelData data, int point_of_saleid) {
		OpenDataBase();
		db.update(POS_LEVEL_DATA, getValues(data), POINT_OF_SALE_ID + " = ?", new String[]{String.valueOf(point_of_saleid)});
		CloseDataBase();
	}

	public boolean isPOSLevelRowExist(int point_of_saleid) {
		OpenDataBase();
		// queryNumEntries counts matching rows without reading them; one or more, duplicates
		// included, gives true.
		long count = DatabaseUtils.queryNumEntries(db, POS_LEVEL_DATA, POINT_OF_SALE_ID + " = ?",
				new String[]{String.valueOf(point_of_saleid)});
		CloseDataBase();
		return count > 0;
	}

	/**
	 * The String id is bound as text and compared with the INTEGER column, whose affinity converts
	 * it, so "12" matches the row stored as 12.
	 */
	public void deleteRow(String point_of_saleid) {
		OpenDataBase();
		db.delete(POS_LEVEL_DATA, POINT_OF_SALE_ID + " = ?", new String[]{point_of_saleid});
		CloseDataBase();
	}

	public ArrayList<POSLevelData> getPOSLevelsByTaskId(int task_id) {
		OpenDataBase();
		ArrayList<POSLevelData> list = new ArrayList<>();
		Cursor cursor = db.query(POS_LEVEL_DATA, null, TASK_ID + " = ?", new String[]{String.valueOf(task_id)},
				null, null, null);
		while (cursor.moveToNext()) {
			POSLevelData data = new POSLevelData();
			// Integer columns are read with getString, so ids reach POSLevelData as decimal text,
			// e.g. 12 as "12".
			data.setPoint_of_saleid(cursor.getString(cursor.getColumnIndexOrThrow(POINT_OF_SALE_ID)));
			data.setTask_id(cursor.getString(cursor.getColumnIndexOrThrow(TASK_ID)));
			data.setClient_id(cursor.getString(cursor.getColumnIndexOrThrow(CLIENT_ID)));
			data.setLevel1(cursor.getString(cursor.getColumnIndexOrThrow(LEVEL1)));
			data.setLevel2(cursor.getString(cursor.getColumnIndexOrThrow(LEVEL2)));
			data.setTime_stamp(cursor.getString(cursor.getColumnIndexOrThrow(TIME_STAMP)));
			data.setAdded_date(cursor.getString(cursor.getColumnIndexOrThrow(ADDED_DATE)));
			list.add(data);
		}
		// An unknown task id gives an empty list.
		cursor.close();
		CloseDataBase();
		return list;
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, POS_LEVEL_DATA, null, 1);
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
