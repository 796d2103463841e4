// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.EXPLORER;
import static stubs.backend.BackendStandIn.Backend.TERRA;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes of the buddy, contacts, student support, notification center and dynamic content
 * screens. Data keys follow the endpoints: "buddy", "buddy_connection" (buddy id by username),
 * "buddy_report", "buddy_profiles", "contacts", "support_categories", "support_issues" and
 * "user_notifications" (lists by username), "content_dynamic" (contents by page id).
 */
final class StudentServiceRoutes {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private StudentServiceRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                Route.get(EXPLORER, "buddy", (req, state) -> Reply.ok(state.array("buddy"))),
                // The connected buddy; 404 while the user has none.
                Route.get(EXPLORER, "buddy/me", (req, state) -> {
                    JsonObject buddy = buddy(state, state.ofUser("buddy_connection", req.username()));
                    return buddy == null ? Reply.error(404, "no buddy connected") : Reply.ok(buddy);
                }),
                // Only a buddy whose profile is ACTIVE takes new connections.
                Route.post(EXPLORER, "buddy/connection", (req, state) -> {
                    JsonElement id = jsonBody(req).get("id");
                    JsonObject buddy = buddy(state, id);
                    if (buddy == null) {
                        return Reply.error(404, "no such buddy");
                    }
                    if (!"ACTIVE".equals(State.text(buddy.getAsJsonObject("profile"), "status"))) {
                        return Reply.error(409, "this buddy takes no new connections");
                    }
                    state.putOfUser("buddy_connection", req.username(), id);
                    return Reply.noContent();
                }),
                // A report ends the connection with that buddy.
                Route.post(EXPLORER, "buddy/report", (req, state) -> {
                    JsonObject report = jsonBody(req).deepCopy();
                    report.addProperty("username", req.username());
                    state.array("buddy_report").add(report);
                    state.removeOfUser("buddy_connection", req.username());
                    return Reply.noContent();
                }),
                Route.post(EXPLORER, "buddy/profile", (req, state) -> saveProfile(req, state, new JsonObject())),
                Route.put(EXPLORER, "buddy/profile", (req, state) -> {
                    JsonElement profile = state.ofUser("buddy_profiles", req.username());
                    return profile == null ? Reply.error(404, "no buddy profile")
                            : saveProfile(req, state, profile.getAsJsonObject());
                }),
                Route.get(EXPLORER, "contacts", (req, state) -> Reply.ok(state.array("contacts"))),
                Route.get(EXPLORER, "support/categories", (req, state) -> Reply.ok(state.array("support_categories"))),
                Route.get(EXPLORER, "support/issues", (req, state) -> Reply.ok(userList(state, "support_issues", req))),
                Route.post(EXPLORER, "support/issues", StudentServiceRoutes::createIssue),
                // "count" notifications from "index", newest first as the data lists them.
                Route.get(EXPLORER, "user/notifications", (req, state) -> {
                    JsonArray all = userList(state, "user_notifications", req);
                    int from = Integer.parseInt(req.requiredQuery("index"));
                    int to = Math.min(all.size(), from + Integer.parseInt(req.requiredQuery("count")));
                    JsonArray page = new JsonArray();
                    for (int i = from; i < to; i++) {
                        page.add(all.get(i));
                    }
                    return Reply.ok(page);
                }),
                // Marks every notification read.
                Route.put(EXPLORER, "user/notifications", (req, state) -> {
                    JsonArray all = userList(state, "user_notifications", req);
                    all.forEach(n -> n.getAsJsonObject().addProperty("read", true));
                    countUnread(state, req.username(), all);
                    return Reply.noContent();
                }),
                Route.delete(EXPLORER, "user/notifications/{notificationId}", (req, state) -> {
                    JsonArray all = userList(state, "user_notifications", req);
                    boolean removed = all.asList().removeIf(n -> req.param("notificationId")
                            .equals(n.getAsJsonObject().get("id").getAsString()));
                    countUnread(state, req.username(), all);
                    return removed ? Reply.noContent() : Reply.error(404, "no such notification");
                }),
                // Both APIs serve the pages; without pageId the module's start page ("root").
                Route.get(TERRA, "content/dynamic", StudentServiceRoutes::dynamicContent),
                Route.get(EXPLORER, "content/dynamic", StudentServiceRoutes::dynamicContent)
        );
    }

    private static Reply dynamicContent(Req req, State state) {
        String pageId = req.query("pageId");
        JsonElement page = state.object("content_dynamic").get(pageId == null ? "root" : pageId);
        return page == null ? Reply.error(404, "no such page") : Reply.ok(page);
    }

    /** The text parts of the form become the profile's fields; an uploaded image is noted by name. */
    private static Reply saveProfile(Req req, State state, JsonObject profile) {
        Map<String, String> parts = parts(req);
        if (!profile.has("id")) {
            profile.addProperty("id", state.nextId("buddy_profile", state.object("buddy_profiles").asMap().values()));
            profile.addProperty("status", "ACTIVE");
        }
        for (String field : List.of("name", "email", "telephone", "education", "hobbies", "comments", "image_url")) {
            if (parts.containsKey(field)) {
                profile.addProperty(field, parts.get(field));
            }
        }
        if (parts.containsKey("image")) {
            profile.addProperty("image", parts.get("image"));
        }
        state.putOfUser("buddy_profiles", req.username(), profile);
        return Reply.ok(profile);
    }

    /** A new issue, first in the user's list, with the status "new" and no attachment served. */
    private static Reply createIssue(Req req, State state) {
        Map<String, String> parts = parts(req);
        String description = parts.get("description");
        String categoryId = parts.get("category_id");
        if (description == null || description.isBlank() || categoryId == null || categoryId.isBlank()) {
            return Reply.error(400, "description and category_id are required");
        }
        JsonArray issues = userList(state, "support_issues", req);
        JsonObject issue = new JsonObject();
        issue.addProperty("id", state.nextId("support_issue", issues));
        issue.addProperty("title", parts.get("title"));
        issue.addProperty("description", description);
        issue.addProperty("category_id", categoryId);
        issue.addProperty("status", "new");
        issue.add("attachments", new JsonArray());
        issue.addProperty("attachment_name", parts.get("attachments"));
        issues.asList().add(0, issue);
        return Reply.noContent();
    }

    private static void countUnread(State state, String username, JsonArray notifications) {
        int unread = 0;
        for (JsonElement n : notifications) {
            unread += n.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
        }
        state.user(username).getAsJsonObject("info").addProperty("notifications_unread", unread);
    }

    /** The user's list under a key of lists by username, created empty. */
    private static JsonArray userList(State state, String key, Req req) {
        JsonElement list = state.ofUser(key, req.username());
        if (list == null) {
            list = new JsonArray();
            state.putOfUser(key, req.username(), list);
        }
        return list.getAsJsonArray();
    }

    private static JsonObject buddy(State state, JsonElement id) {
        for (JsonElement buddy : state.array("buddy")) {
            if (id != null && id.equals(buddy.getAsJsonObject().get("id"))) {
                return buddy.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject jsonBody(Req req) {
        JsonElement body = req.bodyJson();
        if (body == null || !body.isJsonObject()) {
            throw new Req.BadRequest("the body must be a JSON object");
        }
        return body.getAsJsonObject();
    }

    /**
     * The parts of a multipart/form-data body by name: a text part's value, a file part's file
     * name.
     */
    private static Map<String, String> parts(Req req) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new Req.BadRequest("a multipart/form-data body is required");
        }
        Map<String, String> parts = new LinkedHashMap<>();
        for (String part : req.bodyText().split("--" + type.substring(at + 9).trim())) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            Matcher name = PART_NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher file = FILE_NAME.matcher(headers);
            String value = part.substring(split + 4);
            parts.put(name.group(1), file.find() ? file.group(1) : value.substring(0, Math.max(0, value.length() - 2)));
        }
        return parts;
    }
}
