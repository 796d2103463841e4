/*
 * Opens More → Contacts as a logged-in student against the contacts data and checks the two cards,
 * a person's letter avatar, the intents of the mail and call buttons, and which views a department
 * row hides.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendStandIn;

/** Contacts (More → Contacts): persons and departments, letter avatars, mail and call. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsTest {
    /**
     * Started once before the tests and stopped after them in the class hooks.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("contacts", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Takes the next intent started from the application, removing it from Robolectric's queue, so
     * each click's intent is read once; null if nothing was started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theDirectoryGroupsPersonsAndDepartmentsAndMailsAndCalls() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        RecyclerView cards = MoreEntry.open(main, "Contacts").requireView().findViewById(R.id.rv_contacts_overview);
        // Exactly two cards: persons at 0 and departments at 1, as asserted below.
        TestBackend.idleUntil(() -> cards.getChildCount() == 2);
        Screens.writePng(main, "contacts");
        assertEquals(List.of("Persons", "Anna de Vries", "Mark Peters"), Screens.visibleTexts(cards.getChildAt(0)));
        assertEquals(List.of("Departments", "Student desk", "IT service desk"), Screens.visibleTexts(cards.getChildAt(1)));

        RecyclerView persons = cards.getChildAt(0).findViewById(R.id.rv_contacts_card);
        View anna = persons.getChildAt(0);
        // A person's avatar is drawn from text rather than loaded as an image.
        assertTrue(((ImageView) anna.findViewById(R.id.iv_contact_avatar)).getDrawable() instanceof TextDrawable);
        anna.findViewById(R.id.btn_contact_email).performClick();
        // The e-mail button starts a mailto intent carrying the person's address.
        assertEquals("mailto:a.devries@example.org", started().getDataString());
        anna.findViewById(R.id.btn_contact_phone).performClick();
        Intent call = started();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0243001122", call.getDataString());
        // a department has no avatar, and no e-mail button without an address
        View itDesk = ((RecyclerView) cards.getChildAt(1).findViewById(R.id.rv_contacts_card)).getChildAt(1);
        // GONE and not INVISIBLE, so the hidden views take no room in the row.
        assertEquals(View.GONE, itDesk.findViewById(R.id.iv_contact_avatar).getVisibility());
        assertEquals(View.GONE, itDesk.findViewById(R.id.btn_contact_email).getVisibility());
    }
}
