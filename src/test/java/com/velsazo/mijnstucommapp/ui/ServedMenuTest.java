package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;

import android.view.Menu;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStandIn;

/**
 * The bottom navigation follows the served config: another data file, the sample data whose
 * config drops news from the menu, gives a bar without it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServedMenuTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/sample-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray modules = data.getAsJsonObject("config").getAsJsonObject("menu_items").getAsJsonArray("modules");
        // asList gives a view backed by the JsonArray, so removeIf changes the array inside data,
        // which is written out next.
        modules.asList().removeIf(module -> module.getAsJsonObject().get("name").getAsString().equals("news"));
        // The file is rewritten on each run, so it always reflects the current sample data.
        Path file = Paths.get("target/menu-without-news-data.json");
        Files.writeString(file, data.toString(), StandardCharsets.UTF_8);
        backend = TestBackend.start(file.toString());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void bottomNavigationShowsTheServedMenu() throws Exception {
        Menu menu = MainScreenTest.logInAsStudent().binding.bottomNavigation.getMenu();

        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            ids.add(menu.getItem(i).getItemId());
        }
        // The expected order is Dashboard, timetable, notification centre and More, with no news
        // item among them.
        assertEquals(List.of(R.id.Dashboard, R.id.TimetableNew, R.id.NotificationCenter, R.id.More), ids);
    }
}
