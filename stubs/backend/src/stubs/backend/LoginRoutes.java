// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.CONFIG;
import static stubs.backend.BackendStandIn.Backend.EXPLORER;
import static stubs.backend.BackendStandIn.Backend.HUBSPOT;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Log-in and log-out routes (jobs 1, 2, 8): version, config.json, session, session/external,
 * devices/current, logout, user/logout/external and velsazo-demo-hubspot.
 */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // StudentApi.getBackendVersion: the data file's "version" record.
                Route.get(EXPLORER, "version", (req, state) -> Reply.okOrNoContent(state.get("version"))).withoutToken(),
                // ConfigApi.getConfig: the data file's "config" (module name -> module).
                Route.get(CONFIG, "config.json", (req, state) -> Reply.okOrNoContent(state.get("config"))).withoutToken(),
                // StudentApi.login / loginExternal.
                Route.post(EXPLORER, "session", (req, state) -> session(req, state, false)).withoutToken(),
                Route.post(EXPLORER, "session/external", (req, state) -> session(req, state, true)).withoutToken(),
                // StudentApi.updateDevice.
                Route.put(EXPLORER, "devices/current", LoginRoutes::updateDevice),
                // StudentApi.logout / logoutExternal: the token is refused from then on.
                Route.get(EXPLORER, "logout", LoginRoutes::logout),
                Route.get(EXPLORER, "user/logout/external", LoginRoutes::logout),
                // HubspotApi.sendHubspotData: sent by the demo log-in before there is a session.
                Route.post(HUBSPOT, "velsazo-demo-hubspot", LoginRoutes::hubspot).withoutToken()
        );
    }

    /**
     * Basic credentials must match an entry of "users"; a Bearer token must be one of a user's
     * "sso_tokens" or a live session token. Users with "external": true log in only through
     * session/external, the others only through session. The body (the device) is kept as the
     * user's device record.
     */
    private static Reply session(Req req, State state, boolean external) {
        String authorization = req.header("Authorization");
        JsonObject user = null;
        if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            String credentials;
            try {
                credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return Reply.error(401, "the Basic credentials are not base64");
            }
            int colon = credentials.indexOf(':');
            if (colon >= 0) {
                user = state.userByPassword(credentials.substring(0, colon), credentials.substring(colon + 1));
            }
        } else {
            String token = Req.bearerToken(authorization);
            if (token != null) {
                user = state.userBySsoToken(token);
                State.Session live = state.session(token);
                if (user == null && live != null) {
                    user = state.user(live.username());
                }
            }
        }
        if (user == null) {
            return Reply.error(401, "unknown user or wrong password");
        }
        if (State.isExternal(user) != external) {
            return Reply.error(401, external ? "not an external user" : "external users log in through session/external");
        }
        State.Session session = state.openSession(user, external);
        JsonElement device = req.bodyJson();
        if (device != null && device.isJsonObject()) {
            saveDevice(state, session.username(), device.getAsJsonObject());
        }
        JsonObject login = new JsonObject();
        login.addProperty("access_token", session.token());
        return Reply.ok(login);
    }

    private static Reply updateDevice(Req req, State state) {
        JsonElement body = req.bodyJson();
        if (body == null || !body.isJsonObject()) {
            throw new Req.BadRequest("a device object is required");
        }
        return Reply.ok(saveDevice(state, req.username(), body.getAsJsonObject()));
    }

    /**
     * The user's device record ("devices" by username): the posted fields plus an "id" that stays
     * the same for the user through the run.
     */
    private static JsonObject saveDevice(State state, String username, JsonObject posted) {
        JsonElement previous = state.ofUser("devices", username);
        JsonObject device = posted.deepCopy();
        if (previous != null && previous.isJsonObject() && previous.getAsJsonObject().has("id")) {
            device.add("id", previous.getAsJsonObject().get("id"));
        } else {
            device.addProperty("id", state.nextId("devices", state.object("devices").asMap().values()));
        }
        state.putOfUser("devices", username, device);
        return device;
    }

    private static Reply logout(Req req, State state) {
        state.closeSession(req.session().token());
        return Reply.noContent();
    }

    /** Each posted body is added to "hubspot_submissions". */
    private static Reply hubspot(Req req, State state) {
        JsonElement body = req.bodyJson();
        if (body == null) {
            throw new Req.BadRequest("a body is required");
        }
        state.array("hubspot_submissions").add(body);
        return Reply.noContent();
    }
}
