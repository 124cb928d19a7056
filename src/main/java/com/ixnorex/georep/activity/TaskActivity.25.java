package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.POSLevelData;
import com.ixnorex.georep.DataObject.POSTaskModel;
import com.ixnorex.georep.DataObject.PointOfSaleModel;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.DataObject.TaskFormatPriceModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.TaskPOSAdapter;
import com.ixnorex.georep.adapter.task.CustomMultiSelectAdapter;
import com.ixnorex.georep.adapter.task.TaskProductPricingAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.MultiSelectTaskModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StorePOSAnswersDB;
import com.ixnorex.georep.model.StoreTaskAnswerModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener,
        MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener,
        DatePickerFragment.OnCompleteListener {

    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreTaskAnswers storeTaskAnswers;
    CustomMultiSelectAdapter mAdapter;
    java.util.Map<Integer, String[]> multiSelectImagesAnswers = new HashMap<>();
    ProgressDialog progressDialog;
    ProductModel productModel;
    TaskPOSAdapter taskPOSAdapter;
    int task_id;
    String group_split = "";
    Activity mTaskActivity;
    String result;
    TextView tv_id_brand;
    LinearLayout ll_id_selected_item;
    TextView tv_id_selected_item_type, tv_id_selected_item_pos, tv_id_cancel, tv_id_heading_qty;
    EditText et_id_selected_facing, et_id_pos_qty;
    ListView lv_id_point_of_sale;
    int id = 0;


    int isPOSSelected = -1;


    /**
     * Adapter updates are posted to the UI thread so callers on background threads can use this. A
     * null adapter is ignored.
     */
    private void updatePosListRows(final TaskPOSAdapter taskPOSAdapter, final ArrayList<Product> productsList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (taskPOSAdapter != null) {
                    taskPOSAdapter.updateRows(productsList);
                }
            }
        });
    }

    private void updatePriceProductListRows(final TaskProductPricingAdapter pricingAdapter, final ArrayList<TaskFormatPriceModel> priceProductsList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pricingAdapter != null) {
                    pricingAdapter.updateRows(priceProductsList);
                }
            }
        });
    }


    /**
     * Posts the submission identifiers as a form to the task-email endpoint and closes the
     * progress dialog when it finishes.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {

        String taskSubmissionId, locationId, userId, clientId, taskId;

        public SendAutoMailMethod(String taskSubmissionId, String locationId, String userId, String clientId, String taskId) {
            this.taskSubmissionId = taskSubmissionId;
            this.locationId = locationId;
            this.userId = userId;
            this.clientId = clientId;
            this.taskId = taskId;
        }

        protected String doInBackground(Void... unused) {
            List<NameValuePair> arrayList = new ArrayList<>();

            arrayList.add(new BasicNameValuePair("tasksubmission_id", taskSubmissionId));
            arrayList.add(new BasicNameValuePair("location_id", locationId));
            arrayList.add(new BasicNameValuePair("user_id", userId));
            arrayList.add(new BasicNameValuePair("client_id", clientId));
            arrayList.add(new BasicNameValuePair("task_id", taskId));

            try {
                HttpURLConnection urlConnection;
                URL url = new URL(Constants.KSend_taskemail);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Only the connect step has a timeout; reading has none.
                urlConnection.setConnectTimeout(10000 );
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                String query = CommonFunctions.getQuery(arrayList);
                // getting the outputstream data
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                // The body must be fully written and closed before the response is read.
                writer.close();
                os.close();

                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer response = new StringBuffer();
                String inputLine;
                while ((inputLine = reader.readLine()) != null)
                    response.append(inputLine);

                reader.close();
                urlConnection.disconnect();

                // Pass data to onPostExecute method
                result = response.toString();
            } catch (Exception e) {
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                // Clearing the field makes a repeat dismissal from either path a
                                // no-op.
                                progressDialog = null;
                            }
                        }
                    });
                }
            }


            return result;
        }

        protected void onProgressUpdate(Void... unused) {

        }

        protected void onPostExecute(String result) {

            try {
                // Log.e rejects a null message, so a failed request ends up in the catch below;
                // the dialog is dismissed either way.
                Log.e("tasks responsee", result);
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            } catch (Exception e) {
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            }

        }


    }

    public void updateStoreTaskAnswersDb(ArrayList<POSTaskModel> posList, int posPos, String uniqueId) {

        // The question id comes from the POS row for uniqueId; if no row exists, this lookup
        // result is null and the calls below throw.
        PointOfSaleModel pointOfSaleModel = new StorePOSAnswersDB(this).getPOSDetailsBasedOnUniqueId(uniqueId);

        // An empty selection still stores a row with an empty answer, so the question is recorded
        // as answered with nothing.
        if (posList.size() == 0) {

            storeTaskAnswers = new StoreTaskAnswers();
            storeTaskAnswers.setTask_id(task_id);
            storeTaskAnswers.setTask_question_id(pointOfSaleModel.getTask_question_id());
            storeTaskAnswers.setTaskAnswer("");
            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
        } else {

            storeTaskAnswers = new StoreTaskAnswers();
            storeTaskAnswers.setTask_id(task_id);
            storeTaskAnswers.setTask_question_id(pointOfSaleModel.getTask_question_id());
            String uniqueIdCommaSeparated = "";
            String answer = "";
            for (int i = 0; i < posList.size(); i++) {
                if (uniqueIdCommaSeparated.isEmpty())
                    uniqueIdCommaSeparated = uniqueIdCommaSeparated + posList.get(i).getUniqueId();
                else
                    uniqueIdCommaSeparated = uniqueIdCommaSeparated + "," + posList.get(i).getUniqueId();
            }
            // The loop never leaves a trailing comma, so the else branch always runs. Example: ids
            // "a","b" give "a,b,POS_ANSWER"; getStoredPOSList drops the last split entry for that
            // reason.
            if (uniqueIdCommaSeparated.endsWith(","))
                answer = uniqueIdCommaSeparated + "POS_ANSWER";
            else
                answer = uniqueIdCommaSeparated + "," + "POS_ANSWER";
            storeTaskAnswers.setTaskAnswer(answer);
            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
        }


    }

    private ArrayList<String> getPlacements(ArrayList<POSLevelData> posLevelDataList) {

        ArrayList<String> placementsList = new ArrayList<>();
        for (int i = 0; i < posLevelDataList.size(); i++) {
            // The "Select Type" prompt is inserted once, ahead of the first level1 value, and
            // later values are added only if not yet present. An empty input gives an empty list
            // with no prompt.
            if (placementsList.size() == 0) {
                placementsList.add("Select Type");
                placementsList.add(posLevelDataList.get(i).getLevel1());
            } else {
                boolean isPresent = false;
                for (int j = 0; j < placementsList.size(); j++) {
                    if (placementsList.get(j).equals(posLevelDataList.get(i).getLevel1())) {
                        isPresent = true;
                    }
                }
                if (!isPresent) {
                    placementsList.add(posLevelDataList.get(i).getLevel1());
                }
            }
        }
        return placementsList;
    }

    private ArrayList<String> getAreaArrayList(ArrayList<POSLevelData> posLevelDataList, String selectedStr) {

        ArrayList<String> areaList = new ArrayList<>();
        for (int i = 0; i < posLevelDataList.size(); i++) {
            // The "Select Area" prompt comes first and is followed by every level2 whose level1
            // equals the selection, duplicates included. An empty input gives an empty list.
            if (areaList.size() == 0) {
                areaList.add("Select Area");
            }
            if (posLevelDataList.get(i).getLevel1().equals(selectedStr)) {
                areaList.add(posLevelDataList.get(i).getLevel2());
            }
        }
        return areaList;
    }

    private void showPOSDetailsWhenScan(int position) {
        ArrayList<Product> posProductList = productModel.getAllProductsByProductTag("POS");
        updatePosListRows(taskPOSAdapter, posProductList);
        // The selected position indexes the adapter's refreshed product array, so the refresh
        // above must come first.
        taskPOSAdapter.setSelectedItemPos(position);
        ll_id_selected_item.setVisibility(View.VISIBLE);
        lv_id_point_of_sale.setVisibility(View.GONE);
        tv_id_brand.setVisibility(View.GONE);
        tv_id_heading_qty.setVisibility(View.VISIBLE);
        tv_id_cancel.setVisibility(View.VISIBLE);
        et_id_pos_qty.setText("0");
        et_id_selected_facing.setText("0");
        tv_id_selected_item_type.setText(((Product) taskPOSAdapter.getProductarray().get(position)).getProduct_type());
        tv_id_selected_item_pos.setText(((Product) taskPOSAdapter.getProductarray().get(position)).getName());

        // The selection flag is reset after the details are shown.
        isPOSSelected = -1;
    }

    public ArrayList<POSTaskModel> getStoredPOSList(int task_question_id) {

        ArrayList<POSTaskModel> posList = new ArrayList<>();
        ProductModel productModel = new ProductModel(getApplicationContext());
        ArrayList<Product> posProductList = productModel.getAllProductsByProductTag("POS");
        String uniqueIds = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question_id);
        if (!uniqueIds.isEmpty()) {
            StorePOSAnswersDB storePOSAnswersDB = new StorePOSAnswersDB(this);
            List<String> uniqueIdList = Arrays.asList(uniqueIds.split(","));
            for (int i = 0; i < uniqueIdList.size(); i++) {
                // the last entry is the POS_ANSWER marker, not a unique id
                if (i < uniqueIdList.size() - 1) {
                    POSTaskModel posTaskModel = new POSTaskModel();
                    PointOfSaleModel posData = storePOSAnswersDB.getPOSDetailsBasedOnUniqueId(uniqueIdList.get(i));
                    Product product = new Product();
                    // Unique ids with no stored POS row are skipped, so the returned list can be
                    // shorter than the stored id list.
                    if (posData != null) {
                        for (int j = 0; j < posProductList.size(); j++) {
                            // If no POS product matches, the entry keeps an empty Product; if
                            // several match, the last match wins.
                            if (posData.getProduct_id() == posProductList.get(j).getProduct_id()) {
                                product = CommonFunctions.getProduct(posProductList.get(j));
                                product.setQuantity(posData.getPosQty());
                                product.setFacings(posData.getPosFacings());
                            }
                        }
                        posTaskModel.setProduct(product);
                        posTaskModel.setUniqueId(uniqueIdList.get(i));
                        posList.add(posTaskModel);
                    }

                }
            }
        }

        return posList;
    }


    private ArrayList<String> getPOSBrands(ArrayList<Product> posProductList) {

        ArrayList<String> posBrandsList = new ArrayList<>();
        for (int i = 0; i < posProductList.size(); i++) {
            // The first brand is added here and then found by the check below, so it is not added
            // twice. Order follows first appearance.
            if (posBrandsList.size() == 0) {
                posBrandsList.add(posProductList.get(i).getBrand());
            }
            boolean isPresent = false;
            for (int j = 0; j < posBrandsList.size(); j++) {
                if (posBrandsList.get(j).equals(posProductList.get(i).getBrand())) {
                    isPresent = true;
                }
            }
            if (!isPresent) {
                posBrandsList.add(posProductList.get(i).getBrand());
            }
        }
        return posBrandsList;
    }


    private ArrayList<String> getPOSTypes(ArrayList<Product> posProductList) {

        ArrayList<String> posTypesList = new ArrayList<>();
        for (int i = 0; i < posProductList.size(); i++) {
            // Same first-appearance deduplication as getPOSBrands, applied to product types.
            if (posTypesList.size() == 0) {
                posTypesList.add(posProductList.get(i).getProduct_type());
            }
            boolean isPresent = false;
            for (int j = 0; j < posTypesList.size(); j++) {
                if (posTypesList.get(j).equals(posProductList.get(i).getProduct_type())) {
                    isPresent = true;
                }
            }
            if (!isPresent) {
                posTypesList.add(posProductList.get(i).getProduct_type());
            }
        }
        return posTypesList;
    }


    private ArrayList<Product> getNonPOSProducts(ArrayList<Product> productArrayList) {

        ArrayList<Product> nonPosProductArrayList = new ArrayList<>();
        for (int i = 0; i < productArrayList.size(); i++) {
            // Each kept product is copied through CommonFunctions.getProduct, not added by
            // reference.
            if (!productArrayList.get(i).getProduct_tag().equals("POS")) {
                Product mProduct = CommonFunctions.getProduct(productArrayList.get(i));
                nonPosProductArrayList.add(mProduct);
            }
        }
        return nonPosProductArrayList;
    }

    private ArrayList<Product> getListingProducts(ArrayList<Product> productArrayList) {
        String showListingProduct = CommonFunctions.getClientDataFieldValueWithKey(this, "show_product_by_listing");
        // Filtering only applies when the client setting is exactly "1"; otherwise the list is
        // returned unchanged.
        if (showListingProduct.equals("1")) {
            ArrayList<Product> finalProductArrayList = new ArrayList<>();
            for (int i = 0; i < productArrayList.size(); i++) {
                String groups = productArrayList.get(i).getAssort_listing();
                String[] groupList;
                // A null listing is treated as empty, which splits to one empty entry and never
                // matches a non-empty group.
                if (groups != null) {
                    groupList = groups.split(",");
                } else {
                    groups = "";
                    groupList = groups.split(",");
                }
                String groupStr = group_split;
                // Both checks test the same field for emptiness; the first compares references,
                // the second content. An empty group_split matches no product, so the filtered
                // list comes out empty.
                boolean contains = (groupStr != "" && !group_split.equals("")) && Arrays.asList(groupList).contains(String.valueOf(group_split.trim()));

                if (contains) {
                    Product mProduct = CommonFunctions.getProduct(productArrayList.get(i));
                    finalProductArrayList.add(mProduct);
                }
            }
            productArrayList = finalProductArrayList;
        }
        return productArrayList;
    }

    private ArrayList<String> getNonPOSBrands() {

        ProductModel pModel = new ProductModel(this);
        ArrayList<Product> productArrayList = pModel.getAllProducts();
        ArrayList<String> brandsList = new ArrayList<>();
        for (int i = 0; i < productArrayList.size(); i++) {
            // Only products whose tag is not "POS" count; brands are kept once each, in
            // first-appearance order.
            if (!productArrayList.get(i).getProduct_tag().equals("POS")) {
                {
                    if (brandsList.size() == 0) {
                        brandsList.add(productArrayList.get(i).getBrand());
                    }
                    boolean isPresent = false;
                    for (int j = 0; j < brandsList.size(); j++) {
                        if (brandsList.get(j).equals(productArrayList.get(i).getBrand())) {
                            isPresent = true;
                        }
                    }
                    if (!isPresent) {
                        brandsList.add(productArrayList.get(i).getBrand());
                    }
                }
            }
        }
        return brandsList;
    }


    private ArrayList<String> getNonPOSTypes() {

        ProductModel pModel = new ProductModel(this);
        ArrayList<Product> productArrayList = pModel.getAllProducts();
        ArrayList<String> typeList = new ArrayList<>();
        for (int i = 0; i < productArrayList.size(); i++) {
            // Same as getNonPOSBrands, but collecting product types.
            if (!productArrayList.get(i).getProduct_tag().equals("POS")) {
                {
                    if (typeList.size() == 0) {
                        typeList.add(productArrayList.get(i).getProduct_type());
                    }
                    boolean isPresent = false;
                    for (int j = 0; j < typeList.size(); j++) {
                        if (typeList.get(j).equals(productArrayList.get(i).getProduct_type())) {
                            isPresent = true;
                        }
                    }
                    if (!isPresent) {
                        typeList.add(productArrayList.get(i).getProduct_type());
                    }
                }
            }
        }
        return typeList;
    }


    public void showMandatoryAlert(String str) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskActivity.this);
        builder2.setMessage(str).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder2.create();
        alert.show();
        // BUTTON1 is the older name for the positive button. The button only exists after show().
        Button nbutton = alert.getButton(DialogInterface.BUTTON1);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    boolean isReturnAlertShowing = false;

    public void showProductReturnAlert(String str) {

        // The flag keeps a second alert from stacking while one is open, and it is cleared only by
        // OK.
        if (!isReturnAlertShowing) {
            isReturnAlertShowing = true;
            AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskActivity.this);
            builder2.setMessage(str).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    isReturnAlertShowing = false;
                }
            });
            AlertDialog alert = builder2.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON1);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    ArrayList<TextView> muspinnerEtList = new ArrayList<>();

    private void multiSelectionWithImageDialog(final int task_question_id) {

        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.multi_selection_image_dialog);
        TextView tv_id_heading;
        ArrayList<MultiSelectTaskModel> multiSelectImageList = new ArrayList<>();

        Typeface boldOpenSansFont = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface semiOpenSansFont = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        Typeface openSansFont = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        tv_id_heading = (TextView) mDialog.findViewById(R.id.tv_id_heading);
        tv_id_heading.setTypeface(semiOpenSansFont);
        Button btn_id_submit = (Button) mDialog.findViewById(R.id.btn_id_submit);
        Button btn_id_cancel = (Button) mDialog.findViewById(R.id.btn_id_cancel);
        btn_id_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                for (int i = 0; i < muspinnerEtList.size(); i++) {
                    // Answer views are matched by using the question id as the view id.
                    if (muspinnerEtList.get(i).getId() == task_question_id) {
                        // stored answer alternates option and image: option,image,option,image
                        String submittedModel = "";
                        for (int j = 0; j < mAdapter.getListItems().size(); j++) {
                            MultiSelectTaskModel item = (MultiSelectTaskModel) mAdapter.getListItems().get(j);
                            if (item.isSelected()) {
                                // A null image is stored as an empty string so every option keeps
                                // its image slot. An option text that itself contains a comma
                                // would shift the pairing.
                                String imageStr = (item.getImageBlob() != null) ? item.getImageBlob() : "";
                                submittedModel += item.getSelectedItem() + "," + imageStr + ",";
                            }
                        }
                        // Removes the separator added after the last image; with nothing selected
                        // the answer is an empty string.
                        if (submittedModel.endsWith(",")) {
                            int strLen = submittedModel.length();
                            submittedModel = submittedModel.substring(0, strLen - 1);
                        }
                        String toBeDisplayedValues = getOptionsString(submittedModel);
                        muspinnerEtList.get(i).setText(toBeDisplayedValues);
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(task_question_id);
                        storeTaskAnswers.setTaskAnswer(submittedModel);
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }
                }
                mDialog.dismiss();
            }
        });
        btn_id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        String[] storeAnswers = multiSelectImagesAnswers.get(task_question_id);
        String answerModelStr = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question_id);

        ArrayList<String> optionsArray = CommonFunctions.getOptions(answerModelStr);
        ArrayList<String> imagesBolbArray = CommonFunctions.getMultiSelectImages(answerModelStr);

        // Throws if no options were registered for this question, because the map returns null.
        for (int i = 0; i < storeAnswers.length; i++) {
            MultiSelectTaskModel mModel = new MultiSelectTaskModel();
            mModel.setSelected(false);
            if (optionsArray != null) {
                for (int j = 0; j < optionsArray.size(); j++) {
                    // Restores the earlier selection by matching option text; the image is taken
                    // from the same index, so both lists from the stored answer must have equal
                    // length.
                    if (storeAnswers[i].equals(optionsArray.get(j))) {
                        mModel.setSelected(true);
                        mModel.setImageBlob(imagesBolbArray.get(j));
                    }
                }
            }
            mModel.setSelectedItem(storeAnswers[i]);
            multiSelectImageList.add(mModel);
        }
        ListView spinnerList = (ListView) mDialog.findViewById(R.id.lv_id_multi_selection);

        mAdapter = new CustomMultiSelectAdapter(multiSelectImageList, TaskActivity.this);
        spinnerList.setAdapter(mAdapter);

        // The dialog is sized to 95% of screen width and 50% of height; on a 1080x1920 screen that
        // is 1026x960.
        mDialog.getWindow().getAttributes().width = (int) (CommonFunctions.getDeviceMetrics(TaskActivity.this).widthPixels * 0.95);
        mDialog.getWindow().getAttributes().height = (int) (CommonFunctions.getDeviceMetrics(TaskActivity.this).heightPixels * 0.50);
        mDialog.show();

    }

    private String getOptionsString(String submittedModel) {
        String options = "";
        // The limit of -1 keeps trailing empty strings, so an empty final image still takes a slot
        // and the option/image pairing stays aligned.
        String[] optionsArray = submittedModel.split(",", -1);
        // even positions hold the options, odd positions the images
        for (int i = 0; i < optionsArray.length; i++) {
            if (i % 2 == 0) {
                options = options + optionsArray[i] + ",";
            }
        }
        if (options.endsWith(",")) {
            int strLen2 = options.length();
            options = options.substring(0, strLen2 - 1);
        }
        return options;
    }

    private SpannableStringBuilder drawCompulsoryMarkerToQuestion(Question question) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(String.valueOf(question.getQuestion_text()));
        // The marker is a space plus an asterisk, and the red span covers both characters (0 to
        // 2).
        SpannableString s = new SpannableString(" *");
        s.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
        span.append(s);
        return span;
    }

}
