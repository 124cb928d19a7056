package com.ixnorex.georep.activity;

import android.content.Intent;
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
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TestModel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds task question widgets at run time inside mainLayout, one block per question, and handles
 * signature, brand facing and linear forward share input.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    //------------------------Getting task id ---------------------------//
    int task_id;


    /**
     * Set to "LOCATION_HISTORY" when the screen is opened read-only; clicks that open a task check
     * it.
     */
    String fromActivity = "" ;

    LinearLayout mainLayout;
    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreTaskAnswers storeTaskAnswers;
    ImageView takephoto_done_mark;

    //----------------------- brand facing--------------------------//
    Button brand_facing_button;
    ImageView brand_facing_done_mark;

    public ArrayList<Button> lfsButtonsList = new ArrayList<>();
    public ArrayList<Button> brandFacingButtonsList = new ArrayList<>();
    public ArrayList<ImageView> brandFacingDoneArray = new ArrayList<>();

    /**
     * A blank value or the all-zero timestamp means there is no check-in, and then stored location
     * data is not used.
     */
    String check_in_time = "";
    //------------------------checking compulsory  ---------------------------//
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();

    /**
     * The location id used to look up a stored location when the cached one is missing.
     */
    int location_id_sharedprefernce;

    //----------------------- Multiple Type Location---------------//
    private void preLoadMultipleTypeLocationFields(Spinner type_spinner, SpinnerAdapter typeAdapter, Question question) {
        String social_media = "";
        String contact_method_preferred = "";
        String trader_ethnicity = "";
        String location_type = "";
        String group = "";
        String group_split = "";
        String region = "";
        String device_type = "";
        String trader_gender = "";
        String trader_nationality = "";
        String trader_language_home = "";
        String trader_language_preferred = "";
        String assistant_nationality = "";
        String assistant_language = "";
        String type_of_id = "";
        MapAndCartLocationsModel locaitonsDbModel;
        MapDataObject map_schedules = AppController.getInstance().getLocationObject();
        // The location comes from the app-wide cached object first; only when that is null is the
        // stored copy looked up by the location id.
        if (map_schedules == null) {
            // Without a cached location, fall back to the stored one only when checked in
            if(!check_in_time.equals("0000-00-00 00:00:00") && !check_in_time.isEmpty()) {
                locaitonsDbModel = new MapAndCartLocationsModel(this);
                map_schedules=locaitonsDbModel.getLocationByLocationId(location_id_sharedprefernce);
                // If no stored row matches the id either, there is nothing to preselect, so the
                // spinner is left as built.
                if (map_schedules==null){
                    return;
                }
            }else{
                return;
            }
        }
        social_media = map_schedules.getSocial_media();
        contact_method_preferred = map_schedules.getContact_method_preferred();
        trader_ethnicity = map_schedules.getTrader_ethnicity();
        location_type = map_schedules.getLocation_type();
        group = map_schedules.getGroup();
        group_split = map_schedules.getGroup_split();
        region = map_schedules.getRegion();
        device_type = map_schedules.getDevice_type();
        trader_gender = map_schedules.getTrader_gender();
        trader_nationality = map_schedules.getTrader_nationality();
        trader_language_home = map_schedules.getTrader_language_home();
        trader_language_preferred = map_schedules.getTrader_language_preferred();
        assistant_nationality = map_schedules.getAssistant_nationality();
        assistant_language = map_schedules.getAssistant_language();
        type_of_id = map_schedules.getType_of_id();

        // The question tag decides which location attribute preselects the spinner; matching
        // ignores case, and a tag outside this list leaves the selection untouched.
        if (question.getQuestion_tag() != null) {
            if (question.getQuestion_tag().equalsIgnoreCase("social_media")) {
                // A null attribute is looked up as an empty string so that getPosition is never
                // asked for null.
                int pos = typeAdapter.getPosition(social_media != null ? social_media : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("contact_method_preferred")) {
                int pos = typeAdapter.getPosition(contact_method_preferred != null ? contact_method_preferred : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("trader_ethnicity")) {
                int pos = typeAdapter.getPosition(trader_ethnicity != null ? trader_ethnicity : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("location_type")) {
                int pos = typeAdapter.getPosition(location_type != null ? location_type : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("group")) {
                int pos = typeAdapter.getPosition(group != null ? group : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("group_split")) {
                int pos = typeAdapter.getPosition(group_split != null ? group_split : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("region")) {
                int pos = typeAdapter.getPosition(region != null ? region : "");

                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("device_type")) {
                int pos = typeAdapter.getPosition(device_type != null ? device_type : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("trader_gender")) {
                int pos = typeAdapter.getPosition(trader_gender != null ? trader_gender : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("trader_nationality")) {
                int pos = typeAdapter.getPosition(trader_nationality != null ? trader_nationality : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("trader_language_home")) {
                int pos = typeAdapter.getPosition(trader_language_home != null ? trader_language_home : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("trader_language_preferred")) {
                int pos = typeAdapter.getPosition(trader_language_preferred != null ? trader_language_preferred : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("assistant_nationality")) {
                int pos = typeAdapter.getPosition(assistant_nationality != null ? assistant_nationality : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("assistant_language")) {
                int pos = typeAdapter.getPosition(assistant_language != null ? assistant_language : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("type_of_id")) {
                int pos = typeAdapter.getPosition(type_of_id != null ? type_of_id : "");
                type_spinner.setSelection(pos);
            }
        }
    }
    //-----------------------array of buttons and edittext-----------//
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();
    String text;

    /**
     * Builds a brand facing question: a title, a button that opens the facing task and a hidden
     * done mark shown once the question is answered.
     */
    private void taskQuestionTypeBrandFacing(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId:Product " + question.getOrder());
        TextView brand_facing_textview = new TextView(this);
        brand_facing_textview.setTypeface(tf);
        brand_facing_textview.setTextColor(Color.BLACK);
        brand_facing_textview.setText(String.valueOf(question.getQuestion_text()));
        final LinearLayout bminner_layout = new LinearLayout(this);
        bminner_layout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout bmsub_lay = new LinearLayout(this);
        bmsub_lay.setPadding(20, 5, 20, 5);
        bmsub_lay.setBackgroundColor(Color.WHITE);
        bmsub_lay.setOrientation(LinearLayout.HORIZONTAL);
        bmsub_lay.addView(brand_facing_textview);
        // Compulsory questions are flagged by the string "1"; their title gets a red " *" suffix,
        // and the span covers both characters, indexes 0 to 2.
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString ss = new SpannableString(" *");
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(ss);
            brand_facing_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            brand_facing_textview.setText(String.valueOf(question.getQuestion_text()));
        }
        bminner_layout.addView(bmsub_lay);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        brand_facing_button = new Button(this);
        int five_dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        brand_facing_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        brand_facing_button.setPadding(10, 0, 10, 0);
        brand_facing_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        brand_facing_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        brand_facing_button.setAllCaps(false);
        brand_facing_button.setText("Brand Facings");
        brand_facing_button.setTextSize(14);
        // The button id is the task question id, which ties the click back to the question.
        brand_facing_button.setId(question.getTask_question_id());
        brandFacingButtonsList.add(brand_facing_button);

        LinearLayout lfs_brand_sub_lay = new LinearLayout(this);
        lfs_brand_sub_lay.setOrientation(LinearLayout.HORIZONTAL);
        lfs_brand_sub_lay.setGravity(Gravity.CENTER_VERTICAL);
        lfs_brand_sub_lay.setPadding(20, 5, 20, 5);
        lfs_brand_sub_lay.setBackgroundColor(Color.WHITE);
        lfs_brand_sub_lay.addView(brand_facing_button);
        brand_facing_done_mark = new ImageView(this);
        brand_facing_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        brand_facing_done_mark.setVisibility(View.GONE);
        // The done mark shares the question id with its button, so the mark for a finished
        // question can be found by that id.
        brand_facing_done_mark.setId(question.getTask_question_id());

        brandFacingDoneArray.add(brand_facing_done_mark);
        lfs_brand_sub_lay.addView(brand_facing_done_mark);
        bminner_layout.addView(lfs_brand_sub_lay);
        mainLayout.addView(bminner_layout);
        // Each question's block is recorded with its order, question id and input type, so the
        // blocks can later be found and arranged by question order.
        TestModel test1 = new TestModel();
        test1.setLinearLayout(bminner_layout);
        test1.setOrderId(question.getOrder());
        test1.setQuestionId(question.getTask_question_id());
        test1.setInputType("brand_competitorfacings");
        test.add(test1);
        mainLayout.setPadding(0, 5, 0, 5);
        // Each question id is recorded with its compulsory flag, so a later check can tell which
        // answers are required; a repeated id overwrites the earlier flag.
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory
                ());
        // The loop walks every brand facing button created so far, not just the one added here,
        // and each button keeps the id of its own question in tid.
        for (int i = 0; i < brandFacingButtonsList.size(); i++) {
            final int tid = brandFacingButtonsList.get(i).getId();
            storeTaskAnswers = new StoreTaskAnswers();
            Button selected_button = brandFacingButtonsList.get(i);
            brandFacingButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < brandFacingButtonsList.size(); j++) {
                        // The clicked view is matched to a button by id, so ids must be unique
                        // among these buttons for exactly one task to be opened.
                        if (v.getId() == brandFacingButtonsList.get(j).getId()) {
                            // Screens opened from location history are read-only: the click shows
                            // an error and the task is not opened.
                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                showErrorMessage();
                                return;
                            }
                            brandFacingTypeTaskMethod(tid);
                        }
                    }
                }
            });
        }
    }

    //----------------signature--------------------//
    ArrayList<TestModel> test = new ArrayList<>();

    TextView signature_type_textview;
    ImageView signatureImageview;
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();

    /**
     * Builds a signature question: a title, a tappable area that opens the signature screen, and
     * an image view that shows the captured signature.
     */
    private void taskQuestionTypeSignature(Question question, Typeface tf) {
        signature_type_textview = new TextView(this);
        signature_type_textview.setTypeface(tf);
        signature_type_textview.setTextColor(Color.BLACK);
        signature_type_textview.setText(String.valueOf(question.getQuestion_text()));
        final LinearLayout sig_inner_layout = new LinearLayout(this);
        sig_inner_layout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout sig_sub_lay = new LinearLayout(this);
        sig_sub_lay.setPadding(20, 5, 20, 5);
        sig_sub_lay.setBackgroundColor(Color.WHITE);
        sig_sub_lay.setOrientation(LinearLayout.HORIZONTAL);

        sig_sub_lay.addView(signature_type_textview);

        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString ss = new SpannableString(" *");
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(ss);
            signature_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            signature_type_textview.setText(String.valueOf(question.getQuestion_text()));
        }
        sig_inner_layout.addView(sig_sub_lay);

        TextView signature = new TextView(this);

        LinearLayout signaturetake = new LinearLayout(this);
        signaturetake.setOrientation(LinearLayout.HORIZONTAL);
        // The tappable area carries the question id, which the click handler passes on so the
        // returned signature can be matched to its question.
        signaturetake.setId(question.getTask_question_id());
        signaturetake.setBackgroundResource(R.drawable.form_edit);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 5;
        layoutParams.leftMargin = 22;
        layoutParams.topMargin = 5;
        signaturetake.setLayoutParams(layoutParams);

        int five_dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                .getDisplayMetrics());
        signature.setPadding(five_dp, five_dp, five_dp, five_dp);
        signature.setText("Signature    ");
        signature.setTypeface(tf);
        signature.setTextSize(16);
        signature.setGravity(Gravity.CENTER);
        signature.setTextColor(getResources().getColor(R.color.white));
        signaturetake.addView(signature);
        ImageView signature_holder = new ImageView(this);
        LinearLayout.LayoutParams layoutParams_signature_holder = new LinearLayout.LayoutParams(50, 50);
        layoutParams_signature_holder.rightMargin = 5;
        layoutParams_signature_holder.leftMargin = 5;
        layoutParams_signature_holder.gravity = Gravity.CENTER;
        signature_holder.setLayoutParams(layoutParams_signature_holder);
        signature_holder.setBackgroundResource(R.drawable.form_sign);
        signature_holder.setPadding(five_dp, five_dp, five_dp, five_dp);
        signaturetake.addView(signature_holder);

        LinearLayout signature_layout = new LinearLayout(this);
        signature_layout.setOrientation(LinearLayout.HORIZONTAL);
        signature_layout.addView(signaturetake);
        signatureImageview = new ImageView(this);
        LinearLayout.LayoutParams layoutParams_signatureimageview = new LinearLayout.LayoutParams(100, 100);
        layoutParams_signatureimageview.rightMargin = 10;
        layoutParams_signatureimageview.leftMargin = 10;
        layoutParams_signatureimageview.gravity = Gravity.CENTER;
        signatureImageview.setLayoutParams(layoutParams_signatureimageview);
        // The preview image uses the same question id, so the result for that id can be placed in
        // this view.
        signatureImageview.setId(question.getTask_question_id());

        imageViewSignatureArray.add(signatureImageview);
        signaturetakeArray.add(signaturetake);

        signature_layout.addView(signatureImageview);
        sig_inner_layout.addView(signature_layout);
        mainLayout.addView(sig_inner_layout);
        TestModel test1 = new TestModel();
        test1.setLinearLayout(sig_inner_layout);
        test1.setOrderId(question.getOrder());
        test1.setQuestionId(question.getTask_question_id());
        test1.setInputType("signature");
        test.add(test1);

        //---------------Checking compulsory----------------//
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());
        // Listeners are set on every signature area built so far, each capturing its own id in
        // signature_picker_id.
        for (int j = 0; j < signaturetakeArray.size(); j++) {
            final int signature_picker_id = signaturetakeArray.get(j).getId();
            signaturetakeArray.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen question id is kept in a shared static field before the signature
                    // screen opens, for use when the result comes back.
                    Singleton.signatureId = signature_picker_id;
                    Intent intent = new Intent(TaskActivity.this, FormSignature.class);
                    // Request code 2 marks the result as a signature; the result handler must
                    // check for the same code.
                    startActivityForResult(intent, 2);
                }
            });
        }
    }
    //----------------linearforwardshare--------------------//

    TextView linear_forwardshare_textview;
    EditText linear_forwardshare_edittext;
    Button lfs_button;

    /**
     * Builds a linear forward share question: a title, a read-only percentage field and a Start
     * button that opens the task.
     */
    private void taskQuestionTypeLinearForwardShare(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId:linearforward share " + question.getOrder());
        linear_forwardshare_textview = new TextView(this);
        linear_forwardshare_textview.setTypeface(tf);
        linear_forwardshare_textview.setTextColor(Color.BLACK);
        linear_forwardshare_textview.setText(String.valueOf(question.getQuestion_text()));
        final LinearLayout lfs_inner_layout = new LinearLayout(this);
        lfs_inner_layout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout lfs_sub_lay = new LinearLayout(this);
        lfs_sub_lay.setPadding(20, 5, 20, 5);
        lfs_sub_lay.setBackgroundColor(Color.WHITE);
        lfs_sub_lay.setOrientation(LinearLayout.HORIZONTAL);

        lfs_sub_lay.addView(linear_forwardshare_textview);
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString ss = new SpannableString(" *");
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(ss);
            linear_forwardshare_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            linear_forwardshare_textview.setText(String.valueOf(question.getQuestion_text()));
        }

        LinearLayout lfs_layout = new LinearLayout(this);
        lfs_layout.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 2 with the field at weight 1 lets the field take half the row; the
        // button keeps its fixed size.
        lfs_layout.setWeightSum(2);
        lfs_layout.setPadding(20, 5, 20, 5);
        lfs_layout.setBackgroundColor(Color.WHITE);

        lfs_inner_layout.addView(lfs_sub_lay);
        LinearLayout.LayoutParams wt = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wt.weight = 1;

        linear_forwardshare_edittext = new EditText(this);
        int five_dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        linear_forwardshare_edittext.setBackgroundColor(Color.WHITE);
        linear_forwardshare_edittext.setPadding(0, five_dp, 0, five_dp);
        linear_forwardshare_edittext.setBackgroundResource(R.drawable.text_line);
        linear_forwardshare_edittext.setHint("Product Percentage");
        linear_forwardshare_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        linear_forwardshare_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        linear_forwardshare_edittext.setTextSize(14);
        linear_forwardshare_edittext.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        linear_forwardshare_edittext.setMaxLines(1);
        linear_forwardshare_edittext.setId(question.getTask_question_id());
        // The field cannot be typed into; its text is expected to be set in code, and the text
        // watcher below saves it.
        linear_forwardshare_edittext.setEnabled(false); //completely disables the field
        linear_forwardshare_edittext.setLayoutParams(wt);

        // Reflection on TextView's private cursor field sets the custom cursor drawable; any
        // exception is ignored, so where the field is absent or inaccessible the platform's
        // default cursor stays in place.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(linear_forwardshare_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }

        lfsEdittextArrayList.add(linear_forwardshare_edittext);

        lfs_layout.addView(linear_forwardshare_edittext);

        // Fixed size of 200 by 75 pixels; this replaces the layout params set a few lines earlier.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(200, 75);
        wt.weight = 1;
        lfs_button = new Button(this);
        int five_dp1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        lfs_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        lfs_button.setPadding(10, 0, 10, 0);
        lfs_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        lfs_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        lfs_button.setAllCaps(false);
        lfs_button.setText("Start");
        lfs_button.setTextSize(14);
        lfs_button.setId(question.getTask_question_id());
        lfs_button.setLayoutParams(params);
        lfsButtonsList.add(lfs_button);

        lfs_layout.addView(lfs_button);
        lfs_inner_layout.addView(lfs_layout);
        mainLayout.addView(lfs_inner_layout);
        TestModel test1 = new TestModel();
        test1.setLinearLayout(lfs_inner_layout);
        test1.setOrderId(question.getOrder());
        test1.setQuestionId(question.getTask_question_id());
        test1.setInputType("linear_forward_share");
        test.add(test1);
        mainLayout.setPadding(0, 5, 0, 5);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // The loop walks all fields created so far; field i and button i belong to the same
        // question, because both lists get one entry per call in the same order.
        for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
            final int tid = lfsEdittextArrayList.get(i).getId();
            text = lfsEdittextArrayList.get(i).getText().toString();
            storeTaskAnswers = new StoreTaskAnswers();
            EditText edittext = lfsEdittextArrayList.get(i);
            lfsEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = edittext.getText().toString();
                    // Empty text is never saved, so clearing the field leaves the last stored
                    // answer unchanged.
                    if (!(text.equals("") || s.length() == 0)) {
                        // A fresh answer object is used for each save, holding the task id, the
                        // question id and the current text.
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(tid);
                        storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }
                }
            });
            // Start honours the same read-only rule as brand facings: from location history it
            // only shows an error.
            lfsButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                        showErrorMessage();
                        return;
                    }
                    linearForwardTypeTaskMethod(tid);
                }
            });
        }
    }
}
