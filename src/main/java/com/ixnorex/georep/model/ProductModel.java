/*
 * Keeps a local SQLite table of product records and reads it back as Product objects. The nested
 * SQLiteOpenHelper creates the table at schema version 9 and brings older installs forward by
 * adding columns. Most public methods call OpenDataBase, do one insert, update, delete or query,
 * then call CloseDataBase, all through one static database handle shared by every ProductModel
 * instance. The list queries either go through getProducts or repeat its cursor loop, and each row
 * becomes a Product in getProductDataFromCurson by column position. The "BasedOnStatus" queries
 * read a setting from AppController and, when it equals 1, keep only rows whose product_status is
 * 'Z1'.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.geo_rep_applevel.AppController;

import java.util.ArrayList;

public class ProductModel {
    /**
     * Opens a database file named by PRODUCT, which is the same string as the table name.
     * SQLiteOpenHelper calls onCreate only when no file exists yet, and calls onUpgrade when the
     * stored schema version is lower than the version passed here.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Schema version 9. Raising it needs a matching step in onUpgrade and the new column
            // added to create_table, or fresh installs and upgraded installs end up with different
            // columns.
            super(context, PRODUCT,null,9);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // create_table already holds every column up to version 9, so a fresh install runs
            // none of the onUpgrade steps. The println echoes the DDL to standard output.
            database.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Up to version 5, each branch matches one specific old/new version pair. From version
            // 5 onwards the steps run in sequence, so an older install gets every step it missed.
            if (newVersion == 2 && newVersion > oldVersion) {
                // This branch is chosen only when the target is exactly 2. Both stock columns
                // default to 0, so rows that already exist read back as zero.
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN soh_value integer DEFAULT 0 ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN soh_warning_limit integer DEFAULT 0 ");

            }
            else if (newVersion == 3 && newVersion > oldVersion) {
                // This branch is chosen only when the target is exactly 3. The default '' gives
                // existing rows an empty tag rather than NULL.
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN product_tag Text DEFAULT '' ");

            }
            else if (newVersion == 4 && newVersion > oldVersion){

                // This branch is chosen only when the target is exactly 4. It adds the three
                // assortment columns in the same order that create_table lists them.
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN assort_width Text DEFAULT '' ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN assort_listing Text DEFAULT '' ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN assort_core Text DEFAULT '' ");

            }
            else if (newVersion == 5 && oldVersion == 3){

                // A 3 to 5 jump never enters the version 4 branch above, so it adds the three
                // assortment columns itself, then the two measure columns.
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN assort_width Text DEFAULT '' ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN assort_listing Text DEFAULT '' ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN assort_core Text DEFAULT '' ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN measure_top Text DEFAULT '' ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN measure_bottom Text DEFAULT '' ");

            }
            else if (newVersion == 5 && oldVersion == 4){
                // A 4 to 5 step already has the assortment columns from the version 4 branch, so
                // it adds only the measure columns.
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN measure_top Text DEFAULT '' ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN measure_bottom Text DEFAULT '' ");

            }
            // These remaining checks are separate ifs, not else-ifs, so one call can run several
            // of them. This first one adds product_code only when upgrading from exactly 5.
            if (oldVersion == 5 && newVersion >= 6){

                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN product_code Text DEFAULT '' ");


            }
            // Worked example, upgrading from 6 to 9: the product_code step is skipped because
            // oldVersion is not 5. This step runs because 6 is within 5..6. The next two run
            // because 6 is within 5..7 and within 5..8. The install gains product_status,
            // assortment_arrangement, sales_page_order and the three warehouse columns, in that
            // order.
            if (oldVersion >= 5 && oldVersion <= 6 && newVersion >= 7){

                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN product_status Text DEFAULT '' ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN assortment_arrangement Text DEFAULT '' ");


            }
            // Runs for any old version from 5 to 7 when the target is 8 or more.
            if (oldVersion >= 5 && oldVersion <= 7 && newVersion >= 8){

                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN sales_page_order Text DEFAULT '' ");

            }
            // The warehouse stock columns are Text here, matching create_table, while soh_value is
            // an integer column. They are read back with getString, not getInt.
            if (oldVersion >= 5 && oldVersion <= 8 && newVersion >= 9){

                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN soh_wh1 Text DEFAULT '' ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN soh_wh2 Text DEFAULT '' ");
                database.execSQL("ALTER TABLE productTable"
                        + " ADD COLUMN soh_wh3 Text DEFAULT '' ");

            }
        }




    }

    /**
     * Each ProductModel owns its own helper, but every instance stores the handle it opens in the
     * static db field below.
     */
    private DataBase databasehelper;
    /**
     * Serves both as the database file name given to the helper and as the table name in every
     * statement.
     */
    public static final String PRODUCT = "productTable";
    String client_url;
    public static final String WEEK_DATABASE_NAME = "weekDatabase";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String PRODUCT_TYPE_ID = "product_type_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRICE = "price";
    public static final String PRODUCT_IMAGE = "product_image";
    public static final String PRODUCT_RATING = "Product_Rating";
    public static final String PRODUCT_SKU_CODE = "product_sku_code";
    public static final String PRODUCT_DETAILS = "product_details";
    public static final String CURRENCY_TYPE = "currency_type";
    public static final String TAXABLE = "taxable";
    public static final String BRAND_NAME = "brand_name";
    public static final String SOH_VALUE = "soh_value";
    public static final String SOH_WARNING_LIMIT = "soh_warning_limit";
    public static final String PRODUCT_TAG = "product_tag";
    public static final String ASSORT_WIDTH = "assort_width";
    public static final String ASSORT_LISTING = "assort_listing";
    public static final String ASSORT_CORE = "assort_core";
    public static final String MEASURE_TOP = "measure_top";
    public static final String MEASURE_BOTTOM = "measure_bottom";
    public static final String PRODUCT_CODE = "product_code";
    public static final String PRODUCT_STATUS = "product_status";
    public static final String ASSORTMENT_ARRANGEMENT = "assortment_arrangement";
    public static final String SALES_PAGE_ORDER = "sales_page_order";

    public static final String SOH_WH1 = "soh_wh1";
    public static final String SOH_WH2 = "soh_wh2";
    public static final String SOH_WH3 = "soh_wh3";


    public static int DATABSE_VERSION = 2;
    /**
     * Static, so it holds whichever handle was opened last by any ProductModel instance.
     * CloseDataBase closes that handle, and a method that runs without OpenDataBase uses whatever
     * handle is stored here.
     */
    private static SQLiteDatabase db;

    /**
     * The column order here fixes positions 0 to 26, which getProductDataFromCurson reads by
     * index. The upgrade steps add columns in this same order, so positions match on both fresh
     * and upgraded installs. A new column has to go at the end, both here and in the reader.
     */
    private static String create_table = "create table "
            + PRODUCT
            + "("
            + PRODUCT_ID
            + " integer,"
            + PRODUCT_TYPE
            + " Text,"
            + PRODUCT_TYPE_ID
            + " Text,"
            + PRODUCT_NAME
            + " Text,"
            + PRICE
            + " integer,"
            + PRODUCT_IMAGE
            + " Text,"
            + PRODUCT_RATING
            + " Text,"
            + PRODUCT_SKU_CODE
            + " Text,"
            + PRODUCT_DETAILS
            + " Text,"
            + CURRENCY_TYPE
            + " Text,"
            + TAXABLE
            + " integer,"
            + BRAND_NAME
            + " Text,"
            + SOH_VALUE
            + " integer,"
            +SOH_WARNING_LIMIT
            + " integer,"
            +PRODUCT_TAG
            + " Text,"
            +ASSORT_WIDTH
            + " Text,"
            +ASSORT_LISTING
            + " Text,"
            +ASSORT_CORE
            + " Text,"
            +MEASURE_TOP
            + " Text,"
            +MEASURE_BOTTOM
            + " Text,"
            +PRODUCT_CODE
            + " Text,"
            + PRODUCT_STATUS
            + " Text,"
            +ASSORTMENT_ARRANGEMENT
            + " Text,"
            + SALES_PAGE_ORDER
            + " Text,"
            + SOH_WH1
            + " Text,"
            + SOH_WH2
            + " Text,"
            + SOH_WH3
            + " Text );";


    /**
     * Building the helper does not open the file. Nothing touches disk until OpenDataBase calls
     * getWritableDatabase.
     */
    public ProductModel(Context context) {
        databasehelper = new DataBase(context);

    }

    public void OpenDataBase() {
        // The first getWritableDatabase on a device is where onCreate or onUpgrade runs. Later
        // calls open the existing file.
        db = databasehelper.getWritableDatabase();
    }

    public void CloseDataBase() {
        // Needs a prior OpenDataBase, because before the first open db is still null.
        db.close();
    }


    public void clearTable(){
        // Removes every row but keeps the table and its columns. It neither opens nor closes, so
        // the caller must call OpenDataBase first and CloseDataBase afterwards.
        db.execSQL("delete from "+ PRODUCT);
    }
    /**
     * Writes one row holding every Product field in its matching column. product_id has no primary
     * key or unique constraint in create_table, so inserting the same id twice leaves two rows.
     * Callers can check isProductExist to choose between this method and updateProducts.
     */
    public void insert_product(Product product) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(PRODUCT_ID, product.getProduct_id());
        values.put(PRODUCT_TYPE, product.getProduct_type());
        values.put(PRODUCT_TYPE_ID, product.getProduct_type_id());
        values.put(PRODUCT_NAME, product.getName());
        values.put(PRICE, product.getPrice());
        values.put(PRODUCT_IMAGE, product.getProduct_image());
        values.put(PRODUCT_RATING, product.getProduct_Rating());
        values.put(PRODUCT_SKU_CODE, product.getProduct_sku_code());
        values.put(PRODUCT_DETAILS, product.getProduct_details());
        values.put(CURRENCY_TYPE, product.getCurrency_type());
        values.put(TAXABLE, product.getTaxable());
        values.put(BRAND_NAME, product.getBrand());
        values.put(SOH_VALUE, product.getSohValue());
        values.put(SOH_WARNING_LIMIT, product.getSohWarningLimit());
        values.put(PRODUCT_TAG, product.getProduct_tag());
        values.put(ASSORT_WIDTH, product.getAssort_width());
        values.put(ASSORT_LISTING, product.getAssort_listing());
        values.put(ASSORT_CORE, product.getAssort_core());
        values.put(MEASURE_TOP, product.getMeasure_top());
        values.put(MEASURE_BOTTOM, product.getMeasure_bottom());
        values.put(PRODUCT_CODE, product.getProduct_code());
        values.put(PRODUCT_STATUS, product.getProduct_status());
        values.put(ASSORTMENT_ARRANGEMENT, product.getAssortment_arrangement());
        values.put(SALES_PAGE_ORDER, product.getSales_page_order());
        values.put(SOH_WH1, product.getSOH_WH1());
        values.put(SOH_WH2, product.getSOH_WH2());
        values.put(SOH_WH3, product.getSOH_WH3());
        db.insert(PRODUCT, null, values);
        CloseDataBase();
    }

    /**
     * Overwrites every column, product_id included, on each row whose product_id equals productId.
     * If product.getProduct_id() differs from productId, the matched rows take the new id. If no
     * row matches, nothing changes and no row is added.
     */
    public void updateProducts(Product product, int productId) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(PRODUCT_ID, product.getProduct_id());
        values.put(PRODUCT_TYPE, product.getProduct_type());
        values.put(PRODUCT_TYPE_ID, product.getProduct_type_id());
        values.put(PRODUCT_NAME, product.getName());
        values.put(PRICE, product.getPrice());
        values.put(PRODUCT_IMAGE, product.getProduct_image());
        values.put(PRODUCT_RATING, product.getProduct_Rating());
        values.put(PRODUCT_SKU_CODE, product.getProduct_sku_code());
        values.put(PRODUCT_DETAILS, product.getProduct_details());
        values.put(CURRENCY_TYPE, product.getCurrency_type());
        values.put(TAXABLE, product.getTaxable());
        values.put(BRAND_NAME, product.getBrand());
        values.put(SOH_VALUE, product.getSohValue());
        values.put(SOH_WARNING_LIMIT, product.getSohWarningLimit());
        values.put(PRODUCT_TAG, product.getProduct_tag());
        values.put(ASSORT_WIDTH, product.getAssort_width());
        values.put(ASSORT_LISTING, product.getAssort_listing());
        values.put(ASSORT_CORE, product.getAssort_core());
        values.put(MEASURE_TOP, product.getMeasure_top());
        values.put(MEASURE_BOTTOM, product.getMeasure_bottom());
        values.put(PRODUCT_CODE, product.getProduct_code());
        values.put(PRODUCT_STATUS, product.getProduct_status());
        values.put(ASSORTMENT_ARRANGEMENT, product.getAssortment_arrangement());
        values.put(SALES_PAGE_ORDER, product.getSales_page_order());
        values.put(SOH_WH1, product.getSOH_WH1());
        values.put(SOH_WH2, product.getSOH_WH2());
        values.put(SOH_WH3, product.getSOH_WH3());

        // The int is concatenated straight into the where clause, so productId 42 gives
        // "product_id= 42". No selection arguments are needed because an int cannot carry quote
        // characters.
        db.update(PRODUCT, values, PRODUCT_ID + "= " + productId, null);
        CloseDataBase();
    }
    /**
     * Returns true when the SELECT finds at least one row with this id, counting duplicates as one
     * answer. It opens and closes the database itself.
     */
    public boolean isProductExist(int productId){

        OpenDataBase();
        boolean status = false;
        String query = "SELECT * FROM "+PRODUCT+" WHERE "+PRODUCT_ID+" = " + productId +";";
        Cursor cursor = db.rawQuery(query, null);
        if(cursor != null && cursor.getCount()>0){
            status = true;
            cursor.close();
            CloseDataBase();
            return status;
        }
        cursor.close();
        CloseDataBase();
        return status;
    }
    public void deleteRow(int productId){
        OpenDataBase();
        // Deletes every row with this id, so duplicates created by repeated inserts are all
        // removed.
        db.delete(PRODUCT, PRODUCT_ID + " = " + productId, null);
        CloseDataBase();
    }
    /**
     * Shared reader for the list queries. Each vararg is bound, in order, to the next ?
     * placeholder in query. If any step throws, the exception is logged and the rows gathered so
     * far are returned. For example, a parse failure on the third row returns the first two
     * products, and CloseDataBase is not reached.
     */
    private ArrayList<Product> getProducts(String query, String... args) {
        OpenDataBase();
        ArrayList<Product> products = new ArrayList<>();
        try{

            Cursor cursor = db.rawQuery(query, args);
            // moveToFirst returns false for an empty result, so the loop is skipped and an empty
            // list is returned.
            if (cursor.moveToFirst()) {
                do {
                    Product product = getProductDataFromCurson(cursor);
                    // getProductDataFromCurson returns null only for a null cursor, so this check
                    // only matters if that method changes.
                    if(product != null){
                        products.add(product);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
            return products;
        }catch (Exception e){
            Log.e("ProductModel", "" + e);
        }
        return products;
    }
    public ArrayList<Product> getAllProducts() {
        // Returns every row, sorted by name with SQLite's default BINARY collation, so uppercase
        // names come before lowercase ones.
        String selectQuery = "SELECT  * FROM " + PRODUCT+" ORDER BY "+PRODUCT_NAME +" ASC";
        return getProducts(selectQuery);
    }
    public ArrayList<Product> getProductFromProductType(
            String ProductType) {
        ArrayList<Product> products = new ArrayList<Product>();

        String selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                + PRODUCT_TYPE + " = ? ORDER BY "+PRODUCT_NAME +" ASC";
        // String.valueOf on a null String returns the text "null". A null type then matches rows
        // whose type is literally "null" instead of passing a null bind argument to rawQuery.
        return getProducts(selectQuery, String.valueOf(ProductType));
    }


    /**
     * Runs the same query as getAllProducts and returns full Product rows, not just names.
     */
    public ArrayList<Product> getProductsNames() {
        ArrayList<Product> products = new ArrayList<Product>();
        String selectQuery = "SELECT  * FROM " + PRODUCT+" ORDER BY "+PRODUCT_NAME +" ASC";
        return getProducts(selectQuery);
    }

    public ArrayList<Product> getProductFromBrandType(
            String BrandType) {
        ArrayList<Product> products = new ArrayList<Product>();

        String selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                + BRAND_NAME + " = ? ORDER BY "+PRODUCT_NAME +" ASC";

        return getProducts(selectQuery, String.valueOf(BrandType));

    }
    public ArrayList<Product> getProductFromProductBrandType(String ProductType
            , String BrandType) {
        ArrayList<Product> products = new ArrayList<Product>();

        String selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                + PRODUCT_TYPE + " = ? AND "
                + BRAND_NAME + " = ? ORDER BY "+PRODUCT_NAME +" ASC";

        // Both filters must match. The arguments bind in order: the product type to the first ?
        // and the brand to the second.
        return getProducts(selectQuery, String.valueOf(ProductType), String.valueOf(BrandType));

    }
    public ArrayList<Product> getProductFromProductname(String productName) {
        ArrayList<Product> products = new ArrayList<Product>();

        // Matches the name exactly; SQLite's = is case-sensitive for text here. The ORDER BY only
        // arranges rows that share that one name.
        String selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                + PRODUCT_NAME + " = ? ORDER BY "+PRODUCT_NAME +" ASC";

        return getProducts(selectQuery, String.valueOf(productName));

    }

    public ArrayList<Product> getProductFromProductnameBasedOnStatus(String productName) {
        ArrayList<Product> products = new ArrayList<Product>();

        String selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                + PRODUCT_NAME + " = ? ORDER BY "+PRODUCT_NAME +" ASC";

        // Only a setting value of exactly 1 adds the product_status = 'Z1' filter. Any other value
        // returns the unfiltered result. The same test appears in every "BasedOnStatus" method
        // below.
        if (AppController.getInstance().getLimit_product_sales_on_product_status() == 1){
            selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                    + PRODUCT_NAME + " = ? AND "
                    + PRODUCT_STATUS + " = 'Z1' ORDER BY "+PRODUCT_NAME +" ASC";
        }
        return getProducts(selectQuery, String.valueOf(productName));

    }

    /*************** tag************/
    public ArrayList<Product> getAllProductsByProductTag(String TagName) {
        // Repeats the getProducts loop inline, binding the tag to the single ? placeholder.
        OpenDataBase();
        ArrayList<Product> products = new ArrayList<Product>();
        String query = "SELECT  * FROM " + PRODUCT + " WHERE "
                + PRODUCT_TAG + " = ? ORDER BY "+PRODUCT_NAME +" ASC";


        try{

            Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(TagName)});
            if (cursor.moveToFirst()) {
                do {
                    Product product = getProductDataFromCurson(cursor);
                    if(product != null){
                        products.add(product);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
            return products;
        }catch (Exception e){
            // A failure is logged and the rows read before it are returned, as in getProducts.
            Log.e("locccccccccc", "" + e);
        }
        return products;
    }

    /**
     * Needs both the name and the tag to match.
     */
    public ArrayList<Product> getProductFromProductnameByProductTag(String productName, String TagName) {
        OpenDataBase();
        ArrayList<Product> products = new ArrayList<Product>();
        try {
            // Passing null for columns selects every column. The ORDER BY text is appended to the
            // selection string while the orderBy argument is null, so the sort goes out as part of
            // the where text. The two values bind in order, name then tag.
            Cursor cursor = db.query(PRODUCT, null, "" + PRODUCT_NAME + " = ? " + " AND " +
                        PRODUCT_TAG + " = ? ORDER BY "+PRODUCT_NAME +" ASC", new String[] {productName,TagName}, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Product product = getProductDataFromCurson(cursor);
                        if(product != null){
                            products.add(product);
                        }

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            CloseDataBase();
            return products;

        }catch (Exception e){
            Log.e("locccccccccc", "" + e);
        }

        return products;
    }

    /**
     * Same pattern as the name-and-tag query, with the brand bound first and the tag second.
     */
    public ArrayList<Product> getProductFromBrandTypeAndTag(
            String BrandType, String TagName) {
        OpenDataBase();
        ArrayList<Product> products = new ArrayList<Product>();
        try {
            Cursor cursor = db.query(PRODUCT, null, "" + BRAND_NAME + " = ? " + " AND " +
                    PRODUCT_TAG + " = ? ORDER BY "+PRODUCT_NAME +" ASC", new String[] {BrandType,TagName}, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Product product = getProductDataFromCurson(cursor);
                        if(product != null){
                            products.add(product);
                        }

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            CloseDataBase();
            return products;

        }catch (Exception e){
            Log.e("locccccccccc", "" + e);
        }
        return products;
    }
    /**
     * Same pattern, with the product type bound first and the tag second.
     */
    public ArrayList<Product> getProductFromProductTypeAndTag(String ProductType, String TagName) {
        OpenDataBase();
        ArrayList<Product> products = new ArrayList<Product>();
        try{
            Cursor cursor = db.query(PRODUCT, null, "" + PRODUCT_TYPE + " = ? " + " AND " +
                    PRODUCT_TAG + " = ? ORDER BY "+PRODUCT_NAME +" ASC", new String[] {ProductType,TagName}, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Product product = getProductDataFromCurson(cursor);
                        if(product != null){
                            products.add(product);
                        }

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            CloseDataBase();
            return products;

        }catch (Exception e){
            Log.e("locccccccccc", "" + e);
        }
        return products;



    }
    /**
     * Requires type, brand and tag to match together. This selection has no ORDER BY, so rows come
     * back in SQLite's own order rather than sorted by name.
     */
    public ArrayList<Product> getProductFromProductBrandTypeAndTag(String ProductType
            , String BrandType, String TagName) {

        OpenDataBase();
        ArrayList<Product> products = new ArrayList<Product>();

        try {


            // The String.valueOf calls turn a null argument into the text "null" before binding,
            // as in the getProducts callers.
            Cursor cursor = db.query(PRODUCT,null,PRODUCT_TYPE+" = ? "+" AND "+BRAND_NAME+" = ? AND "
                    +PRODUCT_TAG+" = ?",new String[] {String.valueOf(ProductType),String.valueOf(BrandType),String.valueOf(TagName)},
                    null,null,null,null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Product product = getProductDataFromCurson(cursor);
                        if(product != null){
                            products.add(product);
                        }

                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
            CloseDataBase();
            return products;

        }catch (Exception e){
            Log.e("locccccccccc", "" + e);
        }
        return products;
    }
    /***************end tag**********/





    //products based on status
    public ArrayList<Product> getAllProductsBasedOnStatus() {
        // Returns all products, or only those with status 'Z1' when the AppController setting is
        // 1.
        ArrayList<Product> products = new ArrayList<Product>();
        String selectQuery = "SELECT  * FROM " + PRODUCT+" ORDER BY "+PRODUCT_NAME +" ASC";

        if (AppController.getInstance().getLimit_product_sales_on_product_status() == 1){
            selectQuery = "SELECT  * FROM " + PRODUCT+" WHERE "
                    + PRODUCT_STATUS + " = 'Z1' ORDER BY "+PRODUCT_NAME +" ASC";
        }
        return getProducts(selectQuery);
    }
    public ArrayList<Product> getProductFromProductTypeBasedOnStatus(
            String ProductType) {
        ArrayList<Product> products = new ArrayList<Product>();

        String selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                + PRODUCT_TYPE + " = ? ORDER BY "+PRODUCT_NAME +" ASC";

        if (AppController.getInstance().getLimit_product_sales_on_product_status() == 1){
            selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                    + PRODUCT_TYPE + " = ? AND "
                    + PRODUCT_STATUS + " = 'Z1' ORDER BY "+PRODUCT_NAME +" ASC";
        }

        // With the setting at 1, the query has one ? for the type and the 'Z1' status is written
        // into the SQL, so one bound argument still fits both queries.
        return getProducts(selectQuery, String.valueOf(ProductType));
    }


    /**
     * Builds exactly the same query as getAllProductsBasedOnStatus and returns full Product rows.
     */
    public ArrayList<Product> getProductsNamesBasedOnStatus() {
        ArrayList<Product> products = new ArrayList<Product>();
        String selectQuery = "SELECT  * FROM " + PRODUCT+" ORDER BY "+PRODUCT_NAME +" ASC";

        if (AppController.getInstance().getLimit_product_sales_on_product_status() == 1){
            selectQuery = "SELECT  * FROM " + PRODUCT+" WHERE "
                    + PRODUCT_STATUS + " = 'Z1' ORDER BY "+PRODUCT_NAME +" ASC";
        }
        return getProducts(selectQuery);
    }

    /**
     * Filters by brand, and adds the status condition only when the setting is 1.
     */
    public ArrayList<Product> getProductFromBrandTypeBasedOnStatus(
            String BrandType) {
        ArrayList<Product> products = new ArrayList<Product>();

        String selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                + BRAND_NAME + " = ? ORDER BY "+PRODUCT_NAME +" ASC";
        if (AppController.getInstance().getLimit_product_sales_on_product_status() == 1){
            selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                    + BRAND_NAME + " = ? AND "
                    + PRODUCT_STATUS + " = 'Z1' ORDER BY "+PRODUCT_NAME +" ASC";
        }
        return getProducts(selectQuery, String.valueOf(BrandType));

    }
    /**
     * Filters by type and brand, bound in that order. The status condition is appended after both,
     * so the argument order stays the same in either query.
     */
    public ArrayList<Product> getProductFromProductBrandTypeBasedOnStatus(String ProductType
            , String BrandType) {
        ArrayList<Product> products = new ArrayList<Product>();

        String selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                + PRODUCT_TYPE + " = ? AND "
                + BRAND_NAME + " = ? ORDER BY "+PRODUCT_NAME +" ASC";
        if (AppController.getInstance().getLimit_product_sales_on_product_status() == 1){
            selectQuery = "SELECT  * FROM " + PRODUCT + " WHERE "
                    + PRODUCT_TYPE + " = ? AND "
                    + BRAND_NAME + " = ? AND "
                    + PRODUCT_STATUS + " = 'Z1' ORDER BY "+PRODUCT_NAME +" ASC";
        }

        return getProducts(selectQuery, String.valueOf(ProductType), String.valueOf(BrandType));

    }

    /**
     * Walks every matching row and keeps overwriting product, so with duplicate ids the last row
     * read is returned. It returns null when no row matches, and also when an exception is thrown,
     * which is swallowed without logging.
     */
    public Product getProductWithProductId(int ProductId) {
        OpenDataBase();
        Product product = null;
        try{
            String query = "SELECT * FROM " + PRODUCT
                    + " WHERE " + PRODUCT_ID + " = " + ProductId;

            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        product = getProductDataFromCurson(cursor);



                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            CloseDataBase();
        }catch (Exception e){

        }

        return product;

    }

    /**
     * Reads the cursor's current row by column position, so it only fits queries that select every
     * column in create_table order, as all the callers do. The id and taxable columns are parsed
     * with parseInt and price with parseDouble. A NULL or non-numeric value there throws
     * NumberFormatException, which the calling query catches.
     */
    private Product getProductDataFromCurson(Cursor cursor) {
        if(cursor == null)
            return null;
        Product product = new Product();

        product.setProduct_id(Integer.parseInt(cursor.getString(0)));
        product.setProduct_type((cursor.getString(1)));
        product.setProduct_type_id((cursor.getString(2)));
        product.setName(cursor.getString(3));
        // Reading through getString copes with both storage forms. A price of 12.5 stays a real
        // value despite the integer column type and reads back as "12.5". A price of 12.0 is
        // stored as the integer 12 and reads back as "12", which parseDouble turns into 12.0.
        product.setPrice(Double.parseDouble(cursor.getString(4)));
        product.setProduct_image(cursor.getString(5));
        product.setProduct_Rating(cursor.getString(6));
        product.setProduct_sku_code(cursor.getString(7));
        product.setProduct_details(cursor.getString(8));
        product.setCurrency_type(cursor.getString(9));
        product.setTaxable(Integer.parseInt(cursor.getString(10)));
        product.setBrand(cursor.getString(11));
        // The two stock figures are read with getInt, unlike the three warehouse columns further
        // down, which are read as text.
        product.setSohValue(cursor.getInt(12));
        product.setSohWarningLimit(cursor.getInt(13));
        product.setProduct_tag(cursor.getString(14));
        product.setAssort_width(cursor.getString(15));
        product.setAssort_listing(cursor.getString(16));
        product.setAssort_core(cursor.getString(17	));
        product.setMeasure_top(cursor.getString(18	));
        product.setMeasure_bottom(cursor.getString(19	));
        product.setProduct_code(cursor.getString(20	));
        product.setProduct_status(cursor.getString(21));
        product.setAssortment_arrangement(cursor.getString(22));
        product.setSales_page_order(cursor.getString(23));
        product.setSOH_WH1(cursor.getString(24));
        product.setSOH_WH2(cursor.getString(25));
        product.setSOH_WH3(cursor.getString(26));

        return product;
    }



    /**
     * Changes only the price column on every row with this id and leaves all other columns as they
     * were. The id is concatenated into the where clause as in updateProducts.
     */
    public void updatePrice(int productId, Double price) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(PRICE, price);
        // updating row
        db.update(PRODUCT, values, PRODUCT_ID + "=" + productId, null);
    }

}
