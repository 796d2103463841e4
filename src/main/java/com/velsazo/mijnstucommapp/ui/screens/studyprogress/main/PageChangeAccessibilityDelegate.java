package com.velsazo.mijnstucommapp.ui.screens.studyprogress.main;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

import studyprogress.StudyProgressAdapter;

/**
 * Reports page changes that arrive as accessibility scroll events to the adapter.
 */
public final class PageChangeAccessibilityDelegate extends View.AccessibilityDelegate {

    final StudyProgressAdapter adapter;

    PageChangeAccessibilityDelegate(final StudyProgressAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(
        final @NonNull ViewGroup host,
        final @NonNull View child,
        final @NonNull AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            // The event carries the visible range, first to last visible page, so a page is
            // selected once it is the only one in view, whichever way the list moved. Every
            // event still goes to super, so it is sent as usual.
            if (event.getToIndex() == event.getFromIndex()) {
                adapter.onPageSelected(event.getToIndex());
            }
        }

        return super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
