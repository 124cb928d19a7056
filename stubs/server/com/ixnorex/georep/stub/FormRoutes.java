/*
 * Stub backend route for forms: the nearby locations the form map offers to submit a form against. The form list and
 * questions come with the sync (SyncDataRoutes, tables form_main and form_questions); the submission and its e-mail
 * are SyncRoutes'.
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class FormRoutes {

    static void register(StubServer s) {
        s.route("Mobile_app_controller/map_fiftyradius_12032019", FormRoutes::nearbyLocations);
    }

    /** Form: user_id, clat, clan, regions. The client's locations within 50 km of the position, in the regions if given. */
    static String nearbyLocations(Map<String, String> form, StubServer server) {
        JsonObject user = SyncRoutes.user(form, server);
        double lat, lan;
        try {
            lat = Double.parseDouble(form.getOrDefault("clat", ""));
            lan = Double.parseDouble(form.getOrDefault("clan", ""));
        } catch (NumberFormatException e) {
            return StubServer.status("fail");
        }
        if (user == null) return StubServer.status("fail");
        String regions = form.getOrDefault("regions", "");
        List<String> allowed = Arrays.asList(regions.split(","));
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("locations")) {
            JsonObject loc = e.getAsJsonObject();
            if (!LocationRoutes.str(loc, "client_id").equals(LocationRoutes.str(user, "client_id"))) continue;
            if (!regions.isEmpty() && !allowed.contains(LocationRoutes.str(loc, "region"))) continue;
            try {
                double km = CalendarRoutes.distanceKm(lat, lan, Double.parseDouble(LocationRoutes.str(loc, "latitude")),
                        Double.parseDouble(LocationRoutes.str(loc, "longitude")));
                if (km > 50) continue;
            } catch (NumberFormatException ex) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[] {"location_id", "location_name", "street_address", "city", "state", "country", "pincode"}) {
                row.addProperty(key, LocationRoutes.str(loc, key));
            }
            row.addProperty("Lat", LocationRoutes.str(loc, "latitude"));
            row.addProperty("Lan", LocationRoutes.str(loc, "longitude"));
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("checkinloc", rows);
        return answer.toString();
    }
}
