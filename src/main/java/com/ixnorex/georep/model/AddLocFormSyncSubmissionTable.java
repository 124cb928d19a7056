/*
 * Keeps add-location form submissions in a local SQLite table and turns its rows back into
 * FormSubmission objects. The nested helper creates the table on first open and, when going from
 * schema version 1 to 2, adds the temporary location id and submission type columns. Every public
 * method first calls OpenDataBase, which stores a writable handle in the static db field, then
 * runs its SQL, and most then close that handle. updateTable moves rows from
 * 'not_done'/'online_submission' to a real temporary location id and 'offline_submission', and
 * getAllFormByAddLoc later finds them by that id.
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

public class AddLocFormSyncSubmissionTable {
    /**
     * Opens a database file that has the same name as its one table, at schema version 2.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context con) {
            // Version 2 makes a file still at version 1 run onUpgrade on its next open; a new file
            // goes through onCreate only.
            super(con, FORM_SUBMISSION,null ,2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the file does not exist yet, and creates all seven columns at once,
            // so a fresh install never runs the ALTER statements below.
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 2 adds the temporary location id and submission type columns
            if (newVersion == 2 && oldVersion == 1){
                // Only the step from 1 to 2 is handled, and any other version pair changes
                // nothing. ADD COLUMN appends at the end, so an upgraded table has the same column
                // order as create_table. Existing rows take the DEFAULT 'not_done', which is the
                // marker updateTable matches.
                String q1= "ALTER TABLE " + FORM_SUBMISSION + " ADD COLUMN " + TEMP_ADDLOCATION_ID + " Text DEFAULT 'not_done' ";
                db.execSQL(q1);
                // Existing rows become 'online_submission', so getAllFormQSubmissionOnlineType
                // returns them until updateTable switches them to offline.
                String q2= "ALTER TABLE " + FORM_SUBMISSION + " ADD COLUMN " + SUBMISSION_TYPE + " Text DEFAULT 'online_submission' ";
                db.execSQL(q2);
            }


        }

    }

    public static final String FORM_SUBMISSION = "addlocformsubmissionTable";


    public static final String FORM_SUBMISSION_ID = "form_submission_id";
    public static final String FORM_ID = "form_id";
    public static final String LOCATION_ID = "location_id";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String LOCATION_TYPE = "location_type";
    public static final String TEMP_ADDLOCATION_ID="temp_addlocation_id";
    public static final String SUBMISSION_TYPE="submission_type";

    private DataBase databasehelper;
    /**
     * Static, so every instance shares one handle: each OpenDataBase overwrites it, and
     * CloseDataBase closes whichever handle was stored last.
     */
    private static SQLiteDatabase db;

    /**
     * The column order here sets the cursor indexes 0 to 6 that the read methods use.
     * DATE_AND_TIME gets CURRENT_TIMESTAMP only when an insert does not supply it.
     */
    private static String create_table = "create table " + FORM_SUBMISSION + "(" + FORM_SUBMISSION_ID
            + " integer " + "primary key autoincrement" + "," + FORM_ID
            + " integer" + "," + LOCATION_ID
            + " Text" + "," + DATE_AND_TIME
            + " DATETIME"  + " DEFAULT"+ " CURRENT_TIMESTAMP" + "," + LOCATION_TYPE
            + " Text" + "," + TEMP_ADDLOCATION_ID
            + " Text" + "," + SUBMISSION_TYPE
            + " Text"
            + ");";

    /**
     * Building the helper does not touch the file; it is created or upgraded on the first
     * getWritableDatabase call.
     */
    public AddLocFormSyncSubmissionTable(Context context){
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();

    }

    /**
     * Removes every row and leaves the handle open. Because of AUTOINCREMENT, SQLite does not
     * reuse old ids, so the next insert continues after the highest id used so far.
     */
    public void clearTable(){
        OpenDataBase();
        String sql = "delete from " + FORM_SUBMISSION;
        db.execSQL(sql);
    }

    /**
     * FORM_SUBMISSION_ID is left out so SQLite assigns the next id. Read that id with
     * getFormSubmissionId right after this call.
     */
    public void insert_form_submission(FormSubmission formSubmission) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(FORM_ID, formSubmission.getForm_id());
        values.put(LOCATION_ID, formSubmission.getLocation_id());
        values.put(DATE_AND_TIME, formSubmission.getForm_submission_date_and_time());
        values.put(LOCATION_TYPE,formSubmission.getLocation_type());
        values.put(TEMP_ADDLOCATION_ID,formSubmission.getTempAddlocationId());
        values.put(SUBMISSION_TYPE,formSubmission.getSubmissionType());
        db.insert(FORM_SUBMISSION, null, values);
        CloseDataBase();
    }

    /**
     * Works on all rows, not on one submission. Example: two rows hold 'not_done' and
     * 'online_submission', and updateTable(42) is called. Both rows get temp id '42' and type
     * 'offline_submission', and getAllFormByAddLoc(42) then returns both. Rows that already hold
     * an id keep it.
     */
    public void updateTable(long tempAdd_locationId) {
        OpenDataBase();
        // The long is placed inside a quoted literal, so the text column holds its decimal form,
        // such as '42'. That is the same text String.valueOf produces in getAllFormByAddLoc.
        String sql="UPDATE "+FORM_SUBMISSION+" SET "+TEMP_ADDLOCATION_ID+" = '"+tempAdd_locationId+"' WHERE "+TEMP_ADDLOCATION_ID+" = 'not_done'";
        db.execSQL(sql);
        String sql2="UPDATE "+FORM_SUBMISSION+" SET "+SUBMISSION_TYPE+" = '"+"offline_submission"+"' WHERE "+SUBMISSION_TYPE+" = 'online_submission'";
        db.execSQL(sql2);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns the largest id, which is the latest insert because AUTOINCREMENT ids only grow. It
     * returns 0 when the table is empty or the query throws. With LIMIT 1, the loop runs at most
     * once.
     */
    public int getFormSubmissionId() {
        OpenDataBase();
        int formSubmissionId=0;
        try {
            String sql = "SELECT "+FORM_SUBMISSION_ID+" FROM " +FORM_SUBMISSION +" ORDER BY "+FORM_SUBMISSION_ID+" DESC LIMIT 1 ";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    // The integer key comes back as decimal text and is parsed back into an int.
                    formSubmissionId=Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("idddd", "" + e);
        }
        return formSubmissionId;
    }

    /**
     * Reads every row and maps the seven columns by position, which depends on the order set in
     * create_table.
     */
    public ArrayList<FormSubmission> getAllSubmissionOfForms() {
        OpenDataBase();
        ArrayList<FormSubmission> formSubmissionArrayList = new ArrayList<FormSubmission>();
        try {
            String sql = "SELECT "+ " * " + " FROM " +FORM_SUBMISSION;
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    FormSubmission formSubmission=new FormSubmission();
                    formSubmission.setForm_submission_id(Integer.parseInt(cursor.getString(0)));
                    formSubmission.setForm_id(Integer.parseInt(cursor.getString(1)));
                    // location_id is a Text column but is parsed as an int. A non-numeric value or
                    // NULL throws NumberFormatException, which is caught below, and the method
                    // returns only the rows built before that row.
                    formSubmission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    formSubmission.setForm_submission_date_and_time(cursor.getString(3));
                    formSubmission.setLocation_type(cursor.getString(4));
                    formSubmission.setTempAddlocationId(cursor.getString(5));
                    formSubmission.setSubmissionType((cursor.getString(6)));
                    formSubmissionArrayList.add(formSubmission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return formSubmissionArrayList;
    }

    /**
     * Reads the same full table but fills only the first five columns. Temp id and submission type
     * stay unset on the returned objects.
     */
    public ArrayList<FormSubmission> getAllFormQSubmissionSyncTable() {
        OpenDataBase();
        ArrayList<FormSubmission> formSubmissionArrayList = new ArrayList<FormSubmission>();
        try {
            String sql = "SELECT * FROM " + FORM_SUBMISSION ;
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    FormSubmission formSubmission=new FormSubmission();
                    formSubmission.setForm_submission_id(Integer.parseInt(cursor.getString(0)));
                    formSubmission.setForm_id(Integer.parseInt(cursor.getString(1)));
                    formSubmission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    formSubmission.setForm_submission_date_and_time(cursor.getString(3));
                    formSubmission.setLocation_type(cursor.getString(4));
                    formSubmissionArrayList.add(formSubmission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return formSubmissionArrayList;
    }


    /**
     * Binds the value as a query argument and returns the rows that updateTable has not yet
     * switched to offline.
     */
    public ArrayList<FormSubmission> getAllFormQSubmissionOnlineType() {
        OpenDataBase();
        ArrayList<FormSubmission> formSubmissionArrayList = new ArrayList<FormSubmission>();
        try {
            Cursor cursor = db.query(FORM_SUBMISSION, null, SUBMISSION_TYPE+" = ?",
                    new String[]{"online_submission"}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    FormSubmission formSubmission=new FormSubmission();
                    formSubmission.setForm_submission_id(Integer.parseInt(cursor.getString(0)));
                    formSubmission.setForm_id(Integer.parseInt(cursor.getString(1)));
                    formSubmission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    formSubmission.setForm_submission_date_and_time(cursor.getString(3));
                    formSubmission.setLocation_type(cursor.getString(4));
                    formSubmission.setTempAddlocationId(cursor.getString(5));
                    formSubmission.setSubmissionType((cursor.getString(6)));
                    formSubmissionArrayList.add(formSubmission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return formSubmissionArrayList;
    }


    /**
     * Returns only offline rows with this temporary id. The int is turned into text so it can be
     * compared with the text value updateTable wrote.
     */
    public ArrayList<FormSubmission> getAllFormByAddLoc(int tempLocationId) {
        OpenDataBase();
        ArrayList<FormSubmission> formSubmissionArrayList = new ArrayList<FormSubmission>();
        try {
            Cursor cursor = db.query(FORM_SUBMISSION, null, TEMP_ADDLOCATION_ID+" = ? AND "+SUBMISSION_TYPE+" = ?",
                    new String[]{String.valueOf(tempLocationId),"offline_submission"}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    FormSubmission formSubmission=new FormSubmission();
                    formSubmission.setForm_submission_id(Integer.parseInt(cursor.getString(0)));
                    formSubmission.setForm_id(Integer.parseInt(cursor.getString(1)));
                    formSubmission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    formSubmission.setForm_submission_date_and_time(cursor.getString(3));
                    formSubmission.setLocation_type(cursor.getString(4));
                    formSubmission.setTempAddlocationId(cursor.getString(5));
                    formSubmission.setSubmissionType((cursor.getString(6)));
                    formSubmissionArrayList.add(formSubmission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return formSubmissionArrayList;
    }

    /**
     * Deletes at most one row, the one with this id. Unlike the insert and read methods, it does
     * not call CloseDataBase afterwards.
     */
    public void cancelFormSyncSubmission(int formSubmissionId) {
        String sql;
        sql = "DELETE FROM " + FORM_SUBMISSION
                + " where " + AddLocFormSyncSubmissionTable.FORM_SUBMISSION_ID
                + "= " + formSubmissionId;
        OpenDataBase();
        db.execSQL(sql);
    }
}
