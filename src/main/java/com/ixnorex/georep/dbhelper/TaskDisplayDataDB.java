/*
 * Keeps answers to task display questions in a local SQLite table, where each answer row is tied
 * to a question tag and a location id. Insert, full read, lookup by tag and location, update,
 * existence check and delete are provided. Every method except getDb opens a writable handle
 * through OpenDataBase into this instance's db field and closes it on its normal path before
 * returning. The table has no primary key or uniqueness rule, so a caller that wants one row per
 * task_display_field_data_id can call isTaskDisplayDataExist first and then choose
 * updateTaskDisplayData or insertTaskDisplayData.
 */
package com.ixnorex.georep.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.TaskDisplayDataDao;

import java.util.ArrayList;

public class TaskDisplayDataDB {
    public static final String TASK_DISPLAY_DATA_TABLE	= "task_display_field_data";

    public static final String TASK_DISPLAY_FIELD_DATA_ID	= "task_display_field_data_id";
    public static final String TIMESTAMP	= "timestamp";
    public static final String DELETE_STATUS	= "delete_status";
    public static final String CLIENT_ID	= "client_id";
    public static final String LOCATION_ID	= "location_id";
    public static final String TASK_QUESTION_TAG	= "task_question_tag";
    public static final String ANSWER	= "answer";

    /**
     * task_display_field_data_id is a plain integer rather than a key, so duplicate ids are
     * accepted. The read methods take columns by position, 0 to 6, in exactly this order.
     */
    private static String create_table = "create table " + TASK_DISPLAY_DATA_TABLE + "("
            +TASK_DISPLAY_FIELD_DATA_ID+" integer,"
            + TIMESTAMP + " Text,"
            + DELETE_STATUS + " Text,"
            + CLIENT_ID + " Text,"
            + LOCATION_ID + " Text,"
            + TASK_QUESTION_TAG + " Text,"
            + ANSWER + " Text"
            + ");";
    /**
     * Held per instance, and closed after each operation. The handle returned by getDb may
     * already be closed.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;


    public TaskDisplayDataDB(Context context) {
        this.databasehelper = new DataBase(context);
    }

    /**
     * Replaces db with a fresh writable handle. On first use this creates the file and runs
     * DataBase.onCreate.
     */
    public void OpenDataBase() {
        db = this.databasehelper.getWritableDatabase();
    }

    public void insertTaskDisplayData(TaskDisplayDataDao taskDisplayDataDao) {
        this.OpenDataBase();
        ContentValues values = new ContentValues();

        values.put(TASK_DISPLAY_FIELD_DATA_ID,taskDisplayDataDao.getTask_display_field_data_id());
        values.put(TIMESTAMP,taskDisplayDataDao.getTimestamp());
        values.put(DELETE_STATUS,taskDisplayDataDao.getDelete_status());
        values.put(CLIENT_ID,taskDisplayDataDao.getClient_id());
        values.put(LOCATION_ID,taskDisplayDataDao.getLocation_id());
        values.put(TASK_QUESTION_TAG,taskDisplayDataDao.getTask_question_tag());
        values.put(ANSWER,taskDisplayDataDao.getAnswer());

        // The insert result is discarded, so a failed insert gives the caller no signal.
        db.insert(TASK_DISPLAY_DATA_TABLE, null, values);
        this.CloseDataBase();
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        this.OpenDataBase();
        db.execSQL("delete from " + TASK_DISPLAY_DATA_TABLE);
        this.CloseDataBase();
    }

    /**
     * The database file is named after the table and is at version 1. onCreate runs once for each
     * new file.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, TASK_DISPLAY_DATA_TABLE, null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        /**
         * Empty, so a changed create_table reaches only newly created files.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i2) {

        }
    }

    //get all list
    public ArrayList<TaskDisplayDataDao> getAllTaskDisplayData() {
        // Returns one object per row, or an empty list when the table is empty. An exception is
        // logged and the rows built before it are returned.
        this.OpenDataBase();
        ArrayList<TaskDisplayDataDao> list = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM " + TASK_DISPLAY_DATA_TABLE;

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    TaskDisplayDataDao taskDisplayDataDao = new TaskDisplayDataDao();

                    taskDisplayDataDao.setTask_display_field_data_id(cursor.getInt(0));
                    taskDisplayDataDao.setTimestamp(cursor.getString(1));
                    taskDisplayDataDao.setDelete_status(cursor.getString(2));
                    taskDisplayDataDao.setClient_id(cursor.getString(3));
                    taskDisplayDataDao.setLocation_id(cursor.getString(4));
                    taskDisplayDataDao.setTask_question_tag(cursor.getString(5));
                    taskDisplayDataDao.setAnswer(cursor.getString(6));

                    list.add(taskDisplayDataDao);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.CloseDataBase();

        } catch (Exception e) {
            Log.e("regions list", "" + e);
        }
        return list;
    }

    /**
     * Returns the last row that matches both tag and location id, because each pass of the loop
     * replaces the result. Returns null when nothing matches or when the query throws.
     */
    public TaskDisplayDataDao getTaskDisplayDataWithTagAndLocId(String question_tag,String location_id) {
        TaskDisplayDataDao taskDisplayDataDao = null;
        this.OpenDataBase();
        try {
            String selectQuery = "SELECT  * FROM " + TASK_DISPLAY_DATA_TABLE + " WHERE "+TASK_QUESTION_TAG+ " = ? AND "
                    +LOCATION_ID+ "= ? ;";

            // values are bound as text, a null argument matches the literal "null" as before
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(question_tag), String.valueOf(location_id)});
            if (cursor.moveToFirst()) {
                do {
                    taskDisplayDataDao = new TaskDisplayDataDao();

                    taskDisplayDataDao.setTask_display_field_data_id(cursor.getInt(0));
                    taskDisplayDataDao.setTimestamp(cursor.getString(1));
                    taskDisplayDataDao.setDelete_status(cursor.getString(2));
                    taskDisplayDataDao.setClient_id(cursor.getString(3));
                    taskDisplayDataDao.setLocation_id(cursor.getString(4));
                    taskDisplayDataDao.setTask_question_tag(cursor.getString(5));
                    taskDisplayDataDao.setAnswer(cursor.getString(6));

                } while (cursor.moveToNext());
            }
            cursor.close();
            this.CloseDataBase();

        } catch (Exception e) {
            Log.e("regions list", "" + e);
        }
        return taskDisplayDataDao;
    }

    //update task display data
    public void updateTaskDisplayData(TaskDisplayDataDao taskDisplayDataDao,int id) {
        this.OpenDataBase();
        ContentValues values = new ContentValues();

        values.put(TASK_DISPLAY_FIELD_DATA_ID,taskDisplayDataDao.getTask_display_field_data_id());
        values.put(TIMESTAMP,taskDisplayDataDao.getTimestamp());
        values.put(DELETE_STATUS,taskDisplayDataDao.getDelete_status());
        values.put(CLIENT_ID,taskDisplayDataDao.getClient_id());
        values.put(LOCATION_ID,taskDisplayDataDao.getLocation_id());
        values.put(TASK_QUESTION_TAG,taskDisplayDataDao.getTask_question_tag());
        values.put(ANSWER,taskDisplayDataDao.getAnswer());

        // Rewrites every row whose task_display_field_data_id equals id, including that column
        // itself, which takes the object's id. For example, id 5 with an object holding 9 moves
        // the row to 9. If no row matches, nothing changes.
        db.update(TASK_DISPLAY_DATA_TABLE, values, TASK_DISPLAY_FIELD_DATA_ID+ "= "
                + id, null);
        this.CloseDataBase();
    }

    // check value exists or not
    public boolean isTaskDisplayDataExist(int task_display_field_data_id){
        // Only the row count matters: any number of matching rows gives true, and zero gives
        // false.
        this.OpenDataBase();
        String countQuery = "SELECT * FROM " + TASK_DISPLAY_DATA_TABLE + " WHERE " +TASK_DISPLAY_FIELD_DATA_ID + " = "+ task_display_field_data_id + ";";
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor != null && cursor.getCount()> 0) {
            cursor.close();
            this.CloseDataBase();
            return true; // value exists
        }
        cursor.close();
        this.CloseDataBase();

        return false;//value does not exists
    }

    // delete row
    public void deleteRow(int task_display_field_data_id) {
        this.OpenDataBase();
        // Removes every row with this id, because the column is not unique.
        db.delete(TASK_DISPLAY_DATA_TABLE, TASK_DISPLAY_FIELD_DATA_ID+ " = " + task_display_field_data_id, null);
        this.CloseDataBase();
    }
}
