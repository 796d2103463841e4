package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;

import com.velsazo.mijnstucommapp.VelsaZoApplication;

/**
 * App-wide settings kept in the default SharedPreferences: whether the notification permission
 * was asked for, so it is asked at most once.
 */
public final class SettingsStore {
    private static final String NOTIFICATION_PERMISSION_REQUESTED = "notification_permission_requested";

    private static volatile SettingsStore instance;

    private final Context context;
    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The store over the application context. */
    public static SettingsStore getInstance() {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(VelsaZoApplication.appContext);
                }
            }
        }
        return instance;
    }

    /** True once a result of the notification permission request has been recorded. */
    public boolean hasPermissionBeenRequested() {
        return preferences.getBoolean(NOTIFICATION_PERMISSION_REQUESTED, false);
    }

    /** Records that the notification permission request got its result. */
    public void onPermissionResultRecorded() {
        preferences.edit().putBoolean(NOTIFICATION_PERMISSION_REQUESTED, true).apply();
    }

    /** Removes every notification the app is showing. */
    public void cancelNotifications() {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
