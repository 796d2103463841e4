// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/**
 * Routes of the external access a student hands out (app.repository.ExternalDeviceViewModel): the
 * devices in "external_access" by username ({id, name, username}), a new one with its external
 * log-in, a new name, and removal. A new device's log-in is a new external user in "users" (a parent
 * of the student), who logs in through session/external until no device of the student uses it.
 */
final class ExternalAccessRoutes {

    private ExternalAccessRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // StudentApi.getExternalDevices: the user's devices, id and name.
                Route.get(EXPLORER, "user/external-access", (req, state) -> {
                    JsonArray answer = new JsonArray();
                    for (JsonElement device : devices(req, state)) {
                        JsonObject shown = new JsonObject();
                        shown.add("id", device.getAsJsonObject().get("id"));
                        shown.add("name", device.getAsJsonObject().get("name"));
                        answer.add(shown);
                    }
                    return Reply.ok(answer);
                }),
                Route.post(EXPLORER, "user/external-access", ExternalAccessRoutes::addDevice),
                // StudentApi.updateExternalAccess: the device gets the body's name.
                Route.put(EXPLORER, "user/external-access/{id}", (req, state) -> {
                    JsonObject device = device(req, state);
                    if (device == null) {
                        return Reply.error(404, "no such device");
                    }
                    device.addProperty("name", name(req));
                    return Reply.noContent();
                }),
                Route.delete(EXPLORER, "user/external-access/{id}", ExternalAccessRoutes::removeDevice)
        );
    }

    private static JsonArray devices(Req req, State state) {
        JsonElement devices = state.ofUser("external_access", req.username());
        if (devices == null) {
            devices = new JsonArray();
            state.putOfUser("external_access", req.username(), devices);
        }
        return devices.getAsJsonArray();
    }

    private static JsonObject device(Req req, State state) {
        for (JsonElement device : devices(req, state)) {
            if (req.param("id").equals(State.text(device.getAsJsonObject(), "id"))) {
                return device.getAsJsonObject();
            }
        }
        return null;
    }

    private static String name(Req req) {
        JsonElement body = req.bodyJson();
        if (body == null || !body.isJsonObject() || State.text(body.getAsJsonObject(), "name") == null) {
            throw new Req.BadRequest("a body with a name is required");
        }
        return State.text(body.getAsJsonObject(), "name");
    }

    /**
     * StudentApi.getExternalDeviceLogin: a new device with the body's name and a new external user
     * (role parent, the student's number); the answer is that user's username and password.
     */
    private static Reply addDevice(Req req, State state) {
        String name = name(req);
        JsonArray devices = devices(req, state);
        int id = state.nextId("external_access", devices);
        JsonObject device = new JsonObject();
        device.addProperty("id", id);
        device.addProperty("name", name);
        device.addProperty("username", req.username() + "-access-" + id);
        devices.add(device);

        JsonObject student = state.user(req.username()).getAsJsonObject("info");
        JsonObject info = new JsonObject();
        info.add("username", device.get("username"));
        info.add("student_number", student == null ? null : student.get("student_number"));
        info.addProperty("role", "parent");
        JsonArray visibility = new JsonArray();
        visibility.add("parent");
        info.add("current_visibility", visibility);
        info.add("tags", new JsonArray());
        info.addProperty("notifications_unread", 0);
        JsonObject user = new JsonObject();
        user.add("username", device.get("username"));
        user.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
        user.addProperty("external", true);
        user.add("info", info);
        state.array("users").add(user);

        JsonObject details = new JsonObject();
        details.add("username", user.get("username"));
        details.add("password", user.get("password"));
        return Reply.ok(details);
    }

    /** StudentApi.deleteExternalAccess: the device goes, and its log-in once no other device uses it. */
    private static Reply removeDevice(Req req, State state) {
        JsonObject device = device(req, state);
        if (device == null) {
            return Reply.error(404, "no such device");
        }
        JsonArray devices = devices(req, state);
        devices.remove(device);
        String username = State.text(device, "username");
        for (JsonElement other : devices) {
            if (username.equals(State.text(other.getAsJsonObject(), "username"))) {
                return Reply.noContent();
            }
        }
        state.array("users").remove(state.user(username));
        return Reply.noContent();
    }
}
