package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;

/**
 * Screen that shows a location's details and validates them. It listens for network state changes
 * and handles view clicks itself.
 */
public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener,View.OnClickListener  {

    LinearLayout country_layout, custom_field1_layout, pincode_layout, street_address_layout, delivery_instructions_layout, city_layout, vat_number_layout,
            price_list_layout,region_layout, location_type_layout,group_split_layout, group_layout,
            contact_email_layout, contact_person_layout, state_layout, contact_numbr_layout, location_name_layout;

    LinearLayout ll_extra_pwf_trader,
            ll_extra_pwf_acc_no,ll_extra_gaming_allowed,
            ll_extra_device_type,ll_extra_msisdn,ll_extra_imei,ll_extra_name_surname,
            ll_extra_trader_id_num,ll_extra_asylum_permit_num,ll_extra_cell_no,ll_extra_alternate_no,ll_extra_gender,
            ll_extra_ethnicity,ll_extra_nationality,ll_extra_home_language,ll_extra_preferred_language,
            ll_extra_preferred_contact_method,ll_extra_social_media, ll_extra_assistant_name, ll_extra_assistant_contact,
            ll_extra_assist_nationality,ll_extra_assist_language, ll_extra_trader_whatsapp_no, ll_id_suburb, ll_id_external_email;

    /**
     * These inputs are read directly for the phone-number format checks, while the matching
     * *_string fields are used for the emptiness checks.
     */
    EditText et_extra_assistant_contact, et_extra_cell_no, et_extra_msisdn, et_extra_trader_whatsapp_no;

    String delivery_instructions_string ="", price_list_string = "";

    /**
     * Every value starts as "" rather than null, so a field never loaded is treated as empty by
     * the mandatory checks.
     */
    String location_name_textview1_string="",
            street_address_textview1_string="",
            city_textview1_string="",
            state_textview1_string="",
            country_textview1_string="",
            pincode_textview1_string="",
            suburb_string ="",
            external_email_string = "",
            location_type_textview1_string="",
            location_group_textview1_string = "",
            group_split_textview1_string = "",
            region_textview1_string="",
            contact_person_textview1_string="",
            contact_email_textview1_string="",
            contact_number_textview1_string="",
            custom_field_textview1_string = "",
            vat_number_string = "",
            device_type_string = "",
            name_surname_string = "",
            cell_no_string = "",
            alternate_no_string = "",
            gender_string = "",
            ethnicity_string = "",
            nationality_string = "",
            home_lang_string = "",
            pref_lang_string = "",
            pref_contact_string = "",
            social_media_string = "",
            assistant_name_string = "",
            assistant_contact_string = "",
            pwf_trader_stirng = "",
            pwf_account_no_string = "",
            assistant_nationality_string = "",
            assistant_language_stirng = "",
            gaming_allowed_string = "",
            trader_id_no_string="",
            msisdn_string = "",
            imei_string="",
            asylum_permit_num_string="",
            trader_whatsapp_no_string = "";

    /**
     * A flag of 1 marks the matching field as mandatory. Any other value, including the default 0,
     * leaves it optional.
     */
    int location_name_mnd = 0,
            street_address_mnd = 0,
            city_mnd = 0,
            state_mnd = 0,
            country_mnd = 0,
            pincode_mnd = 0,
            location_type_mnd = 0,
            group_mnd = 0,
            group_split_mnd = 0,
            region_mnd = 0,
            contact_person_mnd = 0,
            contact_email_mnd = 0,
            contact_number_mnd = 0,
            delivery_instructions_mnd = 0,
            price_list_mnd = 0,
            custom_field1_mnd = 0,
            custom_field2_mnd = 0,
            device_type_mnd = 0,
            trader_name_mnd = 0,
            trader_id_number_mnd = 0,
            trader_cell_number_mnd = 0,
            trader_alternate_number_mnd = 0,
            trader_gender_mnd = 0,
            trader_ethnicity_mnd = 0,
            trader_nationality_mnd = 0,
            trader_language_home_mnd = 0,
            trader_language_preferred_mnd = 0,
            contact_method_preferred_mnd = 0,
            social_media_mnd = 0,
            assistant_name_mnd = 0,
            assistant_contact_number_mnd = 0,
            pwf_trader_mnd = 0,
            pwf_account_number_mnd = 0,
            gaming_allowed_mnd = 0,
            assistant_nationality_mnd = 0,
            assistant_language_mnd = 0,
            MSISDN_mnd = 0,
            IMEI_mnd = 0;

    /**
     * Runs the checks in a fixed order and stops at the first failure. That field's dialog is
     * shown and false is returned, so the user only ever sees one message per attempt. A field is
     * checked only while its layout is VISIBLE, so a hidden field never blocks the result, even
     * when it is flagged mandatory. Reordering these blocks changes which message appears first
     * when several fields are missing. Returns true only when every block passes.
     */
    private boolean isMandatoryFieldsFilled() {

        // Every block that follows uses the same shape: the mandatory flag, then layout
        // visibility, then an empty value.
        if(location_name_mnd == 1){
            if(location_name_layout.getVisibility()==View.VISIBLE){
                if(location_name_textview1_string.equals("") || location_name_textview1_string==null){
                    return showMandatoryAlertDialog("Location Name Required");
                }
            }
        }

        if(street_address_mnd == 1){
            if(street_address_layout.getVisibility()==View.VISIBLE){
                if(street_address_textview1_string.equals("") || street_address_textview1_string==null){
                    return showMandatoryAlertDialog("Street address Required");
                }
            }
        }

        if(sp_suburb_mnd == 1){
            if(ll_id_suburb.getVisibility()==View.VISIBLE){
                if(suburb_string==null || suburb_string.equals("")){
                    return showMandatoryAlertDialog("Suburb Required");
                }
            }
        }

        if(city_mnd == 1){
            if(city_layout.getVisibility()==View.VISIBLE){
                if(city_textview1_string.equals("") || city_textview1_string==null){
                    return showMandatoryAlertDialog("City Required");
                }
            }
        }

        if(state_mnd == 1){
            if(state_layout.getVisibility()==View.VISIBLE){
                if(state_textview1_string.equals("") || state_textview1_string==null){
                    return showMandatoryAlertDialog("State Required");
                }
            }
        }

        if(country_mnd == 1){
            if(country_layout.getVisibility()==View.VISIBLE){
                if(country_textview1_string.equals("") || country_textview1_string==null){
                    return showMandatoryAlertDialog("Country Required");
                }
            }
        }

        if(pincode_mnd == 1){
            if(pincode_layout.getVisibility()==View.VISIBLE){
                if(pincode_textview1_string.equals("") || pincode_textview1_string==null){
                    return showMandatoryAlertDialog("Pincode Required");
                }
            }
        }

        if(location_type_mnd == 1){
            if(location_type_layout.getVisibility()==View.VISIBLE){
                if(location_type_textview1_string.equals("") || location_type_textview1_string==null){
                    return showMandatoryAlertDialog("Location Type Required");
                }
            }
        }

        if(group_mnd == 1){
            if(group_layout.getVisibility()==View.VISIBLE){
                if(location_group_textview1_string.equals("") || location_group_textview1_string==null){
                    return showMandatoryAlertDialog("Location Group Required");
                }
            }
        }



        if(contact_person_mnd == 1){
            if(contact_person_layout.getVisibility()==View.VISIBLE){
                if(contact_person_textview1_string.equals("") || contact_person_textview1_string==null){
                    return showMandatoryAlertDialog("Contact Person Required");
                }
            }
        }

        if(contact_email_mnd == 1){
            if(contact_email_layout.getVisibility()==View.VISIBLE){
                if(contact_email_textview1_string.equals("") || contact_email_textview1_string==null){
                    return showMandatoryAlertDialog("Contact Email Required");
                }
            }
        }

        if(contact_number_mnd == 1){
            if(contact_numbr_layout.getVisibility()==View.VISIBLE){
                if(contact_number_textview1_string.equals("") || contact_number_textview1_string==null){
                    return showMandatoryAlertDialog("Contact Number Required");
                }
            }
        }

        if(sp_external_email_mnd == 1){
            if(ll_id_external_email.getVisibility()==View.VISIBLE){
                if(external_email_string==null || external_email_string.isEmpty()){
                    return showMandatoryAlertDialog("External Email Required");
                }
            }
        }

        if(group_split_mnd == 1){
            if(group_split_layout.getVisibility()==View.VISIBLE){
                if(group_split_textview1_string.equals("") || group_split_textview1_string==null){
                    return showMandatoryAlertDialog("Group Split Required");
                }
            }
        }

        if(region_mnd == 1){
            if(region_layout.getVisibility()==View.VISIBLE){
                if(region_textview1_string.equals("") || region_textview1_string==null){
                    return showMandatoryAlertDialog("Region Required");
                }
            }
        }

        if(delivery_instructions_mnd == 1){
            if(delivery_instructions_layout.getVisibility()==View.VISIBLE){
                if(delivery_instructions_string.equals("") || delivery_instructions_string==null){
                    return showMandatoryAlertDialog("Delivery Instructions Required");
                }
            }
        }

        if(price_list_mnd == 1){
            if(price_list_layout.getVisibility()==View.VISIBLE){
                if(price_list_string.equals("") || price_list_string==null){
                    return showMandatoryAlertDialog("Price List Required");
                }
            }
        }

        // custom_field1_mnd controls the VAT number layout and value, not the custom field 1
        // layout. Keep this pairing in mind when changing either flag.
        if(custom_field1_mnd == 1){
            if(vat_number_layout.getVisibility()==View.VISIBLE){
                if(vat_number_string.equals("") || vat_number_string==null){
                    return showMandatoryAlertDialog("Vat Number Required");
                }
            }
        }

        // custom_field2_mnd controls the custom field 1 layout and its value.
        if(custom_field2_mnd == 1){
            if(custom_field1_layout.getVisibility()==View.VISIBLE){
                if(custom_field_textview1_string.equals("") || custom_field_textview1_string==null){
                    return showMandatoryAlertDialog("Custom Field 1 Required");
                }
            }
        }

        if(pwf_trader_mnd == 1){
            if(ll_extra_pwf_trader.getVisibility()==View.VISIBLE){
                if(pwf_trader_stirng.equals("") || pwf_trader_stirng==null){
                    return showMandatoryAlertDialog("PWF Trader Required");
                }
            }
        }

        if(pwf_account_number_mnd == 1){
            if(ll_extra_pwf_acc_no.getVisibility()==View.VISIBLE){
                if(pwf_account_no_string.equals("") || pwf_account_no_string==null){
                    return showMandatoryAlertDialog("PWF Account No Required");
                }
            }
        }

        if(gaming_allowed_mnd == 1){
            if(ll_extra_gaming_allowed.getVisibility()==View.VISIBLE){
                if(gaming_allowed_string.equals("") || gaming_allowed_string==null){
                    return showMandatoryAlertDialog("Gaming Allowed Required");
                }
            }
        }
        // For MSISDN, the emptiness test uses msisdn_string, but the length test reads the live
        // EditText text. Only the length is compared: 11 characters pass, and anything else fails,
        // for example "2712345678" with 10 characters.
        if(MSISDN_mnd == 1 && ll_extra_msisdn.getVisibility()==View.VISIBLE){
            String checkNum = et_extra_msisdn.getText().toString();

            if(msisdn_string==null || msisdn_string.equals("")){
                return showMandatoryAlertDialog("MSISDN Required");
            } else if (checkNum.length() != 11) {
                return showMandatoryAlertDialog("MSISDN entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        } else if (ll_extra_msisdn.getVisibility() == View.VISIBLE) {

            // When the field is visible but not mandatory, the length rule still applies. An empty
            // visible MSISDN therefore fails here with the format message, because 0 is not 11.
            String checkNum = et_extra_msisdn.getText().toString();
            if (checkNum.length() != 11) {
                return showMandatoryAlertDialog("MSISDN entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }

        }
        if(IMEI_mnd == 1){
            if(ll_extra_imei.getVisibility()==View.VISIBLE){
                if(imei_string.equals("") || imei_string==null){
                    return showMandatoryAlertDialog("IMEI Required");
                }
            }
        }


        if(device_type_mnd == 1){
            if(ll_extra_device_type.getVisibility()==View.VISIBLE){
                if(device_type_string.equals("") || device_type_string==null){
                    return showMandatoryAlertDialog("Device Type Required");
                }
            }
        }
        if(trader_name_mnd == 1){
            if(ll_extra_name_surname.getVisibility()==View.VISIBLE){
                if(name_surname_string.equals("") || name_surname_string==null){
                    return showMandatoryAlertDialog("Trader Name Required");
                }
            }
        }
        if(trader_id_number_mnd == 1){
            if(ll_extra_trader_id_num.getVisibility()==View.VISIBLE){
                if(trader_id_no_string.equals("") || trader_id_no_string==null){
                    return showMandatoryAlertDialog("Trader ID Number Required");
                }
            }
        }

        if(asylum_permit_number_mnd == 1){
            if(ll_extra_asylum_permit_num.getVisibility()==View.VISIBLE){
                if(asylum_permit_num_string.equals("") || asylum_permit_num_string==null){
                    return showMandatoryAlertDialog("Asylum Permit Number Required");
                }
            }
        }

        // Numbers starting with 27 are checked for the full 11-digit length
        if(trader_cell_number_mnd == 1 && ll_extra_cell_no.getVisibility()==View.VISIBLE){
            String cellNumber = et_extra_cell_no.getText().toString();
            if(cell_no_string.equals("") || cell_no_string==null){
                return showMandatoryAlertDialog("Cell No Required");
            }

            // The length rule applies only when the text starts with "27" and has at least 3
            // characters. "27" alone passes. "2712345" fails because 7 is not 11. "0821234567"
            // passes, because it does not start with "27". The "Required" test above uses
            // cell_no_string, not this EditText text.
            if (cellNumber.startsWith("27") && cellNumber.length() >= 3 && cellNumber.length() != 11) {
                return showMandatoryAlertDialog("Trader Cell No entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        }else if(ll_extra_cell_no.getVisibility() == View.VISIBLE){
            // Optional but visible cell number: an empty value is accepted. Only a "27…" entry of
            // the wrong length is rejected.
            String cellNumber = et_extra_cell_no.getText().toString();
            if (cellNumber.startsWith("27") && cellNumber.length() >= 3 && cellNumber.length() != 11) {
                return showMandatoryAlertDialog("Trader Cell No entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        }


        if(trader_alternate_number_mnd == 1){
            if(ll_extra_alternate_no.getVisibility()==View.VISIBLE){
                if(alternate_no_string.equals("") || alternate_no_string==null){
                    return showMandatoryAlertDialog("Alternate No Required");
                }
            }
        }
        if(trader_gender_mnd == 1){
            if(ll_extra_gender.getVisibility()==View.VISIBLE){
                if(gender_string.equals("") || gender_string==null){
                    return showMandatoryAlertDialog("Gender Required");
                }
            }
        }

        if(trader_ethnicity_mnd == 1){
            if(ll_extra_ethnicity.getVisibility()==View.VISIBLE){
                if(ethnicity_string.equals("") || ethnicity_string==null){
                    return showMandatoryAlertDialog("Ethnicity Required");
                }
            }
        }

        if(trader_nationality_mnd == 1){
            if(ll_extra_nationality.getVisibility()==View.VISIBLE){
                if(nationality_string.equals("") || nationality_string==null){
                    return showMandatoryAlertDialog("Nationality Required");
                }
            }
        }

        if(trader_language_home_mnd == 1){
            if(ll_extra_home_language.getVisibility()==View.VISIBLE){
                if(home_lang_string.equals("") || home_lang_string==null){
                    return showMandatoryAlertDialog("Home Language Required");
                }
            }
        }

        if(trader_language_preferred_mnd == 1){
            if(ll_extra_preferred_language.getVisibility()==View.VISIBLE){
                if(pref_lang_string.equals("") || pref_lang_string==null){
                    return showMandatoryAlertDialog("Preferred Language Required");
                }
            }
        }

        if(contact_method_preferred_mnd == 1){
            if(ll_extra_preferred_contact_method.getVisibility()==View.VISIBLE){
                if(pref_contact_string.equals("") || pref_contact_string==null){
                    return showMandatoryAlertDialog("Preferred Contact Method Required");
                }
            }
        }

        if(social_media_mnd == 1){
            if(ll_extra_social_media.getVisibility()==View.VISIBLE){
                if(social_media_string.equals("") || social_media_string==null){
                    return showMandatoryAlertDialog("Social Media Required");
                }
            }
        }

        if(assistant_name_mnd == 1){
            if(ll_extra_assistant_name.getVisibility()==View.VISIBLE){
                if(assistant_name_string.equals("") || assistant_name_string==null){
                    return showMandatoryAlertDialog("Assistant Name & Surname Required");
                }
            }
        }

        // Same pattern as the cell number. Emptiness is tested on assistant_contact_string with a
        // null check first. The "27" prefix and length rule is tested on the EditText text.
        if(assistant_contact_number_mnd == 1 && ll_extra_assistant_contact.getVisibility()==View.VISIBLE){
            String assistNumber = et_extra_assistant_contact.getText().toString();
            if(assistant_contact_string==null || assistant_contact_string.isEmpty()){
                return showMandatoryAlertDialog("Assistant Contact No Required");
            }

            // Example: "271234567890" has 12 characters, so it fails. "27123456789" has 11, so it
            // passes.
            if (assistNumber.startsWith("27") && assistNumber.length() >= 3 && assistNumber.length() != 11) {
                return showMandatoryAlertDialog("Assistant Contact No entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        }else if(ll_extra_assistant_contact.getVisibility() == View.VISIBLE){
            // When the field is not mandatory, an empty assistant contact passes. Only a wrongly
            // sized "27…" number stops the save.
            String assistNumber = et_extra_assistant_contact.getText().toString();

            if (assistNumber.startsWith("27") && assistNumber.length() >= 3 && assistNumber.length() != 11) {
                return showMandatoryAlertDialog("Assistant Contact No entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        }

        if(assistant_nationality_mnd == 1){
            if(ll_extra_assist_nationality.getVisibility()==View.VISIBLE){
                if(assistant_nationality_string.equals("") || assistant_nationality_string==null){
                    return showMandatoryAlertDialog("Assistant Nationality Required");
                }
            }
        }

        if(assistant_language_mnd == 1){
            if(ll_extra_assist_language.getVisibility()==View.VISIBLE){
                if(assistant_language_stirng.equals("") || assistant_language_stirng==null){
                    return showMandatoryAlertDialog("Assistant Language Required");
                }
            }
        }


        // The WhatsApp number follows the same rules as the cell and assistant numbers. It must be
        // non-empty when mandatory, and a "27…" entry must be exactly 11 characters.
        if(sp_trader_whatsapp_no_mnd == 1 && ll_extra_trader_whatsapp_no.getVisibility()==View.VISIBLE){
            String checkNum = et_extra_trader_whatsapp_no.getText().toString();

            if(trader_whatsapp_no_string==null || trader_whatsapp_no_string.isEmpty()){
                return showMandatoryAlertDialog("Trader WhatsApp Number Required");
            }

            if (checkNum.startsWith("27") && checkNum.length() >= 3 && checkNum.length() != 11) {
                return showMandatoryAlertDialog("Trader WhatsApp Number entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        } else if (ll_extra_trader_whatsapp_no.getVisibility() == View.VISIBLE) {
            // When the field is optional, an empty WhatsApp number is accepted.
            String checkNum = et_extra_trader_whatsapp_no.getText().toString();
            if (checkNum.startsWith("27") && checkNum.length() >= 3 && checkNum.length() != 11) {
                return showMandatoryAlertDialog("Trader WhatsApp Number entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number");
            }
        }


        // Reached only when no block above has returned.
        return true;
    }

    /**
     * Shows msg in a dialog that cannot be dismissed by back or an outside tap, only by OK. It
     * always returns false, so the validator can return its result directly as a failure.
     */
    private boolean showMandatoryAlertDialog(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // OK only closes the dialog. The user stays on the screen to correct the
                    // field.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });


        AlertDialog alert11 = builder.create();
        alert11.show();
        // getButton returns the button only once the dialog has been shown, so the colour is
        // applied after show().
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.text_color_like_auto_search_complete));

        return false;
    }

    /**
     * Builds HTML for a label with a red asterisk appended. For example, "City" becomes
     * "<font>City</font><font color='#ff0000'>*</font>". The caller must render the result as HTML
     * for the colour to take effect.
     */
    private String getMandatoryString(String text) {
        return "<font>"+text+"</font>"+"<font color='#ff0000'>*</font>";
    }


    /**
     * Opens the camera to photograph the VAT document. The result comes back to onActivityResult
     * with request code 2.
     */
    private void selectVatImage() {
// Define an intent for the camera
        ContentValues values = new ContentValues();
        // Both capture methods use the same title and description. The URI kept on the activity is
        // what tells the two images apart.
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
// vatimageUri is kept on the activity for later use
        vatimageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The MediaStore row is inserted before the camera starts so that the camera writes the
        // full image to vatimageUri. Without EXTRA_OUTPUT, only a small thumbnail is returned in
        // the result intent.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, vatimageUri);
        // 1 requests high quality. This extra is defined for video capture, so a still-image
        // camera may ignore it.
        intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // Request code 2 must stay distinct from 3 below so that the result handler can tell which
        // image URI was filled.
        startActivityForResult(intentCamera, 2);
    }

    /**
     * Same flow as selectVatImage, but for the liquor licence photo. It stores
     * liqour_license_imageUri and uses request code 3.
     */
    private void selectLicenseImage() {
// Define an intent for the camera
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
// liqour_license_imageUri is kept on the activity for later use
        liqour_license_imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, liqour_license_imageUri);
        intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // Request code 3 identifies the licence capture in onActivityResult.
        startActivityForResult(intentCamera, 3);
    }
}
