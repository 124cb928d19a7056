package com.ixnorex.georep.activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

// Task screen: validates each answer type on submit, then stores the submission for sync or
// sends it, and handles the bottom menu clicks and image capture helpers.
public class TaskActivity extends AppCompatActivity implements
        View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    int user_id, client_id, task_id;

    TaskModel taskModel;
    StoreTaskAnswerModel storeTaskAnswerModel;

    String compulsory;

    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;
    Button submit_button;

    /**
     * This maps each task question id to its answer string. It is the source of the question rows
     * written when a submission is stored.
     */
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();
    /**
     * This is set back to 1 on every submit path.
     */
    int flag = 1;

    /**
     * The empty default counts as "not checked in", the same as the zero timestamp.
     */
    String check_in_time = "", fromActivity = "";

    int location_id_sharedprefernce;
    String type_in_shared;

    Uri cameraImageUri;
    Bitmap takephotoBitmap;

    /**
     * The zero timestamp means the task has not been started. It is also the value written back to
     * clear the timer.
     */
    String task_start_time = "0000-00-00 00:00:00";
    String action_item_id = "0";

    private MenuClickOperation menuClickOperation;

    @Override
    public void onClick(View view) {

        Log.w("ANDROID DYNAMIC VIEWS:", "View Id: " + view.getId());
        switch (view.getId()) {

            /*************************************************************
            * @TASKS_CLICK_METHODS : It has all click actions of tasks
            ************************************************************/

            case R.id.btn_submit:

                onSubmitButtonClick();
                break;

            /*************************************************************
             * @MENU_CLCIK_METHODS : It has all click actions of menu
             ************************************************************/

            case R.id.bottom_form_layout:
                menuClickOperation.formsButton();
                break;
            case R.id.linear1:
                menuClickOperation.bottomLocationNavigation();
                break;
            case R.id.linear2:
                menuClickOperation.calendarButton();
                break;
            case R.id.linear3:
                menuClickOperation.tasksButton();
                break;
            case R.id.linear4:
                menuClickOperation.contentLibraryButton();
                break;
            case R.id.linear5:
                menuClickOperation.productButton();
                break;
            case R.id.linear6:
                menuClickOperation.notificationsButton();
                break;

        }
    }

    /**
     * Submit is disabled first so a second tap cannot start another submission while this one
     * runs. The checks run in a fixed order, and the first one that returns false stops all the
     * rest.
     */
    private void onSubmitButtonClick() {
        submit_button.setEnabled(false);

        if (!(textTaskSubmitBlock())){
            return;
        }
        if (!(emailTaskSubmitBlock())){
            return;
        }
        if (!(numberTaskSubmitBlock())){
            return;
        }
        if (!(yes_noTaskSubmitBlock())){
            return;
        }
        if (!(takePhotoTaskSubmitBlock())){
            return;
        }
        if (!(multiChoiceTaskSubmitBlock())){
            return;
        }
        if (!(multiSelectTaskSubmitBlock())){
            return;
        }
        if (!(dateTaskSubmitBlock())){
            return;
        }
        if (!(signatureTaskSubmitBlock())){
            return;
        }
        if (!(displayTaskSubmitBlock())){
            return;
        }

        // Resubmitting from LOCATION_HISTORY runs only the ten common checks above. The later
        // checks, and the online/offline storing below, run only for other sources.
        if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")){
            submitResubmissionTask();
        }else {
            if (!(largePhotoTaskSubmitBlock())){
                return;
            }
            if (!(productTaskSubmitBlock())){
                return;
            }
            if (!(multiSelectPhotoTaskSubmitBlock())){
                return;
            }
            if (!(productIssueTaskSubmitBlock())){
                return;
            }
            if (!(productReturnTaskSubmitBLock())){
                return;
            }
            if (!(posTaskSubmitBlock())){
                return;
            }
            if (!(lfsTaskSubmitBlock())){
                return;
            }
            if (!(multiLfsTaskSubmitBlock())){
                return;
            }
            if (!(brandFacingTaskSubmitBlock())){
                return;
            }
            if (!(tieredMultiChoiceTaskSubmitBlock())){
                return;
            }
            if (!(priceFormatTaskSubmitBlock())){
                return;
            }
            if (!(fsuTagetTaskSubmitBlock())){
                return;
            }
            if (!(uploadFileSubmitBlock())){
                return;
            }
            if (!(radioGroupTaskSubmitBlock())){
                return;
            }

            /*************************************************************
             * @TASK_SUBMIT_CONDITION : Handling condition for giving task submition success according to online offline
             ************************************************************/

            if (NetworkHandler.getToggleMode(this).equals(Constants.TOGGLE_OFFLINE) && Singleton.TaskPage!= Constants.FROM_ADDLOCATION ) {
                // A check-in time of "0000-00-00 00:00:00" or an empty string means no location is
                // checked in. Only a checked-in task is stored locally. Otherwise the user is sent
                // to the task map to pick a location.
                if (!check_in_time.equals("0000-00-00 00:00:00") && check_in_time != "") {
                    flag = 1;
                    if (Singleton.TaskPage == "TaskPage") {
                        if (compulsory == "1" || compulsory.equals("1")) {
                            taskModel.update_status(task_id, 0);
                        }
                    }
                    if (compulsory == "1" || compulsory.equals("1")) {
                        taskModel.update_status(task_id, 0);
                    }
                    if (compulsory == "0" || compulsory.equals("0")) {
                        taskModel.update_status(task_id, 0);
                    }
                    // The start time goes back to the zero stamp, so this task's timer does not
                    // carry over into the next attempt.
                    taskModel.update_task_start_time(task_id, "0000-00-00 00:00:00");
                    // The pattern gives a 19-character, 24-hour local time, such as "yyyy-MM-dd
                    // HH:mm:ss" filled with digits.
                    String submission_date_and_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                    TaskSubmission taskSubmission = new TaskSubmission();
                    taskSubmission.setTask_id(task_id);
                    taskSubmission.setLocation_id(location_id_sharedprefernce);
                    taskSubmission.setTask_submission_date_and_time(submission_date_and_time);
                    taskSubmission.setTask_start_time(task_start_time);
                    taskSubmission.setAction_item_id(action_item_id);
                    TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                    taskSyncSubmissionTable.insert_task_submission(taskSubmission);

                    // The submission id is read only after the insert. Every question row written
                    // below points at it, so the insert must come first.
                    int task_submission_id = taskSyncSubmissionTable.getSubmissionId();

                    TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                    // One sync row is written per question id in the map. HashMap iteration order
                    // is not the order of the questions. An empty map stores a submission with no
                    // question rows.
                    for (int task_question_id : getTaskQuestionIdandData.keySet()) {
                        String answer = getTaskQuestionIdandData.get(task_question_id);

                        Question question_det = new Question();
                        question_det.setTask_question_id(task_question_id);
                        question_det.setAnswer(answer);
                        question_det.setTask_id(task_id);
                        question_det.setTask_submission_id(task_submission_id);
                        question_det.setLocation_id(location_id_sharedprefernce);

                        taskQuestionsSyncTable.insert_task_sync_question(question_det);
                    }

                    /*************************************************************
                     * @radioStored :  to remove the radio button value when task is submitted
                     ************************************************************/

                    editor.putString("radioStored", "no");
                    // commit() writes synchronously, so the reset flag is on disk before this
                    // screen finishes.
                    editor.commit();

                    /*************************************************************
                     * @clearanswers : calling clear answer method to clear the radio button data
                     ************************************************************/

                    clearAllAnswers(false, false);

                    /*************************************************************
                     * @store_assign_task : storing the assigned task as temp
                     ************************************************************/
                    CommonFunctions.storeAssignTask(TaskActivity.this, "temp", task_id,
                            String.valueOf(location_id_sharedprefernce), String.valueOf(client_id),
                            String.valueOf(user_id));
                    /*************************************************************
                     * @removing_stored_answer : removing stored answers of the task
                     ************************************************************/
                    storeTaskAnswerModel.deleteByTaskId(task_id);

                    /*************************************************************
                     * @OFFLINECHECKIN_START : going to offline check in after submitting task
                     ************************************************************/

                    startActivity(new Intent(TaskActivity.this, OfflineCheckInActivity.class));
                    finish();

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Please select a location before submitting Task")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    flag = 1;
                                    // The bitmap's memory is released here. After recycle() it
                                    // must not be drawn again.
                                    if (takephotoBitmap != null) {
                                        takephotoBitmap.recycle();
                                    }

                                    /*************************************************************
                                     * @radioStored :  to reset the stored radio button value
                                     ************************************************************/

                                    editor.putString("radioStored", "no");
                                    editor.commit();

                                    /*************************************************************
                                     * @clearanswers : calling clear answer method to clear the radio button data
                                     ************************************************************/

                                    clearAllAnswers(false, false);

                                    /*************************************************************
                                     * @removing_stored_answers : removing stored answers of the task
                                     ************************************************************/

                                    storeTaskAnswerModel.deleteByTaskId(task_id);

                                    /*************************************************************
                                     * @task_map : going to the task map to select a location
                                     ************************************************************/

                                    Intent intent=new Intent(TaskActivity.this,TaskMapActivity.class);
                                    intent.putExtra("task_id", task_id);
                                    intent.putExtra("compulsory", compulsory);
                                    // The current answers are saved under "task_answers_sp" before
                                    // the task map opens, so they can be read back after a
                                    // location is chosen.
                                    CommonFunctions.saveMap(TaskActivity.this,"task_answers_sp",getTaskQuestionIdandData);

                                    startActivity(intent);
                                    finish();

                                }

                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // The dialog's buttons exist only after show(), so recoloring has to come
                    // after it.
                    Button alertDialogButton1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    alertDialogButton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }else if (Singleton.TaskPage==Constants.FROM_ADDLOCATION){
                storeCompletedTask();
            }else if (Singleton.TaskPage== Constants.FROM_ADDLOCATION && (Singleton.ADD_LOCATION_ID==-1 || Singleton.ADD_LOCATION_ID==0) &&
                    (check_in_time.equals("0000-00-00 00:00:00") || check_in_time == "")){
                AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                builder.setMessage("Please select a location before submitting Task")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.dismiss();
                                flag = 1;
                                if (takephotoBitmap != null) {
                                    takephotoBitmap.recycle();
                                }
                                /*************************************************************
                                 * @radioStored :  to reset the stored radio button value
                                 ************************************************************/

                                editor.putString("radioStored", "no");
                                editor.commit();

                                /*************************************************************
                                 * @clearanswers : calling clear answer method to clear the radio button data
                                 ************************************************************/

                                clearAllAnswers(false, false);

                                /*************************************************************
                                 * @removing_stored_answers : removing stored answers of the task
                                 ************************************************************/

                                storeTaskAnswerModel.deleteByTaskId(task_id);

                                /*************************************************************
                                 * @task_map : going to the task map to select a location
                                 ************************************************************/

                                Intent intent=new Intent(TaskActivity.this,TaskMapActivity.class);
                                intent.putExtra("task_id", task_id);
                                intent.putExtra("compulsory", compulsory);
                                CommonFunctions.saveMap(TaskActivity.this,"task_answers_sp",getTaskQuestionIdandData);

                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button alertDialogButton1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                alertDialogButton1.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }else if (!Singleton.TaskPage.equals(Constants.FROM_ADDLOCATION) && (check_in_time.equals("0000-00-00 00:00:00") || check_in_time == "")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Please select a location before submitting Task")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    flag = 1;
                                    if (takephotoBitmap != null) {
                                        takephotoBitmap.recycle();
                                    }
                                    /*************************************************************
                                     * @radioStored :  to reset the stored radio button value
                                     ************************************************************/

                                    editor.putString("radioStored", "no");
                                    editor.commit();

                                    /*************************************************************
                                     * @clearanswers : calling clear answer method to clear the radio button data
                                     ************************************************************/

                                    clearAllAnswers(false, false);

                                    /*************************************************************
                                     * @removing_stored_answers : removing stored answers of the task
                                     ************************************************************/

                                    storeTaskAnswerModel.deleteByTaskId(task_id);

                                    /*************************************************************
                                     * @task_map : going to the task map to select a location
                                     ************************************************************/

                                    Intent intent=new Intent(TaskActivity.this,TaskMapActivity.class);
                                    intent.putExtra("task_id", task_id);
                                    intent.putExtra("compulsory", compulsory);
                                    CommonFunctions.saveMap(TaskActivity.this,"task_answers_sp",getTaskQuestionIdandData);

                                    startActivity(intent);
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button alertDialogButton1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    alertDialogButton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
            } else {

                /*************************************************************
                 * @checked_in_submit : Handling submission when a location is checked in
                 ************************************************************/

                flag = 1;
                try {
                    // A location still marked "offline" has not been synced. Submitting is blocked
                    // until it is. This is the only path in this method that enables the submit
                    // button again.
                    if (type_in_shared.equals("offline")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("Please Sync Location to Task Submission")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        submit_button.setEnabled(true);
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button alertDialogButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        alertDialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {

                        if (Singleton.TaskPage == "TaskPage") {
                            if (compulsory == "1" || compulsory.equals("1")) {
                                taskModel.update_status(task_id, 0);
                            }
                        }
                        /*************************************************************
                         * @compulsory : If task is compulsory then status =0
                         ************************************************************/

                        if (compulsory == "1" || compulsory.equals("1")) {
                            taskModel.update_status(task_id, 0);
                        }
                        if (compulsory == "0" || compulsory.equals("0")) {
                            taskModel.update_status(task_id, 0);
                        }

                        /*************************************************************
                         * @removing_timer : clearing the task start time
                         ************************************************************/

                        taskModel.update_task_start_time(task_id, "0000-00-00 00:00:00");
                        // With the network toggle on, the upload is handed to ImageGalleryTask.
                        // Otherwise the user is asked whether to store the submission for sync.
                        if(NetworkHandler.isNetworkToggleOn(this)){

                            // The progress dialog is built only when none exists. The offline
                            // handler sets it back to null after dismissing it, so a later submit
                            // builds a new one.
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(TaskActivity.this);
                                progressDialog.show();
                                progressDialog.setTitle("Please Wait");
                                progressDialog.setMessage("Task is being submitted");
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                progressDialog.setCancelable(false);
                            }
                            // The upload runs off the UI thread. The progress dialog stays up and
                            // cannot be cancelled while it runs.
                            new ImageGalleryTask().execute();
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("You are in offline mode. Do you want to store in Sync?")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {

                                            // Any progress dialog left over from an earlier
                                            // attempt is closed before storing locally.
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                            /*************************************************************
                                             * @clearingTime : clearing time on task submission
                                             ************************************************************/

                                            taskModel.update_task_start_time(task_id, "0000-00-00 00:00:00");
                                            String submission_date_and_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                                            TaskSubmission taskSubmission = new TaskSubmission();
                                            taskSubmission.setTask_id(task_id);
                                            taskSubmission.setLocation_id(location_id_sharedprefernce);
                                            taskSubmission.setTask_submission_date_and_time(submission_date_and_time);
                                            taskSubmission.setTask_start_time(task_start_time);
                                            taskSubmission.setAction_item_id(action_item_id);
                                            TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                            taskSyncSubmissionTable.insert_task_submission(taskSubmission);

                                            // The question rows below depend on this id, the same
                                            // as in the offline-toggle path.
                                            int task_submission_id = taskSyncSubmissionTable.getSubmissionId();

                                            TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                            for (int task_question_id : getTaskQuestionIdandData.keySet()) {
                                                String answer = getTaskQuestionIdandData.get(task_question_id);

                                                /*************************************************************
                                                 * @creating_question : creating task questions details
                                                 ************************************************************/

                                                Question question_det = new Question();
                                                question_det.setTask_question_id(task_question_id);
                                                question_det.setAnswer(answer);
                                                question_det.setTask_id(task_id);
                                                question_det.setTask_submission_id(task_submission_id);
                                                question_det.setLocation_id(location_id_sharedprefernce);

                                                taskQuestionsSyncTable.insert_task_sync_question(question_det);
                                            }

                                            /*************************************************************
                                             * @radioStored :  to remove the radio button value when task is submitted
                                             ************************************************************/

                                            editor.putString("radioStored", "no");
                                            editor.commit();

                                            /*************************************************************
                                             * @clearanswers : calling clear answer method to clear the radio button data
                                             ************************************************************/

                                            clearAllAnswers(false, false);

                                            /*************************************************************
                                             * @store_assign_task : storing the assigned task as temp
                                             ************************************************************/
                                            CommonFunctions.storeAssignTask(TaskActivity.this, "temp", task_id,
                                                    String.valueOf(location_id_sharedprefernce), String.valueOf(client_id),
                                                    String.valueOf(user_id));
                                            /*************************************************************
                                             * @removing_stored_answer : removing stored answers of the task
                                             ************************************************************/
                                            storeTaskAnswerModel.deleteByTaskId(task_id);

                                            /*************************************************************
                                             * @OFFLINECHECKIN_START : going to offline check in after storing the task
                                             ************************************************************/

                                            Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                            startActivity(intent);
                                            finish();

                                        }

                                    });

                            // Cancel only closes the dialog and stores nothing. Status and start
                            // time were already reset above.
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                            // Both buttons take the dialog button color. Each has to be fetched
                            // after show().
                            Button alertDialogButton1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            alertDialogButton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            alertDialogButton1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            alertDialogButton1.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

    }

/*************************************************************
* @Select_image_perform_action : Handling clicking on select image
************************************************************/

    public void selectImage(String requestPage) {

        Log.d("TaskActivity", "onCheckedChanged: image: ");
        ContentValues values = new ContentValues();
        // A new MediaStore entry is created first. The camera writes the full-size image into it
        // through EXTRA_OUTPUT, instead of returning only a thumbnail.
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name1.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
        // The URI is kept in a field so the result handler can read the captured image after the
        // camera returns.
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // Any earlier photo bitmap is released before a new capture, to free its memory.
        if (takephotoBitmap != null) {
            takephotoBitmap.recycle();
        }

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        // The request code tells the result handler which kind of question the photo belongs to: 3
        // for large photo, 1011 for pos, 1033 for multi-select image, and 1 for anything else.
        // These values must stay matched with the codes the handler checks.
        if (requestPage.equals("largephoto")) {
            startActivityForResult(camera, 3);
        } else if (requestPage.equals("pos")){
            startActivityForResult(camera, 1011);
        } else if(requestPage.equals("multi_select_image")){
            startActivityForResult(camera, 1033);
        }else {
            startActivityForResult(camera, 1);
        }

    }

/*************************************************************
* @upload_image : Handling picking an image from the gallery
************************************************************/
    private void UploadImageFromGallery() {
        // ACTION_PICK on the external images collection lets the user choose an existing photo
        // instead of taking a new one.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1144 marks a gallery pick, so it must not clash with the camera codes
        // above.
        startActivityForResult(galleryIntent, 1144);
    }

}
