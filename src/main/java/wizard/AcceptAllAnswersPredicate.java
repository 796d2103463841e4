package wizard;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;

import java9.util.function.Predicate;

/**
 * The answer filter of a single-choice step before anything is searched: every answer passes
 * (acceptsAnswer).
 */
public final class AcceptAllAnswersPredicate implements Predicate<Answer> {

    @Override
    public boolean test(Answer answer) {
        return TalentWizardStepSingleChoiceViewModel.acceptsAnswer(answer);
    }
}
