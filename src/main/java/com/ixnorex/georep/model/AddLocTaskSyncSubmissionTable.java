/*
 * Keeps add-location task submissions in a local SQLite table and turns its rows back into
 * TaskSubmission objects. It has the same design as the form table: a nested helper creates the
 * table, and an upgrade from version 1 to 2 adds the temporary location id and submission type
 * columns. Each public method calls OpenDataBase to put a writable handle in the static db field
 * before its SQL, and most close that handle afterwards. updateTable stamps every 'not_done' row
 * with a temporary location id and marks online rows offline, and getAllTaskByAddLocId reads them
 * back by that id. The table has six columns and no location type column, so cursor indexes 4 and
 * 5 hold the temp id and submission type.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class AddLocTaskSyncSubmissionTable {
    /**
     * The helper's database file uses the table name and is opened at schema version 2.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context con) {
            // Because the version is 2, a file still at version 1 is upgraded with onUpgrade the
            // first time it is opened.
            super(con, ADD_LOC_TASK_SUBMISSION,null ,2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only for a new file and creates all six columns at once, so the ALTER
            // statements are never needed there.
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 2 adds the temporary location id and submission type columns
            if (newVersion == 2 && oldVersion == 1){
                // Only the step from 1 to 2 changes anything. The appended columns end up at
                // indexes 4 and 5, the same as in create_table. Existing rows get 'not_done', the
                // value updateTable looks for.
                String q1= "ALTER TABLE " +ADD_LOC_TASK_SUBMISSION + " ADD COLUMN " + TEMP_ADDLOCATION_ID + " Text DEFAULT 'not_done' ";
                db.execSQL(q1);
                // Existing rows default to 'online_submission', so getAllTaskQOnlineTypeTable
                // lists them until updateTable runs.
                String q2= "ALTER TABLE " + ADD_LOC_TASK_SUBMISSION + " ADD COLUMN " + SUBMISSION_TYPE + " Text DEFAULT 'online_submission' ";
                db.execSQL(q2);
            }


        }

    }

    /**
     * This name is used for both the table and the database file.
     */
    public static final String ADD_LOC_TASK_SUBMISSION = "addloctasksubmissionTable";


    public static final String TASK_SUBMISSION_ID = "task_submission_id";
    public static final String TASK_ID = "task_id";
    public static final String LOCATION_ID = "location_id";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String TEMP_ADDLOCATION_ID = "temp_addlocation_id";
    public static final String SUBMISSION_TYPE = "submission_type";

    private DataBase databasehelper;
    /**
     * Static, so all instances share it. Every OpenDataBase replaces the handle, and CloseDataBase
     * closes the current one.
     */
    private static SQLiteDatabase db;

    /**
     * This column order sets the cursor positions 0 to 5 used by every read method. DATE_AND_TIME
     * falls back to CURRENT_TIMESTAMP only when an insert does not supply it.
     */
    private static String create_table = "create table " + ADD_LOC_TASK_SUBMISSION + "(" + TASK_SUBMISSION_ID
            + " integer " + "primary key autoincrement" + "," + TASK_ID
            + " integer" + "," + LOCATION_ID
            + " Text" + "," + DATE_AND_TIME
            + " DATETIME" + " DEFAULT"+ " CURRENT_TIMESTAMP"  + "," + TEMP_ADDLOCATION_ID
            + " Text" + "," + SUBMISSION_TYPE
            + " Text"
            + ");";

    /**
     * Construction only builds the helper. The file is opened, created or upgraded later, on the
     * first getWritableDatabase call.
     */
    public AddLocTaskSyncSubmissionTable(Context context){
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();

    }


    /**
     * Empties the table and leaves the handle open. AUTOINCREMENT keeps counting from the highest
     * id used, so ids are not reused after this.
     */
    public void clearTable(){
        OpenDataBase();
        String sql = "delete from " + ADD_LOC_TASK_SUBMISSION;
        db.execSQL(sql);
    }
    /**
     * TASK_SUBMISSION_ID is not set, so SQLite assigns it. getSubmissionId returns that value
     * right after the insert.
     */
    public void insert_task_submission(TaskSubmission taskSubmission) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_ID, taskSubmission.getTask_id());
        values.put(LOCATION_ID, taskSubmission.getLocation_id());
        values.put(DATE_AND_TIME, taskSubmission.getTask_submission_date_and_time());
        values.put(TEMP_ADDLOCATION_ID, taskSubmission.getTempAddlocationId());
        values.put(SUBMISSION_TYPE, taskSubmission.getSubmissionType());
        db.insert(ADD_LOC_TASK_SUBMISSION, null, values);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns the largest task_submission_id, which is the latest insert. It returns 0 for an
     * empty table or when an exception is caught. LIMIT 1 keeps the loop to one pass at most.
     */
    public int getSubmissionId() {
        OpenDataBase();
        int submissionId =0;
        try {
            String sql = "SELECT "+ TASK_SUBMISSION_ID+" FROM " + ADD_LOC_TASK_SUBMISSION+" ORDER BY "+TASK_SUBMISSION_ID+" DESC LIMIT 1 ";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    // The integer key is read as text and parsed back.
                    submissionId=Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("idddd", "" + e);
        }
        return submissionId;
    }

    /**
     * Applies to the whole table. Example: three rows still hold 'not_done', and updateTable(7) is
     * called. All three get '7' and every 'online_submission' row becomes 'offline_submission', so
     * getAllTaskByAddLocId(7) returns those three.
     */
    public void updateTable(long tempAdd_locationId) {
        OpenDataBase();
        // The id is written as a quoted literal, so the column holds its decimal text, which
        // matches the String.valueOf lookup in getAllTaskByAddLocId.
        String sql="UPDATE "+ADD_LOC_TASK_SUBMISSION+" SET "+TEMP_ADDLOCATION_ID+" = '"+tempAdd_locationId+"' WHERE "+TEMP_ADDLOCATION_ID+" = 'not_done'";
        db.execSQL(sql);
        String sql2="UPDATE "+ADD_LOC_TASK_SUBMISSION+" SET "+SUBMISSION_TYPE+" = '"+"offline_submission"+"' WHERE "+SUBMISSION_TYPE+" = 'online_submission'";
        db.execSQL(sql2);
        CloseDataBase();
    }

    /**
     * Reads every row and maps the columns by index, following the order in create_table.
     */
    public ArrayList<TaskSubmission> getAllSubmissionOfTasks() {
        OpenDataBase();
        ArrayList<TaskSubmission> taskSubmissionArrayList = new ArrayList<TaskSubmission>();

        try {
            String sql = "SELECT "+ " * " + " FROM " + ADD_LOC_TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission taskSubmission=new TaskSubmission();
                    taskSubmission.setTask_submission_id(Integer.parseInt(cursor.getString(0)));
                    taskSubmission.setTask_id(Integer.parseInt(cursor.getString(1)));
                    // location_id is stored as text but parsed as an int. A NULL or non-numeric
                    // value throws NumberFormatException, and the catch below returns only the
                    // rows already added.
                    taskSubmission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    taskSubmission.setTask_submission_date_and_time(cursor.getString(3));
                    taskSubmission.setTempAddlocationId(cursor.getString(4));
                    taskSubmission.setSubmissionType(( cursor.getString(5)));
                    taskSubmissionArrayList.add(taskSubmission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return taskSubmissionArrayList;
    }

    /**
     * Gives the same result as getAllSubmissionOfTasks: every row with all six fields set.
     */
    public ArrayList<TaskSubmission> getAllTaskQSubmissionSyncTable() {
        OpenDataBase();
        ArrayList<TaskSubmission> taskArrayList = new ArrayList<TaskSubmission>();

        try {
            String sql = "SELECT * FROM " + ADD_LOC_TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission taskSubmission = new TaskSubmission();
                    taskSubmission.setTask_submission_id(Integer.parseInt(cursor.getString(0)));
                    taskSubmission.setTask_id(Integer.parseInt(cursor.getString(1)));
                    taskSubmission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    taskSubmission.setTask_submission_date_and_time(cursor.getString(3));
                    taskSubmission.setTempAddlocationId(cursor.getString(4));
                    taskSubmission.setSubmissionType(( cursor.getString(5)));
                    taskArrayList.add(taskSubmission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return taskArrayList;
    }

    /**
     * Uses a bound argument to return the rows that updateTable has not yet marked offline.
     */
    public ArrayList<TaskSubmission> getAllTaskQOnlineTypeTable() {
        OpenDataBase();
        ArrayList<TaskSubmission> taskArrayList = new ArrayList<TaskSubmission>();

        try {
            Cursor cursor = db.query(ADD_LOC_TASK_SUBMISSION, null, SUBMISSION_TYPE+" = ?",
                    new String[]{"online_submission"}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission taskSubmission = new TaskSubmission();
                    taskSubmission.setTask_submission_id(Integer.parseInt(cursor.getString(0)));
                    taskSubmission.setTask_id(Integer.parseInt(cursor.getString(1)));
                    taskSubmission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    taskSubmission.setTask_submission_date_and_time(cursor.getString(3));
                    taskSubmission.setTempAddlocationId(cursor.getString(4));
                    taskSubmission.setSubmissionType(( cursor.getString(5)));
                    taskArrayList.add(taskSubmission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return taskArrayList;
    }

    /**
     * Matches both the temporary id, converted to text, and the offline type. Rows stamped with
     * the id but still online are not returned.
     */
    public ArrayList<TaskSubmission> getAllTaskByAddLocId(int tempLocationId) {
        OpenDataBase();
        ArrayList<TaskSubmission> taskArrayList = new ArrayList<TaskSubmission>();

        try {
            Cursor cursor = db.query(ADD_LOC_TASK_SUBMISSION, null, TEMP_ADDLOCATION_ID+" = ? AND "+SUBMISSION_TYPE+" = ?",
                    new String[]{String.valueOf(tempLocationId),"offline_submission"}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission taskSubmission = new TaskSubmission();
                    taskSubmission.setTask_submission_id(Integer.parseInt(cursor.getString(0)));
                    taskSubmission.setTask_id(Integer.parseInt(cursor.getString(1)));
                    taskSubmission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    taskSubmission.setTask_submission_date_and_time(cursor.getString(3));
                    taskSubmission.setTempAddlocationId(cursor.getString(4));
                    taskSubmission.setSubmissionType(( cursor.getString(5)));
                    taskArrayList.add(taskSubmission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return taskArrayList;
    }

    /**
     * COUNT(*) always gives exactly one row, so the loop reads a single value. The result stays 0
     * if the query throws.
     */
    public int getRowCountInTask() {
        OpenDataBase();
        int rowCount=0;
        try {
            String sql = "SELECT COUNT(*) FROM " + ADD_LOC_TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    // The count arrives as text and is parsed into an int.
                    rowCount=Integer.parseInt(cursor.getString(0));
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

    /**
     * Deletes only the row with this id. The handle stays open after this because CloseDataBase is
     * not called here.
     */
    public void cancelTaskSyncSubmission(int taskSubmissionId) {
        String sql;
        sql = "DELETE FROM " + ADD_LOC_TASK_SUBMISSION
                + " where " + TASK_SUBMISSION_ID
                + "= " + taskSubmissionId;
        OpenDataBase();
        db.execSQL(sql);
    }
}
