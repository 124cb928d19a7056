/*
 * Three text values fixed by the constructor and read through getters; there are no setters,
 * though same-package code could still write the package-private fields.
 */
package com.ixnorex.georep.DataObject.lindt_assort;

/**
 * One measure of the assortment score card: its id, the measure number that selects which facings
 * count towards it, and its label. Built once through the constructor.
 */
public class AssortScoreCardMeasures {
    String assortment_scorecard_measures_id;
    /**
     * Measure number as text, so matching it against facings is a string compare: "1" does not
     * equal "01".
     */
    String measure_number;
    String measure_label;

    public AssortScoreCardMeasures(String assortment_scorecard_measures_id, String measure_number, String measure_label) {
        this.assortment_scorecard_measures_id = assortment_scorecard_measures_id;
        this.measure_number = measure_number;
        this.measure_label = measure_label;
    }

    public String getAssortment_scorecard_measures_id() {
        return assortment_scorecard_measures_id;
    }

    public String getMeasure_number() {
        return measure_number;
    }

    public String getMeasure_label() {
        return measure_label;
    }
}
