/*
 * Covers the buddy screens for a logged-in student, against a backend whose third offered buddy is
 * set inactive. openBuddy opens the list, waits for three rows and clicks one to reach the detail
 * screen. overlayTitle waits for the main activity's first dialog and reads its title. The tests
 * cover connecting and reporting, the failure for an inactive buddy, and the overlay for a stored
 * id no longer offered. They also cover the avatar opened full screen and a stored profile loaded
 * and updated with a PUT. Each test logs in anew, but all share one backend's data.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.rocnijmegen.R;

import app.settings.AppPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendStandIn;

/**
 * Buddy for a beginner (More → Buddy): the buddies offered, a buddy's detail, connect, my buddy and
 * report; a buddy's stored profile (More → Buddy profile) shown and updated.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuddyTest {
    private static BackendStandIn backend;

    /**
     * Index 2 of the buddy array is the third offered buddy; its profile status INACTIVE makes
     * connecting to it fail.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        // Tom Jansen takes no new connections
        backend = TestBackend.startQuiet("buddy", data -> data.getAsJsonArray("buddy").get(2).getAsJsonObject()
                .getAsJsonObject("profile").addProperty("status", "INACTIVE"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Opens the buddy at this place of the list; gives the detail screen. */
    private static View openBuddy(MainActivity main, int index) throws Exception {
        // Opened again on every call, so each test starts from the list.
        RecyclerView buddies = MoreEntry.open(main, "Buddy").requireView().findViewById(R.id.rv_buddy_beginner);
        // Three rows are the offered buddies; clicking before they are bound would find no child
        // at the index.
        TestBackend.idleUntil(() -> buddies.getChildCount() == 3);
        buddies.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fails at once when the click did not reach the detail screen.
        assertEquals(R.id.BuddyDetail, main.navController.getCurrentDestination().getId());
        return MoreEntry.shown(main).requireView();
    }

    private static TextView overlayTitle(MainActivity main) throws Exception {
        // The overlay shows after the backend answers, so the title is read only once a dialog
        // exists.
        TestBackend.idleUntil(() -> !MainDialogs.shown(main).isEmpty());
        return MainDialogs.shown(main).get(0).requireView().findViewById(R.id.title_text);
    }

    @Test
    public void connectingToABuddyShowsMyBuddyWhoCanBeReported() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View detail = openBuddy(main, 1);
        assertTrue(Screens.visibleTexts(detail).containsAll(java.util.List.of("Sara El Amrani", "Nursing", "Running, photography")));
        Screens.writePng(main, "buddy-detail");

        detail.findViewById(R.id.btn_connect_buddy).performClick();
        assertEquals(main.getString(R.string.buddy_overlay_connection_success), overlayTitle(main).getText().toString());
        // The backend keeps the connection as student1's buddy id, 12 for the buddy at index 1;
        // the same id is reported later.
        assertEquals(12, backend.data().getAsJsonObject("buddy_connection").get("student1").getAsInt());
        // The overlay's action button leads on to My buddy.
        MainDialogs.shown(main).get(0).requireView().findViewById(R.id.action_button).performClick();

        TestBackend.idleUntil(() -> main.navController.getCurrentDestination().getId() == R.id.MyBuddy);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.writePng(main, "my-buddy");
        View myBuddy = MoreEntry.shown(main).requireView();
        assertTrue(Screens.visibleTexts(myBuddy).contains("Sara El Amrani"));

        myBuddy.findViewById(R.id.btn_report_buddy).performClick();
        MainDialogs.await(main, ModalDialogFragment.class).positiveButton.performClick();
        // Reporting returns to the buddy list.
        TestBackend.idleUntil(() -> main.navController.getCurrentDestination().getId() == R.id.Buddy);
        assertEquals(main.getString(R.string.my_buddy_reported_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(12, backend.data().getAsJsonArray("buddy_report").get(0).getAsJsonObject().get("id").getAsInt());
        // The report also ends the connection in the backend's data.
        assertTrue(backend.data().getAsJsonObject("buddy_connection").isEmpty());
    }

    @Test
    public void aBuddyWhoTakesNoNewConnectionsShowsTheFailure() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        openBuddy(main, 2).findViewById(R.id.btn_connect_buddy).performClick();

        assertEquals(main.getString(R.string.buddy_overlay_connection_failed), overlayTitle(main).getText().toString());
        // A failed connect stores no connection.
        assertTrue(backend.data().getAsJsonObject("buddy_connection").isEmpty());
    }

    @Test
    public void aBuddyNoLongerOfferedShowsTheDeactivatedOverlay() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // chosen in an earlier session, no longer among the buddies offered
        new AppPreferences(main).setMyBuddyId(99);
        MoreEntry.open(main, "Buddy");

        assertEquals(main.getString(R.string.buddy_overlay_deactivated), overlayTitle(main).getText().toString());
        ImageView icon = MainDialogs.shown(main).get(0).requireView().findViewById(R.id.icon_view);
        // Compares the resource the drawable was made from, not its pixels.
        assertEquals(R.drawable.ic_buddy, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Once the overlay is shown, the stored id reads as -1.
        assertEquals(-1, new AppPreferences(main).getMyBuddyId());
    }

    @Test
    public void theBuddysPictureOpensFullScreen() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // The avatar of the first offered buddy.
        openBuddy(main, 0).findViewById(R.id.iv_buddy_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.FullscreenImage, main.navController.getCurrentDestination().getId());
        // The image is passed to the full-screen destination as its image_url argument.
        assertEquals("https://example.org/img/buddy-7.png",
                main.navController.getCurrentBackStackEntry().getArguments().getString("image_url"));
    }

    @Test
    public void theStoredProfileIsShownAndUpdated() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View shown = MoreEntry.open(main, "Buddy profile").requireView();
        assertEquals(R.id.BuddyProfile, main.navController.getCurrentDestination().getId());
        EditText hobbies = shown.findViewById(R.id.hobbies_input);
        // The fields fill from the stored profile; the hobbies text marks the load as done.
        TestBackend.idleUntil(() -> "Football, chess".contentEquals(hobbies.getText()));
        assertEquals("Student One", ((EditText) shown.findViewById(R.id.name_input)).getText().toString());

        BuddyProfileTest.type(shown, R.id.hobbies_input, "Chess, football");
        shown.findViewById(R.id.btn_save_profile).performClick();
        TestBackend.idleUntil(() -> main.getString(R.string.buddy_profile_saved).equals(ShadowToast.getTextOfLatestToast()));
        // The last logged request is the save, and an existing profile is saved with PUT.
        assertEquals("PUT", backend.requests().get(backend.requests().size() - 1).method());
        assertEquals("Chess, football", backend.data().getAsJsonObject("buddy_profiles").getAsJsonObject("student1")
                .get("hobbies").getAsString());
    }
}
