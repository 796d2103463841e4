/*
 * Fills the messaging service's fields from AppComponent products through the nested Builder,
 * which ignores the service instance it is given.
 */
package app.injection;

import android.app.Service;

import com.velsazo.mijnstucommapp.data.services.MessagingService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/** The service component: Hilt_MessagingService injects the messaging service through it. */
public final class AppServiceComponent extends DataServiceComponent {
    private final AppComponent app;

    private AppServiceComponent(AppComponent app) {
        this.app = app;
    }

    @Override
    public void injectMessagingService(MessagingService messagingService) {
        // Several fields take a getter of another name: deviceRepository comes from
        // pushTokenRepository() and timetableRepository from agendaStore(). Changing a field's
        // type means changing the matching getter.
        messagingService.deviceUpdateListener = app.deviceUpdateCallback();
        messagingService.surveyRepository = app.surveyRepository();
        messagingService.sharedPreferences = app.appPreferences();
        messagingService.deviceRepository = app.pushTokenRepository();
        messagingService.timetableRepository = app.agendaStore();
    }

    static final class Builder implements ServiceComponentBuilder {
        private final AppComponent app;

        Builder(AppComponent app) {
            this.app = app;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            return this;
        }

        @Override
        public ServiceComponent build() {
            // Each build gives a new component that holds only the AppComponent.
            return new AppServiceComponent(app);
        }
    }
}
