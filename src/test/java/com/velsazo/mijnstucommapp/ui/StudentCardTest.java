package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStandIn;

/**
 * The student card (More, Student card): a card per study programme and the tabs that the served
 * config enables, from GET user and GET user/cards/library-card.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentCardTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("student-card", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Selects the tab as a tap does and gives the screen's texts. */
    static List<String> showTab(View screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.visibleTexts(screen);
    }

    @Test
    public void showsTheCardsPerProgrammeAndSwitchesTabs() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View screen = MoreEntry.open(main, "Student card").requireView();
        RecyclerView cards = screen.findViewById(R.id.rv_student_cards);
        TestBackend.idleUntil(() -> cards.getAdapter().getItemCount() == 2);

        List<String> card = Screens.visibleTexts(screen);
        assertTrue(card.containsAll(List.of("Student card", "Info", "Internship", "Library card", "Student One",
                "Programme code", "25604", "From 01-08-2025 until 31-07-2026", "Class", "SD4A",
                "This card shows your enrollment in this study programme.")));
        assertFalse("an empty learning track is hidden as the config asks", card.contains("Learning track"));
        List<String> info = showTab(screen, 1);
        assertTrue(info.containsAll(List.of("student1@example.org", "0612345678")));
        assertFalse(info.contains("Student One"));
        assertTrue(showTab(screen, 2).containsAll(List.of("Example Software B.V.", "Nijmegen")));
        assertTrue(showTab(screen, 3).containsAll(List.of("Borrower ID: B-100234", "Barcode: 2100234")));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/explorer/user/cards/library-card")));
    }
}
