/*
 * Stand-in for the app's server (应用猎人), which cannot be had: a small working replacement that
 * serves the two calls the app makes, from the data file given (default: data.tsv beside this
 * file), on this machine only.
 *   GET /withdrawals?union_id=U&page=P  ->  {"data":[record, ...]}, 10 records a page, page 1 first
 *   GET /assets?union_id=U              ->  {"code":1,"message":"ok","assets":{...}},
 *                                           or {"code":0,"message":"用户不存在"} for an unknown user
 * Start: java stubs/server/AppServer.java [port] [data file]   (port 8080 by default)
 */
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    private static final int PAGE_SIZE = 10;

    /** union id -> assets JSON object */
    private static final Map<String, String> assets = new HashMap<>();
    /** union id -> withdrawal record JSON objects, in file order */
    private static final Map<String, List<String>> withdrawals = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/data.tsv";
        // Each line: kind <tab> union id <tab> JSON object; blank lines and # comments are skipped.
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t", 3);
            if (line.startsWith("#") || fields.length < 3) {
                continue;
            }
            if (fields[0].equals("assets")) {
                assets.put(fields[1], fields[2]);
            } else if (fields[0].equals("withdrawal")) {
                withdrawals.computeIfAbsent(fields[1], k -> new ArrayList<>()).add(fields[2]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/withdrawals", exchange -> {
            Map<String, String> query = query(exchange);
            List<String> records = withdrawals.getOrDefault(query.get("union_id"), new ArrayList<>());
            int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
            int from = Math.min(records.size(), (page - 1) * PAGE_SIZE);
            int to = Math.min(records.size(), from + PAGE_SIZE);
            send(exchange, "{\"data\":[" + String.join(",", records.subList(from, to)) + "]}");
        });
        server.createContext("/assets", exchange -> {
            String userAssets = assets.get(query(exchange).get("union_id"));
            send(exchange, userAssets == null ? "{\"code\":0,\"message\":\"用户不存在\"}"
                    : "{\"code\":1,\"message\":\"ok\",\"assets\":" + userAssets + "}");
        });
        server.start();
        System.out.println("App server stand-in on http://localhost:" + port + "/ with " + dataFile);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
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
