package com.ixnorex.georep.activity;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.DataObject.task.FsuCampaignDao;
import com.ixnorex.georep.DataObject.task.TaskFsuCampaignAnswer;
import com.ixnorex.georep.DataObject.task.TaskFsuCampaignTarget;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.task.TaskFSUCampaignAdapter;
import com.ixnorex.georep.dbhelper.task.TaskFsuCampaignAnswersDb;
import com.ixnorex.georep.dbhelper.task.TaskFsuCampaignTargetDb;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TestModel;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    private ImageView fsu_done_mark;

    private String errorMessage = "Edit not available.";
    int location_id_sharedprefernce;

    TaskFsuCampaignTargetDb taskFsuCampaignTargetDb = new TaskFsuCampaignTargetDb(this);

    Button fsu_campaign_button;
    LinearLayout mainLayout;
    Button produc_issue_button;
    ImageView product_issue_done_mark;
    StoreTaskAnswerModel storeTaskAnswerModel;
    ImageView takephoto_done_mark;
    int task_id;

    StoreTaskAnswers storeTaskAnswers;

    ArrayList<TestModel> test = new ArrayList<>();

    TaskQuestionsModel taskquestonsmodel;
    public ArrayList<Button> productIssueButtonsList = new ArrayList<>();
    private ArrayList<ImageView> fsuDoneArray = new ArrayList<>();
    private ArrayList<Button> fsuCampaignButtonsList = new ArrayList<>();
    public ArrayList<ImageView> productIssueDoneArray = new ArrayList<>();
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();

    int id = 0;
    int isProductIssueTypeSelected = -1;
    String fromActivity = "";

    /**
     * Builds one FSU campaign question: the title, then a "Records FSUs" button with a hidden done
     * mark. The row is added to mainLayout, and its metadata is registered in test and
     * checkingCompulsoryArray.
     */
    private void taskFSUCampaign(final Question qu, Typeface typeface) {
        Log.d("TaskActivity", "orderId:Product " + qu.getOrder());
        TextView questionText = new TextView(TaskActivity.this);
        questionText.setTypeface(typeface);
        questionText.setTextColor(Color.BLACK);
        // Questions whose compulsory flag is "1" get a red " *" appended to their text.
        if (qu.getCompulsory().equals("1")) {
            String stringText = qu.getQuestion_text();
            SpannableStringBuilder message = new SpannableStringBuilder();
            String mandatory = " *";
            message.append(String.valueOf(stringText));
            SpannableString mandatoryStar = new SpannableString(mandatory);
            mandatoryStar.setSpan(new ForegroundColorSpan(Color.RED), 0, mandatory.length(), 0);
            message.append(mandatoryStar);
            questionText.setText(message, TextView.BufferType.SPANNABLE);
        } else {
            questionText.setText(String.valueOf(qu.getQuestion_text()));
        }

        LinearLayout mainView = new LinearLayout(TaskActivity.this);
        mainView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout questionWrapper = new LinearLayout(this);
        questionWrapper.setPadding(20, 5, 20, 5);
        questionWrapper.setBackgroundColor(Color.WHITE);
        questionWrapper.setOrientation(LinearLayout.HORIZONTAL);
        questionWrapper.addView(questionText);


        LinearLayout.LayoutParams layoutParamsWrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        fsu_campaign_button = new Button(this);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
        fsu_campaign_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        fsu_campaign_button.setPadding(10, 0, 10, 0);
        // The height of 120 is in raw pixels, not density-independent units.
        fsu_campaign_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        fsu_campaign_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        fsu_campaign_button.setAllCaps(false);
        fsu_campaign_button.setText("Records FSUs");
        fsu_campaign_button.setTextSize(14.0F);

        // The button and its done mark share the task question id as their view id. The save
        // handler finds the mark to reveal by matching this id, so the two must stay equal.
        fsu_campaign_button.setId(qu.getTask_question_id());

        fsuCampaignButtonsList.add(fsu_campaign_button);

        LinearLayout ll_first = new LinearLayout(this);

        ll_first.setOrientation(LinearLayout.HORIZONTAL);
        ll_first.setGravity(Gravity.CENTER_VERTICAL);
        ll_first.setPadding(20, 5, 20, 5);

        ll_first.setBackgroundColor(Color.WHITE);

        ll_first.addView(fsu_campaign_button);

        fsu_done_mark = new ImageView(this);
        fsu_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        fsu_done_mark.setVisibility(View.GONE);
        fsu_done_mark.setId(qu.getTask_question_id());
        fsuDoneArray.add(fsu_done_mark);

        ll_first.addView(fsu_done_mark);

        mainView.addView(questionWrapper);
        mainView.addView(ll_first);

        mainLayout.addView(mainView);

        // Records the question's container, order and input type in test, so the question can be
        // found by question id and type.
        TestModel testmodel = new TestModel();
        testmodel.setLinearLayout(mainView);
        testmodel.setOrderId(qu.getOrder());
        testmodel.setQuestionId(qu.getTask_question_id());
        testmodel.setInputType("fsu_campaign");
        test.add(testmodel);
        mainLayout.setPadding(0, 5, 0, 5);

        // Records the compulsory flag keyed by question id. A later question with the same id
        // replaces the earlier entry.
        checkingCompulsoryArray.put(qu.getTask_question_id(), qu.getCompulsory());

        // Runs on every question added and re-attaches a listener to every button built so far.
        // Each button ends up with exactly one listener, whose tid is that button's own id, which
        // is its task question id.
        for (int i = 0; i < fsuCampaignButtonsList.size(); i++) {
            final int tid = fsuCampaignButtonsList.get(i).getId();

            storeTaskAnswers = new StoreTaskAnswers();
            Button button = fsuCampaignButtonsList.get(i);
            fsuCampaignButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < fsuCampaignButtonsList.size(); j++) {
                        if (v.getId() == fsuCampaignButtonsList.get(j).getId()) {
                            // Records opened from LOCATION_HISTORY are read-only. The click shows
                            // a toast and opens no dialog.
                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                            {

                                showErrorMessage();
                                return;
                            }
                            else
                            {
                                fsuCampaignTaskMethod(tid);
                            }


                        }

                    }

                }
            });

        }
    }

    private void showErrorMessage() {
        Toast.makeText(TaskActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a product issue question row with the same layout as taskFSUCampaign. Its button
     * opens the product issue flow instead of the FSU dialog.
     */
    private void taskQuestionTypeProductIssue(final Question qu, Typeface typeface) {
        Log.d("TaskActivity", "orderId:Product " + qu.getOrder());

        TextView questionText = new TextView(TaskActivity.this);
        questionText.setTypeface(typeface);
        questionText.setTextColor(Color.BLACK);

        if (qu.getCompulsory().equals("1")) {
            String stringText = qu.getQuestion_text();
            SpannableStringBuilder message = new SpannableStringBuilder();
            String mandatory = " *";
            message.append(String.valueOf(stringText));
            SpannableString mandatoryStar = new SpannableString(mandatory);
            mandatoryStar.setSpan(new ForegroundColorSpan(Color.RED), 0, mandatory.length(), 0);
            message.append(mandatoryStar);
            questionText.setText(message, TextView.BufferType.SPANNABLE);
        } else {
            questionText.setText(String.valueOf(qu.getQuestion_text()));
        }

        LinearLayout mainView = new LinearLayout(TaskActivity.this);
        mainView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout questionWrapper = new LinearLayout(this);
        questionWrapper.setPadding(20, 5, 20, 5);
        questionWrapper.setBackgroundColor(Color.WHITE);
        questionWrapper.setOrientation(LinearLayout.HORIZONTAL);
        questionWrapper.addView(questionText);


        LinearLayout.LayoutParams layoutParamsWrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        produc_issue_button = new Button(this);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
        produc_issue_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        produc_issue_button.setPadding(10, 0, 10, 0);
        produc_issue_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        produc_issue_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        produc_issue_button.setAllCaps(false);
        produc_issue_button.setText("Product Issues");
        produc_issue_button.setTextSize(14.0F);

        produc_issue_button.setId(qu.getTask_question_id());
        productIssueButtonsList.add(produc_issue_button);

        LinearLayout ll_first = new LinearLayout(this);

        ll_first.setOrientation(LinearLayout.HORIZONTAL);
        ll_first.setPadding(20, 5, 20, 5);
        ll_first.setGravity(Gravity.CENTER_VERTICAL);

        ll_first.setBackgroundColor(Color.WHITE);

        ll_first.addView(produc_issue_button);

        product_issue_done_mark = new ImageView(this);
        product_issue_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        product_issue_done_mark.setVisibility(View.GONE);
        product_issue_done_mark.setId(qu.getTask_question_id());
        productIssueDoneArray.add(product_issue_done_mark);
        ll_first.addView(product_issue_done_mark);

        mainView.addView(questionWrapper);
        mainView.addView(ll_first);

        mainLayout.addView(mainView);

        TestModel testmodel = new TestModel();
        testmodel.setLinearLayout(mainView);
        testmodel.setOrderId(qu.getOrder());
        testmodel.setQuestionId(qu.getTask_question_id());
        testmodel.setInputType("product_issues");
        test.add(testmodel);
        mainLayout.setPadding(0, 5, 0, 5);

        checkingCompulsoryArray.put(qu.getTask_question_id(), qu.getCompulsory());

        for (int i = 0; i < productIssueButtonsList.size(); i++) {
            int tid = productIssueButtonsList.get(i).getId();

            storeTaskAnswers = new StoreTaskAnswers();
            Button button = productIssueButtonsList.get(i);
            productIssueButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < productIssueButtonsList.size(); j++) {
                        if (v.getId() == productIssueButtonsList.get(j).getId()) {
                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                            {
                                showErrorMessage();
                                return;
                            }
                            else
                            {
                                // Sets the flag before opening the product issue flow for the
                                // clicked button's question id.
                                isProductIssueTypeSelected = 1;
                                productIssueTypeTaskMethod(productIssueButtonsList.get(j).getId());

                            }

                        }

                    }

                }
            });


        }
    }

    /**
     * One saved FSU row, holding the target id and the count entered for it.
     */
    class FsuAnswer {
        public String id;
        public String input;
    }

    /**
     * Turns a saved FSU answer, a JSON array of objects with "input" and "id", into FsuAnswer
     * entries. Each entry needs both keys as strings, or parsing stops at it.
     */
    private ArrayList<FsuAnswer> getSubmittedCampaignTarget(String jsonData) {
        ArrayList<FsuAnswer> submittedCampaignTarget = new ArrayList<>();
        // An empty answer string gives an empty list without parsing. A JSON error stops the loop
        // and returns whatever entries were read before it.
        if (jsonData.isEmpty()) {
            return submittedCampaignTarget;
        }

        try {
            JSONArray rootJSONArray = new JSONArray(jsonData);
            for (int j = 0; j < rootJSONArray.length(); j++) {
                JSONObject nestedJsonObject = rootJSONArray.getJSONObject(j);

                String input = nestedJsonObject.getString("input");
                String id = nestedJsonObject.getString("id");

                FsuAnswer fsuAnswer = new FsuAnswer();
                fsuAnswer.id = id;
                fsuAnswer.input = input;

                submittedCampaignTarget.add(fsuAnswer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return submittedCampaignTarget;
    }

    /**
     * Logs the answer ids in the order received and returns the same list unchanged.
     */
    private ArrayList<TaskFsuCampaignAnswer> getFsuAnswerData(ArrayList<TaskFsuCampaignAnswer> fsuAnswerData) {

            for (int i = 0; i < fsuAnswerData.size(); i++) {
                Log.d("Order", "getFsuAnswerData:asc:  " + fsuAnswerData.get(i).getTask_fsu_campaign_answer_id());
            }

        return fsuAnswerData;
    }

    /**
     * Opens the FSU dialog for question tid. It builds one row per campaign target at the current
     * location and fills the rows from stored answers and from this task's saved input. On save it
     * writes the rows as a JSON answer and marks the question done.
     */
    private void fsuCampaignTaskMethod(int tid) {
        Question qu = taskquestonsmodel.getQuestionById(task_id, tid);

        Typeface boldtype = Typeface.createFromAsset(this.getAssets(), "OpenSans-Bold.ttf");
        Typeface semiboldtype = Typeface.createFromAsset(this.getAssets(), "OpenSans-Semibold.ttf");

        //display dialog

        final Dialog productIssue_alert = new Dialog(this);
        productIssue_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productIssue_alert.setCanceledOnTouchOutside(false);
        productIssue_alert.setContentView(R.layout.dialog_fsu_campaign_task);

        TextView tvHeading = (TextView) productIssue_alert.findViewById(R.id.tv_id_heading);
        TextView tvClose = (TextView) productIssue_alert.findViewById(R.id.tv_id_close);
        TextView tvNoRecord = (TextView) productIssue_alert.findViewById(R.id.tv_id_no_records);
        Button btnRecordFsu = (Button) productIssue_alert.findViewById(R.id.btn_id_record_fsu);
        ListView rvButtons = (ListView) productIssue_alert.findViewById(R.id.lv_id_fsu);

        tvHeading.setTypeface(boldtype);
        tvClose.setTypeface(boldtype);
        tvNoRecord.setTypeface(boldtype);
        btnRecordFsu.setTypeface(semiboldtype);

        // A null campaign type becomes an empty title, so the heading reads just "FSU ".
        final String campaignTitle = qu.getCampaign_type() != null ? qu.getCampaign_type() : "";
        tvHeading.setText("FSU " + campaignTitle);

        ArrayList<FsuCampaignDao> fsuCampaignDaoArrayList = new ArrayList<>();
        final ArrayList<TaskFsuCampaignTarget> targetArrayList = new ArrayList<>();

        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(this);
        String locationCode = "";
        // If the location lookup throws, locationCode keeps its initial value and the target query
        // still runs.
        try {
            locationCode = mapAndCartLocationsModel.getLocationByLocationId(location_id_sharedprefernce).getLocation_code();
        } catch (Exception ex) {

        }
        // Targets are looked up by question id and location code, so an empty result leaves the
        // dialog in its empty state.
        targetArrayList.addAll(taskFsuCampaignTargetDb.getFsuTargetByTasQIdAndLocationId(String.valueOf(tid), locationCode));
        TaskFsuCampaignAnswersDb taskFsuCampaignAnswersDb = new TaskFsuCampaignAnswersDb(this);
        ArrayList<FsuAnswer> submittedCampaignTarget = getSubmittedCampaignTarget(storeTaskAnswerModel.getAnserByTaskQuestionId(tid));
        taskFsuCampaignAnswersDb.getAllFsuCampaignAnswers();

        for (int i = 0; i < targetArrayList.size(); i++) {
            ArrayList<TaskFsuCampaignAnswer> fsuCampaignAnswerArrayList = getFsuAnswerData(taskFsuCampaignAnswersDb.getFsuCampaignAnswersForTarget(location_id_sharedprefernce, targetArrayList.get(i).getTask_fsu_campaign_targets_id()));

            FsuCampaignDao campaignDao = new FsuCampaignDao();
            campaignDao.setCampaignName(targetArrayList.get(i).getCampaign_name());
            campaignDao.setCampaignType(campaignTitle);
            campaignDao.setFsuTargetValue(targetArrayList.get(i).getTarget());
            int achievement = 0;
            String previouslyPlaced = "0";
            // With no stored answer, the remaining count is the whole target. Otherwise it is the
            // target minus the stored cumulative count, so target 10 with cumulative 4 leaves 6.
            // Both values must be integer strings, or parseInt throws.
            int remainingPlacement = Integer.parseInt(targetArrayList.get(i).getTarget());
            String date = "";
            if (fsuCampaignAnswerArrayList.size() > 0) {
                // Only the first answer returned for the target is read. Achievement, cumulative
                // count and date all come from that one entry.
                achievement = Integer.parseInt(fsuCampaignAnswerArrayList.get(0).getAchievement());
                previouslyPlaced = fsuCampaignAnswerArrayList.get(0).getFsu_cumulative();
                date = fsuCampaignAnswerArrayList.get(0).getSubmission_date();
                remainingPlacement = Integer.parseInt(targetArrayList.get(i).getTarget()) - Integer.parseInt(fsuCampaignAnswerArrayList.get(0).getFsu_cumulative());
            }

            campaignDao.setAchievementValue(String.valueOf(achievement));
            campaignDao.setFsuPreviouslyPlacedValue(previouslyPlaced);
            campaignDao.setDate(date);
            // Clamps over-achievement to zero, so target 10 with cumulative 12 shows 0 remaining
            // instead of -2.
            if (remainingPlacement < 0) {
                remainingPlacement = 0;
            }
            campaignDao.setRemainingFsus(String.valueOf(remainingPlacement));
            campaignDao.setTask_fsu_campaign_targets_id(targetArrayList.get(i).getTask_fsu_campaign_targets_id());

            // Pre-fills each row with the input already saved for the same target id. If several
            // saved entries share an id, the last one wins.
            for (int j = 0; j < submittedCampaignTarget.size(); j++) {
                if (submittedCampaignTarget.get(j).id.equals(targetArrayList.get(i).getTask_fsu_campaign_targets_id())) {
                    campaignDao.setFsuPlacedSinceLastVisitValue(submittedCampaignTarget.get(j).input);
                }
            }

            fsuCampaignDaoArrayList.add(campaignDao);
        }

        final TaskFSUCampaignAdapter taskFSUCampaignAdapter = new TaskFSUCampaignAdapter(this, fsuCampaignDaoArrayList);
        rvButtons.setAdapter(taskFSUCampaignAdapter);

        // With no targets there is nothing to record. The button is disabled and the empty-state
        // text is shown.
        if (fsuCampaignDaoArrayList.size() == 0) {
            btnRecordFsu.setEnabled(false);
            tvNoRecord.setVisibility(View.VISIBLE);
        } else {
            btnRecordFsu.setEnabled(true);
            tvNoRecord.setVisibility(View.GONE);
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productIssue_alert.dismiss();
            }
        });

        btnRecordFsu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(tid);

                JSONArray jsonArray = new JSONArray();

                // Reads the rows from the adapter, so values typed into the list are included.
                for (FsuCampaignDao fsuCampaignDao : taskFSUCampaignAdapter.getFsuCampaignDaoArrayList()) {
                    String submittedValue = fsuCampaignDao.getFsuPlacedSinceLastVisitValue();
                    String task_fsu_campaign_targets_id = fsuCampaignDao.getTask_fsu_campaign_targets_id();
                    String campaignName = fsuCampaignDao.getCampaignName();
                    // Rows left blank are not written. The saved array holds only targets that got
                    // an input this time, so it may be empty.
                    if (submittedValue != null && !submittedValue.isEmpty()) {
                        // The new cumulative count is the earlier total plus this visit's input.
                        // For example, previously 3 plus 2 now gives 5. Against a target of 8 that
                        // is 62.5 percent, which is stored as "62" because the cast truncates.
                        int cumulativeValue = Integer.parseInt(fsuCampaignDao.getFsuPreviouslyPlacedValue()) + Integer.parseInt(submittedValue);
                        int target = Integer.parseInt(fsuCampaignDao.getFsuTargetValue());
                        // A target of zero or less gives achievement 0, which avoids dividing by
                        // zero.
                        float achievement = target > 0 ? ((float) cumulativeValue / target) * 100 : 0;

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("input", submittedValue);
                            jsonObject.put("fsu_cumulative", String.valueOf(cumulativeValue));
                            // These key names form the stored answer format.
                            // getSubmittedCampaignTarget reads "input" and "id" back from it.
                            jsonObject.put("acheivement", String.valueOf((int) achievement));
                            jsonObject.put("id", task_fsu_campaign_targets_id);
                            jsonObject.put("campaignName", campaignName);

                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The whole array is saved as this question's answer for the task, including when
                // it is empty. The done mark is shown either way.
                storeTaskAnswers.setTaskAnswer(jsonArray.toString());
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                // Reveals only the done mark whose id equals this question id.
                for (int i = 0; i < fsuDoneArray.size(); i++) {
                    if (tid == fsuDoneArray.get(i).getId()) {
                        fsuDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }

                productIssue_alert.dismiss();
            }
        });


        // Sizes the dialog to 97% of the screen width and 95% of its height. On a 1080 by 1920
        // screen that is 1047 by 1824 pixels, after truncation.
        Window window = productIssue_alert.getWindow();
        double v = CommonFunctions.getDeviceMetrics(TaskActivity.this).widthPixels * 0.97;
        double w = CommonFunctions.getDeviceMetrics(TaskActivity.this).heightPixels * 0.95;
        window.setLayout((int) v, (int) w);

        productIssue_alert.show();
    }


}
