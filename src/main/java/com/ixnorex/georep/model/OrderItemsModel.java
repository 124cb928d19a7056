/*
 * Each method opens the helper's writable database, runs one statement and closes it again, so no
 * call leaves it open and callers need no close step. Rows have no key of their own: order_id
 * groups the lines of one offline order, and each line row carries its own copy of the signature
 * name, signature image and sale order number. Lines go in one per insert_order_item call, come
 * out per order through getAllOrderItemsById, and clearTable empties the whole table.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The line items of the orders kept offline in OrdersModel, linked by order_id, together with
 * the order's signature and customer order number. Cart stores them when an order is placed in
 * offline mode; OfflineItemsSync posts them with their order
 * and clears the table once the server accepts the orders.
 */
public class OrderItemsModel {

	public static final String ORDER_ITEMS = "orderItemsTable";
	public static final String ORDER_ID = "order_id";
	public static final String PRODUCT_ID = "product_id";
	public static final String USER_ID = "user_id";
	public static final String PRICE = "price";
	public static final String QUANTITY = "quantity";
	public static final String DISCOUNT_FOR_EACH_PRODUCT = "discount_for_each_product";
	public static final String SIGNATURE_NAME = "signature_name";
	public static final String SIGNATURE_IMAGE = "signature_image";
	public static final String SALE_ORDER_NUMBER = "sale_order_number";

	private static String create_table = "create table " + ORDER_ITEMS + "("
			+ ORDER_ID + " integer," + PRODUCT_ID + " integer," + USER_ID + " integer," + PRICE + " real,"
			+ QUANTITY + " real," + DISCOUNT_FOR_EACH_PRODUCT + " real," + SIGNATURE_NAME + " Text,"
			+ SIGNATURE_IMAGE + " Text," + SALE_ORDER_NUMBER + " Text);";

	private DataBase databasehelper;
	/**
	 * Set by OpenDataBase and closed by CloseDataBase within the same method call.
	 */
	private SQLiteDatabase db;

	public OrderItemsModel(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	/**
	 * Removes the lines of every order at once; nothing here deletes the lines of a single order.
	 */
	public void clearTable() {
		OpenDataBase();
		db.execSQL("delete from " + ORDER_ITEMS);
		CloseDataBase();
	}

	/**
	 * Stores one cart line of the order queued as order_id in OrdersModel.
	 */
	public void insert_order_item(int order_id, CartItem item) {
		// Nothing checks for an existing row, so calling this twice with the same order_id and
		// product stores two lines.
		OpenDataBase();
		ContentValues cv = new ContentValues();
		cv.put(ORDER_ID, order_id);
		cv.put(PRODUCT_ID, item.getProduct_id());
		cv.put(USER_ID, item.getUser_id());
		cv.put(PRICE, item.getPrice());
		cv.put(QUANTITY, item.getQuantity());
		cv.put(DISCOUNT_FOR_EACH_PRODUCT, item.getDiscount_for_each_product());
		cv.put(SIGNATURE_NAME, item.getSignature_name());
		cv.put(SIGNATURE_IMAGE, item.getSignature_image());
		cv.put(SALE_ORDER_NUMBER, item.getSaleOrderNumber());
		db.insert(ORDER_ITEMS, null, cv);
		CloseDataBase();
	}

	/**
	 * The line items of one order, as CartItem objects.
	 */
	public ArrayList<CartItem> getAllOrderItemsById(int order_id) {
		OpenDataBase();
		ArrayList<CartItem> list = new ArrayList<>();
		// Columns are named explicitly, so the indexes 0 to 7 read below follow this array's
		// order; adding or moving a column here means shifting those indexes too.
		Cursor cursor = db.query(ORDER_ITEMS, new String[]{PRODUCT_ID, USER_ID, PRICE, QUANTITY,
						DISCOUNT_FOR_EACH_PRODUCT, SIGNATURE_NAME, SIGNATURE_IMAGE, SALE_ORDER_NUMBER},
				ORDER_ID + " = ?", new String[]{String.valueOf(order_id)}, null, null, null);
		while (cursor.moveToNext()) {
			CartItem item = new CartItem();
			item.setProduct_id(cursor.getInt(0));
			item.setUser_id(cursor.getInt(1));
			// The REAL columns come back as double, so a quantity stored as 2 is read as 2.0.
			item.setPrice(cursor.getDouble(2));
			item.setQuantity(cursor.getDouble(3));
			item.setDiscount_for_each_product(cursor.getDouble(4));
			item.setSignature_name(cursor.getString(5));
			item.setSignature_image(cursor.getString(6));
			item.setSaleOrderNumber(cursor.getString(7));
			list.add(item);
		}
		// An order_id with no lines yields an empty list.
		cursor.close();
		CloseDataBase();
		return list;
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, ORDER_ITEMS, null, 1);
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
