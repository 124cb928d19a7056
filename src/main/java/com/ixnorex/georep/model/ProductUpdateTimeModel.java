/*
 * Keeps download stamps in a small SQLite table of their own. insert_updated_date_time adds a row
 * with the current date and time formatted in one fixed zone, and update_byID rewrites a row's
 * date and user. DateAndTimeFromModel returns the lowest-id row's date and time as two strings.
 * clearTable empties the table, so the next stamp starts again from the lowest id.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Remembers when content was last downloaded, as a date and a time in the Africa/Johannesburg
 * zone (the zone the screens compare against). Screens read the first row and re-stamp row 1.
 */
public class ProductUpdateTimeModel {

	public static final String PRODUCT_UPDATE_TIME = "productUpdateTimeTable";
	public static final String ID = "id";
	public static final String UPDATE_DATE = "update_date";
	public static final String UPDATE_TIME = "update_time";
	public static final String USER_ID = "user_id";

	/**
	 * A plain integer primary key (no autoincrement), so after clearTable the next row is id 1
	 * again.
	 */
	private static String create_table = "create table " + PRODUCT_UPDATE_TIME + "("
			+ ID + " integer primary key," + UPDATE_DATE + " Text," + UPDATE_TIME + " Text,"
			+ USER_ID + " integer);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public ProductUpdateTimeModel(Context context) {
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
		db.execSQL("delete from " + PRODUCT_UPDATE_TIME);
		CloseDataBase();
	}

	/**
	 * Stamps a new row with the current date ("yyyy-MM-dd") and time ("HH:mm:ss").
	 */
	public void insert_updated_date_time(int user_id) {
		// Both formatters get the same zone and format the same Date, so the date and time always
		// describe one instant; without setTimeZone they would use the device's default zone. For
		// example, 22:30 UTC is stored as the next day's date with "00:30:00", because this zone
		// is two hours ahead.
		TimeZone zone = TimeZone.getTimeZone("Africa/Johannesburg");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		dateFormat.setTimeZone(zone);
		timeFormat.setTimeZone(zone);
		Date now = new Date();
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(UPDATE_DATE, dateFormat.format(now));
		values.put(UPDATE_TIME, timeFormat.format(now));
		// id is left out, so SQLite assigns one more than the current largest id.
		values.put(USER_ID, user_id);
		db.insert(PRODUCT_UPDATE_TIME, null, values);
		CloseDataBase();
	}

	/**
	 * Sets the date and user of the row with this id; its time is kept.
	 */
	public void update_byID(int id, String date, int user_id) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		// The date string is stored as given, with no check that it follows "yyyy-MM-dd".
		values.put(UPDATE_DATE, date);
		values.put(USER_ID, user_id);
		// If no row has this id, nothing changes and no row is added.
		db.update(PRODUCT_UPDATE_TIME, values, ID + " = ?", new String[]{String.valueOf(id)});
		CloseDataBase();
	}

	/**
	 * Date at index 0 and time at index 1 of the first row, or an empty list when nothing has been
	 * stamped yet.
	 */
	public ArrayList<String> DateAndTimeFromModel() {
		OpenDataBase();
		ArrayList<String> dateAndTime = new ArrayList<>();
		Cursor cursor = db.query(PRODUCT_UPDATE_TIME, new String[]{UPDATE_DATE, UPDATE_TIME},
				null, null, null, null, ID + " ASC", "1");
		// An empty table leaves the list empty, so callers must check its size before reading
		// index 0 or 1.
		if (cursor.moveToFirst()) {
			dateAndTime.add(cursor.getString(0));
			dateAndTime.add(cursor.getString(1));
		}
		cursor.close();
		CloseDataBase();
		return dateAndTime;
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			// With the version fixed at 1 and onUpgrade empty, a changed create_table applies only
			// to a file created afresh.
			super(context, PRODUCT_UPDATE_TIME, null, 1);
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
