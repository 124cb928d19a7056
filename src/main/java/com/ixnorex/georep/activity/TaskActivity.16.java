package com.ixnorex.georep.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.DataObject.locationhistory.HistoryTaskSubmission;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SpinnerAdapter;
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

    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    public List<Spinner> spinnerArrayList = new ArrayList<>();
    public List<Button> takePhotoArrayList = new ArrayList<>();
    public List<Button> takelargePhotoArrayList = new ArrayList<>();
    public List<ImageView> doneMarkArray = new ArrayList<>();
    public List<ImageView> largedoneMarkArray = new ArrayList<>();
    String number;
    HashMap<Integer,String> taskResubmissionDataMap = new HashMap<>();
    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreTaskAnswers storeTaskAnswers;
    boolean buttonClick = false, largebuttonClick = false;
    HashMap<Integer,String> checkingCompulsoryArray = new HashMap<>();
    HashMap<Integer,String> takepicCompulsory = new HashMap<>();
    HashMap<Integer,String> takelargepicCompulsory = new HashMap<>();
    TextView multile_textview,take_phototextview,take_largephototextview;
    Button take_photo_button,take_large_photo_button;
    ImageView takephoto_done_mark,takelargephoto_done_mark;
    LinearLayout mainLayout;
    Spinner multile;
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();

    int id= 0;
    ArrayList<TestModel> test = new ArrayList<>();

    ArrayList<HistoryTaskSubmission> taskData = new ArrayList<>();
    int task_id;
    String fromActivity = "";


    private void taskQuestionTypeNumberTextListener() {
        // Attaches one watcher per number field; nid and edittext are captured per field so each
        // watcher saves under its own question id.
        for (int i = 0; i <numberEdittextArrayList.size(); i++) {
            final  int nid = numberEdittextArrayList.get(i).getId();
            // Overwritten on each pass, so after the loop this holds only the last field's text.
            number = numberEdittextArrayList.get(i).getText().toString();
            final EditText edittext = numberEdittextArrayList.get(i);
            final int finalI = i;
            numberEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence  s, int start, int before, int count) {
                    Log.d("TaskActivity", "onTextChanged:Text: "+s+ " start: "+start+" before: "+before+" count: "+count );
                    // Runs on every edit and may call setText, which fires this watcher again;
                    // each pass only trims, so the nested pass sees text that already passes these
                    // checks.
                    String st = s.toString();
                    // Keeps a single decimal point with at most two digits after it
                    if(s.length()<=1){
                        if(st.contains(".") && st.indexOf(".")==0){
                            numberEdittextArrayList.get(finalI).setText("0.");
                            // setText puts the cursor back at the start, so it is moved to the end
                            // to let typing carry on.
                            numberEdittextArrayList.get(finalI).setSelection(numberEdittextArrayList.get(finalI).getText().length());
                        }
                    }else {
                        // A second "." typed at the end is removed: in "1.5." the first dot is not
                        // the last character, so the text goes back to "1.5".
                        if(st.contains(".") && st.indexOf(".") != st.length()-1 && String.valueOf(st.charAt(st.length()-1)).equals(".")){
                            numberEdittextArrayList.get(finalI).setText(st.substring(0,st.length()-1));
                            numberEdittextArrayList.get(finalI).setSelection(numberEdittextArrayList.get(finalI).getText().length());
                        }
                        // More than two digits after the first dot drops the last character, e.g.
                        // "12.345" becomes "12.34".
                        if(st.contains(".") && st.substring(st.indexOf(".")+1).length() >2){
                            numberEdittextArrayList.get(finalI).setText(st.substring(0,st.length()-1));
                            numberEdittextArrayList.get(finalI).setSelection(numberEdittextArrayList.get(finalI).getText().length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change is saved as soon as it happens, so the stored answer always
                    // follows the field, including an empty string when it is cleared.
                    Log.d("TaskActivity", "onCheckedChanged: number: "+s);
                    triggerMethod(nid,s.toString());
                    alternateTriggerMethod(nid,s.toString());
                    // When coming from location history, answers only go into the resubmission map
                    // keyed by question id; otherwise a new StoreTaskAnswers row is written for
                    // each edit.
                    if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                        taskResubmissionDataMap.put(nid, edittext.getText().toString());
                    }else{
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(nid);
                        storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }

                }
            });
        }
    }


    /**
     * Builds a drop-down question and restores any earlier answer into it.
     */
    private void taskQuestionTypeMultiple(final Question task, Typeface par) {

        Log.d("TaskActivity", "orderId: multiple: "+task.getOrder());
        multile_textview = new TextView(this);
        multile_textview.setTypeface(par);
        multile_textview.setTextColor(Color.BLACK);
        multile_textview.setText(String.valueOf(task.getQuestion_text()));
        LinearLayout linearLayout = new LinearLayout(this);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout1= new LinearLayout(this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setPadding(20,5,10,5);
        layout1.setBackgroundColor(Color.WHITE);
        layout1.addView(multile_textview);
        // Compulsory questions get a red " *" after the text; the span 0 to 2 covers both the
        // space and the star.
        if(task.getCompulsory().equals("1")){

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(String.valueOf(task.getQuestion_text()));
            SpannableString ss2 = new SpannableString(" *");
            ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            ssBuilder.append(ss2);
            multile_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);}
        else{
            multile_textview.setText(String.valueOf(task.getQuestion_text()));
        }

        linearLayout.addView(layout1);
        LinearLayout layout2= new LinearLayout(this);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setPadding(20,10,20,10);
        layout2.setBackgroundColor(Color.WHITE);
        int marginHeightDp = 45;
        // Converts dp to pixels for this screen, e.g. 45dp at density 2.0 gives 90px.
        int marginHeightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginHeightDp, getResources().getDisplayMetrics());
        multile = new Spinner(this);

        multile.setPadding(5,5,5,5);
        // The spinner id is the question id, which is how answers are matched back to questions.
        multile.setId(task.getTask_question_id());
        layout2.addView(multile);

        multile.setBackgroundResource(R.drawable.drop_down_peralign);
        layout2.setPadding(20,5,20,5);

        // The allowed answers come as one comma-separated string; "Select option" is put in front
        // so index 0 is always the placeholder.
        final String[] separated = task.getAnswer().split(",");
        String[] items = new String[]{ "Select option" };
     String[] finalString = combine(items,separated);

        final SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, finalString);

       multile.setAdapter(adapter);

        spinnerArrayList.add(multile);

        linearLayout.addView(layout2);

        mainLayout.addView(linearLayout);

        // Records the layout, order and input type so the question block can be found again by
        // question id.
        final TestModel testModel = new TestModel();
        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task.getOrder());
        testModel.setQuestionId(task.getTask_question_id());
        testModel.setInputType("multiple");
        test.add(testModel);
        String answer = "";
        if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            // If several history entries share this question id, the last one wins.
            for (int i = 0; i < taskData.size(); i++) {
                if (Integer.parseInt(taskData.get(i).getTask_question_id()) == task.getTask_question_id()) {
                    answer = taskData.get(i).getAnswer();
                }
            }
        }else{
            answer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        }
        // Only a non-empty stored answer moves the spinner; otherwise it stays on the placeholder.
        if(!answer.equals("") && answer != ""){
            // The stored answer is looked up by its text, so it must match one of the
            // comma-separated options exactly.
            int spinnerPosition = adapter.getPosition(answer);
            multile.setSelection(spinnerPosition);
        }
        preLoadMultipleTypeLocationFields(multile,adapter,task);
        multile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(adapterView.getCount() > 0){
                    TextView selectedText = (TextView) view.findViewById(R.id.drop_down);
                    // The placeholder row is drawn in the heading colour and real choices in
                    // black.
                    if(i == 0){
                        selectedText.setTextColor(getResources().getColor(R.color.heading_color_like_background_color));
                    }else{
                        selectedText.setTextColor(getResources().getColor(R.color.black));

                    }
                }
                Log.d("TaskActivity", "onCheckedChanged: multiple: "+i+"");
                Log.d("TaskActivity", "onCheckedChanged: multiple: "+task.getOrder());

                final String t = adapterView.getItemAtPosition(i).toString();
                // Trigger methods run for every selection, the placeholder included, before the
                // save check below.
                triggerMethod(task.getTask_question_id(),t);
                alternateTriggerMethod(task.getTask_question_id(),t);
                // The placeholder is never stored as an answer.
                if(!t.equals("Select option") && t != "Select option") {
                        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                            taskResubmissionDataMap.put(task.getTask_question_id(), t);
                        } else {
                            storeTaskAnswers = new StoreTaskAnswers();
                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(task.getTask_question_id());
                            storeTaskAnswers.setTaskAnswer(t);
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Maps question id to its compulsory flag ("1" means compulsory).
        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());
    }



    /**
     * Builds a large-photo question: label, capture button and a done mark that share the question
     * id.
     */
    private void taskQuestionTypeTakeLargePhoto(final Question task, Typeface par) {
        Log.d("TaskActivity", "orderId: Large photo: "+task.getOrder());
        take_largephototextview = new TextView(this);
        take_largephototextview.setTypeface(par);
        take_largephototextview.setTextColor(Color.BLACK);
        take_largephototextview.setText(String.valueOf(task.getQuestion_text()));
        LinearLayout linearLayout = new LinearLayout(this);


        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout1= new LinearLayout(this);
        layout1.setPadding(20,5,10,5);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.addView(take_largephototextview);
        if(task.getCompulsory().equals("1")){

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(String.valueOf(task.getQuestion_text()));
            SpannableString ss2 = new SpannableString(" *");
            ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            ssBuilder.append(ss2);
            take_largephototextview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
            // Compulsory large photos are listed in compulsory_count and takelargepicCompulsory.
            compulsory_count.add(task.getTask_question_id());
            takelargepicCompulsory.put(task.getTask_question_id(),task.getCompulsory());
        }
        else{
            take_largephototextview.setText(String.valueOf(task.getQuestion_text()));
        }

        linearLayout.addView(layout1);

        take_large_photo_button = new Button(this);
        int marginHeightDp = 30;
        // 30dp in pixels, e.g. 60px at density 2.0, used as the button height.
        int marginHeightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginHeightDp, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, marginHeightPixels);
        final LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, marginHeightPixels);

        margin.leftMargin = 15;

        take_large_photo_button.setLayoutParams(layoutParams);
        take_large_photo_button.setPadding(20,75,0,75);
        take_large_photo_button.setBackgroundResource(R.drawable.image_text);
        take_large_photo_button.setId(task.getTask_question_id());

        takelargePhotoArrayList.add(take_large_photo_button);
        LinearLayout layout2= new LinearLayout(this);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setPadding(15,20,15,20);
        layout2.addView(take_large_photo_button);

        takelargephoto_done_mark = new ImageView(this);
        takelargephoto_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        takelargephoto_done_mark.setVisibility(View.GONE);
        // The done mark takes the same id as its button so the two can be paired by question id.
        takelargephoto_done_mark.setId(task.getTask_question_id());
        largedoneMarkArray.add(takelargephoto_done_mark);
        layout2.addView(takelargephoto_done_mark);


        linearLayout.addView(layout2);

        mainLayout.addView(linearLayout);

        final TestModel testModel = new TestModel();
        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task.getOrder());
        testModel.setInputType("largephoto");
        testModel.setQuestionId(task.getTask_question_id());
        test.add(testModel);
        String answer = "" ;
        // Stored answers are only read outside location history, so in history mode the done mark
        // always starts hidden.
        if(!fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            answer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        }
        if(!answer.equals("") && answer != "") {
            // compulsory_count1 collects compulsory photo questions that already have an answer.
            if(compulsory_count.contains(task.getTask_question_id())){
                compulsory_count1.add(task.getTask_question_id());
            }
            takelargephoto_done_mark.setVisibility(View.VISIBLE);
        }else{
            takelargephoto_done_mark.setVisibility(View.GONE);
        }
        // Listeners are set again on every large-photo button each time a question is added; each
        // captures its own button id.
        for (int i = 0; i < takelargePhotoArrayList.size(); i++) {
            final int take_pic_id = takelargePhotoArrayList.get(i).getId();
            take_large_photo_button = takelargePhotoArrayList.get(i);
            takelargePhotoArrayList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // largebuttonClick and Singleton.takePhotoId tell the later image handler
                    // which kind of photo and which question it belongs to.
                    largebuttonClick = true;
                    selectImage("largephoto");
                    Singleton.takePhotoId=take_pic_id;
                }
            });

        }
        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());

    }

    /**
     * Builds a normal photo question, laid out the same way as the large-photo one and tracked in
     * its own lists.
     */
    private void taskQuestionTypeTakePhoto(final Question task, Typeface par) {


        Log.d("TaskActivity", "orderId: photo: "+task.getOrder());
        take_phototextview = new TextView(this);
        take_phototextview.setTypeface(par);
        take_phototextview.setTextColor(Color.BLACK);
        take_phototextview.setText(String.valueOf(task.getQuestion_text()));
        LinearLayout linearLayout = new LinearLayout(this);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout1= new LinearLayout(this);
        layout1.setPadding(10,5,0,5);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.addView(take_phototextview);
        if(task.getCompulsory().equals("1")){

            // Compulsory photos get the marked label and are listed in compulsory_count and
            // takepicCompulsory.
            take_phototextview.setText(drawCompulsoryMarkerToQuestion(task), TextView.BufferType.SPANNABLE);
            compulsory_count.add(task.getTask_question_id());
            takepicCompulsory.put(task.getTask_question_id(),task.getCompulsory());
        }
        else{
            take_phototextview.setText(String.valueOf(task.getQuestion_text()));
        }

        linearLayout.addView(layout1);

        take_photo_button = new Button(this);
        int marginHeightDp = 30;
        int marginHeightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginHeightDp, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, marginHeightPixels);
        final LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, marginHeightPixels);

        margin.leftMargin = 15;

        take_photo_button.setLayoutParams(layoutParams);
        take_photo_button.setPadding(20,75,0,75);
        take_photo_button.setBackgroundResource(R.drawable.image_text);
        take_photo_button.setId(task.getTask_question_id());

        takePhotoArrayList.add(take_photo_button);
        LinearLayout layout2= new LinearLayout(this);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setPadding(15,20,15,20);
        layout2.addView(take_photo_button);
        takephoto_done_mark = new ImageView(this);
        takephoto_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        takephoto_done_mark.setVisibility(View.GONE);
        // The done mark shares the question id with its button.
        takephoto_done_mark.setId(task.getTask_question_id());
        doneMarkArray.add(takephoto_done_mark);
        layout2.addView(takephoto_done_mark);


        linearLayout.addView(layout2);

        mainLayout.addView(linearLayout);

        final TestModel testModel = new TestModel();
        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task.getOrder());
        testModel.setInputType("takephoto");
        testModel.setQuestionId(task.getTask_question_id());
        test.add(testModel);
        String answer = "";
        // As with large photos, nothing is preloaded in location history mode.
        if(!fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            answer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        }
        if(!answer.equals("") && answer != "") {
            // A compulsory photo that already has a stored answer counts as done.
            if(compulsory_count.contains(task.getTask_question_id())){
                compulsory_count1.add(task.getTask_question_id());
            }
            takephoto_done_mark.setVisibility(View.VISIBLE);
        }else{
            takephoto_done_mark.setVisibility(View.GONE);
        }
        // Every photo button gets its listener set again; take_pic_id is captured per button so a
        // click reports its own question.
        for (int i = 0; i < takePhotoArrayList.size(); i++) {
            final int take_pic_id = takePhotoArrayList.get(i).getId();
            take_photo_button = takePhotoArrayList.get(i);
            takePhotoArrayList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // buttonClick and Singleton.takePhotoId mark the pending capture as a normal
                    // photo for this question.
                    buttonClick = true;
                    Singleton.takePhotoId=take_pic_id;
                    selectImage("takephoto");
                }
            });

        }
        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());
    }
}
