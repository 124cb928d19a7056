/*
 * Stub backend routes for notifications and action items. The content library and web link lists are served by the
 * sync routes (SyncDataRoutes); logout and the sales dashboard by LocationRoutes.
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ContentRoutes {

    static void register(StubServer s) {
        s.route("Mobile_app_controller/get_notifications", ContentRoutes::notifications);
        s.route("Common_library/get_contentby_table_name/action_items", ContentRoutes::actionItems);
        s.route("Newtask_controller/add_edit_actionitem_16072021", ContentRoutes::addEditActionItem);
    }

    static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** The notifications of the user's client that are for everyone or for this user, as notification_array. */
    static String notifications(Map<String, String> form, StubServer server) {
        JsonObject user = server.find("users", "user_id", form.getOrDefault("user_id", ""));
        if (user == null) return StubServer.status("fail");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("notifications")) {
            JsonObject n = e.getAsJsonObject();
            String to = text(n, "user_id");
            if (text(n, "client_id").equals(text(user, "client_id")) && (to.isEmpty() || to.equals(text(user, "user_id")))) rows.add(n);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("notification_array", rows);
        return answer.toString();
    }

    /** The user's action items (allocated to them) at the location, or at every location when it is 0, as results. */
    static String actionItems(Map<String, String> form, StubServer server) {
        String userId = form.getOrDefault("user_id", ""), locationId = form.getOrDefault("location_id", "0");
        if (server.find("users", "user_id", userId) == null) return StubServer.status("fail");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("action_items")) {
            JsonObject item = e.getAsJsonObject();
            if (text(item, "user_id").equals(userId) && (locationId.equals("0") || text(item, "location_id").equals(locationId))) rows.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("results", rows);
        return answer.toString();
    }

    /** Adds an action item (empty action_item_id) or updates the one named; details, due date and status are required. */
    static String addEditActionItem(Map<String, String> form, StubServer server) {
        JsonObject user = server.find("users", "user_id", form.getOrDefault("user_id", ""));
        String details = form.getOrDefault("details", "").trim(), due = form.getOrDefault("due_date", ""),
                status = form.getOrDefault("action_status", ""), id = form.getOrDefault("action_item_id", "");
        if (user == null || details.isEmpty() || due.isEmpty() || status.isEmpty()) return StubServer.status("fail");
        JsonObject item;
        if (id.isEmpty()) {
            item = new JsonObject();
            int next = 1;
            for (JsonElement e : server.table("action_items")) next = Math.max(next, Integer.parseInt(text(e.getAsJsonObject(), "action_item_id")) + 1);
            String allocated = form.getOrDefault("allocated_user_id", "");
            item.addProperty("action_item_id", String.valueOf(next));
            item.addProperty("user_id", allocated.isEmpty() ? text(user, "user_id") : allocated);
            item.addProperty("client_id", text(user, "client_id"));
            item.addProperty("location_id", form.getOrDefault("location_id", "0"));
            item.addProperty("type", "Action");
            item.addProperty("created_by", text(user, "user_name"));
            item.addProperty("delete_status", "0");
            server.table("action_items").add(item);
        } else {
            item = server.find("action_items", "action_item_id", id);
            if (item == null) return StubServer.status("fail");
        }
        item.addProperty("details", details);
        item.addProperty("comments", form.getOrDefault("comments", ""));
        item.addProperty("photo", form.getOrDefault("takephoto", ""));
        item.addProperty("due_date", due);
        item.addProperty("status", status);
        item.addProperty("time_stamp", LocationRoutes.now());
        return StubServer.status("success");
    }
}
