/*
 * Holds one format price entry for a task question as plain fields with getters and setters. All
 * fields are Strings except the isPromoActive flag, which is a boolean and starts false. toString
 * returns just format_types, so wherever the object is turned into text only that field shows.
 */
package com.ixnorex.georep.DataObject;

public class TaskFormatPriceModel {

    String format_price_id;
    String task_id;
    String task_question_id;
    String client_id;
    String format_types;
    String competitor;
    String time_stamp;
    /**
     * editedPrice is text, so a caller comparing or summing prices must parse it.
     */
    String editedPrice;
    boolean isPromoActive;
    String delete_status;

    public String getFormat_price_id() {
        return format_price_id;
    }

    public void setFormat_price_id(String format_price_id) {
        this.format_price_id = format_price_id;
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

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getFormat_types() {
        return format_types;
    }

    public void setFormat_types(String format_types) {
        this.format_types = format_types;
    }

    public String getCompetitor() {
        return competitor;
    }

    public void setCompetitor(String competitor) {
        this.competitor = competitor;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public boolean isPromoActive() {
        return isPromoActive;
    }

    /**
     * The field is isPromoActive while the accessors are isPromoActive() and setPromoActive,
     * following the boolean property naming pattern.
     */
    public void setPromoActive(boolean promoActive) {
        isPromoActive = promoActive;
    }

    public String getEditedPrice() {
        return editedPrice;
    }

    public void setEditedPrice(String editedPrice) {
        this.editedPrice = editedPrice;
    }

    @Override
    public String toString() {
        // Returns null rather than an empty string when format_types was never set.
        return format_types;
    }
}
