/*
 * Keeps one add-location form record in a local SQLite table so it can be saved and read back
 * later. The data methods open a writable connection through the nested SQLiteOpenHelper and run
 * their statement. The connection is kept in a static field that every instance shares.
 * insert_store_addlocation_fields copies every field of an AddLocationDataObject into the row
 * whose id is 1, updating that row if it exists and inserting it otherwise. getAddLocationFields
 * rebuilds an object from a row by column position, so create_table and the onUpgrade steps must
 * keep the same column order.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Each constant below is used both as a ContentValues key and as a column name in SQL. Changing a
 * constant's string value points the code at a different column, which existing databases will not
 * have unless onUpgrade adds it.
 */
public class StoreAddLocationFieldsModel {

    public static final String ADDITIONAL_DEVICE_TYPE_FIELD = "additional_device_type_field";
    public static final String ADDITIONAL_FIELDS_COUNT = "additional_fields_count";
    public static final String ADDITIONAL_IMEI_FIELD = "additional_imei_field";
    public static final String ADDITIONAL_MSISDN_FIELD = "additional_msisdn_field";
    public static final String ID = "id";
    public static final String LOC_FIELD_ALETERNATE_NO = "loc_field_aleternate_no";
    public static final String LOC_FIELD_ASSISTANT_CONTACT_NO = "loc_field_assistant_contact_no";
    public static final String LOC_FIELD_ASSISTANT_LANGUAGE = "loc_field_assistant_language";
    public static final String LOC_FIELD_ASSISTANT_NAME_SURNAME = "loc_field_assistant_name_surname";
    public static final String LOC_FIELD_ASSISTANT_NATIONALITY = "loc_field_assistant_nationality";
    public static final String LOC_FIELD_ASYLUM_PERMIT_NUMBER = "loc_field_asylum_permit_number";
    public static final String LOC_FIELD_BALANCE_OUTSTANDING = "loc_field_balance_outstanding";
    public static final String LOC_FIELD_CELL_NO = "loc_field_cell_no";
    public static final String LOC_FIELD_CITY = "loc_field_city";
    public static final String LOC_FIELD_COMMENTS = "loc_field_comments";
    public static final String LOC_FIELD_COMPETITOR_DEVICE_DB = "loc_field_competitor_device";
    public static final String LOC_FIELD_CONTACT_EMAIL = "loc_field_contact_email";
    public static final String LOC_FIELD_CONTACT_NUMBER = "loc_field_contact_number";
    public static final String LOC_FIELD_CONTACT_PERSON = "loc_field_contact_person";
    public static final String LOC_FIELD_COUNTRY = "loc_field_country";
    public static final String LOC_FIELD_CUSTOM_FIELD1 = "loc_field_custom_field1";
    public static final String LOC_FIELD_CUSTOM_FIELD2 = "loc_field_custom_field2";
    public static final String LOC_FIELD_DELIVERY_INSTRUCTIONS = "loc_field_delivery_instructions";
    public static final String LOC_FIELD_DEVICE_TYPE = "loc_field_device_type";
    public static final String LOC_FIELD_ETHNICITY = "loc_field_ethnicity";
    public static final String LOC_FIELD_EXTERNAL_EMAIL = "loc_field_external_email";
    public static final String LOC_FIELD_GAMING_ALLOWED = "loc_field_gaming_allowed";
    public static final String LOC_FIELD_GENDER = "loc_field_gender";
    public static final String LOC_FIELD_GROUP = "loc_field_group";
    public static final String LOC_FIELD_GROUP_SPLIT = "loc_field_group_split";
    public static final String LOC_FIELD_HOME_LANGUAGE = "loc_field_home_language";
    /**
     * Not the same column as ID: this is a text field filled from getId_field_new, while ID is the
     * integer column that every query here filters on.
     */
    public static final String LOC_FIELD_ID_DB = "loc_field_id";
    public static final String LOC_FIELD_IMEI = "loc_field_imei";
    public static final String LOC_FIELD_LAN = "loc_field_lan";
    public static final String LOC_FIELD_LAST_ACTIVITY = "loc_field_last_activity";
    public static final String LOC_FIELD_LAT = "loc_field_lat";
    public static final String LOC_FIELD_LOCATION_CODE = "loc_field_location_code";
    public static final String LOC_FIELD_LOCATION_NAME = "loc_field_location_name";
    public static final String LOC_FIELD_LOCATION_TYPE = "loc_field_location_type";
    public static final String LOC_FIELD_LOCATION_USER_NAME = "loc_field_location_user_name";
    public static final String LOC_FIELD_MSISDN = "loc_field_msisdn";
    public static final String LOC_FIELD_NAME_AND_SURNAME = "loc_field_name_and_surname";
    public static final String LOC_FIELD_NATIONALITY = "loc_field_nationality";
    public static final String LOC_FIELD_ONF_TRADER = "loc_field_onf_trader";
    public static final String LOC_FIELD_PASSPORT_DB = "loc_field_passport";
    public static final String LOC_FIELD_PAYMENT_TERMS = "loc_field_payment_terms";
    public static final String LOC_FIELD_PERMIT_DB = "loc_field_permit";
    public static final String LOC_FIELD_PINCODE = "loc_field_pincode";
    public static final String LOC_FIELD_PREFERRED_CONTACT_METHOD = "loc_field_preferred_contact_method";
    public static final String LOC_FIELD_PREFERRED_LANGUAGE = "loc_field_preferred_language";
    public static final String LOC_FIELD_PRICE_LIST = "loc_field_price_list";
    public static final String LOC_FIELD_PWF_ACCOUNT_NO = "loc_field_pwf_account_no";
    public static final String LOC_FIELD_PWF_TRADE = "loc_field_pwf_trade";
    public static final String LOC_FIELD_REGION = "loc_field_region";
    public static final String LOC_FIELD_SOCIAL_MEDIA = "loc_field_social_media";
    public static final String LOC_FIELD_STATE = "loc_field_state";
    public static final String LOC_FIELD_STREET_ADDRESS = "loc_field_street_address";
    public static final String LOC_FIELD_SUBURB = "loc_field_suburb";
    public static final String LOC_FIELD_SUPPLIER_DB = "loc_field_supplier";
    public static final String LOC_FIELD_TRADER_CELL_NO_DB = "loc_field_trader_cell_no";
    public static final String LOC_FIELD_TRADER_EMAIL_DB = "loc_field_trader_email";
    public static final String LOC_FIELD_TRADER_ID_NO = "loc_field_trader_id_no";
    public static final String LOC_FIELD_TRADER_NAME_DB = "loc_field_trader_name";
    public static final String LOC_FIELD_TRADER_WHATSAPP_NO_DB = "loc_field_trader_whatsapp_no";
    public static final String LOC_FIELD_TYPE_OF_ID_DB = "loc_field_type_of_id";
    public static final String LOC_FIELD_UNIQUE_CODE = "loc_field_unique_code";
    public static final String LOC_FIELD_USER = "loc_field_user";
    public static final String LOC_FIELD_VAT_NUMBER = "loc_field_vat_number";
    /**
     * Also passed as the database file name in the DataBase constructor, so the file and the table
     * share this name.
     */
    public static final String STORE_ADD_LOCATION_FIELDS_TABLE = "store_add_location_fields_table";

    /**
     * Creates the table on a fresh install and brings older databases up to the current schema.
     * SQLiteOpenHelper calls onCreate or onUpgrade the first time a connection is requested.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // Schema version 4. Raising this number makes SQLiteOpenHelper call onUpgrade on
            // existing databases. A new column therefore needs a new version guard in onUpgrade
            // and the same column added to create_table.
            super(context, STORE_ADD_LOCATION_FIELDS_TABLE, null, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when no database file exists yet. It builds the full version-4 schema in
            // one statement, so a new install never goes through the ALTER TABLE steps below.
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        /**
         * i is the version stored on the device and i1 is the version requested by the
         * constructor. Each guard runs only the steps in that range. For example, upgrading from 1
         * to 4 runs all three blocks, from 2 to 4 runs the last two, and from 3 to 4 runs only the
         * last one.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            // Apply every schema step between the old and the new version
            if (i < 2 && i1 >= 2) {
                // The version-2 columns are added in the same order they appear near the end of
                // create_table. getAddLocationFields reads by position, so this order must match.
                // DEFAULT '' gives rows that already exist an empty string in the new column
                // instead of NULL.
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + ADDITIONAL_MSISDN_FIELD + " Text " + "DEFAULT '' ");
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + ADDITIONAL_IMEI_FIELD + " Text " + "DEFAULT '' ");
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + ADDITIONAL_DEVICE_TYPE_FIELD + " Text " + "DEFAULT '' ");
                // The only integer column added here. Existing rows get 0, and
                // getAddLocationFields reads this column with getInt at index 55.
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + ADDITIONAL_FIELDS_COUNT + " integer " + "DEFAULT 0 ");
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_EMAIL_DB + " Text " + "DEFAULT '' ");
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text " + "DEFAULT '' ");
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + LOC_FIELD_TYPE_OF_ID_DB + " Text " + "DEFAULT '' ");
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + LOC_FIELD_ID_DB + " Text " + "DEFAULT '' ");
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + LOC_FIELD_PERMIT_DB + " Text " + "DEFAULT '' ");
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + LOC_FIELD_PASSPORT_DB + " Text " + "DEFAULT '' ");
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + LOC_FIELD_COMPETITOR_DEVICE_DB + " Text " + "DEFAULT '' ");
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + LOC_FIELD_SUPPLIER_DB + " Text " + "DEFAULT '' ");
            }
            // Version 3 adds the suburb column, which sits at position 64 after the version-2
            // columns.
            if (i < 3 && i1 >= 3) {
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + LOC_FIELD_SUBURB + " Text " + "DEFAULT '' ");
            }
            // Version 4 adds the external email column as the last column, position 65, which
            // matches the final entry of create_table.
            if (i < 4 && i1 >= 4) {
                db.execSQL("ALTER TABLE " + STORE_ADD_LOCATION_FIELDS_TABLE + " ADD COLUMN " + LOC_FIELD_EXTERNAL_EMAIL + " Text " + "DEFAULT '' ");
            }
        }
    }

    /**
     * Each model instance has its own helper. The connection it opens is stored in the shared
     * static db field.
     */
    private DataBase databasehelper;

    /**
     * Creating the helper does not open or create the database. That happens on the first
     * OpenDataBase call.
     */
    public StoreAddLocationFieldsModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * Column positions follow this order: id is 0, location name is 1, unique code is 16, location
     * code is 17, latitude and longitude are 26 and 27, asylum permit number is 51, and external
     * email is 65. getAddLocationFields relies on these indexes. No key or unique constraint is
     * declared on id, so insert_store_addlocation_fields keeps a single id-1 row by checking for
     * it before inserting.
     */
    private static String create_table = "create table " + STORE_ADD_LOCATION_FIELDS_TABLE + "(" +
            ID + " integer," +
            LOC_FIELD_LOCATION_NAME + " Text," +
            LOC_FIELD_STREET_ADDRESS + " Text," +
            LOC_FIELD_CITY + " Text," +
            LOC_FIELD_STATE + " Text," +
            LOC_FIELD_COUNTRY + " Text," +
            LOC_FIELD_PINCODE + " Text," +
            LOC_FIELD_LOCATION_TYPE + " Text," +
            LOC_FIELD_GROUP + " Text," +
            LOC_FIELD_GROUP_SPLIT + " Text," +
            LOC_FIELD_REGION + " Text," +
            LOC_FIELD_CONTACT_PERSON + " Text," +
            LOC_FIELD_CONTACT_EMAIL + " Text," +
            LOC_FIELD_CONTACT_NUMBER + " Text," +
            LOC_FIELD_LOCATION_USER_NAME + " Text," +
            LOC_FIELD_USER + " Text," +
            LOC_FIELD_UNIQUE_CODE + " Text," +
            LOC_FIELD_LOCATION_CODE + " Text," +
            LOC_FIELD_DELIVERY_INSTRUCTIONS + " Text," +
            LOC_FIELD_PRICE_LIST + " Text," +
            LOC_FIELD_PAYMENT_TERMS + " Text," +
            LOC_FIELD_BALANCE_OUTSTANDING + " Text," +
            LOC_FIELD_COMMENTS + " Text," +
            LOC_FIELD_VAT_NUMBER + " Text," +
            LOC_FIELD_CUSTOM_FIELD1 + " Text," +
            LOC_FIELD_CUSTOM_FIELD2 + " Text," +
            LOC_FIELD_LAT + " Text," +
            LOC_FIELD_LAN + " Text," +
            LOC_FIELD_ONF_TRADER + " Text," +
            LOC_FIELD_LAST_ACTIVITY + " Text," +
            LOC_FIELD_DEVICE_TYPE + " Text," +
            LOC_FIELD_NAME_AND_SURNAME + " Text," +
            LOC_FIELD_TRADER_ID_NO + " Text," +
            LOC_FIELD_CELL_NO + " Text," +
            LOC_FIELD_ALETERNATE_NO + " Text," +
            LOC_FIELD_GENDER + " Text," +
            LOC_FIELD_ETHNICITY + " Text," +
            LOC_FIELD_NATIONALITY + " Text," +
            LOC_FIELD_HOME_LANGUAGE + " Text," +
            LOC_FIELD_PREFERRED_LANGUAGE + " Text," +
            LOC_FIELD_PREFERRED_CONTACT_METHOD + " Text," +
            LOC_FIELD_SOCIAL_MEDIA + " Text," +
            LOC_FIELD_ASSISTANT_NAME_SURNAME + " Text," +
            LOC_FIELD_ASSISTANT_CONTACT_NO + " Text," +
            LOC_FIELD_PWF_TRADE + " Text," +
            LOC_FIELD_GAMING_ALLOWED + " Text," +
            LOC_FIELD_PWF_ACCOUNT_NO + " Text," +
            LOC_FIELD_ASSISTANT_NATIONALITY + " Text," +
            LOC_FIELD_ASSISTANT_LANGUAGE + " Text," +
            LOC_FIELD_MSISDN + " Text," +
            LOC_FIELD_IMEI + " Text," +
            LOC_FIELD_ASYLUM_PERMIT_NUMBER + " Text," +
            ADDITIONAL_MSISDN_FIELD + " Text," +
            ADDITIONAL_IMEI_FIELD + " Text," +
            ADDITIONAL_DEVICE_TYPE_FIELD + " Text," +
            ADDITIONAL_FIELDS_COUNT + " integer," +
            LOC_FIELD_TRADER_EMAIL_DB + " Text," +
            LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text," +
            LOC_FIELD_TYPE_OF_ID_DB + " Text," +
            LOC_FIELD_ID_DB + " Text," +
            LOC_FIELD_PERMIT_DB + " Text," +
            LOC_FIELD_PASSPORT_DB + " Text," +
            LOC_FIELD_COMPETITOR_DEVICE_DB + " Text," +
            LOC_FIELD_SUPPLIER_DB + " Text," +
            LOC_FIELD_SUBURB + " Text," +
            LOC_FIELD_EXTERNAL_EMAIL + " Text" +
            ");";

    /**
     * Must run before any statement uses db. The first call on a device can trigger onCreate or
     * onUpgrade through getWritableDatabase. Each call replaces the shared db reference with this
     * instance's connection.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Static, so all instances share one reference. It stays null until OpenDataBase runs, and a
     * close acts on whichever connection was opened last.
     */
    private static SQLiteDatabase db;

    /**
     * Removes every row but keeps the table and its columns. A later getAddLocationFields call
     * therefore returns null until a record is saved again.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + STORE_ADD_LOCATION_FIELDS_TABLE);
        CloseDataBase();
    }

    /**
     * Saves the form as the single record with id 1. If that row exists it is overwritten,
     * otherwise it is created. The same call works for a first save and for any later save.
     */
    public void insert_store_addlocation_fields(AddLocationDataObject addLocationDataObject) {
        OpenDataBase();
        // Probes only for the id-1 row. The cursor's row count decides between update and insert
        // further down.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + STORE_ADD_LOCATION_FIELDS_TABLE + " WHERE " + ID + " = 1", null);
        ContentValues cv = new ContentValues();
        // The id is fixed at 1, so the value passed in never chooses which row is written.
        cv.put(ID, 1);
        cv.put(LOC_FIELD_LOCATION_NAME, addLocationDataObject.getLocation_name());
        cv.put(LOC_FIELD_STREET_ADDRESS, addLocationDataObject.getStret_address());
        cv.put(LOC_FIELD_CITY, addLocationDataObject.getCity());
        cv.put(LOC_FIELD_STATE, addLocationDataObject.getState());
        cv.put(LOC_FIELD_COUNTRY, addLocationDataObject.getCountry());
        cv.put(LOC_FIELD_PINCODE, addLocationDataObject.getPincode());
        cv.put(LOC_FIELD_LOCATION_TYPE, addLocationDataObject.getLocation_type());
        cv.put(LOC_FIELD_GROUP, addLocationDataObject.getLocation_group());
        cv.put(LOC_FIELD_GROUP_SPLIT, addLocationDataObject.getGroup_split());
        cv.put(LOC_FIELD_REGION, addLocationDataObject.getRegion());
        cv.put(LOC_FIELD_CONTACT_PERSON, addLocationDataObject.getContact_person());
        cv.put(LOC_FIELD_CONTACT_EMAIL, addLocationDataObject.getContact_email());
        cv.put(LOC_FIELD_CONTACT_NUMBER, addLocationDataObject.getContact_number());
        cv.put(LOC_FIELD_LOCATION_USER_NAME, addLocationDataObject.getLocationUserName());
        cv.put(LOC_FIELD_USER, addLocationDataObject.getFieldUser());
        cv.put(LOC_FIELD_DELIVERY_INSTRUCTIONS, addLocationDataObject.getDelivery_instructions());
        cv.put(LOC_FIELD_PRICE_LIST, addLocationDataObject.getPricelist());
        cv.put(LOC_FIELD_PAYMENT_TERMS, addLocationDataObject.getPaymentTerms());
        cv.put(LOC_FIELD_BALANCE_OUTSTANDING, addLocationDataObject.getBalanceOutStanding());
        cv.put(LOC_FIELD_COMMENTS, addLocationDataObject.getComments());
        cv.put(LOC_FIELD_VAT_NUMBER, addLocationDataObject.getVatNumber());
        cv.put(LOC_FIELD_CUSTOM_FIELD1, addLocationDataObject.getCustom_field());
        cv.put(LOC_FIELD_CUSTOM_FIELD2, addLocationDataObject.getCustom_field1());
        cv.put(LOC_FIELD_LAT, addLocationDataObject.getLatitude());
        cv.put(LOC_FIELD_LAN, addLocationDataObject.getLongitude());
        cv.put(LOC_FIELD_ONF_TRADER, addLocationDataObject.getOnf_trader());
        cv.put(LOC_FIELD_LAST_ACTIVITY, addLocationDataObject.getLast_activity());
        cv.put(LOC_FIELD_DEVICE_TYPE, addLocationDataObject.getDevice_type());
        cv.put(LOC_FIELD_NAME_AND_SURNAME, addLocationDataObject.getTrader_name());
        cv.put(LOC_FIELD_TRADER_ID_NO, addLocationDataObject.getTrader_id_number());
        cv.put(LOC_FIELD_CELL_NO, addLocationDataObject.getTrader_cell_number());
        cv.put(LOC_FIELD_ALETERNATE_NO, addLocationDataObject.getTrader_alternate_number());
        cv.put(LOC_FIELD_GENDER, addLocationDataObject.getTrader_gender());
        cv.put(LOC_FIELD_ETHNICITY, addLocationDataObject.getTrader_ethnicity());
        cv.put(LOC_FIELD_NATIONALITY, addLocationDataObject.getTrader_nationality());
        cv.put(LOC_FIELD_HOME_LANGUAGE, addLocationDataObject.getTrader_language_home());
        cv.put(LOC_FIELD_PREFERRED_LANGUAGE, addLocationDataObject.getTrader_language_preferred());
        cv.put(LOC_FIELD_PREFERRED_CONTACT_METHOD, addLocationDataObject.getContact_method_preferred());
        cv.put(LOC_FIELD_SOCIAL_MEDIA, addLocationDataObject.getSocial_media());
        cv.put(LOC_FIELD_ASSISTANT_NAME_SURNAME, addLocationDataObject.getAssistant_name());
        cv.put(LOC_FIELD_ASSISTANT_CONTACT_NO, addLocationDataObject.getAssistant_contact_number());
        cv.put(LOC_FIELD_PWF_TRADE, addLocationDataObject.getPwf_trader());
        cv.put(LOC_FIELD_GAMING_ALLOWED, addLocationDataObject.getGaming_allowed());
        cv.put(LOC_FIELD_PWF_ACCOUNT_NO, addLocationDataObject.getPwf_account_number());
        cv.put(LOC_FIELD_ASSISTANT_NATIONALITY, addLocationDataObject.getAssistant_nationality());
        cv.put(LOC_FIELD_ASSISTANT_LANGUAGE, addLocationDataObject.getAssistant_language());
        cv.put(LOC_FIELD_LOCATION_CODE, addLocationDataObject.getLocation_code());
        cv.put(LOC_FIELD_UNIQUE_CODE, addLocationDataObject.getUnique_code());
        cv.put(LOC_FIELD_MSISDN, addLocationDataObject.getMsisdn());
        cv.put(LOC_FIELD_IMEI, addLocationDataObject.getImei());
        cv.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER, addLocationDataObject.getAsylum_permit_number());
        cv.put(ADDITIONAL_MSISDN_FIELD, addLocationDataObject.getMsisdnAdditional());
        cv.put(ADDITIONAL_IMEI_FIELD, addLocationDataObject.getImeiAdditional());
        cv.put(ADDITIONAL_DEVICE_TYPE_FIELD, addLocationDataObject.getDeviceTypeAdditional());
        cv.put(ADDITIONAL_FIELDS_COUNT, addLocationDataObject.getAdditionalFieldsCount());
        cv.put(LOC_FIELD_TRADER_EMAIL_DB, addLocationDataObject.getTrader_email());
        cv.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, addLocationDataObject.getTrader_whatsapp_no());
        cv.put(LOC_FIELD_TYPE_OF_ID_DB, addLocationDataObject.getType_of_id());
        cv.put(LOC_FIELD_ID_DB, addLocationDataObject.getId_field_new());
        cv.put(LOC_FIELD_PERMIT_DB, addLocationDataObject.getPermit());
        cv.put(LOC_FIELD_PASSPORT_DB, addLocationDataObject.getPassport());
        cv.put(LOC_FIELD_COMPETITOR_DEVICE_DB, addLocationDataObject.getCompetitor_device());
        cv.put(LOC_FIELD_SUPPLIER_DB, addLocationDataObject.getSupplier());
        // Suburb and external email are turned into an empty string when null, which matches the
        // '' default the upgrade gives those columns. The other puts pass their value through
        // as-is, so a null from one of those getters is stored as SQL NULL.
        cv.put(LOC_FIELD_SUBURB, (addLocationDataObject.getSuburb() != null ? addLocationDataObject.getSuburb() : ""));
        cv.put(LOC_FIELD_EXTERNAL_EMAIL, (addLocationDataObject.getExternal_email() != null ? addLocationDataObject.getExternal_email() : ""));

        // A match for id 1 means the row already exists, so it is updated in place. Inserting
        // again would add a second row with id 1, because the table has no unique constraint on
        // id.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // The filter is built as "id=1" with no bound arguments, which is why null is
                // passed for the whereArgs in the next call.
                String strFilter = ID + "=" + 1;
                db.update(STORE_ADD_LOCATION_FIELDS_TABLE, cv, strFilter, null);
                System.out.println("Updateee addlocation");
            }
        } else {
            // Reached when no id-1 row exists, for example on first use or after clearTable. It
            // creates that row with every column set from cv.
            db.insert(STORE_ADD_LOCATION_FIELDS_TABLE, null, cv);
            System.out.println("inserttttt taskk");
        }
        // The probe cursor is closed before the connection is closed.
        cursor.close();
        CloseDataBase();
    }

    /**
     * Closes whatever connection db currently holds. If no OpenDataBase call has happened yet, db
     * is null and this call throws.
     */
    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns null when no row has the given id. Otherwise it returns an object built from the
     * matching row. insert_store_addlocation_fields only writes id 1, so that is the id with a
     * stored record.
     */
    public AddLocationDataObject getAddLocationFields(int id) {
        AddLocationDataObject addLocationDataObject = null;
        OpenDataBase();
        // Passing null for the columns selects every column in table order, which is what makes
        // the numeric indexes below valid. The id is bound as a string argument.
        Cursor cursor = db.query(STORE_ADD_LOCATION_FIELDS_TABLE, null, ID + " = ?", new String[]{String.valueOf(id)}, null, null, null, null);


        // A fresh object is built for each matching row, so if several rows share the id, the last
        // row read is the one returned.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                addLocationDataObject = new AddLocationDataObject();
                // Index 0, the id, is not copied. Reading starts at the location name in column 1,
                // following the create_table order.
                addLocationDataObject.setLocation_name(cursor.getString(1));
                addLocationDataObject.setStret_address(cursor.getString(2));
                addLocationDataObject.setCity(cursor.getString(3));
                addLocationDataObject.setState(cursor.getString(4));
                addLocationDataObject.setCountry(cursor.getString(5));
                addLocationDataObject.setPincode(cursor.getString(6));
                addLocationDataObject.setLocation_type(cursor.getString(7));
                addLocationDataObject.setLocation_group(cursor.getString(8));
                addLocationDataObject.setGroup_split(cursor.getString(9));
                addLocationDataObject.setRegion(cursor.getString(10));
                addLocationDataObject.setContact_person(cursor.getString(11));
                addLocationDataObject.setContact_email(cursor.getString(12));
                addLocationDataObject.setContact_number(cursor.getString(13));
                addLocationDataObject.setLocationUserName(cursor.getString(14));
                addLocationDataObject.setFieldUser(cursor.getString(15));
                addLocationDataObject.setDelivery_instructions(cursor.getString(18));
                addLocationDataObject.setPricelist(cursor.getString(19));
                addLocationDataObject.setPaymentTerms(cursor.getString(20));
                addLocationDataObject.setBalanceOutStanding(cursor.getString(21));
                addLocationDataObject.setComments(cursor.getString(22));
                addLocationDataObject.setVatNumber(cursor.getString(23));
                addLocationDataObject.setCustom_field(cursor.getString(24));
                addLocationDataObject.setCustom_field1(cursor.getString(25));
                // Indexes 26 and 27, the latitude and longitude columns, are skipped: the reads
                // jump from 25 to 28, so the object's coordinates are not set here.
                addLocationDataObject.setOnf_trader(cursor.getString(28));
                addLocationDataObject.setLast_activity(cursor.getString(29));
                addLocationDataObject.setDevice_type(cursor.getString(30));
                addLocationDataObject.setTrader_name(cursor.getString(31));
                addLocationDataObject.setTrader_id_number(cursor.getString(32));
                addLocationDataObject.setTrader_cell_number(cursor.getString(33));
                addLocationDataObject.setTrader_alternate_number(cursor.getString(34));
                addLocationDataObject.setTrader_gender(cursor.getString(35));
                addLocationDataObject.setTrader_ethnicity(cursor.getString(36));
                addLocationDataObject.setTrader_nationality(cursor.getString(37));
                addLocationDataObject.setTrader_language_home(cursor.getString(38));
                addLocationDataObject.setTrader_language_preferred(cursor.getString(39));
                addLocationDataObject.setContact_method_preferred(cursor.getString(40));
                addLocationDataObject.setSocial_media(cursor.getString(41));
                addLocationDataObject.setAssistant_name(cursor.getString(42));
                addLocationDataObject.setAssistant_contact_number(cursor.getString(43));
                addLocationDataObject.setPwf_trader(cursor.getString(44));
                addLocationDataObject.setGaming_allowed(cursor.getString(45));
                addLocationDataObject.setPwf_account_number(cursor.getString(46));
                addLocationDataObject.setAssistant_nationality(cursor.getString(47));
                addLocationDataObject.setAssistant_language(cursor.getString(48));
                // Location code and unique code are read out of sequence. Their positions, 17 and
                // 16, still match create_table, where unique code comes before location code.
                addLocationDataObject.setLocation_code(cursor.getString(17));
                addLocationDataObject.setUnique_code(cursor.getString(16));
                addLocationDataObject.setMsisdn(cursor.getString(49));
                addLocationDataObject.setImei(cursor.getString(50));
                addLocationDataObject.setAsylum_permit_number(cursor.getString(51));
                addLocationDataObject.setMsisdnAdditional(cursor.getString(52));
                addLocationDataObject.setImeiAdditional(cursor.getString(53));
                addLocationDataObject.setDeviceTypeAdditional(cursor.getString(54));
                // The additional fields count is the only value read as an int, because its column
                // is declared integer.
                addLocationDataObject.setAdditionalFieldsCount(cursor.getInt(55));
                addLocationDataObject.setTrader_email(cursor.getString(56));
                addLocationDataObject.setTrader_whatsapp_no(cursor.getString(57));
                addLocationDataObject.setType_of_id(cursor.getString(58));
                addLocationDataObject.setId_field_new(cursor.getString(59));
                addLocationDataObject.setPermit(cursor.getString(60));
                addLocationDataObject.setPassport(cursor.getString(61));
                addLocationDataObject.setCompetitor_device(cursor.getString(62));
                addLocationDataObject.setSupplier(cursor.getString(63));
                addLocationDataObject.setSuburb(cursor.getString(64));
                // Index 65 is the last column. Any column added later goes at position 66 or above
                // and would need its own read here.
                addLocationDataObject.setExternal_email(cursor.getString(65));
            }
            while (cursor.moveToNext());
        }
        // The cursor is closed whether or not a row matched. The connection is then closed before
        // the result is returned.
        cursor.close();

        CloseDataBase();
        return addLocationDataObject;

    }

    /**
     * Deletes every row whose id equals the argument. The id is joined straight into the SQL text,
     * and an id with no matching row deletes nothing.
     */
    public void deleteItem(int id) {
        OpenDataBase();
        String sql23 = "DELETE FROM " + STORE_ADD_LOCATION_FIELDS_TABLE + " WHERE " + ID + "=" + id;
        // No CloseDataBase follows this statement, so db still holds an open connection when the
        // method returns.
        db.execSQL(sql23);
    }


}
