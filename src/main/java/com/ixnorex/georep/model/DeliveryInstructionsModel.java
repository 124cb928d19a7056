/*
 * Stores DeliveryInstruction rows keyed by location_dropsmain_id and serves them grouped by
 * dropdown name. A caller can test a key with isDeliveryInstructionExist and then choose update or
 * insert, or drop the key with deleteRow. Every method opens a writable handle, runs one statement
 * and closes it, so nothing carries between calls apart from the db field. The values helper
 * builds the same ContentValues for both insert and update.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the options of the location dropdowns (delivery instructions, price list, location type,
 * group, region, trader fields and so on) synced from the server, one row per
 * location_dropsmain_id, in its own SQLite file named after the table.
 */
public class DeliveryInstructionsModel {

    public static final String DELIVERY_INSTRUCTIONS = "deliveryInstructionsTable";
    public static final String LOCATION_DROPSMAIN_ID = "location_dropsmain_id";
    public static final String LOCATION_DROPDOWNOPTION = "location_dropdownoption";
    public static final String ANSWERS = "answers";

    /**
     * Column order fixes the cursor indexes read by getAllInstructionsBasedOnName.
     */
    private static String create_table = "create table " + DELIVERY_INSTRUCTIONS + "(" + LOCATION_DROPSMAIN_ID
            + " integer," + LOCATION_DROPDOWNOPTION + " Text," + ANSWERS + " Text);";

    private DataBase databasehelper;
    private SQLiteDatabase db;

    public DeliveryInstructionsModel(Context context) {
        databasehelper = new DataBase(context);
    }

    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    /**
     * Shared by insert and update so that both write all three columns; on update the key column
     * is also overwritten with the object's own id.
     */
    private ContentValues values(DeliveryInstruction instruction) {
        ContentValues values = new ContentValues();
        values.put(LOCATION_DROPSMAIN_ID, instruction.getLocation_dropsmain_id());
        values.put(LOCATION_DROPDOWNOPTION, instruction.getLocation_dropdownoption());
        values.put(ANSWERS, instruction.getAnswers());
        return values;
    }

    public void insert_delivery_instructions(DeliveryInstruction instruction) {
        OpenDataBase();
        db.insert(DELIVERY_INSTRUCTIONS, null, values(instruction));
        CloseDataBase();
    }

    public void update_delivery_instructions(DeliveryInstruction instruction, int location_dropsmain_id) {
        OpenDataBase();
        // Matches every row holding the given key. Because the object's id is written into the key
        // column, an instruction with id 12 passed with location_dropsmain_id 5 moves row 5 to key
        // 12.
        db.update(DELIVERY_INSTRUCTIONS, values(instruction), LOCATION_DROPSMAIN_ID + " = ?",
                new String[]{String.valueOf(location_dropsmain_id)});
        CloseDataBase();
    }

    public boolean isDeliveryInstructionExist(int location_dropsmain_id) {
        OpenDataBase();
        Cursor cursor = db.query(DELIVERY_INSTRUCTIONS, null, LOCATION_DROPSMAIN_ID + " = ?",
                new String[]{String.valueOf(location_dropsmain_id)}, null, null, null);
        // The count covers every matching row, so any count above zero gives true, duplicates
        // included.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        CloseDataBase();
        return exists;
    }

    public void deleteRow(int location_dropsmain_id) {
        OpenDataBase();
        // Removes every row with the key; an absent key deletes nothing and raises no error.
        db.delete(DELIVERY_INSTRUCTIONS, LOCATION_DROPSMAIN_ID + " = ?",
                new String[]{String.valueOf(location_dropsmain_id)});
        CloseDataBase();
    }

    /**
     * The options of one dropdown, named as the server names it, e.g. "Delivery Instructions",
     * "Region" or "trader_gender"; an empty list when it has none.
     */
    public ArrayList<DeliveryInstruction> getAllInstructionsBasedOnName(String location_dropdownoption) {
        ArrayList<DeliveryInstruction> instructions = new ArrayList<>();
        OpenDataBase();
        // An exact, case-sensitive text match on the bound name, so "region" does not find rows
        // stored as "Region".
        Cursor cursor = db.query(DELIVERY_INSTRUCTIONS, null, LOCATION_DROPDOWNOPTION + " = ?",
                new String[]{location_dropdownoption}, null, null, null);
        // moveToFirst is false when nothing matches, which leaves the list empty.
        if (cursor.moveToFirst()) {
            do {
                DeliveryInstruction instruction = new DeliveryInstruction();
                instruction.setLocation_dropsmain_id(cursor.getInt(0));
                instruction.setLocation_dropdownoption(cursor.getString(1));
                instruction.setAnswers(cursor.getString(2));
                instructions.add(instruction);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return instructions;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The file takes the table's name at version 1, so the table is built only when the
            // file is first created.
            super(context, DELIVERY_INSTRUCTIONS, null, 1);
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
