/*
 * Wraps a private SQLiteOpenHelper whose single table mirrors NotificationDataObject column by
 * column. Writes build their column map in getValues, and every read goes through getNotifications
 * with a different WHERE clause. All methods share the db field, which each call refills from the
 * helper before use. The public OpenDataBase and CloseDataBase let a caller run several unclosed
 * writes and then close once. Acknowledging flips the status flag rather than deleting, so
 * acknowledged rows stay in the table until clearTable.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.NotificationDataObject;

import java.util.ArrayList;

/**
 * Stores the notifications (general, promotion and account overdue) in their own SQLite file.
 * status "1" marks a notification the user has not yet acknowledged; update_by_status sets "0"
 * once its dialog is dismissed.
 */
public class NotificationModel {

	public static final String NOTIFICATION = "notificationTable";
	public static final String NOTIFICATION_ID = "notification_id";
	public static final String CLIENT_ID = "client_id";
	public static final String LOCATION_ID = "location_id";
	public static final String NOTIFICATION_DELIVERIES = "notification_deliveries";
	public static final String NOTIFICATION_NAME = "notification_name";
	public static final String HEADLINE = "headline";
	public static final String NOTIFICATION_TYPE = "notification_type";
	public static final String INVOICE_NUMBER = "invoice_number";
	public static final String AMOUNT_OUTSTANDING = "amount_outstanding";
	public static final String POS_REQUIRED = "pos_required";
	public static final String COMMENTS = "comments";
	public static final String GROUP = "notification_group";
	public static final String START_DATE = "start_date";
	public static final String END_DATE = "end_date";
	public static final String DELIVERY_DATE = "delivery_date";
	public static final String LOCATION_NAME = "location_name";
	public static final String ADDED_DATE = "added_date";
	public static final String STATUS = "status";

	/**
	 * A row inserted without a status (insert_notifications) starts as unacknowledged.
	 */
	private static String create_table = "create table " + NOTIFICATION + "("
			+ NOTIFICATION_ID + " integer," + CLIENT_ID + " integer," + LOCATION_ID + " integer,"
			+ NOTIFICATION_DELIVERIES + " integer," + NOTIFICATION_NAME + " Text," + HEADLINE + " Text,"
			+ NOTIFICATION_TYPE + " Text," + INVOICE_NUMBER + " Text," + AMOUNT_OUTSTANDING + " Text,"
			+ POS_REQUIRED + " Text," + COMMENTS + " Text," + GROUP + " Text," + START_DATE + " Text,"
			+ END_DATE + " Text," + DELIVERY_DATE + " Text," + LOCATION_NAME + " Text,"
			+ ADDED_DATE + " Text," + STATUS + " Text DEFAULT '1');";

	private DataBase databasehelper;
	/**
	 * Shared handle, refilled by every OpenDataBase; CloseDataBase closes whatever it holds, so
	 * calling it before any method has opened the database throws a NullPointerException.
	 */
	private SQLiteDatabase db;

	public NotificationModel(Context context) {
		databasehelper = new DataBase(context);
	}

	/**
	 * Every method below opens the database itself. clearTable and the two inserts leave it open,
	 * so a batch of them is closed once with CloseDataBase; the other methods close it.
	 */
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	public void CloseDataBase() {
		db.close();
	}

	public void clearTable() {
		OpenDataBase();
		db.execSQL("delete from " + NOTIFICATION);
	}

	/**
	 * STATUS is not put here, so insert_notifications gets the column default '1', while
	 * insertUpdateNotificationTable adds the object's status itself.
	 */
	private ContentValues getValues(NotificationDataObject data) {
		ContentValues values = new ContentValues();
		values.put(NOTIFICATION_ID, data.getNotification_id());
		values.put(CLIENT_ID, data.getClient_id());
		values.put(LOCATION_ID, data.getLocation_id());
		values.put(NOTIFICATION_DELIVERIES, data.getNotification_deliveries());
		values.put(NOTIFICATION_NAME, data.getNotification_name());
		values.put(HEADLINE, data.getHeadline());
		values.put(NOTIFICATION_TYPE, data.getNotification_type());
		values.put(INVOICE_NUMBER, data.getInvoice_number());
		values.put(AMOUNT_OUTSTANDING, data.getAmount_outstanding());
		values.put(POS_REQUIRED, data.getPos_required());
		values.put(COMMENTS, data.getComments());
		values.put(GROUP, data.getGroup());
		values.put(START_DATE, data.getStart_date());
		values.put(END_DATE, data.getEnd_date());
		values.put(DELIVERY_DATE, data.getDelivery_date());
		values.put(LOCATION_NAME, data.getLocation_name());
		values.put(ADDED_DATE, data.getAdded_date());
		return values;
	}

	/**
	 * Adds a freshly pushed notification; it is stored as unacknowledged, dated now when it carries no added date
	 * (the list shows that date).
	 */
	public void insert_notifications(NotificationDataObject data) {
		OpenDataBase();
		ContentValues values = getValues(data);
		// Only a null date is replaced; an empty string is stored as given. The stamp uses device
		// local time with zero-padded 24-hour fields, so two stamps compare as text in time order.
		if (data.getAdded_date() == null) {
			values.put(ADDED_DATE, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
		}
		db.insert(NOTIFICATION, null, values);
	}

	/**
	 * Replaces the row with the same notification_id, or adds one when there is none. The status
	 * comes from the object.
	 */
	public void insertUpdateNotificationTable(NotificationDataObject data) {
		OpenDataBase();
		ContentValues values = getValues(data);
		values.put(STATUS, data.getStatus());
		// update returns how many rows matched; every row with this notification_id takes the new
		// values, including duplicates left by insert_notifications.
		int updated = db.update(NOTIFICATION, values, NOTIFICATION_ID + " = ?",
				new String[]{String.valueOf(data.getNotification_id())});
		// No match means a new id, so the same values are inserted, status included; a null status
		// from the object is stored as NULL, overriding the default '1'.
		if (updated == 0) {
			db.insert(NOTIFICATION, null, values);
		}
	}

	/**
	 * Sets the status on every row with this id; an unknown id changes nothing and raises nothing.
	 * It ends by closing the database.
	 */
	public void update_by_status(int notification_id, String status) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(STATUS, status);
		db.update(NOTIFICATION, values, NOTIFICATION_ID + " = ?", new String[]{String.valueOf(notification_id)});
		CloseDataBase();
	}

	public ArrayList<NotificationDataObject> getAllNotifications() {
		// A null selection with null arguments selects every row; with no ORDER BY, the rows come
		// in whatever order SQLite returns them.
		return getNotifications(null, null);
	}

	/**
	 * The notifications not yet acknowledged.
	 */
	public ArrayList<NotificationDataObject> getNotificationBasedOnStatus() {
		return getNotifications(STATUS + " = ?", new String[]{"1"});
	}

	/**
	 * The "General" notifications not yet acknowledged.
	 */
	public ArrayList<NotificationDataObject> getGenearalNotification() {
		// Text equality in SQLite is case-sensitive here, so only the exact type "General" with
		// status "1" matches.
		return getNotifications(NOTIFICATION_TYPE + " = ? AND " + STATUS + " = ?", new String[]{"General", "1"});
	}

	public ArrayList<NotificationDataObject> getDetailsBasedOnNotificationId(int notification_id) {
		return getNotifications(NOTIFICATION_ID + " = ?", new String[]{String.valueOf(notification_id)});
	}

	/**
	 * Opens the database, copies each row into a new NotificationDataObject by column name, then
	 * closes the cursor and the database. No match gives an empty list, not null; a column missing
	 * from the table makes getColumnIndexOrThrow throw IllegalArgumentException.
	 */
	private ArrayList<NotificationDataObject> getNotifications(String selection, String[] args) {
		OpenDataBase();
		ArrayList<NotificationDataObject> list = new ArrayList<>();
		Cursor cursor = db.query(NOTIFICATION, null, selection, args, null, null, null);
		while (cursor.moveToNext()) {
			NotificationDataObject data = new NotificationDataObject();
			// Integer columns are read with getInt and text columns with getString, matching the
			// types declared in create_table.
			data.setNotification_id(cursor.getInt(cursor.getColumnIndexOrThrow(NOTIFICATION_ID)));
			data.setClient_id(cursor.getInt(cursor.getColumnIndexOrThrow(CLIENT_ID)));
			data.setLocation_id(cursor.getInt(cursor.getColumnIndexOrThrow(LOCATION_ID)));
			data.setNotification_deliveries(cursor.getInt(cursor.getColumnIndexOrThrow(NOTIFICATION_DELIVERIES)));
			data.setNotification_name(cursor.getString(cursor.getColumnIndexOrThrow(NOTIFICATION_NAME)));
			data.setHeadline(cursor.getString(cursor.getColumnIndexOrThrow(HEADLINE)));
			data.setNotification_type(cursor.getString(cursor.getColumnIndexOrThrow(NOTIFICATION_TYPE)));
			data.setInvoice_number(cursor.getString(cursor.getColumnIndexOrThrow(INVOICE_NUMBER)));
			data.setAmount_outstanding(cursor.getString(cursor.getColumnIndexOrThrow(AMOUNT_OUTSTANDING)));
			data.setPos_required(cursor.getString(cursor.getColumnIndexOrThrow(POS_REQUIRED)));
			data.setComments(cursor.getString(cursor.getColumnIndexOrThrow(COMMENTS)));
			data.setGroup(cursor.getString(cursor.getColumnIndexOrThrow(GROUP)));
			data.setStart_date(cursor.getString(cursor.getColumnIndexOrThrow(START_DATE)));
			data.setEnd_date(cursor.getString(cursor.getColumnIndexOrThrow(END_DATE)));
			data.setDelivery_date(cursor.getString(cursor.getColumnIndexOrThrow(DELIVERY_DATE)));
			data.setLocation_name(cursor.getString(cursor.getColumnIndexOrThrow(LOCATION_NAME)));
			data.setAdded_date(cursor.getString(cursor.getColumnIndexOrThrow(ADDED_DATE)));
			data.setStatus(cursor.getString(cursor.getColumnIndexOrThrow(STATUS)));
			list.add(data);
		}
		// The list is complete before the cursor closes, so the returned objects stay usable after
		// both handles are released.
		cursor.close();
		CloseDataBase();
		return list;
	}

	/**
	 * The database file is named after the table.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, NOTIFICATION, null, 1);
		}

		/**
		 * Runs only when the database file does not exist yet; with the version fixed at 1, a
		 * change to create_table does not reach a file already created.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
