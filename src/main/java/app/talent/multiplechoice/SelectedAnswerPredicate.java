package app.talent.multiplechoice;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceViewModel;

import java9.util.function.Predicate;

/**
 * A stateless predicate over Answer objects that defers to isSelectedAnswer. Its and, or and
 * negate methods build composed predicates through the Predicate default methods.
 */
public final class SelectedAnswerPredicate implements Predicate {

    @Override
    public final Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public final Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return TalentWizardStepMultipleChoiceViewModel.isSelectedAnswer((Answer) obj);
    }
}
