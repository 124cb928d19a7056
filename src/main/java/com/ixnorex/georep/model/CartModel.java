/*
 * Keeps a shopping cart in a local SQLite table and answers total and lookup queries with SQL.
 * Rows are keyed in practice by the user id and product id pair. AddToCart is the only write path
 * that adds or changes rows: it computes the discounted unit price, then updates, deletes or
 * inserts depending on whether the pair already exists and whether the quantity is positive. The
 * read methods return every cart row, a single column looked up by product, or SUM aggregates over
 * the whole table. Every method shares one static database handle that it opens through
 * OpenDataBase.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

public class CartModel {
	
	
	/**
	 * Also used as the database file name by the helper below.
	 */
	public static final String CART = "cartTable";
    public static final String CART_ID = "cart_id";
    public static final String USER_ID = "user_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRICE = "price";
    public static final String PRODUCT_IMAGE = "image"; 
    public static final String QUANTITY = "quantity"; 
    /**
     * Percentage discount per unit, e.g. 15 for 15 percent; it feeds the DISCOUNT_PRICE
     * calculation in AddToCart.
     */
    public static final String DISCOUNT_FOR_EACH_PRODUCT = "discont_for_each_product"; 
    /**
     * Unit price after the percentage discount, stored so the SUM queries can multiply it by
     * quantity directly.
     */
    public static final String DISCOUNT_PRICE = "discount_price"; 
    /**
     * Integer flag; getTotalPriceForTaxable and getTaxableDiscountedTotalPrice include only rows
     * where it equals 0.
     */
    public static final String TAXABLE = "taxable"; 
    public static final String PRODUCT_SUB_DETAIL = "sub_detail"; 

    
	/**
	 * Static, so all CartModel instances share one reference, and each OpenDataBase call replaces
	 * it.
	 */
	private static SQLiteDatabase db;	
	/**
	 * Column order fixes the positions 0 to 10 read by getAllCartItems, so new columns belong at
	 * the end. Price and quantity columns have INTEGER affinity, but SQLite keeps a value like
	 * 9.99 or 1.5 as a real because converting it would lose the fraction.
	 */
	private static String create_table = "create table " +  CART
            +  "("  +  CART_ID + " integer primary key autoincrement,"
                    +  USER_ID + " integer,"
                    +  PRODUCT_ID + " integer,"
                    +  PRODUCT_NAME + " Text,"
                    +  PRICE + " integer," 
                    +  PRODUCT_IMAGE + " text," 
                    +  QUANTITY  +" integer," 
                    +  DISCOUNT_FOR_EACH_PRODUCT  +" integer," 
                    +  DISCOUNT_PRICE  +" integer," 
                    +  TAXABLE   +" integer," 
                    + PRODUCT_SUB_DETAIL +" Text"
        + ");";
	

	private DataBase databasehelper;

	public CartModel(Context context) 
	{
		databasehelper = new DataBase(context);	
	}
	
	public void OpenDataBase() 
	{
		db = databasehelper.getWritableDatabase();
	}
	
	/**
	 * Deletes the rows of every user, not just one.
	 */
	public void clearTable() {
		OpenDataBase();			
		db.execSQL("delete from " + CART);
	}
	
	public void CloseDataBase() 
	{
		db.close();	
	}
	
	/**
	 * Sets the quantity for a user and product pair rather than adding to it. A positive quantity
	 * replaces or creates the row, and zero or less removes it. A null Double argument throws when
	 * it is unboxed in the arithmetic or comparisons.
	 */
	public void AddToCart(int product_id, int UserId, Double productPrice,  Double quantity, String productName, String image, Double discountForEachProduct, int taxable, String productSubDetail)
	{
		System.out.println("AddCart");	
			
		OpenDataBase();
	
		
		 // Example: a price of 200 with a discount of 15 gives 200 - (200 * 15) / 100 = 170. A
		 // discount of 0 leaves the discounted price equal to the list price.
		 Double discountPrice = productPrice;
		if (discountForEachProduct != 0) {
			 discountPrice = productPrice-((productPrice * discountForEachProduct) / 100);
		}
		 

		// Finds an existing row for this exact product and user; at most the first match is acted
		// on below.
		String CheckCartDetails=  "SELECT  * FROM " +CART +" WHERE "+PRODUCT_ID+"="+product_id+" AND " +USER_ID+"="+UserId;
		    Cursor cursor = db.rawQuery(CheckCartDetails, null);
		      
		    if (cursor.getCount() >0) 
		    {
		    	 if (cursor.moveToFirst()) {		
		    		 ContentValues values = new ContentValues();
		    		 // A quantity of zero or less on an existing item removes that row instead of
		    		 // storing a non-positive quantity.
		    		 if (quantity <= 0.0) {
		 				
		 				String deleteQuery = "DELETE FROM " +CART+ " where " +CART_ID + "= " +cursor.getString(cursor.getColumnIndex(CART_ID));
		 				db.execSQL(deleteQuery);
		 				
		 			} else {
		 				// Every column is rewritten with the new arguments, so the stored quantity
		 				// becomes the passed value; for example 3 replaces 2 rather than making 5.
		 				values.put(USER_ID, UserId);
		 				values.put(PRODUCT_ID, product_id);			
		 				values.put(PRODUCT_NAME, productName);						
		 				values.put(PRICE, productPrice);
		 				values.put(PRODUCT_IMAGE, image);
		 				values.put(QUANTITY, quantity);		
		 				values.put(DISCOUNT_FOR_EACH_PRODUCT, discountForEachProduct);
		 				values.put(DISCOUNT_PRICE, discountPrice);
		 				values.put(TAXABLE, taxable);
		 				values.put(PRODUCT_SUB_DETAIL, productSubDetail);
		 				db.update(CART, values,CART_ID + "="+cursor.getString(cursor.getColumnIndex(CART_ID)) , null);
		 				System.out.println("Updateee");
		 			}
		    	 }
		    	 cursor.close();
		    } 
		    else 
		    {		    
		    	// A zero or negative quantity for an item not yet in the cart changes nothing.
		    	if (quantity <= 0.0) 
		    	{ 	
		 			
		    	} 
		    	else 
		    	{
		    		
		    		 OpenDataBase();			
		    		 ContentValues values = new ContentValues();
		    		 values.put(USER_ID, UserId);
		    		 values.put(PRODUCT_ID, product_id);			
		    		 values.put(PRODUCT_NAME, productName);						
		    		 values.put(PRICE, productPrice);
		    		 values.put(PRODUCT_IMAGE, image);
		    		 values.put(QUANTITY, quantity);		
		    		 values.put(DISCOUNT_FOR_EACH_PRODUCT, discountForEachProduct);
		    		 values.put(DISCOUNT_PRICE, discountPrice);
		    		 values.put(TAXABLE, taxable);
		    		 values.put(PRODUCT_SUB_DETAIL, productSubDetail);
		    		 db.insert(CART, null, values);
		    		 CloseDataBase();
		    		 System.out.println("inserttttt");
		
		 				
		 			}
		    	
		    }
		       	cursor.close();
		    	this.CloseDataBase();
	}
	
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			// Version 2 makes SQLiteOpenHelper call onUpgrade for a cart file created at version
			// 1.
			super(context, CART, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Appending sub_detail puts it at position 10, matching create_table, so the index
			// read in getAllCartItems works on both upgraded and fresh databases.
			if ((newVersion == 2) && newVersion > oldVersion) {
				// Version 2 adds the sub_detail column

				 db.execSQL("ALTER TABLE "
							+ CART
							+ " ADD COLUMN sub_detail Text DEFAULT '' ");
			}
		}
	}
	
	
	/**
	 * Returns the rows of every user, since there is no user filter. A NULL or non-numeric value
	 * in a parsed column throws, is logged by the catch, and the items gathered before it are
	 * returned.
	 */
	public ArrayList<CartItem> getAllCartItems() 
	{
		OpenDataBase();
		ArrayList<CartItem> CartDetailsList = new ArrayList<CartItem>();
		try {
            String selectCartDetails = "SELECT  * FROM " + CART;
            Cursor cursor = db.rawQuery(selectCartDetails, null);


            if (cursor.moveToFirst()) {
                do {
                	CartItem CartitemObj = new CartItem();
                	CartitemObj.setCart_id(Integer.parseInt(cursor.getString(0)));
                	CartitemObj.setUser_id(Integer.parseInt(cursor.getString(1)));
                	CartitemObj.setProduct_id(Integer.parseInt(cursor.getString(2)));
                	CartitemObj.setName(cursor.getString(3));
                	CartitemObj.setPrice(Double.parseDouble( cursor.getString(4)));
                	CartitemObj.setImage(cursor.getString(5));
                	CartitemObj.setQuantity(Double.parseDouble(cursor.getString(6)));
                	CartitemObj.setDiscount_for_each_product(Double.parseDouble(cursor.getString(7)));
                	CartitemObj.setDiscount_price(Double.parseDouble(cursor.getString(8)));
                	CartitemObj.setTaxable(Integer.parseInt(cursor.getString(9)));
                	CartitemObj.setProductSubDetails(cursor.getString(10));
                	CartDetailsList.add(CartitemObj);
                       
                } while ( cursor.moveToNext());
            }
            cursor.close();
            db.close();

            this.CloseDataBase();
        }
        catch (Exception e) {
        	Log.e("locccccccccc", ""+e);
        }
        return CartDetailsList;
	}

	/**
	 * Undiscounted total over all rows, e.g. 2 x 9.99 + 1 x 5 = 24.98. On an empty cart SUM yields
	 * NULL, parseDouble(null) throws, and after the log the method returns 0.
	 */
	public double getGrandTotal() {
		OpenDataBase();
		double totalAmount= 0;
		try {
            String total_amount = "SELECT SUM(quantity*price) FROM " + CART;
            Cursor cursor = db.rawQuery(total_amount, null);


            if (cursor.moveToFirst()) {
                do {
                	// The returned value is the parsed SQL sum string.
                	totalAmount = Double.parseDouble(cursor.getString(0));
                	BigDecimal bd=new BigDecimal(cursor.getString(0));
        			bd.movePointRight(2)
        		             .round(MathContext.UNLIMITED)
        		             .movePointLeft(2)
        		             .setScale(2, RoundingMode.DOWN);
                       
                } while ( cursor.moveToNext());
            }
            cursor.close();
            db.close();

            this.CloseDataBase();
        }
        catch (Exception e) {
        	Log.e("locccccccccc", ""+e);
        }
        return totalAmount;
	}

	
	/**
	 * Deletes one cart row by its own key, whichever user owns it, and leaves the shared handle
	 * open.
	 */
	public void CancelProduct(int cart_id)	{

		String deleteQuery = "DELETE FROM " +CART + " where " + CART_ID + "= " + cart_id;
		this.OpenDataBase();
		db.execSQL(deleteQuery);
		
	}
	
	/**
	 * Looks across all users' rows. When several rows have the product, the last one in cursor
	 * order wins, and "" is returned when there is none or the query fails.
	 */
	public String GetCartImageByProductId(int ProductId)
	{
		 String cart_image = "";
			this.OpenDataBase();
			try {
				String query = "SELECT " + PRODUCT_IMAGE + " FROM " + CART
						+ " where " + PRODUCT_ID + "= " + ProductId;
				Cursor cursor = db.rawQuery(query, null);

				if (cursor!=null && cursor.moveToFirst() ) {
					do {
						cart_image = cursor.getString(0);

					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

				this.CloseDataBase();
			} catch (Exception e) {
				Log.e("locccccccccc", "" + e);
			}
			return cart_image;
	}
	
	/**
	 * Same lookup rule as GetCartImageByProductId, returning the stored product name or "" when no
	 * row matches.
	 */
	public String GetProductNameByProductId(int ProductId)
	{
		 String productname = "";
			this.OpenDataBase();
			try {
				String query = "SELECT " + PRODUCT_NAME + " FROM " + CART
						+ " where " + PRODUCT_ID + "= " + ProductId;
				Cursor cursor = db.rawQuery(query, null);

				if (cursor!=null && cursor.moveToFirst() ) {
					do {
						productname = cursor.getString(0);

					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

				this.CloseDataBase();
			} catch (Exception e) {
				Log.e("locccccccccc", "" + e);
			}
			return productname;
	}
	
	/**
	 * Adds up the per-unit percentage values themselves, not money and not weighted by quantity;
	 * items at 10 and 5 percent give 15. An empty cart returns 0 after the logged parse failure.
	 */
	public double getTotalDiscount() 
	{
		OpenDataBase();
		double tot_discount_for_each_product= 0;
		try {
            String total_discount_for_each_product = "SELECT SUM(discont_for_each_product) FROM " + CART;
            Cursor cursor = db.rawQuery(total_discount_for_each_product, null);


            if (cursor.moveToFirst()) {
                do {
                	tot_discount_for_each_product = Double.parseDouble(cursor.getString(0));
                	BigDecimal bd=new BigDecimal(cursor.getString(0));
        			bd.movePointRight(2)
        		             .round(MathContext.UNLIMITED)
        		             .movePointLeft(2)
        		             .setScale(2, RoundingMode.DOWN);
                       
                } while ( cursor.moveToNext());
            }
            cursor.close();
            db.close();

            this.CloseDataBase();
        }
        catch (Exception e) {
        	Log.e("locccccccccc", ""+e);
        }
        return tot_discount_for_each_product;
	}

	/**
	 * Sums quantity times discounted unit price, e.g. two units at 200 with 15 percent off give 2
	 * x 170 = 340. It returns 0 for an empty cart.
	 */
	public double getDiscountedTotalPrice() {
		OpenDataBase();
		double total_amount_with_discount= 0;
		try {
            String total_amount_discount = "SELECT SUM(quantity*discount_price) FROM " + CART;
            Cursor cursor = db.rawQuery(total_amount_discount, null);


            if (cursor.moveToFirst()) {
                do {
                	total_amount_with_discount = Double.parseDouble(cursor.getString(0));
                	BigDecimal bd=new BigDecimal(cursor.getString(0));
        			bd.movePointRight(2)
        		             .round(MathContext.UNLIMITED)
        		             .movePointLeft(2)
        		             .setScale(2, RoundingMode.DOWN);
                       
                } while ( cursor.moveToNext());
            }
            cursor.close();
            db.close();

            this.CloseDataBase();
        }
        catch (Exception e) {
        	Log.e("locccccccccc", ""+e);
        }
        return total_amount_with_discount;
	}
	
	/**
	 * Same undiscounted sum as getGrandTotal, restricted to rows whose taxable flag is 0; it
	 * returns 0 when there are no such rows.
	 */
	public double getTotalPriceForTaxable() 
	{
		OpenDataBase();
		double taxAble_totalAmount= 0;
		try {
            String taxAble_total_amount = "SELECT SUM(quantity*price) FROM " + CART + " where " + TAXABLE + "= 0";
            Cursor cursor = db.rawQuery(taxAble_total_amount, null);


            if (cursor.moveToFirst()) {
                do {
                	taxAble_totalAmount = Double.parseDouble(cursor.getString(0));
                	BigDecimal bd=new BigDecimal(cursor.getString(0));
        			bd.movePointRight(2)
        		             .round(MathContext.UNLIMITED)
        		             .movePointLeft(2)
        		             .setScale(2, RoundingMode.DOWN);
                       
                } while ( cursor.moveToNext());
            }
            cursor.close();
            db.close();

            this.CloseDataBase();
        }
        catch (Exception e) {
        	Log.e("locccccccccc", ""+e);
        }
        return taxAble_totalAmount;
		
	}
	
	/**
	 * Discounted counterpart of getTotalPriceForTaxable, summing quantity times discount_price
	 * over rows with taxable = 0, or 0 when none match.
	 */
	public double getTaxableDiscountedTotalPrice() 
	{
		OpenDataBase();
		double taxAble_totalAmount_discount= 0;
		try {
            String taxAble_total_amount_discount = "SELECT SUM(quantity*discount_price) FROM " + CART + " where " + TAXABLE + "= 0";
            Cursor cursor = db.rawQuery(taxAble_total_amount_discount, null);


            if (cursor.moveToFirst()) {
                do {
                	taxAble_totalAmount_discount = Double.parseDouble(cursor.getString(0));
                	BigDecimal bd=new BigDecimal(cursor.getString(0));
        			bd.movePointRight(2)
        		             .round(MathContext.UNLIMITED)
        		             .movePointLeft(2)
        		             .setScale(2, RoundingMode.DOWN);
                       
                } while ( cursor.moveToNext());
            }
            cursor.close();
            db.close();

            this.CloseDataBase();
        }
        catch (Exception e) {
        	Log.e("locccccccccc", ""+e);
        }
        return taxAble_totalAmount_discount;
		
	}

	
}
