package app.talent.multiplechoice;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceViewModel;

import java9.util.function.Predicate;
import java9.util.function.Predicates;

/**
 * A stateless predicate over Answer objects that defers to isSelectedAnswer. Its and, or and
 * negate methods build composed predicates through Predicates.
 */
public final class SelectedAnswerPredicate implements Predicate {

    @Override
    public final Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        return Predicates.negate(this);
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return TalentWizardStepMultipleChoiceViewModel.isSelectedAnswer((Answer) obj);
    }
}
