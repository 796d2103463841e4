/*
 * Runs a countdown on the main thread while the manager reports LEFT_EARLY, and when it runs out,
 * clears the stored presence event on the server. It subscribes itself to the manager's status
 * broadcasts. PRESENT_EVENT or PRESENT_ROOM cancel the countdown, and LEFT_EARLY starts one. The
 * away start time kept in AppSettings marks a running countdown, so repeated LEFT_EARLY reports
 * don't post extra callbacks. After the server call, the manager is asked to refresh its status.
 */
package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;

import network.ApiResponse;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderPresenceRegistration;

import session.AppSession;

import settings.AppSettings;

import app.system.AppProvider;
import app.system.ErrorLogger;

public class PresenceAwayTimer implements PresenceRegistrationManager.PresenceStatusListener {
    private final PresenceRegistrationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held in a field so removeCallbacks matches the same Runnable instance that postDelayed
     * queued.
     */
    private final Runnable awayTimeoutTask = this::onAwayTimeout;
    /**
     * Set on every LEFT_EARLY report, even when no countdown is posted, and reset only by
     * cancelAwayTimer; the manager reads it through isLeftEarly.
     */
    private boolean leftEarly = false;

    private final ConfigProviderPresenceRegistration config = new ConfigProviderPresenceRegistration();


    public PresenceAwayTimer(PresenceRegistrationManager manager) {
        this.manager = manager;
        manager.addStatusListener(this);
    }

    private void cancelAwayTimer() {
        handler.removeCallbacks(awayTimeoutTask);
        // Clearing the start time lets the next LEFT_EARLY report post a fresh countdown.
        AppSettings.getInstance().clearAwayStartTime();
        leftEarly = false;
    }

    /**
     * The stored ids are cleared only on success. The away start time is cleared and the status
     * refreshed in both cases, so a refused call is followed by a new countdown while the user
     * stays away.
     */
    private void onUnregistered(final ApiResponse networkResponse) {
        if (networkResponse.getError() == null) {
            AppSettings.getInstance().clearRegisteredBeaconId();
            AppSettings.getInstance().clearPresenceEventId();
        }
        else {
            ErrorLogger.logError("PresenceRegistrationTimeHelper_unregisterForPresenceRegistration() - something went wrong, networkResponse: " + networkResponse, new NetworkErrorException());
        }
        AppSettings.getInstance().clearAwayStartTime();

        manager.refreshStatus();
    }

    private void startAwayTimer() {
        final int maxTime = config.getMaximumAllowedAwayTime();
        leftEarly = true;

        // A maxTime of 0 or less disables the countdown; for example, maxTime 300 posts the
        // timeout 300000 ms later.
        if (maxTime > 0 && AppSettings.getInstance().getAwayStartTime().isEmpty()) {
            final String currentTime = AppProvider.now().toString();
            AppSettings.getInstance().setAwayStartTime(currentTime);
            handler.postDelayed(awayTimeoutTask, maxTime * 1000L);
        }
    }

    private void onAwayTimeout() {
        final String eventId = AppSettings.getInstance().getPresenceEventId();
        // An empty id means nothing is registered, so no server call is made.
        if (!eventId.isEmpty()) {
            AppSession.getInstance().getStudentApi().clearPresence(eventId)
                    .enqueue(this::onUnregistered);
        }
    }

    @Override
    public void onStatusChanged(PresenceStatus PresenceStatus) {
        switch (PresenceStatus) {
            case PRESENT_EVENT:
            case PRESENT_ROOM:
                cancelAwayTimer();
                return;
            case LEFT_EARLY:
                startAwayTimer();
                return;
            // Other statuses leave both the countdown and leftEarly untouched.
            default:
                // Only care about presence
        }
    }

    public boolean isLeftEarly() {
        return leftEarly;
    }
}
