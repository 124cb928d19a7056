package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.MapDataObject;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    MapDataObject mapObject;
    EditText unique_code_textview1,user_textview1,delivery_instructions_textview1,
            price_list_textview1;
    String delivery_instructions_string="",price_list_string="";
    EditText payment_terms_textview1,balance_outstanding_textview1,pincode_textview1,city_textview1,comments_textview1,
            location_type_textview1,group_textview1,region_textview1,contact_person_textview1,location_name_textview1,street_address_textview1,state_textview1,
            country_textview1,contact_email_textview1,contact_number_textview1,location_code_textview1,custom_field_textview1,group_split_textview1,
            custom_field1_textview1,custom_field2_textview1;
    String payment_terms_string="",balance_outstanding_string="",suburb_string="",location_type_textview1_string="",comments_string="";
    String location_name_textview1_string="",street_address_textview1_string="",city_textview1_string="",state_textview1_string="",
            country_textview1_string="",pincode_textview1_string="",external_email_string="";
    String location_group_textview1_string="",group_split_textview1_string="",region_textview1_string="",contact_person_textview1_string="",
            contact_email_textview1_string="",contact_number_textview1_string="",user_textview1_string="",unique_code_textview1_string="",location_code_textview1_string="",
            custom_field_textview1_string="",custom_field1_textview1_string="",custom_field2_textview1_string="";
    ProgressDialog progressDialog;
    int flag=1;
    Button saveButton;
    String enable_Autocomplete_address_in_CRM_Add_location;
    ImageView vat_image_tick_mark,liqour_license_image_tick_mark;
    String vat_image_string="",liquorlicence_image_string="";
    Bitmap liqourLicenseImageBitMap=null,vatImageBitMap=null;
    Uri vatimageUri,liqour_license_imageUri;

    Uri selectedvatimageUri,selectedliqourLicenseimageUri;

    AutoCompleteTextView ac_google_predictions;
    EditText et_id_suburb;
    EditText et_extra_alternate_no,et_extra_assistant_contact,et_extra_assistant_name,et_extra_asylum_permit_num,
            et_extra_cell_no,et_extra_imei,et_extra_last_activity,et_extra_msisdn,et_extra_name_surname,
            et_extra_pwf_acc_no,et_extra_tap_to_pay,et_extra_trader_email,et_extra_trader_id_no_new,
            et_extra_trader_id_num,et_extra_trader_passport_id,et_extra_trader_permit_id,et_extra_trader_whatsapp_no;
    LinearLayout ll_extra_cell_no,ll_extra_msisdn;
    ImageView toggleOffline,toggleOnline;
    String last_activity_string="",name_surname_string="",cell_no_string="",alternate_no_string="",
            assistant_name_string="",assistant_contact_string="",pwf_account_no_string="",trader_id_no_string="",
            msisdn_string="",imei_string="",asylum_permit_num_string="",trader_email_string="",
            trader_whatsapp_no_string="",type_of_id_string="",id_for_type_of_id_string="",tap_to_pay_string="";
    ArrayList<String> externalEmailsList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Request code 2 is the VAT image capture and 3 is the liquor licence capture. Each
            // stores the URI prepared before the capture was launched, not anything read from
            // data.
            if (requestCode == 2) {

                selectedvatimageUri = vatimageUri;

            } else if (requestCode == 3) {

                selectedliqourLicenseimageUri = liqour_license_imageUri;
            }
        }

        // Runs on every result, including a cancelled one, so a URI chosen earlier is decoded
        // again. Each stored URI stays set until replaced, so both images can be rebuilt here in
        // one pass.
        if(selectedvatimageUri!=null){
            try {
                String path = selectedvatimageUri.getPath();
                // The media store path is preferred. The raw URI path is used only when the query
                // finds no row, and if both are null the bitmap is cleared.
                String absPath= getPath(selectedvatimageUri);
                if(absPath!=null)
                {
                    path=absPath;
                }else if(path==null){
                    Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                    path=null;
                }
                if(path!=null)
                {
                    decodeFile(path);
                }else{
                    vatImageBitMap = null;
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error",Toast.LENGTH_LONG).show();
            }
        }

        // Same steps as the VAT image above, writing into the liquor licence bitmap and tick mark
        // instead.
        if(selectedliqourLicenseimageUri!=null){
            try {
                String path = selectedliqourLicenseimageUri.getPath();
                String absPath= getPath1(selectedliqourLicenseimageUri);
                if(absPath!=null)
                {
                    path=absPath;
                }else if(path==null){
                    Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                    path=null;
                }
                if(path!=null)
                {
                    decodeFile1(path);
                }else{
                    liqourLicenseImageBitMap = null;
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks up the file path behind a content URI through the media store DATA column. Returns
     * null when the query gives no cursor.
     */
    public String getPath(Uri uri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if(cursor!=null)
        {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The first row is read without checking the result of moveToFirst, so an empty cursor
            // makes getString throw. The caller catches that and shows "Internal error".
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        }
        return res;
    }

    /**
     * Same lookup as getPath, used for the liquor licence image.
     */
    public String getPath1(Uri uri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if(cursor!=null)
        {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        }
        return res;
    }

    /**
     * Decodes the VAT image at a reduced size, then rotates it with Utils.rotateImage, given the
     * file path. It shows the tick mark only if no exception was thrown first.
     */
    public void decodeFile(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 600;
        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth;
        int height_tmp = o.outHeight;
        int scale = 1;

        // Halves both sides until each is under 600, doubling the sample size each time. For a
        // 4000x3000 image, 4000 becomes 2000, 1000, 500 and 3000 becomes 1500, 750, 375, so scale
        // is 8. If decoding fails, outWidth and outHeight are -1 and the loop ends at once with
        // scale 1.
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize is always a power of two here, so the decoder applies it exactly.
        o2.inSampleSize = scale;
        Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath, o2);
        vatImageBitMap=Utils.rotateImage(scaledBitmap,filePath);
        vat_image_tick_mark.setVisibility(View.VISIBLE);

    }
    /**
     * Same scaling as decodeFile, storing the result in the liquor licence bitmap and showing its
     * tick mark.
     */
    private void decodeFile1(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 600;
        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth;
        int height_tmp = o.outHeight;
        int scale = 1;

        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath, o2);
        liqourLicenseImageBitMap = Utils.rotateImage(scaledBitmap, filePath);
        liqour_license_image_tick_mark.setVisibility(View.VISIBLE);

    }

    /**
     * Collects every form value into its field, validates in a fixed order, and then saves either
     * offline or online. Only the first failing check shows an alert; each failure re-enables the
     * save button and sets flag to 0.
     */
    public void saveButtonFunctionality(){
        // Without a loaded map object nothing is read or saved, and the button state is left as it
        // is.
        if(mapObject==null)
            return;
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inSampleSize = 2;
        ByteArrayOutputStream bitMapStream1=new ByteArrayOutputStream();
        // Images are re-encoded as JPEG at quality 90 and Base64 with default flags, which adds
        // line breaks. A null bitmap leaves the previous string unchanged, so an earlier encoding
        // is reused.
        if(vatImageBitMap!=null){
            vatImageBitMap.compress(Bitmap.CompressFormat.JPEG, 90, bitMapStream1);
            vat_image_string=Base64.encodeToString(bitMapStream1.toByteArray(),0);
        }

        if(liqourLicenseImageBitMap!=null)
        {
            ByteArrayOutputStream bitMapStream2=new ByteArrayOutputStream();
            liqourLicenseImageBitMap.compress(Bitmap.CompressFormat.JPEG,90,bitMapStream2);
            liquorlicence_image_string=Base64.encodeToString(bitMapStream2.toByteArray(),0);
        }

        location_name_textview1_string=location_name_textview1.getText().toString();
        street_address_textview1_string=street_address_textview1.getText().toString();
        city_textview1_string=city_textview1.getText().toString();
        suburb_string=et_id_suburb.getText().toString();

        state_textview1_string=state_textview1.getText().toString();
        country_textview1_string=country_textview1.getText().toString();
        pincode_textview1_string=pincode_textview1.getText().toString();

        // Reset before joining so that repeated saves do not append twice. The result is comma
        // separated, for example "a@x,b@y", and empty for an empty list.
        external_email_string = "";
        for(int i=0;i<externalEmailsList.size();i++){
            if(external_email_string.isEmpty())
                external_email_string += externalEmailsList.get(i);
            else
                external_email_string = external_email_string +","+externalEmailsList.get(i);
        }

        // When autocomplete is on, the street address comes from the prediction box and overrides
        // the plain field read above. This throws if the setting was never assigned.
        if(enable_Autocomplete_address_in_CRM_Add_location.equalsIgnoreCase("1")){
            street_address_textview1_string=ac_google_predictions.getText().toString();
        }

        // Hidden fields keep whatever value they held before instead of being read.
        if(location_type_textview1.isShown()){
            location_type_textview1_string=location_type_textview1.getText().toString();
        }
        if(group_textview1.isShown()){
            location_group_textview1_string=group_textview1.getText().toString();
        }
        if(group_split_textview1.isShown()){
            group_split_textview1_string=group_split_textview1.getText().toString();
        }

        if(region_textview1.isShown()){
            region_textview1_string=region_textview1.getText().toString();
        }

        contact_person_textview1_string=contact_person_textview1.getText().toString();
        contact_email_textview1_string=contact_email_textview1.getText().toString();
        contact_number_textview1_string=contact_number_textview1.getText().toString();
        user_textview1_string=user_textview1.getText().toString();
        unique_code_textview1_string=unique_code_textview1.getText().toString();
        location_code_textview1_string=location_code_textview1.getText().toString();
        custom_field_textview1_string=custom_field_textview1.getText().toString();
        custom_field1_textview1_string=custom_field1_textview1.getText().toString();
        custom_field2_textview1_string=custom_field2_textview1.getText().toString();

        if(delivery_instructions_textview1.isShown()){
            delivery_instructions_string=delivery_instructions_textview1.getText().toString();
        }
        if(price_list_textview1.isShown()){
            price_list_string=price_list_textview1.getText().toString();
        }
        payment_terms_string=payment_terms_textview1.getText().toString();
        balance_outstanding_string=balance_outstanding_textview1.getText().toString();
        comments_string=comments_textview1.getText().toString();

        //Edit Text Extra fields values put into variables
        tap_to_pay_string = et_extra_tap_to_pay.getText().toString();
        last_activity_string = et_extra_last_activity.getText().toString();
        name_surname_string = et_extra_name_surname.getText().toString();
        cell_no_string = et_extra_cell_no.getText().toString();
        alternate_no_string = et_extra_alternate_no.getText().toString();
        assistant_contact_string = et_extra_assistant_contact.getText().toString();
        assistant_name_string = et_extra_assistant_name.getText().toString();
        trader_id_no_string = et_extra_trader_id_num.getText().toString();
        pwf_account_no_string = et_extra_pwf_acc_no.getText().toString();
        msisdn_string = et_extra_msisdn.getText().toString();
        imei_string = et_extra_imei.getText().toString();
        asylum_permit_num_string = et_extra_asylum_permit_num.getText().toString();
        trader_email_string = et_extra_trader_email.getText().toString();
        trader_whatsapp_no_string = et_extra_trader_whatsapp_no.getText().toString();
        // The type of ID chooses which of the three ID boxes supplies the value. Anything other
        // than "ID" or "Permit", including null, uses the passport box.
        if(type_of_id_string!=null && type_of_id_string.equals("ID")){
            id_for_type_of_id_string = et_extra_trader_id_no_new.getText().toString();
        }else if(type_of_id_string!=null && type_of_id_string.equals("Permit")){
            id_for_type_of_id_string = et_extra_trader_permit_id.getText().toString();
        }else
            id_for_type_of_id_string = et_extra_trader_passport_id.getText().toString();

        if(location_name_textview1_string.equals("") || location_name_textview1_string=="" || location_name_textview1_string==null){
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Location Name Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            negativeButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            flag=0;

        }else if(street_address_textview1_string.equals("") || street_address_textview1_string=="" || street_address_textview1_string==null){
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Street Address Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            negativeButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            flag=0;
        }else if(city_textview1_string.equals("") || city_textview1_string=="" || city_textview1_string==null){
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("City Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            negativeButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            flag=0;
        }else if(type_of_id_string.equals("ID") && id_for_type_of_id_string.toString().length() != 13) {
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Please enter 13 digit ID number").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            negativeButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            flag=0;
        }else if(ll_extra_msisdn.getVisibility() == View.VISIBLE && !msisdn_string.isEmpty() &&
                (!msisdn_string.startsWith("27") || msisdn_string.length()!= 11)) {
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("MSISDN entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            flag=0;
        } else if(ll_extra_cell_no.getVisibility() == View.VISIBLE && !cell_no_string.isEmpty() &&
                (!cell_no_string.startsWith("27") || cell_no_string.length()!= 11)) {
            saveButton.setEnabled(true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Trader Cell No entered incorrect. This field must start with 27 and in total must have 11 digits. Be sure to remove any \"0\" at the start of the number").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            flag=0;
        }else{
            // Runs only after all the checks above pass. On failure it re-enables the button and
            // returns, leaving flag unchanged.
            if(!isMandatoryFieldsFilled()){
                saveButton.setEnabled(true);
                return;
            }
            flag=1;
            // When the toggle is off, the save is stored offline only after the user confirms. The
            // screen then moves to the offline check-in list and closes. Cancelling does not
            // re-enable the save button.
            if(NetworkHandler.isNetworkToggleOff(this)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("You are in offline mode. Do you want to store in Sync?").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                offlineCRM();
                                Intent intent = new Intent(LocationInformationViewActivity.this, OfflineCheckInActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

            }else if(NetworkHandler.isNetworkToggleOn(this)){
                // The progress dialog is created only once and is reused on later saves. This
                // branch does not show it again.
                if(progressDialog == null){
                    progressDialog = new ProgressDialog(this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Location is being submitted");
                    progressDialog.setCanceledOnTouchOutside(false);
                    Drawable drawable = getResources().getDrawable(R.drawable.progressbar_states);
                    progressDialog.setIndeterminateDrawable(drawable);
                    progressDialog.setCancelable(false);

                }
                new SaveButtonAsync().execute();
            }



        }

    }





    /**
     * Updates the toggle from the network state, but alerts and changes the icons only when the
     * toggle is network-driven. The shared firstConnect flag makes sure the "online" alert is
     * shown once per reconnect.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)){
            if(!Singleton.firstConnect){
                CommonFunctions.showAlertNetwork(true,this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)){
            // This mirrors networkAvailable: the "offline" alert is shown only on a change from
            // connected, so repeated callbacks do not alert again.
            if(Singleton.firstConnect){
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false,this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }
}
