/*
 * Abstract class with no members that combines Hilt's view-model component with its view-model
 * factories entry point.
 */
package app.injection;

public abstract class FragmentComponent implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
