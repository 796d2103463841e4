package com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay;

import androidx.lifecycle.LiveData;

import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

/**
 * View model of the full-screen overlay: the close icon closes it, the button runs the overlay's
 * action and then asks to close it (the fragment closes only a cancelable overlay).
 */
public class FullscreenOverlayViewModel extends ScreenViewModel {
    /** Fired, with a null value, when the overlay is to close. */
    private final SingleLiveEvent<Object> closeEvent = new SingleLiveEvent<>();

    public LiveData<Object> getCloseEvent() {
        return closeEvent;
    }

    public void onCloseClicked() {
        closeEvent.call();
    }

    /**
     * Runs the button's action (none when null) and then closes the overlay.
     */
    public void onActionClicked(Runnable action) {
        if (action != null) {
            action.run();
        }
        closeEvent.call();
    }
}
