/*
 * Stores per-task LFS selection data in its own SQLite database. Each row holds product and
 * category selections, an image path, a selection image, a competitor selection, and a submission
 * status and type, tied to a task id and a task question id. Callers build an LFSModel and pass it
 * to insert_lfs_data or update_lfs_data; the read methods rebuild LFSModel objects by fixed column
 * index, filtering by task and question and optionally by pending status. Each read and write
 * method other than clearTable opens the static shared handle and closes it before returning.
 * update_status changes a row's status, which decides whether the pending-status query still picks
 * that row.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.LFSModel;

import java.util.ArrayList;

public class LFSDb {
    public static final String LFS_TABLE = "lfs_table";
    public static final String LFS_ID = "lfs_id";
    public static final String PRODUCT_SELECTIOS = "product_selections";
    public static final String CATEGORY_SELECTION = "category_selection";
    public static final String CATEGORY_DONE = "category_done";
    public static final String IMAGE_PATH = "image_path";
    public static final String TASK_ID = "task_id";
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String LFS_SELECTION_IMAGE = "lfs_selection_image";
    public static final String COMPETITOR_SELECTION = "competitor_selection";
    public static final String SUBMISSION_STATUS="submission_status";
    public static final String SUBMISSION_TYPE="submission_type";



    /**
     * Fresh installs get all eleven columns in this order, so cursor index 0 is lfs_id and indexes
     * 1 to 10 follow the listed columns. The readers and the upgrade steps both depend on this
     * order.
     */
    private static String create_table= "create table "+ LFS_TABLE+ "" +
            "("+LFS_ID+" integer primary key autoincrement ,"+
            PRODUCT_SELECTIOS+ " Text,"+
            CATEGORY_SELECTION+ " Text,"+
            CATEGORY_DONE+ " Text,"+
            IMAGE_PATH+ " Text,"+
            TASK_ID+" Text,"+
            TASK_QUESTION_ID+" Text,"+
            LFS_SELECTION_IMAGE+" Text,"+
            COMPETITOR_SELECTION+" Text,"+
            SUBMISSION_STATUS+" Text,"+
            SUBMISSION_TYPE+" Text);";

    private DataBase databasehelper;
    /**
     * Static, so every LFSDb instance shares one handle; each OpenDataBase call replaces it, and
     * CloseDataBase closes the one opened last.
     */
    private static SQLiteDatabase db;

    public LFSDb(Context context)
    {
        databasehelper=new DataBase(context);
    }

    public void OpenDataBase()
    {
        db= databasehelper.getWritableDatabase();

    }

    public void clearTable(){
        OpenDataBase();
        db.execSQL("delete from " + LFS_TABLE); //delete all rows in a table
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
        contentValues.put(LFS_SELECTION_IMAGE, table.getLfsSelectionImagePath());
        contentValues.put(COMPETITOR_SELECTION, table.getCompetitorSelection());
        // Status is always put, so the not_submitted default from the version 3 upgrade never
        // applies to rows inserted here; a null status is stored as NULL, and the pending-status
        // query then never selects that row.
        contentValues.put(SUBMISSION_STATUS, table.getSubmission_status());
        // Only the type is defaulted on insert: a null submission type is stored as an empty
        // string.
        contentValues.put(SUBMISSION_TYPE, table.getSubmission_type()==null?"":table.getSubmission_type());


        db.insert(LFS_TABLE, null, contentValues);
        CloseDataBase();

    }

    /**
     * Overwrites all ten data columns of the row whose id equals lfsId, passed as a bound
     * argument. Unlike insert, it stores a null type as NULL. An id that matches no row changes
     * nothing.
     */
    public void update_lfs_data(LFSModel table,String lfsId)
    {
        OpenDataBase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(PRODUCT_SELECTIOS, table.getProductSelections());
        contentValues.put(CATEGORY_SELECTION, table.getCategoryPoints());
        contentValues.put(CATEGORY_DONE, table.getIsFirstShapeDone());
        contentValues.put(IMAGE_PATH, table.getImage());
        contentValues.put(TASK_ID, table.getTask_id());
        contentValues.put(TASK_QUESTION_ID, table.getTask_question_id());
        contentValues.put(LFS_SELECTION_IMAGE, table.getLfsSelectionImagePath());
        contentValues.put(COMPETITOR_SELECTION, table.getCompetitorSelection());
        contentValues.put(SUBMISSION_STATUS, table.getSubmission_status());
        contentValues.put(SUBMISSION_TYPE, table.getSubmission_type());

        db.update(LFS_TABLE, contentValues, LFS_ID+"= ?", new String[]{String.valueOf(lfsId)});
        CloseDataBase();
    }

    public void CloseDataBase()
    {
        db.close();
    }

    static class DataBase extends SQLiteOpenHelper
    {

        public DataBase(Context context) {
            // Version 3 makes SQLiteOpenHelper run onUpgrade for databases created at version 1 or
            // 2, and onCreate for new ones; the file name is the table name.
            super(context, LFS_TABLE, null, 3);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each step runs in turn, so an install going straight from 1 to 3 gets every added
            // column at the end, in the order the reads of indexes 8 to 10 expect.
            if (oldVersion < 2 && newVersion >= 2) {
                // Perform migration from version 1 to version 2
                // Adding a new column
                db.execSQL("ALTER TABLE "+ LFS_TABLE +" ADD COLUMN "+ COMPETITOR_SELECTION +" Text DEFAULT '' ");
            }
            // ALTER TABLE ADD COLUMN gives existing rows the stated default, so rows saved before
            // version 3 read back as not_submitted with an empty type.
            if (oldVersion < 3 && newVersion >= 3) {
                // Perform migration from version 2 to version 3
                // Adding new columns
                db.execSQL("ALTER TABLE "+ LFS_TABLE +" ADD COLUMN "+ SUBMISSION_STATUS +" Text DEFAULT 'not_submitted' ");
                db.execSQL("ALTER TABLE "+ LFS_TABLE +" ADD COLUMN "+ SUBMISSION_TYPE +" Text DEFAULT '' ");

            }
        }
    }

    public ArrayList<LFSModel> getAllLFSData() {
        ArrayList<LFSModel> allData = new ArrayList<LFSModel>();

        OpenDataBase();

        String selectQuery = "SELECT  * FROM " + LFS_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // Indexes follow create_table. A row saved before an upgrade added a column reads that
        // column's default. An empty table yields an empty list.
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
                data.setLfsSelectionImagePath(cursor.getString(7));
                data.setCompetitorSelection(cursor.getString(8));
                data.setSubmission_status(cursor.getString(9));
                data.setSubmission_type(cursor.getString(10));

                allData.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();

        CloseDataBase();

        return allData;
    }

    public ArrayList<LFSModel> getAllLFSByTaskIdAndTaskQuestionId(String task_id,String task_question_id) {
        ArrayList<LFSModel> allData = new ArrayList<LFSModel>();

        OpenDataBase();

        // Both values are bound as text and compared with Text columns, so matching is exact: task
        // id "12" matches a stored "12" but not "012".
        String selection = TASK_ID + " = ? "+ " AND "+TASK_QUESTION_ID+" = ?";
        String[] selectionArgs = {task_id, task_question_id};

        Cursor cursor = db.query(LFS_TABLE, null, selection, selectionArgs, null, null, null, null);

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
                data.setLfsSelectionImagePath(cursor.getString(7));
                data.setCompetitorSelection(cursor.getString(8));
                data.setSubmission_status(cursor.getString(9));
                data.setSubmission_type(cursor.getString(10));


                allData.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();

        CloseDataBase();

        return allData;
    }

    public ArrayList<LFSModel> getAllLFSByTaskIdAndTaskQuestionIdWithStatus(String task_id,String task_question_id) {
        ArrayList<LFSModel> allData = new ArrayList<LFSModel>();

        OpenDataBase();

        String selection = TASK_ID + " = ? "+ " AND "+TASK_QUESTION_ID+" = ?"+" AND "+SUBMISSION_STATUS+" = ?";
        // The status is fixed to the literal not_submitted, so rows whose status is NULL or any
        // other value are left out; passing a row to update_status with another value removes it
        // from this result.
        String[] selectionArgs = {task_id, task_question_id,"not_submitted"};

        Cursor cursor = db.query(LFS_TABLE, null, selection, selectionArgs, null, null, null,null);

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
                data.setLfsSelectionImagePath(cursor.getString(7));
                data.setCompetitorSelection(cursor.getString(8));
                data.setSubmission_status(cursor.getString(9));
                data.setSubmission_type(cursor.getString(10));

                allData.add(data);

            } while (cursor.moveToNext());
        }
        cursor.close();

        CloseDataBase();

        return allData;
    }

    public boolean isLfsExist(int lfsId) {
        OpenDataBase();
        // Only whether any row comes back matters; since lfs_id is the primary key, at most one
        // row can match.
        String selectQuery = "SELECT * FROM " + LFS_TABLE + " WHERE " + LFS_ID + " = " + lfsId + ";";
        Cursor cursor = db.rawQuery(selectQuery, null);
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
        // lfs_id is the primary key, so this removes at most one row, and a missing id removes
        // nothing.
        String whereClause = "" + LFS_ID +" = "+rowId ;
        db.delete(LFS_TABLE, whereClause, null);
        CloseDataBase();
    }

    public void deleteRowWithTaskQuestionId(int taskQuestionId) {
        OpenDataBase();
        // task_question_id has Text affinity, so SQLite compares the integer as text: 12 matches
        // rows storing "12" but not "012" or "12.0". Every matching row is removed, whatever its
        // task id.
        String whereClause = "" + TASK_QUESTION_ID +" = "+taskQuestionId ;
        db.delete(LFS_TABLE, whereClause, null);
        CloseDataBase();
    }

    public void update_status(int rowId,String submission_status) {
        OpenDataBase();

        ContentValues values = new ContentValues();
        values.put(SUBMISSION_STATUS, submission_status); // Update the status column

        // Update the row with the specified ID
        String whereClause = LFS_ID + " = " + rowId;
        // Only the status column changes; the other columns keep their values, and an id with no
        // row updates nothing.
        db.update(LFS_TABLE, values, whereClause, null);

        CloseDataBase();
    }





}
