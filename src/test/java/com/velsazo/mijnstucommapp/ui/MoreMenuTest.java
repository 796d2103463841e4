package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.badge.BadgeDrawable;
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
 * The More menu (bottom item More) after a student's log-in: the served more_menu entries with
 * their badges, an entry opening its screen, the log-out question and settings. The data: the
 * sample data with no status message for the main screen and the survey put off earlier
 * (SKIPPED), so no dialog of the main screen covers the menu while the survey still counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("more-menu", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static View openMoreMenu(MainActivity main) throws InterruptedException {
        // the survey's count reaches the More item
        TestBackend.idleUntil(() -> {
            BadgeDrawable badge = main.binding.bottomNavigation.getBadge(R.id.More);
            return badge != null && badge.isVisible();
        });
        main.findViewById(R.id.More).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.More, main.navController.getCurrentDestination().getId());
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    @Test
    public void listsTheServedEntriesWithTheirBadges() throws Exception {
        RecyclerView list = openMoreMenu(MainScreenTest.logInAsStudent()).findViewById(R.id.menu_list);

        // the student's entries of the config's more_menu: results, events, student_card,
        // buddy_profile, survey, contacts, web_mail (with its served title), absence, attendance,
        // presence_registration, check_in, campus_map, room_availability, jobs, talent, buddy,
        // student_support, customer_dynamic_content, education, study_progress, exam_registration
        // and enrollment_progress
        assertEquals(22, list.getChildCount());
        assertEquals(List.of("Web mail"), Screens.visibleTexts(list.getChildAt(6)));
        // the survey entry counts the two open surveys (the put-off one too); the others have no badge
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView badge = list.getChildAt(i).findViewById(R.id.menu_item_badge);
            assertEquals(i == 4 ? "2" : "", badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
        }
    }

    @Test
    public void anEntryOpensItsScreen() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        RecyclerView list = openMoreMenu(main).findViewById(R.id.menu_list);

        list.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.Contacts, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void logOutAsksFirstAndSettingsOpens() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View more = openMoreMenu(main);

        more.findViewById(R.id.more_menu_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.ModalDialog, main.navController.getCurrentDestination().getId());
        List<Fragment> shown = main.navHostFragment.getChildFragmentManager().getFragments();
        View question = ((DialogFragment) shown.get(shown.size() - 1)).requireDialog().getWindow().getDecorView();
        assertTrue(Screens.visibleTexts(question).contains(main.getString(R.string.dialog_logout_message)));

        main.navController.popBackStack();
        more.findViewById(R.id.more_menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.Settings, main.navController.getCurrentDestination().getId());
    }
}
