/*
 * Maps Currency objects onto one five-column table and answers one lookup: the currency symbol and
 * tax text for a client. Every method sets the shared db field through OpenDataBase. The lookup
 * closes that handle before returning, and the writes do not.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the client's currency details in its own SQLite file named after the table. The sync
 * replaces the whole table: it opens the database, clears it, inserts every row and closes it, so
 * clearTable and insert_currency leave the database open for the caller to close.
 */
public class CurrencyModel {

    public static final String CURRENCY = "currencyTable";
    public static final String CLIENT_CURRENCY_ID = "client_currency_id";
    public static final String CLIENT_CURRENCY = "client_currency";
    public static final String CLIENT_ID = "client_id";
    public static final String TAX_PERCENTAGE = "tax_percentage";
    public static final String PRICE_DEFAULT = "price_default";

    private static String create_table = "create table " + CURRENCY + "(" + CLIENT_CURRENCY_ID + " integer,"
            + CLIENT_CURRENCY + " Text," + CLIENT_ID + " integer," + TAX_PERCENTAGE + " Text,"
            + PRICE_DEFAULT + " Text);";

    private DataBase databasehelper;
    private SQLiteDatabase db;

    public CurrencyModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + CURRENCY);
    }

    public void insert_currency(Currency currency) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(CLIENT_CURRENCY_ID, currency.getClient_currency_id());
        values.put(CLIENT_CURRENCY, currency.getClient_currency());
        values.put(CLIENT_ID, currency.getClient_id());
        values.put(TAX_PERCENTAGE, currency.getTax_percentage());
        values.put(PRICE_DEFAULT, currency.getPrice_default());
        db.insert(CURRENCY, null, values);
    }

    /**
     * The currency symbol at index 0 and the tax percentage at index 1 for the client's first
     * currency row, or an empty list when the client has none stored.
     */
    public ArrayList<String> CurrencyTypeAndPercentage(int client_id) {
        ArrayList<String> currencyAndTax = new ArrayList<>();
        OpenDataBase();
        // Fetches only the two needed columns, with client_id bound as a string argument, and the
        // trailing "1" limits the result to one row. With no order clause, a client with several
        // rows gets whichever row SQLite returns first.
        Cursor cursor = db.query(CURRENCY, new String[]{CLIENT_CURRENCY, TAX_PERCENTAGE}, CLIENT_ID + " = ?",
                new String[]{String.valueOf(client_id)}, null, null, null, "1");
        // Index 0 is client_currency and index 1 is tax_percentage because of the column array
        // above, not the create order. For example, client 7 with a stored row ("R", "15") yields
        // ["R", "15"], while a client with no row yields [].
        if (cursor.moveToFirst()) {
            currencyAndTax.add(cursor.getString(0));
            currencyAndTax.add(cursor.getString(1));
        }
        cursor.close();
        CloseDataBase();
        return currencyAndTax;
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The file takes the table's name at version 1, so onCreate runs only when the file is
            // first created.
            super(context, CURRENCY, null, 1);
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
