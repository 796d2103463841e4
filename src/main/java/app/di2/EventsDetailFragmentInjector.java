/*
 * Hands an EventsDetailFragment the CommonIntentsUtils instance it needs by writing it straight
 * into the fragment's field.
 */
package app.di2;

import com.velsazo.mijnstucommapp.ui.screens.events.detail.EventsDetailFragment;

import app.system.CommonIntentsUtils;

// Sets the intent utilities on an EventsDetailFragment
public final class EventsDetailFragmentInjector {
    public static void inject(
            final EventsDetailFragment instance,
            final CommonIntentsUtils commonIntentsUtils) {
        instance.commonIntentsUtils = commonIntentsUtils;
    }
}
