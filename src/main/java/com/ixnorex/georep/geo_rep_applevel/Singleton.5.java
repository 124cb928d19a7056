package com.ixnorex.georep.geo_rep_applevel;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import com.ixnorex.georep.DataObject.CheckInTypeModel;
import com.ixnorex.georep.DataObject.TaskSubmissionForAssignment;
import com.ixnorex.georep.DataObject.task.TaskFSUCampaignTargetResponseObj;
import com.ixnorex.georep.DataObject.task.TaskFsuCampaignAnswerResponseObj;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.dbhelper.CheckInTypesDb;
import com.ixnorex.georep.dbhelper.task.TaskFsuCampaignAnswersDb;
import com.ixnorex.georep.dbhelper.task.TaskFsuCampaignTargetDb;
import com.ixnorex.georep.model.TaskAssignmentDBModel;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Singleton {

	public static boolean requestInProgress;
	public static Context context;
	SharedPreferences.Editor editor;
	static int user_id;


	/**
	 * Downloads campaign targets changed since the given timestamp, stores them, and records the
	 * new sync time under TASK_FSU_CAMPIAGNS_SYNC_TIME. The static context must be set before this
	 * is constructed.
	 */
	public static class getAllTaskFSUCampaigns extends AsyncTask<Void, Void, String> {
		String timeStamp = "";
		SharedPreferences sharedprefs;
		SharedPreferences.Editor editor;

		public getAllTaskFSUCampaigns(String time_stamp) {
			this.timeStamp = time_stamp;
			sharedprefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			editor = sharedprefs.edit();
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			params2.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			params2.add(new BasicNameValuePair("time_stamp", timeStamp));

			try {


				URL url = new URL(Constants.Ktask_fsu_campaign_targets);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// The read timeout is 15 s and the connect timeout 10 s; either one surfaces as
				// SocketTimeoutException and keeps the old sync time.
				conn.setReadTimeout(15000 /*milliseconds*/);
				conn.setConnectTimeout(10000 /* milliseconds */);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				// The timestamp and user id go as a URL-encoded form body, not in the URL.
				Uri.Builder builder = new Uri.Builder()
						.appendQueryParameter("time_stamp", String.valueOf(timeStamp))
						.appendQueryParameter("user_id", String.valueOf(user_id));

// building query
				String query = builder.build().getEncodedQuery();
// Set up the body for connection
				OutputStream os = conn.getOutputStream();
				// The body is written and the stream closed before the response is read;
				// HttpURLConnection sends the request when output is done.
				BufferedWriter w = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				w.write(query);
				w.flush();
				w.close();
				os.close();

// open
				conn.connect();
				TaskFSUCampaignTargetResponseObj respobj = null;
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new InputStreamReader(conn.getInputStream()));
				// A malformed body leaves respobj null; the reader is closed on both paths, and
				// the null check below then skips the database step while the sync time is still
				// advanced.
				try {
					respobj = gson.fromJson(reader, TaskFSUCampaignTargetResponseObj.class);
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
					reader.close();
				}

				if (conn != null) {
					conn.disconnect();
				}
				try {
					TaskFsuCampaignTargetDb tfctt = new TaskFsuCampaignTargetDb(context);


					// An empty results list changes nothing in the table, but the sync time still
					// moves forward.
					if (respobj != null && respobj.status.equals("success") && respobj.results.size() > 0) {
						// The all-zero timestamp is the stored default when no sync has finished
						// yet, so this branch does a full reload: the table is emptied and
						// refilled, not merged.
						if (timeStamp.equals("0000-00-00 00:00:00")) {
							tfctt.clearTable();
							tfctt.initialSync(respobj.results);

						} else {
							// Any later timestamp means the server sends only the rows changed
							// since then, and these are merged into the existing table.
							tfctt.syncAllDataFromServer(respobj.results);

						}
					}
					// The flag is cleared only on the success path; after a network or parse
					// failure it keeps whatever value it had.
					requestInProgress = false;

					// getString falls back to the non-empty all-zero default, so this check passes
					// even on a first run and the current time is always written once parsing and
					// storing succeed.
					String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_SYNC_TIME", "0000-00-00 00:00:00");
					if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
						editor.putString("TASK_FSU_CAMPIAGNS_SYNC_TIME", TimeManager.getCurrentTimeStamp());
						editor.commit();
					}
				} catch (Exception e) {
					// Writing back the value just read leaves the stored sync time unchanged, so
					// the next run asks the server again from the same point and no changes are
					// skipped.
					String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_SYNC_TIME", "0000-00-00 00:00:00");
					if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
						editor.putString("TASK_FSU_CAMPIAGNS_SYNC_TIME", SYNC_TIME);
						editor.commit();
					}
				}

			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("TASK_FSU_CAMPIAGNS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (IOException e) {
				e.printStackTrace();
				String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("TASK_FSU_CAMPIAGNS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is "success" whether or not the sync worked; only the stored sync time
			// shows the outcome.
			return "success";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {

		}
	}


	/*
	* All Task FSU Campaign Answers are fetched from the server using getAllTaskFSUCampaignAnswers.
	* JSon response is parsed and added to the database
	* saved SYNC TIME is returned back to the server for receiving updates from server
	* */
	public static class getAllTaskFSUCampaignAnswers extends AsyncTask<Void, Void, String> {
		String timeStamp = "";
		SharedPreferences sharedprefs;
		SharedPreferences.Editor editor;

		public getAllTaskFSUCampaignAnswers(String time_stamp) {
			this.timeStamp = time_stamp;
			sharedprefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			editor = sharedprefs.edit();
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			params2.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			params2.add(new BasicNameValuePair("time_stamp", timeStamp));

			try {

				Log.d("VolleyPatterns", "doInBackground: url: " + timeStamp + " : " + String.valueOf(user_id));

				URL url = new URL(Constants.Ktask_fsu_campaign_answers);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(15000 /*milliseconds*/);
				conn.setConnectTimeout(10000 /* milliseconds */);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				Uri.Builder builder = new Uri.Builder()
						.appendQueryParameter("time_stamp", String.valueOf(timeStamp))
						.appendQueryParameter("user_id", String.valueOf(user_id));

// building query
				String query = builder.build().getEncodedQuery();
// Set up the body for connection
				OutputStream os = conn.getOutputStream();
				BufferedWriter w = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				w.write(query);
				w.flush();
				w.close();
				os.close();

// open
				conn.connect();
				TaskFsuCampaignAnswerResponseObj respobj = null;
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new InputStreamReader(conn.getInputStream()));
				try {
					respobj = gson.fromJson(reader, TaskFsuCampaignAnswerResponseObj.class);
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
					reader.close();
				}

				if (conn != null) {
					conn.disconnect();
				}
				try {
					TaskFsuCampaignAnswersDb tfstt = new TaskFsuCampaignAnswersDb(context);
					// Unlike the targets task, this table is emptied before the status check, so a
					// failed or empty response still leaves no answers stored until the next
					// successful sync.
					tfstt.clearTable();
					if (respobj != null && respobj.status.equals("success") && respobj.results.size() > 0) {
						tfstt.initialSync(respobj.results);
					}
					requestInProgress = false;

					String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", "0000-00-00 00:00:00");
					if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
						editor.putString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", TimeManager.getCurrentTimeStamp());
						editor.commit();
					}
				} catch (Exception e) {

					String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", "0000-00-00 00:00:00");
					if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
						editor.putString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", SYNC_TIME);
						editor.commit();
					}
				}

			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}

			} catch (IOException e) {
				e.printStackTrace();

				String SYNC_TIME = sharedprefs.getString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "success";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	/*
		* All Check in Types are fetched from the server using GetCheckInTypes.
		* JSon response is parsed and added to the database
		* Saved SYNC TIME is returned back to the server for receiving updates from server
		* */


	public static class GetCheckInTypes extends AsyncTask<Void, Void, String> {
		String timeStamp = "";
		SharedPreferences sharedprefs;
		SharedPreferences.Editor editor;

		public GetCheckInTypes(String timeStamp) {
			this.timeStamp = timeStamp;
			sharedprefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			editor = sharedprefs.edit();
		}

		@Override
		protected String doInBackground(Void... voids) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			params.add(new BasicNameValuePair("time_stamp", timeStamp));
			try {
				String declarationResponse = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.KcheckInTypes, params);
				// A null response returns early without touching the stored sync time or the
				// request flag.
				if (declarationResponse == null) {
					return "";
				} else {
					try {
						JSONObject resp = new JSONObject(declarationResponse);
						// A "fail" status is treated like a network error: the stored sync time
						// stays as it was.
						if (resp.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
							// keep the saved sync time
							String SYNC_TIME = sharedprefs.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
							if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
								editor.putString("CHECKIN_TYPE_SYNC_TIME", SYNC_TIME);
								editor.commit();
							}
						} else {
							CheckInTypesDb cit = new CheckInTypesDb(context);
							JSONArray resultsObj = resp.getJSONArray("results");
							for (int i = 0; i < resultsObj.length(); i++) {
								JSONObject tmpresult = resultsObj.getJSONObject(i);
								CheckInTypeModel insertObj = new CheckInTypeModel();

								// Integer.parseInt throws on a missing or non-numeric id, which
								// ends the loop; rows already stored stay, but the sync time is
								// not advanced.
								insertObj.setCheckin_type_id(Integer.parseInt(CommonFunctions.validateAndReturnParamValue(tmpresult, "checkin_type_id")));
								insertObj.setTimestamp(CommonFunctions.validateAndReturnParamValue(tmpresult, "timestamp"));
								insertObj.setDelete_status(CommonFunctions.validateAndReturnParamValue(tmpresult, "delete_status"));
								insertObj.setClient_id(CommonFunctions.validateAndReturnParamValue(tmpresult, "client_id"));
								insertObj.setCheckin_type(CommonFunctions.validateAndReturnParamValue(tmpresult, "checkin_type"));
								insertObj.setTrigger_reasons_ids(CommonFunctions.validateAndReturnParamValue(tmpresult, "trigger_reasons_ids"));
								insertObj.setAppear_locations_checkin(CommonFunctions.validateAndReturnParamValue(tmpresult, "appear_locations_checkin"));
								insertObj.setAppear_calendar_checkin(CommonFunctions.validateAndReturnParamValue(tmpresult, "appear_calendar_checkin"));
								insertObj.setRemove_compulsory_settings(CommonFunctions.validateAndReturnParamValue(tmpresult, "remove_compulsory_settings"));

								// A row with delete_status "1" removes an existing check-in type,
								// any other value updates it; an unknown id is inserted only when
								// delete_status is exactly "0", so deletions of rows never stored
								// locally are ignored.
								if (cit.isCheckInTypeExist(insertObj.getCheckin_type_id())) {
									if (insertObj.getDelete_status().equals("1")) {
										//delete
										cit.deleteRow(insertObj.getCheckin_type_id());
									} else {
										//update
										cit.updateCheckInType(insertObj, insertObj.getCheckin_type_id());
									}
								} else {
									if (insertObj.getDelete_status().equals("0")) {
										cit.insertCheckInType(insertObj);
									}
								}
							}
							requestInProgress = false;
							String SYNC_TIME = sharedprefs.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
							if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
								editor.putString("CHECKIN_TYPE_SYNC_TIME", TimeManager.getCurrentTimeStamp());
								editor.commit();
							}
						}
					} catch (Exception e) {
						String SYNC_TIME = sharedprefs.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
						if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
							editor.putString("CHECKIN_TYPE_SYNC_TIME", SYNC_TIME);
							editor.commit();
						}
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				String SYNC_TIME = sharedprefs.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("CHECKIN_TYPE_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (IOException e) {
				e.printStackTrace();
				String SYNC_TIME = sharedprefs.getString("CHECKIN_TYPE_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("CHECKIN_TYPE_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			// Returns "success" even after a caught failure; an empty string is returned only for
			// a null response.
			return "success";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String s) {

		}
	}


	/*
* All submitted tasks are fetched from the server using getAllSubmittedTasksSync.
* JSon response is parsed and added to the database
* saved SYNC TIME is returned back to the server for receiving updates from server
* */
	public static class getAllSubmittedTasksSync extends AsyncTask<Void, Void, String> {
		String timeStamp = "";
		SharedPreferences sharedprefs;
		SharedPreferences.Editor editor;

		public getAllSubmittedTasksSync(String time_stamp) {
			this.timeStamp = time_stamp;
			sharedprefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			editor = sharedprefs.edit();
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> params2 = new ArrayList<NameValuePair>();

			params2.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			params2.add(new BasicNameValuePair("time_stamp", timeStamp));

			try {

				Log.d("VolleyPatterns", "doInBackground: url: " + timeStamp + " : " + String.valueOf(user_id));

				String declarationResponse = CommonFunctions.getHttpUrlConnectionPostRequestResponse(Constants.Ktasks_submissions, params2);
				// A null response returns early, leaving the stored sync time and the request flag
				// as they were.
				if (declarationResponse == null) {
					return "";
				}
				try {
					JSONObject resp = new JSONObject(declarationResponse);
					if (resp.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
						String SYNC_TIME = sharedprefs.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
						if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
							editor.putString("SUBMITTED_TASKS_SYNC_TIME", SYNC_TIME);
							editor.commit();
						}

					} else {
						TaskAssignmentDBModel ds = new TaskAssignmentDBModel(context);
						JSONArray resultsObj = resp.getJSONArray("results");
						for (int i = 0; i < resultsObj.length(); i++) {
							JSONObject tmpresult = resultsObj.getJSONObject(i);
							TaskSubmissionForAssignment insertObj = new TaskSubmissionForAssignment();

							insertObj.setTask_submission_id(CommonFunctions.validateAndReturnParamValue(tmpresult, "task_submission_id"));
							insertObj.setTime_stamp(CommonFunctions.validateAndReturnParamValue(tmpresult, "time_stamp"));
							insertObj.setDelete_status(CommonFunctions.validateAndReturnParamValue(tmpresult, "delete_status"));
							insertObj.setName(CommonFunctions.validateAndReturnParamValue(tmpresult, "name"));
							insertObj.setEmail(CommonFunctions.validateAndReturnParamValue(tmpresult, "email"));
							// A non-numeric task_id throws here and aborts the whole batch, so
							// earlier rows stay written while the sync time keeps its old value
							// and the batch is fetched again.
							insertObj.setTask_id(Integer.parseInt(CommonFunctions.validateAndReturnParamValue(tmpresult, "task_id")));
							insertObj.setMessage(CommonFunctions.validateAndReturnParamValue(tmpresult, "message"));
							insertObj.setType(CommonFunctions.validateAndReturnParamValue(tmpresult, "type"));
							insertObj.setUser_id(CommonFunctions.validateAndReturnParamValue(tmpresult, "user_id"));
							insertObj.setClient_id(CommonFunctions.validateAndReturnParamValue(tmpresult, "client_id"));
							insertObj.setLocation_id(CommonFunctions.validateAndReturnParamValue(tmpresult, "location_id"));
							insertObj.setLocation_type(CommonFunctions.validateAndReturnParamValue(tmpresult, "location_type"));
							insertObj.setSubmission_type(CommonFunctions.validateAndReturnParamValue(tmpresult, "submission_type"));
							insertObj.setSubmission_date(CommonFunctions.validateAndReturnParamValue(tmpresult, "submission_date"));

							// Same merge rule as check-in types: delete_status "1" removes a known
							// submission, other values update it, and only "0" inserts an unknown
							// one.
							if (ds.isTaskExist(insertObj.getTask_submission_id())) {
								if (insertObj.getDelete_status().equals("1")) {
									//delete

									ds.deleteRow(insertObj.getTask_submission_id());

								} else {
									//update
									ds.update_task(insertObj, insertObj.getTask_submission_id());
								}
							} else {
								if (insertObj.getDelete_status().equals("0")) {
									ds.insert_submitted_task(insertObj);
								}
							}
						}

						// Its failure is caught on its own so the sync time is still advanced
						// after the server rows are stored.
						try {
							ds.deleteTempRecords();
						} catch (Exception e) {
							e.printStackTrace();
						}


						requestInProgress = false;

						String SYNC_TIME = sharedprefs.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
						if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
							editor.putString("SUBMITTED_TASKS_SYNC_TIME", TimeManager.getCurrentTimeStamp());
							editor.commit();
						}
					}
				} catch (Exception e) {

					String SYNC_TIME = sharedprefs.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
					if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
						editor.putString("SUBMITTED_TASKS_SYNC_TIME", SYNC_TIME);
						editor.commit();
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();

				String SYNC_TIME = sharedprefs.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("SUBMITTED_TASKS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}

			} catch (IOException e) {
				e.printStackTrace();

				String SYNC_TIME = sharedprefs.getString("SUBMITTED_TASKS_SYNC_TIME", "0000-00-00 00:00:00");
				if (SYNC_TIME != null && !SYNC_TIME.isEmpty()) {
					editor.putString("SUBMITTED_TASKS_SYNC_TIME", SYNC_TIME);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "success";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {

		}
	}


}
