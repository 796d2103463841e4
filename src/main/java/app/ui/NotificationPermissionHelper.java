package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.settings.SettingsStore;

import kotlin.collections.ArraysKt;

/**
 * Handles permission requests.
 *
 * The {@link #requestPermission(String, AppCompatActivity, int)} is
 * called with {@link android.Manifest.permission#POST_NOTIFICATIONS}, and the
 * result is recorded in {@link SettingsStore}.
 */
public final class NotificationPermissionHelper {

    /**
     * volatile so the double-checked read in ensureInstance sees a fully set instance.
     */
    private static volatile NotificationPermissionHelper instance;

    public static final Companion Companion = new Companion();

    private final Context appContext;
    private final AppCompatActivity activity;

    private long lastRequestTime;

    public static final class Companion {
        private Companion() {}

        /**
         * Returns the first instance ever stored. Later calls build a helper that is thrown away,
         * so the stored one stays bound to the first activity.
         */
        public final NotificationPermissionHelper create(AppCompatActivity activity) {
            return this.ensureInstance(new NotificationPermissionHelper(activity));
        }

        public final void cancelNotifications() {
            app.settings.SettingsStore.getInstance().cancelNotifications();
        }


        /**
         * Re-checks under the lock so two racing callers cannot both store an instance.
         */
        private final NotificationPermissionHelper ensureInstance(NotificationPermissionHelper newInstance) {
            NotificationPermissionHelper result = NotificationPermissionHelper.getInstance();
            if (result == null) {
                synchronized(this) {
                    if (NotificationPermissionHelper.getInstance() == null) {
                        NotificationPermissionHelper.setInstance(newInstance);
                    }

                    result = NotificationPermissionHelper.getInstance();
                }
            }

            return result;
        }
    }

    public NotificationPermissionHelper(AppCompatActivity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    /**
     * This method checks whether the notification permission
     * has been requested already.
     * If not, it requests it via {@link #requestPermission(String, AppCompatActivity, int)}.
     * Callback is handled by this object's
     * {@link #onRequestPermissionsResult(int, String[], int[])}
     */
    public final void requestPermissionIfNeeded() {
        // POST_NOTIFICATIONS is a runtime permission from API 33; below that, no request is made.
        if (Build.VERSION.SDK_INT >= 33) {
            //check if permission has been requested already
            if (SettingsStore.getInstance().hasPermissionBeenRequested()) {
                return;
            }

            //request notifications
            String perm = Manifest.permission.POST_NOTIFICATIONS;
            // Request code 111 reaches onRequestPermissionsResult, which only logs it.
            requestPermission(perm, activity, 111);
        }
    }


    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    )
    {
        Log.d("campusapp", "request code " + requestCode +
                " perms ["+ ArraysKt.asList(permissions).toString() +"]" +
                " grants ["+ ArraysKt.asList(grantResults).toString() +"]");

        // index pairs each permission with the grant result at the same position. Only the arrival
        // of a result is recorded, not whether it was granted.
        int index = 0;
        for (String perm : permissions) {
            if (Manifest.permission.POST_NOTIFICATIONS.equals(perm)) {
                onPermissionResultReceived(grantResults[index]);
            }
            index++;
        }

        // Clearing the timestamp lets the next request through at once instead of waiting out the
        // 15 seconds.
        this.lastRequestTime = 0L;
    }

    /**
     * Ignores requests made within 15 seconds of the last one to avoid
     * repetitive requests of one {@link Manifest.permission} in general.
     * @param permission e.g. {@link Manifest.permission#POST_NOTIFICATIONS}
     * @param activity The {@link AppCompatActivity}
     * @param requestCode The request code passed on to the permission request
     */
    public final void
    requestPermission(String permission, AppCompatActivity activity, int requestCode)
    {
        // ignore multiple requests if too close together
        long requestDiff = System.currentTimeMillis() - this.lastRequestTime;
        // lastRequestTime starts at 0, so the first call always passes. For example, a call 9 000
        // ms after a request is ignored, while one 15 000 ms or more after goes through.
        if (requestDiff < 15 * 1000) {
            return;
        }

        // callback will be received by method above onRequestPermissionsResult
        String[] perms = new String[]{permission};

        int permitted = ContextCompat.checkSelfPermission(this.appContext, permission);

        // An already granted permission sends no request and sets no timestamp, so no result
        // callback follows.
        if (permitted != PackageManager.PERMISSION_GRANTED) {
            this.lastRequestTime = System.currentTimeMillis();
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    public static final NotificationPermissionHelper getInstance() {
        return instance;
    }

    public static final void setInstance(NotificationPermissionHelper helper) {
        instance = helper;
    }


    /**
     * grantResult is unused; any result marks the request as made.
     */
    private final void onPermissionResultReceived(int grantResult) {
        SettingsStore.getInstance().onPermissionResultRecorded();
    }
}
