package com.velsazo.mijnstucommapp.ui.screens.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MoreEntry;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginActivity;
import com.velsazo.rocnijmegen.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.LoginDemoBinding;
import app.ui.binding.ModalDialogBinding;
import stubs.backend.BackendStandIn;

/**
 * A demo log-in (login type demo) asks for an e-mail instead of applying or asking to be
 * contacted, and its talent entry is the wizard's start.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLoginJobsTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The edit runs on the sample data before it is served and sets
        // config.login.attributes.type to "demo", which makes the log-in screen show the demo
        // form.
        backend = TestBackend.startQuiet("jobs", data -> data.getAsJsonObject("config").getAsJsonObject("login")
                .getAsJsonObject("attributes").addProperty("type", "demo"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Focus, text, then loss of focus, so checks that run when a field is left see the value;
     * idling the main looper lets posted work such as error states and button enabling finish
     * before the next field.
     */
    private static void fill(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast assumes that the activity started after the demo log-in is MainActivity; any other
     * activity throws ClassCastException here.
     */
    private static MainActivity logInAsDemo() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.follow(StartApp.launch());
        // Until the served config arrives, loginType is null and the demo form may not be set up,
        // so the fields are filled only after it has a value.
        TestBackend.idleUntil(() -> login.viewModel.loginType.getValue() != null);
        LoginDemoBinding demo = login.binding.loginDemo;
        fill(demo.fullNameField, "Sam Jansen");
        fill(demo.phoneField, "0612345678");
        fill(demo.emailField, "sam@example.org");
        demo.demoLoginButton.performClick();
        // Peeking leaves the queued intent in place, so StartApp.follow can still take it and
        // start the next activity.
        TestBackend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity next = StartApp.follow(login);
        return (MainActivity) next;
    }

    /** The demo dialog's e-mail button writes to the school's general address. */
    private static void emailFromTheDemoDialog(MainActivity main) throws Exception {
        ModalDialogBinding dialog = JobsSteps.dialog(main);
        // The title check makes sure the dialog found is the demo one, because JobsSteps.dialog
        // returns any modal dialog that is showing.
        assertEquals(main.getString(R.string.talent_detail_demo_app_dialog_title), dialog.title.getText().toString());
        dialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns; the data must be exactly "mailto:"
        // followed by the general address string resource.
        assertEquals("mailto:" + main.getString(R.string.general_email_address), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void applyingForAVacancyOffersAnEmail() throws Exception {
        MainActivity main = logInAsDemo();
        JobsDetailTest.openJob(main, 0).findViewById(R.id.apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        emailFromTheDemoDialog(main);
    }

    @Test
    public void talentStartsTheWizardAndAMatchsContactOffersAnEmail() throws Exception {
        MainActivity main = logInAsDemo();
        View talent = MoreEntry.open(main, "Talent").requireView();
        // In demo mode the Talent entry lands on TalentStart with its start group visible, rather
        // than on a list of matches.
        assertEquals(R.id.TalentStart, main.navController.getCurrentDestination().getId());
        assertEquals(View.VISIBLE, talent.findViewById(R.id.start_group).getVisibility());

        Bundle arguments = new Bundle();
        // The int is boxed to an Integer for putSerializable; 501 has to be the id of a talent
        // item in the sample data for the detail to load.
        arguments.putSerializable("content_item_id", 501);
        main.navController.navigate(R.id.TalentDetail, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        View detail = MoreEntry.shown(main).requireView();
        // The contact button becomes visible only once the detail has loaded, so the test polls
        // for it instead of idling once.
        TestBackend.idleUntil(() -> detail.findViewById(R.id.contact_button).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.contact_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        emailFromTheDemoDialog(main);
    }
}
