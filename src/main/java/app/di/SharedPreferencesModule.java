/*
 * Dagger module that builds a new AppPreferences around an Android Context; it is reached through
 * its single INSTANCE.
 */
package app.di;

import android.content.Context;

import app.settings.AppPreferences;

public final class SharedPreferencesModule {
  public static final SharedPreferencesModule INSTANCE = new SharedPreferencesModule();

  public final AppPreferences createAppPreferences(Context context) {
    return new AppPreferences(context);
  }

  private SharedPreferencesModule() {}
}
