package services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the stand-ins for the app's HTTP services share: a server on 127.0.0.1, the request's
 * parameters, the data files under stubs/data (read at each request, relative to the working
 * directory, the project root) and the distance between two points.
 */
final class ServiceSupport {

    static final String DATA_DIR = "stubs/data/";

    private static final double EARTH_RADIUS_KM = 6371.0;

    private ServiceSupport() {
    }

    /** What a service does with one request's parameters: the JSON text it answers. */
    interface Service {
        String answer(Map<String, List<String>> params) throws Exception;
    }

    /** A bad request: answered with 400. */
    static final class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    /** A server on a free port of 127.0.0.1 that answers GET requests on path (not started). */
    static HttpServer server(String path, Service service) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, new Handler(service));
        return server;
    }

    private static final class Handler implements HttpHandler {
        private final Service service;

        Handler(Service service) {
            this.service = service;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int status = 200;
            String body;
            try {
                body = service.answer(parseQuery(exchange.getRequestURI().getRawQuery()));
            } catch (BadRequest e) {
                status = 400;
                body = e.getMessage();
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The parameters of a form-encoded query; a name may repeat (fav[]). */
    static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String param(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    static double doubleParam(Map<String, List<String>> params, String name) throws BadRequest {
        try {
            return Double.parseDouble(param(params, name));
        } catch (RuntimeException e) {
            throw new BadRequest("missing or bad " + name);
        }
    }

    static double doubleParam(Map<String, List<String>> params, String name, double fallback) {
        try {
            return Double.parseDouble(param(params, name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The brand codes of a comma separated list; anything unreadable ("", "null") is skipped. */
    static Set<Integer> brandCodes(String list) {
        Set<Integer> codes = new HashSet<>();
        if (list != null) {
            for (String part : list.split(",")) {
                try {
                    codes.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                    // not a code
                }
            }
        }
        return codes;
    }

    /** Whether a "1"/"true" flag is set. */
    static boolean flag(Map<String, List<String>> params, String name) {
        String value = param(params, name);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    static JSONArray readArray(String file) throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(Paths.get(DATA_DIR + file)), StandardCharsets.UTF_8));
    }

    /** Great-circle distance in km between two points in degrees. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
