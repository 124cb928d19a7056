/*
 * Carries one location's CRM record as a flat bean: address parts, grouping, contacts, custom
 * fields, account figures, client ids and a long block of trader, assistant and device details.
 * Each field has a plain getter and setter, and none of them validates, trims or converts, so what
 * a caller sets is exactly what the next caller gets. Fields have no access modifier, so other
 * classes in this package can also read or write them directly without the accessors. Apart from
 * three Strings that start empty, every String reads null and every int reads 0 until set.
 */
package com.ixnorex.georep.DataObject;

public class LocationInfoCRMDataObject {

    /**
     * id and location_id are separate ints; nothing here keeps them in step, so a caller must set
     * each one it needs.
     */
    int id;
    int user_id;
    int location_id;
    String location_name;
    /**
     * Address parts are separate free-text Strings; no method joins them into one address, so a
     * caller wanting a full address combines street, suburb, city, state, country and pincode
     * itself.
     */
    String stret_address;
    String city;
    String state;
    String suburb;
    String country;
    /**
     * pincode is a String, so a code such as 0001 keeps its leading zeros, which an int field
     * would drop.
     */
    String pincode;
    String location_type;
    String location_group;
    String group_split;
    String region;
    String contact_person;
    String contact_email;
    String contact_number;
    /**
     * unique_code and location_code are independent Strings; no uniqueness or format is checked
     * here.
     */
    String unique_code;
    String location_code;
    /**
     * status holds free text, so any value is accepted and no set of allowed states is enforced in
     * this class.
     */
    String status;
    /**
     * The three custom fields are opaque to this class and passed through as given.
     */
    String custom_field;
    String custom_field1;
    String custom_field2;
    /**
     * delivery_instructions and pricelist start as empty strings instead of null, so on a freshly
     * built object these two can be read and used as strings without a null check.
     */
    String delivery_instructions = "";
    String pricelist = "";
    /**
     * Payment terms and outstanding balance are Strings, so a balance like 150.50 is stored as
     * text and must be parsed before any arithmetic.
     */
    String payment_terms;
    String balance_outstanding;
    String comments;
    /**
     * Both client ids are ints reading 0 until set; the class does not choose between them.
     */
    int client_id;
    int alternate_client_id;

    /**
     * From here the fields describe the trader, assistant and devices; like the ones above they
     * are all Strings with plain accessors.
     */
    String onf_trader;
    String pwf_trader;
    String pwf_account_number;
    /**
     * gaming_allowed is text rather than a boolean, so callers decide which strings mean yes or
     * no.
     */
    String gaming_allowed;
    /**
     * last_activity is kept as a String with no date parsing, so its format is whatever the writer
     * used and comparisons on it are textual.
     */
    String last_activity;
    String device_type;
    String trader_name;
    String trader_id_number;
    /**
     * Phone numbers are Strings, which keeps leading zeros and a leading plus sign intact.
     */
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
    String assistant_nationality;
    String assistant_language;
    /**
     * msisdn and imei are also Strings, so long digit runs are kept exactly and never overflow a
     * numeric type.
     */
    String msisdn;
    String imei;
    String asylum_permit_number;
    String supplier;
    String trader_email;
    String trader_whatsapp_no;
    String type_of_id;
    String type_of_id_number;
    String competitor_device;
    String tap2pay;
    /**
     * additional_devices is the third field that starts as an empty string rather than null.
     */
    String additional_devices = "";
    String external_email;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * user_id is stored alongside location_id with no link checked between them.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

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

    /**
     * The accessor names keep the field's spelling, so renaming the field means renaming this
     * getter and setter and every caller.
     */
    public String getStret_address() {
        return stret_address;
    }

    public void setStret_address(String stret_address) {
        this.stret_address = stret_address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * Type, group, group_split and region are free text; no grouping logic reads them here.
     */
    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getLocation_group() {
        return location_group;
    }

    public void setLocation_group(String location_group) {
        this.location_group = location_group;
    }

    public String getGroup_split() {
        return group_split;
    }

    public void setGroup_split(String group_split) {
        this.group_split = group_split;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    /**
     * Contact fields are stored as given; no email or number format is checked.
     */
    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Overwrites the status with no transition check, so any state can follow any other.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustom_field() {
        return custom_field;
    }

    public void setCustom_field(String custom_field) {
        this.custom_field = custom_field;
    }

    public String getCustom_field1() {
        return custom_field1;
    }

    public void setCustom_field1(String custom_field1) {
        this.custom_field1 = custom_field1;
    }

    public String getCustom_field2() {
        return custom_field2;
    }

    public void setCustom_field2(String custom_field2) {
        this.custom_field2 = custom_field2;
    }

    public String getDelivery_instructions() {
        return delivery_instructions;
    }

    /**
     * Passing null here replaces the empty-string default, after which getDelivery_instructions
     * returns null.
     */
    public void setDelivery_instructions(String delivery_instructions) {
        this.delivery_instructions = delivery_instructions;
    }

    public String getPricelist() {
        return pricelist;
    }

    /**
     * As with delivery instructions, a null argument overrides the empty-string default.
     */
    public void setPricelist(String pricelist) {
        this.pricelist = pricelist;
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

    /**
     * Stored as given; a value such as "-20" or "abc" is accepted without complaint.
     */
    public void setBalance_outstanding(String balance_outstanding) {
        this.balance_outstanding = balance_outstanding;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getClient_id() {
        return client_id;
    }

    /**
     * Accepts any int, including 0 and negatives; no check ties it to alternate_client_id.
     */
    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public int getAlternate_client_id() {
        return alternate_client_id;
    }

    public void setAlternate_client_id(int alternate_client_id) {
        this.alternate_client_id = alternate_client_id;
    }

    public String getOnf_trader() {
        return onf_trader;
    }

    public void setOnf_trader(String onf_trader) {
        this.onf_trader = onf_trader;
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

    /**
     * Returns the stored text unchanged, or null if never set.
     */
    public String getGaming_allowed() {
        return gaming_allowed;
    }

    public void setGaming_allowed(String gaming_allowed) {
        this.gaming_allowed = gaming_allowed;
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

    /**
     * Returns the number text as stored, including any spaces or prefix the writer kept.
     */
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

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Stored verbatim, with no length or digit check.
     */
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

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getTrader_email() {
        return trader_email;
    }

    public void setTrader_email(String trader_email) {
        this.trader_email = trader_email;
    }

    public String getTrader_whatsapp_no() {
        return trader_whatsapp_no;
    }

    public void setTrader_whatsapp_no(String trader_whatsapp_no) {
        this.trader_whatsapp_no = trader_whatsapp_no;
    }

    /**
     * type_of_id and type_of_id_number are kept as separate Strings; nothing checks that a number
     * matches its type.
     */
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

    public String getTap2pay() {
        return tap2pay;
    }

    /**
     * tap2pay is a String like the other flags here, so any text is stored.
     */
    public void setTap2pay(String tap2pay) {
        this.tap2pay = tap2pay;
    }

    public String getAdditional_devices() {
        return additional_devices;
    }

    /**
     * A null argument here replaces the empty-string default, so getAdditional_devices can then
     * return null.
     */
    public void setAdditional_devices(String additional_devices) {
        this.additional_devices = additional_devices;
    }

    /**
     * external_email is separate from contact_email and trader_email; setting one never fills the
     * others.
     */
    public String getExternal_email() {
        return external_email;
    }

    public void setExternal_email(String external_email) {
        this.external_email = external_email;
    }

}
