/*
 * Stores task answers in a local SQLite table, one row per task-question id with its task id, a
 * text answer and an indices string. Every public method first opens the writable database through
 * the nested helper, so the shared static handle always points at a fresh connection.
 * insert_store_task_insert updates the rows for an existing task-question id or inserts a new one.
 * The getters read one column by task-question id, or collect every answer for a task.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.StoreTaskAnswers;

import java.util.ArrayList;

public class StoreTaskAnswerModel {
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String TASK_ID = "task_id";
    public static final String ANSWER = "answer";
    public static final String INDICES = "indeces";
    public static final String STORETASK = "storeTaskAnsersTable";
    /**
     * Column order fixes the cursor indexes used below: 0 task_question_id, 1 task_id, 2 answer, 3
     * indeces. The INDICES constant keeps the column's spelling "indeces", so queries must use the
     * constant rather than a retyped name.
     */
    private static String create_table = "create table " + STORETASK + "("
            + TASK_QUESTION_ID + " integer," + TASK_ID + " integer," + ANSWER
            + " Text," + INDICES + " Text" + ");";
    private DataBase databasehelper;
    /**
     * Shared by all instances through the static field, and replaced on each OpenDataBase call.
     */
    private static SQLiteDatabase db;

    public StoreTaskAnswerModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + STORETASK);
    }

    /**
     * Upsert keyed by task-question id. If a row with that id exists, all rows with it receive the
     * new task id, answer and indices; otherwise a single row is inserted. Example: saving
     * question 5 with answer "A" and then "B" leaves one row for 5 with "B".
     */
    public void insert_store_task_insert(StoreTaskAnswers storetask) {
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + STORETASK + " WHERE "
                + TASK_QUESTION_ID + "=" + storetask.getTask_question_id();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                ContentValues cVal = new ContentValues();
                cVal.put(TASK_QUESTION_ID, storetask.getTask_question_id());
                cVal.put(TASK_ID, storetask.getTask_id());
                cVal.put(ANSWER, storetask.getTaskAnswer());
                cVal.put(INDICES, storetask.getIndices());
                db.update(STORETASK, cVal, TASK_QUESTION_ID + "="
                            +  cursor.getString(cursor.getColumnIndex(TASK_QUESTION_ID)), null);
                    System.out.println("Updateee taskkk");
            }
            cursor.close();
        } else {
            OpenDataBase();
            ContentValues cVal = new ContentValues();
            cVal.put(TASK_QUESTION_ID, storetask.getTask_question_id());
            cVal.put(TASK_ID, storetask.getTask_id());
            cVal.put(ANSWER, storetask.getTaskAnswer());
            cVal.put(INDICES, storetask.getIndices());
            db.insert(STORETASK, null, cVal);
            CloseDataBase();
            System.out.println("inserttttt taskk");
        }
        cursor.close();
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Reads column 2 for the task-question id. With several matches the last row wins; with none
     * the empty string is returned.
     */
    public String getAnserByTaskQuestionId(int taskQuestionId) {
        OpenDataBase();
        String answer = "";
        Cursor cursor = db.query(STORETASK, null, TASK_QUESTION_ID + " = ?",
                new String[]{String.valueOf(taskQuestionId)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                answer = cursor.getString(2);

            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return answer;
    }

    /**
     * Same as the answer lookup but reads column 3, the indices text. It returns "" when the
     * question has no stored row.
     */
    public String getIndicesByTaskQuestionId(int taskQuestionId) {
        OpenDataBase();
        String indices = "";
        Cursor cursor = db.query(STORETASK, null, TASK_QUESTION_ID + " = ?",
                new String[]{String.valueOf(taskQuestionId)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                indices = cursor.getString(3);

            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return indices;
    }

    /**
     * Collects the answer column of every row whose task_id matches, in cursor order. Returns an
     * empty list when the task has no stored answers.
     */
    public ArrayList<String> getAnsersByTaskId(int taskId) {
        ArrayList<String> answersList = new ArrayList<String>();
        OpenDataBase();
        Cursor cursor = db.query(STORETASK, null, TASK_ID + " = ?",
                new String[]{String.valueOf(taskId)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                answersList.add(cursor.getString(2));

            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return answersList;
    }

    /**
     * Runs the delete through execSQL, which removes every row for that task-question id.
     */
    public void deleteItem(int taskQuestionId) {
        OpenDataBase();
        String deleteQuery = "DELETE  FROM " + STORETASK + " WHERE "
                + TASK_QUESTION_ID + "=" +taskQuestionId;
        db.execSQL(deleteQuery);
    }

    public void delete(int taskQuestionId) {
        OpenDataBase();
        String deleteQuery = "DELETE  FROM " + STORETASK + " WHERE "
                + TASK_QUESTION_ID + "=" +taskQuestionId;
        Cursor cursor = db.rawQuery(deleteQuery, null);
        Log.e("removed..", "..." + cursor.getCount());
    }

    public void deleteByTaskId(int taskId) {
        OpenDataBase();
        String deleteQuery = "DELETE  FROM " + STORETASK + " WHERE "
                + TASK_ID + "=" + taskId;
        Cursor cursor = db.rawQuery(deleteQuery, null);
        Log.e("removed..", "..." + cursor.getCount());
    }


    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The database file takes the table's name at schema version 1. Any increase runs
            // onUpgrade, which wipes the table.
            super(context, STORETASK, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Drops and recreates the table, so an upgrade discards every stored task answer.
            db.execSQL("DROP TABLE IF EXISTS " + STORETASK);
            onCreate(db);

        }
    }
}
