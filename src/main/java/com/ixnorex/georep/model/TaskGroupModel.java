/*
 * Caches task groups in a local SQLite file. getValues maps a TaskGroup to its four columns for
 * both insert and update, isTaskGroupExist lets a caller pick between the two by task_group_id,
 * and getGroupByTaskId reads back the groups of one task. Every method opens the writable
 * database, runs one statement and closes it.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The question groups of each task, keyed by task_group_id. TaskActivity lays out a task group by
 * group.
 */
public class TaskGroupModel {

	public static final String TASK_GROUP = "taskGroupTable";
	public static final String TASK_GROUP_ID = "task_group_id";
	/**
	 * The constant's name differs from its column name, task_group. The SQL and the ContentValues
	 * both reach the column only through this constant.
	 */
	public static final String TASK_GROUP_NAME = "task_group";
	public static final String TASK_ID = "task_id";
	public static final String DEPENDENT = "dependent";

	/**
	 * No column is a key, so task_group_id stays unique only if callers check isTaskGroupExist
	 * before insert_task_group.
	 */
	private static String create_table = "create table " + TASK_GROUP + "("
			+ TASK_GROUP_ID + " integer," + TASK_GROUP_NAME + " Text," + TASK_ID + " integer," + DEPENDENT + " integer);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public TaskGroupModel(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	private ContentValues getValues(TaskGroup taskGroup) {
		ContentValues values = new ContentValues();
		values.put(TASK_GROUP_ID, taskGroup.getTask_group_id());
		values.put(TASK_GROUP_NAME, taskGroup.getTaskGroupName());
		values.put(TASK_ID, taskGroup.getTask_id());
		values.put(DEPENDENT, taskGroup.getDependent());
		return values;
	}

	public void insert_task_group(TaskGroup taskGroup) {
		OpenDataBase();
		db.insert(TASK_GROUP, null, getValues(taskGroup));
		CloseDataBase();
	}

	/**
	 * Rows are picked by the task_group_id argument, and all matching rows are overwritten,
	 * including their task_group_id, which takes its value from taskGroup.
	 */
	public void update_task_group(TaskGroup taskGroup, int task_group_id) {
		OpenDataBase();
		db.update(TASK_GROUP, getValues(taskGroup), TASK_GROUP_ID + " = ?", new String[]{String.valueOf(task_group_id)});
		CloseDataBase();
	}

	public boolean isTaskGroupExist(int task_group_id) {
		OpenDataBase();
		long count = DatabaseUtils.queryNumEntries(db, TASK_GROUP, TASK_GROUP_ID + " = ?", new String[]{String.valueOf(task_group_id)});
		CloseDataBase();
		return count > 0;
	}

	public void deleteRow(int task_group_id) {
		OpenDataBase();
		// Deletes every row with this id.
		db.delete(TASK_GROUP, TASK_GROUP_ID + " = ?", new String[]{String.valueOf(task_group_id)});
		CloseDataBase();
	}

	/**
	 * The groups of one task, in task_group_id order.
	 */
	public ArrayList<TaskGroup> getGroupByTaskId(int task_id) {
		OpenDataBase();
		ArrayList<TaskGroup> list = new ArrayList<>();
		// Results are read by position, so this projection's order must stay in step with the
		// indexes 0 to 3 used below. A task with no groups gives an empty list.
		Cursor cursor = db.query(TASK_GROUP, new String[]{TASK_GROUP_ID, TASK_GROUP_NAME, TASK_ID, DEPENDENT},
				TASK_ID + " = ?", new String[]{String.valueOf(task_id)}, null, null, TASK_GROUP_ID + " ASC");
		while (cursor.moveToNext()) {
			TaskGroup taskGroup = new TaskGroup();
			taskGroup.setTask_group_id(cursor.getInt(0));
			taskGroup.setTaskGroupName(cursor.getString(1));
			taskGroup.setTask_id(cursor.getInt(2));
			taskGroup.setDependent(cursor.getInt(3));
			list.add(taskGroup);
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
			super(context, TASK_GROUP, null, 1);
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
