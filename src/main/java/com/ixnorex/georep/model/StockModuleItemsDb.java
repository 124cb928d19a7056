/*
 * Stores stock control items in a local SQLite table and converts them to and from
 * StockControlModule objects. The nested DataBase helper creates the database and its one table
 * from create_table the first time a connection is opened. Each public method opens a writable
 * connection with OpenDataBase, runs one statement or query, and closes it with CloseDataBase, all
 * through the static db field. Reads select every column and copy it by position, so the column
 * order in create_table must match cursor indexes 0 to 20. Rows can be hidden by setting
 * delete_status, which the list query filters on, or removed outright with deleteRow.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.stock_module.StockControlModule;

import java.util.ArrayList;

/**
 * Every method gets its own connection, so a caller does not open or close anything first; the
 * helper belongs to each instance, while the connection reference is shared.
 */
public class StockModuleItemsDb
{
	/**
	 * Helper that owns the database file and hands out connections to OpenDataBase.
	 */
	private DataBase databasehelper;
	/**
	 * Static, so all instances of this class share one reference, and the most recent OpenDataBase
	 * call decides which connection the next CloseDataBase closes. It stays null until the first
	 * OpenDataBase call.
	 */
	private static SQLiteDatabase db;

	/**
	 * Also passed as the database name in DataBase, so the table lives in a database file with the
	 * same name.
	 */
	public static final String STOCK_MODULE_ITEMS_TABLE = "stock_module_items_table";

	/**
	 * Key for every lookup, update and delete here; the table declares no primary key or unique
	 * constraint, so several rows can hold the same value.
	 */
	public static final String STOCK_CONTROL_ID = "stock_control_id";
	public static final String CLIENT_ID = "client_id";
	/**
	 * Text flag; getAllStockModuleItems lists only rows whose value is the string '0'.
	 */
	public static final String DELETE_STATUS = "delete_status";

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

	/**
	 * Defines 21 columns in the order the cursor reads rely on: stock_control_id is index 0,
	 * client_id index 1 and sell_reference index 20. Only client_id is an integer column, and
	 * adding a column anywhere but the end shifts every later index.
	 */
	private static String create_table = "create table " + STOCK_MODULE_ITEMS_TABLE + "(" + STOCK_CONTROL_ID + " Text" + "," + CLIENT_ID + " integer" + "," + DELETE_STATUS + " Text" + "," + TYPE + " Text" + ","
			+ DESCRIPTION + " Text" + "," + DETAILS + " Text" + "," + SERIAL_NUMBER + " Text" + "," + QUANTITY + " Text" + "," + SCAN_CODE + " Text" + "," + ACTION + " Text" + "," + REASON + " Text"
			+ "," + USER_ID + " Text" + "," + LOCATION_ID + " Text" + "," + WAREHOUSE + " Text" + "," + RETURNS + " Text" + "," + RECEIVED_BY + " Text" + "," + REFERENCE + " Text" + "," + COUNT + " Text"
			+ "," + COUNT_ID + " Text" + "," + ADDED_DATE + " Text" + "," + SELL_REFERENCE + " Text);";

	/**
	 * Only builds the helper; no file is opened or created until the first OpenDataBase call.
	 */
	public StockModuleItemsDb(Context context)
	{
		databasehelper = new DataBase(context);
	}

	/**
	 * On first use this creates the database file and runs onCreate, then returns a writable
	 * connection that replaces the shared reference.
	 */
	public void OpenDataBase()
	{
		db = databasehelper.getWritableDatabase();
	}

	/**
	 * Needs an earlier OpenDataBase call; while db is still null this throws NullPointerException.
	 */
	public void CloseDataBase()
	{
		db.close();
	}

	/**
	 * Deletes every row but keeps the table and its schema; an empty table is left as it was.
	 */
	public void clearTable()
	{
		OpenDataBase();
		db.execSQL("delete from " + STOCK_MODULE_ITEMS_TABLE);
	}

	/**
	 * Puts each field under its column by name, so the order of the puts does not matter here. It
	 * does not look for an existing row with the same stock_control_id, so calling it twice for
	 * one item stores two rows, and the row id or -1 that db.insert returns is not passed back.
	 */
	public void insert_stockmodule_item(StockControlModule tmpStockControlModule)
	{
		OpenDataBase();

		ContentValues contentValues = new ContentValues();

		contentValues.put(STOCK_CONTROL_ID, tmpStockControlModule.getStock_control_id());
		contentValues.put(CLIENT_ID, tmpStockControlModule.getClient_id());
		contentValues.put(DELETE_STATUS, tmpStockControlModule.getDelete_status());

		contentValues.put(TYPE, tmpStockControlModule.getType());
		contentValues.put(DESCRIPTION, tmpStockControlModule.getDescription());
		contentValues.put(DETAILS, tmpStockControlModule.getDetails());
		contentValues.put(SERIAL_NUMBER, tmpStockControlModule.getSerial_number());
		contentValues.put(QUANTITY, tmpStockControlModule.getQuantity());
		contentValues.put(SCAN_CODE, tmpStockControlModule.getScan_code());

		contentValues.put(ACTION, tmpStockControlModule.getAction());
		contentValues.put(REASON, tmpStockControlModule.getReason());
		contentValues.put(USER_ID, tmpStockControlModule.getUser_id());
		contentValues.put(LOCATION_ID, tmpStockControlModule.getLocation_id());
		contentValues.put(WAREHOUSE, tmpStockControlModule.getWare_house_status());
		contentValues.put(RETURNS, tmpStockControlModule.getReturn_status());
		contentValues.put(RECEIVED_BY, tmpStockControlModule.getReceived_by());

		contentValues.put(REFERENCE, tmpStockControlModule.getReference());
		contentValues.put(COUNT, tmpStockControlModule.getCount());
		contentValues.put(COUNT_ID, tmpStockControlModule.getCount_id());
		contentValues.put(ADDED_DATE, tmpStockControlModule.getAdded_date());
		contentValues.put(SELL_REFERENCE, tmpStockControlModule.getSell_reference());

		db.insert(STOCK_MODULE_ITEMS_TABLE, null, contentValues);

		CloseDataBase();
	}

	/**
	 * Overwrites all 21 columns of every row whose stock_control_id equals id, including
	 * stock_control_id itself, so a row can be re-keyed to the object's own id. When no row
	 * matches, nothing changes and no row is inserted.
	 */
	public void update_stockmodule_item(StockControlModule tmpStockControlModule, String id)
	{
		OpenDataBase();

		ContentValues contentValues = new ContentValues();

		contentValues.put(STOCK_CONTROL_ID, tmpStockControlModule.getStock_control_id());
		contentValues.put(CLIENT_ID, tmpStockControlModule.getClient_id());
		contentValues.put(DELETE_STATUS, tmpStockControlModule.getDelete_status());

		contentValues.put(TYPE, tmpStockControlModule.getType());
		contentValues.put(DESCRIPTION, tmpStockControlModule.getDescription());
		contentValues.put(DETAILS, tmpStockControlModule.getDetails());
		contentValues.put(SERIAL_NUMBER, tmpStockControlModule.getSerial_number());
		contentValues.put(QUANTITY, tmpStockControlModule.getQuantity());
		contentValues.put(SCAN_CODE, tmpStockControlModule.getScan_code());

		contentValues.put(ACTION, tmpStockControlModule.getAction());
		contentValues.put(REASON, tmpStockControlModule.getReason());
		contentValues.put(USER_ID, tmpStockControlModule.getUser_id());
		contentValues.put(LOCATION_ID, tmpStockControlModule.getLocation_id());
		contentValues.put(WAREHOUSE, tmpStockControlModule.getWare_house_status());
		contentValues.put(RETURNS, tmpStockControlModule.getReturn_status());
		contentValues.put(RECEIVED_BY, tmpStockControlModule.getReceived_by());

		contentValues.put(REFERENCE, tmpStockControlModule.getReference());
		contentValues.put(COUNT, tmpStockControlModule.getCount());
		contentValues.put(COUNT_ID, tmpStockControlModule.getCount_id());
		contentValues.put(ADDED_DATE, tmpStockControlModule.getAdded_date());
		contentValues.put(SELL_REFERENCE, tmpStockControlModule.getSell_reference());

		// String.valueOf on a null id yields the text "null", so a null argument matches only rows
		// that store that literal.
		db.update(STOCK_MODULE_ITEMS_TABLE, contentValues, STOCK_CONTROL_ID + "= ?", new String[] { String.valueOf(id) });

		CloseDataBase();
	}

	/**
	 * Returns null when no row has this id. If several rows share it, each pass of the loop
	 * replaces the object, so the last row the cursor yields is returned.
	 */
	public StockControlModule getStockModuleItemById(String id)
	{
		OpenDataBase();
		StockControlModule stockControlModule = null;

		String query = "SELECT  * FROM " + STOCK_MODULE_ITEMS_TABLE + " WHERE " + STOCK_CONTROL_ID + "= ?";

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id) });
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					stockControlModule = new StockControlModule();

					stockControlModule.setStock_control_id(cursor.getString(0));
					// client_id is read back as text and parsed; a NULL value makes getString
					// return null and Integer.parseInt throw NumberFormatException.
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

				} while (cursor.moveToNext());
			}
		}
		cursor.close();

		CloseDataBase();
		return stockControlModule;

	}

	/**
	 * Returns a new list, empty rather than null when no row matches, filled with the same index
	 * mapping as getStockModuleItemById.
	 */
	public ArrayList<StockControlModule> getAllStockModuleItems()
	{
		ArrayList<StockControlModule> AllArrayList = new ArrayList<StockControlModule>();

		OpenDataBase();

		// For example, after update_delete_status(id, 1) the row holds "1" and drops out of this
		// list; update_delete_status(id, 0) brings it back.
		String selectQuery = "SELECT  * FROM " + STOCK_MODULE_ITEMS_TABLE + " WHERE " + DELETE_STATUS + " = '0'";

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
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

				AllArrayList.add(stockControlModule);
			} while (cursor.moveToNext());
		}
		cursor.close();

		CloseDataBase();

		return AllArrayList;
	}

	/**
	 * True when at least one row carries this id; only the row count is used and no column is
	 * read.
	 */
	public boolean isStockModuleItemExist(String id)
	{
		OpenDataBase();

		String selectQuery = "SELECT * FROM " + STOCK_MODULE_ITEMS_TABLE + " WHERE " + STOCK_CONTROL_ID + " = ? ;";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		if (cursor != null && cursor.getCount() > 0)
		{
			cursor.close();
			CloseDataBase();
			return true;

		}

		cursor.close();
		CloseDataBase();
		return false;
	}

	/**
	 * Removes every row with this id for good, unlike update_delete_status, which keeps the row.
	 */
	public void deleteRow(String id)
	{
		OpenDataBase();
		db.delete(STOCK_MODULE_ITEMS_TABLE, STOCK_CONTROL_ID + " = ?", new String[] { String.valueOf(id) });
		CloseDataBase();
	}

	/**
	 * Writes flag as text into delete_status for every row with row_id and leaves the other
	 * columns as they are; 0 becomes "0", the value getAllStockModuleItems lists.
	 */
	public void update_delete_status(String row_id, int flag)
	{
		OpenDataBase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DELETE_STATUS, String.valueOf(flag));
		db.update(STOCK_MODULE_ITEMS_TABLE, contentValues, STOCK_CONTROL_ID + "=?", new String[] { String.valueOf(row_id) });

		CloseDataBase();
	}

	/**
	 * Opens the database named after the table at version 1 and builds the table when the file is
	 * first created.
	 */
	static class DataBase extends SQLiteOpenHelper
	{
		public DataBase(Context context)
		{
			super(context, STOCK_MODULE_ITEMS_TABLE, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// Runs only when the database file does not yet exist, so later edits to create_table
			// do not reach a database that is already installed.
			db.execSQL(create_table);
			// Echoes the schema to standard output once, at creation.
			System.out.println(create_table);
		}

		/**
		 * Left empty, and the version is fixed at 1, so this does not run now; raising the version
		 * would call it and keep the existing table unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}

	}
}
