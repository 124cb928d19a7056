/*
 * Holds the values of one location record as a mutable bean, where each field is read and written
 * through its own get/set pair. No method validates, converts or links one field to another. Text,
 * dates, flags and amounts are all kept as Strings; the exceptions are the int identifiers and
 * counter and the two Double coordinates. Fields have package access, so code in the same package
 * can also read or write them directly, bypassing the accessors. Unset String fields are null,
 * except the five initialised to the empty string, which start non-null.
 */
package com.ixnorex.georep.model;

/**
 * No constructor is declared, so the implicit no-argument one applies and every field starts at
 * its Java default or its initialiser; a caller fills the object one setter at a time, in any
 * order, since no setter depends on another.
 */
public class AddLocationDataObject {

    /**
     * Primitive int, so an id that was never set reads as 0 rather than null, and a caller cannot
     * tell "not set" apart from a real id of 0.
     */
    int id;
    /**
     * Stored independently of id; nothing in the class copies one into the other, so each must be
     * set on its own.
     */
    int add_location_id;
    String location_name;
    String location_type;
    String group_split;
    String status;
    String comments;
    /**
     * The field keeps the spelling stret_address, and its accessors getStret_address and
     * setStret_address follow it, so any code or mapping that matches by name must use that exact
     * spelling.
     */
    String stret_address;
    String pincode;
    String country;
    String state;
    String city;
    /**
     * Boxed Double, so it is null until setLatitude is called; unboxing getLatitude() into a
     * primitive double on a fresh object throws NullPointerException.
     */
    Double latitude;
    /**
     * Like latitude it is nullable, and no range check is applied, so a value such as 200.0 is
     * stored exactly as given.
     */
    Double longitude;
    String location_group;
    String contact_person;
    String contact_number;
    String contact_email;
    String region;
    String suburb;
    String external_email;
    String custom_field;
    /**
     * custom_field and custom_field1 are two separate slots; setting one never touches the other.
     */
    String custom_field1;
    /**
     * Kept as plain text with no parsing, so comparing two values compares characters, not points
     * in time.
     */
    String last_activity;

    /**
     * Primitive ints like id, so both client_id and user_id read as 0 until set.
     */
    int client_id;
    int user_id;
    /**
     * Flag-like values are held as Strings, so whatever text the caller passes is kept; there is
     * no conversion to boolean and no check against a fixed set of values.
     */
    String use_current_location;
    String addvisit_checkin;
    /**
     * Text like last_activity; the class does not check its format.
     */
    String date_and_time;
    String owner_name;
    String owner_cell;
    String owner_email;
    String manager_name;
    String manager_cell;
    String manager_email;
    String onf_trader;

    String trader_name;
    String trader_id_number;
    String trader_cell_number;
    String trader_alternate_number;
    String trader_gender;
    String trader_ethnicity;
    String trader_nationality;
    String trader_language_home;
    String trader_language_preferred;
    String contact_method_preferred;
    String social_media;
    String assistant_name;
    String assistant_contact_number;
    /**
     * A String like the other flag-style fields, stored as given.
     */
    String pwf_trader;
    String pwf_account_number;
    String gaming_allowed;
    String assistant_nationality;
    String assistant_language;
    /**
     * Alongside permit, passport and type_of_id, each identity value has its own field and setter;
     * none is derived from or cleared by another.
     */
    String asylum_permit_number;
    String location_code;
    String unique_code;
    String msisdn;
    String imei;
    String device_type;
    String location_image;
    String additional_image;
    /**
     * msisdnAdditional, imeiAdditional and deviceTypeAdditional are kept beside msisdn, imei and
     * device_type as separate storage; changing one set leaves the other unchanged.
     */
    String msisdnAdditional;
    String imeiAdditional;
    String deviceTypeAdditional;
    /**
     * Primitive int defaulting to 0; it is not computed from the other fields, so a caller must
     * set it explicitly and keep it in step with whatever it counts.
     */
    int additionalFieldsCount;
    /**
     * trader_name_new sits beside trader_name, and trader_cell_no beside trader_cell_number; each
     * pair is two independent fields, so reading the wrong getter returns a value the caller never
     * set.
     */
    String trader_name_new;
    String trader_email;
    String trader_cell_no;
    String trader_whatsapp_no;
    String type_of_id;
    String id_field_new;
    String permit;
    String passport;
    String competitor_device;
    String supplier;
    String locationUserName;
    String fieldUser;
    String paymentTerms;
    /**
     * A String, so no arithmetic is done here; any caller that parses it into a number must handle
     * empty, null or non-numeric text.
     */
    String balanceOutStanding;
    String vatNumber;
    /**
     * Starts as "" instead of null, so getMultipleDevices() on a fresh object returns an empty
     * string that callers can use without a null check, until a setter stores null.
     */
    String multipleDevices = "";
    /**
     * The search image fields are separate from location_image and additional_image; setting one
     * pair does not fill the other.
     */
    String search_additional_image;
    String search_location_image;
    /**
     * Both request_quote fields start as "", so their getters return an empty string rather than
     * null until a setter changes them.
     */
    String request_quote = "";
    String request_quote_location_type = "";
    /**
     * Another text date with no format check.
     */
    String added_date;

    /**
     * Reads delivery_instructions, which is declared further down; Java resolves fields anywhere
     * in the class body, so the declaration order has no effect.
     */
    public String getDelivery_instructions() {
        return delivery_instructions;
    }

    /**
     * Stores the argument as given, including null, which replaces the "" default; the non-null
     * default holds only until such a call.
     */
    public void setDelivery_instructions(String delivery_instructions) {
        this.delivery_instructions = delivery_instructions;
    }

    /**
     * Initialised to "", so getDelivery_instructions() on a fresh object returns an empty string.
     */
    String delivery_instructions = "";

    public String getPricelist() {
        return pricelist;
    }

    public void setPricelist(String pricelist) {
        this.pricelist = pricelist;
    }

    /**
     * Initialised to "" like delivery_instructions, so getPricelist() starts non-null.
     */
    String pricelist = "";
    public String getRequest_quote() {
        return request_quote;
    }

    /**
     * Accepts null, after which getRequest_quote() returns null instead of the initial empty
     * string.
     */
    public void setRequest_quote(String request_quote) {
        this.request_quote = request_quote;
    }

    public String getRequest_quote_location_type() {
        return request_quote_location_type;
    }

    public void setRequest_quote_location_type(String request_quote_location_type) {
        this.request_quote_location_type = request_quote_location_type;
    }

    public String getSearch_additional_image() {
        return search_additional_image;
    }

    public void setSearch_additional_image(String search_additional_image) {
        this.search_additional_image = search_additional_image;
    }

    public String getSearch_location_image() {
        return search_location_image;
    }

    public void setSearch_location_image(String search_location_image) {
        this.search_location_image = search_location_image;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    public void setDate_and_time(String date_and_time) {
        this.date_and_time = date_and_time;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUse_current_location() {
        return use_current_location;
    }

    public void setUse_current_location(String use_current_location) {
        this.use_current_location = use_current_location;
    }

    public String getAddvisit_checkin() {
        return addvisit_checkin;
    }

    public void setAddvisit_checkin(String addvisit_checkin) {
        this.addvisit_checkin = addvisit_checkin;
    }

    /**
     * Returns 0 if setId was never called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored Double object itself, which may be null; callers should check before
     * unboxing.
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * Passing null returns the coordinate to its unset state.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLocation_group() {
        return location_group;
    }

    public void setLocation_group(String location_group) {
        this.location_group = location_group;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLocation_image() {
        return location_image;
    }

    public void setLocation_image(String location_image) {
        this.location_image = location_image;
    }

    public String getAdditional_image() {
        return additional_image;
    }

    public void setAdditional_image(String additional_image) {
        this.additional_image = additional_image;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStret_address() {
        return stret_address;
    }

    public void setStret_address(String stret_address) {
        this.stret_address = stret_address;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    /**
     * Returns 0 if never set, the same as getId.
     */
    public int getAdd_location_id() {
        return add_location_id;
    }

    public void setAdd_location_id(int add_location_id) {
        this.add_location_id = add_location_id;
    }

    public String getGroup_split() {
        return group_split;
    }

    public void setGroup_split(String group_split) {
        this.group_split = group_split;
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

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getExternal_email() {
        return external_email;
    }

    public void setExternal_email(String external_email) {
        this.external_email = external_email;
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

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getManager_cell() {
        return manager_cell;
    }

    public void setManager_cell(String manager_cell) {
        this.manager_cell = manager_cell;
    }

    public String getManager_email() {
        return manager_email;
    }

    public void setManager_email(String manager_email) {
        this.manager_email = manager_email;
    }

    public String getOnf_trader() {
        return onf_trader;
    }

    public void setOnf_trader(String onf_trader) {
        this.onf_trader = onf_trader;
    }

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

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAsylum_permit_number() {
        return asylum_permit_number;
    }

    public void setAsylum_permit_number(String asylum_permit_number) {
        this.asylum_permit_number = asylum_permit_number;
    }

    public String getMsisdnAdditional() {
        return msisdnAdditional;
    }

    public void setMsisdnAdditional(String msisdnAdditional) {
        this.msisdnAdditional = msisdnAdditional;
    }

    public String getImeiAdditional() {
        return imeiAdditional;
    }

    public void setImeiAdditional(String imeiAdditional) {
        this.imeiAdditional = imeiAdditional;
    }

    public String getDeviceTypeAdditional() {
        return deviceTypeAdditional;
    }

    public void setDeviceTypeAdditional(String deviceTypeAdditional) {
        this.deviceTypeAdditional = deviceTypeAdditional;
    }

    /**
     * Returns 0 on a fresh object; nothing updates it when the additional device fields change.
     */
    public int getAdditionalFieldsCount() {
        return additionalFieldsCount;
    }

    /**
     * Any int is accepted, including negative values; no bound is applied.
     */
    public void setAdditionalFieldsCount(int additionalFieldsCount) {
        this.additionalFieldsCount = additionalFieldsCount;
    }

    public String getTrader_name_new() {
        return trader_name_new;
    }

    public void setTrader_name_new(String trader_name_new) {
        this.trader_name_new = trader_name_new;
    }

    public String getTrader_email() {
        return trader_email;
    }

    public void setTrader_email(String trader_email) {
        this.trader_email = trader_email;
    }

    public String getTrader_cell_no() {
        return trader_cell_no;
    }

    public void setTrader_cell_no(String trader_cell_no) {
        this.trader_cell_no = trader_cell_no;
    }

    public String getTrader_whatsapp_no() {
        return trader_whatsapp_no;
    }

    public void setTrader_whatsapp_no(String trader_whatsapp_no) {
        this.trader_whatsapp_no = trader_whatsapp_no;
    }

    public String getType_of_id() {
        return type_of_id;
    }

    public void setType_of_id(String type_of_id) {
        this.type_of_id = type_of_id;
    }

    public String getId_field_new() {
        return id_field_new;
    }

    public void setId_field_new(String id_field_new) {
        this.id_field_new = id_field_new;
    }

    public String getPermit() {
        return permit;
    }

    public void setPermit(String permit) {
        this.permit = permit;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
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

    public String getLocationUserName() {
        return locationUserName;
    }

    public void setLocationUserName(String locationUserName) {
        this.locationUserName = locationUserName;
    }

    public String getFieldUser() {
        return fieldUser;
    }

    public void setFieldUser(String fieldUser) {
        this.fieldUser = fieldUser;
    }

    public String getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(String paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public String getBalanceOutStanding() {
        return balanceOutStanding;
    }

    public void setBalanceOutStanding(String balanceOutStanding) {
        this.balanceOutStanding = balanceOutStanding;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    /**
     * Returns the stored text as-is, "" by default.
     */
    public String getMultipleDevices() {
        return multipleDevices;
    }

    public void setMultipleDevices(String multipleDevices) {
        this.multipleDevices = multipleDevices;
    }

    public String getAdded_date() {
        return added_date;
    }

    /**
     * Stored as given with no parsing; a value like "2020-13-45" is kept unchanged.
     */
    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }
}
