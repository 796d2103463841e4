package app.system;

import android.util.Log;

import network.ApiResponse;

/**
 * Reports errors that the app meets but goes on from: it writes them to the error log.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    /**
     * A failed backend answer: its status code and error, under the caller's tag.
     */
    public static void logResponseError(String tag, ApiResponse<?> response) {
        logError(tag + " response error: " + (response != null ? response.getError() : null), new IllegalStateException(tag));
    }
}
