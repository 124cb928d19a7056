/*
 * Stores visit records in a local SQLite table, one row per visit with an id, a location id,
 * check-in and check-out text, a user id and a schedule id. The nested SQLiteOpenHelper creates
 * the table the first time the database is opened and rebuilds it when the version changes. The
 * outer class wraps inserts, updates, deletes and lookups. Each of these calls OpenDataBase
 * itself, and all but clearTable call CloseDataBase before returning on the normal path. Readers
 * fetch columns by position (0 id, 1 location_id, 2 check_in_time, 3 check_out_time, 4 user_id, 5
 * schedule_id), which matches the column order in the create statement.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class LocationVisitedModel {
	/**
	 * Static, so one handle is shared by every instance; OpenDataBase overwrites it and
	 * CloseDataBase closes whatever handle it currently holds.
	 */
	private static SQLiteDatabase db;
	public static final String ID="id";
	public static final String LOCATIONVISITEDTABLE="LocationsVisitedModel";
	public static final String LOCATION_ID="location_id";
	public static final String CHECK_IN_TIME="check_in_time";
	public static final String CHECK_OUT_TIME="check_out_time";
	public static final String USER_ID="user_id";
	public static final String SCHEDULE_ID="schedule_id";
	public static final String WEEK_DATABASE_NAME="weekDatabase";
	/**
	 * The table has no primary key and no unique constraint, so the id column can repeat, and
	 * update, exists-check and delete by id act on every row that shares the value. The column
	 * order here fixes the cursor indexes that the readers use.
	 */
	private static String create_table="create table "+"LocationsVisitedModel"+"("+ID+" integer,"+LOCATION_ID+" integer,"+CHECK_IN_TIME+" Text,"+CHECK_OUT_TIME+" Text,"+USER_ID+" integer,"+SCHEDULE_ID+" integer);";
	private DataBase databasehelper;

	public LocationVisitedModel(Context cxt) {
		databasehelper = new DataBase(cxt);

	}
	/**
	 * The database file has the same name as the table and is at version 1.
	 */
	static class DataBase extends SQLiteOpenHelper {
		public DataBase(Context context) {

			super(context, "LocationsVisitedModel", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(create_table);
			System.out.println(create_table);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Dropping the table discards every stored visit before onCreate rebuilds it empty;
			// this runs only when the version passed to super is raised above the one on disk.
			db.execSQL("DROP TABLE IF EXISTS " + "LocationsVisitedModel");

			onCreate(db);

		}
	}
	/**
	 * Needed before any use of db; on the first call getWritableDatabase creates the file and
	 * triggers onCreate.
	 */
	public void OpenDataBase() {

		db = databasehelper.getWritableDatabase();
	}

	/**
	 * Empties the table but, unlike the other operations, leaves the handle open.
	 */
	public void clearTable(){
		OpenDataBase();
		db.execSQL("delete from "+ LOCATIONVISITEDTABLE);
	}


	/**
	 * Nothing checks for an existing id, so inserting an id that is already stored adds a second
	 * row with it.
	 */
	public void insert_location_visited(LocationVisited locationVisited){

		OpenDataBase();	ContentValues reg = new ContentValues();
		reg.put(ID,locationVisited.getId());
		reg.put(LOCATION_ID,locationVisited.getLocation_id());
		reg.put(CHECK_IN_TIME,locationVisited.getCheck_in_time());
		reg.put(CHECK_OUT_TIME,locationVisited.getCheck_out_time());
		reg.put(USER_ID,locationVisited.getUser_id());
		reg.put(SCHEDULE_ID, locationVisited.getSchedule_id());
		db.insert(LOCATIONVISITEDTABLE, null, reg);
		CloseDataBase();
	}
	public void CloseDataBase() {
		db.close();

	}

	/**
	 * Returns every row. Integer columns are read as text and parsed, so a null in column 0, 1, 4
	 * or 5 makes parseInt throw; the catch logs it and the method returns the rows collected so
	 * far. An empty table gives an empty list.
	 */
	public ArrayList<LocationVisited> getTotalVisitedLocations(){
		ArrayList<LocationVisited> listLocationsvisited = new ArrayList<>();
		OpenDataBase();
		try {
			String selectQuery = "SELECT  * FROM LocationsVisitedModel";
			Cursor cursor = db.rawQuery(selectQuery, null);
			Log.e("sssss",cursor.getCount()+"");
			if (cursor != null ) {
				if (cursor.moveToFirst()) {
					do {
						LocationVisited locationVisited = new LocationVisited();
						locationVisited.setId(Integer.parseInt(cursor.getString(0)));
						locationVisited.setLocation_id(Integer.parseInt(cursor.getString(1)));
						locationVisited.setCheck_in_time(cursor.getString(2));
						locationVisited.setCheck_out_time(cursor.getString(3));
						locationVisited.setUser_id(Integer.parseInt(cursor.getString(4)));
						locationVisited.setSchedule_id(Integer.parseInt(cursor.getString(5)));
						listLocationsvisited.add(locationVisited);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			CloseDataBase();
		} catch (Exception e) {
			Log.e("locccccccccc",e+"");
		}

		return listLocationsvisited;

	}

	/**
	 * Matches check_in_time by exact text equality together with location_id. The result is
	 * flattened to two entries per matching row, so two matches for location 7 give ["7", t1, "7",
	 * t2], where t1 and t2 are their check-in texts. The list is empty when nothing matches or the
	 * query fails.
	 */
	public ArrayList<String> getTotalVisitedLocationsBySceduledDate(String date, int locationid){
		ArrayList<String> listLocationsvisited = new ArrayList<>();
		OpenDataBase();
		try {
			Cursor cursor1 = db.query(LOCATIONVISITEDTABLE, null, CHECK_IN_TIME + " = ?  AND " + LOCATION_ID +" = ?" ,
					new String[] { String.valueOf(date), String.valueOf(locationid) },   null, null, null, null);
			Log.e("dddddd",cursor1.getCount()+"");
			if (cursor1.getCount()>0 && cursor1 != null) {
				if (cursor1.moveToFirst()) {
					do {
						int locationId = Integer.parseInt(cursor1.getString(1));
						String locationdate = cursor1.getString(2);
						listLocationsvisited.add(String.valueOf(locationId));
						listLocationsvisited.add(locationdate);
					} while (cursor1.moveToNext());

				}

			}
			cursor1.close();
			CloseDataBase();
		} catch (Exception e) {
			Log.e("locccccccccc",e+"");
		}

		return listLocationsvisited;

	}

	/**
	 * Each matching row adds its schedule_id as a string, so the list repeats the argument once
	 * per row: schedule 3 with two visits gives ["3","3"].
	 */
	public ArrayList<String> getSceduleId(int sceduleId){
		OpenDataBase();
		ArrayList<String> locations = new ArrayList<>();
		try {
			Cursor cursor2 = db.query(LOCATIONVISITEDTABLE, null, SCHEDULE_ID + " = ? ",
					new String[] { String.valueOf(sceduleId) }, null, null, null, null);
			if (cursor2 != null ) {
				if (cursor2.moveToFirst()) {
					do {
						int scheduleid = Integer.parseInt(cursor2.getString(5));
						locations.add(String.valueOf(scheduleid));

					} while (cursor2.moveToNext());
				}
			}
			cursor2.close();
			db.close();
			CloseDataBase();
		} catch (Exception e) {
			Log.e("locccccccccc",e+"");
		}

		return locations;

	}
	/**
	 * The loop overwrites the result on each row, so it returns sceduleId when at least one row
	 * matches, and -1 when none match or the query throws.
	 */
	public int getSceduleId1(int sceduleId){
		int scheduleid = -1;
		OpenDataBase();
		try {
			Cursor cursor = db.query(LOCATIONVISITEDTABLE, null, SCHEDULE_ID + " = ? ",
					new String[] { String.valueOf(sceduleId) }, null, null, null, null);
			if (cursor != null ) {
				if (cursor.moveToFirst()) {
					do {
						scheduleid = Integer.parseInt(cursor.getString(5));
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			CloseDataBase();
		} catch (Exception e) {
			Log.e("locccccccccc",e+"");
		}

		return scheduleid;

	}

	/**
	 * Returns the location_id of the last row the cursor yields. With no ORDER BY, that row is
	 * whichever SQLite returns last; the result is -1 when no row matches.
	 */
	public int getLocationIdWithScheduleId(int sceduleId){
		OpenDataBase();
		int locationid = -1;
		try {
			Cursor cursor3 = db.query(LOCATIONVISITEDTABLE, null, SCHEDULE_ID + " = ? ",
					new String[] { String.valueOf(sceduleId) }, null, null, null, null);
			if (cursor3 != null ) {
				if (cursor3.moveToFirst()) {
					do {
						locationid = Integer.parseInt(cursor3.getString(1));
					} while (cursor3.moveToNext());
				}
			}
			cursor3.close();
			db.close();
			CloseDataBase();
		} catch (Exception e) {
			Log.e("locccccccccc",e+"");
		}

		return locationid;

	}

	/**
	 * The id argument selects the rows to change while the object's own id is written, so this can
	 * renumber a row. If no row has that id, nothing is updated and nothing is inserted.
	 */
	public void update_location_visited(LocationVisited locationVisited, int id) {
		OpenDataBase();
		ContentValues reg = new ContentValues();
		reg.put(ID, locationVisited.getId());
		reg.put(LOCATION_ID,  locationVisited.getLocation_id());
		reg.put(CHECK_IN_TIME, locationVisited.getCheck_in_time());
		reg.put(CHECK_OUT_TIME, locationVisited.getCheck_out_time());
		reg.put(USER_ID,  locationVisited.getUser_id());
		reg.put(SCHEDULE_ID,  locationVisited.getSchedule_id());
		db.update(LOCATIONVISITEDTABLE, reg, ID + "= " + id, null);
		CloseDataBase();
	}
	/**
	 * Tests the id column, not location_id, against the argument; returns true when at least one
	 * row has it.
	 */
	public boolean isLocationVisitedExist(int locationId) {
		OpenDataBase();
		String query = "SELECT * FROM LocationsVisitedModel WHERE id = "
				+ locationId + " ;";
		Cursor cursor = db.rawQuery(query, null);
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
	 * Removes every row whose id column equals the argument, because ids are not unique.
	 */
	public void deleteRow(int locationId) {
		OpenDataBase();
		String query = "id = "+locationId;
		db.delete(LOCATIONVISITEDTABLE,query, null);
		CloseDataBase();
	}


}
