package app.system;

import android.content.Context;
import android.content.pm.PackageManager;

import app.settings.AppPreferences;

/**
 * This installed app as the system knows it: its package name and version name.
 */
public class PackageInfoUtils {
    private final AppPreferences preferences;

    public PackageInfoUtils(AppPreferences preferences) {
        this.preferences = preferences;
    }

    public String getPackageName() {
        return AppContextProvider.getContext().getPackageName();
    }

    /** The version name of this build, such as "4.12.0"; "" when the system cannot tell. */
    public String getVersionName() {
        Context context = AppContextProvider.getContext();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
