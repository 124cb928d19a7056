/*
 * Keeps a second, separate SQLite database whose rows pair a question and its answer with a task
 * submission id and a location id, and maps its ten columns to and from Question. Each method
 * opens the handle through OpenDataBase. All of them except clearTable and cancelTaskSyncQuestions
 * then close it through CloseDataBase, and those two leave it open. The handle sits in a static
 * field shared by every instance. Readers decode rows by fixed column index from this table's own
 * create statement, and a change of schema version drops the table together with its rows.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Managing task questions details in the database.
 *
 * */

public class TaskQuestionsSyncTable {
    private DataBase databasehelper;
    /**
     * Static, so OpenDataBase on any instance replaces the handle that the others read through and
     * close.
     */
    private static SQLiteDatabase db;
    // Database table
    public static final String TASKQUESTIONSYNCTABLE= "taskQuestionSyncTable";

    // Table Columns names
    public static final String TASK_QUESTION_ID = "task_question_id";

    public static final String TASK_ID = "task_id";
    public static final String QUESTION_TEXT = "question_text";

    public static final String TYPE_OF_ANSWER = "type_of_answer";
    public static final String ANSWER = "answer";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";
    public static final String LOCATION_ID = "location_id";
    public static final String COMPULSORY = "compulsory";
    public static final String TRIGGER_ANSWER = "trigger_answer";
    public static final String DEPENDENT = "dependent";


    // Database table sql creation statement
    private static String create_table = "create table " + TASKQUESTIONSYNCTABLE + "(" + TASK_QUESTION_ID + " integer," + TASK_ID + " integer," + QUESTION_TEXT + " Text," + TYPE_OF_ANSWER + " Text," + ANSWER + " Text," + TASK_SUBMISSION_ID + " integer," + LOCATION_ID + " integer,"+COMPULSORY+" Text,"+TRIGGER_ANSWER+" Text,"+DEPENDENT+" integer);";

    /**
     * Constructor
     * @param context
     * */

    public TaskQuestionsSyncTable(Context context) {
        // Only builds the helper; nothing is opened until OpenDataBase runs.
        databasehelper = new DataBase(context);
    }

    /**
     * Open database connection.
     * */

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Delete all records in table.
     * */

    public void clearTable() {
        OpenDataBase();
        // Leaves the handle open after deleting every row.
        db.execSQL("delete from " + TASKQUESTIONSYNCTABLE );
    }

    /**
     * Create a new task question record in table.
     * @param q
     * */

    public void insert_task_sync_question(Question q) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_QUESTION_ID, q.getTask_question_id());
        values.put(TASK_ID, q.getTask_id());
        values.put(QUESTION_TEXT, q.getQuestion_text());
        values.put(TYPE_OF_ANSWER, q.getType_of_answer());
        values.put(ANSWER, q.getAnswer());
        // Unlike the main question table, each row here also records the submission and location
        // it belongs to.
        values.put(TASK_SUBMISSION_ID, q.getTask_submission_id());
        values.put(LOCATION_ID, q.getLocation_id());
        values.put(COMPULSORY,q.getCompulsory());
        values.put(TRIGGER_ANSWER, q.getAnwer_details());
        values.put(DEPENDENT, q.getOption());

        // No unique constraint exists, so repeated inserts of one question add separate rows.
        db.insert(TASKQUESTIONSYNCTABLE, null, values);
        CloseDataBase();
        // Reopens the database and reads the whole table, but the returned list is dropped, so
        // every insert also costs a full table read.
        getAllTaskQuestionsSyncTable();
        Log.d("", "insert_task_sync_question: ");
    }

    /**
     * Close database connection.
     * */

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Get set of task questions using task id.
     * @return ArrayList
     * */

    public ArrayList<Question> getQuestionByTaskIdInSync(int t_id) {
        ArrayList<Question> question = new ArrayList<Question>();
        OpenDataBase();
        // Filters on task_id, so a task's questions from every submission come back together.
        Cursor cursor = db.query(TASKQUESTIONSYNCTABLE, null, TASK_ID + " = ? ", new String[]{String.valueOf(t_id)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Question ques = new Question();
                    ques.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                    ques.setTask_id((Integer.parseInt(cursor.getString(1))));
                    ques.setQuestion_text(cursor.getString(2));
                    ques.setType_of_answer(cursor.getString(3));

                    ques.setAnswer(cursor.getString(4));
                    // Indexes 5 to 9 follow this table's own column order, which differs from the
                    // main question table from index 5 onward.
                    ques.setTask_submission_id(Integer.parseInt(cursor.getString(5)));
                    ques.setLocation_id(Integer.parseInt(cursor.getString(6)));
                    ques.setCompulsory(cursor.getString(7));
                    ques.setAnwer_details(cursor.getString(8));
                    ques.setOption(Integer.parseInt(cursor.getString(9)));


                    // Adding question to list
                    question.add(ques);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        CloseDataBase();
        return question;
    }

    /**
     * Get all task questions from the database.
     * @return ArrayList
     */

    public ArrayList<Question> getAllTaskQuestionsSyncTable() {
        OpenDataBase();

        // Select All Query
        ArrayList<Question> question = new ArrayList<Question>();
        // Any exception during the read, such as Integer.parseInt on a null integer column, is
        // logged, and the rows read so far are returned.
        try {
            String selectQuery = "SELECT  * FROM " + TASKQUESTIONSYNCTABLE;
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Question ques = new Question();
                    ques.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                    ques.setTask_id((Integer.parseInt(cursor.getString(1))));
                    ques.setQuestion_text(cursor.getString(2));
                    ques.setType_of_answer(cursor.getString(3));
                    ques.setAnswer(cursor.getString(4));
                    ques.setTask_submission_id(Integer.parseInt(cursor.getString(5)));

                    ques.setLocation_id(Integer.parseInt(cursor.getString(6)));
                    ques.setCompulsory(cursor.getString(7));
                    ques.setAnwer_details(cursor.getString(8));
                    ques.setOption(Integer.parseInt(cursor.getString(9)));

                    // Adding question to list
                    question.add(ques);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();

        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return question;
    }

    /**
     * Deletes every row tied to the submission by putting the id straight into the SQL, and leaves
     * the handle open afterwards.
     */
    public void cancelTaskSyncQuestions(int submissionId) {
        String query = "DELETE FROM " + TASKQUESTIONSYNCTABLE + " where "+
                TASK_SUBMISSION_ID+"= "+submissionId;

        OpenDataBase();
        db.execSQL(query);
    }

    /**
     * Execute a raw SQL query on the database and return the result.
     * @return cursor
     */
    public Cursor raw() {
        // The caller owns the returned Cursor and must close it.
        String sql = "SELECT * FROM "+TASKQUESTIONSYNCTABLE;
        OpenDataBase();
        Cursor cursor = db.rawQuery(sql, new String[0]);
        // The rows are loaded into the cursor before its database is closed, so callers can read
        // them after it is returned.
        cursor.getCount();
        CloseDataBase();
        return cursor;
    }

    /**
     * Database initialization to create and modify the database for versions update considerations.
     */

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Schema version 1 with a drop-and-recreate onUpgrade: raising this number empties the
            // table on existing installs.
            super(context, TASKQUESTIONSYNCTABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(create_table);
            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
            // Drops the table and every stored row, then rebuilds it from create_table.
            arg0.execSQL("DROP TABLE IF EXISTS " + TASKQUESTIONSYNCTABLE);
            onCreate(arg0);
        }
    }
}
