package com.ixnorex.georep.activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.locationhistory.HistoryTaskSubmission;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener,MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener,DatePickerFragment.OnCompleteListener {

    public List<EditText> multiLfsEdittextArrayList = new ArrayList<>();
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();
    public List<EditText> emailEdittextArrayList = new ArrayList<>();
    public List<EditText> textEdittextArrayList = new ArrayList<>();
    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    public List<Button> takePhotoArrayList =new ArrayList<>();
    public List<Button> takelargePhotoArrayList =new ArrayList<>();
    public List<ImageView> doneMarkArray =new ArrayList<>();
    public List<ImageView> largedoneMarkArray =new ArrayList<>();
    public ArrayList<Button> productButtonsList = new ArrayList<>();
    public ArrayList<Button> productIssueButtonsList = new ArrayList<>();
    public ArrayList<Button> productReturnButtonsList = new ArrayList<>();
    public ArrayList<Button> productPriceButtonList = new ArrayList<>();
    public List<RadioGroup> multiradiogroupArrayList = new ArrayList<>();
    ArrayList<TextView> dateshowArray =new ArrayList<>();
    public ArrayList<ImageView> productIssueDoneArray = new ArrayList<>();
    public ArrayList<ImageView> productDoneArray = new ArrayList<>();
    public ArrayList<ImageView> brandFacingDoneArray = new ArrayList<>();
    public ArrayList<ImageView> tieredMultiChoiceDoneArray = new ArrayList<>();
    public ArrayList<ImageView> productReturnDoneArray = new ArrayList<>();
    public ArrayList<ImageView> productPriceDoneArray = new ArrayList<>();
    StoreTaskAnswerModel storeTaskAnswerModel;
    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();
    ArrayList<HistoryTaskSubmission> taskData = new ArrayList<>();

    String fromActivity = "";
    String text;
    ProgressDialog progressDialog;
    int requestPhotoItemsCount = 0;
    int signatureReqItemsCount = 0;
    ArrayList<TextView> muspinnerEtList = new ArrayList<>();

    /**
     * Fills the form widgets with earlier answers. When opened from "LOCATION_HISTORY" the answers
     * come from taskData, and otherwise from storeTaskAnswerModel, looked up by each widget's view
     * id, which doubles as the task question id.
     */
    private void StoreTaskAnswersMethod(){
        // The counts below are only ever added to, so calling this again keeps raising them. The
        // dialog is still built at most once because of the null check.
        if (fromActivity.equals("LOCATION_HISTORY")){
            for (int i = 0; i < taskData.size(); i++) {
                if (taskData.get(i).getType_of_answer().equals("takephoto") || taskData.get(i).getType_of_answer().equals("largephoto")){
                    requestPhotoItemsCount++;
                }
                if (taskData.get(i).getType_of_answer().equals("signature")){
                    signatureReqItemsCount++;
                }
            }
            // The dialog is shown only when at least one photo or signature answer exists, since
            // those are the answers that go through the Download tasks started in
            // setAnswersFromResubmission.
            if ((requestPhotoItemsCount>0 || signatureReqItemsCount>0) && progressDialog == null){
                progressDialog = new ProgressDialog(TaskActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Getting Image/Signature Data");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCancelable(false);
            }

            setAnswersFromResubmission();
        }else {
            // signaturetakeArray and imageViewSignatureArray are paired by index, so entry i of
            // one must belong to entry i of the other.
            for (int i = 0; i < signaturetakeArray.size(); i++) {
                String signs=storeTaskAnswerModel.getAnserByTaskQuestionId(signaturetakeArray.get(i).getId());
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + signs);
                // The stored signature is Base64 image data. If the bytes do not form an image,
                // decodeByteArray returns null and the ImageView keeps its current picture.
                byte[] decodedString = Base64.decode(signs, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                if (bitmap != null)
                    imageViewSignatureArray.get(i).setImageBitmap(bitmap);
            }
            for (int i = 0; i < textEdittextArrayList.size(); i++) {
                String texts = storeTaskAnswerModel.getAnserByTaskQuestionId(textEdittextArrayList.get(i).getId());
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + texts);
                textEdittextArrayList.get(i).setText(texts);
                // The triggers receive the text read back from the view after setText, so they see
                // exactly what the widget now shows.
                triggerMethod(textEdittextArrayList.get(i).getId(), textEdittextArrayList.get(i).getText().toString());
                alternateTriggerMethod(textEdittextArrayList.get(i).getId(), textEdittextArrayList.get(i).getText().toString());
            }
            for (int i = 0; i < emailEdittextArrayList.size(); i++) {
                String emails = storeTaskAnswerModel.getAnserByTaskQuestionId(emailEdittextArrayList.get(i).getId());
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + emails);
                emailEdittextArrayList.get(i).setText(emails);
            }
            for (int i = 0; i < numberEdittextArrayList.size(); i++) {
                int id = numberEdittextArrayList.get(i).getId();
                String numbers = storeTaskAnswerModel.getAnserByTaskQuestionId(numberEdittextArrayList.get(i).getId());
                numberEdittextArrayList.get(i).setText(numbers);
                triggerMethod(numberEdittextArrayList.get(i).getId(), numberEdittextArrayList.get(i).getText().toString());
                alternateTriggerMethod(numberEdittextArrayList.get(i).getId(), numberEdittextArrayList.get(i).getText().toString());
            }
            for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
                int id = lfsEdittextArrayList.get(i).getId();
                String numbers = storeTaskAnswerModel.getAnserByTaskQuestionId(lfsEdittextArrayList.get(i).getId());
                lfsEdittextArrayList.get(i).setText(numbers);
                triggerMethod(lfsEdittextArrayList.get(i).getId(), lfsEdittextArrayList.get(i).getText().toString());
                alternateTriggerMethod(lfsEdittextArrayList.get(i).getId(), lfsEdittextArrayList.get(i).getText().toString());
            }
            // An answer holding a comma is shown as its second part with a percent sign, so "3,45"
            // shows "45%". An answer like "3," splits into a single part and is shown whole as
            // "3,%". An answer with no comma is shown unchanged.
            for (int i = 0; i < multiLfsEdittextArrayList.size(); i++) {
                int id = multiLfsEdittextArrayList.get(i).getId();
                String numbers = storeTaskAnswerModel.getAnserByTaskQuestionId(multiLfsEdittextArrayList.get(i).getId());
                if (numbers.contains(",")) {
                    String[] s = numbers.split(",");
                    multiLfsEdittextArrayList.get(i).setText((s.length > 1 ? s[1] : numbers) + "%");
                } else
                    multiLfsEdittextArrayList.get(i).setText(numbers);

                triggerMethod(multiLfsEdittextArrayList.get(i).getId(), multiLfsEdittextArrayList.get(i).getText().toString());
                alternateTriggerMethod(multiLfsEdittextArrayList.get(i).getId(), multiLfsEdittextArrayList.get(i).getText().toString());
            }
            // Within each group the yes button's id equals the group id and the no button's id
            // equals the group id plus 1. Building the buttons with other ids stops either answer
            // from being re-checked.
            for (int i = 0; i < radiogroupArrayList.size(); i++) {
                String radio = storeTaskAnswerModel.getAnserByTaskQuestionId(radiogroupArrayList.get(i).getId());
                for (int j = 0; j < radiogroupArrayList.get(i).getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) radiogroupArrayList.get(i).getChildAt(j);

                    // equalsIgnoreCase already covers the exact match, so "YES" and "Yes" both
                    // select yes.
                    if (radio.equalsIgnoreCase("yes") || radio.equals("yes")) {
                        if (radioButton.getId() == radiogroupArrayList.get(i).getId() + 0) {
                            radioButton.setChecked(true);
                            radioButton.setButtonDrawable(R.drawable.tick_inside_circle_med);
                            // The triggers fire only for the button that gets checked, once per
                            // group.
                            triggerMethod(radiogroupArrayList.get(i).getId(), "yes");
                            alternateTriggerMethod(radiogroupArrayList.get(i).getId(), "yes");
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setButtonDrawable(R.drawable.ellipsemed);
                        }
                    } else if (radio.equalsIgnoreCase("no") || radio.equals("no")) {
                        Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:no: " + radio);
                        if (radioButton.getId() == radiogroupArrayList.get(i).getId() + 1) {
                            radioButton.setChecked(true);
                            radioButton.setButtonDrawable(R.drawable.tick_inside_circle_med);
                            triggerMethod(radiogroupArrayList.get(i).getId(), "no");
                            alternateTriggerMethod(radiogroupArrayList.get(i).getId(), "no");
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setButtonDrawable(R.drawable.ellipsemed);
                        }
                    } else {
                        radioButton.setChecked(false);
                        radioButton.setButtonDrawable(R.drawable.ellipsemed);
                    }
                }

            }

            // A button is checked only when its label matches the stored answer, and every other
            // button in the group is unchecked.
            for (int i = 0; i < multiradiogroupArrayList.size(); i++) {
                String radio = storeTaskAnswerModel.getAnserByTaskQuestionId(multiradiogroupArrayList.get(i).getId());
                for (int j = 0; j < multiradiogroupArrayList.get(i).getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) multiradiogroupArrayList.get(i).getChildAt(j);
                    if (radioButton.getText().equals(radio))
                        radioButton.setChecked(true);
                    else
                        radioButton.setChecked(false);
                }

            }

            // For the product, photo, brand facing and tiered lists below, a non-empty stored
            // answer shows the done mark at the same index. An empty answer leaves the mark as it
            // was. Each done-mark list must be as long as its button list and in the same order.
            for (int i = 0; i < productIssueButtonsList.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(productIssueButtonsList.get(i).getId());
                if (!path.equals(""))
                    productIssueDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            for (int i = 0; i < productReturnButtonsList.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(productReturnButtonsList.get(i).getId());
                if (!path.equals(""))
                    productReturnDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            for (int i = 0; i < productButtonsList.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(productButtonsList.get(i).getId());
                if (!path.equals(""))
                    productDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            for (int i = 0; i < productPriceButtonList.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(productPriceButtonList.get(i).getId());
                if (!path.equals(""))
                    productPriceDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            // Here and in the next two loops the done mark's own id is used as the question id,
            // not a button's id.
            for (int i = 0; i < largedoneMarkArray.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(largedoneMarkArray.get(i).getId());
                if (!path.equals(""))
                    largedoneMarkArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            for (int i = 0; i < brandFacingDoneArray.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(brandFacingDoneArray.get(i).getId());
                if (!path.equals(""))
                    brandFacingDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            for (int i = 0; i < tieredMultiChoiceDoneArray.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(tieredMultiChoiceDoneArray.get(i).getId());
                if (!path.equals(""))
                    tieredMultiChoiceDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }

            // The stored date string is shown as-is, with no parsing or formatting.
            for (int i = 0; i < dateshowArray.size(); i++) {

                String date = storeTaskAnswerModel.getAnserByTaskQuestionId(dateshowArray.get(i).getId());
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + date);
                dateshowArray.get(i).setText(date);
                triggerMethod(dateshowArray.get(i).getId(), dateshowArray.get(i).getText().toString());
                alternateTriggerMethod(dateshowArray.get(i).getId(), dateshowArray.get(i).getText().toString());
            }


            // Each multi-select text view shows the stored answer after getOptionsString turns it
            // into display text.
            String options="";
            for (int itr=0;itr<muspinnerEtList.size();itr++) {
                options= storeTaskAnswerModel.getAnserByTaskQuestionId(muspinnerEtList.get(itr).getId());
                String s=getOptionsString(options);
                muspinnerEtList.get(itr).setText(s);
            }
        }


    }

    /**
     * Each history record is offered to every setter. Each setter acts only on the widget whose id
     * equals the record's task_question_id, so a record with no matching widget changes nothing on
     * screen.
     */
    private void setAnswersFromResubmission() {
        for (int i = 0; i <taskData.size() ; i++){
            //text
            setTextAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //numbers
            setNumberAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //email
            setEmailAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //yesno
            setYesNoAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //date
            setDateAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //signature
            setSignatureAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //take photo
            setTakePhotoAnswer(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //large photo
            setLargePhotoAnswer(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //rest
            if (!taskData.get(i).getType_of_answer().equals("multi_select") &&
                    !taskData.get(i).getType_of_answer().equals("yes_no") &&
                    !taskData.get(i).getType_of_answer().equals("text") &&
                    !taskData.get(i).getType_of_answer().equals("numbers") &&
                    !taskData.get(i).getType_of_answer().equals("multiple") &&
                    !taskData.get(i).getType_of_answer().equals("takephoto") &&
                    !taskData.get(i).getType_of_answer().equals("email_pdf") &&
                    !taskData.get(i).getType_of_answer().equals("signature") &&
                    !taskData.get(i).getType_of_answer().equals("date") &&
                    !taskData.get(i).getType_of_answer().equals("largephoto")){
                // Integer.valueOf throws NumberFormatException if the question id is not a decimal
                // integer.
                taskResubmissionDataMap.put(Integer.valueOf(taskData.get(i).getTask_question_id()), taskData.get(i).getAnswer());
            }
        }
    }

    /**
     * Starts one image download per matching button, marking doneMarkArray at the same index.
     * Integer.parseInt throws if tId is not numeric.
     */
    private void setTakePhotoAnswer(String tId, String history) {
        for (int i = 0; i < takePhotoArrayList.size(); i++) {
            if (Integer.parseInt(tId) == takePhotoArrayList.get(i).getId()) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + history);
                new DownloadAndUpdateTakePhotoImage(doneMarkArray.get(i), Integer.parseInt(tId), i, history,"takephoto").execute();
            }
        }
    }
    /**
     * Same as the take-photo case, but it uses largedoneMarkArray and passes "large" as the kind
     * instead of "takephoto".
     */
    private void setLargePhotoAnswer(String tId, String history) {
        for (int i = 0; i < takelargePhotoArrayList.size(); i++) {
            if (Integer.parseInt(tId) == takelargePhotoArrayList.get(i).getId()) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + history);
                new DownloadAndUpdateTakePhotoImage(largedoneMarkArray.get(i), Integer.parseInt(tId), i, history,"large").execute();
            }
        }
    }

    /**
     * The signature image is filled in by DownloadAndUpdateSignatureImage rather than decoded
     * here, unlike the non-history path in StoreTaskAnswersMethod.
     */
    private void setSignatureAnswers(String tId, String signatures) {
        for (int i = 0; i <signaturetakeArray.size() ; i++) {
            if (Integer.parseInt(tId) == signaturetakeArray.get(i).getId()) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + signatures);
                new DownloadAndUpdateSignatureImage(imageViewSignatureArray.get(i), i,signatures).execute();
            }
        }
    }

    /**
     * The date is stored in taskResubmissionDataMap before the triggers run, so the map already
     * holds the value when they fire.
     */
    private void setDateAnswers(String tId, String dateLsit) {
        for (int i = 0; i < dateshowArray.size(); i++) {
            if (Integer.parseInt(tId) == dateshowArray.get(i).getId()) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + dateLsit);
                dateshowArray.get(i).setText(dateLsit);
                taskResubmissionDataMap.put(Integer.valueOf(tId), dateLsit);
                triggerMethod(dateshowArray.get(i).getId(), dateshowArray.get(i).getText().toString());
                alternateTriggerMethod(dateshowArray.get(i).getId(), dateshowArray.get(i).getText().toString());
            }
        }
    }

    /**
     * The id is compared as a string, so tId must be written exactly as String.valueOf prints it.
     * For example, "007" never matches id 7.
     */
    private void setTextAnswers(String tId, String textList) {
            for (int i = 0; i < textEdittextArrayList.size(); i++) {
                if (tId.equals(String.valueOf(textEdittextArrayList.get(i).getId()))) {
                    Log.d("TaskActivity", "StoreTaskAnswersMethod: " + textList);
                    textEdittextArrayList.get(i).setText(textList);
                    taskResubmissionDataMap.put(Integer.valueOf(tId), textList);
                    triggerMethod(textEdittextArrayList.get(i).getId(), textEdittextArrayList.get(i).getText().toString());
                    alternateTriggerMethod(textEdittextArrayList.get(i).getId(), textEdittextArrayList.get(i).getText().toString());
                }
            }
    }

    private void setNumberAnswers(String tId, String numberList) {
        for (int i = 0; i < numberEdittextArrayList.size(); i++) {
            if (tId.equals(String.valueOf(numberEdittextArrayList.get(i).getId()))) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + numberList);
                numberEdittextArrayList.get(i).setText(numberList);
                taskResubmissionDataMap.put(Integer.valueOf(tId), numberList);
                triggerMethod(numberEdittextArrayList.get(i).getId(), numberEdittextArrayList.get(i).getText().toString());
                alternateTriggerMethod(numberEdittextArrayList.get(i).getId(), numberEdittextArrayList.get(i).getText().toString());
            }
        }
    }

    /**
     * Unlike the text and number setters, email answers fire no triggers.
     */
    private void setEmailAnswers(String tId, String emailList) {
        for (int i = 0; i < emailEdittextArrayList.size(); i++) {
            if (tId.equals(String.valueOf(emailEdittextArrayList.get(i).getId()))) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + emailList);
                emailEdittextArrayList.get(i).setText(emailList);
                taskResubmissionDataMap.put(Integer.valueOf(tId), emailList);
            }
        }
    }

    /**
     * The raw answer is put in the map even when it is neither yes nor no, while the buttons are
     * then all left unchecked. The yes button is matched at group id + 0 and the no button at
     * group id + 1.
     */
    private void setYesNoAnswers(String tId, String yesnoList) {
        for (int i = 0; i < radiogroupArrayList.size(); i++) {
            if (tId.equals(String.valueOf(radiogroupArrayList.get(i).getId()))) {
                taskResubmissionDataMap.put(Integer.valueOf(tId), yesnoList);
                Log.d("TaskActivity", "StoreTaskAnswersMethod: radio: " + yesnoList);
                for (int j = 0; j < radiogroupArrayList.get(i).getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) radiogroupArrayList.get(i).getChildAt(j);
                    if (yesnoList.equalsIgnoreCase("yes") || yesnoList.equals("yes")) {
                        Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:yes: " + yesnoList);
                        if (radioButton.getId() == radiogroupArrayList.get(i).getId() + 0) {
                            radioButton.setChecked(true);
                            radioButton.setButtonDrawable(R.drawable.tick_inside_circle_med);
                            triggerMethod(radiogroupArrayList.get(i).getId(), "yes");
                            alternateTriggerMethod(radiogroupArrayList.get(i).getId(), "yes");
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setButtonDrawable(R.drawable.ellipsemed);
                        }
                    } else if (yesnoList.equalsIgnoreCase("no") || yesnoList.equals("no")) {
                        Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:no: " + yesnoList);
                        if (radioButton.getId() == radiogroupArrayList.get(i).getId() + 1) {
                            radioButton.setChecked(true);
                            radioButton.setButtonDrawable(R.drawable.tick_inside_circle_med);
                            triggerMethod(radiogroupArrayList.get(i).getId(), "no");
                            alternateTriggerMethod(radiogroupArrayList.get(i).getId(), "no");
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setButtonDrawable(R.drawable.ellipsemed);
                        }
                    } else {
                        radioButton.setChecked(false);
                        radioButton.setButtonDrawable(R.drawable.ellipsemed);
                    }
                }
            }
        }
    }
}
