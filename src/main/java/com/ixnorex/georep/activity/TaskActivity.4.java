package com.ixnorex.georep.activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.ProductReturnReason;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.ProductSearchAdapter;
import com.ixnorex.georep.adapter.TaskProductReturnAdapter;
import com.ixnorex.georep.adapter.TaskProductReturnSelectedItemsAdapter;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductReturnReasonsDBModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskProductIssueModel;
import java.util.ArrayList;
import java.util.HashMap;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener,DatePickerFragment.OnCompleteListener {
    /**
     * Static: holds the reason chosen in the open dialog, or the prompt text when none is chosen.
     */
    public static String issueType;
    AutoCompleteTextView SearchProduct;
    TaskProductReturnAdapter recordReturnAdapter;
    StoreTaskAnswers storeTaskAnswers;
    StoreTaskAnswerModel storeTaskAnswerModel;
    int task_id;
    Dialog productDialog;
    public ArrayList<ImageView> productReturnDoneArray = new ArrayList<>();
    int id = 0;
    ArrayList<Product> productlist = new ArrayList<>();
    /**
     * Static so that code outside this activity can reach the product list of the dialog that is
     * open.
     */
    public static ListView RecordList;
    final HashMap<String, ArrayList<TaskProductIssueModel>> productReturnMap = new HashMap<>();

    /**
     * -1 means no return type has been chosen.
     */
    int isProductReturnTypeSelected = -1;

    /**
     * Opens the product-return dialog for one task question. Picks are held in
     * TaskProductReturnAdapter's static lists until Confirm saves them as one answer row for
     * task_id and taskQuestionId.
     */
    private void productReturnTypeTaskMethod(final int taskQuestionId) {
        final ArrayList productNames;
        productNames = new ArrayList<>();
        ProductModel productModel = new ProductModel(getApplicationContext());

        Typeface tf_bold = Typeface.createFromAsset(getAssets(),
                "OpenSans-Bold.ttf");
        Typeface.createFromAsset(getAssets(),
                "OpenSans-Light.ttf");

        productDialog = new Dialog(TaskActivity.this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog are ignored. It ends only through Confirm, Close or Back, and
        // each of these handles the static lists.
        productDialog.setCanceledOnTouchOutside(false);
        productDialog
                .setContentView(R.layout.layout_dialog_product_return);

        final LinearLayout mainLayout = (LinearLayout) productDialog.findViewById(R.id.ll_id_main_layout);

        final LinearLayout selectedListLayout = (LinearLayout) productDialog.findViewById(R.id.ll_id_list_layout);

        TextView headerTv = (TextView) productDialog.findViewById(R.id.tv_id_header);
        TextView closeTv = (TextView) productDialog.findViewById(R.id.close);

        headerTv.setTypeface(tf_bold);
        closeTv.setTypeface(tf_bold);

        Button scanBarcode = (Button) productDialog.findViewById(R.id.scan_barcode);

        scanBarcode.setTypeface(tf_bold);

        Button confirm = (Button) productDialog.findViewById(R.id.btn_record_return);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm resets the selection flag before it saves, so the next dialog starts
                // with nothing selected.
                isProductReturnTypeSelected = -1;
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);
                String strAnswer = "";
                // The answer is built from the static selectedProductReturns list. That list is
                // shared through TaskProductReturnAdapter and not through this dialog's own
                // fields.
                for (TaskProductIssueModel TaskProductIssueModel : TaskProductReturnAdapter.selectedProductReturns) {
                    String name = TaskProductIssueModel.getProducts().getName();
                    String issue = TaskProductIssueModel.getIssueType();
                    String quantity = String.valueOf(TaskProductIssueModel.getProducts().getQuantity());
                    String product_id = String.valueOf(TaskProductIssueModel.getProducts().getProduct_id());
                    // The answer is one flat comma-separated string of four fields per product:
                    // name, issue, quantity, product id. Two items give eight fields, e.g.
                    // "A,Damaged,2,11,B,Expired,1,12". Nothing escapes commas, so a comma inside a
                    // product name or reason shifts every later field.
                    if (strAnswer.equals(""))
                        strAnswer = name + "," + issue + "," + quantity + "," + product_id;
                    else
                        strAnswer += "," + name + "," + issue + "," + quantity + "," + product_id;
                }

                storeTaskAnswers.setTaskAnswer(strAnswer);
                // The record is written before the static lists are cleared below. Clearing them
                // first would save an empty answer.
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                productDialog.dismiss();
                for (int i = 0; i < productReturnDoneArray.size(); i++) {
                    // The done markers use their view id as the task question id. Only the marker
                    // for this question is shown.
                    if (taskQuestionId == productReturnDoneArray.get(i).getId()) {
                        productReturnDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }
                // All three static lists are emptied after saving, so the next question's dialog
                // does not start with this question's picks.
                TaskProductReturnAdapter.selectedProductReturns.clear();
                TaskProductReturnAdapter.scannedProductReturns.clear();
                TaskProductReturnAdapter.select1.clear();
            }
        });


        // Before the dialog is built, if no returns are held in memory, the returns already stored
        // for this question (type 4) are loaded. Reopening the dialog then shows earlier answers,
        // and Confirm writes them back with any new ones.
        if (TaskProductReturnAdapter.selectedProductReturns.size() == 0) {
            ArrayList<TaskProductIssueModel> data = getStoredIssuesList(taskQuestionId, 4);
            if (data.size() > 0) {
                // selectedProductReturns takes the loaded list itself, while scannedProductReturns
                // gets a separate copy. Clearing one later leaves the other's contents untouched.
                TaskProductReturnAdapter.selectedProductReturns = data;
                TaskProductReturnAdapter.scannedProductReturns = new ArrayList<>(data);

            }
        }
        Button viewIssueBtn = (Button) productDialog.findViewById(R.id.viewSale);
        viewIssueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the load from opening time. The selected list may have been cleared
                // since, by a reason change or a close, and this shows stored answers again
                // instead of an empty list.
                if (TaskProductReturnAdapter.selectedProductReturns.size() == 0) {
                    ArrayList<TaskProductIssueModel> data = getStoredIssuesList(taskQuestionId, 4);
                    if (data.size() > 0) {
                        TaskProductReturnAdapter.selectedProductReturns = data;
                        TaskProductReturnAdapter.scannedProductReturns = new ArrayList<>(data);

                    }
                }
                ListView selectedIssuesLayout = (ListView) productDialog.findViewById(R.id.lv_id_return_products);
                // The review list is a new adapter over the shared selected list and shows its
                // contents at the time of the click.
                TaskProductReturnSelectedItemsAdapter adapter = new TaskProductReturnSelectedItemsAdapter(TaskActivity.this, TaskProductReturnAdapter.selectedProductReturns);
                selectedIssuesLayout.setAdapter(adapter);
                selectedListLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
            }
        });

        productDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back and Close throw away unsaved picks in the same way Confirm clears them,
                    // but nothing is written. The null check covers only selectedProductReturns,
                    // so the other two lists are assumed non-null.
                    if (TaskProductReturnAdapter.selectedProductReturns != null) {
                        TaskProductReturnAdapter.selectedProductReturns.clear();
                        TaskProductReturnAdapter.scannedProductReturns.clear();
                        TaskProductReturnAdapter.select1.clear();
                    }
                    productDialog.dismiss();
                    // Returning true consumes Back, so the dialog closes only through this path.
                    return true;
                }
                return false;
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TaskProductReturnAdapter.selectedProductReturns != null) {
                    TaskProductReturnAdapter.selectedProductReturns.clear();
                    TaskProductReturnAdapter.scannedProductReturns.clear();
                    TaskProductReturnAdapter.select1.clear();
                }
                productDialog.dismiss();
            }
        });

        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanBarcode();
            }
        });

        Spinner catagorySpinner = (Spinner) productDialog.findViewById(R.id.catagorySpin);

        Spinner brandSpinner = (Spinner) productDialog.findViewById(R.id.brandSpin);

        Spinner mreturnTypeSpinner = (Spinner) productDialog.findViewById(R.id.sp_return_type_spinner);

        ProductReturnReasonsDBModel productReturnReasonsDBModel = new ProductReturnReasonsDBModel(TaskActivity.this);
        final ArrayList<ProductReturnReason> reasons = productReturnReasonsDBModel.getAllReturnReasons();
        // Slot 0 holds a prompt, so reason i from the database sits at index i + 1. With three
        // stored reasons the array has four entries and spinner position 2 shows reasons.get(1).
        String[] issueReasons = new String[reasons.size() + 1];
        issueReasons[0] = "Please select Reason";
        for (int i = 0; i < reasons.size(); i++) {
            int index = i;
            issueReasons[index + 1] = reasons.get(i).getReason();
        }

        ArrayAdapter<String> returnTypeAdapter = new ArrayAdapter<>(this, R.layout.issue_type_spinner_item, issueReasons);
        mreturnTypeSpinner.setAdapter(returnTypeAdapter);
        returnTypeAdapter.setDropDownViewResource(R.layout.issue_type_spinner_item);
        // The spinner has not been touched yet, so this is the prompt text at position 0.
        // issueType is static and is shared with code outside this dialog.
        issueType = mreturnTypeSpinner.getSelectedItem().toString();

        // Built from the field's current list before the product query below. RecordList is set
        // from recordReturnAdapter further down, after the query has replaced both.
        productlist = Utils.getAscendingOrder(getNonPOSProducts(productlist));
        recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);

        mreturnTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt and not a real reason. issueType is set back to the
                // prompt text so it cannot keep an earlier reason.
                if (position == 0) {
                    issueType = "Please select Reason";
                } else {
                    // Changing the reason clears select1 and redraws the list. Picks made under
                    // the previous reason are not kept under the new one.
                    issueType = issueReasons[position];
                    if (recordReturnAdapter != null) {
                        if (TaskProductReturnAdapter.select1 != null) {
                            TaskProductReturnAdapter.select1.clear();
                        }
                        recordReturnAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        new ProductTypeModel(getApplicationContext());
        new BrandTypeModel(getApplicationContext());

        ProductType pt = new ProductType();
        pt.setProduct_type("Type");
        pt.setProduct_type_id("0");

        ProductBrandTypes pb = new ProductBrandTypes();

        RecordList = (ListView) productDialog.findViewById(R.id.record_returns_List);

        SearchProduct = (AutoCompleteTextView) productDialog.findViewById(R.id.searchProduct);

        // Products of the non-POS kind only, sorted ascending. Every filter branch below uses the
        // same getNonPOSProducts and getAscendingOrder pair.
        productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getAllProducts()));

        // An empty catalogue still opens the dialog. The alert shows on top of it, and OK only
        // closes the alert.
        if (productlist.size() == 0) {
            AlertDialog.Builder noProductsBuilder = new AlertDialog.Builder(this);
            noProductsBuilder
                    .setMessage("No Products To Display")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog noProductsDialog = noProductsBuilder.create();
            noProductsDialog.show();
            // -1 is DialogInterface.BUTTON_POSITIVE. getButton returns a button only after show(),
            // so this call must follow it.
            noProductsDialog.getButton(-1).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }


        for (int i = 0; i < productlist.size(); i++) {

            productNames.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());
        }

        // The autocomplete works on copies made by CommonFunctions.getProduct, so filtering it
        // leaves productlist unchanged.
        final ArrayList<Product> filteredProductsList = new ArrayList<>();
        for (int i = 0; i < productlist.size(); i++) {

            filteredProductsList.add(CommonFunctions.getProduct(productlist.get(i)));
        }

        final ProductSearchAdapter productSearchAdapter = new ProductSearchAdapter(this, R.layout.location_search_row, filteredProductsList);

        SearchProduct.setAdapter(productSearchAdapter);
        // Suggestions start after one typed character.
        SearchProduct.setThreshold(1);

        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row replaces the list with products matching the chosen name. The box
                // then shows the full name and the cursor goes to its end.
                Product selectedProduct = filteredProductsList.get(position);

                productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromProductname(selectedProduct.getName())));
                recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                RecordList.setAdapter(recordReturnAdapter);

                SearchProduct.setText(selectedProduct.getName());
                SearchProduct.setSelection(SearchProduct.getText().toString().length());
            }
        });


        SearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TaskActivity", "onTextChanged: " + SearchProduct.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box brings back the full non-POS list. This path does not
                // sort it, unlike the others.
                if (s.toString().length() == 0) {
                    productlist = getNonPOSProducts(productModel.getAllProducts());
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                }
                // The suggestion filter runs on every edit, including when the box is emptied.
                productSearchAdapter.getFilter().filter(s);

            }
        });

        getNonPOSTypes();

        final ArrayList<String> finalProductTypeArray = getNonPOSTypes();
        // "Type" is put at index 0 as the no-filter entry. The category listener treats it as "any
        // type".
        finalProductTypeArray.add(0, "Type");

        Log.e("typearray..", "" + finalProductTypeArray);

        ArrayAdapter<String> catagory_adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_black, finalProductTypeArray);

        catagory_adapter.setDropDownViewResource(R.layout.layout_spinner_item_black);

        catagorySpinner.setAdapter(catagory_adapter);

        // pb stores the current type and brand choice. Both spinner listeners read the other
        // spinner's value from it, so it must start at the no-filter entries.
        pb.setProduct_type("Type");

        /** brand NonPos processing */
        getNonPOSBrands();

        BrandType bt = new BrandType();
        bt.setBrand_type("Brand");
        final ArrayList<String> finalBrandTypeArray = getNonPOSBrands();
        // "Brand" at index 0 means "any brand", in the same way "Type" does for categories.
        finalBrandTypeArray.add(0, "Brand");

        /** end brand nonPos processing **/
        ArrayAdapter<String> brand_adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_black, finalBrandTypeArray);

        brand_adapter.setDropDownViewResource(R.layout.layout_spinner_item_black);

        brandSpinner.setAdapter(brand_adapter);

        pb.setBrand_type("Brand");

        // The adapter from the latest product query is set here. Listeners later replace it
        // whenever the filters or the search change.
        RecordList.setAdapter(recordReturnAdapter);

        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productlist.get(position).getName();
            }

        });

        catagorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                String item1 = null;

                if (finalProductTypeArray != null) {
                    finalProductTypeArray.get(0);
                }

                // Position indexes finalProductTypeArray directly, since the same list backs the
                // spinner adapter.
                item1 = finalProductTypeArray.get(position);
                pb.setProduct_type(item1);

                String item3 = pb.getBrand_type();
                // Four cases from two spinners: neither filtered, brand only, type only, or both.
                // Each one rebuilds the adapter and warns when the result is empty.
                if (item1.equals("Type") && item3.equals("Brand")) {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getAllProducts()));
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        ((AlertDialog) alertDialog).getButton(-1).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item1.equals("Type") && !item3.equals("Brand")) {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromBrandType(item3)));

                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        ((AlertDialog) alertDialog).getButton(-1).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item1 != "Type" && item3.equals("Brand")) {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromProductType(item1)));
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        ((AlertDialog) alertDialog).getButton(-1).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item1 != "Type" && item3 != "Brand") {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromProductBrandType(item1, item3)));

                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        ((AlertDialog) alertDialog).getButton(-1).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String brandSelected = finalBrandTypeArray.get(position);
                pb.setBrand_type(brandSelected);

                String item7 = pb.getProduct_type();
                // Same four cases as the category listener, with the brand taken from this spinner
                // and the type from pb.
                if (item7.equals("Type") && brandSelected.equals("Brand")) {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getAllProducts()));
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        ((AlertDialog) alertDialog).getButton(-1).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item7.equals("Type") && brandSelected != "Brand") {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromBrandType(brandSelected)));

                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        ((AlertDialog) alertDialog).getButton(-1).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item7 != "Type" && brandSelected.equals("Brand")) {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromProductType(item7)));
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        ((AlertDialog) alertDialog).getButton(-1).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item7 != "Type" && brandSelected != "Brand") {

                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromProductBrandType(item7, brandSelected)));
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);

                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        ((AlertDialog) alertDialog).getButton(-1).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The map lookup's result is not used.
        if (productReturnMap.size() > 0) {
            productReturnMap.get(String.valueOf(taskQuestionId));
        }

        final ImageView issueBack = (ImageView) productDialog.findViewById(R.id.id_issue_back);
        TextView selectedListHeader = (TextView) productDialog.findViewById(R.id.tv_id_issue_header);
        TextView selectedListClose = (TextView) productDialog.findViewById(R.id.tv_close);

        selectedListHeader.setTypeface(tf_bold);
        selectedListClose.setTypeface(tf_bold);

        // Back arrow and close on the selected-items view both go back to the main product view
        // without closing the dialog.
        issueBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedListLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            }
        });

        selectedListClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedListLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            }
        });

        WindowManager.LayoutParams params = productDialog.getWindow().getAttributes();

        // The dialog height is 85% of the screen. On a 1920-pixel-high screen that is 1632 pixels.
        // This is set before show().
        params.height = (int) (CommonFunctions.getDeviceMetrics(this).heightPixels * 0.85);

        productDialog.show();

        RecordList.setRecyclerListener(new AbsListView.RecyclerListener() {

            @Override
            public void onMovedToScrapHeap(View view) {
                // A recycled row can still hold focus with the keyboard open. Clearing focus and
                // hiding the keyboard stops input going to a row that now shows another product.
                if (view.hasFocus()) {
                    view.clearFocus();

                    if (view instanceof EditText) {
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });
    }
}
