package app.di;

import android.content.Context;

import app.settings.AppPreferences;
import app.system.EnvironmentUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each call builds a new EnvironmentUtils from the context's current Resources.
 */
public final class ResourceUtilsProvider implements Factory<EnvironmentUtils> {
  public static EnvironmentUtils provide(Context context, AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createResourceUtils(context, prefs));
  }
}
