package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.LFSModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.LFSDb;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener
{
    String compulsory,locType;

    int user_id,client_id,task_id,location_id_sharedprefernce;
    TaskModel taskModel;

    ProgressDialog progressDialog;
    SharedPreferences.Editor editor;

    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();


    StoreTaskAnswerModel storeTaskAnswerModel;


    // these elements will be used if comes from location history for resubmitting tasks
    HashMap<Integer, String> taskResubmissionDataMap=new HashMap<>();
    LFSDb lfsDb;
    Activity mTaskActivity;
    String check_in_time="";

    String fromActivity="";
    String task_submission_id_string="";

    int historyLocationId=-1;
    String task_start_time="0000-00-00 00:00:00",result, action_item_id="0";

    /**
     * Posts one task submission in the background. Outside location history, a network failure
     * saves the submission locally and moves to OfflineCheckInActivity; a server reply is handled
     * in onPostExecute.
     */
    class ImageGalleryTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Uploading Image and details onto server
            if (!fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
            {
                for (int taskQId : getTaskQuestionIdandData.keySet())
                {
                    String taskAnswer = getTaskQuestionIdandData.get(taskQId);
                    String key = String.valueOf(taskQId);
                    // Answers ending in "POS_ANSWER" are checked first, so they are never treated
                    // as an LFS, multi-select photo or campaign answer even if the question would
                    // match one of those.
                    if (taskAnswer.endsWith("POS_ANSWER"))
                    {
                        taskAnswer = CommonFunctions.getPOSAnswerForSubmit(TaskActivity.this,taskAnswer);
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), taskAnswer));
                    }
                    else if(CommonFunctions.getDetailsByTaskQId(Integer.parseInt(key),TaskActivity.this))
                    {
                        // The LFS images saved for this task and question are read, each
                        // Base64-encoded and joined by commas. An image that fails to read is
                        // skipped and leaves no empty slot.
                        ArrayList<LFSModel> lfsModelArrayList = lfsDb.getAllLFSByTaskIdAndTaskQuestionId(String.valueOf(task_id), key);
                        String lfsParams = "";
                        for (int i = 0; i < lfsModelArrayList.size(); i++)
                        {
                            try
                            {
                                lfsParams = lfsParams + Base64.encodeToString(Utils.getByteArray(Utils.readFileForLFSSubmit(lfsModelArrayList.get(i).getLfsSelectionImagePath(), TaskActivity.this)), Base64.DEFAULT) + ",";
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if(lfsParams.endsWith(","))
                        {
                            lfsParams=lfsParams.substring(0,lfsParams.length()-1);
                        }
                        // The answer and the images are joined by a comma even when there are no
                        // images. For example, answer "X" with no images is sent as "X,", and with
                        // two images as "X,<b64>,<b64>".
                        taskAnswer =taskAnswer+","+lfsParams;
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(taskAnswer)));
                    }
                    else if(CommonFunctions.getTaskQuestionById(Integer.parseInt(key),TaskActivity.this).getType_of_answer().equals("Multi-Select with Photo"))
                    {
                        ArrayList<String> photoArray=CommonFunctions.getMultiSelectImages(taskAnswer);
                        ArrayList<String> optionArray=CommonFunctions.getOptions(taskAnswer);
                        String multiSelectWIthParams="";
                        // The photo list sets the loop count. Options past the last photo are
                        // dropped, and photos with no matching option are skipped. For options A,B
                        // with photos p1 and "", the result is "A,<b64 of p1>,B," once the
                        // trailing comma is removed.
                        for (int i = 0; i < photoArray.size(); i++)
                        {
                            if (i < optionArray.size()) {
                                // No photo stored for this option
                                if (photoArray.get(i).isEmpty() || photoArray.get(i).equals("null")) {
                                    multiSelectWIthParams = multiSelectWIthParams + optionArray.get(i) + "," + "" + ",";
                                } else {
                                    try {
                                        //Get the Photo from the path (Store it in local variable)
                                        Bitmap readMultiSelectPhoto = Utils.readFile(photoArray.get(i), TaskActivity.this);
                                        //Stamp it
                                        Bitmap mBitmap = Utils.timestampItAndSave(TaskActivity.this, readMultiSelectPhoto);

                                        //Get the byte Array
                                        byte[] multiSelectByte = Utils.getByteArray(mBitmap);
                                        // Base64.DEFAULT inserts line breaks into long output.
                                        // These travel inside the comma-joined value and are
                                        // escaped by the form encoding in getQuery.
                                        multiSelectWIthParams = multiSelectWIthParams + optionArray.get(i) + "," + Base64.encodeToString(multiSelectByte, Base64.DEFAULT) + ",";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                        if(multiSelectWIthParams.endsWith(","))
                        {
                            multiSelectWIthParams=multiSelectWIthParams.substring(0,multiSelectWIthParams.length()-1);
                        }

                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), multiSelectWIthParams));
                    }
                    else if(CommonFunctions.getTaskQuestionById(Integer.parseInt(key),TaskActivity.this).getType_of_answer().equals("FSU Campaign"))
                    {

                        //Get the Selected Campaigns and its values
                        String fsuAnswer=CommonFunctions.getFsuAnswer(taskAnswer);
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), fsuAnswer));
                    }
                    else
                    {
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(taskAnswer)));
                    }
                }
            }
            else
            {
                for (int taskQId : taskResubmissionDataMap.keySet())
                {
                    String taskAnswer = taskResubmissionDataMap.get(taskQId);
                    String key = String.valueOf(taskQId);
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(taskAnswer)));
                }
            }



            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("task_id", String.valueOf(task_id)));


            String dateAndTime= TimeManager.getCurrentTimeStamp();
            nameValuePairs.add(new BasicNameValuePair("date_and_time",dateAndTime));

            // Location precedence: an id from the add-location flow wins if it is neither -1 nor
            // 0. Otherwise the history location is used, with -1 sent as 0. Failing both, the
            // location from shared preferences is used.
            if(Singleton.TaskPage == Constants.FROM_ADDLOCATION && Singleton.ADD_LOCATION_ID!=-1  && Singleton.ADD_LOCATION_ID!=0){
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(Singleton.ADD_LOCATION_ID)));
            }
            else
            {
                if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                {
                    nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(historyLocationId!=-1?historyLocationId:0)));
                }
                else
                {
                    nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
                }
            }
            Log.e("tasklocationid", String.valueOf(location_id_sharedprefernce));
            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
            {
                // Getting mapLocation from MapDataObject for assigning cartLocationMode
                MapAndCartLocationsModel mapAndCartLocationsModel=new MapAndCartLocationsModel(TaskActivity.this);
                MapDataObject mapDataObject=mapAndCartLocationsModel.getLocationByLocationId(historyLocationId);
                // If the history location is not in the local map table, the type falls back to
                // "main_location".
                nameValuePairs.add(new BasicNameValuePair("location_type", (mapDataObject!=null ? mapDataObject.getCart_location_type() : "main_location")));
            }
            else
            {
                nameValuePairs.add(new BasicNameValuePair("location_type", locType));
            }

            nameValuePairs.add(new BasicNameValuePair("start_time", task_start_time));
            nameValuePairs.add(new BasicNameValuePair("action_item_id", action_item_id));

            // Create the Http Request and Post the data
            try {
                String requestingUrl=Constants.KInsert_task_details_2019;
                // Resubmit task if it from location Histiry
                if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                {
                    nameValuePairs.add(new BasicNameValuePair("task_submission_id", task_submission_id_string));
                    requestingUrl=Constants.Khistorytask_resubmit_2020_08_20;
                }
                HttpURLConnection connection;

                URL url = new URL(requestingUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set here, 10 seconds. Reading the response uses the
                // connection's default.
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(CommonFunctions.getQuery(nameValuePairs));
                writer.flush();
                writer.close();
                os.close();
                connection.connect();

                BufferedReader in = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));

                StringBuffer sb = new StringBuffer("");
                String line = "";
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                in.close();
                connection.disconnect();
                // result is assigned only after the whole response has been read. Any exception
                // before that leaves it untouched, and the method then returns whatever the field
                // already held.
                result=sb.toString();

            } catch (Exception e) {

                if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                {
                    // Resubmissions are never saved offline. The empty string makes the JSON parse
                    // in onPostExecute throw, which leads to the "Failed to Upload!" dialog that
                    // returns to the previous screen.
                    return "";
                }
                Log.v("log_tag", "Error in http connection " + e.toString());

                        if(mTaskActivity!=null)
                        {
                            mTaskActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(progressDialog!=null && progressDialog.isShowing())
                                    {
                                        progressDialog.dismiss();
                                        progressDialog=null;
                                    }
                                    // With no check-in time, only an alert is shown. Nothing is
                                    // stored locally, and the user stays on this screen with the
                                    // answers intact.
                                    if(check_in_time.equals("0000-00-00 00:00:00") || check_in_time=="")
                                    {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                                        builder.setMessage("Please Check In Location Before Task Submission")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        final AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                    else
                                    {
                                        if(Singleton.TaskPage == "TaskPage" && (compulsory=="1" || compulsory.equals("1"))){
                                            taskModel.update_status(task_id,0);
                                        }

                                        // The start time is reset and the status set to 0 before
                                        // the local copy is written, so the task appears unstarted
                                        // until the offline copy syncs.
                                        taskModel.update_task_start_time(task_id,"0000-00-00 00:00:00");
                                        if (compulsory=="1" || compulsory.equals("1"))
                                        {
                                            taskModel.update_status(task_id,0);

                                        }
                                        if (compulsory=="0" || compulsory.equals("0"))
                                        {
                                            taskModel.update_status(task_id,0);
                                        }
                                        String currentTime= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                                        TaskSubmission taskSubmission = new TaskSubmission();
                                        taskSubmission.setTask_id(task_id);
                                        taskSubmission.setLocation_id(location_id_sharedprefernce);
                                        taskSubmission.setTask_submission_date_and_time(currentTime);
                                        taskSubmission.setTask_start_time(task_start_time);
                                        taskSubmission.setAction_item_id(action_item_id);

                                        //Store the Task Submission Details in SQLite
                                        TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                        // The submission row must be inserted before
                                        // getSubmissionId is read, since the question rows below
                                        // are linked to that id.
                                        taskSyncSubmissionTable.insert_task_submission(taskSubmission);


                                        //Store the submission ID from Task Submission Insert
                                        final int submission_ID = taskSyncSubmissionTable.getSubmissionId();

                                        //Now store the relatd questions
                                        TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                        // The raw on-screen answers are stored, not the encoded
                                        // upload values. Any photo or campaign encoding is done
                                        // again when the offline copy is sent.
                                        for (int taskQId : getTaskQuestionIdandData.keySet()) {
                                            String taskAns = getTaskQuestionIdandData.get(taskQId);
                                            final String key = String.valueOf(taskQId);
                                            Question question = new Question();
                                            question.setTask_question_id(Integer.parseInt(key));
                                            question.setAnswer(taskAns);
                                            question.setTask_id(task_id);
                                            question.setTask_submission_id(submission_ID);
                                            question.setLocation_id(location_id_sharedprefernce);

                                            taskQuestionsSyncTable.insert_task_sync_question(question);
                                        }


                                        editor.putString("radioStored", "no");
                                        editor.commit();
                                        clearAllAnswers(false,false);
                                        // "temp" stands in for the server submission id, which
                                        // does not exist yet for an offline submission.
                                        CommonFunctions.storeAssignTask(TaskActivity.this,
                                                "temp", task_id, String.valueOf(location_id_sharedprefernce),
                                                String.valueOf(client_id), String.valueOf(user_id));

                                        // Saved answers are deleted only after they have been
                                        // copied into the sync tables. Reversing the order would
                                        // lose them.
                                        storeTaskAnswerModel.deleteByTaskId(task_id);

                                        Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                        }
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(final String result) {

            // Any exception here, including a parse of an empty or non-JSON result or a missing
            // key, goes to the catch block and its fallback dialogs.
            try {
            Log.e("task res",result);
            JSONObject jsonObject = new JSONObject(result);
            // A "fail" status only shows a dialog. The answers, preferences and progress dialog
            // are left as they are, so the user can try again.
            if(jsonObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                if(mTaskActivity!=null)
                {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("Failed to Upload!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    });
                }
            }
            else {

                String tasksubmissionId = jsonObject.getString("tasksubmission_id") ;
                String location_id = jsonObject.getString("location_id");
                // These locals shadow the activity's user_id and task_id fields. That is why the
                // int task id is read through TaskActivity.this below.
                String user_id = jsonObject.getString("user_id");
                String orgId = jsonObject.getString("client_id");
                String task_id = jsonObject.getString("task_id");

                CommonFunctions.storeAssignTask(TaskActivity.this,tasksubmissionId,TaskActivity.this.task_id,location_id,
                        orgId,user_id);

                // Dismiss the progress dialog
                if(mTaskActivity!=null)
                {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if(progressDialog!=null && progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                                progressDialog=null;
                            }
                        }
                    });
                }


                // These flags are reset only after the server accepts the submission, so a failed
                // upload keeps the form's state.
                editor.putString("radioStored", "no");
                editor.commit();
                editor.putString("spinner", "no");
                editor.commit();
                editor.putString("photo", "no");
                editor.commit();

                try{

                    // Any error from these calls is ignored, so it cannot stop the success dialog
                    // or the auto mail.
                    Singleton.getTaskFSUCampaigns();
                    Singleton.getTaskFSUCampaignAnswers();

                }
                catch (Exception e)
                {

                }

                //------- Send Auto Mail using async task ----------//
                new SendAutoMailMethod(tasksubmissionId,location_id,user_id,orgId,task_id).execute();

                if(mTaskActivity!=null)
                {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("Task Submitted Successfully!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            // After a resubmission the screen just closes. Only a
                                            // fresh submission clears the answers and deletes its
                                            // saved answers.
                                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                                            {
                                                onBackPressed();
                                            }
                                            else
                                            {
                                                clearAllAnswers(true,false);
                                                storeTaskAnswerModel.deleteByTaskId(TaskActivity.this.task_id);
                                                onBackPressed();
                                            }
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    });

                }
            }

        }
        catch (Exception e)
        {
            Log.d("TaskActivity","doIn onPostExecute: "+e.toString());
            if(mTaskActivity!=null)
            {
                mTaskActivity.runOnUiThread(new Runnable() {
                    public void run() {

            if(progressDialog!=null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
                progressDialog=null;
            }

            // In location history, a failure only informs the user and goes back, with nothing
            // saved locally.
            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
            {
                // For Location History Cases
                AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                builder.setMessage("Failed to Upload!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                onBackPressed();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                // Outside history, a reply that cannot be handled is treated like a network
                // failure. The same offline save runs when the user confirms, without the check-in
                // test or the status reset.
                builder.setMessage("Unable to link location information. Please check-out of the location you are in and then check back in before completing the task.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                // This uses the activity's int task_id field, not the String
                                // parsed from the server reply in the try block.
                                taskModel.update_task_start_time(task_id,"0000-00-00 00:00:00");
                                String currentTime= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                                TaskSubmission taskSubmission = new TaskSubmission();
                                taskSubmission.setTask_id(task_id);
                                taskSubmission.setLocation_id(location_id_sharedprefernce);
                                taskSubmission.setTask_submission_date_and_time(currentTime);
                                taskSubmission.setTask_start_time(task_start_time);
                                taskSubmission.setAction_item_id(action_item_id);

                                //Store the Task Submission Details in SQLite
                                TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                taskSyncSubmissionTable.insert_task_submission(taskSubmission);


                                //Store the submission ID from Task Submission Insert
                                final int submission_ID = taskSyncSubmissionTable.getSubmissionId();

                                //Now store the relatd questions
                                TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                for (int taskQId : getTaskQuestionIdandData.keySet()) {
                                    String taskAns = getTaskQuestionIdandData.get(taskQId);
                                    final String key = String.valueOf(taskQId);
                                    Question question = new Question();
                                    question.setTask_question_id(Integer.parseInt(key));
                                    question.setAnswer(taskAns);
                                    question.setTask_id(task_id);
                                    question.setTask_submission_id(submission_ID);
                                    question.setLocation_id(location_id_sharedprefernce);

                                    taskQuestionsSyncTable.insert_task_sync_question(question);
                                }


                                editor.putString("radioStored", "no");
                                editor.commit();
                                clearAllAnswers(false,false);
                                CommonFunctions.storeAssignTask(TaskActivity.this,
                                        "temp", task_id, String.valueOf(location_id_sharedprefernce),
                                        String.valueOf(client_id), String.valueOf(user_id));

                                storeTaskAnswerModel.deleteByTaskId(task_id);

                                Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
                    }
                });
            }}
        }
    }

    /**
     * Holds one campaign entry, an id and the value entered for it.
     */
    class FsuAnswer
    {
        public String id;
        public String input;
    }
}
