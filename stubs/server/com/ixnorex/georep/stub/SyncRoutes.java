/*
 * Stub backend routes for offline work and sync: the uploads OfflineItemsSync sends when the app is online again
 * (check-ins, added locations, tasks, forms, orders, recorded sales, comments) and the e-mails it asks for after a
 * submission. Each upload is stored, so later reads and the tests see it; tasks, forms and orders also with the time the
 * server received them (received_time), by which the dashboards count them. The stock and assortment uploads
 * (insert_stock_updates, add_sellto_trader, add_swopattrader, add_returnstock, add_shelfassortmentfacing) are
 * StockRoutes', which serves the same paths online; the location details upload (insert_location_info_09102020) is
 * LocationRoutes'.
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class SyncRoutes {

    static void register(StubServer s) {
        s.route("Mobile_app_controller/offline_checkin_location_withschedule_id_test_15042017", SyncRoutes::checkIn);
        s.route("Locations/push_locations_22072021", SyncRoutes::addLocation);
        s.route("Mobile_app_controller/insert_formdata", SyncRoutes::form);
        s.route("Mobile_app_controller/offline_insert_formdata", SyncRoutes::form);
        // KInsert_task_details_2019 and Koffline_tasksubmissionn_test are the same path.
        s.route("Newtask_controller/push_task_submission_05082021", SyncRoutes::task);
        s.route("Mobile_app_controller/offline_addorders_cart_test_17072020", SyncRoutes::order);
        s.route("Notification_controller/record_sales_28_05_2021", SyncRoutes::recordSale);
        s.route("Mobile_app_controller/insert_maphistory_comment", SyncRoutes::comment);
        s.route("Mobile_app_controller/send_autoemail", (f, srv) -> email(f, srv, "order", "orders", "order_id", "order_id"));
        s.route("Mobile_app_controller/send_formmail", (f, srv) -> email(f, srv, "form", "form_submissions", "formsubmittion_id", "formsubmittion_id"));
        s.route("Mobile_app_controller/sendtaskmail", (f, srv) -> email(f, srv, "task", "task_submissions", "tasksubmission_id", "tasksubmission_id"));
    }

    /** The user of the request, or null when user_id names no user. */
    static JsonObject user(Map<String, String> form, StubServer server) {
        return server.find("users", "user_id", form.getOrDefault("user_id", ""));
    }

    /** One more than the highest value of field in the table, starting at start. */
    static int nextId(StubServer server, String table, String field, int start) {
        int max = start - 1;
        for (JsonElement e : server.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field)) max = Math.max(max, row.get(field).getAsInt());
        }
        return max + 1;
    }

    /** The fields of the form, plus the answers (fields named by a question id) in their own object. */
    static JsonObject record(Map<String, String> form) {
        JsonObject row = new JsonObject();
        JsonObject answers = new JsonObject();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().matches("\\d+")) answers.addProperty(e.getKey(), e.getValue());
            else row.addProperty(e.getKey(), e.getValue());
        }
        if (answers.size() > 0) row.add("answers", answers);
        return row;
    }

    static boolean blank(Map<String, String> form, String key) {
        String v = form.get(key);
        return v == null || v.isEmpty() || v.equals("null") || v.equals("0");
    }

    /** A visit made offline: stored with a new activity_id, which the app keeps for the check-in. */
    static String checkIn(Map<String, String> form, StubServer server) {
        if (user(form, server) == null || blank(form, "location_id") || blank(form, "checkin_time")) {
            return StubServer.status("fail");
        }
        JsonObject row = record(form);
        int activityId = nextId(server, "checkins", "activity_id", 5001);
        row.addProperty("activity_id", activityId);
        server.table("checkins").add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("activity_id", activityId);
        return answer.toString();
    }

    /** A location added offline: becomes a location of the client with a new id (addlocation_id). */
    static String addLocation(Map<String, String> form, StubServer server) {
        if (user(form, server) == null || blank(form, "loc_name")) return StubServer.status("fail");
        JsonObject row = record(form);
        int id = nextId(server, "locations", "location_id", 9001);
        row.addProperty("location_id", String.valueOf(id));
        row.addProperty("location_name", form.get("loc_name"));
        row.addProperty("street_address", form.getOrDefault("street_name", ""));
        row.addProperty("longitude", form.getOrDefault("langitude", ""));
        server.table("locations").add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("addlocation_id", id);
        return answer.toString();
    }

    /** A form submission (online or queued): stored with its answers; the ids come back for the form e-mail. */
    static String form(Map<String, String> form, StubServer server) {
        JsonObject user = user(form, server);
        if (user == null || blank(form, "form_id")) return StubServer.status("fail");
        JsonObject row = record(form);
        int id = nextId(server, "form_submissions", "formsubmittion_id", 1);
        row.addProperty("formsubmittion_id", id);
        row.addProperty("added_date", form.getOrDefault("date_and_time", ""));
        row.addProperty("received_time", LocationRoutes.now());
        server.table("form_submissions").add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("location_id", form.getOrDefault("location_id", ""));
        answer.addProperty("user_id", form.get("user_id"));
        answer.addProperty("client_id", user.get("client_id").getAsString());
        answer.addProperty("form_id", form.get("form_id"));
        answer.addProperty("location_type", form.getOrDefault("cart_location_type", ""));
        answer.addProperty("formsubmittion_id", String.valueOf(id));
        return answer.toString();
    }

    /** A task submission (online or queued): stored with its answers; the ids come back for the task e-mail. */
    static String task(Map<String, String> form, StubServer server) {
        JsonObject user = user(form, server);
        if (user == null || blank(form, "task_id") || blank(form, "location_id")) return StubServer.status("fail");
        JsonObject row = record(form);
        int id = nextId(server, "task_submissions", "tasksubmission_id", 1);
        row.addProperty("tasksubmission_id", id);
        row.addProperty("submission_date", form.getOrDefault("date_and_time", ""));
        row.addProperty("received_time", LocationRoutes.now());
        server.table("task_submissions").add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("tasksubmission_id", String.valueOf(id));
        answer.addProperty("location_id", form.get("location_id"));
        answer.addProperty("user_id", form.get("user_id"));
        answer.addProperty("client_id", user.get("client_id").getAsString());
        answer.addProperty("task_id", form.get("task_id"));
        return answer.toString();
    }

    /** An order from the cart: each product id in product_ids carries "price,quantity,discount,". */
    static String order(Map<String, String> form, StubServer server) {
        JsonObject user = user(form, server);
        if (user == null || blank(form, "product_ids")) return StubServer.status("fail");
        JsonObject row = record(form);
        // The lines stay under "answers" and also as top-level fields named by product id.
        for (String product : form.get("product_ids").split(",")) {
            if (!product.isEmpty()) row.addProperty(product, form.getOrDefault(product, ""));
        }
        int id = nextId(server, "orders", "order_id", 3001);
        row.addProperty("order_id", id);
        row.addProperty("received_time", LocationRoutes.now());
        server.table("orders").add(row);
        JsonObject location = server.find("locations", "location_id", form.getOrDefault("location_id", ""));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("order_id", String.valueOf(id));
        answer.addProperty("client_id", user.get("client_id").getAsString());
        answer.addProperty("user_name", user.get("user_name").getAsString());
        answer.addProperty("location_name", location != null && location.has("location_name")
                ? location.get("location_name").getAsString() : "");
        return answer.toString();
    }

    /** A recorded sale; the app reads the result from the key "responce". */
    static String recordSale(Map<String, String> form, StubServer server) {
        JsonObject answer = new JsonObject();
        if (user(form, server) == null || blank(form, "product_name")) {
            answer.addProperty("responce", "fail");
        } else {
            server.table("record_sales").add(record(form));
            answer.addProperty("responce", "success");
        }
        return answer.toString();
    }

    /** A comment on a location's history, added at the time the server receives it. */
    static String comment(Map<String, String> form, StubServer server) {
        if (user(form, server) == null || blank(form, "location_id") || form.getOrDefault("comment", "").isEmpty()) {
            return StubServer.status("fail");
        }
        JsonObject row = record(form);
        row.addProperty("comment_id", nextId(server, "location_comments", "comment_id", 1));
        row.addProperty("added_date", LocationRoutes.now());
        server.table("location_comments").add(row);
        return StubServer.status("success");
    }

    /** The e-mail about a stored submission; fail when the submission is unknown. */
    static String email(Map<String, String> form, StubServer server, String kind, String table, String field, String key) {
        if (server.find(table, field, form.getOrDefault(key, "")) == null) return StubServer.status("fail");
        JsonObject row = record(form);
        row.addProperty("kind", kind);
        server.table("emails").add(row);
        return StubServer.status("success");
    }
}
