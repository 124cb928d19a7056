/*
 * Maps AdditionalDeviceModel to one table of five columns and back. values() feeds both insert and
 * update, and getAllAdditionalDevicesBasedOnLocationId reads the columns by position. No key
 * enforces one row per device id, so callers keep that by checking isAdditionalDeviceExist before
 * choosing insert or update. Each method opens the writable database for a single operation and
 * closes it before returning.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.AdditionalDeviceModel;

import java.util.ArrayList;

/**
 * Keeps the additional devices of the locations (MSISDN, IMEI and device type) synced with the
 * locations, one row per location_additionaldevice_id, in its own SQLite file named after the
 * table. Devices deleted on the server are deleted here, so no delete status is kept. The location
 * screen reads them from here when it is offline.
 */
public class AdditionalDevicesDatabase {

    public static final String ADDITIONAL_DEVICES = "additional_devices_table";
    public static final String ADDITIONAL_DEVICE_ID = "location_additionaldevice_id";
    public static final String LOCATION_ID = "location_id";
    public static final String MSISDN = "msisdn";
    public static final String IMEI = "imei";
    public static final String DEVICE_TYPE = "device_type";

    /**
     * Column order fixes the cursor indexes read by getAllAdditionalDevicesBasedOnLocationId.
     */
    private static String create_table = "create table " + ADDITIONAL_DEVICES + "(" + ADDITIONAL_DEVICE_ID + " Text,"
            + LOCATION_ID + " Text," + MSISDN + " Text," + IMEI + " Text," + DEVICE_TYPE + " Text);";

    private DataBase databasehelper;
    /**
     * Valid only between OpenDataBase and CloseDataBase inside one method.
     */
    private SQLiteDatabase db;

    public AdditionalDevicesDatabase(Context context) {
        databasehelper = new DataBase(context);
    }

    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    /**
     * All five columns are written on insert and on update alike, so an update can also change the
     * row's own id.
     */
    private ContentValues values(AdditionalDeviceModel device) {
        ContentValues values = new ContentValues();
        values.put(ADDITIONAL_DEVICE_ID, device.getLocation_additionaldevice_id());
        values.put(LOCATION_ID, device.getLocation_id());
        values.put(MSISDN, device.getMSISDN());
        values.put(IMEI, device.getIMEI());
        values.put(DEVICE_TYPE, device.getDevice_type());
        return values;
    }

    public void insert_additional_device(AdditionalDeviceModel device) {
        OpenDataBase();
        // The -1 that insert returns on failure is ignored, and inserting an existing id adds a
        // duplicate row.
        db.insert(ADDITIONAL_DEVICES, null, values(device));
        CloseDataBase();
    }

    public void update_additional_device(AdditionalDeviceModel device, String location_additionaldevice_id) {
        OpenDataBase();
        // Example: an update with argument "12" and a device whose id is "15" moves row "12" to
        // "15". With no row "12", nothing changes.
        db.update(ADDITIONAL_DEVICES, values(device), ADDITIONAL_DEVICE_ID + " = ?",
                new String[]{location_additionaldevice_id});
        CloseDataBase();
    }

    public boolean isAdditionalDeviceExist(String location_additionaldevice_id) {
        OpenDataBase();
        // Ids are Text and are matched as strings, so "12" and "012" count as different devices.
        Cursor cursor = db.query(ADDITIONAL_DEVICES, null, ADDITIONAL_DEVICE_ID + " = ?",
                new String[]{location_additionaldevice_id}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        CloseDataBase();
        return exists;
    }

    public void deleteRow(String location_additionaldevice_id) {
        OpenDataBase();
        // Removes all rows with that id, duplicates included.
        db.delete(ADDITIONAL_DEVICES, ADDITIONAL_DEVICE_ID + " = ?", new String[]{location_additionaldevice_id});
        CloseDataBase();
    }

    public ArrayList<AdditionalDeviceModel> getAllAdditionalDevicesBasedOnLocationId(String location_id) {
        ArrayList<AdditionalDeviceModel> devices = new ArrayList<>();
        OpenDataBase();
        // A location with no devices gives an empty list. Rows come in SQLite's own order, since
        // there is no ORDER BY.
        Cursor cursor = db.query(ADDITIONAL_DEVICES, null, LOCATION_ID + " = ?", new String[]{location_id},
                null, null, null);
        if (cursor.moveToFirst()) {
            do {
                AdditionalDeviceModel device = new AdditionalDeviceModel();
                // Indexes 0 to 4 follow the create_table column order.
                device.setLocation_additionaldevice_id(cursor.getString(0));
                device.setLocation_id(cursor.getString(1));
                device.setMSISDN(cursor.getString(2));
                device.setIMEI(cursor.getString(3));
                device.setDevice_type(cursor.getString(4));
                devices.add(device);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return devices;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Version 1, with the table name as the file name, so these rows live in a database
            // file of their own.
            super(context, ADDITIONAL_DEVICES, null, 1);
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
