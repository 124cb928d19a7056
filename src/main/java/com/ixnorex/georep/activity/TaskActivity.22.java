package com.ixnorex.georep.activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.LFSModel;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.LFSDb;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TestModel;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener,
        MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    LFSDb lfsDb;
    RadioGroup radiogroup;
    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreTaskAnswers storeTaskAnswers;
    String text;

    public List<EditText> multiLfsEdittextArrayList = new ArrayList<>();

    public List<EditText> lfsEdittextArrayList = new ArrayList<>();

    public List<EditText> emailEdittextArrayList = new ArrayList<>();

    public List<EditText> textEdittextArrayList = new ArrayList<>();

    public List<EditText> numberEdittextArrayList = new ArrayList<>();

    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();

    public List<Spinner> spinnerArrayList = new ArrayList<>();

    public List<ImageView> doneMarkArray = new ArrayList<>();

    public List<ImageView> largedoneMarkArray = new ArrayList<>();

    public List<RadioGroup> multiradiogroupArrayList = new ArrayList<>();

    private ArrayList<ImageView> uploadFileImageViewList = new ArrayList<>();

    ArrayList<TextView> dateshowArray = new ArrayList<>();

    public ArrayList<ImageView> productIssueDoneArray = new ArrayList<>();

    public ArrayList<ImageView> brandFacingDoneArray = new ArrayList<>();

    public ArrayList<ImageView> tieredMultiChoiceDoneArray = new ArrayList<>();

    public ArrayList<ImageView> productReturnDoneArray = new ArrayList<>();

    private ArrayList<ImageView> fsuDoneArray = new ArrayList<>();

    ArrayList<MultiSelectionSpinner> multi_selector_array = new ArrayList<>();

    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<>();//created for storing location history answers

    TaskModel taskModel;

    String group = "";
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    int task_id;

    int id = 0;

    ArrayList<TestModel> test = new ArrayList<>();

    ArrayList<Question> testArray = new ArrayList<>();

    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();

    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();

    String fromActivity = "";

    Button take_photo_button;

    String task_start_time = "0000-00-00 00:00:00";

    ArrayList<TextView> muspinnerEtList = new ArrayList<>();

    HashMap<Integer, String> indecesMap = new HashMap<>();

    @Override
    public void onComplete(DatePicker datePicker, int mYear, int mMonth, int mDay) {
        // The date picker reports which field opened it only through Singleton.datepicId, so the
        // answer goes to whichever date TextView has that id.
        for (int i = 0; i < dateshowArray.size(); i++) {
            if (Singleton.datepicId == dateshowArray.get(i).getId()) {
                int pos = i;
                // DatePicker months are zero-based, so 1 is added: mMonth 0 with day 5 gives an
                // answer starting "1/5/".
                int m = mMonth + 1;
                String answer = m + "/" + datePicker.getDayOfMonth() + "/" + datePicker.getYear();
                //storing task answer in database
                if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                    taskResubmissionDataMap.put(Singleton.datepicId, answer);
                } else {
                    storeTaskAnswers = new StoreTaskAnswers();
                    storeTaskAnswers.setTask_id(task_id);
                    storeTaskAnswers.setTask_question_id(Singleton.datepicId);
                    storeTaskAnswers.setTaskAnswer(answer);
                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    dateshowArray.get(pos).setText("  " + m + "/" + datePicker.getDayOfMonth() + "/" + datePicker.getYear());
                }

                // Both trigger checks read the TextView's current text, so on the location history
                // path they see the text it had before this pick.
                triggerMethod(dateshowArray.get(pos).getId(), dateshowArray.get(pos).getText().toString());
                alternateTriggerMethod(dateshowArray.get(pos).getId(), dateshowArray.get(pos).getText().toString());
            }
        }
    }

    @Override
    public void selectedIndices(List<Integer> indices, int id) {
        strbul = new StringBuilder();
        for (Iterator<Integer> iterator = indices.iterator(); iterator.hasNext(); ) {
            Integer valueOf = iterator.next();

            strbul.append(valueOf);
            if (iterator.hasNext()) {
                strbul.append(",");
            }
        }
    }

    @Override
    public void selectedStrings(List<String> strings, int id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.get(i));
            if (i != strings.size() - 1) {
                sb.append(", ");
            }
        }


        triggerMethod(id, sb.toString());
        alternateTriggerMethod(id, sb.toString());

        //storing task answer in database
        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            // Location history stores only the index list, keyed by question id. The normal path
            // stores both the text and the indices.
            indecesMap.put(id, strbul.toString());
        } else {
            storeTaskAnswers = new StoreTaskAnswers();
            storeTaskAnswers.setTask_id(task_id);
            storeTaskAnswers.setTask_question_id(id);
            storeTaskAnswers.setTaskAnswer(sb.toString());
            storeTaskAnswers.setIndices(strbul.toString());
            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
        }
    }

    StringBuilder strbul;

    //combine 2 string arrays
    public static String[] combine(String[] a, String[] b) {
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    //clear all answers and optionally update the task start time
    private void clearAllAnswers(boolean removeLfsData, boolean updateTime) {

        if (updateTime) {
            String task_start_time = TimeManager.getCurrentTimeStamp();
            taskModel.update_task_start_time(task_id, task_start_time);
            this.task_start_time = task_start_time;
        }

        try {
            if (take_photo_button != null)
                take_photo_button.setBackgroundResource(R.drawable.image_text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //clear answers
        for (int t = 0; t < textEdittextArrayList.size(); t++) {
            textEdittextArrayList.get(t).setText("");
        }

        for (int e = 0; e < emailEdittextArrayList.size(); e++) {
            emailEdittextArrayList.get(e).setText("");
        }
        for (int tn = 0; tn < numberEdittextArrayList.size(); tn++) {
            numberEdittextArrayList.get(tn).setText("");
        }

        for (int i = 0; i < radiogroupArrayList.size(); i++) {
            for (int j = 0; j < radiogroupArrayList.get(i).getChildCount(); j++) {

                // Each yes/no group has buttons tagged "yes" and "no" plus the group id, e.g.
                // group 12 has "yes12" and "no12". Both buttons must be present, because their
                // results are used without a null check.
                int id = radiogroupArrayList.get(i).getId();

                radiogroupArrayList.get(i).getCheckedRadioButtonId();

                final RadioGroup radioGroup = radiogroupArrayList.get(i);

                RadioButton yes = radioGroup.findViewWithTag("yes" + id);
                RadioButton no = radioGroup.findViewWithTag("no" + id);

                yes.setChecked(false);
                no.setChecked(false);

                yes.setButtonDrawable(R.drawable.ellipsemed);
                no.setButtonDrawable(R.drawable.ellipsemed);

            }
        }

        for (int i = 0; i < multiradiogroupArrayList.size(); i++) {
            // Only the child at the same index as the group is unchecked, e.g. group 2 loses the
            // check on its third button.
            RadioButton findRadioButton = (RadioButton) multiradiogroupArrayList.get(i).getChildAt(i);
            if (findRadioButton != null) {
                findRadioButton.setChecked(false);
            }
        }


        for (int c = 0; c < uploadFileImageViewList.size(); c++) {
            uploadFileImageViewList.get(c).setVisibility(View.GONE);
        }

        for (int m = 0; m < doneMarkArray.size(); m++) {
            doneMarkArray.get(m).setVisibility(View.GONE);
        }

        for (int m = 0; m < largedoneMarkArray.size(); m++) {
            largedoneMarkArray.get(m).setVisibility(View.GONE);
        }

        for (int p = 0; p < fsuDoneArray.size(); p++) {
            fsuDoneArray.get(p).setVisibility(View.GONE);
        }

        for (int b = 0; b < brandFacingDoneArray.size(); b++) {
            brandFacingDoneArray.get(b).setVisibility(View.GONE);
        }

        for (int tmc = 0; tmc < tieredMultiChoiceDoneArray.size(); tmc++) {
            tieredMultiChoiceDoneArray.get(tmc).setVisibility(View.GONE);
        }

        for (int sp = 0; sp < spinnerArrayList.size(); sp++) {
            spinnerArrayList.get(sp).setSelection(0, false);
        }
        for (int s = 0; s < multi_selector_array.size(); s++) {
            multi_selector_array.get(s).clearChecks();
        }
        for (int l = 0; l < lfsEdittextArrayList.size(); l++) {
            lfsEdittextArrayList.get(l).setText("");
        }

        for (int l = 0; l < multiLfsEdittextArrayList.size(); l++) {
            multiLfsEdittextArrayList.get(l).setText("");
            // Each question's LFS cleanup is wrapped on its own, so one failure does not stop the
            // cleanup of the other questions.
            try {
                if (removeLfsData) {
                    removeMultipleLFSData(multiLfsEdittextArrayList.get(l).getId());
                } else {
                    updateLfsData(multiLfsEdittextArrayList.get(l).getId());
                }
            } catch (Exception e) {

            }
        }
        //clearing multi select fields and removing their images
        for (int m = 0; m < muspinnerEtList.size(); m++) {
            muspinnerEtList.get(m).setText("");
            if (removeLfsData) {
                try {
                    // The multi-select image files are removed only when removeLfsData is set. The
                    // field text is cleared in either case.
                    removeMultiSelectImageData(muspinnerEtList.get(m).getId());
                } catch (Exception e) {

                }
            }
        }

        // Walks signaturetakeArray but indexes imageViewSignatureArray, so the two lists must have
        // matching lengths.
        for (int s = 0; s < signaturetakeArray.size(); s++) {
            imageViewSignatureArray.get(s).setImageDrawable(null);
        }

        if (compulsory_count.size() > 0) {
            compulsory_count.clear();
        }
        if (compulsory_count1.size() > 0) {
            compulsory_count1.clear();
        }
        for (int b = 0; b < productReturnDoneArray.size(); b++) {
            productReturnDoneArray.get(b).setVisibility(View.GONE);
        }
        for (int d = 0; d < productIssueDoneArray.size(); d++) {
            productIssueDoneArray.get(d).setVisibility(View.GONE);
        }

        // Default visibility: a question is shown only when it has option 0 and
        // alternate_dependent 0. Any question without a matching view in test is skipped.
        for (int q = 0; q < testArray.size(); q++) {
            if (test.size() > q) {
                if (testArray.get(q).getOption() == 0 && testArray.get(q).getAlternate_dependent() == 0) {
                    test.get(q).getLinearLayout().setVisibility(View.VISIBLE);
                } else {
                    test.get(q).getLinearLayout().setVisibility(View.GONE);
                }
            }
        }

        for (int i = 0; i < dateshowArray.size(); i++) {
            dateshowArray.get(i).setText("");
        }

    }

    /**
     * Deletes the image files named in the stored multi-select answer for this question. Null or
     * empty paths and files that no longer exist are skipped.
     */
    private void removeMultiSelectImageData(int id) {
        ArrayList<String> paths = CommonFunctions.getMultiSelectImages(storeTaskAnswerModel.getAnserByTaskQuestionId(id));
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                if (paths.get(i) != null && !paths.get(i).isEmpty()) {
                    File file = new File(paths.get(i));
                    if (file.exists()) {
                        boolean flag = file.delete();
                        Log.d("Activity", "file deletion: " + flag);
                    }
                }
            }
        }
    }

    /**
     * Removes only rows that are not yet "submitted": each database row is deleted, then its image
     * file and selection image file. Submitted rows are left as they are.
     */
    private void removeMultipleLFSData(int questionId) {

        ArrayList<LFSModel> lfs_data = lfsDb.getAllLFSByTaskIdAndTaskQuestionId(String.valueOf(task_id), String.valueOf(questionId));

        for (int g = 0; g < lfs_data.size(); g++) {
            if (!lfs_data.get(g).getSubmission_status().equals("submitted")) {
                lfsDb.deleteRow(lfs_data.get(g).getLfs_id());
                File f = new File(lfs_data.get(g).getImage());
                if (f.exists()) {
                    boolean flag = f.delete();
                    Log.d("Activity", "doInBackground: " + flag);
                }
                File f1 = new File(lfs_data.get(g).getLfsSelectionImagePath());
                if (f1.exists()) {
                    boolean flag = f1.delete();
                    Log.d("Activity", "doInBackground: " + flag);
                }
            }
        }
        lfs_data.clear();
    }

    /**
     * Marks every unsubmitted LFS row for this question as "submitted" so it stays after the
     * answers are cleared.
     */
    private void updateLfsData(int questionId) {
        ArrayList<LFSModel> lfs_data = lfsDb.getAllLFSByTaskIdAndTaskQuestionId(String.valueOf(task_id), String.valueOf(questionId));

        for (int g = 0; g < lfs_data.size(); g++) {
            if (!lfs_data.get(g).getSubmission_status().equals("submitted")) {
                lfsDb.update_status(lfs_data.get(g).getLfs_id(), "submitted");
            }
        }

        lfs_data.clear();
    }

    //method for second trigger
    private void triggerMethod(int taskQuestionId, String checkedValue) {
        // The scan keeps the last matching index, so if a question id appears twice the later
        // entry wins.
        int gotsecondTriggerQuestion = -1;
        for (int i = 0; i < testArray.size(); i++) {
            if (testArray.get(i).getTask_question_id() == taskQuestionId) {
                gotsecondTriggerQuestion = i;
            }
        }

        if ((gotsecondTriggerQuestion >= 0) && (gotsecondTriggerQuestion < testArray.size())) {
            // A question acts as a trigger only when getAnwer_details is non-null, not "null", and
            // non-empty.
            if ((gotsecondTriggerQuestion != -1) && (testArray.get(gotsecondTriggerQuestion).getAnwer_details() != null) && (!(testArray.get(gotsecondTriggerQuestion).getAnwer_details().equalsIgnoreCase("null")) && (testArray.get(gotsecondTriggerQuestion).getAnwer_details().length() >= 1))) {
                // When the answer matches, the questions after it are shown until the next
                // question that has its own trigger answer. That question is also shown, and the
                // loop stops there.
                if ((gotsecondTriggerQuestion != -1) && (testArray.get(gotsecondTriggerQuestion).getAnwer_details().length() >= 1) && (checkedValue.equalsIgnoreCase(testArray.get(gotsecondTriggerQuestion).getAnwer_details()))) {
                    int secOption = 1;
                    int pos = gotsecondTriggerQuestion + 1;
                    if (pos < testArray.size()) {
                        do {
                            if ((testArray.get(pos).getAnwer_details().length() >= 1) && (!testArray.get(pos).getAnwer_details().equalsIgnoreCase("null"))) {
                                secOption = 0;
                                test.get(pos).getLinearLayout().setVisibility(View.VISIBLE);
                            } else {
                                if (pos < test.size()) {
                                    test.get(pos).getLinearLayout().setVisibility(View.VISIBLE);
                                    pos++;
                                } else
                                    secOption = 0;
                            }

                            if (pos >= testArray.size()) {
                                secOption = 0;
                            }
                        } while (secOption != 0);
                    }
                } else if ((gotsecondTriggerQuestion != -1) && (!checkedValue.equalsIgnoreCase(testArray.get(gotsecondTriggerQuestion).getAnwer_details()))) {
                    int pos = gotsecondTriggerQuestion + 1;
                    if (pos < testArray.size()) {
                        int secOption;
                        do {
                            if ((pos < testArray.size()) && (testArray.get(pos).getAnwer_details().length() < 1) && (testArray.get(pos).getOption() != 0) || (testArray.get(pos).getAnwer_details().equalsIgnoreCase("null"))) {
                                if (pos < test.size()) {
                                    secOption = 1;
                                    findView(pos);
                                    test.get(pos).getLinearLayout().setVisibility(View.GONE);
                                    pos++;
                                } else
                                    secOption = 0;
                            } else {
                                if ((testArray.get(pos).getAnwer_details().length() >= 1) && (!testArray.get(pos).getAnwer_details().equals("")) && (!testArray.get(pos).getAnwer_details().equalsIgnoreCase("null"))) {
                                    if (testArray.get(pos).getOption() != 0) {
                                        if (pos < test.size()) {
                                            findView(pos);
                                            test.get(pos).getLinearLayout().setVisibility(View.GONE);
                                        }
                                    }
                                }
                                secOption = 0;
                            }
                            if (pos >= testArray.size()) {
                                secOption = 0;
                            }
                        } while (secOption != 0);
                    }
                }

                // A second pass on a mismatch hides the run of following option-1 questions, plus
                // the first question after them whose option is other than 0.
                if ((gotsecondTriggerQuestion != -1) && (!checkedValue.equalsIgnoreCase(testArray.get(gotsecondTriggerQuestion).getAnwer_details())) && (testArray.get(gotsecondTriggerQuestion).getAnwer_details().length() >= 1) && (!testArray.get(gotsecondTriggerQuestion).getAnwer_details().equals("")) && (!testArray.get(gotsecondTriggerQuestion).getAnwer_details().equalsIgnoreCase("null"))) {
                    int pos = gotsecondTriggerQuestion + 1;
                    if (pos < testArray.size()) {
                        int secOption = 0;
                        do {
                            if (testArray.get(pos).getOption() == 1 && testArray.get(pos).getOption() != 0) {
                                if (pos < test.size()) {
                                    findView(pos);
                                    test.get(pos).getLinearLayout().setVisibility(View.GONE);
                                    secOption = 1;
                                } else
                                    secOption = 0;
                            } else {
                                if (testArray.get(pos).getOption() != 0) {
                                    findView(pos);
                                    test.get(pos).getLinearLayout().setVisibility(View.GONE);
                                }
                                secOption = 0;
                            }
                            pos++;
                            if (pos >= testArray.size()) {
                                secOption = 0;
                            }
                        } while (secOption != 0);
                    }
                } else if ((gotsecondTriggerQuestion != -1) && (!checkedValue.equalsIgnoreCase(testArray.get(gotsecondTriggerQuestion).getAnwer_details()))) {
                    testArray.get(gotsecondTriggerQuestion).getOption();
                }
            }
        }
    }


    //method for alternate trigger
    private void alternateTriggerMethod(int taskQuestionId, String checkedValue) {
        int gotsecondTriggerQuestion_alternate = -1;
        for (int i = 0; i < testArray.size(); i++) {
            if (testArray.get(i).getTask_question_id() == taskQuestionId) {
                gotsecondTriggerQuestion_alternate = i;
            }
        }

        if ((gotsecondTriggerQuestion_alternate >= 0) && (gotsecondTriggerQuestion_alternate < testArray.size())) {
            if ((gotsecondTriggerQuestion_alternate != -1) && (testArray.get(gotsecondTriggerQuestion_alternate).getAnwer_details() != null) && !testArray.get(gotsecondTriggerQuestion_alternate).getAnwer_details().equalsIgnoreCase("null") && (testArray.get(gotsecondTriggerQuestion_alternate).getAnwer_details().length() >= 1)) {
                if ((gotsecondTriggerQuestion_alternate != -1) && (testArray.get(gotsecondTriggerQuestion_alternate).getAnwer_details().length() >= 1) && (!checkedValue.equalsIgnoreCase(testArray.get(gotsecondTriggerQuestion_alternate).getAnwer_details())) && (!checkedValue.isEmpty()) && (!checkedValue.equalsIgnoreCase("Select option"))) {
                    int secOption = 0;
                    int pos = gotsecondTriggerQuestion_alternate + 1;
                    if (pos < testArray.size()) {
                        do {
                            if ((testArray.get(pos).getAnwer_details() != null) && (!testArray.get(pos).getAnwer_details().equalsIgnoreCase("null")) && (testArray.get(pos).getAnwer_details().length() >= 1)) {
                                secOption = 0;
                            } else {
                                if (testArray.get(pos).getOption() == 0 && testArray.get(pos).getAlternate_dependent() == 1) {
                                    test.get(pos).getLinearLayout().setVisibility(View.VISIBLE);
                                }
                                pos++;
                                secOption = 1;
                            }

                            if (pos >= testArray.size()) {
                                secOption = 0;
                            }
                        } while (secOption != 0);
                    }

                } else if ((gotsecondTriggerQuestion_alternate != -1) && ((checkedValue.equalsIgnoreCase(testArray.get(gotsecondTriggerQuestion_alternate).getAnwer_details())) || (checkedValue.isEmpty()))) {
                    int secOption = 0;
                    int pos = gotsecondTriggerQuestion_alternate + 1;
                    if (pos < testArray.size()) {
                        do {
                            if ((testArray.get(pos).getAnwer_details() == null) || (testArray.get(pos).getAnwer_details().equalsIgnoreCase("null")) || (testArray.get(pos).getAnwer_details().length() < 1)) {
                                if (testArray.get(pos).getOption() == 0 && testArray.get(pos).getAlternate_dependent() == 1) {
                                    findView(pos);
                                    test.get(pos).getLinearLayout().setVisibility(View.GONE);
                                }
                                pos++;
                                secOption = 1;
                            } else {
                                secOption = 0;

                            }
                            if (pos >= testArray.size()) {
                                secOption = 0;
                            }
                        } while (secOption != 0);
                    }
                }
            }
        }
    }

    /**
     * Clears inputs inside the question view at pos: edit texts are emptied, spinners go back to
     * item 0, multi-selects are unchecked, image views are hidden, and yes/no radios are reset.
     * Only direct RadioGroup children and views one LinearLayout level down are reached.
     */
    private void findView(int pos) {
        int i = 0;
        for (int q = 0; q < test.get(pos).getLinearLayout().getChildCount(); q++) {
            //Linear Layouts checker
            if (test.get(pos).getLinearLayout().getChildAt(q) instanceof LinearLayout) {
                //get EditText and RadioGroups and Spinners from LinearLayouts
                //clear EditText, RadioBtns, Spinners
                i = 0;
                while (i < ((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildCount()) {

                    if (((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i) instanceof EditText) {
                        EditText textView = ((EditText) ((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i));
                        if (textView != null) {
                            textView.setText("");

                        }
                    }
                    if (((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i) instanceof Spinner) {
                        Spinner spinner = ((Spinner) ((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i));
                        if (spinner != null) {
                            spinner.setSelection(0, false);
                        }
                    }
                    if (((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i) instanceof RadioGroup) {
                        RadioGroup radioGroup = ((RadioGroup) ((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i));
                        int id1 = radioGroup.getId();
                        // The tagged buttons are looked up under the radiogroup field, not the
                        // local group, so buttons found nowhere under that field are skipped
                        // through the null checks.
                        RadioButton yes1 = radiogroup.findViewWithTag("yes" + id1);
                        RadioButton no1 = radiogroup.findViewWithTag("no" + id1);
                        if (yes1 != null) {
                            yes1.setChecked(false);
                            yes1.setButtonDrawable(R.drawable.ellipsemed);
                        }
                        if (no1 != null) {
                            no1.setChecked(false);
                            no1.setButtonDrawable(R.drawable.ellipsemed);
                        }

                    }
                    if (((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i) instanceof MultiSelectionSpinner) {
                        MultiSelectionSpinner spinner = ((MultiSelectionSpinner) ((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i));
                        spinner.clearChecks();
                        if (spinner != null) {

                            spinner.getVal("Select Options");
                            spinner.getSelectedStrings();
                        }
                    }
                    if (((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i) instanceof ImageView) {
                        ImageView imageView = ((ImageView) ((LinearLayout) test.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i));
                        if (imageView != null) {

                            imageView.setVisibility(View.GONE);
                        }

                    }
                    i++;
                }
            }


            if (test.get(pos).getLinearLayout().getChildAt(q) instanceof RadioGroup) {
                //clear the yes/no buttons of a direct RadioGroup child
                {
                    RadioGroup radioGroup = ((RadioGroup) test.get(pos).getLinearLayout().getChildAt(q));
                    int id = radioGroup.getId();
                    RadioButton yes = radiogroup.findViewWithTag("yes" + id);
                    RadioButton no = radiogroup.findViewWithTag("no" + id);
                    if (yes != null) {
                        yes.setChecked(false);
                        yes.setButtonDrawable(R.drawable.ellipsemed);
                    }
                    if (no != null) {
                        no.setChecked(false);
                        no.setButtonDrawable(R.drawable.ellipsemed);
                    }

                }
            }
        }
    }
}
