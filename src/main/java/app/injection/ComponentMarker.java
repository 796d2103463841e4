package app.injection;

/**
 * Implements AppInjector, so this component can inject the application object.
 */
public abstract class ComponentMarker implements AppInjector,
    cd.a_2.a_3,
    dagger.hilt.android.internal.managers.b_2.b_3,
    dagger.hilt.android.internal.managers.g_2.a_2,
    hd.a_2 {
}
