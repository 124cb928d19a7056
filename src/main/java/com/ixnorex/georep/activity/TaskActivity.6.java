package com.ixnorex.georep.activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.TaskProductAdapter;
import com.ixnorex.georep.adapter.TaskProductSelectedItemsAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import java.util.ArrayList;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener
, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener  {

    Dialog productDialog;
    public static ListView RecordList;

    AutoCompleteTextView SearchProduct;
    ArrayList<Product> productlist = new ArrayList<>();
    TaskProductAdapter recordProductAdapter;
    int id = 0;
    int task_id;
    StoreTaskAnswerModel storeTaskAnswerModel;

    StoreTaskAnswers storeTaskAnswers;

    public ArrayList<ImageView> productDoneArray = new ArrayList<>();

    /**
     * Builds and shows the product-picking dialog for one task question; the answer is later
     * stored against task_id and taskQuestionId.
     */
    private void productTypeTaskMethod(final int taskQuestionId) {
        ArrayList<String> protypelist = new ArrayList<String>();
        ArrayList<String> productBrandList = new ArrayList<>();
        ArrayList<String> productTypeBrandArrayList = new ArrayList<>();
        final ProductModel productModel = new ProductModel(getApplicationContext());
        Typeface tfBold = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface tfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        productDialog = new Dialog(TaskActivity.this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_dialog_product_task);
        final LinearLayout ll_id_main_layout = (LinearLayout) productDialog.findViewById(R.id.ll_id_main_layout);
        final LinearLayout ll_id_list_layout = (LinearLayout) productDialog.findViewById(R.id.ll_id_list_layout);

        TextView tv_id_header = (TextView) productDialog.findViewById(R.id.tv_id_header);
        TextView tv_close = (TextView) productDialog.findViewById(R.id.close);
        tv_id_header.setTypeface(tfBold);
        tv_close.setTypeface(tfBold);

        final Button barCode;
        barCode = (Button) productDialog.findViewById(R.id.scan_barcode);

        barCode.setTypeface(tfBold);

        barCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanBarcode();
            }
        });

        Button viewSale = (Button) productDialog.findViewById(R.id.viewSale);
        Button btn_record_issue = (Button) productDialog.findViewById(R.id.btn_record_issue);

        btn_record_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);

                String product = "";

                // Joins selected product names with commas and no spaces; an empty selection
                // stores an empty string as the answer, and a name that itself contains a comma
                // cannot be told apart from two names.
                for (Product p : TaskProductAdapter.selectedProducts) {
                    String productName = p.getName();
                    if (product.equals("")) {
                        product = productName;
                    } else {
                        product = product + "," + productName;
                    }
                }

                storeTaskAnswers.setTaskAnswer(product);
                // The answer is inserted through storeTaskAnswerModel, so that model must be set
                // before this button can be pressed or the click fails on a null reference.
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                productDialog.dismiss();

                // Marks the question as answered by showing every ImageView in productDoneArray
                // whose view id equals the question id; the indicators are matched by view id, not
                // by list position.
                for (int i = 0; i < productDoneArray.size(); i++) {
                    if (taskQuestionId == productDoneArray.get(i).getId()) {
                        productDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }

                // The selection lists are static on TaskProductAdapter and shared across dialogs,
                // so they are emptied here to keep this question's choices from carrying over into
                // the next question's dialog.
                TaskProductAdapter.selectedProducts.clear();
                TaskProductAdapter.selectedProductsForBarCode.clear();
            }
        });

        // When nothing is selected yet, earlier stored answers for this question are loaded as the
        // current selection, so reopening the dialog shows what was saved before.
        if(TaskProductAdapter.selectedProducts.size() == 0){
            ArrayList<Product> pList = getStoredProductsList(taskQuestionId);

             if(pList.size() > 0){
                 // The loaded list becomes the selection itself, while the barcode list gets its
                 // own copy, so later changes to one list do not show up in the other.
                 TaskProductAdapter.selectedProducts = pList;
                 TaskProductAdapter.selectedProductsForBarCode = new ArrayList<>(pList);
             }
        }

        viewSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the reload done when the dialog opened, because a close or a back press
                // since then may have emptied the shared selection.
                if(TaskProductAdapter.selectedProducts.size() == 0){
                    ArrayList<Product> pList = getStoredProductsList(taskQuestionId);

                    if(pList.size() > 0){
                        TaskProductAdapter.selectedProducts = pList;
                        TaskProductAdapter.selectedProductsForBarCode = new ArrayList<>(pList);
                    }
                }

                ListView lv_products = (ListView) productDialog.findViewById(R.id.lv_id_products);
                TaskProductSelectedItemsAdapter selectedProAdap = new TaskProductSelectedItemsAdapter(TaskActivity.this, TaskProductAdapter.selectedProducts);
                lv_products.setAdapter(selectedProAdap);

                // The dialog switches between two panes inside one layout, the product search pane
                // and the selected-items pane, rather than opening a new window.
                ll_id_list_layout.setVisibility(View.VISIBLE);
                ll_id_main_layout.setVisibility(View.GONE);
            }
        });


        productDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back discards the unsaved selection and closes the dialog; returning true
                // consumes the key so it does not reach the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // Only selectedProducts is null-checked, but selectedProductsForBarCode is
                    // cleared too, so both lists are expected to exist together.
                    if (TaskProductAdapter.selectedProducts != null) {
                        TaskProductAdapter.selectedProducts.clear();
                        TaskProductAdapter.selectedProductsForBarCode.clear();
                    }

                    productDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        /****** Handle Close Button *******/

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TaskProductAdapter.selectedProducts != null) {
                    TaskProductAdapter.selectedProducts.clear();
                    TaskProductAdapter.selectedProductsForBarCode.clear();
                }
                productDialog.dismiss();
            }
        });

        Spinner categorySpinner = (Spinner) productDialog.findViewById(R.id.catagorySpin);
        Spinner brandSpinner = (Spinner) productDialog.findViewById(R.id.brandSpin);
        ProductTypeModel productTypeModel = new ProductTypeModel(getApplicationContext());
        BrandTypeModel brandTypeModel = new BrandTypeModel(getApplicationContext());

        final ProductBrandTypes productBrandTypes = new ProductBrandTypes();

        // RecordList is a static field, so it points at the list in whichever product dialog was
        // opened last.
        RecordList = (ListView) productDialog.findViewById(R.id.recordList);
        SearchProduct = (AutoCompleteTextView) productDialog.findViewById(R.id.searchProduct);

        SearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search text restores the full listing; only an empty field triggers
                // the reload, and typing alone never filters the list.
                if(s.toString().length()==0)
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                }
            }
        });


        // Starting listing is all products run through getNonPOSProducts and then
        // getListingProducts; an empty result shows a notice, but the dialog still opens.
        productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));

        if (productlist.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
            builder.setMessage("No Products To Display")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            // The button can only be fetched and recolored after show(), because the dialog builds
            // its buttons when it is shown.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).
                    setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

        // The search suggestions are the names of the starting listing only, so they do not change
        // when the spinners filter the list.
        for (int i = 0; i < productlist.size(); i++) {
            protypelist.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());
        }

        ArrayAdapter<String> searchAdapter = new ArrayAdapter<>(TaskActivity.this, R.layout.search_product_lv_layout, R.id.product, protypelist);
        SearchProduct.setAdapter(searchAdapter);

        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked suggestion reloads the list by the exact text in the field, so the
                // lookup works on the product name and not on the suggestion's position.
                productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductname(SearchProduct.getText().toString())));
                recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                RecordList.setAdapter(recordProductAdapter);
            }
        });


        //Adding items to category spinner
        getNonPOSTypes();
        ProductType selectCategories = new ProductType();
        selectCategories.setProduct_type("Type");
        selectCategories.setProduct_type_id("0");
        final ArrayList<String> finalProductTypeArray = getNonPOSTypes();
        // "Type" at index 0 is the no-filter entry; the spinner listeners compare the selected
        // text against this literal, so a real type that happens to be named "Type" cannot be
        // picked as a filter.
        finalProductTypeArray.add(0, "Type");
        Log.e("typearray..", "" + finalProductTypeArray);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TaskActivity.this, R.layout.layout_spinner_item_black, finalProductTypeArray);
        dataAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        categorySpinner.setAdapter(dataAdapter);
        // Seeds the stored filter with the no-filter values so that the first spinner callback
        // finds both a type and a brand already set.
        productBrandTypes.setProduct_type("Type");
        getNonPOSBrands();
        BrandType selectBrand = new BrandType();
        selectBrand.setBrand_type("Brand");
        final ArrayList<String> finalBrandTypeArray = getNonPOSBrands();
        // "Brand" at index 0 plays the same no-filter part for brands.
        finalBrandTypeArray.add(0, "Brand");
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(TaskActivity.this, R.layout.layout_spinner_item_black, finalBrandTypeArray);
        dataAdapter1.setDropDownViewResource(R.layout.layout_spinner_item_black);
        brandSpinner.setAdapter(dataAdapter1);
        productBrandTypes.setBrand_type("Brand");
        //creating adapter for product list

        TaskProductAdapter productAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

        RecordList.setAdapter(productAdapter);
        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // productlist is reassigned by each filter change, so position indexes the list
                // most recently set on RecordList.
                String productname = productlist.get(position).getName();

            }
        });


        // Both spinners share one filter state in productBrandTypes; each listener stores its own
        // pick and reads the other's, then takes one of four queries: all products, by brand, by
        // type, or by type and brand.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedType = null;

                // The value read at index 0 is always overwritten on the next line, and
                // selectedType comes from the tapped position.
                if (finalProductTypeArray != null) {
                    selectedType = finalProductTypeArray.get(0);
                }
                selectedType = finalProductTypeArray.get(position);
                productBrandTypes.setProduct_type(selectedType);

                String Brand = productBrandTypes.getBrand_type();

                // Spinners fire onItemSelected once when their adapter is first attached, so this
                // branch also runs while the dialog is opening and may show a second "No Records"
                // notice.
                if (selectedType.equals("Type") && Brand.equals("Brand")) {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (selectedType.equals("Type") && Brand != "Brand") {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromBrandType(Brand)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (selectedType != "Type" && Brand.equals("Brand")) {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductType(selectedType)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                } else if (selectedType != "Type" && Brand != "Brand") {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductBrandType(selectedType, Brand)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedBrand;

                // Position indexes finalBrandTypeArray directly, which is right because index 0
                // there is the inserted "Brand" entry.
                selectedBrand = finalBrandTypeArray.get(position);

                productBrandTypes.setBrand_type(selectedBrand);
                String Type = productBrandTypes.getProduct_type();

                if (Type.equals("Type") && selectedBrand.equals("Brand")) {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (Type.equals("Type") && selectedBrand != "Brand") {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromBrandType(selectedBrand)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                } else if (Type != "Type" && selectedBrand.equals("Brand")) {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductType(Type)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (Type != "Type" && selectedBrand != "Brand") {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductBrandType(Type, selectedBrand)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ImageView id_issue_back = (ImageView) productDialog.findViewById(R.id.id_issue_back);
        TextView tv_id_issue_header = (TextView) productDialog.findViewById(R.id.tv_id_issue_header);
        // tv_close is pointed at the close view in the selected-items pane; the first close
        // listener is still attached to the header's close view, so the two close controls act
        // differently.
        tv_close = (TextView) productDialog.findViewById(R.id.tv_close);

        tv_id_issue_header.setTypeface(tfBold);
        tv_close.setTypeface(tfBold);

        id_issue_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_id_list_layout.setVisibility(View.GONE);
                ll_id_main_layout.setVisibility(View.VISIBLE);
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This close only returns to the search pane and keeps the selection, unlike the
                // header close which clears it.
                ll_id_list_layout.setVisibility(View.GONE);
                ll_id_main_layout.setVisibility(View.VISIBLE);
            }
        });

        WindowManager.LayoutParams layoutParams = productDialog.getWindow().getAttributes();

        final DisplayMetrics metrics = CommonFunctions.getDeviceMetrics(TaskActivity.this);
        // Sets the dialog height to 85% of the screen, for example 1600 px gives 1360 px; the
        // value is cut down to a whole pixel and changed before show().
        layoutParams.height = (int) (metrics.heightPixels * 0.85);

        productDialog.show();

    }


}
