/*
 * Keeps a device-local SQLite table of stock-control records, one column per StockControlModule
 * field plus a text uuid column that marks which rows still wait for an id. Rows go in from a
 * StockControlModule through insert_offline_stockmodule_item_for_addloc. updateUUID swaps the
 * placeholder 'not_done' for a received id. Rows come back as lists filtered by submitted_for, by
 * that placeholder, or by a given id, and they are removed by uuid, by stock control id, or all at
 * once. Most data methods open the shared connection themselves and close it before returning, so
 * callers need not manage it.
 */
package com.ixnorex.georep.model.stock_module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.stock_module.StockControlModule;

import java.util.ArrayList;

public class OfflineStockModuleForAddLocDb {

    /**
     * Also serves as the database file name, because DataBase passes this constant to
     * SQLiteOpenHelper as the name.
     */
    public static final String STOCK_MODULE_ITEMS_TABLE = "offline_stockmodule_for_addloc";
    /**
     * Holds the literal 'not_done' while a row waits, and a received id written as text after
     * updateUUID runs; the read queries filter on one form or the other.
     */
    public static final String UUID_FOR_OFFLINE = "uuid";

    public static final String STOCK_CONTROL_ID = "stock_control_id";
    public static final String CLIENT_ID = "client_id";
    public static final String DELETE_STATUS = "delete_status";
    /**
     * These names are used as ContentValues keys when writing, but the read methods use positions
     * 0 to 26 instead, so those positions must follow the column order in create_table.
     */
    public static final String TYPE = "Type";
    public static final String DESCRIPTION = "Description";
    public static final String DETAILS = "Details";
    public static final String SERIAL_NUMBER = "Serial_Number";
    public static final String QUANTITY = "Quantity";
    public static final String SCAN_CODE = "Scan_code";
    public static final String ACTION = "stock_module_action";
    public static final String REASON = "Reason";
    public static final String USER_ID = "user_id";
    public static final String LOCATION_ID = "location_id";
    public static final String WAREHOUSE = "Warehouse";
    public static final String RETURNS = "Returns";
    public static final String RECEIVED_BY = "received_by";
    public static final String REFERENCE = "reference";
    public static final String COUNT = "count";
    public static final String COUNT_ID = "count_id";
    public static final String ADDED_DATE = "added_date";
    public static final String SELL_REFERENCE = "sell_reference";
    public static final String PRICE = "price";
    public static final String SIGNATURE = "signature";
    public static final String PHOTO = "photo";
    public static final String SUBMITTED_FOR = "submitted_for";
    public static final String TAP_TO_PAY = "tap_to_pay";

    /**
     * Static, so every instance shares one handle, and it holds whichever connection was opened
     * last by any instance.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;
    /**
     * Declares 27 columns in the order the readers index them; client_id is the only integer
     * column. There is no key or uniqueness rule, so the same stock_control_id can be stored more
     * than once, and isStockModuleItemForAddLocExist lets a caller check first.
     */
    private static String create_table = "create table " + STOCK_MODULE_ITEMS_TABLE + "("
            + STOCK_CONTROL_ID + " Text," + CLIENT_ID + " integer," + DELETE_STATUS + " Text,"
            + TYPE + " Text," + DESCRIPTION + " Text," + DETAILS + " Text,"
            + SERIAL_NUMBER + " Text," + QUANTITY + " Text," + SCAN_CODE + " Text," +
            ACTION + " Text," + REASON + " Text," + USER_ID + " Text,"
            + LOCATION_ID + " Text," + WAREHOUSE + " Text,"
            + RETURNS + " Text," + RECEIVED_BY + " Text," +
            REFERENCE + " Text," + COUNT + " Text," + COUNT_ID + " Text,"
            + ADDED_DATE + " Text," + SELL_REFERENCE + " Text,"
            + PRICE + " Text," + SIGNATURE + " Text," + PHOTO + " Text,"
            + SUBMITTED_FOR + " Text," + UUID_FOR_OFFLINE + " Text," + TAP_TO_PAY +" Text);";

    /**
     * Only builds the helper; the database file and table are created on the first OpenDataBase
     * call.
     */
    public OfflineStockModuleForAddLocDb(Context ctx) {
        databasehelper = new DataBase(ctx);
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context ctx) {
            // Null selects the default cursor factory; schema version is 1.
            super(ctx, STOCK_MODULE_ITEMS_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // onCreate runs only when the file does not exist yet, and onUpgrade below is empty,
            // so editing create_table alone does not change a database already on a device.
            db.execSQL(create_table);
            // Echoes the statement to standard output once, when the table is created.
            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * getWritableDatabase creates the file and triggers onCreate on first use, then the result
     * replaces the shared handle.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    //---closes the database---
    public void CloseDataBase() {
        // Needs an earlier OpenDataBase; if db was never assigned, this call throws a
        // NullPointerException.
        db.close();

    }

    /**
     * Removes every row but keeps the table; the connection opened here is still open when the
     * method returns.
     */
    public void clearTable() {
        OpenDataBase();
        String query = "delete from " + STOCK_MODULE_ITEMS_TABLE;
        db.execSQL(query);
    }

    /**
     * Copies each getter into its named column, so the order of the put calls does not matter. The
     * uuid is stored as given, so updateUUID and getAddLocSellToTraderStockModuleItems pick this
     * row up only if the caller set its uuid to 'not_done'.
     */
    public void insert_offline_stockmodule_item_for_addloc(StockControlModule stockControlModule) {

        OpenDataBase();
        ContentValues save_data = new ContentValues();
        save_data.put(STOCK_CONTROL_ID, stockControlModule.getStock_control_id());
        // The only value put into an integer column; every other field goes into a text column.
        save_data.put(CLIENT_ID, stockControlModule.getClient_id());
        save_data.put(DELETE_STATUS, stockControlModule.getDelete_status());
        save_data.put(TYPE, stockControlModule.getType());
        save_data.put(DESCRIPTION, stockControlModule.getDescription());
        save_data.put(DETAILS, stockControlModule.getDetails());
        save_data.put(SERIAL_NUMBER, stockControlModule.getSerial_number());
        save_data.put(QUANTITY, stockControlModule.getQuantity());
        save_data.put(SCAN_CODE, stockControlModule.getScan_code());
        save_data.put(ACTION, stockControlModule.getAction());
        save_data.put(REASON, stockControlModule.getReason());
        save_data.put(USER_ID, stockControlModule.getUser_id());
        save_data.put(LOCATION_ID, stockControlModule.getLocation_id());
        save_data.put(WAREHOUSE, stockControlModule.getWare_house_status());
        save_data.put(RETURNS, stockControlModule.getReturn_status());
        save_data.put(RECEIVED_BY, stockControlModule.getReceived_by());
        save_data.put(REFERENCE, stockControlModule.getReference());
        save_data.put(COUNT, stockControlModule.getCount());
        save_data.put(COUNT_ID, stockControlModule.getCount_id());
        save_data.put(ADDED_DATE, stockControlModule.getAdded_date());
        save_data.put(SELL_REFERENCE, stockControlModule.getSell_reference());
        save_data.put(PRICE, stockControlModule.getPrice());
        save_data.put(SIGNATURE, stockControlModule.getSignature());
        save_data.put(PHOTO, stockControlModule.getPhoto());
        save_data.put(SUBMITTED_FOR, stockControlModule.getSubmitted_for());
        save_data.put(UUID_FOR_OFFLINE, stockControlModule.getUuid());
        save_data.put(TAP_TO_PAY, stockControlModule.getTap2Pay());


        // insert returns the new row id, or -1 on error; that value is not used here.
        db.insert(STOCK_MODULE_ITEMS_TABLE, null, save_data);
        CloseDataBase();
    }

    /**
     * Stamps every row whose uuid is still 'not_done' with received_id. Example: rows A and B hold
     * 'not_done' and C holds '17'; updateUUID(42) turns A and B into '42' and leaves C alone, and
     * getAddLocOfflineStockModuleItems(42) then returns A and B.
     */
    public void updateUUID(long received_id) {
        OpenDataBase();
        // The id is quoted, so it is stored as text such as '42'. This matches the text comparison
        // in getAddLocOfflineStockModuleItems.
        String UPDATE = "UPDATE " + STOCK_MODULE_ITEMS_TABLE + " SET " + UUID_FOR_OFFLINE + " = '" + received_id
                + "' WHERE " + UUID_FOR_OFFLINE + " = 'not_done'";
        db.execSQL(UPDATE);
        CloseDataBase();
    }


    /**
     * Returns every 'sell_to_trader' row, whether or not updateUUID has stamped it.
     */
    public ArrayList<StockControlModule> getAllAddLocationSellToTraderStockModuleItems() {

        ArrayList<StockControlModule> stockControlModulesList = new ArrayList<>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + STOCK_MODULE_ITEMS_TABLE + " WHERE " + SUBMITTED_FOR + " = 'sell_to_trader'";
        // SELECT * yields columns in create_table order, which the fixed indices below rely on.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // With no matching rows moveToFirst is false, and the method returns an empty list.
        if (cursor != null && cursor.moveToFirst()) {

            do {
                StockControlModule stockControlModule = new StockControlModule();
                stockControlModule.setStock_control_id(cursor.getString(0));
                // Integer.parseInt throws NumberFormatException when client_id is null or not
                // numeric, so a single such row stops the whole read.
                stockControlModule.setClient_id(Integer.parseInt(cursor.getString(1)));
                stockControlModule.setDelete_status(cursor.getString(2));
                stockControlModule.setType(cursor.getString(3));
                stockControlModule.setDescription(cursor.getString(4));
                stockControlModule.setDetails(cursor.getString(5));
                stockControlModule.setSerial_number(cursor.getString(6));
                stockControlModule.setQuantity(cursor.getString(7));
                stockControlModule.setScan_code(cursor.getString(8));
                stockControlModule.setAction(cursor.getString(9));
                stockControlModule.setReason(cursor.getString(10));
                stockControlModule.setUser_id(cursor.getString(11));
                stockControlModule.setLocation_id(cursor.getString(12));
                stockControlModule.setWare_house_status(cursor.getString(13));
                stockControlModule.setReturn_status(cursor.getString(14));
                stockControlModule.setReceived_by(cursor.getString(15));
                stockControlModule.setReference(cursor.getString(16));
                stockControlModule.setCount(cursor.getString(17));
                stockControlModule.setCount_id(cursor.getString(18));
                stockControlModule.setAdded_date(cursor.getString(19));
                stockControlModule.setSell_reference(cursor.getString(20));
                stockControlModule.setPrice(cursor.getString(21));
                stockControlModule.setSignature(cursor.getString(22));
                stockControlModule.setPhoto(cursor.getString(23));
                stockControlModule.setSubmitted_for(cursor.getString(24));
                stockControlModule.setUuid(cursor.getString(25));
                stockControlModule.setTap2Pay(cursor.getString(26));

                stockControlModulesList.add(stockControlModule);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the connection, since it reads through that connection.
        cursor.close();
        CloseDataBase();

        return stockControlModulesList;
    }

    /**
     * Narrows the previous query to 'sell_to_trader' rows whose uuid is still 'not_done', that is,
     * rows not yet stamped by updateUUID.
     */
    public ArrayList<StockControlModule> getAddLocSellToTraderStockModuleItems() {

        ArrayList<StockControlModule> stockControlModulesList = new ArrayList<>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + STOCK_MODULE_ITEMS_TABLE + " " +
                "WHERE " + SUBMITTED_FOR + " = 'sell_to_trader' " +
                "AND " + UUID_FOR_OFFLINE + " = 'not_done'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {

            do {
                StockControlModule stockControlModule = new StockControlModule();
                stockControlModule.setStock_control_id(cursor.getString(0));
                stockControlModule.setClient_id(Integer.parseInt(cursor.getString(1)));
                stockControlModule.setDelete_status(cursor.getString(2));
                stockControlModule.setType(cursor.getString(3));
                stockControlModule.setDescription(cursor.getString(4));
                stockControlModule.setDetails(cursor.getString(5));
                stockControlModule.setSerial_number(cursor.getString(6));
                stockControlModule.setQuantity(cursor.getString(7));
                stockControlModule.setScan_code(cursor.getString(8));
                stockControlModule.setAction(cursor.getString(9));
                stockControlModule.setReason(cursor.getString(10));
                stockControlModule.setUser_id(cursor.getString(11));
                stockControlModule.setLocation_id(cursor.getString(12));
                stockControlModule.setWare_house_status(cursor.getString(13));
                stockControlModule.setReturn_status(cursor.getString(14));
                stockControlModule.setReceived_by(cursor.getString(15));
                stockControlModule.setReference(cursor.getString(16));
                stockControlModule.setCount(cursor.getString(17));
                stockControlModule.setCount_id(cursor.getString(18));
                stockControlModule.setAdded_date(cursor.getString(19));
                stockControlModule.setSell_reference(cursor.getString(20));
                stockControlModule.setPrice(cursor.getString(21));
                stockControlModule.setSignature(cursor.getString(22));
                stockControlModule.setPhoto(cursor.getString(23));
                stockControlModule.setSubmitted_for(cursor.getString(24));
                stockControlModule.setUuid(cursor.getString(25));
                stockControlModule.setTap2Pay(cursor.getString(26));

                stockControlModulesList.add(stockControlModule);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();

        return stockControlModulesList;
    }

    /**
     * Matches rows whose uuid text equals received_id, so 42 finds rows stored as '42'. The
     * parameter is an int while updateUUID takes a long, so ids beyond the int range cannot be
     * looked up here.
     */
    public ArrayList<StockControlModule> getAddLocOfflineStockModuleItems(int received_id) {

        ArrayList<StockControlModule> stockControlModulesList = new ArrayList<>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + STOCK_MODULE_ITEMS_TABLE +
                " WHERE " + UUID_FOR_OFFLINE + " ='" + received_id + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {

            do {
                StockControlModule stockControlModule = new StockControlModule();
                stockControlModule.setStock_control_id(cursor.getString(0));
                stockControlModule.setClient_id(Integer.parseInt(cursor.getString(1)));
                stockControlModule.setDelete_status(cursor.getString(2));
                stockControlModule.setType(cursor.getString(3));
                stockControlModule.setDescription(cursor.getString(4));
                stockControlModule.setDetails(cursor.getString(5));
                stockControlModule.setSerial_number(cursor.getString(6));
                stockControlModule.setQuantity(cursor.getString(7));
                stockControlModule.setScan_code(cursor.getString(8));
                stockControlModule.setAction(cursor.getString(9));
                stockControlModule.setReason(cursor.getString(10));
                stockControlModule.setUser_id(cursor.getString(11));
                stockControlModule.setLocation_id(cursor.getString(12));
                stockControlModule.setWare_house_status(cursor.getString(13));
                stockControlModule.setReturn_status(cursor.getString(14));
                stockControlModule.setReceived_by(cursor.getString(15));
                stockControlModule.setReference(cursor.getString(16));
                stockControlModule.setCount(cursor.getString(17));
                stockControlModule.setCount_id(cursor.getString(18));
                stockControlModule.setAdded_date(cursor.getString(19));
                stockControlModule.setSell_reference(cursor.getString(20));
                stockControlModule.setPrice(cursor.getString(21));
                stockControlModule.setSignature(cursor.getString(22));
                stockControlModule.setPhoto(cursor.getString(23));
                stockControlModule.setSubmitted_for(cursor.getString(24));
                stockControlModule.setUuid(cursor.getString(25));
                stockControlModule.setTap2Pay(cursor.getString(26));

                stockControlModulesList.add(stockControlModule);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();

        return stockControlModulesList;
    }

    public boolean isStockModuleItemForAddLocExist(String stock_control_id) {
        OpenDataBase();
        boolean flag = true;
        String selectQuery = "SELECT * FROM " + STOCK_MODULE_ITEMS_TABLE + " WHERE " + STOCK_CONTROL_ID +
                " = ? ;";
        // The id is passed as a bound argument rather than joined into the SQL text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stock_control_id)});
        // Any count of one or more gives true, so duplicates still report a single true.
        if (cursor == null || cursor.getCount() <= 0) {
            flag = false;
        }
        cursor.close();
        CloseDataBase();
        return flag;
    }

    /**
     * Deletes every row carrying that uuid, such as a whole group stamped together by updateUUID.
     */
    public void deleteRowByUUID(String uuid) {
        OpenDataBase();
        String where = UUID_FOR_OFFLINE + " = ?";
        db.delete(STOCK_MODULE_ITEMS_TABLE, where, new String[]{String.valueOf(uuid)});
        CloseDataBase();
    }


    /**
     * Deletes every row with that stock_control_id; since the column is not unique, all duplicates
     * go at once.
     */
    public void deleteRow(String stockControlId) {


        OpenDataBase();
        String where = STOCK_CONTROL_ID + " = ?";
        db.delete(STOCK_MODULE_ITEMS_TABLE, where, new String[]{String.valueOf(stockControlId)});
        CloseDataBase();
    }
}
