package com.velsazo.mijnstucommapp.ui.screens.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainScreenAccess;
import com.velsazo.mijnstucommapp.ui.MoreEntry;
import com.velsazo.mijnstucommapp.ui.screens.jobs.JobsSteps;
import com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact.TalentContactActivity;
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
import org.robolectric.shadows.ShadowToast;

import app.settings.AppPreferences;
import stubs.backend.BackendStandIn;

/**
 * The talent entry of a student whose profile was sent: the matches, a match's detail with its
 * contact-me screen and web contact, and deleting the profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TalentMatchesTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("jobs", data -> data.getAsJsonObject("talent_profile")
                .add("student1", JsonParser.parseString("{\"answers\": [{\"id\": 11}]}")));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The matches of the talent entry, once shown. */
    private static ViewGroup openMatches(MainActivity main) throws Exception {
        // Runs before the entry opens, because the entry is expected to list matches for a
        // submitted profile.
        new AppPreferences(RuntimeEnvironment.getApplication()).markTalentProfileSubmitted();
        ViewGroup matches = MoreEntry.open(main, "Talent").requireView().findViewById(R.id.match_list);
        // The sample data has two matches, so both rows must be bound before a test uses the list.
        TestBackend.idleUntil(() -> matches.getChildCount() == 2);
        return matches;
    }

    /**
     * Focuses the field, sets the text, then clears focus, so code that reacts to focus changes
     * sees the typed value. Idling runs any work it posts.
     */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMatchsContactMeSendsTheContactRequest() throws Exception {
        MainActivity main = MainScreenAccess.logInAsStudent();
        openMatches(main).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.TalentDetail, main.navController.getCurrentDestination().getId());
        View detail = MoreEntry.shown(main).requireView();
        // Waits for the company logo to load, so the screenshot includes it.
        TestBackend.idleUntil(() -> ((ImageView) detail.findViewById(R.id.company_logo)).getDrawable() != null);
        assertEquals(List.of("Junior app developer", "Mobiel Lab"), Screens.visibleTexts(detail).subList(0, 2));
        Screens.writePng(main, "talent_detail");

        detail.findViewById(R.id.contact_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TalentContactActivity contact = JobsSteps.follow(main, TalentContactActivity.class);
        // The contact option is chosen by its displayed string, which shows the email field used
        // next.
        contact.binding.contactOptionsInput.setText(main.getString(R.string.jobs_detail_contact_email));
        shadowOf(Looper.getMainLooper()).idle();
        type(contact.binding.emailLayout.emailInput, "sam@example.org");
        contact.binding.contactAllowedCheckbox.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.writePng(contact, "talent_contact_me");
        contact.binding.sendButton.performClick();
        // The contact activity finishing marks the send as done.
        TestBackend.idleUntil(contact::isFinishing);

        JsonArray all = backend.data().getAsJsonArray("talent_matches_contacts");
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        // The stored body carries the email type with the typed address, NO_PREFERENCE as
        // appointment preference, the match id as a string, and the user name.
        assertEquals("{\"contact\":{\"type\":{\"id\":2,\"name\":\"EMAIL\"},\"text\":\"sam@example.org\"},"
                + "\"appointment_preference\":{\"id\":0,\"name\":\"NO_PREFERENCE\"},\"match_id\":\"501\",\"username\":\"student1\"}",
                sent.toString());
        assertEquals(main.getString(R.string.talent_detail_contact_request_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMatchOpenedByItsIdIsLoadedAndTakesAWebContact() throws Exception {
        MainActivity main = MainScreenAccess.logInAsStudent();
        // as the notification centre opens a talent notice's match
        Bundle arguments = new Bundle();
        // Match 501 is the same match whose id appears as match_id in the first test's request.
        arguments.putSerializable("content_item_id", 501);
        main.navController.navigate(R.id.TalentDetail, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        View detail = MoreEntry.shown(main).requireView();
        TestBackend.idleUntil(() -> Screens.visibleTexts(detail).contains("Junior app developer"));

        // Counting first lets the wait require exactly one new contact.
        int before = backend.data().getAsJsonArray("talent_matches_contacts").size();
        detail.findViewById(R.id.web_contact_button).performClick();
        TestBackend.idleUntil(() -> backend.data().getAsJsonArray("talent_matches_contacts").size() == before + 1);
        // A web contact is stored with the WEB type.
        assertEquals("{\"id\":4,\"name\":\"WEB\"}", backend.data().getAsJsonArray("talent_matches_contacts").get(before)
                .getAsJsonObject().getAsJsonObject("contact").get("type").toString());
        assertEquals(main.getString(R.string.talent_detail_contact_request_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheProfileBringsBackTheStart() throws Exception {
        MainActivity main = MainScreenAccess.logInAsStudent();
        // The match list's parent is the part of the screen expected to be hidden after deletion.
        View talent = (View) openMatches(main).getParent();
        talent.findViewById(R.id.delete_button).performClick();

        TestBackend.idleUntil(() -> talent.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, MoreEntry.shown(main).requireView().findViewById(R.id.start_group).getVisibility());
        assertFalse(backend.data().getAsJsonObject("talent_profile").has("student1"));
    }
}
