/*
 * Plain holder for one asset row: setters fill it from a parsed response, getAssetId and
 * getDelete_status are the only fields read back, and toString supplies the dropdown text.
 */
package com.ixnorex.georep.model;

/**
 * One asset from the assets dropdown service, as listed in the asset manager. Rows whose
 * delete_status is not "0" are dropped by the screen.
 */
public class Assets {
    /**
     * Fields are package-private, so classes in this package can read them directly without the
     * getters.
     */
    String assetId;
    String delete_status;
    String description;
    String assetType;
    String asset_code;
    String asset_image;
    String details;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Holds the asset_category key of the response.
     */
    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setAsset_code(String asset_code) {
        this.asset_code = asset_code;
    }

    public void setAsset_image(String asset_image) {
        this.asset_image = asset_image;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * The description, as shown in the asset manager dropdowns.
     */
    @Override
    public String toString() {
        // Returns null until setDescription has been called, since the field has no default value.
        return description;
    }
}
