package app.system;

import com.velsazo.mijnstucommapp.models.authentication.Credentials;
import com.velsazo.rocnijmegen.R;

/**
 * The log-in that a build carries for logging in without typing (the automatic and demo log-ins):
 * the login_stored_username and login_stored_password resources (the build's demo account).
 */
public final class CredentialsStore {
    private CredentialsStore() {
    }

    public static Credentials getCredentials() {
        Credentials credentials = new Credentials();
        credentials.setUsername(AppContextProvider.getString(R.string.login_stored_username));
        credentials.setPassword(AppContextProvider.getString(R.string.login_stored_password));
        return credentials;
    }
}
