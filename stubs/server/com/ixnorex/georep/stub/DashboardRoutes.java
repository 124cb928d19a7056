/*
 * Stub backend routes for the dashboard: its figures, start and end my day, logout, the sales dashboard flag and the
 * sales tab (month and year to date per customer). Figures come from the "dashboard_figures", "action_items" and
 * "dash_sales" (dated by days_ago) seed tables; days started and ended are kept in the "days" table.
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

final class DashboardRoutes {

    static void register(StubServer s) {
        s.route("IntegrationController/dashboard", DashboardRoutes::dashboard);
        s.route("IntegrationController/startmyday", (form, server) -> day(form, server, true));
        s.route("IntegrationController/endmyday", (form, server) -> day(form, server, false));
        s.route("Mobile_app_controller/startmyday", (form, server) -> day(form, server, true));
        s.route("Notification_controller/endmyday", (form, server) -> day(form, server, false));
        s.route("Notification_controller/logout", (form, server) -> {
            JsonObject user = server.find("users", "user_id", form.getOrDefault("user_id", ""));
            if (user == null) return StubServer.status("fail");
            user.addProperty("token", "");
            return StubServer.status("success");
        });
        s.route("Mobile_app_controller/salesdashboard", (form, server) -> {
            JsonObject client = server.find("clients", "client_id", form.getOrDefault("client_id", ""));
            if (client == null) return StubServer.status("fail");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.addProperty("salesdashboard", client.has("salesdashboard") ? client.get("salesdashboard").getAsString() : "0");
            return answer.toString();
        });
        s.route("Notification_controller/get_salesdata_mtd", (form, server) -> sales(form, server, true));
        s.route("Notification_controller/get_salesdata_ytd", (form, server) -> sales(form, server, false));
    }

    /** The user's figures, action item counts and the day's check-in state (none on the stub). */
    static String dashboard(Map<String, String> form, StubServer server) {
        String userId = form.getOrDefault("user_id", "");
        JsonObject user = server.find("users", "user_id", userId);
        JsonObject figures = server.find("dashboard_figures", "user_id", userId);
        if (user == null || figures == null) return StubServer.status("fail");
        JsonObject answer = figures.deepCopy();
        answer.remove("user_id");
        answer.addProperty("status", "success");
        int current = 0, overdue = 0;
        for (JsonElement e : server.table("action_items")) {
            JsonObject item = e.getAsJsonObject();
            String state = item.get("status").getAsString();
            if (!item.get("user_id").getAsString().equals(userId) || state.equalsIgnoreCase("Done") || state.equalsIgnoreCase("completed")
                    || "1".equals(item.has("delete_status") ? item.get("delete_status").getAsString() : "")) continue;
            if (LocalDate.parse(item.get("due_date").getAsString()).isBefore(LocalDate.now())) overdue++; else current++;
        }
        answer.addProperty("current_action_items", String.valueOf(current));
        answer.addProperty("overdue_action_items", String.valueOf(overdue));
        int clientLocations = 0;
        for (JsonElement e : server.table("locations")) {
            JsonObject l = e.getAsJsonObject();
            if (l.has("client_id") && l.get("client_id").getAsString().equals(user.get("client_id").getAsString())) clientLocations++;
        }
        answer.addProperty("total_client_locations", String.valueOf(clientLocations));
        answer.addProperty("checkin_comment_status", "0");
        answer.addProperty("calendar_triangulation", "0");
        JsonObject location = new JsonObject();
        location.addProperty("checkin_status", "checkout");
        answer.add("location_id", location);
        return answer.toString();
    }

    /** Starts a day (fail if one is open) or ends the open one (fail if none), recording it in "days". */
    static String day(Map<String, String> form, StubServer server, boolean start) {
        String userId = form.getOrDefault("user_id", "");
        if (server.find("users", "user_id", userId) == null) return StubServer.status("fail");
        JsonObject open = null;
        for (JsonElement e : server.table("days")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("user_id").getAsString().equals(userId) && !d.has("end")) open = d;
        }
        if (start == (open != null)) return StubServer.status("fail");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        if (start) {
            JsonObject d = new JsonObject();
            d.addProperty("user_id", userId);
            d.addProperty("start", LocalDateTime.now().toString());
            d.addProperty("start_lat", form.getOrDefault("lat", ""));
            d.addProperty("start_lan", form.getOrDefault("lan", ""));
            d.addProperty("start_reading_km", form.getOrDefault("start_reading_km", ""));
            server.table("days").add(d);
        } else {
            open.addProperty("end", LocalDateTime.now().toString());
            open.addProperty("end_reading_km", form.getOrDefault("end_reading_km", ""));
            answer.addProperty("end_latitude", form.getOrDefault("lat", ""));
            answer.addProperty("end_logitude", form.getOrDefault("lan", ""));
            answer.addProperty("type", form.getOrDefault("type", "End My Day"));
            answer.addProperty("total_distance", distanceKm(open, form));
        }
        return answer.toString();
    }

    private static String distanceKm(JsonObject day, Map<String, String> form) {
        try {
            double km = Double.parseDouble(form.getOrDefault("end_reading_km", "")) - Double.parseDouble(day.get("start_reading_km").getAsString());
            return String.valueOf(Math.max(km, 0));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /** The user's sales summed per location, this month (mtd) or this year. */
    static String sales(Map<String, String> form, StubServer server, boolean monthOnly) {
        String userId = form.getOrDefault("user_id", "");
        if (server.find("users", "user_id", userId) == null) return StubServer.status("fail");
        LocalDate today = LocalDate.now();
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement e : server.table("dash_sales")) {
            JsonObject sale = e.getAsJsonObject();
            LocalDate date = today.minusDays(sale.get("days_ago").getAsInt());
            if (!sale.get("user_id").getAsString().equals(userId) || date.getYear() != today.getYear()
                    || (monthOnly && date.getMonthValue() != today.getMonthValue())) continue;
            JsonObject row = rows.computeIfAbsent(sale.get("location_id").getAsString(), id -> {
                JsonObject r = new JsonObject();
                r.addProperty("location_id", id);
                r.addProperty("location_name", sale.get("location_name").getAsString());
                r.addProperty("net_sales", 0.0);
                r.addProperty("sales_volume", 0);
                r.addProperty("returns", 0.0);
                return r;
            });
            row.addProperty("net_sales", row.get("net_sales").getAsDouble() + sale.get("net_sales").getAsDouble());
            row.addProperty("sales_volume", row.get("sales_volume").getAsInt() + sale.get("volume").getAsInt());
            row.addProperty("returns", row.get("returns").getAsDouble() + sale.get("returns").getAsDouble());
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.values()) {
            double net = row.get("net_sales").getAsDouble();
            double returns = row.remove("returns").getAsDouble();
            row.addProperty("returns_percent", net == 0 ? "0" : String.format(java.util.Locale.ROOT, "%.1f", 100 * returns / net));
            data.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", data);
        return answer.toString();
    }
}
