package com.ixnorex.georep.activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.ixnorex.georep.adapter.TaskProductIssueAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueSelectedItemsAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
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
import com.ixnorex.georep.model.TaskProductIssueModel;
import java.util.ArrayList;
import java.util.HashMap;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener,NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    public static ListView RecordList;
    public static String issueType;
    AutoCompleteTextView SearchProduct;
    Dialog productDialog;
    TaskProductIssueAdapter recordIssueAdapter;
    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreTaskAnswers storeTaskAnswers;
    int task_id;
    public ArrayList<ImageView> productIssueDoneArray = new ArrayList<>();
    int id = 0;
    ArrayList<Product> productlist = new ArrayList<>();
    final HashMap<String, ArrayList<TaskProductIssueModel>> productIssueMap = new HashMap<>();
    int isProductIssueTypeSelected = -1;

    /**
     * Builds and shows the product issue dialog for one task question. The user filters products
     * by type, brand or search text, marks issues, and saves them as the answer for
     * taskQuestionId.
     */
    private void productIssueTypeTaskMethod(int taskQuestionId)
    {
        ArrayList<String> new_product_array = new ArrayList<>();
        ArrayList<String> product_name_array = new ArrayList<String>();
        ArrayList<String> product_varient_id_array = new ArrayList<>();

        ProductModel     productModel     = new ProductModel(getApplicationContext());
        final Typeface    typefaceSecondary_reg    = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface         typefacePrimary          = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        productDialog = new Dialog(this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside cannot dismiss the dialog. The only ways out are the back key, close
        // and record issue, and each of these clears the shared static lists.
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_dialog_product_issue);

        final LinearLayout choice_main_layout = productDialog.findViewById(R.id.ll_id_main_layout);
        final LinearLayout selected_item_list_layout = productDialog.findViewById(R.id.ll_id_list_layout);
        final TextView headerLabel = productDialog.findViewById(R.id.tv_id_header);
        final TextView close       = productDialog.findViewById(R.id.close);

        headerLabel.setTypeface(typefaceSecondary_reg);
        close.setTypeface(typefaceSecondary_reg);

        final Button scan    = productDialog.findViewById(R.id.scan_barcode);
        scan.setTypeface(typefaceSecondary_reg);
        final Button recordissue= (Button)productDialog.findViewById(R.id.btn_record_issue);

        recordissue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isProductIssueTypeSelected = -1;

                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);

                // answer is stored as comma separated "name,issue type" pairs
                String productlist = "";

                // Flattens every selected issue into one string of name and issue type pairs, all
                // joined by commas. For example, products A and B with issue types X and Y give
                // "A,X,B,Y". An empty selection stores an empty answer.
                for(TaskProductIssueModel taskProductIssueModel : TaskProductIssueAdapter.selectedProductIssues)
                {
                    String productName = taskProductIssueModel.getProducts().getName();
                    String problemType = taskProductIssueModel.getIssueType();

                    if(productlist.equals("")) {
                        productlist = productName + "," + problemType;
                    }else {
                        productlist = productlist + "," + productName + "," + problemType;
                    }
                }

                storeTaskAnswers.setTaskAnswer(productlist);
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                productDialog.dismiss();
                // Each done marker's view id is the question id it belongs to, so only the marker
                // for this question becomes visible.
                for (int i = 0; i<productIssueDoneArray.size(); i++)
                {
                    if(taskQuestionId == productIssueDoneArray.get(i).getId())
                        productIssueDoneArray.get(i).setVisibility(View.VISIBLE);
                }
                // These lists are static on the adapter, so they outlive this dialog. They are
                // cleared after saving so the next question's dialog does not start with this
                // question's selections.
                TaskProductIssueAdapter.selectedProductIssues.clear();
                TaskProductIssueAdapter.scannedProductIssues.clear();
                TaskProductIssueAdapter.select1.clear();

            }
        });
        // Stored issues are preloaded only when nothing is selected yet, so selections still in
        // memory from an unsaved session win over saved data. The second argument passed to
        // getStoredIssuesList is kept as written.
        if(TaskProductIssueAdapter.selectedProductIssues.size()==0)
        {
            ArrayList<TaskProductIssueModel> taskProductIssueModels = getStoredIssuesList(taskQuestionId,2);

            if (taskProductIssueModels.size()>0)
            {
                TaskProductIssueAdapter.selectedProductIssues=taskProductIssueModels;
                // scannedProductIssues gets its own copy, while selectedProductIssues takes the
                // returned list itself. Changes to one list therefore do not show up in the other.
                TaskProductIssueAdapter.scannedProductIssues=new ArrayList<>(taskProductIssueModels);
            }
        }
        final Button viewSale= (Button)productDialog.findViewById(R.id.viewSale);
        viewSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs the same preload as when the dialog opens, so the selected items view also
                // shows saved issues if nothing has been picked in this session.
                if(TaskProductIssueAdapter.selectedProductIssues.size()==0) {
                    ArrayList<TaskProductIssueModel> taskProductIssueModels = getStoredIssuesList(taskQuestionId, 2);

                    if (taskProductIssueModels.size()>0) {
                        TaskProductIssueAdapter.selectedProductIssues=taskProductIssueModels;
                        TaskProductIssueAdapter.scannedProductIssues=new ArrayList<>(taskProductIssueModels);
                    }
                }

                TaskProductIssueSelectedItemsAdapter taskProductIssueSelectedItemsAdapter = new TaskProductIssueSelectedItemsAdapter(TaskActivity.this,
                        TaskProductIssueAdapter.selectedProductIssues);

                final ListView products_list = (ListView) productDialog.findViewById(R.id.lv_id_products);
                products_list.setAdapter(taskProductIssueSelectedItemsAdapter);
                // The dialog has two panes in one layout. This shows the selected issues list and
                // hides the choice pane. The back arrow and close on the issues pane reverse this.
                selected_item_list_layout.setVisibility(View.VISIBLE);
                choice_main_layout.setVisibility(View.GONE);
            }
        });
        productDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back and close both drop every unsaved selection before dismissing, so
                    // leaving without recording discards the user's choices.
                    if (TaskProductIssueAdapter.selectedProductIssues!=null){
                        TaskProductIssueAdapter.selectedProductIssues.clear();
                        TaskProductIssueAdapter.scannedProductIssues.clear();
                        TaskProductIssueAdapter.select1.clear();
                    }
                    productDialog.dismiss();
                    // Returning true consumes the back key, so the dialog only closes through the
                    // dismiss above.
                    return true;
                }
                return false;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (TaskProductIssueAdapter.selectedProductIssues!=null){
                    TaskProductIssueAdapter.selectedProductIssues.clear();
                    TaskProductIssueAdapter.scannedProductIssues.clear();
                    TaskProductIssueAdapter.select1.clear();
                }
                productDialog.dismiss();

            }
        });
        scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                scanBarcode();
            }
        });
        final Spinner problem_spinner = (Spinner) productDialog.findViewById(R.id.catagorySpin);
        final Spinner brand_spinner   = (Spinner) productDialog.findViewById(R.id.brandSpin);
        final Spinner issue_type_spinner = (Spinner) productDialog.findViewById(R.id.sp_issue_type_spinner);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.issue_type_spinner_item, Constants.PRODUCT_TASK_ISSUE_TYPES);
        issue_type_spinner.setAdapter(arrayAdapter);
        arrayAdapter.setDropDownViewResource(R.layout.issue_type_spinner_item);
        // Sets issueType from the spinner's initial item so it has a value before the user changes
        // the selection.
        issueType = issue_type_spinner.getSelectedItem().toString();
        // Starts with every non-POS product. recordIssueAdapter is bound to RecordList further
        // down, after the spinners are set up.
        productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));

        recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);
        issue_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes Constants.PRODUCT_TASK_ISSUE_TYPES, the same array the
                // spinner adapter was built from.
                issueType = Constants.PRODUCT_TASK_ISSUE_TYPES[position];
                if(recordIssueAdapter!=null)
                {
                    // Changing the issue type clears select1 and redraws the rows, so marks made
                    // under the previous issue type are not carried over.
                    if(TaskProductIssueAdapter.select1 != null)
                        TaskProductIssueAdapter.select1.clear();
                    recordIssueAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ProductTypeModel ptm= new ProductTypeModel(getApplicationContext());
        BrandTypeModel btm=new BrandTypeModel(getApplicationContext());
        final ProductBrandTypes pbt=new ProductBrandTypes();
        RecordList=(ListView)productDialog.findViewById(R.id.record_issues_List);
        SearchProduct=(AutoCompleteTextView)productDialog.findViewById(R.id.searchProduct);
        // Runs the current list through the same two filters again. The result also feeds the
        // search suggestions below.
        productlist = getListingProducts(getNonPOSProducts(productlist));

        // The alert only informs the user. The dialog is still built and shown with an empty list.
        if(productlist.size()==0)
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("No Products To Display").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alert=builder.create();
            alert.show();
            alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
        for (int i = 0; i<productlist.size(); i++)
        {

            new_product_array.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());
        }
        ArrayAdapter<String> autoadapter = new ArrayAdapter<>(this, R.layout.search_product_lv_layout, R.id.product, new_product_array);

        SearchProduct.setAdapter(autoadapter);
        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a suggestion is picked, the field holds that product's name. The list is
                // narrowed to the products matching the name.
                String pType=SearchProduct.getText().toString();
                productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductname(pType)));
                recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                RecordList.setAdapter(recordIssueAdapter);
            }
        });


        SearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.d("TaskActivity", "onTextChanged: "+SearchProduct.getText().toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TaskActivity", "onTextChanged: "+SearchProduct.getText().toString());
                // Clearing the search text restores the full non-POS product list. Other text
                // changes are only logged.
                if(s.toString().length()==0)
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                }

            }
        });

        // fetch the non-POS product types
        ArrayList<String> productTypeArray = getNonPOSTypes();
        ProductType  allProductType =new ProductType();
        allProductType.setProduct_type("Type");
        allProductType.setProduct_type_id("0");
        // getNonPOSTypes is called a second time so the "Type" placeholder goes only into the
        // spinner's list. productTypeArray keeps the plain types.
        ArrayList<String> finalProductTypeArray=getNonPOSTypes();

        // Index 0 is the placeholder "Type", which means no type filter. The item at any other
        // position is a real product type.
        finalProductTypeArray.add(0,"Type");
        Log.e("typearray..", finalProductTypeArray+"");

//         *********PRODUCT TYPE ARRAY TO SPINNER ******************
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,
                R.layout.layout_spinner_item_black, finalProductTypeArray);
        adp1.setDropDownViewResource(R.layout.layout_spinner_item_black);

        problem_spinner.setAdapter(adp1);
        // pbt holds the current value of both spinners. Starting it at the two placeholders means
        // the first selection event sees "no filter" for the other spinner.
        pbt.setProduct_type("Type");
        // fetch the non-POS brand types
        ArrayList<String> brandTypeArray=getNonPOSBrands();

        BrandType allBrandType=new BrandType();
        allBrandType.setBrand_type("Brand");

        ArrayList<String>finalBrandTypeArray=getNonPOSBrands();
        // As with types, "Brand" at index 0 is the placeholder that means no brand filter.
        finalBrandTypeArray.add(0,"Brand");
        //*********Brandtype ARRAY TO SPINNER ******************
        ArrayAdapter<String> adp2 = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_black, finalBrandTypeArray);
        adp2.setDropDownViewResource(R.layout.layout_spinner_item_black);
        brand_spinner.setAdapter(adp2);
        // Brand starts as the placeholder "Brand" so the type spinner's handler can compare
        // against it before any brand is chosen.
        pbt.setBrand_type("Brand");

        RecordList.setAdapter(recordIssueAdapter);
        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productlist.get(position).getName();
            }
        });
        // Picking a type reads the remembered brand from pbt. It then reloads the list using one
        // of four queries: all products, by brand, by type, or by both. Each branch rebuilds the
        // adapter and warns if the result is empty.
        problem_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String ProductType=null;
                String brandType=null;

                if(finalProductTypeArray!=null) {
                    ProductType =finalProductTypeArray.get(0);
                }

                // This overwrites the value read from index 0 above, so only the selected position
                // decides the product type.
                ProductType=(String)finalProductTypeArray.get(position);
                pbt.setProduct_type(ProductType);
                brandType = pbt.getBrand_type();
                // to fetch the products if producttype is "Type" and BrandType is "Brand"
                if(ProductType.equals("Type") && brandType.equals("Brand"))
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                }
                // to fetch the products if producttype id "type" and BrandType id brandtype selected from spinner
                else if(ProductType.equals("Type") && brandType!="Brand")
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromBrandType(brandType)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
                // to fetch the products if producttype id "Producttype" Selected from spinner and brand is All Brand on spinner
                else if(ProductType!="Type" && brandType.equals("Brand"))
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductType(ProductType)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
                // to fetch the products if producttype id "Producttype" Selected from spinner and brandType selected from spinner
                else if(ProductType!="Type" && brandType!="Brand")
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductBrandType(ProductType,brandType)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Mirrors the type spinner. It stores the chosen brand in pbt and then picks the same four
        // queries using the remembered product type.
        brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String brandType = null;
                String producttype = null;
                brandType=(String)finalBrandTypeArray.get(position);
                pbt.setBrand_type(brandType);
                producttype=pbt.getProduct_type();
                // to fetch the products if producttype is "Type" and BrandType is "Brand"
                if(producttype.equals("Type") && brandType.equals("Brand"))
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
                // to fetch the products if producttype is "Type" and Brandtype selected from spinner
                else if(producttype.equals("Type") && brandType!="Brand")
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromBrandType(brandType)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
                // to fetch the products if brandType is "Brand" selected from spinnwe and producttype is selected from spinner
                else if(producttype!="Type" && brandType.equals("Brand"))
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductType(producttype)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
                // to fetch the products if brandType is selected from spinner and producttype is selected from spinner
                else if(producttype!="Type" && brandType!="Brand")
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductBrandType(producttype,brandType)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // issueList is null whenever productIssueMap is empty. Otherwise it is whatever list is
        // stored under the question id as a string, and that can also be null.
        final ArrayList<TaskProductIssueModel> issueList = productIssueMap.size() > 0 ? productIssueMap.get(String.valueOf(taskQuestionId)) : null;

        final ImageView productIssueDoneButton = (ImageView)productDialog.findViewById(R.id.id_issue_back);

        final TextView IssuesHeaderLabel = productDialog.findViewById(R.id.tv_id_issue_header);
        final TextView IssuesClose       = productDialog.findViewById(R.id.tv_close);

        IssuesHeaderLabel.setTypeface(typefaceSecondary_reg);
        IssuesClose.setTypeface(typefaceSecondary_reg);

        productIssueDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_item_list_layout.setVisibility(View.GONE);
                choice_main_layout.setVisibility(View.VISIBLE);
            }
        });

        IssuesClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_item_list_layout.setVisibility(View.GONE);
                choice_main_layout.setVisibility(View.VISIBLE);
            }
        });

        // The height is written into the window attributes before show so the dialog opens at that
        // size.
        WindowManager.LayoutParams winParams = productDialog.getWindow().getAttributes();

        int deviceHeight = CommonFunctions.getDeviceMetrics(this).heightPixels;
        // The dialog takes 85% of the screen height, truncated to whole pixels. For example, a
        // 2000 px tall screen gives 1700 px.
        winParams.height = (int) ((double)deviceHeight * 0.85d);
        productDialog.show();

    }
}
