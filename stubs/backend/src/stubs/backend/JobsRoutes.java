// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.TERRA;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

/**
 * Routes of the vacancies (jobs/...) and of the talent profile and its matches (talent/...). The
 * talent routes know the user by the session and need the talentHash header the app sends.
 */
final class JobsRoutes {

    private JobsRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // CampusApi.getVacancies / getFeaturedVacancies: "jobs_vacancies" that pass the body's
                // query and filters, in the filters' city where one is sent (featured=true: only the
                // featured ones), "count" a page; pages count from 1, and page 0 is the first page too.
                Route.post(TERRA, "jobs/vacancies", JobsRoutes::vacancies),
                // CampusApi.getVacancyFilters: "jobs_vacancies_filters".
                Route.get(TERRA, "jobs/vacancies/filters", (req, state) -> Reply.ok(state.array("jobs_vacancies_filters"))),
                // CampusApi.getVacancy: the vacancy of "jobs_vacancies" with that id, or 404.
                Route.get(TERRA, "jobs/vacancies/{vacancyId}", (req, state) ->
                        found(byId(state.array("jobs_vacancies"), req.param("vacancyId")), "vacancy")),
                // CampusApi.sendVacancyContact: 204; the body, with vacancy_id and the username, is added
                // to "jobs_vacancies_contacts" (404 for an unknown vacancy).
                Route.post(TERRA, "jobs/vacancies/{vacancyId}", (req, state) ->
                        byId(state.array("jobs_vacancies"), req.param("vacancyId")) == null ? Reply.error(404, "no such vacancy")
                                : keep(req, state, "jobs_vacancies_contacts", "vacancy_id", req.param("vacancyId"))),
                // CampusApi.getTalentStep: "talent_profile_steps" by step number, or 404.
                Route.get(TERRA, "talent/profile/steps/{step}", (req, state) ->
                        found(state.object("talent_profile_steps").get(req.param("step")), "step")),
                // CampusApi.updateTalentProfile: 204; the body is kept as "talent_profile" of the user.
                Route.post(TERRA, "talent/profile", (req, state) -> {
                    talentHash(req);
                    state.putOfUser("talent_profile", req.username(), req.bodyJson());
                    return Reply.noContent();
                }),
                // CampusApi.deleteTalentProfile: 204; the user's "talent_profile" goes.
                Route.delete(TERRA, "talent/profile", (req, state) -> {
                    talentHash(req);
                    state.removeOfUser("talent_profile", req.username());
                    return Reply.noContent();
                }),
                // CampusApi.getTalentMatches: "talent_matches" for a user with a talent profile, else 404.
                Route.get(TERRA, "talent/matches", (req, state) -> {
                    talentHash(req);
                    return state.ofUser("talent_profile", req.username()) == null
                            ? Reply.error(404, "no talent profile") : Reply.ok(state.array("talent_matches"));
                }),
                // CampusApi.getTalentMatch: the match of "talent_matches" with that id, or 404.
                Route.get(TERRA, "talent/vacancies/{id}", (req, state) -> {
                    talentHash(req);
                    return found(byId(state.array("talent_matches"), req.param("id")), "match");
                }),
                // CampusApi.updateTalentMatch: 204; the body, with match_id and the username, is added to
                // "talent_matches_contacts" (404 for an unknown match).
                Route.post(TERRA, "talent/matches/{matchId}", (req, state) -> {
                    talentHash(req);
                    return byId(state.array("talent_matches"), req.param("matchId")) == null ? Reply.error(404, "no such match")
                            : keep(req, state, "talent_matches_contacts", "match_id", req.param("matchId"));
                })
        );
    }

    private static Reply vacancies(Req req, State state) {
        JsonElement body = req.bodyJson();
        JsonObject query = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject filters = query.has("filters") && query.get("filters").isJsonObject() ? query.getAsJsonObject("filters") : new JsonObject();
        String text = query.has("query") && !query.get("query").isJsonNull() ? query.get("query").getAsString().toLowerCase(Locale.ROOT) : "";
        String city = State.text(filters, "city");
        boolean featured = "true".equals(req.query("featured"));
        JsonArray found = new JsonArray();
        for (JsonElement element : state.array("jobs_vacancies")) {
            JsonObject vacancy = element.getAsJsonObject();
            if (featured && !(vacancy.has("featured") && vacancy.get("featured").getAsBoolean())) {
                continue;
            }
            String words = (State.text(vacancy, "title") + " " + State.text(vacancy, "company_name")).toLowerCase(Locale.ROOT);
            if (words.contains(text) && passes(vacancy, filters)
                    && (city == null || city.isEmpty() || city.equalsIgnoreCase(State.text(vacancy, "location")))) {
                found.add(vacancy);
            }
        }
        int count = Integer.parseInt(req.requiredQuery("count"));
        int page = Math.max(1, Integer.parseInt(req.requiredQuery("page")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
            items.add(found.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_pages", (found.size() + count - 1) / count);
        JsonObject answer = new JsonObject();
        answer.add("vacancies", items);
        answer.add("pagination", pagination);
        return Reply.ok(answer);
    }

    /**
     * Whether the vacancy's "filters" (section title to value) pass every section of the query's
     * categories: one of the selected pills where any is selected, the selected range of a slider.
     */
    private static boolean passes(JsonObject vacancy, JsonObject filters) {
        JsonObject values = vacancy.has("filters") ? vacancy.getAsJsonObject("filters") : new JsonObject();
        JsonElement categories = filters.get("categories");
        for (JsonElement category : categories != null && categories.isJsonArray() ? categories.getAsJsonArray() : new JsonArray()) {
            JsonElement sections = category.getAsJsonObject().get("sections");
            for (JsonElement element : sections != null && sections.isJsonArray() ? sections.getAsJsonArray() : new JsonArray()) {
                JsonObject section = element.getAsJsonObject();
                JsonElement value = values.get(State.text(section, "title"));
                if (section.has("options") && section.get("options").isJsonArray()) {
                    boolean anySelected = false;
                    boolean matched = false;
                    for (JsonElement option : section.getAsJsonArray("options")) {
                        if (option.getAsJsonObject().get("selected").getAsBoolean()) {
                            anySelected = true;
                            matched |= value != null && State.text(option.getAsJsonObject(), "name").equals(value.getAsString());
                        }
                    }
                    if (anySelected && !matched) {
                        return false;
                    }
                } else if (section.has("selected_min") && !section.get("selected_min").isJsonNull()) {
                    if (value == null || value.getAsFloat() < section.get("selected_min").getAsFloat()
                            || value.getAsFloat() > section.get("selected_max").getAsFloat()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** The record of the list whose "id" reads as this text, or null. */
    private static JsonElement byId(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (id.equals(State.text(element.getAsJsonObject(), "id"))) {
                return element;
            }
        }
        return null;
    }

    private static Reply found(JsonElement record, String what) {
        return record == null ? Reply.error(404, "no such " + what) : Reply.ok(record);
    }

    /** Adds the body, with the id it was sent to and the username, to the list under key; 204. */
    private static Reply keep(Req req, State state, String key, String idName, String id) {
        JsonElement body = req.bodyJson();
        if (body == null || !body.isJsonObject()) {
            return Reply.error(400, "the body must be a JSON object");
        }
        JsonObject record = body.getAsJsonObject().deepCopy();
        record.addProperty(idName, id);
        record.addProperty("username", req.username());
        state.array(key).add(record);
        return Reply.noContent();
    }

    /** The talent routes refuse a request without the talentHash header (400). */
    private static void talentHash(Req req) {
        String hash = req.header("talentHash");
        if (hash == null || hash.isEmpty()) {
            throw new Req.BadRequest("the talentHash header is required");
        }
    }
}
