/*
 * Holds location data as public fields with no constructor or methods, so callers read and write
 * them directly. Strings start null and the two int ids start at 0. Coordinates appear both as
 * latitude/langitude and as Lat/Lan, all as text, and nothing here links the two pairs.
 */
package com.ixnorex.georep.model;

public class MapDataModel{
	public String location_name,street_address,latitude,unique_code,pincode;
	public String location_image;
	public String Lat,Lan;
	public int add_location_id,location_id;
	public String type;
	public String location_code;
	public String region,group_split,group,location_type;
	public String price_list;
	public String  country,city,state,langitude,delete_status;
	public String assistant_name,assistant_contact_number;
	public String custom_field2,custom_field1,custom_field,assistant_nationality,assistant_language;
	public String pwf_trader,pwf_account_number,gaming_allowed,tap2pay,location_status;
	public String competitor_device,additional_image,supplier,client_id,suburb,trader_ethnicity;
	public String social_media,trader_language_preferred,contact_method_preferred,trader_language_home,trader_nationality;
	public String trader_gender,trader_alternate_number,trader_whatsapp_number,trader_cell_number,trader_id_number;
	public String trader_name,device_type, last_activity,onf_trader,delivering_plant,external_email;
	public String trader_email,type_of_id,type_of_id_number,managers_name;
	public String managers_cell,managers_email;
	public String MSISDN;
	public String IMEI;
	public String asylum_permit_number;


}
