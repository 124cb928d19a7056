/*
 * Keeps a local SQLite copy of task submission records, one row per submission with a task id and
 * thirteen text columns. Callers insert rows, update or delete them by submission id, test whether
 * an id exists, and read them back as TaskSubmissionForAssignment objects, either all rows or
 * those for one task and optional location. Each public method opens the writable database through
 * the nested helper and, except clearTable, closes it before returning. The static db handle is
 * shared by all instances and is replaced on every open.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.TaskSubmissionForAssignment;

import java.util.ArrayList;

public class TaskAssignmentDBModel {
    public static final String TASK = "task_assignment_table";
    public static final String TASK_ID = "task_id";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";

    public static final String TIME_STAMP = "time_stamp";
    public static final String DELETE_STATUS = "delete_status";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String MESSAGE = "message";
    public static final String TYPE = "type";
    public static final String USER_ID = "user_id";
    public static final String CLIENT_ID = "client_id";
    public static final String LOCATION_ID = "location_id";
    public static final String LOCATION_TYPE = "location_type";
    public static final String SUBMISSION_TYPE = "submission_type";
    public static final String SUBMISSION_DATE = "submission_date";

    /**
     * Fourteen columns; only task_id is integer and the rest are Text. The readers below take
     * values by position, so index 0 is task_id, 1 task_submission_id and so on up to 13
     * submission_date, in exactly this order.
     */
    private static String create_table = "create table "+ TASK + "("
            + TASK_ID + " integer," +TASK_SUBMISSION_ID +" Text,"+ TIME_STAMP +" Text,"
            +  DELETE_STATUS +" Text,"+ NAME +" Text,"+ EMAIL +" Text,"+ MESSAGE +" Text,"
            + TYPE +" Text,"+ USER_ID +" Text,"+ CLIENT_ID +" Text,"+ LOCATION_ID +" Text,"
            + LOCATION_TYPE +" Text,"+ SUBMISSION_TYPE +" Text," + SUBMISSION_DATE +" Text"+");";

    private DataBase databasehelper;
    /**
     * Static and shared across instances. It is reassigned by every OpenDataBase call and closed
     * by CloseDataBase.
     */
    private static SQLiteDatabase db;

    public TaskAssignmentDBModel(Context context) {
        databasehelper =new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + TASK);
    }

    /**
     * Adds a new row every time, with no check for an existing submission id. Use isTaskExist
     * first, or update_task, to avoid duplicate rows.
     */
    public void insert_submitted_task (TaskSubmissionForAssignment task_submission) {
        OpenDataBase();
        ContentValues cVal = new ContentValues();
        // task_id and task_submission_id are stored as given. Every other text field is replaced
        // by "" when null, so those columns hold empty text instead of SQL NULL.
        cVal.put(TASK_ID, task_submission.getTask_id());
        cVal.put(TASK_SUBMISSION_ID, task_submission.getTask_submission_id());
        cVal.put(TIME_STAMP, task_submission.getTime_stamp()!=null?task_submission.getTime_stamp():"");

        cVal.put(DELETE_STATUS, task_submission.getDelete_status()!=null?task_submission.getDelete_status():"");
        cVal.put(NAME, task_submission.getName()!=null?task_submission.getName():"");
        cVal.put(EMAIL, task_submission.getEmail()!=null?task_submission.getEmail():"");
        cVal.put(MESSAGE, task_submission.getMessage()!=null?task_submission.getMessage():"");
        cVal.put(TYPE, task_submission.getType()!=null?task_submission.getType():"");
        cVal.put(USER_ID, task_submission.getUser_id()!=null?task_submission.getUser_id():"");
        cVal.put(CLIENT_ID, task_submission.getClient_id()!=null?task_submission.getClient_id():"");
        cVal.put(LOCATION_ID, task_submission.getLocation_id()!=null?task_submission.getLocation_id():"");
        cVal.put(LOCATION_TYPE, task_submission.getLocation_type()!=null?task_submission.getLocation_type():"");
        cVal.put(SUBMISSION_TYPE, task_submission.getSubmission_type()!=null?task_submission.getSubmission_type():"");
        cVal.put(SUBMISSION_DATE, task_submission.getSubmission_date()!=null?task_submission.getSubmission_date():"");

        db.insert(TASK, null, cVal);

        CloseDataBase();
    }


    /**
     * Overwrites every column of the rows whose submission id equals submission_id. The new
     * task_submission_id is written too, so a row can be moved to a different id, for example from
     * a placeholder to one assigned later.
     */
    public void update_task(TaskSubmissionForAssignment task_submission, String submission_id) {
        OpenDataBase();
        ContentValues cVal = new ContentValues();
        cVal.put(TASK_ID, task_submission.getTask_id());
        cVal.put(TASK_SUBMISSION_ID, task_submission.getTask_submission_id());
        cVal.put(TIME_STAMP, task_submission.getTime_stamp()!=null?task_submission.getTime_stamp():"");

        cVal.put(DELETE_STATUS, task_submission.getDelete_status()!=null?task_submission.getDelete_status():"");
        cVal.put(NAME, task_submission.getName()!=null?task_submission.getName():"");
        cVal.put(EMAIL, task_submission.getEmail()!=null?task_submission.getEmail():"");
        cVal.put(MESSAGE, task_submission.getMessage()!=null?task_submission.getMessage():"");
        cVal.put(TYPE, task_submission.getType()!=null?task_submission.getType():"");
        cVal.put(USER_ID, task_submission.getUser_id()!=null?task_submission.getUser_id():"");
        cVal.put(CLIENT_ID, task_submission.getClient_id()!=null?task_submission.getClient_id():"");
        cVal.put(LOCATION_ID, task_submission.getLocation_id()!=null?task_submission.getLocation_id():"");
        cVal.put(LOCATION_TYPE, task_submission.getLocation_type()!=null?task_submission.getLocation_type():"");
        cVal.put(SUBMISSION_TYPE, task_submission.getSubmission_type()!=null?task_submission.getSubmission_type():"");
        cVal.put(SUBMISSION_DATE, task_submission.getSubmission_date()!=null?task_submission.getSubmission_date():"");

        // String.valueOf on a null String yields the text "null", so a null submission_id matches
        // only rows whose id is literally "null".
        db.update(TASK, cVal, "task_submission_id= ?", new String[]{String.valueOf(submission_id)});
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }



    /**
     * Returns every stored row as a new object, in cursor order, or an empty list when the table
     * is empty.
     */
    public ArrayList<TaskSubmissionForAssignment> getAllSubmittedTasks() {
        ArrayList<TaskSubmissionForAssignment> submittedTasks = new ArrayList<TaskSubmissionForAssignment>();

        OpenDataBase();
        TaskSubmissionForAssignment task_submission;

        String SubmittedTask = "SELECT  * FROM " + TASK + " ";
        Cursor cursor = db.rawQuery(SubmittedTask, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                task_submission = new TaskSubmissionForAssignment();
                // task_id is read as text and parsed back to int. Indexes 1 to 13 follow the
                // create_table column order.
                task_submission.setTask_id(Integer.parseInt(cursor.getString(0)));
                task_submission.setTask_submission_id(cursor.getString(1));
                task_submission.setTime_stamp(cursor.getString(2));

                task_submission.setDelete_status(cursor.getString(3));
                task_submission.setName(cursor.getString(4));
                task_submission.setEmail(cursor.getString(5));
                task_submission.setMessage(cursor.getString(6));
                task_submission.setType(cursor.getString(7));

                task_submission.setUser_id(cursor.getString(8));
                task_submission.setClient_id(cursor.getString(9));
                task_submission.setLocation_id(cursor.getString(10));
                task_submission.setLocation_type(cursor.getString(11));
                task_submission.setSubmission_type(cursor.getString(12));
                task_submission.setSubmission_date(cursor.getString(13));

                submittedTasks.add(task_submission);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return submittedTasks;
    }


    /**
     * Filters by task and, only when locationId is positive, also by location. Example: locationId
     * 0 with taskId 7 gives WHERE task_id = '7'; locationId 3 adds AND location_id ='3'.
     */
    public ArrayList<TaskSubmissionForAssignment> getAllSubmittedTasksBasedOnLocationId(int locationId, int taskId) {
        ArrayList<TaskSubmissionForAssignment> submittedTasks = new ArrayList<TaskSubmissionForAssignment>();

        OpenDataBase();
        TaskSubmissionForAssignment task_submission;

        // The ids are written as quoted text. SQLite applies the integer column's affinity to '7',
        // so it still matches a stored 7. location_id is a Text column, so '3' must match the
        // stored text exactly.
        String SubmittedTask = "SELECT  * FROM " + TASK + " WHERE "+TASK_ID+" = '"+taskId+"'";
        if (locationId > 0){
            SubmittedTask = "SELECT  * FROM " + TASK + " WHERE "+TASK_ID+" = '"+taskId+"' AND "+LOCATION_ID+" ='"+locationId+"'";

        }
        Cursor cursor = db.rawQuery(SubmittedTask, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                task_submission = new TaskSubmissionForAssignment();
                task_submission.setTask_id(Integer.parseInt(cursor.getString(0)));
                task_submission.setTask_submission_id(cursor.getString(1));
                task_submission.setTime_stamp(cursor.getString(2));

                task_submission.setDelete_status(cursor.getString(3));
                task_submission.setName(cursor.getString(4));
                task_submission.setEmail(cursor.getString(5));
                task_submission.setMessage(cursor.getString(6));
                task_submission.setType(cursor.getString(7));

                task_submission.setUser_id(cursor.getString(8));
                task_submission.setClient_id(cursor.getString(9));
                task_submission.setLocation_id(cursor.getString(10));
                task_submission.setLocation_type(cursor.getString(11));
                task_submission.setSubmission_type(cursor.getString(12));
                task_submission.setSubmission_date(cursor.getString(13));

                submittedTasks.add(task_submission);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return submittedTasks;
    }


    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The database file is named after the table and opened at schema version 3.
            super(context, TASK, null, 3);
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
     * Returns true when at least one row carries the given submission id, and false otherwise. The
     * cursor and database are closed on both paths before returning.
     */
    public boolean isTaskExist(String task_submission_id) {
        OpenDataBase();
        String selectQuery = "SELECT * FROM "+TASK+" WHERE "+ TASK_SUBMISSION_ID +" = ? ;";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(task_submission_id)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            return true;
        }
        cursor.close();
        CloseDataBase();
        return false;
    }


    /**
     * Removes every row with that submission id; it does nothing when there is none.
     */
    public void deleteRow(String task_submission_id) {
        OpenDataBase();
        db.delete(TASK, TASK_SUBMISSION_ID+" = ?", new String[]{String.valueOf(task_submission_id)});
        CloseDataBase();
    }


    /**
     * Removes the rows whose submission id is the literal text 'temp', leaving all others.
     */
    public void deleteTempRecords(){
        OpenDataBase();
        db.delete(TASK, TASK_SUBMISSION_ID+" = 'temp'", null);
        CloseDataBase();
    }
}
