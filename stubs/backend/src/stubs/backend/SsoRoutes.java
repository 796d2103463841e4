// Backend stand-in for tests and local runs: not part of the app.
package stubs.backend;

import static stubs.backend.BackendStandIn.Backend.SSO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * The identity provider's sign-in page of the web log-ins (job 2, login types OAUTH and
 * SURFCONEXT): the config's login endpoint points here ({@code {base_url}sso/authorize}) and the
 * app's web view opens it. No form is shown: the user named by login_hint counts as signed in, and
 * the page redirects to redirect_uri with one of that user's "sso_tokens".
 */
final class SsoRoutes {

    private SsoRoutes() {
    }

    static List<Route> routes() {
        return List.of(
                Route.get(SSO, "authorize", SsoRoutes::authorize).withoutToken()
        );
    }

    /**
     * 302 to {@code <redirect_uri>#[state=..&][id_token=..&]access_token=<token>&token_type=Bearer}
     * ("?" instead of "#" for response_mode=query). The id_token, an unsigned JSON Web Token with
     * the request's nonce, is added when response_type lists id_token.
     */
    private static Reply authorize(Req req, State state) {
        String redirectUri = req.requiredQuery("redirect_uri");
        String username = req.requiredQuery("login_hint");
        JsonObject user = state.user(username);
        JsonElement tokens = user == null ? null : user.get("sso_tokens");
        if (tokens == null || !tokens.isJsonArray() || tokens.getAsJsonArray().isEmpty()) {
            return Reply.error(401, "no user " + username + " with sso_tokens");
        }
        StringBuilder answer = new StringBuilder();
        if (req.query("state") != null) {
            answer.append("state=").append(URLEncoder.encode(req.query("state"), StandardCharsets.UTF_8)).append('&');
        }
        String responseType = req.query("response_type");
        if (responseType != null && List.of(responseType.split(" ")).contains("id_token")) {
            JsonObject claims = new JsonObject();
            claims.addProperty("sub", username);
            claims.addProperty("aud", req.query("client_id"));
            claims.addProperty("nonce", req.query("nonce"));
            answer.append("id_token=").append(base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}"))
                    .append('.').append(base64Url(claims.toString())).append(".&");
        }
        answer.append("access_token=").append(tokens.getAsJsonArray().get(0).getAsString()).append("&token_type=Bearer");
        return Reply.redirect(redirectUri + ("query".equals(req.query("response_mode")) ? "?" : "#") + answer);
    }

    private static String base64Url(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
