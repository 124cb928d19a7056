/*
 * Caches web link rows in a local SQLite file. getValues gives insert and update the same five
 * fields, isWebLinkExist lets a caller pick between them by weblink_id, and getAllWeblinks reads
 * every row back into WebLink objects. Each method opens the writable database, runs one statement
 * and closes it.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.WebLink;

import java.util.ArrayList;

/**
 * The web links listed on WebLinkPage, keyed by weblink_id.
 */
public class WebLinkModel {

	public static final String WEBLINK = "weblinkTable";
	public static final String WEBLINK_ID = "weblink_id";
	public static final String CLIENT_ID = "client_id";
	public static final String WEBLINK_NAME = "weblink_name";
	public static final String WEB_URL = "web_url";
	public static final String IMAGE = "image";

	/**
	 * weblink_id is not a key, so the table keeps duplicates if insert_weblink runs twice for the
	 * same id. web_url and image are stored as Text exactly as given.
	 */
	private static String create_table = "create table " + WEBLINK + "("
			+ WEBLINK_ID + " integer," + CLIENT_ID + " integer," + WEBLINK_NAME + " Text,"
			+ WEB_URL + " Text," + IMAGE + " Text);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public WebLinkModel(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	private ContentValues getValues(WebLink webLink) {
		ContentValues values = new ContentValues();
		values.put(WEBLINK_ID, webLink.getWeblink_id());
		values.put(CLIENT_ID, webLink.getClient_id());
		values.put(WEBLINK_NAME, webLink.getWeblink_name());
		values.put(WEB_URL, webLink.getWeb_url());
		values.put(IMAGE, webLink.getImage());
		return values;
	}

	public void insert_weblink(WebLink webLink) {
		OpenDataBase();
		db.insert(WEBLINK, null, getValues(webLink));
		CloseDataBase();
	}

	/**
	 * Every row whose weblink_id equals the argument is overwritten with webLink's fields.
	 */
	public void update_weblink(WebLink webLink, int weblink_id) {
		OpenDataBase();
		db.update(WEBLINK, getValues(webLink), WEBLINK_ID + " = ?", new String[]{String.valueOf(weblink_id)});
		CloseDataBase();
	}

	public boolean isWebLinkExist(int weblink_id) {
		OpenDataBase();
		// A COUNT query; any matching row makes the result true.
		long count = DatabaseUtils.queryNumEntries(db, WEBLINK, WEBLINK_ID + " = ?", new String[]{String.valueOf(weblink_id)});
		CloseDataBase();
		return count > 0;
	}

	public void deleteRow(int weblink_id) {
		OpenDataBase();
		db.delete(WEBLINK, WEBLINK_ID + " = ?", new String[]{String.valueOf(weblink_id)});
		CloseDataBase();
	}

	public ArrayList<WebLink> getAllWeblinks() {
		OpenDataBase();
		ArrayList<WebLink> list = new ArrayList<>();
		// Columns are read by position below, so the projection's order must match indexes 0 to 4.
		// There is no ORDER BY, so list order is whatever SQLite returns, and an empty table gives
		// an empty list.
		Cursor cursor = db.query(WEBLINK, new String[]{WEBLINK_ID, CLIENT_ID, WEBLINK_NAME, WEB_URL, IMAGE},
				null, null, null, null, null);
		while (cursor.moveToNext()) {
			WebLink webLink = new WebLink();
			webLink.setWeblink_id(cursor.getInt(0));
			webLink.setClient_id(cursor.getInt(1));
			webLink.setWeblink_name(cursor.getString(2));
			webLink.setWeb_url(cursor.getString(3));
			webLink.setImage(cursor.getString(4));
			list.add(webLink);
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
			super(context, WEBLINK, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
		}

		/**
		 * Empty, and the version is 1, so it never runs; raising the version would leave the
		 * existing table unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
