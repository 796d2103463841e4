/*
 * Gives the events list screen typed access to its four views and its single view model variable.
 * It inflates or binds events_overview_fragment through DataBindingUtil, which supplies the
 * concrete binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the events list (layout events_overview_fragment): the toolbar title, the empty-state
 * text, the list of events and the loading indicator, with the view model (variable 64).
 * {@link EventsOverviewBindingImpl} binds them.
 */
public abstract class EventsOverviewBinding extends ViewDataBinding {
    public final TextView toolbar;

    public final TextView eventsOverviewEmptyState;

    /**
     * No adapter is set here; the list's contents are supplied elsewhere.
     */
    public final RecyclerViewWithTransparentHeader rvEventsOverview;

    public final ProgressBar pbEventsOverview;

    protected EventsViewModel mViewModel;

    /**
     * localFieldCount tells the base class how many observed fields the implementation keeps.
     */
    protected EventsOverviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView toolbar, TextView eventsOverviewEmptyState, RecyclerViewWithTransparentHeader rvEventsOverview,
            ProgressBar pbEventsOverview) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.eventsOverviewEmptyState = eventsOverviewEmptyState;
        this.rvEventsOverview = rvEventsOverview;
        this.pbEventsOverview = pbEventsOverview;
    }

    public abstract void setViewModel(EventsViewModel viewModel);

    public EventsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false, the caller is left to add the returned view itself.
     */
    public static EventsOverviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.events_overview_fragment, root, attachToRoot);
    }

    /**
     * The view must come from events_overview_fragment, or the cast of the returned binding fails.
     */
    public static EventsOverviewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
