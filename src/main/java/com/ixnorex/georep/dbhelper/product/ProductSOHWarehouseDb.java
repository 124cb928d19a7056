/*
 * Stores stock-on-hand warehouse records in one SQLite table that lives in its own database file,
 * and converts between its rows and ProductSohWareHouse objects. The nested helper creates the
 * table the first time the file is opened. The outer methods open the writable handle through that
 * helper, run one insert, update, delete, lookup or full read, and close the handle again. Rows
 * are matched on the integer warehouse id column, which has no key constraint. The full read maps
 * columns by position, so it depends on the column order fixed in the create statement.
 */
package com.ixnorex.georep.dbhelper.product;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.product_sales.ProductSohWareHouse;

import java.util.ArrayList;

/**
 * Each helper method opens this instance's connection itself and closes it again before
 * returning, except clearTable, which leaves it open.
 */
public class ProductSOHWarehouseDb {

    //product_soh_warehouse
    public static final  String PRODUCT_SOH_WAREHOUSE_ID="product_soh_warehouse_id";
    public static final  String TIME_STAMP="timestamp";
    public static final  String DELETE_STATUS="delete_status";
    public static final  String CLIENT_ID="client_id";
    public static final  String PRODUCT_WAREHOUSE_LABEL="product_warehouse_label";
    public static final  String LOCATIONS_DELIVERY_PLANT="locations_delivery_plant";
    public static final  String WAREHOUSE_NAME="warehouse_name";
    public static final  String CREATED_DATE="created_date";

    /**
     * Used both as the table name and, in DataBase, as the name of the database file.
     */
    public static final String PRODUCT_SOH_WAREHOUSE_TABLE="product_soh_warehouse_table";

   /**
    * One handle per instance; the methods using it are synchronized, so one call cannot close
    * or replace it while another call on this instance is still using it.
    */
   private SQLiteDatabase db;
   private DataBase databasehelper;
    /**
     * The column order here sets the positions 0 to 7 that getAllProductSohWareHouse reads, so
     * adding or reordering columns means changing those indexes too. No column is a primary key or
     * unique, so the same id can appear in several rows.
     */
    static  private String create_table="create table "+PRODUCT_SOH_WAREHOUSE_TABLE+"("+PRODUCT_SOH_WAREHOUSE_ID+" integer,"+ TIME_STAMP +" Text,"+DELETE_STATUS +" Text,"+CLIENT_ID +" Text,"+PRODUCT_WAREHOUSE_LABEL+" Text,"+LOCATIONS_DELIVERY_PLANT+" Text,"+ WAREHOUSE_NAME +" Text,"+ CREATED_DATE +" Text"+");";
    public ProductSOHWarehouseDb(Context context){
        this.databasehelper=new DataBase(context);
    }


    public synchronized void OpenDataBase() {

        // getWritableDatabase returns an open handle and reopens it if an earlier CloseDataBase
        // closed it, so the open-use-close pattern can repeat on one instance.
        db = this.databasehelper.getWritableDatabase();
    }
    public synchronized void clearTable(){
        OpenDataBase();
        String deleteTableSQL = "delete from "+PRODUCT_SOH_WAREHOUSE_TABLE;
        // Removes every row but keeps the table and its schema.
        db.execSQL(deleteTableSQL);
    }
    public synchronized void insert_product_soh_warehouse(ProductSohWareHouse product_soh_warehouse_to_insert){

        OpenDataBase();

        ContentValues initialValue1 = new ContentValues();
        initialValue1.put(PRODUCT_SOH_WAREHOUSE_ID,product_soh_warehouse_to_insert.getProduct_soh_warehouse_id());
        initialValue1.put(TIME_STAMP,product_soh_warehouse_to_insert.getTimestamp());
        initialValue1.put(DELETE_STATUS,product_soh_warehouse_to_insert.getDelete_status());
        initialValue1.put(CLIENT_ID,product_soh_warehouse_to_insert.getClient_id());
        initialValue1.put(PRODUCT_WAREHOUSE_LABEL,product_soh_warehouse_to_insert.getProduct_warehouse_label());
        initialValue1.put(LOCATIONS_DELIVERY_PLANT,product_soh_warehouse_to_insert.getLocations_delivery_plant());
        initialValue1.put(WAREHOUSE_NAME,product_soh_warehouse_to_insert.getWarehouse_name());
        initialValue1.put(CREATED_DATE,product_soh_warehouse_to_insert.getCreated_date());

        // No existence check is made here, so inserting an id that is already stored adds a second
        // row; isProductSohWarehouseExist can be checked first. The row id that insert returns, -1
        // on failure, is discarded.
        db.insert(PRODUCT_SOH_WAREHOUSE_TABLE, null, initialValue1);

        CloseDataBase();

    }
    public synchronized void update_product_soh_warehouse(ProductSohWareHouse product_soh_warehouse_to_update,int product_soh_warehouse_id1){
        OpenDataBase();
        ContentValues initialValue1 = new ContentValues();
        initialValue1.put(PRODUCT_SOH_WAREHOUSE_ID,product_soh_warehouse_to_update.getProduct_soh_warehouse_id());
        initialValue1.put(TIME_STAMP,product_soh_warehouse_to_update.getTimestamp());
        initialValue1.put(DELETE_STATUS,product_soh_warehouse_to_update.getDelete_status());
        initialValue1.put(CLIENT_ID,product_soh_warehouse_to_update.getClient_id());
        initialValue1.put(PRODUCT_WAREHOUSE_LABEL,product_soh_warehouse_to_update.getProduct_warehouse_label());
        initialValue1.put(LOCATIONS_DELIVERY_PLANT,product_soh_warehouse_to_update.getLocations_delivery_plant());
        initialValue1.put(WAREHOUSE_NAME,product_soh_warehouse_to_update.getWarehouse_name());
        initialValue1.put(CREATED_DATE,product_soh_warehouse_to_update.getCreated_date());
        // Every column is overwritten, including the id column, which takes the object's id, while
        // the WHERE clause uses the separate argument. For example, an object with id 7 and
        // product_soh_warehouse_id1 5 turns each row with id 5 into a row with id 7. If no row has
        // that id, nothing changes.
        db.update(PRODUCT_SOH_WAREHOUSE_TABLE, initialValue1, PRODUCT_SOH_WAREHOUSE_ID+" = "+product_soh_warehouse_id1, null);
        CloseDataBase();
    }


    public synchronized void CloseDataBase()
    {

        // db is null until OpenDataBase has run on this instance, so calling this first throws a
        // NullPointerException.
        db.close();
    }
    public synchronized ArrayList<ProductSohWareHouse> getAllProductSohWareHouse(){
        ArrayList<ProductSohWareHouse> list = new ArrayList<ProductSohWareHouse>();

        OpenDataBase();

        // Cursor Object
        Cursor cursor;

        // Select All Query
        String selectQuery = "SELECT "+ " * " + "FROM " + PRODUCT_SOH_WAREHOUSE_TABLE;

        // On an empty table moveToFirst returns false, the loop is skipped and an empty list is
        // returned.
        cursor = db.rawQuery(selectQuery, null);
        //looping through all rows and adding to list


        if(cursor != null && cursor.moveToFirst())
        {
            // Indexes 0 to 7 follow the column order of create_table, because the query selects *.
            do{
                ProductSohWareHouse product_soh_warehouse =new ProductSohWareHouse();
                product_soh_warehouse.setProduct_soh_warehouse_id(cursor.getInt(0));
                product_soh_warehouse.setTimestamp(cursor.getString(1));
                product_soh_warehouse.setDelete_status(cursor.getString(2));
                product_soh_warehouse.setClient_id(cursor.getString(3));
                product_soh_warehouse.setProduct_warehouse_label(cursor.getString(4));
                product_soh_warehouse.setLocations_delivery_plant(cursor.getString(5));
                product_soh_warehouse.setWarehouse_name(cursor.getString(6));
                product_soh_warehouse.setCreated_date(cursor.getString(7));


                list.add(product_soh_warehouse);
            }while(cursor.moveToNext());
        }
        cursor.close();

        CloseDataBase();

        return list;
    }
    public synchronized boolean isProductSohWarehouseExist(int product_soh_warehouse_id1){
        boolean userIsPresent = false;

        OpenDataBase();
        String selectQuery = "SELECT * FROM "+PRODUCT_SOH_WAREHOUSE_TABLE+" WHERE "+PRODUCT_SOH_WAREHOUSE_ID+" = "+product_soh_warehouse_id1+" ;";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // getCount counts every row with the id, so duplicates also give true; both branches close
        // the cursor and the database before returning.
        if(cursor !=null && cursor.getCount() > 0){
            userIsPresent = true;
            cursor.close();
            CloseDataBase();
            return userIsPresent;
        }
        cursor.close();
        CloseDataBase();
        return  userIsPresent;
    }
    public synchronized void deleteRow(int rowId){
        OpenDataBase();

        // Deletes all rows carrying that id, duplicates included; an id with no rows deletes
        // nothing.
        db.delete(PRODUCT_SOH_WAREHOUSE_TABLE,PRODUCT_SOH_WAREHOUSE_ID+" = "+rowId,null);

        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {

            // The database file is named after the table. With version 1 and an empty onUpgrade,
            // onCreate runs only when that file does not exist yet.
            super(context, PRODUCT_SOH_WAREHOUSE_TABLE, null, 1);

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

}
