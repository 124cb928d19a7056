/*
 * Holds a region name and its last-sync stamp, both as plain text; the stamp is never parsed here,
 * so its format is set by the code that writes and compares it.
 */
package com.ixnorex.georep.DataObject;

/**
 * One region assigned to the user, with the time stamp of its last data sync. A new region starts at
 * "0000-00-00 00:00:00" so its data is fetched in full.
 */
public class RegionMap {
    String region_name;
    String time_stamp;

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
