/*
 * Holds a queue of offline facing submissions in a private SQLiteOpenHelper database. Callers add
 * rows with insert_assortment_facings_offline_sync, read the whole queue with
 * getAllAssortmentOfflineFacings, then remove rows either all at once with clearTable or one by
 * one with CancelAssortFacingItems. Each public method opens the shared db handle, runs one
 * statement and closes it.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.lindt_assort.AssortFacingsOfflineSync;

import java.util.ArrayList;

/**
 * Queues assortment facings captured while offline, one row per submission with its facing
 * details payload, in its own SQLite file named after the table. The offline sync posts every row
 * and clears the table; the user can also cancel a queued row by its id.
 */
public class AssortmentFacingsOfflineSyncDb {

    public static final String ASSORT_FACINGS_OFFLINE = "assortment_facings_offline_sync_table";
    public static final String ASSORT_OFFLINE_FACING_ID = "assort_offline_facing_id";
    public static final String FACING_DETAILS = "facing_details";
    public static final String LOCATION_ID = "location_id";
    public static final String CLIENT_ID = "client_id";
    public static final String USER_ID = "user_id";

    /**
     * Column order fixes the cursor indexes read by getAllAssortmentOfflineFacings.
     */
    private static String create_table = "create table " + ASSORT_FACINGS_OFFLINE + "(" + ASSORT_OFFLINE_FACING_ID
            + " integer primary key autoincrement," + FACING_DETAILS + " Text," + LOCATION_ID + " Text,"
            + CLIENT_ID + " Text," + USER_ID + " Text);";

    private DataBase databasehelper;
    /**
     * Reassigned on every OpenDataBase and usable only until the matching CloseDataBase.
     */
    private SQLiteDatabase db;

    public AssortmentFacingsOfflineSyncDb(Context context) {
        databasehelper = new DataBase(context);
    }

    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        OpenDataBase();
        // Removes every queued row without resetting the AUTOINCREMENT counter, so ids handed out
        // later keep rising past the earlier ones.
        db.execSQL("delete from " + ASSORT_FACINGS_OFFLINE);
        CloseDataBase();
    }

    /**
     * The id is given by the table.
     */
    public void insert_assortment_facings_offline_sync(AssortFacingsOfflineSync facings) {
        OpenDataBase();
        // With AUTOINCREMENT a new id is always larger than any id ever used in this table, so the
        // id of a cancelled or cleared row is not handed out again.
        ContentValues values = new ContentValues();
        values.put(FACING_DETAILS, facings.getFacingDetails());
        values.put(LOCATION_ID, facings.getLocation_id());
        values.put(CLIENT_ID, facings.getClient_id());
        values.put(USER_ID, facings.getUser_id());
        db.insert(ASSORT_FACINGS_OFFLINE, null, values);
        CloseDataBase();
    }

    public ArrayList<AssortFacingsOfflineSync> getAllAssortmentOfflineFacings() {
        ArrayList<AssortFacingsOfflineSync> facingsList = new ArrayList<>();
        OpenDataBase();
        // No selection and no orderBy: the whole queue, in whatever order SQLite returns it; an
        // empty queue gives an empty list.
        Cursor cursor = db.query(ASSORT_FACINGS_OFFLINE, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                AssortFacingsOfflineSync facings = new AssortFacingsOfflineSync();
                // The key column is read as an int, matching the int parameter of
                // CancelAssortFacingItems.
                facings.setAssort_offline_facing_id(cursor.getInt(0));
                facings.setFacingDetails(cursor.getString(1));
                facings.setLocation_id(cursor.getString(2));
                facings.setClient_id(cursor.getString(3));
                facings.setUser_id(cursor.getString(4));
                facingsList.add(facings);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return facingsList;
    }

    public void CancelAssortFacingItems(int assort_offline_facing_id) {
        OpenDataBase();
        // Deletes at most one row, since the id is the primary key; an id not in the table deletes
        // nothing.
        db.delete(ASSORT_FACINGS_OFFLINE, ASSORT_OFFLINE_FACING_ID + " = ?",
                new String[]{String.valueOf(assort_offline_facing_id)});
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // onCreate runs only when this file does not exist yet.
            super(context, ASSORT_FACINGS_OFFLINE, null, 1);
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
