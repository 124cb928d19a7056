package com.ixnorex.georep.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.DeliveryInstruction;
import java.util.ArrayList;

public class LocationInformationViewActivity extends AppCompatActivity implements
        NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    /**
     * The sp_ flags gate the extra ID rows, and only 0 lets a row appear. They start at 0, so all
     * three rows are eligible until the flags are set.
     */
    int id = 0, sp_permit, sp_passport, sp_id;

    LinearLayout ll_extra_trader_id_no, ll_extra_trader_permit_id, ll_extra_trader_passport_id;

    /**
     * Each list feeds one spinner. Only the answers of its last element are read, and an empty
     * list leaves that spinner disabled.
     */
    ArrayList<DeliveryInstruction> onf_traderArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> device_typeArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> genderArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> ethnicityArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> nationalityArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> homeLanguageArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> preferredLanguageArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> preferredContactArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> supplierArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> competitorDeviceArrayList = new ArrayList<>();

    Spinner sp_extra_onf_trader, sp_extra_device_type, sp_extra_gender, sp_extra_ethnicity, sp_extra_nationality,
            sp_extra_home_language, sp_extra_preferred_language, sp_extra_preferred_contact_method, sp_extra_type_of_id,
            sp_extra_supplier, sp_extra_competitor_device;

    SpinnerAdapter onfAdapter, deviceTypeAdapter, genderAdapter, ethnicityAdapter, nationalityAdapter, preferredLangAdapter, homeLangAdapter, preferredContactAdapter, typeOfIdSpinnerAdapter, supplierAdapter, competitorDeviceSpinnerAdapter;

    String onfSpinnerString = "", device_typeSpinnerString = "", genderSpinnerString = "", ethnicitySpinnerString = "", nationalitySpinnerString = "", homeLanguageSpinnerString = "", preferredLanguageSpinnerString = "", preferredContactSpinnerString = "", supplierSpinnerString = "", competitorDeviceSpinnerString = "";

    /**
     * Each array holds the entries currently shown by its spinner, with the prompt passed first to
     * combine. These stay null while a spinner is disabled.
     */
    String[] onfConcatenate = null, deviceTypeConcate = null, genderConcate = null, ethniconcate = null, nationalityconcate = null, homeLangconcate = null, preferredLanguageConcatenate = null, preferredContactConcatenate = null, typeOfIdConcatenate = null, supplierConcatenate = null, competitorDeviceConcatenate = null;

    /**
     * These hold the user's current picks and start as "". A field whose spinner is disabled, or
     * that was never picked, stays "".
     */
    String onf_trade_string = "", device_type_string = "", gender_string = "", ethnicity_string = "", nationality_string = "", home_lang_string = "", pref_lang_string = "", pref_contact_string = "", type_of_id_string = "", competitor_device_string = "", supplier_string = "";

    /**
     * Builds the competitor device spinner from the answers string. The loop overwrites the string
     * on each pass, so only the last DeliveryInstruction's answers are used, and an empty list
     * leaves the field at its prior value, "" on first use.
     */
    private void cometitorDeviceFieldSetup() {
        for (int p = 0; p < competitorDeviceArrayList.size(); p++) {
            competitorDeviceSpinnerString = competitorDeviceArrayList.get(p).getAnswers();
        }
        // A null answer, the literal text "null", or an empty value takes the else branch. There
        // the spinner is disabled and competitor_device_string keeps its prior value.
        if (competitorDeviceSpinnerString != "" && competitorDeviceSpinnerString != null && competitorDeviceSpinnerString != "null" && !competitorDeviceSpinnerString.equals("null")) {
            // Answers are a comma-separated list. For example, "A,B" gives ["A","B"], and with the
            // prompt passed first to combine the adapter is given three entries. Spaces after
            // commas are kept as part of each item, and String.split drops trailing empty items.
            String[] competitorDeviceList = competitorDeviceSpinnerString.split(",");
            String[] selectop = {"Select Competitor Device"};
            competitorDeviceConcatenate = combine(selectop, competitorDeviceList);
            competitorDeviceSpinnerAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, competitorDeviceConcatenate);
            sp_extra_competitor_device.setAdapter(competitorDeviceSpinnerAdapter);
            sp_extra_competitor_device.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    // Picking the prompt leaves the stored value unchanged rather than clearing
                    // it. Returning to the prompt after choosing "A" still leaves "A" recorded.
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        competitor_device_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_competitor_device.setEnabled(false);
        }
    }

    /**
     * Same pattern as the competitor device spinner. Only the last entry of supplierArrayList
     * supplies the choices, and a missing or "null" answer disables the spinner.
     */
    private void supplierFieldSetup() {
        for (int o = 0; o < supplierArrayList.size(); o++) {
            supplierSpinnerString = supplierArrayList.get(o).getAnswers();
        }
        if (supplierSpinnerString != "" && supplierSpinnerString != null && supplierSpinnerString != "null" && !supplierSpinnerString.equals("null")) {
            String[] supplierSplitList = supplierSpinnerString.split(",");
            String[] selectop = {"Select Supplier"};
            supplierConcatenate = combine(selectop, supplierSplitList);
            supplierAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, supplierConcatenate);
            sp_extra_supplier.setAdapter(supplierAdapter);
            sp_extra_supplier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    // The supplier prompt is never stored as a value. A previous real choice
                    // survives a later selection of the prompt.
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        supplier_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_supplier.setEnabled(false);
        }
    }

    /**
     * The ID type choices come from a resource array rather than from a DeliveryInstruction
     * answer, so this spinner is never disabled. Positions 0, 1 and 2 map to the ID number, permit
     * and passport rows in that order, and that order must match the array.
     */
    private void typeOfIdSetup() {
        typeOfIdConcatenate = getResources().getStringArray(R.array.array_type_of_id);
        typeOfIdSpinnerAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, typeOfIdConcatenate);
        sp_extra_type_of_id.setAdapter(typeOfIdSpinnerAdapter);
        // Preselects the third entry. Spinner fires onItemSelected for this initial selection once
        // it is laid out, which sets type_of_id_string and the row visibility without any user
        // action. This relies on the resource array having at least three entries.
        sp_extra_type_of_id.setSelection(2);
        sp_extra_type_of_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = parent.getItemAtPosition(position).toString();
                // Unlike the answer-driven spinners, no prompt entry is skipped here, so whatever
                // is at the selected position is stored as the ID type.
                type_of_id_string = selected;
                // Every branch calls all three checks with the same position, so each row is
                // recalculated on every change. Switching from passport to permit hides the
                // passport row and shows the permit row, subject to the sp_ flags.
                if (position == 0) {
                    traderIdNoFieldCheckWithMasterAdmin(position);
                    permitNoFieldCheckWithMasterAdmin(position);
                    passportNoFieldCheckWithMasterAdmin(position);
                } else if (position == 1) {
                    traderIdNoFieldCheckWithMasterAdmin(position);
                    permitNoFieldCheckWithMasterAdmin(position);
                    passportNoFieldCheckWithMasterAdmin(position);
                } else {
                    traderIdNoFieldCheckWithMasterAdmin(position);
                    permitNoFieldCheckWithMasterAdmin(position);
                    passportNoFieldCheckWithMasterAdmin(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows the ID number row only when sp_id is 0 and the first ID type is chosen. Any nonzero
     * sp_id keeps the row hidden whatever the spinner says, so the row's visibility is set fresh
     * on every selection.
     */
    private void traderIdNoFieldCheckWithMasterAdmin(int position) {
        if (sp_id == 0) {
            if (position == 0) {
                ll_extra_trader_id_no.setVisibility(View.VISIBLE);
            } else {
                ll_extra_trader_id_no.setVisibility(View.GONE);
            }
        } else {
            ll_extra_trader_id_no.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the ID number row, but keyed on sp_permit and position 1. Each of the three
     * checks owns one row, and together they let at most one row show for a given position.
     */
    private void permitNoFieldCheckWithMasterAdmin(int position) {
        if (sp_permit == 0) {
            if (position == 1) {
                ll_extra_trader_permit_id.setVisibility(View.VISIBLE);
            } else {
                ll_extra_trader_permit_id.setVisibility(View.GONE);
            }
        } else {
            ll_extra_trader_permit_id.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule keyed on sp_passport and position 2. Position 2 is also the preselected type, so
     * with sp_passport at 0 this row is the one showing when the screen opens.
     */
    private void passportNoFieldCheckWithMasterAdmin(int position) {
        if (sp_passport == 0) {
            if (position == 2) {
                ll_extra_trader_passport_id.setVisibility(View.VISIBLE);
            } else {
                ll_extra_trader_passport_id.setVisibility(View.GONE);
            }
        } else {
            ll_extra_trader_passport_id.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for the ONF trader type. Only the last list entry's answers are read, and the
     * value is logged before it is checked.
     */
    private void onfTraderSetup() {
        for (int i = 0; i < onf_traderArrayList.size(); i++) {
            onfSpinnerString = onf_traderArrayList.get(i).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + onfSpinnerString);
        if (onfSpinnerString != "" && onfSpinnerString != null && onfSpinnerString != "null" && !onfSpinnerString.equals("null")) {
            String[] onf_traderList = onfSpinnerString.split(",");
            String[] selectop = {"Select ONF Trader Type"};
            onfConcatenate = combine(selectop, onf_traderList);

            onfAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, onfConcatenate);
            sp_extra_onf_trader.setAdapter(onfAdapter);

            sp_extra_onf_trader.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    // onf_trade_string changes only when a real trader type is picked. Otherwise
                    // it keeps its prior value, "" until the first pick.
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        onf_trade_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_onf_trader.setEnabled(false);
        }

    }

    /**
     * Device types follow the same comma-split, prompt-first layout. An absent or "null" answer
     * disables sp_extra_device_type.
     */
    private void device_typeSetup() {
        for (int dt = 0; dt < device_typeArrayList.size(); dt++) {
            device_typeSpinnerString = device_typeArrayList.get(dt).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + device_typeSpinnerString);
        if (device_typeSpinnerString != "" && device_typeSpinnerString != null && device_typeSpinnerString != "null" && !device_typeSpinnerString.equals("null")) {
            String[] device_typeList = device_typeSpinnerString.split(",");
            String[] selectop = {"Select Device Type"};
            deviceTypeConcate = combine(selectop, device_typeList);

            deviceTypeAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, deviceTypeConcate);
            sp_extra_device_type.setAdapter(deviceTypeAdapter);

            sp_extra_device_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        device_type_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_device_type.setEnabled(false);
        }

    }

    /**
     * Gender choices come from the last DeliveryInstruction's answers. A missing answer disables
     * the spinner and leaves gender_string at "".
     */
    private void genderSetup() {
        for (int g = 0; g < genderArrayList.size(); g++) {
            genderSpinnerString = genderArrayList.get(g).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + genderSpinnerString);
        if (genderSpinnerString != "" && genderSpinnerString != null && genderSpinnerString != "null" && !genderSpinnerString.equals("null")) {
            String[] genderList = genderSpinnerString.split(",");
            String[] selectop = {"Select Gender"};
            genderConcate = combine(selectop, genderList);

            genderAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, genderConcate);
            sp_extra_gender.setAdapter(genderAdapter);

            sp_extra_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        gender_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_gender.setEnabled(false);
        }

    }

    /**
     * Ethnicity choices use the same rules. A spinner is only filled and listened to when the
     * answer text is present and not "null".
     */
    private void ethnitySetup() {
        for (int e = 0; e < ethnicityArrayList.size(); e++) {
            ethnicitySpinnerString = ethnicityArrayList.get(e).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + ethnicitySpinnerString);
        if (ethnicitySpinnerString != "" && ethnicitySpinnerString != null && ethnicitySpinnerString != "null" && !ethnicitySpinnerString.equals("null")) {
            String[] ethnicityList = ethnicitySpinnerString.split(",");
            String[] selectop = {"Select Ethnicity Type"};
            ethniconcate = combine(selectop, ethnicityList);

            ethnicityAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, ethniconcate);
            sp_extra_ethnicity.setAdapter(ethnicityAdapter);

            sp_extra_ethnicity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        ethnicity_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_ethnicity.setEnabled(false);
        }

    }

    /**
     * Nationality follows the same rules. With only one answer such as "X", the spinner holds the
     * prompt and "X".
     */
    private void nationalitySetup() {
        for (int n = 0; n < nationalityArrayList.size(); n++) {
            nationalitySpinnerString = nationalityArrayList.get(n).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + nationalitySpinnerString);
        if (nationalitySpinnerString != "" && nationalitySpinnerString != null && nationalitySpinnerString != "null" && !nationalitySpinnerString.equals("null")) {
            String[] nationalityList = nationalitySpinnerString.split(",");
            String[] selectop = {"Select Nationality"};
            nationalityconcate = combine(selectop, nationalityList);

            nationalityAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, nationalityconcate);
            sp_extra_nationality.setAdapter(nationalityAdapter);

            sp_extra_nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        nationality_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_nationality.setEnabled(false);
        }

    }

    /**
     * Home language follows the same rules. Duplicated items in the answer text appear twice,
     * since nothing is deduplicated.
     */
    private void homeLangSetup() {
        for (int h = 0; h < homeLanguageArrayList.size(); h++) {
            homeLanguageSpinnerString = homeLanguageArrayList.get(h).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + homeLanguageSpinnerString);
        if (homeLanguageSpinnerString != "" && homeLanguageSpinnerString != null && homeLanguageSpinnerString != "null" && !homeLanguageSpinnerString.equals("null")) {
            String[] homeLangList = homeLanguageSpinnerString.split(",");
            String[] selectop = {"Select Home Language"};
            homeLangconcate = combine(selectop, homeLangList);

            homeLangAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, homeLangconcate);
            sp_extra_home_language.setAdapter(homeLangAdapter);

            sp_extra_home_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        home_lang_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_home_language.setEnabled(false);
        }

    }

    /**
     * Preferred language follows the same rules, and the prompt entry is never written to
     * pref_lang_string.
     */
    private void prefLangSetup() {
        for (int p = 0; p < preferredLanguageArrayList.size(); p++) {
            preferredLanguageSpinnerString = preferredLanguageArrayList.get(p).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + preferredLanguageSpinnerString);
        if (preferredLanguageSpinnerString != "" && preferredLanguageSpinnerString != null && preferredLanguageSpinnerString != "null" && !preferredLanguageSpinnerString.equals("null")) {
            String[] preferredLanguageList = preferredLanguageSpinnerString.split(",");
            String[] selectop = {"Select Preferred Language"};
            preferredLanguageConcatenate = combine(selectop, preferredLanguageList);

            preferredLangAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, preferredLanguageConcatenate);
            sp_extra_preferred_language.setAdapter(preferredLangAdapter);

            sp_extra_preferred_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        pref_lang_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_preferred_language.setEnabled(false);
        }

    }

    /**
     * Preferred contact method follows the same rules. Disabling on a missing answer keeps
     * pref_contact_string at its prior value.
     */
    private void prefContactSetup() {
        for (int c = 0; c < preferredContactArrayList.size(); c++) {
            preferredContactSpinnerString = preferredContactArrayList.get(c).getAnswers();
        }
        Log.d("AddLocation", "onCreate: " + preferredContactSpinnerString);
        if (preferredContactSpinnerString != "" && preferredContactSpinnerString != null && preferredContactSpinnerString != "null" && !preferredContactSpinnerString.equals("null")) {
            String[] preferredContactList = preferredContactSpinnerString.split(",");
            String[] selectop = {"Select Preferred Contact"};
            preferredContactConcatenate = combine(selectop, preferredContactList);

            preferredContactAdapter = new SpinnerAdapter(LocationInformationViewActivity.this, R.layout.spinner_row_layout, R.id.drop_down, preferredContactConcatenate);
            sp_extra_preferred_contact_method.setAdapter(preferredContactAdapter);

            sp_extra_preferred_contact_method.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = parent.getItemAtPosition(position).toString();
                    if (!selected.equals(selectop[0]) && selected != selectop[0]) {
                        pref_contact_string = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            sp_extra_preferred_contact_method.setEnabled(false);
        }

    }

}
