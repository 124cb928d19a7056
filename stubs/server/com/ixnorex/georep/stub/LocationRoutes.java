/*
 * Stub backend routes for locations: the user's locations for the map, check-in (with the location's overdue
 * accounts, promotions and comments) and check-out, a location's details and CRM update, its position, the milestone
 * add-location form, the history feed (seeded rows plus the visits, comments, tasks, forms and orders in the store),
 * submitted tasks and forms, hi5 scores, and the logout and sales-dashboard calls the location screens make. Routes
 * whose ids travel in the URL read them from the "path" field (the segments after the route's own path).
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class LocationRoutes {

    static final String OPEN = "0000-00-00 00:00:00";

    static void register(StubServer s) {
        s.route("Mobile_app_controller/map_test_2072017", LocationRoutes::map);
        s.route("Notification_controller/check_in_30072018", LocationRoutes::checkIn);
        s.route("Mobile_app_controller/Checkout_test_28022018", LocationRoutes::checkOut);
        s.route("Mobile_app_controller/location_details", LocationRoutes::details);
        s.route("Newlocation_controller/insert_location_info_09102020", LocationRoutes::saveDetails);
        s.route("Mobile_app_controller/add_calender_geoinfo", LocationRoutes::updatePosition);
        s.route("Notification_controller/addlatlan", LocationRoutes::addLatLan);
        s.route("Notification_controller/get_addlatlan", LocationRoutes::getAddLatLan);
        s.route("Mobile_app_controller/insert_milestone_add_location", LocationRoutes::milestoneAddLocation);
        s.route("Mobile_app_controller/get_history_data", LocationRoutes::history);
        s.route("Mobile_app_controller/get_orderexceldata", LocationRoutes::orderExcel);
        s.route("Client/get_tasksubmissions", LocationRoutes::submittedTasks);
        s.route("Client/get_formsubmissions", LocationRoutes::submittedForms);
        s.route("HiFiveController/hiFiveLocation", LocationRoutes::hiFive);
        s.route("Notification_controller/logout", LocationRoutes::logout);
        s.route("Mobile_app_controller/salesdashboard", LocationRoutes::salesDashboard);
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        return f.format(new Date());
    }

    static String str(JsonObject row, String key) {
        return row != null && row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** The URL segments after the route's path, e.g. user, location, ring fence, ... */
    static List<String> path(Map<String, String> form) {
        String p = form.getOrDefault("path", "");
        return p.isEmpty() ? new ArrayList<>() : Arrays.asList(p.split("/"));
    }

    static String seg(List<String> path, int i) {
        return i < path.size() ? path.get(i) : "";
    }

    static JsonObject user(String id, StubServer server) {
        return server.find("users", "user_id", id);
    }

    /** The client's locations in the user's regions (a location without a region is seen by all). */
    static List<JsonObject> locationsOf(JsonObject user, StubServer server) {
        List<String> regions = Arrays.asList(str(user, "region").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.table("locations")) {
            JsonObject loc = e.getAsJsonObject();
            if (!str(loc, "client_id").equals(str(user, "client_id"))) continue;
            if (!str(loc, "region").isEmpty() && !regions.contains(str(loc, "region"))) continue;
            out.add(loc);
        }
        return out;
    }

    /** A location in the map's shape: its fields, with the position as "Lat" and "Lan". */
    static JsonObject mapRow(JsonObject loc) {
        JsonObject row = loc.deepCopy();
        row.addProperty("Lat", str(loc, "latitude"));
        row.addProperty("Lan", str(loc, "longitude"));
        for (String key : new String[] {"city", "state", "country", "pincode", "street_address"}) {
            if (!row.has(key)) row.addProperty(key, "");
        }
        return row;
    }

    /** Form fields user_id, clat, clan: the user's locations in "loc" and again as map pins in "checkinloc". */
    static String map(Map<String, String> form, StubServer server) {
        JsonObject user = user(form.getOrDefault("user_id", ""), server);
        if (user == null) return StubServer.status("fail");
        JsonArray locs = new JsonArray();
        for (JsonObject loc : locationsOf(user, server)) locs.add(mapRow(loc));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("loc", locs);
        answer.add("checkinloc", locs.deepCopy());
        return answer.toString();
    }

    /** The user's visit that is not checked out, or null. */
    static JsonObject openVisit(String userId, StubServer server) {
        for (JsonElement e : server.table("checkins")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "user_id").equals(userId) && str(v, "check_out_time").equals(OPEN)) return v;
        }
        return null;
    }

    /**
     * Path: user, location, ring fence, schedule, lat, lng. An open visit elsewhere comes back as
     * "already_checkin" with that visit's location; otherwise a new visit is stored ("Just_checkin").
     */
    static String checkIn(Map<String, String> form, StubServer server) {
        List<String> p = path(form);
        JsonObject user = user(seg(p, 0), server);
        JsonObject loc = server.find("locations", "location_id", seg(p, 1));
        if (user == null || loc == null) return StubServer.status("fail");
        JsonObject visit = openVisit(seg(p, 0), server);
        String condition = "already_checkin";
        if (visit == null) {
            condition = "Just_checkin";
            visit = new JsonObject();
            visit.addProperty("activity_id", SyncRoutes.nextId(server, "checkins", "activity_id", 5001));
            visit.addProperty("user_id", seg(p, 0));
            visit.addProperty("location_id", seg(p, 1));
            visit.addProperty("ringfrence", seg(p, 2));
            visit.addProperty("schedule_id", seg(p, 3));
            visit.addProperty("lat", seg(p, 4));
            visit.addProperty("lan", seg(p, 5));
            visit.addProperty("checkin_time", now());
            visit.addProperty("check_out_time", OPEN);
            server.table("checkins").add(visit);
        } else {
            loc = server.find("locations", "location_id", str(visit, "location_id"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("checkin_status", condition);
        answer.addProperty("check_in", str(visit, "checkin_time"));
        answer.addProperty("check_out", str(visit, "check_out_time"));
        answer.addProperty("Ringfence", str(visit, "ringfrence"));
        answer.addProperty("activity_id", str(visit, "activity_id"));
        answer.addProperty("location_id", str(visit, "location_id"));
        for (String key : new String[] {"location_name", "street_address", "city", "pincode", "state", "country",
                "location_image", "group", "group_split", "price_list"}) {
            answer.addProperty(key, str(loc, key));
        }
        addCheckInNotes(answer, user, loc, server);
        return answer.toString();
    }

    /** A notification about the location, as the check-in answer's account_overdue and promotion rows carry it. */
    static JsonObject notification(String id, String type, JsonObject loc) {
        JsonObject n = new JsonObject();
        n.addProperty("notification_id", id);
        n.addProperty("notification_type", type);
        n.addProperty("location_id", str(loc, "location_id"));
        n.addProperty("location_name", str(loc, "location_name"));
        return n;
    }

    /**
     * What a check-in tells about the location: its invoices past their due date with an amount outstanding
     * ("location_accounts") as account_overdue; the client's promotions running today for the location's group
     * (an empty group is every group) as promotion; the checking-in user's own comments on the location
     * (user_commentdata) and the others' comments in its history, newest as latest_history, the rest as
     * general_history. Comments are the history rows with a comment and the synced "location_comments".
     */
    static void addCheckInNotes(JsonObject answer, JsonObject user, JsonObject loc, StubServer server) {
        String locationId = str(loc, "location_id"), today = now().substring(0, 10);
        JsonArray overdue = new JsonArray(), promotions = new JsonArray();
        for (JsonElement e : server.table("location_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "location_id").equals(locationId) || str(a, "due_date").compareTo(today) >= 0
                    || Double.parseDouble(str(a, "amount_outstanding")) <= 0) continue;
            JsonObject n = notification(str(a, "invoice_id"), "Account Overdue", loc);
            n.addProperty("notification_name", "Account overdue");
            n.addProperty("comments", "Invoice " + str(a, "invoice_number") + " was due on " + str(a, "due_date"));
            for (String key : new String[] {"invoice_number", "amount_outstanding", "delivery_date"}) n.addProperty(key, str(a, key));
            n.addProperty("added_date", str(a, "due_date") + " 00:00:00");
            overdue.add(n);
        }
        for (JsonElement e : server.table("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "client_id").equals(str(loc, "client_id")) || !(str(p, "group").isEmpty() || str(p, "group").equals(str(loc, "group")))
                    || str(p, "start_date").compareTo(today) > 0 || str(p, "end_date").compareTo(today) < 0) continue;
            JsonObject n = notification(str(p, "promotion_id"), "Promotion", loc);
            for (String key : new String[] {"notification_name", "headline", "comments", "start_date", "end_date", "pos_required",
                    "group", "added_date"}) {
                n.addProperty(key, str(p, key));
            }
            n.addProperty("delivery_date", str(p, "start_date"));
            promotions.add(n);
        }
        List<JsonObject> comments = new ArrayList<>();
        for (String table : new String[] {"location_history", "location_comments"}) {
            for (JsonElement e : server.table(table)) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "location_id").equals(locationId) && !str(c, "comment").isEmpty()) comments.add(c);
            }
        }
        comments.sort((a, b) -> str(b, "added_date").compareTo(str(a, "added_date")));
        JsonArray own = new JsonArray(), latest = new JsonArray(), general = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject row = new JsonObject();
            row.addProperty("user_name", str(user(str(c, "user_id"), server), "user_name"));
            boolean mine = str(c, "user_id").equals(str(user, "user_id"));
            row.addProperty(mine ? "user_comment" : "comment", str(c, "comment"));
            (mine ? own : latest.size() == 0 ? latest : general).add(row);
        }
        answer.add("account_overdue", overdue);
        answer.add("promotion", promotions);
        answer.add("user_commentdata", own);
        answer.add("latest_history", latest);
        answer.add("general_history", general);
    }

    /** Path: user, location, ring fence, condition (Check_Out, Pause, Resume), activity; form: lat, lan. */
    static String checkOut(Map<String, String> form, StubServer server) {
        List<String> p = path(form);
        JsonObject visit = server.find("checkins", "activity_id", seg(p, 4));
        if (visit == null || !str(visit, "user_id").equals(seg(p, 0)) || !str(visit, "check_out_time").equals(OPEN)) {
            return StubServer.status("fail");
        }
        String condition = seg(p, 3);
        if (condition.equals("Check_Out")) {
            visit.addProperty("check_out_time", now());
            visit.addProperty("checkout_lat", form.getOrDefault("lat", ""));
            visit.addProperty("checkout_lan", form.getOrDefault("lan", ""));
            visit.addProperty("rf_checkout", seg(p, 2));
        } else {
            visit.addProperty(condition.equals("Pause") ? "paused_time1" : "resume_time1", now());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("condition", condition);
        answer.addProperty("checkin_latitude", str(visit, "lat"));
        return answer.toString();
    }

    /** Path: location id. The location's fields under "location_information", position as Lat/Lan. */
    static String details(Map<String, String> form, StubServer server) {
        JsonObject loc = server.find("locations", "location_id", seg(path(form), 0));
        if (loc == null) return StubServer.status("fail");
        JsonObject row = mapRow(loc);
        for (String key : new String[] {"location_type", "location_group", "group", "group_split", "region", "contact_person",
                "contact_email", "contact_number", "user", "unique_code", "location_code", "custom_field", "custom_field1",
                "custom_field2", "delivery_instructions", "price_list", "payment_terms", "balance_outstanding", "comments",
                "owners_name", "owners_cell", "owners_email", "vat_number", "liquor_licence_number", "vat_image",
                "liquor_licence_image"}) {
            if (!row.has(key)) row.addProperty(key, "");
        }
        JsonArray info = new JsonArray();
        info.add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("location_information", info);
        answer.add("additional_devices", new JsonArray());
        return answer.toString();
    }

    static void addHistory(StubServer server, String userId, String locationId, String type, String comment) {
        JsonObject user = user(userId, server);
        JsonObject row = new JsonObject();
        row.addProperty("history_id", SyncRoutes.nextId(server, "location_history", "history_id", 1));
        row.addProperty("user_id", userId);
        row.addProperty("client_id", str(user, "client_id"));
        row.addProperty("location_id", locationId);
        row.addProperty("type", type);
        row.addProperty("added_date", now());
        row.addProperty("comment", comment);
        row.addProperty("history_date", "");
        server.table("location_history").add(row);
    }

    /** The CRM form: every field sent except the ids overwrites the location's field. */
    static String saveDetails(Map<String, String> form, StubServer server) {
        JsonObject loc = server.find("locations", "location_id", form.getOrDefault("location_id", ""));
        if (loc == null || user(form.getOrDefault("user_id", ""), server) == null
                || form.getOrDefault("location_name", "").trim().isEmpty()) {
            return StubServer.status("fail");
        }
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!e.getKey().equals("user_id") && !e.getKey().equals("location_id") && !e.getKey().equals("client_id")) {
                loc.addProperty(e.getKey(), e.getValue());
            }
        }
        addHistory(server, form.get("user_id"), form.get("location_id"), "edit_crm", "");
        return StubServer.status("success");
    }

    /** Form: user_id, lat, long, address, location_id: the location's new position. */
    static String updatePosition(Map<String, String> form, StubServer server) {
        JsonObject loc = server.find("locations", "location_id", form.getOrDefault("location_id", ""));
        if (loc == null || user(form.getOrDefault("user_id", ""), server) == null) return StubServer.status("fail");
        double lat, lng;
        try {
            lat = Double.parseDouble(form.getOrDefault("lat", ""));
            lng = Double.parseDouble(form.getOrDefault("long", ""));
        } catch (NumberFormatException e) {
            return StubServer.status("fail");
        }
        if (lat == 0.0 && lng == 0.0) return StubServer.status("fail");
        loc.addProperty("latitude", String.valueOf(lat));
        loc.addProperty("longitude", String.valueOf(lng));
        if (!form.getOrDefault("address", "").isEmpty()) loc.addProperty("geo_address", form.get("address"));
        addHistory(server, form.get("user_id"), form.get("location_id"), "update_geo_coordinates", "");
        return StubServer.status("success");
    }

    /** Form: user_id, lat, lan: the user's latest device position. */
    static String addLatLan(Map<String, String> form, StubServer server) {
        if (user(form.getOrDefault("user_id", ""), server) == null) return StubServer.status("fail");
        JsonObject row = server.find("device_positions", "user_id", form.get("user_id"));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("user_id", form.get("user_id"));
            server.table("device_positions").add(row);
        }
        row.addProperty("lat", form.getOrDefault("lat", ""));
        row.addProperty("lan", form.getOrDefault("lan", ""));
        row.addProperty("added_date", now());
        return StubServer.status("success");
    }

    /** Form: user_id: the user's latest stored position in "Response" (empty when none). */
    static String getAddLatLan(Map<String, String> form, StubServer server) {
        JsonArray rows = new JsonArray();
        JsonObject row = server.find("device_positions", "user_id", form.getOrDefault("user_id", ""));
        if (row != null) {
            JsonObject out = new JsonObject();
            out.addProperty("lat", str(row, "lat"));
            out.addProperty("lan", str(row, "lan"));
            rows.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", user(form.getOrDefault("user_id", ""), server) == null ? "fail" : "success");
        answer.add("Response", rows);
        return answer.toString();
    }

    /**
     * The milestone add-location form. use_current_location "1" adds a new location of the user's
     * client at latitude/langitude; "2" updates the searched location add_location_id. Either way the
     * milestone (status, owner, manager, comments) is stored against it.
     */
    static String milestoneAddLocation(Map<String, String> form, StubServer server) {
        JsonObject user = user(form.getOrDefault("user_id", ""), server);
        if (user == null || form.getOrDefault("loc_name", "").trim().isEmpty()) return StubServer.status("fail");
        JsonObject loc;
        if (form.getOrDefault("use_current_location", "").equals("2")) {
            loc = server.find("locations", "location_id", form.getOrDefault("add_location_id", ""));
            if (loc == null) return StubServer.status("fail");
        } else {
            loc = new JsonObject();
            loc.addProperty("location_id", String.valueOf(SyncRoutes.nextId(server, "locations", "location_id", 9001)));
            loc.addProperty("client_id", str(user, "client_id"));
            loc.addProperty("latitude", form.getOrDefault("latitude", ""));
            loc.addProperty("longitude", form.getOrDefault("langitude", ""));
            loc.addProperty("user_id", str(user, "user_id"));
            loc.addProperty("date_and_time", now());
            server.table("locations").add(loc);
        }
        loc.addProperty("location_name", form.get("loc_name"));
        String[][] fields = {{"street_name", "street_address"}, {"city", "city"}, {"state", "state"}, {"country", "country"},
                {"pincode", "pincode"}, {"l_type", "location_type"}, {"group", "group"}, {"group_split", "group_split"},
                {"region", "region"}, {"contact_person", "contact_person"}, {"contact_email", "contact_email"},
                {"contact_number", "contact_number"}, {"owners_name", "owners_name"}, {"owners_cell", "owners_cell"},
                {"owners_email", "owners_email"}};
        for (String[] f : fields) {
            if (form.containsKey(f[0])) loc.addProperty(f[1], form.get(f[0]));
        }
        JsonObject milestone = SyncRoutes.record(form);
        milestone.addProperty("location_id", str(loc, "location_id"));
        milestone.remove("location_image");
        milestone.remove("additional_image");
        server.table("milestones").add(milestone);
        addHistory(server, form.get("user_id"), str(loc, "location_id"), "location_added", "");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("location_id", str(loc, "location_id"));
        return answer.toString();
    }

    static JsonObject historyRow(StubServer server, String userId, String locationId, String type,
                                 String date) {
        JsonObject user = user(userId, server);
        JsonObject loc = server.find("locations", "location_id", locationId);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId.isEmpty() ? "0" : userId);
        row.addProperty("client_id", str(loc, "client_id"));
        row.addProperty("location_id", locationId);
        row.addProperty("type_id", "0");
        row.addProperty("type", type);
        row.addProperty("added_date", date);
        row.addProperty("user_name", str(user, "user_name"));
        row.addProperty("location_name", str(loc, "location_name"));
        row.addProperty("history_date", "");
        row.addProperty("comment", "");
        row.addProperty("amount", "null");
        row.addProperty("task_name", "null");
        return row;
    }

    /**
     * Form: client_id, location_id. The location's feed, newest first: stored history rows, visits,
     * comments, task and form submissions and orders.
     */
    static String history(Map<String, String> form, StubServer server) {
        String locationId = form.getOrDefault("location_id", "");
        JsonObject loc = server.find("locations", "location_id", locationId);
        if (loc == null || !str(loc, "client_id").equals(form.getOrDefault("client_id", ""))) return StubServer.status("fail");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("location_history")) {
            JsonObject h = e.getAsJsonObject();
            if (!str(h, "location_id").equals(locationId)) continue;
            JsonObject row = historyRow(server, str(h, "user_id"), locationId, str(h, "type"), str(h, "added_date"));
            row.addProperty("comment", str(h, "comment"));
            row.addProperty("history_date", str(h, "history_date"));
            rows.add(row);
        }
        for (JsonElement e : server.table("checkins")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "location_id").equals(locationId))
                rows.add(historyRow(server, str(v, "user_id"), locationId, "location_visit", str(v, "checkin_time")));
        }
        for (JsonElement e : server.table("location_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "location_id").equals(locationId)) continue;
            JsonObject row = historyRow(server, str(c, "user_id"), locationId, "map_comment",
                    c.has("added_date") ? str(c, "added_date") : now());
            row.addProperty("comment", str(c, "comment"));
            row.addProperty("history_date", str(c, "history_date"));
            rows.add(row);
        }
        for (JsonElement e : server.table("task_submissions")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "location_id").equals(locationId)) continue;
            JsonObject row = historyRow(server, str(t, "user_id"), locationId, "task_insertion",
                    t.has("submission_date") ? str(t, "submission_date") : now());
            row.addProperty("task_name", taskName(server, str(t, "task_id")));
            rows.add(row);
        }
        for (JsonElement e : server.table("form_submissions")) {
            JsonObject f = e.getAsJsonObject();
            if (!str(f, "location_id").equals(locationId)) continue;
            JsonObject row = historyRow(server, str(f, "user_id"), locationId, "Form_submit",
                    f.has("added_date") ? str(f, "added_date") : now());
            row.addProperty("form_name", formName(server, str(f, "form_id")));
            rows.add(row);
        }
        for (JsonElement e : server.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "location_id").equals(locationId)) continue;
            JsonObject row = historyRow(server, str(o, "user_id"), locationId, "Sales_order",
                    o.has("added_date") ? str(o, "added_date") : now());
            row.addProperty("amount", orderAmount(o));
            rows.add(row);
        }
        rows.sort((a, b) -> str(b, "added_date").compareTo(str(a, "added_date")));
        JsonArray array = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            // The feed merges several tables, so its rows are numbered here, newest highest.
            rows.get(i).addProperty("history_id", String.valueOf(rows.size() - i));
            array.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("history_array", array);
        return answer.toString();
    }

    static String taskName(StubServer server, String taskId) {
        JsonObject task = server.find("tasks", "task_id", taskId);
        return task != null ? str(task, "task_name") : "Task " + taskId;
    }

    static String formName(StubServer server, String formId) {
        JsonObject f = server.find("form_main", "form_id", formId);
        return f != null ? str(f, "form_name") : "Form " + formId;
    }

    /** Sum of price x quantity over the order's products ("price,quantity,discount," per product id). */
    static String orderAmount(JsonObject order) {
        double total = 0;
        for (String id : str(order, "product_ids").split(",")) {
            String[] parts = str(order, id).split(",");
            try {
                total += Double.parseDouble(parts[0]) * Double.parseDouble(parts[1]);
            } catch (Exception ignored) {
                // a product without price and quantity adds nothing
            }
        }
        return String.format(java.util.Locale.US, "%.2f", total);
    }

    /** Form: location_id. The name of the location's order sheet, or fail when it has no orders. */
    static String orderExcel(Map<String, String> form, StubServer server) {
        String locationId = form.getOrDefault("location_id", "");
        if (server.find("orders", "location_id", locationId) == null) return StubServer.status("fail");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("filename", "orders location " + locationId + ".xlsx");
        return answer.toString();
    }

    /** Query client_id, location_id: the location's task submissions with their answers. */
    static String submittedTasks(Map<String, String> form, StubServer server) {
        String locationId = form.getOrDefault("location_id", "");
        JsonArray data = new JsonArray();
        for (JsonElement e : server.table("task_submissions")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "location_id").equals(locationId)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("task_id", str(t, "task_id"));
            row.addProperty("task_name", taskName(server, str(t, "task_id")));
            row.addProperty("task_submission_id", str(t, "tasksubmission_id"));
            row.addProperty("submission_date", t.has("submission_date") ? str(t, "submission_date") : now());
            JsonArray answers = new JsonArray();
            if (t.has("answers")) {
                for (Map.Entry<String, JsonElement> a : t.getAsJsonObject("answers").entrySet()) {
                    JsonObject ans = new JsonObject();
                    ans.addProperty("task_question_id", a.getKey());
                    ans.addProperty("task_question_answer_id", str(t, "tasksubmission_id") + "-" + a.getKey());
                    ans.addProperty("answer", a.getValue().getAsString());
                    ans.addProperty("type_of_answer", "text");
                    answers.add(ans);
                }
            }
            row.add("submission_answers", answers);
            data.add(row);
        }
        return submissions(form, server, data);
    }

    /** Query client_id, location_id: the location's form submissions with their answers. */
    static String submittedForms(Map<String, String> form, StubServer server) {
        String locationId = form.getOrDefault("location_id", "");
        JsonArray data = new JsonArray();
        for (JsonElement e : server.table("form_submissions")) {
            JsonObject f = e.getAsJsonObject();
            if (!str(f, "location_id").equals(locationId)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("form_id", str(f, "form_id"));
            row.addProperty("form_name", formName(server, str(f, "form_id")));
            row.addProperty("form_submissionid", str(f, "formsubmittion_id"));
            row.addProperty("added_date", (f.has("added_date") ? str(f, "added_date") : now()).substring(0, 10));
            JsonArray answers = new JsonArray();
            if (f.has("answers")) {
                for (Map.Entry<String, JsonElement> a : f.getAsJsonObject("answers").entrySet()) {
                    JsonObject ans = new JsonObject();
                    ans.addProperty("form_detail_id", a.getKey());
                    ans.addProperty("form_submission_detailid", str(f, "formsubmittion_id") + "-" + a.getKey());
                    ans.addProperty("answer", a.getValue().getAsString());
                    ans.addProperty("answer_type", "text");
                    answers.add(ans);
                }
            }
            row.add("submission_answers", answers);
            data.add(row);
        }
        return submissions(form, server, data);
    }

    static String submissions(Map<String, String> form, StubServer server, JsonArray data) {
        JsonObject loc = server.find("locations", "location_id", form.getOrDefault("location_id", ""));
        if (loc == null || !str(loc, "client_id").equals(form.getOrDefault("client_id", ""))) return StubServer.status("fail");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("submission_data", data);
        return answer.toString();
    }

    static final String[] HI5 = {"returns", "edge", "mfp", "innovations", "wise"};
    static final double[] HI5_WEIGHT = {0.40, 0.25, 0.20, 0.10, 0.05};

    /** Weighted scores of one location and month (months_ago 0, 1, 2), or null when none is stored. */
    static JsonObject hi5Month(StubServer server, String locationId, int monthsAgo) {
        for (JsonElement e : server.table("hi5_scores")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "location_id").equals(locationId) || Integer.parseInt(str(s, "months_ago")) != monthsAgo) continue;
            JsonObject out = new JsonObject();
            double overall = 0;
            for (int i = 0; i < HI5.length; i++) {
                double weighted = Double.parseDouble(str(s, HI5[i])) * HI5_WEIGHT[i];
                overall += weighted;
                out.addProperty(HI5[i] + "_weighting_score", fmt(weighted));
            }
            out.addProperty("overall", fmt(overall));
            return out;
        }
        return null;
    }

    static String fmt(double d) {
        return String.format(java.util.Locale.US, "%.1f", d);
    }

    /**
     * Query location_id, client_id: current, previous and earlier month of the location's hi5, each
     * with the national average (mean overall of the client's locations scored that month).
     */
    static String hiFive(Map<String, String> form, StubServer server) {
        String locationId = form.getOrDefault("location_id", "");
        JsonObject loc = server.find("locations", "location_id", locationId);
        if (loc == null || !str(loc, "client_id").equals(form.getOrDefault("client_id", ""))) return StubServer.status("fail");
        JsonObject data = new JsonObject();
        String[] keys = {"current_month", "previous_month", "earlier_month"};
        for (int m = 0; m < 3; m++) {
            JsonObject month = hi5Month(server, locationId, m);
            if (month == null && m == 0) {
                month = new JsonObject();
                for (String k : HI5) month.addProperty(k + "_weighting_score", "0");
                month.addProperty("overall", "0");
            }
            if (month == null) {
                data.add(keys[m], com.google.gson.JsonNull.INSTANCE);
                continue;
            }
            double sum = 0;
            int count = 0;
            for (JsonElement e : server.table("locations")) {
                JsonObject other = e.getAsJsonObject();
                if (!str(other, "client_id").equals(str(loc, "client_id"))) continue;
                JsonObject o = hi5Month(server, str(other, "location_id"), m);
                if (o != null) {
                    sum += o.get("overall").getAsDouble();
                    count++;
                }
            }
            month.addProperty("national_average", fmt(count == 0 ? 0 : sum / count));
            data.add(keys[m], month);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", data);
        return answer.toString();
    }

    /** Form: user_id. Ends the user's session (the token the app registered is dropped). */
    static String logout(Map<String, String> form, StubServer server) {
        JsonObject user = user(form.getOrDefault("user_id", ""), server);
        if (user == null) return StubServer.status("fail");
        user.remove("token");
        return StubServer.status("success");
    }

    /** Form: client_id. "salesdashboard" is "1" when any of the client's users has the sales dashboard. */
    static String salesDashboard(Map<String, String> form, StubServer server) {
        String clientId = form.getOrDefault("client_id", "");
        if (server.find("clients", "client_id", clientId) == null) return StubServer.status("fail");
        String value = "0";
        for (JsonElement e : server.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "client_id").equals(clientId) && str(u, "salesdashboard").equals("1")) value = "1";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("salesdashboard", value);
        return answer.toString();
    }
}
