package app.system;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.TimeZone;

/**
 * The device's time zone against the one the app expects (stored as "expected_time_zone" at the
 * first check and when the local data was last reset). A mismatch is reported to the user once
 * per device time zone.
 */
public final class TimeZoneUtils {
    private static final String EXPECTED_TIME_ZONE = "expected_time_zone";
    private static final String ACKNOWLEDGED_TIME_ZONE = "acknowledged_time_zone";

    private TimeZoneUtils() {
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext());
    }

    /** The id of the device's current time zone, such as "Europe/Amsterdam". */
    public static String getDefaultTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** The time zone the app expects; "" when none has been stored. */
    public static String getFirstTimezone() {
        return preferences().getString(EXPECTED_TIME_ZONE, "");
    }

    /** The device's current time zone. */
    public static String getSecondTimezone() {
        return getDefaultTimeZone();
    }

    /**
     * Whether the device is in another time zone than the expected one. The first check, with none
     * stored yet, stores the device's current zone as the expected one.
     */
    public static boolean isMismatchDetected() {
        String expected = getFirstTimezone();
        if (expected.isEmpty()) {
            preferences().edit().putString(EXPECTED_TIME_ZONE, getDefaultTimeZone()).apply();
            return false;
        }
        return !expected.equals(getDefaultTimeZone());
    }

    /**
     * Whether the user has already been told about the device's current time zone. The first call
     * for a time zone answers false and records it, so the notice is given once per time zone.
     */
    public static boolean isMismatchAcknowledged() {
        String current = getDefaultTimeZone();
        SharedPreferences preferences = preferences();
        if (current.equals(preferences.getString(ACKNOWLEDGED_TIME_ZONE, null))) {
            return true;
        }
        preferences.edit().putString(ACKNOWLEDGED_TIME_ZONE, current).apply();
        return false;
    }
}
