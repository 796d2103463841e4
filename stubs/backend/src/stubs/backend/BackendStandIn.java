// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in for tests and local runs: a small HTTP server that answers the app's API calls
 * (api/StudentApi, CampusApi, ConfigApi, HubspotApi) from a JSON data file read at its start.
 * What the app posts, puts or deletes changes that run's copy of the data, so later answers show
 * it; the file itself is never written.
 *
 * <p>Paths: each route belongs to one API and is served under its prefix, {@code /explorer/}
 * (StudentApi, Environment.EXPLORER), {@code /terra/} (CampusApi, Environment.TERRA),
 * {@code /config/} (ConfigApi), {@code /hubspot/} (HubspotApi) or {@code /sso/} (the sign-in page of
 * the web log-ins); the root serves every route as
 * well (where two APIs share a path, such as content/dynamic, the first declared answers there).
 *
 * <p>Auth: POST session (and session/external) takes {@code Authorization: Basic base64(user:pass)}
 * or {@code Bearer <token>} and answers {@code {"access_token": ...}}; every route not declared
 * {@link Route#withoutToken()} needs {@code Authorization: Bearer <that token>}, else 401.
 */
public final class BackendStandIn {

    /**
     * Which API a route belongs to; its name in lower case is the path prefix it is served under.
     * SSO is the identity provider's sign-in page of the web log-ins, not an API of the app.
     */
    public enum Backend { EXPLORER, TERRA, CONFIG, HUBSPOT, SSO }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final State state;
    private final List<Route> routes;
    private final List<RecordedRequest> requests = new ArrayList<>();

    private BackendStandIn(HttpServer server, State state, List<Route> routes) {
        this.server = server;
        this.state = state;
        this.routes = routes;
    }

    /** Every area's routes, in the order they are matched. */
    static List<Route> allRoutes() {
        List<Route> all = new ArrayList<>();
        all.addAll(LoginRoutes.routes());
        all.addAll(MainScreenRoutes.routes());
        all.addAll(SsoRoutes.routes());
        all.addAll(SurveyRoutes.routes());
        all.addAll(DashboardRoutes.routes());
        all.addAll(SettingsRoutes.routes());
        all.addAll(StudentCardRoutes.routes());
        all.addAll(CampusRoutes.routes());
        all.addAll(ExternalAccessRoutes.routes());
        all.addAll(JobsRoutes.routes());
        all.addAll(TimetableRoutes.routes());
        all.addAll(StudentServiceRoutes.routes());
        all.addAll(ResultsRoutes.routes());
        return all;
    }

    /**
     * Reads the data file and starts serving on the port (0 = a free port). "{base_url}" in the
     * file stands for the stand-in's own address, e.g. http://localhost:8080/, and "{monday+N}" (or
     * "-N") for the date ("yyyy-MM-dd") N days after this week's Monday.
     */
    public static BackendStandIn start(Path dataFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        String baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        JsonObject data = JsonParser.parseString(withDates(Files.readString(dataFile, StandardCharsets.UTF_8)
                .replace("{base_url}", baseUrl))).getAsJsonObject();
        BackendStandIn standIn = new BackendStandIn(server, new State(data), allRoutes());
        server.createContext("/", standIn::handle);
        // No executor: requests are answered one at a time on the server's own thread.
        server.setExecutor(null);
        server.start();
        return standIn;
    }

    private static String withDates(String text) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        Matcher matcher = Pattern.compile("\\{monday([+-]\\d+)}").matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(out, monday.plusDays(Integer.parseInt(matcher.group(1))).toString());
        }
        return matcher.appendTail(out).toString();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests answered so far, oldest first. */
    public List<RecordedRequest> requests() {
        synchronized (state) {
            return new ArrayList<>(requests);
        }
    }

    /** A copy of this run's data: the data file plus what the app has posted, put or deleted. */
    public JsonObject data() {
        synchronized (state) {
            return state.data.deepCopy();
        }
    }

    /** Changes this run's data as another client of the backend would (a test's own call). */
    public void edit(java.util.function.Consumer<JsonObject> change) {
        synchronized (state) {
            change.accept(state.data);
        }
    }

    /** One request as it reached the stand-in, with the status it got. */
    public record RecordedRequest(String method, String path, Map<String, String> query,
                                  Map<String, List<String>> headers, String body, int status) {
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            byte[] bodyBytes;
            try (InputStream in = exchange.getRequestBody()) {
                bodyBytes = in.readAllBytes();
            }
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String rawPath = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Reply reply;
            synchronized (state) {
                reply = dispatch(method, rawPath, query, exchange, bodyBytes);
                Map<String, List<String>> headers = new LinkedHashMap<>();
                exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, List.copyOf(v)));
                requests.add(new RecordedRequest(method, rawPath, Collections.unmodifiableMap(query),
                        Collections.unmodifiableMap(headers), new String(bodyBytes, StandardCharsets.UTF_8), reply.status()));
            }
            send(exchange, reply);
        }
    }

    private Reply dispatch(String method, String rawPath, Map<String, String> query, HttpExchange exchange, byte[] body) {
        List<String> segments = new ArrayList<>();
        for (String part : rawPath.split("/")) {
            if (!part.isEmpty()) {
                segments.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
            }
        }
        Backend backend = null;
        if (!segments.isEmpty()) {
            for (Backend candidate : Backend.values()) {
                if (candidate.name().equalsIgnoreCase(segments.get(0))) {
                    backend = candidate;
                    segments = segments.subList(1, segments.size());
                    break;
                }
            }
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            if (backend != null && route.backend() != backend) {
                continue;
            }
            Map<String, String> params = route.match(segments);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (!route.method().equals(method)) {
                continue;
            }
            State.Session session = null;
            if (!route.open()) {
                session = state.session(Req.bearerToken(exchange.getRequestHeaders().getFirst("Authorization")));
                if (session == null) {
                    return Reply.error(401, "a valid Authorization: Bearer <token> from POST session is required");
                }
            }
            Req req = new Req(method, String.join("/", segments), params, query, exchange.getRequestHeaders(), body, session);
            try {
                return route.handler().handle(req, state);
            } catch (Req.BadRequest e) {
                return Reply.error(400, e.getMessage());
            } catch (RuntimeException e) {
                return Reply.error(500, "stand-in failed: " + e);
            }
        }
        return pathKnown ? Reply.error(405, method + " is not served on this path") : Reply.error(404, "no such path: " + rawPath);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        if (reply.location() != null) {
            exchange.getResponseHeaders().set("Location", reply.location());
        }
        reply.headers().forEach(exchange.getResponseHeaders()::set);
        if (reply.body() == null) {
            exchange.sendResponseHeaders(reply.status(), -1);
            return;
        }
        byte[] bytes = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {@code BackendStandIn <data.json> <port>}: serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java -cp <gson.jar>:<classes> stubs.backend.BackendStandIn <data.json> <port>");
            System.exit(2);
        }
        BackendStandIn standIn = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("backend stand-in on http://localhost:" + standIn.port()
                + "/ (StudentApi: explorer/, CampusApi: terra/, ConfigApi: config/, HubspotApi: hubspot/, sign-in page: sso/) serving " + args[0]);
    }
}
