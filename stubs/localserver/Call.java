// Part of the local stand-in for the app's backend: one request and its answer, in the envelope the
// app parses (statusCode, type, data, message, attributes, note, heading, identifier).
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Call {
    /** An error answer: HTTP status (also the envelope's statusCode), type and message. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        public final String type;

        public Fail(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    public final LocalServer server;
    public final HttpExchange exchange;
    /** The request path without leading or trailing slashes. */
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    private JsonObject body;

    Call(LocalServer server, HttpExchange exchange, String path) {
        this.server = server;
        this.exchange = exchange;
        this.path = path;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(key), decode(value));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The JSON body (the app sends JSON whatever its Content-Type says); {} when absent. */
    public JsonObject body() {
        if (body == null) {
            body = new JsonObject();
            try {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                throw new Fail(400, "BAD_REQUEST", "The request body is not valid JSON");
            }
        }
        return body;
    }

    public String q(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    public double qDouble(String name) {
        try {
            return Double.parseDouble(q(name));
        } catch (RuntimeException e) {
            throw new Fail(400, "BAD_REQUEST", "Missing or invalid " + name);
        }
    }

    public int qInt(String name, int fallback) {
        try {
            return q(name) == null ? fallback : Integer.parseInt(q(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The bearer token of the Authorization header, or null. */
    public String token() {
        String auth = header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String t = auth.substring(7).trim();
        return t.isEmpty() || t.equals("null") ? null : t;
    }

    /** The signed-in user (guest or not); an unknown or expired access token gets 401. */
    public JsonObject user() {
        JsonObject user = server.state.userForAccessToken(token());
        if (user == null) throw new Fail(401, "UNAUTHORIZED", "Your session has expired, please login again");
        return user;
    }

    /** The signed-in user, or null without failing. */
    public JsonObject userOrNull() {
        return server.state.userForAccessToken(token());
    }

    public void setHeader(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }

    public void ok(Object data) throws IOException {
        ok(data, "Success");
    }

    public void ok(Object data, String message) throws IOException {
        JsonObject env = envelope(200, "SUCCESS", message);
        env.add("data", data == null ? JsonNull.INSTANCE : LocalServer.GSON.toJsonTree(data));
        json(200, env);
    }

    void fail(Fail fail) {
        try {
            JsonObject env = envelope(fail.status, fail.type, fail.getMessage());
            env.add("data", JsonNull.INSTANCE);
            json(fail.status, env);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static JsonObject envelope(int status, String type, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("statusCode", status);
        env.addProperty("type", type);
        env.addProperty("message", message);
        return env;
    }

    /** A bare JSON answer, not wrapped in the envelope. */
    public void json(int status, JsonElement body) throws IOException {
        send(status, "application/json; charset=utf-8", LocalServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a body; HEAD requests get the headers only. */
    public void send(int status, String contentType, byte[] bytes) throws IOException {
        setHeader("Content-Type", contentType);
        boolean noBody = method().equalsIgnoreCase("HEAD") || status == 304;
        exchange.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
