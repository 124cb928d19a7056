package com.ixnorex.georep.activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TestModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that collects task answers and, before submitting, checks that each visible compulsory
 * question has an answer.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {
    public ArrayList<Button> brandFacingButtonsList = new ArrayList<>();
    public ArrayList<Button> tieredMultiChoiceButtonsList = new ArrayList<>();
    public ArrayList<Button> productPriceButtonList = new ArrayList<>();
    public List<LinearLayout> datePickllArrayList = new ArrayList<>();
    Button submit_button;
    ProgressDialog progressDialog;
    StoreTaskAnswerModel storeTaskAnswerModel;
    int flag = 1;
    String fromActivity = "";
    private ArrayList<Button> fsuCampaignButtonsList = new ArrayList<>();
    /**
     * Filled by the submit blocks with every question id whose answer is non-empty; an empty
     * answer never overwrites an entry already here.
     */
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();
    HashMap<Integer, String> taskResubmissionDataMap =  new HashMap<>();

    /**
     * Question id to compulsory marker; only the value "1" makes a question compulsory.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    int id = 0;

    ArrayList<TestModel> test = new ArrayList<>();
    private boolean brandFacingTaskSubmitBlock() {
        for (int i = 0; i < brandFacingButtonsList.size(); i++) {
            Button btn = brandFacingButtonsList.get(i);
            int brnFacingqusId = btn.getId();
            // A null here throws NullPointerException at the equals("1") check if the question
            // matches a visible entry in test, because the == "1" test fails first on null.
            String brandFacingCompArr = checkingCompulsoryArray.get(brnFacingqusId);
            // The answer is dereferenced at once, so the model must return a non-null string for
            // every button id.
            String brandFacingTaskData = storeTaskAnswerModel.getAnserByTaskQuestionId(brnFacingqusId);
            if (!brandFacingTaskData.equals("") && brandFacingTaskData != "")
                getTaskQuestionIdandData.put(brnFacingqusId, String.valueOf(brandFacingTaskData));

            // A question counts only when test holds an entry with the same id whose layout is not
            // GONE; hidden questions are never enforced.
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == brnFacingqusId && test.get(j).getLinearLayout().getVisibility() != View.GONE)
                    if (brandFacingCompArr == "1" || brandFacingCompArr.equals("1")) { //compulsory
                        if (brandFacingTaskData == "" || brandFacingTaskData.equals("")) {
                            // Re-enables submit so the user can try again after filling the
                            // missing answer.
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please record Brand Facings");
                            // flag = 0 marks the failed validation; each block returns at the
                            // first missing compulsory answer, so later questions are not copied
                            // into the map.
                            flag = 0;
                            return false;
                        }

                    }

            }
        }
        return true;
    }

    /**
     * Same rule as the brand facing block, applied to tiered multiple choice buttons.
     */
    private boolean tieredMultiChoiceTaskSubmitBlock() {
        for (int i = 0; i < tieredMultiChoiceButtonsList.size(); i++) {
            Button btn = tieredMultiChoiceButtonsList.get(i);
            int tieredMultiChoiceTaskId = btn.getId();
            String tieredMultiChoiceCompArr = checkingCompulsoryArray.get(tieredMultiChoiceTaskId);
            String tieredMultiChoiceTaskData = storeTaskAnswerModel.getAnserByTaskQuestionId(tieredMultiChoiceTaskId);
            if (!tieredMultiChoiceTaskData.equals("") && tieredMultiChoiceTaskData != "")
                getTaskQuestionIdandData.put(tieredMultiChoiceTaskId, String.valueOf(tieredMultiChoiceTaskData));
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == tieredMultiChoiceTaskId && test.get(j).getLinearLayout().getVisibility() != View.GONE)
                    if (tieredMultiChoiceCompArr == "1" || tieredMultiChoiceCompArr.equals("1")) { //compulsory
                        if (tieredMultiChoiceTaskData == "" || tieredMultiChoiceTaskData.equals("")) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please record Tiered Multiple Choice");
                            flag = 0;
                            return false;
                        }

                    }


            }
        }
        return true;
    }

    /**
     * Date questions are keyed by their LinearLayout id rather than by a button id.
     */
    private boolean dateTaskSubmitBlock() {
        for (int i = 0; i < datePickllArrayList.size(); i++) {
            LinearLayout btn = datePickllArrayList.get(i);
            int dateTaskId = btn.getId();
            String dateTaskArr = checkingCompulsoryArray.get(dateTaskId);
            String dateTaskData= "";
            // When opened from LOCATION_HISTORY the answers come from the resubmission map, not
            // the answer model; a missing entry becomes "" so it counts as unanswered.
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                dateTaskData = taskResubmissionDataMap.get(dateTaskId);
                if (dateTaskData == null){
                    dateTaskData = "";
                }
            }else{
                // Outside LOCATION_HISTORY the model must return a non-null string, as in the
                // other blocks.
                dateTaskData = storeTaskAnswerModel.getAnserByTaskQuestionId(dateTaskId);
            }

            // Only non-empty dates are recorded; for example an id mapped to "" stays out of
            // getTaskQuestionIdandData.
            if (!dateTaskData.equals("") && dateTaskData != "")
                getTaskQuestionIdandData.put(dateTaskId, String.valueOf(dateTaskData));

            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == dateTaskId && test.get(j).getLinearLayout().getVisibility() != View.GONE)
                    if (dateTaskArr == "1" || dateTaskArr.equals("1")) { //compulsory
                        if (dateTaskData == "" || dateTaskData.equals("")) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please Select Date");
                            flag = 0;
                            return false;
                        }
                    }
            }
        }
        return true;
    }

    /**
     * Same compulsory check for product price buttons.
     */
    private boolean priceFormatTaskSubmitBlock() {
        for (int i = 0; i < productPriceButtonList.size(); i++) {
            Button btn = productPriceButtonList.get(i);
            int priceTaskId = btn.getId();
            String priceArr = checkingCompulsoryArray.get(priceTaskId);
            String priceTaskData = storeTaskAnswerModel.getAnserByTaskQuestionId(priceTaskId);
            if (!priceTaskData.equals("") && priceTaskData != "")
                getTaskQuestionIdandData.put(priceTaskId, String.valueOf(priceTaskData));
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == priceTaskId && test.get(j).getLinearLayout().getVisibility() != View.GONE)
                    if (priceArr == "1" || priceArr.equals("1")) { //compulsory
                        if (priceTaskData == "" || priceTaskData.equals("")) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please record price");
                            flag = 0;
                            return false;
                        }
                    }
            }
        }
        return true;
    }

    /**
     * Same compulsory check for FSU campaign buttons.
     */
    private boolean fsuTagetTaskSubmitBlock() {
        for (int i = 0; i < fsuCampaignButtonsList.size(); i++) {
            Button btn = fsuCampaignButtonsList.get(i);
            int fsuTaskId = btn.getId();
            String fsuTaskArray = checkingCompulsoryArray.get(fsuTaskId);
            String fsuTaskData = storeTaskAnswerModel.getAnserByTaskQuestionId(fsuTaskId);
            if (!fsuTaskData.equals("") && fsuTaskData != "")
                getTaskQuestionIdandData.put(fsuTaskId, String.valueOf(fsuTaskData));
            for (int j = 0; j < test.size(); j++) {
                if (test.get(j).getQuestionId() == fsuTaskId && test.get(j).getLinearLayout().getVisibility() != View.GONE)
                    if (fsuTaskArray == "1" || fsuTaskArray.equals("1")) { //compulsory
                        if (fsuTaskData == "" || fsuTaskData.equals("")) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please record FSU");
                            flag = 0;
                            return false;
                        }
                    }
            }
        }
        return true;
    }

    /**
     * Submits only while the network toggle is on; otherwise nothing happens and no message is
     * shown.
     */
    private void submitResubmissionTask() {
        try {
            if (NetworkHandler.isNetworkToggleOn(TaskActivity.this)) {
                // The dialog is created once and reused, so repeat submits do not stack dialogs;
                // the title and message are set after show().
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Task is being submitted");
                    // The dialog cannot be dismissed by touch or back, so the submit cannot be
                    // interrupted from the UI.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCancelable(false);

                }
                // The upload runs in ImageGalleryTask off the UI thread; any exception here is
                // swallowed.
                new ImageGalleryTask().execute();
            }
        } catch (Exception e) {
        }
    }
}
