// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One entry of the stand-in's route table: an HTTP method and a path as api/*.java writes it
 * (placeholders in braces, e.g. {@code surveys/{surveyId}}), the backend it belongs to, whether it
 * is open (served without a session token) and what answers it.
 */
record Route(String method, BackendStandIn.Backend backend, String path, boolean open, Handler handler) {

    /** Answers one request from the run's state. */
    interface Handler {
        Reply handle(Req req, State state);
    }

    static Route get(BackendStandIn.Backend backend, String path, Handler handler) {
        return new Route("GET", backend, path, false, handler);
    }

    static Route post(BackendStandIn.Backend backend, String path, Handler handler) {
        return new Route("POST", backend, path, false, handler);
    }

    static Route put(BackendStandIn.Backend backend, String path, Handler handler) {
        return new Route("PUT", backend, path, false, handler);
    }

    static Route patch(BackendStandIn.Backend backend, String path, Handler handler) {
        return new Route("PATCH", backend, path, false, handler);
    }

    static Route delete(BackendStandIn.Backend backend, String path, Handler handler) {
        return new Route("DELETE", backend, path, false, handler);
    }

    /** The same route, served without a session token. */
    Route withoutToken() {
        return new Route(method, backend, path, true, handler);
    }

    /** The placeholder values when the path segments fit this route, else null. */
    Map<String, String> match(List<String> segments) {
        String[] pattern = path.split("/");
        if (pattern.length != segments.size()) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String part = pattern[i];
            if (part.startsWith("{") && part.endsWith("}")) {
                params.put(part.substring(1, part.length() - 1), segments.get(i));
            } else if (!part.equals(segments.get(i))) {
                return null;
            }
        }
        return params;
    }
}
