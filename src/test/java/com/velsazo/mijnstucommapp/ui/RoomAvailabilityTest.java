/*
 * Logs in as a student, opens Free rooms through More and drives the room search against the
 * campus data, writing screenshots along the way. The first test types a query, waits for the
 * list, taps the second room and checks the detail screen's indicator colour and rows. The second
 * test searches for a word that matches no room and expects the empty-state message. It then shows
 * results for another word and checks that a one-letter query clears them. Both tests share one
 * backend, started once for the class.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.main.RoomAvailabilityOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendStandIn;

/** More → Free rooms: the room search and a room's availability. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h880dp-xhdpi")
public class RoomAvailabilityTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The campus data set is served as it is, because the edit passed in does nothing.
        backend = TestBackend.startQuiet("campus", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aFoundRoomShowsItsAvailability() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View search = MoreEntry.open(main, "Free rooms").requireView();
        RecyclerView rooms = search.findViewById(R.id.rv_room_availability_overview);
        ((EditText) search.findViewById(R.id.room_availability_search)).setText("room");
        // the header row, then Room 1.01 and Room 1.02 (not Workshop 2.01)
        TestBackend.idleUntil(() -> rooms.getChildCount() == 3
                && rooms.getChildAt(1).findViewById(R.id.room_availability_room_name) != null);
        // Index 2 is the second room, because index 0 holds the header row.
        CampusSteps.assertText(rooms.getChildAt(2), R.id.room_availability_room_name, "Room 1.02");
        Screens.writePng(main, "rooms");

        rooms.getChildAt(2).performClick();
        // The click navigates through the main looper, so idling it lets the detail screen open
        // before its destination is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.LocationsDetail, main.navController.getCurrentDestination().getId());
        View detail = MoreEntry.shown(main).requireView();
        RecyclerView rows = detail.findViewById(R.id.rv_room_availability_detail);
        // Three rows are awaited first, so the texts below are read only once the list is filled.
        TestBackend.idleUntil(() -> rows.getChildCount() == 3);
        CampusSteps.assertText(detail, R.id.room_availability_name, "Room 1.02");
        // reserved now (red), free from 10:00
        assertEquals(ContextCompat.getColor(main, R.color.default_red),
                ((ColorDrawable) detail.findViewById(R.id.room_availability_indicator).getBackground()).getColor());
        // The texts come in row order: the reservation label first, then at indexes 4 and 5 the
        // capacity label and its value.
        List<String> texts = Screens.visibleTexts(rows);
        assertEquals("Reserved until", texts.get(0));
        assertEquals("Capacity", texts.get(4));
        assertEquals("24", texts.get(5));
        Screens.writePng(main, "room_detail");
    }

    @Test
    public void aSearchWithoutRoomsShowsTheMessageAndShortTextClearsTheResults() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View search = MoreEntry.open(main, "Free rooms").requireView();
        RecyclerView rooms = search.findViewById(R.id.rv_room_availability_overview);
        EditText field = search.findViewById(R.id.room_availability_search);
        // No room in the campus data matches this word.
        field.setText("gym");
        // answered, so that it cannot come after the next search's answer
        RoomAvailabilityOverviewViewModel model = new ViewModelProvider(main).get(RoomAvailabilityOverviewViewModel.class);
        // Seeing the search request is not enough: only isBusy back at false shows that its answer
        // has been handled.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path().endsWith("classrooms/search"))
                && Boolean.FALSE.equals(model.isBusy.getValue()));
        // Once the search is answered, the list holds just the empty-state text.
        assertEquals(List.of(main.getString(R.string.room_availability_empty_state)), Screens.visibleTexts(rooms));

        field.setText("workshop");
        // This word finds Workshop 2.01, so a room row appears below the header.
        TestBackend.idleUntil(() -> rooms.getChildAt(1).findViewById(R.id.room_availability_room_name) != null);
        field.setText("w");
        // Only the main looper is idled before the assertion, so the one-letter text has to clear
        // the list without waiting for a backend answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(main.getString(R.string.room_availability_empty_state)), Screens.visibleTexts(rooms));
    }
}
