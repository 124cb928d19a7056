/*
 * Pairs a label with a whole-number value; both are set only by the constructor and read through
 * getters.
 */
package com.ixnorex.georep.DataObject.dashboard;

/**
 * One row of the mobility card: a label (or manager name) and its actual_sr percentage as a whole
 * number.
 */
public class MobilityItem {
    String name;
    int value;

    public MobilityItem(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
