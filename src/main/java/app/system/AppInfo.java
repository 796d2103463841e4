package app.system;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderAppVersion;

/**
 * Whether this app may still run on the device: the Android versions (SDK levels) the backend
 * configuration supports and its forced-update flag.
 */
public class AppInfo {
    private final PackageInfoUtils packageInfoUtils;

    public AppInfo(PackageInfoUtils packageInfoUtils) {
        this.packageInfoUtils = packageInfoUtils;
    }

    /** Whether the device's SDK level is below the minimum the app supports. */
    public boolean isObsolete(int minVersion, int currentSdk) {
        return currentSdk < minVersion;
    }

    /** Whether the configuration tells users outside the supported range to update. */
    public boolean isForcedUpdate(ConfigProviderAppVersion configProviderAppVersion) {
        return configProviderAppVersion.isForcedUpdate();
    }

    /** Whether the device's SDK level lies from the minimum up to the supported level. */
    public boolean isWithinSupportedRange(int minVersion, int supportedVersion, int currentSdk) {
        return currentSdk >= minVersion && currentSdk <= supportedVersion;
    }
}
