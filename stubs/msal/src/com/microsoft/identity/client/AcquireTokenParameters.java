// Stand-in for the MSAL client library (com.microsoft.identity.client): not part of the app.
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for the MSAL client library: what an interactive sign-in asks for and whom it tells.
 */
public class AcquireTokenParameters {
    private final Activity activity;
    private final String authority;
    private final List<String> scopes;
    private final List<String> extraScopesToConsent;
    private final AuthenticationCallback callback;

    private AcquireTokenParameters(Builder builder) {
        this.activity = builder.activity;
        this.authority = builder.authority;
        this.scopes = builder.scopes;
        this.extraScopesToConsent = builder.extraScopesToConsent;
        this.callback = builder.callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAuthority() {
        return authority;
    }

    public List<String> getScopes() {
        return scopes;
    }

    public List<String> getExtraScopesToConsent() {
        return extraScopesToConsent;
    }

    public AuthenticationCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private Activity activity;
        private String authority;
        private List<String> scopes;
        private List<String> extraScopesToConsent;
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder fromAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder withOtherScopesToAuthorize(List<String> scopes) {
            this.extraScopesToConsent = scopes;
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
