/*
 * Follows a required survey from its prompt to the backend. The backend loads the
 * main-required-survey data file, so log-in raises a modal dialog whose negative button opens the
 * survey activity. The test fills in its four question views and sends them, then reads the
 * answers from the backend's data and the survey's state from the device's store.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.models.survey.SurveyState;
import com.velsazo.mijnstucommapp.ui.screens.survey.questions.SurveyQuestionsActivity;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.repository.SurveyStore;
import stubs.backend.BackendStandIn;

/**
 * The required survey's prompt opens the survey screen, whose answers reach the backend; the survey
 * is then done on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyScreenTest {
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
    public void theSurveyShowsItsQuestionsAndSendsTheAnswers() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // On this prompt the negative button leads into the survey, as the next lines check.
        MainDialogs.await(main, ModalDialogFragment.class).negativeButton.performClick();
        Activity next = StartApp.follow(main);
        assertTrue(next instanceof SurveyQuestionsActivity);
        SurveyQuestionsActivity survey = (SurveyQuestionsActivity) next;
        // Four children: a label and a radio group for the first question, and a label and a text
        // field for the second.
        TestBackend.idleUntil(() -> survey.binding.surveyQuestions.getChildCount() == 4);

        assertEquals("Did you read the workshop rules?", ((TextView) survey.binding.surveyQuestions.getChildAt(0)).getText().toString());
        RadioGroup choice = (RadioGroup) survey.binding.surveyQuestions.getChildAt(1);
        assertEquals("No", ((RadioButton) choice.getChildAt(1)).getText().toString());
        assertEquals("Which workshop do you use most?", ((TextView) survey.binding.surveyQuestions.getChildAt(2)).getText().toString());
        ((RadioButton) choice.getChildAt(0)).setChecked(true);
        ((EditText) survey.binding.surveyQuestions.getChildAt(3)).setText("Wood");
        // Sending collects the checked radio button's text and the typed text.
        survey.binding.surveySendButton.performClick();

        // Waiting until the activity finishes covers the round trip to the backend.
        TestBackend.idleUntil(survey::isFinishing);
        JsonObject sent = backend.data().getAsJsonArray("survey_answers").get(0).getAsJsonObject();
        assertEquals("safety-check-2024", sent.get("survey_id").getAsString());
        // Answers are keyed by question id, s1 and s2. The radio answer is sent as its button
        // text, "Yes".
        assertEquals("{\"s1\":\"Yes\",\"s2\":\"Wood\"}", sent.get("answers").toString());
        // Besides the backend, the device's own store marks the survey COMPLETED.
        assertEquals(SurveyState.COMPLETED, SurveyStore.Companion.findById("safety-check-2024").get().getState());
    }
}
