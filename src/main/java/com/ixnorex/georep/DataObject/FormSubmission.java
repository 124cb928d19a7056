/*
 * Mutable record of three int ids and four Strings: the ints read 0 and the Strings null until
 * their setters run. The date-time is text, so sorting submissions by it is textual. That matches
 * time order only if every value uses the same fixed-width format.
 */
package com.ixnorex.georep.DataObject;

/**
 * One form submission held for the offline sync: which form, for which location and when.
 * tempAddlocationId links a submission made for a location that was itself added offline, and
 * submissionType tells the kinds of submission apart.
 */
public class FormSubmission {
    int form_submission_id;
    int form_id;
    /**
     * An int, so an unset location reads 0. tempAddlocationId, a String, carries the link for a
     * location added offline alongside this int.
     */
    int location_id;
    String form_submission_date_and_time;
    String location_type;
    String tempAddlocationId;
    /**
     * Free text; no list of allowed values is kept here.
     */
    String submissionType;

    public int getForm_submission_id() {
        return form_submission_id;
    }

    public void setForm_submission_id(int form_submission_id) {
        this.form_submission_id = form_submission_id;
    }

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getForm_submission_date_and_time() {
        return form_submission_date_and_time;
    }

    public void setForm_submission_date_and_time(String form_submission_date_and_time) {
        this.form_submission_date_and_time = form_submission_date_and_time;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getTempAddlocationId() {
        return tempAddlocationId;
    }

    public void setTempAddlocationId(String tempAddlocationId) {
        this.tempAddlocationId = tempAddlocationId;
    }

    public String getSubmissionType() {
        return submissionType;
    }

    public void setSubmissionType(String submissionType) {
        this.submissionType = submissionType;
    }
}
