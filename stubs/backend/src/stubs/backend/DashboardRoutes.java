// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The calls of the dashboard's boxes besides news: "studyresults", "enrollment_progress" and
 * "timetable_subscriptions" hold each username's records; "timetable" holds the events, whose
 * startDate and endDate are local date-times without a zone.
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
                Route.get(EXPLORER, "enrollment-progress", (req, state) -> Reply.ok(ofUser(req, state, "enrollment_progress"))),
                Route.get(EXPLORER, "timetable", DashboardRoutes::timetable),
                Route.get(EXPLORER, "timetable/subscriptions", (req, state) -> Reply.ok(ofUser(req, state, "timetable_subscriptions")))
        );
    }

    /** The user's records under the key, an empty list when there are none. */
    private static JsonArray ofUser(Req req, State state, String key) {
        JsonElement records = state.ofUser(key, req.username());
        return records == null ? new JsonArray() : records.getAsJsonArray();
    }

    /**
     * StudentApi.getTimetable: the events that start by end_date (epoch seconds) and have not ended
     * by start_date (now when it is not sent), in time order, at most "limit".
     */
    private static Reply timetable(Req req, State state) {
        long from = seconds(req.query("start_date"), System.currentTimeMillis() / 1000);
        long to = seconds(req.query("end_date"), Long.MAX_VALUE);
        String limit = req.query("limit");
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement element : state.array("timetable")) {
            JsonObject event = element.getAsJsonObject();
            if (epochSeconds(event, "startDate") <= to && epochSeconds(event, "endDate") > from) {
                events.add(event);
            }
        }
        events.sort(Comparator.comparing(event -> State.text(event, "startDate")));
        JsonArray answer = new JsonArray();
        for (JsonObject event : events) {
            if (limit == null || answer.size() < Integer.parseInt(limit)) {
                answer.add(event);
            }
        }
        return Reply.ok(answer);
    }

    private static long seconds(String query, long otherwise) {
        return query == null || query.isEmpty() ? otherwise : Long.parseLong(query);
    }

    private static long epochSeconds(JsonObject event, String key) {
        return LocalDateTime.parse(State.text(event, key)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }
}
