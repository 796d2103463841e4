// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;
import static stubs.backend.BackendStandIn.Backend.TERRA;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Routes the main screen and the log-in screen read (jobs 1, 3, 4, 5): user/info, messages,
 * feature-highlight, surveys, buddy/profile and news (the dashboard's and the news tab's).
 */
final class MainScreenRoutes {

    private MainScreenRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // StudentApi.getUserInfo(Call): the signed-in user's "info" record.
                Route.get(EXPLORER, "user/info", MainScreenRoutes::userInfo),
                // CampusApi.getMessages: "messages" by type; 204 when there is none of that type.
                // Open: the log-in screen asks for type 1 before anyone has logged in.
                Route.get(TERRA, "messages", (req, state) ->
                        Reply.okOrNoContent(state.object("messages").get(req.requiredQuery("type")))).withoutToken(),
                // CampusApi.getFeatureHighlights: the "feature_highlights" list.
                Route.get(TERRA, "feature-highlight", (req, state) -> Reply.ok(state.array("feature_highlights"))),
                // CampusApi.getSurveys / getSurveyList (the X-User-Id header changes nothing here).
                Route.get(TERRA, "surveys", (req, state) -> Reply.ok(state.array("surveys"))),
                // StudentApi.getNews: "count" items of the "news" list from "index", in the data's order.
                Route.get(EXPLORER, "news", MainScreenRoutes::news),
                // StudentApi.getBuddyProfile: "buddy_profiles" by username; 204 when the user has none.
                Route.get(EXPLORER, "buddy/profile", (req, state) ->
                        Reply.okOrNoContent(state.ofUser("buddy_profiles", req.username())))
        );
    }

    private static Reply news(Req req, State state) {
        JsonArray all = state.array("news");
        int from = Integer.parseInt(req.requiredQuery("index"));
        int to = Math.min(all.size(), from + Integer.parseInt(req.requiredQuery("count")));
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(all.get(i));
        }
        return Reply.ok(page);
    }

    private static Reply userInfo(Req req, State state) {
        JsonObject user = state.user(req.username());
        return Reply.okOrNoContent(user == null ? null : user.get("info"));
    }
}
