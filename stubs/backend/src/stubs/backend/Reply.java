// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the stand-in answers: a status and a JSON body, or no body (null); a redirect's Location;
 * other response headers (such as Allow).
 */
record Reply(int status, JsonElement body, String location, Map<String, String> headers) {

    Reply(int status, JsonElement body, String location) {
        this(status, body, location, Map.of());
    }

    Reply(int status, JsonElement body) {
        this(status, body, null);
    }

    /** The same reply with one more response header. */
    Reply withHeader(String name, String value) {
        Map<String, String> all = new LinkedHashMap<>(headers);
        all.put(name, value);
        return new Reply(status, body, location, all);
    }

    /** 302 to the location, without a body. */
    static Reply redirect(String location) {
        return new Reply(302, null, location);
    }

    static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    /** 200 with the record, or 204 (no content) when there is none. */
    static Reply okOrNoContent(JsonElement body) {
        return body == null || body.isJsonNull() ? noContent() : ok(body);
    }

    static Reply noContent() {
        return new Reply(204, null);
    }

    static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return new Reply(status, body);
    }
}
