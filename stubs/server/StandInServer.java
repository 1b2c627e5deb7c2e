// Stand-in for the two servers the app talks to, which can't be had here: the apps-list server
// (GET /api/AppsList/public/appslist, the apps in apps.tsv beside this file, in appsorder order) and the
// prayer-requests server (POST /catholic/public/apprequest stores a request, GET lists them newest first).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class StandInServer {
    private static final String[] REQUEST_FIELDS = {"name", "request_date", "country", "title", "detail"};
    private final List<Map<String, String>> requests = new ArrayList<>();

    // Starts the server on loopback (port 0: a free one) and answers its port.
    public static int start(int port) throws IOException {
        StandInServer stand = new StandInServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/AppsList/public/appslist", stand::appsList);
        server.createContext("/catholic/public/apprequest", stand::appRequest);
        server.start();
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("-Dappslist.url=http://127.0.0.1:" + port + "/api/AppsList/public/appslist");
        System.out.println("-Dapprequest.url=http://127.0.0.1:" + port + "/catholic/public/apprequest");
    }

    private void appsList(HttpExchange exchange) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/apps.tsv"));
        String[] keys = lines.get(0).split("\t");
        List<Map<String, String>> apps = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            Map<String, String> app = new HashMap<>();
            for (int i = 0; i < keys.length; i++) app.put(keys[i], values[i]);
            apps.add(app);
        }
        apps.sort(Comparator.comparingInt(app -> Integer.parseInt(app.get("appsorder"))));
        send(exchange, list("apps", apps, keys));
    }

    private void appRequest(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, list("requests", requests, REQUEST_FIELDS));
            return;
        }
        Map<String, String> request = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) request.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        List<String> missing = new ArrayList<>();
        for (String field : REQUEST_FIELDS)
            if (request.getOrDefault(field, "").trim().isEmpty()) missing.add(field);
        if (missing.isEmpty()) requests.add(0, request);
        send(exchange, "{\"error\":" + !missing.isEmpty() + ",\"message\":" + quote(missing.isEmpty()
                ? "Your prayer request has been sent" : "Missing: " + String.join(", ", missing)) + "}");
    }

    private static String list(String name, List<Map<String, String>> items, String[] keys) {
        StringJoiner list = new StringJoiner(",", "{\"" + name + "\":[", "]}");
        for (Map<String, String> item : items) {
            StringJoiner object = new StringJoiner(",", "{", "}");
            for (String key : keys) object.add(quote(key) + ":" + quote(item.get(key)));
            list.add(object.toString());
        }
        return list.toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') quoted.append('\\').append(c);
            else if (c < ' ') quoted.append(String.format("\\u%04x", (int) c));
            else quoted.append(c);
        }
        return quoted.append('"').toString();
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
