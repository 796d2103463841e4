package com.velsazo.mijnstucommapp.ui.views.modal_dialog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;
import dialog.ModalDialogConfig;

/**
 * View model of the modal dialogs (ModalDialogFragment, StatusMessageFragment): it holds the shown
 * config and runs a button's action. Every button click first fires the close event, which the
 * dialog answers by dismissing itself at once, and then runs the action, so that a dialog the
 * action opens (the main screen's next dialog) is not closed with this one.
 * <p>
 * The config is published under two names, {@link #getConfigEvent()} and
 * {@link #getModalConfig()}; the close event likewise as {@link #getResultEvent()} and
 * {@link #getMessageEvent()}.
 */
public class ModalDialogViewModel extends ScreenViewModel {
    /** The config the dialog shows; the fragment sets it from its "modal_dialog" argument. */
    private final MutableLiveData<ModalDialogConfig> config = new MutableLiveData<>();

    /** Fired, with a null value, when a button is clicked, before its action runs. */
    private final SingleLiveEvent<Object> closeEvent = new SingleLiveEvent<>();

    public LiveData<ModalDialogConfig> getConfigEvent() {
        return config;
    }

    public LiveData<ModalDialogConfig> getModalConfig() {
        return config;
    }

    public LiveData<Object> getResultEvent() {
        return closeEvent;
    }

    public LiveData<Object> getMessageEvent() {
        return closeEvent;
    }

    /**
     * Closes the dialog and then runs the clicked button's action (none when null).
     */
    public void onActionClicked(Runnable action) {
        closeEvent.call();
        if (action != null) {
            action.run();
        }
    }
}
