/*
 * Forwards two keyboard events to optional runnables: the Done editor action and the back key
 * pressed while the keyboard is up.
 */
package com.velsazo.mijnstucommapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextBackEvent extends AppCompatEditText {
    /**
     * Both runnables are null until set, and a null one is simply skipped.
     */
    private Runnable backEventRunnable;
    private Runnable doneEventRunnable;

    public EditTextBackEvent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static void bindBackEvent(EditTextBackEvent editTextBackEvent, Runnable runnable) {
        editTextBackEvent.setOnBackEventRunnable(runnable);
    }

    public static void bindDoneEvent(EditTextBackEvent editTextBackEvent, Runnable runnable) {
        editTextBackEvent.setOnDoneEventRunnable(runnable);
    }

    @Override
    public void onEditorAction(int i) {
        super.onEditorAction(i);
        // Action 6 is IME_ACTION_DONE, and the runnable runs after the default handling in super.
        if (i == 6 && this.doneEventRunnable != null) {
            this.doneEventRunnable.run();
        }
    }

    // Runs the back callback when the back key is released while the keyboard is shown.
    @Override
    public boolean onKeyPreIme(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so pressing the key down does not
        // trigger the runnable.
        if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1 && this.backEventRunnable != null) {
            this.backEventRunnable.run();
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public void setOnBackEventRunnable(Runnable runnable) {
        this.backEventRunnable = runnable;
    }

    public void setOnDoneEventRunnable(Runnable runnable) {
        this.doneEventRunnable = runnable;
    }
}
