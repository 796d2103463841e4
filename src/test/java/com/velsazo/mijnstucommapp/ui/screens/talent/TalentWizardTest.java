package com.velsazo.mijnstucommapp.ui.screens.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainScreenAccess;
import com.velsazo.mijnstucommapp.ui.MoreEntry;
import com.velsazo.mijnstucommapp.ui.screens.jobs.JobsSteps;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardActivity;
import com.velsazo.rocnijmegen.R;

import java.time.Duration;
import java.util.List;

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
 * The talent wizard from the talent entry's start: a step per answer type, the preferences it
 * sums up and the profile it sends, after which the entry shows the matches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TalentWizardTest {
    /**
     * Static and shared by every test; aRefusedProfileShowsTheErrorDialog stops it and assigns a
     * fresh one, which is the instance that stopBackend later stops.
     */
    private static BackendStandIn backend;
    private MainActivity main;
    /**
     * The intent that started the wizard, kept so its result can be handed back to main.
     */
    private Intent wizardRequest;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("jobs", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Lets the wizard load the step an answer leads to (it waits 100 ms first). */
    static Fragment step(TalentWizardActivity wizard, int destination) throws Exception {
        // Each round moves the main looper's clock on by 100 ms so the wizard's delayed navigation
        // can run, until the current destination has the wanted id.
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return wizard.navController.getCurrentDestination().getId() == destination;
        });
        // Runs what the new destination posted, so its fragment is the primary navigation fragment
        // that is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return wizard.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * answer indexes the RecyclerView's laid-out children, not adapter positions, so it counts
     * only rows on screen.
     */
    static void choose(Fragment step, int answer) {
        RecyclerView answers = step.requireView().findViewById(R.id.recycler_view);
        answers.getChildAt(answer).findViewById(R.id.answer).performClick();
    }

    /** The wizard from the talent entry's start button. */
    private TalentWizardActivity openWizard() throws Exception {
        main = MainScreenAccess.logInAsStudent();
        Fragment talent = MoreEntry.open(main, "Talent");
        // The start group has to be visible before the start button is clicked.
        assertEquals(View.VISIBLE, talent.requireView().findViewById(R.id.start_group).getVisibility());
        talent.requireView().findViewById(R.id.start_button).performClick();
        // Peeking leaves the started intent queued, and a copy is kept for returning the result
        // later.
        wizardRequest = shadowOf(main).peekNextStartedActivity();
        return JobsSteps.follow(main, TalentWizardActivity.class);
    }

    /** The wizard answered up to its last step. */
    private TalentWizardActivity answerUpToTheLastStep() throws Exception {
        TalentWizardActivity wizard = openWizard();
        choose(step(wizard, R.id.TalentStepSingleChoice), 0);
        Fragment interests = step(wizard, R.id.TalentStepMultipleChoice);
        RecyclerView answers = interests.requireView().findViewById(R.id.rv_answers);
        // Picked answers leave the list, so after child 1 is picked the rows shift and child 0 is
        // a different answer; the assertion checks the two that remain.
        answers.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answers.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the picked ones leave the list", List.of("Design", "Support"), Screens.visibleTexts(answers));
        Screens.writePng(wizard, "talent_wizard_interests");
        interests.requireView().findViewById(R.id.confirm_button).performClick();
        Fragment language = step(wizard, R.id.TalentStepSingleChoice);
        // The language step reuses the single-choice destination, so this waits for its answers to
        // show before index 0 is chosen.
        TestBackend.idleUntil(() -> Screens.visibleTexts(language.requireView()).contains("Dutch"));
        choose(language, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return wizard;
    }

    @Test
    public void theWizardSendsTheProfileAndTheMatchesShow() throws Exception {
        TalentWizardActivity wizard = answerUpToTheLastStep();
        Fragment preferences = step(wizard, R.id.TalentStepPreferences);
        assertEquals(List.of("Your preferences", "Study", "Software development", "Work", "Testing,\nProgramming",
                "Language", "Dutch", "Save my profile"), Screens.visibleTexts(preferences.requireView()));
        Screens.writePng(wizard, "talent_wizard_preferences");

        preferences.requireView().findViewById(R.id.next_button).performClick();
        // The next button sends the profile; the wizard closes once the send completes.
        TestBackend.idleUntil(wizard::isFinishing);
        BackendStandIn.RecordedRequest sent = JobsSteps.last(backend, "POST", "talent/profile");
        assertTrue(sent.headers().get("Talenthash").get(0).length() > 0);
        JsonObject profile = backend.data().getAsJsonObject("talent_profile").getAsJsonObject("student1");
        // Four answers: one first choice, two interests and one language.
        assertEquals(4, profile.getAsJsonArray("answers").size());
        // Only the last three step loads are compared, because the shared backend also keeps
        // requests from earlier tests.
        List<String> steps = backend.requests().stream().filter(r -> r.path().contains("/steps/"))
                .map(BackendStandIn.RecordedRequest::path).toList();
        assertEquals(List.of("/terra/talent/profile/steps/1", "/terra/talent/profile/steps/2", "/terra/talent/profile/steps/3"),
                steps.subList(steps.size() - 3, steps.size()));
        assertEquals("22", JobsSteps.last(backend, "GET", "talent/profile/steps/3").query().get("answer_id"));

        // Hands the wizard's result back to main with the kept request, so the Talent entry
        // reloads and shows matches.
        JobsSteps.returnResult(wizard, main, wizardRequest);
        View talent = MoreEntry.shown(main).requireView();
        // Waits for both matches, then reads the texts of the first.
        TestBackend.idleUntil(() -> ((ViewGroup) talent.findViewById(R.id.match_list)).getChildCount() == 2);
        assertEquals(List.of("Junior app developer", "Mobiel Lab"), Screens.visibleTexts(((ViewGroup) talent.findViewById(R.id.match_list)).getChildAt(0)));
        Screens.writePng(main, "talent_matches");
    }

    @Test
    public void theInterestsSearchNarrowsTheAnswers() throws Exception {
        TalentWizardActivity wizard = openWizard();
        choose(step(wizard, R.id.TalentStepSingleChoice), 0);
        View interests = step(wizard, R.id.TalentStepMultipleChoice).requireView();
        EditText search = interests.findViewById(R.id.et_search);

        // "SUP" still finds "Support", so the match ignores case, and the empty message stays
        // hidden.
        search.setText("SUP");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Support"), Screens.visibleTexts(interests.findViewById(R.id.rv_answers)));
        assertEquals(View.GONE, interests.findViewById(R.id.empty_message).getVisibility());
        // Nothing matches "chef", so the empty message shows.
        search.setText("chef");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, interests.findViewById(R.id.empty_message).getVisibility());
    }

    @Test
    public void tooFewStepsAskForMoreAnswers() throws Exception {
        TalentWizardActivity wizard = openWizard();
        // "Something else" ends the questions at the first step; the sample config asks for two
        choose(step(wizard, R.id.TalentStepSingleChoice), 3);
        shadowOf(Looper.getMainLooper()).idle();

        // The toast names the error, and the wizard stays on the first step instead of moving on.
        assertEquals(main.getString(R.string.talent_wizard_preferences_error_profile), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.TalentStepSingleChoice, wizard.navController.getCurrentDestination().getId());
    }

    @Test
    public void aRefusedProfileShowsTheErrorDialog() throws Exception {
        TalentWizardActivity wizard = answerUpToTheLastStep();
        Fragment preferences = step(wizard, R.id.TalentStepPreferences);
        // With the server stopped, the profile send cannot reach it, which leads the wizard to its
        // error dialog.
        backend.stop();
        preferences.requireView().findViewById(R.id.next_button).performClick();

        TestBackend.idleUntil(() -> wizard.navController.getCurrentDestination().getId() == R.id.ModalDialog);
        List<Fragment> shown = wizard.navHostFragment.getChildFragmentManager().getFragments();
        // The dialog is the fragment added last to the host's child manager; its texts come from
        // the dialog window's decor view.
        View dialog = ((DialogFragment) shown.get(shown.size() - 1)).requireDialog().getWindow().getDecorView();
        assertTrue(Screens.visibleTexts(dialog).contains(main.getString(R.string.talent_wizard_error_dialog_title)));
        // Starts a new backend so later tests and stopBackend find a running server.
        backend = TestBackend.startQuiet("jobs", data -> { });
    }
}
