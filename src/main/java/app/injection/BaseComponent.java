/*
 * Abstract class with no members of its own that bundles Hilt's activity-retained component with
 * its activity-builder and lifecycle entry points.
 */
package app.injection;

public abstract class BaseComponent implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
