package app.repository;

import com.google.firebase.messaging.FirebaseMessaging;

import app.settings.AppPreferences;

import zd.Intrinsics;

public final class PushTokenRepository extends BaseViewModel {
    private final AppPreferences preferences;

    public PushTokenRepository(AppPreferences sharedPreferences) {
        Intrinsics.f(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    public final void subscribeToPushTokens() {
        this.preferences.getAccessToken();
        // The token is stored whenever the callback delivers it.
        FirebaseMessaging.l().o().g(token -> saveDeviceToken(token));
    }

    /**
     * LoginRepository sends this stored token when it builds its device requests.
     */
    public final void saveDeviceToken(String deviceToken) {
        Intrinsics.f(deviceToken, "deviceToken");
        this.preferences.setDeviceToken(deviceToken);
    }
}
