package ui;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small helpers for work on the main thread.
 */
public final class UiUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private UiUtils() {
    }

    /**
     * Runs the action on the main thread after the given delay in milliseconds.
     */
    public static void postDelayed(long delayMillis, Function0<Unit> action) {
        MAIN_HANDLER.postDelayed(action::invoke, delayMillis);
    }
}
