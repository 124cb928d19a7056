/*
 * Stores one batch of facings queued while offline: one text value plus the location, client and
 * user it belongs to. Nothing here splits or checks that text.
 */
package com.ixnorex.georep.DataObject.lindt_assort;

/**
 * One set of assortment facings saved while offline. facingDetails is the facings text that is
 * sent as the facingdetails parameter; assort_offline_facing_id is the local row id.
 */
public class AssortFacingsOfflineSync {
    /**
     * Local row id, an int with default 0, so an object not yet read from storage reads as row 0.
     */
    int assort_offline_facing_id;
    String facingDetails;
    /**
     * Location, client and user ids stay text.
     */
    String location_id;
    String client_id;
    String user_id;

    public int getAssort_offline_facing_id() {
        return assort_offline_facing_id;
    }

    public void setAssort_offline_facing_id(int assort_offline_facing_id) {
        this.assort_offline_facing_id = assort_offline_facing_id;
    }

    public String getFacingDetails() {
        return facingDetails;
    }

    public void setFacingDetails(String facingDetails) {
        this.facingDetails = facingDetails;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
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
}
