/*
 * Opens the campus map from the More menu and walks from the building list through a floor's map
 * to the floor picker, writing screenshots on the way. A click on a building row's header expands
 * it to show its floors, and a floor opens the detail screen, which waits for its map image.
 * Clicking the floor name opens a dialog listing the building's floors; picking one closes it and
 * changes the floor name. The Config qualifier gives a taller screen than the buddy tests use.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendStandIn;

/** More → Campus map: the served buildings, a floor's map and the floor picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h880dp-xhdpi")
public class CampusMapTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The campus data set is served without edits.
        backend = TestBackend.startQuiet("campus", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aBuildingsFloorsAndTheirMaps() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View overview = MoreEntry.open(main, "Campus map").requireView();
        RecyclerView buildings = overview.findViewById(R.id.recycler_view);
        // Checked without waiting, so both building rows must be there as soon as the screen
        // opens.
        assertEquals(2, buildings.getChildCount());
        View mainBuilding = buildings.getChildAt(0);
        // A collapsed row shows only its two header texts.
        assertEquals(List.of("Main building", "Campus North 1"), Screens.visibleTexts(mainBuilding));

        // The header click expands the row, and its floors join the row's visible texts.
        mainBuilding.findViewById(R.id.header_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup floors = mainBuilding.findViewById(R.id.floors_container);
        assertEquals(List.of("Main building", "Campus North 1", "Ground floor", "First floor"),
                Screens.visibleTexts(mainBuilding));
        Screens.writePng(main, "campus_map");

        // Index 1 is the first floor.
        floors.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.CampusMapDetail, main.navController.getCurrentDestination().getId());
        View detail = MoreEntry.shown(main).requireView();
        ImageView map = detail.findViewById(R.id.map_view);
        // The map loads after navigation, so the wait ends once the image view has a drawable.
        TestBackend.idleUntil(() -> map.getDrawable() != null);
        CampusSteps.assertText(detail, R.id.campus_map_floor, "First floor");
        Screens.writePng(main, "campus_map_first_floor");

        detail.findViewById(R.id.campus_map_floor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker's list is the first child of the dialog's content view.
        RecyclerView list = (RecyclerView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(List.of("Ground floor", "First floor"), Screens.visibleTexts(list));
        Screens.writePng(picker.getWindow().getDecorView(), "campus_map_floor_picker");
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a floor closes the picker.
        assertFalse(picker.isShowing());
        CampusSteps.assertText(detail, R.id.campus_map_floor, "Ground floor");
        TestBackend.idleUntil(() -> map.getDrawable() != null);
        Screens.writePng(main, "campus_map_ground_floor");
    }
}
