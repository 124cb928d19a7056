/*
 * Maps AddLocationDataObject to and from one table of 24 columns. values() builds the columns
 * shared by insert_add_search and update_add_search, and getAllLocations reads them back by
 * position, so create_table, values() and those reads must change together. The table has no key,
 * so keeping one row per add_location_id depends on callers checking isAddLocationExist before
 * choosing insert or update. Each method opens the helper's writable database, does one operation
 * and closes it before returning.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the added locations that are still in progress on the server, one row per
 * add_location_id, in its own SQLite file named after the table. The add location screen searches
 * them by name and fills its fields from the chosen one, so only the fields that screen shows are
 * stored. Locations added on this device and not yet synced are kept by AddLocationSyncModel.
 */
public class AddLocationSearchModel {

    public static final String ADD_LOCATION_SEARCH = "addLocationSearchTable";
    public static final String ADD_LOCATION_ID = "add_location_id";
    public static final String LOCATION_NAME = "location_name";
    public static final String STREET_ADDRESS = "street_address";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String PINCODE = "pincode";
    public static final String LOCATION_TYPE = "location_type";
    public static final String LOCATION_GROUP = "location_group";
    public static final String LOCATION_IMAGE = "location_image";
    public static final String ADDITIONAL_IMAGE = "additional_image";
    public static final String STATUS = "status";
    public static final String REGION = "region";
    public static final String CONTACT_PERSON = "contact_person";
    public static final String CONTACT_EMAIL = "contact_email";
    public static final String CONTACT_NUMBER = "contact_number";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String OWNER_NAME = "owner_name";
    public static final String OWNER_CELL = "owner_cell";
    public static final String OWNER_EMAIL = "owner_email";
    public static final String MANAGER_NAME = "manager_name";
    public static final String MANAGER_CELL = "manager_cell";
    public static final String MANAGER_EMAIL = "manager_email";

    /**
     * Column order fixes the cursor indexes read by getAllLocations.
     */
    private static String create_table = "create table " + ADD_LOCATION_SEARCH + "(" + ADD_LOCATION_ID + " integer,"
            + LOCATION_NAME + " Text," + STREET_ADDRESS + " Text," + CITY + " Text," + STATE + " Text,"
            + COUNTRY + " Text," + PINCODE + " Text," + LOCATION_TYPE + " Text," + LOCATION_GROUP + " Text,"
            + LOCATION_IMAGE + " Text," + ADDITIONAL_IMAGE + " Text," + STATUS + " Text," + REGION + " Text,"
            + CONTACT_PERSON + " Text," + CONTACT_EMAIL + " Text," + CONTACT_NUMBER + " Text,"
            + CUSTOM_FIELD + " Text," + CUSTOM_FIELD1 + " Text," + OWNER_NAME + " Text," + OWNER_CELL + " Text,"
            + OWNER_EMAIL + " Text," + MANAGER_NAME + " Text," + MANAGER_CELL + " Text," + MANAGER_EMAIL + " Text);";

    private DataBase databasehelper;
    /**
     * Set anew by every OpenDataBase and closed by CloseDataBase, so it is valid only between
     * those two calls within one method.
     */
    private SQLiteDatabase db;

    public AddLocationSearchModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * getWritableDatabase creates the file and runs onCreate on first use, so the table exists
     * before the first query.
     */
    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    /**
     * Every column is written, add_location_id included, so an update replaces all 24 fields, and
     * a null getter value stores SQL NULL.
     */
    private ContentValues values(AddLocationDataObject location) {
        ContentValues values = new ContentValues();
        values.put(ADD_LOCATION_ID, location.getAdd_location_id());
        values.put(LOCATION_NAME, location.getLocation_name());
        values.put(STREET_ADDRESS, location.getStret_address());
        values.put(CITY, location.getCity());
        values.put(STATE, location.getState());
        values.put(COUNTRY, location.getCountry());
        values.put(PINCODE, location.getPincode());
        values.put(LOCATION_TYPE, location.getLocation_type());
        values.put(LOCATION_GROUP, location.getLocation_group());
        values.put(LOCATION_IMAGE, location.getLocation_image());
        values.put(ADDITIONAL_IMAGE, location.getAdditional_image());
        values.put(STATUS, location.getStatus());
        values.put(REGION, location.getRegion());
        values.put(CONTACT_PERSON, location.getContact_person());
        values.put(CONTACT_EMAIL, location.getContact_email());
        values.put(CONTACT_NUMBER, location.getContact_number());
        values.put(CUSTOM_FIELD, location.getCustom_field());
        values.put(CUSTOM_FIELD1, location.getCustom_field1());
        values.put(OWNER_NAME, location.getOwner_name());
        values.put(OWNER_CELL, location.getOwner_cell());
        values.put(OWNER_EMAIL, location.getOwner_email());
        values.put(MANAGER_NAME, location.getManager_name());
        values.put(MANAGER_CELL, location.getManager_cell());
        values.put(MANAGER_EMAIL, location.getManager_email());
        return values;
    }

    public void insert_add_search(AddLocationDataObject location) {
        OpenDataBase();
        // The -1 that insert returns on failure is ignored here. A second insert with the same
        // add_location_id adds a duplicate row.
        db.insert(ADD_LOCATION_SEARCH, null, values(location));
        CloseDataBase();
    }

    public void update_add_search(AddLocationDataObject location, int add_location_id) {
        OpenDataBase();
        // The row id also comes from values(). So update_add_search(loc, 5), where loc holds
        // add_location_id 7, moves the row from 5 to 7. If there is no row 5, nothing changes.
        db.update(ADD_LOCATION_SEARCH, values(location), ADD_LOCATION_ID + " = ?",
                new String[]{String.valueOf(add_location_id)});
        CloseDataBase();
    }

    public boolean isAddLocationExist(int add_location_id) {
        OpenDataBase();
        Cursor cursor = db.query(ADD_LOCATION_SEARCH, null, ADD_LOCATION_ID + " = ?",
                new String[]{String.valueOf(add_location_id)}, null, null, null);
        // Any count above 0, duplicates included, counts as existing.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        CloseDataBase();
        return exists;
    }

    public void deleteRow(int add_location_id) {
        OpenDataBase();
        // Removes every row with that id, duplicates included, and an unknown id removes nothing.
        db.delete(ADD_LOCATION_SEARCH, ADD_LOCATION_ID + " = ?", new String[]{String.valueOf(add_location_id)});
        CloseDataBase();
    }

    public ArrayList<AddLocationDataObject> getAllLocations() {
        ArrayList<AddLocationDataObject> locations = new ArrayList<>();
        OpenDataBase();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them. An empty
        // table gives an empty list.
        Cursor cursor = db.query(ADD_LOCATION_SEARCH, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                AddLocationDataObject location = new AddLocationDataObject();
                // Indexes 0 to 23 follow the create_table column order, which a query with null
                // columns returns in full.
                location.setAdd_location_id(cursor.getInt(0));
                location.setLocation_name(cursor.getString(1));
                location.setStret_address(cursor.getString(2));
                location.setCity(cursor.getString(3));
                location.setState(cursor.getString(4));
                location.setCountry(cursor.getString(5));
                location.setPincode(cursor.getString(6));
                location.setLocation_type(cursor.getString(7));
                location.setLocation_group(cursor.getString(8));
                location.setLocation_image(cursor.getString(9));
                location.setAdditional_image(cursor.getString(10));
                location.setStatus(cursor.getString(11));
                location.setRegion(cursor.getString(12));
                location.setContact_person(cursor.getString(13));
                location.setContact_email(cursor.getString(14));
                location.setContact_number(cursor.getString(15));
                location.setCustom_field(cursor.getString(16));
                location.setCustom_field1(cursor.getString(17));
                location.setOwner_name(cursor.getString(18));
                location.setOwner_cell(cursor.getString(19));
                location.setOwner_email(cursor.getString(20));
                location.setManager_name(cursor.getString(21));
                location.setManager_cell(cursor.getString(22));
                location.setManager_email(cursor.getString(23));
                locations.add(location);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return locations;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Version 1, with the table name as the file name, so this table lives in a database
            // file of its own.
            super(context, ADD_LOCATION_SEARCH, null, 1);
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
