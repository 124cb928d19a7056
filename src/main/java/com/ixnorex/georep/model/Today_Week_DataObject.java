/*
 * Carries one location's details together with its schedule, check-in, check-out, pause and resume
 * values, custom field values and check-out settings, so they can be passed between other code as
 * a single object. It only holds state through getters and setters and does no parsing or
 * validation, so any format rules belong to the code that fills and reads it. Some fields start
 * with defaults and the rest start null or zero, which readers must allow for.
 */
package com.ixnorex.georep.model;

public class Today_Week_DataObject {

    /**
     * These three start as empty strings, so their getters return an empty string, not null, until
     * a setter runs.
     */
    String group = "", group_split = "", price_list = "";
    /**
     * These start null, and their getters return null until they are set.
     */
    String city, street_address, location_name, enable_comment, frequencyType, location_image;
    /**
     * Times, coordinates and flags here are all plain Strings whose format this class does not
     * check, and each starts null. latitude and Longitude are text values kept apart from the
     * Double coordinates below.
     */
    String schedule_date, schedule_time, latitude, Longitude, ringfence, end_time, pincode, country, state, check_in_time, check_out_time, sync, rfCheckOut, custom_field, custom_field1, custom_field2, pause_time, pause_time1, resume_time, resume_time1;
    /**
     * These ints start at 0, so this class alone cannot tell an unset id from one set to 0.
     */
    int location_id, activity_id, schedule_id, check_in_id, frequencyId;
    String input_feild_check_out_setting, comments_check_out_setting, custom_feild_spinner_string_check_out_setting;
    /**
     * These boxed Doubles start at 0.0, so their getters return 0.0 rather than null until set.
     * The setters accept null, after which the getter returns null and unboxing it into a double
     * throws NullPointerException.
     */
    Double current_latitude = 0.0, current_longitude = 0.0, checkout_latitude = 0.0, checkout_longitude = 0.0;
    /**
     * update_schedule_status starts as the string "0", and both check-in type fields start as
     * empty strings.
     */
    String update_schedule_status = "0", check_in_type = "", check_in_type_reason = "";

    public String getCheck_in_type() {
        return check_in_type;
    }

    public void setCheck_in_type(String check_in_type) {
        // Stores whatever it is given, including null, which replaces the empty-string default.
        this.check_in_type = check_in_type;
    }

    public String getCheck_in_type_reason() {
        return check_in_type_reason;
    }

    public void setCheck_in_type_reason(String check_in_type_reason) {
        this.check_in_type_reason = check_in_type_reason;
    }

    /**
     * Returns the boxed value as stored, so callers that unbox it depend on it never having been
     * set to null.
     */
    public Double getCheckout_latitude() {
        return checkout_latitude;
    }

    public void setCheckout_latitude(Double checkout_latitude) {
        this.checkout_latitude = checkout_latitude;
    }

    public Double getCheckout_longitude() {
        return checkout_longitude;
    }

    public void setCheckout_longitude(Double checkout_longitude) {
        this.checkout_longitude = checkout_longitude;
    }

    /**
     * Returns 0.0 if nothing has been set, the same as a real reading of 0.0.
     */
    public Double getCurrent_latitude() {
        return current_latitude;
    }

    public void setCurrent_latitude(Double current_latitude) {
        this.current_latitude = current_latitude;
    }

    public Double getCurrent_longitude() {
        return current_longitude;
    }

    public void setCurrent_longitude(Double current_longitude) {
        this.current_longitude = current_longitude;
    }

    public String getCustom_feild_spinner_string_check_out_setting() {
        return custom_feild_spinner_string_check_out_setting;
    }

    public void setCustom_feild_spinner_string_check_out_setting(String custom_feild_spinner_string_check_out_setting) {
        this.custom_feild_spinner_string_check_out_setting = custom_feild_spinner_string_check_out_setting;
    }

    public String getInput_feild_check_out_setting() {
        return input_feild_check_out_setting;
    }

    public void setInput_feild_check_out_setting(String input_feild_check_out_setting) {
        this.input_feild_check_out_setting = input_feild_check_out_setting;
    }

    public String getComments_check_out_setting() {
        return comments_check_out_setting;
    }

    public void setComments_check_out_setting(String comments_check_out_setting) {
        this.comments_check_out_setting = comments_check_out_setting;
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

    public String getGroup() {
        return group;
    }

    /**
     * Stores the value as given, so passing null replaces the empty-string default and later reads
     * of group return null.
     */
    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup_split() {
        return group_split;
    }

    public void setGroup_split(String group_split) {
        this.group_split = group_split;
    }

    public String getLocation_image() {
        return location_image;
    }

    public void setLocation_image(String location_image) {
        this.location_image = location_image;
    }

    /**
     * Returns 0 until set, the field's default.
     */
    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    /**
     * Returns the stored String as it is, with no check of its format; it is null until set.
     */
    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getRfCheckOut() {
        return rfCheckOut;
    }

    public void setRfCheckOut(String rfCheckOut) {
        this.rfCheckOut = rfCheckOut;
    }

    public int getCheck_in_id() {
        return check_in_id;
    }

    public void setCheck_in_id(int check_in_id) {
        this.check_in_id = check_in_id;
    }

    public String getPause_time() {
        return pause_time;
    }

    public void setPause_time(String pause_time) {
        this.pause_time = pause_time;
    }

    public String getPause_time1() {
        return pause_time1;
    }

    public void setPause_time1(String pause_time1) {
        this.pause_time1 = pause_time1;
    }

    public String getResume_time() {
        return resume_time;
    }

    public void setResume_time(String resume_time) {
        this.resume_time = resume_time;
    }

    public String getResume_time1() {
        return resume_time1;
    }

    public void setResume_time1(String resume_time1) {
        this.resume_time1 = resume_time1;
    }

    /**
     * Returns the String as stored; this class does not parse it as a time.
     */
    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }

    public String getRingfence() {
        return ringfence;
    }

    public void setRingfence(String ringfence) {
        this.ringfence = ringfence;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Reads the capitalised Longitude field, the one setLongitude writes.
     */
    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        // The parameter is lower case and the field upper case, so the assignment needs no this
        // qualifier.
        Longitude = longitude;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSchedule_time() {
        return schedule_time;
    }

    public void setSchedule_time(String schedule_time) {
        this.schedule_time = schedule_time;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet_address() {
        return street_address;
    }

    public void setStreet_address(String street_address) {
        this.street_address = street_address;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    /**
     * Returns 0 until set.
     */
    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getPrice_list() {
        return price_list;
    }

    /**
     * Storing null here replaces the empty-string default, so getPrice_list then returns null.
     */
    public void setPrice_list(String price_list) {
        this.price_list = price_list;
    }

    public String getEnable_comment() {
        return enable_comment;
    }

    public void setEnable_comment(String enable_comment) {
        this.enable_comment = enable_comment;
    }

    public String getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(String frequencyType) {
        this.frequencyType = frequencyType;
    }

    public int getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(int frequencyId) {
        this.frequencyId = frequencyId;
    }

    /**
     * Returns "0" until set, the field's default.
     */
    public String getUpdate_schedule_status() {
        return update_schedule_status;
    }

    public void setUpdate_schedule_status(String update_schedule_status) {
        this.update_schedule_status = update_schedule_status;
    }
}
