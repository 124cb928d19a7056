/*
 * Keeps FSU campaign answers in one SQLite table inside its own database file and converts rows to
 * and from TaskFsuCampaignAnswer objects. A bulk sync inserts a whole list inside one transaction
 * and skips answers whose id is already stored. The single-row insert, update and delete and both
 * reads each open the instance's handle and close it before returning. The existence check runs on
 * whatever handle is already open, so it works only while another method keeps db open, as the
 * bulk sync does. Both reads map columns by position, following the column order of the create
 * statement.
 */
package com.ixnorex.georep.dbhelper.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ixnorex.georep.DataObject.task.TaskFsuCampaignAnswer;

import java.util.ArrayList;
import java.util.Date;

public class TaskFsuCampaignAnswersDb {

    /**
     * Rows are keyed on this column; TASK_FSU_CAMPAIGN_TARGET_ID below is a different column.
     */
    public static final String TASK_FSU_CAMPAIGN_TARGETS_ID = "task_fsu_campaign_targets_id";
    public static final String CLIENT_ID = "client_id";
    public static final String USER_ID = "user_id";
    public static final String LOCATION_ID = "location_id";
    public static final String TASK_ID = "task_id";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";
    public static final String TASK_QUESTION_ID = "task_question_id";
    /**
     * Text column holding the target an answer belongs to; getFsuCampaignAnswersForTarget filters
     * on it, while inserts, updates and lookups by id use TASK_FSU_CAMPAIGN_TARGETS_ID.
     */
    public static final String TASK_FSU_CAMPAIGN_TARGET_ID = "task_fsu_campaign_target_id";
    public static final String ACHIEVEMENT = "achievement";
    public static final String FSU_CUMULATIVE = "fsu_cumulative";
    public static final String FSU_PLACED = "fsu_placed";
    public static final String SUBMISSION_DATE = "submission_date";
    public static final String TIMESTAMP = "timestamp";
    /**
     * DataBase also uses this as the name of the database file.
     */
    public static final String TASK_FSU_CAMPAIN_ANSWERS_TABLE = "task_fsu_campign_answers";

    /**
     * Held per instance, so each instance opens and closes its own handle.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;
    /**
     * This column order puts the question id before the submission id. It sets the cursor indexes
     * 0 to 12 used by both read methods and must match the column list of the INSERT in
     * initialSync. No column is a primary key or unique, so only the check in initialSync keeps
     * duplicate ids out.
     */
    private static String create_table = "create table " + TASK_FSU_CAMPAIN_ANSWERS_TABLE + "(" + TASK_FSU_CAMPAIGN_TARGETS_ID + " integer," + CLIENT_ID + " Text," + USER_ID + " Text," + LOCATION_ID + " Text," + TASK_ID + " Text,"
            + TASK_QUESTION_ID + " Text," + TASK_SUBMISSION_ID + " Text," + TASK_FSU_CAMPAIGN_TARGET_ID +
            " Text,"+ ACHIEVEMENT + " Text," + FSU_CUMULATIVE + " Text," + FSU_PLACED + " Text," + SUBMISSION_DATE + " Text," +
            TIMESTAMP + " Text" + ");";

    public TaskFsuCampaignAnswersDb(Context context) {

        this.databasehelper = new DataBase(context);
    }


    public void OpenDataBase() {

        // getWritableDatabase reopens the handle if an earlier CloseDataBase closed it, so each
        // method's open-use-close cycle can repeat on one instance.
        db = this.databasehelper.getWritableDatabase();
    }

    public void clearTable() {
        OpenDataBase();
        String deleteTableSQL = "delete from " + TASK_FSU_CAMPAIN_ANSWERS_TABLE;
        // Unlike the other writers, this leaves the handle open; the next OpenDataBase call gets
        // it back from the helper.
        db.execSQL(deleteTableSQL);
    }

    /**
     * With an empty list this still opens the handle, commits an empty transaction and closes the
     * handle.
     */
    public void initialSync(ArrayList<TaskFsuCampaignAnswer> fsuCampaignAnswers) {

        OpenDataBase();
        // One transaction covers the whole list, so the inserts commit together only once
        // setTransactionSuccessful is reached.
        db.beginTransaction();
        try {
        Log.d("VolleyPatterns", "doInBackground:FSU ANSWER: start time : " + new Date());
        // The statement is compiled once and reused for every row; parameter positions 1 to 13
        // follow the column list written in this statement.
        SQLiteStatement insert_statment = db.compileStatement("INSERT INTO " + TASK_FSU_CAMPAIN_ANSWERS_TABLE + " (" + TASK_FSU_CAMPAIGN_TARGETS_ID + "," +  CLIENT_ID + "," + USER_ID + "," +
                LOCATION_ID + "," + TASK_ID + "," + TASK_QUESTION_ID + "," + TASK_SUBMISSION_ID + ","+ TASK_FSU_CAMPAIGN_TARGET_ID + "," + ACHIEVEMENT + "," + FSU_CUMULATIVE +
                "," + FSU_PLACED + "," + SUBMISSION_DATE + "," + TIMESTAMP + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)");

        for (int i = 0; i < fsuCampaignAnswers.size(); i++) {
            // The check runs on the same open handle inside the transaction, so it also sees rows
            // inserted earlier in this loop. For ids [3, 3, 5] with 5 already stored, only one row
            // for 3 is added and 5 is skipped.
            if (!isTaskFsuCampaingAnswerExist(fsuCampaignAnswers.get(i).getTask_fsu_campaign_answer_id())) {

                // bindString throws on a null value, so any null field aborts the loop. The
                // transaction then ends without being marked successful and the whole batch is
                // rolled back, and the database is closed.
                insert_statment.bindLong(1, fsuCampaignAnswers.get(i).getTask_fsu_campaign_answer_id());
                insert_statment.bindString(2, fsuCampaignAnswers.get(i).getClient_id());
                insert_statment.bindString(3, fsuCampaignAnswers.get(i).getUser_id());
                insert_statment.bindString(4, fsuCampaignAnswers.get(i).getLocation_id());
                insert_statment.bindString(5, fsuCampaignAnswers.get(i).getTask_id());
                insert_statment.bindString(6, fsuCampaignAnswers.get(i).getTask_question_id());
                insert_statment.bindString(7, fsuCampaignAnswers.get(i).getTask_submission_id());
                insert_statment.bindString(8, fsuCampaignAnswers.get(i).getTask_fsu_campaign_target_id());
                insert_statment.bindString(9, fsuCampaignAnswers.get(i).getAchievement());
                insert_statment.bindString(10, fsuCampaignAnswers.get(i).getFsu_cumulative());
                insert_statment.bindString(11, fsuCampaignAnswers.get(i).getFsu_placed());
                insert_statment.bindString(12, fsuCampaignAnswers.get(i).getSubmission_date());
                insert_statment.bindString(13, fsuCampaignAnswers.get(i).getTime_stamp());
                insert_statment.execute();
                // Resets all thirteen parameters so that no value carries over into the next row's
                // binding.
                insert_statment.clearBindings();
            }

        }

        db.setTransactionSuccessful();
        } finally {
        // Because this sits in finally, endTransaction and CloseDataBase also run when a bind or
        // execute throws, so the handle is never left inside an open transaction.
        db.endTransaction();
        Log.d("VolleyPatterns", "doInBackground:FSU ANSWER: end time : " + new Date());
        CloseDataBase();
        }
    }
    public void insert_taskfsu_campaign_answer(TaskFsuCampaignAnswer taskfsu_campaign_answer) {

        OpenDataBase();
        ContentValues initialValue = new ContentValues();
        // Unlike initialSync, this path makes no existence check, so a repeated id adds a second
        // row. ContentValues stores null fields as NULL instead of throwing.
        initialValue.put(TASK_FSU_CAMPAIGN_TARGETS_ID, taskfsu_campaign_answer.getTask_fsu_campaign_answer_id());
        initialValue.put(CLIENT_ID, taskfsu_campaign_answer.getClient_id());
        initialValue.put(USER_ID, taskfsu_campaign_answer.getUser_id());
        initialValue.put(LOCATION_ID, taskfsu_campaign_answer.getLocation_id());
        initialValue.put(TASK_ID, taskfsu_campaign_answer.getTask_id());
        initialValue.put(TASK_QUESTION_ID, taskfsu_campaign_answer.getTask_question_id());
        initialValue.put(TASK_SUBMISSION_ID, taskfsu_campaign_answer.getTask_submission_id());
        initialValue.put(TASK_FSU_CAMPAIGN_TARGET_ID, taskfsu_campaign_answer.getTask_fsu_campaign_target_id());
        initialValue.put(ACHIEVEMENT, taskfsu_campaign_answer.getAchievement());
        initialValue.put(FSU_CUMULATIVE, taskfsu_campaign_answer.getFsu_cumulative());
        initialValue.put(FSU_PLACED, taskfsu_campaign_answer.getFsu_placed());
        initialValue.put(SUBMISSION_DATE, taskfsu_campaign_answer.getSubmission_date());
        initialValue.put(TIMESTAMP, taskfsu_campaign_answer.getTime_stamp());

        db.insert(TASK_FSU_CAMPAIN_ANSWERS_TABLE, null, initialValue);

        CloseDataBase();

    }

    public void update_taskfsu_campaign_answer(TaskFsuCampaignAnswer taskfsu_campaign_answer, String task_fsu_campaign_id) {
        OpenDataBase();

        ContentValues updateValues = new ContentValues();
        updateValues.put(TASK_FSU_CAMPAIGN_TARGETS_ID, taskfsu_campaign_answer.getTask_fsu_campaign_answer_id());
        updateValues.put(CLIENT_ID, taskfsu_campaign_answer.getClient_id());
        updateValues.put(USER_ID, taskfsu_campaign_answer.getUser_id());
        updateValues.put(LOCATION_ID, taskfsu_campaign_answer.getLocation_id());
        updateValues.put(TASK_ID, taskfsu_campaign_answer.getTask_id());
        updateValues.put(TASK_QUESTION_ID, taskfsu_campaign_answer.getTask_question_id());
        updateValues.put(TASK_SUBMISSION_ID, taskfsu_campaign_answer.getTask_submission_id());
        updateValues.put(TASK_FSU_CAMPAIGN_TARGET_ID, taskfsu_campaign_answer.getTask_fsu_campaign_target_id());
        updateValues.put(ACHIEVEMENT, taskfsu_campaign_answer.getAchievement());
        updateValues.put(FSU_CUMULATIVE, taskfsu_campaign_answer.getFsu_cumulative());
        updateValues.put(FSU_PLACED, taskfsu_campaign_answer.getFsu_placed());
        updateValues.put(SUBMISSION_DATE, taskfsu_campaign_answer.getSubmission_date());
        updateValues.put(TIMESTAMP, taskfsu_campaign_answer.getTime_stamp());

        // a null id matches no row, as a bound null is not allowed
        String[] whereArgs = task_fsu_campaign_id == null ? null : new String[]{task_fsu_campaign_id};
        // Every column is overwritten, including the id column, which takes the object's answer
        // id, while the WHERE clause matches task_fsu_campaign_id. For example, an object with
        // answer id 9 and the argument "4" turns each row with id 4 into a row with id 9.
        db.update(TASK_FSU_CAMPAIN_ANSWERS_TABLE, updateValues, TASK_FSU_CAMPAIGN_TARGETS_ID + (whereArgs == null ? "= null" : "= ?"), whereArgs);
        CloseDataBase();
    }

    public void CloseDataBase() {

        // db is null until OpenDataBase has run, so calling this first throws a
        // NullPointerException.
        db.close();
    }

    public ArrayList<TaskFsuCampaignAnswer> getAllFsuCampaignAnswers() {
        ArrayList<TaskFsuCampaignAnswer> fsuCampaignAnswersList = new ArrayList<TaskFsuCampaignAnswer>();

        OpenDataBase();

        // Cursor Object
        Cursor cursor;

        // Select All Query
        String selectQuery = "SELECT "+ " * " + "FROM "+ TASK_FSU_CAMPAIN_ANSWERS_TABLE ;

        // On an empty table moveToFirst returns false and an empty list is returned.
        cursor = db.rawQuery(selectQuery, null);
        //looping through all rows and adding to fsuCampaignAnswersList


        if (cursor != null && cursor.moveToFirst()) {
            do {
                TaskFsuCampaignAnswer taskfsu_campaign_answer = new TaskFsuCampaignAnswer();
                // Indexes follow create_table, so 5 is the question id and 6 the submission id.
                taskfsu_campaign_answer.setTask_fsu_campaign_answer_id(cursor.getInt(0));
                taskfsu_campaign_answer.setClient_id(cursor.getString(1));
                taskfsu_campaign_answer.setUser_id(cursor.getString(2));
                taskfsu_campaign_answer.setLocation_id(cursor.getString(3));
                taskfsu_campaign_answer.setTask_id(cursor.getString(4));
                taskfsu_campaign_answer.setTask_question_id(cursor.getString(5));
                taskfsu_campaign_answer.setTask_submission_id(cursor.getString(6));
                taskfsu_campaign_answer.setTask_fsu_campaign_target_id(cursor.getString(7));
                taskfsu_campaign_answer.setAchievement(cursor.getString(8));
                taskfsu_campaign_answer.setFsu_cumulative(cursor.getString(9));
                taskfsu_campaign_answer.setFsu_placed(cursor.getString(10));
                taskfsu_campaign_answer.setSubmission_date(cursor.getString(11));
                taskfsu_campaign_answer.setTime_stamp(cursor.getString(12));

                fsuCampaignAnswersList.add(taskfsu_campaign_answer);
            } while (cursor.moveToNext());
        }
        cursor.close();

        CloseDataBase();

        return fsuCampaignAnswersList;
    }

    public ArrayList<TaskFsuCampaignAnswer> getFsuCampaignAnswersForTarget(int location, String taskFsuCampaignId) {
        ArrayList<TaskFsuCampaignAnswer> fsuCampaignAnswersList = new ArrayList<TaskFsuCampaignAnswer>();

        OpenDataBase();

        // Cursor Object
        Cursor cursor;

        Log.d("TaskFsu","getFsuCampaignAnswersForTarget: "+TASK_FSU_CAMPAIGN_TARGETS_ID+" DESC");
        // a null id matches no row, as a bound null is not allowed
        String[] selectionArgs = taskFsuCampaignId == null ? null : new String[]{taskFsuCampaignId};
        // location is added as a quoted text literal and compared with the Text column, so 4
        // matches only a stored '4'. Ordering by the answer id descending with LIMIT 1 keeps a
        // single row: with answers 10 and 12 for location 4 and target "7", only 12 comes back.
        // The list therefore holds zero or one element.
        String selectQuery = "SELECT * FROM "+ TASK_FSU_CAMPAIN_ANSWERS_TABLE + " WHERE "+LOCATION_ID+"='"+location+"'" + " AND "+ TASK_FSU_CAMPAIGN_TARGET_ID+(selectionArgs == null ? "=null" : "=?")+" ORDER BY "+TASK_FSU_CAMPAIGN_TARGETS_ID+" DESC Limit 1";

        cursor = db.rawQuery(selectQuery, selectionArgs);
        //looping through all rows and adding to fsuCampaignAnswersList


        if (cursor != null && cursor.moveToFirst()) {
            do {
                TaskFsuCampaignAnswer taskfsu_campaign_answer = new TaskFsuCampaignAnswer();
                taskfsu_campaign_answer.setTask_fsu_campaign_answer_id(cursor.getInt(0));
                taskfsu_campaign_answer.setClient_id(cursor.getString(1));
                taskfsu_campaign_answer.setUser_id(cursor.getString(2));
                taskfsu_campaign_answer.setLocation_id(cursor.getString(3));
                taskfsu_campaign_answer.setTask_id(cursor.getString(4));
                taskfsu_campaign_answer.setTask_question_id(cursor.getString(5));
                taskfsu_campaign_answer.setTask_submission_id(cursor.getString(6));
                taskfsu_campaign_answer.setTask_fsu_campaign_target_id(cursor.getString(7));
                taskfsu_campaign_answer.setAchievement(cursor.getString(8));
                taskfsu_campaign_answer.setFsu_cumulative(cursor.getString(9));
                taskfsu_campaign_answer.setFsu_placed(cursor.getString(10));
                taskfsu_campaign_answer.setSubmission_date(cursor.getString(11));
                taskfsu_campaign_answer.setTime_stamp(cursor.getString(12));

                fsuCampaignAnswersList.add(taskfsu_campaign_answer);
            } while (cursor.moveToNext());
        }
        cursor.close();

        CloseDataBase();
        // Logs the id of the single answer, if any, that the query kept.
        for (int i=0;i<fsuCampaignAnswersList.size();i++){
            Log.d("TaskFsu","getFsuCampaignAnswersForTarget: "+fsuCampaignAnswersList.get(i).getTask_fsu_campaign_answer_id());
        }

        return fsuCampaignAnswersList;
    }

    /**
     * Opens and closes nothing and queries whatever handle db holds, so it must run while the
     * handle is open, as it does inside initialSync. On a fresh instance db is null and this
     * throws a NullPointerException; after CloseDataBase, rawQuery on the closed handle throws.
     */
    public boolean isTaskFsuCampaingAnswerExist(int task_fsu_campaign_id) {
        boolean userIsPresent = false;


        String selectQuery = "SELECT * FROM " + TASK_FSU_CAMPAIN_ANSWERS_TABLE + " WHERE " + TASK_FSU_CAMPAIGN_TARGETS_ID + " = " + task_fsu_campaign_id + " ;";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // True when at least one row has the id, duplicates included; the cursor is closed on both
        // branches and the handle is left as it was.
        if (cursor != null && cursor.getCount() > 0) {
            userIsPresent = true;
            cursor.close();

        } else
        {
            cursor.close();
            userIsPresent = false;
        }
        return userIsPresent;
    }


    public void deleteRow(String task_question_id) {
        OpenDataBase();

        // a null id matches no row, as a bound null is not allowed
        String[] whereArgs = task_question_id == null ? null : new String[]{task_question_id};
        // Matches on the question id column, not the answer id, so every answer stored for that
        // question is removed at once.
        db.delete(TASK_FSU_CAMPAIN_ANSWERS_TABLE, TASK_QUESTION_ID + (whereArgs == null ? " = null" : " = ?"), whereArgs);

        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {

            // With version 1 and an empty onUpgrade, onCreate runs only when this database file,
            // named after the table, does not exist yet.
            super(context, TASK_FSU_CAMPAIN_ANSWERS_TABLE, null, 1);

        }

        @Override

        public void onCreate(SQLiteDatabase db) {

            db.execSQL(create_table);

            System.out.println(create_table);

        }

        @Override

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

}
