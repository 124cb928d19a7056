package com.ixnorex.georep.activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AdditionalDevicesDatabase;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.MapDataObject;

public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    LinearLayout location_name_layout, contact_person_layout, contact_email_layout, contact_numbr_layout,
            pincode_layout, custom_field_layout, custom_field1_layout, custom_field2_layout, country_layout
            , city_layout, location_type_layout, location_group_layout, delivery_instructions_layout, group_layout, group_split_layout, region_layout, location_code_layout
            ,price_list_layout,payment_terms_layout, balance_outstanding_layout, comments_layout;

    TextView location_name_textview, contact_person_textview, contact_email_textview, contact_number_textview,
            pincode_textview, custom_field_textview,custom_field1_textview,custom_field2_textview
            ,location_code_textview, country_textview, city_textview, location_type_textview, location_group_textview, delivery_instructions_textview
            ,group_textview_main,region_textview,group_split_textview,price_list_textview,payment_terms_textview, balance_outstanding_textview, comments_textview;

    EditText location_name_textview1, contact_person_textview1, contact_email_textview1, contact_number_textview1,
            pincode_textview1, custom_field_textview1,custom_field1_textview1,custom_field2_textview1
            ,location_code_textview1, country_textview1, city_textview1, location_type_textview1, location_group_textview1, delivery_instructions_textview1
            ,group_textview1,region_textview1,group_split_textview1,price_list_textview1,payment_terms_textview1, balance_outstanding_textview1, comments_textview1;

    MapDataObject mapObject;
    Typeface infoTypeInfo;
    SpinnerAdapter assistantNationalityAdapter, assistLanguageAdapter,competitorDeviceSpinnerAdapter, genderAdapter,ethnicityAdapter,nationalityAdapter,homeLangAdapter,preferredLangAdapter,preferredContactAdapter, onfAdapter,pwfTraderAdapter,deviceTypeAdapter,gamingAllowedAdapter;
    SpinnerAdapter priceListAdapter,deliveryInstructionAdapter,locTypeAdapter,groupSplitAdapter,groupAdapter,regionAdapter;
    Spinner delivery_ins_spinner,pricelist_spinner, loctype_spinner,group_spinner,group_split_spinner,region_spinner;
    DeliveryInstructionsModel deliveryInstructionsModel;
    String enable_Autocomplete_address_in_CRM_Add_location;
    AutoCompleteTextView ac_google_predictions;
    int sp_delivery_instructions, sp_balance_outstanding, sp_comments,sp_city,sp_country,sp_contact_number,sp_contact_email,sp_contact_person,sp_custom_field1,sp_custom_field2;
    EditText et_extra_pwf_acc_no, et_extra_tap_to_pay, et_extra_trader_passport_id, et_extra_trader_permit_id,et_extra_assistant_contact,et_extra_assistant_name, et_extra_cell_no,et_extra_msisdn,et_extra_imei, et_extra_asylum_permit_num, et_extra_alternate_no, et_extra_name_surname,et_extra_trader_email,et_extra_trader_whatsapp_no,et_extra_trader_id_num,et_extra_trader_id_no_new,et_extra_last_activity;
    EditText et_id_external_email, et_id_suburb;
    LinearLayout ll_id_external_email, ll_id_suburb, ll_extra_trader_permit_id, ll_extra_trader_passport_id;
    ImageView liqour_license_image_tick_mark;
    int location_id_sharedprefernce;



    /**
     * This fills every section of the location screen from mapObject, which must be non-null
     * before the call. Each section's visibility follows its sp_ flag, where 0 means visible and
     * anything else means GONE. The dropdown sections become spinners when an answer list exists
     * for them, and show plain text otherwise.
     */
    public void getLocationInformation() {


        // The typefaces are loaded from assets on every call. titleTypeInfo is for captions and
        // infoTypeInfo is for values throughout the method.
        titleTypeInfo = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        infoTypeInfo = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        // Every value defaults to "" so the setText calls below never receive null. A null getter
        // result is shown as an empty field.
        String location_name="", street_address="", city="", state="", country="", pincode="", location_type="",location_group="",group="",group_split="",region="",contact_person="",contact_email=""
                ,user="",unique_code="",location_code="",custom_field="",custom_field1="",custom_field2="",contact_number="",delivery_instructions="", price_list="", payment_terms="", balance_outstanding="", comments="",owner_name="",owner_cell="",owner_email="",vat_number="",license_number="",suburb="",external_email="";


        if (mapObject.getLocation_name() != null){
            location_name = mapObject.getLocation_name();
        }

        if (mapObject.getStreet_address() != null){
            street_address = mapObject.getStreet_address();
        }

        if (mapObject.getCity() != null){
            city = mapObject.getCity();
        }

        if (mapObject.getState() != null){
            state = mapObject.getState();
        }

        if (mapObject.getCountry() != null){
            country = mapObject.getCountry();
        }

        if (mapObject.getPincode() != null){
            pincode = mapObject.getPincode();
        }

        if (mapObject.getLocation_type() != null){
            location_type = mapObject.getLocation_type();
        }
        if (mapObject.getLocation_group() != null){
            location_group = mapObject.getLocation_group();
        }

        if (mapObject.getGroup() != null){
            group = mapObject.getGroup();
        }
        if (mapObject.getGroup_split() != null){
            group_split = mapObject.getGroup_split();
        }

        if (mapObject.getRegion() != null){
            region = mapObject.getRegion();
        }
        if (mapObject.getContact_person() != null){
            contact_person = mapObject.getContact_person();
        }
        if (mapObject.getContact_email() != null){
            contact_email = mapObject.getContact_email();
        }
        if (mapObject.getUser() != null){
            user = mapObject.getUser();
        }
        if (mapObject.getUnique_code() != null){
            unique_code = mapObject.getUnique_code();
        }
        if (mapObject.getLocation_code() != null){
            location_code = mapObject.getLocation_code();
        }
        if (mapObject.getCustom_field() != null){
            custom_field = mapObject.getCustom_field();
        }


        if (mapObject.getCustom_field1() != null){
            custom_field1 = mapObject.getCustom_field1();
        }

        if (mapObject.getCustom_field2() != null){
            custom_field2 = mapObject.getCustom_field2();
        }

        if (mapObject.getContact_number() != null){
            contact_number = mapObject.getContact_number();
        }

        if (mapObject.getDelivery_instructions() != null) {
            delivery_instructions =  mapObject.getDelivery_instructions();
        }

        if (mapObject.getPrice_list() != null) {
            price_list = mapObject.getPrice_list();
        }

        if (mapObject.getPayment_terms() != null) {
            payment_terms = mapObject.getPayment_terms();
        }

        if (mapObject.getBalance_outstanding() != null) {
            balance_outstanding = mapObject.getBalance_outstanding();
        }

        if (mapObject.getComments() != null) {
            comments = mapObject.getComments();
        }

        if (mapObject.getOwner_name() != null) {
            owner_name = mapObject.getOwner_name();
        }

        if (mapObject.getOwner_cell() != null) {
            owner_cell = mapObject.getOwner_cell();
        }

        if (mapObject.getOwner_email() != null) {
            owner_email = mapObject.getOwner_email();
        }

        if (mapObject.getVat_number() != null) {
            vat_number = mapObject.getVat_number();
        }

        if (mapObject.getLicense_number() != null) {
            license_number = mapObject.getLicense_number();
        }

        // The image strings are fields, not locals, so they are reset to "" here instead of
        // keeping a value from an earlier location.
        if (mapObject.getVat_image() != null) {
            from_services_vat_image_string = mapObject.getVat_image();
        }
        else {
            from_services_vat_image_string = "";
        }

        if (mapObject.getLicense_image() != null) {
            from_services_liquorlicence_image_string = mapObject.getLicense_image();
        }
        else {
            from_services_liquorlicence_image_string = "";
        }

        if (mapObject.getSuburb() != null) {
            suburb = mapObject.getSuburb();
        }

        if (mapObject.getExternal_email() != null) {
            external_email = mapObject.getExternal_email();
        }

        // Only the exact text "null" hides the tick, besides a real null. An empty string passes,
        // and the else branch above sets "" when there is no image, so the tick shows in that
        // case.
        if (from_services_vat_image_string!=null && !from_services_vat_image_string.equals("null") && from_services_vat_image_string!="null") {
            vat_image_tick_mark.setVisibility(View.VISIBLE);
        }

        // The same rule as for the VAT tick applies: anything other than null or the exact text
        // "null", including "", shows the tick.
        if (from_services_liquorlicence_image_string!=null && !from_services_liquorlicence_image_string.equals("null") && from_services_liquorlicence_image_string!="null") {
            liqour_license_image_tick_mark.setVisibility(View.VISIBLE);
        }

        //delivery instructions
        if (sp_delivery_instructions == 0){
            delivery_instructions_layout.setVisibility(View.VISIBLE);
        }
        else {
            delivery_instructions_layout.setVisibility(View.GONE);
        }
        delivery_instructions_textview.setTypeface(titleTypeInfo);

        // Only the answers of the last row returned are kept, because each pass overwrites the
        // field. If no rows come back, deliveryinsSpinnerString keeps whatever it held before this
        // call, so a call made a second time can reuse an earlier list.
        deliveryInstructionArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Delivery Instructions");
        for (int i = 0; i < deliveryInstructionArrayList.size(); i++) {
            deliveryinsSpinnerString = deliveryInstructionArrayList.get(i).getAnswers();
        }
        // The spinner is used only when there is an answer list. Null, empty or the literal text
        // "null" falls back to the read-only text view in the else branch.
        if(deliveryinsSpinnerString!=null && deliveryinsSpinnerString!= "" && deliveryinsSpinnerString!= "null" && !deliveryinsSpinnerString.equals("null")){
            // The answers are one comma-separated string. Items are not trimmed, so "A, B" gives
            // "A" and " B", and a stored value must match the item text exactly for getPosition to
            // find it.
            String[] deliveryInsSpinnerfinal = deliveryinsSpinnerString.split(",");
            // The placeholder goes at index 0, so the real answers start at position 1. For "A,B"
            // the spinner holds ["Select Delivery Instructions", "A", "B"].
            deliveryinsconcate = combine(new String[]{"Select Delivery Instructions"}, deliveryInsSpinnerfinal);
            delivery_instructions_textview1.setVisibility(View.GONE);
            delivery_ins_spinner.setVisibility(View.VISIBLE);
            deliveryInstructionAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, deliveryinsconcate);
            delivery_ins_spinner.setAdapter(deliveryInstructionAdapter);
            // Android calls onItemSelected once for the initial position after the adapter is set.
            // That position is the placeholder, which is ignored, so nothing is stored until a
            // real item is chosen.
            delivery_ins_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    // Choosing the placeholder leaves delivery_instructions_string unchanged, so
                    // an earlier real choice is kept.
                    if (spinnerValue.equals("Select Delivery Instructions") || spinnerValue=="Select Delivery Instructions"){

                    }
                    else {
                        delivery_instructions_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            delivery_ins_spinner.setVisibility(View.GONE);
            delivery_instructions_textview1.setText(String.valueOf(delivery_instructions));
            delivery_instructions_textview1.setTypeface(infoTypeInfo);
        }
        // The local was defaulted to "" when the getter returned null, so the null test never
        // fails here. Empty and the literal "null" both skip preselection.
        if (delivery_instructions!=null && !delivery_instructions.equals("") && delivery_instructions!="null") {

            // isShown() is true only when the view and all its ancestors are visible. If the
            // section layout was set to GONE above, this branch is skipped even in text mode, and
            // the spinner branch runs only if an adapter was built.
            if (delivery_instructions_textview1.isShown()) {
                delivery_instructions_textview1.setText(String.valueOf(delivery_instructions));
                delivery_instructions_textview1.setTypeface(infoTypeInfo);
            } else if (deliveryInstructionAdapter != null) {
                // The stored value is looked up by exact text in the list that includes the
                // placeholder, so a match lands on position 1 or later.
                int spinnerPosition2 = deliveryInstructionAdapter.getPosition(delivery_instructions);
                delivery_ins_spinner.setSelection(spinnerPosition2);
            }
        }

        //price list
        if (sp_price_list == 0){
            price_list_layout.setVisibility(View.VISIBLE);
        }
        else {
            price_list_layout.setVisibility(View.GONE);
        }
        price_list_textview.setTypeface(titleTypeInfo);

        // This follows the same last-row-wins rule as delivery instructions. An empty result keeps
        // the previous pricelistSpinnerString.
        pricelisttArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Price List");
        for (int i = 0; i < pricelisttArrayList.size(); i++) {
            pricelistSpinnerString = pricelisttArrayList.get(i).getAnswers();
        }
        if(pricelistSpinnerString!=null && pricelistSpinnerString!= "" && pricelistSpinnerString!= "null" && !pricelistSpinnerString.equals("null")){
            String[] pricelistSpinnerfinal = pricelistSpinnerString.split(",");
            // Index 0 is the "Select Price List" placeholder, which the listener below ignores.
            pricelistconcate = combine(new String[]{"Select Price List"}, pricelistSpinnerfinal);
            price_list_textview1.setVisibility(View.GONE);
            pricelist_spinner.setVisibility(View.VISIBLE);
            priceListAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, pricelistconcate);
            pricelist_spinner.setAdapter(priceListAdapter);
            pricelist_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Price List") || spinnerValue=="Select Price List"){

                    }
                    else {
                        price_list_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            pricelist_spinner.setVisibility(View.GONE);
            // Unlike delivery instructions, this branch makes the text view visible again, so a
            // view hidden on an earlier call is restored.
            price_list_textview1.setVisibility(View.VISIBLE);
            price_list_textview1.setText(String.valueOf(price_list));
            price_list_textview1.setTypeface(infoTypeInfo);
        }
        // price_list is never null here, because it defaults to "". Only a non-empty value other
        // than "null" is applied.
        if (price_list!=null && !price_list.equals("") && price_list!="null") {

            if (price_list_textview1.isShown()) {
                price_list_textview1.setText(String.valueOf(price_list));
                price_list_textview1.setTypeface(infoTypeInfo);
            } else if (priceListAdapter != null) {
                int spinnerPosition13 = priceListAdapter.getPosition(price_list);
                pricelist_spinner.setSelection(spinnerPosition13);
            }
        }

        //payment terms
        if (sp_payment_terms == 0){
            payment_terms_layout.setVisibility(View.VISIBLE);
        }
        else {
            payment_terms_layout.setVisibility(View.GONE);
        }
        payment_terms_textview.setTypeface(titleTypeInfo);
        payment_terms_textview1.setText(String.valueOf(payment_terms));
        payment_terms_textview1.setTypeface(infoTypeInfo);


        //balance outstanding
        if (sp_balance_outstanding == 0){
            balance_outstanding_layout.setVisibility(View.VISIBLE);
        }
        else {
            balance_outstanding_layout.setVisibility(View.GONE);
        }
        balance_outstanding_textview.setTypeface(titleTypeInfo);
        balance_outstanding_textview1.setText(String.valueOf(balance_outstanding));
        balance_outstanding_textview1.setTypeface(infoTypeInfo);


        //comments
        if (sp_comments == 0){
            comments_layout.setVisibility(View.VISIBLE);
        }
        else {
            comments_layout.setVisibility(View.GONE);
        }
        comments_textview.setTypeface(titleTypeInfo);
        comments_textview1.setText(String.valueOf(comments));
        comments_textview1.setTypeface(infoTypeInfo);

        //street address
        if (sp_street_address == 0){
            street_address_layout.setVisibility(View.VISIBLE);
        }
        else {
            street_address_layout.setVisibility(View.GONE);
        }
        street_address_textview.setTypeface(titleTypeInfo);
        street_address_textview1.setText(String.valueOf(street_address));
        street_address_textview1.setTypeface(infoTypeInfo);


        // enable_Autocomplete_address_in_CRM_Add_location must be set before this method runs,
        // because equalsIgnoreCase is called on it directly. The text "1" in any case enables the
        // autocomplete field.
        if (enable_Autocomplete_address_in_CRM_Add_location.equalsIgnoreCase("1")){
            //Google Autocomplete
            ac_google_predictions.setText(String.valueOf(street_address));
            ac_google_predictions.setTypeface(infoTypeInfo);

        }
            //suburb
        if (sp_suburb == 0) {
            ll_id_suburb.setVisibility(View.VISIBLE);
            et_id_suburb.setText(suburb);
            // This moves the cursor to the end of the prefilled text. For "Central" the cursor
            // goes to position 7.
            et_id_suburb.setSelection(et_id_suburb.getText().toString().length());
            et_id_suburb.setTypeface(infoTypeInfo);
            tv_id_suburb.setTypeface(titleTypeInfo);
        } else {
            ll_id_suburb.setVisibility(View.GONE);
        }

        //city address
        if (sp_city == 0){
            city_layout.setVisibility(View.VISIBLE);
        }
        else {
            city_layout.setVisibility(View.GONE);
        }
        city_textview.setTypeface(titleTypeInfo);
        city_textview1.setText(String.valueOf(city));
        city_textview1.setTypeface(infoTypeInfo);

        //Country address
        if (sp_country == 0){
            country_layout.setVisibility(View.VISIBLE);
        }
        else {
            country_layout.setVisibility(View.GONE);
        }
        country_textview.setTypeface(titleTypeInfo);
        country_textview1.setText(String.valueOf(country));
        country_textview1.setTypeface(infoTypeInfo);


        //Location type
        if (sp_location_type == 0){
            location_type_layout.setVisibility(View.VISIBLE);
        }
        else {
            location_type_layout.setVisibility(View.GONE);
        }
        location_type_textview.setTypeface(titleTypeInfo);
        // The spinner view is looked up here before use. The other spinners in this method must
        // already be bound elsewhere.
        loctypetArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Location Type");
        loctype_spinner = (Spinner)findViewById(R.id.location_type_spinner);
        // Only the last row's answers are kept. An empty result leaves loctypeSpinnerString as it
        // was.
        for (int i = 0; i < loctypetArrayList.size(); i++) {
            loctypeSpinnerString = loctypetArrayList.get(i).getAnswers();
        }
        if(loctypeSpinnerString!=null && loctypeSpinnerString!= "" && loctypeSpinnerString!= "null" && !loctypeSpinnerString.equals("null")){
            String[] loctypeSpinnerfinal = loctypeSpinnerString.split(",");
            loctypeconcate = combine(new String[]{"Select Location Type"}, loctypeSpinnerfinal);
            location_type_textview1.setVisibility(View.GONE);
            loctype_spinner.setVisibility(View.VISIBLE);
            locTypeAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, loctypeconcate);
            loctype_spinner.setAdapter(locTypeAdapter);
            loctype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Location Type") || spinnerValue=="Select Location Type"){

                    }
                    else {
                        // The chosen type is kept in location_type_textview1_string, not in the
                        // local location_type.
                        location_type_textview1_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            loctype_spinner.setVisibility(View.GONE);
            location_type_textview1.setVisibility(View.VISIBLE);
            location_type_textview1.setText(String.valueOf(location_type));
            location_type_textview1.setTypeface(infoTypeInfo);
        }
        if (location_type!=null && !location_type.equals("") && location_type!="null") {

            if (location_type_textview1.isShown()) {
                location_type_textview1.setText(String.valueOf(location_type));
                location_type_textview1.setTypeface(infoTypeInfo);
            } else if (locTypeAdapter != null) {
                int spinnerPosition3 = locTypeAdapter.getPosition(location_type);
                loctype_spinner.setSelection(spinnerPosition3);
            }
        }

        //Location group
        location_group_layout.setVisibility(View.GONE);
        location_group_textview.setTypeface(titleTypeInfo);
        location_group_textview.setVisibility(View.GONE);
        location_group_textview1.setText(String.valueOf(location_group));
        location_group_textview1.setTypeface(infoTypeInfo);
        location_group_textview1.setVisibility(View.GONE);

        //group
        if (sp_group == 0){
            group_layout.setVisibility(View.VISIBLE);
        }
        else {
            group_layout.setVisibility(View.GONE);
        }
        group_textview_main.setTypeface(titleTypeInfo);
        // The "Group" answers drive the group spinner. A chosen value is stored in
        // location_group_textview1_string.
        groupArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Group");
        for (int i = 0; i < groupArrayList.size(); i++) {
            groupSpinnerString = groupArrayList.get(i).getAnswers();
        }
        if(groupSpinnerString!=null && groupSpinnerString!= "" && groupSpinnerString!= "null" && !groupSpinnerString.equals("null")){
            String[] groupFinal = groupSpinnerString.split(",");
            groupConcate = combine(new String[]{"Select Group"}, groupFinal);
            group_textview1.setVisibility(View.GONE);
            group_spinner.setVisibility(View.VISIBLE);
            groupAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, groupConcate);
            group_spinner.setAdapter(groupAdapter);
            group_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Group") || spinnerValue=="Select Group"){

                    }
                    else {
                        // Group choices are written to location_group_textview1_string, not to a
                        // field named after group.
                        location_group_textview1_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            group_spinner.setVisibility(View.GONE);
            group_textview1.setVisibility(View.VISIBLE);
            group_textview1.setText(String.valueOf(group));
            group_textview1.setTypeface(infoTypeInfo);
        }
        if (group!=null && !group.equals("") && group!="null") {

            if (group_textview1.isShown()) {
                group_textview1.setText(String.valueOf(group));
                group_textview1.setTypeface(infoTypeInfo);
            } else if (groupAdapter != null) {
                int spinnerPosition4 = groupAdapter.getPosition(group);
                group_spinner.setSelection(spinnerPosition4);
            }
        }

        //group_split
        if (sp_group_split == 0){
            group_split_layout.setVisibility(View.VISIBLE);
        }
        else {
            group_split_layout.setVisibility(View.GONE);
        }
        group_split_textview.setTypeface(titleTypeInfo);
        groupsplitArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Group Split");
        for (int i = 0; i < groupsplitArrayList.size(); i++) {
            groupsplitSpinnerString = groupsplitArrayList.get(i).getAnswers();
        }
        if(groupsplitSpinnerString!=null && groupsplitSpinnerString!= "" && groupsplitSpinnerString!= "null" && !groupsplitSpinnerString.equals("null")){
            String[] groupsplitfinal = groupsplitSpinnerString.split(",");
            groupsplitconcate = combine(new String[]{"Select Group Split"}, groupsplitfinal);
            group_split_textview1.setVisibility(View.GONE);
            group_split_spinner.setVisibility(View.VISIBLE);
            groupSplitAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, groupsplitconcate);
            group_split_spinner.setAdapter(groupSplitAdapter);
            group_split_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Group Split") || spinnerValue=="Select Group Split"){

                    }
                    else {
                        group_split_textview1_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            group_split_spinner.setVisibility(View.GONE);
            group_split_textview1.setVisibility(View.VISIBLE);
            group_split_textview1.setText(String.valueOf(group_split));
            group_split_textview1.setTypeface(infoTypeInfo);
        }
        // equals is called before the null test. This is fine only because group_split is
        // initialised to "" and only replaced with non-null values.
        if (!group_split.equals("") && group_split!=null && group_split!="null") {
            if (group_split_textview1.isShown()) {
                group_split_textview1.setText(String.valueOf(group_split));
                group_split_textview1.setTypeface(infoTypeInfo);
            } else if (groupSplitAdapter != null) {
                int spinnerPosition5 = groupSplitAdapter.getPosition(group_split);
                group_split_spinner.setSelection(spinnerPosition5);
            }
        }

        //region
        if (sp_region == 0){
            region_layout.setVisibility(View.VISIBLE);
        }
        else {
            region_layout.setVisibility(View.GONE);
        }
        region_textview.setTypeface(titleTypeInfo);
        // Region uses the shared pattern: the last row's answers, a "Select Region" placeholder at
        // index 0, and a text fallback when no list exists.
        regionArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Region");
        for (int i = 0; i < regionArrayList.size(); i++) {
            regionSpinnerString = regionArrayList.get(i).getAnswers();
        }
        if(regionSpinnerString!=null && regionSpinnerString!= "" && regionSpinnerString!= "null" && !regionSpinnerString.equals("null")){
            String[] regionfinal = regionSpinnerString.split(",");
            concatenate = combine(new String[]{"Select Region"}, regionfinal);
            region_textview1.setVisibility(View.GONE);
            region_spinner.setVisibility(View.VISIBLE);
            regionAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout,R.id.drop_down, concatenate);
            region_spinner.setAdapter(regionAdapter);
            region_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String spinnerValue = adapterView.getItemAtPosition(i).toString();
                    if (spinnerValue.equals("Select Region") || spinnerValue=="Select Region"){

                    }
                    else {
                        region_textview1_string = spinnerValue;

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        else {
            region_spinner.setVisibility(View.GONE);
            region_textview1.setVisibility(View.VISIBLE);
            region_textview1.setText(String.valueOf(region));
            region_textview1.setTypeface(infoTypeInfo);
        }
        if (region!=null && !region.equals("") && region!="null") {

            if (region_textview1.isShown()) {
                region_textview1.setText(String.valueOf(region));
                region_textview1.setTypeface(infoTypeInfo);
            } else if (regionAdapter != null) {
                int spinnerPosition6 = regionAdapter.getPosition(region);
                region_spinner.setSelection(spinnerPosition6);
            }
        }

        //user
        if (sp_user == 0){
            user_layout.setVisibility(View.VISIBLE);
        }
        else {
            user_layout.setVisibility(View.GONE);
        }
        user_textview.setTypeface(titleTypeInfo);
        user_textview1.setText(String.valueOf(user));
        user_textview1.setTypeface(infoTypeInfo);

        //unique code
        if (sp_unique_code == 0){
            unique_code_layout.setVisibility(View.VISIBLE);
        }
        else {
            unique_code_layout.setVisibility(View.GONE);
        }
        unique_code_textview.setTypeface(titleTypeInfo);
        unique_code_textview1.setText(String.valueOf(unique_code));
        unique_code_textview1.setTypeface(infoTypeInfo);

        //location code
        if (sp_location_code == 0){
            location_code_layout.setVisibility(View.VISIBLE);
        }
        else {
            location_code_layout.setVisibility(View.GONE);
        }
        location_code_textview.setTypeface(titleTypeInfo);
        location_code_textview1.setText(String.valueOf(location_code));
        location_code_textview1.setTypeface(infoTypeInfo);

        //custom field
        if (sp_vat_number == 0){
            custom_field_layout.setVisibility(View.VISIBLE);
        }
        else {
            custom_field_layout.setVisibility(View.GONE);
        }
        custom_field_textview.setTypeface(titleTypeInfo);
        custom_field_textview1.setText(String.valueOf(custom_field));
        custom_field_textview1.setTypeface(infoTypeInfo);

        //custom field1
        if (sp_custom_field1 == 0){
            custom_field1_layout.setVisibility(View.VISIBLE);
        }
        else {
            custom_field1_layout.setVisibility(View.GONE);
        }
        custom_field1_textview.setTypeface(titleTypeInfo);
        custom_field1_textview1.setText(String.valueOf(custom_field1));
        custom_field1_textview1.setTypeface(infoTypeInfo);

        //custom field2
        if (sp_custom_field2 == 0){
            custom_field2_layout.setVisibility(View.VISIBLE);
        }
        else {
            custom_field2_layout.setVisibility(View.GONE);
        }
        custom_field2_textview.setTypeface(titleTypeInfo);
        custom_field2_textview1.setText(String.valueOf(custom_field2));
        custom_field2_textview1.setTypeface(infoTypeInfo);

        //contact person
        if (sp_contact_person == 0){
            contact_person_layout.setVisibility(View.VISIBLE);
        }
        else {
            contact_person_layout.setVisibility(View.GONE);
        }
        contact_person_textview.setTypeface(titleTypeInfo);
        contact_person_textview1.setText(String.valueOf(contact_person));
        contact_person_textview1.setTypeface(infoTypeInfo);

        //contact email
        if (sp_contact_email == 0){
            contact_email_layout.setVisibility(View.VISIBLE);
        }
        else {
            contact_email_layout.setVisibility(View.GONE);
        }
        contact_email_textview.setTypeface(titleTypeInfo);
        contact_email_textview1.setText(String.valueOf(contact_email));
        contact_email_textview1.setTypeface(infoTypeInfo);

        //contact number
        if (sp_contact_number == 0){
            contact_numbr_layout.setVisibility(View.VISIBLE);
        }
        else {
            contact_numbr_layout.setVisibility(View.GONE);
        }
        contact_number_textview.setTypeface(titleTypeInfo);
        contact_number_textview1.setText(String.valueOf(contact_number));
        contact_number_textview1.setTypeface(infoTypeInfo);

        //state
        if (sp_state == 0){
            state_layout.setVisibility(View.VISIBLE);
        }
        else {
            state_layout.setVisibility(View.GONE);
        }
        state_textview.setTypeface(titleTypeInfo);
        state_textview1.setText(String.valueOf(state));
        state_textview1.setTypeface(infoTypeInfo);

        //location name
        if (sp_location_name == 0){
            location_name_layout.setVisibility(View.VISIBLE);
        }
        else {
            location_name_layout.setVisibility(View.GONE);
        }
        location_name_textview.setTypeface(titleTypeInfo);
        location_name_textview1.setText(String.valueOf(location_name));
        location_name_textview1.setTypeface(infoTypeInfo);

        //pincode
        if (sp_pincode == 0){
            pincode_layout.setVisibility(View.VISIBLE);
        }
        else {
            pincode_layout.setVisibility(View.GONE);
        }
        pincode_textview.setTypeface(titleTypeInfo);
        pincode_textview1.setText(String.valueOf(pincode));
        pincode_textview1.setTypeface(infoTypeInfo);

        // External email
        et_id_external_email.setTypeface(infoTypeInfo);
        tv_id_external_email.setTypeface(titleTypeInfo);
        if (sp_external_email == 0) {
            ll_id_external_email.setVisibility(View.VISIBLE);
        } else {
            ll_id_external_email.setVisibility(View.GONE);
        }

        if (mapObject.getExternal_email() != null && !mapObject.getExternal_email().isEmpty()) {
            String[] external_emails = mapObject.getExternal_email().split(",");
            for (int i = 0; i < external_emails.length; i++) {
                dynamicExternalEmailsList(external_emails[i]);
            }
        }

        // extrafields() runs before the prefill below. The adapters and extra-field views used
        // afterwards are expected to be set up by then, and each adapter is null-checked before
        // use.
        extrafields();

        // When offline, the additional devices come from the local database for the stored
        // location id. When online, additionalDeviceModelsList must already hold a list, because
        // it is iterated unconditionally.
        if (!isOnlineForAdditionalFields) {
            additionalDeviceModelsList = new AdditionalDevicesDatabase(LocationInformationViewActivity.this).getAllAdditionalDevicesBasedOnLocationId(String.valueOf(location_id_sharedprefernce));
        }
        // Each device record adds one dynamic row. An empty list adds none.
        for(int i=0; i<additionalDeviceModelsList.size(); i++){
            addDynamicAdditionalFields(additionalDeviceModelsList.get(i));
        }

        // Extra fields
        if (mapObject.getPwf_account_number()!=null && !mapObject.getPwf_account_number().equals("")) {
            et_extra_pwf_acc_no.setText(mapObject.getPwf_account_number() + "");
        }
        if (mapObject.getLast_activity()!=null && !mapObject.getLast_activity().equals("")) {
            et_extra_last_activity.setText(mapObject.getLast_activity() + "");
        }
        if (mapObject.getTap_to_pay() != null && !mapObject.getTap_to_pay().isEmpty()) {
            et_extra_tap_to_pay.setText(mapObject.getTap_to_pay() + "");
        }

        if (mapObject.getTrader_name()!=null && !mapObject.getTrader_name().equals("")) {
            et_extra_name_surname.setText(mapObject.getTrader_name() + "");
        }
        if (mapObject.getTrader_id_number()!=null && !mapObject.getTrader_id_number().equals("")) {
            et_extra_trader_id_num.setText(mapObject.getTrader_id_number() + "");
        }
        if (mapObject.getTrader_cell_number()!=null && !mapObject.getTrader_cell_number().equals("")) {
            et_extra_cell_no.setText(mapObject.getTrader_cell_number() + "");
        }
        // The flag is cleared only after the programmatic setText above, so that text change still
        // counts as the first edit.
        isTraderCellNoFirstEdit=false;

        if (mapObject.getTrader_alternate_number()!=null && !mapObject.getTrader_alternate_number().equals("")) {
            et_extra_alternate_no.setText(mapObject.getTrader_alternate_number() + "");
        }
        if (mapObject.getAssistant_contact_number()!=null && !mapObject.getAssistant_contact_number().equals("")) {
            et_extra_assistant_contact.setText(mapObject.getAssistant_contact_number() + "");
        }
        // The assistant contact first-edit flag is cleared after its prefill, for the same reason
        // as the trader cell flag.
        isAssistantContactFirstEdit=false;

        if (mapObject.getAssistant_name()!=null && !mapObject.getAssistant_name().equals("")) {
            et_extra_assistant_name.setText(mapObject.getAssistant_name() + "");
        }

        if (mapObject.getMSISDN()!=null && !mapObject.getMSISDN().equals("")) {
            et_extra_msisdn.setText(mapObject.getMSISDN() + "");
        }
        // The MSISDN first-edit flag is cleared after its prefill.
        isMsisdnFirstEdit=false;

        if (mapObject.getIMEI()!=null && !mapObject.getIMEI().equals("")) {
            et_extra_imei.setText(mapObject.getIMEI() + "");
        }
        if (mapObject.getAsylum_permit_number()!=null && !mapObject.getAsylum_permit_number().equals("")) {
            et_extra_asylum_permit_num.setText(mapObject.getAsylum_permit_number() + "");
        }

        // These views are bound here, before the setText calls further down for trader email,
        // WhatsApp number and ID numbers. Moving those calls above this block would use unbound
        // views.
        et_extra_trader_email =  findViewById(R.id.et_extra_trader_email);
        et_extra_trader_whatsapp_no =  findViewById(R.id.et_extra_trader_whatsapp_no);
        et_extra_trader_id_no_new =  findViewById(R.id.et_extra_trader_id_no_new);
        // The permit and passport rows start hidden. The ID-type checks further down may show them
        // again, depending on the selected ID type.
        ll_extra_trader_permit_id.setVisibility(View.GONE);
        et_extra_trader_permit_id =  findViewById(R.id.et_extra_trader_permit_id);
        ll_extra_trader_permit_id.setVisibility(View.GONE);
        et_extra_trader_passport_id =  findViewById(R.id.et_extra_trader_passport_id);
        ll_extra_trader_passport_id.setVisibility(View.GONE);
        if (mapObject.getAsylum_permit_number()!=null && !mapObject.getAsylum_permit_number().equals("")) {
            et_extra_asylum_permit_num.setText(mapObject.getAsylum_permit_number() + "");
        }

        // select prefilled data
        if (onfAdapter != null && mapObject.getOnf_trader() != null && !mapObject.getOnf_trader().equals("")) {
            int spinnerPosition12 = onfAdapter.getPosition(mapObject.getOnf_trader());
            sp_extra_onf_trader.setSelection(spinnerPosition12);
        }
        if (pwfTraderAdapter != null && mapObject.getPwf_trader() != null && !mapObject.getPwf_trader().equals("")) {
            int spinnerPosition12 = pwfTraderAdapter.getPosition(mapObject.getPwf_trader());
            sp_extra_pwf_trader.setSelection(spinnerPosition12);
        }
        if (gamingAllowedAdapter != null && mapObject.getGaming_allowed() != null && !mapObject.getGaming_allowed().equals("")) {
            int spinnerPosition12 = gamingAllowedAdapter.getPosition(mapObject.getGaming_allowed());
            sp_extra_gaming_allowed.setSelection(spinnerPosition12);
        }
        if (deviceTypeAdapter != null && mapObject.getDevice_type() != null && !mapObject.getDevice_type().equals("")) {
            int spinnerPosition12 = deviceTypeAdapter.getPosition(mapObject.getDevice_type());
            sp_extra_device_type.setSelection(spinnerPosition12);
        }
        if (genderAdapter != null && mapObject.getTrader_gender() != null && !mapObject.getTrader_gender().equals("")) {
            int spinnerPosition12 = genderAdapter.getPosition(mapObject.getTrader_gender());
            sp_extra_gender.setSelection(spinnerPosition12);
        }

        if (ethnicityAdapter != null && mapObject.getTrader_ethnicity() != null && !mapObject.getTrader_ethnicity().equals("")) {
            int spinnerPosition12 = ethnicityAdapter.getPosition(mapObject.getTrader_ethnicity());
            sp_extra_ethnicity.setSelection(spinnerPosition12);
        }
        if (nationalityAdapter != null && mapObject.getTrader_nationality() != null && !mapObject.getTrader_nationality().equals("")) {
            int spinnerPosition12 = nationalityAdapter.getPosition(mapObject.getTrader_nationality());
            sp_extra_nationality.setSelection(spinnerPosition12);
        }
        if (homeLangAdapter != null && mapObject.getTrader_language_home() != null && !mapObject.getTrader_language_home().equals("")) {
            int spinnerPosition12 = homeLangAdapter.getPosition(mapObject.getTrader_language_home());
            sp_extra_home_language.setSelection(spinnerPosition12);
        }
        if (preferredLangAdapter != null && mapObject.getTrader_language_preferred() != null && !mapObject.getTrader_language_preferred().equals("")) {
            int spinnerPosition12 = preferredLangAdapter.getPosition(mapObject.getTrader_language_preferred());
            sp_extra_preferred_language.setSelection(spinnerPosition12);
        }
        if (preferredContactAdapter != null && mapObject.getContact_method_preferred() != null && !mapObject.getContact_method_preferred().equals("")) {
            int spinnerPosition12 = preferredContactAdapter.getPosition(mapObject.getContact_method_preferred());
            sp_extra_preferred_contact_method.setSelection(spinnerPosition12);
        }

        // Social media
        String mergedString = mapObject.getSocial_media();
        // The social media selection is restored only when the multi-select spinner already has a
        // selection state. The stored string is split on commas with surrounding spaces removed,
        // so "A , B" gives ["A", "B"].
        if(sp_extra_social_media.getmSelection() != null){
            if (mergedString != null && !mergedString.isEmpty()) {
                String[] strArray = mergedString.trim().split("\\s*,\\s*");
                sp_extra_social_media.setSelection(strArray);
                // The stored text is rebuilt from what the spinner actually accepted, so unknown
                // entries do not survive.
                social_media_string = sp_extra_social_media.getSelectedItemsAsString();

            }
        }

        if (assistantNationalityAdapter != null && mapObject.getAssistant_nationality() != null && !mapObject.getAssistant_nationality().equals("")) {
            int spinnerPosition12 = assistantNationalityAdapter.getPosition(mapObject.getAssistant_nationality());
            sp_extra_assist_nationality.setSelection(spinnerPosition12);
        }

        if (assistLanguageAdapter != null && mapObject.getAssistant_language() != null && !mapObject.getAssistant_language().equals("")) {
            int spinnerPosition12 = assistLanguageAdapter.getPosition(mapObject.getAssistant_language());
            sp_extra_assist_language.setSelection(spinnerPosition12);
        }

        // Unlike the other trader fields, an empty email or WhatsApp number is still written into
        // the field.
        if (mapObject.getTrader_email() != null) {
            et_extra_trader_email.setText(mapObject.getTrader_email() + "");
        }

        if (mapObject.getTrader_whatsapp_number() != null) {
            et_extra_trader_whatsapp_no.setText(mapObject.getTrader_whatsapp_number() + "");
        }
        // The WhatsApp first-edit flag is cleared after its prefill.
        isTraderWhatsappNoFirstEdit=false;

        // select prefilled data
        if (typeOfIdSpinnerAdapter != null && mapObject.getType_of_id() != null && !mapObject.getType_of_id().equals("")) {
            int spinnerPosition12 = typeOfIdSpinnerAdapter.getPosition(mapObject.getType_of_id());
            sp_extra_type_of_id.setSelection(spinnerPosition12);

            // prefill data for id number based on id type
            if (mapObject.getType_of_id_number() != null) {
                // The ID number goes into the field for its type. "Passport" and "Permit" must
                // match exactly, and any other type, such as a national ID, goes to the general ID
                // field.
                if (mapObject.getType_of_id().equals("Passport")) {
                    et_extra_trader_passport_id.setText(mapObject.getType_of_id_number());
                } else if (mapObject.getType_of_id().equals("Permit")) {
                    et_extra_trader_permit_id.setText(mapObject.getType_of_id_number());
                } else {
                    et_extra_trader_id_no_new.setText(mapObject.getType_of_id_number());
                }
                // All three checks get the same spinner position, so each one can decide whether
                // its own row is shown for the selected type.
                traderIdNoFieldCheckWithMasterAdmin(spinnerPosition12);
                permitNoFieldCheckWithMasterAdmin(spinnerPosition12);
                passportNoFieldCheckWithMasterAdmin(spinnerPosition12);

            }
        }

        // select prefilled data
        if (supplierAdapter != null && mapObject.getSupplier() != null && !mapObject.getSupplier().equals("")) {
            int spinnerPosition12 = supplierAdapter.getPosition(mapObject.getSupplier());
            sp_extra_supplier.setSelection(spinnerPosition12);
        }

        // select prefilled data
        if (competitorDeviceSpinnerAdapter != null && mapObject.getCompetitor_device() != null && !mapObject.getCompetitor_device().equals("")) {
            int spinnerPosition12 = competitorDeviceSpinnerAdapter.getPosition(mapObject.getCompetitor_device());
            sp_extra_competitor_device.setSelection(spinnerPosition12);
        }

    }

}
