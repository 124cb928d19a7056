/*
 * Holds one submitted campaign answer as a set of string ids and values, plus one int id that
 * orders answers. Every accessor stores or returns its field unchanged, and unset strings read
 * back as null.
 */
package com.ixnorex.georep.DataObject.task;

public class TaskFsuCampaignAnswer implements Comparable {

    /**
     * The only numeric field and the only key compareTo uses; if it is never set it stays 0, so
     * such answers sort together as equals.
     */
    int task_fsu_campaign_answer_id;

    /**
     * Ids, counts and dates are all strings, so no numeric or date ordering happens inside this
     * class.
     */
    String user_id,location_id, task_id, client_id, task_question_id,achievement,fsu_cumulative,fsu_placed,submission_date,task_submission_id,task_fsu_campaign_targets_id ,time_stamp;

    public int getTask_fsu_campaign_answer_id() {
        return task_fsu_campaign_answer_id;
    }

    public void setTask_fsu_campaign_answer_id(int task_fsu_campaign_answer_id) {
        this.task_fsu_campaign_answer_id = task_fsu_campaign_answer_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getTask_submission_id() {
        return task_submission_id;
    }

    public void setTask_submission_id(String task_submission_id) {
        this.task_submission_id = task_submission_id;
    }

    /**
     * The accessor names here drop the trailing s of the field name task_fsu_campaign_targets_id.
     */
    public String getTask_fsu_campaign_target_id() {
        return task_fsu_campaign_targets_id;
    }

    public void setTask_fsu_campaign_target_id(String task_fsu_campaign_targets_id) {
        this.task_fsu_campaign_targets_id = task_fsu_campaign_targets_id;
    }


    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getFsu_cumulative() {
        return fsu_cumulative;
    }

    public void setFsu_cumulative(String fsu_cumulative) {
        this.fsu_cumulative = fsu_cumulative;
    }

    public String getFsu_placed() {
        return fsu_placed;
    }

    public void setFsu_placed(String fsu_placed) {
        this.fsu_placed = fsu_placed;
    }

    public String getSubmission_date() {
        return submission_date;
    }

    public void setSubmission_date(String submission_date) {
        this.submission_date = submission_date;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    /**
     * Raw Comparable, so the argument is cast to this class: any other type throws
     * ClassCastException and null throws NullPointerException.
     */
    @Override
    public int compareTo(Object o) {

        int id=((TaskFsuCampaignAnswer)o).getTask_fsu_campaign_answer_id();
        // The sign of the difference gives the order: this id 7 against 3 returns 4, so this
        // answer sorts after; 3 against 7 returns -4, so it sorts before.
        return this.task_fsu_campaign_answer_id-id;

    }
}
