// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/** One request as a route's handler sees it (path without the backend prefix). */
final class Req {

    /** Answered with 400. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    final String method;
    final String path;
    private final Map<String, String> params;
    private final Map<String, String> query;
    private final Headers headers;
    private final byte[] body;
    private final State.Session session;

    Req(String method, String path, Map<String, String> params, Map<String, String> query, Headers headers, byte[] body, State.Session session) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.session = session;
    }

    /** The token of an {@code Authorization: Bearer <token>} header, else null. */
    static String bearerToken(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        String token = authorization.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    /** A placeholder of the route's path, e.g. "surveyId" of surveys/{surveyId}. */
    String param(String name) {
        return params.get(name);
    }

    /** A query value, or null when it was not sent. */
    String query(String name) {
        return query.get(name);
    }

    /** A query value that must be sent. */
    String requiredQuery(String name) {
        String value = query.get(name);
        if (value == null) {
            throw new BadRequest("query parameter " + name + " is required");
        }
        return value;
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON; an empty body gives null, a body that is not JSON answers 400. */
    JsonElement bodyJson() {
        String text = bodyText().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new BadRequest("the body is not JSON: " + e.getMessage());
        }
    }

    /** The session of the Bearer token (null only on open routes). */
    State.Session session() {
        return session;
    }

    /** The signed-in user's username (routes that are not open). */
    String username() {
        return session.username();
    }

    @Override
    public String toString() {
        return method.toUpperCase(Locale.ROOT) + " " + path;
    }
}
