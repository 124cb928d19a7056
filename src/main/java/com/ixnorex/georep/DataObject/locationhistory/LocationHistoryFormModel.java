/*
 * Carries one form submission's summary fields, all text, plus the answers given in it as a list
 * of HistoryFormSubmission.
 */
package com.ixnorex.georep.DataObject.locationhistory;

import java.util.ArrayList;

/**
 * Summary of one form submission in a location's history, plus its list of answers. Unlike
 * LocationHistoryTaskModel it is not Parcelable; only its answer list is passed on.
 */
public class LocationHistoryFormModel {
    /**
     * Form id and submission id stay text.
     */
    String form_id;
    String form_name;
    String form_submissionid;
    String added_date;
    /**
     * Null until set; the getter returns the stored list itself, so callers that add to it change
     * this object's answers.
     */
    ArrayList<HistoryFormSubmission> submission_answers;

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getForm_name() {
        return form_name;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    public String getForm_submissionid() {
        return form_submissionid;
    }

    public void setForm_submissionid(String form_submissionid) {
        this.form_submissionid = form_submissionid;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public ArrayList<HistoryFormSubmission> getSubmission_answers() {
        return submission_answers;
    }

    /**
     * Keeps the given list, not a copy, so later changes by the caller show through
     * getSubmission_answers.
     */
    public void setSubmission_answers(ArrayList<HistoryFormSubmission> submission_answers) {
        this.submission_answers = submission_answers;
    }
}
