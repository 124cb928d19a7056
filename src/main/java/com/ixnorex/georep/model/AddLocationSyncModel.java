/*
 * Keeps a local SQLite queue of locations entered on the device, one row per location in
 * addLocationSyncTable, and hands them back as AddLocationDataObject lists. Each data method opens
 * the database through OpenDataBase and works on the class-wide static db handle. Most of them
 * close it again through CloseDataBase before returning. Writes map each object getter to a named
 * column, but reads take columns back by index 0 to 69. That means create_table, the ALTER TABLE
 * steps in onUpgrade and both read loops must agree on one column order. The nested DataBase
 * helper creates the full table at version 10 and adds columns to tables made at older versions.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Every instance builds its own helper, but all instances share the static db handle. An open or
 * close through one instance acts on the handle the others use as well.
 */
public class AddLocationSyncModel {

    /**
     * Set by OpenDataBase and closed by CloseDataBase. Being static, it holds whichever handle was
     * opened last. It is null until some instance has called OpenDataBase, so calling
     * CloseDataBase before that throws a NullPointerException.
     */
    private static SQLiteDatabase db;
    /**
     * Made once in the constructor. The first getWritableDatabase call on it creates or upgrades
     * the database file.
     */
    private DataBase databasehelper;
    /**
     * Used by insert and by the queries. create_table, the ALTER TABLE strings and the helper's
     * DATABASE_NAME spell the same text out on their own, so renaming the table means changing
     * each of them.
     */
    public static final String ADD_LOCATION_SYNC_TABLE = "addLocationSyncTable";

    /**
     * Row key that SQLite fills in on insert. The read loops put it back through setId from column
     * 0, and CancelAddLocation deletes by it.
     */
    public static final String ID = "id";
    /**
     * Declared integer in create_table and filled from getAdd_location_id. getLocationNameBySearch
     * matches the search text against this column, not against location_name.
     */
    public static final String LOCATION_ID = "lid";

    public static final String LOCATION_NAME = "location_name";
    public static final String STREET_ADRESS = "street_address";

    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String PINCODE = "pincode";

    public static final String LOCATION_TYPE = "location_type";
    public static final String GROUP = "location_group";
    public static final String LOCATION_IMAGE = "Location_image";
    public static final String ADDITIONAL_IMAGE = "Additional_image";
    public static final String TYPE = "type";
    public static final String GROUP_SPLIT = "group_split";
    public static final String REGION = "region";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String ADD_VISIT_CHECK_IN = "addvisit_checkin";

    public static final String CONTACT_PERSON = "contact_person";
    public static final String CONTACT_EMAIL = "contact_email";
    public static final String CONTACT_NUMBER = "contact_number";

    public static final String COMMENT = "comment";
    public static final String USE_CURRENT_LOCATION = "use_current_location";
    public static final String ADD_USER_ID = "add_user_id";
    public static final String CLIENT_ID = "client_id";

    public static final String LATITUDE = "latitude";
    /**
     * The column name is spelled langitude. insert fills it from getLongitude, and the reads put
     * column 26 back through setLongitude.
     */
    public static final String LANGITUDE = "langitude";
    /**
     * The only column declared DATETIME, and the only one with a CURRENT_TIMESTAMP default in
     * create_table.
     */
    public static final String DATE_AND_TIME = "date_and_time";

    public static final String SEARCH_LOCATION_IMAGE = "search_location_image";
    public static final String SEARCH_ADDITIONA_IMAGE = "search_additional_image";
    public static final String REUEST_QUOTE = "request_quote";
    public static final String REUEST_QUOTE_LOCATION_TYPE = "request_quote_location_type";
    public static final String DELIVERY_INS = "delivery_ins";
    public static final String PRICELIST = "price_list";

    public static final String LOC_FIELD_ONF_TRADER_DB = "loc_field_onf_trader";
    public static final String LOC_FIELD_LAST_ACTIVITY_DB = "loc_field_last_activity";
    public static final String LOC_FIELD_DEVICE_TYPE_DB = "loc_field_device_type";
    public static final String LOC_FIELD_NAME_AND_SURNAME_DB = "loc_field_name_and_surname";
    public static final String LOC_FIELD_TRADER_ID_NO_DB = "loc_field_trader_id_no";
    public static final String LOC_FIELD_CELL_NO_DB = "loc_field_cell_no";
    public static final String LOC_FIELD_ALETERNATE_NO_DB = "loc_field_aleternate_no";
    public static final String LOC_FIELD_GENDER_DB = "loc_field_gender";
    public static final String LOC_FIELD_ETHNICITY_DB = "loc_field_ethnicity";
    public static final String LOC_FIELD_NATIONALITY_DB = "loc_field_nationality";
    public static final String LOC_FIELD_HOME_LANGUAGE_DB = "loc_field_home_language";
    public static final String LOC_FIELD_PREFERRED_LANGUAGE_DB = "loc_field_preferred_language";
    public static final String LOC_FIELD_PREFERRED_CONTACT_METHOD_DB = "loc_field_preferred_contact_method";
    public static final String LOC_FIELD_SOCIAL_MEDIA_DB = "loc_field_social_media";
    public static final String LOC_FIELD_ASSISTANT_NAME_SURNAME_DB = "loc_field_assistant_name_surname";
    public static final String LOC_FIELD_ASSISTANT_CONTACT_NO_DB = "loc_field_assistant_contact_no";
    public static final String LOC_FIELD_PWF_TRADE_DB = "loc_field_pwf_trade";
    public static final String LOC_FIELD_PWF_ACCOUNT_NO_DB = "loc_field_pwf_account_no";
    public static final String LOC_FIELD_GAMING_ALLOWED_DB = "loc_field_gaming_allowed";
    public static final String LOC_FIELD_ASSISTANT_NATIONALITY_DB = "loc_field_assistant_nationality";
    public static final String LOC_FIELD_ASSISTANT_LANGUAGE_DB = "loc_field_assistant_language";
    public static final String LOC_FIELD_LOCATION_CODE_DB = "loc_field_location_code";
    public static final String LOC_FIELD_UNIQUE_CODE_DB = "loc_field_unique_code";
    public static final String LOC_FIELD_MSISDN_DB = "loc_field_msisdn";
    public static final String LOC_FIELD_IMEI_DB = "loc_field_imei";
    public static final String LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB = "loc_asylum_permit_number";
    public static final String LOC_FIELD_TRADER_EMAIL_DB = "loc_field_trader_email";
    public static final String LOC_FIELD_TRADER_WHATSAPP_NO_DB = "loc_field_trader_whatsapp_no";
    public static final String LOC_FIELD_TYPE_OF_ID_DB = "loc_field_type_of_id";
    public static final String LOC_FIELD_ID_DB = "loc_field_id";
    public static final String LOC_FIELD_COMPETITOR_DEVICE_DB = "loc_field_competitor_device";
    public static final String LOC_FIELD_SUPPLIER_DB = "loc_field_supplier";
    public static final String LOC_FIELD_MULTIPLE_DEVICE_DB = "loc_field_multiple_device";
    public static final String LOC_FIELD_SUBURB = "loc_field_suburb";
    public static final String LOC_FIELD_EXTERNAL_EMAIL = "loc_field_external_email";
    /**
     * Last column in create_table and the one the version 10 branch of onUpgrade adds. Reads take
     * it from index 69.
     */
    public static final String ADDED_DATE = "added_date";

    /**
     * The column order here fixes the cursor index each read uses: id is 0, lid 1, add_user_id 23,
     * latitude 25, date_and_time 27 and added_date 69. A new column has to go after added_date,
     * with a matching ALTER TABLE in onUpgrade and a new index in both read loops, or every later
     * index shifts.
     */
    private static String create_table = "create table addLocationSyncTable"
            + "(" + ID + " integer primary key autoincrement,"
            + LOCATION_ID + " integer,"
            + LOCATION_NAME + " Text,"
            + STREET_ADRESS + " Text,"
            + CITY + " Text,"
            + STATE + " Text,"
            + COUNTRY + " Text,"
            + PINCODE + " Text,"
            + LOCATION_TYPE + " Text,"
            + GROUP + " Text,"
            + LOCATION_IMAGE + " Text,"
            + ADDITIONAL_IMAGE + " Text,"
            + TYPE + " Text,"
            + GROUP_SPLIT + " Text,"
            + REGION + " Text,"
            + CONTACT_PERSON + " Text,"
            + CONTACT_EMAIL + " Text,"
            + CONTACT_NUMBER + " Text,"
            + CUSTOM_FIELD + " Text,"
            + CUSTOM_FIELD1 + " Text,"
            + COMMENT + " Text,"
            + ADD_VISIT_CHECK_IN + " Text,"
            + USE_CURRENT_LOCATION + " Text,"
            + ADD_USER_ID + " Text,"
            + CLIENT_ID + " Text,"
            + LATITUDE + " Text,"
            + LANGITUDE + " Text,"
            + DATE_AND_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP,"
            + SEARCH_LOCATION_IMAGE + " Text,"
            + SEARCH_ADDITIONA_IMAGE + " Text,"
            + REUEST_QUOTE + " Text,"
            + REUEST_QUOTE_LOCATION_TYPE + " Text,"
            + DELIVERY_INS + " Text,"
            + PRICELIST + " Text,"
            + LOC_FIELD_ONF_TRADER_DB + " Text,"
            + LOC_FIELD_LAST_ACTIVITY_DB + " Text,"
            + LOC_FIELD_DEVICE_TYPE_DB + " Text,"
            + LOC_FIELD_NAME_AND_SURNAME_DB + " Text,"
            + LOC_FIELD_TRADER_ID_NO_DB + " Text,"
            + LOC_FIELD_CELL_NO_DB + " Text,"
            + LOC_FIELD_ALETERNATE_NO_DB + " Text,"
            + LOC_FIELD_GENDER_DB + " Text,"
            + LOC_FIELD_ETHNICITY_DB + " Text,"
            + LOC_FIELD_NATIONALITY_DB + " Text,"
            + LOC_FIELD_HOME_LANGUAGE_DB + " Text,"
            + LOC_FIELD_PREFERRED_LANGUAGE_DB + " Text,"
            + LOC_FIELD_PREFERRED_CONTACT_METHOD_DB + " Text,"
            + LOC_FIELD_SOCIAL_MEDIA_DB + " Text,"
            + LOC_FIELD_ASSISTANT_NAME_SURNAME_DB + " Text,"
            + LOC_FIELD_ASSISTANT_CONTACT_NO_DB + " Text,"
            + LOC_FIELD_PWF_TRADE_DB + " Text,"
            + LOC_FIELD_PWF_ACCOUNT_NO_DB + " Text,"
            + LOC_FIELD_GAMING_ALLOWED_DB + " Text,"
            + LOC_FIELD_ASSISTANT_NATIONALITY_DB + " Text,"
            + LOC_FIELD_ASSISTANT_LANGUAGE_DB + " Text,"
            + LOC_FIELD_LOCATION_CODE_DB + " Text,"
            + LOC_FIELD_UNIQUE_CODE_DB + " Text,"
            + LOC_FIELD_MSISDN_DB + " Text,"
            + LOC_FIELD_IMEI_DB + " Text,"
            + LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB + " Text,"
            + LOC_FIELD_TRADER_EMAIL_DB + " Text,"
            + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text,"
            + LOC_FIELD_TYPE_OF_ID_DB + " Text,"
            + LOC_FIELD_ID_DB + " Text,"
            + LOC_FIELD_COMPETITOR_DEVICE_DB + " Text,"
            + LOC_FIELD_SUPPLIER_DB + " Text,"
            + LOC_FIELD_MULTIPLE_DEVICE_DB + " Text,"
            + LOC_FIELD_SUBURB + " Text,"
            + LOC_FIELD_EXTERNAL_EMAIL + " Text,"

            + ADDED_DATE + " Text"
            + ");";

    /**
     * Only builds the helper. No database file is opened or created until OpenDataBase calls
     * getWritableDatabase.
     */
    public AddLocationSyncModel(Context ctx) {
        this.databasehelper = new DataBase(ctx);
    }

    /**
     * Replaces the shared handle with a writable one from this instance's helper. On first use
     * this runs onCreate or onUpgrade. Each query and write method calls it first, directly or
     * through the other insert.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * SQLiteOpenHelper that creates the table on a fresh install. When a file stored at an older
     * DATABASE_VERSION is opened, it adds columns with ALTER TABLE.
     */
    static class DataBase extends SQLiteOpenHelper {
        /**
         * The database file takes the same name as its one table.
         */
        private static final String DATABASE_NAME = "addLocationSyncTable";
        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade, with the stored version as
         * oldVersion and this value as newVersion.
         */
        private static final int DATABASE_VERSION = 10;

        public DataBase(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when no database file exists yet. It builds the full 70-column table in one
         * step, so a fresh install never goes through onUpgrade.
         */
        public void onCreate(SQLiteDatabase db1) {
            db1.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Exactly one branch runs per upgrade, chosen by the exact old and new version pair.
            // Each branch adds the columns the stored table lacks for that step. ALTER TABLE ADD COLUMN
            // appends at the end of the table, which keeps the positional reads aligned with
            // create_table.
            if (newVersion == 7 && oldVersion == 1 && newVersion > oldVersion) {
                // From version 1 to 7, adds the 33 columns loc_field_onf_trader through
                // loc_field_multiple_device, in create_table order. Rows already stored get an
                // empty-string default in each new column.
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_onf_trader Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_last_activity Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_device_type Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_name_and_surname Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_id_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_cell_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_aleternate_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_gender Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_ethnicity Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_nationality Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_home_language Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_preferred_language Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_preferred_contact_method Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_social_media Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_name_surname Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_contact_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_pwf_trade Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_pwf_account_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_gaming_allowed Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_nationality Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_language Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_location_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_unique_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_msisdn Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_imei Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_asylum_permit_number Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_email Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_whatsapp_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_type_of_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_competitor_device Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_supplier Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_multiple_device Text DEFAULT '' ");
            } else if (newVersion == 3 && oldVersion == 2 && newVersion > oldVersion) {
                // From 2 to 3, adds the five columns loc_field_pwf_trade through
                // loc_field_assistant_language, which sit at indices 50 to 54 in create_table.
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_pwf_trade Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_pwf_account_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_gaming_allowed Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_nationality Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_language Text DEFAULT '' ");

            } else if (newVersion == 4 && oldVersion == 3 && newVersion > oldVersion) {
                // From 3 to 4, adds location code, unique code, msisdn and imei, which are indices
                // 55 to 58 in create_table.
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_location_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_unique_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_msisdn Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_imei Text DEFAULT '' ");
            } else if (newVersion == 5 && oldVersion == 4 && newVersion > oldVersion) {
                // From 4 to 5, adds the single column at index 59.
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_asylum_permit_number Text DEFAULT '' ");
            } else if (newVersion == 6 && oldVersion == 5) {
                // From 5 to 6, adds the six columns at indices 60 to 65, loc_field_trader_email
                // through loc_field_supplier.
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_email Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_whatsapp_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_type_of_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_competitor_device Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_supplier Text DEFAULT '' ");
            } else if (newVersion == 7 && oldVersion == 5) {
                // This pair is tested after the 5-to-6 pair. A jump from 5 straight to 7 adds only
                // loc_field_multiple_device, index 66.
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_multiple_device Text DEFAULT '' ");
            } else if (newVersion == 8 && newVersion > oldVersion) {
                // Any older version going to 8 lands here and adds loc_field_suburb, index 67.
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_suburb Text DEFAULT '' ");
            } else if (newVersion == 9 && newVersion > oldVersion) {
                // Any older version going to 9 lands here and adds only loc_field_external_email,
                // index 68.
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_external_email Text DEFAULT '' ");
            }else if (newVersion == 10 && newVersion > oldVersion) {
                // With DATABASE_VERSION at 10, SQLiteOpenHelper passes newVersion 10, so an
                // upgrade of the current helper takes this branch. The nested checks choose by
                // oldVersion how many ALTER statements run. From 7, all three run: suburb, then
                // external_email, then added_date. From 8, the last two run. From 9 or any other
                // older version, only added_date is added.
                if (oldVersion == 7) {
                    db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_suburb Text DEFAULT '' ");
                }
                if (oldVersion == 7 || oldVersion == 8) {
                    db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_external_email Text DEFAULT '' ");
                }
                // Runs for every oldVersion in this branch. Rows stored before the upgrade get the
                // fixed text default in added_date.
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN added_date Text DEFAULT '0000-00-00 00:00:00' ");
            }
        }

    }

    /*******
     * insert the Location
     ******/
    public long insert_add_locations(AddLocationDataObject a) {
        // Opens first so that db is a live writable handle for the insert below. The method closes
        // it again before returning.
        OpenDataBase();
        // Each put names its column, so the order of the puts does not matter here, unlike in the
        // index-based reads.
        ContentValues cv = new ContentValues();
        // Stored in the integer lid column. Both read loops turn its text back into an int with
        // Integer.parseInt on column 1.
        cv.put(LOCATION_ID, a.getAdd_location_id());
        cv.put(LOCATION_NAME, a.getLocation_name());

        cv.put(STREET_ADRESS, a.getStret_address());
        cv.put(CITY, a.getCity());
        cv.put(STATE, a.getState());
        cv.put(COUNTRY, a.getCountry());
        cv.put(PINCODE, a.getPincode());

        cv.put(LOCATION_TYPE, a.getLocation_type());

        cv.put(GROUP, a.getLocation_group());
        cv.put(LOCATION_IMAGE, a.getLocation_image());
        cv.put(ADDITIONAL_IMAGE, a.getAdditional_image());

        // The TYPE column carries the object's status, and both read loops put column 12 back
        // through setStatus.
        cv.put(TYPE, a.getStatus());
        cv.put(GROUP_SPLIT, a.getGroup_split());
        cv.put(REGION, a.getRegion());

        cv.put(CONTACT_PERSON, a.getContact_person());
        cv.put(CONTACT_EMAIL, a.getContact_email());
        cv.put(CONTACT_NUMBER, a.getContact_number());

        cv.put(CUSTOM_FIELD, a.getCustom_field());
        cv.put(CUSTOM_FIELD1, a.getCustom_field1());
        cv.put(COMMENT, a.getComments());
        cv.put(ADD_VISIT_CHECK_IN, a.getAddvisit_checkin());
        cv.put(USE_CURRENT_LOCATION, a.getUse_current_location());

        cv.put(ADD_USER_ID, a.getUser_id());
        cv.put(CLIENT_ID, a.getClient_id());
        // Coordinates go into Text columns. Both read loops rebuild them with Double.parseDouble
        // from columns 25 and 26, so a null coordinate makes those reads throw.
        cv.put(LATITUDE, a.getLatitude());
        cv.put(LANGITUDE, a.getLongitude());
        // Putting this key, even with a null value, overrides the CURRENT_TIMESTAMP default. The
        // stored time is therefore whatever getDate_and_time returns.
        cv.put(DATE_AND_TIME, a.getDate_and_time());
        cv.put(SEARCH_LOCATION_IMAGE, a.getSearch_location_image());
        cv.put(SEARCH_ADDITIONA_IMAGE, a.getSearch_additional_image());

        cv.put(REUEST_QUOTE, a.getRequest_quote());
        cv.put(REUEST_QUOTE_LOCATION_TYPE, a.getRequest_quote_location_type());

        cv.put(DELIVERY_INS, a.getDelivery_instructions());
        cv.put(PRICELIST, a.getPricelist());

        cv.put(LOC_FIELD_ONF_TRADER_DB, a.getOnf_trader());
        cv.put(LOC_FIELD_LAST_ACTIVITY_DB, a.getLast_activity());
        cv.put(LOC_FIELD_DEVICE_TYPE_DB, a.getDevice_type());
        cv.put(LOC_FIELD_NAME_AND_SURNAME_DB, a.getTrader_name());
        cv.put(LOC_FIELD_TRADER_ID_NO_DB, a.getTrader_id_number());
        cv.put(LOC_FIELD_CELL_NO_DB, a.getTrader_cell_number());
        cv.put(LOC_FIELD_ALETERNATE_NO_DB, a.getTrader_alternate_number());
        cv.put(LOC_FIELD_GENDER_DB, a.getTrader_gender());
        cv.put(LOC_FIELD_ETHNICITY_DB, a.getTrader_ethnicity());
        cv.put(LOC_FIELD_NATIONALITY_DB, a.getTrader_nationality());
        cv.put(LOC_FIELD_HOME_LANGUAGE_DB, a.getTrader_language_home());
        cv.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, a.getTrader_language_preferred());
        cv.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, a.getContact_method_preferred());
        cv.put(LOC_FIELD_SOCIAL_MEDIA_DB, a.getSocial_media());
        cv.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, a.getAssistant_name());
        cv.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, a.getAssistant_contact_number());
        cv.put(LOC_FIELD_PWF_TRADE_DB, a.getPwf_trader());
        cv.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, a.getPwf_account_number());
        cv.put(LOC_FIELD_GAMING_ALLOWED_DB, a.getGaming_allowed());
        cv.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, a.getAssistant_nationality());
        cv.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, a.getAssistant_language());
        cv.put(LOC_FIELD_LOCATION_CODE_DB, a.getLocation_code());
        cv.put(LOC_FIELD_UNIQUE_CODE_DB, a.getUnique_code());
        cv.put(LOC_FIELD_MSISDN_DB, a.getMsisdn());
        cv.put(LOC_FIELD_IMEI_DB, a.getImei());
        cv.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, a.getAsylum_permit_number());
        cv.put(LOC_FIELD_TRADER_EMAIL_DB, a.getTrader_email());
        cv.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, a.getTrader_whatsapp_no());
        cv.put(LOC_FIELD_TYPE_OF_ID_DB, a.getType_of_id());
        cv.put(LOC_FIELD_ID_DB, a.getId_field_new());
        cv.put(LOC_FIELD_COMPETITOR_DEVICE_DB, a.getCompetitor_device());
        cv.put(LOC_FIELD_SUPPLIER_DB, a.getSupplier());
        cv.put(LOC_FIELD_MULTIPLE_DEVICE_DB, a.getMultipleDevices());
        cv.put(LOC_FIELD_SUBURB, a.getSuburb());
        cv.put(LOC_FIELD_EXTERNAL_EMAIL, a.getExternal_email());
        // Naming the column in the insert bypasses any column default. A null from getAdded_date
        // is therefore stored as NULL, even on a table upgraded with a default.
        cv.put(ADDED_DATE, a.getAdded_date());
        // SQLiteDatabase.insert returns the new row's id, which is the autoincrement id column, or
        // -1 if the insert fails. Callers get that value unchanged.
        long count = db.insert(ADD_LOCATION_SYNC_TABLE, null, cv);
        // Closes the shared static handle right after the insert, so db is closed by the time the
        // row id is returned.
        CloseDataBase();
        return count;
    }

    /**
     * A location added on MilestoneAddLocation while offline, queued here with the locations the
     * sync sends. Its fields go to the columns the screen's online submit posts them under.
     */
    public long insert_add_locations(MilestoneAddLocatonDataObject m) {
        // Copies the fields one by one into a fresh AddLocationDataObject and reuses the insert
        // above. Both kinds of record therefore end up in the same row layout and are read back
        // the same way.
        AddLocationDataObject a = new AddLocationDataObject();
        a.setAdd_location_id(m.getAdd_location_id());
        a.setUse_current_location(m.getUse_current_location());
        // The VAT and liquor license images take the two location image columns. The VAT and
        // liquor license numbers take the two custom field columns further down.
        a.setLocation_image(m.getVat_image());
        a.setAdditional_image(m.getLiquor_license_image());
        a.setLocation_name(m.getStore_name());
        a.setStret_address(m.getStreet_address());
        a.setState(m.getProvice());
        a.setCity(m.getCity());
        a.setCountry(m.getCountry());
        a.setPincode(m.getPostal_code());
        a.setStatus(m.getStatus());
        a.setLocation_type(m.getLocation_type());
        a.setLocation_group(m.getGroup());
        a.setLatitude(m.getLatitude());
        a.setLongitude(m.getLongitude());
        a.setComments(m.getComments());
        a.setUser_id(m.getUser_id());
        a.setClient_id(m.getClient_id());
        a.setRegion(m.getRegion());
        // contact_person comes from the landline number, contact_email from the store email and
        // contact_number from the fax number.
        a.setContact_person(m.getLandline_number());
        a.setContact_email(m.getStore_email_address());
        a.setContact_number(m.getFax_number());
        a.setCustom_field(m.getVat_number());
        a.setCustom_field1(m.getLigor_license_number());
        a.setAddvisit_checkin(m.getAddvisit_checkin());
        a.setDate_and_time(m.getDate_and_time());
        // Group split, search images, quote fields, delivery instructions, price list, every
        // trader column, suburb, external email and added date are not set here. The insert writes
        // whatever a new AddLocationDataObject returns for them.
        return insert_add_locations(a);
    }

    /****
     * clear the table
     *****/
    public void clearTable() {
        // Deletes every row but keeps the table. AUTOINCREMENT keeps its counter in
        // sqlite_sequence, so new rows do not reuse the ids of deleted ones. The handle opened
        // here is still open when the method returns.
        OpenDataBase();
        db.execSQL("delete from " + ADD_LOCATION_SYNC_TABLE);
    }

    /**
     * Finds rows whose lid contains the given text and rebuilds each one as an
     * AddLocationDataObject, reading columns by index in create_table order.
     */
    public ArrayList<AddLocationDataObject> getLocationNameBySearch(String add_location_name) {
        ArrayList<AddLocationDataObject> all_add_location = new ArrayList<AddLocationDataObject>();
        // Example: a search for 12 becomes the pattern %12%. It matches lid values 12, 112 and
        // 1203, because LIKE compares the text form of the integer. A null argument becomes the
        // literal text %null%.
        String where = LOCATION_ID + " like ?";
        OpenDataBase();
        // The text is passed as a bound argument and applied as a LIKE pattern against lid.
        String q = "%" + add_location_name + "%";
        // Passing null for the column list returns every column in table order, which is what
        // makes the fixed indices below line up.
        Cursor mCursor = db.query(ADD_LOCATION_SYNC_TABLE,
                null,
                where,
                new String[]{q},
                null,
                null,
                null,
                null);
        // With no match, moveToFirst is false, and an empty list is returned after the cursor and
        // handle are closed.
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                AddLocationDataObject quoteData = new AddLocationDataObject();
                // Columns 0 and 1 are integer-typed, so parsing their text succeeds for any stored
                // row. A null lid would throw NumberFormatException, and nothing in this method
                // catches it.
                quoteData.setId(Integer.parseInt(mCursor.getString(0)));
                quoteData.setAdd_location_id(Integer.parseInt(mCursor.getString(1)));
                quoteData.setLocation_name(mCursor.getString(2));
                quoteData.setStret_address(mCursor.getString(3));
                quoteData.setCity(mCursor.getString(4));
                quoteData.setState(mCursor.getString(5));
                quoteData.setCountry(mCursor.getString(6));
                quoteData.setPincode(mCursor.getString(7));
                quoteData.setLocation_type(mCursor.getString(8));
                quoteData.setLocation_group(mCursor.getString(9));
                quoteData.setLocation_image(mCursor.getString(10));
                quoteData.setAdditional_image(mCursor.getString(11));
                quoteData.setStatus(mCursor.getString(12));
                quoteData.setGroup_split(mCursor.getString(13));
                quoteData.setRegion(mCursor.getString(14));
                quoteData.setContact_person(mCursor.getString(15));
                quoteData.setContact_email(mCursor.getString(16));
                quoteData.setContact_number(mCursor.getString(17));
                quoteData.setCustom_field(mCursor.getString(18));
                quoteData.setCustom_field1(mCursor.getString(19));
                quoteData.setComments(mCursor.getString(20));
                quoteData.setAddvisit_checkin(mCursor.getString(21));
                quoteData.setUse_current_location(mCursor.getString(22));
                // Columns 23 and 24 are Text. This parse succeeds only if the values inserted for
                // user and client id were numeric, and any failure reaches the caller.
                quoteData.setUser_id(Integer.parseInt(mCursor.getString(23)));
                quoteData.setClient_id(Integer.parseInt(mCursor.getString(24)));
                quoteData.setLatitude(Double.parseDouble(mCursor.getString(25)));
                quoteData.setLongitude(Double.parseDouble(mCursor.getString(26)));
                quoteData.setDate_and_time(mCursor.getString(27));
                quoteData.setSearch_location_image(mCursor.getString(28));
                quoteData.setSearch_additional_image(mCursor.getString(29));
                quoteData.setRequest_quote(mCursor.getString(30));
                quoteData.setRequest_quote_location_type(mCursor.getString(31));
                quoteData.setDelivery_instructions(mCursor.getString(32));
                quoteData.setPricelist(mCursor.getString(33));
                quoteData.setOnf_trader(mCursor.getString(34));
                quoteData.setLast_activity(mCursor.getString(35));
                quoteData.setDevice_type(mCursor.getString(36));
                quoteData.setTrader_name(mCursor.getString(37));
                quoteData.setTrader_id_number(mCursor.getString(38));
                quoteData.setTrader_cell_number(mCursor.getString(39));
                quoteData.setTrader_alternate_number(mCursor.getString(40));
                quoteData.setTrader_gender(mCursor.getString(41));
                quoteData.setTrader_ethnicity(mCursor.getString(42));
                quoteData.setTrader_nationality(mCursor.getString(43));
                quoteData.setTrader_language_home(mCursor.getString(44));
                quoteData.setTrader_language_preferred(mCursor.getString(45));
                quoteData.setContact_method_preferred(mCursor.getString(46));
                quoteData.setSocial_media(mCursor.getString(47));
                quoteData.setAssistant_name(mCursor.getString(48));
                quoteData.setAssistant_contact_number(mCursor.getString(49));
                quoteData.setPwf_trader(mCursor.getString(50));
                quoteData.setPwf_account_number(mCursor.getString(51));
                quoteData.setGaming_allowed(mCursor.getString(52));
                quoteData.setAssistant_nationality(mCursor.getString(53));
                quoteData.setAssistant_language(mCursor.getString(54));
                quoteData.setLocation_code(mCursor.getString(55));
                quoteData.setUnique_code(mCursor.getString(56));
                quoteData.setMsisdn(mCursor.getString(57));
                quoteData.setImei(mCursor.getString(58));
                quoteData.setAsylum_permit_number(mCursor.getString(59));
                quoteData.setTrader_email(mCursor.getString(60));
                quoteData.setTrader_whatsapp_no(mCursor.getString(61));
                quoteData.setType_of_id(mCursor.getString(62));
                quoteData.setId_field_new(mCursor.getString(63));
                quoteData.setCompetitor_device(mCursor.getString(64));
                quoteData.setSupplier(mCursor.getString(65));
                quoteData.setMultipleDevices(mCursor.getString(66));
                quoteData.setSuburb(mCursor.getString(67));
                quoteData.setExternal_email(mCursor.getString(68));
                // Index 69 is added_date, the last column. A row stored before the upgrade to 10
                // holds the default text from that ALTER TABLE.
                quoteData.setAdded_date(mCursor.getString(69));
                all_add_location.add(quoteData);
            }
            while (mCursor.moveToNext());

        }

        // The cursor is closed before the shared handle it reads from.
        mCursor.close();
        CloseDataBase();
        return all_add_location;
    }

    /**
     * Returns each distinct location_name once, in the order SQLite yields them. Rows with a null
     * name add a single null entry, because DISTINCT treats nulls as equal.
     */
    public ArrayList<String> getDistinctLocations() {
        OpenDataBase();
        ArrayList<String> contactList = new ArrayList<String>();
        String selectQuery = "SELECT  DISTINCT location_name FROM " + ADD_LOCATION_SYNC_TABLE;
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(0);
                    contactList.add(name);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // On any exception the names read so far are returned after logging. CloseDataBase
            // still runs because it sits after the try.
            Log.e("all_contact", "" + e);
        }
        CloseDataBase();
        return contactList;
    }

    /**
     * Reads the whole queue, one AddLocationDataObject per row, with the same index mapping as
     * getLocationNameBySearch.
     */
    public ArrayList<AddLocationDataObject> getAllLocations() {
        OpenDataBase();
        ArrayList<AddLocationDataObject> contactList = new ArrayList<AddLocationDataObject>();
        // SELECT * yields the columns in create_table order, which the fixed indices below depend
        // on.
        String selectQuery = "SELECT  * FROM " + ADD_LOCATION_SYNC_TABLE;
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            // An empty table skips the loop and returns an empty list.
            if (cursor.moveToFirst()) {
                do {
                    AddLocationDataObject a = new AddLocationDataObject();
                    a.setId(Integer.parseInt(cursor.getString(0)));
                    a.setAdd_location_id(Integer.parseInt(cursor.getString(1)));
                    a.setLocation_name(cursor.getString(2));
                    a.setStret_address(cursor.getString(3));
                    a.setCity(cursor.getString(4));
                    a.setState(cursor.getString(5));
                    a.setCountry(cursor.getString(6));
                    a.setPincode(cursor.getString(7));
                    a.setLocation_type(cursor.getString(8));
                    a.setLocation_group(cursor.getString(9));
                    a.setLocation_image(cursor.getString(10));
                    a.setAdditional_image(cursor.getString(11));
                    a.setStatus(cursor.getString(12));
                    a.setGroup_split(cursor.getString(13));
                    a.setRegion(cursor.getString(14));
                    a.setContact_person(cursor.getString(15));
                    a.setContact_email(cursor.getString(16));
                    a.setContact_number(cursor.getString(17));
                    a.setCustom_field(cursor.getString(18));
                    a.setCustom_field1(cursor.getString(19));
                    a.setComments(cursor.getString(20));
                    a.setAddvisit_checkin(cursor.getString(21));
                    a.setUse_current_location(cursor.getString(22));
                    // A null or non-numeric user id, client id or coordinate throws here. The
                    // catch below then returns the rows built before that one.
                    a.setUser_id(Integer.parseInt(cursor.getString(23)));
                    a.setClient_id(Integer.parseInt(cursor.getString(24)));
                    a.setLatitude(Double.parseDouble(cursor.getString(25)));
                    a.setLongitude(Double.parseDouble(cursor.getString(26)));
                    a.setDate_and_time(cursor.getString(27));
                    a.setSearch_location_image(cursor.getString(28));
                    a.setSearch_additional_image(cursor.getString(29));
                    a.setRequest_quote(cursor.getString(30));
                    a.setRequest_quote_location_type(cursor.getString(31));
                    a.setDelivery_instructions(cursor.getString(32));
                    a.setPricelist(cursor.getString(33));
                    a.setOnf_trader(cursor.getString(34));
                    a.setLast_activity(cursor.getString(35));
                    a.setDevice_type(cursor.getString(36));
                    a.setTrader_name(cursor.getString(37));
                    a.setTrader_id_number(cursor.getString(38));
                    a.setTrader_cell_number(cursor.getString(39));
                    a.setTrader_alternate_number(cursor.getString(40));
                    a.setTrader_gender(cursor.getString(41));
                    a.setTrader_ethnicity(cursor.getString(42));
                    a.setTrader_nationality(cursor.getString(43));
                    a.setTrader_language_home(cursor.getString(44));
                    a.setTrader_language_preferred(cursor.getString(45));
                    a.setContact_method_preferred(cursor.getString(46));
                    a.setSocial_media(cursor.getString(47));
                    a.setAssistant_name(cursor.getString(48));
                    a.setAssistant_contact_number(cursor.getString(49));
                    a.setPwf_trader(cursor.getString(50));
                    a.setPwf_account_number(cursor.getString(51));
                    a.setGaming_allowed(cursor.getString(52));
                    a.setAssistant_nationality(cursor.getString(53));
                    a.setAssistant_language(cursor.getString(54));
                    a.setLocation_code(cursor.getString(55));
                    a.setUnique_code(cursor.getString(56));
                    a.setMsisdn(cursor.getString(57));
                    a.setImei(cursor.getString(58));
                    a.setAsylum_permit_number(cursor.getString(59));
                    a.setTrader_email(cursor.getString(60));
                    a.setTrader_whatsapp_no(cursor.getString(61));
                    a.setType_of_id(cursor.getString(62));
                    a.setId_field_new(cursor.getString(63));
                    a.setCompetitor_device(cursor.getString(64));
                    a.setSupplier(cursor.getString(65));
                    a.setMultipleDevices(cursor.getString(66));
                    a.setSuburb(cursor.getString(67));
                    a.setExternal_email(cursor.getString(68));
                    a.setAdded_date(cursor.getString(69));
                    contactList.add(a);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // An exception inside the try skips the cursor and database close calls above it. The
            // error is logged and the partial list is returned.
            Log.e("locccccccccc", "" + e);
        }
        return contactList;
    }

    /**
     * Deletes the row whose autoincrement id equals the argument, not one matched by lid. The int
     * is written straight into the SQL: id 5 gives DELETE FROM addLocationSyncTable where id= 5,
     * and an id with no row deletes nothing.
     */
    public void CancelAddLocation(int id) {
        String DELETE_QUOTE_REQUEST;
        DELETE_QUOTE_REQUEST = "DELETE FROM " + ADD_LOCATION_SYNC_TABLE +
                " where " + ID + "= " + id;
        OpenDataBase();
        db.execSQL(DELETE_QUOTE_REQUEST);
    }

    /**
     * Returns how many locations are queued.
     */
    public int getRowCountInAddLocation() {
        OpenDataBase();
        int id = 0;
        String selectQuery = "SELECT COUNT(*) FROM " + ADD_LOCATION_SYNC_TABLE;
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            // COUNT(*) always yields exactly one row, so the loop body runs once and stores the
            // total. An empty table gives 0.
            if (cursor.moveToFirst()) {
                do {
                    id = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // If the query throws, the error is logged and the initial 0 is returned.
            Log.e("idddd", "" + e);
        }
        return id;
    }

    /**
     * Closes the shared static handle, whichever instance opened it. OpenDataBase must have run
     * before this, or db is null here.
     */
    public void CloseDataBase() {
        db.close();
    }
}
