/*
 * Stores week schedule rows in a local SQLite table and converts them to and from
 * Today_Week_DataObject. getValues turns an object into column values for insert and update, and
 * getData reads a cursor's current row back into a new object. Rows are addressed by schedule_id
 * for update, existence checks and deletion. They are read back by date: getDistinctLocations
 * gives the dates and getWeekByDate gives one date's rows. Every public call opens the database
 * through the nested DataBase helper and closes it before returning, so no connection stays open
 * between calls.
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
 * This week's schedule of the user, merged from the server and keyed by schedule_id. It has the
 * same columns and calls as LastWeekModel, which keeps last week's schedule in a table of its own.
 */
public class WeekModel {

	public static final String WEEK = "weekTable";
	public static final String LOCATION_ID = "location_id";
	public static final String LOCATION_NAME = "lname";
	public static final String STREET_ADDRESS = "address";
	public static final String CITY = "city";
	public static final String STATE = "state";
	public static final String COUNTRY = "country";
	public static final String PINCODE = "pincode";
	public static final String SCHEDULE_DATE = "sdate";
	public static final String SCHEDULE_TIME = "stime";
	public static final String END_TIME = "etime";
	public static final String LATITUDE = "lat";
	public static final String LONGITUDE = "langi";
	public static final String SCHEDULE_ID = "schedule_id";
	public static final String LOCATION_IMAGE = "loc_img";
	public static final String GROUP = "location_group";
	public static final String GROUP_SPLIT = "group_split";
	public static final String CUSTOM_FIELD = "custom_field";
	public static final String CUSTOM_FIELD1 = "custom_field1";
	public static final String CUSTOM_FIELD2 = "custom_field2";
	public static final String PRICE_LIST = "price_list";
	/**
	 * The one column DataBase.onUpgrade adds with alter table; create_table already includes it
	 * for new databases.
	 */
	public static final String FREQUENCY = "frequency";

	/**
	 * Only location_id and schedule_id are integers, and every other column is text, including
	 * latitude, longitude and the times. No primary key or unique constraint is declared, so the
	 * table itself never stops two rows from sharing a schedule_id.
	 */
	private static String create_table = "create table " + WEEK + "("
			+ LOCATION_ID + " integer," + LOCATION_NAME + " Text," + STREET_ADDRESS + " Text," + CITY + " Text,"
			+ STATE + " Text," + COUNTRY + " Text," + PINCODE + " Text," + SCHEDULE_DATE + " Text,"
			+ SCHEDULE_TIME + " Text," + END_TIME + " Text," + LATITUDE + " Text," + LONGITUDE + " Text,"
			+ SCHEDULE_ID + " integer," + LOCATION_IMAGE + " Text," + GROUP + " Text," + GROUP_SPLIT + " Text,"
			+ CUSTOM_FIELD + " Text," + CUSTOM_FIELD1 + " Text," + CUSTOM_FIELD2 + " Text," + PRICE_LIST + " Text," + FREQUENCY + " Text);";

	private DataBase databasehelper;
	/**
	 * Holds a usable handle only between OpenDataBase and CloseDataBase inside a single public
	 * call.
	 */
	private SQLiteDatabase db;

	public WeekModel(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	/**
	 * Writes every column, so update overwrites all of them, not just the changed ones. The
	 * frequency column is filled from getFrequencyType.
	 */
	private ContentValues getValues(Today_Week_DataObject data) {
		ContentValues values = new ContentValues();
		values.put(LOCATION_ID, data.getLocation_id());
		values.put(LOCATION_NAME, data.getLocation_name());
		values.put(STREET_ADDRESS, data.getStreet_address());
		values.put(CITY, data.getCity());
		values.put(STATE, data.getState());
		values.put(COUNTRY, data.getCountry());
		values.put(PINCODE, data.getPincode());
		values.put(SCHEDULE_DATE, data.getSchedule_date());
		values.put(SCHEDULE_TIME, data.getSchedule_time());
		values.put(END_TIME, data.getEnd_time());
		values.put(LATITUDE, data.getLatitude());
		values.put(LONGITUDE, data.getLongitude());
		values.put(SCHEDULE_ID, data.getSchedule_id());
		values.put(LOCATION_IMAGE, data.getLocation_image());
		values.put(GROUP, data.getGroup());
		values.put(GROUP_SPLIT, data.getGroup_split());
		values.put(CUSTOM_FIELD, data.getCustom_field());
		values.put(CUSTOM_FIELD1, data.getCustom_field1());
		values.put(CUSTOM_FIELD2, data.getCustom_field2());
		values.put(PRICE_LIST, data.getPrice_list());
		values.put(FREQUENCY, data.getFrequencyType());
		return values;
	}

	/**
	 * Looks each column up by name with getColumnIndexOrThrow, so it works for any query that
	 * selects all columns, whatever their order. A query that leaves a column out makes it throw
	 * IllegalArgumentException.
	 */
	private Today_Week_DataObject getData(Cursor cursor) {
		Today_Week_DataObject data = new Today_Week_DataObject();
		data.setLocation_id(cursor.getInt(cursor.getColumnIndexOrThrow(LOCATION_ID)));
		data.setLocation_name(cursor.getString(cursor.getColumnIndexOrThrow(LOCATION_NAME)));
		data.setStreet_address(cursor.getString(cursor.getColumnIndexOrThrow(STREET_ADDRESS)));
		data.setCity(cursor.getString(cursor.getColumnIndexOrThrow(CITY)));
		data.setState(cursor.getString(cursor.getColumnIndexOrThrow(STATE)));
		data.setCountry(cursor.getString(cursor.getColumnIndexOrThrow(COUNTRY)));
		data.setPincode(cursor.getString(cursor.getColumnIndexOrThrow(PINCODE)));
		data.setSchedule_date(cursor.getString(cursor.getColumnIndexOrThrow(SCHEDULE_DATE)));
		data.setSchedule_time(cursor.getString(cursor.getColumnIndexOrThrow(SCHEDULE_TIME)));
		data.setEnd_time(cursor.getString(cursor.getColumnIndexOrThrow(END_TIME)));
		data.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow(LATITUDE)));
		data.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow(LONGITUDE)));
		data.setSchedule_id(cursor.getInt(cursor.getColumnIndexOrThrow(SCHEDULE_ID)));
		data.setLocation_image(cursor.getString(cursor.getColumnIndexOrThrow(LOCATION_IMAGE)));
		data.setGroup(cursor.getString(cursor.getColumnIndexOrThrow(GROUP)));
		data.setGroup_split(cursor.getString(cursor.getColumnIndexOrThrow(GROUP_SPLIT)));
		data.setCustom_field(cursor.getString(cursor.getColumnIndexOrThrow(CUSTOM_FIELD)));
		data.setCustom_field1(cursor.getString(cursor.getColumnIndexOrThrow(CUSTOM_FIELD1)));
		data.setCustom_field2(cursor.getString(cursor.getColumnIndexOrThrow(CUSTOM_FIELD2)));
		data.setPrice_list(cursor.getString(cursor.getColumnIndexOrThrow(PRICE_LIST)));
		data.setFrequencyType(cursor.getString(cursor.getColumnIndexOrThrow(FREQUENCY)));
		return data;
	}

	public void insert(Today_Week_DataObject data) {
		OpenDataBase();
		// Adds a row even when one with this schedule_id already exists. Callers that want one row
		// per id check isWeekExist first and call update instead.
		db.insert(WEEK, null, getValues(data));
		CloseDataBase();
	}

	public void update(Today_Week_DataObject data, int schedule_id) {
		OpenDataBase();
		// The where clause matches the schedule_id argument, but getValues also writes data's own
		// schedule_id. When the two differ, the matched rows are re-keyed to data's id.
		db.update(WEEK, getValues(data), SCHEDULE_ID + " = ?", new String[]{String.valueOf(schedule_id)});
		CloseDataBase();
	}

	public boolean isWeekExist(int schedule_id) {
		OpenDataBase();
		// Counts the rows with this id without loading them. Any count above zero, including
		// duplicates, reports that the entry exists.
		long count = DatabaseUtils.queryNumEntries(db, WEEK, SCHEDULE_ID + " = ?", new String[]{String.valueOf(schedule_id)});
		CloseDataBase();
		return count > 0;
	}

	public void deleteRow(int schedule_id) {
		OpenDataBase();
		db.delete(WEEK, SCHEDULE_ID + " = ?", new String[]{String.valueOf(schedule_id)});
		CloseDataBase();
	}

	/**
	 * Each schedule date once, in ascending text order ("yyyy-MM-dd" sorts by calendar).
	 */
	public ArrayList<String> getDistinctLocations() {
		OpenDataBase();
		ArrayList<String> dates = new ArrayList<>();
		// The first argument true makes the query DISTINCT on the single selected column. Dates
		// therefore come back once each, however many entries share them.
		Cursor cursor = db.query(true, WEEK, new String[]{SCHEDULE_DATE}, null, null, null, null, SCHEDULE_DATE + " ASC", null);
		while (cursor.moveToNext()) {
			// Column 0 is the only selected column, schedule date.
			dates.add(cursor.getString(0));
		}
		cursor.close();
		CloseDataBase();
		return dates;
	}

	/**
	 * The rows scheduled on this date, as Today_Week_DataObject items.
	 */
	public ArrayList<Object> getWeekByDate(String date) {
		OpenDataBase();
		ArrayList<Object> list = new ArrayList<>();
		// The match on the date is exact text, so date must use the same format as the stored
		// schedule dates. The rows are sorted by start time as text; zero-padded times such as
		// "09:00" and "14:00" sort in clock order.
		Cursor cursor = db.query(WEEK, null, SCHEDULE_DATE + " = ?", new String[]{date}, null, null, SCHEDULE_TIME + " ASC");
		while (cursor.moveToNext()) {
			list.add(getData(cursor));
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
			// Version 2: opening a database created at version 1 runs onUpgrade once before the
			// first query.
			super(context, WEEK, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Brings an older table up to the columns that create_table gives a new one.
			db.execSQL("alter table " + WEEK + " add column " + FREQUENCY + " Text");
		}
	}
}
