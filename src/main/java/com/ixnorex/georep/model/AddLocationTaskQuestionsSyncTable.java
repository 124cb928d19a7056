/*
 * Stores and reads answer rows as Question objects in a table of five columns. Insert, read by
 * task id and delete by submission id each open the writable database, do one operation and close
 * it. Reads go by task_id while deletes go by task_submission_id, so removing one submission
 * leaves the other submissions of the same task in place.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Holds the answers of tasks done for a location that was added while offline, one row per
 * answer, in its own SQLite file named after the table. It is the answer side of
 * AddLocTaskSyncSubmissionTable: once the location exists on the server the answers are sent with
 * its id and each submission's rows are removed.
 */
public class AddLocationTaskQuestionsSyncTable {

    public static final String ADD_LOC_TASK_QUESTION_SYNC = "addLocTaskQuestionSyncTable";
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String TASK_ID = "task_id";
    public static final String ANSWER = "answer";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";
    public static final String LOCATION_ID = "location_id";

    /**
     * Column order fixes the cursor indexes read by getQuestionByTaskIdInSync.
     */
    private static String create_table = "create table " + ADD_LOC_TASK_QUESTION_SYNC + "(" + TASK_QUESTION_ID
            + " integer," + TASK_ID + " integer," + ANSWER + " Text," + TASK_SUBMISSION_ID + " integer,"
            + LOCATION_ID + " integer);";

    private DataBase databasehelper;
    /**
     * Replaced on every OpenDataBase and not valid outside a single method call.
     */
    private SQLiteDatabase db;

    public AddLocationTaskQuestionsSyncTable(Context context) {
        databasehelper = new DataBase(context);
    }

    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    /**
     * There is no key, so inserting the same answer twice keeps two rows. Both are then returned
     * by the read and both are deleted with their submission.
     */
    public void insert_add_loc_task_sync_question(Question question) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_QUESTION_ID, question.getTask_question_id());
        values.put(TASK_ID, question.getTask_id());
        values.put(ANSWER, question.getAnswer());
        values.put(TASK_SUBMISSION_ID, question.getTask_submission_id());
        // Written as supplied, and nothing in this class rewrites it later.
        values.put(LOCATION_ID, question.getLocation_id());
        db.insert(ADD_LOC_TASK_QUESTION_SYNC, null, values);
        CloseDataBase();
    }

    /**
     * The stored answers of every submission of the task; callers pick a submission's answers by
     * its task_submission_id.
     */
    public ArrayList<Question> getQuestionByTaskIdInSync(int task_id) {
        ArrayList<Question> questions = new ArrayList<>();
        OpenDataBase();
        // A task with no rows gives an empty list. Rows come in SQLite's own order, since there is
        // no ORDER BY.
        Cursor cursor = db.query(ADD_LOC_TASK_QUESTION_SYNC, null, TASK_ID + " = ?",
                new String[]{String.valueOf(task_id)}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Question question = new Question();
                // Indexes 0 to 4 follow the create_table column order, so changing one means
                // changing the other.
                question.setTask_question_id(cursor.getInt(0));
                question.setTask_id(cursor.getInt(1));
                question.setAnswer(cursor.getString(2));
                question.setTask_submission_id(cursor.getInt(3));
                question.setLocation_id(cursor.getInt(4));
                questions.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return questions;
    }

    /**
     * Removes every answer of the submission.
     */
    public void cancelAddLocTaskSyncQuestions(int task_submission_id) {
        OpenDataBase();
        // An id with no rows deletes nothing.
        db.delete(ADD_LOC_TASK_QUESTION_SYNC, TASK_SUBMISSION_ID + " = ?",
                new String[]{String.valueOf(task_submission_id)});
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Version 1, with the table name as the file name, so this table has a database file
            // of its own.
            super(context, ADD_LOC_TASK_QUESTION_SYNC, null, 1);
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
