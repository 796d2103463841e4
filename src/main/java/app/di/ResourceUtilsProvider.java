package app.di;

import android.content.Context;

import app.settings.AppPreferences;
import app.system.EnvironmentUtils;
import id.d_2;
import ld.a_2;

/**
 * Each call builds a new EnvironmentUtils from the context's current Resources.
 */
public final class ResourceUtilsProvider implements a_2 {
  public static EnvironmentUtils provide(Context context, AppPreferences prefs) {
    return d_2.d(UtilsModule.INSTANCE.createResourceUtils(context, prefs));
  }
}
