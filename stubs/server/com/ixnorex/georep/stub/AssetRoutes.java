/*
 * Stub backend routes for the asset manager's two tabs: the assets and the competitor assets a user records at a
 * location. Each add stores a row of ids in the store; each list answers the user's rows at the location with the
 * names looked up in the client's dropdown tables (served by StockRoutes).
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AssetRoutes {

    static void register(StubServer s) {
        s.route("Assets_controller/get_assets_list", AssetRoutes::assets);
        s.route("Assets_controller/add_asset", AssetRoutes::addAsset);
        s.route("Assets_controller/get_competerassets", AssetRoutes::competitorAssets);
        s.route("Assets_controller/add_competetor_asset", AssetRoutes::addCompetitorAsset);
    }

    /** The user's assets at the location, under "assets": description, age and stream by name. */
    static String assets(Map<String, String> f, StubServer srv) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : mine(srv, "location_assets", f)) {
            JsonObject a = row.deepCopy();
            a.addProperty("description", srv.find("assets", "asset_id", row.get("asset_id").getAsString()).get("description").getAsString());
            a.addProperty("age", srv.find("asset_ages", "age_id", row.get("age_id").getAsString()).get("age").getAsString());
            a.addProperty("stream", srv.find("asset_streams", "stream_id", row.get("stream_id").getAsString()).get("steam").getAsString());
            rows.add(a);
        }
        return StockRoutes.wrapStatus("assets", rows);
    }

    /** Stores the asset, age and stream chosen, by id; fails when one is not in the client's lists. */
    static String addAsset(Map<String, String> f, StubServer srv) {
        if (!known(srv, "assets", "asset_id", f) || !known(srv, "asset_ages", "age_id", f) || !known(srv, "asset_streams", "stream_id", f)) {
            return StubServer.status("fail");
        }
        JsonObject row = added(srv, "location_assets", "location_asset_id", f);
        row.addProperty("asset_id", f.get("asset_id"));
        row.addProperty("age_id", f.get("age_id"));
        row.addProperty("stream_id", f.get("stream_id"));
        return StubServer.status("success");
    }

    /** The user's competitor assets at the location, under "competitor_assets", with the type's name. */
    static String competitorAssets(Map<String, String> f, StubServer srv) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : mine(srv, "location_competitor_assets", f)) {
            JsonObject a = row.deepCopy();
            a.addProperty("competitor_asset", srv.find("competitor_asset_types", "competitro_assetid",
                    row.get("competitro_assetid").getAsString()).get("competitor_asset").getAsString());
            rows.add(a);
        }
        return StockRoutes.wrapStatus("competitor_assets", rows);
    }

    /** Stores the competitor asset type chosen, by id; fails when it is not in the client's list. */
    static String addCompetitorAsset(Map<String, String> f, StubServer srv) {
        if (!known(srv, "competitor_asset_types", "competitro_assetid", f)) return StubServer.status("fail");
        JsonObject row = added(srv, "location_competitor_assets", "location_competitor_asset_id", f);
        row.addProperty("competitro_assetid", f.get("competitro_assetid"));
        return StubServer.status("success");
    }

    /** Whether the form's value of key names a row of the client's table. */
    static boolean known(StubServer srv, String table, String key, Map<String, String> f) {
        for (JsonElement e : StockRoutes.byClient(srv, table, f)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(f.getOrDefault(key, ""))) return true;
        }
        return false;
    }

    /** A new row of the table for the form's client, user and location, with the next id. */
    static JsonObject added(StubServer srv, String table, String idKey, Map<String, String> f) {
        JsonObject row = new JsonObject();
        row.addProperty(idKey, StockRoutes.nextId(srv.table(table), idKey));
        row.addProperty("client_id", f.getOrDefault("client_id", ""));
        row.addProperty("user_id", f.getOrDefault("user_id", ""));
        row.addProperty("location_id", f.getOrDefault("location_id", ""));
        srv.table(table).add(row);
        return row;
    }

    /** The table's rows of the form's user at the form's location. */
    static java.util.List<JsonObject> mine(StubServer srv, String table, Map<String, String> f) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : srv.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("user_id").getAsString().equals(f.getOrDefault("user_id", ""))
                    && row.get("location_id").getAsString().equals(f.getOrDefault("location_id", ""))) rows.add(row);
        }
        return rows;
    }
}
