/*
 * Holds one festival row as ten String fields: festival_name, then target, total and variance,
 * with those three repeated under _me and _se suffixes, each field having a getter and setter.
 */
package com.ixnorex.georep.DataObject.dashboard;

public class FestivalItem {
    /**
     * All ten fields share one declaration and start null; the class has only the implicit
     * no-argument constructor, so every value must come from a setter.
     */
    String festival_name, target, total, variance, target_me, total_me, variance_me, target_se, total_se, variance_se;

    public String getFestival_name() {
        return festival_name;
    }

    public void setFestival_name(String festival_name) {
        this.festival_name = festival_name;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getVariance() {
        return variance;
    }

    /**
     * variance is stored as given and is not derived from target and total, so a caller that
     * changes either of those must also set variance; the same holds for the _me and _se groups.
     */
    public void setVariance(String variance) {
        this.variance = variance;
    }

    public String getTarget_me() {
        return target_me;
    }

    public void setTarget_me(String target_me) {
        this.target_me = target_me;
    }

    public String getTotal_me() {
        return total_me;
    }

    public void setTotal_me(String total_me) {
        this.total_me = total_me;
    }

    public String getVariance_me() {
        return variance_me;
    }

    public void setVariance_me(String variance_me) {
        this.variance_me = variance_me;
    }

    public String getTarget_se() {
        return target_se;
    }

    public void setTarget_se(String target_se) {
        this.target_se = target_se;
    }

    public String getTotal_se() {
        return total_se;
    }

    public void setTotal_se(String total_se) {
        this.total_se = total_se;
    }

    public String getVariance_se() {
        return variance_se;
    }

    public void setVariance_se(String variance_se) {
        this.variance_se = variance_se;
    }
}
