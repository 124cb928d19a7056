package com.ixnorex.georep.DataObject;

/**
 * Type of the geoTagUtils field that DashSalePagerAdapter and DashSaleDivPagerAdapter declare.
 * Neither adapter assigns or reads that field, so nothing here is called and the class has no
 * members.
 */
public class GeoTagUtils {
}
