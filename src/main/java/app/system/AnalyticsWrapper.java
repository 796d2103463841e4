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

    /** Mask bit 2 leaves the parameters out. */
    public static void trackEvent$default(AnalyticsWrapper analytics, String name, Bundle parameters, int mask, Object marker) {
        analytics.trackEvent(name, (mask & 2) != 0 ? null : parameters);
    }
}
