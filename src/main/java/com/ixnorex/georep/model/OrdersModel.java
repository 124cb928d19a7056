/*
 * Keeps placed orders in a local SQLite table and reads them back as Order objects, a row count,
 * the newest id or a single location name. Each public method first calls OpenDataBase, which
 * stores the nested helper's writable connection in a static db field shared by every instance;
 * most methods close it again after use. The helper creates the full 18-column table on a fresh
 * install. On upgrade from version 1 or 2 it adds only the columns introduced since then. Read
 * methods catch every exception, log it and return whatever default or partial result they had.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class OrdersModel {
    public static final String ORDERMODEL = "OrdersModel";
    public static final String CURRENCY_SYMBOL = "currency_symbol";
    public static final String ORDER_ID = "order_id";
    /**
     * The location id is stored in a column named user_id, so queries must go through this
     * constant rather than a literal location column name.
     */
    public static final String LOCATION_ID = "user_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String TOTAL_AMOUNT = "total_amount";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String LOCATION_NAME = "location_name";
    public static final String LOCATION_TYPE = "loc_type";
    public static final String DISCOUNT = "discount";
    public static final String COMMENT = "comment";
    public static final String PAYMENT_TERMS_ORDER = "payment_terms_order";
    public static final String PRICE_LIST_ORDERS = "price_list_order";
    public static final String DISCOUNT_AMOUNT = "discount_amount";
    public static final String TAX_AMOUNT = "tax_amount";
    public static final String DELIVERY_INSTRUCTIONS = "delivery_instructions";
    public static final String DELIVERY_PERIOD = "delivery_period";
    public static final String GRAND_TOTAL_AMOUNT = "grand_total_amount";
    public static final String TAX_PERCENTAGE = "tax_percentage";

    /**
     * Static and shared by all instances; OpenDataBase replaces it each time, and CloseDataBase
     * closes whichever connection it currently holds.
     */
    private static SQLiteDatabase db;

    /**
     * The column order here fixes the indices getAllOrders reads, from order_id at 0 to
     * tax_percentage at 17. date_and_time falls back to the current timestamp only when an insert
     * leaves the column out entirely. Amounts land in text or integer columns, and SQLite's type
     * affinity converts the Double values that insert_order puts.
     */
    private static String create_table = "create table " +
            ORDERMODEL + "" +
            "(" +
            ORDER_ID + " " + "integer primary key autoincrement," +
            LOCATION_ID + " " + "integer," +
            PRODUCT_ID + " " + "integer," +
            TOTAL_AMOUNT + " " + "Text," +
            DATE_AND_TIME + " " + "DATETIME DEFAULT CURRENT_TIMESTAMP," +
            LOCATION_NAME + " " + "Text," +
            COMMENT + " " + "Text," +
            LOCATION_TYPE + " " + "text," +
            DISCOUNT + " " + "integer," +
            PAYMENT_TERMS_ORDER + " " + "text," +
            PRICE_LIST_ORDERS + " " + "text," +
            DISCOUNT_AMOUNT + " " + "integer," +
            TAX_AMOUNT + " " + "integer," +

            DELIVERY_INSTRUCTIONS + " " + "text," +
            DELIVERY_PERIOD + " " + "text," +
            CURRENCY_SYMBOL + " " + "text," +
            GRAND_TOTAL_AMOUNT + " " + "text," +
            TAX_PERCENTAGE + " " + "text" +
            ");";
    private DataBase databasehelper;

    public OrdersModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();

    }

    /**
     * Deletes every order but keeps the table, and leaves the connection open after the call.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + ORDERMODEL);
    }


    public void CloseDataBase() {
        db.close();
    }

    /**
     * order_id is left out so SQLite assigns it; call getOrderId afterwards to learn it. Every
     * other Order field is written, and a null Java value is stored as SQL NULL rather than taking
     * the column default. An Order without a date therefore gets NULL, not the current timestamp.
     */
    public void insert_order(Order order) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(LOCATION_ID, order.getLocation_id());
        cv.put(PRODUCT_ID, order.getProduct_id());
        cv.put(TOTAL_AMOUNT, order.getTotal_amount());
        cv.put(DATE_AND_TIME, order.getDate_and_time());
        cv.put(LOCATION_NAME, order.getLocation_name());
        cv.put(COMMENT, order.getComment());
        cv.put(LOCATION_TYPE, order.getCart_location_type());
        cv.put(DISCOUNT, order.getDiscount());
        cv.put(PAYMENT_TERMS_ORDER, order.getPayment_terms_order());
        cv.put(PRICE_LIST_ORDERS, order.getPrice_list_order());
        cv.put(DISCOUNT_AMOUNT, order.getDiscount_amount());
        cv.put(TAX_AMOUNT, order.getTax_amoount());

        cv.put(DELIVERY_INSTRUCTIONS, order.getDelivery_instructions());
        cv.put(DELIVERY_PERIOD, order.getDelivery_period());

        cv.put(CURRENCY_SYMBOL, order.getCurrency_symbol());
        cv.put(GRAND_TOTAL_AMOUNT, order.getGrandTotal());
        cv.put(TAX_PERCENTAGE, order.getTaxPercentage());
        db.insert(ORDERMODEL, null, cv);
        CloseDataBase();
    }

    /**
     * Returns the highest order_id, which after insert_order is the row just added; with ids 1, 2
     * and 5 present it returns 5. It returns 0 when the table is empty or the query fails.
     */
    public int getOrderId() {
        OpenDataBase();
        int order_id = 0;
        try {
            String count = "SELECT " + ORDER_ID + " FROM " + ORDERMODEL + " ORDER BY " + ORDER_ID + " DESC LIMIT 1 ";
            Cursor cursor = db.rawQuery(count, null);
            if (cursor.moveToFirst()) {
                do {
                    order_id = Integer.parseInt(cursor.getString(0));

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception ex) {
            Log.e("order_id", ex + "");
        }
        return order_id;


    }


    /**
     * Builds one Order per row by column index. Total, discount, discount amount and tax are
     * parsed with Double.parseDouble, so a NULL in any of them throws; the catch logs it and
     * returns the orders read up to that row.
     */
    public ArrayList<Order> getAllOrders() {
        OpenDataBase();
        ArrayList<Order> orders = new ArrayList<Order>();
        try {
            String selectQuery = "SELECT  * FROM " + ORDERMODEL;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Order order = new Order();
                    order.setOrder_id(Integer.parseInt(cursor.getString(0)));
                    order.setLocation_id(Integer.parseInt(cursor.getString(1)));
                    order.setProduct_id(Integer.parseInt(cursor.getString(2)));
                    order.setTotal_amount(Double.parseDouble(cursor.getString(3)));
                    order.setDate_and_time(cursor.getString(4));
                    order.setLocation_name(cursor.getString(5));
                    order.setComment(cursor.getString(6));
                    order.setCart_location_type(cursor.getString(7));
                    order.setDiscount(Double.parseDouble(cursor.getString(8)));
                    order.setPayment_terms_order(cursor.getString(9));
                    order.setPrice_list_order(cursor.getString(10));
                    order.setDiscount_amount(Double.parseDouble(cursor.getString(11)));
                    order.setTax_amoount(Double.parseDouble(cursor.getString(12)));
                    order.setDelivery_instructions(cursor.getString(13));
                    order.setDelivery_period(cursor.getString(14));
                    order.setCurrency_symbol(cursor.getString(15));
                    order.setGrandTotal(cursor.getString(16));
                    order.setTaxPercentage(cursor.getString(17));
                    orders.add(order);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception ex) {
            Log.e("locccccccccc", ex + "");

        }
        return orders;
    }

    public String GetLocationNameByOrderId(int order_id) {
        OpenDataBase();
        String location_name = "";
        try {
            // The id is an int, so concatenating it into the SQL cannot change the query's shape.
            // Because order_id is the primary key, at most one row matches, and the method returns
            // an empty string when none does.
            String count = "SELECT " + LOCATION_NAME + " FROM " + ORDERMODEL + " where " +
                    ORDER_ID + "= " + order_id;
            Cursor cursor = db.rawQuery(count, null);
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    location_name = (cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception ex) {
            Log.e("locccccccccc", ex + "");
        }
        return location_name;
    }

    public int getRowCountInOrder() {
        OpenDataBase();
        int id = 0;
        try {
            // COUNT(*) always yields exactly one row, so the loop runs once; the result is 0 only
            // for an empty table or a caught exception.
            String count = "SELECT COUNT(*) FROM " + ORDERMODEL;
            Cursor cursor = db.rawQuery(count, null);
            if (cursor.moveToFirst()) {
                do {
                    id = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception ex) {
            Log.e("idddd", ex + "");
        }


        return id;

    }

    /**
     * Removes the order with that id, and an id with no matching row deletes nothing. The
     * connection stays open after this call.
     */
    public void cancelOrders(int order_id) {
        String selectQuery = "DELETE FROM " + ORDERMODEL + " where " +
                ORDER_ID + "= " + order_id;
        OpenDataBase();
        db.execSQL(selectQuery);
    }


    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // Version 3, with the table name as the file name. Raising this number is what makes
            // existing installs run onUpgrade.
            super(context, ORDERMODEL, null, 3);


        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only for a database file that does not exist yet, so create_table must always
            // describe the newest schema; existing files get their new columns through onUpgrade
            // instead.
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each schema version adds its columns; apply every step between old and new
            if (newVersion >= 2 && oldVersion < 2) {
                // DEFAULT '' gives existing rows an empty string instead of NULL in the new
                // column. A device on version 1 runs both blocks, while a device on version 2 runs
                // only the second.
                db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + DELIVERY_PERIOD + " Text DEFAULT '' ");
            }
            if (newVersion >= 3 && oldVersion < 3) {
                db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + CURRENCY_SYMBOL + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + GRAND_TOTAL_AMOUNT + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + TAX_PERCENTAGE + " Text DEFAULT '' ");
            }


        }

    }
}
