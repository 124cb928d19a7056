/*
 * Keeps a local SQLite record of form submissions, one row per submission holding a form id, a
 * location id and type, and a date and time, in a database file of its own named after the table.
 * Each public method opens a writable handle through the nested helper and stores it in the static
 * db field, which every instance shares. It then runs one statement and, in most methods, closes
 * that handle again. Rows go in through insert_form_submission and come back as FormSubmission
 * objects, the newest id or a row count, or are removed one at a time or all at once.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormSubmission;

import java.util.ArrayList;

public class FormSyncSubmissionTable {
    public static final String FORM_SUBMISSION = "formsubmissionTable";
    public static final String FORM_SUBMISSION_ID = "form_submission_id";
    public static final String FORM_ID = "form_id";
    public static final String LOCATION_ID = "location_id";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String LOCATION_TYPE = "location_type";


    /**
     * Column order here fixes the cursor indexes the readers use: 0 id, 1 form id, 2 location id,
     * 3 date and time, 4 location type. Location id is declared Text, but the readers parse it as
     * an int.
     */
    private static String create_table="create table formsubmissionTable(form_submission_id integer primary key autoincrement," +
            "form_id integer," +
            "location_id Text," +
            "date_and_time DATETIME DEFAULT CURRENT_TIMESTAMP,"+
            "location_type Text);";



    private DataBase databasehelper;
    /**
     * Static, so all instances share one handle; each OpenDataBase call replaces it, and
     * CloseDataBase closes whichever handle was opened last.
     */
    private static SQLiteDatabase db;

    public FormSyncSubmissionTable(Context context)
    {
        databasehelper=new DataBase(context);
    }

    public void OpenDataBase()
    {
        db=databasehelper.getWritableDatabase();
    }

    public void clearTable(){
        OpenDataBase();
        // SQLite's AUTOINCREMENT keeps its counter after a plain delete, so new ids continue past
        // the highest one ever used instead of restarting at 1.
        db.execSQL("delete from " + FORM_SUBMISSION); //delete all rows in a table
    }
    public void insert_form_submission(FormSubmission formSubmission)
    {

        OpenDataBase();

        ContentValues contentValues=new ContentValues();

        contentValues.put(FORM_ID,formSubmission.getForm_id());
        contentValues.put(LOCATION_ID,formSubmission.getLocation_id());
        // The date key is always put, so the CURRENT_TIMESTAMP default in create_table does not
        // fill it for rows inserted here; a null date is stored as NULL.
        contentValues.put(DATE_AND_TIME, formSubmission.getForm_submission_date_and_time());
        contentValues.put(LOCATION_TYPE,formSubmission.getLocation_type());



        db.insert(FORM_SUBMISSION, null, contentValues);
        CloseDataBase();

    }

    static class DataBase extends SQLiteOpenHelper
    {

        public DataBase(Context context) {
            // The database file takes the table name and sits at version 1; raising the version
            // runs onUpgrade, which drops the table and every stored submission before recreating
            // it empty.
            super(context, FORM_SUBMISSION, null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + FORM_SUBMISSION);
            onCreate(db);

        }

    }

    public void CloseDataBase()
    {
        db.close();
    }


    public  int getFormSubmissionId(){
        OpenDataBase();
        int i=0;

        try {
            // Descending order with LIMIT 1 yields at most one row, the largest id still present:
            // with ids 3, 7 and 5 it returns 7, and after 7 is deleted it returns 5. An empty
            // table leaves i at 0, as does any exception.
            String selectQuery = "SELECT " + FORM_SUBMISSION_ID + " FROM " + FORM_SUBMISSION + " ORDER BY " + FORM_SUBMISSION_ID + " DESC LIMIT 1 ";
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    i = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            CloseDataBase();
        }
        catch (Exception e){
            Log.e("idddd",""+e);
        }
        return i;

    }

    public ArrayList<FormSubmission> getAllSubmissionOfForms(){
        OpenDataBase();
        ArrayList<FormSubmission> formSubmissions=new ArrayList<FormSubmission>();

        try {
            String selectQuery = "SELECT  *  FROM " + FORM_SUBMISSION;
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    FormSubmission form_submission = new FormSubmission();
                    // A non-numeric or NULL value in an int column makes parseInt throw; the catch
                    // logs it, and the method returns the rows completed before that one.
                    form_submission.setForm_submission_id(Integer.parseInt(cursor.getString(0)));
                    form_submission.setForm_id(Integer.parseInt(cursor.getString(1)));
                    form_submission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    form_submission.setForm_submission_date_and_time(cursor.getString(3));
                    form_submission.setLocation_type(cursor.getString(4));
                    formSubmissions.add(form_submission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            CloseDataBase();
        }
        catch (Exception e){
            Log.e("locccccccccc",""+e);
        }
        return formSubmissions;

    }
    /**
     * Runs the same query and the same mapping as getAllSubmissionOfForms, so both return the same
     * list.
     */
    public ArrayList<FormSubmission> getAllFormQSubmissionSyncTable(){
        OpenDataBase();
        ArrayList<FormSubmission> formSubmissions=new ArrayList<FormSubmission>();

        try {
            String selectQuery = "SELECT * FROM " + FORM_SUBMISSION;
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    FormSubmission form_submission = new FormSubmission();
                    form_submission.setForm_submission_id(Integer.parseInt(cursor.getString(0)));
                    form_submission.setForm_id(Integer.parseInt(cursor.getString(1)));
                    form_submission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    form_submission.setForm_submission_date_and_time(cursor.getString(3));
                    form_submission.setLocation_type(cursor.getString(4));
                    formSubmissions.add(form_submission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            CloseDataBase();
        }
        catch (Exception e){
            Log.e("locccccccccc",""+e);
        }
        return formSubmissions;

    }
    public int getRowCountInForm(){
        OpenDataBase() ;
        int count=0;

        try {
            // COUNT(*) always yields exactly one row, so the loop sets count once; 0 comes back
            // for an empty table or when the query fails.
            String selectQuery = "SELECT COUNT(*) FROM " + FORM_SUBMISSION;
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    count=Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            CloseDataBase();
        }
        catch (Exception e){
            Log.e("idddd",""+e);
        }
        return count;

    }
    public void cancelFormSyncSubmission(int form_submission_id){
        // The id is an int, so concatenating it builds a plain numeric comparison; an id that
        // matches no row deletes nothing.
        String deleteQuery="DELETE FROM "+ FORM_SUBMISSION +" where "+ FORM_SUBMISSION_ID +"= " + form_submission_id;
        OpenDataBase();
        db.execSQL(deleteQuery);


    }}
