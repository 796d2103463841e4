package app.system;

import android.util.Log;

/**
 * The app's log: flow messages by category, screens shown, and errors, which also go to ErrorLogger.
 */
public class LoggingWrapper {
    public static final LoggingWrapper INSTANCE = new LoggingWrapper();

    private static final String TAG = "App";

    public void log(LogCategory category, String message) {
        Log.d(category.name(), message);
    }

    public void logScreen(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public void logError(String message, Throwable throwable) {
        ErrorLogger.logError(message, throwable);
    }
}
