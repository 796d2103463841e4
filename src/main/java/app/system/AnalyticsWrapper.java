package app.system;

import android.os.Bundle;
import android.util.Log;

/**
 * The app's usage events: screens shown and actions taken. No analytics service is part of this
 * build, so the events go to the log.
 */
public class AnalyticsWrapper {
    public static final AnalyticsWrapper INSTANCE = new AnalyticsWrapper();

    private static final String TAG = "Analytics";

    public void trackScreen(String screenClass, String screenName) {
        Log.i(TAG, "screen " + screenName + " (" + screenClass + ")");
    }

    public void trackEvent(String name, Bundle parameters) {
        Log.i(TAG, "event " + name + " " + parameters);
    }

    /** An event reported from code that holds no wrapper, such as a service or a fragment. */
    public static void logEvent(String name, Bundle parameters) {
        INSTANCE.trackEvent(name, parameters);
    }

    /** Starts afresh: later events belong to a new user session. */
    public void reset() {
        Log.i(TAG, "reset");
    }

    /** Mask bit 2 leaves the parameters out. */
    public static void trackEvent$default(AnalyticsWrapper analytics, String name, Bundle parameters, int mask, Object marker) {
        analytics.trackEvent(name, (mask & 2) != 0 ? null : parameters);
    }
}
