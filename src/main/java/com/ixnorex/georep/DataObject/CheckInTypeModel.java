/*
 * Carries one check-in type record as plain fields behind getters and setters, with no logic
 * between them; each setter stores its argument as given and each getter returns it unchanged.
 * Only checkin_type_id is an int, so it reads 0 until set, while every other field, including
 * client_id, is a String that reads null until set.
 */
package com.ixnorex.georep.DataObject;

public class CheckInTypeModel {

    int checkin_type_id;
    String checkin_type;
    /**
     * The id list and the appear and remove settings are single strings; this class never splits
     * or interprets them, so any format rules live with the caller.
     */
    String trigger_reasons_ids;
    String appear_locations_checkin;
    String appear_calendar_checkin;
    String remove_compulsory_settings;
    String timestamp;
    String delete_status;
    String client_id;

    public int getCheckin_type_id() {
        return checkin_type_id;
    }

    public void setCheckin_type_id(int checkin_type_id) {
        this.checkin_type_id = checkin_type_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * The parameter is named time_stamp but lands in the timestamp field read by getTimestamp.
     */
    public void setTimestamp(String time_stamp) {
        this.timestamp = time_stamp;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getCheckin_type() {
        return checkin_type;
    }

    public void setCheckin_type(String checkin_type) {
        this.checkin_type = checkin_type;
    }

    public String getTrigger_reasons_ids() {
        return trigger_reasons_ids;
    }

    public void setTrigger_reasons_ids(String trigger_reasons_ids) {
        this.trigger_reasons_ids = trigger_reasons_ids;
    }

    public String getAppear_locations_checkin() {
        return appear_locations_checkin;
    }

    public void setAppear_locations_checkin(String appear_locations_checkin) {
        this.appear_locations_checkin = appear_locations_checkin;
    }

    public String getAppear_calendar_checkin() {
        return appear_calendar_checkin;
    }

    public void setAppear_calendar_checkin(String appear_calendar_checkin) {
        this.appear_calendar_checkin = appear_calendar_checkin;
    }

    public String getRemove_compulsory_settings() {
        return remove_compulsory_settings;
    }

    public void setRemove_compulsory_settings(String remove_compulsory_settings) {
        this.remove_compulsory_settings = remove_compulsory_settings;
    }
}
