/*
 * Stores ClientUsers entries in one three-column table. Each method opens its own writable handle
 * through the nested helper and closes it before returning, so calls can come in any order. A sync
 * of n users therefore opens and closes the database n + 1 times, once for clearTable and once per
 * insert. Reads rebuild each user through the three-argument constructor in column order.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.ClientUsers;

import java.util.ArrayList;

/**
 * Keeps the users of the client (id, name and surname) in its own SQLite file named after the
 * table, for picking the user that stock is transferred to. The sync clears it and inserts the
 * full list again.
 */
public class ClientUsersDB {

    public static final String CLIENT_USERS = "client_users_table";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_SUR_NAME = "user_sur_name";

    /**
     * Column order fixes the cursor indexes read by getAllUsers.
     */
    private static String create_table = "create table " + CLIENT_USERS + "(" + USER_ID + " integer,"
            + USER_NAME + " Text," + USER_SUR_NAME + " Text);";

    private DataBase databasehelper;
    private SQLiteDatabase db;

    public ClientUsersDB(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * Private here, so callers cannot hold the handle open across calls as they can with the
     * settings and currency stores.
     */
    private void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    private void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        OpenDataBase();
        // Empties the whole table, and an empty table is left unchanged.
        db.execSQL("delete from " + CLIENT_USERS);
        CloseDataBase();
    }

    public void insert_client_users(ClientUsers user) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(USER_ID, user.getUser_id());
        values.put(USER_NAME, user.getUser_name());
        values.put(USER_SUR_NAME, user.getUser_sur_name());
        db.insert(CLIENT_USERS, null, values);
        CloseDataBase();
    }

    public ArrayList<ClientUsers> getAllUsers() {
        ArrayList<ClientUsers> users = new ArrayList<>();
        OpenDataBase();
        // All columns come back in create order, which matches the constructor arguments used
        // below: id, name, surname.
        Cursor cursor = db.query(CLIENT_USERS, null, null, null, null, null, null);
        // An empty table gives an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                users.add(new ClientUsers(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return users;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The file takes the table's name at version 1, so onCreate builds the table only when
            // the file is first created.
            super(context, CLIENT_USERS, null, 1);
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
