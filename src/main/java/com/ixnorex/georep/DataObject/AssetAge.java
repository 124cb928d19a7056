/*
 * Id and label pair held as Strings. Only the default constructor exists, so both start null until
 * set.
 */
package com.ixnorex.georep.DataObject;

/**
 * One entry of the asset age list: the server's age_id and the age label shown for it.
 */
public class AssetAge {
    String asset_age_id;
    String assetAge;

    public String getAsset_age_id() {
        return asset_age_id;
    }

    public void setAsset_age_id(String asset_age_id) {
        this.asset_age_id = asset_age_id;
    }

    public String getAssetAge() {
        return assetAge;
    }

    public void setAssetAge(String assetAge) {
        this.assetAge = assetAge;
    }

    /**
     * The age, as shown in the asset manager dropdowns.
     */
    @Override
    public String toString() {
        // Null until setAssetAge runs.
        return assetAge;
    }
}
