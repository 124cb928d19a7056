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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.POSTaskModel;
import com.ixnorex.georep.DataObject.PointOfSaleModel;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.DataObject.TaskBrandModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.TaskPOSAdapter;
import com.ixnorex.georep.adapter.TaskPOSSelectedItemsAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.POSLevelDataDB;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.StorePOSAnswersDB;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskBrandsDataDB;
import java.util.ArrayList;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    TextView tv_id_brand, tv_id_heading_qty;
    TextView tv_id_selected_item_type, tv_id_selected_item_pos, tv_id_cancel;
    EditText et_id_pos_qty, et_id_selected_facing;
    int task_id;
    POSLevelDataDB posLevelDataDB;
    LinearLayout ll_id_selected_item;
    ListView lv_id_point_of_sale;
    StoreTaskAnswers storeTaskAnswers;
    StoreTaskAnswerModel storeTaskAnswerModel;
    public ArrayList<ImageView> pointOfSaleDoneArray = new ArrayList<>();
    int id = 0;
    byte[] posImage;
    ArrayList<Product> productlist = new ArrayList<>();
    Dialog posDialog;
    int isPOSSelected = -1;
    TaskPOSAdapter taskPOSAdapter;
    String touchPount = "1";


    /**
     * Builds and shows the point-of-sale dialog for one task question. The user filters or
     * searches the "POS" products, picks one, and then sets quantity, touch point, placement and
     * area. Record stores a point-of-sale row and rewrites the question's answer. posLevelDataDB,
     * storeTaskAnswerModel and task_id must already be set before this is called, because they are
     * used without a null check.
     */
    private void pointOfSaleTypeTaskMethod(final int taskQuestionId) {
        ArrayList<String> productNames = new ArrayList<>();
        ArrayList<String> finalProductTypeArray;
        ArrayList<String> finalBrandTypeArray;
        StorePOSAnswersDB storePOSAnswersDB = new StorePOSAnswersDB(this);
        ProductTypeModel productTypeModel = new ProductTypeModel(getApplicationContext());
        BrandTypeModel brandTypeModel = new BrandTypeModel(getApplicationContext());
        final ProductBrandTypes productBrandTypes = new ProductBrandTypes();
        final ProductModel productModel = new ProductModel(getApplicationContext());
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface fontObjectLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        posDialog = new Dialog(TaskActivity.this);
        posDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        posDialog.setCanceledOnTouchOutside(false);
        posDialog.setContentView(R.layout.layout_dialog_point_of_sale_task);

        LinearLayout ll_id_pos_main_layout = posDialog.findViewById(R.id.ll_id_main_layout);
        final LinearLayout ll_id_pos_list_layout = posDialog.findViewById(R.id.ll_id_pos_list_layout);
        TextView tv_id_header = posDialog.findViewById(R.id.tv_id_header);
        TextView close = posDialog.findViewById(R.id.close);

        tv_id_header.setTypeface(font);
        close.setTypeface(font);

        tv_id_brand = posDialog.findViewById(R.id.tv_id_brand);
        tv_id_heading_qty = posDialog.findViewById(R.id.tv_id_heading_qty);
        TextView tv_id_pos = posDialog.findViewById(R.id.tv_id_pos);
        TextView tv_id_type = posDialog.findViewById(R.id.tv_id_type);
        TextView tv_id_placement_type = posDialog.findViewById(R.id.tv_id_placement_type);
        TextView tv_id_area = posDialog.findViewById(R.id.tv_id_area);

        tv_id_brand.setTypeface(font);
        tv_id_heading_qty.setTypeface(font);
        tv_id_pos.setTypeface(font);
        tv_id_type.setTypeface(font);
        tv_id_placement_type.setTypeface(font);
        tv_id_area.setTypeface(font);

        final Button btn_scan = posDialog.findViewById(R.id.scan_barcode);
        btn_scan.setTypeface(font);


        lv_id_point_of_sale = posDialog.findViewById(R.id.lv_id_point_of_sale);
        taskPOSAdapter = new TaskPOSAdapter(this, productlist);
        lv_id_point_of_sale.setAdapter(taskPOSAdapter);
        ll_id_selected_item = posDialog.findViewById(R.id.ll_id_selected_item);
        tv_id_selected_item_type = posDialog.findViewById(R.id.tv_id_selected_item_type);
        tv_id_selected_item_pos = posDialog.findViewById(R.id.tv_id_selected_item_pos);
        et_id_pos_qty = posDialog.findViewById(R.id.et_id_pos_qty);

        //touch points UI start
        ImageView iv_id_take_photo = posDialog.findViewById(R.id.iv_id_take_photo);
        iv_id_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage("pos");
            }
        });

        final TextView tv_id_tp_1 = posDialog.findViewById(R.id.tv_id_tp_1);
        final TextView tv_id_tp_2 = posDialog.findViewById(R.id.tv_id_tp_2);
        final TextView tv_id_tp_3 = posDialog.findViewById(R.id.tv_id_tp_3);
        final TextView tv_id_tp_4 = posDialog.findViewById(R.id.tv_id_tp_4);
        final TextView tv_id_tp_5 = posDialog.findViewById(R.id.tv_id_tp_5);
        final TextView tv_id_tp_other = posDialog.findViewById(R.id.tv_id_tp_other);
        TextView tv_id_assign_tp = posDialog.findViewById(R.id.tv_id_assign_tp);
        tv_id_assign_tp.setTypeface(font);
        // Each time the dialog is built, touch point 1 is the default and is shown highlighted
        // while the others are grey.
        tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        tv_id_tp_1.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        touchPount = "1";
        tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        tv_id_tp_1.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
        tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
        tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
        tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
        tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
        tv_id_tp_1.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));

        tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
        tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
        tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
        tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
        tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));

        // Each touch-point button sets its own value and highlights only itself. The six handlers
        // must stay consistent with each other.
        tv_id_tp_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "1";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        tv_id_tp_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "2";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        tv_id_tp_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "3";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        tv_id_tp_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "4";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        tv_id_tp_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "5";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        tv_id_tp_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "6";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
            }
        });
        final Spinner sp_id_selected_brand = posDialog.findViewById(R.id.sp_id_selected_brand);
        et_id_selected_facing = posDialog.findViewById(R.id.et_id_selected_facing);
        // Brand and facing inputs stay hidden. Facing is always cleared on row click, and facings
        // are taken from the touch point instead.
        sp_id_selected_brand.setVisibility(View.GONE);
        et_id_selected_facing.setVisibility(View.GONE);
        final Spinner sp_id_selected_placement = posDialog.findViewById(R.id.sp_id_selected_placement);
        final Spinner sp_id_selected_area = posDialog.findViewById(R.id.sp_id_selected_area);
        TaskBrandsDataDB taskBrandsDataDB = new TaskBrandsDataDB(this);
        ArrayList<TaskBrandModel> taskBrandModelArrayList = taskBrandsDataDB.getAllTaskBrands();

        String[] brandArray = new String[taskBrandModelArrayList.size()];
        for (int b = 0; b < taskBrandModelArrayList.size(); b++)
            brandArray[b] = taskBrandModelArrayList.get(b).getBrand_name();

        ArrayAdapter<String> spinnerBrandsAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item_black, brandArray);
        spinnerBrandsAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_selected_brand.setAdapter(spinnerBrandsAdapter);
        if (brandArray.length > 0)
            sp_id_selected_brand.setSelection(0);

        sp_id_selected_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Both the placement list and the area list come from these POS levels for the current
        // task_id. If the task has no levels, the placement spinner only offers whatever
        // getPlacements returns for an empty list.
        final ArrayList posLevelDataArrayList = posLevelDataDB.getPOSLevelsByTaskId(task_id);
        final ArrayList<String> placementDataArrayList = getPlacements(posLevelDataArrayList);

        final ArrayAdapter<String> spinnerBrandTypeAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item_black, placementDataArrayList);
        spinnerBrandTypeAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_selected_placement.setAdapter(spinnerBrandTypeAdapter);

        final ArrayList<String> areaArrayList = new ArrayList<>();
        areaArrayList.add("Select Area");
        final ArrayAdapter<String> spinnerAreaAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item_black, areaArrayList);
        spinnerAreaAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_selected_area.setAdapter(spinnerAreaAdapter);

        sp_id_selected_placement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                areaArrayList.clear();
                // The area choices depend on the chosen placement, so the list is rebuilt in place
                // and the area selection goes back to its first entry. The adapter keeps this same
                // list object, so it must be cleared and refilled, not replaced.
                areaArrayList.addAll(getAreaArrayList(posLevelDataArrayList, placementDataArrayList.get(i)));
                spinnerAreaAdapter.notifyDataSetChanged();
                sp_id_selected_area.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_id_selected_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanBarcodeForPos();
            }
        });
        //touch points UI end
        final Spinner catagorySpin = posDialog.findViewById(R.id.catagorySpin);
        final Spinner brandSpin = posDialog.findViewById(R.id.brandSpin);
        final Button btn_id_view_pos = posDialog.findViewById(R.id.btn_id_view_pos);
        final Button btn_record_pos = posDialog.findViewById(R.id.btn_record_pos);

        btn_record_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedItemPosition = taskPOSAdapter.getSelectedItemPos();
                if (selectedItemPosition == -1) {
                    showMandatoryAlert("Please select a product.");
                } else {
                    String placement = "";
                    // For an ArrayAdapter the item id equals the position, so id 0 is the first
                    // entry. That entry is treated as "nothing chosen" and leaves placement empty,
                    // which then triggers the mandatory alert.
                    if (sp_id_selected_placement.getSelectedItem() != null && sp_id_selected_placement.getSelectedItemId() != 0)
                        placement = sp_id_selected_placement.getSelectedItem().toString();

                    String area = "";
                    // Same rule as placement: position 0 (initially "Select Area") counts as no
                    // area.
                    if (sp_id_selected_area.getSelectedItemId() != 0)
                        area = sp_id_selected_area.getSelectedItem().toString();

                    if (placement.isEmpty())
                        showMandatoryAlert("Please select Placement Type.");
                    else if (area.isEmpty())
                        showMandatoryAlert("Please select Area.");
                    else {
                        if (catagorySpin != null) {
                            catagorySpin.setSelection(0);
                            catagorySpin.setEnabled(true);
                        }
                        if (brandSpin != null) {
                            brandSpin.setSelection(0);
                            brandSpin.setEnabled(true);
                        }

                        // One UUID links the display entry, the barcode entry and the stored
                        // point-of-sale row. Later the answer string lists these ids to point back
                        // at the stored rows.
                        String uniqueId = UUID.randomUUID().toString();
                        int product_id;
                        if (selectedItemPosition != -1) {
                            product_id = taskPOSAdapter.getProductarray().get(selectedItemPosition).getProduct_id();
                            POSTaskModel posTaskModel = new POSTaskModel();
                            // Two separate POSTaskModel objects go into the two lists, so later
                            // edits through one list do not change the model held in the other.
                            posTaskModel.setProduct(CommonFunctions.getProduct(taskPOSAdapter.getProductarray().get(selectedItemPosition)));
                            posTaskModel.setUniqueId(uniqueId);
                            taskPOSAdapter.getSelectedPOS().add(posTaskModel);

                            POSTaskModel posTaskModel2 = new POSTaskModel();
                            posTaskModel2.setProduct(CommonFunctions.getProduct(taskPOSAdapter.getProductarray().get(selectedItemPosition)));
                            posTaskModel2.setUniqueId(uniqueId);
                            taskPOSAdapter.getSelectedPOSForBarCode().add(posTaskModel2);

                            String t = et_id_pos_qty.getText().toString();
                            // An empty quantity counts as 0. Any other text must parse as a
                            // number, or Double.valueOf throws.
                            taskPOSAdapter.getSelectedPOS().get(taskPOSAdapter.getSelectedPOS().size() - 1).getProduct().setQuantity(Double.valueOf((t.isEmpty()) ? "0" : t));
                            taskPOSAdapter.getSelectedPOSForBarCode().get(taskPOSAdapter.getSelectedPOSForBarCode().size() - 1).getProduct().setQuantity(Double.valueOf((t.isEmpty()) ? "0" : t));
                            // touchPount is always one of "1" to "6" ("6" is the "Other" button),
                            // so parseInt always succeeds here.
                            taskPOSAdapter.getSelectedPOS().get(taskPOSAdapter.getSelectedPOS().size() - 1).getProduct().setFacings(Integer.parseInt(touchPount));
                            taskPOSAdapter.getSelectedPOSForBarCode().get(taskPOSAdapter.getSelectedPOSForBarCode().size() - 1).getProduct().setFacings(Integer.parseInt(touchPount));
                        } else
                            product_id = -1;

                        ll_id_selected_item.setVisibility(View.GONE);
                        lv_id_point_of_sale.setVisibility(View.VISIBLE);
                        tv_id_brand.setVisibility(View.VISIBLE);
                        tv_id_heading_qty.setVisibility(View.GONE);
                        taskPOSAdapter.setSelectedItemPos(-1);
                        tv_id_cancel.setVisibility(View.GONE);

                        //DB INSERTION
                        PointOfSaleModel pointOfSaleModel = new PointOfSaleModel();
                        pointOfSaleModel.setTask_question_id(taskQuestionId);
                        pointOfSaleModel.setTask_id(task_id);
                        pointOfSaleModel.setPosImage(posImage);
                        // Unlike the in-memory quantity, the stored quantity is parsed as an int.
                        // The text must be a whole number here, for example "3" and not "3.5".
                        pointOfSaleModel.setPosQty(Integer.parseInt(!et_id_pos_qty.getText().toString().isEmpty() ? et_id_pos_qty.getText().toString() : "0"));
                        // The brand spinner is hidden, but its current selection (the first brand
                        // when any exist) is still saved with the row. It is an empty string when
                        // there are no brands.
                        pointOfSaleModel.setPosBrand(sp_id_selected_brand.getSelectedItem() != null ? sp_id_selected_brand.getSelectedItem().toString() : "");
                        pointOfSaleModel.setPosPlacementType(placement);
                        pointOfSaleModel.setPosArea(area);
                        pointOfSaleModel.setPosUniqueId(uniqueId);
                        pointOfSaleModel.setPosFacings(Integer.parseInt(touchPount));
                        // The -1 "no product" marker is stored as 0.
                        pointOfSaleModel.setProduct_id(product_id == -1 ? 0 : product_id);
                        storePOSAnswersDB.insert_store_pointofsale(pointOfSaleModel);


                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(taskQuestionId);


                        // The answer lists every recorded id for this question, joined by commas
                        // and ending with a marker. For example, ids a and b give
                        // "a,b,POS_ANSWER". The list always has at least the entry just added, so
                        // it is never empty here.
                        String selectedPosUniqueIdList = "";
                        for (int j = 0; j < taskPOSAdapter.getSelectedPOS().size(); j++) {
                            if (selectedPosUniqueIdList.isEmpty())
                                selectedPosUniqueIdList = selectedPosUniqueIdList + taskPOSAdapter.getSelectedPOS().get(j).getUniqueId();
                            else
                                selectedPosUniqueIdList = selectedPosUniqueIdList + "," + taskPOSAdapter.getSelectedPOS().get(j).getUniqueId();
                        }

                        if (selectedPosUniqueIdList.endsWith(","))
                            selectedPosUniqueIdList = selectedPosUniqueIdList + "POS_ANSWER";
                        else
                            selectedPosUniqueIdList = selectedPosUniqueIdList + ",POS_ANSWER";

                        storeTaskAnswers.setTaskAnswer(selectedPosUniqueIdList);

                        // Each record inserts a new answer that holds the full list so far, not
                        // just the newest id.
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        // Done icons are matched to the question by their view id, which must
                        // equal taskQuestionId.
                        for (int i = 0; i < pointOfSaleDoneArray.size(); i++) {
                            if (taskQuestionId == pointOfSaleDoneArray.get(i).getId()) {
                                pointOfSaleDoneArray.get(i).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        // Previously stored entries are loaded only when nothing is held in memory, so entries
        // recorded in this session are not duplicated. The barcode list gets its own ArrayList
        // holding the same element objects.
        if (taskPOSAdapter.getSelectedPOS().size() == 0) {
            ArrayList<POSTaskModel> taskModelArrayList = getStoredPOSList(taskQuestionId);
            if (taskModelArrayList.size() > 0) {
                taskPOSAdapter.setSelectedPOS(taskModelArrayList);
                taskPOSAdapter.setSelectedPOSForBarCode(new ArrayList<POSTaskModel>(taskModelArrayList));
            }
        }

        btn_id_view_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored list is reloaded before viewing, in the same way, in case the lists
                // were cleared.
                if (taskPOSAdapter.getSelectedPOS().size() == 0) {
                    ArrayList<POSTaskModel> taskModelArrayList = getStoredPOSList(taskQuestionId);
                    if (taskModelArrayList.size() > 0) {
                        taskPOSAdapter.setSelectedPOS(taskModelArrayList);
                        taskPOSAdapter.setSelectedPOSForBarCode(new ArrayList<POSTaskModel>(taskModelArrayList));
                    }
                }

                ListView lv_id_recorded_pos = posDialog.findViewById(R.id.lv_id_recorded_pos);
                // The selected-items adapter receives taskPOSAdapter so that changes made in the
                // recorded list can reach the main adapter.
                lv_id_recorded_pos.setAdapter(new TaskPOSSelectedItemsAdapter(TaskActivity.this, taskPOSAdapter.getSelectedPOS(), taskPOSAdapter));
                ll_id_pos_list_layout.setVisibility(View.VISIBLE);
                ll_id_pos_main_layout.setVisibility(View.GONE);
            }
        });

        // Back acts like Close. Both in-memory lists are cleared and isPOSSelected is reset, so
        // the next opening reloads from storage. Other keys are left to the dialog.
        posDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (taskPOSAdapter.getSelectedPOS() != null) {
                        taskPOSAdapter.getSelectedPOS().clear();
                        taskPOSAdapter.getSelectedPOSForBarCode().clear();
                    }
                    isPOSSelected = -1;
                    posDialog.dismiss();
                    return true; // Consumed
                } else {
                    return false; // Not consumed
                }
            }
        });

        // tv_id_cancel is a field that is assigned only here. The record and row-click listeners
        // use it, and they can only run after this line has executed.
        tv_id_cancel = posDialog.findViewById(R.id.tv_id_cancel);
        tv_id_cancel.setTypeface(font);
        tv_id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the detail view without recording anything and unlocks the filter
                // spinners. It keeps their current selections, whereas record resets them to the
                // placeholders.
                ll_id_selected_item.setVisibility(View.GONE);
                lv_id_point_of_sale.setVisibility(View.VISIBLE);
                tv_id_brand.setVisibility(View.VISIBLE);
                tv_id_heading_qty.setVisibility(View.GONE);
                taskPOSAdapter.setSelectedItemPos(-1);
                tv_id_cancel.setVisibility(View.GONE);
                if (catagorySpin != null) {
                    catagorySpin.setEnabled(true);
                }
                if (brandSpin != null) {
                    brandSpin.setEnabled(true);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskPOSAdapter.getSelectedPOS() != null) {
                    taskPOSAdapter.getSelectedPOS().clear();
                    taskPOSAdapter.getSelectedPOSForBarCode().clear();
                }
                isPOSSelected = -1;
                posDialog.dismiss();
            }
        });

        final AutoCompleteTextView searchProduct = posDialog.findViewById(R.id.searchProduct);
        searchProduct.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the search text brings back the full POS product list.
                if (editable.toString().length() == 0) {
                    productlist = productModel.getAllProductsByProductTag("POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                }

            }
        });
        // product data base where all added product stored
        productlist = productModel.getAllProductsByProductTag("POS");
        ArrayList<Product> productarray = new ArrayList<>();

        for (int i = 0; i < productlist.size(); i++) {
            productarray.add(i, CommonFunctions.getProduct(productlist.get(i)));
        }

        // The alert only informs the user. The dialog stays open with an empty list.
        if (productlist.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Products To Display").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }

        // mapping product name for search product auto complete
        for (int i = 0; i < productlist.size(); i++) {
            productNames.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());
        }

        // adapter set to mapped product
        ArrayAdapter<String> adapters = new ArrayAdapter<>(this, R.layout.search_product_lv_layout, R.id.product, productNames);

        // product set to aoutoCompleteTextview
        searchProduct.setAdapter(adapters);

        searchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The product is looked up again by the exact text now in the field, not by the
                // clicked position.
                productlist = productModel.getProductFromProductnameByProductTag(searchProduct.getText().toString(),"POS");
                updatePosListRows(taskPOSAdapter, productlist);
            }
        });


        ProductType productType = new ProductType();
        productType.setProduct_type("Type");
        productType.setProduct_type_id("0");

        // product types of the POS products
        finalProductTypeArray = getPOSTypes(productarray);

        // Index 0 holds the placeholder "Type". The listeners compare against this exact string to
        // mean "no type filter", so a real type named "Type" would also be treated as no filter.
        finalProductTypeArray.add(0, "Type");
        Log.e("typearray..", finalProductTypeArray + "");
        //set a productTypearray to spinner catagorySpin
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item_black, finalProductTypeArray);
        dataAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        catagorySpin.setAdapter(dataAdapter);

        BrandType brandType = new BrandType();
        productBrandTypes.setProduct_type("Type");
        brandType.setBrand_type("Brand");


        finalBrandTypeArray = getPOSBrands(productarray);

        // "Brand" at index 0 works the same way as the "Type" placeholder, meaning no brand
        // filter.
        finalBrandTypeArray.add(0, "Brand");
        final ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, R.layout.layout_spinner_item_black, finalBrandTypeArray);
        dataAdapter1.setDropDownViewResource(R.layout.layout_spinner_item_black);
        brandSpin.setAdapter(dataAdapter1);
        productBrandTypes.setBrand_type("Brand");

        final ArrayList<String> finalProductTypeArray1 = finalProductTypeArray;
        final ArrayList<String> finalBrandTypeArray1 = finalBrandTypeArray;
        // productBrandTypes holds both current filter values, so each spinner combines its new
        // choice with the other spinner's last choice. There are four cases: neither filter, brand
        // only, type only, or both. An alert is shown when a query returns nothing.
        catagorySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (finalProductTypeArray1 != null)
                    finalProductTypeArray1.get(0);
                final String typeSelcet = finalProductTypeArray1.get(position);
                productBrandTypes.setProduct_type(typeSelcet);
                String brandSelect = productBrandTypes.getBrand_type();
                if (typeSelcet.equals("Type") && brandSelect.equals("Brand")) {
                    productlist = productModel.getAllProductsByProductTag("POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (typeSelcet.equals("Type") && !brandSelect.equals("Brand")) {
                    productlist = productModel.getProductFromBrandTypeAndTag(brandSelect,"POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (!typeSelcet.equals("Type") && brandSelect.equals("Brand")) {

                    productlist = productModel.getProductFromProductTypeAndTag(typeSelcet,"POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (!typeSelcet.equals("Type") && !brandSelect.equals("Brand")) {
                    productlist = productModel.getProductFromProductBrandTypeAndTag(typeSelcet, brandSelect, "POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // This mirrors the type listener, with the brand as the changed value.
        brandSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String brandSelect = finalBrandTypeArray1.get(position);
                productBrandTypes.setBrand_type(brandSelect);
                String productTypeSelect = productBrandTypes.getProduct_type();
                if (productTypeSelect.equals("Type") && brandSelect.equals("Brand")) {
                    productlist = productModel.getAllProductsByProductTag("POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (productTypeSelect.equals("Type") && !brandSelect.equals("Brand")) {
                    productlist = productModel.getProductFromBrandTypeAndTag(brandSelect, "POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (!productTypeSelect.equals("Type") && brandSelect.equals("Brand")) {

                    productlist = productModel.getProductFromProductTypeAndTag(productTypeSelect, "POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (!productTypeSelect.equals("Type") && !brandSelect.equals("Brand")) {
                    productlist = productModel.getProductFromProductBrandTypeAndTag(productTypeSelect, brandSelect, "POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ImageView iv_id_pos_back = posDialog.findViewById(R.id.id_pos_back);
        TextView tv_id_pos_header = posDialog.findViewById(R.id.tv_id_pos_header);
        TextView tv_id_close = posDialog.findViewById(R.id.tv_close);
        tv_id_pos_header.setTypeface(font);
        tv_id_close.setTypeface(font);

        iv_id_pos_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_id_pos_list_layout.setVisibility(View.GONE);
                ll_id_pos_main_layout.setVisibility(View.VISIBLE);
            }
        });

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_id_pos_list_layout.setVisibility(View.GONE);
                ll_id_pos_main_layout.setVisibility(View.VISIBLE);
            }
        });


        Window window = posDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Sizes the dialog to 98% of the screen width and 85% of the screen height. For example, a
        // 1080x1920 screen gives a dialog of 1058x1632 pixels.
        wlp.width = (int) (CommonFunctions.getDeviceMetrics(TaskActivity.this).widthPixels * 0.98);
        wlp.height = (int) (CommonFunctions.getDeviceMetrics(TaskActivity.this).heightPixels * .85);

        posDialog.show();
        lv_id_point_of_sale.setClickable(true);

        // Choosing a row opens the detail view for that product and clears quantity and facing. It
        // also locks the filter spinners so the list cannot change while a product is being
        // recorded. Record or cancel reverses this.
        lv_id_point_of_sale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                taskPOSAdapter.setSelectedItemPos(i);
                ll_id_selected_item.setVisibility(View.VISIBLE);
                lv_id_point_of_sale.setVisibility(View.GONE);
                tv_id_brand.setVisibility(View.GONE);
                tv_id_heading_qty.setVisibility(View.VISIBLE);
                tv_id_cancel.setVisibility(View.VISIBLE);
                et_id_pos_qty.setText("");
                et_id_selected_facing.setText("");
                tv_id_selected_item_type.setText(taskPOSAdapter.getProductarray().get(i).getProduct_type());
                tv_id_selected_item_pos.setText(taskPOSAdapter.getProductarray().get(i).getName());

                if (catagorySpin != null)
                    catagorySpin.setEnabled(false);

                if (brandSpin != null)
                    brandSpin.setEnabled(false);
            }
        });
    }


}
