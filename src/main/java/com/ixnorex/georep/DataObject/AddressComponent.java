/*
 * The constructor stores the types list as given, and getTypes returns that same list. A caller
 * that changes the returned list therefore changes this component, even though it has no setters.
 */
package com.ixnorex.georep.DataObject;

import java.util.ArrayList;

/**
 * One entry of the address_components array in a Google place details reply: its long and short
 * name and the types it is tagged with, such as "route" or "postal_code". Set once through the
 * constructor; a component can carry several types.
 */
public class AddressComponent {
    String long_name;
    String short_name;
    ArrayList<String> types;

    /**
     * There are no null checks, so any argument may be null and is returned as is.
     */
    public AddressComponent(String long_name, String short_name, ArrayList<String> types) {
        this.long_name = long_name;
        this.short_name = short_name;
        this.types = types;
    }

    public String getLong_name() {
        return long_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public ArrayList<String> getTypes() {
        return types;
    }
}
