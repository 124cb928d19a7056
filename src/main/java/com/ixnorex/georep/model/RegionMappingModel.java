/*
 * Stores the user's region names, each with a sync time stamp, in their own SQLite file. Callers
 * add a region through isRegionExist and insert_region, and remove one with deleteRow.
 * updateAllTimeStampRows marks every region synced at once, and getAllRegions reads them back as
 * RegionMap objects. Each method opens and closes the writable database around one statement.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.RegionMap;

import java.util.ArrayList;

/**
 * The regions assigned to the user, each with the time stamp of its last location sync. A region
 * stamped "0000-00-00 00:00:00" has not been synced yet.
 */
public class RegionMappingModel {

	public static final String REGION_MAPPING = "regionMappingTable";
	public static final String REGION_NAME = "region_name";
	public static final String TIME_STAMP = "time_stamp";

	/**
	 * region_name has no unique constraint, and insert_region adds a row even when the name
	 * exists, so checking isRegionExist first keeps one row per region.
	 */
	private static String create_table = "create table " + REGION_MAPPING + "("
			+ REGION_NAME + " Text," + TIME_STAMP + " Text);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public RegionMappingModel(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	public void insert_region(RegionMap regionMap) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(REGION_NAME, regionMap.getRegion_name());
		// The stamp is stored as the text given; a region inserted with the unsynced stamp stays
		// unsynced until the next updateAllTimeStampRows.
		values.put(TIME_STAMP, regionMap.getTime_stamp());
		db.insert(REGION_MAPPING, null, values);
		CloseDataBase();
	}

	public boolean isRegionExist(String region_name) {
		OpenDataBase();
		long count = DatabaseUtils.queryNumEntries(db, REGION_MAPPING, REGION_NAME + " = ?", new String[]{region_name});
		CloseDataBase();
		return count > 0;
	}

	public void deleteRow(String region_name) {
		OpenDataBase();
		// Names compare with SQLite's default binary collation, so a name that differs only in
		// case does not match.
		db.delete(REGION_MAPPING, REGION_NAME + " = ?", new String[]{region_name});
		CloseDataBase();
	}

	/**
	 * Stamps every region with the same sync time.
	 */
	public void updateAllTimeStampRows(String time_stamp) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(TIME_STAMP, time_stamp);
		// A null where clause updates every row. For example, with one synced and one unsynced
		// region, both end up with the passed stamp and none is left unsynced.
		db.update(REGION_MAPPING, values, null, null);
		CloseDataBase();
	}

	public ArrayList<RegionMap> getAllRegions() {
		OpenDataBase();
		ArrayList<RegionMap> list = new ArrayList<>();
		Cursor cursor = db.query(REGION_MAPPING, new String[]{REGION_NAME, TIME_STAMP}, null, null, null, null, null);
		while (cursor.moveToNext()) {
			RegionMap regionMap = new RegionMap();
			regionMap.setRegion_name(cursor.getString(0));
			regionMap.setTime_stamp(cursor.getString(1));
			list.add(regionMap);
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
			// onCreate runs only when the file is new, and the version is fixed at 1.
			super(context, REGION_MAPPING, null, 1);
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
