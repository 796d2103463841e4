// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One run's data: a copy of the data file that the handlers read and change, plus the sessions
 * handed out by POST session. Top-level keys hold either one record or list ("version", "config",
 * "feature_highlights", ...) or records by username ("buddy_profiles", "devices", ...). The
 * stand-in answers one request at a time, holding this object's lock.
 */
final class State {

    /** A session handed out by POST session or session/external. */
    record Session(String token, String username, boolean external) {
    }

    final JsonObject data;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    State(JsonObject fileData) {
        this.data = fileData.deepCopy();
    }

    /** A top-level record, or null when the data has none. */
    JsonElement get(String key) {
        JsonElement value = data.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    /** A top-level list, created empty when the data has none. */
    JsonArray array(String key) {
        JsonElement value = data.get(key);
        if (value == null || !value.isJsonArray()) {
            value = new JsonArray();
            data.add(key, value);
        }
        return value.getAsJsonArray();
    }

    /** A top-level object (records by key), created empty when the data has none. */
    JsonObject object(String key) {
        JsonElement value = data.get(key);
        if (value == null || !value.isJsonObject()) {
            value = new JsonObject();
            data.add(key, value);
        }
        return value.getAsJsonObject();
    }

    /** The record for this user under a top-level key of records by username, or null. */
    JsonElement ofUser(String key, String username) {
        JsonElement value = object(key).get(username);
        return value == null || value.isJsonNull() ? null : value;
    }

    void putOfUser(String key, String username, JsonElement record) {
        object(key).add(username, record);
    }

    void removeOfUser(String key, String username) {
        object(key).remove(username);
    }

    /** The entry of "users" with this username, or null. */
    JsonObject user(String username) {
        for (JsonElement element : array("users")) {
            JsonObject user = element.getAsJsonObject();
            if (username != null && username.equals(text(user, "username"))) {
                return user;
            }
        }
        return null;
    }

    /** The user whose username and password both match, or null. */
    JsonObject userByPassword(String username, String password) {
        JsonObject user = user(username);
        return user != null && password.equals(text(user, "password")) ? user : null;
    }

    /** The user whose "sso_tokens" hold this token (a token of the identity provider), or null. */
    JsonObject userBySsoToken(String token) {
        for (JsonElement element : array("users")) {
            JsonObject user = element.getAsJsonObject();
            JsonElement tokens = user.get("sso_tokens");
            if (tokens != null && tokens.isJsonArray()) {
                for (JsonElement t : tokens.getAsJsonArray()) {
                    if (token.equals(t.getAsString())) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    static boolean isExternal(JsonObject user) {
        JsonElement external = user.get("external");
        return external != null && external.isJsonPrimitive() && external.getAsBoolean();
    }

    /** Hands out a new random token for the user. */
    Session openSession(JsonObject user, boolean external) {
        Session session = new Session(UUID.randomUUID().toString(), text(user, "username"), external);
        sessions.put(session.token(), session);
        return session;
    }

    /** The live session of this token, or null. */
    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    void closeSession(String token) {
        sessions.remove(token);
    }

    /**
     * A new id for a record kind: one more than the highest id handed out or present in the given
     * records, so ids from the data file are never reused.
     */
    int nextId(String kind, Iterable<JsonElement> existing) {
        int last = lastIds.getOrDefault(kind, 0);
        for (JsonElement element : existing) {
            if (element.isJsonObject()) {
                JsonElement id = element.getAsJsonObject().get("id");
                if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                    last = Math.max(last, id.getAsInt());
                }
            }
        }
        lastIds.put(kind, last + 1);
        return last + 1;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
