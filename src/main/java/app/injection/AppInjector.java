/*
 * Declares a single hook that receives the application instance for injection.
 */
package app.injection;

import com.velsazo.mijnstucommapp.VelsaZoApplication;

public interface AppInjector {
    void inject(VelsaZoApplication app);
}
