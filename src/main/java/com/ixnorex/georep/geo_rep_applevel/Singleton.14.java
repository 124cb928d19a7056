package com.ixnorex.georep.geo_rep_applevel;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.CategoryDataObject;
import com.ixnorex.georep.model.CategoryModel;
import com.ixnorex.georep.model.ContentModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static state shared by the three sync tasks below. Each task reads user_id or client_id and
 * context, and writes back its own timestamp, its own is* flag, the shared counters and
 * failedServices. Because all of it is static, every running task sees the same values.
 */
public class Singleton {
    public static int flagCount, count;

    public static Context context;
    public static String GetTaskLists_ts;
    public static String GetContent_ts;
    public static String GetCategories_ts;
    static ProgressDialog progressDialog;
    static int user_id, client_id;
    public static boolean requestInProgress, isGetTaskLists, isGetContent, isGetCategories;
    public static String failedServices;


    /**
     * Downloads tasks changed since timeStamp for user_id and applies them to the local task
     * table. Afterwards GetTaskLists_ts holds either the current time, on success, or the last
     * stored sync time, on any failure.
     */
    public static class getTaskListsSync extends AsyncTask<Void, Void, String> {

        String timeStamp = "";

        /**
         * constructor to get the parameters
         */
        public getTaskListsSync(String string) {
            this.timeStamp = string;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // the timestamp is sent as a URL path segment
                timeStamp = timeStamp.replaceAll(" ", "%20");
                final String connectionUrl = Constants.KTasks_test + "/" + String.valueOf(user_id) + "/" + timeStamp;
                URL urlObj = new URL(connectionUrl);
                HttpURLConnection conn = (HttpURLConnection) urlObj
                        .openConnection();
                // Only the connect phase is bounded, at 10 seconds. Once connected, readLine waits
                // for as long as the server keeps the socket open.
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader inputStream = new BufferedReader(new InputStreamReader(
                        (conn.getInputStream())));

                String inputStr = "";
                StringBuffer response = new StringBuffer();
                while ((inputStr = inputStream.readLine()) != null)
                    response.append(inputStr);
                inputStream.close();
                conn.disconnect();

                // Any failure while parsing or writing rows lands in the catch below. That leaves
                // GetTaskLists_ts at the stored last-sync value, so the next run asks again from
                // that point.
                try {
                    JSONObject jsonResponse = new JSONObject(response.toString());

                    String status = jsonResponse.getString(Constants.RESPONSE_STATUS);
                    // Only this task dismisses the dialog. It does so before the status check, so
                    // the dialog closes on both fail and success.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // A "fail" status returns early. It skips showDownloadCompleteAlert and does
                    // not clear requestInProgress, unlike the success path.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetTaskLists = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncAllTaskList() == null || lastSyncDbModel.getLastSyncAllTaskList().equals("")) {
                            // Used as the timestamp when no last sync has been recorded. The next
                            // request then starts from this earliest value instead of an empty
                            // path segment.
                            GetTaskLists_ts = "0000-00-00 00:00:00";

                        } else {
                            GetTaskLists_ts = lastSyncDbModel.getLastSyncAllTaskList();
                        }
                        return "success";
                    }else {

                        TaskModel taskModel = new TaskModel(context);
                        JSONArray taskList = jsonResponse.getJSONArray("tasks");
                        // Both counters go up once per successful response, before any row is
                        // handled, not once per row. DashBoardActivity receives count to track how
                        // many of the syncs have finished.
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: taskList: 1111" + taskList.length());
                        for (int i = 0; i < taskList.length(); i++)
                        {
                            JSONObject taskObj = taskList.getJSONObject(i);

                            Task task = new Task();
                            task.setTask_id(Integer.parseInt(taskObj.getString("task_id")));
                            task.setTask_name(taskObj.getString("task_name"));
                            task.setTask_count(taskObj.getString("qcount"));

                            // JSONObject.getString turns a JSON null into the text "null". These
                            // checks leave the field unset in that case rather than storing that
                            // text.
                            if (!taskObj.getString("assignment").equals("null")) {
                                task.setAssignment(taskObj.getString("assignment"));
                            }
                            if (!taskObj.getString("group").equals("null")) {
                                task.setGroup(taskObj.getString("group"));
                            }
                            if (!taskObj.getString("group_split").equals("null")) {
                                task.setGroup_split(taskObj.getString("group_split"));

                            }
                            task.setCompulsory(taskObj.getString("compulsory"));
                            task.setLocationType(taskObj.getString("location_type"));

                            // getInt throws if add_locationtask is missing or not numeric. That
                            // aborts the whole batch through the catch below.
                            task.setAddLocationTask(taskObj.getInt("add_locationtask"));

                            // parameters to set for the task which is downloaded from the back-end
                            task.setSubmit_period_type(CommonFunctions.validateAndReturnParamValue(taskObj, "submit_period_type"));
                            task.setValid_startdate(CommonFunctions.validateAndReturnParamValue(taskObj, "valid_startdate"));
                            task.setValid_enddate(CommonFunctions.validateAndReturnParamValue(taskObj, "valid_enddate"));
                            task.setSpecific_days(CommonFunctions.validateAndReturnParamValue(taskObj, "specific_days"));
                            task.setAssign_user_type(CommonFunctions.validateAndReturnParamValue(taskObj, "assign_user_type"));
                            task.setCheckInType(CommonFunctions.validateAndReturnParamValue(taskObj, "checkin_type"));
                            task.setStatus(1);

                            // For a task already stored, delete_status "1" or status "Inactive"
                            // removes the row; anything else overwrites it. For a new task, only
                            // delete_status "0" together with "Active" is inserted, so deleted or
                            // inactive tasks are never added.
                            if (taskModel.isTaskExist(Integer.parseInt(taskObj.getString("task_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: taskList: exist" + i);

                                if (taskObj.getString("delete_status").equals("1")) {
                                    taskModel.deleteRow(Integer.parseInt(taskObj.getString("task_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskList: deleted" + i);

                                } else if(taskObj.getString("status").equals("Inactive")){
                                    taskModel.deleteRow(Integer.parseInt(taskObj.getString("task_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskList: deactivated" + i);
                                }else{
                                    taskModel.update_task(task, Integer.parseInt(taskObj.getString("task_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskList: updated" + i);
                                }

                            } else {
                                if (taskObj.getString("delete_status").equals("0") && taskObj.getString("status").equals("Active")){
                                    taskModel.insert_task(task);
                                    Log.d("VolleyPatterns", "doInBackground: taskList: inserted" + i);
                                }
                            }
                        } // for loop with i

                        // These run only after every row was applied. A task that fails partway
                        // leaves its earlier rows written but keeps the old timestamp, so those
                        // rows are fetched and applied again next time.
                        requestInProgress = false;
                        isGetTaskLists = false;
                        // The device clock, not a server value, becomes the next lower bound for
                        // this sync.
                        GetTaskLists_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Tasks");
                        showDownloadCompleteAlert();
                    }

                } catch (Exception e) {
                    isGetTaskLists = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncAllTaskList() == null || lastSyncDbModel.getLastSyncAllTaskList().equals("")) {
                        GetTaskLists_ts = "0000-00-00 00:00:00";
                    } else {
                        GetTaskLists_ts = lastSyncDbModel.getLastSyncAllTaskList();
                    }
                    showDownloadCompleteAlert();
                } // JSON try-catch

            } catch (SocketTimeoutException sto) {
                sto.printStackTrace();
                isGetTaskLists = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncAllTaskList() == null || lastSyncDbModel.getLastSyncAllTaskList().equals("")) {
                    GetTaskLists_ts = "0000-00-00 00:00:00";
                } else {
                    GetTaskLists_ts = lastSyncDbModel.getLastSyncAllTaskList();
                }

                // Failed service names are joined with commas, for example "TaskList,Content".
                // Only network errors add a name. Parse errors and a "fail" status do not.
                if (failedServices.equals("")) {
                    failedServices = "TaskList";
                } else {
                    failedServices = failedServices + ",TaskList";
                }
                showDownloadCompleteAlert();
            } catch (IOException io) {
                io.printStackTrace();
                isGetTaskLists = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncAllTaskList() == null || lastSyncDbModel.getLastSyncAllTaskList().equals("")) {
                    GetTaskLists_ts = "0000-00-00 00:00:00";
                } else {
                    GetTaskLists_ts = lastSyncDbModel.getLastSyncAllTaskList();
                }
                if (failedServices.equals("")) {
                    failedServices = "TaskList";
                } else {
                    failedServices = failedServices + ",TaskList";
                }
                showDownloadCompleteAlert();
            }

            // Always "success", whatever happened. onPostExecute ignores the result, and the
            // outcome is carried only by the static fields.
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }

    /**
     * Same flow as getTaskListsSync, but for content files keyed by client_id. It updates
     * GetContent_ts and isGetContent.
     */
    public static class getContentSync extends AsyncTask<Void, Void, String> {

        String timeStamp = "";

        /**
         * constructor to set the parameters
         */
        public getContentSync(String string) {
            this.timeStamp = string;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");
                final String connectionUrl = Constants.KGet_content_view_test + "/" + String.valueOf(client_id) + "/" + timeStamp;
                URL urlObj = new URL(connectionUrl);
                HttpURLConnection conn = (HttpURLConnection) urlObj
                        .openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader inputStream = new BufferedReader(new InputStreamReader(
                        (conn.getInputStream())));

                String inputStr;
                StringBuffer response = new StringBuffer();
                while ((inputStr = inputStream.readLine()) != null)
                    response.append(inputStr);
                inputStream.close();
                conn.disconnect();

                try {

                    JSONObject jsonResponse = new JSONObject(response.toString());
                    String status = jsonResponse.getString(Constants.RESPONSE_STATUS);
                    // A "fail" status returns early. It skips showDownloadCompleteAlert and leaves
                    // requestInProgress as it was.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetContent = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncContent() == null || lastSyncDbModel.getLastSyncContent().equals("")) {
                            GetContent_ts = "0000-00-00 00:00:00";

                        } else {
                            GetContent_ts = lastSyncDbModel.getLastSyncContent();
                        }
                        return "success";
                    }else{
                        ContentModel contentModel = new ContentModel(context);

                        JSONArray contentList = jsonResponse.getJSONArray("files");
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: " + "content: 1111: " + contentList.length());

                        for (int i = 0; i < contentList.length(); i++) {
                            JSONObject contentObj = contentList.getJSONObject(i);
                            CategoryDataObject contentObject = new CategoryDataObject();

                            contentObject.setContent_id(Integer.parseInt(contentObj.getString("content_id")));
                            contentObject.setCategory_id(Integer.parseInt(contentObj.getString("category_id")));
                            contentObject.setFilename(contentObj.getString("filename"));
                            // file_size is parsed as a long, so sizes above the int range are
                            // kept. A non-numeric value aborts the batch through the catch below.
                            contentObject.setFile_size(Long.parseLong(contentObj.getString("file_size")));
                            contentObject.setCategory_name(contentObj.getString("category_name"));

                            // Existing content with delete_status "1" is removed; any other value
                            // updates it. New content is inserted only when delete_status is "0".
                            // There is no Active/Inactive check here, unlike tasks.
                            if (contentModel.isContentExist(Integer.parseInt(contentObj.getString("content_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: " + "content: exist: " + i);
                                if (contentObj.getString("delete_status").equals("1")) {
                                    contentModel.deleteRow(Integer.parseInt(contentObj.getString("content_id")));
                                    Log.d("VolleyPatterns", "doInBackground: " + "content: deleted: " + i);

                                } else {
                                    contentModel.update_content(contentObject, Integer.parseInt(contentObj.getString("content_id")));
                                    Log.d("VolleyPatterns", "doInBackground: " + "content: updated: " + i);
                                }
                            } else {
                                if (contentObj.getString("delete_status").equals("0")) {
                                    contentModel.insert_content(contentObject);
                                    Log.d("VolleyPatterns", "doInBackground: " + "content: inserted: " + i);
                                }
                            }

                        }
                        // Reached only after all rows were applied. Any exception in the loop
                        // keeps the stored last-sync time instead.
                        requestInProgress = false;
                        isGetContent = false;
                        GetContent_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Content");
                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    isGetContent = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncContent() == null || lastSyncDbModel.getLastSyncContent().equals("")) {
                        GetContent_ts = "0000-00-00 00:00:00";

                    } else {
                        GetContent_ts = lastSyncDbModel.getLastSyncContent();
                    }
                    showDownloadCompleteAlert();
                }

            } catch (SocketTimeoutException sto) {
                sto.printStackTrace();
                isGetContent = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncContent() == null || lastSyncDbModel.getLastSyncContent().equals("")) {
                    GetContent_ts = "0000-00-00 00:00:00";

                } else {
                    GetContent_ts = lastSyncDbModel.getLastSyncContent();
                }
                if (failedServices.equals("")) {
                    failedServices = "Content";
                } else {
                    failedServices = failedServices + ",content";
                }
                showDownloadCompleteAlert();
            } catch (IOException io) {
                io.printStackTrace();
                isGetContent = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncContent() == null || lastSyncDbModel.getLastSyncContent().equals("")) {
                    GetContent_ts = "0000-00-00 00:00:00";

                } else {
                    GetContent_ts = lastSyncDbModel.getLastSyncContent();
                }
                if (failedServices.equals("")) {
                    failedServices = "Content";
                } else {
                    failedServices = failedServices + ",content";
                }
                showDownloadCompleteAlert();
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

    /**
     * Same flow as the other two tasks, for categories keyed by client_id. It updates
     * GetCategories_ts and isGetCategories.
     */
    public static class getCategoriesSync extends AsyncTask<Void, Void, String> {

        String timeStamp = "";

        /**
         * constructor to get the parameters
         */
        public getCategoriesSync(String string) {
            this.timeStamp = string;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");
                final String connectionUrl = Constants.KCategories_test + "/" + String.valueOf(client_id) + "/" + timeStamp;
                URL urlObj = new URL(connectionUrl);
                HttpURLConnection conn = (HttpURLConnection) urlObj
                        .openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader inputStream = new BufferedReader(new InputStreamReader(
                        (conn.getInputStream())));

                String inputStr = "";
                StringBuffer response = new StringBuffer();
                while ((inputStr = inputStream.readLine()) != null)
                    response.append(inputStr);
                inputStream.close();
                conn.disconnect();

                try {

                    JSONObject jsonResponse = new JSONObject(response.toString());
                    String status = jsonResponse.getString(Constants.RESPONSE_STATUS);
                    // Unlike the other two tasks, a "fail" status here shows no toast. It returns
                    // without showDownloadCompleteAlert.
                    if (status.equalsIgnoreCase("fail")) {
                        isGetCategories = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncCategories() == null || lastSyncDbModel.getLastSyncCategories().equals("")) {
                            GetCategories_ts = "0000-00-00 00:00:00";

                        } else {
                            GetCategories_ts = lastSyncDbModel.getLastSyncCategories();
                        }
                        return "success";
                    }else{
                        CategoryModel categoryModel = new CategoryModel(context);
                        // For this endpoint the category rows arrive under the "content" key.
                        JSONArray categoryList = jsonResponse.getJSONArray("content");
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: categories: " + categoryList.length());
                        for (int i = 0; i < categoryList.length(); i++) {
                            JSONObject categoryObj = categoryList.getJSONObject(i);

                            CategoryDataObject category = new CategoryDataObject();
                            category.setCategory_id(Integer.parseInt(categoryObj.getString("category_id")));
                            category.setCategory_name(categoryObj.getString("category_name"));
                            category.setCount(categoryObj.getString("count"));

                            // Existing categories with delete_status "1" are removed; otherwise
                            // they are updated. New ones are inserted only when delete_status is
                            // "0".
                            if (categoryModel.isCategoryExist(Integer.parseInt(categoryObj.getString("category_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: categories: exist" + i);
                                if (categoryObj.getString("delete_status").equals("1")) {
                                    categoryModel.deleteRow(Integer.parseInt(categoryObj.getString("category_id")));
                                    Log.d("VolleyPatterns", "doInBackground: categories: deleted" + i);
                                } else {
                                    categoryModel.update_category(category, Integer.parseInt(categoryObj.getString("category_id")));
                                    Log.d("VolleyPatterns", "doInBackground: categories: updated" + i);
                                }
                            } else {
                                if (categoryObj.getString("delete_status").equals("0")) {
                                    categoryModel.insert_category(category);
                                    Log.d("VolleyPatterns", "doInBackground: categories: inserted" + i);
                                }
                            }
                        } // for loop with i

                        // Set only after every category was applied. A failure mid-loop keeps the
                        // stored timestamp, so the next run re-applies the same range.
                        requestInProgress = false;
                        isGetCategories = false;
                        GetCategories_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Categories");
                        showDownloadCompleteAlert();
                    }
                }catch (Exception e){
                    isGetCategories = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncCategories() == null || lastSyncDbModel.getLastSyncCategories().equals("")) {
                        GetCategories_ts = "0000-00-00 00:00:00";

                    } else {
                        GetCategories_ts = lastSyncDbModel.getLastSyncCategories();
                    }
                    showDownloadCompleteAlert();
                }

            } catch (SocketTimeoutException sto) {
                sto.printStackTrace();
                isGetCategories = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncCategories() == null || lastSyncDbModel.getLastSyncCategories().equals("")) {
                    GetCategories_ts = "0000-00-00 00:00:00";

                } else {
                    GetCategories_ts = lastSyncDbModel.getLastSyncCategories();
                }
                if (failedServices.equals("")) {
                    failedServices = "Categories";
                } else {
                    failedServices = failedServices + ",Categries";
                }
                showDownloadCompleteAlert();
            } catch (IOException io) {
                io.printStackTrace();
                isGetCategories = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncCategories() == null || lastSyncDbModel.getLastSyncCategories().equals("")) {
                    GetCategories_ts = "0000-00-00 00:00:00";

                } else {
                    GetCategories_ts = lastSyncDbModel.getLastSyncCategories();
                }
                if (failedServices.equals("")) {
                    failedServices = "Categories";
                } else {
                    failedServices = failedServices + ",Categries";
                }
                showDownloadCompleteAlert();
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
