/*
 * Mutable record of eight Strings with only the default constructor, so every field reads null
 * until its setter runs. Nothing here links a level2 value to its level1, so grouping areas under
 * a placement type is left to the caller.
 */
package com.ixnorex.georep.DataObject;

/**
 * One point-of-sale level row of a task: level1 is the placement type and level2 an area under it.
 * Every value is kept as the server's text, ids included.
 */
public class POSLevelData {
    String point_of_saleid;
    String time_stamp;
    /**
     * Null until set; nothing here reads it.
     */
    String delete_status;
    String client_id;
    String level1;
    String level2;
    /**
     * Text here, so matching it to an int task id needs a conversion, and "07" and "7" are not
     * equal as strings.
     */
    String task_id;
    String added_date;

    public String getPoint_of_saleid() {
        return point_of_saleid;
    }

    public void setPoint_of_saleid(String point_of_saleid) {
        this.point_of_saleid = point_of_saleid;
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

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getLevel1() {
        return level1;
    }

    public void setLevel1(String level1) {
        this.level1 = level1;
    }

    public String getLevel2() {
        return level2;
    }

    public void setLevel2(String level2) {
        this.level2 = level2;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }
}
