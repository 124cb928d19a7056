/*
 * Keeps a single row of text values, one column per kind of data (locations, products, task lists,
 * forms and so on), in a local SQLite table and reads or writes them by column. The nested helper
 * creates or upgrades the table, and every public method opens the database, runs its statement
 * against the row with id 1, then closes it again. insert_lastsync writes every column at once
 * from a LastSyncModel, the update methods change one or two columns, and the per-column getters
 * go through the private operations lookup. The database handle is static, so all instances share
 * it.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LastSyncDbModel {
	/**
	 * Static, so every instance uses the same handle; it is reassigned by OpenDataBase and closed
	 * by CloseDataBase on each call.
	 */
	private static SQLiteDatabase db;
	private DataBase databasehelper;
	
	//--------------TABLE------------------
	public static final String LAST_SYNC_TABLE="last_sync_table";
	
	//--------------COLUMNS----------------
	public static final String ID="id";
	public static final String LAST_SYNC_AT="last_sync_time";
	public static final String LAST_SYNC_GET_ALL_LOCATIONS="last_sync_all_locations";
	public static final String LAST_SYNC_ALL_CART_LOCATIONS="last_sync_all_cartlocations";
	public static final String LAST_SYNC_GET_ALL_PRODUCTS="last_sync_all_products";
	public static final String LAST_SYNC_WEBLINK_DATA="last_sync_weblink_data";
	public static final String LAST_SYNC_DELIVERY_INSTR="last_sync_delivery_instr";
	public static final String LAST_SYNC_WEEK_DATA="last_sync_week_data";
	public static final String LAST_SYNC_TODAY_LIST="last_sync_today_list";
	public static final String LAST_SYNC_BRAND="last_sync_brand";
	public static final String LAST_SYNC_RECORD_SALES="last_sync_record_sales";
	public static final String LAST_SYNC_PRODUCT_TYPE="last_sync_product_type";
	public static final String LAST_SYNC_CATEGORIES="last_sync_categories";
	public static final String LAST_SYNC_GET_TASKLIST="last_sync_all_tasklist";
	public static final String LAST_SYNC_GET_TASK_QUESTIONS="last_sync_task_questions";
	public static final String LAST_SYNC_GET_PRICELIST="last_sync_pricelist";
	public static final String LAST_SYNC_GET_FORM_DATA="last_sync_form_data";
	public static final String LAST_SYNC_FORM_MAINPAGE="last_sync_form_mainpage";
	public static final String LAST_SYNC_CONTENT="last_sync_content";
	public static final String LAST_SYNC_VISITED_LOCATIONS = "last_sync_visited_locations";
	public static final String LAST_SYNC_GET_ALL_SEARCHLOCATIONS="last_sync_all_searchlocations";
	public static final String LAST_SYNC_ASSORTMENT_DROPS = "last_sync_assort_drops";

	/**
	 * Column order matters: id is index 0 and LAST_SYNC_AT is index 1, which getLastSync reads by
	 * position.
	 */
	private static String create_table=  "create table " +LAST_SYNC_TABLE+ "("+ID+" integer PRIMARY KEY,"+LAST_SYNC_AT+" Text,"
			+LAST_SYNC_GET_ALL_LOCATIONS+" Text,"+LAST_SYNC_ALL_CART_LOCATIONS+" Text,"
			+LAST_SYNC_GET_ALL_PRODUCTS+" Text,"+LAST_SYNC_WEBLINK_DATA+" Text,"+LAST_SYNC_DELIVERY_INSTR+" Text,"
			+LAST_SYNC_WEEK_DATA+" Text,"+LAST_SYNC_TODAY_LIST+" Text,"+LAST_SYNC_BRAND+" Text,"+
			LAST_SYNC_RECORD_SALES+" Text,"+LAST_SYNC_PRODUCT_TYPE+" Text,"+LAST_SYNC_CATEGORIES+" Text,"+
			LAST_SYNC_GET_TASKLIST+" Text,"+LAST_SYNC_GET_TASK_QUESTIONS+" Text,"+LAST_SYNC_GET_PRICELIST+" Text,"+
			LAST_SYNC_GET_FORM_DATA+" Text,"+LAST_SYNC_FORM_MAINPAGE+" Text,"+LAST_SYNC_CONTENT+" Text,"+LAST_SYNC_VISITED_LOCATIONS+
			" Text,"+LAST_SYNC_GET_ALL_SEARCHLOCATIONS+" Text,"+LAST_SYNC_ASSORTMENT_DROPS+" Text );";

	/**
	 * Only builds the helper; no database is opened until a method calls OpenDataBase.
	 */
	public LastSyncDbModel(Context context) {
		databasehelper = new DataBase(context);
	}
	public void OpenDataBase(){
		// The first call creates the table through onCreate, or runs onUpgrade when the stored
		// version is below 3.
		db=databasehelper.getWritableDatabase();
	}
	
	/**
	 * Deletes every row but does not close the handle; afterwards the next insert_lastsync takes
	 * the insert branch because no row with id 1 exists.
	 */
	public void clearTable(){
		OpenDataBase();
		String selectQuery="delete from "+LAST_SYNC_TABLE;
		db.execSQL(selectQuery);
	}
	public void CloseDataBase(){
		
		// Needs an earlier OpenDataBase, since db is null until then.
		db.close();
	}
	
	/**
	 * Upsert of the single row: if a row with id 1 exists, all columns are overwritten from
	 * values, otherwise a new row is inserted.
	 */
	public void insert_lastsync(LastSyncModel values)
	{
		OpenDataBase();
		// Only the row with id 1 is looked for, so rows with any other id are ignored here and by
		// every reader.
		Cursor cc=db.rawQuery("SELECT  * FROM "+LAST_SYNC_TABLE+ " WHERE "+ID+"= 1", null);
		if (cc.getCount() > 0) 
		{
			if(cc.moveToFirst())
			{
				ContentValues contentValues=new ContentValues();
				contentValues.put(LAST_SYNC_AT,values.getLastSyncTimeStamp());
				contentValues.put(LAST_SYNC_GET_ALL_LOCATIONS, values.getLastSyncAllLocations());
				contentValues.put(LAST_SYNC_ALL_CART_LOCATIONS,values.getLastSyncAllCartLocations());
				contentValues.put(LAST_SYNC_GET_ALL_PRODUCTS, values.getLastSyncAllProducts());
				contentValues.put(LAST_SYNC_WEBLINK_DATA,values.getLastSyncWeblinkData());
				contentValues.put(LAST_SYNC_DELIVERY_INSTR,values.getLastSyncDeliveryInst());
				contentValues.put(LAST_SYNC_WEEK_DATA,values.getLastSyncWeekData());
				contentValues.put(LAST_SYNC_TODAY_LIST,values.getLastSyncTodayList());
				contentValues.put(LAST_SYNC_BRAND,values.getLastSyncBrand());
				contentValues.put(LAST_SYNC_RECORD_SALES,values.getLastSyncRecordSales());
				contentValues.put(LAST_SYNC_PRODUCT_TYPE,values.getLastSyncProductType());
				contentValues.put(LAST_SYNC_CATEGORIES,values.getLastSyncCategories());
				contentValues.put(LAST_SYNC_GET_TASKLIST,values.getLastSyncAllTaskList());
				contentValues.put(LAST_SYNC_GET_TASK_QUESTIONS,values.getLastSyncTaskQuestions());
				contentValues.put(LAST_SYNC_GET_PRICELIST,values.getLastSyncPriceList());
			    contentValues.put(LAST_SYNC_GET_FORM_DATA,values.getLastSyncFormData());
                contentValues.put(LAST_SYNC_FORM_MAINPAGE,values.getLastSyncFormMainPage());
				contentValues.put(LAST_SYNC_CONTENT,values.getLastSyncContent());
				contentValues.put(LAST_SYNC_VISITED_LOCATIONS, values.getLastSyncVisitedLocations());
				contentValues.put(LAST_SYNC_GET_ALL_SEARCHLOCATIONS,values.getLastSyncAllSearchLocations());
				contentValues.put(LAST_SYNC_ASSORTMENT_DROPS,values.getLastSyncAssortDrops());
				
			    // The where clause uses the id read back from the cursor, which is 1 given the
			    // query above.
			    db.update(LAST_SYNC_TABLE, contentValues,ID+"="+cc.getString(cc.getColumnIndex(ID)),null);
				System.out.println("Last Sync: Updateee last sync");
			}			
			cc.close();
		}
		else
		{
			// The id is left out, so SQLite assigns the rowid itself; on an empty table that is 1,
			// which is why later calls find this row.
			ContentValues contentValues = new ContentValues();
			
			contentValues.put(LAST_SYNC_AT,values.getLastSyncTimeStamp());
			contentValues.put(LAST_SYNC_GET_ALL_LOCATIONS, values.getLastSyncAllLocations());
			contentValues.put(LAST_SYNC_ALL_CART_LOCATIONS,values.getLastSyncAllCartLocations());
			contentValues.put(LAST_SYNC_GET_ALL_PRODUCTS, values.getLastSyncAllProducts());
			contentValues.put(LAST_SYNC_WEBLINK_DATA,values.getLastSyncWeblinkData());
			contentValues.put(LAST_SYNC_DELIVERY_INSTR,values.getLastSyncDeliveryInst());
			contentValues.put(LAST_SYNC_WEEK_DATA,values.getLastSyncWeekData());
			contentValues.put(LAST_SYNC_TODAY_LIST,values.getLastSyncTodayList());
			contentValues.put(LAST_SYNC_BRAND,values.getLastSyncBrand());
			contentValues.put(LAST_SYNC_RECORD_SALES,values.getLastSyncRecordSales());
			contentValues.put(LAST_SYNC_PRODUCT_TYPE,values.getLastSyncProductType());
			contentValues.put(LAST_SYNC_CATEGORIES,values.getLastSyncCategories());
			contentValues.put(LAST_SYNC_GET_TASKLIST,values.getLastSyncAllTaskList());
			contentValues.put(LAST_SYNC_GET_TASK_QUESTIONS,values.getLastSyncTaskQuestions());
			contentValues.put(LAST_SYNC_GET_PRICELIST,values.getLastSyncPriceList());
			contentValues.put(LAST_SYNC_GET_FORM_DATA,values.getLastSyncFormData());
			contentValues.put(LAST_SYNC_FORM_MAINPAGE,values.getLastSyncFormMainPage());
			contentValues.put(LAST_SYNC_CONTENT,values.getLastSyncContent());
			contentValues.put(LAST_SYNC_VISITED_LOCATIONS, values.getLastSyncVisitedLocations());
			contentValues.put(LAST_SYNC_GET_ALL_SEARCHLOCATIONS,values.getLastSyncAllSearchLocations());
			contentValues.put(LAST_SYNC_ASSORTMENT_DROPS,values.getLastSyncAssortDrops());
			db.insert(LAST_SYNC_TABLE, null, contentValues);
			System.out.println("Last Sync: inserttttt last sync");
		}
		
		CloseDataBase();
	}

	/**
	 * Binds the time as a parameter; comparing the integer id column with '1' still matches
	 * because SQLite applies the column's integer affinity. When no row with id 1 exists, nothing
	 * changes and no error is raised.
	 */
	public void updateAssortDropsSyncTime( String time){
		OpenDataBase();
		String sql = "UPDATE "+LAST_SYNC_TABLE+" SET "+LAST_SYNC_ASSORTMENT_DROPS+" = ? WHERE "+ID+" = '1'";
		db.execSQL(sql, new Object[]{time});
		CloseDataBase();

	}

	public void updateLastVisitedLocations( String sys){
		OpenDataBase();
		String sql = "UPDATE "+LAST_SYNC_TABLE+" SET "+LAST_SYNC_VISITED_LOCATIONS+" = ? WHERE "+ID+" = '1'";
		db.execSQL(sql, new Object[]{sys});
		CloseDataBase();

	}
	/**
	 * Two separate UPDATE statements, one for the today list and one for the weekly data, with no
	 * transaction around them.
	 */
	public void updateScheduleCalender( String todaylist, String weeklydata){
		OpenDataBase();
		String sql = "UPDATE "+LAST_SYNC_TABLE+" SET "+LAST_SYNC_TODAY_LIST+" = ? WHERE "+ID+" = '1'";
		db.execSQL(sql, new Object[]{todaylist});

		String sql1 = "UPDATE "+LAST_SYNC_TABLE+" SET "+LAST_SYNC_WEEK_DATA+" = ? WHERE "+ID+" = '1'";
		db.execSQL(sql1, new Object[]{weeklydata});
		CloseDataBase();

	}


	/**
	 * Returns a model whose only filled field is the timestamp; every other field stays null.
	 */
	public LastSyncModel getLastSync() {
		OpenDataBase();
		LastSyncModel lastSyncModel = new LastSyncModel();
		String query = "SELECT  * FROM " + LAST_SYNC_TABLE ;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor != null && cursor.getCount() > 0) 
		{
			// Walks all rows, so with more than one row the last row's timestamp wins; with none
			// the timestamp stays null.
			while (cursor.moveToNext()) 
			{
				// Column index 1 is LAST_SYNC_AT given the table's column order.
				lastSyncModel.setLastSyncTimeStamp(cursor.getString(1));
			}
			
		}
		cursor.close();
		CloseDataBase();
		return lastSyncModel;
	}
	// Reads the given column of the row with id 1; empty when there is none.
	private String operations(String tablename){
		// Stays empty when no row with id 1 exists; a SQL NULL in the column yields null instead.
		String responseData = "";
		// The column name is concatenated into the SQL, so callers pass only the column constants.
		String query = "SELECT "+tablename+" FROM "+LAST_SYNC_TABLE+" WHERE "+ID+" = 1 ;";
		Cursor cursor = db.rawQuery(query, null);
		if(cursor != null && cursor.getCount() > 0){
			while (cursor.moveToNext())
			{
				responseData = cursor.getString(cursor.getColumnIndex(tablename));
			}
		}

		return responseData;
	}
	/**
	 * Each getter below follows the same open, read column, close sequence; for example, on a
	 * table upgraded from version 2 this one returns the DEFAULT text added by onUpgrade.
	 */
	public String getAssortDropsSyncTimeDb(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_ASSORTMENT_DROPS);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncAllLocationsDb(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_GET_ALL_LOCATIONS);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncAllCartLocationsDb(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_ALL_CART_LOCATIONS);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncAllProducts(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_GET_ALL_PRODUCTS);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncWeblinkData(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_WEBLINK_DATA);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncDeliveryInst(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_DELIVERY_INSTR);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncWeekData(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_WEEK_DATA);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncTodayList(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_TODAY_LIST);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncBrand(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_BRAND);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncRecordSales(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_RECORD_SALES);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncProductType(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_PRODUCT_TYPE);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncCategories(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_CATEGORIES);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncAllTaskList(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_GET_TASKLIST);
		CloseDataBase();
		return commaSeperated;

	}

	/**
	 * Same single-column update as the others: no row with id 1 means no change.
	 */
	public void updateLastSyncAllTaskList( String tasklist){
		OpenDataBase();
		String sql = "UPDATE "+LAST_SYNC_TABLE+" SET "+LAST_SYNC_GET_TASKLIST+" = ? WHERE "+ID+" = '1'";
		db.execSQL(sql, new Object[]{tasklist});
		CloseDataBase();

	}
	public String getLastSyncTaskQuestions(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_GET_TASK_QUESTIONS);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncPriceList(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_GET_PRICELIST);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncFormData(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_GET_FORM_DATA);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncFormMainPage(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_FORM_MAINPAGE);
		CloseDataBase();
		return commaSeperated;

	}
	public String getLastSyncContent(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_CONTENT);
		CloseDataBase();
		return commaSeperated;

	}
    public String getLastSyncVisitedLocations(){
        OpenDataBase();
        String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_VISITED_LOCATIONS);
        CloseDataBase();
        return commaSeperated;

    }
    public String getLastSyncAllSearchLocations(){
		OpenDataBase();
		String commaSeperated = operations(LastSyncDbModel.LAST_SYNC_GET_ALL_SEARCHLOCATIONS);
		CloseDataBase();
		return commaSeperated;

	}

	/**
	 * The database file is named after the table, and the schema version is 3.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, LAST_SYNC_TABLE, null, 3);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// A fresh install gets every column, including the assortment drops column, straight
			// from create_table.
			db.execSQL(create_table);
			System.out.println(create_table);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Runs only when moving to version 3 from an older version; it adds just the
			// assortment drops column, and rows already present take the DEFAULT text.
			if (newVersion == 3 && newVersion > oldVersion){
				String sql_command = "ALTER TABLE last_sync_table ADD COLUMN last_sync_assort_drops Text DEFAULT '0000-00-00 00:00:00' ";
				db.execSQL(sql_command);
			}
		}

	}

}
