package com.ixnorex.georep.geo_rep_applevel;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.LastWeekModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.model.WeekModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared app-level state and background tasks that download products,
 * last-week data and week data from the server and store them locally.
 */
public class Singleton {

	public static String GetAllProducts_ts;
	public static String GetWeekData_ts;
	public static String client_url;
	public static Context context;
	static ProgressDialog progressDialog;
	public static boolean requestInProgress;
	static int user_id;
	public static int count;
	public static int flagCount;
	public static boolean isGetWeekData;
	public static boolean isGetAllProducts;
	public static boolean isGetLastWeekData;
	public static String failedServices;

	/**
	 * Downloads products changed since timeStamp and merges them into the local product table.
	 * Errors are handled inside doInBackground, so onPostExecute has nothing to do and the result
	 * is always "success".
	 */
	public static class getAllProductsSync extends
			AsyncTask<Void, Void, String> {

		String timeStamp = "";

		/**
		 * ts is sent as the time_stamp form field. The error paths fall back to the stored
		 * last-sync value, or "0000-00-00 00:00:00" when none is stored.
		 */
		public getAllProductsSync(String ts){
			timeStamp = ts;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected String doInBackground(Void... params) {
			List<BasicNameValuePair> postParam = new ArrayList<BasicNameValuePair>();
			postParam.add(new BasicNameValuePair("user_id", String
					.valueOf(user_id)));
			postParam.add(new BasicNameValuePair("time_stamp", timeStamp));

			try {
				Log.d("VolleyPatterns", "doInBackground: url: "+timeStamp+ " : "+ String
						.valueOf(user_id));
				URL url = new URL(Constants.Kprodcts_list_test);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// The same user_id and time_stamp pairs as postParam, form-encoded into the POST
				// body. For example, a space becomes "+" and ":" becomes "%3A".
				Uri.Builder builder = new Uri.Builder()
						.appendQueryParameter("user_id", String.valueOf(user_id))
						.appendQueryParameter("time_stamp", timeStamp);
				String query = builder.build().getEncodedQuery();

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(query);
				writer.flush();
				writer.close();
				os.close();

				conn.connect();

				// Read the response

				BufferedReader reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				StringBuffer response = new StringBuffer();

				String line = "";
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				reader.close();

				conn.disconnect();
				try {
					JSONObject jsonObj = new JSONObject(response.toString());
					String status = jsonObj
							.getString(Constants.RESPONSE_STATUS);

					// The dialog is dismissed as soon as any parsable reply arrives, before the
					// status is checked, so it closes on "fail" replies too.
					if (progressDialog != null && progressDialog.isShowing()) {

						progressDialog.dismiss();
						progressDialog = null;
					}

					// On a "fail" status, GetAllProducts_ts is reset to the last stored sync time
					// rather than the current time, so the next request asks again from that
					// point.
					if (status.equalsIgnoreCase("fail")) {
						Singleton.isGetAllProducts = false;
						LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
						if(db.getLastSyncAllProducts()==null || db.getLastSyncAllProducts().equals("")){
							GetAllProducts_ts = "0000-00-00 00:00:00";
						} else {
							GetAllProducts_ts =  db.getLastSyncAllProducts();
						}
					} else {
						ProductModel mProductModel = new ProductModel(context);
						JSONArray array = jsonObj.getJSONArray("products");
						Log.d("VolleyPatterns", "doInBackground: products:"+array.length());

						// The counters are bumped once per successful service, before the rows are
						// stored. progressDissmissMethod receives count after all rows are
						// processed.
						count++;
						flagCount++;

						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							Product product = new Product();

							product.setProduct_id(Integer.parseInt(obj
									.getString("product_id")));
							product.setProduct_type(obj
									.getString("product_type"));
							product.setProduct_type_id(obj
									.getString("product_type_id"));
							product.setName(obj.getString("product_name"));
							// org.json getString never returns null; it throws when the key is
							// absent. In that case the catch below handles the whole reply.
							if (obj.getString("brand") == null) {
								product.setBrand("");
							} else {
								product.setBrand(obj.getString("brand"));
								Log.e("brandsingel..", obj.getString("brand"));
							}
							product.setPrice(Double.parseDouble(obj
									.getString("price")));
							product.setProduct_image("https://"+client_url+"/assets/images/products/"
									+ obj.getString("product_image"));
							product.setProduct_Rating(obj
									.getString("Product_Rating"));
							product.setProduct_sku_code(obj
									.getString("product_sku_code"));
							product.setProduct_details(obj
									.getString("product_details"));
							product.setCurrency_type(obj
									.getString("currency_type"));
							product.setTaxable(Integer.parseInt(obj
									.getString("taxable")));
							// An empty SOH string is stored as 0 instead of failing
							// Integer.parseInt.
							if (obj.getString("SOH") != null
									&& !obj.getString("SOH").equals("")) {
								product.setSohValue(Integer.parseInt(obj
										.getString("SOH")));
							} else {
								product.setSohValue(0);
							}
							String sohWarningLimt = obj.getString("soh_warning_limt");
							if(sohWarningLimt!=null && !sohWarningLimt.equals("")){
								// The limit may arrive with decimals and is truncated toward zero,
								// e.g. "12.7" becomes 12.
								product.setSohWarningLimit((int)Float.parseFloat(sohWarningLimt));
							}else{
								product.setSohWarningLimit(0);
							}

							/*If there is no product tag (product_tag) then show blank label.*/
							if (obj.has("product_tag")) {
								String tag = obj.getString("product_tag");
								// org.json returns the text "null" for a JSON null, so that value
								// is stored as a blank tag.
								if (tag != null && !tag.equals("null") ) {
									product.setProduct_tag(tag);
								} else {
									product.setProduct_tag("");
								}
							} else {
								product.setProduct_tag("");
							}

							product.setAssort_width(CommonFunctions.validateAndReturnParamValue(obj,"Width"));
							product.setAssort_listing(CommonFunctions.validateAndReturnParamValue(obj,"Listing"));
							product.setAssort_core(CommonFunctions.validateAndReturnParamValue(obj,"Core"));
							product.setMeasure_top(CommonFunctions.validateAndReturnParamValue(obj,"measure_top"));
							product.setMeasure_bottom(CommonFunctions.validateAndReturnParamValue(obj,"measure_bottom"));
							product.setProduct_code(CommonFunctions.validateAndReturnParamValue(obj,"product_code"));
							product.setProduct_status(CommonFunctions.validateAndReturnParamValue(obj,"product_status"));
							product.setAssortment_arrangement(CommonFunctions.validateAndReturnParamValue(obj,"assortment_arrangement"));
							product.setSales_page_order(CommonFunctions.validateAndReturnParamValue(obj,"sales_page_order"));
							product.setSOH_WH1(CommonFunctions.validateAndReturnParamValue(obj,"SOH_WH1"));
							product.setSOH_WH2(CommonFunctions.validateAndReturnParamValue(obj,"SOH_WH2"));
							product.setSOH_WH3(CommonFunctions.validateAndReturnParamValue(obj,"SOH_WH3"));


							// Merge rule: an existing product is deleted when delete_status is "1"
							// and updated otherwise. A new product is inserted only when
							// delete_status is "0"; any other value for a new product is ignored.
							if (mProductModel.isProductExist(product.getProduct_id())) {
								if (obj.getString("delete_status").equals("1")) {
									mProductModel.deleteRow(Integer.parseInt(obj.getString("product_id")));
									Log.d("VolleyPatterns", "doInBackground: lastSync deleted product "+ (i+1));

								} else {
									mProductModel.updateProducts(product, product.getProduct_id());
									Log.d("VolleyPatterns", "doInBackground: lastSync updated product "+ (i+1));

								}
							} else {
								if(obj.getString("delete_status").equals("0")){
									mProductModel.insert_product(product);
									Log.d("VolleyPatterns", "doInBackground: lastSync inserted product "+ (i+1));

								}
							}
						}
						requestInProgress = false;
						isGetAllProducts = false;
						// The new timestamp is set only after every row has been stored. A parse
						// error on any row goes to the catch and keeps the previously stored sync
						// time instead.
						GetAllProducts_ts = TimeManager.getCurrentTimeStamp();
						DashBoardActivity.progressDissmissMethod(count,"Products");
						Singleton.showDownloadCompleteAlert();
					}
				} catch (Exception e) {
					Singleton.isGetAllProducts = false;
					LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
					if(db.getLastSyncAllProducts()==null || db.getLastSyncAllProducts().equals("")){
						GetAllProducts_ts = "0000-00-00 00:00:00";
					} else {
						GetAllProducts_ts =  db.getLastSyncAllProducts();
					}
					Singleton.showDownloadCompleteAlert();
				}

				/* Read Response End */
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				Singleton.isGetAllProducts = false;
				LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
				if(db.getLastSyncAllProducts()==null || db.getLastSyncAllProducts().equals("")){
					GetAllProducts_ts = "0000-00-00 00:00:00";
				} else {
					GetAllProducts_ts =  db.getLastSyncAllProducts();
				}
				// Network failures append "Products" to the comma-separated failedServices list
				// shown to the user.
				if(Singleton.failedServices.equals("")){
					Singleton.failedServices = "Products";
				} else {
					Singleton.failedServices = Singleton.failedServices+",Products";
				}
				Singleton.showDownloadCompleteAlert();
			} catch (IOException e) {
				e.printStackTrace();
				Singleton.isGetAllProducts = false;
				LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
				if(db.getLastSyncAllProducts()==null || db.getLastSyncAllProducts().equals("")){
					GetAllProducts_ts = "0000-00-00 00:00:00";
				} else {
					GetAllProducts_ts =  db.getLastSyncAllProducts();
				}
				if(Singleton.failedServices.equals("")){
					Singleton.failedServices = "Products";
				} else {
					Singleton.failedServices = Singleton.failedServices+",Products";
				}
				Singleton.showDownloadCompleteAlert();
			}
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
		}

	}
	/**
	 * Downloads last week's schedule for user_id and rebuilds the local last-week table from it.
	 * Errors are reported from onPostExecute on the UI thread.
	 */
	public static class GetLastWeekDataSync extends
			AsyncTask<Void, Void, String> {

		String timeStamp = "", serviceStatus = "";

		public GetLastWeekDataSync(String ts){
			timeStamp = ts;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				timeStamp = timeStamp.replaceAll(" ", "%20");
				// Only user_id goes into the path; the encoded timeStamp is not part of this
				// request.
				URL url = new URL(Constants.Kcalendar_lastweek_test + "/"+ String
						.valueOf(user_id));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("GET");

				conn.setDoInput(true);
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.close();
				conn.connect();
				// Read the response

				BufferedReader reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				StringBuffer response = new StringBuffer();

				String line = "";
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				reader.close();

				conn.disconnect();
				try {
					JSONObject jsonObj = new JSONObject(response.toString());
					String status = jsonObj
							.getString(Constants.RESPONSE_STATUS);

					// On a "fail" status, only the flag is cleared. The existing last-week rows
					// are left untouched because clearTable has not run yet.
					if (status.equalsIgnoreCase("fail")) {
						Singleton.isGetLastWeekData = false;
						LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
					} else {
						LastWeekModel model = new LastWeekModel(Singleton.context);

						JSONArray array = jsonObj.getJSONArray("week");

						count++;
						flagCount++;

						Log.d("VolleyPatterns", "doInBackground: week: "+array.length());

						// Last-week data is replaced as a whole on each sync
                        model.OpenDataBase();
						// After the table is cleared, isWeekExist can only match a schedule_id
						// repeated earlier in this same reply. In practice, each row with
						// delete_status "0" is inserted.
						model.clearTable();
						model.CloseDataBase();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							Today_Week_DataObject newDataObject = new Today_Week_DataObject();
							newDataObject.setLocation_id(Integer.parseInt(obj
									.getString("location_id")));
							newDataObject.setSchedule_id(Integer.parseInt(obj
									.getString("schedule_id")));
							newDataObject.setLocation_name(obj
									.getString("location_name"));
							newDataObject.setStreet_address(obj
									.getString("street_address"));
							newDataObject.setCity(obj.getString("city"));
							newDataObject.setSchedule_date(obj
									.getString("schedule_date"));
							newDataObject.setSchedule_time(obj
									.getString("schedule_time"));
							newDataObject.setEnd_time(obj.getString("end_time"));
							newDataObject.setLatitude(obj.getString("Lat"));
							newDataObject.setLongitude(obj.getString("Lan"));
							newDataObject.setLocation_image(obj
									.getString("location_image"));
							newDataObject.setCustom_field(obj
									.getString("custom_field"));
							newDataObject.setCustom_field1(obj
									.getString("custom_field1"));
							newDataObject.setCustom_field2(obj
									.getString("custom_field2"));

							// A JSON null comes back as the text "null". In that case the setter
							// is skipped and the object keeps its default value.
							if (!obj.getString("group").equals("null")) {
								newDataObject.setGroup(obj.getString("group"));
							}
							if (!obj.getString("group_split").equals("null")) {
								newDataObject.setGroup_split(obj
										.getString("group_split"));
							}
							newDataObject.setPrice_list(obj
									.getString("price_list"));

							Log.d("VolleyPatterns", "doInBackground: week_test: "+model.isWeekExist(Integer.parseInt(obj.getString("location_id"))));

							// Existence is checked by schedule_id; the location_id check above is
							// only logged.
							if (model.isWeekExist(Integer.parseInt(obj.getString("schedule_id")))) {
								Log.d("VolleyPatterns", "doInBackground: week : exist :"+(i));

								if (obj.getString("delete_status").equals("1")) {
									model.deleteRow(Integer.parseInt(obj.getString("schedule_id")));
									Log.d("VolleyPatterns", "doInBackground: week : deleted : "+i);

								} else {
									model.update(newDataObject,
											Integer.parseInt(obj.getString("schedule_id")));
									Log.d("VolleyPatterns", "doInBackground: week : updated : "+(i));

								}

							} else {
								if(obj.getString("delete_status").equals("0")){
									model.insert(newDataObject);
									Log.d("VolleyPatterns", "doInBackground: week inst: inserted :"+(i));

								}
							}

						}

						requestInProgress = false;
						Singleton.isGetLastWeekData = false;
						DashBoardActivity.progressDissmissMethod(count,"CalendarLastWeekData");
						Singleton.showDownloadCompleteAlert();

					}

				} catch (Exception e) {
					// Any parse failure marks the result as "error", which onPostExecute turns
					// into a failedServices entry. Rows written before the failure remain.
					serviceStatus = "error";
					e.printStackTrace();
				}
			} catch (SocketTimeoutException e) {
				serviceStatus = "error";
				e.printStackTrace();
			} catch (IOException e) {
				serviceStatus = "error";
				e.printStackTrace();
			}
			// The status stays "error" only when a catch block set it; every other path reports
			// "success".
			if (!"error".equals(serviceStatus)) {
				serviceStatus = "success";
			}
			return serviceStatus;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the UI thread, so the shared flags and the alert are updated there for
			// failures only. Success was already reported from doInBackground.
			if(result != null){
				if(result.equals("error")){
					isGetLastWeekData = false;
					LastSyncDbModel db = new LastSyncDbModel(context);
					if(failedServices.equals("")){
						failedServices = "LastWeekData";
					} else {
						failedServices = failedServices+",Last Week Data";
					}
					showDownloadCompleteAlert();
				}

			}


		}
	}

	/**
	 * Downloads week schedule rows changed since timeStamp and merges them into the week table.
	 * Unlike the last-week task, it does not clear the table first.
	 */
	public static class getWeekDataSync extends AsyncTask<Void, Void, String> {

		String timeStamp = "",serviceStatus="";

		public getWeekDataSync(String ts) {
			timeStamp = ts;
		}


		@Override
		protected String doInBackground(Void... params) {

			try {
				// The timestamp becomes a URL path segment, so spaces are escaped. For example,
				// "0000-00-00 00:00:00" becomes "0000-00-00%2000:00:00".
				timeStamp = timeStamp.replaceAll(" ", "%20");
				URL url = new URL(Constants.KWeekCalendar_test + "/"+ String
						.valueOf(user_id) + "/" + timeStamp);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("GET");

				conn.setDoInput(true);
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.close();
				conn.connect();
				// Read the response

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				StringBuffer response = new StringBuffer();

				String line = "";
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				reader.close();

				conn.disconnect();
				try {
					JSONObject jsonObj = new JSONObject(response.toString());
					String status = jsonObj
							.getString(Constants.RESPONSE_STATUS);
					// On a "fail" status, GetWeekData_ts goes back to the stored last sync time,
					// or to the zero timestamp when none is stored.
					if (status.equalsIgnoreCase("fail")) {
						Singleton.isGetWeekData = false;
						LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
						if(db.getLastSyncWeekData()==null || db.getLastSyncWeekData().equals("")){
							GetWeekData_ts = "0000-00-00 00:00:00";
						} else {
							GetWeekData_ts =  db.getLastSyncWeekData();
						}
					} else {
						WeekModel model = new WeekModel(Singleton.context);

						JSONArray array = jsonObj.getJSONArray("week");

						count++;
						flagCount++;

						Log.d("VolleyPatterns", "doInBackground: week: "+array.length());
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							Today_Week_DataObject newDataObject = new Today_Week_DataObject();
							newDataObject.setLocation_id(Integer.parseInt(obj
									.getString("location_id")));
							newDataObject.setSchedule_id(Integer.parseInt(obj
									.getString("schedule_id")));
							newDataObject.setLocation_name(obj
									.getString("location_name"));
							newDataObject.setStreet_address(obj
									.getString("street_address"));
							newDataObject.setCity(obj.getString("city"));
							newDataObject.setSchedule_date(obj
									.getString("schedule_date"));
							newDataObject.setSchedule_time(obj
									.getString("schedule_time"));
							newDataObject.setEnd_time(obj.getString("end_time"));
							newDataObject.setLatitude(obj.getString("Lat"));
							newDataObject.setLongitude(obj.getString("Lan"));
							newDataObject.setLocation_image(obj
									.getString("location_image"));
							newDataObject.setCustom_field(obj
									.getString("custom_field"));
							newDataObject.setCustom_field1(obj
									.getString("custom_field1"));
							newDataObject.setCustom_field2(obj
									.getString("custom_field2"));

							if (!obj.getString("group").equals("null")) {
								newDataObject.setGroup(obj.getString("group"));
							}
							if (!obj.getString("group_split").equals("null")) {
								newDataObject.setGroup_split(obj
										.getString("group_split"));
							}
							newDataObject.setPrice_list(obj
									.getString("price_list"));

							Log.d("VolleyPatterns", "doInBackground: week_test: "+model.isWeekExist(Integer.parseInt(obj.getString("location_id"))));

							// Merge rule, keyed by schedule_id: delete when delete_status is "1",
							// update otherwise. Insert only unseen rows whose delete_status is
							// "0".
							if (model.isWeekExist(Integer.parseInt(obj.getString("schedule_id")))) {
								Log.d("VolleyPatterns", "doInBackground: week : exist :"+(i));

								if (obj.getString("delete_status").equals("1")) {
									model.deleteRow(Integer.parseInt(obj.getString("schedule_id")));
									Log.d("VolleyPatterns", "doInBackground: week : deleted : "+i);

								} else {
									model.update(newDataObject,
											Integer.parseInt(obj.getString("schedule_id")));
									Log.d("VolleyPatterns", "doInBackground: week : updated : "+(i));

								}

							} else {
								if(obj.getString("delete_status").equals("0")){
									model.insert(newDataObject);
									Log.d("VolleyPatterns", "doInBackground: week inst: inserted :"+(i));

								}
							}

						}

						requestInProgress = false;
						Singleton.isGetWeekData = false;
						// The new timestamp is set only after all rows have been merged. Any
						// failure before this line leaves GetWeekData_ts unchanged until
						// onPostExecute restores the stored value.
						GetWeekData_ts = TimeManager.getCurrentTimeStamp();
						DashBoardActivity.progressDissmissMethod(count,"CalendarWeekData");
						Singleton.showDownloadCompleteAlert();

					}

				} catch (Exception e) {
					serviceStatus = "error";
					e.printStackTrace();

				}
			} catch (SocketTimeoutException e) {
				serviceStatus = "error";
				e.printStackTrace();
			} catch (IOException e) {
				serviceStatus = "error";
				e.printStackTrace();
			}
			if (!"error".equals(serviceStatus)) {
				serviceStatus = "success";
			}
			return serviceStatus;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			if(result != null){
				// Any error restores GetWeekData_ts from the database, appends "WeekData" to
				// failedServices, and shows the completion alert.
				if(result.equals("error")){
					isGetWeekData = false;
					LastSyncDbModel db = new LastSyncDbModel(Singleton.context);
					if(db.getLastSyncWeekData()==null || db.getLastSyncWeekData().equals("")){
						GetWeekData_ts = "0000-00-00 00:00:00";
					} else {
						GetWeekData_ts =  db.getLastSyncWeekData();
					}
					if(failedServices.equals("")){
						failedServices = "WeekData";
					} else {
						failedServices = failedServices+",WeekData";
					}
					showDownloadCompleteAlert();
				}

			}

		}

	}


}
