/*
 * Stores and reads scorecard measures in a private SQLiteOpenHelper database whose file and table
 * share a name. Every public method opens the shared db handle, performs one operation keyed on
 * assortment_scorecard_measures_id, and closes it, so a caller can pair
 * isAssortmentScoreMeasureExist with insert or update to upsert a measure. All three columns are
 * text, so the id is compared as a string.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.lindt_assort.AssortScoreCardMeasures;

import java.util.ArrayList;

/**
 * Keeps the assortment scorecard measures (number and label) synced from the server, one row per
 * measure id, in its own SQLite file named after the table.
 */
public class AssortmentScoreCardMeasuresDb {

    public static final String ASSORTMENT_SCORECARD_MEASURES = "assortment_scorecard_measures_table";
    public static final String MEASURES_ID = "assortment_scorecard_measures_id";
    public static final String MEASURE_NUMBER = "measure_number";
    public static final String MEASURE_LABEL = "measure_label";

    /**
     * Column order fixes the cursor indexes read by getAllAssortmentScorecardMeasures.
     */
    private static String create_table = "create table " + ASSORTMENT_SCORECARD_MEASURES + "(" + MEASURES_ID
            + " Text," + MEASURE_NUMBER + " Text," + MEASURE_LABEL + " Text);";

    private DataBase databasehelper;
    /**
     * Set by OpenDataBase and closed by CloseDataBase within each public call; it is never left
     * open between calls.
     */
    private SQLiteDatabase db;

    public AssortmentScoreCardMeasuresDb(Context context) {
        databasehelper = new DataBase(context);
    }

    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    /**
     * Used by both insert and update, so an update also rewrites the id column with the measure's
     * own id, not with the id argument.
     */
    private ContentValues values(AssortScoreCardMeasures measures) {
        ContentValues values = new ContentValues();
        values.put(MEASURES_ID, measures.getAssortment_scorecard_measures_id());
        values.put(MEASURE_NUMBER, measures.getMeasure_number());
        values.put(MEASURE_LABEL, measures.getMeasure_label());
        return values;
    }

    public void insert_assortment_scorecard_measures(AssortScoreCardMeasures measures) {
        OpenDataBase();
        // The id column has no unique key, so a second insert of the same id stores another row
        // rather than failing.
        db.insert(ASSORTMENT_SCORECARD_MEASURES, null, values(measures));
        CloseDataBase();
    }

    public void update_assortment_scorecard_measures(AssortScoreCardMeasures measures, String id) {
        OpenDataBase();
        db.update(ASSORTMENT_SCORECARD_MEASURES, values(measures), MEASURES_ID + " = ?", new String[]{id});
        CloseDataBase();
    }

    public boolean isAssortmentScoreMeasureExist(String id) {
        OpenDataBase();
        Cursor cursor = db.query(ASSORTMENT_SCORECARD_MEASURES, null, MEASURES_ID + " = ?", new String[]{id},
                null, null, null);
        // True for one or more rows with this id.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        CloseDataBase();
        return exists;
    }

    public void deleteRow(String id) {
        OpenDataBase();
        // Removes every row with this id, duplicates included; an unknown id deletes nothing.
        db.delete(ASSORTMENT_SCORECARD_MEASURES, MEASURES_ID + " = ?", new String[]{id});
        CloseDataBase();
    }

    public ArrayList<AssortScoreCardMeasures> getAllAssortmentScorecardMeasures() {
        ArrayList<AssortScoreCardMeasures> measuresList = new ArrayList<>();
        OpenDataBase();
        // No filter or ordering: every stored measure, or an empty list when none.
        Cursor cursor = db.query(ASSORTMENT_SCORECARD_MEASURES, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // Passes columns 0, 1 and 2 (id, number, label) positionally to the constructor,
                // so its argument order has to match the column order of create_table.
                measuresList.add(new AssortScoreCardMeasures(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return measuresList;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, ASSORTMENT_SCORECARD_MEASURES, null, 1);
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
