package com.velsazo.mijnstucommapp.ui.screens.results;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.rocnijmegen.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

/**
 * Steps of the results area's tests: their data (the sample data without the main screen's
 * dialogs) and the way from the main screen to an entry of the More menu.
 */
final class AreaSteps {
    private AreaSteps() {
    }

    /**
     * The sample data with no status message on the main screen and the survey put off, so no
     * dialog covers the screens; changed further by change and written to target/.
     */
    static String data(String name, Consumer<JsonObject> change) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/sample-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("messages").remove("2");
        data.getAsJsonArray("surveys").get(0).getAsJsonObject().addProperty("state", "SKIPPED");
        change.accept(data);
        Path file = Paths.get("target/" + name + "-data.json");
        Files.writeString(file, data.toString(), StandardCharsets.UTF_8);
        return file.toString();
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
