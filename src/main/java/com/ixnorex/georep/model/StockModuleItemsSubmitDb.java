/*
 * Holds stock control items in one SQLite table of its own database, each row tagged with a
 * submitted_for value. It stores the same 21 fields as StockModuleItemsDb plus price, signature,
 * photo, submitted_for, uuid and tap_to_pay, 27 columns that are read back by position. Each
 * public method opens a writable connection through the static db field, runs one statement or
 * query and closes it. Rows are listed by submitted_for value or all together; updateUUID stamps
 * rows whose uuid is 'not_done' with one number, and deleteRowByUUID removes the rows that carry a
 * given uuid.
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
 * No method here reads delete_status or rewrites a whole row; rows are only inserted, listed,
 * re-stamped in bulk through uuid, and deleted.
 */
public class StockModuleItemsSubmitDb
{
	/**
	 * Helper that owns this class's database file and hands out connections to OpenDataBase.
	 */
	private DataBase databasehelper;
	/**
	 * Static, so all instances of this class share one reference, and the most recent OpenDataBase
	 * call decides which connection the next CloseDataBase closes. It stays null until the first
	 * OpenDataBase call.
	 */
	private static SQLiteDatabase db;

	/**
	 * Also used as the database file name in DataBase, so this table sits in its own database,
	 * apart from the one StockModuleItemsDb opens.
	 */
	public static final String STOCK_MODULE_ITEMS_TABLE = "stock_module_items_offline_submission_table";

	/**
	 * Key for isStockModuleItemExist and deleteRow; it is not unique, so one item id can appear in
	 * several stored rows.
	 */
	public static final String STOCK_CONTROL_ID = "stock_control_id";
	public static final String CLIENT_ID = "client_id";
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
	 * The columns from price to tap_to_pay exist only in this table and take cursor indexes 21 to
	 * 26.
	 */
	public static final String PRICE = "price";
	public static final String SIGNATURE = "signature";
	public static final String PHOTO = "photo";
	/**
	 * Holds the text the list methods filter on: 'sell_to_trader', 'swop_at_trader' or
	 * 'return_stock'. Rows with any other value come back only from getAllStockModuleItems.
	 */
	public static final String SUBMITTED_FOR = "submitted_for";
	/**
	 * Column named uuid; it holds whatever getUuid returns at insert and, after updateUUID, the
	 * decimal text of a long.
	 */
	public static final String UUID_FOR_OFFLINE = "uuid";
	public static final String TAP_TO_PAY = "tap_to_pay";

	/**
	 * 27 columns in cursor order: the first 21 match StockModuleItemsDb's layout, then price at
	 * index 21 through tap_to_pay at 26. Only client_id is an integer column, and no column
	 * carries a key or constraint.
	 */
	private static String create_table = "create table " + STOCK_MODULE_ITEMS_TABLE + "(" + STOCK_CONTROL_ID + " Text" + "," + CLIENT_ID + " integer" + "," + DELETE_STATUS + " Text" + "," + TYPE + " Text"
			+ "," + DESCRIPTION + " Text" + "," + DETAILS + " Text" + "," + SERIAL_NUMBER + " Text" + "," + QUANTITY + " Text" + "," + SCAN_CODE + " Text" + "," + ACTION + " Text" + "," + REASON + " Text"
			+ "," + USER_ID + " Text" + "," + LOCATION_ID + " Text" + "," + WAREHOUSE + " Text" + "," + RETURNS + " Text" + "," + RECEIVED_BY + " Text" + "," + REFERENCE + " Text" + "," + COUNT + " Text"
			+ "," + COUNT_ID + " Text" + "," + ADDED_DATE + " Text" + "," + SELL_REFERENCE + " Text" + "," + PRICE + " Text" + "," + SIGNATURE + " Text" + "," + PHOTO + " Text" + "," + SUBMITTED_FOR
			+ " Text" + "," + UUID_FOR_OFFLINE + " Text" + "," + TAP_TO_PAY + " Text);";

	/**
	 * Only builds the helper; the database file and table are created on the first OpenDataBase
	 * call.
	 */
	public StockModuleItemsSubmitDb(Context context)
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
	 * Deletes every row of every submitted_for value but keeps the table itself.
	 */
	public void clearTable()
	{
		OpenDataBase();
		db.execSQL("delete from " + STOCK_MODULE_ITEMS_TABLE);
	}

	/**
	 * Stores all 27 fields, with submitted_for and uuid taken from the object as given; a row
	 * takes part in updateUUID only if its uuid is the text 'not_done'. Nothing stops the same
	 * item from being stored twice, and the result of db.insert is not passed back.
	 */
	public void insert_offline_stockmodule_item(StockControlModule tmpStockControlModule)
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

		contentValues.put(PRICE, tmpStockControlModule.getPrice());
		contentValues.put(SIGNATURE, tmpStockControlModule.getSignature());
		contentValues.put(PHOTO, tmpStockControlModule.getPhoto());
		contentValues.put(SUBMITTED_FOR, tmpStockControlModule.getSubmitted_for());
		contentValues.put(UUID_FOR_OFFLINE, tmpStockControlModule.getUuid());
		contentValues.put(TAP_TO_PAY, tmpStockControlModule.getTap2Pay());

		db.insert(STOCK_MODULE_ITEMS_TABLE, null, contentValues);

		CloseDataBase();
	}

	/**
	 * Stamps every pending row in one statement with the same number, so they can later be removed
	 * together. For example, updateUUID(42) turns each 'not_done' uuid into '42', and
	 * deleteRowByUUID("42") then removes just those rows, while rows stamped earlier keep their
	 * own number.
	 */
	public void updateUUID(long uuid)
	{
		OpenDataBase();

		// rows still marked 'not_done' receive the given uuid
		String updateQuery = "UPDATE " + STOCK_MODULE_ITEMS_TABLE + " SET " + UUID_FOR_OFFLINE + " = '" + uuid + "' WHERE " + UUID_FOR_OFFLINE + " = 'not_done'";
		// Rows that already hold a number or any other uuid are left unchanged; when no row is
		// pending, the statement changes nothing.
		db.execSQL(updateQuery);

		CloseDataBase();
	}

	/**
	 * Returns every row whose submitted_for is 'sell_to_trader', as a new list that is empty
	 * rather than null when none match.
	 */
	public ArrayList<StockControlModule> getAllAddLocationSellToTraderStockModuleItems()
	{
		ArrayList<StockControlModule> AllArrayList = new ArrayList<StockControlModule>();

		OpenDataBase();

		String selectQuery = "SELECT  * FROM " + STOCK_MODULE_ITEMS_TABLE + " WHERE " + SUBMITTED_FOR + " = 'sell_to_trader'";

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				StockControlModule stockControlModule = new StockControlModule();

				stockControlModule.setStock_control_id(cursor.getString(0));
				// client_id is read back as text and parsed; a NULL value makes getString return
				// null and Integer.parseInt throw NumberFormatException.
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
				// The six extra fields are read from indexes 21 to 26 in create_table's order;
				// price comes back as text, not as a number.
				stockControlModule.setPrice(cursor.getString(21));
				stockControlModule.setSignature(cursor.getString(22));

				stockControlModule.setPhoto(cursor.getString(23));
				stockControlModule.setSubmitted_for(cursor.getString(24));
				stockControlModule.setUuid(cursor.getString(25));
				stockControlModule.setTap2Pay(cursor.getString(26));

				AllArrayList.add(stockControlModule);
			} while (cursor.moveToNext());
		}
		cursor.close();

		CloseDataBase();

		return AllArrayList;
	}

	/**
	 * Runs the same filter as getAllAddLocationSellToTraderStockModuleItems, so both return the
	 * same 'sell_to_trader' rows.
	 */
	public ArrayList<StockControlModule> getAllOfflineSellToTraderStockModuleItems()
	{
		ArrayList<StockControlModule> AllArrayList = new ArrayList<StockControlModule>();

		OpenDataBase();

		String selectQuery = "SELECT  * FROM " + STOCK_MODULE_ITEMS_TABLE + " WHERE " + SUBMITTED_FOR + " = 'sell_to_trader'";

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				StockControlModule stockControlModule = new StockControlModule();

				stockControlModule.setStock_control_id(cursor.getString(0));
				// Same parse as the other readers: a NULL client_id throws NumberFormatException
				// here.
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
				stockControlModule.setPrice(cursor.getString(21));
				stockControlModule.setSignature(cursor.getString(22));

				stockControlModule.setPhoto(cursor.getString(23));
				stockControlModule.setSubmitted_for(cursor.getString(24));
				stockControlModule.setUuid(cursor.getString(25));
				stockControlModule.setTap2Pay(cursor.getString(26));

				AllArrayList.add(stockControlModule);
			} while (cursor.moveToNext());
		}
		cursor.close();

		CloseDataBase();

		return AllArrayList;
	}

	/**
	 * Returns every row whose submitted_for is 'swop_at_trader', as a new list that is empty when
	 * none match.
	 */
	public ArrayList<StockControlModule> getAllSwopAtTraderStockModuleItems()
	{
		ArrayList<StockControlModule> AllArrayList = new ArrayList<StockControlModule>();

		OpenDataBase();

		String selectQuery = "SELECT  * FROM " + STOCK_MODULE_ITEMS_TABLE + " WHERE " + SUBMITTED_FOR + " = 'swop_at_trader'";

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				StockControlModule stockControlModule = new StockControlModule();

				stockControlModule.setStock_control_id(cursor.getString(0));
				// A NULL client_id makes Integer.parseInt throw NumberFormatException and ends the
				// whole read.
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
				stockControlModule.setPrice(cursor.getString(21));
				stockControlModule.setSignature(cursor.getString(22));

				stockControlModule.setPhoto(cursor.getString(23));
				stockControlModule.setSubmitted_for(cursor.getString(24));
				stockControlModule.setUuid(cursor.getString(25));
				stockControlModule.setTap2Pay(cursor.getString(26));

				AllArrayList.add(stockControlModule);
			} while (cursor.moveToNext());
		}
		cursor.close();

		CloseDataBase();

		return AllArrayList;
	}

	/**
	 * Returns every row whose submitted_for is 'return_stock', as a new list that is empty when
	 * none match.
	 */
	public ArrayList<StockControlModule> getAllReturnStockModuleItems()
	{
		ArrayList<StockControlModule> AllArrayList = new ArrayList<StockControlModule>();

		OpenDataBase();

		String selectQuery = "SELECT  * FROM " + STOCK_MODULE_ITEMS_TABLE + " WHERE " + SUBMITTED_FOR + " = 'return_stock'";

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				StockControlModule stockControlModule = new StockControlModule();

				stockControlModule.setStock_control_id(cursor.getString(0));
				// A NULL client_id makes Integer.parseInt throw NumberFormatException and ends the
				// whole read.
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
				stockControlModule.setPrice(cursor.getString(21));
				stockControlModule.setSignature(cursor.getString(22));

				stockControlModule.setPhoto(cursor.getString(23));
				stockControlModule.setSubmitted_for(cursor.getString(24));
				stockControlModule.setUuid(cursor.getString(25));
				stockControlModule.setTap2Pay(cursor.getString(26));

				AllArrayList.add(stockControlModule);
			} while (cursor.moveToNext());
		}
		cursor.close();

		CloseDataBase();

		return AllArrayList;
	}

	/**
	 * Lists every stored row with no filter, so unlike StockModuleItemsDb.getAllStockModuleItems
	 * it ignores delete_status and includes rows of any submitted_for value.
	 */
	public ArrayList<StockControlModule> getAllStockModuleItems()
	{
		ArrayList<StockControlModule> AllArrayList = new ArrayList<StockControlModule>();

		OpenDataBase();

		String selectQuery = "SELECT  * FROM " + STOCK_MODULE_ITEMS_TABLE;

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				StockControlModule stockControlModule = new StockControlModule();

				stockControlModule.setStock_control_id(cursor.getString(0));
				// A NULL client_id makes Integer.parseInt throw NumberFormatException and ends the
				// whole read.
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
				stockControlModule.setPrice(cursor.getString(21));
				stockControlModule.setSignature(cursor.getString(22));

				stockControlModule.setPhoto(cursor.getString(23));
				stockControlModule.setSubmitted_for(cursor.getString(24));
				stockControlModule.setUuid(cursor.getString(25));
				stockControlModule.setTap2Pay(cursor.getString(26));

				AllArrayList.add(stockControlModule);
			} while (cursor.moveToNext());
		}
		cursor.close();

		CloseDataBase();

		return AllArrayList;
	}

	/**
	 * True when at least one row carries this stock_control_id, whatever its submitted_for or
	 * uuid; only the row count is used.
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
	 * Removes every row holding this uuid, whatever its submitted_for, so all rows stamped by one
	 * updateUUID call go together; rows still marked 'not_done' are removed only when that text is
	 * passed.
	 */
	public void deleteRowByUUID(String uuid)
	{
		OpenDataBase();
		db.delete(STOCK_MODULE_ITEMS_TABLE, UUID_FOR_OFFLINE + " = ?", new String[] { String.valueOf(uuid) });
		CloseDataBase();
	}

	/**
	 * Removes every row with this stock_control_id, across all submitted_for values and uuids.
	 */
	public void deleteRow(String id)
	{
		OpenDataBase();
		db.delete(STOCK_MODULE_ITEMS_TABLE, STOCK_CONTROL_ID + " = ?", new String[] { String.valueOf(id) });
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
