/*
 * Stores task questions in a SQLite table of fourteen columns, kept in its own database, and maps
 * each row to and from a Question. Each method except getTermValues first calls OpenDataBase, then
 * runs one insert, update, delete or query. All of them except clearTable and getTermValues then
 * call CloseDataBase, and clearTable leaves the handle open. The handle lives in a static field,
 * so every instance shares one connection reference, and getTermValues queries through whatever
 * that field holds. Readers decode rows by fixed column position, which matches both the create
 * statement and the order in which onUpgrade appends columns. The static order field is
 * overwritten with the taskorder of the last row read by three of the query methods.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Managing task questions details in the database.
 *
 */

public class TaskQuestionsModel {
    /**
     * Helper that opens a database file named after the table, at schema version 5.
     */
    private DataBase databasehelper;
    /**
     * Holds the taskorder of the last row read by getAllQuestions, getQuestionId or
     * getQuestionByGId. It is shared by every instance and keeps its previous value when those
     * queries return no rows. Example: rows yielded with orders 1, 2, 3 leave it at 3.
     */
    public static int order = 0;
    /**
     * Static, so OpenDataBase on any instance replaces the handle that every other instance reads
     * through and closes.
     */
    private static SQLiteDatabase db;
    // Database table
    public static final String TASKQUESTION = "taskQuestionTable";

    // Table columns
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String TASK_ID = "task_id";
    public static final String QUESTION_TEXT = "question_text";

    public static final String TYPE_OF_ANSWER = "type_of_answer";
    public static final String ANSWER = "answer";
    public static final String TASK_QUESTION_GROUP_ID = "task_qusetion_group_id";
    /**
     * Written from and read back into Question's option value.
     */
    public static final String DEPENDENT = "dependent";
    /**
     * Written from and read back into Question's anwer_details rather than a field named after the
     * column.
     */
    public static final String TRIGGER_ANSWER = "trigger_answer";


    /**
     * Position of a question within a task: getQuestionId matches it exactly and
     * getQuestionByGroupId sorts by it.
     */
    public static final String TASKORDER = "taskorder";
    public static final String COMPULSORY = "compulsory";
    public static final String QUESTION_TAG = "question_tag";
    public static final String CAMPAIGN_TYPE = "campaign_type";
    public static final String EDITABLE = "editable";
    /**
     * Table positions come from the create statement, not from this list. alternate_dependent,
     * question_tag, campaign_type and editable sit last in that order, both there and in
     * onUpgrade's appends, so the fixed indexes 10 to 13 read the same on new and upgraded
     * databases.
     */
    public static final String ALTERNATE_DEPENDENT = "alternate_dependent";


    // Database table creation sql statement
    private static String create_table = "create table " + TASKQUESTION + "(" + TASK_QUESTION_ID + " integer," + TASK_ID + " integer," + QUESTION_TEXT + " Text," + TYPE_OF_ANSWER + " Text," + ANSWER + " Text," +COMPULSORY +" Text,"+TASK_QUESTION_GROUP_ID+ " integer,"+TRIGGER_ANSWER+" Text,"+DEPENDENT+" integer,"+
            ""+TASKORDER+" integer,"+ALTERNATE_DEPENDENT+" integer,"+QUESTION_TAG+" Text,"+CAMPAIGN_TYPE+" Text,"+EDITABLE+" Text);";

    /**
     * Constructor
     * @param context
     */
    public TaskQuestionsModel(Context context) {
        // Only builds the helper; no database is opened until a method calls OpenDataBase.
        databasehelper = new DataBase(context);
    }

    /**
     * Open database connection.
     */
    public void OpenDataBase() {
        // On first use, getWritableDatabase creates the table through onCreate or migrates it
        // through onUpgrade.
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Delete all records in table.
     */
    public void clearTable() {
        // Opens the shared handle and leaves it open after the delete.
        OpenDataBase();
        db.execSQL("delete from " + TASKQUESTION );
    }

    /**
     * Create a new task question record in table.
     * @param q
     */
    public void insert_task_question(Question q) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_QUESTION_ID, q.getTask_question_id());
        values.put(TASK_ID, q.getTask_id());
        values.put(QUESTION_TEXT, q.getQuestion_text());
        values.put(TYPE_OF_ANSWER, q.getType_of_answer());
        values.put(ANSWER, q.getAnswer());
        values.put(COMPULSORY,q.getCompulsory());
        values.put(TASK_QUESTION_GROUP_ID, q.getTask_qusetion_group_id());
        // The trigger answer column takes anwer_details and dependent takes option; every reader
        // maps them back the same way.
        values.put(TRIGGER_ANSWER, q.getAnwer_details());
        values.put(DEPENDENT, q.getOption());
        values.put(TASKORDER, q.getOrder());
        values.put(ALTERNATE_DEPENDENT, q.getAlternate_dependent());
        values.put(QUESTION_TAG, q.getQuestion_tag());
        values.put(CAMPAIGN_TYPE, q.getCampaign_type());
        values.put(EDITABLE, q.getEditable());

        // The schema has no key or unique constraint, so inserting an existing task_question_id
        // adds a second row. isTaskQuestionExist can be checked first.
        db.insert(TASKQUESTION, null, values);
        CloseDataBase();
    }

    /**
     * Close database connection.
     */
    public void CloseDataBase() {
        // Closes whatever handle the static field holds, which may have been opened by another
        // instance.
        db.close();
    }

    /**
     * Get all task questions from the database.
     * @return ArrayList
     */
    public ArrayList<Question> getAllQuestions() {

        ArrayList<Question> question1 = new ArrayList<Question>();

        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + TASKQUESTION;
        // SELECT * returns the columns in table order, which the index-based reads below rely on.
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Question question = new Question();
                    // If an integer column is null, getString returns null and Integer.parseInt
                    // throws NumberFormatException, which leaves this method. Rows migrated from
                    // older versions get 0 for alternate_dependent through its column default.
                    question.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                    question.setTask_id((Integer.parseInt(cursor.getString(1))));
                    question.setQuestion_text(cursor.getString(2));
                    question.setType_of_answer(cursor.getString(3));
                    question.setAnswer(cursor.getString(4));
                    question.setCompulsory(cursor.getString(5));
                    question.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                    question.setAnwer_details(cursor.getString(7));
                    question.setOption(Integer.parseInt(cursor.getString(8)));
                    question.setOrder(Integer.parseInt(cursor.getString(9)));

                    // Overwritten on every row, so after the loop the static field holds the last
                    // row's order.
                    order = Integer.parseInt(cursor.getString(9));
                    question.setAlternate_dependent(Integer.parseInt(cursor.getString(10)));
                    question.setQuestion_tag(cursor.getString(11));
                    question.setCampaign_type(cursor.getString(12));
                    question.setEditable(cursor.getString(13));

                    // Adding question to list
                    question1.add(question);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        CloseDataBase();
        // An empty table gives an empty list, not null.
        return question1;

    }
    /**
     * Get set of task questions by Task Question Id.
     * @return ArrayList
     */
    public ArrayList<Question> getQuestionByTaskId(int t_id) {
        ArrayList<Question> question = new ArrayList<Question>();
        OpenDataBase();

        // Filters on task_question_id, not task_id, so the list holds every row that shares that
        // question id.
        Cursor cursor = db.query(TASKQUESTION, null, TASK_QUESTION_ID + " = ? ", new String[]{String.valueOf(t_id)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Question ques = new Question();
                    ques.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                    ques.setTask_id((Integer.parseInt(cursor.getString(1))));
                    ques.setQuestion_text(cursor.getString(2));
                    ques.setType_of_answer(cursor.getString(3));
                    cursor.getString(3);
                    ques.setAnswer(cursor.getString(4));
                    ques.setCompulsory(cursor.getString(5));
                    ques.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                    ques.setAnwer_details(cursor.getString(7));
                    ques.setOption(Integer.parseInt(cursor.getString(8)));
                    ques.setOrder(Integer.parseInt(cursor.getString(9)));

                    ques.setAlternate_dependent(Integer.parseInt(cursor.getString(10)));
                    ques.setQuestion_tag(cursor.getString(11));
                    ques.setCampaign_type(cursor.getString(12));
                    ques.setEditable(cursor.getString(13));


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
     * Get single record using taskId and Question id.
     * @param taskId
     * @param t_id
     * @return
     */
    public Question getQuestionById(int taskId, int t_id) {
        Question question = null;
        OpenDataBase();

        // Each matching row replaces question, so the last row wins, and null comes back when
        // nothing matches.
        Cursor cursor = db.query(TASKQUESTION, null, TASK_ID + " = ? " +" AND "+TASK_QUESTION_ID+" = ?", new String[]{String.valueOf(taskId),String.valueOf(t_id)}, null, null, null, null);

        if(cursor!=null) {
            if (cursor.moveToFirst()) {
                do {
                    question = new Question();
                    question.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                    question.setTask_id((Integer.parseInt(cursor.getString(1))));
                    question.setQuestion_text(cursor.getString(2));
                    question.setType_of_answer(cursor.getString(3));

                    cursor.getString(3);
                    question.setAnswer(cursor.getString(4));
                    question.setCompulsory(cursor.getString(5));
                    question.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                    question.setAnwer_details(cursor.getString(7));
                    question.setOption(Integer.parseInt(cursor.getString(8)));
                    question.setOrder(Integer.parseInt(cursor.getString(9)));
                    question.setAlternate_dependent(Integer.parseInt(cursor.getString(10)));
                    question.setQuestion_tag(cursor.getString(11));
                    question.setCampaign_type(cursor.getString(12));
                    question.setEditable(cursor.getString(13));

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        CloseDataBase();
        return question;
    }

    /**
     * Get question by task and order.
     * @param taskId
     * @param order
     * @return ArrayList
     */

    public ArrayList<Question> getQuestionId(int taskId, int order) {
        ArrayList<Question> question = new ArrayList<Question>();
        OpenDataBase();
        // Matches one task's questions at one taskorder position; with no constraint on the
        // column, several rows can share a position.
        Cursor cursor = db.query(TASKQUESTION, null, TASK_ID + " = ? " +" AND "+TASKORDER+" = ?", new String[]{String.valueOf(taskId),String.valueOf(order)}, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Question ques = new Question();
                    ques.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                    ques.setTask_id((Integer.parseInt(cursor.getString(1))));
                    ques.setQuestion_text(cursor.getString(2));
                    ques.setType_of_answer(cursor.getString(3));
                    ques.setAnswer(cursor.getString(4));
                    ques.setCompulsory(cursor.getString(5));
                    ques.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                    ques.setAnwer_details(cursor.getString(7));
                    ques.setOption(Integer.parseInt(cursor.getString(8)));
                    ques.setOrder(Integer.parseInt(cursor.getString(9)));
                    TaskQuestionsModel.order = Integer.parseInt(cursor.getString(9));
                    ques.setAlternate_dependent(Integer.parseInt(cursor.getString(10)));
                    ques.setQuestion_tag(cursor.getString(11));
                    ques.setCampaign_type(cursor.getString(12));
                    ques.setEditable(cursor.getString(13));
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
     *  Get question by task and group Id.
     * @param g
     * @return ArrayList
     */
    public ArrayList<Question> getQuestionByGroupId(int g, int id) {
        ArrayList<Question> question = new ArrayList<>();
        OpenDataBase();

        // The ORDER BY text travels inside the selection string, so the built SQL ends with it and
        // rows come back sorted by taskorder ascending. Passing a groupBy, having or orderBy
        // argument here would place that clause after ORDER BY and produce invalid SQL.
        Cursor cursor = db.query(TASKQUESTION, null, TASK_QUESTION_GROUP_ID + " = ? " + " AND " + TASK_ID + " = ? " + " ORDER BY " + TASKORDER +
                " ASC", new String[]{String.valueOf(g), String.valueOf(id)}, null, null, null, null);

        // A parse failure stops the loop; the exception is printed and the rows read before it are
        // still returned.
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Question ques = new Question();
                        ques.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                        ques.setTask_id((Integer.parseInt(cursor.getString(1))));
                        ques.setQuestion_text(cursor.getString(2));
                        ques.setType_of_answer(cursor.getString(3));
                        ques.setAnswer(cursor.getString(4));
                        ques.setCompulsory(cursor.getString(5));
                        ques.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                        ques.setAnwer_details(cursor.getString(7));
                        ques.setOption(Integer.parseInt(cursor.getString(8)));
                        ques.setOrder(Integer.parseInt(cursor.getString(9)));
                        ques.setAlternate_dependent(Integer.parseInt(cursor.getString(10)));
                        ques.setQuestion_tag(cursor.getString(11));
                        ques.setCampaign_type(cursor.getString(12));
                        ques.setEditable(cursor.getString(13));
                        // Adding question to list
                        question.add(ques);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        cursor.close();
        CloseDataBase();
        return question;
    }

    /**
     * Get single record using Task and group Id.
     * @param group
     * @param tId
     * @return Cursor
     */
    public Cursor getTermValues(int group, int tId) {
        // Queries through the static handle as last assigned, without calling OpenDataBase, so an
        // earlier call must have left it open. The caller owns the returned Cursor and must close
        // it.
        return db.query(
                TASKQUESTION,/* table */
                null, /* all columns */
                TASK_QUESTION_GROUP_ID + "=? AND " + TASK_ID + "=?",/* where */
                new String[]{String.valueOf(group),String.valueOf(tId)},/* where args */
                null,    /* group by */
                null,   /* having */
                null,
                null
        );
    }


    /**
     * Get set of task questions using task id and task question id.
     * @return ArrayList
     */
    public ArrayList<Question> getQuestionByGId(int id, int t_id) {
        ArrayList<Question> question = new ArrayList<Question>();
        OpenDataBase();

        // Uses the same filter as getQuestionById but returns every match in a list, and it also
        // stores the last row's order in the static field.
        Cursor cursor = db.query(TASKQUESTION, null, TASK_ID + " = ? "+"AND "+TASK_QUESTION_ID+"=?", new String[]{String.valueOf(id),String.valueOf(t_id)}, null, null, null, null);

        try {
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Question ques = new Question();
                    ques.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                    ques.setTask_id((Integer.parseInt(cursor.getString(1))));
                    ques.setQuestion_text(cursor.getString(2));
                    ques.setType_of_answer(cursor.getString(3));
                    ques.setAnswer(cursor.getString(4));
                    ques.setCompulsory(cursor.getString(5));
                    ques.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                    ques.setAnwer_details(cursor.getString(7));
                    ques.setOption(Integer.parseInt(cursor.getString(8)));
                    ques.setOrder(Integer.parseInt(cursor.getString(9)));
                    order = Integer.parseInt(cursor.getString(9));
                    ques.setAlternate_dependent(Integer.parseInt(cursor.getString(10)));
                    ques.setQuestion_tag(cursor.getString(11));
                    ques.setCampaign_type(cursor.getString(12));
                    ques.setEditable(cursor.getString(13));
                    // Adding question to list
                    question.add(ques);
                } while (cursor.moveToNext());
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        cursor.close();
        CloseDataBase();
        return question;
    }

    /**
     * Get question by Id.
     * @return ArrayList
     */
    public ArrayList<Question> getOrderByTaskId(int t_id) {
        ArrayList<Question> question = new ArrayList<Question>();
        OpenDataBase();
        // Same filter and mapping as getQuestionByTaskId, and like it this leaves the static order
        // field untouched.
        Cursor cursor = db.query(TASKQUESTION, null, TASK_QUESTION_ID + " = ? " , new String[]{String.valueOf(t_id)}, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Question ques = new Question();
                    ques.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                    ques.setTask_id((Integer.parseInt(cursor.getString(1))));
                    ques.setQuestion_text(cursor.getString(2));
                    ques.setType_of_answer(cursor.getString(3));

                    cursor.getString(3);
                    ques.setAnswer(cursor.getString(4));
                    ques.setCompulsory(cursor.getString(5));
                    ques.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                    ques.setAnwer_details(cursor.getString(7));
                    ques.setOption(Integer.parseInt(cursor.getString(8)));
                    ques.setOrder(Integer.parseInt(cursor.getString(9)));
                    ques.setAlternate_dependent(Integer.parseInt(cursor.getString(10)));
                    ques.setQuestion_tag(cursor.getString(11));
                    ques.setCampaign_type(cursor.getString(12));
                    ques.setEditable(cursor.getString(13));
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
     *  Update task question details.
     * @param q
     * @param id
     */
    public void update_task_question(Question q, int id) {
        OpenDataBase();

        ContentValues values = new ContentValues();
        // The question's own id is written as well, so a row matched by id can take a different
        // task_question_id. Example: id 7 with q holding 9 turns that row's id into 9.
        values.put(TASK_QUESTION_ID, q.getTask_question_id());
        values.put(TASK_ID, q.getTask_id());
        values.put(QUESTION_TEXT, q.getQuestion_text());
        values.put(TYPE_OF_ANSWER, q.getType_of_answer());
        values.put(ANSWER, q.getAnswer());
        values.put(COMPULSORY, q.getCompulsory());
        values.put(TASK_QUESTION_GROUP_ID, q.getTask_qusetion_group_id());
        values.put(TRIGGER_ANSWER, q.getAnwer_details());
        values.put(DEPENDENT, q.getOption());
        values.put(TASKORDER, q.getOrder());
        values.put(ALTERNATE_DEPENDENT, q.getAlternate_dependent());
        values.put(QUESTION_TAG, q.getQuestion_tag());
        values.put(CAMPAIGN_TYPE, q.getCampaign_type());
        values.put(EDITABLE, q.getEditable());
        // Every row carrying that task_question_id is overwritten, since the column is not unique.
        db.update(TASKQUESTION, values, TASK_QUESTION_ID + "= "+id, null);
        CloseDataBase();
    }

    /**
     * Check if task questions already exist.
     * @param task_question_id
     * @return boolean
     */
    public boolean isTaskQuestionExist(int task_question_id) {
        OpenDataBase();
        String Query = "SELECT * FROM " + TASKQUESTION + " WHERE " + TASK_QUESTION_ID +" = "+ task_question_id+" ;";
        // Only the row count is used: any count above zero returns true, and the handle is closed
        // on both paths.
        Cursor cursorObj = db.rawQuery(Query,null);
        if(cursorObj != null && cursorObj.getCount() > 0)
        {
            cursorObj.close();
            CloseDataBase();
            return true;
        }
        cursorObj.close();
        CloseDataBase();
        return false;
    }

    /**
     * Delete a task question row using task question id.
     * @param id
     */
    public void deleteRow(int id) {
        OpenDataBase();
        // Removes every row carrying that id, not just one.
        db.delete(TASKQUESTION, TASK_QUESTION_ID+ " = "+ id, null);
        CloseDataBase();
    }

    /**
     * Database initialization to create and modify the database for versions update considerations.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Raising the version above 5 makes existing installs run onUpgrade with their stored
            // version.
            super(context, TASKQUESTION, null, 5);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Fresh installs get all fourteen columns here and never pass through onUpgrade.
            db.execSQL(create_table);
            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int oldVersion, int newVersion) {
            // Each step checks its own version range. An install at version 1 therefore runs all
            // four ALTER statements in turn, while one at version 3 adds only campaign_type and
            // editable.
            if (oldVersion < 2 && newVersion >= 2) {
                // DEFAULT 0 gives rows that already exist a value that Integer.parseInt accepts
                // when they are read back.
                arg0.execSQL("ALTER TABLE "+TASKQUESTION +" ADD COLUMN " +ALTERNATE_DEPENDENT+" integer DEFAULT 0 ");
            }
            if (oldVersion < 3 && newVersion >= 3) {
                // Text columns added later default to an empty string, so existing rows read back
                // "" instead of null.
                arg0.execSQL("ALTER TABLE "+TASKQUESTION +" ADD COLUMN " +QUESTION_TAG+" Text DEFAULT '' ");
            }
            if (oldVersion < 4 && newVersion >= 4) {
                arg0.execSQL("ALTER TABLE "+TASKQUESTION +" ADD COLUMN " +CAMPAIGN_TYPE+" Text DEFAULT '' ");
            }
            if (oldVersion < 5 && newVersion >= 5) {
                arg0.execSQL("ALTER TABLE "+TASKQUESTION +" ADD COLUMN " +EDITABLE+" Text DEFAULT '' ");
            }
        }
    }
}
