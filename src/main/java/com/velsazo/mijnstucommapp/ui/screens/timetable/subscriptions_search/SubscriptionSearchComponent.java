package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

/**
 * Injects TimetableSubscriptionSearchFragment; HiltInjectedFragment casts the fragment component
 * to it.
 */
public interface SubscriptionSearchComponent {
    void injectSubscriptionSearchFragment(TimetableSubscriptionSearchFragment fragment);
}
