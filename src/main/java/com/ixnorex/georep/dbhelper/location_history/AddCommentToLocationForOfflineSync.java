/*
 * Holds comments on locations in a local SQLite table until they are read back and removed one at
 * a time by submission id. Each data method opens the writable database through the nested helper,
 * does one operation and, except clearTable, closes it again. All instances share the static
 * handle.
 */
package com.ixnorex.georep.dbhelper.location_history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.locationhistory.AddCommentSubmissionOffline;

import java.util.ArrayList;

public class AddCommentToLocationForOfflineSync  {

    /**
     * This name is also the database file name passed to DataBase, so this table lives in its own
     * file, separate from the user activities table.
     */
    public static final String ADD_COMMENT_SUBMISSION_TABLE = "add_comment_submission_table";

    public static final String ADD_COMMENT_SUBMISSION_ID = "add_comment_submission_id";
    public static final String CLIENT_ID = "client_id";
    public static final String USER_ID = "user_id";
    public static final String LOCATION_ID = "location_id";
    public static final String COMMENT = "comment";
    public static final String HISTORY_DATE = "history_date";

    private static SQLiteDatabase db;

    /**
     * The autoincrement key gives each inserted comment a new id that is not reused after
     * deletion. getAllOfflineAddComments reads this id into each object, and deleteRow expects it
     * back.
     */
    private static String create_table = "create table " + ADD_COMMENT_SUBMISSION_TABLE + "("
            + ADD_COMMENT_SUBMISSION_ID + " integer primary key autoincrement," + CLIENT_ID
            + " Text," + USER_ID + " Text," + LOCATION_ID + " Text," + COMMENT + " Text,"
            + HISTORY_DATE + " Text" + ");";

    private DataBase databasehelper;

    public AddCommentToLocationForOfflineSync(Context context) {
        this.databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = this.databasehelper.getWritableDatabase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The version is 1 and there are no upgrade steps, so onCreate runs only when this
            // file does not yet exist.
            super(context, ADD_COMMENT_SUBMISSION_TABLE, null, 1);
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

    /**
     * Empties the table but, unlike the other data methods, leaves the database open.
     */
    public void clearTable() {
        OpenDataBase();
        String myQuery = "delete from " + ADD_COMMENT_SUBMISSION_TABLE;

        db.execSQL(myQuery);
    }

    /**
     * The submission id is not set here because SQLite assigns it. Inserting the same comment
     * twice therefore gives two rows with different ids.
     */
    public void insert_addcomment_offline_submission(AddCommentSubmissionOffline addCommentSubmissionOffline) {
        OpenDataBase();
        ContentValues initialvalue = new ContentValues();

        initialvalue.put(CLIENT_ID, addCommentSubmissionOffline.getClient_id());
        initialvalue.put(USER_ID, addCommentSubmissionOffline.getUser_id());
        initialvalue.put(LOCATION_ID, addCommentSubmissionOffline.getLocation_id());
        initialvalue.put(COMMENT, addCommentSubmissionOffline.getComment());
        initialvalue.put(HISTORY_DATE, addCommentSubmissionOffline.getHistory_date());

        db.insert(ADD_COMMENT_SUBMISSION_TABLE, null, initialvalue);

        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Reads columns by position, from 0 for the generated id to 5 for history_date, matching the
     * order in create_table. An empty table gives an empty list.
     */
    public ArrayList<AddCommentSubmissionOffline> getAllOfflineAddComments() {

        ArrayList<AddCommentSubmissionOffline> list = new ArrayList<AddCommentSubmissionOffline>();
        OpenDataBase();

        String selectQuery = "SELECT  * FROM " + ADD_COMMENT_SUBMISSION_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                AddCommentSubmissionOffline addCommentSubmissionOffline = new AddCommentSubmissionOffline();
                addCommentSubmissionOffline.setSubmission_id(cursor.getInt(0));
                addCommentSubmissionOffline.setClient_id(cursor.getString(1));
                addCommentSubmissionOffline.setUser_id(cursor.getString(2));
                addCommentSubmissionOffline.setLocation_id(cursor.getString(3));
                addCommentSubmissionOffline.setComment(cursor.getString(4));
                addCommentSubmissionOffline.setHistory_date(cursor.getString(5));

                list.add(addCommentSubmissionOffline);
            } while (cursor.moveToNext());
        }

        cursor.close();
        CloseDataBase();
        return list;
    }

    /**
     * Deletes at most one row, because the id is the primary key. An id that no longer exists
     * deletes nothing.
     */
    public void deleteRow(int submission_id) {
        OpenDataBase();
        db.delete(ADD_COMMENT_SUBMISSION_TABLE, ADD_COMMENT_SUBMISSION_ID + " = " + submission_id, null);
        CloseDataBase();
    }
}
