/*
 * Stores form question rows in a local SQLite table, each tied to a form by form_id and identified
 * by form_detail_id, with answer type and labels, option values, the answer, a compulsory flag, a
 * tag and an order number. Most methods open the shared writable handle, run one statement and
 * close it. Questions are read as a list per form or as a single row for a form and detail id,
 * while update, existence checks and delete key on form_detail_id alone, passed as a bound
 * parameter. The schema is at version 3, with onUpgrade appending the tag and order columns for
 * older installs.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.FormQuestions;

import java.util.ArrayList;

public class FormQuestionsModel {
    /**
     * Static, so every FormQuestionsModel instance shares one handle and a close by any of them
     * closes it for all.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;
    public static final String FORM_TABLE = "form_table_georep";
    public static final String FORM_ID = "form_id";
    public static final String FORM_MULTIPLEID = "form_multipleid";
    public static final String FORM_DETAIL_ID = "form_detail_id";
    public static final String CLIENT_ID_IN_FORM = "client_id_in_form";
    public static final String ANSWER_LABEL = "answer_label";
    public static final String FORM_MULTIPLE_VALUE = "form_multiple_value";
    public static final String FORM_ANSWER_TYPE = "form_answertype";
    public static final String FORM_ANSWERTEXT = "form_answertext";
    public static final String FORM_FIELDLABEL = "form_fieldlabel";
    public static final String ANSWER = "answer";
    public static final String COMPULSORY = "compulsory";
    public static final String QUESTION_TAG = "question_tag";
    public static final String ORDER_NO = "order_no";

    /**
     * Column order fixes the cursor indexes 0 to 12 read back in getFormById and
     * getDetailsByFormId.
     */
    private static String create_table = "create table " + FORM_TABLE + "(" + FORM_ID + " integer,"
            + FORM_MULTIPLEID + " Text," + FORM_DETAIL_ID + " Text," + CLIENT_ID_IN_FORM + " integer,"
            + ANSWER_LABEL + " Text," + FORM_MULTIPLE_VALUE + " Text," + FORM_ANSWER_TYPE + " Text,"
            + FORM_ANSWERTEXT + " Text," + FORM_FIELDLABEL + " Text,"
            + ANSWER + " Text," + COMPULSORY + " Text," + QUESTION_TAG + " Text," + ORDER_NO + " integer);";

    public FormQuestionsModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }
    /**
     * Deletes every row and leaves the handle open.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + FORM_TABLE);
    }
    /**
     * Inserts unconditionally; with no key on the table, repeating a detail id adds another row.
     */
    public void insert_form(FormQuestions formQuestionsDO) {
        OpenDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FORM_ID, formQuestionsDO.getForm_id());
        contentValues.put(FORM_MULTIPLEID, formQuestionsDO.getForm_multipleid());
        contentValues.put(FORM_DETAIL_ID, formQuestionsDO.getForm_detail_id());
        contentValues.put(CLIENT_ID_IN_FORM, formQuestionsDO.getClient_id());
        contentValues.put(ANSWER_LABEL, formQuestionsDO.getAnswer_label());
        contentValues.put(FORM_MULTIPLE_VALUE, formQuestionsDO.getForm_multiple_value());
        contentValues.put(FORM_ANSWER_TYPE, formQuestionsDO.getForm_answertype());
        contentValues.put(FORM_ANSWERTEXT, formQuestionsDO.getForm_answertext());
        contentValues.put(FORM_FIELDLABEL, formQuestionsDO.getForm_fieldlabel());
        contentValues.put(ANSWER, formQuestionsDO.getAnswer());
        contentValues.put(COMPULSORY, formQuestionsDO.getCompulsory());
        contentValues.put(QUESTION_TAG, formQuestionsDO.getQuestion_tag());
        contentValues.put(ORDER_NO, formQuestionsDO.getOrder_no());

        db.insert(FORM_TABLE, null, contentValues);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * The second argument is compared with the text column form_detail_id, bound as a string. When
     * several rows match, each overwrites formDO in turn, so the last one is returned; with no
     * match the result is null.
     */
    public FormQuestions getFormById(int formId, int form_id) {
        OpenDataBase();
        FormQuestions formDO = null;
        Cursor cursor = db.query(FORM_TABLE,
                null,
                FORM_ID + " = ?  AND " + FORM_DETAIL_ID + " = ?",
                new String[]{String.valueOf(formId), String.valueOf(form_id)},
                null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {

                formDO = new FormQuestions();
                formDO.setForm_id(Integer.parseInt(cursor.getString(0)));
                formDO.setForm_multipleid(cursor.getString(1));
                formDO.setForm_detail_id(cursor.getString(2));
                // Client id is parsed from a string, so a NULL client id makes Integer.parseInt
                // throw.
                formDO.setClient_id(Integer.parseInt(cursor.getString(3)));
                formDO.setAnswer_label(cursor.getString(4));
                formDO.setForm_multiple_value(cursor.getString(5));
                formDO.setForm_answertype(cursor.getString(6));
                formDO.setForm_answertext(cursor.getString(7));
                formDO.setForm_fieldlabel(cursor.getString(8));
                formDO.setAnswer(cursor.getString(9));
                formDO.setCompulsory(cursor.getString(10));
                formDO.setQuestion_tag(cursor.getString(11));
                formDO.setOrder_no(cursor.getInt(12));


            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return formDO;
    }

    /**
     * Returns every question of the form, or an empty list. There is no ORDER BY, so order_no is
     * read but not used for sorting; rows come back in whatever order SQLite returns them.
     */
    public ArrayList<FormQuestions> getDetailsByFormId(int formId) {
        ArrayList<FormQuestions> filteredFormList = new ArrayList<>();
        OpenDataBase();
        Cursor cursor = db.query(FORM_TABLE,
                null,
                FORM_ID + " = ?",
                new String[]{String.valueOf(formId)},
                null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                FormQuestions formQuestionsDO = new FormQuestions();
                formQuestionsDO.setForm_id(Integer.parseInt(cursor.getString(0)));
                formQuestionsDO.setForm_multipleid(cursor.getString(1));
                formQuestionsDO.setForm_detail_id(cursor.getString(2));
                formQuestionsDO.setClient_id(Integer.parseInt(cursor.getString(3)));
                formQuestionsDO.setAnswer_label(cursor.getString(4));
                formQuestionsDO.setForm_multiple_value(cursor.getString(5));
                formQuestionsDO.setForm_answertype(cursor.getString(6));
                formQuestionsDO.setForm_answertext(cursor.getString(7));
                formQuestionsDO.setForm_fieldlabel(cursor.getString(8));
                formQuestionsDO.setAnswer(cursor.getString(9));
                formQuestionsDO.setCompulsory(cursor.getString(10));

                formQuestionsDO.setQuestion_tag(cursor.getString(11));
                formQuestionsDO.setOrder_no(cursor.getInt(12));
                filteredFormList.add(formQuestionsDO);

            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();

        return filteredFormList;
    }

    /**
     * Updates every row with this detail id across all forms, overwriting each column,
     * form_detail_id included. Because String.valueOf on a null String gives "null", a null id
     * matches only rows whose detail id is the text "null".
     */
    public void update_form(FormQuestions formQuestionsDO, String formdetail_id) {
        OpenDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FORM_ID, formQuestionsDO.getForm_id());
        contentValues.put(FORM_MULTIPLEID, formQuestionsDO.getForm_multipleid());
        contentValues.put(FORM_DETAIL_ID, formQuestionsDO.getForm_detail_id());
        contentValues.put(CLIENT_ID_IN_FORM, formQuestionsDO.getClient_id());
        contentValues.put(ANSWER_LABEL, formQuestionsDO.getAnswer_label());
        contentValues.put(FORM_MULTIPLE_VALUE, formQuestionsDO.getForm_multiple_value());
        contentValues.put(FORM_ANSWER_TYPE, formQuestionsDO.getForm_answertype());
        contentValues.put(FORM_ANSWERTEXT, formQuestionsDO.getForm_answertext());
        contentValues.put(FORM_FIELDLABEL, formQuestionsDO.getForm_fieldlabel());
        contentValues.put(ANSWER, formQuestionsDO.getAnswer());
        contentValues.put(COMPULSORY, formQuestionsDO.getCompulsory());

        contentValues.put(QUESTION_TAG, formQuestionsDO.getQuestion_tag());
        contentValues.put(ORDER_NO, formQuestionsDO.getOrder_no());

        db.update(FormQuestionsModel.FORM_TABLE, contentValues, FORM_DETAIL_ID + "= ?",
                new String[]{String.valueOf(formdetail_id)});
        CloseDataBase();
    }

    /**
     * True when at least one row has this detail id in any form.
     */
    public boolean isFormQExist(String formdetail_id) {
        OpenDataBase();
        boolean flag = false;
        String check = "SELECT * FROM " + FormQuestionsModel.FORM_TABLE + " WHERE " + FORM_DETAIL_ID + " = ? ;";
        Cursor cursor = db.rawQuery(check, new String[]{String.valueOf(formdetail_id)});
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
     * Deletes every row with this detail id, whichever form it belongs to.
     */
    public void deleteRow(String formdetail_id) {
        OpenDataBase();
        db.delete(FormQuestionsModel.FORM_TABLE, FORM_DETAIL_ID + " = ?", new String[]{String.valueOf(formdetail_id)});
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The database file is named after the table and is at version 3; a new install gets
            // the full schema from onCreate.
            super(context, FormQuestionsModel.FORM_TABLE, null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each step runs when the old version is below its version and the new one reaches it.
            if (newVersion >= 2 && oldVersion < 2) {
                db.execSQL("ALTER TABLE " + FORM_TABLE
                        + " ADD COLUMN " + QUESTION_TAG + " Text DEFAULT '' ");
            }
            // Version 3 adds order_no with default 0, so older rows read back order 0. From
            // version 1 both steps run in turn, leaving the column order the same as in
            // create_table.
            if (newVersion >= 3 && oldVersion < 3) {
                db.execSQL("ALTER TABLE " + FORM_TABLE
                        + " ADD COLUMN " + ORDER_NO + " integer DEFAULT 0 ");
            }

        }
    }
}
