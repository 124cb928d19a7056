package com.ixnorex.georep.activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import java.util.ArrayList;

/**
 * Read-only screen of per-location trader fields. Each config int set to 0 shows its row and fills
 * its spinner. Any other value hides the row. A field left unset is therefore shown, because an
 * int field defaults to 0.
 */
public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    RelativeLayout addAditionalDeviceLayout;
    RelativeLayout viewAdditionalDeviceLayout;
    LinearLayout additionalFieldslayout;
    LinearLayout onfTraderLayout;
    Typeface titleTypeInfo, infoTypeInfo;

    Spinner sp_extra_onf_trader,sp_extra_device_type,sp_extra_gender,sp_extra_ethnicity,sp_extra_nationality,sp_extra_home_language,sp_extra_preferred_language,sp_extra_preferred_contact_method,sp_extra_pwf_trader,sp_extra_gaming_allowed,sp_extra_assist_nationality,sp_extra_assist_language,sp_extra_type_of_id;
    Spinner sp_extra_competitor_device, sp_extra_supplier;
    MultiSelectionSpinner sp_extra_social_media;

    EditText et_extra_last_activity,et_extra_name_surname,et_extra_cell_no,et_extra_alternate_no,et_extra_assistant_name,et_extra_assistant_contact,et_extra_pwf_acc_no,et_extra_trader_id_num,et_extra_msisdn,et_extra_imei,et_extra_asylum_permit_num,et_extra_trader_email,et_extra_trader_whatsapp_no,et_extra_trader_id_no_new,et_extra_trader_permit_id,et_extra_trader_passport_id, et_extra_tap_to_pay;
    LinearLayout ll_extra_last_activity,ll_extra_device_type,ll_extra_name_surname,ll_extra_cell_no,ll_extra_alternate_no,ll_extra_gender,ll_extra_ethnicity,ll_extra_nationality,ll_extra_home_language,ll_extra_preferred_language,ll_extra_preferred_contact_method,ll_extra_social_media,ll_extra_assistant_name,ll_extra_assistant_contact,ll_extra_pwf_trader,ll_extra_pwf_acc_no,ll_extra_gaming_allowed,ll_extra_trader_id_num,ll_extra_assist_nationality,ll_extra_assist_language,ll_extra_msisdn,ll_extra_imei,ll_extra_asylum_permit_num,ll_extra_trader_email,ll_extra_trader_whatsapp_no,ll_extra_type_of_id,ll_extra_trader_id_no,ll_extra_trader_permit_id,ll_extra_trader_passport_id;
    LinearLayout  ll_extra_competitor_device,ll_extra_supplier,ll_extra_tap_to_pay;
    DeliveryInstructionsModel deliveryInstructionsModel;
    int last_activity,device_type,trader_name,trader_cell_number,trader_alternate_number,trader_gender,trader_ethnicity,trader_nationality,trader_language_home,trader_language_preferred,contact_method_preferred,social_media,assistant_name,assistant_contact_number,pwf_trader,pwf_account_number,gaming_allowed,assistant_nationality,assistant_language,trader_id_number,msisdn,imei,asylum_permit_number,onf_trader,sp_trader_email,sp_trader_whatsapp_no,sp_add_additional_device,sp_type_of_id,sp_tap2pay, sp_competitor_device, sp_supplier;

    /**
     * Guards for the "27" prefix watchers. extrafields() sets all four to true, so the watchers do
     * nothing until something clears the flags. That lets stored values be loaded without being
     * rewritten to "27".
     */
    boolean isMsisdnFirstEdit = false, isTraderCellNoFirstEdit= false, isTraderWhatsappNoFirstEdit= false, isAssistantContactFirstEdit= false;
    int id = 0;

    ArrayList<DeliveryInstruction> onf_traderArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> device_typeArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> genderArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> ethnicityArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> nationalityArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> supplierArrayList = new ArrayList<>();

    /**
     * Binds and configures every extra-field view, then applies the visibility flags and attaches
     * the phone-prefix handlers. Spinner setups read the lists loaded at lines 224-236, so those
     * loads must stay before the visibility checks. deliveryInstructionsModel must be non-null
     * before this runs, and so must the typefaces if the custom fonts are to apply.
     */
    private void extrafields() {
            // Set before any TextWatcher is attached, so populating the fields cannot trigger the
            // "27" prefix logic.
            isMsisdnFirstEdit = true;
        isTraderCellNoFirstEdit= true;
        isTraderWhatsappNoFirstEdit= true;
        isAssistantContactFirstEdit= true;
            onfTraderLayout=findViewById(R.id.ll_extra_onf_trader);
            ll_extra_last_activity=findViewById(R.id.ll_extra_last_activity);
            ll_extra_device_type=findViewById(R.id.ll_extra_device_type);
            ll_extra_name_surname=findViewById(R.id.ll_extra_name_surname);
            ll_extra_cell_no=findViewById(R.id.ll_extra_cell_no);
            ll_extra_alternate_no=findViewById(R.id.ll_extra_alternate_no);
            ll_extra_gender=findViewById(R.id.ll_extra_gender);
            ll_extra_ethnicity=findViewById(R.id.ll_extra_ethnicity);
            ll_extra_nationality=findViewById(R.id.ll_extra_nationality);
            ll_extra_home_language=findViewById(R.id.ll_extra_home_language);
            ll_extra_preferred_language=findViewById(R.id.ll_extra_preferred_language);
            ll_extra_preferred_contact_method=findViewById(R.id.ll_extra_preferred_contact_method);
            ll_extra_social_media=findViewById(R.id.ll_extra_social_media);
            ll_extra_assistant_name=findViewById(R.id.ll_extra_assistant_name);
            ll_extra_assistant_contact=findViewById(R.id.ll_extra_assistant_contact);
            ll_extra_pwf_trader=findViewById(R.id.ll_extra_pwf_trader);
            ll_extra_pwf_acc_no=findViewById(R.id.ll_extra_pwf_acc_no);
            ll_extra_gaming_allowed=findViewById(R.id.ll_extra_gaming_allowed);
            ll_extra_trader_id_num=findViewById(R.id.ll_extra_trader_id_num);
            ll_extra_assist_nationality=findViewById(R.id.ll_extra_assist_nationality);
            ll_extra_assist_language=findViewById(R.id.ll_extra_assist_language);
            ll_extra_msisdn=findViewById(R.id.ll_extra_msisdn);
            ll_extra_imei=findViewById(R.id.ll_extra_imei);
            ll_extra_asylum_permit_num=findViewById(R.id.ll_extra_asylum_permit_num);
            ll_extra_trader_email=findViewById(R.id.ll_extra_trader_email);
            ll_extra_trader_whatsapp_no=findViewById(R.id.ll_extra_trader_whatsapp_no);
            ll_extra_type_of_id=findViewById(R.id.ll_extra_type_of_id);
            ll_extra_trader_id_no=findViewById(R.id.ll_extra_trader_id_no);
            ll_extra_trader_permit_id=findViewById(R.id.ll_extra_trader_permit_id);
            ll_extra_trader_passport_id=findViewById(R.id.ll_extra_trader_passport_id);
            ll_extra_competitor_device=findViewById(R.id.ll_extra_competitor_device);
            ll_extra_supplier=findViewById(R.id.ll_extra_supplier);
            ll_extra_tap_to_pay=findViewById(R.id.ll_extra_tap_to_pay);

            ((TextView)findViewById(R.id.tv_extra_cnf_textview)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_last_activity)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_device_type)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_name_surname)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_cell_no)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_alternate_no)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_gender)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_ethnicity)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_nationality)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_home_language)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_preferred_language)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_preferred_contact_method)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_social_media)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_assistant_name)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_assistant_contact)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_pwf_trader)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_pwf_acc_no)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_gaming_allowed)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_id_num)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_assist_nationality)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_assist_language)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_msisdn)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_imei)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_asylum_permit_num)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_email)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_whatsapp_no)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_type_of_id)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_id_no)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_permit_id)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_trader_passport_id)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_competitor_device)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_supplier)).setTypeface(titleTypeInfo);
            ((TextView)findViewById(R.id.tv_extra_tap_to_pay)).setTypeface(titleTypeInfo);

            // Last activity is display-only. It is disabled and multi-line, capped at 10 visible
            // lines. IME_FLAG_NO_ENTER_ACTION lets Enter insert a newline instead of firing an
            // editor action.
            et_extra_last_activity=findViewById(R.id.et_extra_last_activity);
            et_extra_last_activity.setTypeface(infoTypeInfo);
            et_extra_last_activity.setEnabled(false);
            et_extra_last_activity.setSingleLine(false);
            et_extra_last_activity.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            et_extra_last_activity.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
            et_extra_last_activity.setMaxLines(10);

            // Same display-only multi-line setup as last activity, capped at 5 visible lines.
            et_extra_tap_to_pay=findViewById(R.id.et_extra_tap_to_pay);
            et_extra_tap_to_pay.setTypeface(infoTypeInfo);
            et_extra_tap_to_pay.setEnabled(false);
            et_extra_tap_to_pay.setSingleLine(false);
            et_extra_tap_to_pay.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            et_extra_tap_to_pay.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
            et_extra_tap_to_pay.setMaxLines(5);

            et_extra_name_surname=findViewById(R.id.et_extra_name_surname);
            et_extra_name_surname.setTypeface(infoTypeInfo);
            et_extra_cell_no=findViewById(R.id.et_extra_cell_no);
            et_extra_cell_no.setTypeface(infoTypeInfo);
            et_extra_alternate_no=findViewById(R.id.et_extra_alternate_no);
            et_extra_alternate_no.setTypeface(infoTypeInfo);
            et_extra_assistant_name=findViewById(R.id.et_extra_assistant_name);
            et_extra_assistant_name.setTypeface(infoTypeInfo);
            et_extra_assistant_contact=findViewById(R.id.et_extra_assistant_contact);
            et_extra_assistant_contact.setTypeface(infoTypeInfo);
            et_extra_pwf_acc_no=findViewById(R.id.et_extra_pwf_acc_no);
            et_extra_pwf_acc_no.setTypeface(infoTypeInfo);
            et_extra_trader_id_num=findViewById(R.id.et_extra_trader_id_num);
            et_extra_trader_id_num.setTypeface(infoTypeInfo);
            et_extra_msisdn=findViewById(R.id.et_extra_msisdn);
            et_extra_msisdn.setTypeface(infoTypeInfo);
            et_extra_imei=findViewById(R.id.et_extra_imei);
            et_extra_imei.setTypeface(infoTypeInfo);
            et_extra_asylum_permit_num=findViewById(R.id.et_extra_asylum_permit_num);
            et_extra_asylum_permit_num.setTypeface(infoTypeInfo);
            et_extra_trader_email=findViewById(R.id.et_extra_trader_email);
            et_extra_trader_whatsapp_no=findViewById(R.id.et_extra_trader_whatsapp_no);
            et_extra_trader_id_no_new=findViewById(R.id.et_extra_trader_id_no_new);

            // The permit and passport rows start hidden whatever their flags say. Only the
            // type-of-id handling can show them.
            ll_extra_trader_permit_id.setVisibility(View.GONE);
            et_extra_trader_permit_id=findViewById(R.id.et_extra_trader_permit_id);
            ll_extra_trader_permit_id.setVisibility(View.GONE);
            et_extra_trader_passport_id=findViewById(R.id.et_extra_trader_passport_id);
            ll_extra_trader_passport_id.setVisibility(View.GONE);

            sp_extra_onf_trader=findViewById(R.id.sp_extra_onf_trader);
            sp_extra_device_type=findViewById(R.id.sp_extra_device_type);
            sp_extra_gender=findViewById(R.id.sp_extra_gender);
            sp_extra_ethnicity=findViewById(R.id.sp_extra_ethnicity);
            sp_extra_nationality=findViewById(R.id.sp_extra_nationality);
            sp_extra_home_language=findViewById(R.id.sp_extra_home_language);
            sp_extra_preferred_language=findViewById(R.id.sp_extra_preferred_language);
            sp_extra_preferred_contact_method=findViewById(R.id.sp_extra_preferred_contact_method);
            sp_extra_social_media=findViewById(R.id.sp_extra_social_media);
            sp_extra_pwf_trader=findViewById(R.id.sp_extra_pwf_trader);
            sp_extra_gaming_allowed=findViewById(R.id.sp_extra_gaming_allowed);
            sp_extra_assist_nationality=findViewById(R.id.sp_extra_assist_nationality);
            sp_extra_assist_language=findViewById(R.id.sp_extra_assist_language);
            sp_extra_type_of_id=findViewById(R.id.sp_extra_type_of_id);

            sp_extra_competitor_device=findViewById(R.id.sp_extra_competitor_device);
            sp_extra_supplier=findViewById(R.id.sp_extra_supplier);

            TextView addAdditionalFields=findViewById(R.id.tv_add_additional_fields);
            addAdditionalFields.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // null starts a new, empty dynamic field set rather than one filled from
                    // existing data.
                    addDynamicAdditionalFields(null);
                }
            });

            // The dynamic fields and the additional-device panel start collapsed. Only the view
            // toggle below expands them.
            additionalFieldslayout=findViewById(R.id.ll_extra_dynamic_fields);
            additionalFieldslayout.setVisibility(View.GONE);
            addAditionalDeviceLayout=findViewById(R.id.rl_add_additional_devices);
            addAditionalDeviceLayout.setVisibility(View.GONE);

            viewAdditionalDeviceLayout=findViewById(R.id.rl_view_additional_devices);
            viewAdditionalDeviceLayout.setVisibility(View.VISIBLE);
            viewAdditionalDeviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the device panel and the dynamic fields together, so they are always
                    // shown or hidden as a pair.
                    if(addAditionalDeviceLayout.getVisibility()==View.VISIBLE){
                        addAditionalDeviceLayout.setVisibility(View.GONE);
                        additionalFieldslayout.setVisibility(View.GONE);
                    }else{
                        addAditionalDeviceLayout.setVisibility(View.VISIBLE);
                        additionalFieldslayout.setVisibility(View.VISIBLE);
                    }
                }
            });


            // This flag overrides the VISIBLE set at line 201. Any value other than 0 hides both
            // the add link and the view toggle.
            if(sp_add_additional_device == 0){
                addAdditionalFields.setVisibility(View.VISIBLE);
                viewAdditionalDeviceLayout.setVisibility(View.VISIBLE);
            }else{
                addAdditionalFields.setVisibility(View.GONE);
                viewAdditionalDeviceLayout.setVisibility(View.GONE);
            }

            // The keys must match the stored instruction names exactly, including case and spaces,
            // for example "Supplier" and "Competitor Device". A mismatch presumably leaves that
            // spinner's source list without the expected entries.
            onf_traderArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("onf_trader");
            device_typeArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("device_type");
            genderArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("trader_gender");
            ethnicityArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("trader_ethnicity");
            nationalityArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("trader_nationality");
            homeLanguageArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("trader_language_home");
            preferredLanguageArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("trader_language_preferred");
            preferredContactArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("contact_method_preferred");
            socialMediaArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("social_media");
            assistNationalityArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("assistant_nationality");
            assistLanguageArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("assistant_language");
            supplierArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Supplier");
            competitorDeviceArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Competitor Device");

            // The ONF trader row is shown but locked (disabled), so its value can be seen and not
            // changed.
            if(onf_trader == 0){
                onfTraderLayout.setVisibility(View.VISIBLE);
                sp_extra_onf_trader.setEnabled(false);
                onfTraderSetup();
            }else{
                onfTraderLayout.setVisibility(View.GONE);
            }

            if(last_activity == 0){
                ll_extra_last_activity.setVisibility(View.VISIBLE);
            }else{
                ll_extra_last_activity.setVisibility(View.GONE);
            }

            if(device_type == 0){
                ll_extra_device_type.setVisibility(View.VISIBLE);
                device_typeSetup();
            }else{
                ll_extra_device_type.setVisibility(View.GONE);
            }
            if(trader_name == 0){
                ll_extra_name_surname.setVisibility(View.VISIBLE);
            }else{
                ll_extra_name_surname.setVisibility(View.GONE);
            }
            if(trader_id_number == 0){
                ll_extra_trader_id_num.setVisibility(View.VISIBLE);
            }else{
                ll_extra_trader_id_num.setVisibility(View.GONE);
            }
            if(trader_cell_number == 0){
                ll_extra_cell_no.setVisibility(View.VISIBLE);
            }else{
                ll_extra_cell_no.setVisibility(View.GONE);
            }
            if(trader_alternate_number == 0){
                ll_extra_alternate_no.setVisibility(View.VISIBLE);
            }else{
                ll_extra_alternate_no.setVisibility(View.GONE);
            }
            if(trader_gender == 0){
                ll_extra_gender.setVisibility(View.VISIBLE);
                genderSetup();
            }else{
                ll_extra_gender.setVisibility(View.GONE);
            }
            if(trader_ethnicity==0){
                ll_extra_ethnicity.setVisibility(View.VISIBLE);
                ethnitySetup();
            }else{
                ll_extra_ethnicity.setVisibility(View.GONE);
            }
            if(trader_nationality == 0){
                ll_extra_nationality.setVisibility(View.VISIBLE);
                nationalitySetup();
            }else{
                ll_extra_nationality.setVisibility(View.GONE);
            }
            if(trader_language_home == 0){
                ll_extra_home_language.setVisibility(View.VISIBLE);
                homeLangSetup();
            }else{
                ll_extra_home_language.setVisibility(View.GONE);
            }
            if(trader_language_preferred == 0){
                ll_extra_preferred_language.setVisibility(View.VISIBLE);
                prefLangSetup();
            }else{
                ll_extra_preferred_language.setVisibility(View.GONE);
            }
            if(contact_method_preferred == 0){
                ll_extra_preferred_contact_method.setVisibility(View.VISIBLE);
                prefContactSetup();
            }else{
                ll_extra_preferred_contact_method.setVisibility(View.GONE);
            }
            if(social_media == 0){
                ll_extra_social_media.setVisibility(View.VISIBLE);
                socialMediaSetup();
            }else{
                ll_extra_social_media.setVisibility(View.GONE);
            }
            if(assistant_name == 0){
                ll_extra_assistant_name.setVisibility(View.VISIBLE);
            }else{
                ll_extra_assistant_name.setVisibility(View.GONE);
            }
            if(assistant_contact_number == 0){
                ll_extra_assistant_contact.setVisibility(View.VISIBLE);
            }else{
                ll_extra_assistant_contact.setVisibility(View.GONE);
            }
            if(pwf_trader == 0){
                ll_extra_pwf_trader.setVisibility(View.VISIBLE);
                pwfTraderSetup();
            }else{
                ll_extra_pwf_trader.setVisibility(View.GONE);
            }
            if(pwf_account_number == 0){
                ll_extra_pwf_acc_no.setVisibility(View.VISIBLE);
            }else{
                ll_extra_pwf_acc_no.setVisibility(View.GONE);
            }
            if(gaming_allowed == 0){
                ll_extra_gaming_allowed.setVisibility(View.VISIBLE);
                gamingAllwoedSetup();
            }else{
                ll_extra_gaming_allowed.setVisibility(View.GONE);
            }
            if(assistant_nationality==0){
                ll_extra_assist_nationality.setVisibility(View.VISIBLE);
                assistNationalitySetup();
            }else{
                ll_extra_assist_nationality.setVisibility(View.GONE);
            }
            if(assistant_language==0){
                ll_extra_assist_language.setVisibility(View.VISIBLE);
                assistLanguageSetup();
            }else{
                ll_extra_assist_language.setVisibility(View.GONE);
            }
            if(msisdn == 0){
                ll_extra_msisdn.setVisibility(View.VISIBLE);
            }else{
                ll_extra_msisdn.setVisibility(View.GONE);
            }
            if(imei == 0){
                ll_extra_imei.setVisibility(View.VISIBLE);
            }else{
                ll_extra_imei.setVisibility(View.GONE);
            }
            if(asylum_permit_number == 0){
                ll_extra_asylum_permit_num.setVisibility(View.VISIBLE);
            }else{
                ll_extra_asylum_permit_num.setVisibility(View.GONE);
            }
            if(sp_trader_email == 0){
                ll_extra_trader_email.setVisibility(View.VISIBLE);
            }else{
                ll_extra_trader_email.setVisibility(View.GONE);
            }
            if(sp_trader_whatsapp_no == 0){
                ll_extra_trader_whatsapp_no.setVisibility(View.VISIBLE);
            }else{
                ll_extra_trader_whatsapp_no.setVisibility(View.GONE);
            }
            if(sp_type_of_id == 0){
                ll_extra_type_of_id.setVisibility(View.VISIBLE);
                typeOfIdSetup();
            }else{
                ll_extra_type_of_id.setVisibility(View.GONE);
            }

            if(sp_competitor_device ==0 ){
                ll_extra_competitor_device.setVisibility(View.VISIBLE);
                cometitorDeviceFieldSetup();
            }else{
                ll_extra_competitor_device.setVisibility(View.GONE);
            }

            if(sp_supplier ==0 ){
                ll_extra_supplier.setVisibility(View.VISIBLE);
                supplierFieldSetup();
            }else{
                ll_extra_supplier.setVisibility(View.GONE);
            }

            if(sp_tap2pay ==0 ){
                ll_extra_tap_to_pay.setVisibility(View.VISIBLE);
            }else{
                ll_extra_tap_to_pay.setVisibility(View.GONE);
            }

            // The MSISDN watcher forces a "27" prefix. It fires only while the field has focus and
            // holds 0 or 1 characters that do not start with "27". For example, typing "8" into an
            // empty field gives "27" rather than "8". The typed character is dropped. After
            // setText, the caret moves to the end.
            et_extra_msisdn.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!isMsisdnFirstEdit) {
                        String stringFrom = et_extra_msisdn.getText().toString();
                        // setText inside afterTextChanged triggers this watcher again. That nested
                        // call stops because the text is now "27", which has length 2 and starts
                        // with "27".
                        if (et_extra_msisdn.isFocused() && (stringFrom.length() == 0 || stringFrom.length() == 1) && !s.toString().startsWith("27")) {
                            et_extra_msisdn.setText("27");
                            Selection.setSelection(et_extra_msisdn.getText(), et_extra_msisdn.getText().length());

                        }
                    }
                }
            });

            // On focus, an empty field is seeded with "27". On blur, a field holding only "27" is
            // cleared, so an untouched number is not kept as a bare prefix.
            et_extra_msisdn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        if (et_extra_msisdn.getText().toString().isEmpty()){
                            et_extra_msisdn.setText("27");
                            et_extra_msisdn.setSelection(et_extra_msisdn.getText().toString().length());

                        }
                    }else{
                        if (et_extra_msisdn.getText().toString().length() == 2 && et_extra_msisdn.getText().toString().startsWith("27")){
                            et_extra_msisdn.setText("");
                            et_extra_msisdn.setSelection(et_extra_msisdn.getText().toString().length());
                        }
                    }
                }
            });

            // Same "27" prefix handling as MSISDN, gated by isTraderCellNoFirstEdit.
            et_extra_cell_no.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!isTraderCellNoFirstEdit) {
                        String stringFrom = et_extra_cell_no.getText().toString();
                        if (et_extra_cell_no.isFocused() && (stringFrom.length() == 0 || stringFrom.length() == 1) && !s.toString().startsWith("27")) {
                            et_extra_cell_no.setText("27");
                            Selection.setSelection(et_extra_cell_no.getText(), et_extra_cell_no.getText().length());

                        }
                    }
                }
            });

            // Same seed-on-focus, clear-bare-prefix-on-blur rule as MSISDN.
            et_extra_cell_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        if (et_extra_cell_no.getText().toString().isEmpty()){
                            et_extra_cell_no.setText("27");
                            et_extra_cell_no.setSelection(et_extra_cell_no.getText().toString().length());

                        }
                    }else{
                        if (et_extra_cell_no.getText().toString().length() == 2 && et_extra_cell_no.getText().toString().startsWith("27")){
                            et_extra_cell_no.setText("");
                            et_extra_cell_no.setSelection(et_extra_cell_no.getText().toString().length());
                        }
                    }
                }
            });

            // Same "27" prefix handling as MSISDN, gated by isTraderWhatsappNoFirstEdit.
            et_extra_trader_whatsapp_no.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!isTraderWhatsappNoFirstEdit) {
                        String stringFrom = et_extra_trader_whatsapp_no.getText().toString();
                        if (et_extra_trader_whatsapp_no.isFocused() && (stringFrom.length() == 0 || stringFrom.length() == 1) && !s.toString().startsWith("27")) {
                            et_extra_trader_whatsapp_no.setText("27");
                            Selection.setSelection(et_extra_trader_whatsapp_no.getText(), et_extra_trader_whatsapp_no.getText().length());

                        }
                    }
                }
            });

            // Same seed-on-focus, clear-bare-prefix-on-blur rule as MSISDN.
            et_extra_trader_whatsapp_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        if (et_extra_trader_whatsapp_no.getText().toString().isEmpty()){
                            et_extra_trader_whatsapp_no.setText("27");
                            et_extra_trader_whatsapp_no.setSelection(et_extra_trader_whatsapp_no.getText().toString().length());

                        }
                    }else{
                        if (et_extra_trader_whatsapp_no.getText().toString().length() == 2 && et_extra_trader_whatsapp_no.getText().toString().startsWith("27")){
                            et_extra_trader_whatsapp_no.setText("");
                            et_extra_trader_whatsapp_no.setSelection(et_extra_trader_whatsapp_no.getText().toString().length());
                        }
                    }
                }
            });

            // Same "27" prefix handling as MSISDN, gated by isAssistantContactFirstEdit.
            et_extra_assistant_contact.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!isAssistantContactFirstEdit) {
                        String stringFrom = et_extra_assistant_contact.getText().toString();
                        if (et_extra_assistant_contact.isFocused() && (stringFrom.length() == 0 || stringFrom.length() == 1) && !s.toString().startsWith("27")) {
                            et_extra_assistant_contact.setText("27");
                            Selection.setSelection(et_extra_assistant_contact.getText(), et_extra_assistant_contact.getText().length());

                        }
                    }
                }
            });

            // Same seed-on-focus, clear-bare-prefix-on-blur rule as MSISDN.
            et_extra_assistant_contact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        if (et_extra_assistant_contact.getText().toString().isEmpty()){
                            et_extra_assistant_contact.setText("27");
                            et_extra_assistant_contact.setSelection(et_extra_assistant_contact.getText().toString().length());

                        }
                    }else{
                        if (et_extra_assistant_contact.getText().toString().length() == 2 && et_extra_assistant_contact.getText().toString().startsWith("27")){
                            et_extra_assistant_contact.setText("");
                            et_extra_assistant_contact.setSelection(et_extra_assistant_contact.getText().toString().length());
                        }
                    }
                }
            });

            // When the setting is exactly "1", IMEI cannot be typed into. It is not focusable, and
            // a click shows an alert instead. Any other value makes it focusable again.
            // disable_imei_serial_input must be non-null here, or equals() throws.
            if (disable_imei_serial_input.equals("1")) {
                et_extra_imei.setFocusable(false);
                et_extra_imei.setClickable(true);
                et_extra_imei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMandatoryAlertDialog(getResources().getString(R.string.imei_alert_text_location_crm));
                    }
                });
            }else{
                et_extra_imei.setFocusable(true);
            }

            // Runs last, after every row's visibility has been decided.
            mandatoryFieldSetup();

    }
}
