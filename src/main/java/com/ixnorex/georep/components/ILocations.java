/*
 * Declares one callback, offlineLocations, with no arguments and no result.
 */
package com.ixnorex.georep.components;

public interface ILocations {
    void offlineLocations();
}
