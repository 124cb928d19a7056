/*
 * Stores user activity records in a local SQLite table of 25 text columns, and maps them to and
 * from UserActivity and UserActivityModel objects. Each public data method opens the writable
 * database itself through the nested helper, does one operation and, except clearTable, closes it
 * again, so callers need no open or close step of their own. The database handle is a static
 * field, so every instance of the class shares it and each open replaces it. Rows are matched by
 * activity_id, which has no key or unique constraint, so lookups, updates and deletes act on all
 * rows that share an id.
 */
package com.ixnorex.georep.dbhelper.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.calendar.UserActivity;
import com.ixnorex.georep.DataObject.calendar.UserActivityModel;

import java.util.ArrayList;

public class UserActivitiesDb {

    /**
     * This name is both the table name and, through DataBase, the name of the database file.
     */
    public static final String USER_ACTIVITIES_TABLE = "user_activities_table";

    /**
     * The order of the columns in create_table fixes the indexes that getAllUserActivity reads by
     * position, from 0 for activity_id to 24 for total_distance.
     */
    private static final String ACTIVITY_ID = "activity_id";
    private static final String TIME_STAMP = "time_stamp";
    private static final String DELETE_STATUS = "delete_status";
    private static final String SCHEDULE_ID = "schedule_id";
    private static final String USER_ID = "user_id";
    private static final String MAIN_USERCODE = "main_usercode";
    private static final String CLIENT_ID = "client_id";
    private static final String LOCATION_ID = "location_id";
    private static final String MAIN_LOCATION_NAME = "mainlocation_name";
    private static final String LOCATION_TYPE = "location_type";
    private static final String CHECKIN_TIME = "checkin_time";
    private static final String CHECKOUT_TIME = "checkout_time";
    private static final String PAUSED_TIME = "paused_time";
    private static final String RESUME_TIME = "resume_time";
    private static final String RINGFENCE = "Ringfence";
    private static final String RF_CHECKOUT = "rf_checkout";
    private static final String PAUSED_TIME_1 = "paused_time1";
    private static final String RESUME_TIME_1 = "resume_time1";
    private static final String PAUSED_TIME_2 = "paused_time2";
    private static final String RESUME_TIME_2 = "resume_time2";
    private static final String LAT = "Lat";
    private static final String LAN = "Lan";
    private static final String CHECKOUT_LAT = "check_out_Lat";
    private static final String CHECKOUT_LAN = "check_out_Lan";
    private static final String TOTAL_DISTANCE = "total_distance";


    /**
     * Because this field is static, an open or close on any instance changes the handle that all
     * instances see. Each method relies on OpenDataBase having just set it.
     */
    private static SQLiteDatabase db;

    /**
     * Every column is Text and none is a primary key, so SQLite adds only its implicit rowid and
     * accepts duplicate activity_id values.
     */
    private static String create_table = "create table "+USER_ACTIVITIES_TABLE+"("+ACTIVITY_ID+" Text,"+
            TIME_STAMP+" Text,"+
            DELETE_STATUS+" Text,"+
            SCHEDULE_ID+" Text,"+
            USER_ID+" Text,"+
            MAIN_USERCODE+" Text,"+
            CLIENT_ID+" Text,"+
            LOCATION_ID+" Text,"+
            MAIN_LOCATION_NAME+" Text,"+
            LOCATION_TYPE+" Text,"+
            CHECKIN_TIME+" Text,"+
            CHECKOUT_TIME+" Text,"+
            PAUSED_TIME+" Text,"+
            RESUME_TIME+" Text,"+
            RINGFENCE+" Text,"+
            RF_CHECKOUT+" Text,"+
            PAUSED_TIME_1+" Text,"+
            RESUME_TIME_1+" Text,"+
            PAUSED_TIME_2+" Text,"+
            RESUME_TIME_2+" Text,"+
            LAT+" Text,"+
            LAN+" Text,"+
            CHECKOUT_LAT+" Text,"+
            CHECKOUT_LAN+" Text,"+
            TOTAL_DISTANCE+" Text"+");";

    private DataBase databasehelper;

    public UserActivitiesDb(Context context) {
        this.databasehelper = new DataBase(context);
    }

    /**
     * The first call to getWritableDatabase creates the file and runs onCreate. Later calls reopen
     * the existing file.
     */
    public void OpenDataBase() {
        db = this.databasehelper.getWritableDatabase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The version stays at 1, so onCreate runs only when the database file does not yet
            // exist. Editing create_table leaves a table already on a device unchanged, because
            // onUpgrade makes no changes.
            super(context, USER_ACTIVITIES_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Deletes every row but keeps the table. Unlike the other data methods, it leaves the database
     * open.
     */
    public void clearTable() {
        OpenDataBase();
        String myQuery = "delete from " + USER_ACTIVITIES_TABLE;

        db.execSQL(myQuery);
    }

    /**
     * Inserts one row from the getter values of a UserActivity. A null getter value is stored as
     * SQL NULL through ContentValues.
     */
    public void insert_product_soh_warehouse(UserActivity userActivity) {
        OpenDataBase();
        ContentValues initialvalue = new ContentValues();

        initialvalue.put(ACTIVITY_ID, userActivity.getActivity_id());
        initialvalue.put(TIME_STAMP, userActivity.getTime_stamp());
        initialvalue.put(DELETE_STATUS, userActivity.getDelete_status());
        initialvalue.put(SCHEDULE_ID, userActivity.getSchedule_id());
        initialvalue.put(USER_ID, userActivity.getUser_id());
        initialvalue.put(MAIN_USERCODE, userActivity.getMain_usercode());
        initialvalue.put(CLIENT_ID, userActivity.getClient_id());
        initialvalue.put(LOCATION_ID, userActivity.getLocation_id());
        initialvalue.put(MAIN_LOCATION_NAME, userActivity.getMainlocation_name());
        initialvalue.put(LOCATION_TYPE, userActivity.getLocation_type());
        initialvalue.put(CHECKIN_TIME, userActivity.getCheckin_time());
        initialvalue.put(CHECKOUT_TIME, userActivity.getCheckout_time());
        initialvalue.put(PAUSED_TIME, userActivity.getPaused_time());
        initialvalue.put(RESUME_TIME, userActivity.getResume_time());
        initialvalue.put(RINGFENCE, userActivity.getRingfence());
        initialvalue.put(RF_CHECKOUT, userActivity.getRf_checkout());
        initialvalue.put(PAUSED_TIME_1, userActivity.getPaused_time1());
        initialvalue.put(RESUME_TIME_1, userActivity.getResume_time1());
        initialvalue.put(PAUSED_TIME_2, userActivity.getPaused_time2());
        initialvalue.put(RESUME_TIME_2, userActivity.getResume_time2());
        initialvalue.put(LAT, userActivity.getLat());
        initialvalue.put(LAN, userActivity.getLan());
        initialvalue.put(CHECKOUT_LAT, userActivity.getCheck_out_Lat());
        initialvalue.put(CHECKOUT_LAN, userActivity.getCheck_out_Lan());
        initialvalue.put(TOTAL_DISTANCE, userActivity.getTotal_distance());

        db.insert(USER_ACTIVITIES_TABLE, null, initialvalue);

        CloseDataBase();
    }

    /**
     * Bulk insert inside one transaction, so the qualifying rows from this call are committed
     * together or not at all. A null delete_status makes equals throw, so setTransactionSuccessful
     * is skipped and none of this call's inserts are kept. An empty list commits nothing and still
     * closes the database.
     */
    public void insert_product_soh_warehouse_new(ArrayList<UserActivityModel> userActivities) {
        OpenDataBase();
        try {
            db.beginTransaction();
            // This will automatically rollback if not set as successful
            for(UserActivityModel userActivity : userActivities){

                // This is an exact string comparison, so only the text "0" is inserted. Values
                // such as "1", "00" or " 0" skip the entry.
                if(userActivity.delete_status.equals("0")){
                    Log.d("doIn","activity_user "+userActivity.activity_id);
                    ContentValues initialvalue = new ContentValues();
                    initialvalue.put(ACTIVITY_ID, userActivity.activity_id);
                    initialvalue.put(TIME_STAMP, userActivity.time_stamp);
                    initialvalue.put(DELETE_STATUS, userActivity.delete_status);
                    initialvalue.put(SCHEDULE_ID, userActivity.schedule_id);
                    initialvalue.put(USER_ID, userActivity.user_id);
                    initialvalue.put(MAIN_USERCODE, userActivity.main_usercode);
                    initialvalue.put(CLIENT_ID, userActivity.client_id);
                    initialvalue.put(LOCATION_ID, userActivity.location_id);
                    initialvalue.put(MAIN_LOCATION_NAME, userActivity.mainlocation_name);
                    initialvalue.put(LOCATION_TYPE, userActivity.location_type);
                    initialvalue.put(CHECKIN_TIME, userActivity.checkin_time);
                    initialvalue.put(CHECKOUT_TIME, userActivity.checkout_time);
                    initialvalue.put(PAUSED_TIME, userActivity.paused_time);
                    initialvalue.put(RESUME_TIME, userActivity.resume_time);
                    initialvalue.put(RINGFENCE, userActivity.Ringfence);
                    initialvalue.put(RF_CHECKOUT, userActivity.rf_checkout);
                    initialvalue.put(PAUSED_TIME_1, userActivity.paused_time1);
                    initialvalue.put(RESUME_TIME_1, userActivity.resume_time1);
                    initialvalue.put(PAUSED_TIME_2, userActivity.paused_time2);
                    initialvalue.put(RESUME_TIME_2, userActivity.resume_time2);
                    initialvalue.put(LAT, userActivity.Lat);
                    initialvalue.put(LAN, userActivity.Lan);
                    initialvalue.put(CHECKOUT_LAT, userActivity.check_out_Lat);
                    initialvalue.put(CHECKOUT_LAN, userActivity.check_out_Lan);
                    initialvalue.put(TOTAL_DISTANCE, userActivity.total_distance);

                    db.insert(USER_ACTIVITIES_TABLE, null, initialvalue);
                }
            }
            // This line runs only when the whole loop finishes without an exception. Marking
            // success once here, not per row, is what makes the batch all-or-nothing.
            db.setTransactionSuccessful();
        }
        finally {
            // Sits in finally so the transaction ends even when the loop throws. Without it the
            // connection would stay inside an open transaction.
            db.endTransaction();
        }
        CloseDataBase();
    }

    /**
     * Overwrites every column of all rows whose activity_id equals the activity_id argument, not
     * the id inside userActivity. Because ACTIVITY_ID is also set from the object, an update can
     * change a row's id. If no row matches, nothing is written and no row is added.
     */
    public void update_product_soh_warehouse(UserActivity userActivity, String activity_id) {
        OpenDataBase();

        ContentValues initialvalue = new ContentValues();
        initialvalue.put(ACTIVITY_ID, userActivity.getActivity_id());
        initialvalue.put(TIME_STAMP, userActivity.getTime_stamp());
        initialvalue.put(DELETE_STATUS, userActivity.getDelete_status());
        initialvalue.put(SCHEDULE_ID, userActivity.getSchedule_id());
        initialvalue.put(USER_ID, userActivity.getUser_id());
        initialvalue.put(MAIN_USERCODE, userActivity.getMain_usercode());
        initialvalue.put(CLIENT_ID, userActivity.getClient_id());
        initialvalue.put(LOCATION_ID, userActivity.getLocation_id());
        initialvalue.put(MAIN_LOCATION_NAME, userActivity.getMainlocation_name());
        initialvalue.put(LOCATION_TYPE, userActivity.getLocation_type());
        initialvalue.put(CHECKIN_TIME, userActivity.getCheckin_time());
        initialvalue.put(CHECKOUT_TIME, userActivity.getCheckout_time());
        initialvalue.put(PAUSED_TIME, userActivity.getPaused_time());
        initialvalue.put(RESUME_TIME, userActivity.getResume_time());
        initialvalue.put(RINGFENCE, userActivity.getRingfence());
        initialvalue.put(RF_CHECKOUT, userActivity.getRf_checkout());
        initialvalue.put(PAUSED_TIME_1, userActivity.getPaused_time1());
        initialvalue.put(RESUME_TIME_1, userActivity.getResume_time1());
        initialvalue.put(PAUSED_TIME_2, userActivity.getPaused_time2());
        initialvalue.put(RESUME_TIME_2, userActivity.getResume_time2());
        initialvalue.put(LAT, userActivity.getLat());
        initialvalue.put(LAN, userActivity.getLan());
        initialvalue.put(CHECKOUT_LAT, userActivity.getCheck_out_Lat());
        initialvalue.put(CHECKOUT_LAN, userActivity.getCheck_out_Lan());
        initialvalue.put(TOTAL_DISTANCE, userActivity.getTotal_distance());

        db.update(USER_ACTIVITIES_TABLE, initialvalue, "activity_id" + " = ?", new String[]{String.valueOf(activity_id)});

        CloseDataBase();
    }

    /**
     * Closes the shared static handle. Each data method calls this after its work, so the next
     * call must go through OpenDataBase again.
     */
    public void CloseDataBase() {
        db.close();
    }


    /**
     * Returns one UserActivity per row, in the order SQLite returns them, reading each column by
     * position. The indexes 0 to 24 must follow the column order in create_table. An empty table
     * gives an empty list, not null.
     */
    public ArrayList<UserActivity> getAllUserActivity() {

        ArrayList<UserActivity> list = new ArrayList<UserActivity>();
        OpenDataBase();

        String selectQuery = "SELECT  * FROM " + USER_ACTIVITIES_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // On an empty result moveToFirst returns false, which skips the do-while so no row is read
        // that is not there.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                UserActivity userActivity = new UserActivity();
                userActivity.setActivity_id(cursor.getString(0));
                userActivity.setTime_stamp(cursor.getString(1));
                userActivity.setDelete_status(cursor.getString(2));
                userActivity.setSchedule_id(cursor.getString(3));
                userActivity.setUser_id(cursor.getString(4));
                userActivity.setMain_usercode(cursor.getString(5));
                userActivity.setClient_id(cursor.getString(6));
                userActivity.setLocation_id(cursor.getString(7));
                userActivity.setMainlocation_name(cursor.getString(8));
                userActivity.setLocation_type(cursor.getString(9));
                userActivity.setCheckin_time(cursor.getString(10));
                userActivity.setCheckout_time(cursor.getString(11));
                userActivity.setPaused_time(cursor.getString(12));
                userActivity.setResume_time(cursor.getString(13));
                userActivity.setRingfence(cursor.getString(14));
                userActivity.setRf_checkout(cursor.getString(15));
                userActivity.setPaused_time1(cursor.getString(16));
                userActivity.setResume_time1(cursor.getString(17));
                userActivity.setPaused_time2(cursor.getString(18));
                userActivity.setResume_time2(cursor.getString(19));
                userActivity.setLat(cursor.getString(20));
                userActivity.setLan(cursor.getString(21));
                userActivity.setCheck_out_Lat(cursor.getString(22));
                userActivity.setCheck_out_Lan(cursor.getString(23));
                userActivity.setTotal_distance(cursor.getString(24));

                list.add(userActivity);
            } while (cursor.moveToNext());
        }

        cursor.close();
        CloseDataBase();
        return list;
    }

    /**
     * Returns true when at least one row has this activity_id, so duplicates still count as
     * existing. Both branches close the cursor and the database before returning.
     */
    public boolean isUserActivityExist(String activity_id) {
        OpenDataBase();

        String Query = "SELECT * FROM " + USER_ACTIVITIES_TABLE + " WHERE " + ACTIVITY_ID
                + " = ? ;";

        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(activity_id)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            return true;
        } else {
            cursor.close();
            CloseDataBase();
            return false;
        }
    }

    /**
     * Removes every row with the given activity_id, so all duplicates go at once. An id that is
     * not present deletes nothing.
     */
    public void deleteRow( String activity_id) {
        OpenDataBase();
        db.delete(USER_ACTIVITIES_TABLE, "activity_id = ?", new String[]{String.valueOf(activity_id)});
        CloseDataBase();
    }


}
