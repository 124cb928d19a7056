/*
 * Stores brand names in a single text column of a private SQLiteOpenHelper database, so the name
 * itself is the key for updating, checking and deleting. Callers can pair isBrandTypeExist with
 * insert_product_type or update_product_type to avoid repeated names, and getAllBrandsTypes reads
 * them back as BrandType objects.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the product brands synced from the server, one row per brand name, in its own SQLite file
 * named after the table. Each method opens the database and closes it again.
 */
public class BrandTypeModel {

    public static final String BRAND_TYPE = "brandTypeTable";
    public static final String BRAND_TYPE_NAME = "brand_type";

    private static String create_table = "create table " + BRAND_TYPE + "(" + BRAND_TYPE_NAME + " Text);";

    private DataBase databasehelper;
    /**
     * Reassigned on every OpenDataBase; calling CloseDataBase before the first OpenDataBase would
     * throw a NullPointerException.
     */
    private SQLiteDatabase db;

    public BrandTypeModel(Context context) {
        databasehelper = new DataBase(context);
    }

    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    public void insert_product_type(BrandType brandType) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(BRAND_TYPE_NAME, brandType.getBrand_type());
        // There is no unique constraint, so inserting a name that is already stored adds a second
        // row with it.
        db.insert(BRAND_TYPE, null, values);
        CloseDataBase();
    }

    /**
     * Rewrites the row stored under the given brand name.
     */
    public void update_product_type(BrandType brandType, String brand_type) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(BRAND_TYPE_NAME, brandType.getBrand_type());
        // The brand_type argument picks the rows and brandType supplies the new name; with equal
        // names, e.g. "X" to "X", the row is left as it was.
        db.update(BRAND_TYPE, values, BRAND_TYPE_NAME + " = ?", new String[]{brand_type});
        CloseDataBase();
    }

    public boolean isBrandTypeExist(String brand_type) {
        OpenDataBase();
        Cursor cursor = db.query(BRAND_TYPE, null, BRAND_TYPE_NAME + " = ?", new String[]{brand_type},
                null, null, null);
        // The comparison uses SQLite's default BINARY collation, so "Brand" and "brand" count as
        // different names.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        CloseDataBase();
        return exists;
    }

    public void deleteRow(String brand_type) {
        OpenDataBase();
        // Removes every row holding this exact name.
        db.delete(BRAND_TYPE, BRAND_TYPE_NAME + " = ?", new String[]{brand_type});
        CloseDataBase();
    }

    /**
     * All brands in the order they were stored; an empty list when none are synced yet.
     */
    public ArrayList<BrandType> getAllBrandsTypes() {
        ArrayList<BrandType> brandTypes = new ArrayList<>();
        OpenDataBase();
        Cursor cursor = db.query(BRAND_TYPE, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                BrandType brandType = new BrandType();
                // The table has a single column, so index 0 is the brand name.
                brandType.setBrand_type(cursor.getString(0));
                brandTypes.add(brandType);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return brandTypes;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The file and the table share the name brandTypeTable; onCreate runs only when that
            // file is first created.
            super(context, BRAND_TYPE, null, 1);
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
