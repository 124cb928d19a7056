package com.ixnorex.georep.activity;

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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.R;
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

/**
 * Builds task questions as views added in turn to mainLayout. Each question type keeps its own
 * lists of views, and those lists are filled in the order the builder methods are called. The id
 * of each created view is set to the question's task_question_id, and later lookups by id depend
 * on that.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener,
        MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener,
        DatePickerFragment.OnCompleteListener {

    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreTaskAnswers storeTaskAnswers;

    LinearLayout mainLayout;
    ImageView takephoto_done_mark, product_done_mark, product_price_done_mark;
    Button multi_lfs_button;
    Button product_button, product_price_button;
    TextView multi_lfs_textview;
    EditText multi_lfs_edittext;

    EditText email_type_edittext;
    TextView email_type_textview;

    public List<EditText> multiLfsEdittextArrayList = new ArrayList<>();
    public List<EditText> emailEdittextArrayList = new ArrayList<EditText>();

    public ArrayList<Button> productButtonsList = new ArrayList<Button>();
    public ArrayList<Button> multiLfsButtonsList = new ArrayList<Button>();
    public ArrayList<Button> productPriceButtonList = new ArrayList<Button>();

    public ArrayList<ImageView> productDoneArray = new ArrayList<ImageView>();
    public ArrayList<ImageView> productPriceDoneArray = new ArrayList<ImageView>();


    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<>();
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    ArrayList<TestModel> test = new ArrayList<>();

    int task_id;
    int isProductIssueTypeSelected = -1;
    String fromActivity = "";
    String text;

    private void taskQuestionTypeMultiLinearForwardShare(final Question questionlist, Typeface arialTypeFace) {

        Log.d("TaskActivity", "orderId:linearforward share " + questionlist.getOrder());
        multi_lfs_textview = new TextView(TaskActivity.this);
        multi_lfs_textview.setTypeface(arialTypeFace);
        multi_lfs_textview.setTextColor(Color.BLACK);
        multi_lfs_textview.setText(String.valueOf(questionlist.getQuestion_text()));
        final LinearLayout mainmulti_lfs_infront_of_text_lay = new LinearLayout(TaskActivity.this);
        mainmulti_lfs_infront_of_text_lay.setOrientation(LinearLayout.VERTICAL);

        LinearLayout multi_lfs_text_layout = new LinearLayout(TaskActivity.this);
        multi_lfs_text_layout.setPadding(20, 5, 20, 5);
        multi_lfs_text_layout.setBackgroundColor(Color.WHITE);
        multi_lfs_text_layout.setOrientation(LinearLayout.HORIZONTAL);
        multi_lfs_text_layout.addView(multi_lfs_textview);
        final LinearLayout multi_lfs_layout = new LinearLayout(TaskActivity.this);

        // Only the exact string "1" marks a question as compulsory. Any other value shows the
        // plain text. A null value would throw here.
        if (questionlist.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(questionlist.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            // The span covers indexes 0 to 2, which is exactly the two characters of " *", so only
            // the marker is red.
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            multi_lfs_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            multi_lfs_textview.setText(String.valueOf(questionlist.getQuestion_text()));
        }

        multi_lfs_layout.setOrientation(LinearLayout.HORIZONTAL);
        // With a weight sum of 2 and the edit text at weight 1 with width 0, the edit text takes
        // half of the row's width. The fixed-size button sits beside it.
        multi_lfs_layout.setWeightSum(2f);
        multi_lfs_layout.setPadding(20, 5, 20, 5);
        multi_lfs_layout.setBackgroundColor(Color.WHITE);

        mainmulti_lfs_infront_of_text_lay.addView(multi_lfs_text_layout);

        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.weight = 1;
        layoutparams.rightMargin = 10;

        multi_lfs_edittext = new EditText(TaskActivity.this);
        // 10dp is converted to pixels for the current screen density. For example, at density 2.0
        // this gives 20px of top and bottom padding.
        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, TaskActivity.this.getResources().getDisplayMetrics());
        multi_lfs_edittext.setBackgroundColor(Color.WHITE);
        multi_lfs_edittext.setPadding(0, verticalPadding, 0, verticalPadding);
        multi_lfs_edittext.setBackgroundResource(R.drawable.text_line);
        multi_lfs_edittext.setHint("Forward Share");
        multi_lfs_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        multi_lfs_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        multi_lfs_edittext.setTextSize(14);

        multi_lfs_edittext.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        multi_lfs_edittext.setMaxLines(1);
        // The edit text and its Start button get the same id, the question id, so the id alone
        // does not tell the two views apart.
        multi_lfs_edittext.setId(questionlist.getTask_question_id());
        // The field is disabled, so the user cannot type into it. Only the code path behind the
        // Start button can give it a value.
        multi_lfs_edittext.setEnabled(false);
        multi_lfs_edittext.setLayoutParams(layoutparams);

        // The cursor drawable is set through reflection on a private TextView field. If the field
        // is missing or cannot be written, the exception is swallowed and the default cursor
        // stays.
        try {
            Class<?> cursorDrawableRes = TextView.class;
            Field mCursorDrawableRes = cursorDrawableRes.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(multi_lfs_edittext, com.ixnorex.georep.R.drawable.custom_edit_text_cursor);

        } catch (Exception ex) {
        }

        multiLfsEdittextArrayList.add(multi_lfs_edittext);

        multi_lfs_layout.addView(multi_lfs_edittext);

        LinearLayout.LayoutParams multi_lfs_buttonlayoutparams = new LinearLayout.LayoutParams(200, 75);
        // This changes the edit text's params object, which was already applied, not the button's
        // params.
        layoutparams.weight = 1;

        multi_lfs_button = new Button(TaskActivity.this);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, TaskActivity.this.getResources().getDisplayMetrics());
        multi_lfs_button.setBackground(TaskActivity.this.getResources().getDrawable(R.drawable.buttonshape));
        multi_lfs_button.setPadding(10, 0, 10, 0);
        multi_lfs_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        multi_lfs_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        multi_lfs_button.setAllCaps(false);
        multi_lfs_button.setText("Start");
        multi_lfs_button.setTextSize(14);
        multi_lfs_button.setId(questionlist.getTask_question_id());
        // This replaces the WRAP_CONTENT by 120 params set above, so the button is a fixed 200 by
        // 75 pixels, not dp.
        multi_lfs_button.setLayoutParams(multi_lfs_buttonlayoutparams);
        multiLfsButtonsList.add(multi_lfs_button);
        multi_lfs_layout.addView(multi_lfs_button);

        mainmulti_lfs_infront_of_text_lay.addView(multi_lfs_layout);
        mainLayout.addView(mainmulti_lfs_infront_of_text_lay);

        // Records the question's layout with its order id, question id and an input type tag.
        // Forward share questions use the tag "linear_forward_share".
        TestModel testModel = new TestModel();
        testModel.setLinearLayout(mainmulti_lfs_infront_of_text_lay);
        testModel.setOrderId(questionlist.getOrder());
        testModel.setQuestionId(questionlist.getTask_question_id());
        testModel.setInputType("linear_forward_share");
        test.add(testModel);

        mainLayout.setPadding(0, 5, 0, 5);

        // Keyed by question id. A second question with the same id overwrites the earlier
        // compulsory flag.
        checkingCompulsoryArray.put(questionlist.getTask_question_id(), questionlist.getCompulsory());

        // Each call walks the whole list again, not just the new entry. setOnClickListener
        // replaces any earlier listener, so every button ends up with one click handler. Each
        // handler captures the tid read from the edit text at the same index.
        for (int i = 0; i < multiLfsEdittextArrayList.size(); i++) {
            // tid comes from the edit text at index i, but the click handler goes on the button at
            // index i. This pairing holds only while multiLfsEdittextArrayList and
            // multiLfsButtonsList grow together, one entry each per call.
            int tid = multiLfsEdittextArrayList.get(i).getId();
            text = multiLfsEdittextArrayList.get(i).getText().toString();

            storeTaskAnswers = new StoreTaskAnswers();

            EditText editText = multiLfsEdittextArrayList.get(i);
            multiLfsEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            multiLfsButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When opened from location history the answer cannot be changed. The click
                    // shows an error and returns before the forward share flow starts.
                    if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                        showErrorMessage();
                        return;
                    }
                    multiLFSTypeTaskMethod(tid);
                }
            });
        }
    }

    /**
     * Builds an editable email field for one question. Its answer is saved as the user types, and
     * is never tied to a button.
     */
    private void taskQuestionTypeEmail(final Question emailPdfLists, Typeface arialfontTypeface) {
        Log.d("TaskActivity", "orderId:email " + emailPdfLists.getOrder());
        email_type_textview = new TextView(TaskActivity.this);
        email_type_textview.setTypeface(arialfontTypeface);
        email_type_textview.setTextColor(Color.BLACK);
        email_type_textview.setText(String.valueOf(emailPdfLists.getQuestion_text()));
        final LinearLayout mainEmail_type_infront_text_lay = new LinearLayout(TaskActivity.this);
        mainEmail_type_infront_text_lay.setOrientation(LinearLayout.VERTICAL);
        LinearLayout email_type_text_layout = new LinearLayout(TaskActivity.this);
        email_type_text_layout.setPadding(20, 5, 20, 5);
        email_type_text_layout.setBackgroundColor(Color.WHITE);
        email_type_text_layout.setOrientation(LinearLayout.HORIZONTAL);
        email_type_text_layout.addView(email_type_textview);
        if (emailPdfLists.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(emailPdfLists.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            email_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            email_type_textview.setText(String.valueOf(emailPdfLists.getQuestion_text()));
        }
        mainEmail_type_infront_text_lay.addView(email_type_text_layout);

        new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        email_type_edittext = new EditText(TaskActivity.this);

        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, TaskActivity.this.getResources().getDisplayMetrics());

        email_type_edittext.setBackgroundColor(Color.WHITE);
        email_type_edittext.setPadding(0, verticalPadding, 0, verticalPadding);
        email_type_edittext.setBackgroundResource(R.drawable.text_line);
        email_type_edittext.setHint("Email Here");
        email_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        email_type_edittext.setTextColor(Color.parseColor("#000000"));
        email_type_edittext.setTextSize(14);
        email_type_edittext.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        email_type_edittext.setMaxLines(1);
        email_type_edittext.setId(emailPdfLists.getTask_question_id());

        // Same reflective cursor override as the forward share field. On failure the field keeps
        // the platform cursor.
        try {
            Class<?> cursorDrawableRes = TextView.class;
            Field mCursorDrawableRes = cursorDrawableRes.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(email_type_edittext, com.ixnorex.georep.R.drawable.custom_edit_text_cursor);

        } catch (Exception ex) {
        }
        // Clearing focus keeps this field from grabbing focus, and so the keyboard, when it is
        // added to the form.
        email_type_edittext.clearFocus();

        emailEdittextArrayList.add(email_type_edittext);

        final LinearLayout email_types_layout = new LinearLayout(TaskActivity.this);
        email_types_layout.setOrientation(LinearLayout.HORIZONTAL);
        email_types_layout.setPadding(20, 5, 20, 5);
        email_types_layout.setBackgroundColor(Color.WHITE);
        email_types_layout.addView(email_type_edittext);

        mainEmail_type_infront_text_lay.addView(email_types_layout);
        mainLayout.addView(mainEmail_type_infront_text_lay);

        TestModel testModel = new TestModel();
        testModel.setLinearLayout(mainEmail_type_infront_text_lay);
        testModel.setOrderId(emailPdfLists.getOrder());
        testModel.setQuestionId(emailPdfLists.getTask_question_id());
        // The input type tag for email questions is "email_pdf".
        testModel.setInputType("email_pdf");
        test.add(testModel);

        mainLayout.setPadding(0, 5, 0, 5);

        checkingCompulsoryArray.put(emailPdfLists.getTask_question_id(), emailPdfLists.getCompulsory());

        // Same re-walk as the forward share loop. tid and editText are captured per element, so
        // each watcher writes the answer of its own field.
        for (int i = 0; i < emailEdittextArrayList.size(); i++) {
            int tid = emailEdittextArrayList.get(i).getId();
            text = emailEdittextArrayList.get(i).getText().toString();
            storeTaskAnswers = new StoreTaskAnswers();
            EditText editText = emailEdittextArrayList.get(i);

            emailEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // In location history mode the edit is kept only in taskResubmissionDataMap,
                    // keyed by question id, so a later value for the same id replaces the earlier
                    // one. In any other mode every text change builds a new StoreTaskAnswers and
                    // passes it to insert_store_task_insert, so each keystroke causes one insert
                    // call.
                    if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                        taskResubmissionDataMap.put(tid, editText.getText().toString());
                    } else {
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(tid);
                        storeTaskAnswers.setTaskAnswer(editText.getText().toString());
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }
                }
            });

        }

    }

    /**
     * Builds a Products button with a done mark that starts hidden. The mark shares the question
     * id with the button, one mark per question, appended to productDoneArray.
     */
    private void taskQuestionTypeProduct(final Question listtypeProductQuest, Typeface arialTypeface) {
        Log.d("TaskActivity", "orderId:Product " + listtypeProductQuest.getOrder());

        final TextView product_view = new TextView(TaskActivity.this);
        product_view.setTypeface(arialTypeface);
        product_view.setTextColor(Color.BLACK);
        product_view.setText(String.valueOf(listtypeProductQuest.getQuestion_text()));

        final LinearLayout mainProduct_layout = new LinearLayout(TaskActivity.this);
        mainProduct_layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout product_text_layout = new LinearLayout(TaskActivity.this);
        product_text_layout.setPadding(20, 5, 20, 5);
        product_text_layout.setBackgroundColor(Color.WHITE);
        product_text_layout.setOrientation(LinearLayout.HORIZONTAL);
        product_text_layout.addView(product_view);
        if (listtypeProductQuest.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(listtypeProductQuest.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            product_view.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            product_view.setText(String.valueOf(listtypeProductQuest.getQuestion_text()));
        }

        mainProduct_layout.addView(product_text_layout);

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        product_button = new Button(TaskActivity.this);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, TaskActivity.this.getResources().getDisplayMetrics());
        product_button.setBackground(TaskActivity.this.getResources().getDrawable(R.drawable.buttonshape));
        product_button.setPadding(10, 0, 10, 0);
        product_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        product_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        product_button.setAllCaps(false);
        product_button.setText("Products");
        product_button.setTextSize(14);
        product_button.setId(listtypeProductQuest.getTask_question_id());

        productButtonsList.add(product_button);

        final LinearLayout horizontalLayout = new LinearLayout(TaskActivity.this);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
        horizontalLayout.setPadding(20, 5, 20, 5);
        horizontalLayout.setBackgroundColor(Color.WHITE);
        horizontalLayout.addView(product_button);

        product_done_mark = new ImageView(TaskActivity.this);
        product_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        // The mark starts GONE, so it takes no space in the row until it is shown.
        product_done_mark.setVisibility(View.GONE);
        product_done_mark.setId(listtypeProductQuest.getTask_question_id());
        productDoneArray.add(product_done_mark);

        horizontalLayout.addView(product_done_mark);
        mainProduct_layout.addView(horizontalLayout);

        mainLayout.addView(mainProduct_layout);

        TestModel testModel = new TestModel();
        testModel.setLinearLayout(mainProduct_layout);
        testModel.setOrderId(listtypeProductQuest.getOrder());
        testModel.setQuestionId(listtypeProductQuest.getTask_question_id());
        // The input type tag for product questions is "product".
        testModel.setInputType("product");
        test.add(testModel);

        mainLayout.setPadding(0, 5, 0, 5);

        checkingCompulsoryArray.put(listtypeProductQuest.getTask_question_id(), listtypeProductQuest.getCompulsory());

        for (int i = 0; i < productButtonsList.size(); i++) {
            int tid = productButtonsList.get(i).getId();
            storeTaskAnswers = new StoreTaskAnswers();
            Button btn = productButtonsList.get(i);

            productButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler matches the clicked view against the list by id, and ids are
                    // question ids. If two product questions share an id, one click starts the
                    // flow once for each matching entry. In history mode it returns on the first
                    // match.
                    for (int j = 0; j < productButtonsList.size(); j++) {
                        if (v.getId() == productButtonsList.get(j).getId()) {
                            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                showErrorMessage();
                                return;
                            }
                            // Set to 0 before the product flow starts, so the flow knows it was
                            // entered from a product button.
                            isProductIssueTypeSelected = 0;
                            productTypeTaskMethod(tid);
                        }
                    }
                }
            });
        }

    }

    /**
     * Builds a Pricing button and a hidden done mark in the same layout as a product question.
     * They are tracked in productPriceButtonList and productPriceDoneArray.
     */
    private void taskQuestionTypeProductPrice(final Question getQuestionProperties, Typeface arialTypeface) {
        Log.d("TaskActivity", "orderId:Product " + getQuestionProperties.getOrder());

        final TextView product_view = new TextView(TaskActivity.this);
        product_view.setTypeface(arialTypeface);
        product_view.setTextColor(Color.BLACK);
        product_view.setText(String.valueOf(getQuestionProperties.getQuestion_text()));

        final LinearLayout mainProduct_layout = new LinearLayout(TaskActivity.this);
        mainProduct_layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout product_text_layout = new LinearLayout(TaskActivity.this);
        product_text_layout.setPadding(20, 5, 20, 5);
        product_text_layout.setBackgroundColor(Color.WHITE);
        product_text_layout.setOrientation(LinearLayout.HORIZONTAL);
        product_text_layout.addView(product_view);
        if (getQuestionProperties.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(getQuestionProperties.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            product_view.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            product_view.setText(String.valueOf(getQuestionProperties.getQuestion_text()));
        }

        mainProduct_layout.addView(product_text_layout);

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        product_price_button = new Button(TaskActivity.this);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, TaskActivity.this.getResources().getDisplayMetrics());
        product_price_button.setBackground(TaskActivity.this.getResources().getDrawable(R.drawable.buttonshape));
        product_price_button.setPadding(10, 0, 10, 0);
        product_price_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        product_price_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        product_price_button.setAllCaps(false);
        product_price_button.setText("Pricing");
        product_price_button.setTextSize(14);
        product_price_button.setId(getQuestionProperties.getTask_question_id());
        productPriceButtonList.add(product_price_button);

        final LinearLayout horizontalLayout = new LinearLayout(TaskActivity.this);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
        horizontalLayout.setPadding(20, 5, 20, 5);
        horizontalLayout.setBackgroundColor(Color.WHITE);
        horizontalLayout.addView(product_price_button);

        product_price_done_mark = new ImageView(TaskActivity.this);
        product_price_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        product_price_done_mark.setVisibility(View.GONE);
        product_price_done_mark.setId(getQuestionProperties.getTask_question_id());
        productPriceDoneArray.add(product_price_done_mark);

        horizontalLayout.addView(product_price_done_mark);
        mainProduct_layout.addView(horizontalLayout);

        mainLayout.addView(mainProduct_layout);

        TestModel testModel = new TestModel();
        testModel.setLinearLayout(mainProduct_layout);
        testModel.setOrderId(getQuestionProperties.getOrder());
        testModel.setQuestionId(getQuestionProperties.getTask_question_id());
        // Unlike the other tags, this one is "Pricing" with a capital first letter. Any comparison
        // against these tags must match that case.
        testModel.setInputType("Pricing");
        test.add(testModel);

        mainLayout.setPadding(0, 5, 0, 5);

        checkingCompulsoryArray.put(getQuestionProperties.getTask_question_id(), getQuestionProperties.getCompulsory());

        // Re-walks every pricing button on each call, so each ends with a single click listener
        // bound to its own question id.
        for (int i = 0; i < productPriceButtonList.size(); i++) {
            int tid = productPriceButtonList.get(i).getId();
            storeTaskAnswers = new StoreTaskAnswers();
            Button btn = productPriceButtonList.get(i);

            productPriceButtonList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same id matching as the product buttons, but it passes the captured tid
                    // rather than the matched button's id.
                    for (int j = 0; j < productPriceButtonList.size(); j++) {
                        if (v.getId() == productPriceButtonList.get(j).getId()) {
                            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                showErrorMessage();
                                return;
                            }
                            productPricingTypeTaskMethod(tid);
                        }
                    }
                }
            });

        }

    }

}
