/*
 * Holds one campaign target row for a location as eleven string fields, each with a getter and a
 * setter that pass the value through unchanged. Numeric-looking values such as the target and the
 * ids are kept as text and are never parsed here. A field that was never set reads back as null.
 */
package com.ixnorex.georep.DataObject.task;

public class TaskFsuCampaignTarget {

    /**
     * Both location_id and location_code are stored, and so are both timestamp and added_date; the
     * class never links or checks them against each other.
     */
    String task_fsu_campaign_targets_id, delete_status,timestamp, client_id,task_id, task_question_id,location_id, location_code, campaign_name, target,added_date;

    public String getTask_fsu_campaign_targets_id() {
        return task_fsu_campaign_targets_id;
    }

    public void setTask_fsu_campaign_targets_id(String task_fsu_campaign_targets_id) {
        this.task_fsu_campaign_targets_id = task_fsu_campaign_targets_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returned as stored text; this class never reads it, so a row marked deleted is still
     * returned like any other.
     */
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

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_question_id() {
        return task_question_id;
    }

    public void setTask_question_id(String task_question_id) {
        this.task_question_id = task_question_id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getCampaign_name() {
        return campaign_name;
    }

    public void setCampaign_name(String campaign_name) {
        this.campaign_name = campaign_name;
    }

    /**
     * The target figure is held as a string, so a caller must parse it before comparing it with
     * placed counts.
     */
    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

}
