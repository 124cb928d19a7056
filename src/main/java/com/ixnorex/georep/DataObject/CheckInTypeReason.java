/*
 * Mutable holder with only the default constructor. The int id starts at 0 and the four Strings
 * start null until their setters run.
 */
package com.ixnorex.georep.DataObject;

/**
 * One reason that can be given for a check-in type. The reason text is what a spinner shows, so
 * toString returns it.
 */
public class CheckInTypeReason {
    int checkin_type_reasons_id;
    String reason;
    String timestamp;
    /**
     * Kept as text. The code here never reads it, so leaving out deleted reasons is up to the
     * caller.
     */
    String delete_status;
    String client_id;

    public int getCheckin_type_reasons_id() {
        return checkin_type_reasons_id;
    }

    public void setCheckin_type_reasons_id(int checkin_type_reasons_id) {
        this.checkin_type_reasons_id = checkin_type_reasons_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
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

    @Override
    public String toString() {
        // Returns null if reason was never set; the id is not part of the text.
        return reason;
    }
}
