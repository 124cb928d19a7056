/*
 * Mutable record of five Strings and one int with only the default constructor, so each field
 * starts null or 0 until set. distance_meters reads 0 when never set, which cannot be told apart
 * from a place at zero metres.
 */
package com.ixnorex.georep.DataObject;

/**
 * One prediction from the Google places autocomplete reply. The address box lists these objects
 * directly, so toString returns the description, which is also the text put in the box when a
 * prediction is picked. place_id is what the details request needs.
 */
public class GooglePlaceDao {
    String description;
    /**
     * Null until set; a prediction without it has nothing to pass to a details request.
     */
    String place_id;
    String reference;
    int distance_meters;
    String main_text;
    String secondary_text;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getDistance_meters() {
        return distance_meters;
    }

    public void setDistance_meters(int distance_meters) {
        this.distance_meters = distance_meters;
    }

    public String getMain_text() {
        return main_text;
    }

    public void setMain_text(String main_text) {
        this.main_text = main_text;
    }

    public String getSecondary_text() {
        return secondary_text;
    }

    public void setSecondary_text(String secondary_text) {
        this.secondary_text = secondary_text;
    }

    @Override
    public String toString() {
        // Returns null when description was never set; main_text, secondary_text and place_id play
        // no part in the text.
        return description;
    }
}
