/*
 * Keeps TaskFormatPriceModel records in one SQLite table whose eight columns are all text, with no
 * key or uniqueness rule, so one format_price_id can appear on several rows. Each public operation
 * opens a writable handle through the nested helper, runs one statement and closes the handle
 * again. The one exception is clearTable, which leaves it open. Readers copy columns by position,
 * so they depend on the column order in create_table.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.TaskFormatPriceModel;

import java.util.ArrayList;

public class TaskFormatPricesDb {
	/**
	 * Held per instance, so each instance opens and closes its own handle.
	 */
	private SQLiteDatabase db;
	/**
	 * Built once in the constructor; getWritableDatabase on it creates the database file and table
	 * the first time it is called.
	 */
	private DataBase databasehelper;

	/**
	 * Also passed as the database file name in the helper constructor, so file and table share
	 * this name.
	 */
	public static final String TASK_FORMAT_PRICE_TABLE = "task_format_price_table";
	public static final String FORMAT_PRICE_ID = "format_price_id";
	public static final String TASK_ID = "task_id";
	public static final String TASK_QUESTION_ID = "task_question_id";
	public static final String CLIENT_ID = "client_id";
	public static final String FORMAT_TYPES = "format_types";
	public static final String COMPETITOR = "competitor";
	public static final String DELETE_STATUS = "delete_status";
	public static final String TIME_STAMP = "time_stamp";

	static class DataBase extends SQLiteOpenHelper {
		public DataBase(Context context) {
			// No cursor factory and schema version 1; raising the version makes SQLiteOpenHelper
			// call onUpgrade on the next open.
			super(context, TASK_FORMAT_PRICE_TABLE, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
							  int newVersion) {
			// An upgrade discards every stored row and rebuilds the empty table from create_table.
			db.execSQL("DROP TABLE IF EXISTS " + TASK_FORMAT_PRICE_TABLE);
			onCreate(db);
		}
	}

	/**
	 * Opens nothing here; each operation opens the database itself on first use.
	 */
	public TaskFormatPricesDb(Context context) {
		databasehelper = new DataBase(context);
	}

	/**
	 * Each operation calls this first and reassigns db, so the following CloseDataBase closes the
	 * handle opened here.
	 */
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}
	/**
	 * Empties the table but leaves this instance's handle open.
	 */
	public void clearTable(){
		OpenDataBase();
		db.execSQL("delete from "+ TASK_FORMAT_PRICE_TABLE);
	}

	/**
	 * Column order here fixes the indexes 0 to 7 that every reader passes to getString; reordering
	 * columns would shift fields into the wrong setters.
	 */
	private static String create_table = "create table " + TASK_FORMAT_PRICE_TABLE + "(" +
			FORMAT_PRICE_ID+" Text,"+
			TASK_ID+" Text,"+
			TASK_QUESTION_ID+" Text,"+
			CLIENT_ID+" Text,"+
			FORMAT_TYPES+" Text,"+
			COMPETITOR+" Text,"+
			DELETE_STATUS + " Text,"+
			TIME_STAMP+" Text);";

	/**
	 * Adds a new row without checking for an existing id, so inserting the same model twice leaves
	 * two rows; the row id returned by insert is ignored.
	 */
	public void insert_task_format_prices(TaskFormatPriceModel taskFormatPriceModel){
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(FORMAT_PRICE_ID,taskFormatPriceModel.getFormat_price_id());
		values.put(TASK_ID,taskFormatPriceModel.getTask_id());
		values.put(TASK_QUESTION_ID, taskFormatPriceModel.getTask_question_id());
		values.put(CLIENT_ID,taskFormatPriceModel.getClient_id());
		values.put(FORMAT_TYPES,taskFormatPriceModel.getFormat_types());
		values.put(COMPETITOR,taskFormatPriceModel.getCompetitor());
		values.put(DELETE_STATUS,taskFormatPriceModel.getDelete_status());
		values.put(TIME_STAMP, taskFormatPriceModel.getTime_stamp());
		db.insert(TASK_FORMAT_PRICE_TABLE, null, values);
		CloseDataBase();
	}

	/**
	 * Rewrites all eight columns on every row whose format_price_id equals formatPriceId,
	 * including the id itself from the model; a model holding id "B" passed with formatPriceId "A"
	 * turns rows "A" into "B". No match changes nothing and inserts nothing.
	 */
	public void update_task_format_prices(TaskFormatPriceModel taskFormatPriceModel,String formatPriceId){
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(FORMAT_PRICE_ID,taskFormatPriceModel.getFormat_price_id());
		values.put(TASK_ID,taskFormatPriceModel.getTask_id());
		values.put(TASK_QUESTION_ID, taskFormatPriceModel.getTask_question_id());
		values.put(CLIENT_ID,taskFormatPriceModel.getClient_id());
		values.put(FORMAT_TYPES,taskFormatPriceModel.getFormat_types());
		values.put(COMPETITOR,taskFormatPriceModel.getCompetitor());
		values.put(DELETE_STATUS,taskFormatPriceModel.getDelete_status());
		values.put(TIME_STAMP, taskFormatPriceModel.getTime_stamp());
		// String.valueOf on a null String yields the text "null", so a null id matches only rows
		// storing that literal text.
		db.update(TASK_FORMAT_PRICE_TABLE, values, FORMAT_PRICE_ID + "= ?", new String[]{String.valueOf(formatPriceId)});
		CloseDataBase();
	}

	/**
	 * Must follow OpenDataBase, since it closes whatever handle db last received.
	 */
	public void CloseDataBase() {
		db.close();
	}

	/**
	 * Returns null when no row matches; an exception thrown inside the try is caught and the
	 * method goes on to close and return the current result.
	 */
	public TaskFormatPriceModel getPriceFormatById(String formatPriceId){
		TaskFormatPriceModel taskFormatPriceModel = null;
		Cursor cursor = null;
		OpenDataBase();
		try {
			String selectQuery = "SELECT * FROM " + TASK_FORMAT_PRICE_TABLE +" WHERE " + FORMAT_PRICE_ID +" = ?";

			cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(formatPriceId)});
			// the last matching row wins
			if (cursor != null && cursor.moveToFirst()) {
				do {
					TaskFormatPriceModel taskFormatPriceLoad = new TaskFormatPriceModel();
					taskFormatPriceLoad.setFormat_price_id(cursor.getString(0));
					taskFormatPriceLoad.setTask_id(cursor.getString(1));
					taskFormatPriceLoad.setTask_question_id(cursor.getString(2));
					taskFormatPriceLoad.setClient_id(cursor.getString(3));
					taskFormatPriceLoad.setFormat_types(cursor.getString(4));
					taskFormatPriceLoad.setCompetitor(cursor.getString(5));
					taskFormatPriceLoad.setDelete_status(cursor.getString(6));
					taskFormatPriceLoad.setTime_stamp(cursor.getString(7));
					taskFormatPriceModel = taskFormatPriceLoad;
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
		}
		cursor.close();
		CloseDataBase();
		return taskFormatPriceModel;
	}

	/**
	 * Returns an empty list, not null, for an empty table; with no ORDER BY the row order is
	 * whatever SQLite yields.
	 */
	public ArrayList<TaskFormatPriceModel> getAllTaskPriceFormats() {
		ArrayList<TaskFormatPriceModel> quetsionLoadList = new ArrayList<TaskFormatPriceModel>();
		Cursor cursor = null;
		OpenDataBase();
		String selectQuery = "SELECT  * FROM " + TASK_FORMAT_PRICE_TABLE;

		cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst()) {
			do {
				TaskFormatPriceModel taskFormatPriceModel = new TaskFormatPriceModel();
				taskFormatPriceModel.setFormat_price_id(cursor.getString(0));
				taskFormatPriceModel.setTask_id(cursor.getString(1));
				taskFormatPriceModel.setTask_question_id(cursor.getString(2));
				taskFormatPriceModel.setClient_id(cursor.getString(3));
				taskFormatPriceModel.setFormat_types(cursor.getString(4));
				taskFormatPriceModel.setCompetitor(cursor.getString(5));
				taskFormatPriceModel.setDelete_status(cursor.getString(6));
				taskFormatPriceModel.setTime_stamp(cursor.getString(7));
				// adding to list
				quetsionLoadList.add(taskFormatPriceModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		CloseDataBase();
		// return list
		return quetsionLoadList;
	}

	public ArrayList<TaskFormatPriceModel> getAllTaskPriceFormatsByTaskIdAndTaskQId(String taskId, String taskQId) {
		ArrayList<TaskFormatPriceModel> quetsionLoadList = new ArrayList<TaskFormatPriceModel>();
		Cursor cursor = null;
		OpenDataBase();
		// A null column list selects all columns in table order, so the same 0 to 7 indexes apply;
		// a row must match both ids exactly as text.
		cursor=db.query(TASK_FORMAT_PRICE_TABLE,null,TASK_ID+" = ? AND "+TASK_QUESTION_ID+" = ?",new String[]{taskId, taskQId},null,null,null,null);
		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst()) {
			do {
				TaskFormatPriceModel taskFormatPriceModel = new TaskFormatPriceModel();
				taskFormatPriceModel.setFormat_price_id(cursor.getString(0));
				taskFormatPriceModel.setTask_id(cursor.getString(1));
				taskFormatPriceModel.setTask_question_id(cursor.getString(2));
				taskFormatPriceModel.setClient_id(cursor.getString(3));
				taskFormatPriceModel.setFormat_types(cursor.getString(4));
				taskFormatPriceModel.setCompetitor(cursor.getString(5));
				taskFormatPriceModel.setDelete_status(cursor.getString(6));
				taskFormatPriceModel.setTime_stamp(cursor.getString(7));
				// adding to list
				quetsionLoadList.add(taskFormatPriceModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		CloseDataBase();
		// return list
		return quetsionLoadList;
	}

	/**
	 * True as soon as one or more rows carry the id, so duplicates also give true; the cursor and
	 * handle are closed on both return paths.
	 */
	public boolean isTaskPriceFormatExist(String format_id) {
		OpenDataBase();
		String selectQuery = "SELECT * FROM " + TASK_FORMAT_PRICE_TABLE +" WHERE " +FORMAT_PRICE_ID+ " = ?;";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(format_id)});
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				CloseDataBase();
				return true;
			}
		}
		cursor.close();
		CloseDataBase();
		return false;
	}

	/**
	 * The argument is compared with the FORMAT_PRICE_ID column, and every row with that id is
	 * removed.
	 */
	public void deleteRow(String answerId) {
		OpenDataBase();
		db.delete(TASK_FORMAT_PRICE_TABLE, FORMAT_PRICE_ID+ " = ?", new String[]{String.valueOf(answerId)});
		CloseDataBase();
	}
}
