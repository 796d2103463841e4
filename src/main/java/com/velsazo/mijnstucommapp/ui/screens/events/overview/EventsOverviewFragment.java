/*
 * Shows the events from EventsViewModel as a RecyclerView list. onViewCreated builds the adapter
 * from the view model and attaches it, then adds a layout listener that keeps the adapter's header
 * height equal to the list's measured height. Next it pads the toolbar for the status bar, tints
 * the progress bar and starts observing the events LiveData. Each non-empty list that arrives is
 * handed to the adapter.
 */
package com.velsazo.mijnstucommapp.ui.screens.events.overview;

import android.os.Bundle;
import android.view.View;

import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;
import com.velsazo.rocnijmegen.R;

import app.ui.BaseFragment;
import base.HeaderAdapter;
import app.ui.binding.EventsOverviewBinding;
import eventlist.EventsOverviewAdapter;
import app.system.ViewUtils;

import java.util.List;

/**
 * Het Fragment verantwoordelijk voor het weergeven van de lijst met evenementen.
 * Het erft over van [BaseFragment] en bevat de logica voor het initialiseren van de `EventsOverviewAdapter`, het
 * observeren van veranderingen in de event-data en het tonen van de `RecyclerView` met de events.
 */
public final class EventsOverviewFragment extends BaseFragment<EventsOverviewBinding, EventsViewModel> {

    private EventsOverviewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.events_overview_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The field is set before observeEvents runs, so the adapter check in submitEvents passes
        // for every emission delivered to this view.
        this.adapter = new EventsOverviewAdapter(this.viewModel);
        binding.rvEventsOverview.setAdapter(this.adapter);

        setupLayoutChangeListener();

        ViewUtils.applyStatusBarPadding(binding.toolbar);
        ViewUtils.tintProgressBar(binding.pbEventsOverview, this.viewModel.getIconColor());

        observeEvents();
    }

    private final void setupLayoutChangeListener() {
        binding.rvEventsOverview.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    // The field is read on every layout pass. On each change the header is resized
                    // to the RecyclerView's current measured height.
                    final HeaderAdapter headerAdapter = this.adapter;
                    if (headerAdapter != null) {
                        headerAdapter.setHeaderHeight(v.getMeasuredHeight());
                    }
                }
        );
    }

    @Override
    protected void scrollToTop() {
        binding.rvEventsOverview.smoothScrollToPosition(0);
    }

    private final void observeEvents() {
        // Tied to the view lifecycle owner, so the observer is removed when the view is destroyed
        // and added again for a new view.
        viewModel.getEvents().observe(getViewLifecycleOwner(), events -> submitEvents(events));
    }

    private final void submitEvents(List<Event> events) {
        // Null or empty lists are ignored, so the adapter keeps the items it already had.
        if (events != null && !events.isEmpty() && this.adapter != null) {
            this.adapter.setItems(events);
        }
    }

}
