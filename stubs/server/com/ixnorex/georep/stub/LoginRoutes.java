/*
 * Stub backend routes for the start of the app: login, forgot password and the push token.
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class LoginRoutes {

    static void register(StubServer s) {
        s.route("Mobile_app_controller/login", LoginRoutes::login);
        s.route("Notification_controller/checkuser_mail", LoginRoutes::forgotPassword);
        s.route("Notification_controller/insert_token", (form, server) -> {
            JsonObject user = server.find("users", "user_id", form.getOrDefault("user_id", ""));
            if (user == null) return StubServer.status("fail");
            user.addProperty("token", form.getOrDefault("token", ""));
            return StubServer.status("success");
        });
    }

    /** The user with this e-mail and password, with the client's settings, or status fail. */
    static String login(java.util.Map<String, String> form, StubServer server) {
        JsonObject user = server.find("users", "email", form.getOrDefault("email", ""));
        if (user == null || !user.get("password").getAsString().equals(form.getOrDefault("password", ""))) {
            return StubServer.status("fail");
        }
        JsonObject client = server.find("clients", "client_id", user.get("client_id").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        for (String key : new String[] {"user_id", "client_id", "user_name", "manager", "user_type", "salesdashboard", "region"}) {
            if (user.has(key)) answer.add(key, user.get(key));
        }
        for (String key : new String[] {"ring_fence_distance", "client_url", "default_image"}) {
            answer.addProperty(key, client.has(key) ? client.get(key).getAsString() : "");
        }
        JsonObject modules = new JsonObject();
        for (String key : new String[] {"locations", "calendar", "tasks", "forms", "content_library", "web_links", "sales", "notifications"}) {
            modules.addProperty(key, client.getAsJsonObject("modules").get(key).getAsString());
        }
        JsonArray clientArray = new JsonArray();
        clientArray.add(modules);
        answer.add("client_array", clientArray);
        return answer.toString();
    }

    /** fail for an unknown e-mail, duplicate where several users share it, else success. */
    static String forgotPassword(java.util.Map<String, String> form, StubServer server) {
        String email = form.getOrDefault("email", "");
        int matches = 0;
        for (var e : server.table("users")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) matches++;
        }
        return StubServer.status(matches == 0 ? "fail" : matches > 1 ? "duplicate" : "success");
    }
}
