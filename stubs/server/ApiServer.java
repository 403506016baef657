// Stand-in for the app's API server (not available here): serves api.EncelApi's two calls from a data file.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

/**
 * GET /notice answers the data file's notice as a JSON string; GET /entries?hours=N the entries whose
 * timestamp lies within the last N hours. An entry with hoursAgo instead of a timestamp is dated that
 * many hours before the server started.
 */
public final class ApiServer {
    public final HttpServer http;
    private final JsonArray entries;

    public ApiServer(Path dataFile, int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        String notice = data.has("notice") ? data.get("notice").getAsString() : "";
        entries = data.getAsJsonArray("entries");
        Instant started = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.has("hoursAgo")) {
                long seconds = (long) (entry.get("hoursAgo").getAsDouble() * 3600);
                entry.addProperty("timestamp", started.minusSeconds(seconds).toString());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/notice", exchange -> send(exchange, 200, new Gson().toJson(notice)));
        http.createContext("/entries", this::sendEntries);
        http.start();
    }

    private void sendEntries(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        int hours;
        try {
            hours = Integer.parseInt(query.replaceFirst("^.*\\bhours=(\\d+).*$", "$1"));
        } catch (RuntimeException e) {
            send(exchange, 400, "\"hours must be a number\"");
            return;
        }
        Instant from = Instant.now().minus(hours, ChronoUnit.HOURS);
        JsonArray recent = new JsonArray();
        for (JsonElement element : entries) {
            if (!Instant.parse(element.getAsJsonObject().get("timestamp").getAsString()).isBefore(from)) {
                recent.add(element);
            }
        }
        send(exchange, 200, recent.toString());
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: the data file, and the port (8080 by default). */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("API on http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
    }
}
