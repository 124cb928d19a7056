package com.ixnorex.georep.activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TestModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that builds one form row per task question at runtime, records answers locally and
 * pre-fills location fields. Views are created in code, and each answer widget's view id is the
 * question's task_question_id, which later lookups depend on.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {
    int task_id;
    int id = 0;
    ArrayList<Question> taskArray = new ArrayList<>();
    public List<EditText> textEdittextArrayList = new ArrayList<EditText>();
    public List<EditText> numberEdittextArrayList = new ArrayList<EditText>();
    public List<RadioGroup> multiradiogroupArrayList = new ArrayList<RadioGroup>();
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<Integer, String>();
    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<>();
    LinearLayout mainLayout;
    int location_id_sharedprefernce;
    String check_in_time = "";

    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();

    ArrayList<TestModel> test = new ArrayList<>();
    ArrayList<Question> testArray = new ArrayList<>();
    String fromActivity = "";
    TaskQuestionsModel taskquestonsmodel;
    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreTaskAnswers storeTaskAnswers;

    private void layoutDynamically() {
        Typeface myCustomTypeFaceOpenSansSemibold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        Typeface myCustomTypeFaceOpenSansLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        Typeface myCustomTypeFaceOpenSansExtraBold = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");


        // Each type string is compared separately, not with else-if, so a type matching two checks
        // would render twice. Only "multi_select" is compared case-sensitively.
        for (Question task : taskArray) {

            if (task.getType_of_answer().equals("multi_select")) {
                multiSelectTypeTaskQuestion(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("yes_no")) {
                taskQuestionTypeYesOrNo(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("text")) {
                taskQuestionTypeText(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("numbers")) {
                taskQuestionTypeNumber(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("multiple")) {
                taskQuestionTypeMultiple(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("takephoto")) {
                taskQuestionTypeTakePhoto(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("product")) {
                taskQuestionTypeProduct(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("product_issues")) {
                taskQuestionTypeProductIssue(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("email_pdf")) {
                taskQuestionTypeEmail(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("linear_forward_share")) {
                taskQuestionTypeLinearForwardShare(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("signature")) {
                taskQuestionTypeSignature(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("largephoto")) {
                taskQuestionTypeTakeLargePhoto(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("brand_competitorfacings")) {
                taskQuestionTypeBrandFacing(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("tierd_multiple")) {
                taskQuestionTypeTieredMultipleChoice(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("product_return")) {
                taskQuestionTypeProductReturns(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("point_ofsale")) {
                taskQuestionTypePointOfSale(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("date")) {
                taskQuestionTypeDate(task, myCustomTypeFaceOpenSansSemibold);
            }

            // Both spellings are accepted, so question types sent with either spelling render the
            // same way.
            if (task.getType_of_answer().equalsIgnoreCase("mulitple_linear_forward_share") || task.getType_of_answer().equalsIgnoreCase("multiple_linear_forward_share")) {
                taskQuestionTypeMultiLinearForwardShare(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("Multi-Select with Photo")) {
                multiSelectWithImageTypeTaskQuestion(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("format_price")) {
                taskQuestionTypeProductPrice(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("FSU Campaign")) {
                taskFSUCampaign(task, myCustomTypeFaceOpenSansSemibold);
            }

            //header
            if (task.getType_of_answer().equalsIgnoreCase("header")) {

                taskTypeHeader(task, myCustomTypeFaceOpenSansExtraBold);

            }



            //paragraph
            if (task.getType_of_answer().equalsIgnoreCase("paragraph")) {

                taskTypeParagraph(task, myCustomTypeFaceOpenSansLight);

            }

            //upload a file
            if (task.getType_of_answer().equalsIgnoreCase("Upload File")) {
                taskQuestionTypeUploadFile(task, myCustomTypeFaceOpenSansSemibold);

            }

            //Display
            if (task.getType_of_answer().equalsIgnoreCase("Display")) {
                taskQuestionTypeDisplay(task, myCustomTypeFaceOpenSansSemibold);

            }

            if (task.getType_of_answer().equalsIgnoreCase("Radio Group")) {

                taskTypeRadioGroup(task, myCustomTypeFaceOpenSansSemibold);

            }

        }


        // Listeners are registered only after every row exists, because they walk the edit-text
        // lists that the row builders fill.
        taskQuestionTypeTextRegisterListener();
        taskQuestionTypeNumberTextListener();

        taskQuestionTypeDisplayRegisterListener();



        // Location pre-fill is skipped when opened from the location history, so stored answers
        // are not overwritten with the current location.
        if (!fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            preLoadTextTypeLocationFields();
            preLoadNumberTypeLocationFields();
        }


        // Show only questions that depend on no other answer; hide the dependent ones
        for (int i = 0; i < testArray.size(); i++) {
            Log.d("TaskActivity", "layoutDynamically: " + testArray.get(i).getAlternate_dependent());
            if (test.size()>i) {
                // A row is visible only when both getOption() and getAlternate_dependent() are 0.
                // Any non-zero value hides it until triggerMethod or alternateTriggerMethod shows
                // it.
                if (testArray.get(i).getOption() == 0 && testArray.get(i).getAlternate_dependent() == 0) {
                    test.get(i).getLinearLayout().setVisibility(View.VISIBLE);
                } else {
                    test.get(i).getLinearLayout().setVisibility(View.GONE);
                }
            }
        }

    }




    private void taskTypeHeader(final Question taskArray, Typeface questionTypeFace) {


        TextView textView = new TextView(TaskActivity.this);
        // Only these exact tag spellings are removed. Other markup, such as "<br />" or tags with
        // attributes, stays as literal text.
        String question_text = String.valueOf(taskArray.getQuestion_text()).
                replaceAll("<div>", "").
                replaceAll("</div>", "").
                replaceAll("<br/>", "").
                replaceAll("<span>", "").
                replaceAll("</span>", "").
                replaceAll("<br>", "");

        // When "amp;" is present, the text is rebuilt from the raw question text, so the tag
        // removal above is lost for that header.
        if (question_text.contains("amp;")) {
            question_text = CommonFunctions.removeWords(String.valueOf(taskArray.getQuestion_text()), "amp;");
            textView.setText(question_text);
        } else {
            textView.setText(question_text);
        }
        textView.setTypeface(questionTypeFace);
        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(20, 5, 20, 5);


        linearLayout.addView(textView);
        mainLayout.addView(linearLayout);
        mainLayout.setPadding(0, 5, 0, 5);

        TestModel testClass = new TestModel();
        testClass.setLinearLayout(linearLayout);
        testClass.setOrderId(taskArray.getOrder());
        testClass.setQuestionId(taskArray.getTask_question_id());
        testClass.setInputType("header");
        test.add(testClass);

        //append for resubmission
        getTaskQuestionIdandData.put(taskArray.getTask_question_id(), question_text);
        taskResubmissionDataMap.put(taskArray.getTask_question_id(), question_text);
    }

    private void taskTypeParagraph(final Question taskArray, Typeface questionTypeFace) {

        TextView textView = new TextView(TaskActivity.this);
        textView.setTypeface(questionTypeFace);

        // Html.fromHtml turns HTML line breaks into newlines. Doubled newlines are collapsed to
        // one, so "a\n\nb" becomes "a\nb".
        String question_text = String.valueOf(Html.fromHtml(taskArray.getQuestion_text())).replace("\n\n", "\n");
        textView.setText(question_text.trim());

        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);

        linearLayout.setPadding(20, 5, 20, 5);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(textView);
        mainLayout.addView(linearLayout);
        mainLayout.setPadding(0, 5, 0, 5);

        TestModel testClass = new TestModel();
        testClass.setLinearLayout(linearLayout);
        testClass.setOrderId(taskArray.getOrder());
        testClass.setQuestionId(taskArray.getTask_question_id());
        testClass.setInputType("paragraph");
        test.add(testClass);

        //append for resubmission
        getTaskQuestionIdandData.put(taskArray.getTask_question_id(), question_text);
        taskResubmissionDataMap.put(taskArray.getTask_question_id(), question_text);
    }


    private void taskTypeRadioGroup(Question taskArray, Typeface questionTypeFace) {

        TextView textView = new TextView(TaskActivity.this);
        textView.setTypeface(questionTypeFace);
        textView.setTextColor(Color.BLACK);

        final LinearLayout linearLayout = new LinearLayout(TaskActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout1 = new LinearLayout(TaskActivity.this);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setPadding(20, 5, 20, 5);

        // Only the exact string "1" marks a question as compulsory. The same value is recorded in
        // checkingCompulsoryArray below for later checks.
        if (taskArray.getCompulsory().equals("1")) {
            textView.setText(drawCompulsoryMarkerToQuestion(taskArray), TextView.BufferType.SPANNABLE);
        } else {
            textView.setText(String.valueOf(taskArray.getQuestion_text()));
        }
        linearLayout1.addView(textView);
        linearLayout.addView(linearLayout1);

        RadioGroup radioGroup = new RadioGroup(TaskActivity.this);
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        // Options come from one comma-separated answer string. An option that itself contains a
        // comma is split into two buttons. An empty string gives a single button with empty text.
        String[] commaseperatedAnswer = taskArray.getAnswer().split(",");
        RadioButton[] radioButton = new RadioButton[commaseperatedAnswer.length];
        for (int i = 0; i < commaseperatedAnswer.length; i++) {

            // Button ids are the question id plus 1, 2, 3 and so on. For question 40 with three
            // options the ids are 41, 42 and 43, so they can equal the id of the question with id
            // 41 or of its widgets. Lookups by view id must stay within this group.
            final int rgid = taskArray.getTask_question_id() + i + 1;
            radioButton[i] = new RadioButton(TaskActivity.this);

            radioButton[i].setText(String.valueOf(commaseperatedAnswer[i]));
            radioButton[i].setTypeface(questionTypeFace);
            radioButton[i].setId(rgid);
            radioButton[i].setTag(rgid);

            radioGroup.setPadding(5, 5, 0, 5);
            // The group takes the question id, so the listener can pass group.getId() to
            // triggerMethod and to storage as the question id.
            radioGroup.setId(taskArray.getTask_question_id());
            Log.e("rform_detail_id", taskArray.getTask_question_id() + "");
            radioGroup.addView(radioButton[i]);
        }
        multiradiogroupArrayList.add(radioGroup);
        linearLayout.addView(radioGroup);

        mainLayout.addView(linearLayout);
        mainLayout.setPadding(0, 5, 0, 5);

        TestModel testClass = new TestModel();
        testClass.setLinearLayout(linearLayout);
        testClass.setOrderId(taskArray.getOrder());
        testClass.setInputType("radio_group");
        testClass.setQuestionId(taskArray.getTask_question_id());
        test.add(testClass);
        checkingCompulsoryArray.put(taskArray.getTask_question_id(), taskArray.getCompulsory());

        // This loop walks every group added so far, not only the new one, so each earlier group
        // gets its listener replaced by an equivalent one on every call. Each group ends up with
        // exactly one listener, and replacing them is harmless.
        for (int i = 0; i < multiradiogroupArrayList.size(); i++) {

            final int rgid = multiradiogroupArrayList.get(i).getId();

            final RadioGroup radioGroup1 = multiradiogroupArrayList.get(i);

            multiradiogroupArrayList.get(i).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // The group is walked by hand and every other button is unchecked explicitly.
                    // Each button in the group is assumed to be a RadioButton; any other child
                    // would throw ClassCastException here.
                    for (int i = 0; i < radioGroup1.getChildCount(); i++) {
                        RadioButton btn = (RadioButton) radioGroup1.getChildAt(i);
                        if (btn.getId() == checkedId) {
                            btn.setChecked(true);
                            String radioGroup_ans = String.valueOf(btn.getText());

                            // Dependency updates run before the history check, so questions shown
                            // from the location history still show and hide in response to
                            // choices, even though nothing is stored.
                            triggerMethod(rgid, radioGroup_ans);
                            alternateTriggerMethod(rgid, radioGroup_ans);

                            // Answers are not stored when opened from the location history
                            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) return;

                            // One row is written on every change, so a user who switches options
                            // produces several inserts for the same task and question. How repeats
                            // are resolved is up to insert_store_task_insert.
                            storeTaskAnswers = new StoreTaskAnswers();
                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(rgid);
                            storeTaskAnswers.setTaskAnswer(radioGroup_ans);
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                        } else {
                            btn.setChecked(false);
                        }
                    }


                }
            });

        }
    }

    /**
     * Fills text fields whose question tag names a location attribute. The check-in location held
     * by AppController is preferred. Without it, the location is looked up by its stored id, but
     * only after a real check-in, meaning a time that is neither empty nor "0000-00-00 00:00:00".
     * If neither source gives a location, nothing is filled.
     */
    private void preLoadTextTypeLocationFields() {

        MapDataObject geofenceInfo = AppController.getInstance().getLocationObject();

        if (geofenceInfo == null) {
            if (check_in_time.equals("0000-00-00 00:00:00") || check_in_time.isEmpty()) {
                return;
            } else {

                MapAndCartLocationsModel loc = new MapAndCartLocationsModel(this);
                geofenceInfo = loc.getLocationByLocationId(location_id_sharedprefernce);
                if (geofenceInfo == null) {
                    return;
                }
            }
        }

        String trader_email = geofenceInfo.getTrader_email();
        String trader_name = geofenceInfo.getTrader_name();
        String type_of_id_number = geofenceInfo.getType_of_id_number();
        String trader_nationality = geofenceInfo.getTrader_nationality();
        String trader_gender = geofenceInfo.getTrader_gender();
        String trader_language_home = geofenceInfo.getTrader_language_home();
        String trader_language_preferred = geofenceInfo.getTrader_language_preferred();
        String device_type = geofenceInfo.getDevice_type();
        String location_name = geofenceInfo.getLocation_name();
        String street_address = geofenceInfo.getStreet_address();
        String city = geofenceInfo.getCity();
        String state = geofenceInfo.getState();
        String country = geofenceInfo.getCountry();
        String latitude = geofenceInfo.getLatitude();
        String longitude = geofenceInfo.getLongitude();
        String assistant_name = geofenceInfo.getAssistant_name();
        String location_type = geofenceInfo.getLocation_type();
        String group = geofenceInfo.getGroup();
        String group_split = geofenceInfo.getGroup_split();
        String region = geofenceInfo.getRegion();
        String trader_ethnicity = geofenceInfo.getTrader_ethnicity();
        String contact_method_preferred = geofenceInfo.getContact_method_preferred();
        String assistant_nationality = geofenceInfo.getAssistant_nationality();
        String assistant_language = geofenceInfo.getAssistant_language();
        String type_of_id = geofenceInfo.getType_of_id();

        for (int i = 0; i < textEdittextArrayList.size(); i++) {

            // The field's view id is used as the question id to fetch the question's tag from the
            // local question table.
            int task_question_id = textEdittextArrayList.get(i).getId();

            Question questionsModelObject = taskquestonsmodel.getQuestionById(task_id, task_question_id);

            // getQuestionById is assumed to return a row. A null result would throw here before
            // the tag check.
            if (questionsModelObject.getQuestion_tag() != null) {

                // Tags are matched ignoring case. A null attribute clears the field, so an
                // existing entry is replaced with an empty string.
                if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("location_name")) {
                    textEdittextArrayList.get(i).setText(location_name != null ? location_name : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("street_address")) {
                    textEdittextArrayList.get(i).setText(street_address != null ? street_address : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("city")) {
                    textEdittextArrayList.get(i).setText(city != null ? city : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("state")) {
                    textEdittextArrayList.get(i).setText(state != null ? state : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("country")) {
                    textEdittextArrayList.get(i).setText(country != null ? country : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("Lat")) {
                    textEdittextArrayList.get(i).setText(latitude != null ? latitude : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("Lan")) {
                    textEdittextArrayList.get(i).setText(longitude != null ? longitude : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_name")) {
                    textEdittextArrayList.get(i).setText(trader_name != null ? trader_name : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("assistant_name")) {
                    textEdittextArrayList.get(i).setText(assistant_name != null ? assistant_name : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("location_type")) {
                    textEdittextArrayList.get(i).setText(location_type != null ? location_type : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("group")) {
                    textEdittextArrayList.get(i).setText(group != null ? group : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("group_split")) {
                    textEdittextArrayList.get(i).setText(group_split != null ? group_split : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("region")) {
                    textEdittextArrayList.get(i).setText(region != null ? region : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_ethnicity")) {
                    textEdittextArrayList.get(i).setText(trader_ethnicity != null ? trader_ethnicity : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("contact_method_preferred")) {
                    textEdittextArrayList.get(i).setText(contact_method_preferred != null ? contact_method_preferred : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("assistant_nationality")) {
                    textEdittextArrayList.get(i).setText(assistant_nationality != null ? assistant_nationality : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("assistant_language")) {
                    textEdittextArrayList.get(i).setText(assistant_language != null ? assistant_language : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("type_of_id")) {
                    textEdittextArrayList.get(i).setText(type_of_id != null ? type_of_id : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_email")) {
                    textEdittextArrayList.get(i).setText(trader_email != null ? trader_email : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("type_of_id_number")) {
                    textEdittextArrayList.get(i).setText(type_of_id_number != null ? type_of_id_number : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_nationality")) {
                    textEdittextArrayList.get(i).setText(trader_nationality != null ? trader_nationality : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_gender")) {
                    textEdittextArrayList.get(i).setText(trader_gender != null ? trader_gender : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_language_home")) {
                    textEdittextArrayList.get(i).setText(trader_language_home != null ? trader_language_home : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_language_preferred")) {
                    textEdittextArrayList.get(i).setText(trader_language_preferred != null ? trader_language_preferred : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("device_type")) {
                    textEdittextArrayList.get(i).setText(device_type != null ? device_type : "");
                }
            }
        }
    }

    /**
     * Does the same for number fields, using the phone, device and pincode attributes. The same
     * fallback applies: the current check-in location first, then the stored location, but only
     * after a real check-in.
     */
    private void preLoadNumberTypeLocationFields() {
        MapDataObject geofenceInfo = AppController.getInstance().getLocationObject();


        if (geofenceInfo == null) {
            if (check_in_time.equals("0000-00-00 00:00:00") || check_in_time.isEmpty()) {
                return;
            } else {

                MapAndCartLocationsModel loc = new MapAndCartLocationsModel(this);
                geofenceInfo = loc.getLocationByLocationId(location_id_sharedprefernce);
                if (geofenceInfo == null) {
                    return;
                }
            }
        }

        String trader_cell_number = geofenceInfo.getTrader_cell_number();

        String trader_whatsapp_number = geofenceInfo.getTrader_whatsapp_number();
        String MSISDN = geofenceInfo.getMSISDN();
        String IMEI = geofenceInfo.getIMEI();
        String assistant_contact_number = geofenceInfo.getAssistant_contact_number();
        String pincode = geofenceInfo.getPincode();

        for (int i = 0; i < numberEdittextArrayList.size(); i++) {

            int task_question_id = numberEdittextArrayList.get(i).getId();

            Question questionsModelObject = taskquestonsmodel.getQuestionById(task_id, task_question_id);

            if (questionsModelObject.getQuestion_tag() != null) {

                if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_cell_number")) {
                    numberEdittextArrayList.get(i).setText(trader_cell_number != null ? trader_cell_number : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_whatsapp_number")) {
                    numberEdittextArrayList.get(i).setText(trader_whatsapp_number != null ? trader_whatsapp_number : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("MSISDN")) {
                    numberEdittextArrayList.get(i).setText(MSISDN != null ? MSISDN : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("pincode")) {
                    numberEdittextArrayList.get(i).setText(pincode != null ? pincode : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("IMEI")) {
                    numberEdittextArrayList.get(i).setText(IMEI != null ? IMEI : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("assistant_contact_number")) {
                    numberEdittextArrayList.get(i).setText(assistant_contact_number != null ? assistant_contact_number : "");
                }
            }
        }
    }

}
