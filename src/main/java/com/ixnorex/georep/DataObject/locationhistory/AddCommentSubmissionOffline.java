/*
 * Keeps one queued comment: who wrote it, for which client and location, the text and its history
 * date. All of these are text; only the row id is an int.
 */
package com.ixnorex.georep.DataObject.locationhistory;

/**
 * One location comment saved while offline, waiting to be sent. submission_id is the local row id.
 */
public class AddCommentSubmissionOffline {
    /**
     * Int with default 0, so an object built but not yet stored reads as row 0.
     */
    int submission_id;
    String client_id;
    String user_id;
    String location_id;
    String comment;
    /**
     * History date as text, never parsed here, so its format is whatever the writer used.
     */
    String history_date;

    public int getSubmission_id() {
        return submission_id;
    }

    public void setSubmission_id(int submission_id) {
        this.submission_id = submission_id;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getHistory_date() {
        return history_date;
    }

    public void setHistory_date(String history_date) {
        this.history_date = history_date;
    }
}
