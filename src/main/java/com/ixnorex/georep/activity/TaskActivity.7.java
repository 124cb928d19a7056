package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.ixnorex.georep.DataObject.TaskFormatPriceModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.task.TaskFormatSelectedItemsAdapter;
import com.ixnorex.georep.adapter.task.TaskProductPricingAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskFormatPricesDb;
import com.ixnorex.georep.model.TaskQuestionsModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskActivity extends AppCompatActivity implements
        View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener  {
    Dialog productPriceDialog;
    TaskProductPricingAdapter taskProductPricingAdapter;
    ArrayList<TaskFormatPriceModel> taskFormatPriceModelArrayList;
    LinearLayout  priceMainLayout;
    LinearLayout priceSelectedListLayout;
    public ArrayList<ImageView> productPriceDoneArray = new ArrayList<ImageView>();
    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreTaskAnswers storeTaskAnswers;
    static Context mContext = null;
    int id = 0;
    int selectedId = -1;
    int selectedTaskQuestionId = 0;
    int task_id;

    public void showPriceCompetitors(String format_name)
    {
        // This switches the dialog from the format list to the competitor list for one format. It
        // relies on productPriceDialog and taskProductPricingAdapter having been set by
        // productPricingTypeTaskMethod.
        priceSelectedListLayout.setVisibility(View.VISIBLE);
        priceMainLayout.setVisibility(View.GONE);

        ListView listView = (ListView) productPriceDialog.findViewById(R.id.lv_id_product_prices_l1);

        ArrayList<TaskFormatPriceModel> competitorModelArray = getTaskFormatPriceModelArrayList(format_name,selectedTaskQuestionId);
        TaskFormatSelectedItemsAdapter taskFormatSelectedItemsAdapter = new TaskFormatSelectedItemsAdapter(this, competitorModelArray,
                taskProductPricingAdapter);
        listView.setAdapter(taskFormatSelectedItemsAdapter);
    }

    private String getCompetitorDataBasedOnFormatName(String format_type)
    {
        String comp_data_str = "";
        // This builds "competitor,PROMO|NORMAL,price" triples for the given format and drops the
        // final comma. For example, C1 at 9 (normal) and C2 at 8 (promo) give
        // "C1,NORMAL,9,C2,PROMO,8". It returns "" when the format has no selected competitors.
        for(int i = 0; i < taskProductPricingAdapter.getCompetitorsSelectedItems().size(); i++)
        {
            TaskFormatPriceModel taskFormatPriceModel = taskProductPricingAdapter.getCompetitorsSelectedItems().get(i);
            if(format_type.equals(taskFormatPriceModel.getFormat_types()))
            {
                String p_str = taskFormatPriceModel.isPromoActive() ? "PROMO" : "NORMAL";
                comp_data_str = comp_data_str + taskFormatPriceModel.getCompetitor()+ "," + p_str +","+ taskFormatPriceModel.getEditedPrice() +",";
            }
        }

        if (comp_data_str.endsWith(","))
        {
            comp_data_str = comp_data_str.substring(0,comp_data_str.length()-1);
        }
        return comp_data_str;
    }

    /**
     * This builds and shows the pricing dialog for one task question. The main layout lists
     * formats with their price and promo state. The second layout, opened by showPriceCompetitors,
     * lists competitor prices for one format. Both live in the same dialog and are switched by
     * visibility.
     */
    private void productPricingTypeTaskMethod(final int selected_task_question_id)
    {
        // This is stored in a field because showPriceCompetitors and
        // getSelectedCompetitorsBasedOnCompName read it later instead of taking it as a parameter.
        selectedTaskQuestionId = selected_task_question_id;

        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface tf_l = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        productPriceDialog = new Dialog(this);
        productPriceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productPriceDialog.setCanceledOnTouchOutside(false);
        productPriceDialog.setContentView(R.layout.layout_dialog_product_pricing_task);

        priceMainLayout = (LinearLayout) productPriceDialog.findViewById(R.id.ll_id_main_layout);
        priceSelectedListLayout = (LinearLayout) productPriceDialog.findViewById(R.id.ll_id_list_layout);

        TextView heading = (TextView) productPriceDialog.findViewById(R.id.tv_id_header);
        TextView close = (TextView) productPriceDialog.findViewById(R.id.close);
        heading.setTypeface(tf);
        close.setTypeface(tf);

        TextView formatHeading = (TextView) productPriceDialog.findViewById(R.id.tv_id_format_heading);
        TextView promoHeading = (TextView) productPriceDialog.findViewById(R.id.tv_id_promo_normal_heading);
        TextView priceHeading = (TextView) productPriceDialog.findViewById(R.id.tv_id_price_heading);
        TextView compHeading = (TextView) productPriceDialog.findViewById(R.id.tv_id_comp_heading);

        formatHeading.setTypeface(tf);
        promoHeading.setTypeface(tf);
        priceHeading.setTypeface(tf);
        compHeading.setTypeface(tf);

        TextView compHeading_l1 = (TextView) productPriceDialog.findViewById(R.id.tv_id_competitor_heading_l1);
        TextView promoHeading_l1 = (TextView) productPriceDialog.findViewById(R.id.tv_id_promo_normal_heading_l1);
        TextView priceHeading_l1 = (TextView) productPriceDialog.findViewById(R.id.tv_id_price_view_l1);

        compHeading_l1.setTypeface(tf);
        promoHeading_l1.setTypeface(tf);
        priceHeading_l1.setTypeface(tf);

        Button recordPriceButton = (Button) productPriceDialog.findViewById(R.id.btn_record_price);


        recordPriceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(selected_task_question_id);
                String taskAnswer = "";

                for (int i = 0; i < taskProductPricingAdapter.getSelectedItems().size(); i++) {
                    TaskFormatPriceModel taskFormatPriceModel = taskProductPricingAdapter.getSelectedItems().get(i);
                    String p_str = taskFormatPriceModel.isPromoActive() ? "PROMO" : "NORMAL";
                    // Each selected format writes one "&"-terminated entry in the layout that
                    // getSelectedFormats and selectedCompetitorsFromStore parse back. The ","
                    // before the competitor data is always written, so a format with no
                    // competitors ends in "price,&".
                    taskAnswer += taskFormatPriceModel.getFormat_types() + "," + p_str + "," + taskFormatPriceModel.getEditedPrice() + ","
                            + getCompetitorDataBasedOnFormatName(taskFormatPriceModel.getFormat_types())
                            + "&";
                }
                storeTaskAnswers.setTaskAnswer(taskAnswer);
                // Saving only inserts a new answer row. Reading back goes through
                // getAnserByTaskQuestionId with the same question id.
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                // Completion icons are matched by their view id. They must have been created with
                // the task question id as their id for the tick to appear.
                for (int i = 0; i < productPriceDoneArray.size(); i++) {
                    ImageView questionCompleteImageView = productPriceDoneArray.get(i);
                    if (selected_task_question_id == questionCompleteImageView.getId()) {
                        questionCompleteImageView.setVisibility(View.VISIBLE);
                    }
                }
                productPriceDialog.dismiss();
            }
        });


        productPriceDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // The Back key closes the whole dialog, even while the competitor list is showing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    productPriceDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productPriceDialog.dismiss();
            }
        });

        TaskFormatPricesDb taskFormatPricesDb = new TaskFormatPricesDb(this);
        // This list is loaded once when the dialog opens. Spinner picks and search picks filter
        // this snapshot, while the "Formats" entry and an empty search box reload from the
        // database.
        final ArrayList<TaskFormatPriceModel> tempModelListForSearch = getPriceFormats(selected_task_question_id);
        taskFormatPriceModelArrayList =  getPriceFormats(selected_task_question_id);
        Spinner categorySpinner = (Spinner) productPriceDialog.findViewById(R.id.sp_id_format_list);

        final ArrayList<String> formats_array_list = new ArrayList<String>();
        ArrayList<String> format_name_array_list = getFormatNames(selected_task_question_id);
        // Position 0 is a placeholder label, not a format. The spinner listener treats i == 0 as
        // "show all formats".
        formats_array_list.add("Formats");
        for(int i = 0; i < format_name_array_list.size(); i++)
        {
            formats_array_list.add(format_name_array_list.get(i));
        }


        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_black, formats_array_list);
        // Drop down layout style
        spinnerAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        // attaching data adapter to spinner
        categorySpinner.setAdapter(spinnerAdapter);
        categorySpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i > 0)
                        {
                            String selectedType = formats_array_list.get(i);
                            ArrayList<TaskFormatPriceModel> taskFormatPriceModels = getTaskFormatPriceModelArrayListForSearch(selectedType, tempModelListForSearch);
                            taskFormatPriceModelArrayList = taskFormatPriceModels;
                            updatePriceProductListRows(taskProductPricingAdapter,taskFormatPriceModelArrayList);
                        }
                        else
                        {
                            ArrayList<TaskFormatPriceModel> priceFormats_temp = getPriceFormats(selected_task_question_id);
                            taskFormatPriceModelArrayList = priceFormats_temp;
                            updatePriceProductListRows(taskProductPricingAdapter,taskFormatPriceModelArrayList);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );

        final ListView pricingFormatList = (ListView) productPriceDialog.findViewById(R.id.lv_id_price_products_list);
        final AutoCompleteTextView act_search_price_format = (AutoCompleteTextView) productPriceDialog.findViewById(R.id.act_search_price_format);

        // The adapter must exist before the spinner's first onItemSelected call uses it. It is
        // created here, after the listener is set but before the dialog is shown.
        taskProductPricingAdapter = new TaskProductPricingAdapter(this, taskFormatPriceModelArrayList);
        pricingFormatList.setAdapter(taskProductPricingAdapter);

        // This restores a previously saved answer, both formats and their competitors, only when
        // the new adapter starts with no selection.
        if (taskProductPricingAdapter.getSelectedItems().size() == 0)
        {
            ArrayList<TaskFormatPriceModel> selected_data = new ArrayList<>();
            selected_data = getSelectedFormats(selected_task_question_id);

            ArrayList<TaskFormatPriceModel> selected_comp_name = new ArrayList<>();
            selected_comp_name = selectedCompetitorsFromStore(selected_task_question_id);


            taskProductPricingAdapter.setSelectedItems(selected_data);
            taskProductPricingAdapter.setCompetitorsSelectedItems(selected_comp_name);
            taskProductPricingAdapter.notifyDataSetChanged();
        }

        act_search_price_format.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Editable temp = editable;
                String searchString = temp.toString();
                int len = searchString.length();
                // Clearing the search text restores the full format list. Non-empty text filters
                // nothing until a suggestion is picked.
                if (len == 0)
                {
                    ArrayList<TaskFormatPriceModel> priceFormats = getPriceFormats(selected_task_question_id);
                    taskFormatPriceModelArrayList = priceFormats;
                    updatePriceProductListRows(taskProductPricingAdapter,taskFormatPriceModelArrayList);
                }
            }
        });


        act_search_price_format.setAdapter(new ArrayAdapter<String>(this, R.layout.search_product_lv_layout, R.id.product,getFormatNames(selected_task_question_id)));
        act_search_price_format.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The text of the chosen suggestion is used as the format name, so it has to match
                // getFormat_types() exactly.
                String selectedFormatType = act_search_price_format.getText().toString();
                ArrayList<TaskFormatPriceModel> taskFormatPriceModels = getTaskFormatPriceModelArrayListForSearch(selectedFormatType, tempModelListForSearch);
                taskFormatPriceModelArrayList = taskFormatPriceModels;
                updatePriceProductListRows(taskProductPricingAdapter,taskFormatPriceModelArrayList);
            }
        });

        ImageView backButtonImageView = (ImageView) productPriceDialog.findViewById(R.id.id_issue_back);
        TextView heading_l1 = (TextView) productPriceDialog.findViewById(R.id.tv_id_issue_header);
        TextView close_l1 = (TextView) productPriceDialog.findViewById(R.id.tv_close);
        heading_l1.setTypeface(tf);
        close_l1.setTypeface(tf);

        Button saveChangesButton = (Button) productPriceDialog.findViewById(R.id.btn_id_save);


        // The back button, close_l1 and save all return to the main format list without dismissing
        // the dialog.
        backButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceSelectedListLayout.setVisibility(View.GONE);
                priceMainLayout.setVisibility(View.VISIBLE);
            }
        });

        close_l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceSelectedListLayout.setVisibility(View.GONE);
                priceMainLayout.setVisibility(View.VISIBLE);
            }
        });

        saveChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceSelectedListLayout.setVisibility(View.GONE);
                priceMainLayout.setVisibility(View.VISIBLE);
            }
        });


        WindowManager.LayoutParams lp = productPriceDialog.getWindow().getAttributes();
        DisplayMetrics metrics = CommonFunctions.getDeviceMetrics(this);
        // The height is 85% of the screen height, truncated. For example, 2000 px gives 1700.
        int percent = (int) (Double.valueOf(metrics.heightPixels) * .85);
        lp.height = percent;
        productPriceDialog.show();
    }

    public void showPriceFormatALert()
    {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Please enter a Format Price")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    private ArrayList<TaskFormatPriceModel> getSelectedFormats(int task_question_id)
    {
        String str = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question_id);
        ArrayList<TaskFormatPriceModel> selectedFormats_arraylist = new ArrayList<>();
        ArrayList<TaskFormatPriceModel> selectedFormats_arraylist_fp = new ArrayList<>();

        if (!str.isEmpty())
        {

            // Each stored answer is a run of entries joined by "&". An entry is
            // "format,PROMO|NORMAL,price" followed by zero or more "competitor,PROMO|NORMAL,price"
            // triples. For example, "F1,PROMO,10,C1,NORMAL,9&F2,NORMAL,5,&" gives two entries, and
            // the trailing "&" yields no third one because split drops trailing empty strings.
            String [] selectedFormats_array = str.split("&");

            for(int i = 0; i < selectedFormats_array.length; i++)
            {
                // The limit of -1 keeps empty fields. An entry with no competitors ends in
                // "price," and so keeps a trailing empty field rather than losing it.
                List<String> selectedFormats_params_array = Arrays.asList(selectedFormats_array [i].split(",", -1));
                ArrayList<String> selectedFormat = new ArrayList<>();

                // Only the first three fields, the format's own triple, are read here, so every
                // entry must hold at least three fields. Competitor triples are read by
                // selectedCompetitorsFromStore.
                selectedFormat.add(selectedFormats_params_array.get(0));
                selectedFormat.add(selectedFormats_params_array.get(1));
                selectedFormat.add(selectedFormats_params_array.get(2));

                // This reloads the one-row-per-format list for every entry, so each matched model
                // is a fresh instance that carries only this entry's price and promo flag.
                selectedFormats_arraylist_fp = getPriceFormats(task_question_id);

                for (int j = 0; j < selectedFormats_arraylist_fp.size(); j++)
                {
                    if (selectedFormats_arraylist_fp.get(j).getFormat_types().equals(selectedFormat.get(0)))
                    {
                        TaskFormatPriceModel tfpm = selectedFormats_arraylist_fp.get(j);
                        tfpm.setEditedPrice(selectedFormat.get(2));
                        tfpm.setPromoActive(selectedFormat.get(1).equals("PROMO") ? true : false);
                        selectedFormats_arraylist.add(tfpm);
                    }
                }

            }
        }
        return selectedFormats_arraylist;
    }

    private ArrayList<TaskFormatPriceModel> selectedCompetitorsFromStore(int task_question_id)
    {
        String str = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question_id);
        ArrayList<TaskFormatPriceModel> selectedFormats_arraylist_comp = new ArrayList<>();
        ArrayList<TaskFormatPriceModel> selectedFormats_arraylist_fp_comp = new ArrayList<>();

        if (!str.isEmpty())
        {

            // This uses the same "&" / "," layout as getSelectedFormats. Here the whole entry is
            // walked, not just its first triple.
            String [] selectedFormats_array = str.split("&");

            for(int i = 0; i < selectedFormats_array.length; i++)
            {
                List<String> selectedFormats_params_array = Arrays.asList(selectedFormats_array [i].split(",", -1));
                ArrayList<String> selectedFormat_comp = new ArrayList<>();
                ArrayList<String> selectedFormat_promo = new ArrayList<>();
                ArrayList<String> selectedFormat_price = new ArrayList<>();

                // Each answer entry is a sequence of (name, PROMO/NORMAL, price) triples; the first name is the format
                for (int j = 0; j < selectedFormats_params_array.size(); j++)
                {
                    // The loop splits the flat field list into three parallel lists, one per
                    // triple position. For "F1,PROMO,10,C1,NORMAL,9": comp = [F1, C1], promo =
                    // [PROMO, NORMAL], price = [10, 9]. A trailing empty field from "price," adds
                    // an empty name with no promo or price.
                    if (j < selectedFormats_params_array.size())
                    {
                        selectedFormat_comp.add(selectedFormats_params_array.get(j));
                    }

                    if (j+1 < selectedFormats_params_array.size())
                    {
                        selectedFormat_promo.add(selectedFormats_params_array.get(j+1));
                        j += 1;
                    }

                    if (j+1 < selectedFormats_params_array.size())
                    {
                        selectedFormat_price.add(selectedFormats_params_array.get(j+1));
                        j += 1;

                    }

                }

                // Index 0 in every list is the format's own triple. Competitors therefore start at
                // j+1, and each is looked up under the format name selectedFormat_comp.get(0).
                for (int j = 0; j < selectedFormat_comp.size(); j++)
                {
                    if (j+1 < selectedFormat_comp.size())
                    {
                        // This returns null when no price row for this format and question has
                        // that competitor name, for example the empty name left by a trailing
                        // comma. Such entries are skipped.
                        TaskFormatPriceModel tfpm = getSelectedCompetitorsBasedOnCompName(selectedFormat_comp.get(0),selectedFormat_comp.get(j+1));
                        if (tfpm != null)
                        {
                            tfpm.setEditedPrice(selectedFormat_price.get(j+1));
                            tfpm.setPromoActive(selectedFormat_promo.get(j+1).equals("PROMO") ? true : false);
                            selectedFormats_arraylist_comp.add(tfpm);
                        }

                    }
                }
            }
        }
        return selectedFormats_arraylist_comp;
    }

    private TaskFormatPriceModel getSelectedCompetitorsBasedOnCompName(String format_type, String competitor_name)
    {
        ArrayList<TaskFormatPriceModel> models_comp = new ArrayList<>();
        // The lookup uses the field selectedTaskQuestionId rather than a parameter. It therefore
        // depends on productPricingTypeTaskMethod having set that field first.
        models_comp = getTaskFormatPriceModelArrayList(format_type, selectedTaskQuestionId);
        TaskFormatPriceModel tfpm = null;

        // When several rows share the competitor name, the last one wins.
        for (int j = 0; j < models_comp.size(); j++)
        {
            if (competitor_name.equals(models_comp.get(j).getCompetitor()))
            {
                TaskFormatPriceModel tfpm_1 = new TaskFormatPriceModel();
                tfpm = models_comp.get(j);
            }
        }
        return tfpm;
    }

    private TaskFormatPriceModel getTaskFormatPriceModel(String question_id)
    {
        TaskFormatPricesDb taskFormatPricesDb = new TaskFormatPricesDb(this);
        TaskFormatPriceModel taskFormatPriceModel = taskFormatPricesDb.getPriceFormatById(question_id);

        return  taskFormatPriceModel;
    }

    /**
     * This returns every row, one per competitor, whose format type equals format_type for the
     * current task and the given question.
     */
    private ArrayList<TaskFormatPriceModel> getTaskFormatPriceModelArrayList(String format_type, int task_question_id)
    {
        TaskFormatPricesDb taskFormatPricesDb = new TaskFormatPricesDb(this);
        String task_id_str = String.valueOf(this.task_id);
        String task_question_id_str = String.valueOf(task_question_id);

        ArrayList<TaskFormatPriceModel> taskFormatPriceModels = taskFormatPricesDb.getAllTaskPriceFormatsByTaskIdAndTaskQId(
                task_id_str,task_question_id_str);

        ArrayList<TaskFormatPriceModel> taskFormatPriceModelArrayList = new ArrayList<>();

        for(int i = 0; i < taskFormatPriceModels.size(); i++)
        {
            String str = taskFormatPriceModels.get(i).getFormat_types();
            if (format_type.equals(str))
            {
                taskFormatPriceModelArrayList.add(taskFormatPriceModels.get(i));
            }
        }
        return taskFormatPriceModelArrayList;
    }

    /**
     * This filters in memory, comparing format type exactly; it makes no database call.
     */
    private ArrayList<TaskFormatPriceModel> getTaskFormatPriceModelArrayListForSearch(String format_type, ArrayList<TaskFormatPriceModel> tempModelListForSearch)
    {
        ArrayList<TaskFormatPriceModel> taskFormatPriceModelArrayList = new ArrayList<>();

        for(int i = 0; i < tempModelListForSearch.size(); i++)
        {
            String str = tempModelListForSearch.get(i).getFormat_types();
            if (format_type.equals(str))
            {
                taskFormatPriceModelArrayList.add(tempModelListForSearch.get(i));
            }
        }
        return taskFormatPriceModelArrayList;
    }

    /**
     * This returns distinct format names in first-seen order. It feeds both the spinner, after the
     * placeholder, and the search suggestions.
     */
    private ArrayList<String> getFormatNames(int task_question_id)
    {
        TaskFormatPricesDb taskFormatPricesDb = new TaskFormatPricesDb(this);
        String task_id_str = String.valueOf(this.task_id);
        String task_question_id_str = String.valueOf(task_question_id);

        ArrayList<TaskFormatPriceModel> taskFormatPriceModels = taskFormatPricesDb.getAllTaskPriceFormatsByTaskIdAndTaskQId(
                task_id_str,task_question_id_str);

        ArrayList<String> format_types_array_list = new ArrayList<>();
        for(int i = 0; i < taskFormatPriceModels.size(); i++)
        {
            boolean isExists = false;
            for (int j = 0; j < format_types_array_list.size(); j++)
            {
                if (format_types_array_list.get(j).equals(taskFormatPriceModels.get(i).getFormat_types())){
                    isExists = true;
                }
            }

            if(isExists == false)
            {
                format_types_array_list.add(taskFormatPriceModels.get(i).getFormat_types());
            }
        }

        return format_types_array_list;
    }

    /**
     * This returns one model per distinct format type, the first row the database gives for each,
     * in database order. Rows with the same format but different competitors are dropped.
     */
    private ArrayList<TaskFormatPriceModel> getPriceFormats(int task_question_id)
    {
        TaskFormatPricesDb taskFormatPricesDb = new TaskFormatPricesDb(this);
        String task_id_str = String.valueOf(this.task_id);
        String task_question_id_str = String.valueOf(task_question_id);

        ArrayList<TaskFormatPriceModel> taskFormatPriceModels = taskFormatPricesDb.getAllTaskPriceFormatsByTaskIdAndTaskQId(
                task_id_str,task_question_id_str);

        ArrayList<TaskFormatPriceModel> taskFormatPriceModels1 = new ArrayList<>();

        for(int i = 0; i < taskFormatPriceModels.size(); i++)
        {
            boolean isExists = false;

            for (int j = 0; j < taskFormatPriceModels1.size(); j++)
            {
                if (taskFormatPriceModels1.get(j).getFormat_types().equals(taskFormatPriceModels.get(i).getFormat_types())){
                    isExists = true;
                }
            }

            if(isExists == false)
            {
                taskFormatPriceModels1.add(taskFormatPriceModels.get(i));
            }
        }

        return taskFormatPriceModels1;
    }

    private void linearForwardTypeTaskMethod(int oldSelectedId)
    {

        selectedId = oldSelectedId;
        Intent intent = new Intent(this,LinearForwardShareActivity.class);
        startActivity(intent);
    }

    /**
     * Only the first question returned for the id is used; an empty result would make get(0)
     * throw. Request code 1022 identifies this screen's result.
     */
    private void multiLFSTypeTaskMethod(int oldSelectedId)
    {
        TaskQuestionsModel questionModel = new TaskQuestionsModel(mContext);
        ArrayList<Question> questionArrayList = new ArrayList<>();
        questionArrayList = questionModel.getOrderByTaskId(oldSelectedId);

        Intent intent = new Intent(this,MultiLFSCompetitorActivity.class);
        intent.putExtra("TASK_ID",task_id);
        intent.putExtra("TASK_QUESTION_ID",oldSelectedId);
        intent.putExtra("ANSWER_DATA",questionArrayList.get(0).getAnswer());
        intent.putExtra("FROM_ACTIVITY","task_activity");
        startActivityForResult(intent, 1022);
    }


}
