/*
 * Stub backend routes for the stock control module, the shelf assortment and the asset manager.
 * Stock items, movements, drops, facings and actions live in the store and every add, update or
 * delete changes them, so later reads show what the app sent.
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class StockRoutes {

    private static final String[] STOCK_KEYS = {"stock_control_id", "client_id", "delete_status", "Type", "Description",
            "Details", "Serial_Number", "Quantity", "Scan_code", "Action", "Reason", "user_id", "location_id", "Warehouse",
            "Returns", "received_by", "reference", "count", "count_id", "added_date", "sell_reference"};

    static void register(StubServer s) {
        s.route("Stockmodule_controller/get_stock", (f, srv) -> stockList(srv, f, "0"));
        s.route("Stockmodule_controller/get_return", (f, srv) -> stockList(srv, f, "1"));
        s.route("Stockmodule_controller/get_stockreasons", (f, srv) -> wrapStatus("Stock_reasons", srv.table("stock_reasons")));
        s.route("Stockmodule_controller/get_users", StockRoutes::users);
        s.route("Stockmodule_controller/get_movements", StockRoutes::movements);
        s.route("Stockmodule_controller/add_stock_20200814", (f, srv) -> addStock(srv, f, "Added"));
        s.route("Stockmodule_controller/add_returnstock", (f, srv) -> addStock(srv, f, "Returned"));
        s.route("Stockmodule_controller/add_sellto_trader_20200814", StockRoutes::sell);
        s.route("Stockmodule_controller/add_swopattrader", StockRoutes::swop);
        s.route("Stockmodule_controller/add_transfer", StockRoutes::transfer);
        s.route("Stockmodule_controller/add_return", (f, srv) -> moveStock(srv, f, "Returned to warehouse"));
        s.route("Mobile_app_controller/insert_stock_updates", (f, srv) -> record(srv, "stock_takes", f));

        s.route("Shelfassortment_controller/get_shelfassrtmentdrops", (f, srv) ->
                list(srv, "assort_drops", "Shelf_assortmentdrops", "location_id", f.getOrDefault("location_id", "")));
        // The first sync's delta of all the client's drops (those never stamped are always sent, deleted ones too).
        s.route("Shelfassortment_controller/get_offlineshelfassrtmentdrops", (f, srv) ->
                ClientRoutes.list(f, srv, "client_id", "assort_drops", "Shelf_assortmentdrops"));
        s.route("Shelfassortment_controller/add_shelfassortmentdrop", StockRoutes::addDrop);
        s.route("Shelfassortment_controller/update_shelfassortmentdrop", StockRoutes::updateDrop);
        s.route("Shelfassortment_controller/delete_shelfassortmentdrop", (f, srv) ->
                setField(srv, "assort_drops", "shelf_assortmentdrop_id", f.getOrDefault("shelf_assortmentdrop_id", f.getOrDefault("drop_id", "")), "delete_status", "1"));
        s.route("Shelfassortment_controller/add_shelfassortmentfacing", StockRoutes::addFacing);
        s.route("Shelfassortment_controller/get_latestfacing", (f, srv) ->
                list(srv, "assort_facings", "Shelf_assortmentfacings", "location_id", f.getOrDefault("location_id", "")));
        s.route("Shelfassortment_controller/del_facing", (f, srv) -> {
            JsonObject row = srv.find("assort_facings", "shelf_facings_id", f.getOrDefault("shelf_facings_id", ""));
            if (row == null) return StubServer.status("fail");
            srv.table("assort_facings").remove(row);
            return StubServer.status("success");
        });
        s.route("Shelfassortment_controller/get_actions", (f, srv) ->
                list(srv, "assort_actions", "Actions", "location_id", f.getOrDefault("location_id", "")));
        s.route("Shelfassortment_controller/update_actions", (f, srv) -> {
            for (JsonElement e : srv.table("assort_actions")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("location_id").getAsString().equals(f.getOrDefault("location_id", ""))
                        && row.get("product_id").getAsString().equals(f.getOrDefault("product_id", ""))) {
                    row.addProperty("done", f.getOrDefault("done", "0"));
                    return StubServer.status("success");
                }
            }
            return StubServer.status("fail");
        });

        s.route("Assets_controller/get_assets", (f, srv) -> {
            return wrapStatus("assets", byClient(srv, "assets", f));
        });
        s.route("Assets_controller/get_age", (f, srv) -> wrap("age", byClient(srv, "asset_ages", f)));
        s.route("Assets_controller/get_stream", (f, srv) -> wrap("stream", byClient(srv, "asset_streams", f)));
        s.route("Assets_controller/get_competitorasstetypes", (f, srv) -> wrap("competitor_assets", byClient(srv, "competitor_asset_types", f)));
    }

    /**
     * The user's stock items that are not deleted, either in stock (returns "0", under "Stock") or waiting to be
     * returned to the warehouse (returns "1", under "Returns").
     */
    static String stockList(StubServer srv, Map<String, String> f, String returns) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : srv.table("stock_items")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("user_id").getAsString().equals(f.getOrDefault("user_id", ""))
                    && row.get("delete_status").getAsString().equals("0") && row.get("Returns").getAsString().equals(returns)) {
                rows.add(row);
            }
        }
        return wrapStatus(returns.equals("1") ? "Returns" : "Stock", rows);
    }

    /** The client's users for the transfer picker: first name and surname from user_name. */
    static String users(Map<String, String> f, StubServer srv) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : byClient(srv, "users", f)) {
            String[] name = e.getAsJsonObject().get("user_name").getAsString().split(" ", 2);
            JsonObject u = new JsonObject();
            u.addProperty("user_id", e.getAsJsonObject().get("user_id").getAsString());
            u.addProperty("user_name", name[0]);
            u.addProperty("user_sur_name", name.length > 1 ? name[1] : "");
            rows.add(u);
        }
        return wrapStatus("users", rows);
    }

    /**
     * Sells the item to the trader at location_id: a device leaves the stock; consumables leave it only when the
     * whole quantity is sold, else the quantity sold comes off.
     */
    static String sell(Map<String, String> f, StubServer srv) {
        JsonObject row = srv.find("stock_items", "stock_control_id", f.getOrDefault("stock_control_id", ""));
        int held = quantity(row == null ? "" : row.get("Quantity").getAsString());
        int sold = quantity(f.getOrDefault("quantity", ""));
        if (row != null && row.get("Type").getAsString().equals("Consumables") && sold > 0 && sold < held) {
            row.addProperty("Quantity", String.valueOf(held - sold));
            JsonObject m = row.deepCopy();
            m.addProperty("Quantity", String.valueOf(sold));
            m.addProperty("location_id", f.getOrDefault("location_id", ""));
            m.addProperty("received_by", f.getOrDefault("received", ""));
            m.addProperty("sell_reference", f.getOrDefault("sell_reference", ""));
            addMovement(srv, m, "Sold to trader");
            record(srv, "stock_actions", f);
            return StubServer.status("success");
        }
        if (row != null) row.addProperty("location_id", f.getOrDefault("location_id", ""));
        return moveStock(srv, f, "Sold to trader");
    }

    /**
     * The item goes to the trader at location_id and the trader's faulty device, described by the form (type,
     * description, serial number, reason), comes back to the user as a return for the warehouse.
     */
    static String swop(Map<String, String> f, StubServer srv) {
        JsonObject row = srv.find("stock_items", "stock_control_id", f.getOrDefault("stock_control_id", ""));
        if (row != null) row.addProperty("location_id", f.getOrDefault("location_id", ""));
        String answer = moveStock(srv, f, "Swopped at trader");
        if (row != null) {
            JsonObject faulty = row.deepCopy();
            faulty.addProperty("stock_control_id", nextId(srv.table("stock_items"), "stock_control_id"));
            faulty.addProperty("delete_status", "0");
            faulty.addProperty("Type", f.getOrDefault("type", ""));
            faulty.addProperty("Description", f.getOrDefault("description", ""));
            faulty.addProperty("Details", f.getOrDefault("details", ""));
            faulty.addProperty("Serial_Number", f.getOrDefault("serial_number", ""));
            faulty.addProperty("Scan_code", f.getOrDefault("scan_code", ""));
            faulty.addProperty("Reason", f.getOrDefault("reason", ""));
            faulty.addProperty("Action", "Faulty");
            faulty.addProperty("Returns", "1");
            faulty.addProperty("added_date", LocationRoutes.now());
            srv.table("stock_items").add(faulty);
            addMovement(srv, faulty, "Faulty");
        }
        return answer;
    }

    static int quantity(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's movements, newest first: the last "limit" ones, or those with ids from "from" to "to". */
    static String movements(Map<String, String> f, StubServer srv) {
        JsonArray rows = new JsonArray();
        JsonArray all = srv.table("stock_movements");
        int limit = f.containsKey("limit") ? Integer.parseInt(f.get("limit")) : Integer.MAX_VALUE;
        int from = Integer.parseInt(f.getOrDefault("from", "0"));
        int to = Integer.parseInt(f.getOrDefault("to", String.valueOf(Integer.MAX_VALUE)));
        for (int i = all.size() - 1; i >= 0 && rows.size() < limit; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            int id = row.get("stock_control_id").getAsInt();
            if (row.get("user_id").getAsString().equals(f.getOrDefault("user_id", "")) && id >= from && id <= to) rows.add(row);
        }
        return wrapStatus("Stock", rows);
    }

    /**
     * A new stock item from the form (add stock, or a returned item waiting to go back), with its movement; added when
     * the app says, else when the server receives it.
     */
    static String addStock(StubServer srv, Map<String, String> f, String action) {
        JsonObject row = new JsonObject();
        for (String k : STOCK_KEYS) row.addProperty(k, "");
        row.addProperty("stock_control_id", nextId(srv.table("stock_items"), "stock_control_id"));
        row.addProperty("client_id", f.getOrDefault("client_id", "0"));
        row.addProperty("delete_status", "0");
        row.addProperty("Type", f.getOrDefault("type", ""));
        row.addProperty("Description", f.getOrDefault("description", ""));
        row.addProperty("Details", f.getOrDefault("details", ""));
        row.addProperty("Serial_Number", f.getOrDefault("serial_number", ""));
        String quantity = f.getOrDefault("quantity", "");
        row.addProperty("Quantity", quantity.isEmpty() ? "1" : quantity);
        row.addProperty("Scan_code", f.getOrDefault("scan_code", ""));
        row.addProperty("Action", action);
        row.addProperty("Reason", f.getOrDefault("reason", ""));
        row.addProperty("user_id", f.getOrDefault("user_id", ""));
        row.addProperty("location_id", f.getOrDefault("location_id", ""));
        row.addProperty("Returns", action.equals("Returned") ? "1" : "0");
        row.addProperty("added_date", f.getOrDefault("added_date", LocationRoutes.now()));
        srv.table("stock_items").add(row);
        addMovement(srv, row, action);
        return StubServer.status("success");
    }

    /** Moves the item(s) named by stock_control_id (comma separated) out of the user's stock, with a movement each. */
    static String moveStock(StubServer srv, Map<String, String> f, String action) {
        String ids = f.getOrDefault("stock_control_id", "");
        int moved = 0;
        for (String id : ids.split(",")) {
            JsonObject row = srv.find("stock_items", "stock_control_id", id.trim());
            if (row == null) continue;
            row.addProperty("delete_status", "1");
            row.addProperty("received_by", f.getOrDefault("received", ""));
            row.addProperty("reference", f.getOrDefault("reference", ""));
            row.addProperty("sell_reference", f.getOrDefault("sell_reference", ""));
            row.addProperty("Reason", f.getOrDefault("reason", ""));
            addMovement(srv, row, action);
            moved++;
        }
        record(srv, "stock_actions", f);
        if (moved == 0) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "fail");
            o.addProperty("message", "No stock item with this id.");
            return o.toString();
        }
        return StubServer.status("success");
    }

    static void addMovement(StubServer srv, JsonObject item, String action) {
        JsonObject m = item.deepCopy();
        m.addProperty("stock_control_id", nextId(srv.table("stock_movements"), "stock_control_id"));
        m.addProperty("Action", action);
        m.addProperty("added_date", LocationRoutes.now());
        srv.table("stock_movements").add(m);
    }

    static String addDrop(Map<String, String> f, StubServer srv) {
        JsonObject row = new JsonObject();
        row.addProperty("shelf_assortmentdrop_id", String.valueOf(srv.table("assort_drops").size() + 1));
        dropFields(row, f);
        row.addProperty("delete_status", "0");
        row.addProperty("location_id", f.getOrDefault("location_id", ""));
        row.addProperty("client_id", f.getOrDefault("client_id", ""));
        row.addProperty("user_id", f.getOrDefault("user_id", ""));
        row.addProperty("position", String.valueOf(srv.table("assort_drops").size() + 1));
        srv.table("assort_drops").add(row);
        return StubServer.status("success");
    }

    static String updateDrop(Map<String, String> f, StubServer srv) {
        JsonObject row = srv.find("assort_drops", "shelf_assortmentdrop_id", f.getOrDefault("shelf_assortmentdrop_id", f.getOrDefault("drop_id", "")));
        if (row == null) return StubServer.status("fail");
        dropFields(row, f);
        return StubServer.status("success");
    }

    static void dropFields(JsonObject row, Map<String, String> f) {
        row.addProperty("drop_name", f.getOrDefault("drop_name", row.has("drop_name") ? row.get("drop_name").getAsString() : ""));
        row.addProperty("shelves", f.getOrDefault("shelves", row.has("shelves") ? row.get("shelves").getAsString() : ""));
        row.addProperty("width", f.getOrDefault("width", row.has("width") ? row.get("width").getAsString() : ""));
    }

    /**
     * The facings count sent as "facingdetails": product_id,drop_id,shelf,facing four at a time (a product with
     * no drop is a required product left unset). It replaces the location's earlier facings.
     */
    static String addFacing(Map<String, String> f, StubServer srv) {
        String[] v = f.getOrDefault("facingdetails", "").split(",", -1);
        if (v.length < 4) return StubServer.status("fail");
        String location = f.getOrDefault("location_id", "");
        JsonArray table = srv.table("assort_facings");
        for (int i = table.size() - 1; i >= 0; i--) {
            if (table.get(i).getAsJsonObject().get("location_id").getAsString().equals(location)) table.remove(i);
        }
        for (int i = 0; i + 3 < v.length; i += 4) {
            if (v[i + 1].isEmpty()) continue;
            JsonObject row = new JsonObject();
            row.addProperty("shelf_facings_id", nextId(table, "shelf_facings_id"));
            row.addProperty("product_id", v[i]);
            row.addProperty("Shelf_assortment_drop_id", v[i + 1]);
            row.addProperty("Shelf", v[i + 2]);
            row.addProperty("facings", v[i + 3]);
            row.addProperty("location_id", location);
            row.addProperty("client_id", f.getOrDefault("client_id", ""));
            row.addProperty("user_id", f.getOrDefault("user_id", ""));
            table.add(row);
        }
        return StubServer.status("success");
    }

    /**
     * Hands the item to the user chosen in the form ("user_id"), with a movement; of consumables, only the quantity
     * given when it is less than the quantity held (a new item of the other user).
     */
    static String transfer(Map<String, String> f, StubServer srv) {
        JsonObject row = srv.find("stock_items", "stock_control_id", f.getOrDefault("stock_control_id", ""));
        String to = f.getOrDefault("user_id", "");
        if (row == null || srv.find("users", "user_id", to) == null) return StubServer.status("fail");
        int held = quantity(row.get("Quantity").getAsString());
        int moved = quantity(f.getOrDefault("quantity", ""));
        if (row.get("Type").getAsString().equals("Consumables") && moved > 0 && moved < held) {
            row.addProperty("Quantity", String.valueOf(held - moved));
            row = row.deepCopy();
            row.addProperty("stock_control_id", nextId(srv.table("stock_items"), "stock_control_id"));
            row.addProperty("Quantity", String.valueOf(moved));
            srv.table("stock_items").add(row);
        }
        addMovement(srv, row, "Transferred");
        row.addProperty("user_id", to);
        return StubServer.status("success");
    }

    /** One more than the highest id in the table, so ids stay unique after rows are removed. */
    static String nextId(JsonArray table, String key) {
        int max = 0;
        for (JsonElement e : table) max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return String.valueOf(max + 1);
    }

    static String setField(StubServer srv, String table, String key, String value, String field, String newValue) {
        JsonObject row = srv.find(table, key, value);
        if (row == null) return StubServer.status("fail");
        row.addProperty(field, newValue);
        return StubServer.status("success");
    }

    static String list(StubServer srv, String table, String key, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : srv.table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) rows.add(e);
        }
        return wrapStatus(key, rows);
    }

    static JsonArray byClient(StubServer srv, String table, Map<String, String> f) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : srv.table(table)) {
            if (e.getAsJsonObject().get("client_id").getAsString().equals(f.getOrDefault("client_id", ""))) rows.add(e);
        }
        return rows;
    }

    static String record(StubServer srv, String table, Map<String, String> f) {
        JsonObject row = new JsonObject();
        f.forEach(row::addProperty);
        srv.table(table).add(row);
        return StubServer.status("success");
    }

    static String wrap(String key, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add(key, rows);
        return o.toString();
    }

    static String wrapStatus(String key, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add(key, rows);
        return o.toString();
    }
}
