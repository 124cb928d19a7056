/*
 * Carries the same 25 activity fields as UserActivity, but as public String fields with no
 * accessors, so values are read and assigned directly; it is the element type of
 * UsersActivityResponse.results.
 */
package com.ixnorex.georep.DataObject.calendar;

public class UserActivityModel {
    public String activity_id;
    public String user_id;
    public String main_usercode;
    public String client_id;
    public String location_id;
    public String mainlocation_name;
    public String location_type;
    public String schedule_id;
    public String checkin_time;
    public String paused_time;
    public String resume_time;
    public String checkout_time;
    public String delete_status;
    public String time_stamp;
    /**
     * Ringfence, Lat and Lan keep their capitalised names here too.
     */
    public String Ringfence;
    public String rf_checkout;
    public String paused_time1;
    public String resume_time1;
    public String paused_time2;
    public String resume_time2;
    public String Lat;
    public String Lan;
    public String check_out_Lat;
    public String check_out_Lan;
    public String total_distance;

}
