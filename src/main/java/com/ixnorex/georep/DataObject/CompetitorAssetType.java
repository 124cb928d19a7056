/*
 * Id and label pair held as Strings. Both start null because only the default constructor exists,
 * and neither setter checks its input.
 */
package com.ixnorex.georep.DataObject;

/**
 * One competitor asset type: its id and label. The id keeps the server's spelling,
 * competitro_assetid, in its field and accessor names.
 */
public class CompetitorAssetType {
    String competitro_assetid;
    String competitor_asset;

    public String getCompetitro_assetid() {
        return competitro_assetid;
    }

    public void setCompetitro_assetid(String competitro_assetid) {
        this.competitro_assetid = competitro_assetid;
    }

    public String getCompetitor_asset() {
        return competitor_asset;
    }

    public void setCompetitor_asset(String competitor_asset) {
        this.competitor_asset = competitor_asset;
    }

    /**
     * The competitor asset type, as shown in the asset manager dropdowns.
     */
    @Override
    public String toString() {
        // Null until setCompetitor_asset runs; the id is left out of the text.
        return competitor_asset;
    }
}
