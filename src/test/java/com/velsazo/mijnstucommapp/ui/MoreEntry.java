package com.velsazo.mijnstucommapp.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;

import stubs.backend.BackendStandIn;

/**
 * The student's way to the screens of the More menu's entries: the More menu after log-in, on the
 * sample data without the main screen's start-up dialogs (no status message, the survey put off),
 * changed further where a test needs.
 */
final class MoreEntry {
    private MoreEntry() {
    }

    static BackendStandIn startBackend(String name, Consumer<JsonObject> change) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/sample-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("messages").remove("2");
        data.getAsJsonArray("surveys").get(0).getAsJsonObject().addProperty("state", "SKIPPED");
        change.accept(data);
        Path file = Paths.get("target/" + name + "-data.json");
        Files.writeString(file, data.toString(), StandardCharsets.UTF_8);
        return TestBackend.start(file.toString());
    }

    /** Opens the More menu's entry with this title and returns the screen it shows. */
    static Fragment open(MainActivity main, String title) throws InterruptedException {
        TestBackend.idleUntil(() -> main.findViewById(R.id.More) != null);
        main.findViewById(R.id.More).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.menu_list);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View entry = list.getChildAt(i);
            if (Screens.visibleTexts(entry).contains(title)) {
                entry.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shown(main);
            }
        }
        throw new AssertionError("no More entry " + title + " in " + Screens.visibleTexts(list));
    }

    /** The screen that the navigation host shows now. */
    static Fragment shown(MainActivity main) {
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The texts on the activity's screen now. */
    static List<String> texts(MainActivity main) {
        return Screens.visibleTexts(main.getWindow().getDecorView());
    }
}
