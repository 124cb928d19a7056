/*
 * Stores form header records in a local SQLite table: form id, name, assignment, group and group
 * split, compulsory flag, status, location type, add-location flag and check-in type. Most methods
 * open the shared writable handle, run one statement and close it again. Status can be set per
 * form or reset to 1 for every form, and compulsory forms can be listed separately. The schema is
 * at version 3, and onUpgrade appends columns step by step so rows from older installs are kept.
 * Readers map rows by column position, assuming the columns appear in create_table order.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormMain;

import java.util.ArrayList;

public class FormMainModel {
    /**
     * Static, so all FormMainModel instances share one handle and a close from any of them closes
     * it for all.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;
    public static final String FORM_MAIN_TABLE = "form_main_table_georep";
    public static final String FORM_ID = "form_id";
    public static final String FORM_NAME = "form_name";
    public static final String FORM_ASSIGNMENT = "assignement";
    public static final String FORM_GROUP = "groupintask";
    public static final String FORM_GROUP_SPLIT = "group_split";
    public static final String FORM_COMPULSORY = "form_complusory";
    public static final String FORM_STATUS = "form_status";
    public static final String FORM_LOCATION_TYPE = "form_location_type";
    public static final String ADD_LOCATION_FORM = "add_location_form";
    public static final String CHECKIN_TYPE_ASSIGNMENT = "checkin_type";

    /**
     * Column order fixes the cursor indexes 0 to 9 used in getAllForms and getAllCompulsoryForms.
     */
    private static String create_table = "create table " + FORM_MAIN_TABLE + "(" + FORM_ID + " integer,"
            + FORM_NAME + " Text," + FORM_ASSIGNMENT + " Text,"
            + FORM_GROUP + " Text," + FORM_GROUP_SPLIT + " Text," + FORM_COMPULSORY + " Text,"
            + FORM_STATUS + " integer," + FORM_LOCATION_TYPE + " Text,"
            + ADD_LOCATION_FORM + " integer,"
            + CHECKIN_TYPE_ASSIGNMENT + " Text);";

    public FormMainModel(Context context) {
        databasehelper =new DataBase(context);
    }
    public void OpenDataBase(){
        db=databasehelper.getWritableDatabase();
    }
    /**
     * Deletes every row and leaves the handle open, unlike the other writers.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from "+ FORM_MAIN_TABLE);
    }
    /**
     * Inserts unconditionally; the table has no key, so inserting the same form_id twice yields
     * two rows.
     */
    public void insert_formmain (FormMain formMain){
        OpenDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FORM_ID, formMain.getForm_id());
        contentValues.put(FORM_NAME, formMain.getForm_name());
        contentValues.put(FORM_ASSIGNMENT, formMain.getAssignment());
        contentValues.put(FORM_GROUP, formMain.getGroup());
        contentValues.put(FORM_GROUP_SPLIT, formMain.getGroup_split());
        contentValues.put(FORM_COMPULSORY, formMain.getCompulsory());
        contentValues.put(FORM_STATUS, formMain.getStatus());
        contentValues.put(FORM_LOCATION_TYPE, formMain.getLocationType());
        contentValues.put(ADD_LOCATION_FORM, formMain.getAddLocationForm());
        contentValues.put(CHECKIN_TYPE_ASSIGNMENT, formMain.getCheckInType());

        db.insert(FORM_MAIN_TABLE, null, contentValues);
        CloseDataBase();
    }
    public void CloseDataBase(){
        db.close();
    }
    /**
     * Returns all rows, or an empty list when there are none. Form id and status are parsed from
     * strings, so a NULL in either makes Integer.parseInt throw; rows upgraded from version 1 get
     * status 1 from the column default.
     */
    public ArrayList<FormMain> getAllForms() {
        ArrayList<FormMain> formDOList = new ArrayList<>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + FORM_MAIN_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
// looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FormMain formDO = new FormMain();
                formDO.setForm_id(Integer.parseInt(cursor.getString(0)));
                formDO.setForm_name(cursor.getString(1));
                formDO.setAssignment(cursor.getString(2));
                formDO.setGroup(cursor.getString(3));
                formDO.setGroup_split(cursor.getString(4));
                formDO.setCompulsory(cursor.getString(5));
                formDO.setStatus(Integer.parseInt(cursor.getString(6)));
                formDO.setLocationType(cursor.getString(7));
                formDO.setAddLocationForm(cursor.getInt(8));
                formDO.setCheckInType(cursor.getString(9));
// Adding form to list
                formDOList.add(formDO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return formDOList;
    }

    /**
     * Returns the name from the last matching row, so if form 7 has rows named "A" then "B", the
     * result is "B". It returns the empty string when no row matches or when the query throws,
     * since the exception is only logged.
     */
    public String GeFormName(int formid) {
        OpenDataBase();
        String check_emp = "";

        String check = "SELECT "+ FORM_NAME +" FROM " + FORM_MAIN_TABLE +" where "+FORM_ID+"= "+ formid;
        try {
            Cursor cursor = db.rawQuery(check, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    check_emp =cursor.getString(0);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        }catch (Exception e){
            Log.e("locccccccccc",""+e);
        }

        return check_emp;
    }

    /**
     * Matches rows on the form_Id argument but overwrites every column, FORM_ID included, from
     * formMain.
     */
    public void update_formmain(FormMain formMain, int form_Id) {
        OpenDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FORM_ID, formMain.getForm_id());
        contentValues.put(FORM_NAME, formMain.getForm_name());
        contentValues.put(FORM_ASSIGNMENT, formMain.getAssignment());
        contentValues.put(FORM_GROUP, formMain.getGroup());
        contentValues.put(FORM_GROUP_SPLIT, formMain.getGroup_split());
        contentValues.put(FORM_COMPULSORY, formMain.getCompulsory());
        contentValues.put(FORM_STATUS, formMain.getStatus());
        contentValues.put(FORM_LOCATION_TYPE, formMain.getLocationType());
        contentValues.put(ADD_LOCATION_FORM, formMain.getAddLocationForm());
        contentValues.put(CHECKIN_TYPE_ASSIGNMENT, formMain.getCheckInType());

        db.update(FormMainModel.FORM_MAIN_TABLE, contentValues, FORM_ID + "= " + form_Id, null);
        CloseDataBase();
    }

    /**
     * True when any row has the id; duplicate rows also give true.
     */
    public boolean isFormMainExist(int form_Id) {
        OpenDataBase();
        boolean flag = false;
        String check = "SELECT * FROM " + FormMainModel.FORM_MAIN_TABLE + " WHERE " + FORM_ID + " = " + form_Id + " ;";
        Cursor cursor = db.rawQuery(check, null);
        if (cursor != null && cursor.getCount() > 0) {
            flag = true;
            cursor.close();
            CloseDataBase();
        } else {
            flag = false;
            cursor.close();
            CloseDataBase();
        }
        return flag;
    }
    /**
     * Removes every row carrying this form id.
     */
    public void deleteRow(int form_id) {
        OpenDataBase();
        db.delete(FormMainModel.FORM_MAIN_TABLE, FORM_ID + " = " + form_id, null);
        CloseDataBase();
    }
    /**
     * Changes only the status column; the literal "form_id" in the where clause is the same column
     * name as FORM_ID.
     */
    public void update_status(int form_id, int status) {
        OpenDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FORM_STATUS, status);
        db.update(FormMainModel.FORM_MAIN_TABLE, contentValues, "form_id=" + form_id, null);
        CloseDataBase();
    }
    /**
     * Sets status to 1 on every row regardless of its current value.
     */
    public void updateStatusOfAllRecords(){
        OpenDataBase();
        db.execSQL("UPDATE " + FORM_MAIN_TABLE + " SET " + FORM_STATUS + " = 1");
        CloseDataBase();
    }
    /**
     * FORM_COMPULSORY has TEXT affinity, so SQLite compares the literal 1 as the text '1': a row
     * stored as "1" matches, while "true" or " 1" does not. Mapping is the same as in getAllForms.
     */
    public ArrayList<FormMain> getAllCompulsoryForms(){
        ArrayList<FormMain> formDOList = new ArrayList<>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + FORM_MAIN_TABLE + " WHERE " + FORM_COMPULSORY + " = 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
// looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FormMain formDO = new FormMain();
                formDO.setForm_id(Integer.parseInt(cursor.getString(0)));
                formDO.setForm_name(cursor.getString(1));
                formDO.setAssignment(cursor.getString(2));
                formDO.setGroup(cursor.getString(3));
                formDO.setGroup_split(cursor.getString(4));
                formDO.setCompulsory(cursor.getString(5));
                formDO.setStatus(Integer.parseInt(cursor.getString(6)));
                formDO.setLocationType(cursor.getString(7));
                formDO.setAddLocationForm(cursor.getInt(8));
                formDO.setCheckInType(cursor.getString(9));
// Adding form to list
                formDOList.add(formDO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return formDOList;
    }

    /**
     * The database file is named after the table and is at version 3. A fresh install runs
     * onCreate with the full schema, so onUpgrade only runs on databases created by an earlier
     * version.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, FormMainModel.FORM_MAIN_TABLE , null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(FormMainModel.create_table);
            System.out.println(create_table);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Each branch runs when oldVersion is below its own target and newVersion reaches it.
            // Branches run in order, so one call may apply several.
            if(oldVersion < 2 && newVersion >= 2) {
                // Version 2 step appends seven columns; the defaults give older rows empty text,
                // status 1 and add-location 0, so the positional reads that parse status do not
                // meet NULL.
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE
                        + " ADD COLUMN " + FORM_ASSIGNMENT + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE
                        + " ADD COLUMN " + FORM_GROUP + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE
                        + " ADD COLUMN " + FORM_GROUP_SPLIT + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE
                        + " ADD COLUMN " + FORM_COMPULSORY + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE
                        + " ADD COLUMN " + FORM_STATUS + " integer DEFAULT 1 ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE
                        + " ADD COLUMN " + FORM_LOCATION_TYPE + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE
                        + " ADD COLUMN " + ADD_LOCATION_FORM + " integer DEFAULT 0 ");
            }
            // A version 1 database opened here has oldVersion 1 and newVersion 3, so both steps
            // run in order and this column ends up last, matching its position in create_table.
            if(oldVersion < 3 && newVersion >= 3) {
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE
                        + " ADD COLUMN " + CHECKIN_TYPE_ASSIGNMENT + " Text DEFAULT '' ");
            }
        }
    }
}
