package com.velsazo.mijnstucommapp.ui.screens.results;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MoreEntry;

/**
 * Steps of the results area's tests: their data (the sample data without the main screen's
 * dialogs) and the way from the main screen to an entry of the More menu.
 */
final class AreaSteps {
    private AreaSteps() {
    }

    /** Opens the More menu's entry with this title and gives the screen once its view shows text. */
    static View open(MainActivity main, String title, String textShown) throws Exception {
        MoreEntry.open(main, title);
        return shows(main, textShown);
    }

    /** The screen shown now, once its texts hold this one. */
    static View shows(MainActivity main, String text) throws Exception {
        TestBackend.idleUntil(() -> Screens.visibleTexts(MoreEntry.shown(main).requireView()).contains(text));
        // the screen's other answers arrive too
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return MoreEntry.shown(main).requireView();
    }
}
