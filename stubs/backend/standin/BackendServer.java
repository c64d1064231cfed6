// Stand-in for the Jallalin REST backend that the app reaches through com.solvinia.jallalin.network.ApiService.
// The real server can't be had: this one runs on 127.0.0.1 (a free port) with in-memory state, serves the paths and
// verbs that ApiService declares, checks the bearer token (401) and validates input (422, {"message": ...}).
// Built only into the test classpath and the start; tests point the app at it with -Djallalin.api.url (see README).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer implements AutoCloseable {

    /** The system property NetworkModule reads for its base URL. */
    public static final String URL_PROPERTY = "jallalin.api.url";

    static final ObjectMapper JSON = new ObjectMapper();

    /** A refused call: the status and the message the app shows. */
    static final class Failure extends RuntimeException {
        final int status;
        final boolean raw;

        Failure(int status, String message) {
            this(status, message, false);
        }

        /** raw: the message is the whole JSON body, as some of the app's handlers read a list of errors. */
        Failure(int status, String message, boolean raw) {
            super(message);
            this.status = status;
            this.raw = raw;
        }
    }

    /** One request as the handlers see it. */
    static final class Call {
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        JsonNode body = NullNode.getInstance();
        /** The parts of a multipart/form-data request: name → content (ISO-8859-1, byte for byte). */
        final Map<String, String> parts = new HashMap<>();
        /** Its file parts (those with a filename), by name: a text part of the same name doesn't hide them. */
        final Map<String, String> files = new HashMap<>();
        Accounts.User user;

        String text(String key) {
            JsonNode node = body.get(key);
            return node == null || node.isNull() ? "" : node.asText().trim();
        }

        int pathInt(String key) {
            try {
                return Integer.parseInt(path.get(key));
            } catch (NumberFormatException e) {
                throw new Failure(404, "Not found.");
            }
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    /** Each request served, as "METHOD /api/path status", in order (what a test can check the app sent). */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final Accounts accounts;
    public final Shifts shifts;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::serve);
        accounts = new Accounts(this);
        accounts.register();
        new Settings(accounts).register(this);
        new Team(accounts, this).register();
        Requests requests = new Requests(accounts);
        requests.register(this);
        shifts = new Shifts(accounts);
        shifts.register(this);
        new Timesheets(accounts, shifts, requests).register(this);
    }

    /** Starts a server with empty state and points the app's base URL at it. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http.start();
        System.setProperty(URL_PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    @Override
    public void close() {
        http.stop(0);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** A route that is called before there is a token (sign-up, login, password reset). */
    void openRoute(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    static ObjectNode message(String text) {
        return JSON.createObjectNode().put("message", text);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        Object reply;
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            Call call = new Call();
            Route route = match(exchange.getRequestMethod(), path, call);
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    // a repeated key (positions[]=1&positions[]=2) keeps all its values, comma-separated
                    call.query.merge(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "", (a, b) -> a + "," + b);
                }
            }
            if (!route.open) call.user = accounts.userForToken(exchange.getRequestHeaders().getFirst("Authorization"));
            try (InputStream in = exchange.getRequestBody()) {
                byte[] bytes = in.readAllBytes();
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) readParts(type, bytes, call.parts, call.files);
                else if (bytes.length > 0) call.body = JSON.readTree(bytes);
            } catch (IOException e) {
                throw new Failure(422, "The request body is not valid JSON.");
            }
            if (call.body == null || call.body.isNull()) call.body = JSON.createObjectNode();
            synchronized (accounts) {
                reply = route.handler.handle(call);
            }
            status = 200;
        } catch (Failure failure) {
            status = failure.status;
            reply = failure.raw ? failure.getMessage() : message(failure.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = message(String.valueOf(e));
        }
        log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + status);
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply
                : reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8) : JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().add("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readParts(String contentType, byte[] bytes, Map<String, String> parts, Map<String, String> files) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            String content = part.substring(split + 4);
            (part.substring(0, split).contains("filename=") ? files : parts).put(name.group(1), content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
        }
    }

    private Route match(String method, String path, Call call) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            for (int i = 0; i < route.names.size(); i++) call.path.put(route.names.get(i), m.group(i + 1));
            return route;
        }
        throw new Failure(pathKnown ? 405 : 404, pathKnown ? "Method not allowed." : "Not found.");
    }
}
