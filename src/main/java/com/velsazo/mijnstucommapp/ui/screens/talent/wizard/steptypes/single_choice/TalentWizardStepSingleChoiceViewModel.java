/*
 * Holds the state of a single-choice step: the current Step, and a Predicate that filters its
 * answers, both as LiveData. getVisibleAnswers and getNoAnswers combine these two values with
 * LiveDataCombiner. Choosing an answer clears the other selections, marks the chosen one,
 * republishes the step and reports the answer to the TalentWizardViewModel. That view model is
 * used without a null check once a step is set or an answer is chosen. The public static methods
 * only delegate to private helpers.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;

import wizard.AcceptAllAnswersPredicate;
import wizard.NoAnswersFunction;
import wizard.SearchQueryPredicate;
import wizard.VisibleAnswersFunction;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderTalent;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;

import java.util.List;

import java9.util.function.Predicate;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class TalentWizardStepSingleChoiceViewModel extends ScreenViewModel {
    private final MutableLiveData<Predicate<Answer>> answerFilter = new MutableLiveData<>();
    private final MutableLiveData<Step> currentStep = new MutableLiveData<>();
    private final ConfigProviderTalent configProvider = new ConfigProviderTalent();

    public int getCategoryColor() {
        if (currentStep.getValue() != null) return wizardViewModel.getCategoryColor(currentStep.getValue());
        return 0;
    }

    public int getCategoryIcon() {
        if (currentStep.getValue() != null) return wizardViewModel.getCategoryIcon(currentStep.getValue());
        return 0;
    }

    public static boolean acceptsAnswer(Answer answer) {
        return alwaysAccept(answer);
    }

    public static List<Answer> getFilteredAnswers(Step step, Predicate<Answer> answerFilter) {
        return filterAnswers(step, answerFilter);
    }

    public static boolean matchesQueryText(CharSequence queryText, Answer answer) {
        return containsQuery(queryText, answer);
    }

    public static Boolean isMissingAnswers(Step step, Predicate<Answer> answerFilter) {
        return hasNoAnswers(step, answerFilter);
    }

    private static boolean alwaysAccept(Answer input) { return true; }

    /**
     * Returns null, not an empty list, when the step has no possible answers. Otherwise it returns
     * the answers that pass the filter, in their original order.
     */
    private static List<Answer> filterAnswers(Step step,
                                              Predicate<Answer> answerFilter) {
        List<Answer> filteredAnswers = null;
        if (step.getPossibleAnswers() != null) {
            filteredAnswers = StreamSupport.stream(step.getPossibleAnswers())
                    .filter(answerFilter::test)
                    .collect(Collectors.toList());
        }
        return filteredAnswers;
    }

    /**
     * Case-insensitive substring match on the title: the query "AT" matches "Math", and an empty
     * query matches every title.
     */
    private static boolean containsQuery(CharSequence queryText, Answer answer) { return answer.getTitle().toLowerCase().contains(queryText.toString().toLowerCase()); }
    /**
     * True when the step has no possible answers or none of them passes the filter.
     */
    private static Boolean hasNoAnswers(Step step, Predicate<Answer> answerFilter) { return step.getPossibleAnswers() == null || StreamSupport.stream(step.getPossibleAnswers()).filter(answerFilter::test).count() == 0; }

    public void onCancel() { this.finishEvent.call(); }

    /**
     * Clears the selected flag in place on every answer and returns the same list.
     */
    private List<Answer> clearSelection(List<Answer> answers) {
        for (Answer answer : answers) {
            if (answer.getSelected()) {
                answer.setSelected(false);
            }
        }
        return answers;
    }

    public void onAnswerSelected(Answer selectedAnswer) {
        Step stepToSubmit = currentStep.getValue();
        if (stepToSubmit == null) {
            String errorMessage = screenClassName + "_onAnswerClicked(); step == null";
            logger.logError(errorMessage, new NullPointerException(errorMessage));
            return;
        }
        // Clearing before setSelected(true) leaves only the chosen answer selected in the step.
        List<Answer> updatedAnswers = clearSelection(stepToSubmit.getPossibleAnswers());
        int oldAnswerSelectedIndex = updatedAnswers.indexOf(selectedAnswer);
        selectedAnswer.setSelected(true);
        updatedAnswers.set(oldAnswerSelectedIndex, selectedAnswer);
        stepToSubmit.setPossibleAnswers(updatedAnswers);
        // From here on the answer carries the step's answer type and category name.
        selectedAnswer.setAnswerType(currentStep.getValue().getAnswerType());
        selectedAnswer.setCategory(currentStep.getValue().getCategoryName());
        // Republishing the step lets observers of currentStep see the new selection.
        this.currentStep.setValue(stepToSubmit);
        wizardViewModel.onAnswerSelected(selectedAnswer, stepToSubmit.getCurrentStepId(), null);
    }

    private TalentWizardViewModel wizardViewModel;

    @Override
    public void onBackClicked() {
        // The wizard goes back first, and then clearAnswersAfter is called with this step's id.
        // Nothing is cleared when no step is set.
        wizardViewModel.onBackClicked();
        if (currentStep.getValue() != null) wizardViewModel.clearAnswersAfter(currentStep.getValue().getCurrentStepId());
    }

    public TalentWizardStepSingleChoiceViewModel() {
        // Starts with a filter that accepts every answer, so all answers are visible until a
        // search query is set.
        answerFilter.setValue(new AcceptAllAnswersPredicate());
    }

    public LiveData<List<Answer>> getVisibleAnswers() { return LiveDataCombiner.combineNonNull(currentStep, answerFilter, new VisibleAnswersFunction()); }
    public String getStepStructure() { return configProvider.getStepStructure(); }

    /**
     * Each query replaces the filter, which updates the visible answers and getNoAnswers.
     */
    public void setSearchQuery(CharSequence searchQuery) { answerFilter.setValue(new SearchQueryPredicate(searchQuery)); }
    public void setCurrentStep(Step step) { this.currentStep.setValue(step); }
    public void setWizardViewModel(TalentWizardViewModel wizardViewModel) { this.wizardViewModel = wizardViewModel; }
    public LiveData<Boolean> getNoAnswers() { return LiveDataCombiner.combineNonNull(currentStep, answerFilter, new NoAnswersFunction()); }
}
