package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.multiple_choice;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;

import java.util.List;
import java.util.Locale;

import java9.util.function.Predicate;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * The answer rules of a multiple-choice talent wizard step, which the function classes of
 * app.talent.multiplechoice call: which answers a search text or the selection keeps, and whether
 * any answer of the step is kept.
 */
public final class TalentWizardStepMultipleChoiceViewModel {

    private TalentWizardStepMultipleChoiceViewModel() {
    }

    /** Whether the answer's title contains the text, ignoring case; an empty text matches every answer. */
    public static boolean matchesText(CharSequence text, Answer answer) {
        String title = answer.getTitle();
        return title != null && title.toLowerCase(Locale.ROOT).contains(text.toString().toLowerCase(Locale.ROOT));
    }

    /** Whether the answer is one of the selected ones. */
    public static boolean isSelectedAnswer(Answer answer) {
        return answer.getSelected();
    }

    /** The step's answers that pass the filter, in step order; null when the step has no answers. */
    public static List<Answer> filterStepChoices(Step step, Predicate<Answer> filter) {
        if (step == null || step.getPossibleAnswers() == null) {
            return null;
        }
        return StreamSupport.stream(step.getPossibleAnswers()).filter(filter).collect(Collectors.toList());
    }

    /** Whether at least one of the step's answers passes the filter (false without answers). */
    public static Boolean matchStepChoices(Step step, Predicate<Answer> filter) {
        if (step == null || step.getPossibleAnswers() == null) {
            return false;
        }
        return StreamSupport.stream(step.getPossibleAnswers()).anyMatch(filter);
    }
}
