/*
 * Keeps task submissions in a local SQLite table so they can be stored and then read back for
 * syncing. Every public method calls OpenDataBase itself, which sets the class-wide static db from
 * this instance's helper, and then runs its SQL. The insert, read and count methods close the
 * handle afterward, while clearTable, cancelTaskSyncSubmission and raw leave it open. The nested
 * DataBase helper creates the table on first use and adds the later columns when an older database
 * file is upgraded. Rows go in one TaskSubmission at a time and come back whole, read by column
 * position into TaskSubmission lists.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class TaskSyncSubmissionTable {

    private DataBase databasehelper;
    /**
     * Static, so all instances share one handle, and opening through any instance replaces the
     * handle that every other instance uses.
     */
    private static SQLiteDatabase db;
    public TaskSyncSubmissionTable(Context context) {
        databasehelper = new DataBase(context);
    }
    public void OpenDataBase() {
        // This must run before any use of db, which is why each method below calls it first
        // instead of relying on an earlier call.
        db = databasehelper.getWritableDatabase();
    }
    public void CloseDataBase() {
        db.close();
    }
    //define table name,coloum name
    public static final String TASK_SUBMISSION = "tasksubmissionTable";

    public static final String TASK_ID = "task_id";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";
    public static final String LOCATION_ID = "location_id";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String TASK_START_TIME = "task_start_time";
    public static final String ACTION_ITEM_ID = "action_item_id";

    /*   task_submission_id integer primary key autoincrement
       task_id integer
       location_id Text
       date_and_time DATETIME DEFAULT CURRENT_TIMESTAMP
	task_start_time Text
	action_item_id Text
    */
    private static String create_table =
            "create table " + TASK_SUBMISSION + "("
                    + TASK_SUBMISSION_ID + " integer primary key autoincrement,"
                    + TASK_ID + " integer,"
                    + LOCATION_ID + " Text,"
                    + DATE_AND_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP,"
                    + TASK_START_TIME + " Text,"
                    + ACTION_ITEM_ID + " Text);";

    /**
     * Deletes every row but keeps the table; with AUTOINCREMENT a DELETE does not reset the id
     * counter, so later ids continue above the removed ones.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + TASK_SUBMISSION);
    }

    //create function to insert in sync databasetable
    public void insert_task_submission(TaskSubmission obj) {
        OpenDataBase();
        // task_submission_id is left out so SQLite assigns the next autoincrement value.
        // date_and_time is always put, so its CURRENT_TIMESTAMP default does not apply here, even
        // when the getter yields null.
        ContentValues Val = new ContentValues();
        Val.put(TASK_ID, obj.getTask_id());
        Val.put(LOCATION_ID, obj.getLocation_id());
        Val.put(DATE_AND_TIME, obj.getTask_submission_date_and_time());
        Val.put(TASK_START_TIME, obj.getTask_start_time());
        Val.put(ACTION_ITEM_ID, obj.getAction_item_id());

        db.insert(TASK_SUBMISSION, null, Val);
        CloseDataBase();
    }

    /**
     * Returns the largest task_submission_id, which for rows added by insert_task_submission is
     * the newest one; for example, ids 3, 7 and 9 give 9. LIMIT 1 means the loop body runs at most
     * once, and an empty table or any exception leaves the result at 0.
     */
    public int getSubmissionId() {
        OpenDataBase();
        int id = 0;
        try {
            String selectQuery = "SELECT " + TASK_SUBMISSION_ID + " FROM " + TASK_SUBMISSION + " ORDER BY " + TASK_SUBMISSION_ID + " DESC LIMIT 1 ";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String task_submission_id = cursor.getString(0);
                    id = Integer.parseInt(task_submission_id);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();

        } catch (Exception e) {
            Log.e("idddd", "" + e);
        }
        return id;
    }

    //get all information
    public ArrayList<TaskSubmission> getAllSubmissionOfTasks() {

        // Reads every row into a TaskSubmission. Columns are taken by position 0 to 5 in
        // create_table order, so reordering the schema shifts every field. location_id is a Text
        // column parsed with Integer.parseInt, so a null or non-numeric value throws; the catch
        // logs it and returns the list holding only the rows read before that one.
        OpenDataBase();
        ArrayList<TaskSubmission> locationSubmission = new ArrayList<TaskSubmission>();
        // Select All Query

        try {
            String selectQuery = "SELECT  *  FROM " + TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list

            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission obj = new TaskSubmission();

                    String task_submission_id = cursor.getString(0);
                    int task_id = Integer.parseInt(cursor.getString(1));
                    int location_id = Integer.parseInt(cursor.getString(2));
                    String dateAndTime = cursor.getString(3);
                    String check_in_time = cursor.getString(4);
                    String action_item_id = cursor.getString(5);

                    obj.setTask_submission_id(Integer.parseInt(task_submission_id));
                    obj.setTask_id(task_id);
                    obj.setLocation_id(location_id);
                    obj.setTask_submission_date_and_time(dateAndTime);
                    obj.setTask_start_time(check_in_time);
                    obj.setAction_item_id(action_item_id);

                    locationSubmission.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return locationSubmission;

    }

    //retrieve data for task submission sync
    public ArrayList<TaskSubmission> getAllTaskQSubmissionSyncTable() {
        // Uses the same query and column mapping as getAllSubmissionOfTasks, so the two must
        // change together if columns change.
        OpenDataBase();
        ArrayList<TaskSubmission> outletSubmit = new ArrayList<TaskSubmission>();
        // Select All Query
        try {
            String selectQuery = "SELECT * FROM " + TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission obj = new TaskSubmission();
                    String task_submission_id = cursor.getString(0);
                    int task_id = Integer.parseInt(cursor.getString(1));
                    int location_id = Integer.parseInt(cursor.getString(2));
                    String dateAndTime = cursor.getString(3);
                    String task_start_time = cursor.getString(4);
                    String action_item_id = cursor.getString(5);

                    obj.setTask_submission_id(Integer.parseInt(task_submission_id));
                    obj.setTask_id(task_id);
                    obj.setLocation_id(location_id);
                    obj.setTask_submission_date_and_time(dateAndTime);
                    obj.setTask_start_time(task_start_time);
                    obj.setAction_item_id(action_item_id);


                    outletSubmit.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return outletSubmit;

    }

    //get row count of sync table
    public int getRowCountInTask() {
        OpenDataBase();
        int rowCount = 0;
        try {
            // COUNT(*) always yields exactly one row, so the loop runs once; if the query fails, 0
            // is returned.
            String selectQuery = "SELECT COUNT(*) FROM " + TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String count = cursor.getString(0);
                    rowCount = Integer.parseInt(count);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();

        } catch (Exception e) {
            Log.e("idddd", "" + e);
        }
        return rowCount;
    }

    //cancel task submission
    public void cancelTaskSyncSubmission(int task_submission_id) {

        // The int id is joined straight into the SQL, so no quoting is needed; an id that matches
        // no row deletes nothing. The handle stays open after this call.
        String delete_location_submission_record = "DELETE FROM " + TASK_SUBMISSION + " where "
                + TASK_SUBMISSION_ID + "= " + task_submission_id;
        OpenDataBase();
        db.execSQL(delete_location_submission_record);

    }

    //raw data
    public Cursor raw() {
        // Returns the live cursor over all rows. The caller owns it and must close it, and the
        // handle opened here stays open while the cursor is read.
        OpenDataBase();
        Cursor c = db.rawQuery("SELECT * FROM " + TASK_SUBMISSION, new String[]{});
        return c;

    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // Version 3 is the schema version. SQLiteOpenHelper calls onCreate for a new file and
            // onUpgrade when the stored version is lower than this one.
            super(context, TASK_SUBMISSION, null, 3);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A new file gets the full current schema at once, so onUpgrade never runs for it.
            db.execSQL(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            //add column in existing
            if (newVersion >= 2 && oldVersion < 2) {
                // Each step checks the range it covers, so an upgrade from 1 to 3 runs both ALTERs
                // in order and one from 2 to 3 runs only the second. Rows that already exist take
                // this default time string.
                db.execSQL("ALTER TABLE " + TASK_SUBMISSION + " ADD COLUMN " + TASK_START_TIME + " Text DEFAULT '0000-00-00 00:00:00' ");
            }
            if (newVersion >= 3 && oldVersion < 3) {
                // Rows that already exist get '0' in action_item_id.
                db.execSQL("ALTER TABLE " + TASK_SUBMISSION + " ADD COLUMN " + ACTION_ITEM_ID + " Text DEFAULT '0' ");
            }

        }
    }


}
