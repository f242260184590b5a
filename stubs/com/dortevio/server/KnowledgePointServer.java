/*
 * Stand-in for the knowledge-point server of the knowledge-bubble map (Popo.KnowNodeInfo): the
 * JDK's HttpServer on 127.0.0.1, serving /search/nrmp/getRate.json (the share of pupils who master
 * a point), /search/nrmp/getKpMap.json (how many studied it) and /search/nrmp/getuserkpdata (the
 * points, filtered and paged) from the data file it ships, knowledge-points.json beside it.
 * Popo reaches it through the setting "popo.server", for example
 * -Dpopo.server=http://127.0.0.1:8093. Run alone: KnowledgePointServer [port] [data file].
 */
package com.dortevio.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class KnowledgePointServer {
    public static final File DATA = new File("stubs/com/dortevio/server/knowledge-points.json");
    private static final String BASE = "/search/nrmp/";

    private final JsonArray points;
    private final HttpServer server;

    public KnowledgePointServer(int port, File data) throws IOException {
        points = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE + "getRate.json", exchange -> {
            JsonObject point = find(query(exchange).get("kpid"), null);
            JsonObject rate = new JsonObject();
            if (point != null) {
                rate.addProperty("kpid", point.get("kpid").getAsString());
                rate.addProperty("master_rate", point.get("master_rate").getAsString());
            }
            reply(exchange, result(point != null, "data", rate));
        });
        server.createContext(BASE + "getKpMap.json", exchange -> {
            Map<String, String> q = query(exchange);
            JsonObject point = find(q.get("kpid"), q.get("kpname"));
            JsonArray obj = new JsonArray();
            if (point != null) {
                JsonObject item = new JsonObject();
                item.addProperty("kpid", point.get("kpid").getAsString());
                item.addProperty("kpname", point.get("kpname").getAsString());
                item.addProperty("study_nums", point.get("study_nums").getAsInt());
                obj.add(item);
            }
            reply(exchange, result(point != null, "obj", obj));
        });
        server.createContext(BASE + "getuserkpdata", exchange -> {
            Map<String, String> q = query(exchange);
            JsonArray found = new JsonArray();
            for (JsonElement e : points) {
                JsonObject p = e.getAsJsonObject();
                if (matches(p, "kpid", q) && matches(p, "kpname", q) && matches(p, "subjectid", q)
                        && matches(p, "gradeid", q)) {
                    found.add(p);
                }
            }
            int size = number(q.get("pagesize"), found.size());
            int page = number(q.get("pageno"), 1);
            JsonArray pageItems = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
                pageItems.add(found.get(i));
            }
            JsonObject reply = result(true, "data", pageItems);
            reply.addProperty("total", found.size());
            reply(exchange, reply);
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the setting "popo.server". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private JsonObject find(String kpid, String kpname) {
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            if ((kpid != null && kpid.equals(p.get("kpid").getAsString()))
                    || (kpid == null && kpname != null && kpname.equals(p.get("kpname").getAsString()))) {
                return p;
            }
        }
        return null;
    }

    private static boolean matches(JsonObject point, String key, Map<String, String> q) {
        return q.get(key) == null || q.get(key).equals(point.get(key).getAsString());
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject result(boolean found, String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", found ? 0 : 1);
        reply.add(key, value);
        return reply;
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && eq < pair.length() - 1) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void reply(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8093;
        KnowledgePointServer server =
                new KnowledgePointServer(port, args.length > 1 ? new File(args[1]) : DATA);
        server.start();
        System.out.println("knowledge-point server at " + server.url());
    }
}
