/*
 * Stand-in for the app's backend, for runs and tests on this machine: the JDK's HTTP server on 127.0.0.1, an
 * in-memory store seeded from stubs/server/seed.json, and one handler per route the app calls. Each handler
 * computes its answer from the request's form fields and the store, in the JSON shape the app's own parsing reads.
 * Routes are grouped by part (LoginRoutes, ...); each group registers its paths in register(StubServer).
 */
package com.ixnorex.georep.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** A route: the request's form fields in, the JSON text of the answer out. */
    public interface Route {
        String answer(Map<String, String> form, StubServer server);
    }

    /** Everything the server knows: the seed, plus what requests have added. */
    public final JsonObject store;
    /** The form fields of every request, in order, by route. */
    public final Map<String, java.util.List<Map<String, String>>> received = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public StubServer() throws IOException {
        this(Paths.get("stubs", "server", "seed.json"));
    }

    public StubServer(Path seed) throws IOException {
        store = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        LoginRoutes.register(this);
        DashboardRoutes.register(this);
        SyncRoutes.register(this);
        SyncDataRoutes.register(this);
        LocationRoutes.register(this);
        CalendarRoutes.register(this);
        TaskRoutes.register(this);
        StockRoutes.register(this);
        AssetRoutes.register(this);
        ProductRoutes.register(this);
        ContentRoutes.register(this);
        ClientRoutes.register(this);
    }

    /** Serves route under the path after "index.php/", e.g. "Mobile_app_controller/login". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on 127.0.0.1 at the given port (0: any free one) and returns the root to give georep.server. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // Requests are answered at the same time, as a real backend does: the app's uploads run in parallel.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int at = path.indexOf("index.php/");
        String name = at < 0 ? path.substring(1) : path.substring(at + "index.php/".length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (exchange.getRequestURI().getRawQuery() != null) form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
        Route route = routes.get(name);
        // Some app URLs carry values as path segments (e.g. ".../calendar_today_test/101/<time stamp>"): the longest
        // registered route before a "/" answers, with the rest of the path in the form field "path".
        for (int cut = name.lastIndexOf('/'); route == null && cut > 0; cut = name.lastIndexOf('/', cut - 1)) {
            route = routes.get(name.substring(0, cut));
            if (route != null) {
                form.put("path", name.substring(cut + 1));
                name = name.substring(0, cut);
            }
        }
        int code = 200;
        String body;
        if (route == null) {
            code = 404;
            body = "{\"status\":\"fail\",\"message\":\"no route " + name + "\"}";
        } else {
            synchronized (this) {
                received.computeIfAbsent(name, k -> new java.util.ArrayList<>()).add(form);
                body = route.answer(form, this);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    // Helpers for routes

    public JsonArray table(String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && row.get(field).getAsString().equals(value)) return row;
        }
        return null;
    }

    public static String status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o.toString();
    }

    /** Runs the server alone until killed: java ... StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        System.out.println("stub server at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
