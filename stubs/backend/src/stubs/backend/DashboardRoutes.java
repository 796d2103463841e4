// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * The calls of the dashboard's boxes besides news, the timetable (TimetableRoutes) and the results
 * (ResultsRoutes): "enrollment_progress" holds each username's records.
 */
final class DashboardRoutes {

    private DashboardRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                Route.get(EXPLORER, "enrollment-progress", (req, state) -> Reply.ok(ofUser(req, state, "enrollment_progress")))
        );
    }

    /** The user's records under the key, an empty list when there are none. */
    private static JsonArray ofUser(Req req, State state, String key) {
        JsonElement records = state.ofUser(key, req.username());
        return records == null ? new JsonArray() : records.getAsJsonArray();
    }
}
