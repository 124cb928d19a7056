/*
 * Stub backend routes for products and sales: product types, placing and redoing a cart order, customer sales
 * history and the product sales of a location (overall figures and per product, for a period "mtd", "qtd" or
 * "ytd"). Sales figures come from the seed tables "product_sales" and "customer_sales".
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ProductRoutes {

    static void register(StubServer s) {
        s.route("Mobile_app_controller/product_type", ProductRoutes::productTypes);
        s.route("Mobile_app_controller/addorders_cart_test_04032021", SyncRoutes::order);
        s.route("Notification_controller/get_redodata", ProductRoutes::redo);
        s.route("Notification_controller/get_saleshistory_new_v1", ProductRoutes::customerSales);
        s.route("SalesController/product_sales_view", ProductRoutes::overall);
        s.route("SalesController/product_volume_view", ProductRoutes::perProduct);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Form: user_id. The active product types of the user's client. */
    static String productTypes(Map<String, String> form, StubServer server) {
        JsonObject user = server.find("users", "user_id", form.getOrDefault("user_id", ""));
        if (user == null) return StubServer.status("fail");
        JsonArray types = new JsonArray();
        for (JsonElement e : server.table("product_types")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "client_id").equals(str(user, "client_id")) && !str(t, "status").equals("0")) {
                JsonObject row = new JsonObject();
                row.addProperty("product_type_id", str(t, "product_type_id"));
                row.addProperty("product_type", str(t, "product_type"));
                types.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("product_type", types);
        return answer.toString();
    }

    /** Form: user_id, location_id. The lines of the user's last order at the location, or fail when there is none. */
    static String redo(Map<String, String> form, StubServer server) {
        String userId = form.getOrDefault("user_id", ""), locationId = form.getOrDefault("location_id", "");
        JsonObject last = null;
        for (JsonElement e : server.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "user_id").equals(userId) && str(o, "location_id").equals(locationId)) last = o;
        }
        if (last == null) return StubServer.status("fail");
        JsonObject answers = last.has("answers") ? last.getAsJsonObject("answers") : new JsonObject();
        JsonArray lines = new JsonArray();
        for (String id : str(last, "product_ids").split(",")) {
            JsonObject product = server.find("products", "product_id", id);
            if (id.isEmpty() || product == null) continue;
            String[] values = str(answers, id).split(",");
            JsonObject line = new JsonObject();
            line.addProperty("product_id", id);
            line.addProperty("user_id", userId);
            line.addProperty("price", values.length > 0 && !values[0].isEmpty() ? values[0] : str(product, "price"));
            line.addProperty("quantity", values.length > 1 ? values[1] : "1");
            line.addProperty("product_name", str(product, "product_name"));
            line.addProperty("product_image", str(product, "product_image"));
            line.addProperty("taxable", str(product, "taxable"));
            lines.add(line);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("orders_data", lines);
        return answer.toString();
    }

    /** Form: client_id and location_code (or msisdn). The client's imported sales lines for that customer, dated from months_ago. */
    static String customerSales(Map<String, String> form, StubServer server) {
        String code = form.containsKey("msisdn") ? form.get("msisdn") : form.getOrDefault("location_code", "");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("customer_sales")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "client_id").equals(form.getOrDefault("client_id", "")) && str(row, "location-code").equals(code)) {
                // seed rows are dated "months_ago" months before today, so the screen's month columns show them
                JsonObject out = row.deepCopy();
                java.time.LocalDate date = java.time.LocalDate.now().minusMonths((long) num(row, "months_ago")).withDayOfMonth(1);
                out.addProperty("data_date", date.toString());
                out.addProperty("data-year", String.valueOf(date.getYear()));
                out.addProperty("data_month", String.valueOf(date.getMonthValue()));
                out.addProperty("added_date", date + " 09:00:00");
                rows.add(out);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("Sales_data", rows);
        return answer.toString();
    }

    /** The seed rows of product_sales for the client, location and period of the query. */
    static java.util.List<JsonObject> sales(Map<String, String> form, StubServer server) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : server.table("product_sales")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "client_id").equals(form.getOrDefault("client_id", ""))
                    && str(row, "location_id").equals(form.getOrDefault("location_id", ""))
                    && str(row, "period").equals(form.getOrDefault("toogle", ""))) rows.add(row);
        }
        return rows;
    }

    static double num(JsonObject row, String key) {
        try {
            return Double.parseDouble(str(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static String pct(double part, double whole) {
        return whole == 0 ? "0.00" : fmt(part * 100 / whole);
    }

    /** Query: client_id, location_id, toogle. The location's totals over its products, with prior year and change. */
    static String overall(Map<String, String> form, StubServer server) {
        java.util.List<JsonObject> rows = sales(form, server);
        String t = form.getOrDefault("toogle", "");
        JsonArray data = new JsonArray();
        if (!rows.isEmpty()) {
            String[][] sums = {{"invoice", "invoice", "invoice_percent"}, {"net_sales", "nsv", "net_sales_percent"},
                    {"returns", "ret_r", "returns_pct"}, {"sales_volume", "tns", "sales_volume_percent"},
                    {"volume_target_tns", "target_tns", null}, {"returns_volume", "ret_tns", "returns_volume_percent"}};
            JsonObject d = new JsonObject();
            double[] cur = new double[sums.length], py = new double[sums.length];
            for (int i = 0; i < sums.length; i++) {
                for (JsonObject row : rows) {
                    cur[i] += num(row, sums[i][1]);
                    py[i] += num(row, sums[i][1] + "_py");
                }
                d.addProperty(sums[i][0] + "_" + t, fmt(cur[i]));
                d.addProperty(sums[i][0] + "_" + t + "_py", fmt(py[i]));
                if (sums[i][2] != null) d.addProperty(sums[i][2] + "_" + t, pct(cur[i] - py[i], py[i]));
            }
            d.addProperty(t, pct(cur[3], cur[4]));
            d.addProperty(t + "_py", pct(py[3], py[4]));
            d.addProperty("returns_percent_" + t, pct(cur[5], cur[3]));
            d.addProperty("returns_percent_" + t + "_py", pct(py[5], py[3]));
            data.add(d);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", data);
        return answer.toString();
    }

    /** Query: client_id, location_id, toogle. One row per product: volume, returns, returns %, returns value, NSV. */
    static String perProduct(Map<String, String> form, StubServer server) {
        String t = form.getOrDefault("toogle", "");
        JsonObject location = server.find("locations", "location_id", form.getOrDefault("location_id", ""));
        JsonArray data = new JsonArray();
        for (JsonObject row : sales(form, server)) {
            JsonObject d = new JsonObject();
            d.addProperty("product_name", str(row, "product_name"));
            d.addProperty("tns_" + t, fmt(num(row, "tns")));
            d.addProperty("ret_up_tns_" + t, fmt(num(row, "ret_tns")));
            d.addProperty("returns_percentage_" + t, pct(num(row, "ret_tns"), num(row, "tns")));
            d.addProperty("ret_up_r_" + t, fmt(num(row, "ret_r")));
            d.addProperty("cann_r__" + t, fmt(num(row, "nsv")));
            d.addProperty("location_id", str(row, "location_id"));
            d.addProperty("client_id", str(row, "client_id"));
            d.addProperty("location_name", location == null ? "" : str(location, "location_name"));
            d.addProperty("location_code", location == null ? "" : str(location, "location_code"));
            data.add(d);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", data);
        return answer.toString();
    }
}
