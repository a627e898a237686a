// Stand-in for the launcher's backend, which can't be had here: a small HTTP server on this
// machine that keeps what it is sent and answers from it. POST /takeout {"email": …} records a
// data takeout request; POST /votes {"packageName": …} counts the votes for an app's icon. A bad
// request gets 400 with {"message": …}. Start it with `java … bitpit.launcher.backend.BackendServer [port]`.
package bitpit.launcher.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {
    private final HttpServer server;
    private final List<String> takeoutRequests = new ArrayList<>();
    private final Map<String, Integer> votes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/takeout", exchange -> respond(exchange, takeout(read(exchange))));
        server.createContext("/votes", exchange -> respond(exchange, vote(read(exchange))));
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend listening on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JSONObject takeout(JSONObject request) {
        String email = request == null ? "" : request.optString("email");
        if (!email.contains("@")) {
            return error("A valid email address is required");
        }
        takeoutRequests.add(email);
        return new JSONObject(Map.of("message",
                "Your data will be sent to " + email + " (request " + takeoutRequests.size() + ")"));
    }

    private synchronized JSONObject vote(JSONObject request) {
        String packageName = request == null ? "" : request.optString("packageName");
        if (packageName.isEmpty()) {
            return error("A package name is required");
        }
        votes.merge(packageName, 1, Integer::sum);
        return new JSONObject(Map.of("packageName", packageName, "votes", votes.get(packageName)));
    }

    private static JSONObject error(String message) {
        return new JSONObject(Map.of("status", 400, "message", message));
    }

    private static JSONObject read(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return "POST".equals(exchange.getRequestMethod()) ? new JSONObject(body) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private static void respond(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer.has("status") ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
