/*
 * Carries one location's details in package-private fields exposed through public getter and
 * setter pairs, plus list-level values (allLocations, fiftyradiuslocations, count) and a distance.
 * The accessors store and return values unchanged, with no validation, copying or null checks.
 * Most strings start null and the ints start at 0; cart_location_type and price_list start as
 * empty strings and distance as 0. toString returns location_name, so any text rendering of the
 * object shows only the name.
 */
package com.ixnorex.georep.model;

public class MapDataObject {
	/**
	 * Latitude is kept as text, not a number, so any distance or map arithmetic must parse it
	 * first; a null or non-numeric value is stored exactly as given.
	 */
	String location_name,street_address,latitude,unique_code,pincode;
	String location_image;
	/**
	 * The capitalised field name lets setLongitude assign it without this, since the lower-case
	 * parameter does not shadow it.
	 */
	String Longitude;
	/**
	 * A primitive int, so an object that was never given an id reports 0, which cannot be told
	 * apart from a real id of 0.
	 */
	int location_id;

	/**
	 * Fields declared without a modifier are package-private, so other classes in this package can
	 * read or write them directly and bypass the accessors.
	 */
	String additional_image,assistant_name,assistant_contact_number,pwf_trader,pwf_account_number,gaming_allowed;
	String assistant_nationality,assistant_language,MSISDN,IMEI,asylum_permit_number;
	String location_status;
	/**
	 * Starts as an empty string, so getCart_location_type returns "" rather than null until a
	 * setter changes it.
	 */
	String cart_location_type="";
	/**
	 * Starts at 0 and is never computed here; only setDistance changes it.
	 */
	float distance=0;
	String  country,city,state,custom_field2,custom_field1,custom_field,
	location_code,user,region,trader_email,type_of_id,type_of_id_number,managers_name,managers_cell,managers_email;
	String group_split,contact_person,group,location_group,location_type,contact_email,contact_number ;
	/**
	 * On this line only price_list has an initial value, ""; the other fields start null.
	 */
	String delivery_instructions,price_list="",payment_terms,balance_outstanding,comments;
	String owner_name,owner_cell,owner_email,vat_number,license_number,vat_image,license_image;
	String external_email,supplier,client_id,suburb,trader_ethnicity,trader_alternate_number,trader_gender,trader_whatsapp_number;
	String social_media,trader_language_preferred,contact_method_preferred,trader_cell_number,trader_language_home,trader_nationality,trader_id_number,trader_name;
	String device_type, last_activity,onf_trader,delivering_plant;
	/**
	 * Defaults to 0 like location_id, so an unset schedule reads as 0.
	 */
	int scheduleId;
	String competitor_device,tap_to_pay;
	/**
	 * Held as plain strings rather than collections; nothing in this class builds, splits or
	 * counts their contents.
	 */
	String allLocations,fiftyradiuslocations;
	/**
	 * Defaults to 0; getCount and setCount only store the number, and nothing here ties it to the
	 * two location strings above.
	 */
	int count;

	/**
	 * Returns null until setAllLocations is called.
	 */
	public String getAllLocations() {
		return allLocations;
	}

	public void setAllLocations(String allLocations) {
		this.allLocations = allLocations;
	}

	/**
	 * Returns the stored reference, or null if it was never set.
	 */
	public String getFiftyradiuslocations() {
		return fiftyradiuslocations;
	}

	public void setFiftyradiuslocations(String fiftyradiuslocations) {
		this.fiftyradiuslocations = fiftyradiuslocations;
	}

	/**
	 * Returns the stored value without recounting anything.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns "" for a fresh object, otherwise the last value set, which may be null.
	 */
	public String getCart_location_type() {
		return cart_location_type;
	}

	public void setCart_location_type(String cart_location_type) {
		this.cart_location_type = cart_location_type;
	}

	/**
	 * The image fields hold strings only; no image data is loaded or checked here.
	 */
	public String getLocation_image() {
		return location_image;
	}

	public void setLocation_image(String location_image) {
		this.location_image = location_image;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	/**
	 * Returns 0 for an object whose id was never set.
	 */
	public int getLocation_id() {
		return location_id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public String getLocation_name() {
		return location_name;
	}

	public void setLocation_name(String location_name) {
		this.location_name = location_name;
	}

	public String getStreet_address() {
		return street_address;
	}

	public void setStreet_address(String street_address) {
		this.street_address = street_address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Returned exactly as stored with no range check, so text for a value outside -90 to 90 passes
	 * through unchanged.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Pairs with getLatitude; both return text, and either may be null when unset.
	 */
	public String getLongitude() {
		return Longitude;
	}

	/**
	 * Overwrites any previous value, null included.
	 */
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCustom_field2() {
		return custom_field2;
	}

	public void setCustom_field2(String custom_field2) {
		this.custom_field2 = custom_field2;
	}

	public String getCustom_field1() {
		return custom_field1;
	}

	public void setCustom_field1(String custom_field1) {
		this.custom_field1 = custom_field1;
	}

	public String getCustom_field() {
		return custom_field;
	}

	public void setCustom_field(String custom_field) {
		this.custom_field = custom_field;
	}

	public String getLocation_code() {
		return location_code;
	}

	public void setLocation_code(String location_code) {
		this.location_code = location_code;
	}

	public String getUnique_code() {
		return unique_code;
	}

	public void setUnique_code(String unique_code) {
		this.unique_code = unique_code;
	}

	/**
	 * The user is held as a String here, not as a numeric id.
	 */
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getContact_number() {
		return contact_number;
	}

	public void setContact_number(String contact_number) {
		this.contact_number = contact_number;
	}

	public String getContact_email() {
		return contact_email;
	}

	public void setContact_email(String contact_email) {
		this.contact_email = contact_email;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getGroup_split() {
		return group_split;
	}

	public void setGroup_split(String group_split) {
		this.group_split = group_split;
	}

	public String getContact_person() {
		return contact_person;
	}

	public void setContact_person(String contact_person) {
		this.contact_person = contact_person;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getLocation_group() {
		return location_group;
	}

	public void setLocation_group(String location_group) {
		this.location_group = location_group;
	}

	public String getLocation_type() {
		return location_type;
	}

	public void setLocation_type(String location_type) {
		this.location_type = location_type;
	}

	public String getDelivery_instructions() {
		return delivery_instructions;
	}

	public void setDelivery_instructions(String delivery_instructions) {
		this.delivery_instructions = delivery_instructions;
	}

	/**
	 * Returns "" from the field's initial value until setPrice_list is called.
	 */
	public String getPrice_list() {
		return price_list;
	}

	public void setPrice_list(String price_list) {
		this.price_list = price_list;
	}

	public String getPayment_terms() {
		return payment_terms;
	}

	public void setPayment_terms(String payment_terms) {
		this.payment_terms = payment_terms;
	}

	public String getBalance_outstanding() {
		return balance_outstanding;
	}

	public void setBalance_outstanding(String balance_outstanding) {
		this.balance_outstanding = balance_outstanding;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getOwner_cell() {
		return owner_cell;
	}

	public void setOwner_cell(String owner_cell) {
		this.owner_cell = owner_cell;
	}

	public String getOwner_email() {
		return owner_email;
	}

	public void setOwner_email(String owner_email) {
		this.owner_email = owner_email;
	}

	public String getVat_number() {
		return vat_number;
	}

	public void setVat_number(String vat_number) {
		this.vat_number = vat_number;
	}

	public String getLicense_number() {
		return license_number;
	}

	public void setLicense_number(String license_number) {
		this.license_number = license_number;
	}

	/**
	 * Like the other image fields, this holds only a string.
	 */
	public String getVat_image() {
		return vat_image;
	}

	public void setVat_image(String vat_image) {
		this.vat_image = vat_image;
	}

	public String getLicense_image() {
		return license_image;
	}

	public void setLicense_image(String license_image) {
		this.license_image = license_image;
	}

	/**
	 * Returns 0 when no schedule was set.
	 */
	public int getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getExternal_email() {
		return external_email;
	}

	public void setExternal_email(String external_email) {
		this.external_email = external_email;
	}

	public String getDelivering_plant() {
		return delivering_plant;
	}

	public void setDelivering_plant(String delivering_plant) {
		this.delivering_plant = delivering_plant;
	}

	public String getOnf_trader() {
		return onf_trader;
	}

	public void setOnf_trader(String onf_trader) {
		this.onf_trader = onf_trader;
	}

	/**
	 * Stored as text; no time or date format is parsed here.
	 */
	public String getLast_activity() {
		return last_activity;
	}

	public void setLast_activity(String last_activity) {
		this.last_activity = last_activity;
	}

	public String getDevice_type() {
		return device_type;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public String getTrader_name() {
		return trader_name;
	}

	public void setTrader_name(String trader_name) {
		this.trader_name = trader_name;
	}

	public String getTrader_id_number() {
		return trader_id_number;
	}

	public void setTrader_id_number(String trader_id_number) {
		this.trader_id_number = trader_id_number;
	}

	public String getTrader_cell_number() {
		return trader_cell_number;
	}

	public void setTrader_cell_number(String trader_cell_number) {
		this.trader_cell_number = trader_cell_number;
	}

	public String getTrader_alternate_number() {
		return trader_alternate_number;
	}

	public void setTrader_alternate_number(String trader_alternate_number) {
		this.trader_alternate_number = trader_alternate_number;
	}

	public String getTrader_gender() {
		return trader_gender;
	}

	public void setTrader_gender(String trader_gender) {
		this.trader_gender = trader_gender;
	}

	public String getTrader_ethnicity() {
		return trader_ethnicity;
	}

	public void setTrader_ethnicity(String trader_ethnicity) {
		this.trader_ethnicity = trader_ethnicity;
	}

	public String getTrader_nationality() {
		return trader_nationality;
	}

	public void setTrader_nationality(String trader_nationality) {
		this.trader_nationality = trader_nationality;
	}

	public String getTrader_language_home() {
		return trader_language_home;
	}

	public void setTrader_language_home(String trader_language_home) {
		this.trader_language_home = trader_language_home;
	}

	public String getTrader_language_preferred() {
		return trader_language_preferred;
	}

	public void setTrader_language_preferred(String trader_language_preferred) {
		this.trader_language_preferred = trader_language_preferred;
	}

	public String getContact_method_preferred() {
		return contact_method_preferred;
	}

	public void setContact_method_preferred(String contact_method_preferred) {
		this.contact_method_preferred = contact_method_preferred;
	}

	public String getSocial_media() {
		return social_media;
	}

	public void setSocial_media(String social_media) {
		this.social_media = social_media;
	}

	public String getAssistant_name() {
		return assistant_name;
	}

	public void setAssistant_name(String assistant_name) {
		this.assistant_name = assistant_name;
	}

	public String getAssistant_contact_number() {
		return assistant_contact_number;
	}

	public void setAssistant_contact_number(String assistant_contact_number) {
		this.assistant_contact_number = assistant_contact_number;
	}

	public String getPwf_trader() {
		return pwf_trader;
	}

	public void setPwf_trader(String pwf_trader) {
		this.pwf_trader = pwf_trader;
	}

	public String getPwf_account_number() {
		return pwf_account_number;
	}

	public void setPwf_account_number(String pwf_account_number) {
		this.pwf_account_number = pwf_account_number;
	}

	public String getGaming_allowed() {
		return gaming_allowed;
	}

	public void setGaming_allowed(String gaming_allowed) {
		this.gaming_allowed = gaming_allowed;
	}

	public String getAssistant_nationality() {
		return assistant_nationality;
	}

	public void setAssistant_nationality(String assistant_nationality) {
		this.assistant_nationality = assistant_nationality;
	}

	public String getAssistant_language() {
		return assistant_language;
	}

	public void setAssistant_language(String assistant_language) {
		this.assistant_language = assistant_language;
	}

	/**
	 * Identifier fields such as MSISDN and IMEI are plain strings with no format or length checks.
	 */
	public String getMSISDN() {
		return MSISDN;
	}

	public void setMSISDN(String MSISDN) {
		this.MSISDN = MSISDN;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	/**
	 * Returned as stored, and null when never set.
	 */
	public String getAsylum_permit_number() {
		return asylum_permit_number;
	}

	public void setAsylum_permit_number(String asylum_permit_number) {
		this.asylum_permit_number = asylum_permit_number;
	}

	public String getTrader_email() {
		return trader_email;
	}

	public void setTrader_email(String trader_email) {
		this.trader_email = trader_email;
	}

	public String getTrader_whatsapp_number() {
		return trader_whatsapp_number;
	}

	public void setTrader_whatsapp_number(String trader_whatsapp_number) {
		this.trader_whatsapp_number = trader_whatsapp_number;
	}

	public String getType_of_id() {
		return type_of_id;
	}

	public void setType_of_id(String type_of_id) {
		this.type_of_id = type_of_id;
	}

	public String getType_of_id_number() {
		return type_of_id_number;
	}

	public void setType_of_id_number(String type_of_id_number) {
		this.type_of_id_number = type_of_id_number;
	}

	public String getCompetitor_device() {
		return competitor_device;
	}

	public void setCompetitor_device(String competitor_device) {
		this.competitor_device = competitor_device;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	/**
	 * Reads the tap_to_pay field, whose name differs from the tap2pay field in MapDataModel.
	 */
	public String getTap_to_pay() {
		return tap_to_pay;
	}

	public void setTap_to_pay(String tap_to_pay) {
		this.tap_to_pay = tap_to_pay;
	}

	public String getSuburb() {
		return suburb;
	}

	public void setSuburb(String suburb) {
		this.suburb = suburb;
	}

	/**
	 * A float, so fractional distances are kept; returns 0 until setDistance is called.
	 */
	public float getDistance() {
		return distance;
	}

	/**
	 * Replaces any earlier distance; negative values are accepted unchanged.
	 */
	public void setDistance(float distance) {
		this.distance = distance;
	}

	/**
	 * Returns the status text unchanged; this class does not restrict it to a set of allowed
	 * values.
	 */
	public String getLocation_status() {
		return location_status;
	}

	public void setLocation_status(String location_status) {
		this.location_status = location_status;
	}

	/**
	 * Returns null until setAdditional_image is called.
	 */
	public String getAdditional_image() {
		return additional_image;
	}

	public void setAdditional_image(String additional_image) {
		this.additional_image = additional_image;
	}

	public String getManagers_name() {
		return managers_name;
	}

	public void setManagers_name(String managers_name) {
		this.managers_name = managers_name;
	}

	public String getManagers_cell() {
		return managers_cell;
	}

	public void setManagers_cell(String managers_cell) {
		this.managers_cell = managers_cell;
	}

	public String getManagers_email() {
		return managers_email;
	}

	public void setManagers_email(String managers_email) {
		this.managers_email = managers_email;
	}

	/**
	 * Replaces Object.toString with the bare location_name, so any display that relies on toString
	 * shows only the name; it returns null when no name was set.
	 */
	@Override
	public String toString() {
		return location_name;
	}

}
