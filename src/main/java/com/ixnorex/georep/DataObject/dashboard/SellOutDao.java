/*
 * Holds four String figures: market share and value growth, each split into excellence_ and
 * dynamic_ variants. They are set by the four-argument constructor or the setters and returned
 * unchanged.
 */
package com.ixnorex.georep.DataObject.dashboard;

public class SellOutDao {
    String excellence_market_share, dynamic_market_share, excellence_value_growth, dynamic_value_growth;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public SellOutDao() {
    }

    /**
     * Parameters follow the field order; all four are Strings, so swapping excellence and dynamic
     * values compiles silently. No share or growth figure is derived from another.
     */
    public SellOutDao(String excellence_market_share, String dynamic_market_share, String excellence_value_growth, String dynamic_value_growth) {
        this.excellence_market_share = excellence_market_share;
        this.dynamic_market_share = dynamic_market_share;
        this.excellence_value_growth = excellence_value_growth;
        this.dynamic_value_growth = dynamic_value_growth;
    }

    public String getExcellence_market_share() {
        return excellence_market_share;
    }

    public void setExcellence_market_share(String excellence_market_share) {
        this.excellence_market_share = excellence_market_share;
    }

    public String getDynamic_market_share() {
        return dynamic_market_share;
    }

    public void setDynamic_market_share(String dynamic_market_share) {
        this.dynamic_market_share = dynamic_market_share;
    }

    public String getExcellence_value_growth() {
        return excellence_value_growth;
    }

    public void setExcellence_value_growth(String excellence_value_growth) {
        this.excellence_value_growth = excellence_value_growth;
    }

    public String getDynamic_value_growth() {
        return dynamic_value_growth;
    }

    public void setDynamic_value_growth(String dynamic_value_growth) {
        this.dynamic_value_growth = dynamic_value_growth;
    }
}
