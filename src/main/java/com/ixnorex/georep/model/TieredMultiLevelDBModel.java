/*
 * Caches tiered multi-level rows in a local SQLite file. Writes go through getValues, so insert
 * and update store the same five fields, and isTieredMultiLevelRowExist lets a caller choose
 * between them by tiered_id. Both public readers delegate to getTieredMultilevel with a different
 * filter. Each call opens the writable database, runs one statement and closes it.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.TieredMultiLevel;

import java.util.ArrayList;

/**
 * The rows of tiered multi-level task questions, keyed by tiered_id. tiered_levels holds the JSON
 * object of the row's values ("level0" …) and tiered_level_names the raw level names object.
 */
public class TieredMultiLevelDBModel {

	public static final String TIERED_MULTI_LEVEL = "tieredMultiLevelTable";
	public static final String TIERED_ID = "tiered_id";
	public static final String TASK_ID = "task_id";
	public static final String TIERED_LEVELS_COUNT = "tiered_levels_count";
	public static final String TIERED_LEVEL_NAMES = "tiered_level_names";
	public static final String TIERED_LEVELS = "tiered_levels";

	/**
	 * The two JSON fields are stored as Text and never parsed here. tiered_id carries no unique
	 * constraint, so a repeated insert of the same id adds another row.
	 */
	private static String create_table = "create table " + TIERED_MULTI_LEVEL + "("
			+ TIERED_ID + " integer," + TASK_ID + " integer," + TIERED_LEVELS_COUNT + " integer,"
			+ TIERED_LEVEL_NAMES + " Text," + TIERED_LEVELS + " Text);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public TieredMultiLevelDBModel(Context context) {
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
		db.execSQL("delete from " + TIERED_MULTI_LEVEL);
		CloseDataBase();
	}

	private ContentValues getValues(TieredMultiLevel level) {
		ContentValues values = new ContentValues();
		values.put(TIERED_ID, level.getTiered_id());
		values.put(TASK_ID, level.getTask_id());
		values.put(TIERED_LEVELS_COUNT, level.getTiered_levels_count());
		values.put(TIERED_LEVEL_NAMES, level.getTiered_level_names());
		values.put(TIERED_LEVELS, level.getTiered_levels());
		return values;
	}

	public void insert_tiered_multilevel(TieredMultiLevel level) {
		OpenDataBase();
		db.insert(TIERED_MULTI_LEVEL, null, getValues(level));
		CloseDataBase();
	}

	/**
	 * The tiered_id argument selects the rows, and every matching row is overwritten with all five
	 * fields of level.
	 */
	public void update_tiered_multilevel(TieredMultiLevel level, int tiered_id) {
		OpenDataBase();
		db.update(TIERED_MULTI_LEVEL, getValues(level), TIERED_ID + " = ?", new String[]{String.valueOf(tiered_id)});
		CloseDataBase();
	}

	public boolean isTieredMultiLevelRowExist(int tiered_id) {
		OpenDataBase();
		// Counts the matching rows with a COUNT query; any count above zero means the id is
		// present.
		long count = DatabaseUtils.queryNumEntries(db, TIERED_MULTI_LEVEL, TIERED_ID + " = ?", new String[]{String.valueOf(tiered_id)});
		CloseDataBase();
		return count > 0;
	}

	public void deleteRow(int tiered_id) {
		OpenDataBase();
		db.delete(TIERED_MULTI_LEVEL, TIERED_ID + " = ?", new String[]{String.valueOf(tiered_id)});
		CloseDataBase();
	}

	public ArrayList<TieredMultiLevel> getTieredMultilevelByTaskId(int task_id) {
		// task_id is bound as a string argument, so task 12 becomes "12". SQLite converts it
		// through the integer column's affinity before comparing.
		return getTieredMultilevel(TASK_ID + " = ?", new String[]{String.valueOf(task_id)});
	}

	public ArrayList<TieredMultiLevel> getAllTieredMultilevel() {
		// A null selection and null arguments make the query return every row of the table.
		return getTieredMultilevel(null, null);
	}

	/**
	 * Shared reader: selection and args are passed to query unchanged, so they must agree in the
	 * number of ? placeholders. There is no ORDER BY, so row order is whatever SQLite yields, and
	 * the positional reads below depend on the projection order.
	 */
	private ArrayList<TieredMultiLevel> getTieredMultilevel(String selection, String[] args) {
		OpenDataBase();
		ArrayList<TieredMultiLevel> list = new ArrayList<>();
		Cursor cursor = db.query(TIERED_MULTI_LEVEL,
				new String[]{TIERED_ID, TASK_ID, TIERED_LEVELS_COUNT, TIERED_LEVEL_NAMES, TIERED_LEVELS},
				selection, args, null, null, null);
		while (cursor.moveToNext()) {
			TieredMultiLevel level = new TieredMultiLevel();
			level.setTiered_id(cursor.getInt(0));
			level.setTask_id(cursor.getInt(1));
			level.setTiered_levels_count(cursor.getInt(2));
			level.setTiered_level_names(cursor.getString(3));
			level.setTiered_levels(cursor.getString(4));
			list.add(level);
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
			super(context, TIERED_MULTI_LEVEL, null, 1);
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
