package app.di;

import android.content.Context;

import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class SharedPreferencesProvider implements a_2 {
  /**
   * The new AppPreferences from the module goes through d_2.d before being returned.
   */
  public static AppPreferences provide(Context context) {
    return d_2.d(SharedPreferencesModule.INSTANCE.createStorage(context));
  }
}
