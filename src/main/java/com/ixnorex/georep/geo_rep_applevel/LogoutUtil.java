/*
 * Empties the app's local SQLite data at logout. It walks every database file the context lists,
 * reads each file's user tables from sqlite_master and deletes all their rows. A failure on one
 * file is logged and the loop goes on to the next, and each database is closed in finally.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Clears the local data of the user logging out, so the next user starts with empty tables.
 */
public class LogoutUtil {

    /**
     * Deletes every row of every table in each of the app's SQLite files. The files and tables
     * are kept, so helpers that are still open go on working on the emptied tables.
     */
    public static void clearDbWhenLogout(Context context) {
        for (String name : context.databaseList()) {
            // Journal, WAL and shared-memory files sit beside each database in the list but are
            // not databases themselves; for example app.db-wal is skipped while app.db is opened.
            if (name.endsWith("-journal") || name.endsWith("-wal") || name.endsWith("-shm")) {
                continue;
            }
            File file = context.getDatabasePath(name);
            SQLiteDatabase db = null;
            try {
                db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                ArrayList<String> tables = new ArrayList<>();
                Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
                while (cursor.moveToNext()) {
                    String table = cursor.getString(0);
                    // android_metadata and SQLite's internal sqlite_ tables are left alone; only
                    // the app's own tables are emptied.
                    if (!table.equals("android_metadata") && !table.startsWith("sqlite_")) {
                        tables.add(table);
                    }
                }
                cursor.close();
                // Embedded double quotes are doubled inside the quoted identifier, so a name such
                // as my"t is written as "my""t".
                for (String table : tables) {
                    // Table names come from sqlite_master and cannot be bound as parameters.
                    db.execSQL("DELETE FROM \"" + table.replace("\"", "\"\"") + "\"");
                }
            } catch (Exception e) {
                Log.e("LogoutUtil", "clearDbWhenLogout: " + name + ": " + e.getMessage());
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }
}
