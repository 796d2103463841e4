// Stand-in for the MSAL client library (com.microsoft.identity.client): not part of the app.
package com.microsoft.identity.client;

import android.content.Context;
import android.content.res.Resources;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the MSAL client library: builds a single-account sign-in client from a JSON
 * configuration file in res/raw. No identity provider is reached: a sign-in hands back the token
 * set in the system property {@value #TOKEN_PROPERTY} (one that the backend accepts for a user),
 * and fails when none is set. The signed-in account is kept for the process, as the library's
 * token cache keeps it for the app.
 */
public class PublicClientApplication {
    /** The system property that holds the access token a sign-in hands back. */
    public static final String TOKEN_PROPERTY = "msal.access_token";

    private static Account currentAccount;

    private PublicClientApplication() {
    }

    /**
     * Reads the configuration and tells the listener the client, or why the configuration could
     * not be read. A null context throws IllegalArgumentException.
     */
    public static void createSingleAccountPublicClientApplication(
            Context context,
            int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        String clientId;
        try {
            clientId = readConfig(context.getResources(), configFileResourceId).optString("client_id");
        } catch (Resources.NotFoundException | IOException | JSONException e) {
            listener.onError(new MsalException("invalid_configuration", "the configuration file could not be read: " + e));
            return;
        }
        listener.onCreated(new SingleAccountApplication(clientId));
    }

    private static JSONObject readConfig(Resources resources, int resourceId) throws IOException, JSONException {
        try (InputStream in = resources.openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private static final class SingleAccountApplication implements ISingleAccountPublicClientApplication {
        private final String clientId;

        SingleAccountApplication(String clientId) {
            this.clientId = clientId;
        }

        @Override
        public void acquireToken(AcquireTokenParameters parameters) {
            String token = System.getProperty(TOKEN_PROPERTY);
            if (token == null || token.isEmpty()) {
                parameters.getCallback().onError(new MsalException("no_account",
                        "no account to sign in with: the system property " + TOKEN_PROPERTY + " is not set"));
                return;
            }
            Map<String, Object> claims = new HashMap<>();
            claims.put("aud", clientId);
            claims.put("iss", parameters.getAuthority());
            List<String> scopes = parameters.getScopes();
            claims.put("scp", scopes == null ? "" : String.join(" ", scopes));
            Account account = new Account(claims);
            synchronized (PublicClientApplication.class) {
                currentAccount = account;
            }
            parameters.getCallback().onSuccess(new Result(token, account));
        }

        @Override
        public void signOut(SignOutCallback callback) {
            boolean signedIn;
            synchronized (PublicClientApplication.class) {
                signedIn = currentAccount != null;
                currentAccount = null;
            }
            if (signedIn) {
                callback.onSignOut();
            } else {
                callback.onError(new MsalException("no_current_account", "there is no signed-in account"));
            }
        }
    }

    private static final class Account implements IAccount {
        private final Map<String, ?> claims;

        Account(Map<String, ?> claims) {
            this.claims = claims;
        }

        @Override
        public Map<String, ?> getClaims() {
            return claims;
        }
    }

    private static final class Result implements IAuthenticationResult {
        private final String accessToken;
        private final IAccount account;

        Result(String accessToken, IAccount account) {
            this.accessToken = accessToken;
            this.account = account;
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
