/*
 * The fields are public and have no accessors, and status is kept as text. Either list may be null
 * or empty, so a loop over one needs a null check first.
 */
package com.ixnorex.georep.DataObject;

import com.ixnorex.georep.model.MapDataModel;
import java.util.ArrayList;

/**
 * Gson target for the all-locations sync reply. checkinloc holds the main locations, add_locations
 * the locations added on devices and additional_devices the extra devices of those locations. The
 * two optional lists stay null when the reply leaves them out.
 */
public class CartLocationsResponseObject {
    public String status;
    public ArrayList<MapDataModel> checkinloc;
    public ArrayList<MapDataModel> add_locations;
    public ArrayList<AdditionalDeviceModel> additional_devices;
}
