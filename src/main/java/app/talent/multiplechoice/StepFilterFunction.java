/*
 * Adapts filterStepChoices to a java9 BiFunction: apply casts its arguments to a Step and a
 * Predicate, for example an AnswerTextPredicate, and returns that static method's result
 * unchanged.
 */
package app.talent.multiplechoice;

import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceViewModel;

import java9.util.function.BiFunction;
import java9.util.function.Function;
import java9.util.function.Predicate;

public final class StepFilterFunction implements BiFunction {

    @Override
    public final BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Arguments of the wrong type fail at the casts with ClassCastException.
        return TalentWizardStepMultipleChoiceViewModel.filterStepChoices((Step) obj, (Predicate) obj2);
    }
}
