/*
 * A java9 Predicate over Answer objects that keeps a text fixed at construction and hands each
 * test to TalentWizardStepMultipleChoiceViewModel.matchesText with that text and the answer. and,
 * or and negate build composed predicates through the interface defaults.
 */
package app.talent.multiplechoice;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceViewModel;

import java9.util.function.Predicate;

public final class AnswerTextPredicate implements Predicate {
    public final CharSequence text;

    public AnswerTextPredicate(CharSequence text) {
        this.text = text;
    }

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
        // An object that is not an Answer throws ClassCastException here instead of returning
        // false.
        return TalentWizardStepMultipleChoiceViewModel.matchesText(this.text, (Answer) obj);
    }
}
