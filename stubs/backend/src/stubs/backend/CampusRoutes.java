// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;
import static stubs.backend.BackendStandIn.Backend.TERRA;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

/**
 * Routes of the events, the room search and check-in: "events", "classrooms" and the users'
 * "space_registrations" in the "spaces".
 */
final class CampusRoutes {

    private CampusRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                // StudentApi.getEvents: "count" items of the "events" list from "index".
                Route.get(EXPLORER, "events", CampusRoutes::events),
                // StudentApi.searchClassrooms: id and name of each of the "classrooms" whose name
                // holds the query "name", in any case.
                Route.get(EXPLORER, "classrooms/search", CampusRoutes::searchClassrooms),
                // StudentApi.getClassroomDetails: the entry of "classrooms" with this id, or 404.
                Route.get(EXPLORER, "classrooms/{id}", (req, state) -> {
                    JsonObject room = byId(state.array("classrooms"), req.param("id"));
                    return room == null ? Reply.error(404, "no such classroom") : Reply.ok(room);
                }),
                // CampusApi.getSpaceRegistrationsAll / getSpaceRegistrations: the user's
                // "space_registrations", oldest first.
                Route.get(TERRA, "space-registrations", (req, state) -> Reply.ok(registrationsOf(req, state))),
                // CampusApi.createSpaceRegistration / createSpaceRegistrationForUser: checks the user in.
                Route.post(TERRA, "space-registrations", CampusRoutes::checkIn),
                // CampusApi.registerSpace / updateSpaceRegistration: checks the user out of the space.
                Route.put(TERRA, "spaces/{spaceId}/registration", CampusRoutes::checkOut)
        );
    }

    private static Reply events(Req req, State state) {
        JsonArray all = state.array("events");
        int index = Integer.parseInt(req.requiredQuery("index"));
        int end = Math.min(all.size(), index + Integer.parseInt(req.requiredQuery("count")));
        JsonArray page = new JsonArray();
        while (index < end) {
            page.add(all.get(index++));
        }
        return Reply.ok(page);
    }

    private static Reply searchClassrooms(Req req, State state) {
        String query = req.requiredQuery("name").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : state.array("classrooms")) {
            JsonObject room = element.getAsJsonObject();
            if (State.text(room, "name").toLowerCase(Locale.ROOT).contains(query)) {
                JsonObject result = new JsonObject();
                result.add("id", room.get("id"));
                result.add("name", room.get("name"));
                found.add(result);
            }
        }
        return Reply.ok(found);
    }

    /**
     * Body {"space_id"}: 404 for a space that is not one of the "spaces", 400 while the user is
     * checked in there already; else the new APPROVED registration.
     */
    private static Reply checkIn(Req req, State state) {
        JsonElement body = req.bodyJson();
        JsonElement spaceId = body != null && body.isJsonObject() ? body.getAsJsonObject().get("space_id") : null;
        if (spaceId == null) {
            throw new Req.BadRequest("the body must name a space_id");
        }
        JsonObject space = byId(state.array("spaces"), spaceId.getAsString());
        if (space == null) {
            return Reply.error(404, "no such space: " + spaceId.getAsString());
        }
        if (approvedIn(registrationsOf(req, state), spaceId.getAsString()) != null) {
            return Reply.error(400, "already checked in at this space");
        }
        JsonArray everyones = new JsonArray();
        for (String username : state.object("space_registrations").keySet()) {
            everyones.addAll(state.object("space_registrations").getAsJsonArray(username));
        }
        JsonObject registration = new JsonObject();
        registration.addProperty("id", state.nextId("space_registration", everyones));
        registration.add("space", space.deepCopy());
        registration.addProperty("status", "APPROVED");
        registrationsOf(req, state).add(registration);
        return Reply.ok(registration);
    }

    /** Sets the user's APPROVED registration in the space to EXPIRED; 404 when there is none. */
    private static Reply checkOut(Req req, State state) {
        JsonObject registration = approvedIn(registrationsOf(req, state), req.param("spaceId"));
        if (registration == null) {
            return Reply.error(404, "not checked in at this space");
        }
        registration.addProperty("status", "EXPIRED");
        return Reply.noContent();
    }

    /** The signed-in user's list under "space_registrations", created empty when missing. */
    private static JsonArray registrationsOf(Req req, State state) {
        JsonElement list = state.ofUser("space_registrations", req.username());
        if (list == null) {
            list = new JsonArray();
            state.putOfUser("space_registrations", req.username(), list);
        }
        return list.getAsJsonArray();
    }

    private static JsonObject approvedIn(JsonArray registrations, String spaceId) {
        for (JsonElement element : registrations) {
            JsonObject registration = element.getAsJsonObject();
            if ("APPROVED".equals(State.text(registration, "status"))
                    && spaceId.equals(State.text(registration.getAsJsonObject("space"), "id"))) {
                return registration;
            }
        }
        return null;
    }

    private static JsonObject byId(JsonArray records, String id) {
        for (JsonElement element : records) {
            if (id.equals(State.text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
