/*
 * Runs the talent wizard. It fetches steps from the profile store, shows a screen that fits each
 * step's answer type, keeps answers by step number and finally submits the profile. Construction
 * fetches step 1. Each answer goes through onAnswerSelected, which stores it. When the answer's
 * next step is 0, preferences open; otherwise that step is loaded after a short delay. stepHistory
 * gets one entry per navigation and loses one per back press. When one or no entry remains, back
 * leaves the wizard. The answers SparseArray also feeds the Profile that is handed to the
 * preferences screen.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import app.ui.ScreenViewModel;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderTalent;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Profile;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.rocnijmegen.R;

import dialog.ModalDialogConfig;

import network.ApiResponse;

import app.repository.ProfileStore;

import app.system.AppContextProvider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class TalentWizardViewModel extends ScreenViewModel {
    private final ProfileStore repository;
    private final MutableLiveData<SparseArray<List<Answer>>> answers = new MutableLiveData<>();
    private final Deque<Integer> stepHistory = new ArrayDeque<>();
    private final ConfigProviderTalent configProvider;

    public TalentWizardViewModel(ProfileStore repository) {
        this.repository = repository;
        this.configProvider = new ConfigProviderTalent();
        loadStep(1, null);
        // The array is set after the fetch starts. storeAnswers still copes if it is null when the
        // first answer arrives.
        answers.setValue(new SparseArray<>());
    }

    /**
     * Callback of fetchStep. Clears the busy flag set when an answer was picked. Missing data
     * shows an error and leaves the wizard.
     */
    private void onStepLoaded(ApiResponse response) {
        // The busy flag is cleared before either branch, so a failed fetch does not leave the
        // screen busy.
        isBusy.setValue(Boolean.FALSE);

        if (response.getData() != null) {
            navigateToStep((Step) response.getData());
        } else {
            toastEvent.setValue(R.string.error_occurred);
            finishEvent.call();
        }
    }

    /**
     * On success the locally held profile is cleared before leaving. On failure a non-cancelable
     * dialog is shown, and its OK button also leaves the wizard.
     */
    private void onSubmitResult(ApiResponse response) {
        if (response.getError() == null) {
            repository.clearProfile();
            finishEvent.call();
        } else {
            showErrorDialog();
        }
    }

    private void navigateToStep(Step step) {
        // A step with no answer type cannot be mapped to a screen, so the error is logged and the
        // wizard closes.
        if (step == null || step.getAnswerType() == null) {
            String errorMessage = screenClassName + "_navigateToNextWizardStep(); stepData.getAnswerType() == null or stepData is null!";
            logger.logError(errorMessage, new NullPointerException());
            finishEvent.call();
            return;
        }
        // The entry is added before navigating, so onBackClicked's size check counts this step.
        stepHistory.add(step.getCurrentStepId());

        int targetScreenId;
        // "radio" goes to the single-choice screen and "checkbox" to the multiple-choice one. Any
        // other type, including unknown strings, falls through to the location screen.
        if (step.getAnswerType().equals("radio")) {
            targetScreenId = R.id.TalentStepSingleChoice;
        } else if (step.getAnswerType().equals("checkbox")) {
            targetScreenId = R.id.TalentStepMultipleChoice;
        } else {
            targetScreenId = R.id.TalentStepLocation;
        }

        navigateToScreen(targetScreenId, false, "CURRENT_STEP", step);
    }

    private void navigateToPreferences(int currentStepNumber) {
        // -1 is pushed as the history entry for this navigation, so back removes it like any step.
        stepHistory.add(-1);

        SparseArray<List<Answer>> allAnswers = answers.getValue();
        Profile configuredProfile = new Profile(repository.getBaseProfile(), allAnswers);

        isBusy.setValue(Boolean.FALSE);
        // For example, if getMinimumAmountOfSteps() returned 3, step 2 shows the profile toast and
        // step 3 or later opens preferences.
        if (currentStepNumber >= configProvider.getMinimumAmountOfSteps()) {
            navigateToScreen(R.id.TalentStepPreferences, false, "PREFERENCES", configuredProfile);
        } else {
            toastEvent.setValue(R.string.talent_wizard_preferences_error_profile);
        }
    }

    private void showErrorDialog() {
        ModalDialogConfig dialogConfig = new ModalDialogConfig();
        dialogConfig.setTitle(R.string.talent_wizard_error_dialog_title);
        dialogConfig.setDescription(R.string.talent_wizard_error_dialog_description);
        dialogConfig.setPositiveButtonText(android.R.string.ok);
        // OK finishes the wizard, the same as a successful submit.
        dialogConfig.setPositiveAction(finishEvent::call);
        // The dialog cannot be cancelled, so it closes only through the positive action.
        dialogConfig.setCancelable(false);
        int dialogScreenId = R.id.action_TalentStepPreferences_to_modalDialog;
        navigateToScreen(dialogScreenId, false, "modal_dialog", dialogConfig);
    }

    public int getCategoryColor(Step stepData) {
        // The category is looked up by the step's category name, and its color resource is
        // resolved to a color int.
        return AppContextProvider.resolveColor(configProvider.getCategoryForString(stepData.getCategoryName()).getColor());
    }

    public int getCategoryIcon(Step stepData) {
        return configProvider.getCategoryForString(stepData.getCategoryName()).getIcon();
    }

    public void onAnswerSelected(Answer answer, int currentStepNumber, List<Answer> allAnswers) {
        // The flag is cleared later, in onStepLoaded or navigateToPreferences.
        isBusy.setValue(Boolean.TRUE);

        storeAnswers(answer, currentStepNumber, allAnswers);

        // A next step of 0 marks the end of the question steps.
        if (answer != null && answer.getNextStep() == 0) {
            navigateToPreferences(currentStepNumber);
        } else {
            // The fetch of the next step is posted to the main looper with a 100 ms delay.
            new Handler(Looper.getMainLooper())
                .postDelayed(() -> navigateToNextStep(answer), 100L);
        }
    }

    /**
     * Stores the selection under the step number and replaces earlier answers for that step: the
     * last selected answer, followed by the others of allAnswers. For example, selecting A with [A,
     * B] stores [A, B].
     */
    private void storeAnswers(Answer lastSelected, int currentStepNumber, List<Answer> allAnswers) {
        SparseArray<List<Answer>> currentAnswers = answers.getValue();
        if (currentAnswers == null) {
            currentAnswers = new SparseArray<>();
        }

        List<Answer> mergedAnswers = new ArrayList<>();
        mergedAnswers.add(lastSelected);
        if (allAnswers != null) {
            for (Answer answer : allAnswers) {
                // Answer.equals removes every copy of the chosen answer from the rest. For
                // example, selecting B with [A, B] stores [B, A].
                if (!answer.equals(lastSelected)) {
                    mergedAnswers.add(answer);
                }
            }
        }

        // put replaces any list already stored for this step number.
        currentAnswers.put(currentStepNumber, mergedAnswers);
        // LiveData.setValue must run on the main thread.
        answers.setValue(currentAnswers);
    }

    public void clearAnswersAfter(int stepNumber) {
        SparseArray<List<Answer>> currentAnswers = answers.getValue();
        if (currentAnswers != null) {
            // Only the key stepNumber + 1 is removed. For example, 3 deletes the answers under 4
            // and keeps those under 5. No setValue follows, so observers are not notified.
            currentAnswers.delete(stepNumber + 1);
        }
    }

    @Override
    public void onBackClicked() {
        // Size 1 means only the first step's entry remains.
        if (stepHistory.size() == 1 || stepHistory.isEmpty()) {
            backEvent.call();
            finishEvent.call();
            return;
        }
        // One entry is removed per back press that does not leave the wizard.
        stepHistory.pop();
        backEvent.call();
    }

    private void navigateToNextStep(Answer selectedAnswer) {
        // The fetch receives the answer's next step number and the answer id.
        loadStep(selectedAnswer.getNextStep(), selectedAnswer.getId());
    }

    private void loadStep(int stepNumber, Integer answerId) {
        repository.fetchStep(stepNumber, answerId, this::onStepLoaded);
    }

    public void submitAnswers() {
        // The base profile and every step's answers are sent; onSubmitResult handles the outcome.
        repository.submitProfile(repository.getBaseProfile(), answers.getValue(), this::onSubmitResult);
    }
}
