/*
 * Walks a student without a buddy profile from the More menu's start screen to a saved profile.
 * The backend's data has that student's profile removed. type focuses each field before setting
 * its text, so that leaving a field runs its check; BuddyTest reuses it. The save is tried first
 * without hobbies, which must show a toast and send nothing, then with hobbies, which must create
 * the profile. The Config qualifier fixes size and density, and native graphics lets writePng
 * render the screen.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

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
 * The buddy profile (More → Buddy profile) of a student who has none yet: the start screen, the
 * form's checks and the profile created.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuddyProfileTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Removing student1's profile makes the More entry open the start screen rather than the
        // form.
        backend = TestBackend.startQuiet("buddy-profile", data -> data.getAsJsonObject("buddy_profiles").remove("student1"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Package-visible so BuddyTest fills the form the same way.
     */
    static void type(View form, int field, String text) {
        EditText input = form.findViewById(field);
        // Focus comes first: moving focus to the next field is what runs the previous field's
        // check, which the e-mail assertion relies on.
        input.requestFocus();
        input.setText(text);
    }

    @Test
    public void aNewBuddyStartsAndFillsInTheProfile() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View start = MoreEntry.open(main, "Buddy profile").requireView();
        assertEquals(R.id.BuddyStart, main.navController.getCurrentDestination().getId());
        start.findViewById(R.id.btn_buddy_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.BuddyProfile, main.navController.getCurrentDestination().getId());

        View form = MoreEntry.shown(main).requireView();
        type(form, R.id.name_input, "Student One");
        // An address with nothing after the at sign, so the e-mail check fails.
        type(form, R.id.email_input, "student1@");
        type(form, R.id.phone_input, "0612345678");
        // leaving the e-mail field checks it
        assertEquals(main.getString(R.string.buddy_profile_email_invalid),
                ((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.email_layout)).getError().toString());
        type(form, R.id.email_input, "student1@example.org");
        type(form, R.id.education_input, "Software developer");
        // All other fields are valid here, so the missing hobby is the only reason the save is
        // refused.
        form.findViewById(R.id.btn_save_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.buddy_profile_hobby_required), ShadowToast.getTextOfLatestToast());
        // The refused save must not reach the backend.
        assertFalse(backend.data().getAsJsonObject("buddy_profiles").has("student1"));

        type(form, R.id.hobbies_input, "Chess");
        form.findViewById(R.id.btn_save_profile).performClick();
        // Waits for the saved toast, which shows after the backend answers.
        TestBackend.idleUntil(() -> main.getString(R.string.buddy_profile_saved).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject created = backend.data().getAsJsonObject("buddy_profiles").getAsJsonObject("student1");
        assertEquals("Chess", created.get("hobbies").getAsString());
        Screens.writePng(main, "buddy-profile");
    }
}
