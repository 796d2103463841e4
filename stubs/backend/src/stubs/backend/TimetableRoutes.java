// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Routes of the timetable and its subscriptions. "timetable" holds the events, each of one
 * timetable ("timetable_id") and, where the timetable has options, of one option ("option_id");
 * a user sees the events of the timetables in their "timetable_subscriptions" (a subscription's
 * id is its timetable's id) whose option is chosen: one of its enabledTimetableOptions where it
 * has those, else an enabled child of its childSubscriptions. "timetable_search" lists the
 * timetables that can be found (id, name, type, capacity, has_timetable_options),
 * "timetable_options" their options by timetable id and "timetable_wizard" the wizard's steps by
 * query. Event dates are local date-times without a zone.
 */
final class TimetableRoutes {

    private TimetableRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // StudentApi.getTimetable (the overview's week, the dashboard's coming events): the
                // user's events of the range, in time order, at most limit.
                Route.get(EXPLORER, "timetable", (req, state) -> {
                    List<JsonObject> events = events(req, state, ZoneId.systemDefault());
                    String limit = req.query("limit");
                    JsonArray answer = new JsonArray();
                    for (JsonObject event : events) {
                        if (limit == null || answer.size() < Integer.parseInt(limit)) {
                            answer.add(event);
                        }
                    }
                    return Reply.ok(answer);
                }),
                // StudentApi.getTimetableGroupedByDay: every day of the range ("yyyy-MM-dd" in the
                // timezone-offset) with the user's events that start on it.
                Route.get(EXPLORER, "timetable/group-by-day", TimetableRoutes::groupedByDay),
                Route.get(EXPLORER, "timetable/subscriptions", (req, state) ->
                        Reply.ok(subscriptions(state, req.username()))),
                // StudentApi.createTimetableSubscription: {timetable_id[, timetable_options]} adds a
                // subscription; {subscription_id, timetable_options} sets an existing one's options.
                Route.post(EXPLORER, "timetable/subscriptions", TimetableRoutes::subscribe),
                Route.delete(EXPLORER, "timetable/subscriptions/{subscriptionId}", (req, state) -> {
                    JsonArray all = subscriptions(state, req.username());
                    JsonObject subscription = find(all, req.param("subscriptionId"));
                    if (subscription == null) {
                        return Reply.error(404, "no such subscription");
                    }
                    all.remove(subscription);
                    return Reply.noContent();
                }),
                // StudentApi.updateTimetableSubscriptionChild: enabled=1 or 0 for one child.
                Route.put(EXPLORER, "timetable/subscriptions/{parentSubscriptionId}/children/{childSubscriptionId}", (req, state) -> {
                    JsonObject parent = find(subscriptions(state, req.username()), req.param("parentSubscriptionId"));
                    JsonObject child = parent == null ? null
                            : find(parent.getAsJsonArray("childSubscriptions"), req.param("childSubscriptionId"));
                    if (child == null) {
                        return Reply.error(404, "no such subscription");
                    }
                    child.addProperty("enabled", "1".equals(req.requiredQuery("enabled")));
                    return Reply.noContent();
                }),
                // StudentApi.searchTimetable: timetables of the type whose name holds the query.
                Route.get(EXPLORER, "timetable/search", (req, state) -> {
                    String type = req.requiredQuery("type");
                    String query = req.requiredQuery("query").toLowerCase(Locale.ROOT);
                    int limit = Integer.parseInt(req.requiredQuery("limit"));
                    JsonArray found = new JsonArray();
                    for (JsonElement element : state.array("timetable_search")) {
                        JsonObject timetable = element.getAsJsonObject();
                        if (found.size() < limit && type.equals(State.text(timetable, "type"))
                                && State.text(timetable, "name").toLowerCase(Locale.ROOT).contains(query)) {
                            found.add(timetable);
                        }
                    }
                    return Reply.ok(found);
                }),
                // StudentApi.getTimetableOptions: {subscription_id} (a timetable's id).
                Route.post(EXPLORER, "timetable/options", (req, state) ->
                        Reply.ok(options(state, text(req, "subscription_id")))),
                // StudentApi.getTimetableWizardSteps: the step of the {query} chosen so far.
                Route.post(EXPLORER, "timetable/wizard/step", (req, state) -> {
                    JsonElement step = state.object("timetable_wizard").get(text(req, "query"));
                    return step == null ? Reply.error(404, "no such step") : Reply.ok(step);
                })
        );
    }

    private static Reply groupedByDay(Req req, State state) {
        String offset = req.query("timezone-offset");
        ZoneId zone = offset == null || offset.isEmpty() ? ZoneId.systemDefault() : ZoneOffset.of(offset);
        Long from = seconds(req, "start_date");
        Long to = seconds(req, "end_date");
        if (from == null || to == null) {
            throw new Req.BadRequest("start_date and end_date are required");
        }
        JsonObject days = new JsonObject();
        LocalDate day = Instant.ofEpochSecond(from).atZone(zone).toLocalDate();
        LocalDate last = Instant.ofEpochSecond(to).atZone(zone).toLocalDate();
        for (; !day.isAfter(last); day = day.plusDays(1)) {
            days.add(day.toString(), new JsonArray());
        }
        for (JsonObject event : events(req, state, zone)) {
            String key = LocalDateTime.parse(State.text(event, "startDate")).toLocalDate().toString();
            if (days.has(key)) {
                days.getAsJsonArray(key).add(event);
            }
        }
        return Reply.ok(days);
    }

    /**
     * The user's visible events that start by end_date and have not ended by start_date (epoch
     * seconds; now when it is not sent), in time order.
     */
    private static List<JsonObject> events(Req req, State state, ZoneId zone) {
        Long from = seconds(req, "start_date");
        Long to = seconds(req, "end_date");
        long after = from != null ? from : System.currentTimeMillis() / 1000;
        JsonArray subscriptions = subscriptions(state, req.username());
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement element : state.array("timetable")) {
            JsonObject event = element.getAsJsonObject();
            long start = LocalDateTime.parse(State.text(event, "startDate")).atZone(zone).toEpochSecond();
            // an event without an end counts as ending when it starts
            String endDate = State.text(event, "endDate");
            long end = endDate != null ? LocalDateTime.parse(endDate).atZone(zone).toEpochSecond() : start;
            if ((to == null || start <= to) && end > after
                    && isShown(event, find(subscriptions, State.text(event, "timetable_id")))) {
                events.add(event);
            }
        }
        events.sort(Comparator.comparing(event -> State.text(event, "startDate")));
        return events;
    }

    /** A query value of epoch seconds; null when it is left out or empty. */
    private static Long seconds(Req req, String name) {
        String value = req.query(name);
        try {
            return value == null || value.isEmpty() ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            throw new Req.BadRequest(name + " must be epoch seconds");
        }
    }

    private static boolean isShown(JsonObject event, JsonObject subscription) {
        String option = State.text(event, "option_id");
        if (subscription == null || option == null) {
            return subscription != null;
        }
        JsonArray chosen = subscription.getAsJsonArray("enabledTimetableOptions");
        if (!chosen.isEmpty()) {
            return find(chosen, option) != null;
        }
        JsonObject child = find(subscription.getAsJsonArray("childSubscriptions"), option);
        return child == null || child.get("enabled").getAsBoolean();
    }

    private static Reply subscribe(Req req, State state) {
        JsonArray all = subscriptions(state, req.username());
        JsonArray chosen = new JsonArray();
        JsonElement ids = req.bodyJson() == null ? null : req.bodyJson().getAsJsonObject().get("timetable_options");
        String existing = text(req, "subscription_id");
        if (existing != null) {
            JsonObject subscription = find(all, existing);
            if (subscription == null || ids == null) {
                return Reply.error(404, "no such subscription");
            }
            subscription.add("enabledTimetableOptions", chosenOptions(state, existing, ids.getAsJsonArray()));
            return Reply.noContent();
        }
        String id = text(req, "timetable_id");
        JsonObject timetable = find(state.array("timetable_search"), id);
        if (timetable == null) {
            return Reply.error(404, "no such timetable");
        }
        JsonArray children = new JsonArray();
        if (ids != null) {
            chosen = chosenOptions(state, id, ids.getAsJsonArray());
        } else {
            for (JsonElement option : options(state, id)) {
                children.add(subscription(option.getAsJsonObject(), new JsonArray(), new JsonArray(), false));
            }
        }
        JsonObject old = find(all, id);
        if (old != null) {
            all.remove(old);
        }
        all.add(subscription(timetable, children, chosen, true));
        return Reply.noContent();
    }

    private static JsonObject subscription(JsonObject of, JsonArray children, JsonArray chosen, boolean removable) {
        JsonObject subscription = new JsonObject();
        subscription.add("id", of.get("id"));
        subscription.add("name", of.get("name"));
        subscription.addProperty("enabled", true);
        subscription.addProperty("removable", removable);
        subscription.add("childSubscriptions", children);
        subscription.add("enabledTimetableOptions", chosen);
        return subscription;
    }

    /** The timetable's options whose ids are listed. */
    private static JsonArray chosenOptions(State state, String timetableId, JsonArray ids) {
        JsonArray chosen = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject option = find(options(state, timetableId), id.getAsString());
            if (option != null) {
                chosen.add(option);
            }
        }
        return chosen;
    }

    private static JsonArray options(State state, String timetableId) {
        JsonElement options = timetableId == null ? null : state.object("timetable_options").get(timetableId);
        return options == null ? new JsonArray() : options.getAsJsonArray();
    }

    private static JsonArray subscriptions(State state, String username) {
        JsonElement mine = state.ofUser("timetable_subscriptions", username);
        if (mine == null) {
            mine = new JsonArray();
            state.putOfUser("timetable_subscriptions", username, mine);
        }
        return mine.getAsJsonArray();
    }

    /** The record of the list whose "id" is the given id, or null. */
    private static JsonObject find(JsonArray records, String id) {
        for (JsonElement element : records) {
            if (id != null && id.equals(State.text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(Req req, String key) {
        JsonElement body = req.bodyJson();
        return body != null && body.isJsonObject() ? State.text(body.getAsJsonObject(), key) : null;
    }
}
