package com.ixnorex.georep.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TestModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    public List<EditText> multiLfsEdittextArrayList = new ArrayList<>();
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();
    public List<EditText> emailEdittextArrayList = new ArrayList<>();
    public List<EditText> textEdittextArrayList = new ArrayList<>();

    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    public List<Spinner> spinnerArrayList = new ArrayList<>();
    public List<ImageView> doneMarkArray = new ArrayList<>();
    public List<ImageView> largedoneMarkArray = new ArrayList<>();
    public ArrayList<Button> productButtonsList = new ArrayList<>();
    public ArrayList<Button> productIssueButtonsList = new ArrayList<>();
    public ArrayList<Button> productReturnButtonsList = new ArrayList<>();
    public ArrayList<Button> pointOfSaleButtonsList = new ArrayList<>();
    public List<EditText> displayEdittextArrayList = new ArrayList<>();
    private ArrayList<ImageView> uploadFileImageViewList = new ArrayList<>();
    String text, number;
    Button submit_button;
    ArrayList<MultiSelectionSpinner> multi_selector_array = new ArrayList<>();
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();
    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<>();
    int flag = 1;
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    StoreTaskAnswerModel storeTaskAnswerModel;
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_count_uploadfile = new ArrayList<>();
    int id = 0;
    int[] radiogroupIds;
    ArrayList<TestModel> test = new ArrayList<>();
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();
    String fromActivity = "";
    ArrayList<TextView> muspinnerEtList = new ArrayList<>();

    /**
     * Copies each display field's text into both answer maps, keyed by the field's view id. It
     * stops at the first visible mandatory field left empty, so fields after that one are not
     * copied on this pass.
     */
    private boolean displayTaskSubmitBlock() {
        for (int i = 0; i < displayEdittextArrayList.size(); i++) {
            int id = displayEdittextArrayList.get(i).getId();
            text = displayEdittextArrayList.get(i).getText().toString();
            String compuls = checkingCompulsoryArray.get(id);
            Log.d("display",compuls);
            // A question counts only when its TestModel row is found by id and its layout is not
            // GONE. Hidden questions are never enforced, but their text is still stored.
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        // checkingCompulsoryArray holds "1" for mandatory questions. Any other
                        // value leaves the field optional.
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if (text.equals("")) {
                                // The submit button is re-enabled before the alert so the user can
                                // try again after filling the field.
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Answer All The Questions Represented with Star");
                                // flag is set to 0 whenever validation fails, alongside the false
                                // return value.
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }

            // Written to both maps, so a later LOCATION_HISTORY resubmission can read back what
            // was typed here.
            getTaskQuestionIdandData.put(id, text);
            taskResubmissionDataMap.put(id, text);
        }

        return true;
    }

    /**
     * Same rules as the display block, applied to plain text fields: the first visible mandatory
     * empty field stops the pass, and every other field is stored under its view id in both maps.
     */
    private boolean textTaskSubmitBlock() {
        for (int i = 0; i < textEdittextArrayList.size(); i++) {
            int id = textEdittextArrayList.get(i).getId();
            text = textEdittextArrayList.get(i).getText().toString();
            String compuls = checkingCompulsoryArray.get(id);
            Log.d("text",compuls);
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if (text == "" || text.equals("")) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Answer All The Questions Represented with Star");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
            getTaskQuestionIdandData.put(id, text);
            taskResubmissionDataMap.put(id, text);
        }
        return true;
    }

    /**
     * Applies the text-field rules to email fields. Only emptiness is checked here, not the
     * address format.
     */
    private boolean emailTaskSubmitBlock() {
        for (int i = 0; i < emailEdittextArrayList.size(); i++) {
            int id = emailEdittextArrayList.get(i).getId();
            text = emailEdittextArrayList.get(i).getText().toString();
            String compuls = checkingCompulsoryArray.get(id);
            Log.d("text",compuls);
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if (text == "" || text.equals("")) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Answer All The Questions Represented with Star");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
            getTaskQuestionIdandData.put(id, text);
            taskResubmissionDataMap.put(id, text);
        }
        return true;
    }

    /**
     * Normalises each number field to the text stored for submission, then applies the mandatory
     * rule to that normalised text and stores it in both maps.
     */
    private boolean numberTaskSubmitBlock() {
        for (int i = 0; i < numberEdittextArrayList.size(); i++) {
            int id = numberEdittextArrayList.get(i).getId();

            // Reset for every field so a value parsed for the previous question never carries over
            // to this one.
            number = "";

            // An empty field skips parsing entirely and leaves number as "", which the mandatory
            // check below treats as unanswered.
            if (numberEdittextArrayList.get(i).getText().toString().isEmpty()) {

                number = numberEdittextArrayList.get(i).getText().toString();

            } else {
                // Accept a decimal comma and store whole numbers without a fraction part
                String numberValue = numberEdittextArrayList.get(i).getText().toString();
                if (numberValue.contains(",")) {

                    // Accepting a decimal comma lets "3,5" reach parseDouble as "3.5". Every comma
                    // is replaced, so "1,234,5" becomes "1.234.5".
                    numberValue = numberValue.replaceAll(",", ".");
                }
                if (numberEdittextArrayList.get(i).getText().toString().isEmpty()) {

                    numberValue = "0";
                }
                // Double.parseDouble throws NumberFormatException on text it cannot read, such as
                // "1.2.3" or a value with thousands separators, so a malformed entry stops the
                // whole submission here.
                double val = Double.parseDouble(numberValue);

                // A value with no fraction part is stored without decimals, so "4,0" becomes 4.0
                // and is saved as "4". Any other value keeps two decimals, so "3,5" becomes 3.5
                // and is saved as "3.50".
                if (val == (long) val) {

                    number = String.format("%d", (long) val);
                } else {

                    // String.format without a Locale uses the device's default locale, so the
                    // decimal separator in the stored text follows the device settings.
                    number = String.format("%.2f", val);
                }
            }

            // The logged id is the list index, not the view id that keys the answer maps.
            Log.d("NUmber field", "numberTaskSubmitBlock: " + number + "   id: " + i);
            String compuls = checkingCompulsoryArray.get(id);
            Log.d("number",compuls);
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if (number == "" || number.equals("")) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Answer All The Questions Represented with Star");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
            // The normalised text is stored, not the raw input, so "3,5" is sent as "3.50".
            getTaskQuestionIdandData.put(id, number);
            taskResubmissionDataMap.put(id, number);
        }
        return true;
    }

    private boolean yes_noTaskSubmitBlock() {
        // Sized fresh on every submit to match the current number of radio groups.
        radiogroupIds = new int[radiogroupArrayList.size()];
        for (int i = 0; i < radiogroupArrayList.size(); i++) {
            int id = radiogroupArrayList.get(i).getId();
            // getCheckedRadioButtonId returns -1 when no button in the group is checked, which is
            // what the mandatory check below tests for.
            int shop_status_id = radiogroupArrayList.get(i).getCheckedRadioButtonId();

            String answer;

            // When opened from LOCATION_HISTORY, the answer comes from the resubmission map filled
            // by earlier blocks. A missing key becomes "" so the equals call below never sees
            // null.
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                if (taskResubmissionDataMap.get(id) != null) {

                    answer = taskResubmissionDataMap.get(id);
                } else {
                    answer = "";
                }
            } else {
                answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            }

            // Only a non-empty stored answer is copied into the submission map, so an unanswered
            // optional yes/no question is left out instead of being sent as "".
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }

            String compuls = checkingCompulsoryArray.get(id);
            Log.d("number",compuls);
            for (int j = 0; j < test.size(); j++) {

                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            // The mandatory rule for yes/no uses the live checked state of the
                            // group, not the stored answer read above.
                            if (shop_status_id == -1) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Yes/No Required");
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

    /**
     * Copies each upload-file answer stored for an image view into the submission map. An empty
     * path is left out.
     */
    private boolean uploadFileSubmitBlock() {

        for (int i = 0; i < uploadFileImageViewList.size(); i++) {
            int imgId = uploadFileImageViewList.get(i).getId();
            String uploadFilePath = storeTaskAnswerModel.getAnserByTaskQuestionId(imgId);
            if (!uploadFilePath.equals("")) {
                getTaskQuestionIdandData.put(imgId, String.valueOf(uploadFilePath));
            }

        }

        for (int i = 0; i < compulsory_count_uploadfile.size(); i++) {
            int compulsory = compulsory_count_uploadfile.get(i);
            if (!compulsory_count_uploadfile.contains(compulsory)) {
                submit_button.setEnabled(true);
                showMandatoryAlert("Please Take File");
                flag = 0;
                return false;
            }
        }

        return true;
    }

    /**
     * Copies saved photo paths for every photo question, then requires that each visible question
     * in compulsory_count also appears in compulsory_count1.
     */
    private boolean takePhotoTaskSubmitBlock() {

        for (int i = 0; i < doneMarkArray.size(); i++) {
            int id = doneMarkArray.get(i).getId();
            String img_path_join = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!img_path_join.equals("") && img_path_join != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(img_path_join));
            }
        }

        // The mandatory check runs on question ids, not on views, so it covers every id in
        // compulsory_count whether or not it has a done-mark view.
        for (int i = 0; i < compulsory_count.size(); i++) {
            int compulsory = compulsory_count.get(i);

            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == compulsory) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if (!compulsory_count1.contains(compulsory)) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please Take photo");
                            flag = 0;
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Large photos share compulsory_count and compulsory_count1 with normal photos, so a missing
     * normal photo also fails here, but with the large-photo message.
     */
    private boolean largePhotoTaskSubmitBlock() {

        for (int i = 0; i < largedoneMarkArray.size(); i++) {
            int id = largedoneMarkArray.get(i).getId();
            String img_path_join = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!img_path_join.equals("") && img_path_join != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(img_path_join));
            }
        }
        for (int i = 0; i < compulsory_count.size(); i++) {
            int compulsory = compulsory_count.get(i);

            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == compulsory) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if (!compulsory_count1.contains(compulsory)) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please Take Large photo");
                            flag = 0;
                            return false;
                        }
                    }
                }
            }
        }

        return true;

    }


    /**
     * Single-choice spinners are mandatory-checked on the live selection. The placeholder "Select
     * option" means nothing was chosen. The stored answer is only copied, never checked.
     */
    private boolean multiChoiceTaskSubmitBlock() {
        for (int i = 0; i < spinnerArrayList.size(); i++) {
            int id = spinnerArrayList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);

            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            // The comparison ignores case and must match the spinner's placeholder
                            // text exactly, otherwise an unanswered spinner would pass.
                            if (spinnerArrayList.get(i).getSelectedItem().toString().
                                    equalsIgnoreCase("Select option")) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Select option");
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

    /**
     * Multi-select answers use the placeholder "Select Options". It is never submitted and counts
     * as no answer for mandatory questions.
     */
    private boolean multiSelectTaskSubmitBlock() {
        for (int i = 0; i < multi_selector_array.size(); i++) {
            int id = multi_selector_array.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);

            Log.d("TaskActivity", "onClick: " + "");

            String answer;

            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                answer = taskResubmissionDataMap.get(id);
                // The placeholder is also cleared from the resubmission map, so it is not read
                // back as a real answer later. The local answer keeps the placeholder so the check
                // below still rejects it.
                if ("Select Options".equals(answer)) {
                    taskResubmissionDataMap.put(id, "");
                }
                // A question with no resubmission entry becomes "" so the equals calls below never
                // see null.
                if (answer == null) {
                    answer = "";
                }

            } else {
                answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            }


            if (!answer.equals("") && answer != "") {
                if (!answer.equals("Select Options"))
                    getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }


            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {

                            if ((answer == "") || (answer.equals("")) || answer.equals("Select Options")) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Select Multioption");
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

    /**
     * Product answers are read from storeTaskAnswerModel by the button's view id. An empty answer
     * on a visible mandatory question blocks submission.
     */
    private boolean productTaskSubmitBlock() {
        for (int i = 0; i < productButtonsList.size(); i++) {
            int id = productButtonsList.get(i).getId();

            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") || (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please record products");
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


    /**
     * A multi-select photo answer is split by CommonFunctions.getMultiSelectImages. A mandatory
     * question fails if the whole answer is empty or any split part is empty.
     */
    private boolean multiSelectPhotoTaskSubmitBlock() {
        for (int i = 0; i < muspinnerEtList.size(); i++) {
            int id = muspinnerEtList.get(i).getId();

            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            ArrayList<String> splitted_array = CommonFunctions.getMultiSelectImages(answer);
                            boolean is_flag = false;
                            // The loop keeps running after the first empty part. Finding one empty
                            // part is enough to fail the question.
                            for (int k = 0; k < splitted_array.size(); k++) {
                                if (splitted_array.get(k).isEmpty()) {
                                    is_flag = true;
                                }
                            }
                            if ((answer == "")
                                    || (answer.equals("")) || is_flag) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please select multi select image options and take photo");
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

    /**
     * Product issue answers follow the product rules: an empty stored answer fails a visible
     * mandatory question.
     */
    private boolean productIssueTaskSubmitBlock() {
        for (int i = 0; i < productIssueButtonsList.size(); i++) {
            int id = productIssueButtonsList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "")
                                    || (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please record product issues");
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

    /**
     * Product return answers follow the product rules, each keyed by its button's view id.
     */
    private boolean productReturnTaskSubmitBLock() {
        for (int i = 0; i < productReturnButtonsList.size(); i++) {
            int id = productReturnButtonsList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") ||
                                    (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please record product returns");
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


    /**
     * Point-of-sale answers follow the product rules, each keyed by its button's view id.
     */
    private boolean posTaskSubmitBlock() {
        for (int i = 0; i < pointOfSaleButtonsList.size(); i++) {
            int id = pointOfSaleButtonsList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") ||
                                    (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please record Point Of Sale");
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


    /**
     * LFS answers come from storeTaskAnswerModel, not from the EditText's own text, so typing
     * alone does not satisfy the mandatory check.
     */
    private boolean lfsTaskSubmitBlock() {
        for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
            int id = lfsEdittextArrayList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") ||
                                    (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please take product percentage");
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

    /**
     * Multi-LFS fields follow the LFS rules and show the same percentage message.
     */
    private boolean multiLfsTaskSubmitBlock() {

        for (int i = 0; i < multiLfsEdittextArrayList.size(); i++) {
            int id = multiLfsEdittextArrayList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") ||
                                    (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please take product percentage");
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


    /**
     * Signature answers follow the yes/no source rule. From LOCATION_HISTORY they come from the
     * resubmission map, with a missing entry treated as "". Otherwise they come from
     * storeTaskAnswerModel.
     */
    private boolean signatureTaskSubmitBlock() {

        for (int i = 0; i < signaturetakeArray.size(); i++) {
            int id = signaturetakeArray.get(i).getId();

            String compuls = checkingCompulsoryArray.get(id);

            String answer;

            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                answer = taskResubmissionDataMap.get(id);
                if (answer == null) {
                    answer = "";
                }
            } else {
                answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            }

            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == id) {
                    if (test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") ||
                                    (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please take signature");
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
