/*
 * Holds one action item record as 24 String fields, each with a plain getter and setter that does
 * no validation, conversion or derivation. Numeric, date and flag values such as potential_loss,
 * due_date and delete_status are kept as text, so any parsing or comparing happens in the code
 * that reads them. The class has only the implicit no-argument constructor, so every field starts
 * null until a setter or same-package code assigns it.
 */
package com.ixnorex.georep.DataObject.action_item;

public class ActionItemDao {

    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * without going through the setters.
     */
    String location_id;
    String user_id;
    String client_id;
    String task_id;
    String type;
    String task_question_id;
    String importance;
    String status;
    String details;
    String comments;
    String due_date;
    String photo;
    String created_by;
    String account_group_name;
    /**
     * potential_loss through last_trading_day look numeric or date-like but are stored as raw
     * strings, so no sign, unit or format is enforced and a value such as "-12.5" is kept exactly
     * as given.
     */
    String potential_loss;
    String trading_diff;
    String qty_diff;
    String value_diff;
    String dormant_days;
    String last_trading_day;
    /**
     * action_item_id is just another settable string: nothing here generates it, and nothing stops
     * it from being changed later or repeated across instances.
     */
    String action_item_id;
    /**
     * delete_status is stored as text and never interpreted here, so every getter returns values
     * for such a record like any other.
     */
    String delete_status;
    String location_name;
    String time_stamp;

    public String getAction_item_id() {
        return action_item_id;
    }

    /**
     * Like every setter in this class, stores the argument as is, including null, and replaces any
     * earlier value.
     */
    public void setAction_item_id(String action_item_id) {
        this.action_item_id = action_item_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDue_date() {
        return due_date;
    }

    /**
     * due_date is a string, so ordering or comparing dates needs parsing by the caller; plain
     * string order only matches date order when every value uses the same fixed-width format.
     */
    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getLast_trading_day() {
        return last_trading_day;
    }

    public void setLast_trading_day(String last_trading_day) {
        this.last_trading_day = last_trading_day;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    public String getAccount_group_name() {
        return account_group_name;
    }

    public void setAccount_group_name(String account_group_name) {
        this.account_group_name = account_group_name;
    }

    public String getTrading_diff() {
        return trading_diff;
    }

    public void setTrading_diff(String trading_diff) {
        this.trading_diff = trading_diff;
    }

    public String getQty_diff() {
        return qty_diff;
    }

    public void setQty_diff(String qty_diff) {
        this.qty_diff = qty_diff;
    }

    public String getValue_diff() {
        return value_diff;
    }

    public void setValue_diff(String value_diff) {
        this.value_diff = value_diff;
    }

    public String getDormant_days() {
        return dormant_days;
    }

    public void setDormant_days(String dormant_days) {
        this.dormant_days = dormant_days;
    }

    public String getPotential_loss() {
        return potential_loss;
    }

    public void setPotential_loss(String potential_loss) {
        this.potential_loss = potential_loss;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

}
