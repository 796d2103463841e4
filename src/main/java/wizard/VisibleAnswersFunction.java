package wizard;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Predicate;

/**
 * The answers of a single-choice step that pass its answer filter (getFilteredAnswers); null when
 * the step has no answers.
 */
public final class VisibleAnswersFunction implements BiFunction<Step, Predicate<Answer>, List<Answer>> {

    @Override
    public List<Answer> apply(Step step, Predicate<Answer> answerFilter) {
        return TalentWizardStepSingleChoiceViewModel.getFilteredAnswers(step, answerFilter);
    }
}
