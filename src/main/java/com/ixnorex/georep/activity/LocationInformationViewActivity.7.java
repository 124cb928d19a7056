package com.ixnorex.georep.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.AdditionalDeviceModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.DeliveryInstruction;
import java.util.ArrayList;

public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener,View.OnClickListener{

    LinearLayout location_name_layout, location_type_layout,user_layout , unique_code_layout,  state_layout, country_layout, contact_person_layout, contact_email_layout,  contact_numbr_layout, street_address_layout,
            region_layout, city_layout, pincode_layout,location_group_layout,location_code_layout,group_layout,delivery_instructions_layout,price_list_layout,payment_terms_layout,balance_outstanding_layout,comments_layout,
            owners_name_layout, owner_cell_layout, owner_email_layout,custom_field_layout,vat_number_layout,vat_liqour_license_image_layout,group_split_layout;

    LinearLayout custom_field1_layout,custom_field2_layout;
    TextView custom_field1_textview,custom_field2_textview;
    EditText custom_field1_textview1,custom_field2_textview1;
    EditText  user_textview1,contact_email_textview1,contact_number_textview1,street_address_textview1,location_name_textview1, unique_code_textview1,
            city_textview1,state_textview1,country_textview1,contact_person_textview1,location_type_textview1,
            pincode_textview1,location_group_textview1,location_code_textview1,delivery_instructions_textview1,payment_terms_textview1,balance_outstanding_textview1,comments_textview1,
            owner_name_textview1,owner_cell_textview1,owner_email_textview1,custom_field_textview1,group_split_textview1,price_list_textview1,vat_number_textview1;
    TextView location_name_textview,contact_number_textview,street_address_textview,user_textview,contact_email_textview, unique_code_textview,
            country_textview, location_group_textview,group_split_textview,
            region_textview, location_code_textview ,pincode_textview,location_type_textview,
            city_textview,state_textview, contact_person_textview,group_textview_main,delivery_instructions_textview,price_list_textview,payment_terms_textview,balance_outstanding_textview,comments_textview,
            owner_name_textview,owner_cell_textview,owner_email_textview,custom_field_textview,vat_number_textview;

    EditText region_textview1;
    EditText group_textview1;
    AutoCompleteTextView ac_google_predictions;
    TextView milestone_location_information_view_liquor_license_image_textview,milestone_location_information_view_vat_image_textview;
    ImageButton vat_imageButton,liquor_license_imageButton;
    ImageView vat_image_tick_mark,liqour_license_image_tick_mark;
    Typeface titleTypeInfo, infoTypeInfo;
    LinearLayout ll_id_external_email, ll_id_external_email_list, ll_id_suburb;
    EditText et_id_external_email, et_id_suburb;
    TextView tv_id_external_email,tv_id_suburb;
    String enable_Autocomplete_address_in_CRM_Add_location;
    TextView location_validation_error;

    Spinner region_spinner,group_spinner,pricelist_spinner,delivery_ins_spinner,group_split_spinner;

    int id = 0;

    LinearLayout additionalFieldslayout;

    // Additional Device Type V1
    ArrayList<DeliveryInstruction> device_typeArrayList = new ArrayList<>();
    String device_typeSpinnerString = "";
    String[] deviceTypeConcate = null;
    ArrayList<Spinner> deviceTypeSpinnerArrayList = new ArrayList<>();
    ArrayList<EditText> msisdnArrayList = new ArrayList<>();
    ArrayList<EditText> imeiArrayList = new ArrayList<>();
    ArrayList<SpinnerAdapter> devciceTypeSpinnerAdapterlist = new ArrayList<>();

    /**
     * This function is used to initialise the Location Fields
     */
    private void initializeLocationFields() {

        location_name_layout = findViewById(R.id.location_name_layout);

        // Location name setup
        location_name_textview = findViewById(R.id.location_name);

        location_name_textview1 = findViewById(R.id.location_name1);

        location_validation_error = findViewById(R.id.location_validation_error);
        // The error line stays hidden until the name watcher below finds a character that file
        // names cannot hold.
        location_validation_error.setTypeface(infoTypeInfo);
        location_validation_error.setVisibility(View.GONE);

        // Address setup
        street_address_layout = findViewById(R.id.street_address_layout);
        street_address_textview = findViewById(R.id.street_address);
        street_address_textview1 = findViewById(R.id.street_address1);
        ac_google_predictions = findViewById(R.id.ac_google_predictions);

        // The address comes either from the autocomplete box or from the plain street field, never
        // both; only the value "1" turns on autocomplete, and a null setting throws here, so it
        // has to be loaded before this method runs.
        if (enable_Autocomplete_address_in_CRM_Add_location.equals("1")){
            ac_google_predictions.setVisibility(View.VISIBLE);
            street_address_textview1.setVisibility(View.GONE);
            registerAutoCompletePlaces();
        }else {
            ac_google_predictions.setVisibility(View.GONE);
            street_address_textview1.setVisibility(View.VISIBLE);
        }

        // External email setup
        ll_id_external_email = findViewById(R.id.ll_id_external_email);
        ll_id_external_email_list = findViewById(R.id.ll_id_external_email_list);
        tv_id_external_email = findViewById(R.id.tv_id_external_email);
        et_id_external_email = findViewById(R.id.et_id_external_email);
        handleExternalEmail();


        // Suburb layout
        ll_id_suburb = findViewById(R.id.ll_id_suburb);
        tv_id_suburb = findViewById(R.id.tv_id_suburb);
        et_id_suburb = findViewById(R.id.et_id_suburb);

        // City layout
        city_layout = findViewById(R.id.city_layout);
        city_textview = findViewById(R.id.city);

        city_textview1 = findViewById(R.id.city1);

        // State layout
        state_layout = findViewById(R.id.state_layout);
        state_textview = findViewById(R.id.state);
        state_textview1 = findViewById(R.id.state1);

        // Country layout
        country_layout = findViewById(R.id.country_layout);
        country_textview = findViewById(R.id.country);
        country_textview1 = findViewById(R.id.country1);

        // Pincode layout
        pincode_layout = findViewById(R.id.pincode_layout);
        pincode_textview = findViewById(R.id.pincode);
        pincode_textview1 = findViewById(R.id.pincode1);

        // Location type
        location_type_layout = findViewById(R.id.location_type_layout);
        location_type_textview = findViewById(R.id.location_type);
        location_type_textview1= findViewById(R.id.location_type1);

        //Location group
        location_group_layout = findViewById(R.id.location_group_layout);
        location_group_textview = findViewById(R.id.location_group);
        location_group_textview1 = findViewById(R.id.location_group1);

        // Group layout
        group_layout = findViewById(R.id.group_layout);
        group_textview_main = findViewById(R.id.group);

        group_textview1 = findViewById(R.id.group1);
        group_spinner = findViewById(R.id.group_spinner);

        // Group_Split layout
        group_split_layout = findViewById(R.id.group_split_layout);
        group_split_textview = findViewById(R.id.group_split);

        group_split_textview1 = findViewById(R.id.group_split1);
        group_split_spinner = findViewById(R.id.group_split_spinner);

        // Region layout
        region_layout = findViewById(R.id.region_layout);
        region_textview = findViewById(R.id.region);
        region_textview1 = findViewById(R.id.region1);
        region_spinner = findViewById(R.id.region_spinner);

        // Contact Person Layout
        contact_person_layout = findViewById(R.id.contact_person_layout);
        contact_person_textview = findViewById(R.id.contact_person);
        contact_person_textview1 = findViewById(R.id.contact_person1);

        // Contact Email Layout
        contact_email_layout = findViewById(R.id.contact_email_layout);
        contact_email_textview = findViewById(R.id.contact_email);
        contact_email_textview1 = findViewById(R.id.contact_email1);

        // Contact Number layout
        contact_numbr_layout = findViewById(R.id.contact_number_layout);
        contact_number_textview = findViewById(R.id.contact_number);
        contact_number_textview1 = findViewById(R.id.contact_number1);

        // User layout
        user_layout = findViewById(R.id.user_layout);
        user_textview = findViewById(R.id.user);
        user_textview1 = findViewById(R.id.user1);

        //Unique Code
        unique_code_layout = findViewById(R.id.unique_code_layout);
        unique_code_textview = findViewById(R.id.unique_code);
        unique_code_textview1 = findViewById(R.id.unique_code1);

        location_code_layout = findViewById(R.id.location_code_layout);
        location_code_textview = findViewById(R.id.location_code);
        location_code_textview1 = findViewById(R.id.location_code1);

        //Delivery Instructions
        delivery_instructions_layout = findViewById(R.id.delivery_instrucitons_layout);
        delivery_instructions_textview = findViewById(R.id.delivery_instrucitons);
        delivery_instructions_textview1 = findViewById(R.id.delivery_instrucitons1);
        delivery_ins_spinner = findViewById(R.id.delivery_ins_spinner);

        // Pricelist layout
        price_list_layout = findViewById(R.id.price_list_layout);
        price_list_textview = findViewById(R.id.price_list);
        price_list_textview1 = findViewById(R.id.price_list1);
        pricelist_spinner = findViewById(R.id.pricelist_spinner);

        // Payment terms layout
        payment_terms_layout = findViewById(R.id.payment_terms_layout);
        payment_terms_textview = findViewById(R.id.payment_terms);
        payment_terms_textview1 = findViewById(R.id.payment_terms1);

        // Balance Outstanding layout
        balance_outstanding_layout = findViewById(R.id.balance_outstanding_layout);
        balance_outstanding_textview = findViewById(R.id.balance_outstanding);
        balance_outstanding_textview1 = findViewById(R.id.balance_outstanding1);

        // Comments layout
        comments_layout = findViewById(R.id.comments_layout);
        comments_textview = findViewById(R.id.comments);
        comments_textview1 = findViewById(R.id.comments1);

        // Owner Name layout
        owners_name_layout = findViewById(R.id.owners_name_layout);
        owner_name_textview = findViewById(R.id.owners_name);
        owner_name_textview1 = findViewById(R.id.owners_name1);

        // Owner cell layout
        owner_cell_layout = findViewById(R.id.owners_cell_layout);
        owner_cell_textview = findViewById(R.id.owners_cell);
        owner_cell_textview1 = findViewById(R.id.owners_cell1);

        // Owner email layout
        owner_email_layout = findViewById(R.id.owners_email_layout);
        owner_email_textview = findViewById(R.id.owners_email);
        owner_email_textview1 = findViewById(R.id.owners_email1);

        // Custom field layout
        custom_field_layout = findViewById(R.id.custom_field_layout);
        custom_field_textview = findViewById(R.id.custom_field);
        custom_field_textview1 = findViewById(R.id.custom_field1);

        // Custom field one layout
        custom_field1_layout = findViewById(R.id.custom_field1_layout);
        custom_field1_textview = findViewById(R.id.custom_field_one);
        custom_field1_textview1 = findViewById(R.id.custom_field_one1);

        // Custom field two layout
        custom_field2_layout = findViewById(R.id.custom_field2_layout);
        custom_field2_textview = findViewById(R.id.custom_field_two);
        custom_field2_textview1 = findViewById(R.id.custom_field_two1);

        // Vat_Number layout
        vat_number_layout = findViewById(R.id.vat_number_layout);
        vat_number_textview = findViewById(R.id.vat_number);
        vat_number_textview1 = findViewById(R.id.vat_number1);

        // Vat_License image layout
        vat_liqour_license_image_layout = findViewById(R.id.vat_license_image_layout);
        milestone_location_information_view_vat_image_textview = findViewById(R.id.milestone_location_information_view_vat_image_textview);
        vat_imageButton = findViewById(R.id.milestone_location_information_view_vat_image_button);
        vat_image_tick_mark = findViewById(R.id.milestone_location_information_view_vat_image_tick_mark);

        milestone_location_information_view_liquor_license_image_textview = findViewById(R.id.milestone_location_information_view_liquor_license_image_textview);
        liquor_license_imageButton = findViewById(R.id.milestone_location_information_view_liquor_license_image_button);
        liqour_license_image_tick_mark = findViewById(R.id.milestone_location_information_view_liquor_license_image_tick_mark);

        // Location names must avoid the characters that are invalid in file names; the watcher
        // checks the whole text after each edit and switches the background and error line to
        // match.
        location_name_textview1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

                boolean containsInvalidCharacter = false;
                char[] invalidFileCharacters = {'\\', '/', ':', '*', '?', '\"', '<', '>', '|'};
                String everything = "";
                // An empty edit leaves the text as "", which matches none of the characters below
                // and so clears the error.
                if (!s.toString().isEmpty() && s != null) {
                    everything = s.toString();
                }
                // Every character is checked even after a match, since the flag only needs to end
                // up true.
                for (int i = 0; i < invalidFileCharacters.length; i++) {
                    if (everything.indexOf(invalidFileCharacters[i]) > -1) {
                        containsInvalidCharacter = true;
                    }
                }

                // Mark the field and show the error while the name holds a character invalid in file names
                if (containsInvalidCharacter) {
                    location_name_textview1.setBackground(getResources().getDrawable(R.drawable.alert_edit_text_bg));
                    location_validation_error.setVisibility(View.VISIBLE);
                    location_validation_error.setText("This field may not contain any of the following characters: \\ / : * ? “ < > | ");
                }
                else {
                    // The error state is cleared on the UI thread; the invalid branch above sets
                    // it directly, as the watcher already runs there.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            location_name_textview1.setBackground(getResources().getDrawable(R.drawable.searchbackground));
                            location_validation_error.setVisibility(View.GONE);
                            location_validation_error.setText("");
                        }
                    });
                }

            }
        });
    }

    /**
     * Inflates one additional device row, holding a device type, MSISDN and IMEI, and appends it
     * to additionalFieldslayout. A null model gives an empty row; otherwise its values are filled
     * in. Each row adds one entry to each of the three view lists, so the same list index always
     * points to the same row.
     */
    private void addDynamicAdditionalFields(AdditionalDeviceModel additionalDeviceModel) {

        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated with no parent and added to the container at the end of this method,
        // once all its fields are set.
        View additionalDeviceTypeLayout = inflater.inflate(R.layout.layout_additional_loc_fields_dyn, null);

        TextView tv_extra_device_type_v1, tv_extra_msisdn_v1, tv_extra_imei_v1;
        tv_extra_device_type_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_device_type_v1);
        tv_extra_device_type_v1.setTypeface(titleTypeInfo);

        // Extra MSISDN V1
        tv_extra_msisdn_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_msisdn_v1);
        tv_extra_msisdn_v1.setTypeface(titleTypeInfo);

        // Extra imei V1
        tv_extra_imei_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_imei_v1);
        tv_extra_imei_v1.setTypeface(titleTypeInfo);

        // This looks up the same view again, so the label still has the typeface set above and now
        // also takes the grey colour.
        tv_extra_msisdn_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_msisdn_v1);
        tv_extra_msisdn_v1.setTextColor(getResources().getColor(R.color.grey));

        EditText et_extra_msisdn_v1 = additionalDeviceTypeLayout.findViewById(R.id.et_extra_msisdn_v1);
        if (additionalDeviceModel != null) {
            et_extra_msisdn_v1.setText(additionalDeviceModel.getMSISDN());
        }
        msisdnArrayList.add(et_extra_msisdn_v1);
        // The view id is the decimal text "111" followed by the 1-based row count, so the third
        // row gets 1113; the IMEI field below uses "222" the same way, and the spinner uses the
        // bare count.
        et_extra_msisdn_v1.setId(Integer.parseInt("111"+msisdnArrayList.size()));
        et_extra_msisdn_v1.setTypeface(infoTypeInfo);
        et_extra_msisdn_v1.setTextColor(getResources().getColor(R.color.grey));
        // Labels are numbered from the list size just after the add, so the first row reads
        // "Additional 1".
        tv_extra_msisdn_v1.setText("MSISDN - Additional " + msisdnArrayList.size() + ":");

        tv_extra_imei_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_imei_v1);

        EditText et_extra_imei_v1 = additionalDeviceTypeLayout.findViewById(R.id.et_extra_imei_v1);
        et_extra_imei_v1.setTypeface(infoTypeInfo);
        et_extra_imei_v1.setTextColor(getResources().getColor(R.color.grey));
        if (additionalDeviceModel != null) {
            et_extra_imei_v1.setText(additionalDeviceModel.getIMEI());
        }
        imeiArrayList.add(et_extra_imei_v1);
        et_extra_imei_v1.setId(Integer.parseInt("222"+imeiArrayList.size()));

        tv_extra_imei_v1.setTextColor(getResources().getColor(R.color.grey));
        tv_extra_imei_v1.setText("IMEI - Additional " + imeiArrayList.size() + ":");

        tv_extra_device_type_v1 = additionalDeviceTypeLayout.findViewById(R.id.tv_extra_device_type_v1);
        tv_extra_device_type_v1.setTextColor(getResources().getColor(R.color.grey));

        Spinner extra_sp_devicetype = additionalDeviceTypeLayout.findViewById(R.id.sp_extra_device_type_v1);
        deviceTypeSpinnerArrayList.add(extra_sp_devicetype);

        extra_sp_devicetype.setId(deviceTypeSpinnerArrayList.size());

        // The adapter has to exist before a saved device type can be selected, so this call comes
        // before the selection below.
        device_typeSetup1(extra_sp_devicetype);
        // The adapter read here is the last one in the list, which is only the one built for this
        // row when device_typeSetup1 added an adapter; when it disabled the spinner instead, the
        // last entry belongs to an earlier row, and if no row ever added one, get(-1) throws.
        if (additionalDeviceModel != null && devciceTypeSpinnerAdapterlist.get(devciceTypeSpinnerAdapterlist.size() - 1) != null) {
            // getPosition returns -1 when the saved type is not among the answers, and that value
            // goes straight to setSelection.
            int devciceTypeIndex = devciceTypeSpinnerAdapterlist.get(devciceTypeSpinnerAdapterlist.size() - 1).getPosition(additionalDeviceModel.getDevice_type());
            deviceTypeSpinnerArrayList.get(deviceTypeSpinnerArrayList.size() - 1).setSelection(devciceTypeIndex);
        }
        tv_extra_device_type_v1.setText("Device Type - Additional " + deviceTypeSpinnerArrayList.size() + ":");

        // The row is added to the screen only after all its lists and values are set.
        additionalFieldslayout.addView(additionalDeviceTypeLayout);
    }



    /**
     * This function is used to display all the devicetype values into the device type spinner
     * It is called from the function addDynamicAdditionalFields
     */
    private void device_typeSetup1(Spinner deviceTypeSpinner) {
        // Only the answers of the last entry survive this loop, so with several
        // DeliveryInstruction entries the earlier ones never reach the spinner; with an empty list
        // the string keeps whatever value it held before.
        for (int i = 0; i < device_typeArrayList.size(); i++){
            device_typeSpinnerString = device_typeArrayList.get(i).getAnswers();
        }
        // The spinner is filled only when the answer string is neither empty nor the literal text
        // "null"; otherwise it stays disabled and no adapter is added to the list.
        if (device_typeSpinnerString != "" && device_typeSpinnerString != null && device_typeSpinnerString != "null" && !device_typeSpinnerString.equals("null")){
            String[] device_typeSpinnerSplit = device_typeSpinnerString.split(",");

            // The placeholder goes at index 0 ahead of the split answers, so for "A,B" the spinner
            // shows "Select Device Type", "A", "B" and a real answer is never at position 0.
            String[] selectop = {"Select Device Type"};
            deviceTypeConcate = combine(selectop,device_typeSpinnerSplit);

            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(LocationInformationViewActivity.this,
                    R.layout.spinner_row_layout, R.id.drop_down, deviceTypeConcate);
            deviceTypeSpinner.setAdapter(spinnerAdapter);
            devciceTypeSpinnerAdapterlist.add(spinnerAdapter);

            deviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String temp = parent.getItemAtPosition(position).toString();
                    // Choosing the placeholder row is ignored, so only a real device type is
                    // passed on.
                    if (!temp.equals(selectop[0]) && temp != selectop[0]) {
                        getAdditionalDeviceTypeString(temp,parent);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }else {
            deviceTypeSpinner.setEnabled(false);
        }
    }
}
