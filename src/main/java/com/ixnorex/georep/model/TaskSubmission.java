/*
 * Plain holder for one task submission, with a getter and setter per field and no checks on any
 * value: the task and location it belongs to, its id, date and start time strings, a submission
 * type, an action item id and a temporary location id.
 */
package com.ixnorex.georep.model;

public class TaskSubmission {
    /**
     * Fields are package-private, so other classes in this package can read and write them without
     * the accessors.
     */
    int task_id;
    int task_submission_id;
    int location_id;
    /**
     * Date and time are kept as raw strings; no format is parsed or enforced here.
     */
    String task_submission_date_and_time;
    /**
     * Kept as a String, unlike location_id, which is an int.
     */
    String tempAddlocationId;
    String submissionType;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getTask_submission_id() {
        return task_submission_id;
    }

    public void setTask_submission_id(int task_submission_id) {
        this.task_submission_id = task_submission_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }


    public String getTask_submission_date_and_time() {
        return task_submission_date_and_time;
    }

    public void setTask_submission_date_and_time(String task_submission_date_and_time) {
        this.task_submission_date_and_time = task_submission_date_and_time;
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

    String task_start_time;

    public String getTask_start_time() {
        return task_start_time;
    }

    public void setTask_start_time(String task_start_time) {
        this.task_start_time = task_start_time;
    }

    public String getAction_item_id() {
        return action_item_id;
    }

    public void setAction_item_id(String action_item_id) {
        this.action_item_id = action_item_id;
    }

    /**
     * Declared after its accessors, which makes no difference in Java; it starts as null like the
     * other string fields.
     */
    String action_item_id;
}
