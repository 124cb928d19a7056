package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.LevelObject;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.DataObject.TieredLevels;
import com.ixnorex.georep.DataObject.TieredMultiLevel;
import com.ixnorex.georep.DataObject.lfs.CompetitorResult;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SpinnerAdapterForTieredMulti;
import com.ixnorex.georep.adapter.TaskProductAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueAdapter;
import com.ixnorex.georep.adapter.TaskProductReturnAdapter;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskProductIssueModel;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TieredMultiLevelDBModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends AppCompatActivity implements
        View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener{
    public static String issueType;

    TaskProductIssueAdapter recordIssueAdapter;
    TaskProductReturnAdapter recordReturnAdapter;
    TaskProductAdapter recordProductAdapter;
    public static ListView RecordList;
    public static int barcodeIndex = -1;

    ProductModel productModel;
    int task_id;
    StoreTaskAnswerModel storeTaskAnswerModel;
    TaskModel taskModel;
    public List<EditText> multiLfsEdittextArrayList = new ArrayList<>();
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();
    ArrayList<Product> productlist = new ArrayList<>();
    int isProductIssueTypeSelected = -1;
    int isProductReturnTypeSelected = -1;
    int isPOSSelected = -1;
    static Context mContext;
    StoreTaskAnswers storeTaskAnswers;
    public static String percentage = "";
    int selectedId = -1;

    String compulsory;

    SharedPreferences.Editor editor;

    int location_id_sharedprefernce;

    ArrayList<Spinner>  tieredSpinnerList = new ArrayList<>();
    ArrayList<SpinnerAdapterForTieredMulti> adapterArrayList = new ArrayList<>();
    java.util.Map<String, ArrayList<String>> stringMap =
            new HashMap<>();
    ArrayList<LevelObject> levelsArrayList = new ArrayList<>();
    ArrayList<String> levelNames = new ArrayList<>();

    /**
     *This method is used to copy current HashMap values to another HashMap
     */
    public static HashMap<String, ArrayList<TaskProductIssueModel>> copyHashmap(
            HashMap<String, ArrayList<TaskProductIssueModel>> original)
    {
        // Deep copy of the outer map only: each value gets a new ArrayList holding the same
        // TaskProductIssueModel objects, so adding or removing entries in the copy leaves the
        // original lists alone, but editing a model changes both. An empty input gives an empty
        // map.
        HashMap<String, ArrayList<TaskProductIssueModel>> copy =
                new HashMap<>();
        for (java.util.Map.Entry<String, ArrayList<TaskProductIssueModel>> entry : original.entrySet())
        {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    private ArrayList<TaskProductIssueModel> getStoredIssuesList(int taskQuestionId, int selectedQueId)
    {
        ArrayList<TaskProductIssueModel> issuesList= new ArrayList<>();
        ArrayList<Product> productList = new ProductModel(getApplicationContext()).getAllProducts();
        String storedIssues = storeTaskAnswerModel.getAnserByTaskQuestionId(taskQuestionId);

        // An empty stored answer gives an empty list.
        if (!storedIssues.equals("")) {
            List<String> countriesList = Arrays.asList(storedIssues.split(","));
            ArrayList<String> issueTypeList = new ArrayList<>();
            ArrayList<String> issueProductList = new ArrayList<>();
            ArrayList<String> issueQtyList = new ArrayList<>();
            ArrayList<String> issueReasonList = new ArrayList<>();
            // The stored answer is one flat comma list read in fixed-width records: two fields
            // (product name, issue type) per record, or four when selectedQueId is 4 (name, type,
            // quantity, reason). The loop bumps i inside the body for each field, so "A,x,B,y"
            // yields two records.
            for(int i=0; i< countriesList.size(); i++)
            {
                if(i < countriesList.size())
                {
                    issueProductList.add(countriesList.get(i));
                }
                // The pre-increment moves to the next field of the same record; the bounds checks
                // let a trailing partial record add a product without a type.
                if(++i < countriesList.size())
                {
                    issueTypeList.add(countriesList.get(i));
                }
                if(selectedQueId == 4){
                    if((++i) < countriesList.size())
                    {
                        issueQtyList.add(countriesList.get(i));
                    }
                    if((++i) < countriesList.size())
                    {
                        issueReasonList.add(countriesList.get(i));
                    }
                }
            }

            // The type list drives the output, so a trailing product name with no type is dropped.
            for(int i=0; i<issueTypeList.size(); i++)
            {
                TaskProductIssueModel taskProductModel = new TaskProductIssueModel();
                taskProductModel.setIssueType(issueTypeList.get(i));
                Product p = new Product();
                // Matching is by exact product name; when no stored product matches, the record
                // keeps an empty new Product.
                for(int j = 0; j < productList.size(); j++) {
                    if(productList.get(j).getName().equals(issueProductList.get(i))) {
                        p = CommonFunctions.getProduct(productList.get(j));
                        if(selectedQueId == 4) {
                            // Only question 4 stores a quantity field, and it must parse as a
                            // double or this throws NumberFormatException.
                            p.setQuantity(Double.valueOf(issueQtyList.get(i)));
                        }
                        break;
                    }
                }
                taskProductModel.setProducts(p);
                issuesList.add(taskProductModel);
            }
        }
        return  issuesList;
    }

    public ArrayList<Product> getStoredProductsList(int taskQuestionId)
    {
        ArrayList<Product> productList = new ArrayList<>();
        ArrayList<Product> allProducts = new ProductModel(getApplicationContext()).getAllProducts();
        String storedIssues = storeTaskAnswerModel.getAnserByTaskQuestionId(taskQuestionId);

        // Each comma-separated field is one product name; an empty answer gives an empty list.
        if (!storedIssues.equals("")) {
            List<String> countriesList = Arrays.asList(storedIssues.split(","));
            ArrayList<String> issueProductList = new ArrayList<>();
            for(int i=0; i< countriesList.size(); i++)
            {
                issueProductList.add(countriesList.get(i));
            }
            for(int i=0; i<issueProductList.size(); i++)
            {
                Product product = new Product();
                // Names with no match are still added, as a blank Product, so the result keeps one
                // entry per stored field.
                for(int j=0; j<allProducts.size(); j++)
                {
                    if(allProducts.get(j).getName().equals(issueProductList.get(i)))
                    {
                         product = allProducts.get(j);
                         break;
                    }
                }
                productList.add(product);
            }
        }
        return  productList;
    }

    private void scanBarcode() {
        Intent barCodeIntent = new Intent(this, ScanBarCodeActivity.class);
        barCodeIntent.putExtra(Constants.BARCODE_CALL_FROM,Constants.FROM_TASK);
        startActivity(barCodeIntent);
    }


    private void scanBarcodeForPos() {
        // Set before the scanner starts so onResume routes the scanned index to the POS handler.
        isPOSSelected = 1;
        Intent barCodeIntent = new Intent(this, ScanBarCodeActivity.class);
        barCodeIntent.putExtra(Constants.BARCODE_CALL_FROM,Constants.FROM_TASK_FOR_POS);
        startActivity(barCodeIntent);
    }

    public void updateProductIssueList(int position) {
        ArrayList<Product> productlist = productModel.getAllProducts();
        boolean isContains = false;
        boolean isContains2 = false;

        // select1 holds each product once whatever the issue type, so it is checked by name alone.
        for (int i = 0; i < TaskProductIssueAdapter.select1.size(); i++) {

            if (TaskProductIssueAdapter.select1.get(i).getProducts().getName().equals(productlist.get(position).getName())) {
                isContains = true;
            }
        }
        if (!isContains) {
            TaskProductIssueModel taskProductModel = new TaskProductIssueModel();
            taskProductModel.setProducts(productlist.get(position));
            taskProductModel.setIssueType(issueType);
            TaskProductIssueAdapter.select1.add(taskProductModel);
        }

        // Duplicates in scannedProductIssues are judged by name plus the current issueType, so the
        // same product can be scanned again under a different type.
        if (getscannedItemPositionForProductIssue(position) == -1) {
            TaskProductIssueModel taskProductModel = new TaskProductIssueModel();
            taskProductModel.setProducts(productlist.get(position));
            taskProductModel.setIssueType(issueType);
            TaskProductIssueAdapter.scannedProductIssues.add(taskProductModel);

            for (int i = 0; i < TaskProductIssueAdapter.selectedProductIssues.size(); i++)
            {
                if ((TaskProductIssueAdapter.selectedProductIssues.get(i)).getProducts().getName().
                        equals(productlist.get(position).getName()) &&
                        (TaskProductIssueAdapter.selectedProductIssues.get(i)).getIssueType().equals(issueType))
                {//Product already listed under this issue type, so it is not added again
                    isContains2 = true;
                }
            }
            if(!isContains2) {
                TaskProductIssueAdapter.selectedProductIssues.add(taskProductModel);
            }
        } else {
            Toast.makeText(mContext, "Product already selected with " + issueType, Toast.LENGTH_SHORT).show();
        }

        recordIssueAdapter.notifyDataSetChanged();
        // Reset so that a later onResume does not replay this scan.
        barcodeIndex = -1;
    }


    public void updateProductReturnList(int position) {
        ArrayList<Product> allProducts = productModel.getAllProducts();

        // Each accepted scan replaces the return list with just the scanned product, dropping any
        // earlier one.
        if (getscannedItemPositionForProductReturn(position) == -1) {
            ArrayList<Product> selectedProducts = new ArrayList<>();
            selectedProducts.add(allProducts.get(position));
            productlist = selectedProducts;
            recordReturnAdapter = new TaskProductReturnAdapter(this, selectedProducts);
            RecordList.setAdapter(recordReturnAdapter);
        }
        else {
            Toast.makeText(mContext, "Product already selected with " + issueType, Toast.LENGTH_SHORT).show();
        }
        barcodeIndex = -1;
    }

    private void updateProductTypeList(int position) {
        ArrayList<Product> productlist = productModel.getAllProducts();

        // selectedProductsForBarCode guards against scanning the same product twice;
        // selectedProducts is checked separately because it may already hold the product from
        // manual selection.
        if (getProductItemPositionForProductType(position) == -1) {
            TaskProductAdapter.selectedProductsForBarCode.add(productlist.get(position));
            boolean isContains = false;
            for (int i = 0; i < TaskProductAdapter.selectedProducts.size(); i++) {

                if (TaskProductAdapter.selectedProducts.get(i).getName().equals(productlist.get(position).getName())) {
                    isContains = true;
                }
            }

            if (!isContains) {
                TaskProductAdapter.selectedProducts.add(productlist.get(position));
            }
        }
        barcodeIndex = -1;
        recordProductAdapter.notifyDataSetChanged();
    }

    /**
     * All three lookups take a position into the full product list from getAllProducts and compare
     * by name, so that list must keep the same order as the one the scanner indexed.
     */
    private int getProductItemPositionForProductType(int position) {
        ArrayList<Product> productlist = productModel.getAllProducts();
        for (int i = 0; i < TaskProductAdapter.selectedProductsForBarCode.size(); i++) {
            if (TaskProductAdapter.selectedProductsForBarCode.get(i).getName().equals(productlist.get(position).getName())) {
                return i;
            }
        }
        return -1;
    }
    private int getscannedItemPositionForProductIssue(int position) {
        ArrayList<Product> productlist = productModel.getAllProducts();
        for (int i = 0; i < TaskProductIssueAdapter.scannedProductIssues.size(); i++) {
            if (TaskProductIssueAdapter.scannedProductIssues.get(i).getProducts().getName().equals(productlist.get(position).getName())
                    && TaskProductIssueAdapter.scannedProductIssues.get(i).getIssueType().equals(issueType)) {
                return i;
            }
        }
        return -1;
    }

    private int getscannedItemPositionForProductReturn(int position) {
        ArrayList<Product> productlist = productModel.getAllProducts();
        for (int i = 0; i < TaskProductReturnAdapter.scannedProductReturns.size(); i++) {
            if (TaskProductReturnAdapter.scannedProductReturns.get(i).getProducts().getName().equals(productlist.get(position).getName())
                    && TaskProductReturnAdapter.scannedProductReturns.get(i).getIssueType().equals(issueType)) {
                return i;
            }
        }
        return -1;
    }

    public void setPercentage() {
        // Only the EditText whose view id equals selectedId is updated; answers are keyed by
        // question id, which doubles as the view id.
        for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
            if (selectedId == lfsEdittextArrayList.get(i).getId()) {
                lfsEdittextArrayList.get(i).setText(percentage+"%");
            }
        }
        storeTaskAnswers = new StoreTaskAnswers();
        storeTaskAnswers.setTask_id(task_id);
        storeTaskAnswers.setTask_question_id(selectedId);
        storeTaskAnswers.setTaskAnswer(percentage);
        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
        // Cleared after saving so onResume does not store the same percentage again.
        percentage = "";
        selectedId = -1;
    }

    private void setMultiLFSPercentage(int selectedId, String percentage,String competitorList) {
        for (int i = 0; i < multiLfsEdittextArrayList.size(); i++) {
            if (selectedId == multiLfsEdittextArrayList.get(i).getId()) {
                multiLfsEdittextArrayList.get(i).setText(percentage+"%");
            }
        }

        // Stored layout is "count,percentage,key1,value1,...". For example, two competitors a=10
        // and b=20 with 50 percent give "2,50,a,10,b,20"; with no competitors the answer is
        // "0,50".
        ArrayList<CompetitorResult> competitorResults = Utils.getCompetitorResultList(competitorList);
        String myValues = "";

        if(competitorResults != null) {
            for (int counter = 0; counter < competitorResults.size(); counter++) {
                myValues = myValues + competitorResults.get(counter).key + ","  + competitorResults.get(counter).value + ",";
            }
            // Removes the trailing comma left by the loop above.
            if (myValues.endsWith(",")) {
                myValues = myValues.substring(0, myValues.length()  - 1);
            }
        }
        String finalData = "0," + percentage;

        if (!myValues.isEmpty()) {
            finalData = "" + String.valueOf(competitorResults.size()) + "," + percentage + "," + myValues;
        }

        storeTaskAnswers = new StoreTaskAnswers();
        storeTaskAnswers.setTask_id(task_id);
        storeTaskAnswers.setTask_question_id(selectedId);
        storeTaskAnswers.setTaskAnswer(finalData);
        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The scanner activity reports back through the static barcodeIndex, and the first
        // matching flag chooses the handler, so issue and product type win over return and POS.
        if (barcodeIndex != -1) {
            if (isProductIssueTypeSelected == 1) {
                updateProductIssueList(barcodeIndex);
            } else if (isProductIssueTypeSelected == 0) {
                updateProductTypeList(barcodeIndex);
            } else if (isProductReturnTypeSelected == 1) {
                updateProductReturnList(barcodeIndex);
            } else if (isPOSSelected == 1) {
                showPOSDetailsWhenScan(barcodeIndex);
            }
        }
        // A non-default selectedId means a percentage was entered while this screen was hidden and
        // still has to be saved.
        if (selectedId != -1) {
            setPercentage();
        }
    }

    private void storeCompletedTask() {
        // A compulsory task is marked with status 0 once it is submitted.
        if (compulsory == "1"|| compulsory.equals("1")) {
            taskModel.update_status(task_id, 0);
        }

        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        TaskSubmission taskSubmission = new TaskSubmission();
        taskSubmission.setTask_id(task_id);
        taskSubmission.setLocation_id(location_id_sharedprefernce);
        taskSubmission.setTask_submission_date_and_time(date);
        taskSubmission.setSubmissionType("online_submission");
        taskSubmission.setTempAddlocationId("not_done");
        AddLocTaskSyncSubmissionTable syncSubmissionTable = new AddLocTaskSyncSubmissionTable(this);
        syncSubmissionTable.insert_task_submission(taskSubmission);

        // Read right after the insert so every question row below links to this submission.
        int taskSubmissionId = syncSubmissionTable.getSubmissionId();

        AddLocationTaskQuestionsSyncTable addLocationTaskQuestionsSyncTable = new AddLocationTaskQuestionsSyncTable(this);

        // One sync row per collected answer; location id 0 is stored for each.
        for (int key : getTaskQuestionIdandData.keySet()) {
            String value = getTaskQuestionIdandData.get(key);
            Question taskQuestion = new Question();
            taskQuestion.setTask_question_id(key);
            taskQuestion.setAnswer(value);
            taskQuestion.setTask_id(task_id);
            taskQuestion.setTask_submission_id(taskSubmissionId);
            taskQuestion.setLocation_id(0);
            addLocationTaskQuestionsSyncTable.insert_add_loc_task_sync_question(taskQuestion);
        }

        // Resets the per-task form flags so the next task starts fresh.
        editor.putString("radioStored", "no");
        editor.commit();

        editor.putString("spinner", "no");
        editor.commit();

        editor.putString("photo", "no");
        editor.commit();


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Task Successfully Linked to Add Location!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Stored answers are removed only after the user confirms, and then the screen
                // closes.
                clearAllAnswers(false, false);
                storeTaskAnswerModel.deleteByTaskId(task_id);

                onBackPressed();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        // The button only exists after show(), so it is styled here.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }


    private void changeLevelsData(int positionItem) {
        // For every spinner other than positionItem that has a choice, the next level's options
        // are rebuilt from stringMap under that choice, with "Please select" at index 0.
        for(int j=0; j< tieredSpinnerList.size(); j++) {
            if(positionItem != j) {
                if(j+1 < adapterArrayList.size()) {
                    if (tieredSpinnerList.get(j).getSelectedItemId() != 0) {
                        String itemName = "" + tieredSpinnerList.get(j).getSelectedItem().toString();
                        // Throws if the chosen item has no entry in stringMap, so setLevelData
                        // must have run first.
                        ArrayList<String> stringArrayList = new ArrayList<String>(stringMap.get(itemName));
                        stringArrayList.add(0, "Please select");
                        adapterArrayList.get(j + 1).getOptionarray().clear();
                        adapterArrayList.get(j+ 1).setOptionarray(stringArrayList);
                        adapterArrayList.get(j + 1).notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void setLevelData() {
        stringMap.clear();
        levelsArrayList.clear();
        TieredMultiLevelDBModel tieredMultiLevelDBModel = new TieredMultiLevelDBModel(this);
        ArrayList<TieredMultiLevel> tieredMultiLevelArrayList =
                tieredMultiLevelDBModel.getTieredMultilevelByTaskId(task_id);

        ArrayList<TieredMultiLevel> tieredMultiLevels =
                tieredMultiLevelDBModel.getAllTieredMultilevel();

        for(int i = 0; i < tieredMultiLevels.size(); i++)
        {
            Log.d("Task", "Tiered: task_id:" + tieredMultiLevels.get(i).getTask_id() + "  tiered_id: " +  tieredMultiLevels.get(i).getTiered_id());
        }

        // This local list shadows the field of the same name; the field is filled further down
        // through this.levelsArrayList.
        ArrayList<TieredLevels> levelsArrayList = new ArrayList<>();
        TieredLevels tieredLevels;

        for(int i = 0; i < tieredMultiLevelArrayList.size(); i++) {
            ArrayList<String> levels = new ArrayList<>();
            tieredLevels = new TieredLevels();
            tieredLevels.setTieredMultiLevels(tieredMultiLevelArrayList.get(i));
            try {
                JSONObject jsonObject = new JSONObject(tieredMultiLevelArrayList.get(i).getTiered_levels());
                // Expects keys "level0" to "level{count-1}"; a missing key throws and skips the
                // row.
                for(int ques=0; ques < tieredMultiLevelArrayList.get(i).getTiered_levels_count(); ques++)
                {
                    String tiredLevels = jsonObject.getString("level"+ ques);
                    levels.add(tiredLevels);
                }
                tieredLevels.setLevels(new ArrayList<>(levels));
                levelsArrayList.add(tieredLevels);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int count = 0;
        if(tieredMultiLevelArrayList.size() > 0)
        {
            // The level count is taken from the first row only, and all rows are assumed to have
            // that many levels.
            count = tieredMultiLevelArrayList.get(0).getTiered_levels_count();
        }
        if(tieredMultiLevelArrayList.size() > 0) {
            try {
                JSONObject lvltexts = new JSONObject(tieredMultiLevelArrayList.get(0).getTiered_level_names());
                for (int i = 0; i < count; i++) {
                    String lvl = "";
                    if (lvltexts.has("leveltext" + i)) {
                        lvl = lvltexts.getString("leveltext" + i);
                    }
                    // A missing "leveltextN" leaves an empty name, so names stay aligned with
                    // level indexes.
                    levelNames.add(lvl == null ? "" : lvl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Builds one LevelObject per depth holding its distinct values in first-seen order. For
        // rows [A,X] and [A,Y], level 1 is [A] and level 2 is [X,Y].
        for(int i = 0; i < count; i++)
        {
            LevelObject levelObject = new LevelObject();
            levelObject.setLevelName("Level " + (i + 1));
            ArrayList<String> tempList =  new ArrayList<>();

            for(int j = 0; j < levelsArrayList.size(); j++)
            {
                if(tempList.size() == 0)
                {
                    tempList.add(levelsArrayList.get(j).getLevels().get(i));
                }
                else {
                    boolean isContains = false;
                    for(int k = 0; k < tempList.size(); k++)
                    {
                        if(tempList.get(k).equals(levelsArrayList.get(j).getLevels().get(i)))
                        {
                            isContains = true;
                        }
                    }
                    if (!isContains) {
                        tempList.add(levelsArrayList.get(j).getLevels().get(i));
                    }
                }
            }

            levelObject.setList(tempList);
            this.levelsArrayList.add(levelObject);
        }

        // Maps each value to the distinct values seen just below it, so the rows above give A ->
        // [X,Y]. The deepest level adds no key. Keys are raw values, so the same name at two
        // depths shares one list.
        for(int i = 0; i < levelsArrayList.size(); i++)
        {
            for(int j = 0; j < count; j++)
            {
                ArrayList<String> temp = new ArrayList<>();

                if(j < count - 1) {

                    if(stringMap.size() > 0) {
                        ArrayList<String> temp1 = stringMap.get(levelsArrayList.get(i).getLevels().get(j));
                        if (temp1 != null) {
                            boolean isContains = false;
                            for (int k = 0; k < temp1.size(); k++) {
                                if (temp1.get(k).equals(levelsArrayList.get(i).getLevels().get(j + 1))) {
                                    isContains = true;
                                }
                            }
                            if (!isContains) {
                                temp1.add(levelsArrayList.get(i).getLevels().get(j + 1));
                            }
                        } else {
                            temp.add(levelsArrayList.get(i).getLevels().get(j + 1));
                            stringMap.put(levelsArrayList.get(i).getLevels().get(j), temp);
                        }
                    }
                    else
                    {
                        temp.add(levelsArrayList.get(i).getLevels().get(j + 1));
                        stringMap.put(levelsArrayList.get(i).getLevels().get(j), temp);
                    }
                }
            }
        }
    }
}
