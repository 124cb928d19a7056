package com.ixnorex.georep.activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.DataObject.TaskDisplayDataDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.dbhelper.TaskDisplayDataDB;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TestModel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener,NetworkStateReceiver.NetworkStateReceiverListener,
       DatePickerFragment.OnCompleteListener{

    EditText display_type_edittext;
    SharedPreferences.Editor editor;
    int location_id_sharedprefernce;
    LinearLayout mainLayout;
    EditText number_type_edittext;
    TextView number_type_textview;
    String radioStore;
    RadioGroup radiogroup;
    RadioButton[] rb;
    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreTaskAnswers storeTaskAnswers;
    int task_id;
    String text;
    EditText text_type_edittext;
    TextView text_type_textview;
    TextView yes_no_text_view;
    public List<EditText> textEdittextArrayList = new ArrayList<EditText>();
    public List<EditText> numberEdittextArrayList = new ArrayList<EditText>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<RadioGroup>();
    public List<EditText> displayEdittextArrayList = new ArrayList<EditText>();
    HashMap<Integer,String> taskResubmissionDataMap = new HashMap<>();
    String group = "";

    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();

    ArrayList<TestModel> test = new ArrayList<>();
    String fromActivity = "";

    private void taskQuestionTypeYesOrNo(final Question question, Typeface font) {
        Log.d("TaskActivity", "orderId:yes/no " + question.getOrder());
        yes_no_text_view = new TextView(this);
        yes_no_text_view.setTypeface(font);
        yes_no_text_view.setId(question.getTask_question_id());
        yes_no_text_view.setTextColor(Color.BLACK);
        LinearLayout layout_container = new LinearLayout(this);
        layout_container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(20, 5, 20, 0);
        layout.setBackgroundColor(Color.WHITE);

        // Compulsory is the string "1". The red " *" span covers indexes 0 to 2, which are both
        // characters of the marker.
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable= new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            yes_no_text_view.setText(builder, TextView.BufferType.SPANNABLE);
        }
        else
        {
            yes_no_text_view.setText(String.valueOf(question.getQuestion_text()));
        }
        layout.addView(yes_no_text_view);
        layout_container.addView(layout);



        // Now we're creating the radio buttons

        radiogroup = new RadioGroup(this);
        radiogroup.setOrientation(RadioGroup.HORIZONTAL);
        rb = new RadioButton[2];
        for (int i = 0; i < 2; i++) {
            rb[i] = new RadioButton(this);

            if (i==0) {
                rb[i].setText("Yes");
                // The button ids are the question id plus the button index. For question 40, Yes
                // gets id 40 and No gets id 41. onCheckedChanged compares against these ids.
                rb[i].setId(question.getTask_question_id() + i);
                rb[i].setTag("yes"+question.getTask_question_id());
            }

            else {
                rb[i].setText("No");
                rb[i].setId(question.getTask_question_id() + i);
                rb[i].setTag("no"+question.getTask_question_id());
            }
            // The group takes the question id, and later code reads it back as rgid to tag the
            // stored answer. It is set on every loop pass, but the value never changes.
            radiogroup.setId(question.getTask_question_id());
            radiogroup.setPadding(60, 5, 60, 5);
            radiogroup.addView(rb[i]);
        }

        radiogroupArrayList.add(radiogroup);
        layout_container.addView(radiogroup);

        mainLayout.addView(layout_container);
        // Each question's container is recorded with its order id, question id and input type tag.
        // The tag here is "yes_no", and the other builders use "text", "Display" and "numbers".
        TestModel test1 = new TestModel();
        test1.setLinearLayout(layout_container);
        test1.setOrderId(question.getOrder());
        test1.setInputType("yes_no");
        test1.setQuestionId(question.getTask_question_id());
        test.add(test1);




        // The compulsory flag is keyed by question id. A repeated id overwrites the earlier entry.
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // This loop runs over every yes/no group built so far, not just the new one. Each new
        // question therefore re-applies the shared radioStore state to all earlier groups and
        // replaces their change listeners. With three yes/no questions the first group is
        // processed three times.
        for (int i = 0; i < radiogroupArrayList.size(); i++) {
            final int rgid = radiogroupArrayList.get(i).getId(); // get the radiogroup id.
            final int selectedId = radiogroupArrayList.get(i).getCheckedRadioButtonId(); // get the selectedRadio Id.
            RadioGroup grp = radiogroupArrayList.get(i);
            // The buttons are found by the tags set above, "yes" or "no" followed by the group id.
            // The group id equals the question id, so the tags must be built the same way here.
            final RadioButton btn = (RadioButton) grp.findViewWithTag("yes"+rgid);
            final RadioButton btn1 = (RadioButton) grp.findViewWithTag("no"+rgid);

            btn.setPadding(55,15,55,15);
            btn1.setPadding(55,15,55,15);
            // radioStore holds a single value for the whole screen, so every group is set to the
            // same checked state. "btn" means Yes, "btn1" means No and "no" means neither. Any
            // other value leaves the buttons untouched.
            if (radioStore.equals("btn")) {
                btn.setChecked(true);
                btn.setButtonDrawable(R.drawable.tick_inside_circle_med);
                btn1.setChecked(false);
                btn1.setButtonDrawable(R.drawable.ellipsemed);
            } else if(radioStore.equals("btn1")) {
                btn1.setChecked(true);
                btn1.setButtonDrawable(R.drawable.tick_inside_circle_med);
                btn.setChecked(false);
                btn.setButtonDrawable(R.drawable.ellipsemed);
            } else if(radioStore.equals("no")){
                btn.setChecked(false);
                btn1.setChecked(false);
                btn.setButtonDrawable(R.drawable.ellipsemed);
                btn1.setButtonDrawable(R.drawable.ellipsemed);
            }
            // The click handler that saves the answer is attached only after the group reports
            // that button as checked. The stored answer therefore comes from a click on a button
            // that is already checked, not from the check change itself.
            radiogroupArrayList.get(i).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // find which radio button is selected
                    if (btn.getId() == i) {
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both trigger methods receive the lowercase "yes" or "no". The
                                // stored answer is the button label, "Yes" or "No".
                                triggerMethod(rgid, "yes");
                                alternateTriggerMethod(rgid, "yes");

                                String ids = String.valueOf(btn.getText());
                                btn1.setChecked(false);
                                btn.setChecked(true);
                                // The last choice is persisted under "radioStored" with commit(),
                                // which writes synchronously before the click handler continues.
                                editor.putString("radioStored", "btn");
                                editor.commit();
                                btn1.setButtonDrawable(R.drawable.ellipsemed);


                                btn.setPadding(55,15,55,15);
                                btn1.setPadding(55,15,55,15);

                                btn.setButtonDrawable(R.drawable.tick_inside_circle_med);
                                // When the screen is opened from location history, answers are
                                // kept in memory keyed by question id for resubmission. Otherwise
                                // each selection is written straight to storage as a new answer
                                // record.
                                if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                    taskResubmissionDataMap.put(rgid,ids);
                                } else {
                                    storeTaskAnswers = new StoreTaskAnswers();
                                    storeTaskAnswers.setTask_id(task_id);
                                    storeTaskAnswers.setTask_question_id(rgid);
                                    storeTaskAnswers.setTaskAnswer(ids);
                                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                                }
                            }
                        });

                    } else if (btn1.getId() == i) {
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                triggerMethod(rgid, "no");
                                alternateTriggerMethod(rgid, "no");
                                String ids = String.valueOf(btn1.getText());
                                btn.setChecked(false);
                                btn1.setChecked(true);
                                editor.putString("radioStored", "btn1");
                                editor.commit();
                                btn.setPadding(55,15,55,15);
                                btn1.setPadding(55,15,55,15);
                                btn.setButtonDrawable(R.drawable.ellipsemed);
                                btn1.setButtonDrawable(R.drawable.tick_inside_circle_med);

                                if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                    taskResubmissionDataMap.put(rgid,ids);
                                } else {
                                    storeTaskAnswers = new StoreTaskAnswers();
                                    storeTaskAnswers.setTask_id(task_id);
                                    storeTaskAnswers.setTask_question_id(rgid);
                                    storeTaskAnswers.setTaskAnswer(ids);
                                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                                }
                            }
                        });
                    }
                }
            });
        }

    }

    private void taskQuestionTypeText(final Question question, Typeface font) {
        text_type_textview = new TextView(this);
        text_type_textview.setTypeface(font);
        text_type_textview.setTextColor(Color.BLACK);
        text_type_textview.setText(String.valueOf(question.getQuestion_text()));
        LinearLayout layout_container = new LinearLayout(this);
        layout_container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setPadding(20, 5, 20, 5);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(text_type_textview);
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable= new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            text_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        }
        else
        {
            text_type_textview.setText(String.valueOf(question.getQuestion_text()));
        }

        layout_container.addView(layout);

        text_type_edittext = new EditText(this);
        int dps = 10;
        // The 10dp padding is converted to pixels for the current screen density. At density 2.0
        // it becomes 20 px, and at 3.0 it becomes 30 px.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, getResources().getDisplayMetrics());
        text_type_edittext.setBackgroundColor(Color.WHITE);
        text_type_edittext.setPadding(0,pixels,0,pixels);
        // The background resource replaces the white background colour set just before.
        text_type_edittext.setBackgroundResource(R.drawable.text_line);
        text_type_edittext.setHint("Text Here");
        text_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        text_type_edittext.setTextColor(Color.parseColor("#000000"));
        text_type_edittext.setTextSize(14);
        // These flags switch off suggestions and capitalise sentences.
        text_type_edittext.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        text_type_edittext.setMaxLines(1);
        // The edit text shares the question id. The listener methods read it back with getId() to
        // tag the answer.
        text_type_edittext.setId(question.getTask_question_id());
        // Apply the custom cursor drawable through the hidden TextView field
        try {
            // The custom cursor is set through a private TextView field. If the field is missing
            // or inaccessible, the exception is ignored and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(text_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }

        text_type_edittext.clearFocus();
        // The field is collected here so that taskQuestionTypeTextRegisterListener can attach its
        // watcher later.
        textEdittextArrayList.add(text_type_edittext);
        LinearLayout layout1 = new LinearLayout(this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setPadding(20, 5, 20, 5);
        layout1.setBackgroundColor(Color.WHITE);
        layout1.addView(text_type_edittext);
        layout_container.addView(layout1);

        mainLayout.addView(layout_container);
        TestModel test1 = new TestModel();
        test1.setLinearLayout(layout_container);
        test1.setOrderId(question.getOrder());
        test1.setQuestionId(question.getTask_question_id());
        test1.setInputType("text");
        test.add(test1);
        // The outer padding is reset to the same value on each text or display question, so
        // repeated calls have no further effect.
        mainLayout.setPadding(0,5,0,5);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

    }


    private void taskQuestionTypeDisplay(final Question question, Typeface font) {
        TextView display_view = new TextView(this);
        display_view.setTypeface(font);
        display_view.setTextColor(Color.BLACK);
        display_view.setText(String.valueOf(question.getQuestion_text()));
        LinearLayout layout_container = new LinearLayout(this);
        layout_container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setPadding(20, 5, 20, 5);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(display_view);
        if (question.getCompulsory().equals("1")) {
            display_view.setText(drawCompulsoryMarkerToQuestion(question), TextView.BufferType.SPANNABLE);
        }
        else
        {
            display_view.setText(String.valueOf(question.getQuestion_text()));
        }
        layout_container.addView(layout);

        display_type_edittext = new EditText(this);
        int dps = 10;
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, getResources().getDisplayMetrics());
        display_type_edittext.setBackgroundColor(Color.WHITE);
        display_type_edittext.setPadding(0,pixels,0,pixels);
        display_type_edittext.setBackgroundResource(R.drawable.text_line);
        display_type_edittext.setHint("Text Here");
        display_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        display_type_edittext.setTextColor(Color.parseColor("#000000"));
        display_type_edittext.setTextSize(14);
        display_type_edittext.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        display_type_edittext.setMaxLines(1);
        display_type_edittext.setId(question.getTask_question_id());
        // Apply the custom cursor drawable through the hidden TextView field
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(display_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }
        display_type_edittext.clearFocus();

        LinearLayout layout1 = new LinearLayout(this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setPadding(20, 5, 20, 5);
        layout1.setBackgroundColor(Color.WHITE);
        layout1.addView(display_type_edittext);
        layout_container.addView(layout1);

        // The question is shown only when it is editable or has stored display data
        boolean insertFlag = true;

        // Stored display data is looked up by question tag and the current location id. It is
        // matched as a string, so the int location id is converted first.
        TaskDisplayDataDao taskDisplayDataDao = new TaskDisplayDataDB(this).getTaskDisplayDataWithTagAndLocId(question.getQuestion_tag(),
                String.valueOf(location_id_sharedprefernce));
        if (taskDisplayDataDao!=null)
        {
            // The text is prefilled before taskQuestionTypeDisplayRegisterListener adds its
            // watcher. That keeps the prefill from being saved as an answer, and the order must
            // stay so.
            display_type_edittext.setText(taskDisplayDataDao.getAnswer());
            if (question.getEditable().equals("1"))
            {
                display_type_edittext.setEnabled(true);
                insertFlag = true;
            }
            else
            {
                // A non-editable field is disabled whether or not it ends up shown.
                insertFlag = (!taskDisplayDataDao.getAnswer().isEmpty());
                display_type_edittext.setEnabled(false);
            }

        }
        else
        {
            if (question.getEditable().equals("1"))
            {
                display_type_edittext.setEnabled(true);
                insertFlag = true;
            }
            else
            {
                insertFlag = false;
            }
        }

        if (insertFlag) {
            displayEdittextArrayList.add(display_type_edittext);

            mainLayout.addView(layout_container);
            TestModel test1 = new TestModel();
            test1.setLinearLayout(layout_container);
            test1.setOrderId(question.getOrder());
            test1.setQuestionId(question.getTask_question_id());
            test1.setInputType("Display");
            test.add(test1);
            mainLayout.setPadding(0, 5, 0, 5);
            checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());
        }
    }

    /**
     * This adds one watcher to every display field collected so far. Calling it twice would attach
     * a second watcher, and each change would then be saved twice.
     */
    private void taskQuestionTypeDisplayRegisterListener() {
        for (int i = 0; i < displayEdittextArrayList.size(); i++) {
            final int questionId = displayEdittextArrayList.get(i).getId();
            text = displayEdittextArrayList.get(i).getText().toString();
            storeTaskAnswers = new StoreTaskAnswers();
            final EditText editText = displayEdittextArrayList.get(i);
            final String currentText = editText.getText().toString();

            displayEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    Log.d("TaskActivity", "onCheckedChanged: text: " + editable);
                    triggerMethod(questionId, editable.toString());
                    alternateTriggerMethod(questionId, editable.toString());
                        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                            // In history mode the map keeps only the latest text per question id.
                            // A later edit overwrites an earlier one.
                            taskResubmissionDataMap.put(questionId,editText.getText().toString());
                        } else {
                            storeTaskAnswers = new StoreTaskAnswers();
                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(questionId);
                            storeTaskAnswers.setTaskAnswer(editText.getText().toString());
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                }
            });
        }
    }

    /**
     * This registers watchers for every text field in the list, so it should run once, after all
     * text questions are built.
     */
    private void taskQuestionTypeTextRegisterListener() {
        for (int i = 0; i < textEdittextArrayList.size(); i++) {
            final int questionId = textEdittextArrayList.get(i).getId();
            text = textEdittextArrayList.get(i).getText().toString();
            storeTaskAnswers = new StoreTaskAnswers();
            final EditText editText = textEdittextArrayList.get(i);
            final String currentText = editText.getText().toString();

            textEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    Log.d("TaskActivity", "onCheckedChanged: text: " + editable);
                    triggerMethod(questionId, editable.toString());
                    alternateTriggerMethod(questionId, editable.toString());
                        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                            taskResubmissionDataMap.put(questionId,editText.getText().toString());
                        } else {
                            storeTaskAnswers = new StoreTaskAnswers();
                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(questionId);
                            storeTaskAnswers.setTaskAnswer(editText.getText().toString());
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                }
            });
        }
    }

    private void taskQuestionTypeNumber(final Question question, Typeface font) {
        Log.d("TaskActivity", "orderId:number " + question.getOrder());
        number_type_textview = new TextView(this);
        number_type_textview.setTypeface(font);
        number_type_textview.setText(String.valueOf(question.getQuestion_text()));
        number_type_textview.setTextColor(Color.BLACK);
        LinearLayout layout_container = new LinearLayout(this);
        layout_container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setPadding(20, 5, 20, 5);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(number_type_textview);

        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable= new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            number_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        }
        else
        {
            number_type_textview.setText(String.valueOf(question.getQuestion_text()));
        }
        layout_container.addView(layout);

        number_type_edittext = new EditText(this);
        // These layout params are built but never applied to a view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int dps = 10;
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, getResources().getDisplayMetrics());
        number_type_edittext.setPadding(0, pixels, 0, pixels);
        number_type_edittext.setBackgroundColor(Color.WHITE);
        number_type_edittext.setBackgroundResource(R.drawable.text_line);
        number_type_edittext.setHint("Numbers Here");
        number_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        number_type_edittext.setTextColor(Color.parseColor("#000000"));
        number_type_edittext.setTextSize(14);
        // The number field accepts digits and a decimal point, so the stored answer is still the
        // raw text.
        number_type_edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        number_type_edittext.setId(question.getTask_question_id());
        number_type_edittext.setCursorVisible(true);
        // Apply the custom cursor drawable through the hidden TextView field
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(number_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }
        number_type_edittext.clearFocus();
        // The field is collected for a listener pass. No number listener method is shown in this
        // class.
        numberEdittextArrayList.add(number_type_edittext);
        number_type_edittext.setMaxLines(1);
        LinearLayout layout1 = new LinearLayout(this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setPadding(20, 5, 20, 5);
        layout1.setBackgroundColor(Color.WHITE);
        layout1.addView(number_type_edittext);
        layout_container.addView(layout1);

        mainLayout.addView(layout_container);
        TestModel test1 = new TestModel();
        test1.setLinearLayout(layout_container);
        test1.setOrderId(question.getOrder());
        test1.setQuestionId(question.getTask_question_id());
        test1.setInputType("numbers");
        // The number question is registered for compulsory checking before its entry is added to
        // the ordering list. The two lists do not depend on each other's order here.
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());
        test.add(test1);


    }
}
