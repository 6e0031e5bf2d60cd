// Stand-in for the news API server that can't be had: the app's paths on the JDK's HTTP server, answers computed from a JSON data file.
package newsapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Serves the news API on 127.0.0.1. Parameters come as form fields (POST) or in the query string.
 * A missing or malformed parameter gives HTTP 500, an unknown path 404. Requests are handled one
 * at a time on the server's thread.
 */
public final class NewsApiServer {

    private final HttpServer server;
    private final Map<String, Function<Params, JsonObject>> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private NewsApiServer(HttpServer server, NewsStore store) {
        this.server = server;
        routes.put("api/news/list", store::newsList);
        routes.put("api/news/content", store::newsContent);
        routes.put("api/home/banner", store::homeBanner);
        routes.put("api/education/banner", store::educationBanner);
        routes.put("api/banner/list", store::bannerList);
        routes.put("api/banner/content", store::bannerContent);
        routes.put("api/flash/list", store::flashList);
        routes.put("api/topic/list", store::topicList);
        routes.put("api/topic/items", store::topicItems);
        routes.put("api/topic/content", store::topicContent);
        routes.put("api/quotation/hold", store::holdList);
        routes.put("api/quotation/sell", store::sell);
        routes.put("api/quotation/sell_all", store::sellAll);
        routes.put("api/collection/list", store::collectionList);
        routes.put("api/data", store::apiData);
        routes.put("api/user/register", store::register);
        routes.put("api/user/login", store::login);
        routes.put("api/user/password", store::changePassword);
        routes.put("api/user/info", store::userInfo);
        server.createContext("/", this::handle);
    }

    /**
     * Loads the data file and starts serving on the port (0 = any free port).
     */
    public static NewsApiServer start(int port, File dataFile) throws IOException {
        NewsStore store = NewsStore.load(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        NewsApiServer api = new NewsApiServer(server, store);
        server.start();
        return api;
    }

    /**
     * "http://127.0.0.1:PORT/"
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Usage: NewsApiServer DATA_FILE [PORT] (port 8080 by default).
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: newsapi.NewsApiServer DATA_FILE [PORT]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        NewsApiServer api = start(port, new File(args[0]));
        System.out.println("news API stand-in on " + api.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonObject answer;
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Function<Params, JsonObject> route = routes.get(path);
        if (route == null) {
            status = 404;
            answer = message("no such path: " + path);
        } else {
            try {
                answer = route.apply(readParams(exchange));
                status = 200;
            } catch (RuntimeException e) {
                status = 500;
                answer = message(String.valueOf(e.getMessage()));
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject message(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Params readParams(HttpExchange exchange) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), values);
        try (InputStream in = exchange.getRequestBody()) {
            decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), values);
        }
        return new Params(values);
    }

    private static void decode(String form, Map<String, String> values) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * A request's parameters; a missing or malformed one throws (HTTP 500).
     */
    static final class Params {

        private final Map<String, String> values;

        Params(Map<String, String> values) {
            this.values = values;
        }

        String require(String name) {
            String value = values.get(name);
            if (value == null) {
                throw new IllegalArgumentException("missing parameter " + name);
            }
            return value;
        }

        int requireInt(String name) {
            String value = require(name);
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("parameter " + name + " is not a number: " + value);
            }
        }

        /**
         * A page number, from 1.
         */
        int requirePage(String name) {
            int page = requireInt(name);
            if (page < 1) {
                throw new IllegalArgumentException("parameter " + name + " must be 1 or more: " + page);
            }
            return page;
        }
    }
}
