/*
 * Mutable holder whose two int ids default to 0 and whose three Strings default to null. Nothing
 * here checks that type is one of the two allowed words, so callers compare the text themselves.
 */
package com.ixnorex.georep.DataObject;

/**
 * One brand facing row of a task: its id (the server's temp_taskid), the task it belongs to, its
 * type ("Brand" or "Competitor") and description, and the facing value the user types in.
 */
public class BrandFacing {
    /**
     * Defaults to 0 when unset, so an unset id cannot be told apart from a real id of 0.
     */
    int brandFacingId;
    int brandFacingTaskId;
    /**
     * Plain text, not an enum. Comparison with equals is case-sensitive, so "brand" would not
     * match "Brand".
     */
    String type;
    String description;
    /**
     * Set by the facing adapters as the user types; the brand facing sync does not fill it, so it
     * stays null until then.
     */
    String facingValue;

    public int getBrandFacingId() {
        return brandFacingId;
    }

    public void setBrandFacingId(int brandFacingId) {
        this.brandFacingId = brandFacingId;
    }

    public int getBrandFacingTaskId() {
        return brandFacingTaskId;
    }

    public void setBrandFacingTaskId(int brandFacingTaskId) {
        this.brandFacingTaskId = brandFacingTaskId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFacingValue() {
        return facingValue;
    }

    public void setFacingValue(String facingValue) {
        this.facingValue = facingValue;
    }
}
