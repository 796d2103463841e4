/*
 * Abstract class with no members that combines AppInjector with Hilt entry points for the fragment
 * context flag and the activity-retained and service component builders.
 */
package app.injection;

public abstract class ComponentMarker implements AppInjector,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
