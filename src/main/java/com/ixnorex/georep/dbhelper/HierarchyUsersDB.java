/*
 * Keeps hierarchy users, each an integer user id with a name and a client id, in an SQLite table
 * stored in its own database file named after the table. Each data method opens the static handle,
 * runs one statement and closes it, so the handle that getDb exposes is usually closed. Reads fill
 * the user objects by column index in create-statement order. Existence checks, updates and
 * deletes all match on the user id.
 */
package com.ixnorex.georep.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.HierarchyUser;

import java.util.ArrayList;

public class HierarchyUsersDB {
	
public static final String CLIENT_USERS_TABLE = "hierarchy_users";
	/*
	 * Hierarchy user Table Fields
	 */
	public static final String USER_ID= "user_id";
	public static final String USER_NAME= "user_name";
	public static final String CLIENT_ID = "client_id";
	
	
	/**
	 * Column order 0 user id, 1 name, 2 client id is what getAllHierarchyUsers reads by index.
	 * There is no key, so repeated inserts of one user id create duplicate rows.
	 */
	private static String create_table = "create table "
			+ CLIENT_USERS_TABLE
			+ "(" + USER_ID + " integer,"
			+ USER_NAME + " Text,"
			+ CLIENT_ID+ " Text);";

	private DataBase databasehelper;
	/**
	 * Static, so every instance reads and closes the same handle.
	 */
	private static SQLiteDatabase db;
	public HierarchyUsersDB(Context ctx) {

		this.databasehelper = new DataBase(ctx);
	}	
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}
	
	public void insert_hierarchy_users(HierarchyUser hu) {

		this.OpenDataBase();
		// creating ContentValues
		ContentValues values = new ContentValues();
		values.put(USER_ID, hu.getUserId());
		values.put(USER_NAME, hu.getUserName());
		values.put(CLIENT_ID, hu.getClient_id());

		this.db.insert(CLIENT_USERS_TABLE, null, values);
		this.CloseDataBase();

	}
	
	/**
	 * Returns the shared handle as left by the last method call. Every data method here closes it
	 * before returning, so callers must check isOpen or call OpenDataBase first.
	 */
	public SQLiteDatabase getDb() {
		return db;
	}
	public void CloseDataBase() {
		this.db.close();
	}
	
	
	
	public void clearTable() {
		this.OpenDataBase();
		this.db.execSQL("delete from " + CLIENT_USERS_TABLE);
		this.CloseDataBase();

	}

	public ArrayList<HierarchyUser> getAllHierarchyUsers() {
		OpenDataBase();
		ArrayList<HierarchyUser> hierarchyUsers = new ArrayList<HierarchyUser>();
		try {

			String selectQuery = "SELECT  * FROM " + CLIENT_USERS_TABLE;

			Cursor cursor = this.db.rawQuery(selectQuery, null);

			// Unlike the other reads, this one has no null check on the cursor. An empty table
			// makes moveToFirst false and gives an empty list.
			if (cursor.moveToFirst()) {
				do {
					
					HierarchyUser hu = new HierarchyUser ();
					hu.setUserId(cursor.getInt(0));
					hu.setUserName(cursor.getString(1));
					hu.setClient_id(cursor.getString(2));
					hierarchyUsers.add(hu);

				} while (cursor.moveToNext());
			}
		
			cursor.close();
			this.db.close();
			CloseDataBase();
		} catch (Exception e) {
			// On a failure the error is logged and the users read so far are still returned.
			Log.e("regions list", "" + e);
		}
		return hierarchyUsers;
	
	}

	public void update_hierarchy_users(HierarchyUser hu, int id) {

		this.OpenDataBase();

		ContentValues newValues = new ContentValues();

		// The row is chosen by the id argument, and USER_ID is overwritten with the user's own id,
		// so the stored user id follows the object.
		newValues.put(USER_ID, hu.getUserId());
		newValues.put(USER_NAME, hu.getUserName());
		newValues.put(CLIENT_ID, hu.getClient_id());
		// Create your query
		String where =  USER_ID  + "= "  + id ;

		// Perform the update
		this.db.update(CLIENT_USERS_TABLE, newValues, where, null);
		CloseDataBase();

	}
	
	public boolean isHierarchyUserExist(int id) {
		Cursor cursor = null;
		this.OpenDataBase();

		String query = "SELECT * FROM " + CLIENT_USERS_TABLE + " WHERE "
				+ USER_ID + " = " + id + ";";
		cursor = this.db.rawQuery(query, null);
			
		if (cursor != null && cursor.getCount() > 0) {		
			cursor.close();
			CloseDataBase();
			return true;
		}else {
			cursor.close();
			CloseDataBase();
			return false;
		}
			
	
	}
	

	public void deleteRow(int id) {
		OpenDataBase();
		// The id is unquoted here, and every row with that user id is deleted.
		db.delete(CLIENT_USERS_TABLE, USER_ID + " = "+ id, null);
		CloseDataBase();
	}

	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, CLIENT_USERS_TABLE, null, 1);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			/*
			 * Create table for DataBase structure
			 */
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		/**
		 * An empty upgrade keeps the existing table and rows unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

}
