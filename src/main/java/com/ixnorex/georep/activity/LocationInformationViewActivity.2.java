package com.ixnorex.georep.activity;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.AdditionalDeviceModel;
import com.ixnorex.georep.DataObject.GooglePlaceDao;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;

/**
 * Screen that shows and edits one location's details. It reacts to network-state changes and to
 * clicks through the two listener interfaces it implements.
 */
public class LocationInformationViewActivity extends AppCompatActivity
        implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    String msisdn_string = "";
    String imei_string = "";
    String asylum_permit_num_string = "";

    String trader_name_string = "";
    String trader_email_string = "";
    String trader_cell_no_string = "";
    String trader_whatsapp_no_string = "";
    String type_of_id_string = "";
    String id_for_type_of_id_string = "";

    String permit_string = "";
    String passport_string = "";
    String competitor_device_string = "";
    String supplier_string = "";
    String  tap_to_pay_string = "";

    /**
     * Each *_mnd field is an int flag for one form field and starts at 0.
     */
    int location_name_mnd       =0;
    int street_address_mnd      =0;
    int city_mnd      =0;
    int state_mnd     =0;
    int country_mnd     =0;
    int pincode_mnd     =0;
    int location_type_mnd     =0;
    int group_mnd     =0;
    int group_split_mnd     =0;
    int region_mnd     =0;
    int contact_person_mnd    =0;
    int contact_email_mnd     =0;
    int contact_number_mnd     =0;
    int location_user_name_mnd     =0;
    int user_mnd     =0;
    int unique_code_mnd     =0;
    int location_code_mnd     =0;
    int delivery_instructions_mnd     =0;
    int price_list_mnd     =0;
    int payment_terms_mnd     =0;
    int balance_outstanding_mnd     =0;
    int comments_mnd     =0;
    int vat_number_mnd     =0;
    int custom_field1_mnd     =0;
    int custom_field2_mnd    =0;
    int Lat_mnd    =0;
    int Lan_mnd     =0;
    int onf_trader_mnd     =0;
    int last_activity_mnd     =0;
    int device_type_mnd     =0;
    int trader_name_mnd     =0;
    int trader_id_number_mnd     =0;
    int trader_cell_number_mnd     =0;
    int trader_alternate_number_mnd =0;
    int trader_gender_mnd    =0;
    int trader_ethnicity_mnd     =0;
    int trader_nationality_mnd     =0;
    int trader_language_home_mnd     =0;
    int trader_language_preferred_mnd     =0;
    int contact_method_preferred_mnd     =0;
    int social_media_mnd     =0;
    int assistant_name_mnd     =0;
    int assistant_contact_number_mnd     =0;
    int pwf_trader_mnd     =0;
    int pwf_account_number_mnd     =0;
    int gaming_allowed_mnd     =0;
    int assistant_nationality_mnd     =0;
    int assistant_language_mnd     =0;
    int MSISDN_mnd     =0;
    int IMEI_mnd     =0;
    int asylum_permit_number_mnd     =0;
    int sp_trader_email_mnd =0;
    int sp_trader_whatsapp_no_mnd     =0;
    int sp_type_of_id_mnd     =0;
    int sp_id_mnd  =0;
    int sp_permit_mnd     =0;
    int sp_passport_mnd     =0;
    int sp_competitor_device_mnd     =0;
    int sp_supplier_mnd     =0;
    int sp_suburb_mnd     =0;
    int sp_external_email_mnd     =0;

    /**
     * The device-type spinners, msisdn fields, imei fields and spinner adapters are kept in
     * separate lists. Code that pairs them by index relies on all four staying the same length and
     * order.
     */
    ArrayList<Spinner> deviceTypeSpinnerArrayList = new ArrayList<>();
    ArrayList<EditText> msisdnArrayList = new ArrayList<>();
    ArrayList<EditText> imeiArrayList = new ArrayList<>();
    ArrayList<SpinnerAdapter> devciceTypeSpinnerAdapterlist = new ArrayList<>();
    ArrayList<AdditionalDeviceModel> additionalDeviceModelsList = new ArrayList<>();
    boolean isOnlineForAdditionalFields= false;
    /**
     * Both start at 0.0 until the first onLocationChanged call. Any read before a fix arrives sees
     * 0.0, 0.0, not a missing value.
     */
    double curr_latitude,curr_longitude;
    /**
     * Held as the string "0" rather than a number. It starts at "0" until it is set elsewhere.
     */
    String alternateMasterClientId = "0";
    int alternative_locationmaster_status = 0;
    String bias_radius = "";
    String bias_country = "";
    String restrict_results_to_bias = "";
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * The external email addresses, their clear icons and their row views are held in three
     * parallel lists. Adding or removing a row means updating all three at the same index.
     */
    ArrayList<String> externalEmailsList = new ArrayList<>();
    ArrayList<ImageView> externalEmailsClearList = new ArrayList<>();
    /**
     * A string flag that starts at "0" and is compared as text, not parsed as a number.
     */
    String disable_imei_serial_input = "0";
    ArrayList<View> externalEmailsViewList = new ArrayList<>();
    ArrayList<GooglePlaceDao> googlePlaceDaoArrayList = new ArrayList<>();


    /**
     * Only the latest fix is kept, in curr_latitude and curr_longitude. Each update overwrites the
     * previous values, and no history is stored.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            curr_latitude = location.getLatitude();
            curr_longitude = location.getLongitude();
            // This LatLng is built from the same fix and then dropped when the method returns.
            // Only the two double fields outlive the callback.
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }

        // Disabling a provider leaves the last stored coordinates in place. They are not reset
        // here.
        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extra) {
        }
    };
}
