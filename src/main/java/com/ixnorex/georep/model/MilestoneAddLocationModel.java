package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The add-location queue under another name, in an SQLite file of its own. MilestoneAddLocation
 * queues its offline locations in AddLocationSyncModel, which the sync screen lists and the sync
 * sends and clears.
 */
public class MilestoneAddLocationModel {

	public static final String MILESTONE_ADD_LOCATION = "milestoneAddLocationTable";
	public static final String ID = "id";
	public static final String ADD_LOCATION_ID = "add_location_id";
	public static final String USE_CURRENT_LOCATION = "use_current_location";
	public static final String VAT_IMAGE = "vat_image";
	public static final String LIQUOR_LICENSE_IMAGE = "liquor_license_image";
	public static final String STORE_NAME = "store_name";
	public static final String STREET_ADDRESS = "street_address";
	public static final String PROVINCE = "province";
	public static final String CITY = "city";
	public static final String COUNTRY = "country";
	public static final String POSTAL_CODE = "postal_code";
	public static final String STATUS = "status";
	public static final String LOCATION_TYPE = "location_type";
	public static final String LOCATION_GROUP = "location_group";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String COMMENTS = "comments";
	public static final String USER_ID = "user_id";
	public static final String CLIENT_ID = "client_id";
	public static final String REGION = "region";
	public static final String OWNER_NAME = "owner_name";
	public static final String OWNER_CELL = "owner_cell";
	public static final String OWNER_EMAIL = "owner_email";
	public static final String MANAGER_NAME = "manager_name";
	public static final String MANAGER_CELL = "manager_cell";
	public static final String MANAGER_EMAIL = "manager_email";
	public static final String LANDLINE_NUMBER = "landline_number";
	public static final String FAX_NUMBER = "fax_number";
	public static final String STORE_EMAIL_ADDRESS = "store_email_address";
	public static final String VAT_NUMBER = "vat_number";
	public static final String LIQUOR_LICENSE_NUMBER = "liquor_license_number";
	public static final String ADDVISIT_CHECKIN = "addvisit_checkin";
	public static final String DATE_AND_TIME = "date_and_time";
	public static final String SEARCH_VAT_IMAGE = "search_vat_image";
	public static final String SEARCH_LICENSE_IMAGE = "search_license_image";

	private static String create_table = "create table " + MILESTONE_ADD_LOCATION + "("
			+ ID + " integer primary key autoincrement," + ADD_LOCATION_ID + " integer,"
			+ USE_CURRENT_LOCATION + " Text," + VAT_IMAGE + " Text," + LIQUOR_LICENSE_IMAGE + " Text,"
			+ STORE_NAME + " Text," + STREET_ADDRESS + " Text," + PROVINCE + " Text," + CITY + " Text,"
			+ COUNTRY + " Text," + POSTAL_CODE + " Text," + STATUS + " Text," + LOCATION_TYPE + " Text,"
			+ LOCATION_GROUP + " Text," + LATITUDE + " real," + LONGITUDE + " real," + COMMENTS + " Text,"
			+ USER_ID + " integer," + CLIENT_ID + " integer," + REGION + " Text,"
			+ OWNER_NAME + " Text," + OWNER_CELL + " Text," + OWNER_EMAIL + " Text,"
			+ MANAGER_NAME + " Text," + MANAGER_CELL + " Text," + MANAGER_EMAIL + " Text,"
			+ LANDLINE_NUMBER + " Text," + FAX_NUMBER + " Text," + STORE_EMAIL_ADDRESS + " Text,"
			+ VAT_NUMBER + " Text," + LIQUOR_LICENSE_NUMBER + " Text," + ADDVISIT_CHECKIN + " Text,"
			+ DATE_AND_TIME + " Text," + SEARCH_VAT_IMAGE + " Text," + SEARCH_LICENSE_IMAGE + " Text);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public MilestoneAddLocationModel(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	/**
	 * Adds one row per call; nothing checks for an earlier row of the same location.
	 */
	public void insert_milestone_add_locations(MilestoneAddLocatonDataObject data) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(ADD_LOCATION_ID, data.getAdd_location_id());
		values.put(USE_CURRENT_LOCATION, data.getUse_current_location());
		values.put(VAT_IMAGE, data.getVat_image());
		values.put(LIQUOR_LICENSE_IMAGE, data.getLiquor_license_image());
		values.put(STORE_NAME, data.getStore_name());
		values.put(STREET_ADDRESS, data.getStreet_address());
		values.put(PROVINCE, data.getProvice());
		values.put(CITY, data.getCity());
		values.put(COUNTRY, data.getCountry());
		values.put(POSTAL_CODE, data.getPostal_code());
		values.put(STATUS, data.getStatus());
		values.put(LOCATION_TYPE, data.getLocation_type());
		values.put(LOCATION_GROUP, data.getGroup());
		values.put(LATITUDE, data.getLatitude());
		values.put(LONGITUDE, data.getLongitude());
		values.put(COMMENTS, data.getComments());
		values.put(USER_ID, data.getUser_id());
		values.put(CLIENT_ID, data.getClient_id());
		values.put(REGION, data.getRegion());
		values.put(OWNER_NAME, data.getOwner_name());
		values.put(OWNER_CELL, data.getOwner_cell());
		values.put(OWNER_EMAIL, data.getOwner_email());
		values.put(MANAGER_NAME, data.getManager_name());
		values.put(MANAGER_CELL, data.getManager_cell());
		values.put(MANAGER_EMAIL, data.getManager_email());
		values.put(LANDLINE_NUMBER, data.getLandline_number());
		values.put(FAX_NUMBER, data.getFax_number());
		values.put(STORE_EMAIL_ADDRESS, data.getStore_email_address());
		values.put(VAT_NUMBER, data.getVat_number());
		values.put(LIQUOR_LICENSE_NUMBER, data.getLigor_license_number());
		values.put(ADDVISIT_CHECKIN, data.getAddvisit_checkin());
		values.put(DATE_AND_TIME, data.getDate_and_time());
		values.put(SEARCH_VAT_IMAGE, data.getSearch_vat_image());
		values.put(SEARCH_LICENSE_IMAGE, data.getSearch_license_image_image());
		db.insert(MILESTONE_ADD_LOCATION, null, values);
		CloseDataBase();
	}

	/**
	 * Number of milestone locations still waiting to be posted.
	 */
	public int getRowCountInAddLocation() {
		OpenDataBase();
		int count = (int) DatabaseUtils.queryNumEntries(db, MILESTONE_ADD_LOCATION);
		CloseDataBase();
		return count;
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, MILESTONE_ADD_LOCATION, null, 1);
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
