/*
 * Maps CheckOutSetting objects to and from one SQLite table with one column per field, and the
 * nested helper creates the table the first time the file is opened. Every public method reopens
 * through getWritableDatabase and stores the handle in the shared db field, so CloseDataBase
 * closes whichever handle the last open left there. getAllCheckOutSettings opens and closes within
 * its own call, so a caller needs no prior OpenDataBase to read.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the client's check-out settings in its own SQLite file named after the table. The sync
 * replaces the whole table: it opens the database, clears it, inserts every row and closes it, so
 * clearTable and insert_check_out_setting leave the database open for the caller to close.
 */
public class CheckOutSettingModel {

    public static final String CHECK_OUT_SETTING = "checkOutSettingTable";
    public static final String TASK_SETTINGS_ID = "task_settings_id";
    public static final String ENABLE_LOCATION = "enable_location";
    public static final String CLIENT_ID = "client_id";
    public static final String CHECKOUT_QUESTION_TEXT = "checkout_question_text";
    public static final String ENABLE_COMMENT = "enable_comment";

    /**
     * Column order fixes the cursor indexes read by getAllCheckOutSettings.
     */
    private static String create_table = "create table " + CHECK_OUT_SETTING + "(" + TASK_SETTINGS_ID + " integer,"
            + ENABLE_LOCATION + " integer," + CLIENT_ID + " integer," + CHECKOUT_QUESTION_TEXT + " Text,"
            + ENABLE_COMMENT + " integer);";

    private DataBase databasehelper;
    /**
     * Set on every OpenDataBase call and used by CloseDataBase, so CloseDataBase must follow at
     * least one open on this instance or it dereferences null.
     */
    private SQLiteDatabase db;

    public CheckOutSettingModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        // The first call on a device creates the file and runs DataBase.onCreate, so the table
        // exists before any statement below runs against it.
        db = databasehelper.getWritableDatabase();
    }

    public void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        OpenDataBase();
        // A delete with no WHERE clause removes every row, and it does nothing on an empty table.
        db.execSQL("delete from " + CHECK_OUT_SETTING);
    }

    public void insert_check_out_setting(CheckOutSetting setting) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_SETTINGS_ID, setting.getTask_settings_id());
        values.put(ENABLE_LOCATION, setting.getEnable_location());
        values.put(CLIENT_ID, setting.getClient_id());
        values.put(CHECKOUT_QUESTION_TEXT, setting.getCheckout_question_text());
        // Written under the enable_comment column, the fifth in create order, and read back from
        // cursor index 4.
        values.put(ENABLE_COMMENT, setting.getEnable_comment_in_checkout());
        db.insert(CHECK_OUT_SETTING, null, values);
    }

    /**
     * All stored settings rows; the check-out screens use the first one.
     */
    public ArrayList<CheckOutSetting> getAllCheckOutSettings() {
        ArrayList<CheckOutSetting> settings = new ArrayList<>();
        OpenDataBase();
        // Null columns and a null selection return every row with all columns in create order,
        // which the index-based reads below depend on.
        Cursor cursor = db.query(CHECK_OUT_SETTING, null, null, null, null, null, null);
        // moveToFirst is false for an empty table, so the loop is skipped and an empty list, never
        // null, is returned.
        if (cursor.moveToFirst()) {
            do {
                CheckOutSetting setting = new CheckOutSetting();
                setting.setTask_settings_id(cursor.getInt(0));
                setting.setEnable_location(cursor.getInt(1));
                setting.setClient_id(cursor.getInt(2));
                setting.setCheckout_question_text(cursor.getString(3));
                setting.setEnable_comment_in_checkout(cursor.getInt(4));
                settings.add(setting);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return settings;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The file takes the table's name and the schema version stays at 1, so onCreate runs
            // only when the file does not exist yet.
            super(context, CHECK_OUT_SETTING, null, 1);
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
