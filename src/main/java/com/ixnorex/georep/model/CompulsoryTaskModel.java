/*
 * Creates a two-column table through its helper and offers only clearTable, which opens the
 * database, deletes every row and closes it in a single call.
 */
package com.ixnorex.georep.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A table of compulsory tasks (task and location) in its own SQLite file named after the table.
 * The screens only empty it, at check-out together with the reset of the task statuses in
 * TaskModel, and at logout; nothing writes rows to it. The compulsory flag of each task itself
 * lives in TaskModel.
 */
public class CompulsoryTaskModel {

    public static final String COMPULSORY_TASK = "compulsoryTaskTable";
    public static final String TASK_ID = "task_id";
    public static final String LOCATION_ID = "location_id";

    /**
     * Because getWritableDatabase runs onCreate for a new file, clearTable works even on a fresh
     * install where no row has ever been written.
     */
    private static String create_table = "create table " + COMPULSORY_TASK + "(" + TASK_ID + " integer,"
            + LOCATION_ID + " integer);";

    private DataBase databasehelper;
    private SQLiteDatabase db;

    public CompulsoryTaskModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void clearTable() {
        db = databasehelper.getWritableDatabase();
        // Deletes with no WHERE clause, emptying the table whatever it holds; on an empty table it
        // changes nothing.
        db.execSQL("delete from " + COMPULSORY_TASK);
        db.close();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The version is fixed at 1, so the table is built once per file and never altered.
            super(context, COMPULSORY_TASK, null, 1);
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
