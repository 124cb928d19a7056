package com.ixnorex.georep.DataObject.lindt_assort;

/**
 * Type of the shelfsArrayList field in AssortFacingsFragment. The fragment fills a local list of
 * shelf names of the same name instead, so the field stays empty and the class has no members.
 */
public class AssortShelfs {
}
