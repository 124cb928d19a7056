/*
 * Stores product types in their own SQLite file and maps each row to a ProductType in
 * getAllProductsTypes. The id column has no unique constraint, so one row per id holds only when
 * callers check isProductTypeExist first and then choose update_product_type or
 * insert_product_type. deleteRow removes a type. Each method opens the writable database for one
 * statement and closes it afterwards.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The product types (categories) that fill the product type spinners, keyed by product_type_id.
 */
public class ProductTypeModel {

	public static final String PRODUCT_TYPE_TABLE = "productTypeTable";
	public static final String PRODUCT_TYPE_ID = "product_type_id";
	public static final String PRODUCT_TYPE = "product_type";

	private static String create_table = "create table " + PRODUCT_TYPE_TABLE + "("
			+ PRODUCT_TYPE_ID + " Text," + PRODUCT_TYPE + " Text);";

	private DataBase databasehelper;
	private SQLiteDatabase db;

	public ProductTypeModel(Context context) {
		databasehelper = new DataBase(context);
	}

	private void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	private void CloseDataBase() {
		db.close();
	}

	/**
	 * Builds the full row from a ProductType, so insert and update always write the same two
	 * columns.
	 */
	private ContentValues getValues(ProductType productType) {
		ContentValues values = new ContentValues();
		values.put(PRODUCT_TYPE_ID, productType.getProduct_type_id());
		values.put(PRODUCT_TYPE, productType.getProduct_type());
		return values;
	}

	public void insert_product_type(ProductType productType) {
		OpenDataBase();
		db.insert(PRODUCT_TYPE_TABLE, null, getValues(productType));
		CloseDataBase();
	}

	/**
	 * The row is matched by the separate product_type_id argument, but the values written include
	 * productType's own id. For example, passing a type with id "7" and the argument "5" rewrites
	 * row "5" so that its id becomes "7".
	 */
	public void update_product_type(ProductType productType, String product_type_id) {
		OpenDataBase();
		db.update(PRODUCT_TYPE_TABLE, getValues(productType), PRODUCT_TYPE_ID + " = ?", new String[]{product_type_id});
		CloseDataBase();
	}

	public boolean isProductTypeExist(String product_type_id) {
		OpenDataBase();
		// queryNumEntries runs a COUNT over matching rows, so one row and several duplicates both
		// give true.
		long count = DatabaseUtils.queryNumEntries(db, PRODUCT_TYPE_TABLE, PRODUCT_TYPE_ID + " = ?",
				new String[]{product_type_id});
		CloseDataBase();
		return count > 0;
	}

	public void deleteRow(String product_type_id) {
		OpenDataBase();
		// Removes every row with this id, duplicates included. An id with no rows deletes nothing.
		db.delete(PRODUCT_TYPE_TABLE, PRODUCT_TYPE_ID + " = ?", new String[]{product_type_id});
		CloseDataBase();
	}

	public ArrayList<ProductType> getAllProductsTypes() {
		OpenDataBase();
		ArrayList<ProductType> list = new ArrayList<>();
		// There is no ORDER BY, so the list follows whatever order SQLite returns.
		Cursor cursor = db.query(PRODUCT_TYPE_TABLE, new String[]{PRODUCT_TYPE_ID, PRODUCT_TYPE},
				null, null, null, null, null);
		while (cursor.moveToNext()) {
			ProductType productType = new ProductType();
			productType.setProduct_type_id(cursor.getString(0));
			productType.setProduct_type(cursor.getString(1));
			list.add(productType);
		}
		cursor.close();
		CloseDataBase();
		return list;
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			// onCreate runs only for a new file, and the version stays 1, so schema edits do not
			// reach an existing file.
			super(context, PRODUCT_TYPE_TABLE, null, 1);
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
