// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * The calls of the dashboard's boxes besides news and the timetable (TimetableRoutes):
 * "studyresults" and "enrollment_progress" hold each username's records.
 */
final class DashboardRoutes {

    private DashboardRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // StudentApi.getStudyResults: the user's first "limit" results (all without one).
                Route.get(EXPLORER, "studyresults", (req, state) -> {
                    JsonArray answer = new JsonArray();
                    String limit = req.query("limit");
                    for (JsonElement result : ofUser(req, state, "studyresults")) {
                        if (limit == null || answer.size() < Integer.parseInt(limit)) {
                            answer.add(result);
                        }
                    }
                    return Reply.ok(answer);
                }),
                Route.get(EXPLORER, "enrollment-progress", (req, state) -> Reply.ok(ofUser(req, state, "enrollment_progress")))
        );
    }

    /** The user's records under the key, an empty list when there are none. */
    private static JsonArray ofUser(Req req, State state, String key) {
        JsonElement records = state.ofUser(key, req.username());
        return records == null ? new JsonArray() : records.getAsJsonArray();
    }
}
