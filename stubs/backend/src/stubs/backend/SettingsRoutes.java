// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Routes of the notification settings: this device's notification types. (The privacy statement
 * and disclaimer come from StudentCardRoutes' content route.)
 */
final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // StudentApi.getNotificationSettings: "notification_settings" by username ([] when none).
                Route.get(EXPLORER, "user/device/notifications", (req, state) -> Reply.ok(settingsOf(req, state))),
                // StudentApi.updateNotificationSetting: sets "enabled" of the type; 404 for a type the user lacks.
                Route.put(EXPLORER, "user/device/notifications/{notificationTypeId}", SettingsRoutes::updateSetting)
        );
    }

    private static JsonArray settingsOf(Req req, State state) {
        JsonElement settings = state.ofUser("notification_settings", req.username());
        if (settings == null) {
            settings = new JsonArray();
            state.putOfUser("notification_settings", req.username(), settings);
        }
        return settings.getAsJsonArray();
    }

    private static Reply updateSetting(Req req, State state) {
        String enabled = req.requiredQuery("enabled");
        for (JsonElement element : settingsOf(req, state)) {
            JsonObject setting = element.getAsJsonObject();
            if (setting.get("id").getAsString().equals(req.param("notificationTypeId"))) {
                setting.addProperty("enabled", Boolean.parseBoolean(enabled));
                return Reply.noContent();
            }
        }
        return Reply.error(404, "no such notification type");
    }
}
