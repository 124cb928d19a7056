/*
 * Mutable record of four int ids and one answer string with only the default constructor, so every
 * id reads 0 until its setter runs.
 */
package com.ixnorex.georep.DataObject;

/**
 * One answer of a form submission waiting to be sent: the question (form_detailed_id), the answer,
 * and the form, submission and location it belongs to.
 */
public class FormQuestionsSync {
    int form_submission_id;
    int form_id;
    /**
     * Together with form_submission_id, this picks out one answer within a submission.
     */
    int form_detailed_id;
    int location_id;
    /**
     * Kept as text whatever the question type; null until set.
     */
    String answer;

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

    public int getForm_detailed_id() {
        return form_detailed_id;
    }

    public void setForm_detailed_id(int form_detailed_id) {
        this.form_detailed_id = form_detailed_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
