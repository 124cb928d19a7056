/*
 * Holds product_name and launch_date as text, actualValue and targetValue as longs, and
 * totalPercentage as an int, each with a plain getter and setter.
 */
package com.ixnorex.georep.DataObject.dashboard;

public class InnovationItem {
    String product_name;
    String launch_date;
    long actualValue;
    long targetValue;
    /**
     * totalPercentage is stored, not computed; changing actualValue or targetValue leaves it
     * unchanged, so callers must update it together with them.
     */
    int totalPercentage;



    public InnovationItem(String product_name, String launch_date, long actualValue, long targetValue, int totalPercentage) {
        this.product_name = product_name;
        this.launch_date = launch_date;
        this.actualValue = actualValue;
        this.targetValue = targetValue;
        this.totalPercentage = totalPercentage;
    }

    /**
     * Leaves the strings null and the numeric fields 0, so an unfilled item reads as zero actual,
     * zero target and 0 percent.
     */
    public InnovationItem() {
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getLaunch_date() {
        return launch_date;
    }

    public void setLaunch_date(String launch_date) {
        this.launch_date = launch_date;
    }

    public long getActualValue() {
        return actualValue;
    }

    public void setActualValue(long actualValue) {
        this.actualValue = actualValue;
    }

    public long getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(long targetValue) {
        this.targetValue = targetValue;
    }

    public int getTotalPercentage() {
        return totalPercentage;
    }

    public void setTotalPercentage(int totalPercentage) {
        this.totalPercentage = totalPercentage;
    }
}
