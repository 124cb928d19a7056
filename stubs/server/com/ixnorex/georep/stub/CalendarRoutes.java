/*
 * Stub backend routes for the calendar: the locations a user may schedule, adding, listing by date, changing and
 * deleting schedule entries, whether the client allows editing the calendar on the device, and the user's visits
 * (user activities) that the calendar rows show as checked in or out. Entries live in the "schedules" table that
 * SyncDataRoutes sends as today's and the week's lists: seeded ones give their day as "day_offset" from today, added
 * ones a "schedule_date"; every change gets a new time_stamp so the next download carries it. Check-in and check-out
 * are LocationRoutes', start and end of the day DashboardRoutes'.
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class CalendarRoutes {

    static void register(StubServer s) {
        s.route("Notification_controller/user_schedule", CalendarRoutes::scheduleLocations);
        s.route("Notification_controller/add_schedule", CalendarRoutes::add);
        s.route("Notification_controller/date_schedule", CalendarRoutes::byDate);
        s.route("Notification_controller/update_schedule_20200731", CalendarRoutes::update);
        s.route("Notification_controller/delete_schedule", CalendarRoutes::delete);
        s.route("Notification_controller/calendaredit", CalendarRoutes::editStatus);
        s.route("Common_library/get_useractivities", CalendarRoutes::userActivities);
    }

    /** Now, as the app's sync time stamps are written. */
    static String stamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The entry's date: its schedule_date, or today plus its day_offset for a seeded entry. */
    static String dateOf(JsonObject schedule) {
        String date = LocationRoutes.str(schedule, "schedule_date");
        return date.isEmpty() ? day(schedule.get("day_offset").getAsInt()) : date;
    }

    static boolean deleted(JsonObject schedule) {
        return LocationRoutes.str(schedule, "delete_status").equals("1");
    }

    /** An entry as the app's schedule parsers read it, with its location's address and position. */
    static JsonObject scheduleRow(JsonObject schedule, StubServer server) {
        JsonObject loc = server.find("locations", "location_id", LocationRoutes.str(schedule, "location_id"));
        JsonObject row = new JsonObject();
        for (String key : new String[] {"schedule_id", "location_id", "schedule_time", "end_time", "frequency"}) {
            row.addProperty(key, LocationRoutes.str(schedule, key));
        }
        row.addProperty("schedule_date", dateOf(schedule));
        for (String key : new String[] {"location_name", "street_address", "city", "state", "country", "pincode",
                "location_image", "custom_field", "custom_field1", "custom_field2", "group", "group_split", "price_list"}) {
            row.addProperty(key, LocationRoutes.str(loc, key));
        }
        row.addProperty("Lat", LocationRoutes.str(loc, "latitude"));
        row.addProperty("Lan", LocationRoutes.str(loc, "longitude"));
        return row;
    }

    /** The locations of the user's client in the user's regions. */
    static String scheduleLocations(Map<String, String> form, StubServer server) {
        JsonObject user = SyncRoutes.user(form, server);
        if (user == null) return StubServer.status("fail");
        List<String> regions = Arrays.asList(LocationRoutes.str(user, "region").split(","));
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("locations")) {
            JsonObject loc = e.getAsJsonObject();
            if (LocationRoutes.str(loc, "client_id").equals(LocationRoutes.str(user, "client_id")) && regions.contains(LocationRoutes.str(loc, "region"))) {
                JsonObject row = new JsonObject();
                row.addProperty("location_id", LocationRoutes.str(loc, "location_id"));
                row.addProperty("location_name", LocationRoutes.str(loc, "location_name"));
                rows.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("locations", rows);
        return answer.toString();
    }

    static String fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "fail");
        answer.addProperty("message", message);
        return answer.toString();
    }

    /** A date yyyy-MM-dd and times HH:mm with the end after the start, else the reason. */
    static String invalid(String date, String start, String end) {
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || !start.matches("\\d{2}:\\d{2}(:\\d{2})?") || !end.matches("\\d{2}:\\d{2}(:\\d{2})?")) {
            return "Please give the date and both times.";
        }
        return end.compareTo(start) <= 0 ? "The end time must be after the start time." : null;
    }

    /** Form: user_id, schedules (a JSON array of location_id, schedule_date, schedule_time, end_time, frequency). */
    static String add(Map<String, String> form, StubServer server) {
        if (SyncRoutes.user(form, server) == null) return StubServer.status("fail");
        JsonArray schedules;
        try {
            schedules = JsonParser.parseString(form.getOrDefault("schedules", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("No schedules given.");
        }
        if (schedules.size() == 0) return fail("No schedules given.");
        for (JsonElement e : schedules) {
            JsonObject s = e.getAsJsonObject();
            if (server.find("locations", "location_id", LocationRoutes.str(s, "location_id")) == null) return fail("Unknown location.");
            String reason = invalid(LocationRoutes.str(s, "schedule_date"), LocationRoutes.str(s, "schedule_time"), LocationRoutes.str(s, "end_time"));
            if (reason != null) return fail(reason);
        }
        JsonArray ids = new JsonArray();
        for (JsonElement e : schedules) {
            JsonObject s = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            int id = SyncRoutes.nextId(server, "schedules", "schedule_id", 301);
            row.addProperty("schedule_id", String.valueOf(id));
            row.addProperty("user_id", form.get("user_id"));
            for (String key : new String[] {"location_id", "schedule_date", "schedule_time", "end_time", "frequency"}) {
                row.addProperty(key, LocationRoutes.str(s, key));
            }
            row.addProperty("delete_status", "0");
            row.addProperty("time_stamp", stamp());
            server.table("schedules").add(row);
            ids.add(String.valueOf(id));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("schedule_ids", ids);
        return answer.toString();
    }

    /** Form: user_id, schedule_date. The user's live entries on that date. */
    static String byDate(Map<String, String> form, StubServer server) {
        if (SyncRoutes.user(form, server) == null) return StubServer.status("fail");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("schedules")) {
            JsonObject schedule = e.getAsJsonObject();
            if (LocationRoutes.str(schedule, "user_id").equals(form.get("user_id")) && !deleted(schedule)
                    && dateOf(schedule).equals(form.getOrDefault("schedule_date", ""))) {
                rows.add(scheduleRow(schedule, server));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("schedules", rows);
        return answer.toString();
    }

    /** The user's live entry named by schedule_id, or null. */
    static JsonObject ownSchedule(Map<String, String> form, StubServer server) {
        JsonObject schedule = server.find("schedules", "schedule_id", form.getOrDefault("schedule_id", ""));
        if (schedule == null || deleted(schedule) || !LocationRoutes.str(schedule, "user_id").equals(form.getOrDefault("user_id", ""))) {
            return null;
        }
        return schedule;
    }

    static String update(Map<String, String> form, StubServer server) {
        JsonObject schedule = ownSchedule(form, server);
        if (schedule == null) return fail("Unknown schedule.");
        String reason = invalid(form.getOrDefault("schedule_date", ""), form.getOrDefault("schedule_time", ""), form.getOrDefault("end_time", ""));
        if (reason != null) return fail(reason);
        schedule.remove("day_offset");
        for (String key : new String[] {"schedule_date", "schedule_time", "end_time", "frequency"}) {
            schedule.addProperty(key, form.getOrDefault(key, ""));
        }
        schedule.addProperty("time_stamp", stamp());
        return StubServer.status("success");
    }

    static String delete(Map<String, String> form, StubServer server) {
        JsonObject schedule = ownSchedule(form, server);
        if (schedule == null) return fail("Unknown schedule.");
        schedule.addProperty("delete_status", "1");
        schedule.addProperty("time_stamp", stamp());
        return StubServer.status("success");
    }

    /** Form: client_id. "1" where the client lets users edit the calendar on the device. */
    static String editStatus(Map<String, String> form, StubServer server) {
        JsonObject setting = server.find("calendar_settings", "client_id", form.getOrDefault("client_id", ""));
        if (setting == null) return StubServer.status("fail");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("calendar_edit", LocationRoutes.str(setting, "calendar_edit"));
        return answer.toString();
    }

    static String first(JsonObject row, String... keys) {
        for (String key : keys) {
            String value = LocationRoutes.str(row, key);
            if (!value.isEmpty()) return value;
        }
        return "";
    }

    /** The user's visits, online (LocationRoutes) and synced (SyncRoutes) alike. */
    static JsonArray visits(String userId, StubServer server) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("checkins")) {
            JsonObject visit = e.getAsJsonObject();
            if (!LocationRoutes.str(visit, "user_id").equals(userId)) continue;
            JsonObject loc = server.find("locations", "location_id", LocationRoutes.str(visit, "location_id"));
            JsonObject row = new JsonObject();
            row.addProperty("activity_id", LocationRoutes.str(visit, "activity_id"));
            row.addProperty("user_id", userId);
            row.addProperty("client_id", LocationRoutes.str(loc, "client_id"));
            row.addProperty("location_id", LocationRoutes.str(visit, "location_id"));
            row.addProperty("mainlocation_name", LocationRoutes.str(loc, "location_name"));
            row.addProperty("schedule_id", LocationRoutes.str(visit, "schedule_id"));
            row.addProperty("checkin_time", first(visit, "checkin_time", "check_in_time"));
            String out = first(visit, "check_out_time", "checkout_time");
            row.addProperty("checkout_time", out.isEmpty() ? LocationRoutes.OPEN : out);
            row.addProperty("Ringfence", first(visit, "ringfrence", "ringfence"));
            row.addProperty("Lat", first(visit, "lat", "latitude"));
            row.addProperty("Lan", first(visit, "lan", "longitude"));
            row.addProperty("delete_status", "0");
            rows.add(row);
        }
        return rows;
    }

    /** Form: user_id. All the user's visits, as "results". */
    static String userActivities(Map<String, String> form, StubServer server) {
        if (SyncRoutes.user(form, server) == null) return StubServer.status("fail");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("results", visits(form.get("user_id"), server));
        return answer.toString();
    }
}
