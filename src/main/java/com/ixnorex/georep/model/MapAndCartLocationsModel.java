/*
 * Keeps a local SQLite copy of location records in one wide table and converts them to and from
 * the app's location objects. The nested helper creates the table on first use and adds columns
 * when the schema version rises. The outer class keeps one database handle per instance, and most
 * public methods open it at the start and close it at the end. Writes come from single objects,
 * from whole lists inside one transaction, or from a server sync that inserts, updates or deletes
 * rows by id and delete flag. Reads select rows by a list tag column, a name prefix, an id, or
 * region and group settings, then rebuild each object from fixed column positions.
 * insert_locations1, update_locations_new and isLocationQExist_new neither open nor close the
 * handle, so they rely on a caller such as syncAllLocationsFromServer having opened it.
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
import java.util.Arrays;
import java.util.Date;

/**
 * Each instance wraps its own helper and its own handle, so two instances do not share an open
 * connection even though both helpers name the same database file.
 */
public class MapAndCartLocationsModel {
    /**
     * Integer column at position 16; the list writes and update_locations_new store 0 in it, while
     * insert_locations and update_locations copy the object's count.
     */
    public static final String TOTAL_COUNT = "total_count";
    /**
     * Serves both as the table name in every statement and, in DataBase, as the name of the
     * database file.
     */
    public static final String MAPANDLOCATIONTABLE = "MapAndLocationTable";
    public static final String LOCATION_NAME = "location_name";
    public static final String STREET_ADRESS = "street_address";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "logitude";
    public static final String PINCODE = "pincode";
    public static final String LOCATION_IMAGE_IN_LOCATION = "location_image";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String CUSTOM_FIELD2 = "custom_field2";
    public static final String GROUP_IN_LOCATION = "group_in_location";
    public static final String GROUP_SPLIT_IN_LOCATION = "group_split_in_location";
    public static final String PRICE_LIST = "price_list";
    /**
     * Column at position 0 that identifies a location; create_table gives it no key or unique
     * constraint, so several rows can share one id, and every update, delete and existence check
     * by id acts on all of them.
     */
    public static final String LOCATION_ID = "matchId";
    /**
     * Column at position 17 holding the list tag passed as className by the list writes; the
     * tagged readers select on 'all_locations', 'add_locations', 'main_location',
     * 'schdeule_locations' and 'fifty_locations', so a row reaches one of them only if its tag
     * matches that text exactly.
     */
    public static final String ALLOCATIOSSTRING = "allLocations";
    public static final String REGION = "region";
    public static final String UNIQUE_CODE = "unique_code";
    public static final String MSISDN = "msisdn_code";

    /**
     * Trader detail columns occupying positions 21 to 50 in create_table; the 4-to-5 upgrade adds
     * positions 21 to 44 and the 5-to-6 upgrade adds 45 to 50.
     */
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
    public static final String LOC_FIELD_IMEI_DB = "loc_field_imei";
    public static final String LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB = "loc_asylum_permit_number";

    public static final String LOC_FIELD_TRADER_EMAIL_DB = "loc_field_trader_email";
    public static final String LOC_FIELD_TRADER_WHATSAPP_NO_DB = "loc_field_trader_whatsapp_no";
    public static final String LOC_FIELD_TYPE_OF_ID_DB = "loc_field_type_of_id";
    public static final String LOC_FIELD_ID_DB = "loc_field_id";
    public static final String LOC_FIELD_COMPETITOR_DEVICE_DB = "loc_field_competitor_device";
    public static final String LOC_FIELD_SUPPLIER_DB = "loc_field_supplier";

    /**
     * Columns at positions 51 to 61, added by later upgrades one to five at a time; every writer
     * stores empty text for a null value in these, except client_id, which is stored as given.
     */
    public static final String CLIENT_ID = "client_id";
    public static final String LOCATION_TYPE = "location_type";
    public static final String TAP_TO_PAY = "tap_to_pay";
    public static final String SUB_URB = "suburb";
    public static final String DELIVERING_PLANT = "delivering_plant";
    public static final String EXTERNAL_EMAIL = "external_email";
    public static final String LOCATION_STATUS = "location_status";
    public static final String ADDITIONAL_IMAGE = "additional_image";
    public static final String MANAGERS_NAME = "managers_name";
    public static final String MANAGERS_CELL = "managers_cell";
    public static final String MANAGERS_EMAIL = "managers_email";

    public static final String LOCATION_DATABASE_NAME = "weekDatabase";
    /**
     * Handle used by every method of this instance; OpenDataBase sets it and CloseDataBase closes
     * it, and it is null until the first open.
     */
    private SQLiteDatabase db;
    /**
     * Helper that owns the database file and runs onCreate or onUpgrade the first time a writable
     * handle is requested.
     */
    private DataBase databasehelper;

    /**
     * Full schema of 62 columns in a fixed order; every reader fetches columns by position 0 to
     * 61, so a new column has to be appended at the end here, appended in the upgrade steps, and
     * mapped at the same index in each reader.
     */
    private static String create_table = "create table "+ MAPANDLOCATIONTABLE+ "("+LOCATION_ID+" integer,"+LOCATION_NAME+" Text,"+STREET_ADRESS+" Text,"+CITY+" Text,"+STATE+" Text,"+COUNTRY+" Text,"+LATITUDE+" Text,"+LONGITUDE+" Text,"+PINCODE+" Text,"+LOCATION_IMAGE_IN_LOCATION+" Text,"+CUSTOM_FIELD+" Text,"+CUSTOM_FIELD1+" Text,"+CUSTOM_FIELD2+" Text,"+GROUP_IN_LOCATION+" Text,"+GROUP_SPLIT_IN_LOCATION+" Text,"+PRICE_LIST+" Text,"+TOTAL_COUNT+" integer,"+ALLOCATIOSSTRING+" Text,"+REGION+" Text,"+UNIQUE_CODE+" Text,"+MSISDN+" Text," +
            LOC_FIELD_ONF_TRADER_DB+ " Text,"+LOC_FIELD_LAST_ACTIVITY_DB+ " Text,"+LOC_FIELD_DEVICE_TYPE_DB+ " Text,"+LOC_FIELD_NAME_AND_SURNAME_DB+ " Text,"+LOC_FIELD_TRADER_ID_NO_DB+ " Text," +
            LOC_FIELD_CELL_NO_DB+ " Text,"+LOC_FIELD_ALETERNATE_NO_DB+ " Text,"+LOC_FIELD_GENDER_DB+ " Text,"+LOC_FIELD_ETHNICITY_DB+ " Text,"+LOC_FIELD_NATIONALITY_DB+ " Text," +
            LOC_FIELD_HOME_LANGUAGE_DB+ " Text,"+LOC_FIELD_PREFERRED_LANGUAGE_DB+ " Text,"+LOC_FIELD_PREFERRED_CONTACT_METHOD_DB+ " Text,"+LOC_FIELD_SOCIAL_MEDIA_DB+ " Text,"+LOC_FIELD_ASSISTANT_NAME_SURNAME_DB+ " Text," +
            LOC_FIELD_ASSISTANT_CONTACT_NO_DB+ " Text,"+LOC_FIELD_PWF_TRADE_DB+ " Text,"+LOC_FIELD_PWF_ACCOUNT_NO_DB+ " Text,"+LOC_FIELD_GAMING_ALLOWED_DB+ " Text,"+LOC_FIELD_ASSISTANT_NATIONALITY_DB+ " Text," +
            LOC_FIELD_ASSISTANT_LANGUAGE_DB+ " Text,"+LOC_FIELD_LOCATION_CODE_DB+ " Text,"+LOC_FIELD_IMEI_DB+ " Text,"+LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB+ " Text,"+LOC_FIELD_TRADER_EMAIL_DB+ " Text," +
            LOC_FIELD_TRADER_WHATSAPP_NO_DB+ " Text,"+LOC_FIELD_TYPE_OF_ID_DB+ " Text,"+LOC_FIELD_ID_DB+ " Text,"+LOC_FIELD_COMPETITOR_DEVICE_DB+ " Text,"+LOC_FIELD_SUPPLIER_DB+ " Text," +
            CLIENT_ID+" Text,"+LOCATION_TYPE+" Text,"+TAP_TO_PAY+" Text,"+SUB_URB+" Text,"+DELIVERING_PLANT+" Text,"+EXTERNAL_EMAIL+" Text,"+LOCATION_STATUS+" Text,"+ADDITIONAL_IMAGE+" Text,"+MANAGERS_NAME+" Text,"+MANAGERS_CELL+" Text,"+MANAGERS_EMAIL+ " Text);";

    /**
     * Only builds the helper; no file is opened until a method calls OpenDataBase.
     */
    public MapAndCartLocationsModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * Opens the database file named after the table constant, at schema version 12, and keeps its
     * schema in step with create_table.
     */
    static class DataBase extends SQLiteOpenHelper {


        public DataBase(Context context) {
            // The version passed here reaches onUpgrade as newVersion, so on current builds only
            // the branches that test for 12 can run on an existing install.
            super(context, MAPANDLOCATIONTABLE, null, 12);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, creating the complete current
            // schema in one statement, so a fresh install never passes through onUpgrade.
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            if (newVersion == 5 && oldVersion == 2) {
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN unique_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN msisdn_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN unique_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN msisdn_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_onf_trader Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_last_activity Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_device_type Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_name_and_surname Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_trader_id_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_cell_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_aleternate_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_gender Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_ethnicity Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_nationality Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_home_language Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_preferred_language Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_preferred_contact_method Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_social_media Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_assistant_name_surname Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_assistant_contact_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_pwf_trade Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_pwf_account_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_gaming_allowed Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_assistant_nationality Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_assistant_language Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_location_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_imei Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_asylum_permit_number Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_trader_email Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_trader_whatsapp_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_type_of_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_competitor_device Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_supplier Text DEFAULT '' ");
            } else if (newVersion == 2 && oldVersion == 1 ) {
                if (newVersion > oldVersion) {
                    // Version 1 to 2 appends region, which becomes position 18 because it follows
                    // the seventeen original columns, in line with create_table.
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN region Text DEFAULT '' ");
                }
            } else if (newVersion == 3 && oldVersion == 2) {
                if (newVersion > oldVersion) {
                    // Version 2 to 3 appends unique_code at position 19, directly after region.
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN unique_code Text DEFAULT '' ");
                }
            } else if (newVersion == 4 && oldVersion == 3) {
                if (newVersion > oldVersion) {
                    // Version 3 to 4 appends msisdn_code at position 20.
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN msisdn_code Text DEFAULT '' ");
                }
            }else if (newVersion == 5 && oldVersion == 4) {
                if (newVersion > oldVersion) {
                    // Version 4 to 5 appends the 24 trader columns, positions 21 to 44, in exactly
                    // the order create_table lists them, which keeps the readers' indexes valid.
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_onf_trader Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_last_activity Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_device_type Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_name_and_surname Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_trader_id_no Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_cell_no Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_aleternate_no Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_gender Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_ethnicity Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_nationality Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_home_language Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_preferred_language Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_preferred_contact_method Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_social_media Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_assistant_name_surname Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_assistant_contact_no Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_pwf_trade Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_pwf_account_no Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_gaming_allowed Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_assistant_nationality Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_assistant_language Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_location_code Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_imei Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_asylum_permit_number Text DEFAULT '' ");
                }
            }else if (newVersion == 6 && oldVersion == 5) {
                // Version 5 to 6 appends positions 45 to 50, again in create_table order.
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_trader_email Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_trader_whatsapp_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_type_of_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_competitor_device Text DEFAULT '' ");
                db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN loc_field_supplier Text DEFAULT '' ");
            } else if (newVersion == 7) {
                if (newVersion > oldVersion) {
                    // Branches for versions 7 to 10 test only the new version, so they add the
                    // same columns whatever the old version was; here client_id and location_type
                    // become positions 51 and 52.
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN client_id Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN location_type Text DEFAULT '' ");
                }
            }else if (newVersion == 8) {
                if (newVersion > oldVersion) {
                    // Version 8 appends tap_to_pay at position 53.
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN tap_to_pay Text DEFAULT '' ");
                }
            }else if (newVersion == 9) {
                if (newVersion > oldVersion) {
                    // Version 9 appends suburb at position 54.
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN suburb Text DEFAULT '' ");
                }
            }
            else if (newVersion == 10) {
                if (newVersion > oldVersion) {
                    // Version 10 appends delivering_plant and external_email as positions 55 and
                    // 56.
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN delivering_plant Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN external_email Text DEFAULT '' ");
                }
            } else if (newVersion == 11 && oldVersion == 9) {
                if (newVersion > oldVersion) {
                    // Moving from 9 straight to 11 adds positions 55 and 56; each ALTER has its
                    // own try, so a column that already exists makes only its own statement fail
                    // and the other still runs.
                    try {
                        db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN delivering_plant Text DEFAULT '' ");
                    }catch (Exception e){}
                    try {
                        db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN external_email Text DEFAULT '' ");
                    }catch (Exception e){}
                }
            }
            else if (newVersion == 11 && oldVersion == 10) {
                if (newVersion > oldVersion) {
                    try {
                        // From 10 to 11 only external_email is attempted, and an error from a
                        // column that already exists is swallowed.
                        db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN external_email Text DEFAULT '' ");
                    }catch (Exception e){}
                }
            } else if (newVersion == 12 && oldVersion == 11) {
                if (newVersion > oldVersion) {
                    try {
                        // Version 11 to 12 appends positions 57 to 61 inside one shared try, so
                        // the first ALTER that fails skips every ALTER after it, with no error
                        // reported.
                        db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN location_status Text DEFAULT '' ");
                        db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN additional_image Text DEFAULT '' ");
                        db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN managers_name Text DEFAULT '' ");
                        db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN managers_cell Text DEFAULT '' ");
                        db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN managers_email Text DEFAULT '' ");
                    }catch (Exception e){}
                }
            } else if (newVersion == 12 && oldVersion <= 10) {
                // Appends, in create_table order, each column the old table lacks. A column that
                // already exists makes its ALTER fail, and that failure is skipped.
                for (String column : new String[]{REGION, UNIQUE_CODE, MSISDN,
                        LOC_FIELD_ONF_TRADER_DB, LOC_FIELD_LAST_ACTIVITY_DB, LOC_FIELD_DEVICE_TYPE_DB, LOC_FIELD_NAME_AND_SURNAME_DB, LOC_FIELD_TRADER_ID_NO_DB,
                        LOC_FIELD_CELL_NO_DB, LOC_FIELD_ALETERNATE_NO_DB, LOC_FIELD_GENDER_DB, LOC_FIELD_ETHNICITY_DB, LOC_FIELD_NATIONALITY_DB,
                        LOC_FIELD_HOME_LANGUAGE_DB, LOC_FIELD_PREFERRED_LANGUAGE_DB, LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, LOC_FIELD_SOCIAL_MEDIA_DB, LOC_FIELD_ASSISTANT_NAME_SURNAME_DB,
                        LOC_FIELD_ASSISTANT_CONTACT_NO_DB, LOC_FIELD_PWF_TRADE_DB, LOC_FIELD_PWF_ACCOUNT_NO_DB, LOC_FIELD_GAMING_ALLOWED_DB, LOC_FIELD_ASSISTANT_NATIONALITY_DB,
                        LOC_FIELD_ASSISTANT_LANGUAGE_DB, LOC_FIELD_LOCATION_CODE_DB, LOC_FIELD_IMEI_DB, LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, LOC_FIELD_TRADER_EMAIL_DB,
                        LOC_FIELD_TRADER_WHATSAPP_NO_DB, LOC_FIELD_TYPE_OF_ID_DB, LOC_FIELD_ID_DB, LOC_FIELD_COMPETITOR_DEVICE_DB, LOC_FIELD_SUPPLIER_DB,
                        CLIENT_ID, LOCATION_TYPE, TAP_TO_PAY, SUB_URB, DELIVERING_PLANT, EXTERNAL_EMAIL, LOCATION_STATUS, ADDITIONAL_IMAGE, MANAGERS_NAME, MANAGERS_CELL, MANAGERS_EMAIL}) {
                    try {
                        // Example: a table that went through every step up to version 9 already
                        // has region through suburb, so those ALTERs fail and are skipped, while
                        // delivering_plant through managers_email are appended as positions 55 to
                        // 61. The column name always comes from the constants above.
                        db.execSQL("ALTER TABLE MapAndLocationTable ADD COLUMN " + column + " Text DEFAULT '' ");
                    }catch (Exception e){}
                }
            }
        }
    }

    /**
     * Reuses this instance's handle. The helper returns the same open database while it stays
     * open, and a new one after a close.
     */
    public void OpenDataBase() {
        // The first call on a device triggers onCreate or onUpgrade, so any exception those raise
        // outside their own try blocks surfaces from this call.
        db = databasehelper.getWritableDatabase();
    }


    /**
     * Opens the handle, copies every field of the object into one new row, and closes the handle
     * again, so it must not run while another method of this instance, such as the sync, is still
     * using the open handle.
     */
    public void insert_locations(MapDataObject locations) {
        OpenDataBase();
        ContentValues contentValues = new ContentValues();
        // The object's id is stored as given; an object whose id matches an existing row adds a
        // second row with that id rather than replacing it.
        contentValues.put(LOCATION_ID, locations.getLocation_id());
        contentValues.put(LOCATION_NAME, locations.getLocation_name());
        contentValues.put(STREET_ADRESS, locations.getStreet_address());
        contentValues.put(CITY, locations.getCity());
        contentValues.put(STATE, locations.getState());
        contentValues.put(COUNTRY, locations.getCountry());
        contentValues.put(LATITUDE, locations.getLatitude());
        contentValues.put(LONGITUDE, locations.getLongitude());
        contentValues.put(PINCODE, locations.getPincode());
        contentValues.put(LOCATION_IMAGE_IN_LOCATION, locations.getLocation_image());
        contentValues.put(CUSTOM_FIELD, locations.getCustom_field());
        contentValues.put(CUSTOM_FIELD1, locations.getCustom_field1());
        contentValues.put(CUSTOM_FIELD2, locations.getCustom_field2());
        contentValues.put(GROUP_IN_LOCATION, locations.getGroup());
        contentValues.put(GROUP_SPLIT_IN_LOCATION, locations.getGroup_split());
        contentValues.put(PRICE_LIST, locations.getPrice_list());
        // Keeps the object's own count, unlike the list inserts, which store 0.
        contentValues.put(TOTAL_COUNT, locations.getCount());
        // The object's list tag decides which of the tagged readers will later return this row.
        contentValues.put(ALLOCATIOSSTRING, locations.getCart_location_type());
        contentValues.put(REGION, locations.getRegion());
        contentValues.put(UNIQUE_CODE, locations.getUnique_code());
        contentValues.put(MSISDN, locations.getMSISDN());
        contentValues.put(LOC_FIELD_ONF_TRADER_DB, locations.getOnf_trader());
        contentValues.put(LOC_FIELD_LAST_ACTIVITY_DB, locations.getLast_activity());
        contentValues.put(LOC_FIELD_DEVICE_TYPE_DB, locations.getDevice_type());
        contentValues.put(LOC_FIELD_NAME_AND_SURNAME_DB, locations.getTrader_name());
        contentValues.put(LOC_FIELD_TRADER_ID_NO_DB, locations.getTrader_id_number());
        contentValues.put(LOC_FIELD_CELL_NO_DB, locations.getTrader_cell_number());
        contentValues.put(LOC_FIELD_ALETERNATE_NO_DB, locations.getTrader_alternate_number());
        contentValues.put(LOC_FIELD_GENDER_DB, locations.getTrader_gender());
        contentValues.put(LOC_FIELD_ETHNICITY_DB, locations.getTrader_ethnicity());
        contentValues.put(LOC_FIELD_NATIONALITY_DB, locations.getTrader_nationality());
        contentValues.put(LOC_FIELD_HOME_LANGUAGE_DB, locations.getTrader_language_home());
        contentValues.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, locations.getTrader_language_preferred());
        contentValues.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, locations.getContact_method_preferred());
        contentValues.put(LOC_FIELD_SOCIAL_MEDIA_DB, locations.getSocial_media());
        contentValues.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, locations.getAssistant_name());
        contentValues.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, locations.getAssistant_contact_number());
        contentValues.put(LOC_FIELD_PWF_TRADE_DB, locations.getPwf_trader());
        contentValues.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, locations.getPwf_account_number());
        contentValues.put(LOC_FIELD_GAMING_ALLOWED_DB, locations.getGaming_allowed());
        contentValues.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, locations.getAssistant_nationality());
        contentValues.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, locations.getAssistant_language());
        contentValues.put(LOC_FIELD_LOCATION_CODE_DB, locations.getLocation_code());
        contentValues.put(LOC_FIELD_IMEI_DB, locations.getIMEI());
        contentValues.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, locations.getAsylum_permit_number());
        contentValues.put(LOC_FIELD_TRADER_EMAIL_DB, locations.getTrader_email());
        contentValues.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, locations.getTrader_whatsapp_number());
        contentValues.put(LOC_FIELD_TYPE_OF_ID_DB, locations.getType_of_id());
        contentValues.put(LOC_FIELD_ID_DB, locations.getType_of_id_number());
        contentValues.put(LOC_FIELD_COMPETITOR_DEVICE_DB, locations.getCompetitor_device());
        contentValues.put(LOC_FIELD_SUPPLIER_DB, locations.getSupplier());
        contentValues.put(CLIENT_ID, locations.getClient_id());
        // From here to managers_email a null field is stored as empty text instead of NULL,
        // matching the empty default the upgrade steps give these columns.
        contentValues.put(LOCATION_TYPE, locations.getLocation_type() != null?locations.getLocation_type():"");
        contentValues.put(TAP_TO_PAY, locations.getTap_to_pay() != null?locations.getTap_to_pay():"");
        contentValues.put(SUB_URB, locations.getSuburb() != null?locations.getSuburb():"");
        contentValues.put(DELIVERING_PLANT, locations.getDelivering_plant() != null?locations.getDelivering_plant():"");
        contentValues.put(EXTERNAL_EMAIL, locations.getExternal_email() != null?locations.getExternal_email():"");
        contentValues.put(LOCATION_STATUS, locations.getLocation_status() != null?locations.getLocation_status():"");
        contentValues.put(ADDITIONAL_IMAGE, locations.getAdditional_image() != null?locations.getAdditional_image():"");
        contentValues.put(MANAGERS_NAME, locations.getManagers_name() != null?locations.getManagers_name():"");
        contentValues.put(MANAGERS_CELL, locations.getManagers_cell() != null?locations.getManagers_cell():"");
        contentValues.put(MANAGERS_EMAIL, locations.getManagers_email() != null?locations.getManagers_email():"");

        // insert returns the new row id, or -1 when the insert fails; the value is only logged, so
        // a failed insert is not reported to the caller.
        long l = db.insert(MAPANDLOCATIONTABLE, null, contentValues);
        Log.d("MapAnd", "insert_locations: "+l);
        CloseDataBase();
    }

    /**
     * Writes a whole downloaded list as new rows in one transaction, tagging each with className
     * and a count of 0. It does not look for existing ids, so rows already stored with the same id
     * stay and the table then holds both.
     */
    public void insert_locations_fistsync(ArrayList<MapDataModel> mapDataModels,String className) {
        OpenDataBase();
        // The local name shadows the field but refers to the same handle that OpenDataBase
        // just set.
        SQLiteDatabase db = this.getDb();
        try {
            // beginTransaction sits inside the try and the finally always ends the transaction;
            // changes are kept only if setTransactionSuccessful was reached, so an exception on
            // any row rolls back the whole list.
            db.beginTransaction();
            for(MapDataModel locations:mapDataModels) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(LOCATION_ID, locations.location_id);
                contentValues.put(LOCATION_NAME, locations.location_name);
                contentValues.put(STREET_ADRESS, locations.street_address);
                contentValues.put(CITY, locations.city);
                contentValues.put(STATE, locations.state);
                contentValues.put(COUNTRY, locations.country);
                // The model's Lat and Lan fields fill positions 6 and 7, the latitude and
                // longitude columns.
                contentValues.put(LATITUDE, locations.Lat);
                contentValues.put(LONGITUDE, locations.Lan);
                contentValues.put(PINCODE, locations.pincode);
                contentValues.put(LOCATION_IMAGE_IN_LOCATION, locations.location_image);
                contentValues.put(CUSTOM_FIELD, locations.custom_field);
                contentValues.put(CUSTOM_FIELD1, locations.custom_field1);
                contentValues.put(CUSTOM_FIELD2, locations.custom_field2);
                contentValues.put(GROUP_IN_LOCATION, locations.group);
                contentValues.put(GROUP_SPLIT_IN_LOCATION, locations.group_split);
                contentValues.put(PRICE_LIST, locations.price_list);
                // List rows always start with a count of 0.
                contentValues.put(TOTAL_COUNT, 0);
                // className becomes the list tag; it has to be one of the exact tag strings the
                // readers filter on for these rows to be returned by them.
                contentValues.put(ALLOCATIOSSTRING, className);
                contentValues.put(REGION, locations.region);
                contentValues.put(UNIQUE_CODE, locations.unique_code);
                contentValues.put(MSISDN, locations.MSISDN);
                contentValues.put(LOC_FIELD_ONF_TRADER_DB, locations.onf_trader);
                contentValues.put(LOC_FIELD_LAST_ACTIVITY_DB, locations.last_activity);
                contentValues.put(LOC_FIELD_DEVICE_TYPE_DB, locations.device_type);
                contentValues.put(LOC_FIELD_NAME_AND_SURNAME_DB, locations.trader_name);
                contentValues.put(LOC_FIELD_TRADER_ID_NO_DB, locations.trader_id_number);
                contentValues.put(LOC_FIELD_CELL_NO_DB, locations.trader_cell_number);
                contentValues.put(LOC_FIELD_ALETERNATE_NO_DB, locations.trader_alternate_number);
                contentValues.put(LOC_FIELD_GENDER_DB, locations.trader_gender);
                contentValues.put(LOC_FIELD_ETHNICITY_DB, locations.trader_ethnicity);
                contentValues.put(LOC_FIELD_NATIONALITY_DB, locations.trader_nationality);
                contentValues.put(LOC_FIELD_HOME_LANGUAGE_DB, locations.trader_language_home);
                contentValues.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, locations.trader_language_preferred);
                contentValues.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, locations.contact_method_preferred);
                contentValues.put(LOC_FIELD_SOCIAL_MEDIA_DB, locations.social_media);
                contentValues.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, locations.assistant_name);
                contentValues.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, locations.assistant_contact_number);
                contentValues.put(LOC_FIELD_PWF_TRADE_DB, locations.pwf_trader);
                contentValues.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, locations.pwf_account_number);
                contentValues.put(LOC_FIELD_GAMING_ALLOWED_DB, locations.gaming_allowed);
                contentValues.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, locations.assistant_nationality);
                contentValues.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, locations.assistant_language);
                contentValues.put(LOC_FIELD_LOCATION_CODE_DB, locations.location_code);
                contentValues.put(LOC_FIELD_IMEI_DB, locations.IMEI);
                contentValues.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, locations.asylum_permit_number);
                contentValues.put(LOC_FIELD_TRADER_EMAIL_DB, locations.trader_email);
                contentValues.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, locations.trader_whatsapp_number);
                contentValues.put(LOC_FIELD_TYPE_OF_ID_DB, locations.type_of_id);
                contentValues.put(LOC_FIELD_ID_DB, locations.type_of_id_number);
                contentValues.put(LOC_FIELD_COMPETITOR_DEVICE_DB, locations.competitor_device);
                contentValues.put(LOC_FIELD_SUPPLIER_DB, locations.supplier);
                contentValues.put(CLIENT_ID, locations.client_id);
                contentValues.put(LOCATION_TYPE, locations.location_type != null?locations.location_type:"");
                contentValues.put(TAP_TO_PAY, locations.tap2pay != null?locations.tap2pay:"");
                contentValues.put(SUB_URB, locations.suburb != null?locations.suburb:"");
                contentValues.put(DELIVERING_PLANT, locations.delivering_plant != null?locations.delivering_plant:"");
                contentValues.put(EXTERNAL_EMAIL, locations.external_email != null?locations.external_email:"");
                contentValues.put(LOCATION_STATUS, locations.location_status != null?locations.location_status:"");
                contentValues.put(ADDITIONAL_IMAGE, locations.additional_image != null?locations.additional_image:"");
                contentValues.put(MANAGERS_NAME, locations.managers_name != null?locations.managers_name:"");
                contentValues.put(MANAGERS_CELL, locations.managers_cell != null?locations.managers_cell:"");
                contentValues.put(MANAGERS_EMAIL, locations.managers_email != null?locations.managers_email:"");

                // Each insert result, a row id or -1, is only logged; insert reports a failed row
                // by returning -1, so one bad row neither stops the loop nor aborts the
                // transaction.
                long l = db.insert(MAPANDLOCATIONTABLE, null, contentValues);
                Log.d("MapAnd", "doInBackground: "+locations.unique_code);
                Log.d("MapAnd", "insert_locations: "+l);
            }
            // Marks the batch for commit once every row has been tried.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Closes only after the transaction has ended, so the commit or rollback has already
        // happened.
        CloseDataBase();
    }

    /**
     * Builds and inserts one row with the same mapping as the loop body of
     * insert_locations_fistsync, but on the handle as it stands: the caller must have opened it
     * and stays responsible for closing it. Called from syncAllLocationsFromServer, the insert
     * commits or rolls back together with the rest of the sync.
     */
    public void insert_locations1(MapDataModel locations, String className) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(LOCATION_ID, locations.location_id);
        contentValues.put(LOCATION_NAME, locations.location_name);
        contentValues.put(STREET_ADRESS, locations.street_address);
        contentValues.put(CITY, locations.city);
        contentValues.put(STATE, locations.state);
        contentValues.put(COUNTRY, locations.country);
        contentValues.put(LATITUDE, locations.Lat);
        contentValues.put(LONGITUDE, locations.Lan);
        contentValues.put(PINCODE, locations.pincode);
        contentValues.put(LOCATION_IMAGE_IN_LOCATION, locations.location_image);
        contentValues.put(CUSTOM_FIELD, locations.custom_field);
        contentValues.put(CUSTOM_FIELD1, locations.custom_field1);
        contentValues.put(CUSTOM_FIELD2, locations.custom_field2);
        contentValues.put(GROUP_IN_LOCATION, locations.group);
        contentValues.put(GROUP_SPLIT_IN_LOCATION, locations.group_split);
        contentValues.put(PRICE_LIST, locations.price_list);
        // Count starts at 0, as in the bulk insert.
        contentValues.put(TOTAL_COUNT, 0);
        // The tag given by the sync caller, which decides which tagged reader returns the row.
        contentValues.put(ALLOCATIOSSTRING, className);
        contentValues.put(REGION, locations.region);
        contentValues.put(UNIQUE_CODE, locations.unique_code);
        contentValues.put(MSISDN, locations.MSISDN);
        contentValues.put(LOC_FIELD_ONF_TRADER_DB, locations.onf_trader);
        contentValues.put(LOC_FIELD_LAST_ACTIVITY_DB, locations.last_activity);
        contentValues.put(LOC_FIELD_DEVICE_TYPE_DB, locations.device_type);
        contentValues.put(LOC_FIELD_NAME_AND_SURNAME_DB, locations.trader_name);
        contentValues.put(LOC_FIELD_TRADER_ID_NO_DB, locations.trader_id_number);
        contentValues.put(LOC_FIELD_CELL_NO_DB, locations.trader_cell_number);
        contentValues.put(LOC_FIELD_ALETERNATE_NO_DB, locations.trader_alternate_number);
        contentValues.put(LOC_FIELD_GENDER_DB, locations.trader_gender);
        contentValues.put(LOC_FIELD_ETHNICITY_DB, locations.trader_ethnicity);
        contentValues.put(LOC_FIELD_NATIONALITY_DB, locations.trader_nationality);
        contentValues.put(LOC_FIELD_HOME_LANGUAGE_DB, locations.trader_language_home);
        contentValues.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, locations.trader_language_preferred);
        contentValues.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, locations.contact_method_preferred);
        contentValues.put(LOC_FIELD_SOCIAL_MEDIA_DB, locations.social_media);
        contentValues.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, locations.assistant_name);
        contentValues.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, locations.assistant_contact_number);
        contentValues.put(LOC_FIELD_PWF_TRADE_DB, locations.pwf_trader);
        contentValues.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, locations.pwf_account_number);
        contentValues.put(LOC_FIELD_GAMING_ALLOWED_DB, locations.gaming_allowed);
        contentValues.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, locations.assistant_nationality);
        contentValues.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, locations.assistant_language);
        contentValues.put(LOC_FIELD_LOCATION_CODE_DB, locations.location_code);
        contentValues.put(LOC_FIELD_IMEI_DB, locations.IMEI);
        contentValues.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, locations.asylum_permit_number);
        contentValues.put(LOC_FIELD_TRADER_EMAIL_DB, locations.trader_email);
        contentValues.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, locations.trader_whatsapp_number);
        contentValues.put(LOC_FIELD_TYPE_OF_ID_DB, locations.type_of_id);
        contentValues.put(LOC_FIELD_ID_DB, locations.type_of_id_number);
        contentValues.put(LOC_FIELD_COMPETITOR_DEVICE_DB, locations.competitor_device);
        contentValues.put(LOC_FIELD_SUPPLIER_DB, locations.supplier);
        contentValues.put(CLIENT_ID, locations.client_id);
        contentValues.put(LOCATION_TYPE, locations.location_type != null?locations.location_type:"");
        contentValues.put(TAP_TO_PAY, locations.tap2pay != null?locations.tap2pay:"");
        contentValues.put(SUB_URB, locations.suburb != null?locations.suburb:"");
        contentValues.put(DELIVERING_PLANT, locations.delivering_plant != null?locations.delivering_plant:"");
        contentValues.put(EXTERNAL_EMAIL, locations.external_email != null?locations.external_email:"");
        contentValues.put(LOCATION_STATUS, locations.location_status != null?locations.location_status:"");
        contentValues.put(ADDITIONAL_IMAGE, locations.additional_image != null?locations.additional_image:"");
        contentValues.put(MANAGERS_NAME, locations.managers_name != null?locations.managers_name:"");
        contentValues.put(MANAGERS_CELL, locations.managers_cell != null?locations.managers_cell:"");
        contentValues.put(MANAGERS_EMAIL, locations.managers_email != null?locations.managers_email:"");
        // With no earlier OpenDataBase the field is null and this throws NullPointerException; on
        // a closed handle the database throws IllegalStateException instead of returning -1.
        long l = db.insert(MAPANDLOCATIONTABLE, null, contentValues);
        Log.d("MapAnd", "insert_locations: "+l);
    }

    /**
     * Overwrites every column of each row whose id equals matchId with the object's values,
     * including the id column, so an object carrying a different id moves those rows to that id.
     * Opens and closes the handle around the single update.
     */
    public void update_locations(MapDataObject locations, int matchId) {
        OpenDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(LOCATION_ID, locations.getLocation_id());
        contentValues.put(LOCATION_NAME, locations.getLocation_name());
        contentValues.put(STREET_ADRESS, locations.getStreet_address());
        contentValues.put(CITY, locations.getCity());
        contentValues.put(STATE, locations.getState());
        contentValues.put(COUNTRY, locations.getCountry());
        contentValues.put(LATITUDE, locations.getLatitude());
        contentValues.put(LONGITUDE, locations.getLongitude());
        contentValues.put(PINCODE, locations.getPincode());
        contentValues.put(LOCATION_IMAGE_IN_LOCATION, locations.getLocation_image());
        contentValues.put(CUSTOM_FIELD, locations.getCustom_field());
        contentValues.put(CUSTOM_FIELD1, locations.getCustom_field1());
        contentValues.put(CUSTOM_FIELD2, locations.getCustom_field2());
        contentValues.put(GROUP_IN_LOCATION, locations.getGroup());
        contentValues.put(GROUP_SPLIT_IN_LOCATION, locations.getGroup_split());
        contentValues.put(PRICE_LIST, locations.getPrice_list());
        // Writes the object's count, unlike update_locations_new, which resets it to 0.
        contentValues.put(TOTAL_COUNT, locations.getCount());
        // The object's tag replaces the stored one, so the update can move the rows to another
        // tagged list.
        contentValues.put(ALLOCATIOSSTRING, locations.getCart_location_type());
        contentValues.put(REGION, locations.getRegion());
        contentValues.put(UNIQUE_CODE, locations.getUnique_code());
        contentValues.put(MSISDN, locations.getMSISDN());
        contentValues.put(LOC_FIELD_ONF_TRADER_DB, locations.getOnf_trader());
        contentValues.put(LOC_FIELD_LAST_ACTIVITY_DB, locations.getLast_activity());
        contentValues.put(LOC_FIELD_DEVICE_TYPE_DB, locations.getDevice_type());
        contentValues.put(LOC_FIELD_NAME_AND_SURNAME_DB, locations.getTrader_name());
        contentValues.put(LOC_FIELD_TRADER_ID_NO_DB, locations.getTrader_id_number());
        contentValues.put(LOC_FIELD_CELL_NO_DB, locations.getTrader_cell_number());
        contentValues.put(LOC_FIELD_ALETERNATE_NO_DB, locations.getTrader_alternate_number());
        contentValues.put(LOC_FIELD_GENDER_DB, locations.getTrader_gender());
        contentValues.put(LOC_FIELD_ETHNICITY_DB, locations.getTrader_ethnicity());
        contentValues.put(LOC_FIELD_NATIONALITY_DB, locations.getTrader_nationality());
        contentValues.put(LOC_FIELD_HOME_LANGUAGE_DB, locations.getTrader_language_home());
        contentValues.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, locations.getTrader_language_preferred());
        contentValues.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, locations.getContact_method_preferred());
        contentValues.put(LOC_FIELD_SOCIAL_MEDIA_DB, locations.getSocial_media());
        contentValues.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, locations.getAssistant_name());
        contentValues.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, locations.getAssistant_contact_number());
        contentValues.put(LOC_FIELD_PWF_TRADE_DB, locations.getPwf_trader());
        contentValues.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, locations.getPwf_account_number());
        contentValues.put(LOC_FIELD_GAMING_ALLOWED_DB, locations.getGaming_allowed());
        contentValues.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, locations.getAssistant_nationality());
        contentValues.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, locations.getAssistant_language());
        contentValues.put(LOC_FIELD_LOCATION_CODE_DB, locations.getLocation_code());
        contentValues.put(LOC_FIELD_IMEI_DB, locations.getIMEI());
        contentValues.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, locations.getAsylum_permit_number());
        contentValues.put(LOC_FIELD_TRADER_EMAIL_DB, locations.getTrader_email());
        contentValues.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, locations.getTrader_whatsapp_number());
        contentValues.put(LOC_FIELD_TYPE_OF_ID_DB, locations.getType_of_id());
        contentValues.put(LOC_FIELD_ID_DB, locations.getType_of_id_number());
        contentValues.put(LOC_FIELD_COMPETITOR_DEVICE_DB, locations.getCompetitor_device());
        contentValues.put(LOC_FIELD_SUPPLIER_DB, locations.getSupplier());
        contentValues.put(CLIENT_ID, locations.getClient_id());
        contentValues.put(LOCATION_TYPE, locations.getLocation_type() != null?locations.getLocation_type():"");
        contentValues.put(TAP_TO_PAY, locations.getTap_to_pay() != null?locations.getTap_to_pay():"");
        contentValues.put(SUB_URB, locations.getSuburb() != null?locations.getSuburb():"");
        contentValues.put(DELIVERING_PLANT, locations.getDelivering_plant() != null?locations.getDelivering_plant():"");
        contentValues.put(EXTERNAL_EMAIL, locations.getExternal_email() != null?locations.getExternal_email():"");
        contentValues.put(LOCATION_STATUS, locations.getLocation_status() != null?locations.getLocation_status():"");
        contentValues.put(ADDITIONAL_IMAGE, locations.getAdditional_image() != null?locations.getAdditional_image():"");
        contentValues.put(MANAGERS_NAME, locations.getManagers_name() != null?locations.getManagers_name():"");
        contentValues.put(MANAGERS_CELL, locations.getManagers_cell() != null?locations.getManagers_cell():"");
        contentValues.put(MANAGERS_EMAIL, locations.getManagers_email() != null?locations.getManagers_email():"");
        // matchId is an int, so the concatenated WHERE clause can only hold a number; update
        // returns the number of changed rows, which is dropped, and an id with no rows changes
        // nothing.
        db.update(MAPANDLOCATIONTABLE, contentValues, LOCATION_ID + "= " + matchId, null);
        CloseDataBase();
    }

    /**
     * Same column mapping as insert_locations1, applied as an update to the rows with id matchId,
     * using the already open handle without opening or closing it. Every call resets the count to
     * 0 and retags the rows with className.
     */
    public void update_locations_new(MapDataModel locations, int matchId, String className) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(LOCATION_ID, locations.location_id);
        contentValues.put(LOCATION_NAME, locations.location_name);
        contentValues.put(STREET_ADRESS, locations.street_address);
        contentValues.put(CITY, locations.city);
        contentValues.put(STATE, locations.state);
        contentValues.put(COUNTRY, locations.country);
        contentValues.put(LATITUDE, locations.Lat);
        contentValues.put(LONGITUDE, locations.Lan);
        contentValues.put(PINCODE, locations.pincode);
        contentValues.put(LOCATION_IMAGE_IN_LOCATION, locations.location_image);
        contentValues.put(CUSTOM_FIELD, locations.custom_field);
        contentValues.put(CUSTOM_FIELD1, locations.custom_field1);
        contentValues.put(CUSTOM_FIELD2, locations.custom_field2);
        contentValues.put(GROUP_IN_LOCATION, locations.group);
        contentValues.put(GROUP_SPLIT_IN_LOCATION, locations.group_split);
        contentValues.put(PRICE_LIST, locations.price_list);
        // Resets the count on every sync update, replacing any count written earlier by
        // update_locations.
        contentValues.put(TOTAL_COUNT, 0);
        contentValues.put(ALLOCATIOSSTRING, className);
        contentValues.put(REGION, locations.region);
        contentValues.put(UNIQUE_CODE, locations.unique_code);
        contentValues.put(MSISDN, locations.MSISDN);
        contentValues.put(LOC_FIELD_ONF_TRADER_DB, locations.onf_trader);
        contentValues.put(LOC_FIELD_LAST_ACTIVITY_DB, locations.last_activity);
        contentValues.put(LOC_FIELD_DEVICE_TYPE_DB, locations.device_type);
        contentValues.put(LOC_FIELD_NAME_AND_SURNAME_DB, locations.trader_name);
        contentValues.put(LOC_FIELD_TRADER_ID_NO_DB, locations.trader_id_number);
        contentValues.put(LOC_FIELD_CELL_NO_DB, locations.trader_cell_number);
        contentValues.put(LOC_FIELD_ALETERNATE_NO_DB, locations.trader_alternate_number);
        contentValues.put(LOC_FIELD_GENDER_DB, locations.trader_gender);
        contentValues.put(LOC_FIELD_ETHNICITY_DB, locations.trader_ethnicity);
        contentValues.put(LOC_FIELD_NATIONALITY_DB, locations.trader_nationality);
        contentValues.put(LOC_FIELD_HOME_LANGUAGE_DB, locations.trader_language_home);
        contentValues.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, locations.trader_language_preferred);
        contentValues.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, locations.contact_method_preferred);
        contentValues.put(LOC_FIELD_SOCIAL_MEDIA_DB, locations.social_media);
        contentValues.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, locations.assistant_name);
        contentValues.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, locations.assistant_contact_number);
        contentValues.put(LOC_FIELD_PWF_TRADE_DB, locations.pwf_trader);
        contentValues.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, locations.pwf_account_number);
        contentValues.put(LOC_FIELD_GAMING_ALLOWED_DB, locations.gaming_allowed);
        contentValues.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, locations.assistant_nationality);
        contentValues.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, locations.assistant_language);
        contentValues.put(LOC_FIELD_LOCATION_CODE_DB, locations.location_code);
        contentValues.put(LOC_FIELD_IMEI_DB, locations.IMEI);
        contentValues.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, locations.asylum_permit_number);
        contentValues.put(LOC_FIELD_TRADER_EMAIL_DB, locations.trader_email);
        contentValues.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, locations.trader_whatsapp_number);
        contentValues.put(LOC_FIELD_TYPE_OF_ID_DB, locations.type_of_id);
        contentValues.put(LOC_FIELD_ID_DB, locations.type_of_id_number);
        contentValues.put(LOC_FIELD_COMPETITOR_DEVICE_DB, locations.competitor_device);
        contentValues.put(LOC_FIELD_SUPPLIER_DB, locations.supplier);
        contentValues.put(CLIENT_ID, locations.client_id);
        contentValues.put(LOCATION_TYPE, locations.location_type != null?locations.location_type:"");
        contentValues.put(TAP_TO_PAY, locations.tap2pay != null?locations.tap2pay:"");
        contentValues.put(SUB_URB, locations.suburb != null?locations.suburb:"");
        contentValues.put(DELIVERING_PLANT, locations.delivering_plant != null?locations.delivering_plant:"");
        contentValues.put(EXTERNAL_EMAIL, locations.external_email != null?locations.external_email:"");
        contentValues.put(LOCATION_STATUS, locations.location_status != null?locations.location_status:"");
        contentValues.put(ADDITIONAL_IMAGE, locations.additional_image != null?locations.additional_image:"");
        contentValues.put(MANAGERS_NAME, locations.managers_name != null?locations.managers_name:"");
        contentValues.put(MANAGERS_CELL, locations.managers_cell != null?locations.managers_cell:"");
        contentValues.put(MANAGERS_EMAIL, locations.managers_email != null?locations.managers_email:"");

        // Called from syncAllLocationsFromServer, this update is part of that method's transaction
        // and is undone if the sync rolls back.
        db.update(MAPANDLOCATIONTABLE, contentValues, LOCATION_ID + "= " + matchId, null);
    }

    /**
     * Applies a server change list: for an id already stored, delete_status "1" deletes its rows
     * and any other value updates them; for an id not stored, only delete_status "0" inserts it
     * and every other value is ignored. All work runs in one transaction on one open handle, which
     * is why the helpers it calls neither open nor close.
     */
    public void syncAllLocationsFromServer(ArrayList<MapDataModel> mapDataObjects,String className) {
        OpenDataBase();
        // The local variable holds the same handle OpenDataBase just stored in the field; the
        // helpers called below read the field, so they all work on this connection and
        // transaction.
        SQLiteDatabase db = this.getDb();
        try {
            db.beginTransaction();
            Log.d("VolleyPatterns", "doInBackground: new: Start time : "+new Date());
            for(MapDataModel mapDataObject:mapDataObjects) {
                // Uses the variant that leaves the handle open; isLocationQExist would close it in
                // the middle of the transaction.
                if(isLocationQExist_new(mapDataObject.location_id)) {
                    // equals is called on delete_status itself, so a null value throws
                    // NullPointerException; the finally then ends the transaction without the
                    // success mark and every change of this batch is rolled back.
                    if ((mapDataObject.delete_status).equals("1"))
                    {
                        // Deletes every row with this id, since ids are not unique in the table.
                        db.delete(MAPANDLOCATIONTABLE, LOCATION_ID + " = " + mapDataObject.location_id, null);
                    }
                    else
                    {
                        // Example: an entry with id 42 and delete_status "0" whose id is already
                        // stored has all its rows rewritten with the new values, tag className and
                        // count 0.
                        update_locations_new(mapDataObject, mapDataObject.location_id, className);
                    }
                }else {
                    // A new id with delete_status "1" is skipped, so a deletion for a location
                    // never stored here does nothing.
                    if (mapDataObject.delete_status.equals("0"))
                    {
                        insert_locations1(mapDataObject, className);
                        Log.d("VolleyPatterns", "doInBackground: new: insertioned : "+mapDataObject.location_id);
                    }

                }
            }
            Log.d("VolleyPatterns", "doInBackground: new: END time : "+new Date());
            // Reached only when no entry threw, so the commit covers the whole list at once.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Runs only when the loop and the transaction finished without an exception.
        CloseDataBase();
    }

    /**
     * Returns this instance's handle, which can be null or closed depending on the last
     * Open/Close call.
     */
    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Closes the handle this instance last opened; called before any OpenDataBase it throws
     * NullPointerException because the field is still null.
     */
    public void CloseDataBase() {
        db.close();
    }

    /**
     * Deletes every row but keeps the table and its columns; the handle is left open after the
     * delete, so the caller or a later method's CloseDataBase closes it.
     */
    public void clearTable(){
        OpenDataBase();
        // A DELETE with no WHERE removes rows of every list tag at once.
        db.execSQL("delete from " + MAPANDLOCATIONTABLE);
    }

    /**
     * Returns each distinct location name once, in the order SQLite returns them; DISTINCT keeps a
     * single null entry if any rows have a null name.
     */
    public ArrayList<String> getDistinctLocations() {
        OpenDataBase();
        ArrayList<String> locations = new ArrayList<String>();
        try {
            String selectQuery = "SELECT  DISTINCT location_name FROM " + MAPANDLOCATIONTABLE;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // An empty table makes moveToFirst false and the method returns an empty list; on an
            // exception the error is logged and the names collected so far are returned.
            if (cursor != null&&cursor.moveToFirst()) {
                do {
                    locations.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        // Sits after the catch, so the handle is closed on both the normal and the exception path.
        CloseDataBase();
        return locations;
    }

    /**
     * Splits the comma-separated region setting into bind values; String.split drops trailing
     * empty parts and keeps spaces, so "A, B," gives ["A", " B"], and " B" matches only a region
     * stored with that leading space.
     */
    private String[] getRegionsArgs(){
        return AppController.getInstance().getUserRegions().split(",");
    }

    /**
     * Same split for the group filter setting, whose values are matched against the group column.
     */
    private String[] getLocationsFilterArgs(){
        return AppController.getInstance().getLocationfilter().split(",");
    }

    /**
     * Builds count question marks joined by commas for an IN clause, so the values are bound as
     * parameters and never pasted into the SQL. Example: count 3 gives "?,?,?" and count 1 gives
     * "?".
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // The comma goes before every mark after the first, so no trailing comma appears.
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder.toString();
    }

    /**
     * Joins two bind arrays, first then second, which must follow the order their placeholders
     * appear in the SQL. Example: ["R1","R2"] and ["G1"] give ["R1","R2","G1"], binding the two
     * region marks first and the group mark last.
     */
    private static String[] concatArgs(String[] first, String[] second) {
        // copyOf sizes the result to both lengths and fills the tail with null until arraycopy
        // writes the second array into it.
        String[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Logs the raw region setting and returns one placeholder per split value, the same count
     * getRegionsArgs yields for that setting.
     */
    private String getRegionsString(){
        Log.d("MapAndCart", "getRegionsString:1323 "+AppController.getInstance().getUserRegions());
        return placeholders(getRegionsArgs().length);
    }

    /**
     * Logs the raw group filter setting and returns one placeholder per split value.
     */
    private String getLocationsFilterString(){
        Log.d("MapAndCart", "getLocationsFilterString:1323 "+AppController.getInstance().getLocationfilter());
        return placeholders(getLocationsFilterArgs().length);
    }

    /**
     * Returns location rows chosen by settings from AppController. With no filter it returns one
     * row per location name; with region limiting on it keeps rows whose region is in the user's
     * list, and when the alternate master filter applies it also, or instead, requires the group
     * to be in the filter list. Each row becomes one object through the positional mapping below.
     */
    public ArrayList<MapDataObject> getAllLocations() {
        OpenDataBase();
        ArrayList<MapDataObject> locations = new ArrayList<MapDataObject>();
        try {
            // GROUP BY name collapses rows with the same name into one, and SQLite takes the other
            // columns from one of those rows; the filtered queries below replace this one and do
            // not group.
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " GROUP BY " + LOCATION_NAME;
            // Null means no bind values, which fits the unfiltered query, since it has no
            // placeholders.
            String[] selectionArgs = null;

            int enableAlternateMaster = AppController.getInstance().getAlternative_locationmaster_status();
            String altMasterClientId = AppController.getInstance().getAlternateMasterClientId();
            String locationfilter = AppController.getInstance().getLocationfilter();
            // The group filter applies only when the alternate master setting is 1, the alternate
            // client id is neither empty nor the text "null" in any case, and the filter string is
            // not empty. Example: status 1, id "C7" and filter "G1,G2" turn it on; status 0 turns
            // it off whatever the other two hold.
            boolean isAllowedToLoadFromAlternateClientId = (enableAlternateMaster == 1) && (!altMasterClientId.isEmpty() && !altMasterClientId.equalsIgnoreCase("null")) && (!locationfilter.isEmpty());
            // Region limiting is on only when this setting equals exactly 1.
            if(AppController.getInstance().getLimitRegionPins() == 1){
                String[] regionArgs = getRegionsArgs();
                if (isAllowedToLoadFromAlternateClientId) {
                    String[] filterArgs = getLocationsFilterArgs();
                    // Both filters together: the region marks come first in the SQL, so concatArgs
                    // puts the region values first. Example: regions "R1,R2" and filter "G1" give
                    // "region IN( ?,? ) AND group_in_location IN( ? )" with args R1, R2, G1.
                    selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE "+REGION+" IN( "+placeholders(regionArgs.length)+" )" + " AND " + GROUP_IN_LOCATION + " IN( " + placeholders(filterArgs.length) + " )";
                    selectionArgs = concatArgs(regionArgs, filterArgs);
                } else {

                    // Region filter alone, used when the group filter does not apply.
                    selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE +" WHERE "+REGION+" IN( "+placeholders(regionArgs.length)+" )";
                    selectionArgs = regionArgs;
                }
            }else {
                if (isAllowedToLoadFromAlternateClientId) {
                    String[] filterArgs = getLocationsFilterArgs();
                    // Group filter alone, used with region limiting off.
                    selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE " + GROUP_IN_LOCATION + " IN( " + placeholders(filterArgs.length) + " )";
                    selectionArgs = filterArgs;
                }
            }
            // The number of bind values always equals the number of placeholders, because both
            // come from the same split arrays computed once above.
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    MapDataObject locationsobj = new MapDataObject();
                    // Positions 0 to 61 follow create_table order; parseInt on the id and on
                    // position 16 throws for a NULL or non-numeric value, which sends control to
                    // the catch and returns only the objects built before that row.
                    locationsobj.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    locationsobj.setLocation_name(cursor.getString(1));
                    locationsobj.setStreet_address(cursor.getString(2));
                    locationsobj.setCity(cursor.getString(3));
                    locationsobj.setState(cursor.getString(4));
                    locationsobj.setCountry(cursor.getString(5));
                    locationsobj.setLatitude(cursor.getString(6));
                    locationsobj.setLongitude(cursor.getString(7));
                    locationsobj.setPincode(cursor.getString(8));
                    locationsobj.setLocation_image(cursor.getString(9));
                    locationsobj.setCustom_field(cursor.getString(10));
                    locationsobj.setCustom_field1(cursor.getString(11));
                    locationsobj.setCustom_field2(cursor.getString(12));
                    locationsobj.setGroup(cursor.getString(13));
                    locationsobj.setGroup_split(cursor.getString(14));
                    locationsobj.setPrice_list(cursor.getString(15));
                    locationsobj.setCount(Integer.parseInt(cursor.getString(16)));
                    // Position 17, the list tag, goes to the cart location type field here.
                    locationsobj.setCart_location_type(cursor.getString(17));
                    locationsobj.setRegion(cursor.getString(18));
                    locationsobj.setUnique_code(cursor.getString(19));
                    locationsobj.setMSISDN(cursor.getString(20));
                    locationsobj.setOnf_trader(cursor.getString(21));
                    locationsobj.setLast_activity(cursor.getString(22));
                    locationsobj.setDevice_type(cursor.getString(23));
                    locationsobj.setTrader_name(cursor.getString(24));
                    locationsobj.setTrader_id_number(cursor.getString(25));
                    locationsobj.setTrader_cell_number(cursor.getString(26));
                    locationsobj.setTrader_alternate_number(cursor.getString(27));
                    locationsobj.setTrader_gender(cursor.getString(28));
                    locationsobj.setTrader_ethnicity(cursor.getString(29));
                    locationsobj.setTrader_nationality(cursor.getString(30));
                    locationsobj.setTrader_language_home(cursor.getString(31));
                    locationsobj.setTrader_language_preferred(cursor.getString(32));
                    locationsobj.setContact_method_preferred(cursor.getString(33));
                    locationsobj.setSocial_media(cursor.getString(34));
                    locationsobj.setAssistant_name(cursor.getString(35));
                    locationsobj.setAssistant_contact_number(cursor.getString(36));
                    locationsobj.setPwf_trader(cursor.getString(37));
                    locationsobj.setPwf_account_number(cursor.getString(38));
                    locationsobj.setGaming_allowed(cursor.getString(39));
                    locationsobj.setAssistant_nationality(cursor.getString(40));
                    locationsobj.setAssistant_language(cursor.getString(41));
                    locationsobj.setLocation_code(cursor.getString(42));
                    locationsobj.setIMEI(cursor.getString(43));
                    locationsobj.setAsylum_permit_number(cursor.getString(44));
                    locationsobj.setTrader_email(cursor.getString(45));
                    locationsobj.setTrader_whatsapp_number(cursor.getString(46));
                    locationsobj.setType_of_id(cursor.getString(47));
                    locationsobj.setType_of_id_number(cursor.getString(48));
                    locationsobj.setCompetitor_device(cursor.getString(49));
                    locationsobj.setSupplier(cursor.getString(50));
                    locationsobj.setClient_id(cursor.getString(51));
                    locationsobj.setLocation_type(cursor.getString(52));
                    locationsobj.setTap_to_pay(cursor.getString(53));
                    locationsobj.setSuburb(cursor.getString(54));
                    locationsobj.setDelivering_plant(cursor.getString(55));
                    locationsobj.setExternal_email(cursor.getString(56));
                    locationsobj.setLocation_status(cursor.getString(57));
                    locationsobj.setAdditional_image(cursor.getString(58));
                    locationsobj.setManagers_name(cursor.getString(59));
                    locationsobj.setManagers_cell(cursor.getString(60));
                    locationsobj.setManagers_email(cursor.getString(61));

                    locations.add(locationsobj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // Any exception is logged and the list built so far is returned, so a caller cannot
            // tell an error from a shorter result.
            Log.e("locccccccccc", "" + e);
        }
        return locations;
    }

    /**
     * Returns every row whose name starts with searchText, using the same positional mapping as
     * getAllLocations but with no region or group filter and no grouping.
     */
    public ArrayList<MapDataObject> getSearchedLocations(String searchText) {
        OpenDataBase();
        ArrayList<MapDataObject> locations = new ArrayList<MapDataObject>();
        try {
            String selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE " + LOCATION_NAME + " LIKE ?";

            // searchText is bound with % appended, so "Gr" matches "Green Store" and, since
            // SQLite's LIKE folds ASCII case by default, "grove" too; a % or _ in the text still
            // acts as a wildcard, and a null searchText becomes the pattern "null%".
            Cursor cursor = db.rawQuery(selectQuery, new String[]{searchText + "%"});
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    MapDataObject locationsobj = new MapDataObject();
                    // Same positions as create_table; a NULL or non-numeric id here ends the scan
                    // through the catch.
                    locationsobj.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    locationsobj.setLocation_name(cursor.getString(1));
                    locationsobj.setStreet_address(cursor.getString(2));
                    locationsobj.setCity(cursor.getString(3));
                    locationsobj.setState(cursor.getString(4));
                    locationsobj.setCountry(cursor.getString(5));
                    locationsobj.setLatitude(cursor.getString(6));
                    locationsobj.setLongitude(cursor.getString(7));
                    locationsobj.setPincode(cursor.getString(8));
                    locationsobj.setLocation_image(cursor.getString(9));
                    locationsobj.setCustom_field(cursor.getString(10));
                    locationsobj.setCustom_field1(cursor.getString(11));
                    locationsobj.setCustom_field2(cursor.getString(12));
                    locationsobj.setGroup(cursor.getString(13));
                    locationsobj.setGroup_split(cursor.getString(14));
                    locationsobj.setPrice_list(cursor.getString(15));
                    // The count at position 16 must parse as an integer; a NULL there also ends
                    // the scan through the catch.
                    locationsobj.setCount(Integer.parseInt(cursor.getString(16)));
                    locationsobj.setCart_location_type(cursor.getString(17));
                    locationsobj.setRegion(cursor.getString(18));
                    locationsobj.setUnique_code(cursor.getString(19));
                    locationsobj.setMSISDN(cursor.getString(20));

                    locationsobj.setOnf_trader(cursor.getString(21));
                    locationsobj.setLast_activity(cursor.getString(22));
                    locationsobj.setDevice_type(cursor.getString(23));
                    locationsobj.setTrader_name(cursor.getString(24));
                    locationsobj.setTrader_id_number(cursor.getString(25));
                    locationsobj.setTrader_cell_number(cursor.getString(26));
                    locationsobj.setTrader_alternate_number(cursor.getString(27));
                    locationsobj.setTrader_gender(cursor.getString(28));
                    locationsobj.setTrader_ethnicity(cursor.getString(29));
                    locationsobj.setTrader_nationality(cursor.getString(30));
                    locationsobj.setTrader_language_home(cursor.getString(31));
                    locationsobj.setTrader_language_preferred(cursor.getString(32));
                    locationsobj.setContact_method_preferred(cursor.getString(33));
                    locationsobj.setSocial_media(cursor.getString(34));
                    locationsobj.setAssistant_name(cursor.getString(35));
                    locationsobj.setAssistant_contact_number(cursor.getString(36));
                    locationsobj.setPwf_trader(cursor.getString(37));
                    locationsobj.setPwf_account_number(cursor.getString(38));
                    locationsobj.setGaming_allowed(cursor.getString(39));
                    locationsobj.setAssistant_nationality(cursor.getString(40));
                    locationsobj.setAssistant_language(cursor.getString(41));
                    locationsobj.setLocation_code(cursor.getString(42));
                    locationsobj.setIMEI(cursor.getString(43));
                    locationsobj.setAsylum_permit_number(cursor.getString(44));
                    locationsobj.setTrader_email(cursor.getString(45));
                    locationsobj.setTrader_whatsapp_number(cursor.getString(46));
                    locationsobj.setType_of_id(cursor.getString(47));
                    locationsobj.setType_of_id_number(cursor.getString(48));
                    locationsobj.setCompetitor_device(cursor.getString(49));
                    locationsobj.setSupplier(cursor.getString(50));
                    locationsobj.setClient_id(cursor.getString(51));
                    locationsobj.setLocation_type(cursor.getString(52));
                    locationsobj.setTap_to_pay(cursor.getString(53));
                    locationsobj.setSuburb(cursor.getString(54));
                    locationsobj.setDelivering_plant(cursor.getString(55));
                    locationsobj.setExternal_email(cursor.getString(56));
                    locationsobj.setLocation_status(cursor.getString(57));
                    locationsobj.setAdditional_image(cursor.getString(58));
                    locationsobj.setManagers_name(cursor.getString(59));
                    locationsobj.setManagers_cell(cursor.getString(60));
                    locationsobj.setManagers_email(cursor.getString(61));

                    locations.add(locationsobj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // As in getAllLocations, a failure returns the rows mapped before the error.
            Log.e("locccccccccc", "" + e);
        }
        return locations;
    }

    /**
     * Returns every row tagged 'all_locations', with no region or group filter, rebuilt with the
     * same positional mapping.
     */
    public ArrayList<MapDataObject> getAllLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> locations = new ArrayList<MapDataObject>();
        try {
            // The tag is a literal in the SQL and = compares text case-sensitively in SQLite by
            // default, so rows stored with another spelling or case are not returned.
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE +" where "+ALLOCATIOSSTRING+ " = 'all_locations';";
            Log.d("MapAnd", "getAllLocationsStringBased: 1004: "+selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, null);
            // Loop through all rows and add to list
            Log.d("MapAnd", "getAllLocationsStringBased: 1005: "+cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    MapDataObject locationsobj = new MapDataObject();
                    // Positions as in create_table; a NULL id or count throws and the catch
                    // returns the objects built so far.
                    locationsobj.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    locationsobj.setLocation_name(cursor.getString(1));
                    locationsobj.setStreet_address(cursor.getString(2));
                    locationsobj.setCity(cursor.getString(3));
                    locationsobj.setState(cursor.getString(4));
                    locationsobj.setCountry(cursor.getString(5));
                    locationsobj.setLatitude(cursor.getString(6));
                    locationsobj.setLongitude(cursor.getString(7));
                    locationsobj.setPincode(cursor.getString(8));
                    locationsobj.setLocation_image(cursor.getString(9));
                    locationsobj.setCustom_field(cursor.getString(10));
                    locationsobj.setCustom_field1(cursor.getString(11));
                    locationsobj.setCustom_field2(cursor.getString(12));
                    locationsobj.setGroup(cursor.getString(13));
                    locationsobj.setGroup_split(cursor.getString(14));
                    locationsobj.setPrice_list(cursor.getString(15));
                    locationsobj.setCount(Integer.parseInt(cursor.getString(16)));
                    // Position 17 goes to the cart location type field, as in getAllLocations.
                    locationsobj.setCart_location_type(cursor.getString(17));
                    locationsobj.setRegion(cursor.getString(18));
                    locationsobj.setUnique_code(cursor.getString(19));
                    locationsobj.setMSISDN(cursor.getString(20));
                    locationsobj.setOnf_trader(cursor.getString(21));
                    locationsobj.setLast_activity(cursor.getString(22));
                    locationsobj.setDevice_type(cursor.getString(23));
                    locationsobj.setTrader_name(cursor.getString(24));
                    locationsobj.setTrader_id_number(cursor.getString(25));
                    locationsobj.setTrader_cell_number(cursor.getString(26));
                    locationsobj.setTrader_alternate_number(cursor.getString(27));
                    locationsobj.setTrader_gender(cursor.getString(28));
                    locationsobj.setTrader_ethnicity(cursor.getString(29));
                    locationsobj.setTrader_nationality(cursor.getString(30));
                    locationsobj.setTrader_language_home(cursor.getString(31));
                    locationsobj.setTrader_language_preferred(cursor.getString(32));
                    locationsobj.setContact_method_preferred(cursor.getString(33));
                    locationsobj.setSocial_media(cursor.getString(34));
                    locationsobj.setAssistant_name(cursor.getString(35));
                    locationsobj.setAssistant_contact_number(cursor.getString(36));
                    locationsobj.setPwf_trader(cursor.getString(37));
                    locationsobj.setPwf_account_number(cursor.getString(38));
                    locationsobj.setGaming_allowed(cursor.getString(39));
                    locationsobj.setAssistant_nationality(cursor.getString(40));
                    locationsobj.setAssistant_language(cursor.getString(41));
                    locationsobj.setLocation_code(cursor.getString(42));
                    locationsobj.setIMEI(cursor.getString(43));
                    locationsobj.setAsylum_permit_number(cursor.getString(44));
                    locationsobj.setTrader_email(cursor.getString(45));
                    locationsobj.setTrader_whatsapp_number(cursor.getString(46));
                    locationsobj.setType_of_id(cursor.getString(47));
                    locationsobj.setType_of_id_number(cursor.getString(48));
                    locationsobj.setCompetitor_device(cursor.getString(49));
                    locationsobj.setSupplier(cursor.getString(50));
                    locationsobj.setClient_id(cursor.getString(51));
                    locationsobj.setLocation_type(cursor.getString(52));
                    locationsobj.setTap_to_pay(cursor.getString(53));
                    locationsobj.setSuburb(cursor.getString(54));
                    locationsobj.setDelivering_plant(cursor.getString(55));
                    locationsobj.setExternal_email(cursor.getString(56));
                    locationsobj.setLocation_status(cursor.getString(57));
                    locationsobj.setAdditional_image(cursor.getString(58));
                    locationsobj.setManagers_name(cursor.getString(59));
                    locationsobj.setManagers_cell(cursor.getString(60));
                    locationsobj.setManagers_email(cursor.getString(61));
                    locations.add(locationsobj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return locations;
    }
    /**
     * Returns every row tagged 'add_locations' with the same mapping; no region or group filter is
     * applied.
     */
    public ArrayList<MapDataObject> getAllLocationsAddLocStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> locations = new ArrayList<MapDataObject>();
        try {
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= 'add_locations';";
            Cursor cursor = db.rawQuery(selectQuery, null);
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    MapDataObject locationsobj = new MapDataObject();
                    // Mapping identical to getAllLocationsStringBased, position 17 included.
                    locationsobj.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    locationsobj.setLocation_name(cursor.getString(1));
                    locationsobj.setStreet_address(cursor.getString(2));
                    locationsobj.setCity(cursor.getString(3));
                    locationsobj.setState(cursor.getString(4));
                    locationsobj.setCountry(cursor.getString(5));
                    locationsobj.setLatitude(cursor.getString(6));
                    locationsobj.setLongitude(cursor.getString(7));
                    locationsobj.setPincode(cursor.getString(8));
                    locationsobj.setLocation_image(cursor.getString(9));
                    locationsobj.setCustom_field(cursor.getString(10));
                    locationsobj.setCustom_field1(cursor.getString(11));
                    locationsobj.setCustom_field2(cursor.getString(12));
                    locationsobj.setGroup(cursor.getString(13));
                    locationsobj.setGroup_split(cursor.getString(14));
                    locationsobj.setPrice_list(cursor.getString(15));
                    locationsobj.setCount(Integer.parseInt(cursor.getString(16)));
                    locationsobj.setCart_location_type(cursor.getString(17));
                    locationsobj.setRegion(cursor.getString(18));
                    locationsobj.setUnique_code(cursor.getString(19));
                    locationsobj.setMSISDN(cursor.getString(20));
                    locationsobj.setOnf_trader(cursor.getString(21));
                    locationsobj.setLast_activity(cursor.getString(22));
                    locationsobj.setDevice_type(cursor.getString(23));
                    locationsobj.setTrader_name(cursor.getString(24));
                    locationsobj.setTrader_id_number(cursor.getString(25));
                    locationsobj.setTrader_cell_number(cursor.getString(26));
                    locationsobj.setTrader_alternate_number(cursor.getString(27));
                    locationsobj.setTrader_gender(cursor.getString(28));
                    locationsobj.setTrader_ethnicity(cursor.getString(29));
                    locationsobj.setTrader_nationality(cursor.getString(30));
                    locationsobj.setTrader_language_home(cursor.getString(31));
                    locationsobj.setTrader_language_preferred(cursor.getString(32));
                    locationsobj.setContact_method_preferred(cursor.getString(33));
                    locationsobj.setSocial_media(cursor.getString(34));
                    locationsobj.setAssistant_name(cursor.getString(35));
                    locationsobj.setAssistant_contact_number(cursor.getString(36));
                    locationsobj.setPwf_trader(cursor.getString(37));
                    locationsobj.setPwf_account_number(cursor.getString(38));
                    locationsobj.setGaming_allowed(cursor.getString(39));
                    locationsobj.setAssistant_nationality(cursor.getString(40));
                    locationsobj.setAssistant_language(cursor.getString(41));
                    locationsobj.setLocation_code(cursor.getString(42));
                    locationsobj.setIMEI(cursor.getString(43));
                    locationsobj.setAsylum_permit_number(cursor.getString(44));
                    locationsobj.setTrader_email(cursor.getString(45));
                    locationsobj.setTrader_whatsapp_number(cursor.getString(46));
                    locationsobj.setType_of_id(cursor.getString(47));
                    locationsobj.setType_of_id_number(cursor.getString(48));
                    locationsobj.setCompetitor_device(cursor.getString(49));
                    locationsobj.setSupplier(cursor.getString(50));
                    locationsobj.setClient_id(cursor.getString(51));
                    locationsobj.setLocation_type(cursor.getString(52));
                    locationsobj.setTap_to_pay(cursor.getString(53));
                    locationsobj.setSuburb(cursor.getString(54));
                    locationsobj.setDelivering_plant(cursor.getString(55));
                    locationsobj.setExternal_email(cursor.getString(56));
                    locationsobj.setLocation_status(cursor.getString(57));
                    locationsobj.setAdditional_image(cursor.getString(58));
                    locationsobj.setManagers_name(cursor.getString(59));
                    locationsobj.setManagers_cell(cursor.getString(60));
                    locationsobj.setManagers_email(cursor.getString(61));

                    locations.add(locationsobj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            CloseDataBase();
        } catch (Exception e) {
            // A failure returns the rows mapped before it, as in the other readers.
            Log.e("locccccccccc", "" + e);
        }
        return locations;
    }
    /**
     * Returns rows tagged 'main_location'; when region limiting is 1 it also keeps only rows whose
     * region is in the user's region list, binding one value per placeholder.
     */
    public ArrayList<MapDataObject> getAllMainLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> locations = new ArrayList<MapDataObject>();
        try {
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= 'main_location';";
            String[] selectionArgs = null;
            if(AppController.getInstance().getLimitRegionPins() == 1){
                String[] regionArgs = getRegionsArgs();
                // Example: regions "R1,R2,R3" give "region IN( ?,?,? ) AND allLocations=
                // 'main_location'" with the three values bound in that order.
                selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE +" WHERE "+REGION+" IN( "+placeholders(regionArgs.length)+" )" + " AND " + ALLOCATIOSSTRING + "= 'main_location';";
                selectionArgs = regionArgs;
            }
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    MapDataObject locationsobj = new MapDataObject();
                    locationsobj.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    locationsobj.setLocation_name(cursor.getString(1));
                    locationsobj.setStreet_address(cursor.getString(2));
                    locationsobj.setCity(cursor.getString(3));
                    locationsobj.setState(cursor.getString(4));
                    locationsobj.setCountry(cursor.getString(5));
                    locationsobj.setLatitude(cursor.getString(6));
                    locationsobj.setLongitude(cursor.getString(7));
                    locationsobj.setPincode(cursor.getString(8));
                    locationsobj.setLocation_image(cursor.getString(9));
                    locationsobj.setCustom_field(cursor.getString(10));
                    locationsobj.setCustom_field1(cursor.getString(11));
                    locationsobj.setCustom_field2(cursor.getString(12));
                    locationsobj.setGroup(cursor.getString(13));
                    locationsobj.setGroup_split(cursor.getString(14));
                    locationsobj.setPrice_list(cursor.getString(15));
                    locationsobj.setCount(Integer.parseInt(cursor.getString(16)));
                    // Position 17 is passed to setAllLocations here, not to setCart_location_type
                    // as in getAllLocations; the scheduled and fifty readers do the same.
                    locationsobj.setAllLocations(cursor.getString(17));
                    locationsobj.setRegion(cursor.getString(18));
                    locationsobj.setUnique_code(cursor.getString(19));
                    locationsobj.setMSISDN(cursor.getString(20));
                    locationsobj.setOnf_trader(cursor.getString(21));
                    locationsobj.setLast_activity(cursor.getString(22));
                    locationsobj.setDevice_type(cursor.getString(23));
                    locationsobj.setTrader_name(cursor.getString(24));
                    locationsobj.setTrader_id_number(cursor.getString(25));
                    locationsobj.setTrader_cell_number(cursor.getString(26));
                    locationsobj.setTrader_alternate_number(cursor.getString(27));
                    locationsobj.setTrader_gender(cursor.getString(28));
                    locationsobj.setTrader_ethnicity(cursor.getString(29));
                    locationsobj.setTrader_nationality(cursor.getString(30));
                    locationsobj.setTrader_language_home(cursor.getString(31));
                    locationsobj.setTrader_language_preferred(cursor.getString(32));
                    locationsobj.setContact_method_preferred(cursor.getString(33));
                    locationsobj.setSocial_media(cursor.getString(34));
                    locationsobj.setAssistant_name(cursor.getString(35));
                    locationsobj.setAssistant_contact_number(cursor.getString(36));
                    locationsobj.setPwf_trader(cursor.getString(37));
                    locationsobj.setPwf_account_number(cursor.getString(38));
                    locationsobj.setGaming_allowed(cursor.getString(39));
                    locationsobj.setAssistant_nationality(cursor.getString(40));
                    locationsobj.setAssistant_language(cursor.getString(41));
                    locationsobj.setLocation_code(cursor.getString(42));
                    locationsobj.setIMEI(cursor.getString(43));
                    locationsobj.setAsylum_permit_number(cursor.getString(44));
                    locationsobj.setTrader_email(cursor.getString(45));
                    locationsobj.setTrader_whatsapp_number(cursor.getString(46));
                    locationsobj.setType_of_id(cursor.getString(47));
                    locationsobj.setType_of_id_number(cursor.getString(48));
                    locationsobj.setCompetitor_device(cursor.getString(49));
                    locationsobj.setSupplier(cursor.getString(50));
                    locationsobj.setClient_id(cursor.getString(51));
                    locationsobj.setLocation_type(cursor.getString(52));
                    locationsobj.setTap_to_pay(cursor.getString(53));
                    locationsobj.setSuburb(cursor.getString(54));
                    locationsobj.setDelivering_plant(cursor.getString(55));
                    locationsobj.setExternal_email(cursor.getString(56));
                    locationsobj.setLocation_status(cursor.getString(57));
                    locationsobj.setAdditional_image(cursor.getString(58));
                    locationsobj.setManagers_name(cursor.getString(59));
                    locationsobj.setManagers_cell(cursor.getString(60));
                    locationsobj.setManagers_email(cursor.getString(61));
                    locations.add(locationsobj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            CloseDataBase();
        } catch (Exception e) {
            // Errors are logged and the partial list is returned, as in the other readers.
            Log.e("locccccccccc", "" + e);
        }
        return locations;
    }

    /**
     * Returns rows tagged 'schdeule_locations', spelled exactly as in the SQL; a writer has to
     * pass exactly that className for rows to appear here.
     */
    public ArrayList<MapDataObject> getAllLocationsSchedLocStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> locations = new ArrayList<MapDataObject>();
        try {
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= 'schdeule_locations';";
            Cursor cursor = db.rawQuery(selectQuery, null);
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    MapDataObject locationsobj = new MapDataObject();
                    // Same positional mapping as getAllMainLocationsStringBased, with position 17
                    // going to setAllLocations.
                    locationsobj.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    locationsobj.setLocation_name(cursor.getString(1));
                    locationsobj.setStreet_address(cursor.getString(2));
                    locationsobj.setCity(cursor.getString(3));
                    locationsobj.setState(cursor.getString(4));
                    locationsobj.setCountry(cursor.getString(5));
                    locationsobj.setLatitude(cursor.getString(6));
                    locationsobj.setLongitude(cursor.getString(7));
                    locationsobj.setPincode(cursor.getString(8));
                    locationsobj.setLocation_image(cursor.getString(9));
                    locationsobj.setCustom_field(cursor.getString(10));
                    locationsobj.setCustom_field1(cursor.getString(11));
                    locationsobj.setCustom_field2(cursor.getString(12));
                    locationsobj.setGroup(cursor.getString(13));
                    locationsobj.setGroup_split(cursor.getString(14));
                    locationsobj.setPrice_list(cursor.getString(15));
                    locationsobj.setCount(Integer.parseInt(cursor.getString(16)));
                    locationsobj.setAllLocations(cursor.getString(17));
                    locationsobj.setRegion(cursor.getString(18));
                    locationsobj.setUnique_code(cursor.getString(19));
                    locationsobj.setMSISDN(cursor.getString(20));
                    locationsobj.setOnf_trader(cursor.getString(21));
                    locationsobj.setLast_activity(cursor.getString(22));
                    locationsobj.setDevice_type(cursor.getString(23));
                    locationsobj.setTrader_name(cursor.getString(24));
                    locationsobj.setTrader_id_number(cursor.getString(25));
                    locationsobj.setTrader_cell_number(cursor.getString(26));
                    locationsobj.setTrader_alternate_number(cursor.getString(27));
                    locationsobj.setTrader_gender(cursor.getString(28));
                    locationsobj.setTrader_ethnicity(cursor.getString(29));
                    locationsobj.setTrader_nationality(cursor.getString(30));
                    locationsobj.setTrader_language_home(cursor.getString(31));
                    locationsobj.setTrader_language_preferred(cursor.getString(32));
                    locationsobj.setContact_method_preferred(cursor.getString(33));
                    locationsobj.setSocial_media(cursor.getString(34));
                    locationsobj.setAssistant_name(cursor.getString(35));
                    locationsobj.setAssistant_contact_number(cursor.getString(36));
                    locationsobj.setPwf_trader(cursor.getString(37));
                    locationsobj.setPwf_account_number(cursor.getString(38));
                    locationsobj.setGaming_allowed(cursor.getString(39));
                    locationsobj.setAssistant_nationality(cursor.getString(40));
                    locationsobj.setAssistant_language(cursor.getString(41));
                    locationsobj.setLocation_code(cursor.getString(42));
                    locationsobj.setIMEI(cursor.getString(43));
                    locationsobj.setAsylum_permit_number(cursor.getString(44));
                    locationsobj.setTrader_email(cursor.getString(45));
                    locationsobj.setTrader_whatsapp_number(cursor.getString(46));
                    locationsobj.setType_of_id(cursor.getString(47));
                    locationsobj.setType_of_id_number(cursor.getString(48));
                    locationsobj.setCompetitor_device(cursor.getString(49));
                    locationsobj.setSupplier(cursor.getString(50));
                    locationsobj.setClient_id(cursor.getString(51));
                    locationsobj.setLocation_type(cursor.getString(52));
                    locationsobj.setTap_to_pay(cursor.getString(53));
                    locationsobj.setSuburb(cursor.getString(54));
                    locationsobj.setDelivering_plant(cursor.getString(55));
                    locationsobj.setExternal_email(cursor.getString(56));
                    locationsobj.setLocation_status(cursor.getString(57));
                    locationsobj.setAdditional_image(cursor.getString(58));
                    locationsobj.setManagers_name(cursor.getString(59));
                    locationsobj.setManagers_cell(cursor.getString(60));
                    locationsobj.setManagers_email(cursor.getString(61));
                    locations.add(locationsobj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return locations;
    }

    /**
     * Returns rows tagged 'fifty_locations' with no further filter, mapped as in the other tagged
     * readers, with position 17 going to setAllLocations.
     */
    public ArrayList<MapDataObject> getFiftyRadiusLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> locations = new ArrayList<MapDataObject>();
        try {
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= 'fifty_locations'";
            Cursor cursor = db.rawQuery(selectQuery, null);
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    MapDataObject locationsobj = new MapDataObject();
                    locationsobj.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    locationsobj.setLocation_name(cursor.getString(1));
                    locationsobj.setStreet_address(cursor.getString(2));
                    locationsobj.setCity(cursor.getString(3));
                    locationsobj.setState(cursor.getString(4));
                    locationsobj.setCountry(cursor.getString(5));
                    locationsobj.setLatitude(cursor.getString(6));
                    locationsobj.setLongitude(cursor.getString(7));
                    locationsobj.setPincode(cursor.getString(8));
                    locationsobj.setLocation_image(cursor.getString(9));
                    locationsobj.setCustom_field(cursor.getString(10));
                    locationsobj.setCustom_field1(cursor.getString(11));
                    locationsobj.setCustom_field2(cursor.getString(12));
                    locationsobj.setGroup(cursor.getString(13));
                    locationsobj.setGroup_split(cursor.getString(14));
                    locationsobj.setPrice_list(cursor.getString(15));
                    locationsobj.setCount(Integer.parseInt(cursor.getString(16)));
                    locationsobj.setAllLocations(cursor.getString(17));
                    locationsobj.setRegion(cursor.getString(18));
                    locationsobj.setUnique_code(cursor.getString(19));
                    locationsobj.setMSISDN(cursor.getString(20));
                    locationsobj.setOnf_trader(cursor.getString(21));
                    locationsobj.setLast_activity(cursor.getString(22));
                    locationsobj.setDevice_type(cursor.getString(23));
                    locationsobj.setTrader_name(cursor.getString(24));
                    locationsobj.setTrader_id_number(cursor.getString(25));
                    locationsobj.setTrader_cell_number(cursor.getString(26));
                    locationsobj.setTrader_alternate_number(cursor.getString(27));
                    locationsobj.setTrader_gender(cursor.getString(28));
                    locationsobj.setTrader_ethnicity(cursor.getString(29));
                    locationsobj.setTrader_nationality(cursor.getString(30));
                    locationsobj.setTrader_language_home(cursor.getString(31));
                    locationsobj.setTrader_language_preferred(cursor.getString(32));
                    locationsobj.setContact_method_preferred(cursor.getString(33));
                    locationsobj.setSocial_media(cursor.getString(34));
                    locationsobj.setAssistant_name(cursor.getString(35));
                    locationsobj.setAssistant_contact_number(cursor.getString(36));
                    locationsobj.setPwf_trader(cursor.getString(37));
                    locationsobj.setPwf_account_number(cursor.getString(38));
                    locationsobj.setGaming_allowed(cursor.getString(39));
                    locationsobj.setAssistant_nationality(cursor.getString(40));
                    locationsobj.setAssistant_language(cursor.getString(41));
                    locationsobj.setLocation_code(cursor.getString(42));
                    locationsobj.setIMEI(cursor.getString(43));
                    locationsobj.setAsylum_permit_number(cursor.getString(44));
                    locationsobj.setTrader_email(cursor.getString(45));
                    locationsobj.setTrader_whatsapp_number(cursor.getString(46));
                    locationsobj.setType_of_id(cursor.getString(47));
                    locationsobj.setType_of_id_number(cursor.getString(48));
                    locationsobj.setCompetitor_device(cursor.getString(49));
                    locationsobj.setSupplier(cursor.getString(50));
                    locationsobj.setClient_id(cursor.getString(51));
                    locationsobj.setLocation_type(cursor.getString(52));
                    locationsobj.setTap_to_pay(cursor.getString(53));
                    locationsobj.setSuburb(cursor.getString(54));
                    locationsobj.setDelivering_plant(cursor.getString(55));
                    locationsobj.setExternal_email(cursor.getString(56));
                    locationsobj.setLocation_status(cursor.getString(57));
                    locationsobj.setAdditional_image(cursor.getString(58));
                    locationsobj.setManagers_name(cursor.getString(59));
                    locationsobj.setManagers_cell(cursor.getString(60));
                    locationsobj.setManagers_email(cursor.getString(61));
                    locations.add(locationsobj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return locations;
    }

    /**
     * Scans the count column of the whole table and returns a single stored value from it, not a
     * sum; the query has no ORDER BY, so which row supplies it follows SQLite's return order. An
     * empty table returns 0.
     */
    public int getTotalCount() {
        OpenDataBase();
        int totCount = 0;
        try {
            String selectQuery = "SELECT " + TOTAL_COUNT + " FROM " + MAPANDLOCATIONTABLE;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // Keeps the value of the last row
            if (cursor.moveToFirst()) {
                do {
                    // parseInt fails on a NULL count, and the catch then returns the value from
                    // the row read before it.
                    totCount = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return totCount;
    }

    /**
     * Counts rows tagged 'all_locations'; COUNT(*) always yields exactly one row, so the loop body
     * runs once, and 0 means no such rows.
     */
    public int getAllLocationsSearchCount() {
        OpenDataBase();
        int searchResultCount = 0;
        try {
            String selectQuery = "SELECT COUNT(*) FROM " + MAPANDLOCATIONTABLE +" where "+ALLOCATIOSSTRING+ "= 'all_locations'";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    searchResultCount = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return searchResultCount;
    }

    /**
     * Looks up rows by id and returns the object for the last one the cursor yields, or null when
     * none match; since ids are not unique, duplicates collapse into that one result.
     */
    public MapDataObject getLocationByLocationId(int match_id) {
        OpenDataBase();
        MapDataObject obj = null;
        Cursor cursor = null;
        try {
            // match_id is an int, so concatenating it can only place a number in the WHERE clause.
            String selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE "+LOCATION_ID + " = " + match_id;
            cursor = db.rawQuery(selectQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MapDataObject locationsobj = new MapDataObject();
                    locationsobj.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    locationsobj.setLocation_name(cursor.getString(1));
                    locationsobj.setStreet_address(cursor.getString(2));
                    locationsobj.setCity(cursor.getString(3));
                    locationsobj.setState(cursor.getString(4));
                    locationsobj.setCountry(cursor.getString(5));
                    locationsobj.setLatitude(cursor.getString(6));
                    locationsobj.setLongitude(cursor.getString(7));
                    locationsobj.setPincode(cursor.getString(8));
                    locationsobj.setLocation_image(cursor.getString(9));
                    locationsobj.setCustom_field(cursor.getString(10));
                    locationsobj.setCustom_field1(cursor.getString(11));
                    locationsobj.setCustom_field2(cursor.getString(12));
                    locationsobj.setGroup(cursor.getString(13));
                    locationsobj.setGroup_split(cursor.getString(14));
                    locationsobj.setPrice_list(cursor.getString(15));
                    locationsobj.setCount(Integer.parseInt(cursor.getString(16)));
                    locationsobj.setCart_location_type(cursor.getString(17));
                    locationsobj.setRegion(cursor.getString(18));
                    locationsobj.setUnique_code(cursor.getString(19));
                    locationsobj.setMSISDN(cursor.getString(20));
                    locationsobj.setOnf_trader(cursor.getString(21));
                    locationsobj.setLast_activity(cursor.getString(22));
                    locationsobj.setDevice_type(cursor.getString(23));
                    locationsobj.setTrader_name(cursor.getString(24));
                    locationsobj.setTrader_id_number(cursor.getString(25));
                    locationsobj.setTrader_cell_number(cursor.getString(26));
                    locationsobj.setTrader_alternate_number(cursor.getString(27));
                    locationsobj.setTrader_gender(cursor.getString(28));
                    locationsobj.setTrader_ethnicity(cursor.getString(29));
                    locationsobj.setTrader_nationality(cursor.getString(30));
                    locationsobj.setTrader_language_home(cursor.getString(31));
                    locationsobj.setTrader_language_preferred(cursor.getString(32));
                    locationsobj.setContact_method_preferred(cursor.getString(33));
                    locationsobj.setSocial_media(cursor.getString(34));
                    locationsobj.setAssistant_name(cursor.getString(35));
                    locationsobj.setAssistant_contact_number(cursor.getString(36));
                    locationsobj.setPwf_trader(cursor.getString(37));
                    locationsobj.setPwf_account_number(cursor.getString(38));
                    locationsobj.setGaming_allowed(cursor.getString(39));
                    locationsobj.setAssistant_nationality(cursor.getString(40));
                    locationsobj.setAssistant_language(cursor.getString(41));
                    locationsobj.setLocation_code(cursor.getString(42));
                    locationsobj.setIMEI(cursor.getString(43));
                    locationsobj.setAsylum_permit_number(cursor.getString(44));
                    locationsobj.setTrader_email(cursor.getString(45));
                    locationsobj.setTrader_whatsapp_number(cursor.getString(46));
                    locationsobj.setType_of_id(cursor.getString(47));
                    locationsobj.setType_of_id_number(cursor.getString(48));
                    locationsobj.setCompetitor_device(cursor.getString(49));
                    locationsobj.setSupplier(cursor.getString(50));
                    locationsobj.setClient_id(cursor.getString(51));
                    locationsobj.setLocation_type(cursor.getString(52));
                    locationsobj.setTap_to_pay(cursor.getString(53));
                    locationsobj.setSuburb(cursor.getString(54));
                    locationsobj.setDelivering_plant(cursor.getString(55));
                    locationsobj.setExternal_email(cursor.getString(56));
                    locationsobj.setLocation_status(cursor.getString(57));
                    locationsobj.setAdditional_image(cursor.getString(58));
                    locationsobj.setManagers_name(cursor.getString(59));
                    locationsobj.setManagers_cell(cursor.getString(60));
                    locationsobj.setManagers_email(cursor.getString(61));

                    // Each matching row replaces obj, so only the last one read survives.
                    obj = locationsobj;

                }
                while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();

        } catch (Exception e) {
            // returns the last row read so far
        }
        return obj;
    }

    /**
     * Opens, checks for at least one row with the id, and closes; because it closes the shared
     * handle, it must not be called while another method, such as the sync, is using that handle.
     */
    public boolean isLocationQExist(int match_id) {
        OpenDataBase();
        String selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE "+LOCATION_ID + " = " + match_id + " ;";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // getCount runs the query to find the number of rows; both paths close the cursor and the
        // handle before returning.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            return true;

        }
        cursor.close();
        CloseDataBase();
        return false;
    }
    /**
     * Same check without opening or closing, for use inside syncAllLocationsFromServer's
     * transaction; the handle must already be open.
     */
    public boolean isLocationQExist_new(int match_id) {
        String selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE "+LOCATION_ID + " = " + match_id + " ;";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;

        }
        cursor.close();
        return false;
    }

    /**
     * Deletes every row with this id within its own open and close; an id with no rows changes
     * nothing.
     */
    public void deleteRow(int match_id) {
        OpenDataBase();
        db.delete(MAPANDLOCATIONTABLE, LOCATION_ID + " = " + match_id, null);
        CloseDataBase();
    }

    /**
     * Keeps only rows whose client_id equals currentClientId, which is bound as a parameter. Under
     * SQL comparison rules a NULL client_id makes != yield NULL rather than true, so rows stored
     * with a null client id are kept as well.
     */
    public void deleteLocationsBasedOnClientId(String currentClientId) {
        OpenDataBase();
        db.delete(MAPANDLOCATIONTABLE, CLIENT_ID + " != ?", new String[]{currentClientId});
        CloseDataBase();
    }

    /**
     * Updates stock-related fields of all rows with id locId according to the module name,
     * compared without case: the sell and return modules set the IMEI and device type, the swap
     * module sets tap_to_pay, and any other name opens and closes the handle without writing.
     */
    public void updateLocationInfoForStockModule(int locId,String imei,String updatedDeviceType,String tapToPayNo,String updatelocationmodulename) {
        OpenDataBase();
        if(updatelocationmodulename.equalsIgnoreCase("sell_to_trader") || updatelocationmodulename.equalsIgnoreCase("return_stock")){
            String IMEIUpdateQuery = "UPDATE "+MAPANDLOCATIONTABLE+" SET "+LOC_FIELD_IMEI_DB+" = ? WHERE "+LOCATION_ID+" = "+locId;
            // locId enters the SQL as an int while the new value is bound; String.valueOf turns a
            // null argument into the text "null", which is stored as is.
            db.execSQL(IMEIUpdateQuery, new Object[]{String.valueOf(imei)});
            String DeviceTypeUpdateQuery = "UPDATE "+MAPANDLOCATIONTABLE+" SET "+LOC_FIELD_DEVICE_TYPE_DB+" = ? WHERE "+LOCATION_ID+" = "+locId;
            db.execSQL(DeviceTypeUpdateQuery, new Object[]{String.valueOf(updatedDeviceType)});
        }
        // A separate if rather than else, but no module name can match both branches, so at most
        // one of them writes.
        if(updatelocationmodulename.equalsIgnoreCase("swop_at_trader")){
            String TapToPayUpdateQuery = "UPDATE "+MAPANDLOCATIONTABLE+" SET "+TAP_TO_PAY+" = ? WHERE "+LOCATION_ID+" = "+locId;
            // As above, a null tapToPayNo is stored as the text "null".
            db.execSQL(TapToPayUpdateQuery, new Object[]{String.valueOf(tapToPayNo)});
        }

        CloseDataBase();
    }

}
