package app.system;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.velsazo.mijnstucommapp.models.authentication.Credentials;
import com.velsazo.mijnstucommapp.models.authentication.TestingCredentials;
import com.velsazo.rocnijmegen.R;

import app.settings.AppPreferences;

/**
 * The backend environment the app talks to (0 test, 1 acceptance, 2 production, as stored in the
 * preferences), its name, and the log-ins that go with it: the testing credentials of each
 * environment (one JSON object per environment in the testing_credentials resource) and the
 * build's stored credentials.
 */
public class EnvironmentUtils {
    private final Resources resources;
    private final AppPreferences preferences;

    public EnvironmentUtils(Resources resources, AppPreferences preferences) {
        this.resources = resources;
        this.preferences = preferences;
    }

    public int getEnvironment() {
        return preferences.getEnvironment();
    }

    /** The name of the current environment; "" for an environment without one. */
    public String getEnvironmentName() {
        String[] names = resources.getStringArray(R.array.environment_names);
        int environment = getEnvironment();
        return environment >= 0 && environment < names.length ? names[environment] : "";
    }

    /** The testing credentials of the current environment; empty ones where none are set. */
    public TestingCredentials getTestingCredentials() {
        String[] all = resources.getStringArray(R.array.testing_credentials);
        int environment = getEnvironment();
        String json = environment >= 0 && environment < all.length ? all[environment] : "{}";
        return new Gson().fromJson(json, TestingCredentials.class);
    }

    public Credentials getStoredCredentials() {
        return CredentialsStore.getCredentials();
    }
}
