package com.velsazo.mijnstucommapp.ui.views.modal_dialog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;
import dialog.ModalDialogConfig;

/**
 * View model of the modal dialogs (ModalDialogFragment, StatusMessageFragment): it holds the shown
 * config and runs a button's action. Every button click ends with the close event, which the
 * dialog answers by dismissing itself.
 * <p>
 * The config is published under two names, {@link #getConfigEvent()} and
 * {@link #getModalConfig()}; the close event likewise as {@link #getResultEvent()} and
 * {@link #getMessageEvent()}.
 */
public class ModalDialogViewModel extends ScreenViewModel {
    /** The config the dialog shows; the fragment sets it from its "modal_dialog" argument. */
    private final MutableLiveData<ModalDialogConfig> config = new MutableLiveData<>();

    /** Fired, with a null value, after a button's action has run. */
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
     * Runs the clicked button's action (none when null) and then closes the dialog.
     */
    public void onActionClicked(Runnable action) {
        if (action != null) {
            action.run();
        }
        closeEvent.clearValue();
    }
}
