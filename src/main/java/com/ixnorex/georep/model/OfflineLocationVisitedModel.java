/*
 * Stores visit records (location, check-in and check-out times, user and schedule) in a local
 * SQLite table and reads them back. Every public method first calls OpenDataBase, which asks the
 * nested DataBase helper for a writable connection and puts it in the static db field. Most
 * methods close that connection again before they return. The field is shared by all instances and
 * holds whichever connection was opened last. Reads walk a cursor and turn rows into
 * LocationVisited objects or flat string lists, catching and logging any exception and returning
 * what they had collected by then.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class OfflineLocationVisitedModel {
    public static final String LOCATIONVISITEDTABLE = "OfflineLocationsVisitedModel";
    public static final String WEEK_DATABASE_NAME = "weekDatabase";
    public static final String CHECK_IN_TIME = "check_in_time";
    public static final String CHECK_OUT_TIME = "check_out_time";
    public static final String LOCATION_ID = "location_id";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String SCHEDULE_ID = "schedule_id";
    /**
     * Static, so all instances share it; each OpenDataBase call overwrites it with the helper's
     * current writable connection, and CloseDataBase closes whatever it holds at that moment.
     */
    private static SQLiteDatabase db;

    /**
     * The column order here (id, location_id, check_in_time, check_out_time, user_id, schedule_id)
     * is what the read methods rely on when they fetch values by index 0 to 5. Times are stored as
     * text and ids as integers.
     */
    private static String create_table = "create table " + LOCATIONVISITEDTABLE + "" + "(" + ID + " " + "integer primary key autoincrement," + "" + LOCATION_ID + " " + "integer," + "" + CHECK_IN_TIME + " " + "Text," + "" + CHECK_OUT_TIME + " " + "Text," + "" + USER_ID + " " + "integer," + "" + SCHEDULE_ID + " " + "integer);";
    private DataBase databasehelper;

    public OfflineLocationVisitedModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();

    }

    /**
     * Deletes every row but keeps the table, and leaves the connection open after the call.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + LOCATIONVISITEDTABLE);
    }

    /**
     * The id column is not written, so SQLite assigns the next autoincrement value for the new
     * row.
     */
    public void insert_offline_location_visited(LocationVisited locations) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(LOCATION_ID, locations.getLocation_id());
        cv.put(CHECK_IN_TIME, locations.getCheck_in_time());
        cv.put(CHECK_OUT_TIME, locations.getCheck_out_time());
        cv.put(USER_ID, locations.getUser_id());
        cv.put(SCHEDULE_ID, locations.getSchedule_id());
        db.insert(LOCATIONVISITEDTABLE, null, cv);
        CloseDataBase();
    }


    public void CloseDataBase() {
        db.close();
    }


    /**
     * Returns every stored visit in cursor order, or an empty list when the table is empty. If a
     * numeric column holds NULL, parseInt throws; the catch logs it and the rows built before that
     * point are returned.
     */
    public ArrayList<LocationVisited> getOfflineLocationsVisited() {
        ArrayList<LocationVisited> LocationVisitedList = new ArrayList<LocationVisited>();
        OpenDataBase();
        try {
            String selectQuery = "SELECT  * FROM " + LOCATIONVISITEDTABLE;
            Cursor cursor = db.rawQuery(selectQuery, null);
            Log.e("sssss", cursor.getCount() + "");
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    LocationVisited vis = new LocationVisited();
                    // Values are read by position and parsed from strings, so changing the column
                    // order in create_table changes which field each index fills.
                    vis.setId(Integer.parseInt(cursor.getString(0)));
                    vis.setLocation_id(Integer.parseInt(cursor.getString(1)));
                    vis.setCheck_in_time(cursor.getString(2));
                    vis.setCheck_out_time(cursor.getString(3));
                    vis.setUser_id(Integer.parseInt(cursor.getString(4)));
                    vis.setSchedule_id(Integer.parseInt(cursor.getString(5)));
                    LocationVisitedList.add(vis);
                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception ex) {
            Log.e("locccccccccc", ex + "");
        }
        return LocationVisitedList;
    }

    /**
     * Matches rows whose check-in text equals date_and_time exactly and whose location_id equals
     * the argument. Results come back as one flat list of pairs: two matching rows for location 4
     * give ["4", t1, "4", t2]. The list is therefore twice as long as the match count, and an
     * empty list means no match.
     */
    public ArrayList<String> getOfflineVisitedLocationsBySceduledDate(String date_and_time, int location_id) {
        ArrayList<String> LocationVisitedList = new ArrayList<String>();
        OpenDataBase();
        try {
            Cursor cursor =
                    db.query(OfflineLocationVisitedModel.LOCATIONVISITEDTABLE, null, OfflineLocationVisitedModel.CHECK_IN_TIME + " = ? " + " AND " + LOCATION_ID + " = ?", new String[]{String.valueOf(date_and_time), String.valueOf(location_id)}, null, null, null, null);
            Log.e("dddddd", cursor.getCount() + "");
            if (cursor.getCount() > 0 && cursor != null && cursor.moveToFirst()) {
                do {
                    int loc_id = Integer.parseInt(cursor.getString(1));
                    String check_in_time = cursor.getString(2);

                    LocationVisitedList.add(String.valueOf(loc_id));
                    LocationVisitedList.add(check_in_time);
                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception ex) {
            Log.e("locccccccccc", ex + "");
        }
        return LocationVisitedList;
    }

    /**
     * Returns one string per row with the given schedule_id, and each string equals that id, so
     * callers can use the list size as a match count; for example, three rows for schedule 9 give
     * ["9", "9", "9"].
     */
    public ArrayList<String> getOfflineSceduleId(int schedule_id) {
        OpenDataBase();
        ArrayList<String> LocationVisitedList = new ArrayList<String>();
        try {
            Cursor cursor =
                    db.query(OfflineLocationVisitedModel.LOCATIONVISITEDTABLE, null, OfflineLocationVisitedModel.SCHEDULE_ID + " = ? ", new String[]{String.valueOf(schedule_id)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int offline_schedule_id = Integer.parseInt(cursor.getString(5));
                    LocationVisitedList.add(String.valueOf(offline_schedule_id));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();

        } catch (Exception ex) {
            Log.e("locccccccccc", ex + "");
        }
        return LocationVisitedList;
    }

    /**
     * Returns schedule_id from the last row the cursor yields for that schedule, which equals the
     * argument whenever any row matches. It returns -1 when no row matches or the query fails, so
     * it works as an existence check.
     */
    public int getOfflineSceduleId1(int schedule_id) {
        OpenDataBase();
        int offline_schedule_id = -1;
        try {
            Cursor cursor =
                    db.query(OfflineLocationVisitedModel.LOCATIONVISITEDTABLE, null, OfflineLocationVisitedModel.SCHEDULE_ID + " = ? ", new String[]{String.valueOf(schedule_id)}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    offline_schedule_id = Integer.parseInt(cursor.getString(5));

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();

        } catch (Exception ex) {
            Log.e("locccccccccc", ex + "");
        }
        return offline_schedule_id;
    }

    /**
     * Gives the location_id of the last matching row in cursor order; with rows for schedule 7 at
     * locations 3 and then 5 it returns 5. It returns -1 when no row matches or an exception is
     * caught.
     */
    public int getLocationIdWithScheduleId(int schedule_id) {
        OpenDataBase();
        int location_id = -1;
        try {
            Cursor cursor =
                    db.query(OfflineLocationVisitedModel.LOCATIONVISITEDTABLE, null, OfflineLocationVisitedModel.SCHEDULE_ID + " = ? ", new String[]{String.valueOf(schedule_id)}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    location_id = Integer.parseInt(cursor.getString(1));
                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception ex) {
            Log.e("locccccccccc", ex + "");
        }
        return location_id;
    }


    /**
     * The helper uses the table name as the database file name, and the schema version is 1.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, LOCATIONVISITEDTABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and recreates it empty, so stored visits are
            // discarded on upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + LOCATIONVISITEDTABLE);
            onCreate(db);
        }
    }
}
