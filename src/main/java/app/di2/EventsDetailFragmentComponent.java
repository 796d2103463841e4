package app.di2;

import com.velsazo.mijnstucommapp.ui.screens.events.detail.EventsDetailFragment;

/**
 * Injects EventsDetailFragment; HiltEventsDetailFragment casts the fragment component to it.
 */
public interface EventsDetailFragmentComponent {
    void injectEventsDetailFragment(EventsDetailFragment fragment);
}
