package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_detail;

/**
 * Injects TimetableSubscriptionDetailFragment; HiltInjectedFragment casts the fragment component
 * to it.
 */
public interface SubscriptionDetailComponent {
    void injectSubscriptionDetailFragment(TimetableSubscriptionDetailFragment fragment);
}
