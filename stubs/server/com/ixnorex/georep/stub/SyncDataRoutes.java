/*
 * Stub backend routes for the downloads of a sync round (Singleton's starters, run by CommonFunctions.syncServices):
 * checkout settings, today's and the week's schedule, products with their brands and product types, content categories and files,
 * tasks with their questions and groups, price lists, currencies, forms with their questions, added locations,
 * visited locations, web links and the cart's locations. Each answers the rows of the user's client changed after
 * the time_stamp the app sends (rows carry their own time_stamp; "0000-00-00 00:00:00" asks for everything).
 * Several of these paths take user_id or client_id and the time stamp as path segments; the server hands the part of
 * the path after the route's name to the route as the form field "path".
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

final class SyncDataRoutes {

    static final String ZERO = "0000-00-00 00:00:00";

    static void register(StubServer s) {
        s.route("Mobile_app_controller/get_offlinetask_settings", SyncDataRoutes::checkoutSettings);
        s.route("Mobile_app_controller/calendar_today_test", (f, srv) -> schedule(f, srv, "today", 0, 0));
        s.route("Mobile_app_controller/calendar_week_test", (f, srv) -> schedule(f, srv, "week", 0, 6));
        s.route("Mobile_app_controller/sales_test_14072020", SyncDataRoutes::products);
        s.route("Mobile_app_controller/get_brand_test", SyncDataRoutes::brands);
        s.route("Mobile_app_controller/product_type_test", (f, srv) -> list(f, srv, "user_id", "product_types", "product_type"));
        s.route("Mobile_app_controller/content_library_test", SyncDataRoutes::categories);
        s.route("Mobile_app_controller/get_content_view_database_test", SyncDataRoutes::contentFiles);
        s.route("Mobile_app_controller/tasks_test", SyncDataRoutes::tasks);
        s.route("Mobile_app_controller/get_tasks_quetions_database_test", SyncDataRoutes::taskQuestions);
        s.route("Mobile_app_controller/multipleprice_lists_test", (f, srv) -> list(f, srv, "client_id", "price_lists", "multiprices"));
        s.route("Mobile_app_controller/get_clientcurrency", SyncDataRoutes::currencies);
        s.route("Mobile_app_controller/get_formdata_test", (f, srv) -> list(f, srv, "client_id", "form_questions", "formdata"));
        s.route("Mobile_app_controller/formdata_test", (f, srv) -> list(f, srv, "client_id", "form_main", "forms"));
        s.route("Mobile_app_controller/weblinks_test", (f, srv) -> list(f, srv, "client_id", "weblinks", "weblinks"));
        s.route("Mobile_app_controller/add_location_search_test", SyncDataRoutes::addedLocations);
        s.route("Mobile_app_controller/schedulelocations_test", SyncDataRoutes::visitedLocations);
        s.route("Locations/getAllLocationDetails_22072021", SyncDataRoutes::cartLocations);
    }

    /** A form field, or else the index-th segment of the path after the route's name ("" when neither is there). */
    static String arg(Map<String, String> form, String key, int index) {
        if (form.containsKey(key)) return form.get(key);
        String[] parts = form.getOrDefault("path", "").split("/");
        return index < parts.length ? parts[index] : "";
    }

    /** The client id of the request: client_id itself, or the client of user_id. Null when neither names one. */
    static String client(Map<String, String> form, StubServer server, String by) {
        if (by.equals("client_id")) {
            String id = arg(form, "client_id", 0);
            return server.find("clients", "client_id", id) == null ? null : id;
        }
        JsonObject user = server.find("users", "user_id", arg(form, "user_id", 0));
        return user == null ? null : user.get("client_id").getAsString();
    }

    static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** The rows of the table that belong to the client and changed after the time stamp; delete_status defaults to "0". */
    static JsonArray changed(StubServer server, String table, String clientId, String timeStamp) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (!text(row, "client_id").equals(clientId)) continue;
            if (timeStamp != null && !timeStamp.isEmpty() && !timeStamp.equals(ZERO)
                    && text(row, "time_stamp").compareTo(timeStamp) <= 0) continue;
            JsonObject copy = row.deepCopy();
            if (!copy.has("delete_status")) copy.addProperty("delete_status", "0");
            rows.add(copy);
        }
        return rows;
    }

    static String answer(String key, JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add(key, rows);
        return answer.toString();
    }

    /** A plain delta list: the client's changed rows of table, under key. */
    static String list(Map<String, String> form, StubServer server, String by, String table, String key) {
        String clientId = client(form, server, by);
        if (clientId == null) return StubServer.status("fail");
        return answer(key, changed(server, table, clientId, arg(form, "time_stamp", 1)));
    }

    /** The client's checkout settings, always in full (the app replaces its table with them). */
    static String checkoutSettings(Map<String, String> form, StubServer server) {
        String clientId = client(form, server, "user_id");
        if (clientId == null) return StubServer.status("fail");
        return answer("task_settings", changed(server, "checkout_settings", clientId, ZERO));
    }

    /**
     * The user's schedule entries changed after the time stamp, each with the details of its location: those dated
     * from today+from to today+to (a row's date is schedule_date, or today plus its day_offset) with delete_status
     * "0", the deleted ones and those moved out of that range with "1", so that the app drops them from its list.
     */
    static String schedule(Map<String, String> form, StubServer server, String key, int from, int to) {
        String userId = arg(form, "user_id", 0);
        if (server.find("users", "user_id", userId) == null) return StubServer.status("fail");
        String timeStamp = arg(form, "time_stamp", 1);
        LocalDate today = LocalDate.now();
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("schedules")) {
            JsonObject row = e.getAsJsonObject();
            if (!text(row, "user_id").equals(userId)) continue;
            if (!timeStamp.isEmpty() && !timeStamp.equals(ZERO) && text(row, "time_stamp").compareTo(timeStamp) <= 0) continue;
            LocalDate date = row.has("schedule_date") ? LocalDate.parse(text(row, "schedule_date"))
                    : today.plusDays(row.get("day_offset").getAsLong());
            boolean inRange = !date.isBefore(today.plusDays(from)) && !date.isAfter(today.plusDays(to));
            JsonObject location = server.find("locations", "location_id", text(row, "location_id"));
            if (location == null) continue;
            JsonObject out = new JsonObject();
            for (String k : new String[] {"location_name", "street_address", "city", "state", "country", "pincode",
                    "location_image", "custom_field", "custom_field1", "custom_field2", "group", "group_split", "price_list"}) {
                out.addProperty(k, text(location, k));
            }
            out.addProperty("Lat", text(location, "latitude"));
            out.addProperty("Lan", text(location, "longitude"));
            out.addProperty("location_id", text(row, "location_id"));
            out.addProperty("schedule_id", text(row, "schedule_id"));
            out.addProperty("schedule_date", date.toString());
            out.addProperty("schedule_time", text(row, "schedule_time"));
            out.addProperty("end_time", text(row, "end_time"));
            out.addProperty("frequency", text(row, "frequency"));
            out.addProperty("delete_status", inRange && !text(row, "delete_status").equals("1") ? "0" : "1");
            rows.add(out);
        }
        return answer(key, rows);
    }

    /** The client's changed products, each with the name of its product type. */
    static String products(Map<String, String> form, StubServer server) {
        String clientId = client(form, server, "user_id");
        if (clientId == null) return StubServer.status("fail");
        JsonArray rows = changed(server, "products", clientId, arg(form, "time_stamp", 1));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject type = server.find("product_types", "product_type_id", text(row, "product_type_id"));
            row.addProperty("product_type", type == null ? "" : text(type, "product_type"));
        }
        return answer("products", rows);
    }

    /** Form: client_id, time_stamp. The distinct brands of the client's products changed after the time stamp. */
    static String brands(Map<String, String> form, StubServer server) {
        String clientId = client(form, server, "client_id");
        if (clientId == null) return StubServer.status("fail");
        java.util.Set<String> names = new java.util.LinkedHashSet<>();
        for (JsonElement e : changed(server, "products", clientId, arg(form, "time_stamp", 1))) {
            String brand = text(e.getAsJsonObject(), "brand");
            if (!brand.isEmpty()) names.add(brand);
        }
        JsonArray rows = new JsonArray();
        for (String name : names) {
            JsonObject row = new JsonObject();
            row.addProperty("detail_Level_1", name);
            row.addProperty("delete_status", "0");
            rows.add(row);
        }
        return answer("Brands", rows);
    }

    /** The client's changed content categories, each with the number of its files that are not deleted. */
    static String categories(Map<String, String> form, StubServer server) {
        String clientId = client(form, server, "client_id");
        if (clientId == null) return StubServer.status("fail");
        JsonArray rows = changed(server, "content_categories", clientId, arg(form, "time_stamp", 1));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            int count = 0;
            for (JsonElement f : changed(server, "content_files", clientId, ZERO)) {
                JsonObject file = f.getAsJsonObject();
                if (text(file, "category_id").equals(text(row, "category_id")) && text(file, "delete_status").equals("0")) count++;
            }
            row.addProperty("count", String.valueOf(count));
        }
        return answer("content", rows);
    }

    /** The client's changed content files, each with the name of its category. */
    static String contentFiles(Map<String, String> form, StubServer server) {
        String clientId = client(form, server, "client_id");
        if (clientId == null) return StubServer.status("fail");
        JsonArray rows = changed(server, "content_files", clientId, arg(form, "time_stamp", 1));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject category = server.find("content_categories", "category_id", text(row, "category_id"));
            row.addProperty("category_name", category == null ? "" : text(category, "category_name"));
        }
        return answer("files", rows);
    }

    /** The changed tasks of the user's client, each with its number of questions (qcount). */
    static String tasks(Map<String, String> form, StubServer server) {
        String clientId = client(form, server, "user_id");
        if (clientId == null) return StubServer.status("fail");
        JsonArray rows = changed(server, "tasks", clientId, arg(form, "time_stamp", 1));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            int count = 0;
            for (JsonElement q : server.table("task_questions")) {
                JsonObject question = q.getAsJsonObject();
                if (text(question, "task_id").equals(text(row, "task_id")) && !text(question, "delete_status").equals("1")) count++;
            }
            row.addProperty("qcount", String.valueOf(count));
            if (!row.has("status")) row.addProperty("status", "Active");
        }
        return answer("tasks", rows);
    }

    /** The changed questions and question groups of the client's tasks. */
    static String taskQuestions(Map<String, String> form, StubServer server) {
        String clientId = client(form, server, "client_id");
        if (clientId == null) return StubServer.status("fail");
        String timeStamp = arg(form, "time_stamp", 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("task_questions", changed(server, "task_questions", clientId, timeStamp));
        answer.add("task_groups", changed(server, "task_groups", clientId, timeStamp));
        return answer.toString();
    }

    /** The client's currencies, always in full (the app replaces its table with them). */
    static String currencies(Map<String, String> form, StubServer server) {
        String clientId = client(form, server, "client_id");
        if (clientId == null) return StubServer.status("fail");
        return answer("currency_details", changed(server, "currencies", clientId, ZERO));
    }

    /** The fields of a location row in the shape of the app's location lists (latitude/langitude, Lat/Lan). */
    static JsonObject locationOut(JsonObject row) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getValue().isJsonPrimitive()) out.addProperty(e.getKey(), e.getValue().getAsString());
        }
        out.addProperty("latitude", text(row, "latitude"));
        out.addProperty("langitude", text(row, "longitude"));
        out.addProperty("Lat", text(row, "latitude"));
        out.addProperty("Lan", text(row, "longitude"));
        if (!out.has("delete_status")) out.addProperty("delete_status", "0");
        return out;
    }

    /**
     * The locations the user added from the device (rows of "locations" that carry the user's id in user_id or
     * added_by), in the shape of the add-location search list.
     */
    static String addedLocations(Map<String, String> form, StubServer server) {
        String userId = arg(form, "user_id", 0);
        if (server.find("users", "user_id", userId) == null) return StubServer.status("fail");
        String timeStamp = arg(form, "time_stamp", 1);
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("locations")) {
            JsonObject row = e.getAsJsonObject();
            if (!text(row, "user_id").equals(userId) && !text(row, "added_by").equals(userId)) continue;
            if (!timeStamp.isEmpty() && !timeStamp.equals(ZERO) && text(row, "time_stamp").compareTo(timeStamp) <= 0) continue;
            JsonObject out = locationOut(row);
            out.addProperty("add_location_id", text(row, "location_id"));
            out.addProperty("Location_image", text(row, "location_image"));
            out.addProperty("Additional_image", text(row, "additional_image"));
            out.addProperty("type", row.has("type") ? text(row, "type") : "Pending");
            for (String k : new String[] {"state", "country", "pincode", "location_type", "group", "group_split", "region",
                    "contact_person", "contact_email", "contact_number", "custom_field", "custom_field1", "owners_name",
                    "owners_cell", "owners_email", "managers_name", "managers_cell", "managers_email",
                    "delivery_instructions", "price_list"}) {
                out.addProperty(k, text(row, k));
            }
            rows.add(out);
        }
        return answer("locations", rows);
    }

    /** The user's visits (rows of "checkins", an open one with the all-zero check_out_time) begun after the time stamp. */
    static String visitedLocations(Map<String, String> form, StubServer server) {
        String userId = arg(form, "user_id", 0);
        if (server.find("users", "user_id", userId) == null) return StubServer.status("fail");
        String timeStamp = arg(form, "time_stamp", 1);
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("checkins")) {
            JsonObject row = e.getAsJsonObject();
            if (!text(row, "user_id").equals(userId)) continue;
            if (!timeStamp.isEmpty() && !timeStamp.equals(ZERO) && text(row, "checkin_time").compareTo(timeStamp) <= 0) continue;
            JsonObject out = new JsonObject();
            out.addProperty("activity_id", text(row, "activity_id"));
            out.addProperty("schedule_id", text(row, "schedule_id").isEmpty() ? "0" : text(row, "schedule_id"));
            out.addProperty("location_id", text(row, "location_id"));
            out.addProperty("checkin_time", text(row, "checkin_time"));
            out.addProperty("checkout_time", text(row, "check_out_time"));
            out.addProperty("user_id", userId);
            rows.add(out);
        }
        return answer("schedulelocations", rows);
    }

    /** The locations of the user's client for the cart and maps (checkinloc); none pending (add_locations). */
    static String cartLocations(Map<String, String> form, StubServer server) {
        String clientId = client(form, server, "user_id");
        if (clientId == null) return StubServer.status("fail");
        JsonArray rows = new JsonArray();
        for (JsonElement e : changed(server, "locations", clientId, arg(form, "time_stamp", 1))) {
            JsonObject row = locationOut(e.getAsJsonObject());
            row.addProperty("location_id", Integer.parseInt(text(row, "location_id")));
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("checkinloc", rows);
        answer.add("add_locations", new JsonArray());
        answer.add("additional_devices", new JsonArray());
        return answer.toString();
    }
}
