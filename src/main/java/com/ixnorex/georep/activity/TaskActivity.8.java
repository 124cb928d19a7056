package com.ixnorex.georep.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.BrandFacing;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.BrandFacingAdapter;
import com.ixnorex.georep.adapter.CompetitorFacingAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskGroup;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import java.util.ArrayList;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener,DatePickerFragment.OnCompleteListener {

    ArrayList<Question> taskArray = new ArrayList<Question>();
    ArrayList<TaskGroup> grouptaskArray = new ArrayList<TaskGroup>();
    public ArrayList<ImageView> brandFacingDoneArray = new ArrayList<>();
    TextView groupname_textview;
    LinearLayout mainLayout;
    int id = 0;

    Button submit_button;

    ArrayList<Question> testArray = new ArrayList<Question>();
    ArrayList<BrandFacing> brandFacingArrayList = new ArrayList<BrandFacing>();

    TaskQuestionsModel taskquestonsmodel;
    TaskGroupModel taskGroupModel;
    StoreTaskAnswerModel storeTaskAnswerModel;

    StoreTaskAnswers storeTaskAnswers;

    int task_id;


    // SHOWS THE BRAND / COMPETITOR FACING DIALOG FOR A TASK QUESTION

    private void brandFacingTypeTaskMethod(final int taskQuestionId) {

        // The dialog works on a shallow copy of the list, so the activity's list itself is not
        // reordered or resized here. The BrandFacing objects are still shared with it.
        final ArrayList<BrandFacing> tempbrandfacingarraylist = new ArrayList<BrandFacing>();

        tempbrandfacingarraylist.addAll(brandFacingArrayList);

        ArrayList<BrandFacing> brandArray = new ArrayList<BrandFacing>();
        ArrayList<BrandFacing> competitorArray = new ArrayList<BrandFacing>();

        for (int i = 0; i < tempbrandfacingarraylist.size(); i++) {
            // Rows are split on type ignoring case; any type other than Brand or Competitor
            // appears in neither list and is dropped from the answer. A null type would throw
            // here.
            if (tempbrandfacingarraylist.get(i).getType().equalsIgnoreCase("Brand")) {
                brandArray.add(tempbrandfacingarraylist.get(i));
            } else if (tempbrandfacingarraylist.get(i).getType().equalsIgnoreCase("Competitor")) {
                competitorArray.add(tempbrandfacingarraylist.get(i));
            }
        }


        // BELOW LINES TO SET TEXTVIEW FONTS


        Typeface openSansBoldFont = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");


        // LINES HAVE BEEN DONE FOR BRAND FACING DIALOG BELOW

        final Dialog brandFacingDialog = new Dialog(this);
        brandFacingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not cancel, so the dialog ends only through Back, close or Done.
        brandFacingDialog.setCanceledOnTouchOutside(false);
        brandFacingDialog.setContentView(R.layout.layout_dialog_brand_facing_task);


        final ListView lv_id_brand_listview = (ListView) brandFacingDialog.findViewById(R.id.lv_id_brand_listview);
        // The dialog opens on the Brand tab: brand list shown, competitor list hidden.
        lv_id_brand_listview.setVisibility(View.VISIBLE);

        final ListView lv_id_competitor_listview = (ListView) brandFacingDialog.findViewById(R.id.lv_id_competitor_listview);
        lv_id_competitor_listview.setVisibility(View.GONE);

        final TextView tv_id_brand_heading = (TextView) brandFacingDialog.findViewById(R.id.tv_id_brand_heading);
        final View v_id_brand_heading = (View) brandFacingDialog.findViewById(R.id.v_id_brand_heading);

        final TextView tv_id_competitor_heading = (TextView) brandFacingDialog.findViewById(R.id.tv_id_competitor_heading);
        final View v_id_competitor_heading = (View) brandFacingDialog.findViewById(R.id.v_id_competitor_heading);

        TextView et_id_description_textview = (TextView) brandFacingDialog.findViewById(R.id.tv_id_description);
        TextView et_id_facing_textview = (TextView) brandFacingDialog.findViewById(R.id.tv_id_facing);

        tv_id_brand_heading.setTypeface(openSansBoldFont);
        tv_id_competitor_heading.setTypeface(openSansBoldFont);
        et_id_description_textview.setTypeface(openSansBoldFont);
        et_id_facing_textview.setTypeface(openSansBoldFont);


        brandFacingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog without saving, the same as the close label; only Done
                // stores an answer.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    brandFacingDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        TextView close = (TextView) brandFacingDialog.findViewById(R.id.close);
        close.setTypeface(openSansBoldFont);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                brandFacingDialog.dismiss();
            }
        });

        final BrandFacingAdapter brandFacingAdapter = new BrandFacingAdapter(this, brandArray);
        lv_id_brand_listview.setAdapter(brandFacingAdapter);

        final CompetitorFacingAdapter competitorFacingAdapter = new CompetitorFacingAdapter(this, competitorArray);
        lv_id_competitor_listview.setAdapter(competitorFacingAdapter);

        Button btn_id_done = (Button) brandFacingDialog.findViewById(R.id.btn_id_done);

        tv_id_brand_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // HERE IF BRAND FACING HEADING IS NOT SELECTED THEN ACCORDINGLY UPDATE THE UI


                if (v_id_brand_heading.getVisibility() != View.VISIBLE) {

                    // This swaps every tab indicator, colour and list together so exactly one tab
                    // is active; the check skips the work when Brand is already selected.
                    v_id_brand_heading.setVisibility(View.VISIBLE);
                    tv_id_brand_heading.setTextColor(getResources().getColor(R.color.textcolor));
                    lv_id_brand_listview.setVisibility(View.VISIBLE);
                    lv_id_competitor_listview.setVisibility(View.GONE);
                    v_id_competitor_heading.setVisibility(View.GONE);
                    tv_id_competitor_heading.setTextColor(getResources().getColor(R.color.grey));
                }
            }
        });

        tv_id_competitor_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //HERE IF COMPETITOR FACING HEADING IS NOT SELECTED THEN ACCORDINGLY UPDATE THE UI

                if (v_id_competitor_heading.getVisibility() != View.VISIBLE) {

                    // This mirrors the Brand handler, keeping the two tabs mutually exclusive.
                    v_id_brand_heading.setVisibility(View.GONE);
                    tv_id_brand_heading.setTextColor(getResources().getColor(R.color.grey));
                    lv_id_brand_listview.setVisibility(View.GONE);
                    lv_id_competitor_listview.setVisibility(View.VISIBLE);
                    v_id_competitor_heading.setVisibility(View.VISIBLE);
                    tv_id_competitor_heading.setTextColor(getResources().getColor(R.color.textcolor));
                }
            }
        });


        btn_id_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // HERE WE RETREIVE ARRAYLIST FROM THE ADAPTER VIA OBJECT

                ArrayList<BrandFacing> tempbrandarray = brandFacingAdapter.getBrandFacingArrayList();
                ArrayList<BrandFacing> tempcompetitorarray = competitorFacingAdapter.getCompetitorFacingArrayList();
                String answerstring = "";

                // insert now the task into the database using a POJO

                storeTaskAnswers = new StoreTaskAnswers();
                // A new answer object is built on each Done press, so pressing Done on the same
                // question again inserts another record.
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);

                for (BrandFacing iterable_element : tempbrandarray) {


                    if (iterable_element.getFacingValue() != null && !iterable_element.getFacingValue().isEmpty()) {

                        // Each filled row adds three fields, type, description and facing value,
                        // followed by a comma, so the answer is a flat comma list with no row
                        // separator. Rows with a null or empty facing value are left out entirely.
                        answerstring = answerstring + iterable_element.getType() + "," + iterable_element.getDescription() + "," + iterable_element.getFacingValue() + ",";

                    }
                }

                // Competitor rows are appended after all brand rows, so within the answer string
                // brand entries always come first.
                for (BrandFacing iterable_element : tempcompetitorarray) {


                    if (iterable_element.getFacingValue() != null && !iterable_element.getFacingValue().isEmpty()) {

                        answerstring = answerstring + iterable_element.getType() + "," + iterable_element.getDescription() + "," + iterable_element.getFacingValue() + ",";

                    }
                }

                // trim the last comma from the above answer string

                if (answerstring.endsWith(",")) {
                    // Only the single trailing comma left by the last appended row is removed; if
                    // no row had a facing value the answer stays an empty string and is still
                    // inserted.
                    answerstring = answerstring.substring(0, answerstring.length() - 1);
                }

                storeTaskAnswers.setTaskAnswer(answerstring);

                // now insert this record into the Database

                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                // dismiss the brand facing dialog

                brandFacingDialog.dismiss();

                // AFTER LEAVING THE DIALOG MAKE THE TICK MARK FOR THIS BRAND FACING QUESTION VISIBLE


                for (int i = 0; i < brandFacingDoneArray.size(); i++) {
                    // Tick images are matched by their view id, so each tick ImageView must carry
                    // the task question id as its id for the mark to show after Done.
                    if (taskQuestionId == brandFacingDoneArray.get(i).getId()) {
                        brandFacingDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        });



        // BELOW LINES TO MAKE DIALOG SIZE


        WindowManager.LayoutParams params = brandFacingDialog.getWindow().getAttributes();

        // Window attributes are edited in place before show(); the dialog takes 95% of screen
        // width and 85% of height, e.g. 1080x1920 gives 1026x1632.
        params.width = (int) ((CommonFunctions.getDeviceMetrics(TaskActivity.this).widthPixels) * 0.95);

        params.height = (int) ((CommonFunctions.getDeviceMetrics(TaskActivity.this).heightPixels) * 0.85);

        brandFacingDialog.show();
    }


    // THIS METHOD IS TO CALL LAYOUT DYNAMICALLY METHOD

    public void DisplayInLayout() {

        // Groups are rebuilt on every call, but testArray and mainLayout are only appended to, so
        // a second call duplicates the views and questions.
        grouptaskArray = taskGroupModel.getGroupByTaskId(task_id);

        for (int i = 0; i < grouptaskArray.size(); i++) {

            // Fonts are loaded from assets on each pass of the loop; the light font result is not
            // kept.
            Typeface openSanSemiBoldFont = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
            Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");


            groupname_textview = new TextView(this);
            groupname_textview.setTypeface(openSanSemiBoldFont);
            groupname_textview.setTextColor(Color.BLACK);
            // This white colour overrides the black set just above, so group names show white on
            // the grey bar.
            groupname_textview.setTextColor(getResources().getColor(R.color.white));
            groupname_textview.setText(String.valueOf(grouptaskArray.get(i).getTaskGroupName()));

            // CREATE A NEW LINEAR LAYOUT

            LinearLayout linearlayout = new LinearLayout(this);
            linearlayout.setOrientation(LinearLayout.HORIZONTAL);
            linearlayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            linearlayout.setBackgroundColor(getResources().getColor(R.color.grey));

            // The group header bar is 40dp high, converted to pixels for the current screen
            // density.
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());


            LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, h);
            lprams.bottomMargin = 10;
            lprams.topMargin = 10;
            lprams.gravity = Gravity.CENTER;
            // Padding and margins are in raw pixels, not dp, so they look smaller on dense
            // screens.
            linearlayout.setPadding(10, 5, 0, 5);
            linearlayout.setLayoutParams(lprams);

            // NOW ADD THE LINEAR LAYOUT TO THE MAIN LAYOUT

            linearlayout.addView(groupname_textview);
            mainLayout.addView(linearlayout);


            // NOW GET QUESTIONS ACCORDING TO GROUP FOR DISPLAY ON THE UI


            taskArray = taskquestonsmodel.getQuestionByGroupId(grouptaskArray.get(i).getTask_group_id(), task_id);
            // testArray gathers questions from every group in display order, with ungrouped
            // questions added last.
            testArray.addAll(taskArray);
            // layoutDynamically reads taskArray, so taskArray must be set for the current group
            // before this call.
            layoutDynamically();
        }

        // NOW DYNAMICALLY ADD THE LAYOUT WITH NO GROUP ASSOCIAITED
        taskArray = taskquestonsmodel.getQuestionByGroupId(0, task_id);
        testArray.addAll(taskArray);
        layoutDynamically();

        // SET THE SUBMIT BUTTON TO VISIBLE

        submit_button.setVisibility(View.VISIBLE);

        // Answers are loaded only after every question view has been added, so the views exist
        // when they are filled.
        StoreTaskAnswersMethod();
    }


}
