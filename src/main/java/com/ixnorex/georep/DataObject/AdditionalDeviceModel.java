/*
 * Plain data holder. Its public fields and the matching getter and setter pairs read and write the
 * same six String values, so a field set directly is seen by its getter and the other way round.
 * Nothing here validates, defaults or converts a value, so a key missing from the reply leaves its
 * field null.
 */
package com.ixnorex.georep.DataObject;

/**
 * One extra device (device type, MSISDN and IMEI) registered against a location. The fields are
 * public and carry the server's additional_devices keys, so Gson fills them straight from the
 * locations reply; screens and the local table go through the accessors. Every value, ids included,
 * is a String, and only a delete_status of exactly "0" marks a live device.
 */
public class AdditionalDeviceModel {
    /**
     * Kept as a String, so ids compare as text: "10" sorts before "9" unless the caller parses
     * them first.
     */
    public String location_additionaldevice_id;
    public String location_id;
    public String MSISDN;
    public String IMEI;
    public String device_type;
    /**
     * Null when the reply leaves the key out. "0".equals(delete_status) then yields false,
     * treating the device as not live, whereas calling equals on the field itself would throw.
     */
    public String delete_status;

    public String getLocation_additionaldevice_id() {
        return location_additionaldevice_id;
    }

    public void setLocation_additionaldevice_id(String location_additionaldevice_id) {
        this.location_additionaldevice_id = location_additionaldevice_id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getMSISDN() {
        return MSISDN;
    }

    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }
}
