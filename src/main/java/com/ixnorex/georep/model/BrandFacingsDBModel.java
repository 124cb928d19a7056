/*
 * Stores and reads brand facings in a private SQLiteOpenHelper database named after its table.
 * Facings are written, updated, checked and deleted by brand_facing_id and listed by task_id; both
 * ids are integer columns, so the int arguments become strings only to be bound as query
 * arguments. Each public method opens the shared db handle, runs one statement and closes it.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.BrandFacing;

import java.util.ArrayList;

/**
 * Keeps the brand facings of tasks (type and description per facing) synced from the server, one
 * row per facing id, in its own SQLite file named after the table. The value the user types for a
 * facing is not stored here.
 */
public class BrandFacingsDBModel {

    public static final String BRAND_FACINGS = "brandFacingsTable";
    public static final String BRAND_FACING_ID = "brand_facing_id";
    public static final String TASK_ID = "task_id";
    public static final String TYPE = "type";
    public static final String DESCRIPTION = "description";

    /**
     * Column order fixes the cursor indexes read by getBrandFacingByTaskId.
     */
    private static String create_table = "create table " + BRAND_FACINGS + "(" + BRAND_FACING_ID + " integer,"
            + TASK_ID + " integer," + TYPE + " Text," + DESCRIPTION + " Text);";

    private DataBase databasehelper;
    /**
     * Holds an open database only between OpenDataBase and CloseDataBase within one public method.
     */
    private SQLiteDatabase db;

    public BrandFacingsDBModel(Context context) {
        databasehelper = new DataBase(context);
    }

    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    /**
     * Shared by insert and update, so both write all four columns, brand_facing_id included.
     */
    private ContentValues values(BrandFacing brandFacing) {
        ContentValues values = new ContentValues();
        values.put(BRAND_FACING_ID, brandFacing.getBrandFacingId());
        values.put(TASK_ID, brandFacing.getBrandFacingTaskId());
        values.put(TYPE, brandFacing.getType());
        values.put(DESCRIPTION, brandFacing.getDescription());
        return values;
    }

    public void insert_brand_facing(BrandFacing brandFacing) {
        OpenDataBase();
        // No key is declared, so inserting an id that is already stored adds another row;
        // isBrandFacingExist lets a caller update instead.
        db.insert(BRAND_FACINGS, null, values(brandFacing));
        CloseDataBase();
    }

    public void update_brandfacing(BrandFacing brandFacing, int brand_facing_id) {
        OpenDataBase();
        // String.valueOf is needed because whereArgs takes only strings; SQLite applies the
        // integer column's affinity to the bound text, so "42" matches 42.
        db.update(BRAND_FACINGS, values(brandFacing), BRAND_FACING_ID + " = ?",
                new String[]{String.valueOf(brand_facing_id)});
        CloseDataBase();
    }

    public boolean isBrandFacingExist(int brand_facing_id) {
        OpenDataBase();
        Cursor cursor = db.query(BRAND_FACINGS, null, BRAND_FACING_ID + " = ?",
                new String[]{String.valueOf(brand_facing_id)}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        CloseDataBase();
        return exists;
    }

    public void deleteRow(int brand_facing_id) {
        OpenDataBase();
        // Removes every row with this id, duplicates included.
        db.delete(BRAND_FACINGS, BRAND_FACING_ID + " = ?", new String[]{String.valueOf(brand_facing_id)});
        CloseDataBase();
    }

    public ArrayList<BrandFacing> getBrandFacingByTaskId(int task_id) {
        ArrayList<BrandFacing> brandFacings = new ArrayList<>();
        OpenDataBase();
        // A task with no stored facings gives an empty list; rows come in whatever order SQLite
        // returns them.
        Cursor cursor = db.query(BRAND_FACINGS, null, TASK_ID + " = ?", new String[]{String.valueOf(task_id)},
                null, null, null);
        if (cursor.moveToFirst()) {
            do {
                BrandFacing brandFacing = new BrandFacing();
                // Indexes 0 to 3 follow create_table: id, task id, type, description.
                brandFacing.setBrandFacingId(cursor.getInt(0));
                brandFacing.setBrandFacingTaskId(cursor.getInt(1));
                brandFacing.setType(cursor.getString(2));
                brandFacing.setDescription(cursor.getString(3));
                brandFacings.add(brandFacing);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return brandFacings;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Version 1: onCreate runs only when the file does not exist yet, so a changed
            // create_table is not applied to a file that already exists.
            super(context, BRAND_FACINGS, null, 1);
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
