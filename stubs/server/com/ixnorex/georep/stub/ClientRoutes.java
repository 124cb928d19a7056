/*
 * Stub backend routes for the client's settings and reference lists that CommonFunctions.syncServices fetches besides
 * the content of a sync round: the add-location task and form flags, the quote and add-product settings and the
 * location fields shown ("client_options"), the flash flag ("app_flags"), the user's regions and hierarchy, delivery
 * periods, product return reasons ("return_reasons"), check-in types and their reasons, task display data
 * ("task_display_data"), SOH warehouses ("soh_warehouses"), additional currencies, the user's stock module items
 * ("stock_items"), suggested stock ("suggested_stock"), submitted tasks ("task_submissions"), recorded sales
 * ("record_sales"), the assortment score card measures ("assort_measures"), task price formats
 * ("task_priceformats") and the location drop-down options such as delivery instructions ("location_dropdowns"). The
 * client's dashboard settings, the calendar edit flag, the stock reasons and the currency flags are served by
 * DashboardRoutes, CalendarRoutes, StockRoutes and SyncDataRoutes.
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ClientRoutes {

    static void register(StubServer s) {
        s.route("Notification_controller/add_locationtask", (f, srv) -> option(f, srv, "Add_locationtask"));
        s.route("Notification_controller/add_locationformtask", (f, srv) -> option(f, srv, "Add_locationformtask"));
        s.route("Notification_controller/productQuoteSettings", (f, srv) -> option(f, srv, "productQuoteSettings"));
        s.route("Mobile_app_controller/addproduct_enable", (f, srv) -> option(f, srv, "add_prodcut_ondevice"));
        s.route("Mobile_app_controller/getextrafields", (f, srv) -> option(f, srv, "location_fields"));
        s.route("Common_library/get_flag_status", (f, srv) -> {
            if (srv.table("app_flags").size() == 0) return StubServer.status("fail");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.addProperty("flag", SyncDataRoutes.text(srv.table("app_flags").get(0).getAsJsonObject(), "flag"));
            return answer.toString();
        });
        s.route("Notification_controller/getuserdata", ClientRoutes::userData);
        s.route("Common_library/get_hierarchy_users_list", ClientRoutes::hierarchy);
        s.route("Newtask_controller/get_reasons", (f, srv) -> list(f, srv, "client_id", "return_reasons", "Reasons"));
        s.route("Common_library/get_contentby_table_name/delivery_periods", (f, srv) -> list(f, srv, "user_id", "delivery_periods", "results"));
        s.route("Common_library/get_contentby_table_name/checkin_type", (f, srv) -> list(f, srv, "user_id", "checkin_types", "results"));
        s.route("Common_library/get_contentby_table_name/checkin_type_reasons", (f, srv) -> list(f, srv, "user_id", "checkin_type_reasons", "results"));
        s.route("Common_library/get_contentby_table_name/task_display_field_data", (f, srv) -> list(f, srv, "user_id", "task_display_data", "results"));
        s.route("Common_library/get_contentby_table_name/product_soh_warehouse", (f, srv) -> list(f, srv, "user_id", "soh_warehouses", "results"));
        s.route("Common_library/get_contentby_table_name/additional_currency", (f, srv) -> list(f, srv, "user_id", "additional_currencies", "results"));
        s.route("Common_library/get_contentby_table_name/stock_control_module", (f, srv) -> mine(f, srv, "stock_items", "results"));
        s.route("Mobile_app_controller/get_totalstocktake", (f, srv) -> mine(f, srv, "suggested_stock", "stockarray"));
        s.route("Common_library/get_contentby_table_name/tasks_submissions", ClientRoutes::submittedTasks);
        s.route("Notification_controller/get_recordsales_test", ClientRoutes::recordSales);
        // The measures request names no client: they are kept without client_id, the same for everyone.
        s.route("Shelfassortment_controller/get_assortmentscorecardmeasers", (f, srv) -> SyncDataRoutes.answer("Assortment_measures",
                SyncDataRoutes.changed(srv, "assort_measures", "", f.get("time_stamp"))));
        s.route("NewQuestion_types/get_priceformats", (f, srv) -> SyncDataRoutes.list(f, srv, "client_id", "task_priceformats", "task_priceformats"));
        s.route("Notification_controller/get_locationdropdowndata_all_test", (f, srv) -> SyncDataRoutes.list(f, srv, "client_id", "location_dropdowns", "options"));
    }

    /** One setting of the client named by client_id, under its own key. */
    static String option(Map<String, String> form, StubServer server, String key) {
        JsonObject options = server.find("client_options", "client_id", form.getOrDefault("client_id", ""));
        if (options == null || !options.has(key)) return StubServer.status("fail");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add(key, options.get(key).deepCopy());
        return answer.toString();
    }

    /**
     * The rows of the client (named by client_id, or the client of user_id) changed after the time stamp sent, under
     * key; a row without a "timestamp" is always sent, and delete_status defaults to "0".
     */
    static String list(Map<String, String> form, StubServer server, String by, String table, String key) {
        String clientId = SyncDataRoutes.client(form, server, by);
        if (clientId == null) return StubServer.status("fail");
        String since = form.getOrDefault("time_stamp", "");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (!SyncDataRoutes.text(row, "client_id").equals(clientId)) continue;
            String stamp = SyncDataRoutes.text(row, "timestamp");
            if (!since.isEmpty() && !since.startsWith("0000") && !stamp.isEmpty() && stamp.compareTo(since) <= 0) continue;
            JsonObject copy = row.deepCopy();
            if (!copy.has("delete_status")) copy.addProperty("delete_status", "0");
            rows.add(copy);
        }
        return SyncDataRoutes.answer(key, rows);
    }

    /** All rows of the table that belong to user_id, under key (the app merges them by their ids). */
    static String mine(Map<String, String> form, StubServer server, String table, String key) {
        if (SyncRoutes.user(form, server) == null) return StubServer.status("fail");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table(table)) {
            if (SyncDataRoutes.text(e.getAsJsonObject(), "user_id").equals(form.get("user_id"))) rows.add(e.deepCopy());
        }
        return SyncDataRoutes.answer(key, rows);
    }

    /** The user's regions, comma-separated, as the login gives them. */
    static String userData(Map<String, String> form, StubServer server) {
        JsonObject user = SyncRoutes.user(form, server);
        if (user == null) return StubServer.status("fail");
        JsonObject data = new JsonObject();
        data.addProperty("region", SyncDataRoutes.text(user, "region"));
        JsonArray rows = new JsonArray();
        rows.add(data);
        return SyncDataRoutes.answer("user_data", rows);
    }

    /** The users of the requesting user's client, the people an action item can be allocated to. */
    static String hierarchy(Map<String, String> form, StubServer server) {
        JsonObject user = SyncRoutes.user(form, server);
        if (user == null) return StubServer.status("fail");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("users")) {
            JsonObject other = e.getAsJsonObject();
            if (!other.get("client_id").equals(user.get("client_id"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("user_id", SyncDataRoutes.text(other, "user_id"));
            row.addProperty("UserName", SyncDataRoutes.text(other, "user_name"));
            row.addProperty("client_id", SyncDataRoutes.text(other, "client_id"));
            rows.add(row);
        }
        return SyncDataRoutes.answer("results", rows);
    }

    /** The user's task submissions, whether made online, queued or seeded, in the shape of the assignment table. */
    static String submittedTasks(Map<String, String> form, StubServer server) {
        JsonObject user = SyncRoutes.user(form, server);
        if (user == null) return StubServer.status("fail");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("task_submissions")) {
            JsonObject sub = e.getAsJsonObject();
            if (!SyncDataRoutes.text(sub, "user_id").equals(form.get("user_id"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("task_submission_id", SyncDataRoutes.text(sub, "tasksubmission_id"));
            row.addProperty("task_id", SyncDataRoutes.text(sub, "task_id"));
            row.addProperty("location_id", SyncDataRoutes.text(sub, "location_id"));
            row.addProperty("user_id", SyncDataRoutes.text(sub, "user_id"));
            row.addProperty("client_id", SyncDataRoutes.text(user, "client_id"));
            row.addProperty("name", SyncDataRoutes.text(user, "user_name"));
            row.addProperty("email", SyncDataRoutes.text(user, "email"));
            row.addProperty("submission_date", SyncDataRoutes.text(sub, "submission_date"));
            row.addProperty("time_stamp", SyncDataRoutes.text(sub, "submission_date"));
            row.addProperty("delete_status", sub.has("delete_status") ? SyncDataRoutes.text(sub, "delete_status") : "0");
            rows.add(row);
        }
        return SyncDataRoutes.answer("results", rows);
    }

    /**
     * The sales the user recorded; each gets its resocrdsales_id the first time it is read. qty is sent as a whole
     * number, as the app parses it.
     */
    static String recordSales(Map<String, String> form, StubServer server) {
        if (SyncRoutes.user(form, server) == null) return StubServer.status("fail");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("record_sales")) {
            JsonObject sale = e.getAsJsonObject();
            if (!SyncDataRoutes.text(sale, "user_id").equals(form.get("user_id"))) continue;
            if (!sale.has("resocrdsales_id")) {
                sale.addProperty("resocrdsales_id", String.valueOf(SyncRoutes.nextId(server, "record_sales", "resocrdsales_id", 1)));
            }
            JsonObject row = new JsonObject();
            for (String key : new String[] {"resocrdsales_id", "product_name", "details", "total_value", "invoice"}) {
                row.addProperty(key, SyncDataRoutes.text(sale, key));
            }
            int qty;
            try {
                qty = (int) Double.parseDouble(SyncDataRoutes.text(sale, "qty"));
            } catch (NumberFormatException ex) {
                qty = 0;
            }
            row.addProperty("qty", String.valueOf(qty));
            row.addProperty("delete_status", sale.has("delete_status") ? SyncDataRoutes.text(sale, "delete_status") : "0");
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("Record_sales", rows);
        return answer.toString();
    }
}
