/*
 * Stores and reads content categories in a private SQLiteOpenHelper database named after its
 * table. Rows are matched by category_id for update, existence checks and deletion, and
 * getAllCategories reads every row back as a CategoryDataObject with only id, name and count
 * filled. Each public method opens the shared db handle, does one operation and closes it, so
 * nothing stays open between calls.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the content library categories synced from the server (id, name and file count), one row
 * per category id, in its own SQLite file named after the table. The files of each category are
 * kept by ContentModel.
 */
public class CategoryModel {

    public static final String CATEGORY = "categoryTable";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String COUNT = "count";

    /**
     * Column order fixes the cursor indexes read by getAllCategories.
     */
    private static String create_table = "create table " + CATEGORY + "(" + CATEGORY_ID + " integer,"
            + CATEGORY_NAME + " Text," + COUNT + " Text);";

    private DataBase databasehelper;
    /**
     * Valid only inside a single public method, between OpenDataBase and CloseDataBase.
     */
    private SQLiteDatabase db;

    public CategoryModel(Context context) {
        databasehelper = new DataBase(context);
    }

    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    /**
     * Used by insert and update, so an update also overwrites category_id with the object's own
     * id.
     */
    private ContentValues values(CategoryDataObject category) {
        ContentValues values = new ContentValues();
        values.put(CATEGORY_ID, category.getCategory_id());
        values.put(CATEGORY_NAME, category.getCategory_name());
        values.put(COUNT, category.getCount());
        return values;
    }

    public void insert_category(CategoryDataObject category) {
        OpenDataBase();
        // The table has no key, so a category id that is already stored gets a second row;
        // isCategoryExist lets a caller update instead.
        db.insert(CATEGORY, null, values(category));
        CloseDataBase();
    }

    public void update_category(CategoryDataObject category, int category_id) {
        OpenDataBase();
        // category_id is bound as text; the column's integer affinity turns "7" back into 7 for
        // the comparison.
        db.update(CATEGORY, values(category), CATEGORY_ID + " = ?", new String[]{String.valueOf(category_id)});
        CloseDataBase();
    }

    public boolean isCategoryExist(int category_id) {
        OpenDataBase();
        Cursor cursor = db.query(CATEGORY, null, CATEGORY_ID + " = ?",
                new String[]{String.valueOf(category_id)}, null, null, null);
        // True for any count of matching rows above zero.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        CloseDataBase();
        return exists;
    }

    public void deleteRow(int category_id) {
        OpenDataBase();
        // Deletes all rows with this id, any duplicates included.
        db.delete(CATEGORY, CATEGORY_ID + " = ?", new String[]{String.valueOf(category_id)});
        CloseDataBase();
    }

    public ArrayList<CategoryDataObject> getAllCategories() {
        ArrayList<CategoryDataObject> categories = new ArrayList<>();
        OpenDataBase();
        // The whole table with no ordering; an empty list when nothing is synced yet.
        Cursor cursor = db.query(CATEGORY, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                CategoryDataObject category = new CategoryDataObject();
                // Indexes follow create_table: 0 is the id, 1 the name, 2 the count.
                category.setCategory_id(cursor.getInt(0));
                category.setCategory_name(cursor.getString(1));
                category.setCount(cursor.getString(2));
                categories.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return categories;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // With version 1, onCreate runs only when this file does not exist yet.
            super(context, CATEGORY, null, 1);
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
