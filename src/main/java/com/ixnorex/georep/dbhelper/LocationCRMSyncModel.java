/*
 * Stores location records in a single SQLite table and reads them back. insert_location_crm copies
 * a LocationInfoCRMDataObject's values into named columns, getAllLocations rebuilds the objects by
 * column position, and deleteRow and clearTable remove rows. Each public operation first calls
 * OpenDataBase, which puts a writable handle into the static db field, and most operations close
 * it again through CloseDataBase. Because db is static, all instances share whichever handle was
 * opened last. The nested DataBase helper creates the table the first time the database file is
 * opened.
 */
package com.ixnorex.georep.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.LocationInfoCRMDataObject;

import java.util.ArrayList;

/**
 * Each public method opens the database itself, so callers never pass a handle in; the operations
 * rely on the shared static db rather than on per-instance state.
 */
public class LocationCRMSyncModel {

	/**
	 * Shared by every instance and set only by OpenDataBase. CloseDataBase and the queries use
	 * whatever handle it holds at that moment, so they must follow an OpenDataBase call. It starts
	 * as null.
	 */
	private static SQLiteDatabase db;
	
	/**
	 * Used as the table name and also, in DataBase, as the database file name.
	 */
	public static final String LOCATION_SYNC_CRM_TABLE	= "LocationSyncCRMTable";
	public static final String ID	= "id";
	public static final String LOCATION_ID	= "lid";
	public static final String LOCATION_NAME	= "location_name";
	public static final String STREET_ADRESS	= "street_address";
	public static final String CITY	= "city";
	public static final String STATE	= "state";
	public static final String LOC_FIELD_SUBURB	= "loc_field_suburb";
	public static final String COUNTRY	= "country";
	public static final String PINCODE	= "pincode";
	public static final String LOCATION_TYPE	= "location_type";
	public static final String GROUP	= "location_group";
	public static final String GROUP_SPLIT	= "group_split";
	public static final String REGION	= "region";
	public static final String CONTACT_PERSON	= "contact_person";
	public static final String CONTACT_EMAIL	= "contact_email";
	public static final String CONTACT_NUMBER	= "contact_number";
	public static final String LOC_FIELD_UNIQUE_CODE_DB	= "loc_field_unique_code";
	public static final String LOC_FIELD_LOCATION_CODE_DB	= "loc_field_location_code";
	public static final String STATUS	= "status";
	public static final String CUSTOM_FIELD	= "custom_field";
	public static final String CUSTOM_FIELD1	= "custom_field1";
	public static final String CUSTOM_FIELD2	= "custom_field2";
	public static final String DELIVERY_INS	= "delivery_ins";
	public static final String PRICELIST	= "price_list";
	public static final String PAYMENT_TERMS	= "payment_terms";
	public static final String BALANCE_OUTSTANDING	= "balance_outstanding";
	public static final String COMMENT	= "comment";
	public static final String USER_ID	= "user_id";
	public static final String CLIENT_ID	= "client_id";
	public static final String ALTERNATE_CLIENT_ID	= "alternate_client_id";
	public static final String ADDITIONAL_IMAGE	= "Additional_image";
	public static final String LOCATION_IMAGE	= "Location_image";
    public static final String LOC_FIELD_ONF_TRADER_DB = "loc_field_onf_trader";
    public static final String LOC_FIELD_PWF_ACCOUNT_NO_DB = "loc_field_pwf_account_no";
    public static final String LOC_FIELD_DEVICE_TYPE_DB = "loc_field_device_type";
    public static final String LOC_FIELD_PWF_TRADE_DB = "loc_field_pwf_trade";
    public static final String LOC_FIELD_GAMING_ALLOWED_DB = "loc_field_gaming_allowed";
    public static final String LOC_FIELD_LAST_ACTIVITY_DB = "loc_field_last_activity";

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
    public static final String LOC_FIELD_ASSISTANT_NAME_SURNAME_DB = "loc_field_assistant_name_surname";
    public static final String LOC_FIELD_ASSISTANT_CONTACT_NO_DB = "loc_field_assistant_contact_no";
    public static final String LOC_FIELD_ASSISTANT_NATIONALITY_DB = "loc_field_assistant_nationality";
    public static final String LOC_FIELD_ASSISTANT_LANGUAGE_DB = "loc_field_assistant_language";
    public static final String LOC_FIELD_MSISDN_DB = "loc_field_msisdn";
    public static final String LOC_FIELD_IMEI_DB = "loc_field_imei";
    public static final String LOC_FIELD_SUPPLIER_DB = "loc_field_supplier";
    public static final String LOC_FIELD_TRADER_EMAIL_DB = "loc_field_trader_email";
    public static final String LOC_FIELD_TYPE_OF_ID_DB = "loc_field_type_of_id";
    public static final String LOC_FIELD_ID_DB = "loc_field_id";
    public static final String LOC_FIELD_COMPETITOR_DEVICE_DB = "loc_field_competitor_device";
    public static final String LOC_FIELD_EXTERNAL_EMAIL = "loc_field_external_email";

    public static final String LOC_FIELD_MULTIPLE_DEVICE_DB = "loc_field_multiple_device";
    public static final String TAP2PAY = "tap2pay";
    public static final String LOC_FIELD_TRADER_WHATSAPP_NO_DB = "loc_field_trader_whatsapp_no";

    public static final String LOC_FIELD_SOCIAL_MEDIA_DB = "loc_field_social_media";
    public static final String LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB = "loc_asylum_permit_number";

	/**
	 * Column order here fixes the positions getAllLocations reads, because SELECT * returns
	 * columns in declaration order: id is 0, lid is 1 and tap2pay, the last, is 62. A column added
	 * anywhere but after tap2pay shifts every later index that getAllLocations uses. id, lid and
	 * pincode have integer affinity and the rest, including user_id and client_id, are Text.
	 * insert_location_crm puts values by name, so its order does not have to match.
	 */
	private static String create_table = "create table " + LOCATION_SYNC_CRM_TABLE + "(" 
											+ ID+" integer primary key autoincrement,"
											+ LOCATION_ID+" integer,"
											+ LOCATION_NAME+" Text,"
											+ STREET_ADRESS+" Text,"
											+ CITY+" Text,"
											+ STATE+" Text,"
											+ LOC_FIELD_SUBURB+" Text,"
											+ COUNTRY+" Text,"
											+ PINCODE+" integer,"
											+ LOCATION_TYPE+" Text,"
											+ GROUP+" Text,"
											+ GROUP_SPLIT+" Text,"
											+ REGION+" Text,"
											+ CONTACT_PERSON+" Text,"
											+ CONTACT_EMAIL+" Text,"
											+ CONTACT_NUMBER+" Text,"
											+ LOC_FIELD_UNIQUE_CODE_DB+" Text,"
											+ LOC_FIELD_LOCATION_CODE_DB+" Text,"
											+ STATUS+" Text,"
											+ CUSTOM_FIELD+" Text,"
											+ CUSTOM_FIELD1+" Text,"
											+ CUSTOM_FIELD2+" Text,"
											+ DELIVERY_INS+" Text,"
											+ PRICELIST+" Text,"
											+ PAYMENT_TERMS+" Text,"
											+ BALANCE_OUTSTANDING+" Text,"
											+ COMMENT+" Text,"
											+ USER_ID+" Text,"
                                            + CLIENT_ID + " Text,"
											+ ALTERNATE_CLIENT_ID+" Text,"
                                            + LOC_FIELD_ONF_TRADER_DB + " Text,"
                                            + LOC_FIELD_PWF_TRADE_DB + " Text,"
                                            + LOC_FIELD_PWF_ACCOUNT_NO_DB + " Text,"
                                            + LOC_FIELD_GAMING_ALLOWED_DB + " Text,"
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
                                            + LOC_FIELD_ASSISTANT_NATIONALITY_DB + " Text,"
                                            + LOC_FIELD_ASSISTANT_LANGUAGE_DB + " Text,"
                                            + LOC_FIELD_MSISDN_DB + " Text,"
                                            + LOC_FIELD_IMEI_DB + " Text,"
                                            + LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB + " Text,"
                                            + LOC_FIELD_SUPPLIER_DB + " Text,"
                                            + LOC_FIELD_TRADER_EMAIL_DB + " Text,"
                                            + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text,"
                                            + LOC_FIELD_TYPE_OF_ID_DB + " Text,"
                                            + LOC_FIELD_ID_DB + " Text,"
                                            + LOC_FIELD_COMPETITOR_DEVICE_DB + " Text,"
                                            + LOC_FIELD_MULTIPLE_DEVICE_DB + " Text,"
                                            + LOC_FIELD_EXTERNAL_EMAIL + " Text,"
													
											+TAP2PAY+" Text"+
											");";
	/**
	 * Created per instance, but the handle it returns is stored in the shared static db.
	 */
	private DataBase databasehelper;

	public LocationCRMSyncModel(Context context){
		this.databasehelper=new DataBase(context);
	}
	
	/**
	 * getWritableDatabase creates the file and runs DataBase.onCreate on first use. Each call
	 * overwrites db, so a handle from an earlier call is no longer held here.
	 */
	public void OpenDataBase() {
		db = this.databasehelper.getWritableDatabase();
	}
	
	/**
	 * Returns the new row's id from SQLiteDatabase.insert, or -1 if the insert fails. In both
	 * cases the database is closed before returning.
	 */
	public long insert_location_crm(LocationInfoCRMDataObject locationInfo)
	{
		// Opening first is needed because db may still be null or may have been closed by the
		// previous operation.
		this.OpenDataBase();
		ContentValues values = new ContentValues();
			
		// Keys are the column constants, so the order of these puts does not matter. A null value
		// is stored as SQL NULL.
		values.put(USER_ID,locationInfo.getUser_id());
		values.put(LOCATION_ID,locationInfo.getLocation_id());
		values.put(LOCATION_NAME,locationInfo.getLocation_name());
		values.put(STREET_ADRESS,locationInfo.getStret_address());
		values.put(CITY,locationInfo.getCity());
		values.put(STATE,locationInfo.getState());
		values.put(LOC_FIELD_SUBURB,locationInfo.getSuburb());
		values.put(COUNTRY,locationInfo.getCountry());
		// The pincode column has integer affinity, so SQLite stores numeric text as an integer.
		// getAllLocations reads it back with getString.
		values.put(PINCODE,locationInfo.getPincode());
		values.put(LOCATION_TYPE,locationInfo.getLocation_type());
		values.put(GROUP,locationInfo.getLocation_group());
		values.put(GROUP_SPLIT,locationInfo.getGroup_split());
		values.put(REGION,locationInfo.getRegion());
		values.put(CONTACT_PERSON,locationInfo.getContact_person());
		values.put(CONTACT_EMAIL,locationInfo.getContact_email());
		values.put(CONTACT_NUMBER,locationInfo.getContact_number());
		values.put(LOC_FIELD_UNIQUE_CODE_DB,locationInfo.getUnique_code());
		values.put(LOC_FIELD_LOCATION_CODE_DB,locationInfo.getLocation_code());
		values.put(STATUS,locationInfo.getStatus());
		values.put(CUSTOM_FIELD,locationInfo.getCustom_field());
		values.put(CUSTOM_FIELD1,locationInfo.getCustom_field1());
		values.put(CUSTOM_FIELD2,locationInfo.getCustom_field2());
		values.put(DELIVERY_INS,locationInfo.getDelivery_instructions());
		values.put(PRICELIST,locationInfo.getPricelist());
		values.put(PAYMENT_TERMS,locationInfo.getPayment_terms());
		values.put(BALANCE_OUTSTANDING,locationInfo.getBalance_outstanding());
		values.put(COMMENT,locationInfo.getComments());
		values.put(CLIENT_ID,locationInfo.getClient_id());
		values.put(ALTERNATE_CLIENT_ID,locationInfo.getClient_id());

        values.put(LOC_FIELD_ONF_TRADER_DB, locationInfo.getOnf_trader());
        values.put(LOC_FIELD_PWF_TRADE_DB, locationInfo.getPwf_trader());
        values.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, locationInfo.getPwf_account_number());
        values.put(LOC_FIELD_GAMING_ALLOWED_DB, locationInfo.getGaming_allowed());
        values.put(LOC_FIELD_LAST_ACTIVITY_DB, locationInfo.getLast_activity());
        values.put(LOC_FIELD_DEVICE_TYPE_DB, locationInfo.getDevice_type());

        values.put(LOC_FIELD_NAME_AND_SURNAME_DB, locationInfo.getTrader_name());
        values.put(LOC_FIELD_TRADER_ID_NO_DB, locationInfo.getTrader_id_number());
        values.put(LOC_FIELD_CELL_NO_DB, locationInfo.getTrader_cell_number());
        values.put(LOC_FIELD_ALETERNATE_NO_DB, locationInfo.getTrader_alternate_number());
        values.put(LOC_FIELD_GENDER_DB, locationInfo.getTrader_gender());
        values.put(LOC_FIELD_ETHNICITY_DB, locationInfo.getTrader_ethnicity());
        values.put(LOC_FIELD_NATIONALITY_DB, locationInfo.getTrader_nationality());
        values.put(LOC_FIELD_HOME_LANGUAGE_DB, locationInfo.getTrader_language_home());
        values.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, locationInfo.getTrader_language_preferred());
        values.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, locationInfo.getContact_method_preferred());
        values.put(LOC_FIELD_SOCIAL_MEDIA_DB, locationInfo.getSocial_media());

        values.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, locationInfo.getAssistant_name());
        values.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, locationInfo.getAssistant_contact_number());
        values.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, locationInfo.getAssistant_nationality());
        values.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, locationInfo.getAssistant_language());
        values.put(LOC_FIELD_MSISDN_DB, locationInfo.getMsisdn());
        values.put(LOC_FIELD_IMEI_DB, locationInfo.getImei());
        values.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, locationInfo.getAsylum_permit_number());
        values.put(LOC_FIELD_SUPPLIER_DB, locationInfo.getSupplier());
        values.put(LOC_FIELD_TRADER_EMAIL_DB, locationInfo.getTrader_email());
        values.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, locationInfo.getTrader_whatsapp_no());
        values.put(LOC_FIELD_TYPE_OF_ID_DB, locationInfo.getType_of_id());
        values.put(LOC_FIELD_ID_DB, locationInfo.getType_of_id_number());
        values.put(LOC_FIELD_COMPETITOR_DEVICE_DB, locationInfo.getCompetitor_device());
        values.put(TAP2PAY, locationInfo.getTap2pay());
        values.put(LOC_FIELD_MULTIPLE_DEVICE_DB, locationInfo.getAdditional_devices());
        values.put(LOC_FIELD_EXTERNAL_EMAIL, locationInfo.getExternal_email());


		// id is left out of values, so the autoincrement key assigns it, and that row id is what
		// the caller receives.
		long i = db.insert(LOCATION_SYNC_CRM_TABLE, null,values);
		this.CloseDataBase();
		return i;
	}
	
	/**
	 * Closes the shared handle. Called before any OpenDataBase, db is still null and this throws
	 * NullPointerException.
	 */
	public void CloseDataBase(){
		db.close();
	}
	
	/**
	 * Deletes all rows and returns with db still open. The next OpenDataBase call replaces the
	 * reference.
	 */
	public void clearTable() {
		this.OpenDataBase();
   	    db.execSQL("delete from " +LOCATION_SYNC_CRM_TABLE);  
	}
	
	   /**
	    * Owns creation of the single table inside a database file that has the same name as the
	    * table, at version 1.
	    */
	   static class DataBase extends SQLiteOpenHelper {
		   
	        public DataBase(Context context) {
	            super(context, LOCATION_SYNC_CRM_TABLE, null, 1);
	            
	        }

			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs only when the file does not exist yet. The statement is also printed to
				// standard output.
				db.execSQL(create_table);		
				System.out.println(create_table);
			}

			/**
			 * Does nothing, so a file created from an earlier create_table keeps its old columns,
			 * and raising the version would only record the new number.
			 */
			@Override
			public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
			} 
		}
	   
	   /**
	    * Builds one LocationInfoCRMDataObject per row, in the order SQLite returns the rows,
	    * reading each column by its position in create_table. If anything inside the try throws,
	    * the exception is logged and the objects added before the failing row are returned.
	    */
	   public ArrayList<LocationInfoCRMDataObject> getAllLocations() {
			this.OpenDataBase();
			ArrayList<LocationInfoCRMDataObject> list = new ArrayList<LocationInfoCRMDataObject>();
			try {
				String selectQuery = "SELECT  * FROM " +LOCATION_SYNC_CRM_TABLE;

				// The query has no selection, so it returns every row. moveToFirst is false for an
				// empty table, so the do-while never runs and the list stays empty.
				Cursor cursor = db.rawQuery(selectQuery, null);
				if (cursor.moveToFirst()) {
					do {
						LocationInfoCRMDataObject model = new LocationInfoCRMDataObject();
						// Integer columns are read as strings and then parsed. getString returns
						// null for a NULL cell, and Integer.parseInt(null) then throws
						// NumberFormatException, which ends the whole loop in the catch below.
						model.setId(Integer.parseInt(cursor.getString(0)));
						model.setLocation_id(Integer.parseInt(cursor.getString(1)));
						model.setLocation_name(cursor.getString(2));
						model.setStret_address(cursor.getString(3));
						model.setCity(cursor.getString(4));
						model.setState(cursor.getString(5));
						model.setSuburb(cursor.getString(6));
						model.setCountry(cursor.getString(7));
						model.setPincode(cursor.getString(8));
						model.setLocation_type(cursor.getString(9));
						model.setLocation_group(cursor.getString(10));
						model.setGroup_split(cursor.getString(11));
						model.setRegion(cursor.getString(12));
						model.setContact_person(cursor.getString(13));
						model.setContact_email(cursor.getString(14));
						model.setContact_number(cursor.getString(15));
						model.setUnique_code(cursor.getString(16));
						model.setLocation_code(cursor.getString(17));
						model.setStatus(cursor.getString(18));
						model.setCustom_field(cursor.getString(19));
						model.setCustom_field1(cursor.getString(20));
						model.setCustom_field2(cursor.getString(21));
						model.setDelivery_instructions(cursor.getString(22));
						model.setPricelist(cursor.getString(23));
						model.setPayment_terms(cursor.getString(24));
						model.setBalance_outstanding(cursor.getString(25));
						model.setComments(cursor.getString(26));
						// user_id, client_id and alternate_client_id are Text columns but are
						// parsed as integers here, so a stored value such as "abc" throws and
						// stops the read at this row.
						model.setUser_id(Integer.parseInt(cursor.getString(27)));
						model.setClient_id(Integer.parseInt(cursor.getString(28)));
						model.setAlternate_client_id(Integer.parseInt(cursor.getString(29)));
                        model.setOnf_trader(cursor.getString(30));
                        model.setPwf_trader(cursor.getString(31));
                        model.setPwf_account_number(cursor.getString(32));
                        model.setGaming_allowed(cursor.getString(33));
                        model.setLast_activity(cursor.getString(34));
                        model.setDevice_type(cursor.getString(35));

                        model.setTrader_name(cursor.getString(36));
                        // Column 37 holds the trader id number and column 38 the cell number. The
                        // setters run in swapped order, but each one reads its own column.
                        model.setTrader_cell_number(cursor.getString(38));
                        model.setTrader_id_number(cursor.getString(37));
                        model.setTrader_alternate_number(cursor.getString(39));
                        model.setTrader_gender(cursor.getString(40));
                        model.setTrader_ethnicity(cursor.getString(41));
                        model.setTrader_nationality(cursor.getString(42));
                        model.setTrader_language_home(cursor.getString(43));
                        model.setTrader_language_preferred(cursor.getString(44));
                        model.setContact_method_preferred(cursor.getString(45));
                        model.setSocial_media(cursor.getString(46));

                        model.setAssistant_name(cursor.getString(47));
                        model.setAssistant_contact_number(cursor.getString(48));
                        model.setAssistant_nationality(cursor.getString(49));
                        model.setAssistant_language(cursor.getString(50));
                        model.setMsisdn(cursor.getString(51));
                        model.setImei(cursor.getString(52));
                        model.setAsylum_permit_number(cursor.getString(53));
                        model.setSupplier(cursor.getString(54));
                        model.setTrader_email(cursor.getString(55));
                        model.setTrader_whatsapp_no(cursor.getString(56));
                        model.setType_of_id(cursor.getString(57));
                        model.setType_of_id_number(cursor.getString(58));
                        model.setCompetitor_device(cursor.getString(59));
                        model.setAdditional_devices(cursor.getString(60));
                        model.setExternal_email(cursor.getString(61));

						// Index 62 is the last column in create_table.
						model.setTap2pay(cursor.getString(62));

						list.add(model);
					} while (cursor.moveToNext());
				}
				cursor.close();
				this.CloseDataBase();

			} catch (Exception e) {
				Log.e("locccccccccc", "" + e);
			}
			return list;
		}
	   
	   /**
	    * Deletes the row whose autoincrement id matches. The int is concatenated into the WHERE
	    * clause, so 7 gives "id = 7", and an id with no matching row deletes nothing.
	    */
	   public void deleteRow(int id){
   		   this.OpenDataBase();
		   db.delete(LOCATION_SYNC_CRM_TABLE, ID + " = " + id, null);
		   this.CloseDataBase();
   	   }
}
