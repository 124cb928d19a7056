/*
 * Three float totals per product with plain accessors. Because the totals are primitives, a month
 * that was never set and a real zero cannot be told apart.
 */
package com.ixnorex.georep.DataObject;

/**
 * One product row of the customer sales history with its value for the current, previous and
 * second-to-last month. A month with no sales keeps 0.
 */
public class CustomerSalesMonthWise {
    String productName;
    float currentMonthvalue;
    float previousMonthValue;
    /**
     * The oldest of the three months. The setters neither order nor check the three values, so
     * which month a value lands in rests on the caller.
     */
    float lastSecondMonthValue;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getCurrentMonthvalue() {
        return currentMonthvalue;
    }

    public void setCurrentMonthvalue(float currentMonthvalue) {
        this.currentMonthvalue = currentMonthvalue;
    }

    public float getPreviousMonthValue() {
        return previousMonthValue;
    }

    public void setPreviousMonthValue(float previousMonthValue) {
        this.previousMonthValue = previousMonthValue;
    }

    public float getLastSecondMonthValue() {
        return lastSecondMonthValue;
    }

    public void setLastSecondMonthValue(float lastSecondMonthValue) {
        this.lastSecondMonthValue = lastSecondMonthValue;
    }
}
