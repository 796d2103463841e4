/*
 * Reads onboarding and token state from AppPreferences and fetches the remote module config as
 * LiveData through the inherited fetchLiveData.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;
import app.data.Resource;
import app.settings.AppPreferences;
import app.system.AppConfig;
import app.tracking.Tracker;

import com.velsazo.mijnstucommapp.models.config.Module;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigRepository extends BaseViewModel {

    private final AppPreferences storage;

    public ConfigRepository(AppPreferences sharedPreferences) {
        super();
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.storage = sharedPreferences;
    }

    /**
     * The AppConfig version is set before getConfig runs, so the fetch started here already sees
     * the new version; the returned LiveData belongs to that fresh fetch.
     */
    public final MutableLiveData<Resource<Map<String, Module>>> updateConfigVersion(int configVersion) {
        AppConfig.Companion.setConfigVersion(configVersion);
        return getConfig();
    }

    /**
     * Onboarding is needed exactly when storage records no remote config.
     */
    public final boolean isOnboardingNeeded() {
        return !storage.hasRemoteConfig();
    }

    /**
     * An empty stored token counts as no token.
     */
    public final boolean hasStoredToken() { 
        return storage.getAccessToken().length() > 0;
    }

    public final MutableLiveData<Resource<Map<String, Module>>> getConfig() {
        MutableLiveData configLiveData = fetchLiveData(getConfigApi().getConfig(), false);
        Intrinsics.checkNotNullExpressionValue(configLiveData, "enqueueNetworkCall(confi\u2026ce.getNewConfig(), false)");
        return configLiveData;
    }

    public final void clearNetworkCache() {
        Tracker.getInstance().clear();
    }

    public final void clearStorage() { 
        storage.markRemoteConfigLoaded();
    }
}
