// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;
import static stubs.backend.BackendStandIn.Backend.TERRA;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

/**
 * Routes of the student card, absence, attendance and presence registration screens: the card
 * (user) and library card, the day's sick reports and a new one, the attendance with its
 * disclaimer (content), and presences registered at a beacon and cleared again.
 */
final class StudentCardRoutes {

    private StudentCardRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // StudentApi.getStudentCard: "user" by username; 204 when the user has no card.
                Route.get(EXPLORER, "user", (req, state) -> Reply.okOrNoContent(state.ofUser("user", req.username()))),
                // StudentApi.getLibraryCard: "library_card" by username; 204 when none.
                Route.get(EXPLORER, "user/cards/library-card", (req, state) ->
                        Reply.okOrNoContent(state.ofUser("library_card", req.username()))),
                Route.get(EXPLORER, "absence", StudentCardRoutes::absence),
                Route.post(EXPLORER, "absence", StudentCardRoutes::reportSick),
                // StudentApi.getAttendance: "attendance" by username; 204 when none.
                Route.get(EXPLORER, "attendance", (req, state) ->
                        Reply.okOrNoContent(state.ofUser("attendance", req.username()))),
                // CampusApi.getContent: "content" by category (the attendance disclaimer, ...); 404 when none.
                Route.get(TERRA, "content", (req, state) -> {
                    JsonElement content = state.object("content").get(req.requiredQuery("category"));
                    return content == null ? Reply.error(404, "no content of this category") : Reply.ok(content);
                }),
                Route.post(EXPLORER, "presence", StudentCardRoutes::registerPresence),
                Route.patch(EXPLORER, "presence/{presenceId}", StudentCardRoutes::clearPresence)
        );
    }

    /**
     * StudentApi.getAbsence: the user's reports in "absence" (by username) of the date asked for;
     * the Allow header offers POST while there is none. 403 for a user without an "absence" entry
     * (who may not report sick).
     */
    private static Reply absence(Req req, State state) {
        JsonElement reports = state.ofUser("absence", req.username());
        if (reports == null) {
            return Reply.error(403, "this user cannot report sick");
        }
        String date = req.requiredQuery("date");
        JsonArray ofDate = new JsonArray();
        for (JsonElement report : reports.getAsJsonArray()) {
            if (date.equals(State.text(report.getAsJsonObject(), "date"))) {
                ofDate.add(report);
            }
        }
        return Reply.ok(ofDate).withHeader("Allow", ofDate.isEmpty() ? "GET, POST" : "GET");
    }

    /** StudentApi.postAbsence: the body with today's date (UTC) is added to the user's "absence" reports. */
    private static Reply reportSick(Req req, State state) {
        JsonElement reports = state.ofUser("absence", req.username());
        JsonElement body = req.bodyJson();
        if (reports == null) {
            return Reply.error(403, "this user cannot report sick");
        }
        if (body == null || !body.isJsonObject()) {
            return Reply.error(400, "the body must be a JSON object");
        }
        JsonObject report = body.getAsJsonObject().deepCopy();
        report.addProperty("date", LocalDate.now(ZoneOffset.UTC).toString());
        reports.getAsJsonArray().add(report);
        return Reply.noContent();
    }

    /**
     * StudentApi.postPresence: the body (the beacon's uuid, major and minor, and the lesson's
     * event_id where there is one) with a new id, the user and "active": true is added to
     * "presence"; the answer is the id.
     */
    private static Reply registerPresence(Req req, State state) {
        JsonElement body = req.bodyJson();
        if (body == null || !body.isJsonObject()) {
            return Reply.error(400, "the body must be a JSON object");
        }
        JsonArray presences = state.array("presence");
        JsonObject presence = body.getAsJsonObject().deepCopy();
        presence.addProperty("id", state.nextId("presence", presences));
        presence.addProperty("username", req.username());
        presence.addProperty("active", true);
        presences.add(presence);
        JsonObject answer = new JsonObject();
        answer.add("id", presence.get("id"));
        return Reply.ok(answer);
    }

    /** StudentApi.clearPresence: the user's presence with this id is no longer active; 404 when the user has none. */
    private static Reply clearPresence(Req req, State state) {
        for (JsonElement element : state.array("presence")) {
            JsonObject presence = element.getAsJsonObject();
            if (req.param("presenceId").equals(State.text(presence, "id"))
                    && req.username().equals(State.text(presence, "username"))) {
                presence.addProperty("active", false);
                return Reply.noContent();
            }
        }
        return Reply.error(404, "no such presence");
    }
}
