package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velsazo.mijnstucommapp.TestBackend;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseDialogFragment;
import app.ui.binding.ModalDialogBinding;

/** The dialogs the main screen shows over itself. */
final class MainDialogs {
    private MainDialogs() {
    }

    /** The dialogs showing over the main screen now. */
    static List<DialogFragment> shown(MainActivity main) {
        List<DialogFragment> shown = new ArrayList<>();
        for (Fragment fragment : main.navHostFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                shown.add((DialogFragment) fragment);
            }
        }
        return shown;
    }

    /** Waits for a dialog of the type and checks that it is the only one shown; gives its views. */
    @SuppressWarnings("unchecked")
    static ModalDialogBinding await(MainActivity main, Class<? extends DialogFragment> type) throws Exception {
        TestBackend.idleUntil(() -> shown(main).stream().anyMatch(type::isInstance));
        // answers that would bring a second dialog have had time to arrive
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        List<DialogFragment> shown = shown(main);
        assertTrue("one dialog at a time: " + shown, shown.size() == 1);
        return ((BaseDialogFragment<ModalDialogBinding, ?>) shown.get(0)).binding;
    }
}
