// Stand-in for the quiz server the app calls (not in the tree): serves the question bank from its
// own data files under quiz/<state>/ on the JDK's HTTP server.
package com.fendarex.stubs.quizserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * GET /cheatsheet, /data1 and /data, each with the query parameters state, type and lang.
 * Data files are quiz/&lt;state&gt;/&lt;type&gt;_&lt;lang&gt;.json in the Data1 shape (series keyed
 * "1".."N"); the cheat-sheet flag is quiz/&lt;state&gt;/cheatsheet.txt. A state may also have
 * quiz/&lt;state&gt;/cheatsheet_media.json (statename, cheatSheetImages, cheatSheetYoutubeVideos),
 * whose keys /data adds to its answer. GET /images/&lt;name&gt; serves the picture quiz/images/&lt;name&gt;;
 * the data files name pictures by that path, which the answers turn into an address on this server
 * (from the request's Host).
 */
public final class QuizServer {

    private final HttpServer server;

    private QuizServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving on the given port (0 picks a free one). */
    public static QuizServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
            server.createContext("/", QuizServer::handle);
            server.start();
            return new QuizServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        QuizServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            byte[] image = bytes("quiz" + path);
            if (image == null) {
                sendError(exchange, 404, "Not found", "No such picture: " + path);
            } else {
                send(exchange, 200, "image/png", image);
            }
            return;
        }
        if (!path.equals("/cheatsheet") && !path.equals("/data1") && !path.equals("/data")) {
            sendError(exchange, 404, "Not found", "No such endpoint: " + path);
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        for (String name : new String[] {"state", "type", "lang"}) {
            if (query.get(name) == null) {
                sendError(exchange, 400, "Missing parameter", "The query parameter " + name + " is required");
                return;
            }
        }
        String state = query.get("state");
        String type = query.get("type");
        String lang = query.get("lang");

        String data = read("quiz/" + state + "/" + type + "_" + lang + ".json");
        String flag = read("quiz/" + state + "/cheatsheet.txt");
        if (data == null || flag == null) {
            sendError(exchange, 404, "No data for this state and test type",
                    "Unknown state, type or language: " + state + ", " + type + ", " + lang);
            return;
        }

        String images = "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        switch (path) {
            case "/cheatsheet":
                send(exchange, 200, "text/plain; charset=utf-8", flag.trim());
                break;
            case "/data1":
                send(exchange, 200, "application/json; charset=utf-8", data.replace("\"/images/", images));
                break;
            default:
                send(exchange, 200, "application/json; charset=utf-8",
                        toDataShape(data, read("quiz/" + state + "/cheatsheet_media.json")).replace("\"/images/", images));
        }
    }

    /**
     * Data1 -> Data: series becomes a list in key order 1..nbtests, missing keys skipped; the keys
     * of the state's cheat-sheet media, when it has any, are added.
     */
    private static String toDataShape(String data1Json, String mediaJson) {
        JsonObject data1 = JsonParser.parseString(data1Json).getAsJsonObject();
        JsonObject series = data1.getAsJsonObject("series");
        int nbtests = data1.get("nbtests").getAsInt();
        JsonArray list = new JsonArray();
        for (int k = 1; k <= nbtests; k++) {
            if (series.has(String.valueOf(k))) {
                list.add(series.get(String.valueOf(k)));
            }
        }
        JsonObject data = new JsonObject();
        data.add("cheatsheeturl", data1.get("cheatsheeturl"));
        data.addProperty("nbtests", nbtests);
        data.add("series", list);
        if (mediaJson != null) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(mediaJson).getAsJsonObject().entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
        return data.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static String read(String resource) throws IOException {
        byte[] bytes = bytes(resource);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] bytes(String resource) throws IOException {
        try (InputStream in = QuizServer.class.getClassLoader().getResourceAsStream(resource)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void sendError(HttpExchange exchange, int status, String message, String error) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("error", error);
        send(exchange, status, "application/json; charset=utf-8", body.toString());
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
