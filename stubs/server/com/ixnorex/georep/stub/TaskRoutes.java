/*
 * Stub backend routes for tasks: the locations near the user for the task map, the resubmission of a task from
 * location history, the client's brand facings ("brand_facings"), task brands ("task_brands") and point of sale
 * placement levels ("pos_levels"), the FSU campaign targets ("task_fsu_campaign_targets") and the FSU answers given
 * so far (read from the stored submissions), and the rows of the tiered multiple choice questions ("tiered_tasks",
 * with each task's level names in "tiered_level_names"). The task list and questions are synced by SyncDataRoutes;
 * submissions of new tasks and the task e-mail are in SyncRoutes (the same paths serve the online and the offline
 * submission).
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class TaskRoutes {

    static void register(StubServer s) {
        s.route("Mobile_app_controller/map_fiftyradius_12032019", TaskRoutes::nearLocations);
        s.route("Task_resubmissioncontroller/historytask_resubmit_2020_08_20", TaskRoutes::resubmit);
        s.route("Notification_controller/get_brandfacings", (f, srv) -> SyncDataRoutes.list(f, srv, "client_id", "brand_facings", "brandfacings"));
        s.route("Newtask_controller/get_taskbrands", (f, srv) -> SyncDataRoutes.list(f, srv, "client_id", "task_brands", "Task_brands"));
        s.route("Newtask_controller/get_postask", (f, srv) -> SyncDataRoutes.list(f, srv, "client_id", "pos_levels", "POS"));
        s.route("Common_library/get_contentby_table_name/task_fsu_campaign_targets",
                (f, srv) -> ClientRoutes.list(f, srv, "user_id", "task_fsu_campaign_targets", "results"));
        s.route("Common_library/get_contentby_table_name/task_fsu_campaign_answers", TaskRoutes::fsuAnswers);
        s.route("Notification_controller/get_tieredtask", TaskRoutes::tiered);
    }

    /** The client's locations within 50 km of (clat, clan), limited to the given regions when there are any. */
    static String nearLocations(Map<String, String> form, StubServer server) {
        JsonObject user = SyncRoutes.user(form, server);
        double lat, lon;
        try {
            lat = Double.parseDouble(form.getOrDefault("clat", ""));
            lon = Double.parseDouble(form.getOrDefault("clan", ""));
        } catch (NumberFormatException e) {
            return StubServer.status("fail");
        }
        if (user == null) return StubServer.status("fail");
        String regions = form.getOrDefault("regions", "");
        Set<String> wanted = new HashSet<>();
        for (String r : regions.split(",")) if (!r.trim().isEmpty()) wanted.add(r.trim());
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("locations")) {
            JsonObject loc = e.getAsJsonObject();
            if (!loc.get("client_id").equals(user.get("client_id"))) continue;
            if (!wanted.isEmpty() && !wanted.contains(loc.get("region").getAsString())) continue;
            double d = distanceKm(lat, lon, loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble());
            if (d > 50) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[] {"location_id", "location_name", "street_address", "city", "state", "country", "pincode"}) {
                row.add(key, loc.get(key));
            }
            row.add("Lat", loc.get("latitude"));
            row.add("Lan", loc.get("longitude"));
            out.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", out.size() == 0 ? "fail" : "success");
        answer.add("checkinloc", out);
        return answer.toString();
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Replaces the answers of a stored submission of this user; answers as for a new submission. */
    static String resubmit(Map<String, String> form, StubServer server) {
        JsonObject user = SyncRoutes.user(form, server);
        JsonObject row = server.find("task_submissions", "tasksubmission_id", form.getOrDefault("task_submission_id", ""));
        if (user == null || row == null || !row.get("user_id").getAsString().equals(form.get("user_id"))) {
            return StubServer.status("fail");
        }
        JsonObject updated = SyncRoutes.record(form);
        for (Map.Entry<String, JsonElement> e : updated.entrySet()) {
            if (!e.getKey().equals("task_submission_id")) row.add(e.getKey(), e.getValue());
        }
        row.addProperty("resubmitted", "1");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("tasksubmission_id", row.get("tasksubmission_id").getAsString());
        answer.addProperty("location_id", row.get("location_id").getAsString());
        answer.addProperty("user_id", form.get("user_id"));
        answer.addProperty("client_id", user.get("client_id").getAsString());
        answer.addProperty("task_id", row.get("task_id").getAsString());
        return answer.toString();
    }

    /**
     * The FSU campaign answers submitted by the users of user_id's client: one row per target entry (id, input,
     * fsu_cumulative, acheivement) of each stored answer to an "FSU Campaign" question, numbered in submission order.
     */
    static String fsuAnswers(Map<String, String> form, StubServer server) {
        JsonObject user = SyncRoutes.user(form, server);
        if (user == null) return StubServer.status("fail");
        String clientId = user.get("client_id").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("task_submissions")) {
            JsonObject sub = e.getAsJsonObject();
            JsonObject by = server.find("users", "user_id", SyncDataRoutes.text(sub, "user_id"));
            if (by == null || !by.get("client_id").getAsString().equals(clientId) || !sub.has("answers")) continue;
            for (Map.Entry<String, JsonElement> a : sub.getAsJsonObject("answers").entrySet()) {
                JsonObject q = server.find("task_questions", "task_question_id", a.getKey());
                if (q == null || !SyncDataRoutes.text(q, "type_of_answer").equals("FSU Campaign")) continue;
                JsonElement entries;
                try {
                    entries = JsonParser.parseString(a.getValue().getAsString());
                } catch (RuntimeException notJson) {
                    continue;
                }
                if (!entries.isJsonArray()) continue;
                for (JsonElement t : entries.getAsJsonArray()) {
                    JsonObject entry = t.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("task_fsu_campaign_answer_id", out.size() + 1);
                    row.addProperty("client_id", clientId);
                    for (String key : new String[] {"user_id", "location_id", "task_id", "submission_date"}) {
                        row.addProperty(key, SyncDataRoutes.text(sub, key));
                    }
                    row.addProperty("task_question_id", a.getKey());
                    row.addProperty("task_submission_id", SyncDataRoutes.text(sub, "tasksubmission_id"));
                    row.addProperty("task_fsu_campaign_targets_id", SyncDataRoutes.text(entry, "id"));
                    row.addProperty("achievement", SyncDataRoutes.text(entry, "acheivement"));
                    row.addProperty("fsu_cumulative", SyncDataRoutes.text(entry, "fsu_cumulative"));
                    row.addProperty("fsu_placed", SyncDataRoutes.text(entry, "input"));
                    row.addProperty("time_stamp", SyncDataRoutes.text(sub, "submission_date"));
                    out.add(row);
                }
            }
        }
        return SyncDataRoutes.answer("results", out);
    }

    /**
     * The client's tiered rows changed after time_stamp (Tiered_task: tiered_id, task_id, level0...), and for each task
     * with level names its level count (Levels) and names (Tiered_text: task_id, leveltext0...).
     */
    static String tiered(Map<String, String> form, StubServer server) {
        String clientId = SyncDataRoutes.client(form, server, "client_id");
        if (clientId == null) return StubServer.status("fail");
        JsonArray levels = new JsonArray();
        JsonArray names = SyncDataRoutes.changed(server, "tiered_level_names", clientId, SyncDataRoutes.ZERO);
        for (JsonElement e : names) {
            JsonObject level = new JsonObject();
            level.add("task_id", e.getAsJsonObject().get("task_id"));
            level.addProperty("task_tieredlevels", String.valueOf(e.getAsJsonObject().keySet().stream().filter(k -> k.startsWith("leveltext")).count()));
            levels.add(level);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("Tiered_task", SyncDataRoutes.changed(server, "tiered_tasks", clientId, form.get("time_stamp")));
        answer.add("Levels", levels);
        answer.add("Tiered_text", names);
        return answer.toString();
    }
}
