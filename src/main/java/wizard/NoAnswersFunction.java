package wizard;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;

import java9.util.function.BiFunction;
import java9.util.function.Predicate;

/**
 * The value of a single-choice step's getNoAnswers: isMissingAnswers, true when the step has no
 * answers or none passes the answer filter.
 */
public final class NoAnswersFunction implements BiFunction<Step, Predicate<Answer>, Boolean> {

    @Override
    public Boolean apply(Step step, Predicate<Answer> answerFilter) {
        return TalentWizardStepSingleChoiceViewModel.isMissingAnswers(step, answerFilter);
    }
}
