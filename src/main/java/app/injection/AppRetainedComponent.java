package app.injection;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The activity-retained component. Hilt's ActivityRetainedComponentManager keeps one per activity
 * across configuration changes and builds the activity components from it.
 */
public final class AppRetainedComponent extends BaseComponent {
    private final AppComponent app;
    /**
     * One per component, as Hilt's lifecycle module scopes it: the component manager dispatches
     * onCleared to it when the retained component goes.
     */
    private final ActivityRetainedLifecycle activityRetainedLifecycle =
            ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

    private AppRetainedComponent(AppComponent app) {
        this.app = app;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new AppActivityComponent.Builder(app);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return activityRetainedLifecycle;
    }

    /** Builds the component; nothing here injects a SavedStateHandle, so the holder is not kept. */
    static final class Builder implements ActivityRetainedComponentBuilder {
        private final AppComponent app;

        Builder(AppComponent app) {
            this.app = app;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new AppRetainedComponent(app);
        }
    }
}
