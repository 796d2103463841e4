/*
 * Fetches the current Firebase Cloud Messaging token and stores it in AppPreferences as the device
 * token.
 */
package app.repository;

import com.google.firebase.messaging.FirebaseMessaging;

import app.settings.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PushTokenRepository extends BaseViewModel {
    private final AppPreferences preferences;

    public PushTokenRepository(AppPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    public final void subscribeToPushTokens() {
        this.preferences.getAccessToken();
        // The token is saved only when the request succeeds; a failed request leaves the stored
        // token unchanged.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> saveDeviceToken(token));
    }

    /**
     * Can also be called directly with a token obtained in some other way.
     */
    public final void saveDeviceToken(String deviceToken) {
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        this.preferences.setDeviceToken(deviceToken);
    }
}
