package com.velsazo.mijnstucommapp.ui.screens.results;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.rocnijmegen.R;

/**
 * Steps of the results area's tests: their data (the sample data without the main screen's
 * dialogs) and the way from the main screen to an entry of the More menu.
 */
final class AreaSteps {
    private AreaSteps() {
    }

    /** Opens the More menu's entry with this title and gives the screen once its view shows text. */
    static View open(MainActivity main, String title, String textShown) throws Exception {
        main.findViewById(R.id.More).performClick();
        TestBackend.idleUntil(() -> main.findViewById(R.id.menu_list) != null
                && ((ViewGroup) main.findViewById(R.id.menu_list)).getChildCount() > 0);
        RecyclerView menu = main.findViewById(R.id.menu_list);
        // the entry may lie below the fold: scroll down until it shows
        for (int tries = 0; tries < 5; tries++) {
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (Screens.visibleTexts(menu.getChildAt(i)).contains(title)) {
                    menu.getChildAt(i).performClick();
                    return shows(main, textShown);
                }
            }
            menu.scrollBy(0, menu.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no entry " + title);
    }

    /** The screen shown now, once its texts hold this one. */
    static View shows(MainActivity main, String text) throws Exception {
        TestBackend.idleUntil(() -> Screens.visibleTexts(screen(main)).contains(text));
        // the screen's other answers arrive too
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return screen(main);
    }

    static View screen(MainActivity main) {
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }
}
