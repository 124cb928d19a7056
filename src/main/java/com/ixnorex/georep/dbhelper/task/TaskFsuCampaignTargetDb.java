/*
 * Keeps campaign target records in a local SQLite table of eleven text columns, reached through
 * the nested helper whose database file is named after the table. Most public methods call
 * OpenDataBase to put a writable handle into the shared field db, do their work, then close it, so
 * calls on one instance should run one after another. initialSync bulk-inserts only rows whose
 * delete status is "0". syncAllDataFromServer merges server rows by target id inside one
 * transaction, using existsInOpenDb so the handle stays open throughout. The read methods map
 * cursor columns by position, in the order create_table defines them.
 */
package com.ixnorex.georep.dbhelper.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ixnorex.georep.DataObject.task.TaskFsuCampaignTarget;

import java.util.ArrayList;
import java.util.Date;

public class TaskFsuCampaignTargetDb {

    /**
     * Used as both the table name and the database file name passed to the helper.
     */
    public static final String TASK_FSU_CAMPAIN_TARGET_TABLE = "task_fsu_campign_target";// table name

    /**
     * Target id column; the merge, the existence checks and the id-based update match rows on it.
     */
    public static final String TASK_FSU_CAMPAIGN_TARGETS_ID = "task_fsu_campaign_targets_id";
    public static final String TIMESTAMP = "timestamp";
    public static final String DELETE_STATUS = "delete_status";
    public static final String CLIENT_ID = "client_id";
    public static final String TASK_ID="task_id";
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String LOCATION_ID = "location_id";
    public static final String LOCATION_CODE = "location_code";
    public static final String CAMPAIGN_NAME = "campaign_name";
    public static final String TARGET = "target";
    public static final String ADDED_DATE="added_date";


    /**
     * Creates the table on first open; every method reaches the database only through this helper.
     */
    private DataBase databasehelper;
    /**
     * Held per instance, so each instance opens and closes its own handle.
     */
    private SQLiteDatabase db;
  
    /**
     * Every column is Text and there is no primary key or unique constraint. Only
     * syncAllDataFromServer checks for an existing id before inserting; initialSync and
     * insert_taskfsu_campaign_target add rows without checking, so one id can appear in several
     * rows.
     */
    private static String create_table = "create table " + TASK_FSU_CAMPAIN_TARGET_TABLE + "(" + TASK_FSU_CAMPAIGN_TARGETS_ID + " Text," + TIMESTAMP + " Text," + DELETE_STATUS + " Text," + CLIENT_ID + " Text," + TASK_ID + " Text," + TASK_QUESTION_ID + " Text," + LOCATION_ID + " Text," + LOCATION_CODE + " Text," + CAMPAIGN_NAME + " Text," + TARGET + " Text," + ADDED_DATE + " Text);";

    /**
     * Only builds the helper; nothing is opened until a method calls OpenDataBase.
     */
    public TaskFsuCampaignTargetDb(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * Must run before any use of db, since the field is null until the first call. The first open
     * runs the helper's onCreate, which creates the table.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }


    /**
     * Removes every row, and leaves the handle open, unlike the other methods.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + TASK_FSU_CAMPAIN_TARGET_TABLE);
    }

    /**
     * Inserts rows whose delete status is "0" and skips the rest, without looking for existing
     * ids. For example, statuses "0", "1", "0" give two new rows. A null delete status throws at
     * equals, and a null field throws at bindString. Either way setTransactionSuccessful is never
     * reached, so no row from the batch is kept.
     */
    public void initialSync(ArrayList<TaskFsuCampaignTarget> taskFsuCampaignTargets) {

        OpenDataBase();
        db.beginTransaction();
        Log.d("VolleyPatterns", "doInBackground:FSU TARGET: start time : " +  new Date());
        try {
     // Compiled once and rebound for each row; the eleven placeholders follow the column list in
     // the same order as the binds below.
     SQLiteStatement stmt = db.compileStatement("INSERT INTO " + TASK_FSU_CAMPAIN_TARGET_TABLE + " (" + TASK_FSU_CAMPAIGN_TARGETS_ID + ","
                + TIMESTAMP + "," + DELETE_STATUS + "," + CLIENT_ID + "," + TASK_ID + "," + TASK_QUESTION_ID + "," + LOCATION_ID + "," + LOCATION_CODE + "," + CAMPAIGN_NAME + "," + TARGET + "," + ADDED_DATE + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        for (int i = 0; i<taskFsuCampaignTargets.size();i++){
            if(taskFsuCampaignTargets.get(i).getDelete_status().equals("0")){
                stmt.bindString(1, taskFsuCampaignTargets.get(i).getTask_fsu_campaign_targets_id());
                stmt.bindString(2, taskFsuCampaignTargets.get(i).getTimestamp());
                stmt.bindString(3, taskFsuCampaignTargets.get(i).getDelete_status());
                stmt.bindString(4, taskFsuCampaignTargets.get(i).getClient_id());
                stmt.bindString(5, taskFsuCampaignTargets.get(i).getTask_id());
                stmt.bindString(6, taskFsuCampaignTargets.get(i).getTask_question_id());
                stmt.bindString(7, taskFsuCampaignTargets.get(i).getLocation_id());
                stmt.bindString(8, taskFsuCampaignTargets.get(i).getLocation_code());
                stmt.bindString(9, taskFsuCampaignTargets.get(i).getCampaign_name());
                stmt.bindString(10, taskFsuCampaignTargets.get(i).getTarget());
                stmt.bindString(11, taskFsuCampaignTargets.get(i).getAdded_date());
                stmt.execute();
                // Resets the bound values before the next row is bound.
                stmt.clearBindings();
            }
        }
        // The transaction is ended and the database closed even if a row throws.
        db.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful ran, otherwise every insert in the batch is
            // rolled back.
            db.endTransaction();
            CloseDataBase();
        }
        Log.d("VolleyPatterns", "doInBackground:FSU TARGET: start time : " +  new Date());

    }
    
    /**
     * Merges each server row by target id. For example, an existing id with status "1" is deleted,
     * and an existing id with status "0" is updated. A new id with status "0" is inserted, and a
     * new id with status "1" is ignored. An existing row with any status other than "1" is
     * updated, and a new row with any status other than "0" is skipped.
     */
    public void syncAllDataFromServer(ArrayList<TaskFsuCampaignTarget> taskFsuCampaignTargets) {

        OpenDataBase();
        db.beginTransaction();
        Log.d("VolleyPatterns", "doInBackground:FSU TARGET: start time : " +  new Date());
        try {
        for (TaskFsuCampaignTarget taskFsuCampaignTarget : taskFsuCampaignTargets) {

            // Built before the branch is chosen; the update and insert branches use it, and the
            // delete branch does not.
            ContentValues contentValues = new ContentValues();
            contentValues.put(TASK_FSU_CAMPAIGN_TARGETS_ID, taskFsuCampaignTarget.getTask_fsu_campaign_targets_id());
            contentValues.put(TIMESTAMP, taskFsuCampaignTarget.getTimestamp());
            contentValues.put(DELETE_STATUS, taskFsuCampaignTarget.getDelete_status());
            contentValues.put(CLIENT_ID, taskFsuCampaignTarget.getClient_id());
            contentValues.put(TASK_ID, taskFsuCampaignTarget.getTask_id());
            contentValues.put(TASK_QUESTION_ID, taskFsuCampaignTarget.getTask_question_id());
            contentValues.put(LOCATION_ID, taskFsuCampaignTarget.getLocation_id());
            contentValues.put(LOCATION_CODE, taskFsuCampaignTarget.getLocation_code());
            contentValues.put(CAMPAIGN_NAME, taskFsuCampaignTarget.getCampaign_name());
            contentValues.put(TARGET, taskFsuCampaignTarget.getTarget());
            contentValues.put(ADDED_DATE, taskFsuCampaignTarget.getAdded_date());

            // The existence check runs on the already open handle, so the transaction stays open.
            if (existsInOpenDb(taskFsuCampaignTarget.getTask_fsu_campaign_targets_id())) {
                if (taskFsuCampaignTarget.getDelete_status().equals("1")) {
                    // Deletes every row carrying this id, since ids are not kept unique.
                    db.delete(TASK_FSU_CAMPAIN_TARGET_TABLE, TASK_FSU_CAMPAIGN_TARGETS_ID + " = ?", new String[]{String.valueOf(taskFsuCampaignTarget.getTask_fsu_campaign_targets_id())});
                    Log.d("VolleyPatterns", "doInBackground:FSU TARGET:deleted ");
                } else {
                    // Overwrites all eleven columns of every row carrying this id.
                    db.update(TASK_FSU_CAMPAIN_TARGET_TABLE, contentValues, TASK_FSU_CAMPAIGN_TARGETS_ID + "= ?", new String[]{String.valueOf(taskFsuCampaignTarget.getTask_fsu_campaign_targets_id())});
                    Log.d("VolleyPatterns", "doInBackground:FSU TARGET:updated ");
                }
            } else {
                if (taskFsuCampaignTarget.getDelete_status().equals("0")) {
                    db.insert(TASK_FSU_CAMPAIN_TARGET_TABLE, null, contentValues);
                    Log.d("VolleyPatterns", "doInBackground:FSU TARGET:inserted ");
                }
            }
        }
        Log.d("VolleyPatterns", "doInBackground:FSU TARGET: end time : " +  new Date());
        // Reached only after the whole list is processed; an exception on any row discards the
        // changes for all rows.
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            CloseDataBase();
        }
    }


    /**
     * Uses db as it is and neither opens nor closes it, so it must only be called while the handle
     * is open. syncAllDataFromServer relies on this to check ids inside its transaction.
     */
    private boolean existsInOpenDb(String campaignTargetId) {
        String query = "SELECT * FROM " + TASK_FSU_CAMPAIN_TARGET_TABLE + " WHERE " + TASK_FSU_CAMPAIGN_TARGETS_ID + " = ? ;";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(campaignTargetId)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Adds one row with no existence check; calling it twice with the same object gives two rows
     * with the same id.
     */
    public void insert_taskfsu_campaign_target(TaskFsuCampaignTarget taskFsuCampaignTarget) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_FSU_CAMPAIGN_TARGETS_ID, taskFsuCampaignTarget.getTask_fsu_campaign_targets_id());
        values.put(TIMESTAMP, taskFsuCampaignTarget.getTimestamp());
        values.put(DELETE_STATUS, taskFsuCampaignTarget.getDelete_status());
        values.put(CLIENT_ID, taskFsuCampaignTarget.getClient_id());
        values.put(TASK_ID, taskFsuCampaignTarget.getTask_id());
        values.put(TASK_QUESTION_ID, taskFsuCampaignTarget.getTask_question_id());
        values.put(LOCATION_ID, taskFsuCampaignTarget.getLocation_id());
        values.put(LOCATION_CODE, taskFsuCampaignTarget.getLocation_code());
        values.put(CAMPAIGN_NAME, taskFsuCampaignTarget.getCampaign_name());
        values.put(TARGET, taskFsuCampaignTarget.getTarget());
        values.put(ADDED_DATE, taskFsuCampaignTarget.getAdded_date());

        db.insert(TASK_FSU_CAMPAIN_TARGET_TABLE, null, values);
        CloseDataBase();
    }

    /**
     * Matches rows on campaigntargetId, not on the object's own id, and writes the object's id
     * too. For example, campaigntargetId "5" with an object id of "7" turns the rows with id "5"
     * into rows with id "7".
     */
    public void update_taskfsu_campaign_target(TaskFsuCampaignTarget taskFsuCampaignTarget, String campaigntargetId) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_FSU_CAMPAIGN_TARGETS_ID, taskFsuCampaignTarget.getTask_fsu_campaign_targets_id());
        values.put(TIMESTAMP, taskFsuCampaignTarget.getTimestamp());
        values.put(DELETE_STATUS, taskFsuCampaignTarget.getDelete_status());
        values.put(CLIENT_ID, taskFsuCampaignTarget.getClient_id());
        values.put(TASK_ID, taskFsuCampaignTarget.getTask_id());
        values.put(TASK_QUESTION_ID, taskFsuCampaignTarget.getTask_question_id());
        values.put(LOCATION_ID, taskFsuCampaignTarget.getLocation_id());
        values.put(LOCATION_CODE, taskFsuCampaignTarget.getLocation_code());
        values.put(CAMPAIGN_NAME, taskFsuCampaignTarget.getCampaign_name());
        values.put(TARGET, taskFsuCampaignTarget.getTarget());
        values.put(ADDED_DATE, taskFsuCampaignTarget.getAdded_date());

        db.update(TASK_FSU_CAMPAIN_TARGET_TABLE, values, TASK_FSU_CAMPAIGN_TARGETS_ID + "= ?", new String[]{String.valueOf(campaigntargetId)});
        CloseDataBase();

    }
    /**
     * Throws if no OpenDataBase call has ever set db.
     */
    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns every stored row regardless of delete status, in no specified order; an empty table
     * gives an empty list.
     */
    public ArrayList<TaskFsuCampaignTarget> getAllFsuTargets() {
        ArrayList<TaskFsuCampaignTarget> allTargets = new ArrayList<>();
        OpenDataBase();
        String query = "SELECT  * FROM " + TASK_FSU_CAMPAIN_TARGET_TABLE;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    TaskFsuCampaignTarget taskFsuCampaignTarget = new TaskFsuCampaignTarget();
                    // Indexes 0 to 10 follow the column order in create_table. Reordering the
                    // columns there would shift every field read here and in the two query methods
                    // below.
                    taskFsuCampaignTarget.setTask_fsu_campaign_targets_id(cursor.getString(0));
                    taskFsuCampaignTarget.setTimestamp(cursor.getString(1));
                    taskFsuCampaignTarget.setDelete_status(cursor.getString(2));
                    taskFsuCampaignTarget.setClient_id(cursor.getString(3));
                    taskFsuCampaignTarget.setTask_id(cursor.getString(4));
                    taskFsuCampaignTarget.setTask_question_id(cursor.getString(5));
                    taskFsuCampaignTarget.setLocation_id(cursor.getString(6));
                    taskFsuCampaignTarget.setLocation_code(cursor.getString(7));
                    taskFsuCampaignTarget.setCampaign_name(cursor.getString(8));
                    taskFsuCampaignTarget.setTarget(cursor.getString(9));
                    taskFsuCampaignTarget.setAdded_date(cursor.getString(10));
                    allTargets.add(taskFsuCampaignTarget);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        CloseDataBase();
        return allTargets;
    }

    public ArrayList<TaskFsuCampaignTarget> getFsuTargetByTasQId(String task_question_id) {
        ArrayList<TaskFsuCampaignTarget> campaignTargets = new ArrayList<>();
        OpenDataBase();
        // String.valueOf on a null String gives the text "null", so a null id matches only rows
        // that store that literal text.
        Cursor cursor = db.query(TASK_FSU_CAMPAIN_TARGET_TABLE, null,TASK_QUESTION_ID + " = ?", new String[]{String.valueOf(task_question_id)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    TaskFsuCampaignTarget taskFsuCampaignTarget = new TaskFsuCampaignTarget();
                    taskFsuCampaignTarget.setTask_fsu_campaign_targets_id(cursor.getString(0));
                    taskFsuCampaignTarget.setTimestamp(cursor.getString(1));
                    taskFsuCampaignTarget.setDelete_status(cursor.getString(2));
                    taskFsuCampaignTarget.setClient_id(cursor.getString(3));
                    taskFsuCampaignTarget.setTask_id(cursor.getString(4));
                    taskFsuCampaignTarget.setTask_question_id(cursor.getString(5));
                    taskFsuCampaignTarget.setLocation_id(cursor.getString(6));
                    taskFsuCampaignTarget.setLocation_code(cursor.getString(7));
                    taskFsuCampaignTarget.setCampaign_name(cursor.getString(8));
                    taskFsuCampaignTarget.setTarget(cursor.getString(9));
                    taskFsuCampaignTarget.setAdded_date(cursor.getString(10));
                    campaignTargets.add(taskFsuCampaignTarget);
                } while (cursor.moveToNext());
            }
        }

        cursor.close();
        CloseDataBase();
        return campaignTargets;
    }


    /**
     * Results are sorted by campaign name, ascending.
     */
    public ArrayList<TaskFsuCampaignTarget> getFsuTargetByTaskQIdAndLocationCode(String task_question_id,String location_code) {
        ArrayList<TaskFsuCampaignTarget> campaignTargets = new ArrayList<>();
        OpenDataBase();
        // A row must match both values. CAMPAIGN_NAME is Text, so ordering is by character, e.g.
        // "Campaign 10" sorts before "Campaign 2".
        Cursor cursor = db.query(TASK_FSU_CAMPAIN_TARGET_TABLE, null,TASK_QUESTION_ID + " = ? AND "+ LOCATION_CODE + " = ?", new String[]{String.valueOf(task_question_id),String.valueOf(location_code)}, null, null, CAMPAIGN_NAME+" ASC", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    TaskFsuCampaignTarget taskFsuCampaignTarget = new TaskFsuCampaignTarget();
                    taskFsuCampaignTarget.setTask_fsu_campaign_targets_id(cursor.getString(0));
                    taskFsuCampaignTarget.setTimestamp(cursor.getString(1));
                    taskFsuCampaignTarget.setDelete_status(cursor.getString(2));
                    taskFsuCampaignTarget.setClient_id(cursor.getString(3));
                    taskFsuCampaignTarget.setTask_id(cursor.getString(4));
                    taskFsuCampaignTarget.setTask_question_id(cursor.getString(5));
                    taskFsuCampaignTarget.setLocation_id(cursor.getString(6));
                    taskFsuCampaignTarget.setLocation_code(cursor.getString(7));
                    taskFsuCampaignTarget.setCampaign_name(cursor.getString(8));
                    taskFsuCampaignTarget.setTarget(cursor.getString(9));
                    taskFsuCampaignTarget.setAdded_date(cursor.getString(10));
                    campaignTargets.add(taskFsuCampaignTarget);
                } while (cursor.moveToNext());
            }
        }

        cursor.close();
        CloseDataBase();
        return campaignTargets;
    }

    /**
     * Opens and closes its own handle, which is why syncAllDataFromServer uses existsInOpenDb
     * inside its transaction instead of this method.
     */
    public boolean isTaskFsuCampaingTargetExist(String campaignTargetId) {
        OpenDataBase();
        String query = "SELECT * FROM " + TASK_FSU_CAMPAIN_TARGET_TABLE + " WHERE " + TASK_FSU_CAMPAIGN_TARGETS_ID + " = ? ;";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(campaignTargetId)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            return true;
        } else {
            cursor.close();
            CloseDataBase();
            return false;
        }
    }

    /**
     * Deletes by task question id, not by target id, so every target row for that question goes.
     * For example, "q1" removes all rows whose task_question_id is "q1".
     */
    public void deleteRow(String question_id) {
        OpenDataBase();
        db.delete(TASK_FSU_CAMPAIN_TARGET_TABLE, TASK_QUESTION_ID + " = ?", new String[]{String.valueOf(question_id)});
        CloseDataBase();
    }


    /**
     * Version 1 with an empty onUpgrade, so raising the version leaves an existing table
     * untouched. Changes to create_table reach only databases created after the change.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, TASK_FSU_CAMPAIN_TARGET_TABLE, null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Runs only when the database file does not exist yet, on the first
            // getWritableDatabase call.
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }
    }


}
