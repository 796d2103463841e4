package com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard;

/**
 * A confirmation dialog of the subscription wizard: a title resource, and a message given either
 * as a resource (messageRes) or as formatted text (message, used when messageRes is 0), with the
 * action to run on confirm.
 */
final class DialogConfig {
    final int title;
    final int messageRes;
    final String message;
    final Runnable onConfirm;

    DialogConfig(int title, String message, Runnable onConfirm) {
        this.title = title;
        this.messageRes = 0;
        this.message = message;
        this.onConfirm = onConfirm;
    }

    DialogConfig(int title, int messageRes, Runnable onConfirm) {
        this.title = title;
        this.messageRes = messageRes;
        this.message = null;
        this.onConfirm = onConfirm;
    }
}
