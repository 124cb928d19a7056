/*
 * Keeps a local SQLite copy of a week's schedule rows, one row per scheduled visit with location,
 * address, times, coordinates, grouping and custom text fields, read and written as
 * Today_Week_DataObject instances. The nested helper creates the single table from create_table.
 * Every public method except clearTable opens the database, runs one statement or query, and
 * closes it again. The connection sits in a static field shared by all instances. Callers can list
 * the distinct schedule dates, load the rows for one date, and insert, update, check or delete
 * rows by schedule id.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class LastWeekModel {

	/**
	 * These are the column names. getWeekByDate reads columns by position, 0 for location_id
	 * through 19 for price_list, so a new column must go at the end of create_table to keep those
	 * indexes.
	 */
	public static final String LOCATION_ID="location_id";
	public static final String LOCATION_NAME="lname";
	public static final String STREET_ADDRESS="address";
	public static final String CITY="city";
	public static final String SCHEDULE_DATE="sdate";
	public static final String SCHEDULE_TIME="stine";
	public static final String END_TIME="etime";
	public static final String LATITUDE="lat";
	public static final String LONGITUDE="langi";
	public static final String STATE="state";
	public static final String COUNTRY="country";
	public static final String PINCODE="pincode";
	public static final String SCHEDULE_ID="schedule_id";
	public static final String LOCATION_IMAGE="loc_img";
	public static final String GROUP = "groupinweek";
	public static final String GROUP_SPLIT = "group_split";
	public static final String CUSTOM_FEILD = "custom_feild";
	public static final String CUSTOM_FEILD_ONE = "custom_feild_one";
	public static final String CUSTOM_FEILD_TWO = "custom_feild_twoo";
	public static final String PRICE_LIST = "price_list";

	public static final String WEEK_DATABASE_NAME = "last_weekDatabase";
	public static final String WEEK= "last_weekTable1";

	/**
	 * The table has no primary key or unique constraint, so several rows may share a schedule_id.
	 * Only location_id and schedule_id are integers; every other value, dates and coordinates
	 * included, is stored as text.
	 */
	private static String create_table = "create table last_weekTable1(location_id integer"+","+LOCATION_NAME+" Text"+","+STREET_ADDRESS+" Text"+","+CITY+" Text"+","+SCHEDULE_DATE+" Text"+","
			+SCHEDULE_TIME+" Text"+","+END_TIME+" Text"+","+LATITUDE+" Text"
			+","+LONGITUDE+" Text"+","+STATE+" Text"+","+COUNTRY+" Text"+","+PINCODE+" Text"
			+","+SCHEDULE_ID+" integer"+","+ LOCATION_IMAGE+" Text"+","+ GROUP+" Text"
			+","+ GROUP_SPLIT+" Text"+","+CUSTOM_FEILD+" Text"+","+CUSTOM_FEILD_ONE+" Text"
			+","+CUSTOM_FEILD_TWO+" Text"+","+PRICE_LIST+" Text"+")" +";";


	private DataBase databasehelper;
	/**
	 * Static, so all instances share one handle: the last OpenDataBase call sets it, and
	 * CloseDataBase closes that same handle.
	 */
	private static SQLiteDatabase db;

	public LastWeekModel(Context context)
	{
		databasehelper=new DataBase(context);
	}
	/**
	 * Must run before clearTable, which does not open the database itself.
	 */
	public void OpenDataBase()
	{
		db=databasehelper.getWritableDatabase();
	}
	/**
	 * Deletes every row but keeps the table. It uses db as left by the last OpenDataBase and does
	 * not close it, so the caller opens first and closes afterwards.
	 */
	public void clearTable()
	{
		db.execSQL("delete from "+WEEK);
	}
	/**
	 * Returns each distinct schedule date once, in ascending text order. Any exception during the
	 * query is logged, and the list built so far, possibly empty, is returned; the database is
	 * closed either way.
	 */
	public ArrayList<String> getDistinctLocations() {
		OpenDataBase();
		ArrayList<String> contactList = new ArrayList<String>();
		try {
			String query = "SELECT  DISTINCT sdate FROM "+LastWeekModel.WEEK+" ORDER BY "+LastWeekModel.SCHEDULE_DATE+" ASC";
			Cursor cursor = db.rawQuery(query, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						contactList.add(cursor.getString(0));

					} while (cursor.moveToNext());
				}
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("all_contact", ""+e);
		}
		CloseDataBase();
		return contactList;
	}

	public void insert(Today_Week_DataObject data)
	{
		OpenDataBase();
		ContentValues value=new ContentValues();
		value.put(LOCATION_ID, data.getLocation_id());
		value.put(LOCATION_NAME, data.getLocation_name());
		value.put(STREET_ADDRESS, data.getStreet_address());
		value.put(CITY, data.getCity());
		value.put(SCHEDULE_DATE, data.getSchedule_date());
		value.put(SCHEDULE_TIME, data.getSchedule_time());
		value.put(END_TIME, data.getEnd_time());
		value.put(LATITUDE, data.getLatitude());
		value.put(LONGITUDE, data.getLongitude());
		value.put(STATE,data.getState());
		value.put(COUNTRY, data.getCountry());
		value.put(PINCODE, data.getPincode());
		value.put(SCHEDULE_ID, data.getSchedule_id());
		value.put(LOCATION_IMAGE, data.getLocation_image());
		value.put(GROUP, data.getGroup());
		value.put(GROUP_SPLIT, data.getGroup_split());
		value.put(CUSTOM_FEILD, data.getCustom_field());
		value.put(CUSTOM_FEILD_ONE, data.getCustom_field1());
		value.put(CUSTOM_FEILD_TWO, data.getCustom_field2());
		value.put(PRICE_LIST, data.getPrice_list());

		// insert gives the new row id, or -1 if the row could not be written; the value is only
		// logged, so the caller is not told of a failure. No check for an existing schedule_id is
		// made here, and isWeekExist can be called first to avoid a second row.
		long ins=db.insert(WEEK, null, value );
		Log.d("WeekModel", "insert: "+ins);
		CloseDataBase();
	}
	public void CloseDataBase()
	{
		db.close();
	}

	public ArrayList<Object> getWeekByDate(String date)
	{

		ArrayList<Object> arr=new ArrayList<Object>();
		OpenDataBase();
		// Passing null for the columns selects all of them in table order, so the positional
		// indexes below match create_table. The date is compared as exact text, so the caller must
		// pass the same format that insert stored.
		Cursor cursor=db.query(WEEK, null, SCHEDULE_DATE+" = ?", new String[]{date}, null, null, null, null);

		if(cursor!=null && cursor.moveToFirst())
		{
			do
			{
				Today_Week_DataObject week_database= new Today_Week_DataObject();
				// Both ids come back as text and are parsed. A null in either column makes
				// parseInt throw, so rows are expected to carry both ids.
				week_database.setLocation_id(Integer.parseInt(cursor.getString(0)));
				week_database.setLocation_name(cursor.getString(1));
				week_database.setStreet_address(cursor.getString(2));
				week_database.setCity(cursor.getString(3));
				week_database.setSchedule_date(cursor.getString(4));
				week_database.setSchedule_time(cursor.getString(5));
				week_database.setEnd_time(cursor.getString(6));
				week_database.setLatitude(cursor.getString(7));
				week_database.setLongitude(cursor.getString(8));
				week_database.setState(cursor.getString(9));
				week_database.setCountry(cursor.getString(10));
				week_database.setPincode(cursor.getString(11));
				week_database.setSchedule_id(Integer.parseInt(cursor.getString(12)));
				week_database.setLocation_image(cursor.getString(13));
				week_database.setGroup(cursor.getString(14));
				week_database.setGroup_split(cursor.getString(15));
				week_database.setCustom_field(cursor.getString(16));
				week_database.setCustom_field1(cursor.getString(17));
				week_database.setCustom_field2(cursor.getString(18));
				week_database.setPrice_list(cursor.getString(19));

				arr.add(week_database);

			}while(cursor.moveToNext());
		}
		cursor.close();
		CloseDataBase();
		return arr;
	}


	/**
	 * Overwrites all twenty columns, schedule_id included, on every row whose schedule_id equals
	 * scheduleId. If no row matches, nothing changes and no error is raised. If the object's
	 * schedule id differs from scheduleId, the matched rows take the new id.
	 */
	public void update(Today_Week_DataObject week_database,int scheduleId)
	{
		OpenDataBase();
		ContentValues value=new ContentValues();
		value.put(LOCATION_ID, week_database.getLocation_id());
		value.put(LOCATION_NAME, week_database.getLocation_name());
		value.put(STREET_ADDRESS, week_database.getStreet_address());
		value.put(CITY, week_database.getCity());
		value.put(SCHEDULE_DATE, week_database.getSchedule_date());
		value.put(SCHEDULE_TIME, week_database.getSchedule_time());
		value.put(END_TIME, week_database.getEnd_time());
		value.put(LATITUDE, week_database.getLatitude());
		value.put(LONGITUDE, week_database.getLongitude());
		value.put(STATE, week_database.getState());
		value.put(COUNTRY, week_database.getCountry());
		value.put(PINCODE, week_database.getPincode());
		value.put(SCHEDULE_ID, week_database.getSchedule_id());
		value.put(LOCATION_IMAGE, week_database.getLocation_image());
		value.put(GROUP, week_database.getGroup());
		value.put(GROUP_SPLIT,week_database.getGroup_split());
		value.put(CUSTOM_FEILD, week_database.getCustom_field());
		value.put(CUSTOM_FEILD_ONE, week_database.getCustom_field1());
		value.put(CUSTOM_FEILD_TWO, week_database.getCustom_field2());
		value.put(PRICE_LIST, week_database.getPrice_list());

		db.update(WEEK, value, LastWeekModel.SCHEDULE_ID + "= " + scheduleId,null);
		CloseDataBase();
	}

	public boolean isWeekExist(int id)
	{

		OpenDataBase();
		String selectQuery = "SELECT * FROM "+WEEK+" WHERE "+SCHEDULE_ID+" = "+id+" ;";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// True when at least one row has this schedule_id; rows are counted, not read, and the
		// handle is closed on both paths.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			CloseDataBase();
			return true;
		}
		cursor.close();
		CloseDataBase();
		return false;
	}



	static class DataBase extends SQLiteOpenHelper
	{

		public DataBase(Context context) {
			// The database file takes its name from WEEK, at schema version 1; raising that number
			// makes onUpgrade run on the next open.
			super(context, WEEK, null, 1);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet; println echoes the statement to
			// standard output.
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// This drops WEEK so the onCreate that follows can create it again.
			db.execSQL("DROP TABLE IF EXISTS " + WEEK);
			// Any rows saved before the upgrade are lost, since the table is rebuilt empty.
			onCreate(db);

		}

	}

	public void deleteRow(int scheduledID) {
		OpenDataBase();

		// Removes every row with this schedule_id, so duplicate rows inserted for one id all go at
		// once.
		db.delete(WEEK, SCHEDULE_ID + " = " + scheduledID, null);
		CloseDataBase();
	}
}
