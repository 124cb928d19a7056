/*
 * Pairs a float value with a string key in public fields.
 */
package com.ixnorex.georep.DataObject.lfs;

public class CompetitorResult {

    public float value;
    public String key;
}
