/*
 * Buffers FormQuestionsSync answers in a five-column table. insert_form_sync_question adds one row
 * per answer, getQuestionByFormIdInSync reads back every answer of a form, and clearTable empties
 * the table once the answers are sent. Each method opens its own handle and closes it before
 * returning. Rows remain until clearTable runs, including across app restarts, since they live in
 * a file.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.FormQuestionsSync;

import java.util.ArrayList;

/**
 * Holds the answers of forms submitted while offline, one row per answer, in its own SQLite file
 * named after the table. Each row carries the id of its submission in FormSyncSubmissionTable; the
 * offline sync sends the answers and then clears the table.
 */
public class FormQuestionsSyncTable {

    public static final String FORM_QUESTION_SYNC = "formQuestionSyncTable";
    public static final String FORM_DETAILED_ID = "form_detailed_id";
    public static final String FORM_ID = "form_id";
    public static final String ANSWER = "answer";
    public static final String FORM_SUBMISSION_ID = "form_submission_id";
    public static final String LOCATION_ID = "location_id";

    /**
     * Column order fixes the cursor indexes read by getQuestionByFormIdInSync.
     */
    private static String create_table = "create table " + FORM_QUESTION_SYNC + "(" + FORM_DETAILED_ID + " integer,"
            + FORM_ID + " integer," + ANSWER + " Text," + FORM_SUBMISSION_ID + " integer," + LOCATION_ID + " integer);";

    private DataBase databasehelper;
    private SQLiteDatabase db;

    public FormQuestionsSyncTable(Context context) {
        databasehelper = new DataBase(context);
    }

    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        OpenDataBase();
        // Removes the answers of every form and submission at once, not only the ones just sent.
        db.execSQL("delete from " + FORM_QUESTION_SYNC);
        CloseDataBase();
    }

    /**
     * Opens and closes once per call, so saving a form with 10 answers opens the database 10
     * times.
     */
    public void insert_form_sync_question(FormQuestionsSync question) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(FORM_DETAILED_ID, question.getForm_detailed_id());
        values.put(FORM_ID, question.getForm_id());
        values.put(ANSWER, question.getAnswer());
        values.put(FORM_SUBMISSION_ID, question.getForm_submission_id());
        values.put(LOCATION_ID, question.getLocation_id());
        db.insert(FORM_QUESTION_SYNC, null, values);
        CloseDataBase();
    }

    /**
     * The stored answers of every submission of the form; callers pick a submission's answers by
     * its form_submission_id.
     */
    public ArrayList<FormQuestionsSync> getQuestionByFormIdInSync(int form_id) {
        ArrayList<FormQuestionsSync> questions = new ArrayList<>();
        OpenDataBase();
        // Filters on form_id only, so the rows of all submissions and locations of that form come
        // back together, in whatever order SQLite returns them, since there is no order clause.
        Cursor cursor = db.query(FORM_QUESTION_SYNC, null, FORM_ID + " = ?", new String[]{String.valueOf(form_id)},
                null, null, null);
        // When the form has no queued answers, the result is an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                FormQuestionsSync question = new FormQuestionsSync();
                question.setForm_detailed_id(cursor.getInt(0));
                question.setForm_id(cursor.getInt(1));
                question.setAnswer(cursor.getString(2));
                question.setForm_submission_id(cursor.getInt(3));
                question.setLocation_id(cursor.getInt(4));
                questions.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return questions;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The file takes the table's name at version 1, so onCreate runs only when the file is
            // first created.
            super(context, FORM_QUESTION_SYNC, null, 1);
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
