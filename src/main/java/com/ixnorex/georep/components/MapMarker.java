/*
 * Pairs a map data object with a coordinate. The location name is copied when the marker is built,
 * so later changes to the object do not update it, and a null object throws there.
 */
package com.ixnorex.georep.components;

import com.ixnorex.georep.model.MapDataObject;
import com.google.android.gms.maps.model.LatLng;

public class MapMarker {

    private String locationName;
    private LatLng latLng;
    private MapDataObject mapDataObject;

    public MapMarker(MapDataObject mapDataObject, LatLng latLng) {
        locationName = mapDataObject.getLocation_name();
        this.latLng = latLng;
        this.mapDataObject= mapDataObject;
    }


    public MapDataObject getMapDataObject() {
        return mapDataObject;
    }
}
