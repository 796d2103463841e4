package app.system;

import android.content.pm.PackageManager;

/**
 * Other apps on the device, and this app's own package, for the intents that open them.
 */
public class PackageUtils {
    private final PackageInfoUtils packageInfoUtils;

    public PackageUtils(PackageInfoUtils packageInfoUtils) {
        this.packageInfoUtils = packageInfoUtils;
    }

    /** This app's package name. */
    public String getPackageName() {
        return packageInfoUtils.getPackageName();
    }

    /** This app's version name. */
    public String getVersionName() {
        return packageInfoUtils.getVersionName();
    }

    /** Whether the app with the given package name is installed. */
    public boolean isInstalled(String packageName) {
        try {
            AppContextProvider.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
