/*
 * Holds one user activity record as 25 String fields, each with a getter and setter that does no
 * validation or conversion. The check-in, pause, resume and check-out times and the coordinates
 * are all plain text, so callers work out any durations or distances themselves. total_distance is
 * stored as given and is not computed from the coordinates. UserActivityModel declares the same 25
 * field names as public fields, but nothing here copies values between the two types.
 */
package com.ixnorex.georep.DataObject.calendar;

public class UserActivity {

    /**
     * Package-private fields can be read and written directly by classes in this package,
     * bypassing the accessors.
     */
    String activity_id;
    String user_id;
    String main_usercode;
    String client_id;
    String location_id;
    String mainlocation_name;
    String location_type;
    String schedule_id;
    String checkin_time;
    /**
     * The pause and resume fields here and paused_time1 through resume_time2 are six independent
     * strings; nothing checks that a resume follows its pause, that times fall between check-in
     * and check-out, or that the pairs are filled in order.
     */
    String paused_time;
    String resume_time;
    String checkout_time;
    String delete_status;
    String time_stamp;
    /**
     * Ringfence, Lat and Lan start with a capital letter, so their setters assign without this:
     * the lowercase parameter is a different name in case-sensitive Java, and the assignment
     * reaches the field.
     */
    String Ringfence;
    String rf_checkout;
    String paused_time1;
    String resume_time1;
    String paused_time2;
    String resume_time2;
    /**
     * Lat, Lan and their check_out_ counterparts are held as strings, so any numeric use needs
     * parsing, and a malformed value only shows up at that point.
     */
    String Lat;
    String check_out_Lat;
    String Lan;
    String check_out_Lan;
    /**
     * total_distance is independent of the coordinate fields; updating Lat or Lan does not change
     * it.
     */
    String total_distance;

    /**
     * A field that was never set returns null from its getter; no default such as an empty string
     * is substituted.
     */
    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMain_usercode() {
        return main_usercode;
    }

    public void setMain_usercode(String main_usercode) {
        this.main_usercode = main_usercode;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getMainlocation_name() {
        return mainlocation_name;
    }

    public void setMainlocation_name(String mainlocation_name) {
        this.mainlocation_name = mainlocation_name;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public String getCheckout_time() {
        return checkout_time;
    }

    public void setCheckout_time(String checkout_time) {
        this.checkout_time = checkout_time;
    }

    public String getPaused_time() {
        return paused_time;
    }

    public void setPaused_time(String paused_time) {
        this.paused_time = paused_time;
    }

    public String getResume_time() {
        return resume_time;
    }

    public void setResume_time(String resume_time) {
        this.resume_time = resume_time;
    }

    public String getRingfence() {
        return Ringfence;
    }

    public void setRingfence(String ringfence) {
        Ringfence = ringfence;
    }

    public String getRf_checkout() {
        return rf_checkout;
    }

    public void setRf_checkout(String rf_checkout) {
        this.rf_checkout = rf_checkout;
    }

    public String getPaused_time1() {
        return paused_time1;
    }

    public void setPaused_time1(String paused_time1) {
        this.paused_time1 = paused_time1;
    }

    public String getResume_time1() {
        return resume_time1;
    }

    public void setResume_time1(String resume_time1) {
        this.resume_time1 = resume_time1;
    }

    public String getPaused_time2() {
        return paused_time2;
    }

    public void setPaused_time2(String paused_time2) {
        this.paused_time2 = paused_time2;
    }

    public String getResume_time2() {
        return resume_time2;
    }

    public void setResume_time2(String resume_time2) {
        this.resume_time2 = resume_time2;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLan() {
        return Lan;
    }

    public void setLan(String lan) {
        Lan = lan;
    }

    public String getCheck_out_Lat() {
        return check_out_Lat;
    }

    public void setCheck_out_Lat(String check_out_Lat) {
        this.check_out_Lat = check_out_Lat;
    }

    public String getCheck_out_Lan() {
        return check_out_Lan;
    }

    public void setCheck_out_Lan(String check_out_Lan) {
        this.check_out_Lan = check_out_Lan;
    }

    public String getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(String total_distance) {
        this.total_distance = total_distance;
    }
}
