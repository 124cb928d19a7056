/*
 * Holds one fetched task submission, written and read field by field through plain accessors. Only
 * task_id is numeric; ids, dates and status stay as the server's text, so code that sorts or
 * compares them works on strings, where "10" orders before "9".
 */
package com.ixnorex.georep.DataObject;

/**
 * One task submission fetched from the server and kept in the task assignment table. task_id is
 * an int; every other value, the submission id included, is kept as the server's text.
 */
public class TaskSubmissionForAssignment {
    /**
     * The one int id; it reads 0 until set, while the text ids read null.
     */
    int task_id;
    String task_submission_id;
    /**
     * Server time stamp as text, separate from submission_date; neither is parsed here.
     */
    String time_stamp;
    /**
     * Deletion flag as the server sent it; nothing here acts on it.
     */
    String delete_status;
    /**
     * Name, email and message are kept as received, with no trimming or checks.
     */
    String name;
    String email;
    String message;
    String type;
    String user_id;
    String client_id;
    /**
     * Location id and location type both stay text, like user_id and client_id.
     */
    String location_id;
    String location_type;
    String submission_type;
    String submission_date;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getTask_submission_id() {
        return task_submission_id;
    }

    public void setTask_submission_id(String task_submission_id) {
        this.task_submission_id = task_submission_id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getSubmission_type() {
        return submission_type;
    }

    public void setSubmission_type(String submission_type) {
        this.submission_type = submission_type;
    }

    public String getSubmission_date() {
        return submission_date;
    }

    public void setSubmission_date(String submission_date) {
        this.submission_date = submission_date;
    }
}
