/*
 * Stores answers to form questions in a local SQLite table, one row per form-detail id with its
 * form id, a text answer and an optional image blob. Each public method opens the writable
 * database through the nested helper before it runs its statement, so callers never open it first.
 * insert_store_form_insert acts as an upsert keyed by form-detail id. The getters read single
 * columns back, or rebuild FormAnswers objects for a whole form.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormAnswers;

import java.util.ArrayList;

public class StoreFormAnswersModel {
    public static final String FORM_DETAILED_ID = "form_detailed_id";
    public static final String FORM_ID = "form_id";
    public static final String ANSWER = "answer";
    public static final String BITMAP_IMAGES = "bitmap_images";
    public static final String STOREFORM = "storeFormAnsersTable";
    /**
     * Column order here fixes the cursor indexes the readers use: 0 form_detailed_id, 1 form_id, 2
     * answer, 3 bitmap_images. Reordering columns means changing every getString/getBlob index
     * below.
     */
    private static String create_table = "create table " + STOREFORM + "("
            + FORM_DETAILED_ID + " integer," + FORM_ID + " integer," + ANSWER
            + " Text," + BITMAP_IMAGES + " BLOB" + ");";
    private DataBase databasehelper;
    /**
     * Static, so all instances share one handle. Each OpenDataBase call overwrites it with the
     * helper's writable database.
     */
    private static SQLiteDatabase db;

    public StoreFormAnswersModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + STOREFORM);
    }

    /**
     * Looks up rows for the answer's form-detail id. If any exist, every row with that id gets the
     * new form id, answer and image; otherwise one new row is inserted. Example: saving id 12
     * twice leaves a single row for 12 holding the second answer.
     */
    public void insert_store_form_insert(FormAnswers storeFormAnswers) {
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + STOREFORM + " WHERE "
                + FORM_DETAILED_ID + "=" + storeFormAnswers.getFormdetail_id();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                ContentValues cVal = new ContentValues();
                cVal.put(FORM_DETAILED_ID, storeFormAnswers.getFormdetail_id());
                cVal.put(FORM_ID, storeFormAnswers.getForm_id());
                cVal.put(ANSWER, storeFormAnswers.getAnswer());
                cVal.put(BITMAP_IMAGES, storeFormAnswers.getBitmapImages());
                // The WHERE value is read back from the first matched row, which equals the id
                // queried above, so all rows sharing that form-detail id are updated.
                db.update(STOREFORM, cVal, FORM_DETAILED_ID + "="
                            +  cursor.getString(cursor.getColumnIndex(FORM_DETAILED_ID)), null);
                    System.out.println("Updateee taskkk");
            }
            cursor.close();
        } else {
            OpenDataBase();
            ContentValues cVal = new ContentValues();
            cVal.put(FORM_DETAILED_ID, storeFormAnswers.getFormdetail_id());
            cVal.put(FORM_ID, storeFormAnswers.getForm_id());
            cVal.put(ANSWER, storeFormAnswers.getAnswer());
            cVal.put(BITMAP_IMAGES, storeFormAnswers.getBitmapImages());
            db.insert(STOREFORM, null, cVal);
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
     * Returns the answer column (index 2) for the form-detail id. When several rows match, the
     * loop keeps the last one; when none match, the result stays the empty string.
     */
    public String getAnserByFormQuestionId(int formDetailedId) {
        OpenDataBase();
        String answer = "";
        Cursor cursor = db.query(STOREFORM, null, FORM_DETAILED_ID + " = ?",
                new String[]{String.valueOf(formDetailedId)}, null, null, null, null);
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
     * Same lookup as the answer getter but reads the blob column (index 3). Returns null when no
     * row matches.
     */
    public byte[] getImageByFormDetailedId(int formDetailedId) {
        OpenDataBase();
        byte[] bitmapImage = null;
        Cursor cursor = db.query(STOREFORM, null, FORM_DETAILED_ID + " = ?",
                new String[]{String.valueOf(formDetailedId)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                bitmapImage = cursor.getBlob(3);

            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return bitmapImage;
    }

    /**
     * Builds one FormAnswers per row whose form_id equals formId, in cursor order, and returns an
     * empty list when nothing matches. Both id columns are read as strings and parsed with
     * Integer.parseInt.
     */
    public ArrayList<FormAnswers> getFormDetailsBasedOnFormId(int formId) {
        ArrayList<FormAnswers> formDetailsArrayList = new ArrayList<FormAnswers>();
        OpenDataBase();
        FormAnswers formDetails = null;
        String mFormDetails_table = "SELECT  * FROM " + STOREFORM + " WHERE "
                + FORM_ID + " = " + formId;
        Cursor cursor = db.rawQuery(mFormDetails_table, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                formDetails = new FormAnswers();
                formDetails.setFormdetail_id(Integer.parseInt(cursor.getString(0)));
                formDetails.setForm_id(Integer.parseInt(cursor.getString(1)));
                formDetails.setAnswer(cursor.getString(2));
                formDetails.setBitmapImages(cursor.getBlob(3));
                formDetailsArrayList.add(formDetails);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return formDetailsArrayList;
    }


    public void deleteByFormId(int formId) {
        OpenDataBase();
        String deleteQuery = "DELETE  FROM " + STOREFORM + " WHERE "
                + FORM_ID + "=" + formId;
        Cursor cursor = db.rawQuery(deleteQuery, null);
        Log.e("removed..", "..." + cursor.getCount());
    }



    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The database file is named after the table and opened at schema version 1; raising
            // this number triggers onUpgrade.
            super(context, STOREFORM, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading drops the table and recreates it empty, so stored answers do not survive a
            // version change.
            db.execSQL("DROP TABLE IF EXISTS " + STOREFORM);
            onCreate(db);
        }
    }
}
