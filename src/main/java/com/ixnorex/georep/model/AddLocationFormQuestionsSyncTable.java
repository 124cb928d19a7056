/*
 * Reads and deletes rows of one table in its own SQLite file, filtering by form id for reads and
 * by submission id for deletes. Every public method opens the database, runs one query or delete
 * and closes it before returning.
 */
package com.ixnorex.georep.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.FormQuestionsSync;

import java.util.ArrayList;

/**
 * Answers of forms filled in for a location that was added offline, kept until the location
 * has its server id and the forms are sent (see AddLocFormSyncSubmissionTable).
 */
public class AddLocationFormQuestionsSyncTable {
    private DataBase databasehelper;
    /**
     * Static, so all instances share this handle. Each method sets it in OpenDataBase and closes
     * it in CloseDataBase.
     */
    private static SQLiteDatabase db;
    // Database table
    public static final String ADDLOC_FORM_QUESTION_SYNC_TABLE = "addLocFormQuestionSyncTable";

    // Table Columns names
    public static final String FORM_SUBMISSION_ID = "form_submission_id";
    public static final String FORM_ID = "form_id";
    public static final String FORM_DETAILED_ID = "form_detailed_id";
    public static final String LOCATION_ID = "location_id";
    public static final String ANSWER = "answer";

    /**
     * The table has no key or unique constraint, so repeated answers are all kept. The column
     * order fixes the indexes 0 to 4 that getQuestionByFormIdInSync reads.
     */
    private static String create_table = "create table " + ADDLOC_FORM_QUESTION_SYNC_TABLE + "("
            + FORM_SUBMISSION_ID + " integer," + FORM_ID + " integer," + FORM_DETAILED_ID + " integer,"
            + LOCATION_ID + " integer," + ANSWER + " Text);";

    public AddLocationFormQuestionsSyncTable(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * Public, so a caller using these directly must call OpenDataBase before CloseDataBase,
     * because db stays null until the first open.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Answers stored for the form, in the order they were saved.
     */
    public ArrayList<FormQuestionsSync> getQuestionByFormIdInSync(int formId) {
        ArrayList<FormQuestionsSync> questions = new ArrayList<>();
        OpenDataBase();
        // A form id with no stored answers gives an empty list, not null.
        Cursor cursor = db.query(ADDLOC_FORM_QUESTION_SYNC_TABLE, null, FORM_ID + " = ? ",
                new String[]{String.valueOf(formId)}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                FormQuestionsSync q = new FormQuestionsSync();
                q.setForm_submission_id(cursor.getInt(0));
                q.setForm_id(cursor.getInt(1));
                q.setForm_detailed_id(cursor.getInt(2));
                q.setLocation_id(cursor.getInt(3));
                q.setAnswer(cursor.getString(4));
                questions.add(q);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return questions;
    }

    /**
     * Removes every answer of the submission.
     */
    public void cancelFormSyncQuestions(int formSubmissionId) {
        OpenDataBase();
        // A submission id with no rows deletes nothing and raises no error.
        db.delete(ADDLOC_FORM_QUESTION_SYNC_TABLE, FORM_SUBMISSION_ID + " = ?",
                new String[]{String.valueOf(formSubmissionId)});
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Version 1, with its own file named after the table.
            super(context, ADDLOC_FORM_QUESTION_SYNC_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping the table also discards any answers not yet sent, should the version rise
            // above 1.
            db.execSQL("DROP TABLE IF EXISTS " + ADDLOC_FORM_QUESTION_SYNC_TABLE);
            onCreate(db);
        }
    }
}
