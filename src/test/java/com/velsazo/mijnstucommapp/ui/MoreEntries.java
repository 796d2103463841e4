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
 * The screens of the More menu as a student reaches them, over the sample data without the main
 * screen's dialogs (no status message; the first survey put off earlier, so none is offered).
 */
final class MoreEntries {
    private MoreEntries() {
    }

    /** Starts the stand-in on the sample data, less the dialogs, as the change leaves it. */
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

    /** Opens the More menu's entry with this title; gives the screen it opened. */
    static Fragment open(MainActivity main, String title) throws InterruptedException {
        main.findViewById(R.id.More).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shown(main).requireView().findViewById(R.id.menu_list);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.visibleTexts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shown(main);
            }
        }
        throw new AssertionError("no More entry " + title + " among " + Screens.visibleTexts(list));
    }

    /** The screen that the navigation host shows now. */
    static Fragment shown(MainActivity main) {
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The texts of the screen shown now. */
    static List<String> texts(MainActivity main) {
        View root = main.getWindow().getDecorView();
        return Screens.visibleTexts(root);
    }
}
