/*
 * Static helpers that read and write values in the app's default SharedPreferences. Boolean reads
 * default to true for any key, and string reads take a per-key default from
 * getDefaultStringForKey, an instance method reached through the private singleton. Writes use
 * apply, so they are persisted in the background.
 */
package app.repository;

import android.os.Build;

import app.system.AppContextProvider;
import app.system.ErrorLogger;
import android.preference.PreferenceManager;

public final class SettingsRepository extends BaseViewModel {
   /**
    * The single instance exists so the static getters can call the instance method
    * getDefaultStringForKey; the constructor is private.
    */
   public static final SettingsRepository instance = new SettingsRepository();

   public static final boolean getBooleanPreference(String preferenceKey) {
      // A key that has never been written reads as true.
      return PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext()).getBoolean(preferenceKey, true);
   }

   private final String getDefaultStringForKey(String preferenceKey) {
      String defaultValue;
      if ("dark_mode_theme_type".equals(preferenceKey)) {
         // The dark mode default depends on the platform level: API 29 (Android 10) and newer get
         // follow_system, older levels get auto_battery.
         if (Build.VERSION.SDK_INT >= 29) {
            defaultValue = "follow_system";
         } else {
            defaultValue = "auto_battery";
         }
      } else if ("news_download_images".equals(preferenceKey)) {
         // news_download_images and every unknown key log an error carrying a new
         // IllegalStateException and fall back to an empty string.
         ErrorLogger.logError("SettingsRepository_getDefaultStringForPreferenceKey() - preferenceKey is not defined or not used for retrieving a String value, preferenceKey: " + preferenceKey, new IllegalStateException());
         defaultValue = "";
      } else {
         ErrorLogger.logError("SettingsRepository_getDefaultStringForPreferenceKey() - preferenceKey is not defined or not used for retrieving a String value, preferenceKey: " + preferenceKey, new IllegalStateException());
         defaultValue = "";
      }

      return defaultValue;
   }

   public static final String getStringPreference(String preferenceKey) {
      String defaultForKey = instance.getDefaultStringForKey(preferenceKey);
      // The default is computed first, and any error is logged, even when the key already has a
      // stored value.
      return PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext()).getString(preferenceKey, defaultForKey);
   }

   public static final void putBooleanPreference(boolean value, String preferenceKey) {
      // apply updates the in-memory values at once and writes to disk in the background without
      // reporting success.
      PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext()).edit().putBoolean(preferenceKey, value).apply();
   }

   public static final void putStringPreference(String preferenceKey, String value) {
      PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext()).edit().putString(preferenceKey, value).apply();
   }

   private SettingsRepository() {
   }
}
