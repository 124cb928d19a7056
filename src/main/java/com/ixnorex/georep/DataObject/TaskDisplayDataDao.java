/*
 * Holds one stored answer keyed by location id and task question tag, as fields with getters and
 * setters and no queries or other logic.
 */
package com.ixnorex.georep.DataObject;

public class TaskDisplayDataDao {

    int task_display_field_data_id;
    /**
     * location_id and client_id are Strings here, so they read null until set, while
     * task_display_field_data_id is an int that reads 0.
     */
    String location_id;
    String task_question_tag;
    String answer;
    String timestamp;
    /**
     * delete_status is kept as text; nothing here filters on it.
     */
    String delete_status;
    String client_id;

    public int getTask_display_field_data_id() {
        return task_display_field_data_id;
    }

    public void setTask_display_field_data_id(int task_display_field_data_id) {
        this.task_display_field_data_id = task_display_field_data_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * The time_stamp parameter is stored into the timestamp field.
     */
    public void setTimestamp(String time_stamp) {
        this.timestamp = time_stamp;
    }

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

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getTask_question_tag() {
        return task_question_tag;
    }

    public void setTask_question_tag(String task_question_tag) {
        this.task_question_tag = task_question_tag;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
