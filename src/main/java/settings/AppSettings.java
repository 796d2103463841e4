package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.system.AppContextProvider;

/**
 * App-wide settings and state kept in the default shared preferences (the same file as
 * AppPreferences): the user's visibility list, the space registrations, the presence registration
 * (beacon, event and the moment the user walked away) and whether the open-beta notice was seen.
 */
public final class AppSettings {
    private static final String CURRENT_VISIBILITY_LIST = "current_visibility_list";
    private static final String SPACE_REGISTRATIONS = "space_registrations";
    private static final String REGISTERED_BEACON = "registeredBeacon";
    private static final String REGISTERED_EVENT = "registeredEvent";
    private static final String AWAY_START_TIME = "away_start_time";
    private static final String OPEN_BETA_ACKNOWLEDGED = "open_beta_acknowledged";

    private static AppSettings instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private AppSettings(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The settings of the running application (a new one, as in tests, gets its own). */
    public static synchronized AppSettings getInstance() {
        if (instance == null || instance.context != AppContextProvider.getContext()) {
            instance = new AppSettings(AppContextProvider.getContext());
        }
        return instance;
    }

    /** The visibility values of the logged-in user (role and tags); empty when none are stored. */
    public List<String> getCurrentVisibility() {
        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> visibility = gson.fromJson(prefs.getString(CURRENT_VISIBILITY_LIST, null), type);
        return visibility != null ? visibility : new ArrayList<>();
    }

    /** The stored space registrations; empty when none are stored. */
    public List<SpaceRegistration> getSpaceRegistrations() {
        Type type = new TypeToken<List<SpaceRegistration>>() {}.getType();
        List<SpaceRegistration> registrations = gson.fromJson(prefs.getString(SPACE_REGISTRATIONS, null), type);
        return registrations != null ? registrations : new ArrayList<>();
    }

    public void setSpaceRegistrations(List<SpaceRegistration> registrations) {
        prefs.edit().putString(SPACE_REGISTRATIONS, gson.toJson(registrations)).apply();
    }

    /** The id of the beacon the presence is registered with; "" when there is none. */
    public String getRegisteredBeaconId() {
        return prefs.getString(REGISTERED_BEACON, "");
    }

    public void setRegisteredBeaconId(String beaconId) {
        prefs.edit().putString(REGISTERED_BEACON, beaconId).apply();
    }

    public void clearRegisteredBeaconId() {
        prefs.edit().remove(REGISTERED_BEACON).apply();
    }

    /** The id of the registered presence (the answer of POST presence); "" when there is none. */
    public String getPresenceEventId() {
        return prefs.getString(REGISTERED_EVENT, "");
    }

    public void setPresenceEventId(String presenceId) {
        prefs.edit().putString(REGISTERED_EVENT, presenceId).apply();
    }

    public void clearPresenceEventId() {
        prefs.edit().remove(REGISTERED_EVENT).apply();
    }

    /** When the user left the registered presence, as a date-time text; "" while present. */
    public String getAwayStartTime() {
        return prefs.getString(AWAY_START_TIME, "");
    }

    public void setAwayStartTime(String awayStartTime) {
        prefs.edit().putString(AWAY_START_TIME, awayStartTime).apply();
    }

    public void clearAwayStartTime() {
        prefs.edit().remove(AWAY_START_TIME).apply();
    }

    /** Whether the notice about this being an open-beta build has been shown. */
    public boolean isOpenBetaAcknowledged() {
        return prefs.getBoolean(OPEN_BETA_ACKNOWLEDGED, false);
    }

    public void acknowledgeOpenBeta() {
        prefs.edit().putBoolean(OPEN_BETA_ACKNOWLEDGED, true).apply();
    }

    /** Makes the next open-beta build show its notice again. */
    public void scheduleOpenBetaCheck() {
        prefs.edit().remove(OPEN_BETA_ACKNOWLEDGED).apply();
    }

    /** Forgets the user's space registrations and presence registration. */
    public void clearCache() {
        prefs.edit()
                .remove(SPACE_REGISTRATIONS)
                .remove(REGISTERED_BEACON)
                .remove(REGISTERED_EVENT)
                .remove(AWAY_START_TIME)
                .apply();
    }

    /** The installed app's version name, such as "1.70.0". */
    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("The app's own package is not installed", e);
        }
    }
}
