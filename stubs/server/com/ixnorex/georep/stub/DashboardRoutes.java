/*
 * Stub backend routes for the dashboard: its figures (the tabbed one and the old one), start and end my day, the
 * client's dashboard settings, the leaderboard and hi5 tabs, the action items tab, the sales tabs (month, quarter
 * and year to date per customer) and the cards (sell in, sell out, pricing, innovation, festival, mobility) with
 * their filters. Targets come from the "dashboard_figures" seed, hi5 from LocationRoutes' "hi5_scores", sales from
 * "dash_sales" (dated by days_ago), the cards from "sell_in", "sell_out", "price_checks", "innovations",
 * "inno_listings", "festival_targets" and "festival_sales"; schedules, visits, tasks, forms, orders, strike rates
 * and added locations are counted from the tables the other routes write. Days started and ended are kept in the
 * "days" table.
 * Logout and the sales dashboard flag are served by LocationRoutes, adding an action item by ContentRoutes.
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class DashboardRoutes {

    static void register(StubServer s) {
        s.route("IntegrationController/dashboard", DashboardRoutes::dashboard);
        s.route("Mobile_app_controller/dashboard", DashboardRoutes::oldDashboard);
        s.route("Mobile_app_controller/getclientdata", DashboardRoutes::clientData);
        s.route("IntegrationController/startmyday", (form, server) -> day(form, server, true));
        s.route("IntegrationController/endmyday", (form, server) -> day(form, server, false));
        s.route("Mobile_app_controller/startmyday", (form, server) -> day(form, server, true));
        s.route("Notification_controller/endmyday", (form, server) -> day(form, server, false));
        s.route("Notification_controller/get_salesdata_mtd", (form, server) -> sales(form, server, true));
        s.route("Notification_controller/get_salesdata_ytd", (form, server) -> sales(form, server, false));
        s.route("SalesController/sales_dashboard", DashboardRoutes::salesPeriods);
        s.route("HiFiveController/leaderboard", DashboardRoutes::leaderboard);
        s.route("HiFiveController/hiFive", DashboardRoutes::hiFive);
        s.route("Common_library/get_dashboard_actionitmes", DashboardRoutes::actionItems);
        s.route("api/filters", DashboardRoutes::filters);
        s.route("api/value/sellin", DashboardRoutes::sellIn);
        s.route("api/value/sellout", DashboardRoutes::sellOut);
        s.route("api/price/tracking", DashboardRoutes::pricing);
        s.route("api/inno/compliance", DashboardRoutes::innovation);
        s.route("api/festival", DashboardRoutes::festival);
        s.route("api/mobility", DashboardRoutes::mobility);
    }

    static String str(JsonObject row, String key) {
        return LocationRoutes.str(row, key);
    }

    static double num(JsonObject row, String key) {
        String v = str(row, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static String success(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add(key, value);
        return answer.toString();
    }

    static LocalDate today() {
        return LocalDate.parse(LocationRoutes.now().substring(0, 10));
    }

    /** Days from the date at the start of the text to today; -1 when it has no date. */
    static long daysAgo(String dateTime) {
        try {
            return java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(dateTime.substring(0, 10)), today());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Rows of the table for the user dated (first of the date fields present) within the last days (1: today). */
    static int countRecent(StubServer server, String table, String userId, int days, String... dateFields) {
        int n = 0;
        for (JsonElement e : server.table(table)) {
            JsonObject row = e.getAsJsonObject();
            long ago = daysAgo(CalendarRoutes.first(row, dateFields));
            if (str(row, "user_id").equals(userId) && ago >= 0 && ago < days) n++;
        }
        return n;
    }

    /** When a row was received, as the server stamps it, else as the app dated it. */
    static final String[] STAMP = {"received_time", "date_and_time", "submission_date", "added_date"};

    /** The user's visits (rows of "checkins") dated within the last days (1: today). */
    static List<JsonObject> recentVisits(StubServer server, String userId, int days) {
        List<JsonObject> visits = new ArrayList<>();
        for (JsonElement e : server.table("checkins")) {
            JsonObject v = e.getAsJsonObject();
            long ago = daysAgo(CalendarRoutes.first(v, "checkin_time", "check_in_time"));
            if (str(v, "user_id").equals(userId) && ago >= 0 && ago < days) visits.add(v);
        }
        return visits;
    }

    /** The share (whole percent) of the user's visits of the last days at whose location the user ordered that day. */
    static int strikeRate(StubServer server, String userId, int days) {
        List<JsonObject> visits = recentVisits(server, userId, days);
        int struck = 0;
        for (JsonObject v : visits) {
            long day = daysAgo(CalendarRoutes.first(v, "checkin_time", "check_in_time"));
            for (JsonElement e : server.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "user_id").equals(userId) && str(o, "location_id").equals(str(v, "location_id"))
                        && daysAgo(CalendarRoutes.first(o, STAMP)) == day) {
                    struck++;
                    break;
                }
            }
        }
        return visits.isEmpty() ? 0 : Math.round(100f * struck / visits.size());
    }

    /**
     * The tabbed dashboard's counters: today's schedules, those visited and the visits made without one; the tasks,
     * forms and orders of today and of the last 7 days; the strike rates.
     */
    static void addFigures(JsonObject answer, String userId, StubServer server) {
        Set<String> scheduled = new LinkedHashSet<>(), visited = new LinkedHashSet<>();
        for (JsonElement e : server.table("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "user_id").equals(userId) && !CalendarRoutes.deleted(s) && CalendarRoutes.dateOf(s).equals(CalendarRoutes.day(0))) {
                scheduled.add(str(s, "schedule_id"));
            }
        }
        int additional = 0;
        for (JsonObject v : recentVisits(server, userId, 1)) {
            if (scheduled.contains(str(v, "schedule_id"))) visited.add(str(v, "schedule_id")); else additional++;
        }
        answer.addProperty("schedule_total", String.valueOf(scheduled.size()));
        answer.addProperty("schedule_completed", String.valueOf(visited.size()));
        answer.addProperty("schedule_additional", String.valueOf(additional));
        answer.addProperty("tasks_total", String.valueOf(countRecent(server, "task_submissions", userId, 1, STAMP)));
        answer.addProperty("forms_total", String.valueOf(countRecent(server, "form_submissions", userId, 1, STAMP)));
        answer.addProperty("orders_total", String.valueOf(countRecent(server, "orders", userId, 1, STAMP)));
        answer.addProperty("strike_rate", strikeRate(server, userId, 1));
        answer.addProperty("week_task_count", String.valueOf(countRecent(server, "task_submissions", userId, 7, STAMP)));
        answer.addProperty("week_forms", String.valueOf(countRecent(server, "form_submissions", userId, 7, STAMP)));
        answer.addProperty("week_orders", String.valueOf(countRecent(server, "orders", userId, 7, STAMP)));
        answer.addProperty("week_strike_rate", String.valueOf(strikeRate(server, userId, 7)));
    }

    /** The user's open visit as the dashboards' "location_id" object: checkin with its location, else checkout. */
    static JsonObject visitState(String userId, StubServer server) {
        JsonObject visit = LocationRoutes.openVisit(userId, server), state = new JsonObject();
        state.addProperty("checkin_status", visit == null ? "checkout" : "checkin");
        if (visit == null) return state;
        JsonObject loc = server.find("locations", "location_id", str(visit, "location_id"));
        state.addProperty("activity_id", str(visit, "activity_id"));
        state.addProperty("check_in", CalendarRoutes.first(visit, "checkin_time", "check_in_time"));
        state.addProperty("check_out", LocationRoutes.OPEN);
        state.addProperty("location_id", str(visit, "location_id"));
        state.addProperty("Ringfence", CalendarRoutes.first(visit, "ringfrence", "ringfence"));
        for (String key : new String[] {"location_name", "street_address", "pincode", "city", "state", "country",
                "location_image", "group", "group_split", "price_list"}) {
            state.addProperty(key, str(loc, key));
        }
        state.addProperty("custom_field", "");
        return state;
    }

    static void addClientCounts(JsonObject answer, JsonObject user, StubServer server) {
        int clientLocations = 0;
        for (JsonElement e : server.table("locations")) {
            if (str(e.getAsJsonObject(), "client_id").equals(str(user, "client_id"))) clientLocations++;
        }
        answer.addProperty("total_client_locations", String.valueOf(clientLocations));
        answer.addProperty("checkin_comment_status", "0");
        answer.addProperty("calendar_triangulation", "0");
        answer.add("location_id", visitState(str(user, "user_id"), server));
    }

    /** The user's counters and targets, hi5 and leaderboard position, action item counts and the open visit. */
    static String dashboard(Map<String, String> form, StubServer server) {
        String userId = form.getOrDefault("user_id", "");
        JsonObject user = server.find("users", "user_id", userId);
        JsonObject figures = server.find("dashboard_figures", "user_id", userId);
        if (user == null || figures == null) return StubServer.status("fail");
        JsonObject answer = figures.deepCopy();
        answer.remove("user_id");
        answer.addProperty("status", "success");
        addFigures(answer, userId, server);
        int current = 0, overdue = 0;
        for (JsonElement e : server.table("action_items")) {
            JsonObject item = e.getAsJsonObject();
            String state = str(item, "status");
            if (!str(item, "user_id").equals(userId) || state.equalsIgnoreCase("Done") || state.equalsIgnoreCase("completed")
                    || str(item, "delete_status").equals("1")) continue;
            if (LocalDate.parse(str(item, "due_date")).isBefore(LocalDate.now())) overdue++; else current++;
        }
        answer.addProperty("current_action_items", String.valueOf(current));
        answer.addProperty("overdue_action_items", String.valueOf(overdue));
        answer.addProperty("hi5_percent", String.valueOf(Math.round(userHi5(user, server, 0))));
        List<JsonObject> ranks = ranking(str(user, "client_id"), server);
        for (JsonObject r : ranks) {
            if (str(r, "user_id").equals(userId)) answer.addProperty("leaderboard_position", str(r, "leaderboard_position"));
        }
        addClientCounts(answer, user, server);
        return answer.toString();
    }

    /** The old dashboard's counters (path or form: user id): visits (rows of "checkins"), tasks, forms, orders, added locations. */
    static String oldDashboard(Map<String, String> form, StubServer server) {
        String userId = form.getOrDefault("user_id", form.getOrDefault("path", ""));
        JsonObject user = server.find("users", "user_id", userId);
        if (user == null) return StubServer.status("fail");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        int scheduled = 0;
        for (JsonElement e : server.table("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "user_id").equals(userId) && !CalendarRoutes.deleted(s) && CalendarRoutes.dateOf(s).equals(today().toString())) scheduled++;
        }
        answer.addProperty("today_schedule_count", String.valueOf(scheduled));
        String[] visit = {"checkin_time", "check_in_time"}, stamp = STAMP;
        answer.addProperty("locations_today_count", String.valueOf(countRecent(server, "checkins", userId, 1, visit)));
        answer.addProperty("locations_week_count", String.valueOf(countRecent(server, "checkins", userId, 7, visit)));
        answer.addProperty("today_task_count", String.valueOf(countRecent(server, "task_submissions", userId, 1, stamp)));
        answer.addProperty("week_task_count", String.valueOf(countRecent(server, "task_submissions", userId, 7, stamp)));
        answer.addProperty("today_forms", String.valueOf(countRecent(server, "form_submissions", userId, 1, stamp)));
        answer.addProperty("week_forms", String.valueOf(countRecent(server, "form_submissions", userId, 7, stamp)));
        answer.addProperty("today_orders", String.valueOf(countRecent(server, "orders", userId, 1, stamp)));
        answer.addProperty("week_orders", String.valueOf(countRecent(server, "orders", userId, 7, stamp)));
        int added = 0;
        for (JsonElement e : server.table("locations")) {
            JsonObject l = e.getAsJsonObject();
            long ago = daysAgo(str(l, "date_and_time"));
            if (str(l, "user_id").equals(userId) && ago >= 0 && ago < 7) added++;
        }
        answer.addProperty("week_addlocations", String.valueOf(added));
        addClientCounts(answer, user, server);
        return answer.toString();
    }

    /** Form: client_id. The client's settings ("client_settings") as the one element of client_data. */
    static String clientData(Map<String, String> form, StubServer server) {
        JsonObject settings = server.find("client_settings", "client_id", form.getOrDefault("client_id", ""));
        if (settings == null) return StubServer.status("fail");
        JsonArray data = new JsonArray();
        data.add(settings);
        return success("client_data", data);
    }

    /**
     * Starts a day (fail if one is open) or ends the open one (fail if none), recording it in "days". Both answers
     * carry the latitude the day was started at (checkin_latitude) and the type of the call.
     */
    static String day(Map<String, String> form, StubServer server, boolean start) {
        String userId = form.getOrDefault("user_id", "");
        if (server.find("users", "user_id", userId) == null) return StubServer.status("fail");
        JsonObject open = null;
        for (JsonElement e : server.table("days")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("user_id").getAsString().equals(userId) && !d.has("end")) open = d;
        }
        if (start == (open != null)) {
            JsonObject refused = new JsonObject();
            refused.addProperty("status", "fail");
            // The app reads an end answer's fields before its status, so a refused end carries them empty.
            if (!start) for (String key : new String[] {"end_latitude", "end_logitude", "type", "total_distance"}) refused.addProperty(key, "");
            return refused.toString();
        }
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
            answer.addProperty("checkin_latitude", str(d, "start_lat"));
            answer.addProperty("type", "Start My Day");
        } else {
            answer.addProperty("checkin_latitude", str(open, "start_lat"));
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

    /** The user's sales per location (all, or the one location_id names) over the days that pass the test. */
    static Map<String, JsonObject> salesPerLocation(String userId, String locationId, StubServer server, Predicate<LocalDate> period) {
        LocalDate today = LocalDate.now();
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement e : server.table("dash_sales")) {
            JsonObject sale = e.getAsJsonObject();
            String at = str(sale, "location_id");
            if (!str(sale, "user_id").equals(userId) || !period.test(today.minusDays(sale.get("days_ago").getAsInt()))
                    || !(locationId.isEmpty() || locationId.equals("0") || locationId.equals(at))) continue;
            JsonObject row = rows.computeIfAbsent(at, id -> {
                JsonObject r = new JsonObject();
                r.addProperty("location_id", id);
                r.addProperty("location_name", str(sale, "location_name"));
                r.addProperty("net_sales", 0.0);
                r.addProperty("sales_volume", 0);
                r.addProperty("returns", 0.0);
                return r;
            });
            row.addProperty("net_sales", num(row, "net_sales") + num(sale, "net_sales"));
            row.addProperty("sales_volume", row.get("sales_volume").getAsInt() + sale.get("volume").getAsInt());
            row.addProperty("returns", num(row, "returns") + num(sale, "returns"));
        }
        for (JsonObject row : rows.values()) {
            double net = num(row, "net_sales"), returns = row.remove("returns").getAsDouble();
            row.addProperty("returns_percent", net == 0 ? "0" : String.format(Locale.ROOT, "%.1f", 100 * returns / net));
        }
        return rows;
    }

    /** The user's sales summed per location, this month (mtd) or this year. */
    static String sales(Map<String, String> form, StubServer server, boolean monthOnly) {
        String userId = form.getOrDefault("user_id", "");
        if (server.find("users", "user_id", userId) == null) return StubServer.status("fail");
        LocalDate today = LocalDate.now();
        JsonArray data = new JsonArray();
        salesPerLocation(userId, "", server, d -> d.getYear() == today.getYear()
                && (!monthOnly || d.getMonthValue() == today.getMonthValue())).values().forEach(data::add);
        return success("data", data);
    }

    /** Form: user_id, location_id (0: all). Per location, the month, quarter and year to date sales with the user's details. */
    static String salesPeriods(Map<String, String> form, StubServer server) {
        JsonObject user = server.find("users", "user_id", form.getOrDefault("user_id", ""));
        if (user == null) return StubServer.status("fail");
        LocalDate today = LocalDate.now();
        String userId = str(user, "user_id"), locationId = form.getOrDefault("location_id", "0");
        Map<String, Predicate<LocalDate>> periods = new LinkedHashMap<>();
        periods.put("ytd", d -> d.getYear() == today.getYear());
        periods.put("qtd", d -> d.getYear() == today.getYear() && (d.getMonthValue() - 1) / 3 == (today.getMonthValue() - 1) / 3);
        periods.put("mtd", d -> d.getYear() == today.getYear() && d.getMonthValue() == today.getMonthValue());
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (Map.Entry<String, Predicate<LocalDate>> p : periods.entrySet()) {
            for (JsonObject sums : salesPerLocation(userId, locationId, server, p.getValue()).values()) {
                JsonObject row = rows.computeIfAbsent(str(sums, "location_id"), id -> {
                    JsonObject r = userRow(user, server);
                    JsonObject loc = server.find("locations", "location_id", id);
                    r.addProperty("location_id", id);
                    r.addProperty("location_name", str(sums, "location_name"));
                    r.addProperty("location_code", str(loc, "location_code"));
                    for (String k : new String[] {"mtd", "qtd", "ytd"}) {
                        r.addProperty("net_sales_" + k, "0");
                        r.addProperty("sales_volume_" + k, "0");
                        r.addProperty("returns_percent_" + k, "0");
                    }
                    return r;
                });
                row.addProperty("net_sales_" + p.getKey(), String.format(Locale.ROOT, "%.2f", num(sums, "net_sales")));
                row.addProperty("sales_volume_" + p.getKey(), str(sums, "sales_volume"));
                row.addProperty("returns_percent_" + p.getKey(), str(sums, "returns_percent"));
            }
        }
        JsonArray data = new JsonArray();
        rows.values().forEach(data::add);
        return success("data", data);
    }

    /** A user's name fields as the dashboard lists read them (first word the name, the rest the surname). */
    static JsonObject userRow(JsonObject user, StubServer server) {
        JsonObject client = server.find("clients", "client_id", str(user, "client_id"));
        String[] name = str(user, "user_name").split(" ", 2);
        JsonObject r = new JsonObject();
        r.addProperty("user_id", str(user, "user_id"));
        r.addProperty("user_type", str(user, "user_type"));
        r.addProperty("user_name", name[0]);
        r.addProperty("user_sur_name", name.length > 1 ? name[1] : "");
        r.addProperty("role", str(user, "manager").equals("1") ? "Manager" : "Rep");
        r.addProperty("clinet_id", str(user, "client_id"));
        r.addProperty("client_name", str(client, "name"));
        return r;
    }

    /** Average over the locations that have a score that month of their weighted hi5 (the field, or "overall"); -1 when none. */
    static double averageHi5(List<JsonObject> locations, StubServer server, int monthsAgo, String field) {
        double sum = 0;
        int count = 0;
        for (JsonObject loc : locations) {
            JsonObject month = LocationRoutes.hi5Month(server, str(loc, "location_id"), monthsAgo);
            if (month != null) {
                sum += num(month, field);
                count++;
            }
        }
        return count == 0 ? -1 : sum / count;
    }

    static double userHi5(JsonObject user, StubServer server, int monthsAgo) {
        return Math.max(averageHi5(LocationRoutes.locationsOf(user, server), server, monthsAgo, "overall"), 0);
    }

    /** The client's users ranked by this month's hi5, then sales against target, with position and change. */
    static List<JsonObject> ranking(String clientId, StubServer server) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!str(user, "client_id").equals(clientId)) continue;
            JsonObject figures = server.find("dashboard_figures", "user_id", str(user, "user_id"));
            JsonObject r = userRow(user, server);
            double now = userHi5(user, server, 0), before = userHi5(user, server, 1);
            r.addProperty("hi5_percent", LocationRoutes.fmt(now));
            r.addProperty("hi5_change", LocationRoutes.fmt(now - before));
            r.addProperty("sales_vs_target", str(figures, "sales_vs_target_month").isEmpty() ? "0" : str(figures, "sales_vs_target_month"));
            rows.add(r);
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> -num(r, "hi5_percent")).thenComparingDouble(r -> -num(r, "sales_vs_target")));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("leaderboard_position", String.valueOf(i + 1));
        return rows;
    }

    /** Query: user_id, client_id. The first ten of the ranking, and the user's own row when it is not among them. */
    static String leaderboard(Map<String, String> form, StubServer server) {
        JsonObject user = server.find("users", "user_id", form.getOrDefault("user_id", ""));
        if (user == null || !str(user, "client_id").equals(form.getOrDefault("client_id", ""))) return StubServer.status("fail");
        List<JsonObject> ranks = ranking(str(user, "client_id"), server);
        JsonArray leaders = new JsonArray();
        JsonObject data = new JsonObject();
        for (int i = 0; i < ranks.size(); i++) {
            if (i < 10) leaders.add(ranks.get(i));
            else if (str(ranks.get(i), "user_id").equals(str(user, "user_id"))) data.add("user", ranks.get(i));
        }
        data.add("leaderboards", leaders);
        return success("data", data);
    }

    /** Query: user_id, client_id. The user's hi5 per part and month, averaged over their locations, with the national average. */
    static String hiFive(Map<String, String> form, StubServer server) {
        JsonObject user = server.find("users", "user_id", form.getOrDefault("user_id", ""));
        if (user == null || !str(user, "client_id").equals(form.getOrDefault("client_id", ""))) return StubServer.status("fail");
        List<JsonObject> mine = LocationRoutes.locationsOf(user, server), national = new ArrayList<>();
        for (JsonElement e : server.table("locations")) {
            if (str(e.getAsJsonObject(), "client_id").equals(str(user, "client_id"))) national.add(e.getAsJsonObject());
        }
        JsonObject data = new JsonObject();
        String[] keys = {"current_month", "previous_month", "earlier_month"};
        for (int m = 0; m < 3; m++) {
            if (m > 0 && averageHi5(mine, server, m, "overall") < 0) {
                data.add(keys[m], com.google.gson.JsonNull.INSTANCE);
                continue;
            }
            JsonObject month = new JsonObject();
            for (String part : LocationRoutes.HI5) {
                month.addProperty(part + "_weighting_score", LocationRoutes.fmt(Math.max(averageHi5(mine, server, m, part + "_weighting_score"), 0)));
            }
            month.addProperty("overall", LocationRoutes.fmt(Math.max(averageHi5(mine, server, m, "overall"), 0)));
            month.addProperty("national_average", LocationRoutes.fmt(Math.max(averageHi5(national, server, m, "overall"), 0)));
            data.add(keys[m], month);
        }
        return success("data", data);
    }

    /** Form: user_id. The user's action items with their location's name, as results (the app hides done and deleted ones). */
    static String actionItems(Map<String, String> form, StubServer server) {
        String userId = form.getOrDefault("user_id", "");
        if (server.find("users", "user_id", userId) == null) return StubServer.status("fail");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("action_items")) {
            JsonObject item = e.getAsJsonObject();
            if (!str(item, "user_id").equals(userId)) continue;
            JsonObject row = item.deepCopy();
            row.addProperty("location_name", str(server.find("locations", "location_id", str(item, "location_id")), "location_name"));
            rows.add(row);
        }
        return success("results", rows);
    }

    static List<String> list(Map<String, String> form, String key) {
        String v = form.getOrDefault(key, "");
        return v.isEmpty() ? new ArrayList<>() : Arrays.asList(v.split(","));
    }

    /** Query: user_id. The regions ("National" for all), location groups, users and managers of the user's client. */
    static String filters(Map<String, String> form, StubServer server) {
        JsonObject user = server.find("users", "user_id", form.getOrDefault("user_id", ""));
        if (user == null) return StubServer.status("fail");
        Set<String> regions = new LinkedHashSet<>(), groups = new LinkedHashSet<>();
        regions.add("National");
        for (JsonElement e : server.table("locations")) {
            JsonObject l = e.getAsJsonObject();
            if (!str(l, "client_id").equals(str(user, "client_id"))) continue;
            if (!str(l, "region").isEmpty()) regions.add(str(l, "region"));
            if (!str(l, "group").isEmpty()) groups.add(str(l, "group"));
        }
        JsonArray users = new JsonArray(), managers = new JsonArray(), regionArray = new JsonArray(), groupArray = new JsonArray();
        for (JsonElement e : server.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!str(u, "client_id").equals(str(user, "client_id"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Integer.parseInt(str(u, "user_id")));
            row.addProperty("username", str(u, "user_name"));
            users.add(row);
            if (str(u, "manager").equals("1")) managers.add(str(u, "user_name"));
        }
        regions.forEach(regionArray::add);
        groups.forEach(groupArray::add);
        JsonObject filters = new JsonObject();
        filters.add("region", regionArray);
        filters.add("group", groupArray);
        filters.add("user", users);
        filters.add("manager", managers);
        return success("filters", filters);
    }

    /**
     * The locations a card covers: the one location_id names, else those of the user (or of the users, or the
     * managers by name, the filters name), narrowed to the regions ("National": all) and groups named. Null for an
     * unknown user.
     */
    static List<JsonObject> scope(Map<String, String> form, StubServer server) {
        JsonObject user = server.find("users", "user_id", form.getOrDefault("user_id", ""));
        if (user == null) return null;
        String locationId = form.getOrDefault("location_id", "");
        List<JsonObject> out = new ArrayList<>();
        if (!locationId.isEmpty()) {
            JsonObject loc = server.find("locations", "location_id", locationId);
            if (loc != null && str(loc, "client_id").equals(str(user, "client_id"))) out.add(loc);
            return out;
        }
        List<JsonObject> people = new ArrayList<>();
        for (JsonElement e : server.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "client_id").equals(str(user, "client_id")) && (list(form, "users").contains(str(u, "user_id"))
                    || list(form, "managers").contains(str(u, "user_name")))) people.add(u);
        }
        if (people.isEmpty()) people.add(user);
        List<String> regions = list(form, "regions"), groups = list(form, "groups");
        for (JsonObject person : people) {
            for (JsonObject loc : LocationRoutes.locationsOf(person, server)) {
                if (out.contains(loc) || (!regions.isEmpty() && !regions.contains("National") && !regions.contains(str(loc, "region")))
                        || (!groups.isEmpty() && !groups.contains(str(loc, "group")))) continue;
                out.add(loc);
            }
        }
        return out;
    }

    static List<JsonObject> rowsAt(StubServer server, String table, List<JsonObject> locations) {
        List<String> ids = new ArrayList<>();
        for (JsonObject l : locations) ids.add(str(l, "location_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            if (ids.contains(str(e.getAsJsonObject(), "location_id"))) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** Sell in this month over the card's locations: actual and target, projected to the month's end at the pace so far. */
    static String sellIn(Map<String, String> form, StubServer server) {
        List<JsonObject> locations = scope(form, server);
        if (locations == null) return StubServer.status("fail");
        LocalDate today = today();
        long[] sums = new long[4];
        String[] keys = {"mth_actual", "mth_target", "meridian_actual", "meridian_target"};
        for (JsonObject row : rowsAt(server, "sell_in", locations)) {
            for (int i = 0; i < 4; i++) sums[i] += (long) num(row, keys[i]);
        }
        JsonObject data = new JsonObject();
        for (int i = 0; i < 4; i++) data.addProperty(keys[i], String.valueOf(sums[i]));
        data.addProperty("mth_projected", String.valueOf(sums[0] * today.lengthOfMonth() / today.getDayOfMonth()));
        data.addProperty("meridian_projected", String.valueOf(sums[2] * today.lengthOfMonth() / today.getDayOfMonth()));
        return success("sell_in_data", data);
    }

    static String percent(double part, double whole) {
        return whole == 0 ? "0" : String.format(Locale.ROOT, "%.1f", 100 * part / whole);
    }

    /**
     * Query: groups (required). Per category, the segment's share of the market and its growth on the period before,
     * summed over the groups named; the "total_" fields are over every category.
     */
    static String sellOut(Map<String, String> form, StubServer server) {
        List<String> groups = list(form, "groups");
        if (server.find("users", "user_id", form.getOrDefault("user_id", "")) == null || groups.isEmpty()) return StubServer.status("fail");
        Map<String, double[]> sums = new LinkedHashMap<>();
        Map<String, String> segment = new LinkedHashMap<>();
        double[] total = new double[3];
        for (String category : new String[] {"Chocolate", "Pralines", "Tablets", "Countlines"}) sums.put(category, new double[3]);
        for (JsonElement e : server.table("sell_out")) {
            JsonObject row = e.getAsJsonObject();
            double[] s = sums.get(str(row, "category"));
            if (s == null || !groups.contains(str(row, "group"))) continue;
            double[] add = {num(row, "value"), num(row, "prev_value"), num(row, "market_value")};
            for (int i = 0; i < 3; i++) {
                s[i] += add[i];
                total[i] += add[i];
            }
            segment.put(str(row, "category"), str(row, "segment"));
        }
        JsonObject tabs = new JsonObject();
        for (Map.Entry<String, double[]> c : sums.entrySet()) {
            double[] s = c.getValue();
            String key = c.getKey().toLowerCase(Locale.ROOT);
            JsonObject tab = new JsonObject();
            tab.addProperty("lindt_segment_text", segment.getOrDefault(c.getKey(), ""));
            tab.addProperty(key + "_market_share", percent(s[0], s[2]));
            tab.addProperty(key + "_value_growth", percent(s[0] - s[1], s[1]));
            tab.addProperty("total_market_share", percent(total[0], total[2]));
            tab.addProperty("total_value_growth", percent(total[0] - total[1], total[1]));
            tabs.add(c.getKey(), tab);
        }
        return success("tabs", tabs);
    }

    /** Per product, the average price checked over the card's locations this week and the week before, with the RSP. */
    static String pricing(Map<String, String> form, StubServer server) {
        List<JsonObject> locations = scope(form, server);
        if (locations == null) return StubServer.status("fail");
        Map<String, double[]> sums = new LinkedHashMap<>();
        Map<String, String> rsp = new LinkedHashMap<>();
        for (JsonObject row : rowsAt(server, "price_checks", locations)) {
            double[] s = sums.computeIfAbsent(str(row, "product_name"), k -> new double[4]);
            int week = (int) num(row, "days_ago") / 7;
            if (week > 1) continue;
            s[week * 2] += num(row, "price");
            s[week * 2 + 1]++;
            rsp.put(str(row, "product_name"), str(row, "rsp"));
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, double[]> p : sums.entrySet()) {
            double[] s = p.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("product_name", p.getKey());
            row.addProperty("actual", s[1] == 0 ? "-" : String.format(Locale.ROOT, "%.2f", s[0] / s[1]));
            row.addProperty("prev_week", s[3] == 0 ? "-" : String.format(Locale.ROOT, "%.2f", s[2] / s[3]));
            row.addProperty("lindt_rsp", rsp.getOrDefault(p.getKey(), ""));
            rows.add(row);
        }
        return success("pricing_data", rows);
    }

    /** Per innovation, how many of the card's locations list it against all of them; the graphs compare now with a week ago. */
    static String innovation(Map<String, String> form, StubServer server) {
        List<JsonObject> locations = scope(form, server);
        if (locations == null) return StubServer.status("fail");
        List<JsonObject> listings = rowsAt(server, "inno_listings", locations);
        JsonArray rows = new JsonArray();
        long listed = 0, listedBefore = 0, target = 0;
        for (JsonElement e : server.table("innovations")) {
            JsonObject inno = e.getAsJsonObject();
            Set<String> now = new LinkedHashSet<>(), before = new LinkedHashSet<>();
            for (JsonObject l : listings) {
                if (!str(l, "product_name").equals(str(inno, "product_name"))) continue;
                now.add(str(l, "location_id"));
                if (num(l, "days_ago") >= 7) before.add(str(l, "location_id"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("product_name", str(inno, "product_name"));
            row.addProperty("launch_date", str(inno, "launch_date"));
            row.addProperty("actual", now.size());
            row.addProperty("target", locations.size());
            row.addProperty("percentage", locations.isEmpty() ? 0 : now.size() * 100 / locations.size());
            rows.add(row);
            listed += now.size();
            listedBefore += before.size();
            target += locations.size();
        }
        double achieved = target == 0 ? 0 : 100.0 * listed / target, prevWeek = target == 0 ? 0 : 100.0 * listedBefore / target;
        JsonObject graphs = new JsonObject();
        graphs.addProperty("prev_week", Math.round(prevWeek * 10) / 10.0);
        graphs.addProperty("achieved", Math.round(achieved * 10) / 10.0);
        graphs.addProperty("evolution", Math.round((achieved - prevWeek) * 10) / 10.0);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("inno_compliance_data", rows);
        answer.add("graphs", graphs);
        return answer.toString();
    }

    /** Per festival, sales over the card's locations against target (whole numbers), in all and per channel (meridian, se). */
    static String festival(Map<String, String> form, StubServer server) {
        List<JsonObject> locations = scope(form, server);
        if (locations == null) return StubServer.status("fail");
        Map<String, JsonObject> festivals = new LinkedHashMap<>();
        for (JsonElement e : server.table("festival_targets")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject f = festivals.computeIfAbsent(str(t, "festival_name"), name -> {
                JsonObject row = new JsonObject();
                row.addProperty("festival_name", name);
                for (String c : new String[] {"meridian", "se"}) row.add(c, new JsonObject());
                return row;
            });
            JsonObject channel = f.getAsJsonObject(str(t, "channel"));
            channel.addProperty("target", (long) num(t, "target"));
            channel.addProperty("total", 0L);
        }
        for (JsonObject sale : rowsAt(server, "festival_sales", locations)) {
            JsonObject f = festivals.get(str(sale, "festival_name"));
            JsonObject channel = f == null ? null : f.getAsJsonObject(str(sale, "channel"));
            if (channel != null && channel.has("total")) channel.addProperty("total", (long) (num(channel, "total") + num(sale, "value")));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject f : festivals.values()) {
            long target = 0, total = 0;
            for (String c : new String[] {"meridian", "se"}) {
                JsonObject channel = f.getAsJsonObject(c);
                target += (long) num(channel, "target");
                total += (long) num(channel, "total");
                channel.addProperty("variance", (long) (num(channel, "total") - num(channel, "target")));
            }
            f.addProperty("target", target);
            f.addProperty("total", total);
            f.addProperty("variance", total - target);
            rows.add(f);
        }
        return success("festival_data", rows);
    }

    /** The strike rate of each user the card covers (the users named, else the client's users who visit its locations). */
    static String mobility(Map<String, String> form, StubServer server) {
        List<JsonObject> locations = scope(form, server);
        if (locations == null) return StubServer.status("fail");
        JsonObject user = server.find("users", "user_id", form.get("user_id"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("users")) {
            JsonObject u = e.getAsJsonObject();
            List<JsonObject> theirs = LocationRoutes.locationsOf(u, server);
            theirs.retainAll(locations);
            boolean named = list(form, "users").isEmpty() || list(form, "users").contains(str(u, "user_id"));
            if (!str(u, "client_id").equals(str(user, "client_id")) || theirs.isEmpty() || !named) continue;
            JsonObject row = new JsonObject();
            row.addProperty("label", str(u, "user_name"));
            row.addProperty("actual_sr", strikeRate(server, str(u, "user_id"), 1));
            rows.add(row);
        }
        return success("mobility_date", rows);
    }
}
