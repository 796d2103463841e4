package com.velsazo.mijnstucommapp.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import java.util.List;

/**
 * The student's way to the screens of the More menu's entries: the More menu after log-in, on the
 * sample data without the main screen's start-up dialogs (no status message, the survey put off),
 * changed further where a test needs.
 */
public final class MoreEntry {
    private MoreEntry() {
    }

    /** Opens the More menu's entry with this title (scrolling down to it) and returns the screen it shows. */
    public static Fragment open(MainActivity main, String title) throws InterruptedException {
        TestBackend.idleUntil(() -> main.findViewById(R.id.More) != null);
        main.findViewById(R.id.More).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.menu_list);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        for (int tries = 0; tries < 5; tries++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View entry = list.getChildAt(i);
                if (Screens.visibleTexts(entry).contains(title)) {
                    entry.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return shown(main);
                }
            }
            list.scrollBy(0, list.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no More entry " + title + " in " + Screens.visibleTexts(list));
    }

    /** The screen that the navigation host shows now. */
    public static Fragment shown(MainActivity main) {
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The texts on the activity's screen now. */
    static List<String> texts(MainActivity main) {
        return Screens.visibleTexts(main.getWindow().getDecorView());
    }
}
