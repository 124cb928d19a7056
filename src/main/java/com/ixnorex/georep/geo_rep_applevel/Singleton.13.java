package com.ixnorex.georep.geo_rep_applevel;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DataObject.LevelObject;
import com.ixnorex.georep.DataObject.TieredMultiLevel;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.activity.TaskListActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.TaskGroup;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TieredMultiLevelDBModel;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class Singleton {

    public static Context context;
    static int client_id;
    public static String failedServices;
    public static String Task_questions_ts;
    public static boolean isTask_questions;
    public static int count = 0, flagCount = 0;public static boolean requestInProgress;

    /**
     * Downloads task questions and task groups changed since lastSyncTime for client_id, and
     * merges them into the local tables. State is reported through the static fields of Singleton.
     */
    public static class task_questionsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public task_questionsSync(String lastSyncTime) {
            this.timeStamp = lastSyncTime;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Spaces in the timestamp are encoded by hand because it goes into the URL path,
                // not a query. For example, "2020-01-01 10:00:00" becomes "2020-01-01%2010:00:00".
                // No other characters are encoded.
                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url = new URL(Constants.KTaskQuestions_test + "/" + String.valueOf(client_id) + "/" + timeStamp);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                String line = "";
                conn.setConnectTimeout(10000);

                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Closing the empty output stream before connect() is part of this GET setup,
                // because setDoOutput(true) is set. Moving or removing it changes what
                // HttpURLConnection sends, so keep these steps together.
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader reader;
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer;
                buffer = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                conn.disconnect();
                try {
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // When the server answers "fail", nothing is written to the database.
                    // Task_questions_ts falls back to the stored last sync time, and no
                    // download-complete alert is shown on this path.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isTask_questions = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncTaskQuestions() == null || (lastSyncDbModel.getLastSyncTaskQuestions()).equals("")) {
                            // If no sync has been stored yet, the all-zero timestamp is used, so
                            // the next request asks for everything.
                            Task_questions_ts = "0000-00-00 00:00:00";
                        } else {
                            Task_questions_ts = lastSyncDbModel.getLastSyncTaskQuestions();
                        }
                    } else {
                        TaskQuestionsModel taskQuestionsModel = new TaskQuestionsModel(context);
                        TaskGroupModel taskGroupModel = new TaskGroupModel(context);
                        JSONArray taskFormQuestionsJSONArray = jsonObject.getJSONArray("task_questions");
                        JSONArray taskFormGroupsJSONArray = jsonObject.getJSONArray("task_groups");
                        // count goes up once per successful task-questions sync and is passed to
                        // the dashboard and task list below. It is never reset here, so callers
                        // see a running total for the process.
                        count++;
                        // flagCount only goes up when the task list is not on the task-questions
                        // page. If it is on that page, the refresh below runs instead.
                        if (TaskListActivity.page != "TaskQuestions" || !TaskListActivity.page.equals("TaskQuestions")) {
                            flagCount++;
                        }
                        //save downloaded task questions
                        Log.d("VolleyPatterns", "doInBackground: taskQue: 1111" + taskFormQuestionsJSONArray.length());
                        for (int i = 0; i < taskFormQuestionsJSONArray.length(); i++) {
                            JSONObject task_question = taskFormQuestionsJSONArray.getJSONObject(i);
                            Question question = new Question();
                            question.setTask_question_id(Integer.parseInt(task_question.getString("task_question_id")));
                            question.setTask_id(Integer.parseInt(task_question.getString("task_id")));
                            question.setOption(Integer.parseInt(task_question.getString("dependent")));
                            question.setOrder(Integer.parseInt(task_question.getString("order")));
                            if (!task_question.getString("trigger_answer").equals("")) {
                                question.setAnwer_details((task_question.getString("trigger_answer")));
                            } else {
                                question.setAnwer_details(task_question.getString("trigger_answer"));
                            }
                            // The server sends the text "null" for questions with no group. In
                            // that case the group id setter is skipped and the Question keeps its
                            // default.
                            if (!task_question.getString("task_group_id").equals("null")) {
                                question.setTask_qusetion_group_id(Integer.parseInt(task_question.getString("task_group_id")));
                            }
                            question.setQuestion_text(task_question.getString("question_text"));
                            question.setType_of_answer(task_question.getString("type_of_answer"));
                            question.setCompulsory(task_question.getString("compulsory"));
                            question.setCampaign_type(CommonFunctions.validateAndReturnParamValue(task_question, "campaign_type"));
                            question.setAnswer(CommonFunctions.validateAndReturnParamValue(task_question,"answers"));
                            if (task_question.has("alter_dependent")) {
                                String alter_dependent = task_question.getString("alter_dependent");
                                // Only "0" and "1" are parsed. Any other value stores 0, so an odd
                                // value never reaches parseInt. If the key is absent, the setter
                                // is not called.
                                if (alter_dependent.equals("0") || alter_dependent.equals("1")) {
                                    question.setAlternate_dependent(Integer.parseInt(alter_dependent));
                                } else {
                                    question.setAlternate_dependent(0);
                                }
                            }

                            question.setQuestion_tag(CommonFunctions.validateAndReturnParamValue(task_question, "question_tag"));
                            question.setEditable(CommonFunctions.validateAndReturnParamValue(task_question,"editable"));

                            // This is a delta sync keyed by task_question_id. A new id is inserted
                            // only when delete_status is "0". A known id is deleted when the
                            // status is "1" and updated otherwise. A new id with status "1" is
                            // skipped.
                            if (!(taskQuestionsModel.isTaskQuestionExist((Integer.parseInt(task_question.getString("task_question_id")))))) {
                                if ((task_question.getString("delete_status")).equals("0")) {
                                    taskQuestionsModel.insert_task_question(question);
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: inserted" + i);
                                }

                            } else {
                                Log.d("VolleyPatterns", "doInBackground: taskQue: exist" + i);
                                if ((task_question.getString("delete_status")).equals("1")) {
                                    taskQuestionsModel.deleteRow((Integer.parseInt(task_question.getString("task_question_id"))));
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: deleted " + i);
                                } else {
                                    taskQuestionsModel.update_task_question(question, (Integer.parseInt(task_question.getString("task_question_id"))));
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: udpated " + i);
                                }

                            }
                        }
                        //save downloaded task_groups
                        Log.d("VolleyPatterns", "doInBackground: taskqrps: 2222: " + taskFormGroupsJSONArray.length());
                        for (int i = 0; i < taskFormGroupsJSONArray.length(); i++) {
                            JSONObject task_groups = taskFormGroupsJSONArray.getJSONObject(i);
                            TaskGroup taskGroup = new TaskGroup();
                            taskGroup.setTask_group_id(Integer.parseInt(task_groups.getString("task_group_id")));
                            taskGroup.setTaskGroupName(task_groups.getString("task_group"));
                            taskGroup.setTask_id(Integer.parseInt(task_groups.getString("task_id")));
                            taskGroup.setDependent(Integer.parseInt(task_groups.getString("dependent")));
                            // Task groups follow the same insert, update and delete rules as
                            // questions, keyed by task_group_id.
                            if (!(taskGroupModel.isTaskGroupExist(Integer.parseInt(task_groups.getString("task_group_id"))))) {
                                if ((task_groups.getString("delete_status")).equals("0")) {
                                    taskGroupModel.insert_task_group(taskGroup);
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: inserted " + i);
                                }
                            } else {
                                Log.d("VolleyPatterns", "doInBackground: taskqrps: exist " + i);
                                if ((task_groups.getString("delete_status")).equals("1")) {
                                    taskGroupModel.deleteRow((Integer.parseInt(task_groups.getString("task_group_id"))));
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: deleted " + i);
                                } else {
                                    taskGroupModel.update_task_group(taskGroup, (Integer.parseInt(task_groups.getString("task_group_id"))));
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: updated " + i);
                                }

                            }

                        }

                        // These flags are cleared only on the success path. On failure,
                        // isTask_questions is cleared but requestInProgress keeps its value.
                        requestInProgress = false;
                        isTask_questions = false;

                        // The new sync timestamp is the device's current time, not a time from the
                        // server. This only happens after both arrays have been saved.
                        Task_questions_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Task Questions");
                        showDownloadCompleteAlert();
                        if (TaskListActivity.page == "TaskQuestions" || TaskListActivity.page.equals("TaskQuestions")) {
                            TaskListActivity.refreshTaskQuestions(count, "Task Questions");
                        }


                    }

                } catch (Exception e) {
                    isTask_questions = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncTaskQuestions() == null || lastSyncDbModel.getLastSyncTaskQuestions().equals("")) {
                        Task_questions_ts = "0000-00-00 00:00:00";
                    } else {
                        Task_questions_ts = lastSyncDbModel.getLastSyncTaskQuestions();
                    }

                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isTask_questions = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncTaskQuestions() == null || lastSyncDbModel.getLastSyncTaskQuestions().equals("")) {
                    Task_questions_ts = "0000-00-00 00:00:00";
                } else {
                    Task_questions_ts = lastSyncDbModel.getLastSyncTaskQuestions();
                }
                // failedServices is a comma-separated list. For example, "" becomes
                // "TaskQuestions", and "A" becomes "A,TaskQuestions". Calling equals on it
                // requires that it was set to a non-null value first.
                if (failedServices.equals("")) {
                    failedServices = "TaskQuestions";
                } else {
                    failedServices = failedServices + "," + "TaskQuestions";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isTask_questions = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncTaskQuestions() == null || lastSyncDbModel.getLastSyncTaskQuestions().equals("")) {
                    Task_questions_ts = "0000-00-00 00:00:00";
                } else {
                    Task_questions_ts = lastSyncDbModel.getLastSyncTaskQuestions();
                }
                if (failedServices.equals("")) {
                    failedServices = "TaskQuestions";
                } else {
                    failedServices = failedServices + "," + "TaskQuestions";
                }
                showDownloadCompleteAlert();
            }
            // The result is always "success", whatever happened. Callers learn the outcome through
            // the static fields and the alerts.
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /*task_questions API ends here*/

    public static class TaskTieredMultiLevelsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public TaskTieredMultiLevelsSync(String lastSyncTime) {
            this.timeStamp = lastSyncTime;
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                URL url = new URL(Constants.Kgetbrand_tiered_multiples);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Here the timestamp goes in a form-encoded POST body, so Uri.Builder does the
                // encoding. The task-questions sync encodes by hand instead.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("time_stamp", String.valueOf(timeStamp))
                        .appendQueryParameter("client_id",
                                String.valueOf(client_id));
                String query = builder.build().getEncodedQuery();
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();
                String line;
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                reader.close();
                conn.disconnect();
                try {
                    JSONObject jsonObject = new JSONObject(buffer.toString());

                    // A "fail" status returns before clearTable, so the existing rows are kept.
                    if (jsonObject.getString(Constants.RESPONSE_STATUS)
                            .equalsIgnoreCase("fail")) {
                        return "success";
                    } else {
                        final TieredMultiLevelDBModel tieredMultiLevelDBModel = new TieredMultiLevelDBModel(Singleton.context);
                        // The table is cleared before parsing. If parsing later fails, the table
                        // is left empty until the next successful sync. Because of this, every row
                        // below is an insert, and the exist, update and delete branch only matters
                        // for tiered_id values repeated in this response.
                        tieredMultiLevelDBModel.clearTable();
                        final JSONArray tiered_taskJSONArray = jsonObject.getJSONArray("Tiered_task");
                        ArrayList<TieredMultiLevel> TieredMultiLevelArrayList = new ArrayList<>();
                        //LevelObject array list data saving to Pojo from here.
                        JSONArray levelObjectJSONArray = jsonObject.getJSONArray("Levels");
                        JSONArray taskNameJSONArray = jsonObject.getJSONArray("Tiered_text");
                        ArrayList<LevelObject> JSONLevelObjectArray = new ArrayList<>();
                        for (int i = 0; i < levelObjectJSONArray.length(); i++) {
                            JSONObject lvlJSONObject = levelObjectJSONArray.getJSONObject(i);
                            LevelObject levelObject = new LevelObject();
                            levelObject.setTask_id(lvlJSONObject.getString("task_id"));
                            levelObject.setTask_tieredlevels(lvlJSONObject.getString("task_tieredlevels"));
                            JSONLevelObjectArray.add(levelObject);
                        }
                        //TaskName array list data saving to Pojo from here.
                        ArrayList<LevelObject> JSONLevelObjectTaskNameArray = new ArrayList<>();
                        for (int i = 0; i < taskNameJSONArray.length(); i++) {
                            JSONObject taskNameJSONObject = taskNameJSONArray.getJSONObject(i);
                            LevelObject levelObject = new LevelObject();
                            levelObject.setTask_id(taskNameJSONObject.getString("task_id"));
                            levelObject.setTaskNameJsonString(taskNameJSONObject.toString());
                            JSONLevelObjectTaskNameArray.add(levelObject);
                        }

                        //TieredMultiLevel objects built from here
                        for (int i = 0; i < tiered_taskJSONArray.length(); i++) {
                            JSONObject tiered_taskJSONObject = tiered_taskJSONArray.getJSONObject(i);
                            TieredMultiLevel tieredMultiLevel = new TieredMultiLevel();
                            tieredMultiLevel.setTask_id(Integer.parseInt(tiered_taskJSONObject.getString("task_id")));
                            // If "Levels" lists a task_id more than once, the last match wins. If
                            // it is not listed at all, the count stays at its default and no
                            // levels are copied.
                            for (int j = 0; j < JSONLevelObjectArray.size(); j++) {
                                if (Integer.parseInt(JSONLevelObjectArray.get(j).getTask_id()) == tieredMultiLevel.getTask_id()) {
                                    tieredMultiLevel.setTiered_levels_count(Integer.parseInt(JSONLevelObjectArray.get(j).getTask_tieredlevels()));
                                }
                            }

                            // The level names are stored as the whole raw "Tiered_text" object for
                            // the task, again with the last match winning.
                            for (int j = 0; j < JSONLevelObjectTaskNameArray.size(); j++) {
                                if (Integer.parseInt(JSONLevelObjectTaskNameArray.get(j).getTask_id()) == tieredMultiLevel.getTask_id()) {
                                    tieredMultiLevel.setTiered_level_names(JSONLevelObjectTaskNameArray.get(j).getTaskNameJsonString());
                                }
                            }

                            JSONObject lvlJsonObject = new JSONObject();
                            int countLevels = tieredMultiLevel.getTiered_levels_count();

                            // Keys run from level0 to level(count-1). For example, a count of 3
                            // copies level0, level1 and level2. A missing key throws, which ends
                            // the whole sync in the catch below.
                            for (int j = 0; j < countLevels; j++) {
                                lvlJsonObject.put("level" + j, tiered_taskJSONObject.getString("level" + j));
                            }

                            tieredMultiLevel.setTiered_id(Integer.parseInt(tiered_taskJSONObject.getString("tiered_id")));
                            tieredMultiLevel.setTiered_levels(lvlJsonObject.toString());
                            tieredMultiLevel.setDelete_status(tiered_taskJSONObject.getString("delete_status"));
                            TieredMultiLevelArrayList.add(tieredMultiLevel);
                        }
                        //TieredMultiLevels saving to local db from here
                        for (int i = 0; i < TieredMultiLevelArrayList.size(); i++) {
                            if ((tieredMultiLevelDBModel.isTieredMultiLevelRowExist(TieredMultiLevelArrayList.get(i).getTiered_id())) == true) {
                                Log.d("VolleyPatterns", "doInBackground: tiered_taskJSONObject: exist" + i);
                                if (TieredMultiLevelArrayList.get(i).getDelete_status().equals("1")) {
                                    tieredMultiLevelDBModel.deleteRow(TieredMultiLevelArrayList.get(i).getTiered_id());
                                    Log.d("VolleyPatterns", "doInBackground: tiered_taskJSONObject: deleted " + i);
                                } else {
                                    tieredMultiLevelDBModel.update_tiered_multilevel(TieredMultiLevelArrayList.get(i), TieredMultiLevelArrayList.get(i).getTiered_id());
                                    Log.d("VolleyPatterns", "doInBackground: tiered_taskJSONObject: udpated " + i);
                                }
                            } else {

                                // A row that is not already stored is inserted only when
                                // delete_status is "0".
                                if (TieredMultiLevelArrayList.get(i).getDelete_status().equals("0")) {
                                    tieredMultiLevelDBModel.insert_tiered_multilevel(TieredMultiLevelArrayList.get(i));
                                    Log.d("VolleyPatterns", "doInBackground: tiered_taskJSONObject: inserted" + i);
                                }
                            }
                        }

                        // requestInProgress is cleared only after a full save. Every other path
                        // leaves it unchanged.
                        requestInProgress = false;
                        return "success";

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "success";
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {}

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
