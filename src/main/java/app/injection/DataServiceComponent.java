/*
 * Abstract class with no members that joins ServiceInjector with Hilt's service component
 * interfaces.
 */
package app.injection;

public abstract class DataServiceComponent implements
    com.velsazo.mijnstucommapp.data.services.ServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
