package app.system;

import com.velsazo.mijnstucommapp.VelsaZoApplication;

import app.settings.AppPreferences;
import app.tracking.Tracker;

/**
 * The backend environment the app works against (0 test, 1 acceptance, else production). Choosing
 * another one stores it in AppPreferences and drops the cached answers
 * of the one before.
 */
public final class AppConfig {
    public static final Companion Companion = new Companion();

    private AppConfig() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setConfigVersion(int configVersion) {
            new AppPreferences(VelsaZoApplication.appContext).setEnvironment(configVersion);
            Tracker.getInstance().clear();
        }
    }
}
