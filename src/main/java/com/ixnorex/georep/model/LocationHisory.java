/*
 * Plain holder for one entry of a location's activity feed, set field by field and read by the
 * screens that list it, with no logic of its own. Identifiers are ints, dates stay as text with no
 * parsing here, and the order amount is a double. Fields that are never set keep Java defaults: 0
 * for numbers and null for strings.
 */
package com.ixnorex.georep.model;

/**
 * One row of a location's activity feed (KLocationsHistory "history_array"): who did what at the
 * location and when. Which of comment, orderamount, taskname and formName is set depends on type.
 */
public class LocationHisory {
    /**
     * The class does not tie type_id to type; each setter stores its value independently of the
     * other.
     */
    int history_id, user_id, client_id, location_id, type_id;
    /**
     * added_date and historyDate are separate strings with no conversion between them.
     */
    String type, added_date, user_name, location_name, historyDate, comment, taskname, formName;
    /**
     * Stays 0.0 when never set, as in entries that carry no order; callers cannot tell an unset
     * amount from a real zero by value.
     */
    double orderamount;

    public int getHistory_id() { return history_id; }
    public void setHistory_id(int history_id) { this.history_id = history_id; }
    public int getUser_id() { return user_id; }
    public void setUser_id(int user_id) { this.user_id = user_id; }
    public int getClient_id() { return client_id; }
    public void setClient_id(int client_id) { this.client_id = client_id; }
    public int getLocation_id() { return location_id; }
    public void setLocation_id(int location_id) { this.location_id = location_id; }
    public int getType_id() { return type_id; }
    public void setType_id(int type_id) { this.type_id = type_id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getAdded_date() { return added_date; }
    public void setAdded_date(String added_date) { this.added_date = added_date; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getLocation_name() { return location_name; }
    public void setLocation_name(String location_name) { this.location_name = location_name; }
    public String getHistoryDate() { return historyDate; }
    public void setHistoryDate(String historyDate) { this.historyDate = historyDate; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public double getOrderamount() { return orderamount; }
    public void setOrderamount(double orderamount) { this.orderamount = orderamount; }
    public String getTaskname() { return taskname; }
    public void setTaskname(String taskname) { this.taskname = taskname; }
    public String getFormName() { return formName; }
    public void setFormName(String formName) { this.formName = formName; }
}
