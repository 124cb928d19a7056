/*
 * Plain holder for one visit record, with no logic of its own; both times are kept as formatted
 * strings rather than parsed dates.
 */
package com.ixnorex.georep.model;

/**
 * One visit to a location: the activity id, the check-in and check-out times ("yyyy-MM-dd
 * HH:mm:ss"), the user and the schedule. Stored by LocationVisitedModel and
 * OfflineLocationVisitedModel.
 */
public class LocationVisited {
    /**
     * The activity id of the visit itself, distinct from location_id, which identifies the place
     * visited.
     */
    int id;
    int location_id;
    /**
     * Kept as a string, so durations must be computed by the caller. The fixed-width pattern,
     * ordered from year down to second, sorts in time order when compared as plain text.
     */
    String check_in_time;
    String check_out_time;
    int user_id;
    int schedule_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }
}
