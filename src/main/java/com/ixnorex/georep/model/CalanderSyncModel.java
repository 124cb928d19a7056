/*
 * Stores visit check-in and check-out records in a local SQLite table, reads back the rows still
 * marked SYNC = 'NO', and later stamps each row with a server activity id and a new sync status.
 * One static SQLiteDatabase handle is shared by every instance. Each operation except the
 * OpenDataBase/CloseDataBase pair calls OpenDataBase itself, so callers do not open the handle
 * first. A row is created from a Today_Week_DataObject by insert_today_sync, and its generated id
 * is read back with getLastInserted_checkin_id. That id is then passed to updateCheckOut,
 * doInBackgroundResult or one of the two delete methods.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class CalanderSyncModel {
	/**
	 * Besides naming the table, this string is also the database file name passed to the helper
	 * below, so renaming it points the app at a new, empty database file.
	 */
	public static final String CALENDER_SYNC_TABLE = "TodaySyncTable1";
	public static final String CITY = "city";
	public static final String STREET_ADDRESS = "address";
	public static final String LATITUDE = "lat";
	public static final String LONGITUDE = "langi";
	public static final String LOCATION_NAME = "lname";
	public static final String RFCHECKOUT = "rf_checkout";
	public static final String END_TIME = "etime";
	public static final String SCHEDULE_TIME = "stine";
	public static final String SCHEDULE_DATE = "sdate";
	public static final String PAUSE_TIME = "pause_time";
	public static final String PAUSE_TIME1 = "pause_time1";
	public static final String RESUME_TIME = "resume_time";
	public static final String RESUME_TIME1 = "resume_time1";
	public static final String RINGFENCE = "ringfence";
	public static final String CHECK_IN_TIME = "check_in_time";
	public static final String CHECK_OUT_TIME = "check_out_time";
	public static final String CHECK_IN_ID = "check_in_id";
	public static final String ACTIVITY_ID = "activity_id";
	public static final String SCHEDULE_ID = "schedule_id";
	public static final String LOCATION_ID = "location_id";
	/**
	 * Text status column; getSyncData treats only the exact value 'NO' as pending, so any other
	 * value, including NULL, keeps a row out of the pending list.
	 */
	public static final String SYNC = "sync";
	public static final String CUSTOM_FEILD = "custom_feild";
	public static final String CUSTOM_FEILD_ONE = "custom_feild_one";
	public static final String CHECK_IN_TYPE = "check_in_type";
	public static final String CHECK_IN_TYPE_REASON = "check_in_type_reason";
	public static final String CUSTOM_FEILD_TWO = "custom_feild_twoo";
	public static final String CUSTOM_FEILD_SPINNER_STRING_CHECK_OUT_SETTING = "custom_feild_spinner_string_check_out_setting";
	public static final String INPUT_FEILD_CHECK_OUT_SETTING = "input_feild_check_out_setting";
	public static final String COMMENTS_CHECK_OUT_STRING = "comments_check_out_setting";
	public static final String ENABLE_COMMENT_FOR_SETTING = "enable_comment_setting";
	public static final String CURRENT_LATITUDE = "current_latitude";
	public static final String CURRENT_LONGITUDE = "current_longitude";
	public static final String CHECKOUT_LATITUDE = "checkout_latitude";
	public static final String CHECKOUT_LONGITUDE = "checkout_longitude";
	public static final String PRICE_LIST = "price_list";
	public static final String WEEK_DATABASE_NAME="weekDatabase";
	/**
	 * Static, so every CalanderSyncModel instance shares one reference, and each OpenDataBase call
	 * overwrites it with the helper's writable database.
	 */
	private static SQLiteDatabase db;
	/**
	 * Column order here fixes the positions 0 to 34 that getSyncData reads by index, so a column
	 * can only be added at the end. The coordinate columns have INTEGER affinity, which SQLite
	 * applies only when the conversion loses nothing, so a value such as 12.5 is still stored as a
	 * real number.
	 */
	private static String create_table =

	"create table "
			+ CALENDER_SYNC_TABLE 
			+  "("+CHECK_IN_ID+" integer primary key autoincrement,"
			+LOCATION_ID +" integer,"
			+LOCATION_NAME+" Text,"
			+STREET_ADDRESS+" Text,"
			+CITY+" Text,"
			+SCHEDULE_DATE+" Text,"
			+SCHEDULE_TIME+" Text,"
			+END_TIME+" Text,"
			+ LATITUDE+" Text,"
			+ LONGITUDE+" Text,"
			+CHECK_IN_TIME+" Text,"
			+CHECK_OUT_TIME+" Text,"
			+RINGFENCE+" Text,"
			+ PAUSE_TIME+" Text,"
			+ PAUSE_TIME1+" Text,"
			+ RESUME_TIME+" Text,"
			+ RESUME_TIME1+" Text,"
			+ RFCHECKOUT+" Text,"
			+ ACTIVITY_ID+" integer,"
			+SYNC+" Text,"
			+ SCHEDULE_ID+" integer,"
			+CUSTOM_FEILD+" Text,"
			+CUSTOM_FEILD_ONE+" Text,"
			+CUSTOM_FEILD_TWO+" Text,"
			+CUSTOM_FEILD_SPINNER_STRING_CHECK_OUT_SETTING+" Text,"
			+INPUT_FEILD_CHECK_OUT_SETTING+" Text,"
			+COMMENTS_CHECK_OUT_STRING+" Text,"
			+CURRENT_LATITUDE+" integer,"
			+CURRENT_LONGITUDE+" integer,"
			+CHECKOUT_LATITUDE+" integer,"
			+CHECKOUT_LONGITUDE+" integer,"
			+PRICE_LIST+" Text,"
			+ENABLE_COMMENT_FOR_SETTING+" Text,"
			+CHECK_IN_TYPE+" Text,"
			+CHECK_IN_TYPE_REASON+" Text"
			+ ");";

	/**
	 * Each instance owns its own helper, but all helpers open the same file because the name and
	 * version are fixed.
	 */
	private DataBase databasehelper;

	/**
	 * Only builds the helper; the database file is not opened or created until the first
	 * OpenDataBase call.
	 */
	public CalanderSyncModel(Context context) {
		databasehelper = new DataBase(context);
	}

	/**
	 * On the first call, getWritableDatabase creates the file through onCreate, or migrates it
	 * through onUpgrade if it is at an older version.
	 */
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}
	
	
	/**
	 * Deletes every row but keeps the table. Because the key is AUTOINCREMENT, SQLite keeps the
	 * counter, so new rows do not reuse old check-in ids.
	 */
	public void clearTable() {
		OpenDataBase();
		db.execSQL("delete from " + CALENDER_SYNC_TABLE);

	}
	/**
	 * CHECK_IN_ID is left out of the values so SQLite assigns the next key; callers read that key
	 * afterwards with getLastInserted_checkin_id.
	 */
	public void insert_today_sync(Today_Week_DataObject data_obj)
	{
		this.OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(LOCATION_ID,data_obj.getLocation_id());
		values.put(LOCATION_NAME,data_obj.getLocation_name());
		values.put(STREET_ADDRESS,data_obj.getStreet_address());
		values.put(CITY,data_obj.getCity());
		values.put(SCHEDULE_DATE,data_obj.getSchedule_date());
		values.put(SCHEDULE_TIME,data_obj.getSchedule_time());
		values.put(END_TIME,data_obj.getEnd_time());
		values.put(LATITUDE, data_obj.getLatitude());
		values.put(LONGITUDE,data_obj.getLongitude());
		values.put(CHECK_IN_TIME,data_obj.getCheck_in_time());
		values.put(CHECK_OUT_TIME,data_obj.getCheck_out_time());
		values.put(RINGFENCE,data_obj.getRingfence());
		values.put(PAUSE_TIME,data_obj.getPause_time());
		values.put(PAUSE_TIME1,data_obj.getPause_time1());
		values.put(RESUME_TIME,data_obj.getResume_time());
		values.put(RESUME_TIME1,data_obj.getResume_time1());
		values.put(RFCHECKOUT,data_obj.getRfCheckOut());
		values.put(ACTIVITY_ID,data_obj.getActivity_id());
		values.put(SYNC,data_obj.getSync());
		values.put(SCHEDULE_ID,data_obj.getSchedule_id());
		values.put(CUSTOM_FEILD,data_obj.getCustom_field());
		values.put(CUSTOM_FEILD_ONE,data_obj.getCustom_field1());
		values.put(CUSTOM_FEILD_TWO,data_obj.getCustom_field2());
		values.put(CUSTOM_FEILD_SPINNER_STRING_CHECK_OUT_SETTING,data_obj.getCustom_feild_spinner_string_check_out_setting());
		values.put(INPUT_FEILD_CHECK_OUT_SETTING,data_obj.getInput_feild_check_out_setting());
		values.put(COMMENTS_CHECK_OUT_STRING,data_obj.getComments_check_out_setting());
		values.put(CURRENT_LATITUDE,data_obj.getCurrent_latitude());
		values.put(CURRENT_LONGITUDE,data_obj.getCurrent_longitude());
		values.put(CHECKOUT_LATITUDE,data_obj.getCheckout_latitude());
		values.put(CHECKOUT_LONGITUDE,data_obj.getCheckout_longitude());
		values.put(PRICE_LIST,data_obj.getPrice_list());
		values.put(ENABLE_COMMENT_FOR_SETTING,data_obj.getEnable_comment());
		values.put(CHECK_IN_TYPE,data_obj.getCheck_in_type());
		values.put(CHECK_IN_TYPE_REASON,data_obj.getCheck_in_type_reason());
		
		// The null column hack only matters for an empty ContentValues, which cannot happen here
		// because every column is put above.
		db.insert(CALENDER_SYNC_TABLE, null, values);
		this.CloseDataBase();
	}

	/**
	 * Closes the shared handle, so any later operation must go through OpenDataBase again before
	 * touching db.
	 */
	public void CloseDataBase() {
		db.close();
	}
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			// Version 2 makes SQLiteOpenHelper call onUpgrade for a file created at version 1, and
			// onCreate for a new file.
			super(context, CALENDER_SYNC_TABLE, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// A fresh install gets the full schema, including the two check-in type columns, so
			// onUpgrade is never run for it.
			db.execSQL(create_table);
			System.out.println(create_table);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Moving from version 1 to 2 appends check_in_type and check_in_type_reason with
			// default ''. Appending puts them at positions 33 and 34, the same places create_table
			// gives them, so the index reads in getSyncData line up on both upgraded and fresh
			// databases. A future version 3 needs its own branch here.
			if ((newVersion == 2) && newVersion > oldVersion) {

				 db.execSQL("ALTER TABLE "
							+ CALENDER_SYNC_TABLE
							+ " ADD COLUMN check_in_type Text DEFAULT '' ");

				    db.execSQL("ALTER TABLE "
							+ CALENDER_SYNC_TABLE
							+ " ADD COLUMN check_in_type_reason Text DEFAULT '' ");
			}
		}
	}
	public ArrayList<Today_Week_DataObject> getSyncData() {
		// Selects only pending rows; rows whose status was changed by doInBackgroundResult are
		// excluded.
		String selectTodaySyncDetails = "SELECT  * FROM " + CALENDER_SYNC_TABLE+" WHERE "+SYNC+" = 'NO'";
		ArrayList<Today_Week_DataObject> SyncData = new ArrayList<Today_Week_DataObject>();
		this.OpenDataBase();
		try {
			Cursor cursor = db.rawQuery(selectTodaySyncDetails, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Today_Week_DataObject data_Obj = new Today_Week_DataObject();
						// Columns are read by position in create_table order. Integer.parseInt and
						// Double.parseDouble throw on a NULL or non-numeric value, which jumps to
						// the catch below, and the rows already added are still returned.
						data_Obj.setCheck_in_id(Integer.parseInt(cursor.getString(0)));
						data_Obj.setLocation_id(Integer.parseInt(cursor.getString(1)));
						data_Obj.setLocation_name(cursor.getString(2));
						data_Obj.setStreet_address(cursor.getString(3));
						data_Obj.setCity(cursor.getString(4));
						data_Obj.setSchedule_date(cursor.getString(5));
						data_Obj.setSchedule_time(cursor.getString(6));
						data_Obj.setEnd_time(cursor.getString(7));
						data_Obj.setLatitude(cursor.getString(8));
						data_Obj.setLongitude(cursor.getString(9));
						data_Obj.setCheck_in_time(cursor.getString(10));
						data_Obj.setCheck_out_time(cursor.getString(11));
						data_Obj.setRingfence(cursor.getString(12));
						data_Obj.setPause_time(cursor.getString(13));
						data_Obj.setPause_time1(cursor.getString(14));
						data_Obj.setResume_time(cursor.getString(15));
						data_Obj.setResume_time1(cursor.getString(16));
						data_Obj.setRfCheckOut(cursor.getString(17));
						data_Obj.setActivity_id(Integer.parseInt(cursor.getString(18)));
						data_Obj.setSync(cursor.getString(19));
						data_Obj.setSchedule_id(Integer.parseInt(cursor.getString(20)));
						data_Obj.setCustom_field(cursor.getString(21));
						data_Obj.setCustom_field1(cursor.getString(22));
						data_Obj.setCustom_field2(cursor.getString(23));
						data_Obj.setCustom_feild_spinner_string_check_out_setting(cursor.getString(24));
						data_Obj.setInput_feild_check_out_setting(cursor.getString(25));
						data_Obj.setComments_check_out_setting(cursor.getString(26));
						// getString turns a stored real such as 12.5 into "12.5" and a whole
						// number into "12", and both parse as doubles.
						data_Obj.setCurrent_latitude(Double.parseDouble(cursor.getString(27)));
						data_Obj.setCurrent_longitude(Double.parseDouble(cursor.getString(28)));
						data_Obj.setCheckout_latitude(Double.parseDouble(cursor.getString(29)));
						data_Obj.setCheckout_longitude(Double.parseDouble(cursor.getString(30)));
						data_Obj.setPrice_list(cursor.getString(31));
						data_Obj.setEnable_comment(cursor.getString(32));
						data_Obj.setCheck_in_type(cursor.getString(33));
						data_Obj.setCheck_in_type_reason(cursor.getString(34));

						SyncData.add(data_Obj);
						
					} while (cursor.moveToNext());
				}
			}
				
			cursor.close();
			this.CloseDataBase();
		

		} catch (Exception e) {
			// Failures are only logged, so the caller receives whatever list was built so far,
			// possibly empty, and cannot tell it apart from a genuinely short result.
			Log.e("locccccccccc", ""+e);
		}
		return SyncData;
	}
	/**
	 * Returns the largest CHECK_IN_ID, which under AUTOINCREMENT is the id of the most recently
	 * inserted row. It returns 0 when the table is empty or the query fails.
	 */
	public int getLastInserted_checkin_id() {
		this.OpenDataBase();
		int check_In_id=0;
		try
		{
		// LIMIT 1 means the do/while loop below runs at most once.
		String query="SELECT "+CHECK_IN_ID+" FROM " +CALENDER_SYNC_TABLE+" ORDER BY " +CHECK_IN_ID+" DESC LIMIT 1 ";
		Cursor cursor = db.rawQuery(query, null);
		
		if (cursor.moveToFirst()) {
		    do {
		    	check_In_id = Integer.parseInt(cursor.getString(0));
		     
		    } while(cursor.moveToNext());
		}
		  cursor.close();
		db.close();
		
		this.CloseDataBase();
		}
		catch (Exception e) {
			Log.e("idddd", ""+e);
		}
		 return check_In_id;
		}
	
	/**
	 * Overwrites only the check-out related columns, pause/resume times and sync status of the row
	 * with this id, leaving check-in data as inserted. An id with no matching row updates nothing.
	 */
	public void updateCheckOut(int check_in_Id,Today_Week_DataObject data_obj)
	{
		this.OpenDataBase();
		
		ContentValues values = new ContentValues();
	
		values.put(CHECK_OUT_TIME,data_obj.getCheck_out_time());
		values.put(PAUSE_TIME,data_obj.getPause_time());
		values.put(PAUSE_TIME1,data_obj.getPause_time1());
		values.put(RESUME_TIME,data_obj.getResume_time());
		values.put(RESUME_TIME1,data_obj.getResume_time1());
		values.put(RFCHECKOUT,data_obj.getRfCheckOut());
		values.put(SYNC,data_obj.getSync());
		values.put(CUSTOM_FEILD_SPINNER_STRING_CHECK_OUT_SETTING,data_obj.getCustom_feild_spinner_string_check_out_setting());
		values.put(INPUT_FEILD_CHECK_OUT_SETTING,data_obj.getInput_feild_check_out_setting());
		values.put(COMMENTS_CHECK_OUT_STRING,data_obj.getComments_check_out_setting());
		values.put(CHECKOUT_LATITUDE,data_obj.getCheckout_latitude());
		values.put(CHECKOUT_LONGITUDE,data_obj.getCheckout_longitude());
		values.put(ENABLE_COMMENT_FOR_SETTING,data_obj.getEnable_comment());
	
		db.update(CALENDER_SYNC_TABLE, values,  CHECK_IN_ID + "=" + check_in_Id, null);
		
		
		
	}
	/**
	 * Records the server's activity id and a new sync status on one row; any status other than
	 * 'NO' removes the row from getSyncData and from getRowCountInLocationVisit.
	 */
	public void doInBackgroundResult(int check_in_Id,
			int activity_id,String sync_Status) {
		this.OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(ACTIVITY_ID,activity_id);
		values.put(SYNC,sync_Status);
		db.update(CALENDER_SYNC_TABLE, values,  CHECK_IN_ID + "=" + check_in_Id, null);
		this.CloseDataBase();
	}
	/**
	 * Removes one record by its check-in id; an id that does not exist deletes nothing.
	 */
	public void deleteCheckinCheckOutRows(int check_In_id)
	{
		String deleteQuery="DELETE FROM "+CALENDER_SYNC_TABLE+ " where "+CHECK_IN_ID+"= "+check_In_id;
		this.OpenDataBase();
	
		 db.execSQL(deleteQuery);
		
		 this.CloseDataBase();
		 
		
	}
                                              
	/**
	 * Counts only pending rows (SYNC = 'NO'), not every row, and does so by loading and parsing
	 * all of them through getSyncData.
	 */
	public int getRowCountInLocationVisit()
	{
		return getSyncData().size();
	}
	
	/**
	 * Runs the same delete-by-id statement as deleteCheckinCheckOutRows but leaves the shared
	 * handle open afterwards.
	 */
	public void CancelLolcation(int check_in_Id)	{

		String deleteQuery = "DELETE FROM " + CALENDER_SYNC_TABLE + " where " + CHECK_IN_ID + "= " + check_in_Id;
		this.OpenDataBase();
		db.execSQL(deleteQuery);
	
	}

	/**
	 * Get Check out time for specific activity_id..if user have already checked
	 * out then return check out time from local db or else return default value
	 * 0000-00-00 00:00:00
	 * 
	 * @param activity_ID
	 * @return check out time
	 */
	public String getCheckOutTimeByActivityId(int activity_ID) {
		// If several rows share the activity id, the last one in cursor order wins. A matching row
		// whose check-out time is NULL makes the method return null, not this default.
		String checkOut_Time = "0000-00-00 00:00:00";
		this.OpenDataBase();
		try {
			String query = "SELECT " + CHECK_OUT_TIME + " FROM " + CALENDER_SYNC_TABLE + " where " + ACTIVITY_ID + "= " + activity_ID;
			Cursor cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst()) {
				do {
					checkOut_Time = cursor.getString(0);

				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();

			this.CloseDataBase();
		} catch (Exception e) {
			Log.e("idddd", "" + e);
		}
		return checkOut_Time;
	}
}
