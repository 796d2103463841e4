// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.TERRA;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** Routes of the survey screen: a survey's questions and the answers sent to it. */
final class SurveyRoutes {

    private SurveyRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // CampusApi.getSurveyQuestions / getSurveyQuestionsForUser: "survey_questions" by survey id.
                Route.get(TERRA, "surveys/{surveyId}", (req, state) -> {
                    JsonElement questions = state.object("survey_questions").get(req.param("surveyId"));
                    return questions == null ? Reply.error(404, "no such survey") : Reply.ok(questions);
                }),
                // CampusApi.postSurveyAnswers / postSurveyAnswersAnonymous: the body, with the survey id
                // and the X-User-Id header (null when anonymous), is added to "survey_answers".
                Route.post(TERRA, "surveys/{surveyId}/answers", SurveyRoutes::answers)
        );
    }

    private static Reply answers(Req req, State state) {
        JsonElement body = req.bodyJson();
        if (body == null || !body.isJsonObject()) {
            return Reply.error(400, "the body must be a JSON object");
        }
        JsonObject record = body.getAsJsonObject().deepCopy();
        record.addProperty("survey_id", req.param("surveyId"));
        record.addProperty("user_id", req.header("X-User-Id"));
        JsonArray all = state.array("survey_answers");
        all.add(record);
        return Reply.noContent();
    }
}
