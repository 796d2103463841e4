// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the results, study progress and exam registration screens (DashboardRoutes serves the
 * enrollment progress). Each key holds the records of each username: "studyresults",
 * "studyprogress" (each programme with its "components", served by studyprogress/{examProgram})
 * and "exam_registration" (exams with their status code).
 */
final class ResultsRoutes {

    private static final int OPEN = 2;
    private static final int REGISTERED = 3;

    private ResultsRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // StudentApi.getStudyResultsByType: the results of that type (all without one);
                // getStudyResults: the first "limit" results.
                Route.get(EXPLORER, "studyresults", ResultsRoutes::studyResults),
                Route.get(EXPLORER, "studyprogress", (req, state) -> Reply.ok(ofUser(req, state, "studyprogress"))),
                // StudentApi.getStudyProgram: the programme's components; 404 for a programme
                // without them.
                Route.get(EXPLORER, "studyprogress/{examProgram}", (req, state) -> {
                    for (JsonElement programme : ofUser(req, state, "studyprogress")) {
                        JsonObject record = programme.getAsJsonObject();
                        if (req.param("examProgram").equals(State.text(record, "examProgram")) && record.has("components")) {
                            JsonObject wrapper = new JsonObject();
                            wrapper.add("components", record.get("components"));
                            return Reply.ok(wrapper);
                        }
                    }
                    return Reply.error(404, "no details of this study programme");
                }),
                Route.get(EXPLORER, "exam-registration", (req, state) -> Reply.ok(exams(req, state))),
                // The same exams grouped by their period, in the order they first appear.
                Route.get(EXPLORER, "exam-registration/grouped", (req, state) -> {
                    Map<String, JsonArray> groups = new LinkedHashMap<>();
                    for (JsonElement exam : exams(req, state)) {
                        groups.computeIfAbsent(State.text(exam.getAsJsonObject(), "period"), k -> new JsonArray()).add(exam);
                    }
                    JsonArray answer = new JsonArray();
                    groups.forEach((period, exams) -> {
                        JsonObject group = new JsonObject();
                        group.addProperty("group", period);
                        group.add("exams", exams);
                        answer.add(group);
                    });
                    return Reply.ok(answer);
                }),
                // Register: each exam of the body ([{"id": ...}]) must be open; it is then registered.
                Route.post(EXPLORER, "exam-registration", (req, state) -> changeRegistration(req, state, OPEN, REGISTERED)),
                // Deregister: each exam must be registered and deregistrable; it is then open again.
                Route.delete(EXPLORER, "exam-registration", (req, state) -> changeRegistration(req, state, REGISTERED, OPEN))
        );
    }

    /** The user's records under the key, an empty list when there are none. */
    private static JsonArray ofUser(Req req, State state, String key) {
        JsonElement records = state.ofUser(key, req.username());
        if (records == null) {
            records = new JsonArray();
            state.putOfUser(key, req.username(), records);
        }
        return records.getAsJsonArray();
    }

    private static Reply studyResults(Req req, State state) {
        String type = req.query("type");
        String limit = req.query("limit");
        JsonArray answer = new JsonArray();
        for (JsonElement result : ofUser(req, state, "studyresults")) {
            if (type == null || type.equalsIgnoreCase(State.text(result.getAsJsonObject(), "type"))) {
                answer.add(result);
            }
        }
        while (limit != null && answer.size() > Math.max(0, Integer.parseInt(limit))) {
            answer.remove(answer.size() - 1);
        }
        return Reply.ok(answer);
    }

    /**
     * type=my_reg: the exams the user is registered for or whose (de)registration is pending;
     * type=within_registration_period: all of the user's exams of the running registration period.
     */
    private static JsonArray exams(Req req, State state) {
        String type = req.requiredQuery("type");
        boolean mine = "my_reg".equals(type);
        if (!mine && !"within_registration_period".equals(type)) {
            throw new Req.BadRequest("type must be my_reg or within_registration_period");
        }
        JsonArray answer = new JsonArray();
        for (JsonElement exam : ofUser(req, state, "exam_registration")) {
            if (!mine || statusCode(exam.getAsJsonObject()) >= REGISTERED) {
                answer.add(exam);
            }
        }
        return answer;
    }

    private static int statusCode(JsonObject exam) {
        JsonElement status = exam.get("status");
        return status != null && status.isJsonObject() ? status.getAsJsonObject().get("code").getAsInt() : 0;
    }

    /**
     * Moves every exam of the body from one status to the other, or none of them: 404 for an
     * unknown exam, 409 when one is not in the expected status (or may not be deregistered).
     */
    private static Reply changeRegistration(Req req, State state, int from, int to) {
        JsonElement body = req.bodyJson();
        if (body == null || !body.isJsonArray()) {
            return Reply.error(400, "the body must be a JSON array of {\"id\": ...}");
        }
        JsonArray exams = ofUser(req, state, "exam_registration");
        List<JsonObject> changed = new ArrayList<>();
        for (JsonElement entry : body.getAsJsonArray()) {
            String id = entry.isJsonObject() ? State.text(entry.getAsJsonObject(), "id") : null;
            JsonObject exam = null;
            for (JsonElement candidate : exams) {
                if (id != null && id.equals(State.text(candidate.getAsJsonObject(), "id"))) {
                    exam = candidate.getAsJsonObject();
                }
            }
            if (exam == null) {
                return Reply.error(404, "no such exam: " + id);
            }
            boolean deregistrable = !exam.has("deregistrationable") || exam.get("deregistrationable").getAsBoolean();
            if (statusCode(exam) != from || (from == REGISTERED && !deregistrable)) {
                return Reply.error(409, from == OPEN ? "exam " + id + " is not open for registration"
                        : "exam " + id + " cannot be deregistered");
            }
            changed.add(exam);
        }
        for (JsonObject exam : changed) {
            JsonObject status = new JsonObject();
            status.addProperty("code", to);
            exam.add("status", status);
        }
        return Reply.noContent();
    }
}
