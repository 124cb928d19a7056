/*
 * Uploads records that were queued on the device while offline to the server, with one AsyncTask
 * for each kind of record, from check-ins and orders to stock movements and location edits.
 * syncAll starts all thirteen tasks on the thread pool. Each task's constructor raises its
 * in-progress flag on the AppController singleton and reads its pending rows. Each doInBackground
 * posts those rows as form fields, and then either the accepted rows are deleted one by one or the
 * table is cleared in onPostExecute. onPostExecute lowers the flag and calls syncDone, which
 * reports completion once every flag is down. When an added location is accepted, its server id
 * drives three follow-up uploads of the tasks, forms and stock items tied to it.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.LFSModel;
import com.ixnorex.georep.DataObject.LocationInfoCRMDataObject;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.DataObject.lindt_assort.AssortFacingsOfflineSync;
import com.ixnorex.georep.DataObject.locationhistory.AddCommentSubmissionOffline;
import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.components.OfflineSyncDoneListener;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.dbhelper.LocationCRMSyncModel;
import com.ixnorex.georep.dbhelper.location_history.AddCommentToLocationForOfflineSync;
import com.ixnorex.georep.model.AddLocFormSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationFormQuestionsSyncTable;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.AssortmentFacingsOfflineSyncDb;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.LFSDb;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockModuleItemsSubmitDb;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.model.stock_module.OfflineStockModuleForAddLocDb;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineItemsSync {
	Activity mActivity;
	Context mContext;
	/**
	 * Completion listener. It is set only when the context is an OfflineCheckInActivity; for any
	 * other context, no startSync or offlineSyncDone callback is made.
	 */
	OfflineSyncDoneListener mLister;

	/**
	 * Keeps the context that every task constructor uses to open its local table and read
	 * preferences. The cast is guarded only by the instanceof check, so OfflineCheckInActivity has
	 * to implement OfflineSyncDoneListener or the cast throws a ClassCastException.
	 */
	public OfflineItemsSync(Context context) {
		if (context instanceof OfflineCheckInActivity)
			mLister = (OfflineSyncDoneListener) context;
		mContext = context;
	}

	/**
	 * Leaves the context and the listener null. syncDone and cancelSync work on such an instance,
	 * but syncAll needs a context, because several task constructors call getSharedPreferences on
	 * it directly.
	 */
	public OfflineItemsSync() {
	}

	/**
	 * The listener lookup is repeated here because it may not have been set when the object was
	 * built. If any of the thirteen in-progress flags is still set from an earlier run, the method
	 * returns at once without calling startSync, so calling it again while uploads are running
	 * starts nothing new.
	 */
	public void syncAll() {
		if (mContext instanceof OfflineCheckInActivity && mLister == null)
			mLister = (OfflineSyncDoneListener) mContext;
		// The flags live on the AppController singleton rather than in this object, so a run
		// started from another OfflineItemsSync instance also blocks this one, and the reverse.
		boolean allOffCheckInProgress = AppController.getInstance()
				.isAllOffCheckInProgress();
		boolean allOffAddLocProgress = AppController.getInstance()
				.isAllOffAddLocProgress();
		boolean allOffTaskProgress = AppController.getInstance()
				.isAllOffTaskProgress();
		boolean allOffOrdersProgress = AppController.getInstance()
				.isAllOffOrdersProgress();
		boolean allOffFormProgress = AppController.getInstance()
				.isAllOffFormProgress();
		boolean allOffRecordSaleProgress = AppController.getInstance()
				.isAllOffRecordSaleProgress();
		boolean allOffSaveStockProgress = AppController.getInstance()
				.isAllOffSaveStockProgress();
		boolean allAssortFacingsInProgress = AppController.getInstance()
				.isAllAssortFacingsInProgress();
		boolean sellToTraderInProgress = AppController.getInstance()
				.isSellToTraderInProgress();
		boolean swopAtTraderInProgress = AppController.getInstance()
				.isSwopAtTraderInProgress();
		boolean returStockInProgress = AppController.getInstance()
				.isReturStockInProgress();
		boolean addCommentInProgress = AppController.getInstance()
				.isAddCommentInProgress();
		boolean mLocationCrmInProgress = AppController.getInstance()
				.isLocationCrmInProgress();
		if (allOffAddLocProgress || allOffCheckInProgress || allOffFormProgress
				|| allOffOrdersProgress || allOffRecordSaleProgress
				|| allOffTaskProgress || allOffSaveStockProgress
				|| allAssortFacingsInProgress || sellToTraderInProgress
				|| swopAtTraderInProgress || returStockInProgress
				|| addCommentInProgress || mLocationCrmInProgress) {
			return;
		}
		// startSync is sent before any task is built. The matching offlineSyncDone comes from
		// syncDone once the last task finishes, and it is never sent if tasks are cancelled
		// instead.
		if (mLister != null)
			mLister.startSync();

		// Each constructor below raises its flag and reads its queue synchronously on the calling
		// thread; only the network work runs in the background. executeOnExecutor with
		// THREAD_POOL_EXECUTOR lets the uploads run side by side instead of waiting in turn on the
		// default serial executor. When this method runs on the main thread, no onPostExecute can
		// run before it returns, so syncDone cannot find every flag down while later tasks are
		// still being created.
		task1 = new SyncAllCheckInSyncLocation(mContext);
		task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task2 = new SyncAllAddLocationSync(mContext);
		task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task3 = new SyncAllTaskSync(mContext);
		task3.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task4 = new SyncAllOrderMethod(mContext);
		task4.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task5 = new SyncAllFormMethod(mContext);
		task5.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task6 = new SyncAllRecordSalesMethod(
				mContext);
		task6.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task7 = new SaveStock(mContext, true);
		task7.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task8 = new AddAssortFacings(mContext);
		task8.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task9 = new ReturnStockItem(mContext);
		task9.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task10 = new SellToTrader(mContext);
		task10.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task11 = new SwopAtTrader(mContext);
		task11.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task12 = new AddCommentSync(mContext);
		task12.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		task13 = new LocationInfoCrmSyncAll(mContext);
		task13.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		Log.d("OfflineSync", "syncAll: 1111");
	}

	/**
	 * Asks each task of the latest run to stop; cancel(true) may interrupt doInBackground in the
	 * middle of a request. A cancelled task gets onCancelled instead of onPostExecute, which
	 * lowers its flag but does not call syncDone, so the listener hears no offlineSyncDone for
	 * that run. Fields that are still null because syncAll never ran are skipped, and any
	 * exception is swallowed.
	 */
	public void cancelSync() {
		try {
			if (task1!=null)
			task1.cancel(true);
			if (task2!=null)
			task2.cancel(true);
			if (task3!=null)
			task3.cancel(true);
			if (task4!=null)
			task4.cancel(true);
			if (task5!=null)
			task5.cancel(true);
			if (task6!=null)
			task6.cancel(true);
			if (task7!=null)
			task7.cancel(true);
			if (task8!=null)
			task8.cancel(true);
			if (task9!=null)
			task9.cancel(true);
			if (task10!=null)
			task10.cancel(true);
			if (task11!=null)
			task11.cancel(true);
			if (task12!=null)
			task12.cancel(true);
			if (task13!=null)
			task13.cancel(true);
		} catch (Exception e) {
		}
	}

	/**
	 * Tasks of the most recent syncAll, held only so that cancelSync can reach them; each syncAll
	 * replaces all thirteen. The follow-up tasks started for added locations are not stored here,
	 * so they cannot be cancelled.
	 */
	SyncAllCheckInSyncLocation task1;
	SyncAllAddLocationSync task2;
	SyncAllTaskSync task3;
	SyncAllOrderMethod task4;
	SyncAllFormMethod task5;
	SyncAllRecordSalesMethod task6;
	SaveStock task7;
	AddAssortFacings task8;
	ReturnStockItem task9;
	SellToTrader task10;
	SwopAtTrader task11;
	AddCommentSync task12;
	LocationInfoCrmSyncAll task13;

	/**
	 * Each of the thirteen tasks calls this from onPostExecute right after lowering its own flag,
	 * so the flag has to be cleared first or the last task would never see everything done. A call
	 * made while any flag is still up returns false and does nothing. The call that finds all
	 * thirteen down dismisses the shared progress dialog, notifies the listener and returns true.
	 * Most callers run this before their own table cleanup, so the listener is told before the
	 * last task has cleared its rows.
	 */
	public boolean syncDone() {
		boolean allOffCheckInProgress = AppController.getInstance()
				.isAllOffCheckInProgress();
		boolean allOffAddLocProgress = AppController.getInstance()
				.isAllOffAddLocProgress();
		boolean allOffTaskProgress = AppController.getInstance()
				.isAllOffTaskProgress();
		boolean allOffOrdersProgress = AppController.getInstance()
				.isAllOffOrdersProgress();
		boolean allOffFormProgress = AppController.getInstance()
				.isAllOffFormProgress();
		boolean allOffRecordSaleProgress = AppController.getInstance()
				.isAllOffRecordSaleProgress();
		boolean allOffSaveStockProgress = AppController.getInstance()
				.isAllOffSaveStockProgress();
		boolean allAssortFacingsInProgress = AppController.getInstance()
				.isAllAssortFacingsInProgress();
		boolean sellToTraderInProgress = AppController.getInstance()
				.isSellToTraderInProgress();
		boolean swopAtTraderInProgress = AppController.getInstance()
				.isSwopAtTraderInProgress();
		boolean returStockInProgress = AppController.getInstance()
				.isReturStockInProgress();
		boolean addCommentInProgress = AppController.getInstance()
				.isAddCommentInProgress();
		boolean mLocationCrmInProgress = AppController.getInstance()
				.isLocationCrmInProgress();
		if (!allOffAddLocProgress && !allOffCheckInProgress &&
				!allOffFormProgress
				&& !allOffOrdersProgress
				&& !allOffRecordSaleProgress && !allOffTaskProgress
				&& !allOffSaveStockProgress && !allAssortFacingsInProgress
				&& !sellToTraderInProgress && !swopAtTraderInProgress &&
				!returStockInProgress &&
				!addCommentInProgress && !mLocationCrmInProgress) {
			// The dialog is shared through AppController and may be absent or already closed,
			// hence the null and isShowing checks. Callers reach this from onPostExecute, which
			// runs on the main thread, where dismissing a dialog is allowed.
			ProgressDialog networkSyncProgressDialog = AppController
					.getInstance().getNetworkSyncProgressDialog();
			if (networkSyncProgressDialog != null
					&& networkSyncProgressDialog.isShowing()) {
				networkSyncProgressDialog.dismiss();
			}
			if (mLister != null)
				mLister.offlineSyncDone(true);
			return true;
		}
		return false;
	}

	/**
	 * Uploads stock items queued for selling to a trader, one request per item. An item's row is
	 * deleted by stock_control_id as soon as its request returns any non-null body, without
	 * looking at the status inside. A null body or an exception leaves the row for the next run,
	 * and either way the loop moves on to the next item.
	 */
	class SellToTrader extends AsyncTask<Void, Void, String> {
		ArrayList<StockControlModule> sellToTraderList = new ArrayList<>();
		StockModuleItemsSubmitDb stockModuleItemsSubmitDb;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setSellToTraderInProgress(false);
		}

		/**
		 * The flag is raised at construction and lowered in onPostExecute or onCancelled. The
		 * queue is read once here, on the calling thread, and is not refreshed later, so items
		 * queued after this point wait for the next run.
		 */
		public SellToTrader(Context context) {
			AppController.getInstance().setSellToTraderInProgress(true);
			stockModuleItemsSubmitDb = new StockModuleItemsSubmitDb(context);
			sellToTraderList = stockModuleItemsSubmitDb
					.getAllAddLocationSellToTraderStockModuleItems();
		}

		@Override
		protected String doInBackground(Void... params) {
			// A fresh list is built for every item, so no field carries over from one request to
			// the next.
			List<NameValuePair> nameValuePairs1 = null;

			for (int i = 0; i < sellToTraderList.size(); i++) {

				StockControlModule stockControlModule = sellToTraderList.get(i);
				nameValuePairs1 = new ArrayList<>();
				nameValuePairs1.add(new BasicNameValuePair("stock_control_id",
						String.valueOf(stockControlModule.getStock_control_id())));
				nameValuePairs1.add(new BasicNameValuePair("client_id",
						String.valueOf(stockControlModule.getClient_id())));
				nameValuePairs1.add(new BasicNameValuePair("type",
						stockControlModule.getType()));
				nameValuePairs1.add(new BasicNameValuePair("description",
						stockControlModule.getDescription()));
				nameValuePairs1.add(new BasicNameValuePair("details",
						stockControlModule.getDetails()));
				nameValuePairs1.add(new BasicNameValuePair("scan_code",
						stockControlModule.getScan_code()));
				nameValuePairs1.add(new BasicNameValuePair("user_id",
						String.valueOf(stockControlModule.getUser_id())));
				nameValuePairs1.add(new BasicNameValuePair("location_id",
						String.valueOf(stockControlModule.getLocation_id())));
				nameValuePairs1.add(new BasicNameValuePair("serial_number",
						stockControlModule.getSerial_number()));
				// quantity and price are the only fields mapped from null to an empty string; the
				// other text getters are passed through unchanged, and the numeric ids go through
				// String.valueOf.
				nameValuePairs1.add(new BasicNameValuePair("quantity",
						stockControlModule.getQuantity() != null ? stockControlModule
								.getQuantity() : ""));
				nameValuePairs1.add(new BasicNameValuePair("received",
						stockControlModule.getReceived_by()));
				nameValuePairs1.add(new BasicNameValuePair("signature_image",
						stockControlModule.getSignature()));
				nameValuePairs1.add(new BasicNameValuePair("sell_reference",
						stockControlModule.getSell_reference()));
				nameValuePairs1.add(new BasicNameValuePair("price",
						stockControlModule.getPrice() != null ? stockControlModule
								.getPrice() : ""));

				// Each item has its own try, so one failed request is logged and the rest of the
				// queue is still sent.
				try {
					String get_deleted_orders_url = Constants.Kadd_sellto_trader;
					String result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									get_deleted_orders_url, nameValuePairs1);
					if (result != null) {
						stockModuleItemsSubmitDb
								.deleteRow(stockControlModule
										.getStock_control_id());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// The return value carries no status; onPostExecute only logs it.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("StockModule", "onPostExecute:selltotrader " + result);
			// The flag is lowered before syncDone so that this task already counts as finished in
			// that check.
			AppController.getInstance().setSellToTraderInProgress(false);
			syncDone();
		}
	}

	/**
	 * Uploads queued swop-at-trader items the same way SellToTrader does: one request per item,
	 * with the row deleted by stock_control_id on any non-null reply and failures left queued. It
	 * sends reason, photo and tap2pay in place of the sale fields. Its own
	 * StockModuleItemsSubmitDb instance runs at the same time as those of SellToTrader and
	 * ReturnStockItem.
	 */
	class SwopAtTrader extends AsyncTask<Void, Void, String> {
		ArrayList<StockControlModule> swopAtTraderList = new ArrayList<>();
		StockModuleItemsSubmitDb stockModuleItemsSubmitDb;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setSwopAtTraderInProgress(false);
		}

		public SwopAtTrader(Context context) {
			AppController.getInstance().setSwopAtTraderInProgress(true);
			stockModuleItemsSubmitDb = new StockModuleItemsSubmitDb(context);
			swopAtTraderList = stockModuleItemsSubmitDb
					.getAllSwopAtTraderStockModuleItems();
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs1 = null;

			for (int i = 0; i < swopAtTraderList.size(); i++) {

				StockControlModule stockControlModule = swopAtTraderList.get(i);
				nameValuePairs1 = new ArrayList<>();
				nameValuePairs1.add(new BasicNameValuePair("stock_control_id",
						String.valueOf(stockControlModule.getStock_control_id())));
				nameValuePairs1.add(new BasicNameValuePair("client_id",
						String.valueOf(stockControlModule.getClient_id())));
				nameValuePairs1.add(new BasicNameValuePair("type",
						stockControlModule.getType()));
				nameValuePairs1.add(new BasicNameValuePair("description",
						stockControlModule.getDescription()));
				nameValuePairs1.add(new BasicNameValuePair("details",
						stockControlModule.getDetails()));
				nameValuePairs1.add(new BasicNameValuePair("scan_code",
						stockControlModule.getScan_code()));
				nameValuePairs1.add(new BasicNameValuePair("user_id",
						String.valueOf(stockControlModule.getUser_id())));
				nameValuePairs1.add(new BasicNameValuePair("location_id",
						String.valueOf(stockControlModule.getLocation_id())));
				nameValuePairs1.add(new BasicNameValuePair("serial_number",
						stockControlModule.getSerial_number()));
				nameValuePairs1.add(new BasicNameValuePair("reason",
						stockControlModule.getReason()));
				nameValuePairs1.add(new BasicNameValuePair("photo",
						stockControlModule.getPhoto()));
				nameValuePairs1.add(new BasicNameValuePair("tap2pay",
						stockControlModule.getTap2Pay()));

				try {
					String get_deleted_orders_url = Constants.Kadd_swopattrader;
					String result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									get_deleted_orders_url, nameValuePairs1);
					// As with the sale items, the reply body is not parsed; any non-null reply is
					// enough to drop the row.
					if (result != null) {
						stockModuleItemsSubmitDb.deleteRow(stockControlModule
								.getStock_control_id());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("StockModule", "onPostExecute:swopAtTrader " + result);
			AppController.getInstance().setSwopAtTraderInProgress(false);
			syncDone();
		}
	}

	/**
	 * Uploads location detail edits made offline, one POST per location, through its own
	 * HttpURLConnection rather than the shared helper. A row is deleted by its local id only when
	 * the reply parses as JSON and its status is anything but "fail". A failed connection, an
	 * unreadable reply or a "fail" status leaves the row queued, and the loop carries on with the
	 * next location.
	 */
	class LocationInfoCrmSyncAll extends AsyncTask<Void, Void, String> {
		ArrayList<LocationInfoCRMDataObject> locationCrmOfflineList = new ArrayList<>();
		LocationCRMSyncModel locationCRMSyncModel;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setLocationCrmInProgress(false);
		}

		public LocationInfoCrmSyncAll(Context context) {
			AppController.getInstance().setLocationCrmInProgress(true);
			locationCRMSyncModel = new LocationCRMSyncModel(context);
			locationCrmOfflineList = locationCRMSyncModel.getAllLocations();
		}

		@Override
		protected String doInBackground(Void... params) {

			// line and response are shared across iterations. response ends up holding the last
			// reply read, which is what doInBackground returns, although onPostExecute ignores it.
			List<NameValuePair> nameValuePairs = null;
			String line = "";
			String response = "";
			for (int i = 0; i < locationCrmOfflineList.size(); i++) {
				LocationInfoCRMDataObject locationInfoCRMDataObject = locationCrmOfflineList
						.get(i);
				nameValuePairs = new ArrayList<>();
				nameValuePairs.add(new BasicNameValuePair("user_id",
						String.valueOf(locationInfoCRMDataObject.getUser_id())));
				nameValuePairs.add(new BasicNameValuePair("location_id",
						String.valueOf(locationInfoCRMDataObject
								.getLocation_id())));
				nameValuePairs
						.add(new BasicNameValuePair("location_name",
								locationInfoCRMDataObject.getLocation_name()));
				nameValuePairs.add(new BasicNameValuePair("street_address",
						locationInfoCRMDataObject.getStret_address()));
				nameValuePairs.add(new BasicNameValuePair("city",
						locationInfoCRMDataObject.getCity()));
				nameValuePairs.add(new BasicNameValuePair("state",
						locationInfoCRMDataObject.getState()));
				nameValuePairs.add(new BasicNameValuePair("suburb",
						locationInfoCRMDataObject.getSuburb()));
				nameValuePairs.add(new BasicNameValuePair("country",
						locationInfoCRMDataObject.getCountry()));
				nameValuePairs.add(new BasicNameValuePair("pincode",
						locationInfoCRMDataObject.getPincode()));
				nameValuePairs.add(new BasicNameValuePair("location_type",
						locationInfoCRMDataObject.getLocation_type()));
				nameValuePairs.add(new BasicNameValuePair("location_group",
						locationInfoCRMDataObject.getLocation_group()));
				nameValuePairs.add(new BasicNameValuePair("group_split",
						locationInfoCRMDataObject.getGroup_split()));
				nameValuePairs.add(new BasicNameValuePair("region",
						locationInfoCRMDataObject.getRegion()));
				nameValuePairs.add(new BasicNameValuePair("contact_person",
						locationInfoCRMDataObject.getContact_person()));
				nameValuePairs.add(new BasicNameValuePair("contact_email",
						locationInfoCRMDataObject.getContact_email()));
				nameValuePairs.add(new BasicNameValuePair("contact_number",
						locationInfoCRMDataObject.getContact_number()));
				nameValuePairs.add(new BasicNameValuePair("unique_code",
						locationInfoCRMDataObject.getUnique_code()));
				nameValuePairs.add(new BasicNameValuePair("location_code",
						locationInfoCRMDataObject.getLocation_code()));
				nameValuePairs.add(new BasicNameValuePair("custom_field",
						locationInfoCRMDataObject.getCustom_field()));
				nameValuePairs.add(new BasicNameValuePair("custom_field1",
						locationInfoCRMDataObject.getCustom_field1()));
				nameValuePairs.add(new BasicNameValuePair("custom_field2",
						locationInfoCRMDataObject.getCustom_field2()));
				nameValuePairs
						.add(new BasicNameValuePair("delivery_instructions",
								locationInfoCRMDataObject
										.getDelivery_instructions()));
				nameValuePairs.add(new BasicNameValuePair("price_list",
						locationInfoCRMDataObject.getPricelist()));
				nameValuePairs.add(new BasicNameValuePair("payment_terms",
						locationInfoCRMDataObject.getPayment_terms()));
				nameValuePairs.add(new BasicNameValuePair("balance_outstanding",
						locationInfoCRMDataObject.getBalance_outstanding()));
				nameValuePairs.add(new BasicNameValuePair("comments",
						locationInfoCRMDataObject.getComments()));
				nameValuePairs.add(new BasicNameValuePair("onf_trader",
						locationInfoCRMDataObject.getOnf_trader()));
				nameValuePairs.add(new BasicNameValuePair("pwf_trader",
						locationInfoCRMDataObject.getPwf_trader()));
				nameValuePairs.add(new BasicNameValuePair("pwf_account_number",
						locationInfoCRMDataObject.getPwf_account_number()));
				nameValuePairs.add(new BasicNameValuePair("gaming_allowed",
						locationInfoCRMDataObject.getGaming_allowed()));
				nameValuePairs.add(new BasicNameValuePair("last_activity",
						locationInfoCRMDataObject.getLast_activity()));
				nameValuePairs.add(new BasicNameValuePair("device_type",
						locationInfoCRMDataObject.getDevice_type()));
				nameValuePairs.add(new BasicNameValuePair("trader_name",
						locationInfoCRMDataObject.getTrader_name()));
				nameValuePairs.add(new BasicNameValuePair("trader_id_number",
						locationInfoCRMDataObject.getTrader_id_number()));
				nameValuePairs.add(new BasicNameValuePair("trader_cell_number",
						locationInfoCRMDataObject.getTrader_cell_number()));
				nameValuePairs.add(new BasicNameValuePair(
						"trader_alternate_number",
						locationInfoCRMDataObject.getTrader_alternate_number()));
				nameValuePairs.add(new BasicNameValuePair("trader_gender",
						locationInfoCRMDataObject.getTrader_gender()));
				nameValuePairs.add(new BasicNameValuePair("trader_ethnicity",
						locationInfoCRMDataObject.getTrader_ethnicity()));
				nameValuePairs.add(new BasicNameValuePair("trader_nationality",
						locationInfoCRMDataObject.getTrader_nationality()));
				nameValuePairs
						.add(new BasicNameValuePair("trader_language_home",
								locationInfoCRMDataObject
										.getTrader_language_home()));
				nameValuePairs.add(new BasicNameValuePair(
						"trader_language_preferred",
						locationInfoCRMDataObject
								.getTrader_language_preferred()));
				nameValuePairs.add(new BasicNameValuePair(
						"contact_method_preferred",
						locationInfoCRMDataObject.getContact_method_preferred()));
				nameValuePairs.add(new BasicNameValuePair("social_media",
						locationInfoCRMDataObject.getSocial_media()));
				nameValuePairs.add(new BasicNameValuePair("assistant_name",
						locationInfoCRMDataObject.getAssistant_name()));
				nameValuePairs.add(new BasicNameValuePair(
						"assistant_contact_number",
						locationInfoCRMDataObject.getAssistant_contact_number()));
				nameValuePairs
						.add(new BasicNameValuePair("assistant_nationality",
								locationInfoCRMDataObject
										.getAssistant_nationality()));
				nameValuePairs.add(new BasicNameValuePair("assistant_language",
						locationInfoCRMDataObject.getAssistant_language()));
				nameValuePairs.add(new BasicNameValuePair("MSISDN",
						locationInfoCRMDataObject.getMsisdn()));
				nameValuePairs.add(new BasicNameValuePair("IMEI",
						locationInfoCRMDataObject.getImei()));
				nameValuePairs.add(new BasicNameValuePair(
						"asylum_permit_number",
						locationInfoCRMDataObject.getAsylum_permit_number()));
				nameValuePairs.add(new BasicNameValuePair("supplier",
						locationInfoCRMDataObject.getSupplier()));
				nameValuePairs.add(new BasicNameValuePair("trader_email",
						locationInfoCRMDataObject.getTrader_email()));
				nameValuePairs.add(new BasicNameValuePair(
						"trader_whatsapp_number",
						locationInfoCRMDataObject.getTrader_whatsapp_no()));
				nameValuePairs.add(new BasicNameValuePair("type_of_id",
						locationInfoCRMDataObject.getType_of_id()));
				nameValuePairs.add(new BasicNameValuePair("type_of_id_number",
						locationInfoCRMDataObject.getType_of_id_number()));
				nameValuePairs.add(new BasicNameValuePair("competitor_device",
						locationInfoCRMDataObject.getCompetitor_device()));
				nameValuePairs.add(new BasicNameValuePair("client_id",
						String.valueOf(locationInfoCRMDataObject.getClient_id())));

				nameValuePairs.add(new BasicNameValuePair(
						"alternate_client_id", String
						.valueOf(locationInfoCRMDataObject
								.getAlternate_client_id())));
				nameValuePairs
						.add(new BasicNameValuePair("additional_devices",
								String.valueOf(locationInfoCRMDataObject
										.getAdditional_devices())));

				nameValuePairs.add(new BasicNameValuePair("external_email",
						locationInfoCRMDataObject.getExternal_email()));

				try {
					// The pairs are written as a URL-encoded body in UTF-8, and the reply is read
					// only after the writer and stream are closed. A connect timeout of 10 seconds
					// is set.
					URL url = new URL(Constants.LocationInformationSave);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoInput(true);
					conn.setDoOutput(true);
					// getQuery turns the pairs into the request body. Writing to getOutputStream
					// is what sends the request, so the body has to be written and closed before
					// getInputStream is read.
					String query = CommonFunctions.getQuery(nameValuePairs);

					OutputStream os = conn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
							new OutputStreamWriter(os, "UTF-8"));
					writer.write(query);
					writer.flush();
					writer.close();
					os.close();

					conn.connect();
					BufferedReader rd = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					StringBuffer responses = new StringBuffer();

					// Lines are joined without separators, which is enough for a single JSON
					// object.
					while ((line = rd.readLine()) != null) {
						responses.append(line);
					}
					rd.close();
					conn.disconnect();
					response = responses.toString();
					System.out.println("resonse     " + response);
					if (response != null) {

						// The JSONObject constructor throws on a non-JSON body, and getString
						// throws if the status key is missing. Both cases land in the catch below
						// and leave the row queued.
						JSONObject jsonobject = new JSONObject(response);
						String success = jsonobject
								.getString(Constants.RESPONSE_STATUS);
						// Any status other than "fail", compared ignoring case, counts as
						// accepted. For example, a status of "success" or "ok" deletes the row,
						// while "Fail" keeps it.
						if (!success.equalsIgnoreCase("fail")) {
							locationCRMSyncModel.deleteRow(locationInfoCRMDataObject.getId());
						}

					}
				} catch (Exception e) {
					Log.v("log_tag", "Error in http connection " + e.toString());
					e.printStackTrace();

				}

			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			AppController.getInstance().setLocationCrmInProgress(false);
			syncDone();
		}
	}

	/**
	 * Uploads location history comments written offline, one per request, and deletes each one by
	 * submission id once its request returns a non-null reply. location_id and history_date are
	 * sent as the stored strings; only user_id is converted. Exceptions are swallowed without
	 * logging, so a failed comment simply stays queued for the next run.
	 */
	class AddCommentSync extends AsyncTask<Void, Void, String> {
		ArrayList<AddCommentSubmissionOffline> addCommentSubmissionOfflines = new ArrayList<>();
		AddCommentToLocationForOfflineSync addCommentToLocationForOfflineSync;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setAddCommentInProgress(false);
		}

		public AddCommentSync(Context context) {
			AppController.getInstance().setAddCommentInProgress(true);
			addCommentToLocationForOfflineSync = new AddCommentToLocationForOfflineSync(
					context);
			addCommentSubmissionOfflines = addCommentToLocationForOfflineSync
					.getAllOfflineAddComments();
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs1 = null;
			for (int i = 0; i < addCommentSubmissionOfflines.size(); i++) {

				nameValuePairs1 = new ArrayList<>();
				nameValuePairs1.add(new BasicNameValuePair("user_id",
						String.valueOf(addCommentSubmissionOfflines.get(i)
								.getUser_id())));
				nameValuePairs1.add(new BasicNameValuePair("location_id",
						addCommentSubmissionOfflines.get(i)
								.getLocation_id()));
				nameValuePairs1.add(new BasicNameValuePair("comment",
						addCommentSubmissionOfflines.get(i)
								.getComment()));
				nameValuePairs1
						.add(new BasicNameValuePair("history_date",
								addCommentSubmissionOfflines
										.get(i).getHistory_date()));
				try {
					String register_url = Constants.KLocationsHistoryCommentSave_test;
					String result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									register_url, nameValuePairs1);
					if (result != null) {
						addCommentToLocationForOfflineSync
								.deleteRow(addCommentSubmissionOfflines.get(i)
										.getSubmission_id());
					}
				} catch (Exception e) {
				}
			}

			return "";
		}

		protected void onPostExecute(String result) {
			Log.d("History Add comment", "onPostExecute:addcomment " + result);
			AppController.getInstance().setAddCommentInProgress(false);
			syncDone();
		}

	}

	/**
	 * Uploads queued shelf assortment facings. Unlike the stock tasks, it stops at the first null
	 * reply or exception and returns an empty string, and it deletes nothing per row. Instead, the
	 * whole table is cleared in onPostExecute, and only if the last reply's status is exactly
	 * "success". Rows sent before a failure therefore stay queued and are posted again on the next
	 * run.
	 */
	class AddAssortFacings extends AsyncTask<Void, Void, String> {
		/**
		 * result is a field, so with an empty queue the loop never runs and doInBackground returns
		 * the field's default null.
		 */
		String result;
		ArrayList<AssortFacingsOfflineSync> assortFacings = new ArrayList<>();
		AssortmentFacingsOfflineSyncDb assortmentFacingsOfflineSyncDb;
		Context context;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setAllAssortFacingsInProgress(false);
		}

		public AddAssortFacings(Context context) {
			AppController.getInstance().setAllAssortFacingsInProgress(true);
			this.context = context;
			assortmentFacingsOfflineSyncDb = new AssortmentFacingsOfflineSyncDb(
					context);
			assortFacings = assortmentFacingsOfflineSyncDb
					.getAllAssortmentOfflineFacings();
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = null;

			for (int i = 0; i < assortFacings.size(); i++) {
				nameValuePairs = new ArrayList<>();

				nameValuePairs.add(new BasicNameValuePair("facingdetails",
						assortFacings.get(i).getFacingDetails()));
				nameValuePairs.add(new BasicNameValuePair("location_id",
						assortFacings.get(i).getLocation_id()));
				nameValuePairs.add(new BasicNameValuePair("client_id",
						assortFacings.get(i).getClient_id()));
				nameValuePairs.add(new BasicNameValuePair("user_id",
						assortFacings.get(i).getUser_id()));

				try {
					result = null;
					String get_deleted_orders_url = Constants.Kadd_shelfassortmentfacing;
					result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									get_deleted_orders_url, nameValuePairs);
					if (result == null) {
						return "";
					}
				} catch (Exception e) {
					return "";

				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			AppController.getInstance().setAllAssortFacingsInProgress(false);
			syncDone();
			Log.d("AssortDrops", "onPostExecute:adddrop " + result);
			// A null result means the queue was empty. An empty string means a request failed; it
			// makes the JSON parse below throw, which is caught. In both cases the table is kept.
			if (result == null) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(
						result);
				// This reads the key "status" directly rather than Constants.RESPONSE_STATUS, and
				// matches "success" case-sensitively, so any other value, such as "Success", keeps
				// the table.
				if (jsonObject.getString("status").equals("success")) {
					assortmentFacingsOfflineSyncDb.clearTable();
					assortFacings.clear();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Uploads queued stock returns, one request per item, with scan_code always sent empty. Unlike
	 * the other stock tasks, an item is deleted by its UUID rather than by stock_control_id. As
	 * with the others, this happens whenever the reply is non-null; failures are logged and the
	 * row stays for the next run.
	 */
	class ReturnStockItem extends AsyncTask<Void, Void, String> {
		ArrayList<StockControlModule> returnStockList = new ArrayList<>();
		StockModuleItemsSubmitDb stockModuleItemsSubmitDb;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setReturStockInProgress(false);
		}

		public ReturnStockItem(Context context) {
			AppController.getInstance().setReturStockInProgress(true);
			stockModuleItemsSubmitDb = new StockModuleItemsSubmitDb(context);
			returnStockList = stockModuleItemsSubmitDb
					.getAllReturnStockModuleItems();
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs1 = null;
			for (int i = 0; i < returnStockList.size(); i++) {
				nameValuePairs1 = new ArrayList<>();
				nameValuePairs1.add(new BasicNameValuePair("client_id",
						String.valueOf(returnStockList.get(i).getClient_id())));
				nameValuePairs1.add(new BasicNameValuePair("type",
						(returnStockList.get(i).getType())));
				nameValuePairs1.add(new BasicNameValuePair("description",
						(returnStockList.get(i).getDescription())));
				nameValuePairs1.add(new BasicNameValuePair("details",
						(returnStockList.get(i).getDetails())));
				nameValuePairs1.add(new BasicNameValuePair("scan_code", ""));
				nameValuePairs1.add(new BasicNameValuePair("user_id",
						String.valueOf(returnStockList.get(i).getUser_id())));
				nameValuePairs1
						.add(new BasicNameValuePair("location_id",
								String.valueOf(returnStockList.get(i)
										.getLocation_id())));
				nameValuePairs1.add(new BasicNameValuePair("serial_number",
						(returnStockList.get(i).getSerial_number())));
				nameValuePairs1.add(new BasicNameValuePair("reason",
						(returnStockList.get(i).getReason())));
				nameValuePairs1.add(new BasicNameValuePair("photo",
						(returnStockList.get(i).getPhoto())));

				try {
					String get_deleted_orders_url = Constants.Kadd_stock_returns;
					String result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									get_deleted_orders_url, nameValuePairs1);
					if (result != null) {
						stockModuleItemsSubmitDb.deleteRowByUUID(returnStockList.get(i)
                                .getUuid());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("StockModule", "onPostExecute:swopAtTrader " + result);
			AppController.getInstance().setReturStockInProgress(false);
			syncDone();
		}

	}

	/**
	 * Uploads offline stock takes. Each row stores its counts as JSON, which is unpacked into one
	 * form field per product before the row is posted. A row is deleted by id as soon as its
	 * request returns any non-null reply. The first null reply ends the loop and returns an empty
	 * string, while an exception is only logged and the loop moves on.
	 */
	class SaveStock extends AsyncTask<Void, Void, String> {
		String result;
		Context context;
		boolean isSyncAll = true;
		StockSubmitOfflineDb stockSubmitOfflineDb;
		ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();

		@Override
		protected void onCancelled() {
			AppController.getInstance().setAllOffSaveStockProgress(false);
		}

		public SaveStock(Context context, boolean isSyncAll) {
			AppController.getInstance().setAllOffSaveStockProgress(true);
			this.isSyncAll = true;
			this.context = context;
			stockSubmitOfflineDb = new StockSubmitOfflineDb(context);
			stockTakeArrayList = stockSubmitOfflineDb.getAllStockOffline();
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<>();

			for (int i = 0; i < stockTakeArrayList.size(); i++) {
				nameValuePairs = new ArrayList<>();

				// Example: stored data
				// {"productids":"4,7","stock_list":[{"product_id":"4","value":"12"},{"product_id":"7","value":"0"}]}
				// yields the pairs productids=4,7 then 4=12 and 7=0. If the JSON is malformed or a
				// key is missing, the pairs gathered so far are kept, and the row is still posted
				// with its location, user and client ids.
				try {

					JSONObject jsonObject = new JSONObject(stockTakeArrayList
							.get(i).getStockData());
					nameValuePairs.add(new BasicNameValuePair("productids",
							jsonObject.getString("productids")));
					JSONArray stock_list = jsonObject.getJSONArray("stock_list");

					for (int m = 0; m < stock_list.length(); m++) {
						JSONObject productObj = stock_list.getJSONObject(m);
						nameValuePairs.add(new BasicNameValuePair(productObj
								.getString("product_id"), productObj
								.getString("value")));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				nameValuePairs.add(new BasicNameValuePair("location_id",
						String.valueOf(stockTakeArrayList.get(i)
								.getLocation_id())));
				nameValuePairs.add(new BasicNameValuePair("user_id", String
						.valueOf(stockTakeArrayList.get(i).getUser_id())));
				nameValuePairs.add(new BasicNameValuePair("client_id", String
						.valueOf(stockTakeArrayList.get(i).getClient_id())));

				try {
					String get_deleted_orders_url = Constants.KStockInsert;
					result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									get_deleted_orders_url, nameValuePairs);
					// A null reply ends the whole loop here, which leaves this row and all later
					// rows queued.
					if (result == null) {
						return "";
					}
					System.out
							.println("resonse stock take offline:     " + result);

					// The row is removed on any non-null reply; the status inside the reply is not
					// checked here.
					stockSubmitOfflineDb.deleteStockTakeById(stockTakeArrayList.get(i).getId());
				} catch (Exception e) {

					Log.v("log_tag", "Error in http connection " + e.toString());
				}
			}

			// Returns the last reply, or null when nothing was queued, because the field is never
			// assigned in that case.
			return result;

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			AppController.getInstance().setAllOffSaveStockProgress(false);
			syncDone();

			// Null and empty results both return before parsing. A status other than "fail" only
			// empties the in-memory list, because accepted rows were already deleted in
			// doInBackground.
			if (result == null || result.isEmpty())
				return;
			try {
				JSONObject orderres = new JSONObject(result);
				String res_status = orderres
						.getString(Constants.RESPONSE_STATUS);
				if (!res_status.equalsIgnoreCase("fail")) {
					stockTakeArrayList.clear();
				}

			} catch (Exception e) {
				Log.e(e.getClass().getName(), e.getMessage(), e);

			}
		}
	}

	/**
	 * Asks the server to send the email for a form submission made by AddLocationFormOfflineSync,
	 * using the ids that the form submit reply returned. It is fire-and-forget: the reply is only
	 * logged and nothing is retried.
	 */
	class SendFormAutoMailMethod extends AsyncTask<Void, Void, String> {
		String result, get_location_id, get_user_id, get_client_id,
				get_form_id, get_cart_location_type, get_form_submissionId;

		public SendFormAutoMailMethod(String get_location_id, String get_user_id,
				String get_client_id, String get_form_id,
				String get_cart_location_type, String get_form_submissionId) {
			this.get_location_id = get_location_id;
			this.get_user_id = get_user_id;
			this.get_client_id = get_client_id;
			this.get_form_id = get_form_id;
			this.get_cart_location_type = get_cart_location_type;
			this.get_form_submissionId = get_form_submissionId;
			Log.d("OfflineChecking",
					"SendFormAutoMailMethod: " + get_form_id);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("form_id", get_form_id));
			nameValuePairs.add(new BasicNameValuePair("location_id",
					get_location_id));
			nameValuePairs.add(new BasicNameValuePair("user_id", get_user_id));
			nameValuePairs
					.add(new BasicNameValuePair("client_id", get_client_id));
			nameValuePairs.add(new BasicNameValuePair("cart_location_type",
					get_cart_location_type));
			nameValuePairs.add(new BasicNameValuePair("formsubmittion_id",
					get_form_submissionId));

			try {
				result = null;
				String register_url = Constants.KSend_formemail;
				result = CommonFunctions
						.getHttpUrlConnectionPostRequestResponse(register_url,
								nameValuePairs);
				// A null reply becomes an empty string. If the post throws, result stays null and
				// null is returned.
				if (result == null) {
					return "";
				}

			} catch (Exception e) {
				Log.v("log_tag", "Error in http connection " + e.toString());

			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		/**
		 * result may be null when the post threw; the try keeps any failure of the log call from
		 * escaping onPostExecute.
		 */
		protected void onPostExecute(String result) {
			try {
				Log.e("Forms responsee", result);

			} catch (Exception e) {

			}
		}

	}

	/**
	 * Asks the server to send the confirmation email for an order accepted by SyncAllOrderMethod,
	 * which starts this task with execute(). String.valueOf on a null String argument sends the
	 * text "null". The reply is only logged.
	 */
	class SendMailMethod extends AsyncTask<Void, Void, String> {
		String result, location_name_response, user_name, order_id,
				client_id_response;

		public SendMailMethod(String location_name_response, String user_name,
				String order_id, String client_id_response) {
			this.location_name_response = location_name_response;
			this.user_name = user_name;
			this.order_id = order_id;
			this.client_id_response = client_id_response;

		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("order_id", String
					.valueOf(order_id)));
			nameValuePairs
					.add(new BasicNameValuePair("client_id", String
							.valueOf(client_id_response)));
			nameValuePairs.add(new BasicNameValuePair("locationname", String
					.valueOf(location_name_response)));
			nameValuePairs.add(new BasicNameValuePair("user_name", String
					.valueOf(user_name)));
			try {
				result = null;
				String register_url = Constants.KSend_autoemail;
				result = CommonFunctions
						.getHttpUrlConnectionPostRequestResponse(register_url,
								nameValuePairs);
				if (result == null) {
					return "";
				}

			} catch (Exception e) {
				Log.v("log_tag", "Error in http connection " + e.toString());
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		protected void onPostExecute(String result) {
			try {
				Log.e("order responsee", result);

			} catch (Exception e) {

			}

		}
	}

	/**
	 * Uploads the stock items recorded against a location that was added offline. Rows are looked
	 * up by the location's local id, but each request carries the server id returned for the new
	 * location, with type fixed to "Device" and the sale fields left empty. This task has no
	 * in-progress flag and does not call syncDone, so a sync run can report done while it is still
	 * running.
	 */
	class AddLocationSellToTraderSync extends AsyncTask<Void, Void, String> {

		/**
		 * addLocationId is the server id from the add-location reply; temp_addLocationId is the
		 * local row id that keys the offline tables.
		 */
		int addLocationId = 0;
		int temp_addLocationId = 0;
		OfflineStockModuleForAddLocDb offlineStockModuleForAddLocDb;

		public AddLocationSellToTraderSync(Context context, int addLocId,
										   int temp_AddLocId) {
			this.addLocationId = addLocId;
			this.temp_addLocationId = temp_AddLocId;
			this.offlineStockModuleForAddLocDb = new OfflineStockModuleForAddLocDb(
					context);

		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs1 = new ArrayList<>();
			ArrayList<StockControlModule> addLocOfflineStockModuleItems = offlineStockModuleForAddLocDb
					.getAddLocOfflineStockModuleItems(temp_addLocationId);
			for (int i = 0; i < addLocOfflineStockModuleItems.size(); i++) {

				StockControlModule stockControlModule = addLocOfflineStockModuleItems
						.get(i);
				nameValuePairs1 = new ArrayList<>();
				nameValuePairs1.add(new BasicNameValuePair("stock_control_id",
						String.valueOf(stockControlModule.getStock_control_id())));
				nameValuePairs1.add(new BasicNameValuePair("client_id",
						String.valueOf(stockControlModule.getClient_id())));
				nameValuePairs1.add(new BasicNameValuePair("type", "Device"));
				nameValuePairs1.add(new BasicNameValuePair("description",
						stockControlModule.getDescription()));
				nameValuePairs1.add(new BasicNameValuePair("details",
						stockControlModule.getDetails()));
				nameValuePairs1.add(new BasicNameValuePair("scan_code", ""));
				nameValuePairs1.add(new BasicNameValuePair("user_id",
						String.valueOf(stockControlModule.getUser_id())));
				nameValuePairs1.add(new BasicNameValuePair("location_id",
						String.valueOf(addLocationId)));
				nameValuePairs1.add(new BasicNameValuePair("serial_number",
						stockControlModule.getSerial_number()));
				nameValuePairs1.add(new BasicNameValuePair("quantity", ""));
				nameValuePairs1.add(new BasicNameValuePair("received", ""));
				nameValuePairs1.add(new BasicNameValuePair("signature_image", ""));
				nameValuePairs1.add(new BasicNameValuePair("sell_reference", ""));
				nameValuePairs1.add(new BasicNameValuePair("price", ""));

				try {
					String get_deleted_orders_url = Constants.Kadd_sellto_trader;
					String result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									get_deleted_orders_url, nameValuePairs1);
					if (result != null) {
						// Deletion happens in the add-location stock table, by stock_control_id,
						// whenever the reply is non-null; exceptions are swallowed and the row
						// stays.
						offlineStockModuleForAddLocDb.deleteRow(stockControlModule.getStock_control_id());
					}
				} catch (Exception e) {
				}
			}
			return "";
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
		}

	}

	/**
	 * Uploads the form submissions recorded against a location added offline, sending the server
	 * location id in place of the local one. Each reply that parses starts a
	 * SendFormAutoMailMethod on the thread pool. requestCount and responseCount decide cleanup:
	 * the submissions are removed and the forms marked with status 1 only when every submission
	 * got a parsed reply. No flag is raised, so syncDone does not wait for this task.
	 */
	class AddLocationFormOfflineSync extends AsyncTask<Void, Void, String> {

		String result;
		ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
		ArrayList<FormQuestionsSync> form_questions_array = new ArrayList<>();
		FormMainModel formMainModel;
		AddLocFormSyncSubmissionTable addLocformSyncSubmissionTable;
		AddLocationFormQuestionsSyncTable formQuestionsSyncTable;
		int addLocationId = 0;
		int temp_addLocationId = 0;
		/**
		 * Example of the count check: with three queued submissions where the second one throws,
		 * requestCount is 3 and responseCount is 2, so onPostExecute removes nothing and all three
		 * are sent again next time. A reply whose status is "fail" still counts, as long as it
		 * carries every key that is read.
		 */
		int user_id, client_id, requestCount = 0, responseCount = 0;

		public AddLocationFormOfflineSync(Context context, int addLocId,
										  int temp_AddLocId) {
			this.addLocationId = addLocId;
			this.temp_addLocationId = temp_AddLocId;
			this.formMainModel = new FormMainModel(context);
			this.addLocformSyncSubmissionTable = new AddLocFormSyncSubmissionTable(
					context);
			getformsubmissionarray = addLocformSyncSubmissionTable
					.getAllFormByAddLoc(temp_addLocationId);
			this.formQuestionsSyncTable = new AddLocationFormQuestionsSyncTable(
					context);

			// user_id and client_id come from the app preferences and default to 0 when they have
			// not been stored.
			SharedPreferences settings = context.getSharedPreferences(
					Constants.appName, Context.MODE_PRIVATE);
			user_id = settings.getInt("id", 0);
			client_id = settings.getInt("client_id", 0);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> list = new ArrayList<>();
			requestCount = getformsubmissionarray.size();
			for (int i = 0; i < getformsubmissionarray.size(); i++) {
				list = new ArrayList<>();
				// Questions are fetched by form id and then filtered to this submission, because
				// several submissions of the same form can be queued. Each answer is keyed by its
				// form_detailed_id.
				form_questions_array = formQuestionsSyncTable
						.getQuestionByFormIdInSync(getformsubmissionarray
								.get(i).getForm_id());
				for (int j = 0; j < form_questions_array.size(); j++) {
					if (form_questions_array.get(j).getForm_submission_id() == getformsubmissionarray
							.get(i).getForm_submission_id()) {
						list.add(new BasicNameValuePair(String
								.valueOf(form_questions_array.get(j)
										.getForm_detailed_id()), String
								.valueOf(form_questions_array.get(j).getAnswer())));
					}
				}
				// location_id is the server id of the new location, not the local id from the
				// submission row.
				list.add(new BasicNameValuePair("form_id", String
						.valueOf(getformsubmissionarray.get(i).getForm_id())));
				list.add(new BasicNameValuePair("location_id", String
						.valueOf(addLocationId)));
				list.add(new BasicNameValuePair("user_id", String
						.valueOf(user_id)));
				list.add(new BasicNameValuePair("client_id", String
						.valueOf(client_id)));
				list.add(new BasicNameValuePair("cart_location_type",
						String.valueOf(getformsubmissionarray.get(i)
								.getLocation_type())));

				try {
					result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									Constants.KFormSubmit, list);
					// A null reply ends the loop early, which leaves responseCount short of
					// requestCount, so nothing is cleaned up.
					if (result == null) {
						return "";
					}
					System.out
							.println("resonse form submission 123     "
									+ result + "   count: " + responseCount
									+ "  req: " + requestCount);
					JSONObject myresponse = new JSONObject(result);
					String success = myresponse
							.getString(Constants.RESPONSE_STATUS);
					String location_id = myresponse.getString("location_id");
					String user_id = myresponse.getString("user_id");
					String client_id = myresponse.getString("client_id");
					String form_id = myresponse.getString("form_id");
					String location_type = myresponse
							.getString("location_type");
					String formsubmittion_id = myresponse
							.getString("formsubmittion_id");
					Log.d("AddLocation",
							"doInBackground: form submitted: "
									+ myresponse.toString());
					(new SendFormAutoMailMethod(location_id, user_id,
							client_id, form_id, location_type,
							formsubmittion_id))
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					responseCount++;

				} catch (Exception e) {
					Log.v("log_tag", "Error in http connection " + e.toString());
				}
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Cleanup runs only when the counts match. With an empty queue both counts are 0,
				// the loop has nothing to remove, and nothing changes.
				if (requestCount == responseCount) {
					for (int i = 0; i < getformsubmissionarray.size(); i++) {
						addLocformSyncSubmissionTable
								.cancelFormSyncSubmission(getformsubmissionarray
										.get(i).getForm_submission_id());
						formMainModel.update_status(getformsubmissionarray
								.get(i).getForm_id(), 1);

						for (int j = 0; j < form_questions_array.size(); j++) {
							formQuestionsSyncTable
									.cancelFormSyncQuestions(form_questions_array
											.get(j).getForm_submission_id());
						}
					}
				}
			} catch (Exception e) {
				Log.e("OfflineSync", "onPostExecute: " + e.toString());
			}
		}

	}

	/**
	 * Uploads the task submissions recorded against a location added offline, sending the server
	 * location id. Each reply that parses starts a SendAutoMailMethod. Answers are encoded by
	 * question type before posting. Cleanup follows the same all-or-nothing count rule as the form
	 * task, and no flag is raised for this task.
	 */
	class AddLocationTaskOfflineSync extends AsyncTask<Void, Void, String> {
		String result;
		Context _context;
		AddLocTaskSyncSubmissionTable addLocTaskSyncSubmissionTable;
		ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
		ArrayList<Question> task_questions_array = new ArrayList<>();
		AddLocationTaskQuestionsSyncTable addLocTaskQuestionsSyncTable;
		TaskModel taskModel;
		int addLocationId = 0;
		int temp_addLocationId = 0;
		int user_id;
		int client_id;
		int requestCount = 0;
		int responseCount = 0;

		public AddLocationTaskOfflineSync(Context context, int addLocId,
										  int temp_AddLocId) {
			this._context = context;
			this.addLocationId = addLocId;
			this.temp_addLocationId = temp_AddLocId;

			this.addLocTaskSyncSubmissionTable = new AddLocTaskSyncSubmissionTable(
					context);
			this.taskModel = new TaskModel(context);

			this.gettaskidarray = addLocTaskSyncSubmissionTable
					.getAllTaskByAddLocId(temp_AddLocId);

			this.addLocTaskQuestionsSyncTable = new AddLocationTaskQuestionsSyncTable(
					context);
			SharedPreferences settings = context.getSharedPreferences(
					Constants.appName, Context.MODE_PRIVATE);
			user_id = settings.getInt("id", 0);
			client_id = settings.getInt("client_id", 0);
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> nameValuePairs = null;
			requestCount = gettaskidarray.size();
			LFSDb lfsDb = new LFSDb(_context);
			ArrayList<LFSModel> allLFSByTaskIdAndTaskQuestionId = new ArrayList<>();
			ArrayList<String> multiLfsImages = new ArrayList<>();
			// Questions are read by task id and then filtered by task_submission_id, so only the
			// answers of this submission are sent.
			for (int i = 0; i < gettaskidarray.size(); i++) {
				nameValuePairs = new ArrayList<>();
				ArrayList<Question> eachTaskQuestionList = new ArrayList<>();
				task_questions_array = addLocTaskQuestionsSyncTable
						.getQuestionByTaskIdInSync(gettaskidarray.get(i)
								.getTask_id());

				for (int j = 0; j < task_questions_array.size(); j++) {
					if (gettaskidarray.get(i).getTask_submission_id() == task_questions_array
							.get(j).getTask_submission_id()) {
						eachTaskQuestionList.add(task_questions_array.get(j));
					}
				}
				// The branch order matters. A POS answer is recognised by its suffix before the
				// question's type is looked up; after that come LFS image questions, then
				// multi-select with photo, then FSU campaign. Any other answer is sent as plain
				// text.
				for (int j = 0; j < eachTaskQuestionList.size(); j++) {
					if (eachTaskQuestionList.get(j).getAnswer()
							.endsWith("POS_ANSWER")) {
						nameValuePairs
								.add(new BasicNameValuePair(String.valueOf(eachTaskQuestionList.get(j).getTask_question_id()),
										CommonFunctions.getPOSAnswerForSubmit(_context, eachTaskQuestionList.get(j).getAnswer())));

					} else if (CommonFunctions.getDetailsByTaskQId(eachTaskQuestionList.get(j).getTask_question_id(), _context)) {
						// For an LFS question, the answer is followed by a comma and the Base64 of
						// every stored image, separated by commas. For example, answer "Yes" with
						// two images gives "Yes,<img1>,<img2>", and with no images it gives
						// "Yes,". An image that fails to load is skipped.
						allLFSByTaskIdAndTaskQuestionId = lfsDb
								.getAllLFSByTaskIdAndTaskQuestionId(String
												.valueOf(gettaskidarray.get(i)
														.getTask_id()),
										String.valueOf(eachTaskQuestionList.get(j).getTask_question_id()));
						if (allLFSByTaskIdAndTaskQuestionId != null
								&& allLFSByTaskIdAndTaskQuestionId.size() > 0) {
							multiLfsImages
									.add(String.valueOf(eachTaskQuestionList
											.get(j).getTask_question_id()));
						}
						String imageStr = "";
						for (int k = 0; k < allLFSByTaskIdAndTaskQuestionId
								.size(); k++) {
							try {

								Bitmap bitmap = Utils.readFileForLFSSubmit(
										allLFSByTaskIdAndTaskQuestionId.get(k)
												.getLfsSelectionImagePath(),
										_context);
								// Base64.DEFAULT output includes line breaks, and these travel
								// inside the field value.
								byte[] bArray = Utils.getByteArray(bitmap);
								imageStr = imageStr
										+ Base64
										.encodeToString(bArray,
												Base64.DEFAULT) + ",";
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Drops the separator left after the last image.
						if (imageStr.endsWith(","))
							imageStr = imageStr.substring(0,
									imageStr.length() - 1);
						nameValuePairs
								.add(new BasicNameValuePair(String.valueOf(eachTaskQuestionList
										.get(j).getTask_question_id()),
										eachTaskQuestionList.get(j).getAnswer()
												+ "," + imageStr));
					} else if (CommonFunctions.getTaskQuestionById(eachTaskQuestionList.get(j).getTask_question_id(),
							_context)
							.getType_of_answer()
							.equals("Multi-Select with Photo")) {
						// Images and options are read from the stored answer as two parallel
						// lists. Each option is written as the option followed by its image; an
						// option without a photo, or whose photo is the text "null", gets an empty
						// image slot. For example, options A and B with a photo only for A give
						// "A,<img>,B,,", which the trim below turns into "A,<img>,B,". An option
						// whose photo fails to load is left out entirely, and images beyond the
						// number of options are ignored.
						ArrayList<String> images = CommonFunctions
								.getMultiSelectImages(String
										.valueOf(eachTaskQuestionList.get(j)
												.getAnswer()));
						ArrayList<String> options = CommonFunctions
								.getOptions(String.valueOf(eachTaskQuestionList
										.get(j).getAnswer()));
						String ans = "";
						for (int r = 0; r < images.size(); r++) {
							if (r < options.size()) {
								if (!images.get(r).isEmpty()
										&& !images.get(r).equals("null")) {
									try {
										Bitmap bitmap = Utils.readFile(
												images.get(r), _context);
										bitmap = Utils.timestampItAndSave(
												_context, bitmap);
										byte[] bArray = Utils
												.getByteArray(bitmap);
										String imageStr = Base64.encodeToString(
												bArray, Base64.DEFAULT);
										ans = ans + options.get(r) + ","
												+ imageStr + ",";

									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									ans = ans + options.get(r) + ",,";
								}
							}

						}
						// Only one trailing comma is removed, so when the last option has no photo
						// the value still ends with one empty slot.
						if (ans.endsWith(","))
							ans = ans.substring(0, ans.length() - 1);
						nameValuePairs.add(new BasicNameValuePair(String
								.valueOf(eachTaskQuestionList.get(j)
										.getTask_question_id()), ans));

					} else if (CommonFunctions
							.getTaskQuestionById(
									eachTaskQuestionList.get(j)
											.getTask_question_id(), _context)
							.getType_of_answer().equals("FSU Campaign")) {
						String ans;
						ans = CommonFunctions
								.getFsuAnswer(eachTaskQuestionList.get(j)
										.getAnswer());
						nameValuePairs
								.add(new BasicNameValuePair(String.valueOf(eachTaskQuestionList
										.get(j).getTask_question_id()), ans));

					} else {
						nameValuePairs
								.add(new BasicNameValuePair(String.valueOf(eachTaskQuestionList
										.get(j).getTask_question_id()),
										String.valueOf(eachTaskQuestionList
												.get(j).getAnswer())));

					}
				}

				nameValuePairs.add(new BasicNameValuePair("task_id", String
						.valueOf(gettaskidarray.get(i).getTask_id())));
				nameValuePairs.add(new BasicNameValuePair("location_id", String
						.valueOf(addLocationId)));
				nameValuePairs.add(new BasicNameValuePair("date_and_time",
						String.valueOf(gettaskidarray.get(i)
								.getTask_submission_date_and_time())));
				nameValuePairs.add(new BasicNameValuePair("user_id", String
						.valueOf(user_id)));
				nameValuePairs.add(new BasicNameValuePair("client_id", String
						.valueOf(client_id)));
				nameValuePairs.add(new BasicNameValuePair("action_item_id",
						gettaskidarray.get(i).getAction_item_id()));

				try {
					result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									Constants.KInsert_task_details_2019, nameValuePairs);
					// A null reply ends the loop, which leaves the counts unequal and blocks
					// cleanup.
					if (result == null) {
						return "";
					}
					System.out.println("resonse     " + result);
					if (result != null) {
						JSONObject myresponse = new JSONObject(result);
						String success = myresponse
								.getString(Constants.RESPONSE_STATUS);
						String tasksubmission_id = myresponse
								.getString("tasksubmission_id");
						String location_id = myresponse
								.getString("location_id");
						String user_id = myresponse.getString("user_id");
						String client_id = myresponse.getString("client_id");
						String task_id = myresponse.getString("task_id");
						(new SendAutoMailMethod(tasksubmission_id, location_id,
								user_id, client_id, task_id))
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					// The count rises only when the reply parsed with every key read above; a
					// "fail" status still counts. Exceptions are swallowed silently.
					responseCount++;
				} catch (Exception e) {

				}
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Same all-or-nothing rule as the form task: if the counts differ, every
				// submission and question stays queued for another attempt; if they match, each
				// task's status is set to 1.
				if (requestCount == responseCount) {
					for (int i = 0; i < gettaskidarray.size(); i++) {
						addLocTaskSyncSubmissionTable
								.cancelTaskSyncSubmission(gettaskidarray.get(i)
										.getTask_submission_id());
						taskModel.update_status(gettaskidarray.get(i)
								.getTask_id(), 1);
						for (int j = 0; j < task_questions_array.size(); j++) {
							addLocTaskQuestionsSyncTable
									.cancelAddLocTaskSyncQuestions(task_questions_array
											.get(j).getTask_submission_id());
						}
					}
				}
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Asks the server to send the email for a task submission, using the ids returned by the task
	 * insert reply. AddLocationTaskOfflineSync starts it on the thread pool. The reply is only
	 * logged.
	 */
	class SendAutoMailMethod extends AsyncTask<Void, Void, String> {
		String result;
		String taskSubmissionId;
		String locationId;
		String userId;
		String clientId;
		String taskId;

		public SendAutoMailMethod(String taskSubmissionId, String locationId,
								  String userId, String clientId, String taskId) {
			this.taskSubmissionId = taskSubmissionId;
			this.locationId = locationId;
			this.userId = userId;
			this.clientId = clientId;
			this.taskId = taskId;
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("tasksubmission_id",
					taskSubmissionId));
			nameValuePairs.add(new BasicNameValuePair("location_id", locationId));
			nameValuePairs.add(new BasicNameValuePair("user_id", userId));
			nameValuePairs.add(new BasicNameValuePair("client_id", clientId));
			nameValuePairs.add(new BasicNameValuePair("task_id", taskId));
			try {
				result = null;
				String register_url = Constants.KSend_taskemail;

				result = CommonFunctions
						.getHttpUrlConnectionPostRequestResponse(register_url,
								nameValuePairs);
				if (result == null) {
					return "";
				}

			} catch (Exception e) {
				Log.v("log_tag", "Error in http connection " + e.toString());

			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		protected void onPostExecute(String result) {
			try {
				Log.e("tasks responsee", result);

			} catch (Exception e) {

			}
		}

	}

	/**
	 * Uploads offline form submissions. After each accepted one, it posts the form email request
	 * directly on this background thread. The first "fail" reply ends the loop and is returned,
	 * and a null reply or any exception ends the loop with an empty string. Reaching the end of
	 * the loop therefore means every reply was accepted, and onPostExecute then clears the
	 * question, submission and stored-answer tables in one go.
	 */
	class SyncAllFormMethod extends AsyncTask<Void, Void, String> {
		String result;
		Context context;
		FormQuestionsSyncTable formQuestionsSyncTable;
		FormSyncSubmissionTable formSyncSubmissionTable;
		StoreFormAnswersModel storeFormAnswersModel;
		ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
		ArrayList<FormQuestionsSync> form_questions_array = new ArrayList<>();
		int user_id;
		int client_id;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setAllOffFormProgress(false);
		}

		public SyncAllFormMethod(Context context) {
			AppController.getInstance().setAllOffFormProgress(true);
			this.context = context;
			this.formQuestionsSyncTable = new FormQuestionsSyncTable(context);
			this.formSyncSubmissionTable = new FormSyncSubmissionTable(context);
			getformsubmissionarray = formSyncSubmissionTable
					.getAllFormQSubmissionSyncTable();
			this.storeFormAnswersModel = new StoreFormAnswersModel(context);
			SharedPreferences settings = context.getSharedPreferences(
					Constants.appName, Context.MODE_PRIVATE);
			user_id = settings.getInt("id", 0);
			client_id = settings.getInt("client_id", 0);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = null;
			for (int i = 0; i < getformsubmissionarray.size(); i++) {
				nameValuePairs = new ArrayList<>();
				// Questions are fetched by form id and then matched to this submission by
				// form_submission_id; each answer is keyed by form_detailed_id.
				int form_submission_id = getformsubmissionarray.get(i)
						.getForm_submission_id();
				form_questions_array = formQuestionsSyncTable
						.getQuestionByFormIdInSync(getformsubmissionarray
								.get(i).getForm_id());
				for (int j = 0; j < form_questions_array.size(); j++) {
					if (form_questions_array.get(j).getForm_submission_id() == form_submission_id) {
						nameValuePairs.add(new BasicNameValuePair(String
								.valueOf(form_questions_array.get(j).getForm_detailed_id()),
								String.valueOf(form_questions_array.get(j).getAnswer())));
					}
				}
				nameValuePairs.add(new BasicNameValuePair("form_id", String
						.valueOf(getformsubmissionarray.get(i).getForm_id())));
				nameValuePairs.add(new BasicNameValuePair("location_id", String
						.valueOf(getformsubmissionarray.get(i).getLocation_id())));

				nameValuePairs.add(new BasicNameValuePair("date_and_time",
						String.valueOf(getformsubmissionarray.get(i)
								.getForm_submission_date_and_time())));
				nameValuePairs.add(new BasicNameValuePair("user_id", String
						.valueOf(user_id)));
				nameValuePairs.add(new BasicNameValuePair("client_id", String
						.valueOf(client_id)));
				nameValuePairs.add(new BasicNameValuePair("cart_location_type",
						String.valueOf(getformsubmissionarray.get(i)
								.getLocation_type())));

				try {
					result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									Constants.Koffline_formSubmission,
									nameValuePairs);
					if (result == null) {
						return "";
					}
					System.out.println("resonse     " + result);
					JSONObject myresponse = new JSONObject(result);
					String success = myresponse
							.getString(Constants.RESPONSE_STATUS);
					if (!success.equalsIgnoreCase("fail")) {
						String location_id = myresponse
								.getString("location_id");
						String user_id = myresponse.getString("user_id");
						String client_id = myresponse.getString("client_id");
						String form_id = myresponse.getString("form_id");
						String location_type = myresponse
								.getString("location_type");
						String formsubmittion_id = myresponse
								.getString("formsubmittion_id");
						List<NameValuePair> nameValuePairs1 = new ArrayList<>();
						nameValuePairs1.add(new BasicNameValuePair("form_id",
								form_id));
						nameValuePairs1.add(new BasicNameValuePair(
								"location_id", location_id));
						nameValuePairs1
								.add(new BasicNameValuePair("user_id", user_id));
						nameValuePairs1.add(new BasicNameValuePair("client_id",
								client_id));
						nameValuePairs1.add(new BasicNameValuePair(
								"cart_location_type", location_type));
						nameValuePairs1.add(new BasicNameValuePair(
								"formsubmittion_id", formsubmittion_id));
						String register_url = Constants.KSend_formemail;
						// The email reply is not checked, but an exception from this request ends
						// the loop like any other exception.
						CommonFunctions
								.getHttpUrlConnectionPostRequestResponse(
										register_url, nameValuePairs1);
					} else {
						return result;
					}

				} catch (Exception e) {
					Log.v("log_tag", "Error in http connection " + e.toString());
					return "";
				}
			}
			// With an empty queue the loop never runs and result is still null.
			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			AppController.getInstance().setAllOffFormProgress(false);
			syncDone();
			try {
				// A null or empty result fails to parse, and the catch leaves all tables in place.
				// Only a parsed reply whose status is not "fail" clears them, and the tables are
				// cleared whole, not per submission.
				JSONObject myresponse = new JSONObject(result);
				String success = myresponse
						.getString(Constants.RESPONSE_STATUS);
				if (!success.equalsIgnoreCase("fail")) {
					formQuestionsSyncTable.clearTable();
					formSyncSubmissionTable.clearTable();
					storeFormAnswersModel.clearTable();
					getformsubmissionarray.clear();
				}
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Uploads offline check-ins and check-outs. Each accepted record is marked in the calendar
	 * table with the activity id the server returns. onPostExecute then uses the last reply to
	 * update the check_out preferences and deletes the records that already have a check-out time.
	 * A null reply ends the loop with an empty string; other errors are logged and the loop
	 * continues.
	 */
	class SyncAllCheckInSyncLocation extends AsyncTask<Void, Void, String> {
		String result;
		Context context;
		CalanderSyncModel calanderSyncModel;
		ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
		int user_id, client_id;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setAllOffCheckInProgress(false);
		}

		public SyncAllCheckInSyncLocation(Context context) {
			AppController.getInstance().setAllOffCheckInProgress(true);
			this.context = context;
			this.calanderSyncModel = new CalanderSyncModel(context);
			offline_check_in_arrayList = calanderSyncModel.getSyncData();
			SharedPreferences settings = context.getSharedPreferences(
					Constants.appName, Context.MODE_PRIVATE);
			user_id = settings.getInt("id", 0);
			client_id = settings.getInt("client_id", 0);
		}

		@Override
		protected String doInBackground(Void... params) {
			Log.d("OfflineSync", "syncAll: 1112");
			List<NameValuePair> list = new ArrayList<>();
			for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
				list = new ArrayList<>();
				list.add(new BasicNameValuePair("location_id", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getLocation_id())));
				list.add(new BasicNameValuePair("checkin_time", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getCheck_in_time())));
				list.add(new BasicNameValuePair("check_out_time", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getCheck_out_time())));
				list.add(new BasicNameValuePair("user_id", String
						.valueOf(user_id)));
				list.add(new BasicNameValuePair("ringfrence", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getRingfence())));
				list.add(new BasicNameValuePair("paused_time1", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getPause_time())));
				list.add(new BasicNameValuePair("paused_time2", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getPause_time1())));
				list.add(new BasicNameValuePair("resume_time1", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getResume_time())));
				list.add(new BasicNameValuePair("resume_time2", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getResume_time1())));
				list.add(new BasicNameValuePair("rf_checkout", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getRfCheckOut())));
				list.add(new BasicNameValuePair("actvityid", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getActivity_id())));
				list.add(new BasicNameValuePair("schedule_id", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getSchedule_id())));
				list.add(new BasicNameValuePair("inputfield", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getInput_feild_check_out_setting())));
				list.add(new BasicNameValuePair("dropdownval", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getCustom_feild_spinner_string_check_out_setting())));
				list.add(new BasicNameValuePair("comments", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getComments_check_out_setting())));
				list.add(new BasicNameValuePair("lat", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getCurrent_latitude())));
				list.add(new BasicNameValuePair("lan", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getCurrent_longitude())));
				list.add(new BasicNameValuePair("checkout_lat", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getCheckout_latitude())));
				list.add(new BasicNameValuePair("checkout_lan", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getCheckout_longitude())));
				list.add(new BasicNameValuePair("user_comment", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getEnable_comment())));
				list.add(new BasicNameValuePair("checkin_type", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getCheck_in_type())));
				list.add(new BasicNameValuePair("checkin_reason", String
						.valueOf(offline_check_in_arrayList.get(i)
								.getCheck_in_type_reason())));

				try {
					result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									Constants.Koffline_checkin_location, list);
					if (result == null) {
						return "";
					}
					System.out.println("resonse     " + result);

					// The status is read but not used here, so any reply carrying an integer
					// activity_id is treated as accepted. A reply without one throws, is logged,
					// and leaves that record unmarked.
					JSONObject myresponse = new JSONObject(result);
					String success = myresponse
							.getString(Constants.RESPONSE_STATUS);
					int activity_id = myresponse.getInt("activity_id");
					// Marks this record with the server activity id and "YES"; records are not
					// deleted here, only in onPostExecute.
					calanderSyncModel.doInBackgroundResult(
							offline_check_in_arrayList.get(i).getCheck_in_id(),
							activity_id, "YES");
				} catch (Exception e) {
					Log.v("log_tag", "Error in http connection " + e.toString());
				}
			}
			// Returns the last reply, or null with an empty queue; onPostExecute works only from
			// this last reply.
			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			AppController.getInstance().setAllOffCheckInProgress(false);
			syncDone();
			Log.d("OfflineSync", "syncAll: 1113");
			try {
				// A null or empty result, or a reply missing activity_id, fails here, and the
				// catch skips all of the cleanup below.
				JSONObject myresponse = new JSONObject(result);
				String res_status = myresponse
						.getString(Constants.RESPONSE_STATUS);
				String activity_id = myresponse.getString("activity_id");
				if (!res_status.equalsIgnoreCase("fail")) {
					// On a last reply that is not "fail", the user activities are reloaded through
					// Singleton. The check_out preferences are then switched to "online" with the
					// new activity id, but only if a "type" entry already exists there.
					Singleton.getUserActivities();
					SharedPreferences save_log_time = context
							.getSharedPreferences(Constants.check_out,
									Context.MODE_PRIVATE);
					SharedPreferences.Editor check_out_time_editor = save_log_time
							.edit();
					if (save_log_time.contains("type")) {
						check_out_time_editor.putString("type", "online");
						if (!activity_id.equals("") & (activity_id != "")) {
							int id = Integer.parseInt(activity_id);

							check_out_time_editor.putInt("activity_id", id);
						}
						check_out_time_editor.apply();
					}
					// Records whose check-out time is still "0000-00-00 00:00:00" are kept, so a
					// visit checked in offline but not yet checked out stays in the table. Every
					// other record is deleted by check-in id.
					for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
						String check_out_time = offline_check_in_arrayList
								.get(i).getCheck_out_time();
						if (!check_out_time.equals("0000-00-00 00:00:00")) {
							calanderSyncModel
									.deleteCheckinCheckOutRows(offline_check_in_arrayList
											.get(i).getCheck_in_id());
						}
					}
					offline_check_in_arrayList.clear();
				}
			} catch (Exception e) {
				Log.e("OfflineCheckInAc", "onPostExecute: " + e.toString());
			}
		}
	}

	/**
	 * Uploads offline orders, each built from its order row and its item rows. Item-level fields
	 * are added once per item, so user_id, signature_name, custome_ordernumber and signature_image
	 * appear under the same key for every item. The order totals, discount, tax, delivery and
	 * currency are added once per order.
	 */
	class SyncAllOrderMethod extends AsyncTask<Void, Void, String> {
		String result;
		Context context;
		OrdersModel ordersModel;
		OrderItemsModel orderItemsModel;
		ArrayList<Order> orderArrayList = new ArrayList<>();
		ArrayList<CartItem> getEachOrderItem = new ArrayList<>();
		int user_id;
		int client_id;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setAllOffOrdersProgress(false);
		}

		public SyncAllOrderMethod(Context context) {
			AppController.getInstance().setAllOffOrdersProgress(true);
			this.context = context;
			this.ordersModel = new OrdersModel(context);
			orderArrayList = ordersModel.getAllOrders();
			this.orderItemsModel = new OrderItemsModel(context);
			SharedPreferences settings = context.getSharedPreferences(
					Constants.appName, Context.MODE_PRIVATE);
			user_id = settings.getInt("id", 0);
			client_id = settings.getInt("client_id", 0);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList();
			// Set when an order is refused or its reply can't be read, so the queue is not cleared.
			String refused = null;
			for (int i = 0; i < orderArrayList.size(); i++) {
				nameValuePairs = new ArrayList<>();
				getEachOrderItem = orderItemsModel
						.getAllOrderItemsById(orderArrayList.get(i)
								.getOrder_id());
				String allProductIdOfEachOrder = "";
				// Each item adds a pair keyed by its product id, whose value is its price,
				// quantity and discount, each followed by a comma. The item's id is also appended
				// to product_ids; for example, items 12 and 15 give product_ids "12,15,".
				for (int j = 0; j < getEachOrderItem.size(); j++) {
					nameValuePairs.add(new BasicNameValuePair(String
							.valueOf(getEachOrderItem.get(j).getProduct_id()),
							String.valueOf(getEachOrderItem.get(j).getPrice()
									+ ","
									+ getEachOrderItem.get(j).getQuantity()
									+ ","
									+ getEachOrderItem.get(j)
									.getDiscount_for_each_product()
									+ ",")));
					allProductIdOfEachOrder = allProductIdOfEachOrder
							+ getEachOrderItem.get(j).getProduct_id() + ",";
					nameValuePairs.add(new BasicNameValuePair("user_id", String
							.valueOf(getEachOrderItem.get(j).getUser_id())));
					nameValuePairs
							.add(new BasicNameValuePair("signature_name",
									String.valueOf(getEachOrderItem.get(j)
											.getSignature_name())));
					// A null sale order number becomes an empty string instead of the text "null"
					// that String.valueOf would send.
					if (getEachOrderItem.get(j).getSaleOrderNumber() == null) {
						nameValuePairs.add(new BasicNameValuePair(
								"custome_ordernumber", ""));
					} else {
						nameValuePairs.add(new BasicNameValuePair(
								"custome_ordernumber", String
										.valueOf(getEachOrderItem.get(j)
												.getSaleOrderNumber())));
					}

					nameValuePairs
							.add(new BasicNameValuePair("signature_image",
									String.valueOf(getEachOrderItem.get(j)
											.getSignature_image())));
				}
				nameValuePairs.add(new BasicNameValuePair("product_ids",
						allProductIdOfEachOrder));
				nameValuePairs.add(new BasicNameValuePair("location_id", String
						.valueOf(orderArrayList.get(i).getLocation_id())));
				nameValuePairs.add(new BasicNameValuePair("amount", String
						.valueOf(orderArrayList.get(i).getTotal_amount())));
				nameValuePairs.add(new BasicNameValuePair("total_amount", String
						.valueOf(orderArrayList.get(i).getGrandTotal())));
				nameValuePairs.add(new BasicNameValuePair("comment", String
						.valueOf(orderArrayList.get(i).getComment())));
				nameValuePairs.add(new BasicNameValuePair("date_and_time",
						String.valueOf(orderArrayList.get(i).getDate_and_time())));
				nameValuePairs.add(new BasicNameValuePair(
						"cart_location_type", String.valueOf(orderArrayList
						.get(i).getCart_location_type())));
				nameValuePairs.add(new BasicNameValuePair(
						"discount_percentage", String.valueOf(orderArrayList
						.get(i).getDiscount())));
				nameValuePairs.add(new BasicNameValuePair("discount_amount",
						String.valueOf(orderArrayList.get(i).getDiscount_amount())));
				nameValuePairs.add(new BasicNameValuePair("tax_amount", String
						.valueOf(orderArrayList.get(i).getTax_amoount())));
				nameValuePairs.add(new BasicNameValuePair(
						"delivery_instructions", String.valueOf(orderArrayList
						.get(i).getDelivery_instructions())));
				nameValuePairs.add(new BasicNameValuePair("delivery_period",
						String.valueOf(orderArrayList.get(i).getDelivery_period())));
				nameValuePairs.add(new BasicNameValuePair("currency", String
						.valueOf(orderArrayList.get(i).getCurrency_symbol())));
				nameValuePairs.add(new BasicNameValuePair("tax_percentage",
						String.valueOf(orderArrayList.get(i).getTaxPercentage())));

				try {

					result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									Constants.Koffline_orderSubmission,
									nameValuePairs);
					// A null reply stops the loop and returns an empty string, which onPostExecute
					// cannot parse, so the order tables are kept. Orders accepted before this
					// point have already been removed.
					if (result == null) {
						return "";
					}

					System.out.println("resonse     " + result);
					JSONObject myresponse = new JSONObject(result);
					String success = myresponse
							.getString(Constants.RESPONSE_STATUS);
					String location_name = myresponse
							.getString("location_name");
					String user_name = myresponse.getString("user_name");
					String order_id = myresponse.getString("order_id");
					String client_id = myresponse.getString("client_id");
					// The order email is started with execute(), so these requests run one at a
					// time on the serial executor. An accepted order leaves the queue at once, so
					// a later failure does not send it again.
					if (!success.equalsIgnoreCase("fail")) {
						ordersModel.cancelOrders(orderArrayList.get(i).getOrder_id());
						(new SendMailMethod(location_name, user_name, order_id,
								client_id)).execute();
					} else {
						refused = result;
					}

				} catch (Exception e) {
					Log.v("log_tag", "Error in http connection " + e.toString());
					refused = "";
				}
			}
			// Example: with orders A and B where A is accepted and B refused, A is removed and its
			// email started, B's "fail" reply is returned, and onPostExecute keeps B. With an
			// empty queue, both refused and result are null.
			return refused != null ? refused : result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			AppController.getInstance().setAllOffOrdersProgress(false);
			syncDone();
			try {
				// Any failure from here on, including a null result from an empty queue, falls
				// into the silent catch and leaves the tables as they are.
				Log.e("offline respnse       ", result);
				JSONObject myresponse = new JSONObject(result);
				String success = myresponse
						.getString(Constants.RESPONSE_STATUS);
				// When no order was refused and the last response is not "fail", the shared
				// discount is reset and both order tables are cleared.
				if (!success.equalsIgnoreCase("fail")) {
					Singleton.main_discount_percentage = 0;
					orderItemsModel.clearTable();
					ordersModel.clearTable();
					orderArrayList.clear();
				}
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Uploads offline record-sale entries, one per request. The first null reply or exception ends
	 * the loop with an empty string; otherwise the last reply is returned. Rows are never deleted
	 * one by one, so if a later entry fails, the entries already sent stay queued and are posted
	 * again on the next run.
	 */
	class SyncAllRecordSalesMethod extends AsyncTask<Void, Void, String> {
		String result;
		Context context;
		RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
		ArrayList<RecordAletSyncmodel> recordSaleOfflinelArray = new ArrayList<>();

		@Override
		protected void onCancelled() {
			AppController.getInstance().setAllOffRecordSaleProgress(false);
		}

		public SyncAllRecordSalesMethod(Context context) {
			AppController.getInstance().setAllOffRecordSaleProgress(true);
			this.context = context;
			this.recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(
					context);
			recordSaleOfflinelArray = recordSaleSyncSubmissionTable
					.getAllProducts();
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			for (int i = 0; i < recordSaleOfflinelArray.size(); i++) {
				list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("client_id", String
						.valueOf(recordSaleOfflinelArray.get(i).getClientID())));
				list.add(new BasicNameValuePair("user_id", String
						.valueOf(recordSaleOfflinelArray.get(i).getUserID())));
				list.add(new BasicNameValuePair("product_name", String
						.valueOf(recordSaleOfflinelArray.get(i).getProduct())));
				list.add(new BasicNameValuePair("details", (recordSaleOfflinelArray
						.get(i).getDetail())));
				list.add(new BasicNameValuePair("qty", String
						.valueOf(recordSaleOfflinelArray.get(i).getQty())));
				list.add(new BasicNameValuePair("unit_vales",
						(recordSaleOfflinelArray.get(i).getUnitVal())));
				list.add(new BasicNameValuePair("total_value",
						(recordSaleOfflinelArray.get(i).getTotalVal())));
				list.add(new BasicNameValuePair("invoice",
						(recordSaleOfflinelArray.get(i).getInvocie())));
				list.add(new BasicNameValuePair("photo",
						(recordSaleOfflinelArray.get(i).getPic())));
				list.add(new BasicNameValuePair("record_date", (recordSaleOfflinelArray
						.get(i).getDate())));
				list.add(new BasicNameValuePair("comments",
						(recordSaleOfflinelArray.get(i).getComment())));
				list.add(new BasicNameValuePair("location_id", String
						.valueOf(recordSaleOfflinelArray.get(i).getLocID())));
				try {
					result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									Constants.KRecord_sales, list);
					if (result == null) {
						return "";
					}

					System.out.println("resonse     " + result);
				} catch (Exception e) {
					Log.v("log_tag", "Error in http connection " + e.toString());
					return "";
				}
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			AppController.getInstance().setAllOffRecordSaleProgress(false);
			syncDone();
			try {
				JSONObject myresponse = new JSONObject(result);
				// This task reads its status from the literal key "responce" instead of
				// Constants.RESPONSE_STATUS; a reply without that key throws into the catch and
				// the table is kept.
				String success = myresponse.getString("responce");
				if (!success.equalsIgnoreCase("fail")) {
					recordSaleSyncSubmissionTable.clearTable();
					recordSaleOfflinelArray.clear();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Uploads offline task submissions, encoding answers by question type as the add-location task
	 * does, but using each submission's own location id and its start time. For a reply that is
	 * not "fail", the submission's stored LFS images are removed and the task email request is
	 * posted directly on this thread. Errors are logged and the loop continues. The final cleanup
	 * in onPostExecute depends only on the last reply.
	 */
	class SyncAllTaskSync extends AsyncTask<Void, Void, String> {
		String result = "";
		Context context;
		TaskSyncSubmissionTable taskSyncSubmissionTable;
		ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
		ArrayList<Question> task_Questions = new ArrayList<>();
		TaskQuestionsSyncTable taskQuestionsSyncTable;
		StoreTaskAnswerModel storeTaskAnswerModel;
		LFSDb lfsDb;
		/**
		 * Collects the ids of LFS questions that have stored images; the list is emptied after
		 * clearLfsImages runs for an accepted reply.
		 */
		ArrayList<String> multiLfsImages = new ArrayList<>();
		int user_id;
		int client_id;
		SharedPreferences settings;
		SharedPreferences.Editor editor;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setAllOffTaskProgress(false);
		}

		public SyncAllTaskSync(Context context) {
			AppController.getInstance().setAllOffTaskProgress(true);
			this.context = context;
			this.taskQuestionsSyncTable = new TaskQuestionsSyncTable(context);
			this.taskSyncSubmissionTable = new TaskSyncSubmissionTable(context);
			this.gettaskidarray = taskSyncSubmissionTable
					.getAllTaskQSubmissionSyncTable();
			this.storeTaskAnswerModel = new StoreTaskAnswerModel(context);
			lfsDb = new LFSDb(context);
			SharedPreferences settings = context.getSharedPreferences(
					Constants.appName, Context.MODE_PRIVATE);
			user_id = settings.getInt("id", 0);
			client_id = settings.getInt("client_id", 0);
			// Editor for the "PREFS_NAME" preferences, whose "radioStored" and "photo" entries are
			// reset to "no" after a successful run.
			editor = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE)
					.edit();
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = null;
			ArrayList<LFSModel> allLFSByTaskIdAndTaskQuestionId = new ArrayList<>();
			for (int i = 0; i < gettaskidarray.size(); i++) {
				nameValuePairs = new ArrayList<>();
				ArrayList<Question> eachTaskQuestionList = new ArrayList<>();
				// The whole question table is read again for every submission and then filtered by
				// task_submission_id below.
				task_Questions = taskQuestionsSyncTable
						.getAllTaskQuestionsSyncTable();
				nameValuePairs.add(new BasicNameValuePair("task_id", String
						.valueOf(gettaskidarray.get(i).getTask_id())));
				nameValuePairs.add(new BasicNameValuePair("location_id", String
						.valueOf(gettaskidarray.get(i).getLocation_id())));
				nameValuePairs.add(new BasicNameValuePair("date_and_time",
						String.valueOf(gettaskidarray.get(i)
								.getTask_submission_date_and_time())));
				nameValuePairs.add(new BasicNameValuePair("user_id", String
						.valueOf(user_id)));
				nameValuePairs.add(new BasicNameValuePair("client_id", String
						.valueOf(client_id)));
				nameValuePairs.add(new BasicNameValuePair("start_time",
						String.valueOf(gettaskidarray.get(i).getTask_start_time())));
				for (int j = 0; j < task_Questions.size(); j++) {
					if (gettaskidarray.get(i).getTask_submission_id() == task_Questions
							.get(j).getTask_submission_id()) {
						eachTaskQuestionList.add(task_Questions.get(j));
					}
				}

				for (int j = 0; j < eachTaskQuestionList.size(); j++) {
					if (eachTaskQuestionList.get(j).getAnswer()
							.endsWith("POS_ANSWER")) {
						nameValuePairs
								.add(new BasicNameValuePair(String
										.valueOf(eachTaskQuestionList.get(j)
												.getTask_question_id()),
										CommonFunctions.getPOSAnswerForSubmit(
												context,
												eachTaskQuestionList.get(j)
														.getAnswer())));
					} else if (CommonFunctions.getDetailsByTaskQId(
							eachTaskQuestionList.get(j).getTask_question_id(),
							context)) {
						allLFSByTaskIdAndTaskQuestionId = lfsDb
								.getAllLFSByTaskIdAndTaskQuestionId(String
												.valueOf(gettaskidarray.get(i)
														.getTask_id()),
										String.valueOf(eachTaskQuestionList.get(j)
												.getTask_question_id()));
						if (allLFSByTaskIdAndTaskQuestionId != null
								&& allLFSByTaskIdAndTaskQuestionId.size() > 0) {
							multiLfsImages
									.add(String.valueOf(eachTaskQuestionList
											.get(j).getTask_question_id()));
						}

						String imageStr = "";
						for (int k = 0; k < allLFSByTaskIdAndTaskQuestionId
								.size(); k++) {
							try {
								Bitmap bitmap = Utils.readFileForLFSSubmit(
										allLFSByTaskIdAndTaskQuestionId.get(k)
												.getLfsSelectionImagePath(),
										context);
								byte[] bArray = Utils.getByteArray(bitmap);
								imageStr = imageStr
										+ Base64.encodeToString(bArray,
												Base64.DEFAULT) + ",";
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (imageStr.endsWith(","))
							imageStr = imageStr.substring(0,
									imageStr.length() - 1);
						nameValuePairs
								.add(new BasicNameValuePair(String
										.valueOf(eachTaskQuestionList.get(j)
												.getTask_question_id()),
										eachTaskQuestionList.get(j).getAnswer()
												+ "," + imageStr));
					} else if (CommonFunctions
							.getTaskQuestionById(
									eachTaskQuestionList.get(j)
											.getTask_question_id(), context)
							.getType_of_answer()
							.equals("Multi-Select with Photo")) {
						ArrayList<String> images = CommonFunctions
								.getMultiSelectImages(String
										.valueOf(eachTaskQuestionList.get(j)
												.getAnswer()));
						ArrayList<String> options = CommonFunctions
								.getOptions(String.valueOf(eachTaskQuestionList
										.get(j).getAnswer()));
						String ans = "";
						for (int r = 0; r < images.size(); r++) {
							if (r < options.size()) {
								if (!images.get(r).isEmpty()
										&& !images.get(r).equals("null")) {
									try {
										Bitmap bitmap = Utils.readFile(
												images.get(r), context);
										bitmap = Utils.timestampItAndSave(
												context, bitmap);
										byte[] bArray = Utils
												.getByteArray(bitmap);
										String imageStr = Base64.encodeToString(
												bArray, Base64.DEFAULT);
										ans = ans + options.get(r) + ","
												+ imageStr + ",";

									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									ans = ans + options.get(r) + ",,";
								}
							}

						}
						if (ans.endsWith(","))
							ans = ans.substring(0, ans.length() - 1);
						nameValuePairs.add(new BasicNameValuePair(String
								.valueOf(eachTaskQuestionList.get(j)
										.getTask_question_id()), ans));
						Log.d("TaskActivity", "doInBackground: " + ans);
					} else if (CommonFunctions
							.getTaskQuestionById(
									eachTaskQuestionList.get(j)
											.getTask_question_id(), context)
							.getType_of_answer().equals("FSU Campaign")) {
						String ans;
						ans = CommonFunctions
								.getFsuAnswer(eachTaskQuestionList.get(j)
										.getAnswer());
						nameValuePairs
								.add(new BasicNameValuePair(String
										.valueOf(eachTaskQuestionList.get(j)
												.getTask_question_id()), ans));
					} else {
						nameValuePairs
								.add(new BasicNameValuePair(String
										.valueOf(eachTaskQuestionList.get(j)
												.getTask_question_id()),
										String.valueOf(eachTaskQuestionList
												.get(j).getAnswer())));
					}
				}

				try {
					// Unlike the other loops, a null reply neither returns nor stops the loop;
					// result stays null for that submission and the next one is tried. If the last
					// submission got no reply, onPostExecute finds null and clears nothing.
					result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									Constants.Koffline_tasksubmissionn_test,
									nameValuePairs);
					System.out.println("response     " + result);
					if (result != null) {
						// This first parse only clears LFS images. Its errors are swallowed, so
						// the email step below is still tried.
						try {
							JSONObject myresponse = new JSONObject(result);
							String success = myresponse
									.getString(Constants.RESPONSE_STATUS);
							if (!success.equalsIgnoreCase("fail")) {

								CommonFunctions.clearLfsImages(multiLfsImages,
										String.valueOf(gettaskidarray.get(i)
												.getTask_id()), context);
								multiLfsImages.clear();
							}
						} catch (Exception e) {

						}
						// The reply is parsed again for the email. A non-JSON reply throws here
						// into the outer catch, which logs it and moves on to the next submission.
						JSONObject myresponse = new JSONObject(result);
						String success = myresponse
								.getString(Constants.RESPONSE_STATUS);
						if (!success.equalsIgnoreCase("fail")) {
							String tasksubmission_id = myresponse
									.getString("tasksubmission_id");
							String location_id = myresponse
									.getString("location_id");
							String user_id = myresponse.getString("user_id");
							String client_id = myresponse
									.getString("client_id");
							String task_id = myresponse.getString("task_id");
							List<NameValuePair> nameValuePairs1 = new ArrayList<>();

							nameValuePairs1.add(new BasicNameValuePair(
									"tasksubmission_id", tasksubmission_id));
							nameValuePairs1.add(new BasicNameValuePair(
									"location_id", location_id));
							nameValuePairs1
									.add(new BasicNameValuePair("user_id",
											user_id));
							nameValuePairs1.add(new BasicNameValuePair(
									"client_id", client_id));
							nameValuePairs1.add(new BasicNameValuePair(
									"task_id", task_id));

							String register_url = Constants.KSend_taskemail;

							// The email reply is not checked.
							CommonFunctions
									.getHttpUrlConnectionPostRequestResponse(
											register_url, nameValuePairs1);
						}
					}

				} catch (Exception e) {
					Log.v("log_tag", "Error in http connection " + e.toString());
				}
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			AppController.getInstance().setAllOffTaskProgress(false);
			syncDone();
			try {
				// Only the last reply decides cleanup. When its status is not "fail", the FSU
				// campaign data is reloaded, the question, submission and stored-answer tables are
				// cleared whole, and the two preference entries are reset, each with a synchronous
				// commit.
				JSONObject myresponse = new JSONObject(result);
				String success = myresponse
						.getString(Constants.RESPONSE_STATUS);
				if (!success.equalsIgnoreCase("fail")) {
					try {
						Singleton.getTaskFSUCampaignAnswers();
						Singleton.getTaskFSUCampaigns();
					} catch (Exception e) {

					}
					taskQuestionsSyncTable.clearTable();
					taskSyncSubmissionTable.clearTable();
					gettaskidarray.clear();
					editor.putString("radioStored", "no");
					editor.commit();
					editor.putString("photo", "no");
					editor.commit();
					storeTaskAnswerModel.clearTable();

				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Uploads locations added offline. For each accepted location, it starts three follow-up tasks
	 * that send the tasks, forms and stock items recorded against the location's local id, passing
	 * along the server's addlocation_id. The follow-ups run on their own and are not tracked by
	 * the in-progress flags, so syncDone can report done before they finish. The local location
	 * table is cleared in onPostExecute if the last reply is not "fail".
	 */
	class SyncAllAddLocationSync extends AsyncTask<Void, Void, String> {

		String result;
		Context context;
		AddLocationSyncModel addLocationSyncModel;
		ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
		int user_id, client_id;

		@Override
		protected void onCancelled() {
			AppController.getInstance().setAllOffAddLocProgress(false);
		}

		public SyncAllAddLocationSync(Context context) {
			AppController.getInstance().setAllOffAddLocProgress(true);
			this.context = context;
			// init Model Class
			addLocationSyncModel = new AddLocationSyncModel(context);
			// getting All locations from the model
			add_location_array_list = addLocationSyncModel.getAllLocations();
			SharedPreferences settings = context.getSharedPreferences(
					Constants.appName, Context.MODE_PRIVATE);
			user_id = settings.getInt("id", 0);
			client_id = settings.getInt("client_id", 0);
		}

		@Override
		protected String doInBackground(Void... params) {
			int i;
			for (i = 0; i < add_location_array_list.size(); i++) {
				ArrayList<NameValuePair> add_location_nameValuePairs = new ArrayList<>();

				// use_current_location decides which location and image fields are sent. "1" sends
				// the local id, the flag, both images and the coordinates. "2" sends the id, the
				// value "2" and the images. Any other value sends an empty flag and the two
				// images, with neither the id nor the coordinates.
				if (add_location_array_list.get(i).getUse_current_location().equals("1")) {
					add_location_nameValuePairs
							.add(new BasicNameValuePair("add_location_id",
									String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
					add_location_nameValuePairs
							.add(new BasicNameValuePair("use_current_location",
									String.valueOf(add_location_array_list.get(i).getUse_current_location())));
					add_location_nameValuePairs
							.add(new BasicNameValuePair("location_image",
									String.valueOf(add_location_array_list.get(i).getLocation_image())));
					add_location_nameValuePairs
							.add(new BasicNameValuePair("additional_image",
									String.valueOf(add_location_array_list.get(i).getAdditional_image())));
					add_location_nameValuePairs
							.add(new BasicNameValuePair("latitude", String
									.valueOf(add_location_array_list.get(i)
											.getLatitude())));
					add_location_nameValuePairs
							.add(new BasicNameValuePair("langitude", String
									.valueOf(add_location_array_list.get(i).getLongitude())));

				} else if (add_location_array_list.get(i)
						.getUse_current_location().equals("2")) {
					add_location_nameValuePairs
							.add(new BasicNameValuePair("add_location_id",
									String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
					add_location_nameValuePairs
							.add(new BasicNameValuePair("use_current_location",
									"2"));
					if (add_location_array_list.get(i).getLocation_name() != null) {
						add_location_nameValuePairs
								.add(new BasicNameValuePair("location_image",
										String.valueOf(add_location_array_list.get(i).getLocation_image())));
					} else {
						add_location_nameValuePairs.add(new BasicNameValuePair(
								"location_image", "NA"));
					}

					if (add_location_array_list.get(i).getAdditional_image() != null) {
						add_location_nameValuePairs
								.add(new BasicNameValuePair(
										"additional_image", String
										.valueOf(add_location_array_list
												.get(i)
												.getAdditional_image())));
					} else {
						add_location_nameValuePairs.add(new BasicNameValuePair(
								"additional_image", "NA"));
					}

				} else {
					add_location_nameValuePairs
							.add(new BasicNameValuePair("use_current_location",
									""));
					add_location_nameValuePairs
							.add(new BasicNameValuePair("location_image",
									String.valueOf(add_location_array_list.get(i).getLocation_image())));
					add_location_nameValuePairs
							.add(new BasicNameValuePair(
									"additional_image", String
									.valueOf(add_location_array_list
											.get(i)
											.getAdditional_image())));

				}
				add_location_nameValuePairs
						.add(new BasicNameValuePair("loc_name", String
								.valueOf(add_location_array_list.get(i)
										.getLocation_name())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("street_name", String
								.valueOf(add_location_array_list.get(i)
										.getStret_address())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("city", String
								.valueOf(add_location_array_list.get(i).getCity())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("state", String
								.valueOf(add_location_array_list.get(i)
										.getState())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("country", String
								.valueOf(add_location_array_list.get(i)
										.getCountry())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("pincode", String
								.valueOf(add_location_array_list.get(i)
										.getPincode())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("type", String
								.valueOf(add_location_array_list.get(i)
										.getStatus())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("l_type", String
								.valueOf(add_location_array_list.get(i)
										.getLocation_type())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("group", String
								.valueOf(add_location_array_list.get(i)
										.getLocation_group())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("comments", String
								.valueOf(add_location_array_list.get(i)
										.getComments())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("user_id", String
								.valueOf(add_location_array_list.get(i)
										.getUser_id())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("client_id", String
								.valueOf(add_location_array_list.get(i)
										.getClient_id())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("group_split", String
								.valueOf(add_location_array_list.get(i)
										.getGroup_split())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("region", String
								.valueOf(add_location_array_list.get(i)
										.getRegion())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("contact_person", String
								.valueOf(add_location_array_list.get(i)
										.getContact_person())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("contact_email", String
								.valueOf(add_location_array_list.get(i)
										.getContact_email())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("contact_number", String
								.valueOf(add_location_array_list.get(i)
										.getContact_number())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("custom_field", String
								.valueOf(add_location_array_list.get(i)
										.getCustom_field())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("custom_field1", String
								.valueOf(add_location_array_list.get(i)
										.getCustom_field1())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("addvisit_checkin", String
								.valueOf(add_location_array_list.get(i)
										.getAddvisit_checkin())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("delivery_instructions",
								String.valueOf(add_location_array_list.get(i)
										.getDelivery_instructions())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("price_list", String
								.valueOf(add_location_array_list.get(i)
										.getPricelist())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("date_and_time", String
								.valueOf(add_location_array_list.get(i)
										.getDate_and_time())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("onf_trader", String
								.valueOf(add_location_array_list.get(i)
										.getOnf_trader())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("pwf_trader", String
								.valueOf(add_location_array_list.get(i)
										.getPwf_trader())));
				add_location_nameValuePairs.add(new BasicNameValuePair(
						"pwf_account_number", String.valueOf(add_location_array_list
						.get(i).getPwf_account_number())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("gaming_allowed", String
								.valueOf(add_location_array_list.get(i)
										.getGaming_allowed())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("last_activity", String
								.valueOf(add_location_array_list.get(i)
										.getLast_activity())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("device_type", String
								.valueOf(add_location_array_list.get(i)
										.getDevice_type())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("trader_name", String
								.valueOf(add_location_array_list.get(i)
										.getTrader_name())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("trader_id_number", String
								.valueOf(add_location_array_list.get(i)
										.getTrader_id_number())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("trader_cell_number",
								String.valueOf(add_location_array_list.get(i)
										.getTrader_cell_number())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("trader_alternate_number",
								String.valueOf(add_location_array_list.get(i)
										.getTrader_alternate_number())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("trader_gender", String
								.valueOf(add_location_array_list.get(i)
										.getTrader_gender())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("trader_ethnicity", String
								.valueOf(add_location_array_list.get(i)
										.getTrader_ethnicity())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("trader_nationality",
								String.valueOf(add_location_array_list.get(i)
										.getTrader_nationality())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("trader_language_home",
								String.valueOf(add_location_array_list.get(i)
										.getTrader_language_home())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair(
								"trader_language_preferred", String
								.valueOf(add_location_array_list
										.get(i)
										.getTrader_language_preferred())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair(
								"contact_method_preferred",
								String
										.valueOf(add_location_array_list
												.get(i)
												.getContact_method_preferred())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("social_media", String
								.valueOf(add_location_array_list.get(i)
										.getSocial_media())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("assistant_name", String
								.valueOf(add_location_array_list.get(i)
										.getAssistant_name())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair(
								"assistant_contact_number",
								String.valueOf(add_location_array_list.get(i)
										.getAssistant_contact_number())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("assistant_nationality",
								String.valueOf(add_location_array_list.get(i)
										.getAssistant_nationality())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("assistant_language",
								String.valueOf(add_location_array_list.get(i)
										.getAssistant_language())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("MSISDN", String
								.valueOf(add_location_array_list.get(i).getMsisdn())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("IMEI", String
								.valueOf(add_location_array_list.get(i).getImei())));

				add_location_nameValuePairs
						.add(new BasicNameValuePair("location_code", String
								.valueOf(add_location_array_list.get(i)
										.getLocation_code())));

				add_location_nameValuePairs
						.add(new BasicNameValuePair("unique_code", String
								.valueOf(add_location_array_list.get(i)
										.getUnique_code())));

				add_location_nameValuePairs
						.add(new BasicNameValuePair("asylum_permit_number",
								String.valueOf(add_location_array_list.get(i)
										.getAsylum_permit_number())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("supplier", String
								.valueOf(add_location_array_list.get(i)
										.getSupplier())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("trader_email", String
								.valueOf(add_location_array_list.get(i)
										.getTrader_email())));

				add_location_nameValuePairs.add(new BasicNameValuePair(
						"trader_whatsapp_number", String.valueOf(add_location_array_list
						.get(i).getTrader_whatsapp_no())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("type_of_id", String
								.valueOf(add_location_array_list.get(i)
										.getType_of_id())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("type_of_id_number", String
								.valueOf(add_location_array_list.get(i)
										.getId_field_new())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("competitor_device", String
								.valueOf(add_location_array_list.get(i)
										.getCompetitor_device())));

				add_location_nameValuePairs
						.add(new BasicNameValuePair("additional_devices", String
								.valueOf(add_location_array_list.get(i)
										.getMultipleDevices())));

				add_location_nameValuePairs
						.add(new BasicNameValuePair("suburb", String
								.valueOf(add_location_array_list.get(i).getSuburb())));

				add_location_nameValuePairs
						.add(new BasicNameValuePair("external_email", String
								.valueOf(add_location_array_list.get(i)
										.getExternal_email())));
				add_location_nameValuePairs
						.add(new BasicNameValuePair("added_date", String
								.valueOf(add_location_array_list.get(i).getAdded_date())));

				try {
					result = CommonFunctions
							.getHttpUrlConnectionPostRequestResponse(
									Constants.KAdd_location_new,
									add_location_nameValuePairs);
					// A null reply ends the loop with an empty string, so later locations wait for
					// the next run and onPostExecute keeps the table.
					if (result == null) {
						return "";
					}
					System.out.println("resonse     " + result);

					if (result != null) {
						JSONObject myresponse = new JSONObject(result);
						// getInt throws when the reply has no numeric addlocation_id; the catch
						// logs it, and no follow-up task starts for that location.
						int addLocationId = myresponse.getInt("addlocation_id");
						(new AddLocationTaskOfflineSync(context,
								addLocationId, add_location_array_list.get(i)
								.getId()))
								.executeOnExecutor(THREAD_POOL_EXECUTOR);
						(new AddLocationFormOfflineSync(context,
								addLocationId, add_location_array_list.get(i)
								.getId()))
								.executeOnExecutor(THREAD_POOL_EXECUTOR);
						(new AddLocationSellToTraderSync(context,
								addLocationId, add_location_array_list.get(i)
								.getId()))
								.executeOnExecutor(THREAD_POOL_EXECUTOR);

					}
				} catch (Exception e) {
					Log.v("log_tag", "Error in http connection " + e.toString());
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			AppController.getInstance().setAllOffAddLocProgress(false);
			syncDone();
			try {
				// Only the last reply is checked. On any status other than "fail", the whole table
				// is cleared, the shared location lists are reloaded, Singleton.count is reset to
				// 0, and every entry in the "add" preferences is removed.
				JSONObject myresponse = new JSONObject(result);
				String success = myresponse
						.getString(Constants.RESPONSE_STATUS);
				Log.e("status", result);
				if (!success.equalsIgnoreCase("fail")) {
					addLocationSyncModel.clearTable();
					add_location_array_list.clear();
					Singleton.getInstance(context.getApplicationContext());
					Singleton.getAllSearchLocations();
					Singleton.getAllCartSearchLocations();
					Singleton.count = 0;
					SharedPreferences settings = context
							.getSharedPreferences("add", Context.MODE_PRIVATE);
					SharedPreferences.Editor preferencesEditor = settings
							.edit();
					preferencesEditor.clear();
					preferencesEditor.commit();
				}
			} catch (Exception e) {

			}

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
