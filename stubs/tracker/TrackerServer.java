// Stand-in for the tracker server, which cannot be had here: a small working one on the JDK's
// HttpServer, bound to 127.0.0.1. POST /api/devices registers a device ({org, username, device})
// and issues tokens; POST /api/refresh_token trades a refresh token for new tokens; POST
// /api/locations accepts location records with a valid access token (Authorization: Bearer ...).
package tracker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackerServer implements AutoCloseable {
    private final HttpServer server;
    /** access token and refresh token, each to its device's "org/username". */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** The location records accepted, in arrival order. */
    public final List<JSONObject> locations = new ArrayList<>();

    private TrackerServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/devices", exchange -> handle(exchange, this::register));
        server.createContext("/api/refresh_token", exchange -> handle(exchange, this::refresh));
        server.createContext("/api/locations", exchange -> handle(exchange, this::locations));
        server.start();
    }

    /** Starts on the port (0: any free one). */
    public static TrackerServer start(int port) throws IOException {
        return new TrackerServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private interface Handler {
        Object[] answer(HttpExchange exchange, JSONObject body) throws Exception;
    }

    private void handle(HttpExchange exchange, Handler handler) throws IOException {
        Object[] answer;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = handler.answer(exchange, new JSONObject(text.isEmpty() ? "{}" : text));
        } catch (Exception e) {
            answer = new Object[] {400, "{\"error\": " + JSONObject.quote(String.valueOf(e.getMessage())) + "}"};
        }
        byte[] bytes = answer[1].toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object[] register(HttpExchange exchange, JSONObject body) throws Exception {
        String org = body.optString("org").trim();
        String username = body.optString("username").trim();
        if (org.isEmpty() || username.isEmpty()) {
            return new Object[] {403, new JSONObject().put("error", "org and username are required")};
        }
        return new Object[] {200, issue(org + "/" + username)};
    }

    private Object[] refresh(HttpExchange exchange, JSONObject body) throws Exception {
        String device = refreshTokens.remove(body.optString("refresh_token"));
        if (device == null) return new Object[] {401, new JSONObject().put("error", "invalid refresh token")};
        accessTokens.values().removeIf(device::equals);
        return new Object[] {200, issue(device)};
    }

    private JSONObject issue(String device) throws Exception {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, device);
        refreshTokens.put(refresh, device);
        return new JSONObject().put("access_token", access).put("refresh_token", refresh)
                .put("expires", System.currentTimeMillis() / 1000 + 3600);
    }

    private Object[] locations(HttpExchange exchange, JSONObject body) throws Exception {
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (!authorization.startsWith("Bearer ") || !accessTokens.containsKey(authorization.substring(7))) {
            return new Object[] {401, new JSONObject().put("error", "invalid access token")};
        }
        Object records = body.opt("location");
        synchronized (locations) {
            if (records instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) records).length(); i++) locations.add(((JSONArray) records).getJSONObject(i));
            } else if (records instanceof JSONObject) {
                locations.add((JSONObject) records);
            } else {
                return new Object[] {400, new JSONObject().put("error", "no location")};
            }
        }
        return new Object[] {200, new JSONObject().put("success", true)};
    }
}
