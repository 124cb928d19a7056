package com.ixnorex.georep.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.DataObject.locationhistory.HistoryTaskSubmission;
import com.ixnorex.georep.R;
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
import java.util.Map;

/**
 * Builds a task's question form at run time. Each question type adds its own block to mainLayout,
 * records it in `test` and records its compulsory flag in checkingCompulsoryArray.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    /**
     * Points at the label of the most recently built date question. Each date question replaces
     * this reference.
     */
    TextView date_type_textview;
    ArrayList<TextView> muspinnerEtList = new ArrayList<>();

    /**
     * Static and reassigned for every multi-select question, so it only refers to the last one
     * built. multi_selector_array keeps all of them.
     */
    static MultiSelectionSpinner muspinner;

    StoreTaskAnswerModel storeTaskAnswerModel;

    ArrayList<MultiSelectionSpinner> multi_selector_array = new ArrayList<>();

    public List<LinearLayout> datePickllArrayList = new ArrayList<>();
    ArrayList<TextView> dateshowArray = new ArrayList<>();
    /**
     * Answers picked while opened from LOCATION_HISTORY, keyed by task_question_id. In that mode
     * answers go here instead of to storeTaskAnswerModel.
     */
    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<>();
    TextView date_selected_textview;

    LinearLayout mainLayout;

    StoreTaskAnswers storeTaskAnswers;

    /**
     * Maps task_question_id to the question's compulsory flag. A flag of "1" marks the question as
     * required. A repeated id overwrites the earlier entry.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();

    /**
     * One entry per built question, in build order. Each entry holds the question's container, its
     * order, its id and an input type tag such as "date" or "multi_select".
     */
    ArrayList<TestModel> test = new ArrayList<>();

    //Handling the product return type and point of sale type data;

    Button produc_return_button;
    Button point_of_sale_button;
    public ArrayList<Button> productReturnButtonsList = new ArrayList<Button>();
    public ArrayList<Button> pointOfSaleButtonsList = new ArrayList<Button>();
    public ArrayList<ImageView> productReturnDoneArray = new ArrayList<>();
    public ArrayList<ImageView> pointOfSaleDoneArray = new ArrayList<>();

    /**
     * Both flags start at -1 and are set to 1 once their button is pressed outside
     * LOCATION_HISTORY mode.
     */
    int isProductReturnTypeSelected = -1;
    int isPOSSelected = -1;

    ImageView product_return_done_mark;
    ImageView point_of_sale_done_mark;
    ImageView takephoto_done_mark;

    int task_id;

    ArrayList<HistoryTaskSubmission> taskData = new ArrayList<>();
    String fromActivity = "";
    /**
     * Options for each image multi-select question, keyed by task_question_id. The value is null
     * when the question had no answer string.
     */
    Map<Integer, String[]> multiSelectImagesAnswers = new HashMap<>();

    /**
     * Adds a "Product Return" button with a hidden done mark for one question. The button and the
     * mark both take the question id as their view id, so the id links the button to its mark and
     * its answer.
     */
    private void taskQuestionTypeProductReturns(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId:Product " + question.getOrder());

        final TextView ques_name = new TextView(TaskActivity.this);
        ques_name.setTypeface(tf);
        ques_name.setTextColor(Color.BLACK);
        ques_name.setText(String.valueOf(question.getQuestion_text()));

        LinearLayout MainContainer = new LinearLayout(TaskActivity.this);
        MainContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ll = new LinearLayout(TaskActivity.this);
        ll.setPadding(20, 5, 20, 5);
        ll.setBackgroundColor(Color.WHITE);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        ll.addView(ques_name);


        // Compulsory questions get a red " *" after the text. The span range 0..2 covers exactly
        // those two characters.
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);

            ques_name.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            ques_name.setText(String.valueOf(question.getQuestion_text()));
        }

        MainContainer.addView(ll);

        LinearLayout.LayoutParams FILL_PARENT = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        produc_return_button = new Button(TaskActivity.this);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        produc_return_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));

        produc_return_button.setPadding(10, 0, 10, 0);
        // The height of 120 is in raw pixels, not dp, so the button's size varies with screen
        // density.
        produc_return_button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        produc_return_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        produc_return_button.setAllCaps(false);
        produc_return_button.setText("Product Return");
        produc_return_button.setTextSize(14);

        // The click handler finds this button by view id. Two questions with the same
        // task_question_id would therefore both match.
        produc_return_button.setId(question.getTask_question_id());
        productReturnButtonsList.add(produc_return_button);

        LinearLayout l6 = new LinearLayout(TaskActivity.this);
        l6.setOrientation(LinearLayout.HORIZONTAL);
        l6.setPadding(20, 5, 20, 5);
        l6.setGravity(Gravity.CENTER_VERTICAL);
        l6.setBackgroundColor(Color.WHITE);
        l6.addView(produc_return_button);

        product_return_done_mark = new ImageView(TaskActivity.this);
        product_return_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        product_return_done_mark.setVisibility(View.GONE);
        product_return_done_mark.setId(question.getTask_question_id());
        productReturnDoneArray.add(product_return_done_mark);
        l6.addView(product_return_done_mark);

        MainContainer.addView(l6);

        mainLayout.addView(MainContainer);
        TestModel testModel = new TestModel();
        testModel.setLinearLayout(MainContainer);
        testModel.setOrderId(question.getOrder());
        testModel.setQuestionId(question.getTask_question_id());
        testModel.setInputType("product_returns");
        test.add(testModel);
        // Every question type resets the same padding, so building order does not change it.
        mainLayout.setPadding(0, 5, 0, 5);

        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // Listeners are reattached to every button built so far, not just the new one.
        // setOnClickListener replaces the old listener, so repeating this leaves one listener per
        // button.
        for (int j = 0; j < productReturnButtonsList.size(); j++) {
            final int produt_return_id = productReturnButtonsList.get(j).getId();
            // A fresh StoreTaskAnswers is created on each pass and is not used inside this loop.
            storeTaskAnswers = new StoreTaskAnswers();
            final Button produ_return_button = productReturnButtonsList.get(j);
            productReturnButtonsList.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {

                    // Looks for the pressed button's id in the list and hands that id on. The id
                    // is the task_question_id.
                    for (int k = 0; k < productReturnButtonsList.size(); k++) {
                        if (buttonView.getId() == productReturnButtonsList.get(k).getId()) {
                            // In LOCATION_HISTORY mode the form is read-only. The click shows an
                            // error and neither sets the flag nor opens the answer flow.
                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")){
                                showErrorMessage();
                                return;
                            }else {
                                isProductReturnTypeSelected = 1;
                                productReturnTypeTaskMethod(productReturnButtonsList.get(k).getId());
                            }

                        }
                    }
                }

            });
        }
    }
    /**
     * Adds a tappable "Select Date" box for one question and a text view that will show the picked
     * date. The box, its label and the result view all use the question id as their view id.
     */
    private void taskQuestionTypeDate(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId:date " + question.getOrder());

        date_type_textview = new TextView(TaskActivity.this);

        date_type_textview.setTypeface(tf);
        date_type_textview.setTextColor(Color.BLACK);
        date_type_textview.setText(String.valueOf(question.getQuestion_text()));

        LinearLayout MainContainer = new LinearLayout(TaskActivity.this);
        MainContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll1 = new LinearLayout(TaskActivity.this);
        ll1.setPadding(20, 5, 20, 5);
        ll1.setBackgroundColor(Color.WHITE);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll1.addView(date_type_textview);
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);

            date_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            date_type_textview.setText(String.valueOf(question.getQuestion_text()));
        }

        MainContainer.addView(ll1);

        LinearLayout dateShowinLayout = new LinearLayout(TaskActivity.this);
        dateShowinLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The click listener reads this id to report which date question opened the picker.
        dateShowinLayout.setId(question.getTask_question_id());
        dateShowinLayout.setBackgroundResource(R.drawable.form_edit);
        LinearLayout.LayoutParams Btnparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Btnparams.rightMargin = 5;
        Btnparams.leftMargin = 5;
        Btnparams.topMargin = 5;
        dateShowinLayout.setLayoutParams(Btnparams);

        TextView dateTextview = new TextView(TaskActivity.this);
        dateTextview.setTypeface(tf);

        // Converts 5 dp to pixels for the current screen. At density 2.0 this gives 10 px.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        dateTextview.setPadding(p, p, p, p);

        dateTextview.setText("Select Date ");
        dateTextview.setTypeface(tf);
        dateTextview.setTextSize(16);

        dateTextview.setId(question.getTask_question_id());
        dateTextview.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dateTextview.setTextColor(getResources().getColor(R.color.white));

        dateShowinLayout.addView(dateTextview);

        ImageView imageView = new ImageView(TaskActivity.this);
        LinearLayout.LayoutParams EditTextparams_imageview = new LinearLayout.LayoutParams(
                50,
                50);
        EditTextparams_imageview.rightMargin = 5;
        EditTextparams_imageview.leftMargin = 5;
        EditTextparams_imageview.gravity = (Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        imageView.setLayoutParams(EditTextparams_imageview);
        imageView.setBackgroundResource(R.drawable.form_date);
        imageView.setPadding(p, p, p, p);

        dateShowinLayout.addView(imageView);

        LinearLayout dateshowLayout = new LinearLayout(TaskActivity.this);
        dateshowLayout.setOrientation(LinearLayout.HORIZONTAL);

        dateshowLayout.addView(dateShowinLayout);

        date_selected_textview = new TextView(TaskActivity.this);
        LinearLayout.LayoutParams Btnparams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Btnparams1.rightMargin = 5;
        Btnparams1.leftMargin = 5;
        Btnparams1.gravity = (Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        date_selected_textview.setLayoutParams(Btnparams1);

        date_selected_textview.setId(question.getTask_question_id());
        date_selected_textview.setTypeface(tf);

        // datePickllArrayList and dateshowArray grow in step. Index i in one list matches index i
        // in the other for the same question.
        datePickllArrayList.add(dateShowinLayout);
        dateshowArray.add(date_selected_textview);
        dateshowLayout.addView(date_selected_textview);

        MainContainer.addView(dateshowLayout);
        mainLayout.addView(MainContainer);
        TestModel testModel = new TestModel();
        testModel.setLinearLayout(MainContainer);
        testModel.setOrderId(question.getOrder());
        testModel.setQuestionId(question.getTask_question_id());
        testModel.setInputType("date");
        test.add(testModel);
        mainLayout.setPadding(0, 5, 0, 5);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // Reattaches a click listener to every date box built so far. Replacing a listener is
        // harmless, so each box ends with one listener that captures its own id.
        for (int j = 0; j < datePickllArrayList.size(); j++) {

            final int date_picker_id = datePickllArrayList.get(j).getId();

            datePickllArrayList.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // remembers which date question opened the picker
                    Singleton.datepicId = date_picker_id;

                    DatePickerFragment datepick = new DatePickerFragment();
                    datepick.show(getSupportFragmentManager(), "task_datePicker");
                }
            });


        }

    }



    /**
     * Works the same way as the product-return question, but with the "Point Of Sale" button,
     * pointOfSaleButtonsList and the isPOSSelected flag.
     */
    private void taskQuestionTypePointOfSale(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId:Point Of Sale " + question.getOrder());

        final TextView ques_name = new TextView(TaskActivity.this);
        ques_name.setTypeface(tf);
        ques_name.setTextColor(Color.BLACK);
        ques_name.setText(String.valueOf(question.getQuestion_text()));

        LinearLayout MainContainer = new LinearLayout(TaskActivity.this);
        MainContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ll = new LinearLayout(TaskActivity.this);
        ll.setPadding(20, 5, 20, 5);
        ll.setBackgroundColor(Color.WHITE);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        ll.addView(ques_name);


        MainContainer.addView(ll);

        // Unlike the product-return builder, the label row is added to the container before its
        // text is finalized. Both orders give the same result.
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);

            ques_name.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            ques_name.setText(String.valueOf(question.getQuestion_text()));
        }

        LinearLayout.LayoutParams FILL_PARENT = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        point_of_sale_button = new Button(TaskActivity.this);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        point_of_sale_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));

        point_of_sale_button.setPadding(10, 0, 10, 0);
        point_of_sale_button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        point_of_sale_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        point_of_sale_button.setAllCaps(false);
        point_of_sale_button.setText("Point Of Sale");
        point_of_sale_button.setTextSize(14);

        point_of_sale_button.setId(question.getTask_question_id());
        pointOfSaleButtonsList.add(point_of_sale_button);

        final LinearLayout l2 = new LinearLayout(TaskActivity.this);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setPadding(20, 5, 20, 5);
        l2.setGravity(Gravity.CENTER_VERTICAL);
        l2.setBackgroundColor(Color.WHITE);

        l2.addView(point_of_sale_button);

        point_of_sale_done_mark = new ImageView(TaskActivity.this);
        point_of_sale_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        point_of_sale_done_mark.setVisibility(View.GONE);
        point_of_sale_done_mark.setId(question.getTask_question_id());
        pointOfSaleDoneArray.add(point_of_sale_done_mark);
        l2.addView(point_of_sale_done_mark);

        MainContainer.addView(l2);

        mainLayout.addView(MainContainer);
        TestModel testModel = new TestModel();
        testModel.setLinearLayout(MainContainer);
        testModel.setOrderId(question.getOrder());
        testModel.setQuestionId(question.getTask_question_id());
        testModel.setInputType("point_of_sale");
        test.add(testModel);
        mainLayout.setPadding(0, 5, 0, 5);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // Reattaches listeners to all point-of-sale buttons. The inner loop's k shadows the outer
        // k only inside the listener.
        for (int k = 0; k < pointOfSaleButtonsList.size(); k++) {
            int point_of_sale_id = pointOfSaleButtonsList.get(k).getId();
            storeTaskAnswers = new StoreTaskAnswers();
            Button storeTaskAnswerButton = pointOfSaleButtonsList.get(k);
            pointOfSaleButtonsList.get(k).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    for (int k = 0; k < pointOfSaleButtonsList.size(); k++) {
                        if (buttonView.getId() == pointOfSaleButtonsList.get(k).getId()) {
                            // The read-only history mode blocks the point-of-sale flow, just as it
                            // blocks product returns.
                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")){
                                showErrorMessage();
                                return;
                            }else {
                                isPOSSelected = 1;
                                pointOfSaleTypeTaskMethod(pointOfSaleButtonsList.get(k).getId());
                            }

                        }
                    }
                }

            });
        }
    }

    /**
     * Adds a tappable text field for a multi-select-with-image question. The options come from the
     * question's comma-separated answer string. For example, "A,B,C" gives {"A","B","C"}.
     */
    private void multiSelectWithImageTypeTaskQuestion(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId: multiselect: " + question.getOrder());
        final LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout MainContainer = new LinearLayout(TaskActivity.this);
        MainContainer.setOrientation(LinearLayout.VERTICAL);
        TextView ques_name = new TextView(TaskActivity.this);
        ques_name.setTypeface(tf);
        ques_name.setTextColor(Color.BLACK);
        ques_name.setText(String.valueOf(question.getQuestion_text()));

        LinearLayout ll = new LinearLayout(TaskActivity.this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(20, 5, 20, 5);
        ll.setBackgroundColor(Color.WHITE);

        ll.addView(ques_name);

        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);

            ques_name.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            ques_name.setText(String.valueOf(question.getQuestion_text()));
        }

        MainContainer.addView(ll);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        final LinearLayout l2 = new LinearLayout(TaskActivity.this);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setPadding(20, 5, 20, 5);
        TextView multispinnertextview_below = new TextView(TaskActivity.this);

        multispinnertextview_below.setBackgroundColor(Color.WHITE);
        multispinnertextview_below.setLayoutParams(lineparams);
        multispinnertextview_below.setMinHeight(40);
        multispinnertextview_below.setBackgroundResource(R.drawable.drop_down_peralign);
        String multiAnswerWithImage = question.getAnswer();
        String[] multiSelectWithImageOptions = null;
        // A null answer string leaves the options null, and null is stored in
        // multiSelectImagesAnswers.
        if (multiAnswerWithImage != null) {
            multiSelectWithImageOptions = multiAnswerWithImage.split(",");
        }

        l2.addView(multispinnertextview_below);
        String[] multiSelectWithImageArrayHint = new String[]{"Select option"};
        // Stored under the question id so multiSelectionWithImageDialog can look up the options
        // from the clicked view's id.
        multiSelectImagesAnswers.put(question.getTask_question_id(), multiSelectWithImageOptions);
        multispinnertextview_below.setId(question.getTask_question_id());
        MainContainer.addView(l2);
        mainLayout.addView(MainContainer);
        muspinnerEtList.add(multispinnertextview_below);
        TestModel testModel = new TestModel();
        testModel.setLinearLayout(MainContainer);
        testModel.setOrderId(question.getOrder());
        testModel.setQuestionId(question.getTask_question_id());
        testModel.setInputType("multi_selected");
        test.add(testModel);

        // Reattaches listeners to all image multi-select fields. Each listener captures the id of
        // its own field.
        for (int l = 0; l < muspinnerEtList.size(); l++) {
            final int take_pic_id = muspinnerEtList.get(l).getId();
            final TextView take_pic = muspinnerEtList.get(l);
            muspinnerEtList.get(l).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                        showErrorMessage();
                    } else {
                        multiSelectionWithImageDialog(take_pic_id);
                    }
                }
            });
        }
    }
    /**
     * Adds a MultiSelectionSpinner for a multi-select question and restores any saved answer. In
     * history mode the saved answer comes from taskData. Otherwise it comes from the local answer
     * store.
     */
    private void multiSelectTypeTaskQuestion(final Question task, Typeface tf) {
        Log.d("TaskActivity", "orderId: multiselect: " + task.getOrder());

        LinearLayout MainContainer = new LinearLayout(TaskActivity.this);
        MainContainer.setOrientation(LinearLayout.VERTICAL);
        TextView ques_name = new TextView(TaskActivity.this);
        ques_name.setTypeface(tf);
        ques_name.setTextColor(Color.BLACK);
        ques_name.setText(String.valueOf(task.getQuestion_text()));

        LinearLayout ll = new LinearLayout(TaskActivity.this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(20, 5, 20, 5);
        ll.setBackgroundColor(Color.WHITE);

        ll.addView(ques_name);

        if (task.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(task.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);

            ques_name.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            ques_name.setText(String.valueOf(task.getQuestion_text()));
        }

        MainContainer.addView(ll);
        checkingCompulsoryArray.put(task.getTask_question_id(), task.getCompulsory());

        LinearLayout l2 = new LinearLayout(TaskActivity.this);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setPadding(20, 5, 20, 5);
        muspinner = new MultiSelectionSpinner(TaskActivity.this);

        muspinner.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams EditTextparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        muspinner.setLayoutParams(EditTextparams);
        muspinner.setBackgroundResource(R.drawable.drop_down_peralign);
        String multiAnswer = task.getAnswer();
        // The options are the comma-separated parts of the question's answer string. No trimming
        // is done, so "A, B" gives "A" and " B".
        String[] multiSelectOptions = multiAnswer.split(",");

        l2.addView(muspinner);
        String[] multiSelectArrayHint = new String[]{"Select option"};
        muspinner.setItems(multiSelectOptions);
        muspinner.setId(task.getTask_question_id());
        MainContainer.addView(l2);
        mainLayout.addView(MainContainer);
        multi_selector_array.add(muspinner);
        TestModel testModel = new TestModel();
        testModel.setLinearLayout(MainContainer);
        testModel.setOrderId(task.getOrder());
        testModel.setQuestionId(task.getTask_question_id());
        testModel.setInputType("multi_select");
        test.add(testModel);


        // Registers this activity for multi-selection callbacks tagged with the question id, so
        // callbacks from several spinners can be told apart.
        muspinner.setListener(TaskActivity.this, task.getTask_question_id());


        String selected_answer = "";

        if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            // Scans every history row. If more than one row matches the question, the last match
            // wins.
            for (int i = 0; i < taskData.size(); i++) {
                // History rows hold the question id as a string. A non-numeric value throws
                // NumberFormatException here.
                int task_question_id = Integer.parseInt(taskData.get(i).getTask_question_id());
                if (task_question_id == task.getTask_question_id()) {
                    selected_answer = taskData.get(i).getAnswer();
                }
            }
        }else {
            selected_answer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        }

        try {
            // If the lookup returned null, equals throws. The NullPointerException catch below
            // then skips restoring the selection.
            if (!selected_answer.equals("") && selected_answer != "") {
                // The split ignores spaces around commas. For example, "A , B,C " gives
                // {"A","B","C"}. This lets stored answers match spinner items despite stray
                // spaces.
                String[] items = selected_answer.trim().split("\\s*,\\s*");
                String[] items_array = selected_answer.split(",");
                muspinner.setSelection(items);
            } else {
                muspinner.getVal("Select Options");
                muspinner.getSelectedStrings();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Single-item selections are saved as soon as they happen. In history mode they are held
        // in taskResubmissionDataMap instead of being written to the store.
        muspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.d("TaskActivity", "onItemSelected: multi:" + task.getOrder());
                storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
                muspinner.getSelectedStrings();
                if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")){
                    taskResubmissionDataMap.put(task.getTask_question_id(), ""+parent.getItemAtPosition(position));
                }else {
                    // Each selection inserts a new answer record for task_id and this question,
                    // built from the picked item's text.
                    storeTaskAnswers = new StoreTaskAnswers();
                    storeTaskAnswers.setTask_id(task_id);
                    storeTaskAnswers.setTask_question_id(task.getTask_question_id());
                    storeTaskAnswers.setTaskAnswer("" + parent.getItemAtPosition(position));
                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }


}
