/*
 * Holds a pricing row as four Strings, productName, actualValue, prevWkValue and lindtRSPValue,
 * which are set through the constructor or the setters and returned unchanged.
 */
package com.ixnorex.georep.DataObject.dashboard;

public class PricingTrackingItem {
    String productName, actualValue, prevWkValue, lindtRSPValue;

    /**
     * Arguments are taken in field order; since all four are Strings, mixing up the value
     * arguments compiles and goes unnoticed. Prices stay text, so comparing them needs parsing by
     * the caller.
     */
    public PricingTrackingItem(String productName, String actualValue, String prevWkValue, String lindtRSPValue) {
        this.productName = productName;
        this.actualValue = actualValue;
        this.prevWkValue = prevWkValue;
        this.lindtRSPValue = lindtRSPValue;
    }

    public PricingTrackingItem() {
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getActualValue() {
        return actualValue;
    }

    public void setActualValue(String actualValue) {
        this.actualValue = actualValue;
    }

    public String getPrevWkValue() {
        return prevWkValue;
    }

    public void setPrevWkValue(String prevWkValue) {
        this.prevWkValue = prevWkValue;
    }

    public String getLindtRSPValue() {
        return lindtRSPValue;
    }

    public void setLindtRSPValue(String lindtRSPValue) {
        this.lindtRSPValue = lindtRSPValue;
    }
}
