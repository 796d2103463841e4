package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.ModalDialogBinding;
import stubs.backend.BackendStandIn;

/** A required survey (src/test/resources/backend/main-required-survey.json) prompts on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RequiredSurveyPromptTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start("src/test/resources/backend/main-required-survey.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aRequiredSurveyOffersOnlyTheWayIntoIt() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();

        // The prompt is read through its binding, which gives the title and both buttons.
        ModalDialogBinding prompt = MainDialogs.await(main, ModalDialogFragment.class);
        assertEquals("Required: Safety check", prompt.title.getText().toString());
        assertEquals("Fill in the survey", prompt.negativeButton.getText().toString());
        // With the positive button gone, the one labelled to fill in the survey is the only choice
        // left.
        assertEquals(View.GONE, prompt.positiveButton.getVisibility());
    }
}
