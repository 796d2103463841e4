/*
 * Tracks app-wide visibility by counting started and resumed activities. The listener hears when
 * the first activity starts, when a resume follows no pause, and when the last started activity
 * stops. Each created activity is also locked to portrait unless the landscape_mode_allowed
 * resource is true.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.velsazo.rocnijmegen.R;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private final ForegroundListener listener;

    private int startedCount;
    private int resumedCount;
    /**
     * Set by a pause and cleared by the next resume or stop.
     */
    private boolean wasPaused;

    public interface ForegroundListener {
        void onForeground();

        void onResumed();

        void onBackground();
        void onStopped();
    }

    public ActivityLifecycleTracker(ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!activity.getResources().getBoolean(R.bool.landscape_mode_allowed)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount == 0 && listener != null) {
            listener.onForeground();
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Switching from activity A to B pauses A first (resumedCount 0, wasPaused true), so B's
        // resume is silent. After a return from background wasPaused is false, so onResumed fires.
        if (resumedCount == 0 && !wasPaused && listener != null) {
            listener.onResumed();
        }
        wasPaused = false;
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
        wasPaused = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // only the last started activity stopping is reported to the listener
        if (startedCount == 1 && listener != null) {
            // onBackground also needs a pause before this stop and no activity still resumed.
            if (wasPaused && (resumedCount == 0)) {
                listener.onBackground();
            }
            listener.onStopped();
        }
        wasPaused = false;
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
