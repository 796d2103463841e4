package app.system;

import android.app.Activity;
import android.content.Intent;

/**
 * Whole-activity actions: starting an activity afresh and leaving the app.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Finishes the activity and starts it again with the given intent, or with the intent it was
     * started with when intent is null (for example after the language or theme changed).
     */
    public static void restartActivity(Activity activity, Intent intent) {
        Intent restart = intent != null ? intent : activity.getIntent();
        activity.finish();
        activity.startActivity(restart);
    }

    /** Closes the activity and the activities below it in this task, leaving the app. */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }
}
