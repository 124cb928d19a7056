/*
 * Keeps competitor LFS selections in a separate SQLite database with eight columns: id, product
 * and category selections, category_done, image path, task id, task question id and competitor
 * selection. It reuses LFSModel but fills only the fields this table stores, so objects read back
 * here leave the selection image path, submission status and type unset. Rows are written with
 * insert_lfs_data or update_lfs_data and read back in full or by task id. Each read and write
 * method other than clearTable opens the static shared handle and closes it before returning.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.LFSModel;

import java.util.ArrayList;

public class LFSDbForCompetitor {
    public static final String LFS_TABLE_FOR_COMPETITOR = "lfs_table_for_competitor";
    public static final String LFS_ID = "lfs_id";
    public static final String PRODUCT_SELECTIOS = "product_selections";
    public static final String CATEGORY_SELECTION = "category_selection";
    public static final String CATEGORY_DONE = "category_done";
    public static final String IMAGE_PATH = "image_path";
    public static final String TASK_ID = "task_id";
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String COMPETITOR_SELECTION = "competitor_selection";


    /**
     * Column order sets the cursor indexes 0 to 7 that both readers use; competitor selection is
     * index 7 here, not 8 as in LFSDb.
     */
    private static String create_table="create table "+ LFS_TABLE_FOR_COMPETITOR +"" +
            "("+ LFS_ID+" integer primary key autoincrement ,"+
            PRODUCT_SELECTIOS+ " Text,"+
            CATEGORY_SELECTION+ " Text,"+
            CATEGORY_DONE+ " Text,"+
            IMAGE_PATH+ " Text,"+
            TASK_ID+" Text,"+
            TASK_QUESTION_ID+" Text,"+
            COMPETITOR_SELECTION+" Text);";

    private DataBase databasehelper;
    /**
     * Static, so every instance of this class shares one handle, separate from the one LFSDb
     * keeps.
     */
    private static SQLiteDatabase db;

    public LFSDbForCompetitor(Context context)
    {
        databasehelper=new DataBase(context);
    }

    public void OpenDataBase()
    {
        db= databasehelper.getWritableDatabase();
    }


    public void clearTable(){
        OpenDataBase();
        db.execSQL("delete from " + LFS_TABLE_FOR_COMPETITOR); //delete all rows in a table
    }

    public void insert_lfs_data(LFSModel table)
    {
        OpenDataBase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(PRODUCT_SELECTIOS, table.getProductSelections());
        contentValues.put(CATEGORY_SELECTION, table.getCategoryPoints());
        contentValues.put(CATEGORY_DONE, table.getIsFirstShapeDone());
        contentValues.put(IMAGE_PATH, table.getImage());
        contentValues.put(TASK_ID, table.getTask_id());
        contentValues.put(TASK_QUESTION_ID, table.getTask_question_id());
        // Only these seven model fields are stored; any submission status, type or selection image
        // set on the model is dropped.
        contentValues.put(COMPETITOR_SELECTION, table.getCompetitorSelection());


        db.insert(LFS_TABLE_FOR_COMPETITOR, null, contentValues);
        CloseDataBase();

    }
    public void CloseDataBase()
    {
        db.close();
    }

    static class DataBase extends SQLiteOpenHelper
    {

        public DataBase(Context context) {
            // Version 1 with an onUpgrade that drops the table: raising the version deletes all
            // competitor rows instead of migrating them as LFSDb does.
            super(context, LFS_TABLE_FOR_COMPETITOR, null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + LFS_TABLE_FOR_COMPETITOR);
            onCreate(db);

        }

    }

    public ArrayList<LFSModel> getAllLFSData() {
        ArrayList<LFSModel> allData = new ArrayList<LFSModel>();

        // Select All Query
        OpenDataBase();

        String selectQuery = "SELECT  * FROM " + LFS_TABLE_FOR_COMPETITOR;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                LFSModel data = new LFSModel();
                data.setLfs_id(cursor.getInt(0));
                data.setProductSelections(cursor.getString(1));
                data.setCategoryPoints(cursor.getString(2));
                data.setIsFirstShapeDone(cursor.getString(3));
                data.setImage(cursor.getString(4));
                data.setTask_id(cursor.getString(5));
                data.setTask_question_id(cursor.getString(6));
                data.setCompetitorSelection(cursor.getString(7));


                allData.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();

        CloseDataBase();

        return allData;
    }
    /**
     * Filters on task id only, so rows for every question of that task come back, in whatever
     * order SQLite returns them, since no ordering is given.
     */
    public ArrayList<LFSModel> getAllLFSByTaskId(String task_id) {
        ArrayList<LFSModel> allData = new ArrayList<LFSModel>();

        OpenDataBase();


        String selection = TASK_ID + " = ?";
        // String.valueOf on a null String returns the text "null", so a null task id matches only
        // rows storing that text instead of failing the bind.
        String[] selectionArgs = {String.valueOf(task_id)};

        Cursor cursor = db.query(LFS_TABLE_FOR_COMPETITOR, null, selection, selectionArgs, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                LFSModel data = new LFSModel();
                data.setLfs_id(cursor.getInt(0));
                data.setProductSelections(cursor.getString(1));
                data.setCategoryPoints(cursor.getString(2));
                data.setIsFirstShapeDone(cursor.getString(3));
                data.setImage(cursor.getString(4));
                data.setTask_id(cursor.getString(5));
                data.setTask_question_id(cursor.getString(6));
                data.setCompetitorSelection(cursor.getString(7));

                allData.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();

        CloseDataBase();

        return allData;
    }
    public void update_lfs_data(LFSModel table,String lfs_id)
    {
        OpenDataBase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(PRODUCT_SELECTIOS, table.getProductSelections());
        contentValues.put(CATEGORY_SELECTION, table.getCategoryPoints());
        contentValues.put(CATEGORY_DONE, table.getIsFirstShapeDone());
        contentValues.put(IMAGE_PATH, table.getImage());
        contentValues.put(TASK_ID, table.getTask_id());
        contentValues.put(TASK_QUESTION_ID, table.getTask_question_id());
        contentValues.put(COMPETITOR_SELECTION, table.getCompetitorSelection());

        // The id is bound as text against the integer key, and integer affinity converts numeric
        // text, so "5" matches row 5. A null lfs_id becomes "null" and matches nothing.
        db.update(LFS_TABLE_FOR_COMPETITOR, contentValues, LFS_ID+"= ?", new String[]{String.valueOf(lfs_id)});
        CloseDataBase();
    }

    public boolean isLfsExist(int lfsId) {
        OpenDataBase();
        String selectQuery = "SELECT * FROM " + LFS_TABLE_FOR_COMPETITOR + " WHERE " + LFS_ID + " = " + lfsId + ";";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // A count above 0 means the row exists; since lfs_id is the primary key, the count is at
        // most 1.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();

            return true;
        }
        cursor.close();
        CloseDataBase();

        return false;
    }
    public void deleteRow(int rowId) {
        OpenDataBase();
        // lfs_id is the primary key, so at most one row is removed; a missing id removes nothing.
        String whereClause = "" + LFS_ID +" = "+rowId ;
        db.delete(LFS_TABLE_FOR_COMPETITOR, whereClause, null);

        CloseDataBase();
    }




}
