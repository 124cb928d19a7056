/*
 * Plain holder for one row of check-out settings. CheckOutSettingModel fills it field by field
 * from a cursor, and callers fill it from the sync before it is inserted. It does no validation or
 * conversion, so the int flags carry whatever numbers the source gave.
 */
package com.ixnorex.georep.model;

/**
 * The client's check-out settings (task_settings): the enable_location and enable_comment flags
 * read at check-out, and the check-out question text.
 */
public class CheckOutSetting {
    int task_settings_id;
    /**
     * Kept as an int rather than a boolean, so readers compare the number themselves. The model
     * writes it unchanged to an integer column and reads it back from cursor index 1.
     */
    int enable_location;
    int client_id;
    String checkout_question_text;
    int enable_comment_in_checkout;

    public int getTask_settings_id() {
        return task_settings_id;
    }

    public void setTask_settings_id(int task_settings_id) {
        this.task_settings_id = task_settings_id;
    }

    public int getEnable_location() {
        return enable_location;
    }

    public void setEnable_location(int enable_location) {
        this.enable_location = enable_location;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getCheckout_question_text() {
        return checkout_question_text;
    }

    public void setCheckout_question_text(String checkout_question_text) {
        this.checkout_question_text = checkout_question_text;
    }

    /**
     * Holds the enable_comment key of the response.
     */
    public int getEnable_comment_in_checkout() {
        return enable_comment_in_checkout;
    }

    public void setEnable_comment_in_checkout(int enable_comment_in_checkout) {
        this.enable_comment_in_checkout = enable_comment_in_checkout;
    }
}
