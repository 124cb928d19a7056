package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.ixnorex.georep.DataObject.LevelObject;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SpinnerAdapterForTieredMulti;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TestModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    LinearLayout mainLayout;
    StoreTaskAnswerModel storeTaskAnswerModel;
    Button submit_button;
    ImageView takephoto_done_mark;

    // Tiered multiple choice
    Button tiered_multiple_choice_button;
    public ArrayList<Button> tieredMultiChoiceButtonsList = new ArrayList<>();
    ImageView tiered_multichoice_done_mark;
    public ArrayList<ImageView> tieredMultiChoiceDoneArray = new ArrayList<>();



    // Upload file
    private ArrayList<ImageView> uploadFileImageViewList = new ArrayList<>();
    private ArrayList<LinearLayout> uploadFilebuttonList = new ArrayList<>();



    /**
     * Maps task question id to its answer text. It is filled with earlier answers while checking
     * radio groups.
     */
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();
    int flag = 1;

    /**
     * Task question id to its compulsory flag, where "1" means required. It is filled as each
     * question view is built.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<Integer, String>();

    /**
     * Compulsory upload questions that already have a stored answer.
     */
    public ArrayList<Integer> compulsory_count_uploadfile = new ArrayList<>();

    int id = 0;
    ArrayList<TestModel> test = new ArrayList<>();

    ArrayList<Spinner> tieredSpinnerList = new ArrayList<>();

    ArrayList<SpinnerAdapterForTieredMulti> adapterArrayList = new ArrayList<>();

    /**
     * Maps a chosen option label to the options of the next tiered level.
     */
    java.util.Map<String, ArrayList<String>> stringMap = new HashMap<String, ArrayList<String>>();

    ArrayList<LevelObject> levelsArrayList = new ArrayList<>();
    String fromActivity = "";
    boolean fromActionItems = false;


    /**
     * Adds an upload row for the question. The row and its thumbnail both carry the question id so
     * answers can be found by view id.
     */
    private void taskQuestionTypeUploadFile(Question question, Typeface family) {

        // Question text field
        TextView questionTextView = new TextView(TaskActivity.this);
        questionTextView.setTypeface(family);
        questionTextView.setTextColor(Color.BLACK);
        questionTextView.setText(String.valueOf(question.getQuestion_text()));

        // A compulsory question gets the marked text and is recorded in compulsory_count, which
        // later marks a stored upload as satisfied.
        if (question.getCompulsory().equals("1")) {
            questionTextView.setText(drawCompulsoryMarkerToQuestion(question), TextView.BufferType.SPANNABLE);
            compulsory_count.add(question.getTask_question_id());
        }


        LinearLayout questionTextViewLayout = new LinearLayout(TaskActivity.this);
        questionTextViewLayout.setPadding(20, 5, 20, 5);
        questionTextViewLayout.setOrientation(LinearLayout.HORIZONTAL);
        questionTextViewLayout.addView(questionTextView);
        mainLayout.addView(questionTextViewLayout);

        TextView uploadFileTextView = new TextView(TaskActivity.this);

        LinearLayout uploadButtonLayout = new LinearLayout(TaskActivity.this);
        uploadButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        uploadButtonLayout.setBackgroundResource(R.drawable.form_edit);
        uploadButtonLayout.setId(question.getTask_question_id());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 5;
        layoutParams.leftMargin = 5;
        layoutParams.topMargin = 5;
        uploadButtonLayout.setLayoutParams(layoutParams);

        // 5dp converted to pixels for the current screen density; on a density of 2.0 this gives
        // 10px.
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        uploadFileTextView.setPadding(pixel, pixel, pixel, pixel);
        uploadFileTextView.setText("Upload File ");
        uploadFileTextView.setTypeface(family);
        uploadFileTextView.setTextSize(16);
        uploadFileTextView.setGravity(Gravity.CENTER);
        uploadFileTextView.setTextColor(getResources().getColor(R.color.white));
        uploadButtonLayout.addView(uploadFileTextView);

        ImageView attachFileImageView = new ImageView(TaskActivity.this);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(50, 50);
        imageViewLayoutParams.rightMargin = 5;
        imageViewLayoutParams.leftMargin = 5;
        imageViewLayoutParams.gravity = Gravity.CENTER;
        attachFileImageView.setLayoutParams(imageViewLayoutParams);
        attachFileImageView.setBackgroundResource(R.drawable.file_upload);
        attachFileImageView.setPadding(pixel, pixel, pixel, pixel);
        uploadButtonLayout.addView(attachFileImageView);


        LinearLayout layout = new LinearLayout(TaskActivity.this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(uploadButtonLayout);

        ImageView imageThumbNail = new ImageView(TaskActivity.this);
        LinearLayout.LayoutParams imageViewLayoutParamsthumb = new LinearLayout.LayoutParams(50, 50);
        imageViewLayoutParamsthumb.rightMargin = 5;
        imageViewLayoutParamsthumb.leftMargin = 5;
        imageViewLayoutParamsthumb.gravity = Gravity.CENTER;
        imageThumbNail.setLayoutParams(imageViewLayoutParamsthumb);
        imageThumbNail.setId(question.getTask_question_id());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(imageThumbNail);
        uploadFileImageViewList.add(imageThumbNail);
        mainLayout.addView(layout);
        uploadFilebuttonList.add(uploadButtonLayout);


        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // A stored answer counts as an uploaded file for compulsory questions
        String prevData = "";
        // In LOCATION_HISTORY mode the local store is not read, so prevData stays empty and no
        // upload counts as already done.
        if (!fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            prevData = storeTaskAnswerModel.getAnserByTaskQuestionId(question.getTask_question_id());
        }
        // Only compulsory questions are tracked here. compulsory_count was filled a few lines
        // earlier, so this check depends on that order.
        if (!prevData.equals("") && compulsory_count.contains(question.getTask_question_id())) {
            compulsory_count_uploadfile.add(question.getTask_question_id());
        }

        // Show the stored (Base64) image of each upload question as a thumbnail
        for (int i = 0; i < uploadFileImageViewList.size(); i++) {
            // Each call re-decodes every upload thumbnail added so far, not only this question's,
            // so earlier thumbnails are refreshed from the store too. Each ImageView's id is its
            // task question id, which is the key used for the lookup.
            byte[] decodedString = Base64.decode(storeTaskAnswerModel.getAnserByTaskQuestionId(uploadFileImageViewList.get(i).getId()), Base64.DEFAULT);

            if (decodedString != null) {
                // If the stored text is not a decodable image, including an empty answer,
                // decodeByteArray returns null and the thumbnail is cleared.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                uploadFileImageViewList.get(i).setImageBitmap(decodedByte);
            }
        }


        // Listeners are re-attached to every upload button on each call. Each listener captures
        // its own button's question id, so the id put in Singleton.takePhotoId is always that of
        // the button tapped. It is set before the gallery opens so the picked image can be tied to
        // the question.
        for (int i = 0; i < uploadFilebuttonList.size(); i++) {
            final int take_photo_id = uploadFilebuttonList.get(i).getId();
            uploadFilebuttonList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Singleton.takePhotoId = take_photo_id;
                    UploadImageFromGallery();
                }
            });


        }
    }

    /**
     * Adds a tiered choice button and done mark, both carrying the question id, and records the
     * layout in test so its visibility can be checked at submit.
     */
    private void taskQuestionTypeTieredMultipleChoice(Question question, Typeface family) {
        Log.d("TaskActivity", "orderId:Product " + question.getOrder());


        // Question text field
        TextView questionTextView = new TextView(TaskActivity.this);
        questionTextView.setTypeface(family);
        questionTextView.setTextColor(Color.BLACK);
        questionTextView.setText(String.valueOf(question.getQuestion_text()));

        LinearLayout llTieredMultiChoiceQuestion = new LinearLayout(TaskActivity.this);
        llTieredMultiChoiceQuestion.setOrientation(LinearLayout.VERTICAL);

        LinearLayout questionTextViewLayout = new LinearLayout(TaskActivity.this);
        questionTextViewLayout.setPadding(20, 5, 20, 5);
        questionTextViewLayout.setBackgroundColor(Color.WHITE);
        questionTextViewLayout.setOrientation(LinearLayout.HORIZONTAL);
        questionTextViewLayout.addView(questionTextView);


        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(String.valueOf(question.getQuestion_text()));
            SpannableString star = new SpannableString(" *");
            star.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            sb.append(star);
            questionTextView.setText(sb, TextView.BufferType.SPANNABLE);
        } else {
            questionTextView.setText(String.valueOf(question.getQuestion_text()));
        }

        llTieredMultiChoiceQuestion.addView(questionTextViewLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tiered_multiple_choice_button = new Button(TaskActivity.this);
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tiered_multiple_choice_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        tiered_multiple_choice_button.setPadding(10, 0, 10, 0);
        tiered_multiple_choice_button.setLayoutParams(new LinearLayout.LayoutParams((int) LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        tiered_multiple_choice_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        tiered_multiple_choice_button.setAllCaps(false);
        tiered_multiple_choice_button.setText("Tiered Multiple Choice");
        tiered_multiple_choice_button.setTextSize(14);
        tiered_multiple_choice_button.setId(question.getTask_question_id());


        tieredMultiChoiceButtonsList.add(tiered_multiple_choice_button);

        LinearLayout layout = new LinearLayout(TaskActivity.this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(20, 5, 20, 5);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(tiered_multiple_choice_button);

        tiered_multichoice_done_mark = new ImageView(TaskActivity.this);
        tiered_multichoice_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        tiered_multichoice_done_mark.setVisibility(View.GONE);
        tiered_multichoice_done_mark.setId(question.getTask_question_id());
        tieredMultiChoiceDoneArray.add(tiered_multichoice_done_mark);
        layout.addView(tiered_multichoice_done_mark);
        llTieredMultiChoiceQuestion.addView(layout);
        mainLayout.addView(llTieredMultiChoiceQuestion);

        TestModel testModel = new TestModel();
        testModel.setLinearLayout(llTieredMultiChoiceQuestion);
        testModel.setOrderId(question.getOrder());
        testModel.setQuestionId(question.getTask_question_id());
        testModel.setInputType("tierd_multiple");
        test.add(testModel);
        mainLayout.setPadding(0, 5, 0, 5);


        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());


        // As with uploads, every tiered button is re-bound each time a question is added. Each
        // listener keeps the question id of its own button in tid.
        for (int i = 0; i < tieredMultiChoiceButtonsList.size(); i++) {

            final int tid = tieredMultiChoiceButtonsList.get(i).getId();
            storeTaskAnswers = new StoreTaskAnswers();
            final Button taskButton = tieredMultiChoiceButtonsList.get(i);
            tieredMultiChoiceButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < tieredMultiChoiceButtonsList.size(); i++) {
                        if (view.getId() == tieredMultiChoiceButtonsList.get(i).getId()) {
                            // Answers opened from LOCATION_HISTORY are read-only, so the dialog is
                            // never opened there.
                            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                showErrorMessage();
                                return;
                            }
                            tieredMultiChoiceOptionsSetup(tid);

                        }
                    }
                }
            });
        }

    }


    ArrayList<String> levelNames = new ArrayList<>();


    /**
     * Builds one spinner per level and saves the joined choice as this question's answer when Done
     * is pressed.
     */
    private void tieredMultiChoiceOptionsSetup(final int questionId) {
        // Both lists are rebuilt for each dialog, so index i in tieredSpinnerList,
        // adapterArrayList and levelsArrayList always refers to the same level.
        tieredSpinnerList.clear();
        adapterArrayList.clear();

        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        final Dialog tieredMultiChoiceDialog = new Dialog(TaskActivity.this);
        tieredMultiChoiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tieredMultiChoiceDialog.setCanceledOnTouchOutside(false);
        tieredMultiChoiceDialog.setContentView(R.layout.layout_dialog_tiered_multiplechoice);


        setLevelData();


        LinearLayout layout = (LinearLayout) tieredMultiChoiceDialog.findViewById(R.id.ll_id_parent_layout);

        for (int i = 0; i < levelsArrayList.size(); i++) {
            dynamicDropdownsForTieredMultiChoice(i, layout);

        }

        setOnItemClickListener();


        TextView dialogCloseImageView = (TextView) tieredMultiChoiceDialog.findViewById(R.id.close);
        dialogCloseImageView.setTypeface(tf);
        dialogCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tieredMultiChoiceDialog.dismiss();
            }
        });

        Button btnDone = (Button) tieredMultiChoiceDialog.findViewById(R.id.btn_id_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(questionId);
                String concatString = "";


                // Find the first level that still shows "Please select"
                int flag = 0;
                int position = -1;
                for (int i = 0; i < tieredSpinnerList.size(); i++) {
                    // Item id 0 is taken to be the "Please select" row inserted at the head of
                    // every level. The first level still on it stops the save.
                    if (tieredSpinnerList.get(i).getSelectedItemId() == 0) {
                        position = i;
                        flag = 1;
                        break;

                    }
                }

                if (flag != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    // position indexes levelNames in the same order as the spinners, so the alert
                    // names the first unanswered level.
                    builder.setMessage("Please make a selection for " + levelNames.get(position))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User clicked OK button
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {


                    for (Spinner spinner : tieredSpinnerList) {
                        // The answer is the chosen labels of all levels joined by "-". For
                        // example, levels North, Zone 2 and Shop 5 give "North-Zone 2-Shop 5" once
                        // the trailing dash is cut off.
                        concatString += (spinner.getSelectedItem().toString()) + "-";
                    }

                    // With no levels the string stays empty and is stored as an empty answer.
                    if (concatString.endsWith("-")) {
                        concatString = concatString.substring(0, concatString.length() - 1);
                    }
                    storeTaskAnswers.setTaskAnswer(concatString);
                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    tieredMultiChoiceDialog.dismiss();

                    // Only the done mark whose id equals this question id is shown. Marks share
                    // ids with their questions.
                    for (int i = 0; i < tieredMultiChoiceDoneArray.size(); i++) {
                        if (questionId == tieredMultiChoiceDoneArray.get(i).getId()) {
                            tieredMultiChoiceDoneArray.get(i).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        // The dialog is sized to 95% of the screen width and 85% of its height. A 1080x1920 screen
        // gives 1026x1632.
        tieredMultiChoiceDialog.getWindow().getAttributes().width = (int) (CommonFunctions.getDeviceMetrics(this).widthPixels * 0.95);
        tieredMultiChoiceDialog.getWindow().getAttributes().height = (int) (CommonFunctions.getDeviceMetrics(this).heightPixels * 0.85);
        tieredMultiChoiceDialog.show();
    }


    /**
     * Adds the heading and spinner for level i. Its adapter is appended at the same index as the
     * spinner.
     */
    private void dynamicDropdownsForTieredMultiChoice(int i, LinearLayout layout) {

        Typeface tf3 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");


        TextView dropdownHeading = new TextView(TaskActivity.this);
        dropdownHeading.setTypeface(tf3);
        dropdownHeading.setTextColor(Color.BLACK);
        // A level with no matching name gets a blank heading instead of an index error.
        dropdownHeading.setText(i < levelNames.size() ? levelNames.get(i) : "");


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 10);


        LinearLayout llToplayout = new LinearLayout(TaskActivity.this);
        llToplayout.setLayoutParams(layoutParams);
        llToplayout.setPadding(0, 5, 0, 5);
        llToplayout.setPadding(20, 5, 20, 5);
        llToplayout.setBackgroundColor(getResources().getColor(R.color.backgrouncolor));
        llToplayout.setOrientation(LinearLayout.VERTICAL);
        llToplayout.addView(dropdownHeading);

        LinearLayout layout1 = new LinearLayout(TaskActivity.this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setPadding(20, 10, 20, 10);
        layout1.setBackgroundColor(Color.WHITE);
        Spinner spinner = new Spinner(TaskActivity.this);
        spinner.setPadding(5, 5, 5, 5);
        // Spinner ids are 1-based and unique within the dialog. The item listener uses them to
        // find which level fired.
        spinner.setId(i + 1);
        spinner.setBackgroundResource(R.drawable.drop_down_peralign);
        layout1.addView(spinner);

        layout1.setPadding(20, 5, 20, 5);

        tieredSpinnerList.add(spinner);
        // The level's list is copied so that inserting the placeholder leaves levelsArrayList
        // unchanged.
        ArrayList<String> optionarray = new ArrayList<>(levelsArrayList.get(i).getList());
        optionarray.add(0, "Please select");
        SpinnerAdapterForTieredMulti adapter = new SpinnerAdapterForTieredMulti(TaskActivity.this, R.layout.spinner_row_layout, R.id.drop_down, optionarray);
        spinner.setAdapter(adapter);
        adapterArrayList.add(adapter);
        llToplayout.addView(layout1);

        layout.addView(llToplayout);
    }

    /**
     * Wires each level so that a choice refills and unlocks the next one, and the placeholder
     * locks all later ones.
     */
    private void setOnItemClickListener() {

        for (int i = 0; i < tieredSpinnerList.size(); i++) {
            tieredSpinnerList.get(i).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                    if (adapterView.getCount() > 0) {

                        TextView label = (TextView) view.findViewById(R.id.drop_down);
                        if (i == 0) {
                            label.setTextColor(getResources().getColor(R.color.black));

                        } else {
                            label.setTextColor(getResources().getColor(R.color.black));
                        }

                    }
                    // Finds the index of the spinner that fired by matching its id. position stays
                    // -1 if it is not one of the current levels.
                    int position = -1;
                    for (int i1 = 0; i1 < tieredSpinnerList.size(); i1++) {
                        if (adapterView.getId() == tieredSpinnerList.get(i1).getId()) {
                            position = i1;
                        }
                    }
                    if (position != -1) {
                        if (i == 0) {
                            // Nothing chosen: disable every following level
                            int m = position;
                            // m is advanced before the bounds check, so every level after position
                            // is disabled and position itself stays enabled.
                            while (m < tieredSpinnerList.size()) {
                                m = m + 1;
                                if (m < tieredSpinnerList.size())
                                    tieredSpinnerList.get(m).setEnabled(false);

                            }
                        } else {
                            // Choosing a real option unlocks only the next level. Later ones stay
                            // disabled until that level is set.
                            if (position + 1 < tieredSpinnerList.size())
                                tieredSpinnerList.get(position + 1).setEnabled(true);
                        }
                    }


                    // The placeholder row gives no key to look up, so the next level is left as it
                    // is.
                    if (i == 0) return;
                    // Refill the next level with the options belonging to the chosen value
                    for (int pos = 0; pos < tieredSpinnerList.size(); pos++) {
                        if (adapterView.getId() == tieredSpinnerList.get(pos).getId()) {

                            if ((pos + 1) < adapterArrayList.size()) {

                                String key = tieredSpinnerList.get(pos).getSelectedItem().toString();
                                if (key == null) key = "";

                                // The options for the next level are keyed by the chosen label.
                                // The list is copied so adding "Please select" does not change the
                                // list held in stringMap.
                                ArrayList<String> values = new ArrayList<>(stringMap.get(key));
                                values.add(0, "Please select");

                                // The adapter's current list is emptied before the new one is set,
                                // and notifyDataSetChanged redraws the next spinner with the new
                                // choices.
                                adapterArrayList.get(pos + 1).getOptionarray().clear();
                                adapterArrayList.get(pos + 1).setOptionarray(values);
                                adapterArrayList.get(pos + 1).notifyDataSetChanged();
                                // Called after the next level is refilled, with the index of the
                                // level that changed.
                                changeLevelsData(pos);


                            }

                        }
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }


    }


    StoreTaskAnswers storeTaskAnswers;
    int task_id;

    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }

        // From LOCATION_HISTORY or action items, back returns to the caller. Otherwise the task
        // list is started and this screen finished, so back never leaves a stale form.
        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            super.onBackPressed();
        } else {
            if (fromActionItems) {
                super.onBackPressed();
            } else {
                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }

    }
	/**
	 * Task question ids of compulsory questions, in the order they were built.
	 */
	public ArrayList<Integer> compulsory_count = new ArrayList<>();

    public List<RadioGroup> multiradiogroupArrayList = new ArrayList<RadioGroup>();

    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<>();


    /**
     * Returns false at the first visible compulsory radio group with no button checked. It shows
     * an alert, sets flag to 0 and re-enables submit so the user can retry. Groups whose question
     * layout is GONE are skipped.
     */
    private boolean radioGroupTaskSubmitBlock() {

        for (int i = 0; i < multiradiogroupArrayList.size(); i++) {
            int Id = multiradiogroupArrayList.get(i).getId();

            int radioButtonId = multiradiogroupArrayList.get(i).getCheckedRadioButtonId();

            String compulsory = checkingCompulsoryArray.get(Id);
            String prevData = "";
            // Stored answers come from the resubmission map in LOCATION_HISTORY mode and from the
            // local store otherwise. A missing entry stays empty.
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                if (taskResubmissionDataMap.get(Id) != null) {
                    prevData = taskResubmissionDataMap.get(Id);
                }
            } else {
                prevData = storeTaskAnswerModel.getAnserByTaskQuestionId(Id);
            }


            // Any non-empty earlier answer is copied into getTaskQuestionIdandData as a side
            // effect, even when this check later fails.
            if (!prevData.equals("")) {
                getTaskQuestionIdandData.put(Id, String.valueOf(prevData));
            }

            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == Id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        // compulsory comes from checkingCompulsoryArray, which is filled when each
                        // question view is built. The group's id must be a question id registered
                        // there.
                        if (compulsory.equals("1")) {
                            // -1 is the RadioGroup value for no checked button.
                            if (radioButtonId == -1) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("RadioGroup Required");
                                flag = 0;
                                return false;
                            }
                        }

                    }
                }
            }


        }
        return true;
    }

}
