/*
 * Stores and reads assortment drops through a private SQLiteOpenHelper whose file and table share
 * one name. Every public method opens the database into the shared db field, runs one insert,
 * update, delete or query, and closes it again, so no connection is held between calls. Rows are
 * matched on drop_id for update, delete and existence checks, and on location_id for listing; all
 * columns are text, so ids are compared as strings.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.lindt_assort.AssortDrops;

import java.util.ArrayList;

/**
 * Keeps the shelf assortment drops of the locations (description, shelves, shelf width and
 * position) synced from the server, one row per drop id, in its own SQLite file named after the
 * table. The drop name shown in the spinners is not stored; screens number the drops in the order
 * this table returns them.
 */
public class AssortmentDropsDb {

    public static final String ASSORTMENT_DROPS = "assortment_drops_table";
    public static final String DROP_ID = "drop_id";
    public static final String DROP_DESCRIPTION = "drop_description";
    public static final String DROP_SHELVES = "drop_shelves";
    public static final String DROP_SHELF_WIDTH = "drop_shelf_width";
    public static final String POSITION = "position";
    public static final String LOCATION_ID = "location_id";
    public static final String CLIENT_ID = "client_id";
    public static final String USER_ID = "user_id";

    /**
     * Column order fixes the cursor indexes read by getAllAssortDropsBasedOnLocationId.
     */
    private static String create_table = "create table " + ASSORTMENT_DROPS + "(" + DROP_ID + " Text,"
            + DROP_DESCRIPTION + " Text," + DROP_SHELVES + " Text," + DROP_SHELF_WIDTH + " Text,"
            + POSITION + " Text," + LOCATION_ID + " Text," + CLIENT_ID + " Text," + USER_ID + " Text);";

    /**
     * Created once per instance; the database file itself is only opened, and created if missing,
     * by getWritableDatabase on the first OpenDataBase call.
     */
    private DataBase databasehelper;
    /**
     * Holds an open database only between OpenDataBase and CloseDataBase inside one method;
     * calling CloseDataBase before any OpenDataBase would throw a NullPointerException.
     */
    private SQLiteDatabase db;

    public AssortmentDropsDb(Context context) {
        databasehelper = new DataBase(context);
    }

    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    /**
     * Shared by insert and update so both write every column, drop_id included; an update
     * therefore moves the row to drop.getDrop_id() if that differs from the drop_id argument.
     */
    private ContentValues values(AssortDrops drop) {
        ContentValues values = new ContentValues();
        values.put(DROP_ID, drop.getDrop_id());
        values.put(DROP_DESCRIPTION, drop.getDrop_description());
        values.put(DROP_SHELVES, drop.getDrop_shelves());
        values.put(DROP_SHELF_WIDTH, drop.getDrop_shelf_width());
        values.put(POSITION, drop.getPosition());
        values.put(LOCATION_ID, drop.getLocation_id());
        values.put(CLIENT_ID, drop.getClient_id());
        values.put(USER_ID, drop.getUser_id());
        return values;
    }

    public void insert_assortment_drop(AssortDrops drop) {
        OpenDataBase();
        // The table has no key on drop_id, so each call adds a row even when the id is already
        // stored; isAssortmentDropExist lets a caller choose update instead.
        db.insert(ASSORTMENT_DROPS, null, values(drop));
        CloseDataBase();
    }

    public void update_assortment_drop(AssortDrops drop, String drop_id) {
        OpenDataBase();
        db.update(ASSORTMENT_DROPS, values(drop), DROP_ID + " = ?", new String[]{drop_id});
        CloseDataBase();
    }

    public boolean isAssortmentDropExist(String drop_id) {
        OpenDataBase();
        Cursor cursor = db.query(ASSORTMENT_DROPS, null, DROP_ID + " = ?", new String[]{drop_id},
                null, null, null);
        // Counts every matching row, so this is true for one or more rows with the id.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        CloseDataBase();
        return exists;
    }

    public void deleteRow(String drop_id) {
        OpenDataBase();
        db.delete(ASSORTMENT_DROPS, DROP_ID + " = ?", new String[]{drop_id});
        CloseDataBase();
    }

    public ArrayList<AssortDrops> getAllAssortDropsBasedOnLocationId(String location_id) {
        ArrayList<AssortDrops> drops = new ArrayList<>();
        OpenDataBase();
        // No orderBy is given, so the list follows whatever order SQLite returns the rows in; a
        // location with no drops gives an empty list.
        Cursor cursor = db.query(ASSORTMENT_DROPS, null, LOCATION_ID + " = ?", new String[]{location_id},
                null, null, null);
        if (cursor.moveToFirst()) {
            do {
                AssortDrops drop = new AssortDrops();
                drop.setDrop_id(cursor.getString(0));
                drop.setDrop_description(cursor.getString(1));
                drop.setDrop_shelves(cursor.getString(2));
                drop.setDrop_shelf_width(cursor.getString(3));
                drop.setPosition(cursor.getString(4));
                drop.setLocation_id(cursor.getString(5));
                drop.setClient_id(cursor.getString(6));
                drop.setUser_id(cursor.getString(7));
                drops.add(drop);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return drops;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The database file name is the table name and the version is 1, so onCreate runs only
            // when the file does not exist yet.
            super(context, ASSORTMENT_DROPS, null, 1);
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
