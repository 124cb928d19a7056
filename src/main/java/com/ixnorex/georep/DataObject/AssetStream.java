/*
 * Id and label pair of Strings with only the default constructor, so both start null. The id plays
 * no part in toString or in any comparison here.
 */
package com.ixnorex.georep.DataObject;

/**
 * One entry of the asset stream list: the server's stream_id and the stream label.
 */
public class AssetStream {
    String asset_stream_id;
    String asset_stream;

    public String getAsset_stream_id() {
        return asset_stream_id;
    }

    public void setAsset_stream_id(String asset_stream_id) {
        this.asset_stream_id = asset_stream_id;
    }

    public String getAsset_stream() {
        return asset_stream;
    }

    public void setAsset_stream(String asset_stream) {
        this.asset_stream = asset_stream;
    }

    /**
     * The stream, as shown in the asset manager dropdowns.
     */
    @Override
    public String toString() {
        // Null until setAsset_stream runs; there is no fallback to the id.
        return asset_stream;
    }
}
