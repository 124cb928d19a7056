/*
 * Stores additional-currency rows in a local SQLite table and maps them to and from
 * AdditionalCurrency objects. A nested SQLiteOpenHelper creates the table on first open. Each
 * public method opens a writable handle into the static db field, runs its statement, and closes
 * the handle before returning, so no handle stays open between calls. Rows are matched on the
 * additional_currencyid column, using SQL text built by string concatenation.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.AdditionalCurrency;

import java.util.ArrayList;

public class AdditionalCurrencyDBModel {

    public static final String ADDITIONAL_CURRENCY_ID = "additional_currencyid";
    public static final String CURRENCY = "currency";
    public static final String CLIENT_ID = "client_id";
    public static final String TAX_PERCENTAGE = "tax_percentage";
    public static final String RATE_OF_EXCHANGE = "rate_of_exchange";
    public static final String ADDITIONAL_CURRENCY_TABLE = "additional_currencyTable";

    /**
     * The read methods depend on this column order: index 0 is the id, 1 the currency, 2
     * client_id, 3 tax_percentage and 4 rate_of_exchange. There is no primary key or unique
     * constraint, so the same id can be inserted more than once.
     */
    private static String create_table = "create table " + ADDITIONAL_CURRENCY_TABLE + "(" + ADDITIONAL_CURRENCY_ID + " integer" + "," + CURRENCY + " Text"
            + "," + CLIENT_ID + " integer"
            + "," + TAX_PERCENTAGE + " Text"
            + "," + RATE_OF_EXCHANGE + " Text"
            + ");";

    private DataBase dbhelper;
    /**
     * Static, so one handle is shared by every instance of this class; OpenDataBase reassigns it
     * and CloseDataBase closes whichever handle it currently holds.
     */
    private static SQLiteDatabase db;

    public AdditionalCurrencyDBModel(Context context)
    {
        dbhelper = new DataBase(context);
    }

    /**
     * Must run before any use of db; each method below calls it itself and pairs it with
     * CloseDataBase.
     */
    public void OpenDataBase() {
        db = dbhelper.getWritableDatabase();
    }

    //delete table data
    public void clearTable() {
        this.OpenDataBase();
        db.execSQL("delete from " + ADDITIONAL_CURRENCY_TABLE);
        this.CloseDataBase();
    }

    //insert data
    public void insert_additional_currency(AdditionalCurrency additional_currency) {
        this.OpenDataBase();

        ContentValues values = new ContentValues();
        values.put(ADDITIONAL_CURRENCY_ID , additional_currency.getAdditional_currencyid());
        values.put(CURRENCY , additional_currency.getCurrency());
        values.put(CLIENT_ID , additional_currency.getClient_id());
        values.put(TAX_PERCENTAGE , additional_currency.getTax_percentage());
        values.put(RATE_OF_EXCHANGE , additional_currency.getRate_of_exchange());

        db.insert(ADDITIONAL_CURRENCY_TABLE, null, values);
        this.CloseDataBase();
    }

    /**
     * The WHERE clause uses the id argument, while the values include the object's own id, so this
     * can also change a row's stored id; every row whose id matches is overwritten.
     */
    public void update_additional_currency(AdditionalCurrency additional_currency,int id) {
        this.OpenDataBase();

        ContentValues values = new ContentValues();
        values.put(ADDITIONAL_CURRENCY_ID , additional_currency.getAdditional_currencyid());
        values.put(CURRENCY , additional_currency.getCurrency());
        values.put(CLIENT_ID , additional_currency.getClient_id());
        values.put(TAX_PERCENTAGE , additional_currency.getTax_percentage());
        values.put(RATE_OF_EXCHANGE , additional_currency.getRate_of_exchange());

        db.update(ADDITIONAL_CURRENCY_TABLE, values, "additional_currencyid= " + id, null);

        this.CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    //get all the additional_currency
    public ArrayList<AdditionalCurrency> getAllAdditionalCurrencyDetails() {
        AdditionalCurrency additionalCurrency = null;
        ArrayList<AdditionalCurrency> additionalCurrencies = new ArrayList<AdditionalCurrency>();

        this.OpenDataBase();
        String selectQuery = "SELECT  * FROM " + ADDITIONAL_CURRENCY_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                additionalCurrency = new AdditionalCurrency();
                // Columns 0 and 2 are parsed from text, so a null in either makes Integer.parseInt
                // throw NumberFormatException.
                additionalCurrency.setAdditional_currencyid(Integer.parseInt(cursor.getString(0)));
                additionalCurrency.setCurrency(cursor.getString(1));
                additionalCurrency.setClient_id(Integer.parseInt(cursor.getString(2)));
                additionalCurrency.setTax_percentage(cursor.getString(3));
                additionalCurrency.setRate_of_exchange(cursor.getString(4));
                additionalCurrencies.add(additionalCurrency);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.CloseDataBase();
        return additionalCurrencies;
    }


    /**
     * If no row matches, this returns the blank AdditionalCurrency created first; if several rows
     * share the id, the loop overwrites the object each time and the last row wins.
     */
    public AdditionalCurrency getAdditionalCurrencyDetailsById(int id) {
        AdditionalCurrency additionalCurrency = new AdditionalCurrency();
        this.OpenDataBase();
        String selectQuery = "SELECT  * FROM " + ADDITIONAL_CURRENCY_TABLE +" WHERE " + ADDITIONAL_CURRENCY_ID + " = " + id ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                additionalCurrency = new AdditionalCurrency();
                additionalCurrency.setAdditional_currencyid(Integer.parseInt(cursor.getString(0)));
                additionalCurrency.setCurrency(cursor.getString(1));
                additionalCurrency.setClient_id(Integer.parseInt(cursor.getString(2)));
                additionalCurrency.setTax_percentage(cursor.getString(3));
                additionalCurrency.setRate_of_exchange(cursor.getString(4));

            } while (cursor.moveToNext());
        }
        cursor.close();
        this.CloseDataBase();
        return additionalCurrency;
    }

    public boolean isAdditionalCurrencyExist(int additional_currencyid) {
        boolean status = false;
        this.OpenDataBase();

        String select = "SELECT * FROM " + ADDITIONAL_CURRENCY_TABLE + " WHERE " + ADDITIONAL_CURRENCY_ID  + " = " + additional_currencyid + " ;";

        Cursor  c = db.rawQuery(select, null);
        if (c != null) {
            // Any count above 0 gives true; two rows with id 5, for example, still return true.
            if (c.getCount()  > 0) {
                status = true;
                c.close();
                this.CloseDataBase();
            } else {
                status = false;
                c.close();
                this.CloseDataBase();
            }
        } else {
            status = false;
            c.close();
            this.CloseDataBase();
        }


        return status;
    }


    //delete single row
    public void deleteRow(int id) {

        this.OpenDataBase();
        // Deletes every row with that id, not just one.
        db.delete(ADDITIONAL_CURRENCY_TABLE, ADDITIONAL_CURRENCY_ID + " = " + id, null);
        this.CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The database file is named after the table and opened at schema version 1; onCreate
            // runs only when that file does not yet exist.
            super(context, ADDITIONAL_CURRENCY_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(create_table);
            // Prints the CREATE statement to standard output after running it.
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {

        }

    }

}
