/*
 * Holds a title and four percentage strings: percentage and three monthly values. They are filled
 * either through the five-argument constructor or through the setters, and no value is calculated
 * from another.
 */
package com.ixnorex.georep.DataObject.dashboard;

public class Hi5Dao {

    /**
     * Percentages are text, so a value like "12.5" is kept exactly as supplied and must be parsed
     * by whatever reads it.
     */
    String title, percentage, lastMonthPercentage, prevMonthPercentage, currentMonthPercentage;

    public Hi5Dao() {
    }

    /**
     * Arguments follow the field order; lastMonthPercentage, prevMonthPercentage and
     * currentMonthPercentage are all Strings, so passing them in the wrong order compiles without
     * error.
     */
    public Hi5Dao(String title, String percentage, String lastMonthPercentage, String prevMonthPercentage, String currentMonthPercentage) {
        this.title = title;
        this.percentage = percentage;
        this.lastMonthPercentage = lastMonthPercentage;
        this.prevMonthPercentage = prevMonthPercentage;
        this.currentMonthPercentage = currentMonthPercentage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getLastMonthPercentage() {
        return lastMonthPercentage;
    }

    public void setLastMonthPercentage(String lastMonthPercentage) {
        this.lastMonthPercentage = lastMonthPercentage;
    }

    public String getPrevMonthPercentage() {
        return prevMonthPercentage;
    }

    public void setPrevMonthPercentage(String prevMonthPercentage) {
        this.prevMonthPercentage = prevMonthPercentage;
    }

    public String getCurrentMonthPercentage() {
        return currentMonthPercentage;
    }

    public void setCurrentMonthPercentage(String currentMonthPercentage) {
        this.currentMonthPercentage = currentMonthPercentage;
    }
}
