package com.ixnorex.georep.activity;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.DeliveryInstruction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    SpinnerAdapter pwfTraderAdapter,gamingAllowedAdapter,assistLanguageAdapter,assistantNationalityAdapter;
    TextView location_name_textview, street_address_textview, city_textview,
            state_textview, country_textview, pincode_textview, location_type_textview,
                  group_textview_main, contact_person_textview, contact_email_textview,
            contact_number_textview, group_split_textview, region_textview,
            delivery_instructions_textview, price_list_textview, custom_field_textview, custom_field1_textview,
            tv_id_external_email, tv_id_suburb;

    MultiSelectionSpinner sp_extra_social_media;
    Spinner sp_extra_pwf_trader,sp_extra_gaming_allowed,sp_extra_assist_language,
            sp_extra_assist_nationality;
    String[] socialMediaConcatenate,pwfTradeConcatenate,gamingAllowedConcatenate,assistLanguageConcatenate,
            assistNationalityConcatenate;
    LinearLayout  ll_extra_pwf_acc_no,ll_extra_supplier;
    int sp_supplier;
    int id = 0;
    String loctypeSpinnerString = "";
    ArrayList<DeliveryInstruction> socialMediaArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> assistNationalityArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> assistLanguageArrayList = new ArrayList<>();
    String socialMediaSpinnerString = "", assistNationalitySpinnerString = "", assistLanguageSpinnerString = "";
    String social_media_string = "", pwf_trader_stirng = "";
    String assistant_nationality_string = "", assistant_language_stirng = "";
    String gaming_allowed_string = "";

    // Flags (1 = mandatory) for the form fields
    int location_name_mnd = 0, street_address_mnd = 0, city_mnd = 0, state_mnd = 0, country_mnd = 0,
            pincode_mnd = 0, location_type_mnd = 0, group_mnd = 0, group_split_mnd = 0, region_mnd = 0,
            contact_person_mnd = 0, contact_email_mnd = 0, contact_number_mnd = 0, unique_code_mnd = 0,
            location_code_mnd = 0, delivery_instructions_mnd = 0, price_list_mnd = 0, custom_field1_mnd = 0,
            custom_field2_mnd = 0, onf_trader_mnd = 0, last_activity_mnd = 0, device_type_mnd = 0,
            trader_name_mnd = 0, trader_id_number_mnd = 0, trader_cell_number_mnd = 0,
            trader_alternate_number_mnd = 0, trader_gender_mnd = 0, trader_ethnicity_mnd = 0,
            trader_nationality_mnd = 0, trader_language_home_mnd = 0, trader_language_preferred_mnd = 0,
            contact_method_preferred_mnd = 0, social_media_mnd = 0, assistant_name_mnd = 0,
            assistant_contact_number_mnd = 0, pwf_trader_mnd = 0, pwf_account_number_mnd = 0,
            gaming_allowed_mnd = 0, assistant_nationality_mnd = 0, assistant_language_mnd = 0,
            MSISDN_mnd = 0, IMEI_mnd = 0, asylum_permit_number_mnd = 0, sp_trader_whatsapp_no_mnd = 0,
            sp_suburb_mnd = 0, sp_external_email_mnd = 0;

    /**
     * Fills the social media multi-select from the loaded answers. When no usable answer string is
     * found the spinner is disabled instead.
     */
    private void socialMediaSetup() {

        // Each pass overwrites the string, so only the last entry's answers are kept. An empty
        // list leaves the field's earlier value, "" at first, which takes the disabled branch.
        for (int i=0; i<socialMediaArrayList.size(); i++)
            socialMediaSpinnerString = socialMediaArrayList.get(i).getAnswers();

        Log.d("AddLocation", "onCreate: "+ socialMediaSpinnerString);

        // The final equals check is the one that rejects the literal text "null" whatever String
        // instance holds it. The null check runs before equals, so a null answer never reaches
        // that call.
        if( socialMediaSpinnerString != "" && socialMediaSpinnerString != null
                && socialMediaSpinnerString != "null"
                && socialMediaSpinnerString != "null" &&
                !socialMediaSpinnerString.equals("null") ) {

            // Answers arrive as one comma-separated string, e.g. "A,B,C" becomes three items.
            // Spaces after the commas are kept in the item text.
            String[] socialMediaArray = socialMediaSpinnerString.split(",");

            String [] setDefaultLocationTypeOption = {"Select Options"};


            sp_extra_social_media.getVal(setDefaultLocationTypeOption[0]);

            // The prompt-prefixed array is kept in a field, but the spinner gets only the raw
            // answers, so the prompt is never one of the selectable items.
            socialMediaConcatenate = combine(setDefaultLocationTypeOption,socialMediaArray);
            sp_extra_social_media.setItems(socialMediaArray);
            sp_extra_social_media.getVal(setDefaultLocationTypeOption[0]);
            sp_extra_social_media.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
                @Override
                public void selectedIndices(List<Integer> indices, int size) {
                    StringBuilder builder = new StringBuilder();

                    for (Iterator<Integer> iterator = indices.iterator(); iterator.hasNext(); ) {
                        Integer integer = iterator.next();
                        builder.append(integer);
                        if (iterator.hasNext()) {
                            builder.append(",");
                        }
                    }

                }

                @Override
                public void selectedStrings(List<String> strings, int size) {

                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < strings.size(); i++) {
                        builder.append(strings.get(i));
                        if (i != strings.size() - 1) {
                            builder.append(", ");
                        }
                    }
                    // The stored value is read back from the spinner's own selection text, not
                    // from the builder above.
                    social_media_string = sp_extra_social_media.getSelectedItemsAsString();
                }
            },-1);

            sp_extra_social_media.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Resets the dialog title to the prompt each time an item is selected.
                    sp_extra_social_media.setDialogBuilderTitle(setDefaultLocationTypeOption[0]);
                    sp_extra_social_media.getSelectedStrings();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            // Disabled when the answers are empty or the text "null", so nothing can be picked
            // from an empty list.
            sp_extra_social_media.setEnabled(false);
        }
    }

    /**
     * Sets up the yes/no PWF Trader spinner and shows or hides the supplier and account number
     * rows to match.
     */
    private void pwfTraderSetup() {
        pwfTradeConcatenate = getResources().getStringArray(R.array.array_yes_no);

        pwfTraderAdapter = new SpinnerAdapter(this,R.layout.spinner_row_layout,R.id.drop_down, pwfTradeConcatenate);

        sp_extra_pwf_trader.setAdapter(pwfTraderAdapter);

        sp_extra_pwf_trader.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String pwfTraderString = adapterView.getItemAtPosition(position).toString();
                // Position 0 counts as no answer. It hides both rows whatever sp_supplier is and
                // leaves pwf_trader_stirng at its last value.
                if (position != 0){
                    // Position 1 shows the account number row. Every other non-zero position hides
                    // it. The supplier row follows only while sp_supplier is 0, otherwise its
                    // visibility is left as it is.
                    if (position == 1) {
                        if(sp_supplier == 0) {
                            ll_extra_supplier.setVisibility(View.VISIBLE);
                        }

                        ll_extra_pwf_acc_no.setVisibility(View.VISIBLE);
                    } else {

                        if(sp_supplier == 0) {
                            ll_extra_supplier.setVisibility(View.GONE);
                        }
                        ll_extra_pwf_acc_no.setVisibility(View.GONE);
                    }

                    // Only a non-zero position is recorded, so a choice is never cleared back to
                    // the first entry.
                    pwf_trader_stirng = pwfTraderString;
                }
                else {
                    ll_extra_supplier.setVisibility(View.GONE);
                    ll_extra_pwf_acc_no.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Sets up the yes/no Gaming Allowed spinner.
     */
    private void gamingAllwoedSetup() {
        gamingAllowedConcatenate = getResources().getStringArray(R.array.array_yes_no);

        gamingAllowedAdapter = new SpinnerAdapter(this,R.layout.spinner_row_layout,R.id.drop_down, gamingAllowedConcatenate);

        sp_extra_gaming_allowed.setAdapter(gamingAllowedAdapter);

        sp_extra_gaming_allowed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String gamingAllowedString = adapterView.getItemAtPosition(position).toString();

                // Unlike the other spinners, every position is stored, position 0 included, so
                // gaming_allowed_string always holds the current display text.
                gaming_allowed_string = gamingAllowedString;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds the assistant nationality spinner from the loaded answers, with the prompt as the
     * first entry. It uses the same last-entry-wins and "null" rules as socialMediaSetup.
     */
    private void assistNationalitySetup() {

        for (int i=0; i<assistNationalityArrayList.size(); i++)
            assistNationalitySpinnerString = assistNationalityArrayList.get(i).getAnswers();

        // This logs loctypeSpinnerString, not the nationality answers.
        Log.d("AddLocation", "onCreate: "+ loctypeSpinnerString);

        if( assistNationalitySpinnerString != "" && assistNationalitySpinnerString != null
                && assistNationalitySpinnerString != "null"
                && assistNationalitySpinnerString != "null" &&
                !assistNationalitySpinnerString.equals("null") ) {

            String[] assistNationArray = assistNationalitySpinnerString.split(",");

            String [] setDefaultLocationTypeOption = {"Select Assistant Nationality"};

            // The prompt is given to combine ahead of the answers, and the listener depends on it
            // to skip the prompt text.
            assistNationalityConcatenate = combine(setDefaultLocationTypeOption,assistNationArray);

            assistantNationalityAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down,assistNationalityConcatenate);

            sp_extra_assist_nationality.setAdapter(assistantNationalityAdapter);

            sp_extra_assist_nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    String assistNationality = adapterView.getItemAtPosition(position).toString();

                    // The equals test alone excludes the prompt, and the reference test adds
                    // nothing. Choosing the prompt keeps the previous nationality instead of
                    // clearing it.
                    if (!assistNationality.equals(setDefaultLocationTypeOption[0]) && assistNationality != setDefaultLocationTypeOption[0]){
                        assistant_nationality_string = assistNationality;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            sp_extra_assist_nationality.setEnabled(false);
        }
    }

    /**
     * Builds the assistant language spinner in the same way as assistNationalitySetup.
     */
    private void assistLanguageSetup() {

        for (int i=0; i<assistLanguageArrayList.size(); i++)
            assistLanguageSpinnerString = assistLanguageArrayList.get(i).getAnswers();


        Log.d("AddLocation", "onCreate: "+ assistLanguageSpinnerString);

        if( assistLanguageSpinnerString != "" && assistLanguageSpinnerString != null
                && assistLanguageSpinnerString != "null"
                && assistLanguageSpinnerString != "null" &&
                !assistLanguageSpinnerString.equals("null") ) {

            String[] assistLanguageArray = assistLanguageSpinnerString.split(",");

            String [] setDefaultLocationTypeOption = {"Select Assistant Language"};

            assistLanguageConcatenate = combine(setDefaultLocationTypeOption,assistLanguageArray);


            assistLanguageAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down,assistLanguageConcatenate);

            sp_extra_assist_language.setAdapter(assistLanguageAdapter);

            sp_extra_assist_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    String assistLanguage = adapterView.getItemAtPosition(position).toString();

                    // Choosing the prompt keeps the previous language. Only a real answer
                    // overwrites assistant_language_stirng.
                    if (!assistLanguage.equals(setDefaultLocationTypeOption[0]) && assistLanguage != setDefaultLocationTypeOption[0]){
                        assistant_language_stirng = assistLanguage;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            sp_extra_assist_language.setEnabled(false);
        }
    }

    /**
     * Marks the label of each field whose flag is exactly 1. Any other value leaves the layout's
     * own label text untouched, so this never switches a label back to optional. It must run after
     * the label views and flags are set, or the views may be null.
     */
    private void mandatoryFieldSetup() {
        if (location_name_mnd == 1){
            // The first group of labels uses string resources, so those must already hold the
            // mandatory form. The later labels build it at runtime through getMandatoryString and
            // Html.fromHtml.
            location_name_textview.setText(R.string.location_name);
        }
        if (street_address_mnd == 1){
            street_address_textview.setText(R.string.street_address);
        }
        if (sp_suburb_mnd == 1){
            // The label text passed in includes its trailing colon and space. getMandatoryString
            // returns HTML, which is why fromHtml wraps it.
            tv_id_suburb.setText(Html.fromHtml(getMandatoryString("Suburb: ")));
        }
        if (city_mnd == 1){
            city_textview.setText(R.string.city);
        }
        if (state_mnd == 1){
            state_textview.setText(R.string.state);
        }
        if (country_mnd == 1){
            country_textview.setText(R.string.country);
        }
        if (pincode_mnd == 1){
            pincode_textview.setText(R.string.pincode);
        }
        if (location_type_mnd == 1){
            location_type_textview.setText(R.string.location_type);
        }
        if (group_mnd ==1){
            group_textview_main.setText(R.string.group);
        }
        if (contact_person_mnd == 1){
            contact_person_textview.setText(R.string.contact_person);
        }
        if (contact_email_mnd == 1){
            contact_email_textview.setText(R.string.contact_email);
        }
        if (contact_number_mnd == 1){
            contact_number_textview.setText(R.string.contact_number);
        }
        if (sp_external_email_mnd == 1){
            tv_id_external_email.setText(Html.fromHtml(getMandatoryString("External Email: ")));
        }

        if (group_split_mnd == 1){
            group_split_textview.setText(Html.fromHtml(getMandatoryString("Group split: ")));
        }
        if (region_mnd == 1){
            region_textview.setText(Html.fromHtml(getMandatoryString("Region: ")));
        }
        if (delivery_instructions_mnd == 1){
            delivery_instructions_textview.setText(Html.fromHtml(getMandatoryString("Delivery Instructions: ")));
        }
        if (price_list_mnd == 1){
            price_list_textview.setText(Html.fromHtml(getMandatoryString("Price List: ")));
        }

        if (custom_field1_mnd == 1){
            // custom_field1_mnd drives the "Vat Number" label on custom_field_textview.
            // custom_field2_mnd drives the "Custom field1" label on custom_field1_textview. The
            // names are offset by one.
            custom_field_textview.setText(Html.fromHtml(getMandatoryString("Vat Number: ")));
        }
        if (custom_field2_mnd == 1){
            custom_field1_textview.setText(Html.fromHtml(getMandatoryString("Custom field1: ")));
        }

        // These labels are looked up here on each call, not kept in fields. They must exist in the
        // current layout or setText will throw.
        TextView tv_extra_unique_code = findViewById(R.id.tv_extra_unique_code);
        if (unique_code_mnd == 1){
            tv_extra_unique_code.setText(Html.fromHtml(getMandatoryString("Unique Code: ")));
        }

        TextView tv_extra_location_code = findViewById(R.id.tv_extra_location_code);
        if (location_code_mnd == 1){
            tv_extra_location_code.setText(Html.fromHtml(getMandatoryString("Location Code: ")));
        }

        // The ONF Trader flag writes to the view with id tv_extra_cnf_textview.
        TextView tv_extra_onf_trader = findViewById(R.id.tv_extra_cnf_textview);
        if (onf_trader_mnd == 1){
            tv_extra_onf_trader.setText(Html.fromHtml(getMandatoryString("ONF Trader: ")));
        }

        TextView tv_extra_pwf_trader = findViewById(R.id.tv_extra_pwf_trader);
        if (pwf_trader_mnd == 1){
            tv_extra_pwf_trader.setText(Html.fromHtml(getMandatoryString("PWF Trader: ")));
        }

        TextView tv_extra_pwf_acc_no = findViewById(R.id.tv_extra_pwf_acc_no);
        if (pwf_account_number_mnd == 1){
            tv_extra_pwf_acc_no.setText(Html.fromHtml(getMandatoryString("PWF Account No: ")));
        }

        TextView tv_extra_gaming_allowed = findViewById(R.id.tv_extra_gaming_allowed);
        if (gaming_allowed_mnd == 1){
            tv_extra_gaming_allowed.setText(Html.fromHtml(getMandatoryString("Gaming Allowed: ")));
        }

        TextView tv_extra_last_activity = findViewById(R.id.tv_extra_last_activity);
        if (last_activity_mnd == 1){
            tv_extra_last_activity.setText(Html.fromHtml(getMandatoryString("Last Activity: ")));
        }

        TextView tv_extra_msisdn = findViewById(R.id.tv_extra_msisdn);
        if (MSISDN_mnd == 1){
            tv_extra_msisdn.setText(Html.fromHtml(getMandatoryString("MSISDN: ")));
        }

        TextView tv_extra_imei = findViewById(R.id.tv_extra_imei);
        if (IMEI_mnd == 1){
            tv_extra_imei.setText(Html.fromHtml(getMandatoryString("IMEI: ")));
        }

        TextView tv_extra_device_type = findViewById(R.id.tv_extra_device_type);
        if (device_type_mnd == 1){
            tv_extra_device_type.setText(Html.fromHtml(getMandatoryString("Device Type: ")));
        }

        TextView tv_extra_name_surname = findViewById(R.id.tv_extra_name_surname);
        if (trader_name_mnd == 1){
            tv_extra_name_surname.setText(Html.fromHtml(getMandatoryString("Trader Name: ")));
        }

        TextView tv_extra_trader_id_num = findViewById(R.id.tv_extra_trader_id_num);
        if (trader_id_number_mnd == 1){
            tv_extra_trader_id_num.setText(Html.fromHtml(getMandatoryString("Trader ID Number: ")));
        }

        TextView tv_extra_asylum_permit_num = findViewById(R.id.tv_extra_asylum_permit_num);
        if (asylum_permit_number_mnd == 1){
            tv_extra_asylum_permit_num.setText(Html.fromHtml(getMandatoryString("Asylum Permit Number: ")));
        }

        TextView tv_extra_cell_no = findViewById(R.id.tv_extra_cell_no);
        if (trader_cell_number_mnd == 1){
            tv_extra_cell_no.setText(Html.fromHtml(getMandatoryString("Cell No: ")));
        }

        TextView tv_extra_alternate_no = findViewById(R.id.tv_extra_alternate_no);
        if (trader_alternate_number_mnd == 1){
            tv_extra_alternate_no.setText(Html.fromHtml(getMandatoryString("Alternate No: ")));
        }

        TextView tv_extra_gender = findViewById(R.id.tv_extra_gender);
        if (trader_gender_mnd == 1){
            tv_extra_gender.setText(Html.fromHtml(getMandatoryString("Gender: ")));
        }

        TextView tv_extra_ethnicity = findViewById(R.id.tv_extra_ethnicity);
        if (trader_ethnicity_mnd == 1){
            tv_extra_ethnicity.setText(Html.fromHtml(getMandatoryString("Ethnicity: ")));
        }

        TextView tv_extra_nationality = findViewById(R.id.tv_extra_nationality);
        if (trader_nationality_mnd == 1){
            tv_extra_nationality.setText(Html.fromHtml(getMandatoryString("Nationality: ")));
        }

        TextView tv_extra_home_language = findViewById(R.id.tv_extra_home_language);
        if (trader_language_home_mnd == 1){
            tv_extra_home_language.setText(Html.fromHtml(getMandatoryString("Home Language: ")));
        }

        TextView tv_extra_preferred_language = findViewById(R.id.tv_extra_preferred_language);
        if (trader_language_preferred_mnd == 1){
            tv_extra_preferred_language.setText(Html.fromHtml(getMandatoryString("Preferred Language: ")));
        }

        TextView tv_extra_preferred_contact_method = findViewById(R.id.tv_extra_preferred_contact_method);
        if (contact_method_preferred_mnd == 1){
            tv_extra_preferred_contact_method.setText(Html.fromHtml(getMandatoryString("Preferred Contact Method: ")));
        }

        TextView tv_extra_social_media = findViewById(R.id.tv_extra_social_media);
        if (social_media_mnd == 1){
            tv_extra_social_media.setText(Html.fromHtml(getMandatoryString("Social Media: ")));
        }

        TextView tv_extra_assistant_name = findViewById(R.id.tv_extra_assistant_name);
        if (assistant_name_mnd == 1){
            tv_extra_assistant_name.setText(Html.fromHtml(getMandatoryString("Assistant Name & Surname: ")));
        }

        TextView tv_extra_assistant_contact = findViewById(R.id.tv_extra_assistant_contact);
        if (assistant_contact_number_mnd == 1){
            tv_extra_assistant_contact.setText(Html.fromHtml(getMandatoryString("Assistant Contact No: ")));
        }

        TextView tv_extra_assist_nationality = findViewById(R.id.tv_extra_assist_nationality);
        if (assistant_nationality_mnd == 1){
            tv_extra_assist_nationality.setText(Html.fromHtml(getMandatoryString("Assistant Nationality: ")));
        }

        TextView tv_extra_assist_language = findViewById(R.id.tv_extra_assist_language);
        if (assistant_language_mnd == 1){
            tv_extra_assist_language.setText(Html.fromHtml(getMandatoryString("Assistant Language: ")));
        }
        TextView tv_extra_trader_whatsapp_no = findViewById(R.id.tv_extra_trader_whatsapp_no);
        if (sp_trader_whatsapp_no_mnd == 1){
            tv_extra_trader_whatsapp_no.setText(Html.fromHtml(getMandatoryString("Trader WhatsApp Number: ")));
        }
    }
}
