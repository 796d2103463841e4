/*
 * Fills fragment fields from the AppComponent and gives fragments a view-model factory built on
 * AppViewModelComponent. Each inject method copies AppComponent products into one fragment type's
 * fields. getHiltInternalFactoryFactory pairs AppViewModelComponent's key set with a builder for
 * that component. The nested Builder drops the fragment it is given, so a component holds only the
 * AppComponent and no fragment state.
 */
package app.injection;

import androidx.fragment.app.Fragment;

import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.events.detail.EventsDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.news.newsdetail.NewsDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_detail.TimetableSubscriptionDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchFragment;

import app.di2.EventsDetailFragmentComponent;
import app.di2.EventsDetailFragmentInjector;
import app.di2.NewsDetailFragmentComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

/**
 * The fragment component, one per fragment (its FragmentComponentManager builds it). The
 * fragments' Hilt bases inject themselves through it, and DefaultViewModelFactories takes the
 * fragment's view-model factory from it.
 */
public final class AppFragmentComponent extends ScreenComponent implements EventsDetailFragmentComponent,
        NewsDetailFragmentComponent {
    /**
     * The only state: the AppComponent whose getters supply every field injected here.
     */
    private final AppComponent app;

    private AppFragmentComponent(AppComponent app) {
        this.app = app;
    }

    @Override
    public void injectTimetableOverviewFragment(TimetableOverviewFragment fragment) {
        // The field named dateTimeUtils is filled from appProvider(), so the field's type has to
        // accept what that getter returns.
        fragment.dateTimeUtils = app.appProvider();
    }

    @Override
    public void injectEventsDetailFragment(EventsDetailFragment fragment) {
        // Hands the work to EventsDetailFragmentInjector instead of assigning a field. It passes
        // the same commonIntentsUtils() product that NewsDetailFragment gets below.
        EventsDetailFragmentInjector.inject(fragment, app.commonIntentsUtils());
    }

    @Override
    public void injectNewsDetailFragment(NewsDetailFragment fragment) {
        fragment.commonIntentsUtils = app.commonIntentsUtils();
    }

    // The fragments below have no injected members.

    @Override
    public void injectCheckInOverviewFragment(CheckInOverviewFragment fragment) {
    }

    @Override
    public void injectSurveyOverviewFragment(SurveyOverviewFragment fragment) {
    }

    @Override
    public void inject(TimetableSettingsFragment fragment) {
    }

    @Override
    public void injectSubscriptionDetailFragment(TimetableSubscriptionDetailFragment fragment) {
    }

    @Override
    public void injectSubscriptionSearchFragment(TimetableSubscriptionSearchFragment fragment) {
    }

    /** Hilt's factory for this fragment: the view models of AppViewModelComponent, the rest to the default factory. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // viewModelKeys() is read again on every call, so a maker added to AppViewModelComponent
        // shows up here with no change. The builder gets the same AppComponent this component
        // holds.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                AppViewModelComponent.viewModelKeys(), new AppViewModelComponent.Builder(app));
    }

    static final class Builder implements FragmentComponentBuilder {
        private final AppComponent app;

        Builder(AppComponent app) {
            this.app = app;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // The fragment is not kept, because nothing injected here depends on it.
            return this;
        }

        @Override
        public FragmentComponent build() {
            // Each build gives a new component, and all of them share the builder's AppComponent.
            return new AppFragmentComponent(app);
        }
    }
}
